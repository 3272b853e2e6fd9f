/*
 * Read-only agenda record: the constructor fixes every field and only getters expose them, except
 * id_evento, which is also public.
 */
package com.selletia.cumefa.entity;

/**
 * Agenda item (task, project, event, exam...) of a semester. estatus is 1 pending, 2 completed,
 * 3 delivered. Its links to subjects live in AsignaturaEvento, not here.
 */
public class Evento {
    /**
     * Nullable; the tests pass null here and then use the id returned by insertarEvento to link
     * subjects to the item.
     */
    public Long id_evento;

    private int categoria;
    private String nombre;
    private String descripcion;
    /**
     * The tests store dates as "yyyy-MM-dd", or null for an undated item.
     */
    private String fecha;
    private String hora;
    /**
     * The tests store 1, 2 and 3 here and read them back through obtenerEstado.
     */
    private int estatus;
    private Long id_semestre_ev;

    public Evento(Long id_evento, int categoria, String nombre, String descripcion, String fecha, String hora, int estatus, Long id_semestre_ev) {
        this.id_evento = id_evento;
        this.categoria = categoria;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.hora = hora;
        this.estatus = estatus;
        this.id_semestre_ev = id_semestre_ev;
    }

    public Long getId_evento() {
        return id_evento;
    }

    public int getCategoria() {
        return categoria;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public String getHora() {
        return hora;
    }

    public int getEstatus() {
        return estatus;
    }

    public Long getId_semestre_ev() {
        return id_semestre_ev;
    }
}
