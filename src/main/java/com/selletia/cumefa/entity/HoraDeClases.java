package com.selletia.cumefa.entity;

/**
 * One class slot of a day as read by DiaDeClaseDao.obtenerHorarioDelDia: the subject's _id, name
 * and color with the slot's start and end time. Not a table.
 */
public class HoraDeClases {
    /**
     * This is the subject's id, not the slot's, so two slots of the same subject carry the same
     * _id.
     */
    private Long _id;
    private String nombre;
    private int color;
    private String hora_entrada;
    private String hora_salida;

    public HoraDeClases(Long _id, String nombre, int color, String hora_entrada, String hora_salida) {
        this._id = _id;
        this.nombre = nombre;
        this.color = color;
        this.hora_entrada = hora_entrada;
        this.hora_salida = hora_salida;
    }

    public Long get_id() {
        return _id;
    }

    public String getNombre() {
        return nombre;
    }

    public int getColor() {
        return color;
    }

    public String getHora_entrada() {
        return hora_entrada;
    }

    public String getHora_salida() {
        return hora_salida;
    }
}
