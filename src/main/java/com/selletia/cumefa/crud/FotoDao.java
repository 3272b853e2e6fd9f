/*
 * Declares Room queries on the Foto table: an insert, a list of an event's photos by id_evento_ft,
 * and a delete of one photo by _id.
 */
package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.Foto;

import java.util.List;

@Dao
public interface FotoDao {
    @Insert
    long insertarFoto (Foto foto);

    @Query("SELECT * FROM Foto WHERE id_evento_ft=:id_evento")
    List<Foto> obtenerFotos(long id_evento);

    @Query("DELETE FROM Foto WHERE _id=:id_foto")
    void eliminarFoto(long id_foto);
}
