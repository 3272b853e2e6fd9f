/*
 * Holds one grade entry: its value, name, stored date, percentage and details, plus optional links
 * to a subcategory, category, partial, subject and event. Every link is a nullable Long, so an
 * entry can point to any subset of these parents. Like the other records, it is filled by the
 * constructor or by setters and does no checking.
 */
package com.selletia.cumefa.entity;

public class Calificacion {

    /**
     * The table name differs from the class name, so queries must use this constant rather than
     * the class name.
     */
    public static final String TABLE_NAME = "CalificacionInterna";
    public static final String COLUMN_ID = "_id";

    /**
     * Public and null until it is assigned, the same way as the id fields in the other records.
     */
    public Long id_calificacion;

    /**
     * The grade value is kept as a String, like porcentaje below. Arithmetic on it needs parsing,
     * and a null or empty value has to be handled by the caller.
     */
    private String calificacion;
    private String nombre;
    /**
     * The date is held as free text, with no format enforced here. Ordering or comparing dates
     * depends on whatever format the writer uses.
     */
    private String fechaAlmacenamiento;
    private String porcentaje;
    private String detalles;
    /**
     * The five Long fields from here down reference other records. A null in any of them means no
     * link of that kind, and nothing here requires any of them to be set.
     */
    private Long id_subcategoria_cal;
    private Long id_categoria_cal_int;
    private Long id_parcial_int;
    private Long id_asignatura_int;
    private Long id_evento_int;

    /**
     * Leaves all eleven fields null, for code that fills the object through setters.
     */
    public Calificacion(){}

    /**
     * The parameter order matches the field order, with id_evento_int last.
     */
    public Calificacion(Long id_calificacion, String calificacion, String nombre, String fechaAlmacenamiento, String porcentaje, String detalles, Long id_subcategoria_cal, Long id_categoria_cal_int, Long id_parcial_int, Long id_asignatura_int, Long id_evento_int) {
        this.id_calificacion = id_calificacion;
        this.calificacion = calificacion;
        this.nombre = nombre;
        this.fechaAlmacenamiento = fechaAlmacenamiento;
        this.porcentaje = porcentaje;
        this.detalles = detalles;
        this.id_subcategoria_cal = id_subcategoria_cal;
        this.id_categoria_cal_int = id_categoria_cal_int;
        this.id_parcial_int = id_parcial_int;
        this.id_asignatura_int = id_asignatura_int;
        this.id_evento_int = id_evento_int;
    }

    public Long getId_calificacion() {
        return id_calificacion;
    }

    public void setId_calificacion(Long id_calificacion) {
        this.id_calificacion = id_calificacion;
    }

    public String getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(String calificacion) {
        this.calificacion = calificacion;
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

    public String getDetalles() {
        return detalles;
    }

    public void setDetalles(String detalles) {
        this.detalles = detalles;
    }

    public Long getId_subcategoria_cal() {
        return id_subcategoria_cal;
    }

    public void setId_subcategoria_cal(Long id_subcategoria_cal) {
        this.id_subcategoria_cal = id_subcategoria_cal;
    }

    public Long getId_categoria_cal_int() {
        return id_categoria_cal_int;
    }

    public void setId_categoria_cal_int(Long id_categoria_cal_int) {
        this.id_categoria_cal_int = id_categoria_cal_int;
    }

    public Long getId_parcial_int() {
        return id_parcial_int;
    }

    public void setId_parcial_int(Long id_parcial_int) {
        this.id_parcial_int = id_parcial_int;
    }

    public Long getId_asignatura_int() {
        return id_asignatura_int;
    }

    public void setId_asignatura_int(Long id_asignatura_int) {
        this.id_asignatura_int = id_asignatura_int;
    }

    public String getFechaAlmacenamiento() {
        return fechaAlmacenamiento;
    }

    public void setFechaAlmacenamiento(String fechaAlmacenamiento) {
        this.fechaAlmacenamiento = fechaAlmacenamiento;
    }

    public Long getId_evento_int() {
        return id_evento_int;
    }

    public void setId_evento_int(Long id_evento_int) {
        this.id_evento_int = id_evento_int;
    }
}
