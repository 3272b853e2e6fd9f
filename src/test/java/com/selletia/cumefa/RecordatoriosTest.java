/*
 * Exercises reminders, wake-up alarms, next-class notices and the weekly timetable through the
 * real activities and NAAlarmReceiver under Robolectric. setUp pins the default zone so local time
 * is 09:mm, moves the emulated clock to the host time and clears the receiver's and Alarma's
 * static fields. Each test except the boot one calls iniciar first, because the db field is null
 * until it runs. Scheduled alarms are found in the shadow AlarmManager by action or extra. They
 * are fired by handing their saved intent straight to a new NAAlarmReceiver, and results are read
 * back from the shadow NotificationManager, the database and the opened screens.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.Evento;
import com.selletia.cumefa.entity.Recordatorio;
import com.selletia.cumefa.na.FechaDate;
import com.selletia.cumefa.na.MisAjustes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reminders, alarms, next-class notices and the weekly timetable, run from the program's start and
 * from the receiver. Times are built relative to now in a zone where now is 09:xx, so "later
 * today" (classes at 12:00) never crosses midnight.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordatoriosTest {

    /**
     * The application under test; shared by the preference calls, the system services and the
     * receiver.
     */
    private Application app;
    /**
     * The test's own handle on the app database, null until iniciar runs; tearDown closes it.
     */
    private AppDataBase db;
    /**
     * The zone in force before setUp, put back in tearDown so later test classes see the host
     * zone.
     */
    private TimeZone zonaOriginal;
    /**
     * Today's weekday in the pinned zone, as Calendar.DAY_OF_WEEK (SUNDAY is 1, SATURDAY is 7);
     * used as DiaDeClase's day, as the wake-up preference index and as the wake-up notification
     * id.
     */
    private int hoy;

    @Before
    public void setUp() {
        zonaOriginal = TimeZone.getDefault();
        // The offset is 9 minus the current UTC hour, so local time becomes 09:mm with the minutes
        // unchanged. For example, at 14:xx UTC the zone is "GMT-05:00" and at 02:xx UTC it is
        // "GMT+07:00"; "%+03d" always writes a sign and two digits.
        int horaUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", 9 - horaUtc)));
        // Read only after the zone is set, so the weekday matches the local date rather than the
        // host's.
        hoy = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        // The phone's clock reads the real time too (the host's clock starts in 1970).
        SystemClock.setCurrentTimeMillis(Calendar.getInstance().getTimeInMillis());

        // The receiver and Alarma statics are nulled so a previous test's database handle,
        // ringtone or vibrator is not reused.
        app = RuntimeEnvironment.getApplication();
        // The receiver and Alarma keep their database and ringtone in static fields.
        NAAlarmReceiver.appDataBase = null;
        NAAlarmReceiver.ringtone = null;
        NAAlarmReceiver.vibrator = null;
        Alarma.ringtone = null;
        Alarma.vibrator = null;
        // The state the first-run setup leaves.
        MisAjustes.setPrimerUsoApp(true, app);
        // Semester 1 is made current, the semester the subjects inserted by asignatura belong to.
        MisAjustes.setSemestreActual(1, app);
        MisAjustes.setTutorialCrearPlanVisto(app, true);
        // The phone's default alarm sound, which the host lacks.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        // Two handles can be open on the same database file, the test's and the one the receiver
        // keeps statically, so both are closed.
        if (db != null) db.close();
        if (NAAlarmReceiver.appDataBase != null) NAAlarmReceiver.appDataBase.close();
        // Cleared so the next test's first delivery makes the receiver open a fresh handle.
        NAAlarmReceiver.appDataBase = null;
        TimeZone.setDefault(zonaOriginal);
    }

    /** The main screen as the user reaches it after setup; it seeds the database. */
    private MainActivity iniciar() {
        // setup() takes the activity through create, start and resume, which is where the database
        // gets seeded and the daily trigger gets scheduled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main-thread queries are allowed so every DAO call in the tests runs synchronously on the
        // test thread.
        db = Room.databaseBuilder(app, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        return main;
    }

    private long asignatura(String nombre) {
        // The returned row id is the foreign key that DiaDeClase rows and the absence checks use;
        // every argument but the name is fixed.
        return db.asignaturaDao().insert(new Asignatura(null, nombre, "A1", null, null, null, 1, 3f, 3, 1L, null, 1, null, null));
    }

    private List<ScheduledAlarm> alarmas() {
        // Everything currently held by the shadow AlarmManager, repeating and one-time alike.
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private ScheduledAlarm alarmaCon(String extraOAccion) {
        // The first alarm whose saved intent has the given string as its action or as an extra key
        // wins; null when none matches, which tests use to assert that no such alarm remains.
        for (ScheduledAlarm a : alarmas()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (extraOAccion.equals(i.getAction()) || i.hasExtra(extraOAccion)) return a;
        }
        return null;
    }

    /** The alarm goes off: a one-time alarm leaves the AlarmManager and NAAlarmReceiver gets it. */
    private void disparar(ScheduledAlarm alarma) {
        // An interval of 0 marks a one-time alarm, which the system drops once it fires; repeating
        // ones such as the daily trigger stay. Cancelling before delivery matters: if the receiver
        // reschedules with an equal PendingIntent, cancelling afterwards would remove the new
        // alarm.
        if (alarma.interval == 0) app.getSystemService(AlarmManager.class).cancel(alarma.operation);
        entregar(alarma.operation);
    }

    /** The system hands the alarm's or action's broadcast to NAAlarmReceiver. */
    private void entregar(PendingIntent pi) {
        // onReceive is called directly on a new receiver rather than through a broadcast. The main
        // looper is then idled so anything the receiver posted runs before the assertions.
        new NAAlarmReceiver().onReceive(app, shadowOf(pi).getSavedIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Alarma's clock swings forever, so frames are held back while it is open. */
    private static Alarma abrirAlarma(Intent intent) {
        // Paused before the build, so the activity's setup and clock never drive frames during the
        // test.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(Alarma.class, intent).setup().get();
    }

    private Notification notificacion(int id) {
        // Null when nothing is posted under that id or it was cancelled, which the assertNull
        // checks rely on.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    private static String texto(Notification n, String clave) {
        // String.valueOf turns a missing extra into the text "null", so a mismatch fails the
        // assertion instead of throwing.
        return String.valueOf(n.extras.getCharSequence(clave));
    }

    private static Calendar hoyA(int hora, int minuto) {
        // Today in the pinned zone at the given hour and minute, with seconds and milliseconds
        // zeroed so it can be compared by minute.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hora);
        c.set(Calendar.MINUTE, minuto);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static void assertMinuto(Calendar esperado, long real) {
        // Whole minutes since the epoch are compared, so 11:30:00.000 and 11:30:59 match. Minute
        // boundaries line up because the zone offset is a whole number of hours.
        assertEquals(esperado.getTimeInMillis() / 60000, real / 60000);
    }

    private static void clickBoton(Dialog dialogo, int boton) {
        ((android.app.AlertDialog) dialogo).getButton(boton).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends View> T buscar(View v, Class<T> tipo) {
        // Depth-first and pre-order, so the root itself or the first matching descendant in child
        // order is returned; null when no view has the type.
        if (tipo.isInstance(v)) return tipo.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = buscar(((ViewGroup) v).getChildAt(i), tipo);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void activadorDiarioDeMainActivityProgramaRecordatoriosYAvisosDelDia() {
        iniciar();
        // The daily trigger: a repeating alarm that the receiver uses to schedule the day's
        // reminders and notices.
        ScheduledAlarm diario = alarmaCon("UNICO");
        assertNotNull(diario);
        assertEquals(AlarmManager.INTERVAL_DAY, diario.interval);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(diario.triggerAtTime);
        assertEquals(Constant.HORA_ACTIVACION_DIARIA, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, c.get(Calendar.MINUTE));

        // Next-class notices go 10 minutes before each class.
        MisAjustes.setNotificacionHorario(10, app);
        long fisica = asignatura("Fisica");
        db.diaDeClaseDao().insert(new DiaDeClase(null, hoy, "12:00", "13:00", fisica));
        // A task due today at 12:30; the returned id ties the reminder below to it.
        long tarea = db.eventoDao().insertarEvento(new Evento(null, 1, "Ensayo", null, FechaDate.fechaActual_yyyyMMdd(), "12:30", 1, 1L));
        // A reminder for today at 11:30, later than the 09:mm now, so it must be scheduled.
        db.recordatorioDao().insertarRecordatorio(new Recordatorio(null, null, FechaDate.fechaActual_yyyyMMdd(), "11:30", null, tarea));

        // The daily trigger is repeating, so it stays registered and only its intent is delivered.
        disparar(diario);

        ScheduledAlarm recordatorio = alarmaCon("idRecordatorioAgenda");
        assertNotNull(recordatorio);
        assertMinuto(hoyA(11, 30), recordatorio.triggerAtTime);
        ScheduledAlarm aviso = alarmaCon("idRecordatorioProx");
        assertNotNull(aviso);
        // The class at 12:00 minus the 10 minutes set above gives 11:50.
        assertMinuto(hoyA(11, 50), aviso.triggerAtTime);
    }

    @Test
    public void recordatorioDeAgendadoPublicaSuNotificacionYLaAlarmaAbreAlarma() {
        iniciar();
        // Category 1 is the task form, whose title prefix "Tarea: " appears in the notification
        // below.
        Intent intent = new Intent(app, Agendado.class).putExtra("titulo", "Agregar tarea").putExtra("categoria", 1);
        Agendado agendado = Robolectric.buildActivity(Agendado.class, intent).setup().get();
        ((EditText) agendado.findViewById(R.id.et_nombre)).setText("Ensayo");
        ((EditText) agendado.findViewById(R.id.et_descripcion)).setText("Capitulo 3");
        agendado.findViewById(R.id.tv_fecha).performClick();
        clickBoton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE); // hoy
        agendado.findViewById(R.id.tv_hora).performClick();
        clickBoton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE); // 12:00

        // 15 minutes before, as a notification; one hour before, as an alarm.
        agendado.findViewById(R.id.btn_addRecordatorio).performClick();
        AlertDialog opciones = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list item is picked by position; the checkbox stays unchecked, so this reminder is a
        // notification.
        opciones.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        agendado.findViewById(R.id.btn_addRecordatorio).performClick();
        opciones = (AlertDialog) ShadowDialog.getLatestDialog();
        // The checkbox must be checked before the item is picked, since picking adds the reminder.
        buscar(opciones.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        opciones.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        // Saving stores the task and its two reminders, schedules them and finishes the form.
        agendado.findViewById(R.id.btn_guardar).performClick();
        assertTrue(agendado.isFinishing());

        ScheduledAlarm notificar = null, sonar = null;
        for (ScheduledAlarm a : alarmas()) {
            if (!shadowOf(a.operation).getSavedIntent().hasExtra("idRecordatorioAgenda")) continue;
            // 12:00 minus 15 minutes is 11:45 and minus 60 is 11:00; each alarm is matched by its
            // minute.
            if (a.triggerAtTime / 60000 == hoyA(11, 45).getTimeInMillis() / 60000) notificar = a;
            if (a.triggerAtTime / 60000 == hoyA(11, 0).getTimeInMillis() / 60000) sonar = a;
        }
        assertNotNull(notificar);
        assertNotNull(sonar);

        disparar(sonar);
        // The reminder's row id doubles as its notification id.
        int idAlarma = shadowOf(sonar.operation).getSavedIntent().getIntExtra("idRecordatorioAgenda", 0);
        Notification alarma = notificacion(idAlarma);
        assertEquals("Tarea: Ensayo", texto(alarma, Notification.EXTRA_TITLE));
        Intent abrir = shadowOf(alarma.fullScreenIntent).getSavedIntent();
        assertEquals(Alarma.class.getName(), abrir.getComponent().getClassName());
        Alarma pantalla = abrirAlarma(abrir);
        assertEquals("Ensayo", ((TextView) pantalla.findViewById(R.id.tvTitulo)).getText().toString());
        // Stop dismisses the notification and deletes only this reminder's row; the event's other
        // reminder stays, hence a count of 1.
        pantalla.findViewById(R.id.btnDetener).performClick();
        assertTrue(pantalla.isFinishing());
        assertNull(notificacion(idAlarma));
        assertNull(db.recordatorioDao().obtenerTipoRecordatorio(idAlarma));
        assertEquals(1, db.recordatorioDao().numeroDeRecordatoriosDeEvento(db.recordatorioDao().obtenerIdEvento(
                shadowOf(notificar.operation).getSavedIntent().getIntExtra("idRecordatorioAgenda", 0))));

        disparar(notificar);
        int idNoti = shadowOf(notificar.operation).getSavedIntent().getIntExtra("idRecordatorioAgenda", 0);
        Notification n = notificacion(idNoti);
        assertEquals("Tarea: Ensayo", texto(n, Notification.EXTRA_TITLE));
        // The due day is shown with the hoy string because the due date is today.
        assertEquals(app.getString(R.string.hoy) + " 12:00, Capitulo 3", texto(n, Notification.EXTRA_TEXT));
    }

    @Test
    public void alarmaDeProyectoConHoraSinFechaMuestraLaHora() {
        iniciar();
        // Category 2 is the project form.
        Intent intent = new Intent(app, Agendado.class).putExtra("titulo", "Agregar proyecto").putExtra("categoria", 2);
        Agendado agendado = Robolectric.buildActivity(Agendado.class, intent).setup().get();
        ((EditText) agendado.findViewById(R.id.et_nombre)).setText("Maqueta");
        agendado.findViewById(R.id.tv_hora).performClick();
        android.app.TimePickerDialog hora = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // The project gets 13:00 but no date.
        hora.updateTime(13, 0);
        clickBoton(hora, DialogInterface.BUTTON_POSITIVE);

        // With no date, the only option is a chosen day and time: today, five minutes ahead, as an alarm.
        agendado.findViewById(R.id.btn_addRecordatorio).performClick();
        AlertDialog opciones = (AlertDialog) ShadowDialog.getLatestDialog();
        buscar(opciones.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        opciones.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        clickBoton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE); // hoy
        // Five minutes from a 09:mm now is still today, so the chosen day and time stay in the
        // future.
        Calendar pronto = Calendar.getInstance();
        pronto.add(Calendar.MINUTE, 5);
        android.app.TimePickerDialog cuando = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        cuando.updateTime(pronto.get(Calendar.HOUR_OF_DAY), pronto.get(Calendar.MINUTE));
        clickBoton(cuando, DialogInterface.BUTTON_POSITIVE);
        agendado.findViewById(R.id.btn_guardar).performClick();
        assertTrue(agendado.isFinishing());

        ScheduledAlarm sonar = alarmaCon("idRecordatorioAgenda");
        disparar(sonar);
        int idAlarma = shadowOf(sonar.operation).getSavedIntent().getIntExtra("idRecordatorioAgenda", 0);
        Alarma pantalla = abrirAlarma(shadowOf(notificacion(idAlarma).fullScreenIntent).getSavedIntent());
        // With no date, only the project's time is shown.
        assertEquals("13:00", ((TextView) pantalla.findViewById(R.id.tvEntrega)).getText().toString());
    }

    @Test
    public void despertadorDelDiaSuenaYAlarmaLoPosponeCincoMinutosYLoDetiene() {
        iniciar();
        // Today's wake-up alarm at 11:00, as the settings store it.
        String dia = new String[]{"", "Domingo", "Lunes", "Martes", "Miercoles", "Jueves", "Viernes", "Sabado"}[hoy];
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the receiver reads the value on
        // the next delivery.
        app.getSharedPreferences("preferenciasCumefa", 0).edit()
                .putBoolean("despertador" + dia, true).putString("hraDespertador" + dia, "11:00").commit();
        // Firing the daily trigger reads the preferences and schedules today's wake-up alarm.
        disparar(alarmaCon("UNICO"));
        ScheduledAlarm despertador = alarmaCon("despertadorDia");
        assertMinuto(hoyA(11, 0), despertador.triggerAtTime);

        disparar(despertador);
        Notification n = notificacion(hoy);
        assertEquals(app.getString(R.string.despertador), texto(n, Notification.EXTRA_TITLE));
        Alarma pantalla = abrirAlarma(shadowOf(n.fullScreenIntent).getSavedIntent());
        // Taken before the snooze click, so it is a lower bound for the new trigger time.
        long antes = Calendar.getInstance().getTimeInMillis();
        pantalla.findViewById(R.id.btnAccion).performClick(); // 5 minutos mas
        assertTrue(pantalla.isFinishing());
        assertNull(notificacion(hoy));
        ScheduledAlarm pospuesta = alarmaCon("despertadorDia");
        // One second of slack below and the current time plus five minutes above bound the
        // snooze's trigger.
        assertTrue(pospuesta.triggerAtTime >= antes + 5 * 60000 - 1000);
        assertTrue(pospuesta.triggerAtTime <= Calendar.getInstance().getTimeInMillis() + 5 * 60000);
        int idPospuesta = shadowOf(pospuesta.operation).getSavedIntent().getIntExtra("despertadorDia", 0);
        // Each snooze is stored as a reminder row of type 2, and its id becomes the new alarm's
        // extra.
        assertEquals(Integer.valueOf(2), db.recordatorioDao().obtenerTipoRecordatorio(idPospuesta));

        // Five minutes later it rings again; the notification's CINCO snoozes once more.
        disparar(pospuesta);
        n = notificacion(idPospuesta);
        assertEquals(app.getString(R.string.cinco_minutos_mas), n.actions[0].title.toString());
        // The notification's first action goes through the receiver, just as the system would
        // deliver it.
        entregar(n.actions[0].actionIntent);
        assertNull(notificacion(idPospuesta));
        ScheduledAlarm otra = alarmaCon("despertadorDia");
        // Only a lower bound here, since real time has moved on since antes was taken.
        assertTrue(otra.triggerAtTime >= antes + 5 * 60000 - 1000);
        int idOtra = shadowOf(otra.operation).getSavedIntent().getIntExtra("despertadorDia", 0);
        assertEquals(Integer.valueOf(2), db.recordatorioDao().obtenerTipoRecordatorio(idOtra));

        // Then Alarma's stop ends it.
        disparar(otra);
        Alarma segunda = abrirAlarma(shadowOf(notificacion(idOtra).fullScreenIntent).getSavedIntent());
        segunda.findViewById(R.id.btnDetener).performClick();
        assertTrue(segunda.isFinishing());
        assertNull(notificacion(idOtra));
        // Stopping removes the snooze row and leaves no wake-up alarm scheduled.
        assertNull(db.recordatorioDao().obtenerTipoRecordatorio(idOtra));
        assertNull(alarmaCon("despertadorDia"));
    }

    @Test
    public void avisoDeProximaClaseRegistraFaltaYAbreMiHorario() {
        iniciar();
        MisAjustes.setNotificacionHorario(10, app);
        long fisica = asignatura("Fisica");
        db.diaDeClaseDao().insert(new DiaDeClase(null, hoy, "12:00", "13:00", fisica));
        // Delivered without cancelling, because the daily trigger repeats.
        entregar(alarmaCon("UNICO").operation);

        ScheduledAlarm aviso = alarmaCon("idRecordatorioProx");
        disparar(aviso);
        int id = shadowOf(aviso.operation).getSavedIntent().getIntExtra("idRecordatorioProx", 0);
        Notification n = notificacion(id);
        assertEquals(app.getString(R.string.proxima_clase), texto(n, Notification.EXTRA_TITLE));
        assertEquals("12:00 Fisica", texto(n, Notification.EXTRA_TEXT));
        // The content intent carries a back stack; the last intent is the screen the tap opens.
        List<Intent> pila = shadowOf(n.contentIntent).getSavedIntents().length > 0
                ? java.util.Arrays.asList(shadowOf(n.contentIntent).getSavedIntents()) : null;
        assertEquals(MiHorario.class.getName(), pila.get(pila.size() - 1).getComponent().getClassName());

        assertEquals(app.getString(R.string.add_falta), n.actions[0].title.toString());
        // The add-absence action records an absence for today's class and clears the notice.
        entregar(n.actions[0].actionIntent);
        assertEquals(1, db.faltaDao().existeFalta(fisica, FechaDate.fechaActual_yyyyMMdd()));
        assertNull(notificacion(id));
    }

    @Test
    public void alarmaDeProximaClaseAbreAlarmaQueRegistraFalta() {
        iniciar();
        MisAjustes.setNotificacionHorario(30, app);
        // With the alarm type set, the notice also carries a full-screen intent that opens Alarma.
        MisAjustes.setNotificacionHorarioTipoAlarma(true, app);
        long quimica = asignatura("Quimica");
        db.diaDeClaseDao().insert(new DiaDeClase(null, hoy, "12:00", "13:00", quimica));
        entregar(alarmaCon("UNICO").operation);

        ScheduledAlarm aviso = alarmaCon("idRecordatorioProx");
        // 12:00 minus the 30 minutes set above.
        assertMinuto(hoyA(11, 30), aviso.triggerAtTime);
        disparar(aviso);
        int id = shadowOf(aviso.operation).getSavedIntent().getIntExtra("idRecordatorioProx", 0);
        Notification n = notificacion(id);
        assertEquals("12:00 Quimica", texto(n, Notification.EXTRA_TEXT));

        Alarma pantalla = abrirAlarma(shadowOf(n.fullScreenIntent).getSavedIntent());
        assertEquals(app.getString(R.string.proxima_clase), ((TextView) pantalla.findViewById(R.id.tvTitulo)).getText().toString());
        assertEquals("Quimica", ((TextView) pantalla.findViewById(R.id.tvDescripcion)).getText().toString());
        assertEquals("12:00", ((TextView) pantalla.findViewById(R.id.tvEntrega)).getText().toString());
        // On this screen the action button records the absence rather than snoozing.
        pantalla.findViewById(R.id.btnAccion).performClick();
        assertTrue(pantalla.isFinishing());
        assertEquals(1, db.faltaDao().existeFalta(quimica, FechaDate.fechaActual_yyyyMMdd()));
        assertNull(notificacion(id));
    }

    @Test
    public void alReiniciarSeVuelveAProgramarElActivadorDiario() {
        // iniciar is not called, so nothing has scheduled the daily trigger yet.
        assertNull(alarmaCon("UNICO"));
        // Sent as a real broadcast, so it goes through the app's receivers registered for boot.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        ScheduledAlarm diario = alarmaCon("UNICO");
        assertNotNull(diario);
        assertEquals(AlarmManager.INTERVAL_DAY, diario.interval);
    }

    @Test
    public void miHorarioMuestraLasClasesDeCadaDiaASusHoras() {
        MainActivity main = iniciar();
        long fisica = asignatura("Fisica");
        long algebra = asignatura("Algebra");
        // The earliest start, 08:00, becomes the first hour row, and every class's position is
        // measured from it.
        db.diaDeClaseDao().insert(new DiaDeClase(null, Calendar.MONDAY, "08:00", "10:00", fisica));
        db.diaDeClaseDao().insert(new DiaDeClase(null, Calendar.MONDAY, "11:00", "12:30", algebra));
        db.diaDeClaseDao().insert(new DiaDeClase(null, Calendar.WEDNESDAY, "09:00", "10:00", algebra));

        // Lets posted work finish before the menu is read.
        ShadowLooper.idleMainLooper();
        Toolbar barra = main.findViewById(R.id.toolbar);
        main.onOptionsItemSelected(barra.getMenu().findItem(R.id.item_schedule));
        Intent abrir = shadowOf(main).getNextStartedActivity();
        assertEquals(MiHorario.class.getName(), abrir.getComponent().getClassName());
        MiHorario horario = Robolectric.buildActivity(MiHorario.class, abrir).setup().get();
        ShadowLooper.idleMainLooper();

        LinearLayout horas = horario.findViewById(R.id.llHoras);
        assertEquals("08:00", ((TextView) horas.getChildAt(0)).getText().toString());
        // Rows run from 08:00 to the hour of the latest end (12:30 gives 12:00): 08, 09, 10, 11
        // and 12 make 5 rows.
        assertEquals(5, horas.getChildCount()); // 08:00 .. 12:00
        // Heights and margins scale by one dp per minute, so the expected values use the screen's
        // density.
        float dp = horario.getResources().getDisplayMetrics().density;

        RecyclerView lunes = horario.findViewById(R.id.rvLunes);
        assertEquals(2, lunes.getAdapter().getItemCount());
        View clase1 = lunes.getLayoutManager().findViewByPosition(0);
        View clase2 = lunes.getLayoutManager().findViewByPosition(1);
        assertEquals("Fisica", ((TextView) clase1.findViewById(R.id.nombreClase)).getText().toString());
        // 08:00 to 10:00 is 120 minutes, so 120 dp.
        assertEquals((int) (120 * dp), clase1.getLayoutParams().height);
        assertEquals("Algebra", ((TextView) clase2.findViewById(R.id.nombreClase)).getText().toString());
        // The gap from Fisica's end at 10:00 to 11:00 is 60 minutes, and 11:00 to 12:30 gives a
        // height of 90 dp.
        assertEquals((int) (60 * dp), ((ViewGroup.MarginLayoutParams) clase2.getLayoutParams()).topMargin);
        assertEquals((int) (90 * dp), clase2.getLayoutParams().height);

        RecyclerView miercoles = horario.findViewById(R.id.rvMiercoles);
        View clase3 = miercoles.getLayoutManager().findViewByPosition(0);
        assertEquals("Algebra", ((TextView) clase3.findViewById(R.id.nombreClase)).getText().toString());
        // The first class of the day is offset from the first hour row: 09:00 minus 08:00 gives 60
        // dp.
        assertEquals((int) (60 * dp), ((ViewGroup.MarginLayoutParams) clase3.getLayoutParams()).topMargin);
        assertEquals(0, ((RecyclerView) horario.findViewById(R.id.rvMartes)).getAdapter().getItemCount());
    }
}
