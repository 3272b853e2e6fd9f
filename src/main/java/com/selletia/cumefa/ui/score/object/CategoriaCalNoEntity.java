/*
 * Holds four text values (nombre, encontrados, calificacion and porcentaje) in one mutable object
 * that the constructor fills and the getters and setters read or replace, with no checks or
 * conversion.
 */
package com.selletia.cumefa.ui.score.object;

public class CategoriaCalNoEntity{
    private String nombre;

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
    * These fields are declared after the accessors that use them, which Java allows. Their
    * position has no effect on behavior.
    */
   private String encontrados;
    private String calificacion;
    private String porcentaje;

    /**
     * This is the only constructor, so Java adds no no-argument one. Each argument, null included,
     * is stored as given.
     */
    public CategoriaCalNoEntity(String nombre, String encontrados, String calificacion, String porcentaje) {
        this.nombre = nombre;
        this.encontrados = encontrados;
        this.calificacion = calificacion;
        this.porcentaje = porcentaje;
    }
}
