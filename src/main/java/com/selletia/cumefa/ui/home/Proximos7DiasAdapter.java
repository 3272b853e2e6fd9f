/*
 * Shows one card per Calendar in the held list, with the day of the month, the localized weekday
 * name and a badge counting events on that date in the current semester across all classes. The
 * soloPendientes setting chooses between a pending-only count and an all-events count. The Room
 * database is built on the first bind and kept in mDb for later binds. Margins vary by position,
 * and the add, remove and update helpers change the caller's list and notify the RecyclerView.
 */
package com.selletia.cumefa.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.MisAjustes;
import com.selletia.cumefa.R;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class Proximos7DiasAdapter extends RecyclerView.Adapter<Proximos7DiasAdapter.ViewHolder> {
    /**
     * Caller's list kept by reference. Elements are cast to Calendar when bound.
     */
    private List mHoras;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnLongClickListener mOnItemLongClickListener;
    /**
     * Built lazily in onBindViewHolder and reused for every later bind of this adapter.
     */
    private AppDataBase mDb;

    public Proximos7DiasAdapter(List mHoras, Context contexto) {
        this.mHoras = mHoras;
        this.mContext = contexto;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNombreClase, tvHorario, tvPendientes;
        public ConstraintLayout cl_Item;
        private View itemview;

        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            itemview.setTag(this);
            // Taken from the field when the holder is built, so setOnItemClickListener has to come
            // before holders are created.
            itemview.setOnClickListener(mOnItemClickListener);
            tvNombreClase = (TextView) itemview.findViewById(R.id.tvNombreClase);
            tvHorario = (TextView) itemview.findViewById(R.id.tvHoraSalidaCActual);
            tvPendientes = (TextView) itemview.findViewById(R.id.tvPendientes);

        }
    }

    @Override
    public Proximos7DiasAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fecha_item, parent, false);
        Proximos7DiasAdapter.ViewHolder viewHolder = new Proximos7DiasAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Proximos7DiasAdapter.ViewHolder holder, int position) {
        // Despite the variable name, the element is a Calendar giving the date this card stands
        // for.
        Calendar horaDeClases = (Calendar) mHoras.get(position);

        holder.tvNombreClase.setText(String.valueOf(horaDeClases.get(Calendar.DAY_OF_MONTH)));

        holder.tvHorario.setText(diaDeLaSemana(horaDeClases.get(Calendar.DAY_OF_WEEK)));

        // First card gets a 10dp left margin, last card 5dp on both sides, others 5dp left. With
        // one item, the first-card branch applies.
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

        // The first bind opens the database with main-thread queries allowed, and later binds
        // reuse the same instance instead of opening a new one.
        if (mDb == null) {
            mDb = Room.databaseBuilder(mContext, AppDataBase.class, Constant.DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        AppDataBase db = mDb;


        long semestre_id = MisAjustes.getSemestreActual(mContext);

        int numeros;

        // The setting is read on every bind, so a change shows once cards are rebound.
        if (MisAjustes.soloPendientes(mContext)) {
            numeros = db.eventoDao().numeroDeEventosPendientesFechaX(semestre_id, fecha( horaDeClases ));
        } else {
            numeros = db.eventoDao().numeroDeEventosFechaX(semestre_id, fecha( horaDeClases ));
        }

        // GONE on zero, and VISIBLE set explicitly otherwise because recycled holders may arrive
        // hidden.
        if (numeros != 0) {
            holder.tvPendientes.setText(String.valueOf(numeros));
            holder.tvPendientes.setVisibility(View.VISIBLE);

        } else {
            holder.tvPendientes.setVisibility(View.GONE);
        }

    }


    /**
     * Formats the card's own date as zero-padded year-month-day, in the default time zone, for the
     * count queries.
     */
    private String fecha( Calendar calendario ) {

        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");

        return formato.format(calendario.getTime());

    }

    /**
     * Maps Calendar's DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday, to string
     * resources. Any value not in 1 to 6 falls through to Saturday.
     */
    private String diaDeLaSemana( int dia ) {
        if( dia == 1 ) {
            return mContext.getString(R.string.domingo);
        } else if( dia == 2 ) {
            return mContext.getString(R.string.lunes);
        } else if( dia == 3 ) {
            return mContext.getString(R.string.martes);
        } else if( dia == 4 ) {
            return mContext.getString(R.string.miercoles);
        } else if( dia == 5 ) {
            return mContext.getString(R.string.jueves);
        } else if( dia == 6 ) {
            return mContext.getString(R.string.viernes);
        } else {
            return mContext.getString(R.string.sabado);
        }
    }

    private int valorDP(int dpValue) {
        // Multiplies dp by screen density and truncates. For example, 10dp at density 3.0 gives 30
        // px.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        int pix = (int) (dpValue * scale);
        return pix;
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
     * Removes by index, then rebinds the following cards so edge margins match the new first and
     * last positions.
     */
    public void removeItemAtPosition(int position) {
        mHoras.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mHoras.size());
    }

    /**
     * Inserts at posicion, which must lie between 0 and the size, and rebinds from there so the
     * former edge card updates its margins.
     */
    public void addItemAtPosition(Calendar pt, int posicion) {
        mHoras.add(posicion, pt);
        notifyItemInserted(posicion);
        notifyItemRangeChanged(posicion, mHoras.size());
    }

    /**
     * Replaces the date at posicion and rebinds it together with the cards after it.
     */
    public void updateItemAtPosition(Calendar pt, int posicion) {
        mHoras.set(posicion, pt);
        notifyItemChanged(posicion);
        notifyItemRangeChanged(posicion, mHoras.size());
    }
}
