/*
 * Shows a list of Falta records in a RecyclerView, one item_falta row per record, labelled with
 * its date. onBindViewHolder parses the stored yyyy-MM-dd date and shows the localized word for
 * today or yesterday, or otherwise the date rewritten by fechaParaUsuario. The adapter edits the
 * list passed to its constructor in place, then notifies RecyclerView. Both click listeners are
 * read when each ViewHolder is built, so they must be set before the list creates its rows.
 */
package com.selletia.cumefa.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.entity.Falta;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FaltasAdapter extends RecyclerView.Adapter<FaltasAdapter.ViewHolder> {

    private final Context mContext;
    private final List<Falta> mFaltas;
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;


    public FaltasAdapter(List<Falta> mFaltasList, Context context) {
        // Kept by reference, so the add, remove and update methods below also change the caller's
        // list.
        this.mFaltas = mFaltasList;
        this.mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_fecha;
        public ImageView iv_delete;


        public ViewHolder(View itemView) {
            super(itemView);


            // The holder is stored as the tag of the row and of the delete icon, so one shared
            // listener can get it back from the clicked view.
            itemView.setTag(this);
            // The field is read now, so a listener set later reaches only holders created after
            // that call.
            itemView.setOnClickListener(mOnItemClickListener);
            tv_fecha = itemView.findViewById(R.id.tv_fecha);

            // Obtener boton
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_delete.setTag(this);
            iv_delete.setOnClickListener(mOnItemClickListener2);

        }
    }


    // Inflar el layout de cada falta
    @Override
    public FaltasAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View faltaView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_falta, parent, false);
        return new FaltasAdapter.ViewHolder(faltaView);
    }


    // Usado para saber si la fecha es ayer
    public static boolean isYesterday(Date date) {
        // A date from yesterday, moved forward by one day's milliseconds, lands inside today, so
        // isToday decides it. For example, yesterday at midnight plus 86 400 000 ms is today at
        // midnight.
        return DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS);
    }

    private String fechaParaUsuario(String fechaOriginal)
    {
        // Parsear fecha
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        try {
            date = sdf.parse(fechaOriginal);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Asignar fecha al recuadro
        sdf.applyPattern("dd-MM-yyyy");

        return sdf.format(date);
    }



    // Invoked by layout manager to replace the contents of the view
    @Override
    public void onBindViewHolder(FaltasAdapter.ViewHolder holder, int position) {

        // Obtener la falta en la posicion actual
        Falta falta = mFaltas.get(position);

        // Formatear fecha
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        String fechaFalta = falta.getFecha();

        try {
            date = sdf.parse(fechaFalta);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Today is checked first, then yesterday; only other dates fall through to the numeric
        // form.
        if (DateUtils.isToday(date.getTime())) {
            holder.tv_fecha.setText(mContext.getString(R.string.hoy));
        } else if (isYesterday(date)) {
            holder.tv_fecha.setText(mContext.getString(R.string.ayer));
        } else {

            // Llenar datos
            holder.tv_fecha.setText(fechaParaUsuario(fechaFalta));
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mFaltas.size();
    }



    // allows clicks events to be caught
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }


    // allows clicks events to be caught
    public void setOnItemClickListener2(View.OnClickListener itemClickListener) {
        mOnItemClickListener2 = itemClickListener;
    }


    // Implementar el evento borrar
    public void removeItemAtPosition(int position) {

        mFaltas.remove(position);
        this.notifyItemRemoved(position);
        // Rows after the removed one move up by one, so they are rebound from position onward,
        // with the new list size as the count.
        this.notifyItemRangeChanged(position, mFaltas.size());
    }


    // Implementar el evento agregar
    public void addItemAtPosition(Falta newFalta, int position) {

        mFaltas.add(position, newFalta);
        this.notifyItemInserted(position);
        // An insert shifts later rows down, so they are rebound from position onward in the same
        // way.
        this.notifyItemRangeChanged(position, mFaltas.size());
    }


    // Implementar el evento actualizar
    public void updateItemAtPosition(Falta updateFalta, int position) {

        mFaltas.set(position, updateFalta);
        this.notifyItemChanged(position);
        this.notifyItemRangeChanged(position, mFaltas.size());

    }
}
