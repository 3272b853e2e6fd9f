/*
 * Checks user-typed grade and percentage text, returning a status string or a flag instead of
 * throwing for non-numeric text.
 */
package com.selletia.cumefa;

import android.content.Context;

public class Comprobar {

    //----------------------------------------------

    public static String calificacionEnRango(Context context, String nuevaCalificacion) {

        try {
            float calificacion = Float.parseFloat(nuevaCalificacion);
            float minimo = MisAjustes.getRangoMinima(context);
            float maximo = MisAjustes.getRangoMaxima(context);

            // Both bounds are inclusive: with a range of 0 to 10, "10" gives bien and "10.5" gives
            // fueraDeRango.
            if (calificacion < minimo || calificacion > maximo) {
                return "fueraDeRango";
            } else {
                return "bien";
            }
        } catch (NumberFormatException ignored) {
            return "desconocido";
        }
    }

    //----------------------------------------------

    public static boolean porcentajeEnRango(String nuevoPorcentaje) {

        try {
            float porcentaje = Float.parseFloat(nuevoPorcentaje);

            // 0 and 100 both pass, so "100" is true, while "-1" or "abc" is false.
            return !(porcentaje < 0 || porcentaje > 100);
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

}
