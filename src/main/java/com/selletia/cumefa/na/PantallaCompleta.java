/*
 * Window helpers chosen by API level. llamar hides the system bars with the newest mechanism the
 * device offers, and espacioCamara lets content extend into a display cutout. Both act only on the
 * Window passed in and keep no state.
 */
package com.selletia.cumefa.na;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

public class PantallaCompleta {

    // Oculta la barra de estado y la de navegacion; el usuario las ve un momento al deslizar.
    public static void llamar(Window window) {
        View decorView = window.getDecorView();
        // Android 11 and up: the insets controller hides both bars in one call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Lets the layout extend under the bars instead of being inset by them.
            window.setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = window.getInsetsController();
            // getInsetsController may return null; in that case the bars stay as they are.
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4 to 10: the immersive-sticky flags hide both bars and keep the layout
            // stable when the bars reappear.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            // Older versions can only hide the status bar, through the fullscreen flag.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // Deja que la ventana dibuje tambien en el espacio de la camara (recorte de la pantalla).
    public static void espacioCamara(Window window) {
        // Below Android 9 this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The modified params take effect only once they are set back on the window.
            window.setAttributes(params);
        }
    }
}
