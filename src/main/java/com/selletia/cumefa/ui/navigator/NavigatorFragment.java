/*
 * Hosts an in-app WebView browser with a title bar, address field, navigation buttons and an
 * overflow menu, and opens sites saved in a Room database. onCreateView binds the views, builds
 * the database and registers the file-chooser launcher. onViewCreated sets dark mode, the web
 * clients, the download listener and every button listener, and chooses what to load from the
 * number of saved sites. Site picks, typed addresses and the Google option all pass through
 * cargarURL, which normalises the shared URL field, loads it and can install a client that fills
 * an account-number field when each page finishes. The pantallaCompleta and semiPantallaCompleta
 * flags are read by progress callbacks, dialogs and popups, which reapply full-screen after each
 * UI change; salirPantallaCompleta clears them.
 */
package com.selletia.cumefa.ui.navigator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.room.Room;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.selletia.cumefa.MisSitiosWeb;
import com.selletia.cumefa.R;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.SitioWeb;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.PantallaCompleta;
import com.selletia.cumefa.na.Teclado;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;

import java.util.List;

/**
 * Depends on the hosting activity's layout holding a view with id nav_view. The fragment hides and
 * shows that bottom bar itself when entering and leaving full-screen.
 */
public class NavigatorFragment extends Fragment {

    private LinearLayout ll_barraTitulo;
    private ConstraintLayout cl_instrucciones;
    private TextView tv_instruccionesGuardar, tv_salirFullSn;
    private RelativeLayout rl_barraBusqueda;

    public ImageButton ibtn_atras, ibtn_siguiente, ibtn_menu, ibtn_refresh, ibtn_refreshAdd;
    public ImageButton ibtn_more, ibtn_exitFullScreen, ibtn_stopLoad;

    WebView myWebView;

    private ProgressBar bar;

    private EditText et_search;

    BottomNavigationView navBar;
    /**
     * Holds a download URL while the storage permission request is pending, so the grant callback
     * can load it again. It is also saved and restored with the instance state.
     */
    String urlDownload = "";
    AppDataBase appDataBase;
    CookieManager cookieManager;
    /**
     * True until the exit hint has shown for a full-screen session. A runnable posted by
     * pantallaCompleta clears it four seconds after the hint appears, and salirPantallaCompleta
     * sets it back to true.
     */
    boolean primerFullScreen = true;
    /**
     * Full mode also hides the title bar, while semiPantallaCompleta keeps the title bar and hides
     * only the bottom navigation. The menu and long-press handlers set exactly one of the two;
     * salirPantallaCompleta clears both, which means normal layout.
     */
    boolean pantallaCompleta = false;
    boolean semiPantallaCompleta = false;
    /**
     * The pending callback from a page's file input. onActivityResultAboveL answers it and then
     * nulls it, so any later result finds null and returns early.
     */
    ValueCallback<Uri[]> uploadMessageAboveL;
    WebSettings webSettings;
    /**
     * Set as the agent string only while desktop mode is on. Setting an empty string on the
     * settings instead returns the WebView to its default agent.
     */
    String USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36";

    private String URL = "";

    ///////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////SALVAR SESIÓN///////////////////////////////////

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onViewStateRestored. Visibilities are stored
        // as raw View constants (VISIBLE, INVISIBLE or GONE) and applied as they are.
        outState.putString("urlDown", urlDownload);
        outState.putString("urll", URL);
        outState.putBoolean("pFS", primerFullScreen);
        outState.putBoolean("pPC", pantallaCompleta);
        outState.putBoolean("sPC", semiPantallaCompleta);
        outState.putInt("exitFS",  ibtn_exitFullScreen.getVisibility());
        outState.putInt("barraSup",  ll_barraTitulo.getVisibility());
        outState.putInt("instrucciones",  cl_instrucciones.getVisibility());

        // saveState writes the WebView's back/forward list into this same bundle next to the
        // fragment's own keys.
        myWebView.saveState(outState);
        outState.putInt("navegador", myWebView.getVisibility());

        // navBar belongs to the activity, but its visibility is saved here because full-screen
        // mode is what hides it.
        outState.putInt("barraNav", navBar.getVisibility());
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The work is posted with a 10 ms delay so it runs after the main-thread work already
        // queued, including any load that onViewCreated started. The restored history and
        // visibilities therefore come last. Any exception is swallowed and the current values
        // stay; on a first creation the bundle is null, so the very first read throws.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try {
                    urlDownload = savedInstanceState.getString("urlDown");
                    URL = savedInstanceState.getString("urll");
                    primerFullScreen = savedInstanceState.getBoolean("pFS");
                    pantallaCompleta = savedInstanceState.getBoolean("pPC");
                    semiPantallaCompleta = savedInstanceState.getBoolean("sPC");
                    ibtn_exitFullScreen.setVisibility(savedInstanceState.getInt("exitFS"));
                    ll_barraTitulo.setVisibility(savedInstanceState.getInt("barraSup"));

