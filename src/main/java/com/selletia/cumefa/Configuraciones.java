/*
 * Builds the settings screen: it binds the layout's widgets, loads stored values through
 * MisAjustes into spinners and edit fields, and then attaches listeners that check edits and write
 * them back. Changing the course length also creates or deletes Semestre rows, and clears the
 * event links of affected subjects, through a Room database opened on the main thread.
 * inicializarBaseDeDatos must therefore run before any listener touches appDataBase. Edits to the
 * range and target fields only reveal their save buttons; values are checked and stored when those
 * buttons are pressed. A hidden gesture sequence counted in contadorDesocultarUAEH reveals the
 * UAEH section, whose button switches a mode on or off, adjusts website rows and targets, and then
 * closes the activity.
 */
package com.selletia.cumefa;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.entity.SitioWeb;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;

import java.util.List;

/**
 * Only the two duration spinners and the semester deletion set RESULT_OK, so the result tells the
 * caller that the length settings were touched. Range, target, account number and UAEH changes
 * leave the result as it was.
 */
public class Configuraciones extends AppCompatActivity {

    /**
     * Range fields are stored only through btn_guardarRangoCalificaciones, and target fields only
     * through btn_GuardarConfiguracionCalculo. et_NumeroCuenta saves itself once it holds exactly
     * six characters that parse as an int.
     */
    EditText et_minima, et_maxima, et_aprobatoria, et_Objetivo1, et_Objetivo2, et_Objetivo3, et_Objetivo4, et_NumeroCuenta;
    Spinner sDuracionNumero, sDuracionPalabra, sContienePalabra;
    TextView tv_curso, tv_UAEH, tvAcercaDe;
    /**
     * tll_rango_calificaciones is both the tap target of the hidden sequence and the view that
     * takes focus after a range is saved.
     */
    TextView tll_rango_calificaciones;
    TextView tv_OpcionesCalculo, tv_InformacionNumeroCuenta, tv_NumeroCuentaPalabra, tv_EresAlumnoUAEHPregunta, btn_AddConfiguracionUAEH;
    CheckBox cbBorrarNotificaciones;
    Button btn_GuardarConfiguracionCalculo, btn_guardarRangoCalificaciones;
    LinearLayout llv_OpcionesCalculo, llResena, llv_UAEH;
    TextView tvContacto;

    //Aviso de permiso
    View vND1, vND2;
    /**
     * These views are shown or hidden as a group in onResume, depending on the notification
     * permission.
     */
    TextView tvNotificacionesDesactivadas, tvInfoNotiNoExactos, tvIrAConfiguracion;

    //Backup
    TextView tvLeerMas, tvEstadoBackup;

