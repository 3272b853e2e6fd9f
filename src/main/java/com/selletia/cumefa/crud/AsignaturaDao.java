/*
 * Declares Room queries on the Asignatura table. Some methods count or list rows by id_semestre,
 * and the rest read or update one column of the row whose id_asignatura matches. An update whose
 * id matches no row changes nothing and raises no error. Both list queries sort by nombre, so for
 * the same semester the objects from asignaturasPorNombre and the ids from
 * obtenerIdsDeAsignaturasPorNombre line up position by position.
 */
package com.selletia.cumefa.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selletia.cumefa.entity.Asignatura;

import java.util.List;

@Dao
public interface AsignaturaDao {
    /**
     * Returns an empty list when the semester has no rows.
     */
    @Query("SELECT * FROM Asignatura WHERE id_semestre =:idSemestre ORDER BY nombre")
    public List<Asignatura> asignaturasPorNombre(long idSemestre);
    @Query("SELECT * FROM Asignatura WHERE id_asignatura=:id")
    public Asignatura obtenerAsignatura(long id);
    /**
     * Returns the row id that SQLite assigns; under Room's default ABORT strategy, a constraint
     * violation throws instead of inserting.
     */
    @Insert(entity = Asignatura.class)
    public long insert(Asignatura asignatura);
    @Query("DELETE FROM Asignatura WHERE id_asignatura=:id")
    public void eliminarAsignatura(long id);
    @Query("UPDATE Asignatura SET nombre=:nombre WHERE id_asignatura=:id")
    public void actualizarNombre(String nombre, long id);
    /**
     * The boxed Long lets the maestro link be cleared to NULL; the int result is the number of
     * rows changed, 0 when the id is not found.
     */
    @Query("UPDATE Asignatura SET maestro=:idMaestro WHERE id_asignatura=:id")
    public int actualizarMaestro(Long idMaestro, Long id);
    @Query("UPDATE Asignatura SET aula=:texto WHERE id_asignatura=:id")
    public void actualizarAula(String texto,long id);
    @Query("UPDATE Asignatura SET detalles=:texto WHERE id_asignatura=:id")
    public void actualizarDetalles(String texto,long id);
    @Query("SELECT maximo_faltas FROM Asignatura WHERE id_asignatura=:id")
    public int maximoDeFaltas(long id);
    @Query("UPDATE Asignatura SET maximo_faltas=:numFaltas WHERE id_asignatura=:id")
    public void actualizarMaximoFaltas(float numFaltas,long id);
    @Query("UPDATE Asignatura SET sistema_faltas=:sistemaFaltas WHERE id_asignatura=:id")
    public void actualizarSistemaFaltas(int sistemaFaltas,long id);
    @Query("SELECT sistema_faltas FROM Asignatura WHERE id_asignatura=:id")
    public int sistemaDeFaltas(long id);
    /**
     * Only rows whose activada is exactly 0 are counted; a NULL activada does not match.
     */
    @Query("SELECT COUNT(*) FROM Asignatura WHERE id_semestre=:idSemestre AND activada=0")
    public int numeroDeNoActivadas(long idSemestre);
    @Query("UPDATE Asignatura SET objetivo=:objetivo WHERE id_asignatura=:id")
    public void actualizarObjetivo(int objetivo,long id);
    @Query("SELECT objetivo FROM Asignatura WHERE id_asignatura=:id")
    public int objetivo(long id);

    @Query("UPDATE Asignatura SET color=:color WHERE id_asignatura=:id")
    public void actualizarColor(int color,long id);
    @Query("SELECT color FROM Asignatura WHERE id_asignatura=:id")
    public int obtenerColor(long id);
    /**
     * DISTINCT collapses repeated colors, so the list can be shorter than numeroDeAsignaturas for
     * the same semester.
     */
    @Query("SELECT DISTINCT color FROM Asignatura WHERE id_semestre=:idSemestre")
    public List<Integer> obtenerColores(long idSemestre);
    /**
     * Counts across all semesters, unlike numeroDeAsignaturas.
     */
    @Query("SELECT COUNT(*) FROM Asignatura")
    public int numeroDeAsignaturasGeneral();
    @Query("SELECT COUNT(*) FROM Asignatura WHERE id_semestre=:idSemestre")
    public int numeroDeAsignaturas(long idSemestre);
    /**
     * maximo_puntos is stored and returned as text; the result is null when no row matches.
     */
    @Query("SELECT maximo_puntos FROM Asignatura WHERE id_asignatura=:id")
    public String obtenerMaximoDePuntos(long id);
    @Query("UPDATE Asignatura SET maximo_puntos=:cadena WHERE id_asignatura=:id")
    public void actualizarMaximoPuntos(String cadena,long id);
    @Query("SELECT nombre FROM Asignatura WHERE id_asignatura=:id")
    public String obtenerNombre(long id);

    /**
     * A count, so any nonzero value means the maestro is still linked to at least one Asignatura.
     */
    @Query("SELECT COUNT(*) FROM Asignatura WHERE maestro=:idMaestro")
    public  Long maestroVinculadoActualmente(long idMaestro);

    /**
     * Sorted by nombre, in the same order as asignaturasPorNombre.
     */
    @Query("SELECT id_asignatura FROM Asignatura WHERE id_semestre=:idSemestre ORDER BY nombre")
    public List<Long> obtenerIdsDeAsignaturasPorNombre(long idSemestre);

    @Query("SELECT detalles FROM Asignatura WHERE id_asignatura=:idAsignatura")
    public String detalles(long idAsignatura);

    /**
     * The boxed Integer lets a NULL filtrar, or a missing row, come back as null instead of 0.
     */
    @Query("SELECT filtrar FROM Asignatura WHERE id_asignatura=:idAsignatura")
    public Integer obtenerFiltrar(long idAsignatura);

    @Query("UPDATE Asignatura SET filtrar=:filtrarTrueFalse WHERE id_asignatura=:idAsignatura")
    public void actualizarFiltrar(Integer filtrarTrueFalse,long idAsignatura);

    //Para cambiar de un metodo de evaluación a otro
    @Query("UPDATE Asignatura SET metodo_evaluacion=:metodoEvaluacion WHERE id_asignatura=:idAsignatura")
    public void actualizarMetodoEvaluacion(int metodoEvaluacion,long idAsignatura);

    /**
     * A primitive int result gives 0 when no row matches.
     */
    @Query("SELECT metodo_evaluacion FROM Asignatura WHERE id_asignatura=:idAsignatura")
    public int obtenerMetodoEvaluacion(long idAsignatura);

}
