/*
 * Declares the Room queries on the Recordatorio table: inserting a reminder, deleting one reminder
 * or all class reminders, reading single columns by _id, counting and listing the reminders of an
 * event, and finding the reminders of a semester's events on a given date by joining Evento.
 * Single-value reads take a reminder _id, per-event queries take the Evento id stored in
 * id_evento_rc, and the date queries take a semester id plus text dates and times.
 */
package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.Recordatorio;

import java.util.List;

/**
 * tipo: NULL event notification, 1 event alarm, 2 wake-up or snooze alarm, 3 class notification,
 * 4 class alarm.
 */
@Dao
public interface RecordatorioDao {
    /**
     * Returns the row id of the new reminder; a row whose _id already exists aborts the insert
     * with an exception.
     */
    @Insert
    long insertarRecordatorio(Recordatorio recordatorio);

    /**
     * Returns a count; 0 means the seeded reminders 1 to 7 do not exist yet.
     */
    @Query("SELECT COUNT(*) FROM Recordatorio WHERE _id=1")
    int existeRecordatorioUno();

    /**
     * Deleting an _id that is not present changes nothing and raises no error.
     */
    @Query("DELETE FROM Recordatorio WHERE _id=:id_recordatorio")
    void eliminarRecordatorio(long id_recordatorio);

    /**
     * Boxed Integer: null is the event notification type.
     */
    @Query("SELECT tipo FROM Recordatorio WHERE _id=:id_recordatorio")
    Integer obtenerTipoRecordatorio(long id_recordatorio);

    /**
     * Returns 0 when no reminder has that _id.
     */
    @Query("SELECT id_evento_rc FROM Recordatorio WHERE _id=:id_recordatorio")
    long obtenerIdEvento(long id_recordatorio);

    @Query("SELECT dia_de_clase_id FROM Recordatorio WHERE _id=:id_recordatorio")
    int obtenerIdDiaDeClase(long id_recordatorio);

    @Query("SELECT hora FROM Recordatorio WHERE _id=:id_recordatorio")
    String obtenerHoraRecordatorio(long id_recordatorio);

    /**
     * Counts every kind of reminder attached to the event, notifications and alarms alike.
     */
    @Query("SELECT COUNT(*) FROM Recordatorio WHERE id_evento_rc=:id_evento")
    int numeroDeRecordatoriosDeEvento(long id_evento);

    @Query("SELECT * FROM Recordatorio WHERE id_evento_rc=:id_evento ORDER BY fecha,hora")
    List<Recordatorio> obtenerRecordatoriosDeEvento(long id_evento);

    @Query("SELECT _id FROM Recordatorio WHERE id_evento_rc=:id_evento")
    List<Integer> listaIdsRecordatoriosDeEvento(long id_evento);

    /**
     * Class reminders are found by tipo alone, whatever event or class day they point to.
     */
    @Query("SELECT _id FROM Recordatorio WHERE tipo IN (3,4)")
    List<Integer> listaIdsRecordatoriosProximaClase();

    @Query("DELETE FROM Recordatorio WHERE tipo IN (3,4)")
    void eliminarRecordatoriosDeProxClase();

    /**
     * Reminders of the semester's events set for that date (yyyy-MM-dd).
     */
    @Query("SELECT Recordatorio._id FROM Recordatorio\n" +
            "INNER JOIN Evento ON Recordatorio.id_evento_rc=Evento._id\n" +
            "WHERE Evento.id_semestre_ev=:id_semestre\n" +
            "AND Recordatorio.fecha=:fecha")
    List<Integer> listaIdsRecordatoriosHoy(long id_semestre, String fecha);

    /**
     * Same as listaIdsRecordatoriosHoy, but only the reminders later than hora (HH:mm).
     */
    @Query("SELECT Recordatorio._id FROM Recordatorio\n" +
            "INNER JOIN Evento ON Recordatorio.id_evento_rc=Evento._id\n" +
            "WHERE Evento.id_semestre_ev=:id_semestre\n" +
            "AND Recordatorio.fecha=:fecha\n" +
            "AND Recordatorio.hora > :hora")
    List<Integer> listaIdsRecordatoiosDelDia(long id_semestre, String fecha, String hora);

    @Query("SELECT COUNT(*) FROM Recordatorio WHERE id_evento_rc=:id_evento AND tipo IS NULL")
    int numeroDeNotificacionesEnEvento(long id_evento);

    @Query("SELECT COUNT(*) FROM Recordatorio WHERE id_evento_rc=:id_evento AND tipo=1")
    int numeroDeAlarmasEnEvento(long id_evento);
}
