/*
 * Declares Room queries on the Calificacion table. A row can point to an asignatura, a categoria,
 * a parcial (stored in id_categoria_or_parcial), a subcategoria or an evento. The first four each
 * have a loader, a total count and a count of rows with a non-empty porcentaje. Single-column
 * updates are keyed by id_calificacion, and the Ruta lookups pair an evento id with one parent
 * column to find a calificacion id.
 */
package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.Calificacion;

import java.util.List;

@Dao
public interface CalificacionDao {
    @Query("SELECT * FROM Calificacion WHERE id_asignatura =:idAsignatura")
    public List<Calificacion> cargarCalificacionesDeAsignatura(long idAsignatura);
    /**
     * Returns the new row id; under Room's default ABORT strategy, a constraint violation throws.
     */
    @Insert(entity = Calificacion.class)
    public long nuevaCalificacion(Calificacion calificacion);
    @Query("SELECT * FROM Calificacion WHERE id_categoria =:idCategoria")
    public List<Calificacion> cargarCalificacionesDeCategoria(long idCategoria);
    @Query("SELECT * FROM Calificacion WHERE id_categoria_or_parcial =:idParcial")
    public List<Calificacion> cargarCalificacionesDeParcial(long idParcial);
    @Query("SELECT * FROM Calificacion WHERE id_subcategoria =:idSubcategoria")
    public List<Calificacion> cargarCalificacionesDeSubcategoria(long idSubcategoria);
    @Query("SELECT * FROM Calificacion WHERE id_calificacion =:id")
    public Calificacion obtenerCalificacion(long id);
    /**
     * Counts rows whose porcentaje is not the empty string; a NULL porcentaje is left out as well,
     * because NULL != '' is never true.
     */
    @Query("SELECT COUNT(*) FROM Calificacion WHERE id_asignatura =:idAsignatura  AND porcentaje!=''")
    public int calificacionesDeAsignaturaSinPorcentaje(long idAsignatura);
    /**
     * Counts every calificacion of the asignatura regardless of its porcentaje.
     */
    @Query("SELECT COUNT(*) FROM Calificacion WHERE id_asignatura =:idAsignatura")
    public int numeroDeCalificacionesEnAsignatura(long idAsignatura);
    @Query("DELETE FROM Calificacion WHERE id_calificacion =:id")
    public void eliminarCalificacion(long id);
    @Query("UPDATE Calificacion SET nombre=:nombre WHERE id_calificacion=:id")
    public void actualizarNombre(String nombre, long id);
    @Query("UPDATE Calificacion SET calificacion=:nota WHERE id_calificacion=:id")
    public void actualizarCalificacion(String nota, long id);
    @Query("UPDATE Calificacion SET porcentaje=:nota WHERE id_calificacion=:id")
    public void actualizarPorcentaje(String nota, long id);
    @Query("UPDATE Calificacion SET detalles=:texto WHERE id_calificacion=:id")
    public void actualizarDetalles(String texto, long id);
    /**
     * The boxed Long lets the asignatura link be cleared to NULL.
     */
    @Query("UPDATE Calificacion SET id_asignatura=:idAsignatura WHERE id_calificacion=:id")
    public void actualizarIdAsignatura(Long idAsignatura, long id);
    /**
     * Returns the calificacion text of the row with the given id, or null when no row matches; the
     * other obtenerCalificacionRuta reads run this same query.
     */
    @Query("SELECT calificacion FROM Calificacion WHERE id_calificacion=:id")
    public String obtenerCalificacionRuta4(long id,long potencia);
    @Query("SELECT calificacion FROM Calificacion WHERE id_calificacion=:id")
    public String obtenerCalificacionRuta5(long id,long potencia);

    @Query("SELECT calificacion FROM Calificacion WHERE id_calificacion=:id")
    public String obtenerCalificacionRuta1(long id,long potencia);
    /**
     * Both arguments are Long: a null idCategoria clears the link, while a null id updates
     * nothing, because id_calificacion = NULL is never true.
     */
    @Query("UPDATE Calificacion SET id_categoria=:idCategoria WHERE id_calificacion=:id")
    public void actualizarIdCategoria(Long idCategoria, Long id);
    @Query("UPDATE Calificacion SET id_subcategoria=:idSubcategoria WHERE id_calificacion=:id")
    public void actualizarIdSubcategoria(Long idSubcategoria, Long id);
    /**
     * The parcial link is written to id_categoria_or_parcial, the column that the parcial loaders
     * and counts read.
     */
    @Query("UPDATE Calificacion SET id_categoria_or_parcial=:idParcial WHERE id_calificacion=:id")
    public void actualizarIdParcial(Long idParcial, long id);
    @Query("SELECT calificacion FROM Calificacion WHERE id_calificacion=:id")
    public String obtenerCalificacionRuta6(long id,long potencia);
    @Query("SELECT calificacion FROM Calificacion WHERE id_calificacion=:id")
    public String obtenerCalificacionRuta3(long id,long potencia);
    @Query("SELECT calificacion FROM Calificacion WHERE id_calificacion=:id")
    public String obtenerCalificacionRuta2(long id,long potencia);

