/*
 * Drives the home screen. Each refresh reads the current semester from settings and queries the
 * Room database on the main thread. It then shows today's remaining classes, the class in progress
 * with its elapsed time, tomorrow's schedule, and event lists for today, tomorrow and the next
 * five days. Tapping an event opens a detail dialog that can edit, delete, grade or cycle its
 * status. A second click target on day items, or a long press on current-class items, opens a
 * quick status dialog. The floating button adds absences, grades, photo folders or tasks. Most
 * changes end in refresh(), which rebuilds every section.
 */
package com.selletia.cumefa.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.Agendado;
import com.selletia.cumefa.AlertError;
import com.selletia.cumefa.Configuraciones;
import com.selletia.cumefa.MainActivity;
import com.selletia.cumefa.NANotificationScheduler;
import com.selletia.cumefa.RutaFoto;
import com.selletia.cumefa.NuevaCarpetaFotos;
import com.selletia.cumefa.R;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.AsignaturaEvento;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.Evento;
import com.selletia.cumefa.entity.Falta;
import com.selletia.cumefa.entity.Foto;
import com.selletia.cumefa.entity.HoraDeClases;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.entity.Subcategoria;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.Comprobar;
import com.selletia.cumefa.na.ConversorUnidades;
import com.selletia.cumefa.na.Fecha;
import com.selletia.cumefa.na.FechaDate;
import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.na.Teclado;
import com.selletia.cumefa.ui.home.adapter.AddFaltaAdapter;
import com.selletia.cumefa.ui.home.adapter.AsignaturaCalificacionAdapter;
import com.selletia.cumefa.ui.home.adapter.EntregaAhoraAdapter;
import com.selletia.cumefa.ui.home.adapter.EventoAgendadoDiaXAdapter;
import com.selletia.cumefa.ui.home.adapter.HorarioHAdapter;
import com.selletia.cumefa.ui.home.adapter.Proximos7DiasAdapter;
import com.selletia.cumefa.ui.home.objects.AsignaturaCalificacionEvento;
import com.selletia.cumefa.ui.home.objects.UnionAsignaturaEventoReducido;
import com.selletia.cumefa.ui.schedule.adapter.FotoAdapter;
import com.selletia.cumefa.ui.schedule.objects.AsignaturaAsistencia;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * State falls into two groups. View references are bound once in onCreateView. Data lists,
 * adapters and dialog flags are replaced by the loaders and dialogs. The listener fields read
 * those lists only when clicked, so they see whatever the latest load stored.
 */
public class HomeFragment extends Fragment {

    /**
     * Built in inicializarBaseDeDatos before the first refresh. Every DAO call in this class runs
     * synchronously on the main thread through this handle, which the builder permits with
     * allowMainThreadQueries.
     */
    AppDataBase appDataBase;

    /**
     * Each loader builds a new adapter on every refresh instead of updating the old one in place.
     * The five Dia adapters belong to the sections for two to six days ahead, in that order.
     */
    HorarioHAdapter horarioHAdapter;
    EntregaAhoraAdapter entregaAhoraAdapter;
    EventoAgendadoDiaXAdapter entregaHoyAdapter;
    EventoAgendadoDiaXAdapter entregaMananaAdapter;
    HorarioHAdapter horarioMananaAdapter;
    Proximos7DiasAdapter proximos7DiasAdapter;
    EventoAgendadoDiaXAdapter entregaDia1Adapter;
    EventoAgendadoDiaXAdapter entregaDia2Adapter;
    EventoAgendadoDiaXAdapter entregaDia3Adapter;
    EventoAgendadoDiaXAdapter entregaDia4Adapter;
    EventoAgendadoDiaXAdapter entregaDia5Adapter;

    /**
     * These lists back the adapters above. Each loader assigns a new list and passes that same
     * instance to its new adapter. A row position taken from the adapter therefore indexes the
     * matching entry here.
     */
    ArrayList<HoraDeClases> horarioDelDiaArrayList;
    ArrayList<UnionAsignaturaEventoReducido> entregasHoyArrayList;
    ArrayList<UnionAsignaturaEventoReducido> entregasMananaArrayList;
    ArrayList<HoraDeClases> horarioMananaArrayList;
    /**
     * Five Calendar instances for two through six days after today, filled by cargarDiasSemana for
     * the horizontal day strip.
     */
    ArrayList<Calendar> proximosDiasArrayList;
    ArrayList<UnionAsignaturaEventoReducido> entregasDia1ArrayList;
    ArrayList<UnionAsignaturaEventoReducido> entregasDia2ArrayList;
    ArrayList<UnionAsignaturaEventoReducido> entregasDia3ArrayList;
    ArrayList<UnionAsignaturaEventoReducido> entregasDia4ArrayList;
    ArrayList<UnionAsignaturaEventoReducido> entregasDia5ArrayList;
    /**
     * Assigned only when the class in progress has events today. When it has none, this keeps the
     * previous list, while estadoInicial clears the adapter of rvEventosAhora on every refresh.
     */
    ArrayList<Evento> entregasAhoraArrayList;

    NestedScrollView nScrollView;
    ConstraintLayout llActual;
    RecyclerView rvHorarioHoy, rvEventosAhora, rvHoy, rvManana, rvDia1, rvDia2, rvDia3, rvDia4, rvDia5, rvHorarioManana, rvHorarioProximos7Dias;
    TextView txtHorarioHoy, txtHorarioManana, tvClaseActual, tvHoraEntradaCActual, tvHoraSalidaCActual, tvSinEntregasHoy, tvSinEntregasManana, tvVerTodoHoy, tvVerTodoManana,
            tvProximaSesion, txtEntregar, txtNadaPorAhora, tvDia1, tvVerTodoDia1, tvDia2, tvVerTodoDia2, tvDia3, tvVerTodoDia3, tvDia4, tvVerTodoDia4, tvDia5, tvVerTodoDia5,
            txtEntregarDia1, txtEntregarDia2, txtEntregarDia3, txtEntregarDia4, txtEntregarDia5, tvFechaLetra_1, tvFechaLetra_2, tvFechaLetraD1, tvFechaLetraD2, tvFechaLetraD3,
            tvFechaLetraD4, tvFechaLetraD5;
    ProgressBar pbTiempoTranscurrido;
    CheckBox cbSoloPendientes;
    ConstraintLayout clSeparadorDia1, clSeparadorDia2, clSeparadorDia3, clSeparadorDia4, clSeparadorDia5;
    ConstraintLayout clEntregasDia1, clEntregasDia2, clEntregasDia3, clEntregasDia4, clEntregasDia5;
    /**
     * The class whose start-inclusive, end-exclusive interval holds the current time, or null.
     * cargarHorarioHoy sets it, and cargarClaseActual and agregarCalificacion read it. That is why
     * refresh must call cargarHorarioHoy before cargarClaseActual.
     */
    HoraDeClases claseActual;
    FloatingActionButton fabAgregar;

