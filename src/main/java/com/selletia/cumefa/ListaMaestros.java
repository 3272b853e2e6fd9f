/*
 * Shows the teachers stored in a Room database, either those linked to one semester or all of
 * them, and lets the user add, view, call, email, rate, edit and delete them through dialogs.
 * onCreate builds the database handle, reads the current semester from settings and calls
 * cargarMaestros, which rebuilds maestroArrayList and a fresh adapter; the options menu calls it
 * again whenever another semester or show-all is picked. The field idSemestreCargado is shared
 * state: values from 1 to the semester count pick one semester, and any larger value means show
 * all. Row and dialog handlers read maestroArrayList at adapter positions, so the list and the
 * adapter's items must stay in the same order. Every database call here runs synchronously on the
 * UI thread.
 */
package com.selletia.cumefa;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.adapter.MaestrosAdapter;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Maestro;
import com.selletia.cumefa.entity.SemestreMaestro;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.na.Teclado;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one database handle, one list and one adapter for the life of the activity. cargarMaestros
 * replaces the list and the adapter, the delete path can set the list to null, and crearMaestro
 * checks for that null before adding.
 */
public class ListaMaestros extends AppCompatActivity {

    /*
        ACTIVIDAD QUE CONTIENE LA LISTA DE MAESTROS Y SUS DETALLES
     */

    //OBJETOS
    AppDataBase appDataBase;

    //WIDGET
    RecyclerView rv_maestros;
    /**
     * Opens the create dialog; moverBoton hides it for six seconds after a long press on a row.
     */
    FloatingActionButton fab_addMaestro;
    Toolbar toolbar;
    /**
     * Shown instead of rv_maestros whenever the loaded list is empty, including after the last
     * teacher is deleted.
     */
    TextView tvSinMaestros;
    /**
     * Replaced by cargarMaestros on each reload, while the create, rate, edit and delete paths
     * change it in place at a position instead of reloading.
     */
    MaestrosAdapter maestrosAdapter;

    //ARRAYLIST
    ArrayList<Maestro> maestroArrayList;

