/*
 * Lets the user list, add, edit and delete the holidays of one semester, whose id arrives as the
 * int extra "semestreXD", with every read and write going to a Room database on the main thread.
 * onCreate wires up the views, loads the list through cargarDiasFestivos and gives the floating
 * button an add dialog; tapping a row opens the same dialog layout in edit mode through
 * onClickListenerDiaFeriado. Dates are typed as dd-MM-yyyy and stored as yyyy-MM-dd, converted by
 * fechaParaSQLite and fechaParaUsuario. Saving a holiday also deletes the absences on that date
 * for the subjects loaded for the semester, and any change sets RESULT_OK. diasFeriadosList is
 * indexed by adapter position, so it must change in step with the adapter.
 */
package com.selletia.cumefa;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.adapter.DiaFeriadoAdapter;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.DiaFeriado;
import com.selletia.cumefa.entity.Falta;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Palabras;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiasFeriados extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv_diasFeriados;
    FloatingActionButton fab_add;
    TextView tvDescripcion;

    AppDataBase appDataBase;
    /**
     * Database rows for the current semester, in the same order as the adapter's items, so an
     * adapter position can be used directly as an index here to reach ids, names and stored dates.
     */
    List<DiaFeriado> diasFeriadosList;
    DiaFeriadoAdapter diaFeriadoAdapter;
    /**
     * The adapter's own list, rebuilt on each load from only the name and date of each row in
     * diasFeriadosList; ids are always looked up through diasFeriadosList.
     */
    ArrayList<DiaFeriado> diaFeriado;
    /**
     * Set once the divider has been added, because cargarDiasFestivos runs again after every save
     * and would otherwise stack another divider on the same RecyclerView each time.
     */
    boolean dividerFeriados = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dias_feriados);
        inicializarComponentes();
        // The launching intent must carry extras, and the semester id is read again from them
        // wherever it is needed rather than being stored in a field.
        cargarDiasFestivos(getIntent().getExtras().getInt("semestreXD"));
        fab_add.setOnClickListener(view -> {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(DiasFeriados.this);
            View mView = getLayoutInflater().inflate(R.layout.alert_add_dia_feriado, null);
            EditText et_seleccionarFecha = mView.findViewById(R.id.et_seleccionarFecha);
            EditText et_nombre = mView.findViewById(R.id.et_nombre);
            TextView btn_eliminar = mView.findViewById(R.id.btn_eliminar);
            TextView btn_cancelar = mView.findViewById(R.id.btn_cancelar);
            TextView btn_guardar = mView.findViewById(R.id.btn_guardar);
            // A holiday that is still being created has nothing to delete, so the add dialog hides
            // the delete button that the shared layout provides.
            btn_eliminar.setVisibility(View.GONE);
            mBuilder.setView(mView);
            final AlertDialog dialog = mBuilder.create();
            // Opens the Room database, if not open yet, because the save handler queries it
            // synchronously on the main thread.
            inicializarBaseDeDatos();

            //Calendario
            et_seleccionarFecha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The date picker opens on today's date, not on any date already typed into
                    // the field.
                    final Calendar c = Calendar.getInstance();
                    int dia = c.get(Calendar.DAY_OF_MONTH);
                    int mes = c.get(Calendar.MONTH);
                    int año = c.get(Calendar.YEAR);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(DiasFeriados.this,
                            (view1, year, month, dayOfMonth) -> {
                                // The picker's month is zero-based, so month 2 is written as 3;
                                // day and month are not zero-padded, so day 5 stays "5", which the
                                // dd-MM-yyyy parser still accepts.
                                String seleccion = dayOfMonth + "-" + (month + 1) + "-" + year;
                                et_seleccionarFecha.setText(seleccion);
                            }, año, mes, dia);
                    datePickerDialog.show();
                }
            });
            btn_cancelar.setOnClickListener(view1 -> dialog.cancel());

            //Presionar el botón guardar del alert
            btn_guardar.setOnClickListener(view12 -> {
                String nombreDiaFeriado = et_nombre.getText().toString();
                String diaSeleccionado = et_seleccionarFecha.getText().toString();
                // Read as int from the extras and widened to long for the DAO calls and for the
                // new entity's semester reference.
                long semestreActual = getIntent().getExtras().getInt("semestreXD");
                Semestre semestre1 = appDataBase.semestreDao().obtenerSemestre(semestreActual);
                String fecha_inicio = semestre1.getFechaInicio();
                String fecha_fin = semestre1.getFechaFin();

                // Locale.US fixes how the digits are parsed whatever the device locale. The
                // semester bounds are parsed with the same dd-MM-yyyy pattern as the typed date.
                SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                Date diaSeleccionado_Date = null;
                Date fechaInicio_Date = null;
                Date fechaFin_Date = null;

                try {
                    // A failed parse only logs and leaves the Date null; a semester bound never
                    // set is not parsed, and its null Date gets the range check's error dialog.
                    diaSeleccionado_Date = formato.parse(diaSeleccionado);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    if (fecha_inicio != null) fechaInicio_Date = formato.parse(fecha_inicio);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    if (fecha_fin != null) fechaFin_Date = formato.parse(fecha_fin);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // The emptiness check comes after parsing, so an empty field has already failed to
                // parse and been logged by the time this error dialog is shown.
                if (diaSeleccionado.equals("")) {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.ingresa_fecha), this);
                } else {
                    // The picked date is converted to yyyy-MM-dd with day and month padded to two
                    // digits, because the duplicate check and the absence cleanup below compare it
                    // as a string with stored dates.
                    diaSeleccionado = fechaParaSQLite(diaSeleccionado);
                    // Both semester bounds are inclusive: a day equal to the start or the end
                    // passes, since only before() and after() reject a date.
                    if (fechaInicio_Date == null || fechaFin_Date == null || diaSeleccionado_Date.before(fechaInicio_Date) || diaSeleccionado_Date.after(fechaFin_Date)) {
                        // The message shows both bounds as stored, followed by a lowercased
                        // duration word from Palabras; the dialog stays open so the date can be
                        // corrected.
                        AlertaNormal.alertaError(getString(R.string.error),
                                getString(R.string.rango_fechas_p1) + fecha_inicio + "\n" + fecha_fin +
                                        getString(R.string.rango_fechas_p2) + Palabras.palabraSingularDuracion(this).toLowerCase(), this);
                    } else {
                        boolean diponible = true;
                        // A linear scan of the rows loaded last; any holiday in this semester with
                        // the same stored date blocks the insert.
                        for (int i = 0; i < diasFeriadosList.size(); i++) {
                            if (diasFeriadosList.get(i).getFecha().equals(diaSeleccionado)) {
                                diponible = false;
                            }
                        }
                        if (diponible) {
                            DiaFeriado diaFeriado = new DiaFeriado();
                            // An empty name is never written to the entity, so a holiday without a
                            // name is saved without an empty string.
                            if (!nombreDiaFeriado.equals("")) {
                                diaFeriado.setNombre(nombreDiaFeriado);
                            }
                            diaFeriado.setFecha(diaSeleccionado);
                            diaFeriado.setId_semestre_df(semestreActual);
                            appDataBase.diaFeriadoDao().insertarDiaFeriado(diaFeriado);
                            // Tells the launching activity that the holidays have changed.
                            setResult(Activity.RESULT_OK);
                            // Reloads the rows and builds a new adapter so the new holiday shows,
                            // before the absence cleanup that follows.
                            cargarDiasFestivos(getIntent().getExtras().getInt("semestreXD"));
                            // For each subject the DAO returns for this semester, every absence
                            // whose stored date string equals the new holiday's yyyy-MM-dd date is
                            // deleted by id.
                            List<Asignatura> materiasList = appDataBase.asignaturaDao().asignaturasPorNombre(getIntent().getExtras().getInt("semestreXD"));
                            for (int i = 0; i < materiasList.size(); i++) {
                                long id_materia = materiasList.get(i).getId_asignatura();
                                List<Falta> faltasList = appDataBase.faltaDao().obtenerFaltas(id_materia);
                                for (int j = 0; j < faltasList.size(); j++) {
                                    if (faltasList.get(j).getFecha().equals(diaSeleccionado)) {
                                        long id_falta = faltasList.get(j).getId_falta();
                                        appDataBase.faltaDao().eliminarFalta(id_falta);
                                    }
                                }
                            }
                        } else {
                            // The date is already taken, so nothing is written; the dialog still
                            // closes below.
                            Toast.makeText(this, getString(R.string.ya_existe), Toast.LENGTH_SHORT).show();
                        }
                        // Reached after an insert or a duplicate, but not after a validation
                        // error, which leaves the dialog open.
                        dialog.cancel();
                    }
                }
            });
            dialog.show();
        });
        //La descripción queda seleccionada mientras la lista no esté detenida al inicio.
        rv_diasFeriados.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true whenever the list is no longer at its top, so
                // even an idle list that has been scrolled keeps the description selected.
                if (recyclerView.canScrollVertically(-1) || newState != RecyclerView.SCROLL_STATE_IDLE)
                    tvDescripcion.setSelected(true);
                else
                    tvDescripcion.setSelected(false);
            }
        });
    }

    private void inicializarComponentes() {
        toolbar = findViewById(R.id.toolbar);
        tvDescripcion = findViewById(R.id.tvDescripcion);
        rv_diasFeriados = findViewById(R.id.rv_diasFeriados);
        fab_add = findViewById(R.id.fab_add);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar above, so these
        // two calls must keep this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Turns a stored yyyy-MM-dd string into dd-MM-yyyy for the edit field. It parses with one
     * formatter and then reuses it through applyPattern to print the result.
     */
    private String fechaParaUsuario(String diaFeriado) {
        SimpleDateFormat formato_fecha_antiguo = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date fecha = null;
        try {
            fecha = formato_fecha_antiguo.parse(diaFeriado);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        formato_fecha_antiguo.applyPattern("dd-MM-yyyy");
        return formato_fecha_antiguo.format(fecha);
    }

    /**
     * The reverse of fechaParaUsuario. Because the output is zero-padded, unpadded picker text
     * such as day "5" comes out as "05", which lets stored dates compare as plain strings.
     */
    private String fechaParaSQLite(String diaFeriado) {
        SimpleDateFormat formato_fecha_antiguo = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date fecha = null;
        try {
            fecha = formato_fecha_antiguo.parse(diaFeriado);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        formato_fecha_antiguo.applyPattern("yyyy-MM-dd");
        return formato_fecha_antiguo.format(fecha);
    }

    /**
     * Rebuilds the screen from the database: it opens the database if needed, replaces
     * diasFeriadosList, creates a new adapter and layout manager, and registers the row listener
     * again.
     */
    private void cargarDiasFestivos(long id_semestre) {
        diaFeriado = new ArrayList<>();
        inicializarBaseDeDatos();
        diasFeriadosList = appDataBase.diaFeriadoDao().cargarDiasFeriados(id_semestre);

        for (int i = 0; i < diasFeriadosList.size(); i++) {
            String nombreDiaFeriado = diasFeriadosList.get(i).getNombre();
            String fechaDiaFeriado = diasFeriadosList.get(i).getFecha();
            diaFeriado.add(new DiaFeriado(nombreDiaFeriado, fechaDiaFeriado));
        }

        // A new adapter on each call, so the row click listener set at the end has to be
        // registered each time.
        diaFeriadoAdapter = new DiaFeriadoAdapter(diaFeriado, this);
        RecyclerView.LayoutManager elLayout = new LinearLayoutManager(this);
        rv_diasFeriados.setAdapter(diaFeriadoAdapter);
        rv_diasFeriados.setLayoutManager(elLayout);
        if (!dividerFeriados) {
            rv_diasFeriados.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            dividerFeriados = true;
        }
        // The tap handler depends on the adapter putting each row's ViewHolder into the clicked
        // view's tag.
        diaFeriadoAdapter.setOnItemClickListener(onClickListenerDiaFeriado);
    }

    private final View.OnClickListener onClickListenerDiaFeriado = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The position is taken once, when the dialog opens, and is then used by all three of
            // the dialog's buttons.
            final int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();

            AlertDialog.Builder mBuilder = new AlertDialog.Builder(DiasFeriados.this);
            View mView = getLayoutInflater().inflate(R.layout.alert_add_dia_feriado, null);
            TextView tv_titulo = mView.findViewById(R.id.tv_titulo);
            EditText et_seleccionarFecha = mView.findViewById(R.id.et_seleccionarFecha);
            EditText et_nombre = mView.findViewById(R.id.et_nombre);
            TextView btn_eliminar = mView.findViewById(R.id.btn_eliminar);
            TextView btn_cancelar = mView.findViewById(R.id.btn_cancelar);
            TextView btn_guardar = mView.findViewById(R.id.btn_guardar);
            // The stored yyyy-MM-dd date of this row, captured here and compared later to tell a
            // name-only edit from a change of date.
            String diaFeriado = diasFeriadosList.get(position).getFecha();
            String nombreDiaFeriado = diasFeriadosList.get(position).getNombre();
            // The default title; a holiday with a name gets the edit word followed by that name
            // instead.
            tv_titulo.setText(getString(R.string.editar));

            if (diaFeriado != null) {
                // The stored date is shown as dd-MM-yyyy so that it can be saved again through the
                // same parsing path as a picked date.
                et_seleccionarFecha.setText(fechaParaUsuario(diaFeriado));
            }
            if (nombreDiaFeriado != null) {
                et_nombre.setText(nombreDiaFeriado);
                String titulo = getString(R.string.editar) + " " + nombreDiaFeriado;
                tv_titulo.setText(titulo);
            }

            mBuilder.setView(mView);
            final AlertDialog dialog = mBuilder.create();

            //Calendario
            et_seleccionarFecha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Calendar c = Calendar.getInstance();
                    int dia = c.get(Calendar.DAY_OF_MONTH);
                    int mes = c.get(Calendar.MONTH);
                    int año = c.get(Calendar.YEAR);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(DiasFeriados.this,
                            (view1, year, month, dayOfMonth) -> {
                                String seleccion = dayOfMonth + "-" + (month + 1) + "-" + year;
                                et_seleccionarFecha.setText(seleccion);
                            }, año, mes, dia);
                    datePickerDialog.show();
                }
            });

            btn_cancelar.setOnClickListener(view12 -> dialog.cancel());
            btn_eliminar.setOnClickListener(view13 -> {
                // Before deleting, this checks whether the holiday falls on today, because
                // removing today's holiday calls NAAlarmReceiver.activarAvisosDeClasesDelDia
                // afterwards.
                String diaFeriadoSeleccionado = diasFeriadosList.get(position).getFecha();
                boolean diaActual;

                Date d = null;
                try {
                    d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(diaFeriadoSeleccionado);
                    // DateUtils.isToday compares the parsed midnight time with the device's
                    // current day.
                    diaActual = DateUtils.isToday(d.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A stored date that cannot be parsed counts as not today, so no alert call is
                    // made.
                    diaActual = false;
                }

                long id_diaFeriado = diasFeriadosList.get(position).getId_dia_feriado();
                appDataBase.diaFeriadoDao().eliminarDiaFeriado(id_diaFeriado);
                setResult(Activity.RESULT_OK);
                // Removing the last item reloads the whole list instead of removing a row.
                if (diasFeriadosList.size() == 1) {
                    cargarDiasFestivos(getIntent().getExtras().getInt("semestreXD"));
                } else {
                    // Removing from the list and from the adapter at the same index keeps the two
                    // aligned without reloading everything.
                    diasFeriadosList.remove(position);
                    diaFeriadoAdapter.removeItemAtPosition(position);
                }
                if (diaActual) {
                    NAAlarmReceiver.activarAvisosDeClasesDelDia(DiasFeriados.this, appDataBase);
                }
                dialog.cancel();
            });

            //Presionar el botón guardar del alert
            btn_guardar.setOnClickListener(view14 -> {
                String nombreDiaFeriado1 = et_nombre.getText().toString();
                String diaSeleccionado = et_seleccionarFecha.getText().toString();
                // Unlike the add path, an empty field returns here before any parsing or semester
                // lookup.
                if (diaSeleccionado.equals("")) {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.ingresa_fecha), DiasFeriados.this);
                    return;
                }
                long semestreActual = getIntent().getExtras().getInt("semestreXD");
                Semestre semestre1 = appDataBase.semestreDao().obtenerSemestre(semestreActual);
                String fecha_inicio = semestre1.getFechaInicio();
                String fecha_fin = semestre1.getFechaFin();

                SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                Date diaSeleccionado_Date = null;
                Date fechaInicio_Date = null;
                Date fechaFin_Date = null;

                try {
                    diaSeleccionado_Date = formato.parse(diaSeleccionado);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    if (fecha_inicio != null) fechaInicio_Date = formato.parse(fecha_inicio);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    if (fecha_fin != null) fechaFin_Date = formato.parse(fecha_fin);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The converted yyyy-MM-dd form is used for the duplicate scan, for the stored
                // update and for the absence cleanup.
                diaSeleccionado = fechaParaSQLite(diaSeleccionado);
                if (fechaInicio_Date == null || fechaFin_Date == null || diaSeleccionado_Date.before(fechaInicio_Date) || diaSeleccionado_Date.after(fechaFin_Date)) {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.rango_fechas_p1) + fecha_inicio + "\n" + fecha_fin +
                            getString(R.string.rango_fechas_p2) + Palabras.palabraSingularDuracion(DiasFeriados.this).toLowerCase(), DiasFeriados.this);
                } else {
                    boolean diponible = true;
                    // The scan includes the row being edited, so keeping its own date makes it
                    // unavailable; that case is handled further down as a name-only change.
                    for (int i = 0; i < diasFeriadosList.size(); i++) {
                        if (diasFeriadosList.get(i).getFecha().equals(diaSeleccionado)) {
                            diponible = false;
                        }
                    }
                    if (diponible) {
                        long id_diaFeriado = diasFeriadosList.get(position).getId_dia_feriado();
                        // The date and the name are written by two separate DAO calls; an empty
                        // name is turned into null, which clears it.
                        appDataBase.diaFeriadoDao().modificarFecha(diaSeleccionado, id_diaFeriado);
                        if (nombreDiaFeriado1.equals("")) {
                            nombreDiaFeriado1 = null;
                        }
                        appDataBase.diaFeriadoDao().modificarNombre(nombreDiaFeriado1, id_diaFeriado);
                        setResult(Activity.RESULT_OK);
                        // After a change of date, the list is rebuilt and absences on the new date
                        // are deleted, just as when a holiday is added.
                        cargarDiasFestivos(getIntent().getExtras().getInt("semestreXD"));
                        List<Asignatura> materiasList = appDataBase.asignaturaDao().asignaturasPorNombre(getIntent().getExtras().getInt("semestreXD"));
                        for (int i = 0; i < materiasList.size(); i++) {
                            long id_materia = materiasList.get(i).getId_asignatura();
                            List<Falta> faltasList = appDataBase.faltaDao().obtenerFaltas(id_materia);
                            for (int j = 0; j < faltasList.size(); j++) {
                                if (faltasList.get(j).getFecha().equals(diaSeleccionado)) {
                                    long id_falta = faltasList.get(j).getId_falta();
                                    appDataBase.faltaDao().eliminarFalta(id_falta);
                                }
                            }
                        }
                    } else {
                        // The stored date is unchanged, so only the name is updated. For example,
                        // a row stored as "2024-03-05" and shown as "05-03-2024" converts back to
                        // the same string.
                        if (diaFeriado.equals(diaSeleccionado)) {
                            long id_diaFeriado = diasFeriadosList.get(position).getId_dia_feriado();
                            if (nombreDiaFeriado1.equals(""))
                                appDataBase.diaFeriadoDao().modificarNombre(null, id_diaFeriado);
                            else
                                appDataBase.diaFeriadoDao().modificarNombre(nombreDiaFeriado1, id_diaFeriado);
                            // The row is read back and put into both the list and the adapter at
                            // the same position, updating that single item without a full reload.
                            DiaFeriado diaFeriadoAux = appDataBase.diaFeriadoDao().obtenerDiaFeriado(id_diaFeriado);
                            diasFeriadosList.remove(position);
                            diasFeriadosList.add(position, diaFeriadoAux);
                            diaFeriadoAdapter.updateItemAtPosition(diaFeriadoAux, position);
                        } else {
                            // The new date belongs to a different holiday of this semester, so
                            // nothing is written.
                            Toast.makeText(DiasFeriados.this, getString(R.string.ya_existe), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Reached after any save or duplicate outcome; a range error leaves the dialog
                    // open instead.
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    };

    /**
     * Builds a single Room instance the first time and reuses it on later calls;
     * allowMainThreadQueries lets this activity's DAO calls run synchronously on the UI thread.
     */
    private void inicializarBaseDeDatos() {
        if (appDataBase != null) {
            return;
        }
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }
}
