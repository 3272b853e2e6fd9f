/*
 * Keeps the app's user settings as typed key/value pairs in one private SharedPreferences store
 * named "preferenciasCumefa". A static setter writes each key and a static getter reads it back
 * with a fixed default. No state lives in the class: every call looks the store up through the
 * Context it is given, so any Context of the app reaches the same values. A setter and its getter
 * are tied only by the shared key string and value type, so the two must always change together.
 * One more method fills the website table through the SitioWeb DAO with a fixed list of named
 * links.
 */
package com.selletia.cumefa;

import android.content.Context;
import android.content.SharedPreferences;

import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.SitioWeb;

/**
 * Every member is static and reads the store again on each call, so nothing outlives a call and
 * there is no instance to set up first. Setters come first, then getters, then the website method.
 */
public class MisAjustes {

    /* Setters */
    public static void setBorrarNotiAlAbrir(boolean estado, Context context){
        // Each setter looks up the store by the fixed name "preferenciasCumefa" in MODE_PRIVATE.
        // Android returns the same in-process instance for a given name, so the getters below, and
        // any other code using that name, see one shared set of values.
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        // The editor holds changes until apply(). Each setter here puts exactly one key, so every
        // setter is its own independent write.
        SharedPreferences.Editor editor = preferencias.edit();

        // Stored under "borrarNotiAbrir". borrarNotiAlAbrir reads this key and returns true until
        // the first call here, so writing false is the only way to make it read false.
        editor.putBoolean("borrarNotiAbrir", estado);
        // apply() updates the in-memory values at once and saves to disk in the background without
        // reporting failure. A getter called right after therefore sees the new value even before
        // the file is written.
        editor.apply();
    }

    /**
     * Writes "noMostrarInfoNoti". noVolverAMostrar reads it with default false, so it reads false
     * until true is stored here.
     */
    public static void setNoVolverAMostrar(boolean estado, Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("noMostrarInfoNoti", estado);
        editor.apply();
    }

    /**
     * The seven hour setters, one per weekday, store free text with no format check. Their getters
     * fall back to "06:00", so callers should write the same HH:mm shape, for example "07:30";
     * whatever string is stored is handed back unchanged.
     */
    public static void setHoraDespertadorLunes(String estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        // Hour keys start with "hraDespertador" while the on/off switches use "despertador". The
        // hour and the switch for one day therefore live in two separate keys and are written
        // independently.
        editor.putString("hraDespertadorLunes", estado);
        editor.apply();
    }

    /**
     * Same pattern as Monday, with key "hraDespertadorMartes". Passing a null string removes the
     * key, after which the getter again returns "06:00".
     */
    public static void setHoraDespertadorMartes(String estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString("hraDespertadorMartes", estado);
        editor.apply();
    }

    /**
     * Wednesday's key is written without an accent ("Miercoles"), and getHoraDespertadorMiercoles
     * uses the identical spelling. Any change to the key must be made in both places.
     */
    public static void setHoraDespertadorMiercoles(String estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString("hraDespertadorMiercoles", estado);
        editor.apply();
    }

    /**
     * Thursday follows the same write-one-string pattern. The getter reads the same key with the
     * "06:00" fallback.
     */
    public static void setHoraDespertadorJueves(String estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString("hraDespertadorJueves", estado);
        editor.apply();
    }

    public static void setHoraDespertadorViernes(String estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString("hraDespertadorViernes", estado);
        editor.apply();
    }

    /**
     * Saturday's key also has no accent ("Sabado"), matching the string in
     * getHoraDespertadorSabado exactly.
     */
    public static void setHoraDespertadorSabado(String estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString("hraDespertadorSabado", estado);
        editor.apply();
    }

    /**
     * Sunday completes the seven hour keys. No method here writes several days at once, so each
     * day must be set by its own call.
     */
    public static void setHoraDespertadorDomingo(String estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString("hraDespertadorDomingo", estado);
        editor.apply();
    }

