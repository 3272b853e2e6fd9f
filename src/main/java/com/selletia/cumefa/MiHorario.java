/*
 * Reads each day's classes for the current semester and tracks the earliest start and latest end
 * across the week. Those limits are rounded to whole hours to size the hour column. Each day's
 * classes then become HoraDeClase blocks measured from that rounded start, and the blocks go to
 * seven per-day adapters that share one column width. If no class exists in the week, only the
 * no-classes text is shown and no column is built.
 */
package com.selletia.cumefa;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.DiaDeClaseAndAsignatura;
import com.selletia.cumefa.na.ConversorUnidades;
import com.selletia.cumefa.na.MisAjustes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Weekly timetable of the current semester: a column of hours and one column per day, Monday to
 * Sunday. Each class is a block whose height is its duration and whose top margin is the free
 * time before it (HoraDeClase), so the blocks line up with the hours.
 */
public class MiHorario extends AppCompatActivity {

    //Ancho en dp de la columna de horas
    private static final int ANCHO_HORAS = 40;

    Toolbar toolbar;
    LinearLayout llHoras;
    TextView tvSinClases;
    /**
     * Monday to Sunday, the same order as the dias array and the semana list, so index i in semana
     * feeds the i-th column.
     */
    RecyclerView rvLunes, rvMartes, rvMiercoles, rvJueves, rvViernes, rvSabado, rvDomingo;

