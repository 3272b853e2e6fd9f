/*
 * Holds one semester: an average, an explanation text, start and end dates as text, and a filtrar
 * flag. Subjects and holidays link to a semester through their own semester id fields.
 */
package com.selletia.cumefa.entity;

public class Semestre {
    public static final String TABLE_NAME = "Semestre";
    public static final String COLUMN_ID = "_id";

    public Long id_semestre;

    /**
     * Nullable Float, so an unset average reads as null rather than 0.
     */
    private Float promedio;
    private String explicacion;
    private String fechaInicio;
    private String fechaFin;
    /**
     * Not set by the full constructor, so it stays null unless setFiltrar is called.
     */
    private Integer filtrar;

    public Semestre(){}

    /**
     * Sets five of the six fields. filtrar is left null.
     */
    public Semestre(Long id_semestre, Float promedio, String explicacion, String fechaInicio, String fechaFin) {
        this.id_semestre = id_semestre;
        this.promedio = promedio;
        this.explicacion = explicacion;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
    }

    public Long getId_semestre() {
        return id_semestre;
    }

    public void setId_semestre(Long id_semestre) {
        this.id_semestre = id_semestre;
    }

    public Float getPromedio() {
        return promedio;
    }

    public void setPromedio(Float promedio) {
        this.promedio = promedio;
    }

    public String getExplicacion() {
        return explicacion;
    }

    public void setExplicacion(String explicacion) {
        this.explicacion = explicacion;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public Integer getFiltrar() {
        return filtrar;
    }

    public void setFiltrar(Integer filtrar) {
        this.filtrar = filtrar;
    }
}
