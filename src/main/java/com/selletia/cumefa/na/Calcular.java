/*
 * Static helpers that turn stored course data into class counts, attendance, grades and date text.
 * Class counts walk a calendar day by day between two dd-MM-yyyy strings, then subtract holidays
 * stored for the semester that MisAjustes marks as current; attendance subtracts stored absences
 * from those counts. Grades come from the Room database in a fixed order of sources (partials,
 * then categories, then single grades) and are combined by the subject's evaluation method. The
 * strict variant gives an empty string when anything is missing, while the cumulative variant
 * counts gaps as zero. The date helpers render a date as today, yesterday, tomorrow, a weekday
 * name or a short day-month text from string resources, measured against the device clock.
 */
package com.selletia.cumefa.na;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.room.Room;

import com.selletia.cumefa.R;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.DiaFeriado;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.objects.CalificacionAndPorcentaje;
import com.selletia.cumefa.objects.CalificacionFinal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The class has no fields and every method is static, so nothing is kept between calls and results
 * depend only on arguments, the database, the settings and the current time.
 */
public class Calcular {

    /**
     * Counts the dates from start to end, both included, that fall on the given Calendar weekday
     * (1 Sunday to 7 Saturday). Both strings are parsed to midnight in the default time zone and
     * the calendar steps one day at a time, so the work grows with the length of the span. If
     * either string fails to parse, the count stays 0, and an end before the start also gives 0.
     * Example: from a Monday to the Monday two weeks later, weekday 2 counts three dates.
     */
    public static int contarDias(String txtFechaInicio, String txtFechaFin, int diaDeLaSemana){
        int contador = 0;

        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy",
                    Locale.US);
            Date dtFechaInicio = format.parse(txtFechaInicio);
            Date dtFechaFin = format.parse(txtFechaFin);
            Calendar calendario = Calendar.getInstance();
            calendario.setTime(dtFechaInicio);

            // The equality test is what lets the end date itself be counted; adding whole days
            // keeps the time at midnight, so the stepped date can equal the parsed end exactly.
            while(calendario.getTime().equals(dtFechaFin)
                    || calendario.getTime().before(dtFechaFin)){
                if(calendario.get(Calendar.DAY_OF_WEEK) == diaDeLaSemana){
                    contador++;
                }
                calendario.add(Calendar.DATE , 1);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return contador;
    }

    /**
     * Maps each weekday number to a short tag and joins the tags with no separator, so [2, 4]
     * gives "LunMier". Numbers outside 1 to 7 add nothing, and a repeated number repeats its tag.
     * numeroDeClases only searches this text with contains, so each tag must stay distinct from
     * the others, or one day would also be counted as another.
     */
    public static String dias(List<Integer> arrayDiasDeClase) {
        StringBuilder dias = new StringBuilder();

        for (int i = 0; i < arrayDiasDeClase.size(); i++) {
            if(arrayDiasDeClase.get(i) == 1){
                dias.append("Dom");
            }
            if(arrayDiasDeClase.get(i) == 2){
                dias.append("Lun");
            }
            if(arrayDiasDeClase.get(i) == 3){
                dias.append("Mar");
            }
            if(arrayDiasDeClase.get(i) == 4){
                dias.append("Mier");
            }
            if(arrayDiasDeClase.get(i) == 5){
                dias.append("Jue");
            }
            if(arrayDiasDeClase.get(i) == 6){
                dias.append("Vie");
            }
            if(arrayDiasDeClase.get(i) == 7){
                dias.append("Sab");
            }
        }
        return dias.toString();
    }

    /**
     * Adds up contarDias for each weekday whose tag appears, giving the number of class sessions
     * between the two dates before holidays are taken out. Because presence is tested with
     * contains, a weekday listed twice is still counted once. Example: Monday and Wednesday
     * classes over a span holding five of each give 10.
     */
    public static int numeroDeClases(String fechaInicio, String fechaFin, List<Integer> arrayDiasDeClase) {
        int numeroDeClases = 0;
        String dias = dias(arrayDiasDeClase);

        if(dias.contains("Dom")){
            numeroDeClases +=contarDias(fechaInicio,
                    fechaFin, 1);
        }
        if(dias.contains("Lun")){
            numeroDeClases +=contarDias(fechaInicio,
                    fechaFin, 2);
        }
        if(dias.contains("Mar")){
            numeroDeClases +=contarDias(fechaInicio,
                    fechaFin, 3);
        }
        // "Mie" is a prefix of the "Mier" tag that dias writes for day 4, so Wednesday is still
        // found.
        if(dias.contains("Mie")){
            numeroDeClases +=contarDias(fechaInicio,
                    fechaFin, 4);
        }
        if(dias.contains("Jue")){
            numeroDeClases +=contarDias(fechaInicio,
                    fechaFin, 5);
        }
        if(dias.contains("Vie")){
            numeroDeClases +=contarDias(fechaInicio,
                    fechaFin, 6);
        }
        if(dias.contains("Sab")){
            numeroDeClases +=contarDias(fechaInicio,
                    fechaFin, 7);
        }
        return numeroDeClases;
    }

