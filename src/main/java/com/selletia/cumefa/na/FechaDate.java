package com.selletia.cumefa.na;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FechaDate {

    // Fecha de hoy en formato "yyyy-MM-dd", el de las columnas de fecha de la base de datos.
    public static String fechaActual_yyyyMMdd() {
        return fecha_yyyyMMdd(Calendar.getInstance());
    }

    // Fecha de hoy mas "dias" dias en formato "yyyy-MM-dd"; 0 es hoy, 1 es manana.
    public static String fechaX_yyyyMMdd(int dias) {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR carries into the next month and year, so 31 December plus 1 gives 1 January
        // of the next year. Negative values go back.
        calendar.add(Calendar.DAY_OF_YEAR, dias);
        return fecha_yyyyMMdd(calendar);
    }

    // Fecha de hoy en formato "dd-MM-yyyy".
    public static String fechaActual_ddMMyyyy() {
        // Locale.US keeps Western digits whatever the device locale is.
        SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return formato.format(Calendar.getInstance().getTime());
    }

    // Fecha del calendario dado en formato "yyyy-MM-dd".
    public static String fecha_yyyyMMdd(Calendar calendar) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return formato.format(calendar.getTime());
    }
}
