package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.Semestre;

import java.util.List;

@Dao
public interface SemestreDao {
    /**
     * Callers set the id themselves (1, 2, ...); an id that already exists throws.
     */
    @Insert
    long insert(Semestre semestre);

    /**
     * Callers can take the count as the next id: with 2 semesters stored, the next id is 3.
     */
    @Query("SELECT COUNT(*) FROM Semestre")
    int numeroDeSemestres();

    /**
     * Room returns null here when no row has this id.
     */
    @Query("SELECT * FROM Semestre WHERE _id=:id_semestre")
    Semestre obtenerSemestre(long id_semestre);

    /**
     * null both when the semester does not exist and when fechaInicio is NULL.
     */
    @Query("SELECT fechaInicio FROM Semestre WHERE _id=:id_semestre")
    String obtenerFechaInicial(long id_semestre);

    @Query("SELECT fechaFin FROM Semestre WHERE _id=:id_semestre")
    String obtenerFechaFinal(long id_semestre);

    /**
     * An id with no row updates nothing and does not throw. A null fecha clears the date.
     */
    @Query("UPDATE Semestre SET fechaInicio=:fecha WHERE _id=:id_semestre")
    void actualizaFechaInicial(String fecha, long id_semestre);

    @Query("UPDATE Semestre SET fechaFin=:fecha WHERE _id=:id_semestre")
    void actualizaFechaFinal(String fecha, long id_semestre);

    /**
     * null means events without a subject are shown in the agenda; any other value hides them.
     */
    @Query("SELECT filtrar FROM Semestre WHERE _id=:id_semestre")
    Integer obtenerFiltrar(long id_semestre);

    /**
     * Passing null stores NULL, which shows events without a subject again.
     */
    @Query("UPDATE Semestre SET filtrar=:filtrar WHERE _id=:id_semestre")
    void actualizarFiltrar(Integer filtrar, long id_semestre);

    /**
     * Also deletes the semester's subjects, events and holidays through their cascades.
     */
    @Query("DELETE FROM Semestre WHERE _id=:id_semestre")
    void eliminarSemestre(long id_semestre);
}
