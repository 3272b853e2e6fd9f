/*
 * Builds one SemestreX card per semester number from 1 up to the semester count, querying each
 * semester's record, its subject count and its average on the main thread. A tap on a card saves
 * that semester as current in MisAjustes, returns RESULT_OK with the extra, and closes the screen.
 * The card's popup menu opens statistics directly and opens holidays through a result launcher
 * that passes RESULT_OK back to this screen's caller. A result set by either path stays in place
 * until the screen finishes, including through Up navigation.
 */
package com.selletia.cumefa;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.adapter.SemestreAdapter;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.objects.SemestreX;

import java.util.ArrayList;

/**
 * List of semesters (ids 1..n, the card at position i is semester i + 1). Choosing one makes it
 * the current semester and returns RESULT_OK with "cambioSemestre" = true; the card menu opens
 * the statistics (SemestreInfo) and the holidays (DiasFeriados) of that semester.
 */
public class MisSemestres extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rvSemestres;

    AppDataBase appDataBase;
    /**
     * Position i holds semester i + 1 because cargarSemestres numbers from 1; the click handlers
     * rely on the card's own number, not the position.
     */
    ArrayList<SemestreX> semestresList;
    SemestreAdapter semestreAdapter;

    //Los días feriados cambian las faltas; al volver se recalculan las tarjetas
    ActivityResultLauncher<Intent> resultDiasFeriados;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_semestres);

        toolbar = findViewById(R.id.toolbar);
        rvSemestres = findViewById(R.id.rvSemestres);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(Palabras.palabraPluralDuracion(this));

        // Registered in onCreate, because the Activity Result API requires registration before the
        // activity is started.
        resultDiasFeriados = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Any other code, such as backing out of DiasFeriados, leaves this screen's
                    // result as it was.
                    if (result.getResultCode() == RESULT_OK) {
                        // El horario y las faltas del semestre actual pudieron cambiar
                        setResult(RESULT_OK);
                    }
                });

        // The database must exist before cargarSemestres runs its queries.
        inicializarBaseDeDatos();
        cargarSemestres();
    }

    private void cargarSemestres() {
        semestresList = new ArrayList<>();
        // The count sets the range of ids queried, so semesters are taken to be numbered 1 to n
        // without gaps.
        int numeroDeSemestres = appDataBase.semestreDao().numeroDeSemestres();
        for (int i = 1; i <= numeroDeSemestres; i++) {
            // May be null for a number with no row; the dates below then stay null instead of
            // throwing.
            Semestre semestre = appDataBase.semestreDao().obtenerSemestre(i);
            // The subject count is the size of the same name-ordered list other screens use for
            // this semester.
            int numeroAsignaturas = appDataBase.asignaturaDao().asignaturasPorNombre(i).size();
            String promedio = Calcular.promedioDelSemestre(Calcular.calificacionFinalList(this, "final", appDataBase, i), this);
            // An empty string means no average is available, so the card shows nothing; otherwise
            // the promedio label and a space go in front, e.g. "8.5" gets the label prefix.
            if (!promedio.equals("")) {
                promedio = getString(R.string.promedio) + " " + promedio;
            }
            String fechaInicio = semestre != null ? semestre.getFechaInicio() : null;
            String fechaFin = semestre != null ? semestre.getFechaFin() : null;
            semestresList.add(new SemestreX(i, numeroAsignaturas, fechaInicio, fechaFin, promedio));
        }

        // Listeners are set on the adapter before setAdapter, the same order the other list
        // screens follow.
        semestreAdapter = new SemestreAdapter(semestresList, this);
        // Los listeners se leen al crear cada ViewHolder, por eso van antes de setAdapter
        semestreAdapter.setOnItemClickElegisSemestre(elegirSemestre);
        semestreAdapter.setOnItemClickListener2(menuSemestre);
        rvSemestres.setLayoutManager(new LinearLayoutManager(this));
        rvSemestres.setAdapter(semestreAdapter);
        // The current semester's number minus one is its position, e.g. semester 3 scrolls to
        // position 2.
        rvSemestres.scrollToPosition(MisAjustes.getSemestreActual(this) - 1);
    }

    private final View.OnClickListener elegirSemestre = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            // Saved before finishing so the caller reads the new current semester when it handles
            // the result.
            MisAjustes.setSemestreActual(semestresList.get(position).getNumeroDeSemestre(), MisSemestres.this);
            Intent intent = new Intent();
            intent.putExtra("cambioSemestre", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private final View.OnClickListener menuSemestre = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            // Read now so the menu lambda uses this card's semester even if the list changes
            // later.
            int numeroSemestre = semestresList.get(position).getNumeroDeSemestre();
            PopupMenu popupMenu = new PopupMenu(MisSemestres.this, v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_semestre, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.item_estadisticas) {
                    Intent intent = new Intent(MisSemestres.this, SemestreInfo.class);
                    // Unlike DiasFeriados, the statistics screen is started without a result, so
                    // nothing it does reaches this screen's result.
                    intent.putExtra("numeroSemestre", numeroSemestre);
                    startActivity(intent);
                    return true;
                } else if (item.getItemId() == R.id.item_dias_feriados) {
                    Intent intent = new Intent(MisSemestres.this, DiasFeriados.class);
                    // DiasFeriados reads the semester number under the "semestreXD" key.
                    intent.putExtra("semestreXD", numeroSemestre);
                    // Launched through resultDiasFeriados so its RESULT_OK reaches the callback
                    // registered in onCreate.
                    resultDiasFeriados.launch(intent);
                    return true;
                }
                // Returning false lets other menu items fall through unhandled.
                return false;
            });
            popupMenu.show();
        }
    };

    //Resumen general: las estadísticas de todos los periodos ("numeroSemestre" 0)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mis_semestres, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_resumen_general) {
            Intent intent = new Intent(this, SemestreInfo.class);
            // Passes 0 rather than a semester number; semester numbers here start at 1, so 0 never
            // collides with one.
            intent.putExtra("numeroSemestre", 0);
            startActivity(intent);
            return true;
        }
        // Any other item, including the Up arrow, gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    //Regresar conserva el resultado para quien abrió esta pantalla
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void inicializarBaseDeDatos() {
        // allowMainThreadQueries is what lets cargarSemestres run its many queries on the UI
        // thread.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }
}