    //Variables
    AppDataBase appDataBase;
    /**
     * duracionNumero is the stored spinner position of the course length, where position p stands
     * for semesters 1 to p+1. The duration listener compares each new selection against it and
     * replaces it only after the database change is done. contadorDesocultarUAEH counts steps of
     * the hidden sequence and is never reset while the activity lives.
     */
    int duracionNumero, contadorDesocultarUAEH = 0;
    /**
     * Created by borrando() and cancelled by the delayed deletion task; it is only assigned after
     * the user confirms a reduction.
     */
    AlertDialog alertDialogLoading;
    Toolbar toolbar;
    /**
     * The toolbar shows the scroll position through its selected state. scrollView is scrolled on
     * launch when an intent extra asks for it.
     */
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuraciones);

        //Instanciar
        toolbar = findViewById(R.id.toolbar);
        scrollView = findViewById(R.id.scrollView);
        llv_OpcionesCalculo = findViewById(R.id.llv_OpcionesCalculo);
        llResena = findViewById(R.id.llReview);

        //Instanciar TextView
        tv_UAEH = findViewById(R.id.tv_UAEH);
        tvContacto = findViewById(R.id.tvContacto);
        tvAcercaDe = findViewById(R.id.tvAcercaDe);

        tll_rango_calificaciones = findViewById(R.id.tll_rango_calificaciones);
        tv_OpcionesCalculo = findViewById(R.id.tv_OpcionesCalculo);
        tv_NumeroCuentaPalabra = findViewById(R.id.tv_NumeroCuentaPalabra);
        tv_InformacionNumeroCuenta = findViewById(R.id.tv_InformacionNumeroCuenta);
        tv_EresAlumnoUAEHPregunta = findViewById(R.id.tv_EresAlumnoUAEHPregunta);
        btn_GuardarConfiguracionCalculo = findViewById(R.id.btn_GuardarConfiguracionCalculo);
        btn_guardarRangoCalificaciones = findViewById(R.id.btn_guardarRangoCalificaciones);
        btn_AddConfiguracionUAEH = findViewById(R.id.btn_AddConfiguracionUAEH);
        //Spinners
        sDuracionNumero = findViewById(R.id.sDuracionNumero);
        sDuracionPalabra = findViewById(R.id.sDuracionPalabra);
        sContienePalabra = findViewById(R.id.sContienePalabra);
        //EditTexts
        et_Objetivo1 = findViewById(R.id.et_Objetivo1);
        et_Objetivo2 = findViewById(R.id.et_Objetivo2);
        et_Objetivo3 = findViewById(R.id.et_Objetivo3);
        et_Objetivo4 = findViewById(R.id.et_Objetivo4);
        et_NumeroCuenta = findViewById(R.id.et_NumeroCuenta);
        //Calificaciones
        et_minima = findViewById(R.id.et_minima);
        et_maxima = findViewById(R.id.et_maxima);
        et_aprobatoria = findViewById(R.id.et_aprobatoria);
        //Chekcbox
        cbBorrarNotificaciones = findViewById(R.id.cbBorrarNotificaciones);

        //Views para permiso de notificaciones
        vND1 = findViewById(R.id.vND1);
        vND2 = findViewById(R.id.vND2);
        tvNotificacionesDesactivadas = findViewById(R.id.tvNotificacionesDesactivadas);
        tvInfoNotiNoExactos = findViewById(R.id.tvInfoNotiNoExactos);
        tvIrAConfiguracion = findViewById(R.id.tvIrAConfiguracion);

        //Backup
        tvLeerMas = findViewById(R.id.tvLeerMas);
        tvEstadoBackup = findViewById(R.id.tvEstadoBackup);

        llv_UAEH = findViewById(R.id.llv_UAEH);

        tv_curso = findViewById(R.id.tv_curso);

        //Poner un toolbar en un activity, hacer que el boton ir atras funcione

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Fondo de status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.fondoConfiguraciones));


        //Adapter spinners

        ArrayAdapter<CharSequence> adapterDuracionNumero = ArrayAdapter.createFromResource(this,
                R.array.duracion_array,
                R.layout.support_simple_spinner_dropdown_item);
        // The positions of these three spinners are what MisAjustes stores and returns. Reordering
        // one of the array resources would therefore change the meaning of values already saved.
        sDuracionNumero.setAdapter(adapterDuracionNumero);

        ArrayAdapter<CharSequence> adapterDuracionPalabra = ArrayAdapter.createFromResource(this,
                R.array.duracionpalabra_array,
                R.layout.support_simple_spinner_dropdown_item);
        sDuracionPalabra.setAdapter(adapterDuracionPalabra);

        ArrayAdapter<CharSequence> adapterContienePalabra = ArrayAdapter.createFromResource(this,
                R.array.contienepalabra_array,
                R.layout.support_simple_spinner_dropdown_item);
        sContienePalabra.setAdapter(adapterContienePalabra);

        // The database must be open before the listeners below use it. cargarPreferencias runs
        // before any text watcher exists, so filling the fields here does not reveal the save
        // buttons. duracionNumero also already holds the stored length when the duration spinner
        // first reports its selection.
        inicializarBaseDeDatos();
        cargarPreferencias();

        //Secuencia oculta para mostrar la configuración de UAEH
        tv_curso.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // First step of the hidden sequence. A long press here counts only when no step
                // has been taken yet, moving the counter from 0 to 1; later long presses change
                // nothing.
                if (contadorDesocultarUAEH == 0) {
                    contadorDesocultarUAEH++;

                }
                return true;
            }
        });

        tv_OpcionesCalculo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Second step. It counts only directly after the first, moving the counter from 1
                // to 2, so the two long presses must happen in this order.
                if (contadorDesocultarUAEH == 1) {
                    contadorDesocultarUAEH++;

                }
                return true;
            }
        });

        tll_rango_calificaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From 2 onward, each tap advances the counter. Taps at 2, 3 and 4 bring it to 5,
                // and the fourth tap, at 5, reveals the UAEH title and section and moves the
                // counter to 6. Taps after that keep incrementing without revealing again, and
                // taps before step 2 do nothing.
                if (contadorDesocultarUAEH == 5) {
                    tv_UAEH.setVisibility(View.VISIBLE);
                    llv_UAEH.setVisibility(View.VISIBLE);
                    Toast.makeText(Configuraciones.this, "UAEH", Toast.LENGTH_SHORT).show();
                    contadorDesocultarUAEH++;
                } else if (contadorDesocultarUAEH >= 2) {
                    contadorDesocultarUAEH++;
                }
            }
        });



        //Listeners
        sDuracionNumero.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                //Si el nuevo spinner es inferior
                if (position < duracionNumero) {
                    // A smaller selection means semesters and everything in them will be deleted,
                    // so the user is asked first. The dialog cannot be dismissed without choosing
                    // a button, and its message inserts the lower-case plural duration word twice.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Configuraciones.this);
                    builder.setTitle(getString(R.string.alerta));
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.disminuir_semestres_p1) +
                            Palabras.palabraPluralDuracion(Configuraciones.this).toLowerCase() +
                            getString(R.string.disminuir_semestres_p2) +
                            Palabras.palabraPluralDuracion(Configuraciones.this).toLowerCase() +
                            getString(R.string.disminuir_semestres_p3));

                    // Confirming shows the loading dialog at once and defers the deletion itself.
                    // The rows removed are the semesters above the new length.
                    builder.setPositiveButton(getString(R.string.continuar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            borrando(); // Mostrar dialog loading, aqui todavia no se borran

                            // The deletion runs 100 ms later on the main looper. This gives the
                            // loading dialog a chance to draw before the database work, which is
                            // allowed on the main thread, blocks it.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //Eliminar semestres y todo lo contenido (hay que sumar uno)
                                    for (int i = duracionNumero + 1; i > position + 1; i--) {
                                        //Quitar los vínculos de eventos de cada asignatura del semestre
                                        List<Asignatura> asignaturas = appDataBase.asignaturaDao().asignaturasPorNombre(i);

                                        // For each subject of semester i, the event links are
                                        // removed by subject id before the semester itself is
                                        // deleted. The outer loop walks semester ids from
                                        // duracionNumero+1 down to position+2: going from position
                                        // 5 to 3 deletes semesters 6 and 5 and keeps 1 to 4.
                                        for (int j = 0; j < asignaturas.size(); j++) {
                                            long id_asignatura = asignaturas.get(j).getId_asignatura();
                                            appDataBase.asignaturaEventoDao().eliminarVinculosDeAsignatura(id_asignatura);
                                        }

                                        //Eliminar el semestre
                                        appDataBase.semestreDao().eliminarSemestre(i);

                                    }

                                    // duracionNumero is replaced only here, after the rows are
                                    // gone, so the loop above still used the old length as its
                                    // upper bound.
                                    duracionNumero = sDuracionNumero.getSelectedItemPosition();
                                    // The current semester is then clamped. With new position 3
                                    // (semesters 1 to 4) and a stored current semester of 6, 6-1 =
                                    // 5 > 3, so it becomes 4. A current semester of 4 gives 3 > 3,
                                    // which is false, so it stays.
                                    MisAjustes.setDuracion(duracionNumero, Configuraciones.this);

                                    //Si al acutal le resto 1 y ese resultado es mayor a la nueva duración
                                    if (MisAjustes.getSemestreActual(Configuraciones.this) - 1 > duracionNumero)
                                        MisAjustes.setSemestreActual(duracionNumero + 1, Configuraciones.this);

                                    //Quitar alertDialog de borrando
                                    alertDialogLoading.cancel();

                                    // Set only after a confirmed deletion; cancelling leaves the
                                    // result unchanged.
                                    setResult(RESULT_OK);
                                }
                            }, 100);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancelling puts the spinner back on the stored position. That
                            // selection fires this listener again with a position equal to
                            // duracionNumero, which takes the growing branch and creates zero
                            // semesters.
                            sDuracionNumero.setSelection(duracionNumero);
                        }
                    });
                    builder.create().show();
                } else {//La opcion nueva es mayor
                    //Restamos la opciones nuevas menos la anterior para saber los nuevos que se van a crear
                    int numeroNuevos = position - duracionNumero;

                    //Crear los semestres nuevos
                    for (int i = 1; i <= numeroNuevos; i++) {
                        // New semesters get ids after the old last one. Growing from position 3
                        // (semesters 1 to 4) to 5 gives numeroNuevos 2 and inserts ids 3+1+1 = 5
                        // and 3+1+2 = 6. An equal position, such as the first report of the loaded
                        // selection, inserts nothing but still stores the length and sets
                        // RESULT_OK.
                        Semestre semestre = new Semestre();
                        semestre.setId_semestre((long) duracionNumero + 1 + i);
                        appDataBase.semestreDao().insert(semestre);
                    }

                    duracionNumero = sDuracionNumero.getSelectedItemPosition();
                    MisAjustes.setDuracion(duracionNumero, Configuraciones.this);
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sDuracionPalabra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every report, including the first one after layout, writes the selected index
                // straight to MisAjustes and marks the result as changed.
                MisAjustes.setDuracionPalabra(sDuracionPalabra.getSelectedItemPosition(), Configuraciones.this);
                setResult(RESULT_OK);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sContienePalabra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the two spinners above, this one stores its index without setting a
                // result. The enable path of the UAEH button also writes index 2 here directly.
                MisAjustes.setContienePalabra(sContienePalabra.getSelectedItemPosition(), Configuraciones.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Rango Calificaciones
        textWatcherRango(et_minima);
        textWatcherRango(et_maxima);
        textWatcherRango(et_aprobatoria);

        btn_guardarRangoCalificaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty. An empty field and a non-number both end in
                // the same ingresa_numeros_validos error, the second one through the catch below.
                if (!et_minima.getText().toString().equals("") &&
                        !et_maxima.getText().toString().equals("") &&
                        !et_aprobatoria.getText().toString().equals("")) {
                    try {
                        float minima;
                        minima = Float.parseFloat(et_minima.getText().toString());
                        float maxima;
                        maxima = Float.parseFloat(et_maxima.getText().toString());
                        float aprobatoria = Float.parseFloat(et_aprobatoria.getText().toString());

                        // The range must be strictly increasing, and the passing grade may equal
                        // either end. For example, 0, 10 and 7 pass, and 0, 10 and 10 pass, while
                        // a minimum and maximum of 10 and 10 fail the first check whatever the
                        // passing grade.
                        if (maxima > minima) {
                            if (!(aprobatoria < minima) && !(aprobatoria > maxima)) {
                                // Saving a valid range overwrites all four targets with values
                                // derived from it, so any custom targets are replaced.
                                MisAjustes.setRangoMinima(Float.parseFloat(et_minima.getText().toString()), Configuraciones.this);
                                MisAjustes.setRangoMaxima(Float.parseFloat(et_maxima.getText().toString()), Configuraciones.this);
                                MisAjustes.setRangoAprobatoria(Float.parseFloat(et_aprobatoria.getText().toString()), Configuraciones.this);

                                //Calcular los objetivos en base a aprobatoria y maxima
                                float calculo = maxima - aprobatoria;
                                // The span from the passing grade to the maximum is split into
                                // thirds. With passing 7 and maximum 10 the step is 1, giving
                                // targets 7, 8, 9 and 10. With passing 6 the step is 4/3, giving
                                // about 6, 7.33, 8.67 and 10.
                                calculo = calculo / 3;
                                float objetivo3 = maxima - calculo;
                                float objetivo2 = aprobatoria + calculo;

                                MisAjustes.setObjetivo4(maxima, Configuraciones.this);
                                MisAjustes.setObjetivo3(objetivo3, Configuraciones.this);
                                MisAjustes.setObjetivo2(objetivo2, Configuraciones.this);
                                MisAjustes.setObjetivo1(aprobatoria, Configuraciones.this);

                                //Escribir en eitTexts objetivos
                                if (aprobatoria % 1 == 0) {
                                    // A value with no fractional part is written without decimals,
                                    // so 8.0 shows as 8, while 7.3333 keeps its float text. All
                                    // four target fields follow this rule, as do
                                    // cargarPreferencias and cargarObjetivos.
                                    et_Objetivo1.setText(String.valueOf((int) aprobatoria));
                                } else {
                                    et_Objetivo1.setText(String.valueOf(aprobatoria));
                                }
                                if (objetivo2 % 1 == 0) {
                                    et_Objetivo2.setText(String.valueOf((int) objetivo2));
                                } else {
                                    et_Objetivo2.setText(String.valueOf(objetivo2));
                                }
                                if (objetivo3 % 1 == 0) {
                                    et_Objetivo3.setText(String.valueOf((int) objetivo3));
                                } else {
                                    et_Objetivo3.setText(String.valueOf(objetivo3));
                                }
                                if (maxima % 1 == 0) {
                                    et_Objetivo4.setText(String.valueOf((int) maxima));
                                } else {
                                    et_Objetivo4.setText(String.valueOf(maxima));
                                }

                                // Filling the target fields just above fires calculoWatcher and
                                // shows the targets save button. Both buttons are therefore hidden
                                // again here, after the values are stored. Focus then moves to the
                                // range title so no field keeps it.
                                btn_guardarRangoCalificaciones.setVisibility(View.GONE);
                                btn_GuardarConfiguracionCalculo.setVisibility(View.GONE);
                                hideKeyboard(Configuraciones.this);
                                tll_rango_calificaciones.requestFocus();
                            } else {
                                String mensaje = getString(R.string.error_rango_aprobatoria);
                                alertaErrorAlGuardar(mensaje);
                            }
                        } else {
                            String mensaje = getString(R.string.error_rango_min_max);
                            alertaErrorAlGuardar(mensaje);
                        }
                    } catch (NumberFormatException e) {
                        String mensaje = getString(R.string.ingresa_numeros_validos);
                        alertaErrorAlGuardar(mensaje);
                    }
                } else {
                    String mensaje = getString(R.string.ingresa_numeros_validos);
                    alertaErrorAlGuardar(mensaje);
                }
            }
        });

        //Gestión de objetivos
        calculoWatcher(et_Objetivo1);
        calculoWatcher(et_Objetivo2);
        calculoWatcher(et_Objetivo3);
        calculoWatcher(et_Objetivo4);

        btn_GuardarConfiguracionCalculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Targets are checked against the stored range, not the range fields. A range
                    // edit that has not been saved yet has no effect on this check.
                    float minima = MisAjustes.getRangoMinima(Configuraciones.this);
                    float maxima = MisAjustes.getRangoMaxima(Configuraciones.this);

                    // An empty or non-numeric target makes parseFloat throw NumberFormatException,
                    // which ends in the generic error below.
                    float objetivo1 = Float.parseFloat(et_Objetivo1.getText().toString());
                    float objetivo2 = Float.parseFloat(et_Objetivo2.getText().toString());
                    float objetivo3 = Float.parseFloat(et_Objetivo3.getText().toString());
                    float objetivo4 = Float.parseFloat(et_Objetivo4.getText().toString());

                    // The lowest target must be at least the minimum and the highest at most the
                    // maximum. The order check allows equal neighbours, so 7, 7, 9, 10 passes
                    // while 7, 9, 8, 10 fails.
                    if (objetivo1 >= minima && objetivo4 <= maxima) {
                        if (objetivo1 <= objetivo2 && objetivo2 <= objetivo3 && objetivo3 <= objetivo4) {
                            MisAjustes.setObjetivo1(objetivo1, Configuraciones.this);
                            MisAjustes.setObjetivo2(objetivo2, Configuraciones.this);
                            MisAjustes.setObjetivo3(objetivo3, Configuraciones.this);
                            MisAjustes.setObjetivo4(objetivo4, Configuraciones.this);

                            // After a valid save only the targets button hides; the range button
                            // keeps whatever visibility it had.
                            btn_GuardarConfiguracionCalculo.setVisibility(View.GONE);
                            hideKeyboard(Configuraciones.this);
                            tv_OpcionesCalculo.requestFocus();
                        } else {
                            String mensaje = getString(R.string.objetivos_alcanzables_desordenados);
                            alertaErrorAlGuardar(mensaje);
                        }
                    } else {
                        String mensaje = getString(R.string.objetivos_alcanzables_fuera_rango);
                        alertaErrorAlGuardar(mensaje);
                    }
                } catch (NumberFormatException e) {
                    String mensaje = getString(R.string.ingresa_numeros_validos);
                    alertaErrorAlGuardar(mensaje);
                }
            }
        });

        //Validación de permiso
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Opens this app's notification settings page. The settings action and package extra
            // used here need API 26, which is why older versions hide the link instead.
            tvIrAConfiguracion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent()
                            .setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    startActivity(intent);
                }
            });
        } //Cuando sea < Android 8.O, no se verá tvIrAConfiguración
        else tvIrAConfiguracion.setVisibility(View.GONE);


        //Notificaciones CheckBox
        cbBorrarNotificaciones.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is written as soon as it changes. cargarPreferencias sets the box
                // before this listener is attached, so loading it does not write it back.
                MisAjustes.setBorrarNotiAlAbrir(isChecked, Configuraciones.this);
            }
        });

        tvInfoNotiNoExactos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertaNormal.explicacionProblemasNotificaciones(Configuraciones.this);
            }
        });

        //EditText numero de cuenta listener
        et_NumeroCuenta.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Integer.parseInt serves as the digit check: text that is not an int throws, and
                // only text exactly six characters long is stored. So 123456 is saved, closes the
                // keyboard and shows a toast, 12345 is ignored, and text containing a letter goes
                // to the catch.
                try {
                    Integer.parseInt(et_NumeroCuenta.getText().toString());
                    if (et_NumeroCuenta.getText().toString().length() == 6) {
                        MisAjustes.setNumeroDeCuenta(et_NumeroCuenta.getText().toString(), Configuraciones.this);
                        //Cerrar teclado
                        hideKeyboard(Configuraciones.this);
                        tv_UAEH.requestFocus();
                        Toast.makeText(Configuraciones.this, getString(R.string.numero_cuenta_guardado), Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException numberFormatException) {
                    // An empty field also fails parseInt and stores an empty account number. Any
                    // other unparsable text leaves the stored value unchanged.
                    if (et_NumeroCuenta.getText().toString().equals("")) {
                        MisAjustes.setNumeroDeCuenta("", Configuraciones.this);
                    }
                }
            }
        });

        btn_AddConfiguracionUAEH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The branch is chosen by comparing the button's current label with this literal.
                // cargarPreferencias sets the label from R.string.desactivar_uaeh when the mode is
                // on, so the disable path is reached only while that resource matches this text.
                if (btn_AddConfiguracionUAEH.getText().toString().equals("Desactivar configuración de UAEH")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Configuraciones.this);
                    builder.setTitle(getString(R.string.alerta));
                    builder.setMessage(getString(R.string.quitar_configuracion_uaeh));
                    builder.setPositiveButton(getString(R.string.continuar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            //Quitar las websUAEH ya creadas
                            List<SitioWeb> sitiosWebs = appDataBase.sitioWebDao().cargarSitiosWeb();
                            // Every stored site whose URL contains either of the two substrings is
                            // deleted by its id; all other sites are kept.
                            for (int i = 0; i < sitiosWebs.size(); i++) {
                                String url = sitiosWebs.get(i).getUrl();
                                if (url.contains("uaeh") || url.contains("becasbenitojuarez")) {
                                    long id_sitio_web = sitiosWebs.get(i).getId_sitio_web();
                                    appDataBase.sitioWebDao().eliminarSitio(id_sitio_web);
                                }
                            }

                            //Si eran estos objetivos los cambiamos, si no los mantenemos
                            if (MisAjustes.getObjetivo1(Configuraciones.this) == 7F &&
                                    MisAjustes.getObjetivo2(Configuraciones.this) == 7.5 &&
                                    MisAjustes.getObjetivo3(Configuraciones.this) == 8.5 &&
                                    MisAjustes.getObjetivo4(Configuraciones.this) == 9.5) {
                                // Targets are reset only when they still hold exactly the values
                                // generarObjetivosUAEH writes. Because 7.5, 8.5 and 9.5 are exact
                                // in float, the stored floats compare equal to these double
                                // literals. Any other set of targets is left as the user had it.
                                MisAjustes.setObjetivo1(7F, Configuraciones.this);
                                MisAjustes.setObjetivo2(8F, Configuraciones.this);
                                MisAjustes.setObjetivo3(9F, Configuraciones.this);
                                MisAjustes.setObjetivo4(10F, Configuraciones.this);
                            }

                            // Leaving the mode clears the account number and turns off the
                            // MostrarHetero flag as well as the mode itself.
                            MisAjustes.setNumeroDeCuenta("", Configuraciones.this);
                            MisAjustes.setMostrarHetero(false, Configuraciones.this);
                            MisAjustes.setModoUAEH(false, Configuraciones.this);

                            // If no sites remain at all after the deletion, the first-use flag of
                            // the browser is set back to true.
                            if (appDataBase.sitioWebDao().numeroDeSitios() == 0)
                                MisAjustes.setPrimerUsoNavegador(true, Configuraciones.this);

                            // The activity finishes instead of refreshing its views, so the UAEH
                            // state is shown again only when this screen is next created.
                            finish();

                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Configuraciones.this);
                    builder.setTitle(getString(R.string.alerta));
                    builder.setMessage(getString(R.string.add_configuracion_uaeh));
                    builder.setPositiveButton(getString(R.string.continuar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            //Cambiar los objetivos si el rango es de 0 a 10 con aprobatoria de 7
                            if (MisAjustes.getRangoMinima(Configuraciones.this) == 0 && MisAjustes.getRangoMaxima(Configuraciones.this) == 10 && MisAjustes.getRangoAprobatoria(Configuraciones.this) == 7) {
                                // Targets switch to 7, 7.5, 8.5 and 9.5 only when the stored range
                                // is exactly 0 to 10 with a passing grade of 7. Any other range
                                // keeps the current targets.
                                generarObjetivosUAEH();
                            }

                            // Adds the mode's website rows through the shared database, then
                            // stores index 2 for the contains-word spinner and turns the mode on.
                            MisAjustes.guardarWebsUAEH(appDataBase);

                            MisAjustes.setContienePalabra(2, Configuraciones.this);

                            MisAjustes.setModoUAEH(true, Configuraciones.this);

                            finish();

                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder.create().show();
                }
            }
        });

        tvLeerMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Configuraciones.this);
                builder.setMessage(getString(R.string.descripcion_backup_2));
                builder.create().show();
            }
        });

        tvEstadoBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    // Tries a backup settings screen by explicit component. If starting it throws,
                    // for instance because no such activity exists, a second explicit component is
                    // tried, and a failure there is only printed.
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.backup.UserBackupSettingsActivity"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {

                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.google.android.gms", "com.google.android.gms.backup.component.BackupSettingsActivity"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                }
            }
        });

        llResena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirPlayStore();
            }
        });

        tvContacto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarCorreoADesarrollador();
            }
        });

        tvAcercaDe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Configuraciones.this);
                // The about dialog uses a custom layout. Its licence button opens the separate
                // dialog built by verLicencias.
                View view = getLayoutInflater().inflate(R.layout.alert_acerca_de, null);
                TextView btnLicencias = view.findViewById(R.id.btnLicencias);
                TextView tvVersion = view.findViewById(R.id.tvVersion);

                btnLicencias.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verLicencias();
                    }
                });

                // The version label is read from the PackageInfo of the running package.
                PackageManager packageManager = Configuraciones.this.getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                tvVersion.setText(getString(R.string.version) + " " + packageInfo.versionName);

                builder.setView(view);
                builder.create().show();

            }
        });

        Intent intent = getIntent();
        // If either extra is true, the calculation options block gets focus and the view scrolls
        // to its bottom edge. The scroll is posted so it runs after layout, when getBottom() holds
        // a real position.
        boolean irConfiguraciones = intent.getBooleanExtra("irSitios", false);
        boolean irConfiguraciones2 = intent.getBooleanExtra("irSitios2", false);

        if (irConfiguraciones || irConfiguraciones2) {
            llv_OpcionesCalculo.requestFocus();
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, llv_OpcionesCalculo.getBottom());
                }
            });
        }

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // i1 is the new vertical scroll offset. The toolbar is marked selected whenever
                // the content is scrolled away from the top, and unselected when it is back at 0.
                if (i1 != 0) {
                    toolbar.setSelected(true);
                } else {
                    toolbar.setSelected(false);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        // This runs on every resume, not only at creation, so returning from the notification
        // settings updates the section at once. On API 33 and up with POST_NOTIFICATIONS denied,
        // the warning replaces the checkbox, its dividers and the info link. In every other case,
        // including all older versions, the normal controls are shown.
        super.onResume();
        //Validación de permiso
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
            tvNotificacionesDesactivadas.setVisibility(View.VISIBLE);
            cbBorrarNotificaciones.setVisibility(View.GONE);
            vND1.setVisibility(View.GONE);
            tvInfoNotiNoExactos.setVisibility(View.GONE);
            vND2.setVisibility(View.GONE);
        } else {
            tvNotificacionesDesactivadas.setVisibility(View.GONE);
            cbBorrarNotificaciones.setVisibility(View.VISIBLE);
            vND1.setVisibility(View.VISIBLE);
            tvInfoNotiNoExactos.setVisibility(View.VISIBLE);
            vND2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens this app's listing, pinned to the store app's package. If starting it throws, the same
     * web address is passed to goSitioWeb.
     */
    private void abrirPlayStore() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        String url = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        i.setData(Uri.parse(url));
        i.setPackage("com.android.vending");
        try {
            startActivity(i);
        } catch (Exception e) {
            goSitioWeb(url);
        }
    }

    /**
     * Prefers a browser-specific URI scheme that wraps the address. When no activity resolves that
     * URI, the plain address is opened with ACTION_VIEW instead.
     */
    private void goSitioWeb(String sitio) {
        Uri webpage = Uri.parse("googlechrome://navigate?url=" + sitio);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
        if (webIntent.resolveActivity(getPackageManager()) == null) {
            webpage = Uri.parse(sitio);
            webIntent = new Intent(Intent.ACTION_VIEW, webpage);
        }
        startActivity(webIntent);
    }

    /**
     * Shows a dialog where each of the five libraries in alert_licencias has one button for its
     * licence page and one for its project page. Each button opens its page through goSitioWeb,
     * and the close button only dismisses the dialog.
     */
    private void verLicencias() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.licencias_codigo_abierto));
        View view = getLayoutInflater().inflate(R.layout.alert_licencias, null);
        Button btnLicenciaAmbilWarna = view.findViewById(R.id.btnLicenciaAmbilWarna);
        Button btnLicenciaFotoapparat = view.findViewById(R.id.btnLicenciaFotoapparat);
        Button btnLicenciaGlide = view.findViewById(R.id.btnLicenciaGlide);
        Button btnLicenciaMPAndroidChart = view.findViewById(R.id.btnLicenciaMPAndroidChart);
        Button btnLicenciaShowCaseView = view.findViewById(R.id.btnLicenciaShowCaseView);

        Button btnSitioAmbilWarna = view.findViewById(R.id.btnSitioAmbilWarna);
        Button btnSitioFotoapparat = view.findViewById(R.id.btnSitioFotoapparat);
        Button btnSitioGlide = view.findViewById(R.id.btnSitioGlide);
        Button btnSitioMPAndroidChart = view.findViewById(R.id.btnSitioMPAndroidChart);
        Button btnSitioShowCaseView = view.findViewById(R.id.btnSitioShowCaseView);

        btnLicenciaAmbilWarna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://github.com/yukuku/ambilwarna/blob/master/LICENSE";
                goSitioWeb(url);

            }
        });
        btnSitioAmbilWarna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://github.com/yukuku/ambilwarna";
                goSitioWeb(url);

            }
        });
        btnLicenciaFotoapparat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://github.com/RedApparat/Fotoapparat/blob/master/LICENSE";
                goSitioWeb(url);

            }
        });
        btnSitioFotoapparat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://github.com/RedApparat/Fotoapparat";
                goSitioWeb(url);

            }
        });
        btnLicenciaGlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://github.com/bumptech/glide/blob/master/LICENSE";
                goSitioWeb(url);

            }
        });
        btnSitioGlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://github.com/bumptech/glide";
                goSitioWeb(url);

            }
        });
        btnLicenciaMPAndroidChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://github.com/PhilJay/MPAndroidChart/blob/master/LICENSE";
                goSitioWeb(url);

            }
        });
        btnSitioMPAndroidChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://github.com/PhilJay/MPAndroidChart";
                goSitioWeb(url);

            }
        });
        btnLicenciaShowCaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://github.com/mreram/ShowCaseView/blob/master/LICENSE";
                goSitioWeb(url);

            }
        });
        btnSitioShowCaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://github.com/mreram/ShowCaseView";
                goSitioWeb(url);

            }
        });


        builder.setPositiveButton(getString(R.string.cerrar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setView(view);
        builder.create().show();


    }


    //Base de datos
    private void inicializarBaseDeDatos() {
        // allowMainThreadQueries lets every DAO call in this class run directly on the UI thread,
        // as the listeners here do. Without it, Room rejects queries made on the main thread.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
    }

    //Método para alertDialog borrando
    private void borrando() {
        //Alerta de cargando, alertdialog no cancelable
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is built with no way to cancel it, so it stays up until the delayed deletion
        // task cancels it through alertDialogLoading.
        View view = getLayoutInflater().inflate(R.layout.alert_circulo_cargando, null);
        TextView tvConfigurando = view.findViewById(R.id.tv_configurando);
        builder.setView(view);
        builder.setCancelable(false);
        alertDialogLoading = builder.create();
        alertDialogLoading.show();
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. When nothing has focus,
     * a fresh View is used instead, so the call always has a view to read a token from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Writes the fixed UAEH targets 7, 7.5, 8.5 and 9.5. The disable path recognises exactly these
     * values in order to restore 7, 8, 9 and 10.
     */
    private void generarObjetivosUAEH() {
        MisAjustes.setObjetivo1(7F, this);
        MisAjustes.setObjetivo2(7.5F, this);
        MisAjustes.setObjetivo3(8.5F, this);
        MisAjustes.setObjetivo4(9.5F, this);
    }

    /**
     * The watcher makes the targets save button visible after any change to the field, including a
     * change made by setText.
     */
    private void calculoWatcher(EditText et_Objetivo) {
        et_Objetivo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_GuardarConfiguracionCalculo.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same pattern for the range fields: any change, typed or set in code, shows the range save
     * button.
     */
    private void textWatcherRango(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_guardarRangoCalificaciones.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads every stored setting into the widgets. duracionNumero is assigned before the spinner
     * selection so the duration listener compares against the stored length when it first reports.
     * Range numbers with no fractional part are shown as integers, so 10.0 shows as 10.
     */
    public void cargarPreferencias() {
        //Semestre
        duracionNumero = MisAjustes.getDuracion(this);
        int duracionSemestrePalabra = MisAjustes.getDuracionPalabra(this);
        int semestreContienePalabra = MisAjustes.getContienePalabra(this);
        //Ponerlos en los spinners
        sDuracionNumero.setSelection(duracionNumero);
        sDuracionPalabra.setSelection(duracionSemestrePalabra);
        sContienePalabra.setSelection(semestreContienePalabra);

        //Ponerlos en los textViews
        if (MisAjustes.getRangoMinima(this) % 1 == 0)
            et_minima.setText(String.valueOf((int) MisAjustes.getRangoMinima(this)));
        else
            et_minima.setText(String.valueOf(MisAjustes.getRangoMinima(this)));
        if (MisAjustes.getRangoMaxima(this) % 1 == 0)
            et_maxima.setText(String.valueOf((int) MisAjustes.getRangoMaxima(this)));
        else
            et_maxima.setText(String.valueOf(MisAjustes.getRangoMaxima(this)));
        if (MisAjustes.getRangoAprobatoria(this) % 1 == 0)
            et_aprobatoria.setText(String.valueOf((int) MisAjustes.getRangoAprobatoria(this)));
        else
            et_aprobatoria.setText(String.valueOf(MisAjustes.getRangoAprobatoria(this)));

        //Objetivos
        cargarObjetivos();

        cbBorrarNotificaciones.setChecked(MisAjustes.borrarNotiAlAbrir(this));

        // In UAEH mode, the account number row becomes visible, the question turns into a small
        // grey status line, and the toggle button gets the label the click handler tests to choose
        // the disable path.
        if (MisAjustes.modoUAEH(this)) {
            //Setear todo lo de la uaeh
            tv_NumeroCuentaPalabra.setVisibility(View.VISIBLE);
            et_NumeroCuenta.setVisibility(View.VISIBLE);
            tv_InformacionNumeroCuenta.setVisibility(View.VISIBLE);
            tv_EresAlumnoUAEHPregunta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F);
            tv_EresAlumnoUAEHPregunta.setTextColor(Color.parseColor("#7D7D7D"));
            tv_EresAlumnoUAEHPregunta.setText(getString(R.string.configuracion_uaeh_activa));
            btn_AddConfiguracionUAEH.setText(getString(R.string.desactivar_uaeh));

            // When called from onCreate, the account watcher is not attached yet, so loading the
            // number here does not save it again or show the saved toast.
            et_NumeroCuenta.setText(MisAjustes.getNumeroDeCuenta(this));
        }
    }

    /**
     * Uses the same whole-number formatting as the range fields: 8.0 is shown as 8 and 8.5 as 8.5.
     */
    private void cargarObjetivos() {
        float objetivo1 = MisAjustes.getObjetivo1(this);
        float objetivo2 = MisAjustes.getObjetivo2(this);
        float objetivo3 = MisAjustes.getObjetivo3(this);
        float objetivo4 = MisAjustes.getObjetivo4(this);
        //Conversión a entero
        if (objetivo1 % 1 == 0)
            et_Objetivo1.setText(String.valueOf((int) objetivo1));
        else
            et_Objetivo1.setText(String.valueOf(objetivo1));

        if (objetivo2 % 1 == 0)
            et_Objetivo2.setText(String.valueOf((int) objetivo2));
        else
            et_Objetivo2.setText(String.valueOf(objetivo2));

        if (objetivo3 % 1 == 0)
            et_Objetivo3.setText(String.valueOf((int) objetivo3));
        else
            et_Objetivo3.setText(String.valueOf(objetivo3));

        if (objetivo4 % 1 == 0)
            et_Objetivo4.setText(String.valueOf((int) objetivo4));
        else
            et_Objetivo4.setText(String.valueOf(objetivo4));
    }

    /**
     * Shows validation errors with the error dialog style. The positive button is coloured only
     * after show(), since AlertDialog has no button to return before that.
     */
    private void alertaErrorAlGuardar(String mensaje) {
        //Alerta de error al guardar
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogError);
        builder.setTitle(getString(R.string.error));
        builder.setMessage(mensaje);
        builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //Guardar botones objetivos de calificaciones
        outState.putInt("rango", btn_guardarRangoCalificaciones.getVisibility());
        outState.putInt("objetivos", btn_GuardarConfiguracionCalculo.getVisibility());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //Recuperar botones objetivo de calificaciones
        btn_guardarRangoCalificaciones.setVisibility(savedInstanceState.getInt("rango"));
        btn_GuardarConfiguracionCalculo.setVisibility(savedInstanceState.getInt("objetivos"));
    }

    private void enviarCorreoADesarrollador() {
        //Enviar correo al desarrollador
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The rfc822 type narrows the chooser toward mail apps. The subject is two string
        // resources joined and followed by a closing parenthesis.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"desarrollador@correo.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_code) + getString(R.string.app_name) + ")");
        startActivity(Intent.createChooser(intent, getString(R.string.enviar_correo)));
    }
}
