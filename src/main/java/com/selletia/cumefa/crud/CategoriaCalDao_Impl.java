/*
 * Translates between CategoriaCal objects and rows of the CategoriaCal table using SQL run on
 * connections that Room lends out. Each method follows one pattern: build the SQL text, hand a
 * lambda to DBUtil.performBlocking, prepare a statement on the given connection, bind arguments by
 * 1-based position, step through the result, and close the statement in a finally block. The only
 * shared state is the database handle and an insert adapter built once in the constructor. Reads
 * ask for a read-only connection with no transaction, while the insert, the updates and the delete
 * ask for a writable one inside a transaction. The counting queries treat NULL and the empty
 * string as the same missing value.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.CategoriaCal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for CategoriaCal; every call blocks the calling thread until the SQL finishes. A
 * category belongs either to a subject (id_asignatura_catCal) or to a partial (id_parcial_catCal).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoriaCalDao_Impl implements CategoriaCalDao {
  // Source of connections for every query; it is set once in the constructor and never replaced.
  private final RoomDatabase __db;

  // Built once and reused by nuevaCategoria, so the insert SQL and binding logic are not recreated
  // for each call.
  private final EntityInsertAdapter<CategoriaCal> __insertAdapterOfCategoriaCal;

  // Needs a RoomDatabase. The constructor only stores it and builds the adapter, so no SQL runs
  // until a method is called.
  public CategoriaCalDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL and bind fills its placeholders from one entity; the adapter
    // prepares and runs the statement on each insert.
    this.__insertAdapterOfCategoriaCal = new EntityInsertAdapter<CategoriaCal>() {
      @Override
      @NonNull
      protected String createQuery() {
        // bind below fills the seven placeholders in this column order, so adding or reordering a
        // column means changing both together. OR ABORT makes a constraint conflict, such as a
        // duplicate _id, fail the statement with an exception instead of replacing or skipping the
        // row.
        return "INSERT OR ABORT INTO `CategoriaCal` (`_id`,`nombre`,`porcentaje`,`calificacion`,`detalles`,`id_parcial_catCal`,`id_asignatura_catCal`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CategoriaCal entity) {
        // Each nullable value is bound as SQL NULL rather than unboxed, because unboxing a null
        // would throw. The id is read straight from the field, while the other six values go
        // through getters.
        if (entity.id_categoria_cal == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_categoria_cal);
        }
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        if (entity.getPorcentaje() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPorcentaje());
        }
        if (entity.getCalificacion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCalificacion());
        }
        if (entity.getDetalles() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDetalles());
        }
        // Both owner ids are bound as given, so whichever one is null is stored as NULL.
        if (entity.getId_parcial_catCal() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getId_parcial_catCal());
        }
        if (entity.getId_asignatura_catCal() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getId_asignatura_catCal());
        }
      }
    };
  }

  @Override
  public long nuevaCategoria(final CategoriaCal categoria) {
    // The arguments false and true request a writable connection inside a transaction.
    // insertAndReturnId returns the rowid of the inserted row, and callers get that value back.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfCategoriaCal.insertAndReturnId(_connection, categoria);
    });
  }

  @Override
  public CategoriaCal obtenerCategoria(final long id) {
    // Looks up one category by primary key. It returns null when no row matches, so callers must
    // check for null before using the result.
    final String _sql = "SELECT * FROM CategoriaCal WHERE _id=?";
    // The arguments true and false request a read-only connection with no transaction, since
    // nothing is written.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // Column positions are resolved by name once, before any row is read. A result that lacks
        // one of these columns throws here instead of reading the wrong data.
        final int _columnIndexOfIdCategoriaCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfPorcentaje = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "porcentaje");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfIdParcialCatCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_parcial_catCal");
        final int _columnIndexOfIdAsignaturaCatCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_catCal");
        final CategoriaCal _result;
        // step() returns false when no row matched. Only the first row is read.
        if (_stmt.step()) {
          final CategoriaCal _item;
          final Long _tmpId_categoria_cal;
          if (_stmt.isNull(_columnIndexOfIdCategoriaCal)) {
            _tmpId_categoria_cal = null;
          } else {
            _tmpId_categoria_cal = _stmt.getLong(_columnIndexOfIdCategoriaCal);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpPorcentaje;
          if (_stmt.isNull(_columnIndexOfPorcentaje)) {
            _tmpPorcentaje = null;
          } else {
            _tmpPorcentaje = _stmt.getText(_columnIndexOfPorcentaje);
          }
          final String _tmpCalificacion;
          if (_stmt.isNull(_columnIndexOfCalificacion)) {
            _tmpCalificacion = null;
          } else {
            _tmpCalificacion = _stmt.getText(_columnIndexOfCalificacion);
          }
          final String _tmpDetalles;
          if (_stmt.isNull(_columnIndexOfDetalles)) {
            _tmpDetalles = null;
          } else {
            _tmpDetalles = _stmt.getText(_columnIndexOfDetalles);
          }
          final Long _tmpId_parcial_catCal;
          if (_stmt.isNull(_columnIndexOfIdParcialCatCal)) {
            _tmpId_parcial_catCal = null;
          } else {
            _tmpId_parcial_catCal = _stmt.getLong(_columnIndexOfIdParcialCatCal);
          }
          final Long _tmpId_asignatura_catCal;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaCatCal)) {
            _tmpId_asignatura_catCal = null;
          } else {
            _tmpId_asignatura_catCal = _stmt.getLong(_columnIndexOfIdAsignaturaCatCal);
          }
          // The argument order must match the CategoriaCal constructor: id, name, percentage,
          // grade, details, partial id, subject id.
          _item = new CategoriaCal(_tmpId_categoria_cal,_tmpNombre,_tmpPorcentaje,_tmpCalificacion,_tmpDetalles,_tmpId_parcial_catCal,_tmpId_asignatura_catCal);
          _result = _item;
        } else {
          // When no row has this _id, the method returns null instead of throwing.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when getColumnIndexOrThrow or a
        // read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<CategoriaCal> cargarCategoriasDeAsignatura(final long idAsignatura) {
    // ORDER BY nombre uses SQLite's default binary collation, so uppercase sorts before lowercase
    // ("Zeta" comes before "examen") and rows with a NULL name come first.
    final String _sql = "SELECT * FROM CategoriaCal WHERE id_asignatura_catCal=? ORDER BY nombre";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        final int _columnIndexOfIdCategoriaCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfPorcentaje = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "porcentaje");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfIdParcialCatCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_parcial_catCal");
        final int _columnIndexOfIdAsignaturaCatCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_catCal");
        // A subject id with no categories yields an empty list, never null.
        final List<CategoriaCal> _result = new ArrayList<CategoriaCal>();
        // Loops until step() returns false and adds one entity per row, in the order the query
        // returns them.
        while (_stmt.step()) {
          final CategoriaCal _item;
          final Long _tmpId_categoria_cal;
          if (_stmt.isNull(_columnIndexOfIdCategoriaCal)) {
            _tmpId_categoria_cal = null;
          } else {
            _tmpId_categoria_cal = _stmt.getLong(_columnIndexOfIdCategoriaCal);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpPorcentaje;
          if (_stmt.isNull(_columnIndexOfPorcentaje)) {
            _tmpPorcentaje = null;
          } else {
            _tmpPorcentaje = _stmt.getText(_columnIndexOfPorcentaje);
          }
          final String _tmpCalificacion;
          if (_stmt.isNull(_columnIndexOfCalificacion)) {
            _tmpCalificacion = null;
          } else {
            _tmpCalificacion = _stmt.getText(_columnIndexOfCalificacion);
          }
          final String _tmpDetalles;
          if (_stmt.isNull(_columnIndexOfDetalles)) {
            _tmpDetalles = null;
          } else {
            _tmpDetalles = _stmt.getText(_columnIndexOfDetalles);
          }
          final Long _tmpId_parcial_catCal;
          if (_stmt.isNull(_columnIndexOfIdParcialCatCal)) {
            _tmpId_parcial_catCal = null;
          } else {
            _tmpId_parcial_catCal = _stmt.getLong(_columnIndexOfIdParcialCatCal);
          }
          final Long _tmpId_asignatura_catCal;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaCatCal)) {
            _tmpId_asignatura_catCal = null;
          } else {
            _tmpId_asignatura_catCal = _stmt.getLong(_columnIndexOfIdAsignaturaCatCal);
          }
          _item = new CategoriaCal(_tmpId_categoria_cal,_tmpNombre,_tmpPorcentaje,_tmpCalificacion,_tmpDetalles,_tmpId_parcial_catCal,_tmpId_asignatura_catCal);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int numeroDeCategoriasEnAsignatura(final long idAsignatura) {
    // COUNT(*) without GROUP BY always yields exactly one row, even when nothing matches, so the
    // else branch below is only a fallback.
    final String _sql = "SELECT COUNT(*) FROM CategoriaCal\n"
            + "WHERE id_asignatura_catCal=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        final int _result;
        if (_stmt.step()) {
          // The count comes back as a long and is narrowed to int. For example, three matching
          // rows give 3.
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
  public int numeroDeCategoriasEnParcial(final long idParcial) {
    // Counts every category of the partial, whatever its grade or percentage. An unknown partial
    // id gives 0.
    final String _sql = "SELECT COUNT(*) FROM CategoriaCal\n"
            + "WHERE id_parcial_catCal=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idParcial);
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
  public int categoriasAsignaturaSinPorcentaje(final long idAsignatura) {
    // Counts the subject's categories without a percentage: na/Calcular treats 0 as "all have one"
    // and then parses every percentage.
    final String _sql = "SELECT COUNT(*) FROM CategoriaCal\n"
            + "WHERE id_asignatura_catCal=?\n"
            + "AND (porcentaje IS NULL OR porcentaje='')";
    // Only NULL and the exact empty string count as missing. A value made of spaces, such as " ",
    // is not matched and counts as having a percentage.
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
  public void eliminarCategoria(final long id) {
    // Deleting an id that does not exist affects no rows and raises no error.
    final String _sql = "DELETE FROM CategoriaCal WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // A single step() executes the statement. DELETE returns no rows, and the lambda returns
        // null only to satisfy the generic return type.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarNombre(final String nombre, final long id) {
    // Rewrites one column of one row, and an unknown id changes nothing. A null name is stored as
    // NULL, which leaves the row out of listaDeCategoriasComunes and puts it first in the lists
    // ordered by nombre.
    final String _sql = "UPDATE CategoriaCal SET nombre=? WHERE _id=?";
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
  public void actualizarCalificacion(final String nota, final long id) {
    // Grades are stored as text. Writing null or "" makes this category count as ungraded again in
    // the counting queries that test calificacion.
    final String _sql = "UPDATE CategoriaCal SET calificacion=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nota == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nota);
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
  public void actualizarPorcentaje(final String nota, final long id) {
    // The value is written to porcentaje despite the parameter name. Writing null or "" marks the
    // percentage as missing for the counts that test porcentaje.
    final String _sql = "UPDATE CategoriaCal SET porcentaje=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nota == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nota);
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
  public void actualizarDetalles(final String texto, final long id) {
    // Details are free text and do not affect any count or ordering in this class.
    final String _sql = "UPDATE CategoriaCal SET detalles=? WHERE _id=?";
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
  public void actualizarIdAsignatura(final Long idAsignatura, final long id) {
    // A boxed Long is taken so that null can be bound. Null stores NULL and detaches the category
    // from any subject, and the per-subject queries no longer see it afterwards.
    final String _sql = "UPDATE CategoriaCal SET id_asignatura_catCal=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (idAsignatura == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, idAsignatura);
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
  public void actualizarIdParcial(final Long idParcial, final long id) {
    // Works like actualizarIdAsignatura but on the partial link. Null removes the category from
    // cargarCategoriasDeParcial, listaIdsCategorias and the per-partial counts.
    final String _sql = "UPDATE CategoriaCal SET id_parcial_catCal=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (idParcial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, idParcial);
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
  public List<CategoriaCal> cargarCategoriasDeParcial(final long idParcial) {
    // Uses the same mapping and ordering as cargarCategoriasDeAsignatura but filters by partial
    // instead of subject. listaIdsCategorias uses the same filter and order.
    final String _sql = "SELECT * FROM CategoriaCal\n"
            + "WHERE id_parcial_catCal=? ORDER BY nombre";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idParcial);
        final int _columnIndexOfIdCategoriaCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfPorcentaje = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "porcentaje");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfIdParcialCatCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_parcial_catCal");
        final int _columnIndexOfIdAsignaturaCatCal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_catCal");
        final List<CategoriaCal> _result = new ArrayList<CategoriaCal>();
        while (_stmt.step()) {
          final CategoriaCal _item;
          final Long _tmpId_categoria_cal;
          if (_stmt.isNull(_columnIndexOfIdCategoriaCal)) {
            _tmpId_categoria_cal = null;
          } else {
            _tmpId_categoria_cal = _stmt.getLong(_columnIndexOfIdCategoriaCal);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpPorcentaje;
          if (_stmt.isNull(_columnIndexOfPorcentaje)) {
            _tmpPorcentaje = null;
          } else {
            _tmpPorcentaje = _stmt.getText(_columnIndexOfPorcentaje);
          }
          final String _tmpCalificacion;
          if (_stmt.isNull(_columnIndexOfCalificacion)) {
            _tmpCalificacion = null;
          } else {
            _tmpCalificacion = _stmt.getText(_columnIndexOfCalificacion);
          }
          final String _tmpDetalles;
          if (_stmt.isNull(_columnIndexOfDetalles)) {
            _tmpDetalles = null;
          } else {
            _tmpDetalles = _stmt.getText(_columnIndexOfDetalles);
          }
          final Long _tmpId_parcial_catCal;
          if (_stmt.isNull(_columnIndexOfIdParcialCatCal)) {
            _tmpId_parcial_catCal = null;
          } else {
            _tmpId_parcial_catCal = _stmt.getLong(_columnIndexOfIdParcialCatCal);
          }
          final Long _tmpId_asignatura_catCal;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaCatCal)) {
            _tmpId_asignatura_catCal = null;
          } else {
            _tmpId_asignatura_catCal = _stmt.getLong(_columnIndexOfIdAsignaturaCatCal);
          }
          _item = new CategoriaCal(_tmpId_categoria_cal,_tmpNombre,_tmpPorcentaje,_tmpCalificacion,_tmpDetalles,_tmpId_parcial_catCal,_tmpId_asignatura_catCal);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int numeroDeCategoriasSinCalificacion(final long idParcial) {
    // A NULL or empty calificacion counts as no grade; CalcularCalificacion parses every grade when
    // this is 0.
    final String _sql = "SELECT COUNT(*) FROM CategoriaCal\n"
            + "WHERE id_parcial_catCal=?\n"
            + "AND (calificacion IS NULL OR calificacion='')";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idParcial);
        final int _result;
        // Example: a partial with two categories, one graded "9" and one with a NULL grade, gives
        // 1.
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
  public int numeroDeCategoriasParcialSinPorcentaje(final long idParcial) {
    // Categories of the partial without a percentage; 0 lets CalcularCalificacion parse them all.
    final String _sql = "SELECT COUNT(*) FROM CategoriaCal\n"
            + "WHERE id_parcial_catCal=?\n"
            + "AND (porcentaje IS NULL OR porcentaje='')";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idParcial);
        final int _result;
        // Example: three categories of the partial with percentages "30", "" and NULL give 2.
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
  public int categoriasSinCalificacionNiPorcentaje(final long idAsignatura) {
    // The only caller (subjects list) passes a subject id. It counts the categories still missing a
    // grade or a percentage, i.e. those not yet included in the "available" total of
    // na/Calcular.calificacionPosibleAsignatura; 0 means nothing is pending.
    final String _sql = "SELECT COUNT(*) FROM CategoriaCal\n"
            + "WHERE id_asignatura_catCal=?\n"
            + "AND ((calificacion IS NULL OR calificacion='') OR (porcentaje IS NULL OR porcentaje=''))";
    // Each row is counted once even when both values are missing, because the two tests are joined
    // with OR. A row with grade "" and a NULL percentage adds 1, not 2.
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
  public int categoriasSinCalificacion(final long idAsignatura) {
    // The only caller (na/Calcular.calificacionFinalAsignatura) passes a subject id and its
    // categories list, so the count is per subject.
    final String _sql = "SELECT COUNT(*) FROM CategoriaCal\n"
            + "WHERE id_asignatura_catCal=?\n"
            + "AND (calificacion IS NULL OR calificacion='')";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        final int _result;
        // The filter is on the subject column, so a category linked only to a partial has a NULL
        // id_asignatura_catCal and is never counted here.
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
  public String calificacionCategoria(final long idCategoria) {
    // Returns the stored grade text. A missing row and a row whose grade is NULL both return null,
    // so the result alone cannot tell them apart. An empty grade comes back as "".
    final String _sql = "SELECT calificacion FROM CategoriaCal WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCategoria);
        final String _result;
        if (_stmt.step()) {
          // The query selects a single column, so its value is at index 0.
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
  public String nombreCategoria(final long idCategoria) {
    // Mirrors calificacionCategoria for the name column and returns null both for a missing row
    // and for a NULL name.
    final String _sql = "SELECT nombre FROM CategoriaCal WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCategoria);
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

  @Override
  public List<Long> listaIdsCategorias(final long idParcial) {
    // The only caller (CalcularCalificacion.calculoDeCategoriasIndirecto) passes the id of a
    // partial, so the categories are those of that partial.
    final String _sql = "SELECT _id FROM CategoriaCal WHERE id_parcial_catCal=? ORDER BY nombre";
    // Both this query and cargarCategoriasDeParcial use the same WHERE and ORDER BY. So when names
    // are distinct, the i-th id here matches the i-th entity there for the same partial.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idParcial);
        final List<Long> _result = new ArrayList<Long>();
        while (_stmt.step()) {
          final Long _item;
          // A NULL _id would still add a null element, which keeps the list the same length as the
          // result rows.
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
  public List<String> listaDeCategoriasComunes() {
    // The names used most, most used first. NULL and empty names are left out because the caller
    // compares every entry with equals().
    final String _sql = "SELECT nombre FROM CategoriaCal WHERE nombre IS NOT NULL AND nombre<>''\n"
            + "GROUP BY nombre ORDER BY COUNT(*) DESC, nombre";
    // Reads the whole table, not one subject or partial. Example: the names Examen, Examen,
    // Tareas, Tareas and Proyecto give [Examen, Tareas, Proyecto], with the tie between Examen and
    // Tareas broken by name.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // The WHERE clause already excludes NULL names, so this branch does not add nulls in
          // practice.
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps to a Long or a String that SQLite stores directly, so no type converters
    // are required and the list is empty.
    return Collections.emptyList();
  }
}
