/*
 * Binds a list of event-with-subject records to RecyclerView rows inflated from the tarea_item
 * layout. onCreateViewHolder inflates a row and wraps it in a ViewHolder, which caches the child
 * views and attaches the adapter's two click listeners. onBindViewHolder then fills those views
 * from the record at the given position, using MisAjustes settings to decide on the category icon,
 * the subject label style and the status background colour. The caller owns the list: the adapter
 * reads it directly, and removeItemAtPosition and updateItemAtPosition change it in place before
 * notifying the RecyclerView.
 */
package com.selletia.cumefa.ui.schedule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.Calcular;
import com.selletia.cumefa.Colores;
import com.selletia.cumefa.Figuras;
import com.selletia.cumefa.MisAjustes;
import com.selletia.cumefa.R;

import java.util.List;

public class TareasYEventosAdapter extends RecyclerView.Adapter<TareasYEventosAdapter.ViewHolder> {

    //VARIABLES
    private List mEventos;
    private Context mContext;
    /**
     * Row click listener. It is read only inside the ViewHolder constructor, so it must be set
     * before holders are created; holders built earlier keep whatever value it had then, possibly
     * null.
     */
    private View.OnClickListener mOnItemClickListener;
    /**
     * Status-button listener, captured the same way as the row listener, so the same ordering rule
     * applies.
     */
    private View.OnClickListener mOnItemClickListener2;

    //CONSTRUCTOR
    public TareasYEventosAdapter(List mEventos, Context mContext) {
        // The list is stored, not copied, so changes the caller makes elsewhere reach the adapter
        // only after it is notified.
        this.mEventos = mEventos;
        this.mContext = mContext;
    }


    @Override
    public TareasYEventosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tarea_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The raw list is cast element by element, so any element that is not a
        // UnionAsignaturaEvento fails here with ClassCastException.
        UnionAsignaturaEvento evento = (UnionAsignaturaEvento) mEventos.get(position);