    /**
     * Turns one weekday alarm on or off without touching its stored hour. Switching a day off and
     * on again brings back the last hour saved by setHoraDespertadorLunes. All seven switches read
     * false when unset.
     */
    public static void setDespertadorLunes(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("despertadorLunes", estado);
        editor.apply();
    }

    public static void setDespertadorMartes(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("despertadorMartes", estado);
        editor.apply();
    }

    /**
     * Wednesday's switch key is again written without an accent and must match
     * despertadorMiercoles.
     */
    public static void setDespertadorMiercoles(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("despertadorMiercoles", estado);
        editor.apply();
    }

    public static void setDespertadorJueves(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("despertadorJueves", estado);
        editor.apply();
    }

    public static void setDespertadorViernes(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("despertadorViernes", estado);
        editor.apply();
    }

    public static void setDespertadorSabado(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("despertadorSabado", estado);
        editor.apply();
    }

    /**
     * Last of the seven switches. Nothing in this class combines them, so each day is read and
     * written on its own.
     */
    public static void setDespertadorDomingo(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("despertadorDomingo", estado);
        editor.apply();
    }

    /**
     * Stored as "tipoNotificacionHorario" and read by notificacionHorarioTipoAlarma, which returns
     * false until this is written.
     */
    public static void setNotificacionHorarioTipoAlarma(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("tipoNotificacionHorario", estado);
        editor.apply();
    }

    /**
     * The key "notificacionHorario" is read back by notificacionProximaClase, not by a getter with
     * a matching name. When nothing is stored, that getter returns 100.
     */
    public static void setNotificacionHorario(int estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("notificacionHorario", estado);
        editor.apply();
    }

    /**
     * notificacionCambio reads this key and returns false until it is written.
     */
    public static void setNotificacionCambio(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("notificacionCambio", estado);
        editor.apply();
    }

    /**
     * The key "disabeDark" must match the string in horaDesactivaOscuro character for character.
     * If the two differ, the getter never finds the stored value and keeps returning "07:00".
     */
    public static void setHoraDesactivaOscuro(String estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString("disabeDark", estado);
        editor.apply();
    }

    /**
     * Pairs with setHoraDesactivaOscuro. The getters default to "20:00" for this key and "07:00"
     * for the other, and nothing here checks how the two times relate.
     */
    public static void setHoraActivaOscuro(String estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString("enableDark", estado);
        editor.apply();
    }

    /**
     * Stored as an int with no range check on write. modoOscuro returns 1 when nothing is stored.
     */
    public static void setModoOscuro(int estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("modoOscuro", estado);
        editor.apply();
    }

    /**
     * Read by mostrarIconoCategoria, which returns true until false is stored here.
     */
    public static void setMostrarIconoCategoria(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("mostrarIconoCat", estado);
        editor.apply();
    }

    /**
     * vistaAsignaturaVinculada reads this int and returns 1 when it is unset.
     */
    public static void setVistaAsignaturaVinculada(int estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("vistaAsigVinculada", estado);
        editor.apply();
    }

    /**
     * Stored with putLong under "ultimoAddNavega", so values beyond the int range are kept whole.
     * ultimoAnuncioNavegacion returns 0 before the first write.
     */
    public static void setUltimoAnuncioNavegacion(long estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putLong("ultimoAddNavega", estado);
        editor.apply();
    }

    /**
     * The three marca flags are independent keys. Pendientes reads true by default while
     * completados and entregados read false, so on a fresh store only the first one is on.
     */
    public static void setMarcarPendientes(boolean estado, Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("marcaPendientes", estado);
        editor.apply();
    }

    /**
     * Key "marcaCompletados". Its getter returns false when unset.
     */
    public static void setMarcarCompletados(boolean estado, Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("marcaCompletados", estado);
        editor.apply();
    }

    /**
     * Key "marcaEntregados". Its getter returns false when unset.
     */
    public static void setMarcarEntregados(boolean estado, Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("marcaEntregados", estado);
        editor.apply();
    }

