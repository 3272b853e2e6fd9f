/*
 * Holds one grading category under a partial and a subject: its name, percentage, grade and
 * details. Values are stored as given through the constructor or setters, and grade entries point
 * back to a category through their own category id field.
 */
package com.selletia.cumefa.entity;

public class CategoriaCal {
    public static final String TABLE_NAME = "CategoriaCal";
    public static final String COLUMN_ID = "_id";

    /**
     * Public and null until set. Grade entries refer to a category by this value in
     * id_categoria_cal_int.
     */
    public Long id_categoria_cal;

    private String nombre;
    /**
     * The percentage and the grade below are both Strings, so any weighting calculation has to
     * parse them first.
     */
    private String porcentaje;
    private String calificacion;
    private String detalles;

    /**
     * The two parent links are nullable Longs, so a category can exist without a partial, without
     * a subject, or without both.
     */
    private Long id_parcial_catCal;
    private Long id_asignatura_catCal;

    /**
     * Leaves all seven fields null.
     */
    public CategoriaCal(){}

    /**
     * The parameter order matches the field order, starting with the id.
     */
    public CategoriaCal(Long id_categoria_cal, String nombre, String porcentaje, String calificacion, String detalles, Long id_parcial_catCal, Long id_asignatura_catCal) {
        this.id_categoria_cal = id_categoria_cal;
        this.nombre = nombre;
        this.porcentaje = porcentaje;
        this.calificacion = calificacion;
        this.detalles = detalles;
        this.id_parcial_catCal = id_parcial_catCal;
        this.id_asignatura_catCal = id_asignatura_catCal;
    }

    public Long getId_categoria_cal() {
        return id_categoria_cal;
    }

    public void setId_categoria_cal(Long id_categoria_cal) {
        this.id_categoria_cal = id_categoria_cal;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(String porcentaje) {
        this.porcentaje = porcentaje;
    }

    public String getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(String calificacion) {
        this.calificacion = calificacion;
    }

    public String getDetalles() {
        return detalles;
    }

    public void setDetalles(String detalles) {
        this.detalles = detalles;
    }

    public Long getId_parcial_catCal() {
        return id_parcial_catCal;
    }

    public void setId_parcial_catCal(Long id_parcial_catCal) {
        this.id_parcial_catCal = id_parcial_catCal;
    }

    public Long getId_asignatura_catCal() {
        return id_asignatura_catCal;
    }

    public void setId_asignatura_catCal(Long id_asignatura_catCal) {
        this.id_asignatura_catCal = id_asignatura_catCal;
    }
}
