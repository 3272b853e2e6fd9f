/*
 * Grade subcategory row, either built empty and filled with setters or built whole by the
 * six-argument constructor; values pass through unchanged.
 */
package com.selletia.cumefa.entity;

/**
 * Grade subcategory of a CategoriaCal. The grade and percentage are Strings; null means not set.
 */
public class Subcategoria {
    /**
     * Public, nullable Long id with no setter; only the full constructor or direct field access
     * sets it.
     */
    public Long id_subcategoria;

    private String nombre;
    /**
     * Kept as text, so any numeric use has to parse it and handle null.
     */
    private String porcentaje;
    private String calificacion;
    private String detalles;
    /**
     * Id of the owning CategoriaCal. Unlike the row's own id, it has a setter, so it can be
     * changed after construction.
     */
    private Long id_categoria_cal_sub;

    public Subcategoria(){}

    public Subcategoria(Long id_subcategoria, String nombre, String porcentaje, String calificacion, String detalles, Long id_categoria_cal_sub) {
        this.id_subcategoria = id_subcategoria;
        this.nombre = nombre;
        this.porcentaje = porcentaje;
        this.calificacion = calificacion;
        this.detalles = detalles;
        this.id_categoria_cal_sub = id_categoria_cal_sub;
    }

    public Long getId_subcategoria() {
        return id_subcategoria;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(String porcentaje) {
        this.porcentaje = porcentaje;
    }

    public String getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(String calificacion) {
        this.calificacion = calificacion;
    }

    public String getDetalles() {
        return detalles;
    }

    public void setDetalles(String detalles) {
        this.detalles = detalles;
    }

    public Long getId_categoria_cal_sub() {
        return id_categoria_cal_sub;
    }

    public void setId_categoria_cal_sub(Long id_categoria_cal_sub) {
        this.id_categoria_cal_sub = id_categoria_cal_sub;
    }
}
