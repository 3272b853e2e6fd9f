/*
 * Has the same four-String shape as CategoriaCalNoEntity but is a separate type: a mutable holder
 * whose values the constructor sets and the setters can replace at any time, none of them
 * validated or parsed.
 */
package com.selletia.cumefa.ui.score.object;

public class SubcategoriaNoEntity {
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
     * Values are kept as text, so any sorting or arithmetic on them needs parsing by the caller.
     */
    private String encontrados;
    private String calificacion;
    private String porcentaje;

    /**
     * This is the sole constructor, so an instance cannot be created without passing all four
     * values. Null arguments are accepted and stored unchanged.
     */
    public SubcategoriaNoEntity(String nombre, String encontrados, String calificacion, String porcentaje) {
        this.nombre = nombre;
        this.encontrados = encontrados;
        this.calificacion = calificacion;
        this.porcentaje = porcentaje;
    }
}
