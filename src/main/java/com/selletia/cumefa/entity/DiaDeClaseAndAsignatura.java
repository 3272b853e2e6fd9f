/*
 * Mutable holder filled through its setters after the no-argument constructor. Nothing is checked
 * or converted, so a field that was never set reads back as null, or as 0 for color.
 */
package com.selletia.cumefa.entity;

/**
 * Subject name and color with one class slot, as read by DiaDeClaseDao.obtenerHorarioDia. Not a
 * table.
 */
public class DiaDeClaseAndAsignatura {
    private String nombre;
    private String hora_entrada;
    private String hora_salida;
    /**
     * An int rather than a nullable Integer, so an unset color cannot be told apart from a stored
     * 0.
     */
    private int color;

    public DiaDeClaseAndAsignatura(){}

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setHora_entrada(String hora_entrada) {
        this.hora_entrada = hora_entrada;
    }

    public void setHora_salida(String hora_salida) {
        this.hora_salida = hora_salida;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getNombre() {
        return nombre;
    }

    public String getHora_entrada() {
        return hora_entrada;
    }

    public String getHora_salida() {
        return hora_salida;
    }

    public int getColor() {
        return color;
    }
}
