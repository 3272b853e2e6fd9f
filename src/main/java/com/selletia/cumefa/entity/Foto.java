/*
 * Holds a stored path for one photo and the id of the event it belongs to.
 */
package com.selletia.cumefa.entity;

public class Foto {
    public static final String TABLE_NAME = "Foto";
    public static final String COLUMN_ID = "_id";

    public Long id_foto;

    private String path;
    private Long id_evento_ft;

    public Foto(){}

    /**
     * Takes the id and the path only. id_evento_ft stays null until setId_evento_ft is called, so
     * the photo belongs to no event until then.
     */
    public Foto(Long id_foto, String path) {
        this.id_foto = id_foto;
        this.path = path;
    }

    public Long getId_foto() {
        return id_foto;
    }

    public void setId_foto(Long id_foto) {
        this.id_foto = id_foto;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getId_evento_ft() {
        return id_evento_ft;
    }

    public void setId_evento_ft(Long id_evento_ft) {
        this.id_evento_ft = id_evento_ft;
    }
}