        if (MisAjustes.mostrarIconoCategoria(mContext)) {
            int categoria = evento.getCategoria();

            // From Lollipop on, the icon goes in as the view's background resource; on older
            // versions it is loaded as the image drawable. Both helpers map categories 1 to 4 to
            // their own icons and any other value to the schedule icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.ivIcono.setBackgroundResource(getBackround(categoria));
            } else {
                holder.ivIcono.setImageDrawable(getDrawable(categoria));
            }
            holder.ivIcono.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcono.setVisibility(View.GONE);
        }

        holder.tvNombreDeEvento.setText(evento.getNombreEvento());

        // Every branch writes a value because holders are recycled; skipping the null case would
        // leave the previous row's description visible.
        if (evento.getDescripcion() != null) {
            holder.tvDescripcion.setText(evento.getDescripcion());
        } else {
            holder.tvDescripcion.setText("");
        }

        String asignatura = evento.getNombreAsignatura();
        int color = evento.getColorAsignatura();

        if (asignatura != null) {

            // Only the first space-separated word is shown, e.g. "Cálculo Diferencial" becomes
            // "Cálculo".
            String[] columnas = asignatura.split(" ");
            holder.tv_asignatura.setText(columnas[0]);

            // In mode 1 the colour dot is hidden and the subject label itself is painted with
            // white text; any other mode shows the dot and keeps the label text in the default tab
            // text colour.
            if (MisAjustes.vistaAsignaturaVinculada(mContext) == 1) {
                holder.v_ColorAsignatura.setVisibility(View.GONE);
                holder.tv_asignatura.setTextColor(Color.WHITE);
                // Colour codes 1 to 20 are resolved through predefined resources; any other value,
                // including 0 and negatives, is handed to Figuras to build the shape from the
                // value itself.
                if (color > 0 && color <= 20) {
                    holder.tv_asignatura.setBackgroundResource(Colores.obtenerAgendaColor(color));
                } else {
                    holder.tv_asignatura.setBackground(Figuras.schedule_rectangulo(color));
                }
            } else {
                holder.v_ColorAsignatura.setVisibility(View.VISIBLE);
                holder.tv_asignatura.setTextColor(ContextCompat.getColor(mContext, android.R.color.tab_indicator_text));
                if ((color > 0 && color <= 20)) {
                    // colorAsignatura has distinct circles only for 1 to 12, so codes 13 to 20 all
                    // share circle 13, e.g. code 15 draws home_circulo_asignatura13.
                    holder.v_ColorAsignatura.setBackground(colorAsignatura(color));
                } else {
                    holder.v_ColorAsignatura.setBackground(Figuras.subjects_circulo(color));
                }
            }

            holder.llAsignatura.setVisibility(View.VISIBLE);

        } else {
            holder.tv_asignatura.setText("");
            holder.llAsignatura.setVisibility(View.GONE);
        }

        String hora;
        String fecha = evento.getFecha();

        if (fecha != null) {
            // The stored date string is converted by Calcular into display text before it is
            // shown.
            fecha = Calcular.obtenerFechaLetra(mContext, fecha);
            holder.tvFechaEntrega.setText(fecha);
        } else {
            holder.tvFechaEntrega.setText("");
        }

        hora = evento.getHora();

        if (hora != null) {
            holder.tvHoraEntrega.setText(hora);
            holder.tvHoraEntrega.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hour's space, so rows without an hour keep the
            // same layout as rows with one.
            holder.tvHoraEntrega.setText("00:00");
            holder.tvHoraEntrega.setVisibility(View.INVISIBLE);
        }

        int estatus = evento.getEstatus();

        // Status 1 is pending and 2 is completed; every other value, e.g. 0 or 3, falls to the
        // delivered branch.
        if (estatus == 1) {
            //Pendiente
            holder.ibtnEstatus.setImageResource(R.drawable.ic_baseline_check_box_outline_blank_24_schedule);
            // The strike-through flag is cleared explicitly because a recycled holder may still
            // carry it from a delivered row.
            holder.tvNombreDeEvento.setPaintFlags(holder.tvNombreDeEvento.getPaintFlags() &
                    (~Paint.STRIKE_THRU_TEXT_FLAG));

            if (MisAjustes.marcarPendientes(mContext)) {
                holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fondoNoCompletado));
            } else {
                holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fondoBlanco));
            }
        } else if (estatus == 2) {
            //Completado
            holder.ibtnEstatus.setImageResource(R.drawable.ic_baseline_done_24_schedule);
            holder.tvNombreDeEvento.setPaintFlags(holder.tvNombreDeEvento.getPaintFlags() &
                    (~Paint.STRIKE_THRU_TEXT_FLAG));

            if (MisAjustes.marcarCompletados(mContext)) {
                holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fondoCompletado));
            } else {
                holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fondoBlanco));
            }
        } else {
            //Entregado
            holder.ibtnEstatus.setImageResource(R.drawable.ic_baseline_done_all_24_schedule);
            // Only delivered rows get the strike-through, added with a bitwise OR so the other
            // paint flags stay intact.
            holder.tvNombreDeEvento.setPaintFlags(holder.tvNombreDeEvento.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);

            if (MisAjustes.marcarEntregados(mContext)) {
                holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fondoEntregado));
            } else {
                holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fondoBlanco));
            }
        }


        boolean notificacion = evento.isNotificacion();
        boolean alarma = evento.isAlarma();

        if (notificacion) {
            holder.ivNotificacion.setVisibility(View.VISIBLE);
        } else {
            holder.ivNotificacion.setVisibility(View.GONE);
        }

        if (alarma) {
            holder.ivAlarma.setVisibility(View.VISIBLE);
        } else {
            holder.ivAlarma.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mEventos.size();
    }


    //MÉTODOS
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNombreDeEvento;
        public TextView tvDescripcion;
        public TextView tvFechaEntrega;
        public TextView tvHoraEntrega;
        public TextView tv_asignatura;
        public ImageButton ibtnEstatus;
        public ImageView ivIcono;
        public ImageView ivNotificacion;
        public ImageView ivAlarma;
        public LinearLayout llAsignatura;
        public View v_ColorAsignatura;
        private View itemview;

        /**
         * Caches the row's child views once so binding avoids repeated lookups. It also stores the
         * holder as the tag of the row and of the status button, so a click listener can call
         * getTag on the clicked view to find the holder and its position.
         */
        public ViewHolder(View view) {
            super(view);
            itemview = view;
            view.setTag(this);
            view.setOnClickListener(mOnItemClickListener);

            llAsignatura = view.findViewById(R.id.llAsignatura);
            ivIcono = view.findViewById(R.id.ivIcono);
            v_ColorAsignatura = view.findViewById(R.id.v_ColorAsignatura);
            tvNombreDeEvento = view.findViewById(R.id.tvNombreDeEvento);
            tvDescripcion = view.findViewById(R.id.tvDescripcion);
            tvFechaEntrega = view.findViewById(R.id.tvFechaEntrega);
            tvHoraEntrega = view.findViewById(R.id.tvHoraEntrega);
            tv_asignatura = view.findViewById(R.id.tv_asignatura);
            ivNotificacion = view.findViewById(R.id.ivNotificacion);
            ivAlarma = view.findViewById(R.id.ivAlarma);
            ibtnEstatus = view.findViewById(R.id.ibtnEstatus);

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

    /**
     * Removes from the shared list first, then announces the removal and rebinds from that
     * position onward. E.g. removing index 2 from five items leaves four, and the rows that were
     * at 3 and 4 are rebound at 2 and 3.
     */
    public void removeItemAtPosition(int position) {
        mEventos.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mEventos.size());
    }

    /**
     * Replaces the record in place and rebinds it along with the rows after it; the position must
     * already exist in the list.
     */
    public void updateItemAtPosition(UnionAsignaturaEvento evento, int position) {
        mEventos.set(position, evento);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mEventos.size());
    }

    /**
     * Converts dp to pixels by the screen density and truncates, e.g. 8 dp at density 2.0 gives 16
     * px, and 3 dp at 1.5 gives 4 px.
     */
    private int valorDP(int valor) {
        float escala = mContext.getResources().getDisplayMetrics().density;
        return (int) (valor * escala);
    }


    //Íconos
    private Drawable getDrawable(int categoria) {
        if (categoria == 1) {
            return mContext.getResources().getDrawable(R.drawable.ic_baseline_home_work_24);
        } else if (categoria == 2) {
            return mContext.getResources().getDrawable(R.drawable.ic_baseline_extension_24);
        } else if (categoria == 3) {
            return mContext.getResources().getDrawable(R.drawable.ic_baseline_event_24);
        } else if (categoria == 4) {
            return mContext.getResources().getDrawable(R.drawable.ic_baseline_explicit_24);
        } else {
            return mContext.getResources().getDrawable(R.drawable.ic_baseline_schedule_24_agenda);
        }
    }

    /**
     * Maps subject colour codes to circle drawables; codes 1 to 12 each have their own circle, and
     * any other value returns circle 13.
     */
    private Drawable colorAsignatura(int color) {
        if (color == 1) {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura1);
        } else if (color == 2) {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura2);
        } else if (color == 3) {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura3);
        } else if (color == 4) {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura4);
        } else if (color == 5) {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura5);
        } else if (color == 6) {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura6);
        } else if (color == 7) {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura7);
        } else if (color == 8) {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura8);
        } else if (color == 9) {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura9);
        } else if (color == 10) {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura10);
        } else if (color == 11) {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura11);
        } else if (color == 12) {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura12);
        } else {
            return ContextCompat.getDrawable(mContext, R.drawable.home_circulo_asignatura13);
        }
    }


    private int getBackround(int categoria) {
        if (categoria == 1) {
            return R.drawable.ic_baseline_home_work_24;
        } else if (categoria == 2) {
            return R.drawable.ic_baseline_extension_24;
        } else if (categoria == 3) {
            return R.drawable.ic_baseline_event_24;
        } else if (categoria == 4) {
            return R.drawable.ic_baseline_explicit_24;
        } else {
            return R.drawable.ic_baseline_schedule_24_agenda;
        }
    }

}
