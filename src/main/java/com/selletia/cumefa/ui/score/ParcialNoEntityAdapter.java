/*
 * Binds a list of partial entries to item_parcial rows, showing name, score and an optional
 * percentage. Each row has a whole-row click listener and a second one on its
 * ll_EditarCalificacion area; both are copied into the ViewHolder at creation, so the setters must
 * run before the RecyclerView builds rows. The adapter edits the caller's list in place and
 * notifies RecyclerView, and rebinding later rows keeps the extra bottom margin on the last row
 * only.
 */
package com.selletia.cumefa.ui.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.ui.score.object.ParcialNoEntitiy;

import java.util.List;

public class ParcialNoEntityAdapter extends RecyclerView.Adapter<ParcialNoEntityAdapter.ViewHolder> {

    /**
     * Raw shared list; every element must be a ParcialNoEntitiy or the cast in onBindViewHolder
     * throws ClassCastException.
     */
    private List mParciales;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;
    public ParcialNoEntityAdapter(List data, Context context ) {
        this.mParciales = data;
        this.mContext = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parcial, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ParcialNoEntitiy parcial = (ParcialNoEntitiy) mParciales.get(position);
        holder.tv_parcialNombre.setText(parcial.getNombre());
        holder.tv_calificacion.setText(parcial.getCalificacion());
        // A missing percentage is removed from the layout with GONE; the else branch restores
        // VISIBLE for holders hidden on an earlier bind.
        if(parcial.getPorcentaje() == null){
            holder.tv_porcentaje.setVisibility(View.GONE);
        }
        else{
            holder.tv_porcentaje.setVisibility(View.VISIBLE);
            holder.tv_porcentaje.setText(parcial.getPorcentaje()+"%");
        }

        // Both branches set all four margins because holders are recycled; only the last row keeps
        // 77 dp below it, e.g. 154 px at density 2.0, while the rest get 0.
        if(position == mParciales.size()-1){
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            params.topMargin = valorDP(15);
            params.leftMargin = valorDP(20);
            params.rightMargin= valorDP(20);
            params.bottomMargin= valorDP(77);
            holder.itemview.setLayoutParams(params);
        }
        else{
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            params.topMargin = valorDP(15);
            params.leftMargin = valorDP(20);
            params.rightMargin= valorDP(20);
            params.bottomMargin= valorDP(0);
            holder.itemview.setLayoutParams(params);
        }

    }
    @Override
    public int getItemCount() {
        return mParciales.size();
    }
    /**
     * Read only in the ViewHolder constructor, so it must be set before rows are created.
     */
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
    /**
     * Edit-area listener, separate from the row listener and likewise copied only at holder
     * creation.
     */
    public void setOnItemClickListener2(View.OnClickListener itemClickListener2) {
        mOnItemClickListener2 = itemClickListener2;
    }
    /**
     * Rebinding from position on after removal moves the bottom margin to the row that is now
     * last.
     */
    public void removeItemAtPosition(int position) {
        mParciales.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mParciales.size());
    }
    public void addItemAtPosition(ParcialNoEntitiy item, int position) {
        mParciales.add(position,item);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mParciales.size());
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        public ConstraintLayout cl_parcialX;
        public TextView tv_parcialNombre;
        public TextView tv_calificacion;
        public TextView tv_porcentaje;
        private View itemview;
        public LinearLayout ll_PorEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemview = itemView;
            // The holder is stored as tag on the row and on its edit area, so each listener can
            // reach it from the clicked View.
            itemView.setTag(this);
            itemView.setOnClickListener(mOnItemClickListener);

            cl_parcialX = (ConstraintLayout) itemView.findViewById(R.id.cl_parcialX);
            tv_parcialNombre = (TextView) itemView.findViewById(R.id.tv_parcialNombre);
            tv_calificacion = (TextView) itemView.findViewById(R.id.tv_calificacion);
            tv_porcentaje = (TextView) itemView.findViewById(R.id.tv_porcentaje);

            ll_PorEdit = (LinearLayout) itemView.findViewById(R.id.ll_EditarCalificacion);
            ll_PorEdit.setTag(this);
            ll_PorEdit.setOnClickListener(mOnItemClickListener2);

        }

    }

    public void updateItemAtPosition(ParcialNoEntitiy item, int position) {
        mParciales.set(position,item);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mParciales.size());
    }
    /**
     * Rebinds only this row; other rows keep their margins.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
    /**
     * Rebinds position and the rows after it without touching the list, so the last-row margin
     * rule is applied again.
     */
    public void updateMarggin(int position) {
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mParciales.size());
    }
    /**
     * dp to pixels by density, truncated: 77 dp at density 1.5 is 115.5, cut to 115.
     */
    private int valorDP(int val){
        float scalled =  val * mContext.getResources().getDisplayMetrics().density;
        return (int) scalled;
    }
}
