/*
 * Declares the database class that hands out one data-access object for each record type in this
 * package. Callers take a DAO from an instance and run their reads and writes through it. The
 * class keeps no state of its own, so its accessors can be called in any order.
 */
package com.selletia.cumefa.db;

import androidx.room.RoomDatabase;

import com.selletia.cumefa.crud.AsignaturaDao;
import com.selletia.cumefa.crud.AsignaturaEventoDao;
import com.selletia.cumefa.crud.CalificacionDao;
import com.selletia.cumefa.crud.CategoriaCalDao;
import com.selletia.cumefa.crud.DiaDeClaseDao;
import com.selletia.cumefa.crud.DiaFeriadoDao;
import com.selletia.cumefa.crud.EventoDao;
import com.selletia.cumefa.crud.FaltaDao;
import com.selletia.cumefa.crud.FotoDao;
import com.selletia.cumefa.crud.MaestroDao;
import com.selletia.cumefa.crud.ParcialDao;
import com.selletia.cumefa.crud.RecordatorioDao;
import com.selletia.cumefa.crud.SemestreDao;
import com.selletia.cumefa.crud.SemestreMaestroDao;
import com.selletia.cumefa.crud.SitioWebDao;
import com.selletia.cumefa.crud.SubcategoriaDao;

/**
 * The class is abstract and every accessor has no body, so a concrete subclass must supply each
 * DAO. Adding a new record type means adding another abstract accessor here that returns its DAO.
 */
public abstract class AppDataBase extends RoomDatabase {
    public abstract SubcategoriaDao subcategoriaDao();
    public abstract SitioWebDao sitioWebDao();
    public abstract SemestreDao semestreDao();
    public abstract RecordatorioDao recordatorioDao();
    public abstract ParcialDao parcialDao();
    public abstract MaestroDao maestroDao();
    public abstract FotoDao fotoDao();
    public abstract FaltaDao faltaDao();
    public abstract EventoDao eventoDao();
    public abstract DiaFeriadoDao diaFeriadoDao();
    public abstract DiaDeClaseDao diaDeClaseDao();
    public abstract CategoriaCalDao categoriaCalDao();
    public abstract AsignaturaDao asignaturaDao();
    public abstract AsignaturaEventoDao asignaturaEventoDao();
    public abstract CalificacionDao calificacionDao();
    public abstract SemestreMaestroDao semestreMaestroDao();
}
