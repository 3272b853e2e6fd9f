/*
 * Holds four text values for one category row: name, count found, score and percentage. Setters
 * store values as given with no check or conversion, so any field may be null.
 */
package com.selletia.cumefa.ui.score;

public class CategoriaCalNoEntity {
    private String nombre;
    private String encontrados;
    private String calificacion;
    private String porcentaje;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getEncontrados() {
        return encontrados;
    }

    public void setEncontrados(String encontrados) {
        this.encontrados = encontrados;
    }

    public String getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(String calificacion) {
        this.calificacion = calificacion;
    }

    public String getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(String porcentaje) {
        this.porcentaje = porcentaje;
    }

    /**
     * All four parameters are String, so a swapped argument order still compiles; pass them as
     * name, found count, score, percentage.
     */
    public CategoriaCalNoEntity(String nombre, String encontrados, String calificacion, String porcentaje)
    {
        this.nombre = nombre;
        this.encontrados = encontrados;
        this.calificacion = calificacion;
        this.porcentaje = porcentaje;
    }
}
