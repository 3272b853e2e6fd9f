/*
 * Plain data holder for one semester: its number, a subject count, start and end dates and an
 * average. The constructor sets all five fields together, and setters can change them later. Dates
 * and the average are kept as strings exactly as passed, with no parsing or validation here.
 */
package com.selletia.cumefa.objects;

public class SemestreX {

    private int numeroDeSemestre;
    /**
     * Unlike the other fields, this one and promedio have no access modifier, so classes in the
     * same package can read or write them without the accessors.
     */
    int numeroAsignaturas;
    private String fechaInicial, fechaFinal;
    String promedio;

    public SemestreX(int numeroDeSemestre, int numeroAsignaturas, String fechaInicial, String fechaFinal, String promedio) {
        this.numeroDeSemestre = numeroDeSemestre;
        this.numeroAsignaturas = numeroAsignaturas;
        this.fechaInicial = fechaInicial;
        this.fechaFinal = fechaFinal;
        this.promedio = promedio;
    }

    public int getNumeroDeSemestre() {
        return numeroDeSemestre;
    }

    public void setNumeroDeSemestre(int numeroDeSemestre) {
        this.numeroDeSemestre = numeroDeSemestre;
    }

    public int getNumeroAsignaturas() {
        return numeroAsignaturas;
    }

    public void setNumeroAsignaturas(int numeroAsignaturas) {
        this.numeroAsignaturas = numeroAsignaturas;
    }

    public String getFechaInicial() {
        return fechaInicial;
    }

    public void setFechaInicial(String fechaInicial) {
        this.fechaInicial = fechaInicial;
    }

    public String getFechaFinal() {
        return fechaFinal;
    }

    public void setFechaFinal(String fechaFinal) {
        this.fechaFinal = fechaFinal;
    }

    public String getPromedio() {
        return promedio;
    }

    public void setPromedio(String promedio) {
        this.promedio = promedio;
    }
}
