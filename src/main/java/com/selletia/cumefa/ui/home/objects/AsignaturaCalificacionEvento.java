/*
 * Holds two long identifiers, one for an asignatura and one for an evento, with plain getters and
 * setters and no checks on either value.
 */
package com.selletia.cumefa.ui.home.objects;

public class AsignaturaCalificacionEvento {
    private long idAsignatura;
    private long idEvento;

    public AsignaturaCalificacionEvento(long idAsignatura, long idEvento) {
        this.idAsignatura = idAsignatura;
        this.idEvento = idEvento;
    }

    public long getIdAsignatura() {
        return idAsignatura;
    }

    public void setIdAsignatura(long idAsignatura) {
        this.idAsignatura = idAsignatura;
    }

    public long getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(long idEvento) {
        this.idEvento = idEvento;
    }
}
