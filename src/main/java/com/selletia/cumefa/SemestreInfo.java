/*
 * Shows statistics screens for one semester or, when the incoming id is 0, a summary across all
 * semesters. onCreate binds the views, opens the Room database and then follows one of two paths:
 * the per-semester path loads dates, grades, attendance, agenda and weekly hours for idSemestre,
 * while the summary path builds one grade row per semester and reuses the same charts with
 * colorSemestres. Bar charts go through graficar and pie charts through graficarPastel, which set
 * the shared styling. The button pairs and the row of five category buttons restyle themselves and
 * redraw the chart they control. All queries run synchronously on the main thread.
 */
package com.selletia.cumefa;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.adapter.CalificacionFinalAdapter;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.crud.AsignaturaEventoDao;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.DiaDeClase;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.objects.CalificacionFinal;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SemestreInfo extends AppCompatActivity {
    Toolbar toolbar;
    ScrollView scrollView;
    ConstraintLayout clFechas, llCalificacionesFinales;
    LinearLayout llBotonesCalificaciones, llBotonesAsistencia, llBotonesAgenda, llBotonesHorario;
    BarChart graficoCalificaciones;
    BarChart grafica_asistencia;
    PieChart graficoAgenda;
    PieChart graficoAgendaPorAsignatura;
    PieChart graficoHorario;
    ProgressBar pb_dias;
    RecyclerView rvCalificaciones;
    TextView tvDiasRestantes, tvFechaInicial, tvFechaFin,tvPromedioSemestre, tvFaltas, txtAsistencia,
            txtAgendaVacia, txtSinEventos, txtHorarioVacia, txtPorSemana, txtAsistenciaVacia, txtCalificacionesVacia;
    Button btnCalificacionesAcumuladas, btnCalificacionesFinales, btnPorcentajeAsistencias, btnNumeroFaltas, btnHoras,
            btnVeces, btnTareas, btnProyectos, btnEventos, btnExamenes, btnRecordatorios;
    /**
     * Opened once in inicializarBaseDeDatos before any loading method runs; every chart method
     * queries through it.
     */
    AppDataBase appDataBase;
    CalificacionFinalAdapter calificacionFinalAdapter;
    /**
     * Rows behind the grades list, shared with asignaturasName, graficarCalificaciones,
     * graficaDeEventos and graficarHorasALaSemanaSemestres. In summary mode it holds one row per
     * semester, in semester order, and those methods index into it by semester number minus one.
     */
    ArrayList<CalificacionFinal> calificacionFinalArrayList;
    /**
     * Filled only on the summary path; the summary-mode bar and pie charts read it by semester
     * index, so it is null while a single semester is shown.
     */
    List<Integer> colorSemestres;
    /*
    0 para el resumen general de todos los semestres.
    1 o mayor representa un semestre en especifico
     */
    long idSemestre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_semestre_info);

        // The extra is read as an int and widened to long; a missing extra yields 0, which selects
        // the summary path below.
        idSemestre = getIntent().getIntExtra("numeroSemestre", 0);

        // Must run before the branch below, because every loading method queries appDataBase.
        inicializarBaseDeDatos();

        toolbar = findViewById(R.id.toolbar);
        scrollView = findViewById(R.id.scrollView);
        clFechas = findViewById(R.id.clFechas);
        llCalificacionesFinales = findViewById(R.id.llCalificacionesFinales);
        llBotonesCalificaciones = findViewById(R.id.llBotonesCalificaciones);
        llBotonesAsistencia = findViewById(R.id.llBotonesAsistencia);
        llBotonesAgenda = findViewById(R.id.llBotonesAgenda);
        llBotonesHorario = findViewById(R.id.llBotonesHorario);
        graficoCalificaciones = findViewById(R.id.grafica_calificaciones);
        grafica_asistencia = findViewById(R.id.grafica_asistencia);
        graficoAgenda = findViewById(R.id.grafica_agenda);
        graficoAgendaPorAsignatura = findViewById(R.id.grafica_agenda_detalles);
        graficoHorario = findViewById(R.id.grafica_horario);
        tvDiasRestantes = findViewById(R.id.tvDiasRestantes);
        tvFechaInicial = findViewById(R.id.tvFechaInicial);
        tvFechaFin = findViewById(R.id.tvFechaFin);
        tvPromedioSemestre = findViewById(R.id.tvPromedioSemestre);
        btnCalificacionesAcumuladas = findViewById(R.id.btnCalificacionesAcumuladas);
        btnCalificacionesFinales = findViewById(R.id.btnCalificacionesFinales);
        btnPorcentajeAsistencias = findViewById(R.id.btnPorcentajeAsistencias);
        btnTareas = findViewById(R.id.btnTareas);
        btnProyectos = findViewById(R.id.btnProyectos);
        btnEventos = findViewById(R.id.btnEventos);
        btnExamenes = findViewById(R.id.btnExamenes);
        btnRecordatorios = findViewById(R.id.btnRecordatorios);
        btnNumeroFaltas = findViewById(R.id.btnNumeroFaltas);
        btnHoras = findViewById(R.id.btnHoras);
        btnVeces = findViewById(R.id.btnVeces);
        tvFaltas = findViewById(R.id.tvFaltas);
        txtAgendaVacia = findViewById(R.id.txtAgendaVacia);
        txtSinEventos = findViewById(R.id.txtSinEventos);
        txtHorarioVacia = findViewById(R.id.txtHorarioVacia);
        txtPorSemana = findViewById(R.id.txtPorSemana);
        txtAsistenciaVacia = findViewById(R.id.txtAsistenciaVacia);
        txtCalificacionesVacia = findViewById(R.id.txtCalificacionesVacia);
        txtAsistencia = findViewById(R.id.txtAsistencia);
        pb_dias = findViewById(R.id.pb_dias);
        rvCalificaciones = findViewById(R.id.rvCalificaciones);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The two branches fill the same views from different data: per-subject values for one
        // semester, or per-semester totals for the summary.
        if(idSemestre != 0) {
            setTitle(Palabras.palabraSingularDuracion(this)+ " "+ idSemestre);
            cargarTiempo();
            cargarCalificaciones("acumulada");
            graficarAgenda();
            graficarHorasALaSemana();
        } else {
            setTitle(getString(R.string.resumen_general));
            // Loaded before the summary charts because graficar, graficaDeEventos and
            // graficarHorasALaSemanaSemestres take slice and bar colors from this list by semester
            // index.
            colorSemestres = NAColores.coloresSemestres(this);
            // Must come before graficarAgenda and graficarHorasALaSemanaSemestres, since both read
            // calificacionFinalArrayList, which this call builds with one row per semester.
            cargarCalificacionesSemestre();
            graficarAgenda();
            graficarHorasALaSemanaSemestres();
        }

        // Accumulated and final grades form a two-button toggle: the pressed button gets white
        // text and the blue left-edge background, the other goes back to white with the accent
        // color, and the list is reloaded in the matching mode.
        btnCalificacionesAcumuladas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCalificacionesAcumuladas.setTextColor(Color.parseColor("#FFFFFF"));
                btnCalificacionesAcumuladas.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_izquierdo_azul));
                btnCalificacionesFinales.setTextColor(ContextCompat.getColor(SemestreInfo.this,R.color.colorAccent));
                btnCalificacionesFinales.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_derecho_blanco));
                cargarCalificaciones("acumulada");
            }
        });
        btnCalificacionesFinales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCalificacionesAcumuladas.setTextColor(ContextCompat.getColor(SemestreInfo.this,R.color.colorAccent));
                btnCalificacionesAcumuladas.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_izquierdo_blanco));
                btnCalificacionesFinales.setTextColor(Color.parseColor("#FFFFFF"));
                btnCalificacionesFinales.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_derecho_azul));
                cargarCalificaciones("final");
            }
        });

        // Same toggle pattern for the attendance chart, switching between percentage bars and
        // absence-count bars drawn into the same grafica_asistencia.
        btnPorcentajeAsistencias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPorcentajeAsistencias.setTextColor(Color.parseColor("#FFFFFF"));
                btnPorcentajeAsistencias.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_izquierdo_azul));
                btnNumeroFaltas.setTextColor(ContextCompat.getColor(SemestreInfo.this,R.color.colorAccent));
                btnNumeroFaltas.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_derecho_blanco));
                graficarPorcentajeAsistencias();
            }
        });
        btnNumeroFaltas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPorcentajeAsistencias.setTextColor(ContextCompat.getColor(SemestreInfo.this,R.color.colorAccent));
                btnPorcentajeAsistencias.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_izquierdo_blanco));
                btnNumeroFaltas.setTextColor(Color.parseColor("#FFFFFF"));
                btnNumeroFaltas.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_derecho_azul));
                graficarNumeroFaltas();
            }
        });

        // The five agenda buttons pass category codes 1 to 5, the same codes graficarAgenda
        // counts; only the first and last use edge-shaped backgrounds, the three middle ones the
        // central shape.
        btnTareas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable botonSeleccionado = ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_izquierdo_azul);
                graficaDeEventos(btnTareas, 1, getString(R.string.c_tareas).toLowerCase(), botonSeleccionado);
            }
        });
        btnProyectos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable botonSeleccionado = ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_central_azul);
                graficaDeEventos(btnProyectos, 2, getString(R.string.c_proyectos).toLowerCase(), botonSeleccionado);
            }
        });
        btnEventos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable botonSeleccionado = ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_central_azul);
                graficaDeEventos(btnEventos, 3, getString(R.string.c_eventos).toLowerCase(), botonSeleccionado);
            }
        });
        btnExamenes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable botonSeleccionado = ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_central_azul);
                graficaDeEventos(btnExamenes, 4, getString(R.string.c_examenes).toLowerCase(), botonSeleccionado);
            }
        });
        btnRecordatorios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable botonSeleccionado = ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_derecho_azul);
                graficaDeEventos(btnRecordatorios, 5, getString(R.string.recordatorios).toLowerCase(), botonSeleccionado);
            }
        });

        // Toggles the schedule pie between hours of class per week and number of class days per
        // week for each subject.
        btnHoras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnHoras.setTextColor(Color.parseColor("#FFFFFF"));
                btnHoras.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_izquierdo_azul));
                btnVeces.setTextColor(ContextCompat.getColor(SemestreInfo.this,R.color.colorAccent));
                btnVeces.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_derecho_blanco));
                graficarHorasALaSemana();
            }
        });
        btnVeces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnHoras.setTextColor(ContextCompat.getColor(SemestreInfo.this,R.color.colorAccent));
                btnHoras.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_izquierdo_blanco));
                btnVeces.setTextColor(Color.parseColor("#FFFFFF"));
                btnVeces.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_derecho_azul));
                graficarVecesALaSemana();
            }
        });

        // The toolbar is marked selected whenever the content is scrolled away from the top and
        // unselected again when it is back at position 0.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    toolbar.setSelected(false);
                } else {
                    toolbar.setSelected(true);
                }
            }
        });
    }

    private void inicializarBaseDeDatos() {
        // allowMainThreadQueries lets every DAO call in this activity run synchronously on the UI
        // thread; without it Room throws on the first query made from onCreate.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Fills the date box for a single semester. Each date is shown only if it is stored; the
     * remaining-days text and the progress bar need the end date, and the progress bar also needs
     * the start date.
     */
    private void cargarTiempo() {
        Semestre semestre = appDataBase.semestreDao().obtenerSemestre(idSemestre);
        String fechaInicio = semestre.getFechaInicio();
        String fechaFin = semestre.getFechaFin();

        // Either date alone is enough to make the date container visible.
        if(fechaInicio != null) {
            clFechas.setVisibility(View.VISIBLE);
            tvFechaInicial.setVisibility(View.VISIBLE);
            tvFechaInicial.setText(fechaInicio);
        }
        if(fechaFin != null) {
            clFechas.setVisibility(View.VISIBLE);
            tvDiasRestantes.setVisibility(View.VISIBLE);
            tvFechaFin.setVisibility(View.VISIBLE);
            tvFechaFin.setText(fechaFin);

            String duracion = Palabras.palabraSingularDuracion(SemestreInfo.this).toLowerCase();
            Date date = new Date();
            // Stored dates use the day-month-year pattern, so today is formatted the same way; the
            // string equality test below depends on both sides sharing this exact pattern.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
            String strfechaActual= formatter.format(date);

            // numeroDeDias returns 0 when the end date is today or already past, so the two checks
            // that follow tell those cases apart by testing equality with today first.
            int diasRestantes = numeroDeDias(strfechaActual, fechaFin);

            if (fechaFin.equals(strfechaActual)) {
                String txt= getString(R.string.hoy_termina) + duracion + getString(R.string.hoy_termina_p2);
                tvDiasRestantes.setText(txt);
            } else if(diasRestantes == 0) {
                String txt= getString(R.string.a_concluido) + duracion + getString(R.string.a_concluido_p2);
                tvDiasRestantes.setText(txt);
            } else {
                String txt = getString(R.string.faltan_x_dias_p1) + diasRestantes + getString(R.string.faltan_x_dias_p2) + duracion + getString(R.string.faltan_x_dias_p3);
                tvDiasRestantes.setText(txt);
            }
            // The bar's maximum is the semester length in days and its progress the days already
            // passed; for example, 120 total days with 30 remaining gives progress 90.
            if(fechaInicio != null) {
                int diasWixtos = numeroDeDias(fechaInicio, fechaFin);
                pb_dias.setMax(diasWixtos);
                pb_dias.setProgress(diasWixtos - diasRestantes);

                Date fechaInicial = null;
                try {
                    fechaInicial = formatter.parse(fechaInicio);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A start date after now overrides whatever remaining-days text was set above with
                // the not-started message.
                if (fechaInicial.after(date)) {
                    String txt = getString(R.string.no_ha_iniciado) + duracion + getString(R.string.no_ha_iniciado_p2);
                    tvDiasRestantes.setText(txt);
                }
            }
        }
    }

    /**
     * Counts whole calendar days from the first date to the second by stepping one day at a time
     * until the first is no longer before the second. A first date three days before the second
     * returns 3; equal dates, or a first date after the second, return 0.
     */
    private int numeroDeDias(String fechaInicial, String fechaFinal){
        SimpleDateFormat formatoFecha = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date firstDate = null;
        Date secondDate = null;
        try {
            firstDate = formatoFecha.parse(fechaInicial);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            secondDate = formatoFecha.parse(fechaFinal);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Stepping through Calendar.add rather than dividing milliseconds keeps each step a
        // calendar day even across daylight-saving changes.
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(firstDate);

        int diasTranscurridos = 0;
        while(firstDate.before(secondDate)){
            calendario.add(Calendar.DATE, 1);
            firstDate.setTime(calendario.getTimeInMillis());
            diasTranscurridos++;
        }

        return diasTranscurridos;
    }

    /**
     * Loads the grades list for one semester in the given mode, either acumulada or final, and
     * then drives the grades and attendance charts from the result.
     */
    private void cargarCalificaciones(String acumuladaOfinal){
        calificacionFinalArrayList = Calcular.calificacionFinalList(this, acumuladaOfinal, appDataBase, idSemestre);
        calificacionFinalAdapter = new CalificacionFinalAdapter(calificacionFinalArrayList, SemestreInfo.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SemestreInfo.this);
        rvCalificaciones.setAdapter(calificacionFinalAdapter);
        rvCalificaciones.setLayoutManager(layoutManager);

        ArrayList<CalificacionFinal> lista= new ArrayList<>();
        // The average is always computed from final grades, whatever mode the list shows, so
        // switching the toggle does not change the average text.
        lista = Calcular.calificacionFinalList(this, "final", appDataBase, idSemestre);
        String promedioSemestre = Calcular.promedioDelSemestre(lista, this);
        tvPromedioSemestre.setVisibility(View.GONE);

        // An empty string from promedioDelSemestre means no average can be computed, so the label
        // stays hidden.
        if(!promedioSemestre.equals("")) {
            String txt = getString(R.string.promedio)+ " " + promedioSemestre;
            tvPromedioSemestre.setText(txt);
            tvPromedioSemestre.setVisibility(View.VISIBLE);
        }

        // With at least one subject row, both the grades and attendance sections are drawn; with
        // none, both sections switch to their empty messages.
        if(calificacionFinalArrayList.size() != 0) {
            llCalificacionesFinales.setVisibility(View.VISIBLE);
            graficarCalificaciones();

            String fechaInicial = appDataBase.semestreDao().obtenerFechaInicial(idSemestre);
            String fechaFinal = appDataBase.semestreDao().obtenerFechaFinal(idSemestre);

            // Attendance percentages need both semester dates; without them the absences button is
            // styled as selected and absence counts are drawn instead.
            if(fechaInicial != null && fechaFinal != null) {
                graficarPorcentajeAsistencias();
            } else {
                btnPorcentajeAsistencias.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                btnPorcentajeAsistencias.setBackground(ContextCompat.getDrawable(this, R.drawable.semestre_borde_izquierdo_blanco));
                btnNumeroFaltas.setTextColor(Color.parseColor("#FFFFFF"));
                btnNumeroFaltas.setBackground(ContextCompat.getDrawable(this, R.drawable.semestre_borde_derecho_azul));
                graficarNumeroFaltas();
            }

            // The total shown is for the whole semester, independent of which attendance chart is
            // selected.
            int numeroFaltas = appDataBase.faltaDao().numeroDeFaltasEnSemestre(idSemestre);
            String txt= getString(R.string.total_de_faltas)+": "+ numeroFaltas;
            tvFaltas.setText(txt);
        } else {
            // INVISIBLE keeps the button row's space in the layout while the empty message is
            // shown.
            llBotonesCalificaciones.setVisibility(View.INVISIBLE);
            graficoCalificaciones.setVisibility(View.GONE);
            txtCalificacionesVacia.setVisibility(View.VISIBLE);

            llBotonesAsistencia.setVisibility(View.INVISIBLE);
            grafica_asistencia.setVisibility(View.INVISIBLE);
            tvFaltas.setVisibility(View.GONE);
            txtAsistenciaVacia.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds x-axis labels from the first word of each subject name in calificacionFinalArrayList.
     * Labels are matched to bars by position, so the subject order of the bar entries must match
     * the order of this list.
     */
    private String[] asignaturasName() {
        String[] nombres = new String[calificacionFinalArrayList.size()];
        for (int i = 0; i < calificacionFinalArrayList.size(); i++) {
            String[] nom = calificacionFinalArrayList.get(i).getNombre().split(" ");
            nombres[i] = nom[0];
        }

        return nombres;
    }

    /**
     * Builds one label per semester, from 1 to duracion+1, as the first letter of the duration
     * word followed by the number; with duracion 2 the labels are that letter followed by 1, 2 and
     * 3.
     */
    private String[] semestresName() {
        int duracion = MisAjustes.getDuracion(this);
        String[] nombres = new String[duracion+1];

        for (int i = 1; i <= duracion+1; i++) {
            nombres[i-1] = Palabras.palabraSingularDuracion(SemestreInfo.this).substring(0, 1) + i;
        }

        return nombres;
    }

    /**
     * Draws one bar per row of calificacionFinalArrayList, using the row index as the x value so
     * that asignaturasName or semestresName can label it.
     */
    private void graficarCalificaciones(){
        List<BarEntry> listaEntradas = new ArrayList<>();
        String calificacion;
        for (int i = 0; i < calificacionFinalArrayList.size(); i++) {
            calificacion = calificacionFinalArrayList.get(i).getCalificacion();
            float nota = 0;
            // Rows with no grade are drawn as a bar of height 0 instead of being skipped, which
            // keeps the indices aligned with the labels.
            if(!calificacion.equals("")){
                nota = Float.parseFloat(calificacion);
            }
            listaEntradas.add(new BarEntry(i, nota));
        }

        BarDataSet datos = new BarDataSet(listaEntradas, getString(R.string.title_score));
        datos.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Whole values drop the decimal part: 8.0 is shown as 8, and 8.5 stays 8.5.
                if(value % 1 == 0){
                    return String.valueOf((int) value);
                } else {
                    return String.valueOf(value);
                }
            }
        });

        // The y axis spans the grading range from the user's settings, so bars of different
        // semesters or subjects share one scale.
        float max = MisAjustes.getRangoMaxima(SemestreInfo.this);
        float min = MisAjustes.getRangoMinima(SemestreInfo.this);

        String[] nombres;
        // Labels are subject names for a single semester and semester abbreviations for the
        // summary.
        if(idSemestre != 0){
            nombres = asignaturasName();
        }else {
            nombres = semestresName();
        }

        graficar(datos, graficoCalificaciones, nombres, idSemestre, max, min);
    }

    /**
     * Draws one bar per subject with its attendance percentage on a fixed 0 to 100 axis, and only
     * when both semester dates are stored.
     */
    private void graficarPorcentajeAsistencias(){
        List<BarEntry> listaEntradas = new ArrayList<>();

        String fechaInicial = appDataBase.semestreDao().obtenerFechaInicial(idSemestre);
        String fechaFinal = appDataBase.semestreDao().obtenerFechaFinal(idSemestre);

        if(fechaInicial != null && fechaFinal != null) {
            final List<Asignatura> asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre(idSemestre);
            for (int i = 0; i < asignaturaList.size(); i++) {
                long id_asignatura = asignaturaList.get(i).getId_asignatura();
                int porcentaje = Calcular.porcentajeAsistencia(SemestreInfo.this, appDataBase, idSemestre, id_asignatura);
                listaEntradas.add(new BarEntry(i, porcentaje));
            }

            BarDataSet datos = new BarDataSet(listaEntradas, getString(R.string.porcentajes_asistencia));
            datos.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    String porcentaje;
                    // Decides the label suffix from the subject count; for example, 85 with nine
                    // subjects is shown as 85%, with eight or fewer as 85.
                    if(asignaturaList.size() > 8) {
                        porcentaje = "%";
                    } else {
                        porcentaje = "";
                    }
                    if(value % 1 == 0){
                        return (int) value+porcentaje;
                    } else {
                        return value+porcentaje;
                    }
                }
            });

            graficar(datos, grafica_asistencia, asignaturasName(), idSemestre, 100, 0);
        } else {
            // callOnClick runs the absences button's listener, which restyles the toggle and draws
            // absence counts, before the error dialog explains that the semester dates are
            // missing.
            btnNumeroFaltas.callOnClick();
            String mail_message = getString(R.string.faltan_fechas_semestre)+ Palabras.palabraSingularDuracion(SemestreInfo.this).toLowerCase()
                    + getString(R.string.faltan_fechas_semestre_2);
            AlertaNormal.alertaError(getString(R.string.error),mail_message,this);
        }
    }

    /**
     * Draws absence counts per subject and tracks the largest count to choose the axis maximum.
     */
    private void graficarNumeroFaltas(){
        List<BarEntry> listaEntradas = new ArrayList<>();
        float maximo = 0;
        List<Asignatura> asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre(idSemestre);
        for (int i = 0; i < asignaturaList.size(); i++) {
            long id_asignatura = asignaturaList.get(i).getId_asignatura();
            float faltas = appDataBase.faltaDao().numeroDeFaltas(id_asignatura);
            if(faltas > maximo){
                maximo = faltas;
            }
            listaEntradas.add(new BarEntry(i, faltas));
        }

        BarDataSet datos = new BarDataSet(listaEntradas, getString(R.string.numero_faltas));
        datos.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });

        // Rounds the axis maximum up to one of a few fixed steps so small counts keep a stable
        // scale: a maximum of 7 gives 8, 12 gives 14, and anything above 15 uses the largest count
        // itself, such as 20 for 20.
        float max;
        if(maximo <= 6){
            max = 6;
        }else if(maximo <= 8){
            max = 8;
        }else if(maximo <= 10){
            max = 10;
        }else if(maximo <= 14){
            max = 14;
        }else if(maximo <= 15){
            max = 15;
        }else {
            max = maximo;
        }

        graficar(datos, grafica_asistencia, asignaturasName(), idSemestre, max, 0);
    }

    /**
     * Applies colors and the shared axis styling to a bar data set and shows it. For a single
     * semester, bar colors come from each subject's stored color in the order obtenerColores
     * returns them; for the summary they come from colorSemestres.
     */
    private void graficar(BarDataSet datos, BarChart barChart, String[] nombre, long idSem, float max, float min){
        int colorPrimario = ContextCompat.getColor(SemestreInfo.this, R.color.subtitulo2);

        if(idSem != 0) {
            List<Integer> listaColores = new ArrayList<>();
            colorPrimario = ContextCompat.getColor(SemestreInfo.this, R.color.subtitulo2);
            // Colors are assigned to bars by position, so this list must follow the same subject
            // order as the bar entries and labels.
            listaColores = appDataBase.asignaturaDao().obtenerColores(idSem);
            int[] colores = new int[listaColores.size()];
            for (int i = 0; i < listaColores.size(); i++) {
                int color = listaColores.get(i);
                // Stored values 1 to 20 are indexes that NAColores turns into a light color
                // resource id; any other value is used directly as a color int.
                if(color > 0 && color<=20) {
                    int id = NAColores.obtenerColorClaro(color);
                    colores[i] = ContextCompat.getColor(SemestreInfo.this, id);
                } else{
                    colores[i] = color;
                }
            }
            datos.setColors(colores);
            datos.setValueTextColor(colorPrimario);
        } else {
            datos.setColors(colorSemestres);
            datos.setValueTextColor(colorPrimario);
        }

        BarData data = new BarData(datos);
        // A width of 0.9 on one-unit spacing leaves a small gap between neighboring bars.
        data.setBarWidth(0.9f);
        // The charts are display-only, so touch and zoom are disabled.
        barChart.setTouchEnabled(false);
        barChart.setScaleEnabled(false);

        YAxis rightAxis = barChart.getAxisRight();
        YAxis leftAxis = barChart.getAxisLeft();
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextColor(colorPrimario);
        leftAxis.setTextColor(colorPrimario);

        rightAxis.setEnabled(false);
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        // Granularity keeps labels on whole x values, which the index formatter maps to the names
        // array; an index with no name gets no label.
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(nombre));
        // Allows up to 18 labels so each bar can keep its own label; the 45-degree rotation and
        // extra bottom offset make room for them.
        xAxis.setLabelCount(18);
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        xAxis.setLabelRotationAngle(45f);
        barChart.setExtraBottomOffset(5f);

        barChart.setData(data);
        barChart.invalidate();
        barChart.setVisibility(View.VISIBLE);
    }

    /**
     * Counts agenda items per category, 1 to 5, for the current semester or across all semesters,
     * and draws the category pie before preselecting the first category for the per-subject detail
     * chart.
     */
    private void graficarAgenda(){
        ArrayList<Integer> listaColor=new ArrayList<>();
        List<PieEntry> listaEntradas = new ArrayList<>();

        int tareas, proyectos, eventos, examenes, recordatorios;

        if(idSemestre != 0){
            tareas = appDataBase.eventoDao().numeroDeEventosDeCategoria(idSemestre, 1);
            proyectos = appDataBase.eventoDao().numeroDeEventosDeCategoria(idSemestre, 2);
            eventos = appDataBase.eventoDao().numeroDeEventosDeCategoria(idSemestre, 3);
            examenes = appDataBase.eventoDao().numeroDeEventosDeCategoria(idSemestre, 4);
            recordatorios = appDataBase.eventoDao().numeroDeEventosDeCategoria(idSemestre, 5);
        } else {
            tareas = appDataBase.eventoDao().numeroDeEventosDeCategoria(1);
            proyectos = appDataBase.eventoDao().numeroDeEventosDeCategoria(2);
            eventos = appDataBase.eventoDao().numeroDeEventosDeCategoria(3);
            examenes = appDataBase.eventoDao().numeroDeEventosDeCategoria(4);
            recordatorios = appDataBase.eventoDao().numeroDeEventosDeCategoria(5);
        }

        // Categories with no items are skipped together with their color, so entries and colors
        // stay paired position by position in the pie.
        if(tareas != 0){
            listaEntradas.add(new PieEntry(tareas, getString(R.string.c_tareas)));
            listaColor.add(ContextCompat.getColor(SemestreInfo.this, R.color.colorTareas));
        }
        if(proyectos != 0){
            listaEntradas.add(new PieEntry(proyectos, getString(R.string.c_proyectos)));
            listaColor.add(ContextCompat.getColor(SemestreInfo.this, R.color.colorProyectos));
        }
        if(eventos != 0){
            listaEntradas.add(new PieEntry(eventos, getString(R.string.c_eventos)));
            listaColor.add(ContextCompat.getColor(SemestreInfo.this, R.color.colorEventos));
        }
        if(examenes != 0){
            listaEntradas.add(new PieEntry(examenes, getString(R.string.c_examenes)));
            listaColor.add(ContextCompat.getColor(SemestreInfo.this, R.color.colorExamenes));
        }
        if(recordatorios != 0){
            listaEntradas.add(new PieEntry(recordatorios, getString(R.string.recordatorios)));
            listaColor.add(ContextCompat.getColor(SemestreInfo.this, R.color.colorRecordatorios));
        }

        // Zero total means the whole agenda is empty; the pie is hidden and the category buttons
        // and detail chart are removed.
        int total = tareas + proyectos + eventos + examenes + recordatorios;
        if(total != 0) {

            PieDataSet datos = new PieDataSet(listaEntradas, "   <-- " + getString(R.string.categorias));
            datos.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int) value);
                }
            });

            graficarPastel(datos, listaColor, graficoAgenda);
            // Preselects the first category, so the detail chart is populated as soon as the
            // screen opens.
            Drawable botonSeleccionado = ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_izquierdo_azul);
            graficaDeEventos(btnTareas, 1, getString(R.string.c_tareas).toLowerCase(), botonSeleccionado);
        } else {
            graficoAgenda.setVisibility(View.INVISIBLE);
            llBotonesAgenda.setVisibility(View.GONE);
            graficoAgendaPorAsignatura.setVisibility(View.GONE);
            txtAgendaVacia.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts all five category buttons back in their unselected look and restores the detail chart,
     * undoing any no-events message left by a previous selection.
     */
    private void botonesBlancos(){
        txtSinEventos.setVisibility(View.GONE);
        graficoAgendaPorAsignatura.setVisibility(View.VISIBLE);

        btnTareas.setTextColor(ContextCompat.getColor(SemestreInfo.this,R.color.colorAccent));
        btnTareas.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_izquierdo_blanco));
        btnProyectos.setTextColor(ContextCompat.getColor(SemestreInfo.this,R.color.colorAccent));
        btnProyectos.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_central_blanco));
        btnEventos.setTextColor(ContextCompat.getColor(SemestreInfo.this,R.color.colorAccent));
        btnEventos.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_central_blanco));
        btnExamenes.setTextColor(ContextCompat.getColor(SemestreInfo.this,R.color.colorAccent));
        btnExamenes.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_central_blanco));
        btnRecordatorios.setTextColor(ContextCompat.getColor(SemestreInfo.this,R.color.colorAccent));
        btnRecordatorios.setBackground(ContextCompat.getDrawable(SemestreInfo.this, R.drawable.semestre_borde_derecho_blanco));
    }

    /**
     * Highlights the chosen category button and draws a pie with one slice per subject, or per
     * semester in the summary, showing how many items of that category each one has.
     */
    private void graficaDeEventos(Button botonSeleccionado, int categoria, String categoriaNombre, Drawable imgSeleccionada){
        botonesBlancos();

        botonSeleccionado.setTextColor(Color.parseColor("#FFFFFF"));
        botonSeleccionado.setBackground(imgSeleccionada);
        ArrayList<Integer> listaColor=new ArrayList<>();
        List<PieEntry> listaEntradas = new ArrayList<>();

        // For a single semester, subjects with no items in the category get no slice; names are
        // shortened to their first word and colors follow the same index-or-color-int rule as the
        // bar chart, using the full color instead of the light variant.
        if(idSemestre != 0) {
            List<Asignatura> asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre(idSemestre);

            for (int i = 0; i < asignaturaList.size(); i++) {
                long id_asignatura = asignaturaList.get(i).getId_asignatura();
                int evento = appDataBase.asignaturaEventoDao().numeroDeEventosDeXCategoria(id_asignatura, categoria);
                if (evento != 0) {
                    String[] nom = asignaturaList.get(i).getNombre().split(" ");
                    listaEntradas.add(new PieEntry(evento, nom[0]));
                    int color = asignaturaList.get(i).getColor();
                    if(color > 0 && color <= 20) {
                        int id = NAColores.obtenerColor(color);
                        listaColor.add(ContextCompat.getColor(SemestreInfo.this, id));
                    }else {
                        listaColor.add(color);
                    }
                }
            }
        } else {
            int evento;
            for (int i = 0; i < calificacionFinalArrayList.size(); i++) {
                AsignaturaEventoDao dao = appDataBase.asignaturaEventoDao();
                // In the summary, position i stands for semester i+1. This relies on
                // calificacionFinalArrayList holding one row per semester, which
                // cargarCalificacionesSemestre builds before graficarAgenda runs.
                evento = dao.numeroDeEventosDeXCategoriaXSemestre(i+1, categoria);
                if (evento != 0) {
                    // Slice labels take the first letter of the semester row name plus the
                    // semester number, matching the abbreviations from semestresName.
                    String nombre = calificacionFinalArrayList.get(i).getNombre().substring(0, 1)+(i+1);
                    listaEntradas.add(new PieEntry(evento, nombre));
                    listaColor.add(colorSemestres.get(i));
                }
            }

        }

        // When no subject has items in the category, the detail pie is hidden and a message naming
        // the category is shown instead.
        if(!listaEntradas.isEmpty()) {
            PieDataSet datos = new PieDataSet(listaEntradas, "   <-- " + categoriaNombre);
            datos.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int) value);
                }
            });
            graficarPastel(datos, listaColor, graficoAgendaPorAsignatura);
        } else {
            graficoAgendaPorAsignatura.setVisibility(View.GONE);
            String txt = getString(R.string.sin_) + categoriaNombre;
            txtSinEventos.setText(txt);
            txtSinEventos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For each subject of the semester, sums the length in hours of all its class days and draws
     * the totals as pie slices; when the semester has no subjects, the schedule section shows its
     * empty message.
     */
    private void graficarHorasALaSemana(){
        ArrayList<Integer> listaColor=new ArrayList<>();
        List<PieEntry> listaEntradas = new ArrayList<>();

        List<Asignatura> asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre(idSemestre);
        if(!asignaturaList.isEmpty()) {
            float horasALaSemana;
            for (int i = 0; i < asignaturaList.size(); i++) {
                horasALaSemana = 0;
                long id_asignatura = asignaturaList.get(i).getId_asignatura();
                List<DiaDeClase> diaDeClaseList = appDataBase.diaDeClaseDao().obtenerHorarioDeAsignatura(id_asignatura);

                for (int j = 0; j < diaDeClaseList.size(); j++) {
                    horasALaSemana += horasDeClase(diaDeClaseList.get(j));
                }

                String[] nom = asignaturaList.get(i).getNombre().split(" ");
                // Hours are rounded to two decimals, so 2.3333 hours becomes 2.33.
                listaEntradas.add(new PieEntry(Math.round(horasALaSemana * 100.0) / 100.0f, nom[0]));
                int color = asignaturaList.get(i).getColor();
                if (color > 0 && color <= 20) {
                    int id = NAColores.obtenerColor(color);
                    listaColor.add(ContextCompat.getColor(SemestreInfo.this, id));
                } else {
                    listaColor.add(color);
                }
            }

            PieDataSet datos = new PieDataSet(listaEntradas, "");
            datos.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Slices show hours and minutes: 1.5 is shown as 1:30, and 2.33 as 2:20
                    // because the fraction 0.33 times 60 rounds to 20.
                    float decimal = value % 1;

                    if (decimal == 0) {
                        return String.valueOf((int) value);
                    } else {
                        return (int) value + ":" + Math.round(decimal * 60);
                    }
                }
            });
            txtPorSemana.setVisibility(View.VISIBLE);
            graficarPastel(datos, listaColor, graficoHorario);
        } else {
            // The toggle row is hidden but keeps its space, matching the empty-state layout of the
            // other sections.
            llBotonesHorario.setVisibility(View.INVISIBLE);
            graficoHorario.setVisibility(View.INVISIBLE);
            txtHorarioVacia.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the number of class days per week for each subject into the same schedule pie, with
     * the same labels and colors as the hours chart.
     */
    private void graficarVecesALaSemana(){
        ArrayList<Integer> listaColor=new ArrayList<>();
        List<PieEntry> listaEntradas = new ArrayList<>();

        List<Asignatura> asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre(idSemestre);
        if(!asignaturaList.isEmpty()) {
            int diasALaSemana;
            for (int i = 0; i < asignaturaList.size(); i++) {
                long id_asignatura = asignaturaList.get(i).getId_asignatura();
                diasALaSemana = appDataBase.diaDeClaseDao().vecesALaSemana(id_asignatura);

                String[] nom = asignaturaList.get(i).getNombre().split(" ");
                listaEntradas.add(new PieEntry(diasALaSemana, nom[0]));
                int color = asignaturaList.get(i).getColor();
                if (color > 0 && color <= 20) {
                    int id = NAColores.obtenerColor(color);
                    listaColor.add(ContextCompat.getColor(SemestreInfo.this, id));
                } else {
                    listaColor.add(color);
                }
            }

            PieDataSet datos = new PieDataSet(listaEntradas, "");
            datos.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int) value);
                }
            });
            graficarPastel(datos, listaColor, graficoHorario);
        }
    }

    /**
     * Shared pie styling: values in white, a hole colored like the container, and the legend in
     * the subtitle color. The colors list must run parallel to the data set's entries, because it
     * is applied position by position.
     */
    private void graficarPastel(PieDataSet datos, ArrayList<Integer> colors, PieChart grafica){
        grafica.setTouchEnabled(false);
        datos.setValueTextSize(12f);
        datos.setValueTextColor(Color.WHITE);

        datos.setColors(colors);

        PieData data = new PieData(datos);
        grafica.setDrawHoleEnabled(true);
        grafica.setHoleColor(ContextCompat.getColor(this, R.color.contenedorSemestre));
        grafica.getLegend().setTextColor(ContextCompat.getColor(this,R.color.subtitulo2));
        grafica.getDescription().setEnabled(false);

        grafica.setData(data);
        grafica.invalidate();
    }

    /**
     * Returns the length of one class day in hours, from its start and end times in hour:minute
     * form; for example, a start of 08:00 and an end of 09:30 gives 1.5.
     */
    private float horasDeClase(DiaDeClase diaDeClase){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        Date fechaInicial = null;
        Date fechaFinal = null;
        String hora_entrada = diaDeClase.getHora_entrada();
        String hora_salida = diaDeClase.getHora_salida();
        try {
            fechaInicial = format.parse(hora_entrada);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            fechaFinal = format.parse(hora_salida);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The end time is passed first, so the result is end minus start.
        return restarHoras(fechaFinal, fechaInicial);
    }

    /**
     * Returns the first date minus the second in hours, so it is negative when the first date is
     * earlier.
     */
    private float restarHoras(Date fechaInicial, Date fechaFinal) {
        // Dividing the millisecond difference by 1000 gives whole seconds before converting to
        // hours.
        long diferencia = (fechaInicial.getTime() - fechaFinal.getTime())/1000;

        float segundos = 60f;
        float minutos = 60f;
        return diferencia / segundos / minutos;
    }

    /**
     * Builds the summary grades list with one row per semester, from 1 to duracion+1, each holding
     * that semester's final-grade average. It then shows the overall average and the grade and
     * absence bar charts by semester.
     */
    private void cargarCalificacionesSemestre(){
        llBotonesCalificaciones.setVisibility(View.INVISIBLE);
        llBotonesAsistencia.setVisibility(View.INVISIBLE);

        // This list is replaced here and kept as a field, because the summary agenda and hours
        // charts later read semester names from it by index.
        calificacionFinalArrayList = new ArrayList<>();
        ArrayList<CalificacionFinal> lista;
        int duracion = MisAjustes.getDuracion(SemestreInfo.this);

        String semestre_nombre;
        String promedio_semestre;

        for (int i = 1; i <= duracion+1; i++) {
            semestre_nombre = Palabras.palabraSingularDuracion(SemestreInfo.this)+" "+i;
            lista = Calcular.calificacionFinalList(this, "final", appDataBase, i);
            // promedioDelSemestre yields the same text used for the per-semester average label; a
            // semester without an average keeps that text in its row.
            promedio_semestre = Calcular.promedioDelSemestre(lista, this);

            calificacionFinalArrayList.add(new CalificacionFinal(semestre_nombre, promedio_semestre));
        }
        calificacionFinalAdapter = new CalificacionFinalAdapter(calificacionFinalArrayList, SemestreInfo.this);
        rvCalificaciones.setAdapter(calificacionFinalAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SemestreInfo.this);
        rvCalificaciones.setLayoutManager(layoutManager);

        float suma_semestres = 0;
        float cont_semestres = 0;
        // Rows whose average does not parse as a number, such as an empty one, are skipped by the
        // catch, so the overall average uses only semesters that have one: averages of 8 and 9
        // with a third empty give 8.5.
        for (int i = 0; i < calificacionFinalArrayList.size(); i++) {
            try{
                suma_semestres += Float.parseFloat(calificacionFinalArrayList.get(i).getCalificacion());
                cont_semestres++;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // With no parseable semester averages, the overall average label is left as it was.
        if(cont_semestres != 0) {
            String txt = getString(R.string.promedio_general) + ": " + Calcular.enteroDecimal(suma_semestres/cont_semestres);
            tvPromedioSemestre.setText(txt);
            tvPromedioSemestre.setVisibility(View.VISIBLE);
        }

        if(calificacionFinalArrayList.size() != 0) {
            llCalificacionesFinales.setVisibility(View.VISIBLE);
            graficarCalificaciones();

            // In the summary, the attendance section shows absence counts only, so its heading is
            // changed and no percentage chart is drawn.
            txtAsistencia.setText(getString(R.string.faltas));
            numeroFaltasSemestres();

        } else {
            graficoCalificaciones.setVisibility(View.GONE);
            txtCalificacionesVacia.setText(getString(R.string.sin_calificaciones_finales));
            txtCalificacionesVacia.setVisibility(View.VISIBLE);

            grafica_asistencia.setVisibility(View.GONE);
            tvFaltas.setVisibility(View.GONE);
            txtAsistenciaVacia.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws absence totals per semester and shows their sum, using the same stepped axis maximum
     * as graficarNumeroFaltas.
     */
    private void numeroFaltasSemestres(){
        List<BarEntry> listaEntradas = new ArrayList<>();
        float maximo = 0;
        int duracion = MisAjustes.getDuracion(SemestreInfo.this);
        int totalFaltas = 0;
        int faltas;
        for (int i = 1; i <= duracion+1; i++) {
            faltas = appDataBase.faltaDao().numeroDeFaltasEnSemestre(i);
            totalFaltas += faltas;

            if(faltas > maximo){
                maximo = faltas;
            }
            // Semester i is placed at x index i-1 so it lines up with the labels from
            // semestresName, which start at index 0.
            listaEntradas.add(new BarEntry(i-1, faltas));
        }

        String txt= getString(R.string.total_de_faltas)+": "+totalFaltas;
        tvFaltas.setText(txt);

        BarDataSet datos = new BarDataSet(listaEntradas, getString(R.string.numero_faltas));
        datos.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });

        float max;
        if(maximo <= 6){
            max = 6;
        }else if(maximo <= 8){
            max = 8;
        }else if(maximo <= 10){
            max = 10;
        }else if(maximo <= 14){
            max = 14;
        }else if(maximo <= 15){
            max = 15;
        }else {
            max = maximo;
        }

        // idSemestre is 0 here, so graficar colors the bars from colorSemestres.
        graficar(datos, grafica_asistencia, semestresName(), idSemestre, max, 0);
    }

    /**
     * Sums weekly class hours across all subjects of each semester and draws one pie slice per
     * semester that has any hours. The hours-or-days toggle is hidden because only hours are shown
     * in the summary.
     */
    private void graficarHorasALaSemanaSemestres(){
        llBotonesHorario.setVisibility(View.INVISIBLE);
        txtPorSemana.setText(getString(R.string.horas_clase_semana));

        ArrayList<Integer> listaColor=new ArrayList<>();
        List<PieEntry> listaEntradas = new ArrayList<>();

        int duracion = MisAjustes.getDuracion(SemestreInfo.this);
        float horasALaSemana;
        List<Asignatura> asignaturaList;
        String sem;
        for (int s = 1; s <= duracion+1; s++) {
            asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre(s);
            if (!asignaturaList.isEmpty()) {
                horasALaSemana = 0;
                for (int j = 0; j < asignaturaList.size(); j++) {
                    long id_asignatura = asignaturaList.get(j).getId_asignatura();
                    List<DiaDeClase> diaDeClaseList = appDataBase.diaDeClaseDao().obtenerHorarioDeAsignatura(id_asignatura);
                    for (int k = 0; k < diaDeClaseList.size(); k++) {
                        horasALaSemana += horasDeClase(diaDeClaseList.get(k));
                    }
                }
            } else {
                horasALaSemana = 0;
            }
            // Semesters with no class hours, including those without subjects, are left out of the
            // pie along with their color.
            if (horasALaSemana != 0) {
                // The label comes from the semester row at position s-1, so it depends on
                // cargarCalificacionesSemestre having filled calificacionFinalArrayList first.
                sem = calificacionFinalArrayList.get(s-1).getNombre().substring(0, 1)+s;

                listaEntradas.add(new PieEntry(Math.round(horasALaSemana * 100.0) / 100.0f, sem));
                listaColor.add(colorSemestres.get(s-1));
            }
        }

        // When no semester has class hours, the pie is hidden and the empty-schedule message is
        // shown.
        if(!listaEntradas.isEmpty()) {

            PieDataSet datos = new PieDataSet(listaEntradas, "");
            datos.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    float decimal = value % 1;

                    if (decimal == 0) {
                        return String.valueOf((int) value);
                    } else {
                        return (int) value + ":" + Math.round(decimal * 60);
                    }
                }
            });
            txtPorSemana.setVisibility(View.VISIBLE);
            graficarPastel(datos, listaColor, graficoHorario);

        } else {
            llBotonesHorario.setVisibility(View.INVISIBLE);
            graficoHorario.setVisibility(View.GONE);
            txtHorarioVacia.setVisibility(View.VISIBLE);
        }
    }
}
