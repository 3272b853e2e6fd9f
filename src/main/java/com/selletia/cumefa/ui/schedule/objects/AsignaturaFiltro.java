/*
 * A mutable holder for one subject entry in a filter: its id, colour, name, completed and pending
 * counts, and a check flag. The id is a boxed Long, so it is null after the no-argument
 * constructor and can be set to null, while the int fields default to 0. No field is validated or
 * derived from another, so the counts hold whatever the caller sets.
 */
package com.selletia.cumefa.ui.schedule.objects;

public class AsignaturaFiltro {
    private Long idAsignatura;
    private int color;
    private String nombreAsignatura;
    private int completados;
    private int pendientes;
    /**
     * This field is package-private rather than private, so classes in this package can read and
     * write it directly as well as through isCheck and setCheck.
     */
    boolean check;

    public AsignaturaFiltro() {
    }

    public AsignaturaFiltro(Long idAsignatura, int color, String nombreAsignatura, int completados, int pendientes, boolean check) {
        this.idAsignatura = idAsignatura;
        this.color = color;
        this.nombreAsignatura = nombreAsignatura;
        this.completados = completados;
        this.pendientes = pendientes;
        this.check = check;
    }

    public Long getIdAsignatura() {
        return idAsignatura;
    }

    public void setIdAsignatura(Long idAsignatura) {
        this.idAsignatura = idAsignatura;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getNombreAsignatura() {
        return nombreAsignatura;
    }

    public void setNombreAsignatura(String nombreAsignatura) {
        this.nombreAsignatura = nombreAsignatura;
    }

    public int getCompletados() {
        return completados;
    }

    public void setCompletados(int completados) {
        this.completados = completados;
    }

    public int getPendientes() {
        return pendientes;
    }

    public void setPendientes(int pendientes) {
        this.pendientes = pendientes;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
