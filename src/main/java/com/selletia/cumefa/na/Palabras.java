/*
 * Looks up the word the user chose for a study cycle's length or for its subdivisions by reading a
 * stored numeric choice from MisAjustes and returning the matching localized string. The plural
 * and singular methods of each pair read the same setting and follow the same index order, so a
 * new option has to be added at the same number in both.
 */
package com.selletia.cumefa.na;

import android.content.Context;

import com.selletia.cumefa.R;

//en este objeto se obtiene el nombre de la palabra que ha sido personalizada para el usuario
public class Palabras {

  // para la duracion del ciclo
    public static String palabraPluralDuracion(Context context){
        int id = MisAjustes.getDuracionPalabra(context);
        String palabra = "";
        // Ids 0 to 6 cover weeks through years; any other stored id leaves the empty string, which
        // callers receive unchanged.
        if(id == 0){
            palabra = context.getString(R.string.semanas);
        }else if(id == 1){
            palabra = context.getString(R.string.meses);
        }else if(id == 2){
            palabra = context.getString(R.string.bimestres);
        }else if(id == 3){
            palabra = context.getString(R.string.trimestres);
        }else if(id == 4){
            palabra = context.getString(R.string.cuatrimestres);
        }else if(id == 5){
            palabra = context.getString(R.string.semestres);
        }else if(id == 6){
            palabra = context.getString(R.string.anos);
        }
        return palabra;
    }

    //Para la duración del ciclo en singular
    public static String palabraSingularDuracion(Context context){
        int id = MisAjustes.getDuracionPalabra(context);
        String palabra = "";
        // Same id order as palabraPluralDuracion, so id 1 yields the plural month word there and
        // the singular one here.
        if(id == 0){
            palabra = context.getString(R.string.semana);
        }else if(id == 1){
            palabra = context.getString(R.string.mes);
        }else if(id == 2){
            palabra = context.getString(R.string.bimestre);
        }else if(id == 3){
            palabra = context.getString(R.string.trimestre);
        }else if(id == 4){
            palabra = context.getString(R.string.cuatrimestre);
        }else if(id == 5){
            palabra = context.getString(R.string.semestre);
        }else if(id == 6){
            palabra = context.getString(R.string.ano);
        }
        return palabra;
    }

// para la Palabra que contiene en plural
    public static String palabraPluralContiene(Context context){
        int id = MisAjustes.getContienePalabra(context);
        String palabra = "";
        // Ids 0 to 4 are recognised; any other value returns an empty string.
        if(id == 0){
            palabra = context.getString(R.string.bloques);
        }else if(id == 1){
            palabra = context.getString(R.string.cortes);
        }else if(id == 2){
            palabra = context.getString(R.string.parciales);
        }else if(id == 3){
            palabra = context.getString(R.string.periodos);
        }else if(id == 4){
            palabra = context.getString(R.string.unidades);
        }
        return palabra;
    }


    // para contiene en singular
    public static String palabraSingularContiene(Context context){
        int id = MisAjustes.getContienePalabra(context);
        String palabra = "";
        // Index order matches palabraPluralContiene, so each id gives the singular of the same
        // word.
        if(id == 0){
            palabra = context.getString(R.string.bloque);
        }else if(id == 1){
            palabra = context.getString(R.string.corte);
        }else if(id == 2){
            palabra = context.getString(R.string.parcial);
        }else if(id == 3){
            palabra = context.getString(R.string.periodo);
        }else if(id == 4){
            palabra = context.getString(R.string.unidad);
        }
        return palabra;
    }


}
