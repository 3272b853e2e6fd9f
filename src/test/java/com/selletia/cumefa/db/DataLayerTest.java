/*
 * Exercises the Room DAOs end to end under Robolectric against the real database file named by
 * Constant.DB_NAME. Each test starts from a deleted file and opens it through abrir with
 * MainActivity's migrations. Most tests then seed a semester with two subjects and their class
 * hours through semestreConDosAsignaturas and check query results, links across tables and cascade
 * deletes. setUp and tearDown both delete the file, so no test sees another test's rows. The last
 * test writes a version 4 file by hand and checks that opening it migrates the data to version 5.
 */
package com.selletia.cumefa.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.migration.Migration;

import com.selletia.cumefa.InfoNotificacion;
import com.selletia.cumefa.MainActivity;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.AsignaturaEvento;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.DiaFeriado;
import com.selletia.cumefa.entity.Evento;
import com.selletia.cumefa.entity.Falta;
import com.selletia.cumefa.entity.HoraDeClases;
import com.selletia.cumefa.entity.Maestro;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Recordatorio;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.entity.SemestreMaestro;
import com.selletia.cumefa.entity.SitioWeb;
import com.selletia.cumefa.entity.Subcategoria;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The Room data layer as the app's jobs use it, on a database opened like MainActivity.reparar()
 * opens it, so the schema check of AppDataBase_Impl runs on every new file.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * A fixed date string, so that date-filtered queries give the same results on any day the
     * tests run.
     */
    private static final String HOY = "2024-05-10";

    private Context context;
    /**
     * Set by each test through abrir, and closed in tearDown when present.
     */
    private AppDataBase db;
    /**
     * Hold the ids that semestreConDosAsignaturas inserted, which later inserts and queries refer
     * to.
     */
    private long fisica, algebra;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Deleting the file first keeps rows and a schema version from any earlier run out of this
        // test.
        context.deleteDatabase(Constant.DB_NAME);
    }

    @After
    public void tearDown() {
        // Closing first releases the file so that deleteDatabase can remove it.
        if (db != null) db.close();
        context.deleteDatabase(Constant.DB_NAME);
    }

    /** MainActivity keeps its migrations package-private, so they are read by reflection. */
    private static Migration[] migracionesDeMainActivity() throws Exception {
        // Listed in version order so that Room can chain them from version 1 to version 5.
        String[] nombres = {"MIGRATION_1_2", "MIGRATION_2_3", "MIGRATION_3_4", "MIGRATION_4_5"};
        Migration[] migraciones = new Migration[nombres.length];
        for (int i = 0; i < nombres.length; i++) {
            // getDeclaredField finds the field whatever its access, setAccessible lifts the
            // package-private check, and get(null) works because the fields are static.
            Field campo = MainActivity.class.getDeclaredField(nombres[i]);
            campo.setAccessible(true);
            migraciones[i] = (Migration) campo.get(null);
        }
        return migraciones;
    }

    private AppDataBase abrir() throws Exception {
        // allowMainThreadQueries is needed because the DAO calls block and the test runs them on
        // the main thread.
        return Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .addMigrations(migracionesDeMainActivity())
                .build();
    }

    private long nuevaAsignatura(String nombre, int color) {
        // Follows Asignatura's constructor order. A null id lets SQLite assign one; then come the
        // name, aula "A1", sistema_faltas 1, maximo_faltas 3, the given color, semester 1, no
        // teacher, metodo_evaluacion 1, and NULL maximo_puntos and filtrar.
        return db.asignaturaDao().insert(new Asignatura(null, nombre, "A1", null, null, null, 1, 3f, color, 1L, null, 1, null, null));
    }

    /** A semester with two subjects and their class hours, as the first-run setup and AddAsignatura leave it. */
    private void semestreConDosAsignaturas() throws Exception {
        db = abrir();
        Semestre semestre = new Semestre();
        // Fixed at 1 because nuevaAsignatura and every query below use semester 1.
        semestre.setId_semestre((long) 1);
        db.semestreDao().insert(semestre);
        fisica = nuevaAsignatura("Fisica", 3);
        algebra = nuevaAsignatura("Algebra", 5);
        // Fisica meets on days 2 and 4 and Algebra only on day 2, so day 2 holds two class hours
        // and day 4 holds one.
        db.diaDeClaseDao().insert(new DiaDeClase(null, 2, "08:00", "10:00", fisica));
        db.diaDeClaseDao().insert(new DiaDeClase(null, 4, "12:00", "14:00", fisica));
        db.diaDeClaseDao().insert(new DiaDeClase(null, 2, "10:00", "11:00", algebra));
    }

    @Test
    public void semestreAsignaturasHorarioMaestroYFaltas() throws Exception {
        semestreConDosAsignaturas();
        assertEquals(1, db.semestreDao().numeroDeSemestres());
        assertNull(db.semestreDao().obtenerFiltrar(1));
        db.semestreDao().actualizarFiltrar(1, 1);
        assertEquals(Integer.valueOf(1), db.semestreDao().obtenerSemestre(1).getFiltrar());
        db.semestreDao().actualizaFechaInicial("2024-01-15", 1);
        assertEquals("2024-01-15", db.semestreDao().obtenerFechaInicial(1));

        List<Asignatura> asignaturas = db.asignaturaDao().asignaturasPorNombre(1);
        // BINARY name order puts Algebra before Fisica even though Fisica was inserted first.
        assertEquals("Algebra", asignaturas.get(0).getNombre());
        assertEquals(2, db.asignaturaDao().numeroDeAsignaturas(1));
        db.asignaturaDao().actualizarFiltrar(1, algebra);
        // Only Algebra now has a non-NULL filtrar, so one of the two subjects counts.
        assertEquals(1, db.asignaturaDao().numeroDeNoActivadas(1));
        db.asignaturaDao().actualizarDetalles("Laboratorio", fisica);
        assertEquals("Laboratorio", db.asignaturaDao().detalles(fisica));

        // Day 2 holds Fisica at 08:00 and Algebra at 10:00; the asserts expect Fisica first, then
        // Algebra with its color 5.
        List<HoraDeClases> lunes = db.diaDeClaseDao().obtenerHorarioDelDia(1, 2);
        assertEquals(2, lunes.size());
        assertEquals(Long.valueOf(fisica), lunes.get(0).get_id());
        assertEquals("Algebra", lunes.get(1).getNombre());
        assertEquals(5, lunes.get(1).getColor());
        // Of the two day-2 hours, 08:00 and 10:00, only one is expected for the "09:00" argument.
        assertEquals(1, db.diaDeClaseDao().obtenerHorasDeEntradaDelDia(1, 2, "09:00").size());
        assertEquals(2, db.diaDeClaseDao().vecesALaSemana(fisica));
        // Algebra has no class on day 4, and this call reports that as 0.
        assertEquals(0, db.diaDeClaseDao().idClaseHoyDeAsignatura(algebra, 4));

        long idMaestro = db.maestroDao().insert(new Maestro(null, "Ana", "Lopez", null, null, null, null, null, null, null, null));
        // Links the teacher to Fisica only, which is why the count of linked subjects below is 1.
        db.asignaturaDao().actualizarMaestro(idMaestro, fisica);
        db.semestreMaestroDao().insertarVinculo(new SemestreMaestro(1L, idMaestro));
        assertEquals(1, db.semestreMaestroDao().verificarSiExisteRelacion(1, idMaestro));
        assertEquals(Arrays.asList(idMaestro), db.semestreMaestroDao().vinculosDeSemestre(1));
        assertEquals("Lopez", db.maestroDao().obtenerMaestro(idMaestro).getApellidos());
        assertEquals(Long.valueOf(1), db.asignaturaDao().maestroVinculadoActualmente(idMaestro));
        db.semestreMaestroDao().eliminarRelacion(1, idMaestro);
        assertEquals(0, db.semestreMaestroDao().verificarSiExisteRelacion(1, idMaestro));

        // One absence for Fisica dated HOY; the semester-wide count reaches it through the
        // subject's semester.
        Falta falta = new Falta(HOY);
        falta.setId_asignatura_fal(fisica);
        db.faltaDao().insertarFalta(falta);
        assertEquals(1, db.faltaDao().existeFalta(fisica, HOY));
        assertEquals(1, db.faltaDao().numeroDeFaltasEnSemestre(1));
    }

    @Test
    public void parcialCategoriaSubcategoriaYCalificaciones() throws Exception {
        semestreConDosAsignaturas();
        // Fisica gets partial number 1 with no grade; Algebra has no partial, so its highest
        // partial reads 0.
        long parcial = db.parcialDao().nuevoParcial(new Parcial(null, 1, null, "40", null, fisica));
        assertEquals(1, db.parcialDao().obtenerParcialMayor(fisica));
        assertEquals(0, db.parcialDao().obtenerParcialMayor(algebra));
        assertEquals(1, db.parcialDao().parcialesSinCalificacion(fisica));
        // Grading the partial takes it out of the count of partials that have neither a grade nor
        // a percentage.
        db.parcialDao().actualizarCalificacion("8", parcial);
        assertEquals(0, db.parcialDao().parcialesSinCalificacionNiPorcentaje(fisica));

        // The category hangs off the partial, so its listing and its ungraded count are keyed by
        // the partial id.
        long categoria = db.categoriaCalDao().nuevaCategoria(new CategoriaCal(null, "Examen", null, null, null, parcial, null));
        assertEquals(1, db.categoriaCalDao().numeroDeCategoriasSinCalificacion(parcial));
        assertEquals(Arrays.asList(categoria), db.categoriaCalDao().listaIdsCategorias(parcial));

        Subcategoria subcategoria = new Subcategoria();
        subcategoria.setNombre("Teoria");
        // The category link is set before insert, which is what lets the subcategory be counted
        // under that category.
        subcategoria.setId_categoria_cal_sub(categoria);
        long idSub = db.subcategoriaDao().insertarSubcategoria(subcategoria);
        assertEquals(1, db.subcategoriaDao().numeroDeSubcategoriasSinCalificacion(categoria));
        db.subcategoriaDao().actualizarCalificacion("9", idSub);
        assertEquals(0, db.subcategoriaDao().numeroDeSubcategoriasSinCalificacion(categoria));
        assertEquals(Arrays.asList("Teoria"), db.subcategoriaDao().listaDeSubcategoriasComunes());

        long idEvento = db.eventoDao().insertarEvento(new Evento(null, 4, "Examen 1", null, HOY, "09:00", 1, 1L));
        // One event linked to both subjects through two AsignaturaEvento rows.
        db.asignaturaEventoDao().insertarVinculo(new AsignaturaEvento(fisica, idEvento));
        db.asignaturaEventoDao().insertarVinculo(new AsignaturaEvento(algebra, idEvento));
        // This grade is tied to the subcategory and to the event, which is the path Ruta6 follows.
        // The Algebra grade below is tied straight to the subject, carries "10" and has no event.
        Calificacion enSubcategoria = new Calificacion(null, "9.5", "Examen 1", HOY, null, null, idSub, null, null, null, idEvento);
        long idCal = db.calificacionDao().nuevaCalificacion(enSubcategoria);
        db.calificacionDao().nuevaCalificacion(new Calificacion(null, "7", "Tarea", HOY, "10", null, null, null, null, algebra, null));

        assertEquals(1, db.calificacionDao().numeroDeCalificacionesEnSubcategoria(idSub));
        assertEquals(1, db.calificacionDao().calificacionesDeSubcategoriaSinPorcentaje(idSub));
        assertEquals(0, db.calificacionDao().calificacionesDeAsignaturaSinPorcentaje(algebra));
        // An event linked to two subjects: the grade of Fisica sits under partial > category > subcategory.
        assertNull(db.calificacionDao().obtenerCalificacionRuta1(idEvento, fisica));
        assertNull(db.calificacionDao().obtenerCalificacionRuta3(idEvento, fisica));
        assertEquals("9.5", db.calificacionDao().obtenerCalificacionRuta6(idEvento, fisica));
        assertEquals(Long.valueOf(idCal), db.calificacionDao().obtenerIdCalificacionRuta6(idEvento, fisica));
        // Algebra shares the event but has no grade along the subcategory path, so the lookup
        // returns null.
        assertNull(db.calificacionDao().obtenerCalificacionRuta6(idEvento, algebra));

        // The grade's foreign key to Subcategoria cascades, so deleting the subcategory deletes
        // the grade as well.
        db.subcategoriaDao().eliminarSubcategoria(idSub);
        assertNull(db.calificacionDao().obtenerCalificacion(idCal));
    }

    @Test
    public void agendaRecordatoriosFeriadoYSitioWeb() throws Exception {
        semestreConDosAsignaturas();
        // A category 1 event with status 1, linked to Fisica, and a category 3 event with status 3
        // that gets no subject link.
        long tarea = db.eventoDao().insertarEvento(new Evento(null, 1, "Tarea", "Capitulo 3", HOY, "12:00", 1, 1L));
        db.asignaturaEventoDao().insertarVinculo(new AsignaturaEvento(fisica, tarea));
        long sinAsignatura = db.eventoDao().insertarEvento(new Evento(null, 3, "Feria", null, HOY, "18:00", 3, 1L));

        assertEquals(1, db.eventoDao().numeroDeEventosFechaActual(1, fisica, HOY));
        assertEquals(tarea, (long) db.eventoDao().obtenerEventosClaseActual(fisica, HOY).get(0).getId_evento());
        // Only the status 1 event counts as pending on HOY.
        assertEquals(1, db.eventoDao().numeroDeEventosPendientesFechaX(1, HOY));
        assertEquals(1, db.eventoDao().obtenerEventosNoEntregados(1, HOY).size());
        // Status slots (pending 1, completed 0, delivered 3), categories 1 and 3, range [HOY, tomorrow).
        assertEquals(2, db.eventoDao().obtenerEventosOrdenPorFecha(1, 1, 0, 3, 1, 0, 3, 0, 0, HOY, "2024-05-11").size());
        // Only the event without any AsignaturaEvento row is returned.
        List<Evento> noVinculados = db.eventoDao().obtenerEventosNoVinculados(1, 1, 0, 3, 1, 0, 3, 0, 0, HOY, "2024-05-11");
        assertEquals(sinAsignatura, (long) noVinculados.get(0).getId_evento());
        assertEquals(1, noVinculados.size());
        // A wide date range takes in the event dated HOY, while ending the range at HOY leaves it
        // out because the upper bound is exclusive.
        assertEquals(1, db.eventoDao().numeroDeEventosSinAsignatura(1, 3, 0, 1, 3, 0, 0, 0, "1900-01-01", "9999-12-31"));
        assertEquals(0, db.eventoDao().numeroDeEventosSinAsignatura(1, 3, 0, 1, 3, 0, 0, 0, "1900-01-01", HOY));
        assertEquals(1, db.eventoDao().numeroDeEventosRelacionadosConAsignatura(fisica, 1, 0, 1, 3, 0, 0, 0, HOY, "2024-05-11"));

        // A reminder with a NULL tipo counts as a notification and one with tipo 1 as an alarm, as
        // the two counts below show.
        Recordatorio notificacion = new Recordatorio(null, null, HOY, "09:00", null, tarea);
        Recordatorio alarma = new Recordatorio(null, 1, HOY, "11:30", null, tarea);
        db.recordatorioDao().insertarRecordatorio(notificacion);
        long idAlarma = db.recordatorioDao().insertarRecordatorio(alarma);
        assertEquals(1, db.recordatorioDao().numeroDeNotificacionesEnEvento(tarea));
        assertEquals(1, db.recordatorioDao().numeroDeAlarmasEnEvento(tarea));
        assertEquals(2, db.recordatorioDao().listaIdsRecordatoriosHoy(1, HOY).size());
        // The DAO yields Integer ids, so the long id is cast for the comparison; only the 11:30
        // alarm is listed for the "10:00" argument.
        assertEquals(Arrays.asList((int) idAlarma), db.recordatorioDao().listaIdsRecordatoiosDelDia(1, HOY, "10:00"));
        // Reminder 1 is the notification, the first row inserted into this new file, and its tipo
        // is NULL.
        assertNull(db.recordatorioDao().obtenerTipoRecordatorio(1));
        InfoNotificacion info = db.eventoDao().infoNotificacion(tarea);
        assertEquals(1, info.getCategoria());
        assertEquals("Capitulo 3", info.getDescripcion());
        // Reminders reference the event with ON DELETE CASCADE, so none of the event's reminders
        // remain.
        db.eventoDao().eliminarEvento(tarea);
        assertEquals(0, db.recordatorioDao().numeroDeRecordatoriosDeEvento(tarea));

        DiaFeriado feriado = new DiaFeriado("Dia del trabajo", "2024-05-01");
        // The holiday is tied to semester 1 by the setter before insert, so the semester's date
        // count finds it.
        feriado.setId_semestre_df(1L);
        db.diaFeriadoDao().insertarDiaFeriado(feriado);
        assertEquals(1, db.diaFeriadoDao().numeroDeDiasFeriadosFechaX(1, "2024-05-01"));

        long idSitio = db.sitioWebDao().insertarSitioWeb(new SitioWeb("Biblioteca", "http://biblioteca.example"));
        // Renaming through actualizarNombre leaves the url as it was inserted.
        db.sitioWebDao().actualizarNombre(idSitio, "Biblioteca central");
        SitioWeb sitio = db.sitioWebDao().obtenerSitioWeb(idSitio);
        assertEquals("Biblioteca central", sitio.getNombre());
        assertEquals("http://biblioteca.example", db.sitioWebDao().obtenerURL(idSitio));
        assertEquals(1, db.sitioWebDao().numeroDeSitios());
    }

    @Test
    public void eliminarAsignaturaBorraSusCalificacionesYHorario() throws Exception {
        semestreConDosAsignaturas();
        // One grade sits under a partial of Fisica and one is tied straight to Fisica; both have
        // to go when the subject is deleted.
        long parcial = db.parcialDao().nuevoParcial(new Parcial(null, 1, null, null, null, fisica));
        db.calificacionDao().nuevaCalificacion(new Calificacion(null, "8", "Tarea", HOY, null, null, null, null, parcial, null, null));
        db.calificacionDao().nuevaCalificacion(new Calificacion(null, "6", "Quiz", HOY, null, null, null, null, null, fisica, null));

        db.asignaturaDao().eliminarAsignatura(fisica);

        // Each assert below checks one cascade path from Asignatura: the subject row, grades,
        // partials and class hours.
        assertNull(db.asignaturaDao().obtenerAsignatura(fisica));
        assertEquals(0, db.calificacionDao().cargarCalificacionesDeAsignatura(fisica).size());
        assertEquals(0, db.calificacionDao().numeroDeCalificacionesEnParcial(parcial));
        assertEquals(0, db.parcialDao().numeroDeParciales(fisica));
        assertEquals(0, db.diaDeClaseDao().vecesALaSemana(fisica));
        // Algebra's day-2 hour is untouched; only Fisica's rows are gone.
        assertEquals(1, db.diaDeClaseDao().obtenerHorarioDelDia(1, 2).size());
        // Deleting the semester cascades through id_semestre_as and removes Algebra, which leaves
        // no subjects at all.
        db.semestreDao().eliminarSemestre(1);
        assertEquals(0, db.asignaturaDao().numeroDeAsignaturasGeneral());
    }

    /** Version 4: the tables of version 5 and their _id indices, without the indices MIGRATION_4_5 adds. */
    private static final String[] TABLAS_VERSION_4 = {
            "CREATE TABLE Asignatura (_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, aula TEXT, detalles TEXT, objetivo INTEGER, parcial_facil INTEGER, sistema_faltas INTEGER NOT NULL, maximo_faltas REAL, color INTEGER NOT NULL, metodo_evaluacion INTEGER NOT NULL, maximo_puntos TEXT, filtrar INTEGER, id_semestre_as INTEGER, id_maestro_as INTEGER, FOREIGN KEY(id_semestre_as) REFERENCES Semestre(_id) ON DELETE CASCADE, FOREIGN KEY(id_maestro_as) REFERENCES Maestro(_id) ON DELETE CASCADE )",
            "CREATE TABLE AsignaturaEvento (id_asignatura_ev INTEGER NOT NULL, id_evento_as INTEGER NOT NULL, PRIMARY KEY(id_asignatura_ev, id_evento_as))",
            "CREATE TABLE CalificacionInterna (_id INTEGER PRIMARY KEY AUTOINCREMENT, calificacion TEXT, nombre TEXT, fechaAlmacenamiento TEXT, porcentaje TEXT, detalles TEXT, id_subcategoria_cal INTEGER, id_categoria_cal_int INTEGER, id_parcial_int INTEGER, id_asignatura_int INTEGER, id_evento_int INTEGER, FOREIGN KEY(id_subcategoria_cal) REFERENCES Subcategoria(_id) ON DELETE CASCADE, FOREIGN KEY(id_categoria_cal_int) REFERENCES CategoriaCal(_id) ON DELETE CASCADE, FOREIGN KEY(id_parcial_int) REFERENCES Parcial(_id) ON DELETE CASCADE, FOREIGN KEY(id_asignatura_int) REFERENCES Asignatura(_id) ON DELETE CASCADE, FOREIGN KEY(id_evento_int) REFERENCES Evento(_id) ON DELETE CASCADE )",
            "CREATE TABLE CategoriaCal (_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, porcentaje TEXT, calificacion TEXT, detalles TEXT, id_parcial_catCal INTEGER, id_asignatura_catCal INTEGER, FOREIGN KEY(id_parcial_catCal) REFERENCES Parcial(_id) ON DELETE CASCADE, FOREIGN KEY(id_asignatura_catCal) REFERENCES Asignatura(_id) ON DELETE CASCADE )",
            "CREATE TABLE DiaDeClase (_id INTEGER PRIMARY KEY AUTOINCREMENT, dia INTEGER NOT NULL, hora_entrada TEXT, hora_salida TEXT, id_asignatura_dc INTEGER, FOREIGN KEY(id_asignatura_dc) REFERENCES Asignatura(_id) ON DELETE CASCADE )",
            "CREATE TABLE DiaFeriado (_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, fecha TEXT, id_semestre_df INTEGER, FOREIGN KEY(id_semestre_df) REFERENCES Semestre(_id) ON DELETE CASCADE )",
            "CREATE TABLE Evento (_id INTEGER PRIMARY KEY AUTOINCREMENT, categoria INTEGER NOT NULL, nombre TEXT, descripcion TEXT, fecha TEXT, hora TEXT, estatus INTEGER NOT NULL, id_semestre_ev INTEGER, FOREIGN KEY(id_semestre_ev) REFERENCES Semestre(_id) ON DELETE CASCADE )",
            "CREATE TABLE Falta (_id INTEGER PRIMARY KEY AUTOINCREMENT, fecha TEXT, id_asignatura_fal INTEGER, FOREIGN KEY(id_asignatura_fal) REFERENCES Asignatura(_id) ON DELETE CASCADE )",
            "CREATE TABLE Foto (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, id_evento_ft INTEGER, FOREIGN KEY(id_evento_ft) REFERENCES Evento(_id) ON DELETE CASCADE )",
            "CREATE TABLE Maestro (_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, apellidos TEXT, telefono1 TEXT, telefono2 TEXT, email1 TEXT, email2 TEXT, ubicacion TEXT, horario TEXT, web TEXT, calificacion INTEGER)",
            "CREATE TABLE Parcial (_id INTEGER PRIMARY KEY AUTOINCREMENT, numero_parcial INTEGER NOT NULL, calificacion TEXT, porcentaje TEXT, detalles TEXT, id_asignatura_cal INTEGER, FOREIGN KEY(id_asignatura_cal) REFERENCES Asignatura(_id) ON DELETE CASCADE )",
            "CREATE TABLE Recordatorio (_id INTEGER PRIMARY KEY AUTOINCREMENT, tipo INTEGER, fecha TEXT, hora TEXT, dia_de_clase_id INTEGER, id_evento_rc INTEGER, FOREIGN KEY(id_evento_rc) REFERENCES Evento(_id) ON DELETE CASCADE )",
            "CREATE TABLE Semestre (_id INTEGER PRIMARY KEY AUTOINCREMENT, promedio REAL, explicacion TEXT, fechaInicio TEXT, fechaFin TEXT, filtrar INTEGER)",
            "CREATE TABLE SemestreMaestro (id_semestre_rel INTEGER NOT NULL, id_maestro_rel INTEGER NOT NULL, PRIMARY KEY(id_semestre_rel, id_maestro_rel))",
            "CREATE TABLE SitioWeb (_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, url TEXT)",
            "CREATE TABLE Subcategoria (_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, porcentaje TEXT, calificacion TEXT, detalles TEXT, id_categoria_cal_sub INTEGER, FOREIGN KEY(id_categoria_cal_sub) REFERENCES CategoriaCal(_id) ON DELETE CASCADE )"
    };

    @Test
    public void baseDeVersion4SeActualizaYPasaLaRevisionDelEsquema() throws Exception {
        // The file is written at the path Room will open for Constant.DB_NAME, and its folder is
        // created first because it may not exist yet.
        File archivo = context.getDatabasePath(Constant.DB_NAME);
        archivo.getParentFile().mkdirs();
        SQLiteDatabase vieja = SQLiteDatabase.openOrCreateDatabase(archivo, null);
        for (String tabla : TABLAS_VERSION_4) {
            vieja.execSQL(tabla);
            // The third word of each CREATE statement is the table name, so "CREATE TABLE
            // Asignatura (..." gives "Asignatura".
            String nombre = tabla.split(" ")[2];
            // Tables keyed by _id get an index named like index_Asignatura__id; AsignaturaEvento
            // and SemestreMaestro, which have composite keys, get none.
            if (tabla.contains("_id INTEGER PRIMARY KEY")) {
                vieja.execSQL("CREATE INDEX index_" + nombre + "__id ON " + nombre + " (_id)");
            }
        }
        // One semester and one of its subjects, to show that the rows survive the upgrade.
        vieja.execSQL("INSERT INTO Semestre (_id, fechaInicio) VALUES (1, '2024-01-15')");
        vieja.execSQL("INSERT INTO Asignatura (nombre, sistema_faltas, color, metodo_evaluacion, id_semestre_as) VALUES ('Quimica', 1, 2, 1, 1)");
        // With the file at version 4, Room needs a path from 4 to 5 among the migrations that
        // abrir supplies, and it then checks the schema on open.
        vieja.setVersion(4);
        vieja.close();

        db = abrir();
        assertEquals("2024-01-15", db.semestreDao().obtenerFechaInicial(1));
        assertEquals("Quimica", db.asignaturaDao().asignaturasPorNombre(1).get(0).getNombre());
        // The open helper reports the version Room stamped on the file after migrating.
        assertEquals(5, db.getOpenHelper().getReadableDatabase().getVersion());
        // simpleQueryForString throws when no row matches, so this passes only if the migration
        // created the index.
        assertNotNull(db.getOpenHelper().getReadableDatabase().compileStatement(
                "SELECT name FROM sqlite_master WHERE name='index_Evento_id_semestre_ev'").simpleQueryForString());
        // The database is still open after the migration and the schema check.
        assertTrue(db.isOpen());
    }
}
