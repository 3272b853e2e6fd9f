/*
 * Drives MainActivity under Robolectric to pin down three navigator rules: how a saved or typed
 * address is completed before it loads, where back goes after leaving the tab and returning, and
 * which form field receives the stored account number on each site. Each test starts from settings
 * and a Room database set up in preparar. It then opens the activity, taps the navigator tab and
 * idles the main looper so posted work runs. escribir also stands in for the page engine, because
 * the shadow WebView only records loads and adds nothing to its history by itself.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Rules under the navigator's jobs: how an address is completed, where back goes, the account fill-in. */
@RunWith(RobolectricTestRunner.class)
public class NavegadorReglasTest {

    /**
     * Loopback host and port with no scheme, so the tests can see which scheme the app prepends;
     * the shadow WebView records each URL and fetches nothing.
     */
    private static final String LOCAL = "127.0.0.1:8765";
    private Context contexto;
    private AppDataBase db;

    @Before
    public void preparar() {
        contexto = RuntimeEnvironment.getApplication();
        // Same starting settings as NavegadorTest: the app-level first-use flag set and the plan
        // tutorial marked as seen.
        MisAjustes.setPrimerUsoApp(true, contexto);
        MisAjustes.setTutorialCrearPlanVisto(contexto, true);
        // Opened by the app's own database name, so rows inserted here are the rows the activity
        // reads; main-thread queries must be allowed because the test body runs on the main
        // thread.
        db = Room.databaseBuilder(contexto, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
    }

    @After
    public void cerrar() {
        db.close();
    }

    private static void esperar(long ms) {
        // Runs the paused main looper forward by ms, executing posted tasks and any delayed ones
        // that fall due within that span.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private MainActivity abrirConSitio(String url) {
        // Clearing the navigator's first-use flag and saving exactly one site makes the navigator
        // load that site as soon as it opens, as completaLaDireccionEscrita checks.
        MisAjustes.setPrimerUsoNavegador(false, contexto);
        db.sitioWebDao().insertarSitioWeb(new SitioWeb("Sitio", url));
        return abrirNavegador();
    }

    private MainActivity abrirNavegador() {
        // setup() takes the activity through create, start and resume before the navigator tab is
        // tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_navigator).performClick();
        esperar(200);
        return main;
    }

    private static WebView web(MainActivity main) {
        return main.findViewById(R.id.myWebView);
    }

    /** Types into the address bar and presses the keyboard's Go key; the engine commits the page. */
    private static String escribir(MainActivity main, String texto) {
        EditText et = main.findViewById(R.id.et_search);
        et.requestFocus();
        et.setText(texto);
        // A key-down followed by a key-up of Enter; the address bar is expected to act on this
        // pair as the keyboard's Go action.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        esperar(200);
        // What the app passed to the WebView after completing the typed text; returning it lets
        // each test compare it directly.
        String cargada = shadowOf(web(main)).getLastLoadedUrl();
        // Pushing the loaded URL into history stands in for the page committing, so getUrl and
        // back navigation can see it.
        shadowOf(web(main)).pushEntryToHistory(cargada);
        return cargada;
    }

    private static void atras(MainActivity main) {
        // Back goes through the dispatcher, where the activity's and fragments' back callbacks are
        // registered.
        main.getOnBackPressedDispatcher().onBackPressed();
        esperar(100);
    }

    @Test
    public void completaLaDireccionEscrita() {
        MainActivity main = abrirConSitio(LOCAL + "/guardado");
        // A saved address without a scheme gets http://.
        assertEquals("http://" + LOCAL + "/guardado", shadowOf(web(main)).getLastLoadedUrl());

        assertEquals("http://" + LOCAL + "/a", escribir(main, LOCAL + "/a"));
        assertEquals("https://" + LOCAL + "/b", escribir(main, "https://" + LOCAL + "/b"));
        assertEquals("http://" + LOCAL + "/c", escribir(main, "http://" + LOCAL + "/c"));
        // Text with a space, or without any dot, becomes a web search (recorded, never fetched).
        assertEquals("http://www.google.com/search?q=horario clases", escribir(main, "horario clases"));
        // "localhost:8765" has no dot, so it becomes a search even though it looks like a host; as
        // in the case above, the query text is appended without encoding.
        assertEquals("http://www.google.com/search?q=localhost:8765", escribir(main, "localhost:8765"));
    }

    @Test
    public void atrasTrasVisitarOtraPestanaSigueEnElNavegador() {
        MainActivity main = abrirConSitio("http://" + LOCAL + "/1");
        // Commits the saved page first, so the history holds /1 before /2.
        shadowOf(web(main)).pushEntryToHistory(shadowOf(web(main)).getLastLoadedUrl());
        escribir(main, LOCAL + "/2");

        // The navigator is shown again with its pages, and back walks its history instead of
        // arming the exit of the fragment added last (Home).
        main.findViewById(R.id.navigation_home).performClick();
        esperar(200);
        main.findViewById(R.id.navigation_navigator).performClick();
        esperar(200);
        // The first back returns to /1; the second finds no earlier page and must neither finish
        // the activity nor show the exit toast.
        atras(main);
        assertEquals("http://" + LOCAL + "/1", web(main).getUrl());
        atras(main);
        assertFalse(main.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void atrasEnElPrimerUsoPideOtraPulsacionParaSalir() {
        // No site is saved and the navigator's first-use flag is never cleared here, so back has
        // no page history to walk.
        MainActivity main = abrirNavegador();
        atras(main);
        assertEquals(contexto.getString(R.string.toca_nuevamente_pa_salir), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        atras(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void rellenaElNumeroDeCuentaSegunElSitio() {
        MisAjustes.setModoUAEH(true, contexto);
        MisAjustes.setNumeroDeCuenta("123456", contexto);
        // The account number is only filled in with UAEH mode on; each path carries the site
        // segments the fill-in matches on, even on the loopback host.
        MainActivity main = abrirConSitio(LOCAL + "/uaeh.edu.mx/sape/index.php");
        String[][] casos = {
                {LOCAL + "/uaeh.edu.mx/sape/index.php", "txtNumCuenta"},
                {LOCAL + "/uaeh.edu.mx/dce/serv_alum/index.php", "txtCta"},
                {LOCAL + "/accesoGeneralAlumnos/index.php", "txtUsuario"},
                {LOCAL + "/uaeh.edu.mx/dge/cuestionarios/", "txtNoCta"},
                {LOCAL + "/uaeh.edu.mx/janium-bin/login.pl", "id-number"},
                {LOCAL + "/otra/index.php", ""},
        };
        for (String[] caso : casos) {
            String url = escribir(main, caso[0]);
            // The fill-in runs from the client's onPageFinished, so the test fires it by hand for
            // each loaded URL.
            shadowOf(web(main)).getWebViewClient().onPageFinished(web(main), url);
            // The URL is the assertion message, so a failure names the site; the last case expects
            // a script with an empty element id, not the absence of a script.
            assertEquals(caso[0], "javascript:document.getElementById('" + caso[1] + "').value = \"123456\";",
                    shadowOf(web(main)).getLastEvaluatedJavascript());
        }
    }
}
