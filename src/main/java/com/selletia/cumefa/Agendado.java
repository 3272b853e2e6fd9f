/*
 * Edits one agenda item in memory and writes it to the Room database only when the user saves.
 * onCreate loads the subjects of the current semester, then fills the fields from retained state
 * or from the stored event, and only after that builds the adapters and listeners. The pickers,
 * dialogs and row clicks change fecha, hora, asignaturasElegidas and the two item lists, and queue
 * the ids of removed stored rows. guardar then writes the event, reconciles the subject links,
 * deletes the queued rows, inserts every reminder and photo whose id is still null and schedules
 * the reminders that fall later today.
 */
package com.selletia.cumefa;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.AsignaturaEvento;
import com.selletia.cumefa.entity.Evento;
import com.selletia.cumefa.entity.Foto;
import com.selletia.cumefa.entity.Recordatorio;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.FechaDate;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Teclado;
import com.selletia.cumefa.ui.schedule.adapter.FotoAdapter;
import com.selletia.cumefa.ui.schedule.adapter.RecordatorioAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Screen that adds or edits one agenda item: name, description, date, time, linked subjects,
 * reminders and photos. Extras: "titulo", "categoria" (1 task, 2 project, 3 event, 4 exam,
 * 5 reminder), optional "foto" (opens the camera first) and, in edit mode, "eventoACargar".
 * Nothing is written until GUARDAR; saving sets RESULT_OK without data and deleting sets RESULT_OK
 * with an empty Intent, which ScheduleFragment reads as "deleted".
 */
public class Agendado extends AppCompatActivity {

    Toolbar toolbar;
    EditText et_nombre, et_descripcion;
    TextView tv_fecha, tv_hora, tv_asignaturas, btn_addRecordatorio, btn_tomarFotos, btn_cancelar, btn_guardar;
    ImageButton ibtn_borrarFecha, ibtn_borrarHora;
    RecyclerView rv_recordatorios, rv_fotos;

    AppDataBase appDataBase;
    RecordatorioAdapter recordatorioAdapter;
    FotoAdapter fotoAdapter;
    /**
     * The reminder adapter wraps this list. An entry with a null id has not been stored yet and is
     * inserted by guardar.
     */
    ArrayList<Recordatorio> recordatorioArrayList = new ArrayList<>();
    /**
     * Works like recordatorioArrayList: FotoAdapter wraps it, and entries with a null id are
     * inserted on save.
     */
    ArrayList<Foto> fotoArrayList = new ArrayList<>();
    // Ids of stored reminders and photos removed on screen; they are deleted only when saving.
    ArrayList<Long> recordatoriosEliminados = new ArrayList<>();
    ArrayList<Long> fotosEliminadas = new ArrayList<>();
    /**
     * Subjects of the current semester. Index i here matches index i of asignaturasElegidas.
     */
    List<Asignatura> asignaturasList;
    /**
     * Has the same length as asignaturasList; true means the subject is linked to this item.
     */
    boolean[] asignaturasElegidas;

    int categoria;
    /**
     * 0 while adding; the id of the loaded event while editing.
     */
    long idEvento;
    /**
     * Chooses whether to load the stored event, whether to show the delete menu, and whether
     * guardar updates or inserts.
     */
    boolean editando;
    // Stored forms: "yyyy-MM-dd" and "HH:mm"; null means no date or no time.
    String fecha = null, hora = null;