    /**
     * Key "soloPendientesHome". soloPendientes returns true until it is changed here.
     */
    public static void setSoloPendientes(boolean estado, Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("soloPendientesHome", estado);
        editor.apply();
    }

    /**
     * Package-private, unlike the public setters, so only code in com.selletia.cumefa can write
     * this key. primerUsoApp returns false when it was never stored.
     */
    static void setPrimerUsoApp(boolean estado, Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("primerUsoApp", estado);
        editor.apply();
    }

    /**
     * Package-private writer for "isPlus", while the matching reader plus() is public. Code
     * outside the package can read this flag through this class but cannot change it.
     */
    static void setPlus(boolean estado, Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("isPlus", estado);
        editor.apply();
    }

    /**
     * Has the opposite default from primerUsoApp: primerUsoNavegador returns true until false is
     * stored here.
     */
    public static void setPrimerUsoNavegador(boolean estado, Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("primerUsoNavegador", estado);
        editor.apply();
    }

    /**
     * Read by getOrdenAsignaturas, which returns 1 when the key is unset.
     */
    public static void setOrdenAsignaturas(int estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("ordenListaAsig", estado);
        editor.apply();
    }

    /**
     * Stored as an int but read back as a boolean. coloresClarosAsignaturas returns true for any
     * non-zero value: writing 1 or 5 both read as true, and 0 reads as false.
     */
    static void setColoresClarosAsignaturas(int estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("colorClaroAsig", estado);
        editor.apply();
    }
    /**
     * getSemestreActual returns 1 when unset, while getParcialActual below returns 0.
     */
    static void setSemestreActual(int estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("semestreActual", estado);
        editor.apply();
    }

    /**
     * Public, unlike setSemestreActual. getParcialActual returns 0 before the first write.
     */
    public static void setParcialActual(int estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("parcialActual", estado);
        editor.apply();
    }

    /**
     * getDuracion returns 8 when unset. setDuracionPalabra and setContienePalabra below write
     * separate keys, read with defaults 5 and 3.
     */
    static void setDuracion(int estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("duracionNumero", estado);
        editor.apply();
    }

    /**
     * Key "duracionPalabra", which is independent of "duracionNumero" even though the names are
     * close.
     */
    static void setDuracionPalabra(int estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("duracionPalabra", estado);
        editor.apply();
    }

    /**
     * The reader getContienePalabra is public, while this writer is package-private.
     */
    static void setContienePalabra(int estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("contienePalabra", estado);
        editor.apply();
    }

    /**
     * The three range values are separate floats, read with defaults 0, 10 and 7. Each setter
     * writes only one of them and no check here ties them together: setting the minimum to 8
     * leaves the passing value at 7.
     */
    static void setRangoMinima(float estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putFloat("rangoMinima", estado);
        editor.apply();
    }
    /**
     * getRangoMaxima returns 10 until this key is written.
     */
    static void setRangoMaxima(float estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putFloat("rangoMaxima", estado);
        editor.apply();
    }
    /**
     * getRangoAprobatoria returns 7 until written, which lies between the other two defaults.
     */
    static void setRangoAprobatoria(float estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putFloat("rangoAprobatoria", estado);
        editor.apply();
    }

    /**
     * Takes a boxed Boolean that is unboxed for putBoolean, so callers must pass a non-null value
     * or the call throws NullPointerException. modoEscritorio returns it boxed, with default
     * false.
     */
    public static void setModoEscritorio(Boolean estado, Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("modoEscritorio", estado);
        editor.apply();
    }

    /**
     * Four float targets with read defaults 7, 8, 9 and 10 in that order. As with the range
     * values, each key is written alone with no ordering check.
     */
    static void setObjetivo1(float estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putFloat("objetivo1", estado);
        editor.apply();
    }

    static void setObjetivo2(float estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putFloat("objetivo2", estado);
        editor.apply();
    }

