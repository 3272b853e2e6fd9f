/*
 * Robolectric tests for the settings screen. Each test reaches it from MainActivity's more-options
 * sheet through an intent started for a result, which is kept so the result can be handed back.
 * Each test changes a setting through its view, then checks where the value lands: MisAjustes
 * getters, Room tables opened by the app's database name, posted notifications, started intents,
 * or other screens such as the calculators and the sheet. App start and sheet opening are reused
 * from CalculadorasTest, and confirmations are accepted or refused through AlertDialog buttons.
 */
package com.selletia.cumefa;

import static com.selletia.cumefa.CalculadorasTest.abrirMenuMasOpciones;
import static com.selletia.cumefa.CalculadorasTest.iniciarApp;
import static com.selletia.cumefa.CalculadorasTest.mensajeDe;
import static com.selletia.cumefa.CalculadorasTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.na.MisAjustes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The settings screen, opened from the main screen's sheet, each option saved where the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionesTest {

    private MainActivity main;
    /**
     * The request MainActivity started. volverAlPrincipal needs its intent to return the settings
     * result to MainActivity.
     */
    private ShadowActivity.IntentForResult pedido;

    /** Setup → main screen → sheet → "settings". */
    private Configuraciones abrirConfiguraciones() {
        main = iniciarApp();
        abrirMenuMasOpciones(main).findViewById(R.id.llConfiguracion).performClick();
        // Idling lets the sheet's click start its activity before that activity is read.
        ShadowLooper.idleMainLooper();
        pedido = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Configuraciones.class.getName(), pedido.intent.getComponent().getClassName());
        // Built from the started intent, as the system would build it.
        return Robolectric.buildActivity(Configuraciones.class, pedido.intent).setup().get();
    }

    private void volverAlPrincipal(Configuraciones config) {
        // The screen is finished first, so it has a result code to return.
        config.finish();
        // Passes the finished screen's result code to MainActivity by hand, with no data intent.
        shadowOf(main).receiveResult(pedido.intent, shadowOf(config).getResultCode(), null);
        ShadowLooper.idleMainLooper();
    }

    private static void elegir(Spinner spinner, int posicion) {
        spinner.setSelection(posicion);
        // The spinner's selection listener runs from the looper, so it is idled here before any
        // check.
        ShadowLooper.idleMainLooper();
    }

    private static void aceptar(Dialog dialogo) {
        ((AlertDialog) dialogo).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // 200 ms lets work that follows the confirmation finish before assertions run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void numeroDePeriodosCreaYBorraSemestresConSuContenido() {
        Configuraciones config = abrirConfiguraciones();
        AppDataBase db = Room.databaseBuilder(config, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        // Setup leaves 9 semesters, with spinner position 8 selected.
        assertEquals(9, db.semestreDao().numeroDeSemestres());
        Spinner periodos = config.findViewById(R.id.sDuracionNumero);
        // Position p stores a duration of p and keeps p + 1 semesters: 8 gives 9, 10 gives 11, and
        // 2 gives 3.
        assertEquals(8, periodos.getSelectedItemPosition());

        elegir(periodos, 10);
        assertEquals(11, db.semestreDao().numeroDeSemestres());
        assertEquals(10, MisAjustes.getDuracion(config));

        Asignatura quimica = new Asignatura();
        quimica.setNombre("Química");
        // A subject in semester 4 and a current semester of 5, both beyond what a duration of 2
        // keeps.
        quimica.setId_semestre_as(4L);
        db.asignaturaDao().insert(quimica);
        MisAjustes.setSemestreActual(5, config);

        // Fewer: cancelling keeps everything, continuing deletes semesters 4-11 and their subjects.
        elegir(periodos, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling restores spinner position 10 and leaves all 11 semesters.
        assertEquals(10, periodos.getSelectedItemPosition());
        assertEquals(11, db.semestreDao().numeroDeSemestres());

        elegir(periodos, 2);
        aceptar(ShadowDialog.getLatestDialog());
        assertEquals(3, db.semestreDao().numeroDeSemestres());
        assertEquals(0, db.asignaturaDao().numeroDeAsignaturas(4));
        assertEquals(2, MisAjustes.getDuracion(config));
        // The current semester, 5, lies past the new range, so it becomes the last remaining
        // semester, 3.
        assertEquals(3, MisAjustes.getSemestreActual(config));
        db.close();

        volverAlPrincipal(config);
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        // After the result returns, the sheet labels the current semester as semester 3.
        assertEquals(config.getString(R.string.semestre) + " 3", semestreEnElMenu(main));
    }

    private static String semestreEnElMenu(MainActivity main) {
        return ((TextView) abrirMenuMasOpciones(main).findViewById(R.id.tvSemestreActual)).getText().toString();
    }

    @Test
    public void rangoAprobatoriaYObjetivosSeGuardanDondeLasCalculadorasLosLeen() {
        Configuraciones config = abrirConfiguraciones();
        ((EditText) config.findViewById(R.id.et_minima)).setText("0");
        ((EditText) config.findViewById(R.id.et_maxima)).setText("100");
        ((EditText) config.findViewById(R.id.et_aprobatoria)).setText("120");
        config.findViewById(R.id.btn_guardarRangoCalificaciones).performClick();
        ShadowLooper.idleMainLooper();
        // A passing grade of 120 above the maximum of 100 is refused, and the stored maximum stays
        // 10.
        assertEquals(config.getString(R.string.error_rango_aprobatoria), mensajeDe(ShadowDialog.getLatestDialog()));
        assertEquals(10F, MisAjustes.getRangoMaxima(config), 0);

        ((EditText) config.findViewById(R.id.et_aprobatoria)).setText("70");
        config.findViewById(R.id.btn_guardarRangoCalificaciones).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(100F, MisAjustes.getRangoMaxima(config), 0);
        assertEquals(70F, MisAjustes.getRangoAprobatoria(config), 0);
        // Saving a valid range fills in the goals: for 0-100 with passing 70, objective 2 shows 80
        // and objective 3 is 90.
        assertEquals("80", ((EditText) config.findViewById(R.id.et_Objetivo2)).getText().toString());
        assertEquals(90F, MisAjustes.getObjetivo3(config), 0.001);
        // The range save button hides once the range is saved.
        assertEquals(View.GONE, config.findViewById(R.id.btn_guardarRangoCalificaciones).getVisibility());

        // Goals out of order are refused; in order they are saved.
        ((EditText) config.findViewById(R.id.et_Objetivo2)).setText("95");
        // Objective 2 at 95, above objective 3 at 90, is refused as out of order.
        config.findViewById(R.id.btn_GuardarConfiguracionCalculo).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(config.getString(R.string.objetivos_alcanzables_desordenados), mensajeDe(ShadowDialog.getLatestDialog()));
        ((EditText) config.findViewById(R.id.et_Objetivo2)).setText("75");
        config.findViewById(R.id.btn_GuardarConfiguracionCalculo).performClick();
        // Objective 2 at 75 is in order and is stored.
        assertEquals(75F, MisAjustes.getObjetivo2(config), 0);

        // The average calculator's sliders now span 0-100.
        CalculadoraPromedio promedio = Robolectric.buildActivity(CalculadoraPromedio.class).setup().get();
        // The average calculator's first slider maximum follows the new 0-100 range.
        assertEquals(10000, ((SeekBar) promedio.findViewById(R.id.sb_calificacion1)).getMax());
        // The needed-grade calculator shows objective 1 = 70 for a first grade of 60 of 3.
        CalculadoraCalificacionNecesaria necesaria = Robolectric.buildActivity(CalculadoraCalificacionNecesaria.class).setup().get();
        ((EditText) necesaria.findViewById(R.id.et_calificacionParcial1)).setText("60");
        necesaria.findViewById(R.id.btn_calcular).performClick();
        // With a first grade of 60 entered, objective 1 shows 70, the new passing grade.
        assertEquals("70", texto(necesaria, R.id.tv_objetivo1));
    }

    @Test
    public void palabrasDelPeriodoYDeSusDivisiones() {
        Configuraciones config = abrirConfiguraciones();
        // Both word spinners save immediately: the period word at item 1 and the division word at
        // item 0.
        elegir(config.findViewById(R.id.sDuracionPalabra), 1);
        elegir(config.findViewById(R.id.sContienePalabra), 0);
        assertEquals(1, MisAjustes.getDuracionPalabra(config));
        assertEquals(0, MisAjustes.getContienePalabra(config));

        volverAlPrincipal(config);
        // The sheet now labels the period with R.string.mes, and the needed-grade calculator
        // labels its first partial with R.string.bloque.
        assertEquals(config.getString(R.string.mes) + " 1", semestreEnElMenu(main));
        CalculadoraCalificacionNecesaria necesaria = Robolectric.buildActivity(CalculadoraCalificacionNecesaria.class).setup().get();
        assertEquals(config.getString(R.string.bloque) + " 1", texto(necesaria, R.id.tv_textParcial1));
    }

    @Test
    public void notificacionesSeBorranAlAbrirSoloSiEstaMarcado() {
        // Granting POST_NOTIFICATIONS first makes the delete-on-open checkbox visible. The next
        // test covers the case without the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Configuraciones config = abrirConfiguraciones();
        CheckBox borrar = config.findViewById(R.id.cbBorrarNotificaciones);
        assertEquals(View.VISIBLE, borrar.getVisibility());
        // Delete-on-open starts checked, and one click turns the setting off.
        assertTrue(borrar.isChecked());
        borrar.performClick();
        assertFalse(MisAjustes.borrarNotiAlAbrir(config));

        NotificationManager nm = (NotificationManager) config.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        // A notification posted with id 7 survives the start of a new MainActivity while the
        // option is off.
        nm.notify(7, new Notification.Builder(config, "c").setSmallIcon(android.R.drawable.star_on).build());
        volverAlPrincipal(config);
        ActivityController<MainActivity> otra = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, shadowOf(nm).size());

        // A fresh settings screen toggles the option back on. Pausing and resuming MainActivity
        // then clears the notification.
        Configuraciones config2 = Robolectric.buildActivity(Configuraciones.class).setup().get();
        ((CheckBox) config2.findViewById(R.id.cbBorrarNotificaciones)).performClick();
        otra.pause().resume();
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void sinPermisoDeNotificacionesSeOfreceIrAlSistema() {
        Configuraciones config = abrirConfiguraciones();
        // Without the permission, a message and a link show instead of the checkbox.
        assertEquals(View.VISIBLE, config.findViewById(R.id.tvNotificacionesDesactivadas).getVisibility());
        assertEquals(View.GONE, config.findViewById(R.id.cbBorrarNotificaciones).getVisibility());
        config.findViewById(R.id.tvIrAConfiguracion).performClick();
        Intent ajustes = shadowOf(config).getNextStartedActivity();
        // The link opens the system's per-app notification settings for this package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, ajustes.getAction());
        assertEquals(config.getPackageName(), ajustes.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void configuracionUaehAgregaYQuitaLosSitiosGuardados() {
        Configuraciones config = abrirConfiguraciones();
        // Hidden sequence: long-press the course title, then the calculation title, then tap the range title 4 times.
        config.findViewById(R.id.tv_curso).performLongClick();
        config.findViewById(R.id.tv_OpcionesCalculo).performLongClick();
        for (int i = 0; i < 4; i++) config.findViewById(R.id.tll_rango_calificaciones).performClick();
        // After the sequence, the hidden section is visible.
        assertEquals(View.VISIBLE, config.findViewById(R.id.llv_UAEH).getVisibility());

        config.findViewById(R.id.btn_AddConfiguracionUAEH).performClick();
        aceptar(ShadowDialog.getLatestDialog());
        // Accepting the confirmation finishes the screen and turns the mode on. It also sets the
        // division word to 2 and stores 25 sites.
        assertTrue(config.isFinishing());
        assertTrue(MisAjustes.modoUAEH(config));
        assertEquals(2, MisAjustes.getContienePalabra(config));
        AppDataBase db = Room.databaseBuilder(config, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        assertEquals(25, db.sitioWebDao().numeroDeSitios());

        // A new settings screen shows the account field, and each text change is saved at once
        // with a toast.
        Configuraciones otra = Robolectric.buildActivity(Configuraciones.class).setup().get();
        EditText cuenta = otra.findViewById(R.id.et_NumeroCuenta);
        assertEquals(View.VISIBLE, cuenta.getVisibility());
        cuenta.setText("123456");
        assertEquals("123456", MisAjustes.getNumeroDeCuenta(otra));
        assertEquals(otra.getString(R.string.numero_cuenta_guardado), ShadowToast.getTextOfLatestToast());

        // The same button now removes the configuration: mode off, account cleared, sites deleted
        // and the browser first-use flag set again.
        otra.findViewById(R.id.btn_AddConfiguracionUAEH).performClick();
        aceptar(ShadowDialog.getLatestDialog());
        assertFalse(MisAjustes.modoUAEH(otra));
        assertEquals("", MisAjustes.getNumeroDeCuenta(otra));
        assertEquals(0, db.sitioWebDao().numeroDeSitios());
        assertTrue(MisAjustes.primerUsoNavegador(otra));
        db.close();
    }

    @Test
    public void acercaDeContactoResenaYCopiaDeSeguridad() {
        Configuraciones config = abrirConfiguraciones();
        config.findViewById(R.id.tvAcercaDe).performClick();
        Dialog acerca = ShadowDialog.getLatestDialog();
        // The about dialog shows the version word followed by BuildConfig.VERSION_NAME.
        assertEquals(config.getString(R.string.version) + " " + BuildConfig.VERSION_NAME, ((TextView) acerca.findViewById(R.id.tvVersion)).getText().toString());

        config.findViewById(R.id.tvLeerMas).performClick();
        // Read more opens a dialog with the second backup description.
        assertEquals(config.getString(R.string.descripcion_backup_2), mensajeDe(ShadowDialog.getLatestDialog()));

        config.findViewById(R.id.tvContacto).performClick();
        Intent correo = shadowOf(config).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, correo.getAction());
        // Contact wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_SEND, ((Intent) correo.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        config.findViewById(R.id.llReview).performClick();
        Intent tienda = shadowOf(config).getNextStartedActivity();
        assertEquals("com.android.vending", tienda.getPackage());
        // Review targets the store app's package, with a URI ending in this app's package id.
        assertTrue(tienda.getDataString().endsWith("id=" + config.getPackageName()));

        config.findViewById(R.id.tvEstadoBackup).performClick();
        // Backup status opens an activity in the system settings package.
        assertEquals("com.android.settings", shadowOf(config).getNextStartedActivity().getComponent().getPackageName());
    }
}
