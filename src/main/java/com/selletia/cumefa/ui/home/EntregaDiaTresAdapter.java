/*
 * Lists deliverable events in a RecyclerView, one row of item_entregar_resto_dia per
 * UnionAsignaturaEventoReducido. The adapter stores the list, a Context for strings, drawables and
 * density, and the database that each bind queries for the event's delivery state.
 * onCreateViewHolder inflates the row, and the ViewHolder attaches the row and its status button
 * to the two click listeners. onBindViewHolder fills in the status icon, strike-through, names,
 * time and subject color, then chooses margins and background from the row's position. Because
 * holders copy the listeners when constructed, the setters must run before the RecyclerView
 * creates rows.
 */
package com.selletia.cumefa.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.ui.home.objects.UnionAsignaturaEventoReducido;

import java.util.List;

public class EntregaDiaTresAdapter extends RecyclerView.Adapter<EntregaDiaTresAdapter.ViewHolder>
{
    /**
     * Used on each bind through eventoDao().obtenerEstado, so the icon shows the state stored for
     * the event at that moment.
     */
    AppDataBase appDataBase;
    /**
     * Raw list; each element is cast to UnionAsignaturaEventoReducido in onBindViewHolder, so
     * another type throws ClassCastException. Its size decides the first, middle and last rows.
     */
    private List mEntregas;
    /**
     * Row-tap listener; like the status-button listener, it reaches a ViewHolder only when that
     * holder is constructed.
     */
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;
    private Context mContext;

    public EntregaDiaTresAdapter(List entregas, Context context, AppDataBase appDataBase)
    {
        this.mEntregas = entregas;
        mContext = context;
        this.appDataBase = appDataBase;
    }

