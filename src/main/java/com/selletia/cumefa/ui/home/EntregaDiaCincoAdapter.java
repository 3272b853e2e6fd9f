/*
 * Renders a day's events as one stacked card, where each row shows a status icon, the event name,
 * time, subject name and a subject color dot. The event status is fetched from the database by id
 * on each bind; the other fields come from the list element. Row position decides the background
 * and top margin, so the first, middle and last rows join visually, and a single-row list gets its
 * own shape. Two click listeners, one for the row and one for the status button, are captured when
 * each holder is built, and both views are tagged with the holder.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.ui.home.objects.UnionAsignaturaEventoReducido;

import java.util.List;

public class EntregaDiaCincoAdapter extends RecyclerView.Adapter<EntregaDiaCincoAdapter.ViewHolder> {

    private List mEntregas;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;
    AppDataBase appDataBase;

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View itemview;
        public View v_ColorAsignatura;
        public ImageButton iBtnEstado;
        public TextView tvNombreEvento;
        public TextView tvAsignatura;
        public TextView tvHoraEntrega;

        public ViewHolder(View itemview){
            super(itemview);
            this.itemview = itemview;

            itemview.setTag(this);
            itemview.setOnClickListener(mOnItemClickListener);

            v_ColorAsignatura = (View)itemview.findViewById(R.id.v_ColorAsignatura);
            iBtnEstado = (ImageButton)itemview.findViewById(R.id.iBtnEstado);
            tvNombreEvento = (TextView)itemview.findViewById(R.id.tvNombreEvento);
            tvAsignatura = (TextView)itemview.findViewById(R.id.tvAsignatura);
            tvHoraEntrega = (TextView)itemview.findViewById(R.id.tvHoraEntrega);

            // The button gets its own tag and listener, so a tap on it is handled apart from a tap
            // on the row, and the holder in the tag identifies which row it belongs to.
            iBtnEstado.setTag(this);
            iBtnEstado.setOnClickListener(mOnItemClickListener2);



        }
    }

    public EntregaDiaCincoAdapter(List Entregas, Context contexto, AppDataBase MiAppDataBase){
        mEntregas = Entregas;
        mContext = contexto;
        appDataBase = MiAppDataBase;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entregar_resto_dia, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

            UnionAsignaturaEventoReducido entregaActual = (UnionAsignaturaEventoReducido) mEntregas.get(position);

            long IdEvento = entregaActual.getIdEvento();
            // Status 3 shows the done_all icon and strikes the name, and status 2 shows the done
            // icon. Any other value shows the empty box icon. Every non-3 branch clears the strike
            // so recycled rows do not keep it.
            int estadoEvento = appDataBase.eventoDao().obtenerEstado(IdEvento);

            //estatus evento
            if(estadoEvento == 3){
                holder.iBtnEstado.setImageResource(R.drawable.ic_baseline_done_all_15);
                holder.tvNombreEvento.setPaintFlags(holder.tvNombreEvento.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                holder.tvNombreEvento.setPaintFlags(holder.tvNombreEvento.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

                if(estadoEvento == 2) {
                    holder.iBtnEstado.setImageResource(R.drawable.ic_baseline_done_15);
                }else {
                    holder.iBtnEstado.setImageResource(R.drawable.ic_baseline_check_box_outline_blank_15);
                }
            }

            holder.tvNombreEvento.setText(entregaActual.getNombreEvento());
            holder.tvHoraEntrega.setText(entregaActual.getHora());

            String AsignaturaNombre = entregaActual.getNombreAsignatura();
            holder.tvAsignatura.setText(AsignaturaNombre);

            // Rows whose subject name exactly equals the current no-subject resource text hide the
            // color dot.
            if(!AsignaturaNombre.equals(mContext.getString(R.string.sin_asignatura))){
                int Codigo = entregaActual.getColorAsignatura();

                // Codes 1 to 20 use a bundled circle drawable, but colorAsignatura has distinct
                // drawables only up to 12. So codes 13 through 20 all get the thirteenth circle;
                // for example, 15 draws home_circulo_asignatura13. Other codes, such as 0 or 30,
                // are drawn by Figuras.subjects_circulo.
                if(Codigo > 0 && Codigo <= 20) {

                    Drawable CodigoColorAsignatura = colorAsignatura(Codigo);
                    holder.v_ColorAsignatura.setBackground(CodigoColorAsignatura);

                }else{
                    holder.v_ColorAsignatura.setBackground(Figuras.subjects_circulo(Codigo));
                }
                // Visibility is set in both branches because the holder may come from a row that
                // hid the dot.
                holder.v_ColorAsignatura.setVisibility(View.VISIBLE);
            }else{
                holder.v_ColorAsignatura.setVisibility(View.GONE);
            }



        // Layout depends on position. With three rows, row 0 gets zero top margin and the
        // first-row background, row 1 gets a 2 dp top margin and the middle background, and row 2
        // gets 2 dp and the last-row background. A one-row list hits this branch at position 0, so
        // it takes the 2 dp top margin and the single-row background.
        if(position == (mEntregas.size()-1)){

            //ultimo

            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            ((LinearLayout.LayoutParams) params).setMargins(
                    valorDP(5),
                    valorDP(2),
                    valorDP(5),
                    0);

            // Fresh params replace any left from a previous bind, so margins never leak between
            // positions.
            holder.itemview.setLayoutParams(params);

            // A size of 1 means this row is both first and last, so it takes the single-row shape
            // instead of the last-row one.
            if(mEntregas.size()==1){
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_rectangulo_entregar_hoy_unico));
            }else {
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_rectangulo_entregar_hoy_ultimo));
            }

        }else{
            //no es el ultimo

            if(position!=0) {

                // intermedio

                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                ((LinearLayout.LayoutParams) params).setMargins(
                        valorDP(5),
                        valorDP(2),
                        valorDP(5),
                        0);

                holder.itemview.setLayoutParams(params);
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_rectangulo_entregar_hoy_intermedio));

            }else{

                // primero

                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                ((LinearLayout.LayoutParams) params).setMargins(
                        valorDP(5),
                        0,
                        valorDP(5),
                        0);

                holder.itemview.setLayoutParams(params);
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_rectangulo_entregar_hoy_primero));
            }
        }



    }


    /**
     * Converts dp to pixels by multiplying by screen density and truncating; for example, 5 dp at
     * density 2.75 gives 13.75, returned as 13.
     */
    private int valorDP(int Valor){
        float density = mContext.getResources().getDisplayMetrics().density;
        int dp = (int) ((float) density * Valor);
        return dp;
    }



    /**
     * Maps codes 1 to 12 to their own circle drawable. Every other code, including 13 to 20 and
     * any out-of-range value, falls to the last branch.
     */
    private Drawable colorAsignatura(int Codigo){

        if(Codigo==1){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura1);
        } else if(Codigo==2){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura2);
        } else if(Codigo==3){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura3);
        } else if(Codigo==4){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura4);
        } else if(Codigo==5){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura5);
        } else if(Codigo==6){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura6);
        } else if(Codigo==7){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura7);
        } else if(Codigo==8){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura8);
        } else if(Codigo==9){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura9);
        } else if(Codigo==10){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura10);
        } else if(Codigo==11){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura11);
        } else if(Codigo==12){
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura12);
        } else{
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura13);
        }
    }


    @Override
    public int getItemCount() {
        return mEntregas.size();
    }

    /**
     * Must be called before holders are created, since each constructor copies the current value.
     */
    public void setOnItemClickListener(View.OnClickListener MionClickListener) {
        this.mOnItemClickListener = MionClickListener;
    }
    

    /**
     * Listener for the status button; like the row listener, it is read only when a holder is
     * built.
     */
    public void setOnItemClickListener2(View.OnClickListener M2ionClickListener) {
        this.mOnItemClickListener2 = M2ionClickListener;
    }



}
