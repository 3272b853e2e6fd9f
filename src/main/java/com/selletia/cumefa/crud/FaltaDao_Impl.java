/*
 * Implements FaltaDao over a RoomDatabase with fixed SQL on the Falta table, one query of which
 * joins Asignatura. Every method runs its statement through DBUtil.performBlocking, which blocks
 * the caller. Reads run read-only without a transaction, and writes run writable inside one. Each
 * statement is prepared per call, bound from index 1 and closed in a finally block. Falta rows are
 * rebuilt by looking up the columns _id, fecha and id_asignatura_fal by name.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.Falta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FaltaDao_Impl implements FaltaDao {
  private final RoomDatabase __db;

  /**
   * Reused by insertarFalta; it binds _id, fecha and id_asignatura_fal to positions 1 to 3 of the
   * insert query, with null fields bound as SQL NULL.
   */
  private final EntityInsertAdapter<Falta> __insertAdapterOfFalta;

  public FaltaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFalta = new EntityInsertAdapter<Falta>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Falta entity) {
        if (entity.id_falta == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_falta);
        }
        if (entity.getFecha() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFecha());
        }
        if (entity.getId_asignatura_fal() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getId_asignatura_fal());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A constraint conflict aborts this statement and surfaces as an exception.
        return "INSERT OR ABORT INTO `Falta` (`_id`,`fecha`,`id_asignatura_fal`) VALUES (?,?,?)";
      }
    };
  }

  @Override
  public long insertarFalta(final Falta falta) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfFalta.insertAndReturnId(_connection, falta);
    });
  }

  @Override
  public int numeroDeFaltas(final long id_asignatura) {
    final String _sql = "SELECT COUNT(*) FROM Falta WHERE id_asignatura_fal=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_asignatura);
        final int _result;
        if (_stmt.step()) {
          // COUNT(*) always gives a row, so a subject with no absences yields 0.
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
  public int numeroDeFaltasEnSemestre(final long id_semestre) {
    // The WHERE on Asignatura.id_semestre_as drops Falta rows whose subject is missing, since the
    // LEFT JOIN fills their Asignatura columns with NULL; the join therefore counts like an inner
    // join.
    final String _sql = "SELECT COUNT(*) FROM Falta\n" + "LEFT JOIN Asignatura ON Falta.id_asignatura_fal=Asignatura._id\n" + "WHERE Asignatura.id_semestre_as=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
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

  /**
   * Returns a count, where a value above 0 means at least one row is stored for that subject and
   * fecha. A null fecha binds NULL, and fecha=NULL never matches, so the result is 0.
   */
  @Override
  public int existeFalta(final long id_asignatura, final String fecha) {
    final String _sql = "SELECT COUNT(*) FROM Falta WHERE id_asignatura_fal=? AND fecha=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_asignatura);
        _argIndex = 2;
        if (fecha == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha);
        }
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
  public List<Falta> obtenerFaltas(final long id_asignatura) {
    // Orders by the fecha text, which is chronological only when stored fechas sort that way as
    // text.
    final String _sql = "SELECT * FROM Falta WHERE id_asignatura_fal=? ORDER BY fecha";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_asignatura);
        // Each lookup by name throws if the column is missing, before any row is read.
        final int _columnIndexOfIdFalta = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfIdAsignaturaFal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_fal");
        final List<Falta> _result = new ArrayList<Falta>();
        while (_stmt.step()) {
          final Falta _item;
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          // Falta takes only fecha in its constructor; the id and the subject id are filled in
          // afterwards.
          _item = new Falta(_tmpFecha);
          if (_stmt.isNull(_columnIndexOfIdFalta)) {
            _item.id_falta = null;
          } else {
            _item.id_falta = _stmt.getLong(_columnIndexOfIdFalta);
          }
          final Long _tmpId_asignatura_fal;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaFal)) {
            _tmpId_asignatura_fal = null;
          } else {
            _tmpId_asignatura_fal = _stmt.getLong(_columnIndexOfIdAsignaturaFal);
          }
          _item.setId_asignatura_fal(_tmpId_asignatura_fal);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarFecha(final String new_fecha, final long id_falta) {
    final String _sql = "UPDATE Falta SET fecha=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (new_fecha == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, new_fecha);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id_falta);
        // The UPDATE executes once; an id matching no row leaves the table unchanged.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void eliminarFalta(final long id_falta) {
    final String _sql = "DELETE FROM Falta WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_falta);
        // The delete likewise treats an id that matches no row as no error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