    // Este metodo crea una nueva instancia de la clase ViewHolder y la inicializa con una vista.
    @Override
    public EntregaDiaTresAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Giving parent resolves the XML layout parameters, while false leaves attachment to the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entregar_resto_dia,parent,false);
        return new EntregaDiaTresAdapter.ViewHolder(view);
    }

    //////////////////////////////////
    ///////////// Metodos ////////////
    //////////////////////////////////

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        UnionAsignaturaEventoReducido evento = (UnionAsignaturaEventoReducido) mEntregas.get(position);
        final long posEvento = evento.getIdEvento();

        // State is fetched by event id, one DAO query per bound row.
        int estadoEntrega = appDataBase.eventoDao().obtenerEstado(posEvento);

        if(estadoEntrega == 3)            //************** SI YA SE ENTREGO LA ACTIVIDAD **************
        {
            holder.iBtnEstado.setImageResource(R.drawable.ic_baseline_done_all_15);
            holder.tvNombreEvento.setPaintFlags(holder.tvNombreEvento.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else       //************** SI NO SE HA TERMINADO LA ACTIVIDAD **************
        {
            // Holders are recycled, so the strike-through must be removed here, or a row reused
            // from a state-3 event stays crossed out.
            holder.tvNombreEvento.setPaintFlags(holder.tvNombreEvento.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            if(estadoEntrega == 2)      //************** SI SE MARCO PREENTREGA LA ACTIVIDAD  **************
            {
                holder.iBtnEstado.setImageResource(R.drawable.ic_baseline_done_15);
            }
            else         //************** SI NO SE ENTREGO NI MARCO PREENTREGA LA ACTIVIDAD **************
            {
                // States other than 2 and 3, such as 0 or 1, get the empty box.
                holder.iBtnEstado.setImageResource(R.drawable.ic_baseline_check_box_outline_blank_15);
            }
        }
        holder.tvNombreEvento.setText(evento.getNombreEvento());                //************** ASIGNAR EL NOMBRE A LA ACTIVIDAD **************
        holder.tvHoraEntrega.setText(evento.getHora());                         //************** ASIGNAR LA HORA DE ENTREGA **************

        String nombreAsignatura = evento.getNombreAsignatura();
        holder.tvAsignatura.setText(nombreAsignatura);                          //************** ASIGNAR EL NOMBRE A LA ASIGNATURA **************

        // A null subject name would fail this equals call. A name equal to the sin_asignatura
        // resource hides the color view.
        if(!nombreAsignatura.equals(mContext.getString(R.string.sin_asignatura)))
        {
            int colorAsignatura = evento.getColorAsignatura();

            // Codes 1 to 20 go through colorAsignatura: 1 to 12 map one to one, and 13 to 20 all
            // give the thirteenth drawable. For example, code 20 shows home_circulo_asignatura13.
            if(colorAsignatura > 0 && colorAsignatura <= 20)                     // **************  ASIGNACION DEL COLOR A LAS ASIGNATURAS PREDETERMINADAS. **************
            {
                holder.v_ColorAsignatura.setBackground(colorAsignatura(colorAsignatura));
            }
            else                                                                 // **************  ASIGNACION DEL COLOR A LAS ASIGNATURAS NUEVAS. **************
            {
                // Zero, negative codes and codes above 20 go unchanged to
                // Figuras.subjects_circulo.
                holder.v_ColorAsignatura.setBackground(Figuras.subjects_circulo(colorAsignatura));
            }
            // Both branches set visibility, since a reused holder may still be GONE from a row
            // without a subject.
            holder.v_ColorAsignatura.setVisibility(View.VISIBLE);
        } else {
            holder.v_ColorAsignatura.setVisibility(View.GONE);  // Sin asignatura: se oculta el color
        }

        // For 3 items, position 0 takes primero with no top margin, 1 takes intermedio and 2 takes
        // ultimo. A single item also enters here, because 0 equals size-1. New LayoutParams on
        // every path keep a reused view from holding old margins.
        if (position == mEntregas.size()-1)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 5dp on both sides and 2dp above, separating this row from the previous one.
            params.setMargins(valorDP(5), valorDP(2),valorDP(5),0);
            holder.itemview.setLayoutParams(params);

            if(mEntregas.size() == 1)  // Si esta en el primero y último a la misma vez.
            {
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_rectangulo_entregar_hoy_unico));
            }
            else  // Solo si esta en el último.
            {
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_rectangulo_entregar_hoy_ultimo));
            }
        }
        else if(position != 0)  // Si NO esta en el primero.
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(valorDP(5), valorDP(2),valorDP(5),0);
            holder.itemview.setLayoutParams(params);

            holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_rectangulo_entregar_hoy_intermedio));
        }
        else // Solo si esta en el primero.
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(valorDP(5), 0,valorDP(5),0);
            holder.itemview.setLayoutParams(params);

            holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_rectangulo_entregar_hoy_primero));
        }
    }

    //************** EXTRA MÉTODO PARA CONVERTIR DP A PIXELES **************
    private int valorDP(int px)
    {
        // Multiplies by density. With density 2.75, valorDP(2) gives 5.5, which the cast truncates
        // to 5 pixels.
        final float escala = mContext.getResources().getDisplayMetrics().density;
        return (int) (px * escala);
    }

    //**************  COLOR A ASIGNATURA **************
    private Drawable colorAsignatura(int color)
    {
        // Compared from 1 to 12. Anything else, including 13 to 20, returns
        // home_circulo_asignatura13.
        if (color == 1)
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura1);
        else if (color == 2)
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura2);
        else if (color == 3)
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura3);
        else if (color == 4)
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura4);
        else if (color == 5)
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura5);
        else if (color == 6)
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura6);
        else if (color == 7)
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura7);
        else if (color == 8)
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura8);
        else if (color == 9)
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura9);
        else if (color == 10)
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura10);
        else if (color == 11)
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura11);
        else if (color == 12)
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura12);
        else
            return ContextCompat.getDrawable(mContext,R.drawable.home_circulo_asignatura13);
    }

    // Este getItemCount sirve para devolver el tamaño del set de datos. TODOS los elementos serán visibles.
    @Override
    public int getItemCount() {
        return mEntregas.size();
    }

    // Este metodo para identificar con un on click la informacion.
    public void setOnItemClickListener(View.OnClickListener itemClickListener)
    {
        // Affects only holders created afterwards; rows already built keep their earlier listener.
        mOnItemClickListener = itemClickListener;
    }

    // Este segundo metodo para identificar con un on click la informacion.
    public void setOnItemClickListener2(View.OnClickListener itemClickListener)
    {
        mOnItemClickListener2 = itemClickListener;
    }

    /////////////////////////////////////
    ///////// Clase InnerClass //////////
    /////////////////////////////////////
    /*Define las vistas que se deben mostrar en la colección,
    define las variables*/
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private View itemview;
        public View v_ColorAsignatura;
        public TextView tvNombreEvento, tvHoraEntrega, tvAsignatura;
        public ImageButton iBtnEstado;

        public ViewHolder(View itemView) {

            super(itemView);
            itemview = itemView;
            // The holder tag lets a listener handed the clicked view recover the holder with
            // getTag(), and from it the row position.
            itemview.setTag(this);
            itemview.setOnClickListener(mOnItemClickListener);
            v_ColorAsignatura = itemview.findViewById(R.id.v_ColorAsignatura);
            iBtnEstado = itemview.findViewById(R.id.iBtnEstado);
            tvNombreEvento = itemview.findViewById(R.id.tvNombreEvento);
            tvAsignatura = itemview.findViewById(R.id.tvAsignatura);
            tvHoraEntrega = itemview.findViewById(R.id.tvHoraEntrega);
            // The status button is tagged with the same holder, so the second listener can find
            // the row whose button was tapped.
            iBtnEstado.setTag(this);
            iBtnEstado.setOnClickListener(mOnItemClickListener2);
        }
    }
}
