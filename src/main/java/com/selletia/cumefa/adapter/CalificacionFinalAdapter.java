/*
 * Shows each subject's name beside its final grade, with a dash where no grade exists and two
 * background colors alternating by row. Rows are bound from a raw List whose items must be
 * CalificacionFinal.
 */
package com.selletia.cumefa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.objects.CalificacionFinal;

import java.util.List;

public class CalificacionFinalAdapter extends RecyclerView.Adapter<CalificacionFinalAdapter.ViewHolder> {

    //----------------------------------------------

    private List mCalFinales;
    private Context mContext;

    //----------------------------------------------

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        public TextView nombreAsignatura;
        public TextView calificacionFinal;

        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            nombreAsignatura = itemview.findViewById(R.id.nombreAsignatura);
            calificacionFinal = itemview.findViewById(R.id.calificacionFinal);
        }
    }

    //----------------------------------------------

    public CalificacionFinalAdapter(List mCalFinales, Context context) {
        this.mCalFinales = mCalFinales;
        this.mContext = context;
    }

    //----------------------------------------------

    @Override
    public CalificacionFinalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.calificacion_final_item, parent, false);
        return new ViewHolder(vista);
    }

    //----------------------------------------------

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        CalificacionFinal calFinal = (CalificacionFinal)mCalFinales.get(position);
        holder.nombreAsignatura.setText(calFinal.getNombre());

        // Null and the empty string are treated alike and both show "-", so a missing grade never
        // leaves a recycled row's old text in place.
        String calificacion = calFinal.getCalificacion();
        if (calificacion != null){
            if (!calificacion.equals("")) {
                holder.calificacionFinal.setText(calificacion);
            }else{
                holder.calificacionFinal.setText("-");
            }
        }else{
            holder.calificacionFinal.setText("-");
        }

        //Separador visual entre items
        if ((position & 1) == 0) {
            holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext,R.color.calificacionSeparador1));
        } else {
            holder.itemview.setBackgroundColor(ContextCompat.getColor(mContext,R.color.calificacionSeparador2));
        }
    }

    //----------------------------------------------

    @Override
    public int getItemCount() {
        // Size of the caller's list. The adapter keeps a reference to that list, so the caller's
        // changes show once the adapter is notified.
        return mCalFinales.size();
    }
}
