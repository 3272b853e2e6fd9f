/*
 * Lists the current semester's agenda entries from the Room database and lets the user filter,
 * open, edit, delete and change the state of each one. refreshEventos is the hub: it reads the
 * saved filters and order from MisAjustes, rebuilds asignaturasEventos through one of two loaders
 * and installs a fresh TareasYEventosAdapter, and the dialogs that save a change call it again.
 * Tapping a row stores its index in posicionActual and opens mostrarEvento, a detail dialog held
 * in alertEvento whose grade, state and delete actions refresh the list or reopen the dialog. The
 * add and edit grade dialogs share the spinner-backed lists parcialesInterna, categoriasInterna
 * and subcategoriasInterna, which the cargar helpers fill before any selection index is read from
 * them. Database calls run synchronously on the UI thread because the database is built with
 * main-thread queries allowed.
 */
package com.selletia.cumefa.ui.schedule;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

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
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.Agendado;
import com.selletia.cumefa.AlertError;
import com.selletia.cumefa.Configuraciones;
import com.selletia.cumefa.NANotificationScheduler;
import com.selletia.cumefa.R;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.AsignaturaEvento;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.Evento;
import com.selletia.cumefa.entity.Foto;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Subcategoria;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.Comprobar;
import com.selletia.cumefa.na.ConversorUnidades;
import com.selletia.cumefa.na.FechaDate;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.na.Teclado;
import com.selletia.cumefa.ui.home.adapter.AsignaturaCalificacionAdapter;
import com.selletia.cumefa.ui.home.objects.AsignaturaCalificacionEvento;
import com.selletia.cumefa.ui.schedule.adapter.AsignaturaFiltroAdapter;
import com.selletia.cumefa.ui.schedule.adapter.FotoAdapter;
import com.selletia.cumefa.ui.schedule.adapter.TareasYEventosAdapter;
import com.selletia.cumefa.ui.schedule.objects.AsignaturaFiltro;
import com.selletia.cumefa.ui.schedule.objects.UnionAsignaturaEvento;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lifecycle order matters here. onCreateView finds the views and registers the two result
 * launchers. onViewCreated builds the database and runs the first refreshEventos before it wires
 * the buttons. onResume reloads again only when another screen has raised the change flag in
 * MisAjustes.
 */
public class ScheduleFragment extends Fragment {

    /**
     * Main agenda list. Its adapter and layout manager are replaced on every refresh, but an item
     * decoration added to it stays attached across those replacements, which is why dividerActivo
     * exists.
     */
    private RecyclerView recyclerView;
    ConstraintLayout clBarra2;
    Button btn_asignaturas, btn_categorias;
    ImageButton btn_mas;
    /**
     * Assigned in onViewCreated by inicializarBaseDeDatos. Every DAO call in this class goes
     * through it, so it must be set before the first refreshEventos.
     */
    AppDataBase appDataBase;
    /**
     * Rows of the subject filter dialog. They are rebuilt each time that dialog opens. Index 0 is
     * the row for entries with no subject, and indices 1 and up follow the semester's subjects in
     * name order. The Apply handler relies on that order.
     */
    ArrayList<AsignaturaFiltro> asignaturaFiltroArrayList;
    AsignaturaFiltroAdapter asignaturaFiltroAdapter;
    FloatingActionButton fabAgregar;
    /**
     * Rows shown in the main list. Adapter positions index straight into it, so the click
     * listeners read the tapped row from here. It is set to null when the last row is deleted
     * through the edit screen, and the notification lookup guards against that.
     */
    ArrayList<UnionAsignaturaEvento> asignaturasEventos;
    /**
     * Detail dialog currently open, or null once it has been cancelled. The grade dialogs check it
     * to decide whether to close and reopen the detail so a new or changed grade shows.
     */
    AlertDialog alertEvento;
    LinearLayout tvSinEventos;
    TareasYEventosAdapter eventoAdapter;
    ActivityResultLauncher<Intent> resultAgregarEvento, resultEditarEvento;
    /**
     * Subject links of the event open in the detail dialog, one entry per linked subject.
     * mostrarEvento rebuilds it. asignarCalificacion and the delayed prompt in cambioEstatus read
     * it by position and by size.
     */
    ArrayList<AsignaturaCalificacionEvento> asignaturaCalificacionEventos;
    /**
     * Photos of the event open in the detail dialog. clickAbrirFoto maps the tapped adapter
     * position to an entry here, so it must be the same list given to FotoAdapter.
     */
    ArrayList<Foto> fotoArrayList;
    /**
     * status holds the state code of the event shown in the detail dialog (1, 2 or 3).
     * mostrarEvento sets it and cambioEstatus advances it. posicionActual is the list index of the
     * row last opened.
     */
    int status, posicionActual;
    ImageView ivFlechitaAsignaturas, ivFlechitaCategorias, ivFlechitaEngrane;
    TextView tvInfoBotonesFiltros;
    LinearLayout llHayActividadesOcultas;
    /**
     * Set after the first divider is added, so later refreshes do not stack another decoration on
     * the same RecyclerView each time a new adapter is installed.
     */
    boolean dividerActivo = false;
    /**
     * Lists behind the parcial, category and subcategory spinners of the add-grade dialog. Spinner
     * position i maps to list element i when the grade is saved. The cargar helpers overwrite
     * them, and cancelling or saving resets them to null.
     */
    List<Parcial> parcialesInterna;
    List<CategoriaCal> categoriasInterna;
    List<Subcategoria> subcategoriasInterna;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only finds views and registers launchers. Database work and list loading wait for
        // onViewCreated.
        View root = inflater.inflate(R.layout.fragment_schedule, container, false);
        clBarra2 = root.findViewById(R.id.clBarra2);
        btn_asignaturas = root.findViewById(R.id.btn_asignaturas);
        btn_categorias = root.findViewById(R.id.btn_categorias);
        btn_mas = root.findViewById(R.id.btn_mas);
        recyclerView = root.findViewById(R.id.rv_pendientes);
        tvSinEventos = root.findViewById(R.id.tvSinEventos);
        fabAgregar = root.findViewById(R.id.fabAgregar);

        //flechitas indicadoras para Agregar eventos por lista de asignaturas, categorias y engrane
        ivFlechitaAsignaturas = root.findViewById(R.id.ivFlechitaAsignaturas);
        ivFlechitaCategorias = root.findViewById(R.id.ivFlechitaCategorias);
        ivFlechitaEngrane = root.findViewById(R.id.ivFlechitaEngrane);
        tvInfoBotonesFiltros = root.findViewById(R.id.tvInfoBotonesFiltros);
        llHayActividadesOcultas = root.findViewById(R.id.llHayActividadesOcultas);



