/*
 * Robolectric tests that drive the launcher's setup screen and the main activity through real
 * clicks, then check what they leave behind: started intents, dialogs, toasts, preferences and
 * database rows. lanzador() starts the launcher from the manifest's launch intent, and principal()
 * starts the main screen with the preferences that setup would write. db() opens the Room database
 * lazily, and cerrar() closes it after each test. Each UI action is followed by idling the main
 * looper before the test asserts, because posted work such as fragment transactions and started
 * activities only runs then.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Evento;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.entity.SitioWeb;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.ui.home.HomeFragment;
import com.selletia.cumefa.ui.navigator.NavigatorFragment;
import com.selletia.cumefa.ui.schedule.ScheduleFragment;
import com.selletia.cumefa.ui.score.ScoreFragment;
import com.selletia.cumefa.ui.subjects.SubjectsFragment;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * The program's start: the launcher on a fresh install, its setup, and the main screen.
 * The first test (by name) is what a user sees first: the setup screen of a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InicioTest {

    /**
     * Each test's preferences and database start empty, and the tests depend on it: the rejection
     * test asserts zero semesters and no first-use flag.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opened only on demand, under the same name Constant.DB_NAME, so the assertions read the rows
     * that the activities wrote.
     */
    private AppDataBase db;

    @After
    public void cerrar() {
        // Tests that never call db() leave this null, so closing has to be conditional.
        if (db != null) db.close();
    }

    private AppDataBase db() {
        if (db == null) {
            // Main-thread queries are allowed because the tests run DAO calls synchronously on
            // Robolectric's main thread.
            db = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        }
        return db;
    }

    /** The texts shown on screen, top to bottom. */
    private static List<String> textosVisibles(View vista, List<String> textos) {
        // isShown() also checks ancestors, so a hidden container drops its whole subtree. Buttons,
        // EditTexts and CheckBoxes are TextViews, so their labels and values are collected too.
        if (!vista.isShown()) return textos;
        if (vista instanceof TextView) {
            // Spinners are ViewGroups, so their selected item view is reached through the else
            // branch and yields "9", "Semestres" and "1".
            textos.add(((TextView) vista).getText().toString());
        } else if (vista instanceof ViewGroup) {
            // Children are visited depth first in child order, which gives top-to-bottom order for
            // the vertical setup layout.
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                textosVisibles(((ViewGroup) vista).getChildAt(i), textos);
            }
        }
        return textos;
    }

    private static String texto(View raiz, int id) {
        // A missing id or a view that is not a TextView throws here, so the calling test fails.
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    /** The launcher activity of a fresh install, started the way the home screen starts it. */
    private ConfiguracionInicial lanzador() {
        Intent lanzar = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(lanzar);
        // Confirms the manifest declares ConfiguracionInicial as the launcher, so starting it is
        // what a home-screen tap does.
        assertEquals(ConfiguracionInicial.class.getName(), lanzar.getComponent().getClassName());
        // setup() runs create, start and resume. Idling afterwards lets any redirect to the main
        // screen on a later launch happen before the caller asserts.
        ConfiguracionInicial inicio = Robolectric.buildActivity(ConfiguracionInicial.class, lanzar).setup().get();
        ShadowLooper.idleMainLooper();
        return inicio;
    }

    /** The main screen as it opens after setup (prefs as setup leaves them), tour already seen. */
    private MainActivity principal(Intent intent) {
        MisAjustes.setPrimerUsoApp(true, context);
        // Without this flag the first-use tour shows a dialog and hides the fragment container, as
        // the tutorial test shows.
        MisAjustes.setTutorialCrearPlanVisto(context, true);
        // A null intent means a plain launch; the notification test passes its own intent with
        // extras.
        if (intent == null) intent = new Intent(context, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The nine semesters the setup creates by default. */
    private void semestres() {
        // The count guard makes a second call add nothing once nine rows exist, so fisica() can
        // call this after a test already has.
        for (long i = 1; i <= 9 && db().semestreDao().numeroDeSemestres() < 9; i++) {
            Semestre semestre = new Semestre();
            semestre.setId_semestre(i);
            db().semestreDao().insert(semestre);
        }
    }

    /**
     * A subject in semester 1. With none, Subjects bounces its hint arrow endlessly, and
     * idleMainLooper would never return while that tab shows.
     */
    private long fisica() {
        semestres();
        // Returns the new row's id, which the back-navigation test uses as the subject key of its
        // partial.
        return db().asignaturaDao().insert(new Asignatura(null, "Fisica", "A1", null, null, null, 1, 3f, 3, 1L, null, 1, null, null));
    }

    private static Fragment actual(MainActivity main) {
        // The tests expect the activity to mark the fragment of the visible tab as the primary
        // navigation fragment.
        return main.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    private static String titulo(MainActivity main) {
        // String.valueOf turns a null title into "null", so a missing title fails the equality
        // check instead of throwing.
        return String.valueOf(main.getSupportActionBar().getTitle());
    }

    /** The next activity started, checked to be declared in the manifest. */
    private Intent siguiente(MainActivity main, Class<?> esperada) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so successive calls
        // check successive starts.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("no activity started, expected " + esperada.getSimpleName(), intent);
        assertEquals(esperada.getName(), intent.getComponent().getClassName());
        // resolveActivity returns null when no manifest entry matches, which catches an activity
        // that would crash with ActivityNotFoundException on a device.
        assertNotNull(esperada + " in the manifest", context.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    private static String mensajeDialogo() {
        // Reads the most recent dialog and expects the standard AlertDialog message view.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void a1_configuracionInicialCreaLosSemestresYAbreLaPantallaPrincipal() {
        ConfiguracionInicial inicio = lanzador();
        View raiz = inicio.getWindow().getDecorView();

        // What a user sees first.
        List<String> pantalla = textosVisibles(raiz, new ArrayList<>());
        System.out.println("ConfiguracionInicial (first screen): " + pantalla);
        // The expected list includes field values such as "0", "10" and "7" and the button label,
        // because textosVisibles collects every visible TextView.
        assertEquals(Arrays.asList("Bienvenido", inicio.getString(R.string.l1_configuracion_inicial_info),
                "Duración de la carrera", "9", "Semestres", "¿Qué semestre cursas actualmente?", "1",
                "Escala de calificaciones", "Mínima", "0", "Máxima", "10", "Aprobatoria", "7",
                "Soy alumno de la UAEH", "Comenzar"), pantalla);
        Spinner numero = inicio.findViewById(R.id.sDuracionNumero);
        Spinner palabra = inicio.findViewById(R.id.sDuracionPalabra);
        Spinner actual = inicio.findViewById(R.id.sDuracionNumeroActual);
        assertEquals("9", numero.getSelectedItem());
        assertEquals("Semestres", palabra.getSelectedItem());
        assertEquals("1", actual.getSelectedItem());

        // Six four-month periods, the third one current, grades 0-100 passing at 60.
        numero.setSelection(5);
        palabra.setSelection(4);
        actual.setSelection(2);
        ShadowLooper.idleMainLooper();
        // The question's wording follows the chosen period word.
        assertEquals("¿Qué cuatrimestre cursas actualmente?", texto(raiz, R.id.tv_SemestreActual));
        ((EditText) inicio.findViewById(R.id.et_minima)).setText("0");
        ((EditText) inicio.findViewById(R.id.et_maxima)).setText("100");
        ((EditText) inicio.findViewById(R.id.et_aprobatoria)).setText("60");
        inicio.findViewById(R.id.btn_comenzar).performClick();
        ShadowLooper.idleMainLooper();

        // Pressing start queues MainActivity and finishes the setup activity.
        Intent siguiente = shadowOf(inicio).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), siguiente.getComponent().getClassName());
        assertTrue(inicio.isFinishing());
        // The first-use flag is what later launches check to skip setup.
        assertTrue(MisAjustes.primerUsoApp(context));
        assertEquals(6, db().semestreDao().numeroDeSemestres());
        assertEquals(3, MisAjustes.getSemestreActual(context));
        assertEquals(4, MisAjustes.getDuracionPalabra(context));
        assertEquals(60f, MisAjustes.getObjetivo1(context), 0.01f);
        // The objectives split the range from passing to maximum into three equal steps: (100 −
        // 60) / 3 ≈ 13.33 gives 60, 73.33, 86.67 and 100.
        assertEquals(60f + 40f / 3, MisAjustes.getObjetivo2(context), 0.01f);
        assertEquals(100f - 40f / 3, MisAjustes.getObjetivo3(context), 0.01f);
        assertEquals(100f, MisAjustes.getObjetivo4(context), 0.01f);

        // The main screen is started from the intent that setup emitted, not through principal(),
        // so only setup's own preference writes apply. The repeated count shows that opening it
        // adds no semesters.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, siguiente).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Inicio", titulo(main));
        assertTrue(actual(main) instanceof HomeFragment);
        assertEquals(6, db().semestreDao().numeroDeSemestres());

        // A second launch goes straight to the main screen.
        ConfiguracionInicial otra = lanzador();
        assertTrue(otra.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(otra).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configuracionInicialRechazaRangosYPeriodosImposibles() {
        ConfiguracionInicial inicio = lanzador();
        EditText minima = inicio.findViewById(R.id.et_minima);
        EditText maxima = inicio.findViewById(R.id.et_maxima);
        EditText aprobatoria = inicio.findViewById(R.id.et_aprobatoria);
        View comenzar = inicio.findViewById(R.id.btn_comenzar);

        // Each case clicks start, then reads the newest dialog. Minimum 10 with maximum 0 is
        // rejected as a bad range.
        minima.setText("10");
        maxima.setText("0");
        comenzar.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(inicio.getString(R.string.error_rango_min_max), mensajeDialogo());

        // Equal bounds of 10 and 10 get the same error, so the maximum must be strictly greater
        // than the minimum.
        maxima.setText("10");
        comenzar.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(inicio.getString(R.string.error_rango_min_max), mensajeDialogo());

        minima.setText("0");
        // A passing grade of 11 lies outside 0–10 and gets its own message.
        aprobatoria.setText("11");
        comenzar.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(inicio.getString(R.string.error_rango_aprobatoria), mensajeDialogo());

        // An empty field is reported as invalid numbers rather than as a range error.
        aprobatoria.setText("");
        comenzar.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(inicio.getString(R.string.ingresa_numeros_validos), mensajeDialogo());

        // Current period 5 of 4.
        aprobatoria.setText("6");
        ((Spinner) inicio.findViewById(R.id.sDuracionNumero)).setSelection(3);
        ((Spinner) inicio.findViewById(R.id.sDuracionNumeroActual)).setSelection(4);
        // Index 3 means four periods in total and index 4 means current period five, which is
        // rejected.
        comenzar.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("El número de Semestre actual no puede ser mayor que la duración total.", mensajeDialogo());

        // No case got past validation: nothing started, no first-use flag, no semesters written.
        assertNull(shadowOf(inicio).getNextStartedActivity());
        assertFalse(MisAjustes.primerUsoApp(context));
        assertEquals(0, db().semestreDao().numeroDeSemestres());
    }

    @Test
    public void configuracionInicialUAEHFijaObjetivosYGuardaSusSitios() {
        ConfiguracionInicial inicio = lanzador();
        ((EditText) inicio.findViewById(R.id.et_aprobatoria)).setText("7");
        // performClick toggles the CheckBox to checked, turning on the UAEH mode.
        inicio.findViewById(R.id.ch_AlumnoUAEH).performClick();
        inicio.findViewById(R.id.btn_comenzar).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(MisAjustes.modoUAEH(context));
        // These values are fixed rather than derived: splitting 7–10 evenly would give 7, 8, 9 and
        // 10, but UAEH mode stores 7, 7.5, 8.5 and 9.5.
        assertEquals(7f, MisAjustes.getObjetivo1(context), 0f);
        assertEquals(7.5f, MisAjustes.getObjetivo2(context), 0f);
        assertEquals(8.5f, MisAjustes.getObjetivo3(context), 0f);
        assertEquals(9.5f, MisAjustes.getObjetivo4(context), 0f);
        assertEquals(2, MisAjustes.getContienePalabra(context));
        // Setup in UAEH mode also writes web sites to the database, and with the default duration
        // of nine, nine semesters.
        assertEquals(25, db().sitioWebDao().numeroDeSitios());
        assertEquals(9, db().semestreDao().numeroDeSemestres());
    }

    @Test
    public void pestanasMuestranSuFragmentoYElTituloLasSigue() {
        // A subject must exist before the Subjects tab is shown, or idling the looper would not
        // return.
        fisica();
        MainActivity main = principal(null);
        assertEquals("Inicio", titulo(main));
        assertTrue(actual(main) instanceof HomeFragment);

        // The loop ends back on Home, so it also checks returning to a tab already created
        // earlier.
        int[] ids = {R.id.navigation_schedule, R.id.navigation_scroe, R.id.navigation_subjects,
                R.id.navigation_navigator, R.id.navigation_home};
        Class<?>[] fragmentos = {ScheduleFragment.class, ScoreFragment.class, SubjectsFragment.class,
                NavigatorFragment.class, HomeFragment.class};
        String[] titulos = {"Agenda", "Calificaciones", "Asignaturas", "Navegador", "Inicio"};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(ids[i], main.navigation.getSelectedItemId());
            Fragment fragmento = actual(main);
            assertEquals(fragmentos[i], fragmento.getClass());
            assertTrue(fragmento.isVisible());
            // Tabs are added under their simple class name as fragment tag.
            assertEquals(fragmentos[i].getSimpleName(), fragmento.getTag());
            assertEquals(titulos[i], titulo(main));
            // The navigator hides the toolbar; every other tab shows it again.
            assertEquals(ids[i] != R.id.navigation_navigator, main.getSupportActionBar().isShowing());
        }
    }

    private MenuMasOpciones abrirMenu(MainActivity main) {
        // The menu item is dispatched directly, since a Robolectric toolbar has no overflow popup
        // to tap.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_opciones));
        ShadowLooper.idleMainLooper();
        // The options sheet is found by scanning for an added MenuMasOpciones, so a dismissed
        // instance still in the list is skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MenuMasOpciones && f.isAdded()) return (MenuMasOpciones) f;
        }
        throw new AssertionError("MenuMasOpciones not shown");
    }

    private void tocarEnMenu(MainActivity main, int id) {
        // The menu is reopened each time because tapping an entry dismisses it, as asserted after
        // the teachers entry.
        MenuMasOpciones menu = abrirMenu(main);
        menu.requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void calculadora(MainActivity main, int boton, Class<?> esperada) {
        tocarEnMenu(main, R.id.llCalculadoras);
        // The calculators entry opens a dialog of buttons; each button starts its own calculator
        // activity.
        ShadowDialog.getLatestDialog().findViewById(boton).performClick();
        ShadowLooper.idleMainLooper();
        siguiente(main, esperada);
    }

    @Test
    public void menuDesbordamientoAbreMiHorarioYLasEntradasDeMasOpciones() {
        fisica();
        MainActivity main = principal(null);
        assertNotNull(main.toolbar.getMenu().findItem(R.id.item_schedule));
        assertNotNull(main.toolbar.getMenu().findItem(R.id.menu_opciones));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.item_schedule));
        // Building MiHorario from the started intent checks that the screen can actually start.
        assertNotNull(Robolectric.buildActivity(MiHorario.class, siguiente(main, MiHorario.class)).setup().get());

        MenuMasOpciones menu = abrirMenu(main);
        assertEquals("Semestre 1", texto(menu.requireView(), R.id.tvSemestreActual));
        menu.requireView().findViewById(R.id.llProfesores).performClick();
        ShadowLooper.idleMainLooper();
        siguiente(main, ListaMaestros.class);
        assertFalse(menu.isAdded());

        tocarEnMenu(main, R.id.llEstadisticas);
        // Statistics opens for the current semester, passed in the numeroSemestre extra.
        assertEquals(1, siguiente(main, SemestreInfo.class).getIntExtra("numeroSemestre", 0));

        tocarEnMenu(main, R.id.btnCambiar);
        siguiente(main, MisSemestres.class);

        tocarEnMenu(main, R.id.llConfiguracion);
        siguiente(main, Configuraciones.class);

        calculadora(main, R.id.btn_calificacionNecesaria, CalculadoraCalificacionNecesaria.class);
        calculadora(main, R.id.btn_promedio, CalculadoraPromedio.class);
        calculadora(main, R.id.btn_asistencia, CalculadoraAsistencia.class);

        // Absences: an explanation whose button leads to the Subjects tab.
        tocarEnMenu(main, R.id.llFaltas);
        Dialog faltas = ShadowDialog.getLatestDialog();
        // The absences entry shows an explanation dialog; its button switches to the Subjects tab,
        // as the following assertions show.
        assertEquals(main.getString(R.string.faltas_info), ((TextView) faltas.findViewById(R.id.textView)).getText().toString());
        faltas.findViewById(R.id.btnComenzar).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(faltas.isShowing());
        assertEquals(R.id.navigation_subjects, main.navigation.getSelectedItemId());
        assertTrue(actual(main) instanceof SubjectsFragment);
        assertEquals("Asignaturas", titulo(main));
    }

    @Test
    public void volverAtrasSubeUnNivelEnCalificacionesYNavegadorYDosVecesSale() {
        // The partial is attached to the subject id that fisica() returns, so the score list has
        // one subject with one partial.
        db().parcialDao().nuevoParcial(new Parcial(null, 1, null, "40", null, fisica()));
        // A local URL keeps the WebView off the network; it becomes the saved site that the
        // navigator loads first.
        db().sitioWebDao().insertarSitioWeb(new SitioWeb("Escuela", "http://127.0.0.1/inicio"));
        MisAjustes.setPrimerUsoNavegador(false, context);
        MainActivity main = principal(null);

        // Score: open the first partial, then back goes up to the subject.
        main.findViewById(R.id.navigation_scroe).performClick();
        ShadowLooper.idleMainLooper();
        ScoreFragment score = (ScoreFragment) actual(main);
        RecyclerView lista = score.requireView().findViewById(R.id.rvScore);
        // A RecyclerView that is never laid out has no child views under Robolectric; measuring
        // and laying it out at 480×800 binds the first row so it can be clicked.
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 800);
        lista.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // A non-null back button means the fragment is showing the partial level.
        assertNotNull(score.getBotonAtras());
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back is consumed by the score fragment to return to the subject level, so no exit toast
        // appears and the activity stays open.
        assertNull(score.getBotonAtras());
        assertFalse(main.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        // Navigator: the saved site opens; back goes back in the page history.
        main.findViewById(R.id.navigation_navigator).performClick();
        ShadowLooper.idleMainLooper();
        NavigatorFragment navegador = (NavigatorFragment) actual(main);
        WebView web = navegador.requireView().findViewById(R.id.myWebView);
        assertEquals("http://127.0.0.1/inicio", shadowOf(web).getLastLoadedUrl());
        // Following a link (Robolectric's WebView keeps history only through pushEntryToHistory).
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/inicio");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/tareas");
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        // goBack ran once and the WebView's current entry is the first page again.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals("http://127.0.0.1/inicio", web.getOriginalUrl());
        assertFalse(main.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        // Back on the navigator after another tab: the same page, and back still goes back in it.
        main.findViewById(R.id.navigation_home).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.navigation_navigator).performClick();
        ShadowLooper.idleMainLooper();
        // Returning to the tab reuses the same fragment, so the WebView reference taken earlier is
        // still the live one.
        assertSame(navegador, actual(main));
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/foro");
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        // The go-back count is cumulative across the test, so 2 means this press also went back.
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());

        // Home: the first press warns, the second leaves.
        main.findViewById(R.id.navigation_home).performClick();
        ShadowLooper.idleMainLooper();
        // On Home, the first press shows a toast and keeps the activity open; a second press
        // within the window finishes it.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(main.getString(R.string.toca_nuevamente_pa_salir), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void volverAtrasDespuesDelPlazoVuelveAAvisar() {
        MainActivity main = principal(null);
        main.getOnBackPressedDispatcher().onBackPressed();
        // 2100 ms passes on the looper clock, more than the window between presses, so the next
        // press only warns again and the third one finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static GuideView guia(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The scan runs from the last child because the newest overlay is added on top of the
        // decor view.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof GuideView) return (GuideView) decor.getChildAt(i);
        }
        return null;
    }

    private static void tocarFuera(View vista) {
        long t = SystemClock.uptimeMillis();
        // A press and release at (1,1), away from the highlighted target, is the tap these tests
        // expect to dismiss the current guide.
        vista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        vista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void tutorialDePrimerUsoRecorreLasPestanasYNoVuelveAMostrarse() {
        // Only the first-use flag is set; the tour flag stays unset, so the intro dialog and
        // guides run.
        MisAjustes.setPrimerUsoApp(true, context);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View contenedor = main.findViewById(R.id.nav_host_fragment);

        Dialog inicio = ShadowDialog.getLatestDialog();
        assertTrue(inicio.isShowing());
        assertEquals(main.getString(R.string.info_tutorial), ((TextView) inicio.findViewById(R.id.textView)).getText().toString());
        // The fragment container stays invisible while the intro dialog is up.
        assertEquals(View.INVISIBLE, contenedor.getVisibility());
        inicio.findViewById(R.id.btnComenzar).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(inicio.isShowing());

        String[] titulos = {"Inicio", "Agenda", "Calificaciones", "Asignaturas", "Navegador", "Más herramientas"};
        for (String titulo : titulos) {
            GuideView guia = guia(main);
            assertNotNull("guide " + titulo, guia);
            // The title is read as the first child of the guide's first child, a LinearLayout, in
            // the order the steps appear.
            LinearLayout caja = (LinearLayout) guia.getChildAt(0);
            assertEquals(titulo, ((TextView) caja.getChildAt(0)).getText().toString());
            tocarFuera(guia);
            ShadowLooper.idleMainLooper();
            // Each tap detaches the current guide before the next one is added, so a stale guide
            // is never found again.
            assertNull(guia.getParent());
        }
        assertNull(guia(main));

        Dialog fin = ShadowDialog.getLatestDialog();
        assertTrue(fin.isShowing());
        assertEquals(main.getString(R.string.info_tutorial_fin), ((TextView) fin.findViewById(R.id.textView)).getText().toString());
        assertEquals(View.VISIBLE, contenedor.getVisibility());
        // The tour flag is only written when the final dialog's button is pressed, not when the
        // last guide is dismissed.
        assertFalse(MisAjustes.tutorialCrearPlanVisto(main));
        fin.findViewById(R.id.btnComenzar).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(fin.isShowing());
        assertTrue(MisAjustes.tutorialCrearPlanVisto(main));

        MainActivity otra = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The second activity shows no new dialog, so the latest one is still the final dialog,
        // and its content is visible from the start.
        assertSame(fin, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, otra.findViewById(R.id.nav_host_fragment).getVisibility());
    }

    @Test
    public void notificacionAbreLaAgendaConSuEvento() {
        semestres();
        // The event id returned by the insert is what the notification intent carries.
        long id = db().eventoDao().insertarEvento(new Evento(null, 4, "Examen 1", null, "2024-05-10", "09:00", 1, 1L));
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("idEventoNoti", id)
                .putExtra("goFragment", "ScheduleFragment");
        MainActivity main = principal(intent);
        // idleFor advances the looper clock by 300 ms, running tasks posted with a delay up to
        // that point, which idleMainLooper would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(R.id.navigation_schedule, main.navigation.getSelectedItemId());
        Fragment fragmento = actual(main);
        assertTrue(fragmento instanceof ScheduleFragment);
        assertTrue(fragmento.isVisible());
        // The event id reaches the schedule fragment as an argument, and the fragment opens a
        // dialog with that event's title.
        assertEquals(id, fragmento.requireArguments().getLong("idEventoNoti"));
        assertEquals("Agenda", titulo(main));
        Dialog evento = ShadowDialog.getLatestDialog();
        assertTrue(evento.isShowing());
        assertEquals("Examen 1", ((TextView) evento.findViewById(R.id.tvTitulo)).getText().toString());
    }
}
