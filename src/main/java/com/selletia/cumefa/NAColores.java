/*
 * Maps small integer codes from the app to color values and to color and drawable resource IDs.
 * coloresSemestres resolves each color to an ARGB int through the Context, so callers can use the
 * list directly. The four obtener methods return the raw resource ID, which callers still resolve
 * or apply as a background. Each method is a pure lookup with a fixed fallback, so no state is
 * shared and calls can happen in any order.
 */
package com.selletia.cumefa;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.selletia.cumefa.na.MisAjustes;

import java.util.ArrayList;

public class NAColores {
    /**
     * Builds one resolved color per position, from azul1 upward, with its length set by the
     * duration in MisAjustes plus one. The list index is the position minus one, so position 1 is
     * at index 0.
     */
    public static ArrayList<Integer> coloresSemestres(Context context){

        ArrayList<Integer> colores = new ArrayList<>();
        int duracion = MisAjustes.getDuracion(context);
        // Adds a trailing slot so the list holds one more color than the stored duration. For
        // example, a duration of 8 gives positions 1 to 9 and colors azul1 to azul9.
        duracion++;
        // Only positions 1 to 20 have a matching branch, so the list never grows past 20 entries
        // even for larger durations. If the incremented duration is 0 or less, the loop does not
        // run and the list is empty.
        for(int i=1; i<=duracion; i++){

            if(i==1){
                colores.add(ContextCompat.getColor(context, R.color.azul1));
            }else if(i==2){
                colores.add(ContextCompat.getColor(context, R.color.azul2));
            }else if(i==3){
                colores.add(ContextCompat.getColor(context, R.color.azul3));
            }else if(i==4){
                colores.add(ContextCompat.getColor(context, R.color.azul4));
            }else if(i==5){
                colores.add(ContextCompat.getColor(context, R.color.azul5));
            }else if(i==6){
                colores.add(ContextCompat.getColor(context, R.color.azul6));
            }else if(i==7){
                colores.add(ContextCompat.getColor(context, R.color.azul7));
            }else if(i==8){
                colores.add(ContextCompat.getColor(context, R.color.azul8));
            }else if(i==9){
                colores.add(ContextCompat.getColor(context, R.color.azul9));
            }else if(i==10){
                colores.add(ContextCompat.getColor(context, R.color.azul10));
            }else if(i==11){
                colores.add(ContextCompat.getColor(context, R.color.azul11));
            }else if(i==12){
                colores.add(ContextCompat.getColor(context, R.color.azul12));
            }else if(i==13){
                colores.add(ContextCompat.getColor(context, R.color.azul13));
            }else if(i==14){
                colores.add(ContextCompat.getColor(context, R.color.azul14));
            }else if(i==15){
                colores.add(ContextCompat.getColor(context, R.color.azul15));
            }
            else if(i==16){
                colores.add(ContextCompat.getColor(context, R.color.azul16));
            }
            else if(i==17){
                colores.add(ContextCompat.getColor(context, R.color.azul17));
            }
            else if(i==18){
                colores.add(ContextCompat.getColor(context, R.color.azul18));
            }
            else if(i==19){
                colores.add(ContextCompat.getColor(context, R.color.azul19));
            }
            else if(i==20){
                colores.add(ContextCompat.getColor(context, R.color.azul20));
            }

        }
        // A new list is returned on each call, so the caller can change it without affecting later
        // calls.
        return colores;
    }
    /**
     * Returns a color resource ID, not a resolved color, so the caller must still pass it through
     * a Context or ContextCompat before drawing. Codes 1 to 12 select their own entry.
     */
    public static int obtenerColor(int color) {

        // The fallback covers 0, negative values and anything above 12, so every input maps to a
        // valid resource. For example, 13 and 12 both return asignaturaColor12.
        int nuevoColor = R.color.asignaturaColor12;

        if (color == 1) {
            nuevoColor = R.color.asignaturaColor1;
        } else if (color == 2) {
            nuevoColor = R.color.asignaturaColor2;
        } else if (color == 3) {
            nuevoColor = R.color.asignaturaColor3;
        } else if (color == 4) {
            nuevoColor = R.color.asignaturaColor4;
        } else if (color == 5) {

            nuevoColor = R.color.asignaturaColor5;
        } else if (color == 6) {

            nuevoColor = R.color.asignaturaColor6;
        } else if (color == 7) {

            nuevoColor = R.color.asignaturaColor7;
        } else if (color == 8) {

            nuevoColor = R.color.asignaturaColor8;
        } else if (color == 9) {

            nuevoColor = R.color.asignaturaColor9;
        } else if (color == 10) {

            nuevoColor = R.color.asignaturaColor10;
        } else if (color == 11) {

            nuevoColor = R.color.asignaturaColor11;
        } else if (color == 12) {

            nuevoColor = R.color.asignaturaColor12;
        }


        return nuevoColor;
    }
    /**
     * Lighter counterpart of obtenerColor, indexed by the same codes 1 to 12, so the same code
     * gives a matching pair. Any other code falls back to asignaturaColorClaro12, which again is a
     * resource ID that must be resolved before use.
     */
    public static int obtenerColorClaro(int color){
        int res = R.color.asignaturaColorClaro12;

        if(color == 1){
            res = R.color.asignaturaColorClaro1;
        }else if(color == 2){
            res = R.color.asignaturaColorClaro2;
        }else if(color == 3){
            res = R.color.asignaturaColorClaro3;
        }else if(color == 4){
            res = R.color.asignaturaColorClaro4;
        }else if(color == 5){
            res = R.color.asignaturaColorClaro5;
        }else if(color == 6){
            res = R.color.asignaturaColorClaro6;
        }else if(color == 7){
            res = R.color.asignaturaColorClaro7;
        }else if(color == 8){
            res = R.color.asignaturaColorClaro8;
        }else if(color == 9){
            res = R.color.asignaturaColorClaro9;
        }else if(color == 10){
            res = R.color.asignaturaColorClaro10;
        }else if(color == 11){
            res = R.color.asignaturaColorClaro11;
        }else if(color == 12){
            res = R.color.asignaturaColorClaro12;
        }

        return res;
    }
    /**
     * Returns a drawable resource ID for schedule rectangles, keyed by the same codes 1 to 12 as
     * the color lookups. Any other value, for example 0, gives schedule_rectangulo_color12.
     */
    public static int obtenerAgendaColor(int i){

        int color = R.drawable.schedule_rectangulo_color12;

        if(i==1){
            color = R.drawable.schedule_rectangulo_color1;
        }else if(i==2){
            color = R.drawable.schedule_rectangulo_color2;
        }else if(i==3){
            color = R.drawable.schedule_rectangulo_color3;
        }else if(i==4){
            color = R.drawable.schedule_rectangulo_color4;
        }else if(i==5){
            color = R.drawable.schedule_rectangulo_color5;
        }else if(i==6){
            color = R.drawable.schedule_rectangulo_color6;
        }else if(i==7){
            color = R.drawable.schedule_rectangulo_color7;
        }else if(i==8){
            color = R.drawable.schedule_rectangulo_color8;
        }else if(i==9){
            color = R.drawable.schedule_rectangulo_color9;
        }else if(i==10){
            color = R.drawable.schedule_rectangulo_color10;
        }else if(i==11){
            color = R.drawable.schedule_rectangulo_color11;
        }else if(i==12){
            color = R.drawable.schedule_rectangulo_color12;
        }

        return color;
    }
    /**
     * Returns the mi_horario_asignatura drawable for codes 1 to 12, and the twelfth one for any
     * other value. The caller uses the result as a drawable, for example as a view background, not
     * as a color.
     */
    public static int obtenerGradient(int i){

        int color = R.drawable.mi_horario_asignatura12;

        if(i==1){
            color = R.drawable.mi_horario_asignatura1;
        }else if(i==2){
            color = R.drawable.mi_horario_asignatura2;
        }else if(i==3){
            color = R.drawable.mi_horario_asignatura3;
        }else if(i==4){
            color = R.drawable.mi_horario_asignatura4;
        }else if(i==5){
            color = R.drawable.mi_horario_asignatura5;
        }else if(i==6){
            color = R.drawable.mi_horario_asignatura6;
        }else if(i==7){
            color = R.drawable.mi_horario_asignatura7;
        }else if(i==8){
            color = R.drawable.mi_horario_asignatura8;
        }else if(i==9){
            color = R.drawable.mi_horario_asignatura9;
        }else if(i==10){
            color = R.drawable.mi_horario_asignatura10;
        }else if(i==11){
            color = R.drawable.mi_horario_asignatura11;
        }else if(i==12){
            color = R.drawable.mi_horario_asignatura12;
        }

        return color;
    }


}
