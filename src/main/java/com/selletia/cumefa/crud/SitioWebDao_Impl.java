/*
 * Runs the SitioWeb queries declared by SitioWebDao against the database handle passed to the
 * constructor. Inserts go through one adapter built in the constructor. Every other method
 * prepares its SQL on the connection lent by DBUtil.performBlocking, binds arguments by
 * placeholder position, steps the statement and closes it in a finally block. Reads ask for a
 * read-only connection outside a transaction, and writes ask for a writable one inside a
 * transaction. Rows become SitioWeb objects by passing nombre and url to the constructor and then
 * setting the id_sitio_web field.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.SitioWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for SitioWeb; every call blocks the calling thread until the SQL finishes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SitioWebDao_Impl implements SitioWebDao {
  private final RoomDatabase __db;

  // Created once in the constructor and reused by every insertarSitioWeb call.
  private final EntityInsertAdapter<SitioWeb> __insertAdapterOfSitioWeb;

  public SitioWebDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSitioWeb = new EntityInsertAdapter<SitioWeb>() {
      @Override
      @NonNull
      protected String createQuery() {
        // _id is bound as well, so a set id_sitio_web is written as is and a null one goes in as
        // NULL. OR ABORT turns a constraint conflict into an error.
        return "INSERT OR ABORT INTO `SitioWeb` (`_id`,`nombre`,`url`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SitioWeb entity) {
        // id_sitio_web is read directly as a field, not through a getter. Because it is a boxed
        // Long it can be null, and a null is bound as NULL.
        if (entity.id_sitio_web == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_sitio_web);
        }
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUrl());
        }
      }
    };
  }

  @Override
  public long insertarSitioWeb(final SitioWeb sitioWeb) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Returns the rowid SQLite assigned to the new row.
      return __insertAdapterOfSitioWeb.insertAndReturnId(_connection, sitioWeb);
    });
  }

  @Override
  public List<SitioWeb> cargarSitiosWeb() {
    final String _sql = "SELECT * FROM SitioWeb";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once before stepping, so SELECT * works whatever
        // the column order. A missing column throws before any row is read.
        final int _columnIndexOfIdSitioWeb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final List<SitioWeb> _result = new ArrayList<SitioWeb>();
        while (_stmt.step()) {
          final SitioWeb _item;
          final Long _tmpId_sitio_web;
          if (_stmt.isNull(_columnIndexOfIdSitioWeb)) {
            _tmpId_sitio_web = null;
          } else {
            _tmpId_sitio_web = _stmt.getLong(_columnIndexOfIdSitioWeb);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          // The constructor takes only nombre and url, so the id must be assigned afterwards;
          // without the next line every loaded site would have a null id.
          _item = new SitioWeb(_tmpNombre,_tmpUrl);
          _item.id_sitio_web = _tmpId_sitio_web;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int numeroDeSitios() {
    final String _sql = "SELECT COUNT(*) FROM SitioWeb";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          // COUNT(*) always yields one row, so an empty table gives 0; the long is narrowed to
          // int.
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
  public String obtenerURL(final long id_sitio_web) {
    final String _sql = "SELECT url FROM SitioWeb WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_sitio_web);
        final String _result;
        // When no row matches, step() returns false and the result is null, the same as a stored
        // NULL url.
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
  public SitioWeb obtenerSitioWeb(final long id_sitio_web) {
    final String _sql = "SELECT * FROM SitioWeb WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_sitio_web);
        final int _columnIndexOfIdSitioWeb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final SitioWeb _result;
        // At most one row is read; when no row matches, the method returns null.
        if (_stmt.step()) {
          final SitioWeb _item;
          final Long _tmpId_sitio_web;
          if (_stmt.isNull(_columnIndexOfIdSitioWeb)) {
            _tmpId_sitio_web = null;
          } else {
            _tmpId_sitio_web = _stmt.getLong(_columnIndexOfIdSitioWeb);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          _item = new SitioWeb(_tmpNombre,_tmpUrl);
          _item.id_sitio_web = _tmpId_sitio_web;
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
  public void actualizarNombre(final long id_sitio_web, final String nombre) {
    // The id is the first argument but the second placeholder.
    final String _sql = "UPDATE SitioWeb SET nombre=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null nombre sets the column to NULL instead of throwing.
        if (nombre == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nombre);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id_sitio_web);
        // An id with no row updates nothing and raises no error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarUrl(final long id_sitio_web, final String url) {
    // The id is the first argument but the second placeholder.
    final String _sql = "UPDATE SitioWeb SET url=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null url is stored as NULL, which obtenerURL then returns as null.
        if (url == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, url);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id_sitio_web);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void eliminarSitio(final long id_sitio_web) {
    final String _sql = "DELETE FROM SitioWeb WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_sitio_web);
        // Deleting an id that does not exist changes nothing and raises no error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because SitioWeb's columns are plain longs and strings, which need no type converter.
    return Collections.emptyList();
  }
}
