/*
 * Binds a list of category rows to item_categoria views, showing name, found count, score and an
 * optional percentage. Each row has two click targets: the whole row uses the first listener and
 * the ll_EditarCalificacion area uses the second. Both are copied into each ViewHolder when it is
 * built, so both setters must be called before the RecyclerView creates rows. The list from the
 * constructor is the caller's own; add, remove and update change it and notify RecyclerView, which
 * rebinds rows so only the final one gets the larger bottom margin.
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
import com.selletia.cumefa.ui.score.object.CategoriaCalNoEntity;

import java.util.List;

public class CategoriaCalNoEntityAdapter extends RecyclerView.Adapter<CategoriaCalNoEntityAdapter.ViewHolder> {

    /**
     * Each element must be of the imported CategoriaCalNoEntity type or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    private List mCategorias;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;
    public CategoriaCalNoEntityAdapter(List data, Context context ) {
        this.mCategorias = data;
        this.mContext = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categoria, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoriaCalNoEntity categoria = (CategoriaCalNoEntity) mCategorias.get(position);

        if (categoria.getNombre() != null) {
            holder.tv_categoriaNombre.setText(categoria.getNombre());
        } else {
            holder.tv_categoriaNombre.setText("");
        }
        holder.tv_numeroElementos.setText(categoria.getEncontrados());
        holder.tv_calificacion.setText(categoria.getCalificacion());

        // The else branch must set VISIBLE again because a recycled holder may have had its
        // percentage hidden by an earlier bind.
        if (categoria.getPorcentaje() == null) {
            holder.tv_porcentaje.setVisibility(View.GONE);
        } else {
            holder.tv_porcentaje.setVisibility(View.VISIBLE);
            holder.tv_porcentaje.setText(categoria.getPorcentaje() + "%");
        }

        // Every row gets 15 dp top and 20 dp side margins; only the last also gets 77 dp at the
        // bottom, and the else branch resets it to 0 for recycled holders, e.g. at density 2.0 the
        // last row ends with 154 px below it.
        if (position == mCategorias.size() - 1) {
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
        return mCategorias.size();
    }
    /**
     * Must be called before rows exist; the value is read only in the ViewHolder constructor.
     */
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
    /**
     * Listener for the edit area of each row, kept apart from the whole-row listener and also read
     * only when a holder is built.
     */
    public void setOnItemClickListener2(View.OnClickListener itemClickListener2) {
        mOnItemClickListener2 = itemClickListener2;
    }
    /**
     * The range call after removal rebinds rows from position on, so the new last row picks up the
     * bottom margin.
     */
    public void removeItemAtPosition(int position) {
        mCategorias.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mCategorias.size());
    }
    public void addItemAtPosition(CategoriaCalNoEntity item, int position) {
        mCategorias.add(position,item);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mCategorias.size());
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
            // Both the row and its edit area carry the holder as tag, so either listener can get
            // it from the clicked View.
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

    public void updateItemAtPosition(CategoriaCalNoEntity item, int position) {
        mCategorias.set(position,item);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mCategorias.size());
    }
    /**
     * Rebinds only this row; margins of other rows are not recomputed.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
    /**
     * Rebinds position and every following row without changing the list, which reapplies the
     * last-row margin rule.
     */
    public void updateMarggin(int position) {
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mCategorias.size());
    }
    /**
     * dp to pixels by density, truncated: 20 dp at density 1.5 is 30 px, 15 dp is 22.5 cut to 22.
     */
    private int valorDP(int val){
        float scalled =  val * mContext.getResources().getDisplayMetrics().density;
        return (int) scalled;
    }
}
