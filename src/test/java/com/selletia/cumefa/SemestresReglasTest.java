/*
 * Checks the calculations behind the semester screens against a fresh database: per-semester and
 * general averages, attendance and holidays, and the semester cards. setUp deletes the database
 * file, sets the duration and current semester in MisAjustes, and inserts semesters 1 to 3 before
 * any test runs. The helpers add subjects with grade rows, holidays tied to a semester, and dates
 * offset from today. Calcular is called directly, and the activities are built to read what they
 * display.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.DiaFeriado;
import com.selletia.cumefa.entity.Falta;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.objects.CalificacionFinal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** The rules under the semester jobs: semester and overall averages, attendance over holidays, the semester cards. */
@RunWith(RobolectricTestRunner.class)
public class SemestresReglasTest {

    private Context ctx;
    private AppDataBase db;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The file is deleted before opening, so rows from an earlier test do not survive.
        ctx.deleteDatabase(Constant.DB_NAME);
        MisAjustes.setDuracion(2, ctx);
        MisAjustes.setSemestreActual(1, ctx);
        db = Room.databaseBuilder(ctx, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        // Ids are set explicitly so subjects and holidays can name semesters 1 to 3.
        for (long i = 1; i <= 3; i++) {
            Semestre semestre = new Semestre();
            semestre.setId_semestre(i);
            db.semestreDao().insert(semestre);
        }
    }

    @After
    public void tearDown() {
        db.close();
    }

    private long asignatura(long semestre, String nombre, String... notas) {
        // Every argument but the semester and name is fixed; each grade string becomes one
        // Calificacion row on a fixed date.
        long id = db.asignaturaDao().insert(new Asignatura(null, nombre, "A1", null, null, null, 1, 20f, 3, semestre, null, 3, null, null));
        for (String nota : notas) {
            db.calificacionDao().nuevaCalificacion(new Calificacion(null, nota, "Examen", "2024-01-10", null, null, null, null, null, id, null));
        }
        return id;
    }

    private void feriado(long semestre, String fecha) {
        DiaFeriado df = new DiaFeriado(null, fecha);
        df.setId_semestre_df(semestre);
        db.diaFeriadoDao().insertarDiaFeriado(df);
    }

    private static String dia(Calendar base, int dias, String patron) {
        // Cloned so the caller's base is left unchanged; Locale.US keeps the digits ASCII.
        Calendar c = (Calendar) base.clone();
        c.add(Calendar.DATE, dias);
        return new SimpleDateFormat(patron, Locale.US).format(c.getTime());
    }

    @Test
    public void promediosDelSemestreYGeneralConAsignaturasSinCalificar() {
        asignatura(1, "Algebra", "8");
        asignatura(1, "Fisica", "9", "10");
        // A subject with an ungraded partial has no final grade, so its semester has no average.
        long historia = asignatura(2, "Historia", "7");
        db.parcialDao().nuevoParcial(new Parcial(null, 1, null, null, null, historia));
        asignatura(2, "Quimica", "9");

        ArrayList<CalificacionFinal> finales1 = Calcular.calificacionFinalList(ctx, "final", db, 1);
        // Algebra's 8 and Fisica's (9 + 10) / 2 = 9.5 average to 8.75.
        assertEquals("8.75", Calcular.promedioDelSemestre(finales1, ctx));
        ArrayList<CalificacionFinal> finales2 = Calcular.calificacionFinalList(ctx, "final", db, 2);
        assertEquals("", finales2.get(0).getCalificacion());
        assertEquals("", Calcular.promedioDelSemestre(finales2, ctx));
        // Semester 3 has no subjects, so it also gets an empty average.
        assertEquals("", Calcular.promedioDelSemestre(Calcular.calificacionFinalList(ctx, "final", db, 3), ctx));

        // The general summary averages only the semesters that have one: 8.75 alone.
        android.content.Intent resumen = new android.content.Intent(ctx, SemestreInfo.class).putExtra("numeroSemestre", 0);
        SemestreInfo info = Robolectric.buildActivity(SemestreInfo.class, resumen).setup().get();
        assertEquals(ctx.getString(R.string.promedio_general) + ": 8.75",
                ((TextView) info.findViewById(R.id.tvPromedioSemestre)).getText().toString());
    }

