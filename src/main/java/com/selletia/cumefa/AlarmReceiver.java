package com.selletia.cumefa;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.view.Display;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.Falta;
import com.selletia.cumefa.entity.Recordatorio;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles every alarm-related broadcast: the once-a-day trigger ("UNICO"), the notification button
 * actions, BOOT_COMPLETED, and the action-less alarm intents, which are told apart by the extra
 * they carry.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Shared across receiver instances so the database is built only once per process;
     * allowMainThreadQueries is needed because onReceive runs on the main thread and every DAO
     * call here is synchronous.
     */
    static AppDataBase appDataBase;
    /**
     * Static so that a later broadcast (STOP, FALTA, CINCO, VER) can stop the ringtone and
     * vibration started by an earlier, different receiver instance.
     */
    static Ringtone ringtone;
    static Vibrator vibrator;
    /**
     * Waveform of four 1000 ms steps; with repeat index 0 it loops from the start until cancel()
     * is called.
     */
    long[] timings = { 1000, 1000, 1000, 1000 };
    /**
     * Amplitudes pair with timings one to one, so both arrays must keep the same length. Each
     * value must be between 0 and 255, and 0 means off for that step.
     */
    int[] amplitudes = { 0, 5, 250, 5 };

    @Override
    public void onReceive(Context context, Intent intent) {
        // Entrada al base de datos
        if (appDataBase == null) {
            // Built from the passed context on first use and reused afterwards; a database name
            // change here must match the one used by the rest of the app.
            appDataBase = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }

        // Acción del intent recibido
        String action = intent.getAction();

        // ACTIVACIÓN DE ALARMA (INTENT ÚNICO POR DÍA)
        if ((action != null) && (context != null)) {
            // The action branches are exclusive; only BOOT_COMPLETED returns early, so the others
            // fall through to the action == null check below, which they never pass.
            if ("UNICO".equals(action)) {
                // ACTIVACIÓN DE DESPERTADOR DEL DÍA
                activarDespertadorDelDia(context);

                // ACTIVACIÓN DE AVISOS DE CLASES DEL DÍA
                activarAvisosDeClasesDelDia(context, appDataBase);

                // ACTIVACIÓN DE RECORDATORIOS EN AGENDA PARA EL DÍA
                activarRecordatoriosAgendaDelDia(context, appDataBase);
            }
            // ACCIÓN COMPLETAR
            else if ("COM".equals(action)) {
                // Actualizar estado
                appDataBase.eventoDao().actualizarEstado(2, intent.getLongExtra("idEventoC", 0));
                // Notificación de cambios en el calendario
                MisAjustes.setNotificacionCambio(true, context);
                // The notification id doubles as the Recordatorio id, so the same int both cancels
                // the notification and deletes the database row.
                int idNotificacion = intent.getIntExtra("idNotificacionC", 0);
                // Borrar la notificación
                NotificationManagerCompat.from(context).cancel(null, idNotificacion);
                // Eliminar recordatorio de la base
                appDataBase.recordatorioDao().eliminarRecordatorio(idNotificacion);
            }
            // ACCIÓN ENTREGAR
            else if ("ENT".equals(action)) {
                // Actualizar estado
                appDataBase.eventoDao().actualizarEstado(3, intent.getLongExtra("idEventoE", 0));
                // Notificación de cambio en el calendario
                MisAjustes.setNotificacionCambio(true, context);
                // Same id convention as "COM", but this action reads the "...E" extras and sets
                // state 3 instead of 2.
                int idNotificacion = intent.getIntExtra("idNotificacionE", 0);
                // Borrar la notificación
                NotificationManagerCompat.from(context).cancel(null, idNotificacion);
                // Eliminar recordatorio de la base
                appDataBase.recordatorioDao().eliminarRecordatorio(idNotificacion);
            }
            // ACCIÓN + FALTA
            else if ("FALTA".equals(action)) {
                // A missing extra yields 0, which would cancel notification 0 and stop any
                // sounding alarm anyway.
                int idNotificacion = intent.getIntExtra("idNotificacionF", 0);
                // With a missing extra the Falta is stored with subject id 0.
                long idAsignatura = intent.getLongExtra("idAsignaturaF", 0);
                // Detener alarma
                detenerAlarma(context, idNotificacion);
                // Añadir falta
                Falta falta = new Falta();
                // The absence is dated today in yyyy-MM-dd, the same format existeFalta is queried
                // with, so the class reminders for this subject are skipped later today.
                falta.setFecha(fechaHoyFormatoSQL());
                falta.setId_asignatura_fal(idAsignatura);
                // Inserted before the calendar-change flag is set, so anything reacting to that
                // flag sees the new Falta.
                appDataBase.faltaDao().insertarFalta(falta);
                // Notificación de cambios en el calendario
                MisAjustes.setNotificacionCambio(true, context);
                // Borrar la notificación
                NotificationManagerCompat.from(context).cancel(null, idNotificacion);
                // Mensaje de información
                Toast.makeText(context, context.getString(R.string.se_agrego_falta), Toast.LENGTH_SHORT).show();
            }
            // VER RECORDATORIO EN AGENDA
            else if ("VER".equals(action)) {
                // The event id has to be read before the recordatorio row is deleted below,
                // because the lookup goes through that row.
                int idNotificacion = intent.getIntExtra("idNotificacionV", 0);
                // Detener alarma
                detenerAlarma(context, idNotificacion);
                // Borrar la notificación
                NotificationManagerCompat.from(context).cancel(null, idNotificacion);
                // Abrir al MainActivity
                long idEvento = appDataBase.recordatorioDao().obtenerIdEvento(idNotificacion);
                // A broadcast receiver has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
                // required to start an activity from here.
                Intent mainActivityIntent = new Intent(context, MainActivity.class);
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainActivityIntent.putExtra("idEventoNoti", idEvento);
                mainActivityIntent.putExtra("goFragment", "ScheduleFragment");
                context.startActivity(mainActivityIntent);
                // Eliminar recordatorio de la base
                appDataBase.recordatorioDao().eliminarRecordatorio(idNotificacion);
            }
            // ACCIÓN + 5 MINUTOS
            else if ("CINCO".equals(action)) {
                // Reads "idNotificacionC", the same extra key that "COM" uses, so intents for both
                // actions must fill that key.
                int idNotificacion = intent.getIntExtra("idNotificacionC", 0);
                cincoMinMas(context, appDataBase, idNotificacion);
            }
            // ACCIÓN DETENER
            else if ("STOP".equals(action)) {
                // Stop only silences the alarm and removes the row; it does not mark the event or
                // add a Falta.
                int idNotificacion = intent.getIntExtra("idNotificacionS", 0);
                // Detener alarma
                detenerAlarma(context, idNotificacion);
                // Eliminar recordatorio de la base si no es recurrente
                if (idNotificacion > 7) {
                    // Ids 1..7 are kept because activarDespertador passes the Calendar weekday
                    // (Sunday = 1 to Saturday = 7) as the alarm id, and those rows are reused
                    // every week.
                    appDataBase.recordatorioDao().eliminarRecordatorio(idNotificacion);
                }
            }
            // RECIBIR INTENT LUEGO REINICIAR DISPOSITIVO
            else if (action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
                // Activar el intent que activará la alarma una vez al día
                NotificationScheduler.setActivadorDiario(context);
                // Activar la alarma (despertador) correspondiente al día
                activarDespertadorDelDia(context);
                // Activar avisos de las clases del día
                activarAvisosDeClasesDelDia(context, appDataBase);
                // Activar recordatorios en agenda para el día
                activarRecordatoriosAgendaDelDia(context, appDataBase);
                // Returns so that a boot intent, which has a non-null action, cannot reach the
                // extras-based branches below.
                return;
            }
        }

        // ACTIVACIÓN DE ALARMA (INTENT / NOTIFICACIÓN DE RECORDATORIO DE AGENDA)
        // o (INTENT / ALARMA DE DIA DE CLASE)
        // o (INTENT / ALARMA DE HORARIO)
        if (action == null) {
            // Assumes the intent has extras; an action-less intent with no extras would throw
            // here.
            Bundle extras = intent.getExtras();
            // Agenda reminder: the extra is the Recordatorio id, and the event is looked up from
            // it.
            if (extras.containsKey("idRecordatorioAgenda")) {
                int idRecordatorioAgenda = intent.getExtras().getInt("idRecordatorioAgenda");
                long idEvento = appDataBase.recordatorioDao().obtenerIdEvento(idRecordatorioAgenda);
                // Eliminar previamente si la notificación ya se ha mostrado
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                    // Removes at most one earlier notification for the same event, so one event
                    // shows a single notification.
                    for (int i = 0, l = activeNotifications.length; i < l; i++) {
                        int idNotificacion = activeNotifications[i].getId();
                        long idEventoNoti = appDataBase.recordatorioDao().obtenerIdEvento(idNotificacion);
                        if (idEventoNoti == idEvento) {
                            // Borrar la notificación
                            NotificationManagerCompat.from(context).cancel(null, idNotificacion);
                            // Eliminar recordatorio de la base
                            appDataBase.recordatorioDao().eliminarRecordatorio(idNotificacion);
                            // Stops at the first match; a second older notification for the same
                            // event would remain.
                            break;
                        }
                    }
                }
                // Encolar notificación
                InfoNotificacion infoNotificacion = appDataBase.eventoDao().infoNotificacion(idEvento);
                String texto_info1 = tituloNotificacionAgenda(context, infoNotificacion);
                String texto_info2 = detallesNotificacionAgenda(context, appDataBase, infoNotificacion, idEvento);
                // A null type means a plain notification and 1 means a sounding alarm. Any other
                // value shows nothing.
                Integer tipo = appDataBase.recordatorioDao().obtenerTipoRecordatorio(idRecordatorioAgenda);
                if (tipo == null) {
                    NotificationScheduler.showNotificationAgenda(context, texto_info1, texto_info2, idRecordatorioAgenda, idEvento);
                    // Eliminar recordatorio de la base
                    if (appDataBase.recordatorioDao().numeroDeRecordatoriosDeEvento(idEvento) == 1) {
                        appDataBase.recordatorioDao().eliminarRecordatorio(idRecordatorioAgenda);
                    }
                }
                else if (tipo == 1) {
                    boolean sinAlarma = alarmaNoActivada();
                    // ENCENDER SONIDO Y VIBRACION EN EL CASO DEL RECORDATORIO
                    activarSonidoVibracion(context);

                    // A full-screen Alarma activity is started only when the screen is off and no
                    // other alarm is ringing; otherwise a notification with action buttons is
                    // shown instead.
                    if (!(pantallaEncendida(context)) && sinAlarma) {
                        Intent alarmaIntent = new Intent(context, Alarma.class);
                        alarmaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        alarmaIntent.putExtra("idNotificacion", idRecordatorioAgenda);
                        context.startActivity(alarmaIntent);
                    }
                    else {
                        NotificationScheduler.showAlarmNotificationAgenda(context, texto_info1, texto_info2, idRecordatorioAgenda);
                    }
                }
            }
            // ACTIVACIÓN DE ALARMA (INTENT / NOTIFICACIÓN DE DESPERTADOR)
            else if (extras.containsKey("despertadorDia")) {
                // Holidays suppress the wake-up alarm, but the daily trigger will still schedule
                // it again the next day.
                if (!(Calcular.diaFestivo(context, appDataBase, fechaHoyFormatoSQL()))) {
                    // This id is the weekday number 1..7, which is why STOP and CINCO keep rows
                    // whose id is at most 7.
                    int id_despertador = intent.getExtras().getInt("despertadorDia");

                    boolean sinAlarma = alarmaNoActivada();
                    // ENCENDER SONIDO Y VIBRACION EN EL CASO DE DESPERTADOR
                    activarSonidoVibracion(context);

                    if (!(pantallaEncendida(context)) && sinAlarma) {
                        Intent alarmaIntent = new Intent(context, Alarma.class);
                        alarmaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        alarmaIntent.putExtra("idNotificacion", id_despertador);
                        context.startActivity(alarmaIntent);
                    }
                    else {
                        NotificationScheduler.showAlarmNotificationDespertador(context, context.getString(R.string.despertador),
                                context.getString(R.string.hora_de_despertar), id_despertador);
                    }
                }
            }
            // ENCENDER SONIDO Y VIBRACIÓN AL RECORDAR LOS HORARIOS
            else if (extras.containsKey("idDiaDeClase")) {
                // Class reminder: it is skipped if a Falta was recorded for the subject today or
                // if today is a holiday.
                long idDiaClase = extras.getLong("idDiaDeClase");
                long idAsignatura = appDataBase.diaDeClaseDao().obtenerIdAsignatura(idDiaClase);
                // Verificar si hay falta marcada
                boolean hay_falta = appDataBase.faltaDao().existeFalta(idAsignatura, fechaHoyFormatoSQL()) != 0;
                boolean avisar = true;
                if (hay_falta) {
                    avisar = false;
                }
                // Verificar si hoy es un día festivo
                if (!(Calcular.diaFestivo(context, appDataBase, fechaHoyFormatoSQL()))) {
                    if (avisar) {
                        // Read with getInt although the id was stored as a long elsewhere;
                        // setAvisoDeClase receives it cast to int.
                        int idRecordatorio = intent.getExtras().getInt("idRecordatorioProx");
                        // Obtener el tipo de recordatorio
                        Integer tipo = appDataBase.recordatorioDao().obtenerTipoRecordatorio(idRecordatorio);
                        // Obtener el nombre de la asignatura
                        String nombreAsignatura = appDataBase.asignaturaDao().obtenerNombre(idAsignatura);
                        // Obtener la hora que figura para la entrada
                        String horaEntrada = appDataBase.diaDeClaseDao().obtenerHoraDeEntrada(idDiaClase);
                        // Si la hora de entrada es el minuto actual se muestra "ahora" en lugar de la hora
                        String notificacionTexto;
                        String horaAhora = new SimpleDateFormat("HH:mm").format(new Date());
                        // Compares at minute precision. Example: entry "08:00" fired at 08:00:40
                        // shows "ahora", while with a 10-minute lead it shows "08:00".
                        if (horaEntrada.equals(horaAhora)) {
                            notificacionTexto = context.getString(R.string.ahora);
                            notificacionTexto = notificacionTexto + ' ' + nombreAsignatura;
                        }
                        else {
                            notificacionTexto = horaEntrada;
                            notificacionTexto = notificacionTexto + ' ' + nombreAsignatura;
                        }

                        // An unboxed null type here would throw, so a missing row for
                        // idRecordatorio crashes the receiver. Type 3 is a notification and type 4
                        // is an alarm.
                        if (tipo == 3) {
                            NotificationScheduler.showNotificationProximaClase(context,
                                    notificacionTexto, idRecordatorio, idAsignatura);
                        }
                        else if (tipo == 4) {
                            boolean sinAlarma = alarmaNoActivada();
                            // ENCENDER SONIDO Y VIBRACION EN EL CASO DE ALARMA DE PROXIMA CLASE
                            activarSonidoVibracion(context);

                            if (!(pantallaEncendida(context)) && sinAlarma) {
                                Intent alarmaIntent = new Intent(context, Alarma.class);
                                alarmaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                alarmaIntent.putExtra("idNotificacion", idRecordatorio);
                                // The class day id is passed along so the Alarma screen can act on
                                // this specific class.
                                alarmaIntent.putExtra("idDiaClase", idDiaClase);
                                context.startActivity(alarmaIntent);
                            }
                            else {
                                NotificationScheduler.showAlarmNotificationProximaClase(context,
                                        notificacionTexto, idRecordatorio, idAsignatura, idDiaClase);
                            }
                        }
                    }
                }
            }
        }
    }

    // Métodos para la activación de la alarma
    // ACTIVACIÓN DE DESPERTADOR DEL DÍA
    static void activarDespertadorDelDia(Context context) {
        // Obtener el idDia de hoy
        int idDia = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Verificar el idDía y obtener la configuración del despertador del día
        if (idDia == Calendar.SUNDAY) {
            // Each weekday has its own toggle and its own "HH:mm" setting, and only today's is
            // scheduled.
            if (MisAjustes.despertadorDomingo(context)) {
                String[] despertadorInfo = MisAjustes.getHoraDespertadorDomingo(context).split(":");
                activarDespertador(context, idDia, despertadorInfo);
            }
        }
        else if (idDia == Calendar.MONDAY) {
            if (MisAjustes.despertadorLunes(context)) {
                String[] despertadorInfo = MisAjustes.getHoraDespertadorLunes(context).split(":");
                activarDespertador(context, idDia, despertadorInfo);
            }
        }
        else if (idDia == Calendar.TUESDAY) {
            if (MisAjustes.despertadorMartes(context)) {
                String[] despertadorInfo = MisAjustes.getHoraDespertadorMartes(context).split(":");
                activarDespertador(context, idDia, despertadorInfo);
            }
        }
        else if (idDia == Calendar.WEDNESDAY) {
            if (MisAjustes.despertadorMiercoles(context)) {
                String[] despertadorInfo = MisAjustes.getHoraDespertadorMiercoles(context).split(":");
                activarDespertador(context, idDia, despertadorInfo);
            }
        }
        else if (idDia == Calendar.THURSDAY) {
            if (MisAjustes.despertadorJueves(context)) {
                String[] despertadorInfo = MisAjustes.getHoraDespertadorJueves(context).split(":");
                activarDespertador(context, idDia, despertadorInfo);
            }
        }
        else if (idDia == Calendar.FRIDAY) {
            if (MisAjustes.despertadorViernes(context)) {
                String[] despertadorInfo = MisAjustes.getHoraDespertadorViernes(context).split(":");
                activarDespertador(context, idDia, despertadorInfo);
            }
        }
        else {
            // Covers SATURDAY, the only remaining DAY_OF_WEEK value.
            if (MisAjustes.despertadorSabado(context)) {
                String[] despertadorInfo = MisAjustes.getHoraDespertadorSabado(context).split(":");
                activarDespertador(context, idDia, despertadorInfo);
            }
        }
    }

    /**
     * Expects "H:mm" or "HH:mm"; a value without ':' throws ArrayIndexOutOfBounds, and a
     * non-numeric part throws NumberFormatException.
     */
    static void activarDespertador(Context context, int idDia, String[] despertadorInfo) {
        int hora = Integer.parseInt(despertadorInfo[0]);
        int minuto = Integer.parseInt(despertadorInfo[1]);
        NotificationScheduler.setDespertador(context, idDia, hora, minuto);
    }

    // ACTIVACIÓN DE AVISOS DE PRÓXIMAS CLASES
    static void cancelarAvisosDeClases(Context context, AppDataBase appDataBase) {
        // Obtener los ids de las alarmas
        List<Integer> list = appDataBase.recordatorioDao().listaIdsRecordatoriosProximaClase();

        // Cancelar las alarmas de clases
        for (int i = 0; i < list.size(); i++) {
            // For each class-reminder row, the scheduled alarm is cancelled with the same (id,
            // dayClass) pair it was set with, before all those rows are deleted.
            int idRecordatorio = list.get(i);
            int idDiaClase = appDataBase.recordatorioDao().obtenerIdDiaDeClase(idRecordatorio);
            NotificationScheduler.cancelAvisoDeClase(context, idRecordatorio, idDiaClase);
        }

        // Eliminar la información de la base de datos
        appDataBase.recordatorioDao().eliminarRecordatoriosDeProxClase();
    }

    /**
     * A value of 100 in notificacionProximaClase means class reminders are off; any other value is
     * the lead time in minutes.
     */
    static void activarAvisosDeClasesDelDia(Context context, AppDataBase appDataBase) {
        // Verificar si están activados los avisos de próxima clase
        if (MisAjustes.notificacionProximaClase(context) != 100) {
            // Cancelar las alarmas del día de la notificación de próxima clase
            cancelarAvisosDeClases(context, appDataBase);
            // Obtener el id del semestre
            long idSemestre = MisAjustes.getSemestreActual(context);
            // Hora actual
            Calendar calendar = Calendar.getInstance();
            // Obtener el idDia actual
            int idDia = calendar.get(Calendar.DAY_OF_WEEK);
            // Formato de hora actual solamente con los minutos
            String horaActual = new SimpleDateFormat("HH:mm").format(calendar.getTime());

            // Verificar si hoy es un día festivo, de lo contrario activar las notificaciones
            if (!(Calcular.diaFestivo(context, appDataBase, fechaHoyFormatoSQL()))) {
                // Obtener horas de entrada para el día actual mayores que la actual
                List<DiaDeClase> diaDeClases = appDataBase.diaDeClaseDao().obtenerHorasDeEntradaDelDia(idSemestre, idDia, horaActual);
                // Rebuilds today's class reminders: it first cancels and deletes every existing
                // one, so running it twice does not duplicate alarms.
                if (diaDeClases.size() != 0) {
                    // Activar alarma para los avisos de próxima clase
                    for (int i = 0; i < diaDeClases.size(); i++) {
                        // The query only returns classes whose entry time is later than now, but
                        // the lead-time check below can still drop some of them.
                        long idDiaClase = diaDeClases.get(i).getId_dia_clase();
                        long idAsignatura = appDataBase.diaDeClaseDao().obtenerIdAsignatura(idDiaClase);
                        // Verificar que no haya falta marcada
                        boolean sin_falta = appDataBase.faltaDao().existeFalta(idAsignatura, fechaHoyFormatoSQL()) == 0;
                        if (sin_falta) {
                            // Obtener la hora de entrada
                            String[] entrada = diaDeClases.get(i).getHora_entrada().split(":");
                            // Pasarlo a número (hora, minuto)
                            int hora = Integer.parseInt(entrada[0]);
                            int minuto = Integer.parseInt(entrada[1]);

                            // Convertir el minuto y la hora en una fecha
                            Calendar calendarAlarm = Calendar.getInstance();
                            // Seconds and milliseconds stay at the current values, so the trigger
                            // time can be up to a minute later than the whole minute.
                            calendarAlarm.set(Calendar.HOUR_OF_DAY, hora);
                            calendarAlarm.set(Calendar.MINUTE, minuto);
                            // Menos el tiempo preferido para la notificación como recordatorio
                            calendarAlarm.add(Calendar.MINUTE, -(MisAjustes.notificacionProximaClase(context)));

                            // Verificar si hoy resulta una clase antes de la hora actual, si lo hiciera no se creará recordatorio
                            if (calendarAlarm.after(calendar)) {
                                // Crear recordatorio en la base de datos
                                Recordatorio recordatorio = new Recordatorio();
                                // Si está configurado para que se inicie como alarma de horarios, entonces se cambia el tipo
                                if (MisAjustes.notificacionHorarioTipoAlarma(context)) {
                                    recordatorio.setTipo(4);
                                }
                                else {
                                    recordatorio.setTipo(3);
                                }
                                // The day-of-class id is narrowed to int to fit the entity field.
                                recordatorio.setDia_de_clase_id((int) idDiaClase);
                                long idRecordatorio = appDataBase.recordatorioDao().insertarRecordatorio(recordatorio);
                                // The new row id becomes the alarm/notification id, so each
                                // reminder is unique and can later be cancelled and deleted by it.
                                NotificationScheduler.setAvisoDeClase(context, (int) idRecordatorio, idDiaClase, calendarAlarm);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Schedules one subject's class reminder for today, using the same lead-time and type rules as
     * activarAvisosDeClasesDelDia, but without cancelling earlier reminders first.
     */
    static void activarProximaXClase(Context context, AppDataBase appDataBase, long idAsignatura) {
        // Verificar si están activados los avisos de próxima clase
        if (MisAjustes.notificacionProximaClase(context) != 100) {
            // Verificar si hoy es un día festivo, de lo contrario establecer la alarma
            if (!(Calcular.diaFestivo(context, appDataBase, fechaHoyFormatoSQL()))) {
                // Verificar que no haya falta marcada
                boolean sin_falta = appDataBase.faltaDao().existeFalta(idAsignatura, fechaHoyFormatoSQL()) == 0;
                if (sin_falta) {
                    // Obtener el idDia actual
                    int idDia = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                    // Obtener el idDiaDeClase
                    long idDiaClase = appDataBase.diaDeClaseDao().idClaseHoyDeAsignatura(idAsignatura, idDia);
                    // Obtener la hora de entrada
                    String[] entrada = appDataBase.diaDeClaseDao().obtenerHoraDeEntrada(idDiaClase).split(":");
                    // Pasarlo a número (hora, minuto)
                    int hora = Integer.parseInt(entrada[0]);
                    int minuto = Integer.parseInt(entrada[1]);

                    // Convertir el minuto y la hora en una fecha
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, hora);
                    calendar.set(Calendar.MINUTE, minuto);
                    // Menos el tiempo preferido para la notificación como recordatorio
                    calendar.add(Calendar.MINUTE, -(MisAjustes.notificacionProximaClase(context)));

                    // Verificar si hoy resulta una clase antes de la hora actual, si lo hiciera no se creará recordatorio
                    if (calendar.after(Calendar.getInstance())) {
                        // Crear recordatorio en la base de datos
                        Recordatorio recordatorio = new Recordatorio();
                        // Si está configurado para que se inicie como alarma de horarios, entonces se cambia el tipo
                        if (MisAjustes.notificacionHorarioTipoAlarma(context)) {
                            recordatorio.setTipo(4);
                        }
                        else {
                            recordatorio.setTipo(3);
                        }
                        recordatorio.setDia_de_clase_id((int) idDiaClase);
                        long idRecordatorio = appDataBase.recordatorioDao().insertarRecordatorio(recordatorio);
                        NotificationScheduler.setAvisoDeClase(context, (int) idRecordatorio, idDiaClase, calendar);
                    }
                }
            }
        }
    }

    // ACTIVACIÓN DE RECORDATORIOS EN AGENDA (NOTIFICACIÓN)
    static void cancelarRecordatoriosAgendaDelDia(Context context, AppDataBase appDataBase) {
        // Obtener el id del semestre
        long idSemestre = MisAjustes.getSemestreActual(context);
        // Obtener los ids de los recordatorios de hoy de las actividades en agenda
        List<Integer> list = appDataBase.recordatorioDao().listaIdsRecordatoriosHoy(idSemestre, fechaHoyFormatoSQL());
        // Cancelar los recordatorios de agenda
        for (int i = 0; i < list.size(); i++) {
            // Cancels only the scheduled alarms; the Recordatorio rows stay in the database.
            int idRecordatorio = list.get(i);
            // Cancelar recordatorio agenda
            NotificationScheduler.cancelRecordatorioAgenda(context, idRecordatorio);
        }
    }

    /**
     * Schedules today's agenda reminders that are later than the current minute. Failures of the
     * query or lookups that throw IllegalStateException are reported to the user instead of
     * crashing the receiver.
     */
    static void activarRecordatoriosAgendaDelDia(Context context, AppDataBase appDataBase) {
        // Obtener el id del semestre
        long idSemestre = MisAjustes.getSemestreActual(context);
        // Formato de hora actual solamente con los minutos
        String horaActual = new SimpleDateFormat("HH:mm").format(new Date());

        try {
            // Obtener los ids de los recordatorios de hoy de las actividades en agenda mayores que la actual
            List<Integer> list = appDataBase.recordatorioDao().listaIdsRecordatoiosDelDia(idSemestre, fechaHoyFormatoSQL(), horaActual);
            // Activar alarma para los recordatorios
            for (int i = 0; i < list.size(); i++) {
                int idRecordatorio = list.get(i);

                // Obtener la hora de la actividad
                String[] hora = appDataBase.recordatorioDao().obtenerHoraRecordatorio(idRecordatorio).split(":");
                // Pasarlo a número (hora, minuto)
                int horaRecordatorio = Integer.parseInt(hora[0]);
                int minuto = Integer.parseInt(hora[1]);

                // Convertir el minuto y la hora en una fecha
                Calendar calendar = Calendar.getInstance();
                // Seconds and milliseconds are zeroed so the reminder fires at the exact minute,
                // unlike the class reminders.
                calendar.set(Calendar.HOUR_OF_DAY, horaRecordatorio);
                calendar.set(Calendar.MINUTE, minuto);
                calendar.set(Calendar.SECOND,0);
                calendar.set(Calendar.MILLISECOND,0);

                // Verificar si hoy resulta una actividad antes de la hora actual, si lo hiciera no se creará recordatorio
                if (calendar.after(Calendar.getInstance())) {
                    NotificationScheduler.setRecordatorioAgenda(context, idRecordatorio, calendar);
                }
            }
        }
        catch (IllegalStateException e) {
            String asuntoError = context.getString(R.string.title_schedule);
            AlertaNormal.alertaErrorRecordatorio(asuntoError, e, context);
        }
    }

    // ENCENDER SONIDO Y VIBRACIÓN
    private void activarSonidoVibracion(Context context) {
        // Skips starting if any alarm is already playing, so the static ringtone reference is not
        // overwritten while it still sounds.
        if (alarmaNoActivada()) {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            // The application context is used so the ringtone does not hold on to the short-lived
            // receiver context.
            ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), alarmSound);
            ringtone.play();

            // Accedo al servicio para generar vibración
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Repeat index 0 makes the waveform loop until detenerAlarma cancels it.
                vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, 0));
            }
            else {
                //noinspection deprecation
                vibrator.vibrate(timings, 0);
            }
        }
    }

    // MÉTODOS PARA EL USO DE LOS BOTONES DE NOTIFICACIÓN
    private static void detenerAlarma(Context context, int idNotificacion) {
        // Borrar la notificación
        NotificationManagerCompat.from(context).cancel(null, idNotificacion);
        // Encontrar y eliminar la alarma
        // Si se activó desde un receptor
        if (ringtone != null) {
            // Relies on vibrator having been set together with ringtone in activarSonidoVibracion.
            ringtone.stop();
            vibrator.cancel();
        }
        // Si se activó desde una alarma
        Ringtone ringtone2 = Alarma.ringtone;
        Vibrator vibrator2 = Alarma.vibrator;
        if (ringtone2 != null) {
            ringtone2.stop();
            vibrator2.cancel();
        }
    }

    // MÉTODO PARA VERIFICAR QUE NO HAY NINGUNA ALARMA SONANDO
    public static boolean alarmaNoActivada() {
        // When the receiver's ringtone exists, only it is checked; a ringtone playing in Alarma is
        // then not considered.
        if (ringtone != null) {
            return !(ringtone.isPlaying());
        }
        else {
            Ringtone ringtone2 = Alarma.ringtone;
            return ringtone2 == null || !(ringtone2.isPlaying());
        }
    }

    // MÉTODOS LLAMADOS DESDE AL INICIAR LAS NOTIFICACIONES
    // Notificación de actividad de Agenda
    static String tituloNotificacionAgenda(Context context, InfoNotificacion infoNotificacion) {
        // Categories 1 to 4 map to task, project, event and exam; any other value is labelled as a
        // reminder.
        int categoria = infoNotificacion.getCategoria();
        String notiTexto_info1;
        if (categoria == 1) {
            notiTexto_info1 = context.getString(R.string.sc_tarea);
        }
        else if (categoria == 2) {
            notiTexto_info1 = context.getString(R.string.sc_proyecto);
        }
        else if (categoria == 3) {
            notiTexto_info1 = context.getString(R.string.sc_evento);
        }
        else if (categoria == 4) {
            notiTexto_info1 = context.getString(R.string.sc_examen);
        }
        else {
            notiTexto_info1 = context.getString(R.string.sc_recordatorio);
        }
        notiTexto_info1 += ": " + infoNotificacion.getNombre();
        return notiTexto_info1;
    }

    /**
     * Builds "date [time] (subject|Varias), description", adding a separator only when text
     * already comes before it. Example: "lunes 5 10:00 (Física), leer cap. 2".
     */
    static String detallesNotificacionAgenda(Context context, AppDataBase appDataBase,
                                                              InfoNotificacion infoNotificacion, long idEvento) {
        String notiTexto_info2 = "";
        // Agregar fecha letra y hora
        String fecha = infoNotificacion.getFecha();
        if (fecha != null) {
            notiTexto_info2 = Calcular.obtenerFechaLetra(context, fecha);

            String hora = infoNotificacion.getHora();
            if (hora != null) {
                notiTexto_info2 += ' ' + hora;
            }
        }
        // Agregar la asignatura
        int cantAsignaturas = appDataBase.asignaturaEventoDao().numeroDeAsignaturasVinculadas(idEvento);
        if (cantAsignaturas == 1) {
            long idAsignatura = appDataBase.asignaturaEventoDao().idUnicaAsignaturaVinculada(idEvento);
            String nombreAsignatura = appDataBase.asignaturaDao().obtenerNombre(idAsignatura);
            // The check on the empty string keeps the text from starting with a space or comma
            // when the earlier parts are missing.
            if (!(notiTexto_info2.equals(""))) {
                notiTexto_info2 += ' ';
            }
            notiTexto_info2 += "(" + nombreAsignatura + ")";
        } else if (cantAsignaturas > 1) {
            if (!(notiTexto_info2.equals(""))) {
                notiTexto_info2 += ' ';
            }
            notiTexto_info2 += "(Varias)";
        }
        // Agregar la descripción
        String descripcion = infoNotificacion.getDescripcion();
        if (descripcion != null) {
            if (!(notiTexto_info2.equals(""))) {
                notiTexto_info2 += ", ";
            }
            notiTexto_info2 += descripcion;
        }
        return notiTexto_info2;
    }

    // Acción + 5 minutos
    static void cincoMinMas(Context context, AppDataBase appDataBase, int idNotificacion) {
        // Detener alarma
        detenerAlarma(context, idNotificacion);
        // Borrar la notificación
        NotificationManagerCompat.from(context).cancel(null, idNotificacion);
        // Eliminar recordatorio de la base si no es recurrente
        if (idNotificacion > 7) {
            appDataBase.recordatorioDao().eliminarRecordatorio(idNotificacion);
        }
        // Crear el nuevo recordatorio en la base
        Recordatorio recordatorio = new Recordatorio();
        // Type 2 marks a snoozed reminder; its new row id is used as the id of the postponed
        // alarm.
        recordatorio.setTipo(2);
        long newIdNotificacion = appDataBase.recordatorioDao().insertarRecordatorio(recordatorio);

        NotificationScheduler.posponer5MinutosDespues(context, (int) newIdNotificacion);
    }

    // Verificación de pantalla prendida
    @SuppressWarnings("deprecation")
    private boolean pantallaEncendida(Context context) {
        // Counts the screen as on if any display is not STATE_OFF, which includes doze and ambient
        // states.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            boolean screenOn = false;
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF) {
                    screenOn = true;
                }
            }
            return screenOn;
        } else {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            //noinspection deprecation
            return pm.isScreenOn();
        }
    }

    // FORMATO FECHADE HOY
    static String fechaHoyFormatoSQL() {
        // Uses the default locale and timezone; the same format is used to store and query dates,
        // so both must stay in yyyy-MM-dd.
        return (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
    }
}
