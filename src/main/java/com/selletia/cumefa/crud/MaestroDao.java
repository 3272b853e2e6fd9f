/*
 * Declares Room queries on the Maestro table: rows or ids sorted by apellidos, one row by _id, an
 * insert, one update per column and a delete. It also looks up subject names in Asignatura by
 * id_profesor_as.
 */
package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.Maestro;

import java.util.List;

@Dao
public interface MaestroDao {
    @Query("SELECT * FROM Maestro ORDER BY apellidos")
    List<Maestro> obtenerMaestrosPorApellido();

    /**
     * Returns null when no row has that _id.
     */
    @Query("SELECT * FROM Maestro WHERE _id=:id_maestro")
    Maestro obtenerMaestro(long id_maestro);

    /**
     * Returns only ids, in the same apellidos order as obtenerMaestrosPorApellido.
     */
    @Query("SELECT _id FROM Maestro ORDER BY apellidos")
    List<Long> obtenerTodosLosMaestros();

    @Insert
    long insert(Maestro maestro);

    @Query("UPDATE Maestro SET apellidos=:apellidos WHERE _id=:id")
    void actualizarApellidos(String apellidos, long id);

    @Query("UPDATE Maestro SET ubicacion=:newUbicacion WHERE _id=:id")
    void actualizarUbicacion(String newUbicacion, long id);

    @Query("UPDATE Maestro SET horario=:newHorario WHERE _id=:id")
    void actualizarHorario(String newHorario, long id);

    @Query("UPDATE Maestro SET website=:newWeb WHERE _id=:id")
    void actualizarWeb(String newWeb, long id);

    /**
     * Takes Integer rather than int, so passing null stores NULL in calificacion.
     */
    @Query("UPDATE Maestro SET calificacion=:newCalificacion WHERE _id=:id")
    void actualizarCalificacion(Integer newCalificacion, long id);

    @Query("UPDATE Maestro SET nombre1=:newNombre WHERE _id=:id")
    void actualizarNombre(String newNombre, long id);

    @Query("UPDATE Maestro SET telefono1=:newTelefono WHERE _id=:id")
    void actualizarTelefono1(String newTelefono, long id);

    @Query("UPDATE Maestro SET telefono2=:newTelefono WHERE _id=:id")
    void actualizarTelefono2(String newTelefono, long id);

    @Query("UPDATE Maestro SET email1=:newEmail WHERE _id=:id")
    void actualizarEmail1(String newEmail, long id);

    @Query("UPDATE Maestro SET email2=:newEmail WHERE _id=:id")
    void actualizarEmail2(String newEmail, long id);

    /**
     * Reads from Asignatura, not Maestro: the names of subjects whose id_profesor_as equals the
     * given id, sorted by name.
     */
    @Query("SELECT nombre FROM Asignatura WHERE id_profesor_as=:id_profesor ORDER BY nombre")
    List<String> asignaturasImpartidas(long id_profesor);

    @Query("DELETE FROM Maestro WHERE _id=:id_maestro")
    void eliminarMaestro(long id_maestro);

    @Query("SELECT COUNT(*) FROM Maestro")
    int numeroDeMaestros();

}
