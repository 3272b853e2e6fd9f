/*
 * Plain mutable pair of a subject id and an event id, with getters and setters and no validation
 * or equality of its own.
 */
package com.selletia.cumefa.ui.home;

public class AsignaturaCalificacionEvento {

    private long IdAsignatura, IdEvento;

    public AsignaturaCalificacionEvento(long idAsignatura, long idEvento) {
        IdAsignatura = idAsignatura;
        IdEvento = idEvento;
    }

    public long getIdAsignatura() {
        return IdAsignatura;
    }

    public void setIdAsignatura(long idAsignatura) {
        IdAsignatura = idAsignatura;
    }

    public long getIdEvento() {
        return IdEvento;
    }

    public void setIdEvento(long idEvento) {
        IdEvento = idEvento;
    }
}
