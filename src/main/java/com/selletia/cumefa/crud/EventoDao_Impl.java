/*
 * Room's implementation of EventoDao: each method prepares one SQL statement on Evento, sometimes
 * joined with or checked against AsignaturaEvento, binds its arguments by position, steps through
 * the result and maps it into a count, Evento objects, ids, one text column or an
 * InfoNotificacion. Queries run through DBUtil.performBlocking as read-only work outside a
 * transaction, while the insert, UPDATE and DELETE methods run as writable work inside one. The
 * only state is the RoomDatabase and one insert adapter built in the constructor. Each statement
 * is closed in a finally block, so a throwing bind or read still releases it.
 */
package com.selletia.cumefa.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selletia.cumefa.InfoNotificacion;
import com.selletia.cumefa.entity.Evento;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for Evento (agenda items); every call blocks the calling thread until the SQL finishes.
 * An event's subjects are the rows of AsignaturaEvento that point at it; an event without such a row
 * has no subject. estatus is 1 pending, 2 completed, 3 delivered.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventoDao_Impl implements EventoDao {
  // Database whose connections every method borrows through DBUtil.performBlocking; it is set once
  // in the constructor and never replaced.
  private final RoomDatabase __db;

  // Holds the INSERT text and the binding logic for Evento; insertarEvento hands it a connection
  // and the entity, so the insert method builds no SQL itself.
  private final EntityInsertAdapter<Evento> __insertAdapterOfEvento;

  public EventoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // createQuery and bind must stay in step: placeholder n in the column list receives the value
    // bound at index n, so a column added to Evento has to be added in both places at the same
    // position.
    this.__insertAdapterOfEvento = new EntityInsertAdapter<Evento>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT is SQLite's default conflict rule: a constraint violation such as an _id
        // already in use undoes this statement's changes and throws, and the exception passes out
        // of the write transaction in insertarEvento.
        return "INSERT OR ABORT INTO `Evento` (`_id`,`categoria`,`nombre`,`descripcion`,`fecha`,`hora`,`estatus`,`id_semestre_ev`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Evento entity) {
        // A null id_evento is bound as NULL; when _id is the table's integer primary key SQLite
        // then picks the key itself, while a set id inserts the row under exactly that value.
        if (entity.id_evento == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_evento);
        }
        // categoria and estatus come from primitive ints, so they are bound as numbers every time
        // and this adapter never stores them as NULL.
        statement.bindLong(2, entity.getCategoria());
        // Text fields are checked for null before binding because bindText takes a non-null
        // String; a null field becomes SQL NULL instead.
        if (entity.getNombre() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getNombre());
        }
        if (entity.getDescripcion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDescripcion());
        }
        if (entity.getFecha() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFecha());
        }
        if (entity.getHora() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getHora());
        }
        statement.bindLong(7, entity.getEstatus());
        // The semester id is a boxed Long and may be NULL; such an event then matches none of the
        // queries here that compare id_semestre_ev, because NULL=? is never true in SQL.
        if (entity.getId_semestre_ev() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getId_semestre_ev());
        }
      }
    };
  }

  // Counts events in every semester, including those whose semester id is NULL, with no filter at
  // all.
  @Override
  public int numeroDeEventosGeneral() {
    final String _sql = "SELECT COUNT(*) FROM Evento";
    // The flags true, false request a read-only connection with no transaction, as in every query
    // method here; the writing methods pass false, true instead.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // COUNT(*) without GROUP BY returns exactly one row, so step() succeeds and an empty table
        // yields 0 through the count itself; the else branch would give the same 0. The long count
        // is narrowed to int.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws;
        // the exception then passes out of performBlocking to the caller.
        _stmt.close();
      }
    });
  }

  // Counts every event of one semester on one date, whatever its status or category.
  @Override
  public int numeroDeEventosFechaX(final long id_semestre, final String fecha) {
    final String _sql = "SELECT COUNT(*) FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND fecha=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        _argIndex = 2;
        // fecha is matched with =, and fecha=NULL is never true in SQL, so passing null counts 0
        // rather than the undated events.
        if (fecha == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha);
        }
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
  public int numeroDeEventosPendientesFechaX(final long id_semestre, final String fecha) {
    // estatus 1 (pending) and 2 (completed) are not delivered yet; 3 is delivered.
    final String _sql = "SELECT COUNT(*) FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND estatus<3\n"
            + "AND fecha=?";
    // Indexes follow the placeholders' order in the SQL, starting at 1: the semester at 1 and the
    // date at 2. Example: three events on that date with estatus 1, 2 and 3 give 2 here.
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
  public int numeroDeEventosFechaActual(final long id_semestre, final long idasignatura,
      final String fecha) {
    // Events of that date linked to the subject through AsignaturaEvento. The pair is that table's
    // primary key, so each event is counted once.
    final String _sql = "SELECT COUNT(*) FROM Evento\n"
            + "INNER JOIN AsignaturaEvento ON AsignaturaEvento.id_evento_as=Evento._id\n"
            + "WHERE Evento.id_semestre_ev=?\n"
            + "AND AsignaturaEvento.id_asignatura_ev=?\n"
            + "AND Evento.fecha=?";
    // The semester is checked on the event and the subject on the link row; an event linked to the
    // subject but stored under another semester, or under a NULL semester, is left out of the
    // count.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idasignatura);
        _argIndex = 3;
        if (fecha == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha);
        }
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

  // Counts one category inside one semester; the overload below drops the semester filter and
  // counts the category across every semester.
  @Override
  public int numeroDeEventosDeCategoria(final long id_semestre, final int categoria) {
    final String _sql = "SELECT COUNT(*) FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND categoria=?";
    // Index 2 takes categoria as a number; a category no event uses simply counts 0.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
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

  // Counts one category in every semester, including events whose id_semestre_ev is NULL.
  @Override
  public int numeroDeEventosDeCategoria(final int categoria) {
    final String _sql = "SELECT COUNT(*) FROM Evento\n"
            + "WHERE categoria=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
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
  public int numeroDeEventosSinAsignatura(final long id_semestre, final int categoria1,
      final int categoria2, final int categoria3, final int categoria4, final int categoria5,
      final int categoria6, final int categoria7, final String fecha_inicial,
      final String fecha_final) {
    // Events of the semester that have no AsignaturaEvento link.
    // Callers (ScheduleFragment) pass two estatus values in categoria1 and categoria2, the five category
    // filters in categoria3 to categoria7 (0 for a filter that is off) and a date range whose end is
    // excluded, as in AsignaturaEventoDao.obtenerIDsEventosVinculados; undated events always match.
    final String _sql = "SELECT COUNT(*) FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND NOT EXISTS (SELECT 1 FROM AsignaturaEvento WHERE AsignaturaEvento.id_evento_as=Evento._id)\n"
            + "AND estatus IN (?,?)\n"
            + "AND categoria IN (?,?,?,?,?)\n"
            + "AND (fecha >= ? AND fecha < ? OR fecha IS NULL)";
    // Placeholders are bound strictly in SQL order: 1 semester, 2 and 3 status, 4 to 8 category, 9
    // and 10 the dates. Swapping two arguments changes the filter without raising any error.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        _argIndex = 2;
        // Example: categoria1=1 and categoria2=2 with categoria3 to categoria7 set to 4, 5, 0, 0,
        // 0 counts pending and completed unlinked events of category 4 or 5 only, provided no
        // event is stored with category 0.
        _stmt.bindLong(_argIndex, categoria1);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, categoria2);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, categoria3);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, categoria4);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, categoria5);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, categoria6);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, categoria7);
        _argIndex = 9;
        // AND binds tighter than OR, so the clause reads (fecha >= start AND fecha < end) OR fecha
        // IS NULL. Dates compare as text, so the range is right only when every value uses one
        // format that sorts in date order. A null start or end makes the range test NULL, leaving
        // only undated events.
        if (fecha_inicial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_inicial);
        }
        _argIndex = 10;
        if (fecha_final == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_final);
        }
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
  public int numeroDeEventosRelacionadosConAsignatura(final long idAsignatura, final int categoria1,
      final int categoria2, final int categoria3, final int categoria4, final int categoria5,
      final int categoria6, final int categoria7, final String fecha_inicial,
      final String fecha_final) {
    // The first argument is a subject id (ScheduleFragment passes id_asignatura): events linked to
    // that subject.
    // Callers (ScheduleFragment) pass two estatus values in categoria1 and categoria2, the five category
    // filters in categoria3 to categoria7 (0 for a filter that is off) and a date range whose end is
    // excluded, as in AsignaturaEventoDao.obtenerIDsEventosVinculados; undated events always match.
    final String _sql = "SELECT COUNT(*) FROM Evento\n"
            + "INNER JOIN AsignaturaEvento ON AsignaturaEvento.id_evento_as=Evento._id\n"
            + "WHERE AsignaturaEvento.id_asignatura_ev=?\n"
            + "AND estatus IN (?,?)\n"
            + "AND categoria IN (?,?,?,?,?)\n"
            + "AND (fecha >= ? AND fecha < ? OR fecha IS NULL)";
    // The INNER JOIN keeps only events that have a link to idAsignatura; no semester filter is
    // applied, so the subject alone scopes the count.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        _argIndex = 2;
        // Same binding layout as numeroDeEventosSinAsignatura, with the subject id at index 1 in
        // place of the semester id.
        _stmt.bindLong(_argIndex, categoria1);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, categoria2);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, categoria3);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, categoria4);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, categoria5);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, categoria6);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, categoria7);
        _argIndex = 9;
        if (fecha_inicial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_inicial);
        }
        _argIndex = 10;
        if (fecha_final == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_final);
        }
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

  // Counts every event stored under the semester, with no status, category or date filter.
  @Override
  public int numeroDeEventosDelSemestre(final long id_semestre) {
    final String _sql = "SELECT COUNT(*) FROM Evento\n"
            + "WHERE id_semestre_ev=?";
    // One placeholder only; COUNT(*) over no matching rows gives 0, so a semester id with no
    // events returns 0.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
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

  // Applies the same WHERE clause as numeroDeEventosPendientesFechaX, so both return the same
  // count for the same semester and date.
  @Override
  public int numeroDePendientesHoy(final long id_semestre, final String fecha) {
    final String _sql = "SELECT COUNT(*)\n"
            + "FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND estatus <3\n"
            + "AND fecha=?";
    // The semester goes to index 1 and the date to index 2; a null date matches nothing, so the
    // result is then 0.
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

  // estatus >2 is the complement of estatus <3, so for one semester and date this count plus
  // numeroDePendientesHoy equals numeroDeEventosFechaX, given that estatus is never NULL. Example:
  // statuses 1, 3 and 3 on that date give 2 here and 1 there.
  @Override
  public int numeroDeEntregadosHoy(final long id_semestre, final String fecha) {
    final String _sql = "SELECT COUNT(*)\n"
            + "FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND estatus >2\n"
            + "AND fecha=?";
    // Same binding as numeroDePendientesHoy; only the estatus comparison differs.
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

  // Arguments arrive as (fecha, id_semestre) but are bound in SQL order, semester first. With
  // fecha fixed by the WHERE clause, ORDER BY fecha,hora sorts by time alone, and SQLite places a
  // NULL hora before any time.
  @Override
  public List<Evento> eventosPendientesRestantesFechaX(final String fecha, final long id_semestre) {
    final String _sql = "SELECT * FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND estatus<3\n"
            + "AND fecha=?\n"
            + "ORDER BY fecha,hora";
    // The list is fully built inside the lambda before the statement is closed, so nothing
    // returned depends on the connection afterwards.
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
        // Column positions are resolved by name once per call, before the loop, and reused for
        // every row; getColumnIndexOrThrow throws when the result set lacks one of these names.
        final int _columnIndexOfIdEvento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoria");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfEstatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estatus");
        final int _columnIndexOfIdSemestreEv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_ev");
        // No matching row leaves this list empty; the method never returns null.
        final List<Evento> _result = new ArrayList<Evento>();
        while (_stmt.step()) {
          final Evento _item;
          final Long _tmpId_evento;
          // Nullable columns are tested with isNull first, so a SQL NULL reaches the entity as a
          // Java null instead of being read as a number or text.
          if (_stmt.isNull(_columnIndexOfIdEvento)) {
            _tmpId_evento = null;
          } else {
            _tmpId_evento = _stmt.getLong(_columnIndexOfIdEvento);
          }
          final int _tmpCategoria;
          // categoria and estatus are read straight into ints with no NULL check, matching the
          // primitive fields that the insert adapter binds.
          _tmpCategoria = (int) (_stmt.getLong(_columnIndexOfCategoria));
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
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
          final int _tmpEstatus;
          _tmpEstatus = (int) (_stmt.getLong(_columnIndexOfEstatus));
          final Long _tmpId_semestre_ev;
          if (_stmt.isNull(_columnIndexOfIdSemestreEv)) {
            _tmpId_semestre_ev = null;
          } else {
            _tmpId_semestre_ev = _stmt.getLong(_columnIndexOfIdSemestreEv);
          }
          // Arguments follow the same eight-column order as the INSERT; a new Evento is built for
          // each row.
          _item = new Evento(_tmpId_evento,_tmpCategoria,_tmpNombre,_tmpDescripcion,_tmpFecha,_tmpHora,_tmpEstatus,_tmpId_semestre_ev);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Lists every event of the semester on one date, of any status; since fecha is fixed, the rows
  // come out by hora, NULL times first.
  @Override
  public List<Evento> obtenerEventosFechaX(final String fecha, final long id_semestre) {
    final String _sql = "SELECT * FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND fecha=?\n"
            + "ORDER BY fecha,hora";
    // A null fecha matches nothing here, as fecha=NULL is never true, so the result is an empty
    // list.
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
        final int _columnIndexOfIdEvento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoria");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfEstatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estatus");
        final int _columnIndexOfIdSemestreEv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_ev");
        final List<Evento> _result = new ArrayList<Evento>();
        while (_stmt.step()) {
          final Evento _item;
          final Long _tmpId_evento;
          if (_stmt.isNull(_columnIndexOfIdEvento)) {
            _tmpId_evento = null;
          } else {
            _tmpId_evento = _stmt.getLong(_columnIndexOfIdEvento);
          }
          final int _tmpCategoria;
          _tmpCategoria = (int) (_stmt.getLong(_columnIndexOfCategoria));
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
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
          final int _tmpEstatus;
          _tmpEstatus = (int) (_stmt.getLong(_columnIndexOfEstatus));
          final Long _tmpId_semestre_ev;
          if (_stmt.isNull(_columnIndexOfIdSemestreEv)) {
            _tmpId_semestre_ev = null;
          } else {
            _tmpId_semestre_ev = _stmt.getLong(_columnIndexOfIdSemestreEv);
          }
          _item = new Evento(_tmpId_evento,_tmpCategoria,_tmpNombre,_tmpDescripcion,_tmpFecha,_tmpHora,_tmpEstatus,_tmpId_semestre_ev);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Evento> obtenerEventosClaseActual(final long idAsignatura, final String fecha) {
    // The first argument is a subject id (HomeFragment passes the current class's subject): the
    // events of that date linked to it, by time.
    final String _sql = "SELECT Evento.* FROM Evento\n"
            + "INNER JOIN AsignaturaEvento ON AsignaturaEvento.id_evento_as=Evento._id\n"
            + "WHERE AsignaturaEvento.id_asignatura_ev=?\n"
            + "AND Evento.fecha=?\n"
            + "ORDER BY Evento.hora";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Index 1 takes the subject id and index 2 the date. No semester filter applies: the link
        // row alone decides which events are returned.
        _stmt.bindLong(_argIndex, idAsignatura);
        _argIndex = 2;
        if (fecha == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha);
        }
        // The lookup by name works because SELECT Evento.* returns only Evento's columns, so no
        // AsignaturaEvento column competes for these names.
        final int _columnIndexOfIdEvento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoria");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfEstatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estatus");
        final int _columnIndexOfIdSemestreEv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_ev");
        final List<Evento> _result = new ArrayList<Evento>();
        while (_stmt.step()) {
          final Evento _item;
          final Long _tmpId_evento;
          if (_stmt.isNull(_columnIndexOfIdEvento)) {
            _tmpId_evento = null;
          } else {
            _tmpId_evento = _stmt.getLong(_columnIndexOfIdEvento);
          }
          final int _tmpCategoria;
          _tmpCategoria = (int) (_stmt.getLong(_columnIndexOfCategoria));
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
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
          final int _tmpEstatus;
          _tmpEstatus = (int) (_stmt.getLong(_columnIndexOfEstatus));
          final Long _tmpId_semestre_ev;
          if (_stmt.isNull(_columnIndexOfIdSemestreEv)) {
            _tmpId_semestre_ev = null;
          } else {
            _tmpId_semestre_ev = _stmt.getLong(_columnIndexOfIdSemestreEv);
          }
          _item = new Evento(_tmpId_evento,_tmpCategoria,_tmpNombre,_tmpDescripcion,_tmpFecha,_tmpHora,_tmpEstatus,_tmpId_semestre_ev);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Evento> obtenerEventosNoEntregados(final long id_semestre, final String fecha) {
    // The caller (HomeFragment, today's section) lists the events of that date that are not
    // delivered yet (estatus 1 or 2), as opposed to obtenerEventosFechaX which lists them all.
    final String _sql = "SELECT * FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND fecha=?\n"
            + "AND estatus<3\n"
            + "ORDER BY hora";
    // With fecha fixed by the WHERE clause, ordering by hora alone gives the same row order as the
    // fecha,hora ordering of eventosPendientesRestantesFechaX, which filters the same rows.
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
        final int _columnIndexOfIdEvento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoria");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfEstatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estatus");
        final int _columnIndexOfIdSemestreEv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_ev");
        final List<Evento> _result = new ArrayList<Evento>();
        while (_stmt.step()) {
          final Evento _item;
          final Long _tmpId_evento;
          if (_stmt.isNull(_columnIndexOfIdEvento)) {
            _tmpId_evento = null;
          } else {
            _tmpId_evento = _stmt.getLong(_columnIndexOfIdEvento);
          }
          final int _tmpCategoria;
          _tmpCategoria = (int) (_stmt.getLong(_columnIndexOfCategoria));
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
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
          final int _tmpEstatus;
          _tmpEstatus = (int) (_stmt.getLong(_columnIndexOfEstatus));
          final Long _tmpId_semestre_ev;
          if (_stmt.isNull(_columnIndexOfIdSemestreEv)) {
            _tmpId_semestre_ev = null;
          } else {
            _tmpId_semestre_ev = _stmt.getLong(_columnIndexOfIdSemestreEv);
          }
          _item = new Evento(_tmpId_evento,_tmpCategoria,_tmpNombre,_tmpDescripcion,_tmpFecha,_tmpHora,_tmpEstatus,_tmpId_semestre_ev);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Evento> obtenerEventosOrdenPorFecha(final long id_semestre, final int estado1,
      final int categoria1, final int categoria2, final int categoria3, final int categoria4,
      final int categoria5, final int categoria6, final int categoria7, final String fecha_inicial,
      final String fecha_final) {
    // Every event of the semester, linked or not; ScheduleFragment checks the links itself.
    // Callers (ScheduleFragment) pass the three estatus filters in estado1, categoria1 and categoria2
    // and the five category filters in categoria3 to categoria7 (0 for a filter that is off); the
    // date range is the same as in AsignaturaEventoDao.obtenerIDsEventosVinculados.
    final String _sql = "SELECT * FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND estatus IN (?,?,?)\n"
            + "AND categoria IN (?,?,?,?,?)\n"
            + "AND (fecha >= ? AND fecha < ? OR fecha IS NULL)\n"
            + "ORDER BY fecha,hora";
    // Sorting is done by SQLite; the loop below keeps the rows in the order they arrive.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        _argIndex = 2;
        // estatus takes three placeholders here (indexes 2 to 4) against two in the count methods,
        // so the five category values shift to indexes 5 to 9 and the dates to 10 and 11. Example:
        // estado1=1, categoria1=2, categoria2=0 keeps pending and completed events and drops
        // delivered ones, provided no event has estatus 0.
        _stmt.bindLong(_argIndex, estado1);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, categoria1);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, categoria2);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, categoria3);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, categoria4);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, categoria5);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, categoria6);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, categoria7);
        _argIndex = 10;
        // A null fecha_inicial or fecha_final makes the range test NULL, so only events whose
        // fecha IS NULL come back.
        if (fecha_inicial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_inicial);
        }
        _argIndex = 11;
        if (fecha_final == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_final);
        }
        final int _columnIndexOfIdEvento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoria");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfEstatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estatus");
        final int _columnIndexOfIdSemestreEv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_ev");
        final List<Evento> _result = new ArrayList<Evento>();
        // Rows arrive by date then time; SQLite sorts NULL first in ascending order, so undated
        // events open the list.
        while (_stmt.step()) {
          final Evento _item;
          final Long _tmpId_evento;
          if (_stmt.isNull(_columnIndexOfIdEvento)) {
            _tmpId_evento = null;
          } else {
            _tmpId_evento = _stmt.getLong(_columnIndexOfIdEvento);
          }
          final int _tmpCategoria;
          _tmpCategoria = (int) (_stmt.getLong(_columnIndexOfCategoria));
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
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
          final int _tmpEstatus;
          _tmpEstatus = (int) (_stmt.getLong(_columnIndexOfEstatus));
          final Long _tmpId_semestre_ev;
          if (_stmt.isNull(_columnIndexOfIdSemestreEv)) {
            _tmpId_semestre_ev = null;
          } else {
            _tmpId_semestre_ev = _stmt.getLong(_columnIndexOfIdSemestreEv);
          }
          _item = new Evento(_tmpId_evento,_tmpCategoria,_tmpNombre,_tmpDescripcion,_tmpFecha,_tmpHora,_tmpEstatus,_tmpId_semestre_ev);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Evento> obtenerEventosOrdenPorCategoria(final long id_semestre, final int estado1,
      final int categoria1, final int categoria2, final int categoria3, final int categoria4,
      final int categoria5, final int categoria6, final int categoria7, final String fecha_inicial,
      final String fecha_final) {
    // Every event of the semester, linked or not; ScheduleFragment checks the links itself.
    // Callers (ScheduleFragment) pass the three estatus filters in estado1, categoria1 and categoria2
    // and the five category filters in categoria3 to categoria7 (0 for a filter that is off); the
    // date range is the same as in AsignaturaEventoDao.obtenerIDsEventosVinculados.
    final String _sql = "SELECT * FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND estatus IN (?,?,?)\n"
            + "AND categoria IN (?,?,?,?,?)\n"
            + "AND (fecha >= ? AND fecha < ? OR fecha IS NULL)\n"
            + "ORDER BY categoria,fecha,hora";
    // ORDER BY categoria,fecha,hora groups rows by category number in ascending order; within one
    // category undated events come first, then dated ones by date and time.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, estado1);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, categoria1);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, categoria2);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, categoria3);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, categoria4);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, categoria5);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, categoria6);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, categoria7);
        _argIndex = 10;
        if (fecha_inicial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_inicial);
        }
        _argIndex = 11;
        if (fecha_final == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_final);
        }
        final int _columnIndexOfIdEvento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoria");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfEstatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estatus");
        final int _columnIndexOfIdSemestreEv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_ev");
        final List<Evento> _result = new ArrayList<Evento>();
        while (_stmt.step()) {
          final Evento _item;
          final Long _tmpId_evento;
          if (_stmt.isNull(_columnIndexOfIdEvento)) {
            _tmpId_evento = null;
          } else {
            _tmpId_evento = _stmt.getLong(_columnIndexOfIdEvento);
          }
          final int _tmpCategoria;
          _tmpCategoria = (int) (_stmt.getLong(_columnIndexOfCategoria));
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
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
          final int _tmpEstatus;
          _tmpEstatus = (int) (_stmt.getLong(_columnIndexOfEstatus));
          final Long _tmpId_semestre_ev;
          if (_stmt.isNull(_columnIndexOfIdSemestreEv)) {
            _tmpId_semestre_ev = null;
          } else {
            _tmpId_semestre_ev = _stmt.getLong(_columnIndexOfIdSemestreEv);
          }
          _item = new Evento(_tmpId_evento,_tmpCategoria,_tmpNombre,_tmpDescripcion,_tmpFecha,_tmpHora,_tmpEstatus,_tmpId_semestre_ev);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Evento> obtenerEventosOrdenPorEstatus(final long id_semestre, final int estado1,
      final int categoria1, final int categoria2, final int categoria3, final int categoria4,
      final int categoria5, final int categoria6, final int categoria7, final String fecha_inicial,
      final String fecha_final) {
    // Every event of the semester, linked or not, pending ones (estatus 1) first; ScheduleFragment
    // checks the links itself.
    // Callers (ScheduleFragment) pass the three estatus filters in estado1, categoria1 and categoria2
    // and the five category filters in categoria3 to categoria7 (0 for a filter that is off); the
    // date range is the same as in AsignaturaEventoDao.obtenerIDsEventosVinculados.
    final String _sql = "SELECT * FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND estatus IN (?,?,?)\n"
            + "AND categoria IN (?,?,?,?,?)\n"
            + "AND (fecha >= ? AND fecha < ? OR fecha IS NULL)\n"
            + "ORDER BY estatus,fecha,hora";
    // ORDER BY estatus puts pending rows first, then completed, then delivered; within each status
    // rows go by date and time, NULL dates first.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, estado1);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, categoria1);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, categoria2);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, categoria3);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, categoria4);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, categoria5);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, categoria6);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, categoria7);
        _argIndex = 10;
        if (fecha_inicial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_inicial);
        }
        _argIndex = 11;
        if (fecha_final == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_final);
        }
        final int _columnIndexOfIdEvento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoria");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfEstatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estatus");
        final int _columnIndexOfIdSemestreEv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_ev");
        final List<Evento> _result = new ArrayList<Evento>();
        while (_stmt.step()) {
          final Evento _item;
          final Long _tmpId_evento;
          if (_stmt.isNull(_columnIndexOfIdEvento)) {
            _tmpId_evento = null;
          } else {
            _tmpId_evento = _stmt.getLong(_columnIndexOfIdEvento);
          }
          final int _tmpCategoria;
          _tmpCategoria = (int) (_stmt.getLong(_columnIndexOfCategoria));
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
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
          final int _tmpEstatus;
          _tmpEstatus = (int) (_stmt.getLong(_columnIndexOfEstatus));
          final Long _tmpId_semestre_ev;
          if (_stmt.isNull(_columnIndexOfIdSemestreEv)) {
            _tmpId_semestre_ev = null;
          } else {
            _tmpId_semestre_ev = _stmt.getLong(_columnIndexOfIdSemestreEv);
          }
          _item = new Evento(_tmpId_evento,_tmpCategoria,_tmpNombre,_tmpDescripcion,_tmpFecha,_tmpHora,_tmpEstatus,_tmpId_semestre_ev);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Long> obtenerIdsDeEventosRelacionadosAAsignaturas(final long idAsignatura,
      final int categoria1, final int categoria2, final int categoria3, final int categoria4,
      final int categoria5, final int categoria6, final int categoria7, final String fecha_inicial,
      final String fecha_final) {
    // The first argument is a subject id (ScheduleFragment passes id_asig): ids of the events linked
    // to that subject.
    // Callers (ScheduleFragment) pass two estatus values in categoria1 and categoria2, the five category
    // filters in categoria3 to categoria7 (0 for a filter that is off) and a date range whose end is
    // excluded, as in AsignaturaEventoDao.obtenerIDsEventosVinculados; undated events always match.
    final String _sql = "SELECT Evento._id FROM Evento\n"
            + "INNER JOIN AsignaturaEvento ON AsignaturaEvento.id_evento_as=Evento._id\n"
            + "WHERE AsignaturaEvento.id_asignatura_ev=?\n"
            + "AND estatus IN (?,?)\n"
            + "AND categoria IN (?,?,?,?,?)\n"
            + "AND (fecha >= ? AND fecha < ? OR fecha IS NULL)";
    // Only Evento._id is selected, so the loop reads column 0 directly without a name lookup. The
    // WHERE clause and join match numeroDeEventosRelacionadosConAsignatura, so for the same
    // arguments that count equals the size of this list.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idAsignatura);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, categoria1);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, categoria2);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, categoria3);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, categoria4);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, categoria5);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, categoria6);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, categoria7);
        _argIndex = 9;
        if (fecha_inicial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_inicial);
        }
        _argIndex = 10;
        if (fecha_final == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_final);
        }
        final List<Long> _result = new ArrayList<Long>();
        while (_stmt.step()) {
          final Long _item;
          // A NULL id is added as a null element rather than skipped, so the list length matches
          // the row count.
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
  public List<Evento> obtenerEventosNoVinculados(final long id_semestre, final int estado1,
      final int categoria1, final int categoria2, final int categoria3, final int categoria4,
      final int categoria5, final int categoria6, final int categoria7, final String fecha_inicial,
      final String fecha_final) {
    // Events of the semester that have no AsignaturaEvento link.
    // Callers (ScheduleFragment) pass the three estatus filters in estado1, categoria1 and categoria2
    // and the five category filters in categoria3 to categoria7 (0 for a filter that is off); the
    // date range is the same as in AsignaturaEventoDao.obtenerIDsEventosVinculados.
    final String _sql = "SELECT * FROM Evento\n"
            + "WHERE id_semestre_ev=?\n"
            + "AND NOT EXISTS (SELECT 1 FROM AsignaturaEvento WHERE AsignaturaEvento.id_evento_as=Evento._id)\n"
            + "AND estatus IN (?,?,?)\n"
            + "AND categoria IN (?,?,?,?,?)\n"
            + "AND (fecha >= ? AND fecha < ? OR fecha IS NULL)\n"
            + "ORDER BY fecha,hora";
    // NOT EXISTS is true only when no link row names the event, so an event linked to even one
    // subject is left out; this is the list form of numeroDeEventosSinAsignatura, with three
    // status values instead of two.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_semestre);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, estado1);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, categoria1);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, categoria2);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, categoria3);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, categoria4);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, categoria5);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, categoria6);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, categoria7);
        _argIndex = 10;
        if (fecha_inicial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_inicial);
        }
        _argIndex = 11;
        if (fecha_final == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha_final);
        }
        // Same mapping as the other Evento lists; only the WHERE clause, with its NOT EXISTS test,
        // differs.
        final int _columnIndexOfIdEvento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoria");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfEstatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estatus");
        final int _columnIndexOfIdSemestreEv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_ev");
        final List<Evento> _result = new ArrayList<Evento>();
        while (_stmt.step()) {
          final Evento _item;
          final Long _tmpId_evento;
          if (_stmt.isNull(_columnIndexOfIdEvento)) {
            _tmpId_evento = null;
          } else {
            _tmpId_evento = _stmt.getLong(_columnIndexOfIdEvento);
          }
          final int _tmpCategoria;
          _tmpCategoria = (int) (_stmt.getLong(_columnIndexOfCategoria));
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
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
          final int _tmpEstatus;
          _tmpEstatus = (int) (_stmt.getLong(_columnIndexOfEstatus));
          final Long _tmpId_semestre_ev;
          if (_stmt.isNull(_columnIndexOfIdSemestreEv)) {
            _tmpId_semestre_ev = null;
          } else {
            _tmpId_semestre_ev = _stmt.getLong(_columnIndexOfIdSemestreEv);
          }
          _item = new Evento(_tmpId_evento,_tmpCategoria,_tmpNombre,_tmpDescripcion,_tmpFecha,_tmpHora,_tmpEstatus,_tmpId_semestre_ev);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public long insertarEvento(final Evento evento) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The flags false, true open a writable connection inside a transaction; the id the adapter
      // reports for the new row is returned to the caller.
      return __insertAdapterOfEvento.insertAndReturnId(_connection, evento);
    });
  }

  // Looks up one event by its _id and maps it with the same per-column NULL handling as the list
  // methods.
  @Override
  public Evento obtenerEvento(final long id_evento) {
    final String _sql = "SELECT * FROM Evento WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
        // Column positions can be resolved before step() because they come from the prepared
        // statement's result columns, not from a fetched row.
        final int _columnIndexOfIdEvento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoria");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfEstatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estatus");
        final int _columnIndexOfIdSemestreEv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_semestre_ev");
        final Evento _result;
        // Only the first row is read; if no row matches, the method returns null instead of an
        // Evento.
        if (_stmt.step()) {
          final Evento _item;
          final Long _tmpId_evento;
          if (_stmt.isNull(_columnIndexOfIdEvento)) {
            _tmpId_evento = null;
          } else {
            _tmpId_evento = _stmt.getLong(_columnIndexOfIdEvento);
          }
          final int _tmpCategoria;
          _tmpCategoria = (int) (_stmt.getLong(_columnIndexOfCategoria));
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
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
          final int _tmpEstatus;
          _tmpEstatus = (int) (_stmt.getLong(_columnIndexOfEstatus));
          final Long _tmpId_semestre_ev;
          if (_stmt.isNull(_columnIndexOfIdSemestreEv)) {
            _tmpId_semestre_ev = null;
          } else {
            _tmpId_semestre_ev = _stmt.getLong(_columnIndexOfIdSemestreEv);
          }
          _item = new Evento(_tmpId_evento,_tmpCategoria,_tmpNombre,_tmpDescripcion,_tmpFecha,_tmpHora,_tmpEstatus,_tmpId_semestre_ev);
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

  // Sets one column on the row with that _id inside a write transaction; an id with no row changes
  // nothing and raises no error. A null nombre stores NULL.
  @Override
  public void actualizarNombre(final String nombre, final long id_evento) {
    final String _sql = "UPDATE Evento SET nombre=? WHERE _id=?";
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
        _stmt.bindLong(_argIndex, id_evento);
        // step() runs the UPDATE; the number of rows changed is not reported back, so the result
        // does not show whether the id existed.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same pattern as actualizarNombre but for descripcion; passing null clears the description to
  // NULL.
  @Override
  public void actualizarDetalles(final String detalles, final long id_evento) {
    final String _sql = "UPDATE Evento SET descripcion=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (detalles == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, detalles);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id_evento);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // A null fecha makes the event undated: it then drops out of every fecha= query here and matches
  // the date-range filters only through their fecha IS NULL branch.
  @Override
  public void actualizarFecha(final String fecha, final long id_evento) {
    final String _sql = "UPDATE Evento SET fecha=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (fecha == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fecha);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id_evento);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // A null hora stores NULL, which sorts before any time in the hora orderings above.
  @Override
  public void actualizarHora(final String hora, final long id_evento) {
    final String _sql = "UPDATE Evento SET hora=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (hora == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, hora);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id_evento);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // estado is stored as given, with no range check; the queries here treat 1 and 2 as not
  // delivered (estatus<3) and any value above 2 as delivered. Example: setting 3 moves the event
  // from numeroDePendientesHoy to numeroDeEntregadosHoy for its date.
  @Override
  public void actualizarEstado(final int estado, final long id_evento) {
    final String _sql = "UPDATE Evento SET estatus=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, estado);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id_evento);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void eliminarEvento(final long id_evento) {
    // Photos, reminders and grades of the event go with it through the cascades; its AsignaturaEvento
    // links do not, so callers remove them first.
    final String _sql = "DELETE FROM Evento WHERE _id=?";
    // Runs in a write transaction; deleting an id that no row has is a no-op.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns null both when no event has that id and when its nombre is NULL; the result alone
  // cannot tell the two apart.
  @Override
  public String obtenerNombreEvento(final long id_evento) {
    final String _sql = "SELECT nombre FROM Evento WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
        final String _result;
        // step() false means no row; a row whose column is NULL is checked separately with isNull,
        // and both paths end in null.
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

  // Same lookup as obtenerNombreEvento for descripcion, with the same null result for a missing
  // row or a NULL column.
  @Override
  public String obtenerDescripcionEvento(final long id_evento) {
    final String _sql = "SELECT descripcion FROM Evento WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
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

  // Returns the stored date text unchanged, or null for a missing event or an undated one.
  @Override
  public String obtenerFechaEvento(final long id_evento) {
    final String _sql = "SELECT fecha FROM Evento WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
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

  // Returns the stored time text, or null when the event is missing or has no time.
  @Override
  public String obtenerHoraEvento(final long id_evento) {
    final String _sql = "SELECT hora FROM Evento WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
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

  // Reads estatus as an int and returns 0 when no row has that id; since the statuses used here
  // are 1 to 3, a 0 marks a missing event.
  @Override
  public int obtenerEstado(final long id_evento) {
    final String _sql = "SELECT estatus FROM Evento WHERE _id=?";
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
  public InfoNotificacion infoNotificacion(final long id_evento) {
    // categoria and descripcion are read too: the notification title and text use them
    // (NAAlarmReceiver).
    final String _sql = "SELECT _id AS id, categoria, nombre, descripcion, fecha, hora FROM Evento WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_evento);
        // The SQL aliases _id AS id so this name lookup finds it; without the alias
        // getColumnIndexOrThrow would throw.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoria");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final InfoNotificacion _result;
        if (_stmt.step()) {
          final InfoNotificacion _item;
          // The id is read into a primitive long with no NULL check, unlike the Long in the Evento
          // mappings.
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final int _tmpCategoria;
          _tmpCategoria = (int) (_stmt.getLong(_columnIndexOfCategoria));
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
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
          // Built from the six selected columns; estatus and id_semestre_ev are not selected and
          // play no part in this result.
          _item = new InfoNotificacion(_tmpId,_tmpCategoria,_tmpNombre,_tmpDescripcion,_tmpFecha,_tmpHora);
          _result = _item;
        } else {
          // A missing event gives null, not an InfoNotificacion with empty fields.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Room reads this list of type converters; it is empty because every column maps straight to
  // int, long, Long or String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
