package com.selletia.cumefa.objects;

/**
 * Final grade of one subject; the grade is kept as a String exactly as passed in and may be null
 * or empty when the subject has none yet.
 */
public class CalificacionFinal {

    private String nombre;
    private String calificacion;

    public CalificacionFinal(String nombre, String calificacion) {
        this.nombre = nombre;
        this.calificacion = calificacion;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Not parsed here; check for null or empty before turning it into a number.
     */
    public String getCalificacion() {
        return calificacion;
    }
}
