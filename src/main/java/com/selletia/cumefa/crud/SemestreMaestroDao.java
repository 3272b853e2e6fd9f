package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.SemestreMaestro;

import java.util.List;

@Dao
public interface SemestreMaestroDao {
    /**
     * The pair is the primary key, so linking the same teacher twice throws; check
     * verificarSiExisteRelacion first.
     */
    @Insert
    long insertarVinculo(SemestreMaestro semestreMaestro);

    /**
     * Returns a count; 0 means the teacher is not linked to that semester.
     */
    @Query("SELECT COUNT(*) FROM SemestreMaestro WHERE id_semestre_rel=:idSemestre AND id_maestro_rel=:idMaestro")
    int verificarSiExisteRelacion(long idSemestre, long idMaestro);

    /**
     * Removing a pair that is not linked changes nothing and raises no error.
     */
    @Query("DELETE FROM SemestreMaestro WHERE id_semestre_rel=:idSemestre AND id_maestro_rel=:idMaestro")
    void eliminarRelacion(long idSemestre, long idMaestro);

    /**
     * Ids of the semesters the teacher is linked to; an empty list, not null, when there are none.
     */
    @Query("SELECT id_semestre_rel FROM SemestreMaestro WHERE id_maestro_rel=:idMaestro")
    List<Long> semestresVinculados(long idMaestro);

    /**
     * Ids of the teachers linked to the semester.
     */
    @Query("SELECT id_maestro_rel FROM SemestreMaestro WHERE id_semestre_rel=:idSemestre")
    List<Long> vinculosDeSemestre(long idSemestre);
}
