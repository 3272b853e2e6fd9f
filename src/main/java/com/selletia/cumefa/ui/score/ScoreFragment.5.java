package com.selletia.cumefa.ui.score;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.selletia.cumefa.Configuraciones;
import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Subcategoria;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.Comprobar;
import com.selletia.cumefa.na.FechaDate;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.na.Teclado;
import com.selletia.cumefa.ui.score.adapter.CalificacionAdapter;
import com.selletia.cumefa.ui.score.object.CalificacionNoEntity;
import java.util.List;

/**
 * Fragment that lists scores and adds new ones through a dialog. The fields parcialSeleccionado,
 * categoriaSeleccionada and subCategoriaSeleccionada hold spinner positions as decimal strings, or
 * null when that level was absent at the last save.
 */
public class ScoreFragment extends Fragment {

    ImageView ibtn_eliminar;
    RecyclerView rvScore;
    TextView tvVacio, tv_ruta;
    ConstraintLayout ll_ruta;

    Spinner sAsignaturas;
    List<Asignatura> asignaturaList;

    AppDataBase appDataBase;

    CalificacionAdapter calificacionAdapter;
    List<Calificacion> calificacionesList;

    /**
     * The "Interna" lists are filled by the spinner loaders and follow whatever the dialog
     * spinners currently show. The "List" copies are set from them only after a successful save,
     * so stored positions index into the lists they were taken from.
     */
    List<Parcial> parcialesInterna;
    List<Parcial> parcialesList;
    List<CategoriaCal> categoriasInterna;
    List<CategoriaCal> categoriasList;
    List<Subcategoria> subcategoriasInterna;
    List<Subcategoria> subcategoriasList;

    /**
     * These positions are reapplied the next time the dialog opens. That only holds if the subject
     * still has the same partials and categories at the same indices, because a stale position
     * makes the parseInt lookups below go past the end of the list.
     */
    String parcialSeleccionado = null;
    String categoriaSeleccionada = null;
    String subCategoriaSeleccionada = null;

    // Shows the dialog for adding a new score: fills the spinners for subject, partial,
    // category and subcategory, then validates the input and saves the score.
    private void agregarCalificacion() {

        AlertDialog.Builder mb = new AlertDialog.Builder(requireContext());
        View mView = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);

        final TextView tvTitulo = mView.findViewById(R.id.tv_titulo);

        final EditText et_calificacion = mView.findViewById(R.id.et_porcentajeFaltas);
        final EditText et_porcentaje = mView.findViewById(R.id.et_porcentaje);
        final EditText et_nombre = mView.findViewById(R.id.et_nombre);
        final EditText et_Detalles = mView.findViewById(R.id.et_Apellidos);

        final TextView txtParcial = mView.findViewById(R.id.txtParcial);
        final TextView txtCategoria = mView.findViewById(R.id.txtCategoria);
        final TextView txtSubcategoria = mView.findViewById(R.id.txtSubcategoria);

        final LinearLayout ll_SpinnerP = mView.findViewById(R.id.ll_SpinnerP);
        final LinearLayout ll_SpinnerC = mView.findViewById(R.id.ll_SpinnerC);
        final LinearLayout ll_SpinnerS = mView.findViewById(R.id.ll_SpinnerS);

        final TextView btnEliminar = mView.findViewById(R.id.btn_eliminar);
        final TextView btnCancelar = mView.findViewById(R.id.btn_cancelar);
        final TextView btnGuardar = mView.findViewById(R.id.btn_guardar);

        final Spinner sAsignaturas = mView.findViewById(R.id.sAsignaturas);
        final Spinner sParcial = mView.findViewById(R.id.sParcial);
        final Spinner sCategoria = mView.findViewById(R.id.sCategoria);
        final Spinner sSubcategoria = mView.findViewById(R.id.sSubcategoria);

        et_calificacion.requestFocus();
        txtParcial.setText(Palabras.palabraSingularContiene(requireContext()));

        tvTitulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAgregarCalificacion));
        tvTitulo.setText(getString(R.string.add_calificacion));
        btnEliminar.setVisibility(View.GONE);

        // The dialog reuses the fragment's subject adapter and current position, so both spinners
        // index the same asignaturaList. The false flag sets the position without animation.
        sAsignaturas.setAdapter(this.sAsignaturas.getAdapter());
        sAsignaturas.setSelection(this.sAsignaturas.getSelectedItemPosition(), false);

        if (appDataBase == null) {
            iniciarBaseDeDatos();
        }

        // When the subject changes, every lower level is hidden and its adapter set to null before
        // reloading. Later code treats a null adapter as "this level does not exist", both for
        // where the score is stored and for building the path key.
        sAsignaturas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                txtParcial.setVisibility(View.GONE);
                txtCategoria.setVisibility(View.GONE);
                txtSubcategoria.setVisibility(View.GONE);

                ll_SpinnerP.setVisibility(View.GONE);
                ll_SpinnerC.setVisibility(View.GONE);
                ll_SpinnerS.setVisibility(View.GONE);

                sParcial.setAdapter(null);
                sCategoria.setAdapter(null);
                sSubcategoria.setAdapter(null);

                long id_asignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                int num_parciales = numeroDeParciales(id_asignatura, appDataBase);
                int num_categorias = numeroDeCategoriasEnAsignatura(id_asignatura, appDataBase);

                // A subject with partials never shows subject-level categories. Categories are
                // offered directly under the subject only when it has no partials.
                if (num_parciales != 0) {
                    cargarParcialesEnSpinner(sParcial, appDataBase, id_asignatura);
                    txtParcial.setVisibility(View.VISIBLE);
                    ll_SpinnerP.setVisibility(View.VISIBLE);
                } else if (num_categorias != 0) {
                    cargarCategoriasEnSpinnerDeAsignatura(sCategoria, appDataBase, id_asignatura);
                    txtCategoria.setVisibility(View.VISIBLE);
                    ll_SpinnerC.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This sets up the initial state directly rather than waiting for the listener, so the
        // restored positions below can be applied to spinners that already have adapters.
        long id_asignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
        int num_parciales = numeroDeParciales(id_asignatura, appDataBase);
        int num_categorias = numeroDeCategoriasEnAsignatura(id_asignatura, appDataBase);

        if (num_parciales != 0) {
            cargarParcialesEnSpinner(sParcial, appDataBase, id_asignatura);
            txtParcial.setVisibility(View.VISIBLE);
            ll_SpinnerP.setVisibility(View.VISIBLE);

            long id_parcial;
            // The last saved partial is used to pick which categories to load, and otherwise the
            // first partial. This assumes parcialesInterna is not empty, which holds because
            // num_parciales was non-zero.
            if (parcialSeleccionado != null) {
                id_parcial = parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial();
            } else {
                id_parcial = parcialesInterna.get(0).getId_parcial();
            }

            if (numeroDeCategoriasEnParcial(id_parcial, appDataBase) != 0) {
                cargarCategoriasEnSpinner(sCategoria, appDataBase, id_parcial);
                txtCategoria.setVisibility(View.VISIBLE);
                ll_SpinnerC.setVisibility(View.VISIBLE);

                long id_categoria;
                if (categoriaSeleccionada != null) {
                    id_categoria = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
                } else {
                    id_categoria = categoriasInterna.get(0).getId_categoria_cal();
                }

                if (numeroDeSubcategoriasEnCategoria(id_categoria, appDataBase) != 0) {
                    cargarSubcategoriasEnSpinner(sSubcategoria, appDataBase, id_categoria);
                    txtSubcategoria.setVisibility(View.VISIBLE);
                    ll_SpinnerS.setVisibility(View.VISIBLE);
                }
            }
        } else if (num_categorias != 0) {
            cargarCategoriasEnSpinnerDeAsignatura(sCategoria, appDataBase, id_asignatura);
            txtCategoria.setVisibility(View.VISIBLE);
            ll_SpinnerC.setVisibility(View.VISIBLE);

            long id_categoria;
            if (categoriaSeleccionada != null) {
                id_categoria = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
            } else {
                id_categoria = categoriasInterna.get(0).getId_categoria_cal();
            }

            if (numeroDeSubcategoriasEnCategoria(id_categoria, appDataBase) != 0) {
                cargarSubcategoriasEnSpinner(sSubcategoria, appDataBase, id_categoria);
                txtSubcategoria.setVisibility(View.VISIBLE);
                ll_SpinnerS.setVisibility(View.VISIBLE);
            }
        }

        // Restoring goes top-down with animate=false. A lower level is only restored when its
        // parent level was also saved.
        if (parcialSeleccionado != null) {
            sParcial.setSelection(Integer.parseInt(parcialSeleccionado), false);
            if (categoriaSeleccionada != null) {
                sCategoria.setSelection(Integer.parseInt(categoriaSeleccionada), false);
                if (subCategoriaSeleccionada != null) {
                    sSubcategoria.setSelection(Integer.parseInt(subCategoriaSeleccionada), false);
                }
            }
        } else if (categoriaSeleccionada != null) {
            sCategoria.setSelection(Integer.parseInt(categoriaSeleccionada), false);
            if (subCategoriaSeleccionada != null) {
                sSubcategoria.setSelection(Integer.parseInt(subCategoriaSeleccionada), false);
            }
        }

        // These listeners are attached after the restore so that setting the selections above does
        // not clear and reload the lower spinners straight away.
        sParcial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                txtCategoria.setVisibility(View.GONE);
                txtSubcategoria.setVisibility(View.GONE);

                ll_SpinnerC.setVisibility(View.GONE);
                ll_SpinnerS.setVisibility(View.GONE);

                sCategoria.setAdapter(null);
                sSubcategoria.setAdapter(null);

                // The listener reads the live spinner position instead of the position parameter,
                // but the two hold the same value here.
                long id_parcial = parcialesInterna.get(sParcial.getSelectedItemPosition()).getId_parcial();
                int num_categorias = numeroDeCategoriasEnParcial(id_parcial, appDataBase);

                if (num_categorias != 0) {
                    cargarCategoriasEnSpinner(sCategoria, appDataBase, id_parcial);
                    txtCategoria.setVisibility(View.VISIBLE);
                    ll_SpinnerC.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        sCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                txtSubcategoria.setVisibility(View.GONE);

                ll_SpinnerS.setVisibility(View.GONE);
                sSubcategoria.setAdapter(null);

                long id_categoria = categoriasInterna.get(sCategoria.getSelectedItemPosition()).getId_categoria_cal();
                int num_subcategorias = numeroDeSubcategoriasEnCategoria(id_categoria, appDataBase);

                if (num_subcategorias != 0) {
                    cargarSubcategoriasEnSpinner(sSubcategoria, appDataBase, id_categoria);
                    txtSubcategoria.setVisibility(View.VISIBLE);
                    ll_SpinnerS.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The path key is the selected positions of each visible spinner, joined with no
        // separator. It is read before the user changes anything, so it describes the path the
        // list is showing now. Positions are not delimited, so 1 then 12 and 11 then 2 both give
        // "112".
        String rutaActual = String.valueOf(sAsignaturas.getSelectedItemPosition());

        if (sParcial.getAdapter() != null)
            rutaActual = rutaActual + sParcial.getSelectedItemPosition();

        if (sCategoria.getAdapter() != null)
            rutaActual = rutaActual + sCategoria.getSelectedItemPosition();

        if (sSubcategoria.getAdapter() != null)
            rutaActual = rutaActual + sSubcategoria.getSelectedItemPosition();

        mb.setView(mView);

        final AlertDialog alertDialog = mb.create();

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        // The path key is copied into a final local so the save listener can compare the path when
        // the dialog opened with the path at save time.
        final String finalRutaActual = rutaActual;
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String calificacion = et_calificacion.getText().toString();

                // An empty score is rejected with a plain alert, and no save is tried.
                if (calificacion.equals("")) {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_calificacion), requireContext());
                    return;
                }

                // This is a one-element array so the inner dialog callbacks can write to it. It is
                // set to false when any input is rejected, and then nothing is saved and the add
                // dialog stays open. The error dialogs' buttons only set it back to true; they do
                // not retry the save.
                final boolean[] cerrar = {true};

                Calificacion calific = new Calificacion();

                // Comprobar returns one of three tokens. Any token other than the ones listed here
                // leaves the score value unset, and saving still continues.
                String calificacionEnRango = Comprobar.calificacionEnRango(requireContext(), calificacion);
                switch (calificacionEnRango) {
                    case "bien":
                        calific.setCalificacion(calificacion);
                        break;
                    case "desconocido":
                        // Calificación no válida.
                        cerrar[0] = false;
                        AlertDialog.Builder alertDialogErrorBuilder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                        alertDialogErrorBuilder.setCancelable(false);
                        alertDialogErrorBuilder.setTitle(getString(R.string.error));
                        alertDialogErrorBuilder.setMessage(getString(R.string.calificacion_no_valida));
                        alertDialogErrorBuilder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface alertDialogC, int which) {
                                cerrar[0] = true;
                            }
                        });
                        alertDialogErrorBuilder.create().show();
                        break;
                    case "fueraDeRango":
                        // La calificación está fuera del rango permitido.
                        cerrar[0] = false;
                        AlertDialog.Builder alertDialogError2Builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                        alertDialogError2Builder.setCancelable(false);
                        alertDialogError2Builder.setTitle(getString(R.string.error));

                        // The range limits come from the user's settings. The neutral button opens
                        // the settings screen so the user can widen the range.
                        String num1 = Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
                        String num2 = Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));
                        alertDialogError2Builder.setMessage(getString(R.string.rango_calificacion_p1) + num1 + getString(R.string.rango_calificacion_p2) + num2 + getString(R.string.rango_calificacion_p3));

                        alertDialogError2Builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface alertDialogC, int which) {
                                cerrar[0] = true;
                            }
                        });
                        alertDialogError2Builder.setNeutralButton(getString(R.string.title_settings).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface alertDialogC, int which) {
                                cerrar[0] = true;
                                Intent intentConfig = new Intent(requireContext(), Configuraciones.class);
                                startActivity(intentConfig);
                            }
                        });

                        alertDialogError2Builder.create().show();
                        break;
                }

                String nombre_calificacion = et_nombre.getText().toString();
                if (!nombre_calificacion.equals(""))
                    calific.setNombre(nombre_calificacion);

                calific.setFechaAlmacenamiento(FechaDate.fechaActual_yyyyMMdd());

                String porcentaje = et_porcentaje.getText().toString();

                // An empty percentage is allowed and left unset. Only text that is non-empty and
                // out of range is reported as an error.
                if (Comprobar.porcentajeEnRango(porcentaje)) {
                    calific.setPorcentaje(porcentaje);
                } else if (!porcentaje.equals("")) {
                    // Porcentaje no válido.
                    cerrar[0] = false;
                    AlertDialog.Builder alertDialogErrorBuilder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                    alertDialogErrorBuilder.setCancelable(false);
                    alertDialogErrorBuilder.setTitle(getString(R.string.error));
                    alertDialogErrorBuilder.setMessage(getString(R.string.porcentaje_no_valido));
                    alertDialogErrorBuilder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface alertDialogC, int which) {
                            cerrar[0] = true;
                        }
                    });
                    alertDialogErrorBuilder.create().show();
                }

                String detalles = et_Detalles.getText().toString();
                if (!detalles.equals(""))
                    calific.setDetalles(detalles);

                // The score is attached to the deepest level whose spinner has an adapter:
                // subcategory, then category, then partial, then subject. Exactly one parent id is
                // set.
                if (sSubcategoria.getAdapter() != null) {
                    long id_subcategoria = subcategoriasInterna.get(sSubcategoria.getSelectedItemPosition()).getId_subcategoria();
                    calific.setId_subcategoria_cal(id_subcategoria);
                } else if (sCategoria.getAdapter() != null) {
                    long id_categoria = categoriasInterna.get(sCategoria.getSelectedItemPosition()).getId_categoria_cal();
                    calific.setId_categoria_cal_int(id_categoria);
                } else if (sParcial.getAdapter() != null) {
                    long id_parcial = parcialesInterna.get(sParcial.getSelectedItemPosition()).getId_parcial();
                    calific.setId_parcial_int(id_parcial);
                } else {
                    long id_asignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                    calific.setId_asignatura_int(id_asignatura);
                }

                if (cerrar[0]) {
                    String nombrePadre = "";
                    String nombreAbuelo = "";
                    String nombreParcial = "";
                    // The delete button is shown again only when the dialog's subject matches the
                    // subject the fragment is showing. This check runs before the fragment spinner
                    // is set below.
                    if (ScoreFragment.this.sAsignaturas.getSelectedItemPosition() == sAsignaturas.getSelectedItemPosition())
                        ibtn_eliminar.setVisibility(View.VISIBLE);

                    // The insert returns the new row id, and that id is used to read the stored
                    // score back.
                    final long idCalif = appDataBase.calificacionDao().nuevaCalificacion(calific);

                    // The fragment's subject spinner is moved to the subject used in the dialog.
                    // With animate=false this may still fire the fragment's own selection
                    // listener.
                    ScoreFragment.this.sAsignaturas.setSelection(sAsignaturas.getSelectedItemPosition(), false);

                    // The lookups here go from the deepest level upward, but each one only copies
                    // the live list and position for the next dialog. A level that is gone is
                    // stored as null so it is not restored.
                    if (sSubcategoria.getAdapter() != null) {
                        subcategoriasList = subcategoriasInterna;
                        subCategoriaSeleccionada = String.valueOf(sSubcategoria.getSelectedItemPosition());
                        nombreAbuelo = subcategoriasList.get(sSubcategoria.getSelectedItemPosition()).getNombre();
                    } else {
                        subCategoriaSeleccionada = null;
                    }

                    if (sCategoria.getAdapter() != null) {
                        categoriasList = categoriasInterna;
                        categoriaSeleccionada = String.valueOf(sCategoria.getSelectedItemPosition());
                        nombrePadre = categoriasList.get(sCategoria.getSelectedItemPosition()).getNombre();
                    } else {
                        categoriaSeleccionada = null;
                    }

                    if (sParcial.getAdapter() != null) {
                        parcialesList = parcialesInterna;
                        parcialSeleccionado = String.valueOf(sParcial.getSelectedItemPosition());
                        // The label is the singular partial word plus the partial number, for
                        // example "Parcial 2" when getNumero_parcial() returns 2.
                        nombreParcial = Palabras.palabraSingularContiene(requireContext()) + " " + parcialesList.get(Integer.parseInt(parcialSeleccionado)).getNumero_parcial();
                    } else {
                        parcialSeleccionado = null;
                    }

                    // The key is rebuilt the same way as rutaActual so the two can be compared as
                    // strings.
                    String id_ruta = String.valueOf(sAsignaturas.getSelectedItemPosition());

                    if (sParcial.getAdapter() != null)
                        id_ruta = id_ruta + sParcial.getSelectedItemPosition();

                    if (sCategoria.getAdapter() != null)
                        id_ruta = id_ruta + sCategoria.getSelectedItemPosition();

                    if (sSubcategoria.getAdapter() != null)
                        id_ruta = id_ruta + sSubcategoria.getSelectedItemPosition();


                    // If the path did not change and a list is already loaded, the new score is
                    // added at the top of the current list without reloading from the database.
                    // The entity list and the adapter both get the item at index 0 so their
                    // positions stay in line.
                    if (finalRutaActual.equals(id_ruta) && calificacionesList != null) {

                        Calificacion calificacionNueva = appDataBase.calificacionDao().obtenerCalificacion(idCalif);

                        String nombreCalificacion = calificacionNueva.getNombre();

                        CalificacionNoEntity calificacionNoEntity = new CalificacionNoEntity(calificacionNueva.getCalificacion(),
                                                                                            nombreCalificacion,
                                                                                            calificacionNueva.getFechaAlmacenamiento(),
                                                                                            calificacionNueva.getPorcentaje(),
                                                                                            calificacionNueva.getId_evento_int());

                        calificacionesList.add(0, calificacionNueva);
                        calificacionAdapter.addItemAtPosition(calificacionNoEntity, 0);
                        rvScore.smoothScrollToPosition(0);

                    } else if (sSubcategoria.getAdapter() != null) {
                        long id_subcategoria = subcategoriasInterna.get(sSubcategoria.getSelectedItemPosition()).getId_subcategoria();
                        cargarCalificaciones("subcategoria", id_subcategoria);

                        if (parcialSeleccionado != null)
                            tv_ruta.setText(nombreParcial + "/" + nombrePadre + "/" + nombreAbuelo);
                        else
                            tv_ruta.setText(nombrePadre + "/" + nombreAbuelo);

                        ll_ruta.setVisibility(View.VISIBLE);
                    } else if (sCategoria.getAdapter() != null) {
                        long id_categoria = categoriasInterna.get(sCategoria.getSelectedItemPosition()).getId_categoria_cal();
                        cargarCalificaciones("categoria", id_categoria);

                        // This text is replaced straight away by one of the branches below.
                        tv_ruta.setText(nombreParcial);

                        if (parcialSeleccionado != null)
                            tv_ruta.setText(nombreParcial + "/" + nombrePadre);
                        else
                            tv_ruta.setText(nombrePadre);

                        ll_ruta.setVisibility(View.VISIBLE);
                    } else if (sParcial.getAdapter() != null) {
                        long id_parcial = parcialesInterna.get(sParcial.getSelectedItemPosition()).getId_parcial();
                        cargarCalificaciones("parcial", id_parcial);

                        tv_ruta.setText(nombreParcial);

                        ll_ruta.setVisibility(View.VISIBLE);
                    } else {
                        long id_asignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                        cargarCalificaciones("asignatura", id_asignatura);
                        // At subject level there is no breadcrumb. INVISIBLE keeps its space in
                        // the layout, unlike GONE.
                        ll_ruta.setVisibility(View.INVISIBLE);
                    }

                    tvVacio.setVisibility(View.GONE);
                    // The dialog closes only after a save that went through. Any rejected input
                    // leaves it open with the fields as they were.
                    alertDialog.cancel();
                }
            }
        });

        alertDialog.show();

        // The keyboard is shown after a delay in milliseconds, so the dialog window exists before
        // it takes focus.
        Teclado.mostrar(requireContext(), et_calificacion, 150);
    }
}
