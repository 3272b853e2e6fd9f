/*
 * Converts a dp size to whole pixels by scaling with screen density, dropping any fraction.
 */
package com.selletia.cumefa.na;

import android.content.Context;

public class ConversorUnidades {

// convertir dp a px
    public static int valorDP(Context context, int valorDp){
        return (int)(valorDp * context.getResources().getDisplayMetrics().density);
    }
}
