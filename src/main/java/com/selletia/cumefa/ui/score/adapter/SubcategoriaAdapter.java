/*
 * Shows subcategories using the same item_categoria row layout as the category list, with a name,
 * found count, grade and optional percentage. Taps on the row and on the edit area
 * ll_EditarCalificacion go to two listeners, each copied into a holder only when that holder is
 * built. For that reason, both setters must be called before the RecyclerView creates rows.
 * Margins are 15 on top and 20 at each side, and the last row alone gets a bottom margin of 95.
 * The list-editing methods mutate the caller's list and rebind every row from the changed position
 * so that margin follows the final row.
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
import com.selletia.cumefa.ui.score.object.SubcategoriaNoEntity;

import java.util.List;

public class SubcategoriaAdapter extends RecyclerView.Adapter<SubcategoriaAdapter.ViewHolder> {

    private final Context mContext;
    private final List<SubcategoriaNoEntity> mSubcategorias;

    /**
     * Listener for taps on the whole row.
     */
    private View.OnClickListener mOnItemClickListener;
    /**
     * Listener for taps on the edit area, apart from the row.
     */
    private View.OnClickListener mOnItemClickListener2;


    public SubcategoriaAdapter(List<SubcategoriaNoEntity> _subcategoria, Context _context) {
        this.mSubcategorias = _subcategoria;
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

        SubcategoriaNoEntity subcategoria = mSubcategorias.get(position);

        // A null name becomes an empty string so a recycled holder drops the last subcategory's
        // name.
        if(subcategoria.getNombre() != null){
            viewHolder.tv_categoriaNombre.setText (subcategoria.getNombre() );
        }else{
            viewHolder.tv_categoriaNombre.setText (  "" );
        }

        viewHolder.tv_numeroElementos.setText (  subcategoria.getEncontrados() );
        viewHolder.tv_calificacion.setText (  subcategoria.getCalificacion() );

        //mostrar el porcentaje
        if(subcategoria.getPorcentaje() == null){
            viewHolder.tv_porcentaje.setVisibility(View.GONE);
        }else{
            viewHolder.tv_porcentaje.setVisibility(View.VISIBLE);
            viewHolder.tv_porcentaje.setText( subcategoria.getPorcentaje() + mContext.getString(R.string.simbolo_porcentaje));
        }


        //si es último objeto definimos marginBottom = 95
        if(position == (mSubcategorias.size() - 1)){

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
        return mSubcategorias.size();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemClickListener2(View.OnClickListener listener) {
        mOnItemClickListener2 = listener;
    }

    //metodo para borrar subcategoría en recyclerview
    public void removeItemAtPosition(int position) {
        // The caller's list must be mutable and the position valid.
        mSubcategorias.remove(position);
        notifyItemRemoved(position);
        // Rows from position onward are rebound so the new last row takes the bottom margin.
        notifyItemRangeChanged(position, mSubcategorias.size());
    }
    //metodo para restaurar subcategoría en recyclerview
    public void addItemAtPosition(SubcategoriaNoEntity parcial, int position) {
        // position may be 0 up to the current size.
        mSubcategorias.add(position,parcial);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mSubcategorias.size());
    }
    //metodo para actualizar subcategoría en recyclerview
    public void updateItemAtPosition(SubcategoriaNoEntity parcial, int position) {
        // Replaces the item and then rebinds it and the rows after it.
        mSubcategorias.set(position, parcial);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mSubcategorias.size());
    }
    /**
     * Changes no data; it only triggers a rebind of posicion and the following rows so their
     * margins are reapplied.
     */
    public void updateMarggin(int posicion){
        notifyItemChanged(posicion);
        notifyItemRangeChanged(posicion, mSubcategorias.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_categoriaNombre, tv_numeroElementos, tv_calificacion, tv_porcentaje;
        public LinearLayout ll_PorEditCategoria ;

        public ViewHolder(View itemView) {
            super(itemView);

            this.itemview = itemView;

            // The holder is the tag of the row and of the edit area, so either listener can find
            // the holder from the view it receives.
            itemView.setTag(this);
            // The listener is read once here; rows created before setOnItemClickListener keep the
            // old value.
            itemView.setOnClickListener(mOnItemClickListener);

            tv_categoriaNombre = itemView.findViewById(R.id.tv_categoriaNombre);
            tv_numeroElementos = itemView.findViewById(R.id.tv_numeroElementos);
            tv_calificacion = itemView.findViewById(R.id.tv_calificacion);
            tv_porcentaje = itemView.findViewById(R.id.tv_porcentaje);

            ll_PorEditCategoria = itemView.findViewById(R.id.ll_EditarCalificacion);
            ll_PorEditCategoria.setTag(this);
            // Likewise, the edit listener must be set through setOnItemClickListener2 before
            // holders are built.
            ll_PorEditCategoria.setOnClickListener(mOnItemClickListener2);
        }

        private final View itemview;
    }

}//fin clase
