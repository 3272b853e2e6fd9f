/*
 * Binds each Calendar day in the list to an item that shows its day of month, its weekday name and
 * a badge with the number of events on that date in the current semester. The Room database is
 * built on the first bind and kept in mDb for later binds, and the settings flag decides whether
 * only pending events are counted. Item margins depend on whether the item is first, last or in
 * between. The click listener is read when each ViewHolder is created, so it has to be set before
 * the list starts making item views.
 */
package com.selletia.cumefa.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.R;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.na.ConversorUnidades;
import com.selletia.cumefa.na.FechaDate;
import com.selletia.cumefa.na.MisAjustes;

import java.util.Calendar;
import java.util.List;

public class Proximos7DiasAdapter extends RecyclerView.Adapter<Proximos7DiasAdapter.ViewHolder> {
    private View.OnClickListener mOnItemClickListener; // Interfaz para el clic del item
    /**
     * Holds days, not hours, despite its name. It is the same list object the caller passed in, so
     * removals here also change the caller's list.
     */
    private final List<Calendar> mHoras;
    private final Context mContext;
    private AppDataBase mDb;

    public Proximos7DiasAdapter(final List<Calendar> _dias, final Context _mContext) {
        mHoras = _dias;
        mContext = _mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Infla el layout del item individual
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fecha, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Calendar calendar = mHoras.get(position);
        holder.numeroDia.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));


        // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), which is the numbering
        // diaDeLaSemana expects.
        holder.tvHorario.setText(diaDeLaSemana(calendar.get(Calendar.DAY_OF_WEEK)));

        // Determinar posición
        if (position == 0) {
            // Es el primero
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first item gets a 10dp left margin and no right margin. For three items,
            // position 0 has left 10, positions 1 and 2 have left 5, and only position 2 has a 5dp
            // right margin. A single item takes this branch, so it gets no right margin.
            params.setMargins(ConversorUnidades.valorDP(mContext, 10), ConversorUnidades.valorDP(mContext, 5), 0, ConversorUnidades.valorDP(mContext, 10));
            holder.itemview.setLayoutParams(params);
        } else if (position == mHoras.size() - 1) {
            // Es el último
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(ConversorUnidades.valorDP(mContext, 5), ConversorUnidades.valorDP(mContext, 5), ConversorUnidades.valorDP(mContext, 5), ConversorUnidades.valorDP(mContext, 10));
            holder.itemview.setLayoutParams(params);
        } else {
            // Está en medio
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(ConversorUnidades.valorDP(mContext, 5), ConversorUnidades.valorDP(mContext, 5), 0, ConversorUnidades.valorDP(mContext, 10));
            holder.itemview.setLayoutParams(params);
        }

        // The database is built once on the first bind and queried on the main thread, which
        // allowMainThreadQueries permits.
        if (mDb == null) {
            // Built only once per adapter, which avoids creating a new database instance for every
            // bound item. allowMainThreadQueries is what lets the count below run on the UI
            // thread.
            mDb = Room
                    .databaseBuilder(mContext, AppDataBase.class, Constant.DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        final AppDataBase db = mDb;

        final long semestre_id = MisAjustes.getSemestreActual(mContext);
        final int num_eventos;

        // Both queries filter by the current semester and by the day turned into a date string by
        // FechaDate.fecha_yyyyMMdd. The flag only chooses between counting pending events and
        // counting all events.
        if (MisAjustes.soloPendientes(mContext)) {
            num_eventos = db.eventoDao().numeroDeEventosPendientesFechaX(semestre_id, FechaDate.fecha_yyyyMMdd(calendar));
        } else {
            num_eventos = db.eventoDao().numeroDeEventosFechaX(semestre_id, FechaDate.fecha_yyyyMMdd(calendar));
        }

        // Views are recycled, so VISIBLE must be set again here because an earlier bind may have
        // hidden the badge. GONE hides it without leaving empty space.
        if (num_eventos != 0) {
            holder.tvPendientes.setText(String.valueOf(num_eventos));
            holder.tvPendientes.setVisibility(View.VISIBLE);
        } else {
            holder.tvPendientes.setVisibility(View.GONE);
        }
    }

    /**
     * Any value other than 1 to 6 returns sábado, so 7 and any out-of-range number give the same
     * text.
     */
    private String diaDeLaSemana(final int numeroDeDia) {
        if (numeroDeDia == 1) {
            return mContext.getString(R.string.domingo);
        } else if (numeroDeDia == 2) {
            return mContext.getString(R.string.lunes);
        } else if (numeroDeDia == 3) {
            return mContext.getString(R.string.martes);
        } else if (numeroDeDia == 4) {
            return mContext.getString(R.string.miercoles);
        } else if (numeroDeDia == 5) {
            return mContext.getString(R.string.jueves);
        } else if (numeroDeDia == 6) {
            return mContext.getString(R.string.viernes);
        } else {
            return mContext.getString(R.string.sabado);
        }
    }

    @Override
    public int getItemCount() {
        return mHoras.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View itemview; // Vista del item
        public TextView numeroDia, tvHorario, tvPendientes;

        public ViewHolder(final View itemView) {
            super(itemView);
            itemview = itemView;

            // The tag lets the shared click listener get this holder back from the clicked view.
            // The listener is copied in at creation time, so a later call to
            // setOnItemClickListener does not reach holders that already exist.
            itemView.setTag(this); // Da un tag al viewholder para recuperar la posición del clic
            itemView.setOnClickListener(mOnItemClickListener); // Asigna el listener al item
            numeroDia = itemView.findViewById(R.id.tvNombreClase);
            tvHorario = itemView.findViewById(R.id.tvHoraSalidaCActual);
            tvPendientes = itemView.findViewById(R.id.tvPendientes);
        }
    }

    // Método para establecer el listener desde el fragmento o actividad
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    // Método para eliminar un elemento en una posición específica
    public void removeItemAtPosition(final int position) {
        // The item is removed from the list before notifying, so the adapter's size already
        // matches the notification. The range change then rebinds the items from this position
        // onward, so their margins are worked out again from their new positions.
        mHoras.remove(position); // Elimina el día de la lista
        notifyItemRemoved(position); // Notifica la eliminación del elemento
        notifyItemRangeChanged(position, mHoras.size()); // Actualiza los elementos después de la posición eliminada
    }
}