        // Both launchers are registered here, during view creation, because the Activity Result
        // API needs registration before the fragment is started. They cannot be created lazily
        // inside a click handler.
        resultAgregarEvento = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A cancelled add leaves the list as it is. Only an OK result triggers a
                        // reload.
                        if(result.getResultCode() == Activity.RESULT_OK){
                            refreshEventos();
                        }
                    }
                });

        // A result with data means the event was deleted, and the list is reloaded. If it was
        // the last row, the screen switches to the empty state. A result without data means an
        // edit, and the list is reloaded.
        resultEditarEvento = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if(result.getResultCode() == Activity.RESULT_OK){
                            Intent intent = result.getData();
                            if(intent != null){
                                // El evento fue eliminado
                                if(asignaturasEventos.size() == 1){
                                    // Nulling the list and detaching the adapter clears the stale
                                    // row without a query. A later refreshEventos builds a new
                                    // list from the database.
                                    asignaturasEventos = null;
                                    recyclerView.setAdapter(null);
                                    clBarra2.setSelected(false);
                                    btn_asignaturas.setVisibility(View.INVISIBLE);
                                    btn_categorias.setVisibility(View.INVISIBLE);
                                    btn_mas.setVisibility(View.INVISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    tvSinEventos.setVisibility(View.VISIBLE);
                                }else{
                                    refreshEventos();
                                }
                            }else{
                                refreshEventos();
                            }
                        }
                    }
                });




        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters here. The database must exist before refreshEventos queries it. The list
        // must be loaded before the notification lookup at the end of this method searches
        // asignaturasEventos for the event's index.
        super.onViewCreated(view, savedInstanceState);
        //instancia de baseDeDatos
        inicializarBaseDeDatos();

        refreshEventos();

        //pinta de un color diferente el boton de Categorias si hay uno o mas desactivados
        if(MisAjustes.filtroTareas(requireContext()) && MisAjustes.filtroProyectos(requireContext())
                && MisAjustes.filtroEventos(requireContext()) && MisAjustes.filtroExamenes(requireContext())
                && MisAjustes.filtroRecordatorios(requireContext())){
            // Todas las categorias activadas
            ViewCompat.setBackgroundTintList(btn_categorias, ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.grisMamalon)));
            btn_categorias.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.asignaturaColorTextoOscuro)));
        }else{
            // Al menos una categoria desactivada
            ViewCompat.setBackgroundTintList(btn_categorias, ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.filtroActivo)));
            btn_categorias.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.grisMamalon)));
        }

        //pinta de un color diferente el boton de Asignaturas si hay una o mas desactivadas
        int id_semestre = (int) MisAjustes.getSemestreActual(requireContext());
        int asignaturasFiltradas = appDataBase.asignaturaDao().numeroDeNoActivadas(id_semestre);
        Integer sinAsignatura = appDataBase.semestreDao().obtenerFiltrar(id_semestre);
        if(asignaturasFiltradas == 0 && sinAsignatura == null){
            ViewCompat.setBackgroundTintList(btn_asignaturas, ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.grisMamalon)));
            btn_asignaturas.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.asignaturaColorTextoOscuro)));
        }else{
            ViewCompat.setBackgroundTintList(btn_asignaturas, ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.filtroActivo)));
            btn_asignaturas.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.grisMamalon)));
        }

        // Opens the subject filter dialog. It shows per-subject counts and check boxes, and Apply
        // writes the checks back to the semester and subject rows.
        btn_asignaturas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                View view1 = getLayoutInflater().inflate(R.layout.alert_agenda_lista_asignaturas, null);
                TextView tvDeseleccionar = view1.findViewById(R.id.btn_DeselectAll);
                TextView tvSeleccionar = view1.findViewById(R.id.btn_SelectAll);
                RecyclerView rvAsignaturas = view1.findViewById(R.id.rvAsignaturas);

                // A new list is built on every opening, so counts and check states reflect the
                // database at that moment rather than an earlier dialog.
                asignaturaFiltroArrayList = new ArrayList<>();

                int id_semestre = (int) MisAjustes.getSemestreActual(requireContext());

                // Agrega la opción SIN ASIGNATURA
                int numEventos = appDataBase.eventoDao().numeroDeEventosSinAsignatura(id_semestre,
                        0, 2, c1(), c2(), c3(), c4(), c5(), rangoDesde(), rangoHasta());
                int numPendientes = appDataBase.eventoDao().numeroDeEventosSinAsignatura(id_semestre,
                        1, 0, c1(), c2(), c3(), c4(), c5(), rangoDesde(), rangoHasta());
                boolean sinAsignaturaMarcada = false;
                Integer sinAsignatura = appDataBase.semestreDao().obtenerFiltrar(id_semestre);
                if(sinAsignatura == null){
                    sinAsignaturaMarcada = true;
                }
                // The no-subject row has a null id and color 0. The Apply handler treats index 0
                // as the semester flag, so this row must be added before the subject rows.
                asignaturaFiltroArrayList.add(new AsignaturaFiltro(null, 0, getString(R.string.sin_asignatura), numEventos ,numPendientes, sinAsignaturaMarcada));

                // One row per subject of the semester, in the DAO's name order. Each row gets its
                // own two counts and is checked when its filter value is null.
                List<Asignatura> asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre(id_semestre);
                for (int i = 0; i < asignaturaList.size(); i++){
                    long id_asignatura = asignaturaList.get(i).getId_asignatura();
                    int color = asignaturaList.get(i).getColor();
                    String nombre = asignaturaList.get(i).getNombre();
                    int numEventosAsignatura = appDataBase.eventoDao().numeroDeEventosRelacionadosConAsignatura(id_asignatura,
                            0, 2, c1(), c2(), c3(), c4(), c5(), rangoDesde(), rangoHasta());
                    int numPendientesAsignatura = appDataBase.eventoDao().numeroDeEventosRelacionadosConAsignatura(id_asignatura,
                            1, 0, c1(), c2(), c3(), c4(), c5(), rangoDesde(), rangoHasta());
                    boolean marcar = false;
                    Integer filtroAsignatura = appDataBase.asignaturaDao().obtenerFiltrar(id_asignatura);
                    if(filtroAsignatura == null){
                        marcar = true;
                    }
                    asignaturaFiltroArrayList.add(new AsignaturaFiltro(id_asignatura, color, nombre, numEventosAsignatura, numPendientesAsignatura, marcar));
                }


                // The adapter keeps the check state, and Apply reads it through getChecked(i). The
                // same list object is handed over so indexes match.
                asignaturaFiltroAdapter = new AsignaturaFiltroAdapter(asignaturaFiltroArrayList, requireContext());
                rvAsignaturas.setLayoutManager(new LinearLayoutManager(requireContext()));
                rvAsignaturas.setAdapter(asignaturaFiltroAdapter);



                // Select all marks every row, including the no-subject row at index 0, and updates
                // each position in the adapter so its check box redraws.
                tvSeleccionar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < asignaturaFiltroArrayList.size(); i++){

                            AsignaturaFiltro asignaturaFiltro = asignaturaFiltroArrayList.get(i);
                            asignaturaFiltro.setCheck(true);
                            asignaturaFiltroAdapter.updateItemAtPosition(asignaturaFiltro, i);
                        }
                    }
                });

                // Deselect all mirrors select all. It clears every row, and nothing is written
                // until Apply.
                tvDeseleccionar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < asignaturaFiltroArrayList.size(); i++){

                            AsignaturaFiltro asignaturaFiltro = asignaturaFiltroArrayList.get(i);
                            asignaturaFiltro.setCheck(false);
                            asignaturaFiltroAdapter.updateItemAtPosition(asignaturaFiltro, i);
                        }
                    }
                });

                builder.setView(view1);

                builder.setPositiveButton(getString(R.string.aplicar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Index 0 of the adapter carries the no-subject check and is saved on the
                        // semester. The loop below starts at 1 because those rows map to real
                        // subject ids.
                        appDataBase.semestreDao().actualizarFiltrar(asignaturaFiltroAdapter.getChecked(0), id_semestre);

                        for (int i = 1; i < asignaturaFiltroArrayList.size(); i++){
                            appDataBase.asignaturaDao().actualizarFiltrar(
                                    asignaturaFiltroAdapter.getChecked(i), asignaturaFiltroArrayList.get(i).getIdAsignatura());

                        }

                        //cambio de color del boton si hay una o mas asignaturas fitradas (ocultas)
                        int asignaturasFiltradas = appDataBase.asignaturaDao().numeroDeNoActivadas(id_semestre);
                        Integer sinAsignatura = appDataBase.semestreDao().obtenerFiltrar(id_semestre);
                        if(asignaturasFiltradas == 0 && sinAsignatura == null){
                            ViewCompat.setBackgroundTintList(btn_asignaturas, ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.grisMamalon)));
                            btn_asignaturas.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.asignaturaColorTextoOscuro)));
                        }else{
                            ViewCompat.setBackgroundTintList(btn_asignaturas, ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.filtroActivo)));
                            btn_asignaturas.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.grisMamalon)));
                        }

                        // Reloads the list so rows of newly hidden or shown subjects disappear or
                        // appear at once.
                        refreshEventos();
                    }
                });
                // Cancel writes nothing, so the stored filters stay as they were before the dialog
                // opened.
                builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                builder.create().show();

            }
        });

        // Opens the category filter dialog. It has five check boxes loaded from saved settings and
        // a count line under each, and Apply saves them and reloads.
        btn_categorias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                View view1 = getLayoutInflater().inflate(R.layout.alert_agenda_lista_categorias, null);
                builder.setView(view1);

                TextView tvInformacionTareas = view1.findViewById(R.id.tv_informacionTareas);
                TextView tvInformacionProyectos = view1.findViewById(R.id.tv_informacionProyectos);
                TextView tvInformacionEventos = view1.findViewById(R.id.tv_informacionEventos);
                TextView tvInformacionExamenes = view1.findViewById(R.id.tv_informacionExamenes);
                TextView tvInformacionRecordatorios = view1.findViewById(R.id.tv_informacionRecordatorios);

                ConstraintLayout clTareas = view1.findViewById(R.id.cl_tareas);
                ConstraintLayout clProyectos = view1.findViewById(R.id.cl_proyectos);
                ConstraintLayout clEventos = view1.findViewById(R.id.cl_eventos);
                ConstraintLayout clExamenes = view1.findViewById(R.id.cl_examenes);
                ConstraintLayout clRecordatorios = view1.findViewById(R.id.cl_recordatorios);

                CheckBox cb_tareas = view1.findViewById(R.id.cb_tareas);
                CheckBox cb_proyectos = view1.findViewById(R.id.cb_proyectos);
                CheckBox cb_eventos = view1.findViewById(R.id.cb_eventos);
                CheckBox cb_examenes = view1.findViewById(R.id.cb_examenes);
                CheckBox cb_recordatorios = view1.findViewById(R.id.cb_Recordatorios);

                cb_tareas.setChecked(MisAjustes.filtroTareas(requireContext()));
                cb_proyectos.setChecked(MisAjustes.filtroProyectos(requireContext()));
                cb_eventos.setChecked(MisAjustes.filtroEventos(requireContext()));
                cb_examenes.setChecked(MisAjustes.filtroExamenes(requireContext()));
                cb_recordatorios.setChecked(MisAjustes.filtroRecordatorios(requireContext()));

                // Category codes 1 to 5 are counted in the same order as the five check boxes
                // above. Each count ignores the other category filters, so every line shows its
                // own totals.
                numerosEnCategorias(1,tvInformacionTareas);
                numerosEnCategorias(2,tvInformacionProyectos);
                numerosEnCategorias(3,tvInformacionEventos);
                numerosEnCategorias(4,tvInformacionExamenes);
                numerosEnCategorias(5,tvInformacionRecordatorios);

                //acciones constraintLayouts
                clTareas.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_tareas.setChecked(true);
                        cb_proyectos.setChecked(false);
                        cb_eventos.setChecked(false);
                        cb_examenes.setChecked(false);
                        cb_recordatorios.setChecked(false);
                    }
                });
                clProyectos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_tareas.setChecked(false);
                        cb_proyectos.setChecked(true);
                        cb_eventos.setChecked(false);
                        cb_examenes.setChecked(false);
                        cb_recordatorios.setChecked(false);
                    }
                });
                clEventos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_tareas.setChecked(false);
                        cb_proyectos.setChecked(false);
                        cb_eventos.setChecked(true);
                        cb_examenes.setChecked(false);
                        cb_recordatorios.setChecked(false);
                    }
                });
                clExamenes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_tareas.setChecked(false);
                        cb_proyectos.setChecked(false);
                        cb_eventos.setChecked(false);
                        cb_examenes.setChecked(true);
                        cb_recordatorios.setChecked(false);
                    }
                });
                clRecordatorios.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_tareas.setChecked(false);
                        cb_proyectos.setChecked(false);
                        cb_eventos.setChecked(false);
                        cb_examenes.setChecked(false);
                        cb_recordatorios.setChecked(true);
                    }
                });

                builder.setPositiveButton(getString(R.string.aplicar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // All five filters are saved before refreshEventos because the list
                        // queries read them back through c1 to c5.
                        MisAjustes.setFiltroTareas(cb_tareas.isChecked(), requireContext());
                        MisAjustes.setFiltroProyectos(cb_proyectos.isChecked(), requireContext());
                        MisAjustes.setFiltroEventos(cb_eventos.isChecked(), requireContext());
                        MisAjustes.setFiltroExamen(cb_examenes.isChecked(), requireContext());
                        MisAjustes.setFiltroRecordatorios(cb_recordatorios.isChecked(), requireContext());
                        refreshEventos();

                        //pinta de un color diferente el botón si una o mas categorias estan ocultas
                        if (cb_tareas.isChecked() && cb_proyectos.isChecked() && cb_eventos.isChecked() &&
                                cb_examenes.isChecked() && cb_recordatorios.isChecked()) {
                            // Todas las categorias activadas
                            ViewCompat.setBackgroundTintList(btn_categorias, ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.grisMamalon)));
                            btn_categorias.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.asignaturaColorTextoOscuro)));
                        }else{
                            // Al menos una categoria desactivada
                            ViewCompat.setBackgroundTintList(btn_categorias, ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.filtroActivo)));
                            btn_categorias.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.grisMamalon)));
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                builder.create().show();
            }
        });

        // Opens the options dialog: list order, date range, state filters, state marks, subject
        // label style and the category icon switch. Apply saves them together and reloads once.
        btn_mas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                View view1 = getLayoutInflater().inflate(R.layout.alert_agenda_lista_mas, null);
                RadioGroup rgOrden = view1.findViewById(R.id.rg_orden);
                RadioButton rb_incompletos = view1.findViewById(R.id.rb_incompletos);
                RadioButton rb_categoria = view1.findViewById(R.id.rb_categoria);
                RadioButton rb_asignatura = view1.findViewById(R.id.rb_asignatura);
                RadioButton rb_fecha = view1.findViewById(R.id.rb_fecha);
                CheckBox cb_completados = view1.findViewById(R.id.cb_completados);
                CheckBox cb_incompletos = view1.findViewById(R.id.cb_incompletos);
                CheckBox cb_entregados = view1.findViewById(R.id.cb_entregados);
                TextView tvExplicacionOrden = view1.findViewById(R.id.tvExplicacionOrden);
                ConstraintLayout clCompletados = view1.findViewById(R.id.cl_completados);
                ConstraintLayout clIncompletos = view1.findViewById(R.id.cl_incompletos);
                ConstraintLayout clEntregados = view1.findViewById(R.id.cl_entregados);
                Spinner sRangoFechas = view1.findViewById(R.id.sRangoFechas);
                TextView tv_incompletos = view1.findViewById(R.id.tv_informacionIncompletos);
                TextView tv_completados = view1.findViewById(R.id.tv_informacionCompletados);
                TextView tv_entregados = view1.findViewById(R.id.tv_informacionEntregados);

                //notificación cuando se cambie alguna opción de orden
                rgOrden.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId){
                            case R.id.rb_incompletos:
                                tvExplicacionOrden.setVisibility(View.VISIBLE);
                                break;
                            case R.id.rb_categoria:
                                tvExplicacionOrden.setVisibility(View.VISIBLE);
                                break;
                            case R.id.rb_asignatura:
                                tvExplicacionOrden.setVisibility(View.VISIBLE);
                                break;
                            case R.id.rb_fecha:
                                tvExplicacionOrden.setVisibility(View.GONE);
                                break;
                        }
                    }
                });

                //elección del orden de los eventos en la lista
                int ordenAgenda = MisAjustes.getOrdenAgenda(requireContext());
                if(ordenAgenda == 1){
                    rb_incompletos.setChecked(true);
                }else if(ordenAgenda == 2){
                    rb_categoria.setChecked(true);
                }else if(ordenAgenda == 3){
                    rb_asignatura.setChecked(true);
                }else{
                    rb_fecha.setChecked(true);
                }

                //elección de rango de fechas en la lista
                ArrayAdapter<CharSequence> informacionRangoAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.rango_fechas,
                        R.layout.support_simple_spinner_dropdown_item);
                sRangoFechas.setAdapter(informacionRangoAdapter);

                // Counts are recomputed as the user moves through the ranges, before anything is
                // saved. numerosEnMas therefore takes the spinner position instead of the stored
                // range.
                sRangoFechas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        numerosEnMas(tv_incompletos, tv_completados, tv_entregados, position);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });
                // The listener is set before this call so the selection reported for the saved
                // range fills the three counts when the dialog first lays out.
                sRangoFechas.setSelection(MisAjustes.getRango(requireContext()), false);

                // State filters use three check boxes. Each one feeds estatusCompletado,
                // estatusIncompleto or estatusEntregado after Apply.
                cb_completados.setChecked(MisAjustes.filtroCompletado(requireContext()));
                cb_incompletos.setChecked(MisAjustes.filtroIncompleto(requireContext()));
                cb_entregados.setChecked(MisAjustes.filtroEntregado(requireContext()));


                //elección de marcas para pendientes, completados y entregados
                CheckBox cbMarcarPendientes, cbMarcarCompletados, cbMarcarEntregados;
                cbMarcarPendientes  = view1.findViewById(R.id.cbMarcarPendientes);
                cbMarcarCompletados  = view1.findViewById(R.id.cbMarcarCompletados);
                cbMarcarEntregados  = view1.findViewById(R.id.cbMarcarEntregados);

                cbMarcarPendientes.setChecked(MisAjustes.marcarPendientes(requireContext()));
                cbMarcarCompletados.setChecked(MisAjustes.marcarCompletados(requireContext()));
                cbMarcarEntregados.setChecked(MisAjustes.marcarEntregados(requireContext()));

                //elección de vista para el nombre de la asignatura vinculada
                RadioButton rbRectanguloVista, rbCirculo;
                rbRectanguloVista = view1.findViewById(R.id.rbRectangulo);
                rbCirculo = view1.findViewById(R.id.rbCirculo);

                // Subject label style is stored as 1 for the rectangle and 2 for the circle. Any
                // value other than 1 selects the circle.
                if(MisAjustes.vistaAsignaturaVinculada(requireContext()) == 1){
                    rbRectanguloVista.setChecked(true);
                }else{
                    rbCirculo.setChecked(true);
                }

                //elección para mostrar u ocultar el icono de categorías
                CheckBox cbMostrarIconoCategoria;
                cbMostrarIconoCategoria = view1.findViewById(R.id.cbMostrarIconoCategoria);
                cbMostrarIconoCategoria.setChecked(MisAjustes.mostrarIconoCategoria(requireContext()));


                //acciones constraintLayouts
                clCompletados.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_completados.setChecked(true);
                        cb_incompletos.setChecked(false);
                        cb_entregados.setChecked(false);
                    }
                });
                clIncompletos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_completados.setChecked(false);
                        cb_incompletos.setChecked(true);
                        cb_entregados.setChecked(false);
                    }
                });
                clEntregados.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_completados.setChecked(false);
                        cb_incompletos.setChecked(false);
                        cb_entregados.setChecked(true);
                    }
                });

                builder.setView(view1);

                builder.setPositiveButton(getString(R.string.aplicar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The radio checks map back to order codes 1 to 4, matching the mapping
                        // used when the dialog opened.
                        if(rb_incompletos.isChecked()){
                            MisAjustes.setOrdenAgenda(1, requireContext());
                        }else if(rb_categoria.isChecked()){
                            MisAjustes.setOrdenAgenda(2, requireContext());
                        }else if(rb_asignatura.isChecked()){
                            MisAjustes.setOrdenAgenda(3, requireContext());
                        }else if(rb_fecha.isChecked()){
                            MisAjustes.setOrdenAgenda(4, requireContext());
                        }

                        MisAjustes.setRangoFechasAgenda(sRangoFechas.getSelectedItemPosition(), requireContext());
                        MisAjustes.setFiltroCompletado(cb_completados.isChecked(), requireContext());
                        MisAjustes.setFiltroIncompleto(cb_incompletos.isChecked(), requireContext());
                        MisAjustes.setFiltroEntregado(cb_entregados.isChecked(), requireContext());

                        MisAjustes.setMarcarPendientes(cbMarcarPendientes.isChecked(), requireContext());
                        MisAjustes.setMarcarCompletados(cbMarcarCompletados.isChecked(), requireContext());
                        MisAjustes.setMarcarEntregados(cbMarcarEntregados.isChecked(), requireContext());

                        if(rbRectanguloVista.isChecked()){
                            MisAjustes.setVistaAsignaturaVinculada(1, requireContext());
                        }else{
                            MisAjustes.setVistaAsignaturaVinculada(2, requireContext());
                        }

                        MisAjustes.setMostrarIconoCategoria(cbMostrarIconoCategoria.isChecked(), requireContext());

                        // A single reload after all settings are saved, so the list is rebuilt
                        // once with the full new configuration.
                        refreshEventos();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                builder.create().show();
            }
        });

        

        // Shows a chooser with five entry types. Each row starts the add screen with its title
        // string and category code 1 to 5.
        fabAgregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

                View view1 = getLayoutInflater().inflate(R.layout.alert_categoria_evento, null);
                LinearLayout llTarea, llProyecto, llEvento, llExamen, llRecordatorio;
                llTarea = view1.findViewById(R.id.ll_AddTarea);
                llProyecto = view1.findViewById(R.id.ll_AddProyecto);
                llEvento = view1.findViewById(R.id.ll_AddEvento);
                llExamen = view1.findViewById(R.id.ll_AddExamen);
                llRecordatorio = view1.findViewById(R.id.ll_AddRecordatorio);

                builder.setView(view1);
                builder.setTitle(getString(R.string.agregar));

                // The dialog is created before the row listeners so each listener can cancel it
                // after starting the add screen.
                AlertDialog alertDialog = builder.create();

                llTarea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agregar(getString(R.string.add_tarea), 1);
                        alertDialog.cancel();
                    }
                });
                llProyecto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agregar(getString(R.string.add_proyecto), 2);
                        alertDialog.cancel();
                    }
                });
                llEvento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agregar(getString(R.string.add_evento), 3);
                        alertDialog.cancel();
                    }
                });
                llExamen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agregar(getString(R.string.add_examen), 4);
                        alertDialog.cancel();
                    }
                });
                llRecordatorio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agregar(getString(R.string.add_recordatorio), 5);
                        alertDialog.cancel();
                    }
                });

                alertDialog.show();

            }
        });

        //abrir evento con long id si se recibe de notificacion
        Bundle arguments = getArguments();
        // An event id passed in the fragment arguments opens that event's detail directly. The id
        // is looked up in the freshly loaded list only to set posicionActual.
        if (arguments != null && arguments.containsKey("idEventoNoti")) {
            long idEvento = getArguments().getLong("idEventoNoti");

            // The null check covers a semester with no events, where refreshEventos leaves the
            // list unset. If the id is not among the shown rows, posicionActual keeps its previous
            // value.
            for (int i = 0; asignaturasEventos != null && i < asignaturasEventos.size(); i++){
                if(idEvento == asignaturasEventos.get(i).getIdEvento()){
                    posicionActual = i;
                    break;
                }
            }

            // The detail is loaded by id from the database, so it opens even when current filters
            // hide the event from the list.
            mostrarEvento(idEvento);
        }

    }

    @Override
    public void onResume() {
        // The first display comes from onViewCreated, so here a reload happens only when another
        // part of the app has flagged a change.
        super.onResume();
        //llama a refreshEventos solo si el estado de cambio es verdadero
        if(MisAjustes.notificacionCambio(requireContext())){
            refreshEventos();

            //regresar el estado de cambio a falso para no recargar refreshEventos la
            //proxima vez que se llame a ON resume
            MisAjustes.setNotificacionCambio(false, requireContext());

        }
    }

    /**
     * Starts the add screen. It passes only a title and category code, and the absence of the
     * eventoACargar extra is what separates this from the edit launch in mostrarEvento.
     */
    private void agregar(String titulo, int categoria) {

        Intent intent = new Intent(requireContext(), Agendado.class);
        intent.putExtra("titulo", titulo);
        intent.putExtra("categoria", categoria);
        resultAgregarEvento.launch(intent);
    }

    private final View.OnClickListener clickListenerCambiarEstado = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter stores each row's ViewHolder as the tag of the clicked view, so the
            // current adapter position is read at tap time.
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            // The state dialog opens after a 60 ms delay. The row's id and name are read inside
            // the runnable from asignaturasEventos at the captured position.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    long id_evento = asignaturasEventos.get(position).getIdEvento();
                    String nombreEvento = asignaturasEventos.get(position).getNombreEvento();
                    cambiarEstadoMetodo(id_evento, nombreEvento);
                }
            }, 60);
        }
    };
    /**
     * Quick state change dialog for a list row. Picking any option writes the new state
     * immediately and closes the dialog, with no Apply button.
     */
    private void cambiarEstadoMetodo(long id, String nombre) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        View view = getLayoutInflater().inflate(R.layout.alert_cambiar_estado, null);

        RadioGroup radioGroup = view.findViewById(R.id.rgOpciones);
        RadioButton rbCompletada, rbEntregada;
        rbCompletada = view.findViewById(R.id.rbCompletada);
        rbEntregada = view.findViewById(R.id.rbEntregada);
        TextView tvNombre = view.findViewById(R.id.tvNombre);

        tvNombre.setText(nombre);

        // This local status is separate from the status field used by the detail dialog, so
        // changing state here leaves that field untouched.
        int status = appDataBase.eventoDao().obtenerEstado(id);
        // Pre-checking happens before the change listener is attached, so showing the current
        // state does not itself write to the database. For state 1 no radio is checked by this
        // code.
        if(status == 2){
            rbCompletada.setChecked(true);
        }else if(status == 3){
            rbEntregada.setChecked(true);
        }

        builder.setView(view);
        AlertDialog alertDialog = builder.create();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){

                    // State codes are 1 for pending, 2 for completed and 3 for delivered, the same
                    // codes cambioEstatus cycles through.
                    case R.id.rbPendiente:

                        appDataBase.eventoDao().actualizarEstado(1, id);
                        alertDialog.cancel();

                        break;

                    case R.id.rbCompletada:

                        appDataBase.eventoDao().actualizarEstado(2, id);
                        alertDialog.cancel();

                        break;

                    case R.id.rbEntregada:

                        appDataBase.eventoDao().actualizarEstado(3, id);
                        alertDialog.cancel();

                        // After marking delivered, linked subjects decide the follow-up. With
                        // exactly one link and no grade yet, the add-grade dialog opens preset to
                        // that subject. With several links, the detail opens with instructions.
                        // With no links, nothing more happens.
                        List<AsignaturaEvento> asignaturaEventoLista = appDataBase.asignaturaEventoDao().obtenerVinculosDeEvento(id);
                        if(!asignaturaEventoLista.isEmpty()){

                            if(asignaturaEventoLista.size() == 1){
                                //Verificar si no tiene una calificación ya cargada
                                String calificacion = appDataBase.calificacionDao().obtenerCalificacionDeEvento(id);
                                if(calificacion == null){
                                    //No tiene una calificación a la que vincularlo, pedir que lo vincule

                                    long id_asignatura = asignaturaEventoLista.get(0).getId_asignatura_ev();

                                    agregarCalificacion(id_asignatura, id);
                                }

                            }else{
                                mostrarEvento(id);
                                AlertaNormal.instruccionesCalificacionMuchas(requireContext());
                            }
                        }

                        break;

                }
                // Runs after every choice, including the delivered branch that may open other
                // dialogs, so the row's state icon updates right away.
                refreshEventos();
            }
        });

        alertDialog.show();

    }

    /**
     * Remembers the tapped position in posicionActual.
     */
    private final View.OnClickListener clickListenerAbrirEvento = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            posicionActual = position;
            // The row's event id comes from asignaturasEventos at the same position the adapter
            // was built from.
            long id_evento = asignaturasEventos.get(position).getIdEvento();
            mostrarEvento(id_evento);
        }
    };
    /**
     * Builds the detail dialog for one event. All data is read from the database by id, so it
     * reflects changes made after the list was loaded.
     */
    private void mostrarEvento(final long id) {

        // Cleared first so no subject links from a previously shown event remain while this one is
        // built.
        asignaturaCalificacionEventos = null;

        int tema = R.style.EventoMostrar;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), tema);
        View view1 = getLayoutInflater().inflate(R.layout.alert_agendado_view, null);

        TextView tvCalificacion , tvTitulo, tvDescripcion, tvHoraFecha, tvEstadoVista;
        RecyclerView rvAsignaturas, rvFotos;
        ImageButton ibtnEditar, ibtnEliminar, ibtnEstadoVista;
        ConstraintLayout clFondo;

        tvCalificacion = view1.findViewById(R.id.tvCalificacionObtenida);
        tvTitulo = view1.findViewById(R.id.tvTitulo);
        tvDescripcion = view1.findViewById(R.id.tvDescripcion);
        clFondo = view1.findViewById(R.id.clFondoCategoria);
        tvHoraFecha = view1.findViewById(R.id.tvHoraFecha);
        ibtnEditar = view1.findViewById(R.id.ibtn_editar);
        ibtnEliminar = view1.findViewById(R.id.ibtn_eliminar);
        ibtnEstadoVista = view1.findViewById(R.id.ibtnEstado);
        tvEstadoVista = view1.findViewById(R.id.tvEstado);
        rvAsignaturas = view1.findViewById(R.id.rvAsignaturas);
        rvFotos = view1.findViewById(R.id.rvFotos);

        Evento evento = appDataBase.eventoDao().obtenerEvento(id);

        int categoria = evento.getCategoria();
        String nombreEvento = evento.getNombre();
        String descripcion = evento.getDescripcion();
        String fecha = evento.getFecha();
        String hora = evento.getHora();
        // Stored in the field so the state button's cambioEstatus can advance from the shown state
        // without a new query.
        status = evento.getEstatus();

        // Category codes 1 to 5 choose the header color. Any other code leaves the layout's own
        // background.
        if(categoria == 1){
            clFondo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorTareas));
        }else if(categoria == 2){
            clFondo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorProyectos));
        }else if(categoria == 3){
            clFondo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorEventos));
        }else if(categoria == 4){
            clFondo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorExamenes));
        }else if(categoria == 5){
            clFondo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRecordatorios));
        }

        tvTitulo.setText(nombreEvento);
        // A null description hides the view. An empty string is still shown as empty text.
        if(descripcion != null){
            tvDescripcion.setText(descripcion);
        }else{
            tvDescripcion.setVisibility(View.GONE);
        }

        //Cargar fotos si existen
        cargarFotos(id, rvFotos);

        //Crear las asignaturas calificacion
        asignaturaCalificacionEventos = new ArrayList<>();
        // One AsignaturaCalificacionEvento per linked subject. The adapter receives the database
        // so each row can look up its own grade.
        List<AsignaturaEvento> listAsignaturas = appDataBase.asignaturaEventoDao().obtenerVinculosDeEvento(id);
        if(!listAsignaturas.isEmpty()){

            String calificacion;

            for (int i = 0; i < listAsignaturas.size(); i++){

                long id_asignatura = listAsignaturas.get(i).getId_asignatura_ev();
                AsignaturaCalificacionEvento acEvento = new AsignaturaCalificacionEvento(id_asignatura, id);

                asignaturaCalificacionEventos.add(acEvento);
            }
            AsignaturaCalificacionAdapter acAdapter = new AsignaturaCalificacionAdapter(asignaturaCalificacionEventos, appDataBase);
            rvAsignaturas.setLayoutManager(new LinearLayoutManager(requireContext()));
            rvAsignaturas.setAdapter(acAdapter);

            //Listener para click en calificación
            // CASO ESPECIAL SI HAY ASIGNATURA SOLA Y NO HAY CALIFICACIÓN VINCULADA, INDICAR QUE LO VINCULE
            acAdapter.setOnItemClicListener(asignarCalificacion);

            // CASO ESPECIAL DE UNA SOLA ASIGNATURA Y UNA CALIFICACIÓN VINCULADA
            if(listAsignaturas.size() == 1){
                //Obtener la calificación
                calificacion = appDataBase.calificacionDao().obtenerCalificacionDeEvento(id);
                if(calificacion != null){
                    //Si el nombre es muy grande bajar el título
                    if(nombreEvento.length() > 28){
                        // Names longer than 28 characters (29 or more) move the title down by 40
                        // dp, converted to pixels for this device by ConversorUnidades.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvTitulo.getLayoutParams();
                        layoutParams.topMargin = ConversorUnidades.valorDP(requireContext(), 40);
                        tvTitulo.setLayoutParams(layoutParams);
                    }

                    tvCalificacion.setText(calificacion);
                    tvCalificacion.setVisibility(View.VISIBLE);
                    // The grade id is looked up at click time rather than captured now, so the
                    // edit dialog gets the current row.
                    tvCalificacion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long id_add = appDataBase.calificacionDao().obtenerIdCalificacionDeEvento(id);
                            editarCalificacion(id_add, id);
                        }
                    });
                }
            }

        }else {
            rvAsignaturas.setVisibility(View.GONE);
        }

        // Builds one line from date and time. With both present they are joined by ten spaces, for
        // example the date text, then the spaces, then the time. With one missing, only the other
        // shows. With both missing, the line is empty.
        String horaFecha = "";
        if (fecha != null){
            horaFecha = Calcular.obtenerFechaLetra(requireContext(), fecha);
        }
        if (hora != null){
            if(fecha != null){
                horaFecha = horaFecha + "          ";
            }
            horaFecha = horaFecha + hora;
        }
        // Only states 2 and 3 change the icon and label. State 1 keeps the layout's defaults.
        if(status == 2){
            ibtnEstadoVista.setImageResource(R.drawable.ic_baseline_done_24);
            tvEstadoVista.setText(getString(R.string.completado).toLowerCase());
        }else if(status == 3){
            ibtnEstadoVista.setImageResource(R.drawable.ic_baseline_done_all_24);
            tvEstadoVista.setText(getString(R.string.entregado).toLowerCase());
        }
        tvHoraFecha.setText(horaFecha);


        builder.setView(view1);
        // Created before the listeners below so they can cancel it. It is stored in the field so
        // the grade dialogs can tell whether a detail is open.
        alertEvento = builder.create();

        //Listener del boton editar
        ibtnEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing eventoACargar makes the shared screen load the existing event. Its
                // result goes to resultEditarEvento, which tells deletion from edit by whether
                // data came back.
                Intent intent = new Intent(requireContext(), Agendado.class);
                intent.putExtra("titulo", nombreEvento);
                intent.putExtra("categoria", categoria);
                intent.putExtra("eventoACargar", id);
                resultEditarEvento.launch(intent);
                alertEvento.cancel();
            }
        });

        //Listener del boton Eliminar
        ibtnEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks for confirmation first. The message wraps the event name between
                // two string resources.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext());
                builder2.setTitle(getString(R.string.alerta));
                builder2.setMessage(getString(R.string.eliminacion_evento_p1) + nombreEvento + getString(R.string.eliminacion_evento_p2));
                builder2.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Subject links are removed one at a time by subject and event id before
                        // the event row itself is deleted.
                        List<AsignaturaEvento> listAsignaturasEvento = appDataBase.asignaturaEventoDao().obtenerVinculosDeEvento(id);
                        for (int i = 0; i < listAsignaturasEvento.size(); i++){
                            long id_asignatura = listAsignaturasEvento.get(i).getId_asignatura_ev();
                            appDataBase.asignaturaEventoDao().eliminarVinculo(id_asignatura, id);

                        }

                        //cancelar notificaciones o alarmas si las tiene
                        List<Integer> idNotificaciones = appDataBase.recordatorioDao().listaIdsRecordatoriosDeEvento(id);
                        for (int i = 0; i < idNotificaciones.size(); i++){

                            //cancelar la alarma
                            NANotificationScheduler.cancelRecordatorioAgenda(requireContext(),idNotificaciones.get(i));


                        }
                        //eliminar el evento
                        appDataBase.eventoDao().eliminarEvento(id);
                        // Cancelling, rather than dismissing, also fires the cancel listener
                        // below, which clears alertEvento.
                        alertEvento.cancel();
                        refreshEventos();
                    }
                });
                builder2.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                builder2.create().show();
            }
        });

        //Listener del boton cambio de estado
        TextView tvEstado = tvEstadoVista;
        ImageButton ibtnEstado = ibtnEstadoVista;
        ibtnEstado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cambioEstatus(id, ibtnEstado, tvEstado);
            }
        });
        tvEstado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cambioEstatus(id, ibtnEstado, tvEstado);
            }
        });


        alertEvento.show();

        // Sizes the dialog to 85% of the screen width and 75% of its height, for example 918 by
        // 1800 pixels on a 1080 by 2400 display. It is applied after show() so the window exists.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        alertEvento.getWindow().setLayout((int) (width * 0.85) , (int)(height * 0.75));


        // Clearing the field on cancel lets the grade dialogs see that no detail is open and skip
        // their close-and-reopen step.
        alertEvento.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alertEvento = null;
            }
        });

    }

    /**
     * Copies each stored photo's id and path into fotoArrayList and binds a horizontal list. With
     * no photos the list is made invisible but keeps its space.
     */
    private void cargarFotos(long id, RecyclerView rvFotos) {

        List<Foto> fotosList = appDataBase.fotoDao().obtenerFotos(id);

        fotoArrayList = new ArrayList<>();

        for (int i = 0; i < fotosList.size(); i++){

            Long id_foto = fotosList.get(i).getId_foto();
            String path = fotosList.get(i).getPath();
            Foto foto = new Foto(id_foto, path);
            fotoArrayList.add(foto);
        }

        if(!fotoArrayList.isEmpty()){

            FotoAdapter fotoAdapter = new FotoAdapter(fotoArrayList, requireContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
            rvFotos.setAdapter(fotoAdapter);
            rvFotos.setLayoutManager(linearLayoutManager);
            fotoAdapter.setOnItemClickListener(clickAbrirFoto);

        }else {
            rvFotos.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the tapped photo in an external viewer. It first checks the image still exists, then
     * builds a readable URI.
     */
    private final View.OnClickListener clickAbrirFoto = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Uri uri;
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();

            String path = fotoArrayList.get(position).getPath();

            // Content URIs are checked by opening and closing a stream. A null stream or any
            // exception reports the image as missing and stops.
            if(path.startsWith("content://")){
                uri = Uri.parse(path);
                try (InputStream inputS =
                             requireContext().getContentResolver().openInputStream(uri)) {
                    if (inputS == null) {throw new FileNotFoundException();}
                } catch(Exception e) {
                    AlertError.alertar(requireContext(), getString(R.string.no_existe_imagen));
                    return;
                }

            }else{

                // Plain paths must exist on disk and are then wrapped through FileProvider. The
                // authority is the package name plus .fileprovider, which must match the provider
                // declared for the app.
                File file = new File(path);
                if(!file.exists()){
                    AlertError.alertar(requireContext(), getString(R.string.no_existe_imagen));
                    return;
                }

                //Uri
                try {
                    uri = FileProvider.getUriForFile(requireContext(),
                            requireContext().getPackageName()+".fileprovider",
                            file);
                }catch (Exception e){
                    AlertError.alertar(requireContext(), getString(R.string.error_abrir_foto) + "\n\n" + e);
                    return;
                }
            }

            // The read-grant flag lets the receiving viewer open the content or FileProvider URI
            // without permissions of its own.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    };

    /**
     * Cycles the shown event's state in the order 1, 2, 3 and back to 1, writing each step to the
     * database and updating the icon and label. For example, a delivered event (3) falls into the
     * last branch and becomes pending (1).
     */
    private void cambioEstatus(final long id, ImageButton ibtnEstado, final TextView tvEstado) {

        if(status == 1){
            //completado
            appDataBase.eventoDao().actualizarEstado(2, id);
            status = 2;
            ibtnEstado.setImageResource(R.drawable.ic_baseline_done_24);
            tvEstado.setText(getString(R.string.completado).toLowerCase());

        }else if(status == 2){
            //entregado
            appDataBase.eventoDao().actualizarEstado(3, id);
            status = 3;
            ibtnEstado.setImageResource(R.drawable.ic_baseline_done_all_24);
            tvEstado.setText(getString(R.string.entregado).toLowerCase());

            //PREGUNTAR POR CALIFICACION Y PEDIR QUE LA VINCULE A UNA ASIGNATURA
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With one subject, no grade and the detail still open, the add dialog opens
                    // preset to that subject. With several subjects, instructions are shown
                    // instead.
                    if(tvEstado.getText().toString().equals(getString(R.string.entregado).toLowerCase()) && !asignaturaCalificacionEventos.isEmpty()){
                        if(asignaturaCalificacionEventos.size() == 1){
                            String calificacion = appDataBase.calificacionDao().obtenerCalificacionDeEvento(id);
                            if(calificacion == null){
                                //NO TIENE UNA calificación ASOCIADA, PIDEN QUE LA VINCULE
                                if(alertEvento != null){
                                    long id_asignatura = asignaturaCalificacionEventos.get(0).getIdAsignatura();
                                    agregarCalificacion(id_asignatura, id);
                                }

                            }
                        }else{
                            AlertaNormal.instruccionesCalificacionMuchas(requireContext());
                        }
                    }
                }
            }, 100);
        }else{
            //pendiente
            appDataBase.eventoDao().actualizarEstado(1, id);
            status = 1;
            ibtnEstado.setImageResource(R.drawable.ic_baseline_check_box_outline_blank_24);
            tvEstado.setText(getString(R.string.sin_realizar_min));
        }

        // Refreshes the list behind the still-open detail so the row's state matches.
        refreshEventos();

    }

    /**
     * Handles a tap on a linked subject in the detail. It finds an existing grade for that event
     * and subject and opens the edit dialog, or opens the add dialog when there is none.
     */
    private final View.OnClickListener asignarCalificacion = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();

            Long id_asignatura = asignaturaCalificacionEventos.get(position).getIdAsignatura();
            Long id_evento = asignaturaCalificacionEventos.get(position).getIdEvento();

            String calificacion = null;
            Long idCalificacion = null;
            // With a single link, the grade is found by event alone. With several links, the
            // lookup must also use the subject.
            if(asignaturaCalificacionEventos.size() == 1){
                //buscar por el mismo id evento
                calificacion = appDataBase.calificacionDao().obtenerCalificacionDeEvento(id_evento);
                idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionDeEvento(id_evento);

            }else{
                //buscar en cada ruta
                for(int i = 1; i <= 6; i++){
                    if(i == 1){
                        calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta1(id_evento, id_asignatura);
                        idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionRuta1(id_evento, id_asignatura);
                    }
                    if(i == 2){
                        calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta2(id_evento, id_asignatura);
                        idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionRuta2(id_evento, id_asignatura);
                    }
                    if(i == 3){
                        calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta3(id_evento, id_asignatura);
                        idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionRuta3(id_evento, id_asignatura);
                    }
                    if(i == 4){
                        calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta4(id_evento, id_asignatura);
                        idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionRuta4(id_evento, id_asignatura);
                    }
                    if(i == 5){
                        calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta5(id_evento, id_asignatura);
                        idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionRuta5(id_evento, id_asignatura);
                    }
                    if(i == 6){
                        calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta6(id_evento, id_asignatura);
                        idCalificacion = appDataBase.calificacionDao().obtenerIdCalificacionRuta6(id_evento, id_asignatura);
                    }

                    if(calificacion != null){
                        break;
                    }
                }

            }

            if(calificacion == null){
                agregarCalificacion(id_asignatura, id_evento);
            }else{

                editarCalificacion(idCalificacion, id_evento);
            }

        }
    };

    /**
     * Add-grade dialog. It reuses the alert_add_categoria layout, hides the name fields and the
     * delete button, and places the grade under the deepest level the chosen subject defines.
     */
    private void agregarCalificacion(Long id_asignatura, final Long id_evento) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Not cancelable, so only Cancel or a successful Save closes it. Both paths reset the
        // shared spinner lists.
        builder.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);

        TextView tvTitulo, btnCancelar, btnGuardar, btnEliminar,
                txtNombre, txtApellidos, txtParcial, txtCategoria, txtSubcategoria;

        tvTitulo = view.findViewById(R.id.tv_titulo);
        EditText et_calificacion = view.findViewById(R.id.et_porcentajeFaltas);
        EditText et_porcentaje = view.findViewById(R.id.et_porcentaje);
        EditText etNombre = view.findViewById(R.id.et_nombre);
        EditText etApellidos = view.findViewById(R.id.et_Apellidos);
        txtNombre = view.findViewById(R.id.txtNombre);
        txtApellidos = view.findViewById(R.id.txtApellidos);
        txtParcial = view.findViewById(R.id.txtParcial);
        txtCategoria = view.findViewById(R.id.txtCategoria);
        txtSubcategoria = view.findViewById(R.id.txtSubcategoria);

        LinearLayout ll_SpinnerP, ll_SpinnerC, ll_SpinnerS;
        ll_SpinnerP = view.findViewById(R.id.ll_SpinnerP);
        ll_SpinnerC = view.findViewById(R.id.ll_SpinnerC);
        ll_SpinnerS = view.findViewById(R.id.ll_SpinnerS);

        btnEliminar = view.findViewById(R.id.btn_eliminar);
        btnCancelar = view.findViewById(R.id.btn_cancelar);
        btnGuardar = view.findViewById(R.id.btn_guardar);
        Spinner sAsignaturas = view.findViewById(R.id.sAsignaturas);
        Spinner sParcial = view.findViewById(R.id.sParcial);
        Spinner sCategoria = view.findViewById(R.id.sCategoria);
        Spinner sSubcategoria = view.findViewById(R.id.sSubcategoria);

        et_calificacion.requestFocus();
        txtParcial.setText(Palabras.palabraSingularContiene(requireContext()));

        tvTitulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAgregarCalificacion));
        tvTitulo.setText(getString(R.string.add_calificacion));

        txtNombre.setVisibility(View.GONE);
        txtApellidos.setVisibility(View.GONE);
        etNombre.setVisibility(View.GONE);
        etApellidos.setVisibility(View.GONE);
        btnEliminar.setVisibility(View.GONE);

        // Subjects of the current semester in name order. The spinner shows their names and
        // preselects the one matching id_asignatura, falling back to index 0 when there is no
        // match or the id is null.
        List<Asignatura> asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre((int) MisAjustes.getSemestreActual(requireContext()));
        int numeroDeAsignaturas = asignaturaList.size();
        String[] asignaturaString = new String[numeroDeAsignaturas];
        int indexAsignatura = 0;
        for (int i = 0; i <= numeroDeAsignaturas-1; i++){
            asignaturaString[i] = asignaturaList.get(i).getNombre();

            //Índice de la asignatura seleccionada
            if(id_asignatura != null){
                if(asignaturaList.get(i).getId_asignatura().equals(id_asignatura)){
                    indexAsignatura = i;
                }
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, asignaturaString);
        sAsignaturas.setAdapter(adapter);
        sAsignaturas.setSelection(indexAsignatura);

        // Changing the subject clears every lower spinner and its adapter. A null adapter marks a
        // level as unused, and the Save handler relies on that to pick where to attach the grade.
        sAsignaturas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                txtParcial.setVisibility(View.GONE);
                txtCategoria.setVisibility(View.GONE);
                txtSubcategoria.setVisibility(View.GONE);
                ll_SpinnerP.setVisibility(View.GONE);
                ll_SpinnerC.setVisibility(View.GONE);
                ll_SpinnerS.setVisibility(View.GONE);
                sParcial.setAdapter(null);
                sCategoria.setAdapter(null);
                sSubcategoria.setAdapter(null);

                long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                int cantidadDeParciales = numeroDeParciales(idAsignatura, appDataBase);
                int cantidadDeCategorias = numeroDeCategoriasEnAsignatura(idAsignatura, appDataBase);

                // A subject with parciales shows the parcial spinner. Only a subject with none
                // shows its own categories directly. Lower levels are filled when those spinners
                // report a selection.
                if(cantidadDeParciales != 0){
                    cargarParcialesEnSpinner(sParcial, appDataBase, idAsignatura);
                    txtParcial.setVisibility(View.VISIBLE);
                    ll_SpinnerP.setVisibility(View.VISIBLE);
                }else{
                    if(cantidadDeCategorias != 0){
                        cargarCategoriasEnSpinnerDeAsignatura(sCategoria, appDataBase, idAsignatura);
                        txtCategoria.setVisibility(View.VISIBLE);
                        ll_SpinnerC.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Initial fill for the preselected subject, carried down through the first parcial and
        // first category. Each get(0) is reached only after its count check above returned a
        // non-zero value.
        long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
        int cantidadDeParciales = numeroDeParciales(idAsignatura, appDataBase);
        int cantidadDeCategorias = numeroDeCategoriasEnAsignatura(idAsignatura, appDataBase);
        if(cantidadDeParciales != 0){
            cargarParcialesEnSpinner(sParcial, appDataBase, idAsignatura);
            txtParcial.setVisibility(View.VISIBLE);
            ll_SpinnerP.setVisibility(View.VISIBLE);

            long idParcial = parcialesInterna.get(0).getId_parcial();
            int numeroDeCategoriasDeParcial = numeroDeCategoriasEnParcial(idParcial, appDataBase);

            if(numeroDeCategoriasDeParcial != 0){
                cargarCategoriasEnSpinner(sCategoria, appDataBase, idParcial);
                txtCategoria.setVisibility(View.VISIBLE);
                ll_SpinnerC.setVisibility(View.VISIBLE);

                long idCategoria = categoriasInterna.get(0).getId_categoria_cal();
                int numeroDeSubcategorias = numeroDeSubcategoriasEnCategoria(idCategoria, appDataBase);

                if(numeroDeSubcategorias != 0){
                    cargarSubcategoriasEnSpinner(sSubcategoria, appDataBase, idCategoria);
                    txtSubcategoria.setVisibility(View.VISIBLE);
                    ll_SpinnerS.setVisibility(View.VISIBLE);
                }
            }
        }else{
            if(cantidadDeCategorias != 0){
                cargarCategoriasEnSpinnerDeAsignatura(sCategoria, appDataBase, idAsignatura);
                txtCategoria.setVisibility(View.VISIBLE);
                ll_SpinnerC.setVisibility(View.VISIBLE);

                long idCategoria = categoriasInterna.get(0).getId_categoria_cal();
                int numeroDeSubcategorias = numeroDeSubcategoriasEnCategoria(idCategoria, appDataBase);

                if(numeroDeSubcategorias != 0){
                    cargarSubcategoriasEnSpinner(sSubcategoria, appDataBase, idCategoria);
                    txtSubcategoria.setVisibility(View.VISIBLE);
                    ll_SpinnerS.setVisibility(View.VISIBLE);
                }
            }
        }



        // Picking a parcial reloads its categories and clears any subcategory. A parcial without
        // categories leaves both lower spinners without adapters.
        sParcial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                txtCategoria.setVisibility(View.GONE);
                txtSubcategoria.setVisibility(View.GONE);
                ll_SpinnerC.setVisibility(View.GONE);
                ll_SpinnerS.setVisibility(View.GONE);
                sCategoria.setAdapter(null);
                sSubcategoria.setAdapter(null);

                long idParcial = parcialesInterna.get(sParcial.getSelectedItemPosition()).getId_parcial();
                int numeroDeCategorias = numeroDeCategoriasEnParcial(idParcial, appDataBase);

                if(numeroDeCategorias != 0){
                    cargarCategoriasEnSpinner(sCategoria, appDataBase, idParcial);
                    txtCategoria.setVisibility(View.VISIBLE);
                    ll_SpinnerC.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picking a category reloads its subcategories. categoriasInterna holds whichever category
        // list was loaded last, from the parcial or from the subject.
        sCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                txtSubcategoria.setVisibility(View.GONE);
                ll_SpinnerS.setVisibility(View.GONE);
                sSubcategoria.setAdapter(null);

                long idCategoria = categoriasInterna.get(sCategoria.getSelectedItemPosition()).getId_categoria_cal();
                int numeroDeSubcategorias = numeroDeSubcategoriasEnCategoria(idCategoria, appDataBase);

                if(numeroDeSubcategorias != 0){
                    cargarSubcategoriasEnSpinner(sSubcategoria, appDataBase, idCategoria);
                    txtSubcategoria.setVisibility(View.VISIBLE);
                    ll_SpinnerS.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                parcialesInterna = null;
                categoriasInterna = null;
                subcategoriasInterna = null;

                alertDialog.cancel();
            }
        });

        // Copies for the Save listener. The anonymous class reads these captured references.
        final Spinner sCategoriaCopia = sCategoria;
        final Spinner sAsignaturasCopia = sAsignaturas;
        final List<Asignatura> asignaturasCopia = asignaturaList;

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A one-element array lets the error dialogs' anonymous listeners change the flag.
                // show() returns at once, so the check at the end of this click sees false and
                // nothing is saved until Save is pressed again with valid input.
                boolean[] cerrar = {true};

                String calificacion = et_calificacion.getText().toString();
                if(calificacion.equals("")){
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_calificacion), requireContext());
                }else{
                    Calificacion cal = new Calificacion();

                    // calificacionEnRango returns bien, fueraDeRango or desconocido. Only bien
                    // stores the value, and the other two show an error and block the save.
                    String limitesRangos = Comprobar.calificacionEnRango(requireContext(), calificacion);
                    switch (limitesRangos){
                        case "bien":
                            cal.setCalificacion(calificacion);
                            break;
                        case "fueraDeRango":
                            cerrar[0] = false;

                            // The out-of-range message shows the configured minimum and maximum.
                            // Its neutral button opens Configuraciones so the range can be
                            // changed.
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                            builder2.setCancelable(false);

                            builder2.setTitle(getString(R.string.error));
                            String rangoMinimo = Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
                            String rangoMaximo = Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));
                            builder2.setMessage(getString(R.string.rango_calificacion_p1) + rangoMinimo + getString(R.string.rango_calificacion_p2) + rangoMaximo + getString(R.string.rango_calificacion_p3));
                            builder2.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cerrar[0] = true;
                                }
                            });
                            builder2.setNeutralButton(getString(R.string.title_settings).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cerrar[0] = true;
                                    Intent intent = new Intent(requireContext(), Configuraciones.class);
                                    startActivity(intent);
                                }
                            });
                            builder2.create().show();

                            break;
                        case "desconocido":
                            cerrar[0] = false;

                            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                            builder.setCancelable(false);

                            builder.setTitle(getString(R.string.error));
                            builder.setMessage(getString(R.string.calificacion_no_valida));
                            builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cerrar[0] = true;
                                }
                            });
                            builder.create().show();
                            break;
                    }

                    // Stamps the save date as today, independent of the event's own date.
                    cal.setFechaAlmacenamiento(FechaDate.fechaActual_yyyyMMdd());

                    //Porcentaje
                    String porcentaje = et_porcentaje.getText().toString();
                    if(Comprobar.porcentajeEnRango(porcentaje)){
                        cal.setPorcentaje(porcentaje);
                    }else if(!porcentaje.equals("")) {
                        cerrar[0] = false;

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                        builder2.setCancelable(false);

                        builder2.setTitle(getString(R.string.error));
                        builder2.setMessage(getString(R.string.porcentaje_no_valido));
                        builder2.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cerrar[0] = true;
                            }
                        });
                        builder2.create().show();
                    }


                    // Exactly one parent id is set, the deepest level in use: subcategory, else
                    // category, else parcial, else subject. For example, a subject with parciales
                    // whose first parcial has no categories stores the parcial id.
                    if(sSubcategoria.getAdapter() != null){

                        cal.setId_subcategoria_cal(subcategoriasInterna.get(sSubcategoria.getSelectedItemPosition()).getId_subcategoria());

                    }else if(sCategoriaCopia.getAdapter() != null){

                        cal.setId_categoria_cal_int(categoriasInterna.get(sCategoriaCopia.getSelectedItemPosition()).getId_categoria_cal());

                    }else if(sParcial.getAdapter() != null){

                        cal.setId_parcial_int(parcialesInterna.get(sParcial.getSelectedItemPosition()).getId_parcial());

                    }else{

                        cal.setId_asignatura_int(asignaturasCopia.get(sAsignaturasCopia.getSelectedItemPosition()).getId_asignatura());

                    }

                    // id_evento is null when no event is involved. Otherwise the grade is linked
                    // to the event so the detail and the list lookups can find it.
                    if(id_evento != null){
                        cal.setId_evento_int(id_evento);
                    }

                    if(cerrar[0]){

                        appDataBase.calificacionDao().nuevaCalificacion(cal);

                        parcialesInterna = null;
                        categoriasInterna = null;
                        subcategoriasInterna = null;

                        alertDialog.cancel();

                        // If a detail dialog is open, it is closed and rebuilt 50 ms later so the
                        // new grade appears. The delay lets the cancel finish first.
                        if((id_evento != null) && (alertEvento != null)){
                            alertEvento.cancel();

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mostrarEvento(id_evento);
                                }
                            }, 50);
                        }
                    }
                }
            }
        });

        alertDialog.show();
        Teclado.mostrar(requireContext(), et_calificacion, 250);
    }

    /**
     * Edit-grade dialog on the same layout. The subject, parcial and category block is hidden, so
     * only the grade value and percentage can change, or the grade can be deleted.
     */
    private void editarCalificacion(final long id_calificacion, final long id_evento) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);

        TextView tvTitulo = view.findViewById(R.id.tv_titulo);
        LinearLayout llAsigParCat = view.findViewById(R.id.ll_asigParCat);
        EditText et_calificacion = view.findViewById(R.id.et_porcentajeFaltas);
        EditText et_porcentaje = view.findViewById(R.id.et_porcentaje);
        EditText etNombre = view.findViewById(R.id.et_nombre);
        EditText etApellidos = view.findViewById(R.id.et_Apellidos);
        TextView txtNombre = view.findViewById(R.id.txtNombre);
        TextView txtApellidos = view.findViewById(R.id.txtApellidos);
        TextView btnCancelar = view.findViewById(R.id.btn_cancelar);
        TextView btnGuardar = view.findViewById(R.id.btn_guardar);
        TextView btnEliminar = view.findViewById(R.id.btn_eliminar);

        // Loads the stored row to prefill the fields. A null percentage leaves its field empty.
        Calificacion calificacion = appDataBase.calificacionDao().obtenerCalificacion(id_calificacion);
        String cal = calificacion.getCalificacion();
        String porcentaje = calificacion.getPorcentaje();

        et_calificacion.setText(cal);
        if(porcentaje != null){
            et_porcentaje.setText(porcentaje);
        }
        tvTitulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAgregarCalificacion));
        tvTitulo.setText(getString(R.string.editar_calificacion));

        txtNombre.setVisibility(View.GONE);
        txtApellidos.setVisibility(View.GONE);
        etNombre.setVisibility(View.GONE);
        etApellidos.setVisibility(View.GONE);
        llAsigParCat.setVisibility(View.GONE);

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        // Delete asks for confirmation, removes the grade, and reopens any open detail after 50 ms
        // so the grade disappears from it.
        btnEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(requireContext());
                builder1.setTitle(getString(R.string.alerta));
                builder1.setMessage(getString(R.string.se_borrara_calificacion));
                builder1.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appDataBase.calificacionDao().eliminarCalificacion(calificacion.getId_calificacion());
                        alertDialog.cancel();

                        if(alertEvento != null){
                            alertEvento.cancel();

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mostrarEvento(id_evento);
                                }
                            }, 50);
                        }
                    }
                });
                builder1.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                builder1.create().show();
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String cal = et_calificacion.getText().toString();
                if(cal.equals("")){
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_calificacion), requireContext());
                }else{

                    //Calificacion
                    boolean[] cerrar = {true};

                    String limitesRangos = Comprobar.calificacionEnRango(requireContext(), cal);
                    if(limitesRangos.equals("fueraDeRango")){
                        cerrar[0] = false;

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                        builder2.setCancelable(false);

                        builder2.setTitle(getString(R.string.error));
                        String rangoMinimo = Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
                        String rangoMaximo = Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));
                        builder2.setMessage(getString(R.string.rango_calificacion_p1) + rangoMinimo + getString(R.string.rango_calificacion_p2) + rangoMaximo + getString(R.string.rango_calificacion_p3));
                        builder2.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cerrar[0] = true;
                            }
                        });
                        builder2.setNeutralButton(getString(R.string.title_settings).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cerrar[0] = true;
                                Intent intent = new Intent(requireContext(), Configuraciones.class);
                                startActivity(intent);
                            }
                        });
                        builder2.create().show();

                    }else if(limitesRangos.equals("desconocido")){
                        cerrar[0] = false;
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                        builder2.setCancelable(false);

                        builder2.setTitle(getString(R.string.error));
                        builder2.setMessage(getString(R.string.calificacion_no_valida));
                        builder2.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cerrar[0] = true;
                            }
                        });
                        builder2.create().show();
                    }

                    //Porcentaje
                    String porcentaje = et_porcentaje.getText().toString();
                    // Only a rejected non-empty percentage blocks saving. An empty field is saved
                    // as null, which clears a previously stored percentage.
                    if(!Comprobar.porcentajeEnRango(porcentaje)){
                        if(!porcentaje.equals("")){
                            cerrar[0] = false;

                            AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                            builder2.setCancelable(false);

                            builder2.setTitle(getString(R.string.error));
                            builder2.setMessage(getString(R.string.porcentaje_no_valido));
                            builder2.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cerrar[0] = true;
                                }
                            });
                            builder2.create().show();
                        }
                    }

                    if(cerrar[0]){
                        alertDialog.cancel();
                        // The grade text is read again from the field at this point. It is the
                        // same text validated above.
                        appDataBase.calificacionDao().actualizarCalificacion(et_calificacion.getText().toString(), id_calificacion);
                        appDataBase.calificacionDao().actualizarPorcentaje(porcentaje.equals("") ? null : porcentaje, id_calificacion);

                        if(alertEvento != null){
                            alertEvento.cancel();

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mostrarEvento(id_evento);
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
     * Thin count wrappers. The add-grade dialog uses them to decide which spinner levels to show
     * before loading any list.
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

    private int numeroDeSubcategoriasEnCategoria(long id_categoria, AppDataBase appDataBase) {
        return appDataBase.subcategoriaDao().numeroDeSubcategoriasEnCategoria(id_categoria);
    }

    /**
     * Fills parcialesInterna and the spinner together so spinner position i is element i. Labels
     * are the singular word from Palabras, a space and the parcial number, for example that word
     * followed by " 2".
     */
    private void cargarParcialesEnSpinner(Spinner spinner, AppDataBase appDataBase, long id_asignatura) {
        parcialesInterna = appDataBase.parcialDao().cargarParciales(id_asignatura);
        int size = parcialesInterna.size();
        String[] parciales = new String[size];
        for (int i = 0; i <= size-1; i++){
            parciales[i] = Palabras.palabraSingularContiene(requireContext()) + " " + parcialesInterna.get(i).getNumero_parcial();
        }
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, parciales);
        spinner.setAdapter(adapter2);
    }

    /**
     * Categories under a parcial. The next method loads categories directly under a subject. Both
     * write categoriasInterna, so whichever ran last backs the sCategoria spinner.
     */
    private void cargarCategoriasEnSpinner(Spinner spinner, AppDataBase appDataBase, long id_parcial) {
        categoriasInterna = appDataBase.categoriaCalDao().cargarCategoriasDeParcial(id_parcial);
        int size = categoriasInterna.size();
        String[] categorias = new String[size];
        for (int i = 0; i <= size-1; i++){
            categorias[i] = categoriasInterna.get(i).getNombre();
        }
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, categorias);
        spinner.setAdapter(adapter2);
    }

    private void cargarCategoriasEnSpinnerDeAsignatura(Spinner spinner, AppDataBase appDataBase, long id_asignatura) {
        categoriasInterna = appDataBase.categoriaCalDao().cargarCategoriasDeAsignatura(id_asignatura);
        int size = categoriasInterna.size();
        String[] categorias = new String[size];
        for (int i = 0; i <= size-1; i++){
            categorias[i] = categoriasInterna.get(i).getNombre();
        }
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, categorias);
        spinner.setAdapter(adapter2);
    }

    /**
     * Subcategories of one category. They back sSubcategoria through subcategoriasInterna by
     * position.
     */
    private void cargarSubcategoriasEnSpinner(Spinner spinner, AppDataBase appDataBase, long id_categoria) {
        subcategoriasInterna = appDataBase.subcategoriaDao().cargarSubcategoriasDeCategoria(id_categoria);
        int size = subcategoriasInterna.size();
        String[] subcategorias = new String[size];
        for (int i = 0; i <= size-1; i++){
            subcategorias[i] = subcategoriasInterna.get(i).getNombre();
        }
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, subcategorias);
        spinner.setAdapter(adapter2);
    }

    /**
     * Builds one count line for a category code in the categories dialog. It counts event ids per
     * subject and removes duplicates across subjects, because an event linked to several subjects
     * comes back once per subject. It skips hidden subjects and adds events without a subject when
     * the semester flag is null.
     */
    private void numerosEnCategorias(int tipoCategoria , TextView textView){

        int id_semestre = (int) MisAjustes.getSemestreActual(requireContext());

        List<Asignatura> asiglist = appDataBase.asignaturaDao().asignaturasPorNombre(id_semestre);

        List<Long> listaPendientes, listaCompletados;
        List<Long> listPendientesUnicos = new ArrayList<>();
        List<Long> listCompletadosUnicos = new ArrayList<>();
        int completados = 0, pendientes = 0;

        for(int i = 0; i < asiglist.size(); i++){
            long id_asig = asiglist.get(i).getId_asignatura();

            // Only tipoCategoria is passed as a category code and the other four codes are 0, so
            // each line is independent of the current category filters. The status pair 0 and 2
            // feeds completed and 1 and 0 feeds pending, over the saved date range.
            listaCompletados = appDataBase.eventoDao().obtenerIdsDeEventosRelacionadosAAsignaturas(id_asig, 0, 2, tipoCategoria, 0, 0, 0, 0, rangoDesde(), rangoHasta());
            listaPendientes = appDataBase.eventoDao().obtenerIdsDeEventosRelacionadosAAsignaturas(id_asig, 1, 0, tipoCategoria, 0, 0, 0, 0, rangoDesde(), rangoHasta());

            // The labeled loop lets the inner duplicate scan jump to the next id. Example: an
            // event linked to shown subjects A and B is counted at A and recorded, then found in
            // the unique list at B and skipped, giving 1.
            evitarRepetidos:
            for (int j = 0; j < listaPendientes.size(); j++){
                if(!listPendientesUnicos.isEmpty()){
                    for (int k = 0; k < listPendientesUnicos.size(); k++){
                        if(listaPendientes.get(j).equals(listPendientesUnicos.get(k))){
                            //SI SE REPITE NO AGREGA A LA LISTA DE EVENTOS NI A LA CUENTA
                            continue evitarRepetidos;
                        }
                    }
                }
                //Si no se repite verificar que la asignatura no este filtrada para sumar en la cuenta
                if(asignaturaPermitida(id_asig)){
                    // An id is recorded only when counted. If its first subject is hidden, a later
                    // shown subject can still count it once.
                    pendientes++;
                    listPendientesUnicos.add(listaPendientes.get(j));
                }

            }
            evitarRepetidos:
            for (int j = 0; j < listaCompletados.size(); j++){
                if(!listCompletadosUnicos.isEmpty()){
                    for (int k = 0; k < listCompletadosUnicos.size(); k++){
                        if(listaCompletados.get(j).equals(listCompletadosUnicos.get(k))){
                            //SI SE REPITE NO AGREGA A LA LISTA DE EVENTOS NI A LA CUENTA
                            continue evitarRepetidos;
                        }
                    }
                }
                //Si no se repite verificar que la asignatura no este filtrada para sumar en la cuenta
                if(asignaturaPermitida(id_asig)){
                    completados++;
                    listCompletadosUnicos.add(listaCompletados.get(j));
                }
            }

        }

        //SUMAR A LA CUENTA LOS EVENTOS SIN ASIGNATURA SI EL SEMESTRE ESTA ACTIVADO
        Integer sinAsignatura = appDataBase.semestreDao().obtenerFiltrar(id_semestre);
        if(sinAsignatura == null){
            completados = completados + appDataBase.eventoDao().numeroDeEventosSinAsignatura(id_semestre, 0, 2, tipoCategoria, 0,0,0,0, rangoDesde(), rangoHasta());
            pendientes = pendientes + appDataBase.eventoDao().numeroDeEventosSinAsignatura(id_semestre, 1, 0, tipoCategoria, 0,0,0,0, rangoDesde(), rangoHasta());
        }


        // The pending part is appended only when non-zero. For example, 3 completed and 0 pending
        // shows only the completed part.
        String verInfo = getString(R.string.completados) + ": " + completados;
        if(pendientes != 0){
            verInfo += "     |     " + getString(R.string.fh_pendientes) + ": " + pendientes;
        }
        textView.setText(verInfo);
    }

    /**
     * Counts pending (1), completed (2) and delivered (3) events for the options dialog, using the
     * current category filters and the range at the spinner position rather than the saved range.
     * Duplicates across subjects are removed the same way as in numerosEnCategorias.
     */
    private void numerosEnMas(TextView tv_pendientes, TextView tv_completados, TextView tv_entregados, int spinerPosition){

        int id_semestre = (int) MisAjustes.getSemestreActual(requireContext());

        List<Asignatura> asiglist = appDataBase.asignaturaDao().asignaturasPorNombre(id_semestre);

        List<Long> listaPendientes, listaCompletados, listaEntregados;
        List<Long> listPendientesUnicos = new ArrayList<>();
        List<Long> listCompletadosUnicos = new ArrayList<>();
        List<Long> listEntregadosUnicos = new ArrayList<>();
        int entregados = 0, completados = 0, pendientes = 0;

        for(int i = 0; i < asiglist.size(); i++){
            long id_asig = asiglist.get(i).getId_asignatura();

            // Each query passes one state code followed by 0, with c1 to c5 and bounds derived
            // from spinerPosition.
            listaCompletados = appDataBase.eventoDao().obtenerIdsDeEventosRelacionadosAAsignaturas(id_asig, 2, 0, c1(), c2(), c3(), c4(), c5(), rangoDesdeSpinner(spinerPosition), rangoHastaSpinner(spinerPosition));
            listaPendientes = appDataBase.eventoDao().obtenerIdsDeEventosRelacionadosAAsignaturas(id_asig, 1, 0, c1(), c2(), c3(), c4(), c5(), rangoDesdeSpinner(spinerPosition), rangoHastaSpinner(spinerPosition));
            listaEntregados = appDataBase.eventoDao().obtenerIdsDeEventosRelacionadosAAsignaturas(id_asig, 3, 0, c1(), c2(), c3(), c4(), c5(), rangoDesdeSpinner(spinerPosition), rangoHastaSpinner(spinerPosition));


            evitarRepetidos:
            for (int j = 0; j < listaPendientes.size(); j++){
                if(!listPendientesUnicos.isEmpty()){
                    for (int k = 0; k < listPendientesUnicos.size(); k++){
                        if(listaPendientes.get(j).equals(listPendientesUnicos.get(k))){
                            //SI SE REPITE NO AGREGA A LA LISTA DE EVENTOS NI A LA CUENTA
                            continue evitarRepetidos;
                        }
                    }
                }
                //Si no se repite verificar que la asignatura no este filtrada para sumar en la cuenta
                if(asignaturaPermitida(id_asig)){
                    pendientes++;
                    listPendientesUnicos.add(listaPendientes.get(j));
                }

            }
            evitarRepetidos:
            for (int j = 0; j < listaCompletados.size(); j++){
                if(!listCompletadosUnicos.isEmpty()){
                    for (int k = 0; k < listCompletadosUnicos.size(); k++){
                        if(listaCompletados.get(j).equals(listCompletadosUnicos.get(k))){
                            //SI SE REPITE NO AGREGA A LA LISTA DE EVENTOS NI A LA CUENTA
                            continue evitarRepetidos;
                        }
                    }
                }
                //Si no se repite verificar que la asignatura no este filtrada para sumar en la cuenta
                if(asignaturaPermitida(id_asig)){
                    completados++;
                    listCompletadosUnicos.add(listaCompletados.get(j));
                }
            }
            evitarRepetidos:
            for (int j = 0; j < listaEntregados.size(); j++){
                if(!listEntregadosUnicos.isEmpty()){
                    for (int k = 0; k < listEntregadosUnicos.size(); k++){
                        if(listaEntregados.get(j).equals(listEntregadosUnicos.get(k))){
                            //SI SE REPITE NO AGREGA A LA LISTA DE EVENTOS NI A LA CUENTA
                            continue evitarRepetidos;
                        }
                    }
                }
                //Si no se repite verificar que la asignatura no este filtrada para sumar en la cuenta
                if(asignaturaPermitida(id_asig)){
                    entregados++;
                    listEntregadosUnicos.add(listaEntregados.get(j));
                }
            }

        }

        //SUMAR A LA CUENTA LOS EVENTOS SIN ASIGNATURA SI EL SEMESTRE ESTA ACTIVADO
        Integer sinAsignatura = appDataBase.semestreDao().obtenerFiltrar(id_semestre);
        if(sinAsignatura == null){
            completados = completados + appDataBase.eventoDao().numeroDeEventosSinAsignatura(id_semestre, 2, 0, c1(), c2(), c3(), c4(), c5(), rangoDesdeSpinner(spinerPosition), rangoHastaSpinner(spinerPosition));
            pendientes = pendientes + appDataBase.eventoDao().numeroDeEventosSinAsignatura(id_semestre, 1, 0, c1(), c2(), c3(), c4(), c5(), rangoDesdeSpinner(spinerPosition), rangoHastaSpinner(spinerPosition));
            entregados = entregados + appDataBase.eventoDao().numeroDeEventosSinAsignatura(id_semestre, 3, 0, c1(), c2(), c3(), c4(), c5(), rangoDesdeSpinner(spinerPosition), rangoHastaSpinner(spinerPosition));
        }

        // Plain numbers only. The labels come from the dialog layout.
        tv_pendientes.setText(String.valueOf(pendientes));
        tv_completados.setText(String.valueOf(completados));
        tv_entregados.setText(String.valueOf(entregados));
    }

    /**
     * Builds a Room instance each time the view is created. allowMainThreadQueries is what lets
     * the synchronous DAO calls below run on the UI thread, where Room otherwise throws.
     */
    private void inicializarBaseDeDatos() {
        appDataBase = Room.databaseBuilder(requireContext(), AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries().build();
    }

    /**
     * Reloads the list for the current semester. An empty semester switches to the no-events
     * screen. Otherwise the list is rebuilt by the loader for the saved order and the filter
     * buttons are shown.
     */
    private void refreshEventos() {

        int id_semestre = (int) MisAjustes.getSemestreActual(requireContext());
        // This count ignores every filter. Filters that hide all rows still lead to the list
        // branch, where the loaders show the filter hints instead of the empty screen.
        int numeroDeEventosPasados = appDataBase.eventoDao().numeroDeEventosDelSemestre(id_semestre);

        if(numeroDeEventosPasados != 0) {

            int ordenAgenda = MisAjustes.getOrdenAgenda(requireContext());

            // Orders 1, 2 and 4 use DAO-side sorting. Any other stored value, 3 included, goes to
            // the subject-grouped loader.
            if(ordenAgenda == 1 || ordenAgenda == 2 || ordenAgenda == 4){
                //Ordenar: 1.Incompletos 2.Categoria 4.Fecha
                cargarEventosOrden1_2_4(ordenAgenda);


            }else{
                //Ordenar: 3.Asignatura
                cargarEventosOrdenAsignatura();
            }

            btn_asignaturas.setVisibility(View.VISIBLE);
            btn_categorias.setVisibility(View.VISIBLE);
            btn_mas.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            tvSinEventos.setVisibility(View.GONE);

        }else{
            // The empty screen hides the filter hints too, since there is nothing to filter.
            ocultarIndicacionesDeFiltro();
            clBarra2.setSelected(false);
            btn_asignaturas.setVisibility(View.INVISIBLE);
            btn_categorias.setVisibility(View.INVISIBLE);
            btn_mas.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvSinEventos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads rows sorted by the DAO, then applies subject visibility in Java and adds each visible
     * event with its subject label and reminder flags.
     */
    private void cargarEventosOrden1_2_4(int ordenAgenda) {

        asignaturasEventos = new ArrayList<>();
        long id_semestre = MisAjustes.getSemestreActual(requireContext());
        List<Evento> listaDeEventos;

        // The three queries take the same arguments: three state codes, five category codes and
        // the date bounds, each code 0 when its filter is off.
        if(ordenAgenda == 1){
            //Ordenar por estatus
            listaDeEventos = appDataBase.eventoDao().obtenerEventosOrdenPorEstatus(id_semestre,
                    estatusCompletado(), estatusIncompleto(), estatusEntregado(), c1(), c2(), c3(), c4(), c5(),
                    rangoDesde(), rangoHasta());
        }else if(ordenAgenda == 2){
            //Ordenar por categoria
            listaDeEventos = appDataBase.eventoDao().obtenerEventosOrdenPorCategoria(id_semestre,
                    estatusCompletado(), estatusIncompleto(), estatusEntregado(), c1(), c2(), c3(), c4(), c5(),
                    rangoDesde(), rangoHasta());
        }else{
            //ordenar por fecha
            listaDeEventos = appDataBase.eventoDao().obtenerEventosOrdenPorFecha(id_semestre,
                    estatusCompletado(), estatusIncompleto(), estatusEntregado(), c1(), c2(), c3(), c4(), c5(),
                    rangoDesde(), rangoHasta());
        }

        for (int i = 0; i < listaDeEventos.size(); i++){

            //revisar cada evento de la lista de eventos
            long id_evento = listaDeEventos.get(i).getId_evento();
            // Each event is reloaded by id to read its fields, then its subject links decide
            // whether it stays visible.
            Evento evento = appDataBase.eventoDao().obtenerEvento(id_evento);

            int categoria = evento.getCategoria();
            String nombre = evento.getNombre();
            String descripcion = evento.getDescripcion();
            String fecha = evento.getFecha();
            String hora = evento.getHora();
            int estatus = evento.getEstatus();
            //revisar si el evento tiene vinculo con alguna asignatura

            //Sirve para: 1.Ver la cantidad de asignaturas vinculadas
            //            2.Ver el nombre si solo tiene una
            //            3.Ver si la asignatura está "filtrada" o elegido
            String nombre_asig = null;
            int color_asig = 0;
            boolean asignaturaActivada = true;

            List<AsignaturaEvento> listaVinculos = appDataBase.asignaturaEventoDao().obtenerVinculosDeEvento(id_evento);
            if(listaVinculos.size() > 0){
                //-------Verificar si esta o no activada la asignatura vinculada
                //obtener todas las asignaturas del semestre
                List<Asignatura> listaAsigSem = appDataBase.asignaturaDao().asignaturasPorNombre((int) id_semestre);
                // With one link, visibility depends on that subject only when it belongs to this
                // semester. A link to a subject from another semester keeps the event visible, and
                // the label always comes from the linked subject.
                if(listaVinculos.size() == 1){
                    long idAsignaturaAlone = listaVinculos.get(0).getId_asignatura_ev();
                    for (int j = 0; j < listaAsigSem.size(); j++){
                        if(idAsignaturaAlone == listaAsigSem.get(j).getId_asignatura()){
                            //si la asignatura es del semestre, el evento se agrega solo si no esta filtrada
                            asignaturaActivada = asignaturaPermitida(idAsignaturaAlone);
                            break;
                        }
                    }
                    Asignatura asig = appDataBase.asignaturaDao().obtenerAsignatura(idAsignaturaAlone);
                    nombre_asig = asig.getNombre();
                    color_asig = asig.getColor();
                }else if(listaVinculos.size() > 1) {
                    //se agrega si al menos una de las asignaturas del semestre no esta filtrada
                    boolean verificador = false;
                    for (int n = 0; n < listaVinculos.size(); n++){

                        long idAsignaturaAlone = listaVinculos.get(n).getId_asignatura_ev();
                        for (int j = 0; j < listaAsigSem.size(); j++){
                            if(idAsignaturaAlone == listaAsigSem.get(j).getId_asignatura()){

                                if(asignaturaPermitida(idAsignaturaAlone)){
                                    verificador = true;
                                    break;
                                }
                            }
                        }
                    }
                    asignaturaActivada = verificador;

                    nombre_asig = getString(R.string.varias);
                    color_asig = 13;
                }
            }else{
                //si no hay asignaturas vinculada verificar entonces el semestre
                Integer sinAsignatura = appDataBase.semestreDao().obtenerFiltrar(id_semestre);
                // Events without links follow the semester's no-subject flag: a non-null value
                // hides them.
                if(sinAsignatura != null){
                    asignaturaActivada=false;
                }
                //Ni nombre ni color
            }
            //Ahora si esta activado agregar el evento en la lista para mostrarlo
            if(asignaturaActivada){
                //--------------------checkear si tiene recordatorios
                int numNoti = appDataBase.recordatorioDao().numeroDeNotificacionesEnEvento(id_evento);
                int numAlar = appDataBase.recordatorioDao().numeroDeAlarmasEnEvento(id_evento);
                boolean tieneNoti = false;
                boolean tieneAlarma = false;
                if(numNoti != 0){
                    tieneNoti = true;
                }
                if(numAlar != 0){
                    tieneAlarma= true;
                }
                asignaturasEventos.add(new UnionAsignaturaEvento(id_evento, categoria, nombre, nombre_asig, color_asig, descripcion, fecha, hora, estatus, tieneNoti, tieneAlarma));
            }
        }

        // An empty result here means the semester has events but the filters hide them all, so the
        // arrows and hint pointing at the filter buttons are shown.
        if(asignaturasEventos.size() == 0){
            clBarra2.setSelected(false);
            mostrarIndicacionesDeFiltro();
        }else{
            clBarra2.setSelected(true);
            ocultarIndicacionesDeFiltro();
        }
        eventoAdapter = new TareasYEventosAdapter(asignaturasEventos, requireContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setAdapter(eventoAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);


        //------ agregar linea divisora entre los items--------
        if(!(dividerActivo)){
            DividerItemDecoration divider = new DividerItemDecoration(requireContext(), linearLayoutManager.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.schedule_linea_divisora));
            recyclerView.addItemDecoration(divider);
            dividerActivo = true;
        }
        // Two listeners per row: the first opens the detail and the second opens the quick state
        // dialog.
        eventoAdapter.setOnItemClickListener(clickListenerAbrirEvento);
        eventoAdapter.setOnItemClickListener2(clickListenerCambiarEstado);
    }

    /**
     * Arrows toward the three filter buttons plus the text explaining that activities are hidden.
     * Shown only when filters leave the list empty.
     */
    private void mostrarIndicacionesDeFiltro() {

        ivFlechitaAsignaturas.setVisibility(View.VISIBLE);
        ivFlechitaCategorias.setVisibility(View.VISIBLE);
        ivFlechitaEngrane.setVisibility(View.VISIBLE);
        tvInfoBotonesFiltros.setVisibility(View.VISIBLE);
        llHayActividadesOcultas.setVisibility(View.VISIBLE);
    }

    private void ocultarIndicacionesDeFiltro() {

        ivFlechitaAsignaturas.setVisibility(View.GONE);
        ivFlechitaCategorias.setVisibility(View.GONE);
        ivFlechitaEngrane.setVisibility(View.GONE);
        tvInfoBotonesFiltros.setVisibility(View.GONE);
        llHayActividadesOcultas.setVisibility(View.GONE);
    }

    /**
     * Each state helper returns its state code when that state filter is on and 0 when it is off,
     * so the queries receive a code per state instead of a boolean.
     */
    private int estatusCompletado() {
        int estatus = 0;
        if(MisAjustes.filtroCompletado(requireContext())) estatus = 2;
        return estatus;
    }

    private int estatusIncompleto() {
        int estatus = 0;
        if(MisAjustes.filtroIncompleto(requireContext())) estatus = 1;
        return estatus;
    }

    private int estatusEntregado() {
        int estatus = 0;
        if(MisAjustes.filtroEntregado(requireContext())) estatus = 3;
        return estatus;
    }

    /**
     * Category helpers return their code when the matching filter is on, else 0. For example, with
     * only tasks and exams on, c1() to c5() give 1, 0, 0, 4, 0.
     */
    private int c1() {
        int categoria = 0;
        if(MisAjustes.filtroTareas(requireContext())) categoria = 1;
        return categoria;
    }
    private int c2() {
        int categoria = 0;
        if(MisAjustes.filtroProyectos(requireContext())) categoria = 2;
        return categoria;
    }
    private int c3() {
        int categoria = 0;
        if(MisAjustes.filtroEventos(requireContext())) categoria = 3;
        return categoria;
    }
    private int c4() {
        int categoria = 0;
        if(MisAjustes.filtroExamenes(requireContext())) categoria = 4;
        return categoria;
    }
    private int c5() {
        int categoria = 0;
        if(MisAjustes.filtroRecordatorios(requireContext())) categoria = 5;
        return categoria;
    }

    /**
     * Lower bound of the saved range in yyyy-MM-dd form: today for every position except 0 and 6,
     * which use the fixed earliest bound so past entries are included.
     */
    private String rangoDesde(){
        int rangoFechasPosition = MisAjustes.getRango(requireContext());
        String fecha = FechaDate.fechaActual_yyyyMMdd();

        if(rangoFechasPosition == 0 || rangoFechasPosition == 6)
            fecha = "1900-01-01";

        return fecha;
    }

    /**
     * Upper bound of the saved range. Position 0 ends today, 1 ends tomorrow, 2 and 6 use the
     * fixed far-future bound, 3 and 4 add 7 and 14 days, and any other position adds 30 days.
     */
    private String rangoHasta(){
        int rangoFechasPosition = MisAjustes.getRango(requireContext());
        String fecha = "1900-01-01";

        //formato de cadena a fecha
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        //obtener fecha actual
        Date fechaActual = new Date();

        // Locale.US in the formatter above keeps ASCII digits, so the yyyy-MM-dd strings match the
        // stored format whatever the device language.
        if(rangoFechasPosition == 0){
            //hasta hoy
            fecha = simpleDateFormat.format(fechaActual);
        }else if(rangoFechasPosition == 1){
            //Hoy
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fechaActual);
            calendar.add(Calendar.DATE, 1);

            Date fechaSiguienteDia = calendar.getTime();

            fecha = simpleDateFormat.format(fechaSiguienteDia);
        }else if(rangoFechasPosition == 2 || rangoFechasPosition == 6){
            //sin limite
            fecha = "9999-12-31";
        }else if(rangoFechasPosition == 3){
            //7 días
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fechaActual);
            // Example: position 3 gives today as the lower bound from rangoDesde and the date
            // seven days ahead as the upper bound.
            calendar.add(Calendar.DATE, 7);

            Date fechaSiguienteDia = calendar.getTime();

            fecha = simpleDateFormat.format(fechaSiguienteDia);
        }else if(rangoFechasPosition == 4){
            //14 días
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fechaActual);
            calendar.add(Calendar.DATE, 14);

            Date fechaSiguienteDia = calendar.getTime();

            fecha = simpleDateFormat.format(fechaSiguienteDia);
        }else {
            //30 días
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fechaActual);
            calendar.add(Calendar.DATE, 30);

            Date fechaSiguienteDia = calendar.getTime();

            fecha = simpleDateFormat.format(fechaSiguienteDia);
        }

        return fecha;
    }

    /**
     * Same mapping as rangoDesde, but the position comes from the caller. numerosEnMas uses it to
     * preview a range before it is saved.
     */
    private String rangoDesdeSpinner(int rangoFechasPosition){
        String fecha = FechaDate.fechaActual_yyyyMMdd();

        if(rangoFechasPosition == 0 || rangoFechasPosition == 6)
            fecha = "1900-01-01";

        return fecha;
    }

    /**
     * Same mapping as rangoHasta for a caller-supplied position. The two copies must stay in step,
     * or the preview counts would differ from the list after Apply.
     */
    private String rangoHastaSpinner(int rangoFechasPosition){
        String fecha = "1900-01-01";

        //formato de cadena a fecha
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        //obtener fecha actual
        Date fechaActual = new Date();

        if(rangoFechasPosition == 0){
            //hasta hoy
            fecha = simpleDateFormat.format(fechaActual);
        }else if(rangoFechasPosition == 1){
            //Hoy
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fechaActual);
            calendar.add(Calendar.DATE, 1);

            Date fechaSiguienteDia = calendar.getTime();

            fecha = simpleDateFormat.format(fechaSiguienteDia);
        }else if(rangoFechasPosition == 2 || rangoFechasPosition == 6){
            //sin limite
            fecha = "9999-12-31";
        }else if(rangoFechasPosition == 3){
            //7 días
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fechaActual);
            calendar.add(Calendar.DATE, 7);

            Date fechaSiguienteDia = calendar.getTime();

            fecha = simpleDateFormat.format(fechaSiguienteDia);
        }else if(rangoFechasPosition == 4){
            //14 días
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fechaActual);
            calendar.add(Calendar.DATE, 14);

            Date fechaSiguienteDia = calendar.getTime();

            fecha = simpleDateFormat.format(fechaSiguienteDia);
        }else {
            //30 días
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fechaActual);
            calendar.add(Calendar.DATE, 30);

            Date fechaSiguienteDia = calendar.getTime();

            fecha = simpleDateFormat.format(fechaSiguienteDia);
        }

        return fecha;
    }

    /**
     * Groups the list by subject in three passes. First come single-link events under each shown
     * subject in name order, then multi-link events once each, then events without a subject when
     * the semester flag allows.
     */
    private void cargarEventosOrdenAsignatura(){
        asignaturasEventos = new ArrayList<>();

        int id_semestre = (int) MisAjustes.getSemestreActual(requireContext());

        //todas las asignaturas del semestre
        List<Asignatura> asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre(id_semestre);

        //agregar eventos por asignatura
        for (int i = 0; i < asignaturaList.size(); i++){

            long id_asignatura = asignaturaList.get(i).getId_asignatura();
            // For each subject, the DAO returns ids of linked events that pass the state, category
            // and date filters. The same call is repeated in the second pass.
            List<Long> ids = appDataBase.asignaturaEventoDao().obtenerIDsEventosVinculados(id_asignatura,
                    estatusCompletado(), estatusIncompleto(), estatusEntregado(), c1(), c2(), c3(), c4(), c5(),
                    rangoDesde(), rangoHasta());

            //agregar todos los ids al RecyclerView
            for(int j = 0; j < ids.size(); j++){

                long id_evento = ids.get(j);
                int numeroDeVinculos = appDataBase.asignaturaEventoDao().numeroDeAsignaturasVinculadas(id_evento);
                Evento evento = appDataBase.eventoDao().obtenerEvento(id_evento);

                // Only events with exactly one link are placed in this pass. Multi-link events are
                // left for the next loop so they appear once.
                if(numeroDeVinculos == 1){
                    if(asignaturaPermitida(id_asignatura)){
                        agregarEventoALista(evento, appDataBase.asignaturaDao().obtenerAsignatura(id_asignatura), 1);
                    }

                }

            }
        }

        //Agregar eventos vinculados a varias asignaturas
        List<Long> ver = new ArrayList<>();
        // Multi-link events are added at the first shown subject, in name order, that lists them.
        // The ver list keeps them from being added again under later subjects.
        for (int i = 0; i < asignaturaList.size(); i++){

            long id_asignatura = asignaturaList.get(i).getId_asignatura();
            List<Long> ids = appDataBase.asignaturaEventoDao().obtenerIDsEventosVinculados(id_asignatura,
                    estatusCompletado(), estatusIncompleto(), estatusEntregado(), c1(), c2(), c3(), c4(), c5(),
                    rangoDesde(), rangoHasta());

            //Leer todos los ids
            for(int j = 0; j < ids.size(); j++){
                long idEvento = ids.get(j);

                int numeroDeVinculosDEEvento = appDataBase.asignaturaEventoDao().numeroDeAsignaturasVinculadas(idEvento);
                //Revisar si el evento con id revisado tiene mas de 1 vinculo
                if(numeroDeVinculosDEEvento > 1){
                    //si tiene mas de 1 vinculo Revisar en la lista si no se repite
                    boolean puedeAgregar = true;
                    // Example: an event linked to A and B, with A hidden, is skipped at A and not
                    // recorded in ver. It is then added at B and recorded.
                    for(int k = 0; k < ver.size(); k++){
                        if(ver.get(k) == idEvento){
                            //si se repite entonces puedeAgregar es false
                            puedeAgregar = false;
                        }
                    }
                    if(puedeAgregar && asignaturaPermitida(id_asignatura)){
                        Evento evento = appDataBase.eventoDao().obtenerEvento(idEvento);
                        agregarEventoALista(evento, appDataBase.asignaturaDao().obtenerAsignatura(id_asignatura), numeroDeVinculosDEEvento);
                        ver.add(idEvento);
                    }
                }
            }
        }

        //Evento sin asignaturas vinculadas
        List<Evento> listaDeEventosSinAsig = appDataBase.eventoDao().obtenerEventosNoVinculados(id_semestre,
                estatusCompletado(), estatusIncompleto(), estatusEntregado(), c1(), c2(), c3(), c4(), c5(), rangoDesde(), rangoHasta());
        for(int i = 0; i < listaDeEventosSinAsig.size(); i++){
            Integer sinAsignatura = appDataBase.semestreDao().obtenerFiltrar(id_semestre);
            if(sinAsignatura == null){
                agregarEventoALista(listaDeEventosSinAsig.get(i), null, 0);
            }
        }

        // As in the other loader, an empty result with events in the semester shows the filter
        // hints.
        if(asignaturasEventos.size() == 0){
            clBarra2.setSelected(false);
            mostrarIndicacionesDeFiltro();
        }else{
            clBarra2.setSelected(true);
            ocultarIndicacionesDeFiltro();
        }
        eventoAdapter = new TareasYEventosAdapter(asignaturasEventos, requireContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setAdapter(eventoAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);


        //------ agregar linea divisora entre los items--------
        if(!(dividerActivo)){
            // This loader adds the platform's default divider. Whichever loader runs first sets
            // dividerActivo, so its decoration is the one kept.
            DividerItemDecoration divider = new DividerItemDecoration(requireContext(), linearLayoutManager.VERTICAL);
            recyclerView.addItemDecoration(divider);
            dividerActivo = true;
        }

        eventoAdapter.setOnItemClickListener(clickListenerAbrirEvento);
        eventoAdapter.setOnItemClickListener2(clickListenerCambiarEstado);
    }

    /**
     * A null filter value for the subject means it is shown. Any stored value hides it from lists
     * and counts.
     */
    private boolean asignaturaPermitida(long idAsignatura) {
        //regresa el estado si la asignatura se puede mostrar en pantalla
        boolean puedeAgregarse = false;
        Integer verificadorFiltro = appDataBase.asignaturaDao().obtenerFiltrar(idAsignatura);
        if(verificadorFiltro == null){
            puedeAgregarse = true;
        }

        return puedeAgregarse;
    }

    /**
     * Builds one list row from an event. numDeVinculos chooses the label: 0 leaves name and color
     * unset, 1 uses the given subject, which must then be non-null, and more than 1 uses the
     * varias text with color value 13.
     */
    private void agregarEventoALista(Evento evento, Asignatura asig, int numDeVinculos) {

        long id_evento = evento.getId_evento();
        int categoria = evento.getCategoria();
        String nombre = evento.getNombre();
        String descripcion = evento.getDescripcion();
        String fecha = evento.getFecha();
        String hora = evento.getHora();
        int estatus = evento.getEstatus();

        String asignatura = null;
        int colorAsignatura = 0;
        if(numDeVinculos == 1){
            asignatura = asig.getNombre();
            colorAsignatura = asig.getColor();
        }else if(numDeVinculos > 1){
            asignatura = getString(R.string.varias);
            colorAsignatura = 13;
        }
        //--------------------checkear si tiene recordatorios
        int numNoti = appDataBase.recordatorioDao().numeroDeNotificacionesEnEvento(id_evento);
        int numAlar = appDataBase.recordatorioDao().numeroDeAlarmasEnEvento(id_evento);
        boolean tieneNoti = false;
        boolean tieneAlarma = false;
        if(numNoti != 0){
            tieneNoti = true;
        }
        if(numAlar != 0){
            tieneAlarma= true;
        }
        asignaturasEventos.add(new UnionAsignaturaEvento(id_evento, categoria, nombre, asignatura, colorAsignatura, descripcion, fecha, hora, estatus, tieneNoti, tieneAlarma));
    }
}
