/*
 * Drives the app in Robolectric from first-run setup to the main screen, then reaches each
 * calculator through the main screen's options sheet and its calculators dialog, through the
 * Scores tab, or through the Extras screen, and checks the computed text and the refusal messages.
 * iniciarApp, abrirMenuMasOpciones and abrirCalculadora chain: each later helper needs the
 * activity the earlier one returns, and each click is followed by idling the main looper so posted
 * work, dialogs and fragment transactions run before the next lookup. Some tests seed the Room
 * database under Constant.DB_NAME before building the screen that reads it. Calculators are built
 * from the intent the launching screen started, so they see the same extras the app passes.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.na.MisAjustes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;


/** The three calculators, opened from the main screen's sheet, and the Extras screen that also opens them. */
@RunWith(RobolectricTestRunner.class)
public class CalculadorasTest {

    /** First-run setup (scale 0-10, passing 6), then the main screen it opens. */
    static MainActivity iniciarApp() {
        // The setup screen is driven through its three range fields, and the main screen is then
        // built from the intent the start button launched rather than created bare, so it receives
        // whatever extras setup attaches.
        ConfiguracionInicial inicio = Robolectric.buildActivity(ConfiguracionInicial.class).setup().get();
        ((EditText) inicio.findViewById(R.id.et_minima)).setText("0");
        ((EditText) inicio.findViewById(R.id.et_maxima)).setText("10");
        ((EditText) inicio.findViewById(R.id.et_aprobatoria)).setText("6");
        inicio.findViewById(R.id.btn_comenzar).performClick();
        // Idling lets any work posted by the click run before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent siguiente = shadowOf(inicio).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, siguiente).setup().get();
    }

