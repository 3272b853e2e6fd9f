/*
 * Schedules, cancels and shows the app's reminders and alarms. Each alarm is a broadcast
 * PendingIntent aimed at NAAlarmReceiver, and it is identified by the request code together with
 * the intent action, because extras are ignored when PendingIntents are compared. Each cancel
 * method therefore rebuilds the same intent as its matching set method. The show methods build a
 * notification whose buttons are further broadcasts to the same receiver, told apart by action. On
 * Android O and later they create the notification channel before each notify call.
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

public class NANotificationScheduler {

    /**
     * Channel IDs for the five notification kinds. Each show method posts on one of them and
     * creates it under the same ID. The plain channels use the default sound. The alarm channels
     * are silent, vibrate, and use a full-screen intent.
     */
    public static final String NOTIFICATION_CHANNEL_ID_AGENDA = "10000";
    public static final String NOTIFICATION_CHANNEL_ID_AGENDA_ALARMA = "10001";
    public static final String NOTIFICATION_CHANNEL_ID_DESPERTADOR = "10002";
    public static final String NOTIFICATION_CHANNEL_ID_PROX_CLASE = "10003";
    public static final String NOTIFICATION_CHANNEL_ID_PROX_CLASE_ALARMA = "10004";


    /**
     * Cancels the alarm set by setRecordatorioAgenda for the same idRecordatorio. The extra is
     * added only to mirror that intent. Matching depends on the component, the request code and
     * the absence of an action.
     */
    public static void cancelRecordatorioAgenda(Context context, int idRecordatorio){
        Intent intent = new Intent(context, NAAlarmReceiver.class);
        intent.putExtra("idRecordatorioAgenda", idRecordatorio);
        // Extras are not compared when PendingIntents are matched, so this one also matches any
        // other alarm built here with no action and the same number, such as a class notice or a
        // wake-up alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, idRecordatorio, intent,PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Cancels the alarm from setAvisoDeClase. Only idRecordatorio, used as the request code,
     * decides which alarm is found, and idDiaDeClase does not narrow the match.
     */
    public static void cancelAvisoDeClase(Context context, int idRecordatorio, long idDiaDeClase){
        Intent intent = new Intent(context, NAAlarmReceiver.class);
        intent.putExtra("idRecordatorioProx", idRecordatorio);
        intent.putExtra("idDiaDeClase", idDiaDeClase);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, idRecordatorio, intent,PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Cancels a wake-up alarm from setDespertador or posponer5MinutosDespues. The intentId passed
     * in is the weekDay number those methods used as the request code.
     */
    public static void cancelDespetador(Context context, int intentId){
        Intent intent = new Intent(context, NAAlarmReceiver.class);
        intent.putExtra("despertadorDia", intentId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intentId, intent,PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Cancels the repeating daily trigger. It must use action UNICO and request code 0, the same
     * as setActivadorDiario, or the alarm would not be matched.
     */
    public static void cancelarActivadorDiario(Context context){
        Intent intent = new Intent(context, NAAlarmReceiver.class);
        intent.setAction("UNICO");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Schedules the next-class notice to fire at cDate. Calling it again with the same
     * idRecordatorio replaces the earlier alarm.
     */
    public static void setAvisoDeClase(Context context, int idRecordatorio, long idDiaDeClase, Calendar cDate){
        habilitarReceiver(context, NAAlarmReceiver.class);

        // Rounds the time down to the whole minute so the notice fires on the minute. This changes
        // the caller's Calendar object, not a copy.
        cDate.set(Calendar.SECOND, 0);
        cDate.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(context, NAAlarmReceiver.class);
        intent.putExtra("idRecordatorioProx", idRecordatorio);
        intent.putExtra("idDiaDeClase", idDiaDeClase);


        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, idRecordatorio, intent,PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Clears any pending alarm for this PendingIntent first, so one idRecordatorio never has
        // two times scheduled.
        alarmManager.cancel(pendingIntent);
        // RTC_WAKEUP wakes the device at the wall-clock time. set() is inexact on newer Android
        // versions, so delivery can come somewhat after cDate.
        alarmManager.set(AlarmManager.RTC_WAKEUP, cDate.getTimeInMillis(), pendingIntent);


    }

    /**
     * Schedules an agenda reminder at cFecha, as given. Unlike setAvisoDeClase, it does not round
     * away the seconds. It cancels first, so rescheduling the same idRecordatorio moves the
     * reminder instead of adding a second one.
     */
    public static void setRecordatorioAgenda(Context context, int idRecordatorio, Calendar cFecha){

        habilitarReceiver(context, NAAlarmReceiver.class);

        Intent intent = new Intent(context, NAAlarmReceiver.class);
        intent.putExtra("idRecordatorioAgenda", idRecordatorio);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, idRecordatorio, intent,PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, cFecha.getTimeInMillis(), pendingIntent);

    }

    /**
     * Snooze for a wake-up alarm. It rebuilds the same broadcast as setDespertador, using the
     * despertadorDia extra and intentId as the request code. Cancelling and setting that
     * PendingIntent moves the existing alarm to five minutes from now.
     */
    public static void posponer5MinutosDespues(Context context, int intentId) {

        Calendar cNuevaHora = Calendar.getInstance();
        // Counts from the current moment, not from the alarm's original time. For example, a
        // snooze pressed at 7:02 fires at 7:07.
        cNuevaHora.add(Calendar.MINUTE, 5);

        Intent intent = new Intent(context, NAAlarmReceiver.class);
        intent.putExtra("despertadorDia", intentId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intentId, intent,PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, cNuevaHora.getTimeInMillis(), pendingIntent);

    }

    /**
     * Installs one repeating trigger per day at Constant.HORA_ACTIVACION_DIARIA. Repeated calls
     * replace it, because the cancel uses the same action and request code 0.
     */
    static void setActivadorDiario(Context context){
        Intent intent = new Intent(context, NAAlarmReceiver.class);
        intent.setAction("UNICO");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Sets the time to the configured hour, at minute, second and millisecond zero, on today's
        // date.
        calendar.set(Calendar.HOUR_OF_DAY, Constant.HORA_ACTIVACION_DIARIA);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // If that moment has already passed, the first run moves to tomorrow so the alarm does not
        // fire at once. For example, with an hour of 6, a call at 07:30 starts tomorrow at 06:00,
        // and a call at 05:00 starts today at 06:00.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Repeats every INTERVAL_DAY after the first run.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar
                .getTimeInMillis(),AlarmManager.INTERVAL_DAY , pendingIntent);

    }

    /**
     * Schedules a wake-up alarm at hour:minutes. weekDay is used only as the request code and the
     * extra, and the date stays today's.
     */
    static void setDespertador(Context context, int weekDay, int hour, int minutes) {
        habilitarReceiver(context, NAAlarmReceiver.class);

        Intent intent = new Intent(context, NAAlarmReceiver.class);
        intent.putExtra("despertadorDia", weekDay);
        // weekDay is the request code, so each weekday has its own alarm slot. The same numbers
        // also reach cancelDespetador and posponer5MinutosDespues.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, weekDay, intent,PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar cNow = Calendar.getInstance();

        // Schedules the alarm only if that time is still ahead today. If the time has passed,
        // nothing is set or cancelled here, and any alarm already pending for this weekDay stays
        // as it was.
        if (cNow.before(calendar)) {

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        }
    }

    /**
     * Posts the regular next-class notification. Its content opens MiHorario and its button
     * broadcasts FALTA for asignaturaId. intentId is the notification ID, so posting again with
     * the same ID replaces the earlier notification.
     */
    public static void showNotificationProximaClase(Context context, String content, int intentId, long asignaturaId){
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The button's broadcast reuses intentId as the request code, but its FALTA action keeps
        // it apart from the no-action alarm PendingIntents that use the same number.
        PendingIntent pendingIntent5 = PendingIntent.getBroadcast(context, intentId, new Intent(context, NAAlarmReceiver.class)
                .setAction("FALTA")
                .putExtra("idNotificacionF", intentId)
                .putExtra("idAsignaturaF", asignaturaId), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action action5 = new NotificationCompat.Action(0, context.getString(R.string.add_falta), pendingIntent5);

        Intent intent = new Intent(context, MiHorario.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds MiHorario's declared parent activities below it, so Back from the notification goes
        // through the app's hierarchy.
        stackBuilder.addNextIntentWithParentStack(intent);

        PendingIntent contentIntent = stackBuilder.getPendingIntent(intentId, PendingIntent.FLAG_IMMUTABLE);


        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_PROX_CLASE)
                .setContentTitle(context.getString(R.string.proxima_clase))
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setVibrate(new long[] {1000, 1000, 1000})
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setChannelId(NOTIFICATION_CHANNEL_ID_PROX_CLASE)
                .setContentIntent(contentIntent)
                .addAction(action5)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating one that already exists does not change the
        // importance or sound the user has set, so calling this on every notify is harmless.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_PROX_CLASE, context.getString(R.string.proxima_clase), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setVibrationPattern(new long[] {1000, 1000, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(intentId, notification);
    }

    /**
     * Alarm-style version of the next-class notice. It is ongoing and silent, plays the vibration
     * pattern, shows a full-screen Alarma screen with the notification ID and class-day ID, and
     * has FALTA and STOP buttons. Because it is not auto-cancelled and is ongoing, it stays up
     * until the app removes it, for example when STOP is handled.
     */
    public static void showAlarmNotificationProximaClase(Context context, String content, int intentId, long asignaturaId, long idDiaDeClase){

        PendingIntent pendingIntent5 = PendingIntent.getBroadcast(context, intentId, new Intent(context, NAAlarmReceiver.class)
                .setAction("FALTA")
                .putExtra("idNotificacionF", intentId)
                .putExtra("idAsignaturaF", asignaturaId), PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Action action5 = new NotificationCompat.Action(0, context.getString(R.string.add_falta), pendingIntent5);

        // STOP and FALTA use the same intentId as the request code and differ only by action,
        // which keeps them as separate PendingIntents.
        PendingIntent pendingIntent4 = PendingIntent.getBroadcast(context, intentId, new Intent(context, NAAlarmReceiver.class)
                .setAction("STOP")
                .putExtra("idNotificacionS", intentId), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action action4 = new NotificationCompat.Action(0, context.getString(R.string.stop), pendingIntent4);

        Intent intent = new Intent(context, Alarma.class);
        intent.putExtra("idNotificacion", intentId);
        intent.putExtra("idDiaClase", idDiaDeClase);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent = PendingIntent.getActivity(context, intentId, intent, PendingIntent.FLAG_IMMUTABLE);


        // PRIORITY_MAX sets how urgent the notification is before Android O. From O on, the
        // IMPORTANCE_HIGH channel below sets it instead.
        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_PROX_CLASE_ALARMA)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(context.getString(R.string.proxima_clase))
                .setContentText(content)
                .setAutoCancel(false)
                .setSound(null)
                .setOngoing(true)
                .setVibrate(new long[] {1000, 1000, 1000})
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setChannelId(NOTIFICATION_CHANNEL_ID_PROX_CLASE_ALARMA)
                .setFullScreenIntent(contentIntent, true)
                .addAction(action5)
                .addAction(action4)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel name is the next-class title with the _alarma suffix, so users see it as a
        // separate channel from the plain one. Sound is turned off on the channel as well as on
        // the notification, since the channel's setting is the one used on O and later.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){

            String channelName = context.getString(R.string.proxima_clase) + context.getString(R.string._alarma);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_PROX_CLASE_ALARMA, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(new long[] {1000, 1000, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(intentId, notification);
    }

    /**
     * Posts an agenda reminder with Completed (COM) and Delivered (ENT) buttons that carry
     * eventoId to the receiver. Tapping it opens MainActivity on ScheduleFragment with the event
     * and notification IDs. The title and content are shown exactly as given.
     */
    public static void showNotificationAgenda(Context context, final String title, final String content, final int intentId, long eventoId){
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Each button carries its own extra keys with the C or E suffix, along with its own
        // action. This lets the receiver tell the two buttons apart, even though both use
        // intentId.
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, intentId, new Intent(context, NAAlarmReceiver.class)
                .setAction("COM")
                .putExtra("idNotificacionC", intentId)
                .putExtra("idEventoC", eventoId), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action action2 = new NotificationCompat.Action(0, context.getString(R.string.completado), pendingIntent2);

        PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, intentId, new Intent(context, NAAlarmReceiver.class)
                .setAction("ENT")
                .putExtra("idNotificacionE", intentId)
                .putExtra("idEventoE", eventoId), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action action3 = new NotificationCompat.Action(0, context.getString(R.string.entregado), pendingIntent3);


        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("idEventoNoti", eventoId);
        intent.putExtra("idNotificacion", intentId);
        intent.putExtra("goFragment", "ScheduleFragment");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Uses addNextIntent rather than addNextIntentWithParentStack, so the stack holds only
        // MainActivity and no parent activities.
        stackBuilder.addNextIntent(intent);

        PendingIntent contentIntent = stackBuilder.getPendingIntent(intentId, PendingIntent.FLAG_IMMUTABLE);


        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_AGENDA)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setVibrate(new long[] {1000, 1000, 1000})
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setChannelId(NOTIFICATION_CHANNEL_ID_AGENDA)
                .setContentIntent(contentIntent)
                .addAction(action2)
                .addAction(action3)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_AGENDA, context.getString(R.string.title_schedule), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setVibrationPattern(new long[] {1000, 1000, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(intentId, notification);
    }

    /**
     * Wake-up alarm notification. It is ongoing and silent with vibration, shows a full-screen
     * Alarma screen, and has a five-more-minutes (CINCO) button and a STOP button. The receiver is
     * expected to pair CINCO with posponer5MinutosDespues, which uses the same intentId.
     */
    public static void showAlarmNotificationDespertador(Context context, String title, String content, int intentId){



        // The idNotificacionC key is also used by the agenda COM button, so the receiver has to
        // tell the two apart by the CINCO action.
        PendingIntent pendingIntent4 = PendingIntent.getBroadcast(context, intentId, new Intent(context, NAAlarmReceiver.class)
                .setAction("CINCO")
                .putExtra("idNotificacionC", intentId), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action action4 = new NotificationCompat.Action(0, context.getString(R.string.cinco_minutos_mas), pendingIntent4);

        PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, intentId, new Intent(context, NAAlarmReceiver.class)
                .setAction("STOP")
                .putExtra("idNotificacionS", intentId), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action action3 = new NotificationCompat.Action(0, context.getString(R.string.stop), pendingIntent3);

        Intent intent = new Intent(context, Alarma.class);
        intent.putExtra("idNotificacion", intentId);
        // NEW_TASK with CLEAR_TASK starts Alarma in a fresh task with nothing else on it. This is
        // unlike the next-class alarm, which uses CLEAR_TOP only.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent contentIntent = PendingIntent.getActivity(context, intentId, intent, PendingIntent.FLAG_IMMUTABLE);


        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_DESPERTADOR)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(false)
                .setSound(null)
                .setOngoing(true)
                .setVibrate(new long[] {1000, 1000, 1000})
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setChannelId(NOTIFICATION_CHANNEL_ID_DESPERTADOR)
                .setFullScreenIntent(contentIntent, true)
                .addAction(action4)
                .addAction(action3)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_DESPERTADOR, context.getString(R.string.despertadores), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(new long[] {1000, 1000, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(intentId, notification);
    }

    /**
     * Alarm-style agenda reminder. It is ongoing and silent, opens Alarma full-screen with only
     * the notification ID, and has VER and STOP buttons. It posts on its own channel, apart from
     * the plain agenda channel, so each can have separate user settings.
     */
    public static void showAlarmNotificationAgenda(Context context, String title, String content, int intentId){


        // VER is a broadcast to the receiver, not a direct activity launch. Any screen it opens is
        // started by the receiver.
        PendingIntent pendingIntent5 = PendingIntent.getBroadcast(context, intentId, new Intent(context, NAAlarmReceiver.class)
                .setAction("VER")
                .putExtra("idNotificacionV", intentId), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action action5 = new NotificationCompat.Action(0, context.getString(R.string.abrir), pendingIntent5);

        PendingIntent pendingIntent4 = PendingIntent.getBroadcast(context, intentId, new Intent(context, NAAlarmReceiver.class)
                .setAction("STOP")
                .putExtra("idNotificacionS", intentId), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action action4 = new NotificationCompat.Action(0, context.getString(R.string.stop), pendingIntent4);

        Intent intent = new Intent(context, Alarma.class);
        intent.putExtra("idNotificacion", intentId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, intentId, intent, PendingIntent.FLAG_IMMUTABLE);


        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_AGENDA_ALARMA)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(false)
                .setSound(null)
                .setOngoing(true)
                .setVibrate(new long[] {1000, 1000, 1000})
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setChannelId(NOTIFICATION_CHANNEL_ID_AGENDA_ALARMA)
                .setFullScreenIntent(contentIntent, true)
                .addAction(action5)
                .addAction(action4)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){

            String channelName = context.getString(R.string.title_schedule) + context.getString(R.string._alarma);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_AGENDA_ALARMA, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(new long[] {1000, 1000, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(intentId, notification);
    }


    static void habilitarReceiver(Context context, Class<?> receiver) {
    }
}
