/*
 * Declares Room queries on the Falta table: an insert, counts per subject, per semester and per
 * subject and fecha, an ordered list, a fecha update and a delete by _id.
 */
package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.Falta;

import java.util.List;

@Dao
public interface FaltaDao {
    @Insert
    long insertarFalta(Falta falta);

    @Query("SELECT COUNT(*) FROM Falta WHERE id_asignatura_fal=:id_asignatura")
    int numeroDeFaltas(long id_asignatura);

    /**
     * Counts only Falta rows whose subject exists and belongs to the semester, because the WHERE
     * test on Asignatura is NULL for unmatched rows.
     */
    @Query("SELECT COUNT(*) FROM Falta\n" +
            "LEFT JOIN Asignatura ON Falta.id_asignatura_fal=Asignatura._id\n" +
            "WHERE Asignatura.id_semestre_as=:id_semestre")
    int numeroDeFaltasEnSemestre(long id_semestre);

    @Query("SELECT COUNT(*) FROM Falta WHERE id_asignatura_fal=:id_asignatura AND fecha=:fecha")
    int existeFalta(long id_asignatura, String fecha);

    @Query("SELECT * FROM Falta WHERE id_asignatura_fal=:id_asignatura ORDER BY fecha")
    List<Falta> obtenerFaltas(long id_asignatura);

    @Query("UPDATE Falta SET fecha=:new_fecha WHERE _id=:id_falta")
    void actualizarFecha(String new_fecha, long id_falta);

    @Query("DELETE FROM Falta WHERE _id=:id_falta")
    void eliminarFalta(long id_falta);
}
