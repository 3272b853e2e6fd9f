/*
 * Handles the app's scheduled alarms and notification-action broadcasts, all in this one receiver.
 * The UNICO action and a completed boot rebuild today's work: the wake-up alarm, class reminders
 * and agenda reminders. The COM, ENT, FALTA, VER, CINCO and STOP actions update the database and
 * silence or dismiss the notification that sent them. An intent with no action is a reminder
 * firing; its extras say which kind, and it becomes a notification or the full-screen Alarma
 * activity. All steps share one lazily built Room database whose queries run synchronously. The
 * static ringtone and vibrator here and in Alarma tell every path whether something is already
 * ringing and let any later broadcast stop it. Scheduling inserts a Recordatorio row first and
 * uses its generated id as the alarm and notification id.
 */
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
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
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
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.FechaDate;
import com.selletia.cumefa.na.MisAjustes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NAAlarmReceiver extends BroadcastReceiver {

    /**
     * Static because the receiver object that starts a sound may not be the one that handles the
     * later stop, snooze or view broadcast. The database is built on the first broadcast and then
     * reused for as long as the process lives.
     */
    static AppDataBase appDataBase;
    /**
     * Held so that detenerAlarma, which runs on a later broadcast, can stop the ringtone that
     * activarSonidoVibracion started.
     */
    static Ringtone ringtone;
    static Vibrator vibrator; //esta linea y la de arriba son para el sonido y la vibracion

    //Estas lineas son para la vibracion
    long[] timings = {1000,1000,1000,1000};
    /**
     * Paired element by element with timings: four 1000 ms segments at amplitudes 0, 5, 250 and 5,
     * where 0 is silence. Before Android O only timings is used, read as alternating off and on
     * durations.
     */
    int[] amplitudes = {0,5,250,5};

    /**
     * String actions pick a handler in the first block. An intent with no action falls through to
     * the second block, where the extra key that is present identifies the reminder that fired.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (appDataBase == null) {
            // Main-thread queries must be allowed because every DAO call below runs synchronously
            // inside onReceive, which runs on the main thread.
            appDataBase = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }

        String argAction = intent.getAction();

        if (argAction != null && context != null) {
            // Rebuilds today's schedule in three steps: the wake-up alarm, then the class
            // reminders, then the agenda reminders.
            if ("UNICO".equals(argAction)) { //se comparan entonces las entradas para decidir cual es la accion
                activarDespertadorDelDia(context);
                activarAvisosDeClasesDelDia(context, appDataBase);
                activarRecordatoriosAgendaDelDia(context, appDataBase);
            } else if ("COM".equals(argAction)) {
                // Sets the event to state 2 and raises the change flag in MisAjustes. The
                // notification id is also the Recordatorio id, so the same number cancels the
                // notification and deletes the row.
                appDataBase.eventoDao().actualizarEstado(2, intent.getLongExtra("idEventoC", 0));
                MisAjustes.setNotificacionCambio(true, context);
                int idd = intent.getIntExtra("idNotificacionC", 0);
                NotificationManagerCompat.from(context).cancel(null, idd);
                appDataBase.recordatorioDao().eliminarRecordatorio(idd); //se quita el recordatorio
            } else if ("ENT".equals(argAction)) {
                // Same steps as COM, but the event is set to state 3 and the ids come from the
                // E-suffixed extras.
                appDataBase.eventoDao().actualizarEstado(3, intent.getLongExtra("idEventoE", 0));
                MisAjustes.setNotificacionCambio(true, context);
                int idd = intent.getIntExtra("idNotificacionE", 0);
                NotificationManagerCompat.from(context).cancel(null, idd);
                appDataBase.recordatorioDao().eliminarRecordatorio(idd);
            } else if ("FALTA".equals(argAction)) {
                int idNoti = intent.getIntExtra("idNotificacionF", 0);
                long idAsig = intent.getLongExtra("idAsignaturaF", 0);

                // The ringing is stopped first, so the sound does not keep playing while the
                // absence is being written.
                detenerAlarma(context, idNoti);

                Falta f = new Falta();
                // The absence is dated today in yyyyMMdd, the same key existeFalta checks later
                // today, so this subject gets no further class reminders today.
                f.setFecha(FechaDate.fechaActual_yyyyMMdd());
                f.setId_asignatura_fal(idAsig);
                appDataBase.faltaDao().insertarFalta(f);
                MisAjustes.setNotificacionCambio(true, context);
                NotificationManagerCompat.from(context).cancel(null, idNoti);

                Toast.makeText(context, context.getString(R.string.se_agrego_falta), Toast.LENGTH_SHORT).show();
            } else if ("VER".equals(argAction)) {
                int idNoti = intent.getIntExtra("idNotificacionV", 0);

                detenerAlarma(context, idNoti);

                NotificationManagerCompat.from(context).cancel(null, idNoti);
                // The event id is read before the reminder row is deleted at the end of this
                // branch; with the order reversed the lookup would find no row.
                long idEvento = appDataBase.recordatorioDao().obtenerIdEvento(idNoti);

                Intent mainIntent = new Intent(context, MainActivity.class);
                // NEW_TASK is required to start an activity from a receiver, which has no activity
                // task of its own.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.putExtra("idEventoNoti", idEvento);
                mainIntent.putExtra("goFragment", "ScheduleFragment");
                context.startActivity(mainIntent);
                appDataBase.recordatorioDao().eliminarRecordatorio(idNoti);
            } else if ("CINCO".equals(argAction)) {
                int idNoti = intent.getIntExtra("idNotificacionC", 0);
                // The snooze reads the same idNotificacionC extra key that the COM branch uses.
                cincoMinMas(context, appDataBase, idNoti);
            } else if ("STOP".equals(argAction)) {
                int idNoti = intent.getIntExtra("idNotificacionS", 0);
                detenerAlarma(context, idNoti);
                // Ids of 7 or less skip the delete, so a stop on such an alarm only silences it
                // and dismisses the notification.
                if(idNoti > 7){ //los ids mayores a 7 corresponden a recordatorios guardados
                    appDataBase.recordatorioDao().eliminarRecordatorio(idNoti); //se quita el recordatorio
                }
            } else if (argAction.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
                // Set the alarm here.
                NANotificationScheduler.setActivadorDiario(context); //si el celular se reinicia programamos la alarma de nuevo
                // After a reboot the daily trigger is registered again and today's alarms are
                // rebuilt. The return below keeps control out of the action-less block.
                activarDespertadorDelDia(context);
                activarAvisosDeClasesDelDia(context, appDataBase);
                activarRecordatoriosAgendaDelDia(context, appDataBase);
                return;
            }
        }

        // Only action-less intents reach here; each branch that handles its alarm returns early.
        if (argAction == null) {
            Bundle extras = intent.getExtras();
            long idEvento;

            if (extras.containsKey("idRecordatorioAgenda")) {
                int idNotificacion = intent.getExtras().getInt("idRecordatorioAgenda");
                // The notification id is a Recordatorio id, and through it the reminder table
                // gives the event it belongs to.
                idEvento = appDataBase.recordatorioDao().obtenerIdEvento(idNotificacion);

                //se quita la notificacion activa que pertenezca al mismo evento, si existe
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Each active notification id is mapped to an event through the reminder table.
                // The first one that belongs to the same event is cancelled and its row deleted,
                // and the loop then stops, so at most one earlier notification is replaced.
                StatusBarNotification[] activeNotif = manager.getActiveNotifications();
                for(int i=0;i<activeNotif.length;i++){
                    int idN = activeNotif[i].getId();
                    long idE = appDataBase.recordatorioDao().obtenerIdEvento(idN);
                    if(idE == idEvento){
                        NotificationManagerCompat.from(context).cancel(null, idN); //se quita la notificación
                        appDataBase.recordatorioDao().eliminarRecordatorio(idN); //se quita el recordatorio
                        break;
                    }
                }

                // Title and body are built from the event row; see tituloNotificacionAgenda and
                // detallesNotificacionAgenda below.
                InfoNotificacion infoNotificacion = appDataBase.eventoDao().infoNotificacion(idEvento);
                String titulo = tituloNotificacionAgenda(context, infoNotificacion);
                String texto = detallesNotificacionAgenda(context, appDataBase, infoNotificacion, idEvento);

                // A null tipo gives a plain notification, and tipo 1 rings like an alarm.
                Integer tipo = appDataBase.recordatorioDao().obtenerTipoRecordatorio(idNotificacion);
                if(tipo == null){
                    NANotificationScheduler.showNotificationAgenda(context, titulo, texto, idNotificacion, idEvento);
                    // When the event has more than one reminder, this row is left in place; when
                    // this is its only reminder, the row is deleted right after the notification
                    // is shown.
                    if(appDataBase.recordatorioDao().numeroDeRecordatoriosDeEvento(idEvento) == 1){
                        appDataBase.recordatorioDao().eliminarRecordatorio(idNotificacion); //se quita el recordatorio, solo si es el unico que tenia
                    }
                }else if(tipo == 1){
                    //se activa el sonido y vibracion aparte de la notificacion
                    boolean mostrarNotificacion = pantallaEncendida(context) || !alarmaNoActivada();
                    // Order matters: mostrarNotificacion is read before this call, because once
                    // the ringtone plays alarmaNoActivada returns false. With the screen off and
                    // nothing ringing, the full-screen Alarma activity opens. With the screen on,
                    // or another alarm already ringing, a notification is posted, and in that
                    // second case no new sound starts.
                    activarSonidoVibracion(context);
                    if(mostrarNotificacion) { //si la pantalla esta encendida se muestrala notificacion normal
                        NANotificationScheduler.showAlarmNotificationAgenda(context, titulo, texto, idNotificacion);

                    }else { //pantalla en negro
                        // Alarma receives the reminder id under idNotificacion, the same id the
                        // notification would have used.
                        Intent dialogIntent = new Intent(context, Alarma.class);
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialogIntent.putExtra("idNotificacion", idNotificacion);
                        context.startActivity(dialogIntent);
                    }
                }
                return;
            }else if(extras.containsKey("despertadorDia")){
                // On a day Calcular.diaFestivo reports, this branch does nothing and control runs
                // off the end of onReceive.
                if(!Calcular.diaFestivo(context, appDataBase, FechaDate.fechaActual_yyyyMMdd())) {
                    int idNotificacion = intent.getExtras().getInt("despertadorDia");
                    //se activa el sonido y vibracion aparte de la notificacion
                    boolean mostrarNotificacion = pantallaEncendida(context) || !alarmaNoActivada();
                    activarSonidoVibracion(context);
                    if (mostrarNotificacion) { //si la pantalla esta encendida se muestrala notificacion normal
                        // The wake-up alarm uses fixed string resources for its title and text and
                        // does not read the database.
                        NANotificationScheduler.showAlarmNotificationDespertador(context, context.getString(R.string.despertador), context.getString(R.string.hora_de_despertar), idNotificacion);
                    } else { //pantalla en negro
                        Intent dialogIntent = new Intent(context, Alarma.class);
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialogIntent.putExtra("idNotificacion", idNotificacion);
                        context.startActivity(dialogIntent);
                    }
                    return;
                }
            }else if(extras.containsKey("idDiaDeClase")) {
                // A class reminder fires only if today is not a holiday and no absence is recorded
                // today for the class's subject.
                long idDiaDeClase = extras.getLong("idDiaDeClase");
                long idAsig = appDataBase.diaDeClaseDao().obtenerIdAsignatura(idDiaDeClase);
                // existeFalta returns a count, so 0 means no absence exists for this subject
                // today.
                boolean noFalta = appDataBase.faltaDao().existeFalta(idAsig, FechaDate.fechaActual_yyyyMMdd()) == 0;
                if (!Calcular.diaFestivo(context, appDataBase, FechaDate.fechaActual_yyyyMMdd()) && noFalta) {
                    // The reminder's tipo was chosen when it was scheduled: 3 for a plain
                    // notification and 4 for an alarm, the same values activarAvisosDeClasesDelDia
                    // writes.
                    int idRecordatorioProx = intent.getExtras().getInt("idRecordatorioProx");
                    Integer tipo = appDataBase.recordatorioDao().obtenerTipoRecordatorio(idRecordatorioProx);
                    String nombre = appDataBase.asignaturaDao().obtenerNombre(idAsig);
                    String hora = appDataBase.diaDeClaseDao().obtenerHoraDeEntrada(idDiaDeClase);
                    // The class start is compared with the current HH:mm. For example, a class at
                    // 08:00 whose reminder fires at 08:00 shows the ahora string before the
                    // subject name; fired at 07:45 it shows "08:00 " and then the name.
                    if (hora.equals(new SimpleDateFormat("HH:mm", Locale.US).format(new Date())))
                        hora = context.getString(R.string.ahora);
                    String texto = hora + " " + nombre;

                    if(tipo == 3){
                        NANotificationScheduler.showNotificationProximaClase(context, texto, idRecordatorioProx, idAsig);
                    }else if(tipo == 4){

                        // Same order as in the agenda branch: the screen and ringing state are
                        // read before the sound starts.
                        boolean mostrarNotificacion = pantallaEncendida(context) || !alarmaNoActivada();
                        activarSonidoVibracion(context); //se activa el sonido y vibracion aparte de la notificacion

                        if (mostrarNotificacion) { //si la pantalla esta encendida se muestrala notificacion normal
                            NANotificationScheduler.showAlarmNotificationProximaClase(context, texto, idRecordatorioProx, idAsig, idDiaDeClase);
                        } else { //pantalla en negro
                            Intent dialogIntent = new Intent(context, Alarma.class);
                            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            dialogIntent.putExtra("idNotificacion", idRecordatorioProx);
                            // Class alarms also pass the dia de clase id to Alarma, which agenda
                            // alarms do not.
                            dialogIntent.putExtra("idDiaClase", idDiaDeClase);
                            context.startActivity(dialogIntent);
                        }
                    }
                    return;
                }
            }
        }
    }

    //se activa el despertador si se cumplen las condiciones
    static void activarDespertadorDelDia(Context context){
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers DAY_OF_WEEK from SUNDAY (1) to SATURDAY (7). Each day has its own
        // enabled flag and time in MisAjustes.
        int diaActual = calendar.get(Calendar.DAY_OF_WEEK);

        if (diaActual == Calendar.SUNDAY) {
            if (MisAjustes.despertadorDomingo(context)) {
                String horario = MisAjustes.getHoraDespertadorDomingo(context);
                // The stored time is split on ':' so activarDespertador gets the hour and minute
                // strings, for example "06:30" becomes ["06","30"].
                activarDespertador(context, diaActual, horario.split(":"));
            }
        } else if (diaActual == Calendar.MONDAY) {
            if (MisAjustes.despertadorLunes(context)) {
                String horario = MisAjustes.getHoraDespertadorLunes(context);
                activarDespertador(context, diaActual, horario.split(":"));
            }
        } else if (diaActual == Calendar.TUESDAY) {
            if (MisAjustes.despertadorMartes(context)) {
                String horario = MisAjustes.getHoraDespertadorMartes(context);
                activarDespertador(context, diaActual, horario.split(":"));
            }
        } else if (diaActual == Calendar.WEDNESDAY) {
            if (MisAjustes.despertadorMiercoles(context)) {
                String horario = MisAjustes.getHoraDespertadorMiercoles(context);
                activarDespertador(context, diaActual, horario.split(":"));
            }
        } else if (diaActual == Calendar.THURSDAY) {
            if (MisAjustes.despertadorJueves(context)) {
                String horario = MisAjustes.getHoraDespertadorJueves(context);
                activarDespertador(context, diaActual, horario.split(":"));
            }
        } else if (diaActual == Calendar.FRIDAY) {
            if (MisAjustes.despertadorViernes(context)) {
                String horario = MisAjustes.getHoraDespertadorViernes(context);
                activarDespertador(context, diaActual, horario.split(":"));
            }
        } else { //sabado
            if (MisAjustes.despertadorSabado(context)) {
                String horario = MisAjustes.getHoraDespertadorSabado(context);
                activarDespertador(context, diaActual, horario.split(":"));
            }
        }
    }

    //se hace el llamdo al activador y se envia el dia y la hora del despertador
    static void activarDespertador(Context context, int dia, String[] hora){
        // parseInt turns ["06","30"] into hour 6 and minute 30. A stored time without a ':' or
        // with non-numeric parts would throw here.
        NANotificationScheduler.setDespertador(context, dia, Integer.parseInt(hora[0]), Integer.parseInt(hora[1]));
    }

    //cancela las notificaciones de las clases programadas para hoy
    static void cancelarAvisosDeClases(Context context, AppDataBase appDataBase){
        long idRecordatorio;

        // Each class reminder is cancelled with both its id and its dia de clase id, read from the
        // row. The rows are then deleted together after the loop, so every lookup in the loop
        // still finds its row.
        List<Integer> listaIdRecordatorios = appDataBase.recordatorioDao().listaIdsRecordatoriosProximaClase();
        for(int i=0; i<listaIdRecordatorios.size(); i++){ //se cancela el aviso de cada clase del dia
            idRecordatorio = listaIdRecordatorios.get(i).intValue();
            NANotificationScheduler.cancelAvisoDeClase(context, (int)idRecordatorio, appDataBase.recordatorioDao().obtenerIdDiaDeClase((int)idRecordatorio)); //se cancela
        }
        appDataBase.recordatorioDao().eliminarRecordatoriosDeProxClase(); //se eliminan los recordatorios
    }

    //se activan todos los avisos de las clases del dia actual
    static void activarAvisosDeClasesDelDia(Context context, AppDataBase appDataBase){
        // notificacionProximaClase gives the minutes before class at which to notify.
        if(MisAjustes.notificacionProximaClase(context) != 100) { //100 = ninguna notificacion
            // Old reminders are cancelled before the holiday check, so on a holiday the earlier
            // reminders are cleared and no new ones are created.
            cancelarAvisosDeClases(context, appDataBase); //se cancelan los recordatorios de clases pasadas para mantenerlo actualizado
            if (!Calcular.diaFestivo(context, appDataBase, FechaDate.fechaActual_yyyyMMdd())) {
                Calendar calendar = Calendar.getInstance();
                Calendar aux;
                long idDiaClase;
                long idRecordatorio;
                long idAsignatura;

                long idSemestre = MisAjustes.getSemestreActual(context);
                int diaActual = calendar.get(Calendar.DAY_OF_WEEK);
                // The current time is formatted with Locale.US so the digits match the stored
                // HH:mm strings that the DAO compares against.
                String horaActual = new SimpleDateFormat("HH:mm", Locale.US).format(calendar.getTime());

                List<DiaDeClase> listaDeClasesDelDia = appDataBase.diaDeClaseDao().obtenerHorasDeEntradaDelDia(idSemestre, diaActual, horaActual);
                if (listaDeClasesDelDia.size() != 0) {
                    for (int i = 0; i < listaDeClasesDelDia.size(); i++) { //por cada hora de clase se crea un AlarmManager
                        idDiaClase = listaDeClasesDelDia.get(i).getId_dia_clase();
                        idAsignatura = appDataBase.diaDeClaseDao().obtenerIdAsignatura(idDiaClase);
                        if(appDataBase.faltaDao().existeFalta(idAsignatura, FechaDate.fechaActual_yyyyMMdd()) == 0){ //si no tiene faltas se muestran
                            String[] hora = listaDeClasesDelDia.get(i).getHora_entrada().split(":");
                            int hour = Integer.parseInt(hora[0]);
                            int minute = Integer.parseInt(hora[1]);

                            // aux becomes today at the class start minus the offset, with seconds
                            // taken from now. For example, a class at 10:00 with a 15-minute
                            // offset gives 09:45 today.
                            aux = Calendar.getInstance();
                            aux.set(Calendar.HOUR_OF_DAY, hour);
                            aux.set(Calendar.MINUTE, minute);
                            aux.add(Calendar.MINUTE, -MisAjustes.notificacionProximaClase(context));

                            // The comparison uses calendar, captured once at the start. With that
                            // 09:45 reminder, a run at 09:50 schedules nothing for the 10:00
                            // class.
                            if(aux.after(calendar)) { //si es que la clase no se ha dado o no se esta dando ahorita
                                Recordatorio r = new Recordatorio();
                                // Tipo 4 rings as an alarm and tipo 3 gives a plain notification,
                                // matching the two branches in onReceive.
                                if(MisAjustes.notificacionHorarioTipoAlarma(context)) r.setTipo(4);
                                else r.setTipo(3);
                                r.setDia_de_clase_id((int)idDiaClase);
                                // The row is inserted first so its generated id can serve as both
                                // the alarm id and the notification id.
                                idRecordatorio = appDataBase.recordatorioDao().insertarRecordatorio(r);
                                NANotificationScheduler.setAvisoDeClase(context, (int) idRecordatorio, idDiaClase, aux);
                            }
                        }
                    }
                }
            }
        }
    }

    //Activar aviso de proxima clase de esta asignatura.
    static void activarProximaXClase(Context context, AppDataBase appDataBase, long idAsignatura){
        // Re-creates today's reminder for one subject, using the same rules as
        // activarAvisosDeClasesDelDia: the 100 sentinel, the holiday check, the absence check and
        // the future-time check.
        if(MisAjustes.notificacionProximaClase(context) != 100) { //100 = ninguna notificacion
            if (!Calcular.diaFestivo(context, appDataBase, FechaDate.fechaActual_yyyyMMdd())) {
                if(appDataBase.faltaDao().existeFalta(idAsignatura, FechaDate.fechaActual_yyyyMMdd()) == 0) { //0= false = no existe falta
                    Calendar c = Calendar.getInstance();
                    int diaActual = c.get(Calendar.DAY_OF_WEEK);
                    long idDiaClase;
                    long idRecordatorio;

                    // Only one class slot for today is looked up for this subject, so at most one
                    // reminder is created.
                    idDiaClase = appDataBase.diaDeClaseDao().idClaseHoyDeAsignatura(idAsignatura, diaActual);
                    String hora = appDataBase.diaDeClaseDao().obtenerHoraDeEntrada(idDiaClase);
                    String[] horaDeEntrada = hora.split(":");
                    int hour = Integer.parseInt(horaDeEntrada[0]);
                    int minute = Integer.parseInt(horaDeEntrada[1]);
                    Calendar calendario = Calendar.getInstance();
                    calendario.set(Calendar.HOUR_OF_DAY, hour);
                    calendario.set(Calendar.MINUTE, minute);
                    calendario.add(Calendar.MINUTE, -MisAjustes.notificacionProximaClase(context));
                    // A new Calendar for now is taken at the comparison, rather than the c
                    // captured above.
                    if(calendario.after(Calendar.getInstance())) { //si es que la clase no se ha dado o no se esta dando ahorita
                        Recordatorio r = new Recordatorio();
                        if(MisAjustes.notificacionHorarioTipoAlarma(context)) r.setTipo(4);
                        else r.setTipo(3);
                        r.setDia_de_clase_id((int)idDiaClase);
                        idRecordatorio = appDataBase.recordatorioDao().insertarRecordatorio(r);
                        NANotificationScheduler.setAvisoDeClase(context, (int) idRecordatorio, idDiaClase, calendario);
                    }
                }
            }
        }
    }

    //cancela las notificaciones programadas para hoy
    static void cancelarRecordatoriosAgendaDelDia(Context context, AppDataBase appDataBase){
        long idRecordatorio;
        long idSemestre = MisAjustes.getSemestreActual(context);

        // The reminders are selected by the current semester and today's yyyyMMdd date. Only the
        // scheduled alarms are cancelled; the rows stay in the table.
        List<Integer> listaIdRecordatorios = appDataBase.recordatorioDao().listaIdsRecordatoriosHoy(idSemestre, FechaDate.fechaActual_yyyyMMdd());
        for(int i=0; i<listaIdRecordatorios.size(); i++){
            idRecordatorio = listaIdRecordatorios.get(i).intValue();
            NANotificationScheduler.cancelRecordatorioAgenda(context, (int)idRecordatorio);
        }
    }

    static void activarRecordatoriosAgendaDelDia(Context context, AppDataBase appDataBase){
        Calendar calendario;

        long idSemestre = MisAjustes.getSemestreActual(context);
        String horaActual = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());

        try {
            // The current HH:mm is passed along with the semester and the date.
            List<Integer> listaIdRecordatorios = appDataBase.recordatorioDao().listaIdsRecordatoiosDelDia(idSemestre, FechaDate.fechaActual_yyyyMMdd(), horaActual);
            long idRecordatorio;

            for (int i = 0; i < listaIdRecordatorios.size(); i++) {
                idRecordatorio = listaIdRecordatorios.get(i).intValue();

                String hora = appDataBase.recordatorioDao().obtenerHoraRecordatorio((int)idRecordatorio);
                String[] time = hora.split(":");
                int hour = Integer.parseInt(time[0]);
                int minute = Integer.parseInt(time[1]);

                calendario = Calendar.getInstance();
                calendario.set(Calendar.HOUR_OF_DAY, hour);
                calendario.set(Calendar.MINUTE, minute);
                // Seconds and milliseconds are zeroed so the reminder fires on the minute.
                // Example: a 14:30 reminder checked at 14:30:20 is not after now and is skipped.
                calendario.set(Calendar.SECOND, 0);
                calendario.set(Calendar.MILLISECOND, 0);

                if(calendario.after(Calendar.getInstance())) { //si el recordatorio de la agenda no se ha dado todavia
                    NANotificationScheduler.setRecordatorioAgenda(context, (int)idRecordatorio, calendario);
                }
            }
        } catch (IllegalStateException e){
            // An IllegalStateException from the calls above ends the loop, shows a short error
            // toast, and leaves the rest of today's reminders unscheduled.
            Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts sound and vibration only when alarmaNoActivada reports nothing ringing. Overlapping
     * alarms therefore neither stack sounds nor overwrite the static handles to the one already
     * playing.
     */
    private void activarSonidoVibracion(Context context) {
        if(alarmaNoActivada()) {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            // The default alarm sound is loaded with the application context and kept in the
            // static field for detenerAlarma.
            ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
            ringtone.play();

            //vibracion
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31 the vibrator comes from VibratorManager; older versions read it
                // directly from VIBRATOR_SERVICE.
                VibratorManager vibratorManager = (VibratorManager)context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                vibrator = vibratorManager.getDefaultVibrator();
            }else {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A repeat index of 0 loops the whole 4-second pattern until detenerAlarma calls
                // cancel.
                vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, 0));
            } else {
                vibrator.vibrate(timings, 0);
            }
        }
    }

    /**
     * Stops whichever source is ringing, this receiver's or Alarma's. The fields keep the stopped
     * objects, so alarmaNoActivada afterwards sees isPlaying false.
     */
    private static void detenerAlarma(Context context, int idNotificacion){
        NotificationManagerCompat.from(context).cancel(null, idNotificacion); //se quita la notificación
        if(ringtone != null) { //si activarSonidoVibracion ya se ejecuto
            ringtone.stop();
            // vibrator is assigned in the same call that assigns ringtone, so it is non-null
            // whenever ringtone is.
            vibrator.cancel();
        }
        if(Alarma.ringtone != null){ //si la alarma ya se ejecuto
            Alarma.ringtone.stop();
            Alarma.vibrator.cancel();
        }
    }

    /**
     * The receiver's ringtone is checked first. Once it exists, its state alone decides the result
     * and Alarma's ringtone is not consulted.
     */
    public static boolean alarmaNoActivada(){
        if(ringtone != null){
            return !ringtone.isPlaying();
        }else if(Alarma.ringtone != null){
            return !Alarma.ringtone.isPlaying();
        }
        return true; //ambos estan en null por lo que no esta activa la alarma
    }

    /**
     * Categories 1 to 4 pick the label, and any other value keeps the recordatorio label. Example:
     * category 2 and the name "Informe" give the proyecto label, then ": Informe".
     */
    static String tituloNotificacionAgenda(Context context, InfoNotificacion ieven){
        String notiTit = ieven.getNombre();
        int categoria = ieven.getCategoria();
        String tipoEvento = context.getString(R.string.sc_recordatorio);
        if(categoria == 1){
            tipoEvento = context.getString(R.string.sc_tarea);
        }else if(categoria == 2){
            tipoEvento = context.getString(R.string.proyecto);
        }else if(categoria == 3){
            tipoEvento = context.getString(R.string.sc_evento);
        }else if(categoria == 4){
            tipoEvento = context.getString(R.string.examen);
        }
        return tipoEvento + ": " + notiTit;
    }

    /**
     * Builds the text as date and time, then the subject in parentheses, then a comma and the
     * description. Each separator is added only when text comes before it, and the time appears
     * only when a date exists.
     */
    static String detallesNotificacionAgenda(Context context, AppDataBase appDataBase, InfoNotificacion ieven, long idEvento){
        String notiTxt = "";
        String fecha = ieven.getFecha();
        if(fecha != null){
            notiTxt = Calcular.obtenerFechaLetra(context, fecha);
            String hora = ieven.getHora();
            if(hora != null){
                notiTxt += " " + hora;
            }
        }
        int numeroDeAsig = appDataBase.asignaturaEventoDao().numeroDeAsignaturasVinculadas(idEvento);
        // One linked subject shows its name. More than one shows a literal "(Varias)". None adds
        // nothing.
        if(numeroDeAsig == 1){
            long idAsignatura = appDataBase.asignaturaEventoDao().idUnicaAsignaturaVinculada(idEvento);
            String nombreAsig = appDataBase.asignaturaDao().obtenerNombre(idAsignatura);
            if(!notiTxt.equals(""))notiTxt += " ";
            notiTxt += "(" + nombreAsig + ")";
        }else if(numeroDeAsig > 1){
            if(!notiTxt.equals(""))notiTxt += " ";
            notiTxt += "(Varias)";
        }
        String descripcion = ieven.getDescripcion();
        if(descripcion != null){
            if(!notiTxt.equals(""))notiTxt += ", ";
            notiTxt += descripcion;
        }
        return notiTxt;
    }

    /**
     * Snoozes an alarm: it stops the ringing and dismisses the notification, then stores a new
     * tipo 2 row whose generated id identifies the alarm rescheduled five minutes later.
     */
    static void cincoMinMas(Context context, AppDataBase appDataBase, int idNoti){
        detenerAlarma(context, idNoti);
        NotificationManagerCompat.from(context).cancel(null, idNoti); //se quita la notificación
        if(idNoti > 7){ //los ids mayores a 7 corresponden a recordatorios guardados
            appDataBase.recordatorioDao().eliminarRecordatorio(idNoti); //se quita el primero
        }
        Recordatorio r = new Recordatorio(); //se crea un nuevo recordatorio
        r.setTipo(2);
        int idRecordatorio = (int) appDataBase.recordatorioDao().insertarRecordatorio(r);
        NANotificationScheduler.posponer5MinutosDespues(context, idRecordatorio);
    }

    /**
     * Counts the screen as on when any display's state is anything other than STATE_OFF, so dozing
     * or secondary displays count as on.
     */
    private boolean pantallaEncendida(Context context){
        boolean encendida = false;
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        for (Display display : dm.getDisplays()) {
            if (display.getState() != Display.STATE_OFF) {
                encendida = true;
            }
        }
        return encendida;
    }
}
