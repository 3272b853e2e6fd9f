/*
 * Shared static settings; DB_NAME and HORA_ACTIVACION_DIARIA are not final, and
 * HORA_ACTIVACION_DIARIA starts at 0.
 */
package com.selletia.cumefa.config;

public class Constant {
    public static String DB_NAME = "cumefaDB";

    public static final int PERMISO_NOTIFICACIONES = 105;
    public static int HORA_ACTIVACION_DIARIA;
}
