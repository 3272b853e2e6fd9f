/*
 * Declares the SQL for Subcategoria rows, which are grouped under a category by
 * id_categoria_cal_sub. It covers inserting, loading one row or all rows of a category, counting
 * rows with a missing grade or percentage, reading single columns, ranking names by use, updating
 * one column at a time and deleting. The update methods take the new value first and the id
 * second.
 */
package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.Subcategoria;

import java.util.List;

@Dao
public interface SubcategoriaDao {
    /**
     * entity = Subcategoria.class names the target table explicitly; the returned long is the new
     * row's rowid.
     */
    @Insert(entity = Subcategoria.class)
    public long insertarSubcategoria(Subcategoria subcategoria);
    @Query("SELECT * FROM Subcategoria WHERE _id=:id")
    public Subcategoria obtenerSubcategoria(long id);
    /**
     * Ordered by nombre, like listaIdsSubcategorias, so ids and objects line up by position.
     */
    @Query("SELECT * FROM Subcategoria WHERE id_categoria_cal_sub=:idCategoria ORDER BY nombre")
    public List<Subcategoria> cargarSubcategoriasDeCategoria(long idCategoria);
    @Query("SELECT _id FROM Subcategoria WHERE id_categoria_cal_sub=:idCategoria ORDER BY nombre")
    public List<Long> listaIdsSubcategorias(long idCategoria);
    @Query("SELECT COUNT(*) FROM Subcategoria WHERE id_categoria_cal_sub=:idCategoria")
    public int numeroDeSubcategoriasEnCategoria(long idCategoria);
    /**
     * A NULL or empty calificacion counts as no grade.
     */
    @Query("SELECT COUNT(*) FROM Subcategoria " +
            "WHERE id_categoria_cal_sub=:idCategoria " +
            "AND (calificacion IS NULL OR calificacion='')")
    public int numeroDeSubcategoriasSinCalificacion(long idCategoria);
    /**
     * porcentaje is compared with '' as text, so a NULL or empty value counts as missing, while a
     * value made only of spaces counts as set.
     */
    @Query("SELECT COUNT(*) FROM Subcategoria " +
            "WHERE id_categoria_cal_sub=:idCategoria " +
            "AND (porcentaje IS NULL OR porcentaje='')")
    public int numeroDeSubcategoriasSinPorcentaje(long idCategoria);
    /**
     * Returns null either when no such row exists or when its calificacion is NULL.
     */
    @Query("SELECT calificacion FROM Subcategoria WHERE _id=:idSubcategoria")
    public String calificacionSubcategoria(long idSubcategoria);
    @Query("SELECT nombre FROM Subcategoria WHERE _id=:idSubcategoria")
    public String nombreSubcategoria(long idSubcategoria);
    //retorna los nombres de subcategorias mas usados, del mas usado al menos usado
    @Query("SELECT nombre FROM Subcategoria WHERE nombre IS NOT NULL AND nombre<>'' " +
            "GROUP BY nombre ORDER BY COUNT(*) DESC, nombre")
    public List<String> listaDeSubcategoriasComunes();
    /**
     * Like the other updates here, this takes the value first and the id second; nota is stored as
     * given, with no check on its format.
     */
    @Query("UPDATE Subcategoria SET calificacion=:nota WHERE _id=:id")
    public void actualizarCalificacion(String nota, long id);
    @Query("UPDATE Subcategoria SET porcentaje=:nota WHERE _id=:id")
    public void actualizarPorcentaje(String nota, long id);
    @Query("UPDATE Subcategoria SET nombre=:nombre WHERE _id=:id")
    public void actualizarNombre(String nombre, long id);
    @Query("UPDATE Subcategoria SET detalles=:texto WHERE _id=:id")
    public void actualizarDetalles(String texto, long id);
    /**
     * Also deletes the subcategory's grades through their cascade.
     */
    @Query("DELETE FROM Subcategoria WHERE _id=:id")
    public void eliminarSubcategoria(long id);
}
