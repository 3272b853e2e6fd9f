/*
 * Schedules and cancels AlarmManager alarms that send broadcasts to AlarmReceiver, and posts the
 * notifications shown when those alarms fire. Each alarm is a PendingIntent made from an explicit
 * Intent to AlarmReceiver plus a request code. A cancel method reaches an alarm only when it
 * rebuilds the same action and request code, because extras play no part in that match. One-shot
 * alarms use setAlarmClock on Marshmallow and later, setExact on KitKat and set on older versions,
 * while the daily trigger repeats. Each show method builds buttons that broadcast back to
 * AlarmReceiver, registers its channel on Oreo and later, then posts under idNotificacion.
 */
package com.selletia.cumefa;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selletia.cumefa.config.Constant;

import java.util.Calendar;
import java.util.Random;

public class NotificationScheduler {
    /**
     * These channel ids go to both the builders and the NotificationChannel objects. On Oreo and
     * later a notification appears on the channel with the matching id, so in each show method the
     * builder and the channel must name the same constant.
     */
    public static final String NOTIFICATION_CHANNEL_ID_AGENDA = "10000";
    public static final String NOTIFICATION_CHANNEL_ID_AGENDA_ALARMA = "10001";
    public static final String NOTIFICATION_CHANNEL_ID_DESPERTADOR = "10002";
    public static final String NOTIFICATION_CHANNEL_ID_PROX_CLASE = "10003";
    public static final String NOTIFICATION_CHANNEL_ID_PROX_CLASE_ALARMA = "10004";

