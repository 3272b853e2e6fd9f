package com.selletia.cumefa.crud;

import static androidx.room.OnConflictStrategy.ABORT;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.AsignaturaEvento;

import java.util.List;

@Dao
public interface AsignaturaEventoDao {
    /**
     * On ABORT, a constraint violation throws and undoes only this statement. Use existeVinculo
     * first to avoid the exception.
     */
    @Insert(entity = AsignaturaEvento.class, onConflict = ABORT)
    public long insertarVinculo(AsignaturaEvento asignaturaEvento);

    /**
     * The WHERE clause filters on the joined column, so events with no link are excluded despite
     * the LEFT JOIN. Only events linked to this asignatura are counted.
     */
    @Query("SELECT COUNT(*) FROM Evento " +
            "LEFT JOIN AsignaturaEvento ON Evento._id=AsignaturaEvento.id_evento_as " +
            "WHERE AsignaturaEvento.id_asignatura_ev=:idAsignatura " +
            "AND Evento.categoria=:categoria")
    public int numeroDeEventosDeXCategoria(long idAsignatura, int categoria);

    //Devolvemos el número de eventos de alguna categoria X de un Semestre X independientemente de la asignatura
    @Query("SELECT COUNT(*) FROM Evento WHERE id_semestre_ev=:idSemestre AND categoria=:categoria")
    public int numeroDeEventosDeXCategoriaXSemestre(long idSemestre,int categoria);

    /**
     * Returns the first link only; an event linked to several asignaturas yields just one of them.
     */
    @Query("SELECT id_asignatura_ev FROM AsignaturaEvento WHERE id_evento_as=:idEvento")
    public long idUnicaAsignaturaVinculada(long idEvento);

    //DEVUELVE LOS IDS DE LOS EVENTOS DE LA ASIGNATURA SEGUN LOS FILTROS:
    // - ESTATUS DE LOS EVENTOS
    // - TIPO DE EVENTOS SEGUN LOS FILTROS
    // - EVENTOS DEL RANGO DE FECHAS O SIN FECHA
    @Query("SELECT _id FROM Evento " +
            "LEFT JOIN AsignaturaEvento ON Evento._id=AsignaturaEvento.id_evento_as " +
            "WHERE id_asignatura_ev=:idAsignatura " +
            "AND estatus IN (:estatus0,:estatus1,:estatus2) " +
            "AND categoria IN (:categoria0,:categoria1,:categoria2,:categoria3,:categoria4) " +
            "AND (fecha >= :fechaDesde AND fecha < :fechaHasta OR fecha IS NULL) " +
            "ORDER BY fecha,hora")
    public List<Long> obtenerIDsEventosVinculados(long idAsignatura, int estatus0, int estatus1, int estatus2, int categoria0, int categoria1, int categoria2, int categoria3, int categoria4,String fechaDesde,String fechaHasta);

    //Devuelve todos los vínculos de asignaturas de un evento
    @Query("SELECT * FROM AsignaturaEvento WHERE id_evento_as=:idEvento")
    public List<AsignaturaEvento> obtenerVinculosDeEvento(long idEvento);

    //Devuelve el número total de asignaturas vinculadas a un evento
    @Query("SELECT COUNT(*) FROM AsignaturaEvento WHERE id_evento_as=:idEvento")
    public int numeroDeAsignaturasVinculadas(long idEvento);
    @Query("SELECT * FROM AsignaturaEvento WHERE id_asignatura_ev=:idAsignatura")
    public List<AsignaturaEvento> obtenerVinculosDeAsignatura(long idAsignatura);
    @Query("SELECT COUNT(*) FROM AsignaturaEvento " +
            "WHERE id_evento_as=:idEvento " +
            "AND id_asignatura_ev=:idAsignatura")
    public int existeVinculo(long idEvento,long idAsignatura);
    /**
     * Removes a single asignatura-evento pair. Deleting a pair that does not exist does nothing.
     */
    @Query("DELETE FROM AsignaturaEvento " +
            "WHERE id_asignatura_ev=:idAsignatura " +
            "AND id_evento_as=:idEvento")
    public void eliminarVinculo(long idAsignatura,long idEvento);
    /**
     * Unlinks every event of this asignatura but leaves the Evento rows themselves.
     */
    @Query("DELETE FROM AsignaturaEvento " +
            "WHERE id_asignatura_ev=:idAsignatura")
    public void eliminarVinculosDeAsignatura(long idAsignatura);

    /**
     * Clears every link for all asignaturas and events.
     */
    @Query("DELETE FROM AsignaturaEvento")
    public void eliminarTodo();

}
