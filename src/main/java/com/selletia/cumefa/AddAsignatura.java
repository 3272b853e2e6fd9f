/*
 * Collects a new subject's data in two steps on one screen and stores it, or reopens the second
 * step to edit an existing subject's weekly schedule and color. The first step gathers the name,
 * teacher, room, details and how grading is split into weighted evaluations. The second step
 * gathers class days with start and end times and a color. All database work runs synchronously
 * through one Room instance built in onCreate. The save button writes the subject, its days,
 * teacher links, evaluations and categories, then schedules reminders, reading shared fields such
 * as color, the chosen teacher id and the last picked times.
 */
package com.selletia.cumefa;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.Falta;
import com.selletia.cumefa.entity.Maestro;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.SemestreMaestro;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.na.Teclado;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Activity started with the optional extras "editando", "nombre", "idAsignatura" and "color". When
 * both save checks pass, it returns RESULT_OK to the caller before finishing.
 */
public class AddAsignatura extends AppCompatActivity {

    /**
     * Single Room handle used by every listener. It is assigned in inicializarBaseDeDatos, which
     * onCreate calls before the edit branch reads the stored schedule, so no DAO call may be moved
     * above that point.
     */
    AppDataBase appDataBase;

    /**
     * Percentage fields. In the normal mode, 1 to 5 hold the weight of each evaluation. In the
     * UAEH mode, only 1 to 3 are used for evaluations, while 7, 8 and 9 hold the three category
     * weights.
     */
    EditText
            et_nombre, et_profesor, et_aula, et_detalles,
            et_parcial1, et_parcial2, et_parcial3, et_parcial4, et_parcial5, et_parcial7, et_parcial8, et_parcial9;
    ImageButton ibtn_profesores;
    TextView tv_parcial1, tv_parcial2, tv_parcial3, tv_parcial4, tv_parcial5, tv_parcial7, tv_parcial8, tv_parcial9;
    TextView txtMasParciales;
    TextView btn_siguiente, btn_cancelar, btn_cancelarParte2, btn_guardar;
    Spinner sDividir;
    LinearLayout ll_spinDividir, llh_Parcial3Parcial9, llh_Parcial4Parcial10, llh_Parcial5Parcial11;
    /**
     * cl_addParte1 and cl_addParte2 are the two steps of the form; continuar and the edit branch
     * hide the first and show the second, and clPorcentajes is the percentage block the spinner
     * shows or hides.
     */
    ConstraintLayout cl_addParte1, cl_addParte2, clPorcentajes;

    /**
     * Per-day widgets in four parallel sets: checkbox, time row, start label and end label.
     * checkBoxDias ties one of each together, and the save code reads them day by day.
     */
    CheckBox cb_lunes, cb_martes, cb_miercoles, cb_jueves, cb_viernes, cb_sabado, cb_domingo;
    LinearLayout ll_horaLunes, ll_horaMartes, ll_horaMiercoles, ll_horaJueves, ll_horaViernes, ll_horaSabado, ll_horaDomingo;
    TextView btn_horaInicioLunes, btn_horaInicioMartes, btn_horaInicioMiercoles, btn_horaInicioJueves, btn_horaInicioViernes, btn_horaInicioSabado, btn_horaInicioDomingo;
    TextView btn_horaFinLunes, btn_horaFinMartes, btn_horaFinMiercoles, btn_horaFinJueves, btn_horaFinViernes, btn_horaFinSabado, btn_horaFinDomingo;

    /**
     * Twelve preset swatches that set the color indexes 1 to 12; v_colorSeleccionado previews the
     * current choice and opens the custom color picker when tapped.
     */
    View v_color1, v_color2, v_color3, v_color4, v_color5, v_color6, v_color7, v_color8, v_color9, v_color10, v_color11, v_color12;
    TextView v_colorSeleccionado;
    /**
     * Holds either a preset index from 1 to 12, set by the swatches, or a full ARGB value returned
     * by the color picker. The code tells the two apart by range: an opaque ARGB value such as
     * red, 0xFFFF0000, is the negative int -65536 and never falls inside 1..20.
     */
    Integer color = 1;
    /**
     * Id of the teacher picked from the list or just created in this screen. It stays null when no
     * teacher was chosen, and then saving links no teacher to the subject.
     */
    Long idMaestro2 = null;

    /**
     * Last start and end times chosen in any picker, shared by all seven days, so checking a
     * second day opens at the hours picked for the first. The start begins at 7:00. Because an end
     * hour of 0 is never after a chosen start hour, the first start pick always proposes a new
     * end.
     */
    int horaEntrada = 7;
    int minutoEntrada = 0;
    int horaSalida = 0;
    int minutoSalida = 0;

