/*
 * Runs the first-launch setup screen, where the user enters a grading scale (minimum, maximum,
 * passing grade), a number of study periods with a unit word, the current period, and whether they
 * are a UAEH student. Pressing the start button checks the inputs, saves them through MisAjustes,
 * sets four grade targets, creates one Semestre row per period through Room, and then opens
 * MainActivity. If MisAjustes.primerUsoApp already reports true, the screen forwards to
 * MainActivity at once. The Room database is built to allow main-thread queries, so the inserts in
 * the click handler run on the UI thread.
 */
package com.selletia.cumefa;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.na.PantallaCompleta;

public class ConfiguracionInicial extends AppCompatActivity {
    EditText et_minima, et_maxima, et_aprobatoria;
    CheckBox ch_AlumnoUAEH;
    Button btn_comenzar;
    Spinner sDuracionNumero, sDuracionPalabra, sDuracionNumeroActual;
    TextView tv_SemestreActual;

    /**
     * Written only by the sDuracionPalabra listener, which then reads it back to build the
     * current-period label.
     */
    String palabra;
    /**
     * Assigned in inicializarBaseDeDatos during onCreate and used later by the start button for
     * settings and Semestre inserts.
     */
    AppDataBase dataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  FORZAR MODO LIGHT
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        //  DISENO EN PANTALLA COMPLETA
        PantallaCompleta.espacioCamara(getWindow());
        PantallaCompleta.llamar(getWindow());

        setContentView(R.layout.activity_configuracion_inicial);

        //  VARIABLES
        ch_AlumnoUAEH = findViewById(R.id.ch_AlumnoUAEH);
        et_minima = findViewById(R.id.et_minima);
        et_maxima = findViewById(R.id.et_maxima);
        et_aprobatoria = findViewById(R.id.et_aprobatoria);
        btn_comenzar = findViewById(R.id.btn_comenzar);
        sDuracionNumero = findViewById(R.id.sDuracionNumero);
        sDuracionPalabra = findViewById(R.id.sDuracionPalabra);
        sDuracionNumeroActual = findViewById(R.id.sDuracionNumeroActual);
        tv_SemestreActual = findViewById(R.id.tv_SemestreActual);

