/*
 * Teacher contact card. An empty one comes from the no-argument constructor and is filled through
 * setters; a full one comes from the eleven-argument constructor. The getters return the stored
 * values unchanged.
 */
package com.selletia.cumefa.entity;

/**
 * Teacher record. calificacion is nullable: null means the teacher has not been rated.
 */
public class Maestro {
    /**
     * Public and boxed, so it can stay null on a new teacher. There is no setter, so only direct
     * field access or the full constructor sets it.
     */
    public Long id_maestro;

    private String nombre;
    private String apellidos;
    private String telefono1;
    private String telefono2;
    private String email1;
    private String email2;
    private String ubicacion;
    private String horario;
    private String web;
    /**
     * Boxed so that null can mean unrated. There is no setter, so the rating can only be given
     * through the full constructor.
     */
    private Integer calificacion;

    /**
     * Leaves every field null, including the id and the rating.
     */
    public Maestro(){}

    public Maestro(Long id_maestro, String nombre, String apellidos, String telefono1, String telefono2, String email1, String email2, String ubicacion, String horario, String web, Integer calificacion) {
        this.id_maestro = id_maestro;
        this.nombre = nombre;
        this.apellidos = apellidos;
        this.telefono1 = telefono1;
        this.telefono2 = telefono2;
        this.email1 = email1;
        this.email2 = email2;
        this.ubicacion = ubicacion;
        this.horario = horario;
        this.web = web;
        this.calificacion = calificacion;
    }

    public Long getId_maestro() {
        return id_maestro;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public String getTelefono1() {
        return telefono1;
    }

    public void setTelefono1(String telefono1) {
        this.telefono1 = telefono1;
    }

    public String getTelefono2() {
        return telefono2;
    }

    public void setTelefono2(String telefono2) {
        this.telefono2 = telefono2;
    }

    public String getEmail1() {
        return email1;
    }

    public void setEmail1(String email1) {
        this.email1 = email1;
    }

    public String getEmail2() {
        return email2;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
    }

    public String getHorario() {
        return horario;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    /**
     * Returns the boxed value; unboxing it into an int while it is null throws a
     * NullPointerException.
     */
    public Integer getCalificacion() {
        return calificacion;
    }
}
