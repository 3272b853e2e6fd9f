/*
 * Computes the grade a student still needs in the remaining evaluations to reach each of up to
 * four configured target grades, with the rows optionally prefilled from the Room database for the
 * current semester's subjects. onCreate binds the views, wires the listeners and loads the first
 * subject. The calculate button runs calcular, which validates and then passes through
 * hacerCalculacion, sumarCalificaciones, sumarPorcentajes and verificarPorcentajeExcedidoOVacios
 * into guardarCalificacionesPorcentajes, which draws one block per reachable target.
 * numeroDeParcialesLlenados, set during validation, and objetivo, set by tapping a block, are
 * shared by every later step. Editing any input hides the drawn results.
 */
package com.selletia.cumefa;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.Comprobar;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;

import java.util.ArrayList;
import java.util.List;

/**
 * Every calculation reads the EditText fields directly instead of a model object, so the visible
 * rows are the data: grade and percentage row k feed parcial k, and count spinner position p means
 * p + 2 parciales in total. Only the first numeroDeParcialesLlenados grade fields are ever parsed,
 * which is why the consecutive-fill rule enforced in sumarCalificaciones matters to every method
 * below.
 */
public class CalculadoraCalificacionNecesaria extends AppCompatActivity {
    /**
     * Target number "1" to "4", stored by clickObjetivo when a target block is tapped and kept
     * across recreation through onSaveInstanceState. It stays null until a block is tapped or a
     * saved value is restored; obtenerObjetivo, the popup menu and the seek bar listener read it
     * to know which configured target they work with.
     */
    String objetivo; // Este es el objetivo que selecciona el usuario
    /**
     * True only while the calculate button's own call to calcular runs. The error dialogs in
     * sumarCalificaciones and verificarPorcentajeExcedidoOVacios check it, so the delayed
     * automatic calculation after loading a subject stops quietly on incomplete stored data
     * instead of raising those alerts.
     */
    boolean clickDesdeBoton = false;
    /**
     * How many grade fields, counted from the first, hold text; written by sumarCalificaciones
     * before any result is computed. Because an empty field followed by a filled one is rejected,
     * these are exactly fields 1 to N, which lets calificacionAcumulada, porcentajeRestante,
     * calificacionRestante and numeroFinal loop or branch on this single number. Saved and
     * restored with the instance state.
     */
    int numeroDeParcialesLlenados;
    /**
     * Room database built in inicializarBaseDeDatos with main-thread queries allowed, so every DAO
     * call in this activity runs synchronously on the UI thread.
     */
    AppDataBase appDataBase;
    /**
     * Subjects of the current semester that have at least one parcial, kept in the same order as
     * the names given to spinnerAsignatura, so a spinner position indexes this list directly. It
     * stays null when the semester has no subjects; the code that reads it runs from the subject
     * spinner or first checks that llAsignaturas is visible.
     */
    List<Asignatura> asignaturasList = null;

    Toolbar toolbar;
    ScrollView scrollView;
    /**
     * Top bar whose selected state follows the scroll position, set by the scroll listener at the
     * end of onCreate.
     */
    private LinearLayout ll_barraSuperior;
    TextView tv_textHeteroCoAuto;
    TextView tv_textUAEHNecesitas1;     //Modo UAEH
    TextView tv_textUAEHNecesitas2;     //Modo UAEH
    TextView tv_textUAEHNecesitas3;     //Modo UAEH
    TextView tv_textUAEHNecesitas4;     //Modo UAEH
    TextView tv_textUAEHHetero1;        //Modo UAEH
    TextView tv_textUAEHHetero2;        //Modo UAEH
    TextView tv_textUAEHHetero3;        //Modo UAEH
    TextView tv_textUAEHHetero4;        //Modo UAEH
    /**
     * Hetero-evaluation grade needed per target for the second-to-last parcial (Parcial2) and the
     * last or remaining ones (Parcial3); made visible only in UAEH mode by
     * mostrarElementosModoUAEH and filled by mostrarLayoutObjetivo and metodoSeekBar.
     */
    TextView tv_heteroObjetivo1Parcial2;
    TextView tv_heteroObjetivo2Parcial2;
    TextView tv_heteroObjetivo3Parcial2;
    TextView tv_heteroObjetivo4Parcial2;
    TextView tv_heteroObjetivo1Parcial3;
    TextView tv_heteroObjetivo2Parcial3;
    TextView tv_heteroObjetivo3Parcial3;
    TextView tv_heteroObjetivo4Parcial3;
    LinearLayout ll_heteroCoAuto;
    LinearLayout llAsignaturas;
    private Spinner spinnerAsignatura;
    private EditText et_calificacionCoevaluacion;
    private EditText et_calificacionAutoevaluacion;
    private EditText et_porcentajeHetero;
    private EditText et_porcentajeCoevaluacion;
    private EditText et_porcentajeAutoevaluacion;
    private SeekBar sb_calificacionFacil;
    /**
     * Count selector filled by putWords with entries for 2 through 12, so position p means p + 2
     * parciales; hacerCalculacion, the row show and hide logic and all remaining-grade math derive
     * the total from this position.
     */
    Spinner spinner;
    /**
     * Visible while no result is shown and hidden while one is; every path that hides results
     * brings it back.
     */
    TextView btn_instrucciones;
    TextView tv_textCalificacion;
    TextView tv_textPorcentaje;
    TextView tv_textNecesarias1;
    TextView tv_textNecesarias2;
    TextView tv_textNecesarias3;
    TextView tv_textNecesarias4;
    TextView tv_txtParcial2;
    TextView tv_txtParcial3;
    /**
     * One header text reused for several messages: the final average when every row is filled, the
     * not-possible notice, the target heading when no target fits, and the easier-split label from
     * the popup menu.
     */
    TextView tv_textNoEsPosible;
    TextView tv_objetivo1;
    TextView tv_objetivo2;
    TextView tv_objetivo3;
    TextView tv_objetivo4;
    /**
     * Label and value cells of each target block: the Parcial2 pair describes the second-to-last
     * parcial and is used only when exactly two remain, while the Parcial3 pair holds the last
     * parcial or, with three or more left, the shared value for all remaining ones.
     */
    TextView tv_textObjetivo1Parcial2;
    TextView tv_textObjetivo2Parcial2;
    TextView tv_textObjetivo3Parcial2;
    TextView tv_textObjetivo4Parcial2;
    TextView tv_calificacionObjetivo1Parcial2;
    TextView tv_calificacionObjetivo2Parcial2;
    TextView tv_calificacionObjetivo3Parcial2;
    TextView tv_calificacionObjetivo4Parcial2;
    TextView tv_textObjetivo1Parcial3;
    TextView tv_textObjetivo2Parcial3;
    TextView tv_textObjetivo3Parcial3;
    TextView tv_textObjetivo4Parcial3;
    TextView tv_calificacionObjetivo1Parcial3;
    TextView tv_calificacionObjetivo2Parcial3;
    TextView tv_calificacionObjetivo3Parcial3;
    TextView tv_calificacionObjetivo4Parcial3;
    /**
     * Shows the accumulated grade only while some parciales remain; every input change hides it
     * again.
     */
    TextView tv_calificacionAcumulada;
    Button btn_calcular;
    TextView tv_textParcial1;
    TextView tv_textParcial2;
    TextView tv_textParcial3;
    TextView tv_textParcial4;
    TextView tv_textParcial5;
    TextView tv_textParcial6;
    TextView tv_textParcial7;
    TextView tv_textParcial8;
    TextView tv_textParcial9;
    TextView tv_textParcial10;
    TextView tv_textParcial11;
    TextView tv_textParcial12;
    TextView tv_textCalificacionObjetivo;

