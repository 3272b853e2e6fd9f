/*
 * Lists absence records as dated rows that read "today", "yesterday" or a day-month-year date.
 * Click handling is supplied from outside: the two listeners are attached to each row and to its
 * delete icon when the holder is built, with the holder stored as the view tag so a listener can
 * find which row was tapped. The add, remove and update methods change the list and notify
 * RecyclerView in the same step, which keeps positions consistent.
 */
package com.selletia.cumefa;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.entity.Falta;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FaltasAdapter extends RecyclerView.Adapter<FaltasAdapter.ViewHolder>{

    /**
     * Raw list of Falta; it must support add, remove and set, since the item methods edit it in
     * place.
     */
    private List mFaltas ;
    private Context mContext;
    /**
     * Both listeners are read only when a ViewHolder is built, so set them before the list first
     * lays out; later changes do not reach existing rows. The second one serves the delete icon.
     */
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View itemview;
        public ImageView iv_delete;
        public TextView tv_fecha;

        public ViewHolder(View itemview){
            super(itemview);
            this.itemview = itemview;
            itemview.setTag(this);
            itemview.setOnClickListener(mOnItemClickListener);
            tv_fecha = itemview.findViewById(R.id.tv_fecha);
            iv_delete = itemview.findViewById(R.id.iv_delete);
            // Tagging the icon with the holder lets the delete listener call getTag and get the
            // row's position.
            iv_delete.setTag(this);
            iv_delete.setOnClickListener(mOnItemClickListener2);
        }
    }

    public FaltasAdapter(List mFaltas, Context mContext){
        this.mFaltas = mFaltas;
        this.mContext = mContext;
    }

    @Override
    public FaltasAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.falta_item, parent, false);
        FaltasAdapter.ViewHolder evh = new FaltasAdapter.ViewHolder(view);
        return evh;
    }

    @Override
    public void onBindViewHolder(final FaltasAdapter.ViewHolder holder, int position) {
        Falta falta = (Falta) mFaltas.get(position);
        // Stored dates must be yyyy-MM-dd; if parsing fails, dateObject stays null and getTime
        // below throws NullPointerException.
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
        String dateStrig = falta.getFecha();
        Date dateObject = null;
        try {
            dateObject = curFormater.parse(dateStrig);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (DateUtils.isToday(dateObject.getTime())){
            holder.tv_fecha.setText(mContext.getString(R.string.hoy));
        }else if(isYesterday(dateObject)){
            holder.tv_fecha.setText(mContext.getString(R.string.ayer));
        }else {
            holder.tv_fecha.setText(fechaParaUsuario(dateStrig));
        }
    }

    public static boolean isYesterday(Date date) {
        // Adds one day and asks isToday: a date from yesterday at 09:00 plus 24 hours lands on
        // today, so it counts as yesterday.
        return DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS);
    }

    private String fechaParaUsuario(String fecha){
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
        Date dateObj = null;
        try {
            dateObj = curFormater.parse(fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reorders year-month-day into day-month-year; a parse failure leaves dateObj null and
        // format throws.
        SimpleDateFormat postFormater = new SimpleDateFormat("dd-MM-yyyy");
        return postFormater.format(dateObj);
    }

    @Override
    public int getItemCount() {
        return mFaltas.size();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemClickListener2(View.OnClickListener listener) {
        this.mOnItemClickListener2 = listener;
    }

    public void removeItemAtPosition(int position) {
        mFaltas.remove(position);
        notifyItemRemoved(position);
        // Also marks every row from position on as changed, so the rows after the shift rebind.
        notifyItemRangeChanged(position, mFaltas.size());
    }

    public void addItemAtPosition(Falta falta, int position) {
        mFaltas.add(position, falta);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mFaltas.size());
    }

    public void updateItemAtPosition(Falta falta, int position) {
        mFaltas.set(position, falta);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mFaltas.size());
    }
}
