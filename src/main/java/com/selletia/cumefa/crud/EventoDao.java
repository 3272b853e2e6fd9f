/*
 * Declares the queries Room runs against the Evento table, several of which also read
 * EventoAsignaturaComplementaria, a table linking an event id to further subject ids beyond
 * id_asignatura_e. Most read methods filter by semester id and by an exact fecha text or an
 * inclusive fecha range. They then either count rows or return whole Evento rows, bare ids or a
 * single column. Writes insert a full Evento, set one column by _id, or delete by _id. Parameters
 * bind by name inside the SQL, so the Java parameter order need not follow their order in the
 * query.
 */
package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.InfoNotificacion;
import com.selletia.cumefa.entity.Evento;

import java.util.List;

@Dao
public interface EventoDao {

    /**
     * Counts events across all semesters, with no filter.
     */
    @Query("SELECT COUNT(*) FROM Evento")
    int numeroDeEventosGeneral();

    @Query("SELECT COUNT(*) FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND fecha=:fecha")
    int numeroDeEventosFechaX(long id_semestre, String fecha);

    /**
     * Counts events on the date whose estado is below 3; rows with a NULL estado fail the
     * comparison and are not counted.
     */
    @Query("SELECT COUNT(*) FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND estado<3\n" +
            "AND fecha=:fecha")
    int numeroDeEventosPendientesFechaX(long id_semestre, String fecha);

    /**
     * Counts events in the semester on the date that either carry the given id in id_asignatura_e
     * or have an EventoAsignaturaComplementaria row with id_evento_eac equal to _id and
     * id_asignatura_eac equal to that id. COUNT(DISTINCT _id) counts each event once even when
     * both conditions hold.
     */
    @Query("SELECT COUNT(DISTINCT _id) FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND fecha=:fecha\n" +
            "AND (id_asignatura_e=:idasignatura\n" +
            "OR (:idasignatura IN\n" +
            "(SELECT id_asignatura_eac FROM EventoAsignaturaComplementaria\n" +
            "WHERE id_evento_eac=_id\n" +
            "AND id_asignatura_eac=:idasignatura)))")
    int numeroDeEventosFechaActual(long id_semestre, long idasignatura, String fecha);

    /**
     * Overloaded: this form limits the count to one semester, while the next one counts the
     * category across every semester.
     */
    @Query("SELECT COUNT(*) FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND categoria=:categoria")
    int numeroDeEventosDeCategoria(long id_semestre, int categoria);

    @Query("SELECT COUNT(*) FROM Evento\n" +
            "WHERE categoria=:categoria")
    int numeroDeEventosDeCategoria(int categoria);

    /**
     * The seven category slots form a fixed IN list; to filter on fewer categories, repeat a
     * value, e.g. passing 1,2,1,1,1,1,1 matches only categories 1 and 2. BETWEEN includes both
     * ends of the range and compares fecha as text. Only events whose id_asignatura_e is 0 or -1
     * are counted.
     */
    @Query("SELECT COUNT(*) FROM Evento\n" +
            "WHERE (id_asignatura_e=0\n" +
            "OR id_asignatura_e=-1)\n" +
            "AND id_semestre_e=:id_semestre\n" +
            "AND categoria IN (:categoria1,:categoria2,:categoria3,:categoria4,:categoria5,:categoria6,:categoria7)\n" +
            "AND (fecha BETWEEN :fecha_inicial AND :fecha_final)")
    int numeroDeEventosSinAsignatura(long id_semestre,
                                     int categoria1,
                                     int categoria2,
                                     int categoria3,
                                     int categoria4,
                                     int categoria5,
                                     int categoria6,
                                     int categoria7,
                                     String fecha_inicial,
                                     String fecha_final);

    /**
     * Complement of numeroDeEventosSinAsignatura on id_asignatura_e, with the same other filters.
     * A NULL id_asignatura_e fails both the equal and not-equal tests, so such rows appear in
     * neither count.
     */
    @Query("SELECT COUNT(*) FROM Evento\n" +
            "WHERE (id_asignatura_e<>0\n" +
            "AND id_asignatura_e<>-1)\n" +
            "AND id_semestre_e=:id_semestre\n" +
            "AND categoria IN (:categoria1,:categoria2,:categoria3,:categoria4,:categoria5,:categoria6,:categoria7)\n" +
            "AND (fecha BETWEEN :fecha_inicial AND :fecha_final)")
    int numeroDeEventosRelacionadosConAsignatura(long id_semestre,
                                          int categoria1,
                                          int categoria2,
                                          int categoria3,
                                          int categoria4,
                                          int categoria5,
                                          int categoria6,
                                          int categoria7,
                                          String fecha_inicial,
                                          String fecha_final);


