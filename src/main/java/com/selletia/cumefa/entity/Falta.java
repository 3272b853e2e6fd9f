/*
 * Records one absence as a date text linked to a subject.
 */
package com.selletia.cumefa.entity;

public class Falta {

    public static final String TABLE_NAME = "Falta";
    public static final String COLUMN_ID = "_id";

    public Long id_falta;

    private Long id_asignatura_fal;
    private String fecha;

    public Falta(){}

    /**
     * Sets only the date. The id and the subject link remain null until they are set, so the
     * absence counts toward no subject until then.
     */
    public Falta(String fecha) {
        this.fecha = fecha;
    }

    public Long getId_falta() {
        return id_falta;
    }

    public void setId_falta(Long id_falta) {
        this.id_falta = id_falta;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public Long getId_asignatura_fal() {
        return id_asignatura_fal;
    }

    public void setId_asignatura_fal(Long id_asignatura_fal) {
        this.id_asignatura_fal = id_asignatura_fal;
    }
}
