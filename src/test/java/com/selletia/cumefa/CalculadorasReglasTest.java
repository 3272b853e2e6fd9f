/*
 * Robolectric tests that drive the average, attendance and needed-grade calculator screens and the
 * settings screen through their own widgets and then read the labels, toasts and dialogs those
 * screens produce. Small helpers type text, move sliders, pick spinner positions, click views and
 * answer the latest input dialog, draining the main looper where the screen's response is posted
 * instead of run at once. Results are read with texto and mensajeDe from CalculadorasTest. The
 * category test writes rows into the Room database and closes it before the activity starts. The
 * mode test changes a stored setting before the activity is built, so creation already sees it.
 */
package com.selletia.cumefa;

import static com.selletia.cumefa.CalculadorasTest.mensajeDe;
import static com.selletia.cumefa.CalculadorasTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.Subcategoria;
import com.selletia.cumefa.na.MisAjustes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The calculators' formulas and edge cases, with the stored defaults (scale 0-10, objectives 7, 8, 9, 10),
 * and the validation rules of the settings they read.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculadorasReglasTest {

    /**
     * Does not idle the looper, so assertions made right after it rely on the screen reacting
     * inside setText's own text-change callbacks.
     */
    private static void escribir(Activity a, int id, String valor) {
        ((EditText) a.findViewById(id)).setText(valor);
    }

    /**
     * The calculators read the new value from the change listener that setProgress invokes, so no
     * looper idle is needed before checking results.
     */
    private static void deslizar(Activity a, int id, int progreso) {
        ((SeekBar) a.findViewById(id)).setProgress(progreso);
    }

    private static void elegir(Activity a, int id, int posicion) {
        ((Spinner) a.findViewById(id)).setSelection(posicion);
        // A Spinner reports a new selection through a posted callback, so the looper is drained
        // before the caller checks rows or results.
        ShadowLooper.idleMainLooper();
    }

    private static void clic(Activity a, int id) {
        a.findViewById(id).performClick();
        // Click handlers can open dialogs or show toasts, and draining here lets ShadowDialog and
        // ShadowToast see them before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    /** Types a value in the latest input dialog and presses OK. */
    private static void ingresarEnDialogo(String valor) {
        // Expects the dialog opened by the preceding clic to be an AlertDialog with an
        // R.id.editText field; any other latest dialog fails the cast.
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.editText)).setText(valor);
        // The positive button runs the screen's validation; rejected input leaves the slider as it
        // was and shows a toast, which callers check.
        dialogo.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void promedioSimplePonderadoIncompletoYFilas() {
        // setup() runs the activity up to resumed, so all widget listeners are attached before the
        // first slider moves.
        CalculadoraPromedio c = Robolectric.buildActivity(CalculadoraPromedio.class).setup().get();
        // Sliders start at half the range.
        assertEquals("5", texto(c, R.id.tv_calificacion_calculada));

        // Three rows, no percentages: (8 + 7 + 7) / 3 rounded to two decimals.
        elegir(c, R.id.s_ponderaciones, 1);
        // Spinner position 1 adds the third row; position 0, chosen later, leaves two.
        assertEquals(View.VISIBLE, c.findViewById(R.id.ll_ponderacion3).getVisibility());
        // Slider progress counts hundredths of a grade: 800 is 8, 700 is 7.
        deslizar(c, R.id.sb_calificacion1, 800);
        deslizar(c, R.id.sb_calificacion2, 700);
        deslizar(c, R.id.sb_calificacion3, 700);
        assertEquals("7.33", texto(c, R.id.tv_calificacion_calculada));

        // One percentage only: no result, the empty percentage labels turn red.
        escribir(c, R.id.et_ponderacion3, "50");
        // Percentages are all-or-nothing: with row 3 weighted and rows 1 and 2 blank, the result
        // shows "-" rather than a partial sum.
        assertEquals("-", texto(c, R.id.tv_calificacion_calculada));
        // Red is compared as a literal colour value, not a colour resource.
        assertEquals(Color.parseColor("#e85151"), ((TextView) c.findViewById(R.id.tv_porcentaje1)).getCurrentTextColor());

        // Back to two rows: row 3 is hidden and its percentage cleared; rows 1-2 average again.
        elegir(c, R.id.s_ponderaciones, 0);
        assertEquals(View.GONE, c.findViewById(R.id.ll_ponderacion3).getVisibility());
        assertEquals("", ((EditText) c.findViewById(R.id.et_ponderacion3)).getText().toString());
        // Row 3's percentage was cleared, so the two remaining rows are averaged unweighted: (8 +
        // 7) / 2 = 7.5.
        assertEquals("7.5", texto(c, R.id.tv_calificacion_calculada));

        // Percentages summing under 100 count as they are: 30 % of 8 + 30 % of 7.
        escribir(c, R.id.et_ponderacion1, "30");
        escribir(c, R.id.et_ponderacion2, "30");
        // 0.3 × 8 + 0.3 × 7 = 2.4 + 2.1; dividing by the 60 % total would have given 7.5 instead.
        assertEquals("4.5", texto(c, R.id.tv_calificacion_calculada));

        // A target colours the result: 4.5 reaches 4.5, not 5.
        escribir(c, R.id.et_calificacion_necesaria, "4.5");
        // The comparison is "at least": a result equal to the target counts as passed.
        assertEquals(ContextCompat.getColor(c, R.color.verdeSuperado), ((TextView) c.findViewById(R.id.tv_calificacion_calculada)).getCurrentTextColor());
        escribir(c, R.id.et_calificacion_necesaria, "5");
        assertEquals(Color.parseColor("#e85151"), ((TextView) c.findViewById(R.id.tv_calificacion_calculada)).getCurrentTextColor());
    }

    @Test
    public void promedioCalificacionEscritaACentesimasYDentroDelRango() {
        CalculadoraPromedio c = Robolectric.buildActivity(CalculadoraPromedio.class).setup().get();
        clic(c, R.id.tv_calificacion1);
        // Typed grades round to hundredths before reaching the slider: 8.456 becomes 8.46,
        // progress 846.
        ingresarEnDialogo("8.456");
        assertEquals(846, ((SeekBar) c.findViewById(R.id.sb_calificacion1)).getProgress());
        assertEquals("8.46", texto(c, R.id.tv_calificacion1));
        // Above the maximum, below the minimum and non-numeric input are each refused with the
        // same toast, and the slider keeps 846.
        for (String malo : new String[]{"10.5", "-1", "abc"}) {
            clic(c, R.id.tv_calificacion1);
            ingresarEnDialogo(malo);
            assertEquals(c.getString(R.string.ingresa_numeros_validos), ShadowToast.getTextOfLatestToast());
            assertEquals(846, ((SeekBar) c.findViewById(R.id.sb_calificacion1)).getProgress());
        }
        clic(c, R.id.tv_calificacion1);
        // The maximum itself is accepted, so the range check is inclusive at 10.
        ingresarEnDialogo("10");
        assertEquals(1000, ((SeekBar) c.findViewById(R.id.sb_calificacion1)).getProgress());
    }

    @Test
    public void promedioDeLasSubcategoriasDeUnaCategoria() {
        // The test opens the database under the app's own name so the activity later finds the
        // category and its subcategories.
        AppDataBase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries().build();
        CategoriaCal tareas = new CategoriaCal();
        tareas.setNombre("Tareas");
        long idTareas = db.categoriaCalDao().nuevaCategoria(tareas);
        // Each row is {name, percentage, grade}; the third has no grade.
        String[][] filas = {{"Tarea 1", "20", "10"}, {"Tarea 2", "30", "6"}, {"Tarea 3", "50", null}};
        for (String[] f : filas) {
            Subcategoria s = new Subcategoria();
            s.setNombre(f[0]);
            s.setPorcentaje(f[1]);
            s.setCalificacion(f[2]);
            s.setId_categoria_cal_sub(idTareas);
            db.subcategoriaDao().insertarSubcategoria(s);
        }
        // The test's connection is closed once the rows are written and before the activity is
        // built.
        db.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalculadoraPromedio.class)
                .putExtra("tipo", "cat").putExtra("id", (Long) idTareas);
        CalculadoraPromedio c = Robolectric.buildActivity(CalculadoraPromedio.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Three subcategories select spinner position 1, the three-row layout, and the row labels
        // take the subcategory names.
        assertEquals(1, ((Spinner) c.findViewById(R.id.s_ponderaciones)).getSelectedItemPosition());
        assertEquals("Tarea 3", texto(c, R.id.tv_ponderacion3));
        // A subcategory without a grade counts as 0: 2 + 1.8 + 0.
        assertEquals(0, ((SeekBar) c.findViewById(R.id.sb_calificacion3)).getProgress());
        // 20 % of 10 plus 30 % of 6 plus 50 % of 0.
        assertEquals("3.8", texto(c, R.id.tv_calificacion_calculada));
    }

    @Test
    public void asistenciaSinTotalDeClases() {
        CalculadoraAsistencia c = Robolectric.buildActivity(CalculadoraAsistencia.class).setup().get();
        // With both sliders at zero the instructions are shown.
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_instrucciones).getVisibility());

        // Below the minimum: 6 of 10 needs 10 classes more to reach 16 of 20 = 80 %.
        deslizar(c, R.id.sb_asistencias, 6);
        deslizar(c, R.id.sb_faltas, 4);
        // 6 attended of 10 held is 60 %, under the 80 % minimum, hence red.
        assertEquals("60%", texto(c, R.id.tv_porcentaje_actual));
        assertEquals(c.getString(R.string.necesitas_xasistencias_p1) + 10 + c.getString(R.string.necesitas_xasistencias_p2)
                + "80%" + c.getString(R.string.necesitas_xasistencias_p3), texto(c, R.id.tv_mensaje_central));
        assertEquals(ContextCompat.getColor(c, R.color.rojoNoSuperado), ((TextView) c.findViewById(R.id.tv_porcentaje_actual)).getCurrentTextColor());

        // Exactly at the minimum with no absence to spare: after 1 absence, 4 attended classes bring 8/10 back to 80 %.
        deslizar(c, R.id.sb_asistencias, 8);
        deslizar(c, R.id.sb_faltas, 2);
        assertEquals("80%", texto(c, R.id.tv_porcentaje_actual));
        assertTrue(texto(c, R.id.tv_mensaje_central).startsWith(c.getString(R.string.si_faltas_p1) + 1
                + c.getString(R.string.si_faltas_exacto_p2) + 4 + c.getString(R.string.si_faltas_exacto_p3) + "80%"));
        // Exactly 80 % counts as meeting the minimum and turns green.
        assertEquals(ContextCompat.getColor(c, R.color.verdeSuperado), ((TextView) c.findViewById(R.id.tv_porcentaje_actual)).getCurrentTextColor());

        // Without a minimum only the percentage shows (2 of 3 = 66 %, truncated); a minimum of 0 is refused.
        deslizar(c, R.id.sb_asistencias, 2);
        deslizar(c, R.id.sb_faltas, 1);
        escribir(c, R.id.et_porcentaje_minimo, "");
        assertEquals("66%", texto(c, R.id.tv_porcentaje_actual));
        // An empty minimum also hides the row of options that depend on it.
        assertEquals(View.GONE, c.findViewById(R.id.ll_incluir).getVisibility());
        escribir(c, R.id.et_porcentaje_minimo, "0");
        // 0 is not kept as a minimum; the field is emptied instead.
        assertEquals("", ((EditText) c.findViewById(R.id.et_porcentaje_minimo)).getText().toString());
    }

    @Test
    public void asistenciaConTotalORestantes() {
        CalculadoraAsistencia c = Robolectric.buildActivity(CalculadoraAsistencia.class).setup().get();
        deslizar(c, R.id.sb_asistencias, 10);
        // 10 attended plus 5 absent makes 15 classes held.
        deslizar(c, R.id.sb_faltas, 5);
        ((CheckBox) c.findViewById(R.id.cb_total_clases)).performClick();
        // Total still 0, then smaller than the 15 held: both refused in red.
        assertEquals(c.getString(R.string.sin_total_clases), texto(c, R.id.tv_mensaje_central));
        deslizar(c, R.id.sb_restantes_total, 12);
        // A total of 12 is below the 15 already held, so it is refused with error2 in the
        // total-classes red.
        assertEquals(c.getString(R.string.error2), texto(c, R.id.tv_mensaje_central));
        assertEquals(ContextCompat.getColor(c, R.color.rojoTotalClases), ((TextView) c.findViewById(R.id.tv_mensaje_central)).getCurrentTextColor());

        // Total 30 at 80 %: 24 attendances needed, 15 remaining, 14 still to attend → 1 absence left.
        deslizar(c, R.id.sb_restantes_total, 30);
        // 10 of 15 held is 66.6 %, truncated to 66.
        assertEquals("66%", texto(c, R.id.tv_porcentaje_actual));
        assertEquals(c.getString(R.string.necesitas_un_total_de_p1) + 24 + c.getString(R.string.necesitas_un_total_de_p2),
                texto(c, R.id.tv_mensaje_central));
        clic(c, R.id.tv_mas_informacion);
        // 30 − 24 = 6 absences possible over the course; 5 are taken, leaving 1.
        assertEquals(c.getString(R.string.asistencias_requeridas) + 24 + "\n" + c.getString(R.string.faltas_posibles) + 6
                + "\n" + c.getString(R.string.faltas_disponibles) + 1, texto(c, R.id.tv_mensaje_izquierdo));
        // 10 attended out of the 30-class total is 33 %, truncated.
        assertEquals(c.getString(R.string.porcentaje_respecto_total) + "33%", texto(c, R.id.tv_porcentaje_de_total));
        // A second click collapses the detail panel again.
        clic(c, R.id.tv_mas_informacion);

        // "Remaining" instead: 15 remaining + 15 held is the same course of 30.
        ((CheckBox) c.findViewById(R.id.cb_clases_restantes)).performClick();
        // In remaining mode the slider value is added to the 15 held, giving the same 30 and the
        // same 24 required.
        deslizar(c, R.id.sb_restantes_total, 15);
        assertEquals(c.getString(R.string.necesitas_un_total_de_p1) + 24 + c.getString(R.string.necesitas_un_total_de_p2),
                texto(c, R.id.tv_mensaje_central));

        // 2 of 10 held and 2 remaining: 80 % of 12 is out of reach.
        deslizar(c, R.id.sb_asistencias, 2);
        // 2 attended and 8 absent make 10 held; at most 4 attendances are possible out of 12,
        // below the 9.6 that 80 % requires.
        deslizar(c, R.id.sb_faltas, 8);
        ((CheckBox) c.findViewById(R.id.cb_total_clases)).performClick();
        deslizar(c, R.id.sb_restantes_total, 12);
        assertEquals(c.getString(R.string.imposible_alcanzar_p1) + "80%", texto(c, R.id.tv_mensaje_central));

        // No class left: 9 of 10 with 8 required is a margin of 1 absence.
        deslizar(c, R.id.sb_asistencias, 9);
        deslizar(c, R.id.sb_faltas, 1);
        deslizar(c, R.id.sb_restantes_total, 10);
        // 9 + 1 = 10 held against a total of 10 leaves no class ahead; 9 attended against 8
        // required is the margin of 1.
        assertEquals(c.getString(R.string.sin_restantes_alcanzado_pf_p1) + 1 + c.getString(R.string.veces_mas_p2),
                texto(c, R.id.tv_mensaje_central));

        // Typed counts must be whole numbers within each slider's limit.
        clic(c, R.id.tv_faltas);
        ingresarEnDialogo("2.5");
        // Absence counts must be whole numbers, so 2.5 is refused with a toast and the slider is
        // not moved.
        assertEquals(c.getString(R.string.rango_faltas), ShadowToast.getTextOfLatestToast());
        clic(c, R.id.tv_faltas);
        ingresarEnDialogo("3");
        assertEquals(3, ((SeekBar) c.findViewById(R.id.sb_faltas)).getProgress());
    }

    @Test
    public void calificacionNecesariaConPorcentajesPromedioYMinimo() {
        // The objectives checked here come from the stored defaults, so the test depends on no
        // earlier test having changed them.
        CalculadoraCalificacionNecesaria c = Robolectric.buildActivity(CalculadoraCalificacionNecesaria.class).setup().get();
        // 30/30/40 with a 6 in the first: 1.8 accumulated; objective 7 needs (7 - 1.8) / 0.7 = 7.43 (+0.01) in each.
        escribir(c, R.id.et_calificacionParcial1, "6");
        escribir(c, R.id.et_porcentajeParcial1, "30");
        escribir(c, R.id.et_porcentajeParcial2, "30");
        escribir(c, R.id.et_porcentajeParcial3, "40");
        clic(c, R.id.btn_calcular);
        assertEquals(c.getString(R.string.calificacion_acumulada) + ": 1.8", texto(c, R.id.tv_calificacionAcumulada));
        assertEquals("7.44", texto(c, R.id.tv_calificacionObjetivo1Parcial2));
        assertEquals("7.44", texto(c, R.id.tv_calificacionObjetivo1Parcial3));
        // Objective 8: (8 − 1.8) / 0.7 = 8.857, shown as 8.86 plus the added hundredth.
        assertEquals("8.87", texto(c, R.id.tv_calificacionObjetivo2Parcial3));
        // Objective 9 would need 10.29: it and 10 are not shown.
        assertEquals(View.GONE, c.findViewById(R.id.ll_objetivo3).getVisibility());
        // Objective 9 would need (9 − 1.8) / 0.7 = 10.29, above the maximum of 10, so its row is
        // hidden.
        assertEquals(c.getString(R.string.calificacion_mayor_no_posible), texto(c, R.id.tv_textNoEsPosible));

        // 90/10 with a 10 already gives 9: the objective 7 would need a negative grade, shown as the minimum 0.
        escribir(c, R.id.et_porcentajeParcial1, "90");
        escribir(c, R.id.et_porcentajeParcial2, "10");
        elegir(c, R.id.spinner, 0);
        // The spinner change happens between two identical sets of entries, so the outcome does
        // not depend on whether the selection keeps or clears the fields.
        escribir(c, R.id.et_calificacionParcial1, "10");
        escribir(c, R.id.et_porcentajeParcial1, "90");
        escribir(c, R.id.et_porcentajeParcial2, "10");
        clic(c, R.id.btn_calcular);
        // 10 × 90 % = 9 already; objective 7 would need (7 − 9) / 0.1 = −20, clamped to the
        // minimum.
        assertEquals("0", texto(c, R.id.tv_calificacionObjetivo1Parcial3));
        // Objective 10 needs (10 − 9) / 0.1 = 10, still within range, so its row stays visible.
        assertEquals(View.VISIBLE, c.findViewById(R.id.ll_objetivo4).getVisibility());

        // Every parcial filled: only the average is shown.
        escribir(c, R.id.et_porcentajeParcial1, "");
        escribir(c, R.id.et_porcentajeParcial2, "");
        escribir(c, R.id.et_calificacionParcial2, "7");
        clic(c, R.id.btn_calcular);
        // With no percentages and grades 10 and 7, the plain average (10 + 7) / 2 = 8.5 is shown.
        assertEquals(c.getString(R.string.promedio) + ": 8.5", texto(c, R.id.tv_textNoEsPosible));

        // Nothing filled: the objectives themselves, without the extra hundredth.
        escribir(c, R.id.et_calificacionParcial1, "");
        escribir(c, R.id.et_calificacionParcial2, "");
        clic(c, R.id.btn_calcular);
        assertEquals("7", texto(c, R.id.tv_calificacionObjetivo1Parcial3));
        assertEquals("10", texto(c, R.id.tv_calificacionObjetivo4Parcial3));
    }

    @Test
    public void calificacionNecesariaRechazaEntradasNoValidas() {
        CalculadoraCalificacionNecesaria c = Robolectric.buildActivity(CalculadoraCalificacionNecesaria.class).setup().get();
        escribir(c, R.id.et_calificacionParcial1, "8");
        escribir(c, R.id.et_porcentajeParcial1, "60");
        // 60 + 50 + 0 = 110, over 100, is refused before any grade is checked.
        escribir(c, R.id.et_porcentajeParcial2, "50");
        escribir(c, R.id.et_porcentajeParcial3, "0");
        clic(c, R.id.btn_calcular);
        assertEquals(c.getString(R.string.suma_porcentajes_excedida), mensajeDe(ShadowDialog.getLatestDialog()));

        escribir(c, R.id.et_porcentajeParcial2, "");
        clic(c, R.id.btn_calcular);
        // One percentage blank while others are filled is refused with its own message.
        assertEquals(c.getString(R.string.porcentajes_vacios), mensajeDe(ShadowDialog.getLatestDialog()));

        escribir(c, R.id.et_calificacionParcial1, "abc");
        clic(c, R.id.btn_calcular);
        assertEquals(c.getString(R.string.calificaciones_no_validas), mensajeDe(ShadowDialog.getLatestDialog()));

        // Out of range: the alert offers the settings, opened for a result.
        escribir(c, R.id.et_calificacionParcial1, "11");
        clic(c, R.id.btn_calcular);
        AlertDialog rango = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(c.getString(R.string.rango_calificacion_p1) + "0" + c.getString(R.string.rango_calificacion_p2) + "10"
                + c.getString(R.string.rango_calificacion_p3), mensajeDe(rango));
        // The neutral button opens Configuraciones with startActivityForResult, so the calculator
        // can react when the settings screen returns.
        rango.getButton(Dialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Configuraciones.class.getName(),
                shadowOf(c).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // After the range error no accumulated grade is shown.
        assertEquals(View.GONE, c.findViewById(R.id.tv_calificacionAcumulada).getVisibility());
    }

    @Test
    public void calificacionNecesariaModoUaehCalculaLaHeteroevaluacion() {
        // The mode is stored before the activity is built, so its creation fills the mode's
        // default weights.
        MisAjustes.setModoUAEH(true, RuntimeEnvironment.getApplication());
        CalculadoraCalificacionNecesaria c = Robolectric.buildActivity(CalculadoraCalificacionNecesaria.class).setup().get();
        assertEquals("30", ((EditText) c.findViewById(R.id.et_porcentajeParcial1)).getText().toString());
        assertEquals("10", ((EditText) c.findViewById(R.id.et_porcentajeCoevaluacion)).getText().toString());

        // Parcial needed 7.44; hetero = (7.44 - 10*10 % - 10*5 %) / 85 % = 6.99 (+0.01).
        escribir(c, R.id.et_calificacionParcial1, "6");
        clic(c, R.id.btn_calcular);
        assertEquals("7.44", texto(c, R.id.tv_calificacionObjetivo1Parcial3));
        // (7.44 − 1 − 0.5) / 0.85 = 6.988, plus a hundredth is 7.00, which enteroDecimal prints
        // without decimals.
        assertEquals("7", texto(c, R.id.tv_heteroObjetivo1Parcial3));

        // A hetero weight without its pair leaves the other two empty; a self-evaluation of 11 is out of range.
        escribir(c, R.id.et_porcentajeHetero, "80");
        clic(c, R.id.btn_calcular);
        // Changing only the hetero weight to 80 leaves the other two weights empty, which the
        // calculator refuses.
        assertEquals(c.getString(R.string.hetero_co_auto_vacios), mensajeDe(ShadowDialog.getLatestDialog()));
        escribir(c, R.id.et_porcentajeHetero, "95");
        // A hetero weight of 95 leaves 5, and the self-evaluation weight is filled with 2.5, half
        // of it.
        assertEquals("2.5", ((EditText) c.findViewById(R.id.et_porcentajeAutoevaluacion)).getText().toString());
        escribir(c, R.id.et_calificacionAutoevaluacion, "11");
        clic(c, R.id.btn_calcular);
        assertTrue(mensajeDe(ShadowDialog.getLatestDialog()).startsWith(c.getString(R.string.rango_calificacion_p1)));

        // Whole values print without a decimal point; others round to two decimals, as 8.857 to
        // 8.86.
        assertEquals("8", CalculadoraCalificacionNecesaria.enteroDecimal(8F));
        assertEquals("8.86", CalculadoraCalificacionNecesaria.enteroDecimal(8.857F));
    }

    @Test
    public void configuracionesValidaRangoYObjetivos() {
        Configuraciones c = Robolectric.buildActivity(Configuraciones.class).setup().get();
        // Each row is {minimum, maximum, passing grade, name of the expected message string}.
        String[][] malos = {{"5", "5", "5", "error_rango_min_max"}, {"", "10", "6", "ingresa_numeros_validos"},
                {"0", "10", "-1", "error_rango_aprobatoria"}};
        for (String[] m : malos) {
            escribir(c, R.id.et_minima, m[0]);
            escribir(c, R.id.et_maxima, m[1]);
            escribir(c, R.id.et_aprobatoria, m[2]);
            clic(c, R.id.btn_guardarRangoCalificaciones);
            // The expected message is looked up by its resource name so each row can name a
            // different string.
            int id = c.getResources().getIdentifier(m[3], "string", c.getPackageName());
            assertEquals(c.getString(id), mensajeDe(ShadowDialog.getLatestDialog()));
        }
        // None of the refused ranges was saved, so the stored maximum is still 10.
        assertEquals(10F, MisAjustes.getRangoMaxima(c), 0);

        // A passing grade equal to the minimum is accepted; objectives split passing-maximum in thirds.
        escribir(c, R.id.et_minima, "1");
        escribir(c, R.id.et_maxima, "4");
        escribir(c, R.id.et_aprobatoria, "1");
        clic(c, R.id.btn_guardarRangoCalificaciones);
        assertEquals(1F, MisAjustes.getObjetivo1(c), 0);
        // Objectives 2 and 3 are passing + (maximum − passing) × 1/3 and × 2/3: 1 + 3/3 = 2 and 1
        // + 6/3 = 3, compared with a tolerance since they are floats.
        assertEquals(2F, MisAjustes.getObjetivo2(c), 0.0001);
        assertEquals(3F, MisAjustes.getObjetivo3(c), 0.0001);
        assertEquals(4F, MisAjustes.getObjetivo4(c), 0);

        // Goals are checked against the saved range; equal neighbours are allowed.
        escribir(c, R.id.et_Objetivo4, "5");
        clic(c, R.id.btn_GuardarConfiguracionCalculo);
        // 5 is above the just-saved maximum of 4, so the goals are refused.
        assertEquals(c.getString(R.string.objetivos_alcanzables_fuera_rango), mensajeDe(ShadowDialog.getLatestDialog()));
        escribir(c, R.id.et_Objetivo4, "3");
        clic(c, R.id.btn_GuardarConfiguracionCalculo);
        // 3 equals objective 3 and is accepted, so goals need not be strictly increasing.
        assertEquals(3F, MisAjustes.getObjetivo4(c), 0);
        // After a successful save the save button is hidden.
        assertEquals(View.GONE, c.findViewById(R.id.btn_GuardarConfiguracionCalculo).getVisibility());
    }
}
