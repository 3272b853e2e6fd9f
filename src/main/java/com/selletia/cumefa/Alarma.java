/*
 * Shows a full-screen alarm over the lock screen for one reminder, whose id arrives in the
 * "idNotificacion" extra, and fills the screen from the Room database by reminder type: 1 for a
 * task or event, 2 for a wake-up alarm, 4 for an upcoming class. onCreate loads the views and
 * data, starts a once-a-second clock tick and a swinging clock icon, and starts sound and
 * vibration only when NAAlarmReceiver reports that its own alarm is not active. Every button path
 * calls detenerAlarma() or NAAlarmReceiver.cincoMinMas() and then finishes; onDestroy stops the
 * tick and the animation.
 */
package com.selletia.cumefa;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Falta;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.FechaDate;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.PantallaCompleta;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Alarma extends AppCompatActivity {

    Vibrator receiverVibrator;
    Ringtone receiverRingtone;
    /**
     * Static, so the ringtone and vibrator started by one instance stay reachable from
     * detenerAlarma() in any instance until it stops them and clears the ringtone.
     */
    static Ringtone ringtone;
    static Vibrator vibrator;
    TextView tvTitulo, tvDescripcion, btnDetener, btnAccion, btnCompletado, btnEntregado,
            tvHora, tvEntrega, tvFecha;
    ImageView ivReloj;
    AppDataBase appDataBase;
    int idNotification;
    /**
     * Stays null unless the reminder is type 1; the task buttons read it when clicked.
     */
    Long idEvento = null;
    Handler someHandler;
    ObjectAnimator animator1, animator2;

    // Patron de vibracion: duracion y amplitud de cada tramo
    long[] timings = new long[]{1000, 1000, 1000, 1000};
    /**
     * On API 26+ each 1000 ms step plays at its amplitude, and repeat index 0 loops the whole
     * pattern from the start. Below API 26 only the timings are used, alternating off and on: 1000
     * ms off, 1000 ms on, 1000 ms off, 1000 ms on, looped.
     */
    int[] amplitudes = new int[]{0, 5, 250, 5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 27+ has activity methods for waking the screen and showing over the keyguard; older
        // versions need the equivalent window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        PantallaCompleta.llamar(getWindow());

        setContentView(R.layout.activity_alarm_clock);
        ivReloj = findViewById(R.id.ivReloj);
        tvHora = findViewById(R.id.tvHora);
        tvFecha = findViewById(R.id.tvFecha);
        tvTitulo = findViewById(R.id.tvTitulo);
        tvDescripcion = findViewById(R.id.tvDescripcion);
        tvEntrega = findViewById(R.id.tvEntrega);
        btnCompletado = findViewById(R.id.btnCompletado);
        btnEntregado = findViewById(R.id.btnEntregado);
        btnAccion = findViewById(R.id.btnAccion);
        btnDetener = findViewById(R.id.btnDetener);

        // Main-thread queries are enabled because every DAO call in this class runs directly in
        // onCreate or in click handlers.
        appDataBase = Room.databaseBuilder(Alarma.this, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        idNotification = getIntent().getExtras().getInt("idNotificacion");
        // This type picks which of the branches below fills the screen; any type other than 1, 2
        // or 4 leaves only the clock, the date and the stop button wired.
        final int tipo = appDataBase.recordatorioDao().obtenerTipoRecordatorio(idNotification);

        someHandler = new Handler(getMainLooper());
        // Clock tick. It updates tvHora every second. For class reminders (tipo 4) it also
        // switches tvEntrega to the "ahora" text once the shown time equals the class start time.
        // The runnable posts itself again, so it keeps running until onDestroy() removes it.
        someHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm", Locale.US);
                String horaActual = sdfHora.format(new Date());
                tvHora.setText(horaActual);

                String horaRecord = tvEntrega.getText().toString();
                // The equality check stops the tick from rewriting tvEntrega once it already shows
                // "ahora". Example: with a class start of "08:00", the tick whose time formats as
                // "08:00" replaces it.
                if (tipo == 4 && !horaRecord.equals(getString(R.string.ahora))) {
                    if (tvHora.getText().toString().equals(horaRecord)) {
                        tvEntrega.setText(getString(R.string.ahora));
                    }
                }
                someHandler.postDelayed(this, 1000);
            }
        }, 10);


        Calendar cal = Calendar.getInstance();
        String diaSemana = Calcular.obtenerDia(Alarma.this, null);
        // Calendar.MONTH is zero-based, hence the +1 before asking for the abbreviated month name;
        // the result reads as weekday, day of month, short month and year.
        String fechaActual = diaSemana + ", " + cal.get(Calendar.DAY_OF_MONTH) + " " +
                Calcular.obtenerMesAbr(Alarma.this, cal.get(Calendar.MONTH) + 1) +
                " " + cal.get(Calendar.YEAR);

        tvFecha.setText(fechaActual);

        if (tipo == 1) {
            idEvento = appDataBase.recordatorioDao().obtenerIdEvento(idNotification);
            String nombreEvento = appDataBase.eventoDao().obtenerNombreEvento(idEvento);
            String descripcion = appDataBase.eventoDao().obtenerDescripcionEvento(idEvento);
            String fechaEntrega = appDataBase.eventoDao().obtenerFechaEvento(idEvento);
            String horaEntrega = appDataBase.eventoDao().obtenerHoraEvento(idEvento);

            tvTitulo.setText(nombreEvento);
            tvDescripcion.setText(descripcion);

            // Worked cases: a date and the hour "18:30" give the fecha_entrega label, the date in
            // words and " (18:30)"; only the hour gives "18:30"; neither leaves tvEntrega with its
            // layout text.
            String horaYfecha = null;
            if (fechaEntrega != null)
                horaYfecha = getString(R.string.fecha_entrega) + Calcular.obtenerFechaLetra(Alarma.this, fechaEntrega);
            if (horaEntrega != null)
                horaYfecha = horaYfecha == null ? horaEntrega : horaYfecha + " (" + horaEntrega + ")";
            if (horaYfecha != null)
                tvEntrega.setText(horaYfecha);

            // Acciones especiales para tareas
            btnCompletado.setVisibility(View.VISIBLE);
            btnCompletado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State 2 is written from the Completado button and state 3 from the Entregado
                    // button; both then raise the settings flag that a notification-driven change
                    // happened.
                    appDataBase.eventoDao().actualizarEstado(2, idEvento);
                    MisAjustes.setNotificacionCambio(true, Alarma.this);
                    detenerAlarma();
                    Toast.makeText(Alarma.this, getString(R.string.realizado), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            btnEntregado.setVisibility(View.VISIBLE);
            btnEntregado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appDataBase.eventoDao().actualizarEstado(3, idEvento);
                    MisAjustes.setNotificacionCambio(true, Alarma.this);
                    detenerAlarma();
                    Toast.makeText(Alarma.this, getString(R.string.realizado), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            btnAccion.setText(getString(R.string.abrir));
            btnAccion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event id and the target fragment name travel as extras, so MainActivity
                    // can open the schedule on this event; finish() runs before startActivity, so
                    // the alarm is not left in the back stack.
                    detenerAlarma();
                    Intent intentHoy = new Intent(Alarma.this, MainActivity.class);
                    intentHoy.putExtra("idEventoNoti", idEvento);
                    intentHoy.putExtra("goFragment", "ScheduleFragment");
                    finish();
                    startActivity(intentHoy);
                }
            });
        } else if (tipo == 2) {
            // Para despertador
            tvTitulo.setText(getString(R.string.hora_de_despertar_sin_carita));
            btnAccion.setText(getString(R.string.cinco_minutos_mas));
            btnAccion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The snooze is delegated to NAAlarmReceiver with this reminder id and the
                    // open database; this branch then closes the screen without calling
                    // detenerAlarma().
                    NAAlarmReceiver.cincoMinMas(Alarma.this, appDataBase, idNotification);
                    finish();
                }
            });
        } else if (tipo == 4) {
            tvTitulo.setText(getString(R.string.proxima_clase));

            // With no "idDiaClase" extra the id defaults to 0, and the lookups below run with that
            // id.
            long idDiaDeClase = getIntent().getLongExtra("idDiaClase", 0);
            final long idAsignatura = appDataBase.diaDeClaseDao().obtenerIdAsignatura(idDiaDeClase);
            String nombreAsignatura = appDataBase.asignaturaDao().obtenerNombre(idAsignatura);
            String entrada = appDataBase.diaDeClaseDao().obtenerHoraDeEntrada(idDiaDeClase);

            tvDescripcion.setText(nombreAsignatura);
            tvDescripcion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvDescripcion.setGravity(Gravity.CENTER);

            SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm", Locale.US);
            String horaActual = sdfHora.format(new Date());
            // If the class starts in this same minute, "ahora" is shown right away rather than
            // waiting for the clock tick to switch it.
            if (entrada.equals(horaActual)) entrada = getString(R.string.ahora);
            tvEntrega.setText(entrada);


            btnAccion.setText(getString(R.string.add_falta));
            btnAccion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    detenerAlarma();
                    // Records an absence for the class subject dated today in yyyyMMdd form, after
                    // the sound has been stopped.
                    Falta falta = new Falta();
                    falta.setFecha(FechaDate.fechaActual_yyyyMMdd());
                    falta.setId_asignatura_fal(idAsignatura);
                    appDataBase.faltaDao().insertarFalta(falta);
                    MisAjustes.setNotificacionCambio(true, Alarma.this);
                    Toast.makeText(Alarma.this, getString(R.string.realizado), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

        }

        btnDetener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detenerAlarma();
                finish();
            }
        });

        animar(ivReloj);

        // When the receiver's alarm is already sounding, this screen does not start a second
        // ringtone; detenerAlarma() then stops the receiver's one instead.
        if (NAAlarmReceiver.alarmaNoActivada()) {
            activarSonidoYVibracion();
        }

    }

    private void activarSonidoYVibracion() {
        //Sonido
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // The ringtone is stored in the static field so that detenerAlarma() can stop it later,
        // even from another instance.
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), alarmSound);
        ringtone.play();

        //Vibracion
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vibratorManager = (VibratorManager) getSystemService(VIBRATOR_MANAGER_SERVICE);
            vibrator = vibratorManager.getDefaultVibrator();
        } else {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, 0));
        } else {
            vibrator.vibrate(timings, 0);
        }
    }

    private void animar(final View v) {
        // Two 500 ms linear swings in opposite directions restart each other from their end
        // listeners, so the icon rocks between -25 and 25 degrees, one full back-and-forth per
        // second, until the listeners are removed.
        animator1 = ObjectAnimator.ofFloat(v, View.ROTATION, -25f, 25f);
        animator2 = ObjectAnimator.ofFloat(v, View.ROTATION, 25f, -25f);
        long animationTime = 500; //Tiempo de animacion
        animator1.setDuration(animationTime);
        animator2.setDuration(animationTime);
        animator1.setInterpolator(new LinearInterpolator());
        animator2.setInterpolator(new LinearInterpolator());

        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                animator2.start();
            }
        });

        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                animator1.start();
            }
        });

        animator1.start();
    }

    private void detenerAlarma() {
        // Reads the same extra as idNotification; the notification with that id is cancelled on
        // every stop path.
        int idNoti = getIntent().getExtras().getInt("idNotificacion");
        NotificationManagerCompat.from(Alarma.this).cancel(idNoti);
        // Reminder ids of 7 or less are left in the table; only higher ids have their reminder row
        // deleted.
        if (idNoti > 7) //Mayor que los tipos de recordatorio del sistema
            appDataBase.recordatorioDao().eliminarRecordatorio(idNoti);
        // A non-null static ringtone means this activity started the sound; otherwise the sound,
        // if any, belongs to NAAlarmReceiver and its static ringtone and vibrator are stopped
        // instead.
        if (ringtone != null) {
            ringtone.stop();
            vibrator.cancel();
            ringtone = null;
        } else {
            receiverRingtone = NAAlarmReceiver.ringtone;
            receiverVibrator = NAAlarmReceiver.vibrator;
            if (receiverRingtone != null) {
                receiverRingtone.stop();
                receiverVibrator.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending post, so the self-reposting clock tick ends with the
        // activity.
        someHandler.removeCallbacksAndMessages(null);
        // Listeners are removed before cancel() because cancelling fires onAnimationEnd, which
        // would otherwise start the other animator again.
        animator1.removeAllListeners();
        animator2.removeAllListeners();
        animator1.cancel();
        animator2.cancel();
        super.onDestroy();
    }
}
