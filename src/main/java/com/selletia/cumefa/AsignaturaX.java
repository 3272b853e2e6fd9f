package com.selletia.cumefa;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.AsignaturaEvento;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.Maestro;
import com.selletia.cumefa.entity.SemestreMaestro;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Teclado;

import java.util.Calendar;
import java.util.List;

/**
 * Screen for viewing and editing one subject of the current semester. Every change is written to
 * the database at once, and setResult(RESULT_OK) tells the caller to reload.
 */
public class AsignaturaX extends AppCompatActivity {
    AppDataBase appDataBase;
    List<Asignatura> asignaturasList;
    Asignatura asignaturaSeleccionada;
    ImageButton ibtnEditar;
    ActivityResultLauncher<Intent> resultEditarHorario;
    private EditText et_nombre, et_aula, et_detalles, et_profesor;
    private TextView tv_horarioDias, tv_horario,tv_color,btn_editarInformacion;
    int color = 1;
    /**
     * Holds the teacher chosen in the list dialog. It stays null until a teacher is picked.
     */
    Long idMaestro2 = null; //para guarda el id del maestro, en caso de que no se escoja maestro este quedará null, evitando errores
     RadioButton rbMaximoDePuntos,rbPromediar,rbSumar,rbPorcentajes;
     RadioGroup rgOpciones;
     Toolbar toolbar;
     LinearLayout llPuntosMaximo;
    private EditText etMaximoDePuntos;
      ScrollView svPrincipal;
     ImageButton ibtn_profesores;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asignatura_x);

        //---------------Objetos--Prensetacion---------------
        inicializarBaseDeDatos();
        // Needs the database opened on the line above, and must run before setTitle, which reads
        // asignaturaSeleccionada.
        refreshAsignatura();
        setTitle(asignaturaSeleccionada.getNombre());

        svPrincipal=findViewById(R.id.svPrincipal);
        toolbar=findViewById(R.id.toolbar);

        rgOpciones=findViewById(R.id.rgOpciones);
        rbPorcentajes=findViewById(R.id.rbPorcentajes);
        llPuntosMaximo=findViewById(R.id.llPuntosMaximo);
        rbMaximoDePuntos=findViewById(R.id.rbMaximoDePuntos);
        rbPromediar=findViewById(R.id.rbPromediar);
        rbSumar=findViewById(R.id.rbSumar);
        etMaximoDePuntos=findViewById(R.id.etMaximoDePuntos);
        tv_horarioDias = findViewById(R.id.tv_horarioDias);
        tv_horario = findViewById(R.id.tv_horario);
        tv_color = findViewById(R.id.tv_color);
        ibtnEditar = findViewById(R.id.ibtnEditar);
        btn_editarInformacion = findViewById(R.id.btn_editarInformacion);
        et_nombre = findViewById(R.id.et_nombre);
        et_profesor = findViewById(R.id.et_profesor);
        et_aula = findViewById(R.id.et_aula);
        et_detalles = findViewById(R.id.et_detalles);
        ibtn_profesores = findViewById(R.id.ibtn_profesores);

        // Registered in onCreate, before the activity starts, so editarHorarioColor can launch
        // with it later.
        resultEditarHorario = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), // El contrato para iniciar una actividad y obtener su resultado
                new ActivityResultCallback<ActivityResult>() { // Callback que maneja el resultado
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        // On RESULT_OK, reloads the subject by its id, then redraws
                        // days, hours and color from the new data.
                        if (result.getResultCode() == RESULT_OK) {
                            // Si volvió una asignatura editada

                            refreshAsignatura();
                            tv_horarioDias.setText(obtenerHorarioDias());
                            tv_horario.setText(obtenerHorario());
                            //obtenemos el color actualizado
                            color = asignaturaSeleccionada.getColor();
                            //cargamos el color en el TextView
                            cargarColor(tv_color);
                            // Passes the edit on to this screen's caller.
                            setResult(RESULT_OK);
                        }
                    }
                });

        //-------------- Color--Barra--superior---------------
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //agregar botón de atrás en la primera posición del menú superior


        //------------------Alerta-Grid de-opciones-----------
        rgOpciones.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                long id_asignatura = asignaturaSeleccionada.getId_asignatura();

                // Stored method codes: 1 percentages, 2 maximum points, 3 averaged, 4 sum.
                switch (i){
                    case R.id.rbPorcentajes:// cuando pulse el metodo de por porcentajes...
                        llPuntosMaximo.setVisibility(View.GONE);
                        int opcion_1 = 1;//Por porcentajes
                        appDataBase.asignaturaDao().actualizarMetodoEvaluacion(opcion_1,id_asignatura);
                        setResult(RESULT_OK);
                        break;

                    // Choosing maximum points writes nothing yet. Method 2 is saved only once the
                    // points field holds a usable value, in the text watcher below.
                    case R.id.rbMaximoDePuntos:// el iten de maximo de puntos
                        llPuntosMaximo.setVisibility(View.VISIBLE);
                        // Clearing the field here is later overwritten by cargarDatosIniciales
                        // during the first load, which sets the stored value right after checking
                        // this button.
                        etMaximoDePuntos.setText("");
                        setResult(RESULT_OK);
                        break;

                    case R.id.rbPromediar:// al seleccionar CALIFICACIONES PROMEDIADAS
                        llPuntosMaximo.setVisibility(View.GONE);
                        int opcion_3 = 3;//Calificaciones promediadas
                        appDataBase.asignaturaDao().actualizarMetodoEvaluacion(opcion_3,id_asignatura);
                        setResult(RESULT_OK);
                        break;

                    case R.id.rbSumar:// al seleccionar SUMAR
                        llPuntosMaximo.setVisibility(View.GONE);
                        int opcion_4= 4;
                        appDataBase.asignaturaDao().actualizarMetodoEvaluacion(opcion_4,id_asignatura);
                        setResult(RESULT_OK);
                        break;

                }
            }
        });

        etMaximoDePuntos.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String puntosMaximosString = etMaximoDePuntos.getText().toString();
                // Skips an empty field and a lone "." so method 2 is never saved without a value.
                // The points are stored as the raw text typed, for example "100" or "7.5".
                if(!puntosMaximosString.equals("") && !puntosMaximosString.equals(".")){
                    long id_asignatura = asignaturaSeleccionada.getId_asignatura();
                    // The method is written together with the points, so the subject only switches
                    // to method 2 when it has a maximum to go with it.
                    appDataBase.asignaturaDao().actualizarMetodoEvaluacion(2,id_asignatura);// 2 es el id que corresponde a Máximo de puntos
                    appDataBase.asignaturaDao().actualizarMaximoPuntos(puntosMaximosString,id_asignatura);
                }
                // Runs on every keystroke, including ones that were not saved.
                setResult(RESULT_OK);
            }
        });


        //-------------Boton-Editar-Asignatura---------------
        tv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editarHorarioColor();
            }
        });
        ibtnEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editarHorarioColor();
            }
        });
        // These watchers are attached before cargarDatosIniciales fills the fields, so loading
        // shows the save button. cargarDatosIniciales hides it again as its last step.
        editTextWatcherDatosAsignatura(et_nombre);
        editTextWatcherDatosAsignatura(et_aula);
        editTextWatcherDatosAsignatura(et_detalles);
        btn_editarInformacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is required. Room and details are optional.
                if(!et_nombre.getText().toString().equals("")){ // Si el campo del nombre tiene contenido entonces...
                    Long id_asignatura = asignaturaSeleccionada.getId_asignatura();
                    String nombreString = et_nombre.getText().toString();
                    String aulaString = et_aula.getText().toString();
                    String detallesString = et_detalles.getText().toString();

                    appDataBase.asignaturaDao().actualizarNombre(nombreString,id_asignatura);

                    // An empty room is stored as null, not as "".
                    if(aulaString.equals(""))// Aula
                        appDataBase.asignaturaDao().actualizarAula(null,id_asignatura);
                    else
                        appDataBase.asignaturaDao().actualizarAula(aulaString,id_asignatura);

                    if(detallesString.equals(""))// detalles
                        appDataBase.asignaturaDao().actualizarDetalles(null,id_asignatura);
                    else
                        appDataBase.asignaturaDao().actualizarDetalles(detallesString,id_asignatura);

                    // The button hides until one of the watched fields changes again.
                    btn_editarInformacion.setVisibility(View.GONE);
                    setTitle(nombreString);
                    // Keeps the in-memory subject in step with the new name, so the title, the
                    // edit intent and the delete dialog use it.
                    asignaturaSeleccionada.setNombre(nombreString);
                    Teclado.ocultar(et_nombre,50);
                    setResult(RESULT_OK);
                }else{
                    alertaNormal(getString(R.string.error),getString(R.string.sin_nombre));
                }
            }
        });
        // et_profesor is not typed into; a tap opens either a create dialog or the teacher list.
        et_profesor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no teachers yet, offers to create one instead of showing an empty list.
                if(appDataBase.maestroDao().numeroDeMaestros() == 0){//Si no existen maestros entonces...
                    AlertDialog.Builder builder = new AlertDialog.Builder(AsignaturaX.this);
                    builder.setMessage(getString(R.string.sin_maestros));//  Todavía no tiene ningún profesor creado, ¿Desea registrar alguno?
                    builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {//CANCELAR
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.setPositiveButton(getString(R.string.crear_may), new DialogInterface.OnClickListener() {//CREAR
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            crearMaestro(et_profesor);
                        }
                    });
                    AlertDialog dialogLaunch = builder.create();//se crea el dialogo
                    dialogLaunch.show();// se muestra el mensaje
                }else{// si existen Maestros registrados entonces...
                    listaDeProfesores(et_profesor);
                }
            }
        });
        // Same flow as tapping the teacher field.
        ibtn_profesores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(appDataBase.maestroDao().numeroDeMaestros() == 0){//Si no existen maestros entonces...
                    AlertDialog.Builder builder = new AlertDialog.Builder(AsignaturaX.this);
                    builder.setMessage(getString(R.string.sin_maestros));//  Todavía no tiene ningún profesor creado, ¿Desea registrar alguno?
                    builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {//CANCELAR
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.setPositiveButton(getString(R.string.crear_may), new DialogInterface.OnClickListener() {//CREAR
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            crearMaestro(et_profesor);
                        }
                    });
                    AlertDialog dialogLaunch = builder.create();//se crea el dialogo
                    dialogLaunch.show();// se muestra el mensaje
                }else{// si existen Maestros registrados entonces...
                    listaDeProfesores(et_profesor);
                }
            }
        });

        //--------------Cargar-valores-Iniciales-------------
        cargarDatosIniciales();

        svPrincipal.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // i1 is the new vertical scroll offset. The toolbar is marked selected whenever
                // the content is scrolled away from the top.
                if(i1 != 0){
                    toolbar.setSelected(true);
                }else{
                    toolbar.setSelected(false);
                }
            }
        });
    }
    /**
     * Opens AddAsignatura in edit mode for this subject. The result comes back to
     * resultEditarHorario.
     */
    private void editarHorarioColor(){
        Intent i = new Intent(this, AddAsignatura.class);

        i.putExtra("editando", true); // Un valor booleano
        i.putExtra("nombre", asignaturaSeleccionada.getNombre()); // Un String
        i.putExtra("color", color); // Un entero (int)
        i.putExtra("idAsignatura",asignaturaSeleccionada.getId_asignatura());
        resultEditarHorario.launch(i); // Lanzar la actividad y esperar el resultad
    }
    /**
     * Shows a form to add a new teacher. On save it inserts the teacher and reopens the teacher
     * list so it can be picked.
     */
    private void crearMaestro(EditText et_profesor){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogAgendado);

        View layoutForm =  getLayoutInflater().inflate(R.layout.alert_agregar_maestro,null);//creamos el layout para colocar el formulario

        ImageButton ibtnCall = layoutForm.findViewById(R.id.ibtnCall);
        TextView btn_eliminar = layoutForm.findViewById(R.id.btn_eliminar);
        TextView btn_cancelar = layoutForm.findViewById(R.id.btn_cancelar);
        TextView btn_guardar = layoutForm.findViewById(R.id.btn_guardar);
        EditText et_nombre = layoutForm.findViewById(R.id.et_nombre);
        EditText et_Apellidos = layoutForm.findViewById(R.id.et_Apellidos);
        EditText et_telefono1 = layoutForm.findViewById(R.id.et_telefono1);
        EditText et_telefono2 = layoutForm.findViewById(R.id.et_telefono2);
        EditText et_email1 = layoutForm.findViewById(R.id.et_email1);
        EditText et_email2 = layoutForm.findViewById(R.id.et_email2);
        EditText et_Ubicacion = layoutForm.findViewById(R.id.et_Ubicacion);
        EditText et_Horario = layoutForm.findViewById(R.id.et_Horario);
        EditText et_Web = layoutForm.findViewById(R.id.et_Web);
        // Configurar el título
        builder.setTitle(getString(R.string.add_maestro));

        //Oculta los botones de llamar y de borrar maestro
        ibtnCall.setVisibility(View.GONE);
        btn_eliminar.setVisibility(View.GONE);

        //Crear el formulario
        builder.setView(layoutForm);// le decimos que el formulario sera mostrado en el segmento flotante

        AlertDialog alertDialog = builder.create();
        // Botón Cancelar
        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel(); // cierra el dialog sin hacer nada
            }
        });
        // Botón Guardar
        btn_guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            String nombre = et_nombre.getText().toString(); //Obligatorio
                // Only the first name is required. Every other field is set only when it is not
                // empty, so blanks stay unset on the Maestro.
                if(nombre.equals("")){//si el campo de nombre esta vacio entonces...
                    //ALERTA DE ERROR - SIN NOMBRE
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_nombre), AsignaturaX.this);
                }else{
                    String apellido = et_Apellidos.getText().toString();
                    String telefono1 = et_telefono1.getText().toString();
                    String telefono2 = et_telefono2.getText().toString();
                    String email1 =  et_email1.getText().toString();
                    String email2 = et_email2.getText().toString();
                    String ubicacion = et_Ubicacion.getText().toString();
                    String horario = et_Horario.getText().toString();
                    String web = et_Web.getText().toString();

                    Maestro maestro = new Maestro();
                    maestro.setNombre(nombre);
                    if(!apellido.equals("")){
                        maestro.setApellidos(apellido);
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
                    // After the insert, numeroDeMaestros is above zero, so the list opened below
                    // has at least this teacher.
                    appDataBase.maestroDao().insert(maestro);//guardamos el objeto
                    alertDialog.cancel();
                    listaDeProfesores(et_profesor);
                }
            }
        });
        alertDialog.show();

        Teclado.mostrar(AsignaturaX.this, et_nombre,100);
    }
    /**
     * Lists all teachers, ordered by surname, to choose one for this subject.
     */
    private void listaDeProfesores(EditText et_profesor) {
        //ALERTA PERSONALIZADA
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //cargar maestros
        List<Maestro> maestros = appDataBase.maestroDao().obtenerMaestrosPorApellido();
        int numeroDeMaestros = maestros.size();
        String[] listaDeMaestros = new String[numeroDeMaestros];
        // The list shows "surname name", or just the name when there is no surname.
        for(int i=0;i<=(numeroDeMaestros-1);i++){//alimentamos la lista con los nombres de cada maestro
            if(maestros.get(i).getApellidos() != null){// si el maestro tiene Apellidos entonces...
                listaDeMaestros[i] = maestros.get(i).getApellidos()+" "+maestros.get(i).getNombre();
            }else{//De lo contrario, si el no tiene apellido entonces mostrará Solo el nombre
                listaDeMaestros[i] = maestros.get(i).getNombre();
            }
        }
        // Configurar el elemento para el modo seleccion
        builder.setItems(listaDeMaestros, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Aquí obtenemos el id del maestro seleccionado
                idMaestro2 = maestros.get(which).getId_maestro();

                Maestro maestro = appDataBase.maestroDao().obtenerMaestro(idMaestro2);
                String apellido = maestro.getApellidos();
                String nombre = maestro.getNombre();
                String nombreCompleto;

                if(apellido != null){
                    // The field shows "name surname", the reverse of the list order above.
                    nombreCompleto = nombre+" "+apellido;
                }else{
                    nombreCompleto = nombre;
                }
                et_profesor.setText(nombreCompleto);

                // Runs only after idMaestro2 is set above, because actualizarProfesor reads it.
                actualizarProfesor();//Actualizamos el profesor en la asignatura
            }
        });
        // Configurar los botones
        // Botón cancelar, solo cierra la ventana
        builder.setNegativeButton(getString(R.string.cancelar_may),new DialogInterface.OnClickListener() {//CANCELAR
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        // Boton nuevo, crear un nuevo maestro rapidamente
        builder.setPositiveButton(getString(R.string.nuevo_may), new DialogInterface.OnClickListener() {//NUEVO
            @Override
            public void onClick(DialogInterface dialog, int which) {
                crearMaestro(et_profesor);
            }
        });
        // Crear el AlertDialog con el diseño y los botones
        AlertDialog dialog = builder.create();
        // Mostrar el AlertDialog
        dialog.show();
    }
    //----------------REFRESCAR--DATOS--ASIGNATURA----------------
    private void refreshAsignatura(){
        cargarAsignaturasEnLista(); // obtemos la lista de asignaturas
        if(asignaturaSeleccionada == null){
            int ubicacionAsignatura = getIntent().getIntExtra("numeroAsignatura",0); // obtenemos la posición de la asignatura enviada en el Intent
            asignaturaSeleccionada = asignaturasList.get(ubicacionAsignatura); // obtenemos la asignatura que fue seleccionada
        }else{
            // After the first load the subject is reloaded by its id, since its position may change
            long id_asignatura_actual = asignaturaSeleccionada.getId_asignatura();
            asignaturaSeleccionada = appDataBase.asignaturaDao().obtenerAsignatura(id_asignatura_actual);
        }
    }
    /**
     * Assigns idMaestro2 to this subject and keeps the semester to teacher links consistent. The
     * new teacher gets a link if it has none. The old teacher's link is removed only when this
     * subject was its only one.
     */
    private void actualizarProfesor(){
        long id_semestre = MisAjustes.getSemestreActual(this);
        long id_asignatura_x = asignaturaSeleccionada.getId_asignatura();
        Long id_maestro_viejo = appDataBase.asignaturaDao().obtenerAsignatura(id_asignatura_x).getId_maestro_as();
        if(id_maestro_viejo != null){
            // Picking the teacher already assigned changes nothing and leaves the result
            // untouched.
            if(!id_maestro_viejo.equals(idMaestro2)){//si el maestro actual es diferente al que se quiere asignar...
                //SE DEBE de evaluar si el maestro actual aparece en otra materia para poder eliminar el vinculo entre maestro y semestre
                int contador_de_materias_donde_aparece_el_mismo_maestro = 0;

                // Counts over asignaturasList as loaded before this change, so this subject is
                // still counted with the old teacher. A count of 1 therefore means no other
                // subject in the semester uses it.
                for(int i =0; i < asignaturasList.size(); i++){ //verificaremos cuantas materias tiene el maestro viejo...
                    Long id_maetro_en_asignatura = asignaturasList.get(i).getId_maestro_as();
                    if(id_maetro_en_asignatura != null){
                        if(id_maetro_en_asignatura.equals(id_maestro_viejo)){
                            contador_de_materias_donde_aparece_el_mismo_maestro++;
                        }
                    }
                }//termina el For

                // Actualizamos el profesor en la Asignatura
                appDataBase.asignaturaDao().actualizarMaestro(idMaestro2,id_asignatura_x);

                //---------Guardaremos el vinculo del nuevo maestro con el semestre-----------------
                //Primero verificamos que el Vinculo no exista
                int numeroVinculoSemestreMaestro = appDataBase.semestreMaestroDao().verificarSiExisteRelacion(id_semestre,idMaestro2);
                // Checked first so the same semester and teacher pair is never inserted twice.
                if(numeroVinculoSemestreMaestro == 0){ //Si el vinculo entre maestro y semeste NO EXISTE entonces...
                    SemestreMaestro semestre_maestro = new SemestreMaestro();
                    semestre_maestro.setId_maestro_rel(idMaestro2);
                    semestre_maestro.setId_semestre_rel(id_semestre);
                    appDataBase.semestreMaestroDao().insertarVinculo(semestre_maestro);//Guardamos el vinculo del nuevo maestro con el semestre
                }

                //Ya guardamos el maestro ahora debemos verificar si el maestro viejo aparece en otras materias o se puede eliminar
                if(contador_de_materias_donde_aparece_el_mismo_maestro == 1){
                    //ENTONCES SÍ ELIMINAREMOS EL MAESTRO DEL VINCULO ENTRE MATERIA Y SEMESTRE
                    appDataBase.semestreMaestroDao().eliminarRelacion(id_semestre,id_maestro_viejo);
                }
                setResult(RESULT_OK);
            }// De lo contrario, si los maestro son iguales no hacemos nada
        }else{// si el maestro existe NULL entonces...

            /*SE HACEN LOS MISMOS PROCESOS
            // Actualizamos el profesor en la Asignatura*/
            appDataBase.asignaturaDao().actualizarMaestro(idMaestro2,id_asignatura_x);

            //---------Guardaremos el vinculo del nuevo maestro con el semestre-----------------
            //Primero verificamos que el vinculo no exista
            int numeroVinculoSemestreMaestro = appDataBase.semestreMaestroDao().verificarSiExisteRelacion(id_semestre,idMaestro2);
            if(numeroVinculoSemestreMaestro == 0){ //Si el vinculo entre maestro y semeste NO EXISTE entonces...
                SemestreMaestro semestre_maestro = new SemestreMaestro();
                semestre_maestro.setId_maestro_rel(idMaestro2);
                semestre_maestro.setId_semestre_rel(id_semestre);
                appDataBase.semestreMaestroDao().insertarVinculo(semestre_maestro);//Guardamos el vinculo del nuevo maestro con el semestre
            }
            setResult(RESULT_OK);
        }
        // Reloads the list so later counts see the new teacher on this subject.
        refreshAsignatura();
    }


    //-----------LLENAR--HORARIO-EDITAR-ASIGNATURA---------------
    private String obtenerHorarioDias(){
        long id_asignatura = asignaturaSeleccionada.getId_asignatura();
        List<DiaDeClase> horarioDeAsignatura = appDataBase.diaDeClaseDao().obtenerHorarioDeAsignatura(id_asignatura);
        String salida=txtDia(horarioDeAsignatura.get(0).getDia());

        if(horarioDeAsignatura.size() >= 2){
            salida += "\n"+txtDia(horarioDeAsignatura.get(1).getDia());
            if(horarioDeAsignatura.size() >= 3){
                salida += "\n"+txtDia(horarioDeAsignatura.get(2).getDia());
                if(horarioDeAsignatura.size() >= 4){
                    salida += "\n"+txtDia(horarioDeAsignatura.get(3).getDia());
                    if(horarioDeAsignatura.size() >= 5){
                        salida += "\n"+txtDia(horarioDeAsignatura.get(4).getDia());
                        if(horarioDeAsignatura.size() >= 6){
                            salida += "\n"+txtDia(horarioDeAsignatura.get(5).getDia());
                            if(horarioDeAsignatura.size() >= 7){
                                salida += "\n"+txtDia(horarioDeAsignatura.get(6).getDia());
                            }
                        }
                    }
                }
            }
        }
        return salida;
    }
    /**
     * Same order as obtenerHorarioDias, so line N of both views is the same class. For example,
     * "08:00" + R.string.a + "10:00".
     */
    private  String obtenerHorario(){
        long id_asignatura = asignaturaSeleccionada.getId_asignatura();
        List<DiaDeClase> horarioDeAsignatura = appDataBase.diaDeClaseDao().obtenerHorarioDeAsignatura(id_asignatura);
        String salida=horarioDeAsignatura.get(0).getHora_entrada() +getString(R.string.a)+ horarioDeAsignatura.get(0).getHora_salida();

        if(horarioDeAsignatura.size() >= 2){
            salida += "\n"+horarioDeAsignatura.get(1).getHora_entrada() +getString(R.string.a)+ horarioDeAsignatura.get(1).getHora_salida();
            if(horarioDeAsignatura.size() >= 3){
                salida += "\n"+horarioDeAsignatura.get(2).getHora_entrada() +getString(R.string.a)+ horarioDeAsignatura.get(2).getHora_salida();
                if(horarioDeAsignatura.size() >= 4){
                    salida += "\n"+horarioDeAsignatura.get(3).getHora_entrada() +getString(R.string.a)+ horarioDeAsignatura.get(3).getHora_salida();
                    if(horarioDeAsignatura.size() >= 5){
                        salida += "\n"+horarioDeAsignatura.get(4).getHora_entrada() +getString(R.string.a)+ horarioDeAsignatura.get(4).getHora_salida();
                        if(horarioDeAsignatura.size() >= 6){
                            salida += "\n"+horarioDeAsignatura.get(5).getHora_entrada() +getString(R.string.a)+ horarioDeAsignatura.get(5).getHora_salida();
                            if(horarioDeAsignatura.size() >= 7){
                                salida += "\n"+horarioDeAsignatura.get(6).getHora_entrada() +getString(R.string.a)+ horarioDeAsignatura.get(6).getHora_salida();
                            }
                        }
                    }
                }
            }
        }
        return salida;
    }
    /**
     * Numbering follows Calendar.DAY_OF_WEEK, 1 Sunday to 7 Saturday. Any value outside 1 to 6
     * shows as Saturday.
     */
    private String txtDia(int numeroDia){
        String txtDia;
        if(numeroDia == 1){
            txtDia = getString(R.string.domingo_);
        }else if (numeroDia == 2){
            txtDia = getString(R.string.lunes_);
        }else if (numeroDia == 3){
            txtDia = getString(R.string.martes_);
        }else if (numeroDia == 4){
            txtDia = getString(R.string.miercoles_);
        } else if (numeroDia == 5){
            txtDia = getString(R.string.jueves_);
        } else if (numeroDia == 6){
            txtDia = getString(R.string.viernes_);
        }else{// sabado
            txtDia = getString(R.string.sabado_);
        }
        return txtDia;
    }
    /**
     * A color from 1 to 20 is an index into the app palette. Any other value is drawn as a packed
     * ARGB color int.
     */
    private void cargarColor(TextView tvColor){
        // Si el color de la asignatura es mayor a "0" pero menor o igual a 20...
        if(color > 0 && color <= 20){//En esta parte cargaremos el Color en la asignatura de acuerdo a su valor:
            tvColor.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color))))); // le añadimos el color a la celda según la asignatura en el arreglo de colores
        }else{// en caso de que el valor del numero del color se encuentre fuera de los limite
            tvColor.setBackground(Figuras.schedule_rectangulo(color));// simplemente colocamos el número como color hexadecimal
        }
    }


    //------------------BASE--DE--DATOS-------------------------
    private void cargarAsignaturasEnLista(){// cargamos las asignaturas en la lista tomando en cuenta el semestre seleccionado
        long id_semestre_ = MisAjustes.getSemestreActual(this); //obtenemos el ID del semestre actual
        // cargamos las Asignaturas en la lista ordenandolas por nombre, y tomando en cuenta solo las que pertenezcan al semestre seleccionado
        asignaturasList = appDataBase.asignaturaDao().asignaturasPorNombre(id_semestre_);
    }
    private void inicializarBaseDeDatos(){//Inicializamos la base de datos y usaremos el hilo principal
        // Room queries run on the main thread here. Every DAO call in this screen blocks the UI
        // while it runs.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
    }

    /**
     * Fills the screen from the stored subject. Its order matters because the listeners are
     * already attached.
     */
    private void cargarDatosIniciales(){
        tv_horarioDias.setText(obtenerHorarioDias());
        tv_horario.setText(obtenerHorario());
        color = asignaturaSeleccionada.getColor();//obtenemos el color de la asignatura
        cargarColor(tv_color);

        //Cargaremos el Método de evaluación de la asignatura
        int metodo_de_evaluacion_ = asignaturaSeleccionada.getMetodo_evaluacion();

        if(metodo_de_evaluacion_ == 1){// si tiene Porcentajes...
            rbPorcentajes.setChecked(true);

        }else if(metodo_de_evaluacion_ == 2){ // si el método es Máximo de puntos..
            // Checking this first runs the listener, which clears the points field. The stored
            // value is then set on the next lines, and that triggers the watcher, which writes
            // method 2 and the same points back.
            rbMaximoDePuntos.setChecked(true);
            llPuntosMaximo.setVisibility(View.VISIBLE);
            etMaximoDePuntos.setText(asignaturaSeleccionada.getMaximo_puntos());
        }else if(metodo_de_evaluacion_ == 3){// si tiene Calificaciones promediadas...
            rbPromediar.setChecked(true);
        }else{// si el número corresponde a la opción 4 entonces ...
            rbSumar.setChecked(true);
        }

        et_nombre.setText(asignaturaSeleccionada.getNombre());
        Long maestro = asignaturaSeleccionada.getId_maestro_as();
        // A subject without a teacher leaves the field empty.
        if(maestro != null){// si el id del maestro en la asignatura es NULL, simplemente no se setea
            // Obtener el nombre del maestro
            Maestro objetoMaestro = appDataBase.maestroDao().obtenerMaestro(maestro);
            String apellido = objetoMaestro.getApellidos();
            String nombre = objetoMaestro.getNombre();
            String nombreCompleto;

            if(apellido != null){
                nombreCompleto = nombre+" "+apellido;
            }else{
                nombreCompleto = nombre;
            }
            et_profesor.setText(nombreCompleto);
        }
        et_aula.setText(asignaturaSeleccionada.getAula());
        et_detalles.setText(asignaturaSeleccionada.getDetalles());
        // Must stay last. The setText calls above fired the watchers and made the button visible.
        btn_editarInformacion.setVisibility(View.GONE);// por defecto no es visible

    }
    /**
     * Shows the save button whenever the watched field changes. Nothing is saved until it is
     * pressed.
     */
    private void editTextWatcherDatosAsignatura(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_editarInformacion.setVisibility(View.VISIBLE);// si se cambia colocamos el botón
            }
        });
    }
    private void alertaNormal(String tituloString, String contenidoString){
        //ALERTA PERSONALIZADA
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Configurar el título
        builder.setTitle(tituloString);
        // Configurar el Mensaje
        builder.setMessage(contenidoString);

        // implementar los botón acefptar, solo cierra la ventana
        builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        // Crenado el objeto dialog
        AlertDialog dialogLaunch = builder.create();
        // Mostrando el objeto
        dialogLaunch.show();
    }

    //-------------Menu--Eliminar
    // Sobreescribir el método onCreateOptionsMenu para crear el menú
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_eliminar, menu);
        return true;
    }
    // Manejar la selección del botón
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Si el boton pulsado es un ID de los que se dejó en el XML...
        if(item.getItemId() == R.id.item_eliminar){//Si se pulsa el boton de eliminar...

            //ALERTA-ELIMINACIÓN
            AlertDialog.Builder builder = new AlertDialog.Builder(this);//eliminación avanzada
            // Configurar el título
            builder.setTitle(getString(R.string.alerta));
            // Configurar el Mensaje
            builder.setMessage(getString(R.string.eliminacion_asignatura_p1) +asignaturaSeleccionada.getNombre()+ getString(R.string.eliminacion_asignatura_p2));

            // Botón Eliminar
            builder.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {//BTN ELIMINAR
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Deletes the subject and its dependents in this order: event links, orphaned
                    // events with their reminders, the teacher link, then the subject, with
                    // today's class alerts rebuilt around it.
                    long id_asignatura_x = asignaturaSeleccionada.getId_asignatura();
                    //Obtenemos todos los vinculos con eventos de la asignatura
                    List<AsignaturaEvento> vincules_as_ev = appDataBase.asignaturaEventoDao().obtenerVinculosDeAsignatura(id_asignatura_x);
                    for(int x=0;x<vincules_as_ev.size();x++){
                        long id_evento_x = vincules_as_ev.get(x).getId_evento_as();
                        //Trataremos de obtener el contador de asignaturas que tiene unidas el evento
                        int contadorAsignaturasUnidas = appDataBase.asignaturaEventoDao().numeroDeAsignaturasVinculadas(id_evento_x);

                        //Eliminamos el vínculo entre la asignatura y el evento...
                        appDataBase.asignaturaEventoDao().eliminarVinculo(id_asignatura_x,id_evento_x);

                        if (contadorAsignaturasUnidas == 1){//Si el contador es "1" significa que ya NO hay otra asignatura unida al evento, por lo tanto...
                            //obtenemos la de Recordatorios del evento
                            List<Integer> idRecordatoriosEvento = appDataBase.recordatorioDao().listaIdsRecordatoriosDeEvento(id_evento_x);
                            // The reminders are cancelled before the event row goes, while their
                            // ids can still be listed.
                            for(int y=0;y<idRecordatoriosEvento.size();y++){
                                int id_recordatorio_z = idRecordatoriosEvento.get(y);
                                //Se cancela el recordatorio de agenda
                                NANotificationScheduler.cancelRecordatorioAgenda(AsignaturaX.this,id_recordatorio_z);
                            }
                            appDataBase.eventoDao().eliminarEvento(id_evento_x);// eliminamos el evento completo
                        }
                    }
                    //Si la asignatura vinculada actualmente tiene el maestro, verificamos la cantidad de materias que tenga ese mismo maestro
                    Long id_maestro_ = appDataBase.asignaturaDao().obtenerAsignatura(id_asignatura_x).getId_maestro_as();
                    int contador_de_materias_donde_aparece_el_mismo_maestro = 0;
                    if(id_maestro_ != null){//Si la asignatura tiene un profesor
                        //SE DEBE de evaluar si el maestro actual aparece en otra materia para poder eliminar el vinculo entre maestro y semestre
                        for(int j =0; j < asignaturasList.size(); j++){ //verificaremos cuantas materias tiene el mismo maestro...
                            Long id_maetro_en_asignatura = asignaturasList.get(j).getId_maestro_as();
                            if(id_maetro_en_asignatura != null){
                                if(id_maestro_.equals(id_maetro_en_asignatura)){
                                    contador_de_materias_donde_aparece_el_mismo_maestro++;
                                }
                            }
                        }
                    }
                    //Si el maestro solo aparece en esta materia, se puede eliminar su vinculo con el semestre
                    if(contador_de_materias_donde_aparece_el_mismo_maestro == 1){
                        //ENTONCES SÍ ELIMINAREMOS EL MAESTRO DEL VINCULO ENTRE MATERIA Y SEMESTRE
                        long id_semestre_ = MisAjustes.getSemestreActual(AsignaturaX.this);
                        //eliminamos el vinculo entre maestro y semestre
                        appDataBase.semestreMaestroDao().eliminarRelacion(id_semestre_,id_maestro_);
                    }
                    //Verica si existen clases vinculadas a la asignatura en el día de hoy
                    final Calendar calendar = Calendar.getInstance();
                    // Uses the same 1 to 7 numbering as the stored class days.
                    int dia_semana = calendar.get(Calendar.DAY_OF_WEEK);
                    boolean existenRecordatoriosEnElDia = false;
                    if(appDataBase.diaDeClaseDao().numeroClasesEnDia(id_asignatura_x,dia_semana) != 0){// si hay registros en el día verdadero
                        existenRecordatoriosEnElDia = true;
                        // Today's alerts are cancelled before the delete and rebuilt after it, so
                        // the rebuilt set no longer includes this subject. Days without a class of
                        // this subject are left alone.
                        NAAlarmReceiver.cancelarAvisosDeClases(AsignaturaX.this,appDataBase);// se cancelan todos los avisos
                    }
                    //Procedemos a eliminar la asignatura
                    appDataBase.asignaturaDao().eliminarAsignatura(id_asignatura_x);
                    //vuelve a prgramar alarmas si hubiera alguna
                    if(existenRecordatoriosEnElDia){
                        NAAlarmReceiver.activarAvisosDeClasesDelDia(AsignaturaX.this,appDataBase);
                    }

                    setResult(RESULT_OK);
                    // Closes the screen, since the subject it shows no longer exists.
                    AsignaturaX.this.finish();
                }
            });
            // Botón cancelar, solo cierra la ventana
            builder.setNegativeButton(getString(R.string.cancelar_may),new DialogInterface.OnClickListener() {//CANCELAR
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            // Crenado el objeto dialog
            AlertDialog dialogLaunch = builder.create();
            // Mostrando el objeto
            dialogLaunch.show();
        }
        return super.onOptionsItemSelected(item);
    }
}
