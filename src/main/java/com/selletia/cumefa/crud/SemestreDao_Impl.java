/*
 * Runs each SemestreDao query against SQLite through DBUtil.performBlocking, with reads marked
 * read-only and writes run inside a transaction. Every method prepares its SQL, binds arguments by
 * position, steps the statement and closes it in a finally block so an error still releases it.
 * Inserts go through one adapter built in the constructor, while obtenerSemestre maps a whole row
 * into a Semestre and the single-column reads and updates touch just fechaInicio, fechaFin or
 * filtrar. Reads return null when no semester has the id.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.Semestre;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for Semestre; every call blocks the calling thread until the SQL finishes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SemestreDao_Impl implements SemestreDao {
  // Database every method takes its connection from.
  private final RoomDatabase __db;

  // Reused by insert; holds the INSERT text and the order in which fields fill its six
  // placeholders.
  private final EntityInsertAdapter<Semestre> __insertAdapterOfSemestre;

  public SemestreDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSemestre = new EntityInsertAdapter<Semestre>() {
      @Override
      @NonNull
      protected String createQuery() {
        // _id is placeholder 1, promedio 2, explicacion 3, fechaInicio 4, fechaFin 5 and filtrar
        // 6, and bind must keep this order; with OR ABORT a failing row is not written at all.
        return "INSERT OR ABORT INTO `Semestre` (`_id`,`promedio`,`explicacion`,`fechaInicio`,`fechaFin`,`filtrar`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Semestre entity) {
        // A null id is bound as NULL rather than skipped, keeping every placeholder filled.
        if (entity.id_semestre == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_semestre);
        }
        if (entity.getPromedio() == null) {
          statement.bindNull(2);
        } else {
          // promedio is a Float widened to double for binding; obtenerSemestre narrows it back to
          // float.
          statement.bindDouble(2, entity.getPromedio());
        }
        if (entity.getExplicacion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getExplicacion());
        }
        // Both dates go in as text exactly as given, with no format check.
        if (entity.getFechaInicio() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFechaInicio());
        }
        if (entity.getFechaFin() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFechaFin());
        }
        // A null filtrar is stored as NULL, which obtenerFiltrar returns as null.
        if (entity.getFiltrar() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFiltrar());
        }
      }
    };
  }

  @Override
  public long insert(final Semestre semestre) {
    // Returns the row id from insertAndReturnId, run inside a write transaction.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfSemestre.insertAndReturnId(_connection, semestre);
    });
  }

  @Override
  public int numeroDeSemestres() {
    final String _sql = "SELECT COUNT(*) FROM Semestre";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // COUNT(*) always yields one row, so 0 means an empty table.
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
  public Semestre obtenerSemestre(final long id_semestre) {
    // Returns one fully built Semestre or null; if several rows matched, only the first would be
    // read.
    final String _sql = "SELECT * FROM Semestre WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        // Column positions are resolved by name before stepping, since SELECT * fixes no order; a
        // missing column throws here.
        final int _columnIndexOfIdSemestre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPromedio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "promedio");
        final int _columnIndexOfExplicacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "explicacion");
        final int _columnIndexOfFechaInicio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fechaInicio");
        final int _columnIndexOfFechaFin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fechaFin");
        final int _columnIndexOfFiltrar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filtrar");
        final Semestre _result;
        // A single step reads only the first row; no row skips straight to the null result.
        if (_stmt.step()) {
          final Semestre _item;
          final Long _tmpId_semestre;
          if (_stmt.isNull(_columnIndexOfIdSemestre)) {
            _tmpId_semestre = null;
          } else {
            _tmpId_semestre = _stmt.getLong(_columnIndexOfIdSemestre);
          }
          final Float _tmpPromedio;
          if (_stmt.isNull(_columnIndexOfPromedio)) {
            _tmpPromedio = null;
          } else {
            // The stored double is narrowed to float to fit the Float field, so digits beyond
            // float precision are dropped; a value such as 8.75 survives exactly.
            _tmpPromedio = (float) (_stmt.getDouble(_columnIndexOfPromedio));
          }
          final String _tmpExplicacion;
          if (_stmt.isNull(_columnIndexOfExplicacion)) {
            _tmpExplicacion = null;
          } else {
            _tmpExplicacion = _stmt.getText(_columnIndexOfExplicacion);
          }
          final String _tmpFechaInicio;
          if (_stmt.isNull(_columnIndexOfFechaInicio)) {
            _tmpFechaInicio = null;
          } else {
            _tmpFechaInicio = _stmt.getText(_columnIndexOfFechaInicio);
          }
          final String _tmpFechaFin;
          if (_stmt.isNull(_columnIndexOfFechaFin)) {
            _tmpFechaFin = null;
          } else {
            _tmpFechaFin = _stmt.getText(_columnIndexOfFechaFin);
          }
          final Integer _tmpFiltrar;
          if (_stmt.isNull(_columnIndexOfFiltrar)) {
            _tmpFiltrar = null;
          } else {
            // filtrar is kept boxed so NULL stays distinct from 0.
            _tmpFiltrar = (int) (_stmt.getLong(_columnIndexOfFiltrar));
          }
          // The constructor has no filtrar, so it is set afterwards and keeps NULL as null.
          _item = new Semestre(_tmpId_semestre,_tmpPromedio,_tmpExplicacion,_tmpFechaInicio,_tmpFechaFin);
          _item.setFiltrar(_tmpFiltrar);
          _result = _item;
        } else {
          // No row leaves the result null rather than an empty Semestre.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public String obtenerFechaInicial(final long id_semestre) {
    final String _sql = "SELECT fechaInicio FROM Semestre WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        final String _result;
        // null means either no such semester or a NULL fechaInicio.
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

  @Override
  public String obtenerFechaFinal(final long id_semestre) {
    final String _sql = "SELECT fechaFin FROM Semestre WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        final String _result;
        // null means either no such semester or a NULL fechaFin.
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

  @Override
  public void actualizaFechaInicial(final String fecha, final long id_semestre) {
    // A null fecha clears the column to NULL; an id with no row updates nothing and raises no
    // error.
    final String _sql = "UPDATE Semestre SET fechaInicio=? WHERE _id=?";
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
        _stmt.bindLong(_argIndex, id_semestre);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizaFechaFinal(final String fecha, final long id_semestre) {
    // Same as actualizaFechaInicial but for fechaFin.
    final String _sql = "UPDATE Semestre SET fechaFin=? WHERE _id=?";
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
        _stmt.bindLong(_argIndex, id_semestre);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Integer obtenerFiltrar(final long id_semestre) {
    final String _sql = "SELECT filtrar FROM Semestre WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        final Integer _result;
        // A missing semester also gives null, which reads the same as the no-filter value.
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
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

  @Override
  public void actualizarFiltrar(final Integer filtrar, final long id_semestre) {
    // Passing null writes NULL rather than 0, so the column goes back to its unfiltered state; a
    // number is bound as a long.
    final String _sql = "UPDATE Semestre SET filtrar=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (filtrar == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, filtrar);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id_semestre);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void eliminarSemestre(final long id_semestre) {
    // Subjects, events and holidays of the semester go with it through the cascades.
    final String _sql = "DELETE FROM Semestre WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // An id with no row deletes nothing.
        _stmt.bindLong(_argIndex, id_semestre);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empty because every Semestre column maps to a number or text value with no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
