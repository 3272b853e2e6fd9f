/*
 * Implements DiaFeriadoDao over a RoomDatabase by running fixed SQL against the DiaFeriado table:
 * one insert, a list read and a single-row read, two counts, two single-column updates and a
 * delete. Each method wraps its work in DBUtil.performBlocking, which blocks the caller. Reads
 * pass read-only with no transaction, and writes pass writable inside a transaction. Each query
 * prepares its own SQLiteStatement on the connection handed in, binds parameters from index 1,
 * steps through the results and closes the statement in a finally block. Rows are mapped back to
 * DiaFeriado by column name, so the mapping depends on the table keeping the columns _id, nombre,
 * fecha and id_semestre_df.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.DiaFeriado;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DiaFeriadoDao_Impl implements DiaFeriadoDao {
  /**
   * Database whose connections every query runs on; it is fixed at construction and shared by all
   * methods.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insertarDiaFeriado; it binds an entity to a
   * four-placeholder INSERT whose column order must match the bind indexes below.
   */
  private final EntityInsertAdapter<DiaFeriado> __insertAdapterOfDiaFeriado;

  public DiaFeriadoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDiaFeriado = new EntityInsertAdapter<DiaFeriado>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DiaFeriado entity) {
        // Nullable Long and String fields are bound as SQL NULL rather than passed on, since
        // unboxing a null Long would throw NullPointerException; the same pattern repeats for
        // every column.
        if (entity.id_dia_feriado == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_dia_feriado);
        }
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        if (entity.getFecha() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFecha());
        }
        if (entity.getId_semestre_df() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getId_semestre_df());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and surface as an exception,
        // instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `DiaFeriado` (`_id`,`nombre`,`fecha`,`id_semestre_df`) VALUES (?,?,?,?)";
      }
    };
  }

  @Override
  public long insertarDiaFeriado(final DiaFeriado diaFeriado) {
    // Runs writable and in a transaction; the returned long is the row id of the inserted row as
    // reported by the insert adapter.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfDiaFeriado.insertAndReturnId(_connection, diaFeriado);
    });
  }

  @Override
  public List<DiaFeriado> cargarDiasFeriados(final long id_semestre) {
    // fecha is compared and ordered as text, so results come out chronological only if stored
    // fechas use a format whose text order follows the calendar.
    final String _sql = "SELECT * FROM DiaFeriado WHERE id_semestre_df=? ORDER BY fecha";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        // Column positions are looked up by name once, before the loop, and the lookup throws if
        // the result lacks a column, so a renamed column fails here rather than reading the wrong
        // field.
        final int _columnIndexOfIdDiaFeriado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfIdSemestreDf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_df");
        final List<DiaFeriado> _result = new ArrayList<DiaFeriado>();
        // Each step advances one row; an empty result leaves the list empty rather than returning
        // null.
        while (_stmt.step()) {
          final DiaFeriado _item;
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          // The constructor only takes nombre and fecha, so the id is written to the public field
          // and the semester id through its setter after construction.
          _item = new DiaFeriado(_tmpNombre,_tmpFecha);
          if (_stmt.isNull(_columnIndexOfIdDiaFeriado)) {
            _item.id_dia_feriado = null;
          } else {
            _item.id_dia_feriado = _stmt.getLong(_columnIndexOfIdDiaFeriado);
          }
          final Long _tmpId_semestre_df;
          if (_stmt.isNull(_columnIndexOfIdSemestreDf)) {
            _tmpId_semestre_df = null;
          } else {
            _tmpId_semestre_df = _stmt.getLong(_columnIndexOfIdSemestreDf);
          }
          _item.setId_semestre_df(_tmpId_semestre_df);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public DiaFeriado obtenerDiaFeriado(final long id_dia_feriado) {
    // Matches on _id, so only the first returned row is read and mapped.
    final String _sql = "SELECT * FROM DiaFeriado WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_dia_feriado);
        final int _columnIndexOfIdDiaFeriado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfIdSemestreDf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_df");
        final DiaFeriado _result;
        if (_stmt.step()) {
          final DiaFeriado _item;
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          _item = new DiaFeriado(_tmpNombre,_tmpFecha);
          if (_stmt.isNull(_columnIndexOfIdDiaFeriado)) {
            _item.id_dia_feriado = null;
          } else {
            _item.id_dia_feriado = _stmt.getLong(_columnIndexOfIdDiaFeriado);
          }
          final Long _tmpId_semestre_df;
          if (_stmt.isNull(_columnIndexOfIdSemestreDf)) {
            _tmpId_semestre_df = null;
          } else {
            _tmpId_semestre_df = _stmt.getLong(_columnIndexOfIdSemestreDf);
          }
          _item.setId_semestre_df(_tmpId_semestre_df);
          _result = _item;
        } else {
          // No matching row yields null, so callers must check the result before use.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int numeroDeDiasFeriados(final long id_semestre) {
    final String _sql = "SELECT COUNT(*) FROM DiaFeriado WHERE id_semestre_df=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        final int _result;
        // COUNT(*) returns one row even when nothing matches, giving 0; the long is narrowed to
        // int.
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
  public int numeroDeDiasFeriadosFechaX(final long id_semestre, final String fecha) {
    // A holiday counts only if both its semester id and its exact fecha text match.
    final String _sql = "SELECT COUNT(*) FROM DiaFeriado\nWHERE id_semestre_df=?\nAND fecha=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        _argIndex = 2;
        if (fecha == null) {
          // With a null fecha the condition fecha=NULL is never true in SQL, so the count comes
          // out 0 rather than counting rows that have no fecha.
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
  public void modificarFecha(final String fecha, final long id_dia_feriado) {
    final String _sql = "UPDATE DiaFeriado SET fecha=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (fecha == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id_dia_feriado);
        // A single step executes the UPDATE; an id that matches no row changes nothing and raises
        // no error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void modificarNombre(final String nombre, final long id_dia_feriado) {
    final String _sql = "UPDATE DiaFeriado SET nombre=? WHERE _id=?";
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
        _stmt.bindLong(_argIndex, id_dia_feriado);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void eliminarDiaFeriado(final long id_dia_feriado) {
    final String _sql = "DELETE FROM DiaFeriado WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_dia_feriado);
        // Deleting an id that matches no row likewise completes without error.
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
