/*
 * Turns two saved MisAjustes choices into localized words: the unit that names a course's length
 * and the unit its parts are counted in, each in plural and singular. Every call reads its setting
 * again, so a changed setting shows up in the next word returned.
 */
package com.selletia.cumefa;

import android.content.Context;

public class Palabras {
    /**
     * Indexes 0 to 6 run from weeks to years. Example: 4 returns R.string.cuatrimestres. Any other
     * value, negative included, returns the empty string.
     */
    public static String palabraPluralDuracion(Context context){
        String result = "";
        int duracionPalabra = MisAjustes.getDuracionPalabra(context);
        if (duracionPalabra == 0){
            result = context.getString(R.string.semanas);
        } else if (duracionPalabra == 1){
            result = context.getString(R.string.meses);
        } else if (duracionPalabra == 2){
            result = context.getString(R.string.bimestres);
        } else if (duracionPalabra == 3){
            result = context.getString(R.string.trimestres);
        } else if (duracionPalabra == 4){
            result = context.getString(R.string.cuatrimestres);
        } else if (duracionPalabra == 5){
            result = context.getString(R.string.semestres);
        } else if (duracionPalabra == 6){
            result = context.getString(R.string.anos);
        }
        return result;
    }

    /**
     * This is the singular form for the same indexes as palabraPluralDuracion, so the two chains
     * must change together. A value outside 0 to 6 returns the empty string.
     */
    public static String palabraSingularDuracion(Context context){
        String result = "";
        int duracionPalabra = MisAjustes.getDuracionPalabra(context);
        if (duracionPalabra == 0){
            result = context.getString(R.string.semana);
        } else if (duracionPalabra == 1){
            result = context.getString(R.string.mes);
        } else if (duracionPalabra == 2){
            result = context.getString(R.string.bimestre);
        } else if (duracionPalabra == 3){
            result = context.getString(R.string.trimestre);
        } else if (duracionPalabra == 4){
            result = context.getString(R.string.cuatrimestre);
        } else if (duracionPalabra == 5){
            result = context.getString(R.string.semestre);
        } else if (duracionPalabra == 6){
            result = context.getString(R.string.ano);
        }
        return result;
    }

    /**
     * Indexes 0 to 4 run from R.string.bloques to R.string.unidades. Example: 2 returns
     * R.string.parciales. A value of 5 or more, or a negative one, returns the empty string.
     */
    public static String palabraPluralContiene(Context context){
        String result = "";
        int contienePalabra = MisAjustes.getContienePalabra(context);
        if (contienePalabra == 0){
            result = context.getString(R.string.bloques);
        } else if (contienePalabra == 1){
            result = context.getString(R.string.cortes);
        } else if (contienePalabra == 2){
            result = context.getString(R.string.parciales);
        }else if (contienePalabra == 3){
            result = context.getString(R.string.periodos);
        }else if (contienePalabra == 4){
            result = context.getString(R.string.unidades);
        }
        return result;
    }

    /**
     * This is the singular form for the same indexes as palabraPluralContiene. A value outside 0
     * to 4 returns the empty string.
     */
    public static String palabraSingularContiene(Context context){
        String result = "";
        int contienePalabra = MisAjustes.getContienePalabra(context);
        if (contienePalabra == 0){
            result = context.getString(R.string.bloque);
        } else if (contienePalabra == 1){
            result = context.getString(R.string.corte);
        } else if (contienePalabra == 2){
            result = context.getString(R.string.parcial);
        } else if (contienePalabra == 3){
            result = context.getString(R.string.periodo);
        }else if (contienePalabra == 4){
            result = context.getString(R.string.unidad);
        }
        return result;
    }
}
