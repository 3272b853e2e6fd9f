/*
 * Shows a list of class periods as cards, each with the class name, a start-to-end time label and
 * a badge counting the events for that class on the current date. onCreateViewHolder inflates
 * item_hora_de_clase, and onBindViewHolder fills the card. Colour ids 1 to 12 map to bundled
 * drawables, and other ids go to Figuras. Margins depend on whether the card is first, last or in
 * between. The count is read from a Room database opened and closed on every bind. The list is the
 * caller's own object, and the add, remove and update helpers change it in place before notifying
 * the RecyclerView.
 */
package com.selletia.cumefa.ui.home;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.R;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.HoraDeClases;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HorarioHoyAdapter extends RecyclerView.Adapter<HorarioHoyAdapter.ViewHolder> {
    /**
     * Raw list kept by reference, not copied. onBindViewHolder casts every element to
     * HoraDeClases, so any other element type fails with ClassCastException when that card is
     * bound.
     */
    private List mHoras;
    private Context mContext;
    /**
     * Read once, in the ViewHolder constructor, so setOnItemClickListener must be called before
     * holders are created. Holders that already exist keep whatever listener was set when they
     * were built, possibly null.
     */
    private View.OnClickListener mOnItemClickListener;
    private View.OnLongClickListener mOnItemLongClickListener;

    public HorarioHoyAdapter(List mHoras, Context contexto) {
        this.mHoras = mHoras;
        this.mContext = contexto;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNombreClase, tvHorario, tvPendientes;
        private View itemview;

        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            // Tagging the row with its holder lets a shared click listener get back to the holder,
            // and so the position, from the clicked view.
            itemview.setTag(this);
            itemview.setOnClickListener(mOnItemClickListener);
            tvNombreClase = (TextView) itemview.findViewById(R.id.tvNombreClase);
            tvHorario = (TextView) itemview.findViewById(R.id.tvHoraSalidaCActual);
            tvPendientes = (TextView) itemview.findViewById(R.id.tvPendientes);
        }
    }

    @Override
    public HorarioHoyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_hora_de_clase, parent, false);
        HorarioHoyAdapter.ViewHolder viewHolder = new HorarioHoyAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HorarioHoyAdapter.ViewHolder holder, int position) {
        HoraDeClases horaDeClases = (HoraDeClases) mHoras.get(position);

        String nombre = horaDeClases.getNombre();
        // The space-split word count sets the name's line limit. For example, "Física" gives 1
        // word and 1 line, while "Cálculo Diferencial" gives 2 words and 2 lines. Trailing spaces
        // add no words, but a leading space adds an empty first element.
        int nPalabras = nombre.split(" ").length;

        if (nPalabras == 1) {
            holder.tvNombreClase.setMaxLines(1);
        } else {
            holder.tvNombreClase.setMaxLines(2);
        }

        holder.tvNombreClase.setText(nombre);

        String inicio = horaDeClases.getHora_entrada();
        String fin = horaDeClases.getHora_salida();
        // Start and end strings are shown exactly as stored, joined by " - ".
        holder.tvHorario.setText(inicio + " - " + fin);

        int idColorOpcion = horaDeClases.getColor();

        // Ids 1 to 12 use the shipped drawables. Any other value is passed to Figuras to build the
        // background from that value.
        if (idColorOpcion > 0 && idColorOpcion <= 12) {

            // Both branches apply the same drawable for ids 1 to 12. Lollipop and later set it by
            // resource id, and older releases load it through Resources.getDrawable first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cargarColorHoras(idColorOpcion, holder.tvHorario);
            } else {
                cargarColorHorasOld(idColorOpcion, holder.tvHorario);
            }

        } else {
            holder.tvHorario.setBackground(Figuras.home_rectangulo_horario(mContext, idColorOpcion));
        }

        // Margins are recomputed on every bind because holders are recycled across positions. The
        // first card gets a 10dp left margin, the last card also gets a 5dp right margin, and
        // middle cards get 5dp left and none on the right. In a one-item list, the position-0
        // branch wins, so that card has no right margin.
        if (position == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(valorDP(10), valorDP(5), 0, valorDP(10));
            holder.itemview.setLayoutParams(layoutParams);
        } else if (position == mHoras.size() - 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(valorDP(5), valorDP(5), valorDP(5), valorDP(10));
            holder.itemview.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(valorDP(5), valorDP(5), 0, valorDP(10));
            holder.itemview.setLayoutParams(layoutParams);
        }

        // A new database instance is built for every bound card, and main-thread queries are
        // allowed because the count is read synchronously during binding. It is closed right after
        // the single count query.
        AppDataBase db = Room.databaseBuilder(mContext, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();

        long clase_id = horaDeClases.get_id();
        // The semester comes from the app settings on every bind, so a changed semester shows on
        // the next rebind.
        long semestre_id = MisAjustes.getSemestreActual(mContext);

        // Counts events for this class in the current semester on the date string from
        // fechaActual.
        int numeros = db.eventoDao().numeroDeEventosFechaActual(semestre_id, clase_id, fechaActual() );
        db.close();

        // A zero count hides the badge with GONE so it takes no layout space. A non-zero count
        // must set VISIBLE again, because a recycled holder may have been hidden.
        if (numeros != 0) {
            holder.tvPendientes.setText(String.valueOf(numeros));
            holder.tvPendientes.setVisibility(View.VISIBLE);

        } else {
            holder.tvPendientes.setVisibility(View.GONE);
        }

    }

    private String fechaActual() {

        // Formats the device's current date as year-month-day with zero-padded month and day, in
        // the default time zone.
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        final Date fecha = new Date();
        return formato.format(fecha);

    }

    private int valorDP(int dpValue) {
        // Converts dp to pixels by multiplying by the screen density and truncating. For example,
        // 10dp at density 2.75 gives 27.5, which becomes 27 px.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        int pix = (int) (dpValue * scale);
        return pix;
    }


    /**
     * Sets the background by resource id for colour ids 1 to 12. Any other value leaves the
     * background untouched, but the caller only passes ids in that range.
     */
    private void cargarColorHoras(int color, TextView tv) {

        if (color == 1) {
            tv.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura1);
        } else if (color == 2) {
            tv.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura2);
        } else if (color == 3) {
            tv.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura3);
        } else if (color == 4) {
            tv.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura4);
        } else if (color == 5) {
            tv.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura5);
        } else if (color == 6) {
            tv.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura6);
        } else if (color == 7) {
            tv.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura7);
        } else if (color == 8) {
            tv.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura8);
        } else if (color == 9) {
            tv.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura9);
        } else if (color == 10) {
            tv.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura10);
        } else if (color == 11) {
            tv.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura11);
        } else if (color == 12) {
            tv.setBackgroundResource(R.drawable.home_rectangulo_horas_asignatura12);
        }
    }


    /**
     * Pre-Lollipop path. It loads the same drawables through Resources.getDrawable and applies
     * them with setBackground, for ids 1 to 12 only.
     */
    private void cargarColorHorasOld(int color, TextView tv) {

        if (color == 1) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.home_rectangulo_horas_asignatura1));
        } else if (color == 2) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.home_rectangulo_horas_asignatura2));
        } else if (color == 3) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.home_rectangulo_horas_asignatura3));
        } else if (color == 4) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.home_rectangulo_horas_asignatura4));
        } else if (color == 5) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.home_rectangulo_horas_asignatura5));
        } else if (color == 6) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.home_rectangulo_horas_asignatura6));
        } else if (color == 7) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.home_rectangulo_horas_asignatura7));
        } else if (color == 8) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.home_rectangulo_horas_asignatura8));
        } else if (color == 9) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.home_rectangulo_horas_asignatura9));
        } else if (color == 10) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.home_rectangulo_horas_asignatura10));
        } else if (color == 11) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.home_rectangulo_horas_asignatura11));
        } else if (color == 12) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.home_rectangulo_horas_asignatura12));
        }
    }


    @Override
    public int getItemCount() {
        return mHoras.size();
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener itemLongClickListener) {
        mOnItemLongClickListener = itemLongClickListener;
    }

    /**
     * Removes by index from the caller's list. The range change that follows rebinds the later
     * cards so their first, middle or last margins are recomputed from their new positions.
     */
    public void removeItemAtPosition(int position) {
        mHoras.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mHoras.size());
    }

    /**
     * Inserts into the caller's list at posicion, which must be between 0 and the current size.
     * The range change rebinds the cards from that point on, so the card that used to be first or
     * last loses its edge margins.
     */
    public void addItemAtPosition(HoraDeClases pt, int posicion) {
        mHoras.add(posicion, pt);
        notifyItemInserted(posicion);
        notifyItemRangeChanged(posicion, mHoras.size());
    }

    /**
     * Replaces the element in place. The extra range change after notifyItemChanged also rebinds
     * the cards from posicion onward.
     */
    public void updateItemAtPosition(HoraDeClases pt, int posicion) {
        mHoras.set(posicion, pt);
        notifyItemChanged(posicion);
        notifyItemRangeChanged(posicion, mHoras.size());
    }
}
