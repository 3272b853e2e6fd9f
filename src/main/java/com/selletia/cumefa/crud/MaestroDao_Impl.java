/*
 * Implements MaestroDao on a Room database. Every method borrows a connection through
 * DBUtil.performBlocking, prepares one SQL statement, binds arguments by 1-based position, steps
 * it and closes it in a finally block. Reads use a read-only connection without a transaction,
 * while the insert, the per-column updates and the delete run on a writable connection inside a
 * transaction. The insert adapter, built once in the constructor, spreads a Maestro over eleven
 * parameters, and the two row readers rebuild a Maestro from the same eleven columns, so both
 * column lists must stay in step. Nullable columns map to Java null in both directions.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.Maestro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MaestroDao_Impl implements MaestroDao {
  // Database that every query borrows its connection from; it is set once in the constructor and
  // never replaced.
  private final RoomDatabase __db;

  // Reusable insert helper that owns the INSERT text and the mapping from Maestro getters to
  // parameter positions.
  private final EntityInsertAdapter<Maestro> __insertAdapterOfMaestro;

  // The adapter is built here because insert relies on it; the constructor itself runs no SQL.
  public MaestroDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMaestro = new EntityInsertAdapter<Maestro>() {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate _id, fail the statement with
        // an exception instead of replacing or skipping the row. The eleven placeholders follow
        // the listed column order, and bind must use the same positions.
        return "INSERT OR ABORT INTO `Maestro` (`_id`,`nombre`,`apellidos`,`telefono1`,`telefono2`,`email1`,`email2`,`ubicacion`,`horario`,`web`,`calificacion`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Maestro entity) {
        // Position 1 is the _id column; a null id is bound as SQL NULL rather than skipped, so all
        // eleven parameters are always bound.
        if (entity.id_maestro == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_maestro);
        }
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        if (entity.getApellidos() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getApellidos());
        }
        if (entity.getTelefono1() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getTelefono1());
        }
        if (entity.getTelefono2() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getTelefono2());
        }
        if (entity.getEmail1() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getEmail1());
        }
        if (entity.getEmail2() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getEmail2());
        }
        if (entity.getUbicacion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getUbicacion());
        }
        if (entity.getHorario() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getHorario());
        }
        if (entity.getWeb() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getWeb());
        }
        // Besides _id, calificacion is the only column bound as an integer; the nine columns
        // between them are bound as text or NULL.
        if (entity.getCalificacion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getCalificacion());
        }
      }
    };
  }

  @Override
  public long insert(final Maestro maestro) {
    // The flags ask for a writable connection inside a transaction; insertAndReturnId returns the
    // rowid SQLite reports for the inserted row.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfMaestro.insertAndReturnId(_connection, maestro);
    });
  }

  @Override
  public int numeroDeMaestros() {
    final String _sql = "SELECT COUNT(*) FROM Maestro";
    // Read-only, no transaction. COUNT(*) yields one row holding the count, for example 12 when
    // the table has twelve rows.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          // The cast keeps only the low 32 bits of the long count.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when stepping or reading a
        // column throws.
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public List<Maestro> obtenerMaestrosPorApellido() {
    // COLLATE LOCALIZED sorts surnames by the device's current locale rules rather than by raw
    // bytes. Rows with a NULL apellidos come first, since SQLite orders NULL before any text when
    // ascending.
    final String _sql = "SELECT * FROM Maestro ORDER BY apellidos COLLATE LOCALIZED";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before any row is read, and the lookup
        // throws if a name is absent from the result, so a renamed column fails here instead of
        // filling the wrong fields.
        final int _columnIndexOfIdMaestro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfApellidos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apellidos");
        final int _columnIndexOfTelefono1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telefono1");
        final int _columnIndexOfTelefono2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telefono2");
        final int _columnIndexOfEmail1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email1");
        final int _columnIndexOfEmail2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email2");
        final int _columnIndexOfUbicacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ubicacion");
        final int _columnIndexOfHorario = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horario");
        final int _columnIndexOfWeb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "web");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final List<Maestro> _result = new ArrayList<Maestro>();
        // Each step advances one row; an empty table ends the loop at once and the method returns
        // an empty list, not null.
        while (_stmt.step()) {
          final Maestro _item;
          final Long _tmpId_maestro;
          // Each column is checked for NULL first so that the wrapper-typed fields receive null
          // instead of 0 or an empty value.
          if (_stmt.isNull(_columnIndexOfIdMaestro)) {
            _tmpId_maestro = null;
          } else {
            _tmpId_maestro = _stmt.getLong(_columnIndexOfIdMaestro);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpApellidos;
          if (_stmt.isNull(_columnIndexOfApellidos)) {
            _tmpApellidos = null;
          } else {
            _tmpApellidos = _stmt.getText(_columnIndexOfApellidos);
          }
          final String _tmpTelefono1;
          if (_stmt.isNull(_columnIndexOfTelefono1)) {
            _tmpTelefono1 = null;
          } else {
            _tmpTelefono1 = _stmt.getText(_columnIndexOfTelefono1);
          }
          final String _tmpTelefono2;
          if (_stmt.isNull(_columnIndexOfTelefono2)) {
            _tmpTelefono2 = null;
          } else {
            _tmpTelefono2 = _stmt.getText(_columnIndexOfTelefono2);
          }
          final String _tmpEmail1;
          if (_stmt.isNull(_columnIndexOfEmail1)) {
            _tmpEmail1 = null;
          } else {
            _tmpEmail1 = _stmt.getText(_columnIndexOfEmail1);
          }
          final String _tmpEmail2;
          if (_stmt.isNull(_columnIndexOfEmail2)) {
            _tmpEmail2 = null;
          } else {
            _tmpEmail2 = _stmt.getText(_columnIndexOfEmail2);
          }
          final String _tmpUbicacion;
          if (_stmt.isNull(_columnIndexOfUbicacion)) {
            _tmpUbicacion = null;
          } else {
            _tmpUbicacion = _stmt.getText(_columnIndexOfUbicacion);
          }
          final String _tmpHorario;
          if (_stmt.isNull(_columnIndexOfHorario)) {
            _tmpHorario = null;
          } else {
            _tmpHorario = _stmt.getText(_columnIndexOfHorario);
          }
          final String _tmpWeb;
          if (_stmt.isNull(_columnIndexOfWeb)) {
            _tmpWeb = null;
          } else {
            _tmpWeb = _stmt.getText(_columnIndexOfWeb);
          }
          final Integer _tmpCalificacion;
          if (_stmt.isNull(_columnIndexOfCalificacion)) {
            _tmpCalificacion = null;
          } else {
            // The stored integer is read as a long and narrowed to int before boxing into Integer.
            _tmpCalificacion = (int) (_stmt.getLong(_columnIndexOfCalificacion));
          }
          // Arguments follow the INSERT's column order: id, nombre, apellidos, the two phones, the
          // two emails, ubicacion, horario, web, calificacion.
          _item = new Maestro(_tmpId_maestro,_tmpNombre,_tmpApellidos,_tmpTelefono1,_tmpTelefono2,_tmpEmail1,_tmpEmail2,_tmpUbicacion,_tmpHorario,_tmpWeb,_tmpCalificacion);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public List<Long> obtenerTodosLosMaestros() {
    // Only _id is selected, so it is read at column index 0; with no ORDER BY the order is
    // whatever SQLite returns.
    final String _sql = "SELECT _id FROM Maestro";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<Long> _result = new ArrayList<Long>();
        while (_stmt.step()) {
          final Long _item;
          // A NULL _id is added as a null element rather than skipped, so the list size equals the
          // row count.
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
  @Nullable
  public Maestro obtenerMaestro(final long idMaestro) {
    final String _sql = "SELECT * FROM Maestro WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The id fills the single placeholder at position 1; binding positions start at 1, while
        // the column indices used by getLong and getText start at 0.
        _stmt.bindLong(_argIndex, idMaestro);
        final int _columnIndexOfIdMaestro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfApellidos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apellidos");
        final int _columnIndexOfTelefono1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telefono1");
        final int _columnIndexOfTelefono2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telefono2");
        final int _columnIndexOfEmail1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email1");
        final int _columnIndexOfEmail2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email2");
        final int _columnIndexOfUbicacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ubicacion");
        final int _columnIndexOfHorario = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horario");
        final int _columnIndexOfWeb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "web");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final Maestro _result;
        // Only the first matching row is read; when no row has this id the method returns null,
        // which is why it is marked Nullable.
        if (_stmt.step()) {
          final Long _tmpId_maestro;
          if (_stmt.isNull(_columnIndexOfIdMaestro)) {
            _tmpId_maestro = null;
          } else {
            _tmpId_maestro = _stmt.getLong(_columnIndexOfIdMaestro);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpApellidos;
          if (_stmt.isNull(_columnIndexOfApellidos)) {
            _tmpApellidos = null;
          } else {
            _tmpApellidos = _stmt.getText(_columnIndexOfApellidos);
          }
          final String _tmpTelefono1;
          if (_stmt.isNull(_columnIndexOfTelefono1)) {
            _tmpTelefono1 = null;
          } else {
            _tmpTelefono1 = _stmt.getText(_columnIndexOfTelefono1);
          }
          final String _tmpTelefono2;
          if (_stmt.isNull(_columnIndexOfTelefono2)) {
            _tmpTelefono2 = null;
          } else {
            _tmpTelefono2 = _stmt.getText(_columnIndexOfTelefono2);
          }
          final String _tmpEmail1;
          if (_stmt.isNull(_columnIndexOfEmail1)) {
            _tmpEmail1 = null;
          } else {
            _tmpEmail1 = _stmt.getText(_columnIndexOfEmail1);
          }
          final String _tmpEmail2;
          if (_stmt.isNull(_columnIndexOfEmail2)) {
            _tmpEmail2 = null;
          } else {
            _tmpEmail2 = _stmt.getText(_columnIndexOfEmail2);
          }
          final String _tmpUbicacion;
          if (_stmt.isNull(_columnIndexOfUbicacion)) {
            _tmpUbicacion = null;
          } else {
            _tmpUbicacion = _stmt.getText(_columnIndexOfUbicacion);
          }
          final String _tmpHorario;
          if (_stmt.isNull(_columnIndexOfHorario)) {
            _tmpHorario = null;
          } else {
            _tmpHorario = _stmt.getText(_columnIndexOfHorario);
          }
          final String _tmpWeb;
          if (_stmt.isNull(_columnIndexOfWeb)) {
            _tmpWeb = null;
          } else {
            _tmpWeb = _stmt.getText(_columnIndexOfWeb);
          }
          final Integer _tmpCalificacion;
          if (_stmt.isNull(_columnIndexOfCalificacion)) {
            _tmpCalificacion = null;
          } else {
            _tmpCalificacion = (int) (_stmt.getLong(_columnIndexOfCalificacion));
          }
          _result = new Maestro(_tmpId_maestro,_tmpNombre,_tmpApellidos,_tmpTelefono1,_tmpTelefono2,_tmpEmail1,_tmpEmail2,_tmpUbicacion,_tmpHorario,_tmpWeb,_tmpCalificacion);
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
  @NonNull
  public List<String> asignaturasImpartidas(final long idMaestro) {
    // Reads the Asignatura table, not Maestro: the nombre of each row whose id_maestro_as equals
    // the id, ascending by id_semestre_as. An id with no matching rows gives an empty list.
    final String _sql = "SELECT nombre FROM Asignatura WHERE id_maestro_as=? ORDER BY id_semestre_as";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idMaestro);
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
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
  public void actualizarNombre(final String newNombre, final long idMaestro) {
    // Changes only the nombre column of the matching row; a null newNombre stores SQL NULL.
    final String _sql = "UPDATE Maestro SET nombre=? WHERE _id=?";
    // Writable connection inside a transaction. If no row has this id the UPDATE changes zero rows
    // and the method returns normally with no signal.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newNombre == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newNombre);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idMaestro);
        // One step runs the UPDATE; the lambda returns null only because performBlocking needs a
        // result value.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarApellidos(final String newApellidos, final long idMaestro) {
    // Same steps as actualizarNombre applied to apellidos; each setter below differs only in the
    // column named in its SQL.
    final String _sql = "UPDATE Maestro SET apellidos=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newApellidos == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newApellidos);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idMaestro);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarTelefono1(final String newTelefono1, final long idMaestro) {
    final String _sql = "UPDATE Maestro SET telefono1=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newTelefono1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newTelefono1);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idMaestro);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarTelefono2(final String newTelefono2, final long idMaestro) {
    final String _sql = "UPDATE Maestro SET telefono2=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newTelefono2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newTelefono2);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idMaestro);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarEmail1(final String newEmail1, final long idMaestro) {
    final String _sql = "UPDATE Maestro SET email1=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newEmail1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newEmail1);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idMaestro);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarEmail2(final String newEmail2, final long idMaestro) {
    final String _sql = "UPDATE Maestro SET email2=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newEmail2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newEmail2);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idMaestro);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarUbicacion(final String newUbicacion, final long idMaestro) {
    final String _sql = "UPDATE Maestro SET ubicacion=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newUbicacion == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newUbicacion);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idMaestro);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarHorario(final String newHorario, final long idMaestro) {
    final String _sql = "UPDATE Maestro SET horario=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newHorario == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newHorario);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idMaestro);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarWeb(final String newWeb, final long idMaestro) {
    final String _sql = "UPDATE Maestro SET web=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newWeb == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newWeb);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idMaestro);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarCalificacion(final Integer newCalificacion, final long idMaestro) {
    // Like the text setters, but the Integer is bound as a long, or as NULL when it is null.
    final String _sql = "UPDATE Maestro SET calificacion=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newCalificacion == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, newCalificacion);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idMaestro);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void eliminarMaestro(final long idMaestro) {
    // Deletes every row whose _id equals the id; an id with no row deletes nothing and raises no
    // error.
    final String _sql = "DELETE FROM Maestro WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idMaestro);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list because every column here maps directly to String, Long or Integer, so
  // no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
