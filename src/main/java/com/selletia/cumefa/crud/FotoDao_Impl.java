/*
 * Implements FotoDao over a RoomDatabase with fixed SQL on the Foto table. Every call goes through
 * DBUtil.performBlocking: read-only without a transaction for the list, and writable in a
 * transaction for the insert and the delete. Each statement is prepared per call and closed in a
 * finally block, and rows are mapped back by the column names _id, path and id_evento_ft.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.Foto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FotoDao_Impl implements FotoDao {
  private final RoomDatabase __db;

  /**
   * Binds _id, path and id_evento_ft to positions 1 to 3 of the OR ABORT insert; null fields
   * become SQL NULL.
   */
  private final EntityInsertAdapter<Foto> __insertAdapterOfFoto;

  public FotoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFoto = new EntityInsertAdapter<Foto>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Foto entity) {
        if (entity.id_foto == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_foto);
        }
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPath());
        }
        if (entity.getId_evento_ft() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getId_evento_ft());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `Foto` (`_id`,`path`,`id_evento_ft`) VALUES (?,?,?)";
      }
    };
  }

  @Override
  public long insertarFoto(final Foto foto) {
    // Returns the row id of the inserted photo; a constraint conflict surfaces as an exception.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfFoto.insertAndReturnId(_connection, foto);
    });
  }

  @Override
  public List<Foto> obtenerFotos(final long id_evento) {
    // There is no ORDER BY, so photo order is whatever SQLite returns.
    final String _sql = "SELECT * FROM Foto WHERE id_evento_ft=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
        final int _columnIndexOfIdFoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfIdEventoFt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_evento_ft");
        final List<Foto> _result = new ArrayList<Foto>();
        while (_stmt.step()) {
          final Foto _item;
          final Long _tmpId_foto;
          if (_stmt.isNull(_columnIndexOfIdFoto)) {
            _tmpId_foto = null;
          } else {
            _tmpId_foto = _stmt.getLong(_columnIndexOfIdFoto);
          }
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          // Foto's constructor takes the id and the path together, and only id_evento_ft is set
          // afterwards through its setter.
          _item = new Foto(_tmpId_foto,_tmpPath);
          final Long _tmpId_evento_ft;
          if (_stmt.isNull(_columnIndexOfIdEventoFt)) {
            _tmpId_evento_ft = null;
          } else {
            _tmpId_evento_ft = _stmt.getLong(_columnIndexOfIdEventoFt);
          }
          _item.setId_evento_ft(_tmpId_evento_ft);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void eliminarFoto(final long id_foto) {
    final String _sql = "DELETE FROM Foto WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_foto);
        // One step runs the delete; an id that matches no row is not an error.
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
