package com.selletia.cumefa;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

// Error alert with the default title
public class AlertError {

    //----------------------------------------------

    public static void alertar(final Context context, String mensaje) {

        AlertDialog.Builder alerta = new AlertDialog.Builder(context, R.style.CustomAlertDialogError);
        alerta.setTitle(context.getString(R.string.error));
        alerta.setMessage(mensaje);

        // Only one button; pressing it just closes the dialog.
        alerta.setPositiveButton(context.getString(R.string.aceptar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alerta.create().show();
    }
}
