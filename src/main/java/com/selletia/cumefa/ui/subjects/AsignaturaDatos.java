/*
 * Carries the values one subject card shows; they are filled by the constructor or setters and
 * read by AsignaturaAdapter during binding. It holds no logic, and several fields use null or zero
 * to switch parts of the card off. The no-arg constructor leaves every reference field null, the
 * numbers at zero and divididoEnParciales false. The adapter renders such an object as a card
 * without attendance data, partial grades or an available total.
 */
package com.selletia.cumefa.ui.subjects;

public class AsignaturaDatos {
    /**
     * Key the adapter passes to the DAOs to find the evaluation method and to count unweighted
     * items.
     */
    private long idAsignatura;
    /**
     * 1 to 19 is a palette index; any other value is used as a color int as it is.
     */
    private int color;
    private String nombre;
    /**
     * Percentage text without the percent sign; null is shown as 0%.
     */
    private String porcentajeAsistencia;
    /**
     * Boxed so that null can mean attendance is not tracked, which hides the percentage and the
     * absence count.
     */
    private Integer faltasDisponibles;
    private int clasesRestantes;
    /**
     * Must be non-null with at least one character whenever the matching calificacion is non-null.
     * Any 'g' in it picks the text color, and the characters after the first go into the label.
     */
    private String colorNumero1;
    private String colorNumero2;
    private String colorNumero3;
    /**
     * Null hides that partial; when all three are null, a subject split into partials shows its
     * no-grades message.
     */
    private String calificacion1;
    private String calificacion2;
    private String calificacion3;
    private float calificacionAcumulada;
    /**
     * Zero means no total: the accumulated grade is printed alone and no database query runs.
     */
    private float calificacionDisponible;
    /**
     * False keeps the partial row hidden whatever the three grades hold.
     */
    private boolean divididoEnParciales;

    public AsignaturaDatos() {
    }

    public AsignaturaDatos(long idAsignatura, int color, String nombre, String porcentajeAsistencia, Integer faltasDisponibles, int clasesRestantes, String colorNumero1, String colorNumero2, String colorNumero3, String calificacion1, String calificacion2, String calificacion3, float calificacionAcumulada, float calificacionDisponible, boolean divididoEnParciales) {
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

    public boolean isDivididoEnParciales() {
        return divididoEnParciales;
    }

    public void setDivididoEnParciales(boolean divididoEnParciales) {
        this.divididoEnParciales = divididoEnParciales;
    }
}