    /**
     * Wires the whole form: finds the views, opens the database, restores the schedule when
     * editing, fills the split spinner, applies the mode-specific fields and installs every
     * listener. The listeners close over the local editando flag, which is how the save button
     * chooses its branch.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Aqui le decimos que no se cierre al presionar "atrás"
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        });
        setContentView(R.layout.activity_add_asignatura);

        //Referenciamos vistas
        et_nombre = findViewById(R.id.et_nombre);
        et_profesor = findViewById(R.id.et_profesor);
        ibtn_profesores = findViewById(R.id.ibtn_profesores);
        et_aula = findViewById(R.id.et_aula);
        et_detalles = findViewById(R.id.et_detalles);
        et_parcial1 = findViewById(R.id.et_parcial1);
        et_parcial2 = findViewById(R.id.et_parcial2);
        et_parcial3 = findViewById(R.id.et_parcial3);
        et_parcial4 = findViewById(R.id.et_parcial4);
        et_parcial5 = findViewById(R.id.et_parcial5);
        et_parcial7 = findViewById(R.id.et_parcial7);
        et_parcial8 = findViewById(R.id.et_parcial8);
        et_parcial9 = findViewById(R.id.et_parcial9);
        btn_cancelar = findViewById(R.id.btn_cancelar);
        btn_siguiente = findViewById(R.id.btn_siguiente);
        tv_parcial1 = findViewById(R.id.tv_parcial1);
        tv_parcial2 = findViewById(R.id.tv_parcial2);
        tv_parcial3 = findViewById(R.id.tv_parcial3);
        tv_parcial4 = findViewById(R.id.tv_parcial4);
        tv_parcial5 = findViewById(R.id.tv_parcial5);
        tv_parcial7 = findViewById(R.id.tv_parcial7);
        tv_parcial8 = findViewById(R.id.tv_parcial8);
        tv_parcial9 = findViewById(R.id.tv_parcial9);
        txtMasParciales = findViewById(R.id.txtMasParciales);
        sDividir = findViewById(R.id.sDividir);
        ll_spinDividir = findViewById(R.id.ll_spinDividir);
        llh_Parcial3Parcial9 = findViewById(R.id.llh_Parcial3Parcial9);
        llh_Parcial4Parcial10 = findViewById(R.id.llh_Parcial4Parcial10);
        llh_Parcial5Parcial11 = findViewById(R.id.llh_Parcial5Parcial11);
        cl_addParte1 = findViewById(R.id.cl_addParte1);
        cl_addParte2 = findViewById(R.id.cl_addParte2);
        clPorcentajes = findViewById(R.id.clPorcentajes);
        cb_lunes = findViewById(R.id.cb_lunes);
        cb_martes = findViewById(R.id.cb_martes);
        cb_miercoles = findViewById(R.id.cb_miercoles);
        cb_jueves = findViewById(R.id.cb_jueves);
        cb_viernes = findViewById(R.id.cb_viernes);
        cb_sabado = findViewById(R.id.cb_sabado);
        cb_domingo = findViewById(R.id.cb_domingo);
        ll_horaLunes = findViewById(R.id.ll_horaLunes);
        ll_horaMartes = findViewById(R.id.ll_horaMartes);
        ll_horaMiercoles = findViewById(R.id.ll_horaMiercoles);
        ll_horaJueves = findViewById(R.id.ll_horaJueves);
        ll_horaViernes = findViewById(R.id.ll_horaViernes);
        ll_horaSabado = findViewById(R.id.ll_horaSabado);
        ll_horaDomingo = findViewById(R.id.ll_horaDomingo);
        btn_horaInicioLunes = findViewById(R.id.btn_horaInicioLunes);
        btn_horaInicioMartes = findViewById(R.id.btn_horaInicioMartes);
        btn_horaInicioMiercoles = findViewById(R.id.btn_horaInicioMiercoles);
        btn_horaInicioJueves = findViewById(R.id.btn_horaInicioJueves);
        btn_horaInicioViernes = findViewById(R.id.btn_horaInicioViernes);
        btn_horaInicioSabado = findViewById(R.id.btn_horaInicioSabado);
        btn_horaInicioDomingo = findViewById(R.id.btn_horaInicioDomingo);
        btn_horaFinLunes = findViewById(R.id.btn_horaFinLunes);
        btn_horaFinMartes = findViewById(R.id.btn_horaFinMartes);
        btn_horaFinMiercoles = findViewById(R.id.btn_horaFinMiercoles);
        btn_horaFinJueves = findViewById(R.id.btn_horaFinJueves);
        btn_horaFinViernes = findViewById(R.id.btn_horaFinViernes);
        btn_horaFinSabado = findViewById(R.id.btn_horaFinSabado);
        btn_horaFinDomingo = findViewById(R.id.btn_horaFinDomingo);
        v_color1 = findViewById(R.id.v_color1);
        v_color2 = findViewById(R.id.v_color2);
        v_color3 = findViewById(R.id.v_color3);
        v_color4 = findViewById(R.id.v_color4);
        v_color5 = findViewById(R.id.v_color5);
        v_color6 = findViewById(R.id.v_color6);
        v_color7 = findViewById(R.id.v_color7);
        v_color8 = findViewById(R.id.v_color8);
        v_color9 = findViewById(R.id.v_color9);
        v_color10 = findViewById(R.id.v_color10);
        v_color11 = findViewById(R.id.v_color11);
        v_color12 = findViewById(R.id.v_color12);
        v_colorSeleccionado = findViewById(R.id.v_colorSeleccionado);
        btn_cancelarParte2 = findViewById(R.id.btn_cancelarParte2);
        btn_guardar = findViewById(R.id.btn_guardar);

        // Stops a touch outside the window from finishing the activity when it is shown floating,
        // so typed data is not dropped by a stray tap.
        setFinishOnTouchOutside(false);
        inicializarBaseDeDatos();

        /* Aqui determinamos que hacer si estamos editando o agregando, y en este punto solamente
        definimos si mostraremos la primera(no editando) o la segunda(estando editando)
        parte del dialog */
        boolean editando = getIntent().getBooleanExtra("editando", false);
        // Editing starts directly on the second step. The name extra only feeds the title, and the
        // stored days are loaded into the checkboxes and time labels, so saving rewrites them.
        if (editando) {
            cl_addParte1.setVisibility(View.GONE);
            cl_addParte2.setVisibility(View.VISIBLE);

            //Recuperamos el nombre de la asignatura y se la agregamos al titulo del dialog para mejor orientación
            String nombre = getIntent().getStringExtra("nombre");
            setTitle(getString(R.string.horario_de) + nombre);

            //Recuperamos el ID de la asignatura para consultar su horario en base de datos y mostrarlo
            long idAsignatura = (long) getIntent().getLongExtra("idAsignatura", 0);
            List<DiaDeClase> listaD = appDataBase.diaDeClaseDao().obtenerHorarioDeAsignatura(idAsignatura);
            // Day numbers follow Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, the
            // same numbers saveDay and the absence cleanup use. Each stored day checks its box,
            // copies its stored start and end texts into the labels and reveals its time row. A
            // number outside 1..7 matches no branch and is ignored.
            for (int posicion = 0; posicion < listaD.size(); posicion++) {
                if (listaD.get(posicion).getDia() == 1) {
                    cb_domingo.setChecked(true);
                    btn_horaInicioDomingo.setText(listaD.get(posicion).getHora_entrada());
                    btn_horaFinDomingo.setText(listaD.get(posicion).getHora_salida());
                    ll_horaDomingo.setVisibility(View.VISIBLE);
                } else if (listaD.get(posicion).getDia() == 2) {
                    cb_lunes.setChecked(true);
                    btn_horaInicioLunes.setText(listaD.get(posicion).getHora_entrada());
                    btn_horaFinLunes.setText(listaD.get(posicion).getHora_salida());
                    ll_horaLunes.setVisibility(View.VISIBLE);
                } else if (listaD.get(posicion).getDia() == 3) {
                    cb_martes.setChecked(true);
                    btn_horaInicioMartes.setText(listaD.get(posicion).getHora_entrada());
                    btn_horaFinMartes.setText(listaD.get(posicion).getHora_salida());
                    ll_horaMartes.setVisibility(View.VISIBLE);
                } else if (listaD.get(posicion).getDia() == 4) {
                    cb_miercoles.setChecked(true);
                    btn_horaInicioMiercoles.setText(listaD.get(posicion).getHora_entrada());
                    btn_horaFinMiercoles.setText(listaD.get(posicion).getHora_salida());
                    ll_horaMiercoles.setVisibility(View.VISIBLE);
                } else if (listaD.get(posicion).getDia() == 5) {
                    cb_jueves.setChecked(true);
                    btn_horaInicioJueves.setText(listaD.get(posicion).getHora_entrada());
                    btn_horaFinJueves.setText(listaD.get(posicion).getHora_salida());
                    ll_horaJueves.setVisibility(View.VISIBLE);
                } else if (listaD.get(posicion).getDia() == 6) {
                    cb_viernes.setChecked(true);
                    btn_horaInicioViernes.setText(listaD.get(posicion).getHora_entrada());
                    btn_horaFinViernes.setText(listaD.get(posicion).getHora_salida());
                    ll_horaViernes.setVisibility(View.VISIBLE);
                } else if (listaD.get(posicion).getDia() == 7) {
                    cb_sabado.setChecked(true);
                    btn_horaInicioSabado.setText(listaD.get(posicion).getHora_entrada());
                    btn_horaFinSabado.setText(listaD.get(posicion).getHora_salida());
                    ll_horaSabado.setVisibility(View.VISIBLE);
                }
            }
        }


        //Traemos el string de plural contiene trabajo
        String palabra = Palabras.palabraPluralContiene(this).toLowerCase();

