/*
 * Links one semester id to one teacher id. It has no id of its own, so a pair of the two values is
 * its only identity.
 */
package com.selletia.cumefa.entity;

public class SemestreMaestro {
    public static final String TABLE_NAME = "SemestreMaestro";
    /**
     * Both fields start null with the no-argument constructor and must be set before the pair
     * means anything.
     */
    private Long id_semestre_rel;
    private Long id_maestro_rel;

    public SemestreMaestro(){}

    public SemestreMaestro(Long id_semestre_rel, Long id_maestro_rel) {
        this.id_semestre_rel = id_semestre_rel;
        this.id_maestro_rel = id_maestro_rel;
    }

    public Long getId_semestre_rel() {
        return id_semestre_rel;
    }

    public void setId_semestre_rel(Long id_semestre_rel) {
        this.id_semestre_rel = id_semestre_rel;
    }

    public Long getId_maestro_rel() {
        return id_maestro_rel;
    }

    public void setId_maestro_rel(Long id_maestro_rel) {
        this.id_maestro_rel = id_maestro_rel;
    }
}
