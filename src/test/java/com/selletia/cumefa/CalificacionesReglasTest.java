/*
 * Robolectric tests of the grade rules: range checks and number formatting, a subject's final,
 * accumulated and possible grade under four evaluation-method codes, and the CalcularCalificacion
 * screen's error, averaging and indirect-calculation paths. Before each test the database file is
 * deleted, the scale is set to 0-10 in preferences, Room is opened on the app's database name with
 * main-thread queries, and semester 1 is inserted; after each test it is closed and deleted again,
 * so no rows carry between tests. The builders store subjects, parciales, categories,
 * subcategories and grades linked by parent ids, with grades and percentages as strings and null
 * for missing ones. Results are read either from static Calcular methods against this database or
 * from the screen's views and the stored rows after clicks.
 */
package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.entity.Subcategoria;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.Comprobar;
import com.selletia.cumefa.na.MisAjustes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rules the grades jobs rest on: na/Comprobar, the weighted grades of na/Calcular over
 * partials, categories and grades for each evaluation method of a subject, with missing grades
 * and percentages, and CalcularCalificacion's error and indirect paths.
 */
@RunWith(RobolectricTestRunner.class)
public class CalificacionesReglasTest {

    /**
     * The Robolectric application, used for preferences, strings and the database file.
     */
    private Context context;
    private AppDataBase db;

