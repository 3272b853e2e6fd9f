/*
 * Shows a list of SitioWeb entries in a RecyclerView, one item_sitio_web row per entry with its
 * name and URL. onBindViewHolder also sets each row's margins, converted from dp to pixels by
 * valorDP, and gives only the last row a bottom margin. Row taps go to one listener attached when
 * each ViewHolder is built, with the holder stored as the row's tag. The add, remove and update
 * methods edit the caller's list in place, then notify RecyclerView.
 */
package com.selletia.cumefa.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.entity.SitioWeb;

import java.util.List;

public class SitioWebAdapter extends RecyclerView.Adapter<SitioWebAdapter.ViewHolder> {

    private final Context mContext;
    private final List<SitioWeb> mSitiosWeb;
    private View.OnClickListener mOnItemClickListener;


    public SitioWebAdapter(List<SitioWeb> mSitiosWeb, Context context) {
        this.mSitiosWeb = mSitiosWeb;
        this.mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * This reference is kept so onBindViewHolder can replace the row's layout params.
         */
        private final View itemview;

        public TextView tv_Sitio;
        public TextView tv_UrlSitio;


        public ViewHolder(View itemView) {

            super(itemView);


            itemview = itemView;

            itemView.setTag(this);
            // The listener field is read now, so setOnItemClickListener must be called before rows
            // are created for it to reach them.
            itemView.setOnClickListener(mOnItemClickListener);
            tv_Sitio = itemView.findViewById(R.id.tv_Sitio);
            tv_UrlSitio = itemView.findViewById(R.id.tv_UrlSitio);

        }
    }


    // Usualmente involucra inflar un layout del XML y devolver ViewHolder
    @NonNull
    @Override
    public SitioWebAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflate the custom layout
        View sitioView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sitio_web, parent, false); // la vista con el diseño de las tarjetas

        // Return a new holder instance
        return new SitioWebAdapter.ViewHolder(sitioView);
    }


    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(@NonNull SitioWebAdapter.ViewHolder holder, int position) {

        // Get the data model based on position
        SitioWeb sitioWeb = mSitiosWeb.get(position);


        // Establecer textos
        holder.tv_Sitio.setText(sitioWeb.getNombre());
        holder.tv_UrlSitio.setText(sitioWeb.getUrl());


        // Every row has a 10 dp top margin, so the gap between rows comes from the next row's top
        // margin. Only the last row adds a 10 dp bottom margin, leaving space at the end of the
        // list.
        if (position == mSitiosWeb.size()-1) {

            // Both branches set the params, because a recycled holder may have been the last row
            // before.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(valorDP(15), valorDP(10), valorDP(15), valorDP(10));
            holder.itemview.setLayoutParams(layoutParams);

        } else {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(valorDP(15), valorDP(10), valorDP(15), 0);
            holder.itemview.setLayoutParams(layoutParams);
        }


    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating. For example, 15
     * dp at density 2.75 is 41.25, which gives 41 px.
     */
    private int valorDP(int valor){

        Resources r = mContext.getResources();
        return (int) (valor * r.getDisplayMetrics().density);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mSitiosWeb.size();
    }


    // allows clicks events to be caught
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }


    // Implementar el evento borrar
    public void removeItemAtPosition(int position) {

        mSitiosWeb.remove(position);
        this.notifyItemRemoved(position);
        // Rows after the removed one shift up, so they are rebound from position onward, with the
        // new list size as the count.
        this.notifyItemRangeChanged(position, mSitiosWeb.size());
    }

    // Implementar el evento agregar
    public void addItemAtPosition(SitioWeb sitioWeb, int position) {

        mSitiosWeb.add(position, sitioWeb);
        this.notifyItemInserted(position);
        // An insert moves the rows from position onward down by one, so they are rebound too.
        this.notifyItemRangeChanged(position, mSitiosWeb.size());
    }

    // Implementar el evento actualizar
    public void updateItemAtPosition(SitioWeb sitioWeb, int position) {

        mSitiosWeb.set(position, sitioWeb);
        this.notifyItemChanged(position);
        this.notifyItemRangeChanged(position, mSitiosWeb.size());
    }
}
