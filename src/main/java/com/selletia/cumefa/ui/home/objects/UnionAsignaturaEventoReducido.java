/*
 * Carries one evento's id and name together with its asignatura's name, colour and a time string,
 * each readable and replaceable through a getter and setter.
 */
package com.selletia.cumefa.ui.home.objects;

public class UnionAsignaturaEventoReducido {
    /**
     * idEvento is a boxed Long, so unlike the int colour it can hold null, and unboxing a null one
     * into a long throws NullPointerException.
     */
    private Long idEvento;
    private String nombreEvento;
    private String nombreAsignatura;
    private int colorAsignatura;
    /**
     * hora is kept as free text; nothing here parses or checks its format.
     */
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
