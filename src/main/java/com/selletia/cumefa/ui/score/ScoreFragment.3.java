package com.selletia.cumefa.ui.score;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.AyudaCalificaciones;
import com.selletia.cumefa.CalculadoraPromedio;
import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Subcategoria;
import com.selletia.cumefa.na.Palabras;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.util.List;

/**
 * Drives a drill-down view of grades: subject, then parcial, then category, then subcategory. The
 * three selection strings hold list positions as decimal text, and null means that level is not
 * open.
 */
public class ScoreFragment extends Fragment {

    RecyclerView rvScore;
    List<Asignatura> asignaturaList;
    List<Parcial> parcialesList;
    List<CategoriaCal> categoriasList;
    TextView tv_ruta;
    Spinner sAsignaturas;
    TextView tvVacio;
    AppDataBase appDataBase;
    FloatingActionButton fabAgregar;
    ImageView ibtn_eliminar;
    ImageView ibtn_atras;
    ImageButton ibtnClaulate;
    ImageButton ibtnAyuda;
    /**
     * The selection fields are cleared from the deepest level up, so a non-null subcategory
     * implies a non-null category.
     */
    String parcialSeleccionado = null;
    String categoriaSeleccionada = null;
    String subCategoriaSeleccionada = null;
    List<Subcategoria> subcategoriasList;
    List<Calificacion> calificacionesList;
    AlertDialog alertDialogLoading;
    ConstraintLayout ll_ruta;
    LinearLayout ll_barraSuperior;
    ConstraintLayout cl_sinAsignaturas;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ibtn_eliminar.setOnClickListener(view1 -> {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
            dialogBuilder.setTitle(getString(R.string.alerta));
            dialogBuilder.setMessage(getString(R.string.clear_all_score));
            dialogBuilder.setNegativeButton(getString(R.string.cancelar_may), (dialog, which) -> {

            });
            dialogBuilder.setPositiveButton(getString(R.string.eliminar_may), (dialog, which) -> {
                cargando();
                Handler handler = new Handler(Looper.getMainLooper());
                // The 100 ms post lets the loading dialog appear before the deletions, which run
                // on the main thread.
                handler.postDelayed(() -> {
                    // Deletes every grade currently shown. calificacionesList must be non-null
                    // here; the back button and spinner set it to null.
                    for (int i = 0; i <= calificacionesList.size() - 1; i++) {
                        long idSeleccionado = calificacionesList.get(i).getId_calificacion();
                        appDataBase.calificacionDao().eliminarCalificacion(idSeleccionado);
                    }
                    alertDialogLoading.cancel();
                    // Reloads the deepest open level, checked from subcategory up to subject, and
                    // hides the delete button once that level has no grades left.
                    if (subCategoriaSeleccionada != null) {
                        long idSeleccionado = subcategoriasList.get(Integer.parseInt(subCategoriaSeleccionada)).getId_subcategoria();
                        if (numeroDeCalificacionesEnSubcategoria(idSeleccionado, appDataBase) == 0)
                            ibtn_eliminar.setVisibility(View.GONE);
                        cargarCalificaciones("subcategoria", idSeleccionado);
                    } else if (categoriaSeleccionada != null) {
                        long idSeleccionado = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
                        if (numeroDeCalificacionesEnCategoria(idSeleccionado, appDataBase) == 0)
                            ibtn_eliminar.setVisibility(View.GONE);
                        cargarCalificaciones("categoria", idSeleccionado);
                    } else if (parcialSeleccionado != null) {
                        long idSeleccionado = parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial();
                        if (numeroDeCalificacionesEnParcial(idSeleccionado, appDataBase) == 0)
                            ibtn_eliminar.setVisibility(View.GONE);
                        cargarCalificaciones("parcial", idSeleccionado);
                    } else {
                        long idSeleccionado = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                        if (numeroDeCalificacionesEnAsignatura(idSeleccionado, appDataBase) == 0)
                            ibtn_eliminar.setVisibility(View.GONE);
                        cargarCalificaciones("asignatura", asignaturaList.get(sAsignaturas.getSelectedItemPosition()).id_asignatura);
                    }
                    // After a delete-all the list is empty, so the empty label is always shown.
                    tvVacio.setVisibility(View.VISIBLE);
                }, 100);
            });
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        });
        
