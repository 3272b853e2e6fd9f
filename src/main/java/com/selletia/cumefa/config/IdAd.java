/*
 * Static advertising settings: two timing values, which are not final and can change at runtime,
 * and one constant ad unit identifier string for each screen or action that shows an ad.
 */
package com.selletia.cumefa.config;

public class IdAd {
    //MILSEGUNDOS DE ESPERA ANTES QUE APAREZCA UN ANUNCIO
    public static long MILISEGUNDOS_ESPERA = 1250;
    /**
     * Counted in minutes, unlike MILISEGUNDOS_ESPERA, which is counted in milliseconds.
     */
    public static long MINUTOS_TRAS_ULTIMO_ANUNCIO = 6;
    public static final String RESUMEN_SEMESTRE = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String CAMBIO_SEMESTRE = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String CALCULADORA_PROMEDIO = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String CALCULADORA_ASISTENCIAS = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String CALCULADORA_CAL_NECESARIA = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String EDITAR_ASIGNATURA = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String NAVEGACION_ENTRE_PESTANAS = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