    @Query("SELECT COUNT(*) FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n")
    int numeroDeEventosDelSemestre(long id_semestre);

    /**
     * Uses the same filter as numeroDeEventosPendientesFechaX: estado below 3 on one fecha.
     */
    @Query("SELECT COUNT(*)\n" +
            "FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND estado <3\n" +
            "AND fecha=:fecha\n")
    int numeroDePendientesHoy(long id_semestre, String fecha);

    /**
     * Filters on estado above 2. For integer estado values, this count and numeroDePendientesHoy
     * split the day's events, so their sum is the day's count of events with a non-null estado.
     */
    @Query("SELECT COUNT(*)\n" +
            "FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND estado >2\n" +
            "AND fecha=:fecha")
    int numeroDeEntregadosHoy(long id_semestre, String fecha);

    /**
     * fecha is fixed by the filter, so ordering by fecha then hora amounts to ordering by the hora
     * text. The fecha parameter comes first here, unlike in the count queries.
     */
    @Query("SELECT * FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND estado<3\n" +
            "AND fecha=:fecha\n" +
            "ORDER BY fecha,hora")
    List<Evento> eventosPendientesRestantesFechaX(String fecha, long id_semestre);

    @Query("SELECT * FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND fecha=:fecha\n" +
            "ORDER BY fecha,hora")
    List<Evento> obtenerEventosFechaX(String fecha, long id_semestre);

    /**
     * Returns the same rows as obtenerEventosFechaX, but takes the semester id first and orders by
     * hora alone.
     */
    @Query("SELECT DISTINCT * FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND fecha=:fecha\n" +
            "ORDER BY hora")
    List<Evento> obtenerEventosClaseActual (long id_semestre, String fecha);


    /**
     * Returns events dated after fecha, plus events on fecha itself only when estado is exactly 2.
     * Earlier dates, and same-day events with any other estado, are left out.
     */
    @Query("SELECT * FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND (fecha>:fecha\n" +
            "OR (fecha=:fecha AND estado=2))\n" +
            "ORDER BY fecha,hora")
    List<Evento> obtenerEventosNoEntregados(long id_semestre, String fecha);

    /**
     * Uses the same filter as the count queries for subject id 0 or -1, plus an exact estado; the
     * three obtenerEventosOrdenPor methods differ only in their ORDER BY column.
     */
    @Query("SELECT * FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND (id_asignatura_e=0 OR id_asignatura_e=-1)\n" +
            "AND (fecha BETWEEN :fecha_inicial AND :fecha_final)\n" +
            "AND categoria IN (:categoria1,:categoria2,:categoria3,:categoria4,:categoria5,:categoria6,:categoria7)\n" +
            "AND estado=:estado1\n" +
            "ORDER BY fecha")
    List<Evento> obtenerEventosOrdenPorFecha(long id_semestre,
                                             int estado1,
                                             int categoria1,
                                             int categoria2,
                                             int categoria3,
                                             int categoria4,
                                             int categoria5,
                                             int categoria6,
                                             int categoria7,
                                             String fecha_inicial,
                                             String fecha_final);


    /**
     * Ordered by categoria; the filter is identical to obtenerEventosOrdenPorFecha.
     */
    @Query("SELECT * FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND (id_asignatura_e=0 OR id_asignatura_e=-1)\n" +
            "AND (fecha BETWEEN :fecha_inicial AND :fecha_final)\n" +
            "AND categoria IN (:categoria1,:categoria2,:categoria3,:categoria4,:categoria5,:categoria6,:categoria7)\n" +
            "AND estado=:estado1\n" +
            "ORDER BY categoria")
    List<Evento> obtenerEventosOrdenPorCategoria(long id_semestre,
                                                 int estado1,
                                                 int categoria1,
                                                 int categoria2,
                                                 int categoria3,
                                                 int categoria4,
                                                 int categoria5,
                                                 int categoria6,
                                                 int categoria7,
                                                 String fecha_inicial,
                                                 String fecha_final);

    /**
     * Ordered by estado; the filter is identical to obtenerEventosOrdenPorFecha.
     */
    @Query("SELECT * FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND (id_asignatura_e=0 OR id_asignatura_e=-1)\n" +
            "AND (fecha BETWEEN :fecha_inicial AND :fecha_final)\n" +
            "AND categoria IN (:categoria1,:categoria2,:categoria3,:categoria4,:categoria5,:categoria6,:categoria7)\n" +
            "AND estado=:estado1\n" +
            "ORDER BY estado")
    List<Evento> obtenerEventosOrdenPorEstatus(long id_semestre,
                                               int estado1,
                                               int categoria1,
                                               int categoria2,
                                               int categoria3,
                                               int categoria4,
                                               int categoria5,
                                               int categoria6,
                                               int categoria7,
                                               String fecha_inicial,
                                               String fecha_final);

