package com.selletia.cumefa.entity;

/**
 * Saved web site of the navigator. A new instance has a null id, so inserting it lets SQLite
 * assign the _id; one instance can be reused for several inserts.
 */
public class SitioWeb {
    /**
     * Public and without a setter; neither constructor touches it, so only direct assignment sets
     * it.
     */
    public Long id_sitio_web;

    private String nombre;
    private String url;

    public SitioWeb(){}

    public SitioWeb(String nombre, String url) {
        this.nombre = nombre;
        this.url = url;
    }

    public Long getId_sitio_web() {
        return id_sitio_web;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