    /**
     * Key "objetivo3", read with default 9.
     */
    static void setObjetivo3(float estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putFloat("objetivo3", estado);
        editor.apply();
    }

    /**
     * Key "objetivo4", read with default 10, which equals the default range maximum.
     */
    static void setObjetivo4(float estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putFloat("objetivo4", estado);
        editor.apply();
    }

    /**
     * Stored as "alumnoUAEH"; modoUAEH returns false until it is set. This setter only writes the
     * flag and does not call guardarWebsUAEH, so the two are separate steps for the caller.
     */
    static void setModoUAEH(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("alumnoUAEH", estado);
        editor.apply();
    }

    /**
     * Stored as text, so leading zeros in the value are kept. Passing null removes the key, and
     * getNumeroDeCuenta then returns its empty-string default.
     */
    static void setNumeroDeCuenta(String estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString("numeroDeCuenta", estado);
        editor.apply();
    }

    /**
     * Key "showHetCoeAut". mostrarHetero returns false until it is set.
     */
    static void setMostrarHetero(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("showHetCoeAut", estado);
        editor.apply();
    }

    /**
     * The method name starts with a lower-case p. It writes "confirmaFotos", which
     * pedirConfirmacion reads with default false.
     */
    public static void setpedirConfirmacion(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("confirmaFotos", estado);
        editor.apply();
    }


    /**
     * The five category filters each read true by default, so before any write every category
     * filter reads as on. Turning one off stores false under its own key only.
     */
    public static void setFiltroTareas(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("filtroCatTareas", estado);
        editor.apply();
    }

    /**
     * Key "filtroCatProy", read by filtroProyectos.
     */
    public static void setFiltroProyectos(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("filtroCatProy", estado);
        editor.apply();
    }

    /**
     * Key "filtroCatEve", read by filtroEventos.
     */
    public static void setFiltroEventos(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("filtroCatEve", estado);
        editor.apply();
    }

    /**
     * Named in the singular here, but the reader is filtroExamenes. Both use the key
     * "filtroCatExa".
     */
    public static void setFiltroExamen(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("filtroCatExa", estado);
        editor.apply();
    }

    /**
     * Key "filtroCatRec", read by filtroRecordatorios.
     */
    public static void setFiltroRecordatorios(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("filtroCatRec", estado);
        editor.apply();
    }

    /**
     * Written under "ordenEventos" and read by getOrdenAgenda, which returns 1 when unset.
     */
    public static void setOrdenAgenda(int estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("ordenEventos", estado);
        editor.apply();
    }

    /**
     * Key "rangoFechas" is read by getRango, which returns 4 when unset.
     */
    public static void setRangoFechasAgenda(int estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("rangoFechas", estado);
        editor.apply();
    }

    /**
     * Three status filters, each reading true by default, stored under the short keys filtroComp,
     * filtroIncom and filtroEntre.
     */
    public static void setFiltroCompletado(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("filtroComp", estado);
        editor.apply();
    }

    /**
     * Key "filtroIncom", read by filtroIncompleto.
     */
    public static void setFiltroIncompleto(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("filtroIncom", estado);
        editor.apply();
    }

    /**
     * Key "filtroEntre", read by filtroEntregado.
     */
    public static void setFiltroEntregado(boolean estado, Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putBoolean("filtroEntre", estado);
        editor.apply();
    }



    /* Getters */
    public static boolean borrarNotiAlAbrir(Context context){
        // Each getter passes its default to the store, which returns it only when the key is
        // absent. A key holding a different type makes the typed get throw ClassCastException, so
        // each key must keep the type its setter uses.
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("borrarNotiAbrir", true);
    }

    /**
     * Returns false until setNoVolverAMostrar stores true.
     */
    public static boolean noVolverAMostrar(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("noMostrarInfoNoti", false);
    }

    /**
     * Returns the saved hour or "06:00". The same fallback is used for all seven weekdays.
     */
    public static String getHoraDespertadorLunes(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getString("hraDespertadorLunes","06:00");
    }

