/*
 * Row model for a subject's attendance: an id, a display name, attendance percentage and remaining
 * absences already formatted as text, plus a mutable selection flag. The no-argument constructor
 * leaves the id at 0, the strings null and the flag false, so callers must fill every field
 * through the setters before showing it.
 */
package com.selletia.cumefa.ui.schedule;

public class AsignaturaAsistencia {
    private long idAsignatura;
    private String nombre;
    /**
     * Stored as String, so any rounding or percent sign is applied before it reaches this object;
     * nothing here parses it back to a number.
     */
    private String porcentajeAsistencia;
    private String faltasDisponibles;
    /**
     * Only state expected to change after construction, through setChecked when the user toggles
     * the row.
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
