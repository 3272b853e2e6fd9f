/*
 * Stores and reads the app's user settings as static accessors over one private SharedPreferences
 * file named "preferenciasCumefa", and adds one routine that seeds website entries into the app
 * database. Each setter opens that file, writes a single key through an editor and calls apply().
 * Each reader opens the same file and returns the stored value, or a fixed default when the key is
 * absent. Setters and readers are paired only by their key strings, not by method names:
 * setNotificacionHorario and notificacionProximaClase, for instance, share "notificacionHorario".
 * The class keeps no state of its own, so a reader sees whatever the last setter wrote under the
 * same key.
 */
package com.selletia.cumefa.na;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.SitioWeb;

/**
 * Has no fields and no instance methods, so callers pass a Context on every call. Each call
 * fetches the preferences handle by name again rather than caching it. The platform keeps one
 * instance per file name in the process, so every method here works on the same in-memory map.
 */
public class MisAjustes {
    /**
     * Unlike every other setter here, this one takes the Context first and the value second, so a
     * call copied from a neighbouring setter must swap its arguments. The flag goes under
     * "tutoCrearPlan". tutorialCrearPlanVisto reads it with default false, so the tutorial counts
     * as unseen until true is written.
     */
    public static void setTutorialCrearPlanVisto(Context context, boolean valor) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("tutoCrearPlan", valor);
        // apply() updates the in-memory map at once and writes the file in the background without
        // reporting errors, so a reader called right after sees the new value. The same apply()
        // step ends every setter below.
        editor.apply();
    }
    /**
     * Key "borrarNotiAbrir" defaults to true in borrarNotiAlAbrir, so the setting is on for a
     * fresh install and only a call here with false turns it off.
     */
    public static void setBorrarNotiAlAbrir(boolean opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("borrarNotiAbrir", opcion);
        editor.apply();
    }
    /**
     * Stored under "noMostrarInfoNoti", which does not follow the method name. noVolverAMostrar
     * reads the same key with default false, so changing the string in only one of the two methods
     * would silently reset the user's choice.
     */
    public static void setNoVolverAMostrar(boolean opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("noMostrarInfoNoti", opcion);
        editor.apply();
    }
    /**
     * Stores the text as given, with no format check, under "hraDespertadorLunes". The matching
     * getter falls back to "06:00" when the key is absent. putString with null removes the key, so
     * writing null makes the next read return "06:00" rather than null.
     */
    public static void setHoraDespertadorLunes(String hora, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("hraDespertadorLunes", hora);
        editor.apply();
    }
    /**
     * Same storage as the Monday setter but under "hraDespertadorMartes". Every weekday has its
     * own key, so setting one day leaves the other six at their stored value or the "06:00"
     * default.
     */
    public static void setHoraDespertadorMartes(String hora, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("hraDespertadorMartes", hora);
        editor.apply();
    }
    /**
     * Key "hraDespertadorMiercoles" is spelled without an accent, and the getter uses the
     * identical spelling, so both must change together.
     */
    public static void setHoraDespertadorMiercoles(String hora, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("hraDespertadorMiercoles", hora);
        editor.apply();
    }
    /**
     * Thursday's time lives under "hraDespertadorJueves". A value written here is visible to
     * getHoraDespertadorJueves immediately through the shared in-memory map.
     */
    public static void setHoraDespertadorJueves(String hora, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("hraDespertadorJueves", hora);
        editor.apply();
    }
    /**
     * Friday's time, under key "hraDespertadorViernes". A caller that wants one time for every
     * weekday must call all seven setters, since nothing here copies a value across days.
     */
    public static void setHoraDespertadorViernes(String hora, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("hraDespertadorViernes", hora);
        editor.apply();
    }
    /**
     * Key "hraDespertadorSabado", again without an accent, matching getHoraDespertadorSabado.
     */
    public static void setHoraDespertadorSabado(String hora, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("hraDespertadorSabado", hora);
        editor.apply();
    }
    /**
     * Sunday's time, under "hraDespertadorDomingo". Like the other hours it is stored as a String,
     * so reading this key with getInt or getBoolean would throw ClassCastException.
     */
    public static void setHoraDespertadorDomingo(String hora, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("hraDespertadorDomingo", hora);
        editor.apply();
    }
    /**
     * Switches Monday on or off under "despertadorLunes", separately from the time key
     * "hraDespertadorLunes". Enabling a day without setting its time leaves the getter returning
     * "06:00", and disabling a day keeps its stored time.
     */
    public static void setDespertadorLunes(boolean opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("despertadorLunes", opcion);
        editor.apply();
    }
    /**
     * Tuesday's on/off flag, key "despertadorMartes". The reader's default is false, so every day
     * starts disabled on a fresh install.
     */
    public static void setDespertadorMartes(boolean opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("despertadorMartes", opcion);
        editor.apply();
    }
    /**
     * Key "despertadorMiercoles". A day's flag and its hour are written by separate calls, so a
     * caller changing both makes two apply() edits rather than one combined update.
     */
    public static void setDespertadorMiercoles(boolean opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("despertadorMiercoles", opcion);
        editor.apply();
    }
    /**
     * Thursday flag under "despertadorJueves", read with default false.
     */
    public static void setDespertadorJueves(boolean opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("despertadorJueves", opcion);
        editor.apply();
    }
    /**
     * Friday flag under "despertadorViernes"; toggling it leaves "hraDespertadorViernes"
     * untouched.
     */
    public static void setDespertadorViernes(boolean opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("despertadorViernes", opcion);
        editor.apply();
    }
    /**
     * Saturday flag "despertadorSabado", spelled without an accent in both the setter and the
     * reader.
     */
    public static void setDespertadorSabado(boolean opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("despertadorSabado", opcion);
        editor.apply();
    }
    /**
     * Sunday flag "despertadorDomingo", the last of the seven weekday flags, each read with
     * default false.
     */
    public static void setDespertadorDomingo(boolean opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("despertadorDomingo", opcion);
        editor.apply();
    }

    /**
     * Boolean under "tipoNotificacionHorario". notificacionHorarioTipoAlarma reads it with default
     * false, so that reader returns false until true is written.
     */
    public static void setNotificacionHorarioTipoAlarma(boolean opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("tipoNotificacionHorario", opcion);
        editor.apply();
    }

    /**
     * Int under "notificacionHorario". Its reader is notificacionProximaClase, not a same-named
     * getter, and returns 100 when nothing is stored. The key must always hold an int, because
     * getInt on a value stored with another type throws ClassCastException.
     */
    public static void setNotificacionHorario(int opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("notificacionHorario", opcion);
        editor.apply();
    }

    /**
     * Key "notificacionCambio", read with default false by the reader of the same name.
     */
    public static void setNotificacionCambio(boolean opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("notificacionCambio", opcion);
        editor.apply();
    }

    /**
     * Stored under the shortened key "mostrarIconoCat". mostrarIconoCategoria returns true until
     * false is written.
     */
    public static void setMostrarIconoCategoria(boolean opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("mostrarIconoCat", opcion);
        editor.apply();
    }

    /**
     * Int choice under "vistaAsigVinculada". No range check is made here, and the reader returns 2
     * when nothing is stored.
     */
    public static void setVistaAsignaturaVinculada(int opcion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("vistaAsigVinculada", opcion);
        editor.apply();
    }

    /**
     * Stores a long under "ultimoAddNavega", read by ultimoAnuncioNavegacion with default 0, so a
     * value that was never set reads as 0. putLong keeps all 64 bits, and the reader uses getLong,
     * so both sides must keep that type.
     */
    public static void setUltimoAnuncioNavegacion(long seleccion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("ultimoAddNavega", seleccion);
        editor.apply();
    }

    /**
     * Key "marcaPendientes" defaults to false, unlike "marcaCompletados" and "marcaEntregados",
     * which default to true. On a fresh install only those two read as enabled.
     */
    public static void setMarcarPendientes(boolean seleccion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("marcaPendientes", seleccion);
        editor.apply();
    }

    /**
     * Key "marcaCompletados", reader default true.
     */
    public static void setMarcarCompletados(boolean seleccion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("marcaCompletados", seleccion);
        editor.apply();
    }

    /**
     * Key "marcaEntregados", reader default true; it is written independently of the other two
     * marca keys.
     */
    public static void setMarcarEntregados(boolean seleccion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("marcaEntregados", seleccion);
        editor.apply();
    }

    /**
     * Key "soloPendientesHome" defaults to true in soloPendientes, so that reader returns true
     * until false is stored.
     */
    public static void setSoloPendientes(boolean seleccion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("soloPendientesHome", seleccion);
        editor.apply();
    }

    /**
     * "primerUsoApp" reads false when never written, while "primerUsoNavegador" reads true. The
     * two first-use flags therefore start in opposite states, and code relying on one cannot
     * assume the other behaves the same way.
     */
    public static void setPrimerUsoApp(boolean primerUso, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("primerUsoApp", primerUso);
        editor.apply();
    }

    /**
     * Flag under "isPlus", default false in plus(). In this class it is written only by this
     * method.
     */
    public static void setPlus(boolean plus, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isPlus", plus);
        editor.apply();
    }

    /**
     * Key "primerUsoNavegador", default true, so the reader reports a first use until false is
     * stored.
     */
    public static void setPrimerUsoNavegador(boolean primerUso, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("primerUsoNavegador", primerUso);
        editor.apply();
    }

    /**
     * Int under "semestreActual", default 1. Values are stored as given, including zero or
     * negatives.
     */
    public static void setSemestreActual(int semestre, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("semestreActual", semestre);
        editor.apply();
    }

    /**
     * Key "duracionNumero", not "duracion"; getDuracion reads it with default 8.
     */
    public static void setDuracion(int duracion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("duracionNumero", duracion);
        editor.apply();
    }

    /**
     * Key "duracionPalabra", default 5 in getDuracionPalabra.
     */
    public static void setDuracionPalabra(int duracionPalabra, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("duracionPalabra", duracionPalabra);
        editor.apply();
    }

    /**
     * Key "contienePalabra", default 3. This value and the two duration ints above are stored
     * separately, and nothing here relates them.
     */
    public static void setContienePalabra(int contienePalabra, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("contienePalabra", contienePalabra);
        editor.apply();
    }

    /**
     * Float under "rangoMinima", default 0. The three rango values are saved independently, with
     * no check that minimum ≤ passing ≤ maximum. With nothing stored they read 0, 7 and 10, which
     * do satisfy that order.
     */
    public static void setRangoMinima(float calificacion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("rangoMinima", calificacion);
        editor.apply();
    }

    /**
     * Key "rangoMaxima", default 10 in getRangoMaxima.
     */
    public static void setRangoMaxima(float calificacion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("rangoMaxima", calificacion);
        editor.apply();
    }

    /**
     * Key "rangoAprobatoria", default 7 in getRangoAprobatoria.
     */
    public static void setRangoAprobatoria(float calificacion, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("rangoAprobatoria", calificacion);
        editor.apply();
    }

    /**
     * Takes a boxed Boolean, which is unboxed for putBoolean, so passing null throws
     * NullPointerException before anything is written.
     */
    public static void setModoEscritorio(Boolean mod, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("modoEscritorio", mod);
        editor.apply();
    }

    /**
     * The four targets share one pattern, with keys "objetivo1" to "objetivo4" and reader defaults
     * 7, 8, 9 and 10. They are stored independently, so nothing keeps them in rising order once a
     * caller writes its own values.
     */
    public static void setObjetivo1(float objetivo, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("objetivo1", objetivo);
        editor.apply();
    }

    /**
     * Key "objetivo2", default 8.
     */
    public static void setObjetivo2(float objetivo, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("objetivo2", objetivo);
        editor.apply();
    }

    /**
     * Key "objetivo3", default 9.
     */
    public static void setObjetivo3(float objetivo, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("objetivo3", objetivo);
        editor.apply();
    }

    /**
     * Key "objetivo4", default 10.
     */
    public static void setObjetivo4(float objetivo, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("objetivo4", objetivo);
        editor.apply();
    }

    /**
     * Method name and key differ: the flag is stored as "alumnoUAEH" and read with default false
     * by modoUAEH.
     */
    public static void setModoUAEH(boolean modoUAEH, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("alumnoUAEH", modoUAEH);
        editor.apply();
    }

    /**
     * String under "numeroDeCuenta". getNumeroDeCuenta returns an empty string rather than null
     * when nothing is stored. Passing null here removes the key, so the next read also gives the
     * empty string.
     */
    public static void setNumeroDeCuenta(String numeroDeCuenta, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("numeroDeCuenta", numeroDeCuenta);
        editor.apply();
    }

    /**
     * Writes under key "showHetCoeAut", which does not follow the method name.
     */
    public static void setMostrarHetero(boolean mostrarHetero, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("showHetCoeAut", mostrarHetero);
        editor.apply();
    }

    /**
     * Category filter under "filtroCatTareas". filtroTareas defaults to true, as do the other four
     * category filters, so all five start enabled.
     */
    public static void setFiltroTareas(boolean confirma, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("filtroCatTareas", confirma);
        editor.apply();
    }

    /**
     * Key "filtroCatProy", default true.
     */
    public static void setFiltroProyectos(boolean confirma, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("filtroCatProy", confirma);
        editor.apply();
    }

    /**
     * Key "filtroCatEve", default true.
     */
    public static void setFiltroEventos(boolean confirma, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("filtroCatEve", confirma);
        editor.apply();
    }

    /**
     * The setter name is singular and the reader filtroExamenes is plural; both use
     * "filtroCatExa".
     */
    public static void setFiltroExamen(boolean confirma, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("filtroCatExa", confirma);
        editor.apply();
    }

    /**
     * Key "filtroCatRec", default true.
     */
    public static void setFiltroRecordatorios(boolean confirma, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("filtroCatRec", confirma);
        editor.apply();
    }

    /**
     * Int under "ordenEventos", read by getOrdenAgenda with default 1.
     */
    public static void setOrdenAgenda(int orden, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ordenEventos", orden);
        editor.apply();
    }

    /**
     * Writes "rangoFechas", whose reader is getRango with default 4. Renaming either method must
     * keep the key string the same on both sides.
     */
    public static void setRangoFechasAgenda(int rango, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("rangoFechas", rango);
        editor.apply();
    }

    /**
     * First of three status filters, stored under "filtroComp", "filtroIncom" and "filtroEntre",
     * each read with default true.
     */
    public static void setFiltroCompletado(boolean confirma, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("filtroComp", confirma);
        editor.apply();
    }

    /**
     * Key "filtroIncom", default true.
     */
    public static void setFiltroIncompleto(boolean confirma, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("filtroIncom", confirma);
        editor.apply();
    }

    /**
     * Key "filtroEntre", default true.
     */
    public static void setFiltroEntregado(boolean confirma, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("filtroEntre", confirma);
        editor.apply();
    }

    /**
     * Returns false until setTutorialCrearPlanVisto stores true. A value stored under this key
     * with a non-boolean type would throw ClassCastException here.
     */
    public static boolean tutorialCrearPlanVisto(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("tutoCrearPlan", false);
    }
    /**
     * Default true, so this reader reports the setting as on until false is stored.
     */
    public static boolean borrarNotiAlAbrir(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("borrarNotiAbrir", true);
    }

    public static boolean noVolverAMostrar(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("noMostrarInfoNoti", false);
    }

    /**
     * Returns the stored text or "06:00". The value is never parsed here, so any caller that
     * parses it must cope with whatever text a setter stored.
     */
    public static String getHoraDespertadorLunes(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getString("hraDespertadorLunes", "06:00");
    }
    public static String getHoraDespertadorMartes(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getString("hraDespertadorMartes", "06:00");
    }
    public static String getHoraDespertadorMiercoles(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getString("hraDespertadorMiercoles", "06:00");
    }
    public static String getHoraDespertadorJueves(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getString("hraDespertadorJueves", "06:00");
    }
    public static String getHoraDespertadorViernes(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getString("hraDespertadorViernes", "06:00");
    }
    public static String getHoraDespertadorSabado(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getString("hraDespertadorSabado", "06:00");
    }
    public static String getHoraDespertadorDomingo(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getString("hraDespertadorDomingo", "06:00");
    }
    /**
     * Returns false when the day was never switched on, whether or not a time was set for it.
     */
    public static boolean despertadorLunes(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("despertadorLunes", false);
    }
    public static boolean despertadorMartes(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("despertadorMartes", false);
    }
    public static boolean despertadorMiercoles(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("despertadorMiercoles", false);
    }
    public static boolean despertadorJueves(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("despertadorJueves", false);
    }
    public static boolean despertadorViernes(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("despertadorViernes", false);
    }
    public static boolean despertadorSabado(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("despertadorSabado", false);
    }
    public static boolean despertadorDomingo(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("despertadorDomingo", false);
    }

    public static boolean notificacionHorarioTipoAlarma(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("tipoNotificacionHorario", false);
    }

    /**
     * Reads the key written by setNotificacionHorario and yields 100 when nothing is stored.
     */
    public static int notificacionProximaClase(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getInt("notificacionHorario", 100);
    }
    public static boolean notificacionCambio(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("notificacionCambio", false);
    }

    /**
     * The default is chosen at call time from the device's API level rather than being fixed.
     */
    public static int modoOscuro(Context context) {
        // On API 29 (VERSION_CODES.Q) or newer the default is 4, on older versions 1. A device on
        // API 28 with nothing stored gets 1, and one on API 30 gets 4. A stored value always takes
        // precedence over either default.
        int valorPorDefecto = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 4 : 1;
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getInt("modoOscuro", valorPorDefecto);
    }

    public static boolean mostrarIconoCategoria(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("mostrarIconoCat", true);
    }

    /**
     * Returns 2 when no view choice was stored.
     */
    public static int vistaAsignaturaVinculada(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getInt("vistaAsigVinculada", 2);
    }
    /**
     * Returns 0 when setUltimoAnuncioNavegacion was never called.
     */
    public static long ultimoAnuncioNavegacion(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getLong("ultimoAddNavega", 0);
    }
    public static boolean marcarPendientes(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("marcaPendientes", false);
    }
    public static boolean marcarCompletados(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("marcaCompletados", true);
    }
    public static boolean marcarEntregados(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("marcaEntregados", true);
    }
    public static boolean soloPendientes(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("soloPendientesHome", true);
    }
    public static boolean primerUsoApp(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("primerUsoApp", false);
    }

    public static boolean plus(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("isPlus", false);
    }

    public static boolean primerUsoNavegador(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("primerUsoNavegador", true);
    }

    /**
     * Default 1, the same value a fresh install would see before any semester is stored.
     */
    public static int getSemestreActual(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getInt("semestreActual", 1);
    }

    public static int getDuracion(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getInt("duracionNumero", 8);
    }

    public static int getDuracionPalabra(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getInt("duracionPalabra", 5);
    }

    public static int getContienePalabra(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getInt("contienePalabra", 3);
    }

    /**
     * With nothing stored, the three range readers give 0 as minimum, 10 as maximum and 7 as the
     * passing value.
     */
    public static float getRangoMinima(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getFloat("rangoMinima", 0);
    }

    public static float getRangoMaxima(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getFloat("rangoMaxima", 10);
    }

    public static float getRangoAprobatoria(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getFloat("rangoAprobatoria", 7);
    }

    /**
     * Returns a boxed Boolean built from getBoolean's primitive result, so it is never null even
     * though the return type allows null.
     */
    public static Boolean modoEscritorio(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("modoEscritorio", false);
    }

    /**
     * With nothing stored, the defaults rise by one, from 7 for objetivo1 to 10 for objetivo4.
     */
    public static float getObjetivo1(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getFloat("objetivo1", 7);
    }

    public static float getObjetivo2(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getFloat("objetivo2", 8);
    }

    public static float getObjetivo3(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getFloat("objetivo3", 9);
    }

    public static float getObjetivo4(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getFloat("objetivo4", 10);
    }

    public static boolean modoUAEH(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("alumnoUAEH", false);
    }

    /**
     * Returns an empty string when the key is absent, so callers can test isEmpty() without a null
     * check.
     */
    public static String getNumeroDeCuenta(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getString("numeroDeCuenta", "");
    }

    public static boolean filtroTareas(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("filtroCatTareas", true);
    }

    public static boolean filtroProyectos(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("filtroCatProy", true);
    }

    public static boolean filtroEventos(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("filtroCatEve", true);
    }

    public static boolean filtroExamenes(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("filtroCatExa", true);
    }

    public static boolean filtroRecordatorios(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("filtroCatRec", true);
    }

    /**
     * Default 1 when no order was stored.
     */
    public static int getOrdenAgenda(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getInt("ordenEventos", 1);
    }

    /**
     * Reads "rangoFechas", stored by setRangoFechasAgenda; default 4.
     */
    public static int getRango(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getInt("rangoFechas", 4);
    }

    /**
     * All three status filters read true until set to false.
     */
    public static boolean filtroCompletado(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("filtroComp", true);
    }

    public static boolean filtroIncompleto(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("filtroIncom", true);
    }

    public static boolean filtroEntregado(Context context){
        SharedPreferences preferences = context.getSharedPreferences("preferenciasCumefa", MODE_PRIVATE);
        return preferences.getBoolean("filtroEntre", true);
    }

    /**
     * Seeds the database with 25 named web links, calling sitioWebDao().insertarSitioWeb once per
     * entry in the order written, on the calling thread. It reads no preferences and checks
     * nothing before inserting, so calling it again issues all 25 inserts again.
     */
    public static void guardarWebsUAEH(AppDataBase dataBase) {
        // One SitioWeb object is reused throughout. setNombre and setUrl both run before every
        // insert, so each call passes the current name with its own url, never a leftover from the
        // previous entry.
        SitioWeb sitioWeb = new SitioWeb();
        sitioWeb.setNombre("Syllabus 1");
        sitioWeb.setUrl("http://sisalt.uaeh.edu.mx/sape/sapemovil/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        // The same object is overwritten here rather than replaced by a new one, so code after an
        // insert must not rely on the object still holding the earlier entry.
        sitioWeb.setNombre("Syllabus 2");
        sitioWeb.setUrl("http://sisalt2.uaeh.edu.mx/sape/sapemovil/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Servicios Escolares 1");
        sitioWeb.setUrl("http://sistemas3.uaeh.edu.mx/dce/serv_alum/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Servicios Escolares 2");
        sitioWeb.setUrl("http://sisalt.uaeh.edu.mx/dce/serv_alum/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Reservaciones");
        sitioWeb.setUrl("https://www.uaeh.edu.mx/dsa/sire/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Tutorías/Asesorías");
        sitioWeb.setUrl("http://sistemas.uaeh.edu.mx/digse/tutoriasyasesorias/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Plataforma Garza");
        sitioWeb.setUrl("http://sistemas.uaeh.edu.mx/accesoGeneralAlumnos/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Renovar Libro");
        sitioWeb.setUrl("http://dbci.uaeh.edu.mx/janium-bin/janium_login_opac_surm_lnk.pl");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        // Three calendar entries follow whose urls share one path and differ only in the last
        // segment.
        sitioWeb.setNombre("Calendario Escolar General");
        sitioWeb.setUrl("http://sgc.uaeh.edu.mx/calendario2020-2021/index.php/calendario-general");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Calendario Escolar Licenciatura");
        sitioWeb.setUrl("http://sgc.uaeh.edu.mx/calendario2020-2021/index.php/calendario-licenciatura");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Calendario Escolar Bachillerato");
        sitioWeb.setUrl("http://sgc.uaeh.edu.mx/calendario2020-2021/index.php/calendario-bachillerato");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Horarios");
        sitioWeb.setUrl("http://sistemas.uaeh.edu.mx/dce/siae/alumnos/horarios/moduloHorarios/vista/vtaHorarios.html");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Prácticas y Servicio");
        sitioWeb.setUrl("https://www.uaeh.edu.mx/adminyserv/gesuniv/div_vin/dir_sspract/index.html");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Sistema Servicio Social");
        sitioWeb.setUrl("https://www.uaeh.edu.mx/dv/dss/alumnos/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Sistema Prácticas Profesionales");
        sitioWeb.setUrl("https://www.uaeh.edu.mx/dv/dpp/alumnos/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Evaluación Docente");
        sitioWeb.setUrl("http://sistemas.uaeh.edu.mx/dge/cuestionarios/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Becas");
        sitioWeb.setUrl("https://www.uaeh.edu.mx/becas/");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("SIB");
        sitioWeb.setUrl("http://sistemas.uaeh.edu.mx/dbaa/sib/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("SUBES");
        sitioWeb.setUrl("https://subes.becasbenitojuarez.gob.mx/");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Biblioteca");
        sitioWeb.setUrl("https://www.uaeh.edu.mx/dbci/");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Rutas Garzabus");
        sitioWeb.setUrl("https://www.uaeh.edu.mx/transporte_universitario/index.html#rutas");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Reglamento");
        sitioWeb.setUrl("https://www.uaeh.edu.mx/adminyserv/dir_generales/juridica/reglamento_escolar09.htm");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Convocatorias");
        sitioWeb.setUrl("https://www.uaeh.edu.mx/convocatorias/");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Aspirantes");
        sitioWeb.setUrl("https://www.uaeh.edu.mx/aspirantes/");
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);

        sitioWeb.setNombre("Egresados");
        sitioWeb.setUrl("https://www.uaeh.edu.mx/egresados/");
        // Last of the 25 insert calls; when the method returns, the reused object still holds this
        // final name and url.
        dataBase.sitioWebDao().insertarSitioWeb(sitioWeb);
    }
}