    public static String getHoraDespertadorMartes(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getString("hraDespertadorMartes","06:00");
    }

    public static String getHoraDespertadorMiercoles(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getString("hraDespertadorMiercoles","06:00");
    }

    public static String getHoraDespertadorJueves(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getString("hraDespertadorJueves","06:00");
    }

    public static String getHoraDespertadorViernes(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getString("hraDespertadorViernes","06:00");
    }

    public static String getHoraDespertadorSabado(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getString("hraDespertadorSabado","06:00");
    }

    /**
     * The Sunday hour also falls back to "06:00".
     */
    public static String getHoraDespertadorDomingo(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getString("hraDespertadorDomingo","06:00");
    }

    /**
     * Alarm switches read false when unset, so no weekday alarm reads as on before a setter
     * enables it.
     */
    public static boolean despertadorLunes(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("despertadorLunes", false);
    }

    public static boolean despertadorMartes(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("despertadorMartes", false);
    }

    public static boolean despertadorMiercoles(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("despertadorMiercoles", false);
    }

    public static boolean despertadorJueves(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("despertadorJueves", false);
    }

    public static boolean despertadorViernes(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("despertadorViernes", false);
    }

    public static boolean despertadorSabado(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("despertadorSabado", false);
    }

    public static boolean despertadorDomingo(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("despertadorDomingo", false);
    }

    /**
     * Reads the key written by setNotificacionHorarioTipoAlarma; returns false when unset.
     */
    public static boolean notificacionHorarioTipoAlarma(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("tipoNotificacionHorario", false);
    }

    /**
     * Reads the key written by setNotificacionHorario and returns 100 when it was never stored.
     */
    public static int notificacionProximaClase(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getInt("notificacionHorario", 100);
    }

    public static boolean notificacionCambio(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("notificacionCambio", false);
    }

    /**
     * Reads "disabeDark" and falls back to "07:00".
     */
    public static String horaDesactivaOscuro(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getString("disabeDark", "07:00");
    }

    /**
     * Reads "enableDark" and falls back to "20:00".
     */
    public static String horaActivaOscuro(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getString("enableDark", "20:00");
    }

    /**
     * Returns 1 on a fresh store and also after the key has been removed.
     */
    public static int modoOscuro(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getInt("modoOscuro", 1);
    }

    public static boolean mostrarIconoCategoria(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("mostrarIconoCat", true);
    }

    /**
     * Returns 1 when setVistaAsignaturaVinculada was never called.
     */
    public static int vistaAsignaturaVinculada(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getInt("vistaAsigVinculada", 1);
    }

    /**
     * Returns 0 before the first setUltimoAnuncioNavegacion call.
     */
    public static long ultimoAnuncioNavegacion(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getLong("ultimoAddNavega", 0);
    }

    /**
     * Only this one of the three marca getters defaults to true.
     */
    public static boolean marcarPendientes(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("marcaPendientes", true);
    }

    public static boolean marcarCompletados(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("marcaCompletados", false);
    }

    public static boolean marcarEntregados(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("marcaEntregados", false);
    }
    
    /**
     * Returns true until setSoloPendientes stores false.
     */
    public static boolean soloPendientes(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("soloPendientesHome", true);
    }


    /**
     * Defaults to false, the reverse of primerUsoNavegador.
     */
    static boolean primerUsoApp(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("primerUsoApp", false);
    }

    /**
     * Public reader for a flag that only package code can write.
     */
    public static boolean plus(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("isPlus", false);
    }

    /**
     * Returns true until setPrimerUsoNavegador stores false.
     */
    public static boolean primerUsoNavegador(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("primerUsoNavegador", true);
    }

    /**
     * Returns 1 when the order was never saved.
     */
    public static int getOrdenAsignaturas(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getInt("ordenListaAsig", 1);
    }

