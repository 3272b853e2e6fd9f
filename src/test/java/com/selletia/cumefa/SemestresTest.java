/*
 * Tests the semester screens end to end under Robolectric: each test runs first-run setup through
 * configurar, seeds the app's Room database directly, then builds MainActivity from the intent
 * that setup started and drives menus, dialogs and date pickers by clicking views and idling the
 * main looper. Assertions check both what the screens show, including chart values, and what ends
 * up stored. The db field opened in configurar is shared by the seeding helpers and closed in
 * tearDown, so configurar must run before asignatura, falta or any DAO call. Robolectric records
 * started activities without launching them, so each target screen is built by hand from the
 * recorded intent, and results go back to MainActivity through receiveResult.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.DiaFeriado;
import com.selletia.cumefa.entity.Falta;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Semesters, statistics, semester dates and holidays, driven from the main screen's overflow menu. */
@RunWith(RobolectricTestRunner.class)
public class SemestresTest {

    private Context ctx;
    /**
     * Opened by configurar under the app's own database name, so rows inserted here are the ones
     * the activities read; it stays null until configurar runs.
     */
    private AppDataBase db;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Skipped when the test never reached configurar.
        if (db != null) db.close();
    }

    /** First-run setup (0-10, passing 6, the default 9 semesters); returns the intent it opens MainActivity with. */
    private Intent configurar() {
        // setup() runs create, start and resume, so the form's views exist before they are filled.
        ConfiguracionInicial inicio = Robolectric.buildActivity(ConfiguracionInicial.class).setup().get();
        ((EditText) inicio.findViewById(R.id.et_minima)).setText("0");
        ((EditText) inicio.findViewById(R.id.et_maxima)).setText("10");
        ((EditText) inicio.findViewById(R.id.et_aprobatoria)).setText("6");
        inicio.findViewById(R.id.btn_comenzar).performClick();
        // Runs the work the click posted, so the started activity is recorded before
        // getNextStartedActivity reads it.
        ShadowLooper.idleMainLooper();
        // Set before MainActivity is built, so the screens it opens see the tutorial as already
        // seen.
        MisAjustes.setTutorialCrearPlanVisto(ctx, true);
        // allowMainThreadQueries is needed because the test inserts and queries from the main
        // thread, where Room otherwise throws.
        db = Room.databaseBuilder(ctx, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        return shadowOf(inicio).getNextStartedActivity();
    }

    /** A subject graded by averaging (method 3) with the given grades and one class day. */
    private long asignatura(long semestre, String nombre, int dia, String entrada, String salida, String... notas) {
        // The returned id is the generated row id; the class day and every grade below point at
        // it.
        long id = db.asignaturaDao().insert(new Asignatura(null, nombre, "A1", null, null, null, 1, 20f, 3, semestre, null, 3, null, null));
        db.diaDeClaseDao().insert(new DiaDeClase(null, dia, entrada, salida, id));
        // With no grades passed, as for Quimica in the holidays test, the subject has no
        // Calificacion rows.
        for (String nota : notas) {
            db.calificacionDao().nuevaCalificacion(new Calificacion(null, nota, "Examen", "2024-01-10", null, null, null, null, null, id, null));
        }
        return id;
    }

    private void falta(long asignatura, String fecha) {
        // Absence dates are written yyyy-MM-dd, like holiday dates, while semester start and end
        // are written day-month-year.
        Falta falta = new Falta(fecha);
        falta.setId_asignatura_fal(asignatura);
        db.faltaDao().insertarFalta(falta);
    }

    private MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Overflow menu → MenuMasOpciones sheet, then a click on one of its entries. */
    private void opcion(MainActivity main, int id) {
        // After idling, the options sheet fragment is attached and its view can be searched.
        shadowOf(main).clickMenuItem(R.id.menu_opciones);
        ShadowLooper.idleMainLooper();
        MenuMasOpciones hoja = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If no MenuMasOpciones is found, hoja stays null and the click below throws, failing
            // the test.
            if (f instanceof MenuMasOpciones) hoja = (MenuMasOpciones) f;
        }
        hoja.requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View fila(RecyclerView rv, int posicion) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so only rows bound
        // after setup can be read this way.
        return rv.findViewHolderForAdapterPosition(posicion).itemView;
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps a date field and picks the date in the DatePickerDialog it opens. */
    private static void elegirFecha(View campo, int anio, int mes, int dia) {
        campo.performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so callers pass 1 to 12; for example (2024, 3, 5)
        // becomes updateDate(2024, 2, 5), 5 March.
        picker.updateDate(anio, mes - 1, dia);
        // The positive button fires the dialog's date-set listener, which fills the tapped field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<Float> barras(Chart<?> chart) {
        List<Float> y = new ArrayList<>();
        // Collects y of every entry of the single data set in entry order; the cast assumes a bar
        // chart.
        for (BarEntry e : ((BarData) chart.getData()).getDataSet().getEntries()) y.add(e.getY());
        return y;
    }

    @Test
    public void misSemestresMuestraLosSemestresYCambiaElActual() {
        Intent alMain = configurar();
        // Two subjects in semester 1 graded 8 and 9, which gives the "Promedio 8.5" checked below.
        asignatura(1, "Algebra", 2, "08:00", "10:00", "8");
        asignatura(1, "Fisica", 4, "12:00", "13:30", "9");
        db.semestreDao().actualizaFechaInicial("1-2-2024", 1);
        db.semestreDao().actualizaFechaFinal("30-6-2024", 1);
        MainActivity main = main(alMain);
        Fragment inicio = main.getSupportFragmentManager().getPrimaryNavigationFragment();

        opcion(main, R.id.btnCambiar);
        IntentForResult abierto = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MisSemestres.class.getName(), abierto.intent.getComponent().getClassName());
        MisSemestres mis = Robolectric.buildActivity(MisSemestres.class, abierto.intent).setup().get();
        RecyclerView rv = mis.findViewById(R.id.rvSemestres);
        // Nine rows, one per semester from the default count chosen in configurar.
        assertEquals(9, rv.getAdapter().getItemCount());
        View primero = fila(rv, 0);
        String semestre = Palabras.palabraSingularDuracion(ctx);
        assertEquals(semestre + " 1", texto(primero, R.id.tvSemestre));
        assertEquals("2 asignaturas", texto(primero, R.id.tvNumeroAsignaturas));
        assertEquals("1-2-2024", texto(primero, R.id.tvFechaInicio));
        assertEquals("30-6-2024", texto(primero, R.id.tvFechaFin));
        assertEquals("Promedio 8.5", texto(primero, R.id.tvPromedio));
        // Semester 1 is current, so its row hides the button that would choose it.
        assertEquals(View.INVISIBLE, primero.findViewById(R.id.btnElegirSemestre).getVisibility());

        // Choosing the second row finishes MisSemestres with RESULT_OK and stores 2 as the current
        // semester.
        fila(rv, 1).findViewById(R.id.btnElegirSemestre).performClick();
        assertTrue(mis.isFinishing());
        assertEquals(2, MisAjustes.getSemestreActual(ctx));
        assertEquals(Activity.RESULT_OK, shadowOf(mis).getResultCode());

        // Robolectric does not deliver results on its own; receiveResult hands MisSemestres'
        // result to MainActivity.
        shadowOf(main).receiveResult(abierto.intent, shadowOf(mis).getResultCode(), shadowOf(mis).getResultIntent());
        ShadowLooper.idleMainLooper();
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertEquals(semestre + " 2", ((TextView) aviso.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(ctx.getString(R.string.cargado_correctamente), ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        // Checked by identity: after switching semester MainActivity has a different primary
        // navigation fragment.
        assertNotSame(inicio, main.getSupportFragmentManager().getPrimaryNavigationFragment());
    }

    @Test
    public void estadisticasDeUnSemestreYResumenGeneral() {
        Intent alMain = configurar();
        long algebra = asignatura(1, "Algebra", 2, "08:00", "10:00", "8");
        // Grades 9 and 10 average 9.5; with Algebra's 8 the semester average is (8 + 9.5) / 2 =
        // 8.75.
        asignatura(1, "Fisica Moderna", 4, "12:00", "13:30", "9", "10");
        // Quimica sits in semester 2 with average 6, so it is absent from semester 1's statistics.
        asignatura(2, "Quimica", 3, "09:00", "10:00", "6");
        // January 2024: 5 Mondays and 5 Wednesdays; Monday 8th is a holiday, one absence on Monday 15th.
        db.semestreDao().actualizaFechaInicial("01-01-2024", 1);
        db.semestreDao().actualizaFechaFinal("31-01-2024", 1);
        DiaFeriado feriado = new DiaFeriado("Asueto", "2024-01-08");
        feriado.setId_semestre_df(1L);
        db.diaFeriadoDao().insertarDiaFeriado(feriado);
        falta(algebra, "2024-01-15");
        MainActivity main = main(alMain);

        opcion(main, R.id.llEstadisticas);
        Intent deUno = shadowOf(main).getNextStartedActivity();
        // From the main screen, statistics open for the current semester, 1.
        assertEquals(1, deUno.getIntExtra("numeroSemestre", -1));
        SemestreInfo info = Robolectric.buildActivity(SemestreInfo.class, deUno).setup().get();
        assertEquals("Promedio 8.75", ((TextView) info.findViewById(R.id.tvPromedioSemestre)).getText().toString());
        assertEquals(List.of(8f, 9.5f), barras(info.findViewById(R.id.grafica_calificaciones)));
        // Attendance: Algebra 4 classes net of the holiday, 1 absence → 75%; Fisica 100%.
        assertEquals(List.of(75f, 100f), barras(info.findViewById(R.id.grafica_asistencia)));
        assertEquals("Total de faltas: 1", ((TextView) info.findViewById(R.id.tvFaltas)).getText().toString());
        PieData horas = ((Chart<PieData>) info.findViewById(R.id.grafica_horario)).getData();
        // Weekly hours per subject: Algebra 08:00 to 10:00 is 2, Fisica 12:00 to 13:30 is 1.5.
        assertEquals(2f, horas.getDataSet().getEntries().get(0).getValue(), 0.001f);
        assertEquals(1.5f, horas.getDataSet().getEntries().get(1).getValue(), 0.001f);
        assertEquals("01-01-2024", ((TextView) info.findViewById(R.id.tvFechaInicial)).getText().toString());

        // All semesters: from the semester list's menu.
        opcion(main, R.id.btnCambiar);
        // Built from the intent MainActivity recorded for a result, as in the first test.
        MisSemestres mis = Robolectric.buildActivity(MisSemestres.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(mis).clickMenuItem(R.id.item_resumen_general);
        Intent deTodos = shadowOf(mis).getNextStartedActivity();
        // 0 in numeroSemestre asks SemestreInfo for the summary across all semesters.
        assertEquals(0, deTodos.getIntExtra("numeroSemestre", -1));
        SemestreInfo resumen = Robolectric.buildActivity(SemestreInfo.class, deTodos).setup().get();
        assertEquals(ctx.getString(R.string.resumen_general), resumen.getTitle().toString());
        // The two semester averages 8.75 and 6 give (8.75 + 6) / 2 = 7.375, shown rounded as 7.38.
        assertEquals("Promedio general: 7.38", ((TextView) resumen.findViewById(R.id.tvPromedioSemestre)).getText().toString());
        List<Float> promedios = barras(resumen.findViewById(R.id.grafica_calificaciones));
        assertEquals(9, promedios.size());
        // One bar per semester; the third semester has no subjects and shows 0.
        assertEquals(List.of(8.75f, 6f, 0f), promedios.subList(0, 3));
        // Only semester 1 has an absence, and its bar reads 1 against 0 for semester 2.
        assertEquals(List.of(1f, 0f), barras(resumen.findViewById(R.id.grafica_asistencia)).subList(0, 2));
        assertEquals("Total de faltas: 1", ((TextView) resumen.findViewById(R.id.tvFaltas)).getText().toString());
    }

    @Test
    public void fechasDelSemestreDesdeAsignaturas() {
        Intent alMain = configurar();
        long algebra = asignatura(1, "Algebra", 2, "08:00", "10:00", "8");
        falta(algebra, "2024-01-15");
        falta(algebra, "2023-12-20");
        MainActivity main = main(alMain);
        // Switches to the subjects tab, whose menu holds item_fechas.
        main.navigation.setSelectedItemId(R.id.navigation_subjects);
        ShadowLooper.idleMainLooper();

        shadowOf(main).clickMenuItem(R.id.item_fechas);
        ShadowLooper.idleMainLooper();
        Dialog fechas = ShadowDialog.getLatestDialog();
        // The start field and the end button each open their own date picker.
        elegirFecha(fechas.findViewById(R.id.et_seleccionarFecha), 2024, 1, 1);
        elegirFecha(fechas.findViewById(R.id.btn_seleccionarFechaFin), 2024, 1, 31);
        fechas.findViewById(R.id.btn_guardar).performClick();
        ShadowLooper.idleMainLooper();

        // The saved dates carry no zero padding, "1-1-2024" rather than "01-01-2024".
        assertEquals("1-1-2024", db.semestreDao().obtenerFechaInicial(1));
        assertEquals("31-1-2024", db.semestreDao().obtenerFechaFinal(1));
        // Only the absence outside the new range is dropped.
        assertEquals(1, db.faltaDao().numeroDeFaltas(algebra));
        // 5 Mondays in January, 1 absence → 80% on the subject's card.
        RecyclerView rv = main.findViewById(R.id.rvAsignaturas);
        // January 2024 has 5 Mondays (1, 8, 15, 22, 29); with one absence 4 of 5 classes are
        // attended, 80%.
        assertEquals("80" + ctx.getString(R.string.simbolo_porcentaje), texto(fila(rv, 0), R.id.porcentajeAsistencia));
    }

    @Test
    public void diasFeriadosAgregaEditaYEliminaConSusReglas() {
        Intent alMain = configurar();
        // No grades: only the class day and the absence matter here.
        long quimica = asignatura(2, "Quimica", 3, "09:00", "10:00");
        falta(quimica, "2024-03-05");
        db.semestreDao().actualizaFechaInicial("01-02-2024", 2);
        db.semestreDao().actualizaFechaFinal("30-06-2024", 2);
        // A holiday of semester 1 must not show in semester 2's list, which the size of 1 below
        // confirms.
        DiaFeriado otro = new DiaFeriado("Asueto", "2024-01-08");
        otro.setId_semestre_df(1L);
        db.diaFeriadoDao().insertarDiaFeriado(otro);
        MainActivity main = main(alMain);

        DiasFeriados feriados = feriadosDelSegundo(main);
        RecyclerView rv = feriados.findViewById(R.id.rv_diasFeriados);

        // Add: the absence on that day goes away.
        agregarFeriado(feriados, "Carnaval", 2024, 3, 5);
        List<DiaFeriado> guardados = db.diaFeriadoDao().cargarDiasFeriados(2);
        assertEquals(1, guardados.size());
        assertEquals("2024-03-05", guardados.get(0).getFecha());
        // Adding a holiday on 2024-03-05 removed Quimica's absence on that date.
        assertEquals(0, db.faltaDao().numeroDeFaltas(quimica));
        assertEquals("Carnaval", texto(fila(rv, 0), R.id.tv_nombre));
        // Stored as yyyy-MM-dd but listed as dd-MM-yyyy.
        assertEquals("05-03-2024", texto(fila(rv, 0), R.id.tv_fecha));
        // An addition already sets RESULT_OK on DiasFeriados.
        assertEquals(Activity.RESULT_OK, shadowOf(feriados).getResultCode());

        // Outside the semester: an error, nothing stored. The same date again: "Ya existe".
        agregarFeriado(feriados, "Vacaciones", 2024, 7, 10);
        assertEquals(ctx.getString(R.string.error), ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Same date as Carnaval, rejected with a toast rather than an error dialog.
        agregarFeriado(feriados, "Otra vez", 2024, 3, 5);
        assertEquals(ctx.getString(R.string.ya_existe), ShadowToast.getTextOfLatestToast());
        // Neither rejected holiday was stored.
        assertEquals(1, db.diaFeriadoDao().numeroDeDiasFeriados(2));

        // Edit name and date.
        fila(rv, 0).performClick();
        ShadowLooper.idleMainLooper();
        Dialog editar = ShadowDialog.getLatestDialog();
        assertEquals("Carnaval", ((EditText) editar.findViewById(R.id.et_nombre)).getText().toString());
        ((EditText) editar.findViewById(R.id.et_nombre)).setText("Carnaval II");
        elegirFecha(editar.findViewById(R.id.et_seleccionarFecha), 2024, 3, 6);
        editar.findViewById(R.id.btn_guardar).performClick();
        ShadowLooper.idleMainLooper();
        DiaFeriado editado = db.diaFeriadoDao().cargarDiasFeriados(2).get(0);
        assertEquals("Carnaval II", editado.getNombre());
        assertEquals("2024-03-06", editado.getFecha());

        // Delete the only one: the list of semester 2 is left empty.
        fila(rv, 0).performClick();
        ShadowLooper.idleMainLooper();
        // Delete is a button of the same dialog that opens for editing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_eliminar).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, db.diaFeriadoDao().numeroDeDiasFeriados(2));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** Semester list → card of semester 2 → its menu → holidays. */
    private DiasFeriados feriadosDelSegundo(MainActivity main) {
        opcion(main, R.id.btnCambiar);
        MisSemestres mis = Robolectric.buildActivity(MisSemestres.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // The overflow button on the second row opens a popup menu for semester 2.
        fila(mis.findViewById(R.id.rvSemestres), 1).findViewById(R.id.ibtn_more).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is either the list itself or a view containing it; both shapes are
        // handled.
        ListView opciones = popup.getContentView().findViewById(android.R.id.list) != null
                ? popup.getContentView().findViewById(android.R.id.list) : (ListView) popup.getContentView();
        // Position 1 is the second menu entry, the one that opens the holidays screen.
        opciones.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        Intent alFeriados = shadowOf(mis).getNextStartedActivityForResult().intent;
        // The semester number travels in the "semestreXD" extra.
        assertEquals(2, alFeriados.getIntExtra("semestreXD", 0));
        return Robolectric.buildActivity(DiasFeriados.class, alFeriados).setup().get();
    }

    @Test
    public void diaFeriadoEnPeriodoSinFechasDaElErrorDelRango() {
        Intent alMain = configurar();
        DiaFeriado asueto = new DiaFeriado("Asueto", "2024-01-08");
        asueto.setId_semestre_df(2L);
        // Stored straight through the DAO, so it skips the screen's date check; semester 2 has no
        // start or end dates.
        db.diaFeriadoDao().insertarDiaFeriado(asueto);
        DiasFeriados feriados = feriadosDelSegundo(main(alMain));
        String error = ctx.getString(R.string.error);

        // Without semester dates any date is outside the range, so adding gives the error dialog.
        agregarFeriado(feriados, "Carnaval", 2024, 3, 5);
        assertEquals(error, ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Editing the stored one's date: the same check, the same error.
        fila(feriados.findViewById(R.id.rv_diasFeriados), 0).performClick();
        ShadowLooper.idleMainLooper();
        Dialog editar = ShadowDialog.getLatestDialog();
        elegirFecha(editar.findViewById(R.id.et_seleccionarFecha), 2024, 3, 6);
        editar.findViewById(R.id.btn_guardar).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(error, ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The failed edit left the stored holiday and its date untouched.
        List<DiaFeriado> guardados = db.diaFeriadoDao().cargarDiasFeriados(2);
        assertEquals(1, guardados.size());
        assertEquals("2024-01-08", guardados.get(0).getFecha());
    }

    private static void agregarFeriado(DiasFeriados feriados, String nombre, int anio, int mes, int dia) {
        // The add button opens the dialog; callers read the outcome from the latest dialog, a
        // toast or the database.
        feriados.findViewById(R.id.fab_add).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.et_nombre)).setText(nombre);
        elegirFecha(dialogo.findViewById(R.id.et_seleccionarFecha), anio, mes, dia);
        dialogo.findViewById(R.id.btn_guardar).performClick();
        ShadowLooper.idleMainLooper();
    }
}
