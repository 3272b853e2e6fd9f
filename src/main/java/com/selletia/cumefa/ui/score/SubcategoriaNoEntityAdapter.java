/*
 * Binds a list of subcategory rows to views inflated from the same item_categoria layout used for
 * categories, so the holder fields keep category names. Each row shows name, found count, score
 * and an optional percentage, and has two click targets: the whole row and its
 * ll_EditarCalificacion area. Both listeners are copied into each ViewHolder at creation, so their
 * setters must run before rows are built. The caller's list is changed in place by add, remove and
 * update, which then notify RecyclerView so only the last row keeps the larger bottom margin.
 */
package com.selletia.cumefa.ui.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.ui.score.object.SubcategoriaNoEntity;

import java.util.List;

public class SubcategoriaNoEntityAdapter extends RecyclerView.Adapter<SubcategoriaNoEntityAdapter.ViewHolder>  {

    /**
     * Each element must be of the imported SubcategoriaNoEntity type or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    private List mSubcategorias;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;
    public SubcategoriaNoEntityAdapter(List data, Context context ) {
        this.mSubcategorias = data;
        this.mContext = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categoria, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubcategoriaNoEntity subcategoria = (SubcategoriaNoEntity) mSubcategorias.get(position);

        if (subcategoria.getNombre() != null) {
            holder.tv_categoriaNombre.setText(subcategoria.getNombre());
        } else {
            holder.tv_categoriaNombre.setText("");
        }
        holder.tv_numeroElementos.setText(subcategoria.getEncontrados());
        holder.tv_calificacion.setText(subcategoria.getCalificacion());

        // The else branch restores VISIBLE because a recycled holder may have had its percentage
        // hidden on an earlier bind.
        if (subcategoria.getPorcentaje() == null) {
            holder.tv_porcentaje.setVisibility(View.GONE);
        } else {
            holder.tv_porcentaje.setVisibility(View.VISIBLE);
            holder.tv_porcentaje.setText(subcategoria.getPorcentaje() + "%");
        }

        // Every row gets 15 dp top and 20 dp side margins; only the last adds 77 dp at the bottom,
        // and the else branch resets it to 0 so a reused holder does not carry it, e.g. 154 px at
        // density 2.0.
        if (position == mSubcategorias.size() - 1) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            params.topMargin = valorDP(15);
            params.leftMargin = valorDP(20);
            params.rightMargin = valorDP(20);
            params.bottomMargin = valorDP(77);
            holder.itemview.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            params.topMargin = valorDP(15);
            params.leftMargin = valorDP(20);
            params.rightMargin = valorDP(20);
            params.bottomMargin = valorDP(0);
            holder.itemview.setLayoutParams(params);
        }
    }
    @Override
    public int getItemCount() {
        return mSubcategorias.size();
    }
    /**
     * Must be called before rows exist; the value is read only in the ViewHolder constructor.
     */
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
    /**
     * Edit-area listener, kept apart from the row listener and also read only at holder creation.
     */
    public void setOnItemClickListener2(View.OnClickListener itemClickListener2) {
        mOnItemClickListener2 = itemClickListener2;
    }
    /**
     * The range call after removal rebinds rows from position on, so the new last row picks up the
     * bottom margin.
     */
    public void removeItemAtPosition(int position) {
        mSubcategorias.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mSubcategorias.size());
    }
    public void addItemAtPosition(SubcategoriaNoEntity item, int position) {
        mSubcategorias.add(position,item);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mSubcategorias.size());
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_categoriaNombre;
        public TextView tv_numeroElementos;
        public TextView tv_calificacion;
        public TextView tv_porcentaje;
        public LinearLayout ll_PorEditCategoria;
        private View itemview;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemview = itemView;
            // Row and edit area both carry the holder as tag, letting either listener get it from
            // the clicked View.
            itemView.setTag(this);
            itemView.setOnClickListener(mOnItemClickListener);

            tv_categoriaNombre = (TextView) itemView.findViewById(R.id.tv_categoriaNombre);
            tv_numeroElementos = (TextView) itemView.findViewById(R.id.tv_numeroElementos);
            tv_calificacion = (TextView) itemView.findViewById(R.id.tv_calificacion);
            tv_porcentaje = (TextView) itemView.findViewById(R.id.tv_porcentaje);

            ll_PorEditCategoria = (LinearLayout) itemView.findViewById(R.id.ll_EditarCalificacion);
            ll_PorEditCategoria.setTag(this);
            ll_PorEditCategoria.setOnClickListener(mOnItemClickListener2);
        }

    }
    /**
     * Replaces the element in the shared list and rebinds it together with the rows after it.
     */
    public void updateItemAtPosition(SubcategoriaNoEntity item, int position) {
        mSubcategorias.set(position,item);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mSubcategorias.size());
    }
    /**
     * Rebinds position and the following rows without changing the list, which reapplies the
     * last-row margin rule.
     */
    public void updateMarggin(int position) {
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mSubcategorias.size());
    }
    /**
     * dp to pixels by density, truncated: 20 dp at density 2.0 is 40 px, 15 dp at 1.5 is 22.5 cut
     * to 22.
     */
    private int valorDP(int val){
        float scalled =  val * mContext.getResources().getDisplayMetrics().density;
        return (int) scalled;
    }
}
