/*
 * Computes a grade average over two to ten rows, each holding a name, an optional percentage
 * weight and a grade slider in steps of 0.01. A spinner sets how many rows are visible, and every
 * slider move, percentage edit or typed grade calls realizarCalculo. That method takes a plain
 * mean when all visible percentages are empty, a weighted sum when all are filled, and otherwise
 * shows "-" and highlights the empty fields. The result is colored against an optional target
 * grade. When the intent carries "tipo" and "id", rows are first filled from the Room database.
 */
package com.selletia.cumefa;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Subcategoria;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.na.Teclado;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are handled as ten parallel sets of fields numbered 1 to 10. Only rows 1 through
 * ponderacionSeleccionada take part in calculation, coloring and emptiness checks. Rows above that
 * count are hidden and reset by the limpiarN methods. Every loop in this class reads
 * ponderacionSeleccionada, so it must change only after the rows have been hidden or shown.
 */
public class CalculadoraPromedio extends AppCompatActivity {

    /**
     * Spinner position p selects p + 2 visible rows, so its nine positions map to two through ten
     * rows.
     */
    private Spinner s_ponderaciones;
    /**
     * Only rows 3 to 10 have containers because rows 1 and 2 are never hidden: limpiar and
     * mostrarPonderaciones only act on rows above two.
     */
    private LinearLayout ll_ponderacion3, ll_ponderacion4, ll_ponderacion5, ll_ponderacion6,
            ll_ponderacion7, ll_ponderacion8, ll_ponderacion9, ll_ponderacion10;
    /**
     * Per row, both the word label (tv_calificacion_palabraN) and the value label
     * (tv_calificacionN) open the manual grade dialog. tv_porcentajeN is recolored to flag a
     * missing percentage. tv_calificacion_calculada shows the result or "-", and its background is
     * stroked through rectangulo_calificacion.
     */
    TextView tv_calificacion_palabra1, tv_calificacion_palabra2, tv_calificacion_palabra3,
            tv_calificacion_palabra4, tv_calificacion_palabra5, tv_calificacion_palabra6,
            tv_calificacion_palabra7, tv_calificacion_palabra8, tv_calificacion_palabra9,
            tv_calificacion_palabra10, tv_ponderacion1, tv_ponderacion2, tv_ponderacion3,
            tv_ponderacion4, tv_ponderacion5, tv_ponderacion6, tv_ponderacion7, tv_ponderacion8,
            tv_ponderacion9, tv_ponderacion10, tv_porcentaje1, tv_porcentaje2, tv_porcentaje3,
            tv_porcentaje4, tv_porcentaje5, tv_porcentaje6, tv_porcentaje7, tv_porcentaje8,
            tv_porcentaje9, tv_porcentaje10, tv_calificacion1, tv_calificacion2, tv_calificacion3,
            tv_calificacion4, tv_calificacion5, tv_calificacion6, tv_calificacion7, tv_calificacion8,
            tv_calificacion9, tv_calificacion10, tv_calificacion_calculada, tv_instrucciones;
    Toolbar toolbar;
    /**
     * An empty percentage field means the row has no weight. Filled text is parsed with
     * Float.parseFloat and divided by 100, so "40" becomes 0.4. et_calificacion_necesaria holds
     * the target grade used only for coloring the result.
     */
    private EditText et_ponderacion1, et_ponderacion2, et_ponderacion3, et_ponderacion4,
            et_ponderacion5, et_ponderacion6, et_ponderacion7, et_ponderacion8, et_ponderacion9,
            et_ponderacion10, et_calificacion_necesaria;
    /**
     * Each slider stores the grade times 100, so a progress of 850 is shown and computed as 8.5.
     */
    private SeekBar sb_calificacion1, sb_calificacion2, sb_calificacion3, sb_calificacion4,
            sb_calificacion5, sb_calificacion6, sb_calificacion7, sb_calificacion8, sb_calificacion9,
            sb_calificacion10;
    /**
     * ponderacionSeleccionada is the current visible row count and starts at 2, matching spinner
     * position 0. nuevaPonderacion holds the requested count only while a spinner change runs,
     * where limpiar and mostrarPonderaciones compare it against the old count.
     */
    private int ponderacionSeleccionada = 2, nuevaPonderacion;
    /**
     * Cached by vincularFigura and shared by every method that sets the result border, so it must
     * be set before the first recalculation.
     */
    private GradientDrawable rectangulo_calificacion;
    /**
     * The porcentajeVacioN flags are rewritten by verificarVacios only for visible rows; flags of
     * hidden rows may be stale but are never read. limpiando is true only while
     * reiniciarPonderacion clears a percentage field, so the watcher skips recalculating on that
     * programmatic edit.
     */
    private boolean porcentajeVacio1 = false, porcentajeVacio2 = false, porcentajeVacio3 = false,
            porcentajeVacio4 = false, porcentajeVacio5 = false, porcentajeVacio6 = false,
            porcentajeVacio7 = false, porcentajeVacio8 = false, porcentajeVacio9 = false,
            porcentajeVacio10 = false , limpiando = false;
    /**
     * Built only when the intent carries a "tipo" extra; otherwise it stays null and nothing here
     * reads it.
     */
    AppDataBase appDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculadora_promedio);
        toolbar = findViewById(R.id.toolbar);
        s_ponderaciones = findViewById(R.id.s_ponderaciones);
        ll_ponderacion3 = findViewById(R.id.ll_ponderacion3);
        ll_ponderacion4 = findViewById(R.id.ll_ponderacion4);
        ll_ponderacion5 = findViewById(R.id.ll_ponderacion5);
        ll_ponderacion6 = findViewById(R.id.ll_ponderacion6);
        ll_ponderacion7 = findViewById(R.id.ll_ponderacion7);
        ll_ponderacion8 = findViewById(R.id.ll_ponderacion8);
        ll_ponderacion9 = findViewById(R.id.ll_ponderacion9);
        ll_ponderacion10 = findViewById(R.id.ll_ponderacion10);
        tv_calificacion_palabra1 = findViewById(R.id.tv_calificacion_palabra1);
        tv_calificacion_palabra2 = findViewById(R.id.tv_calificacion_palabra2);
        tv_calificacion_palabra3 = findViewById(R.id.tv_calificacion_palabra3);
        tv_calificacion_palabra4 = findViewById(R.id.tv_calificacion_palabra4);
        tv_calificacion_palabra5 = findViewById(R.id.tv_calificacion_palabra5);
        tv_calificacion_palabra6 = findViewById(R.id.tv_calificacion_palabra6);
        tv_calificacion_palabra7 = findViewById(R.id.tv_calificacion_palabra7);
        tv_calificacion_palabra8 = findViewById(R.id.tv_calificacion_palabra8);
        tv_calificacion_palabra9 = findViewById(R.id.tv_calificacion_palabra9);
        tv_calificacion_palabra10 = findViewById(R.id.tv_calificacion_palabra10);
        tv_ponderacion1 = findViewById(R.id.tv_ponderacion1);
        tv_ponderacion2 = findViewById(R.id.tv_ponderacion2);
        tv_ponderacion3 = findViewById(R.id.tv_ponderacion3);
        tv_ponderacion4 = findViewById(R.id.tv_ponderacion4);
        tv_ponderacion5 = findViewById(R.id.tv_ponderacion5);
        tv_ponderacion6 = findViewById(R.id.tv_ponderacion6);
        tv_ponderacion7 = findViewById(R.id.tv_ponderacion7);
        tv_ponderacion8 = findViewById(R.id.tv_ponderacion8);
        tv_ponderacion9 = findViewById(R.id.tv_ponderacion9);
        tv_ponderacion10 = findViewById(R.id.tv_ponderacion10);
        tv_porcentaje1 = findViewById(R.id.tv_porcentaje1);
        tv_porcentaje2 = findViewById(R.id.tv_porcentaje2);
        tv_porcentaje3 = findViewById(R.id.tv_porcentaje3);
        tv_porcentaje4 = findViewById(R.id.tv_porcentaje4);
        tv_porcentaje5 = findViewById(R.id.tv_porcentaje5);
        tv_porcentaje6 = findViewById(R.id.tv_porcentaje6);
        tv_porcentaje7 = findViewById(R.id.tv_porcentaje7);
        tv_porcentaje8 = findViewById(R.id.tv_porcentaje8);
        tv_porcentaje9 = findViewById(R.id.tv_porcentaje9);
        tv_porcentaje10 = findViewById(R.id.tv_porcentaje10);
        tv_calificacion1 = findViewById(R.id.tv_calificacion1);
        tv_calificacion2 = findViewById(R.id.tv_calificacion2);
        tv_calificacion3 = findViewById(R.id.tv_calificacion3);
        tv_calificacion4 = findViewById(R.id.tv_calificacion4);
        tv_calificacion5 = findViewById(R.id.tv_calificacion5);
        tv_calificacion6 = findViewById(R.id.tv_calificacion6);
        tv_calificacion7 = findViewById(R.id.tv_calificacion7);
        tv_calificacion8 = findViewById(R.id.tv_calificacion8);
        tv_calificacion9 = findViewById(R.id.tv_calificacion9);
        tv_calificacion10 = findViewById(R.id.tv_calificacion10);
        tv_calificacion_calculada = findViewById(R.id.tv_calificacion_calculada);
        tv_instrucciones = findViewById(R.id.tv_instrucciones);
        et_calificacion_necesaria = findViewById(R.id.et_calificacion_necesaria);
        et_ponderacion1 = findViewById(R.id.et_ponderacion1);
        et_ponderacion2 = findViewById(R.id.et_ponderacion2);
        et_ponderacion3 = findViewById(R.id.et_ponderacion3);
        et_ponderacion4 = findViewById(R.id.et_ponderacion4);
        et_ponderacion5 = findViewById(R.id.et_ponderacion5);
        et_ponderacion6 = findViewById(R.id.et_ponderacion6);
        et_ponderacion7 = findViewById(R.id.et_ponderacion7);
        et_ponderacion8 = findViewById(R.id.et_ponderacion8);
        et_ponderacion9 = findViewById(R.id.et_ponderacion9);
        et_ponderacion10 = findViewById(R.id.et_ponderacion10);
        sb_calificacion1 = findViewById(R.id.sb_calificacion1);
        sb_calificacion2 = findViewById(R.id.sb_calificacion2);
        sb_calificacion3 = findViewById(R.id.sb_calificacion3);
        sb_calificacion4 = findViewById(R.id.sb_calificacion4);
        sb_calificacion5 = findViewById(R.id.sb_calificacion5);
        sb_calificacion6 = findViewById(R.id.sb_calificacion6);
        sb_calificacion7 = findViewById(R.id.sb_calificacion7);
        sb_calificacion8 = findViewById(R.id.sb_calificacion8);
        sb_calificacion9 = findViewById(R.id.sb_calificacion9);
        sb_calificacion10 = findViewById(R.id.sb_calificacion10);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The cast applies to the configured maximum before the multiplication, so a maximum of 10
        // gives sliders of 0 to 1000 hundredths.
        int rangoMaximo = (int) MisAjustes.getRangoMaxima(this) * 100;
        sb_calificacion1.setMax(rangoMaximo);
        sb_calificacion2.setMax(rangoMaximo);
        sb_calificacion3.setMax(rangoMaximo);
        sb_calificacion4.setMax(rangoMaximo);
        sb_calificacion5.setMax(rangoMaximo);
        sb_calificacion6.setMax(rangoMaximo);
        sb_calificacion7.setMax(rangoMaximo);
        sb_calificacion8.setMax(rangoMaximo);
        sb_calificacion9.setMax(rangoMaximo);
        sb_calificacion10.setMax(rangoMaximo);

        // Must run before the listeners are attached and setProgress is called below. Those calls
        // reach realizarCalculo, which strokes rectangulo_calificacion.
        vincularFigura();

        // An optional target grade passed by the caller pre-fills the field whose watcher recolors
        // the result.
        if (getIntent().getStringExtra("calificacionNecesaria") != null) {
            et_calificacion_necesaria.setText(getIntent().getStringExtra("calificacionNecesaria"));
        }

        ArrayAdapter<CharSequence> adapterSpinner = ArrayAdapter.createFromResource(this,
                R.array.ponderaciones_array, R.layout.support_simple_spinner_dropdown_item);
        s_ponderaciones.setAdapter(adapterSpinner);
        // Every case follows the same order. nuevaPonderacion is set first, limpiar hides rows
        // above it while ponderacionSeleccionada still holds the old count, and
        // mostrarPonderaciones reveals rows between the two counts. Only then is the count updated
        // and the result recomputed. Going from 5 to 3 rows clears rows 5 and 4; going from 3 to 6
        // shows rows 4, 5 and 6.
        s_ponderaciones.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        nuevaPonderacion = 2;
                        limpiar();
                        mostrarPonderaciones();
                        ponderacionSeleccionada = 2;
                        try {
                            // Clearing rows moves their sliders, which triggers recalculations
                            // with the old count. This call runs with the new count and overwrites
                            // those intermediate results. If it throws, for example on an
                            // unparseable percentage, the result shows "-".
                            realizarCalculo();
                            } catch (Exception e) {
                            tv_calificacion_calculada.setText("-");
                            }
                        break;
                    case 1:
                        nuevaPonderacion = 3;
                        limpiar();
                        mostrarPonderaciones();
                        ponderacionSeleccionada = 3;
                        try {
                            realizarCalculo();
                            } catch (Exception e) {
                            tv_calificacion_calculada.setText("-");
                            }
                        break;
                    case 2:
                        nuevaPonderacion = 4;
                        limpiar();
                        mostrarPonderaciones();
                        ponderacionSeleccionada = 4;
                        try {
                            realizarCalculo();
                            } catch (Exception e) {
                            tv_calificacion_calculada.setText("-");
                            }
                        break;
                    case 3:
                        nuevaPonderacion = 5;
                        limpiar();
                        mostrarPonderaciones();
                        ponderacionSeleccionada = 5;
                        try {
                            realizarCalculo();
                            } catch (Exception e) {
                            tv_calificacion_calculada.setText("-");
                            }
                        break;
                    case 4:
                        nuevaPonderacion = 6;
                        limpiar();
                        mostrarPonderaciones();
                        ponderacionSeleccionada = 6;
                        try {
                            realizarCalculo();
                            } catch (Exception e) {
                            tv_calificacion_calculada.setText("-");
                            }
                        break;
                    case 5:
                        nuevaPonderacion = 7;
                        limpiar();
                        mostrarPonderaciones();
                        ponderacionSeleccionada = 7;
                        try {
                            realizarCalculo();
                            } catch (Exception e) {
                            tv_calificacion_calculada.setText("-");
                            }
                        break;
                    case 6:
                        nuevaPonderacion = 8;
                        limpiar();
                        mostrarPonderaciones();
                        ponderacionSeleccionada = 8;
                        try {
                            realizarCalculo();
                            } catch (Exception e) {
                            tv_calificacion_calculada.setText("-");
                            }
                        break;
                    case 7:
                        nuevaPonderacion = 9;
                        limpiar();
                        mostrarPonderaciones();
                        ponderacionSeleccionada = 9;
                        try {
                            realizarCalculo();
                            } catch (Exception e) {
                            tv_calificacion_calculada.setText("-");
                            }
                        break;
                    case 8:
                        nuevaPonderacion = 10;
                        limpiar();
                        mostrarPonderaciones();
                        ponderacionSeleccionada = 10;
                        try {
                            realizarCalculo();
                            } catch (Exception e) {
                            tv_calificacion_calculada.setText("-");
                            }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        et_calificacion_necesaria.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Re-colors the current result against the edited target. When the result reads "-",
            // parsing throws NumberFormatException and the colors are left unchanged.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    colorCalificacionCalculada(Float.parseFloat(tv_calificacion_calculada.getText().toString()));
                } catch (NumberFormatException e) {
                }
            }
        });

        // Each row name opens a list of preset category names; picking one replaces the row label.
        clickListenerPonderacion(tv_ponderacion1);
        clickListenerPonderacion(tv_ponderacion2);
        clickListenerPonderacion(tv_ponderacion3);
        clickListenerPonderacion(tv_ponderacion4);
        clickListenerPonderacion(tv_ponderacion5);
        clickListenerPonderacion(tv_ponderacion6);
        clickListenerPonderacion(tv_ponderacion7);
        clickListenerPonderacion(tv_ponderacion8);
        clickListenerPonderacion(tv_ponderacion9);
        clickListenerPonderacion(tv_ponderacion10);

        // Attached before the data is loaded from the database, so setting percentages later in
        // onCreate already triggers recalculation.
        porcentajeWatcher(et_ponderacion1);
        porcentajeWatcher(et_ponderacion2);
        porcentajeWatcher(et_ponderacion3);
        porcentajeWatcher(et_ponderacion4);
        porcentajeWatcher(et_ponderacion5);
        porcentajeWatcher(et_ponderacion6);
        porcentajeWatcher(et_ponderacion7);
        porcentajeWatcher(et_ponderacion8);
        porcentajeWatcher(et_ponderacion9);
        porcentajeWatcher(et_ponderacion10);

        // Slider listeners must be registered before the setProgress calls below so the value
        // labels and result are filled on start.
        calificacionChanged(sb_calificacion1, tv_calificacion1);
        calificacionChanged(sb_calificacion2, tv_calificacion2);
        calificacionChanged(sb_calificacion3, tv_calificacion3);
        calificacionChanged(sb_calificacion4, tv_calificacion4);
        calificacionChanged(sb_calificacion5, tv_calificacion5);
        calificacionChanged(sb_calificacion6, tv_calificacion6);
        calificacionChanged(sb_calificacion7, tv_calificacion7);
        calificacionChanged(sb_calificacion8, tv_calificacion8);
        calificacionChanged(sb_calificacion9, tv_calificacion9);
        calificacionChanged(sb_calificacion10, tv_calificacion10);

        // Tapping either the word label or the value label of a row opens the same manual grade
        // dialog for that row's slider.
        calificacionManual(tv_calificacion_palabra1, tv_ponderacion1, sb_calificacion1);
        calificacionManual(tv_calificacion_palabra2, tv_ponderacion2, sb_calificacion2);
        calificacionManual(tv_calificacion_palabra3, tv_ponderacion3, sb_calificacion3);
        calificacionManual(tv_calificacion_palabra4, tv_ponderacion4, sb_calificacion4);
        calificacionManual(tv_calificacion_palabra5, tv_ponderacion5, sb_calificacion5);
        calificacionManual(tv_calificacion_palabra6, tv_ponderacion6, sb_calificacion6);
        calificacionManual(tv_calificacion_palabra7, tv_ponderacion7, sb_calificacion7);
        calificacionManual(tv_calificacion_palabra8, tv_ponderacion8, sb_calificacion8);
        calificacionManual(tv_calificacion_palabra9, tv_ponderacion9, sb_calificacion9);
        calificacionManual(tv_calificacion_palabra10, tv_ponderacion10, sb_calificacion10);

        calificacionManual(tv_calificacion1, tv_ponderacion1, sb_calificacion1);
        calificacionManual(tv_calificacion2, tv_ponderacion2, sb_calificacion2);
        calificacionManual(tv_calificacion3, tv_ponderacion3, sb_calificacion3);
        calificacionManual(tv_calificacion4, tv_ponderacion4, sb_calificacion4);
        calificacionManual(tv_calificacion5, tv_ponderacion5, sb_calificacion5);
        calificacionManual(tv_calificacion6, tv_ponderacion6, sb_calificacion6);
        calificacionManual(tv_calificacion7, tv_ponderacion7, sb_calificacion7);
        calificacionManual(tv_calificacion8, tv_ponderacion8, sb_calificacion8);
        calificacionManual(tv_calificacion9, tv_ponderacion9, sb_calificacion9);
        calificacionManual(tv_calificacion10, tv_ponderacion10, sb_calificacion10);

        // Puts every slider at half the range. With a maximum of 1000 this gives 500, which is
        // shown as "5". Each call fires the listener, which updates the label and recomputes with
        // the current row count.
        sb_calificacion1.setProgress(rangoMaximo / 2);
        sb_calificacion2.setProgress(rangoMaximo / 2);
        sb_calificacion3.setProgress(rangoMaximo / 2);
        sb_calificacion4.setProgress(rangoMaximo / 2);
        sb_calificacion5.setProgress(rangoMaximo / 2);
        sb_calificacion6.setProgress(rangoMaximo / 2);
        sb_calificacion7.setProgress(rangoMaximo / 2);
        sb_calificacion8.setProgress(rangoMaximo / 2);
        sb_calificacion9.setProgress(rangoMaximo / 2);
        sb_calificacion10.setProgress(rangoMaximo / 2);

        String tipo = getIntent().getStringExtra("tipo");
        if (tipo != null) {
            // Main-thread queries are allowed, so the reads below block onCreate until they
            // finish.
            appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                    .allowMainThreadQueries()
                    .build();
            // Bundle.getLong returns 0 when the "id" extra is absent.
            long id = getIntent().getExtras().getLong("id");
            List<String> nombres = new ArrayList<>();
            List<String> porcentajes = new ArrayList<>();
            List<String> calificaciones = new ArrayList<>();

            // "tipo" picks which rows to load: subcategories of a category, categories of a
            // partial, partials of a subject, or categories of a subject. Any other value leaves
            // the lists empty. Each branch copies at most ten items, one per available row,
            // keeping the three lists the same length.
            if (tipo.equals("cat")) {
                List<Subcategoria> subcategorias = appDataBase.subcategoriaDao().cargarSubcategoriasDeCategoria(id);
                for (int i = 0; i < subcategorias.size() && i < 10; i++) {
                    nombres.add(subcategorias.get(i).getNombre());
                    porcentajes.add(subcategorias.get(i).getPorcentaje());
                    calificaciones.add(subcategorias.get(i).getCalificacion());
                }
            } else if (tipo.equals("par")) {
                List<CategoriaCal> categoriaCals = appDataBase.categoriaCalDao().cargarCategoriasDeParcial(id);
                for (int i = 0; i < categoriaCals.size() && i < 10; i++) {
                    nombres.add(categoriaCals.get(i).getNombre());
                    porcentajes.add(categoriaCals.get(i).getPorcentaje());
                    calificaciones.add(categoriaCals.get(i).getCalificacion());
                }
            } else if (tipo.equals("asigP")) {
                List<Parcial> parciales = appDataBase.parcialDao().cargarParciales(id);
                for (int i = 0; i < parciales.size() && i < 10; i++) {
                    // Partials carry no name here, so the label is a word from Palabras followed
                    // by a 1-based index, giving labels numbered 1, 2, 3 and so on.
                    nombres.add(Palabras.palabraSingularContiene(this) + " " + (i + 1));
                    porcentajes.add(parciales.get(i).getPorcentaje());
                    calificaciones.add(parciales.get(i).getCalificacion());
                }
            } else if (tipo.equals("asigC")) {
                List<CategoriaCal> categoriaCals = appDataBase.categoriaCalDao().cargarCategoriasDeAsignatura(id);
                for (int i = 0; i < categoriaCals.size() && i < 10; i++) {
                    nombres.add(categoriaCals.get(i).getNombre());
                    porcentajes.add(categoriaCals.get(i).getPorcentaje());
                    calificaciones.add(categoriaCals.get(i).getCalificacion());
                }
            }
            cargarPonderaciones(nombres, porcentajes, calificaciones);
        }
    }

    /**
     * Selects the spinner entry for the loaded row count, then fills rows 1 to n in order. The
     * three lists must be the same length and hold at most ten items. Rows that were filled are
     * not cleared when the selection is handled, because limpiar only clears rows above the new
     * count.
     */
    private void cargarPonderaciones(List<String> nombres, List<String> porcentajes, List<String> calificaciones) {
        // The spinner starts at two rows, so a list of five selects position 3 (five rows). Lists
        // of zero or one item are clamped to position 0, leaving row 2 at its defaults.
        int ponderaciones = nombres.size() - 2 >= 0 ? nombres.size() - 2 : 0;
        // Passing false asks the spinner not to animate the change.
        s_ponderaciones.setSelection(ponderaciones, false);

        for (int i = 0; i < nombres.size(); i++) {
            if (i == 0) {
                cargarDatos(tv_ponderacion1, et_ponderacion1, sb_calificacion1, nombres.get(i), porcentajes.get(i), calificaciones.get(i));
            } else if (i == 1) {
                cargarDatos(tv_ponderacion2, et_ponderacion2, sb_calificacion2, nombres.get(i), porcentajes.get(i), calificaciones.get(i));
            } else if (i == 2) {
                cargarDatos(tv_ponderacion3, et_ponderacion3, sb_calificacion3, nombres.get(i), porcentajes.get(i), calificaciones.get(i));
            } else if (i == 3) {
                cargarDatos(tv_ponderacion4, et_ponderacion4, sb_calificacion4, nombres.get(i), porcentajes.get(i), calificaciones.get(i));
            } else if (i == 4) {
                cargarDatos(tv_ponderacion5, et_ponderacion5, sb_calificacion5, nombres.get(i), porcentajes.get(i), calificaciones.get(i));
            } else if (i == 5) {
                cargarDatos(tv_ponderacion6, et_ponderacion6, sb_calificacion6, nombres.get(i), porcentajes.get(i), calificaciones.get(i));
            } else if (i == 6) {
                cargarDatos(tv_ponderacion7, et_ponderacion7, sb_calificacion7, nombres.get(i), porcentajes.get(i), calificaciones.get(i));
            } else if (i == 7) {
                cargarDatos(tv_ponderacion8, et_ponderacion8, sb_calificacion8, nombres.get(i), porcentajes.get(i), calificaciones.get(i));
            } else if (i == 8) {
                cargarDatos(tv_ponderacion9, et_ponderacion9, sb_calificacion9, nombres.get(i), porcentajes.get(i), calificaciones.get(i));
            } else if (i == 9) {
                cargarDatos(tv_ponderacion10, et_ponderacion10, sb_calificacion10, nombres.get(i), porcentajes.get(i), calificaciones.get(i));
            }
        }
    }

    /**
     * Writes one stored row into its widgets. The grade string is parsed as a double and scaled to
     * hundredths: "8.5" gives progress 850, and "7.256" rounds to 726. A null grade puts the
     * slider at 0. A non-numeric grade throws out of onCreate.
     */
    private void cargarDatos(TextView tvPonderacionName, EditText etPorcentaje, SeekBar sbCalificacion, String nombre, String porcentaje, String calificacion) {
        tvPonderacionName.setText(nombre);
        etPorcentaje.setText(porcentaje);
        if (calificacion != null) {
            sbCalificacion.setProgress((int) Math.round(Double.parseDouble(calificacion) * 100));
        } else
            sbCalificacion.setProgress(0);
    }

    /**
     * Caches the result view's background once. The cast assumes that background is a
     * GradientDrawable, since setStroke is used on it later.
     */
    private void vincularFigura() {
        if (rectangulo_calificacion == null) {
            rectangulo_calificacion = (GradientDrawable) tv_calificacion_calculada.getBackground();
        }
    }

    /**
     * Dialog items and the switch below share indices 0 to 10 over the eleven preset names, so
     * each choice copies the matching string into the row label.
     */
    private void clickListenerPonderacion(final TextView tv_ponderacion) {
        tv_ponderacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CalculadoraPromedio.this);
                final String[] ponderaciones = new String[]{getString(R.string.examen), getString(R.string.c_tareas),
                        getString(R.string.s_trabajos_en_clase), getString(R.string.reporte),
                        getString(R.string.escrito), getString(R.string.proyecto), getString(R.string.s_practicas),
                        getString(R.string.exposición), getString(R.string.portafolio_evidencias),
                        getString(R.string.participación_clase), getString(R.string.asistencia)};
                builder.setItems(ponderaciones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                tv_ponderacion.setText(ponderaciones[0]);
                                break;
                            case 1:
                                tv_ponderacion.setText(ponderaciones[1]);
                                break;
                            case 2:
                                tv_ponderacion.setText(ponderaciones[2]);
                                break;
                            case 3:
                                tv_ponderacion.setText(ponderaciones[3]);
                                break;
                            case 4:
                                tv_ponderacion.setText(ponderaciones[4]);
                                break;
                            case 5:
                                tv_ponderacion.setText(ponderaciones[5]);
                                break;
                            case 6:
                                tv_ponderacion.setText(ponderaciones[6]);
                                break;
                            case 7:
                                tv_ponderacion.setText(ponderaciones[7]);
                                break;
                            case 8:
                                tv_ponderacion.setText(ponderaciones[8]);
                                break;
                            case 9:
                                tv_ponderacion.setText(ponderaciones[9]);
                                break;
                            case 10:
                                tv_ponderacion.setText(ponderaciones[10]);
                                break;
                        }
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Recalculates on every edit of a percentage field. Exceptions are swallowed, so text that is
     * non-empty but unparseable, such as ".", counts as filled. Float.parseFloat then throws and
     * the previous result stays on screen.
     */
    private void porcentajeWatcher(final EditText ponderacion) {
        ponderacion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (!limpiando)
                        realizarCalculo();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Keeps a row's value label in step with its slider and recomputes on every progress change.
     * Touch start and stop only change sizes, colors and focus for visual feedback.
     */
    private void calificacionChanged(final SeekBar sb_calificacion, final TextView tv_calificacion) {
        sb_calificacion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Whole values drop the decimal part: progress 700 shows "7", while 725 shows
                // "7.25".
                float calificacion = (float) sb_calificacion.getProgress() / 100;
                if ((calificacion % 1) == 0) {
                    tv_calificacion.setText(String.valueOf((int) calificacion));
                } else {
                    tv_calificacion.setText(String.valueOf(calificacion));
                }
                try {
                    realizarCalculo();
                    // The keyboard is hidden after the result is computed. When no view has focus,
                    // getCurrentFocus returns null and the exception is swallowed, after the
                    // recalculation has already run.
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // With no percentage field focused, borrarUltimoIngresado finds nothing to clear
                // if a slider move leads to a percentage sum over 100.
                et_ponderacion1.clearFocus();
                et_ponderacion2.clearFocus();
                et_ponderacion3.clearFocus();
                et_ponderacion4.clearFocus();
                et_ponderacion5.clearFocus();
                et_ponderacion6.clearFocus();
                et_ponderacion7.clearFocus();
                et_ponderacion8.clearFocus();
                et_ponderacion9.clearFocus();
                et_ponderacion10.clearFocus();
                // The result is enlarged while dragging unless it shows "-". onStopTrackingTouch
                // restores 22sp, but it does so whether or not the result was enlarged here.
                if (!tv_calificacion_calculada.getText().toString().equals("-")) {
                    tv_calificacion_calculada.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                }
                tv_calificacion.setTextColor(ContextCompat.getColor(CalculadoraPromedio.this, R.color.negroBlanco));
                tv_calificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv_calificacion_calculada.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                tv_calificacion.setTextColor(ContextCompat.getColor(CalculadoraPromedio.this, R.color.colorTextoOriginal));
                tv_calificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The instructions disappear after the first completed drag and are never shown
                // again in this code.
                tv_instrucciones.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens a dialog to type an exact grade for one row, prefilled from the slider. OK accepts a
     * value from 0 up to the configured maximum, inclusive, and writes it to the slider in
     * hundredths. The slider listener then updates the label and result.
     */
    private void calificacionManual(TextView tv_calificacion, final TextView tv_ponderacion, final SeekBar sb_calificacion) {
        tv_calificacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CalculadoraPromedio.this);
                builder.setTitle(getString(R.string.calificacion) + " " + tv_ponderacion.getText().toString());
                View alertView = getLayoutInflater().inflate(R.layout.alert_et_calificacionx, null);
                builder.setView(alertView);
                final EditText editText = alertView.findViewById(R.id.editText);
                // Prefill follows the same whole-number rule as the slider label: progress 900
                // shows "9".
                double calificacion = (double) sb_calificacion.getProgress() / 100;
                if ((calificacion % 1) == 0) {
                    editText.setText(String.valueOf((int) calificacion));
                } else {
                    editText.setText(String.valueOf(calificacion));
                }
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            double calificacionIngresada = Double.parseDouble(editText.getText().toString());
                            // The bound uses the configured maximum directly, not the truncated
                            // slider range set in onCreate.
                            if (calificacionIngresada <= MisAjustes.getRangoMaxima(CalculadoraPromedio.this) && calificacionIngresada >= 0) {
                                // Rounding to hundredths: an entry of 9.999 gives round(999.9) =
                                // 1000, which is shown as 10.
                                sb_calificacion.setProgress((int) Math.round(calificacionIngresada * 100));
                            } else {
                                Toast.makeText(CalculadoraPromedio.this, getString(R.string.ingresa_numeros_validos), Toast.LENGTH_SHORT).show();
                            }
                        } catch (NumberFormatException e) {
                            Toast.makeText(CalculadoraPromedio.this, getString(R.string.ingresa_numeros_validos), Toast.LENGTH_SHORT).show();
                        }
                        Teclado.ocultar(editText, 0);
                    }
                });
                builder.create().show();
                // Places the cursor after the prefilled value so typing appends rather than
                // inserting at the start.
                editText.setSelection(editText.length());
                Teclado.mostrar(CalculadoraPromedio.this, editText, 150);
            }
        });
    }

    /**
     * One branch per possible row count, each with the same three-way test over rows 1 to n. All
     * percentages empty gives a plain mean, all filled gives a weighted sum, and a mix marks the
     * empty fields and shows "-". The flags must be refreshed by verificarVacios first in every
     * branch.
     */
    private void realizarCalculo() {
        if (ponderacionSeleccionada == 2) {
            verificarVacios();
            if (porcentajeVacio1 && porcentajeVacio2) {
                sinPorcentajes(2);
            } else if (!porcentajeVacio1 && !porcentajeVacio2) {
                conPorcentajes();
            } else {
                porcentajesIncompletos();
            }
        } else if (ponderacionSeleccionada == 3) {
            verificarVacios();
            if (porcentajeVacio1 && porcentajeVacio2 && porcentajeVacio3) {
                sinPorcentajes(3);
            } else if (!porcentajeVacio1 && !porcentajeVacio2 && !porcentajeVacio3) {
                conPorcentajes();
            } else {
                porcentajesIncompletos();
            }
        } else if (ponderacionSeleccionada == 4) {
            verificarVacios();
            if (porcentajeVacio1 && porcentajeVacio2 && porcentajeVacio3 && porcentajeVacio4) {
                sinPorcentajes(4);
            } else if (!porcentajeVacio1 && !porcentajeVacio2 && !porcentajeVacio3 && !porcentajeVacio4) {
                conPorcentajes();
            } else {
                porcentajesIncompletos();
            }
        } else if (ponderacionSeleccionada == 5) {
            verificarVacios();
            if (porcentajeVacio1 && porcentajeVacio2 && porcentajeVacio3 && porcentajeVacio4 &&
                    porcentajeVacio5) {
                sinPorcentajes(5);
            } else if (!porcentajeVacio1 && !porcentajeVacio2 && !porcentajeVacio3 &&
                    !porcentajeVacio4 && !porcentajeVacio5) {
                conPorcentajes();
            } else {
                porcentajesIncompletos();
            }
        } else if (ponderacionSeleccionada == 6) {
            verificarVacios();
            if (porcentajeVacio1 && porcentajeVacio2 && porcentajeVacio3 && porcentajeVacio4 &&
                    porcentajeVacio5 && porcentajeVacio6) {
                sinPorcentajes(6);
            } else if (!porcentajeVacio1 && !porcentajeVacio2 && !porcentajeVacio3 &&
                    !porcentajeVacio4 && !porcentajeVacio5 && !porcentajeVacio6) {
                conPorcentajes();
            } else {
                porcentajesIncompletos();
            }
        } else if (ponderacionSeleccionada == 7) {
            verificarVacios();
            if (porcentajeVacio1 && porcentajeVacio2 && porcentajeVacio3 && porcentajeVacio4 &&
                    porcentajeVacio5 && porcentajeVacio6 && porcentajeVacio7) {
                sinPorcentajes(7);
            } else if (!porcentajeVacio1 && !porcentajeVacio2 && !porcentajeVacio3 &&
                    !porcentajeVacio4 && !porcentajeVacio5 && !porcentajeVacio6 &&
                    !porcentajeVacio7) {
                conPorcentajes();
            } else {
                porcentajesIncompletos();
            }
        } else if (ponderacionSeleccionada == 8) {
            verificarVacios();
            if (porcentajeVacio1 && porcentajeVacio2 && porcentajeVacio3 && porcentajeVacio4 &&
                    porcentajeVacio5 && porcentajeVacio6 && porcentajeVacio7 && porcentajeVacio8) {
                sinPorcentajes(8);
            } else if (!porcentajeVacio1 && !porcentajeVacio2 && !porcentajeVacio3 &&
                    !porcentajeVacio4 && !porcentajeVacio5 && !porcentajeVacio6 &&
                    !porcentajeVacio7 && !porcentajeVacio8) {
                conPorcentajes();
            } else {
                porcentajesIncompletos();
            }
        } else if (ponderacionSeleccionada == 9) {
            verificarVacios();
            if (porcentajeVacio1 && porcentajeVacio2 && porcentajeVacio3 && porcentajeVacio4 &&
                    porcentajeVacio5 && porcentajeVacio6 && porcentajeVacio7 && porcentajeVacio8 &&
                    porcentajeVacio9) {
                sinPorcentajes(9);
            } else if (!porcentajeVacio1 && !porcentajeVacio2 && !porcentajeVacio3 &&
                    !porcentajeVacio4 && !porcentajeVacio5 && !porcentajeVacio6 &&
                    !porcentajeVacio7 && !porcentajeVacio8 && !porcentajeVacio9) {
                conPorcentajes();
            } else {
                porcentajesIncompletos();
            }
        } else if (ponderacionSeleccionada == 10) {
            verificarVacios();
            if (porcentajeVacio1 && porcentajeVacio2 && porcentajeVacio3 && porcentajeVacio4 &&
                    porcentajeVacio5 && porcentajeVacio6 && porcentajeVacio7 && porcentajeVacio8 &&
                    porcentajeVacio9 && porcentajeVacio10) {
                sinPorcentajes(10);
            } else if (!porcentajeVacio1 && !porcentajeVacio2 && !porcentajeVacio3 &&
                    !porcentajeVacio4 && !porcentajeVacio5 && !porcentajeVacio6 &&
                    !porcentajeVacio7 && !porcentajeVacio8 && !porcentajeVacio9 &&
                    !porcentajeVacio10) {
                conPorcentajes();
            } else {
                porcentajesIncompletos();
            }
        }
    }

    /**
     * Refreshes only the flags of visible rows. The others keep their last value, which
     * realizarCalculo never reads for the current count.
     */
    private void verificarVacios() {
        for (int i = 1; i <= ponderacionSeleccionada; i++) {
            if (i == 1) {
                porcentajeVacio1 = verificarVacio(et_ponderacion1);
            } else if (i == 2) {
                porcentajeVacio2 = verificarVacio(et_ponderacion2);
            } else if (i == 3) {
                porcentajeVacio3 = verificarVacio(et_ponderacion3);
            } else if (i == 4) {
                porcentajeVacio4 = verificarVacio(et_ponderacion4);
            } else if (i == 5) {
                porcentajeVacio5 = verificarVacio(et_ponderacion5);
            } else if (i == 6) {
                porcentajeVacio6 = verificarVacio(et_ponderacion6);
            } else if (i == 7) {
                porcentajeVacio7 = verificarVacio(et_ponderacion7);
            } else if (i == 8) {
                porcentajeVacio8 = verificarVacio(et_ponderacion8);
            } else if (i == 9) {
                porcentajeVacio9 = verificarVacio(et_ponderacion9);
            } else if (i == 10) {
                porcentajeVacio10 = verificarVacio(et_ponderacion10);
            }
        }
    }

    /**
     * Only an exactly empty string counts as empty; a lone space or "." is treated as a filled
     * percentage.
     */
    private boolean verificarVacio(EditText et_ponderacion) {
        return et_ponderacion.getText().toString().equals("");
    }

    /**
     * Plain mean with no weights. Grades 8, 7 and 9 over three rows give 24 / 3 = 8, shown as "8".
     */
    private void sinPorcentajes(float numeroPonderaciones) {
        resetColorPonderaciones();
        float calificacionCalculada = sumaCalificacionesSinPorcentaje(numeroPonderaciones);
        mostrarResultado(calificacionCalculada);
        colorCalificacionCalculada(calificacionCalculada);
    }

    /**
     * Sums the grades of the visible rows, converting hundredths back to grade units, and divides
     * by the count passed in. Callers pass the same value as ponderacionSeleccionada, so the
     * divisor matches the number of terms.
     */
    private float sumaCalificacionesSinPorcentaje(float numeroDePonderaciones) {
        float calificacionCalculada = 0;
        for (int i = 1; i <= ponderacionSeleccionada; i++) {
            if (i == 1) {
                calificacionCalculada += (float) sb_calificacion1.getProgress() / 100;
            } else if (i == 2) {
                calificacionCalculada += (float) sb_calificacion2.getProgress() / 100;
            } else if (i == 3) {
                calificacionCalculada += (float) sb_calificacion3.getProgress() / 100;
            } else if (i == 4) {
                calificacionCalculada += (float) sb_calificacion4.getProgress() / 100;
            } else if (i == 5) {
                calificacionCalculada += (float) sb_calificacion5.getProgress() / 100;
            } else if (i == 6) {
                calificacionCalculada += (float) sb_calificacion6.getProgress() / 100;
            } else if (i == 7) {
                calificacionCalculada += (float) sb_calificacion7.getProgress() / 100;
            } else if (i == 8) {
                calificacionCalculada += (float) sb_calificacion8.getProgress() / 100;
            } else if (i == 9) {
                calificacionCalculada += (float) sb_calificacion9.getProgress() / 100;
            } else if (i == 10) {
                calificacionCalculada += (float) sb_calificacion10.getProgress() / 100;
            }
        }
        calificacionCalculada = calificacionCalculada / numeroDePonderaciones;
        return calificacionCalculada;
    }

    /**
     * Weighted result when every visible row has a percentage. The weights need not total 100: a
     * single row at 50% with grade 10 gives 5. A total above 100 is rejected instead of computed.
     */
    private void conPorcentajes() {
        resetColorPonderaciones();
        // The total is a fraction such as 1.0 for 100%. Rounding to four decimals before comparing
        // absorbs float error, so 33.33 + 33.33 + 33.34 passes even if the float sum lands just
        // above 1.0, while 100.01% is rejected.
        if (Math.round(verificarPorcentajes() * 10000) <= 10000) {
            float calificacionCalculada = sumaCalificacionesConPorcentaje();
            mostrarResultado(calificacionCalculada);
            colorCalificacionCalculada(calificacionCalculada);
        } else {
            // Clearing the focused field fires its watcher. That leaves one row without a
            // percentage, so the recalculation falls into the incomplete case before the alert
            // appears.
            borrarUltimoIngresado();
            alertaPorcentajeNoValido();
        }
    }

    /**
     * Returns the visible percentages as a fraction of one: 30 and 70 give 0.3 + 0.7 = 1.0.
     * Unparseable text throws to the caller's catch.
     */
    private float verificarPorcentajes() {
        float porcentajes = 0;
        for (int i = 1; i <= ponderacionSeleccionada; i++) {
            if (i == 1) {
                porcentajes += Float.parseFloat(et_ponderacion1.getText().toString()) / 100;
            } else if (i == 2) {
                porcentajes += Float.parseFloat(et_ponderacion2.getText().toString()) / 100;
            } else if (i == 3) {
                porcentajes += Float.parseFloat(et_ponderacion3.getText().toString()) / 100;
            } else if (i == 4) {
                porcentajes += Float.parseFloat(et_ponderacion4.getText().toString()) / 100;
            } else if (i == 5) {
                porcentajes += Float.parseFloat(et_ponderacion5.getText().toString()) / 100;
            } else if (i == 6) {
                porcentajes += Float.parseFloat(et_ponderacion6.getText().toString()) / 100;
            } else if (i == 7) {
                porcentajes += Float.parseFloat(et_ponderacion7.getText().toString()) / 100;
            } else if (i == 8) {
                porcentajes += Float.parseFloat(et_ponderacion8.getText().toString()) / 100;
            } else if (i == 9) {
                porcentajes += Float.parseFloat(et_ponderacion9.getText().toString()) / 100;
            } else if (i == 10) {
                porcentajes += Float.parseFloat(et_ponderacion10.getText().toString()) / 100;
            }
        }
        return porcentajes;
    }

    /**
     * Row 1 assigns instead of adding, which also discards the initial 0. The total is a sum of
     * weight × grade: 40% of 8 plus 60% of 6 gives 3.2 + 3.6 = 6.8.
     */
    private float sumaCalificacionesConPorcentaje() {
        float calificacionCalculada = 0;
        for (int i = 1; i <= ponderacionSeleccionada; i++) {
            if (i == 1) {
                calificacionCalculada = (Float.parseFloat(et_ponderacion1.getText()
                        .toString()) / 100) * ((float) sb_calificacion1.getProgress() / 100);
            } else if (i == 2) {
                calificacionCalculada += (Float.parseFloat(et_ponderacion2.getText()
                        .toString()) / 100) * ((float) sb_calificacion2.getProgress() / 100);
            } else if (i == 3) {
                calificacionCalculada += (Float.parseFloat(et_ponderacion3.getText()
                        .toString()) / 100) * ((float) sb_calificacion3.getProgress() / 100);
            } else if (i == 4) {
                calificacionCalculada += (Float.parseFloat(et_ponderacion4.getText()
                        .toString()) / 100) * ((float) sb_calificacion4.getProgress() / 100);
            } else if (i == 5) {
                calificacionCalculada += (Float.parseFloat(et_ponderacion5.getText()
                        .toString()) / 100) * ((float) sb_calificacion5.getProgress() / 100);
            } else if (i == 6) {
                calificacionCalculada += (Float.parseFloat(et_ponderacion6.getText()
                        .toString()) / 100) * ((float) sb_calificacion6.getProgress() / 100);
            } else if (i == 7) {
                calificacionCalculada += (Float.parseFloat(et_ponderacion7.getText()
                        .toString()) / 100) * ((float) sb_calificacion7.getProgress() / 100);
            } else if (i == 8) {
                calificacionCalculada += (Float.parseFloat(et_ponderacion8.getText()
                        .toString()) / 100) * ((float) sb_calificacion8.getProgress() / 100);
            } else if (i == 9) {
                calificacionCalculada += (Float.parseFloat(et_ponderacion9.getText()
                        .toString()) / 100) * ((float) sb_calificacion9.getProgress() / 100);
            } else if (i == 10) {
                calificacionCalculada += (Float.parseFloat(et_ponderacion10.getText()
                        .toString()) / 100) * ((float) sb_calificacion10.getProgress() / 100);
            }
        }
        return calificacionCalculada;
    }

    /**
     * Informs the user that the percentage total exceeded the limit; the button only dismisses the
     * dialog.
     */
    private void alertaPorcentajeNoValido() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CalculadoraPromedio.this);
        builder.setTitle(getString(R.string.alerta));
        builder.setMessage(getString(R.string.suma_porcentajes_excedida));
        builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Clears whichever percentage field currently has focus, taken to be the one just edited. If
     * none is focused, nothing is cleared and only the alert is shown.
     */
    private void borrarUltimoIngresado() {
        if (et_ponderacion1.isFocused()) {
            et_ponderacion1.setText("");
        } else if (et_ponderacion2.isFocused()) {
            et_ponderacion2.setText("");
        } else if (et_ponderacion3.isFocused()) {
            et_ponderacion3.setText("");
        } else if (et_ponderacion4.isFocused()) {
            et_ponderacion4.setText("");
        } else if (et_ponderacion5.isFocused()) {
            et_ponderacion5.setText("");
        } else if (et_ponderacion6.isFocused()) {
            et_ponderacion6.setText("");
        } else if (et_ponderacion7.isFocused()) {
            et_ponderacion7.setText("");
        } else if (et_ponderacion8.isFocused()) {
            et_ponderacion8.setText("");
        } else if (et_ponderacion9.isFocused()) {
            et_ponderacion9.setText("");
        } else if (et_ponderacion10.isFocused()) {
            et_ponderacion10.setText("");
        }
    }

    /**
     * Shown when only some visible rows have a percentage: empty ones are flagged, and the result
     * becomes "-" with neutral text and border colors.
     */
    private void porcentajesIncompletos() {
        colorearPonderaciones();
        tv_calificacion_calculada.setText("-");
        tv_calificacion_calculada.setTextColor(ContextCompat.getColor(this, R.color.negroBlanco));
        rectangulo_calificacion.setStroke(2, ContextCompat.getColor(this, R.color.margen_calificacion));
    }

    /**
     * Visits only visible rows and recolors each percentage label according to whether its field
     * is empty.
     */
    private void colorearPonderaciones() {
        for (int i = 1; i <= ponderacionSeleccionada; i++) {
            if (i == 1) {
                colorearPorcentaje(et_ponderacion1, tv_porcentaje1);
            } else if (i == 2) {
                colorearPorcentaje(et_ponderacion2, tv_porcentaje2);
            } else if (i == 3) {
                colorearPorcentaje(et_ponderacion3, tv_porcentaje3);
            } else if (i == 4) {
                colorearPorcentaje(et_ponderacion4, tv_porcentaje4);
            } else if (i == 5) {
                colorearPorcentaje(et_ponderacion5, tv_porcentaje5);
            } else if (i == 6) {
                colorearPorcentaje(et_ponderacion6, tv_porcentaje6);
            } else if (i == 7) {
                colorearPorcentaje(et_ponderacion7, tv_porcentaje7);
            } else if (i == 8) {
                colorearPorcentaje(et_ponderacion8, tv_porcentaje8);
            } else if (i == 9) {
                colorearPorcentaje(et_ponderacion9, tv_porcentaje9);
            } else if (i == 10) {
                colorearPorcentaje(et_ponderacion10, tv_porcentaje10);
            }
        }
    }

    /**
     * Empty fields get the same literal warning color used for a failing result; filled ones get
     * the normal text color.
     */
    private void colorearPorcentaje(EditText et_ponderacion, TextView tv_porcentaje) {
        if (et_ponderacion.getText().toString().equals("")) {
            tv_porcentaje.setTextColor(Color.parseColor("#e85151"));
        } else {
            tv_porcentaje.setTextColor(ContextCompat.getColor(this, R.color.colorTextoOriginal));
        }
    }

    /**
     * Whole results print without decimals. Others are rounded to two decimals in double
     * arithmetic, so 6.8f prints as "6.8" and 7.456 as "7.46".
     */
    private void mostrarResultado(float calificacionCalculada) {
        if ((calificacionCalculada % 1) == 0) {
            tv_calificacion_calculada.setText(String.valueOf((int) calificacionCalculada));
        } else {
            tv_calificacion_calculada.setText(String.valueOf(
                    Math.round(calificacionCalculada * 100.0) / 100.0));
        }
    }

    /**
     * Clears any earlier incomplete-percentage highlighting on visible rows before a result is
     * shown. Hidden rows are reset by reiniciarPonderacion instead.
     */
    private void resetColorPonderaciones() {
        for (int i = 1; i <= ponderacionSeleccionada; i++) {
            if (i == 1) {
                originalColorearPorcentaje(tv_porcentaje1);
            } else if (i == 2) {
                originalColorearPorcentaje(tv_porcentaje2);
            } else if (i == 3) {
                originalColorearPorcentaje(tv_porcentaje3);
            } else if (i == 4) {
                originalColorearPorcentaje(tv_porcentaje4);
            } else if (i == 5) {
                originalColorearPorcentaje(tv_porcentaje5);
            } else if (i == 6) {
                originalColorearPorcentaje(tv_porcentaje6);
            } else if (i == 7) {
                originalColorearPorcentaje(tv_porcentaje7);
            } else if (i == 8) {
                originalColorearPorcentaje(tv_porcentaje8);
            } else if (i == 9) {
                originalColorearPorcentaje(tv_porcentaje9);
            } else if (i == 10) {
                originalColorearPorcentaje(tv_porcentaje10);
            }
        }
    }

    private void originalColorearPorcentaje(TextView tv_porcentaje) {
        tv_porcentaje.setTextColor(ContextCompat.getColor(this, R.color.colorTextoOriginal));
    }

    /**
     * Colors the result text and border against the target. A result at or above the target uses
     * the pass color, and a result below uses the warning literal, so target 6 with result 6
     * passes. An empty target or a lone "." resets to the neutral colors. Checking "." first
     * avoids the NumberFormatException that Float.parseFloat would throw on it.
     */
    private void colorCalificacionCalculada(float calificacionCalculada) {
        if (!et_calificacion_necesaria.getText().toString().equals("") &&
                !et_calificacion_necesaria.getText().toString().equals(".")) {
            if (calificacionCalculada >= Float.parseFloat(et_calificacion_necesaria.getText().toString())) {
                tv_calificacion_calculada.setTextColor(ContextCompat.getColor(this, R.color.verdeSuperado));
                rectangulo_calificacion.setStroke(2, ContextCompat.getColor(this, R.color.verdeSuperado));
            } else {
                tv_calificacion_calculada.setTextColor(Color.parseColor("#e85151"));
                rectangulo_calificacion.setStroke(2, Color.parseColor("#e85151"));
            }
        } else {
            tv_calificacion_calculada.setTextColor(ContextCompat.getColor(this, R.color.negroBlanco));
            rectangulo_calificacion.setStroke(2, ContextCompat.getColor(this, R.color.margen_calificacion));
        }
    }

    /**
     * Walks down from the old count to one above the new count, resetting and hiding each row.
     * Reducing from 7 to 4 rows runs limpiar7, limpiar6 and limpiar5. When the count grows or
     * stays the same, the loop does nothing. Rows 1 and 2 have no branch because the new count is
     * never below two.
     */
    private void limpiar() {
        if (ponderacionSeleccionada != 0) {
            for (int i = ponderacionSeleccionada; i > nuevaPonderacion; i--) {
                if (i == 3) {
                    limpiar3();
                } else if (i == 4) {
                    limpiar4();
                } else if (i == 5) {
                    limpiar5();
                } else if (i == 6) {
                    limpiar6();
                } else if (i == 7) {
                    limpiar7();
                } else if (i == 8) {
                    limpiar8();
                } else if (i == 9) {
                    limpiar9();
                } else if (i == 10) {
                    limpiar10();
                }
            }
        }
    }

    /**
     * Each limpiarN resets the values of row N and then hides its widgets, so a row shown again
     * later starts from defaults.
     */
    private void limpiar3() {
        reiniciarPonderacion(tv_ponderacion3, tv_porcentaje3, tv_calificacion3, et_ponderacion3, sb_calificacion3, 3);
        ocultarPonderacion(ll_ponderacion3, tv_ponderacion3, tv_porcentaje3, et_ponderacion3, tv_calificacion_palabra3, tv_calificacion3);
    }

    private void limpiar4() {
        reiniciarPonderacion(tv_ponderacion4, tv_porcentaje4, tv_calificacion4, et_ponderacion4, sb_calificacion4, 4);
        ocultarPonderacion(ll_ponderacion4, tv_ponderacion4, tv_porcentaje4, et_ponderacion4, tv_calificacion_palabra4, tv_calificacion4);
    }

    private void limpiar5() {
        reiniciarPonderacion(tv_ponderacion5, tv_porcentaje5, tv_calificacion5, et_ponderacion5, sb_calificacion5, 5);
        ocultarPonderacion(ll_ponderacion5, tv_ponderacion5, tv_porcentaje5, et_ponderacion5, tv_calificacion_palabra5, tv_calificacion5);
    }

    private void limpiar6() {
        reiniciarPonderacion(tv_ponderacion6, tv_porcentaje6, tv_calificacion6, et_ponderacion6, sb_calificacion6, 6);
        ocultarPonderacion(ll_ponderacion6, tv_ponderacion6, tv_porcentaje6, et_ponderacion6, tv_calificacion_palabra6, tv_calificacion6);
    }

    private void limpiar7() {
        reiniciarPonderacion(tv_ponderacion7, tv_porcentaje7, tv_calificacion7, et_ponderacion7, sb_calificacion7, 7);
        ocultarPonderacion(ll_ponderacion7, tv_ponderacion7, tv_porcentaje7, et_ponderacion7, tv_calificacion_palabra7, tv_calificacion7);
    }

    private void limpiar8() {
        reiniciarPonderacion(tv_ponderacion8, tv_porcentaje8, tv_calificacion8, et_ponderacion8, sb_calificacion8, 8);
        ocultarPonderacion(ll_ponderacion8, tv_ponderacion8, tv_porcentaje8, et_ponderacion8, tv_calificacion_palabra8, tv_calificacion8);
    }

    private void limpiar9() {
        reiniciarPonderacion(tv_ponderacion9, tv_porcentaje9, tv_calificacion9, et_ponderacion9, sb_calificacion9, 9);
        ocultarPonderacion(ll_ponderacion9, tv_ponderacion9, tv_porcentaje9, et_ponderacion9, tv_calificacion_palabra9, tv_calificacion9);
    }

    private void limpiar10() {
        reiniciarPonderacion(tv_ponderacion10, tv_porcentaje10, tv_calificacion10, et_ponderacion10, sb_calificacion10, 10);
        ocultarPonderacion(ll_ponderacion10, tv_ponderacion10, tv_porcentaje10, et_ponderacion10, tv_calificacion_palabra10, tv_calificacion10);
    }

    /**
     * Restores a row's default label (the string resource followed by the row number, with no
     * separator), its percentage color, an empty percentage and a slider at progress 500. It also
     * sets the result display to "5" with neutral colors; the spinner handler then recomputes the
     * real result.
     */
    private void reiniciarPonderacion(TextView tv_ponderacion, TextView tv_porcentaje, TextView tv_calificacion,
                                      EditText et_ponderacion, SeekBar sb_calificacion, int numeroPonderacion) {
        tv_ponderacion.setText(getString(R.string.ponderacion) + numeroPonderacion);
        tv_porcentaje.setTextColor(ContextCompat.getColor(this, R.color.colorTextoOriginal));
        // The flag stops the percentage watcher from recalculating on this programmatic clear. The
        // slider reset below still fires its own listener.
        limpiando = true;
        et_ponderacion.setText("");
        limpiando = false;
        tv_calificacion.setText("5");
        sb_calificacion.setProgress(500);
        tv_calificacion_calculada.setText("5");
        tv_calificacion_calculada.setTextColor(ContextCompat.getColor(this, R.color.negroBlanco));
        rectangulo_calificacion.setStroke(2, ContextCompat.getColor(this, R.color.margen_calificacion));
    }

    /**
     * Hides the row container along with each of its child views.
     */
    private void ocultarPonderacion(LinearLayout ll_ponderacion, TextView tv_ponderacion, TextView tv_porcentaje,
                                    EditText et_ponderacion, TextView tv_calificacion_palabra, TextView tv_calificacion) {
        ll_ponderacion.setVisibility(View.GONE);
        tv_ponderacion.setVisibility(View.GONE);
        tv_porcentaje.setVisibility(View.GONE);
        et_ponderacion.setVisibility(View.GONE);
        tv_calificacion_palabra.setVisibility(View.GONE);
        tv_calificacion.setVisibility(View.GONE);
    }

    /**
     * Runs from the old count up to one below the new count and shows row i + 1 each time. Growing
     * from 3 to 6 rows shows rows 4, 5 and 6. Shrinking or keeping the count does nothing.
     */
    private void mostrarPonderaciones() {
        for (int i = ponderacionSeleccionada; i < nuevaPonderacion; i++) {
            if (i == 2) {
                mostrarPonderacion(ll_ponderacion3, tv_ponderacion3, tv_porcentaje3, et_ponderacion3,
                        tv_calificacion_palabra3, tv_calificacion3);
            } else if (i == 3) {
                mostrarPonderacion(ll_ponderacion4, tv_ponderacion4, tv_porcentaje4, et_ponderacion4,
                        tv_calificacion_palabra4, tv_calificacion4);
            } else if (i == 4) {
                mostrarPonderacion(ll_ponderacion5, tv_ponderacion5, tv_porcentaje5, et_ponderacion5,
                        tv_calificacion_palabra5, tv_calificacion5);
            } else if (i == 5) {
                mostrarPonderacion(ll_ponderacion6, tv_ponderacion6, tv_porcentaje6, et_ponderacion6,
                        tv_calificacion_palabra6, tv_calificacion6);
            } else if (i == 6) {
                mostrarPonderacion(ll_ponderacion7, tv_ponderacion7, tv_porcentaje7, et_ponderacion7,
                        tv_calificacion_palabra7, tv_calificacion7);
            } else if (i == 7) {
                mostrarPonderacion(ll_ponderacion8, tv_ponderacion8, tv_porcentaje8, et_ponderacion8,
                        tv_calificacion_palabra8, tv_calificacion8);
            } else if (i == 8) {
                mostrarPonderacion(ll_ponderacion9, tv_ponderacion9, tv_porcentaje9, et_ponderacion9,
                        tv_calificacion_palabra9, tv_calificacion9);
            } else if (i == 9) {
                mostrarPonderacion(ll_ponderacion10, tv_ponderacion10, tv_porcentaje10, et_ponderacion10,
                        tv_calificacion_palabra10, tv_calificacion10);
            }
        }
    }

    /**
     * Mirror of ocultarPonderacion: makes the container and every child of one row visible again,
     * without changing the row's values.
     */
    private void mostrarPonderacion(LinearLayout ll_ponderacion, TextView tv_ponderacion, TextView tv_porcentaje,
                                    EditText et_ponderacion, TextView tv_calificacion_palabra, TextView tv_calificacion) {
        ll_ponderacion.setVisibility(View.VISIBLE);
        tv_ponderacion.setVisibility(View.VISIBLE);
        tv_porcentaje.setVisibility(View.VISIBLE);
        et_ponderacion.setVisibility(View.VISIBLE);
        tv_calificacion_palabra.setVisibility(View.VISIBLE);
        tv_calificacion.setVisibility(View.VISIBLE);
    }
}
