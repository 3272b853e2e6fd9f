/*
 * Turns a year-month-day text into a short label made of the day and a localized month
 * abbreviation, adding the year only when it differs from the current one. obtenerFechaLetra
 * splits the text on hyphens and calls obtenerMesAbr to get the month name.
 */
package com.selletia.cumefa.na;

import android.content.Context;

import com.selletia.cumefa.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Fecha {

    // metodo para obtener la fecha en letras desde un formato de fecha "yyyy-MM-dd"
   public static String obtenerFechaLetra(Context context, String fecha) {
       SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
       try

       {
           originalFormat.parse(fecha);
       } catch (
               ParseException e)

       {
           e.printStackTrace();
       }
       // Split gives year, month and day at indexes 0, 1 and 2; text with fewer parts or
       // non-numeric parts throws when those fields are read below.
       String[] seperatedDate = fecha.split("-");
       Calendar calendar = Calendar.getInstance();
       int currentYear = calendar.get(Calendar.YEAR);
       String mesAbr = obtenerMesAbr(context,Integer.parseInt(seperatedDate[1]));
       boolean mostrarAno = true;
       if(currentYear == Integer.parseInt(seperatedDate[0])){
           mostrarAno = false;
       }
       // The day is zero-padded, so a day field of 7 becomes 07, followed by a space and the month
       // abbreviation.
       fecha = String.format("%02d", Integer.parseInt(seperatedDate[2])) + " " + mesAbr;
       if(mostrarAno){
           // A four-digit year is wider than the padding width, so it is appended unchanged.
           fecha += " " + String.format("%02d", Integer.parseInt(seperatedDate[0]));
       }
       return fecha;
    }


    public static String obtenerMesAbr(Context context, int intMes){
        String mesAbr ="";
        if(intMes == 1){
            mesAbr = context.getString(R.string.ene);
        }
        else if(intMes == 2){
            mesAbr = context.getString(R.string.feb);
        }
        else if(intMes == 3){
            mesAbr = context.getString(R.string.marzo_abreviado);
        }
        else if(intMes == 4){
            mesAbr = context.getString(R.string.abr);
        }
        else if(intMes == 5){
            mesAbr = context.getString(R.string.may);
        }
        else if(intMes == 6){
            mesAbr = context.getString(R.string.jun);
        }else if(intMes == 7){
            mesAbr = context.getString(R.string.jul);
        }else if(intMes == 8){
            mesAbr = context.getString(R.string.ago);
        }else if(intMes == 9){
            mesAbr = context.getString(R.string.sep);
        }else if(intMes == 10){
            mesAbr = context.getString(R.string.oct);
        }else if(intMes == 11){
            mesAbr = context.getString(R.string.nov);
        }else{
            // Every value other than 1 to 11, including 0 or 13, yields the December abbreviation.
            mesAbr = context.getString(R.string.dic);
        }
        return mesAbr;
    }
}
