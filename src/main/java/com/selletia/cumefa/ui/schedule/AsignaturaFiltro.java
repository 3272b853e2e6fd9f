/*
 * Row model for the subject filter list, holding a subject id, colour, name, counts of completed
 * and pending items, and a selection flag. AsignaturaFiltroAdapter reads every field when binding
 * a row and writes check from its checkbox and row-click listeners, so each instance is shared
 * live state between the list and whoever later reads the selection.
 */
package com.selletia.cumefa.ui.schedule;

public class AsignaturaFiltro {
    private Long idAsignatura;
    /**
     * AsignaturaFiltroAdapter treats 1..20 as an index for Colores.obtenerColor and any other
     * value as a direct colour int.
     */
    private int color;
    private String nombreAsignatura;
    private int completados;
    private int pendientes;
    /**
     * Package-private as well as exposed by isCheck/setCheck, so code in the same package can
     * change it without the setter.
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
