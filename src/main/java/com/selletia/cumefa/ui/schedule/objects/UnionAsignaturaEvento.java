/*
 * A flat record joining one event with its linked subject's name and colour, read field by field
 * by TareasYEventosAdapter when it binds a row. There is no no-argument constructor, so every
 * field is supplied at creation. The setters allow later changes but notify no adapter, so a
 * changed item shows up only after it is bound again.
 */
package com.selletia.cumefa.ui.schedule.objects;

public class UnionAsignaturaEvento {
    private Long idEvento;
    /**
     * The adapter maps values 1 to 4 to specific icons and shows a default icon for any other
     * value.
     */
    private int categoria;
    private String nombreEvento;
    /**
     * A null value means there is no linked subject, and the adapter then hides the subject row;
     * otherwise it shows only the name's first word.
     */
    private String nombreAsignatura;
    /**
     * The adapter resolves values 1 to 20 through NAColores and hands any other value to Figuras.
     */
    private int colorAsignatura;
    /**
     * descripcion, fecha and hora may each be null; the adapter shows empty text for them, and for
     * a null hora it also makes the time view invisible.
     */
    private String descripcion;
    private String fecha;
    private String hora;
    /**
     * The adapter treats 1 and 2 as distinct states and renders every other value like the last
     * state, with the event name struck through.
     */
    private int estatus;
    private boolean notificacion;
    private boolean alarma;

    public UnionAsignaturaEvento(Long idEvento, int categoria, String nombreEvento, String nombreAsignatura, int colorAsignatura, String descripcion, String fecha, String hora, int estatus, boolean notificacion, boolean alarma) {
        this.idEvento = idEvento;
        this.categoria = categoria;
        this.nombreEvento = nombreEvento;
        this.nombreAsignatura = nombreAsignatura;
        this.colorAsignatura = colorAsignatura;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.hora = hora;
        this.estatus = estatus;
        this.notificacion = notificacion;
        this.alarma = alarma;
    }

    public Long getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(Long idEvento) {
        this.idEvento = idEvento;
    }

    public int getCategoria() {
        return categoria;
    }

    public void setCategoria(int categoria) {
        this.categoria = categoria;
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

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public int getEstatus() {
        return estatus;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public boolean isNotificacion() {
        return notificacion;
    }

    public void setNotificacion(boolean notificacion) {
        this.notificacion = notificacion;
    }

    public boolean isAlarma() {
        return alarma;
    }

    public void setAlarma(boolean alarma) {
        this.alarma = alarma;
    }
}