    private final View.OnClickListener horaHoyClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    private final View.OnClickListener horaMananaClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    private final View.OnClickListener fechaClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * A long press on a current-class event opens the quick status dialog. Returning true marks
     * the long press as consumed.
     */
    private final View.OnLongClickListener cambiarEstadoAhora = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // These listeners expect each item view's tag to hold its ViewHolder.
            // getAdapterPosition then gives the row index into the list that backs the adapter.
            // Every item listener in this class starts with these two steps.
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long id_evento = entregasAhoraArrayList.get(posicion).getId_evento();
            String nombre_evento = entregasAhoraArrayList.get(posicion).getNombre();
            cambiarEstadoMetodo(id_evento, nombre_evento);
            return true;
        }
    };

    /**
     * The status handlers for the day lists open the same quick status dialog. They read the event
     * id and name from the UnionAsignaturaEventoReducido entries that cargacionFor built for that
     * section.
     */
    private final View.OnClickListener cambiarEstadoHoy = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long id_evento = entregasHoyArrayList.get(posicion).getIdEvento();
            String nombre_evento = entregasHoyArrayList.get(posicion).getNombreEvento();
            cambiarEstadoMetodo(id_evento, nombre_evento);
        }
    };

    private final View.OnClickListener cambiarEstadoManana = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long id_evento = entregasMananaArrayList.get(posicion).getIdEvento();
            String nombre_evento = entregasMananaArrayList.get(posicion).getNombreEvento();
            cambiarEstadoMetodo(id_evento, nombre_evento);
        }
    };

    /**
     * The Dia1 to Dia5 handlers match the sections for two to six days ahead. Each reads the list
     * that the loader with the same number filled.
     */
    private final View.OnClickListener cambiarEstadoDia1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long id_evento = entregasDia1ArrayList.get(posicion).getIdEvento();
            String nombre_evento = entregasDia1ArrayList.get(posicion).getNombreEvento();
            cambiarEstadoMetodo(id_evento, nombre_evento);
        }
    };

    private final View.OnClickListener cambiarEstadoDia2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long id_evento = entregasDia2ArrayList.get(posicion).getIdEvento();
            String nombre_evento = entregasDia2ArrayList.get(posicion).getNombreEvento();
            cambiarEstadoMetodo(id_evento, nombre_evento);
        }
    };

    private final View.OnClickListener cambiarEstadoDia3 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long id_evento = entregasDia3ArrayList.get(posicion).getIdEvento();
            String nombre_evento = entregasDia3ArrayList.get(posicion).getNombreEvento();
            cambiarEstadoMetodo(id_evento, nombre_evento);
        }
    };

    private final View.OnClickListener cambiarEstadoDia4 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long id_evento = entregasDia4ArrayList.get(posicion).getIdEvento();
            String nombre_evento = entregasDia4ArrayList.get(posicion).getNombreEvento();
            cambiarEstadoMetodo(id_evento, nombre_evento);
        }
    };

    private final View.OnClickListener cambiarEstadoDia5 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long id_evento = entregasDia5ArrayList.get(posicion).getIdEvento();
            String nombre_evento = entregasDia5ArrayList.get(posicion).getNombreEvento();
            cambiarEstadoMetodo(id_evento, nombre_evento);
        }
    };

    /**
     * Decides whether the tapped subject row in the event detail already has a grade for that
     * event. It then opens the add dialog preset to this subject and event, or the edit dialog for
     * the grade it found. The number of linked subjects, taken from the size of
     * asignaturaCalificacionEventos, chooses how the grade is looked up.
     */
    private final View.OnClickListener asignarCalificacion = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long idAsignatura = asignaturaCalificacionEventos.get(posicion).getIdAsignatura();
            long idEvento = asignaturaCalificacionEventos.get(posicion).getIdEvento();
            String calificacion = null;
            Long idCalificacion = null;

            // With several linked subjects the grade can sit under any of six lookup routes, tried
            // in order 1 to 6. Each id comes from the same route as its grade, and the loop stops
            // at the first route that returns a grade. If all six return null, both stay null.
            if (asignaturaCalificacionEventos.size() != 1) {
                for (int ruta = 1; ruta <= 6; ruta++) {
                    if (ruta == 1) {
                        calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta1(idEvento, idAsignatura);
                        idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionRuta1(idEvento, idAsignatura);
                    }
                    if (ruta == 2) {
                        calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta2(idEvento, idAsignatura);
                        idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionRuta2(idEvento, idAsignatura);
                    }
                    if (ruta == 3) {
                        calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta3(idEvento, idAsignatura);
                        idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionRuta3(idEvento, idAsignatura);
                    }
                    if (ruta == 4) {
                        calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta4(idEvento, idAsignatura);
                        idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionRuta4(idEvento, idAsignatura);
                    }
                    if (ruta == 5) {
                        calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta5(idEvento, idAsignatura);
                        idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionRuta5(idEvento, idAsignatura);
                    }
                    if (ruta == 6) {
                        calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta6(idEvento, idAsignatura);
                        idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionRuta6(idEvento, idAsignatura);
                    }
                    if (calificacion != null) {
                        break;
                    }
                }
            } else {
                // With a single linked subject, the grade and its id are looked up by the event
                // alone.
                calificacion = appDataBase.calificacionDao().obtenerCalificacionDeEvento(idEvento);
                idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionDeEvento(idEvento);
            }

            // A null grade opens agregarCalificacion preset to this subject and event. Otherwise
            // the Long id found alongside the grade is unboxed and passed to editarCalificacion.
            if (calificacion == null) {
                agregarCalificacion(idAsignatura, idEvento);
            } else {
                editarCalificacion(idCalificacion, idEvento);
            }
        }
    };

    /**
     * These back the part, category and subcategory spinners of the add-grade dialog. The
     * cargar...EnSpinner methods replace them, so their indices match the spinner positions. Both
     * cancel and save set them to null.
     */
    List<CategoriaCal> categoriasInterna;
    List<Subcategoria> subcategoriasInterna;
    List<Parcial> parcialesInterna;

    /**
     * The flag marks an add-grade dialog as open. The two strings mirror its typed grade and
     * percentage, so they survive recreation through onSaveInstanceState.
     */
    boolean alertaAddCalificacion = false;
    String calificacionGiro = "", porcentajeGiro = "";
    /**
     * Spinner positions from the add-grade dialog. Null means nothing has been chosen yet, and
     * agregarCalificacion then falls back to its computed default.
     */
    Integer asignaturaSeleccion = null, parcialSeleccion = null, categoriaSeleccion = null, subcategoriaSeleccion = null;

    /**
     * The detail dialog that is currently open, or null. Its cancel listener sets it back to null,
     * and the grade dialogs check it to decide whether to close the detail and show it again with
     * fresh data.
     */
    AlertDialog alertEvento;

    /**
     * Item clicks open the detail dialog for that event. The id comes from the list that backed
     * the adapter when the row was tapped.
     */
    private final View.OnClickListener abrirEventoAhora = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long idEvento = entregasAhoraArrayList.get(posicion).getId_evento();
            mostrarEvento(idEvento);
        }
    };

    private final View.OnClickListener abrirEventoHoy = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long idEvento = entregasHoyArrayList.get(posicion).getIdEvento();
            mostrarEvento(idEvento);

        }
    };

    private final View.OnClickListener abrirEventoManana = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long idEvento = entregasMananaArrayList.get(posicion).getIdEvento();
            mostrarEvento(idEvento);
        }
    };

    private final View.OnClickListener abrirEventoDia1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long idEvento = entregasDia1ArrayList.get(posicion).getIdEvento();
            mostrarEvento(idEvento);
        }
    };

    private final View.OnClickListener abrirEventoDia2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long idEvento = entregasDia2ArrayList.get(posicion).getIdEvento();
            mostrarEvento(idEvento);
        }
    };

    private final View.OnClickListener abrirEventoDia3 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long idEvento = entregasDia3ArrayList.get(posicion).getIdEvento();
            mostrarEvento(idEvento);
        }
    };

    private final View.OnClickListener abrirEventoDia4 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long idEvento = entregasDia4ArrayList.get(posicion).getIdEvento();
            mostrarEvento(idEvento);
        }
    };

    private final View.OnClickListener abrirEventoDia5 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            long idEvento = entregasDia5ArrayList.get(posicion).getIdEvento();
            mostrarEvento(idEvento);
        }
    };

    /**
     * Status of the event shown in the detail dialog. mostrarEvento loads it and cambioEstatus
     * advances it, so it is shared across that dialog's buttons much like alertEvento.
     */
    int status;
    /**
     * Rows for the detail dialog's photo strip. clickAbrirFoto indexes this list by adapter
     * position.
     */
    ArrayList<Foto> fotoArrayList;
    /**
     * Launches the Agendado screen for new or edited events. The callback registered below
     * refreshes the home lists only when that screen returns RESULT_OK.
     */
    ActivityResultLauncher<Intent> resultAgregarEditarEvento;

    /**
     * Inflates the layout, binds every view, attaches the listeners, then opens the database and
     * calls refresh. The database must exist before refresh, because every loader queries it. The
     * result launcher is registered here, before the fragment starts, which the activity-result
     * API requires.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        nScrollView = root.findViewById(R.id.nestedScrollView);

        llActual = root.findViewById(R.id.llActual);
        clEntregasDia1 = root.findViewById(R.id.clEntregasDia1);
        clEntregasDia2 = root.findViewById(R.id.clEntregasDia2);
        clEntregasDia3 = root.findViewById(R.id.clEntregasDia3);
        clEntregasDia4 = root.findViewById(R.id.clEntregasDia4);
        clEntregasDia5 = root.findViewById(R.id.clEntregasDia5);

        rvEventosAhora = root.findViewById(R.id.rvEventosAhora);
        rvHorarioHoy = root.findViewById(R.id.rvHorarioHoy);
        rvHorarioManana = root.findViewById(R.id.rvHorarioManana);
        rvHorarioProximos7Dias = root.findViewById(R.id.rvHorarioProximos7Dias);
        rvHoy = root.findViewById(R.id.rvHoy);
        rvManana = root.findViewById(R.id.rvManana);
        rvDia1 = root.findViewById(R.id.rvDia1);
        rvDia2 = root.findViewById(R.id.rvDia2);
        rvDia3 = root.findViewById(R.id.rvDia3);
        rvDia4 = root.findViewById(R.id.rvDia4);
        rvDia5 = root.findViewById(R.id.rvDia5);

        txtHorarioHoy = root.findViewById(R.id.txtHorarioHoy);
        txtHorarioManana = root.findViewById(R.id.txtHorarioManana);
        tvClaseActual = root.findViewById(R.id.tvClaseActual);
        tvHoraEntradaCActual = root.findViewById(R.id.tvHoraEntradaCActual);
        tvHoraSalidaCActual = root.findViewById(R.id.tvHoraSalidaCActual);
        tvSinEntregasHoy = root.findViewById(R.id.tvSinEntregasHoy);
        tvVerTodoHoy = root.findViewById(R.id.tvVerTodoHoy);
        tvProximaSesion = root.findViewById(R.id.tvProximaSesion);
        txtEntregar = root.findViewById(R.id.txtEntregar);
        txtNadaPorAhora = root.findViewById(R.id.txtNadaPorAhora);
        tvSinEntregasManana = root.findViewById(R.id.tvSinEntregasManana);
        tvVerTodoManana = root.findViewById(R.id.tvVerTodoManana);
        tvVerTodoDia1 = root.findViewById(R.id.tvVerTodoDia1);
        tvVerTodoDia2 = root.findViewById(R.id.tvVerTodoDia2);
        tvVerTodoDia3 = root.findViewById(R.id.tvVerTodoDia3);
        tvVerTodoDia4 = root.findViewById(R.id.tvVerTodoDia4);
        tvVerTodoDia5 = root.findViewById(R.id.tvVerTodoDia5);
        pbTiempoTranscurrido = root.findViewById(R.id.pbAcumulada);
        cbSoloPendientes = root.findViewById(R.id.cbSoloPendientes);
        clSeparadorDia1 = root.findViewById(R.id.clSeparadorDia1);
        clSeparadorDia2 = root.findViewById(R.id.clSeparadorDia2);
        clSeparadorDia3 = root.findViewById(R.id.clSeparadorDia3);
        clSeparadorDia4 = root.findViewById(R.id.clSeparadorDia4);
        clSeparadorDia5 = root.findViewById(R.id.clSeparadorDia5);
        tvDia1 = root.findViewById(R.id.tvDia1);
        tvDia2 = root.findViewById(R.id.tvDia2);
        tvDia3 = root.findViewById(R.id.tvDia3);
        tvDia4 = root.findViewById(R.id.tvDia4);
        tvDia5 = root.findViewById(R.id.tvDia5);
        txtEntregarDia1 = root.findViewById(R.id.txtEntregarDia1);
        txtEntregarDia2 = root.findViewById(R.id.txtEntregarDia2);
        txtEntregarDia3 = root.findViewById(R.id.txtEntregarDia3);
        txtEntregarDia4 = root.findViewById(R.id.txtEntregarDia4);
        txtEntregarDia5 = root.findViewById(R.id.txtEntregarDia5);
        tvFechaLetra_1 = root.findViewById(R.id.tvFechaLetra_1);
        tvFechaLetra_2 = root.findViewById(R.id.tvFechaLetra_2);
        tvFechaLetraD1 = root.findViewById(R.id.tvFechaLetraD1);
        tvFechaLetraD2 = root.findViewById(R.id.tvFechaLetraD2);
        tvFechaLetraD3 = root.findViewById(R.id.tvFechaLetraD3);
        tvFechaLetraD4 = root.findViewById(R.id.tvFechaLetraD4);
        tvFechaLetraD5 = root.findViewById(R.id.tvFechaLetraD5);
        fabAgregar = root.findViewById(R.id.fabAgregar);

        // The saved filter is applied before its change listener is attached further down. This
        // setChecked therefore neither writes the setting again nor triggers a refresh.
        boolean soloPendientes = MisAjustes.soloPendientes(requireContext());
        cbSoloPendientes.setChecked(soloPendientes);

        // Each "see all" link reloads only its own section with 0, which cargacionFor treats as no
        // limit. refresh passes 4, which caps each list at five rows.
        tvVerTodoHoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarEntregasDeHoy(0);
            }
        });

        tvVerTodoManana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarEntregasDeManana(0);
            }
        });

        tvVerTodoDia1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarEntregasDia1(0);
            }
        });

        tvVerTodoDia2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarEntregasDia2(0);
            }
        });

        tvVerTodoDia3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarEntregasDia3(0);
            }
        });

        tvVerTodoDia4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarEntregasDia4(0);
            }
        });

        tvVerTodoDia5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarEntregasDia5(0);
            }
        });

        // Absences are offered only on a day that is not a holiday, inside the semester dates,
        // with at least one class in today's schedule. Grades are offered when the current
        // semester has at least one subject. Photo folders and tasks are always offered.
        fabAgregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean mostrarFaltas = false, mostrarCalificaciones = false;

                // A holiday or a date outside the semester hides the absence option even on a
                // weekday that has classes.
                boolean diaFestivo = Calcular.diaFestivo(requireContext(), appDataBase, FechaDate.fechaX_yyyyMMdd(0));
                if (diaFestivo || !semestreTranscurriendo()) {
                    mostrarFaltas = false;
                } else {
                    long idSemestre = MisAjustes.getSemestreActual(requireContext());
                    List<HoraDeClases> horario = appDataBase.diaDeClaseDao().obtenerHorarioDelDia(idSemestre, numeroDeDia(0));
                    if (!horario.isEmpty()) {
                        mostrarFaltas = true;
                    }
                }

                long idSemestre = MisAjustes.getSemestreActual(requireContext());
                if (appDataBase.asignaturaDao().numeroDeAsignaturas(idSemestre) != 0) {
                    mostrarCalificaciones = true;
                }

                nuevoMenuCrear(mostrarFaltas, mostrarCalificaciones);

            }
        });

        // canScrollVertically(-1) is true once the view has scrolled away from the top. The
        // activity receives that value to set its bar color.
        nScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                ((MainActivity) requireActivity()).setBarColor(nScrollView.canScrollVertically(-1));
            }
        });

        // Saves the new filter value, then rebuilds every section. Only the loaders for two to six
        // days ahead read the checkbox.
        cbSoloPendientes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MisAjustes.setSoloPendientes(b, requireContext());
                refresh();
            }
        });

        // The database must be opened before the first refresh, since every loader queries it.
        inicializarBaseDeDatos();
        refresh();

        // A canceled or failed return from Agendado leaves the lists as they are. RESULT_OK
        // rebuilds them so a new or edited event appears.
        resultAgregarEditarEvento = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    refresh();
                }
            }
        });

        return root;
    }

    /**
     * Shows the add menu as a dialog pinned to the bottom of the screen. An option whose flag is
     * false is set to GONE, so it takes no space. Every visible option first cancels the menu and
     * then starts its own flow.
     */
    private void nuevoMenuCrear(boolean mostrarFaltas, boolean mostrarCalificaciones) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomDialog);
        View vista = getLayoutInflater().inflate(R.layout.alert_menu_agregar_home, null);
        builder.setView(vista);
        AlertDialog alertDialog = builder.create();

        LinearLayout llAddFalta = vista.findViewById(R.id.llAddFalta);
        LinearLayout llAddCalificacion = vista.findViewById(R.id.llAddCalificacion);
        LinearLayout llAddCarpetaFotos = vista.findViewById(R.id.llAddCarpetaFotos);
        LinearLayout llAddTareaConFoto = vista.findViewById(R.id.llAddTareaConFoto);
        LinearLayout llAddTarea = vista.findViewById(R.id.llAddTarea);

        if (mostrarFaltas) {
            llAddFalta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.cancel();
                    agregarFalta();
                }
            });
        } else {
            llAddFalta.setVisibility(View.GONE);
        }

        if (mostrarCalificaciones) {
            llAddCalificacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.cancel();
                    agregarCalificacion(null, null);
                }
            });
        } else {
            llAddCalificacion.setVisibility(View.GONE);
        }


        // The folder and task options do not depend on the flags and are always wired.
        llAddCarpetaFotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                crearCarpetaDeFotos();
            }
        });

        // Differs from the plain task option only by the extra "foto" set to true. Both pass
        // categoria 1, which mostrarEvento later shows with the colorTareas background.
        llAddTareaConFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                Intent i = new Intent(requireContext(), Agendado.class);
                i.putExtra("titulo", getString(R.string.add_tarea));
                i.putExtra("categoria", 1);
                i.putExtra("foto", true);
                resultAgregarEditarEvento.launch(i);
            }
        });

        llAddTarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                Intent i = new Intent(requireContext(), Agendado.class);
                i.putExtra("titulo", getString(R.string.add_tarea));
                i.putExtra("categoria", 1);
                resultAgregarEditarEvento.launch(i);
            }
        });

        // Copies the current window attributes so that only the gravity and the vertical margin
        // change. WindowManager measures verticalMargin as a fraction of the screen height.
        Window window = alertDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(window.getAttributes());
            wlp.gravity = Gravity.BOTTOM;
            wlp.verticalMargin = 0.12f;
            window.setAttributes(wlp);
        }

        alertDialog.show();
    }

    /**
     * Lists today's classes that have no absence recorded for today's date, each with its
     * attendance percentage and remaining absences. Accepting inserts one absence dated today for
     * every checked subject. If every class already has one, the dialog is shown, cancelled at
     * once, and a toast explains why.
     */
    private void agregarFalta() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getString(R.string.add_falta));
        View vista = getLayoutInflater().inflate(R.layout.alert_agregar_falta, null);
        RecyclerView rvAsignaturas = vista.findViewById(R.id.rvAsignaturas);

        long semestre = MisAjustes.getSemestreActual(requireContext());
        // numeroDeDia(0) is today's Calendar weekday, where 1 is Sunday and 7 is Saturday, as the
        // schedule query expects.
        List<HoraDeClases> listaCompletaClases = appDataBase.diaDeClaseDao().obtenerHorarioDelDia(semestre, numeroDeDia(0));
        ArrayList<AsignaturaAsistencia> asignaturaAsistenciaArrayList = new ArrayList<>();

        Semestre semestre1 = appDataBase.semestreDao().obtenerSemestre(semestre);
        String inicioSemestre = semestre1.getFechaInicio();
        String terminoSemestre = semestre1.getFechaFin();

        // These two TextViews are never shown. datosAsistencia writes into them, and their text is
        // copied into each item. They are cleared for every subject so that a subject skipped by
        // the date check below gets empty values instead of the previous subject's.
        TextView sPorcentaje = new TextView(requireContext());
        TextView sFaltasDisponibles = new TextView(requireContext());

        for (int n = 0; n < listaCompletaClases.size(); n++) {
            long idAsignatura = listaCompletaClases.get(n).get_id();

            // get_id of a schedule row is used as the subject id here, both for the absence check
            // and for the inserted Falta.
            if (noExisteFalta(idAsignatura)) {

                AsignaturaAsistencia asignaturaAsistencia = new AsignaturaAsistencia();
                asignaturaAsistencia.setIdAsignatura(idAsignatura);
                asignaturaAsistencia.setNombre(listaCompletaClases.get(n).getNombre());

                sPorcentaje.setText("");
                sFaltasDisponibles.setText("");

                if (inicioSemestre != null && terminoSemestre != null) {

                    datosAsistencia(idAsignatura, inicioSemestre, terminoSemestre, sPorcentaje, sFaltasDisponibles);

                }

                asignaturaAsistencia.setPorcentajeAsistencia(sPorcentaje.getText().toString());
                asignaturaAsistencia.setFaltasDisponibles(sFaltasDisponibles.getText().toString());

                asignaturaAsistencia.setChecked(false);
                asignaturaAsistenciaArrayList.add(asignaturaAsistencia);
            }
        }

        AddFaltaAdapter addFaltAdapter = new AddFaltaAdapter(asignaturaAsistenciaArrayList, requireContext());
        rvAsignaturas.setLayoutManager(new LinearLayoutManager(requireContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(requireContext(), R.drawable.schedule_linea_divisora)));
        rvAsignaturas.addItemDecoration(itemDecoration);
        rvAsignaturas.setAdapter(addFaltAdapter);

        // Only checked rows are inserted, each with today's date in yyyyMMdd form. Unchecked rows
        // and the negative button change nothing.
        builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                for (int x = 0; x < asignaturaAsistenciaArrayList.size(); x++) {
                    if (asignaturaAsistenciaArrayList.get(x).isChecked()) {
                        Falta falta = new Falta();
                        falta.setFecha(FechaDate.fechaActual_yyyyMMdd());
                        falta.setId_asignatura_fal(asignaturaAsistenciaArrayList.get(x).getIdAsignatura());
                        appDataBase.faltaDao().insertarFalta(falta);
                    }
                }
            }
        });

        builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.setView(vista);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The dialog is shown before the empty check, so with no eligible class it flashes briefly
        // and is cancelled right after the toast is raised.
        if (asignaturaAsistenciaArrayList.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.todas_las_faltas_registradas), Toast.LENGTH_SHORT).show();
            alertDialog.cancel();
        }
    }

    /**
     * Asks for a folder name and shows the full target path below the photo root as the user
     * types. A non-empty name starts NuevaCarpetaFotos and closes the dialog. An empty name keeps
     * the dialog open and shows an error.
     */
    private void crearCarpetaDeFotos() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getString(R.string.carpeta_fotos));
        View view = getLayoutInflater().inflate(R.layout.activity_nueva_carpeta_fotos, null);
        EditText etNombreCarpeta = view.findViewById(R.id.etNombreCarpeta);
        final TextView tvUbicacionCarpeta = view.findViewById(R.id.tvUbicacionCarpeta);

        tvUbicacionCarpeta.setText(getString(R.string.ubicacion_fotos) + "\n" + RutaFoto.rutaImagen(requireContext()) + "/");

        etNombreCarpeta.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = getString(R.string.ubicacion_fotos) + "\n" + RutaFoto.rutaImagen(requireContext()) + "/" + etNombreCarpeta.getText().toString();
                tvUbicacionCarpeta.setText(s);
            }
        });

        // This placeholder gives the dialog a positive button. Its real listener is set after
        // show(), below.
        builder.setPositiveButton(getString(R.string.crear_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Teclado.mostrar(requireContext(), etNombreCarpeta, 150);

        // AlertDialog returns its buttons only after show(). A listener set on the button directly
        // also does not dismiss the dialog by itself, which lets an empty name keep it open.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!etNombreCarpeta.getText().toString().equals("")) {
                    Intent i = new Intent(requireContext(), NuevaCarpetaFotos.class);
                    // The name is passed with a leading "/" so it can be appended straight to a
                    // base path.
                    i.putExtra("nombreCarpeta", "/" + etNombreCarpeta.getText().toString());
                    startActivity(i);
                    alertDialog.cancel();
                } else {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.fh_name_carpeta), requireContext());
                }
            }
        });
    }

    /**
     * Builds the add-grade dialog with cascading spinners. The subject spinner comes first. It
     * then shows parts if the subject has any, otherwise the subject's own categories, and a
     * chosen category reveals its subcategories. IdAsignaturaDestino preselects a subject, and
     * idEvento links the grade to an event. Both are null when opened from the add menu, which
     * preselects claseActual instead.
     */
    private void agregarCalificacion(Long IdAsignaturaDestino, final Long idEvento) {

        // Set while the dialog is open so that onSaveInstanceState can keep the typed values and
        // spinner positions.
        alertaAddCalificacion = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Not cancelable by back or outside taps, so the shared fields are reset only by the
        // cancel and save buttons.
        builder.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);
        TextView tvTitulo = view.findViewById(R.id.tv_titulo);
        EditText etCalificacion = view.findViewById(R.id.et_porcentajeFaltas);
        EditText etPorcentaje = view.findViewById(R.id.et_porcentaje);
        EditText etNombre = view.findViewById(R.id.et_nombre);
        EditText etApellidos = view.findViewById(R.id.et_Apellidos);
        final TextView txtNombre = view.findViewById(R.id.txtNombre);
        final TextView txtApellidos = view.findViewById(R.id.txtApellidos);
        final TextView txtParcial = view.findViewById(R.id.txtParcial);
        final TextView txtCategoria = view.findViewById(R.id.txtCategoria);
        final TextView txtSubcategoria = view.findViewById(R.id.txtSubcategoria);
        LinearLayout llSpinnerP = view.findViewById(R.id.ll_SpinnerP);
        LinearLayout ll_SpinnerC = view.findViewById(R.id.ll_SpinnerC);
        LinearLayout ll_SpinnerP = llSpinnerP;
        LinearLayout ll_SpinnerS = view.findViewById(R.id.ll_SpinnerS);
        TextView tvEliminar = view.findViewById(R.id.btn_eliminar);
        TextView tvCancelar = view.findViewById(R.id.btn_cancelar);
        TextView tvGuardar = view.findViewById(R.id.btn_guardar);
        final Spinner sAsignaturas2 = view.findViewById(R.id.sAsignaturas);
        final Spinner sParcial = view.findViewById(R.id.sParcial);
        final Spinner sCategoria = view.findViewById(R.id.sCategoria);
        final Spinner sSubcategoria = view.findViewById(R.id.sSubcategoria);

        etCalificacion.requestFocus();

        txtParcial.setText(Palabras.palabraSingularContiene(requireContext()));
        tvTitulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAgregarCalificacion));
        tvTitulo.setText(getString(R.string.add_calificacion));
        tvEliminar.setVisibility(View.GONE);
        // These fields start empty and hold earlier text only after a recreation restored them.
        etCalificacion.setText(calificacionGiro);
        etPorcentaje.setText(porcentajeGiro);

        // The name fields stay visible only when no subject was given.
        if (IdAsignaturaDestino != null) {
            txtNombre.setVisibility(View.GONE);
            txtApellidos.setVisibility(View.GONE);
            etNombre.setVisibility(View.GONE);
            etApellidos.setVisibility(View.GONE);
        }

        etCalificacion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calificacionGiro = etCalificacion.getText().toString();
            }
        });

        etPorcentaje.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                porcentajeGiro = etPorcentaje.getText().toString();
            }
        });

        // Subjects of the current semester in name order. The spinner array is built from this
        // list in the same order, so a spinner position indexes this list directly.
        List<Asignatura> asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre(MisAjustes.getSemestreActual(requireContext()));
        final int numeroAsignaturas = asignaturaList.size();
        String[] arrayAsignaturasSpinner = new String[numeroAsignaturas];

        // Defaults to the first subject. A subject whose id equals the requested one, or when none
        // was requested the class in progress, overrides the default. If several matched, the last
        // would win.
        int posicionInicial = 0;
        for (int i = 0; i <= numeroAsignaturas - 1; i++) {
            arrayAsignaturasSpinner[i] = asignaturaList.get(i).getNombre();

            if (IdAsignaturaDestino != null) {
                if (asignaturaList.get(i).getId_asignatura().equals(IdAsignaturaDestino)) {
                    posicionInicial = i;
                }
            } else {
                if (claseActual != null) {
                    if (asignaturaList.get(i).getId_asignatura().equals(claseActual.get_id())) {
                        posicionInicial = i;
                    }
                }
            }
        }

        sAsignaturas2.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, arrayAsignaturasSpinner));

        // A position restored from before recreation wins over the computed default. The first
        // computed position is also stored so it survives a later recreation.
        if (asignaturaSeleccion == null) {
            sAsignaturas2.setSelection(posicionInicial);
            asignaturaSeleccion = posicionInicial;
        } else {
            sAsignaturas2.setSelection(asignaturaSeleccion);
        }

        // Picking a subject hides and clears every lower level, then shows one next level from the
        // database. Parts take precedence over subject-level categories, so categories of a
        // subject that has parts are reached only through a part.
        sAsignaturas2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                asignaturaSeleccion = i;

                txtParcial.setVisibility(View.GONE);
                txtCategoria.setVisibility(View.GONE);
                txtSubcategoria.setVisibility(View.GONE);
                ll_SpinnerP.setVisibility(View.GONE);
                ll_SpinnerC.setVisibility(View.GONE);
                ll_SpinnerS.setVisibility(View.GONE);
                sParcial.setAdapter(null);
                sCategoria.setAdapter(null);
                sSubcategoria.setAdapter(null);

                // Reads the position from the spinner rather than from i. Both refer to the same
                // row of asignaturaList.
                long id_Asignatura = asignaturaList.get(sAsignaturas2.getSelectedItemPosition()).getId_asignatura();
                int cantParciales = numeroDeParciales(id_Asignatura, appDataBase);
                int cantCategoriasAsignatura = numeroDeCategoriasEnAsignatura(id_Asignatura, appDataBase);

                if (cantParciales != 0) {
                    cargarParcialesEnSpinner(sParcial, appDataBase, id_Asignatura);
                    txtParcial.setVisibility(View.VISIBLE);
                    ll_SpinnerP.setVisibility(View.VISIBLE);
                } else if (cantCategoriasAsignatura != 0) {
                    cargarCategoriasEnSpinnerDeAsignatura(sCategoria, appDataBase, id_Asignatura);
                    txtCategoria.setVisibility(View.VISIBLE);
                    ll_SpinnerC.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Builds the first cascade right away for the preselected subject and applies any restored
        // positions. The categories and subcategories loaded here come from the first part and the
        // first category, index 0 of the lists just loaded.
        long id_Asignatura = asignaturaList.get(sAsignaturas2.getSelectedItemPosition()).getId_asignatura();
        int cantParciales = numeroDeParciales(id_Asignatura, appDataBase);
        int cantCategoriasAsignatura = numeroDeCategoriasEnAsignatura(id_Asignatura, appDataBase);

        if (cantParciales != 0) {
            cargarParcialesEnSpinner(sParcial, appDataBase, id_Asignatura);
            if (parcialSeleccion != null)
                sParcial.setSelection(parcialSeleccion);
            txtParcial.setVisibility(View.VISIBLE);
            ll_SpinnerP.setVisibility(View.VISIBLE);

            long idParcial = parcialesInterna.get(0).getId_parcial();
            int cantCategoriasParciales = numeroDeCategoriasEnParcial(idParcial, appDataBase);
            if (cantCategoriasParciales != 0) {
                cargarCategoriasEnSpinner(sCategoria, appDataBase, idParcial);
                if (categoriaSeleccion != null)
                    sCategoria.setSelection(categoriaSeleccion);
                txtCategoria.setVisibility(View.VISIBLE);
                ll_SpinnerC.setVisibility(View.VISIBLE);

                long idCategoria = categoriasInterna.get(0).getId_categoria_cal();
                int cantSubcategorias = numeroDeSubcategoriasEnCategoria(idCategoria, appDataBase);
                if (cantSubcategorias != 0) {
                    cargarSubcategoriasEnSpinner(sSubcategoria, appDataBase, idCategoria);
                    if (subcategoriaSeleccion != null)
                        sSubcategoria.setSelection(subcategoriaSeleccion);
                    txtSubcategoria.setVisibility(View.VISIBLE);
                    ll_SpinnerS.setVisibility(View.VISIBLE);
                }
            }
        } else if (cantCategoriasAsignatura != 0) {
            cargarCategoriasEnSpinnerDeAsignatura(sCategoria, appDataBase, id_Asignatura);
            if (categoriaSeleccion != null)
                sCategoria.setSelection(categoriaSeleccion);
            txtCategoria.setVisibility(View.VISIBLE);
            ll_SpinnerC.setVisibility(View.VISIBLE);

            long idCategoria = categoriasInterna.get(0).getId_categoria_cal();
            int cantSubcategorias = numeroDeSubcategoriasEnCategoria(idCategoria, appDataBase);
            if (cantSubcategorias != 0) {
                cargarSubcategoriasEnSpinner(sSubcategoria, appDataBase, idCategoria);
                if (subcategoriaSeleccion != null)
                    sSubcategoria.setSelection(subcategoriaSeleccion);
                txtSubcategoria.setVisibility(View.VISIBLE);
                ll_SpinnerS.setVisibility(View.VISIBLE);
            }
        }

        // Changing the part records its position, clears the category and subcategory levels, and
        // loads the categories of the chosen part if it has any.
        sParcial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                parcialSeleccion = i;

                txtCategoria.setVisibility(View.GONE);
                txtSubcategoria.setVisibility(View.GONE);
                ll_SpinnerC.setVisibility(View.GONE);
                ll_SpinnerS.setVisibility(View.GONE);
                sCategoria.setAdapter(null);
                sSubcategoria.setAdapter(null);

                long idParcial = parcialesInterna.get(sParcial.getSelectedItemPosition()).getId_parcial();

                int cantCategoriasParciales = numeroDeCategoriasEnParcial(idParcial, appDataBase);
                if (cantCategoriasParciales != 0) {
                    cargarCategoriasEnSpinner(sCategoria, appDataBase, idParcial);
                    txtCategoria.setVisibility(View.VISIBLE);
                    ll_SpinnerC.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Changing the category records its position and loads its subcategories when there are
        // any. Otherwise the subcategory spinner is left with no adapter, which the save step
        // reads as "no subcategory level".
        sCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                categoriaSeleccion = i;

                txtSubcategoria.setVisibility(View.GONE);
                ll_SpinnerS.setVisibility(View.GONE);
                sSubcategoria.setAdapter(null);

                long id_categoria_cal = categoriasInterna.get(sCategoria.getSelectedItemPosition()).getId_categoria_cal();

                int cantSubcategorias = numeroDeSubcategoriasEnCategoria(id_categoria_cal, appDataBase);
                if (cantSubcategorias != 0) {
                    cargarSubcategoriasEnSpinner(sSubcategoria, appDataBase, id_categoria_cal);
                    txtSubcategoria.setVisibility(View.VISIBLE);
                    ll_SpinnerS.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The deepest level only records its position. It has nothing below it to rebuild.
        sSubcategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                subcategoriaSeleccion = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        builder.setView(view);
        AlertDialog alertDialog = builder.create();

        // Cancel resets every shared field to its initial value, so the next dialog starts empty
        // instead of restoring this one.
        tvCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parcialesInterna = null;
                categoriasInterna = null;
                subcategoriasInterna = null;
                alertaAddCalificacion = false;
                calificacionGiro = "";
                porcentajeGiro = "";
                asignaturaSeleccion = null;
                parcialSeleccion = null;
                categoriaSeleccion = null;
                subcategoriaSeleccion = null;
                alertDialog.cancel();
            }
        });

        final AlertDialog alertCalificacion = alertDialog;
        // The order is: grade validation, percentage validation, link to the deepest chosen level,
        // then the insert. An error dialog is shown for each invalid value. Its button runs only
        // after this handler has returned, so any value marked invalid here keeps the grade dialog
        // open for correction.
        tvGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String calificacionTexto = etCalificacion.getText().toString();

                if (calificacionTexto.equals("")) {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_calificacion), requireContext());
                } else {

                    // A one-element array lets the anonymous listeners write the flag, since Java
                    // lambdas and inner classes capture only effectively final locals.
                    final boolean[] cerrar = {true};
                    Calificacion calificacion = new Calificacion();
                    String calificacionEnRango = Comprobar.calificacionEnRango(requireContext(), calificacionTexto);

                    // Comprobar reports one of three strings. "bien" stores the text as the grade.
                    // "fueraDeRango" shows the configured minimum and maximum and offers a
                    // shortcut to the settings screen. "desconocido" shows a generic invalid-grade
                    // message.
                    switch (calificacionEnRango) {
                        case "fueraDeRango":
                            cerrar[0] = false;
                            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                            builder.setCancelable(false);
                            builder.setTitle(getString(R.string.error));

                            String minimo = Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
                            String maximo = Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));
                            builder.setMessage(getString(R.string.rango_calificacion_p1) + minimo + getString(R.string.rango_calificacion_p2) + maximo + getString(R.string.rango_calificacion_p3));
                            builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    cerrar[0] = true;
                                }
                            });
                            builder.setNeutralButton(getString(R.string.title_settings).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    cerrar[0] = true;
                                    Intent intent = new Intent(requireContext(), Configuraciones.class);
                                    startActivity(intent);
                                }
                            });

                            builder.create().show();
                            break;
                        case "desconocido":
                            cerrar[0] = false;
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                            builder2.setCancelable(false);
                            builder2.setTitle(getString(R.string.error));
                            builder2.setMessage(getString(R.string.calificacion_no_valida));
                            builder2.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    cerrar[0] = true;
                                }
                            });
                            builder2.create().show();
                            break;
                        case "bien":
                            calificacion.setCalificacion(calificacionTexto);
                            break;
                    }

                    // The stored date uses today's yyyyMMdd form, the same form the absence
                    // records use.
                    calificacion.setFechaAlmacenamiento(FechaDate.fechaActual_yyyyMMdd());

                    // A valid percentage is stored. An empty one is left unset without error. Any
                    // other text blocks saving and shows an error.
                    String porcentajeTexto = etPorcentaje.getText().toString();
                    boolean b = Comprobar.porcentajeEnRango(porcentajeTexto);
                    if (b) {
                        calificacion.setPorcentaje(porcentajeTexto);
                    } else {
                        if (!porcentajeTexto.equals("")) {
                            cerrar[0] = false;
                            AlertDialog.Builder builder3 = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                            builder3.setCancelable(false);
                            builder3.setTitle(getString(R.string.error));
                            builder3.setMessage(getString(R.string.porcentaje_no_valido));
                            builder3.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    cerrar[0] = true;
                                }
                            });
                            builder3.create().show();
                        }
                    }

                    // Checks from the deepest level upward. A subcategory adapter stores the
                    // subcategory id; otherwise the category, then the part, then the subject
                    // itself. Exactly one of these four links is set, because a level without
                    // options keeps a null adapter.
                    if (sSubcategoria.getAdapter() != null) {
                        calificacion.setId_subcategoria_cal(subcategoriasInterna.get(sSubcategoria.getSelectedItemPosition()).getId_subcategoria());
                    } else if (sCategoria.getAdapter() != null) {
                        calificacion.setId_categoria_cal_int(categoriasInterna.get(sCategoria.getSelectedItemPosition()).getId_categoria_cal());
                    } else if (sParcial.getAdapter() != null) {
                        calificacion.setId_parcial_int(parcialesInterna.get(sParcial.getSelectedItemPosition()).getId_parcial());
                    } else {
                        calificacion.setId_asignatura_int(asignaturaList.get(sAsignaturas2.getSelectedItemPosition()).getId_asignatura());
                    }

                    // An event link is added on top of the level link when the dialog was opened
                    // for an event.
                    if (idEvento != null) {
                        calificacion.setId_evento_int(idEvento);
                    }

                    // After the insert every shared field is reset, as Cancel does. If the dialog
                    // came from an event detail that is still open, the detail is cancelled and
                    // mostrarEvento is posted to run 50 ms later, so it is rebuilt showing the new
                    // grade.
                    if (cerrar[0]) {
                        appDataBase.calificacionDao().nuevaCalificacion(calificacion);
                        alertaAddCalificacion = false;
                        calificacionGiro = "";
                        porcentajeGiro = "";
                        asignaturaSeleccion = null;
                        parcialSeleccion = null;
                        categoriaSeleccion = null;
                        subcategoriaSeleccion = null;
                        parcialesInterna = null;
                        categoriasInterna = null;
                        subcategoriasInterna = null;
                        alertCalificacion.cancel();
                        if (idEvento != null && alertEvento != null) {
                            alertEvento.cancel();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mostrarEvento(idEvento);
                                }
                            }, 50);
                        }
                    }
                }
            }
        });

        alertCalificacion.show();
        Teclado.mostrar(requireContext(), etCalificacion, 250);
    }

    /**
     * Fills the two TextViews with the attendance percentage up to today and the number of
     * absences still allowed. The counts of class days come from Calcular.numeroDeClases over the
     * subject's weekdays, minus the suspended days it reports. The allowance follows the subject's
     * absence system: 1 means a percentage of classes, anything else a fixed count.
     */
    private void datosAsistencia(long id_asignatura, String fechaDeInicio, String fechaDeTermino, TextView sPorcentaje, TextView sFaltasDisponibles) {
        // Cantidad de faltas
        int numeroDeFaltas = appDataBase.faltaDao().numeroDeFaltas(id_asignatura);

        // Calcular porcentaje de asistencia
        // Obtener la lista de días de clases de la asignatura
        List<Integer> listaDeDiasDeClases = appDataBase.diaDeClaseDao().obtenerDiasDeClase(id_asignatura);

        // Calcular el numero de clases tomando en consideración los días festivos
        int diasSuspendidosHastaHoy = Calcular.suspensionesDeClases(requireContext(), listaDeDiasDeClases, 1);  // Días suspendido hasta hoy
        int diasSuspendidosHastaFinSemestre = Calcular.suspensionesDeClases(requireContext(), listaDeDiasDeClases, 2); // Días suspendidos hasta el final del semestre
        int ClasesParaElFinDelSemestre = Calcular.numeroDeClases(fechaDeInicio, fechaDeTermino, listaDeDiasDeClases) - diasSuspendidosHastaHoy;  // Clases para el final del semestre tomando en cuenta los días suspendidos.
        // Classes held so far are the semester's classes minus the classes still ahead from today.
        // Example: 40 semester classes with 2 suspended gives 38. If 25 classes remain from today
        // with 3 suspended, 22 are ahead, so clasesHastaHoy is 38 - 22 = 16.
        int clasesHastaHoy = ClasesParaElFinDelSemestre - (Calcular.numeroDeClases(FechaDate.fechaActual_ddMMyyyy(), fechaDeTermino, listaDeDiasDeClases) - diasSuspendidosHastaFinSemestre);

        // Obtener sistema de faltas
        int sistemaDeFaltas = appDataBase.asignaturaDao().sistemaDeFaltas(id_asignatura);
        // Restringuir asistencia
        float restringir = appDataBase.asignaturaDao().maximoDeFaltas(id_asignatura);

        // Ganerar porcentaje y calcular número de faltas disponibles
        if (sistemaDeFaltas == 1) {
            // %
            int faltasDisponibles = (int) (ClasesParaElFinDelSemestre * ((100 - restringir) / 100) - numeroDeFaltas);
            // Percentage example: restringir 80 with 38 classes gives 38 × 0.20 = 7.6. Minus 3
            // absences that is 4.6, truncated by the int cast to 4. A result below zero is shown
            // as 0.
            if (faltasDisponibles < 0) {
                faltasDisponibles = 0;
            }
            sFaltasDisponibles.setText(String.valueOf(faltasDisponibles));
        } else {
            // Número
            int faltasDisponibles = (int) restringir - numeroDeFaltas;
            // Fixed-count example: restringir 5 with 3 absences shows 2. Having more absences than
            // allowed shows 0 instead of a negative number.
            sFaltasDisponibles.setText(String.valueOf(Math.max(faltasDisponibles, 0)));
        }

        // No classes held yet would mean dividing by zero, so the percentage is left empty.
        // Example: 16 classes held and 3 absences gives 13 / 16 × 100 = 81.25, shown as 81.
        if (clasesHastaHoy != 0) {
            float porcentaje = (float) (clasesHastaHoy - numeroDeFaltas) / clasesHastaHoy * 100.0f;
            if (porcentaje < 0) {
                porcentaje = 0;
            }
            sPorcentaje.setText(String.valueOf((int) porcentaje));
        } else {
            sPorcentaje.setText("");
        }

    }

    /**
     * Edits the grade text and percentage of an existing record. The subject, part and category
     * chooser is hidden because this dialog does not change the grade's link. Saving or deleting
     * closes the dialog and, if an event detail is open, rebuilds that detail 50 ms later so it
     * shows the change.
     */
    private void editarCalificacion(final long idCalificacion, final long idEvento) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);
        TextView tvTitulo = view.findViewById(R.id.tv_titulo);
        LinearLayout llAsigParCat = view.findViewById(R.id.ll_asigParCat);
        EditText etCalificacion = view.findViewById(R.id.et_porcentajeFaltas);
        EditText etPorcentaje = view.findViewById(R.id.et_porcentaje);
        EditText etNombre = view.findViewById(R.id.et_nombre);
        EditText etApellidos = view.findViewById(R.id.et_Apellidos);
        final TextView txtNombre = view.findViewById(R.id.txtNombre);
        final TextView txtApellidos = view.findViewById(R.id.txtApellidos);
        TextView tvEliminar = view.findViewById(R.id.btn_eliminar);
        TextView tvCancelar = view.findViewById(R.id.btn_cancelar);
        TextView tvGuardar = view.findViewById(R.id.btn_guardar);

        // Loads the record once when the dialog opens. Delete later uses this object's id, and
        // save uses the idCalificacion parameter.
        Calificacion calificacion = appDataBase.calificacionDao().obtenerCalificacion(idCalificacion);
        String calificacionTexto = calificacion.getCalificacion();
        String porcentajeTexto = calificacion.getPorcentaje();

        etCalificacion.setText(calificacionTexto);
        if (porcentajeTexto != null)
            etPorcentaje.setText(porcentajeTexto);

        tvTitulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAgregarCalificacion));
        tvTitulo.setText(getString(R.string.editar_calificacion));
        txtNombre.setVisibility(View.GONE);
        txtApellidos.setVisibility(View.GONE);
        etNombre.setVisibility(View.GONE);
        etApellidos.setVisibility(View.GONE);
        llAsigParCat.setVisibility(View.GONE);

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        tvCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        // Delete asks for confirmation first. Only the positive button removes the record, and
        // cancelling leaves both dialogs open.
        tvEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setTitle(getString(R.string.alerta));
                builder.setMessage(getString(R.string.se_borrara_calificacion));
                builder.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        appDataBase.calificacionDao().eliminarCalificacion(calificacion.getId_calificacion());
                        alertDialog.cancel();
                        if (alertEvento != null) {
                            alertEvento.cancel();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mostrarEvento(idEvento);
                                }
                            }, 50);
                        }
                    }
                });

                builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                builder.create().show();
            }
        });

        // Runs the same checks as the add dialog, but any result other than the two error strings
        // counts as a valid grade. An empty percentage is accepted here and stored as null.
        tvGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String calificacionTexto = etCalificacion.getText().toString();
                if (calificacionTexto.equals("")) {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_calificacion), requireContext());
                } else {
                    final boolean[] cerrar = {true};
                    String calificacionEnRango = Comprobar.calificacionEnRango(requireContext(), calificacionTexto);
                    if (calificacionEnRango.equals("fueraDeRango")) {
                        cerrar[0] = false;
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                        builder.setCancelable(false);
                        builder.setTitle(getString(R.string.error));

                        String minimo = Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
                        String maximo = Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));
                        builder.setMessage(getString(R.string.rango_calificacion_p1) + minimo + getString(R.string.rango_calificacion_p2) + maximo + getString(R.string.rango_calificacion_p3));
                        builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                cerrar[0] = true;
                            }
                        });
                        builder.setNeutralButton(getString(R.string.title_settings).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                cerrar[0] = true;
                                Intent intent = new Intent(requireContext(), Configuraciones.class);
                                startActivity(intent);
                            }
                        });

                        builder.create().show();

                    } else if (calificacionEnRango.equals("desconocido")) {
                        cerrar[0] = false;
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                        builder.setCancelable(false);
                        builder.setTitle(getString(R.string.error));
                        builder.setMessage(getString(R.string.calificacion_no_valida));
                        builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                cerrar[0] = true;
                            }
                        });
                        builder.create().show();
                    }

                    String porcentajeTexto = etPorcentaje.getText().toString();
                    // An empty branch is taken for a valid or empty percentage. Only other text
                    // shows the error and keeps the dialog open.
                    if (Comprobar.porcentajeEnRango(porcentajeTexto) || porcentajeTexto.equals("")) {

                    } else {
                        cerrar[0] = false;
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                        builder.setCancelable(false);
                        builder.setTitle(getString(R.string.error));
                        builder.setMessage(getString(R.string.porcentaje_no_valido));
                        builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                cerrar[0] = true;
                            }
                        });
                        builder.create().show();
                    }

                    // The grade and the percentage are written with two separate updates. An empty
                    // percentage is turned into null first, which clears any stored value.
                    if (cerrar[0]) {
                        alertDialog.cancel();
                        appDataBase.calificacionDao().actualizarCalificacion(etCalificacion.getText().toString(), idCalificacion);
                        if (porcentajeTexto.equals(""))
                            porcentajeTexto = null;
                        appDataBase.calificacionDao().actualizarPorcentaje(porcentajeTexto, idCalificacion);

                        if (alertEvento != null) {
                            alertEvento.cancel();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mostrarEvento(idEvento);
                                }
                            }, 50);
                        }
                    }

                }

            }
        });

        alertDialog.show();
    }

    /**
     * These counts decide which spinner levels the add-grade dialog shows. A count of 0 keeps that
     * level hidden and its adapter null.
     */
    private int numeroDeParciales(long id_asignatura, AppDataBase appDataBase) {
        return appDataBase.parcialDao().numeroDeParciales(id_asignatura);
    }

    private int numeroDeCategoriasEnAsignatura(long id_asignatura, AppDataBase appDataBase) {
        return appDataBase.categoriaCalDao().numeroDeCategoriasEnAsignatura(id_asignatura);
    }

    private int numeroDeCategoriasEnParcial(long id_parcial, AppDataBase appDataBase) {
        return appDataBase.categoriaCalDao().numeroDeCategoriasEnParcial(id_parcial);
    }

    private int numeroDeSubcategoriasEnCategoria(long id_categoria_cal, AppDataBase appDataBase) {
        return appDataBase.subcategoriaDao().numeroDeSubcategoriasEnCategoria(id_categoria_cal);
    }

    /**
     * Replaces parcialesInterna and labels each entry with the singular word from Palabras
     * followed by the part number. For a word W and part 2, the label is "W 2".
     */
    private void cargarParcialesEnSpinner(Spinner sParcial, AppDataBase appDataBase, long id_asignatura) {
        parcialesInterna = appDataBase.parcialDao().cargarParciales(id_asignatura);
        final int numeroParciales = parcialesInterna.size();
        String[] arrayParcialesSpinner = new String[numeroParciales];
        for (int i = 0; i <= numeroParciales - 1; i++) {
            arrayParcialesSpinner[i] = Palabras.palabraSingularContiene(requireContext()) + " " + parcialesInterna.get(i).getNumero_parcial();
        }

        sParcial.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, arrayParcialesSpinner));
    }

    /**
     * Both category loaders write to categoriasInterna. The category spinner's positions therefore
     * index whichever list, part-level or subject-level, was loaded last.
     */
    private void cargarCategoriasEnSpinner(Spinner sCategoria, AppDataBase appDataBase, long id_parcial) {
        categoriasInterna = appDataBase.categoriaCalDao().cargarCategoriasDeParcial(id_parcial);
        final int numeroCategorias = categoriasInterna.size();
        String[] arrayCategoriasSpinner = new String[numeroCategorias];
        for (int i = 0; i <= numeroCategorias - 1; i++) {
            arrayCategoriasSpinner[i] = categoriasInterna.get(i).getNombre();
        }
        sCategoria.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, arrayCategoriasSpinner));
    }

    /**
     * Loads categories attached directly to the subject. This is used only when the subject has no
     * parts.
     */
    private void cargarCategoriasEnSpinnerDeAsignatura(Spinner sCategoria, AppDataBase appDataBase, long id_asignatura) {
        categoriasInterna = appDataBase.categoriaCalDao().cargarCategoriasDeAsignatura(id_asignatura);
        final int numeroCategorias = categoriasInterna.size();
        String[] arrayCategoriasDeAsignaturaSpinner = new String[numeroCategorias];
        for (int i = 0; i <= numeroCategorias - 1; i++) {
            arrayCategoriasDeAsignaturaSpinner[i] = categoriasInterna.get(i).getNombre();
        }
        sCategoria.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, arrayCategoriasDeAsignaturaSpinner));
    }

    /**
     * Replaces subcategoriasInterna, whose indices the save step reads through the subcategory
     * spinner's selected position.
     */
    private void cargarSubcategoriasEnSpinner(Spinner sSubcategoria, AppDataBase appDataBase, long id_categoria_cal) {
        subcategoriasInterna = appDataBase.subcategoriaDao().cargarSubcategoriasDeCategoria(id_categoria_cal);
        final int numeroSubcategorias = subcategoriasInterna.size();
        String[] arraySubcategoriasSpinner = new String[numeroSubcategorias];
        for (int i = 0; i <= numeroSubcategorias - 1; i++) {
            arraySubcategoriasSpinner[i] = subcategoriasInterna.get(i).getNombre();
        }
        sSubcategoria.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, arraySubcategoriasSpinner));
    }

    /**
     * True when the subject has no absence recorded for today's yyyyMMdd date. agregarFalta uses
     * it so the same class cannot get a second absence on one day.
     */
    private boolean noExisteFalta(long id) {
        int numeroDeFaltas = appDataBase.faltaDao().existeFalta(id, FechaDate.fechaActual_yyyyMMdd());
        return numeroDeFaltas == 0;
    }

    /**
     * Builds a new Room instance each time onCreateView runs. allowMainThreadQueries lets the
     * synchronous DAO calls throughout this class run on the UI thread.
     */
    private void inicializarBaseDeDatos() {
        appDataBase = Room.databaseBuilder(requireContext(), AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * cargarClaseActual sets these three views only in some branches. Resetting them first keeps a
     * previous class's progress, event list or empty message from staying on screen.
     */
    private void estadoInicial() {
        pbTiempoTranscurrido.setProgress(0);
        rvEventosAhora.setAdapter(null);
        txtNadaPorAhora.setVisibility(View.GONE);
    }

    /**
     * The order matters. cargarHorarioHoy sets claseActual before cargarClaseActual reads it.
     * Every list loader gets 4, so each list starts capped at five rows until its "see all" link
     * is used.
     */
    private void refresh() {
        estadoInicial();
        cargarFechas();
        cargarHorarioHoy();
        cargarClaseActual();
        cargarEntregasDeHoy(4);
        cargarHorarioManana();
        cargarEntregasDeManana(4);
        cargarDiasSemana();
        cargarEntregasDia1(4);
        cargarEntregasDia2(4);
        cargarEntregasDia3(4);
        cargarEntregasDia4(4);
        cargarEntregasDia5(4);
    }

    /**
     * Writes the dates for today and for one through six days ahead, in the same order as the
     * sections below them.
     */
    private void cargarFechas() {
        tvFechaLetra_1.setText(Fecha.obtenerFechaLetra(requireContext(), FechaDate.fechaActual_yyyyMMdd()));
        tvFechaLetra_2.setText(Fecha.obtenerFechaLetra(requireContext(), FechaDate.fechaX_yyyyMMdd(1)));
        tvFechaLetraD1.setText(Fecha.obtenerFechaLetra(requireContext(), FechaDate.fechaX_yyyyMMdd(2)));
        tvFechaLetraD2.setText(Fecha.obtenerFechaLetra(requireContext(), FechaDate.fechaX_yyyyMMdd(3)));
        tvFechaLetraD3.setText(Fecha.obtenerFechaLetra(requireContext(), FechaDate.fechaX_yyyyMMdd(4)));
        tvFechaLetraD4.setText(Fecha.obtenerFechaLetra(requireContext(), FechaDate.fechaX_yyyyMMdd(5)));
        tvFechaLetraD5.setText(Fecha.obtenerFechaLetra(requireContext(), FechaDate.fechaX_yyyyMMdd(6)));

    }

    /**
     * True when today falls within the semester's start and end dates, both inclusive. It is also
     * true when either date is missing.
     */
    private boolean semestreTranscurriendo() {
        long idSemestre = MisAjustes.getSemestreActual(requireContext());
        Semestre semestre = appDataBase.semestreDao().obtenerSemestre(idSemestre);
        String inicio = semestre.getFechaInicio();
        String fin = semestre.getFechaFin();
        boolean transcurriendo = true;

        if (inicio != null && fin != null) {
            // Formato de fecha
            SimpleDateFormat sdfOriginal = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // The current moment is formatted and parsed back, which drops the time of day. Today
            // then compares as midnight, so on the start day it is not "before" the start.
            Date date = new Date();

            // Obtener fecha actual sin hora y en formato String
            String fechaActualS = sdfOriginal.format(date);

            // Declarar fechas en formato Date
            Date ini = null;
            Date fi = null;
            Date ac = date;

            // Convertir fecha String a fecha Date
            try {
                ini = sdfOriginal.parse(inicio);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                fi = sdfOriginal.parse(fin);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                ac = sdfOriginal.parse(fechaActualS);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Example: start 01-02-2024 and today 01-02-2024 at 10:00. Today parses to midnight,
            // which is neither before the start nor after the end, so the semester counts as
            // running.
            if (ac.before(ini) || ac.after(fi)) {
                transcurriendo = false;
            }
        }

        return transcurriendo;
    }

    /**
     * Builds today's list of classes that have not yet started and records the class in progress.
     * On a holiday the schedule is cleared, so neither appears. Times are parsed with "HH:mm" onto
     * the same epoch day, so only hours and minutes are compared.
     */
    private void cargarHorarioHoy() {
        claseActual = null;
        horarioDelDiaArrayList = new ArrayList<>();
        long semestre = MisAjustes.getSemestreActual(requireContext());
        Calendar calendar = Calendar.getInstance();
        int diaDeHoy = calendar.get(Calendar.DAY_OF_WEEK);
        List<HoraDeClases> listaHorarioDeHoy = appDataBase.diaDeClaseDao().obtenerHorarioDelDia(semestre, diaDeHoy);

        boolean diaFestivo = Calcular.diaFestivo(requireContext(), appDataBase, FechaDate.fechaX_yyyyMMdd(0));

        if (diaFestivo) {
            listaHorarioDeHoy.clear();
        }

        for (int i = 0; i < listaHorarioDeHoy.size(); i++) {
            // Example at 10:30. A 10:00–11:00 class is left out of the upcoming list but becomes
            // claseActual. A 12:00 class is added to the list.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
            Date ingreso = null;
            Date actual = null;
            String hEntrada = listaHorarioDeHoy.get(i).getHora_entrada();
            Date date = new Date();
            String horaActual = dateFormat.format(date);
            try {
                ingreso = dateFormat.parse(hEntrada);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                actual = dateFormat.parse(horaActual);
            } catch (ParseException e) {
                e.printStackTrace();
                actual = date;
            }

            // The start time is strictly after now. A class that starts exactly now is not listed
            // as upcoming, although esHoraActual already counts it as in progress.
            if (actual.before(ingreso)) {
                HoraDeClases horarioDeHoy = listaHorarioDeHoy.get(i);
                horarioDelDiaArrayList.add(horarioDeHoy);
            }

            String horaIngreso = listaHorarioDeHoy.get(i).getHora_entrada();
            String horaSalida = listaHorarioDeHoy.get(i).getHora_salida();

            // If several classes overlap the current time, the last one in the schedule order
            // becomes claseActual.
            if (esHoraActual(horaIngreso, horaSalida)) {
                claseActual = listaHorarioDeHoy.get(i);
            }
        }

        // The adapter also receives today's date, presumably for per-day display. The heading is
        // hidden when no class is left today.
        horarioHAdapter = new HorarioHAdapter(requireContext(), horarioDelDiaArrayList, FechaDate.fechaActual_yyyyMMdd());
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        rvHorarioHoy.setAdapter(horarioHAdapter);
        rvHorarioHoy.setLayoutManager(manager);
        horarioHAdapter.setOnItemClickListener(horaHoyClick);

        if (horarioDelDiaArrayList.isEmpty()) {
            txtHorarioHoy.setVisibility(View.GONE);
        } else {
            txtHorarioHoy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows tomorrow's full schedule without any time filter. It is cleared when tomorrow is a
     * holiday.
     */
    private void cargarHorarioManana() {
        horarioMananaArrayList = new ArrayList<>();
        long semestre = MisAjustes.getSemestreActual(requireContext());
        Calendar calendar = Calendar.getInstance();
        // Sábado (7) pasa a domingo (1)
        int diaDeManana = calendar.get(Calendar.DAY_OF_WEEK) % 7 + 1;
        List<HoraDeClases> listaHorarioDeManana = appDataBase.diaDeClaseDao().obtenerHorarioDelDia(semestre, diaDeManana);

        boolean diaFestivo = Calcular.diaFestivo(requireContext(), appDataBase, FechaDate.fechaX_yyyyMMdd(1));

        if (diaFestivo) {
            listaHorarioDeManana.clear();
        }

        // Copies the rows into the field list so the adapter owns a separate list from the DAO
        // result.
        horarioMananaArrayList.addAll(listaHorarioDeManana);
        horarioMananaAdapter = new HorarioHAdapter(requireContext(), horarioMananaArrayList, FechaDate.fechaX_yyyyMMdd(1));
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);

        rvHorarioManana.setAdapter(horarioMananaAdapter);
        rvHorarioManana.setLayoutManager(manager);
        horarioMananaAdapter.setOnItemClickListener(horaMananaClick);

        if (horarioMananaArrayList.isEmpty()) {
            txtHorarioManana.setVisibility(View.GONE);
        } else {
            txtHorarioManana.setVisibility(View.VISIBLE);
        }
    }

    /**
     * i from 1 to 5 adds i + 1 days. The strip therefore covers two to six days ahead, matching
     * the Dia1 to Dia5 sections, and never today or tomorrow.
     */
    private void cargarDiasSemana() {
        proximosDiasArrayList = new ArrayList<>();

        for (int i = 1; i <= 5; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, i + 1);
            proximosDiasArrayList.add(calendar);
        }

        proximos7DiasAdapter = new Proximos7DiasAdapter(proximosDiasArrayList, requireContext());
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);

        rvHorarioProximos7Dias.setAdapter(proximos7DiasAdapter);
        rvHorarioProximos7Dias.setLayoutManager(manager);
        proximos7DiasAdapter.setOnItemClickListener(fechaClick);
    }

    /**
     * Fills the current-class card with the class name, the next session, its events for today,
     * and a progress bar of elapsed minutes. With no class in progress, the card is hidden.
     */
    private void cargarClaseActual() {
        if (claseActual != null) {
            llActual.setVisibility(View.VISIBLE);
            long id_Asignatura = claseActual.get_id();
            String nombreClase = claseActual.getNombre();
            tvClaseActual.setText(nombreClase);
            List<DiaDeClase> listaDiasDeClases = appDataBase.diaDeClaseDao().obtenerHorarioDeAsignaturaPorDia(id_Asignatura);

            // A subject with a single schedule row always shows that row's weekday and start time,
            // even when that weekday is today.
            if (listaDiasDeClases.size() == 1) {
                tvProximaSesion.setText(diaDeLaSemana(listaDiasDeClases.get(0).getDia()) + " " + listaDiasDeClases.get(0).getHora_entrada());
            } else {
                // ordenDias lists the seven weekdays starting with tomorrow. The subject's first
                // row whose weekday appears earliest in that order becomes the next session. After
                // seven increments, dia has wrapped back to today's value.
                int dia = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                int[] ordenDias = new int[7];
                for (int i = 0; i < ordenDias.length; i++) {
                    dia += 1;
                    if (dia > 7) {
                        dia = 1;
                    }
                    ordenDias[i] = dia;
                }
                Integer posicionDemayor = null;
                done:
                for (int x = 0; x < ordenDias.length; x++) {
                    for (int i = 0; i < listaDiasDeClases.size(); i++) {
                        if (ordenDias[x] == listaDiasDeClases.get(i).getDia()) {
                            posicionDemayor = i;
                            break done;
                        }
                    }
                }

                String fechaLetraMod;
                // Example: today Friday (6) and the subject meets Monday (2). The difference is 2
                // − 6 = −4, so the weekday name is shown. A difference of 1, or −6 as with
                // Saturday to Sunday (1 − 7), shows the "tomorrow" text instead.
                int diffFechas = listaDiasDeClases.get(posicionDemayor).getDia() - dia;

                if (diffFechas == 1 || diffFechas == -6) {
                    fechaLetraMod = getString(R.string.manana);
                } else {
                    fechaLetraMod = diaDeLaSemana(listaDiasDeClases.get(posicionDemayor).getDia());
                }

                tvProximaSesion.setText(fechaLetraMod + " " + listaDiasDeClases.get(posicionDemayor).getHora_entrada());
            }

            // Colors from 1 to 20 use one pair of drawable helpers. Any other value is passed to
            // the home-specific helpers instead. The same test chooses the progress bar drawable
            // below.
            int color = claseActual.getColor();
            if (color > 0 && color <= 20) {
                txtEntregar.setBackground(Figuras.rectaguloSuperiorColorAsignatura(requireContext(), claseActual.getColor()));
            } else {
                txtEntregar.setBackground(Figuras.home_rectangulo_entregar(requireContext(), color));
            }

            // Lists this subject's events dated today. Item clicks open the detail dialog, and
            // long presses open the quick status dialog.
            long semestre = MisAjustes.getSemestreActual(requireContext());
            int cantEventos = appDataBase.eventoDao().numeroDeEventosFechaActual(semestre, id_Asignatura, FechaDate.fechaActual_yyyyMMdd());
            if (cantEventos != 0) {
                entregasAhoraArrayList = new ArrayList<Evento>();
                List<Evento> eventoList = appDataBase.eventoDao().obtenerEventosClaseActual(id_Asignatura, FechaDate.fechaActual_yyyyMMdd());
                entregasAhoraArrayList.addAll(eventoList);
                entregaAhoraAdapter = new EntregaAhoraAdapter(entregasAhoraArrayList);
                LinearLayoutManager manager = new LinearLayoutManager(requireContext());
                rvEventosAhora.setAdapter(entregaAhoraAdapter);
                rvEventosAhora.setLayoutManager(manager);
                entregaAhoraAdapter.setOnItemClickListener(abrirEventoAhora);
                entregaAhoraAdapter.setOnItemLongClickListener(cambiarEstadoAhora);
            } else {
                txtNadaPorAhora.setVisibility(View.VISIBLE);
            }

            if (color > 0 && color <= 20) {
                pbTiempoTranscurrido.setProgressDrawable(Figuras.progresBarInferiorTranscurridoAsignatura(requireContext(), claseActual.getColor()));
            } else {
                pbTiempoTranscurrido.setProgressDrawable(Figuras.home_progress(requireContext(), color));
            }


            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);

            String horaEntrada = claseActual.getHora_entrada();
            String horaSalida = claseActual.getHora_salida();
            Date date = new Date();
            String horaActual = dateFormat.format(date);

            Date dateEntrada = null;
            Date dateSalida = null;

            try {
                dateEntrada = dateFormat.parse(horaEntrada);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                dateSalida = dateFormat.parse(horaSalida);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                date = dateFormat.parse(horaActual);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Example: a class from 10:00 to 11:30, checked at 10:45, gives a maximum of 90 and a
            // progress of 45. Both values are whole minutes, truncated by restarHoras.
            long minutosTotalesDeClase = restarHoras(dateSalida, dateEntrada);
            long minutosTranscurridos = restarHoras(date, dateEntrada);

            pbTiempoTranscurrido.setMax((int) minutosTotalesDeClase);
            pbTiempoTranscurrido.setProgress((int) minutosTranscurridos);

            tvHoraEntradaCActual.setText(horaEntrada);
            tvHoraSalidaCActual.setText(horaSalida);
        } else {
            llActual.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the Calendar weekday, 1 for Sunday through 7 for Saturday, after adding the given
     * number of days. Example: Friday (6) plus 2 gives Sunday (1).
     */
    private int numeroDeDia(int incrementoDeDias) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, incrementoDeDias);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Converts the difference in milliseconds to whole minutes. Integer division truncates toward
     * zero, and the result is negative when the second time is after the first.
     */
    private long restarHoras(Date dateSalida, Date dateEntrada) {

        long diferenciaEnMs = dateSalida.getTime() - dateEntrada.getTime();

        long segundos = diferenciaEnMs / 1000;
        return segundos / 60;
    }

    /**
     * Uses the Calendar weekday numbering. Any value outside 1 to 6 also returns Saturday.
     */
    private String diaDeLaSemana(int i) {
        if (i == 1) {
            return getString(R.string.domingo);
        } else if (i == 2) {
            return getString(R.string.lunes);
        } else if (i == 3) {
            return getString(R.string.martes);
        } else if (i == 4) {
            return getString(R.string.miercoles);
        } else if (i == 5) {
            return getString(R.string.jueves);
        } else if (i == 6) {
            return getString(R.string.viernes);
        } else {
            return getString(R.string.sabado);
        }
    }

    /**
     * The start is inclusive and the end exclusive. For a 10:00–11:00 class, 10:00 counts as
     * current and 11:00 does not, so back-to-back classes never both match.
     */
    private boolean esHoraActual(String hEntrada, String hSalida) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        Date date = getHoraActual();
        Date dateInicio = null;
        Date dateFin = null;
        try {
            dateInicio = dateFormat.parse(hEntrada);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            dateFin = dateFormat.parse(hSalida);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        boolean resultado = false;
        if (date.after(dateInicio) || date.equals(dateInicio)) {
            if (date.before(dateFin)) {
                resultado = true;
            }
        }
        return resultado;
    }

    /**
     * Formats and parses the current time to keep only hours and minutes on the epoch day, so it
     * compares directly with the parsed class times. If parsing fails, it falls back to the full
     * current moment.
     */
    private Date getHoraActual() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        Date date = new Date();
        String horaActual = dateFormat.format(date);
        Date fecha = date;
        try {
            fecha = dateFormat.parse(horaActual);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fecha;
    }

    /**
     * Loads today's events. In capped mode it fetches the not-delivered events; with 0 it fetches
     * every event dated today. The link text is reset first, because a previous capped load may
     * have changed it.
     */
    private void cargarEntregasDeHoy(int elementosACargar) {
        tvVerTodoHoy.setVisibility(View.GONE);
        tvVerTodoHoy.setText(getString(R.string.mostrar_todo));
        entregasHoyArrayList = new ArrayList<>();
        long idSemestre = MisAjustes.getSemestreActual(requireContext());

        int numeroDeEventosHoy = appDataBase.eventoDao().numeroDePendientesHoy(idSemestre, FechaDate.fechaActual_yyyyMMdd());
        int totalDeEventosHoy = appDataBase.eventoDao().numeroDeEventosFechaX(idSemestre, FechaDate.fechaX_yyyyMMdd(0));

        // The section shows its empty message only when both counts are zero.
        if (numeroDeEventosHoy == 0 && totalDeEventosHoy == 0) {
            rvHoy.setAdapter(null);
            tvSinEntregasHoy.setVisibility(View.VISIBLE);
        } else {
            List<Evento> eventoList;
            if (elementosACargar == 0) {
                eventoList = appDataBase.eventoDao().obtenerEventosFechaX(FechaDate.fechaX_yyyyMMdd(0), idSemestre);
            } else {
                eventoList = appDataBase.eventoDao().obtenerEventosNoEntregados(idSemestre, FechaDate.fechaActual_yyyyMMdd());
            }

            cargacionFor(eventoList, entregasHoyArrayList, tvVerTodoHoy, elementosACargar);

            entregaHoyAdapter = new EventoAgendadoDiaXAdapter(entregasHoyArrayList, requireContext(), appDataBase);
            rvHoy.setAdapter(entregaHoyAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(requireContext());
            rvHoy.setLayoutManager(manager);
            entregaHoyAdapter.setOnItemClickListener(abrirEventoHoy);
            entregaHoyAdapter.setOnItemClickListener2(cambiarEstadoHoy);

            tvSinEntregasHoy.setVisibility(View.GONE);
            int numeroDeEntregadosHoy = appDataBase.eventoDao().numeroDeEntregadosHoy(idSemestre, FechaDate.fechaActual_yyyyMMdd());

            // When some of today's events are delivered, capped mode shows the link. With five or
            // fewer pending, the link is relabelled to reveal the delivered ones. Example: 3
            // pending and 2 delivered shows 3 rows and the relabelled link, and tapping it reloads
            // all 5.
            if (numeroDeEntregadosHoy != 0) {

                if (elementosACargar != 0) {
                    tvVerTodoHoy.setVisibility(View.VISIBLE);
                }
                if (numeroDeEventosHoy <= 5) {
                    tvVerTodoHoy.setText(R.string.ver_entregados);
                }

                // When every event today is delivered and the link is visible, the empty message
                // is shown alongside it. The user then sees that nothing is pending but can still
                // open the delivered ones.
                if (totalDeEventosHoy == numeroDeEntregadosHoy && tvVerTodoHoy.getVisibility() == View.VISIBLE) {
                    tvSinEntregasHoy.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Tomorrow's section ignores the pending-only checkbox and always lists every event dated
     * tomorrow.
     */
    private void cargarEntregasDeManana(int elementosACargar) {
        tvVerTodoManana.setVisibility(View.GONE);
        entregasMananaArrayList = new ArrayList<>();
        long idSemestre = MisAjustes.getSemestreActual(requireContext());
        int numeroDeEventos = appDataBase.eventoDao().numeroDeEventosFechaX(idSemestre, FechaDate.fechaX_yyyyMMdd(1));

        if (numeroDeEventos == 0) {
            rvManana.setAdapter(null);
            tvSinEntregasManana.setVisibility(View.VISIBLE);
        } else {
            List<Evento> eventoList = appDataBase.eventoDao().obtenerEventosFechaX(FechaDate.fechaX_yyyyMMdd(1), idSemestre);
            cargacionFor(eventoList, entregasMananaArrayList, tvVerTodoManana, elementosACargar);
            entregaMananaAdapter = new EventoAgendadoDiaXAdapter(entregasMananaArrayList, requireContext(), appDataBase);
            rvManana.setAdapter(entregaMananaAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(requireContext());
            rvManana.setLayoutManager(manager);
            entregaMananaAdapter.setOnItemClickListener(abrirEventoManana);
            entregaMananaAdapter.setOnItemClickListener2(cambiarEstadoManana);
            tvSinEntregasManana.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the section two days ahead. The pending-only checkbox chooses the queries used for
     * both the count and the list. A count of zero hides the whole section, including its
     * separator and heading.
     */
    private void cargarEntregasDia1(int elementosACargar) {
        tvVerTodoDia1.setVisibility(View.GONE);
        entregasDia1ArrayList = new ArrayList<>();
        long idSemestre = MisAjustes.getSemestreActual(requireContext());

        int cantEventos;

        if (cbSoloPendientes.isChecked()) {
            cantEventos = appDataBase.eventoDao().numeroDeEventosPendientesFechaX(idSemestre, FechaDate.fechaX_yyyyMMdd(2));
        } else {
            cantEventos = appDataBase.eventoDao().numeroDeEventosFechaX(idSemestre, FechaDate.fechaX_yyyyMMdd(2));
        }

        if (cantEventos != 0) {

            List<Evento> eventoList;

            if (cbSoloPendientes.isChecked()) {
                eventoList = appDataBase.eventoDao().eventosPendientesRestantesFechaX(FechaDate.fechaX_yyyyMMdd(2), idSemestre);
            } else {
                eventoList = appDataBase.eventoDao().obtenerEventosFechaX(FechaDate.fechaX_yyyyMMdd(2), idSemestre);
            }

            cargacionFor(eventoList, entregasDia1ArrayList, tvVerTodoDia1, elementosACargar);
            entregaDia1Adapter = new EventoAgendadoDiaXAdapter(entregasDia1ArrayList, requireContext(), appDataBase);
            rvDia1.setAdapter(entregaDia1Adapter);
            LinearLayoutManager manager = new LinearLayoutManager(requireContext());
            rvDia1.setLayoutManager(manager);
            entregaDia1Adapter.setOnItemClickListener(abrirEventoDia1);
            entregaDia1Adapter.setOnItemClickListener2(cambiarEstadoDia1);

            // The heading is the weekday name of the same day offset, two days ahead.
            clSeparadorDia1.setVisibility(View.VISIBLE);
            tvDia1.setText(diaDeLaSemana(numeroDeDia(2)));
            txtEntregarDia1.setVisibility(View.VISIBLE);
            clEntregasDia1.setVisibility(View.VISIBLE);
        } else {
            rvDia1.setAdapter(null);
            clSeparadorDia1.setVisibility(View.GONE);
            txtEntregarDia1.setVisibility(View.GONE);
            clEntregasDia1.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as cargarEntregasDia1, for three days ahead.
     */
    private void cargarEntregasDia2(int elementosACargar) {
        tvVerTodoDia2.setVisibility(View.GONE);
        entregasDia2ArrayList = new ArrayList<>();
        long idSemestre = MisAjustes.getSemestreActual(requireContext());
        int cantEventos;

        if (cbSoloPendientes.isChecked()) {
            cantEventos = appDataBase.eventoDao().numeroDeEventosPendientesFechaX(idSemestre, FechaDate.fechaX_yyyyMMdd(3));
        } else {
            cantEventos = appDataBase.eventoDao().numeroDeEventosFechaX(idSemestre, FechaDate.fechaX_yyyyMMdd(3));
        }

        if (cantEventos != 0) {
            List<Evento> eventoList;
            if (cbSoloPendientes.isChecked()) {
                eventoList = appDataBase.eventoDao().eventosPendientesRestantesFechaX(FechaDate.fechaX_yyyyMMdd(3), idSemestre);
            } else {
                eventoList = appDataBase.eventoDao().obtenerEventosFechaX(FechaDate.fechaX_yyyyMMdd(3), idSemestre);
            }

            cargacionFor(eventoList, entregasDia2ArrayList, tvVerTodoDia2, elementosACargar);
            entregaDia2Adapter = new EventoAgendadoDiaXAdapter(entregasDia2ArrayList, requireContext(), appDataBase);
            rvDia2.setAdapter(entregaDia2Adapter);
            LinearLayoutManager manager = new LinearLayoutManager(requireContext());
            rvDia2.setLayoutManager(manager);
            entregaDia2Adapter.setOnItemClickListener(abrirEventoDia2);
            entregaDia2Adapter.setOnItemClickListener2(cambiarEstadoDia2);
            clSeparadorDia2.setVisibility(View.VISIBLE);
            tvDia2.setText(diaDeLaSemana(numeroDeDia(3)));
            txtEntregarDia2.setVisibility(View.VISIBLE);
            clEntregasDia2.setVisibility(View.VISIBLE);
        } else {
            rvDia2.setAdapter(null);
            clSeparadorDia2.setVisibility(View.GONE);
            txtEntregarDia2.setVisibility(View.GONE);
            clEntregasDia2.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as cargarEntregasDia1, for four days ahead.
     */
    private void cargarEntregasDia3(int elementosACargar) {
        tvVerTodoDia3.setVisibility(View.GONE);
        entregasDia3ArrayList = new ArrayList<>();
        long idSemestre = MisAjustes.getSemestreActual(requireContext());
        int cantEventos;

        if (cbSoloPendientes.isChecked()) {
            cantEventos = appDataBase.eventoDao().numeroDeEventosPendientesFechaX(idSemestre, FechaDate.fechaX_yyyyMMdd(4));
        } else {
            cantEventos = appDataBase.eventoDao().numeroDeEventosFechaX(idSemestre, FechaDate.fechaX_yyyyMMdd(4));
        }

        if (cantEventos != 0) {
            List<Evento> eventoList;
            if (cbSoloPendientes.isChecked()) {
                eventoList = appDataBase.eventoDao().eventosPendientesRestantesFechaX(FechaDate.fechaX_yyyyMMdd(4), idSemestre);
            } else {
                eventoList = appDataBase.eventoDao().obtenerEventosFechaX(FechaDate.fechaX_yyyyMMdd(4), idSemestre);
            }

            cargacionFor(eventoList, entregasDia3ArrayList, tvVerTodoDia3, elementosACargar);
            entregaDia3Adapter = new EventoAgendadoDiaXAdapter(entregasDia3ArrayList, requireContext(), appDataBase);
            rvDia3.setAdapter(entregaDia3Adapter);
            LinearLayoutManager manager = new LinearLayoutManager(requireContext());
            rvDia3.setLayoutManager(manager);
            entregaDia3Adapter.setOnItemClickListener(abrirEventoDia3);
            entregaDia3Adapter.setOnItemClickListener2(cambiarEstadoDia3);
            clSeparadorDia3.setVisibility(View.VISIBLE);
            tvDia3.setText(diaDeLaSemana(numeroDeDia(4)));
            txtEntregarDia3.setVisibility(View.VISIBLE);
            clEntregasDia3.setVisibility(View.VISIBLE);
        } else {
            rvDia3.setAdapter(null);
            clSeparadorDia3.setVisibility(View.GONE);
            txtEntregarDia3.setVisibility(View.GONE);
            clEntregasDia3.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as cargarEntregasDia1, for five days ahead.
     */
    private void cargarEntregasDia4(int elementosACargar) {
        tvVerTodoDia4.setVisibility(View.GONE);
        entregasDia4ArrayList = new ArrayList<>();
        long idSemestre = MisAjustes.getSemestreActual(requireContext());

        int cantEventos;
        if (cbSoloPendientes.isChecked()) {
            cantEventos = appDataBase.eventoDao().numeroDeEventosPendientesFechaX(idSemestre, FechaDate.fechaX_yyyyMMdd(5));
        } else {
            cantEventos = appDataBase.eventoDao().numeroDeEventosFechaX(idSemestre, FechaDate.fechaX_yyyyMMdd(5));
        }

        if (cantEventos != 0) {
            List<Evento> eventoList;
            if (cbSoloPendientes.isChecked()) {
                eventoList = appDataBase.eventoDao().eventosPendientesRestantesFechaX(FechaDate.fechaX_yyyyMMdd(5), idSemestre);
            } else {
                eventoList = appDataBase.eventoDao().obtenerEventosFechaX(FechaDate.fechaX_yyyyMMdd(5), idSemestre);
            }

            cargacionFor(eventoList, entregasDia4ArrayList, tvVerTodoDia4, elementosACargar);
            entregaDia4Adapter = new EventoAgendadoDiaXAdapter(entregasDia4ArrayList, requireContext(), appDataBase);
            rvDia4.setAdapter(entregaDia4Adapter);
            LinearLayoutManager manager = new LinearLayoutManager(requireContext());
            rvDia4.setLayoutManager(manager);
            entregaDia4Adapter.setOnItemClickListener(abrirEventoDia4);
            entregaDia4Adapter.setOnItemClickListener2(cambiarEstadoDia4);
            clSeparadorDia4.setVisibility(View.VISIBLE);
            tvDia4.setText(diaDeLaSemana(numeroDeDia(5)));
            txtEntregarDia4.setVisibility(View.VISIBLE);
            clEntregasDia4.setVisibility(View.VISIBLE);
        } else {
            rvDia4.setAdapter(null);
            clSeparadorDia4.setVisibility(View.GONE);
            txtEntregarDia4.setVisibility(View.GONE);
            clEntregasDia4.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as cargarEntregasDia1, for six days ahead.
     */
    private void cargarEntregasDia5(int elementosACargar) {
        tvVerTodoDia5.setVisibility(View.GONE);
        entregasDia5ArrayList = new ArrayList<>();
        long idSemestre = MisAjustes.getSemestreActual(requireContext());

        int cantEventos;
        if (cbSoloPendientes.isChecked()) {
            cantEventos = appDataBase.eventoDao().numeroDeEventosPendientesFechaX(idSemestre, FechaDate.fechaX_yyyyMMdd(6));
        } else {
            cantEventos = appDataBase.eventoDao().numeroDeEventosFechaX(idSemestre, FechaDate.fechaX_yyyyMMdd(6));
        }

        if (cantEventos != 0) {
            List<Evento> eventoList;
            if (cbSoloPendientes.isChecked()) {
                eventoList = appDataBase.eventoDao().eventosPendientesRestantesFechaX(FechaDate.fechaX_yyyyMMdd(6), idSemestre);
            } else {
                eventoList = appDataBase.eventoDao().obtenerEventosFechaX(FechaDate.fechaX_yyyyMMdd(6), idSemestre);
            }

            cargacionFor(eventoList, entregasDia5ArrayList, tvVerTodoDia5, elementosACargar);
            entregaDia5Adapter = new EventoAgendadoDiaXAdapter(entregasDia5ArrayList, requireContext(), appDataBase);
            rvDia5.setAdapter(entregaDia5Adapter);
            LinearLayoutManager manager = new LinearLayoutManager(requireContext());
            rvDia5.setLayoutManager(manager);
            entregaDia5Adapter.setOnItemClickListener(abrirEventoDia5);
            entregaDia5Adapter.setOnItemClickListener2(cambiarEstadoDia5);
            clSeparadorDia5.setVisibility(View.VISIBLE);
            tvDia5.setText(diaDeLaSemana(numeroDeDia(6)));
            txtEntregarDia5.setVisibility(View.VISIBLE);
            clEntregasDia5.setVisibility(View.VISIBLE);
        } else {
            rvDia5.setAdapter(null);
            clSeparadorDia5.setVisibility(View.GONE);
            txtEntregarDia5.setVisibility(View.GONE);
            clEntregasDia5.setVisibility(View.GONE);
        }

    }

    /**
     * Turns events into display rows that carry a subject label and color, appending them to the
     * given list. With elementosACargar set to 0 every event is added. Any other value keeps
     * indices 0 to 4 and, on reaching a sixth event, shows the link and stops. Example: 8 events
     * in capped mode give 5 rows and a visible link.
     */
    private void cargacionFor(List<Evento> eventoList, ArrayList<UnionAsignaturaEventoReducido> entregasArrayList, TextView tvVerTodo, int elementosACargar) {

        for (int i = 0; i < eventoList.size(); i++) {
            long id_evento_un = eventoList.get(i).getId_evento();
            String nombre_evento_un = eventoList.get(i).getNombre();
            String hora = eventoList.get(i).getHora();

            String materia;
            int colorMateria;
            List<AsignaturaEvento> asignaturaEventoList = appDataBase.asignaturaEventoDao().obtenerVinculosDeEvento(id_evento_un);

            // One linked subject supplies its name and color. Several supply the "varias" text
            // with the constant 13. None supply the "sin asignatura" text with 0.
            if (asignaturaEventoList.size() == 1) {
                long id_asignatura = asignaturaEventoList.get(0).getId_asignatura_ev();
                Asignatura asignatura = appDataBase.asignaturaDao().obtenerAsignatura(id_asignatura);
                materia = asignatura.getNombre();
                colorMateria = asignatura.getColor();
            } else if (asignaturaEventoList.size() > 1) {
                materia = getString(R.string.varias);
                colorMateria = 13;
            } else {
                materia = getString(R.string.sin_asignatura);
                colorMateria = 0;
            }

            if (elementosACargar == 0) {
                entregasArrayList.add(new UnionAsignaturaEventoReducido(id_evento_un, nombre_evento_un, materia, colorMateria, hora));
            } else {
                if (i > 4) {
                    tvVerTodo.setVisibility(View.VISIBLE);
                    break;
                }
                entregasArrayList.add(new UnionAsignaturaEventoReducido(id_evento_un, nombre_evento_un, materia, colorMateria, hora));
            }

        }

    }

    /**
     * One row per subject linked to the shown event. asignarCalificacion and cambioEstatus read
     * its size: exactly one means a single event-level grade, more means grades per subject.
     */
    ArrayList<AsignaturaCalificacionEvento> asignaturaCalificacionEventos;

    /**
     * Builds the detail dialog for one event and stores it in alertEvento. The dialog shows a
     * category color, description, photos, linked subjects with grades, date and time, and status.
     * Its buttons edit through Agendado, delete after confirmation, or cycle the status.
     */
    @SuppressLint("SetTextI18n")
    private void mostrarEvento(final long idEvento) {
        // Cleared first so no rows from a previous event remain before the new list is built.
        asignaturaCalificacionEventos = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.EventoMostrar);
        View view = getLayoutInflater().inflate(R.layout.alert_agendado_view, null);
        TextView tvCalificacionObtenida = view.findViewById(R.id.tvCalificacionObtenida);
        TextView tvTitulo = view.findViewById(R.id.tvTitulo);
        TextView tvDescripcion = view.findViewById(R.id.tvDescripcion);
        ConstraintLayout clFondoCategoria = view.findViewById(R.id.clFondoCategoria);
        TextView tvHoraFecha = view.findViewById(R.id.tvHoraFecha);
        ImageButton ibtnEditar = view.findViewById(R.id.ibtn_editar);
        ImageButton ibtnEliminar = view.findViewById(R.id.ibtn_eliminar);
        final ImageButton ibtnEstado = view.findViewById(R.id.ibtnEstado);
        final TextView tvEstado = view.findViewById(R.id.tvEstado);
        RecyclerView rvAsignaturas = view.findViewById(R.id.rvAsignaturas);
        RecyclerView rvFotos = view.findViewById(R.id.rvFotos);

        Evento evento = appDataBase.eventoDao().obtenerEvento(idEvento);
        final int categoria = evento.getCategoria();
        final String nombreEvento = evento.getNombre();
        String descripcion = evento.getDescripcion();
        String fecha = evento.getFecha();
        String hora = evento.getHora();
        status = evento.getEstatus();

        // Categories 1 to 5 each get their own background color. Any other value keeps the
        // layout's default background.
        if (categoria == 1)
            clFondoCategoria.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorTareas));
        else if (categoria == 2)
            clFondoCategoria.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorProyectos));
        else if (categoria == 3)
            clFondoCategoria.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorEventos));
        else if (categoria == 4)
            clFondoCategoria.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorExamenes));
        else if (categoria == 5)
            clFondoCategoria.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRecordatorios));

        tvTitulo.setText(nombreEvento);

        if (descripcion != null) {
            tvDescripcion.setText(descripcion);
        } else {
            tvDescripcion.setVisibility(View.GONE);
        }

        // Also replaces fotoArrayList, which clickAbrirFoto reads.
        cargarFotos(idEvento, rvFotos);

        asignaturaCalificacionEventos = new ArrayList<>();
        List<AsignaturaEvento> asignaturaEvento = appDataBase.asignaturaEventoDao().obtenerVinculosDeEvento(idEvento);

        String calificacionObtenida;
        if (!asignaturaEvento.isEmpty()) {
            for (int i = 0; i < asignaturaEvento.size(); i++) {
                long id_asignatura = asignaturaEvento.get(i).getId_asignatura_ev();
                AsignaturaCalificacionEvento asignaturaCalificacionEvento = new AsignaturaCalificacionEvento(id_asignatura, idEvento);
                asignaturaCalificacionEventos.add(asignaturaCalificacionEvento);
            }

            AsignaturaCalificacionAdapter asignaturaCalificacionAdapter = new AsignaturaCalificacionAdapter(asignaturaCalificacionEventos, appDataBase);
            rvAsignaturas.setLayoutManager(new LinearLayoutManager(requireContext()));
            rvAsignaturas.setAdapter(asignaturaCalificacionAdapter);
            asignaturaCalificacionAdapter.setOnItemClicListener(asignarCalificacion);

            // With exactly one linked subject, an existing event grade is shown as a tappable
            // badge that opens the edit dialog. When that badge shows and the name is longer than
            // 28 characters, the title moves down 40 dp.
            if (asignaturaEvento.size() == 1) {
                calificacionObtenida = appDataBase.calificacionDao().obtenerCalificacionDeEvento(idEvento);
                if (calificacionObtenida != null) {
                    if (nombreEvento.length() > 28) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvTitulo.getLayoutParams();
                        params.topMargin = ConversorUnidades.valorDP(requireContext(), 40);
                        tvTitulo.setLayoutParams(params);
                    }

                    tvCalificacionObtenida.setText(calificacionObtenida);
                    tvCalificacionObtenida.setVisibility(View.VISIBLE);
                    tvCalificacionObtenida.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            long idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionDeEvento(idEvento);
                            editarCalificacion(idCalificacion, idEvento);
                        }
                    });
                }
            }
        } else {
            rvAsignaturas.setVisibility(View.GONE);
        }


        // Date and time are joined with a run of spaces only when both exist. Either one alone is
        // shown by itself.
        String fechaHora = "";
        if (fecha != null)
            fechaHora = Calcular.obtenerFechaLetra(requireContext(), fecha);

        if (hora != null) {
            if (fecha != null)
                fechaHora += "          ";
            fechaHora += hora;
        }

        // Status 2 shows the completed icon and text, and 3 the delivered ones. Status 1 keeps the
        // icon and text from the layout.
        if (status == 2) {
            ibtnEstado.setImageResource(R.drawable.ic_baseline_done_24);
            tvEstado.setText(getString(R.string.completado).toLowerCase());
        } else if (status == 3) {
            ibtnEstado.setImageResource(R.drawable.ic_baseline_done_all_24);
            tvEstado.setText(getString(R.string.entregado).toLowerCase());
        }

        tvHoraFecha.setText(fechaHora);

        builder.setView(view);
        alertEvento = builder.create();

        // Passes the event id so Agendado loads it for editing. The launcher's callback refreshes
        // the lists when the edit is saved.
        ibtnEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireContext(), Agendado.class);
                intent.putExtra("titulo", nombreEvento);
                intent.putExtra("categoria", categoria);
                intent.putExtra("eventoACargar", idEvento);
                resultAgregarEditarEvento.launch(intent);
                alertEvento.cancel();
            }
        });

        // Deletion order: first every subject link, then each reminder scheduled for the event is
        // cancelled, then the event itself. Finally the dialog closes and all lists are rebuilt.
        // The reminder ids are read while the event still exists.
        ibtnEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setTitle(getString(R.string.alerta));
                builder.setMessage(getString(R.string.eliminacion_evento_p1) + nombreEvento + getString(R.string.eliminacion_evento_p2));
                builder.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        List<AsignaturaEvento> listaVinculos = appDataBase.asignaturaEventoDao().obtenerVinculosDeEvento(idEvento);
                        for (int j = 0; j < listaVinculos.size(); j++) {
                            long id_asignatura_ev = listaVinculos.get(j).getId_asignatura_ev();
                            appDataBase.asignaturaEventoDao().eliminarVinculo(id_asignatura_ev, idEvento);
                        }

                        List<Integer> listaRecordatorios = appDataBase.recordatorioDao().listaIdsRecordatoriosDeEvento(idEvento);
                        for (int k = 0; k < listaRecordatorios.size(); k++) {
                            NANotificationScheduler.cancelRecordatorioAgenda(requireContext(), listaRecordatorios.get(k));
                        }

                        appDataBase.eventoDao().eliminarEvento(idEvento);
                        alertEvento.cancel();
                        refresh();
                    }
                });

                builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                builder.create().show();
            }
        });

        ibtnEstado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cambioEstatus(idEvento, ibtnEstado, tvEstado);
            }
        });

        tvEstado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cambioEstatus(idEvento, ibtnEstado, tvEstado);
            }
        });

        alertEvento.show();

        // Sizes the dialog to 85% of the screen width and 75% of its height. The size is set after
        // show() so it applies to the window already created.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        Objects.requireNonNull(alertEvento.getWindow()).setLayout((int) (width * 0.85), (int) (height * 0.75));

        // Every cancel of this dialog, including those made by the grade dialogs, sets alertEvento
        // back to null. A later check then knows that no detail is open.
        alertEvento.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alertEvento = null;
            }
        });
    }

    /**
     * Cycles the status 1 → 2 → 3 → 1, saving each change and updating the button and label. Any
     * status other than 1 or 2 goes back to 1. It ends by rebuilding the lists behind the dialog.
     */
    private void cambioEstatus(final long idEvento, ImageButton ibtnEstado, final TextView tvEstado) {
        if (status == 1) {
            appDataBase.eventoDao().actualizarEstado(2, idEvento);
            status = 2;
            ibtnEstado.setImageResource(R.drawable.ic_baseline_done_24);
            tvEstado.setText(getString(R.string.completado).toLowerCase());
        } else if (status == 2) {
            appDataBase.eventoDao().actualizarEstado(3, idEvento);
            status = 3;
            ibtnEstado.setImageResource(R.drawable.ic_baseline_done_all_24);
            tvEstado.setText(getString(R.string.entregado).toLowerCase());

            // Runs 100 ms after the change to delivered. If the label still reads delivered, a
            // single linked subject with no grade opens the add-grade dialog, but only while the
            // detail is still open. Several subjects show instructions instead, and no subjects do
            // nothing.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tvEstado.getText().toString().equals(getString(R.string.entregado).toLowerCase())) {
                        if (!asignaturaCalificacionEventos.isEmpty()) {
                            if (asignaturaCalificacionEventos.size() == 1) {
                                String calificacionObtenida = appDataBase.calificacionDao().obtenerCalificacionDeEvento(idEvento);
                                if (calificacionObtenida == null && alertEvento != null) {
                                    long id_Asignatura = asignaturaCalificacionEventos.get(0).getIdAsignatura();
                                    agregarCalificacion(id_Asignatura, idEvento);
                                }
                            } else {
                                AlertaNormal.instruccionesCalificacionMuchas(requireContext());
                            }
                        }
                    }
                }
            }, 100);
        } else {
            appDataBase.eventoDao().actualizarEstado(1, idEvento);
            status = 1;
            ibtnEstado.setImageResource(R.drawable.ic_baseline_check_box_outline_blank_24);
            tvEstado.setText(getString(R.string.sin_realizar_min));
        }
        refresh();
    }

    /**
     * A quick dialog that saves a status as soon as a radio button is picked and closes itself.
     * Picking delivered follows with grading: one subject with no grade opens the add dialog, and
     * several subjects open the event detail plus instructions.
     */
    private void cambiarEstadoMetodo(final long idEvento, String nombreEvento) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.alert_cambiar_estado, null);
        TextView tvNombre = view.findViewById(R.id.tvNombre);
        RadioGroup rgOpciones = view.findViewById(R.id.rgOpciones);
        RadioButton rbCompletada = view.findViewById(R.id.rbCompletada);
        RadioButton rbEntregada = view.findViewById(R.id.rbEntregada);

        tvNombre.setText(nombreEvento);
        int i = appDataBase.eventoDao().obtenerEstado(idEvento);
        // The current status is selected before the change listener is attached, so this
        // preselection writes nothing. Any other status leaves the radio buttons as the layout
        // defines them.
        if (i == 2) {
            rbCompletada.setChecked(true);
        } else if (i == 3) {
            rbEntregada.setChecked(true);
        }

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        rgOpciones.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rbCompletada) {
                    appDataBase.eventoDao().actualizarEstado(2, idEvento);
                    alertDialog.cancel();
                } else if (i == R.id.rbEntregada) {
                    appDataBase.eventoDao().actualizarEstado(3, idEvento);

                    alertDialog.cancel();

                    List<AsignaturaEvento> asignaturaEvento = appDataBase.asignaturaEventoDao().obtenerVinculosDeEvento(idEvento);
                    if (!asignaturaEvento.isEmpty()) {
                        if (asignaturaEvento.size() == 1) {
                            String calificacionObtenida = appDataBase.calificacionDao().obtenerCalificacionDeEvento(idEvento);
                            if (calificacionObtenida == null) {
                                long id_Asignatura = asignaturaEvento.get(0).getId_asignatura_ev();
                                agregarCalificacion(id_Asignatura, idEvento);
                            }
                        } else {
                            mostrarEvento(idEvento);
                            AlertaNormal.instruccionesCalificacionMuchas(requireContext());
                        }
                    }
                } else if (i == R.id.rbPendiente) {
                    appDataBase.eventoDao().actualizarEstado(1, idEvento);
                    alertDialog.cancel();
                }
                // Runs for every selection, including after the grade or detail dialogs have
                // opened. Those dialogs are not touched by refresh.
                refresh();
            }
        });

        alertDialog.show();
    }

    /**
     * Copies each photo's id and path into the list that clickAbrirFoto reads. With no photos the
     * strip becomes INVISIBLE, so it keeps its space in the layout.
     */
    private void cargarFotos(long id_evento, RecyclerView rv_fotos) {
        List<Foto> fotoList = appDataBase.fotoDao().obtenerFotos(id_evento);
        fotoArrayList = new ArrayList<>();
        for (int i = 0; i < fotoList.size(); i++) {
            Long id_foto = fotoList.get(i).getId_foto();
            String ruta = fotoList.get(i).getPath();
            fotoArrayList.add(new Foto(id_foto, ruta));
        }

        if (!fotoArrayList.isEmpty()) {
            FotoAdapter fotoAdapter = new FotoAdapter(fotoArrayList, requireContext());
            LinearLayoutManager manager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
            rv_fotos.setAdapter(fotoAdapter);
            rv_fotos.setLayoutManager(manager);
            fotoAdapter.setOnItemClickListener(clickAbrirFoto);
        } else {
            rv_fotos.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the tapped photo in an external image viewer, granting it read access to the Uri. A
     * path that no longer exists shows an error and opens nothing.
     */
    private final View.OnClickListener clickAbrirFoto = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();            int posicion = viewHolder.getAdapterPosition();
            final String ruta = fotoArrayList.get(posicion).getPath();
            Uri imagenUri;
            // For a content Uri, existence is checked by opening a stream and closing it at once.
            // Any failure, including a null stream, is reported as a missing image.
            if (ruta.startsWith("content://")) {
                imagenUri = Uri.parse(ruta);
                try (InputStream inputStream = getContext().getContentResolver().openInputStream(imagenUri)) {
                    if (inputStream == null) {
                        throw new FileNotFoundException();
                    }
                } catch (Exception exception) {
                    AlertError.alertar(getContext(), getString(R.string.no_existe_imagen));
                    return;
                }
            } else {
                // A file path must exist and is then exposed through the app's FileProvider, whose
                // authority is the package name plus ".fileprovider".
                File file = new File(ruta);
                if (!file.exists()) {
                    AlertError.alertar(getContext(), getString(R.string.no_existe_imagen));
                    return;
                }
                try {
                    imagenUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
                } catch (Exception exception) {
                    AlertError.alertar(getContext(), getString(R.string.error_abrir_foto) + "\n\n" + exception);
                    return;
                }
            }

            Intent i = new Intent(Intent.ACTION_VIEW).setDataAndType(imagenUri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(i);
        }
    };

    /**
     * The spinner positions are written only when set. A selection that is still null leaves its
     * key absent from the bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("alertaCalificacion", alertaAddCalificacion);
        outState.putString("calificacion", calificacionGiro);
        outState.putString("porcentaje", porcentajeGiro);
        if (asignaturaSeleccion != null) {
            outState.putInt("asignaturaSeleccion", asignaturaSeleccion);
        }
        if (parcialSeleccion != null) {
            outState.putInt("parcialSeleccion", parcialSeleccion);
        }
        if (categoriaSeleccion != null) {
            outState.putInt("categoriaSeleccion", categoriaSeleccion);
        }
        if (subcategoriaSeleccion != null) {
            outState.putInt("subcategoriaSeleccion", subcategoriaSeleccion);
        }
    }

    /**
     * Restores the add-grade dialog's values when the saved flag was true. On first creation the
     * bundle is null, the call throws, and the catch leaves the flag unchanged.
     */
    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        try {
            alertaAddCalificacion = savedInstanceState.getBoolean("alertaCalificacion");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (alertaAddCalificacion) {
            calificacionGiro = savedInstanceState.getString("calificacion");
            porcentajeGiro = savedInstanceState.getString("porcentaje");
            // Bundle.getInt returns 0 for a missing key, so a selection that was null when saved
            // comes back as position 0.
            asignaturaSeleccion = savedInstanceState.getInt("asignaturaSeleccion");
            parcialSeleccion = savedInstanceState.getInt("parcialSeleccion");
            categoriaSeleccion = savedInstanceState.getInt("categoriaSeleccion");
            subcategoriaSeleccion = savedInstanceState.getInt("subcategoriaSeleccion");
        }
    }

    /**
     * Rebuilds every section each time the fragment resumes. The date-based lists, the current
     * class and the progress bar then follow the clock after the app returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }
}