        //  SI EL USUARIO YA LA HA PASADO ESTA VENTANA, PASAR DIRECTO
        if (MisAjustes.primerUsoApp(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        // Must run before the click listener is attached, because the handler reads dataBase
        // without a null check.
        inicializarBaseDeDatos();

        //  SPINNER DE SELECCION DE DURACION NUMERO
        ArrayAdapter<CharSequence> adapterDuracion =
                ArrayAdapter.createFromResource(this,
                        R.array.duracion_array,
                        R.layout.support_simple_spinner_dropdown_item);
        // Both number spinners use duracion_array, so a position in one matches the same period in
        // the other; position + 1 is the period count or number.
        sDuracionNumero.setAdapter(adapterDuracion);

        //  SPINNER DE SELECCION DE DURACION PALABRA
        ArrayAdapter<CharSequence> adapterPalabra =
                ArrayAdapter.createFromResource(this,
                        R.array.duracionpalabra_array,
                        R.layout.support_simple_spinner_dropdown_item);
        sDuracionPalabra.setAdapter(adapterPalabra);

        //  SPINNER DE SELECCION DE SEMESTRE ACTUAL
        ArrayAdapter<CharSequence> adapterDuracionActual =
                ArrayAdapter.createFromResource(this,
                        R.array.duracion_array,
                        R.layout.support_simple_spinner_dropdown_item);
        sDuracionNumeroActual.setAdapter(adapterDuracionActual);

        //  PONER POR DEFECTO 9 SEMESTRES
        sDuracionNumero.setSelection(8);
        sDuracionNumeroActual.setSelection(0);

        //  CAMBIAR TEXTO DE SEMESTRE ACTUAL AL CAMBIAR DURACION DE SEMESTRES
        sDuracionPalabra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 to 6 map to week, month, two-month, three-month, four-month,
                // semester and year; any other position keeps the previous word.
                switch (i) {
                    case 0:
                        palabra = getString(R.string.semana).toLowerCase();
                        break;
                    case 1:
                        palabra = getString(R.string.mes).toLowerCase();
                        break;
                    case 2:
                        palabra = getString(R.string.bimestre).toLowerCase();
                        break;
                    case 3:
                        palabra = getString(R.string.trimestre).toLowerCase();
                        break;
                    case 4:
                        palabra = getString(R.string.cuatrimestre).toLowerCase();
                        break;
                    case 5:
                        palabra = getString(R.string.semestre).toLowerCase();
                        break;
                    case 6:
                        palabra = getString(R.string.ano).toLowerCase();
                        break;
                }

                //  CAMBIAR DINAMICAMENTE EL TEXTO DEL TEXTVIEW
                tv_SemestreActual.setText(getString(R.string.semestre_actual_p1) +
                        palabra + getString(R.string.semestre_actual_p2));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Selecting position 5 makes the listener fire, which fills palabra with the semester word
        // and sets the label.
        sDuracionPalabra.setSelection(5);

        //  AL PRESIONAR EL BOTON COMENZAR
        btn_comenzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //  SI EL SEMESTRE ACTUAL ES MAYOR A LA DURACION, LANZA ERROR
                    if (sDuracionNumeroActual.getSelectedItemId() > sDuracionNumero.getSelectedItemId()) {
                        String mensaje = getString(R.string.error_semestre_actual) +
                                Palabras.palabraSingularDuracion(ConfiguracionInicial.this) +
                                getString(R.string.error_semestre_actual_p2);
                        alertaError(mensaje);
                        return;
                    }

                    // parseFloat throws NumberFormatException on empty or non-numeric text, which
                    // jumps to the catch block without saving anything.
                    float min = Float.parseFloat(et_minima.getText().toString());
                    float max = Float.parseFloat(et_maxima.getText().toString());
                    float apr = Float.parseFloat(et_aprobatoria.getText().toString());

                    // Equal bounds are rejected too, so min 10 and max 10 fail here.
                    if (max <= min) {
                        //  ERROR, LAS MAXIMAS CALIFICACIONES DEBEN SER SUPERIORES A LAS MINIMAS
                        String mensaje = getString(R.string.error_rango_min_max);
                        alertaError(mensaje);
                        return;
                    }

                    // Both bounds are inclusive, so a passing grade equal to min or max is
                    // accepted.
                    if (apr < min || apr > max) {
                        //  ERROR, LA APROBATORIA DEBE ESTAR DENTRO DEL RANGO MIN&MAX
                        String mensaje = getString(R.string.error_rango_aprobatoria);
                        alertaError(mensaje);
                        return;
                    }

                    //  MOSTRAR ALERTA CARGANDO
                    alertCargando();

                    //  MARCAR CONFIGURACION INICIAL LISTA
                    MisAjustes.setPrimerUsoApp(true, ConfiguracionInicial.this);

                    //  GUARDAR AJUSTES INICIALES
                    MisAjustes.setDuracion(sDuracionNumero.getSelectedItemPosition(), ConfiguracionInicial.this);
                    MisAjustes.setDuracionPalabra(sDuracionPalabra.getSelectedItemPosition(), ConfiguracionInicial.this);
                    MisAjustes.setRangoMinima(Float.parseFloat(et_minima.getText().toString()), ConfiguracionInicial.this);
                    MisAjustes.setRangoMaxima(Float.parseFloat(et_maxima.getText().toString()), ConfiguracionInicial.this);
                    MisAjustes.setRangoAprobatoria(Float.parseFloat(et_aprobatoria.getText().toString()), ConfiguracionInicial.this);
                    MisAjustes.setSemestreActual(sDuracionNumeroActual.getSelectedItemPosition() + 1, ConfiguracionInicial.this);
                    MisAjustes.setModoUAEH(ch_AlumnoUAEH.isChecked(), ConfiguracionInicial.this);

                    //  GENERAR AJUSTES LISTOS PARA UAEH
                    if (ch_AlumnoUAEH.isChecked() && min == 0F && max == 10F && apr == 7F) {
                        generarObjetivosUAEH();
                        //  SI NO SON DATOS UAEH, CALCULAR ENTRE APROBATORIA Y MAXIMA
                    } else {
                        generarObjetivos(apr, max);
                    }


                    //  SI ES ALUMNO UAEH, DESHABILITAR CONTENIDO HETERO, AJUSTAR PALABRA Y GUARDAR WEBS UAEH
                    if (ch_AlumnoUAEH.isChecked()) {
                        MisAjustes.setMostrarHetero(false, ConfiguracionInicial.this);
                        MisAjustes.setContienePalabra(2, ConfiguracionInicial.this);
                        MisAjustes.guardarWebsUAEH(dataBase);
                    }

                    //  GENERAR N SEMESTRES SEGUN AJUSTES
                    //  SI NO SE HAN GENERADO ANTES
                    if (dataBase.semestreDao().numeroDeSemestres() == 0) {
                        // Ids run from 1 to the count, so position 8 gives rows 1 through 9.
                        int semestres = sDuracionNumero.getSelectedItemPosition() + 1;
                        Semestre semestre;
                        for (int i = 1; i <= semestres; i++) {
                            semestre = new Semestre();
                            semestre.setId_semestre((long) i);
                            dataBase.semestreDao().insert(semestre);
                        }
                    }
                    //************************************************************************** FIN GENERAR SEMESTRES

                    Intent intent = new Intent(ConfiguracionInicial.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (NumberFormatException e) {
                    String mensaje = getString(R.string.ingresa_numeros_validos);
                    alertaError(mensaje);
                }
            }
        });
    }

    /**
     * Without allowMainThreadQueries, Room would throw when the click handler calls the DAO on the
     * UI thread.
     */
    private void inicializarBaseDeDatos() {
        //  INICIALIZAR BASE DE DATOS ROOM
        dataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    //  ALERTA CARGANDO
    private void alertCargando() {
        // The dialog is not kept or dismissed here; it stays up until the activity finishes right
        // after the save.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false); // el usuario debe esperar a que termine el proceso
        builder.setView(getLayoutInflater().inflate(R.layout.alert_circulo_cargando, null));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //  GENERAR LOS 4 OBJETIVOS DE CALIFICACIONES
    private void generarObjetivos(float aprobatoria, float maxima) {
        //  CALCULAR LOS OBJETIVOS SEGUN LAS CALIFICACIONES APROBATORIA Y MAXIMA
        float resibimesnsual = (maxima - aprobatoria) / 3;

        //  GUARDAR LOS 4 OBJETIVOS
        MisAjustes.setObjetivo4(maxima, this);
        MisAjustes.setObjetivo3(maxima - resibimesnsual, this);
        MisAjustes.setObjetivo2((aprobatoria + resibimesnsual), this);
        MisAjustes.setObjetivo1(aprobatoria, this);
    }

    //  GENERAR ALERTA ERROR
    private void alertaError(String mensaje) {
        // Uses the error style; the positive button has an empty listener, so pressing it only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogError);

        builder.setTitle(getString(R.string.error));
        builder.setMessage(mensaje);

        builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        // getButton returns the button only after show has created the dialog's views, so the
        // color is set after show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(ConfiguracionInicial.this, R.color.colorAccent));
    }

    //  GENERAR LOS OBJETIVOS UAEH
    private void generarObjetivosUAEH() {
        // These fixed targets differ from what generarObjetivos would give for 7 and 10 (7, 8, 9,
        // 10), so the UAEH path does not use the formula.
        MisAjustes.setObjetivo1(7F, this);
        MisAjustes.setObjetivo2(7.5F, this);
        MisAjustes.setObjetivo3(8.5F, this);
        MisAjustes.setObjetivo4(9.5F, this);
    }
}
