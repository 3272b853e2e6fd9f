/*
 * Robolectric tests that drive the Score tab the way a user would. Each test completes first-run
 * setup with a 0-10 range and a passing grade of 6, then builds MainActivity from the intent that
 * setup starts. It then writes subjects straight into the Room database and switches the bottom
 * navigation to the Score fragment. Helpers click the floating button and its menu rows, fill and
 * press dialog fields, lay out the RecyclerView so rows are bound, and pick popup menu items found
 * through the window manager's view list. Assertions check the visible rows, the DAO contents, and
 * the grades computed by Calcular and the CalcularCalificacion screen.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.ui.score.ScoreFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The grades jobs of the Score tab, run from the program's start: first-run setup, MainActivity,
 * the Score tab, then clicks on its views and dialogs as a user makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class CalificacionesTest {

    /**
     * Built from setup's next intent. Used for fragment lookup, for checking started activities,
     * for handing results back and for resource strings.
     */
    private MainActivity main;
    /**
     * A second handle on the app's database file, opened by the same name with main-thread queries
     * so tests can seed and read rows synchronously. It stays null until abrirCalificaciones runs.
     */
    private AppDataBase db;
    /**
     * Root view of the ScoreFragment. Every row, button, path label and empty-list label is looked
     * up from it.
     */
    private View raiz;

    @After
    public void cerrar() {
        // The null check covers a test that fails before abrirCalificaciones opens the database.
        if (db != null) db.close();
    }

    // ---------- setup helpers ----------

    /** Setup (range 0-10), MainActivity, the given subjects stored as AddAsignatura stores them, then the Score tab. */
    private void abrirCalificaciones(String... asignaturas) {
        // Setup must be completed before MainActivity. The 0-10 range it saves is the one the
        // out-of-range message in the last test quotes.
        ConfiguracionInicial inicio = Robolectric.buildActivity(ConfiguracionInicial.class).setup().get();
        ((EditText) inicio.findViewById(R.id.et_minima)).setText("0");
        ((EditText) inicio.findViewById(R.id.et_maxima)).setText("10");
        ((EditText) inicio.findViewById(R.id.et_aprobatoria)).setText("6");
        inicio.findViewById(R.id.btn_comenzar).performClick();
        // Idling lets the start button's work finish before the started intent is read.
        esperar();
        Intent siguiente = shadowOf(inicio).getNextStartedActivity();
        // MainActivity is built from setup's own intent, so it receives whatever extras setup put
        // there.
        main = Robolectric.buildActivity(MainActivity.class, siguiente).setup().get();
        esperar();

        Context context = RuntimeEnvironment.getApplication();
        // Same database name as the app, so rows inserted here land in the tables the Score tab
        // reads.
        db = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        for (String nombre : asignaturas) {
            Asignatura asignatura = new Asignatura();
            asignatura.setNombre(nombre);
            asignatura.setSistema_faltas(1);
            asignatura.setMaximo_faltas(80.0f);
            asignatura.setColor(1);
            asignatura.setMetodo_evaluacion(1);
            // Each subject is tied to the current semester, the same key idAsignatura uses to list
            // subjects.
            asignatura.setId_semestre_as((long) MisAjustes.getSemestreActual(context));
            db.asignaturaDao().insert(asignatura);
        }

        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_scroe);
        // The tab is selected only after the inserts, so the fragment is created when the subjects
        // are already stored.
        esperar();
        // Looked up by tag. The assertion fails fast if navigation did not add the fragment under
        // that tag.
        ScoreFragment score = (ScoreFragment) main.getSupportFragmentManager().findFragmentByTag("ScoreFragment");
        assertNotNull(score);
        raiz = score.requireView();
    }

    /**
     * Every UI step in these tests is followed by this, so posted runnables, delayed work and
     * dialog shows complete before the next lookup.
     */
    private static void esperar() {
        // Advances the main looper by 300 ms rather than only running what is due now, so short
        // delays also fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private long idAsignatura(int posicion) {
        // Indexes the list asignaturasPorNombre returns for the current semester. Position 0 is
        // the first subject in that order, and 1 the second.
        return db.asignaturaDao().asignaturasPorNombre(MisAjustes.getSemestreActual(main)).get(posicion).getId_asignatura();
    }

    private Dialog dialogo() {
        // Robolectric keeps only the latest shown dialog. Each call therefore returns whatever the
        // last click opened: a form, an error or a confirmation.
        return ShadowDialog.getLatestDialog();
    }

    private static void escribir(Dialog dialogo, int id, String texto) {
        ((EditText) dialogo.findViewById(id)).setText(texto);
    }

    private static void clic(Dialog dialogo, int id) {
        // A click that opens a dialog makes that dialog the latest one once the looper is idled
        // below.
        dialogo.findViewById(id).performClick();
        esperar();
    }

    /** The FAB, then one row of its menu (llAddParcial, llAddCategoria, llAddCalificaciones). */
    private Dialog agregar(int opcion) {
        // The floating button opens a menu that is itself a dialog.
        raiz.findViewById(R.id.fabAgregar).performClick();
        esperar();
        // Clicking one of the menu's rows opens the form dialog that is returned on the next line.
        clic(dialogo(), opcion);
        return dialogo();
    }

    private RecyclerView lista() {
        RecyclerView rv = raiz.findViewById(R.id.rvScore);
        // RecyclerView binds no view holders until it is measured and laid out. A fixed tall box
        // lets the few rows these tests add be bound and found by position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private int filas() {
        RecyclerView rv = lista();
        // With no adapter set yet, the list counts as zero rows.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private View fila(int posicion) {
        // Throws a NullPointerException if that position was not bound after layout.
        return lista().findViewHolderForAdapterPosition(posicion).itemView;
    }

    private String texto(int posicion, int id) {
        return ((TextView) fila(posicion).findViewById(id)).getText().toString();
    }

    private void abrir(int posicion) {
        fila(posicion).performClick();
        esperar();
    }

    /** The row's edit area opens its popup menu; item 0 is "Editar", item 1 "Calcular calificación". */
    private void menuDeFila(int posicion, int item) {
        // Rows for partials and categories open their popup menu from this area. Grade rows are
        // opened with abrir instead.
        fila(posicion).findViewById(R.id.ll_EditarCalificacion).performClick();
        esperar();
        // A popup menu is its own window, not a dialog. The newest view in WindowManagerGlobal's
        // private mViews list is taken and searched for the ListView that holds the menu items.
        List<View> ventanas = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView opciones = buscarLista(ventanas.get(ventanas.size() - 1));
        assertNotNull(opciones);
        // The position is also passed as the id, which fires the menu's item listener for that
        // entry.
        opciones.performItemClick(null, item, item);
        esperar();
    }

    /**
     * Depth-first search that returns the first ListView found in the tree, or null if there is
     * none.
     */
    private static ListView buscarLista(View vista) {
        if (vista instanceof ListView) return (ListView) vista;
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                ListView l = buscarLista(((ViewGroup) vista).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private void agregarParcial(String calificacion, String porcentaje) {
        Dialog d = agregar(R.id.llAddParcial);
        // In these forms et_porcentajeFaltas holds the grade and et_porcentaje the percentage. An
        // empty string leaves a field blank, which is how tests add a partial with no grade.
        escribir(d, R.id.et_porcentajeFaltas, calificacion);
        escribir(d, R.id.et_porcentaje, porcentaje);
        clic(d, R.id.btn_guardar);
    }

    private void agregarCalificacion(String calificacion, String porcentaje) {
        Dialog d = agregar(R.id.llAddCalificaciones);
        escribir(d, R.id.et_porcentajeFaltas, calificacion);
        escribir(d, R.id.et_porcentaje, porcentaje);
        clic(d, R.id.btn_guardar);
    }

    private String ruta() {
        return ((TextView) raiz.findViewById(R.id.tv_ruta)).getText().toString();
    }

    // ---------- jobs ----------

    @Test
    public void parcialesSeAgreganEditanYBorran() {
        // Adds two partials, the second without a grade. It then edits the first's grade and
        // deletes the second through its popup menu.
        abrirCalificaciones("Física");
        agregarParcial("8", "40");
        agregarParcial("", "60");
        assertEquals(2, filas());
        assertEquals("8", texto(0, R.id.tv_calificacion));
        assertEquals("40%", texto(0, R.id.tv_porcentaje));
        // Partial names end with their number, so the second row ends in " 2".
        assertTrue(texto(1, R.id.tv_parcialNombre).endsWith(" 2"));

        menuDeFila(0, 0);
        Dialog edicion = dialogo();
        escribir(edicion, R.id.et_porcentajeFaltas, "9.5");
        clic(edicion, R.id.btn_guardar);
        assertEquals("9.5", texto(0, R.id.tv_calificacion));
        // The edit is checked in the stored partial as well as in the row text.
        assertEquals("9.5", db.parcialDao().cargarParciales(idAsignatura(0)).get(0).getCalificacion());

        menuDeFila(1, 0);
        // Deleting asks for confirmation in an AlertDialog, and its positive button confirms.
        clic(dialogo(), R.id.btn_eliminar);
        ((androidx.appcompat.app.AlertDialog) dialogo()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        assertEquals(1, filas());
        // After the delete, one partial remains in both the list and the database.
        assertEquals(1, db.parcialDao().numeroDeParciales(idAsignatura(0)));
    }

    @Test
    public void eligeAsignatura() {
        abrirCalificaciones("Álgebra", "Física");
        Spinner asignaturas = raiz.findViewById(R.id.sAsignaturas);
        assertEquals(2, asignaturas.getCount());
        // Selecting the second subject makes new partials belong to it.
        asignaturas.setSelection(1);
        esperar();
        agregarParcial("7", "");
        // The new partial is counted under subject 1 only, and subject 0 keeps none.
        assertEquals(1, db.parcialDao().numeroDeParciales(idAsignatura(1)));
        assertEquals(0, db.parcialDao().numeroDeParciales(idAsignatura(0)));

        asignaturas.setSelection(0);
        esperar();
        // Switching back to the first subject shows no rows and makes the empty-list label
        // visible.
        assertEquals(0, filas());
        assertEquals(View.VISIBLE, raiz.findViewById(R.id.tvVacio).getVisibility());
        asignaturas.setSelection(1);
        esperar();
        assertEquals(1, filas());
        assertEquals("7", texto(0, R.id.tv_calificacion));
    }

    @Test
    public void categoriasVariasDeLasSugerenciasUnaEditarYBorrar() {
        abrirCalificaciones("Física");
        // The category form first offers suggestion rows. Each row's add button takes that row's
        // percentage field, here 60 and 40.
        Dialog sugerencias = agregar(R.id.llAddCategoria);
        escribir(sugerencias, R.id.et_porcentaje1, "60");
        clic(sugerencias, R.id.btn_agregar1);
        escribir(sugerencias, R.id.et_porcentaje2, "40");
        clic(sugerencias, R.id.btn_agregar2);
        // Once a suggestion is added, its row is hidden.
        assertEquals(View.GONE, sugerencias.findViewById(R.id.ll_categoriaComun1).getVisibility());
        ((androidx.appcompat.app.AlertDialog) sugerencias).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        assertEquals(2, filas());
        // The first suggestion becomes the category named Examen in row 0. The second carries its
        // 40% into row 1.
        assertEquals("Examen", texto(0, R.id.tv_categoriaNombre));
        assertEquals("40%", texto(1, R.id.tv_porcentaje));

        // Opening the form again and saving a typed name adds one category, appended as row 2.
        Dialog una = agregar(R.id.llAddCategoria);
        escribir(una, R.id.et_nombre, "Proyecto");
        clic(una, R.id.btn_guardar);
        assertEquals(3, filas());
        assertEquals("Proyecto", texto(2, R.id.tv_categoriaNombre));

        // The edit dialog for a category holds both a grade and a name, and both show in row 0
        // after saving.
        menuDeFila(0, 0);
        Dialog edicion = dialogo();
        escribir(edicion, R.id.et_porcentajeFaltas, "9");
        escribir(edicion, R.id.et_nombre, "Exámenes");
        clic(edicion, R.id.btn_guardar);
        assertEquals("9", texto(0, R.id.tv_calificacion));
        assertEquals("Exámenes", texto(0, R.id.tv_categoriaNombre));

        menuDeFila(2, 0);
        clic(dialogo(), R.id.btn_eliminar);
        ((androidx.appcompat.app.AlertDialog) dialogo()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        assertEquals(2, filas());
        // Deleting row 2 leaves two categories in both the list and the database.
        assertEquals(2, db.categoriaCalDao().numeroDeCategoriasEnAsignatura(idAsignatura(0)));
    }

    @Test
    public void subcategoriasSeAgreganEditanYBorran() {
        abrirCalificaciones("Física");
        Dialog sugerencias = agregar(R.id.llAddCategoria);
        clic(sugerencias, R.id.btn_agregar1);
        ((androidx.appcompat.app.AlertDialog) sugerencias).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        // Opening a category row goes one level down, and tv_ruta shows the path to it.
        abrir(0);
        assertEquals("Examen", ruta());

        // Inside a category the same form adds subcategories. Suggestion 2 at 30% shows as Tareas
        // in row 0.
        Dialog subSugerencias = agregar(R.id.llAddCategoria);
        escribir(subSugerencias, R.id.et_porcentaje2, "30");
        clic(subSugerencias, R.id.btn_agregar2);
        ((androidx.appcompat.app.AlertDialog) subSugerencias).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        // A typed subcategory at 70% becomes row 1.
        Dialog una = agregar(R.id.llAddCategoria);
        escribir(una, R.id.et_nombre, "Escrito");
        escribir(una, R.id.et_porcentaje, "70");
        clic(una, R.id.btn_guardar);
        assertEquals(2, filas());
        assertEquals("Tareas", texto(0, R.id.tv_categoriaNombre));
        assertEquals("70%", texto(1, R.id.tv_porcentaje));

        menuDeFila(1, 0);
        Dialog edicion = dialogo();
        escribir(edicion, R.id.et_porcentajeFaltas, "8");
        clic(edicion, R.id.btn_guardar);
        assertEquals("8", texto(1, R.id.tv_calificacion));

        // Row 0, Tareas, is deleted, leaving only Escrito.
        menuDeFila(0, 0);
        clic(dialogo(), R.id.btn_eliminar);
        ((androidx.appcompat.app.AlertDialog) dialogo()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        assertEquals(1, filas());
        // The remaining subcategory is read from the database under the first category's id.
        long examen = db.categoriaCalDao().cargarCategoriasDeAsignatura(idAsignatura(0)).get(0).getId_categoria_cal();
        assertEquals("Escrito", db.subcategoriaDao().cargarSubcategoriasDeCategoria(examen).get(0).getNombre());
    }

    @Test
    public void calificacionesSeAgreganEditanYBorran() {
        abrirCalificaciones("Física");
        agregarCalificacion("7", "50");
        assertEquals(1, filas());
        assertEquals("7", texto(0, R.id.score));
        assertEquals("50%", texto(0, R.id.tv_porcentaje));

        // Clicking a grade row opens its edit dialog directly, with no popup menu.
        abrir(0);
        Dialog edicion = dialogo();
        escribir(edicion, R.id.et_porcentajeFaltas, "9");
        escribir(edicion, R.id.et_nombre, "Examen final");
        clic(edicion, R.id.btn_guardar);
        assertEquals("9", texto(0, R.id.score));
        assertEquals("Examen final", texto(0, R.id.tv_calificacionNombre));

        abrir(0);
        clic(dialogo(), R.id.btn_eliminar);
        ((androidx.appcompat.app.AlertDialog) dialogo()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        assertEquals(0, filas());
        assertEquals(View.VISIBLE, raiz.findViewById(R.id.tvVacio).getVisibility());
        // The last grade is deleted, so the list shows its empty label and no grade rows remain
        // for the subject.
        assertEquals(0, db.calificacionDao().cargarCalificacionesDeAsignatura(idAsignatura(0)).size());
    }

    @Test
    public void abrirUnNivelYVolverConElBotonYConAtrasDelSistema() {
        abrirCalificaciones("Física");
        agregarParcial("", "100");
        // The partial's generated name is kept so the path can be compared against it.
        String parcial = texto(0, R.id.tv_parcialNombre);
        abrir(0);
        // After opening a partial, the path is the partial's name. Opening a category inside it
        // appends /Examen.
        assertEquals(parcial, ruta());
        Dialog sugerencias = agregar(R.id.llAddCategoria);
        clic(sugerencias, R.id.btn_agregar1);
        ((androidx.appcompat.app.AlertDialog) sugerencias).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        abrir(0);
        assertEquals(parcial + "/Examen", ruta());

        // The on-screen back button goes up one level, and the path drops its last part.
        raiz.findViewById(R.id.ibtn_atras).performClick();
        esperar();
        assertEquals(parcial, ruta());
        assertEquals("Examen", texto(0, R.id.tv_categoriaNombre));

        // System back from the first level hides the path bar as INVISIBLE, not GONE, and lists
        // partials again.
        main.getOnBackPressedDispatcher().onBackPressed();
        esperar();
        assertEquals(View.INVISIBLE, raiz.findViewById(R.id.ll_ruta).getVisibility());
        assertEquals(parcial, texto(0, R.id.tv_parcialNombre));
    }

    @Test
    public void calificacionCalculadaDeCadaNivelYDeLaAsignatura() {
        abrirCalificaciones("Física");
        agregarParcial("", "100");
        abrir(0);
        Dialog sugerencias = agregar(R.id.llAddCategoria);
        escribir(sugerencias, R.id.et_porcentaje1, "60");
        clic(sugerencias, R.id.btn_agregar1);
        escribir(sugerencias, R.id.et_porcentaje2, "40");
        clic(sugerencias, R.id.btn_agregar2);
        // Within the partial, category 0 (60%) gets one grade of 8 and category 1 (40%) one grade
        // of 10, each at 100%.
        abrir(0);
        agregarCalificacion("8", "100");
        raiz.findViewById(R.id.ibtn_atras).performClick();
        esperar();
        abrir(1);
        agregarCalificacion("10", "100");
        raiz.findViewById(R.id.ibtn_atras).performClick();
        esperar();
        raiz.findViewById(R.id.ibtn_atras).performClick();
        esperar();
        // Before any computed grade is saved, the subject's final grade is the empty string.
        assertEquals("", Calcular.calificacionFinalAsignatura(db, idAsignatura(0)));

        // "Calcular calificación" of the partial: its categories have no grade yet, so they are
        // computed first (indirect), then the partial, 8 x 60% + 10 x 40%.
        menuDeFila(0, 1);
        // Menu item 1 starts CalcularCalificacion for a result. The test builds that screen from
        // the same intent and later feeds its result back.
        org.robolectric.shadows.ShadowActivity.IntentForResult lanzado = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CalcularCalificacion.class.getName(), lanzado.intent.getComponent().getClassName());
        CalcularCalificacion calculo = Robolectric.buildActivity(CalcularCalificacion.class, lanzado.intent).setup().get();
        assertEquals(View.VISIBLE, calculo.findViewById(R.id.btnCalcular).getVisibility());
        // The partial's name shows in the action bar; the method starts on percentages, and the
        // confirmation names it.
        assertTrue(calculo.getSupportActionBar().isShowing());
        assertEquals(calculo.getTitle(), calculo.getSupportActionBar().getTitle());
        calculo.findViewById(R.id.btnCalcular).performClick();
        esperar();
        // The confirmation's message text must name the percentage method.
        String confirmacion = ((TextView) dialogo().findViewById(android.R.id.message)).getText().toString();
        assertTrue(confirmacion.contains(calculo.getString(R.string.considerando_porcentajes)));
        ((androidx.appcompat.app.AlertDialog) dialogo()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        // 8 x 0.6 + 10 x 0.4 = 4.8 + 4.0 = 8.8.
        assertEquals("8.8", ((TextView) calculo.findViewById(R.id.tvCalificacionCalculada)).getText().toString());
        calculo.findViewById(R.id.btnGuardar).performClick();
        esperar();
        // Robolectric does not deliver activity results by itself. receiveResult hands the
        // calculator's result code and data back to MainActivity.
        shadowOf(main).receiveResult(lanzado.intent, shadowOf(calculo).getResultCode(), shadowOf(calculo).getResultIntent());
        esperar();

        assertEquals("8.8", texto(0, R.id.tv_calificacion));
        abrir(0);
        // Opening the partial shows its categories, each holding the grade computed from its
        // single grade: 8 and 10.
        assertEquals("8", texto(0, R.id.tv_calificacion));
        assertEquals("10", texto(1, R.id.tv_calificacion));
        // Both the final and the accumulated subject grade now equal the partial's 8.8.
        assertEquals("8.8", Calcular.calificacionFinalAsignatura(db, idAsignatura(0)));
        assertEquals("8.8", Calcular.calificacionAcumuladaAsignatura(db, idAsignatura(0)));
    }

    @Test
    public void calcularCalificacionSegunElMetodoElegido() {
        abrirCalificaciones("Física");
        Dialog sugerencias = agregar(R.id.llAddCategoria);
        clic(sugerencias, R.id.btn_agregar1);
        ((androidx.appcompat.app.AlertDialog) sugerencias).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        abrir(0);
        // Two grades in the category: 6 at 50%, and 9 with no percentage.
        agregarCalificacion("6", "50");
        agregarCalificacion("9", "");
        raiz.findViewById(R.id.ibtn_atras).performClick();
        esperar();

        menuDeFila(0, 1);
        org.robolectric.shadows.ShadowActivity.IntentForResult lanzado = shadowOf(main).getNextStartedActivityForResult();
        CalcularCalificacion calculo = Robolectric.buildActivity(CalcularCalificacion.class, lanzado.intent).setup().get();
        TextView resultado = calculo.findViewById(R.id.tvCalificacionCalculada);
        // By percentages: one grade has none, so the error shows instead of a result.
        assertEquals(View.VISIBLE, calculo.findViewById(R.id.tvError).getVisibility());
        assertEquals(View.GONE, calculo.findViewById(R.id.llCalificacionCalculada).getVisibility());

        calculo.findViewById(R.id.rbSumar).performClick();
        // Summing: 6 + 9 = 15.
        assertEquals("15", resultado.getText().toString());
        calculo.findViewById(R.id.rbMaximoDePuntos).performClick();
        ((EditText) calculo.findViewById(R.id.etMaximoDePuntos)).setText("20");
        // Against a maximum of 20 points: 15 / 20 = 0.75.
        assertEquals("0.75", resultado.getText().toString());
        calculo.findViewById(R.id.rbPromediar).performClick();
        // Averaging: (6 + 9) / 2 = 7.5.
        assertEquals("7.5", resultado.getText().toString());

        calculo.findViewById(R.id.btnGuardar).performClick();
        shadowOf(main).receiveResult(lanzado.intent, shadowOf(calculo).getResultCode(), shadowOf(calculo).getResultIntent());
        esperar();
        // The last chosen method's result, 7.5, is what gets saved to the category row.
        assertEquals("7.5", texto(0, R.id.tv_calificacion));
    }

    @Test
    public void ayudaDeCalificacionesSeAbre() {
        abrirCalificaciones("Física");
        raiz.findViewById(R.id.ibtnAyuda).performClick();
        // The help button starts AyudaCalificaciones without asking for a result.
        Intent ayuda = shadowOf(main).getNextStartedActivity();
        assertEquals(AyudaCalificaciones.class.getName(), ayuda.getComponent().getClassName());
        AyudaCalificaciones pantalla = Robolectric.buildActivity(AyudaCalificaciones.class, ayuda).setup().get();
        assertEquals(pantalla.getString(R.string.ayuda_calificaciones), pantalla.getTitle().toString());
        pantalla.onSupportNavigateUp();
        // Up navigation finishes the help screen.
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void calificacionFueraDeRangoYPorcentajeMayorA100SeRechazan() {
        abrirCalificaciones("Física");
        Dialog nueva = agregar(R.id.llAddCalificaciones);
        escribir(nueva, R.id.et_porcentajeFaltas, "11");
        clic(nueva, R.id.btn_guardar);
        Dialog error = dialogo();
        // The refusal message quotes the 0 and 10 limits stored by setup.
        assertEquals("La calificación debe estar entre 0 y 10.", mensaje(error));
        ((androidx.appcompat.app.AlertDialog) error).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the error leaves the form open with its fields, so it can be corrected and
        // saved again.
        esperar();

        escribir(nueva, R.id.et_porcentajeFaltas, "8");
        escribir(nueva, R.id.et_porcentaje, "120");
        clic(nueva, R.id.btn_guardar);
        assertEquals(main.getString(R.string.porcentaje_no_valido), mensaje(dialogo()));
        // A percentage above 100 is also refused. The form stays open and no grade is stored.
        assertTrue(nueva.isShowing());
        assertEquals(0, db.calificacionDao().cargarCalificacionesDeAsignatura(idAsignatura(0)).size());
    }

    private static String mensaje(Dialog dialogo) {
        // Reads the standard message view of an AlertDialog.
        return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }
}
