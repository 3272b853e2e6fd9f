/*
 * Links one subject id to one event id. It has no id of its own and no id-column constant, so a
 * pair of the two Long values is the only identity it carries.
 */
package com.selletia.cumefa.entity;

public class AsignaturaEvento {
    public static final String TABLE_NAME = "AsignaturaEvento";

    private Long id_asignatura_ev;
    private Long id_evento_as;

    /**
     * Both ids stay null until they are set. A record built this way links nothing until both
     * setters have been called.
     */
    public AsignaturaEvento(){}

    public AsignaturaEvento(Long id_asignatura_ev, Long id_evento_as) {
        this.id_asignatura_ev = id_asignatura_ev;
        this.id_evento_as = id_evento_as;
    }

    public Long getId_asignatura_ev() {
        return id_asignatura_ev;
    }

    public void setId_asignatura_ev(Long id_asignatura_ev) {
        this.id_asignatura_ev = id_asignatura_ev;
    }

    public Long getId_evento_as() {
        return id_evento_as;
    }

    public void setId_evento_as(Long id_evento_as) {
        this.id_evento_as = id_evento_as;
    }
}
