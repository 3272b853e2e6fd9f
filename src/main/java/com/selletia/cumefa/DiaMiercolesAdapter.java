/*
 * Lays out one day's classes as a column of blocks in a RecyclerView. Each HoraDeClase becomes a
 * hora_horario_item sized from its duration and spaced from its free time, both turned from dp
 * into pixels by valorDP. Binding also limits the name's lines by its word count and chooses the
 * background from a gradient resource or from the stored color.
 */
package com.selletia.cumefa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.na.Figuras;

import java.util.List;

public class DiaMiercolesAdapter extends RecyclerView.Adapter<DiaMiercolesAdapter.ViewHolder>{

    /**
     * Raw list; each element must be a HoraDeClase, or the cast during binding throws
     * ClassCastException.
     */
    private List mClases ;
    private Context mContext;
    /**
     * Block width in pixels, used as given with no dp conversion.
     */
    private int ancho;

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View itemview;
        public TextView nombreClase;

        public ViewHolder(View itemview){

            super(itemview);
            this.itemview = itemview;
            nombreClase = itemview.findViewById(R.id.nombreClase);
        }
    }

    public DiaMiercolesAdapter(List mClases, Context mContext, int ancho){
        this.mClases = mClases;
        this.mContext = mContext;
        this.ancho = ancho;
    }

    @Override
    public DiaMiercolesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hora_horario_item, parent, false);
        DiaMiercolesAdapter.ViewHolder evh = new DiaMiercolesAdapter.ViewHolder(view);
        return evh;
    }

    @Override
    public void onBindViewHolder(final DiaMiercolesAdapter.ViewHolder holder, int position) {
        HoraDeClase clase = (HoraDeClase) mClases.get(position);
        int time = clase.getDuracion();
        int inicio = clase.getTiempoLibre();
        String nombre = clase.getNombre();
        // Words are split on single spaces: "Calculo Diferencial" allows 2 lines and five or more
        // words allow 10; an empty name still counts as 1, and a double space adds an empty token.
        String[] cantidad = nombre.split(" ");
        int cantidad_palabras = cantidad.length;
        if (cantidad_palabras == 1){
            holder.nombreClase.setMaxLines(1);
        }else if (cantidad_palabras == 2){
            holder.nombreClase.setMaxLines(2);
        }else if (cantidad_palabras == 3){
            holder.nombreClase.setMaxLines(3);
        }else if (cantidad_palabras == 4){
            holder.nombreClase.setMaxLines(4);
        }else{
            holder.nombreClase.setMaxLines(10);
        }
        int color = clase.getColor();
        // A duration of 60 at density 2 gives a block 120 px tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ancho, valorDP(mContext, time));
        // The free time before the class becomes the gap above its block.
        params.setMargins(0, valorDP(mContext, inicio),0,0);
        holder.itemview.setLayoutParams( params );
        holder.nombreClase.setText(nombre);
        // Only 1 to 20 pick a gradient resource from NAColores; 0, negatives such as opaque ARGB
        // colors, and values above 20 are drawn from the raw color.
        if (color > 0 && color <= 20){
            holder.nombreClase.setBackground(ContextCompat.getDrawable(mContext, NAColores.obtenerGradient(color)));
        }else {
            holder.nombreClase.setBackground(Figuras.horario_asignatura(mContext, color));
        }

    }

    static int valorDP(Context mContext, int dp) {
        float d = mContext.getResources().getDisplayMetrics().density;
        // The cast truncates: 45 dp at density 2.625 is 118.125, returned as 118.
        return (int)((dp * d));
    }

    @Override
    public int getItemCount() {
        return mClases.size();
    }
}