    /** Overflow menu → "more options" sheet; returns the sheet's view. */
    static View abrirMenuMasOpciones(MainActivity main) {
        // A fake menu item is passed straight to onOptionsItemSelected, so no real menu is
        // inflated; idling lets the sheet's fragment transaction commit so it shows up in
        // getFragments.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_opciones));
        ShadowLooper.idleMainLooper();
        // The first MenuMasOpciones among the attached fragments is taken; if none is found the
        // AssertionError fails the calling test with a readable reason.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MenuMasOpciones) return f.getView();
        }
        throw new AssertionError("MenuMasOpciones no se mostró");
    }

    /** Sheet → "calculators" → the given button; returns the intent the sheet started. */
    private static Intent abrirCalculadora(int boton) {
        // Every call starts a fresh app from first-run setup, so calculator tests share no screen
        // state.
        MainActivity main = iniciarApp();
        abrirMenuMasOpciones(main).findViewById(R.id.llCalculadoras).performClick();
        ShadowLooper.idleMainLooper();
        // The picker is taken as the most recent dialog, so nothing else may open a dialog between
        // the sheet click and this lookup.
        Dialog calculadoras = ShadowDialog.getLatestDialog();
        calculadoras.findViewById(boton).performClick();
        ShadowLooper.idleMainLooper();
        // The picker must close itself once a button is chosen; getNextStartedActivity then
        // returns and consumes the intent the main activity started.
        assertTrue(!calculadoras.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The cast fails with ClassCastException if the id names a view that is not a TextView.
     */
    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String mensajeDe(Dialog dialogo) {
        // Reads the body of a standard alert through the platform's message id, so it works for
        // any AlertDialog built with setMessage.
        return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void promedioDesdeElMenuCalculaYRechazaPorcentajesDeMas() {
        Intent intent = abrirCalculadora(R.id.btn_promedio);
        assertEquals(CalculadoraPromedio.class.getName(), intent.getComponent().getClassName());
        CalculadoraPromedio calc = Robolectric.buildActivity(CalculadoraPromedio.class, intent).setup().get();

        // Without percentages: plain mean of 8 and 6.
        ((SeekBar) calc.findViewById(R.id.sb_calificacion1)).setProgress(800);
        ((SeekBar) calc.findViewById(R.id.sb_calificacion2)).setProgress(600);
        // Progress 800 and 600 read as 8 and 6, so the sliders work in hundredths; with no
        // percentage typed the result is the plain mean, (8 + 6) / 2 = 7.
        assertEquals("7", texto(calc, R.id.tv_calificacion_calculada));

        // With percentages 40/60: 3.2 + 3.6.
        ((EditText) calc.findViewById(R.id.et_ponderacion1)).setText("40");
        // With only one percentage filled, the result shows "-" instead of a partial weighted
        // value.
        assertEquals("-", texto(calc, R.id.tv_calificacion_calculada));
        EditText segundo = calc.findViewById(R.id.et_ponderacion2);
        // Focus is given to the second field before typing, because the overflow check below
        // expects the focused, just-typed field to be the one cleared.
        segundo.requestFocus();
        segundo.setText("60");
        // 8 × 40% + 6 × 60% = 3.2 + 3.6.
        assertEquals("6.8", texto(calc, R.id.tv_calificacion_calculada));

        // 40 + 70 exceeds 100: the alert shows and the field just typed is cleared.
        segundo.setText("70");
        // Idling lets the alert be shown so it becomes the latest dialog.
        ShadowLooper.idleMainLooper();
        assertEquals(calc.getString(R.string.suma_porcentajes_excedida), mensajeDe(ShadowDialog.getLatestDialog()));
        // The second field is emptied while the first keeps 40, which takes the result back to
        // "-".
        assertEquals("", segundo.getText().toString());
        assertEquals("-", texto(calc, R.id.tv_calificacion_calculada));
    }

    @Test
    public void promedioDeLosParcialesDeUnaAsignaturaDelSemestreActual() {
        MainActivity main = iniciarApp();
        // A second Room instance on the app's database name, with main-thread queries allowed,
        // lets the test insert rows synchronously after the main screen exists.
        AppDataBase db = Room.databaseBuilder(main, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        Asignatura fisica = new Asignatura();
        fisica.setNombre("Física");
        fisica.setId_semestre_as(1L);
        long idFisica = db.asignaturaDao().insert(fisica);
        // Two parciales graded 9 and 7 at 50% each; semester id 1 is the one the test name calls
        // current.
        insertarParcial(db, idFisica, 1, "9", "50");
        insertarParcial(db, idFisica, 2, "7", "50");

        // Scores tab → the calculate button of the subject (which has parciales).
        main.findViewById(R.id.navigation_scroe).performClick();
        ShadowLooper.idleMainLooper();
        // The subject row's calculate button is clicked; the test expects it to start the average
        // calculator with "tipo" set to "asigP".
        main.findViewById(R.id.ibtnClaulate).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("asigP", intent.getStringExtra("tipo"));

        CalculadoraPromedio calc = Robolectric.buildActivity(CalculadoraPromedio.class, intent).setup().get();
        // The first weight field is prefilled from parcial 1's stored 50, and the result is 9 ×
        // 50% + 7 × 50% = 8.
        assertEquals("50", ((EditText) calc.findViewById(R.id.et_ponderacion1)).getText().toString());
        assertEquals("8", texto(calc, R.id.tv_calificacion_calculada));
        // Closed so this connection does not outlive the test.
        db.close();
    }

    /**
     * Grade and percentage are stored as strings; null is accepted, as quimicaConDosParciales uses
     * for an ungraded parcial.
     */
    private static void insertarParcial(AppDataBase db, long idAsignatura, int numero, String calificacion, String porcentaje) {
        Parcial parcial = new Parcial();
        parcial.setNumero_parcial(numero);
        parcial.setCalificacion(calificacion);
        parcial.setPorcentaje(porcentaje);
        parcial.setId_asignatura_cal(idAsignatura);
        db.parcialDao().nuevoParcial(parcial);
    }

    @Test
    public void asistenciaDesdeElMenuCalculaYRechazaAsistenciasFueraDeRango() {
        Intent intent = abrirCalculadora(R.id.btn_asistencia);
        assertEquals(CalculadoraAsistencia.class.getName(), intent.getComponent().getClassName());
        CalculadoraAsistencia calc = Robolectric.buildActivity(CalculadoraAsistencia.class, intent).setup().get();

        // 9 attended, 1 missed, minimum 80 (the default): 90 % and one more absence allowed.
        ((SeekBar) calc.findViewById(R.id.sb_asistencias)).setProgress(9);
        ((SeekBar) calc.findViewById(R.id.sb_faltas)).setProgress(1);
        // 9 / (9 + 1) = 90%.
        assertEquals("90%", texto(calc, R.id.tv_porcentaje_actual));
        // With minimum 80, one more absence gives 9 / 11 ≈ 81.8%, still enough, while two give 9 /
        // 12 = 75%, so the message names 1.
        assertTrue(texto(calc, R.id.tv_mensaje_central).startsWith(calc.getString(R.string.si_faltas_p1) + "1"));

        // Typing 150 attendances is refused with a toast; the slider keeps 9.
        calc.findViewById(R.id.tv_asistencias).performClick();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialogo = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.editText)).setText("150");
        dialogo.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(calc.getString(R.string.rango_asistencias), ShadowToast.getTextOfLatestToast());
        // The refused value is not applied, so the slider keeps its earlier progress.
        assertEquals(9, ((SeekBar) calc.findViewById(R.id.sb_asistencias)).getProgress());
    }

    @Test
    public void calificacionNecesariaDesdeElMenuCalculaYRechazaHuecos() {
        Intent intent = abrirCalculadora(R.id.btn_calificacionNecesaria);
        assertEquals(CalculadoraCalificacionNecesaria.class.getName(), intent.getComponent().getClassName());
        CalculadoraCalificacionNecesaria calc = Robolectric.buildActivity(CalculadoraCalificacionNecesaria.class, intent).setup().get();

        // 3 parciales (the default), first grade 6, no percentages; objective 1 is the passing 6.
        ((EditText) calc.findViewById(R.id.et_calificacionParcial1)).setText("6");
        calc.findViewById(R.id.btn_calcular).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(calc.getString(R.string.calificacion_acumulada) + ": 2", texto(calc, R.id.tv_calificacionAcumulada));
        // Objective 1 is the passing grade 6 chosen in first-run setup.
        assertEquals("6", texto(calc, R.id.tv_objetivo1));
        // (6*3 - 2*3) / 2 = 6, shown one hundredth above.
        assertEquals("6.01", texto(calc, R.id.tv_calificacionObjetivo1Parcial3));

        // A grade in parcial 3 with parcial 2 empty is refused.
        ((EditText) calc.findViewById(R.id.et_calificacionParcial3)).setText("8");
        calc.findViewById(R.id.btn_calcular).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(calc.getString(R.string.llenado_consecutivo), mensajeDe(ShadowDialog.getLatestDialog()));
        // On refusal the accumulated line is hidden rather than left with the previous value.
        assertEquals(View.GONE, calc.findViewById(R.id.tv_calificacionAcumulada).getVisibility());
    }

    /** Química in the current semester: parcial 1 graded 8, parcial 2 ungraded, 50 % each. */
    private static void quimicaConDosParciales(AppDataBase db) {
        Asignatura quimica = new Asignatura();
        quimica.setNombre("Química");
        quimica.setId_semestre_as(1L);
        long idQuimica = db.asignaturaDao().insert(quimica);
        insertarParcial(db, idQuimica, 1, "8", "50");
        // The null grade leaves parcial 2 as the next one to be computed.
        insertarParcial(db, idQuimica, 2, null, "50");
    }

    @Test
    public void calificacionNecesariaCargaLasAsignaturasDelSemestreActual() {
        MainActivity main = iniciarApp();
        AppDataBase db = Room.databaseBuilder(main, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        quimicaConDosParciales(db);
        Asignatura otroSemestre = new Asignatura();
        otroSemestre.setNombre("Historia");
        otroSemestre.setId_semestre_as(2L);
        // Historia belongs to semester 2 and must not reach the subject spinner.
        insertarParcial(db, db.asignaturaDao().insert(otroSemestre), 1, "5", "100");
        // Closed before the calculator is built, which reads the database through its own
        // connection.
        db.close();

        // Built without an intent, so the calculator loads subjects on its own; idling with 200 ms
        // lets delayed or posted loading results land.
        CalculadoraCalificacionNecesaria calc = Robolectric.buildActivity(CalculadoraCalificacionNecesaria.class).setup().get();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        Spinner asignaturas = calc.findViewById(R.id.spinnerAsignatura);
        assertEquals(View.VISIBLE, calc.findViewById(R.id.llAsignaturas).getVisibility());
        assertEquals(1, asignaturas.getAdapter().getCount());
        assertEquals("Química", asignaturas.getAdapter().getItem(0));
        // The second spinner is expected at its first position after the automatic load.
        assertEquals(0, ((Spinner) calc.findViewById(R.id.spinner)).getSelectedItemPosition());
        // The automatic calculation: 8 at 50 % gives 4; objective 6 needs (6 - 4) / 0.5 = 4 (+0.01).
        assertEquals("4.01", texto(calc, R.id.tv_calificacionObjetivo1Parcial3));
    }

    /** The first list inside the given window. */
    private static ListView lista(View v) {
        // Depth-first search that returns the first ListView found; the loop condition ends at
        // once for views that are not ViewGroups, and null means no list exists.
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = lista(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void heteroDeUnParcialSinCategoriaHeteroAbreElPromedio() {
        MainActivity main = iniciarApp();
        // The mode is switched on before the calculator is built, so the screen is created with it
        // set.
        MisAjustes.setModoUAEH(true, main);
        AppDataBase db = Room.databaseBuilder(main, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        quimicaConDosParciales(db);
        db.close();

        CalculadoraCalificacionNecesaria calc = Robolectric.buildActivity(CalculadoraCalificacionNecesaria.class).setup().get();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Calculates first so the objective row has a value, then taps objective 1 to open its
        // option popup.
        calc.findViewById(R.id.btn_calcular).performClick();
        ShadowLooper.idleMainLooper();
        calc.findViewById(R.id.ll_objetivo1).performClick();
        ShadowLooper.idleMainLooper();
        // The popup's list, in the window it opens: its last option is the hetero of the last parcial.
        List<View> ventanas = ((ShadowWindowManagerImpl) Shadow.extract(calc.getWindowManager())).getViews();
        ListView opciones = lista(ventanas.get(ventanas.size() - 1));
        int ultima = opciones.getAdapter().getCount() - 1;
        // Clicks the last option by position, with the id set to the same index; no row view is
        // passed.
        opciones.performItemClick(null, ultima, ultima);
        Intent promedio = shadowOf(calc).getNextStartedActivity();
        assertEquals(CalculadoraPromedio.class.getName(), promedio.getComponent().getClassName());
        // Química has no hetero category, so the average calculator is expected to open without a
        // subject "id" extra.
        assertTrue(!promedio.hasExtra("id"));
    }

    @Test
    public void extrasAbreLasTresCalculadoras() {
        // Extras is built directly, with no setup or main screen needed.
        Extras extras = Robolectric.buildActivity(Extras.class).setup().get();
        int[] botones = {R.id.btn_calificacionNecesaria, R.id.btn_promedio, R.id.btn_asistencia};
        Class<?>[] destinos = {CalculadoraCalificacionNecesaria.class, CalculadoraPromedio.class, CalculadoraAsistencia.class};
        for (int i = 0; i < botones.length; i++) {
            extras.findViewById(botones[i]).performClick();
            // Each started intent is consumed here, so the next click's intent is read on the next
            // pass.
            Intent intent = shadowOf(extras).getNextStartedActivity();
            assertNotNull(intent);
            assertEquals(destinos[i].getName(), intent.getComponent().getClassName());
        }
        // Nothing else is left queued, so the three clicks started exactly three activities.
        assertNull(shadowOf(extras).getNextStartedActivity());
    }
}
