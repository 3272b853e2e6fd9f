/*
 * Lists holidays with their names and dates, showing today's or yesterday's date as a word and any
 * other date as day-month-year. One click listener is shared by all rows. Each row view is tagged
 * with its holder so that listener can find which row was tapped. The add, remove and update
 * helpers change the backing list first and then notify RecyclerView, keeping the two in step.
 */
package com.selletia.cumefa.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.entity.DiaFeriado;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DiaFeriadoAdapter extends RecyclerView.Adapter<DiaFeriadoAdapter.ViewHolder> {

    //----------------------------------------------

    private List mDiasFeriados;
    private Context mContext;
    /**
     * Read when each holder is built, so setOnItemClickListener must run before rows are created.
     * Holders made earlier keep whatever listener, or null, was set at that time.
     */
    private View.OnClickListener mOnItemClickListener;

    //----------------------------------------------

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        public TextView tv_fecha;
        public TextView tv_nombre;

        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            itemview.setTag(this);
            itemview.setOnClickListener(mOnItemClickListener);
            tv_fecha = itemview.findViewById(R.id.tv_fecha);
            tv_nombre = itemview.findViewById(R.id.tv_nombre);
        }
    }

    //----------------------------------------------

    public DiaFeriadoAdapter(List mDiasFeriados, Context context) {
        this.mDiasFeriados = mDiasFeriados;
        this.mContext = context;
    }

    //----------------------------------------------

    @Override
    public DiaFeriadoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.dia_feriado_item, parent, false);
        return new ViewHolder(vista);
    }

    //----------------------------------------------

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        DiaFeriado diaFeriado = (DiaFeriado)mDiasFeriados.get(position);
        String nombre = diaFeriado.getNombre();
        if (nombre != null){
            holder.tv_nombre.setText(nombre);
        }else{
            // A null name clears the text so a recycled row does not show the previous holiday's
            // name.
            holder.tv_nombre.setText("");
        }

        // Stored dates must be year-month-day with dashes. Parsing uses the default time zone, so
        // the result is local midnight of that day.
        SimpleDateFormat formatFecha = new SimpleDateFormat("yyyy-MM-dd");
        String fecha = diaFeriado.getFecha();
        Date date = null;
        try {
            date = formatFecha.parse(fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Today is tested before yesterday; a date that is neither falls through to the
        // reformatted text.
        if (DateUtils.isToday(date.getTime())){

            holder.tv_fecha.setText(mContext.getString(R.string.hoy));

        }else if (isYesterday(date)){

            holder.tv_fecha.setText(mContext.getString(R.string.ayer));

        }else{

            holder.tv_fecha.setText(fechaParaUsuario(fecha));
        }

    }

    //----------------------------------------------

    public static boolean isYesterday(Date date) {

        // Shifts the date forward one day and asks whether that lands on today. Midnight of the
        // previous day plus 24 hours falls on today, so the method returns true.
        return DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS);
    }

    //----------------------------------------------

    private String fechaParaUsuario(String fecha) {

        SimpleDateFormat preFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = preFormat.parse(fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reuses the same formatter with the pattern reversed, so the stored digits come back as
        // day-month-year, still joined by dashes.
        preFormat.applyPattern("dd-MM-yyyy");
        return preFormat.format(date);
    }

    //----------------------------------------------

    @Override
    public int getItemCount() {
        return mDiasFeriados.size();
    }

    //----------------------------------------------

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    //----------------------------------------------

    public void removeItemAtPosition(int position) {
        //Eliminar de la lista el elemento de la base de datos
        mDiasFeriados.remove(position);
        //Eliminar de la interfaz principal
        notifyItemRemoved(position); //Elimina de la vista
        // position must be an existing index, or List.remove throws IndexOutOfBoundsException. The
        // list is shortened before notifying, so getItemCount already reports the new size.
        notifyItemRangeChanged(position, mDiasFeriados.size()); //Actualiza los items que sigan despues
    }

    //----------------------------------------------

    public void addItemAtPosition(DiaFeriado diaFeriado, int position) {
        //Agregar a la lista el nuevo elemento
        mDiasFeriados.add(position, diaFeriado);
        //Agregar a la interfaz principal
        notifyItemInserted(position); //Agrega a la vista
        // position may range from 0 to the list size; the size itself appends the new holiday at
        // the end.
        notifyItemRangeChanged(position, mDiasFeriados.size()); //Actualiza los items que sigan despues
    }

    //----------------------------------------------

    public void updateItemAtPosition(DiaFeriado diaFeriado, int position) {
        //Actualizar a la lista el nuevo elemento
        mDiasFeriados.set(position, diaFeriado);
        //Actualizar de la interfaz principal
        notifyItemChanged(position); //Actualiza del vista
        // set replaces the entry in place, so the count stays the same and only rebinding is
        // needed.
        notifyItemRangeChanged(position, mDiasFeriados.size()); //Actualiza los items que sigan despues
    }

    //----------------------------------------------

}
