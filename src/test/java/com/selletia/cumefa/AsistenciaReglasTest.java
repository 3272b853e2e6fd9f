package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.DiaFeriado;
import com.selletia.cumefa.entity.Falta;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * The attendance rules the subject and absence screens rest on: class counts between dates,
 * holidays as the holiday screen stores them (yyyy-MM-dd), attendance percentage and the
 * absences still allowed under each absence system.
 */
@RunWith(RobolectricTestRunner.class)
public class AsistenciaReglasTest {

    private Context context;
    private AppDataBase db;

    @Before
    public void abrir() {
        context = RuntimeEnvironment.getApplication();
        // The current semester is set before anything reads it.
        MisAjustes.setSemestreActual(1, context);
        // Same database name as the app, so code that opens the database from the context sees
        // these rows.
        db = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        Semestre semestre = new Semestre();
        semestre.setId_semestre(1L);
        // Semester 1 starts with no dates, and each test sets its own.
        db.semestreDao().insert(semestre);
    }

    @After
    public void cerrar() {
        db.close();
    }

    private static String fecha(String formato, int dias) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, dias);
        return new SimpleDateFormat(formato, Locale.US).format(c.getTime());
    }

    /**
     * Follows Calendar.DAY_OF_WEEK: Sunday is 1 and Saturday is 7.
     */
    private static int diaDeLaSemana(int dias) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, dias);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    private void feriado(int dias) {
        // Holidays use yyyy-MM-dd, the holiday screen's stored form.
        DiaFeriado feriado = new DiaFeriado(null, fecha("yyyy-MM-dd", dias));
        feriado.setId_semestre_df(1L);
        db.diaFeriadoDao().insertarDiaFeriado(feriado);
    }

    private long asignatura(String nombre, int sistemaFaltas, float maximo, int... dias) {
        long id = db.asignaturaDao().insert(new Asignatura(null, nombre, null, null, null, null, sistemaFaltas, maximo, 1, 1L, null, 1, null, null));
        // Each given weekday gets a one-hour class.
        for (int dia : dias) db.diaDeClaseDao().insert(new DiaDeClase(null, dia, "08:00", "09:00", id));
        return id;
    }

    private void faltas(long idAsignatura, int... dias) {
        for (int d : dias) {
            Falta falta = new Falta(fecha("yyyy-MM-dd", d));
            falta.setId_asignatura_fal(idAsignatura);
            db.faltaDao().insertarFalta(falta);
        }
    }

    @Test
    public void clasesEntreFechas() {
        // 1-14 January 2024: Monday the 1st to Sunday the 14th, both ends included.
        assertEquals(2, Calcular.numeroDeClases("01-01-2024", "14-01-2024", Collections.singletonList(2)));
        assertEquals(2, Calcular.numeroDeClases("01-01-2024", "14-01-2024", Collections.singletonList(1)));
        assertEquals(2, Calcular.numeroDeClases("01-01-2024", "14-01-2024", Collections.singletonList(4)));
        // Days as AddAsignatura stores them: Monday first, Sunday last. Sunday must not drop Monday.
        assertEquals(4, Calcular.numeroDeClases("01-01-2024", "14-01-2024", Arrays.asList(2, 1)));
        // 2 Mondays, 2 Wednesdays and 2 Sundays make 6.
        assertEquals(6, Calcular.numeroDeClases("01-01-2024", "14-01-2024", Arrays.asList(2, 4, 1)));
        // Unpadded dates, as the semester date dialog writes them; a one-day range.
        assertEquals(1, Calcular.numeroDeClases("1-1-2024", "1-1-2024", Collections.singletonList(2)));
        // An end before the start counts nothing.
        assertEquals(0, Calcular.numeroDeClases("14-01-2024", "01-01-2024", Collections.singletonList(2)));
    }

    @Test
    public void suspensionesPorDiasFeriados() {
        // The same weekday as today, and as the holiday 7 days back.
        int dentroDeUnaSemana = diaDeLaSemana(7);
        feriado(-7);   // past, on the same weekday
        feriado(7);    // ahead
        feriado(8);    // ahead, another weekday
        // Mode 1: every holiday on a class weekday; mode 2: only those from today on.
        assertEquals(2, Calcular.suspensionesDeClases(context, Collections.singletonList(dentroDeUnaSemana), 1));
        assertEquals(1, Calcular.suspensionesDeClases(context, Collections.singletonList(dentroDeUnaSemana), 2));
        // The holiday 8 days ahead counts once its weekday is a class day: 2 + 1.
        assertEquals(3, Calcular.suspensionesDeClases(context, Arrays.asList(dentroDeUnaSemana, diaDeLaSemana(8)), 1));
        // No holiday falls on the weekday 3 days ahead.
        assertEquals(0, Calcular.suspensionesDeClases(context, Collections.singletonList(diaDeLaSemana(3)), 1));
        // Home asks with today's date in the stored form.
        assertFalse(Calcular.diaFestivo(context, db, FechaDate.fechaActual_yyyyMMdd()));
        assertTrue(Calcular.diaFestivo(context, db, FechaDate.fechaX_yyyyMMdd(7)));
    }

    @Test
    public void porcentajeDeAsistenciaYTotalDeClases() {
        int hoy = diaDeLaSemana(0);
        long id = asignatura("Historia", 1, 80f, hoy);
        // No dates yet: nothing to count.
        assertEquals(0, Calcular.getTotalClases(context, db, id));

        // Four weeks back, four ahead: 9 classes, 4 of them already held (today is still ahead).
        db.semestreDao().actualizaFechaInicial(fecha("dd-MM-yyyy", -28), 1);
        db.semestreDao().actualizaFechaFinal(fecha("dd-MM-yyyy", 28), 1);
        // Days -28, -21, -14, -7, 0, 7, 14, 21 and 28 make 9 classes. The held ones are -28 to -7,
        // which is 4.
        assertEquals(9, Calcular.getTotalClases(context, db, id));
        faltas(id, -7);
        // 3 of 4 held classes attended is 75.
        assertEquals(75, Calcular.porcentajeAsistencia(context, db, 1, id));
        // A past holiday takes a held class away: 2 of 3 attended.
        feriado(-14);
        assertEquals(8, Calcular.getTotalClases(context, db, id));
        // 2 of 3 attended is 66.6, truncated to 66, not rounded.
        assertEquals(66, Calcular.porcentajeAsistencia(context, db, 1, id));
        // A holiday ahead leaves the held classes alone.
        feriado(14);
        // The total drops to 7, while the held count stays at 3.
        assertEquals(7, Calcular.getTotalClases(context, db, id));
        assertEquals(66, Calcular.porcentajeAsistencia(context, db, 1, id));
    }

    @Test
    public void limitesDeFaltasEnLaListaDeAsignaturas() {
        db.semestreDao().actualizaFechaInicial(fecha("dd-MM-yyyy", -28), 1);
        db.semestreDao().actualizaFechaFinal(fecha("dd-MM-yyyy", 28), 1);
        int hoy = diaDeLaSemana(0);
        int manana = diaDeLaSemana(1);
        // Percentage system: 80 % attendance required of 17 classes leaves 3 absences; 1 taken.
        long porcentaje = asignatura("A porcentaje", 1, 80f, hoy, manana);
        faltas(porcentaje, -7);
        // Number system: 2 allowed, 3 taken, shown as 0, never negative.
        long numero = asignatura("B numero", 2, 2f, hoy);
        faltas(numero, -7, -14, -21);

        MisAjustes.setPrimerUsoApp(true, context);
        // Started with no launcher intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_subjects);
        // Lets the tab's fragment and its list adapter bind before the layout pass.
        ShadowLooper.idleMainLooper();
        RecyclerView rv = main.getSupportFragmentManager().findFragmentByTag("SubjectsFragment").getView().findViewById(R.id.rvAsignaturas);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Rows are ordered by name, so "A porcentaje" comes first and "B numero" second.
        View a = rv.findViewHolderForAdapterPosition(0).itemView;
        View b = rv.findViewHolderForAdapterPosition(1).itemView;
        String disponibles = context.getString(R.string.faltas_disponibles);
        // The label and the number are joined with no space between them.
        assertEquals(disponibles + 2, texto(a, R.id.faltasDisponibles));
        // 8 held (4 weeks × 2 days, today and tomorrow ahead), 1 absence: 87 %.
        assertEquals("87" + context.getString(R.string.simbolo_porcentaje), texto(a, R.id.porcentajeAsistencia));
        assertEquals(disponibles + 0, texto(b, R.id.faltasDisponibles));
        // 4 held classes on one weekday, with 3 missed, leave 1 of 4 attended: 25.
        assertEquals("25" + context.getString(R.string.simbolo_porcentaje), texto(b, R.id.porcentajeAsistencia));
    }

    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }
}
