/*
 * Declares the persistence operations on Parcial records: an insert returning a long, lookups and
 * counts filtered by a subject id or a single record id, updates of text fields, and deletion by
 * id.
 */
package com.selletia.cumefa.crud;

import com.selletia.cumefa.entity.Parcial;

import java.util.List;

public interface ParcialDao {

    long nuevoParcial(Parcial parcial);

    List<Parcial> cargarParciales(long idAsignatura);

    int numeroDeParciales(long idAsignatura);

    int obtenerParcialMayor(long idAsignatura);

    int numeroDeParcial(long idParcial);

    int parcialesSinPorcentaje(long idAsignatura);

    Parcial obtenerParcial(long idParcial);

    void actualizarPorcentaje(String nuevoPorcentaje, long idParcial);

    int parcialesSinCalificacion(long idAsignatura);

    int parcialesSinCalificacionNiPorcentaje(long idAsignatura);

    void actualizarCalificacion(String nuevaCalif, long idParcial);

    void eliminarParcial(long idParcial);

    void actualizarDetalles(String nuevosDetalles, long idParcial);
}
