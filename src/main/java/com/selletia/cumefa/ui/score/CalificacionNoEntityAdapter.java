/*
 * Binds a list of grade entries to RecyclerView rows inflated from item_calificacion, showing
 * name, formatted date, score and an optional percentage, and coloring the score by comparing it
 * with the passing and maximum values read from MisAjustes. The list given to the constructor is
 * used directly, so the add, remove and update methods change the caller's list and then notify
 * RecyclerView. The click listener must be set before rows are created, because each ViewHolder
 * copies it once in its constructor. The last row gets an extra bottom margin, and
 * position-changing calls rebind later rows so that margin follows the end of the list.
 */
package com.selletia.cumefa.ui.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.R;
import com.selletia.cumefa.ui.score.object.CalificacionNoEntity;

import java.util.List;

public class CalificacionNoEntityAdapter extends RecyclerView.Adapter<CalificacionNoEntityAdapter.ViewHolder> {

    /**
     * Raw list shared with the caller; every element must be a CalificacionNoEntity or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    private List mCalificaciones;
    private Context mContext;
    /**
     * Read only when a ViewHolder is built, so setting it later does not reach rows already
     * created.
     */
    private View.OnClickListener mOnItemClickListener;

    public CalificacionNoEntityAdapter(List data, Context context ) {
        this.mCalificaciones = data;
        this.mContext = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calificacion, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CalificacionNoEntity calificacion = (CalificacionNoEntity)mCalificaciones.get(position);

        holder.tv_calificacionNombre.setText(calificacion.getNombre());
        String fecha = calificacion.getFecha();
        holder.fechaCalificacion.setText(Calcular.obtenerFechaLetra(mContext, fecha));
        String calificacionVal = calificacion.getCalificacion();
        holder.score.setText(calificacionVal);

        // Both limits are read again on each bind instead of being cached in the adapter.
        float cMin = MisAjustes.getRangoAprobatoria(mContext);
        float cMax = MisAjustes.getRangoMaxima(mContext);
        // The score text must parse as a float; Float.parseFloat throws on null or non-numeric
        // text.
        float calVal = Float.parseFloat(calificacionVal);
        if(calVal < cMin){
            holder.score.setBackground(ContextCompat.getDrawable(mContext, R.drawable.score_reprobatoria));
        }
        else{
            // The midpoint between the two limits splits the passing scores: with cMin 6 and cMax
            // 10, diferencia is 4 and aprobado is 8, so 5 gets score_reprobatoria, 7 gets
            // score_panzaso and 8.5 gets score_aprobatoria.
            float diferencia = cMax - cMin;
            float aprobado = cMin + diferencia/2;
            if(calVal < aprobado){
               holder.score.setBackground(ContextCompat.getDrawable(mContext, R.drawable.score_panzaso));
            }
            else{
                holder.score.setBackground(ContextCompat.getDrawable(mContext, R.drawable.score_aprobatoria));
            }
        }

        // INVISIBLE hides the percentage but keeps its space in the layout, unlike GONE.
        if(calificacion.getPorcentaje() != null){
            holder.tv_porcentaje.setText(calificacion.getPorcentaje()+"%");
            holder.tv_porcentaje.setVisibility(View.VISIBLE);
        }
        else{
            holder.tv_porcentaje.setVisibility(View.INVISIBLE);
        }

        // The origin label shows only when the entry has an event id; GONE also frees its space.
        if(calificacion.getId_evento_int()!=null){
            holder.origenCalificacion.setVisibility(View.VISIBLE);
        }
        else{
            holder.origenCalificacion.setVisibility(View.GONE);
        }

        // Rows are recycled, so both branches set every margin: without the else branch a holder
        // that was once the last row would keep its 77 dp bottom margin wherever it is reused.
        if(position == mCalificaciones.size()-1){
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin= 0;
            params.bottomMargin= valorDP(77);
            holder.itemview.setLayoutParams(params);
        }
        else{
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin= 0;
            params.bottomMargin= 0;
            holder.itemview.setLayoutParams(params);
        }

    }
    @Override
    public int getItemCount() {
        return mCalificaciones.size();
    }
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
    /**
     * Removes from the shared list, then notifies; the range call rebinds rows from position on so
     * whichever row is now last gets the bottom margin.
     */
    public void removeItemAtPosition(int position) {
        mCalificaciones.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mCalificaciones.size());
    }
    /**
     * position may run from 0 to the current size; List.add throws IndexOutOfBoundsException
     * outside that range.
     */
    public void addItemAtPosition(CalificacionNoEntity item, int position) {
        mCalificaciones.add(position,item);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mCalificaciones.size());
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_calificacionNombre;
        public TextView fechaCalificacion;
        public TextView tv_porcentaje;
        public TextView origenCalificacion;
        public TextView score;
        private View itemview;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemview = itemView;
            // Tagging the row with its holder lets a shared click listener reach the holder from
            // the clicked View through getTag().
            itemView.setTag(this);
            itemView.setOnClickListener(mOnItemClickListener);

            tv_calificacionNombre = (TextView) itemView.findViewById(R.id.tv_calificacionNombre);
            fechaCalificacion = (TextView) itemView.findViewById(R.id.fechaCalificacion);
            tv_porcentaje = (TextView) itemView.findViewById(R.id.tv_porcentaje);
            origenCalificacion = (TextView) itemView.findViewById(R.id.origenCalificacion);
            score = (TextView) itemView.findViewById(R.id.score);
        }

    }

    /**
     * Replaces the element in the shared list and rebinds it along with the rows that follow.
     */
    public void updateItemAtPosition(CalificacionNoEntity item, int position) {
        mCalificaciones.set(position,item);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mCalificaciones.size());
    }
    /**
     * Converts dp to pixels by multiplying by screen density and truncating: 77 dp at density 2.0
     * gives 154 px, and 15 dp at 1.5 gives 22.5, cut to 22.
     */
    private int valorDP(int val){
        float scalled =  val * mContext.getResources().getDisplayMetrics().density;
        return (int) scalled;
    }
}
