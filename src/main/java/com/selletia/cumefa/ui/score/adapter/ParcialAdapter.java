/*
 * Lists partials in item_parcial rows with a name, grade and optional percentage, laid out with
 * fixed side and top margins plus an extra bottom margin on the last row. A row tap and a tap on
 * the edit area ll_EditarCalificacion go to two separate listeners. The holder copies both
 * listeners when it is built, so they must be set before rows exist. The remove, add, update and
 * margin methods change the caller's list in place and then rebind rows from the changed position
 * onward, so the bottom margin always sits on whichever row is last.
 */
package com.selletia.cumefa.ui.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.na.ConversorUnidades;
import com.selletia.cumefa.ui.score.object.ParcialNoEntitiy;

import java.util.List;

public class ParcialAdapter extends RecyclerView.Adapter<ParcialAdapter.ViewHolder> {

    private final Context mContext;
    private final List<ParcialNoEntitiy> mParciales;

    /**
     * Listener for a tap on the whole row.
     */
    private View.OnClickListener mOnItemClickListener;
    /**
     * Listener for a tap on the edit area.
     */
    private View.OnClickListener mOnItemClickListener2;


    public ParcialAdapter(List<ParcialNoEntitiy> _articulos, Context _context) {
        this.mParciales = _articulos;
        this.mContext = _context;
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View articulo = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parcial, parent, false);
        ViewHolder viewHolder = new ViewHolder(articulo);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        ParcialNoEntitiy parcial = mParciales.get(position);

        viewHolder.tv_parcialNombre.setText (parcial.getNombre() );
        viewHolder.tv_calificacion.setText (  parcial.getCalificacion() );

        //mostrar el porcentaje
        if(parcial.getPorcentaje() == null){
            viewHolder.tv_porcentaje.setVisibility(View.GONE);
        }else{
            viewHolder.tv_porcentaje.setVisibility(View.VISIBLE);
            viewHolder.tv_porcentaje.setText( parcial.getPorcentaje() + mContext.getString(R.string.simbolo_porcentaje));
        }


        //si es último objeto definimos marginBottom = 95
        if(position == (mParciales.size() - 1)){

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
        return mParciales.size();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemClickListener2(View.OnClickListener listener) {
        mOnItemClickListener2 = listener;
    }

    //metodo para borrar parcial en recyclerview
    public void removeItemAtPosition(int position) {
        // The list must be mutable and position valid; the caller's list itself loses the item.
        mParciales.remove(position);
        notifyItemRemoved(position);
        // Rebinding from position onward moves the bottom margin to the row that is now last.
        notifyItemRangeChanged(position, mParciales.size());
    }
    //metodo para restaurar parcial en recyclerview
    public void addItemAtPosition(ParcialNoEntitiy parcial, int position) {
        // position ranges from 0 to the current size.
        mParciales.add(position,parcial);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mParciales.size());
    }
    //metodo para actualizar parcial en recyclerview
    public void updateItemAtPosition(ParcialNoEntitiy parcial, int position) {
        // Replaces the partial and rebinds it along with every later row.
        mParciales.set(position, parcial);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mParciales.size());
    }
    /**
     * Touches no data: it rebinds posicion and the rows after it so their margins are recomputed.
     */
    public void updateMarggin(int posicion){
        notifyItemChanged(posicion);
        notifyItemRangeChanged(posicion, mParciales.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_parcialNombre, tv_calificacion, tv_porcentaje;
        public LinearLayout ll_PorEdit;
        public ConstraintLayout cl_parcialX ;

        public ViewHolder(View itemView) {
            super(itemView);

            this.itemview = itemView;

            // The holder is placed in the tags of the row and the edit area so a shared listener
            // can get it back from the clicked view.
            itemView.setTag(this);
            // The field is read once, here; a listener set after this holder exists never reaches
            // it.
            itemView.setOnClickListener(mOnItemClickListener);

            cl_parcialX = itemView.findViewById(R.id.cl_parcialX);

            tv_parcialNombre = itemView.findViewById(R.id.tv_parcialNombre);
            tv_calificacion = itemView.findViewById(R.id.tv_calificacion);
            tv_porcentaje = itemView.findViewById(R.id.tv_porcentaje);

            ll_PorEdit = itemView.findViewById(R.id.ll_EditarCalificacion);
            ll_PorEdit.setTag(this);
            // Same rule for the edit listener, which must be set through setOnItemClickListener2
            // before rows are created.
            ll_PorEdit.setOnClickListener(mOnItemClickListener2);
        }

        private final View itemview;
    }

}//fin clase