    @Before
    public void abrir() {
        context = RuntimeEnvironment.getApplication();
        // Deleting first drops any file left by a failed run or by another test class using the
        // same Constant.DB_NAME.
        context.deleteDatabase(Constant.DB_NAME);
        // The scale bounds are stored in preferences through the context, which the range checks
        // and possible-grade calculations receive.
        MisAjustes.setRangoMinima(0, context);
        MisAjustes.setRangoMaxima(10, context);
        db = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME).allowMainThreadQueries().build();
        Semestre semestre = new Semestre();
        semestre.setId_semestre(1L);
        // Semester 1 exists so subjects built with id_semestre_as 1 have a parent row.
        db.semestreDao().insert(semestre);
    }

    @After
    public void cerrar() {
        // Closed before deletion so no open connection holds the file.
        db.close();
        context.deleteDatabase(Constant.DB_NAME);
    }

    // ---------- small builders, stored as the Score tab stores them ----------

    private long asignatura(int metodo, String maximoPuntos) {
        Asignatura a = new Asignatura();
        a.setNombre("Física");
        // Absence settings and color are fixed; only the method code and maximum points vary
        // between tests, and the maximum is given only for method 2 below.
        a.setSistema_faltas(1);
        a.setMaximo_faltas(80.0f);
        a.setColor(1);
        a.setMetodo_evaluacion(metodo);
        a.setMaximo_puntos(maximoPuntos);
        a.setId_semestre_as(1L);
        // The generated id is returned so parciales, categories and grades can reference it.
        return db.asignaturaDao().insert(a);
    }

    private long parcial(long asignatura, int numero, String calificacion, String porcentaje) {
        Parcial p = new Parcial();
        p.setNumero_parcial(numero);
        p.setCalificacion(calificacion);
        p.setPorcentaje(porcentaje);
        p.setId_asignatura_cal(asignatura);
        return db.parcialDao().nuevoParcial(p);
    }

    /**
     * Either parent may be null: categories hang from the subject when parcial is null and from a
     * parcial when the subject is null, both used below.
     */
    private long categoria(Long asignatura, Long parcial, String nombre, String calificacion, String porcentaje) {
        CategoriaCal c = new CategoriaCal();
        c.setNombre(nombre);
        c.setCalificacion(calificacion);
        c.setPorcentaje(porcentaje);
        c.setId_asignatura_catCal(asignatura);
        c.setId_parcial_catCal(parcial);
        return db.categoriaCalDao().nuevaCategoria(c);
    }

    private long subcategoria(long categoria, String nombre, String calificacion, String porcentaje) {
        Subcategoria s = new Subcategoria();
        s.setNombre(nombre);
        s.setCalificacion(calificacion);
        s.setPorcentaje(porcentaje);
        s.setId_categoria_cal_sub(categoria);
        return db.subcategoriaDao().insertarSubcategoria(s);
    }

    /** nivel: 0 subject, 1 partial, 2 category, 3 subcategory. */
    private void calificacion(int nivel, long padre, String calificacion, String porcentaje) {
        Calificacion c = new Calificacion();
        c.setCalificacion(calificacion);
        c.setPorcentaje(porcentaje);
        c.setFechaAlmacenamiento("2024-05-10");
        // Only one parent key is set; any nivel other than 0, 1 or 2 is treated as a subcategory.
        if (nivel == 0) c.setId_asignatura_int(padre);
        else if (nivel == 1) c.setId_parcial_int(padre);
        else if (nivel == 2) c.setId_categoria_cal_int(padre);
        else c.setId_subcategoria_cal(padre);
        db.calificacionDao().nuevaCalificacion(c);
    }

    private CalcularCalificacion calcular(int tipo, long id) {
        Intent intent = new Intent(context, CalcularCalificacion.class);
        // tipo selects the level the screen works on: 1 parcial, 2 category, 3 subcategory, as the
        // tests below use it; setup runs the activity through resume so its views are filled.
        intent.putExtra("tipo", tipo);
        intent.putExtra("id", id);
        return Robolectric.buildActivity(CalcularCalificacion.class, intent).setup().get();
    }

    private static String texto(CalcularCalificacion pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    // ---------- rules ----------

    @Test
    public void comprobarRangoDeCalificacionYPorcentaje() {
        // With the 0-10 scale both bounds are inclusive and 10.01 is already out of range.
        assertEquals("bien", Comprobar.calificacionEnRango(context, "0"));
        assertEquals("bien", Comprobar.calificacionEnRango(context, "10"));
        assertEquals("bien", Comprobar.calificacionEnRango(context, "7.25"));
        assertEquals("fueraDeRango", Comprobar.calificacionEnRango(context, "10.01"));
        assertEquals("fueraDeRango", Comprobar.calificacionEnRango(context, "-1"));
        // Empty or non-numeric text gives a third result instead of an exception.
        assertEquals("desconocido", Comprobar.calificacionEnRango(context, ""));
        assertEquals("desconocido", Comprobar.calificacionEnRango(context, "ocho"));

        // Percentages accept 0 to 100 inclusive; empty text is refused.
        assertTrue(Comprobar.porcentajeEnRango("0"));
        assertTrue(Comprobar.porcentajeEnRango("100"));
        assertFalse(Comprobar.porcentajeEnRango("100.5"));
        assertFalse(Comprobar.porcentajeEnRango("-5"));
        assertFalse(Comprobar.porcentajeEnRango(""));

        // A whole value drops its decimals, and others round to two places: 8.456 → 8.46.
        assertEquals("8", Calcular.enteroDecimal(8.0f));
        assertEquals("8.46", Calcular.enteroDecimal(8.456f));
        assertEquals("8.5", Calcular.enteroDecimal(8.5f));
    }

    @Test
    public void finalPorParcialesSegunElMetodoDeEvaluacion() {
        long porcentajes = asignatura(1, null);
        parcial(porcentajes, 1, "8", "40");
        parcial(porcentajes, 2, "9", "60");
        // Method 1 weights by percentage: 8 × 40% + 9 × 60% = 3.2 + 5.4 = 8.6.
        assertEquals("8.6", Calcular.calificacionFinalAsignatura(db, porcentajes));

        long maximo = asignatura(2, "20");
        parcial(maximo, 1, "8", null);
        parcial(maximo, 2, "9", null);
        // Method 2 sums the parcial grades against the subject's 20 points: 8 + 9 = 17, out of a
        // possible 20.
        assertEquals("17", Calcular.calificacionFinalAsignatura(db, maximo));
        assertEquals(20f, Calcular.calificacionPosibleAsignatura(context, db, maximo), 0f);

        long promedio = asignatura(3, null);
        parcial(promedio, 1, "8", null);
        parcial(promedio, 2, "9", null);
        // Method 3 averages: (8 + 9) / 2 = 8.5.
        assertEquals("8.5", Calcular.calificacionFinalAsignatura(db, promedio));

        long suma = asignatura(4, null);
        parcial(suma, 1, "8", null);
        parcial(suma, 2, "9.5", null);
        // Method 4 sums as well, 8 + 9.5 = 17.5; with no maximum stored the possible 20 equals two
        // parciales at the scale maximum of 10.
        assertEquals("17.5", Calcular.calificacionFinalAsignatura(db, suma));
        assertEquals(20f, Calcular.calificacionPosibleAsignatura(context, db, suma), 0f);
    }

    @Test
    public void faltantesDejanVacioElFinalYCuentanCeroEnElAcumulado() {
        long sinPorcentaje = asignatura(1, null);
        parcial(sinPorcentaje, 1, "8", "40");
        parcial(sinPorcentaje, 2, "9", null);
        // A missing percentage leaves the final empty, while the accumulated grade still counts
        // the complete parcial: 8 × 40% = 3.2.
        assertEquals("", Calcular.calificacionFinalAsignatura(db, sinPorcentaje));
        assertEquals("3.2", Calcular.calificacionAcumuladaAsignatura(db, sinPorcentaje));

        long sinCalificacion = asignatura(1, null);
        parcial(sinCalificacion, 1, "8", "40");
        parcial(sinCalificacion, 2, null, "60");
        assertEquals("", Calcular.calificacionFinalAsignatura(db, sinCalificacion));
        assertEquals("3.2", Calcular.calificacionAcumuladaAsignatura(db, sinCalificacion));
        // Only the graded partial's weight is reachable so far, on the 0-10 scale.
        assertEquals(4f, Calcular.calificacionPosibleAsignatura(context, db, sinCalificacion), 0f);

        long promedio = asignatura(3, null);
        parcial(promedio, 1, "8", null);
        parcial(promedio, 2, null, null);
        assertEquals("", Calcular.calificacionFinalAsignatura(db, promedio));
        // In the average method a missing grade counts as zero in the accumulated value: (8 + 0) /
        // 2 = 4.
        assertEquals("4", Calcular.calificacionAcumuladaAsignatura(db, promedio));

        // A subject with nothing under it gives an empty final.
        assertEquals("", Calcular.calificacionFinalAsignatura(db, asignatura(1, null)));
    }

    @Test
    public void finalPorCategoriasOCalificacionesDeLaAsignatura() {
        long categorias = asignatura(1, null);
        categoria(categorias, null, "Examen", "7", "50");
        categoria(categorias, null, "Tareas", "9", "50");
        // Subject-level categories follow the same weighting: 7 × 50% + 9 × 50% = 8.
        assertEquals("8", Calcular.calificacionFinalAsignatura(db, categorias));
        categoria(categorias, null, "Proyecto", null, "0");
        // An ungraded category empties the final even at 0%, and the accumulated value stays 8
        // because its weight adds nothing.
        assertEquals("", Calcular.calificacionFinalAsignatura(db, categorias));
        assertEquals("8", Calcular.calificacionAcumuladaAsignatura(db, categorias));

        long categoriaSinPorcentaje = asignatura(1, null);
        categoria(categoriaSinPorcentaje, null, "Examen", "7", "50");
        categoria(categoriaSinPorcentaje, null, "Tareas", "9", null);
        // A category without a percentage also empties the final.
        assertEquals("", Calcular.calificacionFinalAsignatura(db, categoriaSinPorcentaje));

        long calificaciones = asignatura(1, null);
        calificacion(0, calificaciones, "6", "30");
        calificacion(0, calificaciones, "10", "70");
        // Grades stored directly on the subject: 6 × 30% + 10 × 70% = 1.8 + 7 = 8.8.
        assertEquals("8.8", Calcular.calificacionFinalAsignatura(db, calificaciones));
        calificacion(0, calificaciones, "5", null);
        // One grade without a percentage empties the final; the accumulated value keeps 8.8.
        assertEquals("", Calcular.calificacionFinalAsignatura(db, calificaciones));
        assertEquals("8.8", Calcular.calificacionAcumuladaAsignatura(db, calificaciones));
    }

    @Test
    public void calcularCalificacionVacioOSinPorcentajeMuestraSuError() {
        long asignatura = asignatura(1, null);
        long parcialVacio = parcial(asignatura, 1, null, null);
        CalcularCalificacion pantalla = calcular(1, parcialVacio);
        // The parcial error message is assembled from two strings around the screen's title.
        assertEquals(pantalla.getString(R.string.error_parcial_vacio_p1) + pantalla.getTitle()
                + pantalla.getString(R.string.error_parcial_vacio_p2), texto(pantalla, R.id.tvError));

        long categoriaVacia = categoria(asignatura, null, "Examen", null, null);
        // Each level with no grade and no children shows its own error text.
        assertEquals(context.getString(R.string.error_categoria_vacia), texto(calcular(2, categoriaVacia), R.id.tvError));

        long subVacia = subcategoria(categoriaVacia, "Escrito", null, null);
        assertEquals(context.getString(R.string.error_subcategoria_vacia), texto(calcular(3, subVacia), R.id.tvError));

        // Subcategories all graded, one without a percentage: the percentage method refuses,
        // averaging still works.
        subcategoria(categoriaVacia, "Oral", "9", "50");
        // Escrito gets grade 6, so both subcategories are graded while Escrito still has no
        // percentage.
        db.subcategoriaDao().actualizarCalificacion("6", subVacia);
        pantalla = calcular(2, categoriaVacia);
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.tvError).getVisibility());
        // The percentage method is refused: the error shows and the calculate button is hidden.
        assertEquals(View.GONE, pantalla.findViewById(R.id.btnCalcular).getVisibility());
        pantalla.findViewById(R.id.rbPromediar).performClick();
        // Averaging ignores the percentages: (6 + 9) / 2 = 7.5, and the result can then be saved.
        assertEquals("7.5", texto(pantalla, R.id.tvCalificacionCalculada));
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.btnGuardar).getVisibility());
    }

    @Test
    public void calculoIndirectoCalculaLoQueFaltaYAvisaLoQueNoPuede() {
        long asignatura = asignatura(1, null);
        // The parcial carries a 100% weight but no grade, and neither category nor subcategory has
        // a stored grade, so the only way to reach a result is working up from the single grade
        // under Escrito.
        long parcial = parcial(asignatura, 1, null, "100");
        long examen = categoria(null, parcial, "Examen", null, "50");
        long tareas = categoria(null, parcial, "Tareas", null, "50");
        long escrito = subcategoria(examen, "Escrito", null, "100");
        calificacion(3, escrito, "6", "100");
        long sinNada = subcategoria(tareas, "Oral", null, "100");

        CalcularCalificacion pantalla = calcular(1, parcial);
        // Calculating asks for confirmation first; the positive button starts the indirect run.
        pantalla.findViewById(R.id.btnCalcular).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Escrito and then Examen were computed and stored; Oral has no grades, so Tareas stays
        // ungraded and the partial cannot be computed.
        assertEquals("6", db.subcategoriaDao().calificacionSubcategoria(escrito));
        assertEquals("6", db.categoriaCalDao().calificacionCategoria(examen));
        // Tareas stays null because its only subcategory has nothing to compute from.
        assertEquals(null, db.categoriaCalDao().calificacionCategoria(tareas));
        assertEquals(null, db.subcategoriaDao().calificacionSubcategoria(sinNada));
        // After the failed run the latest dialog is the notice naming the parcial through the
        // screen title.
        AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(pantalla.getString(R.string.no_se_pudo_calcular_p1) + pantalla.getTitle()
                        + pantalla.getString(R.string.no_se_pudo_calcular_p2),
                ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        // No result row is shown after a failed run.
        assertEquals(View.GONE, pantalla.findViewById(R.id.llCalificacionCalculada).getVisibility());

        // Once Oral has a grade, the same indirect run completes: Tareas 8, partial 6 x 50% + 8 x 50%.
        calificacion(3, sinNada, "8", "100");
        // A new screen is built so it reloads the tree, now with Oral's grade.
        pantalla = calcular(1, parcial);
        pantalla.findViewById(R.id.btnCalcular).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Escrito 6 and Oral 8 give Examen 6 and Tareas 8, so the parcial is 6 × 50% + 8 × 50% =
        // 7.
        assertEquals("7", texto(pantalla, R.id.tvCalificacionCalculada));
        pantalla.findViewById(R.id.btnGuardar).performClick();
        // Saving writes the result onto the parcial row itself.
        assertEquals("7", db.parcialDao().obtenerParcial(parcial).getCalificacion());
        // The subject's final follows from its single parcial at 100%, 7 × 100% = 7.
        assertEquals("7", Calcular.calificacionFinalAsignatura(db, asignatura));
    }
}
