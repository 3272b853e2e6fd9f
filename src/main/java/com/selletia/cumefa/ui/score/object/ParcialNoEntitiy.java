package com.selletia.cumefa.ui.score.object;

/**
 * Plain holder for one partial row; every value is kept as a String, and the percentage may be
 * null when the partial has none.
 */
public class ParcialNoEntitiy{
    private String nombre;
    private String calificacion;
    private String porcentaje;

    public String getNombre() {
        return nombre;
    }

    public String getCalificacion() {
        return calificacion;
    }

    public String getPorcentaje() {
        return porcentaje;
    }

    /**
     * The name comes first here. All three values are Strings, so a wrong order compiles, and
     * there are no setters to correct it later.
     */
    public ParcialNoEntitiy(String nombre, String calificacion, String porcentaje) {
        this.nombre = nombre;
        this.calificacion = calificacion;
        this.porcentaje = porcentaje;
    }
}