    public static boolean coloresClarosAsignaturas(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        // Converts the stored int to a boolean. With nothing stored, the default 0 gives false.
        return preferencias.getInt("colorClaroAsig", 0) != 0;
    }

    /**
     * Returns 1 when no semester was saved.
     */
    public static int getSemestreActual(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getInt("semestreActual", 1);
    }

    /**
     * Returns 0 when no value was saved.
     */
    public static int getParcialActual(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getInt("parcialActual", 0);
    }

    /**
     * Package-private reader that returns 8 when unset.
     */
    static int getDuracion(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getInt("duracionNumero", 8);
    }

    /**
     * Returns 5 when unset.
     */
    static int getDuracionPalabra(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getInt("duracionPalabra", 5);
    }

    /**
     * Public reader that returns 3 when unset.
     */
    public static int getContienePalabra(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getInt("contienePalabra", 3);
    }


    /**
     * The range getters are public while their setters are package-private.
     */
    public static float getRangoMinima(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getFloat("rangoMinima", 0);
    }
    /**
     * Returns 10 when unset.
     */
    public static float getRangoMaxima(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getFloat("rangoMaxima", 10);
    }
    /**
     * Returns 7 when unset.
     */
    public static float getRangoAprobatoria(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getFloat("rangoAprobatoria", 7);
    }


    /**
     * Boxes the primitive result of getBoolean, so the returned Boolean is never null.
     */
    public static Boolean modoEscritorio(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("modoEscritorio", false);
    }

    /**
     * The objective getters stay package-private, like their setters.
     */
    static float getObjetivo1(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getFloat("objetivo1", 7);
    }

    static float getObjetivo2(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getFloat("objetivo2", 8);
    }

    static float getObjetivo3(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getFloat("objetivo3", 9);
    }

    static float getObjetivo4(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getFloat("objetivo4", 10);
    }

    /**
     * Returns false until setModoUAEH stores true.
     */
    public static boolean modoUAEH(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("alumnoUAEH", false);
    }

    /**
     * Returns an empty string when no value was saved or after a null was written.
     */
    public static String getNumeroDeCuenta(Context context){
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getString("numeroDeCuenta", "");
    }

    /**
     * Returns false when unset.
     */
    static boolean mostrarHetero(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("showHetCoeAut", false);
    }

    /**
     * Returns false until setpedirConfirmacion stores true.
     */
    public static boolean pedirConfirmacion(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("confirmaFotos", false);
    }


    /**
     * The category filters all return true until their setter writes false.
     */
    public static boolean filtroTareas(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("filtroCatTareas", true);
    }

    public static boolean filtroProyectos(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("filtroCatProy", true);
    }

    public static boolean filtroEventos(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("filtroCatEve", true);
    }

    public static boolean filtroExamenes(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("filtroCatExa", true);
    }

    public static boolean filtroRecordatorios(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("filtroCatRec", true);
    }

    /**
     * Reads "ordenEventos"; returns 1 when unset.
     */
    public static int getOrdenAgenda(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getInt("ordenEventos", 1);
    }

    /**
     * Reads "rangoFechas", written by setRangoFechasAgenda; returns 4 when unset.
     */
    public static int getRango(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getInt("rangoFechas", 4);
    }
    
    /**
     * The status filters read true when unset.
     */
    public static boolean filtroCompletado(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("filtroComp", true);
    }

    public static boolean filtroIncompleto(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("filtroIncom", true);
    }

    public static boolean filtroEntregado(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences("preferenciasCumefa", Context.MODE_PRIVATE);
        return preferencias.getBoolean("filtroEntre", true);
    }

