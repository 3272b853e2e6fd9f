/*
 * Stores and queries links between a semestre id and a maestro id in the SemestreMaestro table,
 * one row per link. The constructor keeps the database handle and builds the insert adapter once.
 * Every method then runs its SQL through DBUtil.performBlocking. Reads ask for a read-only
 * connection outside a transaction, while inserts and deletes ask for a writable one inside a
 * transaction. Each statement prepared by hand is closed in a finally block, whether stepping
 * succeeds or throws. The two id queries read the table in opposite directions: semestres for a
 * maestro, and maestros for a semestre.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.SemestreMaestro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the SemestreMaestro link table; every call blocks the calling thread until the SQL
 * finishes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SemestreMaestroDao_Impl implements SemestreMaestroDao {
  // Database handle shared by every method; each call borrows a connection from it through
  // DBUtil.performBlocking and holds it only for that call.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insertarVinculo, so the insert SQL and its binding
  // are defined in one place.
  private final EntityInsertAdapter<SemestreMaestro> __insertAdapterOfSemestreMaestro;

  public SemestreMaestroDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSemestreMaestro = new EntityInsertAdapter<SemestreMaestro>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict stop this statement and raise an error instead of
        // replacing or skipping the row; placeholder 1 takes the semestre id and placeholder 2 the
        // maestro id.
        return "INSERT OR ABORT INTO `SemestreMaestro` (`id_semestre_rel`,`id_maestro_rel`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SemestreMaestro entity) {
        // The getters return boxed values, so a null id is bound as SQL NULL; passing it straight
        // to bindLong would unbox it and throw a NullPointerException.
        if (entity.getId_semestre_rel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId_semestre_rel());
        }
        if (entity.getId_maestro_rel() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId_maestro_rel());
        }
      }
    };
  }

  @Override
  public long insertarVinculo(final SemestreMaestro semestreMaestro) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Returns the SQLite rowid of the row just inserted.
      return __insertAdapterOfSemestreMaestro.insertAndReturnId(_connection, semestreMaestro);
    });
  }

  @Override
  public int verificarSiExisteRelacion(final long idSemestre, final long idMaestro) {
    final String _sql = "SELECT COUNT(*) FROM SemestreMaestro WHERE id_semestre_rel=? AND id_maestro_rel=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSemestre);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idMaestro);
        final int _result;
        // COUNT(*) without GROUP BY yields one row, so this is the number of rows holding this
        // exact pair; 0 means no link. The long is narrowed to int.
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
  public void eliminarRelacion(final long idSemestre, final long idMaestro) {
    final String _sql = "DELETE FROM SemestreMaestro WHERE id_semestre_rel=? AND id_maestro_rel=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSemestre);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idMaestro);
        // One step runs the DELETE; a pair with no matching row deletes nothing and raises no
        // error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Long> semestresVinculados(final long idMaestro) {
    // There is no ORDER BY, so SQLite does not guarantee the order of the returned ids.
    final String _sql = "SELECT id_semestre_rel FROM SemestreMaestro WHERE id_maestro_rel=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idMaestro);
        final List<Long> _result = new ArrayList<Long>();
        while (_stmt.step()) {
          final Long _item;
          // A NULL id_semestre_rel is added to the list as a null element rather than skipped.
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
  public List<Long> vinculosDeSemestre(final long idSemestre) {
    final String _sql = "SELECT id_maestro_rel FROM SemestreMaestro WHERE id_semestre_rel=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSemestre);
        final List<Long> _result = new ArrayList<Long>();
        while (_stmt.step()) {
          final Long _item;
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

  // Returns an empty list because the link table holds only long ids, which need no type
  // converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
