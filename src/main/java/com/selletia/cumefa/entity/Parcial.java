/*
 * Holds one partial of a subject: its number, grade, percentage and details. Categories and grade
 * entries point back to a partial through their own partial id fields.
 */
package com.selletia.cumefa.entity;

public class Parcial {
    public static final String TABLE_NAME = "Parcial";
    public static final String COLUMN_ID = "_id";

    public Long id_parcial;

    /**
     * A primitive int, so an instance built with the no-argument constructor reads 0 here. Nothing
     * prevents two partials of the same subject from having the same number.
     */
    private int numero_parcial;
    /**
     * The grade and the percentage are text, so callers must parse them before combining partials
     * into a total.
     */
    private String calificacion;
    private String porcentaje;
    private String detalles;
    /**
     * Nullable link to the owning subject.
     */
    private Long id_asignatura_cal;

    public Parcial(){}

    /**
     * Sets every field in declaration order.
     */
    public Parcial(Long id_parcial, int numero_parcial, String calificacion, String porcentaje, String detalles, Long id_asignatura_cal) {
        this.id_parcial = id_parcial;
        this.numero_parcial = numero_parcial;
        this.calificacion = calificacion;
        this.porcentaje = porcentaje;
        this.detalles = detalles;
        this.id_asignatura_cal = id_asignatura_cal;
    }

    public Long getId_parcial() {
        return id_parcial;
    }

    public void setId_parcial(Long id_parcial) {
        this.id_parcial = id_parcial;
    }

    public int getNumero_parcial() {
        return numero_parcial;
    }

    public void setNumero_parcial(int numero_parcial) {
        this.numero_parcial = numero_parcial;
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

    public String getDetalles() {
        return detalles;
    }

    public void setDetalles(String detalles) {
        this.detalles = detalles;
    }

    public Long getId_asignatura_cal() {
        return id_asignatura_cal;
    }

    public void setId_asignatura_cal(Long id_asignatura_cal) {
        this.id_asignatura_cal = id_asignatura_cal;
    }
}
