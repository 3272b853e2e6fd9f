package com.selletia.cumefa.ui.score;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.ui.score.adapter.CalificacionAdapter;
import com.selletia.cumefa.ui.score.adapter.CategoriaCalAdapter;
import com.selletia.cumefa.ui.score.adapter.ParcialAdapter;
import com.selletia.cumefa.ui.score.adapter.SubcategoriaAdapter;
import com.selletia.cumefa.ui.score.object.CalificacionNoEntity;
import com.selletia.cumefa.ui.score.object.CategoriaCalNoEntity;
import com.selletia.cumefa.ui.score.object.ParcialNoEntitiy;
import com.selletia.cumefa.ui.score.object.SubcategoriaNoEntity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.util.List;

/**
 * Screen that lists the grades of the selected subject. The user drills down through parcial,
 * categoría and subcategoría, tracked by the three selection fields. Edits are written to Room
 * through appDataBase, and the cached list and adapter row are then patched in place.
 */
public class ScoreFragment extends Fragment {

    ConstraintLayout ll_ruta, cl_sinAsignaturas;
    LinearLayout ll_barraSuperior;
    ImageView  ibtn_atras, ibtn_eliminar;
    TextView tv_ruta, tvVacio;
    ImageButton ibtnClaulate, ibtnAyuda;

    List<Asignatura> asignaturaList;
    List<Parcial> parcialesList;
    List<CategoriaCal> categoriasList;
    List<Subcategoria> subcategoriasList;
    List<Calificacion> calificacionesList;

    AppDataBase appDataBase;

    Spinner sAsignaturas;
    RecyclerView rvScore;
    FloatingActionButton fabAgregar;
    CalificacionAdapter calificacionAdapter;
    ParcialAdapter parcialAdapter;
    CategoriaCalAdapter categoriaAdapter;
    SubcategoriaAdapter subcategoriaAdapter;

    ActivityResultLauncher<Intent> resultCalcularCalificacion;

