package com.selletia.cumefa.ui.score;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.selletia.cumefa.CalcularCalificacion;
import com.selletia.cumefa.Configuraciones;
import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.Subcategoria;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.Comprobar;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.ui.score.adapter.CategoriaCalAdapter;
import com.selletia.cumefa.ui.score.adapter.SubcategoriaAdapter;
import com.selletia.cumefa.ui.score.object.CategoriaCalNoEntity;
import com.selletia.cumefa.ui.score.object.SubcategoriaNoEntity;
import java.util.List;

/**
 * Screen that lists the categories or subcategories of a grade and edits them in dialogs;
 * categoriasList and subcategoriasList are indexed by the same positions the adapters show, so
 * every removal or replacement must be applied to both the list and its adapter at one position.
 */
public class ScoreFragment extends Fragment {

    TextView tvVacio;
    ImageView ibtn_atras;
    ImageButton ibtnClaulate;
    ConstraintLayout ll_ruta;
    RecyclerView rvScore;
    SubcategoriaAdapter subcategoriaAdapter;
    CategoriaCalAdapter categoriaAdapter;

    ActivityResultLauncher<Intent> resultCalcularCalificacion;

    AppDataBase appDataBase;
    List<CategoriaCal> categoriasList;
    List<Subcategoria> subcategoriasList;
    List<Calificacion> calificacionesList;

    private void editarCategoria(final int position) {
        // A one-element array is used so the anonymous click listeners can change the flag,
        // because Java only lets them capture effectively final locals.
        final boolean[] cerrar = {true};
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setCancelable(false);
        final View vista = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);
        TextView tvTitulo = vista.findViewById(R.id.tv_titulo);
        final LinearLayout llAsigParCat = vista.findViewById(R.id.ll_asigParCat);
        final EditText et_nombre = vista.findViewById(R.id.et_nombre);
        final EditText et_calificacion = vista.findViewById(R.id.et_porcentajeFaltas);
        final EditText et_porcentaje = vista.findViewById(R.id.et_porcentaje);
        final EditText et_Detalles = vista.findViewById(R.id.et_Apellidos);
        TextView btnEliminar = vista.findViewById(R.id.btn_eliminar);
        TextView btnCancelar = vista.findViewById(R.id.btn_cancelar);
        TextView btnGuardar = vista.findViewById(R.id.btn_guardar);

        // The database handle may not exist yet when the dialog opens, and the save and delete
        // handlers both need it.
        if (appDataBase == null) {
            iniciarBaseDeDatos();
        }

        // The position must be a valid index into categoriasList; this method does not check it.
        final String calificacion = categoriasList.get(position).getCalificacion();
        final String porcentaje = categoriasList.get(position).getPorcentaje();
        final String nombreGuardado = categoriasList.get(position).getNombre();
        String detalles = categoriasList.get(position).getDetalles();

        if (calificacion != null) {
            et_calificacion.setText(calificacion);
        }

        if (porcentaje != null) {
            et_porcentaje.setText(porcentaje);
        }

        et_nombre.setText(nombreGuardado);

        if (detalles != null) {
            et_Detalles.setText(detalles);
        }

        tvTitulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorCategoria));
        tvTitulo.setText(nombreGuardado);
        // The dialog layout is shared with the add-category dialog; the parent-assignment section
        // is hidden because editing does not change it.
        llAsigParCat.setVisibility(View.GONE);
        builder.setView(vista);
        final AlertDialog alertDialog = builder.create();

        btnEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder builderDialogo = new AlertDialog.Builder(requireContext());
                builderDialogo.setTitle(getString(R.string.alerta));
                builderDialogo.setMessage(getString(R.string.se_borrara_p1) + nombreGuardado + getString(R.string.se_borrara_p2));
                builderDialogo.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is deleted by id before the local list changes, because the id
                        // is read from the entry at this position.
                        appDataBase.categoriaCalDao().eliminarCategoria(categoriasList.get(position).getId_categoria_cal());
                        alertDialog.cancel();
                        // Removing the last category clears every list and the adapter and shows
                        // the empty-state text instead of leaving an empty RecyclerView.
                        if (categoriasList.size() == 1) {
                            categoriasList = null;
                            subcategoriasList = null;
                            calificacionesList = null;
                            rvScore.setAdapter(null);
                            ibtnClaulate.setVisibility(View.GONE);
                            tvVacio.setVisibility(View.VISIBLE);
                        } else {
                            // The list and the adapter both drop the same position so that later
                            // positions keep matching.
                            categoriasList.remove(position);
                            categoriaAdapter.removeItemAtPosition(position);
                        }
                    }
                });
                builderDialogo.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builderDialogo.create().show();
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        final AlertDialog dialogo = alertDialog;

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is reset on every tap, so a previous failed attempt does not keep the
                // dialog open; any failed check below sets it to false and keeps this dialog open.
                cerrar[0] = true;
                final String nombreIngresado, detallesIngresado, calificacionIngresado, porcentajeIngresado, comprobacion;
                nombreIngresado = et_nombre.getText().toString();

                if (!nombreIngresado.equals("")) {
                    calificacionIngresado = et_calificacion.getText().toString();
                    // The check returns a status string; only "fueraDeRango" and "desconocido"
                    // block the save, and any other result lets the grade through.
                    comprobacion = Comprobar.calificacionEnRango(requireContext(), calificacionIngresado);

                    if (comprobacion.equals("fueraDeRango")) {
                        cerrar[0] = false;
                        AlertDialog.Builder builderDialogo = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                        builderDialogo.setCancelable(false);
                        builderDialogo.setTitle(getString(R.string.error));

                        // The allowed range comes from the user settings, so the message shows the
                        // current minimum and maximum after formatting with
                        // Calcular.enteroDecimal.
                        String min = MisAjustes.getRangoMinima(requireContext());
                        String max = MisAjustes.getRangoMaxima(requireContext());
                        min = Calcular.enteroDecimal(min);
                        max = Calcular.enteroDecimal(max);

                        builderDialogo.setMessage(
                                getString(R.string.rango_calificacion_p1) +
                                        min + getString(R.string.rango_calificacion_p2) +
                                        max + getString(R.string.rango_calificacion_p3));
                        builderDialogo.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Setting the flag here has no effect on this save attempt, which
                                // already returned with the flag false; the user must tap save
                                // again.
                                cerrar[0] = true;
                            }
                        });
                        builderDialogo.setNeutralButton(getString(R.string.title_settings).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cerrar[0] = true;
                                // Lets the user open the settings to change the allowed range and
                                // then retry the save.
                                Intent intent = new Intent(requireContext(), Configuraciones.class);
                                startActivity(intent);
                            }
                        });
                        builderDialogo.create().show();
                    } else if (comprobacion.equals("desconocido")) {
                        // An empty grade is allowed and is later stored as null, so the
                        // "desconocido" error is shown only when something was typed.
                        if (!calificacionIngresado.equals("")) {
                            cerrar[0] = false;
                            AlertDialog.Builder builderDialogo = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                            builderDialogo.setCancelable(false);
                            builderDialogo.setTitle(getString(R.string.error));
                            builderDialogo.setMessage(getString(R.string.calificacion_no_valida));
                            builderDialogo.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cerrar[0] = true;
                                }
                            });
                            builderDialogo.create().show();
                        }
                    }

                    porcentajeIngresado = et_porcentaje.getText().toString();
                    if (!Comprobar.porcentajeEnRango(porcentajeIngresado)) {
                        // An empty percentage is accepted and saved as null; only a non-empty
                        // value that fails porcentajeEnRango blocks the save.
                        if (!porcentajeIngresado.equals("")) {
                            cerrar[0] = false;
                            AlertDialog.Builder builderDialogo = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                            builderDialogo.setCancelable(false);
                            builderDialogo.setTitle(getString(R.string.error));
                            builderDialogo.setMessage(getString(R.string.porcentaje_no_valido));
                            builderDialogo.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cerrar[0] = true;
                                }
                            });
                            builderDialogo.create().show();
                        }
                    }

                    detallesIngresado = et_Detalles.getText().toString();

                    // All checks run before this point, so several error dialogs can be stacked
                    // for one tap; nothing is written unless every check passed.
                    if (cerrar[0]) {
                        dialogo.cancel();

                        // Empty fields are stored as null rather than as empty strings, matching
                        // the null checks used when the dialog is filled in.
                        appDataBase.categoriaCalDao().actualizarCalificacion
                                (calificacionIngresado.equals("") ? null : calificacionIngresado, categoriasList.get(position).getId_categoria_cal());
                        appDataBase.categoriaCalDao().actualizarPorcentaje
                                (porcentajeIngresado.equals("") ? null : porcentajeIngresado, categoriasList.get(position).getId_categoria_cal());
                        appDataBase.categoriaCalDao().actualizarNombre
                                (nombreIngresado, categoriasList.get(position).getId_categoria_cal());
                        appDataBase.categoriaCalDao().actualizarDetalles
                                (detallesIngresado.equals("") ? null : detallesIngresado, categoriasList.get(position).getId_categoria_cal());

                        //Actualizar la lista de categorías que se muestra
                        long idCategoria = categoriasList.get(position).getId_categoria_cal();
                        // The row is read back from the database after the four updates so the
                        // list and the adapter show exactly what was stored.
                        CategoriaCal cateTemp = appDataBase.categoriaCalDao().obtenerCategoria(idCategoria);
                        String nombre = cateTemp.getNombre();
                        String subcalificaciones = "";
                        //Comprobar y agregar número de subcategorías o, si no hay, de calificaciones contenidas
                        int numero = numeroDeSubcategoriasEnCategoria(idCategoria, appDataBase);
                        int numeroCalificaciones = numeroDeCalificacionesEnCategoria(idCategoria, appDataBase);
                        // Subcategories take priority in the summary text: the grade count is
                        // shown only when the category has no subcategories, and nothing is shown
                        // when both counts are zero.
                        if (numero != 0) {
                            subcalificaciones += numero + getString(R.string._subcategorias);
                        } else if (numeroCalificaciones != 0) {
                            subcalificaciones += numeroCalificaciones + getString(R.string._calificaciones);
                        }

                        CategoriaCalNoEntity categoriaActualizada = new CategoriaCalNoEntity(nombre,
                                subcalificaciones,
                                cateTemp.getCalificacion(),
                                cateTemp.getPorcentaje());
                        // The list entry is replaced with the reloaded row so later edits at this
                        // position start from the saved values.
                        categoriasList.set(position, cateTemp);
                        categoriaAdapter.updateItemAtPosition(categoriaActualizada, position);

                    }
                } else {
                    // An empty name blocks the whole save, and none of the other checks run.
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_nombre), requireContext());
                }
            }
        });
        dialogo.show();
    }

    /**
     * Same edit dialog as for a category, but it works on subcategoriasList and
     * subcategoriaAdapter, and its summary counts only grades.
     */
    private void editarSubcategoria(final int position) {
        final boolean[] cerrar = {true};
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setCancelable(false);
        final View vista = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);
        TextView tvTitulo = vista.findViewById(R.id.tv_titulo);
        final LinearLayout llAsigParCat = vista.findViewById(R.id.ll_asigParCat);
        final EditText et_nombre = vista.findViewById(R.id.et_nombre);
        final EditText et_calificacion = vista.findViewById(R.id.et_porcentajeFaltas);
        final EditText et_porcentaje = vista.findViewById(R.id.et_porcentaje);
        final EditText et_Detalles = vista.findViewById(R.id.et_Apellidos);
        TextView btnEliminar = vista.findViewById(R.id.btn_eliminar);
        TextView btnCancelar = vista.findViewById(R.id.btn_cancelar);
        TextView btnGuardar = vista.findViewById(R.id.btn_guardar);

        if (appDataBase == null) {
            iniciarBaseDeDatos();
        }

        final String calificacion = subcategoriasList.get(position).getCalificacion();
        final String porcentaje = subcategoriasList.get(position).getPorcentaje();
        final String nombreGuardado = subcategoriasList.get(position).getNombre();
        String detalles = subcategoriasList.get(position).getDetalles();

        if (calificacion != null) {
            et_calificacion.setText(calificacion);
        }

        if (porcentaje != null) {
            et_porcentaje.setText(porcentaje);
        }

        et_nombre.setText(nombreGuardado);

        if (detalles != null) {
            et_Detalles.setText(detalles);
        }

        tvTitulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorCategoria));
        tvTitulo.setText(nombreGuardado);
        llAsigParCat.setVisibility(View.GONE);
        builder.setView(vista);
        final AlertDialog alertDialog = builder.create();

        btnEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder builderDialogo = new AlertDialog.Builder(requireContext());
                builderDialogo.setTitle(getString(R.string.alerta));
                builderDialogo.setMessage(getString(R.string.se_borrara_p1) + nombreGuardado + getString(R.string.se_borrara_p2));
                builderDialogo.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appDataBase.subcategoriaDao().eliminarSubcategoria(subcategoriasList.get(position).getId_subcategoria());
                        alertDialog.cancel();
                        // Removing the last subcategory clears the subcategory and grade lists and
                        // shows the empty state; categoriasList is not cleared here.
                        if (subcategoriasList.size() == 1) {
                            subcategoriasList = null;
                            calificacionesList = null;
                            rvScore.setAdapter(null);
                            ibtnClaulate.setVisibility(View.GONE);
                            tvVacio.setVisibility(View.VISIBLE);
                        } else {
                            subcategoriasList.remove(position);
                            subcategoriaAdapter.removeItemAtPosition(position);
                        }
                    }
                });
                builderDialogo.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builderDialogo.create().show();
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        final AlertDialog dialogo = alertDialog;

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cerrar[0] = true;
                final String nombreIngresado, detallesIngresado, calificacionIngresado, porcentajeIngresado, comprobacion;
                nombreIngresado = et_nombre.getText().toString();

                if (!nombreIngresado.equals("")) {
                    calificacionIngresado = et_calificacion.getText().toString();
                    comprobacion = Comprobar.calificacionEnRango(requireContext(), calificacionIngresado);

                    if (comprobacion.equals("fueraDeRango")) {
                        cerrar[0] = false;
                        AlertDialog.Builder builderDialogo = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                        builderDialogo.setCancelable(false);
                        builderDialogo.setTitle(getString(R.string.error));

                        String min = MisAjustes.getRangoMinima(requireContext());
                        String max = MisAjustes.getRangoMaxima(requireContext());
                        min = Calcular.enteroDecimal(min);
                        max = Calcular.enteroDecimal(max);

                        builderDialogo.setMessage(
                                getString(R.string.rango_calificacion_p1) +
                                        min + getString(R.string.rango_calificacion_p2) +
                                        max + getString(R.string.rango_calificacion_p3));
                        builderDialogo.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cerrar[0] = true;
                            }
                        });
                        builderDialogo.setNeutralButton(getString(R.string.title_settings).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cerrar[0] = true;
                                Intent intent = new Intent(requireContext(), Configuraciones.class);
                                startActivity(intent);
                            }
                        });
                        builderDialogo.create().show();
                    } else if (comprobacion.equals("desconocido")) {
                        // An empty grade is allowed and saved as null, so the error appears only
                        // for typed text that the check does not recognise.
                        if (!calificacionIngresado.equals("")) {
                            cerrar[0] = false;
                            AlertDialog.Builder builderDialogo = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                            builderDialogo.setCancelable(false);
                            builderDialogo.setTitle(getString(R.string.error));
                            builderDialogo.setMessage(getString(R.string.calificacion_no_valida));
                            builderDialogo.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cerrar[0] = true;
                                }
                            });
                            builderDialogo.create().show();
                        }
                    }

                    porcentajeIngresado = et_porcentaje.getText().toString();
                    if (!Comprobar.porcentajeEnRango(porcentajeIngresado)) {
                        if (!porcentajeIngresado.equals("")) {
                            cerrar[0] = false;
                            AlertDialog.Builder builderDialogo = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                            builderDialogo.setCancelable(false);
                            builderDialogo.setTitle(getString(R.string.error));
                            builderDialogo.setMessage(getString(R.string.porcentaje_no_valido));
                            builderDialogo.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cerrar[0] = true;
                                }
                            });
                            builderDialogo.create().show();
                        }
                    }

                    detallesIngresado = et_Detalles.getText().toString();

                    // The save goes ahead only if no check set the flag to false; otherwise this
                    // dialog stays open with its input.
                    if (cerrar[0]) {
                        dialogo.cancel();

                        // Empty fields become null in the database, which keeps the null checks
                        // that fill this dialog consistent.
                        appDataBase.subcategoriaDao().actualizarCalificacion
                                (calificacionIngresado.equals("") ? null : calificacionIngresado, subcategoriasList.get(position).getId_subcategoria());
                        appDataBase.subcategoriaDao().actualizarPorcentaje
                                (porcentajeIngresado.equals("") ? null : porcentajeIngresado, subcategoriasList.get(position).getId_subcategoria());
                        appDataBase.subcategoriaDao().actualizarNombre
                                (nombreIngresado, subcategoriasList.get(position).getId_subcategoria());
                        appDataBase.subcategoriaDao().actualizarDetalles
                                (detallesIngresado.equals("") ? null : detallesIngresado, subcategoriasList.get(position).getId_subcategoria());

                        //Actualizar la lista de subcategorías que se muestra
                        long idSubcategoria = subcategoriasList.get(position).getId_subcategoria();
                        // Reloading the saved row keeps the list entry and the adapter item in
                        // line with the database.
                        Subcategoria subcaTemp = appDataBase.subcategoriaDao().obtenerSubcategoria(idSubcategoria);
                        String nombre = subcaTemp.getNombre();
                        String subcalificaciones = "";
                        //Comprobar y agregar número de calificaciones contenidas
                        int numero = numeroDeCalificacionesEnSubcategoria(idSubcategoria, appDataBase);
                        // When the subcategory has no grades, the summary text is left empty.
                        if (numero != 0) {
                            subcalificaciones += numero + getString(R.string._calificaciones);
                        }

                        SubcategoriaNoEntity subcategoriaActualizada = new SubcategoriaNoEntity(nombre,
                                subcalificaciones,
                                subcaTemp.getCalificacion(),
                                subcaTemp.getPorcentaje());
                        subcategoriasList.set(position, subcaTemp);
                        subcategoriaAdapter.updateItemAtPosition(subcategoriaActualizada, position);
                    }
                } else {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_nombre), requireContext());
                }
            }
        });
        dialogo.show();
    }

    /**
     * Opens the grade calculation screen for the item; tipo, id and position are passed as extras
     * so the result can be matched to the right row in the list.
     */
    private void calcularCalificacionContenida(final int tipo, long id, int position) {
        Intent intent = new Intent(requireContext(), CalcularCalificacion.class);
        intent.putExtra("tipo", tipo);
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        resultCalcularCalificacion.launch(intent);
    }

    /**
     * Returns the back button only while the path bar is visible, and null otherwise, so callers
     * must check for null.
     */
    public ImageView getBotonAtras() {
        if (ll_ruta.getVisibility() == View.VISIBLE) {
            return ibtn_atras;
        } else {
            return null;
        }
    }
}
