/*
 * Reads and writes class-time rows in the DiaDeClase table by binding parameters to SQLite
 * statements by hand and turning each result row into DiaDeClase, DiaDeClaseAndAsignatura,
 * HoraDeClases, Integer or String values. Every method hands its work to DBUtil.performBlocking on
 * the one shared RoomDatabase, so the caller's thread waits until the statement finishes. Reads
 * ask for a read-only connection, while insert and delete ask for a writable one inside a
 * transaction. Each statement is prepared inside the connection lambda and closed in a finally
 * block, so a failing bind or step still releases it. The semester queries join DiaDeClase to
 * Asignatura and Semestre, and hora_entrada and hora_salida are compared and sorted as text.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.DiaDeClaseAndAsignatura;
import com.selletia.cumefa.entity.HoraDeClases;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiaDeClaseDao_Impl implements DiaDeClaseDao {
  // Database whose connections every method borrows through performBlocking; it is set once and
  // shared by all queries for the life of this object.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by each insert call, so the INSERT text and its
  // binding logic are not rebuilt per row.
  private final EntityInsertAdapter<DiaDeClase> __insertAdapterOfDiaDeClase;

  public DiaDeClaseDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDiaDeClase = new EntityInsertAdapter<DiaDeClase>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate _id, fail the statement and
        // throw instead of replacing the existing row. The five placeholders are filled in this
        // column order by bind below, so the two must change together.
        return "INSERT OR ABORT INTO `DiaDeClase` (`_id`,`dia`,`hora_entrada`,`hora_salida`,`id_asignatura_dc`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DiaDeClase entity) {
        // A null id is bound as SQL NULL rather than 0, leaving the stored value to the column's
        // own definition.
        if (entity.id_dia_clase == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_dia_clase);
        }
        // dia is a primitive int, so it is always bound as a number and never as NULL.
        statement.bindLong(2, entity.getDia());
        if (entity.getHora_entrada() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getHora_entrada());
        }
        if (entity.getHora_salida() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getHora_salida());
        }
        if (entity.getId_asignatura_dc() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getId_asignatura_dc());
        }
      }
    };
  }

  @Override
  public long insert(final DiaDeClase diaDeClase) {
    // false, true asks for a writable connection inside a transaction; insertAndReturnId gives
    // back the row id SQLite reports for the new row.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfDiaDeClase.insertAndReturnId(_connection, diaDeClase);
    });
  }

  @Override
  public List<DiaDeClase> obtenerHorasDeEntradaDelDia(final long idSemestre, final int diaDeClase,
      final String horaActual) {
    // Keeps only classes of the given semester on the given day whose hora_entrada sorts strictly
    // after horaActual as text, so a class starting exactly now is left out. Text order matches
    // time order only when both sides use the same zero-padded form: "08:00" > "07:30" holds, but
    // "9:00" > "10:00" also holds as text.
    final String _sql = "SELECT DiaDeClase.* FROM DiaDeClase\n"
            + "INNER JOIN Asignatura ON DiaDeClase.id_asignatura_dc=Asignatura._id\n"
            + "INNER JOIN Semestre ON Asignatura.id_semestre_as=Semestre._id\n"
            + "WHERE Semestre._id=?\n"
            + "AND DiaDeClase.dia=?\n"
            + "AND DiaDeClase.hora_entrada > ?\n"
            + "ORDER BY hora_entrada";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSemestre);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, diaDeClase);
        _argIndex = 3;
        // With a null horaActual the comparison hora_entrada > NULL is never true, so the method
        // returns an empty list.
        if (horaActual == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, horaActual);
        }
        // Indexes are looked up by name once before stepping, and a missing column throws. Because
        // the select list is DiaDeClase.*, "_id" here is the DiaDeClase id and not the Asignatura
        // or Semestre id from the joins.
        final int _columnIndexOfIdDiaClase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfDia = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dia");
        final int _columnIndexOfHoraEntrada = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora_entrada");
        final int _columnIndexOfHoraSalida = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora_salida");
        final int _columnIndexOfIdAsignaturaDc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_dc");
        final List<DiaDeClase> _result = new ArrayList<DiaDeClase>();
        // Each step yields one row; no matching rows gives an empty list, never null.
        while (_stmt.step()) {
          final DiaDeClase _item;
          final Long _tmpId_dia_clase;
          if (_stmt.isNull(_columnIndexOfIdDiaClase)) {
            _tmpId_dia_clase = null;
          } else {
            _tmpId_dia_clase = _stmt.getLong(_columnIndexOfIdDiaClase);
          }
          final int _tmpDia;
          // dia is narrowed from long to int without a null check, so a NULL dia would come back
          // as 0.
          _tmpDia = (int) (_stmt.getLong(_columnIndexOfDia));
          final String _tmpHora_entrada;
          if (_stmt.isNull(_columnIndexOfHoraEntrada)) {
            _tmpHora_entrada = null;
          } else {
            _tmpHora_entrada = _stmt.getText(_columnIndexOfHoraEntrada);
          }
          final String _tmpHora_salida;
          if (_stmt.isNull(_columnIndexOfHoraSalida)) {
            _tmpHora_salida = null;
          } else {
            _tmpHora_salida = _stmt.getText(_columnIndexOfHoraSalida);
          }
          final Long _tmpId_asignatura_dc;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaDc)) {
            _tmpId_asignatura_dc = null;
          } else {
            _tmpId_asignatura_dc = _stmt.getLong(_columnIndexOfIdAsignaturaDc);
          }
          _item = new DiaDeClase(_tmpId_dia_clase,_tmpDia,_tmpHora_entrada,_tmpHora_salida,_tmpId_asignatura_dc);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<DiaDeClaseAndAsignatura> obtenerHorarioDia(final long dia, final long semestre) {
    // Columns are read by position 0 to 3, so the select list must stay in this order to match the
    // setters below. The filter uses dia and id_semestre_as without a table prefix; the Semestre
    // join only requires that the semester row exists.
    final String _sql = "SELECT Asignatura.nombre, DiaDeClase.hora_entrada, DiaDeClase.hora_salida, Asignatura.color FROM DiaDeClase INNER JOIN Asignatura ON DiaDeClase.id_asignatura_dc=Asignatura._id INNER JOIN Semestre ON Asignatura.id_semestre_as=Semestre._id WHERE dia=? AND id_semestre_as=? ORDER BY hora_entrada";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, dia);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, semestre);
        final List<DiaDeClaseAndAsignatura> _result = new ArrayList<DiaDeClaseAndAsignatura>();
        while (_stmt.step()) {
          final DiaDeClaseAndAsignatura _item;
          // This result type is filled through setters rather than a constructor, one column at a
          // time.
          _item = new DiaDeClaseAndAsignatura();
          final String _tmpNombre;
          if (_stmt.isNull(0)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(0);
          }
          _item.setNombre(_tmpNombre);
          final String _tmpHora_entrada;
          if (_stmt.isNull(1)) {
            _tmpHora_entrada = null;
          } else {
            _tmpHora_entrada = _stmt.getText(1);
          }
          _item.setHora_entrada(_tmpHora_entrada);
          final String _tmpHora_salida;
          if (_stmt.isNull(2)) {
            _tmpHora_salida = null;
          } else {
            _tmpHora_salida = _stmt.getText(2);
          }
          _item.setHora_salida(_tmpHora_salida);
          final int _tmp;
          // color has no null check; a NULL color would read as 0.
          _tmp = (int) (_stmt.getLong(3));
          _item.setColor(_tmp);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<HoraDeClases> obtenerHorarioDelDia(final long idSemestre, final int dia) {
    // Positions 0 to 4 are the subject id, name, color, entry time and exit time, and they go into
    // the HoraDeClases constructor in that order. Unlike obtenerHoraDeEntradaDelDia there is no
    // time cut-off, so the whole day's classes for the semester are returned, sorted by entry
    // time.
    final String _sql = "SELECT Asignatura._id, Asignatura.nombre, Asignatura.color, DiaDeClase.hora_entrada,DiaDeClase.hora_salida FROM Semestre\n"
            + "INNER JOIN Asignatura ON Asignatura.id_semestre_as=Semestre._id\n"
            + "INNER JOIN DiaDeClase ON DiaDeClase.id_asignatura_dc=Asignatura._id\n"
            + "WHERE Semestre._id=?\n"
            + "AND DiaDeClase.dia=?\n"
            + "ORDER BY hora_entrada";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSemestre);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dia);
        final List<HoraDeClases> _result = new ArrayList<HoraDeClases>();
        while (_stmt.step()) {
          final HoraDeClases _item;
          final Long _tmpId_asignatura;
          if (_stmt.isNull(0)) {
            _tmpId_asignatura = null;
          } else {
            _tmpId_asignatura = _stmt.getLong(0);
          }
          final String _tmpNombre;
          if (_stmt.isNull(1)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(1);
          }
          final int _tmpColor;
          // A NULL color reads as 0 here as well, since there is no isNull check.
          _tmpColor = (int) (_stmt.getLong(2));
          final String _tmpHora_entrada;
          if (_stmt.isNull(3)) {
            _tmpHora_entrada = null;
          } else {
            _tmpHora_entrada = _stmt.getText(3);
          }
          final String _tmpHora_salida;
          if (_stmt.isNull(4)) {
            _tmpHora_salida = null;
          } else {
            _tmpHora_salida = _stmt.getText(4);
          }
          _item = new HoraDeClases(_tmpId_asignatura,_tmpNombre,_tmpColor,_tmpHora_entrada,_tmpHora_salida);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Integer> obtenerDiasDeClase(final long idAsignatura) {
    // One entry per DiaDeClase row, so a subject with two classes on the same day lists that day
    // twice; with no ORDER BY, the list order is whatever SQLite returns.
    final String _sql = "SELECT dia FROM DiaDeClase WHERE id_asignatura_dc=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        final List<Integer> _result = new ArrayList<Integer>();
        while (_stmt.step()) {
          final Integer _item;
          // A NULL dia becomes a null element in the list rather than being skipped.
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

  @Override
  public List<DiaDeClase> obtenerHorarioDeAsignatura(final long idAsignatura) {
    // SELECT * takes the table's own column order, which is why the indexes below are looked up by
    // name and not fixed positions.
    final String _sql = "SELECT * FROM DiaDeClase WHERE id_asignatura_dc=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        final int _columnIndexOfIdDiaClase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfDia = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dia");
        final int _columnIndexOfHoraEntrada = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora_entrada");
        final int _columnIndexOfHoraSalida = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora_salida");
        final int _columnIndexOfIdAsignaturaDc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_dc");
        final List<DiaDeClase> _result = new ArrayList<DiaDeClase>();
        while (_stmt.step()) {
          final DiaDeClase _item;
          final Long _tmpId_dia_clase;
          if (_stmt.isNull(_columnIndexOfIdDiaClase)) {
            _tmpId_dia_clase = null;
          } else {
            _tmpId_dia_clase = _stmt.getLong(_columnIndexOfIdDiaClase);
          }
          final int _tmpDia;
          _tmpDia = (int) (_stmt.getLong(_columnIndexOfDia));
          final String _tmpHora_entrada;
          if (_stmt.isNull(_columnIndexOfHoraEntrada)) {
            _tmpHora_entrada = null;
          } else {
            _tmpHora_entrada = _stmt.getText(_columnIndexOfHoraEntrada);
          }
          final String _tmpHora_salida;
          if (_stmt.isNull(_columnIndexOfHoraSalida)) {
            _tmpHora_salida = null;
          } else {
            _tmpHora_salida = _stmt.getText(_columnIndexOfHoraSalida);
          }
          final Long _tmpId_asignatura_dc;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaDc)) {
            _tmpId_asignatura_dc = null;
          } else {
            _tmpId_asignatura_dc = _stmt.getLong(_columnIndexOfIdAsignaturaDc);
          }
          _item = new DiaDeClase(_tmpId_dia_clase,_tmpDia,_tmpHora_entrada,_tmpHora_salida,_tmpId_asignatura_dc);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<DiaDeClase> obtenerHorarioDeAsignaturaPorDia(final long idAsignatura) {
    // Same mapping as obtenerHorarioDeAsignatura, but rows come back sorted by dia ascending; the
    // order of classes within one day is not fixed.
    final String _sql = "SELECT * FROM DiaDeClase WHERE id_asignatura_dc=? ORDER BY dia";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        final int _columnIndexOfIdDiaClase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfDia = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dia");
        final int _columnIndexOfHoraEntrada = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora_entrada");
        final int _columnIndexOfHoraSalida = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora_salida");
        final int _columnIndexOfIdAsignaturaDc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_asignatura_dc");
        final List<DiaDeClase> _result = new ArrayList<DiaDeClase>();
        while (_stmt.step()) {
          final DiaDeClase _item;
          final Long _tmpId_dia_clase;
          if (_stmt.isNull(_columnIndexOfIdDiaClase)) {
            _tmpId_dia_clase = null;
          } else {
            _tmpId_dia_clase = _stmt.getLong(_columnIndexOfIdDiaClase);
          }
          final int _tmpDia;
          _tmpDia = (int) (_stmt.getLong(_columnIndexOfDia));
          final String _tmpHora_entrada;
          if (_stmt.isNull(_columnIndexOfHoraEntrada)) {
            _tmpHora_entrada = null;
          } else {
            _tmpHora_entrada = _stmt.getText(_columnIndexOfHoraEntrada);
          }
          final String _tmpHora_salida;
          if (_stmt.isNull(_columnIndexOfHoraSalida)) {
            _tmpHora_salida = null;
          } else {
            _tmpHora_salida = _stmt.getText(_columnIndexOfHoraSalida);
          }
          final Long _tmpId_asignatura_dc;
          if (_stmt.isNull(_columnIndexOfIdAsignaturaDc)) {
            _tmpId_asignatura_dc = null;
          } else {
            _tmpId_asignatura_dc = _stmt.getLong(_columnIndexOfIdAsignaturaDc);
          }
          _item = new DiaDeClase(_tmpId_dia_clase,_tmpDia,_tmpHora_entrada,_tmpHora_salida,_tmpId_asignatura_dc);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int vecesALaSemana(final long idAsignatura) {
    // COUNT(*) always returns exactly one row, so the 0 fallback only covers step returning false.
    final String _sql = "SELECT COUNT(*) FROM DiaDeClase WHERE id_asignatura_dc=?";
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
  public Integer esHoraActual(final long idAsignatura, final int dia, final String horaActual) {
    // horaActual is bound twice, as parameters 3 and 4, so a class counts when hora_entrada <= now
    // < hora_salida. With entrada "08:00" and salida "10:00", now "08:00" counts and now "10:00"
    // does not. The result is a row count, not a yes or no.
    final String _sql = "SELECT COUNT(*) FROM DiaDeClase\n"
            + "WHERE id_asignatura_dc=?\n"
            + "AND dia=?\n"
            + "AND hora_entrada <= ?\n"
            + "AND hora_salida > ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dia);
        _argIndex = 3;
        // A null horaActual makes both comparisons unknown, so the count is 0.
        if (horaActual == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, horaActual);
        }
        _argIndex = 4;
        if (horaActual == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, horaActual);
        }
        final Integer _result;
        // The boxed Integer can only be null if no row comes back, which COUNT(*) does not do.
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
  public String obtenerHoraDeEntrada(final long idDiaClase) {
    // Returns null both when no row has this id and when its hora_entrada is NULL; callers cannot
    // tell the two apart.
    final String _sql = "SELECT hora_entrada FROM DiaDeClase WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idDiaClase);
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
  public long obtenerIdAsignatura(final long idDiaClase) {
    // Returns 0L when the id is not found, and a NULL id_asignatura_dc also reads as 0, so 0
    // stands for "no subject" in both cases.
    final String _sql = "SELECT id_asignatura_dc FROM DiaDeClase WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idDiaClase);
        final long _result;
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
  public int numeroClasesEnDia(final long idAsignatura, final int dia) {
    // Counts how many class rows the subject has on the given day, e.g. 2 for a morning and an
    // afternoon slot.
    final String _sql = "SELECT COUNT(*) FROM DiaDeClase\n"
            + "WHERE id_asignatura_dc=?\n"
            + "AND dia=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dia);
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
  public long idClaseHoyDeAsignatura(final long idAsignatura, final int dia) {
    // Only the first row is read. If the subject has several classes that day, which id comes back
    // is not fixed, since there is no ORDER BY; 0L means none was found.
    final String _sql = "SELECT _id FROM DiaDeClase\n"
            + "WHERE id_asignatura_dc=?\n"
            + "AND dia=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dia);
        final long _result;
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
  public void eliminarHorarioDeAsignatura(final long idAsignatura) {
    // Runs in a writable transaction and removes every class row of the subject in one step;
    // deleting zero rows is not an error.
    final String _sql = "DELETE FROM DiaDeClase WHERE id_asignatura_dc=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // The lambda must return a value for performBlocking, so null stands in for the void result.
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