    /**
     * Adds a fixed list of 25 named links to the database, with one insertarSitioWeb call per
     * entry in the order written. It reads no preferences and does not check for existing rows, so
     * what a second call does depends on how the DAO handles insert conflicts.
     */
    public static void guardarWebsUAEH(AppDataBase dataBase){

        // Se reutiliza el mismo objeto para cada sitio insertado
        SitioWeb web = new SitioWeb();
        // Every block sets both the name and the URL before inserting, so neither of these fields
        // carries a value over from the previous entry.
        web.setNombre("Syllabus 1");
        web.setUrl("http://sisalt.uaeh.edu.mx/sape/sapemovil/index.php");
        // sitioWebDao() is fetched again for each insert rather than being kept in a local
        // variable.
        dataBase.sitioWebDao().insertarSitioWeb(web);

        // The second entry reuses the same object: only the name and URL change before the next
        // insert.
        web.setNombre("Syllabus 2");
        web.setUrl("http://sisalt2.uaeh.edu.mx/sape/sapemovil/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Servicios Escolares 1");
        web.setUrl("http://sistemas3.uaeh.edu.mx/dce/serv_alum/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Servicios Escolares 2");
        web.setUrl("http://sisalt.uaeh.edu.mx/dce/serv_alum/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Reservaciones");
        web.setUrl("https://www.uaeh.edu.mx/dsa/sire/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Tutorías/Asesorías");
        web.setUrl("http://sistemas.uaeh.edu.mx/digse/tutoriasyasesorias/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Plataforma Garza");
        web.setUrl("http://sistemas.uaeh.edu.mx/accesoGeneralAlumnos/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Renovar Libro");
        web.setUrl("http://dbci.uaeh.edu.mx/janium-bin/janium_login_opac_surm_lnk.pl");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        // The three calendar entries point to one site and differ only in the last path segment.
        web.setNombre("Calendario Escolar General");
        web.setUrl("http://sgc.uaeh.edu.mx/calendario2020-2021/index.php/calendario-general");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Calendario Escolar Licenciatura");
        web.setUrl("http://sgc.uaeh.edu.mx/calendario2020-2021/index.php/calendario-licenciatura");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Calendario Escolar Bachillerato");
        web.setUrl("http://sgc.uaeh.edu.mx/calendario2020-2021/index.php/calendario-bachillerato");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Horarios");
        web.setUrl("http://sistemas.uaeh.edu.mx/dce/siae/alumnos/horarios/moduloHorarios/vista/vtaHorarios.html");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Prácticas y Servicio");
        web.setUrl("https://www.uaeh.edu.mx/adminyserv/gesuniv/div_vin/dir_sspract/index.html");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Sistema Servicio Social");
        web.setUrl("https://www.uaeh.edu.mx/dv/dss/alumnos/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Sistema Prácticas Profesionales");
        web.setUrl("https://www.uaeh.edu.mx/dv/dpp/alumnos/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Evaluación Docente");
        web.setUrl("http://sistemas.uaeh.edu.mx/dge/cuestionarios/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Becas");
        web.setUrl("https://www.uaeh.edu.mx/becas/");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("SIB");
        web.setUrl("http://sistemas.uaeh.edu.mx/dbaa/sib/index.php");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("SUBES");
        web.setUrl("https://subes.becasbenitojuarez.gob.mx/");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Biblioteca");
        web.setUrl("https://www.uaeh.edu.mx/dbci/");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Rutas Garzabus");
        web.setUrl("https://www.uaeh.edu.mx/transporte_universitario/index.html#rutas");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Reglamento");
        web.setUrl("https://www.uaeh.edu.mx/adminyserv/dir_generales/juridica/reglamento_escolar09.htm");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Convocatorias");
        web.setUrl("https://www.uaeh.edu.mx/convocatorias/");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        web.setNombre("Aspirantes");
        web.setUrl("https://www.uaeh.edu.mx/aspirantes/");
        dataBase.sitioWebDao().insertarSitioWeb(web);

        // Last of the 25 inserts. The order of the blocks is the insertion order.
        web.setNombre("Egresados");
        web.setUrl("https://www.uaeh.edu.mx/egresados/");
        dataBase.sitioWebDao().insertarSitioWeb(web);
    }
}