    private EditText et_calificacionParcial1;
    private EditText et_calificacionParcial2;
    private EditText et_calificacionParcial3;
    private EditText et_calificacionParcial4;
    private EditText et_calificacionParcial5;
    private EditText et_calificacionParcial6;
    private EditText et_calificacionParcial7;
    private EditText et_calificacionParcial8;
    private EditText et_calificacionParcial9;
    private EditText et_calificacionParcial10;
    private EditText et_calificacionParcial11;
    private EditText et_calificacionParcial12;
    private EditText et_porcentajeParcial1;
    private EditText et_porcentajeParcial2;
    private EditText et_porcentajeParcial3;
    private EditText et_porcentajeParcial4;
    private EditText et_porcentajeParcial5;
    private EditText et_porcentajeParcial6;
    private EditText et_porcentajeParcial7;
    private EditText et_porcentajeParcial8;
    private EditText et_porcentajeParcial9;
    private EditText et_porcentajeParcial10;
    private EditText et_porcentajeParcial11;
    private EditText et_porcentajeParcial12;
    /**
     * Rows for parciales 3 to 12, hidden and emptied by ocultarParciales and shown by
     * mostrarParciales; rows 1 and 2 are not managed because the smallest count is two.
     */
    private LinearLayout ll_parcial3;
    private LinearLayout ll_parcial4;
    private LinearLayout ll_parcial5;
    private LinearLayout ll_parcial6;
    private LinearLayout ll_parcial7;
    private LinearLayout ll_parcial8;
    private LinearLayout ll_parcial9;
    private LinearLayout ll_parcial10;
    private LinearLayout ll_parcial11;
    private LinearLayout ll_parcial12;
    /**
     * Clickable result blocks, one per configured target; a block is visible only when its target
     * is reachable, and that visibility decides whether a saved target can be highlighted.
     */
    private LinearLayout ll_objetivo1;
    private LinearLayout ll_objetivo2;
    private LinearLayout ll_objetivo3;
    private LinearLayout ll_objetivo4;
    /**
     * Second-to-last parcial row inside each target block, visible only when exactly two parciales
     * remain; clickObjetivo reads its visibility to decide whether to offer its values in the
     * menu.
     */
    private LinearLayout ll_objetivo1Parcial2;
    private LinearLayout ll_objetivo2Parcial2;
    private LinearLayout ll_objetivo3Parcial2;
    private LinearLayout ll_objetivo4Parcial2;
    /**
     * Seek bar panel for trading grade between the last two parciales, opened from the popup menu
     * and closed by reiniciarObjetivos; its GONE state is part of the condition that offers that
     * menu option.
     */
    private LinearLayout ll_calificacionFacil;
    private LinearLayout ll_calificacionObjetivo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculadora_calificacion_necesaria);
        // Only the count of filled parciales and the chosen target come back from the bundle;
        // everything else is rebuilt from the views and the database below.
        if (savedInstanceState != null) {
            numeroDeParcialesLlenados = savedInstanceState.getInt("llenados");
            objetivo = savedInstanceState.getString("obj");
        }
        // All lookups have to come after setContentView and before the listeners, putWords and the
        // subject loading below touch these fields.
        toolbar = findViewById(R.id.toolbar);
        scrollView = findViewById(R.id.scrollView);
        tv_textHeteroCoAuto = findViewById(R.id.tv_textHeteroCoAuto);
        tv_textUAEHNecesitas1 = findViewById(R.id.tv_textUAEHNecesitas1);
        tv_textUAEHNecesitas2 = findViewById(R.id.tv_textUAEHNecesitas2);
        tv_textUAEHNecesitas3 = findViewById(R.id.tv_textUAEHNecesitas3);
        tv_textUAEHNecesitas4 = findViewById(R.id.tv_textUAEHNecesitas4);
        tv_textUAEHHetero1 = findViewById(R.id.tv_textUAEHHetero1);
        tv_textUAEHHetero2 = findViewById(R.id.tv_textUAEHHetero2);
        tv_textUAEHHetero3 = findViewById(R.id.tv_textUAEHHetero3);
        tv_textUAEHHetero4 = findViewById(R.id.tv_textUAEHHetero4);
        tv_heteroObjetivo1Parcial2 = findViewById(R.id.tv_heteroObjetivo1Parcial2);
        tv_heteroObjetivo2Parcial2 = findViewById(R.id.tv_heteroObjetivo2Parcial2);
        tv_heteroObjetivo3Parcial2 = findViewById(R.id.tv_heteroObjetivo3Parcial2);
        tv_heteroObjetivo4Parcial2 = findViewById(R.id.tv_heteroObjetivo4Parcial2);
        tv_heteroObjetivo1Parcial3 = findViewById(R.id.tv_heteroObjetivo1Parcial3);
        tv_heteroObjetivo2Parcial3 = findViewById(R.id.tv_heteroObjetivo2Parcial3);
        tv_heteroObjetivo3Parcial3 = findViewById(R.id.tv_heteroObjetivo3Parcial3);
        tv_heteroObjetivo4Parcial3 = findViewById(R.id.tv_heteroObjetivo4Parcial3);
        ll_heteroCoAuto = findViewById(R.id.ll_heteroCoAuto);
        llAsignaturas = findViewById(R.id.llAsignaturas);
        spinnerAsignatura = findViewById(R.id.spinnerAsignatura);
        et_calificacionCoevaluacion = findViewById(R.id.et_calificacionCoevaluacion);
        et_calificacionAutoevaluacion = findViewById(R.id.et_calificacionAutoevaluacion);
        et_porcentajeHetero = findViewById(R.id.et_porcentajeHetero);
        et_porcentajeCoevaluacion = findViewById(R.id.et_porcentajeCoevaluacion);
        et_porcentajeAutoevaluacion = findViewById(R.id.et_porcentajeAutoevaluacion);
        sb_calificacionFacil = findViewById(R.id.sb_calificacionFacil);
        spinner = findViewById(R.id.spinner);
        btn_instrucciones = findViewById(R.id.btn_instrucciones);
        tv_textCalificacion = findViewById(R.id.tv_textCalificacion);
        tv_textPorcentaje = findViewById(R.id.tv_textPorcentaje);
        tv_textNecesarias1 = findViewById(R.id.tv_textNecesarias1);
        tv_textNecesarias2 = findViewById(R.id.tv_textNecesarias2);
        tv_textNecesarias3 = findViewById(R.id.tv_textNecesarias3);
        tv_textNecesarias4 = findViewById(R.id.tv_textNecesarias4);
        tv_txtParcial2 = findViewById(R.id.tv_txtParcial2);
        tv_txtParcial3 = findViewById(R.id.tv_txtParcial3);
        tv_textNoEsPosible = findViewById(R.id.tv_textNoEsPosible);
        tv_objetivo1 = findViewById(R.id.tv_objetivo1);
        tv_objetivo2 = findViewById(R.id.tv_objetivo2);
        tv_objetivo3 = findViewById(R.id.tv_objetivo3);
        tv_objetivo4 = findViewById(R.id.tv_objetivo4);
        tv_textObjetivo1Parcial2 = findViewById(R.id.tv_textObjetivo1Parcial2);
        tv_textObjetivo2Parcial2 = findViewById(R.id.tv_textObjetivo2Parcial2);
        tv_textObjetivo3Parcial2 = findViewById(R.id.tv_textObjetivo3Parcial2);
        tv_textObjetivo4Parcial2 = findViewById(R.id.tv_textObjetivo4Parcial2);
        tv_calificacionObjetivo1Parcial2 = findViewById(R.id.tv_calificacionObjetivo1Parcial2);
        tv_calificacionObjetivo2Parcial2 = findViewById(R.id.tv_calificacionObjetivo2Parcial2);
        tv_calificacionObjetivo3Parcial2 = findViewById(R.id.tv_calificacionObjetivo3Parcial2);
        tv_calificacionObjetivo4Parcial2 = findViewById(R.id.tv_calificacionObjetivo4Parcial2);
        tv_textObjetivo1Parcial3 = findViewById(R.id.tv_textObjetivo1Parcial3);
        tv_textObjetivo2Parcial3 = findViewById(R.id.tv_textObjetivo2Parcial3);
        tv_textObjetivo3Parcial3 = findViewById(R.id.tv_textObjetivo3Parcial3);
        tv_textObjetivo4Parcial3 = findViewById(R.id.tv_textObjetivo4Parcial3);
        tv_calificacionObjetivo1Parcial3 = findViewById(R.id.tv_calificacionObjetivo1Parcial3);
        tv_calificacionObjetivo2Parcial3 = findViewById(R.id.tv_calificacionObjetivo2Parcial3);
        tv_calificacionObjetivo3Parcial3 = findViewById(R.id.tv_calificacionObjetivo3Parcial3);
        tv_calificacionObjetivo4Parcial3 = findViewById(R.id.tv_calificacionObjetivo4Parcial3);
        tv_calificacionAcumulada = findViewById(R.id.tv_calificacionAcumulada);
        btn_calcular = findViewById(R.id.btn_calcular);
        tv_textParcial1 = findViewById(R.id.tv_textParcial1);
        tv_textParcial2 = findViewById(R.id.tv_textParcial2);
        tv_textParcial3 = findViewById(R.id.tv_textParcial3);
        tv_textParcial4 = findViewById(R.id.tv_textParcial4);
        tv_textParcial5 = findViewById(R.id.tv_textParcial5);
        tv_textParcial6 = findViewById(R.id.tv_textParcial6);
        tv_textParcial7 = findViewById(R.id.tv_textParcial7);
        tv_textParcial8 = findViewById(R.id.tv_textParcial8);
        tv_textParcial9 = findViewById(R.id.tv_textParcial9);
        tv_textParcial10 = findViewById(R.id.tv_textParcial10);
        tv_textParcial11 = findViewById(R.id.tv_textParcial11);
        tv_textParcial12 = findViewById(R.id.tv_textParcial12);
        tv_textCalificacionObjetivo = findViewById(R.id.tv_textCalificacionObjetivo);
        et_calificacionParcial1 = findViewById(R.id.et_calificacionParcial1);
        et_calificacionParcial2 = findViewById(R.id.et_calificacionParcial2);
        et_calificacionParcial3 = findViewById(R.id.et_calificacionParcial3);
        et_calificacionParcial4 = findViewById(R.id.et_calificacionParcial4);
        et_calificacionParcial5 = findViewById(R.id.et_calificacionParcial5);
        et_calificacionParcial6 = findViewById(R.id.et_calificacionParcial6);
        et_calificacionParcial7 = findViewById(R.id.et_calificacionParcial7);
        et_calificacionParcial8 = findViewById(R.id.et_calificacionParcial8);
        et_calificacionParcial9 = findViewById(R.id.et_calificacionParcial9);
        et_calificacionParcial10 = findViewById(R.id.et_calificacionParcial10);
        et_calificacionParcial11 = findViewById(R.id.et_calificacionParcial11);
        et_calificacionParcial12 = findViewById(R.id.et_calificacionParcial12);
        et_porcentajeParcial1 = findViewById(R.id.et_porcentajeParcial1);
        et_porcentajeParcial2 = findViewById(R.id.et_porcentajeParcial2);
        et_porcentajeParcial3 = findViewById(R.id.et_porcentajeParcial3);
        et_porcentajeParcial4 = findViewById(R.id.et_porcentajeParcial4);
        et_porcentajeParcial5 = findViewById(R.id.et_porcentajeParcial5);
        et_porcentajeParcial6 = findViewById(R.id.et_porcentajeParcial6);
        et_porcentajeParcial7 = findViewById(R.id.et_porcentajeParcial7);
        et_porcentajeParcial8 = findViewById(R.id.et_porcentajeParcial8);
        et_porcentajeParcial9 = findViewById(R.id.et_porcentajeParcial9);
        et_porcentajeParcial10 = findViewById(R.id.et_porcentajeParcial10);
        et_porcentajeParcial11 = findViewById(R.id.et_porcentajeParcial11);
        et_porcentajeParcial12 = findViewById(R.id.et_porcentajeParcial12);
        ll_parcial3 = findViewById(R.id.ll_parcial3);
        ll_parcial4 = findViewById(R.id.ll_parcial4);
        ll_parcial5 = findViewById(R.id.ll_parcial5);
        ll_parcial6 = findViewById(R.id.ll_parcial6);
        ll_parcial7 = findViewById(R.id.ll_parcial7);
        ll_parcial8 = findViewById(R.id.ll_parcial8);
        ll_parcial9 = findViewById(R.id.ll_parcial9);
        ll_parcial10 = findViewById(R.id.ll_parcial10);
        ll_parcial11 = findViewById(R.id.ll_parcial11);
        ll_parcial12 = findViewById(R.id.ll_parcial12);
        ll_objetivo1 = findViewById(R.id.ll_objetivo1);
        ll_objetivo2 = findViewById(R.id.ll_objetivo2);
        ll_objetivo3 = findViewById(R.id.ll_objetivo3);
        ll_objetivo4 = findViewById(R.id.ll_objetivo4);
        ll_objetivo1Parcial2 = findViewById(R.id.ll_objetivo1Parcial2);
        ll_objetivo2Parcial2 = findViewById(R.id.ll_objetivo2Parcial2);
        ll_objetivo3Parcial2 = findViewById(R.id.ll_objetivo3Parcial2);
        ll_objetivo4Parcial2 = findViewById(R.id.ll_objetivo4Parcial2);
        ll_calificacionFacil = findViewById(R.id.ll_calificacionFacil);
        ll_calificacionObjetivo = findViewById(R.id.ll_calificacionObjetivo);
        ll_barraSuperior = findViewById(R.id.ll_barraSuperior);

        // Este launcher se ejecuta cuando el usuario sale de la configuracion
        // Esto se hace para que cuando cambie el rango se muestren palabras correctas.
        resultConfiguracionCambios = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    // Callback for the settings screen started from the out-of-range grade
                    // dialogs; the launcher is registered here in onCreate because the Activity
                    // Result API only accepts registration before the activity is started.
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Returning from settings with RESULT_OK hides any shown result, since a
                        // result computed with the previous settings may no longer match them.
                        if (result.getResultCode() == RESULT_OK) {
                            tv_calificacionAcumulada.setVisibility(View.GONE);
                            tv_textCalificacionObjetivo.setVisibility(View.GONE);
                            ll_calificacionObjetivo.setVisibility(View.GONE);
                            btn_instrucciones.setVisibility(View.VISIBLE);
                            // Si la palabra de los parciales es diferente a la palabra actual quiere decir que hubo un cambio,
                            // por eso llamamos putWords();
                            String palabraParcial1 = tv_textParcial1.getText().toString();
                            // The label of parcial 1 was written by putWords as the singular word
                            // plus " 1", so removing the last two characters recovers the word in
                            // use back then; for example "Parcial 1" becomes "Parcial". Only when
                            // the word now returned by settings differs are the spinner entries
                            // and labels rebuilt.
                            int caracteres = palabraParcial1.length();
                            String parcial = palabraParcial1.substring(0, caracteres -2); //Se ajusta el valor para quitar _ 1
                            String palabraActual = Palabras.palabraSingularContiene(CalculadoraCalificacionNecesaria.this);
                            if (!palabraActual.equals(parcial)) {
                                putWords();
                            }
                        }
                    }
                });
        // The toolbar becomes the action bar, which is what makes getSupportActionBar return it so
        // the up arrow can be enabled.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Has to run before the subject queries further down, which call appDataBase directly.
        inicializarBaseDeDatos();

        // Colocar las palabras que dependen del rango en textos y spinner
        putWords();
        // La posicion 1 equivale a 3 parciales
        spinner.setSelection(1);
        // A new count invalidates any shown result, so results are hidden before the rows for the
        // new count are shown, or hidden and emptied.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tv_calificacionAcumulada.setVisibility(View.GONE);
                tv_textCalificacionObjetivo.setVisibility(View.GONE);
                ll_calificacionObjetivo.setVisibility(View.GONE);
                btn_instrucciones.setVisibility(View.VISIBLE);
                continuacionCambiarNumeroDeParciales(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Subjects are limited to the semester stored in settings.
        long semestreActual = MisAjustes.getSemestreActual(this);
        // Callback asignaturas
        if (appDataBase.asignaturaDao().numeroDeAsignaturas(semestreActual) != 0) {
            asignaturasList = appDataBase.asignaturaDao().asignaturasPorNombre(semestreActual);
            // Agregar el nombre de asignaturas, este array se crea por separado
            // para evitar diferentes índices cuando una asignatura no tiene parciales.
            List<String> nombreAsignaturasList = new ArrayList<>();
            // Subjects without parciales are removed in place so the list stays index-aligned with
            // the names given to the spinner; stepping i back re-examines the element that shifted
            // into the removed slot. For example, with [A without parciales, B], A is removed at
            // index 0, i drops to -1 and returns to 0, and B is checked next.
            for (int i = 0; i < asignaturasList.size(); i++) {
                long id_asignatura = asignaturasList.get(i).getId_asignatura();
                if (appDataBase.parcialDao().numeroDeParciales(id_asignatura) != 0) {
                    nombreAsignaturasList.add(asignaturasList.get(i).getNombre());
                } else {
                    asignaturasList.remove(i);
                    i--;
                }
            }
            // Spinner entries are the filtered names, so adapter positions line up with
            // asignaturasList.
            ArrayAdapter<String> asignaturasAdaptador = new ArrayAdapter<>(
                    CalculadoraCalificacionNecesaria.this,
                    R.layout.support_simple_spinner_dropdown_item,
                    nombreAsignaturasList
            );
            spinnerAsignatura.setAdapter(asignaturasAdaptador);
            // The adapter is empty when every subject was filtered out; only when at least one
            // remains does the subject selector appear and the first subject load into the rows.
            if (!spinnerAsignatura.getAdapter().isEmpty()) {
                llAsignaturas.setVisibility(View.VISIBLE);
                // Loading the first subject here fills the rows before the UAEH defaults further
                // down, which only write to empty fields, so the loaded values win.
                long primeraAsignatura = asignaturasList.get(0).getId_asignatura();
                cargarDatosDeAsignatura(primeraAsignatura);
            } else if (MisAjustes.modoUAEH(CalculadoraCalificacionNecesaria.this)) {
                et_porcentajeParcial1.setText("30");
                et_porcentajeParcial2.setText("30");
                et_porcentajeParcial3.setText("40");
            }
        } else {
            // Hiding llAsignaturas also marks that no subject is loaded:
            // seleccionarObjetivoGuardado, the popup menu and several of its items test this
            // visibility before touching asignaturasList.
            llAsignaturas.setVisibility(View.GONE);
            if (MisAjustes.modoUAEH(CalculadoraCalificacionNecesaria.this)) {
                et_porcentajeParcial1.setText("30");
                et_porcentajeParcial2.setText("30");
                et_porcentajeParcial3.setText("40");
            }
        }

        spinnerAsignatura.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the filtered asignaturasList, which shares its order with
                // the adapter.
                long id_asignatura = asignaturasList.get(i).getId_asignatura();
                cargarDatosDeAsignatura(id_asignatura);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Listener que cambia automáticamente los editText Coevaluacion y Auto-evaluacion
        // al seleccionar un porcentaje Hetero válido.
        et_porcentajeHetero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears both dependent weights first, then fills the pairs that complete 100 with
                // the chosen hetero weight: 85 gives 10 and 5, 90 gives 5 and 5, 95 gives 2.5 and
                // 2.5, and 100 gives 0 and 0. Any other value leaves them empty, which
                // validarCamposUAEH reports as missing. Programmatic writes fire this too, so co-
                // and auto-evaluation weights written before this field are replaced.
                String hetero = et_porcentajeHetero.getText().toString();
                et_porcentajeCoevaluacion.setText("");
                et_porcentajeAutoevaluacion.setText("");
                if (hetero.equals("85")) {
                    et_porcentajeCoevaluacion.setText("10");
                    et_porcentajeAutoevaluacion.setText("5");
                } else if (hetero.equals("90")) {
                    et_porcentajeCoevaluacion.setText("5");
                    et_porcentajeAutoevaluacion.setText("5");
                } else if (hetero.equals("95")) {
                    et_porcentajeCoevaluacion.setText("2.5");
                    et_porcentajeAutoevaluacion.setText("2.5");
                } else if (hetero.equals("100")) {
                    et_porcentajeCoevaluacion.setText("0");
                    et_porcentajeAutoevaluacion.setText("0");
                }
            }
        });
        // Si Modo UAEH, mostrar Elementos UAEH
        if (MisAjustes.modoUAEH(CalculadoraCalificacionNecesaria.this)) {
            // UAEH mode shows the hetero, co- and auto-evaluation section; defaults go only into
            // empty fields, so values already loaded from the first subject's categories are kept.
            // Writing 85 here fires the hetero watcher above, which fills 10 and 5.
            tv_textHeteroCoAuto.setVisibility(View.VISIBLE);
            ll_heteroCoAuto.setVisibility(View.VISIBLE);
            // Valores por defecto si los editText están vacíos.
            if (et_calificacionCoevaluacion.getText().toString().equals("")) {
                et_calificacionCoevaluacion.setText("10");
            }
            if (et_calificacionAutoevaluacion.getText().toString().equals("")) {
                et_calificacionAutoevaluacion.setText("10");
            }
            if (et_porcentajeHetero.getText().toString().equals("")) {
                et_porcentajeHetero.setText("85");
            }

            mostrarElementosModoUAEH();
        }

        // Ocultar los resultados cuando cambia cualquier EditText
        editTextWatcher(et_calificacionParcial1);
        // These watchers are attached only after the defaults and the first subject's values were
        // written, so those initial writes do not run them; later writes, such as loading another
        // subject from the spinner, do hide the results.
        editTextWatcher(et_calificacionParcial2);
        editTextWatcher(et_calificacionParcial3);
        editTextWatcher(et_calificacionParcial4);
        editTextWatcher(et_calificacionParcial5);
        editTextWatcher(et_calificacionParcial6);
        editTextWatcher(et_calificacionParcial7);
        editTextWatcher(et_calificacionParcial8);
        editTextWatcher(et_calificacionParcial9);
        editTextWatcher(et_calificacionParcial10);
        editTextWatcher(et_calificacionParcial11);
        editTextWatcher(et_calificacionParcial12);

        editTextWatcher(et_porcentajeParcial1);
        editTextWatcher(et_porcentajeParcial2);
        editTextWatcher(et_porcentajeParcial3);
        editTextWatcher(et_porcentajeParcial4);
        editTextWatcher(et_porcentajeParcial5);
        editTextWatcher(et_porcentajeParcial6);
        editTextWatcher(et_porcentajeParcial7);
        editTextWatcher(et_porcentajeParcial8);
        editTextWatcher(et_porcentajeParcial9);
        editTextWatcher(et_porcentajeParcial10);
        editTextWatcher(et_porcentajeParcial11);
        editTextWatcher(et_porcentajeParcial12);

        // The UAEH inputs feed the results through heteroevaluacionNecesaria as well, so editing
        // them also hides the results.
        editTextWatcher(et_calificacionCoevaluacion);
        editTextWatcher(et_calificacionAutoevaluacion);
        editTextWatcher(et_porcentajeHetero);
        editTextWatcher(et_porcentajeCoevaluacion);
        editTextWatcher(et_porcentajeAutoevaluacion);

        ///////////////////// Calcular /////////////////////
        // Modo UAEH o no
        btn_calcular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raising the flag around the synchronous call lets the guarded alerts in
                // sumarCalificaciones and verificarPorcentajeExcedidoOVacios appear for this click
                // only; it is lowered again before the handler returns.
                clickDesdeBoton = true;
                calcular();
                clickDesdeBoton = false;
            }
        });

        btn_instrucciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instruction text is assembled from four string resources, with the lowercase
                // plural and singular evaluation words from settings inserted between them and a
                // final period appended.
                AlertDialog.Builder dialogEdit = new AlertDialog.Builder(CalculadoraCalificacionNecesaria.this);
                dialogEdit.setTitle(getString(R.string.instrucciones));
                String palabraPlural = Palabras.palabraPluralContiene(CalculadoraCalificacionNecesaria.this).toLowerCase();
                String palabraSingular = Palabras.palabraSingularContiene(CalculadoraCalificacionNecesaria.this).toLowerCase();
                String texto = getString(R.string.instrucciones_cal_nec_p1) + palabraPlural +
                        getString(R.string.instrucciones_cal_nec_p2) + palabraPlural +
                        getString(R.string.instrucciones_cal_nec_p3) + palabraSingular +
                        getString(R.string.instrucciones_cal_nec_p4) + ".";
                dialogEdit.setMessage(texto);
                dialogEdit.create().show();
            }
        });
        ////////////////////// Objetivos /////////////////////////////

        // Recibimos el progreso entre 0 y SeekBar.getMax().
        sb_calificacionFacil.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress runs from 0 to the maximum set by the menu's easier-split item, and the
                // current target picks which block's cells receive the split values. The progress
                // that item sets also fires this listener, so the cells are filled as soon as the
                // panel opens.
                switch (objetivo) {
                    case "1":
                        metodoSeekBar(i, tv_calificacionObjetivo1Parcial2, tv_calificacionObjetivo1Parcial3, tv_heteroObjetivo1Parcial2, tv_heteroObjetivo1Parcial3);
                        break;
                    case "2":
                        metodoSeekBar(i, tv_calificacionObjetivo2Parcial2, tv_calificacionObjetivo2Parcial3, tv_heteroObjetivo2Parcial2, tv_heteroObjetivo2Parcial3);
                        break;
                    case "3":
                        metodoSeekBar(i, tv_calificacionObjetivo3Parcial2, tv_calificacionObjetivo3Parcial3, tv_heteroObjetivo3Parcial2, tv_heteroObjetivo3Parcial3);
                        break;
                    case "4":
                        metodoSeekBar(i, tv_calificacionObjetivo4Parcial2, tv_calificacionObjetivo4Parcial3, tv_heteroObjetivo4Parcial2, tv_heteroObjetivo4Parcial3);
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // Every target block gets the same click handler, differing only in the target number it
        // stores in objetivo.
        clickObjetivo(ll_objetivo1, "1");
        clickObjetivo(ll_objetivo2, "2");
        clickObjetivo(ll_objetivo3, "3");
        clickObjetivo(ll_objetivo4, "4");
        ////////////////// Borrar EditText al hacer click /////////////
        tv_textCalificacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the grades header empties all twelve grade fields; each write fires its
                // watcher, which hides the results.
                et_calificacionParcial1.setText("");
                et_calificacionParcial2.setText("");
                et_calificacionParcial3.setText("");
                et_calificacionParcial4.setText("");
                et_calificacionParcial5.setText("");
                et_calificacionParcial6.setText("");
                et_calificacionParcial7.setText("");
                et_calificacionParcial8.setText("");
                et_calificacionParcial9.setText("");
                et_calificacionParcial10.setText("");
                et_calificacionParcial11.setText("");
                et_calificacionParcial12.setText("");
            }
        });

        tv_textPorcentaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the percentages header empties all twelve weights, which switches the
                // next calculation to plain-average mode because calificacionAcumulada and
                // calificacionRestante test the first weight field.
                et_porcentajeParcial1.setText("");
                et_porcentajeParcial2.setText("");
                et_porcentajeParcial3.setText("");
                et_porcentajeParcial4.setText("");
                et_porcentajeParcial5.setText("");
                et_porcentajeParcial6.setText("");
                et_porcentajeParcial7.setText("");
                et_porcentajeParcial8.setText("");
                et_porcentajeParcial9.setText("");
                et_porcentajeParcial10.setText("");
                et_porcentajeParcial11.setText("");
                et_porcentajeParcial12.setText("");
            }
        });

        // Si hay desplazamiento en el eje Y efecto estar pegado
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Selected only while the scroll view is away from the top; scrollY of 0 clears
                // it.
                ll_barraSuperior.setSelected(scrollY != 0);
            }
        });
    }
    /**
     * UAEH mode validates the hetero, co- and auto-evaluation fields before the common
     * calculation, while otherwise the calculation runs directly. The saved target highlight is
     * reapplied afterwards in both branches, even when validation stopped the calculation.
     */
    private void calcular () {
        if (MisAjustes.modoUAEH(CalculadoraCalificacionNecesaria.this)) {
            validarCamposUAEH();
        } else {
            hacerCalculacion();
        }
        seleccionarObjetivoGuardado();
    }
    private void hacerCalculacion () {
        // Position p selects p + 2 parciales, so positions 0 to 10 cover 2 to 12, and
        // sumarCalificaciones inspects exactly that many grade fields.
        switch (spinner.getSelectedItemPosition()) {
            case 0:
                sumarCalificaciones(2);
                break;
            case 1:
                sumarCalificaciones(3);
                break;
            case 2:
                sumarCalificaciones(4);
                break;
            case 3:
                sumarCalificaciones(5);
                break;
            case 4:
                sumarCalificaciones(6);
                break;
            case 5:
                sumarCalificaciones(7);
                break;
            case 6:
                sumarCalificaciones(8);
                break;
            case 7:
                sumarCalificaciones(9);
                break;
            case 8:
                sumarCalificaciones(10);
                break;
            case 9:
                sumarCalificaciones(11);
                break;
            case 10:
                sumarCalificaciones(12);
                break;
        }
    }
    private void validarCamposUAEH() {
        // The value read into hetero comes from the co-evaluation grade field; only the co- and
        // auto-evaluation grades are checked here, because the hetero grade is what the
        // calculation derives.
        String hetero = et_calificacionCoevaluacion.getText().toString();
        String autoEvaluacion = et_calificacionAutoevaluacion.getText().toString();
        String porcentajeH = et_porcentajeHetero.getText().toString();
        String porcentajeC = et_porcentajeCoevaluacion.getText().toString();
        String porcentajeA = et_porcentajeAutoevaluacion.getText().toString();
        // An empty field among the five stops the calculation with an alert; unlike the parcial
        // checks, the alerts in this method appear whether or not the calculation came from the
        // button.
        if (hetero.equals("") || autoEvaluacion.equals("") ||
                porcentajeH.equals("") || porcentajeC.equals("") || porcentajeA.equals("")) {
            // Si algún campo está vacío.
            AlertaNormal.alertaError(getString(R.string.error), getString(R.string.hetero_co_auto_vacios),
                    CalculadoraCalificacionNecesaria.this);
        } else {
            try {
                // Parsing proves all five are numbers; the range check further down still works on
                // the original text of the two grades.
                float heteroEvaluacion = Float.parseFloat(hetero);
                float autoEvaluacionF = Float.parseFloat(autoEvaluacion);
                float porcentajeHetero = Float.parseFloat(porcentajeH);
                float porcentajeCoevaluacion = Float.parseFloat(porcentajeC);
                float porcentajeAutoevaluacion = Float.parseFloat(porcentajeA);
                // Weights above 100 in total are rejected, for example 90 + 10 + 5 = 105; a total
                // of exactly 100 such as 85 + 10 + 5 passes, and so does any smaller total.
                if (porcentajeHetero + porcentajeCoevaluacion + porcentajeAutoevaluacion > 100) {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.suma_porcentajes_excedida),
                            CalculadoraCalificacionNecesaria.this);
                } else {
                    // Comprobar.calificacionEnRango reports an out-of-range grade as the string
                    // "fueraDeRango"; only that result counts as failure.
                    String heteroString = Comprobar.calificacionEnRango(CalculadoraCalificacionNecesaria.this, hetero);
                    String autoevaluacionString = Comprobar.calificacionEnRango(CalculadoraCalificacionNecesaria.this, autoEvaluacion);
                    if (heteroString.equals("fueraDeRango") || autoevaluacionString.equals("fueraDeRango")) {
                        // Se crea una alerta UAEH para indicarle al usuario que los valores de coevaluación y autoevaluación estan fuera de rango.
                        AlertDialog.Builder dialogEdit = new AlertDialog.Builder(CalculadoraCalificacionNecesaria.this,
                                R.style.CustomAlertDialogError);
                        // Not cancelable, so the user has to pick one of the buttons; the message
                        // states the configured minimum and maximum formatted without needless
                        // decimals.
                        dialogEdit.setCancelable(false);
                        dialogEdit.setTitle(getString(R.string.error));
                        float rangoMi = MisAjustes.getRangoMinima(CalculadoraCalificacionNecesaria.this);
                        float rangoMa = MisAjustes.getRangoMaxima(CalculadoraCalificacionNecesaria.this);
                        String rangoMinimo = Calcular.enteroDecimal(rangoMi);
                        String rangoMaximo = Calcular.enteroDecimal(rangoMa);
                        dialogEdit.setMessage(getString(R.string.rango_calificacion_p1) + rangoMinimo +
                                getString(R.string.rango_calificacion_p2) + rangoMaximo + getString(R.string.rango_calificacion_p3));
                        dialogEdit.setPositiveButton(getString(R.string.aceptar).toUpperCase(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                        // Opens settings through the registered launcher; on return with RESULT_OK
                        // the results are hidden and the evaluation words are rebuilt if they
                        // changed.
                        dialogEdit.setNeutralButton(getString(R.string.title_settings).toUpperCase(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent settingsIntent = new Intent(CalculadoraCalificacionNecesaria.this, Configuraciones.class);
                                        resultConfiguracionCambios.launch(settingsIntent);
                                    }
                                });
                        dialogEdit.create().show();
                    } else {
                        // All five fields are present, numeric, within the weight total and within
                        // range, so the common calculation runs.
                        hacerCalculacion();
                    }
                }
            } catch (NumberFormatException e) {
                // A non-numeric value in any of the five fields lands here instead of ending the
                // click with an exception.
                AlertaNormal.alertaError(getString(R.string.error), getString(R.string.het_co_auto_validos),
                        CalculadoraCalificacionNecesaria.this);
            }
        }
    }
    private void cargarDatosDeAsignatura(long id_asignatura) {
        // The count picks spinner position count - 2, so 4 parciales select position 2, and a
        // single parcial leaves the spinner as it is since the smallest entry is two. Changing the
        // count hides and empties only rows above it, which are not filled here. A subject without
        // parciales loads nothing and triggers no calculation.
        int parcialesEnAsignatura = appDataBase.parcialDao().numeroDeParciales(id_asignatura);
        if (parcialesEnAsignatura != 0) {
            if (parcialesEnAsignatura > 1) {
                spinner.setSelection(parcialesEnAsignatura - 2);
            }
            List<Parcial> parcialList = appDataBase.parcialDao().cargarParciales(id_asignatura);
            // Rows are filled in list order and entries beyond the twelfth have no field. A grade
            // stored as null arrives as empty text, which the consecutive-fill check treats as not
            // filled.
            for (int j = 0; j < parcialList.size(); j++) { // Numero de parciales.
                if (j == 0) {
                    et_calificacionParcial1.setText(parcialList.get(j).getCalificacion());
                    et_porcentajeParcial1.setText(parcialList.get(j).getPorcentaje());
                    // UAEH weights come only from the first parcial's categories and then apply to
                    // the whole calculation.
                    if (MisAjustes.modoUAEH(CalculadoraCalificacionNecesaria.this)) {
                        // El id del parcial(j) ya es el parcial 1.
                        cargarDatosAsignaturaUAEH(parcialList.get(j).getId_parcial());
                    }
                } else if (j == 1) {
                    et_calificacionParcial2.setText(parcialList.get(j).getCalificacion());
                    et_porcentajeParcial2.setText(parcialList.get(j).getPorcentaje());
                } else if (j == 2) {
                    et_calificacionParcial3.setText(parcialList.get(j).getCalificacion());
                    et_porcentajeParcial3.setText(parcialList.get(j).getPorcentaje());
                } else if (j == 3) {
                    et_calificacionParcial4.setText(parcialList.get(j).getCalificacion());
                    et_porcentajeParcial4.setText(parcialList.get(j).getPorcentaje());
                } else if (j == 4) {
                    et_calificacionParcial5.setText(parcialList.get(j).getCalificacion());
                    et_porcentajeParcial5.setText(parcialList.get(j).getPorcentaje());
                } else if (j == 5) {
                    et_calificacionParcial6.setText(parcialList.get(j).getCalificacion());
                    et_porcentajeParcial6.setText(parcialList.get(j).getPorcentaje());
                } else if (j == 6) {
                    et_calificacionParcial7.setText(parcialList.get(j).getCalificacion());
                    et_porcentajeParcial7.setText(parcialList.get(j).getPorcentaje());
                } else if (j == 7) {
                    et_calificacionParcial8.setText(parcialList.get(j).getCalificacion());
                    et_porcentajeParcial8.setText(parcialList.get(j).getPorcentaje());
                } else if (j == 8) {
                    et_calificacionParcial9.setText(parcialList.get(j).getCalificacion());
                    et_porcentajeParcial9.setText(parcialList.get(j).getPorcentaje());
                } else if (j == 9) {
                    et_calificacionParcial10.setText(parcialList.get(j).getCalificacion());
                    et_porcentajeParcial10.setText(parcialList.get(j).getPorcentaje());
                } else if (j == 10) {
                    et_calificacionParcial11.setText(parcialList.get(j).getCalificacion());
                    et_porcentajeParcial11.setText(parcialList.get(j).getPorcentaje());
                } else if (j == 11) {
                    et_calificacionParcial12.setText(parcialList.get(j).getCalificacion());
                    et_porcentajeParcial12.setText(parcialList.get(j).getPorcentaje());
                }
            }
            // Generar automaticamente el Cálculo.
            android.os.Handler handler = new Handler(Looper.getMainLooper());
            // The calculation is posted with a 100 ms delay on the main thread instead of being
            // run directly, and it runs with clickDesdeBoton false, so the alerts guarded by that
            // flag stay hidden when the stored data is incomplete.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    calcular();
                }
            }, 100);
        }
    }
    /**
     * Highlights the target saved for the selected subject, but only when a subject is loaded and
     * that target's block is visible; otherwise all four blocks turn gray. For example, a saved
     * target 3 whose block was hidden as unreachable leaves every block gray.
     */
    private void seleccionarObjetivoGuardado () {
        // Revisa cuál es el objetivo guardado
        if (llAsignaturas.getVisibility() == View.VISIBLE) {
            // The subject spinner position indexes the filtered asignaturasList.
            long id_asignatura = asignaturasList.get(spinnerAsignatura.getSelectedItemPosition()).getId_asignatura();
            // The stored value is the target number written by the menu's define-target item; a
            // value outside 1 to 4 falls to the gray branch.
            int objetivoGuardado = appDataBase.asignaturaDao().objetivo(id_asignatura);
            if (objetivoGuardado == 1 && ll_objetivo1.getVisibility() == View.VISIBLE) {
                seleccionarObjetivo1();
            } else if (objetivoGuardado == 2 && ll_objetivo2.getVisibility() == View.VISIBLE) {
                seleccionarObjetivo2();
            }else if (objetivoGuardado == 3 && ll_objetivo3.getVisibility() == View.VISIBLE) {
                seleccionarObjetivo3();
            }else if (objetivoGuardado == 4 && ll_objetivo4.getVisibility() == View.VISIBLE) {
                seleccionarObjetivo4();
            } else {
                deseleccionarTodo();
            }
        }
    }
    /**
     * Categories are matched by lowercase name fragments: "hetero" sets the hetero weight,
     * "coevaluaci" and "autoevaluaci" match the accented and unaccented spellings alike, and names
     * matching none are ignored. If the hetero category comes after the other two in the list, the
     * hetero watcher replaces their weights with its fixed pair or with empty text.
     */
    private void cargarDatosAsignaturaUAEH (long id_parcial) {
        List<CategoriaCal> categoriaCalList = appDataBase.categoriaCalDao().cargarCategoriasDeParcial(id_parcial);
        for (int k = 0; k < categoriaCalList.size(); k++) { // Número de categorias.
            String nombre = categoriaCalList.get(k).getNombre().toLowerCase();
            if (nombre.contains("hetero")) {
                et_porcentajeHetero.setText(categoriaCalList.get(k).getPorcentaje());
            } else if (nombre.contains("coevaluaci")) { // Válido con o sin acento.
                et_porcentajeCoevaluacion.setText(categoriaCalList.get(k).getPorcentaje());
            } else if (nombre.contains("autoevaluaci")) {
                et_porcentajeAutoevaluacion.setText(categoriaCalList.get(k).getPorcentaje());
            }
        }
    }
    /**
     * Inverts the weighted parcial formula for the hetero grade using the current field values;
     * weights are percentages, hence the divisions by 100. Example: a needed parcial grade of 8,
     * with co-evaluation 10 at 10 % and auto-evaluation 10 at 5 % under 85 % hetero, gives (8 - 1
     * - 0.5) / 0.85 ≈ 7.65. The fields are parsed directly, so callers run only after
     * validarCamposUAEH accepted them.
     */
    private float heteroevaluacionNecesaria (float calificacion) {
        // Hay que hacer operaciones para hallar hetero.
        float porcentajeHetero = Float.parseFloat(et_porcentajeHetero.getText().toString());
        float porcentajeCoevaluacion = Float.parseFloat(et_porcentajeCoevaluacion.getText().toString());
        float porcentajeAutoevaluacion = Float.parseFloat(et_porcentajeAutoevaluacion.getText().toString());
        float coevaluacion = Float.parseFloat(et_calificacionCoevaluacion.getText().toString());
        float autoevaluacion = Float.parseFloat(et_calificacionAutoevaluacion.getText().toString());
        // -- Fórmula --
        // CalificaciónParcial = Hetero*porcentajeH + CoE* porcentajeCo + Auto* porcentajeA
        // Despejando Hetero:
        // Hetero = (CalificaciónParcial - CoE* porcentajeCo - Auto* porcentajeA) / (porcentajeH)
        float hetero;
        return hetero = (calificacion - (coevaluacion * porcentajeCoevaluacion/100) - (autoevaluacion * porcentajeAutoevaluacion/100))
                / (porcentajeHetero/100);
    }
    private void mostrarElementosModoUAEH() {
        // Each target block shows its UAEH labels and hetero cells, and its needed-grade label
        // becomes the singular resource word; mostrarLayoutObjetivo leaves these labels untouched
        // in UAEH mode, so this text stays.
        String parcial = getString(R.string.parcial);
        tv_textUAEHNecesitas1.setVisibility(View.VISIBLE);
        tv_textNecesarias1.setText(parcial);
        tv_textUAEHHetero1.setVisibility(View.VISIBLE);
        tv_heteroObjetivo1Parcial2.setVisibility(View.VISIBLE);
        tv_heteroObjetivo1Parcial3.setVisibility(View.VISIBLE);

        tv_textUAEHNecesitas2.setVisibility(View.VISIBLE);
        tv_textNecesarias2.setText(parcial);
        tv_textUAEHHetero2.setVisibility(View.VISIBLE);
        tv_heteroObjetivo2Parcial2.setVisibility(View.VISIBLE);
        tv_heteroObjetivo2Parcial3.setVisibility(View.VISIBLE);

        tv_textUAEHNecesitas3.setVisibility(View.VISIBLE);
        tv_textNecesarias3.setText(parcial);
        tv_textUAEHHetero3.setVisibility(View.VISIBLE);
        tv_heteroObjetivo3Parcial2.setVisibility(View.VISIBLE);
        tv_heteroObjetivo3Parcial3.setVisibility(View.VISIBLE);

        tv_textUAEHNecesitas4.setVisibility(View.VISIBLE);
        tv_textNecesarias4.setText(parcial);
        tv_textUAEHHetero4.setVisibility(View.VISIBLE);
        tv_heteroObjetivo4Parcial2.setVisibility(View.VISIBLE);
        tv_heteroObjetivo4Parcial3.setVisibility(View.VISIBLE);
    }
    private void inicializarBaseDeDatos(){
        // Allowing main-thread queries on the builder is what lets onCreate and the click handlers
        // call the DAOs synchronously.
        appDataBase = Room.databaseBuilder(this,
                AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys "obj" and "llenados" must match the reads at the start of onCreate.
        outState.putString("obj", objetivo);
        outState.putInt("llenados", numeroDeParcialesLlenados);
    }
    private void clickObjetivo(LinearLayout ll_objetivo, String objetivoNum) {
        ll_objetivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the menu is built, because the menu's easier-split item and the
                // seek bar read the target from this field.
                objetivo = objetivoNum;
                // Opción de menú de cada TextView de Objetivo.
                String textoAlternativoP2 = null;
                String textoAlternativo2 = null;
                String textoAlternativoP3 = null;
                String textoAlternativo3 = null;
                // The easier-split option is offered only when exactly two parciales remain and
                // the seek bar is not already open. Example: 4 parciales (position 2) with 2
                // filled gives 2 + 2 - 2 = 2.
                boolean facil = spinner.getSelectedItemPosition() +2 - numeroDeParcialesLlenados == 2
                        && ll_calificacionFacil.getVisibility() == View.GONE;
                // Each branch copies the texts of this target's visible cells; hidden cells leave
                // null, and null entries become absent menu items. The second-to-last cells are
                // read only when their row is visible, which is the case only with exactly two
                // parciales left.
                if (objetivoNum.equals("1")) {
                    if (ll_objetivo1Parcial2.getVisibility() == View.VISIBLE) {
                        if (tv_calificacionObjetivo1Parcial2.getVisibility() == View.VISIBLE) {
                            textoAlternativoP2 = tv_calificacionObjetivo1Parcial2.getText().toString();
                        }
                        if (tv_heteroObjetivo1Parcial2.getVisibility() == View.VISIBLE) {
                            textoAlternativo2 = tv_heteroObjetivo1Parcial2.getText().toString();
                        }
                    }
                    if (tv_calificacionObjetivo1Parcial3.getVisibility() == View.VISIBLE) {
                        textoAlternativoP3 = tv_calificacionObjetivo1Parcial3.getText().toString();
                    }
                    if (tv_heteroObjetivo1Parcial3.getVisibility() == View.VISIBLE) {
                        textoAlternativo3 = tv_heteroObjetivo1Parcial3.getText().toString();
                    }
                } else if (objetivoNum.equals("2")) {
                    if (ll_objetivo2Parcial2.getVisibility() == View.VISIBLE) {
                        if (tv_calificacionObjetivo2Parcial2.getVisibility() == View.VISIBLE) {
                            textoAlternativoP2 = tv_calificacionObjetivo2Parcial2.getText().toString();
                        }
                        if (tv_heteroObjetivo2Parcial2.getVisibility() == View.VISIBLE) {
                            textoAlternativo2 = tv_heteroObjetivo2Parcial2.getText().toString();
                        }
                    }
                    if (tv_calificacionObjetivo2Parcial3.getVisibility() == View.VISIBLE) {
                        textoAlternativoP3 = tv_calificacionObjetivo2Parcial3.getText().toString();
                    }
                    if (tv_heteroObjetivo2Parcial3.getVisibility() == View.VISIBLE) {
                        textoAlternativo3 = tv_heteroObjetivo2Parcial3.getText().toString();
                    }
                } else if (objetivoNum.equals("3")) {
                    if (ll_objetivo3Parcial2.getVisibility() == View.VISIBLE) {
                        if (tv_calificacionObjetivo3Parcial2.getVisibility() == View.VISIBLE) {
                            textoAlternativoP2 = tv_calificacionObjetivo3Parcial2.getText().toString();
                        }
                        if (tv_heteroObjetivo3Parcial2.getVisibility() == View.VISIBLE) {
                            textoAlternativo2 = tv_heteroObjetivo3Parcial2.getText().toString();
                        }
                    }
                    if (tv_calificacionObjetivo3Parcial3.getVisibility() == View.VISIBLE) {
                        textoAlternativoP3 = tv_calificacionObjetivo3Parcial3.getText().toString();
                    }
                    if (tv_heteroObjetivo3Parcial3.getVisibility() == View.VISIBLE) {
                        textoAlternativo3 = tv_heteroObjetivo3Parcial3.getText().toString();
                    }
                } else if (objetivoNum.equals("4")) {
                    if (ll_objetivo4Parcial2.getVisibility() == View.VISIBLE) {
                        if (tv_calificacionObjetivo4Parcial2.getVisibility() == View.VISIBLE) {
                            textoAlternativoP2 = tv_calificacionObjetivo4Parcial2.getText().toString();
                        }
                        if (tv_heteroObjetivo4Parcial2.getVisibility() == View.VISIBLE) {
                            textoAlternativo2 = tv_heteroObjetivo4Parcial2.getText().toString();
                        }
                    }
                    if (tv_calificacionObjetivo4Parcial3.getVisibility() == View.VISIBLE) {
                        textoAlternativoP3 = tv_calificacionObjetivo4Parcial3.getText().toString();
                    }
                    if (tv_heteroObjetivo4Parcial3.getVisibility() == View.VISIBLE) {
                        textoAlternativo3 = tv_heteroObjetivo4Parcial3.getText().toString();
                    }
                }
                // Builds and shows the popup anchored at the tapped block, whose id tells the menu
                // which target was chosen.
                opcionesCalificacionObjetivo(view, facil, textoAlternativoP2, textoAlternativo2, textoAlternativoP3,
                        textoAlternativo3);
            }
        });
    }
    /**
     * Turns a seek bar position into the grades for the last two parciales of one target block,
     * passing each through numeroFinal before display; in UAEH mode the hetero grade each would
     * need is derived from the adjusted value.
     */
    private void metodoSeekBar (int i, TextView textoObjetivoParcial2, TextView textoObjetivoParcial3,
                                TextView textoHeteroParcial2, TextView textoHeteroParcial3) {
        // The local names mention target 1 but hold the values for whichever block's cells were
        // passed in.
        float calificacionObjetivo1Parcial2 = numeroFinal(parcial2Facil(i, this), this);
        float calificacionObjetivo1Parcial3 = numeroFinal(parcial3Facil(i, this), this);
        textoObjetivoParcial2.setText(enteroDecimal(calificacionObjetivo1Parcial2));
        textoObjetivoParcial3.setText(enteroDecimal(calificacionObjetivo1Parcial3));
        // Hetero
        if (MisAjustes.modoUAEH(this)) {
            // Hetero is derived from the already adjusted parcial grade and then adjusted itself.
            float heteroParcial2 = numeroFinal(heteroevaluacionNecesaria(calificacionObjetivo1Parcial2), this);
            float heteroParcial3 = numeroFinal(heteroevaluacionNecesaria(calificacionObjetivo1Parcial3), this);
            textoHeteroParcial2.setText(enteroDecimal(heteroParcial2));
            textoHeteroParcial3.setText(enteroDecimal(heteroParcial3));
        }
    }
    ///////////////////////////////////////////////////////////////////////////////
    // Este método da un número de intervalos entre la calificación restante y la calificación máxima para rellenar el Seekbar.
    private int rangoI (float calificacionNecesaria, Context context) {
        // Seek bar length in hundredths of a grade, doubled so the midpoint means both parciales
        // at the plain remaining need. Example with maximum 10 and a remaining need of 8.5: (10 -
        // 8.5) * 100 = 150, doubled to 300, midpoint 150; moving 150 steps either way takes one
        // parcial to the maximum.
        float calificacionRestante = calificacionRestante(calificacionNecesaria);
        float rango = (MisAjustes.getRangoMaxima(context) - calificacionRestante) * 100;
        return ((int) rango) * 2;
    }
    // Devuelve el texto del porcentaje del parcial indicado.
    private String porcentaje (int caso) {
        // Numbers 1 to 11 pick that row's weight text and any other number returns row 12, so
        // callers pass 1 to 12.
        if (caso == 1){
            return et_porcentajeParcial1.getText().toString();
        } if (caso == 2){
            return et_porcentajeParcial2.getText().toString();
        } if (caso == 3){
            return et_porcentajeParcial3.getText().toString();
        }if (caso == 4){
            return et_porcentajeParcial4.getText().toString();
        }if (caso == 5){
            return et_porcentajeParcial5.getText().toString();
        }if (caso == 6){
            return et_porcentajeParcial6.getText().toString();
        }if (caso == 7){
            return et_porcentajeParcial7.getText().toString();
        }if (caso == 8){
            return et_porcentajeParcial8.getText().toString();
        }if (caso == 9){
            return et_porcentajeParcial9.getText().toString();
        }if (caso == 10){
            return et_porcentajeParcial10.getText().toString();
        }if (caso == 11){
            return et_porcentajeParcial11.getText().toString();
        } else {
            return et_porcentajeParcial12.getText().toString();
        }
    }
    private float obtenerObjetivo () {
        // "1" to "3" read those configured targets; any other value reads target 4.
        switch (objetivo) {
            case "1":
                return MisAjustes.getObjetivo1(this);
            case "2":
                return MisAjustes.getObjetivo2(this);
            case "3":
                return MisAjustes.getObjetivo3(this);
            default:
               return MisAjustes.getObjetivo4(this);
        }

    }
    /**
     * Grade for the second-to-last parcial at seek bar position i. The field read as
     * porcentajeParcial1 belongs to row position + 1, the second-to-last, and porcentajeParcial2
     * to row position + 2, the last. Up to the midpoint this parcial rises linearly above the
     * remaining need as i falls; past the midpoint the last parcial rises instead and this one is
     * solved from it.
     */
    private float parcial2Facil(int i, Context context) {
        String porcentajeParcial1 = porcentaje(spinner.getSelectedItemPosition() + 1);
        float calificacionNecesaria = obtenerObjetivo();
        float calificacionRestante = calificacionRestante(calificacionNecesaria);
        int rango = rangoI(calificacionNecesaria, context);
        // Without weights both parciales count the same, so this mirrors parcial3Facil around the
        // remaining need: with need 8.5 and rango 300, position 0 gives 10, 150 gives 8.5 and 300
        // gives 7.
        if (porcentajeParcial1.equals("")) {
           return calificacionRestante + (float) (rango/2 - i) / 100;
        } else {
            // Only reached in percentage mode, where the verified path has already parsed every
            // weight field in use, including both of these.
            String porcentajeParcial2 = porcentaje(spinner.getSelectedItemPosition()+ 2);
            float porcentajeParcial1F = Float.parseFloat(porcentajeParcial1);
            float porcentajeParcial2F = Float.parseFloat(porcentajeParcial2);
            float acumulada = calificacionAcumulada();
            // Past the midpoint the last parcial gets need + (i - rango/2) / 100 and this one
            // takes what keeps the weighted total at the target. Example with maximum 10, target
            // 8, earlier weighted sum 4 from 50 % and both last rows at 25 %: need 8, rango 400,
            // and i = 300 sets the last to 9 and this one to (8 - (4 + 2.25)) / 0.25 = 7.
            if (i > rango/2) {
                float nuevaCalificacionNecesaria = calificacionRestante + (float) (i - rango/2)/100;
                return (calificacionNecesaria - (acumulada + nuevaCalificacionNecesaria*porcentajeParcial2F/100)) / (porcentajeParcial1F/100);
            } else {
                return calificacionRestante + (float) (rango/2 - i)/100;
            }
        }
    }
    /**
     * Counterpart of parcial2Facil for the last parcial: past the midpoint it rises linearly with
     * i, and up to the midpoint it is solved from the second-to-last parcial's linear value.
     */
    private float parcial3Facil(int i, Context context) {
        String porcentajeParcial1 = porcentaje(spinner.getSelectedItemPosition() + 1);
        float calificacionNecesaria = obtenerObjetivo();
        float calificacionRestante = calificacionRestante(calificacionNecesaria);
        int rango = rangoI(calificacionNecesaria, context);
        // Average mode gives need + (i - rango/2) / 100, so with need 8.5 and rango 300 position 0
        // gives 7 and 300 gives 10; paired with parcial2Facil, the two values sum to twice the
        // need.
        if (porcentajeParcial1.equals("")) {
            return calificacionRestante + (float) (i - rango/2) / 100;
        } else {
            String porcentajeParcial2 = porcentaje(spinner.getSelectedItemPosition() + 2);
            float porcentajeParcial1F = Float.parseFloat(porcentajeParcial1);
            float porcentajeParcial2F = Float.parseFloat(porcentajeParcial2);
            float acumulada = calificacionAcumulada();
            // With the figures used in parcial2Facil (maximum 10, target 8, earlier sum 4, last
            // two rows at 25 %), i = 100 sets the second-to-last to 8 + 1 = 9 and this one to (8 -
            // (4 + 2.25)) / 0.25 = 7.
            if (i <= rango/2) {
                float nuevaCalificacionNecesaria = calificacionRestante + (float) (rango/2 - i)/100;
                return (calificacionNecesaria - (acumulada + nuevaCalificacionNecesaria*porcentajeParcial1F/100)) / (porcentajeParcial2F/100);
            } else {
                return calificacionRestante + (float) (i - rango/2)/100;
            }
        }
    }
    /**
     * Clears the previous result before a new one is drawn: every target block and second-to-last
     * row is hidden, the seek bar panel closes, and the header is shown with 15 dp margins above
     * and below until guardarCalificacionesPorcentajes decides whether all targets fit.
     */
    private void reiniciarObjetivos () {
        tv_calificacionAcumulada.setVisibility(View.GONE);
        ll_objetivo1.setVisibility(View.GONE);
        ll_objetivo2.setVisibility(View.GONE);
        ll_objetivo3.setVisibility(View.GONE);
        ll_objetivo4.setVisibility(View.GONE);
        ll_objetivo1Parcial2.setVisibility(View.GONE);
        ll_objetivo2Parcial2.setVisibility(View.GONE);
        ll_objetivo3Parcial2.setVisibility(View.GONE);
        ll_objetivo4Parcial2.setVisibility(View.GONE);
        tv_textNoEsPosible.setVisibility(View.VISIBLE);
        setParams(tv_textNoEsPosible, 0, 15, 0, 15);

        ll_calificacionFacil.setVisibility(View.GONE);
    }
    /**
     * Rebuilds the count spinner entries and the first two row labels from the current evaluation
     * words; rows 3 to 12 get their labels in mostrarParciales instead.
     */
    private void putWords() {
        // Palabra Plural.
        String[] arregloParciales = new String[11];
        for (int i = 2; i <= 12; i++) {
            // Entries read "2 <plural>" up to "12 <plural>", so index = count - 2, which every
            // position calculation in this activity assumes.
            arregloParciales[i-2] = i + " " + Palabras.palabraPluralContiene(this);
        }
        // Adaptador
        ArrayAdapter<String> selector = new ArrayAdapter<>(
                this,
                R.layout.support_simple_spinner_dropdown_item,
                arregloParciales
        );
        // Replacing the adapter is how a changed plural word reaches the spinner entries.
        spinner.setAdapter(selector);
        // Palabra singular 1
        tv_textParcial1.setText(Palabras.palabraSingularContiene(this) + " " + 1);
        // Palabra singular 2
        tv_textParcial2.setText(Palabras.palabraSingularContiene(this) + " " + 2);
    }
    // Arma un String con 1 por cada calificación llena y 0 por cada vacía para validar el llenado consecutivo.
    private void sumarCalificaciones(int numeroDeParciales) {
        // Each inspected row adds "1" if filled and "0" if empty, for example "110" for three rows
        // with the last empty. A "01" anywhere means an empty row followed by a filled one, such
        // as "101", which is rejected, while "110" and "000" pass with 2 and 0 filled. A field
        // holding only spaces counts as filled and later fails parsing.
        String calificacionVacia = "";

        // Si están vacías sumarles un 0 al String.
        for (int i = 1; i <= numeroDeParciales; i++) {
            if (i == 1)  {
                calificacionVacia += calificacionVacia(et_calificacionParcial1);
            } else if (i == 2) {
                calificacionVacia += calificacionVacia(et_calificacionParcial2);
            } else if (i == 3) {
                calificacionVacia += calificacionVacia(et_calificacionParcial3);
            } else if (i == 4) {
                calificacionVacia += calificacionVacia(et_calificacionParcial4);
            } else if (i == 5) {
                calificacionVacia += calificacionVacia(et_calificacionParcial5);
            } else if (i == 6) {
                calificacionVacia += calificacionVacia(et_calificacionParcial6);
            } else if (i == 7) {
                calificacionVacia += calificacionVacia(et_calificacionParcial7);
            } else if (i == 8) {
                calificacionVacia += calificacionVacia(et_calificacionParcial8);
            } else if (i == 9) {
                calificacionVacia += calificacionVacia(et_calificacionParcial9);
            } else if (i == 10) {
                calificacionVacia += calificacionVacia(et_calificacionParcial10);
            } else if (i == 11) {
                calificacionVacia += calificacionVacia(et_calificacionParcial11);
            } else if (i == 12) {
                calificacionVacia += calificacionVacia(et_calificacionParcial12);
            }
        }
        if (calificacionVacia.contains("01")) {
            // The consecutive-fill alert appears only for button clicks; automatic runs stop
            // without a message.
            if (clickDesdeBoton) {
                alertaNormal(getString(R.string.error), getString(R.string.llenado_consecutivo));
            }
        } else {
            // Counting the 1s gives the length of the filled prefix, since a passing pattern has
            // no 1 after a 0.
            numeroDeParcialesLlenados = contarCaracteres(calificacionVacia, "1");
            try {
                // Grades outside the configured range stop the calculation; a grade that is not a
                // number throws from calificacionEnRango and is reported by the catch below.
                if (calificacionEnRango(numeroDeParcialesLlenados)) {
                    sumarPorcentajes(numeroDeParciales, numeroDeParcialesLlenados);
                } else {
                    if (clickDesdeBoton) {
                        AlertDialog.Builder dialogEdit = new AlertDialog.Builder(this);
                        // Besides accepting, the user can open settings through the registered
                        // launcher; on return with RESULT_OK the results are hidden.
                        dialogEdit.setCancelable(false);
                        dialogEdit.setTitle(getString(R.string.error));
                        float rangoMi = MisAjustes.getRangoMinima(this);
                        float rangoMa = MisAjustes.getRangoMaxima(this);
                        String rangoMinimo = enteroDecimal(rangoMi);
                        String rangoMaximo = enteroDecimal(rangoMa);
                        dialogEdit.setMessage(getString(R.string.rango_calificacion_p1) + rangoMinimo +
                                getString(R.string.rango_calificacion_p2) + rangoMaximo + getString(R.string.rango_calificacion_p3));
                        dialogEdit.setPositiveButton(getString(R.string.aceptar).toUpperCase(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                        dialogEdit.setNeutralButton(getString(R.string.title_settings).toUpperCase(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent settingsIntent = new Intent(CalculadoraCalificacionNecesaria.this, Configuraciones.class);
                                        resultConfiguracionCambios.launch(settingsIntent);
                                    }
                                });
                        dialogEdit.create().show();
                    }
                }
            } catch (Exception e) {
                // Catches the NumberFormatException from a filled but non-numeric grade.
                if (clickDesdeBoton) {
                    alertaNormal(getString(R.string.error), getString(R.string.calificaciones_no_validas));
                }
            }
        }
    }
    private void sumarPorcentajes(int numeroDeParciales, int numeroDeParcialesLlenados) {
        // Weights are all-or-nothing across the rows in use: when every one is empty the
        // calculation uses plain averages and skips weight validation, and when any is filled, all
        // must parse and total at most 100, as checked by verificarPorcentajeExcedidoOVacios. The
        // cases differ only in how many rows they inspect.
        switch (numeroDeParciales) {
            case 2:
                String porcentajeParcial1 = et_porcentajeParcial1.getText().toString();
                String porcentajeParcial2 = et_porcentajeParcial2.getText().toString();
                if (porcentajeParcial1.equals("") && porcentajeParcial2.equals("")) {
                    // No weights at all, so the results are drawn directly in average mode.
                    guardarCalificacionesPorcentajes();
                } else {
                    verificarPorcentajeExcedidoOVacios(numeroDeParciales);
                }
                break;
            case 3:
                String porcentajeParcial1_2 = et_porcentajeParcial1.getText().toString();
                String porcentajeParcial2_2 = et_porcentajeParcial2.getText().toString();
                String porcentajeParcial3_2 = et_porcentajeParcial3.getText().toString();
                if (porcentajeParcial1_2.equals("") && porcentajeParcial2_2.equals("") && porcentajeParcial3_2.equals("")) {
                    guardarCalificacionesPorcentajes();
                } else {
                    verificarPorcentajeExcedidoOVacios(numeroDeParciales);
                }
                break;
            case 4:
                String porcentajeParcial1_3 = et_porcentajeParcial1.getText().toString();
                String porcentajeParcial2_3 = et_porcentajeParcial2.getText().toString();
                String porcentajeParcial3_3 = et_porcentajeParcial3.getText().toString();
                String porcentajeParcial4_3 = et_porcentajeParcial4.getText().toString();
                if (porcentajeParcial1_3.equals("") && porcentajeParcial2_3.equals("")
                        && porcentajeParcial3_3.equals("") && porcentajeParcial4_3.equals("")) {
                    guardarCalificacionesPorcentajes();
                } else {
                    verificarPorcentajeExcedidoOVacios(numeroDeParciales);
                }
                break;
            case 5:
                String porcentajeParcial1_4 = et_porcentajeParcial1.getText().toString();
                String porcentajeParcial2_4 = et_porcentajeParcial2.getText().toString();
                String porcentajeParcial3_4 = et_porcentajeParcial3.getText().toString();
                String porcentajeParcial4_4 = et_porcentajeParcial4.getText().toString();
                String porcentajeParcial5_4 = et_porcentajeParcial5.getText().toString();
                if (porcentajeParcial1_4.equals("") && porcentajeParcial2_4.equals("")
                        && porcentajeParcial3_4.equals("") && porcentajeParcial4_4.equals("")
                        && porcentajeParcial5_4.equals("")) {
                    guardarCalificacionesPorcentajes();
                } else {
                    verificarPorcentajeExcedidoOVacios(numeroDeParciales);
                }
                break;
            case 6:
                String porcentajeParcial1_5 = et_porcentajeParcial1.getText().toString();
                String porcentajeParcial2_5 = et_porcentajeParcial2.getText().toString();
                String porcentajeParcial3_5 = et_porcentajeParcial3.getText().toString();
                String porcentajeParcial4_5 = et_porcentajeParcial4.getText().toString();
                String porcentajeParcial5_5 = et_porcentajeParcial5.getText().toString();
                String porcentajeParcial6_5 = et_porcentajeParcial6.getText().toString();
                if (porcentajeParcial1_5.equals("") && porcentajeParcial2_5.equals("")
                        && porcentajeParcial3_5.equals("") && porcentajeParcial4_5.equals("")
                        && porcentajeParcial5_5.equals("") && porcentajeParcial6_5.equals("")) {
                    guardarCalificacionesPorcentajes();
                } else {
                    verificarPorcentajeExcedidoOVacios(numeroDeParciales);
                }
                break;
            case 7:
                String porcentajeParcial1_6 = et_porcentajeParcial1.getText().toString();
                String porcentajeParcial2_6 = et_porcentajeParcial2.getText().toString();
                String porcentajeParcial3_6 = et_porcentajeParcial3.getText().toString();
                String porcentajeParcial4_6 = et_porcentajeParcial4.getText().toString();
                String porcentajeParcial5_6 = et_porcentajeParcial5.getText().toString();
                String porcentajeParcial6_6 = et_porcentajeParcial6.getText().toString();
                String porcentajeParcial7_6 = et_porcentajeParcial7.getText().toString();
                if (porcentajeParcial1_6.equals("") && porcentajeParcial2_6.equals("")
                        && porcentajeParcial3_6.equals("") && porcentajeParcial4_6.equals("")
                        && porcentajeParcial5_6.equals("") && porcentajeParcial6_6.equals("")
                        && porcentajeParcial7_6.equals("")) {
                    guardarCalificacionesPorcentajes();
                } else {
                    verificarPorcentajeExcedidoOVacios(numeroDeParciales);
                }
                break;
            case 8:
                String porcentajeParcial1_7 = et_porcentajeParcial1.getText().toString();
                String porcentajeParcial2_7 = et_porcentajeParcial2.getText().toString();
                String porcentajeParcial3_7 = et_porcentajeParcial3.getText().toString();
                String porcentajeParcial4_7 = et_porcentajeParcial4.getText().toString();
                String porcentajeParcial5_7 = et_porcentajeParcial5.getText().toString();
                String porcentajeParcial6_7 = et_porcentajeParcial6.getText().toString();
                String porcentajeParcial7_7 = et_porcentajeParcial7.getText().toString();
                String porcentajeParcial8_7 = et_porcentajeParcial8.getText().toString();
                if (porcentajeParcial1_7.equals("") && porcentajeParcial2_7.equals("")
                        && porcentajeParcial3_7.equals("") && porcentajeParcial4_7.equals("")
                        && porcentajeParcial5_7.equals("") && porcentajeParcial6_7.equals("")
                        && porcentajeParcial7_7.equals("") && porcentajeParcial8_7.equals("")) {
                    guardarCalificacionesPorcentajes();
                } else {
                    verificarPorcentajeExcedidoOVacios(numeroDeParciales);
                }
                break;
            case 9:
                String porcentajeParcial1_8 = et_porcentajeParcial1.getText().toString();
                String porcentajeParcial2_8 = et_porcentajeParcial2.getText().toString();
                String porcentajeParcial3_8 = et_porcentajeParcial3.getText().toString();
                String porcentajeParcial4_8 = et_porcentajeParcial4.getText().toString();
                String porcentajeParcial5_8 = et_porcentajeParcial5.getText().toString();
                String porcentajeParcial6_8 = et_porcentajeParcial6.getText().toString();
                String porcentajeParcial7_8 = et_porcentajeParcial7.getText().toString();
                String porcentajeParcial8_8 = et_porcentajeParcial8.getText().toString();
                String porcentajeParcial9_8 = et_porcentajeParcial9.getText().toString();
                if (porcentajeParcial1_8.equals("") && porcentajeParcial2_8.equals("")
                        && porcentajeParcial3_8.equals("") && porcentajeParcial4_8.equals("")
                        && porcentajeParcial5_8.equals("") && porcentajeParcial6_8.equals("")
                        && porcentajeParcial7_8.equals("") && porcentajeParcial8_8.equals("")
                        && porcentajeParcial9_8.equals("")) {
                    guardarCalificacionesPorcentajes();
                } else {
                    verificarPorcentajeExcedidoOVacios(numeroDeParciales);
                }
                break;
            case 10:
                String porcentajeParcial1_9 = et_porcentajeParcial1.getText().toString();
                String porcentajeParcial2_9 = et_porcentajeParcial2.getText().toString();
                String porcentajeParcial3_9 = et_porcentajeParcial3.getText().toString();
                String porcentajeParcial4_9 = et_porcentajeParcial4.getText().toString();
                String porcentajeParcial5_9 = et_porcentajeParcial5.getText().toString();
                String porcentajeParcial6_9 = et_porcentajeParcial6.getText().toString();
                String porcentajeParcial7_9 = et_porcentajeParcial7.getText().toString();
                String porcentajeParcial8_9 = et_porcentajeParcial8.getText().toString();
                String porcentajeParcial9_9 = et_porcentajeParcial9.getText().toString();
                String porcentajeParcial10_9 = et_porcentajeParcial10.getText().toString();
                if (porcentajeParcial1_9.equals("") && porcentajeParcial2_9.equals("")
                        && porcentajeParcial3_9.equals("") && porcentajeParcial4_9.equals("")
                        && porcentajeParcial5_9.equals("") && porcentajeParcial6_9.equals("")
                        && porcentajeParcial7_9.equals("") && porcentajeParcial8_9.equals("")
                        && porcentajeParcial9_9.equals("") && porcentajeParcial10_9.equals("")) {
                    guardarCalificacionesPorcentajes();
                } else {
                    verificarPorcentajeExcedidoOVacios(numeroDeParciales);
                }
                break;
            case 11:
                String porcentajeParcial1_10 = et_porcentajeParcial1.getText().toString();
                String porcentajeParcial2_10 = et_porcentajeParcial2.getText().toString();
                String porcentajeParcial3_10 = et_porcentajeParcial3.getText().toString();
                String porcentajeParcial4_10 = et_porcentajeParcial4.getText().toString();
                String porcentajeParcial5_10 = et_porcentajeParcial5.getText().toString();
                String porcentajeParcial6_10 = et_porcentajeParcial6.getText().toString();
                String porcentajeParcial7_10 = et_porcentajeParcial7.getText().toString();
                String porcentajeParcial8_10 = et_porcentajeParcial8.getText().toString();
                String porcentajeParcial9_10 = et_porcentajeParcial9.getText().toString();
                String porcentajeParcial10_10 = et_porcentajeParcial10.getText().toString();
                String porcentajeParcial11_10 = et_porcentajeParcial11.getText().toString();
                if (porcentajeParcial1_10.equals("") && porcentajeParcial2_10.equals("")
                        && porcentajeParcial3_10.equals("") && porcentajeParcial4_10.equals("")
                        && porcentajeParcial5_10.equals("") && porcentajeParcial6_10.equals("")
                        && porcentajeParcial7_10.equals("") && porcentajeParcial8_10.equals("")
                        && porcentajeParcial9_10.equals("") && porcentajeParcial10_10.equals("")
                        && porcentajeParcial11_10.equals("")) {
                    guardarCalificacionesPorcentajes();
                } else {
                    verificarPorcentajeExcedidoOVacios(numeroDeParciales);
                }
                break;
            case 12:
                String porcentajeParcial1_11 = et_porcentajeParcial1.getText().toString();
                String porcentajeParcial2_11 = et_porcentajeParcial2.getText().toString();
                String porcentajeParcial3_11 = et_porcentajeParcial3.getText().toString();
                String porcentajeParcial4_11 = et_porcentajeParcial4.getText().toString();
                String porcentajeParcial5_11 = et_porcentajeParcial5.getText().toString();
                String porcentajeParcial6_11 = et_porcentajeParcial6.getText().toString();
                String porcentajeParcial7_11 = et_porcentajeParcial7.getText().toString();
                String porcentajeParcial8_11 = et_porcentajeParcial8.getText().toString();
                String porcentajeParcial9_11 = et_porcentajeParcial9.getText().toString();
                String porcentajeParcial10_11 = et_porcentajeParcial10.getText().toString();
                String porcentajeParcial11_11 = et_porcentajeParcial11.getText().toString();
                String porcentajeParcial12_11 = et_porcentajeParcial12.getText().toString();
                if (porcentajeParcial1_11.equals("") && porcentajeParcial2_11.equals("")
                        && porcentajeParcial3_11.equals("") && porcentajeParcial4_11.equals("")
                        && porcentajeParcial5_11.equals("") && porcentajeParcial6_11.equals("")
                        && porcentajeParcial7_11.equals("") && porcentajeParcial8_11.equals("")
                        && porcentajeParcial9_11.equals("") && porcentajeParcial10_11.equals("")
                        && porcentajeParcial11_11.equals("") && porcentajeParcial12_11.equals("")) {
                    guardarCalificacionesPorcentajes();
                } else {
                    verificarPorcentajeExcedidoOVacios(numeroDeParciales);
                }
                break;
        }
    }
    /**
     * Hides the soft keyboard for the given activity; a throwaway View stands in when nothing has
     * focus so there is still a View to ask for a window token.
     */
    public static void hideKeyboard (Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View viewOnFocus = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (viewOnFocus == null) {
            viewOnFocus = new View(activity);
        }
        manager.hideSoftInputFromWindow(viewOnFocus.getWindowToken(), 0);
    }
    /**
     * Draws the results: resets the blocks, hides the keyboard, shows the result panel in place of
     * the instructions button, and then shows either the final average or one block per reachable
     * target.
     */
    private void guardarCalificacionesPorcentajes() {
        reiniciarObjetivos();
        // Esconder Teclado
        hideKeyboard(CalculadoraCalificacionNecesaria.this);
        tv_textCalificacionObjetivo.setVisibility(View.VISIBLE);
        ll_calificacionObjetivo.setVisibility(View.VISIBLE);
        btn_instrucciones.setVisibility(View.GONE);
        float calificacionAcumulada = calificacionAcumulada();
        String stringCalificacionAcumulada ;
        // A whole accumulated grade prints without decimals; otherwise it is rounded to two, so
        // 7.456 prints as 7.46.
        if (calificacionAcumulada%1 == 0) {
            stringCalificacionAcumulada = String.valueOf((int) calificacionAcumulada);
        } else {
            stringCalificacionAcumulada = String.valueOf(Math.round(calificacionAcumulada * 100.0) / 100.0F);
        }
        // When every row is filled nothing is left to compute, so the header shows the average and
        // the target heading is blanked. The other branch has at least one parcial missing, since
        // at most the total count of rows is ever inspected, which keeps calificacionRestante from
        // dividing by a zero count.
        if (spinner.getSelectedItemPosition() + 2 == numeroDeParcialesLlenados) {
            tv_textCalificacionObjetivo.setText("");
            tv_textNoEsPosible.setText(getString(R.string.promedio) + ": " + stringCalificacionAcumulada);
        } else {
            // The accumulated grade and target heading appear only while parciales remain.
            tv_calificacionAcumulada.setText(getString(R.string.calificacion_acumulada)+ ": " + stringCalificacionAcumulada);
            tv_calificacionAcumulada.setVisibility(View.VISIBLE);
            tv_textCalificacionObjetivo.setText(getString(R.string.calificacion_objetivo));
            float rangoMaxima = MisAjustes.getRangoMaxima(this);
            // Targets are tried in order, each later one only when the earlier one fits, meaning
            // its remaining need does not exceed the maximum grade. The header is hidden only when
            // all four fit.
            if (calificacionRestante(MisAjustes.getObjetivo1(this)) <= rangoMaxima) {
                mostrarLayoutObjetivo(MisAjustes.getObjetivo1(this), ll_objetivo1, tv_objetivo1,
                        ll_objetivo1Parcial2, tv_textObjetivo1Parcial2, tv_textObjetivo1Parcial3,
                        tv_calificacionObjetivo1Parcial2, tv_calificacionObjetivo1Parcial3,
                        tv_heteroObjetivo1Parcial2, tv_heteroObjetivo1Parcial3);
                if (calificacionRestante(MisAjustes.getObjetivo2(this)) <= rangoMaxima) {
                    mostrarLayoutObjetivo(MisAjustes.getObjetivo2(this), ll_objetivo2, tv_objetivo2,
                            ll_objetivo2Parcial2, tv_textObjetivo2Parcial2, tv_textObjetivo2Parcial3,
                            tv_calificacionObjetivo2Parcial2, tv_calificacionObjetivo2Parcial3,
                            tv_heteroObjetivo2Parcial2, tv_heteroObjetivo2Parcial3);
                    if (calificacionRestante(MisAjustes.getObjetivo3(this)) <= rangoMaxima) {
                        mostrarLayoutObjetivo(MisAjustes.getObjetivo3(this), ll_objetivo3, tv_objetivo3,
                                ll_objetivo3Parcial2, tv_textObjetivo3Parcial2, tv_textObjetivo3Parcial3,
                                tv_calificacionObjetivo3Parcial2, tv_calificacionObjetivo3Parcial3,
                                tv_heteroObjetivo3Parcial2, tv_heteroObjetivo3Parcial3);
                        if (calificacionRestante(MisAjustes.getObjetivo4(this)) <= rangoMaxima) {
                            mostrarLayoutObjetivo(MisAjustes.getObjetivo4(this), ll_objetivo4, tv_objetivo4,
                                    ll_objetivo4Parcial2, tv_textObjetivo4Parcial2, tv_textObjetivo4Parcial3,
                                    tv_calificacionObjetivo4Parcial2, tv_calificacionObjetivo4Parcial3,
                                    tv_heteroObjetivo4Parcial2, tv_heteroObjetivo4Parcial3);
                            tv_textNoEsPosible.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // When some but not all targets fit, the header says higher grades are impossible;
            // when even the first does not fit, it shows the target heading text. The header keeps
            // the visibility set above.
            if (ll_objetivo1.getVisibility() == View.VISIBLE && ll_objetivo4.getVisibility() == View.GONE) {
                tv_textNoEsPosible.setText(getString(R.string.calificacion_mayor_no_posible));
            } else if (ll_objetivo1.getVisibility() == View.GONE) {
                tv_textNoEsPosible.setText(getString(R.string.calificacion_objetivo));
            }
        }
    }
    private void setParams(TextView tv, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only top and bottom are converted from dp to pixels with the screen density; left and
        // right are used as pixels and callers pass 0 for both.
        float factor = CalculadoraCalificacionNecesaria.this.getResources().getDisplayMetrics().density;
        layoutParams.setMargins(left, (int) (top* factor), right, (int) (bottom*factor));
        tv.setLayoutParams(layoutParams);
    }
    /**
     * Fills one target block: the remaining need from calificacionRestante is adjusted by
     * numeroFinal and placed in the last cell, and the labels depend on how many parciales are
     * left. Example with maximum 10, three parciales, no weights, one grade of 7 and target 8:
     * accumulated 7/3, need (24 - 7) / 2 = 8.5, shown as 8.51.
     */
    private void mostrarLayoutObjetivo (float objetivo, LinearLayout ll_objetivo, TextView tv_objetivo,
                                        LinearLayout ll_objetivoParcialEste, TextView tv_textParcial2, TextView tv_textParcialEste,
                                        TextView mensajeParcial2, TextView mensajeParcialEste,
                                        TextView tv_hetero2, TextView tv_heteroEste) {
        // Hetero cells are emptied first so no value from an earlier calculation remains when UAEH
        // mode is off.
        tv_hetero2.setText("");
        tv_heteroEste.setText("");
        tv_objetivo.setText(enteroDecimal(objetivo));
        int caso = spinner.getSelectedItemPosition();
        int parcialActual = caso + 2;
        // Number of parciales still to come, for example 5 in total with 3 filled leaves 2.
        int parcialCalcular = parcialActual - numeroDeParcialesLlenados;
        float calificacionRestante = calificacionRestante(objetivo);
        // Blocks whose need exceeds the maximum grade stay hidden as set by reiniciarObjetivos.
        if (calificacionRestante <= MisAjustes.getRangoMaxima(this)) {
            float acumularTodo = numeroFinal(calificacionRestante, this);
            String valorParcialEste = enteroDecimal(acumularTodo);
            if (MisAjustes.modoUAEH(this)) {
                // The same hetero value fits both cells because every remaining parcial needs the
                // same grade.
                float heteroBasica = numeroFinal(heteroevaluacionNecesaria(acumularTodo), this);
                String valorHetero = enteroDecimal(heteroBasica);
                tv_hetero2.setText(valorHetero);
                tv_heteroEste.setText(valorHetero);
            }
            // One parcial left: only the last row shows, labelled with its number, and outside
            // UAEH mode the needed labels use the calculator title wording.
            if (parcialCalcular == 1) { // Solo ocultar parcial2, el otro parcial3 esta obligatorio siempre
                if(!MisAjustes.modoUAEH(this)) {
                    String necesitas = getString(R.string.title_calculatorNeed) + ":";
                    tv_textNecesarias1.setText(necesitas);
                    tv_textNecesarias2.setText(necesitas);
                    tv_textNecesarias3.setText(necesitas);
                    tv_textNecesarias4.setText(necesitas);
                }
                tv_textParcialEste.setText(Palabras.palabraSingularContiene(this) + " " + parcialActual);
                ll_objetivoParcialEste.setVisibility(View.GONE);
            } else if (parcialCalcular == 2) {
                if (!MisAjustes.modoUAEH(this)) {
                    String necesitas = getString(R.string.necesitas) + ":";
                    tv_textNecesarias1.setText(necesitas);
                    tv_textNecesarias2.setText(necesitas);
                    tv_textNecesarias3.setText(necesitas);
                    tv_textNecesarias4.setText(necesitas);
                }
                tv_textParcial2.setText(Palabras.palabraSingularContiene(this) + " " + (caso + 1));
                tv_textParcialEste.setText(Palabras.palabraSingularContiene(this) + " " + parcialActual);

                if(MisAjustes.modoUAEH(this)) {
                    float heteroBasica2 = numeroFinal(heteroevaluacionNecesaria(acumularTodo), this);
                    String valorHetero2 = enteroDecimal(heteroBasica2);
                    tv_hetero2.setText(valorHetero2);
                }
                mensajeParcial2.setText(valorParcialEste);
                ll_objetivoParcialEste.setVisibility(View.VISIBLE);
            } else {
                if (!MisAjustes.modoUAEH(this)) {
                    String necesitas = getString(R.string.necesitas) + ":";
                    tv_textNecesarias1.setText(necesitas);
                    tv_textNecesarias2.setText(necesitas);
                    tv_textNecesarias3.setText(necesitas);
                    tv_textNecesarias4.setText(necesitas);
                }
                tv_textParcialEste.setText(getString(R.string.en_restantes_p1) + Palabras.palabraPluralContiene(this).toLowerCase() +
                        getString(R.string.en_restantes_p2));
                ll_objetivoParcialEste.setVisibility(View.GONE);
            }
            // The last or remaining cell receives the adjusted need in every case before the block
            // becomes visible.
            mensajeParcialEste.setText(valorParcialEste);
            ll_objetivo.setVisibility(View.VISIBLE);
        }
    }
    // Si algún porcentaje está vacío el parseo falla y se muestra la alerta de porcentajes vacíos.
    private void verificarPorcentajeExcedidoOVacios (int numeroDeParciales) {
        // Reached only when at least one weight is filled. A total over 100 gives the exceeded
        // alert, while a parse failure from an empty or non-numeric weight gives the empty-weights
        // alert; both appear only for a button click.
        try {
            // verifica si el porcentaje esta excedido o no.
            if (!porcentajeExcedido(numeroDeParciales)) {
                guardarCalificacionesPorcentajes();
            } else {
                if (clickDesdeBoton) {
                    alertaNormal(getString(R.string.error), getString(R.string.suma_porcentajes_excedida));
                }
            }
        } catch (Exception e) {
            if (clickDesdeBoton) {
                alertaNormal(getString(R.string.error), getString(R.string.porcentajes_vacios));
            }
        }
    }
    // Porcentaje excedido solo verifica cuando el porcentaje excede el 100%. No verifica si existe porcentaje vacio.
    private boolean porcentajeExcedido (int numeroDeParciales) {
        // Sums the weights of the first numeroDeParciales rows; totals up to and including 100
        // pass, so 30 + 30 + 40 passes and 30 + 30 + 50 fails. An empty field throws from
        // parseFloat, which the caller turns into an alert.
        float suma = 0;
        for (int i = 1; i <= numeroDeParciales; i++) {
            if (i == 1) {
                float parcial = Float.parseFloat(et_porcentajeParcial1.getText().toString());
                suma = suma + parcial;
            } else if (i == 2) {
                float parcial = Float.parseFloat(et_porcentajeParcial2.getText().toString());
                suma = suma + parcial;
            } else if (i == 3) {
                float parcial = Float.parseFloat(et_porcentajeParcial3.getText().toString());
                suma = suma + parcial;
            } else if (i == 4) {
                float parcial = Float.parseFloat(et_porcentajeParcial4.getText().toString());
                suma = suma + parcial;
            } else if (i == 5) {
                float parcial = Float.parseFloat(et_porcentajeParcial5.getText().toString());
                suma = suma + parcial;
            } else if (i == 6) {
                float parcial = Float.parseFloat(et_porcentajeParcial6.getText().toString());
                suma = suma + parcial;
            } else if (i == 7) {
                float parcial = Float.parseFloat(et_porcentajeParcial7.getText().toString());
                suma = suma + parcial;
            } else if (i == 8) {
                float parcial = Float.parseFloat(et_porcentajeParcial8.getText().toString());
                suma = suma + parcial;
            } else if (i == 9) {
                float parcial = Float.parseFloat(et_porcentajeParcial9.getText().toString());
                suma = suma + parcial;
            } else if (i == 10) {
                float parcial = Float.parseFloat(et_porcentajeParcial10.getText().toString());
                suma = suma + parcial;
            } else if (i == 11) {
                float parcial = Float.parseFloat(et_porcentajeParcial11.getText().toString());
                suma = suma + parcial;
            } else if (i == 12) {
                float parcial = Float.parseFloat(et_porcentajeParcial12.getText().toString());
                suma = suma + parcial;
            }
        }
        return suma > 100;
    }
    // calificacionEnRango verifica si las calificaciones estan en rango. Lo mismo con porcentajeExcedido()
    private boolean calificacionEnRango (int numeroDeParcialesLlenados) {
        // Checks only the filled rows, with both range ends inclusive: with a range of 0 to 10, 10
        // passes and 10.5 fails. The first grade out of range returns false at once.
        float rangoMinimo = MisAjustes.getRangoMinima(this);
        float rangoMaximo = MisAjustes.getRangoMaxima(this);
        for (int i = 1; i <= numeroDeParcialesLlenados; i++) {
            if (i == 1) {
                float calificacion = Float.parseFloat(et_calificacionParcial1.getText().toString());
                if (calificacion < rangoMinimo || calificacion > rangoMaximo) return false;
            } else if (i == 2) {
                float calificacion = Float.parseFloat(et_calificacionParcial2.getText().toString());
                if (calificacion < rangoMinimo || calificacion > rangoMaximo) return false;
            } else if (i == 3) {
                float calificacion = Float.parseFloat(et_calificacionParcial3.getText().toString());
                if (calificacion < rangoMinimo || calificacion > rangoMaximo) return false;
            } else if (i == 4) {
                float calificacion = Float.parseFloat(et_calificacionParcial4.getText().toString());
                if (calificacion < rangoMinimo || calificacion > rangoMaximo) return false;
            } else if (i == 5) {
                float calificacion = Float.parseFloat(et_calificacionParcial5.getText().toString());
                if (calificacion < rangoMinimo || calificacion > rangoMaximo) return false;
            } else if (i == 6) {
                float calificacion = Float.parseFloat(et_calificacionParcial6.getText().toString());
                if (calificacion < rangoMinimo || calificacion > rangoMaximo) return false;
            } else if (i == 7) {
                float calificacion = Float.parseFloat(et_calificacionParcial7.getText().toString());
                if (calificacion < rangoMinimo || calificacion > rangoMaximo) return false;
            } else if (i == 8) {
                float calificacion = Float.parseFloat(et_calificacionParcial8.getText().toString());
                if (calificacion < rangoMinimo || calificacion > rangoMaximo) return false;
            } else if (i == 9) {
                float calificacion = Float.parseFloat(et_calificacionParcial9.getText().toString());
                if (calificacion < rangoMinimo || calificacion > rangoMaximo) return false;
            } else if (i == 10) {
                float calificacion = Float.parseFloat(et_calificacionParcial10.getText().toString());
                if (calificacion < rangoMinimo || calificacion > rangoMaximo) return false;
            } else if (i == 11) {
                float calificacion = Float.parseFloat(et_calificacionParcial11.getText().toString());
                if (calificacion < rangoMinimo || calificacion > rangoMaximo) return false;
            } else if (i == 12) {
                float calificacion = Float.parseFloat(et_calificacionParcial12.getText().toString());
                if (calificacion < rangoMinimo || calificacion > rangoMaximo) return false;
            }
        }
        return true;
    }
    // Cuenta la cantidad de caracteres, esto se usa para contar cuantos parciales estan llenados.
    public static int contarCaracteres(String str, String token) {
        // Counts matches by searching again one character after each hit; with the one-character
        // token used here that is the number of filled rows, so "1101" gives 3.
        int frequency = 0;
        int index = str.indexOf(token);
        while (index != -1) {
            frequency++;
            index = str.indexOf(token, index + 1);
        }
        return frequency;
    }
    // AlertaNormal
    private void alertaNormal (String titulo, String mensaje) {
        // Informational dialog whose button has an empty handler, so pressing it only closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titulo);
        builder.setMessage(mensaje);
        builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
        builder.create().show();
    }
    /**
     * Returns "1" for any non-empty text and "0" only for an empty field, building the pattern
     * sumarCalificaciones inspects.
     */
    private String calificacionVacia (final EditText calificación) {
        String data;
        if (calificación.getText().toString().equals("")) {
            data = "0";
        } else {
            data = "1";
        }
        return data;
    }
    // Si el texto cambia, oculta los resultados. Se usa muchas veces por lo que es mejor crear un método y simplificar código.
    // Tambíen se aplica a los editText de coevaluación y autoevaluación.
    private void editTextWatcher (final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the accumulated grade, the target heading and the result blocks, and
                // brings back the instructions button, so a result stays on screen only until an
                // input changes.
                tv_calificacionAcumulada.setVisibility(View.GONE);
                tv_textCalificacionObjetivo.setVisibility(View.GONE);
                ll_calificacionObjetivo.setVisibility(View.GONE);
                btn_instrucciones.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Position i means i + 2 parciales: rows above that count are hidden and emptied, then rows 3
     * up to the count are shown and relabelled; position 0 only hides, as two parciales need no
     * extra rows. Lowering the count discards data, for example going from 5 to 3 empties rows 4
     * and 5.
     */
    private void continuacionCambiarNumeroDeParciales (int i) {
        switch (i) {
            case 0:
                ocultarParciales(2);
                break;
            case 1:
                ocultarParciales(3);
                mostrarParciales(3);
                break;
            case 2:
                ocultarParciales(4);
                mostrarParciales(4);
                break;
            case 3:
                ocultarParciales(5);
                mostrarParciales(5);
                break;
            case 4:
                ocultarParciales(6);
                mostrarParciales(6);
                break;
            case 5:
                ocultarParciales(7);
                mostrarParciales(7);
                break;
            case 6:
                ocultarParciales(8);
                mostrarParciales(8);
                break;
            case 7:
                ocultarParciales(9);
                mostrarParciales(9);
                break;
            case 8:
                ocultarParciales(10);
                mostrarParciales(10);
                break;
            case 9:
                ocultarParciales(11);
                mostrarParciales(11);
                break;
            case 10:
                ocultarParciales(12);
                mostrarParciales(12);
                break;
        }
    }
    private void ocultarParciales (int caso) {
        // Walks down from 12 to just above the new count; since counts start at 2, rows 1 and 2
        // are not reached.
        for (int r = 12; r > caso ; r--) {
            if (r == 3) {
                ll_parcial3.setVisibility(View.GONE);
                et_calificacionParcial3.setText("");
                et_porcentajeParcial3.setText("");
            } else if (r == 4) {
                ll_parcial4.setVisibility(View.GONE);
                et_calificacionParcial4.setText("");
                et_porcentajeParcial4.setText("");
            } else if (r == 5) {
                ll_parcial5.setVisibility(View.GONE);
                et_calificacionParcial5.setText("");
                et_porcentajeParcial5.setText("");
            } else if (r == 6) {
                ll_parcial6.setVisibility(View.GONE);
                et_calificacionParcial6.setText("");
                et_porcentajeParcial6.setText("");
            } else if (r == 7) {
                ll_parcial7.setVisibility(View.GONE);
                et_calificacionParcial7.setText("");
                et_porcentajeParcial7.setText("");
            } else if (r == 8) {
                ll_parcial8.setVisibility(View.GONE);
                et_calificacionParcial8.setText("");
                et_porcentajeParcial8.setText("");
            } else if (r == 9) {
                ll_parcial9.setVisibility(View.GONE);
                et_calificacionParcial9.setText("");
                et_porcentajeParcial9.setText("");
            } else if (r == 10) {
                ll_parcial10.setVisibility(View.GONE);
                et_calificacionParcial10.setText("");
                et_porcentajeParcial10.setText("");
            } else if (r == 11) {
                ll_parcial11.setVisibility(View.GONE);
                et_calificacionParcial11.setText("");
                et_porcentajeParcial11.setText("");
            } else if (r == 12) {
                ll_parcial12.setVisibility(View.GONE);
                et_calificacionParcial12.setText("");
                et_porcentajeParcial12.setText("");
            }
        }
    }
    private void mostrarParciales (int caso) {
        // Relabels each shown row with the current singular word while making it visible; with
        // caso 2 the loop body does not run.
        for (int s = 3; s <= caso; s++) {
            if (s == 3) {
                tv_textParcial3.setText(Palabras.palabraSingularContiene(this) +" " + 3);
                ll_parcial3.setVisibility(View.VISIBLE);
            } else if (s == 4) {
                tv_textParcial4.setText(Palabras.palabraSingularContiene(this) +" " + 4);
                ll_parcial4.setVisibility(View.VISIBLE);
            } else if (s == 5) {
                tv_textParcial5.setText(Palabras.palabraSingularContiene(this) +" " + 5);
                ll_parcial5.setVisibility(View.VISIBLE);
            } else if (s == 6) {
                tv_textParcial6.setText(Palabras.palabraSingularContiene(this) +" " + 6);
                ll_parcial6.setVisibility(View.VISIBLE);
            } else if (s == 7) {
                tv_textParcial7.setText(Palabras.palabraSingularContiene(this) +" " + 7);
                ll_parcial7.setVisibility(View.VISIBLE);
            } else if (s == 8) {
                tv_textParcial8.setText(Palabras.palabraSingularContiene(this) +" " + 8);
                ll_parcial8.setVisibility(View.VISIBLE);
            } else if (s == 9) {
                tv_textParcial9.setText(Palabras.palabraSingularContiene(this) +" " + 9);
                ll_parcial9.setVisibility(View.VISIBLE);
            } else if (s == 10) {
                tv_textParcial10.setText(Palabras.palabraSingularContiene(this) +" " + 10);
                ll_parcial10.setVisibility(View.VISIBLE);
            } else if (s == 11) {
                tv_textParcial11.setText(Palabras.palabraSingularContiene(this) +" " + 11);
                ll_parcial11.setVisibility(View.VISIBLE);
            } else if (s == 12) {
                tv_textParcial12.setText(Palabras.palabraSingularContiene(this) +" " + 12);
                ll_parcial12.setVisibility(View.VISIBLE);
            }
        }
    }
    private float calificacionAcumulada() {
        // With nothing filled the accumulated grade is 0. Without weights (first weight field
        // empty) it is the sum of filled grades divided by the total count, not the filled count,
        // so grades 8 and 9 of three give 17 / 3 ≈ 5.67. With weights it is the weighted sum, so 8
        // and 9 at 30 % each give 5.1.
        if (numeroDeParcialesLlenados == 0) return 0;
        float calificacionEquivalente;
        float calificacionAcumulada = 0;
        float calificacionAcumuladaPorcentaje = 0;
        int parcialesALlenar = spinner.getSelectedItemPosition() + 2;
        String parcial1Porcentaje = et_porcentajeParcial1.getText().toString();

        // Parses only the filled prefix, which the consecutive-fill check guarantees are rows 1 to
        // N.
        for (int i = 1; i <= numeroDeParcialesLlenados; i++) {
            if (i == 1) {
                calificacionEquivalente = Float.parseFloat(et_calificacionParcial1.getText().toString());
            } else if (i == 2) {
                calificacionEquivalente = Float.parseFloat(et_calificacionParcial2.getText().toString());
            } else if (i == 3) {
                calificacionEquivalente = Float.parseFloat(et_calificacionParcial3.getText().toString());
            } else if (i == 4) {
                calificacionEquivalente = Float.parseFloat(et_calificacionParcial4.getText().toString());
            } else if (i == 5) {
                calificacionEquivalente = Float.parseFloat(et_calificacionParcial5.getText().toString());
            } else if (i==6) {
                calificacionEquivalente = Float.parseFloat(et_calificacionParcial6.getText().toString());
            } else if (i==7) {
                calificacionEquivalente = Float.parseFloat(et_calificacionParcial7.getText().toString());
            } else if (i==8) {
                calificacionEquivalente = Float.parseFloat(et_calificacionParcial8.getText().toString());
            } else if (i==9) {
                calificacionEquivalente = Float.parseFloat(et_calificacionParcial9.getText().toString());
            } else if (i==10) {
                calificacionEquivalente = Float.parseFloat(et_calificacionParcial10.getText().toString());
            } else if (i==11) {
                calificacionEquivalente = Float.parseFloat(et_calificacionParcial11.getText().toString());
            } else if (i==12) {
                calificacionEquivalente = Float.parseFloat(et_calificacionParcial12.getText().toString());
            }  else {
                continue;
            }
            calificacionAcumulada += calificacionEquivalente;
        }

        // Percentage mode is decided by the first weight field alone, as in calificacionRestante;
        // the grade sum above is computed in both modes but returned only in average mode.
        if (!parcial1Porcentaje.equals("")) { // En la siguiente sentencia la sumatoria de calificaciones y porcentajes.
            float calificacionEquivalenteProcentaje;
            for (int k = 1; k <= numeroDeParcialesLlenados; k++) {
                float calificacionPorciento;
                if (k == 1) {
                    calificacionEquivalenteProcentaje = Float.parseFloat(et_calificacionParcial1.getText().toString());
                    calificacionPorciento = Float.parseFloat(et_porcentajeParcial1.getText().toString()) / 100;
                } else if (k == 2) {
                    calificacionEquivalenteProcentaje = Float.parseFloat(et_calificacionParcial2.getText().toString());
                    calificacionPorciento = Float.parseFloat(et_porcentajeParcial2.getText().toString()) / 100;
                } else if (k == 3) {
                    calificacionEquivalenteProcentaje = Float.parseFloat(et_calificacionParcial3.getText().toString());
                    calificacionPorciento = Float.parseFloat(et_porcentajeParcial3.getText().toString()) / 100;
                } else if (k == 4) {
                    calificacionEquivalenteProcentaje = Float.parseFloat(et_calificacionParcial4.getText().toString());
                    calificacionPorciento = Float.parseFloat(et_porcentajeParcial4.getText().toString()) / 100;
                } else if (k == 5) {
                    calificacionEquivalenteProcentaje = Float.parseFloat(et_calificacionParcial5.getText().toString());
                    calificacionPorciento = Float.parseFloat(et_porcentajeParcial5.getText().toString()) / 100;
                } else if (k == 6) {
                    calificacionEquivalenteProcentaje = Float.parseFloat(et_calificacionParcial6.getText().toString());
                    calificacionPorciento = Float.parseFloat(et_porcentajeParcial6.getText().toString()) / 100;
                } else if (k == 7) {
                    calificacionEquivalenteProcentaje = Float.parseFloat(et_calificacionParcial7.getText().toString());
                    calificacionPorciento = Float.parseFloat(et_porcentajeParcial7.getText().toString()) / 100;
                } else if (k == 8) {
                    calificacionEquivalenteProcentaje = Float.parseFloat(et_calificacionParcial8.getText().toString());
                    calificacionPorciento = Float.parseFloat(et_porcentajeParcial8.getText().toString()) / 100;
                } else if (k == 9) {
                    calificacionEquivalenteProcentaje = Float.parseFloat(et_calificacionParcial9.getText().toString());
                    calificacionPorciento = Float.parseFloat(et_porcentajeParcial9.getText().toString()) / 100;
                } else if (k == 10) {
                    calificacionEquivalenteProcentaje = Float.parseFloat(et_calificacionParcial10.getText().toString());
                    calificacionPorciento = Float.parseFloat(et_porcentajeParcial10.getText().toString()) / 100;
                } else if (k==11) {
                    calificacionEquivalenteProcentaje = Float.parseFloat(et_calificacionParcial11.getText().toString());
                    calificacionPorciento = Float.parseFloat(et_porcentajeParcial11.getText().toString()) / 100;
                } else if (k == 12) {
                    calificacionEquivalenteProcentaje = Float.parseFloat(et_calificacionParcial12.getText().toString());
                    calificacionPorciento = Float.parseFloat(et_porcentajeParcial12.getText().toString()) / 100;
                } else {
                    continue;
                }
                calificacionAcumuladaPorcentaje += calificacionEquivalenteProcentaje * calificacionPorciento;
            }
        }
        if (parcial1Porcentaje.equals("")) {
            return calificacionAcumulada / parcialesALlenar; // sin porcentaje, se divide entre el numero de parciales
        } else {
            return calificacionAcumuladaPorcentaje; // con porcentaje
        }
    }
    // Número de calificaciones que faltan por llenar.
    private int numeroDeCalificacionesFaltantes () {
        // Parciales still without a grade, for example 4 in total with 1 filled leaves 3.
        return spinner.getSelectedItemPosition() + 2 - numeroDeParcialesLlenados;
    }
    // Calificación necesaria en los parciales restantes para alcanzar el objetivo.
    private float calificacionRestante (float calificacionNecesaria) {
        // Average mode spreads the shortfall between target and accumulated grade over the missing
        // parciales: target 8, three parciales, accumulated 7/3 gives (24 - 7) / 2 = 8.5.
        // Percentage mode divides the missing weighted points by the remaining weight: target 8,
        // weighted sum 4, remaining weight 50 gives (8 - 4) / 0.5 = 8. Callers treat a result
        // above the maximum grade as an unreachable target.
        int parcialesAFinal = spinner.getSelectedItemPosition() + 2;
        String primeraPorcentaje = et_porcentajeParcial1.getText().toString();

        // casoA: No hay porcentaje; es el promedio.
        if (primeraPorcentaje.equals("")) {
            float sumar = parcialesAFinal;     // Se va usar de multiplicador.
            float calificacionRestanteA = (calificacionNecesaria*sumar) - (calificacionAcumulada()*sumar);
            return calificacionRestanteA / numeroDeCalificacionesFaltantes();
            // casoB: Hay porcentaje; Se divide por el porcentaje restante sobre 100.
        } else {
            float sumaAcumulada = calificacionAcumulada();
            float calificacionRestanteB = calificacionNecesaria - sumaAcumulada;
            float porcentajeRestante = porcentajeRestante();
            return calificacionRestanteB / (porcentajeRestante / 100);
        }
    }
    private float porcentajeRestante () {
        // Adds the weights of the rows after the filled prefix up to the total, so four rows of 25
        // with two filled gives 50. Every row in that span must parse; the percentage path
        // validated all of them before results were drawn.
        float cantidadPorcentajes = 0;
        int selectedItemPosition = spinner.getSelectedItemPosition();
        int parcialesAFinal = selectedItemPosition + 2;

        for (int i = numeroDeParcialesLlenados + 1; i <= parcialesAFinal; i++) {
            if (i == 1) {
                float parcial = Float.parseFloat(et_porcentajeParcial1.getText().toString());
                cantidadPorcentajes = cantidadPorcentajes + parcial;
            } else if (i == 2) {
                float parcial = Float.parseFloat(et_porcentajeParcial2.getText().toString());
                cantidadPorcentajes = cantidadPorcentajes + parcial;
            } else if (i == 3) {
                float parcial = Float.parseFloat(et_porcentajeParcial3.getText().toString());
                cantidadPorcentajes = cantidadPorcentajes + parcial;
            } else if (i == 4) {
                float parcial = Float.parseFloat(et_porcentajeParcial4.getText().toString());
                cantidadPorcentajes = cantidadPorcentajes + parcial;
            } else if (i == 5) {
                float parcial = Float.parseFloat(et_porcentajeParcial5.getText().toString());
                cantidadPorcentajes = cantidadPorcentajes + parcial;
            } else if (i == 6) {
                float parcial = Float.parseFloat(et_porcentajeParcial6.getText().toString());
                cantidadPorcentajes = cantidadPorcentajes + parcial;
            } else if (i == 7) {
                float parcial = Float.parseFloat(et_porcentajeParcial7.getText().toString());
                cantidadPorcentajes = cantidadPorcentajes + parcial;
            } else if (i == 8) {
                float parcial = Float.parseFloat(et_porcentajeParcial8.getText().toString());
                cantidadPorcentajes = cantidadPorcentajes + parcial;
            } else if (i == 9) {
                float parcial = Float.parseFloat(et_porcentajeParcial9.getText().toString());
                cantidadPorcentajes = cantidadPorcentajes + parcial;
            } else if (i == 10) {
                float parcial = Float.parseFloat(et_porcentajeParcial10.getText().toString());
                cantidadPorcentajes = cantidadPorcentajes + parcial;
            } else if (i == 11) {
                float parcial = Float.parseFloat(et_porcentajeParcial11.getText().toString());
                cantidadPorcentajes = cantidadPorcentajes + parcial;
            } else if (i == 12) {
                float parcial = Float.parseFloat(et_porcentajeParcial12.getText().toString());
                cantidadPorcentajes = cantidadPorcentajes + parcial;
            }
        }
        return cantidadPorcentajes;
    }
    private float numeroFinal(float numeroNecesario, Context context) {
        // Rounds to hundredths, lifts anything below the minimum up to it, and adds one hundredth
        // when the value is below the maximum and some parcial is filled, then rounds again.
        // Examples with range 0 to 10: 8.5 becomes 8.51, -1.2 becomes 0 and 10 stays 10; with
        // nothing filled 8.5 stays 8.5.
        float numeroNecesarioRedondeado = Math.round(numeroNecesario * 100.0) / 100.0F;
        if (numeroNecesarioRedondeado < MisAjustes.getRangoMinima(context)){
        numeroNecesarioRedondeado = MisAjustes.getRangoMinima(context);
        } else if (numeroNecesarioRedondeado < MisAjustes.getRangoMaxima(context) && numeroDeParcialesLlenados != 0) {
            numeroNecesarioRedondeado += .01;
        }
        float nuevoNumeroNecesario = Math.round(numeroNecesarioRedondeado * 100.0) / 100.0F;
        return nuevoNumeroNecesario;
    }

    /**
     * Formats a grade for display: whole values lose their decimals, so 8.0 gives "8", and others
     * are rounded to two places in double arithmetic, so 8.456 gives "8.46" and 8.5 gives "8.5".
     */
    public static String enteroDecimal(float data) {
        if (data % 1 == 0) {
            return String.valueOf((int) data);
        } else {
            double round = Math.round(data * 100.0) / 100.0;
            return String.valueOf(round);
        }
    }

    private void opcionesCalificacionObjetivo (View v, boolean facil, String textoAlternativoP2, String textoAlternativo2,
                                               String textoAlternativoP3, String textoAlternativo3) {
        // Items are added only when they apply, under fixed ids the click listener branches on: 0
        // defines the target (only with a subject loaded), 1 opens the easier split, and 2 to 5
        // carry the needed grades copied from visible cells.
        PopupMenu popupMenu = new PopupMenu(CalculadoraCalificacionNecesaria.this, v);
        if (llAsignaturas.getVisibility() == View.VISIBLE) {
            popupMenu.getMenu().add(Menu.NONE, 0, 0, getString(R.string.definir_objetivo));
        }
        if (facil) {
            popupMenu.getMenu().add(Menu.NONE, 1, 1, Palabras.palabraSingularContiene(CalculadoraCalificacionNecesaria.this)
                    + getString(R.string.mas_facil));
        }
        if (textoAlternativoP2 != null) {
            popupMenu.getMenu().add(Menu.NONE, 2, 2, textoAlternativoP2);
        }
        if (textoAlternativo2 != null) {
            popupMenu.getMenu().add(Menu.NONE, 3, 3, textoAlternativo2);
        }
        if (textoAlternativoP3 != null) {
            popupMenu.getMenu().add(Menu.NONE, 4, 4, textoAlternativoP3);
        }
        if (textoAlternativo3 != null) {
            popupMenu.getMenu().add(Menu.NONE, 5, 5, textoAlternativo3);
        }
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0:
                        // Stores the tapped block's target number for the selected subject and
                        // highlights it; seleccionarObjetivoGuardado reads the same value after
                        // each calculation.
                        if (v.getId() == (ll_objetivo1.getId())) {
                            long id_asignatura = asignaturasList.get(spinnerAsignatura.getSelectedItemPosition()).getId_asignatura();
                            appDataBase.asignaturaDao().actualizarObjetivo(1, id_asignatura);
                            seleccionarObjetivo1();
                        } else if (v.getId() == (ll_objetivo2.getId())) {
                            long id_asignatura = asignaturasList.get(spinnerAsignatura.getSelectedItemPosition()).getId_asignatura();
                            appDataBase.asignaturaDao().actualizarObjetivo(2, id_asignatura);
                            seleccionarObjetivo2();
                        } else if (v.getId() == (ll_objetivo3.getId())) {
                            long id_asignatura = asignaturasList.get(spinnerAsignatura.getSelectedItemPosition()).getId_asignatura();
                            appDataBase.asignaturaDao().actualizarObjetivo(3, id_asignatura);
                            seleccionarObjetivo3();
                        } else {
                            long id_asignatura = asignaturasList.get(spinnerAsignatura.getSelectedItemPosition()).getId_asignatura();
                            appDataBase.asignaturaDao().actualizarObjetivo(4, id_asignatura);
                            seleccionarObjetivo4();
                        }
                        return true;
                    case 1:
                        // Keeps only the tapped target's block, then opens the seek bar with its
                        // maximum from rangoI and progress at half, where both parciales equal the
                        // plain remaining need. Setting the progress fires the seek bar listener,
                        // which fills the cells for the target in objetivo.
                        if (v.getId() == (ll_objetivo1.getId())) {
                            ll_objetivo2.setVisibility(View.GONE);
                            ll_objetivo3.setVisibility(View.GONE);
                            ll_objetivo4.setVisibility(View.GONE);
                        } else if (v.getId() == (ll_objetivo2.getId())) {
                            ll_objetivo1.setVisibility(View.GONE);
                            ll_objetivo3.setVisibility(View.GONE);
                            ll_objetivo4.setVisibility(View.GONE);
                        } else if (v.getId() == (ll_objetivo3.getId())) {
                            ll_objetivo1.setVisibility(View.GONE);
                            ll_objetivo2.setVisibility(View.GONE);
                            ll_objetivo4.setVisibility(View.GONE);
                        } else if (v.getId() == (ll_objetivo4.getId())) {
                            ll_objetivo1.setVisibility(View.GONE);
                            ll_objetivo2.setVisibility(View.GONE);
                            ll_objetivo3.setVisibility(View.GONE);
                        }
                        sb_calificacionFacil.setMax(rangoI(obtenerObjetivo(), CalculadoraCalificacionNecesaria.this));
                        sb_calificacionFacil.setProgress(rangoI(obtenerObjetivo(), CalculadoraCalificacionNecesaria.this)/2);
                        int selectedItemPosition = spinner.getSelectedItemPosition();
                        // The two seek bar captions are numbered position + 1 and position + 2,
                        // the second-to-last and last parciales.
                        tv_txtParcial2.setText(Palabras.palabraSingularContiene(CalculadoraCalificacionNecesaria.this) + " "
                                + (selectedItemPosition + 1));

                        tv_txtParcial3.setText(Palabras.palabraSingularContiene(CalculadoraCalificacionNecesaria.this) + " "
                                + (selectedItemPosition + 2));
                        tv_textNoEsPosible.setText(Palabras.palabraSingularContiene(CalculadoraCalificacionNecesaria.this) +
                                getString(R.string.mas_facil));
                        // The bottom margin shrinks to 5 dp here; reiniciarObjetivos restores 15
                        // dp on the next calculation.
                        setParams(tv_textNoEsPosible, 0, 15, 0, 5);
                        ll_calificacionFacil.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // Opens CalculadoraPromedio with the needed second-to-last grade as text;
                        // with a subject loaded it also passes the id of the first parcial without
                        // a grade and the type "par".
                        Intent promedioIntent2 = new Intent(CalculadoraCalificacionNecesaria.this, CalculadoraPromedio.class);
                        if (llAsignaturas.getVisibility() == View.VISIBLE) {
                            promedioIntent2.putExtra("id", proximoParcialId());
                            promedioIntent2.putExtra("tipo", "par");
                        }
                        promedioIntent2.putExtra("calificacionNecesaria",  textoAlternativoP2);
                        startActivity(promedioIntent2);
                        break;
                    case 3:
                        Intent promedioIntent3 = new Intent(CalculadoraCalificacionNecesaria.this, CalculadoraPromedio.class);
                        // For the hetero value the id passed is that parcial's hetero category
                        // with type "cat"; tieneHetero is checked first so heteroId finds a match.
                        if (llAsignaturas.getVisibility() == View.VISIBLE && tieneHetero(proximoParcialId())) {
                            promedioIntent3.putExtra("id", heteroId(proximoParcialId()));
                            promedioIntent3.putExtra("tipo", "cat");
                        }
                        promedioIntent3.putExtra("calificacionNecesaria",  textoAlternativo2);
                        startActivity(promedioIntent3);
                        break;
                    case 4:
                        Intent promedioIntent4 = new Intent(CalculadoraCalificacionNecesaria.this, CalculadoraPromedio.class);
                        if (llAsignaturas.getVisibility() == View.VISIBLE) {
                            // Same as the second-to-last case but for the last parcial, identified
                            // by ultimoParcialId.
                            promedioIntent4.putExtra("id", ultimoParcialId());
                            promedioIntent4.putExtra("tipo", "par");
                        }
                        promedioIntent4.putExtra("calificacionNecesaria",  textoAlternativoP3);
                        startActivity(promedioIntent4);
                        break;
                    case 5:
                        Intent promedioIntent5 = new Intent(CalculadoraCalificacionNecesaria.this, CalculadoraPromedio.class);
                        if (llAsignaturas.getVisibility() == View.VISIBLE && tieneHetero(ultimoParcialId())) {
                            promedioIntent5.putExtra("id", heteroId(ultimoParcialId()));
                            promedioIntent5.putExtra("tipo", "cat");
                        }
                        promedioIntent5.putExtra("calificacionNecesaria",  textoAlternativo3);
                        startActivity(promedioIntent5);
                        break;
                    default:
                        // Unknown ids report the click as not handled.
                        return false;
                }
                return true;
            }
        });
    }
    /**
     * Returns the id of the first category of the parcial whose lowercase name contains "hetero";
     * callers confirm with tieneHetero first that such a category exists.
     */
    private long heteroId (long parcial) {
        Long categoria = null;
        List<CategoriaCal> categoriaCalList = appDataBase.categoriaCalDao().cargarCategoriasDeParcial(parcial);
        for (int j = 0; j < categoriaCalList.size(); j++) {
            String nombre = categoriaCalList.get(j).getNombre().toLowerCase();
            if (nombre.contains("hetero")) {
                categoria = categoriaCalList.get(j).getId_categoria_cal();
                break;
            }
        }
        return categoria;
    }
    // Indica si el parcial tiene alguna categoría cuyo nombre contiene "hetero".
    private boolean tieneHetero (long parcial) {
        for (CategoriaCal categoriaCal : appDataBase.categoriaCalDao().cargarCategoriasDeParcial(parcial)) {
            if (categoriaCal.getNombre().toLowerCase().contains("hetero")) return true;
        }
        return false;
    }
    /**
     * Walks the selected subject's parciales in list order and stops at the first whose grade is
     * null, returning its id; if all have grades, the last one's id is returned. The list holds at
     * least one parcial at load time, because subjects without parciales were dropped from
     * asignaturasList in onCreate.
     */
    private long proximoParcialId () {
        List<Parcial> parcialList = appDataBase.parcialDao().cargarParciales(
                asignaturasList.get(spinnerAsignatura.getSelectedItemPosition()).getId_asignatura());
        Long firstParcialId = null;
        for (int j = 0; j < parcialList.size(); j++) {
            firstParcialId = parcialList.get(j).getId_parcial();
            if (parcialList.get(j).getCalificacion() == null) break;
        }
        return firstParcialId;
    }
    /**
     * Id of the final entry in the order returned by cargarParciales for the selected subject.
     */
    private long ultimoParcialId () {
        List<Parcial> parcialList = appDataBase.parcialDao().cargarParciales(
                asignaturasList.get(spinnerAsignatura.getSelectedItemPosition()).getId_asignatura());
        return parcialList.get(parcialList.size() - 1).getId_parcial();
    }
    /**
     * Grays all four target blocks, used when no saved target can be highlighted.
     */
    private void deseleccionarTodo() {
        deseleccionar(
                tv_textUAEHNecesitas1, tv_textNecesarias1, tv_textUAEHHetero1, tv_textObjetivo1Parcial2,
                tv_calificacionObjetivo1Parcial2, tv_heteroObjetivo1Parcial2, tv_textObjetivo1Parcial3,
                tv_calificacionObjetivo1Parcial3, tv_heteroObjetivo1Parcial3
        );
        deseleccionar(
                tv_textUAEHNecesitas2, tv_textNecesarias2, tv_textUAEHHetero2, tv_textObjetivo2Parcial2,
                tv_calificacionObjetivo2Parcial2, tv_heteroObjetivo2Parcial2, tv_textObjetivo2Parcial3,
                tv_calificacionObjetivo2Parcial3, tv_heteroObjetivo2Parcial3
        );
        deseleccionar(
                tv_textUAEHNecesitas3, tv_textNecesarias3, tv_textUAEHHetero3, tv_textObjetivo3Parcial2,
                tv_calificacionObjetivo3Parcial2, tv_heteroObjetivo3Parcial2, tv_textObjetivo3Parcial3,
                tv_calificacionObjetivo3Parcial3, tv_heteroObjetivo3Parcial3
        );
        deseleccionar(
                tv_textUAEHNecesitas4, tv_textNecesarias4, tv_textUAEHHetero4, tv_textObjetivo4Parcial2,
                tv_calificacionObjetivo4Parcial2, tv_heteroObjetivo4Parcial2, tv_textObjetivo4Parcial3,
                tv_calificacionObjetivo4Parcial3, tv_heteroObjetivo4Parcial3
        );
    }
    /**
     * Colors the first block with its target color resource and grays the other three; the next
     * three methods do the same for blocks 2, 3 and 4.
     */
    private void seleccionarObjetivo1() {
        int objetivo = ContextCompat.getColor(this, R.color.objetivo1);
        seleccionar(objetivo, tv_textUAEHNecesitas1, tv_textNecesarias1, tv_textUAEHHetero1, tv_textObjetivo1Parcial2,
                tv_calificacionObjetivo1Parcial2, tv_heteroObjetivo1Parcial2, tv_textObjetivo1Parcial3,
                tv_calificacionObjetivo1Parcial3, tv_heteroObjetivo1Parcial3);
        deseleccionar(
                tv_textUAEHNecesitas2, tv_textNecesarias2, tv_textUAEHHetero2, tv_textObjetivo2Parcial2,
                tv_calificacionObjetivo2Parcial2, tv_heteroObjetivo2Parcial2, tv_textObjetivo2Parcial3,
                tv_calificacionObjetivo2Parcial3, tv_heteroObjetivo2Parcial3
        );
        deseleccionar(
                tv_textUAEHNecesitas3, tv_textNecesarias3, tv_textUAEHHetero3, tv_textObjetivo3Parcial2,
                tv_calificacionObjetivo3Parcial2, tv_heteroObjetivo3Parcial2, tv_textObjetivo3Parcial3,
                tv_calificacionObjetivo3Parcial3, tv_heteroObjetivo3Parcial3
        );
        deseleccionar(
                tv_textUAEHNecesitas4, tv_textNecesarias4, tv_textUAEHHetero4, tv_textObjetivo4Parcial2,
                tv_calificacionObjetivo4Parcial2, tv_heteroObjetivo4Parcial2, tv_textObjetivo4Parcial3,
                tv_calificacionObjetivo4Parcial3, tv_heteroObjetivo4Parcial3
        );
    }
    private void seleccionarObjetivo2() {
        int objetivo = ContextCompat.getColor(this, R.color.objetivo2);
        deseleccionar(
                tv_textUAEHNecesitas1, tv_textNecesarias1, tv_textUAEHHetero1, tv_textObjetivo1Parcial2,
                tv_calificacionObjetivo1Parcial2, tv_heteroObjetivo1Parcial2, tv_textObjetivo1Parcial3,
                tv_calificacionObjetivo1Parcial3, tv_heteroObjetivo1Parcial3
        );
        seleccionar(objetivo, tv_textUAEHNecesitas2, tv_textNecesarias2, tv_textUAEHHetero2, tv_textObjetivo2Parcial2,
                tv_calificacionObjetivo2Parcial2, tv_heteroObjetivo2Parcial2, tv_textObjetivo2Parcial3,
                tv_calificacionObjetivo2Parcial3, tv_heteroObjetivo2Parcial3
        );
        deseleccionar(
                tv_textUAEHNecesitas3, tv_textNecesarias3, tv_textUAEHHetero3, tv_textObjetivo3Parcial2,
                tv_calificacionObjetivo3Parcial2, tv_heteroObjetivo3Parcial2, tv_textObjetivo3Parcial3,
                tv_calificacionObjetivo3Parcial3, tv_heteroObjetivo3Parcial3
        );
        deseleccionar(
                tv_textUAEHNecesitas4, tv_textNecesarias4, tv_textUAEHHetero4, tv_textObjetivo4Parcial2,
                tv_calificacionObjetivo4Parcial2, tv_heteroObjetivo4Parcial2, tv_textObjetivo4Parcial3,
                tv_calificacionObjetivo4Parcial3, tv_heteroObjetivo4Parcial3
        );
    }
    private void seleccionarObjetivo3() {
        int objetivo = ContextCompat.getColor(this, R.color.objetivo3);
        deseleccionar(
                tv_textUAEHNecesitas1, tv_textNecesarias1, tv_textUAEHHetero1, tv_textObjetivo1Parcial2,
                tv_calificacionObjetivo1Parcial2, tv_heteroObjetivo1Parcial2, tv_textObjetivo1Parcial3,
                tv_calificacionObjetivo1Parcial3, tv_heteroObjetivo1Parcial3
        );
        deseleccionar(
                tv_textUAEHNecesitas2, tv_textNecesarias2, tv_textUAEHHetero2, tv_textObjetivo2Parcial2,
                tv_calificacionObjetivo2Parcial2, tv_heteroObjetivo2Parcial2, tv_textObjetivo2Parcial3,
                tv_calificacionObjetivo2Parcial3, tv_heteroObjetivo2Parcial3
        );
        seleccionar(objetivo, tv_textUAEHNecesitas3, tv_textNecesarias3, tv_textUAEHHetero3, tv_textObjetivo3Parcial2,
                tv_calificacionObjetivo3Parcial2, tv_heteroObjetivo3Parcial2, tv_textObjetivo3Parcial3,
                tv_calificacionObjetivo3Parcial3, tv_heteroObjetivo3Parcial3
        );
        deseleccionar(
                tv_textUAEHNecesitas4, tv_textNecesarias4, tv_textUAEHHetero4, tv_textObjetivo4Parcial2,
                tv_calificacionObjetivo4Parcial2, tv_heteroObjetivo4Parcial2, tv_textObjetivo4Parcial3,
                tv_calificacionObjetivo4Parcial3, tv_heteroObjetivo4Parcial3
        );
    }
    private void seleccionarObjetivo4() {
        int objetivo = ContextCompat.getColor(this, R.color.objetivo4);
        deseleccionar(
                tv_textUAEHNecesitas1, tv_textNecesarias1, tv_textUAEHHetero1, tv_textObjetivo1Parcial2,
                tv_calificacionObjetivo1Parcial2, tv_heteroObjetivo1Parcial2, tv_textObjetivo1Parcial3,
                tv_calificacionObjetivo1Parcial3, tv_heteroObjetivo1Parcial3
        );
        deseleccionar(
                tv_textUAEHNecesitas2, tv_textNecesarias2, tv_textUAEHHetero2, tv_textObjetivo2Parcial2,
                tv_calificacionObjetivo2Parcial2, tv_heteroObjetivo2Parcial2, tv_textObjetivo2Parcial3,
                tv_calificacionObjetivo2Parcial3, tv_heteroObjetivo2Parcial3
        );
        deseleccionar(
                tv_textUAEHNecesitas3, tv_textNecesarias3, tv_textUAEHHetero3, tv_textObjetivo3Parcial2,
                tv_calificacionObjetivo3Parcial2, tv_heteroObjetivo3Parcial2, tv_textObjetivo3Parcial3,
                tv_calificacionObjetivo3Parcial3, tv_heteroObjetivo3Parcial3
        );
        seleccionar(objetivo, tv_textUAEHNecesitas4, tv_textNecesarias4, tv_textUAEHHetero4, tv_textObjetivo4Parcial2,
                tv_calificacionObjetivo4Parcial2, tv_heteroObjetivo4Parcial2, tv_textObjetivo4Parcial3,
                tv_calificacionObjetivo4Parcial3, tv_heteroObjetivo4Parcial3
        );
    }
    /**
     * Sets all nine cells of one block to the gray parsed on each call.
     */
    private void deseleccionar (TextView necesitas1, TextView necesitas2, TextView textUAEHHetero, TextView textObjetivoP2,
                                TextView calificacionObjetivoP2, TextView heteroObjetivo2, TextView textObjetivoP3,
                                TextView calificacionObjetivoP3, TextView heteroObjetivo3) {
        int gris = Color.parseColor("#808080");
        necesitas1.setTextColor(gris);
        necesitas2.setTextColor(gris);
        textUAEHHetero.setTextColor(gris);
        textObjetivoP2.setTextColor(gris);
        calificacionObjetivoP2.setTextColor(gris);
        heteroObjetivo2.setTextColor(gris);
        textObjetivoP3.setTextColor(gris);
        calificacionObjetivoP3.setTextColor(gris);
        heteroObjetivo3.setTextColor(gris);
    }
    /**
     * Sets all nine cells of one block to the color int resolved from the target's color resource.
     */
    private void seleccionar (int objetivo, TextView necesitas1, TextView necesitas2, TextView textUAEHHetero, TextView textObjetivoP2,
                              TextView calificacionObjetivoP2, TextView heteroObjetivo2, TextView textObjetivoP3,
                              TextView calificacionObjetivoP3, TextView heteroObjetivo3) {
        necesitas1.setTextColor(objetivo);
        necesitas2.setTextColor(objetivo);
        textUAEHHetero.setTextColor(objetivo);
        textObjetivoP2.setTextColor(objetivo);
        calificacionObjetivoP2.setTextColor(objetivo);
        heteroObjetivo2.setTextColor(objetivo);
        textObjetivoP3.setTextColor(objetivo);
        calificacionObjetivoP3.setTextColor(objetivo);
        heteroObjetivo3.setTextColor(objetivo);
    }

    /**
     * Launcher for the settings screen, registered in onCreate; the neutral buttons of both
     * out-of-range dialogs start it.
     */
    ActivityResultLauncher<Intent> resultConfiguracionCambios;
}
