/*
 * Builds the Room database, then uses it to find the chosen subject, so the database must exist
 * before that lookup. The subject's absences load into faltasList, and FaltasAdapter shows that
 * same list. Two click listeners work on rows by adapter position: one moves an absence to another
 * day with a DatePickerDialog, the other deletes it after a confirmation dialog. Every database
 * call runs synchronously on the main thread.
 */
package com.selletia.cumefa;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.adapter.FaltasAdapter;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Falta;
import com.selletia.cumefa.na.MisAjustes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Absences of one subject. The subject arrives as the int extra "numeroAsignatura", its position
 * in the current semester's subjects ordered by name (resolved as AsignaturaX does). Changing the
 * date of an absence or deleting one sets RESULT_OK so the caller refreshes.
 */
public class ListaDeFaltas extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv_faltas;
    /**
     * Visible only while faltasList is empty; mostrarSinFaltas refreshes it after each load or
     * deletion.
     */
    TextView tvSinFaltas;

    /**
     * Opened by inicializarBaseDeDatos in onCreate; every DAO call on it blocks the UI thread
     * until the SQL finishes.
     */
    AppDataBase appDataBase;
    Asignatura asignaturaSeleccionada;
    /**
     * The same list object the adapter holds, so the listeners can look up a row by its adapter
     * position; it is replaced as a whole on each cargarFaltas.
     */
    ArrayList<Falta> faltasList;
    FaltasAdapter faltasAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_de_faltas);

        toolbar = findViewById(R.id.toolbar);
        rv_faltas = findViewById(R.id.rv_faltas);
        tvSinFaltas = findViewById(R.id.tvSinFaltas);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the subject lookup below, which needs appDataBase.
        inicializarBaseDeDatos();
        //Misma lista que usa AsignaturaX para resolver la posición recibida
        List<Asignatura> asignaturasList = appDataBase.asignaturaDao().asignaturasPorNombre(MisAjustes.getSemestreActual(this));
        // With no extra the position defaults to 0, the first subject by name; a position at or
        // past the list size throws IndexOutOfBoundsException.
        asignaturaSeleccionada = asignaturasList.get(getIntent().getIntExtra("numeroAsignatura", 0));
        setTitle(asignaturaSeleccionada.getNombre());

        rv_faltas.setLayoutManager(new LinearLayoutManager(this));
        rv_faltas.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        cargarFaltas();
    }

    private void cargarFaltas() {
        // Wrapped in a new ArrayList so the adapter can remove items from it; each call also
        // builds a new adapter that replaces the previous one.
        faltasList = new ArrayList<>(appDataBase.faltaDao().obtenerFaltas(asignaturaSeleccionada.getId_asignatura()));
        faltasAdapter = new FaltasAdapter(faltasList, this);
        // Los listeners se leen al crear cada ViewHolder, por eso van antes de setAdapter
        faltasAdapter.setOnItemClickListener(cambiarFecha);
        faltasAdapter.setOnItemClickListener2(eliminarFalta);
        rv_faltas.setAdapter(faltasAdapter);
        mostrarSinFaltas();
    }

    private void mostrarSinFaltas() {
        tvSinFaltas.setVisibility(faltasList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    //Clic en la falta: elegir otra fecha
    private final View.OnClickListener cambiarFecha = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast needs the adapter to store each row's ViewHolder as the clicked view's tag.
            final int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            final Falta falta = faltasList.get(position);
            // Locale.US keeps ASCII digits, so formatted dates match the stored "yyyy-MM-dd" text
            // exactly in the equality and existence checks below.
            final SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            final Calendar c = Calendar.getInstance();
            // If the stored date can't be parsed, c keeps the current date and the picker opens on
            // today.
            try {
                c.setTime(formato.parse(falta.getFecha()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DatePickerDialog datePickerDialog = new DatePickerDialog(ListaDeFaltas.this,
                    (view, year, month, dayOfMonth) -> {
                        Calendar seleccion = Calendar.getInstance();
                        // The picker's month is 0-based like Calendar's, so it passes straight
                        // through; only year, month and day reach the formatted string.
                        seleccion.set(year, month, dayOfMonth);
                        String nuevaFecha = formato.format(seleccion.getTime());
                        // Choosing the absence's own day writes nothing and leaves the result
                        // unchanged.
                        if (nuevaFecha.equals(falta.getFecha())) {
                            return;
                        }
                        long id_asignatura = asignaturaSeleccionada.getId_asignatura();
                        // A count above 0 means this subject already has an absence on the chosen
                        // day, so the move is refused with a toast and no row changes.
                        if (appDataBase.faltaDao().existeFalta(id_asignatura, nuevaFecha) > 0) {
                            Toast.makeText(ListaDeFaltas.this, getString(R.string.ya_existe), Toast.LENGTH_SHORT).show();
                        } else {
                            // Updates by the absence's own id, so only the clicked absence moves.
                            appDataBase.faltaDao().actualizarFecha(nuevaFecha, falta.getId_falta());
                            setResult(RESULT_OK);
                            // La consulta ordena por fecha, así que se recarga la lista completa
                            cargarFaltas();
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // Una falta no puede quedar en el futuro
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
    };

    //Clic en el icono de borrar
    private final View.OnClickListener eliminarFalta = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Captured when the icon is tapped; the confirm handler later uses this same position
            // for both the database id and the adapter removal.
            final int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            AlertDialog.Builder builder = new AlertDialog.Builder(ListaDeFaltas.this, R.style.CustomAlertDialogError);
            builder.setTitle(getString(R.string.eliminar_falta));
            builder.setMessage(getString(R.string.eliminar_falta_mensaje));
            builder.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The id must be read before removeItemAtPosition, which drops that entry from
                    // faltasList.
                    appDataBase.faltaDao().eliminarFalta(faltasList.get(position).getId_falta());
                    // El adaptador comparte faltasList y la recorta en la misma posición
                    faltasAdapter.removeItemAtPosition(position);
                    setResult(RESULT_OK);
                    // Called after the removal so the empty-list text appears when the last
                    // absence goes.
                    mostrarSinFaltas();
                }
            });
            builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // getButton returns the buttons only once the dialog has been shown, so the colours
            // are set after show().
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).
                    setTextColor(ContextCompat.getColor(ListaDeFaltas.this, R.color.rojoEliminar));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).
                    setTextColor(ContextCompat.getColor(ListaDeFaltas.this, R.color.colorAccent));
        }
    };

    //Regresar conserva el resultado para quien abrió esta pantalla
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void inicializarBaseDeDatos() {
        // allowMainThreadQueries lets every DAO call here run on the UI thread; this screen opens
        // its own instance of the database named Constant.DB_NAME.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }
}
