/*
 * Stores, counts, changes and deletes the partial-exam rows of the Parcial table, each linked to a
 * subject through id_asignatura_cal, using a Room database. Each method prepares one SQL statement
 * on a connection that DBUtil.performBlocking lends for the length of a lambda. It binds the
 * arguments by position starting at 1, steps the statement and closes it in a finally block, so
 * the statement is released even when binding or reading throws. Reads ask for a read-only
 * connection without a transaction, while the insert, the three column updates and the delete ask
 * for a writable connection inside a transaction. The only shared state is the database handle and
 * one insert adapter built in the constructor. Each nullable field is written and read through an
 * explicit null check, so a Java null is stored as SQL NULL and comes back as null.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.Parcial;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for Parcial; every call blocks the calling thread until the SQL finishes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParcialDao_Impl implements ParcialDao {
  // Database whose connections every method borrows; it is set once in the constructor and never
  // replaced.
  private final RoomDatabase __db;

  // Built once and reused by every insert; it holds the INSERT text and the mapping from Parcial
  // fields to placeholders.
  private final EntityInsertAdapter<Parcial> __insertAdapterOfParcial;

  // Only builds the insert adapter; no SQL runs until one of the methods is called.
  public ParcialDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfParcial = new EntityInsertAdapter<Parcial>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation, such as a duplicate _id, undo this one statement
        // and throw, instead of replacing or skipping the row. Placeholders 1 to 6 follow the
        // column order listed here, and bind must use the same numbering.
        return "INSERT OR ABORT INTO `Parcial` (`_id`,`numero_parcial`,`calificacion`,`porcentaje`,`detalles`,`id_asignatura_cal`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Parcial entity) {
        // A null id binds NULL, so SQLite picks the key when _id is the table's integer primary
        // key. An id that is already set is stored as given and falls under the OR ABORT rule if
        // it is already taken.
        if (entity.id_parcial == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_parcial);
        }
        // numero_parcial comes from a primitive int, so it is never NULL and needs no check.
        statement.bindLong(2, entity.getNumero_parcial());
        if (entity.getCalificacion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCalificacion());
        }
        if (entity.getPorcentaje() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPorcentaje());
        }
        if (entity.getDetalles() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDetalles());
        }
        // A NULL subject id leaves the partial matching none of the subject-filtered queries
        // below, because id_asignatura_cal=? is never true for NULL.
        if (entity.getId_asignatura_cal() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getId_asignatura_cal());
        }
      }
    };
  }

  @Override
  public long nuevoParcial(final Parcial parcial) {
    // Writable connection inside a transaction; the returned value is the rowid SQLite gave the
    // new row.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfParcial.insertAndReturnId(_connection, parcial);
    });
  }

  @Override
  public List<Parcial> cargarParciales(final long idAsignatura) {
    // ORDER BY numero_parcial returns partials 1, 2, 3 and so on in exam order, whatever order
    // they were inserted in; partials with the same number come back in no defined order.
    final String _sql = "SELECT * FROM Parcial WHERE id_asignatura_cal=? ORDER BY numero_parcial";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        // Indexes are looked up by name because SELECT * fixes no column positions in this code; a
        // renamed or dropped column throws here before any row is read.
        final int _columnIndexOfIdParcial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNumeroParcial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "numero_parcial");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final int _columnIndexOfPorcentaje = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "porcentaje");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfIdAsignaturaCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_cal");
        final List<Parcial> _result = new ArrayList<Parcial>();
        // Each step moves to the next row until it returns false; a subject with no partials gives
        // an empty list, never null.
        while (_stmt.step()) {
          final Parcial _item;
          final Long _tmpId_parcial;
          if (_stmt.isNull(_columnIndexOfIdParcial)) {
            _tmpId_parcial = null;
          } else {
            _tmpId_parcial = _stmt.getLong(_columnIndexOfIdParcial);
          }
          final int _tmpNumero_parcial;
          // Read without a null check; SQLite returns 0 for a NULL value, and the long is narrowed
          // to int.
          _tmpNumero_parcial = (int) (_stmt.getLong(_columnIndexOfNumeroParcial));
          final String _tmpCalificacion;
          if (_stmt.isNull(_columnIndexOfCalificacion)) {
            _tmpCalificacion = null;
          } else {
            _tmpCalificacion = _stmt.getText(_columnIndexOfCalificacion);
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
          final Long _tmpId_asignatura_cal;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaCal)) {
            _tmpId_asignatura_cal = null;
          } else {
            _tmpId_asignatura_cal = _stmt.getLong(_columnIndexOfIdAsignaturaCal);
          }
          // The argument order must match Parcial's constructor: id, number, grade, percentage,
          // details, subject.
          _item = new Parcial(_tmpId_parcial,_tmpNumero_parcial,_tmpCalificacion,_tmpPorcentaje,_tmpDetalles,_tmpId_asignatura_cal);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int numeroDeParciales(final long idAsignatura) {
    // COUNT(*) returns one row even for a subject with no partials, and that row holds 0.
    final String _sql = "SELECT COUNT(*) FROM Parcial WHERE id_asignatura_cal=?";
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

  @Override
  public int obtenerParcialMayor(final long idAsignatura) {
    // The highest partial number of the subject; a subject with no partials gives NULL, read as 0,
    // so the caller numbers the first new partial 1.
    final String _sql = "SELECT MAX(numero_parcial) FROM Parcial WHERE id_asignatura_cal=?";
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

  @Override
  public int numeroDeParcial(final long idParcial) {
    // _id picks out at most one row, so only the first step is read.
    final String _sql = "SELECT numero_parcial FROM Parcial WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idParcial);
        final int _result;
        // An id that matches no row yields 0, the same value a stored numero_parcial of 0 would
        // give.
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

  @Override
  public int parcialesSinPorcentaje(final long idAsignatura) {
    // 0 means every partial has a percentage (na/Calcular then parses them all).
    final String _sql = "SELECT COUNT(*) FROM Parcial WHERE id_asignatura_cal=? AND (porcentaje IS NULL OR porcentaje='')";
    // Both NULL and the empty string count as missing, so a percentage cleared to '' is counted
    // the same as one never set.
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

  @Override
  public Parcial obtenerParcial(final long idParcial) {
    // Same column mapping as cargarParciales, but for one partial found by its id.
    final String _sql = "SELECT * FROM Parcial WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idParcial);
        final int _columnIndexOfIdParcial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNumeroParcial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "numero_parcial");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final int _columnIndexOfPorcentaje = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "porcentaje");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfIdAsignaturaCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_cal");
        final Parcial _result;
        // Only the first row is read; when no row matches, _result stays null, so callers must
        // check for null.
        if (_stmt.step()) {
          final Parcial _item;
          final Long _tmpId_parcial;
          if (_stmt.isNull(_columnIndexOfIdParcial)) {
            _tmpId_parcial = null;
          } else {
            _tmpId_parcial = _stmt.getLong(_columnIndexOfIdParcial);
          }
          final int _tmpNumero_parcial;
          _tmpNumero_parcial = (int) (_stmt.getLong(_columnIndexOfNumeroParcial));
          final String _tmpCalificacion;
          if (_stmt.isNull(_columnIndexOfCalificacion)) {
            _tmpCalificacion = null;
          } else {
            _tmpCalificacion = _stmt.getText(_columnIndexOfCalificacion);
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
          final Long _tmpId_asignatura_cal;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaCal)) {
            _tmpId_asignatura_cal = null;
          } else {
            _tmpId_asignatura_cal = _stmt.getLong(_columnIndexOfIdAsignaturaCal);
          }
          _item = new Parcial(_tmpId_parcial,_tmpNumero_parcial,_tmpCalificacion,_tmpPorcentaje,_tmpDetalles,_tmpId_asignatura_cal);
          _result = _item;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarPorcentaje(final String nuevoPorcentaje, final long idParcial) {
    // Rewrites one column only, and a null argument stores NULL, which parcialesSinPorcentaje then
    // counts as missing. An id with no row changes nothing and raises no error, and the number of
    // changed rows is not returned.
    final String _sql = "UPDATE Parcial SET porcentaje=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nuevoPorcentaje == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nuevoPorcentaje);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idParcial);
        // One step runs the UPDATE, which returns no rows; the lambda returns null because the
        // method is void.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int parcialesSinCalificacion(final long idAsignatura) {
    // Counts grades the same way parcialesSinPorcentaje counts percentages: for grades '8', '' and
    // NULL the result is 2.
    final String _sql = "SELECT COUNT(*) FROM Parcial WHERE id_asignatura_cal=? AND (calificacion IS NULL OR calificacion='')";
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

  @Override
  public int parcialesSinCalificacionNiPorcentaje(final long idAsignatura) {
    // Partials still missing a grade or a percentage, i.e. not yet counted in the "available" total
    // (na/Calcular.calificacionPosibleAsignatura); the subjects list shows "x/available" while this
    // is not 0.
    final String _sql = "SELECT COUNT(*) FROM Parcial WHERE id_asignatura_cal=?\n"
            + "AND ((calificacion IS NULL OR calificacion='') OR (porcentaje IS NULL OR porcentaje=''))";
    // Example: partials with (grade '9', percentage '30'), (grade '', percentage '40') and (grade
    // '7', percentage NULL) give 2, from the second and third rows. A row missing both values is
    // counted once, because the OR conditions sit inside a single COUNT.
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

  @Override
  public void actualizarCalificacion(final String nuevaCalif, final long idParcial) {
    // Same shape as actualizarPorcentaje: a null grade stores NULL, and an unknown id changes
    // nothing without an error.
    final String _sql = "UPDATE Parcial SET calificacion=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nuevaCalif == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nuevaCalif);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idParcial);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void eliminarParcial(final long idParcial) {
    // Its categories, their subcategories and all their grades go with it through the cascades.
    final String _sql = "DELETE FROM Parcial WHERE _id=?";
    // Runs on a writable connection inside a transaction; an id that matches no row deletes
    // nothing and raises no error.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idParcial);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarDetalles(final String nuevosDetalles, final long idParcial) {
    final String _sql = "UPDATE Parcial SET detalles=? WHERE _id=?";
    // A null argument clears the details to NULL; only this column of the matching row changes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nuevosDetalles == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nuevosDetalles);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idParcial);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Every mapped column is a long, an int or a String, which Room reads and writes natively, so no
  // type converters are listed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
