/*
 * Maps small integer color indices to Android resource ids for subjects, schedule blocks and
 * semesters. Each lookup is an if-else chain: the listed indices map to their own resource, and
 * any other value, including zero and negatives, falls to the last resource of that set, so
 * callers never get an unmapped id. obtenerColorRGB builds on obtenerColor to turn an index into a
 * packed color int. coloresSemestres reads the semester count from MisAjustes to decide how many
 * resolved blue shades to return.
 */
package com.selletia.cumefa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

//Colors
public class Colores {

    //----------------------------------------------

    public static int obtenerColorRGB(Activity a, int posicion){

        // Looks up the resource picked by obtenerColor as text, so position 3 reads
        // asignaturaColor3, while 0 or 40 read asignaturaColor12. That text must be in a format
        // Color.parseColor accepts, or the call throws IllegalArgumentException; otherwise the
        // result is a packed ARGB int.
        String color = a.getResources().getString(obtenerColor(posicion));

        return Color.parseColor(color);
    }

    //----------------------------------------------

    //Semesters Colors
    public static ArrayList<Integer> coloresSemestres(Context context){

        // Holds resolved color ints, not resource ids, because each entry goes through
        // ContextCompat.getColor.
        ArrayList<Integer> coloresPorSemestre = new ArrayList<>();

        // The count is one more than the stored duration: a stored 8 gives i from 1 to 9 and nine
        // shades azul1 to azul9, so list index k holds shade k+1. Only twenty shades exist, so any
        // count over 20 still yields twenty entries, and a stored value below 0 leaves the list
        // empty.
        int duracion = MisAjustes.getDuracion(context)+1;
        for (int i=1;i<=duracion;i++){
            if (i==1){
                // Each branch fires only for its own i, so each pass adds exactly one shade while
                // i is 20 or less.
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul1));
            }else if (i==2){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul2));
            }else if (i==3){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul3));
            }else if (i==4){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul4));
            }else if (i==5){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul5));
            }else if (i==6){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul6));
            }else if (i==7){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul7));
            }else if (i==8){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul8));
            }else if (i==9){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul9));
            }else if (i==10){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul10));
            }else if (i==11){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul11));
            }else if (i==12){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul12));
            }else if (i==13){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul13));
            }else if (i==14){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul14));
            }else if (i==15){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul15));
            }else if (i==16){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul16));
            }else if (i==17){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul17));
            }else if (i==18){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul18));
            }else if (i==19){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul19));
            }else if (i==20){
                coloresPorSemestre.add(ContextCompat.getColor(context,R.color.azul20));
            }
        }

        // Callers indexing the result must stay below its size, which is the smaller of the stored
        // duration plus one and 20.
        return coloresPorSemestre;
    }

    //----------------------------------------------

    //Schedule Colors
    public static int obtenerAgendaColor(int color) {

        // Indices 1 to 12 pick their own rectangle. 13 and every other value, such as 0 or -1,
        // share schedule_rectangulo_color13.
        if (color == 1) {
            return R.drawable.schedule_rectangulo_color1;
        } else if (color == 2) {
            return R.drawable.schedule_rectangulo_color2;
        } else if (color == 3) {
            return R.drawable.schedule_rectangulo_color3;
        } else if (color == 4) {
            return R.drawable.schedule_rectangulo_color4;
        } else if (color == 5) {
            return R.drawable.schedule_rectangulo_color5;
        } else if (color == 6) {
            return R.drawable.schedule_rectangulo_color6;
        } else if (color == 7) {
            return R.drawable.schedule_rectangulo_color7;
        } else if (color == 8) {
            return R.drawable.schedule_rectangulo_color8;
        } else if (color == 9) {
            return R.drawable.schedule_rectangulo_color9;
        } else if (color == 10) {
            return R.drawable.schedule_rectangulo_color10;
        } else if (color == 11) {
            return R.drawable.schedule_rectangulo_color11;
        } else if (color == 12) {
            return R.drawable.schedule_rectangulo_color12;
        } else {
            return R.drawable.schedule_rectangulo_color13;
        }
    }

    //----------------------------------------------

    //Class Colores
    public static int obtenerColor(int color) {

        // Returns a resource id, not a color. Indices 1 to 11 each have their own subject color,
        // and everything else, 12 included, gets asignaturaColor12. obtenerColorRGB relies on this
        // to resolve a stored index.
        if (color == 1) {
            return R.color.asignaturaColor1;
        } else if (color == 2) {
            return R.color.asignaturaColor2;
        } else if (color == 3) {
            return R.color.asignaturaColor3;
        } else if (color == 4) {
            return R.color.asignaturaColor4;
        } else if (color == 5) {
            return R.color.asignaturaColor5;
        } else if (color == 6) {
            return R.color.asignaturaColor6;
        } else if (color == 7) {
            return R.color.asignaturaColor7;
        } else if (color == 8) {
            return R.color.asignaturaColor8;
        } else if (color == 9) {
            return R.color.asignaturaColor9;
        } else if (color == 10) {
            return R.color.asignaturaColor10;
        } else if (color == 11) {
            return R.color.asignaturaColor11;
        } else {
            return R.color.asignaturaColor12;
        }
    }

    //----------------------------------------------

    //Class Colores Light
      public static int obtenerColorClaro(int color) {

        // Keeps the same index layout as obtenerColor, so one stored index yields a matching
        // strong and light pair. Values outside 1 to 11 land on asignaturaColorClaro12.
        if (color == 1) {
            return R.color.asignaturaColorClaro1;
        } else if (color == 2) {
            return R.color.asignaturaColorClaro2;
        } else if (color == 3) {
            return R.color.asignaturaColorClaro3;
        } else if (color == 4) {
            return R.color.asignaturaColorClaro4;
        } else if (color == 5) {
            return R.color.asignaturaColorClaro5;
        } else if (color == 6) {
            return R.color.asignaturaColorClaro6;
        } else if (color == 7) {
            return R.color.asignaturaColorClaro7;
        } else if (color == 8) {
            return R.color.asignaturaColorClaro8;
        } else if (color == 9) {
            return R.color.asignaturaColorClaro9;
        } else if (color == 10) {
            return R.color.asignaturaColorClaro10;
        } else if (color == 11) {
            return R.color.asignaturaColorClaro11;
        } else {
            return R.color.asignaturaColorClaro12;
        }
    }

    //----------------------------------------------

    //Agenda Colors
    public static int obtenerGradient(int gradient) {

        // Gradient drawables for the timetable map 1 to 12 one to one. Anything else, including
        // 13, 0 or a large value, returns mi_horario_asignatura13.
        if (gradient == 1) {
            return R.drawable.mi_horario_asignatura1;
        } else if (gradient == 2) {
            return R.drawable.mi_horario_asignatura2;
        } else if (gradient == 3) {
            return R.drawable.mi_horario_asignatura3;
        } else if (gradient == 4) {
            return R.drawable.mi_horario_asignatura4;
        } else if (gradient == 5) {
            return R.drawable.mi_horario_asignatura5;
        } else if (gradient == 6) {
            return R.drawable.mi_horario_asignatura6;
        } else if (gradient == 7) {
            return R.drawable.mi_horario_asignatura7;
        } else if (gradient == 8) {
            return R.drawable.mi_horario_asignatura8;
        } else if (gradient == 9) {
            return R.drawable.mi_horario_asignatura9;
        } else if (gradient == 10) {
            return R.drawable.mi_horario_asignatura10;
        } else if (gradient == 11) {
            return R.drawable.mi_horario_asignatura11;
        } else if (gradient == 12) {
            return R.drawable.mi_horario_asignatura12;
        } else {
            return R.drawable.mi_horario_asignatura13;
        }
    }
    
    //----------------------------------------------
}
