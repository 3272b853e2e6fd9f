/*
 * Holds one record keyed by idAsignatura as a mutable value object. It is filled either by the
 * full constructor or by the no-argument constructor followed by setters, and read back through
 * the getters. No method computes, checks or converts anything. Every value, including
 * porcentajeAsistencia and the three calificacion fields kept as text, reaches this object already
 * prepared by the caller.
 */
package com.selletia.cumefa.ui.subjects.objects;

public class AsignaturaDatos {

    private long idAsignatura;
    private int color;
    private String nombre;

    /**
     * Kept as a String rather than a number, so any formatting is applied by whoever builds this
     * object and nothing here parses it.
     */
    private String porcentajeAsistencia;
    /**
     * This is the only boxed numeric field, so it can hold null, and an instance from the
     * no-argument constructor starts with null here. Unboxing getFaltasDisponibles() into an int
     * in that state throws NullPointerException.
     */
    private Integer faltasDisponibles;
    private int clasesRestantes;

    /**
     * The colorNumero and calificacion fields come in numbered triples. The constructor and
     * accessors treat each one separately, and nothing links colorNumeroN to calificacionN beyond
     * the shared suffix.
     */
    private String colorNumero1;
    private String colorNumero2;
    private String colorNumero3;

    private String calificacion1;
    private String calificacion2;
    private String calificacion3;
    private float calificacionAcumulada;
    private float calificacionDisponible;

    private boolean divididoEnParciales;


    /**
     * Parameters are positional, and neighbouring ones often share a type: nombre and
     * porcentajeAsistencia, the six Strings from colorNumero1 to calificacion3, and the two
     * floats. A swapped argument therefore compiles without complaint, so keep calls in this field
     * order.
     */
    public AsignaturaDatos(long idAsignatura, int color, String nombre, String porcentajeAsistencia,
                           Integer faltasDisponibles, int clasesRestantes, String colorNumero1,
                           String colorNumero2, String colorNumero3, String calificacion1, String calificacion2, String calificacion3,
                           float calificacionAcumulada, float calificacionDisponible, boolean divididoEnParciales) {
        this.idAsignatura = idAsignatura;
        this.color = color;
        this.nombre = nombre;
        this.porcentajeAsistencia = porcentajeAsistencia;
        this.faltasDisponibles = faltasDisponibles;
        this.clasesRestantes = clasesRestantes;
        this.colorNumero1 = colorNumero1;
        this.colorNumero2 = colorNumero2;
        this.colorNumero3 = colorNumero3;
        this.calificacion1 = calificacion1;
        this.calificacion2 = calificacion2;
        this.calificacion3 = calificacion3;
        this.calificacionAcumulada = calificacionAcumulada;
        this.calificacionDisponible = calificacionDisponible;
        this.divididoEnParciales = divididoEnParciales;
    }

    /**
     * Leaves every field at its Java default: 0 for idAsignatura, color and clasesRestantes, 0.0f
     * for both floats, false for divididoEnParciales, and null for faltasDisponibles and every
     * String. Values are meaningful only once the setters have run.
     */
    public AsignaturaDatos() {
    }

    public long getIdAsignatura() {
        return idAsignatura;
    }

    public void setIdAsignatura(long idAsignatura) {
        this.idAsignatura = idAsignatura;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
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

    public Integer getFaltasDisponibles() {
        return faltasDisponibles;
    }

    /**
     * Accepts null as well as any integer, with no range check, so negative counts are stored as
     * given.
     */
    public void setFaltasDisponibles(Integer faltasDisponibles) {
        this.faltasDisponibles = faltasDisponibles;
    }

    public int getClasesRestantes() {
        return clasesRestantes;
    }

    public void setClasesRestantes(int clasesRestantes) {
        this.clasesRestantes = clasesRestantes;
    }

    public String getColorNumero1() {
        return colorNumero1;
    }

    public void setColorNumero1(String colorNumero1) {
        this.colorNumero1 = colorNumero1;
    }

    public String getColorNumero2() {
        return colorNumero2;
    }

    public void setColorNumero2(String colorNumero2) {
        this.colorNumero2 = colorNumero2;
    }

    public String getColorNumero3() {
        return colorNumero3;
    }

    public void setColorNumero3(String colorNumero3) {
        this.colorNumero3 = colorNumero3;
    }

    public String getCalificacion1() {
        return calificacion1;
    }

    public void setCalificacion1(String calificacion1) {
        this.calificacion1 = calificacion1;
    }

    public String getCalificacion2() {
        return calificacion2;
    }

    public void setCalificacion2(String calificacion2) {
        this.calificacion2 = calificacion2;
    }

    public String getCalificacion3() {
        return calificacion3;
    }

    public void setCalificacion3(String calificacion3) {
        this.calificacion3 = calificacion3;
    }

    public float getCalificacionAcumulada() {
        return calificacionAcumulada;
    }

    public void setCalificacionAcumulada(float calificacionAcumulada) {
        this.calificacionAcumulada = calificacionAcumulada;
    }

    public float getCalificacionDisponible() {
        return calificacionDisponible;
    }

    public void setCalificacionDisponible(float calificacionDisponible) {
        this.calificacionDisponible = calificacionDisponible;
    }

    /**
     * This is only a stored flag, and changing it through the setter does not alter any
     * calificacion field.
     */
    public boolean isDivididoEnParciales() {
        return divididoEnParciales;
    }

    public void setDivididoEnParciales(boolean divididoEnParciales) {
        this.divididoEnParciales = divididoEnParciales;
    }
}
