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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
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
        esperarLejosDeMedianoche();
        context = RuntimeEnvironment.getApplication();
        // The state the first-run setup leaves: setup done, current semester 1; the tour seen.
        MisAjustes.setPrimerUsoApp(true, context);
        MisAjustes.setSemestreActual(1, context);
        MisAjustes.setTutorialCrearPlanVisto(context, true);
        db = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        Semestre semestre = new Semestre();
        semestre.setId_semestre(1L);
        db.semestreDao().insert(semestre);
        fisica = db.asignaturaDao().insert(new Asignatura(null, "Fisica", "A1", null, null, null, 1, 3f, 3, 1L, null, 1, null, null));
        algebra = db.asignaturaDao().insert(new Asignatura(null, "Algebra", "A2", null, null, null, 1, 3f, 5, 1L, null, 1, null, null));
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** Today's classes run up to 23:59, so the test keeps out of the last minutes of the day. */
    private static void esperarLejosDeMedianoche() throws InterruptedException {
        Calendar ahora = Calendar.getInstance();
        if (ahora.get(Calendar.HOUR_OF_DAY) == 23 && ahora.get(Calendar.MINUTE) >= 57) {
            Thread.sleep((61 - ahora.get(Calendar.MINUTE) % 60) * 60_000L);
        }
    }

    private static int diaDeLaSemana(int dias) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, dias);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    private long evento(int categoria, String nombre, int dias, int estatus, Long... asignaturas) {
        long id = db.eventoDao().insertarEvento(new Evento(null, categoria, nombre, null, FechaDate.fechaX_yyyyMMdd(dias), "10:00", estatus, 1L));
        for (Long asignatura : asignaturas) {
            db.asignaturaEventoDao().insertarVinculo(new AsignaturaEvento(asignatura, id));
        }
        return id;
    }

    private MainActivity iniciar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static View fragmento(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment.requireView();
    }

    private static RecyclerView lista(View raiz, int id) {
        RecyclerView rv = raiz.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv;
    }

    private static int filas(View raiz, int id) {
        RecyclerView rv = raiz.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View fila(View raiz, int id, int posicion) {
        return lista(raiz, id).findViewHolderForAdapterPosition(posicion).itemView;
    }

    private static Dialog ultimoDialogo() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static String mensaje(Dialog dialogo) {
        return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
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
        long informe = evento(1, "Informe", 0, 1, fisica);
        evento(2, "Ensayo", 1, 1);
        evento(4, "Parcial", 3, 1, algebra);
        evento(3, "Feria", 9, 1);
        db.calificacionDao().nuevaCalificacion(new Calificacion(null, "9", "Informe", null, "10", null, null, null, null, fisica, informe));

        View home = fragmento(iniciar(), "HomeFragment");

        assertEquals("Fisica", ((TextView) home.findViewById(R.id.tvClaseActual)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llActual).getVisibility());
        assertEquals(1, filas(home, R.id.rvEventosAhora));
        assertEquals(1, filas(home, R.id.rvHorarioHoy));
        assertEquals(1, filas(home, R.id.rvHorarioManana));
        assertEquals(1, filas(home, R.id.rvHoy));
        assertEquals(1, filas(home, R.id.rvManana));
        assertEquals(0, filas(home, R.id.rvDia1));
        assertEquals(1, filas(home, R.id.rvDia2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.clEntregasDia2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.clEntregasDia5).getVisibility());

        // Today's item opens with its subject's grade.
        clic(fila(home, R.id.rvHoy, 0));
        Dialog detalle = ultimoDialogo();
        assertEquals("Informe", ((TextView) detalle.findViewById(R.id.tvTitulo)).getText().toString());
        assertEquals("9", ((TextView) detalle.findViewById(R.id.tvCalificacionObtenida)).getText().toString());
    }
}