    /**
     * Counts the holidays of the current semester that fall on one of the given class weekdays.
     * The semester id comes from MisAjustes, not from the caller, and each call builds its own
     * Room database object with main-thread queries allowed. With cversion 1 every matching
     * holiday counts; with any other value only holidays whose parsed date is not before the
     * present moment count. Each pairing of a listed weekday with a holiday adds one, so a weekday
     * listed twice counts its holidays twice. Example: weekdays [2, 4] and holidays on a Monday, a
     * Wednesday and a Friday give 2.
     */
    public static int suspensionesDeClases(Context context, List<Integer> arrayDiasDeClase, int cversion) {
        AppDataBase dataBase = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
        int interruptionsNumber = 0;
        long idSemestreActual;
        List<DiaFeriado> listaDias = new ArrayList<>();
        idSemestreActual = MisAjustes.getSemestreActual(context);
        listaDias = dataBase.diaFeriadoDao().cargarDiasFeriados(idSemestreActual);
        // DiasFeriados stores holidays as yyyy-MM-dd.
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date fechaDeHoy;

        fechaDeHoy = new Date();
        for(int i = 0; i < arrayDiasDeClase.size(); i++) {
            for (int j = 0; j < listaDias.size(); j++) {
                String fechaFeriado = listaDias.get(j).getFecha();
                Date fechaFeriadoDt = null;
                try {
                    fechaFeriadoDt = formato.parse(fechaFeriado);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar calendario = Calendar.getInstance();
                calendario.setTime(fechaFeriadoDt);

                // DAY_OF_WEEK uses the same 1 Sunday to 7 Saturday numbering as the class-day
                // values, which is what lets the two be compared directly.
                if (calendario.get(Calendar.DAY_OF_WEEK) == arrayDiasDeClase.get(i)) {
                    if(cversion == 1) {
                        interruptionsNumber++;
                    }else{
                        if(fechaFeriadoDt.equals(fechaDeHoy) || fechaFeriadoDt.after(fechaDeHoy)){
                                interruptionsNumber++;
                        }
                    }
                }
            }
        }
        return interruptionsNumber;
    }

    /**
     * Formats a float as text: a whole value loses its decimals and any other value is rounded to
     * two places. Examples: 7.0 gives "7", and 8.456 gives round(845.6) = 846, then 846 / 100.0 =
     * 8.46, shown as "8.46". Rounding works on a double, and String.valueOf drops trailing zeros,
     * so 8.5 stays "8.5" rather than "8.50".
     */
    public static String enteroDecimal(float num_recibido) {
        String str;
        if (num_recibido % 1 == 0) {
            int integer = (int) num_recibido;
            str = String.valueOf(integer);
        } else {
            double aux = num_recibido;
            aux = (double) (Math.round(aux * 100) / 100.0);
            str = String.valueOf(aux);
        }
        return str;
    }

    /**
     * Returns the attendance percentage of one subject over the classes already held, truncated to
     * an int. The semester dates come from idSemestre, while both holiday counts go through
     * suspensionesDeClases and so use the semester set in MisAjustes. The all-holidays count pairs
     * with the full semester span, and the upcoming-holidays count pairs with the span from today
     * to the end.
     */
    public static int porcentajeAsistencia(Context context, AppDataBase dataBase, long idSemestre, long idAsignatura) {

        Semestre semestre = dataBase.semestreDao().obtenerSemestre(idSemestre);
        String focha_inicio   = semestre.getFechaInicio();
        String focha_final   = semestre.getFechaFin();
        int numero_de_faltas = dataBase.faltaDao().numeroDeFaltas(idAsignatura);
        List<Integer> diasDeClase =  dataBase.diaDeClaseDao().obtenerDiasDeClase(idAsignatura);

        int cversion = 1; //1: todas las suspensiones, 2: solo las de hoy en adelante
        int suspensiones =  suspensionesDeClases(context, diasDeClase, cversion);
        cversion = 2;
        int suspensionesRestantes = suspensionesDeClases(context, diasDeClase, cversion);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Today's date starts the remaining span, so a class on today's weekday is counted as
        // remaining, not as held.
        String focha_actual = sdf.format(new Date());

        // Example: 30 classes with 2 holidays give 28 in total, and 10 classes from today with 1
        // holiday still ahead give 9 remaining. That leaves 28 − 9 = 19 held, and 3 absences give
        // (19 − 3) / 19 × 100 = 84.2, returned as 84.
        int clases_totales = numeroDeClases(focha_inicio, focha_final, diasDeClase) - suspensiones;
        int clases_faltantes = numeroDeClases(focha_actual, focha_final, diasDeClase) - suspensionesRestantes;
        clases_totales-=clases_faltantes;
        int porcentaje_de_asistencia = 0;

        // With no held classes yet, the result stays 0 instead of dividing by zero; more absences
        // than held classes give a negative result.
        if(clases_totales != 0){
            porcentaje_de_asistencia = (int) ((((float) clases_totales - (float) numero_de_faltas) / (float) clases_totales) * 100);
        }
        return porcentaje_de_asistencia;
    }

    /**
     * Returns the final grade of one subject as text, or "" when it cannot be complete. Only the
     * first source that has items is used: partials, otherwise categories, otherwise single
     * grades. For partials and categories the DAO count of ungraded items must be 0, and
     * evaluation method 1 also needs a zero count of items without a percentage. Method 1 weights
     * grades by percentage, methods 2 and any value other than 1 to 3 add the grades, and method 3
     * averages them.
     */
    public static String calificacionFinalAsignatura(AppDataBase dataBase, long asignatura_id) {
        //Si existen parciales se revisa si todos tienen calificacion si es asi proseguir...
        String calificacion_final;
        List<Parcial> parcialList = dataBase.parcialDao().cargarParciales(asignatura_id);
        if(parcialList.size() != 0){
            if(dataBase.parcialDao().parcialesSinCalificacion(asignatura_id) == 0) {//Si todos estan calificados
                // The grade list is built in the same order as parcialList, so index i in both
                // lists is the same partial; the percentage loop below relies on that pairing.
                List<CalificacionAndPorcentaje> calificacionAndPorcentajeList = llenadoDeCalificacionesDesdeParcial(parcialList);
                int metodo_evaluacion = dataBase.asignaturaDao().obtenerMetodoEvaluacion(asignatura_id);
                if(metodo_evaluacion == 1){
                    if(dataBase.parcialDao().parcialesSinPorcentaje(asignatura_id) == 0) {//Si todos estan con porcentaje
                        for (int i = 0; i < parcialList.size(); i++) {
                            String strPorcentaje = parcialList.get(i).getPorcentaje();
                            float fltPorcentaje = Float.parseFloat(strPorcentaje);
                            calificacionAndPorcentajeList.get(i).setPorcentajeOMaximoPuntos(fltPorcentaje);
                        }
                        calificacion_final = calificacionConPorcentajes(calificacionAndPorcentajeList);
                    }else{//Si no todos estan con porcentaje
                        calificacion_final = "";
                    }
                }else if(metodo_evaluacion == 2){
                    calificacion_final = calificacionConMaximoPuntos(calificacionAndPorcentajeList, Float.parseFloat(dataBase.asignaturaDao().obtenerMaximoDePuntos(asignatura_id)));
                }else if(metodo_evaluacion == 3){
                    calificacion_final = calificacionPromediar(calificacionAndPorcentajeList);
                }else{
                    calificacion_final = calificacionSumar(calificacionAndPorcentajeList);
                }
            }else{//Si alguno no tiene calificas
                calificacion_final = "";
            }
        }else{
            List<CategoriaCal> categoriaCalList = dataBase.categoriaCalDao().cargarCategoriasDeAsignatura(asignatura_id);
            if(categoriaCalList.size() != 0){
                if(dataBase.categoriaCalDao().categoriasSinCalificacion(asignatura_id) == 0) {//Si todos estan calificados
                    // Same flow as the partial branch, with categories supplying the grades and
                    // percentages in list order.
                    List<CalificacionAndPorcentaje> calificacionAndPorcentajeList = llenadoDeCalificacionesDesdeCategorias(categoriaCalList);
                    int metodo_evaluacion = dataBase.asignaturaDao().obtenerMetodoEvaluacion(asignatura_id);
                    if(metodo_evaluacion == 1){
                        if(dataBase.categoriaCalDao().categoriasAsignaturaSinPorcentaje(asignatura_id) == 0) {//Si todos estan con porcentaje
                            for (int i = 0; i < categoriaCalList.size(); i++) {
                                String strPorcentaje = categoriaCalList.get(i).getPorcentaje();
                                float fltPorcentaje = Float.parseFloat(strPorcentaje);
                                calificacionAndPorcentajeList.get(i).setPorcentajeOMaximoPuntos(fltPorcentaje);
                            }
                            calificacion_final = calificacionConPorcentajes(calificacionAndPorcentajeList);
                        }else{//Si no todos estan con porcentaje
                            calificacion_final = "";
                        }
                    }else if(metodo_evaluacion == 2){
                        calificacion_final = calificacionConMaximoPuntos(calificacionAndPorcentajeList, Float.parseFloat(dataBase.asignaturaDao().obtenerMaximoDePuntos(asignatura_id)));
                    }else if(metodo_evaluacion == 3){
                        calificacion_final = calificacionPromediar(calificacionAndPorcentajeList);
                    }else{
                        calificacion_final = calificacionSumar(calificacionAndPorcentajeList);
                    }
                }else{//Si alguno no tiene calificas
                    calificacion_final = "";
                }
            }
            else {
                List<Calificacion> calificacionList = dataBase.calificacionDao().cargarCalificacionesDeAsignatura(asignatura_id);
                if (calificacionList.size() != 0) {
                    // Single grades are reached only when the subject has neither partials nor
                    // categories; under method 1 only the percentage count is checked before
                    // weighting.
                    List<CalificacionAndPorcentaje> calificacionAndPorcentajeList = llenadoDeCalificacionesDesdeCalificacion(calificacionList);
                    int metodo_evaluacion = dataBase.asignaturaDao().obtenerMetodoEvaluacion(asignatura_id);
                    if (metodo_evaluacion == 1) {
                        if(dataBase.calificacionDao().calificacionesDeAsignaturaSinPorcentaje(asignatura_id) == 0) {//Si todos estan con porcentaje
                            for (int i = 0; i < calificacionList.size(); i++) {
                                String strPorcentaje = calificacionList.get(i).getPorcentaje();
                                float fltPorcentaje = Float.parseFloat(strPorcentaje);
                                calificacionAndPorcentajeList.get(i).setPorcentajeOMaximoPuntos(fltPorcentaje);
                            }
                            calificacion_final = calificacionConPorcentajes(calificacionAndPorcentajeList);
                        }else{//Si no todos estan con porcentaje
                            calificacion_final = "";
                        }
                    } else if (metodo_evaluacion == 2) {
                        calificacion_final = calificacionConMaximoPuntos(calificacionAndPorcentajeList, Float.parseFloat(dataBase.asignaturaDao().obtenerMaximoDePuntos(asignatura_id)));
                    } else if (metodo_evaluacion == 3) {
                        calificacion_final = calificacionPromediar(calificacionAndPorcentajeList);
                    } else {
                        calificacion_final = calificacionSumar(calificacionAndPorcentajeList);
                    }
                }else{//No hay parciales, ni categorias, ni calificaciones.
                    calificacion_final = "";
                }
            }
        }
        return calificacion_final;
    }

    /**
     * Parses each partial's stored grade text into a float, keeping list order. It is only called
     * after the caller's count of ungraded partials is zero, because every grade is parsed
     * directly.
     */
    private static List<CalificacionAndPorcentaje> llenadoDeCalificacionesDesdeParcial(List<Parcial> parcialList){
        List<CalificacionAndPorcentaje> calificacionAndPorcentajeList = new ArrayList<>();

        for (int i = 0; i < parcialList.size(); i++) {
            String strCalificacion = parcialList.get(i).getCalificacion();
            CalificacionAndPorcentaje calificacionAndPorcentaje = new CalificacionAndPorcentaje();
            calificacionAndPorcentaje.setCalificacion(Float.parseFloat(strCalificacion));
            calificacionAndPorcentajeList.add(calificacionAndPorcentaje);
        }
        return calificacionAndPorcentajeList;
    }

    /**
     * Category counterpart of the partial conversion, called only after the count of ungraded
     * categories is zero.
     */
    private static List<CalificacionAndPorcentaje> llenadoDeCalificacionesDesdeCategorias(List<CategoriaCal> categoriasList){
        List<CalificacionAndPorcentaje> calificacionAndPorcentajeList = new ArrayList<>();

        for (int i = 0; i < categoriasList.size(); i++) {
            String strCalificacion = categoriasList.get(i).getCalificacion();
            CalificacionAndPorcentaje calificacionAndPorcentaje = new CalificacionAndPorcentaje();
            calificacionAndPorcentaje.setCalificacion(Float.parseFloat(strCalificacion));
            calificacionAndPorcentajeList.add(calificacionAndPorcentaje);
        }
        return calificacionAndPorcentajeList;
    }

    /**
     * Converts single grades the same way, keeping the order of calificacionesList so the
     * percentages can later be paired by index.
     */
    private static List<CalificacionAndPorcentaje> llenadoDeCalificacionesDesdeCalificacion(List<Calificacion> calificacionesList){
        List<CalificacionAndPorcentaje> calificacionAndPorcentajeList = new ArrayList<>();

        for (int i = 0; i < calificacionesList.size(); i++) {
            String strCalificacion = calificacionesList.get(i).getCalificacion();
            CalificacionAndPorcentaje calificacionAndPorcentaje = new CalificacionAndPorcentaje();
            calificacionAndPorcentaje.setCalificacion(Float.parseFloat(strCalificacion));
            calificacionAndPorcentajeList.add(calificacionAndPorcentaje);
        }
        return calificacionAndPorcentajeList;
    }

    /**
     * Weighted sum in which each grade is multiplied by its percentage over 100. Example: 8 at 40
     * and 9 at 60 give 3.2 + 5.4 = 8.6, returned as "8.6". The percentages are not forced to total
     * 100, so 8 at 40 and 9 at 40 give 6.8.
     */
    private static String calificacionConPorcentajes(List<CalificacionAndPorcentaje> calificacionAndPorcentajeList) {
        float calificacion = 0;
        for (int i = 0; i < calificacionAndPorcentajeList.size(); i++) {
            float valorDeCalificacion, tantoPorciento;
            valorDeCalificacion = calificacionAndPorcentajeList.get(i).getCalificacion();
            tantoPorciento = (calificacionAndPorcentajeList.get(i).getPorcentajeOMaximoPuntos()/100);
            calificacion = calificacion + (valorDeCalificacion*tantoPorciento);
        }
        return enteroDecimal(calificacion);
    }

    /**
     * Adds the grades as points; for example, 20, 35 and 30 give "85".
     */
    private static String calificacionConMaximoPuntos(List<CalificacionAndPorcentaje> calificacionAndPorcentajeList, float maximoDePuntos) {
        float calificacion = 0;
        for (int i = 0; i < calificacionAndPorcentajeList.size(); i++) {
            float valorDeCalificacion;
            valorDeCalificacion = calificacionAndPorcentajeList.get(i).getCalificacion();
            calificacion = calificacion + valorDeCalificacion;
        }
        return enteroDecimal(calificacion);
    }

    /**
     * Plain mean of the grades. The callers reach it only with a non-empty list, so the division
     * is never by zero. Example: 7, 8 and 10 give 25 / 3 = 8.333…, shown as "8.33".
     */
    private static String calificacionPromediar(List<CalificacionAndPorcentaje> calificacionAndPorcentajeList) {
        float calificacion = 0;
        for (int i = 0; i < calificacionAndPorcentajeList.size(); i++) {
            float valorDeCalificacion;
            valorDeCalificacion = calificacionAndPorcentajeList.get(i).getCalificacion();
            calificacion = calificacion + valorDeCalificacion;
        }
        calificacion = calificacion/calificacionAndPorcentajeList.size();
        return enteroDecimal(calificacion);
    }

    /**
     * Plain total of the grades, used for any evaluation method other than 1, 2 or 3.
     */
    private static String calificacionSumar(List<CalificacionAndPorcentaje> calificacionAndPorcentajeList) {
        float calificacion = 0;
        for (int i = 0; i < calificacionAndPorcentajeList.size(); i++) {
            float valorDeCalificacion;
            valorDeCalificacion = calificacionAndPorcentajeList.get(i).getCalificacion();
            calificacion = calificacion + valorDeCalificacion;
        }
        return enteroDecimal(calificacion);
    }

    /**
     * Running grade, using the same source order and the same four methods as
     * calificacionFinalAsignatura but with no completeness checks. It returns "" only when the
     * subject has no partials, categories or single grades, so a partly graded subject still gets
     * a number.
     */
    public static String calificacionAcumuladaAsignatura(AppDataBase dataBase, long asignatura_id) {
        //Las calificaciones o porcentajes faltantes cuentan como cero
        String calificacion_final;
            List<Parcial> parcialList = dataBase.parcialDao().cargarParciales(asignatura_id);
            if (parcialList.size() != 0) {
                List<CalificacionAndPorcentaje> calificacionAndPorcentajeList = llenadoDeCalificacionesDesdeParcialParaAcumulada(parcialList);
                int metodo_evaluacion = dataBase.asignaturaDao().obtenerMetodoEvaluacion(asignatura_id);
                if (metodo_evaluacion == 1) {
                    for (int i = 0; i < parcialList.size(); i++) {
                        String strPorcentaje = parcialList.get(i).getPorcentaje();
                        // A missing percentage becomes a null weight, later read as 0, so under
                        // method 1 that item adds nothing to the running grade.
                        if(strPorcentaje != null) {
                            float fltPorcentaje = Float.parseFloat(strPorcentaje);
                            calificacionAndPorcentajeList.get(i).setPorcentajeOMaximoPuntos(fltPorcentaje);
                        }else{
                            calificacionAndPorcentajeList.get(i).setPorcentajeOMaximoPuntos(null);
                        }
                    }
                    calificacion_final = calificacionConPorcentajesParaAcumulada(calificacionAndPorcentajeList);
                } else if (metodo_evaluacion == 2) {
                    calificacion_final = calificacionConMaximoPuntosParaAcumulada(calificacionAndPorcentajeList, Float.parseFloat(dataBase.asignaturaDao().obtenerMaximoDePuntos(asignatura_id)));
                } else if (metodo_evaluacion == 3) {
                    calificacion_final = calificacionPromediarParaAcumulada(calificacionAndPorcentajeList);
                } else {
                    calificacion_final = calificacionSumarParaAcumulada(calificacionAndPorcentajeList);
                }
            } else {
                List<CategoriaCal> categoriaCalList = dataBase.categoriaCalDao().cargarCategoriasDeAsignatura(asignatura_id);
                if (categoriaCalList.size() != 0) {
                    List<CalificacionAndPorcentaje> calificacionAndPorcentajeList = llenadoDeCalificacionesDesdeCategoriasParaAcumulada(categoriaCalList);
                    int metodo_evaluacion = dataBase.asignaturaDao().obtenerMetodoEvaluacion(asignatura_id);
                    if (metodo_evaluacion == 1) {
                        for (int i = 0; i < categoriaCalList.size(); i++) {
                            String strPorcentaje = categoriaCalList.get(i).getPorcentaje();
                            if(strPorcentaje != null) {
                                float fltPorcentaje = Float.parseFloat(strPorcentaje);
                                calificacionAndPorcentajeList.get(i).setPorcentajeOMaximoPuntos(fltPorcentaje);
                            }else{
                                calificacionAndPorcentajeList.get(i).setPorcentajeOMaximoPuntos(null);
                            }
                        }
                        calificacion_final = calificacionConPorcentajesParaAcumulada(calificacionAndPorcentajeList);
                    } else if (metodo_evaluacion == 2) {
                        calificacion_final = calificacionConMaximoPuntosParaAcumulada(calificacionAndPorcentajeList, Float.parseFloat(dataBase.asignaturaDao().obtenerMaximoDePuntos(asignatura_id)));
                    } else if (metodo_evaluacion == 3) {
                        calificacion_final = calificacionPromediarParaAcumulada(calificacionAndPorcentajeList);
                    } else {
                        calificacion_final = calificacionSumarParaAcumulada(calificacionAndPorcentajeList);
                    }
                } else {
                    List<Calificacion> calificacionList = dataBase.calificacionDao().cargarCalificacionesDeAsignatura(asignatura_id);
                    if (calificacionList.size() != 0) {
                        List<CalificacionAndPorcentaje> calificacionAndPorcentajeList = llenadoDeCalificacionesDesdeCalificacionParaAcumulada(calificacionList);
                        int metodo_evaluacion = dataBase.asignaturaDao().obtenerMetodoEvaluacion(asignatura_id);
                        if (metodo_evaluacion == 1) {
                            for (int i = 0; i < calificacionList.size(); i++) {
                                String strPorcentaje = calificacionList.get(i).getPorcentaje();
                                if(strPorcentaje != null) {
                                    float fltPorcentaje = Float.parseFloat(strPorcentaje);
                                    calificacionAndPorcentajeList.get(i).setPorcentajeOMaximoPuntos(fltPorcentaje);
                                }else{
                                    calificacionAndPorcentajeList.get(i).setPorcentajeOMaximoPuntos(null);
                                }
                            }
                            calificacion_final = calificacionConPorcentajesParaAcumulada(calificacionAndPorcentajeList);
                        } else if (metodo_evaluacion == 2) {
                            calificacion_final = calificacionConMaximoPuntosParaAcumulada(calificacionAndPorcentajeList, Float.parseFloat(dataBase.asignaturaDao().obtenerMaximoDePuntos(asignatura_id)));
                        } else if (metodo_evaluacion == 3) {
                            calificacion_final = calificacionPromediarParaAcumulada(calificacionAndPorcentajeList);
                        } else {
                            calificacion_final = calificacionSumarParaAcumulada(calificacionAndPorcentajeList);
                        }
                    } else {//No hay parciales, ni categorias, ni calificaciones.
                        calificacion_final = "";
                    }
                }
            }
        return calificacion_final;
    }


    /**
     * Like the strict conversion, except that a null grade text is stored as a null Float, which
     * the cumulative calculators then read as 0.
     */
    private static List<CalificacionAndPorcentaje> llenadoDeCalificacionesDesdeParcialParaAcumulada(List<Parcial> parcialList){
        List<CalificacionAndPorcentaje> calificacionAndPorcentajeList = new ArrayList<>();

        for (int i = 0; i < parcialList.size(); i++) {
            String strCalificacion = parcialList.get(i).getCalificacion();
            CalificacionAndPorcentaje calificacionAndPorcentaje = new CalificacionAndPorcentaje();
            if(strCalificacion != null) {
                calificacionAndPorcentaje.setCalificacion(Float.parseFloat(strCalificacion));
            }else{
                calificacionAndPorcentaje.setCalificacion(null);
            }
            calificacionAndPorcentajeList.add(calificacionAndPorcentaje);
        }
        return calificacionAndPorcentajeList;
    }

    /**
     * Category version of the null-tolerant conversion; the list order matches categoriasList so
     * percentages can be paired by index.
     */
    private static List<CalificacionAndPorcentaje> llenadoDeCalificacionesDesdeCategoriasParaAcumulada(List<CategoriaCal> categoriasList){
        List<CalificacionAndPorcentaje> calificacionAndPorcentajeList = new ArrayList<>();

        for (int i = 0; i < categoriasList.size(); i++) {
            String strCalificacion = categoriasList.get(i).getCalificacion();
            CalificacionAndPorcentaje calificacionAndPorcentaje = new CalificacionAndPorcentaje();
            if(strCalificacion != null) {
                calificacionAndPorcentaje.setCalificacion(Float.parseFloat(strCalificacion));
            }else{
                calificacionAndPorcentaje.setCalificacion(null);
            }
            calificacionAndPorcentajeList.add(calificacionAndPorcentaje);
        }
        return calificacionAndPorcentajeList;
    }

    /**
     * Single-grade version of the null-tolerant conversion, again keeping the input order.
     */
    private static List<CalificacionAndPorcentaje> llenadoDeCalificacionesDesdeCalificacionParaAcumulada(List<Calificacion> calificacionesList){
        List<CalificacionAndPorcentaje> calificacionAndPorcentajeList = new ArrayList<>();

        for (int i = 0; i < calificacionesList.size(); i++) {
            String strCalificacion = calificacionesList.get(i).getCalificacion();
            CalificacionAndPorcentaje calificacionAndPorcentaje = new CalificacionAndPorcentaje();
            if(strCalificacion != null) {
                calificacionAndPorcentaje.setCalificacion(Float.parseFloat(strCalificacion));
            }else{
                calificacionAndPorcentaje.setCalificacion(null);
            }
            calificacionAndPorcentajeList.add(calificacionAndPorcentaje);
        }
        return calificacionAndPorcentajeList;
    }

    /**
     * Here porcentaje holds the grade and clacificacion holds the percentage; each falls back to 0
     * when null. Example: 8 at 40, an ungraded item at 30 and 9 at 30 give 3.2 + 0 + 2.7 = 5.9.
     */
    private static String calificacionConPorcentajesParaAcumulada(List<CalificacionAndPorcentaje> calificacionAndPorcentajeList) {
        float calificacion = 0;
        for (int i = 0; i < calificacionAndPorcentajeList.size(); i++) {
            Float porcentaje =  calificacionAndPorcentajeList.get(i).getCalificacion();
            Float clacificacion =  calificacionAndPorcentajeList.get(i).getPorcentajeOMaximoPuntos();
            if(porcentaje == null)  porcentaje = 0f;
            if(clacificacion == null) clacificacion = 0f;
            float valorDeCalificacion, tantoPorciento;
            valorDeCalificacion = porcentaje;
            tantoPorciento = (clacificacion/100);
            calificacion = calificacion + (valorDeCalificacion*tantoPorciento);
        }
        return enteroDecimal(calificacion);
    }

    /**
     * Adds the points, with an ungraded item counting as 0.
     */
    private static String calificacionConMaximoPuntosParaAcumulada(List<CalificacionAndPorcentaje> calificacionAndPorcentajeList, float maximoDePuntos) {
        float calificacion = 0;
        for (int i = 0; i < calificacionAndPorcentajeList.size(); i++) {
            Float calfcacion =  calificacionAndPorcentajeList.get(i).getCalificacion();
            if(calfcacion == null)  calfcacion = 0f;
            float valorDeCalificacion;
            valorDeCalificacion = calfcacion;
            calificacion = calificacion + valorDeCalificacion;
        }
        return enteroDecimal(calificacion);
    }

    /**
     * An ungraded item counts as 0 but still counts in the divisor, so 8, ungraded and 10 average
     * to 18 / 3 = 6. The list is non-empty because the caller checked the source size first.
     */
    private static String calificacionPromediarParaAcumulada(List<CalificacionAndPorcentaje> calificacionAndPorcentajeList) {
        float calificacion = 0;
        for (int i = 0; i < calificacionAndPorcentajeList.size(); i++) {
            Float calfcacion =  calificacionAndPorcentajeList.get(i).getCalificacion();
            if(calfcacion == null)  calfcacion = 0f;
            float valorDeCalificacion;
            valorDeCalificacion = calfcacion;
            calificacion = calificacion + valorDeCalificacion;
        }
        calificacion = calificacion/calificacionAndPorcentajeList.size();
        return enteroDecimal(calificacion);
    }

    /**
     * Total of the grades with null read as 0, used for any method value other than 1, 2 or 3.
     */
    private static String calificacionSumarParaAcumulada(List<CalificacionAndPorcentaje> calificacionAndPorcentajeList) {
        float calificacion = 0;
        for (int i = 0; i < calificacionAndPorcentajeList.size(); i++) {
            Float calfcacion =  calificacionAndPorcentajeList.get(i).getCalificacion();
            if(calfcacion == null)  calfcacion = 0f;
            float valorDeCalificacion;
            valorDeCalificacion = calfcacion;
            calificacion = calificacion + valorDeCalificacion;
        }
        return enteroDecimal(calificacion);
    }

    /**
     * Builds one pair of subject name and grade text for each subject of the given semester, in
     * the order the DAO returns them. Only the exact text "final" selects the strict grade; any
     * other value selects the running grade.
     */
    public static ArrayList<CalificacionFinal> calificacionFinalList(Context context, String promedio, AppDataBase dataBase, long id_semestreActual) {
        ArrayList<CalificacionFinal> calificacionFinalArrayList = new ArrayList<>();
        List<Asignatura> asignaturaList = dataBase.asignaturaDao().asignaturasPorNombre(id_semestreActual);
        for (int i = 0; i < asignaturaList.size(); i++) {
            String nombreAsignatura = asignaturaList.get(i).getNombre();
            String calificacionFinal;
            if(promedio.equals("final")) {
                calificacionFinal = calificacionFinalAsignatura(dataBase, asignaturaList.get(i).getId_asignatura());
            }else{
                calificacionFinal = calificacionAcumuladaAsignatura(dataBase, asignaturaList.get(i).getId_asignatura());
            }
            CalificacionFinal CFinal = new CalificacionFinal(nombreAsignatura, calificacionFinal);
            calificacionFinalArrayList.add(CFinal);
        }
        return calificacionFinalArrayList;
    }

    /**
     * Averages the grade texts and formats the result with enteroDecimal; for example, "8" and
     * "9.5" give 8.75, shown as "8.75". An empty list gives "". If any entry is not a number,
     * including the "" that the strict grade uses for an incomplete subject, the
     * NumberFormatException is caught and the whole result is "".
     */
    public static String promedioDelSemestre(ArrayList<CalificacionFinal> calificacionFinalArrayList, Context context){
        String promedioDelSemestre = "";
        try {
            float auxPromedioDelSemestre = 0;
            if (calificacionFinalArrayList.size() != 0) {
                for (int j = 0; j < calificacionFinalArrayList.size(); j++) {
                    auxPromedioDelSemestre += Float.parseFloat(calificacionFinalArrayList.get(j).getCalificacion());
                }
                auxPromedioDelSemestre = auxPromedioDelSemestre / calificacionFinalArrayList.size();
                promedioDelSemestre = enteroDecimal(auxPromedioDelSemestre);
            }
        }catch(NumberFormatException ex){

        }
        return promedioDelSemestre;
    }

    /**
     * Returns a ceiling value for one subject, chosen by the same source order and evaluation
     * method as the grade methods. Method 1 adds the percentages of the items that have both a
     * grade and a percentage, then divides by 10, so items at 40 and 30 give 7.0. Method 2 uses
     * the subject's stored maximum points, and method 3 uses MisAjustes.getRangoMaxima. Any other
     * method multiplies that range by the number of items the DAO counts. With no items in any
     * source the result is 0.
     */
    public static float calificacionPosibleAsignatura(Context context, AppDataBase dataBase, long asignatura_id) {
        float califacionPosible = 0;
        List<Parcial> parcialList = dataBase.parcialDao().cargarParciales(asignatura_id);
        if (parcialList.size() != 0) {
            llenadoDeCalificacionesDesdeParcialParaAcumulada(parcialList);
            int metodo_evaluacion = dataBase.asignaturaDao().obtenerMetodoEvaluacion(asignatura_id);
            if (metodo_evaluacion == 1) {
                for (int i = 0; i < parcialList.size(); i++) {
                    if(parcialList.get(i).getCalificacion() != null && parcialList.get(i).getPorcentaje() != null) {
                        califacionPosible += Float.parseFloat(parcialList.get(i).getPorcentaje());
                    }
                }
                // Dividing by 10 maps a full 100 percent onto 10.
                califacionPosible = (califacionPosible / 10);
            } else if (metodo_evaluacion == 2) {
                califacionPosible = Float.parseFloat(dataBase.asignaturaDao().obtenerMaximoDePuntos(asignatura_id));
            } else if (metodo_evaluacion == 3) {
                califacionPosible = MisAjustes.getRangoMaxima(context);
            } else {
                // The count comes from the DAO, not from parcialList.size().
                int numClases = dataBase.parcialDao().numeroDeParciales(asignatura_id);
                califacionPosible = MisAjustes.getRangoMaxima(context) * numClases;
            }
        } else {
            List<CategoriaCal> categoriaCalList = dataBase.categoriaCalDao().cargarCategoriasDeAsignatura(asignatura_id);
            if (categoriaCalList.size() != 0) {
                llenadoDeCalificacionesDesdeCategoriasParaAcumulada(categoriaCalList);
                int metodo_evaluacion = dataBase.asignaturaDao().obtenerMetodoEvaluacion(asignatura_id);
                if (metodo_evaluacion == 1) {
                    for (int i = 0; i < categoriaCalList.size(); i++) {
                        if(categoriaCalList.get(i).getCalificacion() != null && categoriaCalList.get(i).getPorcentaje() != null) {
                            califacionPosible += Float.parseFloat(categoriaCalList.get(i).getPorcentaje());
                        }
                    }
                    califacionPosible = califacionPosible / 10;
                } else if (metodo_evaluacion == 2) {
                    califacionPosible = Float.parseFloat(dataBase.asignaturaDao().obtenerMaximoDePuntos(asignatura_id));
                } else if (metodo_evaluacion == 3) {
                    califacionPosible = MisAjustes.getRangoMaxima(context);
                } else {
                    int numClases = dataBase.categoriaCalDao().numeroDeCategoriasEnAsignatura(asignatura_id);
                    califacionPosible = MisAjustes.getRangoMaxima(context) * numClases;
                }
            } else {
                List<Calificacion> calificacionList = dataBase.calificacionDao().cargarCalificacionesDeAsignatura(asignatura_id);
                if (calificacionList.size() != 0) {
                    llenadoDeCalificacionesDesdeCalificacionParaAcumulada(calificacionList);
                    int metodo_evaluacion = dataBase.asignaturaDao().obtenerMetodoEvaluacion(asignatura_id);
                    if (metodo_evaluacion == 1) {
                        for (int i = 0; i < calificacionList.size(); i++) {
                            if(calificacionList.get(i).getCalificacion() != null && calificacionList.get(i).getPorcentaje() != null) {
                                califacionPosible += Float.parseFloat(calificacionList.get(i).getPorcentaje());
                            }
                        }
                        califacionPosible = califacionPosible / 10;
                    } else if (metodo_evaluacion == 2) {
                        califacionPosible = Float.parseFloat(dataBase.asignaturaDao().obtenerMaximoDePuntos(asignatura_id));
                    } else if (metodo_evaluacion == 3) {
                        califacionPosible = MisAjustes.getRangoMaxima(context);
                    } else {
                        int numClases = dataBase.calificacionDao().numeroDeCalificacionesEnAsignatura(asignatura_id);
                        califacionPosible = MisAjustes.getRangoMaxima(context) * numClases;
                    }
                }
            }
        }
        return califacionPosible;
    }

    /**
     * Tells whether the given date and time text match the subject's next class session. The next
     * session is the first class entry found on the earliest weekday after today, with today's own
     * weekday tried last. The method returns false when both arguments are null or when the
     * subject has no class entries.
     */
    public static boolean esProximaSesion(AppDataBase dataBase, long id_asignatura, String fechaDeAviso, String hora) {
        if(fechaDeAviso == null && hora == null){
            return false;
        }
        List<DiaDeClase> diasDeClasesList = dataBase.diaDeClaseDao().obtenerHorarioDeAsignaturaPorDia(id_asignatura);
        Calendar calendario = Calendar.getInstance();
        int diaDeLaSemana = calendario.get(Calendar.DAY_OF_WEEK);
        int[] arregloDias = new int[7];

        // Fills arregloDias with the seven weekdays starting tomorrow and wrapping after Saturday;
        // for example, on a Friday (6) it holds 7, 1, 2, 3, 4, 5, 6.
        for (int i = 0; i < 7; i++) {
            diaDeLaSemana++;
            if(diaDeLaSemana >  7){
                diaDeLaSemana = 1;
            }
            arregloDias[i] = diaDeLaSemana;
        }

        Integer primeraSalida = null;
        // The inner break keeps the first entry in list order for that weekday, and the outer
        // check then ends the search, so earlier weekdays in arregloDias win. primeraSalida is an
        // index into diasDeClasesList, not a weekday.
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < diasDeClasesList.size(); j++) {
                if(arregloDias[i] == diasDeClasesList.get(j).getDia() ){
                    primeraSalida = j;
                    break;
                }
            }
            if(primeraSalida != null){
                break;
            }
        }

