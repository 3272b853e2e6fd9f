/*
 * Immutable-looking holder with setters that carries one event's id, name, subject name, subject
 * colour and time string together, so a list row can show an event with its subject without
 * loading both entities.
 */
package com.selletia.cumefa.ui.home;

public class UnionAsignaturaEventoReducido {
    private Long idEvento;
    private String nombreEvento;
    private String nombreAsignatura;
    /**
     * Kept as a plain int; this class does not say whether it is a palette index or a packed
     * colour, so callers must agree on that themselves.
     */
    private int colorAsignatura;
    private String hora;

    public UnionAsignaturaEventoReducido(Long idEvento, String nombreEvento, String nombreAsignatura, int colorAsignatura, String hora) {
        this.idEvento = idEvento;
        this.nombreEvento = nombreEvento;
        this.nombreAsignatura = nombreAsignatura;
        this.colorAsignatura = colorAsignatura;
        this.hora = hora;
    }

    public Long getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(Long idEvento) {
        this.idEvento = idEvento;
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

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }
}
