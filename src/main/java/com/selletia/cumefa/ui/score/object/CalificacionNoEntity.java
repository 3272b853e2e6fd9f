package com.selletia.cumefa.ui.score.object;

/**
 * Plain holder for one grade row; the values are kept as Strings, the date as "yyyy-MM-dd". The
 * percentage and the event id may be null.
 */
public class CalificacionNoEntity{
    private String calificacion;
    private String nombre;
    private String fecha;
    private String porcentaje;
    private Long id_evento_int;

    public String getCalificacion() {
        return calificacion;
    }

    public String getNombre() {
        return nombre;
    }

    public String getFecha() {
        return fecha;
    }

    public String getPorcentaje() {
        return porcentaje;
    }

    public Long getId_evento_int() {
        return id_evento_int;
    }

    /**
     * Arguments are in a different order from ParcialNoEntitiy: the grade comes first and the name
     * second. Both are Strings, so swapping them still compiles.
     */
    public CalificacionNoEntity(String calificacion, String nombre, String fecha, String porcentaje, Long id_evento_int) {
        this.calificacion = calificacion;
        this.nombre = nombre;
        this.fecha = fecha;
        this.porcentaje = porcentaje;
        this.id_evento_int = id_evento_int;
    }
}