                    // restoreState replaces the back/forward list and reloads its current entry,
                    // which overrides whatever page onViewCreated may have loaded.
                    myWebView.restoreState(savedInstanceState);
                    myWebView.setVisibility(savedInstanceState.getInt("navegador"));

                    navBar.setVisibility(savedInstanceState.getInt("barraNav"));

                } catch (Exception ignored) { }
            }
        }, 10);
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_navigator, container, false);

        ll_barraTitulo = view.findViewById(R.id.ll_barraTitulo);
        tv_instruccionesGuardar = view.findViewById(R.id.tv_instruccionesGuardar);
        rl_barraBusqueda = view.findViewById(R.id.rl_barraBusqueda);
        et_search = view.findViewById(R.id.et_search);
        ibtn_stopLoad = view.findViewById(R.id.ibtn_stopLoad);

        ibtn_atras = view.findViewById(R.id.ibtn_atras); //previous
        ibtn_siguiente = view.findViewById(R.id.ibtn_siguiente); //next
        ibtn_menu = view.findViewById(R.id.ibtn_menu); //save
        ibtn_refresh = view.findViewById(R.id.ibtn_refresh); //refresh
        ibtn_refreshAdd = view.findViewById(R.id.ibtn_refreshAdd); //refresh-*
        ibtn_more = view.findViewById(R.id.ibtn_more); //more
        ibtn_exitFullScreen = view.findViewById(R.id.ibtn_exitFullScreen); //exitFullSn
        myWebView = view.findViewById(R.id.myWebView);
        bar = view.findViewById(R.id.progressBar);
        cl_instrucciones = view.findViewById(R.id.cl_instrucciones);
        tv_salirFullSn = view.findViewById(R.id.tv_salirFullSn);
        // The bottom bar is not part of this fragment's layout, so it is looked up in the
        // activity. getActivity is non-null here because onCreateView runs while the fragment is
        // attached.
        navBar = getActivity().findViewById(R.id.nav_view);


        // The database has to exist before onViewCreated runs, because onViewCreated queries it
        // right away.
        inicializarBaseDeDatos();

        // Activity-result launchers must be registered before the fragment reaches STARTED, which
        // is why this happens in onCreateView. onShowFileChooser launches it later through
        // openImageChooserActivity.
        resultEscogeArchivoPaSubir = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        // A cancelled chooser answers uploadMessageAboveL with no selection and
                        // clears it.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // A successful result with no pending file callback has nothing to
                            // answer, so it is dropped.
                            if (uploadMessageAboveL == null)
                                return;
                            Intent intent = result.getData();
                            onActivityResultAboveL(intent);
                        } else {
                            // Cancelling the chooser still has to answer the page, so null is
                            // passed and the callback is cleared.
                            onActivityResultAboveL(null);
                        }
                    }
                });

        return view;
    }

    ActivityResultLauncher<Intent> resultEscogeArchivoPaSubir;

    private void inicializarBaseDeDatos() {
        // Queries may run on the main thread because every DAO call in this fragment is made
        // synchronously from UI callbacks such as clicks, dialog buttons and onViewCreated.
        appDataBase = Room.databaseBuilder(requireContext(), AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries().build();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only MODE_NIGHT_FOLLOW_SYSTEM turns on algorithmic darkening, and only where that
        // feature exists. The explicit yes, no and unspecified modes leave the WebView at its
        // default. Any failure in the compat call is printed and ignored.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            switch (AppCompatDelegate.getDefaultNightMode()) {
                case AppCompatDelegate.MODE_NIGHT_YES:
                case AppCompatDelegate.MODE_NIGHT_NO:
                case AppCompatDelegate.MODE_NIGHT_UNSPECIFIED:
                    break;
                case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                        try {
                            WebSettingsCompat.setAlgorithmicDarkeningAllowed(myWebView.getSettings(), true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }

        // After first use, the start page depends on the saved sites. With exactly one, it loads
        // at once. With several, the picker opens, but only on a fresh start, since after
        // recreation the restored state supplies the page. With none, nothing loads. On first use
        // the back, forward and search controls stay invisible instead.
        if (!MisAjustes.primerUsoNavegador(view.getContext())) {
            int numeroDeSitios = appDataBase.sitioWebDao().numeroDeSitios();

            if (numeroDeSitios == 1) {
                // With a count of exactly one, get(0) is that site. Its id is then passed to
                // obtenerURL to read the address.
                long id = appDataBase.sitioWebDao().cargarSitiosWeb().get(0).getId_sitio_web();
                URL = appDataBase.sitioWebDao().obtenerURL(id);
                cargarURL(view);

            } else if (numeroDeSitios > 1 && savedInstanceState == null) {
                menuDeSitios(view);
            }
        } else {
            ibtn_atras.setVisibility(View.INVISIBLE);
            ibtn_siguiente.setVisibility(View.INVISIBLE);
            rl_barraBusqueda.setVisibility(View.INVISIBLE);
        }

        // cargarURL replaces this client whenever permitirReservaciones or ingresarCuenta runs.
        // From then on the scheme hand-off and progress-bar show below no longer run.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // http, https, about, data, javascript, file and blob stay in the WebView. Any
                // other scheme, such as mailto or tel, is handed to another app. A null scheme
                // falls through to the in-place load.
                String scheme = request.getUrl().getScheme();
                if (scheme != null && !scheme.equals("http") && !scheme.equals("https")
                        && !scheme.equals("about") && !scheme.equals("data") && !scheme.equals("javascript")
                        && !scheme.equals("file") && !scheme.equals("blob")) {
                    try {
                        // intent: URLs are parsed into a full Intent, and other schemes become
                        // ACTION_VIEW on the URI. Adding BROWSABLE and clearing component and
                        // selector means only activities that accept browsable links can receive
                        // it, not a component the page names.
                        Intent intent = scheme.equals("intent")
                                ? Intent.parseUri(String.valueOf(request.getUrl()), Intent.URI_INTENT_SCHEME)
                                : new Intent(Intent.ACTION_VIEW, request.getUrl());
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // A missing handler or a malformed intent URI is printed. Returning true
                        // still stops the WebView from loading the URL itself.
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Loading the request in place and returning true keeps every web navigation
                // inside this WebView.
                view.loadUrl(String.valueOf(request.getUrl()));
                return true;
            }
        });

        myWebView.setWebChromeClient(new WebChromeClient() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Runs at each progress step. It copies the current URL into the address field,
                // hides the keyboard, and 100 ms later clears focus from the field.
                et_search.setText(myWebView.getUrl());

                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                new CountDownTimer(100, 100) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        et_search.clearFocus();
                    }
                }.start();

                // While progress is below 100, the stop button replaces refresh and the bar shows
                // the value. At 100 both buttons swap back and the bar hides.
                ibtn_refresh.setVisibility(View.GONE);
                ibtn_stopLoad.setVisibility(View.VISIBLE);
                bar.setVisibility(View.VISIBLE);
                bar.setProgress(progress);

                // Full-screen is applied again at every progress step while either mode flag is
                // set.
                if (pantallaCompleta || semiPantallaCompleta) {
                    pantallaCompleta();
                }

                if (progress == 100) {
                    ibtn_refresh.setVisibility(View.VISIBLE);
                    ibtn_stopLoad.setVisibility(View.GONE);
                    bar.setVisibility(View.GONE);
                }
            }

            // Sube archivos
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is stored before any permission prompt so that either the chooser
                // result or the grant path can answer it later. Returning true tells the WebView
                // to wait for that answer.
                uploadMessageAboveL = filePathCallback;

                // A value of -1 is PERMISSION_DENIED. Below Android 11 (R), a missing write
                // permission is requested first and the grant callback opens the chooser. From 11
                // on, the chooser opens directly.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.R) && (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1)) {
                    requestPermissionSubirArchivos.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                } else {
                    openImageChooserActivity();

                }

                return true;
            }

        });

        // Turns on JavaScript, zoom, DOM storage, cookies and the cache mode for this WebView.
        configuracionesNavegador();


        myWebView.setDownloadListener(new DownloadListener() {
            @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Uses the same version gate as uploads. When permission is missing, the URL is
                // kept in urlDownload and the grant callback loads it again in the WebView, which
                // can bring the request back to this listener.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.R) && (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1)) {
                    urlDownload = url;
                    requestPermissionBajarArchivos.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                } else {
                    // DownloadManager saves the file into the public Downloads folder under a name
                    // guessed from the URL, Content-Disposition and MIME type. For example, a URL
                    // ending in report.pdf with no disposition gives report.pdf. The same guess
                    // becomes the notification title.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                    // view here is the fragment's root view passed to onViewCreated, not the
                    // WebView parameter of the clients.
                    DownloadManager dm = (DownloadManager) (view.getContext()).getSystemService(Context.DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toast.makeText(view.getContext(), getString(R.string.descargando), Toast.LENGTH_SHORT).show();
                }

            }
        });

        //PREVIOUS
        ibtn_atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myWebView.goBack();
            }
        });

        //NEXT
        ibtn_siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myWebView.goForward();
            }
        });

        //MENÚ DE SITIOS
        ibtn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With zero saved sites, a dialog offers to add one or to try Google. With any
                // other count, the site picker opens, and on first use the navigation controls are
                // revealed.
                final int numeroDeSitios = appDataBase.sitioWebDao().numeroDeSitios();

                if (numeroDeSitios == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setMessage(getString(R.string.sin_sitios));

                    builder.setNeutralButton(getString(R.string.agregar).toUpperCase(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            agregarSitio("", view);
                        }
                    });

                    // The Google path hides navigation and the site button, shows the refresh-add
                    // button and the save instructions, loads the search page and shows a
                    // non-cancelable instructions dialog. The first-use flag stays set, so a later
                    // agregarSitio still applies its first-use layout.
                    builder.setNegativeButton("Google", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            ibtn_atras.setVisibility(View.GONE);
                            ibtn_siguiente.setVisibility(View.GONE);
                            ibtn_menu.setVisibility(View.GONE);
                            rl_barraBusqueda.setVisibility(View.GONE);
                            ibtn_refreshAdd.setVisibility(View.VISIBLE);
                            tv_instruccionesGuardar.setVisibility(View.VISIBLE);
                            URL = "http://www.google.com";
                            cargarURL(view);

                            AlertDialog.Builder builderInstrucciones = new AlertDialog.Builder(view.getContext());

                            builderInstrucciones.setCancelable(false);
                            builderInstrucciones.setTitle(getString(R.string.instrucciones));
                            builderInstrucciones.setMessage(getString(R.string.instrucciones_navegador));

                            builderInstrucciones.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            AlertDialog dialogInstrucciones = builderInstrucciones.create();
                            dialogInstrucciones.show();
                        }
                    });

                    builder.setPositiveButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();

                    // 100 ms after the dialog appears, pantallaCompleta runs again if a
                    // full-screen mode is active. The same delayed call follows every dialog and
                    // popup in this class.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if(pantallaCompleta || semiPantallaCompleta) {
                                pantallaCompleta();
                            }
                        }
                    }, 100);

                } else {
                    menuDeSitios(view);

                    // Only this branch clears the first-use flag in this fragment, after which
                    // onViewCreated stops hiding the controls.
                    if (MisAjustes.primerUsoNavegador(view.getContext())) {
                        MisAjustes.setPrimerUsoNavegador(false, view.getContext());

                        ibtn_atras.setVisibility(View.VISIBLE);
                        ibtn_siguiente.setVisibility(View.VISIBLE);
                        ibtn_menu.setVisibility(View.VISIBLE);
                        rl_barraBusqueda.setVisibility(View.VISIBLE);
                        ibtn_refreshAdd.setVisibility(View.GONE);
                        tv_instruccionesGuardar.setVisibility(View.GONE);
                    }
                }
            }
        });

        //REFRESH
        ibtn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myWebView.reload();
            }
        });


        ibtn_refreshAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myWebView.reload();
            }
        });

        //STOP
        ibtn_stopLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myWebView.stopLoading();
            }
        });

        //MENU -------------------- MENU --------------------- MENU ---------------------- MENU
        ibtn_more.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(final View v) {
                PopupMenu menu = new PopupMenu(v.getContext(), v);
                MenuInflater inflater = menu.getMenuInflater();
                inflater.inflate(R.menu.navegador_menu, menu.getMenu());

                // Each time the popup is built, the checkbox is set from the stored desktop-mode
                // setting, because the menu is inflated fresh on every tap.
                MenuItem item_modoDesktop = menu.getMenu().findItem(R.id.escritorio);

                if(MisAjustes.modoEscritorio(view.getContext())) {
                    item_modoDesktop.setChecked(true);
                }

                menu.show();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        if(pantallaCompleta || semiPantallaCompleta) {
                            pantallaCompleta();
                        }
                    }
                }, 100);

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {

                            //EXIT FULL SN  ..................... EXIT FULL SN ...................... EXIT FULL SN ........................ EXIT FULL SN
                            case R.id.fullScreen:
                                // The item toggles. In either full-screen mode it exits; otherwise
                                // it enters the semi mode, which keeps the title bar visible.
                                if(pantallaCompleta || semiPantallaCompleta) {
                                    salirPantallaCompleta();
                                } else {
                                    semiPantallaCompleta = true;
                                    pantallaCompleta();
                                }
                                return true;

                            //ESCRITORIO ................ESCRITORIO ................... ESCRITORIO ...................... ESCRITORIO
                            case R.id.escritorio:
                                // Turning desktop mode off sets an empty agent, which restores the
                                // WebView default, and turning it on sets USER_AGENT. Both
                                // branches reload so the server receives the new agent.
                                if (item.isChecked()) {
                                    item.setChecked(false);
                                    MisAjustes.setModoEscritorio(false, view.getContext());
                                    myWebView.getSettings().setUserAgentString("");
                                    myWebView.reload();

                                } else {
                                    item.setChecked(true);
                                    MisAjustes.setModoEscritorio(true, view.getContext());
                                    myWebView.getSettings().setUserAgentString(USER_AGENT);
                                    myWebView.reload();

                                    // After enabling, zoomOut is called at each tick of a 2000 ms
                                    // timer with a 1 ms interval. Ticks arrive only as often as
                                    // the main looper delivers them, so the number of zoom steps
                                    // varies.
                                    new CountDownTimer(2000, 1) {
                                        public void onTick(long millisUntilFinished) {
                                            myWebView.zoomOut();
                                        }
                                        public void onFinish() {
                                        }
                                    }.start();
                                }
                                return true;

                            //ADD ....................ADD .............. ADD ...................... ADD ......................... ADD
                            case R.id.addSitie:
                                // getUrl is null before any page has loaded, so an empty string is
                                // passed and the dialog opens with a blank URL field.
                                String urlSitio = myWebView.getUrl();

                                if (urlSitio == null) {
                                    urlSitio = "";
                                }

                                agregarSitio(urlSitio, view);
                                return true;

                            // DELETE ......................DELETE DELETE ........................ DELETE......................... DELETE ....................... DELETE
                            case R.id.clearData:
                                // The WebView first moves to a blank page, and 50 ms later
                                // cookies, history, form data and cache are cleared. The WebView
                                // stays hidden until cargarURL makes it visible again.
                                myWebView.loadUrl("about:blank");
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        eliminarDatosNavegacion();
                                    }
                                }, 50);

                                myWebView.setVisibility(View.GONE);
                                Toast.makeText(view.getContext(), getString(R.string.datos_borrados), Toast.LENGTH_SHORT).show();
                                return true;

                            // Returning false leaves unhandled ids to the default menu handling.
                            default:
                                return false;
                        }
                    }
                });
            }
        });

        ibtn_exitFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salirPantallaCompleta();
            }
        });

        ibtn_exitFullScreen.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // A long press switches between the two full-screen modes: from full (title bar
                // gone) to semi, or from semi to full after applying
                // PantallaCompleta.espacioCamara to the window. pantallaCompleta is not called, so
                // the bottom bar and exit button keep their current state.
                if(ll_barraTitulo.getVisibility() == View.GONE) {
                    ll_barraTitulo.setVisibility(View.VISIBLE);
                    pantallaCompleta = false;
                    semiPantallaCompleta = true;
                } else {
                    PantallaCompleta.espacioCamara(requireActivity().getWindow());
                    ll_barraTitulo.setVisibility(View.GONE);
                    pantallaCompleta = true;
                    semiPantallaCompleta = false;
                }
                return true;
            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press

                    String texto = et_search.getText().toString();

                    // Text containing a space or no dot becomes a search query; for example "cats
                    // dogs" or "localhost" are searched, while "example.com" loads as an address,
                    // with the scheme added by cargarURL. about:blank is kept out of the search
                    // branch.
                    if( !texto.equals("about:blank") && (texto.contains(" ") || !texto.contains("."))) {
                        URL = "http://www.google.com/search?q=" + texto;
                        cargarURL(view);
                    } else {
                        URL = texto;
                        cargarURL(view);
                    }

                    // Only an ENTER key-down is consumed; every other key event passes through to
                    // the EditText.
                    return true;
                }
                return false;
            }
        });

    }

    //FORM SUBIR
    private void openImageChooserActivity() {
        // Asks for openable content of any MIME type through a system chooser. The result arrives
        // in resultEscogeArchivoPaSubir.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        resultEscogeArchivoPaSubir.launch(Intent.createChooser(intent, getString(R.string.escoge_archivo)));
    }

    /**
     * Permission launchers are field initialisers, so they are registered when the fragment is
     * constructed, before it starts. On grant, the stored download URL is loaded again; on denial,
     * the storage error dialog appears.
     */
    private final ActivityResultLauncher<String> requestPermissionBajarArchivos = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (result) {
                myWebView.loadUrl(urlDownload);
            } else {
                alertaErrorAccesoAlmacenamiento(getString(R.string.error), getString(R.string.acceso_almacenamiento_down), requireView());
            }
        }
    });

    /**
     * On grant, the chooser opens for the callback that onShowFileChooser already stored in
     * uploadMessageAboveL.
     */
    private final ActivityResultLauncher<String> requestPermissionSubirArchivos = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (result) {
                openImageChooserActivity();
            } else {
                alertaErrorAccesoAlmacenamiento(getString(R.string.error), getString(R.string.acceso_almacenamiento_up), requireView());
            }
        }
    });

    private void configuracionesNavegador() {
        // A wide viewport together with overview mode fits pages to the screen width. Pinch zoom
        // is enabled while the on-screen zoom buttons are hidden.
        myWebView.getSettings().setJavaScriptEnabled(true);

        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setDisplayZoomControls(false);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setDomStorageEnabled(true);

        // The desktop agent is applied at setup only when the stored setting says so; otherwise
        // the default agent stays.
        if(MisAjustes.modoEscritorio(requireContext())) {
            myWebView.getSettings().setUserAgentString(USER_AGENT);
        }

        //COOKIES
        cookieManager = CookieManager.getInstance();
        // CookieManager is a process-wide singleton, so this setting applies to every WebView in
        // the app. eliminarDatosNavegacion clears cookies through this same instance.
        cookieManager.setAcceptCookie(true);

        //CACHE
        webSettings = myWebView.getSettings();
        // LOAD_NO_CACHE sends every request to the network instead of reading from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void pantallaCompleta() {
        // Both modes hide the bottom bar and show the exit button, but only full mode also hides
        // the title bar.
        if(pantallaCompleta) {
            ll_barraTitulo.setVisibility(View.GONE);
        }

        navBar.setVisibility(View.GONE);

        ibtn_exitFullScreen.setVisibility(View.VISIBLE);

        // The exit hint shows only while primerFullScreen is true. Each call made during those
        // four seconds posts another hiding runnable.
        if(primerFullScreen) {
            tv_salirFullSn.setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    tv_salirFullSn.setVisibility(View.GONE);
                    primerFullScreen = false;
                }
            }, 4000);

        }

        PantallaCompleta.llamar(requireActivity().getWindow());
    }

    private void salirPantallaCompleta() {
        // Clearing primerFullScreen's opposite here re-arms the exit hint for the next full-screen
        // entry.
        pantallaCompleta = false;
        semiPantallaCompleta = false;
        primerFullScreen = true;

        ll_barraTitulo.setVisibility(View.VISIBLE);
        navBar.setVisibility(View.VISIBLE);
        tv_salirFullSn.setVisibility(View.GONE);
        ibtn_exitFullScreen.setVisibility(View.GONE);

        // From Android 11 through 14, the insets controller brings the status and navigation bars
        // back and the window fits system windows again. Other versions use system-UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            requireActivity().getWindow().setDecorFitsSystemWindows(true);
            WindowInsetsController controller = requireActivity().getWindow().getInsetsController();

            if (controller != null) {
                controller.show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            }

        } else {
            // The second call replaces the whole flags value, so only LIGHT_STATUS_BAR remains set
            // and every hide flag is cleared.
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    //FORM SUBIR ARCHIVOS.....************************************************************ *******************************************************
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent) {
        // Builds the answer for the page's file input. Multiple picks arrive as ClipData, for
        // example two files give an array of two URIs. A single pick arrives as the data string.
        if (uploadMessageAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];

                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // When a data string is present it wins and replaces any ClipData array with one URI.
            // A null intent, or one with neither part, answers null, which the WebView treats as a
            // cancel.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        
        uploadMessageAboveL.onReceiveValue(results);
        // Nulled after answering, so a repeated or late result hits the guard and returns.
        uploadMessageAboveL = null;
    }
    
    private void alertaErrorAccesoAlmacenamiento(String titulo, String mensaje, final View view) {
        // Shows an error dialog with a dismiss button and a settings button. The settings button
        // launches requestPermissionBajarArchivos again, whose grant path loads urlDownload.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.CustomAlertDialogError);
        
        builder.setTitle(titulo);
        builder.setMessage(mensaje);

        builder.setPositiveButton(getString(R.string.ahora_no_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

            }
        });

        builder.setNeutralButton(getString(R.string.ajustes_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissionBajarArchivos.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        // getButton returns buttons only after show() has created them, so the colours are set
        // after the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if(pantallaCompleta || semiPantallaCompleta) {
                    pantallaCompleta();
                }
            }
        }, 100);
    }

    private void alertaNormal(String titulo, String mensaje, final View view) {
        // A single-button message dialog, used here for the validation errors in agregarSitio.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.CustomAlertDialogError);

        builder.setTitle(titulo);
        builder.setMessage(mensaje);

        builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if(pantallaCompleta || semiPantallaCompleta) {
                    pantallaCompleta();
                }
            }
        }, 100);
    }

    //AGREGAR SITIO............"""""""""""""""""""""""""""""""""""""""""""""""""""""""......................AGREGAR SITIO...............""""""""""""""""""""
    private void agregarSitio(String urlActual, final View view) {
        // Opens a dialog prefilled with urlActual that, on ADD, validates the input and inserts a
        // SitioWeb. Cancelling only hides the keyboard.
        final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.CustomAlertDialogAgendado);
        builder.setTitle(getString(R.string.op_add_sitio));

        final View layoutSitio = getLayoutInflater().inflate(R.layout.alert_agregar_sitio_webx, null);
        builder.setView(layoutSitio);

        final EditText et_nombre = layoutSitio.findViewById(R.id.et_nombre);
        final EditText et_url = layoutSitio.findViewById(R.id.et_url);

        et_url.setText(urlActual);

        builder.setPositiveButton(getString(R.string.agregar).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

                String nombre = et_nombre.getText().toString();
                String url = et_url.getText().toString();


                // Input is rejected when the name is empty, the URL is empty, or the URL has four
                // or fewer characters, so "a.co" (4) fails and "ab.co" (5) passes. Only an empty
                // name or an empty URL produces a message; a short non-empty URL closes the dialog
                // with no message.
                if (nombre.equals("") || url.equals("") || url.length() <= 4) {

                    if(nombre.equals("")) {
                        // After 100 ms the keyboard is hidden and then the error dialog appears.
                        new CountDownTimer(100, 100) {
                            public void onTick(long millisUntilFinished) {
                            }
                            public void onFinish() {
                                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                alertaNormal(getString(R.string.error), getString(R.string.sin_nombre), view);
                            }
                        }.start();

                    } else if(url.equals("")) {
                        new CountDownTimer(100, 100) {
                            public void onTick(long millisUntilFinished) {
                            }
                            public void onFinish() {
                                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                alertaNormal(getString(R.string.error), getString(R.string.sin_url), view);
                            }
                        }.start();
                    }
                } else {
                    SitioWeb sitioWeb = new SitioWeb(nombre, url);
                    // The row is written synchronously on the main thread, which the database
                    // builder allows.
                    appDataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

                    // On first use, saving shrinks the toolbar to the site button and hides the
                    // WebView. The first-use flag itself is cleared only by the ibtn_menu handler.
                    if (MisAjustes.primerUsoNavegador(view.getContext())) {
                        ibtn_refreshAdd.setVisibility(View.GONE);
                        tv_instruccionesGuardar.setVisibility(View.GONE);
                        ibtn_atras.setVisibility(View.INVISIBLE);
                        ibtn_siguiente.setVisibility(View.INVISIBLE);
                        ibtn_menu.setVisibility(View.VISIBLE);
                        rl_barraBusqueda.setVisibility(View.INVISIBLE);
                        myWebView.setVisibility(View.GONE);
                    }

                    new CountDownTimer(100, 100) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }.start();
                }
            }
        });

        builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                new CountDownTimer(100, 100) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }.start();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();

        // Button colours are set after show(), for the same reason as in the error dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));

        Teclado.mostrar(getContext(), et_nombre, 150);
    }

    //ELIMINAR DATOS DE NAVEGACION...........""""""""""""""""""""""""""""""................ELIMINAR DATOS DE NAVEGACION...................."""""""""""""""""""""""""
    public void eliminarDatosNavegacion() {
        // Null callbacks mean the results are not awaited. cookieManager is assigned in
        // configuracionesNavegador, so onViewCreated must have run before this is called.
        cookieManager.removeAllCookies(null);
        cookieManager.removeSessionCookies(null);
        myWebView.clearHistory();
        myWebView.clearFormData();
        myWebView.clearCache(true);
    }

    //PERMITIR RESERVACIONES.............""""""""""""""""""""""""..........PERMITIR RESERVACIONES................""""""""""""""""""""
    private void permitirReservaciones() {
        // Swaps in a plain WebViewClient. The custom scheme hand-off and progress-bar show are
        // dropped, while links still load inside this WebView.
        myWebView.setWebViewClient(new WebViewClient());
    }

    //ELEGIR SITIO .(Pre MENU DE SITIOS)..................  ELEGIR SITIO........................`
    private void menuDeSitios(final View view) {

        // Lists saved site names, and tapping one loads its URL. The positive button opens
        // MisSitiosWeb. The list is read at each call, so changes made there appear the next time
        // the picker opens.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

        builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        builder.setPositiveButton(getString(R.string.administrar_may), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(getContext(), MisSitiosWeb.class);
                startActivity(intent);
            }
        });

        final List<SitioWeb> sitioWebList = appDataBase.sitioWebDao().cargarSitiosWeb();
        // cs[i] holds the name of sitioWebList[i], so the index passed to the item click selects
        // the matching row directly.
        String[] cs = new String[sitioWebList.size()];

        for(int i = 0; i < sitioWebList.size(); i++) {
            cs[i] = sitioWebList.get(i).getNombre();
        }

        builder.setItems( cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                URL = sitioWebList.get(which).getUrl();
                cargarURL(view);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if(pantallaCompleta || semiPantallaCompleta) {
                    pantallaCompleta();
                }
            }
        }, 100);


    }

    //CARGAR URL .......................""""""""""""""""""""""""""""""""""""""""""""..............CARGAR URL.................."""""""""""""""""""
    private void cargarURL(View view) {

        // A URL containing dsa/sire gets a plain client before loading, replacing the custom one.
        if (URL.contains("dsa/sire"))
            permitirReservaciones();

        if (!URL.contains("http://") && !URL.contains("https://")) {
            URL = "http://" + URL;
        }

        myWebView.loadUrl(URL);

        // In the stored mode, ingresarCuenta installs its client after the load has started. That
        // client then handles the finish of this page and of every later page.
        if (MisAjustes.modoUAEH(view.getContext())) {
            ingresarCuenta(URL);
        }

        // Shows the WebView again after clearing data or a first-use save hid it.
        myWebView.setVisibility(View.VISIBLE);

    }

    //INGRESAR CUENTA AL SITIO......................""""""""""""""""""""""""""""..........INGRESAR CUENTA AL SITIO...................""""""""""""""""
    private void ingresarCuenta(final String url) {

        // Id del campo donde se escribe el número de cuenta según el sitio
        final String idNumero;

        // Checks are made in order and the first match wins. For example, a URL with the domain
        // fragment and dsa/sire maps to txtUsuario, while one with sape maps to txtNumCuenta. A
        // URL that matches nothing gets an empty id.
        if(url.contains("uaeh.edu.mx/sape")) {
            idNumero = "txtNumCuenta";

        } else if(url.contains("uaeh.edu.mx") && url.contains("dce/serv_alum")) {
            idNumero = "txtCta";

        } else if ((url.contains("uaeh.edu.mx") && url.contains("dsa/sire")) ||
                url.contains("digse/tutoriasyasesorias") ||
                (url.contains("dv/dss/alumnos")) ||
                (url.contains("dv/dpp/alumnos")) ||
                (url.contains("dbaa/sib"))||
                (url.contains("accesoGeneralAlumnos"))) {
            idNumero = "txtUsuario";

        } else if(url.contains("uaeh.edu.mx") && url.contains("dge/cuestionarios")) {
            idNumero = "txtNoCta";

        }
        else if(url.contains("uaeh.edu.mx") && url.contains("janium-bin")) {
            idNumero = "id-number";
        }
        else {
            idNumero = "";
        }

        // The client stays installed, so at every page finish, not only the first, the stored
        // account number is written into the element with that id. JSONObject.quote turns the
        // number into a quoted, escaped JavaScript string, so 12345 becomes "12345". The empty
        // callback discards the result.
        myWebView.setWebViewClient(new WebViewClient() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);

                String numeroDeCuenta = MisAjustes.getNumeroDeCuenta(view.getContext());

                view.evaluateJavascript("javascript:document.getElementById('" + idNumero + "').value = " + JSONObject.quote(numeroDeCuenta) + ";", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //ENVIAR DATOS A LA ACTIVITY
    public ImageButton getBotonAtras() {
        // Returns the back button only while it is VISIBLE, and null when it is INVISIBLE or GONE,
        // as during first use, so callers must check for null.
        if(ibtn_atras.getVisibility() == View.VISIBLE) {
            return ibtn_atras;
        }
        else {
            return null;
        }
    }

}
