/*
 * Holds what a notification about one agenda event shows: category, name, description, date and
 * time. The constructor sets every field once, and the getters only read them.
 */
package com.selletia.cumefa;

/**
 * What an agenda notification shows about its event, as read by EventoDao.infoNotificacion.
 */
public class InfoNotificacion {
    /**
     * Stored by the constructor but never returned: this class has no getter for it.
     */
    private long id;
    private int categoria;
    private String nombre;
    private String descripcion;
    private String fecha;
    private String hora;

    public InfoNotificacion(long id, int categoria, String nombre, String descripcion, String fecha, String hora) {
        this.id = id;
        this.categoria = categoria;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.hora = hora;
    }

    public int getCategoria() {
        return categoria;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public String getHora() {
        return hora;
    }
}
