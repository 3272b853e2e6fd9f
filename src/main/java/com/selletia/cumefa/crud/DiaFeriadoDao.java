/*
 * Declares Room queries on DiaFeriado rows: inserting a row and returning its row id, reading one
 * by id or all by semester, counting them, and changing the name, changing the date or deleting
 * one by id.
 */
package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.DiaFeriado;

import java.util.List;

@Dao
public interface DiaFeriadoDao {
    @Insert
    long insertarDiaFeriado(DiaFeriado df);

    @Query("SELECT * FROM DiaFeriado WHERE _id = :idDiaferiado")
    DiaFeriado obtenerDiaFeriado(long idDiaferiado);

    @Query("UPDATE DiaFeriado SET nombre = :nombre WHERE _id = :idDiaFeriado")
    void modificarNombre(String nombre, long idDiaFeriado);

    @Query("UPDATE DiaFeriado SET fecha = :fecha WHERE _id = :idDiaFeriado")
    void modificarFecha(String fecha, long idDiaFeriado);

    @Query("SELECT * FROM DiaFeriado WHERE id_semestre_df = :idSemestre")
    List<DiaFeriado> cargarDiasFeriados(long idSemestre);

    @Query("SELECT COUNT(*) FROM DiaFeriado WHERE id_semestre_df = :idSemestre")
    int numeroDeDiasFeriados(long idSemestre);

    /**
     * fecha is compared as plain text, so only a date stored with exactly the same characters is
     * counted.
     */
    @Query("SELECT COUNT(*) FROM DiaFeriado WHERE id_semestre_df = :idSemestre AND fecha = :fecha")
    int numeroDeDiasFeriadosFechaX(long idSemestre, String fecha);

    @Query("DELETE FROM DiaFeriado WHERE _id = :idDiaFeriado")
    void eliminarDiaFeriado(long idDiaFeriado);
}
