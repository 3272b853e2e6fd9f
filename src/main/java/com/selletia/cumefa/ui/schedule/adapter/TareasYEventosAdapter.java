/*
 * Binds a list of event-and-subject records to rows inflated from item_tarea in a RecyclerView.
 * onBindViewHolder reads each UnionAsignaturaEvento together with user settings from MisAjustes.
 * From these it picks the category icon, the subject label style, the date and time text, the
 * status icon, the strike-through and row background, and the notification and alarm icons. The
 * two click listeners are read only when each ViewHolder is built, so their setters must run
 * before the RecyclerView creates holders. removeItemAtPosition edits the same list the caller
 * passed in and then notifies the RecyclerView.
 */
package com.selletia.cumefa.ui.schedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.NAColores;
import com.selletia.cumefa.R;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.ui.schedule.objects.UnionAsignaturaEvento;

import java.util.List;

public class TareasYEventosAdapter extends RecyclerView.Adapter<TareasYEventosAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Whole-row click listener, copied onto each row in the ViewHolder constructor; changing it
     * later does not reach rows already created.
     */
    private  View.OnClickListener mOnItemClickListener;
    /**
     * Click listener for the status button, copied the same way when each holder is built.
     */
    private  View.OnClickListener mOnItemClickListener2;
    /**
     * This is the caller's list itself, not a copy, so removals made by removeItemAtPosition are
     * visible to the caller.
     */
    private final List<UnionAsignaturaEvento> mEventos;
    public TareasYEventosAdapter(List<UnionAsignaturaEvento> eventos, Context context) {
        mEventos = eventos;
        mContext = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.item_tarea, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UnionAsignaturaEvento union = mEventos.get(position);

        // Every branch below sets both the shown and the hidden state because holders are
        // recycled; a branch that skipped the reset would leave the previous row's state on
        // screen.
        boolean activarFuncion = MisAjustes.mostrarIconoCategoria(mContext);
        if (activarFuncion) {
            int background=getBackround(union.getCategoria());
            holder.ivIcono.setBackgroundResource(background);
            holder.ivIcono.setVisibility(View.VISIBLE);
        }else{
            holder.ivIcono.setVisibility(View.GONE);
        }

        holder.tvNombreDeEvento.setText(union.getNombreEvento());

        if(union.getDescripcion()!=null) {
            holder.tvDescripcion.setText(union.getDescripcion());
        }else{
            holder.tvDescripcion.setText("");
        }

        String asignatura= union.getNombreAsignatura();
        int color= union.getColorAsignatura();
        if (asignatura!=null) {
            // Only the first space-separated word is shown, and a name without spaces is shown
            // whole.
            String[] parts = asignatura.split(" ");
            //Nombre abreviado "Cálculo Integral" =>  "Cálculo"
            holder.tv_asignatura.setText(parts[0]);

            int colorAsignatura=MisAjustes.vistaAsignaturaVinculada(mContext);
            // A setting value of 1 paints the subject colour behind the label, draws the text in
            // white and hides the dot; any other value keeps the dot and uses the default text
            // colour.
            if(colorAsignatura==1) {
                holder.v_ColorAsignatura.setVisibility(View.GONE);
                holder.tv_asignatura.setTextColor(Color.WHITE);
                // Colours 1 to 20 are resolved through NAColores, while any other value, including
                // 0 and negatives, is passed as-is to the Figuras builders. For example, color 5
                // uses NAColores.obtenerAgendaColor(5), but color 25 goes to
                // Figuras.schedule_rectangulo(25).
                if (color > 0 && color <= 20) {
                    holder.tv_asignatura.setBackgroundResource(NAColores.obtenerAgendaColor(color));
                } else {
                    holder.tv_asignatura.setBackground(Figuras.schedule_rectangulo(color));
                }
            }else {
                holder.v_ColorAsignatura.setVisibility(View.VISIBLE);
                holder.tv_asignatura.setTextColor(ContextCompat.getColor(mContext, android.R.color.tab_indicator_text));
                // This uses the same 1 to 20 split as above, applied to the dot view instead of
                // the label.
                if (color > 0 && color <= 20) {
                    holder.v_ColorAsignatura.setBackground(Figuras.circuloAsignatura(mContext, color));
                } else {
                    holder.v_ColorAsignatura.setBackground(Figuras.subjects_circulo(color));
                }
            }
            holder.llAsignatura.setVisibility(View.VISIBLE);
        }else{
            //Sin asignatura
            holder.tv_asignatura.setText("");
            holder.llAsignatura.setVisibility(View.GONE);
        }

        String fecha=union.getFecha();
        // A null date or time clears the field, so a recycled row does not keep the previous
        // item's text.
        if(fecha!=null) {
            String fechaAgenda= Calcular.obtenerFechaLetra(mContext, fecha);
            holder.tvFechaEntrega.setText(fechaAgenda);
        }else{
            holder.tvFechaEntrega.setText("");
        }
        String hora=union.getHora();
        if(hora!=null) {
            holder.tvHoraEntrega.setText(hora);
            holder.tvHoraEntrega.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the space the time view takes in the layout.
            holder.tvHoraEntrega.setText("00:00");
            holder.tvHoraEntrega.setVisibility(View.INVISIBLE);
        }

        int estatus=union.getEstatus();
        // Status 1 and status 2 each have their own icon, and every other value, such as 0 or 3,
        // falls into the last branch with the double-check icon and a struck-through name. In each
        // branch the tinted background is used only when the matching setting is on; otherwise the
        // row is set to fondoBlanco.
        if(estatus==1){
            // The paint-flag update after this ANDs with STRIKE_THRU_TEXT_FLAG XOR all ones, which
            // is its bitwise complement, so it clears only the strike-through bit and keeps the
            // other flags. It is needed because a recycled row may still be struck through.
            holder.ibtnEstatus.setImageResource(R.drawable.ic_baseline_check_box_outline_blank_24_schedule);
            //Nombre no tachado
            holder.tvNombreDeEvento.setPaintFlags( holder.tvNombreDeEvento.getPaintFlags() & (Paint.STRIKE_THRU_TEXT_FLAG ^ 0xFFFFFFFF));
            boolean marcarPendiente=MisAjustes.marcarPendientes(mContext);
            if(marcarPendiente){
                holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fondoNoCompletado));
            }else{
                holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fondoBlanco));
            }
        }else if(estatus==2){
            //Tarea completado
            holder.ibtnEstatus.setImageResource(R.drawable.ic_baseline_done_24_schedule);
            //Nombre no tachado
            holder.tvNombreDeEvento.setPaintFlags( holder.tvNombreDeEvento.getPaintFlags() & (Paint.STRIKE_THRU_TEXT_FLAG ^ 0xFFFFFFFF));
            boolean marcarCompetado=MisAjustes.marcarCompletados(mContext);
            if(marcarCompetado){
                holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fondoCompletado));
            }else{
                holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fondoBlanco));
            }
        }else{
            //Tarea entregado
            holder.ibtnEstatus.setImageResource(R.drawable.ic_baseline_done_all_24_schedule);
            //Nombre tachado
            holder.tvNombreDeEvento.setPaintFlags(holder.tvNombreDeEvento.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            boolean marcarEntregado=MisAjustes.marcarEntregados(mContext);
            if(marcarEntregado){
                holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fondoEntregado));
            }else{
                holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fondoBlanco));
            }
        }

        // Both icons use GONE when off, so a row without them takes no space for them.
        boolean notificacion=union.isNotificacion();
        boolean alarma=union.isAlarma();
        if(notificacion) {
            holder.ivNotificacion.setVisibility(View.VISIBLE);
        }else{
            holder.ivNotificacion.setVisibility(View.GONE);
        }
        if(alarma) {
            holder.ivAlarma.setVisibility(View.VISIBLE);
        }else{
            holder.ivAlarma.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return mEventos.size() ;
    }
    /**
     * Finds each child view once per inflated row, so binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llAsignatura;
        public ImageView ivIcono;
        public View v_ColorAsignatura;
        public TextView tvNombreDeEvento;
        public TextView tvDescripcion;
        public TextView tv_asignatura;
        public TextView tvFechaEntrega;
        public TextView tvHoraEntrega;
        public ImageButton ibtnEstatus;
        public ImageView ivNotificacion;
        public ImageView ivAlarma;
        private final View itemview;
        public ViewHolder(View itemView) {
            super(itemView);
            itemview=itemView;
            // The row and the status button both carry this holder as their tag, letting the
            // shared listeners recover the holder from the clicked view.
            itemView.setTag(this);
            // This reads the adapter's listener at this moment; if setOnItemClickListener has not
            // run yet, the value is null and clicks on the row do nothing.
            itemView.setOnClickListener(mOnItemClickListener);
            llAsignatura=itemView.findViewById(R.id.llAsignatura);
            ivIcono=itemView.findViewById(R.id.ivIcono);
            v_ColorAsignatura=itemView.findViewById(R.id.v_ColorAsignatura);
            tvNombreDeEvento=itemView.findViewById(R.id.tvNombreDeEvento);
            tvDescripcion=itemView.findViewById(R.id.tvDescripcion);
            tv_asignatura=itemView.findViewById(R.id.tv_asignatura);
            tvFechaEntrega=itemView.findViewById(R.id.tvFechaEntrega);
            tvHoraEntrega=itemView.findViewById(R.id.tvHoraEntrega);
            ivNotificacion=itemView.findViewById(R.id.ivNotificacion);
            ivAlarma=itemView.findViewById(R.id.ivAlarma);

            ibtnEstatus=itemView.findViewById(R.id.ibtnEstatus);
            ibtnEstatus.setTag(this);
            ibtnEstatus.setOnClickListener(mOnItemClickListener2);
        }
    }
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
    public void setOnItemClickListener2(View.OnClickListener itemClickListener) {
        mOnItemClickListener2 = itemClickListener;
    }
    /*
     * Function to delete item in specific position
     * @param position: specific position number
     */
    public void removeItemAtPosition(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside 0 to size minus one.
        // The list is changed before notifying so that getItemCount already matches what the
        // RecyclerView is told.
        mEventos.remove(position);
        notifyItemRemoved(position);
        // Asks the RecyclerView to rebind from the removed position onward, passing the new list
        // size as the item count.
        notifyItemRangeChanged(position, mEventos.size());
    }
    /**
     * Categories 1 to 4 map to their own drawables, and any other value, including 0, gets the
     * schedule icon. For example, categoria 3 returns ic_baseline_event_24.
     */
    private int getBackround(int categoria) {
        if(categoria==1){
            return R.drawable.ic_baseline_home_work_24;
        }else if(categoria==2){
            return R.drawable.ic_baseline_extension_24;
        }else if(categoria==3){
            return R.drawable.ic_baseline_event_24;
        }else if(categoria==4){
            return R.drawable.ic_baseline_explicit_24;
        }
        return R.drawable.ic_baseline_schedule_24_agenda;
    }
}
