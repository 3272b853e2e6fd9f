package com.selletia.cumefa.ui.score;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Subcategoria;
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

import java.util.ArrayList;
import java.util.List;

public class ScoreFragment extends Fragment {

    //RECYCLER VIEW
    RecyclerView rvScore;
    ParcialAdapter parcialAdapter;
    CategoriaCalAdapter categoriaAdapter;
    SubcategoriaAdapter subcategoriaAdapter;
    CalificacionAdapter calificacionAdapter;
    ArrayList<ParcialNoEntitiy>parciales;
    ArrayList<CategoriaCalNoEntity>categorias;
    ArrayList<SubcategoriaNoEntity>subcategorias;
    ArrayList<CalificacionNoEntity>calificaciones;
    List<Calificacion> calificacionesList;
    List<CategoriaCal> categoriasList;
    List<Subcategoria> subcategoriasList;
    List<Parcial> parcialesList;

    //TABLAS INTERNAS
    List<Asignatura>asignaturaList;
    List<CategoriaCal> categoriasInterna;
    List<Subcategoria>subcategoriasInterna;
    List<Parcial>parcialesInterna;

    //BASE DE DATOS
    AppDataBase appDataBase;

    //COMPONENTES UI
    FloatingActionButton fabAgregar;
    ConstraintLayout cl_sinAsignaturas,ll_ruta;
    LinearLayout ll_barraSuperior;
    TextView tv_ruta,tvVacio;
    ImageButton ibtnClaulate, ibtnAyuda;
    ImageView ibtn_eliminar, ibtn_atras;
    Spinner sAsignaturas;

    //VARIABLES INTERNAS
    String parcialSeleccionado=null, categoriaSeleccionada=null, subCategoriaSeleccionada=null;
    /**
     * Nullable Long, so null can stand for no value, unlike a primitive long.
     */
    Long categoriaSubcategoria=null;

    //CUADRO DE CARGA
    AlertDialog alertDialogLoading;

    //LANZADOR DE RESULTADOS
    ActivityResultLauncher<Intent> resultCalcularCalificacion;



    //EVENTOS

    //AL DAR CLICK EN UN PARCIAL

    private  final View.OnClickListener onItemClickListenerAbrirParcial = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The holder's adapter position is used as an index into parcialesList, so the list
            // must hold the same items in the same order as the adapter; a position of -1 (item
            // being removed) would throw here.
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
                ibtn_eliminar.setVisibility(View.VISIBLE);
                tvVacio.setVisibility(View.GONE);

            //SI NO TIENE CALIFICAIONES, PERO SI CATEGORIAS
            }else {
                // Grades take priority over categories: a partial with any grade opens straight to
                // its grade list, and categories are shown only when it has none.
                if (numeroDeCategorisa!=0){
                    //SE CARGAS LA LISTA DE CATEGORIAS
                    cargarParcial(parcialesList.get(indexRecyclerView).getId_parcial());
                    tvVacio.setVisibility(View.GONE);

                    //SI NO TIENE CALIFICIONES, NI CATEGORIAS
                }else {
                    // Clearing the adapter leaves an empty list behind the empty-state text
                    // instead of the previous level's items.
                    rvScore.setAdapter(null);
                    ibtnClaulate.setVisibility(View.GONE);
                    tvVacio.setVisibility(View.VISIBLE);
                }

            }
            // The selection is kept as the text of the adapter position, not the database id; a
            // null value elsewhere means no partial is open.
            parcialSeleccionado=String.valueOf(indexRecyclerView);
            ll_ruta.setVisibility(View.VISIBLE);
            // The path starts over at the partial level, replacing any earlier text, because a
            // partial is the top of the path.
            tv_ruta.setText(Palabras.palabraSingularContiene(requireContext())+" "+parcialesList.get(indexRecyclerView).getNumero_parcial());
        }
    };


    private  final View.OnClickListener onItemClickListenerParcialEditar=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Declared final so the menu listener below can capture it; the position is read when
            // the row is tapped, not when the option is picked.
            final int indexRecyclerView=((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();

            PopupMenu popupMenu=new PopupMenu(requireContext(),view);
            //inflamos el menu
            popupMenu.getMenuInflater().inflate(R.menu.editar_score,popupMenu.getMenu());
            // The listener is set after show(), which still works because it is only called once
            // an item is chosen.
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

                            // The first argument marks the level: 1 for a partial, 2 for a
                            // category, 3 for a subcategory.
                            calcularCalificacionContenida(1,parcialesList.get(indexRecyclerView).getId_parcial(),indexRecyclerView);

                            return true;
                    }
                    return false;
                }
            });
        }
    };

    //AL DAR CLICK EN UNA CATEGORIA
    private  final View.OnClickListener onItemClickListenerAbrirCategoria = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same rule as for partials: the position must match an entry in categoriasList.
            int indexRecyclerView = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();

            //SE OBTIENE EL ID DE LA CATEGORIA
            long idCategoria=categoriasList.get(indexRecyclerView).getId_categoria_cal();

            //SE OBTIENE EL NUMERO DE SUBCATEGORIAS
            int numeroDeSubcategorias=numeroDeSubcategoriasEnCategoria(idCategoria,appDataBase);

            //SE OBTIENE EL NUMERO DE CALIFICACIONES
            int numeroDeCalificaciones=numeroDeCalificacionesEnCategoria(idCategoria,appDataBase);

            // At this level subcategories take priority over grades, the opposite order of the
            // partial level.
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

            // When a partial is open the category name is added to its path; otherwise the
            // category is the start of the path, so the text is replaced.
            if (parcialSeleccionado!=null){

                tv_ruta.setText(tv_ruta.getText().toString()+"/"+categoriasList.get(indexRecyclerView).getNombre());
            }else {
                tv_ruta.setText(categoriasList.get(indexRecyclerView).getNombre());
            }
            // Stored as the text of the adapter position, like parcialSeleccionado.
            categoriaSeleccionada=String.valueOf(indexRecyclerView);
            ll_ruta.setVisibility(View.VISIBLE);
        }
    };

    //AL DAR CLICK EN BOTON EDITAR DE CATEGORIA
    private  final View.OnClickListener onItemClickListenerCategoriaEditar=new View.OnClickListener() {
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

                            // Level 2 marks a category.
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
        @Override
        public void onClick(View view) {
            int indexRecyclerView = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();

            // Set before the lookup below, so it is already changed if the index is out of range.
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
            // The grade list is always loaded for a subcategory, even with zero grades, so the
            // empty text shows over an empty list.
            cargarCalificaciones("subcategoria",idSubategoria);

            // A subcategory is always reached from an open category, so its name is always added
            // to the current path.
            tv_ruta.setText(tv_ruta.getText().toString()+"/"+subcategoriasList.get(indexRecyclerView).getNombre());
            ll_ruta.setVisibility(View.VISIBLE);
        }
    };

    //AL DAR CLICK EN BOTON EDITAR DE SUBCATEGORIA
    private  final View.OnClickListener onItemClickListenerSubcategoriaEditar=new View.OnClickListener() {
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

                            // Level 3 marks a subcategory.
                            calcularCalificacionContenida(3,subcategoriasList.get(indexRecyclerView).getId_subcategoria(),indexRecyclerView);
                            return true;
                    }
                    return false;

                }
            });

        }
    };




}
