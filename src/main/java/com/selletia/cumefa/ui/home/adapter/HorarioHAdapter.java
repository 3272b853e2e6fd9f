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
import com.selletia.cumefa.entity.HoraDeClases;
import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.na.MisAjustes;

import java.util.List;

/**
 * Adapter for one day's class hours; each item shows name, time range, a colored background and
 * the count of events for that hour on the date given as fecha.
 */
public class HorarioHAdapter extends RecyclerView.Adapter<HorarioHAdapter.ViewHolder> {
    private View.OnClickListener mOnItemClickListener; // Interfaz para el clic del item
    private final List<HoraDeClases> mHoras;
    private final Context mContext;
    private final String fecha;
    private AppDataBase mDb;

    public HorarioHAdapter(final Context _mContext, final List<HoraDeClases> _horas, final String _fecha) {
        mHoras = _horas;
        mContext = _mContext;
        fecha = _fecha;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Infla el layout del item individual
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hora_de_clase, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The list is used by reference, not copied, so changes made by the caller or by the
        // add/remove methods here change what is bound.
        final HoraDeClases clases = mHoras.get(position);
        final String rawNombre = clases.getNombre();

        // Splitting on a single space only: a one-word name keeps one line, while any space, even
        // a leading or doubled one, allows two.
        final String[] words = rawNombre.split(" ");
        if (words.length == 1) {
            holder.tvNombreClase.setMaxLines(1);
        } else {
            holder.tvNombreClase.setMaxLines(2);
        }

        holder.tvNombreClase.setText(rawNombre);

        final String hora_entrada = clases.getHora_entrada();
        final String hora_salida = clases.getHora_salida();

        // Actualizar texto
        holder.tvHorario.setText(hora_entrada + " - " + hora_salida);

        final int color = clases.getColor();
        // Colors 1 to 20 take the resource path, but only 1 to 12 set a background there; 13 to 20
        // leave whatever background the recycled view had before. Zero, negatives and values above
        // 20 are drawn by Figuras.
        if (color > 0 && color <= 20) {
            cargarColorHoras(color, holder.tvHorario);
        } else {
            holder.tvHorario.setBackground(Figuras.home_rectangulo_horario(mContext, color));
        }

        // Determinar posición
        if (position == 0) {
            // Es el primero
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins depend on position so the first item gets extra left space and the last gets
            // right space; with one item, position 0 wins and no right margin is set.
            params.setMargins(valorDP(10), valorDP(5), 0, valorDP(10));
            holder.itemview.setLayoutParams(params);
        } else if (position == mHoras.size() - 1) {
            // Es el último
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(valorDP(5), valorDP(5), valorDP(5), valorDP(10));
            holder.itemview.setLayoutParams(params);
        } else {
            // Está en medio
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(valorDP(5), valorDP(5), 0, valorDP(10));
            holder.itemview.setLayoutParams(params);
        }

        // The Room database is built once per adapter on the first bind, and the count query runs
        // on the main thread, which only works because allowMainThreadQueries is set.
        if (mDb == null) {
            mDb = Room
                    .databaseBuilder(mContext, AppDataBase.class, Constant.DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        final AppDataBase db = mDb;

        final long hora_id = clases.get_id();
        final long semestre_id = MisAjustes.getSemestreActual(mContext);

        // The count is filtered by the current semester, this hour's id and the adapter's fecha,
        // so every item shares the same date.
        final int num_eventos = db.eventoDao().numeroDeEventosFechaActual(semestre_id, hora_id, fecha);
        // The badge is hidden when the count is zero, and shown again here because views are
        // recycled.
        if (num_eventos != 0) {
            holder.tvPendientes.setText(String.valueOf(num_eventos));
            holder.tvPendientes.setVisibility(View.VISIBLE);
        } else {
            holder.tvPendientes.setVisibility(View.GONE);
        }
    }

    /**
     * Método para convertir valores en DP a píxeles en el diseño
     *
     * @param valor Valor en escala DP.
     * @return Valor en píxeles
     */
    private int valorDP(final int valor) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Truncates toward zero, so 5 dp at density 2.625 gives 13 px, not 13.125.
        return (int) (valor * density);
    }

    private void cargarColorHoras(final int color, final TextView hora) {
        if (color == 1) {
            hora.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura1);
        } else if (color == 2) {
            hora.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura2);
        } else if (color == 3) {
            hora.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura3);
        } else if (color == 4) {
            hora.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura4);
        } else if (color == 5) {
            hora.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura5);
        } else if (color == 6) {
            hora.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura6);
        } else if (color == 7) {
            hora.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura7);
        } else if (color == 8) {
            hora.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura8);
        } else if (color == 9) {
            hora.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura9);
        } else if (color == 10) {
            hora.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura10);
        } else if (color == 11) {
            hora.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura11);
        } else if (color == 12) {
            hora.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura12);
        }
    }

    @Override
    public int getItemCount() {
        return mHoras.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View itemview; // Vista del item
        public TextView tvNombreClase, tvHorario, tvPendientes;

        public ViewHolder(final View itemView) {
            super(itemView);
            itemview = itemView;

            // The holder is stored as the view tag so the click listener can recover the position
            // from the clicked view.
            itemView.setTag(this); // Da un tag al viewholder para recuperar la posición del clic
            // The listener is read when the holder is created, so setOnItemClickListener must be
            // called before views are created; holders made earlier keep the old value.
            itemView.setOnClickListener(mOnItemClickListener); // Asigna el listener al item
            tvNombreClase = itemView.findViewById(R.id.tvNombreClase);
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
        mHoras.remove(position); // Elimina la hora de la lista
        notifyItemRemoved(position); // Notifica la eliminación del elemento
        // The second argument is an item count, not an end index; items past the end are ignored.
        notifyItemRangeChanged(position, mHoras.size()); // Actualiza los elementos después de la posición eliminada
    }

    // Método para agregar un nuevo elemento en una posición específica
    public void addItemAtPosition(final HoraDeClases horas, final int position) {
        mHoras.add(position, horas); // Agrega la hora en la posición especificada
        notifyItemInserted(position); // Notifica la inserción del elemento
        notifyItemRangeChanged(position, mHoras.size()); // Actualiza los elementos después de la posición insertada
    }


    // Método para actualizar un elemento en una posición específica
    public void updateItemAtPosition(final HoraDeClases horas, final int position) {
        mHoras.set(position, horas); // Reemplaza la hora en la posición indicada
        notifyItemChanged(position); // Notifica que el elemento ha cambiado
        notifyItemRangeChanged(position, mHoras.size());
        // Actualiza los elementos a partir de la posición indicada
    }
}
