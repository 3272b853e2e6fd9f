/*
 * Mutable holder pairing a grade with a second Float, named as a percentage or a maximum of
 * points; both fields start null until their setters run.
 */
package com.selletia.cumefa.objects;

public class CalificacionAndPorcentaje {

    private Float calificacion;
    private Float porcentajeOMaximoPuntos;

    public Float getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(Float calificacion) {
        this.calificacion = calificacion;
    }

    public Float getPorcentajeOMaximoPuntos() {
        return porcentajeOMaximoPuntos;
    }

    public void setPorcentajeOMaximoPuntos(Float porcentajeOMaximoPuntos) {
        this.porcentajeOMaximoPuntos = porcentajeOMaximoPuntos;
    }
}
