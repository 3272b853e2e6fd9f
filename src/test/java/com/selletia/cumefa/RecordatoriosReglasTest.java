/*
 * Checks the scheduling rules behind reminders by calling NAAlarmReceiver, Calcular and
 * RecordatorioAdapter directly against a Room database and reading back the alarms held by
 * Robolectric's AlarmManager shadow. setUp moves the default time zone as the class comment
 * describes, pins SystemClock to that instant, selects semester 1 and inserts semesters 1 and 2,
 * so rows can belong to the current semester or to another. tearDown restores the zone, because
 * the default zone is shared by the whole JVM. Alarms are told apart by the extra their saved
 * intent carries: programados collects those ids and disparo reads a trigger time.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.DiaFeriado;
import com.selletia.cumefa.entity.Evento;
import com.selletia.cumefa.entity.Falta;
import com.selletia.cumefa.entity.Recordatorio;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.FechaDate;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.ui.schedule.adapter.RecordatorioAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The rules the reminder jobs rest on: which agenda reminders are due today and later today, the
 * reminder offsets, and the next class after now. Now is 09:xx (a zone is picked for it), so times
 * later today never cross midnight.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordatoriosReglasTest {

    private Application app;
    private AppDataBase db;
    /**
     * Kept so tearDown can restore the JVM-wide default zone; otherwise the shift would leak into
     * later tests.
     */
    private TimeZone zonaOriginal;
    /**
     * Weekday number read after the zone shift, so it is the local weekday the class rows use.
     */
    private int hoy;

    @Before
    public void setUp() {
        zonaOriginal = TimeZone.getDefault();
        // Example: with the UTC hour at 14 the offset is 9 - 14 = -5, formatted by %+03d as "-05",
        // giving zone "GMT-05:00" and a local hour of 9; the UTC minutes carry over unchanged.
        int horaUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", 9 - horaUtc)));
        hoy = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Pins Robolectric's system clock to the current wall time, so code reading either clock
        // sees the same now.
        SystemClock.setCurrentTimeMillis(Calendar.getInstance().getTimeInMillis());
        app = RuntimeEnvironment.getApplication();
        // Semester 1 is the current one; semester 2 exists only so an event can belong to another
        // semester.
        MisAjustes.setSemestreActual(1, app);
        db = Room.databaseBuilder(app, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        for (long id = 1; id <= 2; id++) {
            Semestre s = new Semestre();
            s.setId_semestre(id);
            db.semestreDao().insert(s);
        }
    }

    @After
    public void tearDown() {
        db.close();
        TimeZone.setDefault(zonaOriginal);
    }

    private long asignatura(String nombre) {
        // Returns the new row id; the other constructor values are fixed and never vary between
        // tests.
        return db.asignaturaDao().insert(new Asignatura(null, nombre, "A1", null, null, null, 1, 3f, 3, 1L, null, 1, null, null));
    }

    private long recordatorio(long evento, String fecha, String hora) {
        // Returns the row id, which the tests compare with the id carried by the alarm intents.
        return db.recordatorioDao().insertarRecordatorio(new Recordatorio(null, null, fecha, hora, null, evento));
    }

    /** Request codes of the scheduled alarms whose intent carries that extra. */
    private List<Integer> programados(String extra) {
        // The ids are narrowed to int when read from the extras, so callers cast their long row
        // ids to compare.
        List<Integer> ids = new ArrayList<>();
        for (ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Reads the intent held inside each alarm's PendingIntent, where the receiver put the
            // reminder id.
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.hasExtra(extra)) ids.add(i.getIntExtra(extra, 0));
        }
        return ids;
    }

    private long disparo(String extra, long id) {
        for (ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            // Returns the first alarm whose extra equals id, or -1 when none matches; a missing
            // extra reads as -1.
            if (i.getIntExtra(extra, -1) == id) return a.triggerAtTime;
        }
        return -1;
    }

    private static long minuto(int hora, int minuto) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hora);
        c.set(Calendar.MINUTE, minuto);
        // Whole minutes of today's hour:minute in the default zone; trigger times are divided by
        // 60000 too, so seconds and milliseconds are ignored.
        return c.getTimeInMillis() / 60000;
    }

    private static String hhmm(Calendar c) {
        // Formatted in the default zone, so the shifted local time is what gets stored.
        return new SimpleDateFormat("HH:mm", Locale.US).format(c.getTime());
    }

    @Test
    public void recordatoriosDeAgendaDeHoyQueAunNoPasan() {
        String hoyF = FechaDate.fechaActual_yyyyMMdd();
        // The two events differ only in the last constructor argument, 1L against 2L, and the
        // second is the one outside the current semester.
        long tarea = db.eventoDao().insertarEvento(new Evento(null, 1, "Tarea", null, hoyF, "13:00", 1, 1L));
        long ajeno = db.eventoDao().insertarEvento(new Evento(null, 1, "Otro semestre", null, hoyF, "13:00", 1, 2L));
        // Four reminders: later today at 11:30, already past at 08:00, tomorrow at 11:30, and
        // today at 11:30 on the other semester's event.
        long masTarde = recordatorio(tarea, hoyF, "11:30");
        long yaPaso = recordatorio(tarea, hoyF, "08:00");
        long manana = recordatorio(tarea, FechaDate.fechaX_yyyyMMdd(1), "11:30");
        long otroSemestre = recordatorio(ajeno, hoyF, "11:30");

        // The query returns both of today's current-semester reminders, the past one included, so
        // dropping past times is left to the receiver.
        assertEquals(2, db.recordatorioDao().listaIdsRecordatoriosHoy(1, hoyF).size());
        NAAlarmReceiver.activarRecordatoriosAgendaDelDia(app, db);
        List<Integer> ids = programados("idRecordatorioAgenda");
        assertEquals(1, ids.size());
        assertEquals((int) masTarde, (int) ids.get(0));
        // The single alarm fires at 11:30 local time today.
        assertEquals(minuto(11, 30), disparo("idRecordatorioAgenda", masTarde) / 60000);
        assertFalse(ids.contains((int) yaPaso) || ids.contains((int) manana) || ids.contains((int) otroSemestre));

        // Running it again keeps one alarm per reminder; cancelling takes today's ones away.
        NAAlarmReceiver.activarRecordatoriosAgendaDelDia(app, db);
        assertEquals(1, programados("idRecordatorioAgenda").size());
        NAAlarmReceiver.cancelarRecordatoriosAgendaDelDia(app, db);
        // Cancelling removes every alarm carrying this extra.
        assertTrue(programados("idRecordatorioAgenda").isEmpty());
    }

    @Test
    public void desfasesDeLosRecordatoriosSegunLaFechaDelEvento() {
        Calendar evento = Calendar.getInstance();
        // The event is 20 days ahead at 12:00; the same date and time are passed to the adapter as
        // the point to measure from.
        evento.add(Calendar.DAY_OF_MONTH, 20);
        String fecha = FechaDate.fecha_yyyyMMdd(evento);
        // Offsets: 19 days ahead is one day before the event, 17 three days, 13 one week and 6 two
        // weeks (20 - 14); 18 days at 11:30 matches no preset and shows its date and time, while
        // -1 is yesterday.
        String[][] casos = {
                {fecha, "12:00", app.getString(R.string.en_tiempo)},
                {fecha, "11:45", app.getString(R.string.quince_min_antes)},
                {fecha, "11:00", app.getString(R.string.una_hora_antes)},
                {FechaDate.fechaX_yyyyMMdd(19), "12:00", app.getString(R.string.un_dia_antes)},
                {FechaDate.fechaX_yyyyMMdd(17), "12:00", app.getString(R.string.tres_dias_antes)},
                {FechaDate.fechaX_yyyyMMdd(13), "12:00", app.getString(R.string.una_semana_antes)},
                {FechaDate.fechaX_yyyyMMdd(6), "12:00", app.getString(R.string.dos_semanas_antes)},
                {FechaDate.fechaX_yyyyMMdd(18), "11:30", Calcular.obtenerFechaLetra(app, FechaDate.fechaX_yyyyMMdd(18)) + " (11:30)"},
                {FechaDate.fechaX_yyyyMMdd(-1), "12:00", Calcular.obtenerFechaLetra(app, FechaDate.fechaX_yyyyMMdd(-1)) + " (12:00)"},
        };
        List<Recordatorio> lista = new ArrayList<>();
        for (String[] c : casos) lista.add(new Recordatorio(null, null, c[0], c[1], null, null));
        // The adapter gets the event date and time, against which each reminder's label is chosen.
        RecordatorioAdapter adapter = new RecordatorioAdapter(lista, new ContextThemeWrapper(app, R.style.Theme_Cumefa), fecha, "12:00");
        FrameLayout padre = new FrameLayout(new ContextThemeWrapper(app, R.style.Theme_Cumefa));
        for (int i = 0; i < casos.length; i++) {
            // A fresh holder per position, bound directly, so no RecyclerView or layout pass is
            // needed.
            RecordatorioAdapter.ViewHolder h = adapter.onCreateViewHolder(padre, 0);
            adapter.onBindViewHolder(h, i);
            assertEquals(casos[i][2], h.tv_fechaHora.getText().toString());
            boolean tachado = (h.tv_fechaHora.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
            // Only yesterday's reminder is struck through; the 18-day custom one is still ahead.
            assertEquals("tachado " + i, i == casos.length - 1, tachado); // only the past one
        }
    }

    @Test
    public void avisosSoloDeLasClasesDeHoyQueAunNoEmpiezan() {
        // Notices fire 10 minutes before a class starts.
        MisAjustes.setNotificacionHorario(10, app);
        long fisica = asignatura("Fisica");
        long algebra = asignatura("Algebra");
        long quimica = asignatura("Quimica");
        Calendar pronto = Calendar.getInstance();
        pronto.add(Calendar.MINUTE, 5); // its notice (10 minutes before) is already past
        // Quimica has already ended, Algebra starts in 5 minutes so its notice would be past, and
        // Fisica at 12:00 is the only one that gets a notice.
        db.diaDeClaseDao().insert(new DiaDeClase(null, hoy, "07:00", "08:00", quimica));
        db.diaDeClaseDao().insert(new DiaDeClase(null, hoy, hhmm(pronto), "23:00", algebra));
        long doce = db.diaDeClaseDao().insert(new DiaDeClase(null, hoy, "12:00", "13:00", fisica));
        // hoy % 7 + 1 is tomorrow's weekday: Saturday (7) wraps to Sunday (1), and Tuesday (3)
        // gives 4; that class must not be noticed today.
        db.diaDeClaseDao().insert(new DiaDeClase(null, hoy % 7 + 1, "12:00", "13:00", quimica));

        NAAlarmReceiver.activarAvisosDeClasesDelDia(app, db);
        List<Integer> ids = programados("idRecordatorioProx");
        assertEquals(1, ids.size());
        // 12:00 minus 10 minutes gives 11:50.
        assertEquals(minuto(11, 50), disparo("idRecordatorioProx", ids.get(0)) / 60000);
        assertEquals(Integer.valueOf(3), db.recordatorioDao().obtenerTipoRecordatorio(ids.get(0)));
        // The notice is also stored as a reminder row of type 3 linked to the 12:00 class.
        assertEquals((int) doce, db.recordatorioDao().obtenerIdDiaDeClase(ids.get(0)));

        // Again, as the alarm type and with 30 minutes: the old notice and its row are replaced.
        MisAjustes.setNotificacionHorario(30, app);
        MisAjustes.setNotificacionHorarioTipoAlarma(true, app);
        NAAlarmReceiver.activarAvisosDeClasesDelDia(app, db);
        ids = programados("idRecordatorioProx");
        assertEquals(1, ids.size());
        // The earlier row was replaced, not added to, so a single next-class row remains.
        assertEquals(1, db.recordatorioDao().listaIdsRecordatoriosProximaClase().size());
        assertEquals(minuto(11, 30), disparo("idRecordatorioProx", ids.get(0)) / 60000);
        // 12:00 minus 30 minutes gives 11:30, and the alarm kind is stored as type 4 instead of 3.
        assertEquals(Integer.valueOf(4), db.recordatorioDao().obtenerTipoRecordatorio(ids.get(0)));

        // With an absence today the subject gets no notice; activarProximaXClase sets it again
        // once there is none.
        Falta falta = new Falta(FechaDate.fechaActual_yyyyMMdd());
        falta.setId_asignatura_fal(fisica);
        // An absence for Fisica today, the only subject that had a notice.
        long idFalta = db.faltaDao().insertarFalta(falta);
        NAAlarmReceiver.activarAvisosDeClasesDelDia(app, db);
        assertTrue(programados("idRecordatorioProx").isEmpty());
        db.faltaDao().eliminarFalta(idFalta);
        NAAlarmReceiver.activarProximaXClase(app, db, fisica);
        // For this one subject the call sets one notice again once the absence is gone.
        assertEquals(1, programados("idRecordatorioProx").size());

        // On a holiday, or with notices off (100), nothing is set.
        NAAlarmReceiver.cancelarAvisosDeClases(app, db);
        // Notices were cancelled just before, so an empty result here comes from the holiday
        // alone.
        DiaFeriado feriado = new DiaFeriado("Asueto", FechaDate.fechaActual_yyyyMMdd());
        feriado.setId_semestre_df(1L);
        long idFeriado = db.diaFeriadoDao().insertarDiaFeriado(feriado);
        NAAlarmReceiver.activarAvisosDeClasesDelDia(app, db);
        assertTrue(programados("idRecordatorioProx").isEmpty());
        db.diaFeriadoDao().eliminarDiaFeriado(idFeriado);
        MisAjustes.setNotificacionHorario(100, app);
        NAAlarmReceiver.activarAvisosDeClasesDelDia(app, db);
        assertTrue(programados("idRecordatorioProx").isEmpty());
    }

    @Test
    public void proximaSesionDeUnaAsignatura() {
        // esProximaSesion takes the date as dd-MM-yyyy.
        SimpleDateFormat ddMMyyyy = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar manana = Calendar.getInstance();
        manana.add(Calendar.DATE, 1);
        Calendar enUnaSemana = Calendar.getInstance();
        enUnaSemana.add(Calendar.DATE, 7);

        long fisica = asignatura("Fisica");
        db.diaDeClaseDao().insert(new DiaDeClase(null, hoy, "12:00", "13:00", fisica));
        // Only today's weekday: the next session counted is a week from today, not later today.
        assertTrue(Calcular.esProximaSesion(db, fisica, ddMMyyyy.format(enUnaSemana.getTime()), "12:00"));
        // Today at 12:00 is still ahead of 09:xx, yet it is not counted.
        assertFalse(Calcular.esProximaSesion(db, fisica, FechaDate.fechaActual_ddMMyyyy(), "12:00"));

        db.diaDeClaseDao().insert(new DiaDeClase(null, manana.get(Calendar.DAY_OF_WEEK), "08:00", "09:00", fisica));
        // A class tomorrow at 08:00 now comes first, so that session is the next one and tomorrow
        // at 12:00 is not a session at all.
        assertTrue(Calcular.esProximaSesion(db, fisica, ddMMyyyy.format(manana.getTime()), "08:00"));
        assertFalse(Calcular.esProximaSesion(db, fisica, ddMMyyyy.format(manana.getTime()), "12:00"));
        // With no date or time the answer is false.
        assertFalse(Calcular.esProximaSesion(db, fisica, null, null));
    }
}