        if(primeraSalida == null){
            return false;
        }
        int mDiaSel =  diasDeClasesList.get(primeraSalida).getDia();
        // Steps forward one to seven days until the calendar reaches that weekday; when the class
        // weekday is today's weekday, it lands exactly one week ahead. Only the date is formatted
        // afterwards, so the time of day does not matter.
        for (int i = 1; i <= 7; i++) {
            calendario.add(Calendar.DATE , 1);
            if(mDiaSel ==  calendario.get(Calendar.DAY_OF_WEEK)){
                break;
            }
        }

        SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String nuevafecha = formato.format(calendario.getTime());

        String horaDeAviso = diasDeClasesList.get(primeraSalida).getHora_entrada();

        // Both parts must match as text: the date in dd-MM-yyyy form, and hora against the entry's
        // hora_entrada, so their formats must agree exactly.
        return fechaDeAviso.equals(nuevafecha) && hora.equals(horaDeAviso);
    }

    /**
     * Converts a yyyy-MM-dd string to dd-MM-yyyy by parsing it and then reformatting with the same
     * formatter after switching its pattern.
     */
    private static String fechaParaUsuario(String fecha){
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date formatedDate = null;
        try {
            formatedDate = formato.parse(fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        formato.applyPattern("dd-MM-yyyy");
        return formato.format(formatedDate);
    }

    /**
     * Turns a stored yyyy-MM-dd date into short text relative to now. It gives the resource words
     * for today, yesterday and tomorrow, and the full weekday name for dates two to six days
     * ahead. Any other date gets the day number and an abbreviated month, plus the year when it
     * differs from the current one. Dates more than one day in the past always take the day-month
     * form, because their difference is negative.
     */
    public static String obtenerFechaLetra(Context context, String focha) {
        focha = fechaParaUsuario(focha);
        SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date formatedDate = null;
        try {
            formatedDate = formato.parse(focha);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String fecha;
        if (DateUtils.isToday(formatedDate.getTime())) {
           return context.getString(R.string.hoy);
        } else if (isYesterday(formatedDate)) {
            return context.getString(R.string.ayer);
        } else if (isTomorrow(formatedDate)) {
            return context.getString(R.string.manana);
        } else {
            // Both dates are formatted and parsed with the same pattern, so the difference is
            // counted between midnights.
            long diasDeDiferencia = numeroDeDias(formato, formato.format(new Date()),focha);

            if(diasDeDiferencia >= 2 && diasDeDiferencia < 7){
                return obtenerDia(context, formatedDate);
            }
            // The day is taken from the split text, so it keeps its leading zero (the fifth shows
            // as "05").
            String[] arrayDeFecha = focha.split("-");
            fecha = arrayDeFecha[0] + " " +
                    obtenerMesAbr(context, Integer.parseInt(arrayDeFecha[1])); //String[1] Mes
            Calendar calendar = Calendar.getInstance();
            int yearInt = calendar.get(Calendar.YEAR);
            int fechaYear = Integer.parseInt(arrayDeFecha[2]);
            if(yearInt != fechaYear){
                fecha = fecha + " " + arrayDeFecha[2];//String[2] Año
            }
        }
        return fecha;
    }

    /**
     * Uses the same relative words as obtenerFechaLetra but starts from a Calendar. The fallback
     * puts the abbreviated weekday before the day of month, which has no leading zero, then the
     * abbreviated month from obtenerDe_MesAbreviado, and never adds a year.
     */
    public static String obtenerFechaLetraConDia(Context context, Calendar fechaCalendar) {
        String fecha = "";

        if (DateUtils.isToday(fechaCalendar.getTimeInMillis())) {
            return context.getString(R.string.hoy);
        } else if (DateUtils.isToday(fechaCalendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS)) {
            return context.getString(R.string.ayer);//Hoy-1
        } else if (DateUtils.isToday(fechaCalendar.getTimeInMillis() - DateUtils.DAY_IN_MILLIS)) {
            return context.getString(R.string.manana);//Hoy+1
        } else {
            Date hoyDate = new Date();
            SimpleDateFormat formatoDeFechaH = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            long diasDeDiferencia = numeroDeDias(formatoDeFechaH, formatoDeFechaH.format(hoyDate), formatoDeFechaH.format(fechaCalendar.getTime()));

            if (diasDeDiferencia >= 2 && diasDeDiferencia < 7) {
                return obtenerDia(context, fechaCalendar.getTime());
            }

            fecha = obtenerDiaAbreviado(context, fechaCalendar.getTime()) +
                    " "
                    + fechaCalendar.get(Calendar.DAY_OF_MONTH)
                    + " "
                    + obtenerDe_MesAbreviado(context, fechaCalendar.get(Calendar.MONTH) + 1); //String[1] Mes
        }
        return fecha;
    }


    /**
     * The date is yesterday if moving it one day forward lands on today.
     */
    private static boolean isYesterday( Date date ) {
        return DateUtils.isToday( date.getTime() + DateUtils.DAY_IN_MILLIS );
    }

    /**
     * The date is tomorrow if moving it one day back lands on today.
     */
    private static boolean isTomorrow( Date date ) {
        return DateUtils.isToday( date.getTime() - DateUtils.DAY_IN_MILLIS );
    }

    /**
     * Devuelve los días que hay entre fechaActual y fecha,
     * o 0 si alguna no se puede leer
     */
    private static long numeroDeDias(SimpleDateFormat format, String fechaActual, String fecha) {
        try {

            Date d1 = null;
            Date d2 = null;

            d1 = format.parse(fechaActual);
            d2 = format.parse(fecha);

            //in milliseconds
            long diff = d2.getTime() - d1.getTime();

            // The conversion truncates toward zero, so 47 hours counts as 1 day and a past date
            // gives a negative count.
            long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            return diffDays;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Devuelve el nombre del día de la semana de la fecha,
     * o de hoy si la fecha es nula
     */
    public static String obtenerDia(Context context, Date fecha) {
        String dia = "";
        Calendar calendario = Calendar.getInstance();
        if(fecha != null){
            calendario.setTime(fecha);
        }
        // Calendar numbers weekdays 1 Sunday to 7 Saturday; any value other than 1 to 6 falls to
        // Saturday.
        int numeroDeDia = calendario.get(Calendar.DAY_OF_WEEK);
        if( numeroDeDia == 1) {
            dia = context.getString(R.string.domingo);
        }else if( numeroDeDia == 2) {
            dia = context.getString(R.string.lunes);
        }else if( numeroDeDia == 3) {
            dia = context.getString(R.string.martes);
        }else if( numeroDeDia == 4) {
            dia = context.getString(R.string.miercoles);
        }else if( numeroDeDia == 5) {
            dia = context.getString(R.string.jueves);
        }else if( numeroDeDia == 6) {
            dia = context.getString(R.string.viernes);
        }else{
            dia = context.getString(R.string.sabado);
        }
        return dia;
    }

    /**
     * Abbreviated counterpart of obtenerDia, using the same 1-to-7 mapping but requiring a date.
     */
    public static String obtenerDiaAbreviado(Context context, Date fecha) {
        String dia = "";
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(fecha);
        int numeroDeDia = calendario.get(Calendar.DAY_OF_WEEK);
        if( numeroDeDia == 1) {
            dia = context.getString(R.string.dom);
        }else if( numeroDeDia == 2) {
            dia = context.getString(R.string.lun);
        }else if( numeroDeDia == 3) {
            dia = context.getString(R.string.martes_abreviado);
        }else if( numeroDeDia == 4) {
            dia = context.getString(R.string.mie);
        }else if( numeroDeDia == 5) {
            dia = context.getString(R.string.jue);
        }else if( numeroDeDia == 6) {
            dia = context.getString(R.string.vie);
        }else{
            dia = context.getString(R.string.sab);
        }
        return dia;
    }

    /**
     * The parameter named day is a month number from 1 to 12, mapped to the "de" month resources;
     * any other number yields the December string.
     */
    public static String obtenerDe_Mes(Context context, int day) {
        String dia = "";
        if( day == 1) {
            dia = context.getString(R.string.de_enero);
        }else if( day == 2) {
            dia = context.getString(R.string.de_febrero);
        }else if( day == 3) {
            dia = context.getString(R.string.de_marzo);
        }else if( day == 4) {
            dia = context.getString(R.string.de_abril);
        }else if( day == 5) {
            dia = context.getString(R.string.de_mayo);
        }else if( day == 6) {
            dia = context.getString(R.string.de_junio);
        }else if( day == 7) {
            dia = context.getString(R.string.de_julio);
        }else if( day == 8) {
            dia = context.getString(R.string.de_agosto);
        }else if( day == 9) {
            dia = context.getString(R.string.de_septiembre);
        }else if( day == 10) {
            dia = context.getString(R.string.de_octubre);
        }else if( day == 11) {
            dia = context.getString(R.string.de_noviembre);
        }else{
            dia = context.getString(R.string.de_diciembre);
        }
        return dia;
    }

    /**
     * Month number 1 to 12 mapped to the abbreviated "de" month resources, with any other number
     * falling to December; obtenerFechaLetraConDia passes Calendar.MONTH + 1.
     */
    public static String obtenerDe_MesAbreviado(Context context, int day) {
        String dia = "";
        if( day == 1) {
            dia = context.getString(R.string.de_ene);
        }else if( day == 2) {
            dia = context.getString(R.string.de_feb);
        }else if( day == 3) {
            dia = context.getString(R.string.de_mar);
        }else if( day == 4) {
            dia = context.getString(R.string.de_abr);
        }else if( day == 5) {
            dia = context.getString(R.string.de_may);
        }else if( day == 6) {
            dia = context.getString(R.string.de_jun);
        }else if( day == 7) {
            dia = context.getString(R.string.de_jul);
        }else if( day == 8) {
            dia = context.getString(R.string.de_ago);
        }else if( day == 9) {
            dia = context.getString(R.string.de_sep);
        }else if( day == 10) {
            dia = context.getString(R.string.de_oct);
        }else if( day == 11) {
            dia = context.getString(R.string.de_nov);
        }else{
            dia = context.getString(R.string.de_dic);
        }
        return dia;
    }

    /**
     * Month number 1 to 12 mapped to plain abbreviated month resources for obtenerFechaLetra, with
     * any other number falling to December.
     */
    public static String obtenerMesAbr(Context context, int day) {
        String dia = "";
        if( day == 1) {
            dia = context.getString(R.string.ene);
        }else if( day == 2) {
            dia = context.getString(R.string.feb);
        }else if( day == 3) {
            dia = context.getString(R.string.marzo_abreviado);
        }else if( day == 4) {
            dia = context.getString(R.string.abr);
        }else if( day == 5) {
            dia = context.getString(R.string.may);
        }else if( day == 6) {
            dia = context.getString(R.string.jun);
        }else if( day == 7) {
            dia = context.getString(R.string.jul);
        }else if( day == 8) {
            dia = context.getString(R.string.ago);
        }else if( day == 9) {
            dia = context.getString(R.string.sep);
        }else if( day == 10) {
            dia = context.getString(R.string.oct);
        }else if( day == 11) {
            dia = context.getString(R.string.nov);
        }else{
            dia = context.getString(R.string.dic);
        }
        return dia;
    }

    /**
     * Counts the subject's class sessions across the current semester set in MisAjustes, minus
     * every holiday on its weekdays. The result is 0 when either semester date is null. Unlike
     * porcentajeAsistencia, it does not split past and upcoming classes.
     */
    public static int getTotalClases(Context context, AppDataBase dataBase, long id_asignatura){
        long idSemestreActual = MisAjustes.getSemestreActual(context);
        Semestre semestre = dataBase.semestreDao().obtenerSemestre(idSemestreActual);
        String fechaInicio =    semestre.getFechaInicio();
        String fechaFin =    semestre.getFechaFin();
        int numeroDeClases = 0;
        if (fechaInicio != null && fechaFin != null) {
            List<Integer> arrayDiasDeClase = dataBase.diaDeClaseDao().obtenerDiasDeClase(id_asignatura);
            int cversion = 1;
            int suspensiones =  suspensionesDeClases(context, arrayDiasDeClase, cversion);
            numeroDeClases = numeroDeClases(fechaInicio, fechaFin, arrayDiasDeClase);
            numeroDeClases-=suspensiones;
        }
        return numeroDeClases;
    }

    /**
     * Time from the millisecond timestamp time to dates, in the requested unit and truncated
     * toward zero; it is negative when dates is earlier. Example: 1500 ms with TimeUnit.SECONDS
     * gives 1.
     */
    public static long getDateDiff(long time, Date dates, TimeUnit timeUnit) {
        final long diffInMillies = dates.getTime() - time;
        return timeUnit.convert(diffInMillies,TimeUnit.MILLISECONDS);
    }

    /**
     * Returns true when the DAO counts at least one holiday of the current semester whose date
     * text matches the given text, so the argument must use the same form as the stored holidays.
     */
    public static boolean diaFestivo(Context context, AppDataBase dataBase, String focha_inicio_a_evaluar) {
        long idSemestreActual = MisAjustes.getSemestreActual(context);
        boolean diaFestivo = false;
        if(dataBase.diaFeriadoDao().numeroDeDiasFeriadosFechaX(idSemestreActual, focha_inicio_a_evaluar) != 0){
            diaFestivo = true;
        }
        return diaFestivo;
    }
}
