package com.selletia.cumefa;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.DiaFeriado;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Semestre;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Calcular {

    /**
     * Counts how many dates between the two dd-MM-yyyy dates fall on the weekday numDia. The
     * weekday uses Calendar numbering, where 1 is Sunday and 7 is Saturday. For example, from
     * 01-03-2021 (a Monday) to 14-03-2021 with numDia 2 gives 2.
     */
    public static int contarDias(String fechaInicial, String fechaFinal, int numDia) {

        int sum =0;

        try {
            SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
            Date fecha1 = f.parse(fechaInicial);
            Date fecha2 = f.parse(fechaFinal);
            Calendar c = Calendar.getInstance();

            c.setTime(fecha1);

            // Both ends are inclusive, so a start date equal to the end date can still count one
            // day. If either date fails to parse, the error is printed and 0 is returned.
            while (c.getTime().equals(fecha2) || c.getTime().before(fecha2)) {
                // Si coincide el dia de la semana del calendario con el dia de la semana del
                // dia de clase actual, entonces aumentar el contador
                if (c.get(Calendar.DAY_OF_WEEK) == numDia) {
                    sum++;
                }
                // Avanzar al siguiente dia
                c.add(Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sum;
    }

    /**
     * Builds a text of weekday codes from Calendar weekday numbers, for example [2, 4] gives
     * "LunMier". Numbers outside 1..7 add nothing, and duplicates repeat their code.
     */
    public static String dias(List<Integer> dias){
        String cadena = "";
        for (int j = 0; j < dias.size(); j++) {
            if(dias.get(j) == 1){
                cadena += "Dom";
            }
            if(dias.get(j) == 2){
                cadena += "Lun";
            }
            if(dias.get(j) == 3){
                cadena += "Mar";
            }
            if(dias.get(j) == 4){
                cadena += "Mier";
            }
            if(dias.get(j) == 5){
                cadena += "Jue";
            }
            if(dias.get(j) == 6){
                cadena += "Vie";
            }
            if(dias.get(j) == 7){
                cadena += "Sab";
            }
        }

        return cadena;
    }

    public static int numeroDeClases(String fechaInicio, String fechaFin, List<Integer> dias) {

        int sesiones = 0;

        // Each weekday is tested with contains on the joined codes, so a weekday listed twice is
        // still counted only once. The Wednesday code "Mier" is matched by "Mie".
        String cadena = dias(dias);

        if(cadena.contains("Dom"))
        {
            sesiones += contarDias(fechaInicio, fechaFin, 1);
        }

        if(cadena.contains("Lun"))
        {
            sesiones += contarDias(fechaInicio, fechaFin, 2);
        }

        if(cadena.contains("Mar"))
        {
            sesiones += contarDias(fechaInicio, fechaFin, 3);
        }

        if(cadena.contains("Mie"))
        {
            sesiones += contarDias(fechaInicio, fechaFin, 4);
        }

        if(cadena.contains("Jue"))
        {
            sesiones += contarDias(fechaInicio, fechaFin, 5);
        }

        if(cadena.contains("Vie"))
        {
            sesiones += contarDias(fechaInicio, fechaFin, 6);
        }

        if(cadena.contains("Sab"))
        {
            sesiones += contarDias(fechaInicio, fechaFin, 7);
        }

        return sesiones;
    }

    // Metodo que cuenta los días feriados que caen en los dias de clase dados
    // (todos si todo == 1, si no solo desde hoy en adelante)
    public static int suspensionesDeClases(@NonNull Context context, List<Integer> dias, int todo) {

        int cant = 0;
        // A new database instance is built on every call and queried on the calling thread.
        // Holidays come from the semester stored in settings, not from a semester passed in.
        AppDataBase db = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries().build();
        long idSemestre = MisAjustes.getSemestreActual(context);

        List<DiaFeriado> diaFeriadoList = db.diaFeriadoDao().cargarDiasFeriados(idSemestre);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date fechaActual = new Date();

        // Every entry in dias is checked against every holiday, so a weekday that appears twice in
        // dias counts its holidays twice.
        for (int j = 0; j < dias.size(); j++) {

            for (int k = 0; k < diaFeriadoList.size(); k++) {

                String text = diaFeriadoList.get(k).getFecha();
                Date fechaFeriado = null;
                try {
                    fechaFeriado = sdf.parse(text);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar c = Calendar.getInstance();
                c.setTime(fechaFeriado);

                // Si coincide el dia de la semana del dia feriado con el dia de la semana del
                // dia de clase actual, entonces aumentar el contador
                if (c.get(Calendar.DAY_OF_WEEK) == dias.get(j) &&
                        (todo == 1 || fechaFeriado.equals(fechaActual) || (fechaFeriado.after(fechaActual)) )) {
                    cant++;
                }
            }
        }

        return cant;
    }

    /**
     * Returns whole values with no decimals and other values rounded to two decimals, without
     * padding. For example, 7.0 gives "7", 7.456 gives "7.46" and 7.5 gives "7.5".
     */
    public static String enteroDecimal(float n) {

        String res = "";
        float aux = n;

        // A value that rounds to a whole number, such as 6.999, takes the else branch and prints
        // as "7.0".
        if (aux % 1 == 0) {

            int num = (int)aux;
            res = String.valueOf(num);
        }
        else {
            // Redondear a dos decimales
            res = String.valueOf(Math.round((double) n * 100) / 100.0);
        }
        return res;
    }

    public static int porcentajeAsistencia(@NonNull Context context, @NonNull AppDataBase db, long id_semestre, long id_asignatura) {

        int res = 0;

        Semestre semestre = db.semestreDao().obtenerSemestre(id_semestre);
        String fechaInicio = semestre.getFechaInicio();
        String fechaFin = semestre.getFechaFin();

        int totalFaltas = db.faltaDao().numeroDeFaltas(id_asignatura);
        List<Integer> lista = db.diaDeClaseDao().obtenerDiasDeClase(id_asignatura);   // Getting the classes days
        // With 1, every holiday on a class day is counted. With 2, only holidays from today on are
        // counted, which matches the second numeroDeClases call that starts at today's date.
        int susp1 = suspensionesDeClases(context, lista,1);
        int susp2 = suspensionesDeClases(context, lista,2);

        // Formatear la fecha en dd-MM-yyyy
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date fechaActual = new Date();
        String fecha = sdf.format(fechaActual);

        // This is the number of sessions already held. It takes all sessions in the semester minus
        // all holidays on class days, then subtracts the sessions from today to the end minus the
        // holidays from today on. For example, 30 sessions with 2 holidays, and 12 remaining
        // sessions with 1 of those holidays still ahead, gives (30 - 2) - (12 - 1) = 17. Today is
        // counted in the remaining part, so it does not count as held.
        int sesionesTemp = (numeroDeClases(fechaInicio, fechaFin, lista) - susp1) - (numeroDeClases(fecha, fechaFin, lista) - susp2);

        // Hallar el porcentaje
        if (sesionesTemp != 0) {
            // The float result is cast to int, so it is truncated, not rounded. For example, 17
            // sessions with 3 absences gives (14 / 17) * 100 = 82.35, which becomes 82. If no
            // sessions have been held yet, the division is skipped and the result stays 0.
            res = (int) ((((float) sesionesTemp - totalFaltas) / sesionesTemp) * 100);
        }

        return res;
    }

    /**
     * Sources are tried in order: parciales first, then categories, then loose calificaciones, and
     * only the first non-empty source is used. An empty string means the final grade cannot be
     * given yet, or the subject has no grades at all.
     */
    public static String calificacionFinalAsignatura(@NonNull AppDataBase db, long id_asignatura) {

        List<CalificacionAndPorcentaje> items;
        String res = "";

        List<Parcial> lista = db.parcialDao().cargarParciales(id_asignatura);

        // Si en esta asignatura hay 1 o más parciales
        if (lista.size() != 0) {

            int parcialesTodosConCalificacion = db.parcialDao().parcialesSinCalificacion(id_asignatura);

            // OBLIGATORIO: Todos los parciales de la asignatura deben tener registrados sus calificaciones
            if (parcialesTodosConCalificacion != 0) {
                return res;
            }

            items = llenadoDeCalificacionesDesdeParcial(lista);
            int metodo = db.asignaturaDao().obtenerMetodoEvaluacion(id_asignatura);
            // The evaluation method codes are 1 for percentages, 2 for maximum points and 3 for
            // average. Any other value sums the grades.
            if (metodo == 1) { // Por porcentajes

                int parcialesTodosConPorcentajes = db.parcialDao().parcialesSinPorcentaje(id_asignatura);

                // OBLIGATORIO: Todos los parciales de la asignatura deben tener registrado el porcentaje
                if (parcialesTodosConPorcentajes != 0) {
                    return res;
                }

                // The items were built from the same list in the same order, so index k pairs each
                // grade with its own percentage.
                for (int k = 0; k < lista.size(); k++) {
                    String text = lista.get(k).getPorcentaje();
                    // The earlier check guarantees every percentage is present, so parseFloat is
                    // not given null here.
                    items.get(k).setPorcentajeOMaximoPuntos(Float.parseFloat(text));
                }
                res = calificacionConPorcentajes(items);
            }
            else if (metodo == 2) { // Maxima puntuacion
                String maxPuntos = db.asignaturaDao().obtenerMaximoDePuntos(id_asignatura);
                float max = Float.parseFloat(maxPuntos);
                res = calificacionConMaximoPuntos(items, max);
            }
            else if (metodo == 3) { // Por promedio
                res = calificacionPromediar(items);
            }
            else { // Solamente sumando
                res = calificacionSumar(items);
            }
        }
        else { // Si no hay parciales en esta asignatura entonces buscamos en categoria

            // Si esta asignatura está organizada por categorias
            List<CategoriaCal> categoriaCalList = db.categoriaCalDao().cargarCategoriasDeAsignatura(id_asignatura);

            // Vemos si hay 1 o más categorias
            if (categoriaCalList.size() != 0) {

                // OBLIGATORIO: Todas las categorias deben tener calificacion
                int todo = db.categoriaCalDao().categoriasSinCalificacion(id_asignatura);

                if (todo != 0) {
                    return res;
                }

                items = llenadoDeCalificacionesDesdeCategorias(categoriaCalList);
                int metodo = db.asignaturaDao().obtenerMetodoEvaluacion(id_asignatura);
                if (metodo == 1) { // Por porcentajes

                    int todoPorcentaje = db.categoriaCalDao().categoriasAsignaturaSinPorcentaje(id_asignatura);

                    // OBLIGATORIO: Todas las categorias de la asignatura deben tener sus porcentajes
                    if (todoPorcentaje != 0) {
                        return res;
                    }

                    for (int k = 0; k < categoriaCalList.size(); k++) {
                        String text1 = categoriaCalList.get(k).getPorcentaje();
                        items.get(k).setPorcentajeOMaximoPuntos(Float.parseFloat(text1));
                    }
                    res = calificacionConPorcentajes(items);
                }
                else if (metodo == 2) { // Maxima puntuacion
                    String maxPuntos = db.asignaturaDao().obtenerMaximoDePuntos(id_asignatura);
                    float max = Float.parseFloat(maxPuntos);
                    res = calificacionConMaximoPuntos(items, max);
                }
                else if (metodo == 3) { // Por promedio
                    res = calificacionPromediar(items);
                }
                else { // Solamente sumando
                    res = calificacionSumar(items);
                }
            }
            else {
                List<Calificacion> calificacionList = db.calificacionDao().cargarCalificacionesDeAsignatura(id_asignatura);
                if (calificacionList.size() != 0) {
                    items = llenadoDeCalificacionesDesdeCalificacion(calificacionList);
                    int metodo = db.asignaturaDao().obtenerMetodoEvaluacion(id_asignatura);
                    if (metodo == 1) { // Por porcentajes

                        int todoPorcentaje = db.calificacionDao().calificacionesDeAsignaturaSinPorcentaje(id_asignatura);

                        // OBLIGATORIO: Todas las calificaciones de la asignatura deben tener sus porcentajes
                        if (todoPorcentaje != 0) {
                            return res;
                        }

                        for (int k = 0; k < calificacionList.size(); k++) {
                            String text1 = calificacionList.get(k).getPorcentaje();
                            items.get(k).setPorcentajeOMaximoPuntos(Float.parseFloat(text1));
                        }
                        res = calificacionConPorcentajes(items);
                    }
                    else if (metodo == 2) { // Maxima puntuacion
                        String maxPuntos = db.asignaturaDao().obtenerMaximoDePuntos(id_asignatura);
                        float max = Float.parseFloat(maxPuntos);
                        res = calificacionConMaximoPuntos(items, max);
                    }
                    else if (metodo == 3) { // Por promedio
                        res = calificacionPromediar(items);
                    }
                    else { // Solamente sumando
                        res = calificacionSumar(items);
                    }
                }
            }
        }

        return res;
    }

    // This method fills the list with the califications from type Parcial
    private static List<CalificacionAndPorcentaje> llenadoDeCalificacionesDesdeParcial(List<Parcial> lista) {

        List<CalificacionAndPorcentaje> items = new ArrayList<>();

        for (int index = 0; index < lista.size(); index++) {

            String text = lista.get(index).getCalificacion();
            CalificacionAndPorcentaje item = new CalificacionAndPorcentaje();
            item.setCalificacion(Float.parseFloat(text));
            items.add(item);
        }

        return items;
    }

    // This method fills the list with the califications from type CategoriaCal
    private static List<CalificacionAndPorcentaje> llenadoDeCalificacionesDesdeCategorias(List<CategoriaCal> lista) {

        List<CalificacionAndPorcentaje> items = new ArrayList<>();

        for (int index = 0; index < lista.size(); index++) {

            String text = lista.get(index).getCalificacion();
            CalificacionAndPorcentaje item = new CalificacionAndPorcentaje();
            item.setCalificacion(Float.parseFloat(text));
            items.add(item);
        }

        return items;
    }

    // This method fills the list with the califications from type Calificacion
    private static List<CalificacionAndPorcentaje> llenadoDeCalificacionesDesdeCalificacion(List<Calificacion> lista) {

        List<CalificacionAndPorcentaje> items = new ArrayList<>();

        for (int index = 0; index < lista.size(); index++) {

            String text = lista.get(index).getCalificacion();
            CalificacionAndPorcentaje item = new CalificacionAndPorcentaje();
            item.setCalificacion(Float.parseFloat(text));
            items.add(item);
        }

        return items;
    }

    // This method calculates the total calification to porcentaje system
    private static String calificacionConPorcentajes(List<CalificacionAndPorcentaje> items) {

        float s = 0;

        for (int i = 0; i < items.size(); i++) {

            // Each grade is weighted by its percentage. For example, a grade of 8 at 40% adds 8 *
            // 0.40 = 3.2. The percentages are not checked to add up to 100.
            float porcentajeInBase1 = items.get(i).getPorcentajeOMaximoPuntos() / 100;
            s = s + items.get(i).getCalificacion() * porcentajeInBase1;
        }

        return enteroDecimal(s);
    }

    // This method calculates the total calification to maximo de puntos system
    private static String calificacionConMaximoPuntos(List<CalificacionAndPorcentaje> items, float maximo) {

        // The result is the plain sum of the grades, and maximo is not applied to it.
        float s = 0;

        for (int i = 0; i < items.size(); i++) {
            s = s + items.get(i).getCalificacion();
        }

        return enteroDecimal(s);
    }

    // This method calculates the total calification to promediar system
    private static String calificacionPromediar(List<CalificacionAndPorcentaje> items) {

        float s = 0;

        for (int i = 0; i < items.size(); i++) {
            s = s + items.get(i).getCalificacion();
        }
        // An empty list would divide by zero and give NaN. Callers only call this when the list is
        // not empty.
        s = s / items.size();

        return enteroDecimal(s);
    }

    // This method calculates the total calification to sumar system
    private static String calificacionSumar(List<CalificacionAndPorcentaje> items) {

        float s = 0;

        for (int i = 0; i < items.size(); i++) {
            s = s + items.get(i).getCalificacion();
        }

        return enteroDecimal(s);
    }

    // Calcular la calificacion actual de la asignatura con los parciales, categorias o calificaciones
// que estan registrados hasta el momento, sin importar que falte parciales, categorias o calificaciones
    public static String calificacionAcumuladaAsignatura(@NonNull AppDataBase db, long id_asignatura) {

        List<CalificacionAndPorcentaje> items;
        String res = "";

        List<Parcial> lista = db.parcialDao().cargarParciales(id_asignatura);

        // Si en esta asignatura hay 1 o más parciales
        if (lista.size() != 0) {

            items = llenadoDeCalificacionesDesdeParcialParaAcumulada(lista);
            int metodo = db.asignaturaDao().obtenerMetodoEvaluacion(id_asignatura);
            if (metodo == 1) { // Por porcentajes

                for (int k = 0; k < lista.size(); k++) {

                    String text = lista.get(k).getPorcentaje();
                    // A missing percentage is kept as null and is then counted as 0 in the
                    // weighted sum, so that item adds nothing.
                    if (text != null) {
                        items.get(k).setPorcentajeOMaximoPuntos(Float.parseFloat(text));
                    }
                    else {
                        items.get(k).setPorcentajeOMaximoPuntos(null);
                    }
                }
                res = calificacionConPorcentajesParaAcumulada(items);
            }
            else if (metodo == 2) { // Maxima puntuacion
                String maxPuntos = db.asignaturaDao().obtenerMaximoDePuntos(id_asignatura);
                float max = Float.parseFloat(maxPuntos);
                res = calificacionConMaximoPuntosParaAcumulada(items, max);
            }
            else if (metodo == 3) { // Por promedio
                res = calificacionPromediarParaAcumulada(items);
            }
            else { // Solamente sumando
                res = calificacionSumarParaAcumulada(items);
            }
        }
        else { // Si no hay parciales en esta asignatura entonces buscamos en categoria

            // Si esta asignatura está organizada por categorias
            List<CategoriaCal> categoriaCalList = db.categoriaCalDao().cargarCategoriasDeAsignatura(id_asignatura);

            // Vemos si hay 1 o más categorias
            if (categoriaCalList.size() != 0) {

                items = llenadoDeCalificacionesDesdeCategoriasParaAcumulada(categoriaCalList);
                int metodo = db.asignaturaDao().obtenerMetodoEvaluacion(id_asignatura);
                if (metodo == 1) { // Por porcentajes

                    for (int k = 0; k < categoriaCalList.size(); k++) {

                        String text1 = categoriaCalList.get(k).getPorcentaje();
                        if (text1 != null) {
                            items.get(k).setPorcentajeOMaximoPuntos(Float.parseFloat(text1));
                        }
                        else {
                            items.get(k).setPorcentajeOMaximoPuntos(null);
                        }
                    }
                    res = calificacionConPorcentajesParaAcumulada(items);
                }
                else if (metodo == 2) { // Maxima puntuacion
                    String maxPuntos = db.asignaturaDao().obtenerMaximoDePuntos(id_asignatura);
                    float max = Float.parseFloat(maxPuntos);
                    res = calificacionConMaximoPuntosParaAcumulada(items, max);
                }
                else if (metodo == 3) { // Por promedio
                    res = calificacionPromediarParaAcumulada(items);
                }
                else { // Solamente sumando
                    res = calificacionSumarParaAcumulada(items);
                }
            }
            else { //Si esta asignatura tiene registrada calificaciones de forma general

                List<Calificacion> calificacionList = db.calificacionDao().cargarCalificacionesDeAsignatura(id_asignatura);
                if (calificacionList.size() != 0) {
                    items = llenadoDeCalificacionesDesdeCalificacionParaAcumulada(calificacionList);
                    int metodo = db.asignaturaDao().obtenerMetodoEvaluacion(id_asignatura);
                    if (metodo == 1) { // Por porcentajes

                        for (int k = 0; k < calificacionList.size(); k++) {

                            String text1 = calificacionList.get(k).getPorcentaje();
                            if (text1 != null) {
                                items.get(k).setPorcentajeOMaximoPuntos(Float.parseFloat(text1));
                            }
                            else {
                                items.get(k).setPorcentajeOMaximoPuntos(null);
                            }
                        }
                        res = calificacionConPorcentajesParaAcumulada(items);
                    }
                    else if (metodo == 2) { // Maxima puntuacion
                        String maxPuntos = db.asignaturaDao().obtenerMaximoDePuntos(id_asignatura);
                        float max = Float.parseFloat(maxPuntos);
                        res = calificacionConMaximoPuntosParaAcumulada(items, max);
                    }
                    else if (metodo == 3) { // Por promedio
                        res = calificacionPromediarParaAcumulada(items);
                    }
                    else { // Solamente sumando
                        res = calificacionSumarParaAcumulada(items);
                    }
                }
            }
        }

        return res;
    }

    // This method fills the list with the califications from type Parcial
    private static List<CalificacionAndPorcentaje> llenadoDeCalificacionesDesdeParcialParaAcumulada(
            List<Parcial> lista) {

        List<CalificacionAndPorcentaje> items = new ArrayList<>();

        for (int index = 0; index < lista.size(); index++) {

            String text = lista.get(index).getCalificacion();
            CalificacionAndPorcentaje item = new CalificacionAndPorcentaje();
            // A missing grade is stored as null rather than parsed, because parseFloat(null) would
            // throw.
            if (text != null) {
                item.setCalificacion(Float.parseFloat(text));
            }
            else {
                item.setCalificacion(null);
            }
            items.add(item);
        }

        return items;
    }

    // This method fills the list with the califications from type CategoriaCal
    private static List<CalificacionAndPorcentaje> llenadoDeCalificacionesDesdeCategoriasParaAcumulada(List<CategoriaCal> lista) {

        List<CalificacionAndPorcentaje> items = new ArrayList<>();

        for (int index = 0; index < lista.size(); index++) {

            String text = lista.get(index).getCalificacion();
            CalificacionAndPorcentaje item = new CalificacionAndPorcentaje();
            if (text != null) {
                item.setCalificacion(Float.parseFloat(text));
            }
            else {
                item.setCalificacion(null);
            }
            items.add(item);
        }

        return items;
    }

    // This method fills the list with the califications from type Calificacion
    private static List<CalificacionAndPorcentaje> llenadoDeCalificacionesDesdeCalificacionParaAcumulada(
            List<Calificacion> lista) {

        List<CalificacionAndPorcentaje> items = new ArrayList<>();

        for (int index = 0; index < lista.size(); index++) {

            String text = lista.get(index).getCalificacion();
            CalificacionAndPorcentaje item = new CalificacionAndPorcentaje();
            if (text != null) {
                item.setCalificacion(Float.parseFloat(text));
            }
            else {
                item.setCalificacion(null);
            }
            items.add(item);
        }

        return items;
    }

    // This method calculates the total calification to porcentaje system
    private static String calificacionConPorcentajesParaAcumulada(List<CalificacionAndPorcentaje> items) {

        float s = 0;
        Float v1 = 0f;
        Float v2;
        Float v3 = 0f;

        for (int i = 0; i < items.size(); i++) {

            v2 = items.get(i).getCalificacion();
            v3 = items.get(i).getPorcentajeOMaximoPuntos();
            // Null grades and null percentages both become 0, so an unscored item adds nothing to
            // the total.
            if (v2 == null) {
                v2 = v1;
            }
            if (v3 == null) {
                v3 = v1;
            }
            float porcentajeInBase1 =  v3 / 100;
            s = s + v2 * porcentajeInBase1;
        }

        return enteroDecimal(s);
    }

    // This method calculates the total calification to maximo de puntos system
    private static String calificacionConMaximoPuntosParaAcumulada(List<CalificacionAndPorcentaje> items
            , float maximo) {

        float s = 0;
        Float v1 = 0f;
        Float v2;

        for (int i = 0; i < items.size(); i++) {
            v2 = items.get(i).getCalificacion();
            if (v2 == null) {
                v2 = v1;
            }
            s = s + v2;
        }

        return enteroDecimal(s);
    }

    // This method calculates the total calification to promediar system
    private static String calificacionPromediarParaAcumulada(List<CalificacionAndPorcentaje> items) {

        float s = 0;
        Float v1 = 0f;
        Float v2;

        for (int i = 0; i < items.size(); i++) {
            v2 = items.get(i).getCalificacion();
            if (v2 == null) {
                v2 = v1;
            }
            s = s + v2;
        }
        // Unscored items still count in the divisor as 0. For example, grades 8 and null average
        // to 4.
        s = s / items.size();

        return enteroDecimal(s);
    }

    // This method calculates the total calification to sumar system
    private static String calificacionSumarParaAcumulada(List<CalificacionAndPorcentaje> items) {

        float s = 0;
        Float v1 = 0f;
        Float v2;

        for (int i = 0; i < items.size(); i++) {
            v2 = items.get(i).getCalificacion();
            if (v2 == null) {
                v2 = v1;
            }
            s = s + v2;
        }

        return enteroDecimal(s);
    }

    // Calcular todas las calificaciones finales (o acumuladas) de las asignaturas
    public static ArrayList<CalificacionFinal> calificacionFinalList(@NonNull Context context, @NonNull String type, @NonNull AppDataBase db
            , long id_semestre) {

        // Todas estas calificaciones finales de las asignaturas se devuelven en esta lista
        ArrayList<CalificacionFinal> data = new ArrayList<>();

        List<Asignatura> lista = db.asignaturaDao().asignaturasPorNombre(id_semestre);
        for (int i = 0; i < lista.size(); i++) {

            String key1 = lista.get(i).getNombre();
            String key2;

            // The comparison is case-sensitive, so "Final" takes the accumulated branch.
            if (type.equals("final")) {
                key2 = calificacionFinalAsignatura(db, lista.get(i).getId_asignatura());
            }
            else {
                key2 = calificacionAcumuladaAsignatura(db, lista.get(i).getId_asignatura());
            }
            data.add(new CalificacionFinal(key1, key2));
        }

        return data;
    }

    // Calculate the promedio between all the calificaciones finales
    public static String promedioDelSemestre(ArrayList<CalificacionFinal> calificacionFinalList
            , @NonNull Context context) {

        String res = "";

        try {
            float s = 0;
            if (calificacionFinalList.size() != 0) {
                for (int k = 0; k < calificacionFinalList.size(); k++) {
                    String text = calificacionFinalList.get(k).getCalificacion();
                    // An empty grade, meaning an incomplete subject, makes parseFloat throw, so
                    // the whole average becomes an empty string.
                    s = s + Float.parseFloat(text);
                }
                s = s / calificacionFinalList.size();
                res = enteroDecimal(s);
            }
        }
        catch (NumberFormatException num) {
            // Si alguna calificacion no es numerica se devuelve una cadena vacia
        }

        return res;
    }

    // Calcular la calificacion posible de la asignatura basado en el metodo de evaluacion
    // Si esta evaluado por porcentajes, entonces la calificacion posible = suma de porcentajes calificados / 10
    // Si esta evaluado por promedio, entonces la calificacion posible = el valor mas alto en este sistema
    // Si esta evaluado por maximo de puntuacion, entonces la calificacion posible = maximo de puntos
    // Si esta evaluado por sumar, entonces la calificacion posible = total de valores posibles (parciales, categorias o calificaciones)
    public static float calificacionPosibleAsignatura(@NonNull Context context, @NonNull AppDataBase db
            , long id_asignatura) {

        float s = 0;
        List<CalificacionAndPorcentaje> items;
        float res = s;

        List<Parcial> lista = db.parcialDao().cargarParciales(id_asignatura);

        // Si en esta asignatura hay 1 o más parciales
        if (lista.size() != 0) {

            items = llenadoDeCalificacionesDesdeParcialParaAcumulada(lista);
            int metodo = db.asignaturaDao().obtenerMetodoEvaluacion(id_asignatura);
            if (metodo == 1) { // Sumar los porcentajes de los parciales ya calificados

                float p = 0;
                for (int k = 0; k < lista.size(); k++) {
                    // Only items that have both a grade and a percentage add their percentage.
                    if (lista.get(k).getCalificacion() != null && lista.get(k).getPorcentaje() != null) {
                        p += Float.parseFloat(lista.get(k).getPorcentaje());
                    }
                }
                // For example, graded items weighted 30% and 40% give 70 / 10 = 7.
                p = p / 10;
                res = p;
            }
            else if (metodo == 2) { // Maxima puntuacion
                String maxPuntos = db.asignaturaDao().obtenerMaximoDePuntos(id_asignatura);
                float max = Float.parseFloat(maxPuntos);
                res = max;
            }
            else if (metodo == 3) { // Por promedio
                res = MisAjustes.getRangoMaxima(context);
            }
            else { // Solamente sumando
                int numeroDeParciales = db.parcialDao().numeroDeParciales(id_asignatura);
                // The possible total is the maximum of the range times the number of items,
                // whether or not they are graded. For example, a range maximum of 10 with 4
                // parciales gives 40.
                res = (MisAjustes.getRangoMaxima(context)) * numeroDeParciales;
            }
        }
        else { // Si no hay parciales en esta asignatura entonces buscamos en categoria

            // Si esta asignatura está organizada por categorias
            List<CategoriaCal> categoriaCalList = db.categoriaCalDao().cargarCategoriasDeAsignatura(id_asignatura);

            // Vemos si hay 1 o más categorias
            if (categoriaCalList.size() != 0) {

                items = llenadoDeCalificacionesDesdeCategoriasParaAcumulada(categoriaCalList);
                int metodo = db.asignaturaDao().obtenerMetodoEvaluacion(id_asignatura);
                if (metodo == 1) { // Por porcentajes

                    float p = 0;
                    for (int k = 0; k < categoriaCalList.size(); k++) {
                        if (categoriaCalList.get(k).getCalificacion() != null && categoriaCalList.get(k).getPorcentaje() != null) {
                            p += Float.parseFloat(categoriaCalList.get(k).getPorcentaje());
                        }
                    }
                    p = p / 10;
                    res = p;
                }
                else if (metodo == 2) { // Maxima puntuacion
                    String maxPuntos = db.asignaturaDao().obtenerMaximoDePuntos(id_asignatura);
                    float max = Float.parseFloat(maxPuntos);
                    res = max;
                }
                else if (metodo == 3) { // Por promedio
                    res = MisAjustes.getRangoMaxima(context);
                }
                else { // Solamente sumando
                    int numeroDeCategorias = db.categoriaCalDao().numeroDeCategoriasEnAsignatura(id_asignatura);
                    res = (MisAjustes.getRangoMaxima(context)) * numeroDeCategorias;
                }
            }
            else {
                List<Calificacion> calificacionList = db.calificacionDao().cargarCalificacionesDeAsignatura(id_asignatura);
                if (calificacionList.size() != 0) {
                    items = llenadoDeCalificacionesDesdeCalificacionParaAcumulada(calificacionList);
                    int metodo = db.asignaturaDao().obtenerMetodoEvaluacion(id_asignatura);
                    if (metodo == 1) { // Por porcentajes

                        float p = 0;
                        for (int k = 0; k < calificacionList.size(); k++) {
                            if (calificacionList.get(k).getCalificacion() != null && calificacionList.get(k).getPorcentaje() != null) {
                                p += Float.parseFloat(calificacionList.get(k).getPorcentaje());
                            }
                        }
                        p = p / 10;
                        res = p;
                    }
                    else if (metodo == 2) { // Maxima puntuacion
                        String maxPuntos = db.asignaturaDao().obtenerMaximoDePuntos(id_asignatura);
                        float max = Float.parseFloat(maxPuntos);
                        res = max;
                    }
                    else if (metodo == 3) { // Por promedio
                        res = MisAjustes.getRangoMaxima(context);
                    }
                    else { // Solamente sumando
                        int numeroDeCategorias = db.calificacionDao().numeroDeCalificacionesEnAsignatura(id_asignatura);
                        res = (MisAjustes.getRangoMaxima(context)) * numeroDeCategorias;
                    }
                }
            }
        }

        return res;
    }

    // Metodo para saber si la fecha y hora dadas corresponden a la proxima sesion de la asignatura
    public static boolean esProximaSesion(AppDataBase db, long id_asignatura, String fechaActual
            , String horaActual) {

        if (fechaActual == null && horaActual == null) {
            return false;
        }

        List<DiaDeClase> lista = db.diaDeClaseDao().obtenerHorarioDeAsignaturaPorDia(id_asignatura);
        Calendar c = Calendar.getInstance();
        int diaActual = c.get(Calendar.DAY_OF_WEEK);
        // Holds the weekdays in order starting tomorrow and wrapping from 7 back to 1, with today
        // last. For example, on a Friday (6) the order is 7, 1, 2, 3, 4, 5, 6.
        int[] propiosDias = new int[7];
        for (int i = 0; i < 7; i++) {
            if (diaActual+1 > 7) {
                diaActual = 1;
            }
            else {
                diaActual++;
            }
            propiosDias[i] = diaActual;
        }

        // Next, we obtain the diaDeClase with the nearest day of the week
        Integer index = null;
        // Picks the first class entry whose weekday comes soonest after today. Today is tried
        // last, so it stands for the same weekday one week ahead.
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < lista.size(); j++) {
                if (propiosDias[i] == lista.get(j).getDia()) {
                    index = j;
                    break;
                }
            }
            if (index != null) {
                break;
            }
        }
        if (index == null) {
            return false;
        }
        // Next we create the date of this day
        int nextDay = lista.get(index).getDia();
        // Moves forward one to seven days to the next date with that weekday, so the result is
        // never today's date.
        for (int i = 1; i <= 7; i++) {
            c.add(Calendar.DATE, 1);
            if (nextDay == c.get(Calendar.DAY_OF_WEEK)) {
                break;
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String fechaProximaSesion = sdf.format(c.getTime());
        // When a subject has several entries for the chosen weekday, the hour is taken from the
        // first one in list order.
        String horaProximaSesion = lista.get(index).getHora_entrada();

        return (fechaActual.equals(fechaProximaSesion)) && horaActual.equals(horaProximaSesion);
    }

    /**
     * Turns a yyyy-MM-dd text into dd-MM-yyyy. For example, "2021-03-05" becomes "05-03-2021".
     */
    private static String fechaParaUsuario(String text) {

        Date d = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            d = sdf.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sdf.applyPattern("dd-MM-yyyy");
        return sdf.format(d);
    }

    // Este metodo obtiene la fecha en letra tomando en cuenta el numero de dias transcurridos
    // desde esta fecha y la fecha de hoy (fechaActual)
    // NOTA: Siempre pasar la fecha con formato aaaa-MM-dd
    // RETURN EXAMPLES: Hoy, Ayer, Sabado, Jueves, 12 Dic, 24 Ene 2022, 21 Ene.
    public static String obtenerFechaLetra(@NonNull Context context, @NonNull String text) {

        text = fechaParaUsuario(text);

        // Declaring the date that we got from db
        Date fecha = null;
        SimpleDateFormat formato1 = new SimpleDateFormat("dd-MM-yyyy");
        try {
            fecha = formato1.parse(text);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        // Now, we need to declare the actual date
        Date fechaActual = new Date();
        // Here, we'll set the format in dd-MM-yyyy
        SimpleDateFormat formato2 = new SimpleDateFormat("dd-MM-yyyy");

        // Calculating the number of days between this two dates
        long diff = numeroDeDias(formato1, formato2.format(fechaActual), text);

        // If it's today, return "Hoy"
        if (DateUtils.isToday(fecha.getTime())) {
            return context.getString(R.string.hoy);
        }
        if (isYesterday(fecha)) {
            return context.getString(R.string.ayer);
        }
        if (isTomorrow(fecha)) {
            return context.getString(R.string.manana);
        }
        if (diff >= 2 && diff < 7) { // Si la diferencia es de dos o más pero menos de 7
            return obtenerDia(context, fecha);
        }
        else { // Else, return the day and the abbreviated month
            // text is already dd-MM-yyyy here, so the parts are day, month and year.
            String[] lista = text.split("-");
            String res = lista[0] + " " + obtenerMesAbr(context, Integer.parseInt(lista[1]));

            Calendar c = Calendar.getInstance();
            // The year is added only when it differs from the current year, as in "24 Ene 2022".
            if (c.get(Calendar.YEAR) != Integer.parseInt(lista[2])) {
                res += " " + lista[2];
            }

            return res;
        }
    }

    // Este metodo obtiene la fecha en letra tomando en cuenta el numero de dias transcurridos
    // desde esta fecha y la fecha de hoy
    public static String obtenerFechaLetraConDia(@NonNull Context context, Calendar calendar) {

        // If it's today, return "Hoy"
        if (DateUtils.isToday(calendar.getTimeInMillis())) {
            return context.getString(R.string.hoy);
        }
        // Adding one day that lands on today means the date is yesterday. Subtracting one day
        // works the same way for tomorrow.
        if (DateUtils.isToday(calendar.getTimeInMillis()+24*60*60*1000)) {
            return context.getString(R.string.ayer);
        }
        if (DateUtils.isToday(calendar.getTimeInMillis()-24*60*60*1000)) {
            return context.getString(R.string.manana);
        }

        // Hoy
        Date hoy = new Date();
        // Here, we'll set the format in dd-MM-yyyy
        SimpleDateFormat formato1 = new SimpleDateFormat("dd-MM-yyyy");

        // Calculating the number of days between this two dates
        long diff = numeroDeDias(formato1, formato1.format(hoy), formato1.format(calendar.getTime()));

        // If the difference is two or more but less than 7, then
        if (diff >= 2 && diff < 7) {
            return obtenerDia(context, calendar.getTime());
        }
        else {
            return obtenerDiaAbreviado(context, calendar.getTime())
                    + " " + calendar.get(Calendar.DAY_OF_MONTH) + " "
                    + obtenerDe_MesAbreviado(context, calendar.get(Calendar.MONTH)+1);
        }
    }

    private static boolean isYesterday(Date date) {
        return DateUtils.isToday(date.getTime() + 24 * 60 * 60 * 1000);
    }

    private static boolean isTomorrow(Date date) {
        return DateUtils.isToday(date.getTime() - 24 * 60 * 60 * 1000);
    }

    /**
     * Returns the number of whole days from current to date. If either text fails to parse, it
     * returns 0.
     */
    private static long numeroDeDias(SimpleDateFormat formato, String current, String date) {

        long diff = 0;
        try {
            Date date1 = formato.parse(current);
            Date date2 = formato.parse(date);

            diff = date2.getTime() - date1.getTime();
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    public static String obtenerDia(@NonNull Context context, Date d) {
        // A null date falls back to the current day.
        Calendar c = Calendar.getInstance();
        if (d != null) {
            c.setTime(d);
        }
        int day = c.get(Calendar.DAY_OF_WEEK);
        if (day == 1) return context.getString(R.string.domingo);
        if (day == 2) return context.getString(R.string.lunes);
        if (day == 3) return context.getString(R.string.martes);
        if (day == 4) return context.getString(R.string.miercoles);
        if (day == 5) return context.getString(R.string.jueves);
        if (day == 6) return context.getString(R.string.viernes);
        return context.getString(R.string.sabado);
    }

    public static String obtenerDiaAbreviado(@NonNull Context context, Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int day = c.get(Calendar.DAY_OF_WEEK);
        if (day == 1) return context.getString(R.string.dom);
        if (day == 2) return context.getString(R.string.lun);
        if (day == 3) return context.getString(R.string.martes_abreviado);
        if (day == 4) return context.getString(R.string.mie);
        if (day == 5) return context.getString(R.string.jue);
        if (day == 6) return context.getString(R.string.vie);
        return context.getString(R.string.sab);
    }

    /**
     * Months are numbered 1..12, and any value outside 1..11 returns December.
     */
    public static String obtenerDe_Mes(@NonNull Context context, int numeroMes) {

        if (numeroMes == 1) { // Enero
            return context.getString(R.string.de_enero);
        }
        if (numeroMes == 2) { // Febrero
            return context.getString(R.string.de_febrero);
        }
        if (numeroMes == 3) { // Marzo
            return context.getString(R.string.de_marzo);
        }
        if (numeroMes == 4) { // Abril
            return context.getString(R.string.de_abril);
        }
        if (numeroMes == 5) { // Mayo
            return context.getString(R.string.de_mayo);
        }
        if (numeroMes == 6) { // Junio
            return context.getString(R.string.de_junio);
        }
        if (numeroMes == 7) { // Julio
            return context.getString(R.string.de_julio);
        }
        if (numeroMes == 8) { // Agosto
            return context.getString(R.string.de_agosto);
        }
        if (numeroMes == 9) { // Septiembre
            return context.getString(R.string.de_septiembre);
        }
        if (numeroMes == 10) { // Octubre
            return context.getString(R.string.de_octubre);
        }
        if (numeroMes == 11) { // Noviembre
            return context.getString(R.string.de_noviembre);
        }
        return context.getString(R.string.de_diciembre);
    }

    public static String obtenerDe_MesAbreviado(@NonNull Context context, int numeroMes) {

        if (numeroMes == 1) { // Enero
            return context.getString(R.string.de_ene);
        }
        if (numeroMes == 2) { // Febrero
            return context.getString(R.string.de_feb);
        }
        if (numeroMes == 3) { // Marzo
            return context.getString(R.string.de_mar);
        }
        if (numeroMes == 4) { // Abril
            return context.getString(R.string.de_abr);
        }
        if (numeroMes == 5) { // Mayo
            return context.getString(R.string.de_may);
        }
        if (numeroMes == 6) { // Junio
            return context.getString(R.string.de_jun);
        }
        if (numeroMes == 7) { // Julio
            return context.getString(R.string.de_jul);
        }
        if (numeroMes == 8) { // Agosto
            return context.getString(R.string.de_ago);
        }
        if (numeroMes == 9) { // Septiembre
            return context.getString(R.string.de_sep);
        }
        if (numeroMes == 10) { // Octubre
            return context.getString(R.string.de_oct);
        }
        if (numeroMes == 11) { // Noviembre
            return context.getString(R.string.de_nov);
        }
        return context.getString(R.string.de_dic);
    }

    /**
     * Months are numbered 1..12, and any value outside 1..11 returns December.
     */
    public static String obtenerMesAbr(@NonNull Context context, int numeroMes) {

        if (numeroMes == 1) { // Enero
            return context.getString(R.string.ene);
        }
        if (numeroMes == 2) { // Febrero
            return context.getString(R.string.feb);
        }
        if (numeroMes == 3) { // Marzo
            return context.getString(R.string.marzo_abreviado);
        }
        if (numeroMes == 4) { // Abril
            return context.getString(R.string.abr);
        }
        if (numeroMes == 5) { // Mayo
            return context.getString(R.string.may);
        }
        if (numeroMes == 6) { // Junio
            return context.getString(R.string.jun);
        }
        if (numeroMes == 7) { // Julio
            return context.getString(R.string.jul);
        }
        if (numeroMes == 8) { // Agosto
            return context.getString(R.string.ago);
        }
        if (numeroMes == 9) { // Septiembre
            return context.getString(R.string.sep);
        }
        if (numeroMes == 10) { // Octubre
            return context.getString(R.string.oct);
        }
        if (numeroMes == 11) { // Noviembre
            return context.getString(R.string.nov);
        }
        return context.getString(R.string.dic);
    }

    public static int getTotalClases(@NonNull Context context, @NonNull AppDataBase db
            , long id_asignatura) {

        int total;
        long idSemestre = MisAjustes.getSemestreActual(context);
        Semestre semestre = db.semestreDao().obtenerSemestre(idSemestre);
        String fechaInicio = semestre.getFechaInicio();
        String fechaFin = semestre.getFechaFin();

        // Obtenemos las sesiones totales
        if (fechaInicio == null || fechaFin == null) {
            total = 0;
        }
        else {
            List<Integer> lista = db.diaDeClaseDao().obtenerDiasDeClase(id_asignatura);    // Getting the classes days
            // All holidays on class days are subtracted, past and future alike, so the total
            // covers the whole semester.
            int susp = suspensionesDeClases(context, lista, 1); // Numero de sesiones que se cancelan totalmente
            total = numeroDeClases(fechaInicio, fechaFin, lista) - susp;
        }

        return total;
    }

    // Este metodo devuelve la diferencia entre una fecha dada (milliSeconds) con respecto a una fecha (date)
    public static long getDateDiff(long milliSeconds, Date date, TimeUnit timeUnit) {
        // The result is positive when date is later than milliSeconds. Fractions of the unit are
        // truncated.
        long diffInMilliSeconds = date.getTime() - milliSeconds;
        return timeUnit.convert(diffInMilliSeconds, TimeUnit.MILLISECONDS);
    }

    // Metodo para saber si un dia es o no festivo (true = es festivo, else = no es festivo)
    public static boolean diaFestivo(@NonNull Context context, @NonNull AppDataBase db,
                                     String fecha) {

        long id_semestre = MisAjustes.getSemestreActual(context);
        int numero = db.diaFeriadoDao().numeroDeDiasFeriadosFechaX(id_semestre, fecha);

        // The date is true if at least one holiday in the current semester matches the given date
        // text exactly.
        return numero != 0;
    }

}
