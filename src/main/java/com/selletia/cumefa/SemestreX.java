/*
 * Holds the data one semester card shows: its number, its subject count, optional start and end
 * dates as text, and the average already formatted as text. Fields are only stored and returned,
 * with no checks, and null dates are allowed.
 */
package com.selletia.cumefa;

public class SemestreX {
    private int numeroDeSemestre;
    /**
     * Unlike the private fields, this one and promedio are package-private, so classes in this
     * package can change them without going through the setters.
     */
    int numeroAsignaturas;
    private String fechaInicial;
    private String fechaFinal;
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
