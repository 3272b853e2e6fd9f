/*
 * Lists web sites in a RecyclerView, one row per SitioWeb showing its name and URL. Holders are
 * inflated once and take the click listener set at that moment. Binding fills the texts and gives
 * only the last row a bottom margin. The add, remove and update methods change the caller's list
 * and then notify the view so the affected rows are redrawn.
 */
package com.selletia.cumefa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.entity.SitioWeb;

import java.util.List;

public class SitioWebAdapter extends RecyclerView.Adapter<SitioWebAdapter.ViewHolder>{
    private List mSitiosWeb;
    private Context mContext;
    // View lookup cache

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        public TextView tv_Sitio;
        public TextView tv_UrlSitio;

        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            this.itemview.setTag (this);
            // The listener is read once, when the holder is built, so setOnItemClickListener must
            // be called before rows exist. The holder tag set above lets the listener find the
            // tapped row.
            this.itemview.setOnClickListener(SitioWebAdapter.this.mOnItemClickListener);

            tv_Sitio = (TextView) itemview.findViewById(R.id.tv_Sitio);
            tv_UrlSitio = (TextView) itemview.findViewById(R.id.tv_UrlSitio);


        }

    }

    public SitioWebAdapter(List mSitiosWeb, Context mContext) {
        this.mSitiosWeb = mSitiosWeb;
        this.mContext = mContext;
    }

    /**
     * Scales dp by density and truncates, e.g. 10 dp at density 2.625 gives 26 px.
     */
    private int valorDP(int valor){
        float escala = mContext.getResources().getDisplayMetrics().density;
        return (int)(valor*escala);
    }
    // Usualmente involucra inflar un layout de un XML y devolver el holder
    @Override
    public SitioWebAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // Inflate the custom layout
        View contactView = LayoutInflater.from(context).inflate(R.layout.sitio_web_item, parent, false);

        // Return a new holder instance
        SitioWebAdapter.ViewHolder viewHolder = new SitioWebAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    // Involucra populater los datos del data set bindeados en el  ViewHolder
    @Override
    public void onBindViewHolder(SitioWebAdapter.ViewHolder viewHolder, int position) {

        // get the data model based on position
        SitioWeb sitio = (SitioWeb) mSitiosWeb.get(position);

        viewHolder.tv_Sitio.setText(sitio.getNombre());
        viewHolder.tv_UrlSitio.setText(sitio.getUrl());


        // Only the last row gets a bottom margin, so rows already bound keep their old margin
        // until they are rebound after a list change.
        if(position == mSitiosWeb.size()-1){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(valorDP(15), valorDP(10), valorDP(15), valorDP(10));
            viewHolder.itemview.setLayoutParams(params);

        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(valorDP(15), valorDP(10), valorDP(15), 0);
            viewHolder.itemview.setLayoutParams(params);
        }
    }

    // Return el numero total de items en la lista
    @Override
    public int getItemCount() {
        return mSitiosWeb.size();
    }

    private View.OnClickListener mOnItemClickListener;

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void removeItemAtPosition(int posicion) {
        // With an int argument the raw List resolves to remove(int index), not remove(Object).
        // notifyItemRemoved animates the gap, and the range change rebinds the rows that shifted,
        // whose position-dependent margins may differ.
        mSitiosWeb.remove(posicion);
        notifyItemRemoved(posicion);
        notifyItemRangeChanged(posicion, mSitiosWeb.size());
    }
    public void addItemAtPosition(SitioWeb sitio, int posicion) {
        // List.add accepts any index from 0 to size inclusive, so passing the size appends.
        mSitiosWeb.add(posicion, sitio);
        notifyItemInserted(posicion);
        notifyItemRangeChanged(posicion, mSitiosWeb.size());
    }
    public void updateItemAtPosition(SitioWeb sitio, int position) {
        // Replaces the element in place; List.set throws IndexOutOfBoundsException for an index
        // outside the list.
        mSitiosWeb.set(position, sitio);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mSitiosWeb.size());
    }
}
