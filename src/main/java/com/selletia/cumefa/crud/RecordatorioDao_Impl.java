/*
 * Runs each RecordatorioDao query against SQLite through DBUtil.performBlocking, which hands the
 * lambda a connection; reads pass true,false and writes pass false,true so that changes run inside
 * a transaction. Every method prepares its SQL, binds arguments by 1-based position, steps through
 * the rows, turns columns into Java values and closes the statement in a finally block, so a
 * thrown error still releases it. The insert adapter built once in the constructor holds the
 * INSERT text and the field-to-placeholder binding that insertarRecordatorio reuses. Scalar reads
 * fall back to 0 or null when no row matches.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.entity.Recordatorio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for Recordatorio; every call blocks the calling thread until the SQL finishes. tipo is
 * NULL for an event notification, 1 event alarm, 2 wake-up or snooze alarm, 3 class notification and
 * 4 class alarm.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordatorioDao_Impl implements RecordatorioDao {
  // Database shared by every method; each call takes its connection from it.
  private final RoomDatabase __db;

  // Built once and reused for every insert, so the column list and its binding order live in one
  // place.
  private final EntityInsertAdapter<Recordatorio> __insertAdapterOfRecordatorio;

  public RecordatorioDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRecordatorio = new EntityInsertAdapter<Recordatorio>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the placeholder numbers used in bind: _id is 1, tipo 2, fecha 3,
        // hora 4, dia_de_clase_id 5 and id_evento_rc 6.
        return "INSERT OR ABORT INTO `Recordatorio` (`_id`,`tipo`,`fecha`,`hora`,`dia_de_clase_id`,`id_evento_rc`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Recordatorio entity) {
        // Every nullable field binds NULL instead of being skipped, so all six placeholders are
        // always filled and a null id reaches the database as NULL.
        if (entity.id_recordatorio == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_recordatorio);
        }
        // A null tipo is stored as NULL, the event-notification kind that
        // numeroDeNotificacionesEnEvento later finds with tipo IS NULL.
        if (entity.getTipo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTipo());
        }
        if (entity.getFecha() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFecha());
        }
        if (entity.getHora() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getHora());
        }
        if (entity.getDia_de_clase_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getDia_de_clase_id());
        }
        // A null event id stores NULL, so the reminder is matched by none of the per-event queries
        // or the Evento joins.
        if (entity.getId_evento_rc() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getId_evento_rc());
        }
      }
    };
  }

  // Writes in a transaction and returns the new row id; because of OR ABORT a clash on an existing
  // _id throws and leaves the table unchanged.
  @Override
  public long insertarRecordatorio(final Recordatorio recordatorio) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfRecordatorio.insertAndReturnId(_connection, recordatorio);
    });
  }

  @Override
  public int existeRecordatorioUno() {
    final String _sql = "SELECT COUNT(*) FROM Recordatorio WHERE _id=1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // COUNT(*) always yields one row, so the 0 fallback is not reached in practice; the result
        // is 0 when reminder 1 is absent.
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
  public void eliminarRecordatorio(final long id_recordatorio) {
    final String _sql = "DELETE FROM Recordatorio WHERE _id=?";
    // The delete runs in a transaction and returns nothing; an _id with no row simply deletes
    // nothing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_recordatorio);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Integer obtenerTipoRecordatorio(final long id_recordatorio) {
    final String _sql = "SELECT tipo FROM Recordatorio WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_recordatorio);
        final Integer _result;
        // null comes back both for a missing reminder and for one whose tipo is NULL, so this
        // value alone does not tell a missing row from an event notification.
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
  public long obtenerIdEvento(final long id_recordatorio) {
    final String _sql = "SELECT id_evento_rc FROM Recordatorio WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_recordatorio);
        final long _result;
        // Without a matching row the result is 0L; a NULL id_evento_rc also reads as 0 because
        // getLong returns 0 for NULL.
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
  public int obtenerIdDiaDeClase(final long id_recordatorio) {
    final String _sql = "SELECT dia_de_clase_id FROM Recordatorio WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_recordatorio);
        final int _result;
        // The stored integer is narrowed to int; no row gives 0, the same value a NULL class day
        // reads as.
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
  public String obtenerHoraRecordatorio(final long id_recordatorio) {
    final String _sql = "SELECT hora FROM Recordatorio WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_recordatorio);
        final String _result;
        // hora is returned as stored text, or null when the row is missing or hora is NULL.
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
  public int numeroDeRecordatoriosDeEvento(final long id_evento) {
    final String _sql = "SELECT COUNT(*) FROM Recordatorio WHERE id_evento_rc=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
        final int _result;
        // COUNT(*) returns a single row even for an unknown event, giving 0.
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
  public List<Recordatorio> obtenerRecordatoriosDeEvento(final long id_evento) {
    // Sorting by the text columns fecha then hora is chronological only because dates are
    // yyyy-MM-dd and times HH:mm, for example 09:30 sorts before 10:05 on the same day.
    final String _sql = "SELECT * FROM Recordatorio WHERE id_evento_rc=? ORDER BY fecha,hora";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
        // Column positions are looked up by name once, before the loop, since SELECT * does not
        // spell out the order; a missing column throws here rather than mid-read.
        final int _columnIndexOfIdRecordatorio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfDiaDeClaseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dia_de_clase_id");
        final int _columnIndexOfIdEventoRc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_evento_rc");
        final List<Recordatorio> _result = new ArrayList<Recordatorio>();
        // Each row becomes one Recordatorio, with NULL columns kept as null in the boxed fields;
        // an event with no reminders gives an empty list.
        while (_stmt.step()) {
          final Recordatorio _item;
          final Long _tmpId_recordatorio;
          if (_stmt.isNull(_columnIndexOfIdRecordatorio)) {
            _tmpId_recordatorio = null;
          } else {
            _tmpId_recordatorio = _stmt.getLong(_columnIndexOfIdRecordatorio);
          }
          final Integer _tmpTipo;
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = (int) (_stmt.getLong(_columnIndexOfTipo));
          }
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final String _tmpHora;
          if (_stmt.isNull(_columnIndexOfHora)) {
            _tmpHora = null;
          } else {
            _tmpHora = _stmt.getText(_columnIndexOfHora);
          }
          final Integer _tmpDia_de_clase_id;
          if (_stmt.isNull(_columnIndexOfDiaDeClaseId)) {
            _tmpDia_de_clase_id = null;
          } else {
            _tmpDia_de_clase_id = (int) (_stmt.getLong(_columnIndexOfDiaDeClaseId));
          }
          final Long _tmpId_evento_rc;
          if (_stmt.isNull(_columnIndexOfIdEventoRc)) {
            _tmpId_evento_rc = null;
          } else {
            _tmpId_evento_rc = _stmt.getLong(_columnIndexOfIdEventoRc);
          }
          // Arguments follow the constructor's order: id, tipo, fecha, hora, class-day id, event
          // id.
          _item = new Recordatorio(_tmpId_recordatorio,_tmpTipo,_tmpFecha,_tmpHora,_tmpDia_de_clase_id,_tmpId_evento_rc);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Integer> listaIdsRecordatoriosDeEvento(final long id_evento) {
    final String _sql = "SELECT _id FROM Recordatorio WHERE id_evento_rc=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
        final List<Integer> _result = new ArrayList<Integer>();
        // Ids are narrowed from long to int to fit List<Integer>; a NULL _id would be added as
        // null.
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

  @Override
  public List<Integer> listaIdsRecordatoriosProximaClase() {
    // Rows with a NULL tipo are not matched, because IN against NULL is never true.
    final String _sql = "SELECT _id FROM Recordatorio WHERE tipo IN (3,4)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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

  @Override
  public void eliminarRecordatoriosDeProxClase() {
    final String _sql = "DELETE FROM Recordatorio WHERE tipo IN (3,4)";
    // Removes all class reminders at once, whatever class day they belong to, inside one
    // transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Integer> listaIdsRecordatoriosHoy(final long id_semestre, final String fecha) {
    // The inner join keeps only reminders whose id_evento_rc matches an Evento row, so a reminder
    // whose id_evento_rc is NULL or points to no event is left out; the semester is taken from the
    // event, not from the reminder.
    final String _sql = "SELECT Recordatorio._id FROM Recordatorio\n"
            + "INNER JOIN Evento ON Recordatorio.id_evento_rc=Evento._id\n"
            + "WHERE Evento.id_semestre_ev=?\n"
            + "AND Recordatorio.fecha=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        _argIndex = 2;
        // A null fecha binds NULL, and fecha = NULL is never true, so the result is then an empty
        // list.
        if (fecha == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha);
        }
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

  @Override
  public List<Integer> listaIdsRecordatoiosDelDia(final long id_semestre, final String fecha,
      final String hora) {
    // hora is HH:mm, so the text comparison follows the clock; a reminder set for this very minute
    // is not included.
    final String _sql = "SELECT Recordatorio._id FROM Recordatorio\n"
            + "INNER JOIN Evento ON Recordatorio.id_evento_rc=Evento._id\n"
            + "WHERE Evento.id_semestre_ev=?\n"
            + "AND Recordatorio.fecha=?\n"
            + "AND Recordatorio.hora > ?";
    // Same binding as listaIdsRecordatoriosHoy, plus hora as the third placeholder.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        _argIndex = 2;
        if (fecha == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha);
        }
        _argIndex = 3;
        // A null hora likewise makes hora > NULL false for every row and the list empty.
        if (hora == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, hora);
        }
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

  @Override
  public int numeroDeNotificacionesEnEvento(final long id_evento) {
    // IS NULL is needed here because tipo = NULL would match no row.
    final String _sql = "SELECT COUNT(*) FROM Recordatorio WHERE id_evento_rc=? AND tipo IS NULL";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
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
  public int numeroDeAlarmasEnEvento(final long id_evento) {
    // Only tipo 1 counts; wake-up alarms and class alarms are left out.
    final String _sql = "SELECT COUNT(*) FROM Recordatorio WHERE id_evento_rc=? AND tipo=1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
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

  // Empty because every Recordatorio column maps to a number or text value with no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