    AppDataBase appDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_horario);

        toolbar = findViewById(R.id.toolbar);
        llHoras = findViewById(R.id.llHoras);
        tvSinClases = findViewById(R.id.tvSinClases);
        rvLunes = findViewById(R.id.rvLunes);
        rvMartes = findViewById(R.id.rvMartes);
        rvMiercoles = findViewById(R.id.rvMiercoles);
        rvJueves = findViewById(R.id.rvJueves);
        rvViernes = findViewById(R.id.rvViernes);
        rvSabado = findViewById(R.id.rvSabado);
        rvDomingo = findViewById(R.id.rvDomingo);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.mi_horario));

        // Must come before cargarHorario, which queries appDataBase.
        inicializarBaseDeDatos();
        cargarHorario();
    }

    private void cargarHorario() {
        long id_semestre = MisAjustes.getSemestreActual(this);
        // DiaDeClase guarda el día como Calendar.DAY_OF_WEEK (1 domingo ... 7 sábado)
        int[] dias = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
        // Holds seven lists, index 0 for Monday through 6 for Sunday, filled in the order of dias.
        List<List<DiaDeClaseAndAsignatura>> semana = new ArrayList<>();
        // Integer.MAX_VALUE marks "no class seen"; it survives the loop only when every day is
        // empty.
        int primerMinuto = Integer.MAX_VALUE;
        int ultimoMinuto = 0;
        for (int dia : dias) {
            List<DiaDeClaseAndAsignatura> clases = appDataBase.diaDeClaseDao().obtenerHorarioDia(dia, id_semestre);
            for (DiaDeClaseAndAsignatura clase : clases) {
                // minutos turns "HH:mm" into minutes, e.g. "07:30" gives 450, so min and max
                // compare plain integers.
                primerMinuto = Math.min(primerMinuto, minutos(clase.getHora_entrada()));
                ultimoMinuto = Math.max(ultimoMinuto, minutos(clase.getHora_salida()));
            }
            semana.add(clases);
        }

        if (primerMinuto == Integer.MAX_VALUE) {
            tvSinClases.setVisibility(View.VISIBLE);
            return;
        }

        //El horario empieza y termina en horas completas
        int inicio = primerMinuto / 60 * 60;
        // Rounds the end up to the next full hour: an end of 850 (14:10) gives (850+59)/60*60 =
        // 900, while an exact 840 stays 840. The start rounds down: 450 becomes 420.
        int fin = (ultimoMinuto + 59) / 60 * 60;
        // One label per hour in [inicio, fin): with 420 to 900 that is eight labels, 07:00 to
        // 14:00.
        for (int minuto = inicio; minuto < fin; minuto += 60) {
            TextView tvHora = new TextView(this);
            tvHora.setText(String.format(Locale.US, "%02d:00", minuto / 60));
            tvHora.setTextSize(10);
            tvHora.setGravity(Gravity.CENTER_HORIZONTAL);
            tvHora.setTextColor(ContextCompat.getColor(this, R.color.asignaturaColorTextoGris));
            // Each label is 60 minutes tall on the same DP_POR_MINUTO scale as the blocks, so a
            // block starting at minute 60 past inicio lines up with the second label.
            tvHora.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ConversorUnidades.valorDP(this, 60 * HoraDeClase.DP_POR_MINUTO)));
            llHoras.addView(tvHora);
        }

        // Screen width in pixels minus the hour column converted from dp, split into seven
        // columns; integer division drops the leftover pixels. For example, 1080 px with a 120 px
        // hour column gives 960/7 = 137 px per column.
        int ancho = (getResources().getDisplayMetrics().widthPixels - ConversorUnidades.valorDP(this, ANCHO_HORAS)) / 7;
        // Every column is measured from the same inicio, so the first block's top margin is its
        // distance from the first hour label.
        rvLunes.setAdapter(new DiaLunesAdapter(horasDeClase(semana.get(0), inicio), this, ancho));
        rvMartes.setAdapter(new DiaMartesAdapter(horasDeClase(semana.get(1), inicio), this, ancho));
        rvMiercoles.setAdapter(new DiaMiercolesAdapter(horasDeClase(semana.get(2), inicio), this, ancho));
        rvJueves.setAdapter(new DiaJuevesAdapter(horasDeClase(semana.get(3), inicio), this, ancho));
        rvViernes.setAdapter(new DiaViernesAdapter(horasDeClase(semana.get(4), inicio), this, ancho));
        rvSabado.setAdapter(new DiaSabadoAdapter(horasDeClase(semana.get(5), inicio), this, ancho));
        rvDomingo.setAdapter(new DiaDomingoAdapter(horasDeClase(semana.get(6), inicio), this, ancho));
        RecyclerView[] columnas = {rvLunes, rvMartes, rvMiercoles, rvJueves, rvViernes, rvSabado, rvDomingo};
        for (RecyclerView columna : columnas) {
            columna.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Las clases llegan ordenadas por hora de entrada; cada bloque se coloca tras el final del
     * anterior, de modo que una clase que se empalma empieza donde termina la previa.
     */
    private List<HoraDeClase> horasDeClase(List<DiaDeClaseAndAsignatura> clases, int inicio) {
        // Each block's height is its own minutes, and its margin is the gap since the previous
        // block's end, starting from inicio.
        List<HoraDeClase> horas = new ArrayList<>();
        int finAnterior = inicio;
        for (DiaDeClaseAndAsignatura clase : clases) {
            // Example with inicio 420: a class from 480 to 570 gives entrada 480, a 90-minute
            // block and 60 free minutes. A next class from 540 to 600 overlaps, so entrada becomes
            // 570, giving a 30-minute block with 0 free minutes.
            int entrada = Math.max(minutos(clase.getHora_entrada()), finAnterior);
            // Clamping to entrada keeps the duration at 0, never negative, for a class that ends
            // before the previous one does.
            int salida = Math.max(minutos(clase.getHora_salida()), entrada);
            String nombre = clase.getNombre() != null ? clase.getNombre() : "";
            horas.add(new HoraDeClase(nombre, clase.getColor(), salida - entrada, entrada - finAnterior));
            // The next class's gap is measured from this adjusted end, not from its own listed
            // times.
            finAnterior = salida;
        }
        return horas;
    }

    //"HH:mm" a minutos desde la medianoche
    private static int minutos(String hora) {
        // Expects hour and minute joined by a colon, e.g. "13:05" gives 785; a value with no colon
        // or a non-number part throws.
        String[] partes = hora.split(":");
        return Integer.parseInt(partes[0]) * 60 + Integer.parseInt(partes[1]);
    }

    private void inicializarBaseDeDatos() {
        // allowMainThreadQueries lets the per-day queries in cargarHorario run on the UI thread.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }
}