    /**
     * Returns ids of events in the semester, categories and fecha range that have at least one
     * EventoAsignaturaComplementaria row. DISTINCT lists an event with several links only once,
     * and id_asignatura_e is not filtered here.
     */
    @Query("SELECT DISTINCT id_evento_eac FROM EventoAsignaturaComplementaria\n" +
            "WHERE id_evento_eac IN\n" +
            "(SELECT _id FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND categoria IN (:categoria1,:categoria2,:categoria3,:categoria4,:categoria5,:categoria6,:categoria7)\n" +
            "AND (fecha BETWEEN :fecha_inicial AND :fecha_final))")
    List<Long> obtenerIdsDeEventosRelacionadosAAsignaturas(long id_semestre,
                                                           int categoria1,
                                                           int categoria2,
                                                           int categoria3,
                                                           int categoria4,
                                                           int categoria5,
                                                           int categoria6,
                                                           int categoria7,
                                                           String fecha_inicial,
                                                           String fecha_final);

    /**
     * Unlike the OrdenPor queries, only id_asignatura_e equal to 0 qualifies, so events with -1
     * are excluded. There is no ORDER BY, so row order is unspecified.
     */
    @Query("SELECT * FROM Evento\n" +
            "WHERE id_semestre_e=:id_semestre\n" +
            "AND estado=:estado1\n" +
            "AND (fecha BETWEEN :fecha_inicial AND :fecha_final)\n" +
            "AND categoria IN (:categoria1,:categoria2,:categoria3,:categoria4,:categoria5,:categoria6,:categoria7)\n" +
            "AND id_asignatura_e=0")
    List<Evento> obtenerEventosNoVinculados(long id_semestre,
                                            int estado1,
                                            int categoria1,
                                            int categoria2,
                                            int categoria3,
                                            int categoria4,
                                            int categoria5,
                                            int categoria6,
                                            int categoria7,
                                            String fecha_inicial,
                                            String fecha_final);

    /**
     * Returns the row id of the new event; Room's default insert aborts and throws on a constraint
     * conflict.
     */
    @Insert
    long insertarEvento(Evento evento);

    /**
     * Returns null when no event has that _id.
     */
    @Query("SELECT * FROM Evento WHERE _id=:id_evento")
    Evento obtenerEvento (long id_evento);

    /**
     * Each of these updates sets one column for a single _id; an id that matches no row changes
     * nothing.
     */
    @Query("UPDATE Evento SET nombre=:nombre WHERE _id=:id_evento")
    void actualizarNombre (String nombre, long id_evento);

    @Query("UPDATE Evento SET detalles=:detalles WHERE _id=:id_evento")
    void actualizarDetalles (String detalles, long id_evento);

    @Query("UPDATE Evento SET fecha=:fecha WHERE _id=:id_evento")
    void actualizarFecha (String fecha, long id_evento);

    @Query("UPDATE Evento SET hora=:hora WHERE _id=:id_evento")
    void actualizarHora (String hora, long id_evento);

    @Query("UPDATE Evento SET estado=:estado WHERE _id=:id_evento")
    void actualizarEstado (int estado, long id_evento);

    @Query("DELETE FROM Evento WHERE _id=:id_evento")
    void eliminarEvento (long id_evento);

    /**
     * These single-column reads return null when the id is absent or the column holds NULL.
     */
    @Query("SELECT nombre FROM Evento WHERE _id=:id_evento")
    String obtenerNombreEvento (long id_evento);

    @Query("SELECT detalles FROM Evento WHERE _id=:id_evento")
    String obtenerDescripcionEvento (long id_evento);

    @Query("SELECT fecha FROM Evento WHERE _id=:id_evento")
    String obtenerFechaEvento (long id_evento);

    @Query("SELECT hora FROM Evento WHERE _id=:id_evento")
    String obtenerHoraEvento (long id_evento);

    /**
     * Returns a primitive int, so an absent id reads as 0 rather than null.
     */
    @Query("SELECT estado FROM Evento WHERE _id=:id_evento")
    int obtenerEstado (long id_evento);

    /**
     * _id is aliased to id so that the result column is named id when Room maps it into
     * InfoNotificacion.
     */
    @Query("SELECT _id AS id, nombre, fecha, hora FROM Evento WHERE _id=:id_evento")
    InfoNotificacion infoNotificacion(long id_evento);
}
