/*
 * RecyclerView adapter for a list of event and subject items, each row showing the event name,
 * subject, time, a subject color dot and a status button. The status is read from the database by
 * event id on every bind, not taken from the list item, so a status saved elsewhere shows once the
 * row is rebound. Two caller-supplied click listeners are wired in the holder constructor, one on
 * the whole row and one on the status button. Both views carry the holder as a tag. Row
 * backgrounds and margins depend on position, so the rows form one block with distinct first,
 * middle, last and single-item shapes.
 */
package com.selletia.cumefa.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.ui.home.objects.UnionAsignaturaEventoReducido;

import java.util.List;

public class EventoAgendadoDiaXAdapter extends RecyclerView.Adapter<EventoAgendadoDiaXAdapter.ViewHolder> {

    private final Context mContext;
    private final List<UnionAsignaturaEventoReducido> mEntregas;
    /**
     * The first listener goes on the whole row and the second on the status button. Each is read
     * only in the ViewHolder constructor, so both setters must be called before rows are created.
     */
    private View.OnClickListener mOnItemClickListener, mOnItemClickListener2;
    AppDataBase appDataBase;

    public EventoAgendadoDiaXAdapter(List<UnionAsignaturaEventoReducido> entregasList, Context context, AppDataBase db) {
        mEntregas = entregasList;
        mContext = context;
        appDataBase = db;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View v_ColorAsignatura;
        public TextView tvNombreEvento, tvAsignatura, tvHoraEntrega;
        /**
         * Kept so onBindViewHolder can replace the layout parameters and background of the row
         * root.
         */
        private final View itemview;
        public ImageButton iBtnEstado;

        public ViewHolder(View itemView) {
            super(itemView);

            itemview = itemView;
            itemView.setTag(this);
            itemView.setOnClickListener(mOnItemClickListener);
            v_ColorAsignatura = itemView.findViewById(R.id.v_ColorAsignatura);
            iBtnEstado = itemView.findViewById(R.id.iBtnEstado);
            tvNombreEvento = itemView.findViewById(R.id.tvNombreEvento);
            tvAsignatura = itemView.findViewById(R.id.tvAsignatura);
            tvHoraEntrega = itemView.findViewById(R.id.tvHoraEntrega);

            // The button is the view passed to its own onClick, so tagging it with the holder lets
            // the second listener find which row was pressed.
            iBtnEstado.setTag(this);
            iBtnEstado.setOnClickListener(mOnItemClickListener2);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entregar_resto_dia, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UnionAsignaturaEventoReducido asignaturaEventoReducido = mEntregas.get(position);
        long idEvento = asignaturaEventoReducido.getIdEvento();
        // Status 3 gives the double check and a struck-through name, status 2 a single check, and
        // any other value the empty box.
        int estado = appDataBase.eventoDao().obtenerEstado(idEvento);
        //Se verifica el estado del evento para actualizar correctamente el Botón
        if(estado == 3) {
            holder.iBtnEstado.setImageResource(R.drawable.ic_baseline_done_all_15);
            holder.tvNombreEvento.setPaintFlags(holder.tvNombreEvento.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Cleared explicitly because a recycled row may still carry the strike-through from an
            // item with status 3.
            holder.tvNombreEvento.setPaintFlags(holder.tvNombreEvento.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            if(estado == 2)
                holder.iBtnEstado.setImageResource(R.drawable.ic_baseline_done_15);
            else
                holder.iBtnEstado.setImageResource(R.drawable.ic_baseline_check_box_outline_blank_15);
        }
        holder.tvNombreEvento.setText(asignaturaEventoReducido.getNombreEvento());
        holder.tvHoraEntrega.setText(asignaturaEventoReducido.getHora());
        String nombreDeAsignatura = asignaturaEventoReducido.getNombreAsignatura();
        holder.tvAsignatura.setText(nombreDeAsignatura);
        // Whether the item has a subject is decided by comparing its name with the localized
        // placeholder string; a null name would throw here.
        if(!nombreDeAsignatura.equals(mContext.getString(R.string.sin_asignatura))) {
            //Se muestra el color de la asignatura; sin asignatura se oculta
            int colorAsignatura = asignaturaEventoReducido.getColorAsignatura();
            // Codes 1 to 20 use the preset circle built with the context; any other value is
            // passed to Figuras.subjects_circulo.
            if (colorAsignatura > 0 && colorAsignatura <= 20)
                holder.v_ColorAsignatura.setBackground(Figuras.circuloAsignatura(mContext, colorAsignatura));
            else
                holder.v_ColorAsignatura.setBackground(Figuras.subjects_circulo(colorAsignatura));
            holder.v_ColorAsignatura.setVisibility(View.VISIBLE);
        }else
            holder.v_ColorAsignatura.setVisibility(View.GONE);
        //Se realiza el cambio de fondo y márgenes a los elementos de la lista
        if(position == mEntregas.size() - 1){//para el último
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(valorDP(5), valorDP(2), valorDP(5), 0);
            holder.itemview.setLayoutParams(params);
            if(mEntregas.size() == 1)
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_rectangulo_entregar_hoy_unico));
            else
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_rectangulo_entregar_hoy_ultimo));
        } else {
            if(position != 0) {//para los intermedios
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(valorDP(5), valorDP(2), valorDP(5), 0);
                holder.itemview.setLayoutParams(params);
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_rectangulo_entregar_hoy_intermedio));
            } else {//para el primero
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(valorDP(5), 0, valorDP(5), 0);
                holder.itemview.setLayoutParams(params);
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_rectangulo_entregar_hoy_primero));
            }
        }
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating toward zero; for
     * example, 5 dp at density 2.75 gives 13.75, returned as 13 px.
     */
    private int valorDP(int valor){
        float dp = mContext.getResources().getDisplayMetrics().density;
        return (int) (valor*dp);
    }

    @Override
    public int getItemCount() {
        return mEntregas.size();
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener){
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Like setOnItemClickListener, this must be called before holders are created to have any
     * effect on them.
     */
    public void setOnItemClickListener2(View.OnClickListener itemClickListener2){
        mOnItemClickListener2 = itemClickListener2;
    }

}