    @Test
    public void asistenciaDescuentaLosFeriadosDelSemestreActual() {
        // One class a week on today's weekday; the semester runs from 3 weeks ago to 2 weeks ahead.
        Calendar hoy = Calendar.getInstance();
        int diaDeClase = hoy.get(Calendar.DAY_OF_WEEK);
        db.semestreDao().actualizaFechaInicial(dia(hoy, -21, "dd-MM-yyyy"), 1);
        db.semestreDao().actualizaFechaFinal(dia(hoy, 14, "dd-MM-yyyy"), 1);
        long algebra = asignatura(1, "Algebra");
        db.diaDeClaseDao().insert(new DiaDeClase(null, diaDeClase, "08:00", "10:00", algebra));
        Falta falta = new Falta(dia(hoy, -7, "yyyy-MM-dd"));
        falta.setId_asignatura_fal(algebra);
        db.faltaDao().insertarFalta(falta);

        // 3 past classes, 1 absence.
        assertEquals(66, Calcular.porcentajeAsistencia(ctx, db, 1, algebra));
        // All six class days in the semester count toward the total.
        assertEquals(6, Calcular.getTotalClases(ctx, db, algebra));

        // A past holiday on a class day takes a class off; a future one only off the classes to come;
        // one on another weekday or in another semester changes nothing.
        feriado(1, dia(hoy, -14, "yyyy-MM-dd"));
        feriado(1, dia(hoy, 7, "yyyy-MM-dd"));
        feriado(1, dia(hoy, -20, "yyyy-MM-dd"));
        feriado(2, dia(hoy, -21, "yyyy-MM-dd"));
        // Dropping -14 leaves 2 past classes with 1 absence, giving 50. The total loses -14 and
        // +7, giving 4; -20 is another weekday and the -21 holiday belongs to semester 2.
        assertEquals(50, Calcular.porcentajeAsistencia(ctx, db, 1, algebra));
        assertEquals(4, Calcular.getTotalClases(ctx, db, algebra));

        // Reminders skip a holiday of the current semester only.
        assertTrue(Calcular.diaFestivo(ctx, db, dia(hoy, 7, "yyyy-MM-dd")));
        // Day -21 is a holiday only in semester 2, not in the current semester.
        assertFalse(Calcular.diaFestivo(ctx, db, dia(hoy, -21, "yyyy-MM-dd")));
    }

    @Test
    public void tarjetasDeSemestreSinDatosConUnaAsignaturaYSinPromedio() {
        // Historia goes in semester 2 with no grades, so that card has one subject and no average.
        asignatura(2, "Historia");
        MisSemestres mis = Robolectric.buildActivity(MisSemestres.class).setup().get();
        RecyclerView rv = mis.findViewById(R.id.rvSemestres);
        assertEquals(3, rv.getAdapter().getItemCount());

        View vacio = rv.findViewHolderForAdapterPosition(0).itemView;
        // Card 0 is semester 1, which has no subjects, so the count is empty and both dates are
        // hidden.
        assertEquals("", ((TextView) vacio.findViewById(R.id.tvNumeroAsignaturas)).getText().toString());
        assertEquals(View.INVISIBLE, vacio.findViewById(R.id.tvFechaInicio).getVisibility());
        assertEquals(View.INVISIBLE, vacio.findViewById(R.id.tvFechaFin).getVisibility());

        View uno = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1 asignatura", ((TextView) uno.findViewById(R.id.tvNumeroAsignaturas)).getText().toString());
        assertEquals("", ((TextView) uno.findViewById(R.id.tvPromedio)).getText().toString());
        assertEquals(View.VISIBLE, uno.findViewById(R.id.btnElegirSemestre).getVisibility());
    }
}