    /**
     * These three apply the same non-empty porcentaje test as the asignatura count, to categoria,
     * parcial and subcategoria in turn.
     */
    @Query("SELECT COUNT(*) FROM Calificacion WHERE id_categoria =:idCategoria  AND porcentaje!=''")
    public int calificacionesDeCategoriaSinPorcentaje(long idCategoria);
    @Query("SELECT COUNT(*) FROM Calificacion WHERE id_categoria_or_parcial =:idParcial  AND porcentaje!=''")
    public int calificacionesDeParcialSinPorcentaje(long idParcial);
    @Query("SELECT COUNT(*) FROM Calificacion WHERE id_subcategoria =:idSubcategoria  AND porcentaje!=''")
    public int calificacionesDeSubcategoriaSinPorcentaje(long idSubcategoria);
    /**
     * Totals with no porcentaje filter, so each one is at least the matching non-empty porcentaje
     * count.
     */
    @Query("SELECT COUNT(*) FROM Calificacion WHERE id_categoria =:idCategoria")
    public int numeroDeCalificacionesEnCategoria(long idCategoria);
    @Query("SELECT COUNT(*) FROM Calificacion WHERE id_categoria_or_parcial =:idParcial")
    public int numeroDeCalificacionesEnParcial(long idParcial);
    @Query("SELECT COUNT(*) FROM Calificacion WHERE id_subcategoria =:idSubcategoria")
    public int numeroDeCalificacionesEnSubcategoria(long idSubcategoria);


    //CONSULTAS PARA OBTENER LA CALIFICACION SEGUN SEA EL CASO

    @Query("SELECT id_calificacion FROM Calificacion WHERE id_evento=:idEventoEd")
    public long obtenerIdCalificacionDeEvento(long idEventoEd);

    /**
     * If several rows share the evento, only the first row returned is used; with no match the
     * result is null.
     */
    @Query("SELECT calificacion FROM Calificacion WHERE id_evento=:idEventoEd")
    public String obtenerCalificacionDeEvento(long idEventoEd);

    /**
     * Parameters are bound by name, so the evento-then-asignatura parameter order does not need to
     * match their order in the SQL.
     */
    @Query("SELECT calificacion FROM Calificacion " +
            "WHERE id_asignatura=:idInsertada AND id_evento=:idEventoEd")
    public String obtenerCalificacionDeEventoYAsignatura(long idEventoEd,long idInsertada);

    //OBTENER IDS DE LAS CALIFICACIONES SEGUN LAS 6 RUTAS

    @Query("SELECT id_calificacion FROM Calificacion WHERE id_asignatura=:idAsignatura AND id_evento=:idEvento")
    public Long obtenerIdCalificacionRuta1(long idEvento, long idAsignatura);

    /**
     * The boxed Long return lets a route with no matching row come back as null, unlike
     * obtenerIdCalificacionDeEvento, whose primitive long gives 0.
     */
    @Query("SELECT id_calificacion FROM Calificacion WHERE id_categoria=:idCalifCategoria AND id_evento=:idEvento")
    public Long obtenerIdCalificacionRuta2(long idEvento,long idCalifCategoria);
    @Query("SELECT id_calificacion FROM Calificacion WHERE id_subcategoria=:idCalifSubcategoria AND id_evento=:idEvento")
    public Long obtenerIdCalificacionRuta3(long idEvento,long idCalifSubcategoria);
    /**
     * Matches the parcial through id_categoria_or_parcial, the column actualizarIdParcial writes.
     */
    @Query("SELECT id_calificacion FROM Calificacion WHERE id_evento=:idEvento AND id_categoria_or_parcial=:idParcial")
    public Long obtenerIdCalificacionRuta4(long idEvento, long idParcial);
    /**
     * Runs the same filter as Ruta3 on id_evento and id_subcategoria, with different parameter
     * names.
     */
    @Query("SELECT id_calificacion FROM Calificacion WHERE id_evento=:idEdRepeticion AND id_subcategoria=:idSubcategoria")
    public Long obtenerIdCalificacionRuta5(long idEdRepeticion,long idSubcategoria);
    /**
     * The only route that matches id_evento_referencia instead of id_evento, together with the
     * parcial column.
     */
    @Query("SELECT id_calificacion FROM Calificacion WHERE id_evento_referencia=:id AND id_categoria_or_parcial=:idParcial")
    public Long obtenerIdCalificacionRuta6(long id, long idParcial);

}
