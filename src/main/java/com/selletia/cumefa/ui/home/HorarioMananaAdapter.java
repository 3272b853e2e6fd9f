/*
 * Shows a list of class periods as cards, each with the class name, a start-to-end time label and
 * a badge counting that class's events on the day after the current date. onCreateViewHolder
 * inflates item_hora_de_clase, and onBindViewHolder fills it. Colour ids 1 to 12 use bundled
 * drawables and other ids use Figuras, and margins depend on position. The count is read from a
 * Room database opened and closed for each bound card. The list is held by reference, and the add,
 * remove and update helpers change it in place, then notify the RecyclerView.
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
import java.util.Calendar;
import java.util.List;

public class HorarioMananaAdapter extends RecyclerView.Adapter<HorarioMananaAdapter.ViewHolder> {
    /**
     * The caller's list, not a copy. Each element is cast to HoraDeClases during binding, so a
     * different element type fails only when its card is bound.
     */
    private List mHoras;
    private Context mContext;
    /**
     * Copied into each row in the ViewHolder constructor, so it must be set before the
     * RecyclerView creates holders. Changing it later does not reach existing rows.
     */
    private View.OnClickListener mOnItemClickListener;
    private View.OnLongClickListener mOnItemLongClickListener;

    public HorarioMananaAdapter(List mHoras, Context contexto) {
        this.mHoras = mHoras;
        this.mContext = contexto;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNombreClase, tvHorario, tvPendientes;
        private View itemview;

        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            // The holder stored as the row's tag lets a click listener recover the holder and its
            // adapter position from the clicked view.
            itemview.setTag(this);
            itemview.setOnClickListener(mOnItemClickListener);
            tvNombreClase = (TextView) itemview.findViewById(R.id.tvNombreClase);
            tvHorario = (TextView) itemview.findViewById(R.id.tvHoraSalidaCActual);
            tvPendientes = (TextView) itemview.findViewById(R.id.tvPendientes);

        }
    }

    @Override
    public HorarioMananaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_hora_de_clase, parent, false);
        HorarioMananaAdapter.ViewHolder viewHolder = new HorarioMananaAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HorarioMananaAdapter.ViewHolder holder, int position) {
        HoraDeClases horaDeClases = (HoraDeClases) mHoras.get(position);

        String nombre = horaDeClases.getNombre();
        // Splitting on single spaces decides the line limit. "Química" gives 1 and stays on one
        // line, while "Historia del Arte" gives 3 and allows two lines. A leading space counts as
        // an extra empty word.
        int nPalabras = nombre.split(" ").length;

        if (nPalabras == 1) {
            holder.tvNombreClase.setMaxLines(1);
        } else {
            holder.tvNombreClase.setMaxLines(2);
        }

        holder.tvNombreClase.setText(nombre);

        String inicio = horaDeClases.getHora_entrada();
        String fin = horaDeClases.getHora_salida();
        // The stored start and end texts are shown as they are, separated by " - ".
        holder.tvHorario.setText(inicio + " - " + fin);

        int idColorOpcion = horaDeClases.getColor();

        // Ids 1 to 12 use drawable resources. Other values are drawn by Figuras from the value
        // itself.
        if (idColorOpcion > 0 && idColorOpcion <= 12) {

            // The same drawable ends up on tvHorario either way. Lollipop and later use the
            // resource id directly, and earlier releases load the Drawable from Resources first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cargarColorHoras(idColorOpcion, holder.tvHorario);
            } else {
                cargarColorHorasOld(idColorOpcion, holder.tvHorario);
            }

        } else {
            holder.tvHorario.setBackground(Figuras.home_rectangulo_horario(mContext, idColorOpcion));
        }

        // Recycled holders carry old layout params, so all three cases set new ones. The first
        // card gets 10dp on the left, the last card 5dp on the left and right, and others 5dp left
        // only. A single-item list takes the first branch, so it has no right margin.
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

        // Builds a fresh database handle for this card alone, with main-thread queries allowed
        // because the count is needed before binding returns, and closes it after one query.
        AppDataBase db = Room.databaseBuilder(mContext, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();

        long clase_id = horaDeClases.get_id();
        // Read from the settings on each bind, so the counts follow the currently selected
        // semester.
        long semestre_id = MisAjustes.getSemestreActual(mContext);

        // Counts this class's events in the current semester for the date string from fechaManana,
        // not today.
        int numeros = db.eventoDao().numeroDeEventosFechaActual(semestre_id, clase_id, fechaManana() );
        db.close();

        // A recycled holder may have a hidden badge, so the non-zero case sets VISIBLE explicitly.
        // Zero uses GONE so the badge leaves no gap.
        if (numeros != 0) {
            holder.tvPendientes.setText(String.valueOf(numeros));
            holder.tvPendientes.setVisibility(View.VISIBLE);

        } else {
            holder.tvPendientes.setVisibility(View.GONE);
        }

    }

    private String fechaManana() {

        // Adding one to DAY_OF_MONTH lets Calendar carry over month and year ends. For example,
        // the last day of any month becomes day 1 of the next month, and the result is formatted
        // as zero-padded year-month-day.
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendario = Calendar.getInstance();
        calendario.add(Calendar.DAY_OF_MONTH, 1);

        return formato.format(calendario.getTime());

    }

    private int valorDP(int dpValue) {
        // Pixels are dp times density, truncated toward zero. For example, 5dp at density 1.5
        // gives 7.5, which becomes 7 px.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        int pix = (int) (dpValue * scale);
        return pix;
    }


    /**
     * Applies one of twelve background drawables by resource id. Values outside 1 to 12 change
     * nothing here.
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
     * Used below Lollipop. It fetches each of the twelve drawables via Resources.getDrawable
     * before setBackground, and values outside 1 to 12 leave the background as it was.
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
     * Index-based removal from the shared list. The range change rebinds the cards at and after
     * position so the new first or last card gets its edge margins.
     */
    public void removeItemAtPosition(int position) {
        mHoras.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mHoras.size());
    }

    /**
     * posicion may range from 0 to the current size. Rebinding from there on moves edge margins
     * off the card that was previously first or last.
     */
    public void addItemAtPosition(HoraDeClases pt, int posicion) {
        mHoras.add(posicion, pt);
        notifyItemInserted(posicion);
        notifyItemRangeChanged(posicion, mHoras.size());
    }

    /**
     * After replacing the element, the range change rebinds every card from posicion onward as
     * well as the replaced one.
     */
    public void updateItemAtPosition(HoraDeClases pt, int posicion) {
        mHoras.set(posicion, pt);
        notifyItemChanged(posicion);
        notifyItemRangeChanged(posicion, mHoras.size());
    }
}