    ActivityResultLauncher<Intent> resultTomarFotos;
    ActivityResultLauncher<String[]> permisoCamara;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendado);

        toolbar = findViewById(R.id.toolbar);
        et_nombre = findViewById(R.id.et_nombre);
        et_descripcion = findViewById(R.id.et_descripcion);
        tv_fecha = findViewById(R.id.tv_fecha);
        tv_hora = findViewById(R.id.tv_hora);
        ibtn_borrarFecha = findViewById(R.id.ibtn_borrarFecha);
        ibtn_borrarHora = findViewById(R.id.ibtn_borrarHora);
        tv_asignaturas = findViewById(R.id.tv_asignaturas);
        btn_addRecordatorio = findViewById(R.id.btn_addRecordatorio);
        rv_recordatorios = findViewById(R.id.rv_recordatorios);
        btn_tomarFotos = findViewById(R.id.btn_tomarFotos);
        rv_fotos = findViewById(R.id.rv_fotos);
        btn_cancelar = findViewById(R.id.btn_cancelar);
        btn_guardar = findViewById(R.id.btn_guardar);

        // Without the extra the category is 1, and colorCategoria falls to colorTareas.
        categoria = getIntent().getIntExtra("categoria", 1);
        idEvento = getIntent().getLongExtra("eventoACargar", 0);
        editando = idEvento != 0;

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("titulo"));
        // colorCategoria returns a resource id, so ContextCompat turns it into the actual colour
        // value.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorCategoria(categoria)));

        // The database must exist before the subject query below. It runs on the main thread
        // because the builder allows it.
        inicializarBaseDeDatos();

        //ASIGNATURAS DEL SEMESTRE ACTUAL
        asignaturasList = appDataBase.asignaturaDao().asignaturasPorNombre(MisAjustes.getSemestreActual(this));
        // Starts all false, which means no subject is linked; cargarEvento or restaurarEstado
        // replaces these values.
        asignaturasElegidas = new boolean[asignaturasList.size()];

        // The retained array takes precedence over the database so that unsaved edits survive a
        // recreation. It swaps whole list objects, so it must run before the adapters below are
        // built.
        Object[] retenido = (Object[]) getLastCustomNonConfigurationInstance();
        if (retenido != null) {
            restaurarEstado(retenido);
        } else if (editando) {
            cargarEvento();
        }

        rv_recordatorios.setLayoutManager(new LinearLayoutManager(this));
        rv_recordatorios.setNestedScrollingEnabled(false);
        // Runs after fecha and hora are restored or loaded, because the adapter labels each
        // reminder against them.
        cargarRecordatorios();

        // The adapter is built after any restore, so it wraps the list that is current at that
        // point.
        fotoAdapter = new FotoAdapter(fotoArrayList, this);
        fotoAdapter.setOnItemLongClickListener(longClickQuitarFoto);
        rv_fotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_fotos.setAdapter(fotoAdapter);

        mostrarFechaHora();
        mostrarAsignaturas();

        // Both launchers are registered in onCreate, because registerForActivityResult must be
        // called before the activity is started.
        resultTomarFotos = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    // TomarFotos puts an ArrayList<String> as Serializable: content:// strings on
                    // Android Q and later, file paths before.
                    @SuppressWarnings("unchecked")
                    ArrayList<String> fotitos = (ArrayList<String>) result.getData().getSerializableExtra("fotitos");
                    if (fotitos != null) {
                        for (int i = 0; i < fotitos.size(); i++) {
                            // Each path is appended at the end as a Foto with a null id, so it
                            // stays unsaved until guardar inserts it.
                            fotoAdapter.addItemAtPosition(new Foto(null, fotitos.get(i)), fotoArrayList.size());
                        }
                    }
                }
            }
        });

        permisoCamara = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                // A single denied permission is enough to show the message; only when every
                // permission is granted does the camera screen open.
                if (result.containsValue(false)) {
                    Toast.makeText(Agendado.this, getString(R.string.ag_permiso_camara), Toast.LENGTH_SHORT).show();
                } else {
                    resultTomarFotos.launch(new Intent(Agendado.this, TomarFotos.class));
                }
            }
        });

        /*
            CLICKS
         */

        tv_fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elegirFecha();
            }
        });

        tv_hora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elegirHora();
            }
        });

        ibtn_borrarFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the date also rebuilds the reminder adapter, so the labels that depend
                // on the date are refreshed.
                fecha = null;
                mostrarFechaHora();
                cargarRecordatorios();
            }
        });

        ibtn_borrarHora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hora = null;
                mostrarFechaHora();
                cargarRecordatorios();
            }
        });

        tv_asignaturas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elegirAsignaturas();
            }
        });

        btn_addRecordatorio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agregarRecordatorio();
            }
        });

        btn_tomarFotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tomarFotos();
            }
        });

        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guardar();
            }
        });

        // The camera or the keyboard only opens on the first creation, not after a recreation.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("foto", false)) {
                tomarFotos();
            } else if (!editando) {
                Teclado.mostrar(this, et_nombre, 150);
            }
        }
    }

    /*
        MÉTODO PARA CARGAR EL EVENTO A EDITAR
     */

    private void cargarEvento() {
        // Runs only on a first creation in edit mode. addAll fills the lists in place, so the
        // adapters built afterwards share the loaded rows.
        Evento evento = appDataBase.eventoDao().obtenerEvento(idEvento);
        et_nombre.setText(evento.getNombre());
        if (evento.getDescripcion() != null) {
            et_descripcion.setText(evento.getDescripcion());
        }
        fecha = evento.getFecha();
        hora = evento.getHora();

        //ASIGNATURAS VINCULADAS
        for (int i = 0; i < asignaturasList.size(); i++) {
            long idAsignatura = asignaturasList.get(i).getId_asignatura();
            // A nonzero result counts as linked. Only subjects of the current semester are checked
            // here.
            asignaturasElegidas[i] = appDataBase.asignaturaEventoDao().existeVinculo(idEvento, idAsignatura) != 0;
        }

        recordatorioArrayList.addAll(appDataBase.recordatorioDao().obtenerRecordatoriosDeEvento(idEvento));
        fotoArrayList.addAll(appDataBase.fotoDao().obtenerFotos(idEvento));
    }

    /**
     * (Re)creates the reminder adapter, which labels each reminder against the item's current date
     * and time; it is rebuilt whenever those change.
     */
    private void cargarRecordatorios() {
        recordatorioAdapter = new RecordatorioAdapter(recordatorioArrayList, this, fecha, hora);
        recordatorioAdapter.setOnItemClickListener(clickQuitarRecordatorio);
        recordatorioAdapter.setOnItemClickListener2(clickCambiarTipoRecordatorio);
        // Replacing the adapter loses no reminders, because the old and the new adapter both hold
        // recordatorioArrayList.
        rv_recordatorios.setAdapter(recordatorioAdapter);
    }

    private void mostrarFechaHora() {
        if (fecha != null) {
            // Calcular turns the stored "yyyy-MM-dd" text into a readable date.
            tv_fecha.setText(Calcular.obtenerFechaLetra(this, fecha));
            ibtn_borrarFecha.setVisibility(View.VISIBLE);
        } else {
            tv_fecha.setText(getString(R.string.ag_sin_fecha));
            ibtn_borrarFecha.setVisibility(View.GONE);
        }
        if (hora != null) {
            tv_hora.setText(hora);
            ibtn_borrarHora.setVisibility(View.VISIBLE);
        } else {
            tv_hora.setText(getString(R.string.ag_sin_hora));
            ibtn_borrarHora.setVisibility(View.GONE);
        }
    }

    private void mostrarAsignaturas() {
        // Joins the chosen names with ", ". For example, choices [true, false, true] over A, B, C
        // give "A, C". With no choice the text becomes the sin_asignatura string.
        String texto = "";
        for (int i = 0; i < asignaturasList.size(); i++) {
            if (asignaturasElegidas[i]) {
                if (!texto.equals("")) texto += ", ";
                texto += asignaturasList.get(i).getNombre();
            }
        }
        if (texto.equals("")) texto = getString(R.string.sin_asignatura);
        tv_asignaturas.setText(texto);
    }

    /*
        FECHA Y HORA
     */

    private void elegirFecha() {
        // The picker opens on today when there is no date, and on the stored date otherwise.
        final Calendar c = Calendar.getInstance();
        if (fecha != null) {
            c.setTime(parsear("yyyy-MM-dd", fecha));
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(Agendado.this,
                (view, year, month, dayOfMonth) -> {
                    // The picker's month is zero-based, hence the + 1; month 0 and day 5 give
                    // "-01-05". Locale.US keeps the digits ASCII so parsear can read them back.
                    fecha = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                    mostrarFechaHora();
                    cargarRecordatorios();
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void elegirHora() {
        // Without a time the picker opens on 12:00. A stored "09:30" splits into h 9 and m 30. The
        // final true asks for a 24-hour picker.
        int h = 12, m = 0;
        if (hora != null) {
            String[] partes = hora.split(":");
            h = Integer.parseInt(partes[0]);
            m = Integer.parseInt(partes[1]);
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(Agendado.this,
                (view, hourOfDay, minute) -> {
                    hora = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
                    mostrarFechaHora();
                    cargarRecordatorios();
                }, h, m, true);
        timePickerDialog.show();
    }

    /*
        ASIGNATURAS
     */

    private void elegirAsignaturas() {
        // With no subjects this semester an error alert is shown in place of an empty dialog.
        if (asignaturasList.isEmpty()) {
            AlertaNormal.alertaError(getString(R.string.error), getString(R.string.ag_sin_asignaturas_semestre), this);
            return;
        }
        String[] nombres = new String[asignaturasList.size()];
        for (int i = 0; i < asignaturasList.size(); i++) {
            nombres[i] = asignaturasList.get(i).getNombre();
        }
        // The choices are edited on a copy, so CANCELAR leaves the previous selection untouched.
        final boolean[] eleccion = asignaturasElegidas.clone();

        AlertDialog.Builder builder = new AlertDialog.Builder(Agendado.this, R.style.CustomAlertDialogAgendado);
        builder.setTitle(getString(R.string.ag_elegir_asignaturas));
        builder.setMultiChoiceItems(nombres, eleccion, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                eleccion[which] = isChecked;
            }
        });
        builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only ACEPTAR replaces the selection, with the edited copy.
                asignaturasElegidas = eleccion;
                mostrarAsignaturas();
            }
        });
        builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /*
        RECORDATORIOS
     */

    private void agregarRecordatorio() {
        // The offsets need both the date and the time of the item; without them only a chosen
        // date and time is offered. Same offsets as the labels of RecordatorioAdapter.
        final boolean conFechaHora = fecha != null && hora != null;
        String[] opciones;
        if (conFechaHora) {
            // The indices matter: 0 is at the moment itself, 1 to 6 are the offsets handled by the
            // switch, and 7 is the other-date choice.
            opciones = new String[]{getString(R.string.en_tiempo), getString(R.string.quince_min_antes),
                    getString(R.string.una_hora_antes), getString(R.string.un_dia_antes),
                    getString(R.string.tres_dias_antes), getString(R.string.una_semana_antes),
                    getString(R.string.dos_semanas_antes), getString(R.string.ag_otra_fecha)};
        } else {
            opciones = new String[]{getString(R.string.ag_otra_fecha)};
        }

        final CheckBox cbAlarma = new CheckBox(this);
        cbAlarma.setText(getString(R.string.ag_sonar_alarma));
        // Converts 20 dp to pixels for the current screen density.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        cbAlarma.setPadding(padding / 2, padding / 2, padding, padding / 2);

        AlertDialog.Builder builder = new AlertDialog.Builder(Agendado.this, R.style.CustomAlertDialogAgendado);
        builder.setTitle(getString(R.string.ag_add_recordatorio));
        builder.setView(cbAlarma);
        builder.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean alarma = cbAlarma.isChecked();
                // Without a date and time the list has only index 0, so every choice goes to the
                // pickers.
                if (!conFechaHora || which == 7) {
                    elegirFechaHoraRecordatorio(alarma);
                    return;
                }
                Calendar c = Calendar.getInstance();
                // Index 0 has no case in the switch and keeps the exact moment. For a time of
                // 10:00, index 2 gives 09:00 and index 3 gives 10:00 a day earlier; Calendar.add
                // carries the change across month and year boundaries.
                c.setTime(parsear("yyyy-MM-dd HH:mm", fecha + " " + hora));
                switch (which) {
                    case 1: c.add(Calendar.MINUTE, -15); break;
                    case 2: c.add(Calendar.HOUR, -1); break;
                    case 3: c.add(Calendar.DAY_OF_MONTH, -1); break;
                    case 4: c.add(Calendar.DAY_OF_MONTH, -3); break;
                    case 5: c.add(Calendar.DAY_OF_MONTH, -7); break;
                    case 6: c.add(Calendar.DAY_OF_MONTH, -14); break;
                }
                agregarRecordatorioEn(c, alarma);
            }
        });
        builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void elegirFechaHoraRecordatorio(final boolean alarma) {
        // The pickers start at the item's date and time when it has them.
        final Calendar c = Calendar.getInstance();
        if (fecha != null) {
            // A date without a time starts the pickers at 12:00 on that date.
            c.setTime(parsear("yyyy-MM-dd HH:mm", fecha + " " + (hora != null ? hora : "12:00")));
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(Agendado.this,
                (view, year, month, dayOfMonth) -> {
                    // Only the date changes here, so the hour and minute in c become the starting
                    // values of the time picker.
                    c.set(year, month, dayOfMonth);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(Agendado.this,
                            (view1, hourOfDay, minute) -> {
                                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                c.set(Calendar.MINUTE, minute);
                                agregarRecordatorioEn(c, alarma);
                            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                    timePickerDialog.show();
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Adds a reminder to the list (not yet to the database). Past moments and repeated moments
     * are refused.
     */
    private void agregarRecordatorioEn(Calendar c, boolean alarma) {
        // Seconds and milliseconds are zeroed to match the stored "HH:mm" form. A moment picked in
        // the current minute therefore falls before now as soon as any seconds have passed, and it
        // is refused.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.before(Calendar.getInstance())) {
            AlertaNormal.alertaError(getString(R.string.error), getString(R.string.ag_recordatorio_pasado), this);
            return;
        }
        // Produces the same "yyyy-MM-dd" and "HH:mm" forms that are stored and that the duplicate
        // check compares.
        String fechaR = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
        String horaR = new SimpleDateFormat("HH:mm", Locale.US).format(c.getTime());
        // Two reminders are duplicates when their date and time strings are equal, whatever their
        // type.
        for (int i = 0; i < recordatorioArrayList.size(); i++) {
            if (recordatorioArrayList.get(i).getFecha().equals(fechaR) && recordatorioArrayList.get(i).getHora().equals(horaR)) {
                Toast.makeText(this, getString(R.string.ya_existe), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The id is null until it is saved. The type is 1 for an alarm and null for a
        // notification. The event id is only filled in by guardar.
        Recordatorio recordatorio = new Recordatorio(null, alarma ? Integer.valueOf(1) : null, fechaR, horaR, null, null);
        // The adapter appends to recordatorioArrayList and notifies the view.
        recordatorioAdapter.addItemAtPosition(recordatorio, recordatorioArrayList.size());
    }

    //Borrar (icono de basura)
    private final View.OnClickListener clickQuitarRecordatorio = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter keeps the ViewHolder in the view's tag. NO_POSITION covers a row that is
            // being removed or laid out, and such a click is ignored.
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Only stored rows are queued for deletion; a new reminder is simply dropped from the
            // list.
            Long id = recordatorioArrayList.get(position).getId_recordatorio();
            if (id != null) recordatoriosEliminados.add(id);
            // The adapter holds recordatorioArrayList itself, so this also removes it from the list.
            recordatorioAdapter.removeItemAtPosition(position);
        }
    };

    //Click en la fila: cambia entre notificación (tipo null) y alarma (tipo 1)
    private final View.OnClickListener clickCambiarTipoRecordatorio = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            Recordatorio anterior = recordatorioArrayList.get(position);
            // There is no update of tipo in the DAO: a stored reminder is replaced by a new row.
            if (anterior.getId_recordatorio() != null) recordatoriosEliminados.add(anterior.getId_recordatorio());
            // Toggles the type: a null type becomes an alarm (1), and an alarm becomes null.
            boolean alarma = anterior.getTipo() == null;
            // The replacement has a null id, so guardar inserts it, while the stored original is
            // deleted through the queue.
            Recordatorio nuevo = new Recordatorio(null, alarma ? Integer.valueOf(1) : null, anterior.getFecha(), anterior.getHora(), null, null);
            recordatorioAdapter.updateItemAtPosition(nuevo, position);
            Toast.makeText(Agendado.this, getString(alarma ? R.string.ag_ahora_alarma : R.string.ag_ahora_notificacion), Toast.LENGTH_SHORT).show();
        }
    };

    /*
        FOTOS
     */

    private void tomarFotos() {
        // When permissions are missing they are requested first, and the permisoCamara callback
        // opens the camera once all are granted.
        if (TomarFotos.permisosConcedidos(this)) {
            resultTomarFotos.launch(new Intent(Agendado.this, TomarFotos.class));
        } else {
            permisoCamara.launch(TomarFotos.permisosNecesarios());
        }
    }

    private final View.OnLongClickListener longClickQuitarFoto = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The position is read when the long click happens and used later, when the dialog is
            // confirmed.
            final int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return false;
            AlertDialog.Builder builder = new AlertDialog.Builder(Agendado.this, R.style.CustomAlertDialogAgendado);
            builder.setTitle(getString(R.string.alerta));
            builder.setMessage(getString(R.string.ag_quitar_foto));
            builder.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A stored photo's id is queued; the row is only deleted in guardar.
                    Long id = fotoArrayList.get(position).getId_foto();
                    if (id != null) fotosEliminadas.add(id);
                    fotoAdapter.removeItemAtPosition(position);
                }
            });
            builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
            return true;
        }
    };

    /*
        GUARDAR
     */

    private void guardar() {
        // A name that is empty after trimming stops the save with an error, and nothing is
        // written.
        String nombre = et_nombre.getText().toString().trim();
        if (nombre.equals("")) {
            AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_nombre), this);
            return;
        }
        String descripcion = et_descripcion.getText().toString().trim();
        // An empty description is stored as null.
        if (descripcion.equals("")) descripcion = null;

        // Editing updates the name, description, date and time one column at a time; the category
        // and semester stay as stored.
        if (editando) {
            appDataBase.eventoDao().actualizarNombre(nombre, idEvento);
            appDataBase.eventoDao().actualizarDetalles(descripcion, idEvento);
            appDataBase.eventoDao().actualizarFecha(fecha, idEvento);
            appDataBase.eventoDao().actualizarHora(hora, idEvento);
        } else {
            long semestre = MisAjustes.getSemestreActual(this);
            // A new item starts pending (estatus 1).
            Evento evento = new Evento(null, categoria, nombre, descripcion, fecha, hora, 1, semestre);
            // The new row id becomes idEvento and is used for the links, reminders and photos
            // below.
            idEvento = appDataBase.eventoDao().insertarEvento(evento);
        }

        //VÍNCULOS CON ASIGNATURAS
        for (int i = 0; i < asignaturasList.size(); i++) {
            long idAsignatura = asignaturasList.get(i).getId_asignatura();
            boolean vinculada = appDataBase.asignaturaEventoDao().existeVinculo(idEvento, idAsignatura) != 0;
            if (asignaturasElegidas[i] && !vinculada) {
                appDataBase.asignaturaEventoDao().insertarVinculo(new AsignaturaEvento(idAsignatura, idEvento));
            } else if (!asignaturasElegidas[i] && vinculada) {
                appDataBase.asignaturaEventoDao().eliminarVinculo(idAsignatura, idEvento);
            }
        }

        //RECORDATORIOS
        for (int i = 0; i < recordatoriosEliminados.size(); i++) {
            long id = recordatoriosEliminados.get(i);
            NANotificationScheduler.cancelRecordatorioAgenda(this, (int) id);
            appDataBase.recordatorioDao().eliminarRecordatorio(id);
        }
        // Only reminders with a null id are inserted; stored reminders that were not changed are
        // skipped.
        for (int i = 0; i < recordatorioArrayList.size(); i++) {
            Recordatorio recordatorio = recordatorioArrayList.get(i);
            if (recordatorio.getId_recordatorio() == null) {
                // The event id is set before the insert so that new reminders on a new item point
                // to the id that was just created.
                recordatorio.setId_evento_rc(idEvento);
                int id = (int) appDataBase.recordatorioDao().insertarRecordatorio(recordatorio);
                programarRecordatorio(id, recordatorio);
            }
        }

        //FOTOS
        for (int i = 0; i < fotosEliminadas.size(); i++) {
            appDataBase.fotoDao().eliminarFoto(fotosEliminadas.get(i));
        }
        for (int i = 0; i < fotoArrayList.size(); i++) {
            Foto foto = fotoArrayList.get(i);
            if (foto.getId_foto() == null) {
                foto.setId_evento_ft(idEvento);
                appDataBase.fotoDao().insertarFoto(foto);
            }
        }

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only today's reminders are set here, like NAAlarmReceiver.activarRecordatoriosAgendaDelDia;
     * the daily trigger sets the ones of later days on their day.
     */
    private void programarRecordatorio(int idRecordatorio, Recordatorio recordatorio) {
        // Reminders on other dates return here with nothing scheduled. Today's reminders are
        // scheduled only if their moment is still ahead; if scheduling throws
        // IllegalStateException, a toast is shown and the stored row is kept.
        if (!recordatorio.getFecha().equals(FechaDate.fechaActual_yyyyMMdd())) return;
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(parsear("yyyy-MM-dd HH:mm", recordatorio.getFecha() + " " + recordatorio.getHora()));
        if (calendario.after(Calendar.getInstance())) {
            try {
                NANotificationScheduler.setRecordatorioAgenda(this, idRecordatorio, calendario);
            } catch (IllegalStateException e) {
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*
        ELIMINAR (solo al editar)
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete menu appears only when editing; returning true lets the menu show either way.
        if (editando) {
            getMenuInflater().inflate(R.menu.menu_eliminar, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_eliminar) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Agendado.this);
            builder.setTitle(getString(R.string.alerta));
            // The message uses the name currently in the field, which may differ from the stored
            // one.
            builder.setMessage(getString(R.string.eliminacion_evento_p1) + et_nombre.getText().toString() + getString(R.string.eliminacion_evento_p2));
            builder.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    eliminarEvento();
                }
            });
            builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same order as the delete in HomeFragment and ScheduleFragment: subject links, then the
     * reminders (cancelled and removed), the photos and last the event row.
     */
    private void eliminarEvento() {
        List<AsignaturaEvento> vinculos = appDataBase.asignaturaEventoDao().obtenerVinculosDeEvento(idEvento);
        for (int i = 0; i < vinculos.size(); i++) {
            appDataBase.asignaturaEventoDao().eliminarVinculo(vinculos.get(i).getId_asignatura_ev(), idEvento);
        }

        List<Integer> idsRecordatorios = appDataBase.recordatorioDao().listaIdsRecordatoriosDeEvento(idEvento);
        for (int i = 0; i < idsRecordatorios.size(); i++) {
            // The notification is cancelled by the same id before the row is removed.
            NANotificationScheduler.cancelRecordatorioAgenda(this, idsRecordatorios.get(i));
            appDataBase.recordatorioDao().eliminarRecordatorio(idsRecordatorios.get(i));
        }

        List<Foto> fotos = appDataBase.fotoDao().obtenerFotos(idEvento);
        for (int i = 0; i < fotos.size(); i++) {
            appDataBase.fotoDao().eliminarFoto(fotos.get(i).getId_foto());
        }

        appDataBase.eventoDao().eliminarEvento(idEvento);

        // The Intent (even empty) tells ScheduleFragment that the item was deleted.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes the screen without saving, just as CANCELAR does.
        finish();
        return true;
    }

    // Keeps the unsaved choices across a recreation such as a rotation.
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The order of the array is a contract with restaurarEstado: index 0 fecha, 1 hora, 2 the
        // boolean[], 3 to 6 the lists.
        return new Object[]{fecha, hora, asignaturasElegidas, recordatorioArrayList, fotoArrayList,
                recordatoriosEliminados, fotosEliminadas};
    }

    @SuppressWarnings("unchecked")
    private void restaurarEstado(Object[] retenido) {
        // Reads each slot by index, with casts that must match
        // onRetainCustomNonConfigurationInstance.
        fecha = (String) retenido[0];
        hora = (String) retenido[1];
        asignaturasElegidas = (boolean[]) retenido[2];
        recordatorioArrayList = (ArrayList<Recordatorio>) retenido[3];
        fotoArrayList = (ArrayList<Foto>) retenido[4];
        recordatoriosEliminados = (ArrayList<Long>) retenido[5];
        fotosEliminadas = (ArrayList<Long>) retenido[6];
    }

    /*
        MÉTODOS DE APOYO
     */

    // Same colours as the event view of ScheduleFragment.
    private int colorCategoria(int categoria) {
        // Category 1 and any unknown value fall to colorTareas.
        switch (categoria) {
            case 2: return R.color.colorProyectos;
            case 3: return R.color.colorEventos;
            case 4: return R.color.colorExamenes;
            case 5: return R.color.colorRecordatorios;
            default: return R.color.colorTareas;
        }
    }

    /**
     * On a parse error the stack trace is printed and the current moment is returned, so pickers
     * and offsets start from now.
     */
    private Date parsear(String formato, String texto) {
        try {
            return new SimpleDateFormat(formato, Locale.US).parse(texto);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    private void inicializarBaseDeDatos() {
        // Every DAO call in this screen runs on the UI thread, which allowMainThreadQueries
        // permits; each onCreate builds a new instance.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }
}