        ibtn_atras.setOnClickListener(view1 -> {
            // Goes up exactly one level. The deeper list is dropped so that a stale list is not
            // reused after navigation.
            calificacionesList = null;
            if (subCategoriaSeleccionada != null) {
                // A subcategory is only reachable through a category, so categoriaSeleccionada is
                // expected non-null and parseable here.
                long idCategoria = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
                cargarCategoria(idCategoria);
                // The path prefix is added only when the category was opened from a parcial; for
                // example, a word followed by " 2/" and then the category name.
                String ruta = (parcialSeleccionado != null) ? Palabras.palabraSingularContiene(requireContext()) + " " + parcialesList.get(Integer.parseInt(parcialSeleccionado)).getNumero_parcial() + "/" : "";
                tv_ruta.setText(ruta + categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getNombre());
                subCategoriaSeleccionada = null;
                tvVacio.setVisibility(View.GONE);
            } else if (categoriaSeleccionada != null) {
                // A category opened directly from the subject returns to the subject view, which
                // hides the path bar instead of updating it.
                if (parcialSeleccionado == null) {
                    long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                    cargarAsignatura(idAsignatura);
                    ll_ruta.setVisibility(View.INVISIBLE);
                } else {
                    long idParcial = parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial();
                    cargarParcial(idParcial);
                    tv_ruta.setText(Palabras.palabraSingularContiene(requireContext()) + " " + parcialesList.get(Integer.parseInt(parcialSeleccionado)).getNumero_parcial());
                    tvVacio.setVisibility(View.GONE);
                }
                categoriaSeleccionada = null;
                subcategoriasList = null;
            } else if (parcialSeleccionado != null) {
                long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                cargarAsignatura(idAsignatura);
                parcialSeleccionado = null;
                categoriasList = null;
                ll_ruta.setVisibility(View.INVISIBLE);
            }
            // Every back step hides delete until the reloaded level decides whether there is
            // anything to delete.
            ibtn_eliminar.setVisibility(View.GONE);
        });

        ibtnClaulate.setOnClickListener(view1 -> {
            Long id = null;
            String tipo = null;
            // A category takes priority over a parcial; an open subcategory still computes at
            // category scope.
            if (categoriaSeleccionada != null) {
                id = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
                tipo = "cat";
            } else if (parcialSeleccionado != null) {
                id = parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial();
                tipo = "par";
            } else {
                long idAsig = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                int numeroParciales = numeroDeParciales(idAsig, appDataBase);
                int numeroCategorias = numeroDeCategoriasEnAsignatura(idAsig, appDataBase);
                // At subject level, parciales take precedence over categories. If the subject has
                // neither, tipo and id stay null and are still passed to the calculator.
                if (numeroParciales != 0) {
                    tipo = "asigP";
                    id = idAsig;
                } else if (numeroCategorias != 0) {
                    tipo = "asigC";
                    id = idAsig;
                }
            }
            Intent intent = new Intent(requireContext(), CalculadoraPromedio.class);
            intent.putExtra("tipo", tipo);
            // id is a boxed Long, so this overload stores a Serializable extra that may be null.
            intent.putExtra("id", id);
            startActivity(intent);
        });

        ibtnAyuda.setOnClickListener(view1 -> {
            Intent intent = new Intent(requireContext(), AyudaCalificaciones.class);
            startActivity(intent);
        });

        cargarAsignaturasEnSpinner();
        sAsignaturas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Changing subject resets every level and list, so no index from the previous
                // subject is read against the new lists.
                parcialSeleccionado = null;
                categoriaSeleccionada = null;
                subCategoriaSeleccionada = null;
                parcialesList = null;
                categoriasList = null;
                subcategoriasList = null;
                calificacionesList = null;
                cargarAsignatura(asignaturaList.get(i).getId_asignatura());
                ll_ruta.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Loads the first subject directly, alongside any load the spinner listener triggers. With
        // no subjects, the main controls are hidden and only the empty-subjects panel is shown.
        if (!asignaturaList.isEmpty()) {
            cargarAsignatura(asignaturaList.get(0).getId_asignatura());
            ll_barraSuperior.setVisibility(View.VISIBLE);
            rvScore.setVisibility(View.VISIBLE);
            fabAgregar.setVisibility(View.VISIBLE);
        } else {
            ll_barraSuperior.setVisibility(View.GONE);
            rvScore.setVisibility(View.GONE);
            fabAgregar.setVisibility(View.GONE);
            cl_sinAsignaturas.setVisibility(View.VISIBLE);
        }
        fabAgregar.setOnClickListener(view1 -> {
            menuAgregar();
        });
    }


}
