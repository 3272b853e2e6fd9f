/*
 * RecyclerView adapter that shows Evento objects by name and time, striking through the name when
 * the status is 3. Caller-supplied click and long-click listeners are attached to each row as its
 * holder is created. The holder is stored as the row's tag so the listeners can get the position
 * back. Both setters therefore have to run before rows are first created.
 */
package com.selletia.cumefa.ui.home.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.entity.Evento;

import java.util.List;

public class EntregaAhoraAdapter extends RecyclerView.Adapter<EntregaAhoraAdapter.ViewHolder> {

    private final List<Evento> mEntregas;
    private View.OnClickListener mOnItemClickListener;
    private View.OnLongClickListener mOnItemLongClickListener;

    public EntregaAhoraAdapter(List<Evento> entregasList) {
        mEntregas = entregasList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_NombreEntregaActual, tv_HoraEntregaActual;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setTag(this);
            // These fields are read only here, so a listener set after this holder was built never
            // reaches this row.
            itemView.setOnClickListener(mOnItemClickListener);
            itemView.setOnLongClickListener(mOnItemLongClickListener);

            tv_NombreEntregaActual = itemView.findViewById(R.id.tvNombreDeAsignatura);
            tv_HoraEntregaActual = itemView.findViewById(R.id.tv_HoraEntregaActual);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entregar_ahora, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Evento evento = mEntregas.get(position);
        int estado = evento.getEstatus();
        holder.tv_NombreEntregaActual.setText(evento.getNombre());
        holder.tv_HoraEntregaActual.setText(evento.getHora());
        // The flag is cleared as well as set because holders are recycled; without the else, a row
        // reused for any other status would keep the strike-through. OR and AND-NOT change only
        // that bit and leave the other paint flags as they are.
        if(estado == 3)
            holder.tv_NombreEntregaActual.setPaintFlags(holder.tv_NombreEntregaActual.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        else
            holder.tv_NombreEntregaActual.setPaintFlags(holder.tv_NombreEntregaActual.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

    }

    @Override
    public int getItemCount() {
        return mEntregas.size();
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener){
        mOnItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener itemLongClickListener){
        mOnItemLongClickListener = itemLongClickListener;
    }
}
