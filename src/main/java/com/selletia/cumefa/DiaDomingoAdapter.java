/*
 * Turns a list of class hours into stacked timetable boxes for one day. Each box's height comes
 * from the hour's duration and its top margin from the free time before it, both scaled from dp to
 * pixels by valorDP. The width is fixed and passed in by the caller. The label background is a
 * preset gradient for colors 1 to 20 and a generated drawable otherwise.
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

public class DiaDomingoAdapter extends RecyclerView.Adapter<DiaDomingoAdapter.ViewHolder> {

    //----------------------------------------------

    private List mClases;
    private Context mContext;
    /**
     * Width in pixels, used as given; only heights and margins are scaled by density.
     */
    private int ancho;

    //----------------------------------------------

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        public TextView nombreClase;

        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            nombreClase = itemview.findViewById(R.id.nombreClase);
        }
    }

    //----------------------------------------------

    public DiaDomingoAdapter(List mClases, Context context,int ancho) {
        this.mClases = mClases;
        this.mContext = context;
        this.ancho = ancho;
    }

    //----------------------------------------------

    @Override
    public DiaDomingoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.hora_horario_item, parent, false);
        return new ViewHolder(vista);
    }

    //----------------------------------------------

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Items must be HoraDeClase. The raw List gives no compile-time check, so any other type
        // fails here with ClassCastException.
        HoraDeClase clase = (HoraDeClase) mClases.get(position);
        int duracion = clase.getDuracion();
        int tiempoLibre = clase.getTiempoLibre();
        String nombre = clase.getNombre();
        int color = clase.getColor();

        // Counts words by splitting on single spaces to cap the lines: "Algebra Lineal" allows 2
        // lines, one to four words allow that many lines, and five or more allow 10.
        int palabrasNCaracteres = nombre.split(" ").length;
        if (palabrasNCaracteres == 1) {
            holder.nombreClase.setMaxLines(1);
        } else if (palabrasNCaracteres == 2) {
            holder.nombreClase.setMaxLines(2);
        } else if (palabrasNCaracteres == 3) {
            holder.nombreClase.setMaxLines(3);
        } else if (palabrasNCaracteres == 4) {
            holder.nombreClase.setMaxLines(4);
        } else {
            holder.nombreClase.setMaxLines(10);
        }

        // A duration of 50 on a screen density of 2.0 gives a box 100 pixels tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ancho, valorDP(mContext, duracion));
        layoutParams.setMargins(0, valorDP(mContext, tiempoLibre), 0, 0);
        holder.itemview.setLayoutParams(layoutParams);

        holder.nombreClase.setText(nombre);

        if (color>0 && color<=20) {
            holder.nombreClase.setBackground(ContextCompat.getDrawable(mContext, NAColores.obtenerGradient(color)));
        }else{
            //Customizado
            holder.nombreClase.setBackground(Figuras.horario_asignatura(mContext,color));
        }
    }

    //----------------------------------------------

    static int valorDP(Context context, int sp) {

        // Multiplies by screen density and truncates: 45 at density 2.625 gives 118.125, which the
        // cast turns into 118.
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (sp * scale);
    }

    //----------------------------------------------

    @Override
    public int getItemCount() {
        return mClases.size();
    }
}
