/*
 * Holds one subject record as mutable fields: its name, room, details, absence limits, colour,
 * evaluation settings and links to a semester and a teacher. Values enter through the full
 * constructor or through setters, and leave only through getters. There is no validation, so any
 * value, including null in the wrapper-typed fields, is stored exactly as given.
 */
package com.selletia.cumefa.entity;

public class Asignatura {
    /**
     * Table name and id column name exposed as constants, so queries and other code can share
     * these strings instead of repeating them.
     */
    public static final String TABLE_NAME = "Asignatura";
    public static final String COLUMN_ID = "_id";

    /**
     * Public as well as reachable through its getter and setter. It stays null until it is set,
     * for example after an insert returns a generated key.
     */
    public Long id_asignatura;

    private String nombre;
    private String aula;
    private String detalles;
    /**
     * Package-private rather than private, so other classes in this package can read or write it
     * without the accessors.
     */
    Integer objetvio;
    private Integer parcial_facil;
    /**
     * Declared as a primitive int, so an instance built with the no-argument constructor holds 0
     * here, never null. The Integer and Float fields start as null instead.
     */
    private int sistema_faltas;
    private Float maximo_faltas;
    private int color;
    private int metodo_evaluacion;
    private Long id_semestre_as;
    private Long id_maestro_as;
    /**
     * Stored as a String, so any numeric use needs parsing, and a null or non-numeric value must
     * be handled by the caller.
     */
    private String maximo_puntos;
    private Integer filtrar;

    /**
     * Leaves every reference field null and every int field 0, for code that fills the object
     * through setters.
     */
    public Asignatura(){}

    /**
     * The parameters are not in field order: metodo_evaluacion comes after id_maestro_as here,
     * although it is declared before id_semestre_as. Callers passing positional arguments must
     * follow this parameter order, or the values land in the wrong fields.
     */
    public Asignatura(Long id_asignatura, String nombre, String aula, String detalles, Integer objetvio, Integer parcial_facil, int sistema_faltas, Float maximo_faltas, int color, Long id_semestre_as, Long id_maestro_as, int metodo_evaluacion, String maximo_puntos, Integer filtrar) {
        this.id_asignatura = id_asignatura;
        this.nombre = nombre;
        this.aula = aula;
        this.detalles = detalles;
        this.objetvio = objetvio;
        this.parcial_facil = parcial_facil;
        this.sistema_faltas = sistema_faltas;
        this.maximo_faltas = maximo_faltas;
        this.color = color;
        this.metodo_evaluacion = metodo_evaluacion;
        this.id_semestre_as = id_semestre_as;
        this.id_maestro_as = id_maestro_as;
        this.maximo_puntos = maximo_puntos;
        this.filtrar = filtrar;
    }

    public Long getId_asignatura() {
        return id_asignatura;
    }

    public void setId_asignatura(Long id_asignatura) {
        this.id_asignatura = id_asignatura;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getAula() {
        return aula;
    }

    public void setAula(String aula) {
        this.aula = aula;
    }

    public String getDetalles() {
        return detalles;
    }

    public void setDetalles(String detalles) {
        this.detalles = detalles;
    }

    public Integer getObjetvio() {
        return objetvio;
    }

    public void setObjetvio(Integer objetvio) {
        this.objetvio = objetvio;
    }

    public Integer getParcial_facil() {
        return parcial_facil;
    }

    public void setParcial_facil(Integer parcial_facil) {
        this.parcial_facil = parcial_facil;
    }

    public int getSistema_faltas() {
        return sistema_faltas;
    }

    public void setSistema_faltas(int sistema_faltas) {
        this.sistema_faltas = sistema_faltas;
    }
    public Float getMaximo_faltas() {
        return maximo_faltas;
    }

    public void setMaximo_faltas(Float maximo_faltas) {
        this.maximo_faltas = maximo_faltas;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getMetodo_evaluacion() {
        return metodo_evaluacion;
    }

    public void setMetodo_evaluacion(int metodo_evaluacion) {
        this.metodo_evaluacion = metodo_evaluacion;
    }

    public String getMaximo_puntos() {
        return maximo_puntos;
    }

    public void setMaximo_puntos(String maximo_puntos) {
        this.maximo_puntos = maximo_puntos;
    }

    public Integer getFiltrar() {
        return filtrar;
    }

    public void setFiltrar(Integer filtrar) {
        this.filtrar = filtrar;
    }

    public Long getId_semestre_as() {
        return id_semestre_as;
    }

    public void setId_semestre_as(Long id_semestre_as) {
        this.id_semestre_as = id_semestre_as;
    }

    public Long getId_maestro_as() {
        return id_maestro_as;
    }

    public void setId_maestro_as(Long id_maestro_as) {
        this.id_maestro_as = id_maestro_as;
    }
}
