package com.selletia.cumefa.na;

import android.content.Context;

/**
 * Validates user-typed strings for grades and percentages; parse failures are reported, never
 * thrown.
 */
public class Comprobar {
    /**
     * Returns one of three tags: "bien", "fueraDeRango", or "desconocido" when the text does not
     * parse as a number. Both range ends are inclusive.
     */
    public static String calificacionEnRango(Context context, String calificacion){
        try
        {
            // chequear si la calificación está dentro del rango
            float calificacionFloat = Float.parseFloat(calificacion);// pasar la calificación string a float
            float minimo = MisAjustes.getRangoMinima(context);
            float maximo = MisAjustes.getRangoMaxima(context);
            // NaN fails both comparisons, so a parsed "NaN" is reported as "bien".
            if(calificacionFloat < minimo || calificacionFloat > maximo ){
                return "fueraDeRango";
            }
            // El string es un número y está dentro del rango
            return "bien";
        }
        catch (NumberFormatException nfe)
        {
            // el string NO es un número.
        }
        return "desconocido";
    }

    /**
     * Inclusive 0 to 100; unparsable text returns false, the same as out of range.
     */
    public static boolean porcentajeEnRango(String porcentaje){
        try
        {
            // chequear si el porcentaje está dentro del rango
            float porcentajeFloat = Float.parseFloat(porcentaje);// pasa el valor string a float
            float minimo = 0;
            float maximo = 100;
            if(porcentajeFloat < minimo || porcentajeFloat > maximo ){

                return false;
            }
            // El string es un número y está dentro del rango
            return true;
        }
        catch (NumberFormatException nfe)
        {
            // el string NO es un número.
        }
        return false;
    }
}
