/*
 * Declares the SQL for the SitioWeb table: inserting, listing, counting, looking up a row or its
 * url by _id, renaming, changing the url and deleting by _id.
 */
package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.SitioWeb;

import java.util.List;

@Dao
public interface SitioWebDao {
    @Insert
    long insertarSitioWeb(SitioWeb sitioWeb);

    @Query("SELECT * FROM SitioWeb")
    List<SitioWeb> cargarSitiosWeb();

    @Query("SELECT COUNT(*) FROM SitioWeb")
    int numeroDeSitios();

    /**
     * Returns null both when no row has this id and when its url is NULL.
     */
    @Query("SELECT url FROM SitioWeb WHERE _id=:id_sitio_web")
    String obtenerURL(long id_sitio_web);

    @Query("SELECT * FROM SitioWeb WHERE _id=:id_sitio_web")
    SitioWeb obtenerSitioWeb(long id_sitio_web);

    /**
     * The id comes first here, unlike the other DAOs' update methods.
     */
    @Query("UPDATE SitioWeb SET nombre=:nombre WHERE _id=:id_sitio_web")
    void actualizarNombre(long id_sitio_web, String nombre);

    @Query("UPDATE SitioWeb SET url=:url WHERE _id=:id_sitio_web")
    void actualizarUrl(long id_sitio_web, String url);

    @Query("DELETE FROM SitioWeb WHERE _id=:id_sitio_web")
    void eliminarSitio(long id_sitio_web);
}
