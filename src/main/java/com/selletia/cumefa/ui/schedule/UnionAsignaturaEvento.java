/*
 * Holds one event joined with its linked subject's name and colour, the record that
 * TareasYEventosAdapter reads for each row. It is a plain mutable holder with a constructor and a
 * getter and setter per field; it performs no validation. The adapter treats a null
 * nombreAsignatura, descripcion, fecha or hora as absent and hides or blanks the matching view.
 */
package com.selletia.cumefa.ui.schedule;

public class UnionAsignaturaEvento {

    //Evento
    private Long idEvento;
    private int categoria;
    private String nombreEvento;
    private String descripcion;
    private String fecha;
    private String hora;
    /**
     * The adapter reads 1 as pending, 2 as completed and any other value as delivered.
     */
    private int estatus;
    private boolean notificacion;
    private boolean alarma;

    //Asignatura
    private String nombreAsignatura;
    /**
     * Codes 1 to 20 select predefined colours in the adapter; other values are passed to Figuras
     * as they are.
     */
    private int colorAsignatura;

    /**
     * The parameters follow neither field group's order, with the subject name and colour placed
     * right after nombreEvento, so positional arguments must follow this signature exactly.
     */
    public UnionAsignaturaEvento(Long idEvento, int categoria, String nombreEvento, String nombreAsignatura, int colorAsignatura, String descripcion, String fecha, String hora, int estatus, boolean notificacion, boolean alarma) {
        this.idEvento = idEvento;
        this.categoria = categoria;
        this.nombreEvento = nombreEvento;
        this.nombreAsignatura = nombreAsignatura;
        this.colorAsignatura = colorAsignatura;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.hora = hora;
        this.estatus = estatus;
        this.notificacion = notificacion;
        this.alarma = alarma;
    }

    public Long getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(Long idEvento) {
        this.idEvento = idEvento;
    }

    public int getCategoria() {
        return categoria;
    }

    public void setCategoria(int categoria) {
        this.categoria = categoria;
    }

    public String getNombreEvento() {
        return nombreEvento;
    }

    public void setNombreEvento(String nombreEvento) {
        this.nombreEvento = nombreEvento;
    }

    public String getNombreAsignatura() {
        return nombreAsignatura;
    }

    public void setNombreAsignatura(String nombreAsignatura) {
        this.nombreAsignatura = nombreAsignatura;
    }

    public int getColorAsignatura() {
        return colorAsignatura;
    }

    public void setColorAsignatura(int colorAsignatura) {
        this.colorAsignatura = colorAsignatura;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    public int getEstatus() {
        return estatus;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public boolean isNotificacion() {
        return notificacion;
    }

    public void setNotificacion(boolean notificacion) {
        this.notificacion = notificacion;
    }

    public boolean isAlarma() {
        return alarma;
    }

    public void setAlarma(boolean alarma) {
        this.alarma = alarma;
    }
}