        //Agregamos los array al spinner
        String[] lista = {
                getString(R.string.no_dividir),
                "2 " + palabra,
                "3 " + palabra,
                "4 " + palabra,
                "5 " + palabra
        };
        // The array is passed straight to the adapter; the rest of the code uses only the selected
        // index, never the item text.
        ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, lista);
        sDividir.setAdapter(adapter);

        //Agregamos la palabra singular a cada etiqueta
        tv_parcial1.setText((Palabras.palabraSingularContiene(this)) + " 1");
        tv_parcial2.setText((Palabras.palabraSingularContiene(this)) + " 2");
        tv_parcial3.setText((Palabras.palabraSingularContiene(this)) + " 3");
        tv_parcial4.setText((Palabras.palabraSingularContiene(this)) + " 4");
        tv_parcial5.setText((Palabras.palabraSingularContiene(this)) + " 5");

        //De acuerdo al "Modo" agregamos los elementos necesarios, el modo determina como se
        //diferencian o como se llaman los parciales o seguimientos de las asignaturas
        if (MisAjustes.modoUAEH(this)) {
            llh_Parcial3Parcial9.setVisibility(View.VISIBLE);
            tv_parcial7.setVisibility(View.VISIBLE);
            tv_parcial8.setVisibility(View.VISIBLE);
            tv_parcial9.setVisibility(View.VISIBLE);
            et_parcial7.setVisibility(View.VISIBLE);
            et_parcial8.setVisibility(View.VISIBLE);
            et_parcial9.setVisibility(View.VISIBLE);
            ll_spinDividir.setVisibility(View.GONE);
        } else {
            // Position 2 is the three-evaluation entry, whose spinner case fills 30, 30 and 40.
            sDividir.setSelection(2);
            String palabra2 = Palabras.palabraPluralContiene(this).toLowerCase();
            txtMasParciales.setText(getString(R.string.podras_add_mas) + palabra2 + getString(R.string.podras_add_mas_p2));
            txtMasParciales.setVisibility(View.VISIBLE);
        }
        /* Aqui configuramos lo que pasara al seleccionar un elemento en el spinner de dividir
        el trabajo de la asignatura */
        sDividir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Por defecto se muestran los porcentajes
                clPorcentajes.setVisibility(View.VISIBLE);
                switch (position) {
                    case 0: //No dividir
                        clPorcentajes.setVisibility(View.GONE);
                        llh_Parcial3Parcial9.setVisibility(View.GONE);
                        llh_Parcial4Parcial10.setVisibility(View.GONE);
                        llh_Parcial5Parcial11.setVisibility(View.GONE);
                        break;
                    case 1: //2 evaluaciones
                        et_parcial1.setText("50");
                        et_parcial2.setText("50");
                        llh_Parcial3Parcial9.setVisibility(View.GONE);
                        llh_Parcial4Parcial10.setVisibility(View.GONE);
                        llh_Parcial5Parcial11.setVisibility(View.GONE);
                        break;
                    case 2: //3 evaluaciones
                        et_parcial1.setText("30");
                        et_parcial2.setText("30");
                        et_parcial3.setText("40");
                        llh_Parcial3Parcial9.setVisibility(View.VISIBLE);
                        llh_Parcial4Parcial10.setVisibility(View.GONE);
                        llh_Parcial5Parcial11.setVisibility(View.GONE);
                        break;
                    case 3: //4 evaluaciones
                        et_parcial1.setText("25");
                        et_parcial2.setText("25");
                        et_parcial3.setText("25");
                        et_parcial4.setText("25");
                        llh_Parcial3Parcial9.setVisibility(View.VISIBLE);
                        llh_Parcial4Parcial10.setVisibility(View.VISIBLE);
                        llh_Parcial5Parcial11.setVisibility(View.GONE);
                        break;
                    case 4: //5 evaluaciones
                        et_parcial1.setText("20");
                        et_parcial2.setText("20");
                        et_parcial3.setText("20");
                        et_parcial4.setText("20");
                        et_parcial5.setText("20");
                        llh_Parcial3Parcial9.setVisibility(View.VISIBLE);
                        llh_Parcial4Parcial10.setVisibility(View.VISIBLE);
                        llh_Parcial5Parcial11.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //Cuando se modifique la heteroevaluación se reparten los porcentajes restantes en modo UAEH
        et_parcial7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable texto) {
                //Asignamos a un valor el primer campo
                String valor = et_parcial7.getText().toString();
                // Clearing first means any other value, including partial input such as "9" while
                // typing, leaves fields 8 and 9 blank. The next button then rejects them, because
                // an empty string fails Float.parseFloat.
                et_parcial8.setText("");
                et_parcial9.setText("");
                //Sabemos que el total del trabajo son 100 puntos, tenemos que repartirlo según el
                //primer campo escrito(el valor), extraemos y aplicamos solamente
                if (valor.equals("85")) {
                    et_parcial8.setText("10");
                    et_parcial9.setText("5");
                }else if (valor.equals("90")) {
                    et_parcial8.setText("5");
                    et_parcial9.setText("5");
                }
                else if (valor.equals("95")) {
                    et_parcial8.setText("2.5");
                    et_parcial9.setText("2.5");
                }else if (valor.equals("100")) {
                    et_parcial8.setText("0");
                    et_parcial9.setText("0");
                }
            }
        });
        //Si tocan el campo donde va el nombre del profesor desplegara la lista de profesores
        et_profesor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no teachers stored, the user is offered to create one; otherwise the picker
                // list opens. Either path ends by writing a name into et_profesor and an id into
                // idMaestro2.
                if(appDataBase.maestroDao().numeroDeMaestros() == 0){
                    AlertDialog.Builder alerta = new AlertDialog.Builder(AddAsignatura.this);
                    alerta.setMessage(getString(R.string.sin_maestros));
                    alerta.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Nada
                        }
                    });
                    alerta.setPositiveButton(getString(R.string.crear_may), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            crearMaestro(et_profesor);
                        }
                    });
                    AlertDialog dialogoAlerta = alerta.create();
                    dialogoAlerta.show();
                }else {
                    listaDeProfesores(et_profesor);
                }
            }
        });

        //Despliegua la lista de todos los profesores al tocar el boton que enseña la lista
        ibtn_profesores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as tapping et_profesor, so both listeners must be changed together.
                if(appDataBase.maestroDao().numeroDeMaestros() == 0){
                    AlertDialog.Builder alerta = new AlertDialog.Builder(AddAsignatura.this);
                    alerta.setMessage(getString(R.string.sin_maestros));
                    alerta.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Nada
                        }
                    });
                    alerta.setPositiveButton(getString(R.string.crear_may), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            crearMaestro(et_profesor);
                        }
                    });
                    AlertDialog dialogoAlerta = alerta.create();
                    dialogoAlerta.show();
                }else {
                    listaDeProfesores(et_profesor);
                }
            }
        });

        //Boton siguiente
        btn_siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required here. It is an exact comparison with the empty string,
                // so a name made only of spaces is accepted.
                if (et_nombre.getText().toString().equals("")) {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_nombre), AddAsignatura.this);
                } else {
                    String numero1 = et_parcial1.getText().toString();
                    String numero2 = et_parcial2.getText().toString();
                    String numero3 = et_parcial3.getText().toString();
                    String numero4 = et_parcial4.getText().toString();
                    String numero5 = et_parcial5.getText().toString();
                    // UAEH mode needs all six numbers: the three evaluation weights and the three
                    // category weights. Float.parseFloat throws NumberFormatException on empty or
                    // non-numeric text, which leads to the error alert. The values are only
                    // parsed, not summed, so totals other than 100 pass.
                    if (MisAjustes.modoUAEH(AddAsignatura.this)){
                        try {
                            Float.parseFloat(numero1);
                            Float.parseFloat(numero2);
                            Float.parseFloat(numero3);
                            Float.parseFloat(et_parcial7.getText().toString());
                            Float.parseFloat(et_parcial8.getText().toString());
                            Float.parseFloat(et_parcial9.getText().toString());
                            //Si todo es correcto...
                            continuar();
                        } catch (NumberFormatException e) {
                            //Si hay un problema...
                            AlertaNormal.alertaError(getString(R.string.error), getString(R.string.porcentajes_vacios), AddAsignatura.this);
                        }
                    }else {
                        // In the other mode, only the fields for the chosen split are parsed. A
                        // set that is entirely empty is also accepted, so the user can divide the
                        // work without weights. A mix such as "30", "" and "40" fails parsing and
                        // is not all empty, so it shows the error.
                        int posicion = sDividir.getSelectedItemPosition();
                        switch (posicion) {
                            case 0:
                                //No dividir
                                continuar();
                                break;
                            case 1:
                                //Sacamos y validamos los porcentajes
                                try {
                                    Float.parseFloat(numero1);
                                    Float.parseFloat(numero2);
                                    //Si todo es correcto...
                                    continuar();
                                } catch (NumberFormatException e) {
                                    //Aqui tomamos en cuenta que el usuario quiera dividir el trabajo pero dejar vacíos los campos de porcentajes
                                    if (numero1.equals("") && numero2.equals("")) {
                                        //Si todo es correcto...
                                        continuar();
                                    } else {
                                        AlertaNormal.alertaError(getString(R.string.error), getString(R.string.porcentajes_vacios), AddAsignatura.this);
                                    }
                                }
                                break;

                            case 2:
                                //Sacamos y validamos los porcentajes
                                try {
                                    Float.parseFloat(numero1);
                                    Float.parseFloat(numero2);
                                    Float.parseFloat(numero3);
                                    //Si todo es correcto...
                                    continuar();
                                } catch (NumberFormatException e) {
                                    //Aqui tomamos en cuenta que el usuario quiera dividir el trabajo pero dejar vacíos los campos de porcentajes
                                    if (numero1.equals("") && numero2.equals("") && numero3.equals("")) {
                                        //Si todo es correcto...
                                        continuar();
                                    } else {
                                        AlertaNormal.alertaError(getString(R.string.error), getString(R.string.porcentajes_vacios), AddAsignatura.this);
                                    }
                                }
                                break;

                            case 3:
                                //Sacamos y validamos los porcentajes
                                try {
                                    Float.parseFloat(numero1);
                                    Float.parseFloat(numero2);
                                    Float.parseFloat(numero3);
                                    Float.parseFloat(numero4);
                                    //Si todo es correcto...
                                    continuar();
                                } catch (NumberFormatException e) {
                                    //Aqui tomamos en cuenta que el usuario quiera dividir el trabajo pero dejar vacíos los campos de porcentajes
                                    if (numero1.equals("") && numero2.equals("") && numero3.equals("") && numero4.equals("")) {
                                        //Si todo es correcto...
                                        continuar();
                                    } else {
                                        AlertaNormal.alertaError(getString(R.string.error), getString(R.string.porcentajes_vacios), AddAsignatura.this);
                                    }
                                }
                                break;

                            case 4:
                                //Sacamos y validamos los porcentajes
                                try {
                                    Float.parseFloat(numero1);
                                    Float.parseFloat(numero2);
                                    Float.parseFloat(numero3);
                                    Float.parseFloat(numero4);
                                    Float.parseFloat(numero5);
                                    //Si todo es correcto...
                                    continuar();
                                } catch (NumberFormatException e) {
                                    //Aqui tomamos en cuenta que el usuario quiera dividir el trabajo pero dejar vacíos los campos de porcentajes
                                    if (numero1.equals("") && numero2.equals("") && numero3.equals("") && numero4.equals("") && numero5.equals("")) {
                                        //Si todo es correcto...
                                        continuar();
                                    } else {
                                        AlertaNormal.alertaError(getString(R.string.error), getString(R.string.porcentajes_vacios), AddAsignatura.this);
                                    }
                                }
                                break;
                        }
                    }
                }
            }

            // Helper of this listener, reached only after validation. It swaps the visible step
            // and puts the typed name in the title, as the edit branch does with the name extra.
            // Nothing is saved yet; the values stay in the fields until btn_guardar reads them.
            void continuar() {
                //si todo sale bien cambiamos a la segunda parte del dialog
                cl_addParte1.setVisibility(View.GONE);
                cl_addParte2.setVisibility(View.VISIBLE);

                //El titulo del dialog cambia para colocar el nombre de la asignatura
                String nombre = et_nombre.getText().toString();
                setTitle(getString(R.string.horario_de) +nombre);
            }
        });

        //Configuramos los checkbox de dias
        checkBoxDias(cb_lunes, ll_horaLunes, btn_horaInicioLunes, btn_horaFinLunes);
        checkBoxDias(cb_martes, ll_horaMartes, btn_horaInicioMartes, btn_horaFinMartes);
        checkBoxDias(cb_miercoles, ll_horaMiercoles, btn_horaInicioMiercoles, btn_horaFinMiercoles);
        checkBoxDias(cb_jueves, ll_horaJueves, btn_horaInicioJueves, btn_horaFinJueves);
        checkBoxDias(cb_viernes, ll_horaViernes, btn_horaInicioViernes, btn_horaFinViernes);
        checkBoxDias(cb_sabado, ll_horaSabado, btn_horaInicioSabado, btn_horaFinSabado);
        checkBoxDias(cb_domingo, ll_horaDomingo, btn_horaInicioDomingo, btn_horaFinDomingo);

        //cargamos el color al texto del color si estamos editando
        if (editando) {
            //Cargamos la información del color que llego desde la otra actividad para ser editado ese dato
            color = getIntent().getIntExtra("color", 1);
            cargarColor(v_colorSeleccionado);
        } else {
            //Asignamos el color base
            color = 1;
            // NAColores.obtenerColor gives a string resource id, Color.parseColor turns that
            // resource's text into an int, and Figuras.schedule_rectangulo builds the preview
            // background from it.
            v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
        }

        //Vistas de colores
        v_color1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = 1;
                v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
            }
        });
        v_color2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = 2;
                v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
            }
        });
        v_color3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = 3;
                v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
            }
        });
        v_color4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = 4;
                v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
            }
        });
        v_color5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = 5;
                v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
            }
        });
        v_color6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = 6;
                v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
            }
        });
        v_color7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = 7;
                v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
            }
        });
        v_color8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = 8;
                v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
            }
        });
        v_color9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = 9;
                v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
            }
        });
        v_color10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = 10;
                v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
            }
        });
        v_color11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = 11;
                v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
            }
        });
        v_color12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = 12;
                v_colorSeleccionado.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
            }
        });

        //Para seleccionar un color
        v_colorSeleccionado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Convertimos el color seleccionado de número a color
                Integer colorElegido;
                // The picker needs an ARGB int to start from. A preset index is resolved to its
                // color; any value outside that range is already an ARGB value from an earlier
                // pick and is passed as is. Example: after swatch 3, color is 3 and gets resolved;
                // after a custom pick, it holds the picked int.
                if(color > 0 && color < 20) {
                    colorElegido = Color.parseColor(getResources().getString(NAColores.obtenerColor(color)));
                }else {
                    colorElegido = null;
                }
                selectorDeColor(colorElegido == null ? color : colorElegido, v_colorSeleccionado);
            }
        });


        //Click del boton cancelar primeraParte
        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both cancel buttons finish without setting a result, so the caller gets the
                // default RESULT_CANCELED and the subject is not written.
                finish();
            }
        });

        //Click del boton cancelar segundaParte
        btn_cancelarParte2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Verificamos que al menos se 1 día marcado
                if (!cb_lunes.isChecked() && !cb_martes.isChecked() && !cb_miercoles.isChecked() && !cb_jueves.isChecked() && !cb_viernes.isChecked() && !cb_sabado.isChecked() && !cb_domingo.isChecked()) {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.selecciona_dias_de_clase), AddAsignatura.this);
                } else {
                    if (errorEnHorario()) {
                        AlertaNormal.alertaError(getString(R.string.error), getString(R.string.condicion_horas), AddAsignatura.this);
                    } else {
                        // New subject: the row is built from the first step's fields, and an empty
                        // room or empty details stay unset instead of being stored as empty text.
                        if (!editando) {
                            //Convertimos a texto los textInput (para insertar los datos básicos)
                            String nombre = et_nombre.getText().toString();
                            String aula = et_aula.getText().toString();
                            String detalles = et_detalles.getText().toString();
                            //Añadiamos los datos de la materia a la base de datos
                            Asignatura entidadAsignatura = new Asignatura();
                            entidadAsignatura.setNombre(nombre);
                            if (!aula.equals("")) {
                                entidadAsignatura.setAula(aula);
                            }
                            if (!detalles.equals("")) {
                                entidadAsignatura.setDetalles(detalles);
                            }
                            // Defaults for a new subject: absence system 1, maximum absences 80.0
                            // and evaluation method 1, with the semester taken from
                            // MisAjustes.getSemestreActual.
                            entidadAsignatura.setSistema_faltas(1);
                            entidadAsignatura.setMaximo_faltas(80.0f); //Máximo de faltas por defecto
                            entidadAsignatura.setColor(color);

                            entidadAsignatura.setMetodo_evaluacion(1);
                            entidadAsignatura.setId_semestre_as((long) MisAjustes.getSemestreActual(AddAsignatura.this));
                            // The insert returns the new row id. This code treats 0 as a failed
                            // insert and then skips days, teacher links and evaluations.
                            long idAsignaturaNueva = appDataBase.asignaturaDao().insert(entidadAsignatura);
                            color = 1;
                            if (idAsignaturaNueva == 0) {
                                Toast.makeText(AddAsignatura.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                            } else {
                                // A teacher is linked only when one was picked or created in this
                                // screen. The semester-teacher row is inserted only when the count
                                // for that pair is 0, so a second subject with the same teacher
                                // adds no duplicate link.
                                if (idMaestro2 != null) {
                                    //Agregamos la asignatura relacionada al maestro
                                    appDataBase.asignaturaDao().actualizarMaestro(idMaestro2, idAsignaturaNueva);
                                    //También le agregamos la relación semestre-maestro
                                    long idSemestre = MisAjustes.getSemestreActual(AddAsignatura.this);
                                    if (appDataBase.semestreMaestroDao().verificarSiExisteRelacion(idSemestre, idMaestro2) == 0) {
                                        //Agregamos la relación
                                        SemestreMaestro vinculo = new SemestreMaestro();
                                        vinculo.setId_maestro_rel(idMaestro2);
                                        vinculo.setId_semestre_rel(idSemestre);
                                        appDataBase.semestreMaestroDao().insertarVinculo(vinculo);
                                    }
                                }
                                //Extreamos y creamos los días de clase en la base de datos
                                if (cb_lunes.isChecked()) {
                                    String horaInicio = btn_horaInicioLunes.getText().toString();
                                    String horaFinal = btn_horaFinLunes.getText().toString();
                                    saveDay(2, horaInicio, horaFinal, idAsignaturaNueva, appDataBase);
                                }
                                if (cb_martes.isChecked()) {
                                    String horaInicio = btn_horaInicioMartes.getText().toString();
                                    String horaFinal = btn_horaFinMartes.getText().toString();
                                    saveDay(3, horaInicio, horaFinal, idAsignaturaNueva, appDataBase);
                                }
                                if (cb_miercoles.isChecked()) {
                                    String horaInicio = btn_horaInicioMiercoles.getText().toString();
                                    String horaFinal = btn_horaFinMiercoles.getText().toString();
                                    saveDay(4, horaInicio, horaFinal, idAsignaturaNueva, appDataBase);
                                }
                                if (cb_jueves.isChecked()) {
                                    String horaInicio = btn_horaInicioJueves.getText().toString();
                                    String horaFinal = btn_horaFinJueves.getText().toString();
                                    saveDay(5, horaInicio, horaFinal, idAsignaturaNueva, appDataBase);
                                }
                                if (cb_viernes.isChecked()) {
                                    String horaInicio = btn_horaInicioViernes.getText().toString();
                                    String horaFinal = btn_horaFinViernes.getText().toString();
                                    saveDay(6, horaInicio, horaFinal, idAsignaturaNueva, appDataBase);
                                }
                                if (cb_sabado.isChecked()) {
                                    String horaInicio = btn_horaInicioSabado.getText().toString();
                                    String horaFinal = btn_horaFinSabado.getText().toString();
                                    saveDay(7, horaInicio, horaFinal, idAsignaturaNueva, appDataBase);
                                }
                                if (cb_domingo.isChecked()) {
                                    String horaInicio = btn_horaInicioDomingo.getText().toString();
                                    String horaFinal = btn_horaFinDomingo.getText().toString();
                                    saveDay(1, horaInicio, horaFinal, idAsignaturaNueva, appDataBase);
                                }
                                //Si añadio una clase hoy(la que se acaba de añadir) activamos el recordatorio de la proxima clase
                                Calendar calendar = Calendar.getInstance();
                                int numeroDeDiaHoy = calendar.get(Calendar.DAY_OF_WEEK);
                                if (appDataBase.diaDeClaseDao().numeroClasesEnDia(idAsignaturaNueva, numeroDeDiaHoy) != 0) {
                                    //Ahora Activamos la alarma para la proxima clase...
                                    NAAlarmReceiver.activarProximaXClase(AddAsignatura.this, appDataBase, idAsignaturaNueva);
                                }
                                //CREAMOS LOS PARCIALES, SI ES QUE HAY DE ACUERDO AL SPINNER
                                int evaluaciones;
                                int sp = sDividir.getSelectedItemPosition();
                                if (sp > 0 || MisAjustes.modoUAEH(AddAsignatura.this)) {
                                    if (MisAjustes.modoUAEH(AddAsignatura.this)) {
                                        evaluaciones = 3;
                                    } else {
                                        evaluaciones = sp + 1;
                                    }
                                    if (evaluaciones <= 5) {
                                        long idParcial;
                                        // Evaluation n reads et_parcialn, and the final else
                                        // covers number 5. An empty percentage becomes null, so
                                        // agregarParcial leaves the percentage unset instead of
                                        // storing empty text.
                                        for (int numParcial = 1; numParcial <= evaluaciones; numParcial++) {
                                            if (numParcial == 1) {
                                                String pocentaje = et_parcial1.getText().toString();
                                                if (pocentaje.equals("")) {
                                                    pocentaje = null;
                                                }
                                                idParcial = agregarParcial(numParcial, pocentaje, idAsignaturaNueva);
                                            } else if (numParcial == 2) {
                                                String pocentaje = et_parcial2.getText().toString();
                                                if (pocentaje.equals("")) {
                                                    pocentaje = null;
                                                }
                                                idParcial = agregarParcial(numParcial, pocentaje, idAsignaturaNueva);
                                            } else if (numParcial == 3) {
                                                String pocentaje = et_parcial3.getText().toString();
                                                if (pocentaje.equals("")) {
                                                    pocentaje = null;
                                                }
                                                idParcial = agregarParcial(numParcial, pocentaje, idAsignaturaNueva);
                                            } else if (numParcial == 4) {
                                                String pocentaje = et_parcial4.getText().toString();
                                                if (pocentaje.equals("")) {
                                                    pocentaje = null;
                                                }
                                                idParcial = agregarParcial(numParcial, pocentaje, idAsignaturaNueva);
                                            } else {
                                                String pocentaje = et_parcial5.getText().toString();
                                                if (pocentaje.equals("")) {
                                                    pocentaje = null;
                                                }
                                                idParcial = agregarParcial(numParcial, pocentaje, idAsignaturaNueva);
                                            }
                                            // In UAEH mode each of the three evaluations gets the
                                            // same three categories, with weights copied from
                                            // fields 7, 8 and 9. With 85, 10 and 5 that makes nine
                                            // category rows, three per evaluation, all with those
                                            // weights.
                                            if (MisAjustes.modoUAEH(AddAsignatura.this)) {
                                                //CATEGORIAS
                                                String heteroevaluacion = et_parcial7.getText().toString();
                                                String coevaluacion = et_parcial8.getText().toString();
                                                String autoevaluacion = et_parcial9.getText().toString();
                                                //HETEROEVALUACIÓN
                                                if (heteroevaluacion.equals("")) {
                                                    heteroevaluacion = null;
                                                }
                                                agregarHetCoAuto("Heteroevaluación", heteroevaluacion, idParcial);
                                                //COEVALUACIÓN
                                                if (coevaluacion.equals("")) {
                                                    coevaluacion = null;
                                                }
                                                agregarHetCoAuto("Coevaluación", coevaluacion, idParcial);
                                                //AUTOEVALUACIÓN
                                                if (autoevaluacion.equals("")) {
                                                    autoevaluacion = null;
                                                }
                                                agregarHetCoAuto("Autoevaluación", autoevaluacion, idParcial);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Edit mode rewrites only the schedule and color. The name, teacher
                            // and evaluations keep their stored values, because the first step is
                            // never shown.
                            long idAsignatura = getIntent().getLongExtra("idAsignatura", 0);
                            //Antes de borrar todos los días y horarios anteriores verificamos si ya habia clase hoy
                            boolean yaHabiaClaseHoy = false;
                            Calendar calendar = Calendar.getInstance();
                            int numeroDeDiaHoy = calendar.get(Calendar.DAY_OF_WEEK);
                            if (appDataBase.diaDeClaseDao().numeroClasesEnDia(idAsignatura, numeroDeDiaHoy) != 0) {
                                //Ya habia clases hoy
                                yaHabiaClaseHoy = true;
                            }
                            //Borramos todo el horario anterior
                            appDataBase.diaDeClaseDao().eliminarHorarioDeAsignatura(idAsignatura);
                            //Actualizamos los días y horarios en la tabla DiaDeClase(base de datos)
                            if (cb_lunes.isChecked()) {
                                String horaInicio = btn_horaInicioLunes.getText().toString();
                                String horaFinal = btn_horaFinLunes.getText().toString();
                                saveDay(2, horaInicio, horaFinal, idAsignatura, appDataBase);
                            }
                            if (cb_martes.isChecked()) {
                                String horaInicio = btn_horaInicioMartes.getText().toString();
                                String horaFinal = btn_horaFinMartes.getText().toString();
                                saveDay(3, horaInicio, horaFinal, idAsignatura, appDataBase);
                            }
                            if (cb_miercoles.isChecked()) {
                                String horaInicio = btn_horaInicioMiercoles.getText().toString();
                                String horaFinal = btn_horaFinMiercoles.getText().toString();
                                saveDay(4, horaInicio, horaFinal, idAsignatura, appDataBase);
                            }
                            if (cb_jueves.isChecked()) {
                                String horaInicio = btn_horaInicioJueves.getText().toString();
                                String horaFinal = btn_horaFinJueves.getText().toString();
                                saveDay(5, horaInicio, horaFinal, idAsignatura, appDataBase);
                            }
                            if (cb_viernes.isChecked()) {
                                String horaInicio = btn_horaInicioViernes.getText().toString();
                                String horaFinal = btn_horaFinViernes.getText().toString();
                                saveDay(6, horaInicio, horaFinal, idAsignatura, appDataBase);
                            }
                            if (cb_sabado.isChecked()) {
                                String horaInicio = btn_horaInicioSabado.getText().toString();
                                String horaFinal = btn_horaFinSabado.getText().toString();
                                saveDay(7, horaInicio, horaFinal, idAsignatura, appDataBase);
                            }
                            if (cb_domingo.isChecked()) {
                                String horaInicio = btn_horaInicioDomingo.getText().toString();
                                String horaFinal = btn_horaFinDomingo.getText().toString();
                                saveDay(1, horaInicio, horaFinal, idAsignatura, appDataBase);
                            }
                            //Actualizamos el color
                            appDataBase.asignaturaDao().actualizarColor(color, idAsignatura);

                            //Ahora vamos a eliminar las faltas que no coincidan con el "nuevo" horario
                            List<Integer> listaDeDiasDeClase = appDataBase.diaDeClaseDao().obtenerDiasDeClase(idAsignatura);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);  //Utilizamos este formato para la fecha
                            //Al actualizar el horario debemos evaluar las faltas que quedaron registradas
                            //Para esto vamos a evaluarlas
                            List<Falta> listaDeFaltas = appDataBase.faltaDao().obtenerFaltas(idAsignatura);
                            Date fecha = null;
                            for (int faltaActual = 0; faltaActual < listaDeFaltas.size(); faltaActual++) {
                                try {
                                    fecha = sdf.parse(listaDeFaltas.get(faltaActual).getFecha());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Calendar calendario = Calendar.getInstance();
                                //seteamos la fecha de la falta a la clase calendar
                                calendario.setTime(fecha);
                                boolean esEnDiaCorrecto = false;
                                // Every remaining class day is compared, and a single match is
                                // enough to keep the absence.
                                for (int j = 0; j < listaDeDiasDeClase.size(); j++) {
                                    //Revisamos si el día de la falta coincide con algún día de clase (sino se eliminará)
                                    if (calendario.get(Calendar.DAY_OF_WEEK) == listaDeDiasDeClase.get(j)) {
                                        esEnDiaCorrecto = true;
                                    }
                                }
                                if (!esEnDiaCorrecto) {
                                    //Procedemos a borrar la falta
                                    long faltaId = listaDeFaltas.get(faltaActual).getId_falta();
                                    appDataBase.faltaDao().eliminarFalta(faltaId);
                                }
                            }

                            // Today's alarms are rebuilt when the subject meets today after the
                            // change or met today before it, which covers a class added to today
                            // as well as one removed.
                            if (appDataBase.diaDeClaseDao().numeroClasesEnDia(idAsignatura, numeroDeDiaHoy) != 0 || yaHabiaClaseHoy) {
                                //Reactivamos las alarmas que faltan
                                NAAlarmReceiver.activarAvisosDeClasesDelDia(AddAsignatura.this, appDataBase);
                            }
                        }
                        // Both branches reach this point, so the caller gets RESULT_OK whenever
                        // the day and time checks passed.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            // Inserts one evaluation row for the subject and returns the id Room assigns, which
            // the UAEH loop needs to attach its categories. A null percentage is left unset on the
            // entity.
            long agregarParcial (int numeroParcial, String calificacion, long idAsignatura){
                long idParcialAgregado;
                Parcial entidadParcial = new Parcial();
                entidadParcial.setNumero_parcial(numeroParcial);
                if (calificacion != null) {
                    entidadParcial.setPorcentaje(calificacion);
                }
                entidadParcial.setId_asignatura_cal(idAsignatura);
                idParcialAgregado = appDataBase.parcialDao().nuevoParcial(entidadParcial);
                return idParcialAgregado;
            }

            // Inserts one grading category under an evaluation and returns its id. Every category
            // except heteroevaluación also starts with a grade of "10". The test compares the name
            // string, so the Spanish literal passed by the caller must match exactly.
            long agregarHetCoAuto (String nombre, String porcentaje, long idParcial){
                long idCategoria;
                CategoriaCal entidadCategoria = new CategoriaCal();
                entidadCategoria.setNombre(nombre);
                if (porcentaje != null) {
                    entidadCategoria.setPorcentaje(porcentaje);
                }
                if (!nombre.equals("Heteroevaluación")){
                    entidadCategoria.setCalificacion("10");
                }
                entidadCategoria.setId_parcial_catCal(idParcial); //id del parcial al que pertenece
                idCategoria = appDataBase.categoriaCalDao().nuevaCategoria(entidadCategoria);
                return idCategoria;
            }
        });

        // Only a new subject opens with the keyboard on the name field; edit mode starts on the
        // schedule step, where no typing is needed.
        if (!editando){
            //Mostramos el teclado e ingresamos directamente al texto para escribir el nombre de la materia
            Teclado.mostrar(this, et_nombre, 150);
        }
    }

    /*
     * Verifica si algún día marcado tiene sus horas en rojo (horario inválido)
     */
    private boolean errorEnHorario() {
        // Walks days 1 to 7 and returns true at the first checked day whose start or end label is
        // red. Sunday has its own if, and each other dia value matches one branch of the chain.
        // Unchecked days are skipped even if red, so unchecking a bad day lets the save go
        // through.
        for (int dia=1; dia<=7; dia++){
            if ((dia == 1) && cb_domingo.isChecked()){
                if (btn_horaInicioDomingo.getCurrentTextColor() == Color.RED || btn_horaFinDomingo.getCurrentTextColor() == Color.RED){
                    return true;
                }
            }
            if ((dia == 2) && cb_lunes.isChecked()){
                if (btn_horaInicioLunes.getCurrentTextColor() == Color.RED || btn_horaFinLunes.getCurrentTextColor() == Color.RED){
                    return true;
                }
            }else if ((dia == 3) && cb_martes.isChecked()){
                if (btn_horaInicioMartes.getCurrentTextColor() == Color.RED || btn_horaFinMartes.getCurrentTextColor() == Color.RED){
                    return true;
                }
            }else if ((dia == 4) && cb_miercoles.isChecked()){
                if (btn_horaInicioMiercoles.getCurrentTextColor() == Color.RED || btn_horaFinMiercoles.getCurrentTextColor() == Color.RED){
                    return true;
                }
            }else if ((dia == 5) && cb_jueves.isChecked()){
                if (btn_horaInicioJueves.getCurrentTextColor() == Color.RED || btn_horaFinJueves.getCurrentTextColor() == Color.RED){
                    return true;
                }
            }else if ((dia == 6) && cb_viernes.isChecked()){
                if (btn_horaInicioViernes.getCurrentTextColor() == Color.RED || btn_horaFinViernes.getCurrentTextColor() == Color.RED){
                    return true;
                }
            }else if ((dia == 7) && cb_sabado.isChecked()){
                if (btn_horaInicioSabado.getCurrentTextColor() == Color.RED || btn_horaFinSabado.getCurrentTextColor() == Color.RED){
                    return true;
                }
            }
        }
        return false;
    }

    /* Le asigna el color a la vista especificada de acuerdo al valor de la
    variable "color"*/
    private void cargarColor(TextView colorSeleccion){
        // Values from 1 to 20 are treated as preset indexes and resolved through NAColores.
        // Anything else is drawn as a raw ARGB color; for example, -65536 draws opaque red.
        if (color > 0 && color <= 20) {
            colorSeleccion.setBackground(Figuras.schedule_rectangulo(Color.parseColor(getResources().getString(NAColores.obtenerColor(color)))));
        } else {
            colorSeleccion.setBackground(Figuras.schedule_rectangulo(color));
        }
    }

    /*
     * Inicializa la base de datos appDataBase
     */
    private void inicializarBaseDeDatos() {
        // allowMainThreadQueries lets every DAO call in this activity run synchronously on the UI
        // thread. Without it, Room would throw on the first query, such as the schedule load in
        // onCreate.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    /*
     * Abre un ColorPicker para seleccionar un color y cambia dicho color a una vista
     */
    private void selectorDeColor(int dColor, View vista) {
        // The dialog opens on dColor, an ARGB int. On OK, the picked value is painted, the view is
        // made visible, and color changes from a preset index to that raw value, which the save
        // then stores. Cancel leaves color unchanged.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, dColor,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        //Nada
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int col) {
                        vista.setBackground(Figuras.schedule_rectangulo(col));
                        //Hacemos visible la vista
                        vista.setVisibility(View.VISIBLE);
                        color = col;
                    }
                });
        dialog.show();
    }

    /*
     * Guarda el horario de una asignatura en un dia especifico
     */
    private void saveDay(int dia, String horaInicio, String horaFinal,
                         long idAsignatura, AppDataBase appDataBase) {
        // Inserts one class-day row for the given day number. The times are stored as the label
        // text, which seleccionarHora writes as zero-padded HH:mm.
        DiaDeClase entidadDiaDeClase = new DiaDeClase();
        entidadDiaDeClase.setDia(dia);
        entidadDiaDeClase.setHora_entrada(horaInicio);
        entidadDiaDeClase.setHora_salida(horaFinal);
        entidadDiaDeClase.setId_asignatura_dc(idAsignatura);
        appDataBase.diaDeClaseDao().insert(entidadDiaDeClase);
    }

    /*
     * Toma el control de un dia seleccionado para asignarle las hora de entrada y de salida de una clase
     */
    private void checkBoxDias (final CheckBox chDia, final LinearLayout llHoras,
                               final TextView btnInicio, final TextView btnFin){
        // Checking a day reveals its row and starts the two-picker flow, start then end, seeded
        // from the last picked times. Unchecking only hides the row; INVISIBLE keeps its space,
        // and the labels and their colors stay for a later re-check.
        chDia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chDia.isChecked()){
                    llHoras.setVisibility(View.VISIBLE);
                    //Ahora le asignamos una hora de entrada
                    seleccionarHora(horaEntrada, minutoEntrada, getString(R.string.hora_entrada), btnInicio, btnFin, 0);
                }else {
                    llHoras.setVisibility(View.INVISIBLE);
                }
            }
        });
        btnInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Tomamos la hora de entrada actual del boton
                String[] tiempoInicio = btnInicio.getText().toString().split(":");
                horaEntrada = Integer.parseInt(tiempoInicio[0]); //Hora
                minutoEntrada = Integer.parseInt(tiempoInicio[1]); //Minutos
                seleccionarHora(horaEntrada, minutoEntrada, getString(R.string.hora_entrada), btnInicio, btnFin, 1);
            }
        });
        btnFin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same parsing for the end label. Mode 2 only validates the result and does not
                // chain into another picker.
                String[] tiempoFinal = btnFin.getText().toString().split(":");
                horaSalida = Integer.parseInt(tiempoFinal[0]); //Hora
                minutoSalida = Integer.parseInt(tiempoFinal[1]); //Minutos
                seleccionarHora(horaSalida, minutoSalida, getString(R.string.hora_salida), btnInicio, btnFin, 2);
            }
        });
    }

    /*
     * Abre el selecctor de hora, dependiendo que hora este seleccionando("Entrada" o "Salida")
     * es la acción que hara
     */
    private void seleccionarHora(int hora, int minuto,
                                 String tiempo, TextView horaInicio , TextView horaFin, int entradaSalida) {
        // Mode 0, for a day just checked, sets the start and always chains into the end picker.
        // Mode 1, for a tapped start label, keeps the end when it is still later, otherwise
        // proposes a new end and chains. Mode 2 stores the end and marks both labels with the
        // accent color or red. The pickers use the 24-hour clock, matching the labels.
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(AddAsignatura.this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Zero-padded 24-hour text: for example, 9 and 5 become "09:05". This is
                        // the form horaEntradaMenor parses and the label click handlers split.
                        String hora = String.format("%02d:%02d", selectedHour, selectedMinute);
                        if (entradaSalida == 0) {
                            horaInicio.setText(hora);
                            horaEntrada = selectedHour;
                            minutoEntrada = selectedMinute;
                            //Evaluamos...
                            if (horaSalida <= horaEntrada) {
                                if (selectedHour < 22) {
                                    horaSalida = selectedHour + 2;
                                } else if (selectedHour == 22) {
                                    horaSalida = selectedHour + 1;
                                } else {
                                    horaSalida = 23;
                                    minutoSalida = 59;
                                }
                            }
                            seleccionarHora(horaSalida, minutoSalida, getString(R.string.hora_salida), horaInicio, horaFin, 2);
                        }else if (entradaSalida == 1) {
                            //Primero verificamos que la hora de entrada no sea mayor o igual a la hora de salida actual
                            horaInicio.setText(hora);
                            horaEntrada = selectedHour;
                            minutoEntrada = selectedMinute;
                            String tiempoEntrada = horaInicio.getText().toString();
                            String tiempoSalida = horaFin.getText().toString();
                            // If the start still comes before the label's end, both labels return
                            // to the accent color, which clears any earlier red, and no end picker
                            // opens.
                            if (horaEntradaMenor(tiempoEntrada, tiempoSalida)) {
                                horaInicio.setTextColor(ContextCompat.getColor(AddAsignatura.this, R.color.colorAccent));
                                horaFin.setTextColor(ContextCompat.getColor(AddAsignatura.this, R.color.colorAccent));
                            } else {
                                //Recalculamos la hora final
                                String[] hf = tiempoSalida.split(":");
                                horaSalida = Integer.parseInt(hf[0]); //Hora
                                if (horaSalida <= horaEntrada) {
                                    //Evaluamos
                                    if (selectedHour < 22) {
                                        horaSalida = selectedHour + 2; //Dos horas despues de la entrada
                                    } else if (selectedHour == 22) {
                                        horaSalida = selectedHour + 1;
                                    } else {
                                        //le ponemos la hora manualmente
                                        horaSalida = 23;
                                        minutoSalida = 59;
                                    }
                                }
                                seleccionarHora(horaSalida, minutoSalida, getString(R.string.hora_salida), horaInicio, horaFin, 2);
                            }
                        } else {
                            horaSalida = selectedHour;
                            minutoSalida = selectedMinute;
                            horaFin.setText(hora);
                            //Validamos la condición de tiempo
                            String tiempoEntrada = horaInicio.getText().toString();
                            String tiempoSalida = horaFin.getText().toString();
                            // A valid interval resets both labels to the accent color. An end
                            // equal to or before the start shows the error and paints both labels
                            // red, which errorEnHorario later uses to block saving.
                            if (horaEntradaMenor(tiempoEntrada, tiempoSalida)) {
                                horaInicio.setTextColor(ContextCompat.getColor(AddAsignatura.this, R.color.colorAccent));
                                horaFin.setTextColor(ContextCompat.getColor(AddAsignatura.this, R.color.colorAccent));
                            } else {
                                AlertaNormal.alertaError(getString(R.string.error), getString(R.string.condicion_horas), AddAsignatura.this);
                                horaInicio.setTextColor(Color.RED);
                                horaFin.setTextColor(Color.RED);
                            }
                        }
                    }
                }, hora, minuto, true);
        // Cancelling a picker keeps the labels but rechecks them, so leaving the chained end
        // picker with an end not after the start still marks the day red. A valid pair keeps its
        // current colors.
        mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Antes de salir revisamos las horas
                String tiempoEntrada = horaInicio.getText().toString();
                String tiempoSalida = horaFin.getText().toString();
                if (!horaEntradaMenor(tiempoEntrada, tiempoSalida)) {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.condicion_horas), AddAsignatura.this);
                    horaInicio.setTextColor(Color.RED);
                    horaFin.setTextColor(Color.RED);
                }
            }
        });
        // The message names which time, entry or exit, is being chosen, since both pickers look
        // the same.
        mTimePicker.setMessage(tiempo);
        mTimePicker.show();
    }

    /*
     * Verifica que horaEntrada sea menor que horaSalida y devuelve verdadero o falso
     */
    private boolean horaEntradaMenor(String horaEntrada, String horaSalida) {
        // Both strings are parsed as HH:mm on the same base day, so before() compares times of
        // day. Equal times return false, so "10:00" to "10:00" counts as invalid. Text that cannot
        // be parsed also returns false and ends up marked red.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        Date hora1 = null;
        Date hora2 = null;
        try {
            hora1 = sdf.parse(horaEntrada);
            hora2 = sdf.parse(horaSalida);
        } catch (ParseException e) {
            return false;
        }
        //Verificamos
        return hora1.before(hora2);
    }

    /*
    * Despliega la lista de todos los maestros actuales y
    * asigna el nombre y el ID del maestro elegido a un campo de texto(etProfesor)
    */
    private void listaDeProfesores(EditText etProfesor) {
        //ABRIMOS LA LISTA DE TODOS LOS PROFESORES
        AlertDialog.Builder tituloS = new AlertDialog.Builder(AddAsignatura.this);
        // Items are labeled surname first, or with the name alone when there is no surname, in the
        // order the DAO returns. The chosen index maps back into the same list, so the labels and
        // the list must stay in step.
        final List<Maestro> maestro = appDataBase.maestroDao().obtenerMaestrosPorApellido();
        int cuantosMaestros = maestro.size();
        final String[] maestro3 = new String[cuantosMaestros];
        for (int i = 0; i <= cuantosMaestros - 1; i++) {
            if (maestro.get(i).getApellidos() != null) {
                maestro3[i] = maestro.get(i).getApellidos() + " " + maestro.get(i).getNombre();
            } else {
                maestro3[i] = maestro.get(i).getNombre();
            }
        }
        tituloS.setItems(maestro3, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The pick is re-read by id and shown as name then surname, the reverse of the
                // list label. idMaestro2 now makes the save link this teacher.
                idMaestro2 = maestro.get(which).getId_maestro();
                Maestro maestro2 = appDataBase.maestroDao().obtenerMaestro(idMaestro2);
                String apellidos = maestro2.getApellidos();
                String nombre = maestro2.getNombre();
                String nombreCompleto = nombre;
                if (apellidos != null) {
                    nombreCompleto = nombre + " " + apellidos;
                }
                //Asignamos el profesor a la asignatura actual
                etProfesor.setText(nombreCompleto);
            }
        });
        tituloS.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Nada
            }
        });
        // The positive button opens the creation form, whose save also sets idMaestro2 and the
        // field text.
        tituloS.setPositiveButton(getString(R.string.nuevo_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                crearMaestro(etProfesor);
            }
        });
        AlertDialog dialogoAlerta = tituloS.create();
        dialogoAlerta.show();
    }

    /*
    * Abre un alertDialog para crear un Profesor, lo guarda y asigna su nombre al campo etProfesor
    */
    private void crearMaestro(EditText etProfesor) {
        // Reuses the teacher form layout in add mode, hiding call and delete because no stored
        // teacher exists yet. Only the name is required, and any other empty field stays unset on
        // the entity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogAgendado);
        View view = getLayoutInflater().inflate(R.layout.alert_agregar_maestro, null);
        ImageButton btnLlamar = view.findViewById(R.id.ibtnCall);
        TextView btnEliminar = view.findViewById(R.id.btn_eliminar);
        TextView btnCancelar = view.findViewById(R.id.btn_cancelar);
        TextView btnGuardar = view.findViewById(R.id.btn_guardar);
        EditText et_nombre = (EditText) view.findViewById(R.id.et_nombre);
        EditText et_Apellidos = (EditText) view.findViewById(R.id.et_Apellidos);
        EditText et_telefono1 = (EditText) view.findViewById(R.id.et_telefono1);
        EditText et_telefono2 = (EditText) view.findViewById(R.id.et_telefono2);
        EditText et_email1 = (EditText) view.findViewById(R.id.et_email1);
        EditText et_email2 = (EditText) view.findViewById(R.id.et_email2);
        EditText et_Ubicacion = (EditText) view.findViewById(R.id.et_Ubicacion);
        EditText et_Horario = (EditText) view.findViewById(R.id.et_Horario);
        EditText et_Web = (EditText) view.findViewById(R.id.et_Web);
        builder.setTitle(getString(R.string.add_maestro));
        //Ocultamos los botones de llamar y eliminar
        btnLlamar.setVisibility(View.GONE);
        btnEliminar.setVisibility(View.GONE);

        builder.setView(view);
        AlertDialog alertDialog = builder.create();

        //Boton cancelar
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling dismisses without touching idMaestro2, so a teacher chosen earlier
                // stays selected.
                alertDialog.cancel();
            }
        });
        //Boton Guardar
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Primero validamos que los datos necesarios estén correctos
                if (et_nombre.getText().toString().equals("")) {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_nombre), AddAsignatura.this);
                } else {
                    //convertimos todos los datos a String
                    String nombre = et_nombre.getText().toString();
                    String apellidos = et_Apellidos.getText().toString();
                    String telefono1 = et_telefono1.getText().toString();
                    String telefono2 = et_telefono2.getText().toString();
                    String email1 = et_email1.getText().toString();
                    String email2 = et_email2.getText().toString();
                    String ubicacion = et_Ubicacion.getText().toString();
                    String horario = et_Horario.getText().toString();
                    String web = et_Web.getText().toString();
                    //AGREGAMOS EL MAESTRO A LA BASE DE DATOS
                    Maestro entidadMaestro = new Maestro();
                    entidadMaestro.setNombre(nombre);
                    if (!apellidos.equals("")) {
                        entidadMaestro.setApellidos(apellidos);
                    }
                    if (!telefono1.equals("")) {
                        entidadMaestro.setTelefono1(telefono1);
                    }
                    if (!telefono2.equals("")) {
                        entidadMaestro.setTelefono2(telefono2);
                    }
                    if (!email1.equals("")) {
                        entidadMaestro.setEmail1(email1);
                    }
                    if (!email2.equals("")) {
                        entidadMaestro.setEmail2(email2);
                    }
                    if (!ubicacion.equals("")) {
                        entidadMaestro.setUbicacion(ubicacion);
                    }
                    if (!horario.equals("")) {
                        entidadMaestro.setHorario(horario);
                    }
                    if (!web.equals("")) {
                        entidadMaestro.setWeb(web);
                    }
                    // The insert returns the new row id, which becomes the selected teacher.
                    // Saving the subject then links it and adds the semester relation when it is
                    // missing.
                    idMaestro2 = appDataBase.maestroDao().insert(entidadMaestro);
                    String nombreProfesor = nombre;
                    if (!apellidos.equals("")) {
                        nombreProfesor = nombre + " " + apellidos;
                    }
                    etProfesor.setText(nombreProfesor);
                    alertDialog.cancel();
                }
            }
        });
        alertDialog.show();
        // The keyboard is taken off the subject's teacher field and shown on the dialog's name
        // field, each after the delay passed to Teclado.
        Teclado.ocultar(etProfesor, 100);
        Teclado.mostrar(this, et_nombre, 150);
    }
}
