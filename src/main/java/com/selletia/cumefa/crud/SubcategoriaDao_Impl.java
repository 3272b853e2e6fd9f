/*
 * Runs the Subcategoria queries declared by SubcategoriaDao against the database handle kept from
 * the constructor. Inserts go through one adapter created in the constructor. Every other method
 * prepares its SQL on the connection lent by DBUtil.performBlocking, binds arguments by
 * placeholder position, then steps and closes the statement in a finally block. Reads request a
 * read-only connection outside a transaction, and writes a writable one inside a transaction. Full
 * rows are mapped column by column into the six-argument Subcategoria constructor, and each SQL
 * NULL becomes a Java null.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.Subcategoria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for Subcategoria; every call blocks the calling thread until the SQL finishes. A NULL
 * or empty calificacion or porcentaje counts as not set.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubcategoriaDao_Impl implements SubcategoriaDao {
  // Shared database handle; no method keeps a connection beyond its own call.
  private final RoomDatabase __db;

  // Insert adapter prepared once and used only by insertarSubcategoria.
  private final EntityInsertAdapter<Subcategoria> __insertAdapterOfSubcategoria;

  public SubcategoriaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSubcategoria = new EntityInsertAdapter<Subcategoria>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The six placeholders follow the column list, and the bind method below must fill them in
        // that same order, so adding a column means changing both. OR ABORT turns a constraint
        // conflict into an error.
        return "INSERT OR ABORT INTO `Subcategoria` (`_id`,`nombre`,`porcentaje`,`calificacion`,`detalles`,`id_categoria_cal_sub`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Subcategoria entity) {
        // A null id_subcategoria is bound as NULL; a set one is written as the row's _id.
        if (entity.id_subcategoria == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_subcategoria);
        }
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        // porcentaje and calificacion are bound as text, so any string the entity holds, including
        // an empty one, is stored unchanged; the count queries later treat '' like NULL.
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
        // A null category id is bound as NULL. Such a row is then matched by none of the queries
        // that filter on id_categoria_cal_sub, because = never matches NULL in SQL.
        if (entity.getId_categoria_cal_sub() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getId_categoria_cal_sub());
        }
      }
    };
  }

  @Override
  public long insertarSubcategoria(final Subcategoria subcategoria) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Returns the rowid SQLite assigned to the new row.
      return __insertAdapterOfSubcategoria.insertAndReturnId(_connection, subcategoria);
    });
  }

  @Override
  public Subcategoria obtenerSubcategoria(final long id) {
    final String _sql = "SELECT * FROM Subcategoria WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // Column positions are looked up by name before stepping; if the result lacks one of these
        // columns, this throws before any row is read.
        final int _columnIndexOfIdSubcategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfPorcentaje = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "porcentaje");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfIdCategoriaCalSub = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_categoria_cal_sub");
        final Subcategoria _result;
        // At most one row is read; when nothing matches, the method returns null.
        if (_stmt.step()) {
          final Subcategoria _item;
          final Long _tmpId_subcategoria;
          if (_stmt.isNull(_columnIndexOfIdSubcategoria)) {
            _tmpId_subcategoria = null;
          } else {
            _tmpId_subcategoria = _stmt.getLong(_columnIndexOfIdSubcategoria);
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
          final Long _tmpId_categoria_cal_sub;
          if (_stmt.isNull(_columnIndexOfIdCategoriaCalSub)) {
            _tmpId_categoria_cal_sub = null;
          } else {
            _tmpId_categoria_cal_sub = _stmt.getLong(_columnIndexOfIdCategoriaCalSub);
          }
          // The arguments must follow the constructor's order: id, nombre, porcentaje,
          // calificacion, detalles, category id. Swapping two of the string arguments would still
          // compile but would mix up the fields.
          _item = new Subcategoria(_tmpId_subcategoria,_tmpNombre,_tmpPorcentaje,_tmpCalificacion,_tmpDetalles,_tmpId_categoria_cal_sub);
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
  public List<Subcategoria> cargarSubcategoriasDeCategoria(final long idCategoria) {
    // ORDER BY nombre uses SQLite's ordering, in which NULL sorts before every other value, so
    // unnamed subcategories come first.
    final String _sql = "SELECT * FROM Subcategoria WHERE id_categoria_cal_sub=? ORDER BY nombre";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCategoria);
        final int _columnIndexOfIdSubcategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfPorcentaje = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "porcentaje");
        final int _columnIndexOfCalificacion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calificacion");
        final int _columnIndexOfDetalles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detalles");
        final int _columnIndexOfIdCategoriaCalSub = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_categoria_cal_sub");
        final List<Subcategoria> _result = new ArrayList<Subcategoria>();
        // A category with no subcategories yields an empty list, never null.
        while (_stmt.step()) {
          final Subcategoria _item;
          final Long _tmpId_subcategoria;
          if (_stmt.isNull(_columnIndexOfIdSubcategoria)) {
            _tmpId_subcategoria = null;
          } else {
            _tmpId_subcategoria = _stmt.getLong(_columnIndexOfIdSubcategoria);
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
          final Long _tmpId_categoria_cal_sub;
          if (_stmt.isNull(_columnIndexOfIdCategoriaCalSub)) {
            _tmpId_categoria_cal_sub = null;
          } else {
            _tmpId_categoria_cal_sub = _stmt.getLong(_columnIndexOfIdCategoriaCalSub);
          }
          _item = new Subcategoria(_tmpId_subcategoria,_tmpNombre,_tmpPorcentaje,_tmpCalificacion,_tmpDetalles,_tmpId_categoria_cal_sub);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Long> listaIdsSubcategorias(final long idCategoria) {
    // Only the _id column is selected, so it is read at index 0 without a name lookup.
    final String _sql = "SELECT _id FROM Subcategoria WHERE id_categoria_cal_sub=? ORDER BY nombre";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCategoria);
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

  @Override
  public int numeroDeSubcategoriasEnCategoria(final long idCategoria) {
    final String _sql = "SELECT COUNT(*) FROM Subcategoria WHERE id_categoria_cal_sub=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCategoria);
        final int _result;
        if (_stmt.step()) {
          // COUNT(*) always returns one row, which is 0 for a category with no subcategories; the
          // long is narrowed to int.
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
  public int numeroDeSubcategoriasSinCalificacion(final long idCategoria) {
    // Example: calificacion values NULL, '' and '9' in one category give 2. A value of ' ' is not
    // empty, so it is not counted.
    final String _sql = "SELECT COUNT(*) FROM Subcategoria\n"
            + "WHERE id_categoria_cal_sub=?\n"
            + "AND (calificacion IS NULL OR calificacion='')";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCategoria);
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
  public int numeroDeSubcategoriasSinPorcentaje(final long idCategoria) {
    // The same rule applies to porcentaje: values NULL, '' and '30' give 2.
    final String _sql = "SELECT COUNT(*) FROM Subcategoria\n"
            + "WHERE id_categoria_cal_sub=?\n"
            + "AND (porcentaje IS NULL OR porcentaje='')";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCategoria);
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
  public String calificacionSubcategoria(final long idSubcategoria) {
    final String _sql = "SELECT calificacion FROM Subcategoria WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSubcategoria);
        final String _result;
        // Returns null either when no row has this id or when its calificacion is NULL; an empty
        // calificacion comes back as ''.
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
  public String nombreSubcategoria(final long idSubcategoria) {
    final String _sql = "SELECT nombre FROM Subcategoria WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSubcategoria);
        final String _result;
        // Both a missing row and a NULL nombre give null.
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
  public List<String> listaDeSubcategoriasComunes() {
    // The names used most, most used first. NULL and empty names are left out because the caller
    // compares every entry with equals().
    final String _sql = "SELECT nombre FROM Subcategoria WHERE nombre IS NOT NULL AND nombre<>''\n"
            + "GROUP BY nombre ORDER BY COUNT(*) DESC, nombre";
    // Example: nombre values Tarea three times, Examen three times and Proyecto once give Examen,
    // Tarea, Proyecto, because equal counts fall back to ordering by nombre.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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
  public void actualizarCalificacion(final String nota, final long id) {
    final String _sql = "UPDATE Subcategoria SET calificacion=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null nota stores NULL, which numeroDeSubcategoriasSinCalificacion then counts as
        // missing.
        if (nota == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nota);
        }
        _argIndex = 2;
        // The id fills the second placeholder even though it is the last argument; an id with no
        // row updates nothing.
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
    final String _sql = "UPDATE Subcategoria SET porcentaje=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null or empty porcentaje stored here is counted by numeroDeSubcategoriasSinPorcentaje.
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
  public void actualizarNombre(final String nombre, final long id) {
    final String _sql = "UPDATE Subcategoria SET nombre=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null nombre stores NULL, and listaDeSubcategoriasComunes leaves such rows out.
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
  public void actualizarDetalles(final String texto, final long id) {
    final String _sql = "UPDATE Subcategoria SET detalles=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null texto stores NULL in detalles, a column that no query in this class filters on.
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
  public void eliminarSubcategoria(final long id) {
    final String _sql = "DELETE FROM Subcategoria WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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
    // Empty because every column maps to Long or String, which need no type converter.
    return Collections.emptyList();
  }
}
