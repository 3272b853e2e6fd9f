package com.selletia.cumefa.na;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class Teclado {

    // Da el foco al campo y muestra el teclado despues de "retraso" milisegundos, cuando el
    // dialogo o la pantalla ya estan visibles.
    public static void mostrar(final Context context, final EditText editText, int retraso) {
        // Posting to the main looper lets callers use this from any thread; the view work always
        // runs on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focus comes first because showSoftInput acts on the view that holds the focus.
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, retraso);
    }

    // Oculta el teclado del campo despues de "retraso" milisegundos.
    public static void ocultar(final EditText editText, int retraso) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the field's own context, which is why this method takes no Context
                // parameter.
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, retraso);
    }
}
