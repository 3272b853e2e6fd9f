/*
 * Shows an error alert through AlertaNormal with the R.string.error title and the given message.
 */
package com.selletia.cumefa;

import android.content.Context;

import com.selletia.cumefa.na.AlertaNormal;

// Error alert with the default title
public class AlertError {

    //----------------------------------------------

    public static void alertar(final Context context, String mensaje) {
        AlertaNormal.alertaError(context.getString(R.string.error), mensaje, context);
    }
}
