/*
 * Holds one weekly class slot for a subject: a day number, an entry time and an exit time. The
 * slot links to its subject through id_asignatura_dc.
 */
package com.selletia.cumefa.entity;

public class DiaDeClase {
    public static final String TABLE_NAME = "DiaDeClase";
    public static final String COLUMN_ID = "_id";

    public Long id_dia_clase;

    /**
     * A primitive int, so it reads 0 until set. No range is checked here.
     */
    private int dia;
    /**
     * Times are stored as text. Any ordering or duration calculation depends on the format the
     * caller chooses and applies consistently.
     */
    private String hora_entrada;
    private String hora_salida;
    private Long id_asignatura_dc;

    public DiaDeClase(){}

    /**
     * Sets all five fields in declaration order.
     */
    public DiaDeClase(Long id_dia_clase, int dia, String hora_entrada, String hora_salida, Long id_asignatura_dc) {
        this.id_dia_clase = id_dia_clase;
        this.dia = dia;
        this.hora_entrada = hora_entrada;
        this.hora_salida = hora_salida;
        this.id_asignatura_dc = id_asignatura_dc;
    }
    public Long getId_dia_clase() {
        return id_dia_clase;
    }

    public void setId_dia_clase(Long id_dia_clase) {
        this.id_dia_clase = id_dia_clase;
    }

    public int getDia() {
        return dia;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public String getHora_entrada() {
        return hora_entrada;
    }

    public void setHora_entrada(String hora_entrada) {
        this.hora_entrada = hora_entrada;
    }

    public String getHora_salida() {
        return hora_salida;
    }

    public void setHora_salida(String hora_salida) {
        this.hora_salida = hora_salida;
    }

    public Long getId_asignatura_dc() {
        return id_asignatura_dc;
    }

    public void setId_asignatura_dc(Long id_asignatura_dc) {
        this.id_asignatura_dc = id_asignatura_dc;
    }
}
