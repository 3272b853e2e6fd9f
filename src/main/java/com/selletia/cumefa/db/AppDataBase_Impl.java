/*
 * Implements AppDataBase with Room: it defines an SQLite schema of sixteen tables, checks an
 * existing file against that schema, and hands out one implementation per DAO interface. Room
 * calls createOpenDelegate, whose delegate builds tables and indices on a fresh file, turns on
 * foreign-key enforcement and starts change tracking in onOpen, and compares the live tables with
 * expected TableInfo descriptions in onValidateSchema. The table list appears in five places that
 * must stay in step: the CREATE statements, dropAllTables, the validation block,
 * createInvalidationTracker and clearAllTables. The DAO accessors share this instance's monitor
 * and cache each DAO in a volatile field.
 */
package com.selletia.cumefa.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.selletia.cumefa.crud.AsignaturaDao;
import com.selletia.cumefa.crud.AsignaturaDao_Impl;
import com.selletia.cumefa.crud.AsignaturaEventoDao;
import com.selletia.cumefa.crud.AsignaturaEventoDao_Impl;
import com.selletia.cumefa.crud.CalificacionDao;
import com.selletia.cumefa.crud.CalificacionDao_Impl;
import com.selletia.cumefa.crud.CategoriaCalDao;
import com.selletia.cumefa.crud.CategoriaCalDao_Impl;
import com.selletia.cumefa.crud.DiaDeClaseDao;
import com.selletia.cumefa.crud.DiaDeClaseDao_Impl;
import com.selletia.cumefa.crud.DiaFeriadoDao;
import com.selletia.cumefa.crud.DiaFeriadoDao_Impl;
import com.selletia.cumefa.crud.EventoDao;
import com.selletia.cumefa.crud.EventoDao_Impl;
import com.selletia.cumefa.crud.FaltaDao;
import com.selletia.cumefa.crud.FaltaDao_Impl;
import com.selletia.cumefa.crud.FotoDao;
import com.selletia.cumefa.crud.FotoDao_Impl;
import com.selletia.cumefa.crud.MaestroDao;
import com.selletia.cumefa.crud.MaestroDao_Impl;
import com.selletia.cumefa.crud.ParcialDao;
import com.selletia.cumefa.crud.ParcialDao_Impl;
import com.selletia.cumefa.crud.RecordatorioDao;
import com.selletia.cumefa.crud.RecordatorioDao_Impl;
import com.selletia.cumefa.crud.SemestreDao;
import com.selletia.cumefa.crud.SemestreDao_Impl;
import com.selletia.cumefa.crud.SemestreMaestroDao;
import com.selletia.cumefa.crud.SemestreMaestroDao_Impl;
import com.selletia.cumefa.crud.SitioWebDao;
import com.selletia.cumefa.crud.SitioWebDao_Impl;
import com.selletia.cumefa.crud.SubcategoriaDao;
import com.selletia.cumefa.crud.SubcategoriaDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class whose sixteen DAO fields start null and are filled on first request by
 * the matching accessor at the end of the class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Each DAO field is volatile because the accessors read it outside the lock; volatile makes a
  // non-null read also see the DAO's finished construction, which the double-checked pattern below
  // relies on. The fields are written only inside synchronized(this) and are not reset to null
  // anywhere in this class.
  private volatile AsignaturaDao _asignaturaDao;

  private volatile AsignaturaEventoDao _asignaturaEventoDao;

  private volatile CalificacionDao _calificacionDao;

  private volatile CategoriaCalDao _categoriaCalDao;

  private volatile DiaDeClaseDao _diaDeClaseDao;

  private volatile DiaFeriadoDao _diaFeriadoDao;

  private volatile EventoDao _eventoDao;

  private volatile FaltaDao _faltaDao;

  private volatile FotoDao _fotoDao;

  private volatile MaestroDao _maestroDao;

  private volatile ParcialDao _parcialDao;

  private volatile RecordatorioDao _recordatorioDao;

  private volatile SemestreDao _semestreDao;

  private volatile SemestreMaestroDao _semestreMaestroDao;

  private volatile SitioWebDao _sitioWebDao;

  // Adding a DAO means adding a field like this one, an accessor at the end of the class and an
  // entry in getRequiredTypeConverters.
  private volatile SubcategoriaDao _subcategoriaDao;

  // Returns the delegate Room uses to create, open, migrate and validate the database file; the
  // delegate calls back into this instance through internalInitInvalidationTracker.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Room compares version 5 with the version stored in the file to decide whether migrations
    // run. The first hash string must equal the value createAllTables writes into
    // room_master_table, because Room checks the stored hash against it on open and so detects a
    // schema changed without a matching hash.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(5, "32afd9b6f7d70e0f02fc964e0307443e", "ecb1054026c7c46b3d49f8080aaaa7d1") {
      // Runs on a database that has no schema yet. Every statement uses IF NOT EXISTS, so
      // rerunning it on a partly built file only adds what is missing. A table may name a parent
      // created later, as Asignatura names Semestre, because SQLite resolves foreign-key targets
      // when rows change, not when the table is created.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Asignatura rows hang off a Semestre and a Maestro; with ON DELETE CASCADE, removing
        // either parent removes the subject and, in turn, its DiaDeClase, Falta, Parcial,
        // CategoriaCal and CalificacionInterna rows. Both parent columns are nullable, and SQLite
        // skips the foreign-key check for a NULL value, so a subject with no teacher is accepted.
        // sistema_faltas, color and metodo_evaluacion reject NULL on insert.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Asignatura` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `nombre` TEXT, `aula` TEXT, `detalles` TEXT, `objetivo` INTEGER, `parcial_facil` INTEGER, `sistema_faltas` INTEGER NOT NULL, `maximo_faltas` REAL, `color` INTEGER NOT NULL, `metodo_evaluacion` INTEGER NOT NULL, `maximo_puntos` TEXT, `filtrar` INTEGER, `id_semestre_as` INTEGER, `id_maestro_as` INTEGER, FOREIGN KEY(`id_semestre_as`) REFERENCES `Semestre`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`id_maestro_as`) REFERENCES `Maestro`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each table gets an explicit index on _id as well as on its foreign-key columns;
        // onValidateSchema expects every one of these index names, so removing an index here
        // without removing it there makes validation fail.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Asignatura__id` ON `Asignatura` (`_id`)");
        // An index on a child column lets SQLite find dependent rows during a cascade without
        // scanning the whole table; deleting Semestre 3, for example, looks up id_semestre_as = 3
        // through this index.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Asignatura_id_semestre_as` ON `Asignatura` (`id_semestre_as`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Asignatura_id_maestro_as` ON `Asignatura` (`id_maestro_as`)");
        // Join table linking Asignatura and Evento through a composite primary key, so each pair
        // can be stored only once and a second insert of the same pair violates the key. It has no
        // FOREIGN KEY clauses, so deleting a subject or an event leaves its rows here untouched.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `AsignaturaEvento` (`id_asignatura_ev` INTEGER NOT NULL, `id_evento_as` INTEGER NOT NULL, PRIMARY KEY(`id_asignatura_ev`, `id_evento_as`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_AsignaturaEvento_id_asignatura_ev` ON `AsignaturaEvento` (`id_asignatura_ev`)");
        // This index serves lookups that start from the event side, which the composite key, led
        // by id_asignatura_ev, cannot serve.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_AsignaturaEvento_id_evento_as` ON `AsignaturaEvento` (`id_evento_as`)");
        // CalificacionInterna has five nullable parent columns, each cascading on delete, so a row
        // goes as soon as any one of its non-NULL parents is deleted. Example: a row with
        // id_parcial_int = 7 and the other four NULL is removed when Parcial 7 goes, directly or
        // through its Asignatura, but no Evento deletion reaches it. Values such as calificacion
        // and porcentaje are stored as TEXT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CalificacionInterna` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `calificacion` TEXT, `nombre` TEXT, `fechaAlmacenamiento` TEXT, `porcentaje` TEXT, `detalles` TEXT, `id_subcategoria_cal` INTEGER, `id_categoria_cal_int` INTEGER, `id_parcial_int` INTEGER, `id_asignatura_int` INTEGER, `id_evento_int` INTEGER, FOREIGN KEY(`id_subcategoria_cal`) REFERENCES `Subcategoria`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`id_categoria_cal_int`) REFERENCES `CategoriaCal`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`id_parcial_int`) REFERENCES `Parcial`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`id_asignatura_int`) REFERENCES `Asignatura`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`id_evento_int`) REFERENCES `Evento`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_CalificacionInterna__id` ON `CalificacionInterna` (`_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_CalificacionInterna_id_subcategoria_cal` ON `CalificacionInterna` (`id_subcategoria_cal`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_CalificacionInterna_id_categoria_cal_int` ON `CalificacionInterna` (`id_categoria_cal_int`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_CalificacionInterna_id_parcial_int` ON `CalificacionInterna` (`id_parcial_int`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_CalificacionInterna_id_asignatura_int` ON `CalificacionInterna` (`id_asignatura_int`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_CalificacionInterna_id_evento_int` ON `CalificacionInterna` (`id_evento_int`)");
        // CategoriaCal can belong to a Parcial, an Asignatura or both; since Parcial itself
        // cascades from Asignatura, deleting a subject reaches these rows by two paths, and SQLite
        // deletes each row once.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CategoriaCal` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `nombre` TEXT, `porcentaje` TEXT, `calificacion` TEXT, `detalles` TEXT, `id_parcial_catCal` INTEGER, `id_asignatura_catCal` INTEGER, FOREIGN KEY(`id_parcial_catCal`) REFERENCES `Parcial`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`id_asignatura_catCal`) REFERENCES `Asignatura`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_CategoriaCal__id` ON `CategoriaCal` (`_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_CategoriaCal_id_parcial_catCal` ON `CategoriaCal` (`id_parcial_catCal`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_CategoriaCal_id_asignatura_catCal` ON `CategoriaCal` (`id_asignatura_catCal`)");
        // dia is NOT NULL, so every class-day row must carry a day value; the two hours are free
        // TEXT and nothing here checks that hora_salida comes after hora_entrada.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DiaDeClase` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `dia` INTEGER NOT NULL, `hora_entrada` TEXT, `hora_salida` TEXT, `id_asignatura_dc` INTEGER, FOREIGN KEY(`id_asignatura_dc`) REFERENCES `Asignatura`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_DiaDeClase__id` ON `DiaDeClase` (`_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_DiaDeClase_id_asignatura_dc` ON `DiaDeClase` (`id_asignatura_dc`)");
        // Holidays depend only on a Semestre and disappear with it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DiaFeriado` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `nombre` TEXT, `fecha` TEXT, `id_semestre_df` INTEGER, FOREIGN KEY(`id_semestre_df`) REFERENCES `Semestre`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_DiaFeriado__id` ON `DiaFeriado` (`_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_DiaFeriado_id_semestre_df` ON `DiaFeriado` (`id_semestre_df`)");
        // Evento depends on Semestre, and categoria and estatus are NOT NULL integers. Deleting an
        // event cascades to the Foto, Recordatorio and CalificacionInterna rows that reference it,
        // but not to AsignaturaEvento.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Evento` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `categoria` INTEGER NOT NULL, `nombre` TEXT, `descripcion` TEXT, `fecha` TEXT, `hora` TEXT, `estatus` INTEGER NOT NULL, `id_semestre_ev` INTEGER, FOREIGN KEY(`id_semestre_ev`) REFERENCES `Semestre`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Evento__id` ON `Evento` (`_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Evento_id_semestre_ev` ON `Evento` (`id_semestre_ev`)");
        // Each row holds a date string and a subject id; deleting the subject deletes all its rows
        // here.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Falta` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `fecha` TEXT, `id_asignatura_fal` INTEGER, FOREIGN KEY(`id_asignatura_fal`) REFERENCES `Asignatura`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Falta__id` ON `Falta` (`_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Falta_id_asignatura_fal` ON `Falta` (`id_asignatura_fal`)");
        // Foto keeps only a path string, so a cascade from Evento deletes the row and does nothing
        // to whatever the path points at.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Foto` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `id_evento_ft` INTEGER, FOREIGN KEY(`id_evento_ft`) REFERENCES `Evento`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Foto__id` ON `Foto` (`_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Foto_id_evento_ft` ON `Foto` (`id_evento_ft`)");
        // Maestro has no parent and is only removed explicitly; deleting one cascades into
        // Asignatura and everything below it. Unlike the grade tables, its calificacion column is
        // INTEGER.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Maestro` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `nombre` TEXT, `apellidos` TEXT, `telefono1` TEXT, `telefono2` TEXT, `email1` TEXT, `email2` TEXT, `ubicacion` TEXT, `horario` TEXT, `web` TEXT, `calificacion` INTEGER)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Maestro__id` ON `Maestro` (`_id`)");
        // numero_parcial is NOT NULL, but nothing here makes it unique per subject, so two Parcial
        // rows with the same number and subject are accepted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Parcial` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `numero_parcial` INTEGER NOT NULL, `calificacion` TEXT, `porcentaje` TEXT, `detalles` TEXT, `id_asignatura_cal` INTEGER, FOREIGN KEY(`id_asignatura_cal`) REFERENCES `Asignatura`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Parcial__id` ON `Parcial` (`_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Parcial_id_asignatura_cal` ON `Parcial` (`id_asignatura_cal`)");
        // Only id_evento_rc is a foreign key; dia_de_clase_id is a plain nullable integer with no
        // constraint or index, so deleting a DiaDeClase does not touch reminders that hold its id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Recordatorio` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `tipo` INTEGER, `fecha` TEXT, `hora` TEXT, `dia_de_clase_id` INTEGER, `id_evento_rc` INTEGER, FOREIGN KEY(`id_evento_rc`) REFERENCES `Evento`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Recordatorio__id` ON `Recordatorio` (`_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Recordatorio_id_evento_rc` ON `Recordatorio` (`id_evento_rc`)");
        // Semestre is the root of most cascades. Deleting Semestre 3 removes the Asignatura,
        // DiaFeriado and Evento rows holding 3; those deletions remove the subjects' DiaDeClase,
        // Falta, Parcial and CategoriaCal rows and the events' Foto and Recordatorio rows, then
        // Subcategoria under each deleted CategoriaCal and CalificacionInterna under any deleted
        // parent. SemestreMaestro and AsignaturaEvento rows stay.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Semestre` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `promedio` REAL, `explicacion` TEXT, `fechaInicio` TEXT, `fechaFin` TEXT, `filtrar` INTEGER)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Semestre__id` ON `Semestre` (`_id`)");
        // SemestreMaestro pairs semesters with teachers under a composite key and, like
        // AsignaturaEvento, has no foreign keys, so its rows outlive either side.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SemestreMaestro` (`id_semestre_rel` INTEGER NOT NULL, `id_maestro_rel` INTEGER NOT NULL, PRIMARY KEY(`id_semestre_rel`, `id_maestro_rel`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_SemestreMaestro_id_semestre_rel` ON `SemestreMaestro` (`id_semestre_rel`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_SemestreMaestro_id_maestro_rel` ON `SemestreMaestro` (`id_maestro_rel`)");
        // SitioWeb stands alone, with no foreign keys in or out.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SitioWeb` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `nombre` TEXT, `url` TEXT)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_SitioWeb__id` ON `SitioWeb` (`_id`)");
        // Subcategoria sits under CategoriaCal and above CalificacionInterna, so deleting a
        // category removes its subcategories and then their grades.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Subcategoria` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `nombre` TEXT, `porcentaje` TEXT, `calificacion` TEXT, `detalles` TEXT, `id_categoria_cal_sub` INTEGER, FOREIGN KEY(`id_categoria_cal_sub`) REFERENCES `CategoriaCal`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Subcategoria__id` ON `Subcategoria` (`_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Subcategoria_id_categoria_cal_sub` ON `Subcategoria` (`id_categoria_cal_sub`)");
        // room_master_table is Room's bookkeeping table. INSERT OR REPLACE on a fixed id keeps a
        // single row, so a rerun overwrites the stored hash instead of adding a row; the literal
        // must stay equal to the first hash passed to RoomOpenDelegate.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32afd9b6f7d70e0f02fc964e0307443e')");
      }

      // Drops the sixteen entity tables by name, as Room does when it rebuilds a database
      // destructively. SQLite drops each table's indices along with it, so no DROP INDEX is
      // needed; room_master_table is not in the list.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Asignatura`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `AsignaturaEvento`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CalificacionInterna`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CategoriaCal`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `DiaDeClase`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `DiaFeriado`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Evento`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Falta`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Foto`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Maestro`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Parcial`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Recordatorio`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Semestre`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SemestreMaestro`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SitioWeb`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Subcategoria`");
      }

      // No extra work after first creation: no rows are seeded.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(connection);
      }

      // Removes any full-text-search sync triggers before migrations change the schema; this
      // schema declares no shadow tables, as the empty map in createInvalidationTracker shows.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Nothing to restore after migrating, since this class adds no triggers or seed data.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Rebuilds, table by table in creation order, the TableInfo Room expects and compares it
      // with TableInfo.read of the live table. The first mismatch returns a failed result whose
      // message prints both descriptions, and later tables are not checked. Any edit to a CREATE
      // statement needs the same edit here, and the reverse, or validation fails.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // TableInfo.Column takes name, SQL type, not-null flag, position in the primary key (0
        // when not part of it), default value and origin. _id has position 1 and not-null false
        // because its CREATE statement declares INTEGER PRIMARY KEY AUTOINCREMENT without NOT
        // NULL. The map size 14 matches the fourteen Asignatura columns.
        final Map<String, TableInfo.Column> _columnsAsignatura = new HashMap<String, TableInfo.Column>(14);
        _columnsAsignatura.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignatura.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignatura.put("aula", new TableInfo.Column("aula", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignatura.put("detalles", new TableInfo.Column("detalles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignatura.put("objetivo", new TableInfo.Column("objetivo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignatura.put("parcial_facil", new TableInfo.Column("parcial_facil", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // true mirrors NOT NULL on sistema_faltas; the flag is compared with what SQLite reports,
        // so changing one without the other fails validation.
        _columnsAsignatura.put("sistema_faltas", new TableInfo.Column("sistema_faltas", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignatura.put("maximo_faltas", new TableInfo.Column("maximo_faltas", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignatura.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignatura.put("metodo_evaluacion", new TableInfo.Column("metodo_evaluacion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignatura.put("maximo_puntos", new TableInfo.Column("maximo_puntos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignatura.put("filtrar", new TableInfo.Column("filtrar", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignatura.put("id_semestre_as", new TableInfo.Column("id_semestre_as", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignatura.put("id_maestro_as", new TableInfo.Column("id_maestro_as", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // TableInfo.ForeignKey takes the parent table, ON DELETE action, ON UPDATE action, child
        // columns and parent columns, in that order; CASCADE then NO ACTION matches the clauses in
        // the CREATE statement.
        final Set<TableInfo.ForeignKey> _foreignKeysAsignatura = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysAsignatura.add(new TableInfo.ForeignKey("Semestre", "CASCADE", "NO ACTION", Arrays.asList("id_semestre_as"), Arrays.asList("_id")));
        _foreignKeysAsignatura.add(new TableInfo.ForeignKey("Maestro", "CASCADE", "NO ACTION", Arrays.asList("id_maestro_as"), Arrays.asList("_id")));
        // TableInfo.Index takes the index name, a unique flag (false for every index in this
        // schema), the columns and their sort orders; names must match the CREATE INDEX statements
        // exactly.
        final Set<TableInfo.Index> _indicesAsignatura = new HashSet<TableInfo.Index>(3);
        _indicesAsignatura.add(new TableInfo.Index("index_Asignatura__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesAsignatura.add(new TableInfo.Index("index_Asignatura_id_semestre_as", false, Arrays.asList("id_semestre_as"), Arrays.asList("ASC")));
        _indicesAsignatura.add(new TableInfo.Index("index_Asignatura_id_maestro_as", false, Arrays.asList("id_maestro_as"), Arrays.asList("ASC")));
        final TableInfo _infoAsignatura = new TableInfo("Asignatura", _columnsAsignatura, _foreignKeysAsignatura, _indicesAsignatura);
        // TableInfo.read asks SQLite for the live columns, foreign keys and indices of the named
        // table; a missing table reads back with no columns, which does not equal the expected
        // description.
        final TableInfo _existingAsignatura = TableInfo.read(connection, "Asignatura");
        if (!_infoAsignatura.equals(_existingAsignatura)) {
          // The message names the table and its entity class, then prints the expected and the
          // found descriptions, so the difference can be read straight from the resulting error.
          return new RoomOpenDelegate.ValidationResult(false, "Asignatura(com.selletia.cumefa.entity.Asignatura).\n"
                  + " Expected:\n" + _infoAsignatura + "\n"
                  + " Found:\n" + _existingAsignatura);
        }
        // The composite key gives positions 1 and 2 in declaration order; swapping them would not
        // match PRIMARY KEY(id_asignatura_ev, id_evento_as), and both columns are not-null as in
        // the CREATE statement.
        final Map<String, TableInfo.Column> _columnsAsignaturaEvento = new HashMap<String, TableInfo.Column>(2);
        _columnsAsignaturaEvento.put("id_asignatura_ev", new TableInfo.Column("id_asignatura_ev", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsignaturaEvento.put("id_evento_as", new TableInfo.Column("id_evento_as", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign-key set is expected; adding a FOREIGN KEY clause to this table means
        // listing it here as well.
        final Set<TableInfo.ForeignKey> _foreignKeysAsignaturaEvento = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAsignaturaEvento = new HashSet<TableInfo.Index>(2);
        _indicesAsignaturaEvento.add(new TableInfo.Index("index_AsignaturaEvento_id_asignatura_ev", false, Arrays.asList("id_asignatura_ev"), Arrays.asList("ASC")));
        _indicesAsignaturaEvento.add(new TableInfo.Index("index_AsignaturaEvento_id_evento_as", false, Arrays.asList("id_evento_as"), Arrays.asList("ASC")));
        final TableInfo _infoAsignaturaEvento = new TableInfo("AsignaturaEvento", _columnsAsignaturaEvento, _foreignKeysAsignaturaEvento, _indicesAsignaturaEvento);
        final TableInfo _existingAsignaturaEvento = TableInfo.read(connection, "AsignaturaEvento");
        if (!_infoAsignaturaEvento.equals(_existingAsignaturaEvento)) {
          return new RoomOpenDelegate.ValidationResult(false, "AsignaturaEvento(com.selletia.cumefa.entity.AsignaturaEvento).\n"
                  + " Expected:\n" + _infoAsignaturaEvento + "\n"
                  + " Found:\n" + _existingAsignaturaEvento);
        }
        // The message reports the entity class Calificacion for the table CalificacionInterna, so
        // here the table name and the class name differ.
        final Map<String, TableInfo.Column> _columnsCalificacionInterna = new HashMap<String, TableInfo.Column>(11);
        _columnsCalificacionInterna.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalificacionInterna.put("calificacion", new TableInfo.Column("calificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalificacionInterna.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalificacionInterna.put("fechaAlmacenamiento", new TableInfo.Column("fechaAlmacenamiento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalificacionInterna.put("porcentaje", new TableInfo.Column("porcentaje", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalificacionInterna.put("detalles", new TableInfo.Column("detalles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalificacionInterna.put("id_subcategoria_cal", new TableInfo.Column("id_subcategoria_cal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalificacionInterna.put("id_categoria_cal_int", new TableInfo.Column("id_categoria_cal_int", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalificacionInterna.put("id_parcial_int", new TableInfo.Column("id_parcial_int", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalificacionInterna.put("id_asignatura_int", new TableInfo.Column("id_asignatura_int", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalificacionInterna.put("id_evento_int", new TableInfo.Column("id_evento_int", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // All five parent references are expected with CASCADE; the capacity 5 matches their
        // number.
        final Set<TableInfo.ForeignKey> _foreignKeysCalificacionInterna = new HashSet<TableInfo.ForeignKey>(5);
        _foreignKeysCalificacionInterna.add(new TableInfo.ForeignKey("Subcategoria", "CASCADE", "NO ACTION", Arrays.asList("id_subcategoria_cal"), Arrays.asList("_id")));
        _foreignKeysCalificacionInterna.add(new TableInfo.ForeignKey("CategoriaCal", "CASCADE", "NO ACTION", Arrays.asList("id_categoria_cal_int"), Arrays.asList("_id")));
        _foreignKeysCalificacionInterna.add(new TableInfo.ForeignKey("Parcial", "CASCADE", "NO ACTION", Arrays.asList("id_parcial_int"), Arrays.asList("_id")));
        _foreignKeysCalificacionInterna.add(new TableInfo.ForeignKey("Asignatura", "CASCADE", "NO ACTION", Arrays.asList("id_asignatura_int"), Arrays.asList("_id")));
        _foreignKeysCalificacionInterna.add(new TableInfo.ForeignKey("Evento", "CASCADE", "NO ACTION", Arrays.asList("id_evento_int"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesCalificacionInterna = new HashSet<TableInfo.Index>(6);
        _indicesCalificacionInterna.add(new TableInfo.Index("index_CalificacionInterna__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesCalificacionInterna.add(new TableInfo.Index("index_CalificacionInterna_id_subcategoria_cal", false, Arrays.asList("id_subcategoria_cal"), Arrays.asList("ASC")));
        _indicesCalificacionInterna.add(new TableInfo.Index("index_CalificacionInterna_id_categoria_cal_int", false, Arrays.asList("id_categoria_cal_int"), Arrays.asList("ASC")));
        _indicesCalificacionInterna.add(new TableInfo.Index("index_CalificacionInterna_id_parcial_int", false, Arrays.asList("id_parcial_int"), Arrays.asList("ASC")));
        _indicesCalificacionInterna.add(new TableInfo.Index("index_CalificacionInterna_id_asignatura_int", false, Arrays.asList("id_asignatura_int"), Arrays.asList("ASC")));
        _indicesCalificacionInterna.add(new TableInfo.Index("index_CalificacionInterna_id_evento_int", false, Arrays.asList("id_evento_int"), Arrays.asList("ASC")));
        final TableInfo _infoCalificacionInterna = new TableInfo("CalificacionInterna", _columnsCalificacionInterna, _foreignKeysCalificacionInterna, _indicesCalificacionInterna);
        final TableInfo _existingCalificacionInterna = TableInfo.read(connection, "CalificacionInterna");
        if (!_infoCalificacionInterna.equals(_existingCalificacionInterna)) {
          return new RoomOpenDelegate.ValidationResult(false, "CalificacionInterna(com.selletia.cumefa.entity.Calificacion).\n"
                  + " Expected:\n" + _infoCalificacionInterna + "\n"
                  + " Found:\n" + _existingCalificacionInterna);
        }
        // CategoriaCal is checked for seven columns, two cascading parents and three indices.
        final Map<String, TableInfo.Column> _columnsCategoriaCal = new HashMap<String, TableInfo.Column>(7);
        _columnsCategoriaCal.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriaCal.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriaCal.put("porcentaje", new TableInfo.Column("porcentaje", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriaCal.put("calificacion", new TableInfo.Column("calificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriaCal.put("detalles", new TableInfo.Column("detalles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriaCal.put("id_parcial_catCal", new TableInfo.Column("id_parcial_catCal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriaCal.put("id_asignatura_catCal", new TableInfo.Column("id_asignatura_catCal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCategoriaCal = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCategoriaCal.add(new TableInfo.ForeignKey("Parcial", "CASCADE", "NO ACTION", Arrays.asList("id_parcial_catCal"), Arrays.asList("_id")));
        _foreignKeysCategoriaCal.add(new TableInfo.ForeignKey("Asignatura", "CASCADE", "NO ACTION", Arrays.asList("id_asignatura_catCal"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesCategoriaCal = new HashSet<TableInfo.Index>(3);
        _indicesCategoriaCal.add(new TableInfo.Index("index_CategoriaCal__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesCategoriaCal.add(new TableInfo.Index("index_CategoriaCal_id_parcial_catCal", false, Arrays.asList("id_parcial_catCal"), Arrays.asList("ASC")));
        _indicesCategoriaCal.add(new TableInfo.Index("index_CategoriaCal_id_asignatura_catCal", false, Arrays.asList("id_asignatura_catCal"), Arrays.asList("ASC")));
        final TableInfo _infoCategoriaCal = new TableInfo("CategoriaCal", _columnsCategoriaCal, _foreignKeysCategoriaCal, _indicesCategoriaCal);
        final TableInfo _existingCategoriaCal = TableInfo.read(connection, "CategoriaCal");
        if (!_infoCategoriaCal.equals(_existingCategoriaCal)) {
          return new RoomOpenDelegate.ValidationResult(false, "CategoriaCal(com.selletia.cumefa.entity.CategoriaCal).\n"
                  + " Expected:\n" + _infoCategoriaCal + "\n"
                  + " Found:\n" + _existingCategoriaCal);
        }
        // dia is the only not-null column here; _id is reported nullable, as in every
        // AUTOINCREMENT table of this schema.
        final Map<String, TableInfo.Column> _columnsDiaDeClase = new HashMap<String, TableInfo.Column>(5);
        _columnsDiaDeClase.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaDeClase.put("dia", new TableInfo.Column("dia", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaDeClase.put("hora_entrada", new TableInfo.Column("hora_entrada", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaDeClase.put("hora_salida", new TableInfo.Column("hora_salida", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaDeClase.put("id_asignatura_dc", new TableInfo.Column("id_asignatura_dc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDiaDeClase = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDiaDeClase.add(new TableInfo.ForeignKey("Asignatura", "CASCADE", "NO ACTION", Arrays.asList("id_asignatura_dc"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesDiaDeClase = new HashSet<TableInfo.Index>(2);
        _indicesDiaDeClase.add(new TableInfo.Index("index_DiaDeClase__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesDiaDeClase.add(new TableInfo.Index("index_DiaDeClase_id_asignatura_dc", false, Arrays.asList("id_asignatura_dc"), Arrays.asList("ASC")));
        final TableInfo _infoDiaDeClase = new TableInfo("DiaDeClase", _columnsDiaDeClase, _foreignKeysDiaDeClase, _indicesDiaDeClase);
        final TableInfo _existingDiaDeClase = TableInfo.read(connection, "DiaDeClase");
        if (!_infoDiaDeClase.equals(_existingDiaDeClase)) {
          return new RoomOpenDelegate.ValidationResult(false, "DiaDeClase(com.selletia.cumefa.entity.DiaDeClase).\n"
                  + " Expected:\n" + _infoDiaDeClase + "\n"
                  + " Found:\n" + _existingDiaDeClase);
        }
        // DiaFeriado expects four columns and one cascading parent, Semestre.
        final Map<String, TableInfo.Column> _columnsDiaFeriado = new HashMap<String, TableInfo.Column>(4);
        _columnsDiaFeriado.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaFeriado.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaFeriado.put("fecha", new TableInfo.Column("fecha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaFeriado.put("id_semestre_df", new TableInfo.Column("id_semestre_df", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDiaFeriado = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDiaFeriado.add(new TableInfo.ForeignKey("Semestre", "CASCADE", "NO ACTION", Arrays.asList("id_semestre_df"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesDiaFeriado = new HashSet<TableInfo.Index>(2);
        _indicesDiaFeriado.add(new TableInfo.Index("index_DiaFeriado__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesDiaFeriado.add(new TableInfo.Index("index_DiaFeriado_id_semestre_df", false, Arrays.asList("id_semestre_df"), Arrays.asList("ASC")));
        final TableInfo _infoDiaFeriado = new TableInfo("DiaFeriado", _columnsDiaFeriado, _foreignKeysDiaFeriado, _indicesDiaFeriado);
        final TableInfo _existingDiaFeriado = TableInfo.read(connection, "DiaFeriado");
        if (!_infoDiaFeriado.equals(_existingDiaFeriado)) {
          return new RoomOpenDelegate.ValidationResult(false, "DiaFeriado(com.selletia.cumefa.entity.DiaFeriado).\n"
                  + " Expected:\n" + _infoDiaFeriado + "\n"
                  + " Found:\n" + _existingDiaFeriado);
        }
        // categoria and estatus are the not-null columns, matching the Evento CREATE statement.
        final Map<String, TableInfo.Column> _columnsEvento = new HashMap<String, TableInfo.Column>(8);
        _columnsEvento.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvento.put("categoria", new TableInfo.Column("categoria", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvento.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvento.put("descripcion", new TableInfo.Column("descripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvento.put("fecha", new TableInfo.Column("fecha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvento.put("hora", new TableInfo.Column("hora", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvento.put("estatus", new TableInfo.Column("estatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvento.put("id_semestre_ev", new TableInfo.Column("id_semestre_ev", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysEvento = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEvento.add(new TableInfo.ForeignKey("Semestre", "CASCADE", "NO ACTION", Arrays.asList("id_semestre_ev"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesEvento = new HashSet<TableInfo.Index>(2);
        _indicesEvento.add(new TableInfo.Index("index_Evento__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesEvento.add(new TableInfo.Index("index_Evento_id_semestre_ev", false, Arrays.asList("id_semestre_ev"), Arrays.asList("ASC")));
        final TableInfo _infoEvento = new TableInfo("Evento", _columnsEvento, _foreignKeysEvento, _indicesEvento);
        final TableInfo _existingEvento = TableInfo.read(connection, "Evento");
        if (!_infoEvento.equals(_existingEvento)) {
          return new RoomOpenDelegate.ValidationResult(false, "Evento(com.selletia.cumefa.entity.Evento).\n"
                  + " Expected:\n" + _infoEvento + "\n"
                  + " Found:\n" + _existingEvento);
        }
        // Falta expects three columns, the Asignatura cascade and two indices.
        final Map<String, TableInfo.Column> _columnsFalta = new HashMap<String, TableInfo.Column>(3);
        _columnsFalta.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFalta.put("fecha", new TableInfo.Column("fecha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFalta.put("id_asignatura_fal", new TableInfo.Column("id_asignatura_fal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFalta = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFalta.add(new TableInfo.ForeignKey("Asignatura", "CASCADE", "NO ACTION", Arrays.asList("id_asignatura_fal"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesFalta = new HashSet<TableInfo.Index>(2);
        _indicesFalta.add(new TableInfo.Index("index_Falta__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesFalta.add(new TableInfo.Index("index_Falta_id_asignatura_fal", false, Arrays.asList("id_asignatura_fal"), Arrays.asList("ASC")));
        final TableInfo _infoFalta = new TableInfo("Falta", _columnsFalta, _foreignKeysFalta, _indicesFalta);
        final TableInfo _existingFalta = TableInfo.read(connection, "Falta");
        if (!_infoFalta.equals(_existingFalta)) {
          return new RoomOpenDelegate.ValidationResult(false, "Falta(com.selletia.cumefa.entity.Falta).\n"
                  + " Expected:\n" + _infoFalta + "\n"
                  + " Found:\n" + _existingFalta);
        }
        // Foto expects three columns and the Evento cascade on id_evento_ft.
        final Map<String, TableInfo.Column> _columnsFoto = new HashMap<String, TableInfo.Column>(3);
        _columnsFoto.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoto.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoto.put("id_evento_ft", new TableInfo.Column("id_evento_ft", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFoto = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFoto.add(new TableInfo.ForeignKey("Evento", "CASCADE", "NO ACTION", Arrays.asList("id_evento_ft"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesFoto = new HashSet<TableInfo.Index>(2);
        _indicesFoto.add(new TableInfo.Index("index_Foto__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesFoto.add(new TableInfo.Index("index_Foto_id_evento_ft", false, Arrays.asList("id_evento_ft"), Arrays.asList("ASC")));
        final TableInfo _infoFoto = new TableInfo("Foto", _columnsFoto, _foreignKeysFoto, _indicesFoto);
        final TableInfo _existingFoto = TableInfo.read(connection, "Foto");
        if (!_infoFoto.equals(_existingFoto)) {
          return new RoomOpenDelegate.ValidationResult(false, "Foto(com.selletia.cumefa.entity.Foto).\n"
                  + " Expected:\n" + _infoFoto + "\n"
                  + " Found:\n" + _existingFoto);
        }
        // Maestro expects eleven columns, no foreign keys and only the _id index; calificacion is
        // INTEGER here, unlike the TEXT calificacion columns of the grade tables.
        final Map<String, TableInfo.Column> _columnsMaestro = new HashMap<String, TableInfo.Column>(11);
        _columnsMaestro.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaestro.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaestro.put("apellidos", new TableInfo.Column("apellidos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaestro.put("telefono1", new TableInfo.Column("telefono1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaestro.put("telefono2", new TableInfo.Column("telefono2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaestro.put("email1", new TableInfo.Column("email1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaestro.put("email2", new TableInfo.Column("email2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaestro.put("ubicacion", new TableInfo.Column("ubicacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaestro.put("horario", new TableInfo.Column("horario", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaestro.put("web", new TableInfo.Column("web", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaestro.put("calificacion", new TableInfo.Column("calificacion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMaestro = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMaestro = new HashSet<TableInfo.Index>(1);
        _indicesMaestro.add(new TableInfo.Index("index_Maestro__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        final TableInfo _infoMaestro = new TableInfo("Maestro", _columnsMaestro, _foreignKeysMaestro, _indicesMaestro);
        final TableInfo _existingMaestro = TableInfo.read(connection, "Maestro");
        if (!_infoMaestro.equals(_existingMaestro)) {
          return new RoomOpenDelegate.ValidationResult(false, "Maestro(com.selletia.cumefa.entity.Maestro).\n"
                  + " Expected:\n" + _infoMaestro + "\n"
                  + " Found:\n" + _existingMaestro);
        }
        // numero_parcial must be reported as not-null, matching its CREATE statement.
        final Map<String, TableInfo.Column> _columnsParcial = new HashMap<String, TableInfo.Column>(6);
        _columnsParcial.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcial.put("numero_parcial", new TableInfo.Column("numero_parcial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcial.put("calificacion", new TableInfo.Column("calificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcial.put("porcentaje", new TableInfo.Column("porcentaje", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcial.put("detalles", new TableInfo.Column("detalles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcial.put("id_asignatura_cal", new TableInfo.Column("id_asignatura_cal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysParcial = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysParcial.add(new TableInfo.ForeignKey("Asignatura", "CASCADE", "NO ACTION", Arrays.asList("id_asignatura_cal"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesParcial = new HashSet<TableInfo.Index>(2);
        _indicesParcial.add(new TableInfo.Index("index_Parcial__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesParcial.add(new TableInfo.Index("index_Parcial_id_asignatura_cal", false, Arrays.asList("id_asignatura_cal"), Arrays.asList("ASC")));
        final TableInfo _infoParcial = new TableInfo("Parcial", _columnsParcial, _foreignKeysParcial, _indicesParcial);
        final TableInfo _existingParcial = TableInfo.read(connection, "Parcial");
        if (!_infoParcial.equals(_existingParcial)) {
          return new RoomOpenDelegate.ValidationResult(false, "Parcial(com.selletia.cumefa.entity.Parcial).\n"
                  + " Expected:\n" + _infoParcial + "\n"
                  + " Found:\n" + _existingParcial);
        }
        // dia_de_clase_id appears only as a column: no foreign key and no index are expected for
        // it, matching the CREATE statement.
        final Map<String, TableInfo.Column> _columnsRecordatorio = new HashMap<String, TableInfo.Column>(6);
        _columnsRecordatorio.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordatorio.put("tipo", new TableInfo.Column("tipo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordatorio.put("fecha", new TableInfo.Column("fecha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordatorio.put("hora", new TableInfo.Column("hora", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordatorio.put("dia_de_clase_id", new TableInfo.Column("dia_de_clase_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordatorio.put("id_evento_rc", new TableInfo.Column("id_evento_rc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRecordatorio = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRecordatorio.add(new TableInfo.ForeignKey("Evento", "CASCADE", "NO ACTION", Arrays.asList("id_evento_rc"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesRecordatorio = new HashSet<TableInfo.Index>(2);
        _indicesRecordatorio.add(new TableInfo.Index("index_Recordatorio__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesRecordatorio.add(new TableInfo.Index("index_Recordatorio_id_evento_rc", false, Arrays.asList("id_evento_rc"), Arrays.asList("ASC")));
        final TableInfo _infoRecordatorio = new TableInfo("Recordatorio", _columnsRecordatorio, _foreignKeysRecordatorio, _indicesRecordatorio);
        final TableInfo _existingRecordatorio = TableInfo.read(connection, "Recordatorio");
        if (!_infoRecordatorio.equals(_existingRecordatorio)) {
          return new RoomOpenDelegate.ValidationResult(false, "Recordatorio(com.selletia.cumefa.entity.Recordatorio).\n"
                  + " Expected:\n" + _infoRecordatorio + "\n"
                  + " Found:\n" + _existingRecordatorio);
        }
        // promedio is REAL, the same type as maximo_faltas in Asignatura.
        final Map<String, TableInfo.Column> _columnsSemestre = new HashMap<String, TableInfo.Column>(6);
        _columnsSemestre.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSemestre.put("promedio", new TableInfo.Column("promedio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSemestre.put("explicacion", new TableInfo.Column("explicacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSemestre.put("fechaInicio", new TableInfo.Column("fechaInicio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSemestre.put("fechaFin", new TableInfo.Column("fechaFin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSemestre.put("filtrar", new TableInfo.Column("filtrar", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSemestre = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSemestre = new HashSet<TableInfo.Index>(1);
        _indicesSemestre.add(new TableInfo.Index("index_Semestre__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        final TableInfo _infoSemestre = new TableInfo("Semestre", _columnsSemestre, _foreignKeysSemestre, _indicesSemestre);
        final TableInfo _existingSemestre = TableInfo.read(connection, "Semestre");
        if (!_infoSemestre.equals(_existingSemestre)) {
          return new RoomOpenDelegate.ValidationResult(false, "Semestre(com.selletia.cumefa.entity.Semestre).\n"
                  + " Expected:\n" + _infoSemestre + "\n"
                  + " Found:\n" + _existingSemestre);
        }
        // As with AsignaturaEvento: two not-null key columns at positions 1 and 2 and no foreign
        // keys.
        final Map<String, TableInfo.Column> _columnsSemestreMaestro = new HashMap<String, TableInfo.Column>(2);
        _columnsSemestreMaestro.put("id_semestre_rel", new TableInfo.Column("id_semestre_rel", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSemestreMaestro.put("id_maestro_rel", new TableInfo.Column("id_maestro_rel", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSemestreMaestro = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSemestreMaestro = new HashSet<TableInfo.Index>(2);
        _indicesSemestreMaestro.add(new TableInfo.Index("index_SemestreMaestro_id_semestre_rel", false, Arrays.asList("id_semestre_rel"), Arrays.asList("ASC")));
        _indicesSemestreMaestro.add(new TableInfo.Index("index_SemestreMaestro_id_maestro_rel", false, Arrays.asList("id_maestro_rel"), Arrays.asList("ASC")));
        final TableInfo _infoSemestreMaestro = new TableInfo("SemestreMaestro", _columnsSemestreMaestro, _foreignKeysSemestreMaestro, _indicesSemestreMaestro);
        final TableInfo _existingSemestreMaestro = TableInfo.read(connection, "SemestreMaestro");
        if (!_infoSemestreMaestro.equals(_existingSemestreMaestro)) {
          return new RoomOpenDelegate.ValidationResult(false, "SemestreMaestro(com.selletia.cumefa.entity.SemestreMaestro).\n"
                  + " Expected:\n" + _infoSemestreMaestro + "\n"
                  + " Found:\n" + _existingSemestreMaestro);
        }
        // SitioWeb expects three columns and only the _id index.
        final Map<String, TableInfo.Column> _columnsSitioWeb = new HashMap<String, TableInfo.Column>(3);
        _columnsSitioWeb.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSitioWeb.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSitioWeb.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSitioWeb = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSitioWeb = new HashSet<TableInfo.Index>(1);
        _indicesSitioWeb.add(new TableInfo.Index("index_SitioWeb__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        final TableInfo _infoSitioWeb = new TableInfo("SitioWeb", _columnsSitioWeb, _foreignKeysSitioWeb, _indicesSitioWeb);
        final TableInfo _existingSitioWeb = TableInfo.read(connection, "SitioWeb");
        if (!_infoSitioWeb.equals(_existingSitioWeb)) {
          return new RoomOpenDelegate.ValidationResult(false, "SitioWeb(com.selletia.cumefa.entity.SitioWeb).\n"
                  + " Expected:\n" + _infoSitioWeb + "\n"
                  + " Found:\n" + _existingSitioWeb);
        }
        // Subcategoria is checked last, with one cascading parent, CategoriaCal.
        final Map<String, TableInfo.Column> _columnsSubcategoria = new HashMap<String, TableInfo.Column>(6);
        _columnsSubcategoria.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategoria.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategoria.put("porcentaje", new TableInfo.Column("porcentaje", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategoria.put("calificacion", new TableInfo.Column("calificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategoria.put("detalles", new TableInfo.Column("detalles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategoria.put("id_categoria_cal_sub", new TableInfo.Column("id_categoria_cal_sub", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSubcategoria = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSubcategoria.add(new TableInfo.ForeignKey("CategoriaCal", "CASCADE", "NO ACTION", Arrays.asList("id_categoria_cal_sub"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesSubcategoria = new HashSet<TableInfo.Index>(2);
        _indicesSubcategoria.add(new TableInfo.Index("index_Subcategoria__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesSubcategoria.add(new TableInfo.Index("index_Subcategoria_id_categoria_cal_sub", false, Arrays.asList("id_categoria_cal_sub"), Arrays.asList("ASC")));
        final TableInfo _infoSubcategoria = new TableInfo("Subcategoria", _columnsSubcategoria, _foreignKeysSubcategoria, _indicesSubcategoria);
        final TableInfo _existingSubcategoria = TableInfo.read(connection, "Subcategoria");
        if (!_infoSubcategoria.equals(_existingSubcategoria)) {
          return new RoomOpenDelegate.ValidationResult(false, "Subcategoria(com.selletia.cumefa.entity.Subcategoria).\n"
                  + " Expected:\n" + _infoSubcategoria + "\n"
                  + " Found:\n" + _existingSubcategoria);
        }
        // Reached only when all sixteen tables matched; success carries a null message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // Writes to the listed tables are reported to observers; a table left out of this list would
  // change without notifying queries that read it. Both maps are empty because the schema has no
  // full-text shadow tables and no views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Asignatura","AsignaturaEvento","CalificacionInterna","CategoriaCal","DiaDeClase","DiaFeriado","Evento","Falta","Foto","Maestro","Parcial","Recordatorio","Semestre","SemestreMaestro","SitioWeb","Subcategoria");
  }

  // Deletes the rows of every listed table while keeping the tables; true tells the base class
  // that the schema uses foreign keys, matching the FOREIGN KEY clauses above.
  @Override
  public void clearAllTables() {
    super.performClear(true, "Asignatura","AsignaturaEvento","CalificacionInterna","CategoriaCal","DiaDeClase","DiaFeriado","Evento","Falta","Foto","Maestro","Parcial","Recordatorio","Semestre","SemestreMaestro","SitioWeb","Subcategoria");
  }

  // Maps each DAO interface to the converter classes its implementation reports, so Room can check
  // that matching converter instances were supplied. Each entry calls a static method on the
  // implementation class, so no DAO is created here.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AsignaturaDao.class, AsignaturaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AsignaturaEventoDao.class, AsignaturaEventoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CalificacionDao.class, CalificacionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoriaCalDao.class, CategoriaCalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DiaDeClaseDao.class, DiaDeClaseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DiaFeriadoDao.class, DiaFeriadoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventoDao.class, EventoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FaltaDao.class, FaltaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FotoDao.class, FotoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MaestroDao.class, MaestroDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParcialDao.class, ParcialDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordatorioDao.class, RecordatorioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SemestreDao.class, SemestreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SemestreMaestroDao.class, SemestreMaestroDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SitioWebDao.class, SitioWebDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubcategoriaDao.class, SubcategoriaDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns a fresh empty set: no automatic migration needs a spec class.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns a fresh empty list, so this class contributes no automatic migrations; the specs map
  // passed in is not read.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation: the unlocked read returns an existing DAO cheaply; on null the
  // thread locks this, reads again in case another thread built it meanwhile, and only then
  // constructs AsignaturaDao_Impl with this database. Two threads racing on a null field therefore
  // end up sharing one instance.
  @Override
  public AsignaturaDao asignaturaDao() {
    if (_asignaturaDao != null) {
      return _asignaturaDao;
    } else {
      // The lock is this database object, shared by all sixteen accessors, so first-time creation
      // of different DAOs is serialised.
      synchronized(this) {
        if(_asignaturaDao == null) {
          _asignaturaDao = new AsignaturaDao_Impl(this);
        }
        // Returning inside the block reads the field while still holding the lock, after the write
        // has happened.
        return _asignaturaDao;
      }
    }
  }

  // Lazily creates the AsignaturaEvento DAO with the same check, lock and re-check sequence; the
  // object is then cached for the life of this database.
  @Override
  public AsignaturaEventoDao asignaturaEventoDao() {
    if (_asignaturaEventoDao != null) {
      return _asignaturaEventoDao;
    } else {
      synchronized(this) {
        if(_asignaturaEventoDao == null) {
          _asignaturaEventoDao = new AsignaturaEventoDao_Impl(this);
        }
        return _asignaturaEventoDao;
      }
    }
  }

  // Returns the cached CalificacionDao, building CalificacionDao_Impl on the first call only.
  @Override
  public CalificacionDao calificacionDao() {
    if (_calificacionDao != null) {
      return _calificacionDao;
    } else {
      synchronized(this) {
        if(_calificacionDao == null) {
          _calificacionDao = new CalificacionDao_Impl(this);
        }
        return _calificacionDao;
      }
    }
  }

  // Same pattern for CategoriaCalDao; once the field is set, later calls return from the unlocked
  // read and never take the lock.
  @Override
  public CategoriaCalDao categoriaCalDao() {
    if (_categoriaCalDao != null) {
      return _categoriaCalDao;
    } else {
      synchronized(this) {
        if(_categoriaCalDao == null) {
          _categoriaCalDao = new CategoriaCalDao_Impl(this);
        }
        return _categoriaCalDao;
      }
    }
  }

  // DiaDeClaseDao is created at most once; the inner null test stops a second construction when
  // two callers pass the outer test together.
  @Override
  public DiaDeClaseDao diaDeClaseDao() {
    if (_diaDeClaseDao != null) {
      return _diaDeClaseDao;
    } else {
      synchronized(this) {
        if(_diaDeClaseDao == null) {
          _diaDeClaseDao = new DiaDeClaseDao_Impl(this);
        }
        return _diaDeClaseDao;
      }
    }
  }

  // Each accessor passes this database to its implementation's constructor; DiaFeriadoDao_Impl is
  // built once and shared by every caller.
  @Override
  public DiaFeriadoDao diaFeriadoDao() {
    if (_diaFeriadoDao != null) {
      return _diaFeriadoDao;
    } else {
      synchronized(this) {
        if(_diaFeriadoDao == null) {
          _diaFeriadoDao = new DiaFeriadoDao_Impl(this);
        }
        return _diaFeriadoDao;
      }
    }
  }

  // EventoDao follows the same lazy, locked creation under the shared instance monitor.
  @Override
  public EventoDao eventoDao() {
    if (_eventoDao != null) {
      return _eventoDao;
    } else {
      synchronized(this) {
        if(_eventoDao == null) {
          _eventoDao = new EventoDao_Impl(this);
        }
        return _eventoDao;
      }
    }
  }

  // FaltaDao is cached after the first call and created only while holding the instance lock.
  @Override
  public FaltaDao faltaDao() {
    if (_faltaDao != null) {
      return _faltaDao;
    } else {
      synchronized(this) {
        if(_faltaDao == null) {
          _faltaDao = new FaltaDao_Impl(this);
        }
        return _faltaDao;
      }
    }
  }

  // FotoDao is built on demand; concurrent first calls wait on the same monitor and receive the
  // same object.
  @Override
  public FotoDao fotoDao() {
    if (_fotoDao != null) {
      return _fotoDao;
    } else {
      synchronized(this) {
        if(_fotoDao == null) {
          _fotoDao = new FotoDao_Impl(this);
        }
        return _fotoDao;
      }
    }
  }

  // MaestroDao uses the outer unlocked check for speed and the inner locked check for correctness.
  @Override
  public MaestroDao maestroDao() {
    if (_maestroDao != null) {
      return _maestroDao;
    } else {
      synchronized(this) {
        if(_maestroDao == null) {
          _maestroDao = new MaestroDao_Impl(this);
        }
        return _maestroDao;
      }
    }
  }

  // ParcialDao is constructed once with this database and reused by all later calls.
  @Override
  public ParcialDao parcialDao() {
    if (_parcialDao != null) {
      return _parcialDao;
    } else {
      synchronized(this) {
        if(_parcialDao == null) {
          _parcialDao = new ParcialDao_Impl(this);
        }
        return _parcialDao;
      }
    }
  }

  // RecordatorioDao follows the same double-checked sequence as the other accessors.
  @Override
  public RecordatorioDao recordatorioDao() {
    if (_recordatorioDao != null) {
      return _recordatorioDao;
    } else {
      synchronized(this) {
        if(_recordatorioDao == null) {
          _recordatorioDao = new RecordatorioDao_Impl(this);
        }
        return _recordatorioDao;
      }
    }
  }

  // SemestreDao is created lazily; the volatile field makes a non-null read safe without the lock.
  @Override
  public SemestreDao semestreDao() {
    if (_semestreDao != null) {
      return _semestreDao;
    } else {
      synchronized(this) {
        if(_semestreDao == null) {
          _semestreDao = new SemestreDao_Impl(this);
        }
        return _semestreDao;
      }
    }
  }

  // SemestreMaestroDao is built at most once under the shared lock and then returned directly.
  @Override
  public SemestreMaestroDao semestreMaestroDao() {
    if (_semestreMaestroDao != null) {
      return _semestreMaestroDao;
    } else {
      synchronized(this) {
        if(_semestreMaestroDao == null) {
          _semestreMaestroDao = new SemestreMaestroDao_Impl(this);
        }
        return _semestreMaestroDao;
      }
    }
  }

  // SitioWebDao follows the same pattern; the field keeps the first instance for the life of this
  // database.
  @Override
  public SitioWebDao sitioWebDao() {
    if (_sitioWebDao != null) {
      return _sitioWebDao;
    } else {
      synchronized(this) {
        if(_sitioWebDao == null) {
          _sitioWebDao = new SitioWebDao_Impl(this);
        }
        return _sitioWebDao;
      }
    }
  }

  // Last accessor; like the others it returns a non-null DAO once construction succeeds, and if
  // the constructor throws, the field stays null so a later call tries again.
  @Override
  public SubcategoriaDao subcategoriaDao() {
    if (_subcategoriaDao != null) {
      return _subcategoriaDao;
    } else {
      synchronized(this) {
        if(_subcategoriaDao == null) {
          _subcategoriaDao = new SubcategoriaDao_Impl(this);
        }
        return _subcategoriaDao;
      }
    }
  }
}
