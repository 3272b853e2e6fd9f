/*
 * Room data-access interface for weekly class slots (DiaDeClase rows), each tied to a subject
 * through id_asignatura_dc and, through that subject's id_semestre_as, to a semester. The queries
 * read one weekday's timetable joined with subject name and color, count or list one subject's
 * slots, and delete them all at once. Days compare as integers and times as text inside SQL.
 */
package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.DiaDeClaseAndAsignatura;
import com.selletia.cumefa.entity.HoraDeClases;

import java.util.List;

@Dao
public interface DiaDeClaseDao {
    /**
     * Returns the row id SQLite gives the new slot.
     */
    @Insert
    long insert(DiaDeClase diaDeClase);

    /**
     * Class slots of the semester on that weekday that start after horaActual, by start time.
     */
    @Query("SELECT DiaDeClase.* FROM DiaDeClase\n" +
            "INNER JOIN Asignatura ON DiaDeClase.id_asignatura_dc=Asignatura._id\n" +
            "INNER JOIN Semestre ON Asignatura.id_semestre_as=Semestre._id\n" +
            "WHERE Semestre._id=:idSemestre\n" +
            "AND DiaDeClase.dia=:diaDeClase\n" +
            "AND DiaDeClase.hora_entrada > :horaActual\n" +
            "ORDER BY hora_entrada")
    List<DiaDeClase> obtenerHorasDeEntradaDelDia(long idSemestre, int diaDeClase, String horaActual);

    @Query("SELECT Asignatura.nombre, hora_entrada, hora_salida, Asignatura.color FROM DiaDeClase\n" +
            "INNER JOIN Asignatura ON DiaDeClase.id_asignatura_dc=Asignatura._id\n" +
            "WHERE dia=:dia AND id_semestre_as=:semestre\n" +
            "ORDER BY hora_entrada")
    List<DiaDeClaseAndAsignatura> obtenerHorarioDia(long dia, long semestre);

    /**
     * Same rows and order as obtenerHorarioDia, but reached from Semestre downward and with the
     * subject id included, so each slot can be traced back to its subject.
     */
    @Query("SELECT Asignatura._id, Asignatura.nombre, Asignatura.color, DiaDeClase.hora_entrada,DiaDeClase.hora_salida FROM Semestre\n" +
            "INNER JOIN Asignatura ON Asignatura.id_semestre_as=Semestre._id\n" +
            "INNER JOIN DiaDeClase ON DiaDeClase.id_asignatura_dc=Asignatura._id\n" +
            "WHERE Semestre._id=:idSemestre\n" +
            "AND DiaDeClase.dia=:dia\n" +
            "ORDER BY hora_entrada")
    List<HoraDeClases> obtenerHorarioDelDia(long idSemestre, int dia);

    /**
     * Yields one entry per slot, so a subject that meets twice on one weekday reports that day
     * twice.
     */
    @Query("SELECT dia FROM DiaDeClase WHERE id_asignatura_dc=:idAsignatura")
    List<Integer> obtenerDiasDeClase(long idAsignatura);

    @Query("SELECT * FROM DiaDeClase WHERE id_asignatura_dc=:idAsignatura")
    List<DiaDeClase> obtenerHorarioDeAsignatura(long idAsignatura);

    @Query("SELECT * FROM DiaDeClase WHERE id_asignatura_dc=:idAsignatura ORDER BY dia")
    List<DiaDeClase> obtenerHorarioDeAsignaturaPorDia(long idAsignatura);

    @Query("SELECT COUNT(*) FROM DiaDeClase WHERE id_asignatura_dc=:idAsignatura")
    int vecesALaSemana(long idAsignatura);

    /**
     * Counts the subject's slots on dia whose range holds horaActual, start included and end
     * excluded, so a class ending exactly at horaActual no longer counts. Times compare as text
     * and order correctly only when all of them share one fixed-width format.
     */
    @Query("SELECT COUNT(*) FROM DiaDeClase\n" +
            "WHERE id_asignatura_dc=:idAsignatura\n" +
            "AND dia=:dia\n" +
            "AND hora_entrada <= :horaActual\n" +
            "AND hora_salida > :horaActual")
    Integer esHoraActual(long idAsignatura, int dia, String horaActual);

    @Query("SELECT hora_entrada FROM DiaDeClase WHERE _id=:idDiaClase")
    String obtenerHoraDeEntrada(long idDiaClase);

    @Query("SELECT id_asignatura_dc FROM DiaDeClase WHERE _id=:idDiaClase")
    long obtenerIdAsignatura(long idDiaClase);

    /**
     * idClaseHoyDeAsignatura reads a single _id; when this count is above 1 it gets the id from
     * whichever row SQLite returns first, as that query has no ORDER BY.
     */
    @Query("SELECT COUNT(*) FROM DiaDeClase\n" +
            "WHERE id_asignatura_dc=:idAsignatura\n" +
            "AND dia=:dia")
    int numeroClasesEnDia(long idAsignatura, int dia);

    /**
     * Returns 0 when the subject has no class that day.
     */
    @Query("SELECT _id FROM DiaDeClase\n" +
            "WHERE id_asignatura_dc=:idAsignatura\n" +
            "AND dia=:dia")
    long idClaseHoyDeAsignatura(long idAsignatura, int dia);

    @Query("DELETE FROM DiaDeClase WHERE id_asignatura_dc=:idAsignatura")
    void eliminarHorarioDeAsignatura(long idAsignatura);
}
