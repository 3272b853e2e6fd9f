/*
 * Shows the grades of one subject in a RecyclerView that walks down from the subject through
 * partials, categories and subcategories to grade rows. Each cargar* loader rebuilds the entity
 * list, the row list and a new adapter for one level, and wires that level's click listeners;
 * those listeners call the next loader and record the chosen index. Add, edit and delete dialogs
 * write through a Room database opened with main-thread queries, then patch the cached list and
 * adapter or reload the level. The back button unwinds the recorded indices one level at a time,
 * and a result launcher refreshes a single row after the grade calculator screen returns.
 */
package com.selletia.cumefa.ui.score;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import com.selletia.cumefa.AyudaCalificaciones;
import com.selletia.cumefa.CalculadoraPromedio;
import com.selletia.cumefa.CalcularCalificacion;
import com.selletia.cumefa.Configuraciones;
import com.selletia.cumefa.R;
import com.selletia.cumefa.config.Constant;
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
import com.selletia.cumefa.ui.score.adapter.CategoriaCalAdapter;
import com.selletia.cumefa.ui.score.adapter.ParcialAdapter;
import com.selletia.cumefa.ui.score.adapter.SubcategoriaAdapter;
import com.selletia.cumefa.ui.score.object.CalificacionNoEntity;
import com.selletia.cumefa.ui.score.object.CategoriaCalNoEntity;
import com.selletia.cumefa.ui.score.object.ParcialNoEntitiy;
import com.selletia.cumefa.ui.score.object.SubcategoriaNoEntity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that lists the grades of the selected subject. The user drills down through parcial,
 * categoría and subcategoría, tracked by the three selection fields. Edits are written to Room
 * through appDataBase, and the cached list and adapter row are then patched in place.
 * categoriasList and subcategoriasList are indexed by the same positions the adapters show, so
 * every removal or replacement must be applied to both the list and its adapter at one position.
 */
public class ScoreFragment extends Fragment {

    //RECYCLER VIEW
    RecyclerView rvScore;
    /**
     * One adapter per level. Each cargar* call replaces the matching field with a fresh adapter
     * and sets it on rvScore, so only the adapter of the level now on screen is current; the
     * others keep whatever rows they last held and must not be patched unless their level is
     * shown.
     */
    ParcialAdapter parcialAdapter;
    CategoriaCalAdapter categoriaAdapter;
    SubcategoriaAdapter subcategoriaAdapter;
    CalificacionAdapter calificacionAdapter;
    /**
     * Row models handed to the adapters. The loaders rebuild them from scratch on every call;
     * later changes go through the adapters' addItemAtPosition, updateItemAtPosition and
     * removeItemAtPosition rather than through these lists.
     */
    ArrayList<ParcialNoEntitiy>parciales;
    ArrayList<CategoriaCalNoEntity>categorias;
    ArrayList<SubcategoriaNoEntity>subcategorias;
    ArrayList<CalificacionNoEntity>calificaciones;
    /**
     * Entities behind the rows now or last shown, indexed exactly like the adapter rows. A null
     * value means that level is not loaded. agregarParcial, agregarCalificacion and
     * continuacionCreacionCategoria test these for null to choose between patching in place and
     * reloading, so code that leaves a level must null its list.
     */
    List<Calificacion> calificacionesList;
    List<CategoriaCal> categoriasList;
    List<Subcategoria> subcategoriasList;
    List<Parcial> parcialesList;

    //TABLAS INTERNAS
    List<Asignatura>asignaturaList;
    /**
     * Lists behind the spinners of the add-grade dialog, filled by the cargar*EnSpinner helpers so
     * that index i is spinner position i. After a grade is saved they replace the displayed lists,
     * and the dialog preselects them with indices taken from the displayed lists, which lines up
     * only because both come from the same DAO query for the same parent.
     */
    List<CategoriaCal> categoriasInterna;
    List<Subcategoria>subcategoriasInterna;
    List<Parcial>parcialesInterna;

    //BASE DE DATOS
    AppDataBase appDataBase;

    //COMPONENTES UI
    FloatingActionButton fabAgregar;
    /**
     * ll_ruta holds the back button and tv_ruta, the path text made of names joined by '/'. It is
     * set INVISIBLE rather than GONE whenever the view returns to the subject root, and
     * getBotonAtras decides from its visibility whether to hand out the back button.
     */
    ConstraintLayout cl_sinAsignaturas,ll_ruta;
    LinearLayout ll_barraSuperior;
    TextView tv_ruta,tvVacio;
    /**
     * ibtnClaulate opens the average calculator and is made visible when a list of partials,
     * categories or subcategories is loaded; ibtn_eliminar deletes every grade in the current list
     * and is made visible when grades are listed.
     */
    ImageButton ibtnClaulate, ibtnAyuda;
    ImageView ibtn_eliminar, ibtn_atras;
    Spinner sAsignaturas;

    //VARIABLES INTERNAS
    /**
     * These hold the list position of the selected level as a string, or null when that level is
     * not selected. They are read back with Integer.parseInt, so they must only ever hold a
     * decimal index into the matching list. The selection fields are cleared from the deepest
     * level up, so a non-null subcategory implies a non-null category. The positions are
     * reapplied the next time the add dialog opens; that only holds if the subject still has the
     * same partials and categories at the same indices.
     */
    String parcialSeleccionado=null, categoriaSeleccionada=null, subCategoriaSeleccionada=null;
    /**
     * Id returned by the latest category or subcategory insert. continuacionCreacionCategoria
     * stores it, its delayed runnables read it 100 ms later, and the last of those runnables sets
     * it back to null, so it only carries meaning between an insert and that reset.
     */
    Long categoriaSubcategoria=null;

    //CUADRO DE CARGA
    AlertDialog alertDialogLoading;

    //LANZADOR DE RESULTADOS
    ActivityResultLauncher<Intent> resultCalcularCalificacion;



    //EVENTOS

    //AL DAR CLICK EN UN PARCIAL

    private  final View.OnClickListener onItemClickListenerAbrirParcial = new View.OnClickListener() {
        // Opens a partial. A partial holding grades directly shows those grades; otherwise it
        // shows its categories, and with neither the adapter is removed and the empty text shown.
        // Grades are checked before categories here, while the category listener checks its
        // children before its grades.
        @Override
        public void onClick(View view) {
            // The clicked view's tag must be its ViewHolder. Its adapter position is also the
            // index into parcialesList, because cargarAsignatura builds the adapter rows and that
            // list from the same query in one loop.
            int indexRecyclerView = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();

            //SE OBTIENE EL ID DEL PARCIAL
            long idParcial=parcialesList.get(indexRecyclerView).getId_parcial();

            //SE OBTIENE EL  NUMERO DE CATEGORIAS
            int numeroDeCategorisa=numeroDeCategoriasEnParcial(idParcial,appDataBase);

            //SE OBTIENE EL NUMERO DE CALIFICACIONES
            int numeroDeCalificaciones=numeroDeCalificacionesEnParcial(idParcial,appDataBase);


            //SI TIENE CALIFICACIONES
            if (numeroDeCalificaciones!=0){
                //SE CARGAN LAS CALIFICACIONES
                cargarCalificaciones("parcial",parcialesList.get(indexRecyclerView).getId_parcial());
                // Delete-all is offered only while the grades of this partial are the rows on
                // screen.
                ibtn_eliminar.setVisibility(View.VISIBLE);
                tvVacio.setVisibility(View.GONE);

            //SI NO TIENE CALIFICAIONES, PERO SI CATEGORIAS
            }else {
                if (numeroDeCategorisa!=0){
                    //SE CARGAS LA LISTA DE CATEGORIAS
                    cargarParcial(parcialesList.get(indexRecyclerView).getId_parcial());
                    tvVacio.setVisibility(View.GONE);

                    //SI NO TIENE CALIFICIONES, NI CATEGORIAS
                }else {
                    // Detaching the adapter empties the screen while parcialesList keeps its data,
                    // so later steps that read parcialesList at parcialSeleccionado, such as
                    // adding a category to this partial, still find the partial.
                    rvScore.setAdapter(null);
                    ibtnClaulate.setVisibility(View.GONE);
                    tvVacio.setVisibility(View.VISIBLE);
                }

            }
            // Stored as a decimal string after the level has loaded; it stays valid as long as
            // parcialesList is not replaced by another subject's partials.
            parcialSeleccionado=String.valueOf(indexRecyclerView);
            ll_ruta.setVisibility(View.VISIBLE);
            // The path restarts here with the singular label from Palabras and the partial's
            // number, e.g. a partial numbered 2 reads as the label followed by ' 2'. Category and
            // subcategory clicks then append '/name' to this text.
            tv_ruta.setText(Palabras.palabraSingularContiene(requireContext())+" "+parcialesList.get(indexRecyclerView).getNumero_parcial());
        }
    };


