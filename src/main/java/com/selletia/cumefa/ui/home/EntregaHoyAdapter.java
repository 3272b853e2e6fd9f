/*
 * Fills RecyclerView rows from a list of event entries, each showing the event name, delivery
 * time, subject name, a coloured subject dot and a state icon. Each holder inflates
 * item_entregar_resto_dia and receives the row and button listeners when it is constructed.
 * Binding casts the element to UnionAsignaturaEventoReducido and queries appDataBase for the
 * event's state. It then chooses the icon, strike-through, dot and a position-based background
 * with margins. setOnItemClickListener and setOnItemClickListener2 need to run before the
 * RecyclerView creates holders, since later calls do not reach existing ones.
 */
package com.selletia.cumefa.ui.home;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.ui.home.objects.UnionAsignaturaEventoReducido;

import java.util.List;

public class EntregaHoyAdapter extends RecyclerView.Adapter<EntregaHoyAdapter.ViewHolder> {
    /**
     * Stored by reference; every element must be a UnionAsignaturaEventoReducido, or the cast
     * during binding throws ClassCastException.
     */
    private List mEntregas;
    private Context mContext;

    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;

    AppDataBase appDataBase;

    public EntregaHoyAdapter(List muestreo, Context mContext, AppDataBase appDataBase) {
        this.mEntregas = muestreo;
        this.mContext = mContext;
        this.appDataBase = appDataBase;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(com.selletia.cumefa.R.layout.item_entregar_resto_dia, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UnionAsignaturaEventoReducido union = (UnionAsignaturaEventoReducido) mEntregas.get(position);


        // establecer estado del evento
        long idEvento = union.getIdEvento();
        // Queried on each bind instead of read from the list element, so a row reflects a state
        // change the next time it is bound.
        int estadoEvento = appDataBase.eventoDao().obtenerEstado(idEvento);

        // 2 = evento muestra el icono check pequeno
        // 3 = evento muestra el icono doble check y el nombre tachado
        // otro valor = evento muestra el icono Rectangulo outline

        if (estadoEvento == 3){
            // The else branch clears the strike-through explicitly because paint flags survive
            // recycling, so a row would otherwise stay struck after showing a state-3 event.
            holder.iBtnEstado.setImageResource(R.drawable.ic_baseline_done_all_15);

            // poner tachado nombre
            holder.tvNombreEvento.setPaintFlags(holder.tvNombreEvento.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            // quitar tachado nombre
            holder.tvNombreEvento.setPaintFlags(holder.tvNombreEvento.getPaintFlags() &
                    (~Paint.STRIKE_THRU_TEXT_FLAG));

            int estadoTerminado = 2;

            // Just 2 gets the single check; every other value, for example 0 or 1, shows the
            // outline box.
            if (estadoEvento == estadoTerminado){
                holder.iBtnEstado.setImageResource(R.drawable.ic_baseline_done_15);
            }else {
                holder.iBtnEstado.setImageResource(R.drawable.ic_baseline_check_box_outline_blank_15);
            }
        }


        holder.tvNombreEvento.setText(union.getNombreEvento());
        holder.tvHoraEntrega.setText(union.getHora());

        String nombreAsignatura = union.getNombreAsignatura();
        holder.tvAsignatura.setText(nombreAsignatura);

        // The dot is hidden when the name matches the sin_asignatura string for the current
        // locale. nombreAsignatura must be non-null, because equals is called on it.
        if (!nombreAsignatura.equals(mContext.getString(R.string.sin_asignatura))) {
            int colorAsignatura = union.getColorAsignatura();
            // 1 to 20 use colorAsignatura, where 13 to 20 all share home_circulo_asignatura13, so
            // 18 draws that circle. 0, negatives and values above 20 use Figuras.subjects_circulo.
            if (colorAsignatura > 0 && colorAsignatura <= 20) {
                holder.v_ColorAsignatura.setBackground(colorAsignatura(colorAsignatura));
            }else {
                holder.v_ColorAsignatura.setBackground(Figuras
                        .subjects_circulo(colorAsignatura));
            }
            // Visibility is restored on each bind, since the recycled holder may have been GONE
            // for a row without a subject.
            holder.v_ColorAsignatura.setVisibility(View.VISIBLE);

        }else {
            holder.v_ColorAsignatura.setVisibility(View.GONE);
        }


        // Checked before position 0 so that a single-item list, whose only row is both first and
        // last, takes the unico background.
        if (position == mEntregas.size() -1){
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // 5 dp on both sides, 2 dp on top and nothing below; new params replace those left by
            // recycling.
            layout.setMargins(valorDP(5), valorDP(2), valorDP(5), 0);
            holder.itemview.setLayoutParams(layout);

            if (mEntregas.size() == 1){
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext,
                        R.drawable.home_rectangulo_entregar_hoy_unico));
            }else {
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext,
                        R.drawable.home_rectangulo_entregar_hoy_ultimo));
            }

        }else if (position == 0){

            // First of two or more rows: no top margin and the primero background.
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            layout.setMargins(valorDP(5), 0,valorDP(5), 0);
            holder.itemview.setLayoutParams(layout);
            holder.itemview.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.home_rectangulo_entregar_hoy_primero));

        }else {
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layout.setMargins(valorDP(5), valorDP(2), valorDP(5), 0);
            holder.itemview.setLayoutParams(layout);

            holder.itemview.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.home_rectangulo_entregar_hoy_intermedio));

        }


    }

    /**
     * Converts dp to pixels by multiplying by the density and truncating. At density 2.75, 5 dp
     * gives 13.75, which becomes 13, and 2 dp gives 5.5, which becomes 5.
     */
    private int valorDP(int valor){
        final float scale = mContext.getResources().getDisplayMetrics().density;
        int pixeles = (int) (valor * scale);
        return pixeles;

    }

    /**
     * Values 1 to 12 each get their own home_circulo_asignatura drawable; everything else ends in
     * the last else and gets home_circulo_asignatura13.
     */
    private Drawable colorAsignatura(int color) {
        if (color == 1){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura1);
        }else if (color == 2){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura2);
        }else if (color == 3){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura3);
        }else if (color == 4){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura4);
        }else if (color == 5){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura5);
        }else if (color == 6){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura6);
        }else if (color == 7){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura7);
        }else if (color == 8){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura8);
        }else if (color == 9){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura9);
        }else if (color == 10){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura10);
        }else if (color == 11){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura11);
        }else if (color == 12){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura12);
        }else {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura13);
        }
    }

    @Override
    public int getItemCount() {
        return mEntregas.size();
    }


    /**
     * Only holders created after this call see the new listener; existing ones keep what they
     * copied, possibly null.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemClickListener2(View.OnClickListener onItemClickListener) {
        mOnItemClickListener2 = onItemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public View v_ColorAsignatura;
        public TextView tvNombreEvento, tvAsignatura, tvHoraEntrega;
        public ImageButton iBtnEstado;

        private View itemview;

        public ViewHolder(@NonNull View itemview) {
            super(itemview);

            this.itemview = itemview;

            // The holder goes in the tag, so the row listener can call getTag on the clicked view
            // to recover the holder and the row it shows.
            this.itemview.setTag(this);
            this.itemview.setOnClickListener(mOnItemClickListener);

            v_ColorAsignatura = (View) itemview.findViewById(R.id.v_ColorAsignatura);

            iBtnEstado = (ImageButton) itemview.findViewById(R.id.iBtnEstado);
            tvNombreEvento = (TextView) itemview.findViewById(R.id.tvNombreEvento);
            tvAsignatura = (TextView) itemview.findViewById(R.id.tvAsignatura);
            tvHoraEntrega = (TextView) itemview.findViewById(R.id.tvHoraEntrega);

            // Tagged the same way for the state button, whose clicks reach the second listener
            // rather than the row one.
            iBtnEstado.setTag(this);
            iBtnEstado.setOnClickListener(mOnItemClickListener2);


        }
    }
}
