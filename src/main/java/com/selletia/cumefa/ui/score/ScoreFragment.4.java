package com.selletia.cumefa.ui.score;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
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
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.Comprobar;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.ui.score.adapter.ParcialAdapter;
import com.selletia.cumefa.ui.score.object.ParcialNoEntitiy;
import java.util.List;

public class ScoreFragment extends Fragment {

    List<Asignatura> asignaturaList;
    List<Parcial> parcialesList;
    List<CategoriaCal> categoriasList;
    List<Subcategoria> subcategoriasList;
    List<Calificacion> calificacionesList;
    TextView tvVacio;
    ConstraintLayout ll_ruta;
    Spinner sAsignaturas;
    RecyclerView rvScore;
    ParcialAdapter parcialAdapter;
    ImageView ibtn_eliminar;
    AlertDialog alertDialogLoading;
    AppDataBase appDataBase;
    String parcialSeleccionado = null;
    String categoriaSeleccionada = null;
    String subCategoriaSeleccionada = null;

    private void agregarParcial(){
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View vista = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);
        TextView tvTitulo = vista.findViewById(R.id.tv_titulo);
        TextView txtNombre = vista.findViewById(R.id.txtNombre);
        LinearLayout llAsigParCat = vista.findViewById(R.id.ll_asigParCat);
        EditText etNombre = vista.findViewById(R.id.et_nombre);
        EditText etCalificacion = vista.findViewById(R.id.et_porcentajeFaltas);
        EditText etPorcentaje = vista.findViewById(R.id.et_porcentaje);
        EditText etDetalles = vista.findViewById(R.id.et_Apellidos);
        TextView btnEliminar = vista.findViewById(R.id.btn_eliminar);
        TextView btnCancelar = vista.findViewById(R.id.btn_cancelar);
        TextView btnGuardar = vista.findViewById(R.id.btn_guardar);

        tvTitulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorParcial));
        tvTitulo.setText(getString(R.string.agregar) + " "
                + Palabras.palabraSingularContiene(requireContext()).toLowerCase());
        btnEliminar.setVisibility(View.GONE);
        txtNombre.setVisibility(View.GONE);
        etNombre.setVisibility(View.GONE);
        llAsigParCat.setVisibility(View.GONE);

        builder.setView(vista);
        AlertDialog alertDialog = builder.create();

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        // cerrar is a one-element array so the anonymous listener can change it; it is a field of
        // the listener, so it survives between clicks on Guardar and is only set back to true from
        // the error dialog buttons.
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            // queda en false mientras se muestra un error de validación
            final boolean[] cerrar = {true};

            @Override
            public void onClick(View v) {
                Parcial parcial = new Parcial();

                String calificacion = etCalificacion.getText().toString();
                String estadoCalificacion = Comprobar.calificacionEnRango(requireContext(), calificacion);

                if(estadoCalificacion.equals("bien")){
                    parcial.setCalificacion(calificacion);
                } else if(estadoCalificacion.equals("fueraDeRango")){
                    cerrar[0] = false;
                    AlertDialog.Builder builderError = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                    // The error dialog can't be cancelled, so the only way out is a button that
                    // sets cerrar back to true; the user must press Guardar again to save.
                    builderError.setCancelable(false);
                    builderError.setTitle(getString(R.string.error));
                    String minima = Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
                    String maxima = Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));
                    builderError.setMessage(getString(R.string.rango_calificacion_p1) + minima
                            + getString(R.string.rango_calificacion_p2) + maxima
                            + getString(R.string.rango_calificacion_p3));
                    builderError.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cerrar[0] = true;
                        }
                    });
                    builderError.setNeutralButton(getString(R.string.title_settings).toUpperCase(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cerrar[0] = true;
                            Intent intent = new Intent(requireContext(), Configuraciones.class);
                            startActivity(intent);
                        }
                    });
                    builderError.create().show();
                } else if(estadoCalificacion.equals("desconocido") && !calificacion.equals("")){
                    cerrar[0] = false;
                    AlertDialog.Builder builderError = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                    builderError.setCancelable(false);
                    builderError.setTitle(getString(R.string.error));
                    builderError.setMessage(getString(R.string.calificacion_no_valida));
                    builderError.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cerrar[0] = true;
                        }
                    });
                    builderError.create().show();
                }

                String porcentaje = etPorcentaje.getText().toString();
                if(Comprobar.porcentajeEnRango(porcentaje)){
                    parcial.setPorcentaje(porcentaje);
                } else if(!porcentaje.equals("")){
                    cerrar[0] = false;
                    AlertDialog.Builder builderError = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                    builderError.setCancelable(false);
                    builderError.setTitle(getString(R.string.error));
                    builderError.setMessage(getString(R.string.porcentaje_no_valido));
                    builderError.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cerrar[0] = true;
                        }
                    });
                    builderError.create().show();
                }

                // The database may not be opened yet when this dialog is used; it must exist
                // before the partial number is read below.
                if(appDataBase == null){
                    iniciarBaseDeDatos();
                }

                // The new partial is numbered one above the highest in the selected subject, so
                // with partials 1 and 2 present the new one gets 3.
                parcial.setNumero_parcial(appDataBase.parcialDao()
                        .obtenerParcialMayor(asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura()) + 1);

                if(!etDetalles.getText().toString().equals("")){
                    parcial.setDetalles(etDetalles.getText().toString());
                }

                parcial.setId_asignatura_cal(asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura());

                // Save only runs when no validation error fired in this click; an empty grade or
                // percentage never sets cerrar to false, so the partial is saved with that field
                // unset.
                if(cerrar[0]){
                    long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                    long idNuevoParcial = appDataBase.parcialDao().nuevoParcial(parcial);
                    int numeroCategoriasAsignatura = numeroDeCategoriasEnAsignatura(idAsignatura, appDataBase);
                    int numeroCalificacionesAsignatura = numeroDeCalificacionesEnAsignatura(idAsignatura, appDataBase);

                    // lo que estaba en la raíz de la asignatura pasa al nuevo parcial
                    if(numeroCategoriasAsignatura != 0){
                        cargando();
                        // The move is posted with a short delay so the loading dialog from
                        // cargando() can be drawn before the database work runs on the main
                        // thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<CategoriaCal> categorias = appDataBase.categoriaCalDao().cargarCategoriasDeAsignatura(idAsignatura);
                                for(int i = 0; i <= categorias.size() - 1; i++){
                                    long idCategoria = categorias.get(i).getId_categoria_cal();
                                    // The subject id is cleared before the partial id is set, so
                                    // each category ends up linked to the partial alone and not to
                                    // both.
                                    appDataBase.categoriaCalDao().actualizarIdAsignatura(null, idCategoria);
                                    appDataBase.categoriaCalDao().actualizarIdParcial(idNuevoParcial, idCategoria);
                                }
                                // The delete button is hidden once the root content has moved into
                                // the partial.
                                ibtn_eliminar.setVisibility(View.GONE);
                                alertDialogLoading.cancel();
                            }
                        }, 100L);
                    } else if(numeroCalificacionesAsignatura != 0){
                        cargando();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<Calificacion> calificaciones = appDataBase.calificacionDao().cargarCalificacionesDeAsignatura(idAsignatura);
                                for(int i = 0; i <= calificaciones.size() - 1; i++){
                                    long idCalificacion = calificaciones.get(i).getId_calificacion();
                                    appDataBase.calificacionDao().actualizarIdAsignatura(null, idCalificacion);
                                    appDataBase.calificacionDao().actualizarIdParcial(idNuevoParcial, idCalificacion);
                                }
                                // The cached grade list still points at the subject root, so it is
                                // dropped after the grades move.
                                calificacionesList = null;
                                ibtn_eliminar.setVisibility(View.GONE);
                                alertDialogLoading.cancel();
                            }
                        }, 100L);
                    }

                    ll_ruta.setVisibility(View.INVISIBLE);

                    // With no partial selected and the list already loaded, the new partial is
                    // appended to the adapter in place; otherwise the selection and cached lists
                    // are cleared and the subject is reloaded.
                    if(parcialSeleccionado == null && parcialesList != null){
                        Parcial parcialNuevo = appDataBase.parcialDao().obtenerParcial(idNuevoParcial);
                        String nombre = Palabras.palabraSingularContiene(requireContext()) + " " + parcial.getNumero_parcial();
                        ParcialNoEntitiy parcialNoEntitiy = new ParcialNoEntitiy(nombre, parcialNuevo.getCalificacion(),
                                parcialNuevo.getPorcentaje());
                        parcialesList.add(parcialNuevo);
                        // The new item goes at the last index, which is size - 1 after the add
                        // above.
                        parcialAdapter.addItemAtPosition(parcialNoEntitiy, parcialesList.size() - 1);
                        // The previous last item, at size - 2, gets its margin updated now that it
                        // is no longer last; with a single partial this index is -1.
                        parcialAdapter.updateMarggin(parcialesList.size() - 2);
                        // Scrolling to size is one past the last index; the smooth scroller is
                        // given the list size as its target.
                        rvScore.smoothScrollToPosition(parcialesList.size());
                    } else{
                        parcialSeleccionado = null;
                        categoriaSeleccionada = null;
                        subCategoriaSeleccionada = null;
                        categoriasList = null;
                        subcategoriasList = null;
                        calificacionesList = null;
                        cargarAsignatura(asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura());
                    }

                    tvVacio.setVisibility(View.GONE);
                    alertDialog.cancel();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Chooses how categories are added from the current selection: the subject root, a partial, or
     * a category as parent, and whether only one or several categories can be created there.
     */
    private void agregarCategoria(){

        if(parcialSeleccionado == null){
            if(categoriaSeleccionada == null){
                long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                int numeroCalificacionesAsignatura = numeroDeCalificacionesEnAsignatura(idAsignatura, appDataBase);
                int numeroParciales = numeroDeParciales(idAsignatura, appDataBase);

                // A subject root that already holds grades gets just one category, presumably so
                // those grades can be placed in it.
                if(numeroCalificacionesAsignatura != 0){
                    crearCategoria("catAsignatura");
                }

                // la asignatura ya está dividida en parciales
                else if(numeroParciales != 0){
                    String pluralMateria = Palabras.palabraPluralContiene(requireContext()).toLowerCase();

                    String mensaje = getString(R.string.dividido_en_parciales_p1) + pluralMateria + getString(R.string.dividido_en_parciales_p2) +
                            pluralMateria + getString(R.string.dividido_en_parciales_p3) + pluralMateria +
                            getString(R.string.dividido_en_parciales_p4);

                    alertaErrorEsquema(mensaje);
                } else{
                    int numeroCategoriasEnAsignatura = numeroDeCategoriasEnAsignatura(idAsignatura, appDataBase);

                    // If the root already has categories only one more is added; an empty root
                    // offers creating several at once.
                    if(numeroCategoriasEnAsignatura != 0){
                        // crear 1 categoría en la asignatura
                        crearCategoria("catAsignatura");

                    } else{
                        // crear varias categorías en la asignatura
                        crearMultiplesCategorias("catAsignatura");
                    }
                }
            } else{
                if(subCategoriaSeleccionada == null){
                    // categoriaSeleccionada holds the position in categoriasList as text, not an
                    // id, so it is parsed to find the category.
                    long idCategoriaCal = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();

                    // crear 1 categoría en la subcategoría

                    if (numeroDeCalificacionesEnCategoria(idCategoriaCal, appDataBase) != 0){
                        crearCategoria("subcatCategoria");
                    }

                    else if(numeroDeSubcategoriasEnCategoria(idCategoriaCal, appDataBase) != 0){
                        crearCategoria("subcatCategoria");
                    }

                    // crear varias categorías en la subcategoría
                    else{
                        crearMultiplesCategorias("subcatCategoria");
                    }

                }

                // ya hay una subcategoría seleccionada
                else{
                    String mensaje = getString(R.string.limite_subcategorias);
                    alertaErrorEsquema(mensaje);
                }
            }
        } else{
            if(categoriaSeleccionada == null){
                // parcialSeleccionado is also a position in parcialesList stored as text.
                long idParcialCal = parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial();

                // crear 1 categoría en el parcial

                if(numeroDeCalificacionesEnParcial(idParcialCal, appDataBase) != 0){
                    crearCategoria("catParcial");
                }

                else if(numeroDeCategoriasEnParcial(idParcialCal, appDataBase) != 0){
                    crearCategoria("catParcial");
                }
                // crear varias categorías en el parcial
                else{
                    crearMultiplesCategorias("catParcial");
                }
            } else{
                if(subCategoriaSeleccionada == null){
                    long idCategoriaCal = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
                    // crear 1 categoría en la subcategoría

                    if (numeroDeCalificacionesEnCategoria(idCategoriaCal, appDataBase) != 0){
                        // "subcatCategoria6" is the mode for subcategories under a category that
                        // belongs to a partial, while "subcatCategoria" is for those under a
                        // category at the subject root.
                        crearCategoria("subcatCategoria6");
                    }
                    else if(numeroDeSubcategoriasEnCategoria(idCategoriaCal, appDataBase) != 0){
                        crearCategoria("subcatCategoria6");
                    }
                    // crear varias categorías en la subcategoría
                    else{
                        crearMultiplesCategorias("subcatCategoria6");
                    }
                }
                // ya hay una subcategoría seleccionada
                else{
                    String mensaje = getString(R.string.limite_subcategorias);
                    alertaErrorEsquema(mensaje);
                }
            }
        }
    }


    /**
     * Like agregarCategoria, but it always offers creating several categories, even where
     * agregarCategoria would add only one; the rules about partials and the subcategory limit are
     * kept.
     */
    private void agregarCategoriaLargo(){

        if(parcialSeleccionado == null){
            if(categoriaSeleccionada == null){
                long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                int numeroCalificacionesAsignatura = numeroDeCalificacionesEnAsignatura(idAsignatura, appDataBase);
                int numeroParciales = numeroDeParciales(idAsignatura, appDataBase);

                // Unlike agregarCategoria, a root with grades still gets the multiple-category
                // form here.
                if(numeroCalificacionesAsignatura != 0){
                    crearMultiplesCategorias("catAsignatura");
                }

                // la asignatura ya está dividida en parciales
                else if(numeroParciales != 0){
                    String pluralMateria = Palabras.palabraPluralContiene(requireContext()).toLowerCase();

                    String mensaje = getString(R.string.dividido_en_parciales_p1) + pluralMateria + getString(R.string.dividido_en_parciales_p2) +
                            pluralMateria + getString(R.string.dividido_en_parciales_p3) + pluralMateria +
                            getString(R.string.dividido_en_parciales_p4);

                    alertaErrorEsquema(mensaje);
                } else{
                    crearMultiplesCategorias("catAsignatura");
                }
            } else{
                if(subCategoriaSeleccionada == null){
                    crearMultiplesCategorias("subcatCategoria");
                }

                // ya hay una subcategoría seleccionada
                else{
                    String mensaje = getString(R.string.limite_subcategorias);
                    alertaErrorEsquema(mensaje);
                }
            }
        } else{
            if(categoriaSeleccionada == null){
                crearMultiplesCategorias("catParcial");

            } else{
                if(subCategoriaSeleccionada == null){
                    crearMultiplesCategorias("subcatCategoria6");

                }
                // ya hay una subcategoría seleccionada
                else{
                    String mensaje = getString(R.string.limite_subcategorias);
                    alertaErrorEsquema(mensaje);
                }
            }
        }
    }
}
