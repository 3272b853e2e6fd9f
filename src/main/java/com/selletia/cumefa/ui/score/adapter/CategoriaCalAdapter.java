/*
 * Shows categories in item_categoria rows, each with a name, found count, grade and optional
 * percentage. Two click listeners are supported: one for the whole row and one for the edit area
 * ll_EditarCalificacion. Both are read into a holder only when it is built, so both setters must
 * run before the RecyclerView creates rows. Rows get margins of 15 on top and 20 on each side
 * through ConversorUnidades.valorDP, and only the last row adds a bottom margin of 95. The
 * list-editing methods keep that margin right by rebinding every row from the changed position on.
 */
package com.selletia.cumefa.ui.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.na.ConversorUnidades;
import com.selletia.cumefa.ui.score.object.CategoriaCalNoEntity;

import java.util.List;

public class CategoriaCalAdapter extends RecyclerView.Adapter<CategoriaCalAdapter.ViewHolder>  {

    private final Context mContext;
    private final List<CategoriaCalNoEntity> mCategorias;

    /**
     * Listener for taps anywhere on the row.
     */
    private View.OnClickListener mOnItemClickListener;
    /**
     * Listener for taps on the edit area only, kept separate from the row listener.
     */
    private View.OnClickListener mOnItemClickListener2;


    public CategoriaCalAdapter(List<CategoriaCalNoEntity> _categoria, Context _context) {
        this.mCategorias = _categoria;
        this.mContext = _context;
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View articulo = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categoria, parent, false);
        ViewHolder viewHolder = new ViewHolder(articulo);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        CategoriaCalNoEntity categoria = mCategorias.get(position);

        // A null name is shown as an empty string so a reused holder does not keep the previous
        // category's name.
        if(categoria.getNombre() != null){
            viewHolder.tv_categoriaNombre.setText (categoria.getNombre() );
        }else{
            viewHolder.tv_categoriaNombre.setText (  "" );
        }

        viewHolder.tv_numeroElementos.setText (  categoria.getEncontrados() );
        viewHolder.tv_calificacion.setText (  categoria.getCalificacion() );

        //mostrar el porcentaje
        if(categoria.getPorcentaje() == null){
            viewHolder.tv_porcentaje.setVisibility(View.GONE);
        }else{
            viewHolder.tv_porcentaje.setVisibility(View.VISIBLE);
            viewHolder.tv_porcentaje.setText( categoria.getPorcentaje() + mContext.getString(R.string.simbolo_porcentaje));
        }


        //si es último objeto definimos marginBottom = 95
        if(position == (mCategorias.size() - 1)){

            RecyclerView.LayoutParams posicionItem = (RecyclerView.LayoutParams) viewHolder.itemview.getLayoutParams();
            posicionItem.topMargin = ConversorUnidades.valorDP(mContext,15);
            posicionItem.leftMargin = ConversorUnidades.valorDP(mContext,20);
            posicionItem.rightMargin = ConversorUnidades.valorDP(mContext,20);
            posicionItem.bottomMargin = ConversorUnidades.valorDP(mContext,95);

            viewHolder.itemview.setLayoutParams (posicionItem);


        }else{

            RecyclerView.LayoutParams posicionItem = (RecyclerView.LayoutParams) viewHolder.itemview.getLayoutParams();
            posicionItem.topMargin = ConversorUnidades.valorDP(mContext,15);
            posicionItem.leftMargin = ConversorUnidades.valorDP(mContext,20);
            posicionItem.rightMargin = ConversorUnidades.valorDP(mContext,20);
            posicionItem.bottomMargin = ConversorUnidades.valorDP(mContext,0);

            viewHolder.itemview.setLayoutParams (posicionItem);


        }

    }

    @Override
    public int getItemCount() {
        return mCategorias.size();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemClickListener2(View.OnClickListener listener) {
        mOnItemClickListener2 = listener;
    }

    //metodo para borrar categoría en recyclerview
    public void removeItemAtPosition(int position) {
        // Edits the list given to the constructor, which must be mutable, at a position that must
        // be valid.
        mCategorias.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one so the new last row picks up the bottom margin.
        notifyItemRangeChanged(position, mCategorias.size());
    }
    //metodo para restaurar categoría en recyclerview
    public void addItemAtPosition(CategoriaCalNoEntity categoria, int position) {
        // Accepts positions from 0 to the current size, the latter appending at the end.
        mCategorias.add(position,categoria);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mCategorias.size());
    }
    //metodo para actualizar categoría en recyclerview
    public void updateItemAtPosition(CategoriaCalNoEntity categoria, int position) {
        // Replaces the category, then rebinds it and every row after it.
        mCategorias.set(position, categoria);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mCategorias.size());
    }
    /**
     * Changes no data; it only rebinds the row at posicion and the rows after it so
     * onBindViewHolder recomputes their margins.
     */
    public void updateMarggin(int posicion){
        notifyItemChanged(posicion);
        notifyItemRangeChanged(posicion, mCategorias.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_categoriaNombre, tv_numeroElementos, tv_calificacion, tv_porcentaje;
        public LinearLayout ll_PorEditCategoria ;

        public ViewHolder(View itemView) {
            super(itemView);

            this.itemview = itemView;

            // Tagging the row and the edit area with the holder lets either listener get the row's
            // holder back from the clicked view.
            itemView.setTag(this);
            // Takes the row listener's value as it is now; later calls to setOnItemClickListener
            // do not reach holders that already exist.
            itemView.setOnClickListener(mOnItemClickListener);

            tv_categoriaNombre = itemView.findViewById(R.id.tv_categoriaNombre);
            tv_numeroElementos = itemView.findViewById(R.id.tv_numeroElementos);
            tv_calificacion = itemView.findViewById(R.id.tv_calificacion);
            tv_porcentaje = itemView.findViewById(R.id.tv_porcentaje);

            ll_PorEditCategoria = itemView.findViewById(R.id.ll_EditarCalificacion);
            ll_PorEditCategoria.setTag(this);
            // Same timing rule for the edit listener: it must be set through
            // setOnItemClickListener2 before holders are created.
            ll_PorEditCategoria.setOnClickListener(mOnItemClickListener2);
        }

        private final View itemview;
    }

}//fin clase
