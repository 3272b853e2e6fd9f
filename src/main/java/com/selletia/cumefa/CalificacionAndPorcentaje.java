/*
 * Plain holder pairing a grade with a value that is either a percentage or a maximum point count.
 * Both are boxed Floats and stay null until their setters run.
 */
package com.selletia.cumefa;

public class CalificacionAndPorcentaje {

    //----------------------------------------------

    private Float calificacion;
    private Float porcentajeOMaximoPuntos;

    //----------------------------------------------

    public Float getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(Float calificacion) {
        this.calificacion = calificacion;
    }

    public Float getPorcentajeOMaximoPuntos() {
        return porcentajeOMaximoPuntos;
    }

    public void setPorcentajeOMaximoPuntos(Float porcentaje) {
        this.porcentajeOMaximoPuntos = porcentaje;
    }
}
