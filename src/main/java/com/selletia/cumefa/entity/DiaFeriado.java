/*
 * Holds one holiday, with a name and a date text, plus a link to its semester.
 */
package com.selletia.cumefa.entity;

public class DiaFeriado {

    public static final String TABLE_NAME = "DiaFeriado";
    public static final String COLUMN_ID = "_id";

    public Long id_dia_feriado;

    private Long id_semestre_df;
    private String nombre;
    private String fecha;

    public DiaFeriado(){}

    /**
     * Sets only the name and the date. The id and id_semestre_df stay null until their setters are
     * called, so the holiday is not tied to any semester until then.
     */
    public DiaFeriado(String nombre, String fecha) {
        this.nombre = nombre;
        this.fecha = fecha;
    }

    public Long getId_dia_feriado() {
        return id_dia_feriado;
    }

    public void setId_dia_feriado(Long id_dia_feriado) {
        this.id_dia_feriado = id_dia_feriado;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public Long getId_semestre_df() {
        return id_semestre_df;
    }

    public void setId_semestre_df(Long id_semestre_df) {
        this.id_semestre_df = id_semestre_df;
    }
}