    /**
     * These hold the list position of the selected level as a string, or null when that level is
     * not selected. They are read back with Integer.parseInt, so they must only ever hold a
     * decimal index into the matching list.
     */
    String parcialSeleccionado = null;
    String categoriaSeleccionada = null;
    String subCategoriaSeleccionada = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fragment_score, container, false);
        ll_ruta = root.findViewById(R.id.ll_ruta);
        ll_barraSuperior = root.findViewById(R.id.ll_barraSuperior);
        cl_sinAsignaturas = root.findViewById(R.id.cl_sinAsignaturas);
        sAsignaturas = root.findViewById(R.id.sAsignaturas);
        ibtn_atras = root.findViewById(R.id.ibtn_atras);
        ibtn_eliminar = root.findViewById(R.id.ibtn_eliminar);
        ibtnClaulate = root.findViewById(R.id.ibtnClaulate);
        ibtnAyuda = root.findViewById(R.id.ibtnAyuda);
        tv_ruta = root.findViewById(R.id.tv_ruta);
        tvVacio = root.findViewById(R.id.tvVacio);
        rvScore = root.findViewById(R.id.rvScore);
        fabAgregar = root.findViewById(R.id.fabAgregar);

        //Lanzador
        resultCalcularCalificacion = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        if (result.getResultCode() == Activity.RESULT_OK) {

                            Intent data = result.getData();
                            // "tipo" selects which list was edited: 1 is parcial, 2 is categoría,
                            // and any other value, including the default 0, is treated as
                            // subcategoría. A missing "position" defaults to 0 and would update
                            // the first row.
                            int tipo = data.getIntExtra("tipo", 0);
                            int position = data.getIntExtra("position", 0);

                            //Si se actualizó un Parcial
                            if (tipo == 1){

                                // The row is looked up by position in the cached list, so this
                                // list must still match what the adapter showed when the activity
                                // was launched.
                                long id_parcial = parcialesList.get(position).getId_parcial();
                                Parcial parcial = appDataBase.parcialDao().obtenerParcial(id_parcial);

                                String numParcial = Palabras.palabraSingularContiene(requireContext())
                                        + " " + parcial.getNumero_parcial();
                                String calificacionParcial = parcial.getCalificacion();
                                String porcentajeParcial = parcial.getPorcentaje();

                                ParcialNoEntitiy parcialNoEntitiy = new ParcialNoEntitiy(
                                        numParcial, calificacionParcial, porcentajeParcial);

                                //Actualizamos la posición
                                parcialesList.set(position, parcial);
                                parcialAdapter.updateItemAtPosition(parcialNoEntitiy, position);

                                //Si se actualizó una Categoría
                            } else if (tipo == 2){

                                long id_categoria = categoriasList.get(position).getId_categoria_cal();

                                CategoriaCal categoriaCal = appDataBase.categoriaCalDao().obtenerCategoria(id_categoria);
                                String nombreCategoria = categoriaCal.getNombre();
                                String calificacionCategoria = categoriaCal.getCalificacion();
                                String porcentajeCategoria = categoriaCal.getPorcentaje();
                                String descripcionCategoria = "";
                                // Both counts are computed, but the description shows the
                                // subcategory count when there is at least one, and the grade
                                // count only when there are none. For example, 3 subcategories and
                                // 5 grades gives "3" followed by the _subcategorias text.
                                int numSubCategorias = numeroDeSubcategoriasEnCategoria(id_categoria, appDataBase);
                                int numCals = numeroDeCalificacionesEnCategoria(id_categoria, appDataBase);

                                //Si existen más de cero subcategorías, se mostrará su número
                                if (numSubCategorias != 0) {descripcionCategoria = numSubCategorias + getString(R.string._subcategorias);}
                                //Si hay más de cero calificaciones, se mostrará su número
                                else if (numCals != 0) {descripcionCategoria = numCals + getString(R.string._calificaciones);}


                                CategoriaCalNoEntity categoriaCalNoEntity = new CategoriaCalNoEntity(
                                        nombreCategoria, descripcionCategoria, calificacionCategoria, porcentajeCategoria);

                                //Actualizamos la posición
                                categoriasList.set(position, categoriaCal);
                                categoriaAdapter.updateItemAtPosition(categoriaCalNoEntity, position);

                                //Si se actualizó una Subcategoría
                            } else {

                                long id_subcategoria = subcategoriasList.get(position).getId_subcategoria();

                                Subcategoria subcategoria = appDataBase.subcategoriaDao().obtenerSubcategoria(id_subcategoria);
                                String nombre = subcategoria.getNombre();
                                String calificacion = subcategoria.getCalificacion();
                                String porcentaje = subcategoria.getPorcentaje();
                                String descripcion = "";
                                int numCals = numeroDeCalificacionesEnSubcategoria(id_subcategoria, appDataBase);
                                //Si hay más de cero calificaciones, se mostrará su número
                                if (numCals != 0) {descripcion = numCals + getString(R.string._calificaciones);}

                                SubcategoriaNoEntity subcategoriaNoEntity = new SubcategoriaNoEntity(
                                        nombre, descripcion, calificacion, porcentaje);

                                //Actualizamos la posición
                                subcategoriasList.set(position, subcategoria);
                                subcategoriaAdapter.updateItemAtPosition(subcategoriaNoEntity, position);
                            }
                        }
                    }
                });

        return root;

    }

    //Cuando se modifica una calificación (al hacer clic)
    private final View.OnClickListener onItemClickListenerCalificacion = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The ViewHolder is expected in the clicked view's tag. The position is captured once,
            // and every nested listener below indexes calificacionesList with it, so it goes stale
            // if the list shifts while the dialog is open.
            final int position = ((RecyclerView.ViewHolder)v.getTag()).getAdapterPosition();

            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            // The category dialog layout is reused for editing a grade. et_porcentajeFaltas holds
            // the grade and et_Apellidos holds the details. The subject, parcial and categoría
            // pickers are hidden further down.
            final View view = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);

            TextView tv_titulo = view.findViewById(R.id.tv_titulo);
            LinearLayout ll_asigParCat = view.findViewById(R.id.ll_asigParCat);
            EditText et_calificacion = view.findViewById(R.id.et_porcentajeFaltas);
            EditText et_porcentaje = view.findViewById(R.id.et_porcentaje);
            final EditText et_nombre = view.findViewById(R.id.et_nombre);
            final EditText et_Detalles = view.findViewById(R.id.et_Apellidos);
            TextView btn_eliminar = view.findViewById(R.id.btn_eliminar);
            TextView btn_cancelar = view.findViewById(R.id.btn_cancelar);
            TextView btn_guardar = view.findViewById(R.id.btn_guardar);

            String grade = calificacionesList.get(position).getCalificacion();
            String porcentaje = calificacionesList.get(position).getPorcentaje();
            String nombre;
            String detalles;

            //Comprobar si tiene un evento
            Long id_evento_int = calificacionesList.get(position).getId_evento_int();

            if (id_evento_int == null) {
                nombre = calificacionesList.get(position).getNombre();
                detalles = calificacionesList.get(position).getDetalles();
            } else {
                nombre = appDataBase.eventoDao().obtenerNombreEvento(id_evento_int);
                detalles = appDataBase.eventoDao().obtenerDescripcionEvento(id_evento_int);
                //Evento no encontrado
                if (nombre == null) {nombre = null;}
                if (detalles == null) {detalles = null;}

                //Desactivamos los editText de Nombre y Detalles
                et_nombre.setEnabled(false);
                et_Detalles.setEnabled(false);
            }

            // The grade value is always set. Percentage, name and details are filled only when
            // they are non-null, so empty fields keep the layout's hint.
            et_calificacion.setText(grade);
            if (porcentaje != null) {et_porcentaje.setText(porcentaje);}
            if (nombre != null) {et_nombre.setText(nombre);}
            if (detalles != null) {et_Detalles.setText(detalles);}
            tv_titulo.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.colorAgregarCalificacion));
            tv_titulo.setText(getString(R.string.editar_calificacion));
            ll_asigParCat.setVisibility(View.GONE);

            //Si la base de datos no está iniciada
            if (appDataBase==null) {iniciarBaseDeDatos();}

            builder.setView(view);
            final AlertDialog alertDialog = builder.create();

            //Cancelar
            btn_cancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });

            //Eliminar
            btn_eliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builderWarning = new AlertDialog.Builder(requireContext());
                    builderWarning.setTitle(getString(R.string.alerta));
                    builderWarning.setMessage(getString(R.string.se_borrara_calificacion));
                    builderWarning.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // The row is deleted from the database first, and then from the
                            // in-memory list and the view.
                            appDataBase.calificacionDao().eliminarCalificacion(calificacionesList.get(position).getId_calificacion());
                            alertDialog.cancel();

                            //Si solo hay una calificación
                            if (calificacionesList.size() == 1){
                                // Once the list is null, any later access to calificacionesList
                                // needs it to have been reloaded first.
                                calificacionesList = null;
                                rvScore.setAdapter(null);
                                tvVacio.setVisibility(View.VISIBLE);
                            } else {
                                //Eliminar elemento de la vista
                                calificacionesList.remove(position);
                                calificacionAdapter.removeItemAtPosition(position);
                            }

                            //Al borrar, si la subcategoría, categoría, parcial o asignatura no tiene más
                            // calificaciones, se ocultará el botón eliminar
                            if (subCategoriaSeleccionada != null) {
                                long id_subcategoria = subcategoriasList.get(Integer.parseInt(subCategoriaSeleccionada)).getId_subcategoria();
                                if (numeroDeCalificacionesEnSubcategoria(id_subcategoria, appDataBase) == 0){
                                    ibtn_eliminar.setVisibility(View.GONE);
                                }
                            }
                            else if (categoriaSeleccionada != null) {
                                long id_categoria = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
                                if (numeroDeCalificacionesEnCategoria(id_categoria, appDataBase) == 0){
                                    ibtn_eliminar.setVisibility(View.GONE);
                                }
                            }
                            else if (parcialSeleccionado != null) {
                                long id_parcial = parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial();
                                if (numeroDeCalificacionesEnParcial(id_parcial, appDataBase) == 0){
                                    ibtn_eliminar.setVisibility(View.GONE);
                                }
                            }
                            else {
                                long id_asignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                                if (numeroDeCalificacionesEnAsignatura(id_asignatura, appDataBase) == 0){
                                    ibtn_eliminar.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    builderWarning.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //No hacer nada
                        }
                    });
                    builderWarning.create().show();

                }
            });

            //Guardar
            btn_guardar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String gradeTxt = et_calificacion.getText().toString();

                    //Validar calificación
                    if (gradeTxt.equals("")) {
                        AlertaNormal.alertaError(getString(R.string.error),
                                getString(R.string.sin_calificacion), requireContext());
                    } else {

                        // This is a one-element array so the anonymous dialog listeners can write
                        // to it. Every check runs before cerrar[0] is read at the end. Because the
                        // error dialogs are non-modal, their button handlers set it back to true
                        // only after this click has already returned, so a failed check just
                        // leaves the edit dialog open.
                        final boolean[] cerrar = {true};

                        // Comprobar.calificacionEnRango returns a status string. "fueraDeRango"
                        // and "desconocido" are the two error results, and any other value is
                        // accepted.
                        String resultado_comprobar = Comprobar.calificacionEnRango(requireContext(), gradeTxt);
                        if (resultado_comprobar.equals("fueraDeRango")) {

                            //Mostrar error
                            cerrar[0] = false;
                            AlertDialog.Builder alertaGradeOut = new AlertDialog.Builder(requireContext(),
                                    R.style.CustomAlertDialogError);
                            alertaGradeOut.setCancelable(false);
                            alertaGradeOut.setTitle(getString(R.string.error));

                            // The range limits come from the user's settings. They are formatted
                            // with Calcular.enteroDecimal so the message shows the same bounds the
                            // check applies.
                            String min = Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
                            String max = Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));

                            alertaGradeOut.setMessage(getString(R.string.rango_calificacion_p1)
                                    + min + getString(R.string.rango_calificacion_p2)
                                    + max + getString(R.string.rango_calificacion_p3));
                            alertaGradeOut.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    cerrar[0] = true;
                                }
                            });
                            // The neutral button opens Configuraciones so the user can change the
                            // allowed range. The edit dialog stays open behind it.
                            alertaGradeOut.setNeutralButton(getString(R.string.title_settings).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    cerrar[0] = true;
                                    Intent intent = new Intent(requireContext(), Configuraciones.class);
                                    startActivity(intent);
                                }
                            });
                            alertaGradeOut.create().show();

                        } else if (resultado_comprobar.equals("desconocido")) {
                            //Mostrar error
                            cerrar[0] = false;
                            AlertDialog.Builder alertaGradeOut = new AlertDialog.Builder(requireContext(),
                                    R.style.CustomAlertDialogError);
                            alertaGradeOut.setCancelable(false);
                            alertaGradeOut.setTitle(getString(R.string.error));
                            alertaGradeOut.setMessage(getString(R.string.calificacion_no_valida));
                            alertaGradeOut.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    cerrar[0] = true;
                                }
                            });
                            alertaGradeOut.create().show();
                        }

                        String nombre = et_nombre.getText().toString();
                        String porcentaje = et_porcentaje.getText().toString();

                        //Validar porcentaje
                        if (!Comprobar.porcentajeEnRango(porcentaje) && !porcentaje.equals("")) {

                            cerrar[0] = false;
                            AlertDialog.Builder alertaGradeOut = new AlertDialog.Builder(requireContext(),
                                    R.style.CustomAlertDialogError);
                            alertaGradeOut.setCancelable(false);
                            alertaGradeOut.setTitle(getString(R.string.error));
                            alertaGradeOut.setMessage(getString(R.string.porcentaje_no_valido));
                            alertaGradeOut.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    cerrar[0] = true;
                                }
                            });
                            alertaGradeOut.create().show();

                        }

                        String detalles = et_Detalles.getText().toString();

                        // Nothing is saved unless every check above passed.
                        if (cerrar[0]) {

                            alertDialog.cancel();

                            // Each field is written with its own update. Empty percentage, name
                            // and details become null, so a cleared field removes the stored value
                            // instead of saving an empty string. The grade itself is never empty
                            // here.
                            appDataBase.calificacionDao().actualizarCalificacion(
                                    et_calificacion.getText().toString(),
                                    calificacionesList.get(position).getId_calificacion());
                            appDataBase.calificacionDao().actualizarPorcentaje(
                                    porcentaje.equals("") ? null : porcentaje,
                                    calificacionesList.get(position).getId_calificacion());
                            appDataBase.calificacionDao().actualizarNombre(
                                    nombre.equals("") ? null : nombre,
                                    calificacionesList.get(position).getId_calificacion());
                            appDataBase.calificacionDao().actualizarDetalles(
                                    detalles.equals("") ? null : detalles,
                                    calificacionesList.get(position).getId_calificacion());

                            // The row is read back after the updates, so the list and adapter show
                            // what was actually stored, including fields this dialog does not
                            // edit, such as the storage date and the event id.
                            long id_calificacion = calificacionesList.get(position).getId_calificacion();
                            Calificacion calificacion = appDataBase.calificacionDao().obtenerCalificacion(id_calificacion);
                            String nombre2 = calificacion.getNombre();
                            CalificacionNoEntity calificacionNoEntity = new CalificacionNoEntity(calificacion.getCalificacion(),
                                    nombre2, calificacion.getFechaAlmacenamiento(), calificacion.getPorcentaje(),
                                    calificacion.getId_evento_int());

                            calificacionesList.set(position, calificacion);
                            calificacionAdapter.updateItemAtPosition(calificacionNoEntity, position);

                            // The empty-state text is hidden after a successful edit.
                            tvVacio.setVisibility(View.GONE);
                        }
                    }
                }
            });
            alertDialog.show();
        }
    };



}
