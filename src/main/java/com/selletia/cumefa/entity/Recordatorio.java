/*
 * Holds one reminder: a type code, a date and time as text, a class-slot reference and an event
 * reference. All fields are wrappers, so each may be null.
 */
package com.selletia.cumefa.entity;

public class Recordatorio {
    public static final String TABLE_NAME = "Recordatorio";
    public static final String COLUMN_ID = "_id";

    public Long id_recordatorio;

    /**
     * The meaning of the values is not defined here, and nothing restricts which values are
     * stored.
     */
    private Integer tipo;
    private String fecha;
    private String hora;
    /**
     * Declared as Integer, while the id fields in the other records are Long. Copying a Long id
     * into it therefore needs an explicit narrowing, for example with intValue().
     */
    private Integer dia_de_clase_id;
    private Long id_evento_rc;

    public Recordatorio(){}

    /**
     * Sets every field in declaration order.
     */
    public Recordatorio(Long id_recordatorio, Integer tipo, String fecha, String hora, Integer dia_de_clase_id, Long id_evento_rc) {
        this.id_recordatorio = id_recordatorio;
        this.tipo = tipo;
        this.fecha = fecha;
        this.hora = hora;
        this.dia_de_clase_id = dia_de_clase_id;
        this.id_evento_rc = id_evento_rc;
    }

    public Long getId_recordatorio() {
        return id_recordatorio;
    }

    public void setId_recordatorio(Long id_recordatorio) {
        this.id_recordatorio = id_recordatorio;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public Integer getDia_de_clase_id() {
        return dia_de_clase_id;
    }

    public void setDia_de_clase_id(Integer dia_de_clase_id) {
        this.dia_de_clase_id = dia_de_clase_id;
    }

    public Long getId_evento_rc() {
        return id_evento_rc;
    }

    public void setId_evento_rc(Long id_evento_rc) {
        this.id_evento_rc = id_evento_rc;
    }
}
