/*
 * Maps the Asignatura table to and from Asignatura objects and runs each DAO query on the
 * RoomDatabase held in __db. Every method builds a fixed SQL string and hands a lambda to
 * DBUtil.performBlocking. The lambda prepares a statement on the connection it is given, binds
 * arguments by 1-based index, steps, reads the results and closes the statement in a finally
 * block. Reads pass isReadOnly true with no transaction; writes pass false and true, so each write
 * runs in its own transaction and is rolled back if it throws. insert goes through the one adapter
 * built in the constructor, while every other method prepares its statement afresh on each call.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.Asignatura;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for Asignatura; every call blocks the calling thread until the SQL finishes. The
 * queries use the table's real column names (_id, id_semestre_as, id_maestro_as), which differ from
 * some names in the interface's @Query texts.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AsignaturaDao_Impl implements AsignaturaDao {
  // Database whose connections every method borrows through DBUtil.performBlocking; the DAO keeps
  // no connection of its own between calls.
  private final RoomDatabase __db;

  // Built once per DAO and reused by insert; it supplies the INSERT text and copies an
  // Asignatura's fields into the statement's fourteen placeholders.
  private final EntityInsertAdapter<Asignatura> __insertAdapterOfAsignatura;

  public AsignaturaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAsignatura = new EntityInsertAdapter<Asignatura>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a clash on _id or a NULL in a NOT NULL column fail the statement with an
        // exception, rather than replacing or skipping the row. Placeholder n here matches index n
        // in bind, so a new column has to be added to this list and to bind at the same position.
        return "INSERT OR ABORT INTO `Asignatura` (`_id`,`nombre`,`aula`,`detalles`,`objetivo`,`parcial_facil`,`sistema_faltas`,`maximo_faltas`,`color`,`metodo_evaluacion`,`maximo_puntos`,`filtrar`,`id_semestre_as`,`id_maestro_as`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies each field to its placeholder. Boxed fields bind NULL when they are null, while the
      // three primitive ones (sistema_faltas, color, metodo_evaluacion) are bound directly because
      // they can't be null.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Asignatura entity) {
        // A null id_asignatura binds NULL into _id, which lets SQLite choose the next row id; a
        // set id is written as given and, if that id is taken, the insert aborts.
        if (entity.id_asignatura == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_asignatura);
        }
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        if (entity.getAula() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getAula());
        }
        if (entity.getDetalles() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDetalles());
        }
        if (entity.getObjetvio() == null) {
          statement.bindNull(5);
        } else {
          // getObjetvio supplies the objetivo column, bound as an integer.
          statement.bindLong(5, entity.getObjetvio());
        }
        if (entity.getParcial_facil() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getParcial_facil());
        }
        statement.bindLong(7, entity.getSistema_faltas());
        if (entity.getMaximo_faltas() == null) {
          statement.bindNull(8);
        } else {
          // The Float is widened to double for the REAL column, so 2.5f is stored as 2.5 but 0.1f
          // is stored as 0.10000000149011612.
          statement.bindDouble(8, entity.getMaximo_faltas());
        }
        statement.bindLong(9, entity.getColor());
        statement.bindLong(10, entity.getMetodo_evaluacion());
        if (entity.getMaximo_puntos() == null) {
          statement.bindNull(11);
        } else {
          // maximo_puntos is kept as text, not as a number, and is read back with getText.
          statement.bindText(11, entity.getMaximo_puntos());
        }
        if (entity.getFiltrar() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getFiltrar());
        }
        // Both links are nullable; NULL leaves the subject attached to no semester or to no
        // teacher.
        if (entity.getId_semestre_as() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getId_semestre_as());
        }
        if (entity.getId_maestro_as() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getId_maestro_as());
        }
      }
    };
  }

  // Returns every subject of one semester as full Asignatura objects, sorted by nombre in SQLite's
  // default BINARY collation. Under that collation uppercase sorts before lowercase ("Zoo" before
  // "arte"), and rows with a NULL name come first. An unknown semester gives an empty list, not
  // null.
  @Override
  public List<Asignatura> asignaturasPorNombre(final long idSemestre) {
    final String _sql = "SELECT * FROM Asignatura WHERE id_semestre_as=? ORDER BY nombre";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSemestre);
        // Column positions are looked up by name once, before the row loop, because SELECT *
        // returns columns in table order. getColumnIndexOrThrow throws if a name is missing, so a
        // renamed column fails here rather than being read silently from the wrong place.
        final int _columnIndexOfIdAsignatura = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfAula = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aula");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfObjetvio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "objetivo");
        final int _columnIndexOfParcialFacil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parcial_facil");
        final int _columnIndexOfSistemaFaltas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sistema_faltas");
        final int _columnIndexOfMaximoFaltas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maximo_faltas");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfIdSemestreAs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_as");
        final int _columnIndexOfIdMaestroAs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_maestro_as");
        final int _columnIndexOfMetodoEvaluacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metodo_evaluacion");
        final int _columnIndexOfMaximoPuntos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maximo_puntos");
        final int _columnIndexOfFiltrar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filtrar");
        final List<Asignatura> _result = new ArrayList<Asignatura>();
        // step() returns false after the last row, which ends the loop; each pass builds one
        // Asignatura.
        while (_stmt.step()) {
          final Asignatura _item;
          final Long _tmpId_asignatura;
          // Nullable columns are checked with isNull first, because getLong turns a NULL cell into
          // 0 and the boxed field would lose the difference.
          if (_stmt.isNull(_columnIndexOfIdAsignatura)) {
            _tmpId_asignatura = null;
          } else {
            _tmpId_asignatura = _stmt.getLong(_columnIndexOfIdAsignatura);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpAula;
          if (_stmt.isNull(_columnIndexOfAula)) {
            _tmpAula = null;
          } else {
            _tmpAula = _stmt.getText(_columnIndexOfAula);
          }
          final String _tmpDetalles;
          if (_stmt.isNull(_columnIndexOfDetalles)) {
            _tmpDetalles = null;
          } else {
            _tmpDetalles = _stmt.getText(_columnIndexOfDetalles);
          }
          final Integer _tmpObjetvio;
          if (_stmt.isNull(_columnIndexOfObjetvio)) {
            _tmpObjetvio = null;
          } else {
            // The INTEGER column is read as a long and narrowed with an int cast, which keeps only
            // the low 32 bits of any value outside the int range.
            _tmpObjetvio = (int) (_stmt.getLong(_columnIndexOfObjetvio));
          }
          final Integer _tmpParcial_facil;
          if (_stmt.isNull(_columnIndexOfParcialFacil)) {
            _tmpParcial_facil = null;
          } else {
            _tmpParcial_facil = (int) (_stmt.getLong(_columnIndexOfParcialFacil));
          }
          final int _tmpSistema_faltas;
          // sistema_faltas is read into a primitive int without a NULL check, so a NULL there
          // would come back as 0.
          _tmpSistema_faltas = (int) (_stmt.getLong(_columnIndexOfSistemaFaltas));
          final Float _tmpMaximo_faltas;
          if (_stmt.isNull(_columnIndexOfMaximoFaltas)) {
            _tmpMaximo_faltas = null;
          } else {
            // The stored double is narrowed back to float, which reverses the widening done in
            // bind.
            _tmpMaximo_faltas = (float) (_stmt.getDouble(_columnIndexOfMaximoFaltas));
          }
          final int _tmpColor;
          _tmpColor = (int) (_stmt.getLong(_columnIndexOfColor));
          final Long _tmpId_semestre_as;
          if (_stmt.isNull(_columnIndexOfIdSemestreAs)) {
            _tmpId_semestre_as = null;
          } else {
            _tmpId_semestre_as = _stmt.getLong(_columnIndexOfIdSemestreAs);
          }
          final Long _tmpId_maestro_as;
          if (_stmt.isNull(_columnIndexOfIdMaestroAs)) {
            _tmpId_maestro_as = null;
          } else {
            _tmpId_maestro_as = _stmt.getLong(_columnIndexOfIdMaestroAs);
          }
          final int _tmpMetodo_evaluacion;
          _tmpMetodo_evaluacion = (int) (_stmt.getLong(_columnIndexOfMetodoEvaluacion));
          final String _tmpMaximo_puntos;
          if (_stmt.isNull(_columnIndexOfMaximoPuntos)) {
            _tmpMaximo_puntos = null;
          } else {
            _tmpMaximo_puntos = _stmt.getText(_columnIndexOfMaximoPuntos);
          }
          final Integer _tmpFiltrar;
          if (_stmt.isNull(_columnIndexOfFiltrar)) {
            _tmpFiltrar = null;
          } else {
            _tmpFiltrar = (int) (_stmt.getLong(_columnIndexOfFiltrar));
          }
          // The constructor takes id_semestre_as and id_maestro_as before metodo_evaluacion, an
          // order that differs from the INSERT column list, so each list has to be kept right on
          // its own.
          _item = new Asignatura(_tmpId_asignatura,_tmpNombre,_tmpAula,_tmpDetalles,_tmpObjetvio,_tmpParcial_facil,_tmpSistema_faltas,_tmpMaximo_faltas,_tmpColor,_tmpId_semestre_as,_tmpId_maestro_as,_tmpMetodo_evaluacion,_tmpMaximo_puntos,_tmpFiltrar);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a read
        // throws.
        _stmt.close();
      }
    });
  }

  // Loads one subject by _id, or returns null when no row has that id. Only the first step is
  // read; _id is the primary key, so there is at most one row.
  @Override
  public Asignatura obtenerAsignatura(final long id) {
    final String _sql = "SELECT * FROM Asignatura WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfIdAsignatura = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfAula = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aula");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfObjetvio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "objetivo");
        final int _columnIndexOfParcialFacil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parcial_facil");
        final int _columnIndexOfSistemaFaltas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sistema_faltas");
        final int _columnIndexOfMaximoFaltas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maximo_faltas");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfIdSemestreAs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_as");
        final int _columnIndexOfIdMaestroAs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_maestro_as");
        final int _columnIndexOfMetodoEvaluacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metodo_evaluacion");
        final int _columnIndexOfMaximoPuntos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maximo_puntos");
        final int _columnIndexOfFiltrar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filtrar");
        final Asignatura _result;
        if (_stmt.step()) {
          final Asignatura _item;
          final Long _tmpId_asignatura;
          if (_stmt.isNull(_columnIndexOfIdAsignatura)) {
            _tmpId_asignatura = null;
          } else {
            _tmpId_asignatura = _stmt.getLong(_columnIndexOfIdAsignatura);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpAula;
          if (_stmt.isNull(_columnIndexOfAula)) {
            _tmpAula = null;
          } else {
            _tmpAula = _stmt.getText(_columnIndexOfAula);
          }
          final String _tmpDetalles;
          if (_stmt.isNull(_columnIndexOfDetalles)) {
            _tmpDetalles = null;
          } else {
            _tmpDetalles = _stmt.getText(_columnIndexOfDetalles);
          }
          final Integer _tmpObjetvio;
          if (_stmt.isNull(_columnIndexOfObjetvio)) {
            _tmpObjetvio = null;
          } else {
            _tmpObjetvio = (int) (_stmt.getLong(_columnIndexOfObjetvio));
          }
          final Integer _tmpParcial_facil;
          if (_stmt.isNull(_columnIndexOfParcialFacil)) {
            _tmpParcial_facil = null;
          } else {
            _tmpParcial_facil = (int) (_stmt.getLong(_columnIndexOfParcialFacil));
          }
          final int _tmpSistema_faltas;
          _tmpSistema_faltas = (int) (_stmt.getLong(_columnIndexOfSistemaFaltas));
          final Float _tmpMaximo_faltas;
          if (_stmt.isNull(_columnIndexOfMaximoFaltas)) {
            _tmpMaximo_faltas = null;
          } else {
            _tmpMaximo_faltas = (float) (_stmt.getDouble(_columnIndexOfMaximoFaltas));
          }
          final int _tmpColor;
          _tmpColor = (int) (_stmt.getLong(_columnIndexOfColor));
          final Long _tmpId_semestre_as;
          if (_stmt.isNull(_columnIndexOfIdSemestreAs)) {
            _tmpId_semestre_as = null;
          } else {
            _tmpId_semestre_as = _stmt.getLong(_columnIndexOfIdSemestreAs);
          }
          final Long _tmpId_maestro_as;
          if (_stmt.isNull(_columnIndexOfIdMaestroAs)) {
            _tmpId_maestro_as = null;
          } else {
            _tmpId_maestro_as = _stmt.getLong(_columnIndexOfIdMaestroAs);
          }
          final int _tmpMetodo_evaluacion;
          _tmpMetodo_evaluacion = (int) (_stmt.getLong(_columnIndexOfMetodoEvaluacion));
          final String _tmpMaximo_puntos;
          if (_stmt.isNull(_columnIndexOfMaximoPuntos)) {
            _tmpMaximo_puntos = null;
          } else {
            _tmpMaximo_puntos = _stmt.getText(_columnIndexOfMaximoPuntos);
          }
          final Integer _tmpFiltrar;
          if (_stmt.isNull(_columnIndexOfFiltrar)) {
            _tmpFiltrar = null;
          } else {
            _tmpFiltrar = (int) (_stmt.getLong(_columnIndexOfFiltrar));
          }
          // Uses the same field-by-field mapping and constructor order as asignaturasPorNombre, so
          // a change to one reader belongs in the other too.
          _item = new Asignatura(_tmpId_asignatura,_tmpNombre,_tmpAula,_tmpDetalles,_tmpObjetvio,_tmpParcial_facil,_tmpSistema_faltas,_tmpMaximo_faltas,_tmpColor,_tmpId_semestre_as,_tmpId_maestro_as,_tmpMetodo_evaluacion,_tmpMaximo_puntos,_tmpFiltrar);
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

  // Writes one subject and returns the row id SQLite gave it, which callers then use as the
  // subject's id in other tables. The call runs in its own transaction, so an aborted insert
  // throws and leaves the table unchanged.
  @Override
  public long insert(final Asignatura asignatura) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfAsignatura.insertAndReturnId(_connection, asignatura);
    });
  }

  @Override
  public void eliminarAsignatura(final long id) {
    // The foreign keys cascade: the subject's class hours, absences, partials, categories and grades
    // go with it.
    final String _sql = "DELETE FROM Asignatura WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // The result of step is not used; deleting an id that has no row changes nothing and
        // raises no error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets one subject's name. A null nombre stores NULL, and an unknown id updates no row without
  // any signal, since nothing is returned.
  @Override
  public void actualizarNombre(final String nombre, final long id) {
    final String _sql = "UPDATE Asignatura SET nombre=? WHERE _id=?";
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

  @Override
  public int actualizarMaestro(final Long idMaestro, final Long id) {
    // Returns the number of rows changed, as Room does for an UPDATE with an int result. A null
    // idMaestro unlinks the teacher.
    final String _sql = "UPDATE Asignatura SET id_maestro_as=? WHERE _id=?";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (idMaestro == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, idMaestro);
        }
        _argIndex = 2;
        // id is boxed here. A null id binds NULL, and _id=NULL is never true in SQL, so no row
        // changes and the method returns 0.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, id);
        }
        _stmt.step();
        // Read on the same connection right after step, before any other statement runs on it, so
        // the count belongs to this UPDATE.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets aula for one subject; a null texto clears it to NULL.
  @Override
  public void actualizarAula(final String texto, final long id) {
    final String _sql = "UPDATE Asignatura SET aula=? WHERE _id=?";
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

  // Stores the text that detalles() later returns for the same id; null clears it.
  @Override
  public void actualizarDetalles(final String texto, final long id) {
    final String _sql = "UPDATE Asignatura SET detalles=? WHERE _id=?";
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

  @Override
  public int maximoDeFaltas(final long id) {
    // maximo_faltas is REAL; reading it as an integer drops the fraction.
    final String _sql = "SELECT maximo_faltas FROM Asignatura WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _result;
        // A missing subject and a NULL maximo_faltas both come back as 0, so 0 can't be told apart
        // from a stored 0.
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

  // Stores the float widened to double. For 2.5 the row holds 2.5: maximoDeFaltas then reports 2,
  // while asignaturasPorNombre returns 2.5f.
  @Override
  public void actualizarMaximoFaltas(final float numFaltas, final long id) {
    final String _sql = "UPDATE Asignatura SET maximo_faltas=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, numFaltas);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Any int is stored as given; sistemaDeFaltas reads it back.
  @Override
  public void actualizarSistemaFaltas(final int sistemaFaltas, final long id) {
    final String _sql = "UPDATE Asignatura SET sistema_faltas=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sistemaFaltas);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the stored code, or 0 when no subject has the id.
  @Override
  public int sistemaDeFaltas(final long id) {
    final String _sql = "SELECT sistema_faltas FROM Asignatura WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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
  public int numeroDeNoActivadas(final long idSemestre) {
    // A subject is hidden from the agenda (not activated) when its filtrar is not null; see
    // ScheduleFragment, where a null filtrar marks the subject as shown.
    final String _sql = "SELECT COUNT(*) FROM Asignatura WHERE id_semestre_as=? AND filtrar IS NOT NULL";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSemestre);
        final int _result;
        // Any non-NULL filtrar counts, 0 included, so a semester whose subjects hold NULL, 0 and 1
        // gives 2. COUNT(*) always yields one row, so the 0 fallback is not reached here.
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

  // objetivo is a primitive int here, so this method can't store NULL, although the column and the
  // entity both allow it.
  @Override
  public void actualizarObjetivo(final int objetivo, final long id) {
    final String _sql = "UPDATE Asignatura SET objetivo=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, objetivo);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // A NULL objetivo and a missing row both read as 0.
  @Override
  public int objetivo(final long id) {
    final String _sql = "SELECT objetivo FROM Asignatura WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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

  // Any int round-trips unchanged, negative ones included, because bindLong widens it and the
  // readers cast the long back to int.
  @Override
  public void actualizarColor(final int color, final long id) {
    final String _sql = "UPDATE Asignatura SET color=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, color);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns 0 when no subject has the id.
  @Override
  public int obtenerColor(final long id) {
    final String _sql = "SELECT color FROM Asignatura WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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

  // DISTINCT keeps one entry per color value, so subjects with colors 3, 5 and 3 give two entries.
  // There is no ORDER BY, so the order of the list is not fixed.
  @Override
  public List<Integer> obtenerColores(final long idSemestre) {
    final String _sql = "SELECT DISTINCT color FROM Asignatura WHERE id_semestre_as=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSemestre);
        final List<Integer> _result = new ArrayList<Integer>();
        while (_stmt.step()) {
          final Integer _item;
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = (int) (_stmt.getLong(0));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts subjects in all semesters, including rows whose id_semestre_as is NULL.
  @Override
  public int numeroDeAsignaturasGeneral() {
    final String _sql = "SELECT COUNT(*) FROM Asignatura";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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

  // Counts the subjects of one semester; an unknown id gives 0.
  @Override
  public int numeroDeAsignaturas(final long idSemestre) {
    final String _sql = "SELECT COUNT(*) FROM Asignatura WHERE id_semestre_as=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSemestre);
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

  // Null covers two cases, no such subject and a NULL maximo_puntos. Otherwise the value is the
  // text that actualizarMaximoPuntos wrote.
  @Override
  public String obtenerMaximoDePuntos(final long id) {
    final String _sql = "SELECT maximo_puntos FROM Asignatura WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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

  // A null cadena clears maximo_puntos to NULL.
  @Override
  public void actualizarMaximoPuntos(final String cadena, final long id) {
    final String _sql = "UPDATE Asignatura SET maximo_puntos=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (cadena == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cadena);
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

  // Returns null when the subject is missing or has no name.
  @Override
  public String obtenerNombre(final long id) {
    final String _sql = "SELECT nombre FROM Asignatura WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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

  // Returns how many subjects point at the teacher, across all semesters, as a Long. COUNT(*)
  // always gives one non-NULL row, so the null branches don't occur and a teacher with no subjects
  // gives 0.
  @Override
  public Long maestroVinculadoActualmente(final long idMaestro) {
    final String _sql = "SELECT COUNT(*) FROM Asignatura WHERE id_maestro_as=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idMaestro);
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

  // Uses the same filter and ORDER BY as asignaturasPorNombre, so for distinct names index i here
  // is the id of element i there. Among equal names the relative order is not fixed.
  @Override
  public List<Long> obtenerIdsDeAsignaturasPorNombre(final long idSemestre) {
    final String _sql = "SELECT _id FROM Asignatura WHERE id_semestre_as=? ORDER BY nombre";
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

  // Returns null both for a NULL detalles and for an id with no row.
  @Override
  public String detalles(final long idAsignatura) {
    final String _sql = "SELECT detalles FROM Asignatura WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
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

  // Returns null both when filtrar is NULL and when no subject has the id. Callers that need to
  // tell these apart have to check that the subject exists.
  @Override
  public Integer obtenerFiltrar(final long idAsignatura) {
    final String _sql = "SELECT filtrar FROM Asignatura WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        final Integer _result;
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

  // A null filtrarTrueFalse stores NULL, which takes the subject out of the numeroDeNoActivadas
  // count; any integer, 0 included, puts it back in.
  @Override
  public void actualizarFiltrar(final Integer filtrarTrueFalse, final long idAsignatura) {
    final String _sql = "UPDATE Asignatura SET filtrar=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (filtrarTrueFalse == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, filtrarTrueFalse);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Any int is stored as given; obtenerMetodoEvaluacion reads it back.
  @Override
  public void actualizarMetodoEvaluacion(final int metodoEvaluacion, final long idAsignatura) {
    final String _sql = "UPDATE Asignatura SET metodo_evaluacion=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, metodoEvaluacion);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idAsignatura);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns 0 when no subject has the id, the same value as a stored 0.
  @Override
  public int obtenerMetodoEvaluacion(final long idAsignatura) {
    final String _sql = "SELECT metodo_evaluacion FROM Asignatura WHERE _id=?";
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

  // The list is empty because every column maps straight to a SQLite type (long, int, float or
  // String), so this DAO needs no type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
