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

    private MainActivity main;
    private AppDataBase db;
    private View raiz;

    @After
    public void cerrar() {
        if (db != null) db.close();
    }

    // ---------- setup helpers ----------

    /** Setup (range 0-10), MainActivity, the given subjects stored as AddAsignatura stores them, then the Score tab. */
    private void abrirCalificaciones(String... asignaturas) {
        ConfiguracionInicial inicio = Robolectric.buildActivity(ConfiguracionInicial.class).setup().get();
        ((EditText) inicio.findViewById(R.id.et_minima)).setText("0");
        ((EditText) inicio.findViewById(R.id.et_maxima)).setText("10");
        ((EditText) inicio.findViewById(R.id.et_aprobatoria)).setText("6");
        inicio.findViewById(R.id.btn_comenzar).performClick();
        esperar();
        Intent siguiente = shadowOf(inicio).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, siguiente).setup().get();
        esperar();

        Context context = RuntimeEnvironment.getApplication();
        db = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        for (String nombre : asignaturas) {
            Asignatura asignatura = new Asignatura();
            asignatura.setNombre(nombre);
            asignatura.setSistema_faltas(1);
            asignatura.setMaximo_faltas(80.0f);
            asignatura.setColor(1);
            asignatura.setMetodo_evaluacion(1);
            asignatura.setId_semestre_as((long) MisAjustes.getSemestreActual(context));
            db.asignaturaDao().insert(asignatura);
        }

        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_scroe);
        esperar();
        ScoreFragment score = (ScoreFragment) main.getSupportFragmentManager().findFragmentByTag("ScoreFragment");
        assertNotNull(score);
        raiz = score.requireView();
    }

    private static void esperar() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private long idAsignatura(int posicion) {
        return db.asignaturaDao().asignaturasPorNombre(MisAjustes.getSemestreActual(main)).get(posicion).getId_asignatura();
    }

    private Dialog dialogo() {
        return ShadowDialog.getLatestDialog();
    }

    private static void escribir(Dialog dialogo, int id, String texto) {
        ((EditText) dialogo.findViewById(id)).setText(texto);
    }

    private static void clic(Dialog dialogo, int id) {
        dialogo.findViewById(id).performClick();
        esperar();
    }

    /** The FAB, then one row of its menu (llAddParcial, llAddCategoria, llAddCalificaciones). */
    private Dialog agregar(int opcion) {
        raiz.findViewById(R.id.fabAgregar).performClick();
        esperar();
        clic(dialogo(), opcion);
        return dialogo();
    }

    private RecyclerView lista() {
        RecyclerView rv = raiz.findViewById(R.id.rvScore);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private int filas() {
        RecyclerView rv = lista();
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private View fila(int posicion) {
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
        fila(posicion).findViewById(R.id.ll_EditarCalificacion).performClick();
        esperar();
        List<View> ventanas = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView opciones = buscarLista(ventanas.get(ventanas.size() - 1));
        assertNotNull(opciones);
        opciones.performItemClick(null, item, item);
        esperar();
    }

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
        abrirCalificaciones("Física");
        agregarParcial("8", "40");
        agregarParcial("", "60");
        assertEquals(2, filas());
        assertEquals("8", texto(0, R.id.tv_calificacion));
        assertEquals("40%", texto(0, R.id.tv_porcentaje));
        assertTrue(texto(1, R.id.tv_parcialNombre).endsWith(" 2"));

        menuDeFila(0, 0);
        Dialog edicion = dialogo();
        escribir(edicion, R.id.et_porcentajeFaltas, "9.5");
        clic(edicion, R.id.btn_guardar);
        assertEquals("9.5", texto(0, R.id.tv_calificacion));
        assertEquals("9.5", db.parcialDao().cargarParciales(idAsignatura(0)).get(0).getCalificacion());

        menuDeFila(1, 0);
        clic(dialogo(), R.id.btn_eliminar);
        ((androidx.appcompat.app.AlertDialog) dialogo()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        assertEquals(1, filas());
        assertEquals(1, db.parcialDao().numeroDeParciales(idAsignatura(0)));
    }
}