    //VARIABLES
    boolean lineaAgregada = false;
    /**
     * 1 is only a start value, because onCreate overwrites it with the current semester before the
     * first load. A value above the semester count selects all teachers, for example 4 when there
     * are 3 semesters.
     */
    long idSemestreCargado = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_maestros);

        //ASIGNAMOS WIDGET
        toolbar = findViewById(R.id.toolbar);
        rv_maestros = findViewById(R.id.rv_maestros);
        fab_addMaestro = findViewById(R.id.fab_addMaestro);
        tvSinMaestros = findViewById(R.id.tvSinMaestros);

        // The toolbar becomes the action bar so onCreateOptionsMenu can inflate the semester menu
        // into it and the up arrow can be shown.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //INICIALIZAMOS LA BASE DE DATOS
        inicializarBaseDeDatos();

        //CARGAMOS AL SEMESTRE ACTUAL
        idSemestreCargado = MisAjustes.getSemestreActual(this);

        // Needs appDataBase from inicializarBaseDeDatos and idSemestreCargado from settings, so it
        // must stay after both; called earlier, the database handle would still be null.
        cargarMaestros(idSemestreCargado);

        /*
            CLICKS
         */

        fab_addMaestro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //AL HACER CLICK ABRIMOS LA VENTANA PARA CREAR UN MAESTRO
                crearMaestro();
            }
        });

        //MARCAMOS LA TOOLBAR COMO SELECCIONADA
        toolbar.setSelected(true);
    }

    /*
        MÉTODO PARA CREAR EL MAESTRO
     */

    private void crearMaestro() {

        // A new dialog is built on every tap. editarProfesor reuses the same layout, so the web
        // button and the delete text are hidden below for create mode.
        AlertDialog.Builder builder = new AlertDialog.Builder(ListaMaestros.this, R.style.CustomAlertDialogAgendado);
        View view = getLayoutInflater().inflate(R.layout.alert_agregar_maestro, null);

        /*
            ASIGNAMOS WIDGET DEL ALERT DIALOG
         */

        final ImageButton ibtnCall = view.findViewById(R.id.ibtnCall);
        final TextView tvEliminar = view.findViewById(R.id.btn_eliminar);
        final TextView tvCancelar = view.findViewById(R.id.btn_cancelar);
        final TextView tvGuardar = view.findViewById(R.id.btn_guardar);

        final EditText et_nombre = view.findViewById(R.id.et_nombre);
        final EditText et_Apellidos = view.findViewById(R.id.et_Apellidos);
        final EditText et_telefono1 = view.findViewById(R.id.et_telefono1);
        final EditText et_telefono2 = view.findViewById(R.id.et_telefono2);
        final EditText et_email1 = view.findViewById(R.id.et_email1);
        final EditText et_email2 = view.findViewById(R.id.et_email2);
        final EditText et_Ubicacion = view.findViewById(R.id.et_Ubicacion);
        final EditText et_Horario = view.findViewById(R.id.et_Horario);
        final EditText et_Web = view.findViewById(R.id.et_Web);

        builder.setTitle(getString(R.string.add_maestro));
        // With no saved teacher yet there is no stored web address to open and nothing to delete,
        // so both controls are removed from the layout.
        ibtnCall.setVisibility(View.GONE);
        tvEliminar.setVisibility(View.GONE);

        builder.setView(view);

        // The dialog is created before the button listeners so they can close it; the layout's own
        // texts act as the buttons instead of the builder's standard ones.
        final AlertDialog alertDialog = builder.create();

        tvCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling discards the typed fields, because nothing is written until the save
                // text is pressed.
                alertDialog.cancel();
            }
        });

        // Same object as alertDialog, under a second name used by the save listener and the show
        // call.
        final AlertDialog dialogo = alertDialog;

        tvGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //TOMAMOS LOS DATOS INGRESADOS
                String nombre = et_nombre.getText().toString();

                // Only the name is required. An empty name shows an error and leaves the dialog
                // open so the user can correct it; a name made only of spaces is not empty and
                // passes.
                if(nombre.equals("")){
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_nombre), ListaMaestros.this);
                } else{

                    //TOMAMOS LOS DEMÁS DATOS
                    String apellidos = et_Apellidos.getText().toString();
                    String telefono1 = et_telefono1.getText().toString();
                    String telefono2 = et_telefono2.getText().toString();
                    String email1 = et_email1.getText().toString();
                    String email2 = et_email2.getText().toString();
                    String ubicacion = et_Ubicacion.getText().toString();
                    String horario = et_Horario.getText().toString();
                    String web = et_Web.getText().toString();

                    //CREAMOS UN NUEVO MAESTRO
                    Maestro maestro = new Maestro();
                    maestro.setNombre(nombre);
                    // Empty optional fields are not set at all, so they keep the value a new
                    // Maestro starts with. The detail dialog and the editor treat null as a
                    // missing field.
                    if(!apellidos.equals("")){
                        maestro.setApellidos(apellidos);
                    }
                    if(!telefono1.equals("")){
                        maestro.setTelefono1(telefono1);
                    }
                    if(!telefono2.equals("")){
                        maestro.setTelefono2(telefono2);
                    }
                    if(!email1.equals("")){
                        maestro.setEmail1(email1);
                    }
                    if(!email2.equals("")){
                        maestro.setEmail2(email2);
                    }
                    if(!ubicacion.equals("")){
                        maestro.setUbicacion(ubicacion);
                    }
                    if(!horario.equals("")){
                        maestro.setHorario(horario);
                    }
                    if(!web.equals("")){
                        maestro.setWeb(web);
                    }

                    //LO INSERTAMOS Y ASIGNAMOS EL ID A UNA VARIABLE PARA LUEGO VINCULARLO CON EL SEMESTRE
                    long insert = appDataBase.maestroDao().insert(maestro);

                    //CONTAMOS LA CANTIDAD DE SEMESTRES
                    int numeroDeSemestres = appDataBase.semestreDao().numeroDeSemestres();
                    // The id returned by insert is used both for the semester link and to reread
                    // the saved teacher below.
                    long idSemestreActual = MisAjustes.getSemestreActual(ListaMaestros.this);

                    SemestreMaestro vinculo;

                    //SI SE ESTÁN MOSTRANDO TODOS LOS MAESTROS SE VINCULA AL SEMESTRE ACTUAL, SI NO AL SEMESTRE CARGADO
                    if(idSemestreCargado > numeroDeSemestres){
                        // Show-all mode has no single semester, so a teacher created there is
                        // linked to the current semester from settings. For example, with 3
                        // semesters and idSemestreCargado 4, the link goes to the semester saved
                        // in settings.
                        vinculo = new SemestreMaestro(idSemestreActual, insert);
                    } else{
                        // Otherwise the new teacher joins the semester on screen, so it belongs to
                        // the list that was just loaded.
                        vinculo = new SemestreMaestro(idSemestreCargado, insert);
                    }

                    // The link must be saved, because per-semester loading in cargarMaestros reads
                    // teacher ids only through these links.
                    appDataBase.semestreMaestroDao().insertarVinculo(vinculo);

                    // maestroArrayList is null only after the last teacher was deleted and the
                    // adapter detached. A full reload then builds a new list and adapter instead
                    // of adding to a detached one.
                    if (maestroArrayList != null) {

                        // Rereads the stored row by its new id so the item holds the saved values.
                        // It is appended at index equal to the current size, which is the end of
                        // the list.
                        Maestro maestroNuevo = appDataBase.maestroDao().obtenerMaestro(insert);
                        maestrosAdapter.addItemAtPosition(maestroNuevo, maestroArrayList.size());
                    } else{
                        cargarMaestros(idSemestreCargado);
                    }

                    //HACEMOS VISIBLE LA LISTA
                    rv_maestros.setVisibility(View.VISIBLE);
                    // Both views are switched here because the list may have been empty before
                    // this teacher was added.
                    tvSinMaestros.setVisibility(View.GONE);

                    // Closes only after a successful save; the empty-name path above keeps the
                    // dialog open.
                    dialogo.cancel();
                }
            }
        });

        dialogo.show();

        Teclado.mostrar(this, et_nombre, 100);
    }

    /*
        MÉTODO PARA INICIALIZAR LA BASE DE DATOS
     */

    private void inicializarBaseDeDatos() {
        // allowMainThreadQueries lets every DAO call in this activity run synchronously on the UI
        // thread, and the click handlers depend on this to use results right away. A new database
        // instance is built on each onCreate.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries().build();
    }

    /*
        MÉTODOS PARA TOMAR LOS DATOS DE LA TOOLBAR
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflamos el menú: esto agrega elementos a la barra de acción si está presente.
        getMenuInflater().inflate(R.menu.menu_maestros, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the show-semester item is handled here, and every item, this one included, still
        // reaches the superclass call below.
        if(item.getItemId() == R.id.item_mostrar){

            AlertDialog.Builder builder = new AlertDialog.Builder(ListaMaestros.this);

            //ARREGLO DE SEMESTRE/CUATRIMESTRE
            int numeroDeSemestres = appDataBase.semestreDao().numeroDeSemestres();
            // One slot per semester plus a last slot for show all. For example, 3 semesters give 4
            // entries: three numbered semester labels followed by the show-all text.
            int arregloSize = numeroDeSemestres + 1;
            String[] semestres = new String[arregloSize];

            //SE LLENA EL ARREGLO DE SEMESTRES (EL SIZE VARIARÁ DEPENDIENDO DE CUÁNTOS SEMESTRES HAY)
            for (int i = 0; i < arregloSize; i++ ){
                // Entry i gets the label number i + 1, except the last index, which equals the
                // semester count and holds the show-all text.
                if(i != numeroDeSemestres){
                    semestres[i] = Palabras.palabraSingularDuracion(this) + " " + (i+1);
                } else{
                    semestres[i] = getString(R.string.mostrar_todo);
                }
            }

            //AL SELECCIONAR LA OPCIÓN EN LA LISTA SE HACEN LOS SIGUIENTES CAMBIOS
            builder.setItems(semestres, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The tapped index becomes a semester id by adding 1, so index 0 is semester
                    // 1. The show-all index equals the semester count, so it becomes a value above
                    // that count, which cargarMaestros reads as load everything.
                    long idSemestre = which + 1;
                    // Kept in the field so crearMaestro later links new teachers to the semester
                    // now on screen.
                    idSemestreCargado = idSemestre;

                    //SE CARGAN LOS MAESTROS DE ACUERDO AL SEMESTRE SELECCIONADO
                    cargarMaestros(idSemestreCargado);
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    /*
        MÉTODO PARA CARGAR LOS MAESTROS AL RECYCLERVIEW
     */

    private void cargarMaestros(long idSemestre) {

        //INICIALIZAMOS EL ARRAYLIST
        maestroArrayList = new ArrayList<>();

        // Both branches below give teacher ids only, and each full record is then fetched by id.
        List<Long> maestros;

        //SI EL ID ES MAYOR AL NÚMERO DE SEMESTRES SE ELIGIÓ MOSTRAR TODO, SE CARGAN TODOS LOS MAESTROS
        if(idSemestre > appDataBase.semestreDao().numeroDeSemestres()){
            // An id above the semester count means show all, so the ids come from the whole
            // teacher table instead of the semester links.
            maestros = appDataBase.maestroDao().obtenerTodosLosMaestros();
        } else{
            // Ids of the teachers linked to this one semester.
            maestros = appDataBase.semestreMaestroDao().vinculosDeSemestre(idSemestre);
        }

        for(int i=0; i<maestros.size(); i++){
            // One query per id, so the number of database reads grows with the number of teachers
            // loaded. Each record is then copied field by field into a new Maestro that goes into
            // the list.
            Maestro maestro = appDataBase.maestroDao().obtenerMaestro(maestros.get(i));

            String nombre = maestro.getNombre();
            String apellidos = maestro.getApellidos();
            String telefono1 = maestro.getTelefono1();
            String telefono2 = maestro.getTelefono2();
            String email1 = maestro.getEmail1();
            String email2 = maestro.getEmail2();
            String ubicacion = maestro.getUbicacion();
            String horario = maestro.getHorario();
            String web = maestro.getWeb();
            Long id_maestro = maestro.getId_maestro();
            Integer calificacion = maestro.getCalificacion();

            maestroArrayList.add(new Maestro(id_maestro, nombre, apellidos, telefono1, telefono2,
                    email1, email2, ubicacion, horario, web, calificacion));
        }

        //SI NO HAY MAESTROS ESCONDEMOS LA LISTA Y MOSTRAMOS UN TEXTVIEW
        if(maestroArrayList.size() == 0){
            // An empty result hides the RecyclerView and shows the empty-state text; the else
            // branch undoes this when teachers exist.
            rv_maestros.setVisibility(View.GONE);
            tvSinMaestros.setVisibility(View.VISIBLE);
        } else{
            rv_maestros.setVisibility(View.VISIBLE);
            tvSinMaestros.setVisibility(View.GONE);
        }

        //APLICAMOS EL ADAPTER AL RECYCLERVIEW
        maestrosAdapter = new MaestrosAdapter(maestroArrayList);
        // A new adapter and layout manager replace the previous ones on every reload, so the
        // listeners below have to be set again each time.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_maestros.setAdapter(maestrosAdapter);
        rv_maestros.setLayoutManager(manager);

        //SE AGREGA LA LÍNEA UNA SOLA VEZ PARA EVITAR MÚLTIPLES LINEAS AL RECARGAR LA LISTA
        if (!lineaAgregada){
            // Item decorations stay on the RecyclerView across adapter changes, so adding one on
            // every reload would stack dividers. lineaAgregada limits this to the first load.
            rv_maestros.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            lineaAgregada = true;
        }

        /*
            CLICKS AL ELEMENTO DE LA LISTA
         */

        //ABRE EL ALERT DIALOG CON LA INFORMACIÓN DEL MAESTRO
        maestrosAdapter.setOnItemClickListener(onClickListenerAbrir);

        //SE PUEDE TOCAR LA IMAGEN DEL MAESTRO PARA PODER ENVIARLE UN CORREO
        maestrosAdapter.setOnItemClickListener2(onClickListenerEmail);

        //SE PUEDE TOCAR ALGÚN CARD DEL MAESTRO PARA PODER LLAMARLO
        maestrosAdapter.setOnItemClickListener3(onClickListenerLlamar);

        //SE MANTIENE PRESIONADO UN ELEMENTO PARA OCULTAR EL BOTÓN DE AGREGAR POR UNOS SEGUNDOS
        maestrosAdapter.setOnLongClickListener(moverBoton);
    }

    /*
        OnClickListener PARA ABRIR LOS DETALLES DEL MAESTRO
     */

    private final View.OnClickListener onClickListenerAbrir = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Reads the row position from the ViewHolder kept as the tapped view's tag. The value
            // is used to index maestroArrayList, and the edit and rating handlers below capture
            // it, so it stays fixed while this dialog is open.
            final int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();

            // The id is read once here and reused for the subject query and for every rating
            // update.
            final long idMaestro = maestroArrayList.get(position).getId_maestro();

            // Views are inflated fresh on each tap, so nothing set for one teacher carries over to
            // the next.
            AlertDialog.Builder builder = new AlertDialog.Builder(ListaMaestros.this);
            View view = getLayoutInflater().inflate(R.layout.alert_maestro_view, null);

            /*
                ASIGNAMOS WIDGET DEL DIALOG
             */

            final TextView tvNombre = view.findViewById(R.id.tvNombreMaesto);
            final ImageButton ibtnEditar = view.findViewById(R.id.ibtnEditar);
            final ConstraintLayout clContacto = view.findViewById(R.id.clContacto);
            final ConstraintLayout clMasInformacion = view.findViewById(R.id.clMasInformacion);
            final LinearLayout llTelefono = view.findViewById(R.id.llTelefono);
            final LinearLayout llEmail = view.findViewById(R.id.llEmail);
            final TextView tvTelefono1 = view.findViewById(R.id.tvTelefono1);
            final TextView tvTelefono2 = view.findViewById(R.id.tvTelefono2);
            final TextView tvEmail1 = view.findViewById(R.id.tvEmail1);
            final TextView tvEmail2 = view.findViewById(R.id.tvEmail2);
            final TextView tvUbicacion = view.findViewById(R.id.tvUbicacion);
            final TextView tvHorario = view.findViewById(R.id.tvHorario);
            final TextView tvSitioWeb = view.findViewById(R.id.tvSitioWeb);
            final TextView tvAsignaturas = view.findViewById(R.id.tvAsignaturasImpartidas);
            final ImageButton btnEstrella1 = view.findViewById(R.id.estrella1);
            final ImageButton btnEstrella2 = view.findViewById(R.id.estrella2);
            final ImageButton btnEstrella3 = view.findViewById(R.id.estrella3);
            final ImageButton btnEstrella4 = view.findViewById(R.id.estrella4);
            final ImageButton btnEstrella5 = view.findViewById(R.id.estrella5);

            /*
                GUARDAMOS LOS DATOS DEL MAESTRO SELECCIONADO
             */

            String nombre = maestroArrayList.get(position).getNombre();
            String apellidos = maestroArrayList.get(position).getApellidos();
            String telefono1 = maestroArrayList.get(position).getTelefono1();
            String telefono2 = maestroArrayList.get(position).getTelefono2();
            String email1 = maestroArrayList.get(position).getEmail1();
            String email2 = maestroArrayList.get(position).getEmail2();
            String ubicacion = maestroArrayList.get(position).getUbicacion();
            String horario = maestroArrayList.get(position).getHorario();
            String web = maestroArrayList.get(position).getWeb();
            Integer calificacion = maestroArrayList.get(position).getCalificacion();

            /*
                HACEMOS VISIBLE LA INFORMACIÓN DEL MAESTRO QUE CUENTAN CON INFORMACIÓN
             */

            //NOMBRE
            if(apellidos != null){
                // The surname is added after a space only when it is present. For example, nombre
                // Ana with apellidos Ruiz shows as Ana Ruiz, and a null surname shows Ana alone.
                String nombreCompleto = nombre + " " + apellidos;
                tvNombre.setText(nombreCompleto);
            } else{
                tvNombre.setText(nombre);
            }

            //CONTACTO
            if (telefono1 != null) {
                // Each non-null phone or email sets its own text and shows its group row, so
                // either phone alone is enough to show the phone row.
                tvTelefono1.setText(telefono1);
                tvTelefono1.setVisibility(View.VISIBLE);
                llTelefono.setVisibility(View.VISIBLE);
            }
            if (telefono2 != null) {
                tvTelefono2.setText(telefono2);
                tvTelefono2.setVisibility(View.VISIBLE);
                llTelefono.setVisibility(View.VISIBLE);
            }
            if (email1 != null) {
                tvEmail1.setText(email1);
                tvEmail1.setVisibility(View.VISIBLE);
                llEmail.setVisibility(View.VISIBLE);
            }
            if (email2 != null) {
                tvEmail2.setText(email2);
                tvEmail2.setVisibility(View.VISIBLE);
                llEmail.setVisibility(View.VISIBLE);
            }

            //SI HAY ALGÚN DATO DE CONTACTO SE HACE VISIBLE LA SECCIÓN DE CONTACTO
            if(llTelefono.getVisibility() == View.VISIBLE || llEmail.getVisibility() == View.VISIBLE){
                // Uses the row visibility set just above, so the contact block appears when at
                // least one phone or email was shown.
                clContacto.setVisibility(View.VISIBLE);
            }

            //MÁS INFORMACIÓN
            if (ubicacion != null) {
                tvUbicacion.setText(ubicacion);
                tvUbicacion.setVisibility(View.VISIBLE);
            }
            if (horario != null) {
                tvHorario.setText(horario);
                tvHorario.setVisibility(View.VISIBLE);
            }
            if (web != null) {
                tvSitioWeb.setText(web);
                tvSitioWeb.setVisibility(View.VISIBLE);
            }

            //SI HAY ALGÚN DATO ADICIONAL SE HACE VISIBLE LA SECCIÓN DE MÁS INFORMACIÓN
            if(ubicacion != null || horario != null || web != null){
                // The same rule for location, schedule and web decides whether the
                // extra-information block is shown.
                clMasInformacion.setVisibility(View.VISIBLE);
            }

            /*
                VERIFICAMOS SI HAY ASIGNATURAS ASIGNADAS A ESTE MAESTRO
             */

            List<String> asignaturas = appDataBase.maestroDao().asignaturasImpartidas(idMaestro);
            // Builds one line per subject with a dash prefix and puts a line break only between
            // entries. For example, Math and Physics give two dashed lines with no break after the
            // last one.
            String asignaturasImpartidas = "";

            //LE DAMOS UN SALTO DE LÍNEA PARA MOSTRARLAS CADA ASIGNATURA EN UNA LÍNEA DIFERENTE
            for(int i=0; i<asignaturas.size(); i++){
                asignaturasImpartidas = asignaturasImpartidas + "- " + asignaturas.get(i);

                if(i != asignaturas.size() - 1){
                    asignaturasImpartidas = asignaturasImpartidas + "\n";
                }
            }

            // With no subjects the string stays empty, so the subjects view is shown only when the
            // teacher has at least one.
            if(!asignaturasImpartidas.equals("")){
                tvAsignaturas.setText(asignaturasImpartidas);
                tvAsignaturas.setVisibility(View.VISIBLE);
            }

            /*
                VERIFICAMOS LA CALIFICACIÓN GUARDADA
             */

            if(calificacion != null){
                // Fills stars 1 through the saved rating. A null rating, or any value outside 1 to
                // 5, changes no icon.
                if(calificacion == 1){
                    btnEstrella1.setImageResource(R.drawable.ic_baseline_star_24);
                } else if(calificacion == 2){
                    btnEstrella1.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella2.setImageResource(R.drawable.ic_baseline_star_24);
                } else if(calificacion == 3){
                    btnEstrella1.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella2.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella3.setImageResource(R.drawable.ic_baseline_star_24);
                } else if(calificacion == 4){
                    btnEstrella1.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella2.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella3.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella4.setImageResource(R.drawable.ic_baseline_star_24);
                } else if(calificacion == 5){
                    btnEstrella1.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella2.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella3.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella4.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella5.setImageResource(R.drawable.ic_baseline_star_24);
                }
            }

            builder.setView(view);

            // Created before the listeners so the edit button can close it.
            final AlertDialog dialogo = builder.create();

            //ABRE UN DIALOG PARA EDITAR LOS DATOS DEL MAESTRO
            ibtnEditar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes this view before opening the editor for the same position; the editor
                    // rereads the teacher from the database.
                    dialogo.cancel();
                    editarProfesor(position);
                }
            });

            /*
                LLAMAR AL TELÉFONO
             */

            tvTelefono1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the phone captured when the dialog opened, not a value read again at
                    // tap time.
                    llamar(telefono1);
                }
            });

            tvTelefono2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llamar(telefono2);
                }
            });

            /*
                ENVIAR CORREO
             */

            tvEmail1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enviarCorreo(email1);
                }
            });

            tvEmail2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enviarCorreo(email2);
                }
            });

            /*
                ABRIR PÁGINA WEB
             */

            tvSitioWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    abrirPagina(web);
                }
            });

            /*
                CALIFICAR
             */

            btnEstrella1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each star writes its own rating to the database, clears all five icons, then
                    // fills stars 1 up to its number. For example, tapping star 2 after a rating
                    // of 4 leaves exactly two stars filled.
                    appDataBase.maestroDao().actualizarCalificacion(1, idMaestro);
                    borrarEstrellas(btnEstrella1, btnEstrella2, btnEstrella3, btnEstrella4, btnEstrella5);
                    btnEstrella1.setImageResource(R.drawable.ic_baseline_star_24);

                    //ACTUALIZAMOS EL ELEMENTO DE LA LISTA EN EL QUE MODIFICAMOS LA CALIFICACIÓN
                    Maestro maestro = appDataBase.maestroDao().obtenerMaestro(idMaestro);
                    // Rereads the row so the list item at the position captured on opening shows
                    // the new rating.
                    maestrosAdapter.updateItemAtPosition(maestro, position);
                }
            });

            btnEstrella2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appDataBase.maestroDao().actualizarCalificacion(2, idMaestro);
                    borrarEstrellas(btnEstrella1, btnEstrella2, btnEstrella3, btnEstrella4, btnEstrella5);
                    btnEstrella1.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella2.setImageResource(R.drawable.ic_baseline_star_24);

                    //ACTUALIZAMOS EL ELEMENTO DE LA LISTA EN EL QUE MODIFICAMOS LA CALIFICACIÓN
                    Maestro maestro = appDataBase.maestroDao().obtenerMaestro(idMaestro);
                    maestrosAdapter.updateItemAtPosition(maestro, position);
                }
            });

            btnEstrella3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appDataBase.maestroDao().actualizarCalificacion(3, idMaestro);
                    borrarEstrellas(btnEstrella1, btnEstrella2, btnEstrella3, btnEstrella4, btnEstrella5);
                    btnEstrella1.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella2.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella3.setImageResource(R.drawable.ic_baseline_star_24);

                    //ACTUALIZAMOS EL ELEMENTO DE LA LISTA EN EL QUE MODIFICAMOS LA CALIFICACIÓN
                    Maestro maestro = appDataBase.maestroDao().obtenerMaestro(idMaestro);
                    maestrosAdapter.updateItemAtPosition(maestro, position);
                }
            });

            btnEstrella4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appDataBase.maestroDao().actualizarCalificacion(4, idMaestro);
                    borrarEstrellas(btnEstrella1, btnEstrella2, btnEstrella3, btnEstrella4, btnEstrella5);
                    btnEstrella1.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella2.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella3.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella4.setImageResource(R.drawable.ic_baseline_star_24);

                    //ACTUALIZAMOS EL ELEMENTO DE LA LISTA EN EL QUE MODIFICAMOS LA CALIFICACIÓN
                    Maestro maestro = appDataBase.maestroDao().obtenerMaestro(idMaestro);
                    maestrosAdapter.updateItemAtPosition(maestro, position);
                }
            });

            btnEstrella5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Five is the highest rating, so all five icons end up filled.
                    appDataBase.maestroDao().actualizarCalificacion(5, idMaestro);
                    borrarEstrellas(btnEstrella1, btnEstrella2, btnEstrella3, btnEstrella4, btnEstrella5);
                    btnEstrella1.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella2.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella3.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella4.setImageResource(R.drawable.ic_baseline_star_24);
                    btnEstrella5.setImageResource(R.drawable.ic_baseline_star_24);

                    //ACTUALIZAMOS EL ELEMENTO DE LA LISTA EN EL QUE MODIFICAMOS LA CALIFICACIÓN
                    Maestro maestro = appDataBase.maestroDao().obtenerMaestro(idMaestro);
                    maestrosAdapter.updateItemAtPosition(maestro, position);
                }
            });

            dialogo.show();
        }
    };

    /*
        ABRIR PÁGINA
     */

    private void abrirPagina(String web) {

        //PRIMERO SE CHECA SI ES POSIBLE ABRIRLA CON CHROME O DE LO CONTRARIO CON OTRO NAVEGADOR
        Uri uri = Uri.parse("googlechrome://navigate?url=" + web);
        // First tries a browser-specific navigate scheme with the stored address appended.
        Intent i = new Intent(Intent.ACTION_VIEW, uri);

        // If no installed app handles that scheme, the same intent is pointed at the raw address
        // instead, so startActivity runs with whichever data was set last.
        if (i.resolveActivity(getPackageManager()) == null) {
            i.setData(Uri.parse(web));
        }

        startActivity(i);
    }

    /*
        LLAMAR A NÚMERO
     */

    private void llamar(String telefono) {

        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The stored text follows the tel: scheme, so 5551234 becomes tel:5551234.
        intent.setData(Uri.parse("tel:" + telefono));
        startActivity(intent);
    }

    /*
        MÉTODO PARA EDITAR LOS DATOS DEL MAESTRO
     */

    private void editarProfesor(final int position) {

        // Reuses the create layout. Unlike crearMaestro, the delete text is not hidden here, and
        // the web button is shown only when an address exists.
        AlertDialog.Builder builder = new AlertDialog.Builder(ListaMaestros.this, R.style.CustomAlertDialogAgendado);
        View view = getLayoutInflater().inflate(R.layout.alert_agregar_maestro, null);

        /*
            ASIGNAMOS WIDGET DEL ALERT DIALOG
         */

        ImageButton ibtnCall = view.findViewById(R.id.ibtnCall);
        TextView tvEliminar = view.findViewById(R.id.btn_eliminar);
        TextView tvCancelar = view.findViewById(R.id.btn_cancelar);
        TextView tvGuardar = view.findViewById(R.id.btn_guardar);

        final EditText et_nombre = view.findViewById(R.id.et_nombre);
        final EditText et_Apellidos = view.findViewById(R.id.et_Apellidos);
        final EditText et_telefono1 = view.findViewById(R.id.et_telefono1);
        final EditText et_telefono2 = view.findViewById(R.id.et_telefono2);
        final EditText et_email1 = view.findViewById(R.id.et_email1);
        final EditText et_email2 = view.findViewById(R.id.et_email2);
        final EditText et_Ubicacion = view.findViewById(R.id.et_Ubicacion);
        final EditText et_Horario = view.findViewById(R.id.et_Horario);
        final EditText et_Web = view.findViewById(R.id.et_Web);

        builder.setTitle(getString(R.string.editar_profesor));

        /*
            SE OBTIENE LA INFORMACIÓN GUARDADA DEL MAESTRO
         */

        final long idMaestroEditar = maestroArrayList.get(position).getId_maestro();

        // Reads the stored row rather than the list copy, so the form shows what is saved in the
        // database.
        Maestro maestroAEditar = appDataBase.maestroDao().obtenerMaestro(idMaestroEditar);

        String nombre = maestroAEditar.getNombre();
        String apellidos = maestroAEditar.getApellidos();
        String telefono1 = maestroAEditar.getTelefono1();
        String telefono2 = maestroAEditar.getTelefono2();
        String email1 = maestroAEditar.getEmail1();
        String email2 = maestroAEditar.getEmail2();
        String ubicacion = maestroAEditar.getUbicacion();
        String horario = maestroAEditar.getHorario();
        // Final because the web button listener below opens this saved address, not whatever is
        // typed in the web field.
        final String url = maestroAEditar.getWeb();

        //LOS GUARDAMOS EN SUS RESPECTIVOS EDIT TEXT
        et_nombre.setText(nombre);
        // Only non-null values are copied into fields and null ones leave them empty; the save
        // path turns empty text back into null.
        if(apellidos != null){
            et_Apellidos.setText(apellidos);
        }
        if(telefono1 != null){
            et_telefono1.setText(telefono1);
        }
        if(telefono2 != null){
            et_telefono2.setText(telefono2);
        }
        if(email1 != null){
            et_email1.setText(email1);
        }
        if(email2 != null){
            et_email2.setText(email2);
        }
        if(ubicacion != null){
            et_Ubicacion.setText(ubicacion);
        }
        if(horario != null){
            et_Horario.setText(horario);
        }
        if(url != null){
            et_Web.setText(url);
            // The web button appears only when an address is stored.
            ibtnCall.setVisibility(View.VISIBLE);
        }

        //AL HACER CLIC SE ABRIRÁ LA PÁGINA (MÉTODO CREADO PREVIAMENTE)
        ibtnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirPagina(url);
            }
        });

        builder.setView(view);

        // The delete confirmation and the save handler both close this edit dialog.
        final AlertDialog alertDialog = builder.create();

        tvCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling discards any edits, because updates are written only by the save
                // handler.
                alertDialog.cancel();
            }
        });

        /*
            MÉTODO PARA QUE AL SELECCIONAR ELIMINAR PREGUNTE AL USUARIO SI REALMENTE DESEA HACERLO
         */

        tvEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A separate confirmation dialog opens, and nothing is deleted until its positive
                // button is pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(ListaMaestros.this);
                builder.setTitle(getString(R.string.alerta));
                String mensaje = getString(R.string.borrar_profesor);
                builder.setMessage(mensaje);
                builder.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        //TOMAMOS EL ID DEL MAESTRO SELECCIONADO PARA QUE SE ELIMINE UNICAMENTE ESE
                        long idMaestroEliminar = maestroArrayList.get(position).getId_maestro();

                        // Semester ids this teacher is linked to. Each one is processed to
                        // unassign the teacher from subjects before that link is removed.
                        List<Long> idSemestres = appDataBase.semestreMaestroDao().semestresVinculados(idMaestroEliminar);

                        for (int i = 0; i<idSemestres.size(); i++){

                            //ELIMINAMOS EL MAESTRO DE LAS ASIGNATURAS Y LUEGO DE LA LISTA MAESTROS
                            List<Asignatura> asignaturasDelVinculo = appDataBase.asignaturaDao().asignaturasPorNombre(idSemestres.get(i));

                            // The subjects returned for this semester id are scanned, and only
                            // those pointing at this teacher are changed.
                            for(int j=0; j<asignaturasDelVinculo.size(); j++){
                                Long idMaestroOriginal = asignaturasDelVinculo.get(j).getId_maestro_as();

                                // The null check must come first, because comparing a null Long
                                // with a long unboxes it and would throw.
                                if(idMaestroOriginal != null && idMaestroOriginal == idMaestroEliminar){
                                    long idAsignatura = asignaturasDelVinculo.get(j).getId_asignatura();

                                    // The subject is kept and only its teacher reference is set to
                                    // null.
                                    appDataBase.asignaturaDao().actualizarMaestro(null, idAsignatura);
                                }
                            }

                            //ELIMINAMOS LOS VINCULOS
                            appDataBase.semestreMaestroDao().eliminarRelacion(idSemestres.get(i), idMaestroEliminar);
                        }

                        // The teacher row is removed only after its links and subject references
                        // have been cleared.
                        appDataBase.maestroDao().eliminarMaestro(idMaestroEliminar);

                        /*
                            DEPENDIENDO DE SI EL MAESTRO ERA EL ÚNICO O NO HAY ENTRE DOS OPCIONES DE QUÉ HACER DESPUÉS DE ELIMINARLO
                         */

                        if (maestroArrayList.size() == 1) {

                            // With one item left, the list is dropped and the adapter detached
                            // instead of removing the item. crearMaestro checks for this null list
                            // and reloads fully.
                            maestroArrayList = null;
                            rv_maestros.setAdapter(null);

                            rv_maestros.setVisibility(View.GONE);
                            tvSinMaestros.setVisibility(View.VISIBLE);
                        } else {

                            //SE ELIMINA EL ELEMENTO DEL ADAPTER
                            maestrosAdapter.removeItemAtPosition(position);
                        }

                        // This refers to the edit dialog from the enclosing method, because the
                        // local alertDialog further down is declared later. The confirmation
                        // dialog closes on its own after a button press.
                        alertDialog.cancel();
                    }
                });

                // The negative button does nothing beyond the automatic close, so the edit dialog
                // stays open.
                builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                // This local name hides the edit dialog only from this line on inside the delete
                // listener.
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        /*
            GUARDAR CAMBIOS
         */

        tvGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String nombre = et_nombre.getText().toString();

                // Same rule as creation: an empty name shows an error and keeps the editor open.
                if(nombre.equals("")){
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_nombre), ListaMaestros.this);
                } else{

                    String apellidos = et_Apellidos.getText().toString();
                    String telefono1 = et_telefono1.getText().toString();
                    String telefono2 = et_telefono2.getText().toString();
                    String email1 = et_email1.getText().toString();
                    String email2 = et_email2.getText().toString();
                    String ubicacion = et_Ubicacion.getText().toString();
                    String horario = et_Horario.getText().toString();
                    String web = et_Web.getText().toString();

                    /*
                        ACTUALIZAMOS LA INFORMACIÓN DEL MAESTRO CORRESPONDIENTE
                     */

                    long idMaestro = maestroArrayList.get(position).getId_maestro();

                    // Each field is written by its own update, and empty text is stored as null so
                    // the detail dialog hides that field; for example, clearing email2 removes it
                    // from the contact block.
                    appDataBase.maestroDao().actualizarNombre(nombre, idMaestro);
                    appDataBase.maestroDao().actualizarApellidos(apellidos.equals("") ? null : apellidos, idMaestro);
                    appDataBase.maestroDao().actualizarTelefono1(telefono1.equals("") ? null : telefono1, idMaestro);
                    appDataBase.maestroDao().actualizarTelefono2(telefono2.equals("") ? null : telefono2, idMaestro);
                    appDataBase.maestroDao().actualizarEmail1(email1.equals("") ? null : email1, idMaestro);
                    appDataBase.maestroDao().actualizarEmail2(email2.equals("") ? null : email2, idMaestro);
                    appDataBase.maestroDao().actualizarUbicacion(ubicacion.equals("") ? null : ubicacion, idMaestro);
                    appDataBase.maestroDao().actualizarHorario(horario.equals("") ? null : horario, idMaestro);
                    appDataBase.maestroDao().actualizarWeb(web.equals("") ? null : web, idMaestro);

                    //ACTUALIZAMOS EL ELEMENTO DE LA LISTA EN EL QUE MODIFICAMOS LA INFORMACIÓN
                    Maestro maestroActualizar = appDataBase.maestroDao().obtenerMaestro(idMaestro);
                    // Rereads the row and replaces the list item at the captured position so the
                    // list shows the saved values.
                    maestrosAdapter.updateItemAtPosition(maestroActualizar, position);

                    alertDialog.cancel();
                }
            }
        });

        alertDialog.show();
    }

    /*
        OnClickListener PARA ENVIAR CORREO
     */

    private final View.OnClickListener onClickListenerEmail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The position comes from the ViewHolder tag of the tapped view, as in the other row
            // listeners.
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            final String email1 = maestroArrayList.get(position).getEmail1();
            final String email2 = maestroArrayList.get(position).getEmail2();

            //SI HAY DOS CORREOS SE PREGUNTA A CUÁL (O A AMBOS) SE DESEA ENVIAR
            if(email1 != null && email2 != null){
                // When both addresses are set, a three-choice list offers either address or both.
                AlertDialog.Builder builder = new AlertDialog.Builder(ListaMaestros.this);
                String[] correos = {email1, email2, getString(R.string.ambos)};

                builder.setItems(correos, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                enviarCorreo(correos[0]);
                                break;
                            case 1:
                                enviarCorreo(correos[1]);
                                break;
                            case 2:
                                // Both addresses are joined with a semicolon into one string, so
                                // EXTRA_EMAIL gets a single entry holding both, such as
                                // first;second.
                                enviarCorreo(email1 + ";" + email2);
                                break;
                        }
                    }
                });

                builder.create().show();
            } else{

                //EN CASO DE QUE SOLO SE MANDE A UN CORREO SE NECESITA DECIDIR A CUÁL SE ENVIARÁ
                String email;
                // Otherwise only one address is used: email2 when email1 is null, else email1.
                if(email1 == null){
                    email = email2;
                } else{
                    email = email1;
                }

                enviarCorreo(email);
            }


        }
    };

    /*
        OnClickListener PARA LLAMAR A LOS NÚMEROS
     */

    private final View.OnClickListener onClickListenerLlamar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same position lookup as the email listener.
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            final String telefono1 = maestroArrayList.get(position).getTelefono1();
            final String telefono2 = maestroArrayList.get(position).getTelefono2();

            //SI LA INFORMACIÓN DE TELÉFONOS NO ES NUL SE PREGUNTA A QUÉ SE DESEA LLAMAR
            if(telefono1 != null && telefono2 != null){
                // Two numbers give a two-choice list with no both option, because a dial intent
                // takes a single number.
                AlertDialog.Builder builder = new AlertDialog.Builder(ListaMaestros.this);
                String[] numeros = {telefono1, telefono2};

                builder.setItems(numeros, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                llamar(numeros[0]);
                                break;
                            case 1:
                                llamar(numeros[1]);
                                break;
                        }
                    }
                });

                builder.create().show();
            } else{

                //EN CASO DE QUE SOLO SE LLAME A UN NÚMERO SE NECESITA DECIDIR A CUÁL SE LLAMARÁ
                String telefono;
                // Otherwise dials the one number kept: telefono2 when telefono1 is null, else
                // telefono1.
                if(telefono1 == null){
                    telefono = telefono2;
                } else{
                    telefono  = telefono1;
                }

                llamar(telefono);
            }
        }
    };

    /*
        MÉTODO QUE BORRA LAS ESTRELLAS CALIFICATIVAS
     */

    private void borrarEstrellas(ImageButton btnEstrella1, ImageButton btnEstrella2,
                                 ImageButton btnEstrella3, ImageButton btnEstrella4,
                                 ImageButton btnEstrella5){
        // Resets all five icons to the outline form so each rating handler can then fill only its
        // own stars.
        btnEstrella1.setImageResource(R.drawable.ic_baseline_star_outline_24);
        btnEstrella2.setImageResource(R.drawable.ic_baseline_star_outline_24);
        btnEstrella3.setImageResource(R.drawable.ic_baseline_star_outline_24);
        btnEstrella4.setImageResource(R.drawable.ic_baseline_star_outline_24);
        btnEstrella5.setImageResource(R.drawable.ic_baseline_star_outline_24);
    }

    /*
        ENVIAR EMAIL
     */

    private void  enviarCorreo(String correo){
        Intent intent =new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle mail.
        intent.setType("message/rfc822");
        // EXTRA_EMAIL expects an array of recipients, and here it always has one element, which
        // may hold two semicolon-joined addresses.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ correo});
        // createChooser shows the app picker every time, titled with the enviar_correo string.
        startActivity(Intent.createChooser(intent, getString(R.string.enviar_correo)));
    }

    /*
     OnLongClickListener QUE OCULTA EL FLOATING ACTION BUTTON POR UNOS SEGUNDOS
    */

    private final View.OnLongClickListener moverBoton = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {

            // Hides the add button. A runnable posted below shows it again after 6000 ms, which is
            // six seconds.
            fab_addMaestro.setVisibility(View.GONE);

            // Each long press posts its own runnable, so several presses each restore the button
            // six seconds after that press.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    fab_addMaestro.setVisibility(View.VISIBLE);
                }
            }, 6000);

            // Returning true consumes the long press so the row's click listener does not also
            // fire.
            return true;
        }
    };

}
