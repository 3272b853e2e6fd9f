/*
 * A plain mutable holder for one subject's attendance row: its id, name, attendance percentage and
 * remaining absences, both of the latter kept as Strings, and a checked flag. Nothing here
 * validates or converts the values, so the getters return whatever text the caller stored. The
 * no-argument constructor leaves the Strings null, the id at 0 and checked false.
 */
package com.selletia.cumefa.ui.schedule.objects;

public class AsignaturaAsistencia {
    private long idAsignatura;
    private String nombre;
    private String porcentajeAsistencia;
    private String faltasDisponibles;
    /**
     * This is selection state only; setting it changes no other field.
     */
    private boolean checked;

    public AsignaturaAsistencia() {
    }

    public AsignaturaAsistencia(long idAsignatura, String nombre, String porcentajeAsistencia, String faltasDisponibles, boolean checked) {
        this.idAsignatura = idAsignatura;
        this.nombre = nombre;
        this.porcentajeAsistencia = porcentajeAsistencia;
        this.faltasDisponibles = faltasDisponibles;
        this.checked = checked;
    }

    public long getIdAsignatura() {
        return idAsignatura;
    }

    public void setIdAsignatura(long idAsignatura) {
        this.idAsignatura = idAsignatura;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPorcentajeAsistencia() {
        return porcentajeAsistencia;
    }

    public void setPorcentajeAsistencia(String porcentajeAsistencia) {
        this.porcentajeAsistencia = porcentajeAsistencia;
    }

    public String getFaltasDisponibles() {
        return faltasDisponibles;
    }

    public void setFaltasDisponibles(String faltasDisponibles) {
        this.faltasDisponibles = faltasDisponibles;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
