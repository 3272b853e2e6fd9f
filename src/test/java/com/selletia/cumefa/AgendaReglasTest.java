/*
 * Robolectric tests of date wording, holiday lookup, the home screen's current and next class, and
 * the agenda DAO's filters and orderings. setUp builds the app's Room database under its real name
 * with one semester and two subjects, so the direct DAO calls and the MainActivity built by home()
 * see the same rows. Dates are made relative to the run's own today with FechaDate and dia, so the
 * assertions do not depend on the calendar day.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.AsignaturaEvento;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.DiaFeriado;
import com.selletia.cumefa.entity.Evento;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.FechaDate;
import com.selletia.cumefa.na.MisAjustes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The rules the home dashboard and the agenda rest on: what counts as today, tomorrow and the next
 * days; the class in progress and the next session; the status, category, date and subject
 * filters of the agenda's queries.
 */
@RunWith(RobolectricTestRunner.class)
public class AgendaReglasTest {

    private Context context;
    private AppDataBase db;
    private long fisica, algebra;
    /**
     * Gives each item from evento a distinct time in insertion order (10:00, 10:01 and so on).
     * Ties on the same date are then broken by that order, as the expected lists below assume.
     */
    private int insertados = 0;

    @Before
    public void setUp() throws InterruptedException {
        Calendar ahora = Calendar.getInstance();
        // Near midnight, today could change between building the data and asserting, so the test
        // waits until just past midnight. At 23:58 it sleeps 61 - 58 = 3 minutes and wakes at
        // about 00:01.
        if (ahora.get(Calendar.HOUR_OF_DAY) == 23 && ahora.get(Calendar.MINUTE) >= 57) {
            Thread.sleep((61 - ahora.get(Calendar.MINUTE)) * 60_000L);
        }
        context = RuntimeEnvironment.getApplication();
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Marks first-run setup as done and selects semester 1, which the inserts below create.
        MisAjustes.setPrimerUsoApp(true, context);
        MisAjustes.setSemestreActual(1, context);
        MisAjustes.setTutorialCrearPlanVisto(context, true);
        // Uses the app's own database name; main-thread queries are allowed because the tests call
        // the DAOs directly on the test thread.
        db = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        Semestre semestre = new Semestre();
        semestre.setId_semestre(1L);
        db.semestreDao().insert(semestre);
        // insert returns the new row id, kept so items and class slots can be linked to this
        // subject.
        fisica = db.asignaturaDao().insert(new Asignatura(null, "Fisica", "A1", null, null, null, 1, 3f, 3, 1L, null, 1, null, null));
        algebra = db.asignaturaDao().insert(new Asignatura(null, "Algebra", "A2", null, null, null, 1, 3f, 5, 1L, null, 1, null, null));
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static Calendar dia(int dias) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, dias);
        return calendar;
    }

    /**
     * Inserts an item in semester 1 and adds one link row for each given subject id; with no
     * subjects the item has no link.
     */
    private long evento(int categoria, String nombre, String fecha, int estatus, Long... asignaturas) {
        long id = db.eventoDao().insertarEvento(new Evento(null, categoria, nombre, null, fecha, String.format(Locale.US, "10:%02d", insertados++), estatus, 1L));
        for (Long asignatura : asignaturas) {
            db.asignaturaEventoDao().insertarVinculo(new AsignaturaEvento(asignatura, id));
        }
        return id;
    }

    private static List<String> nombres(List<Evento> eventos) {
        List<String> nombres = new ArrayList<>();
        for (Evento evento : eventos) nombres.add(evento.getNombre());
        return nombres;
    }

    /**
     * Starts MainActivity and runs its posted main-thread work, then returns the view of the home
     * fragment found by its tag.
     */
    private View home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag("HomeFragment").requireView();
    }

    @Test
    public void hoyMananaYLosProximosSieteDias() {
        assertEquals(context.getString(R.string.hoy), Calcular.obtenerFechaLetra(context, FechaDate.fechaX_yyyyMMdd(0)));
        assertEquals(context.getString(R.string.manana), Calcular.obtenerFechaLetra(context, FechaDate.fechaX_yyyyMMdd(1)));
        assertEquals(context.getString(R.string.ayer), Calcular.obtenerFechaLetra(context, FechaDate.fechaX_yyyyMMdd(-1)));
        // Days +2 to +6 are named by their weekday, from +7 on by day and month.
        for (int d = 2; d <= 6; d++) {
            // dia(d) and fechaX_yyyyMMdd(d) add the same offset, so both sides describe the same
            // date.
            assertEquals(Calcular.obtenerDia(context, dia(d).getTime()), Calcular.obtenerFechaLetra(context, FechaDate.fechaX_yyyyMMdd(d)));
        }
        String dentroDeUnaSemana = Calcular.obtenerFechaLetra(context, FechaDate.fechaX_yyyyMMdd(7));
        // The first argument shows the actual text if the check fails. The expected prefix is the
        // two-digit day plus a space, e.g. "05 " on the 5th.
        assertTrue(dentroDeUnaSemana, dentroDeUnaSemana.startsWith(new SimpleDateFormat("dd", Locale.US).format(dia(7).getTime()) + " "));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dia(-1).getTime()), FechaDate.fechaX_yyyyMMdd(-1));

        // Holidays: only the given day of the current semester is one.
        DiaFeriado feriado = new DiaFeriado("Asueto", FechaDate.fechaX_yyyyMMdd(1));
        feriado.setId_semestre_df(1L);
        db.diaFeriadoDao().insertarDiaFeriado(feriado);
        assertTrue(Calcular.diaFestivo(context, db, FechaDate.fechaX_yyyyMMdd(1)));
        assertEquals(false, Calcular.diaFestivo(context, db, FechaDate.fechaX_yyyyMMdd(0)));
        MisAjustes.setSemestreActual(2, context);
        // After switching to semester 2, tomorrow's row, stored under semester 1, no longer
        // counts.
        assertEquals(false, Calcular.diaFestivo(context, db, FechaDate.fechaX_yyyyMMdd(1)));
    }

    @Test
    public void claseEnCursoProximaSesionYDiaFeriado() {
        // Current minute as "HH:mm", the same form as the stored class times, so the boundary
        // cases below fall on the exact minute.
        String ahora = new SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().getTime());
        int hoy = dia(0).get(Calendar.DAY_OF_WEEK), manana = dia(1).get(Calendar.DAY_OF_WEEK);
        // A class counts from its start (inclusive) to its end (exclusive).
        db.diaDeClaseDao().insert(new DiaDeClase(null, hoy, "00:00", ahora, fisica));
        // Fisica ends at this minute and Algebra starts at it, so the class in progress must be
        // Algebra: the start counts and the end does not.
        db.diaDeClaseDao().insert(new DiaDeClase(null, hoy, ahora, "23:59", algebra));
        db.diaDeClaseDao().insert(new DiaDeClase(null, manana, "08:00", "10:00", algebra));
        db.diaDeClaseDao().insert(new DiaDeClase(null, manana, "12:00", "13:00", fisica));

        View home = home();
        assertEquals("Algebra", ((TextView) home.findViewById(R.id.tvClaseActual)).getText().toString());
        // No start today is later than now, so the next session is tomorrow's earliest, 08:00,
        // shown after the word for tomorrow.
        assertEquals(context.getString(R.string.manana) + " 08:00", ((TextView) home.findViewById(R.id.tvProximaSesion)).getText().toString());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rvHorarioHoy)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rvHorarioManana)).getAdapter().getItemCount());

        // On a holiday there is no class in progress, and tomorrow's holiday empties tomorrow.
        for (int d = 0; d <= 1; d++) {
            DiaFeriado feriado = new DiaFeriado("Asueto", FechaDate.fechaX_yyyyMMdd(d));
            feriado.setId_semestre_df(1L);
            db.diaFeriadoDao().insertarDiaFeriado(feriado);
        }
        home = home();
        // With today a holiday, the current-class block is hidden even though Algebra's slot
        // covers now.
        assertEquals(View.GONE, home.findViewById(R.id.llActual).getVisibility());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rvHorarioManana)).getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.txtHorarioManana).getVisibility());
    }

    @Test
    public void estadosCategoriasFechasYAsignaturasDeLaAgenda() {
        String hoy = FechaDate.fechaX_yyyyMMdd(0), en14 = FechaDate.fechaX_yyyyMMdd(14);
        // Six items covering every status and category, dated from yesterday to +20 days, plus one
        // undated item. Fisica is linked to three of them; Algebra is linked only to the undated
        // one.
        evento(1, "Hoy pendiente", hoy, 1);
        evento(4, "Examen completado", FechaDate.fechaX_yyyyMMdd(3), 2, fisica);
        evento(2, "Ayer entregado", FechaDate.fechaX_yyyyMMdd(-1), 3, fisica);
        evento(3, "Sin fecha", null, 1, fisica, algebra);
        evento(1, "En veinte dias", FechaDate.fechaX_yyyyMMdd(20), 1);
        // Against the default range, the expected list keeps Sin fecha, both items dated today and
        // the exam at +3. Yesterday's item and the one at +20 fall outside.
        evento(5, "Hoy entregado", hoy, 3);

        // The default range (position 4) runs from today to 14 days on (end excluded); undated items stay.
        assertEquals(Arrays.asList("Sin fecha", "Hoy pendiente", "Hoy entregado", "Examen completado"),
                nombres(db.eventoDao().obtenerEventosOrdenPorFecha(1, 2, 1, 3, 1, 2, 3, 4, 5, hoy, en14)));
        // Status filter: pending only; category filter: no exams; order by status, then by category.
        assertEquals(Arrays.asList("Sin fecha", "Hoy pendiente"),
                nombres(db.eventoDao().obtenerEventosOrdenPorFecha(1, 0, 1, 0, 1, 2, 3, 4, 5, hoy, en14)));
        // In the line above, 0 replaces the second and fourth arguments (2 and 3) to keep only
        // pending items. Here 0 replaces category 4, which drops the exam.
        assertEquals(Arrays.asList("Sin fecha", "Hoy pendiente", "Hoy entregado"),
                nombres(db.eventoDao().obtenerEventosOrdenPorFecha(1, 2, 1, 3, 1, 2, 3, 0, 5, hoy, en14)));
        // By status: the two pending items, then the completed exam, then the delivered item.
        assertEquals(Arrays.asList("Sin fecha", "Hoy pendiente", "Examen completado", "Hoy entregado"),
                nombres(db.eventoDao().obtenerEventosOrdenPorEstatus(1, 2, 1, 3, 1, 2, 3, 4, 5, hoy, en14)));
        // By category: Hoy pendiente (1), Sin fecha (3), Examen completado (4), Hoy entregado (5).
        assertEquals(Arrays.asList("Hoy pendiente", "Sin fecha", "Examen completado", "Hoy entregado"),
                nombres(db.eventoDao().obtenerEventosOrdenPorCategoria(1, 2, 1, 3, 1, 2, 3, 4, 5, hoy, en14)));
        // Range position 0 ("up to today") gives the overdue ones.
        assertEquals(Arrays.asList("Sin fecha", "Ayer entregado"),
                nombres(db.eventoDao().obtenerEventosOrdenPorFecha(1, 2, 1, 3, 1, 2, 3, 4, 5, "1900-01-01", hoy)));

        // Subject filter counts (completed, pending) and items without subject.
        assertEquals(1, db.eventoDao().numeroDeEventosRelacionadosConAsignatura(fisica, 0, 2, 1, 2, 3, 4, 5, hoy, en14));
        // The check above keeps only status 2 and counts Examen completado; this one keeps only
        // status 1 and counts Sin fecha. Ayer entregado is linked to Fisica but lies outside the
        // range.
        assertEquals(1, db.eventoDao().numeroDeEventosRelacionadosConAsignatura(fisica, 1, 0, 1, 2, 3, 4, 5, hoy, en14));
        // Only Hoy pendiente counts, because En veinte dias falls past the end of the range.
        assertEquals(1, db.eventoDao().numeroDeEventosSinAsignatura(1, 1, 0, 1, 2, 3, 4, 5, hoy, en14));
        assertEquals(0, db.eventoDao().numeroDeEventosSinAsignatura(1, 0, 2, 1, 2, 3, 4, 5, hoy, en14));

        // Home: today's pending and delivered counts; the capped list shows only the undelivered.
        assertEquals(1, db.eventoDao().numeroDePendientesHoy(1, hoy));
        // One pending item and one delivered item are dated today, so each count is 1.
        assertEquals(1, db.eventoDao().numeroDeEntregadosHoy(1, hoy));
        assertEquals(Arrays.asList("Hoy pendiente"), nombres(db.eventoDao().obtenerEventosNoEntregados(1, hoy)));
        assertEquals(2, db.eventoDao().obtenerEventosFechaX(hoy, 1).size());
    }
}
