/*
 * Implements AsignaturaEventoDao over a RoomDatabase. Each method prepares its SQL on a
 * connection, binds parameters by 1-based position, steps the statement, reads any result columns
 * and closes the statement in a finally block. Reads run through DBUtil.performBlocking as
 * read-only with no transaction, while the insert and the deletes run as writes inside a
 * transaction. The insert alone goes through an EntityInsertAdapter built once in the constructor.
 * Scalar reads fall back to 0 when no row comes back.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.AsignaturaEvento;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AsignaturaEventoDao_Impl implements AsignaturaEventoDao {
  // Database handle passed to every performBlocking call; apart from the insert adapter, the class
  // keeps no other state.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insertarVinculo call.
  private final EntityInsertAdapter<AsignaturaEvento> __insertAdapterOfAsignaturaEvento;

  public AsignaturaEventoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAsignaturaEvento = new EntityInsertAdapter<AsignaturaEvento>() {
      @Override
      protected @NonNull String createQuery() {
        // OR ABORT matches onConflict = ABORT on the interface: a constraint conflict rolls back
        // this statement and surfaces as an exception, instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `AsignaturaEvento` (`id_asignatura_ev`,`id_evento_as`) VALUES (?,?)";
      }

      // Binds in the column order of createQuery, id_asignatura_ev to 1 and id_evento_as to 2;
      // swapping the two would store each id in the other column.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final AsignaturaEvento entity) {
        // The getters return boxed Long, so a null must be bound as SQL NULL; unboxing it with
        // bindLong would throw a NullPointerException.
        if (entity.getId_asignatura_ev() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId_asignatura_ev());
        }
        if (entity.getId_evento_as() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId_evento_as());
        }
      }
    };
  }

  @Override
  public long insertarVinculo(final AsignaturaEvento asignaturaEvento) {
    // The flags are read-only false and in-transaction true; insertAndReturnId returns the rowid
    // of the new link.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfAsignaturaEvento.insertAndReturnId(_connection, asignaturaEvento);
    });
  }

  @Override
  public long idUnicaAsignaturaVinculada(final long idEvento) {
    final String _sql = "SELECT id_asignatura_ev FROM AsignaturaEvento WHERE id_evento_as=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        final long _result;
        // Only the first row is read. If an evento has several linked asignaturas, SQLite's row
        // order decides which one is returned, and an evento with none yields 0L.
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

  @Override
  public List<Long> obtenerIDsEventosVinculados(final long idAsignatura, final int estatus0,
      final int estatus1, final int estatus2, final int categoria0, final int categoria1,
      final int categoria2, final int categoria3, final int categoria4, final String fechaDesde,
      final String fechaHasta) {
    // Same SQL as the annotation, split over lines; the 11 placeholders follow the parameter list
    // order.
    final String _sql = "SELECT _id FROM Evento\n"
            + "LEFT JOIN AsignaturaEvento ON Evento._id=AsignaturaEvento.id_evento_as\n"
            + "WHERE id_asignatura_ev=?\n"
            + "AND estatus IN (?,?,?)\n"
            + "AND categoria IN (?,?,?,?,?)\n"
            + "AND (fecha >= ? AND fecha < ? OR fecha IS NULL)\n"
            + "ORDER BY fecha,hora";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        _argIndex = 2;
        // Each estatus and categoria value has its own placeholder, so the IN lists always hold 3
        // and 5 values; passing the same value in all three estatus slots narrows the filter to
        // that one estatus.
        _stmt.bindLong(_argIndex, estatus0);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, estatus1);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, estatus2);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, categoria0);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, categoria1);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, categoria2);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, categoria3);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, categoria4);
        _argIndex = 10;
        // fecha is compared as text, so the bounds only work if they use fecha's stored format. A
        // null bound is bound as SQL NULL, which makes its comparison unknown; for example, with
        // fechaDesde null only eventos whose fecha IS NULL are returned.
        if (fechaDesde == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fechaDesde);
        }
        _argIndex = 11;
        if (fechaHasta == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fechaHasta);
        }
        final List<Long> _result = new ArrayList<Long>();
        // In ascending order SQLite puts a NULL fecha first, so undated eventos come before dated
        // ones, and hora orders eventos that share a fecha.
        while (_stmt.step()) {
          final Long _item;
          // A NULL _id is kept as a null element rather than skipped, so the list size always
          // equals the row count.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getLong(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int numeroDeEventosDeXCategoria(final long idAsignatura, final int categoria) {
    // The WHERE test on AsignaturaEvento.id_asignatura_ev drops the Evento rows that the LEFT JOIN
    // left unmatched, because their joined column is NULL; only eventos linked to idAsignatura are
    // counted.
    final String _sql = "SELECT COUNT(*) FROM Evento\n"
            + "LEFT JOIN AsignaturaEvento ON Evento._id=AsignaturaEvento.id_evento_as\n"
            + "WHERE AsignaturaEvento.id_asignatura_ev=?\n"
            + "AND Evento.categoria=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, categoria);
        final int _result;
        // COUNT(*) always yields one row, so the 0 fallback is not reached in practice; the long
        // count is narrowed to int.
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
  public int numeroDeEventosDeXCategoriaXSemestre(final long idSemestre, final int categoria) {
    // Counts straight from Evento by id_semestre_ev, so an evento counts even when no asignatura
    // is linked to it.
    final String _sql = "SELECT COUNT(*) FROM Evento WHERE id_semestre_ev=? AND categoria=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSemestre);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, categoria);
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
  public List<AsignaturaEvento> obtenerVinculosDeEvento(final long idEvento) {
    final String _sql = "SELECT * FROM AsignaturaEvento WHERE id_evento_as=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        // Column indices are looked up by name once, before the loop; getColumnIndexOrThrow throws
        // if the SELECT * result lacks either column.
        final int _cursorIndexOfIdAsignaturaEv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_ev");
        final int _cursorIndexOfIdEventoAs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_evento_as");
        final List<AsignaturaEvento> _result = new ArrayList<AsignaturaEvento>();
        while (_stmt.step()) {
          final AsignaturaEvento _item;
          final Long _tmpId_asignatura_ev;
          if (_stmt.isNull(_cursorIndexOfIdAsignaturaEv)) {
            _tmpId_asignatura_ev = null;
          } else {
            _tmpId_asignatura_ev = _stmt.getLong(_cursorIndexOfIdAsignaturaEv);
          }
          final Long _tmpId_evento_as;
          if (_stmt.isNull(_cursorIndexOfIdEventoAs)) {
            _tmpId_evento_as = null;
          } else {
            _tmpId_evento_as = _stmt.getLong(_cursorIndexOfIdEventoAs);
          }
          // The constructor takes id_asignatura_ev first, then id_evento_as, the same order the
          // insert binds.
          _item = new AsignaturaEvento(_tmpId_asignatura_ev,_tmpId_evento_as);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int numeroDeAsignaturasVinculadas(final long idEvento) {
    final String _sql = "SELECT COUNT(*) FROM AsignaturaEvento WHERE id_evento_as=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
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
  public List<AsignaturaEvento> obtenerVinculosDeAsignatura(final long idAsignatura) {
    // Same row mapping as obtenerVinculosDeEvento, filtered on the asignatura side instead of the
    // evento side.
    final String _sql = "SELECT * FROM AsignaturaEvento WHERE id_asignatura_ev=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        final int _cursorIndexOfIdAsignaturaEv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_ev");
        final int _cursorIndexOfIdEventoAs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_evento_as");
        final List<AsignaturaEvento> _result = new ArrayList<AsignaturaEvento>();
        while (_stmt.step()) {
          final AsignaturaEvento _item;
          final Long _tmpId_asignatura_ev;
          if (_stmt.isNull(_cursorIndexOfIdAsignaturaEv)) {
            _tmpId_asignatura_ev = null;
          } else {
            _tmpId_asignatura_ev = _stmt.getLong(_cursorIndexOfIdAsignaturaEv);
          }
          final Long _tmpId_evento_as;
          if (_stmt.isNull(_cursorIndexOfIdEventoAs)) {
            _tmpId_evento_as = null;
          } else {
            _tmpId_evento_as = _stmt.getLong(_cursorIndexOfIdEventoAs);
          }
          _item = new AsignaturaEvento(_tmpId_asignatura_ev,_tmpId_evento_as);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Takes evento first and asignatura second, the reverse of eliminarVinculo. The result is the
  // number of matching rows, so 0 means there is no link.
  @Override
  public int existeVinculo(final long idEvento, final long idAsignatura) {
    final String _sql = "SELECT COUNT(*) FROM AsignaturaEvento\n"
            + "WHERE id_evento_as=?\n"
            + "AND id_asignatura_ev=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idEvento);
        _argIndex = 2;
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
  public void eliminarVinculo(final long idAsignatura, final long idEvento) {
    final String _sql = "DELETE FROM AsignaturaEvento WHERE id_asignatura_ev=? AND id_evento_as=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idEvento);
        // step() runs the DELETE; it produces no rows, so its return value is ignored.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // performBlocking expects the block to return a value, so the void methods return null.
      return null;
    });
  }

  @Override
  public void eliminarVinculosDeAsignatura(final long idAsignatura) {
    // Removes every link of the asignatura in one statement, whatever the evento.
    final String _sql = "DELETE FROM AsignaturaEvento WHERE id_asignatura_ev=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void eliminarTodo() {
    // Removes every row of AsignaturaEvento; this statement touches no other table.
    final String _sql = "DELETE FROM AsignaturaEvento";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
