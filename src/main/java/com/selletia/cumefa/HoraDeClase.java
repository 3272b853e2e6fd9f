package com.selletia.cumefa;

/**
 * One class block of the weekly timetable (MiHorario). Duration and the free time before the
 * class are heights in dp, as the Dia*Adapter classes apply them: DP_POR_MINUTO dp per minute.
 */
public class HoraDeClase {

    /**
     * This is the dp per minute. MiHorario sizes each hour label as 60 * DP_POR_MINUTO, so
     * changing it scales the blocks and the hour column together.
     */
    public static final int DP_POR_MINUTO = 1;

    private final String nombre;
    private final int color;
    private final int duracion;
    private final int tiempoLibre;

    /**
     * Both arguments are minutes. For example, a 90-minute class after 30 free minutes gives
     * duracion 90 and tiempoLibre 30 at 1 dp per minute.
     */
    public HoraDeClase(String nombre, int color, int minutosDuracion, int minutosLibres) {
        this.nombre = nombre;
        this.color = color;
        this.duracion = minutosDuracion * DP_POR_MINUTO;
        this.tiempoLibre = minutosLibres * DP_POR_MINUTO;
    }

    public String getNombre() {
        return nombre;
    }

    public int getColor() {
        return color;
    }

    public int getDuracion() {
        return duracion;
    }

    public int getTiempoLibre() {
        return tiempoLibre;
    }
}
