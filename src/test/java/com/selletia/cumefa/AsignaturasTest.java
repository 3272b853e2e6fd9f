/*
 * Robolectric tests that drive the app through its screens as a user would: first-run setup, the
 * subjects list and its add form, the edit and delete screen, the teachers list, and absences
 * added from Home. iniciar() must run first in each test, because it opens the main screen and the
 * db handle. The tests use db both to seed rows without the UI and to check what the UI saved.
 * Child screens started for a result are built by hand from the recorded intent. Their result goes
 * back through devolver(), and each step is followed by esperar() so that posted work runs before
 * the next assertion.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.Falta;
import com.selletia.cumefa.entity.Maestro;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.SemestreMaestro;
import com.selletia.cumefa.na.FechaDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Subjects, teachers and absences, each driven from the main screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AsignaturasTest {

    /**
     * Room handle on the app's own database name, opened by iniciar() with main-thread queries
     * allowed so the test thread can read and write directly; it stays null until iniciar() runs.
     */
    private AppDataBase db;

    @After
    public void cerrar() {
        // The null check covers a test that fails before iniciar() has opened the handle.
        if (db != null) db.close();
    }

    /** First-run setup through the launcher, then the main screen it opens (semester 1 is current). */
    private MainActivity iniciar() {
        // The app reads the day both from Calendar (real clock) and System.currentTimeMillis
        // (Robolectric's clock): start them on the same instant.
        SystemClock.setCurrentTimeMillis(new java.util.Date().getTime());
        // setup() takes the launcher through create, start and resume; the three fields get 0, 10
        // and 6 before the start button is pressed.
        ConfiguracionInicial inicio = Robolectric.buildActivity(ConfiguracionInicial.class).setup().get();
        ((EditText) inicio.findViewById(R.id.et_minima)).setText("0");
        ((EditText) inicio.findViewById(R.id.et_maxima)).setText("10");
        ((EditText) inicio.findViewById(R.id.et_aprobatoria)).setText("6");
        // Pressing the button only records the next activity, so esperar() lets posted work finish
        // before the intent is read back.
        inicio.findViewById(R.id.btn_comenzar).performClick();
        esperar();
        // Robolectric records the started intent without launching it; the main screen is built
        // from that same intent so it gets whatever extras the launcher set.
        Intent siguiente = shadowOf(inicio).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, siguiente).setup().get();
        esperar();
        // Opened after the app's setup has run, on the same database name, so reads here see what
        // the screens wrote.
        db = Room.databaseBuilder(main, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        return main;
    }

    /** The semester's dates as the date dialog stores them (dd-MM-yyyy), from 4 weeks ago to 8 weeks ahead. */
    private void fechasDelSemestre() {
        // Putting today inside the semester (28 days before to 56 after) lets the absence test
        // find a class day that is in range.
        db.semestreDao().actualizaFechaInicial(fecha("dd-MM-yyyy", -28), 1);
        db.semestreDao().actualizaFechaFinal(fecha("dd-MM-yyyy", 56), 1);
    }

    /**
     * Today shifted by dias days in the given pattern; Locale.US keeps the digits and month
     * numbers independent of the default locale, e.g. ("yyyy-MM-dd", -7) gives the date one week
     * back.
     */
    private static String fecha(String formato, int dias) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, dias);
        return new SimpleDateFormat(formato, Locale.US).format(c.getTime());
    }

    /**
     * Forces an exact 1080x1920 measure and layout so the adapter binds rows into view holders
     * before any lookup by position.
     */
    private static RecyclerView maquetar(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View fila(RecyclerView rv, int posicion) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so asking
        // for a position past the count or below the visible area ends in a NullPointerException
        // here.
        return maquetar(rv).findViewHolderForAdapterPosition(posicion).itemView;
    }

    /** Runs what is due; with frames paused, one frame's time passes so layout can go on. */
    private static void esperar() {
        // 17 ms is about one frame at 60 Hz: the paused choreographer only runs a frame when the
        // clock moves, and moving one frame at a time keeps an endless animation from looping
        // forever.
        if (ShadowChoreographer.isPaused()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        else ShadowLooper.idleMainLooper();
    }

    /**
     * Whatever dialog was shown last in any window; callers take it right after the click that
     * opens the one they want.
     */
    private static Dialog ultimoDialogo() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Only works for dialogs built with a plain message, which puts the text in
     * android.R.id.message.
     */
    private static String mensaje(Dialog dialogo) {
        return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }

    private static void pulsar(Dialog dialogo, int boton) {
        // The framework branch also covers TimePickerDialog and DatePickerDialog, which extend
        // android.app.AlertDialog; any other dialog type fails the cast.
        if (dialogo instanceof AlertDialog) ((AlertDialog) dialogo).getButton(boton).performClick();
        else ((android.app.AlertDialog) dialogo).getButton(boton).performClick();
        esperar();
    }

    private static void hora(int h, int m) {
        // The picker must already be open and be the latest dialog; the caller opens it with the
        // click that precedes this call.
        TimePickerDialog picker = (TimePickerDialog) ultimoDialogo();
        picker.updateTime(h, m);
        pulsar(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private static void dia(View campo, int anio, int mes, int dia) {
        clic(campo);
        DatePickerDialog picker = (DatePickerDialog) ultimoDialogo();
        // mes is 1-based here and DatePickerDialog months are 0-based, so dia(..., 2026, 10, 26)
        // sets month index 9, October.
        picker.updateDate(anio, mes - 1, dia);
        pulsar(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private static void clic(View v) {
        v.performClick();
        esperar();
    }

    private static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    private static Object fragmento(MainActivity main, int item, String tag) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(item);
        // The bottom bar swaps fragments through a transaction; running pending ones makes the tag
        // lookup find the fragment just selected.
        main.getSupportFragmentManager().executePendingTransactions();
        esperar();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private View vistaAsignaturas(MainActivity main) {
        // Each call reselects the tab, so a view taken before a later navigation may be replaced;
        // callers fetch it again after switching.
        return ((androidx.fragment.app.Fragment) fragmento(main, R.id.navigation_subjects, "SubjectsFragment")).getView();
    }

    /** Hands a screen's result back to the launcher that started it from the main screen. */
    private static void devolver(MainActivity main, ShadowActivity.IntentForResult lanzado, Activity hija) {
        // Replays the child's result code with no data intent on the request recorded at launch,
        // so the main screen runs its result handling as if the child had returned.
        shadowOf(main).receiveResult(lanzado.intent, shadowOf(hija).getResultCode(), null);
        esperar();
    }

    /**
     * Seeds a subject with fixed values and no teacher, plus one class day from 08:00 to 10:00,
     * and returns the subject id; dia follows Calendar.DAY_OF_WEEK numbering, which the
     * saved-Monday check below (2) also relies on.
     */
    private long asignatura(String nombre, int dia) {
        Asignatura a = new Asignatura(null, nombre, null, null, null, null, 1, 80f, 3, 1L, null, 1, null, null);
        long id = db.asignaturaDao().insert(a);
        db.diaDeClaseDao().insert(new DiaDeClase(null, dia, "08:00", "10:00", id));
        return id;
    }

    @Test
    public void agregarAsignaturaDesdeLaListaConSusComprobaciones() {
        // The list is still empty here, so the arrow hint is expected to show.
        MainActivity main = iniciar();
        // The empty list bounces its arrow without end: frames now wait for the clock, which
        // esperar() moves one frame at a time.
        ShadowChoreographer.setPaused(true);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_subjects);
        // Without executing the transaction the fragment would not yet be attached when looked up
        // by tag.
        main.getSupportFragmentManager().executePendingTransactions();
        View asignaturas = main.getSupportFragmentManager().findFragmentByTag("SubjectsFragment").getView();
        assertEquals(View.VISIBLE, asignaturas.findViewById(R.id.clFlecha).getVisibility());
        clic(asignaturas.findViewById(R.id.fabAgregar));
        // The add button starts the form for a result; the recorded request is kept so devolver()
        // can answer it later.
        ShadowActivity.IntentForResult lanzado = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddAsignatura.class.getName(), lanzado.intent.getComponent().getClassName());
        AddAsignatura form = Robolectric.buildActivity(AddAsignatura.class, lanzado.intent).setup().get();

        // No name: the form refuses to go on.
        clic(form.findViewById(R.id.btn_siguiente));
        // The refusal shows a message dialog and keeps the first part of the form on screen.
        assertEquals(form.getString(R.string.sin_nombre), mensaje(ultimoDialogo()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.cl_addParte1).getVisibility());

        ((EditText) form.findViewById(R.id.et_nombre)).setText("Física");
        ((EditText) form.findViewById(R.id.et_aula)).setText("B12");
        // Teacher: none yet, so the form offers to create one.
        clic(form.findViewById(R.id.ibtn_profesores));
        // With no teachers stored, picking one offers to create one; accepting opens the
        // new-teacher dialog, which becomes the latest dialog.
        assertEquals(form.getString(R.string.sin_maestros), mensaje(ultimoDialogo()));
        pulsar(ultimoDialogo(), DialogInterface.BUTTON_POSITIVE);
        Dialog nuevoMaestro = ultimoDialogo();
        ((EditText) nuevoMaestro.findViewById(R.id.et_nombre)).setText("Ana");
        ((EditText) nuevoMaestro.findViewById(R.id.et_Apellidos)).setText("López");
        clic(nuevoMaestro.findViewById(R.id.btn_guardar));
        // The new teacher comes back into the form as first name and surname joined by a space.
        assertEquals("Ana López", texto(form.getWindow().getDecorView(), R.id.et_profesor));
        // Three partials (the default), with their weights.
        ((EditText) form.findViewById(R.id.et_parcial1)).setText("20");
        ((EditText) form.findViewById(R.id.et_parcial2)).setText("30");
        ((EditText) form.findViewById(R.id.et_parcial3)).setText("50");
        // The fifth swatch is expected to be saved as color 5, checked further down.
        clic(form.findViewById(R.id.v_color5));
        clic(form.findViewById(R.id.btn_siguiente));
        assertEquals(View.VISIBLE, form.findViewById(R.id.cl_addParte2).getVisibility());

        // Save without a day, then a Monday class that ends before it starts: both refused.
        clic(form.findViewById(R.id.btn_guardar));
        // Saving with no day ticked is refused before any hour is checked.
        assertEquals(form.getString(R.string.selecciona_dias_de_clase), mensaje(ultimoDialogo()));
        clic(form.findViewById(R.id.cb_lunes));
        // 10:00 then 9:00 answer the two pickers opened by ticking Monday; the stored row later
        // confirms 10:00 is the start, so the class ends before it begins.
        hora(10, 0);
        hora(9, 0);
        assertEquals(form.getString(R.string.condicion_horas), mensaje(ultimoDialogo()));
        clic(form.findViewById(R.id.btn_guardar));
        // The save button repeats the hours check, so the form stays open until the hours are
        // fixed.
        assertEquals(form.getString(R.string.condicion_horas), mensaje(ultimoDialogo()));
        assertFalse(form.isFinishing());
        // Mend the end hour and save.
        clic(form.findViewById(R.id.btn_horaFinLunes));
        // 12:00 replaces only the end hour; the start stays 10:00.
        hora(12, 0);
        clic(form.findViewById(R.id.btn_guardar));
        assertTrue(form.isFinishing());
        // The form is finishing but its result only reaches the list once handed back.
        devolver(main, lanzado, form);
        // With one subject the arrow hint goes away.
        assertEquals(View.GONE, asignaturas.findViewById(R.id.clFlecha).getVisibility());

        RecyclerView rv = asignaturas.findViewById(R.id.rvAsignaturas);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Física", texto(fila(rv, 0), R.id.nombreAsignatura));

        // The saved row is read back through the DAO so the fields the list does not show can be
        // checked.
        Asignatura guardada = db.asignaturaDao().asignaturasPorNombre(1).get(0);
        assertEquals("B12", guardada.getAula());
        assertEquals(5, guardada.getColor());
        long idMaestro = guardada.getId_maestro_as();
        assertEquals("Ana", db.maestroDao().obtenerMaestro(idMaestro).getNombre());
        // A count of 1 means the teacher created inside the form was linked to semester 1.
        assertEquals(1, db.semestreMaestroDao().verificarSiExisteRelacion(1, idMaestro));
        List<DiaDeClase> horario = db.diaDeClaseDao().obtenerHorarioDeAsignatura(guardada.getId_asignatura());
        assertEquals(1, horario.size());
        // Monday is stored as 2, the same value as Calendar.MONDAY.
        assertEquals(2, horario.get(0).getDia());
        assertEquals("10:00", horario.get(0).getHora_entrada());
        assertEquals("12:00", horario.get(0).getHora_salida());
        List<Parcial> parciales = db.parcialDao().cargarParciales(guardada.getId_asignatura());
        assertEquals(3, parciales.size());
        // Weights are stored as strings in partial order, so the third one is "50".
        assertEquals("50", parciales.get(2).getPorcentaje());
    }

    @Test
    public void fechasDelPeriodoSinAsignaturasSeGuardan() {
        MainActivity main = iniciar();
        // No subjects here either, so the arrow animates endlessly; frames are paused as in the
        // first test.
        ShadowChoreographer.setPaused(true);
        View asignaturas = vistaAsignaturas(main);
        shadowOf(main).clickMenuItem(R.id.item_fechas);
        esperar();
        Dialog fechas = ultimoDialogo();
        // Day 26, month 10 is expected back as "26-10-2026"; 19 February below comes back as
        // "19-2-2027", with the month not padded.
        dia(fechas.findViewById(R.id.et_seleccionarFecha), 2026, 10, 26);
        dia(fechas.findViewById(R.id.btn_seleccionarFechaFin), 2027, 2, 19);
        clic(fechas.findViewById(R.id.btn_guardar));
        // Saving closes the dates dialog.
        assertFalse(fechas.isShowing());
        assertEquals("26-10-2026", db.semestreDao().obtenerFechaInicial(1));
        assertEquals("19-2-2027", db.semestreDao().obtenerFechaFinal(1));
        // Setting dates adds no subject, so the arrow hint is still shown.
        assertEquals(View.VISIBLE, asignaturas.findViewById(R.id.clFlecha).getVisibility());
    }

    @Test
    public void abrirEditarYEliminarAsignatura() {
        MainActivity main = iniciar();
        // Luis is linked to semester 1 and given Química, so deleting Química should remove his
        // only link.
        long idMaestro = db.maestroDao().insert(new Maestro(null, "Luis", null, null, null, null, null, null, null, null, null));
        db.semestreMaestroDao().insertarVinculo(new SemestreMaestro(1L, idMaestro));
        asignatura("Biología", 3);
        long quimica = asignatura("Química", 2);
        db.asignaturaDao().actualizarMaestro(idMaestro, quimica);
        // A partial, a grade and an absence are seeded for Química so the delete can be checked to
        // remove each of them.
        Parcial parcial = new Parcial();
        parcial.setNumero_parcial(1);
        parcial.setId_asignatura_cal(quimica);
        db.parcialDao().nuevoParcial(parcial);
        Calificacion calificacion = new Calificacion();
        calificacion.setCalificacion("9");
        calificacion.setId_asignatura_int(quimica);
        db.calificacionDao().nuevaCalificacion(calificacion);
        Falta falta = new Falta(fecha("yyyy-MM-dd", -7));
        falta.setId_asignatura_fal(quimica);
        db.faltaDao().insertarFalta(falta);

        View asignaturas = vistaAsignaturas(main);
        RecyclerView rv = asignaturas.findViewById(R.id.rvAsignaturas);
        // Química is expected at row 1, after Biología.
        assertEquals("Química", texto(fila(rv, 1), R.id.nombreAsignatura));
        clic(fila(rv, 1).findViewById(R.id.ibtnEditar));
        ShadowActivity.IntentForResult lanzado = shadowOf(main).getNextStartedActivityForResult();
        // The edit screen is built from the intent the row's edit button recorded and is titled
        // with the subject name.
        AsignaturaX pantalla = Robolectric.buildActivity(AsignaturaX.class, lanzado.intent).setup().get();
        assertEquals("Química", pantalla.getTitle().toString());
        assertEquals("Luis", texto(pantalla.getWindow().getDecorView(), R.id.et_profesor));

        // Edit: rename and give it a room.
        ((EditText) pantalla.findViewById(R.id.et_nombre)).setText("Química II");
        ((EditText) pantalla.findViewById(R.id.et_aula)).setText("Lab 3");
        // The edit is written as soon as the button is pressed, before the screen returns.
        clic(pantalla.findViewById(R.id.btn_editarInformacion));
        Asignatura editada = db.asignaturaDao().obtenerAsignatura(quimica);
        assertEquals("Química II", editada.getNombre());
        assertEquals("Lab 3", editada.getAula());
        // After the result is handed back, the list row shows the new name.
        devolver(main, lanzado, pantalla);
        assertEquals("Química II", texto(fila(rv, 1), R.id.nombreAsignatura));

        // Delete: the subject, its hours, partials, grades and absences go, and so does the
        // teacher's link to the semester (this was the teacher's only subject).
        clic(fila(rv, 1).findViewById(R.id.ibtnEditar));
        lanzado = shadowOf(main).getNextStartedActivityForResult();
        pantalla = Robolectric.buildActivity(AsignaturaX.class, lanzado.intent).setup().get();
        // The delete item is fed straight to the options handler, then its confirmation dialog is
        // accepted.
        pantalla.onOptionsItemSelected(new RoboMenuItem(R.id.item_eliminar));
        esperar();
        pulsar(ultimoDialogo(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(pantalla.isFinishing());
        assertNull(db.asignaturaDao().obtenerAsignatura(quimica));
        // Each count is zero only if the delete removed the subject's dependent rows as well as
        // the subject.
        assertEquals(0, db.diaDeClaseDao().vecesALaSemana(quimica));
        assertEquals(0, db.parcialDao().numeroDeParciales(quimica));
        assertEquals(0, db.calificacionDao().calificacionesDeAsignaturaSinPorcentaje(quimica));
        assertEquals(0, db.faltaDao().numeroDeFaltas(quimica));
        // Luis had no other subject, so his link to semester 1 is gone too.
        assertEquals(0, db.semestreMaestroDao().verificarSiExisteRelacion(1, idMaestro));
        devolver(main, lanzado, pantalla);
        // Only Biología remains, now in row 0.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Biología", texto(fila(rv, 0), R.id.nombreAsignatura));
    }

    @Test
    public void asignaturaRenombradaQueCambiaDeLugarSigueSiendoLaDeLaPantalla() {
        MainActivity main = iniciar();
        // Luis is the only teacher inserted, so the assertion below expects id 1 for him.
        db.maestroDao().insert(new Maestro(null, "Luis", null, null, null, null, null, null, null, null, null));
        long biologia = asignatura("Biología", 3);
        long quimica = asignatura("Química", 2);
        RecyclerView rv = vistaAsignaturas(main).findViewById(R.id.rvAsignaturas);
        clic(fila(rv, 1).findViewById(R.id.ibtnEditar));
        // Row 1 is Química while both names are unchanged.
        AsignaturaX pantalla = Robolectric.buildActivity(AsignaturaX.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();

        // Renamed to "Anatomía", Química goes first in the list; the teacher is picked twice.
        ((EditText) pantalla.findViewById(R.id.et_nombre)).setText("Anatomía");
        // After the rename to "Anatomía", Química moves to row 0 and Biología to row 1, the row
        // this screen was opened from.
        clic(pantalla.findViewById(R.id.btn_editarInformacion));
        // Each time the teacher field opens the list and its first entry, Luis, is chosen.
        for (int vez = 0; vez < 2; vez++) {
            clic(pantalla.findViewById(R.id.et_profesor));
            ((AlertDialog) ultimoDialogo()).getListView().performItemClick(null, 0, 0);
            esperar();
        }
        assertEquals("Anatomía", pantalla.getTitle().toString());
        // The teacher lands on Química by id; Biología, which now holds the old row position,
        // stays without one.
        assertEquals(Long.valueOf(1), db.asignaturaDao().obtenerAsignatura(quimica).getId_maestro_as());
        assertNull(db.asignaturaDao().obtenerAsignatura(biologia).getId_maestro_as());
    }

    @Test
    public void maestrosAgregarVerEditarVincularYEliminar() {
        MainActivity main = iniciar();
        // The options item opens a MenuMasOpciones fragment, which is then found among the
        // activity's fragments.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_opciones));
        esperar();
        MenuMasOpciones menu = (MenuMasOpciones) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MenuMasOpciones).findFirst().get();
        clic(menu.getView().findViewById(R.id.llProfesores));
        // The teachers list is started without a result, so the plain next-started intent is read.
        Intent abrir = shadowOf(main).getNextStartedActivity();
        assertEquals(ListaMaestros.class.getName(), abrir.getComponent().getClassName());
        ListaMaestros lista = Robolectric.buildActivity(ListaMaestros.class, abrir).setup().get();
        // No teachers yet, so the empty label shows.
        assertEquals(View.VISIBLE, lista.findViewById(R.id.tvSinMaestros).getVisibility());

        // Add.
        clic(lista.findViewById(R.id.fab_addMaestro));
        Dialog alta = ultimoDialogo();
        ((EditText) alta.findViewById(R.id.et_nombre)).setText("Ana");
        ((EditText) alta.findViewById(R.id.et_Apellidos)).setText("López");
        ((EditText) alta.findViewById(R.id.et_telefono1)).setText("5551234");
        clic(alta.findViewById(R.id.btn_guardar));
        RecyclerView rv = lista.findViewById(R.id.rv_maestros);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Ana is the only teacher, so the first row of the surname-ordered query is hers.
        long ana = db.maestroDao().obtenerMaestrosPorApellido().get(0).getId_maestro();
        // A teacher added from this list is linked to semester 1.
        assertEquals(1, db.semestreMaestroDao().verificarSiExisteRelacion(1, ana));

        // View.
        clic(fila(rv, 0));
        Dialog ficha = ultimoDialogo();
        // Tapping the row opens a detail dialog with the full name and phone.
        assertEquals("Ana López", texto(ficha.getWindow().getDecorView(), R.id.tvNombreMaesto));
        assertEquals("5551234", texto(ficha.getWindow().getDecorView(), R.id.tvTelefono1));

        // Edit.
        clic(ficha.findViewById(R.id.ibtnEditar));
        Dialog edicion = ultimoDialogo();
        assertEquals("López", texto(edicion.getWindow().getDecorView(), R.id.et_Apellidos));
        ((EditText) edicion.findViewById(R.id.et_Apellidos)).setText("Pérez");
        ((EditText) edicion.findViewById(R.id.et_telefono1)).setText("");
        clic(edicion.findViewById(R.id.btn_guardar));
        Maestro editada = db.maestroDao().obtenerMaestro(ana);
        assertEquals("Pérez", editada.getApellidos());
        assertNull(editada.getTelefono1());

        // Show every teacher, then add one: it is linked to the current semester.
        lista.onOptionsItemSelected(new RoboMenuItem(R.id.item_mostrar));
        esperar();
        AlertDialog semestres = (AlertDialog) ultimoDialogo();
        // The semester filter ends with a "show all" entry, which is picked.
        int ultimo = semestres.getListView().getCount() - 1;
        assertEquals(lista.getString(R.string.mostrar_todo), semestres.getListView().getItemAtPosition(ultimo));
        shadowOf(semestres.getListView()).performItemClick(ultimo);
        esperar();
        clic(lista.findViewById(R.id.fab_addMaestro));
        alta = ultimoDialogo();
        ((EditText) alta.findViewById(R.id.et_nombre)).setText("Luis");
        clic(alta.findViewById(R.id.btn_guardar));
        assertEquals(2, rv.getAdapter().getItemCount());
        // The name check that follows confirms Luis is the first row of the surname-ordered query.
        long luis = db.maestroDao().obtenerMaestrosPorApellido().get(0).getId_maestro();
        assertEquals("Luis", db.maestroDao().obtenerMaestro(luis).getNombre());
        // Even with every teacher shown, a new one is linked to the current semester 1.
        assertEquals(1, db.semestreMaestroDao().verificarSiExisteRelacion(1, luis));

        // Delete Ana, who teaches a subject: the subject stays, without a teacher.
        long fisica = asignatura("Física", 2);
        db.asignaturaDao().actualizarMaestro(ana, fisica);
        clic(fila(rv, 0));
        // Row 0 is expected to be Ana after the edit.
        assertEquals("Ana Pérez", texto(ultimoDialogo().getWindow().getDecorView(), R.id.tvNombreMaesto));
        clic(ultimoDialogo().findViewById(R.id.ibtnEditar));
        // Delete is reached from the edit dialog and needs a confirmation.
        clic(ultimoDialogo().findViewById(R.id.btn_eliminar));
        pulsar(ultimoDialogo(), DialogInterface.BUTTON_POSITIVE);
        assertNull(db.maestroDao().obtenerMaestro(ana));
        assertEquals(0, db.semestreMaestroDao().verificarSiExisteRelacion(1, ana));
        // Only Luis remains in the list.
        assertEquals(1, rv.getAdapter().getItemCount());
        // The subject survives with its teacher set to null.
        assertNull(db.asignaturaDao().obtenerAsignatura(fisica).getId_maestro_as());
    }

    @Test
    public void faltasAgregarDesdeInicioListarCambiarFechaYEliminar() {
        MainActivity main = iniciar();
        // Semester dates around today are needed for today's class to count.
        fechasDelSemestre();
        // Seeding the class on today's DAY_OF_WEEK makes Historia a class of today, so Home offers
        // it for an absence.
        int hoy = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        long historia = asignatura("Historia", hoy);

        // Subjects: no absences yet.
        View asignaturas = vistaAsignaturas(main);
        RecyclerView rv = asignaturas.findViewById(R.id.rvAsignaturas);
        // The count is kept as text and compared as a number later, since the label may hold more
        // than digits.
        String disponiblesAntes = texto(fila(rv, 0), R.id.faltasDisponibles);

        // Home's add action → absence → tick today's subject → accept.
        View inicio = ((androidx.fragment.app.Fragment) fragmento(main, R.id.navigation_home, "HomeFragment")).getView();
        clic(inicio.findViewById(R.id.fabAgregar));
        // Home's add button opens a menu; its absence entry opens the subject picker dialog.
        clic(ultimoDialogo().findViewById(R.id.llAddFalta));
        AlertDialog agregar = (AlertDialog) ultimoDialogo();
        RecyclerView opciones = agregar.findViewById(R.id.rvAsignaturas);
        View opcion = fila(opciones, 0);
        assertEquals("Historia", texto(opcion, R.id.tv_nombreAsignatura));
        clic(opcion.findViewById(R.id.cb_Asignatura));
        pulsar(agregar, DialogInterface.BUTTON_POSITIVE);
        List<Falta> faltas = db.faltaDao().obtenerFaltas(historia);
        assertEquals(1, faltas.size());
        // This matches only if the app's date and the test's clock agree, which iniciar()
        // arranged.
        assertEquals(FechaDate.fechaActual_yyyyMMdd(), faltas.get(0).getFecha());

        // Subjects again: the available absences drop by one.
        asignaturas = vistaAsignaturas(main);
        rv = asignaturas.findViewById(R.id.rvAsignaturas);
        String disponiblesDespues = texto(fila(rv, 0), R.id.faltasDisponibles);
        // One absence lowers the available count by exactly one.
        assertEquals(numero(disponiblesAntes) - 1, numero(disponiblesDespues));

        // The subject's absence action lists them.
        clic(fila(rv, 0).findViewById(R.id.ibtnFaltas));
        ShadowActivity.IntentForResult lanzado = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ListaDeFaltas.class.getName(), lanzado.intent.getComponent().getClassName());
        ListaDeFaltas lista = Robolectric.buildActivity(ListaDeFaltas.class, lanzado.intent).setup().get();
        RecyclerView rvFaltas = lista.findViewById(R.id.rv_faltas);
        // An absence dated today is shown as the "hoy" string instead of a date.
        assertEquals(lista.getString(R.string.hoy), texto(fila(rvFaltas, 0), R.id.tv_fecha));

        // Change its date to three days ago.
        clic(fila(rvFaltas, 0));
        DatePickerDialog calendario = (DatePickerDialog) ultimoDialogo();
        Calendar antes = Calendar.getInstance();
        antes.add(Calendar.DATE, -3);
        calendario.updateDate(antes.get(Calendar.YEAR), antes.get(Calendar.MONTH), antes.get(Calendar.DAY_OF_MONTH));
        pulsar(calendario, DialogInterface.BUTTON_POSITIVE);
        // The stored date is yyyy-MM-dd while the row shows dd-MM-yyyy for a date that is not
        // today.
        assertEquals(fecha("yyyy-MM-dd", -3), db.faltaDao().obtenerFaltas(historia).get(0).getFecha());
        assertEquals(fecha("dd-MM-yyyy", -3), texto(fila(rvFaltas, 0), R.id.tv_fecha));

        // Delete it.
        clic(fila(rvFaltas, 0).findViewById(R.id.iv_delete));
        pulsar(ultimoDialogo(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.faltaDao().numeroDeFaltas(historia));
        // With no absences left the empty label shows again.
        assertEquals(View.VISIBLE, lista.findViewById(R.id.tvSinFaltas).getVisibility());
        // The list set RESULT_OK, which devolver() passes on to the main screen.
        assertEquals(Activity.RESULT_OK, shadowOf(lista).getResultCode());
        devolver(main, lanzado, lista);
        // After the result is handed back, the available count returns to its value before the
        // absence.
        assertEquals(disponiblesAntes, texto(fila(rv, 0), R.id.faltasDisponibles));
    }

    private static int numero(String texto) {
        // Drops every non-digit and parses the rest, so "3 faltas" gives 3; a minus sign is
        // dropped too, and text with no digits throws NumberFormatException.
        return Integer.parseInt(texto.replaceAll("\\D", ""));
    }
}
