/*
 * Lists events with their name and time, and strikes through the name when the event status is 3.
 * Click and long-click listeners are attached in the holder constructor, so both setters must run
 * before holders are created. Each row's tag is its holder, which lets those listeners find the
 * tapped position.
 */
package com.selletia.cumefa.ui.home;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.entity.Evento;

import java.util.List;

public class EntregaAhoraAdapter extends RecyclerView.Adapter<EntregaAhoraAdapter.ViewHolder> {

    private List mEntregas;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnLongClickListener mOnItemLongClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View itemview;
        public TextView tv_NombreEntregaActual;
        public TextView tv_HoraEntregaActual;

        public ViewHolder(View itemview){
            super(itemview);
            this.itemview = itemview;

            itemview.setTag(this);
            itemview.setOnClickListener(mOnItemClickListener);
            itemview.setOnLongClickListener(mOnItemLongClickListener);

            tv_NombreEntregaActual = (TextView)itemview.findViewById(R.id.tvNombreDeAsignatura);
            tv_HoraEntregaActual = (TextView)itemview.findViewById(R.id.tv_HoraEntregaActual);
        }
    }


    public EntregaAhoraAdapter(List Entregas, Context contexto){
        mEntregas = Entregas;
        mContext = contexto;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entregar_ahora_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each list element must be an Evento, or this cast fails.
        Evento entregaActual = (Evento)mEntregas.get(position);
        int estado = entregaActual.getEstatus();

        holder.tv_NombreEntregaActual.setText(entregaActual.getNombre());
        holder.tv_HoraEntregaActual.setText(entregaActual.getHora());

        // OR adds only the strike flag and AND-NOT removes only it, leaving other paint flags
        // intact. The removal is needed because a recycled view may still carry the strike from an
        // earlier status-3 row.
        if(estado == 3){
            holder.tv_NombreEntregaActual.setPaintFlags(holder.tv_NombreEntregaActual.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.tv_NombreEntregaActual.setPaintFlags(holder.tv_NombreEntregaActual.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }


    }

    @Override
    public int getItemCount() {
        return mEntregas.size();
    }

    /**
     * Read by ViewHolder constructors, so later calls do not reach rows already created.
     */
    public void setOnItemClickListener(View.OnClickListener mMionItemClickListener) {
        this.mOnItemClickListener = mMionItemClickListener;
    }

    /**
     * The same timing rule as the click setter applies to the long-click listener.
     */
    public void setOnItemLongClickListener(View.OnLongClickListener mMionItemLongClickListener) {
        this.mOnItemLongClickListener = mMionItemLongClickListener;
    }


}
