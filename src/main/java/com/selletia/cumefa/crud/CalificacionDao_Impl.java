/*
 * Implements CalificacionDao with SQL run on Room's connections. One insert adapter is built in
 * the constructor, and the rest are reads and writes. The reads cover list readers by parent id
 * that map each row column by column, single-value lookups that read only the first row, and COUNT
 * queries. The writes are single-column updates and a delete. The six Ruta queries and their six
 * id twins find an event's grade through a subject's partials, categories and subcategories. Each
 * method prepares, binds, steps and closes its statement inside DBUtil.performBlocking, and the
 * stored database is the only shared state.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.Calificacion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for grades, stored in the CalificacionInterna table; every call blocks the calling
 * thread until the SQL finishes. A grade hangs off exactly one of subject, partial, category or
 * subcategory, and optionally off an agenda event.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CalificacionDao_Impl implements CalificacionDao {
  // The database every method passes to DBUtil.performBlocking; set once by the constructor and
  // never reassigned.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every nuevaCalificacion call; it holds the insert
  // SQL and the binding, not any row.
  private final EntityInsertAdapter<Calificacion> __insertAdapterOfCalificacion;

  // No SQL runs here: the constructor only keeps the database and builds the insert adapter. The
  // Ruta queries also need the Parcial, CategoriaCal and Subcategoria tables in this database.
  public CalificacionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCalificacion = new EntityInsertAdapter<Calificacion>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception instead of
        // replacing or skipping a row. The eleven placeholders map in order to the eleven listed
        // columns, and bind must follow that same order.
        return "INSERT OR ABORT INTO `CalificacionInterna` (`_id`,`calificacion`,`nombre`,`fechaAlmacenamiento`,`porcentaje`,`detalles`,`id_subcategoria_cal`,`id_categoria_cal_int`,`id_parcial_int`,`id_asignatura_int`,`id_evento_int`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 11 from the entity; each null field is bound as SQL NULL, so an
      // unset parent link is stored as NULL rather than 0.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Calificacion entity) {
        // The id comes from the public field, not a getter; a null id is bound as NULL, and the id
        // actually stored is what nuevaCalificacion returns.
        if (entity.id_calificacion == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_calificacion);
        }
        if (entity.getCalificacion() == null) {
          statement.bindNull(2);
        } else {
          // The grade, name, date, percentage and details are all bound as text, e.g. a percentage
          // "30" is stored as the string "30", which the SinPorcentaje counts compare with ''.
          statement.bindText(2, entity.getCalificacion());
        }
        if (entity.getNombre() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getNombre());
        }
        if (entity.getFechaAlmacenamiento() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFechaAlmacenamiento());
        }
        if (entity.getPorcentaje() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getPorcentaje());
        }
        if (entity.getDetalles() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDetalles());
        }
        // Placeholders 7 to 11 are the parent links in this order: subcategory, category, partial,
        // subject, event.
        if (entity.getId_subcategoria_cal() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getId_subcategoria_cal());
        }
        if (entity.getId_categoria_cal_int() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getId_categoria_cal_int());
        }
        if (entity.getId_parcial_int() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getId_parcial_int());
        }
        if (entity.getId_asignatura_int() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getId_asignatura_int());
        }
        if (entity.getId_evento_int() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getId_evento_int());
        }
      }
    };
  }

  // Returns every grade whose subject link equals idAsignatura, in no fixed order since the SQL
  // has no ORDER BY. The result is an empty list, not null, when none match. Grades attached
  // through the subject's partials, categories or subcategories are left out, because only
  // id_asignatura_int is tested.
  @Override
  public List<Calificacion> cargarCalificacionesDeAsignatura(final long idAsignatura) {
    final String _sql = "SELECT * FROM CalificacionInterna WHERE id_asignatura_int=?";
    // The flags (true, false) mean a read-only connection without a transaction; the call blocks
    // the calling thread until the list is built.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        // Column positions are looked up by name once, before any row is read; a missing column
        // throws here instead of silently reading the wrong one.
        final int _columnIndexOfIdCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfFechaAlmacenamiento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fechaAlmacenamiento");
        final int _columnIndexOfPorcentaje = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "porcentaje");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfIdSubcategoriaCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_subcategoria_cal");
        final int _columnIndexOfIdCategoriaCalInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_categoria_cal_int");
        final int _columnIndexOfIdParcialInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_parcial_int");
        final int _columnIndexOfIdAsignaturaInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_int");
        final int _columnIndexOfIdEventoInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_evento_int");
        final List<Calificacion> _result = new ArrayList<Calificacion>();
        // step() moves one row at a time and returns false after the last row, or at once when
        // nothing matches.
        while (_stmt.step()) {
          final Calificacion _item;
          final Long _tmpId_calificacion;
          // isNull comes before getLong because getLong on NULL yields 0; the check keeps a
          // missing value distinct from id 0.
          if (_stmt.isNull(_columnIndexOfIdCalificacion)) {
            _tmpId_calificacion = null;
          } else {
            _tmpId_calificacion = _stmt.getLong(_columnIndexOfIdCalificacion);
          }
          final String _tmpCalificacion;
          if (_stmt.isNull(_columnIndexOfCalificacion)) {
            _tmpCalificacion = null;
          } else {
            _tmpCalificacion = _stmt.getText(_columnIndexOfCalificacion);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpFechaAlmacenamiento;
          if (_stmt.isNull(_columnIndexOfFechaAlmacenamiento)) {
            _tmpFechaAlmacenamiento = null;
          } else {
            _tmpFechaAlmacenamiento = _stmt.getText(_columnIndexOfFechaAlmacenamiento);
          }
          final String _tmpPorcentaje;
          if (_stmt.isNull(_columnIndexOfPorcentaje)) {
            _tmpPorcentaje = null;
          } else {
            _tmpPorcentaje = _stmt.getText(_columnIndexOfPorcentaje);
          }
          final String _tmpDetalles;
          if (_stmt.isNull(_columnIndexOfDetalles)) {
            _tmpDetalles = null;
          } else {
            _tmpDetalles = _stmt.getText(_columnIndexOfDetalles);
          }
          final Long _tmpId_subcategoria_cal;
          if (_stmt.isNull(_columnIndexOfIdSubcategoriaCal)) {
            _tmpId_subcategoria_cal = null;
          } else {
            _tmpId_subcategoria_cal = _stmt.getLong(_columnIndexOfIdSubcategoriaCal);
          }
          final Long _tmpId_categoria_cal_int;
          if (_stmt.isNull(_columnIndexOfIdCategoriaCalInt)) {
            _tmpId_categoria_cal_int = null;
          } else {
            _tmpId_categoria_cal_int = _stmt.getLong(_columnIndexOfIdCategoriaCalInt);
          }
          final Long _tmpId_parcial_int;
          if (_stmt.isNull(_columnIndexOfIdParcialInt)) {
            _tmpId_parcial_int = null;
          } else {
            _tmpId_parcial_int = _stmt.getLong(_columnIndexOfIdParcialInt);
          }
          final Long _tmpId_asignatura_int;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaInt)) {
            _tmpId_asignatura_int = null;
          } else {
            _tmpId_asignatura_int = _stmt.getLong(_columnIndexOfIdAsignaturaInt);
          }
          final Long _tmpId_evento_int;
          if (_stmt.isNull(_columnIndexOfIdEventoInt)) {
            _tmpId_evento_int = null;
          } else {
            _tmpId_evento_int = _stmt.getLong(_columnIndexOfIdEventoInt);
          }
          // Arguments follow the insert's column order: id, grade, name, storage date, percentage,
          // details, then the five parent links.
          _item = new Calificacion(_tmpId_calificacion,_tmpCalificacion,_tmpNombre,_tmpFechaAlmacenamiento,_tmpPorcentaje,_tmpDetalles,_tmpId_subcategoria_cal,_tmpId_categoria_cal_int,_tmpId_parcial_int,_tmpId_asignatura_int,_tmpId_evento_int);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Runs in finally, so the statement is closed on every path, including when a column
        // lookup or read throws.
        _stmt.close();
      }
    });
  }

  // Inserts one grade in a write transaction, flags (false, true), and returns the new row's id.
  // An aborted insert propagates as an exception and leaves no row.
  @Override
  public long nuevaCalificacion(final Calificacion calificacion) {
    // Reuses the adapter built in the constructor, so the SQL and the binding come from
    // createQuery and bind above.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfCalificacion.insertAndReturnId(_connection, calificacion);
    });
  }

  // Same mapping as cargarCalificacionesDeAsignatura, filtered on id_categoria_cal_int; grades in
  // the category's subcategories are not returned.
  @Override
  public List<Calificacion> cargarCalificacionesDeCategoria(final long idCategoria) {
    final String _sql = "SELECT * FROM CalificacionInterna WHERE id_categoria_cal_int=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCategoria);
        final int _columnIndexOfIdCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfFechaAlmacenamiento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fechaAlmacenamiento");
        final int _columnIndexOfPorcentaje = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "porcentaje");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfIdSubcategoriaCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_subcategoria_cal");
        final int _columnIndexOfIdCategoriaCalInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_categoria_cal_int");
        final int _columnIndexOfIdParcialInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_parcial_int");
        final int _columnIndexOfIdAsignaturaInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_int");
        final int _columnIndexOfIdEventoInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_evento_int");
        // The list starts empty, so a category with no grades yields an empty list rather than
        // null.
        final List<Calificacion> _result = new ArrayList<Calificacion>();
        while (_stmt.step()) {
          final Calificacion _item;
          final Long _tmpId_calificacion;
          if (_stmt.isNull(_columnIndexOfIdCalificacion)) {
            _tmpId_calificacion = null;
          } else {
            _tmpId_calificacion = _stmt.getLong(_columnIndexOfIdCalificacion);
          }
          final String _tmpCalificacion;
          if (_stmt.isNull(_columnIndexOfCalificacion)) {
            _tmpCalificacion = null;
          } else {
            _tmpCalificacion = _stmt.getText(_columnIndexOfCalificacion);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpFechaAlmacenamiento;
          if (_stmt.isNull(_columnIndexOfFechaAlmacenamiento)) {
            _tmpFechaAlmacenamiento = null;
          } else {
            _tmpFechaAlmacenamiento = _stmt.getText(_columnIndexOfFechaAlmacenamiento);
          }
          final String _tmpPorcentaje;
          if (_stmt.isNull(_columnIndexOfPorcentaje)) {
            _tmpPorcentaje = null;
          } else {
            _tmpPorcentaje = _stmt.getText(_columnIndexOfPorcentaje);
          }
          final String _tmpDetalles;
          if (_stmt.isNull(_columnIndexOfDetalles)) {
            _tmpDetalles = null;
          } else {
            _tmpDetalles = _stmt.getText(_columnIndexOfDetalles);
          }
          final Long _tmpId_subcategoria_cal;
          if (_stmt.isNull(_columnIndexOfIdSubcategoriaCal)) {
            _tmpId_subcategoria_cal = null;
          } else {
            _tmpId_subcategoria_cal = _stmt.getLong(_columnIndexOfIdSubcategoriaCal);
          }
          final Long _tmpId_categoria_cal_int;
          if (_stmt.isNull(_columnIndexOfIdCategoriaCalInt)) {
            _tmpId_categoria_cal_int = null;
          } else {
            _tmpId_categoria_cal_int = _stmt.getLong(_columnIndexOfIdCategoriaCalInt);
          }
          final Long _tmpId_parcial_int;
          if (_stmt.isNull(_columnIndexOfIdParcialInt)) {
            _tmpId_parcial_int = null;
          } else {
            _tmpId_parcial_int = _stmt.getLong(_columnIndexOfIdParcialInt);
          }
          final Long _tmpId_asignatura_int;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaInt)) {
            _tmpId_asignatura_int = null;
          } else {
            _tmpId_asignatura_int = _stmt.getLong(_columnIndexOfIdAsignaturaInt);
          }
          final Long _tmpId_evento_int;
          if (_stmt.isNull(_columnIndexOfIdEventoInt)) {
            _tmpId_evento_int = null;
          } else {
            _tmpId_evento_int = _stmt.getLong(_columnIndexOfIdEventoInt);
          }
          _item = new Calificacion(_tmpId_calificacion,_tmpCalificacion,_tmpNombre,_tmpFechaAlmacenamiento,_tmpPorcentaje,_tmpDetalles,_tmpId_subcategoria_cal,_tmpId_categoria_cal_int,_tmpId_parcial_int,_tmpId_asignatura_int,_tmpId_evento_int);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same mapping filtered on id_parcial_int: only grades attached directly to the partial, not
  // those under its categories.
  @Override
  public List<Calificacion> cargarCalificacionesDeParcial(final long idParcial) {
    final String _sql = "SELECT * FROM CalificacionInterna WHERE id_parcial_int=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idParcial);
        final int _columnIndexOfIdCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfFechaAlmacenamiento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fechaAlmacenamiento");
        final int _columnIndexOfPorcentaje = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "porcentaje");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfIdSubcategoriaCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_subcategoria_cal");
        final int _columnIndexOfIdCategoriaCalInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_categoria_cal_int");
        final int _columnIndexOfIdParcialInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_parcial_int");
        final int _columnIndexOfIdAsignaturaInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_int");
        final int _columnIndexOfIdEventoInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_evento_int");
        final List<Calificacion> _result = new ArrayList<Calificacion>();
        while (_stmt.step()) {
          final Calificacion _item;
          final Long _tmpId_calificacion;
          if (_stmt.isNull(_columnIndexOfIdCalificacion)) {
            _tmpId_calificacion = null;
          } else {
            _tmpId_calificacion = _stmt.getLong(_columnIndexOfIdCalificacion);
          }
          final String _tmpCalificacion;
          if (_stmt.isNull(_columnIndexOfCalificacion)) {
            _tmpCalificacion = null;
          } else {
            _tmpCalificacion = _stmt.getText(_columnIndexOfCalificacion);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpFechaAlmacenamiento;
          if (_stmt.isNull(_columnIndexOfFechaAlmacenamiento)) {
            _tmpFechaAlmacenamiento = null;
          } else {
            _tmpFechaAlmacenamiento = _stmt.getText(_columnIndexOfFechaAlmacenamiento);
          }
          final String _tmpPorcentaje;
          if (_stmt.isNull(_columnIndexOfPorcentaje)) {
            _tmpPorcentaje = null;
          } else {
            _tmpPorcentaje = _stmt.getText(_columnIndexOfPorcentaje);
          }
          final String _tmpDetalles;
          if (_stmt.isNull(_columnIndexOfDetalles)) {
            _tmpDetalles = null;
          } else {
            _tmpDetalles = _stmt.getText(_columnIndexOfDetalles);
          }
          final Long _tmpId_subcategoria_cal;
          if (_stmt.isNull(_columnIndexOfIdSubcategoriaCal)) {
            _tmpId_subcategoria_cal = null;
          } else {
            _tmpId_subcategoria_cal = _stmt.getLong(_columnIndexOfIdSubcategoriaCal);
          }
          final Long _tmpId_categoria_cal_int;
          if (_stmt.isNull(_columnIndexOfIdCategoriaCalInt)) {
            _tmpId_categoria_cal_int = null;
          } else {
            _tmpId_categoria_cal_int = _stmt.getLong(_columnIndexOfIdCategoriaCalInt);
          }
          final Long _tmpId_parcial_int;
          if (_stmt.isNull(_columnIndexOfIdParcialInt)) {
            _tmpId_parcial_int = null;
          } else {
            _tmpId_parcial_int = _stmt.getLong(_columnIndexOfIdParcialInt);
          }
          final Long _tmpId_asignatura_int;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaInt)) {
            _tmpId_asignatura_int = null;
          } else {
            _tmpId_asignatura_int = _stmt.getLong(_columnIndexOfIdAsignaturaInt);
          }
          final Long _tmpId_evento_int;
          if (_stmt.isNull(_columnIndexOfIdEventoInt)) {
            _tmpId_evento_int = null;
          } else {
            _tmpId_evento_int = _stmt.getLong(_columnIndexOfIdEventoInt);
          }
          _item = new Calificacion(_tmpId_calificacion,_tmpCalificacion,_tmpNombre,_tmpFechaAlmacenamiento,_tmpPorcentaje,_tmpDetalles,_tmpId_subcategoria_cal,_tmpId_categoria_cal_int,_tmpId_parcial_int,_tmpId_asignatura_int,_tmpId_evento_int);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same mapping filtered on id_subcategoria_cal; the subcategory is the deepest parent, so no
  // nested grades exist to leave out.
  @Override
  public List<Calificacion> cargarCalificacionesDeSubcategoria(final long idSubcategoria) {
    final String _sql = "SELECT * FROM CalificacionInterna WHERE id_subcategoria_cal=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSubcategoria);
        final int _columnIndexOfIdCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfFechaAlmacenamiento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fechaAlmacenamiento");
        final int _columnIndexOfPorcentaje = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "porcentaje");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfIdSubcategoriaCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_subcategoria_cal");
        final int _columnIndexOfIdCategoriaCalInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_categoria_cal_int");
        final int _columnIndexOfIdParcialInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_parcial_int");
        final int _columnIndexOfIdAsignaturaInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_int");
        final int _columnIndexOfIdEventoInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_evento_int");
        final List<Calificacion> _result = new ArrayList<Calificacion>();
        while (_stmt.step()) {
          final Calificacion _item;
          final Long _tmpId_calificacion;
          if (_stmt.isNull(_columnIndexOfIdCalificacion)) {
            _tmpId_calificacion = null;
          } else {
            _tmpId_calificacion = _stmt.getLong(_columnIndexOfIdCalificacion);
          }
          final String _tmpCalificacion;
          if (_stmt.isNull(_columnIndexOfCalificacion)) {
            _tmpCalificacion = null;
          } else {
            _tmpCalificacion = _stmt.getText(_columnIndexOfCalificacion);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpFechaAlmacenamiento;
          if (_stmt.isNull(_columnIndexOfFechaAlmacenamiento)) {
            _tmpFechaAlmacenamiento = null;
          } else {
            _tmpFechaAlmacenamiento = _stmt.getText(_columnIndexOfFechaAlmacenamiento);
          }
          final String _tmpPorcentaje;
          if (_stmt.isNull(_columnIndexOfPorcentaje)) {
            _tmpPorcentaje = null;
          } else {
            _tmpPorcentaje = _stmt.getText(_columnIndexOfPorcentaje);
          }
          final String _tmpDetalles;
          if (_stmt.isNull(_columnIndexOfDetalles)) {
            _tmpDetalles = null;
          } else {
            _tmpDetalles = _stmt.getText(_columnIndexOfDetalles);
          }
          final Long _tmpId_subcategoria_cal;
          if (_stmt.isNull(_columnIndexOfIdSubcategoriaCal)) {
            _tmpId_subcategoria_cal = null;
          } else {
            _tmpId_subcategoria_cal = _stmt.getLong(_columnIndexOfIdSubcategoriaCal);
          }
          final Long _tmpId_categoria_cal_int;
          if (_stmt.isNull(_columnIndexOfIdCategoriaCalInt)) {
            _tmpId_categoria_cal_int = null;
          } else {
            _tmpId_categoria_cal_int = _stmt.getLong(_columnIndexOfIdCategoriaCalInt);
          }
          final Long _tmpId_parcial_int;
          if (_stmt.isNull(_columnIndexOfIdParcialInt)) {
            _tmpId_parcial_int = null;
          } else {
            _tmpId_parcial_int = _stmt.getLong(_columnIndexOfIdParcialInt);
          }
          final Long _tmpId_asignatura_int;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaInt)) {
            _tmpId_asignatura_int = null;
          } else {
            _tmpId_asignatura_int = _stmt.getLong(_columnIndexOfIdAsignaturaInt);
          }
          final Long _tmpId_evento_int;
          if (_stmt.isNull(_columnIndexOfIdEventoInt)) {
            _tmpId_evento_int = null;
          } else {
            _tmpId_evento_int = _stmt.getLong(_columnIndexOfIdEventoInt);
          }
          _item = new Calificacion(_tmpId_calificacion,_tmpCalificacion,_tmpNombre,_tmpFechaAlmacenamiento,_tmpPorcentaje,_tmpDetalles,_tmpId_subcategoria_cal,_tmpId_categoria_cal_int,_tmpId_parcial_int,_tmpId_asignatura_int,_tmpId_evento_int);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the grade with this _id, or null when no row has it.
  @Override
  public Calificacion obtenerCalificacion(final long id) {
    final String _sql = "SELECT * FROM CalificacionInterna WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfIdCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfFechaAlmacenamiento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fechaAlmacenamiento");
        final int _columnIndexOfPorcentaje = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "porcentaje");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfIdSubcategoriaCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_subcategoria_cal");
        final int _columnIndexOfIdCategoriaCalInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_categoria_cal_int");
        final int _columnIndexOfIdParcialInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_parcial_int");
        final int _columnIndexOfIdAsignaturaInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_int");
        final int _columnIndexOfIdEventoInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_evento_int");
        final Calificacion _result;
        // An if rather than a while: only the first matching row is mapped, and any other rows are
        // never read.
        if (_stmt.step()) {
          final Calificacion _item;
          final Long _tmpId_calificacion;
          if (_stmt.isNull(_columnIndexOfIdCalificacion)) {
            _tmpId_calificacion = null;
          } else {
            _tmpId_calificacion = _stmt.getLong(_columnIndexOfIdCalificacion);
          }
          final String _tmpCalificacion;
          if (_stmt.isNull(_columnIndexOfCalificacion)) {
            _tmpCalificacion = null;
          } else {
            _tmpCalificacion = _stmt.getText(_columnIndexOfCalificacion);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpFechaAlmacenamiento;
          if (_stmt.isNull(_columnIndexOfFechaAlmacenamiento)) {
            _tmpFechaAlmacenamiento = null;
          } else {
            _tmpFechaAlmacenamiento = _stmt.getText(_columnIndexOfFechaAlmacenamiento);
          }
          final String _tmpPorcentaje;
          if (_stmt.isNull(_columnIndexOfPorcentaje)) {
            _tmpPorcentaje = null;
          } else {
            _tmpPorcentaje = _stmt.getText(_columnIndexOfPorcentaje);
          }
          final String _tmpDetalles;
          if (_stmt.isNull(_columnIndexOfDetalles)) {
            _tmpDetalles = null;
          } else {
            _tmpDetalles = _stmt.getText(_columnIndexOfDetalles);
          }
          final Long _tmpId_subcategoria_cal;
          if (_stmt.isNull(_columnIndexOfIdSubcategoriaCal)) {
            _tmpId_subcategoria_cal = null;
          } else {
            _tmpId_subcategoria_cal = _stmt.getLong(_columnIndexOfIdSubcategoriaCal);
          }
          final Long _tmpId_categoria_cal_int;
          if (_stmt.isNull(_columnIndexOfIdCategoriaCalInt)) {
            _tmpId_categoria_cal_int = null;
          } else {
            _tmpId_categoria_cal_int = _stmt.getLong(_columnIndexOfIdCategoriaCalInt);
          }
          final Long _tmpId_parcial_int;
          if (_stmt.isNull(_columnIndexOfIdParcialInt)) {
            _tmpId_parcial_int = null;
          } else {
            _tmpId_parcial_int = _stmt.getLong(_columnIndexOfIdParcialInt);
          }
          final Long _tmpId_asignatura_int;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaInt)) {
            _tmpId_asignatura_int = null;
          } else {
            _tmpId_asignatura_int = _stmt.getLong(_columnIndexOfIdAsignaturaInt);
          }
          final Long _tmpId_evento_int;
          if (_stmt.isNull(_columnIndexOfIdEventoInt)) {
            _tmpId_evento_int = null;
          } else {
            _tmpId_evento_int = _stmt.getLong(_columnIndexOfIdEventoInt);
          }
          _item = new Calificacion(_tmpId_calificacion,_tmpCalificacion,_tmpNombre,_tmpFechaAlmacenamiento,_tmpPorcentaje,_tmpDetalles,_tmpId_subcategoria_cal,_tmpId_categoria_cal_int,_tmpId_parcial_int,_tmpId_asignatura_int,_tmpId_evento_int);
          _result = _item;
        } else {
          // Null here means no row had that id; callers must check before using the result.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts only grades linked directly to the subject, the same filter as
  // cargarCalificacionesDeAsignatura; for example, three grades with one porcentaje of '' give 1.
  @Override
  public int calificacionesDeAsignaturaSinPorcentaje(final long idAsignatura) {
    // Counts the grades that have no percentage (NULL or empty): callers treat 0 as "every grade
    // has a percentage" and then parse each one (na/Calcular.calificacionFinalAsignatura).
    final String _sql = "SELECT COUNT(*) FROM CalificacionInterna WHERE id_asignatura_int=? AND (porcentaje IS NULL OR porcentaje='')";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        final int _result;
        // COUNT(*) always yields exactly one row, so the first step reads the count; the 0 branch
        // only covers a step that returns no row.
        if (_stmt.step()) {
          // The count arrives as a long and is narrowed to int.
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // It uses the same filter as cargarCalificacionesDeAsignatura, so at any moment it equals the
  // size of that list.
  @Override
  public int numeroDeCalificacionesEnAsignatura(final long idAsignatura) {
    // Counts every grade of the subject; na/Calcular multiplies it by the maximum grade.
    final String _sql = "SELECT COUNT(*) FROM CalificacionInterna WHERE id_asignatura_int=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes one grade in a write transaction; an id with no row deletes nothing and raises no
  // error.
  @Override
  public void eliminarCalificacion(final long id) {
    final String _sql = "DELETE FROM CalificacionInterna WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        // The single step() runs the DELETE; returning null only satisfies the block's return
        // type.
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Overwrites only the name column of one grade, and a null name is stored as NULL. As with every
  // update here, an unknown id changes zero rows without any error.
  @Override
  public void actualizarNombre(final String nombre, final long id) {
    final String _sql = "UPDATE CalificacionInterna SET nombre=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nombre == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nombre);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Stores the given text as the grade exactly as passed; the value is neither parsed nor
  // range-checked here.
  @Override
  public void actualizarCalificacion(final String nota, final long id) {
    final String _sql = "UPDATE CalificacionInterna SET calificacion=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nota == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nota);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Writes the percentage text. Passing null or "" makes this grade count in the SinPorcentaje
  // queries, which test both IS NULL and =''.
  @Override
  public void actualizarPorcentaje(final String nota, final long id) {
    final String _sql = "UPDATE CalificacionInterna SET porcentaje=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nota == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nota);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Overwrites the details text of one grade; null clears it to NULL.
  @Override
  public void actualizarDetalles(final String texto, final long id) {
    final String _sql = "UPDATE CalificacionInterna SET detalles=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (texto == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, texto);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets or clears (with null) the subject link of one grade and leaves the other links untouched.
  // A caller moving a grade needs one call per link, each in its own transaction.
  @Override
  public void actualizarIdAsignatura(final Long idAsignatura, final long id) {
    final String _sql = "UPDATE CalificacionInterna SET id_asignatura_int=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (idAsignatura == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, idAsignatura);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the grade text of the first matching row, or null both when nothing matches and when
  // the stored grade is NULL.
  @Override
  public String obtenerCalificacionRuta4(final long idEvento, final long idAsignatura) {
    // Callers pass (id of the event, id of a subject linked to it). Route 4 finds that event's grade
    // stored under one of the subject's partials.
    final String _sql = "SELECT calificacion FROM CalificacionInterna\n"
            + "WHERE id_evento_int=?\n"
            + "AND id_parcial_int IN (SELECT _id FROM Parcial WHERE id_asignatura_cal=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The event id goes to the outer WHERE and the subject id to the subquery, which lists
        // that subject's partial ids.
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        final String _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // The subquery joins each category to its partial and keeps the categories whose partial belongs
  // to the subject. For example, subject 4 with partial 10 holding category 21 matches a grade
  // whose category link is 21.
  @Override
  public String obtenerCalificacionRuta5(final long idEvento, final long idAsignatura) {
    // Callers pass (id of the event, id of a subject linked to it). Route 5 finds that event's grade
    // stored under a category of one of the subject's partials.
    final String _sql = "SELECT calificacion FROM CalificacionInterna\n"
            + "WHERE id_evento_int=?\n"
            + "AND id_categoria_cal_int IN (SELECT CategoriaCal._id FROM CategoriaCal\n"
            + "INNER JOIN Parcial ON CategoriaCal.id_parcial_catCal=Parcial._id\n"
            + "WHERE Parcial.id_asignatura_cal=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        final String _result;
        // Only the first row is read; if the event has several grades on this route, the one
        // returned is whichever SQLite yields first.
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Here both ids are tested on the grade row itself, with no join; the result is null when
  // nothing matches or when the stored grade is NULL.
  @Override
  public String obtenerCalificacionRuta1(final long idEvento, final long idAsignatura) {
    // Callers pass (id of the event, id of a subject linked to it). Route 1 finds that event's grade
    // stored directly under the subject.
    final String _sql = "SELECT calificacion FROM CalificacionInterna\n"
            + "WHERE id_evento_int=?\n"
            + "AND id_asignatura_int=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        final String _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Both arguments are boxed. A null id binds NULL, and since _id=NULL is never true in SQL, no
  // row changes.
  @Override
  public void actualizarIdCategoria(final Long idCategoria, final Long id) {
    final String _sql = "UPDATE CalificacionInterna SET id_categoria_cal_int=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (idCategoria == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, idCategoria);
        }
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, id);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same shape as actualizarIdCategoria but for the subcategory link; a null idSubcategoria
  // detaches the grade from its subcategory.
  @Override
  public void actualizarIdSubcategoria(final Long idSubcategoria, final Long id) {
    final String _sql = "UPDATE CalificacionInterna SET id_subcategoria_cal=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (idSubcategoria == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, idSubcategoria);
        }
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, id);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Only the partial link may be null here; the grade id is a primitive long.
  @Override
  public void actualizarIdParcial(final Long idParcial, final long id) {
    final String _sql = "UPDATE CalificacionInterna SET id_parcial_int=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (idParcial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, idParcial);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Walks three levels: subcategory to category to partial to subject. For example, subject 4 with
  // partial 10, category 21 and subcategory 33 matches a grade whose subcategory link is 33.
  @Override
  public String obtenerCalificacionRuta6(final long idEvento, final long idAsignatura) {
    // Callers pass (id of the event, id of a subject linked to it). Route 6 finds that event's grade
    // stored under a subcategory of a category of one of the subject's partials.
    final String _sql = "SELECT calificacion FROM CalificacionInterna\n"
            + "WHERE id_evento_int=?\n"
            + "AND id_subcategoria_cal IN (SELECT Subcategoria._id FROM Subcategoria\n"
            + "INNER JOIN CategoriaCal ON Subcategoria.id_categoria_cal_sub=CategoriaCal._id\n"
            + "INNER JOIN Parcial ON CategoriaCal.id_parcial_catCal=Parcial._id\n"
            + "WHERE Parcial.id_asignatura_cal=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        final String _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Unlike Ruta6, the category belongs to the subject directly through id_asignatura_catCal, with
  // no partial in between.
  @Override
  public String obtenerCalificacionRuta3(final long idEvento, final long idAsignatura) {
    // Callers pass (id of the event, id of a subject linked to it). Route 3 finds that event's grade
    // stored under a subcategory of one of the subject's own categories.
    final String _sql = "SELECT calificacion FROM CalificacionInterna\n"
            + "WHERE id_evento_int=?\n"
            + "AND id_subcategoria_cal IN (SELECT Subcategoria._id FROM Subcategoria\n"
            + "INNER JOIN CategoriaCal ON Subcategoria.id_categoria_cal_sub=CategoriaCal._id\n"
            + "WHERE CategoriaCal.id_asignatura_catCal=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        final String _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Category ids come straight from CategoriaCal.id_asignatura_catCal, so categories belonging to
  // the subject's partials are not searched; Ruta5 covers those.
  @Override
  public String obtenerCalificacionRuta2(final long idEvento, final long idAsignatura) {
    // Callers pass (id of the event, id of a subject linked to it). Route 2 finds that event's grade
    // stored under one of the subject's own categories.
    final String _sql = "SELECT calificacion FROM CalificacionInterna\n"
            + "WHERE id_evento_int=?\n"
            + "AND id_categoria_cal_int IN (SELECT _id FROM CategoriaCal WHERE id_asignatura_catCal=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        final String _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Only grades attached directly to the category are counted; grades in its subcategories are
  // not.
  @Override
  public int calificacionesDeCategoriaSinPorcentaje(final long idCategoria) {
    // As for the subject: 0 means every grade has a percentage (CalcularCalificacion).
    final String _sql = "SELECT COUNT(*) FROM CalificacionInterna WHERE id_categoria_cal_int=? AND (porcentaje IS NULL OR porcentaje='')";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCategoria);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts grades directly under the partial whose percentage is NULL or empty, e.g. one of three
  // gives 1.
  @Override
  public int calificacionesDeParcialSinPorcentaje(final long idParcial) {
    final String _sql = "SELECT COUNT(*) FROM CalificacionInterna WHERE id_parcial_int=? AND (porcentaje IS NULL OR porcentaje='')";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idParcial);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // The subcategory version of the same NULL-or-empty test.
  @Override
  public int calificacionesDeSubcategoriaSinPorcentaje(final long idSubcategoria) {
    final String _sql = "SELECT COUNT(*) FROM CalificacionInterna WHERE id_subcategoria_cal=? AND (porcentaje IS NULL OR porcentaje='')";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSubcategoria);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Together with calificacionesDeCategoriaSinPorcentaje this gives how many grades do have a
  // percentage, e.g. 5 total minus 2 without gives 3.
  @Override
  public int numeroDeCalificacionesEnCategoria(final long idCategoria) {
    final String _sql = "SELECT COUNT(*) FROM CalificacionInterna WHERE id_categoria_cal_int=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCategoria);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts every grade linked directly to the partial, with or without a percentage.
  @Override
  public int numeroDeCalificacionesEnParcial(final long idParcial) {
    final String _sql = "SELECT COUNT(*) FROM CalificacionInterna WHERE id_parcial_int=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idParcial);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts every grade linked to the subcategory; the result is 0 when it has none.
  @Override
  public int numeroDeCalificacionesEnSubcategoria(final long idSubcategoria) {
    final String _sql = "SELECT COUNT(*) FROM CalificacionInterna WHERE id_subcategoria_cal=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSubcategoria);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the _id of the first grade linked to the event through any parent, or 0L when the
  // event has no grade.
  @Override
  public long obtenerIdCalificacionDeEvento(final long idEventoEd) {
    final String _sql = "SELECT _id FROM CalificacionInterna WHERE id_evento_int=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEventoEd);
        final long _result;
        if (_stmt.step()) {
          _result = _stmt.getLong(0);
        } else {
          _result = 0L;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Matches on the event link alone, whatever the grade's parent; null means either no grade or a
  // NULL grade value.
  @Override
  public String obtenerCalificacionDeEvento(final long idEventoEd) {
    final String _sql = "SELECT calificacion FROM CalificacionInterna WHERE id_evento_int=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEventoEd);
        final String _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Placeholder 1 is the subject and placeholder 2 the event, so idInsertada binds first and
  // idEventoEd second, the reverse of the parameter order.
  @Override
  public String obtenerCalificacionDeEventoYAsignatura(final long idEventoEd,
      final long idInsertada) {
    final String _sql = "SELECT calificacion FROM CalificacionInterna\n"
            + "WHERE id_asignatura_int=? AND id_evento_int=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idInsertada);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idEventoEd);
        final String _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns a boxed id, so a caller can tell "no grade on this route" (null) from a real id before
  // passing it to the actualizar methods or to eliminarCalificacion.
  @Override
  public Long obtenerIdCalificacionRuta1(final long idEvento, final long idAsignatura) {
    // Same route as obtenerCalificacionRuta1; returns null when that route has no grade.
    final String _sql = "SELECT _id FROM CalificacionInterna\n"
            + "WHERE id_evento_int=?\n"
            + "AND id_asignatura_int=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        final Long _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getLong(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // The only difference from obtenerCalificacionRuta2 is the selected column, so both see the same
  // first row for the same arguments.
  @Override
  public Long obtenerIdCalificacionRuta2(final long idEvento, final long idAsignatura) {
    // Same route as obtenerCalificacionRuta2; returns null when that route has no grade.
    final String _sql = "SELECT _id FROM CalificacionInterna\n"
            + "WHERE id_evento_int=?\n"
            + "AND id_categoria_cal_int IN (SELECT _id FROM CategoriaCal WHERE id_asignatura_catCal=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        final Long _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getLong(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // The category join goes through CategoriaCal.id_asignatura_catCal; no partial is involved.
  @Override
  public Long obtenerIdCalificacionRuta3(final long idEvento, final long idAsignatura) {
    // Same route as obtenerCalificacionRuta3; returns null when that route has no grade.
    final String _sql = "SELECT _id FROM CalificacionInterna\n"
            + "WHERE id_evento_int=?\n"
            + "AND id_subcategoria_cal IN (SELECT Subcategoria._id FROM Subcategoria\n"
            + "INNER JOIN CategoriaCal ON Subcategoria.id_categoria_cal_sub=CategoriaCal._id\n"
            + "WHERE CategoriaCal.id_asignatura_catCal=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        final Long _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getLong(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Only the first matching id is returned, even if the event has grades in several of the
  // subject's partials.
  @Override
  public Long obtenerIdCalificacionRuta4(final long idEvento, final long idAsignatura) {
    // Same route as obtenerCalificacionRuta4; returns null when that route has no grade.
    final String _sql = "SELECT _id FROM CalificacionInterna\n"
            + "WHERE id_evento_int=?\n"
            + "AND id_parcial_int IN (SELECT _id FROM Parcial WHERE id_asignatura_cal=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        final Long _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getLong(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // The join keeps categories whose partial belongs to the subject, so categories owned directly
  // by the subject are not searched.
  @Override
  public Long obtenerIdCalificacionRuta5(final long idEvento, final long idAsignatura) {
    // Same route as obtenerCalificacionRuta5; returns null when that route has no grade.
    final String _sql = "SELECT _id FROM CalificacionInterna\n"
            + "WHERE id_evento_int=?\n"
            + "AND id_categoria_cal_int IN (SELECT CategoriaCal._id FROM CategoriaCal\n"
            + "INNER JOIN Parcial ON CategoriaCal.id_parcial_catCal=Parcial._id\n"
            + "WHERE Parcial.id_asignatura_cal=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        final Long _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getLong(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // The deepest route, with both joins, from subcategory through category and partial up to the
  // subject.
  @Override
  public Long obtenerIdCalificacionRuta6(final long idEvento, final long idAsignatura) {
    // Same route as obtenerCalificacionRuta6; returns null when that route has no grade.
    final String _sql = "SELECT _id FROM CalificacionInterna\n"
            + "WHERE id_evento_int=?\n"
            + "AND id_subcategoria_cal IN (SELECT Subcategoria._id FROM Subcategoria\n"
            + "INNER JOIN CategoriaCal ON Subcategoria.id_categoria_cal_sub=CategoriaCal._id\n"
            + "INNER JOIN Parcial ON CategoriaCal.id_parcial_catCal=Parcial._id\n"
            + "WHERE Parcial.id_asignatura_cal=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        final Long _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getLong(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Every column is mapped by hand as text or integer above, so no type converters are needed, and
  // the list is always empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