    /**
     * Secondary click on a partial row opens a popup with edit and calculate entries. The
     * calculate entry passes tipo 1 and the row index so the launcher callback in onCreateView
     * refreshes parcialesList and parcialAdapter at that same index.
     */
    private  final View.OnClickListener onItemClickListenerParcialEditar=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Captured when the popup opens and used later when an entry is picked, after the user
            // has read the menu.
            final int indexRecyclerView=((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();

            PopupMenu popupMenu=new PopupMenu(requireContext(),view);
            //inflamos el menu
            popupMenu.getMenuInflater().inflate(R.menu.editar_score,popupMenu.getMenu());
            popupMenu.show();

            //OBTENEMOS LAS OPCIONES
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    int Id_Menu= menuItem.getItemId();
                    switch (Id_Menu){
                        case R.id.editar:
                            editarParcial(indexRecyclerView);
                            return true;

                        case R.id.calcular_calificacion:

                            calcularCalificacionContenida(1,parcialesList.get(indexRecyclerView).getId_parcial(),indexRecyclerView);

                            return true;
                    }
                    // Ids other than the two handled entries are reported as not consumed.
                    return false;
                }
            });
        }
    };

    //AL DAR CLICK EN UNA CATEGORIA
    private  final View.OnClickListener onItemClickListenerAbrirCategoria = new View.OnClickListener() {
        // Opens a category. Subcategories win over grades: with any subcategory the subcategory
        // list is shown, else its grades, else an empty screen with the calculator hidden.
        @Override
        public void onClick(View view) {
            // Position of the tapped row; it indexes categoriasList because cargarAsignatura or
            // cargarParcial built both from one query.
            int indexRecyclerView = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();

            //SE OBTIENE EL ID DE LA CATEGORIA
            long idCategoria=categoriasList.get(indexRecyclerView).getId_categoria_cal();

            //SE OBTIENE EL NUMERO DE SUBCATEGORIAS
            int numeroDeSubcategorias=numeroDeSubcategoriasEnCategoria(idCategoria,appDataBase);

            //SE OBTIENE EL NUMERO DE CALIFICACIONES
            int numeroDeCalificaciones=numeroDeCalificacionesEnCategoria(idCategoria,appDataBase);

            // Counts come straight from the database, so a category that just received its first
            // subcategory now opens as a subcategory list.
            if (numeroDeSubcategorias!=0){
                //SE CARGA LA LISTA DE SUBCATEGORIAS
                cargarCategoria(categoriasList.get(indexRecyclerView).getId_categoria_cal());
                tvVacio.setVisibility(View.GONE);
            }else {
                if (numeroDeCalificaciones!=0){
                    cargarCalificaciones("categoria",categoriasList.get(indexRecyclerView).getId_categoria_cal());
                    ibtn_eliminar.setVisibility(View.VISIBLE);
                    tvVacio.setVisibility(View.GONE);
                }else {
                    rvScore.setAdapter(null);
                    ibtnClaulate.setVisibility(View.GONE);
                    tvVacio.setVisibility(View.VISIBLE);
                }
            }

            // Inside a partial the category name is appended to the partial path, e.g. label '
            // 1/Homework'; at the subject root the path becomes the category name alone.
            if (parcialSeleccionado!=null){

                tv_ruta.setText(tv_ruta.getText().toString()+"/"+categoriasList.get(indexRecyclerView).getNombre());
            }else {
                tv_ruta.setText(categoriasList.get(indexRecyclerView).getNombre());
            }
            // Set after the path text, as the index into the categoriasList just read; the back
            // button, add dialogs and delete handlers parse it back with Integer.parseInt.
            categoriaSeleccionada=String.valueOf(indexRecyclerView);
            ll_ruta.setVisibility(View.VISIBLE);
        }
    };

    //AL DAR CLICK EN BOTON EDITAR DE CATEGORIA
    private  final View.OnClickListener onItemClickListenerCategoriaEditar=new View.OnClickListener() {
        // Edit popup for a category row; the calculate entry passes tipo 2 so the launcher
        // callback refreshes categoriasList and categoriaAdapter at this index.
        @Override
        public void onClick(View view) {
            final int indexRecyclerView=((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();

            PopupMenu popupMenu=new PopupMenu(requireContext(),view);
            //inflamos el menu
            popupMenu.getMenuInflater().inflate(R.menu.editar_score,popupMenu.getMenu());
            popupMenu.show();


            //OBTENEMOS LAS OPCIONES
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    int Id_Menu= menuItem.getItemId();
                    switch (Id_Menu){
                        case R.id.editar:
                            editarCategoria(indexRecyclerView);
                            return true;

                        case R.id.calcular_calificacion:

                            calcularCalificacionContenida(2,categoriasList.get(indexRecyclerView).getId_categoria_cal(),indexRecyclerView);
                            return true;
                    }
                    return false;
                }
            });

        }
    };

    //AL DAR CLICK EN UNA SUBCATGORIA
    private  final View.OnClickListener onItemClickListenerAbrirSubcategoria = new View.OnClickListener() {
        // Opens a subcategory. Its grades are loaded even when there are none, so an empty grade
        // adapter replaces the subcategory list and the empty text shows; delete-all appears only
        // when grades exist.
        @Override
        public void onClick(View view) {
            int indexRecyclerView = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();

            // Recorded before loading. With a subcategory set, categoriaSeleccionada is already
            // non-null, since subcategory rows are only listed inside an opened category.
            subCategoriaSeleccionada=String.valueOf(indexRecyclerView);

            //SE OBTIENE EL ID DE LA SUBCATEGORIA
            long idSubategoria=subcategoriasList.get(indexRecyclerView).getId_subcategoria();

            //SE OBTIENE LE NUMERO DE CALIFICACIONES
            int numerosDeCalificicaiones=numeroDeCalificacionesEnSubcategoria(idSubategoria,appDataBase);

            //SE VERIFICA SI TIENE O NO CALIFICACIONES
            if (numerosDeCalificicaiones!=0){
                ibtn_eliminar.setVisibility(View.VISIBLE);
                tvVacio.setVisibility(View.GONE);
            }
            else {
               tvVacio.setVisibility(View.VISIBLE);
            }
            cargarCalificaciones("subcategoria",idSubategoria);

            // The subcategory name is appended to whatever path the category click left, giving at
            // most three '/'-joined parts.
            tv_ruta.setText(tv_ruta.getText().toString()+"/"+subcategoriasList.get(indexRecyclerView).getNombre());
            ll_ruta.setVisibility(View.VISIBLE);
        }
    };

    //AL DAR CLICK EN BOTON EDITAR DE SUBCATEGORIA
    private  final View.OnClickListener onItemClickListenerSubcategoriaEditar=new View.OnClickListener() {
        // Edit popup for a subcategory row; the calculate entry passes tipo 3, which the launcher
        // callback treats as a subcategory because it is neither 1 nor 2.
        @Override
        public void onClick(View view) {
            final int indexRecyclerView=((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
            PopupMenu popupMenu=new PopupMenu(requireContext(),view);
            //inflamos el menu
            popupMenu.getMenuInflater().inflate(R.menu.editar_score,popupMenu.getMenu());
            popupMenu.show();


            //OBTENEMOS LAS OPCIONES
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    int Id_Menu= menuItem.getItemId();
                    switch (Id_Menu){
                        case R.id.editar:
                            editarSubcategoria(indexRecyclerView);
                            return true;

                        case R.id.calcular_calificacion:

                            calcularCalificacionContenida(3,subcategoriasList.get(indexRecyclerView).getId_subcategoria(),indexRecyclerView);
                            return true;
                    }
                    return false;

                }
            });

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned root to its
        // container.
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

                        // Only RESULT_OK results are applied. The returned intent must carry tipo
                        // and position, the values calcularCalificacionContenida put into the
                        // launch intent, and position must still index the list of that level, so
                        // the user has to be on the level the calculator was opened from.
                        if (result.getResultCode() == Activity.RESULT_OK) {

                            Intent data = result.getData();
                            // Missing extras default to 0, which falls into the subcategory branch
                            // at index 0 because only 1 and 2 are tested.
                            int tipo = data.getIntExtra("tipo", 0);
                            int position = data.getIntExtra("position", 0);

                            //Si se actualizó un Parcial
                            if (tipo == 1){

                                // The partial is reread by id because the calculator screen may
                                // have stored a new grade; the entity and its row are then
                                // replaced at the same index so list and adapter stay aligned.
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

                                // Same refresh for a category, with its description recomputed
                                // from the database rather than kept from the old row.
                                long id_categoria = categoriasList.get(position).getId_categoria_cal();

                                CategoriaCal categoriaCal = appDataBase.categoriaCalDao().obtenerCategoria(id_categoria);
                                String nombreCategoria = categoriaCal.getNombre();
                                String calificacionCategoria = categoriaCal.getCalificacion();
                                String porcentajeCategoria = categoriaCal.getPorcentaje();
                                String descripcionCategoria = "";
                                // Same description rule as the loaders: a subcategory count wins
                                // over a grade count, e.g. 2 subcategories and 6 grades give 2
                                // followed by the _subcategorias text, and a category with neither
                                // gets an empty description.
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

                                // Subcategory refresh; subcategories have no children other than
                                // grades, so only the grade count can fill the description.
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

            // Edits one grade. The dialog reuses the alert_add_categoria layout, where
            // et_porcentajeFaltas carries the grade and et_Apellidos the details, and hides the
            // subject/partial/category picker since the grade keeps its container.
            final int position = ((RecyclerView.ViewHolder)v.getTag()).getAdapterPosition();

            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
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

            // A grade tied to an event takes its name and details from the event table and locks
            // those two fields, so saving copies the event's values into the grade's own name and
            // details columns.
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

            et_calificacion.setText(grade);
            // Optional fields are filled only when stored, so an empty field means the column is
            // null.
            if (porcentaje != null) {et_porcentaje.setText(porcentaje);}
            if (nombre != null) {et_nombre.setText(nombre);}
            if (detalles != null) {et_Detalles.setText(detalles);}
            tv_titulo.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.colorAgregarCalificacion));
            tv_titulo.setText(getString(R.string.editar_calificacion));
            // The picker rows are hidden; this dialog cannot move a grade to another container.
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

                    // Deletion asks for confirmation in a second dialog before any database
                    // change.
                    AlertDialog.Builder builderWarning = new AlertDialog.Builder(requireContext());
                    builderWarning.setTitle(getString(R.string.alerta));
                    builderWarning.setMessage(getString(R.string.se_borrara_calificacion));
                    builderWarning.setPositiveButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Deletes by the id of the entity at position, then closes the edit
                            // dialog before adjusting the list.
                            appDataBase.calificacionDao().eliminarCalificacion(calificacionesList.get(position).getId_calificacion());
                            alertDialog.cancel();

                            //Si solo hay una calificación
                            if (calificacionesList.size() == 1){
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

                        // One-element array so the anonymous listeners can write it. It is created
                        // per click, each failing check shows its own error dialog and clears it,
                        // and the grade is saved only when all checks pass in this attempt.
                        final boolean[] cerrar = {true};

                        // The result of Comprobar.calificacionEnRango is compared against
                        // 'fueraDeRango' and 'desconocido'; any other result counts as acceptable
                        // here.
                        String resultado_comprobar = Comprobar.calificacionEnRango(requireContext(), gradeTxt);
                        if (resultado_comprobar.equals("fueraDeRango")) {

                            //Mostrar error
                            cerrar[0] = false;
                            AlertDialog.Builder alertaGradeOut = new AlertDialog.Builder(requireContext(),
                                    R.style.CustomAlertDialogError);
                            alertaGradeOut.setCancelable(false);
                            alertaGradeOut.setTitle(getString(R.string.error));

                            // The limits come from MisAjustes, formatted by
                            // Calcular.enteroDecimal, and are spliced between the three
                            // rango_calificacion parts; the neutral button opens Configuraciones
                            // where those limits are set.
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

                        if (cerrar[0]) {

                            // The edit dialog closes before the writes. Each column is updated in
                            // its own DAO call by grade id, with blank percentage, name and
                            // details stored as null.
                            alertDialog.cancel();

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

                            // The row is rebuilt from the stored entity rather than from the text
                            // fields, so the list and adapter show the database row after all four
                            // updates.
                            long id_calificacion = calificacionesList.get(position).getId_calificacion();
                            Calificacion calificacion = appDataBase.calificacionDao().obtenerCalificacion(id_calificacion);
                            String nombre2 = calificacion.getNombre();
                            CalificacionNoEntity calificacionNoEntity = new CalificacionNoEntity(calificacion.getCalificacion(),
                                    nombre2, calificacion.getFechaAlmacenamiento(), calificacion.getPorcentaje(),
                                    calificacion.getId_evento_int());

                            calificacionesList.set(position, calificacion);
                            calificacionAdapter.updateItemAtPosition(calificacionNoEntity, position);

                            tvVacio.setVisibility(View.GONE);
                        }
                    }
                }
            });
            alertDialog.show();
        }
    };

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Deletes every grade held in calificacionesList, i.e. the grades on screen, after a
        // confirmation dialog.
        ibtn_eliminar.setOnClickListener(view1 -> {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
            dialogBuilder.setTitle(getString(R.string.alerta));
            dialogBuilder.setMessage(getString(R.string.clear_all_score));
            dialogBuilder.setNegativeButton(getString(R.string.cancelar_may), (dialog, which) -> {

            });
            dialogBuilder.setPositiveButton(getString(R.string.eliminar_may), (dialog, which) -> {
                // The loading dialog is shown first and the deletions are posted 100 ms later on
                // the main looper, giving the dialog a chance to draw before the loop of
                // synchronous Room deletes occupies the main thread.
                cargando();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    for (int i = 0; i <= calificacionesList.size() - 1; i++) {
                        long idSeleccionado = calificacionesList.get(i).getId_calificacion();
                        appDataBase.calificacionDao().eliminarCalificacion(idSeleccionado);
                    }
                    alertDialogLoading.cancel();
                    // The current container's grades are reloaded afterwards, giving an empty
                    // adapter; delete-all is hidden when the database count for that container is
                    // 0, checked from the deepest selection up.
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
                    tvVacio.setVisibility(View.VISIBLE);
                }, 100);
            });
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        });
        
        // Steps up one level and clears the state below it. calificacionesList is nulled first
        // because every branch leaves the grade view.
        ibtn_atras.setOnClickListener(view1 -> {
            calificacionesList = null;
            // From a subcategory back to the selected category's subcategory list, with the path
            // rebuilt; e.g. a partial numbered 1 and a category 'Lab' give the label followed by '
            // 1/Lab', or just 'Lab' at the subject root.
            if (subCategoriaSeleccionada != null) {
                long idCategoria = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
                cargarCategoria(idCategoria);
                String ruta = (parcialSeleccionado != null) ? Palabras.palabraSingularContiene(requireContext()) + " " + parcialesList.get(Integer.parseInt(parcialSeleccionado)).getNumero_parcial() + "/" : "";
                tv_ruta.setText(ruta + categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getNombre());
                subCategoriaSeleccionada = null;
                tvVacio.setVisibility(View.GONE);
            } else if (categoriaSeleccionada != null) {
                // From a category: back to the subject root when no partial is open, or to the
                // partial's category list with the path reset to the partial label.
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
                // Nulling subcategoriasList stops crearMultiplesCategorias and
                // continuacionCreacionCategoria from treating the old subcategories as the current
                // level.
                subcategoriasList = null;
            } else if (parcialSeleccionado != null) {
                // From a partial back to the subject root; categoriasList is dropped because it
                // belonged to that partial.
                long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                cargarAsignatura(idAsignatura);
                parcialSeleccionado = null;
                categoriasList = null;
                ll_ruta.setVisibility(View.INVISIBLE);
            }
            // Every level reached by going back lists containers, not grades, so delete-all is
            // hidden.
            ibtn_eliminar.setVisibility(View.GONE);
        });

        // Picks what the calculator averages: the open category as 'cat', else the open partial as
        // 'par', else the subject, as 'asigP' when it has partials or 'asigC' when it has root
        // categories.
        ibtnClaulate.setOnClickListener(view1 -> {
            Long id = null;
            String tipo = null;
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
                // A subject with neither leaves tipo and id null; cargarAsignatura hides this
                // button in that situation, since it then lists only grades or nothing.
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
            intent.putExtra("id", id);
            startActivity(intent);
        });

        ibtnAyuda.setOnClickListener(view1 -> {
            Intent intent = new Intent(requireContext(), AyudaCalificaciones.class);
            startActivity(intent);
        });

        // Fills asignaturaList and the spinner first; the lookups below and in every handler use
        // spinner positions as indices into asignaturaList.
        cargarAsignaturasEnSpinner();
        sAsignaturas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new subject invalidates every stored index and cached list, so all are cleared
                // before the root of that subject loads.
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
        // With no subjects in the current semester the bar, list and add button are hidden and the
        // no-subjects layout shown; otherwise the first subject's root is loaded, matching the
        // spinner's initial position 0.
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

    /**
     * Adds a partial to the subject chosen in the spinner. Partials have no name, so the name row
     * is hidden; grade, percentage and details are optional, and the number is assigned as the
     * highest existing number plus one.
     */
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

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            // queda en false mientras se muestra un error de validación
            final boolean[] cerrar = {true};

            @Override
            public void onClick(View v) {
                Parcial parcial = new Parcial();

                String calificacion = etCalificacion.getText().toString();
                String estadoCalificacion = Comprobar.calificacionEnRango(requireContext(), calificacion);

                // Only a 'bien' grade is stored; empty text that comes back 'desconocido' passes
                // silently and leaves the partial without a grade.
                if(estadoCalificacion.equals("bien")){
                    parcial.setCalificacion(calificacion);
                } else if(estadoCalificacion.equals("fueraDeRango")){
                    cerrar[0] = false;
                    AlertDialog.Builder builderError = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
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
                // A valid percentage is stored, a blank one is left unset, and anything else shows
                // an error.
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

                if(appDataBase == null){
                    iniciarBaseDeDatos();
                }

                // Numbering example: with partials 1, 2 and 3 stored, obtenerParcialMayor gives 3
                // and the new one becomes 4. editarParcial only lets the last partial be deleted,
                // which keeps this sequence without gaps.
                parcial.setNumero_parcial(appDataBase.parcialDao()
                        .obtenerParcialMayor(asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura()) + 1);

                if(!etDetalles.getText().toString().equals("")){
                    parcial.setDetalles(etDetalles.getText().toString());
                }

                parcial.setId_asignatura_cal(asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura());

                // Nothing is written unless every check passed; the counts are taken after the
                // insert.
                if(cerrar[0]){
                    long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                    long idNuevoParcial = appDataBase.parcialDao().nuevoParcial(parcial);
                    int numeroCategoriasAsignatura = numeroDeCategoriasEnAsignatura(idAsignatura, appDataBase);
                    int numeroCalificacionesAsignatura = numeroDeCalificacionesEnAsignatura(idAsignatura, appDataBase);

                    // lo que estaba en la raíz de la asignatura pasa al nuevo parcial
                    if(numeroCategoriasAsignatura != 0){
                        cargando();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<CategoriaCal> categorias = appDataBase.categoriaCalDao().cargarCategoriasDeAsignatura(idAsignatura);
                                for(int i = 0; i <= categorias.size() - 1; i++){
                                    long idCategoria = categorias.get(i).getId_categoria_cal();
                                    appDataBase.categoriaCalDao().actualizarIdAsignatura(null, idCategoria);
                                    appDataBase.categoriaCalDao().actualizarIdParcial(idNuevoParcial, idCategoria);
                                }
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
                                // Grades were the rows at the root, so the cached grade list is
                                // dropped.
                                calificacionesList = null;
                                ibtn_eliminar.setVisibility(View.GONE);
                                alertDialogLoading.cancel();
                            }
                        }, 100L);
                    }

                    // The view either stays on or returns to the subject root, where the path bar
                    // is hidden.
                    ll_ruta.setVisibility(View.INVISIBLE);

                    // When the root partial list is on screen the new row is appended: list and
                    // adapter grow together, updateMarggin is called on the row that used to be
                    // last, and the view scrolls to the end. With 3 partials shown, the row is
                    // added at index 3 and index 2 is updated.
                    if(parcialSeleccionado == null && parcialesList != null){
                        Parcial parcialNuevo = appDataBase.parcialDao().obtenerParcial(idNuevoParcial);
                        String nombre = Palabras.palabraSingularContiene(requireContext()) + " " + parcial.getNumero_parcial();
                        ParcialNoEntitiy parcialNoEntitiy = new ParcialNoEntitiy(nombre, parcialNuevo.getCalificacion(),
                                parcialNuevo.getPorcentaje());
                        parcialesList.add(parcialNuevo);
                        parcialAdapter.addItemAtPosition(parcialNoEntitiy, parcialesList.size() - 1);
                        parcialAdapter.updateMarggin(parcialesList.size() - 2);
                        rvScore.smoothScrollToPosition(parcialesList.size());
                    } else{
                        // Otherwise every selection and cached list is cleared and the subject is
                        // reloaded; it now has a partial, so cargarAsignatura shows the partial
                        // list, which does not depend on the delayed move having run.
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

    private void agregarCategoria(){

        // Chooses where 'add category' creates something and which dialog opens. The tipo passed
        // on encodes the parent: 'catAsignatura' for the subject root, 'catParcial' for the open
        // partial, 'subcatCategoria' or 'subcatCategoria6' for a subcategory of the open category;
        // continuacionCreacionCategoria only looks for 'sub', 'Asignatura' and 'Parcial' in it, so
        // both subcategory forms behave alike there.
        if(parcialSeleccionado == null){
            if(categoriaSeleccionada == null){
                long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                int numeroCalificacionesAsignatura = numeroDeCalificacionesEnAsignatura(idAsignatura, appDataBase);
                int numeroParciales = numeroDeParciales(idAsignatura, appDataBase);

                // Root grades are checked first: a single category is created and
                // continuacionCreacionCategoria then moves those grades into it.
                if(numeroCalificacionesAsignatura != 0){
                    crearCategoria("catAsignatura");
                }

                // la asignatura ya está dividida en parciales
                else if(numeroParciales != 0){
                    // A subject divided into partials takes categories only inside a partial, so
                    // the user is told to open one instead.
                    String pluralMateria = Palabras.palabraPluralContiene(requireContext()).toLowerCase();

                    String mensaje = getString(R.string.dividido_en_parciales_p1) + pluralMateria + getString(R.string.dividido_en_parciales_p2) +
                            pluralMateria + getString(R.string.dividido_en_parciales_p3) + pluralMateria +
                            getString(R.string.dividido_en_parciales_p4);

                    alertaErrorEsquema(mensaje);
                } else{
                    int numeroCategoriasEnAsignatura = numeroDeCategoriasEnAsignatura(idAsignatura, appDataBase);

                    // The suggestions dialog opens only for the first category at a level; once
                    // categories exist the plain single-item dialog is used.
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
                    // Inside a category without an open subcategory the new item becomes a
                    // subcategory of categoriasList at categoriaSeleccionada.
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
                    // Subcategories are the deepest level, so nothing can be added below an open
                    // one.
                    String mensaje = getString(R.string.limite_subcategorias);
                    alertaErrorEsquema(mensaje);
                }
            }
        } else{
            if(categoriaSeleccionada == null){
                // Inside a partial with no open category the new item becomes a category of that
                // partial, using the same existing-content rule as the subject root.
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
                        // 'subcatCategoria6' differs from 'subcatCategoria' only as text; the
                        // parent is still the open category in categoriasList.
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


    private void agregarCategoriaLargo(){

        // Long-press variant: goes straight to the suggestions dialog at every allowed level, even
        // where categories, subcategories or grades already exist, and keeps the same refusals for
        // a subject divided into partials and for an open subcategory.
        if(parcialSeleccionado == null){
            if(categoriaSeleccionada == null){
                long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                int numeroCalificacionesAsignatura = numeroDeCalificacionesEnAsignatura(idAsignatura, appDataBase);
                int numeroParciales = numeroDeParciales(idAsignatura, appDataBase);

                if(numeroCalificacionesAsignatura != 0){
                    // With root grades the suggestions dialog opens as well;
                    // continuacionCreacionCategoria moves those grades into the first category
                    // created from it.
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

    // Shows the dialog for adding a new score: fills the spinners for subject, partial,
    // category and subcategory, then validates the input and saves the score.
    private void agregarCalificacion() {

        // The dialog mirrors the main screen's navigation with cascading spinners: subject, then
        // partials or root categories, then categories of the partial, then subcategories. A
        // spinner with no adapter means that level does not exist for the current choice, and the
        // save logic relies on that.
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

        // The grade field gets focus so Teclado.mostrar at the end opens the keyboard on it.
        et_calificacion.requestFocus();
        txtParcial.setText(Palabras.palabraSingularContiene(requireContext()));

        tvTitulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAgregarCalificacion));
        tvTitulo.setText(getString(R.string.add_calificacion));
        btnEliminar.setVisibility(View.GONE);

        // The dialog's subject spinner shares the main spinner's adapter, so its positions index
        // asignaturaList too, and it starts on the subject shown on the main screen.
        sAsignaturas.setAdapter(this.sAsignaturas.getAdapter());
        sAsignaturas.setSelection(this.sAsignaturas.getSelectedItemPosition(), false);

        if (appDataBase == null) {
            iniciarBaseDeDatos();
        }

        // Changing the subject drops the lower spinners and their adapters, then shows partials if
        // the subject has any, else its root categories; subcategories only appear once a category
        // is picked.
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

        // The initial fill goes one level deeper than the listener: it opens the partial and
        // category selected on the main screen, or the first of each, and shows subcategories when
        // that category has any.
        long id_asignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
        int num_parciales = numeroDeParciales(id_asignatura, appDataBase);
        int num_categorias = numeroDeCategoriasEnAsignatura(id_asignatura, appDataBase);

        if (num_parciales != 0) {
            cargarParcialesEnSpinner(sParcial, appDataBase, id_asignatura);
            txtParcial.setVisibility(View.VISIBLE);
            ll_SpinnerP.setVisibility(View.VISIBLE);

            long id_parcial;
            if (parcialSeleccionado != null) {
                // parcialesList and parcialesInterna come from cargarParciales for the same
                // subject, so the main screen's index picks the same partial.
                id_parcial = parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial();
            } else {
                // num_parciales is not 0, so the list filled just above has an element 0.
                id_parcial = parcialesInterna.get(0).getId_parcial();
            }

            if (numeroDeCategoriasEnParcial(id_parcial, appDataBase) != 0) {
                cargarCategoriasEnSpinner(sCategoria, appDataBase, id_parcial);
                txtCategoria.setVisibility(View.VISIBLE);
                ll_SpinnerC.setVisibility(View.VISIBLE);

                long id_categoria;
                if (categoriaSeleccionada != null) {
                    // The open category on the main screen; its position matches the category
                    // spinner because both lists come from the same DAO call for the same parent.
                    id_categoria = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
                } else {
                    // numeroDeCategoriasEnParcial was not 0, so categoriasInterna has an element 0
                    // here.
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

        // Main-screen indices become spinner selections, passing false so no selection animation
        // runs. They are valid only because each spinner was filled from the same query that built
        // the matching displayed list.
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

        // Changing the partial drops the category and subcategory spinners and reloads categories
        // for the newly picked partial from parcialesInterna.
        sParcial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                txtCategoria.setVisibility(View.GONE);
                txtSubcategoria.setVisibility(View.GONE);

                ll_SpinnerC.setVisibility(View.GONE);
                ll_SpinnerS.setVisibility(View.GONE);

                sCategoria.setAdapter(null);
                sSubcategoria.setAdapter(null);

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


        // Changing the category reloads subcategories; categoriasInterna is indexed by this
        // spinner's position.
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

        // Snapshot of the path as spinner positions written one after another, e.g. subject 1,
        // partial 0, category 2 gives '102'; after saving it is compared with the same string to
        // tell whether the grade went into the list already on screen.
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

        final String finalRutaActual = rutaActual;
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String calificacion = et_calificacion.getText().toString();

                // Unlike the other checks, an empty grade returns at once without touching any
                // flag, leaving the dialog open.
                if (calificacion.equals("")) {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_calificacion), requireContext());
                    return;
                }

                // Per-click flag; each failing check shows its own non-cancelable error and clears
                // it, and the grade is inserted only when it is still true at the end.
                final boolean[] cerrar = {true};

                Calificacion calific = new Calificacion();

                String calificacionEnRango = Comprobar.calificacionEnRango(requireContext(), calificacion);
                // Only 'bien' stores the grade text on the new entity.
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

                // Every new grade is stamped with the current date from FechaDate.
                calific.setFechaAlmacenamiento(FechaDate.fechaActual_yyyyMMdd());

                String porcentaje = et_porcentaje.getText().toString();

                // A valid percentage is stored, a blank one is left unset, any other text blocks
                // the save.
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

                // The grade gets exactly one parent id, from the deepest spinner that has an
                // adapter: subcategory, then category, then partial, else the subject itself.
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
                    // Delete-all is shown when the grade goes into the subject already shown on
                    // the main screen.
                    if (ScoreFragment.this.sAsignaturas.getSelectedItemPosition() == sAsignaturas.getSelectedItemPosition())
                        ibtn_eliminar.setVisibility(View.VISIBLE);

                    final long idCalif = appDataBase.calificacionDao().nuevaCalificacion(calific);

                    // The main spinner then moves to the dialog's subject so the main screen
                    // follows the new grade.
                    ScoreFragment.this.sAsignaturas.setSelection(sAsignaturas.getSelectedItemPosition(), false);

                    // The dialog's lists become the main screen's lists and the spinner positions
                    // its selection fields, so the main screen now stands on the grade's
                    // container; a level with no spinner adapter gets a null selection.
                    if (sSubcategoria.getAdapter() != null) {
                        subcategoriasList = subcategoriasInterna;
                        subCategoriaSeleccionada = String.valueOf(sSubcategoria.getSelectedItemPosition());
                        // nombreAbuelo takes the subcategory name and nombrePadre the category
                        // name; both only feed the path text built below.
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
                        // The partial part of the path is the singular label plus the partial
                        // number, as in the partial click listener.
                        nombreParcial = Palabras.palabraSingularContiene(requireContext()) + " " + parcialesList.get(Integer.parseInt(parcialSeleccionado)).getNumero_parcial();
                    } else {
                        parcialSeleccionado = null;
                    }

                    // The same position string as rutaActual, recomputed from the spinners as they
                    // stand at save time.
                    String id_ruta = String.valueOf(sAsignaturas.getSelectedItemPosition());

                    if (sParcial.getAdapter() != null)
                        id_ruta = id_ruta + sParcial.getSelectedItemPosition();

                    if (sCategoria.getAdapter() != null)
                        id_ruta = id_ruta + sCategoria.getSelectedItemPosition();

                    if (sSubcategoria.getAdapter() != null)
                        id_ruta = id_ruta + sSubcategoria.getSelectedItemPosition();


                    // Same path with grades already listed: the new grade is inserted at index 0
                    // of both list and adapter and the view scrolls there instead of reloading.
                    // Otherwise the grade's container is loaded and the path rebuilt, e.g. partial
                    // label, category and subcategory joined by '/'.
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
                        // The subcategory's grades are loaded, and the path includes the partial
                        // part only when a partial exists above the category.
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

                        tv_ruta.setText(nombreParcial);

                        if (parcialSeleccionado != null)
                            tv_ruta.setText(nombreParcial + "/" + nombrePadre);
                        else
                            tv_ruta.setText(nombrePadre);

                        ll_ruta.setVisibility(View.VISIBLE);
                    } else if (sParcial.getAdapter() != null) {
                        // Grades directly in a partial: the path is just the partial label.
                        long id_parcial = parcialesInterna.get(sParcial.getSelectedItemPosition()).getId_parcial();
                        cargarCalificaciones("parcial", id_parcial);

                        tv_ruta.setText(nombreParcial);

                        ll_ruta.setVisibility(View.VISIBLE);
                    } else {
                        // At the subject root there is no path, so the bar is hidden.
                        long id_asignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                        cargarCalificaciones("asignatura", id_asignatura);
                        ll_ruta.setVisibility(View.INVISIBLE);
                    }

                    tvVacio.setVisibility(View.GONE);
                    alertDialog.cancel();
                }
            }
        });

        alertDialog.show();

        // Opens the keyboard on the grade field through Teclado once the dialog is shown, passing
        // 150 as its delay argument.
        Teclado.mostrar(requireContext(), et_calificacion, 150);
    }

    // Menu para agrear parcial, categoria y calificacion
    private void menuAgregar() {
        // Three entries, each closing this menu before opening its own dialog; a long press on the
        // category entry opens agregarCategoriaLargo instead of agregarCategoria.
        AlertDialog.Builder alerta = new AlertDialog.Builder(requireContext(), R.style.CustomDialog);
        View view = getLayoutInflater().inflate(R.layout.alert_menu_agregar_score, null);
        alerta.setView(view);
        AlertDialog alertDialog = alerta.create();

        // Declarando textos y layouts
        TextView txtParcial = view.findViewById(R.id.txtParcial);
        LinearLayout llParcial = view.findViewById(R.id.llAddParcial);
        LinearLayout llCategoria = view.findViewById(R.id.llAddCategoria);
        LinearLayout llCalificaciones = view.findViewById(R.id.llAddCalificaciones);

        txtParcial.setText(Palabras.palabraSingularContiene(requireContext()));

        // Abriendo subdialogos y cerrando dialogo actual
        llParcial.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.cancel();
                agregarParcial();
            }
        });

        llCategoria.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.cancel();
                agregarCategoria();
            }
        });

        llCategoria.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                alertDialog.cancel();
                agregarCategoriaLargo();
                return true;
            }
        });

        llCalificaciones.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.cancel();
                agregarCalificacion();
            }
        });


        //Posicionar el dialog en medio y mas abajo
        Window window = alertDialog.getWindow();
        // verticalMargin is a fraction of the container height, so with gravity BOTTOM the menu
        // sits 12 % of that height above the bottom edge.
        if (window!=null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            lp.gravity = Gravity.BOTTOM;
            lp.verticalMargin = 0.12f;
            window.setAttributes(lp);
        }

        alertDialog.show();
    }

    /**
     * Shows a non-cancelable spinner dialog and keeps it in alertDialogLoading; the delayed
     * runnable that follows each call closes it through that field, and a new call replaces the
     * reference.
     */
    private void cargando(){
        AlertDialog.Builder alerta = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.alert_circulo_cargando, null);
        alerta.setView(view);
        alerta.setCancelable(false);
        alertDialogLoading = alerta.create();
        alertDialogLoading.show();
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    private void crearCategoria(final String tipo){
        AlertDialog.Builder alerta = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);
        TextView tvTitulo, btnGuardar, btnCancelar, btnEliminar;
        EditText et_nombre, et_Detalles, et_porcentaje, et_calificacion;
        LinearLayout llAsignarParCat;

        tvTitulo = view.findViewById(R.id.tv_titulo);
        llAsignarParCat = view.findViewById(R.id.ll_asigParCat);
        et_calificacion = view.findViewById(R.id.et_porcentajeFaltas); // calificacion de categorias
        et_porcentaje = view.findViewById(R.id.et_porcentaje); // porcentaje de categorias
        et_nombre = view.findViewById(R.id.et_nombre); // nombre categoria
        et_Detalles = view.findViewById(R.id.et_Apellidos); // detalles de la categoria

        btnEliminar = view.findViewById(R.id.btn_eliminar); // boton para eliminar la categoria
        btnCancelar = view.findViewById(R.id.btn_cancelar); // boton para cancelar
        btnGuardar = view.findViewById(R.id.btn_guardar);

        tvTitulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorCategoria));
        if(!tipo.contains("sub")){
            tvTitulo.setText(getString(R.string.add_categoria));
        }else{
            tvTitulo.setText(getString(R.string.add_subcategoria));
        }
        btnEliminar.setVisibility(View.GONE);
        llAsignarParCat.setVisibility(View.GONE);


        alerta.setView(view);
        final AlertDialog alertDialog = alerta.create();

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                String nombre = et_nombre.getText().toString();
                // An empty name is refused and the dialog stays open.
                if(nombre.equals("")){
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_nombre), requireContext());
                }else{
                    // '/' is the separator of the path text in tv_ruta, so a name containing it
                    // would read as two levels.
                    if(nombre.contains("/")){ // evita que el usuario meta un simbolo '/'
                        AlertaNormal.alertaError(getString(R.string.error), getString(R.string.simbolo_no_valido), requireContext());
                    }else{
                        String calificacion = et_calificacion.getText().toString();
                        String porcentaje = et_porcentaje.getText().toString();
                        String detalles = et_Detalles.getText().toString();
                        if (continuacionCreacionCategoria(tipo, nombre,calificacion,porcentaje, detalles)) {
                            //finalizando con el dialog
                            alertDialog.cancel();
                        }
                    }
                }
            }
        });

        alertDialog.show();
        Teclado.mostrar(requireContext(), et_nombre, 150);
    }

    // metodo donde se despliegan las categorias comunes
    @SuppressLint("SetTextI18n")
    private void crearMultiplesCategorias(final String tipo) {
        // Builds a dialog of suggestion rows, each with a name, an optional percentage and an add
        // button. Rows 1 to 5 hold fixed names from the layout, rows 6 to 10 hold names from the
        // DAO's common-names query, rows whose name already exists at the level are hidden, and
        // the dialog closes itself once every row is hidden.
        final AlertDialog.Builder alerta = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.alert_agregar_multiple_categorias, null);

        // Not cancelable, so it closes only through its buttons or through botonAgregar.
        alerta.setCancelable(false);
        TextView tv_comunes, tv_nombre1, tv_nombre2, tv_nombre3, tv_nombre4, tv_nombre5, tv_masUsadas, tv_nombre6, tv_nombre7, tv_nombre8, tv_nombre9, tv_nombre10;
        EditText et_porcentaje1, et_porcentaje2, et_porcentaje3, et_porcentaje4, et_porcentaje5, et_porcentaje6, et_porcentaje7, et_porcentaje8, et_porcentaje9, et_porcentaje10;
        Button btn_agregar1, btn_agregar2, btn_agregar3, btn_agregar4, btn_agregar5, btn_agregar6, btn_agregar7, btn_agregar8, btn_agregar9, btn_agregar10;
        LinearLayout ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4, ll_categoriaComun5,
                ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8, ll_categoriaComun9, ll_categoriaComun10;


        tv_comunes = view.findViewById(R.id.tv_comunes);
        tv_nombre1 = view.findViewById(R.id.tv_nombre1); // varios nombres de materias nuevas y comunes que se pondran a la lista
        tv_nombre2 = view.findViewById(R.id.tv_nombre2);
        tv_nombre3 = view.findViewById(R.id.tv_nombre3);
        tv_nombre4 = view.findViewById(R.id.tv_nombre4);
        tv_nombre5 = view.findViewById(R.id.tv_nombre5);

        tv_masUsadas = view.findViewById(R.id.tv_masUsadas);
        tv_nombre6 = view.findViewById(R.id.tv_nombre6);
        tv_nombre7 = view.findViewById(R.id.tv_nombre7);
        tv_nombre8 = view.findViewById(R.id.tv_nombre8);
        tv_nombre9 = view.findViewById(R.id.tv_nombre9);
        tv_nombre10 = view.findViewById(R.id.tv_nombre10);

        et_porcentaje1 = view.findViewById(R.id.et_porcentaje1); // varios EditText de porcentaje para las nuevas materias comunes
        et_porcentaje2 = view.findViewById(R.id.et_porcentaje2);
        et_porcentaje3 = view.findViewById(R.id.et_porcentaje3);
        et_porcentaje4 = view.findViewById(R.id.et_porcentaje4);
        et_porcentaje5 = view.findViewById(R.id.et_porcentaje5);
        et_porcentaje6 = view.findViewById(R.id.et_porcentaje6);
        et_porcentaje7 = view.findViewById(R.id.et_porcentaje7);
        et_porcentaje8 = view.findViewById(R.id.et_porcentaje8);
        et_porcentaje9 = view.findViewById(R.id.et_porcentaje9);
        et_porcentaje10 = view.findViewById(R.id.et_porcentaje10);

        btn_agregar1 = view.findViewById(R.id.btn_agregar1); // varios botones que mostrara el usuario para agregar
        btn_agregar2 = view.findViewById(R.id.btn_agregar2);
        btn_agregar3 = view.findViewById(R.id.btn_agregar3);
        btn_agregar4 = view.findViewById(R.id.btn_agregar4);
        btn_agregar5 = view.findViewById(R.id.btn_agregar5);
        btn_agregar6 = view.findViewById(R.id.btn_agregar6);
        btn_agregar7 = view.findViewById(R.id.btn_agregar7);
        btn_agregar8 = view.findViewById(R.id.btn_agregar8);
        btn_agregar9 = view.findViewById(R.id.btn_agregar9);
        btn_agregar10 = view.findViewById(R.id.btn_agregar10);

        ll_categoriaComun1 = view.findViewById(R.id.ll_categoriaComun1); // varios linear layout que contendran botones
        ll_categoriaComun2 = view.findViewById(R.id.ll_categoriaComun2);
        ll_categoriaComun3 = view.findViewById(R.id.ll_categoriaComun3);
        ll_categoriaComun4 = view.findViewById(R.id.ll_categoriaComun4);
        ll_categoriaComun5 = view.findViewById(R.id.ll_categoriaComun5);
        ll_categoriaComun6 = view.findViewById(R.id.ll_categoriaComun6); // varios linear layout que contendran botones
        ll_categoriaComun7 = view.findViewById(R.id.ll_categoriaComun7);
        ll_categoriaComun8 = view.findViewById(R.id.ll_categoriaComun8);
        ll_categoriaComun9 = view.findViewById(R.id.ll_categoriaComun9);
        ll_categoriaComun10 = view.findViewById(R.id.ll_categoriaComun10);


        // 'Create other' opens the single-item dialog for the same tipo; pressing a builder button
        // also dismisses this dialog.
        alerta.setNeutralButton(getString(R.string.crear_otra_c), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                crearCategoria(tipo);
            }
        });
        alerta.setPositiveButton(getString(R.string.cerrar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Unlike other callers, this builds a new Room instance even when appDataBase is already
        // set, replacing the field.
        iniciarBaseDeDatos(); // MANDAR A DECLARAR LA BASE DE DATOS

        // hago un array con todos los nombres que ya mando hacer
        String[] nombres = new String[]{tv_nombre1.getText().toString(), tv_nombre2.getText().toString(),
                tv_nombre3.getText().toString(), tv_nombre4.getText().toString(), tv_nombre5.getText().toString()}; // Nombres comunes
        // nombres holds the five fixed names as the layout sets them, read before any row is
        // hidden.
        List<String> masUsados;
        // Subcategory dialogs take suggestions from the subcategory table, category dialogs from
        // the category table.
        if(tipo.contains("sub")){
            masUsados = appDataBase.subcategoriaDao().listaDeSubcategoriasComunes(); // Nombres mas usados
        }else{
            masUsados = appDataBase.categoriaCalDao().listaDeCategoriasComunes(); // Nombres mas usados
        }

        // dependiendo de los usados y los comunes, crea y muestra los nuevos nombres mas usados y que antes no estaban
        if(masUsados.size()!=0){
            // DAO names equal to one of the five fixed names are removed, so the two groups do not
            // offer the same suggestion twice.
            for (int i=0; i<=4; i++){
                for(int e=0; e<=masUsados.size()-1; e++){
                    if(nombres[i].equals(masUsados.get(e))){
                        masUsados.remove(e);
                    }
                }
            }
            // The first remaining names, up to five, fill rows 6 to 10 in order and make each
            // filled row and the second header visible; e.g. three names fill rows 6, 7 and 8,
            // while rows 9 and 10 keep the layout's visibility.
            if(masUsados.size()>=1){
                tv_nombre6.setText(masUsados.get(0));
                ll_categoriaComun6.setVisibility(View.VISIBLE);
                tv_masUsadas.setVisibility(View.VISIBLE);
                if(masUsados.size()>=2){
                    tv_nombre7.setText(masUsados.get(1));
                    ll_categoriaComun7.setVisibility(View.VISIBLE);
                    if(masUsados.size()>=3){
                        tv_nombre8.setText(masUsados.get(2));
                        ll_categoriaComun8.setVisibility(View.VISIBLE);
                        if(masUsados.size()>=4){
                            tv_nombre9.setText(masUsados.get(3));
                            ll_categoriaComun9.setVisibility(View.VISIBLE);
                            if(masUsados.size()>=5){
                                tv_nombre10.setText(masUsados.get(4));
                                ll_categoriaComun10.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }

        // Al abrir el dialogo, antes de mostrar, checa si alguna categoria ya fue creada para ocultarla
        List<String> estasSubcategorias = new ArrayList<>(); // Solo es para el proximo bucle
        // Collects names already present at the level being filled: for a category tipo with
        // categoriasList loaded it takes category names, and every other case uses
        // subcategoriasList when that is loaded.
        if (categoriasList!=null && !tipo.contains("sub")) { // si no es null y no es una subcategoria
            for (int i = 0; i<categoriasList.size(); i++){
                estasSubcategorias.add(categoriasList.get(i).getNombre());
            }
        }else{ // si no es categoria, entonces usa la lista de subcategorias
            if(subcategoriasList!=null) { // en caso de que subcategoria list ya exista
                for (int i = 0; i < subcategoriasList.size(); i++) {
                    estasSubcategorias.add(subcategoriasList.get(i).getNombre());
                }
            }
        }
        // Fixed suggestions already present at this level are hidden before the dialog is shown.
        ocultarSiExiste(nombres, 0, estasSubcategorias, ll_categoriaComun1); // oculta si la categoria ya existe
        ocultarSiExiste(nombres, 1, estasSubcategorias, ll_categoriaComun2); // oculta si la categoria ya existe
        ocultarSiExiste(nombres, 2, estasSubcategorias, ll_categoriaComun3); // oculta si la categoria ya existe
        ocultarSiExiste(nombres, 3, estasSubcategorias, ll_categoriaComun4); // oculta si la categoria ya existe
        ocultarSiExiste(nombres, 4, estasSubcategorias, ll_categoriaComun5); // oculta si la categoria ya existe

        // Only rows that received a DAO name are checked, since masUsados may hold fewer than five
        // entries.
        if(masUsados.size()>=1){ // # 6
            ocultarSiExisteMasUsados(masUsados, 0, estasSubcategorias, ll_categoriaComun6); // oculta si la categoria ya existe
            if(masUsados.size()>=2) { // # 7
                ocultarSiExisteMasUsados(masUsados, 1, estasSubcategorias, ll_categoriaComun7); // oculta si la categoria ya existe
                if(masUsados.size()>=3) { // # 8
                    ocultarSiExisteMasUsados(masUsados, 2, estasSubcategorias, ll_categoriaComun8); // oculta si la categoria ya existe
                    if(masUsados.size()>=4) { // # 9
                        ocultarSiExisteMasUsados(masUsados, 3, estasSubcategorias, ll_categoriaComun9); // oculta si la categoria ya existe
                        if(masUsados.size()>=5) { // # 10
                            ocultarSiExisteMasUsados(masUsados, 4, estasSubcategorias, ll_categoriaComun10); // oculta si la categoria ya existe
                        }
                    }
                }
            }
        }


        // Si todos estan ocultos, entonces oculta el header Comunes y Mas Usados
        if(ll_categoriaComun1.getVisibility()==View.GONE && ll_categoriaComun2.getVisibility()==View.GONE &&
                ll_categoriaComun3.getVisibility()==View.GONE && ll_categoriaComun4.getVisibility()==View.GONE &&
                ll_categoriaComun5.getVisibility()==View.GONE){
                // A header is hidden when all five rows under it are GONE, whether hidden above or
                // left hidden by the layout.
                tv_comunes.setVisibility(View.GONE);
        }
        if(ll_categoriaComun6.getVisibility()==View.GONE && ll_categoriaComun7.getVisibility()==View.GONE &&
                ll_categoriaComun8.getVisibility()==View.GONE && ll_categoriaComun9.getVisibility()==View.GONE &&
                ll_categoriaComun10.getVisibility()==View.GONE){
                    // Same rule for the most-used group: with no DAO names, or all of them already
                    // present, its header disappears.
                    tv_masUsadas.setVisibility(View.GONE);
        }


        // metodo que ayuda a mostrar textos largos sin problemas
        mostrarTextoCompleto(tv_nombre1);
        // Each name label shows its full text in a toast when tapped.
        mostrarTextoCompleto(tv_nombre2);
        mostrarTextoCompleto(tv_nombre3);
        mostrarTextoCompleto(tv_nombre4);
        mostrarTextoCompleto(tv_nombre5);

        mostrarTextoCompleto(tv_nombre6);
        mostrarTextoCompleto(tv_nombre7);
        mostrarTextoCompleto(tv_nombre8);
        mostrarTextoCompleto(tv_nombre9);
        mostrarTextoCompleto(tv_nombre10);


        // asigna el view al alertDialog y lo crea
        alerta.setView(view);
        // The dialog is created before the buttons are wired because botonAgregar needs it to
        // close itself.
        final AlertDialog alertDialog = alerta.create();

        // cada vez que el usuario le de a alguno de los botones, entonces crea la categoria
        botonAgregar(btn_agregar1, tipo, tv_nombre1, et_porcentaje1, ll_categoriaComun1,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        // Each row's button gets its own name, percentage field and row, plus all ten rows and
        // both headers so it can recheck which groups are empty after an add.
        botonAgregar(btn_agregar2, tipo, tv_nombre2, et_porcentaje2, ll_categoriaComun2,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        botonAgregar(btn_agregar3, tipo, tv_nombre3, et_porcentaje3, ll_categoriaComun3,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        botonAgregar(btn_agregar4, tipo, tv_nombre4, et_porcentaje4, ll_categoriaComun4,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        botonAgregar(btn_agregar5, tipo, tv_nombre5, et_porcentaje5, ll_categoriaComun5,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        // 6
        botonAgregar(btn_agregar6, tipo, tv_nombre6, et_porcentaje6, ll_categoriaComun6,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        // 7
        botonAgregar(btn_agregar7, tipo, tv_nombre7, et_porcentaje7, ll_categoriaComun7,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        // 8
        botonAgregar(btn_agregar8, tipo, tv_nombre8, et_porcentaje8, ll_categoriaComun8,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        // 9
        botonAgregar(btn_agregar9, tipo, tv_nombre9, et_porcentaje9, ll_categoriaComun9,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        // 10
        botonAgregar(btn_agregar10, tipo, tv_nombre10, et_porcentaje10, ll_categoriaComun10,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);


        alertDialog.show();
    }


    // oculta las categorias recomendadas que ya existen
    // 1
    private void ocultarSiExiste(String[] categoriasRecomendadas, int numeroAVerificar, List<String> estasSubcategorias, LinearLayout ll_categoriaComun) {
        // Hides the row when the suggestion at numeroAVerificar equals, case-sensitively, any name
        // already at the level; an empty name list hides nothing.
        for(int i=0; i <estasSubcategorias.size(); i++){
            String esto = categoriasRecomendadas[numeroAVerificar]; // esto es una categoria recomendada, ejemplo (Examen)
            String estoLista = estasSubcategorias.get(i); // esto es un nombre de categoria, ejemplo (Examen)
            if(esto.equals(estoLista)){ // verifica si las categorias recomendadas ya fueron creadas
                ll_categoriaComun.setVisibility(View.GONE); // oculta el boton donde esta la categoria
                break;
            }
        }
    }
    // 2
    private void ocultarSiExisteMasUsados(List<String> masUsados, int numeroAVerificar, List<String> estasSubcategorias, LinearLayout ll_categoriaComun) {
        // Same check for the DAO suggestion at numeroAVerificar; callers only pass indices that
        // exist in masUsados.
        for(int i=0; i <estasSubcategorias.size(); i++){
            String esto = masUsados.get(numeroAVerificar); // esto es una categoria recomendada, ejemplo (Bitacora)
            String estoLista = estasSubcategorias.get(i); // esto es un nombre de categoria, ejemplo (Examen)
            if(esto.equals(estoLista)){ // verifica si las categorias recomendadas ya fueron creadas
                ll_categoriaComun.setVisibility(View.GONE); // oculta el boton donde esta la categoria
                break;
            }
        }
    }

    // metodo que agrega un boton
    @SuppressLint("SetTextI18n")
    private void botonAgregar(Button boton_agregar, final String tipo, final TextView tv_nombre, final EditText et_porcentaje,
                              final LinearLayout ll_categoria, final LinearLayout ll_categoriaComun1, final LinearLayout ll_categoriaComun2,
                              final LinearLayout ll_categoriaComun3, final LinearLayout ll_categoriaComun4, final LinearLayout ll_categoriaComun5,
                              final LinearLayout ll_categoriaComun6, final LinearLayout ll_categoriaComun7, final LinearLayout ll_categoriaComun8,
                              final LinearLayout ll_categoriaComun9, final LinearLayout ll_categoriaComun10, final TextView tv_comunes, final TextView tv_masUsadas,
                              final AlertDialog alertDialog){
        // Adds the suggestion with its typed percentage and an empty grade and details through
        // continuacionCreacionCategoria, which does the insert, the moves and the list update.
        boton_agregar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String nombre = tv_nombre.getText().toString();
                String porcentaje = et_porcentaje.getText().toString();
                if(continuacionCreacionCategoria(tipo, nombre, "", porcentaje, "")){
                    // Only on success is the row hidden and the headers rechecked; after an error
                    // the row stays so the percentage can be corrected.
                    ll_categoria.setVisibility(View.GONE);

                    // masCerrar counts groups whose five rows are all GONE; when both are, the
                    // dialog is cancelled, e.g. right after the last visible suggestion is added.
                    int masCerrar = 0; // verificador de todo tipo de categorias ocultadas
                    if(ll_categoriaComun1.getVisibility()==View.GONE && ll_categoriaComun2.getVisibility()==View.GONE &&
                            ll_categoriaComun3.getVisibility()==View.GONE && ll_categoriaComun4.getVisibility()==View.GONE &&
                            ll_categoriaComun5.getVisibility()==View.GONE){
                            tv_comunes.setVisibility(View.GONE);
                            masCerrar++;
                    }
                    if(ll_categoriaComun6.getVisibility()==View.GONE && ll_categoriaComun7.getVisibility()==View.GONE &&
                            ll_categoriaComun8.getVisibility()==View.GONE && ll_categoriaComun9.getVisibility()==View.GONE &&
                            ll_categoriaComun10.getVisibility()==View.GONE){
                        masCerrar++;
                        tv_masUsadas.setVisibility(View.GONE);
                    }
                    if(masCerrar==2){
                        alertDialog.cancel();
                    }

                }
            }
        });
    }

    private void mostrarTextoCompleto(final TextView textView){
        // The toast repeats the label text in full for names longer than the row shows.
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(requireContext(), textView.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Validates and inserts a category or subcategory and updates the screen, returning whether it
     * was inserted. 'sub' in tipo selects a Subcategoria, otherwise a CategoriaCal, and only that
     * one of the two objects is non-null for the rest of the method.
     */
    private boolean continuacionCreacionCategoria(final String tipo, String nombre, String calificacion, String porcentaje, String detalles) {

        // Array so the error dialogs' listeners can write it. The value is returned when the
        // method ends, while any error dialog is still open, so a refused call returns false.
        final boolean datosCorrectos[] = {true};

        Subcategoria subCategoriaCal = null;
        CategoriaCal categoriaCal = null;
        if (tipo.contains("sub")) {
            subCategoriaCal = new Subcategoria();
        } else {
            categoriaCal = new CategoriaCal();
        }

        if (tipo.contains("sub")) {
            subCategoriaCal.setNombre(nombre);
        } else {
            categoriaCal.setNombre(nombre);
        }
        // The grade is stored only when 'bien'; a blank grade that comes back 'desconocido' is
        // allowed and left unset. Out-of-range and non-blank unreadable grades show the same
        // errors as the other dialogs.
        String esRango = Comprobar.calificacionEnRango(requireContext(), calificacion);
        if (esRango.equals("bien")) {
            if (tipo.contains("sub")) {
                subCategoriaCal.setCalificacion(calificacion);
            } else {
                categoriaCal.setCalificacion(calificacion);
            }
        } else if (esRango.equals("fueraDeRango")) {
            datosCorrectos[0] = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.error));
            String min = Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
            String max = Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));
            builder.setMessage(getString(R.string.rango_calificacion_p1) + min + getString(R.string.rango_calificacion_p2) + max + getString(R.string.rango_calificacion_p3));
            builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    datosCorrectos[0] = true;
                }
            });
            builder.setNeutralButton(getString(R.string.title_settings).toUpperCase(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    datosCorrectos[0] = true;
                    Intent intent = new Intent(requireContext(), Configuraciones.class);
                    startActivity(intent);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else if (esRango.equals("desconocido") && !calificacion.equals("")) {
            datosCorrectos[0] = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.error));
            builder.setMessage(getString(R.string.calificacion_no_valida));
            builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    datosCorrectos[0] = true;
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        // Valid percentages are stored, blank ones left unset, anything else shows an error.
        if (Comprobar.porcentajeEnRango(porcentaje)) {
            if (tipo.contains("sub")) {
                subCategoriaCal.setPorcentaje(porcentaje);
            } else {
                categoriaCal.setPorcentaje(porcentaje);
            }
        } else {
            if (!porcentaje.equals("")) {
                datosCorrectos[0] = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.error));
                builder.setMessage(getString(R.string.porcentaje_no_valido));
                builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datosCorrectos[0] = true;
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }

        // Blank details stay null rather than empty text.
        if (!detalles.equals("")) {
            if (tipo.contains("sub")) {
                subCategoriaCal.setDetalles(detalles);
            } else {
                categoriaCal.setDetalles(detalles);
            }
        }

        // The parent follows tipo: 'Asignatura' attaches to the spinner's subject, 'Parcial' to
        // the open partial, and anything else to the open category as a subcategory. The last two
        // parse the selection fields, so the matching field must be set.
        if (tipo.contains("Asignatura")) {
            long asignatura;
            asignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
            categoriaCal.setId_asignatura_catCal(asignatura);
        } else if (tipo.contains("Parcial")) {
            long parcial;
            parcial = parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial();
            categoriaCal.setId_parcial_catCal(parcial);
        } else {
            long categoria;
            categoria = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
            subCategoriaCal.setId_categoria_cal_sub(categoria);
        }


        // Nothing is inserted when any check failed.
        if (datosCorrectos[0]) {
            int numCalificaciones;

            if (appDataBase == null) {
                iniciarBaseDeDatos();
            }

            // If the parent already held grades directly, they are moved into the new child 100 ms
            // later behind the loading dialog: on each grade the old parent id is cleared and the
            // new id set, so the parent no longer holds grades of its own once it has children.
            if (tipo.contains("sub")) {
                // The new id is kept in categoriaSubcategoria for the runnables below.
                categoriaSubcategoria = appDataBase.subcategoriaDao().insertarSubcategoria(subCategoriaCal);
                long idCategoria = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
                numCalificaciones = numeroDeCalificacionesEnCategoria(idCategoria, appDataBase);
                if (numCalificaciones != 0) {
                    cargando();
                    final long idCategoriaAux = idCategoria;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            List<Calificacion> calificacionList = appDataBase.calificacionDao().cargarCalificacionesDeCategoria(idCategoriaAux);
                            for (int i = 0; i <= calificacionList.size() - 1; i++) {
                                long idCalificacion = calificacionList.get(i).getId_calificacion();
                                appDataBase.calificacionDao().actualizarIdCategoria(null, idCalificacion);
                                appDataBase.calificacionDao().actualizarIdSubcategoria(categoriaSubcategoria, idCalificacion);
                            }
                            calificacionesList = null;
                            ibtn_eliminar.setVisibility(View.GONE);
                            alertDialogLoading.cancel();

                        }
                    }, 100);

                }
            } else {
                // Categories use the same move for grades held directly by the subject root or by
                // the partial.
                categoriaSubcategoria = appDataBase.categoriaCalDao().nuevaCategoria(categoriaCal);
                if (tipo.contains("Asignatura")) {
                    long asignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                    numCalificaciones = numeroDeCalificacionesEnAsignatura(asignatura, appDataBase);
                    if (numCalificaciones != 0) {
                        cargando();
                        final long idAsignatura = asignatura;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<Calificacion> calificacionList = appDataBase.calificacionDao().cargarCalificacionesDeAsignatura(idAsignatura);
                                for (int i = 0; i <= calificacionList.size() - 1; i++) {
                                    long idCalificacion = calificacionList.get(i).getId_calificacion();
                                    appDataBase.calificacionDao().actualizarIdAsignatura(null, idCalificacion);
                                    appDataBase.calificacionDao().actualizarIdCategoria(categoriaSubcategoria, idCalificacion);
                                }
                                calificacionesList = null;
                                ibtn_eliminar.setVisibility(View.GONE);
                                alertDialogLoading.cancel();

                            }
                        }, 100);


                    }
                } else if (tipo.contains("Parcial")) {
                    long parcial = parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial();
                    numCalificaciones = numeroDeCalificacionesEnParcial(parcial, appDataBase);
                    if (numCalificaciones != 0) {
                        cargando();
                        final long idParcial = parcial;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<Calificacion> calificacionList = appDataBase.calificacionDao().cargarCalificacionesDeParcial(idParcial);
                                for (int i = 0; i <= calificacionList.size() - 1; i++) {
                                    long idCalificacion = calificacionList.get(i).getId_calificacion();
                                    appDataBase.calificacionDao().actualizarIdParcial(null, idCalificacion);
                                    appDataBase.calificacionDao().actualizarIdCategoria(categoriaSubcategoria, idCalificacion);
                                }
                                calificacionesList = null;
                                ibtn_eliminar.setVisibility(View.GONE);
                                alertDialogLoading.cancel();

                            }
                        }, 100);


                    }
                }

            }


            // The screen update is posted with the same 100 ms delay after any move above; on one
            // looper a later post with an equal delay does not run earlier, so it sees the moved
            // grades. It appends the new row when the level's list is loaded, else reloads the
            // parent level, which then lists the new child, and finally clears
            // categoriaSubcategoria.
            final CategoriaCal finalCategoriaCal = categoriaCal;
            final Subcategoria subFinalCategoriaCal = subCategoriaCal;
            final String category[] = {""};
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (tipo.contains("Asignatura")) {
                        if (categoriasList != null) {
                            CategoriaCal categoriaCalAux = appDataBase.categoriaCalDao().obtenerCategoria(categoriaSubcategoria);
                            category[0] = finalCategoriaCal.getNombre();
                            // The appended row is given an empty description.
                            CategoriaCalNoEntity categoriaCalNoEntity = new CategoriaCalNoEntity(category[0], "", categoriaCalAux.getCalificacion(), categoriaCalAux.getPorcentaje());

                            categoriasList.add(categoriaCalAux);
                            // As in agregarParcial, updateMarggin runs on the row that was last
                            // before the append.
                            categoriaAdapter.addItemAtPosition(categoriaCalNoEntity, categoriasList.size() - 1);
                            categoriaAdapter.updateMarggin(categoriasList.size() - 2);
                            rvScore.smoothScrollToPosition(categoriasList.size());
                        } else {
                            // When the root was showing grades, categoriasList is null and the
                            // reload now lists the new category.
                            cargarAsignatura(asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura());

                        }

                    } else if (tipo.contains("Parcial")) {
                        if (categoriasList != null) {
                            CategoriaCal categoriaCalAux = appDataBase.categoriaCalDao().obtenerCategoria(categoriaSubcategoria);
                            category[0] = finalCategoriaCal.getNombre();
                            CategoriaCalNoEntity categoriaCalNoEntity = new CategoriaCalNoEntity(category[0], "", categoriaCalAux.getCalificacion(), categoriaCalAux.getPorcentaje());

                            categoriasList.add(categoriaCalAux);
                            categoriaAdapter.addItemAtPosition(categoriaCalNoEntity, categoriasList.size() - 1);
                            categoriaAdapter.updateMarggin(categoriasList.size() - 2);
                            rvScore.smoothScrollToPosition(categoriasList.size());
                        } else {
                            cargarParcial(parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial());
                        }
                    } else {
                        if (subcategoriasList != null) {
                            Subcategoria subcategoriaAux = appDataBase.subcategoriaDao().obtenerSubcategoria(categoriaSubcategoria);
                            category[0] = subFinalCategoriaCal.getNombre();
                            SubcategoriaNoEntity subcategoriaNoEntity = new SubcategoriaNoEntity(category[0], "", subcategoriaAux.getCalificacion(), subcategoriaAux.getPorcentaje());
                            subcategoriasList.add(subcategoriaAux);
                            subcategoriaAdapter.addItemAtPosition(subcategoriaNoEntity, subcategoriasList.size() - 1);
                            subcategoriaAdapter.updateMarggin(subcategoriasList.size() - 2);
                            rvScore.smoothScrollToPosition(categoriasList.size());
                        } else {
                            // When the category was showing grades, subcategoriasList is null and
                            // the reload now lists the new subcategory.
                            cargarCategoria(categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal());
                        }
                    }
                    categoriaSubcategoria = null;
                }
            }, 100);
            // The empty text is hidden at once, before the delayed update runs.
            tvVacio.setVisibility(View.GONE);
        }
        return datosCorrectos[0];
    }

    /**
     * Opens the database named Constant.DB_NAME. allowMainThreadQueries lets every DAO call in
     * this class run synchronously on the UI thread, which the click handlers rely on when they
     * read counts and rows inline.
     */
    private void iniciarBaseDeDatos() {
        appDataBase = Room
                .databaseBuilder(requireContext(), AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Count wrappers over the DAOs. Callers test them against zero to choose which level to show
     * or whether content must move to a new child, and the loaders also print them in row
     * descriptions.
     */
    private int numeroDeParciales(long asignatura, AppDataBase appDataBase) {
        return appDataBase.parcialDao().numeroDeParciales(asignatura);
    }

    private int numeroDeCategoriasEnAsignatura(long asignatura, AppDataBase appDataBase) {
        return appDataBase.categoriaCalDao().numeroDeCategoriasEnAsignatura(asignatura);
    }

    private int numeroDeCategoriasEnParcial(long parcial, AppDataBase appDataBase) {
        return appDataBase.categoriaCalDao().numeroDeCategoriasEnParcial(parcial);
    }

    private int numeroDeCalificacionesEnAsignatura(long asignatura, AppDataBase appDataBase) {
        return appDataBase.calificacionDao().numeroDeCalificacionesEnAsignatura(asignatura);
    }

    private int numeroDeCalificacionesEnParcial(long parcial, AppDataBase appDataBase) {
        return appDataBase.calificacionDao().numeroDeCalificacionesEnParcial(parcial);
    }

    private int numeroDeSubcategoriasEnCategoria(long categoria, AppDataBase appDataBase) {
        return appDataBase.subcategoriaDao().numeroDeSubcategoriasEnCategoria(categoria);
    }

    private int numeroDeCalificacionesEnCategoria(long categoria, AppDataBase appDataBase) {
        return appDataBase.calificacionDao().numeroDeCalificacionesEnCategoria(categoria);
    }

    private int numeroDeCalificacionesEnSubcategoria(long subcategoria, AppDataBase appDataBase) {
        return appDataBase.calificacionDao().numeroDeCalificacionesEnSubcategoria(subcategoria);
    }

    /**
     * Plain error dialog for additions the hierarchy does not allow; its button only closes it.
     */
    private void alertaErrorEsquema(String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getString(R.string.error));
        builder.setMessage(info);
        builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Loads the current semester's subjects, chosen by MisAjustes.getSemestreActual, into
     * asignaturaList and a name array built in the same order, so spinner position i is
     * asignaturaList element i; an empty list gives an empty spinner.
     */
    private void cargarAsignaturasEnSpinner() {
        if (appDataBase == null) {
            iniciarBaseDeDatos();
        }
        asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre(MisAjustes.getSemestreActual(requireContext()));
        int numAsignaturas = asignaturaList.size();
        String[] asignaturas = new String[numAsignaturas];
        for (int i = 0; i <= numAsignaturas - 1; i++) {
            asignaturas[i] = asignaturaList.get(i).getNombre();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, asignaturas);
        sAsignaturas.setAdapter(adapter);
    }

    /**
     * Fills parcialesInterna and one label per partial from the same list, each label being the
     * singular label plus the partial number.
     */
    private void cargarParcialesEnSpinner(Spinner sParciales, AppDataBase appDataBase, long idAsignatura) {
        parcialesInterna = appDataBase.parcialDao().cargarParciales(idAsignatura);
        int numParciales = parcialesInterna.size();
        String[] parciales = new String[numParciales];
        for (int i = 0; i <= numParciales - 1; i++) {
            parciales[i] = Palabras.palabraSingularContiene(requireContext()) + " " + parcialesInterna.get(i).getNumero_parcial();
        }
        ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, parciales);
        sParciales.setAdapter(adapter);
    }

    /**
     * Fills categoriasInterna with the categories of a partial; the spinner shows their names in
     * the same order.
     */
    private void cargarCategoriasEnSpinner(Spinner sCategorias, AppDataBase appDataBase, long parcial) {
        categoriasInterna = appDataBase.categoriaCalDao().cargarCategoriasDeParcial(parcial);
        int numCategorias = categoriasInterna.size();
        String[] categorias = new String[numCategorias];
        for (int i = 0; i <= numCategorias - 1; i++) {
            categorias[i] = categoriasInterna.get(i).getNombre();
        }
        ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, categorias);
        sCategorias.setAdapter(adapter);
    }

    /**
     * Same as above for categories hanging directly off a subject.
     */
    private void cargarCategoriasEnSpinnerDeAsignatura(Spinner sCategorias, AppDataBase appDataBase, long idAsignatura) {
        categoriasInterna = appDataBase.categoriaCalDao().cargarCategoriasDeAsignatura(idAsignatura);
        int numCategorias = categoriasInterna.size();
        String[] categorias = new String[numCategorias];
        for (int i = 0; i <= numCategorias - 1; i++) {
            categorias[i] = categoriasInterna.get(i).getNombre();
        }
        ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, categorias);
        sCategorias.setAdapter(adapter);
    }

    /**
     * Fills subcategoriasInterna with the subcategories of a category, in spinner order.
     */
    private void cargarSubcategoriasEnSpinner(Spinner sSubcategorias, AppDataBase appDataBase, long idCategoria) {
        subcategoriasInterna = appDataBase.subcategoriaDao().cargarSubcategoriasDeCategoria(idCategoria);
        int numSubcategorias = subcategoriasInterna.size();
        String[] subcategorias = new String[numSubcategorias];
        for (int i = 0; i <= numSubcategorias - 1; i++) {
            subcategorias[i] = subcategoriasInterna.get(i).getNombre();
        }
        ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, subcategorias);
        sSubcategorias.setAdapter(adapter);
    }
	
	/**
	 * Shows the root of a subject, picking one content type: partials if it has any, else root
	 * categories, else root grades, else an empty list; e.g. a subject with two partials shows
	 * only the partials. The counts use the spinner's subject while the lists use the argument, so
	 * callers pass that same subject's id.
	 */
	private void cargarAsignatura (long asignatura) {
		if (appDataBase == null) {
			iniciarBaseDeDatos();
		}
		
		long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
		
		int numeroDeParciales = numeroDeParciales(idAsignatura, appDataBase);
		int numeroDeCategoriasEnAsignatura = numeroDeCategoriasEnAsignatura(idAsignatura, appDataBase);
		int numeroDeCalificacionesEnAsignatura = numeroDeCalificacionesEnAsignatura(idAsignatura, appDataBase);
		
		if (numeroDeParciales != 0) { //Se carga los parciales de la asignatura
			
			parciales = new ArrayList<>();
			
			parcialesList = appDataBase.parcialDao().cargarParciales(asignatura);
			
			for (int i = 0; i <= parcialesList.size() - 1; i++) {
				
				String nombreParcial = Palabras.palabraSingularContiene(requireContext()) + " " +
						parcialesList.get(i).getNumero_parcial();
				
				// getCalificacion may be null; String.valueOf turns that into the text 'null',
				// which is mapped back to an empty string.
				String calificacionTexto = String.valueOf(parcialesList.get(i).getCalificacion());
				
				calificacionTexto = calificacionTexto
						.equals("null") ? "" : calificacionTexto;
				
				String porcentaje = parcialesList.get(i).getPorcentaje();
				
				parciales.add(new ParcialNoEntitiy(nombreParcial, calificacionTexto, porcentaje));
				
			}
			
			// A new adapter and layout manager are created on every load, and the level's click
			// listeners are attached to the new adapter.
			parcialAdapter = new ParcialAdapter(parciales, requireContext());
			LinearLayoutManager manager = new LinearLayoutManager(requireContext());
			
			rvScore.setAdapter(parcialAdapter);
			rvScore.setLayoutManager(manager);
			
			parcialAdapter.setOnItemClickListener(onItemClickListenerAbrirParcial);
			parcialAdapter.setOnItemClickListener2(onItemClickListenerParcialEditar);
			
			ibtn_eliminar.setVisibility(View.GONE);
			ibtnClaulate.setVisibility(View.VISIBLE);
			tvVacio.setVisibility(View.GONE);
			
		} else if (numeroDeCategoriasEnAsignatura != 0) { //Se carga las categorías de la asignatura
			
			categorias = new ArrayList<>();
			
			// Root categories of the subject; each row's description is built from live database
			// counts.
			categoriasList = appDataBase.categoriaCalDao().cargarCategoriasDeAsignatura(asignatura);
			
			for (int i = 0; i <= categoriasList.size() - 1; i++) {
				
				String nombre = categoriasList.get(i).getNombre();
				long idCategoria = categoriasList.get(i).getId_categoria_cal();
				
				int numeroDeSubcategoriasEnCategoria = numeroDeSubcategoriasEnCategoria(idCategoria,
						appDataBase);
				int numeroDeCalificacionesEnCategoria = numeroDeCalificacionesEnCategoria(idCategoria,
						appDataBase);
				
				String detalles = "";
				
				// Description rule: a subcategory count wins over a grade count; e.g. 0
				// subcategories and 4 grades give 4 followed by the _calificaciones text.
				if (numeroDeSubcategoriasEnCategoria != 0) {
					detalles = numeroDeSubcategoriasEnCategoria + getString(R.string._subcategorias);
				} else if (numeroDeCalificacionesEnCategoria != 0) {
					detalles = numeroDeCalificacionesEnCategoria + getString(R.string._calificaciones);
				}
				
				String calificacion = categoriasList.get(i).getCalificacion();
				String porcentaje = categoriasList.get(i).getPorcentaje();
				
				categorias.add(new CategoriaCalNoEntity(nombre, detalles, calificacion == null ?
						"" :
						calificacion, porcentaje));
				
				// Reached only when at least one category exists, so the empty text is hidden.
				tvVacio.setVisibility(View.GONE);
				
			}
			
			categoriaAdapter = new CategoriaCalAdapter(categorias, requireContext());
			LinearLayoutManager manager = new LinearLayoutManager(requireContext());
			
			rvScore.setAdapter(categoriaAdapter);
			rvScore.setLayoutManager(manager);
			
			categoriaAdapter.setOnItemClickListener(onItemClickListenerAbrirCategoria);
			categoriaAdapter.setOnItemClickListener2(onItemClickListenerCategoriaEditar);
			
			ibtn_eliminar.setVisibility(View.GONE);
			ibtnClaulate.setVisibility(View.VISIBLE);
			
		} else if (numeroDeCalificacionesEnAsignatura != 0) { //Se cargan las calificaciones de la asignatura
			
			calificaciones = new ArrayList<>();
			
			// Root grades of the subject; the adapter also receives the database handle.
			calificacionesList = appDataBase.calificacionDao()
					.cargarCalificacionesDeAsignatura(asignatura);
			
			for (int i = 0; i <= calificacionesList.size() - 1; i++) {
				
				String calificacion = calificacionesList.get(i).getCalificacion();
				String nombre = calificacionesList.get(i).getNombre();
				String fechaAlmacenamiento = calificacionesList.get(i).getFechaAlmacenamiento();
				String porcentaje = calificacionesList.get(i).getPorcentaje();
				Long id_evento_int = calificacionesList.get(i).getId_evento_int();
				
				calificaciones.add(new CalificacionNoEntity(calificacion, nombre, fechaAlmacenamiento,
						porcentaje, id_evento_int));
				
			}
			
			calificacionAdapter = new CalificacionAdapter(calificaciones, requireContext(),
					appDataBase);
			LinearLayoutManager manager = new LinearLayoutManager(requireContext());
			
			rvScore.setAdapter(calificacionAdapter);
			rvScore.setLayoutManager(manager);
			
			calificacionAdapter.setOnItemClickListener(onItemClickListenerCalificacion);
			
			// Grades are listed, so delete-all is offered and the calculator is hidden.
			ibtn_eliminar.setVisibility(View.VISIBLE);
			ibtnClaulate.setVisibility(View.GONE);
			tvVacio.setVisibility(View.GONE);
			
		} else {
			// No content at all: the adapter is removed and only the empty text remains.
			LinearLayoutManager manager = new LinearLayoutManager(requireContext());
			
			rvScore.setAdapter(null);
			rvScore.setLayoutManager(manager);
			
			ibtn_eliminar.setVisibility(View.GONE);
			ibtnClaulate.setVisibility(View.GONE);
			
			tvVacio.setVisibility(View.VISIBLE);
			
		}
		
	}
	
	/**
	 * Lists the categories of a partial with the same description rule as the subject root. It
	 * leaves tvVacio and the delete button to callers and shows the calculator only when at least
	 * one category exists.
	 */
	private void cargarParcial (long idParcial) {
		
		if (appDataBase == null) {
			iniciarBaseDeDatos();
		}
		
		categorias = new ArrayList<>();
		categoriasList = appDataBase.categoriaCalDao().cargarCategoriasDeParcial(idParcial);
		
		for (int i = 0; i <= categoriasList.size() - 1; i++) {
			
			String nombre = categoriasList.get(i).getNombre();
			long idCategoria = categoriasList.get(i).getId_categoria_cal();
			
			int numeroDeSubcategoriasEnCategoria = numeroDeSubcategoriasEnCategoria(idCategoria,
					appDataBase);
			int numeroDeCalificacionesEnCategoria = numeroDeCalificacionesEnCategoria(idCategoria,
					appDataBase);
			
			String detalles = "";
			
			if (numeroDeSubcategoriasEnCategoria != 0) {
				detalles = numeroDeSubcategoriasEnCategoria + getString(R.string._subcategorias);
			} else if (numeroDeCalificacionesEnCategoria != 0) {
				detalles = numeroDeCalificacionesEnCategoria + getString(R.string._calificaciones);
			}
			
			String calificacion = categoriasList.get(i).getCalificacion();
			String porcentaje = categoriasList.get(i).getPorcentaje();
			
			categorias.add(new CategoriaCalNoEntity(nombre, detalles, calificacion == null ? "" :
					calificacion, porcentaje));
			
		}
		
		if (categoriasList.size() != 0) {
			ibtnClaulate.setVisibility(View.VISIBLE);
		} else {
			ibtnClaulate.setVisibility(View.GONE);
		}
		
		categoriaAdapter = new CategoriaCalAdapter(categorias, requireContext());
		LinearLayoutManager manager = new LinearLayoutManager(requireContext());
		
		rvScore.setAdapter(categoriaAdapter);
		rvScore.setLayoutManager(manager);
		
		categoriaAdapter.setOnItemClickListener(onItemClickListenerAbrirCategoria);
		categoriaAdapter.setOnItemClickListener2(onItemClickListenerCategoriaEditar);
		
	}
	
	/**
	 * Lists the subcategories of a category; their descriptions can only count grades, the one
	 * kind of child a subcategory has.
	 */
	private void cargarCategoria (long idCategoria) {
		
		if (appDataBase == null) {
			iniciarBaseDeDatos();
		}
		
		subcategorias = new ArrayList<>();
		subcategoriasList = appDataBase.subcategoriaDao().cargarSubcategoriasDeCategoria(idCategoria);
		
		for (int i = 0; i <= subcategoriasList.size() - 1; i++) {
			
			String nombre = subcategoriasList.get(i).getNombre();
			
			int numeroDeCalificacionesEnSubcategoria = numeroDeCalificacionesEnSubcategoria(
					subcategoriasList.get(i).getId_subcategoria(), appDataBase);
			
			String detalles = "";
			
			if (numeroDeCalificacionesEnSubcategoria != 0) {
				detalles = numeroDeCalificacionesEnSubcategoria + getString(R.string._calificaciones);
			}
			
			String calificacion = subcategoriasList.get(i).getCalificacion();
			String porcentaje = subcategoriasList.get(i).getPorcentaje();
			
			subcategorias.add(new SubcategoriaNoEntity(nombre, detalles, calificacion == null ?
					"" :
					calificacion, porcentaje));
			
		}
		
		if (subcategoriasList.size() != 0) {
			ibtnClaulate.setVisibility(View.VISIBLE);
		} else {
			ibtnClaulate.setVisibility(View.GONE);
		}
		
		subcategoriaAdapter = new SubcategoriaAdapter(subcategorias, requireContext());
		LinearLayoutManager manager = new LinearLayoutManager(requireContext());
		
		rvScore.setAdapter(subcategoriaAdapter);
		rvScore.setLayoutManager(manager);
		
		subcategoriaAdapter.setOnItemClickListener(onItemClickListenerAbrirSubcategoria);
		subcategoriaAdapter.setOnItemClickListener2(onItemClickListenerSubcategoriaEditar);
		
	}
	
	/**
	 * Loads the grades of one container chosen by obtenerDe: 'asignatura', 'parcial', 'categoria',
	 * or any other value for a subcategory. The calculator is always hidden; delete-all and the
	 * empty text are left to callers.
	 */
	private void cargarCalificaciones (String obtenerDe, long _id) {
		ibtnClaulate.setVisibility(View.GONE);
		
		if (appDataBase == null) {
			iniciarBaseDeDatos();
		}
		
		calificaciones = new ArrayList<>();
		
		if (obtenerDe.equals("asignatura")) {
			
			calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeAsignatura(_id);
			
		} else if (obtenerDe.equals("parcial")) {
			
			calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeParcial(_id);
			
		} else if (obtenerDe.equals("categoria")) {
			
			calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeCategoria(_id);
			
		} else {
			
			calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeSubcategoria(_id);
			
		}
		
		for (int i = 0; i <= calificacionesList.size() - 1; i++) {
			
			String calificacion = calificacionesList.get(i).getCalificacion();
			String nombre = calificacionesList.get(i).getNombre();
			String fechaAlmacenamiento = calificacionesList.get(i).getFechaAlmacenamiento();
			String porcentaje = calificacionesList.get(i).getPorcentaje();
			Long id_evento_int = calificacionesList.get(i).getId_evento_int();
			
			calificaciones.add(new CalificacionNoEntity(calificacion, nombre, fechaAlmacenamiento,
					porcentaje, id_evento_int));
			
		}
		
		calificacionAdapter = new CalificacionAdapter(calificaciones, requireContext(), appDataBase);
		LinearLayoutManager manager = new LinearLayoutManager(requireContext());
		
		rvScore.setAdapter(calificacionAdapter);
		rvScore.setLayoutManager(manager);
		
		calificacionAdapter.setOnItemClickListener(onItemClickListenerCalificacion);
		
	}
	
	/**
	 * Edits a partial's grade, percentage and details or deletes it; the name field is hidden and
	 * the title shows the label and number.
	 */
	private void editarParcial (final int position) {
		
		AlertDialog.Builder ad = new AlertDialog.Builder(requireContext());
		// Not cancelable by outside taps; the dialog closes through Cancelar, a successful save or
		// a delete.
		ad.setCancelable(false);
		
		View vista2 = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);
		
		TextView tv_titulo = vista2.findViewById(R.id.tv_titulo);
		TextView tvNombreCampo = vista2.findViewById(R.id.txtNombre);
		LinearLayout llAsigParCat = vista2.findViewById(R.id.ll_asigParCat);
		EditText etNombre = vista2.findViewById(R.id.et_nombre);
		EditText et_calificacion = vista2.findViewById(R.id.et_porcentajeFaltas);
		EditText et_porcentaje = vista2.findViewById(R.id.et_porcentaje);
		EditText et_Detalles = vista2.findViewById(R.id.et_Apellidos);
		
		TextView btnEliminar = vista2.findViewById(R.id.btn_eliminar);
		TextView btnCancelar = vista2.findViewById(R.id.btn_cancelar);
		TextView btnGuardar = vista2.findViewById(R.id.btn_guardar);
		
		if (appDataBase == null) {
			iniciarBaseDeDatos();
		}
		
		// Delete is offered only for the last partial in the list, e.g. with 3 partials only
		// position 2; removing only from the end keeps the numbering from obtenerParcialMayor plus
		// one without gaps.
		if (parcialesList.size() != position + 1) {
			btnEliminar.setVisibility(View.GONE);
		}
		
		String calificacion = parcialesList.get(position).getCalificacion();
		String porcentaje = parcialesList.get(position).getPorcentaje();
		String detalles = parcialesList.get(position).getDetalles();
		
		if (calificacion != null) {
			et_calificacion.setText(calificacion);
		}
		if (porcentaje != null) {
			et_porcentaje.setText(porcentaje);
		}
		if (detalles != null) {
			et_Detalles.setText(detalles);
		}
		
		tv_titulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorParcial));
		tv_titulo.setText(Palabras.palabraSingularContiene(requireContext()) + " " +
				parcialesList.get(position).getNumero_parcial());
		
		tvNombreCampo.setVisibility(View.GONE);
		etNombre.setVisibility(View.GONE);
		llAsigParCat.setVisibility(View.GONE);
		
		ad.setView(vista2);
		
		AlertDialog alertDialog = ad.create();
		
		btnCancelar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) {
				alertDialog.cancel();
			}
		});
		
		btnEliminar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) { //DIALOGO ELIMINAR PARCIAL
				
				AlertDialog.Builder dialogoEliminar = new AlertDialog.Builder(requireContext());
				dialogoEliminar.setTitle(getString(R.string.alerta));
				dialogoEliminar.setMessage(getString(R.string.se_borrara_p1) + tv_titulo.getText()
						.toString() + getString(R.string.se_borrara_p2));
				
				dialogoEliminar.setPositiveButton(getString(R.string.eliminar_may),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialogInterface, int i) {
								
								long idParcial = parcialesList.get(position).getId_parcial();
								appDataBase.parcialDao().eliminarParcial(idParcial);
								
								alertDialog.cancel();
								
								// Position 0 can only be deleted when it is also last, i.e. the
								// only partial, so every cached list is dropped and the empty text
								// shown; otherwise list and adapter lose the same index.
								if (position == 0) {
									parcialesList = null;
									categoriasList = null;
									subcategoriasList = null;
									calificacionesList = null;
									
									rvScore.setAdapter(null);
									ibtnClaulate.setVisibility(View.GONE);
									
									tvVacio.setVisibility(View.VISIBLE);
									
									
								} else {
									parcialesList.remove(position);
									parcialAdapter.removeItemAtPosition(position);
								}
								
							}
						});
				dialogoEliminar.setNegativeButton(getString(R.string.cancelar_may),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialogInterface, int i) {
								
							}
						});
				dialogoEliminar.create().show();
			}
		});
		
		btnGuardar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) {
				
				// Per-click flag: each failing check shows an error and clears it, and nothing is
				// written unless it is still true.
				boolean[] cerrar = {true};
				
				String calificacionTexto = et_calificacion.getText().toString();
				String calificacionRango = Comprobar.calificacionEnRango(requireContext(),
						calificacionTexto);
				
				// A blank grade is allowed here and clears the stored grade; only out-of-range or
				// non-blank unreadable text blocks the save.
				if (calificacionRango.equals("fueraDeRango")) {
					
					cerrar[0] = false;
					AlertDialog.Builder dialogoRango = new AlertDialog.Builder(requireContext(),
							R.style.CustomAlertDialogError);
					dialogoRango.setCancelable(false);
					dialogoRango.setTitle(getString(R.string.error));
					
					String minimo =
							Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
					String maximo =
							Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));
					
					dialogoRango.setMessage(getString(R.string.rango_calificacion_p1) + minimo +
							getString(R.string.rango_calificacion_p2) + maximo +
							getString(R.string.rango_calificacion_p3));
					dialogoRango.setPositiveButton(getString(R.string.aceptar).toUpperCase(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick (DialogInterface dialogInterface, int i) {
									cerrar[0] = true;
								}
							});
					dialogoRango.setNeutralButton(getString(R.string.title_settings).toUpperCase(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick (DialogInterface dialogInterface, int i) {
									cerrar[0] = true;
									Intent intent = new Intent(requireContext(), Configuraciones.class);
									startActivity(intent);
								}
							});
					dialogoRango.create().show();
					
				} else if (calificacionRango.equals("desconocido") &&
						!calificacionTexto.equals("")) {
					
					cerrar[0] = false;
					AlertDialog.Builder dialogoNoValida = new AlertDialog.Builder(requireContext(),
							R.style.CustomAlertDialogError);
					dialogoNoValida.setCancelable(false);
					dialogoNoValida.setTitle(getString(R.string.error));
					dialogoNoValida.setMessage(getString(R.string.calificacion_no_valida));
					dialogoNoValida.setPositiveButton(getString(R.string.aceptar).toUpperCase(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick (DialogInterface dialogInterface, int i) {
									cerrar[0] = true;
								}
							});
					dialogoNoValida.create().show();
					
				}
				
				String porcentajeTexto = et_porcentaje.getText().toString();
				
				if (!Comprobar.porcentajeEnRango(porcentajeTexto) && !porcentajeTexto.equals("")) {
					
					cerrar[0] = false;
					AlertDialog.Builder dialogoPorcentaje =
							new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
					dialogoPorcentaje.setCancelable(false);
					dialogoPorcentaje.setTitle(getString(R.string.error));
					dialogoPorcentaje.setMessage(getString(R.string.porcentaje_no_valido));
					dialogoPorcentaje.setPositiveButton(getString(R.string.aceptar).toUpperCase(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick (DialogInterface dialogInterface, int i) {
									cerrar[0] = true;
								}
							});
					dialogoPorcentaje.create().show();
					
				}
				
				String detallesTexto = et_Detalles.getText().toString();
				
				if (cerrar[0]) {
					
					alertDialog.cancel();
					// Blank grade, percentage and details are all stored as null, one DAO call per
					// column.
					appDataBase.parcialDao().actualizarCalificacion(calificacionTexto.equals("") ? null :
							calificacionTexto, parcialesList.get(position).getId_parcial());
					appDataBase.parcialDao().actualizarPorcentaje(porcentajeTexto.equals("") ? null :
							porcentajeTexto, parcialesList.get(position).getId_parcial());
					appDataBase.parcialDao().actualizarDetalles(detallesTexto.equals("") ? null :
							detallesTexto, parcialesList.get(position).getId_parcial());
					
					long idParcial = parcialesList.get(position).getId_parcial();
					
					// The partial is reread so the row shows exactly what was stored, then list
					// and adapter are replaced at the same index.
					Parcial parcial = appDataBase.parcialDao().obtenerParcial(idParcial);
					
					String tituloParcial = Palabras.palabraSingularContiene(requireContext()) + " " + parcial.getNumero_parcial();
					ParcialNoEntitiy entitiy = new ParcialNoEntitiy(tituloParcial,
							parcial.getCalificacion(), parcial.getPorcentaje());
					
					parcialesList.set(position, parcial);
					parcialAdapter.updateItemAtPosition(entitiy, position);
				}
			}
		});
		
		alertDialog.show();
	}

    /**
     * Edits or deletes the category at position in categoriasList; the name is required, and the
     * title shows the stored name.
     */
    private void editarCategoria(final int position) {
        // Shared by every save click of this dialog and reset to true at the start of each, so an
        // earlier refused attempt does not block the next one.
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
                        // The category is deleted by id. For the last one the cached lists under
                        // it are dropped and the adapter detached; otherwise the same index leaves
                        // list and adapter.
                        appDataBase.categoriaCalDao().eliminarCategoria(categoriasList.get(position).getId_categoria_cal());
                        alertDialog.cancel();
                        if (categoriasList.size() == 1) {
                            categoriasList = null;
                            subcategoriasList = null;
                            calificacionesList = null;
                            rvScore.setAdapter(null);
                            ibtnClaulate.setVisibility(View.GONE);
                            tvVacio.setVisibility(View.VISIBLE);
                        } else {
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
                cerrar[0] = true;
                final String nombreIngresado, detallesIngresado, calificacionIngresado, porcentajeIngresado, comprobacion;
                nombreIngresado = et_nombre.getText().toString();

                // An empty name skips every other check and only shows the missing-name error.
                if (!nombreIngresado.equals("")) {
                    calificacionIngresado = et_calificacion.getText().toString();
                    comprobacion = Comprobar.calificacionEnRango(requireContext(), calificacionIngresado);

                    if (comprobacion.equals("fueraDeRango")) {
                        cerrar[0] = false;
                        AlertDialog.Builder builderDialogo = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                        builderDialogo.setCancelable(false);
                        builderDialogo.setTitle(getString(R.string.error));

                        String min = Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
                        String max = Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));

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

                    // The dialog closes first, then each column is written by id, with blanks
                    // stored as null except the name, which cannot be blank here.
                    if (cerrar[0]) {
                        dialogo.cancel();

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
                        CategoriaCal cateTemp = appDataBase.categoriaCalDao().obtenerCategoria(idCategoria);
                        String nombre = cateTemp.getNombre();
                        String subcalificaciones = "";
                        //Comprobar y agregar número de subcategorías o, si no hay, de calificaciones contenidas
                        int numero = numeroDeSubcategoriasEnCategoria(idCategoria, appDataBase);
                        int numeroCalificaciones = numeroDeCalificacionesEnCategoria(idCategoria, appDataBase);
                        if (numero != 0) {
                            subcalificaciones += numero + getString(R.string._subcategorias);
                        } else if (numeroCalificaciones != 0) {
                            subcalificaciones += numeroCalificaciones + getString(R.string._calificaciones);
                        }

                        CategoriaCalNoEntity categoriaActualizada = new CategoriaCalNoEntity(nombre,
                                subcalificaciones,
                                cateTemp.getCalificacion(),
                                cateTemp.getPorcentaje());
                        // List and adapter are replaced at the same index so the positions stay
                        // aligned.
                        categoriasList.set(position, cateTemp);
                        categoriaAdapter.updateItemAtPosition(categoriaActualizada, position);

                    }
                } else {
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_nombre), requireContext());
                }
            }
        });
        dialogo.show();
    }

    /**
     * Same flow as editarCategoria for the subcategory at position in subcategoriasList.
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
                        // For the last subcategory the cached lists are dropped and the adapter
                        // detached; otherwise the same index leaves list and adapter.
                        appDataBase.subcategoriaDao().eliminarSubcategoria(subcategoriasList.get(position).getId_subcategoria());
                        alertDialog.cancel();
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
                // Reset per click so a refused attempt does not block the next one.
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

                        String min = Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
                        String max = Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));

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

                    if (cerrar[0]) {
                        // Writes each column by id, blanks stored as null, then rereads the
                        // subcategory to rebuild its row.
                        dialogo.cancel();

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
                        Subcategoria subcaTemp = appDataBase.subcategoriaDao().obtenerSubcategoria(idSubcategoria);
                        String nombre = subcaTemp.getNombre();
                        String subcalificaciones = "";
                        //Comprobar y agregar número de calificaciones contenidas
                        int numero = numeroDeCalificacionesEnSubcategoria(idSubcategoria, appDataBase);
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

    private void calcularCalificacionContenida(final int tipo, long id, int position) {
        // Launches CalcularCalificacion through the registered launcher with tipo (1 partial, 2
        // category, 3 subcategory), the entity id and the row index. The callback in onCreateView
        // reads tipo and position from the result intent, so both must come back unchanged for the
        // right row to be refreshed.
        Intent intent = new Intent(requireContext(), CalcularCalificacion.class);
        intent.putExtra("tipo", tipo);
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        resultCalcularCalificacion.launch(intent);
    }

    public ImageView getBotonAtras() {
        // Returns the back button while the path bar is VISIBLE and null otherwise; every return
        // to the subject root leaves the bar INVISIBLE, so callers get null there.
        if (ll_ruta.getVisibility() == View.VISIBLE) {
            return ibtn_atras;
        } else {
            return null;
        }
    }




}
