/*
 * Exercises the navigator tab end to end from MainActivity: opening saved sites, typing addresses,
 * going back, the first-use flow that adds a site, saving the current page, editing and deleting
 * sites in MisSitiosWeb, the overflow menu actions, recreation and handing a download to
 * DownloadManager. Every helper follows one pattern: click or send a key, idle the main looper so
 * posted work and dialogs appear, then read the outcome. Outcomes come from Robolectric shadows
 * (last loaded URL, latest dialog, latest popup, latest toast) and from the Room database the app
 * opens by the same name. The shadow WebView only records loads, so paginaCargada adds the last
 * one to history wherever getUrl or back must see it.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.SitioWeb;
import com.selletia.cumefa.na.MisAjustes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs of the web navigator tab and the saved sites, driven from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NavegadorTest {

    /**
     * Loopback address without a scheme, so scheme completion is visible in the recorded URLs;
     * nothing is fetched.
     */
    private static final String LOCAL = "127.0.0.1:8765";
    private Context contexto;
    private AppDataBase db;

    @Before
    public void preparar() {
        contexto = RuntimeEnvironment.getApplication();
        // The state the first-run setup leaves, with the guided tour already seen.
        MisAjustes.setPrimerUsoApp(true, contexto);
        MisAjustes.setTutorialCrearPlanVisto(contexto, true);
        // Same database name as the app, so rows written here are read by the activity and rows it
        // writes can be checked here; main-thread queries are needed because tests run on the main
        // thread.
        db = Room.databaseBuilder(contexto, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
    }

    @After
    public void cerrar() {
        db.close();
    }

    private MainActivity abrirNavegador() {
        // setup() brings the activity to resumed, and the looper is idled after the tab click so
        // the navigator fragment is attached before any view lookup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_navigator).performClick();
        esperar(200);
        return main;
    }

    private static void esperar(long ms) {
        // Advances the paused main looper by ms, running posted tasks and delayed ones due within
        // that time.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static WebView web(MainActivity main) {
        // Looked up through the activity, so it returns whichever navigator view is currently
        // attached.
        return main.findViewById(R.id.myWebView);
    }

    /** The page engine commits the last requested page to its back/forward list. */
    private static void paginaCargada(MainActivity main) {
        // Without this step getUrl keeps the earlier entry and back has nothing to return to;
        // tests call it after each load they need in history.
        shadowOf(web(main)).pushEntryToHistory(shadowOf(web(main)).getLastLoadedUrl());
    }

    private static AlertDialog dialogo() {
        // The cast assumes the newest dialog is an AppCompat AlertDialog, and "latest" means
        // callers must read it right after the click that opened it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void escribirDireccion(MainActivity main, String texto) {
        EditText et = main.findViewById(R.id.et_search);
        et.requestFocus();
        // Focus comes first so the Enter events dispatched to the activity reach this field.
        et.setText(texto);
        // The keyboard's Go key reaches the focused field as an Enter key press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        esperar(200);
    }

    private static void opcionDelMenu(MainActivity main, int id) {
        // Opens the overflow popup, then invokes its item listener directly with the item found by
        // id, as if the user had chosen it.
        main.findViewById(R.id.ibtn_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        esperar(200);
    }

    private void dosSitios() {
        // Two sites, one with and one without a scheme, so the navigator shows a picker and the
        // missing scheme can be checked on "Dos".
        MisAjustes.setPrimerUsoNavegador(false, contexto);
        db.sitioWebDao().insertarSitioWeb(new SitioWeb("Uno", "http://" + LOCAL + "/uno"));
        db.sitioWebDao().insertarSitioWeb(new SitioWeb("Dos", LOCAL + "/dos"));
    }

    @Test
    public void abreUnSitioGuardadoYUnaDireccionEscrita() {
        dosSitios();
        MainActivity main = abrirNavegador();

        // Several saved sites: the picker lists them; choosing one opens it, with the scheme added.
        AlertDialog picker = dialogo();
        assertEquals(2, picker.getListView().getCount());
        shadowOf(picker.getListView()).performItemClick(1);
        esperar(200);
        assertEquals("http://" + LOCAL + "/dos", shadowOf(web(main)).getLastLoadedUrl());
        // The web view is expected to become visible once a site is chosen.
        assertEquals(View.VISIBLE, web(main).getVisibility());

        // The page engine reports its progress while the typed address loads.
        shadowOf(web(main)).performSuccessfulPageLoadClientCallbacks();
        // The client callbacks fired above drive the progress bar; the checks below expect it at
        // 100, hidden, with the refresh button shown.
        escribirDireccion(main, LOCAL + "/tres");
        assertEquals("http://" + LOCAL + "/tres", shadowOf(web(main)).getLastLoadedUrl());
        // The address bar shows the completed address, not the text as typed.
        assertEquals("http://" + LOCAL + "/tres", ((EditText) main.findViewById(R.id.et_search)).getText().toString());
        ProgressBar barra = main.findViewById(R.id.progressBar);
        assertEquals(100, barra.getProgress());
        assertEquals(View.GONE, barra.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ibtn_refresh).getVisibility());
    }

    @Test
    public void atrasVuelveALaPaginaAnteriorDelNavegador() {
        MisAjustes.setPrimerUsoNavegador(false, contexto);
        db.sitioWebDao().insertarSitioWeb(new SitioWeb("Uno", "http://" + LOCAL + "/uno"));
        MainActivity main = abrirNavegador();
        // Commits /uno before /dos is typed, giving a two-entry history for back to walk.
        paginaCargada(main);
        escribirDireccion(main, LOCAL + "/dos");
        paginaCargada(main);
        assertEquals("http://" + LOCAL + "/dos", web(main).getUrl());

        main.getOnBackPressedDispatcher().onBackPressed();
        esperar(200);
        // Back walked the WebView history one step rather than leaving the tab or closing the app.
        assertEquals("http://" + LOCAL + "/uno", web(main).getUrl());
        assertFalse(main.isFinishing());
    }

    /**
     * With exactly one saved site the navigator loads it straight away, so no picker dialog covers
     * the screen.
     */
    private MainActivity abrirConUnSitio() {
        MisAjustes.setPrimerUsoNavegador(false, contexto);
        db.sitioWebDao().insertarSitioWeb(new SitioWeb("Uno", "http://" + LOCAL + "/uno"));
        return abrirNavegador();
    }

    private static void escribirEnDialogo(AlertDialog d, String nombre, String url) {
        ((EditText) d.findViewById(R.id.et_nombre)).setText(nombre);
        ((EditText) d.findViewById(R.id.et_url)).setText(url);
    }

    @Test
    public void primerUsoAgregaElPrimerSitioDesdeElMenuDeSitios() {
        MainActivity main = abrirNavegador();
        // In first use the address bar is INVISIBLE, so it is hidden yet keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_barraBusqueda).getVisibility());

        main.findViewById(R.id.ibtn_menu).performClick();
        esperar(200);
        // With no saved sites the menu opens a dialog whose neutral button leads to the add-site
        // dialog.
        AlertDialog sinSitios = dialogo();
        sinSitios.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        esperar(200);
        AlertDialog agregar = dialogo();
        escribirEnDialogo(agregar, "Local", LOCAL + "/inicio");
        agregar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(200);
        // Exactly one row is written, under the name typed in the dialog.
        List<SitioWeb> sitios = db.sitioWebDao().cargarSitiosWeb();
        assertEquals(1, sitios.size());
        assertEquals("Local", sitios.get(0).getNombre());

        // Opening the site menu now ends the first use and brings back the address bar.
        main.findViewById(R.id.ibtn_menu).performClick();
        // The flag is cleared by this second menu tap, after the first site exists, not by saving
        // the site.
        esperar(200);
        assertFalse(MisAjustes.primerUsoNavegador(contexto));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_barraBusqueda).getVisibility());
        shadowOf(dialogo().getListView()).performItemClick(0);
        esperar(200);
        assertEquals("http://" + LOCAL + "/inicio", shadowOf(web(main)).getLastLoadedUrl());
    }

    @Test
    public void guardaLaPaginaActualComoSitio() {
        MainActivity main = abrirConUnSitio();
        escribirDireccion(main, LOCAL + "/tareas");

        opcionDelMenu(main, R.id.addSitie);
        AlertDialog sinNombre = dialogo();
        // Saving the current page prefills the address field with the completed URL of the page on
        // screen.
        assertEquals("http://" + LOCAL + "/tareas", ((EditText) sinNombre.findViewById(R.id.et_url)).getText().toString());
        sinNombre.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(300);
        // Still only the site from abrirConUnSitio: saving with an empty name writes no row and
        // shows the sin_nombre message instead.
        assertEquals(1, db.sitioWebDao().numeroDeSitios());
        assertEquals(contexto.getString(R.string.sin_nombre),
                ((TextView) dialogo().findViewById(android.R.id.message)).getText().toString());

        opcionDelMenu(main, R.id.addSitie);
        AlertDialog d = dialogo();
        ((EditText) d.findViewById(R.id.et_nombre)).setText("Tareas");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(300);
        // Index 1 is the new row, after the site inserted by abrirConUnSitio.
        SitioWeb guardado = db.sitioWebDao().cargarSitiosWeb().get(1);
        assertEquals("Tareas", guardado.getNombre());
        assertEquals("http://" + LOCAL + "/tareas", guardado.getUrl());
    }

    @Test
    public void administraLosSitiosGuardados() {
        dosSitios();
        MainActivity main = abrirNavegador();
        // The picker's positive button starts MisSitiosWeb; Robolectric only records the intent,
        // so the test builds that activity from it itself.
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(100);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MisSitiosWeb.class.getName(), intent.getComponent().getClassName());
        MisSitiosWeb sitios = Robolectric.buildActivity(MisSitiosWeb.class, intent).setup().get();
        // MisSitiosWeb shares the same database, so edits here show up in rows read through db.
        RecyclerView rv = sitios.findViewById(R.id.rvSitiosWeb);

        // Rename and change the address of the first site.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog editar = dialogo();
        escribirEnDialogo(editar, "Escuela", LOCAL + "/escuela");
        editar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(100);
        SitioWeb primero = db.sitioWebDao().cargarSitiosWeb().get(0);
        assertEquals("Escuela", primero.getNombre());
        // An edited address is stored as typed, without a scheme; completion happens only when a
        // site is loaded.
        assertEquals(LOCAL + "/escuela", primero.getUrl());
        // The list row shows the new name, so the adapter was refreshed after the save.
        assertEquals("Escuela", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_Sitio)).getText().toString());

        // An empty name or an empty address is not saved.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlertDialog vacio = dialogo();
        escribirEnDialogo(vacio, "", LOCAL + "/otra");
        // The first attempt has an empty name and the second an empty address; both dialogs are
        // dismissed without changing the row.
        vacio.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        vacio = dialogo();
        escribirEnDialogo(vacio, "Otra", "");
        vacio.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(100);
        // Row 1 keeps its original name and address after both rejected edits.
        assertEquals("Dos", db.sitioWebDao().cargarSitiosWeb().get(1).getNombre());
        assertEquals(LOCAL + "/dos", db.sitioWebDao().cargarSitiosWeb().get(1).getUrl());

        // Deleting both: after the last one the navigator goes back to its first use.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // In the edit dialog the neutral button deletes the site.
        dialogo().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        esperar(100);
        assertEquals(1, rv.getAdapter().getItemCount());
        // After the first delete one site remains, so the screen stays open.
        assertFalse(sitios.isFinishing());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialogo().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        esperar(100);
        assertEquals(0, db.sitioWebDao().numeroDeSitios());
        assertTrue(MisAjustes.primerUsoNavegador(contexto));
        // Deleting the last site clears the list, sets the navigator back to first use and closes
        // this screen.
        assertTrue(sitios.isFinishing());
    }

    @Test
    public void accionesDelMenuDelNavegador() {
        MainActivity main = abrirConUnSitio();
        WebView web = web(main);
        // The engine's default agent is kept to check that turning desktop mode off restores
        // exactly this string.
        String agentePropio = web.getSettings().getUserAgentString();

        opcionDelMenu(main, R.id.escritorio);
        assertTrue(MisAjustes.modoEscritorio(contexto));
        assertTrue(web.getSettings().getUserAgentString().contains("X11; Linux x86_64"));
        // Turning desktop mode on swaps in a desktop agent string and reloads the page once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        esperar(2100);
        opcionDelMenu(main, R.id.escritorio);
        // The second toggle comes after the two-second pause above and turns the setting and the
        // agent back.
        assertFalse(MisAjustes.modoEscritorio(contexto));
        assertEquals(agentePropio, web.getSettings().getUserAgentString());

        opcionDelMenu(main, R.id.fullScreen);
        // Full screen hides the bottom navigation, shows an exit button and keeps the title bar;
        // the second toggle restores the navigation and hides the exit button.
        assertEquals(View.GONE, main.findViewById(R.id.nav_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ibtn_exitFullScreen).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_barraTitulo).getVisibility());
        opcionDelMenu(main, R.id.fullScreen);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ibtn_exitFullScreen).getVisibility());

        opcionDelMenu(main, R.id.clearData);
        // Clearing data loads a blank page, hides the web view, clears history and cache, and
        // announces it with a toast.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(contexto.getString(R.string.datos_borrados), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        assertTrue(shadowOf(web).wasClearCacheCalled());
    }

    @Test
    public void alGirarLaPantallaSigueALaVistaElNavegador() {
        // visible() attaches a window so isVisible is meaningful; recreate() rebuilds the activity
        // as a configuration change such as rotation does.
        ActivityController<MainActivity> pantalla = Robolectric.buildActivity(MainActivity.class).setup().visible();
        pantalla.get().findViewById(R.id.navigation_navigator).performClick();
        esperar(200);
        pantalla.recreate();
        esperar(200);
        FragmentManager fragmentos = pantalla.get().getSupportFragmentManager();
        // After recreation the navigator must be shown again and be the primary navigation
        // fragment, so back reaches it first.
        assertTrue(fragmentos.findFragmentByTag("NavigatorFragment").isVisible());
        assertEquals(fragmentos.findFragmentByTag("NavigatorFragment"), fragmentos.getPrimaryNavigationFragment());
    }

    @Test
    public void unaDescargaPasaAlDownloadManager() {
        MainActivity main = abrirConUnSitio();
        String archivo = "http://" + LOCAL + "/horario.pdf";
        // Calls the download listener the navigator installed directly, with URL, user agent,
        // content disposition, MIME type and length; the title is expected from the file name in
        // the disposition.
        shadowOf(web(main)).getDownloadListener().onDownloadStart(archivo, "agente",
                "attachment; filename=\"horario.pdf\"", "application/pdf", 1024);
        esperar(100);

        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request reaches the DownloadManager for this one download.
        assertEquals(1, shadowOf(dm).getRequestCount());
        // try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            assertTrue(c.moveToFirst());
            assertEquals(archivo, c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)));
            assertEquals("horario.pdf", c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE)));
        }
        assertEquals(contexto.getString(R.string.descargando), ShadowToast.getTextOfLatestToast());
    }
}