    /**
     * Rebuilds the PendingIntent of setActivadorDiario with the same "UNICO" action and request
     * code 0, so it matches the repeating alarm and removes it. FLAG_CANCEL_CURRENT also cancels
     * the old PendingIntent object before a new one is passed to cancel.
     */
    public static void cancelarActivadorDiario (Context context){
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("UNICO");
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
        );
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //Los cancelo.
        am.cancel(pi);
    }

    /**
     * Cancels the alarm that setDespertador or posponer5MinutosDespues set for this day id. The
     * match rests on request code idDespertador and an action-less intent to AlarmReceiver; the
     * "despertadorDia" extra takes no part in it.
     */
    public static void cancelDespetador (Context context, int idDespertador){
        Intent intent =
                new Intent(context, AlarmReceiver.class);
        intent.putExtra("despertadorDia", idDespertador);
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                idDespertador,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
        );
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //Lo cancelo.
        am.cancel(pi);
    }

    /**
     * Cancels the class reminder that setAvisoDeClase made, matched by request code idAsignatura.
     * Extras are not part of the match, so idDiaDeClase does not narrow it: any action-less
     * AlarmReceiver alarm with this request code is removed.
     */
    public static void cancelAvisoDeClase (Context context, int idAsignatura, long idDiaDeClase){
        Intent intent =
                new Intent(context, AlarmReceiver.class);
        intent.putExtra("idRecordatorioProx", idAsignatura);
        intent.putExtra("idDiaDeClase", idDiaDeClase);
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                idAsignatura,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //Lo cancelo.
        am.cancel(pi);
    }

    /**
     * Cancels the reminder that setRecordatorioAgenda made, matched only by request code id and
     * the action-less intent to AlarmReceiver.
     */
    public static void cancelRecordatorioAgenda (Context context, int id){
        Intent intent =
                new Intent(context, AlarmReceiver.class);
        intent.putExtra("idRecordatorioAgenda", id);
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //Lo cancelo.
        am.cancel(pi);
    }

    /**
     * Arms one repeating alarm that broadcasts "UNICO" to AlarmReceiver every day at
     * Constant.HORA_ACTIVACION_DIARIA o'clock on the hour. The first trigger is today if that hour
     * is still ahead, otherwise tomorrow.
     */
    static void setActivadorDiario(Context context) {
        Intent intent =
                new Intent(context, AlarmReceiver.class);
        intent.setAction("UNICO");
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT //Si ya existe antes la cancelo con la que tuve. (A la mierda la de antes)
        );
        // Starting from the current time keeps today's date, so only the time fields need to be
        // overwritten below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        //Si es antes de Hora de activación, siempre será para hoy.
        calendar.set(Calendar.HOUR_OF_DAY, Constant.HORA_ACTIVACION_DIARIA);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A trigger equal to now counts as passed, so a call made at that exact instant starts
        // tomorrow. Adding to DAY_OF_MONTH rolls the month and year over, so the last day of a
        // month moves to the first of the next.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()){
            //La hora ya pasó. La alarma será para mañana.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With RTC_WAKEUP the alarm follows wall-clock time and wakes the device. INTERVAL_DAY
        // spaces each later trigger one day after the first one.
        am.cancel(pi); //Me aseguro de cancelar si hay alguna antes.
        //La misma intención se repetirá todos los días a la misma hora.
        am.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pi
        );
    }

    /**
     * Sets a one-shot alarm for today at horas:minutos that broadcasts despertadorDia to
     * AlarmReceiver. The day id is also the request code, so each day id has its own slot, and
     * cancelDespetador and posponer5MinutosDespues reach that slot. Only a time still ahead today
     * is scheduled, with no rollover to tomorrow. Example: horas 7 and minutos 30 called at 6:00
     * sets 7:30 today; the same call at 8:00 returns with nothing set.
     */
    static void setDespertador(Context context, int despertadorDia, int horas, int minutos) {
        habilitarReceiver(context, AlarmReceiver.class);
        //PendingIntent.FLAG_CANCEL_CURRENT me asegura que cualquier alarma como esta que exista
        //previamente será eliminada y después me aseguraré de cancelarla. (A la mierda la que ya
        //existe xD)
        Intent intent =
                new Intent(context, AlarmReceiver.class);
        intent.putExtra("despertadorDia", despertadorDia);
        // This getBroadcast call runs before the time check. So an existing PendingIntent for this
        // day id is already cancelled, even when the method returns early below.
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                despertadorDia,//Request code. Se usará para identificar a cualquier PI.
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT //Si ya existe antes la cancelo con la que tuve. (A la mierda la de antes)
        );
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        //Si es antes, siempre será para hoy.
        calendar.set(Calendar.HOUR_OF_DAY, horas);
        calendar.set(Calendar.MINUTE, minutos);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A fresh Calendar.getInstance() is compared against the target. A target equal to or
        // before now makes the method return, so past times are dropped, not moved forward.
        if (!Calendar.getInstance().before(calendar)){
            //La hora ya pasó. No hago nada.
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi); //Me aseguro de cancelar si hay alguna antes.
        // setAlarmClock fires at the exact time even in Doze and shows up as the user's next
        // alarm. On KitKat, set became inexact, so setExact is used to keep the exact time. Before
        // KitKat, plain set was already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pi);
            am.setAlarmClock(alarmClockInfo, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //Hora a la que se accionará la alarma.
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        }
    }

    /**
     * Moves the alarm for this day id to five minutes from now and keeps the current seconds and
     * milliseconds. Example: a call at 7:30:12 fires at 7:35:12. It uses the same request code and
     * action-less intent as setDespertador, so it replaces that alarm instead of adding a second
     * one.
     */
    public static void posponer5MinutosDespues(Context context, int despertadorDia) {
        //PendingIntent.FLAG_UPDATE_CURRENT actualiza cualquier alarma como esta que exista
        //previamente y después me aseguraré de cancelarla.
        Calendar calendar = Calendar.getInstance();
        //5 min más.
        calendar.add(Calendar.MINUTE, 5);
        Intent intent =
                new Intent(context, AlarmReceiver.class);
        intent.putExtra("despertadorDia", despertadorDia);
        // Unlike the FLAG_CANCEL_CURRENT in setDespertador, this flag keeps the existing
        // PendingIntent object. Both still point at the same alarm slot, because extras do not
        // count when PendingIntents are matched.
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                despertadorDia,//Request code. Se usará para identificar a cualquier PI.
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT //Si ya existe, actualizo sus extras.
        );
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi); //Me aseguro de cancelar si hay alguna antes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pi);
            am.setAlarmClock(alarmClockInfo, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //Hora a la que se accionará la alarma.
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        }
    }

    /**
     * Sets a one-shot alarm at the time in calendar that broadcasts the subject id and class-day
     * id under request code idAsignatura. The caller's Calendar is changed in place: its seconds
     * and milliseconds are zeroed. The time is not checked against now. One alarm exists per
     * subject, so a second call with another idDiaDeClase replaces the first.
     */
    public static void setAvisoDeClase(Context context, int idAsignatura, long idDiaDeClase, Calendar calendar) {
        habilitarReceiver(context, AlarmReceiver.class);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //PendingIntent.FLAG_UPDATE_CURRENT actualiza cualquier alarma como esta que exista
        //previamente y después me aseguraré de cancelarla.
        Intent intent =
                new Intent(context, AlarmReceiver.class);
        intent.putExtra("idRecordatorioProx", idAsignatura);
        intent.putExtra("idDiaDeClase", idDiaDeClase);
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                idAsignatura,//Request code. Se usará para identificar a cualquier PI.
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT //Si ya existe, actualizo sus extras.
        );
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Dropping any alarm held by this request code first means a repeated call moves the
        // trigger to the new time instead of keeping the old one.
        am.cancel(pi); //Me aseguro de cancelar si hay alguna antes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pi);
            am.setAlarmClock(alarmClockInfo, pi);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //Hora a la que se accionará la alarma.
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }
        }
    }

    /**
     * Sets a one-shot reminder at the time in calendar under request code idRecordatorioAgenda.
     * Unlike setAvisoDeClase, it leaves the seconds and milliseconds of calendar untouched, so
     * they carry into the trigger time.
     */
    public static void setRecordatorioAgenda(Context context, int idRecordatorioAgenda, Calendar calendar) {
        habilitarReceiver(context, AlarmReceiver.class);
        //PendingIntent.FLAG_UPDATE_CURRENT actualiza cualquier alarma como esta que exista
        //previamente y después me aseguraré de cancelarla.
        Intent intent =
                new Intent(context, AlarmReceiver.class);
        intent.putExtra("idRecordatorioAgenda", idRecordatorioAgenda);
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                idRecordatorioAgenda,//Request code. Se usará para identificar a cualquier PI.
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT //Si ya existe, actualizo sus extras.
        );
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi); //Me aseguro de cancelar si hay alguna antes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pi);
            am.setAlarmClock(alarmClockInfo, pi);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //Hora a la que se accionará la alarma.
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }
        }
    }

    //**********************************************************************************************
    //NOTIFICACIONES
    public static void showNotificationAgenda(Context context, String title, String message, int idNotificacion, long idEvento) {
        // Posts an agenda notification with "completed" and "delivered" buttons, each a broadcast
        // to AlarmReceiver that carries idNotificacion and idEvento. Both share request code
        // idNotificacion, and their different actions "COM" and "ENT" keep them apart.
        // FLAG_IMMUTABLE stops whoever sends them from filling in or changing these extras.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        //Acción de completado
        PendingIntent pendingIntentC = PendingIntent.getBroadcast(context, idNotificacion,
                new Intent(context, AlarmReceiver.class)
                        .setAction("COM")
                        .putExtra("idNotificacionC", idNotificacion)
                        .putExtra("idEventoC", idEvento)
                , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action actionC = new NotificationCompat.Action(0, context.getString(R.string.completado), pendingIntentC);
        //Acción de entregado
        PendingIntent pendingIntentE = PendingIntent.getBroadcast(context, idNotificacion,
                new Intent(context, AlarmReceiver.class)
                        .setAction("ENT")
                        .putExtra("idNotificacionE", idNotificacion)
                        .putExtra("idEventoE", idEvento)
                , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action actionE = new NotificationCompat.Action(0, context.getString(R.string.entregado), pendingIntentE);

        //Creo el PendingIntent que ser mostrado al abrir la actividad
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP reuses a MainActivity already in the task and closes the activities above it
        // instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("idEventoNoti", idEvento);
        intent.putExtra("idNotificacion", idNotificacion);
        intent.putExtra("goFragment", "ScheduleFragment");

        // Only this intent goes on the stack, with no parent activities, unlike
        // showNotificationProximaClase. Request code idNotificacion keeps each notification's
        // content intent separate.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent p = stackBuilder.getPendingIntent(idNotificacion,
                randomNumber());

        // The builder's sound and vibration apply below Oreo. On Oreo and later, the channel
        // settings made below control them. setAutoCancel removes the notification once it is
        // tapped.
        Notification noti = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_AGENDA)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setVibrate(new long[]{1000, 1000, 1000})
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setChannelId(NOTIFICATION_CHANNEL_ID_AGENDA)
                .setContentIntent(p)
                .addAction(actionC)
                .addAction(actionE)
                .build();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Oreo and later the channel must exist before notify, or the notification is not
        // shown. Repeating the call with an existing id keeps the channel and may update only its
        // name. A change to the vibration or importance here therefore does not reach a channel
        // that already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_AGENDA,
                    context.getString(R.string.title_schedule),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setVibrationPattern(new long[]{1000, 1000, 1000});
            notificationChannel.enableVibration(true);
            nm.createNotificationChannel(notificationChannel);
        }
        // Posting with an id that is already on screen replaces that notification instead of
        // adding another.
        nm.notify(idNotificacion, noti);
    }

    public static void showNotificationProximaClase(Context context, String message, int idNotificacion, long idAsignatura) {
        // Posts the next-class notification. Its one button broadcasts "FALTA" with the
        // notification and subject ids, and a tap opens MiHorario.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        //Acción de falta
        PendingIntent pendingIntentC = PendingIntent.getBroadcast(context, idNotificacion,
                new Intent(context, AlarmReceiver.class)
                        .setAction("FALTA")
                        .putExtra("idNotificacionF", idNotificacion)
                        .putExtra("idAsignaturaF", idAsignatura)
                , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action actionC = new NotificationCompat.Action(0, context.getString(R.string.add_falta), pendingIntentC);

        //Creo el PendingIntent que ser mostrado al abrir la actividad
        Intent intent = new Intent(context, MiHorario.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Also pushes any parent activity declared for MiHorario, so Back from it goes to that
        // parent.
        stackBuilder.addNextIntentWithParentStack(intent);
        PendingIntent p = stackBuilder.getPendingIntent(idNotificacion,
                randomNumber());

        Notification noti = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_PROX_CLASE)
                .setContentTitle(context.getString(R.string.proxima_clase))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setVibrate(new long[]{1000, 1000, 1000})
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setChannelId(NOTIFICATION_CHANNEL_ID_PROX_CLASE)
                .setContentIntent(p)
                .addAction(actionC)
                .build();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_PROX_CLASE,
                    context.getString(R.string.proxima_clase),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setVibrationPattern(new long[]{1000, 1000, 1000});
            notificationChannel.enableVibration(true);
            nm.createNotificationChannel(notificationChannel);
        }
        nm.notify(idNotificacion, noti);
    }

    /**
     * Posts an agenda alarm that stays on screen and makes no sound. piAMostrar opens Alarma
     * directly as a full-screen intent when the system allows it, and the buttons broadcast "VER"
     * or "STOP" with the notification id. Both broadcasts share request code idNotificacion and
     * stay separate through their actions.
     */
    public static void showAlarmNotificationAgenda(Context context, String title, String message, int idNotificacion) {
        //Acción de abrir
        PendingIntent pendingIntentC = PendingIntent.getBroadcast(context, idNotificacion,
                new Intent(context, AlarmReceiver.class).setAction("VER").putExtra("idNotificacionV", idNotificacion),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action actionC = new NotificationCompat.Action(0, context.getString(R.string.abrir), pendingIntentC);
        //Acción de STOP
        PendingIntent pendingIntentS = PendingIntent.getBroadcast(context, idNotificacion,
                new Intent(context, AlarmReceiver.class).setAction("STOP").putExtra("idNotificacionS", idNotificacion),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action actionS = new NotificationCompat.Action(0, context.getString(R.string.stop), pendingIntentS);
        //Creo el PendingIntent que será mostrado por la otra actividad
        Intent intentAMostrar = new Intent(context, Alarma.class);
        intentAMostrar.putExtra("idNotificacion", idNotificacion);
        // NEW_TASK lets the PendingIntent start Alarma from outside any activity. CLEAR_TASK
        // empties that task first, so Alarma is its only activity.
        intentAMostrar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent piAMostrar = PendingIntent.getActivity(context, idNotificacion,
                intentAMostrar, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // setOngoing(true) with setAutoCancel(false) keeps the notification on screen, and the
        // user cannot swipe it away until it is cancelled by idNotificacion. PRIORITY_MAX sets
        // heads-up display below Oreo; on Oreo and later the channel importance does.
        Notification noti = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_AGENDA_ALARMA)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(false)
                .setSound(null)//Si lo dejo sonaría simultaneamente con al otra actividad.
                .setOngoing(true)
                .setVibrate(new long[]{1000, 1000, 1000})
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setChannelId(NOTIFICATION_CHANNEL_ID_AGENDA_ALARMA)
                .setFullScreenIntent(piAMostrar, true)
                .addAction(actionC)
                .addAction(actionS)
                .build();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel name joins two localized strings. setSound(null, null) matches the
            // builder's null sound, since on Oreo and later the channel's sound takes priority.
            String channelName = context.getString(R.string.title_schedule) + context.getString(R.string._alarma);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_AGENDA_ALARMA,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(new long[]{1000, 1000, 1000});
            notificationChannel.enableVibration(true);
            nm.createNotificationChannel(notificationChannel);
        }
        nm.notify(idNotificacion, noti);
    }

    /**
     * Posts the despertador alarm with the same sticky, silent, full-screen layout as the agenda
     * alarm. Here the first button broadcasts "CINCO" with idNotificacionC, and the other
     * broadcasts "STOP".
     */
    public static void showAlarmNotificationDespertador(Context context, String title, String message, int idNotificacion) {
        //Acción de cinco minutos más
        PendingIntent pendingIntentC = PendingIntent.getBroadcast(context, idNotificacion,
                new Intent(context, AlarmReceiver.class).setAction("CINCO").putExtra("idNotificacionC", idNotificacion),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action actionC = new NotificationCompat.Action(0, context.getString(R.string.cinco_minutos_mas), pendingIntentC);
        //Acción de STOP
        PendingIntent pendingIntentS = PendingIntent.getBroadcast(context, idNotificacion,
                new Intent(context, AlarmReceiver.class).setAction("STOP").putExtra("idNotificacionS", idNotificacion),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action actionS = new NotificationCompat.Action(0, context.getString(R.string.stop), pendingIntentS);

        //Creo el PendingIntent que será mostrado por la otra actividad
        Intent intentAMostrar = new Intent(context, Alarma.class);
        intentAMostrar.putExtra("idNotificacion", idNotificacion);
        intentAMostrar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent piAMostrar = PendingIntent.getActivity(context, idNotificacion,
                intentAMostrar, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification noti = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_DESPERTADOR)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(false)
                .setSound(null)//Si lo dejo sonaría simultaneamente con al otra actividad.
                .setOngoing(true)
                .setVibrate(new long[]{1000, 1000, 1000})
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setChannelId(NOTIFICATION_CHANNEL_ID_DESPERTADOR)
                .setFullScreenIntent(piAMostrar, true)
                .addAction(actionC)
                .addAction(actionS)
                .build();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_DESPERTADOR,
                    context.getString(R.string.despertadores),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(new long[]{1000, 1000, 1000});
            notificationChannel.enableVibration(true);
            nm.createNotificationChannel(notificationChannel);
        }
        nm.notify(idNotificacion, noti);
    }

    /**
     * Posts the next-class alarm. The buttons broadcast "FALTA" with the notification and subject
     * ids, or "STOP". Alarma also receives idDiaClase along with the notification id.
     */
    public static void showAlarmNotificationProximaClase(Context context, String message, int idNotificacion, long idAsignatura, long idDiaClase) {
        //Acción de Falta
        PendingIntent pendingIntentF = PendingIntent.getBroadcast(context, idNotificacion,
                new Intent(context, AlarmReceiver.class).setAction("FALTA").putExtra("idNotificacionF", idNotificacion).putExtra("idAsignaturaF", idAsignatura),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action actionF = new NotificationCompat.Action(0, context.getString(R.string.add_falta), pendingIntentF);
        //Acción de STOP
        PendingIntent pendingIntentS = PendingIntent.getBroadcast(context, idNotificacion,
                new Intent(context, AlarmReceiver.class).setAction("STOP").putExtra("idNotificacionS", idNotificacion),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action actionS = new NotificationCompat.Action(0, context.getString(R.string.stop), pendingIntentS);

        //Creo el PendingIntent que será mostrado por la otra actividad
        Intent intentAMostrar = new Intent(context, Alarma.class);
        intentAMostrar.putExtra("idNotificacion", idNotificacion);
        intentAMostrar.putExtra("idDiaClase", idDiaClase);
        intentAMostrar.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent piAMostrar = PendingIntent.getActivity(context, idNotificacion,
                intentAMostrar, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification noti = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_PROX_CLASE_ALARMA)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentTitle(context.getString(R.string.proxima_clase))
                .setContentText(message)
                .setAutoCancel(false)
                .setSound(null)//Si lo dejo sonaría simultaneamente con al otra actividad.
                .setOngoing(true)
                .setVibrate(new long[]{1000, 1000, 1000})
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setChannelId(NOTIFICATION_CHANNEL_ID_PROX_CLASE_ALARMA)
                .setFullScreenIntent(piAMostrar, true)
                .addAction(actionF)
                .addAction(actionS)
                .build();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.proxima_clase) + context.getString(R.string._alarma);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_PROX_CLASE_ALARMA,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(new long[]{1000, 1000, 1000});
            notificationChannel.enableVibration(true);
            nm.createNotificationChannel(notificationChannel);
        }
        nm.notify(idNotificacion, noti);
    }

    /**
     * Returns a number from 1000 to 9998: nextInt(8999) gives 0 to 8998, and then 1000 is added.
     * Each call seeds a new Random.
     */
    private static int randomNumber(){
        final Random random = new Random();
        return random.nextInt(9999 - 1000) + 1000;
    }

    static void habilitarReceiver(Context context, Class<?> clase){
    }
}
