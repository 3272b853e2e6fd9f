/*
 * Declares Room queries on the CategoriaCal table, whose rows belong to an asignatura through
 * id_asignatura_base or to a parcial through id_parcial_base. It inserts rows, loads them sorted
 * by nombre, counts them and updates single columns keyed by id_categoria. A missing calificacion
 * or porcentaje is tested as the empty string, so a NULL value is not counted as missing.
 */
package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.CategoriaCal;

import java.util.List;

@Dao
public interface CategoriaCalDao {
    /**
     * Returns the row id that SQLite assigns to the new categoria.
     */
    @Insert(entity = CategoriaCal.class)
    public long nuevaCategoria(CategoriaCal categoria);
    @Query("SELECT * FROM CategoriaCal WHERE id_categoria =:id")
    public CategoriaCal obtenerCategoria(long id);
    @Query("SELECT * FROM CategoriaCal WHERE id_asignatura_base =:idAsignatura ORDER BY nombre")
    public List<CategoriaCal> cargarCategoriasDeAsignatura(long idAsignatura);
    @Query("SELECT COUNT(*) FROM CategoriaCal " +
            "WHERE id_asignatura_base=:idAsignatura")
    public int numeroDeCategoriasEnAsignatura(long idAsignatura);
    @Query("SELECT COUNT(*) FROM CategoriaCal " +
            "WHERE id_parcial_base=:idParcial")
    public int numeroDeCategoriasEnParcial(long idParcial);
    /**
     * Counts every categoria of the asignatura with no porcentaje filter, the same result as
     * numeroDeCategoriasEnAsignatura.
     */
    @Query("SELECT COUNT(*) FROM CategoriaCal " +
            "WHERE id_asignatura_base=:idAsignatura")
    public int categoriasAsignaturaSinPorcentaje(long idAsignatura);
    @Query("DELETE FROM CategoriaCal WHERE id_categoria =:id")
    public void eliminarCategoria(long id);
    @Query("UPDATE CategoriaCal SET nombre=:nombre WHERE id_categoria=:id")
    public void actualizarNombre(String nombre, long id);
    @Query("UPDATE CategoriaCal SET calificacion=:nota WHERE id_categoria=:id")
    public void actualizarCalificacion(String nota, long id);
    @Query("UPDATE CategoriaCal SET porcentaje=:nota WHERE id_categoria=:id")
    public void actualizarPorcentaje(String nota, long id);
    @Query("UPDATE CategoriaCal SET detalles=:texto WHERE id_categoria=:id")
    public void actualizarDetalles(String texto, long id);
    @Query("UPDATE CategoriaCal SET id_asignatura_base=:idAsignatura WHERE id_categoria=:id")
    public void actualizarIdAsignatura(Long idAsignatura, long id);
    @Query("UPDATE CategoriaCal SET id_parcial_base=:idParcial WHERE id_categoria=:id")
    public void actualizarIdParcial(Long idParcial, long id);

    @Query("SELECT * FROM CategoriaCal " +
            "WHERE id_parcial_base=:idParcial ORDER BY nombre")
    public List<CategoriaCal> cargarCategoriasDeParcial(long idParcial);
    /**
     * Only calificacion equal to '' counts as missing; rows whose calificacion is NULL are not
     * counted.
     */
    @Query("SELECT COUNT(*) FROM CategoriaCal " +
            "WHERE id_parcial_base=:idParcial " +
            "AND calificacion=''")
    public int numeroDeCategoriasSinCalificacion(long idParcial);
    /**
     * Requires both calificacion and porcentaje to equal ''; it runs the same query as
     * categoriasSinCalificacionNiPorcentaje.
     */
    @Query("SELECT COUNT(*) FROM CategoriaCal " +
            "WHERE (id_parcial_base=:idParcial) " +
            "AND calificacion==''" +
            "AND porcentaje==''")
    public int numeroDeCategoriasParcialSinPorcentaje(long idParcial);
    @Query("SELECT COUNT(*) FROM CategoriaCal " +
            "WHERE (id_parcial_base=:idParcial) " +
            "AND calificacion==''" +
            "AND porcentaje==''")
    public int categoriasSinCalificacionNiPorcentaje(long idParcial);
    /**
     * Same query as numeroDeCategoriasSinCalificacion.
     */
    @Query("SELECT COUNT(*) FROM CategoriaCal " +
            "WHERE id_parcial_base=:idParcial " +
            "AND calificacion=''")
    public int categoriasSinCalificacion(long idParcial);
    /**
     * Returns null when no categoria has that id.
     */
    @Query("SELECT calificacion FROM CategoriaCal WHERE id_categoria=:idCategoria")
    public String calificacionCategoria(long idCategoria);
    @Query("SELECT nombre FROM CategoriaCal WHERE id_categoria=:idCategoria")
    public String nombreCategoria(long idCategoria);
    /**
     * Ids in nombre order, so for the same asignatura they line up position by position with
     * cargarCategoriasDeAsignatura.
     */
    @Query("SELECT id_categoria FROM CategoriaCal WHERE id_asignatura_base=:idInsertada ORDER BY nombre")
    public List<Long> listaIdsCategorias(long idInsertada);
    //retorna los nombres de las categorias no activadas desde la brujula
    @Query("SELECT nombre FROM CategoriaCal WHERE activada_desde_brujula=0")
    public List<String> listaDeCategoriasComunes();
}
