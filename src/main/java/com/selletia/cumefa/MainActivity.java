/*
 * Hosts the app's five bottom-navigation screens in one container and coordinates setup,
 * notifications, a guided tutorial and database upgrades. Switching tabs goes through the item
 * listener into replace_fragment, which hides the current primary navigation fragment and adds a
 * new one tagged with its class simple name; only NavigatorFragment is reused. The flags
 * cambioProgramatico and notificacion are raised around a setSelectedItemId call and lowered right
 * after, so the listener, which runs within that call, forces a reload or opens the schedule for a
 * notified event. onCreate also seeds database rows through reparar, re-arms the daily alarm and
 * registers the result launchers handed to MenuMasOpciones.
 */
package com.selletia.cumefa;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Recordatorio;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.ui.home.HomeFragment;
import com.selletia.cumefa.ui.navigator.NavigatorFragment;
import com.selletia.cumefa.ui.schedule.ScheduleFragment;
import com.selletia.cumefa.ui.score.ScoreFragment;
import com.selletia.cumefa.ui.subjects.SubjectsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Back presses, tab switches, results from the options sheet and the tutorial chain all end in
 * replace_fragment or in the double-press exit, so this class owns which fragment is shown.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Both flags are true only for the span of one setSelectedItemId call. cambioProgramatico
     * makes the listener re-add the fragment even when the tab is unchanged. notificacion makes
     * the schedule case open the event named in the launch intent.
     */
    boolean cambioProgramatico = false, notificacion = false;

    /**
     * Public because MenuMasOpciones receives this view and can change the selected tab through
     * it.
     */
    public BottomNavigationView navigation;

    FragmentContainerView fragmentContainerView;

    /**
     * Registered in onCreate, since launchers must be registered before the activity starts. Both
     * are passed to MenuMasOpciones, so the screens it opens report back here.
     */
    ActivityResultLauncher<Intent> resultCambioEnConfiguraciones, resultCambioEnSemestre;

    Toolbar toolbar;

    /**
     * Set by the first back press and cleared by a main-thread callback TIME_INTERVAL later. A
     * second press while it is still true closes the activity.
     */
    private boolean doubleBackToExitPressedOnce;

    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back is handled before setContentView, but the callback only runs later, once
        // replace_fragment has set the shown fragment as the primary navigation fragment.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // Runs for every back press, because the callback is created enabled and is never
            // disabled.
            @Override
            public void handleOnBackPressed() {

                // The shown fragment is the primary navigation one (hidden ones stay added, so the
                // container's last added fragment may be another). Tags are the fragments' simple
                // class names, as set by replace_fragment. The switch relies on that naming.
                String nombreFragmentTag = getSupportFragmentManager().getPrimaryNavigationFragment().getTag();

                // Score and navigator screens expose their own back control. When a fragment
                // returns one, clicking it lets the screen step back internally. When it returns
                // null, back falls through to the double-press exit.
                switch (nombreFragmentTag){
                    case "ScoreFragment": {

                        ScoreFragment fragmento = (ScoreFragment) getSupportFragmentManager().getPrimaryNavigationFragment();
                        ImageView botonAtras = fragmento.getBotonAtras();

                        if(botonAtras != null){
                            botonAtras.callOnClick();
                        }
                        else {
                            cerrarAlPresionar2Veces();
                        }

                        break;
                    }

                    case "NavigatorFragment": {
                        NavigatorFragment fragmento = (NavigatorFragment) getSupportFragmentManager().getPrimaryNavigationFragment();
                        ImageButton botonAtras = fragmento.getBotonAtras();
                        if(botonAtras != null){
                            botonAtras.callOnClick();
                        }
                        else {
                            cerrarAlPresionar2Veces();
                        }

                        break;
                    }

                    // Home, schedule and subjects have no inner back step, so back goes straight
                    // to the exit check.
                    default:
                        cerrarAlPresionar2Veces();
                }


            }
        });

        // Night mode is chosen before setContentView so the layout inflates with the matching
        // theme.
        if(MisAjustes.modoOscuro(this) == 1){//Modo de colores claros fijo.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        else{//En cualquier otro caso se sigue el modo del sistema.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        setContentView(R.layout.activity_main);
        setTitle(getString(R.string.title_home));

        // Kept so the tutorial can hide the fragments behind its opening dialog and show them
        // again at the end.
        fragmentContainerView = findViewById(R.id.nav_host_fragment);

        navigation = findViewById(R.id.nav_view);
        // The listener is attached before any programmatic selection, because onNotification and
        // the result callbacks depend on it running inside setSelectedItemId.
        navigation.setOnItemSelectedListener(mOnNavigationItemSelectedListener);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The first screen is added directly rather than through the listener. This makes it the
        // primary navigation fragment that back handling and later switches read.
        replace_fragment(new HomeFragment());

        // Runs on every creation. Each step inserts or sets data only when the stored value shows
        // it is missing, so repeated launches leave existing data alone.
        reparar();

        // On RESULT_OK the current tab is selected again with the force flag, which rebuilds its
        // fragment with fresh data. If the result carries cambioSemestre=true, a non-cancellable
        // dialog then names the semester now loaded.
        resultCambioEnSemestre = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // The flag is lowered right after the call. If it stayed true, every
                            // later tap on the same tab would recreate its fragment.
                            cambioProgramatico = true;
                            if(cambioProgramatico){
                                navigation.setSelectedItemId(navigation.getSelectedItemId());
                            }
                            cambioProgramatico = false;
                            Intent menuItemsResult = result.getData();
                            if (menuItemsResult != null){
                                boolean cambioSemestre = menuItemsResult.getBooleanExtra("cambioSemestre", false);
                                if(cambioSemestre){//Verificando si cambió de semestre la app.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setCancelable(false);
                                    // The title joins the singular duration word with the current
                                    // semester number, for example the word followed by " 3" when
                                    // semester 3 is current.
                                    String semestre = Palabras.palabraSingularDuracion(MainActivity.this)+ " " + MisAjustes.getSemestreActual(MainActivity.this);
                                    builder.setTitle(semestre);
                                    String texto1 = getString(R.string.cargado_correctamente);
                                    builder.setMessage(texto1);

                                    String positiveText = getString(R.string.aceptar);
                                    builder.setPositiveButton(positiveText,
                                            new DialogInterface.OnClickListener() {
                                                // The listener is empty because the dialog only
                                                // confirms. AlertDialog dismisses itself when the
                                                // button is pressed.
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });

                                    AlertDialog dialog = builder.create();
                                    dialog.show();

                                }
                            }

                        }
                    }
                });

        // Same forced reload as the semester launcher, but with no dialog. This lets the visible
        // screen pick up changed settings.
        resultCambioEnConfiguraciones = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            cambioProgramatico = true;
                            if(cambioProgramatico){
                                navigation.setSelectedItemId(navigation.getSelectedItemId());
                            }
                            cambioProgramatico = false;
                        }
                    }
                });

        // Resets the stored notification-change setting to false on each creation.
        MisAjustes.setNotificacionCambio(false, this);

        // Runs after the listener is attached and the home fragment is queued, so a notification
        // launch replaces home with the schedule.
        onNotification(getIntent());

        // The lookup Intent has to match the one used for the daily trigger. PendingIntent
        // matching compares action, component and request code, not extras, so "UNICO" with
        // request code 0 identifies it.
        Intent alarmIntentVerificador = new Intent(this, NAAlarmReceiver.class);
        alarmIntentVerificador.setAction("UNICO");

        PendingIntent existeActivadorDiario = PendingIntent.getBroadcast(this,  0, alarmIntentVerificador, PendingIntent.FLAG_IMMUTABLE);

        // When the lookup yields null, the trigger is scheduled. Otherwise it is cancelled and
        // scheduled again, so each start re-arms it from the current time.
        if(existeActivadorDiario == null){
            NANotificationScheduler.setActivadorDiario(this);
        }
        else{
            NANotificationScheduler.cancelarActivadorDiario(this);
            NANotificationScheduler.setActivadorDiario(this);
        }

        // The saved flag is set only by the tutorial's closing button. If the app is closed
        // mid-tutorial, the tutorial starts again on the next launch.
        if(!MisAjustes.tutorialCrearPlanVisto(this)){
            alertaTutorial(true);
        }
    }

    /**
     * inicio=true shows the opening dialog over a hidden container. false shows the closing dialog
     * and makes the container visible again. The dialog cannot be cancelled by back or by an
     * outside touch, so its button is the only way forward.
     */
    private void alertaTutorial(boolean inicio){
        if(inicio){
            fragmentContainerView.setVisibility(View.INVISIBLE);
        }
        else{
            fragmentContainerView.setVisibility(View.VISIBLE);
        }

        String textoTutorial, textoBoton;
        if(inicio){
            textoTutorial = getString(R.string.info_tutorial);
            textoBoton = getString(R.string.comenzar_tutorial);
        }
        else{
            textoTutorial = getString(R.string.info_tutorial_fin);
            textoBoton = getString(R.string.finalizar_tutorial);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertaTutorial);
        View customLayout = getLayoutInflater().inflate(R.layout.alert_tutorial_uso, null);

        builder.setView(customLayout);
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        // The dialog is shown before the button is wired, but customLayout was inflated by this
        // method, so its views can be found and set either way.
        alertDialog.show();

        TextView textViewInfo = customLayout.findViewById(R.id.textView);
        Button btnComenzar = customLayout.findViewById(R.id.btnComenzar);

        textViewInfo.setText(textoTutorial);
        btnComenzar.setText(textoBoton);

        btnComenzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opening button starts guide part 1 on the home tab. The closing button
                // stores the tutorial as seen.
                if(inicio){
                    alertDialog.cancel();
                    // The tab is looked up from the root view by its menu item id. This relies on
                    // the bottom navigation giving each tab view that id.
                    View botonHome = findViewById(R.id.nav_view);
                    botonHome = botonHome.getRootView();
                    botonHome = botonHome.findViewById(R.id.navigation_home);
                    guideViewTutorial(botonHome, getString(R.string.title_home), getString(R.string.tutorial_inicio), 1);
                }
                else{
                    MisAjustes.setTutorialCrearPlanVisto(MainActivity.this, true);
                    alertDialog.cancel();
                }
            }
        });
    }

    /**
     * Shows one highlight step, and its dismissal (a touch outside) starts the next. numeroParte
     * walks the chain: 1 home, 2 schedule, 3 score, 4 subjects, 5 navigator, 6 overflow.
     * Dismissing part 6 reaches the else branch, which shows the closing dialog. So six steps
     * always run before alertaTutorial(false).
     */
    private void guideViewTutorial(View view, String titulo, String descripcion, int numeroParte){
        GuideView.Builder builder = new GuideView.Builder(this);
        builder.setTargetView(view)
                .setTitleTextSize(18)
                .setContentTextSize(15)
                .setTitle(titulo)
                .setContentSpan((Spannable) HtmlCompat.fromHtml("<font color='#787878'>" +  descripcion + "</p>", HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setDismissType(DismissType.outside)
                .setPointerType(PointerType.arrow)
                .setGravity(Gravity.center)
                .setCircleInnerIndicatorSize(50.0f)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        // Each branch starts the following part from inside the dismissal
                        // callback, so the parts can only run one after another, never together.
                        if(numeroParte == 1){
                            View botonHorario = findViewById(R.id.nav_view);
                            botonHorario = botonHorario.getRootView();
                            botonHorario = botonHorario.findViewById(R.id.navigation_schedule);
                            guideViewTutorial(botonHorario, getString(R.string.title_schedule), getString(R.string.tutorial_agenda), 2);
                        }
                        else if(numeroParte == 2){
                            View botonCalificaciones = findViewById(R.id.nav_view);
                            botonCalificaciones = botonCalificaciones.getRootView();
                            botonCalificaciones = botonCalificaciones.findViewById(R.id.navigation_scroe);
                            guideViewTutorial(botonCalificaciones, getString(R.string.title_score), getString(R.string.tutorial_calificaciones), 3);
                        }
                        else if(numeroParte == 3){
                            View botonAsignaturas = findViewById(R.id.nav_view);
                            botonAsignaturas = botonAsignaturas.getRootView();
                            botonAsignaturas = botonAsignaturas.findViewById(R.id.navigation_subjects);
                            guideViewTutorial(botonAsignaturas, getString(R.string.title_subjects), getString(R.string.tutorial_asignaturas), 4);
                        }
                        else if(numeroParte == 4){
                            View botonNavegador = findViewById(R.id.nav_view);
                            botonNavegador = botonNavegador.getRootView();
                            botonNavegador = botonNavegador.findViewById(R.id.navigation_navigator);
                            guideViewTutorial(botonNavegador, getString(R.string.title_navigator), getString(R.string.tutorial_navegador), 5);
                        }
                        else if(numeroParte == 5){
                            // The overflow target is taken as the toolbar's second child. If the
                            // toolbar's children change order or count, this step points
                            // elsewhere.
                            View botonOverflow = toolbar.getChildAt(1);
                            guideViewTutorial(botonOverflow, getString(R.string.title_mas_herramientas), getString(R.string.tutorial_overflow), 6);
                        }
                        else{
                            alertaTutorial(false);
                        }
                    }
                });

        GuideView guideView = builder.build();
        guideView.show();
    }

    /**
     * Only the presence of the "goFragment" key matters; its value is never read. The listener
     * runs while notificacion is true and reads idEventoNoti from getIntent(). That matches
     * intentMain because the only caller passes getIntent().
     */
    private void onNotification(Intent intentMain){
        Bundle activityInfo = intentMain.getExtras();

        if(activityInfo != null){
            if (activityInfo.containsKey("goFragment")) {
                notificacion = true;
                navigation.setSelectedItemId(R.id.navigation_schedule);
                notificacion = false;
            }

        }
    }

    /**
     * The selected tab is saved so that a recreated activity can rebuild the same screen.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SelectedItemId", navigation.getSelectedItemId());
    }

    /**
     * Runs after onStart on recreation, when onCreate has already added a home fragment and the
     * fragment manager has restored earlier ones. Forcing the saved tab queues a fresh fragment
     * for it. getInt gives 0 if the key is missing.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Integer idSeleccionado = savedInstanceState.getInt("SelectedItemId");
        cambioProgramatico = true;
        if(idSeleccionado != null){
            navigation.setSelectedItemId(idSeleccionado);
        }
        cambioProgramatico = false;
        // commit is asynchronous, so the fragment just queued by the forced selection is not yet
        // in this list. The loop therefore removes the restored fragments and the home one from
        // onCreate, but keeps any NavigatorFragment so replace_fragment can reuse it.
        List<Fragment> allFragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : allFragments) {
            if (!fragment.getClass().getSimpleName().equals("NavigatorFragment")) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
    }

    /**
     * SQLite cannot add a foreign key with ALTER TABLE, so Evento and CalificacionInterna are
     * rebuilt. Each is created as a new table, filled from the old one, and only then is the old
     * table dropped and the new one renamed. Dropping first would lose the rows.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Semestre ADD COLUMN filtrar INTEGER");
            database.execSQL("ALTER TABLE Asignatura ADD COLUMN filtrar INTEGER");
            database.execSQL("CREATE TABLE EventoNew (" +
                    "_id INTEGER PRIMARY KEY, " +
                    "categoria INTEGER NOT NULL, " +
                    "nombre TEXT, " +
                    "descripcion TEXT, " +
                    "fecha TEXT, " +
                    "hora TEXT, " +
                    "estatus INTEGER NOT NULL, " +
                    "id_semestre_ev INTEGER, " +
                    "FOREIGN KEY(id_semestre_ev) REFERENCES Semestre(_id) ON DELETE CASCADE)");
            database.execSQL("INSERT INTO EventoNew (_id, categoria, nombre, descripcion, fecha, hora, estatus, id_semestre_ev) " +
                    "SELECT _id, categoria, nombre, descripcion, fecha, hora, estatus, id_semestre_ev " +
                    "FROM Evento");

            database.execSQL("DROP TABLE Evento");
            database.execSQL("ALTER TABLE EventoNew RENAME TO Evento");

            // The index on _id is created again because dropping the old table removed its
            // indexes.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_Evento__id ON Evento(_id)");


            // Evento is rebuilt first so this table's new id_evento_int foreign key refers to the
            // renamed Evento.
            database.execSQL("CREATE TABLE CalificacionInternaNew (" +
                    "_id INTEGER PRIMARY KEY, " +
                    "calificacion TEXT, " +
                    "nombre TEXT, " +
                    "fechaAlmacenamiento TEXT, " +
                    "porcentaje TEXT, " +
                    "detalles TEXT, " +
                    "id_subcategoria_cal INTEGER, " +
                    "id_categoria_cal_int INTEGER, " +
                    "id_parcial_int INTEGER, " +
                    "id_asignatura_int INTEGER, " +
                    "id_evento_int INTEGER, " +
                    "FOREIGN KEY(id_subcategoria_cal) REFERENCES Subcategoria(_id) ON DELETE CASCADE, " +
                    "FOREIGN KEY(id_categoria_cal_int) REFERENCES CategoriaCal(_id) ON DELETE CASCADE, " +
                    "FOREIGN KEY(id_parcial_int) REFERENCES Parcial(_id) ON DELETE CASCADE, " +
                    "FOREIGN KEY(id_asignatura_int) REFERENCES Asignatura(_id) ON DELETE CASCADE, " +
                    "FOREIGN KEY(id_evento_int) REFERENCES Evento(_id) ON DELETE CASCADE)");
            // id_evento_int is left out of the copy, so every migrated grade row has NULL there,
            // meaning no linked event.
            database.execSQL("INSERT INTO CalificacionInternaNew (_id, " +
                    "calificacion, nombre, fechaAlmacenamiento, porcentaje, detalles, " +
                    "id_subcategoria_cal, id_categoria_cal_int, id_parcial_int, id_asignatura_int) " +
                    "SELECT _id, " +
                    "calificacion, nombre, fechaAlmacenamiento, porcentaje, detalles, " +
                    "id_subcategoria_cal, id_categoria_cal_int, id_parcial_int, id_asignatura_int " +
                    "FROM CalificacionInterna");

            database.execSQL("DROP TABLE CalificacionInterna");
            database.execSQL("ALTER TABLE CalificacionInternaNew RENAME TO CalificacionInterna");

            database.execSQL("CREATE INDEX IF NOT EXISTS index_CalificacionInterna__id ON CalificacionInterna(_id)");
        }
    };

    /**
     * Existing Maestro rows get NULL in the new column.
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Maestro ADD COLUMN calificacion INTEGER");
        }
    };

    /**
     * Recordatorio is recreated without copying its rows, so all stored reminders are discarded
     * and the table starts empty. Despertador is removed entirely.
     */
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE Recordatorio");
            database.execSQL("CREATE TABLE Recordatorio (" +
                    "_id INTEGER PRIMARY KEY, " +
                    "tipo INTEGER, " +
                    "fecha TEXT, " +
                    "hora TEXT, " +
                    "dia_de_clase_id INTEGER, " +
                    "id_evento_rc INTEGER, " +
                    "FOREIGN KEY(id_evento_rc) REFERENCES Evento(_id) ON DELETE CASCADE)");

            database.execSQL("CREATE INDEX IF NOT EXISTS index_Recordatorio__id ON Recordatorio(_id)");
            database.execSQL("DROP TABLE " + "Despertador");
        }
    };

    /**
     * Adds indexes on the foreign key columns. IF NOT EXISTS makes a repeated run harmless, and
     * the names follow Room's index_<table>_<column> pattern that Room checks when it validates
     * the migrated schema.
     */
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
           database.execSQL("CREATE INDEX IF NOT EXISTS index_Subcategoria_id_categoria_cal_sub ON Subcategoria (id_categoria_cal_sub)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_SemestreMaestro_id_semestre_rel ON SemestreMaestro (id_semestre_rel)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_SemestreMaestro_id_maestro_rel ON SemestreMaestro (id_maestro_rel)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_Recordatorio_id_evento_rc ON Recordatorio (id_evento_rc)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_Parcial_id_asignatura_cal ON Parcial (id_asignatura_cal)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_Foto_id_evento_ft ON Foto (id_evento_ft)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_Falta_id_asignatura_fal ON Falta (id_asignatura_fal)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_Evento_id_semestre_ev ON Evento (id_semestre_ev)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_DiaFeriado_id_semestre_df ON DiaFeriado (id_semestre_df)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_DiaDeClase_id_asignatura_dc ON DiaDeClase (id_asignatura_dc)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_CategoriaCal_id_parcial_catCal ON CategoriaCal (id_parcial_catCal)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_CategoriaCal_id_asignatura_catCal ON CategoriaCal (id_asignatura_catCal)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_CalificacionInterna_id_subcategoria_cal ON CalificacionInterna (id_subcategoria_cal)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_CalificacionInterna_id_categoria_cal_int ON CalificacionInterna (id_categoria_cal_int)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_CalificacionInterna_id_parcial_int ON CalificacionInterna (id_parcial_int)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_CalificacionInterna_id_asignatura_int ON CalificacionInterna (id_asignatura_int)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_CalificacionInterna_id_evento_int ON CalificacionInterna (id_evento_int)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_AsignaturaEvento_id_asignatura_ev ON AsignaturaEvento (id_asignatura_ev)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_AsignaturaEvento_id_evento_as ON AsignaturaEvento (id_evento_as)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_Asignatura_id_semestre_as ON Asignatura (id_semestre_as)");
           database.execSQL("CREATE INDEX IF NOT EXISTS index_Asignatura_id_maestro_as ON Asignatura (id_maestro_as)");
        }
    };

    /**
     * Opens the database with main-thread queries allowed. Room applies the listed migrations in a
     * chain from the stored version up to the current one, for example 2→3→4→5 for a version-2
     * file. Missing semester rows, the current semester, the last navigator notice time and the
     * reminder rows are then filled in.
     */
    private void reparar(){
        AppDataBase db = Room.databaseBuilder(MainActivity.this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                .build();

        if(db.semestreDao().numeroDeSemestres() == 0){
            // The upper bound is the duration plus one. With a duration of 8, semesters with ids 1
            // through 9 are inserted.
            for (int i = 1; i <= MisAjustes.getDuracion(this) + 1; i++){
                Semestre semestre = new Semestre();
                semestre.setId_semestre((long) i);
                db.semestreDao().insert(semestre);
            }
        }

        // 0 means no semester has been chosen yet, so the first semester becomes current.
        if(MisAjustes.getSemestreActual(this) == 0){
            MisAjustes.setSemestreActual(1, this);
        }

        if(MisAjustes.ultimoAnuncioNavegacion(this) == 0){//Primera carga: se guarda la hora actual como último anuncio.
            Date usuarioDate = new Date();
            long ultimaEntradaNavegador = usuarioDate.getTime();
            MisAjustes.setUltimoAnuncioNavegacion(ultimaEntradaNavegador, this);
        }

        //Si no hay recordatorios se crean.
        if(db.recordatorioDao().existeRecordatorioUno() == 0){
            // Seven reminder rows with ids 1 to 7 are created, each with tipo 2.
            for (int i = 1; i <= 7; i++){
                Recordatorio recordatorio = new Recordatorio();
                recordatorio.setId_recordatorio((long) i);
                recordatorio.setTipo(2);
                db.recordatorioDao().insertarRecordatorio(recordatorio);
            }
        }

    }

    /**
     * Tags each fragment with its class simple name, which the back handler switches on. The
     * current primary fragment is hidden, not removed. An existing NavigatorFragment is shown
     * again and the passed instance is dropped, while every other screen is added as a new
     * instance. The chosen fragment becomes primary once the asynchronous commit runs.
     */
    public void replace_fragment(Fragment fragmento) {

        String nombreFragment = fragmento.getClass().getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment primaryNavigationFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment fragmentoEncontrado = getSupportFragmentManager().findFragmentByTag(nombreFragment);

        if (primaryNavigationFragment != null) {
            transaction.hide(primaryNavigationFragment);
        }

        // Example: going from score to navigator a second time finds the "NavigatorFragment" tag
        // and shows that instance, keeping its state.
        if(fragmentoEncontrado != null && nombreFragment.equals("NavigatorFragment")){
            transaction.show(fragmentoEncontrado);
            fragmento = fragmentoEncontrado;
        }
        else{
            transaction.add(R.id.nav_host_fragment, fragmento, nombreFragment);
        }

        transaction.setPrimaryNavigationFragment(fragmento);
        transaction.commit();
    }

    /**
     * Example: presses at 0 s and 1.5 s close the activity. Presses at 0 s and 2.5 s only show the
     * toast again, because the flag was cleared at 2 s.
     */
    private void cerrarAlPresionar2Veces(){

        if (doubleBackToExitPressedOnce) {
            finish();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.toca_nuevamente_pa_salir), Toast.LENGTH_SHORT).show();

        // Posted to the main looper, so the flag is only read and written on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            //Putting our boolean value to false again
            doubleBackToExitPressedOnce = false;
        }, TIME_INTERVAL);
    }

    /**
     * Each case sets the title, re-adds the fragment when the tab changes or a reload is forced,
     * and makes sure the action bar is visible; the navigator hides it instead. Returning true
     * lets the tab become selected. Unknown ids return false and leave the selection unchanged.
     */
    private final NavigationBarView.OnItemSelectedListener mOnNavigationItemSelectedListener
            = new NavigationBarView.OnItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Resets the toolbar's selected state that setBarColor may have set on the previous
            // screen.
            toolbar.setSelected(false);
            switch (item.getItemId()) {
                case R.id.navigation_home: {
                    setTitle(getString(R.string.title_home));

                    // Inside the listener, getSelectedItemId still reports the previously selected
                    // tab. Tapping the tab already shown therefore does nothing unless
                    // cambioProgramatico forces a reload.
                    if(navigation.getSelectedItemId() != R.id.navigation_home || cambioProgramatico){
                        replace_fragment(new HomeFragment());
                    }

                    if(!getSupportActionBar().isShowing())
                        mostrarBarra();

                    return true;
                }

                case R.id.navigation_schedule: {
                    if(!notificacion){
                        setTitle(getString(R.string.title_schedule));

                        if(navigation.getSelectedItemId() != R.id.navigation_schedule || cambioProgramatico){
                            replace_fragment(new ScheduleFragment());
                        }

                        if(!getSupportActionBar().isShowing())
                            mostrarBarra();
                    }
                    else {
                        // The extras are read from the launch intent before the delay. The delayed
                        // path always builds a new schedule fragment, even if the schedule is
                        // already shown.
                        Bundle extras = getIntent().getExtras();

                        //Se espera 200 ms antes de abrir la agenda con el evento de la notificación.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                // If idEventoNoti is missing, getLong gives 0 as the argument.
                                bundle.putLong("idEventoNoti", extras.getLong("idEventoNoti"));
                                setTitle(getString(R.string.title_schedule));
                                Fragment scheduleFragment = new ScheduleFragment();
                                scheduleFragment.setArguments(bundle);
                                replace_fragment(scheduleFragment);

                                if(!getSupportActionBar().isShowing())
                                    mostrarBarra();
                            }
                        }, 200);


                    }

                    return true;
                }

                case R.id.navigation_scroe: {
                    setTitle(getString(R.string.title_score));

                    if(navigation.getSelectedItemId() != R.id.navigation_scroe || cambioProgramatico){
                        replace_fragment(new ScoreFragment());
                    }

                    if(!getSupportActionBar().isShowing())
                        mostrarBarra();

                    return true;
                }

                case R.id.navigation_subjects: {
                    setTitle(getString(R.string.title_subjects));

                    if(navigation.getSelectedItemId() != R.id.navigation_subjects || cambioProgramatico){
                        replace_fragment(new SubjectsFragment());
                    }

                    if(!getSupportActionBar().isShowing())
                        mostrarBarra();

                    return true;
                }

                case R.id.navigation_navigator: {
                    setTitle(getString(R.string.title_navigator));

                    // A forced reload reuses the existing navigator through replace_fragment, so it
                    // is shown again rather than recreated.
                    if(navigation.getSelectedItemId() != R.id.navigation_navigator || cambioProgramatico){
                        replace_fragment(new NavigatorFragment());
                    }

                    if(getSupportActionBar().isShowing()){ //En el navegador la barra superior siempre se oculta.
                        ocultarBarra();
                    }
                    else{
                        ocultarBarra();
                    }
                    return true;
                }
            }
            return false;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.overflow, menu);
        return true;
    }

    /**
     * The schedule item opens MiHorario. The options item shows the MenuMasOpciones sheet with the
     * navigation view and both launchers, so results from what it opens come back to the callbacks
     * registered in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_schedule: {
                Intent intentHorario = new Intent(MainActivity.this, MiHorario.class);
                startActivity(intentHorario);
                break;
            }
            case R.id.menu_opciones: {
                MenuMasOpciones menuMasOpciones = MenuMasOpciones.newInstance(navigation, resultCambioEnSemestre, resultCambioEnConfiguraciones);
                menuMasOpciones.show(getSupportFragmentManager(), menuMasOpciones.getTag());
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * requireNonNull throws if there is no action bar. setSupportActionBar in onCreate sets one,
     * so these helpers are meant for calls after onCreate.
     */
    public void ocultarBarra() {
        Objects.requireNonNull(getSupportActionBar()).hide();
    }

    public void mostrarBarra() {
        Objects.requireNonNull(getSupportActionBar()).show();
    }

    /**
     * Runs on every return to the foreground, including first launch.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // When the setting is on, all of this app's notifications are cleared. The ringtone and
        // vibration held statically by NAAlarmReceiver are stopped, but vibration is cancelled
        // only when a ringtone exists.
        boolean borrarNoti = MisAjustes.borrarNotiAlAbrir(MainActivity.this);
        if(borrarNoti){
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            if(NAAlarmReceiver.ringtone != null){
                NAAlarmReceiver.ringtone.stop();
                if(NAAlarmReceiver.vibrator != null){
                    NAAlarmReceiver.vibrator.cancel();
                }
            }
        }
    }

    /**
     * Lets fragments mark the toolbar as selected. The navigation listener clears this on every
     * tab switch.
     */
    public  void setBarColor(boolean selected){
        toolbar.setSelected(selected);
    }

}
