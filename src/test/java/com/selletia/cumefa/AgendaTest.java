/*
 * Robolectric end-to-end tests that drive MainActivity and the screens it launches through clicks,
 * then check both views and Room rows. setUp seeds the database under the app's real name.
 * Fragments are reached by tag, dialogs through ShadowDialog, and child activities through the
 * intents MainActivity started for a result; child results are handed back by hand with
 * receiveResult. The main looper is idled after each click, so posted work, dialogs and list
 * updates have run before any assertion.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.AsignaturaEvento;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.Evento;
import com.selletia.cumefa.entity.Foto;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.na.FechaDate;
import com.selletia.cumefa.na.MisAjustes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Calendar;

/**
 * Jobs of the Home and Schedule tabs, run from MainActivity as a user does: the home dashboard and
 * its add menu, the agenda (add, list, filter, status, edit, delete) and the photos of an item.
 */
@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

    private Context context;
    private AppDataBase db;
    private long fisica, algebra;

    @Before
    public void setUp() throws InterruptedException {
        // Must run before anything reads the date, so that setup and assertions fall on the same
        // day.
        esperarLejosDeMedianoche();
        context = RuntimeEnvironment.getApplication();
        // The framework's clock (DateUtils.isToday...) is set to the wall clock, as on a phone.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The state the first-run setup leaves: setup done, current semester 1; the tour seen.
        MisAjustes.setPrimerUsoApp(true, context);
        // Semester 1 is the one inserted below; subjects and items are created under it.
        MisAjustes.setSemestreActual(1, context);
        MisAjustes.setTutorialCrearPlanVisto(context, true);
        // Grade scale from 0 to 10 with 6 as the passing mark, the range the grades entered by
        // these tests fall in.
        MisAjustes.setRangoMinima(0f, context);
        MisAjustes.setRangoMaxima(10f, context);
        MisAjustes.setRangoAprobatoria(6f, context);
        // Opened under the app's own name, so the activities under test read and write these same
        // tables. Main-thread queries let the DAOs run on the test thread.
        db = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        Semestre semestre = new Semestre();
        semestre.setId_semestre(1L);
        db.semestreDao().insert(semestre);
        // The returned row ids link class slots, items and grades to each subject.
        fisica = db.asignaturaDao().insert(new Asignatura(null, "Fisica", "A1", null, null, null, 1, 3f, 3, 1L, null, 1, null, null));
        algebra = db.asignaturaDao().insert(new Asignatura(null, "Algebra", "A2", null, null, null, 1, 3f, 5, 1L, null, 1, null, null));
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** Today's classes run up to 23:59, so the test keeps out of the last minutes of the day. */
    private static void esperarLejosDeMedianoche() throws InterruptedException {
        // At 23:57 or later it sleeps past midnight: at 23:59 it sleeps 61 - 59 = 2 minutes and
        // wakes near 00:01. The % 60 leaves the minute unchanged, because it is already below 60.
        Calendar ahora = Calendar.getInstance();
        if (ahora.get(Calendar.HOUR_OF_DAY) == 23 && ahora.get(Calendar.MINUTE) >= 57) {
            Thread.sleep((61 - ahora.get(Calendar.MINUTE) % 60) * 60_000L);
        }
    }

    /**
     * Calendar.DAY_OF_WEEK of today plus the offset, the value the class-slot rows store as their
     * weekday.
     */
    private static int diaDeLaSemana(int dias) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, dias);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Dates the item by an offset from today, fixes its time at 10:00, and adds one link row per
     * given subject id.
     */
    private long evento(int categoria, String nombre, int dias, int estatus, Long... asignaturas) {
        long id = db.eventoDao().insertarEvento(new Evento(null, categoria, nombre, null, FechaDate.fechaX_yyyyMMdd(dias), "10:00", estatus, 1L));
        for (Long asignatura : asignaturas) {
            db.asignaturaEventoDao().insertarVinculo(new AsignaturaEvento(asignatura, id));
        }
        return id;
    }

    /**
     * setup() runs create, start and resume. Idling the main looper afterwards lets the fragments
     * finish loading before the test inspects them.
     */
    private MainActivity iniciar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Fails with the tag as its message when the fragment is not attached, instead of a
     * NullPointerException later.
     */
    private static View fragmento(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment.requireView();
    }

    private static RecyclerView lista(View raiz, int id) {
        RecyclerView rv = raiz.findViewById(id);
        // Measures and lays out the list at a fixed 1080 by 2000 pixels. Without a layout pass the
        // RecyclerView has no bound view holders, and findViewHolderForAdapterPosition returns
        // null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv;
    }

    private static int filas(View raiz, int id) {
        RecyclerView rv = raiz.findViewById(id);
        // Counts adapter items without needing a layout; a list whose adapter was never set counts
        // as 0.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View fila(View raiz, int id, int posicion) {
        // Only rows inside the 2000-pixel layout get holders, so a position far down a long list
        // would give null here.
        return lista(raiz, id).findViewHolderForAdapterPosition(posicion).itemView;
    }

    private static Dialog ultimoDialogo() {
        // Runs pending main-thread work first, so a dialog shown by a posted task is the one
        // returned.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Works only for dialogs that have an android.R.id.message view; for any other dialog the
     * lookup returns null and the cast call throws.
     */
    private static String mensaje(Dialog dialogo) {
        return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }

    private static View raiz(Dialog dialogo) {
        return dialogo.getWindow().getDecorView();
    }

    private static void elegirEnLista(Dialog dialogo, int posicion) {
        ListView listView = ((AlertDialog) dialogo).getListView();
        // Clicks the row view the adapter builds for that position, which fires the list's item
        // click listener the way a tap would.
        listView.performItemClick(listView.getAdapter().getView(posicion, null, listView), posicion, posicion);
        ShadowLooper.idleMainLooper();
    }

    private static void boton(Dialog dialogo, int cual) {
        ((AlertDialog) dialogo).getButton(cual).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Dialog ultimoDialogoTras(View vista) {
        clic(vista);
        return ultimoDialogo();
    }

    /**
     * Opens the home screen's add menu and returns its dialog's root view, so menu rows can be
     * found by id.
     */
    private static View menuAgregarHome(View home) {
        clic(home.findViewById(R.id.fabAgregar));
        return raiz(ultimoDialogo());
    }

    private static void clic(View vista) {
        vista.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeMuestraHoyMananaProximosDiasYClaseActual() {
        // Fisica runs all day (in progress now), Algebra starts at 23:59 today and runs tomorrow.
        db.diaDeClaseDao().insert(new DiaDeClase(null, diaDeLaSemana(0), "00:00", "23:59", fisica));
        db.diaDeClaseDao().insert(new DiaDeClase(null, diaDeLaSemana(0), "23:59", "23:59", algebra));
        db.diaDeClaseDao().insert(new DiaDeClase(null, diaDeLaSemana(1), "08:00", "10:00", algebra));
        // Informe is the only item linked to Fisica, the class in progress, and rvEventosAhora is
        // expected to hold one row.
        long informe = evento(1, "Informe", 0, 1, fisica);
        evento(2, "Ensayo", 1, 1);
        evento(4, "Parcial", 3, 1, algebra);
        evento(3, "Feria", 9, 1);
        // Grade "9" for Fisica, tied to Informe by its id; the detail dialog below must show it.
        db.calificacionDao().nuevaCalificacion(new Calificacion(null, "9", "Informe", null, "10", null, null, null, null, fisica, informe));

        View home = fragmento(iniciar(), "HomeFragment");

        assertEquals("Fisica", ((TextView) home.findViewById(R.id.tvClaseActual)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llActual).getVisibility());
        assertEquals(1, filas(home, R.id.rvEventosAhora));
        // Of today's two slots, only Algebra's at 23:59 has not started, and one row is expected
        // here. In the rule tests, where both of today's slots had started, none is expected.
        assertEquals(1, filas(home, R.id.rvHorarioHoy));
        assertEquals(1, filas(home, R.id.rvHorarioManana));
        assertEquals(1, filas(home, R.id.rvHoy));
        assertEquals(1, filas(home, R.id.rvManana));
        // rvDia1 is day +2, which has no item; rvDia2 is day +3, which holds Parcial.
        assertEquals(0, filas(home, R.id.rvDia1));
        assertEquals(1, filas(home, R.id.rvDia2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.clEntregasDia2).getVisibility());
        // Day +6 has no item, so its block is hidden; Feria at +9 lies beyond these days.
        assertEquals(View.GONE, home.findViewById(R.id.clEntregasDia5).getVisibility());

        // Today's item opens with its subject's grade.
        clic(fila(home, R.id.rvHoy, 0));
        Dialog detalle = ultimoDialogo();
        assertEquals("Informe", ((TextView) detalle.findViewById(R.id.tvTitulo)).getText().toString());
        assertEquals("9", ((TextView) detalle.findViewById(R.id.tvCalificacionObtenida)).getText().toString());
    }

    @Test
    public void homeMenuAgregarLlevaATareaFotoFaltaYCalificacion() {
        db.diaDeClaseDao().insert(new DiaDeClase(null, diaDeLaSemana(0), "00:00", "23:59", fisica));
        // Fisica's slot runs all day, so it is in progress. Algebra's slot starts at 23:59, which
        // gives today two subjects for the absence list.
        db.diaDeClaseDao().insert(new DiaDeClase(null, diaDeLaSemana(0), "23:59", "23:59", algebra));
        MainActivity main = iniciar();
        View home = fragmento(main, "HomeFragment");

        clic(menuAgregarHome(home).findViewById(R.id.llAddTarea));
        // getNextStartedActivityForResult consumes the recorded launch, so the next menu choice is
        // read fresh.
        Intent tarea = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Agendado.class.getName(), tarea.getComponent().getClassName());
        assertEquals(1, tarea.getIntExtra("categoria", 0));
        assertFalse(tarea.getBooleanExtra("foto", false));

        clic(menuAgregarHome(home).findViewById(R.id.llAddTareaConFoto));
        Intent conFoto = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Agendado.class.getName(), conFoto.getComponent().getClassName());
        assertTrue(conFoto.getBooleanExtra("foto", false));

        // Absence: today's subjects are listed; the ticked one gets today's absence.
        clic(menuAgregarHome(home).findViewById(R.id.llAddFalta));
        Dialog faltas = ultimoDialogo();
        // Both subjects that have a slot today are offered.
        assertEquals(2, filas(raiz(faltas), R.id.rvAsignaturas));
        ((android.widget.CheckBox) fila(raiz(faltas), R.id.rvAsignaturas, 0).findViewById(R.id.cb_Asignatura)).setChecked(true);
        // Confirming records one absence for the ticked subject in semester 1.
        boton(faltas, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, db.faltaDao().numeroDeFaltasEnSemestre(1));

        // Grade: the class in progress is preselected and the grade is stored on it.
        clic(menuAgregarHome(home).findViewById(R.id.llAddCalificacion));
        View calificacion = raiz(ultimoDialogo());
        // Fisica is preselected because its slot covers the current time, unlike Algebra's 23:59
        // slot.
        assertEquals("Fisica", ((android.widget.Spinner) calificacion.findViewById(R.id.sAsignaturas)).getSelectedItem().toString());
        ((EditText) calificacion.findViewById(R.id.et_porcentajeFaltas)).setText("8");
        // Saving writes into CalificacionInterna, which is read below with raw SQL so the stored
        // columns can be checked directly.
        clic(calificacion.findViewById(R.id.btn_guardar));
        android.database.Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT calificacion, id_asignatura_int FROM CalificacionInterna");
        assertTrue(c.moveToFirst());
        assertEquals("8", c.getString(0));
        // The stored row is linked to the preselected subject's id.
        assertEquals(fisica, c.getLong(1));
        c.close();
    }

    private static View agenda(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_schedule);
        // Selecting the bottom tab adds the schedule fragment; idling lets its list load.
        ShadowLooper.idleMainLooper();
        return fragmento(main, "ScheduleFragment");
    }

    private static String nombreEnFila(View schedule, int posicion) {
        return ((TextView) fila(schedule, R.id.rv_pendientes, posicion).findViewById(R.id.tvNombreDeEvento)).getText().toString();
    }

    /** Agendado as the screen launched for a result, then its result handed back to MainActivity. */
    private static Agendado abrirAgendado(MainActivity main) {
        // peek leaves the launch recorded, so devolver can consume it later and deliver the result
        // to that same request.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Agendado.class.getName(), intent.getComponent().getClassName());
        // Builds the child screen from that exact intent, so it receives the extras MainActivity
        // put on it.
        Agendado agendado = Robolectric.buildActivity(Agendado.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return agendado;
    }

    private static void devolver(MainActivity main, Activity hija) {
        // The child must already have called finish; its result code and data are then delivered
        // to MainActivity as the system would deliver them.
        assertTrue(hija.isFinishing());
        // Consumes the launch, leaving the queue clear for the next child.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(intent, shadowOf(hija).getResultCode(), shadowOf(hija).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void claseEnCursoAgregadaDespuesSeMuestraAlVolverAInicio() {
        ActivityController<MainActivity> pantalla = Robolectric.buildActivity(MainActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        View home = fragmento(pantalla.get(), "HomeFragment");
        // Nothing is in progress yet, because no slot exists.
        assertEquals(View.GONE, home.findViewById(R.id.llActual).getVisibility());

        db.diaDeClaseDao().insert(new DiaDeClase(null, diaDeLaSemana(0), "00:00", "23:59", fisica));
        // A pause followed by a resume must reload the dashboard and pick up the slot inserted
        // after creation.
        pantalla.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llActual).getVisibility());
        assertEquals("Fisica", ((TextView) home.findViewById(R.id.tvClaseActual)).getText().toString());
    }

    @Test
    public void alGirarLaPantallaAgendadoConservaLoElegido() {
        ActivityController<Agendado> pantalla = Robolectric.buildActivity(Agendado.class,
                new Intent(context, Agendado.class).putExtra("titulo", "Agregar tarea").putExtra("categoria", 1)).setup();
        // Each choice goes through its picker. The date picker is confirmed without changes, and
        // the check below expects today.
        clic(pantalla.get().findViewById(R.id.tv_fecha));
        ((DatePickerDialog) ultimoDialogo()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        clic(pantalla.get().findViewById(R.id.tv_hora));
        TimePickerDialog hora = (TimePickerDialog) ultimoDialogo();
        hora.updateTime(23, 59);
        hora.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        clic(pantalla.get().findViewById(R.id.tv_asignaturas));
        Dialog asignaturas = ultimoDialogo();
        // Position 1 of the subject list is Fisica, as the assertions below show.
        elegirEnLista(asignaturas, 1);
        boton(asignaturas, DialogInterface.BUTTON_POSITIVE);
        clic(pantalla.get().findViewById(R.id.btn_addRecordatorio));
        // Picks the first reminder option, which adds one reminder row.
        elegirEnLista(ultimoDialogo(), 0);

        // recreate destroys and rebuilds the activity as a rotation does; every choice made above
        // must survive the rebuild.
        pantalla.recreate();
        ShadowLooper.idleMainLooper();
        View raiz = pantalla.get().getWindow().getDecorView();
        assertEquals(context.getString(R.string.hoy), ((TextView) raiz.findViewById(R.id.tv_fecha)).getText().toString());
        assertEquals("23:59", ((TextView) raiz.findViewById(R.id.tv_hora)).getText().toString());
        assertEquals("Fisica", ((TextView) raiz.findViewById(R.id.tv_asignaturas)).getText().toString());
        assertEquals(1, filas(raiz, R.id.rv_recordatorios));
    }

    @Test
    public void agendaAgregarFiltrarEstadoEditarYEliminar() {
        MainActivity main = iniciar();
        View schedule = agenda(main);
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.tvSinEventos).getVisibility());

        // The schedule's add menu has an exam entry, which launches Agendado with category 4.
        clic(raiz(ultimoDialogoTras(schedule.findViewById(R.id.fabAgregar))).findViewById(R.id.ll_AddExamen));
        Agendado agendado = abrirAgendado(main);
        assertEquals(4, agendado.getIntent().getIntExtra("categoria", 0));

        // Without a name the item is refused with its message.
        clic(agendado.findViewById(R.id.btn_guardar));
        assertEquals(context.getString(R.string.sin_nombre), mensaje(ultimoDialogo()));
        assertFalse(agendado.isFinishing());

        // Name, today's date, a time two minutes from now, a subject and a reminder at that time.
        Calendar en2min = Calendar.getInstance();
        // Two minutes ahead keeps the reminder in the future, so an alarm is scheduled. setUp's
        // midnight guard keeps the date on today.
        en2min.add(Calendar.MINUTE, 2);
        ((EditText) agendado.findViewById(R.id.et_nombre)).setText("Parcial de Fisica");
        clic(agendado.findViewById(R.id.tv_fecha));
        DatePickerDialog fecha = (DatePickerDialog) ultimoDialogo();
        // Calendar months are 0-based, and DatePickerDialog.updateDate takes them the same way.
        fecha.updateDate(en2min.get(Calendar.YEAR), en2min.get(Calendar.MONTH), en2min.get(Calendar.DAY_OF_MONTH));
        fecha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        clic(agendado.findViewById(R.id.tv_hora));
        TimePickerDialog hora = (TimePickerDialog) ultimoDialogo();
        hora.updateTime(en2min.get(Calendar.HOUR_OF_DAY), en2min.get(Calendar.MINUTE));
        hora.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(context.getString(R.string.hoy), ((TextView) agendado.findViewById(R.id.tv_fecha)).getText().toString());
        clic(agendado.findViewById(R.id.tv_asignaturas));
        Dialog asignaturas = ultimoDialogo();
        elegirEnLista(asignaturas, 1);
        boton(asignaturas, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Fisica", ((TextView) agendado.findViewById(R.id.tv_asignaturas)).getText().toString());
        clic(agendado.findViewById(R.id.btn_addRecordatorio));
        elegirEnLista(ultimoDialogo(), 0);
        assertEquals(1, filas(agendado.getWindow().getDecorView(), R.id.rv_recordatorios));
        clic(agendado.findViewById(R.id.btn_guardar));
        devolver(main, agendado);

        // Takes the item's id from today's list, where it is the only item.
        long id = db.eventoDao().obtenerEventosFechaX(FechaDate.fechaX_yyyyMMdd(0), 1).get(0).getId_evento();
        assertEquals(1, db.asignaturaEventoDao().numeroDeAsignaturasVinculadas(id));
        assertEquals(1, db.recordatorioDao().listaIdsRecordatoriosDeEvento(id).size());
        android.app.AlarmManager alarmas = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Alarms scheduled at this point, the baseline for checking that deleting the item cancels
        // exactly one.
        int programadas = shadowOf(alarmas).getScheduledAlarms().size();
        assertEquals(1, filas(schedule, R.id.rv_pendientes));
        assertEquals("Parcial de Fisica", nombreEnFila(schedule, 0));

        // Filter by subject: hiding Fisica hides the item, showing it again brings it back.
        Dialog filtro = ultimoDialogoTras(schedule.findViewById(R.id.btn_asignaturas));
        ((android.widget.CheckBox) fila(raiz(filtro), R.id.rvAsignaturas, 2).findViewById(R.id.cb_Asignatura)).setChecked(false);
        // Position 2 in the filter list is Fisica. Unticking it hides the only item and shows the
        // hidden-items notice.
        boton(filtro, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, filas(schedule, R.id.rv_pendientes));
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.llHayActividadesOcultas).getVisibility());
        filtro = ultimoDialogoTras(schedule.findViewById(R.id.btn_asignaturas));
        // Select all ticks every subject again.
        clic(raiz(filtro).findViewById(R.id.btn_SelectAll));
        boton(filtro, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, filas(schedule, R.id.rv_pendientes));

        // Filter by category: without exams the item is hidden.
        filtro = ultimoDialogoTras(schedule.findViewById(R.id.btn_categorias));
        ((android.widget.CheckBox) raiz(filtro).findViewById(R.id.cb_examenes)).setChecked(false);
        // Unticking cb_examenes removes category 4, the item's category.
        boton(filtro, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, filas(schedule, R.id.rv_pendientes));
        filtro = ultimoDialogoTras(schedule.findViewById(R.id.btn_categorias));
        ((android.widget.CheckBox) raiz(filtro).findViewById(R.id.cb_examenes)).setChecked(true);
        boton(filtro, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, filas(schedule, R.id.rv_pendientes));

        // Status: done, then delivered (which asks for the grade of its only subject), then pending.
        int[] estados = {R.id.rbCompletada, R.id.rbEntregada, R.id.rbPendiente};
        // Expected stored codes: 2 completed, 3 delivered, 1 pending, in the same order as the
        // radio buttons above.
        int[] esperados = {2, 3, 1};
        for (int i = 0; i < estados.length; i++) {
            fila(schedule, R.id.rv_pendientes, 0).findViewById(R.id.ibtnEstatus).performClick();
            // Runs the looper 100 ms ahead, so delayed work from the click has run before the
            // latest dialog is read.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            ((android.widget.RadioButton) raiz(ShadowDialog.getLatestDialog()).findViewById(estados[i])).setChecked(true);
            ShadowLooper.idleMainLooper();
            assertEquals(esperados[i], db.eventoDao().obtenerEstado(id));
            if (estados[i] == R.id.rbEntregada) {
                // Delivering an item with one subject opens a grade dialog with a subject spinner.
                // It is cancelled here, and the status stays 3 as asserted above.
                assertNotNull(raiz(ShadowDialog.getLatestDialog()).findViewById(R.id.sAsignaturas));
                clic(raiz(ShadowDialog.getLatestDialog()).findViewById(R.id.btn_cancelar));
            }
        }

        // Edit: the item's screen opens loaded; the new name is listed.
        clic(fila(schedule, R.id.rv_pendientes, 0));
        // The detail dialog's edit button launches Agendado for a result, loaded with the item.
        clic(raiz(ShadowDialog.getLatestDialog()).findViewById(R.id.ibtn_editar));
        Agendado edicion = abrirAgendado(main);
        assertEquals("Parcial de Fisica", ((EditText) edicion.findViewById(R.id.et_nombre)).getText().toString());
        assertEquals("Fisica", ((TextView) edicion.findViewById(R.id.tv_asignaturas)).getText().toString());
        ((EditText) edicion.findViewById(R.id.et_nombre)).setText("Primer parcial");
        clic(edicion.findViewById(R.id.btn_guardar));
        devolver(main, edicion);
        assertEquals("Primer parcial", nombreEnFila(schedule, 0));
        // Editing keeps the single reminder instead of adding a second one.
        assertEquals(1, db.recordatorioDao().listaIdsRecordatoriosDeEvento(id).size());

        // Delete: the item, its subject link, its reminder and the scheduled alarm go.
        clic(fila(schedule, R.id.rv_pendientes, 0));
        clic(raiz(ShadowDialog.getLatestDialog()).findViewById(R.id.ibtn_eliminar));
        // Confirms the deletion in the alert that the delete button opens.
        boton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.eventoDao().numeroDeEventosDelSemestre(1));
        assertEquals(0, db.asignaturaEventoDao().numeroDeAsignaturasVinculadas(id));
        assertEquals(0, db.recordatorioDao().listaIdsRecordatoriosDeEvento(id).size());
        // One alarm fewer than the baseline: the reminder's alarm was cancelled.
        assertEquals(programadas - 1, shadowOf(alarmas).getScheduledAlarms().size());
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.tvSinEventos).getVisibility());
    }

    @Test
    public void eliminarDesdeLaEdicionTrasCambiarSuEstadoQuitaEseElemento() {
        // Alfa (+1 day) sorts above Beta (+2 days) while both are pending.
        evento(4, "Alfa", 1, 1);
        evento(4, "Beta", 2, 1);
        MainActivity main = iniciar();
        View schedule = agenda(main);
        assertEquals("Alfa", nombreEnFila(schedule, 0));

        // Done, Alfa moves below the pending Beta; then it is deleted from its edit screen.
        clic(fila(schedule, R.id.rv_pendientes, 0));
        // Kept open across the status change, so the edit button below belongs to Alfa's dialog.
        View detalle = raiz(ShadowDialog.getLatestDialog());
        clic(detalle.findViewById(R.id.ibtnEstado));
        assertEquals("Beta", nombreEnFila(schedule, 0));
        clic(detalle.findViewById(R.id.ibtn_editar));
        Agendado edicion = abrirAgendado(main);
        // Calls the delete menu item directly, as the toolbar would.
        edicion.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.item_eliminar));
        boton(ultimoDialogo(), DialogInterface.BUTTON_POSITIVE);
        devolver(main, edicion);
        assertEquals(1, filas(schedule, R.id.rv_pendientes));
        // The deletion removed Alfa, the item being edited, and not whatever now sits at its old
        // position.
        assertEquals("Beta", nombreEnFila(schedule, 0));
    }

    /** TomarFotos as launched by the given screen: takes the photos and returns them there. */
    private static void tomarFotos(Activity pantalla, int cuantas) {
        // Consumes the launch recorded by the given screen, so it works for Agendado and
        // NuevaCarpetaFotos alike.
        Intent intent = shadowOf(pantalla).getNextStartedActivityForResult().intent;
        assertEquals(TomarFotos.class.getName(), intent.getComponent().getClassName());
        TomarFotos camara = Robolectric.buildActivity(TomarFotos.class, intent).setup().get();
        for (int i = 0; i < cuantas; i++) {
            // Each shutter click takes one photo.
            clic(camara.findViewById(R.id.foto));
        }
        clic(camara.findViewById(R.id.tv_listo));
        // Delivers the camera's result back to the screen that launched it, not to MainActivity.
        shadowOf(pantalla).receiveResult(intent, shadowOf(camara).getResultCode(), shadowOf(camara).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fotosDeUnaTareaYDeUnaCarpetaNueva() throws Exception {
        // Camera permission is granted up front, so no permission prompt interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The host plays the app's shutter sound (Robolectric's media player needs to know it).
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.camera_shutter),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        MainActivity main = iniciar();
        View home = fragmento(main, "HomeFragment");

        // A task with photos: the camera opens first, the two photos show on the task and are saved.
        clic(menuAgregarHome(home).findViewById(R.id.llAddTareaConFoto));
        // With the photo flag set, the camera launch is already recorded when Agendado starts, so
        // tomarFotos can consume it right away.
        Agendado agendado = abrirAgendado(main);
        tomarFotos(agendado, 2);
        assertEquals(2, filas(agendado.getWindow().getDecorView(), R.id.rv_fotos));
        ((EditText) agendado.findViewById(R.id.et_nombre)).setText("Lamina");
        clic(agendado.findViewById(R.id.btn_guardar));
        devolver(main, agendado);
        android.database.Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT _id FROM Evento WHERE nombre = 'Lamina'");
        assertTrue(c.moveToFirst());
        long id = c.getLong(0);
        c.close();
        // Both photos are stored against the new item's id.
        assertEquals(2, db.fotoDao().obtenerFotos(id).size());

        // A new folder: the camera takes photos into it and they are shown there.
        clic(menuAgregarHome(home).findViewById(R.id.llAddCarpetaFotos));
        Dialog carpeta = ultimoDialogo();
        ((EditText) raiz(carpeta).findViewById(R.id.etNombreCarpeta)).setText("Viaje");
        boton(carpeta, DialogInterface.BUTTON_POSITIVE);
        Intent nueva = shadowOf(main).getNextStartedActivity();
        // The folder name arrives with a leading slash and is passed on to the camera unchanged.
        assertEquals("/Viaje", nueva.getStringExtra("nombreCarpeta"));
        NuevaCarpetaFotos nuevaCarpeta = Robolectric.buildActivity(NuevaCarpetaFotos.class, nueva).setup().get();
        Intent camara = shadowOf(nuevaCarpeta).peekNextStartedActivityForResult().intent;
        assertEquals("/Viaje", camara.getStringExtra("carpeta"));
        tomarFotos(nuevaCarpeta, 1);
        assertEquals(1, filas(nuevaCarpeta.getWindow().getDecorView(), R.id.rv_fotos));
        assertTrue(((TextView) nuevaCarpeta.findViewById(R.id.tvUbicacion)).getText().toString().endsWith("/Viaje"));

        // On the item: a photo file opens in the viewer through the FileProvider; a gone one gives the message.
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), RutaFoto.rutaImagen(context));
        // Creates the app's image directory on external storage if needed; if mkdirs returns
        // false, the test fails.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File foto = new File(dir, "tarea.jpg");
        // Writes a tiny file so this path exists; its content does not matter.
        java.nio.file.Files.write(foto.toPath(), new byte[]{1, 2, 3});
        Foto archivo = new Foto(null, foto.getAbsolutePath());
        archivo.setId_evento_ft(id);
        db.fotoDao().insertarFoto(archivo);
        // This file is never written, so the row points to a missing file.
        Foto borrada = new Foto(null, new File(dir, "borrada.jpg").getAbsolutePath());
        borrada.setId_evento_ft(id);
        db.fotoDao().insertarFoto(borrada);

        View schedule = agenda(main);
        clic(fila(schedule, R.id.rv_pendientes, 0));
        View detalle = raiz(ShadowDialog.getLatestDialog());
        // Four rows: the two camera photos plus the two rows inserted above.
        assertEquals(4, filas(detalle, R.id.rvFotos));
        clic(fila(detalle, R.id.rvFotos, 2).findViewById(R.id.ivFoto));
        Intent visor = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visor.getAction());
        // The viewer receives a content URI under the app's FileProvider authority, not a file
        // path.
        assertEquals("com.selletia.cumefa.fileprovider", visor.getData().getAuthority());
        assertEquals("image/*", visor.getType());
        clic(fila(detalle, R.id.rvFotos, 3).findViewById(R.id.ivFoto));
        // The missing file produces the no_existe_imagen message.
        assertEquals(context.getString(R.string.no_existe_imagen), mensaje(ShadowDialog.getLatestDialog()));
    }
}
