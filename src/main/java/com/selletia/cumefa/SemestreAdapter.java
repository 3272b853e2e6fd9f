/*
 * Shows semester records in a RecyclerView, one card per SemestreX. Each holder is inflated once,
 * caches its views and takes the two click listeners set at that moment. onBindViewHolder then
 * restyles and refills the holder at every position it is reused for. The highlighted card comes
 * from comparing the stored current semester with the 1-based position, and only the last card
 * gets a bottom margin.
 */
package com.selletia.cumefa;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SemestreAdapter extends RecyclerView.Adapter<SemestreAdapter.ViewHolder>{
    /**
     * This is the caller's list itself, not a copy. Elements are cast to SemestreX on bind, so any
     * other element type throws ClassCastException.
     */
    private List mSemestres;
    private Context mContext;
    // View lookup cache

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        public TextView tvSemestre;
        public TextView tvNumeroAsignaturas;
        public TextView tvFechaInicio;
        public TextView tvFechaFin;
        public TextView tvPromedio;
        private ImageView ibtn_more;
        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            // Tagging the row with its holder lets the click listener recover the holder, and
            // through it the position, from the clicked view.
            this.itemview.setTag (this);
            // The listener field is read once, here, so setOnItemClickListener must run before
            // rows are created; a later call never reaches existing holders. The overflow icon
            // below follows the same rule with the second listener.
            this.itemview.setOnClickListener(SemestreAdapter.this.mOnItemClickListener);
            ibtn_more = (ImageView) itemview.findViewById(R.id.ibtn_more);
            ibtn_more.setTag(this);
            ibtn_more.setOnClickListener(SemestreAdapter.this.mOnItemClickListener2);


            tvSemestre = (TextView) itemview.findViewById(R.id.tvSemestre);
            tvNumeroAsignaturas = (TextView) itemview.findViewById(R.id.tvNumeroAsignaturas);
            tvFechaInicio = (TextView) itemview.findViewById(R.id.tvFechaInicio);
            tvFechaFin = (TextView) itemview.findViewById(R.id.tvFechaFin);
            tvPromedio = (TextView) itemview.findViewById(R.id.tvPromedio);

        }


    }

    public SemestreAdapter(List mSemestres, Context mContext) {
        this.mSemestres = mSemestres;
        this.mContext = mContext;
    }

    /**
     * The scaled value is truncated: at density 1.5, 15 dp gives 22 px, and at 2.0 it gives 30 px.
     */
    private int valorDP(int valor){
        float escala = mContext.getResources().getDisplayMetrics().density;
        return (int)(valor*escala);
    }
    // Usualmente involucra inflar un layout de un XML y devolver el holder
    @Override
    public SemestreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the XML root's layout
        // parameters resolve against the parent, while RecyclerView adds the view itself.
        Context context = parent.getContext();

        // Inflate the custom layout
        View contactView = LayoutInflater.from(context).inflate(R.layout.semestre_item, parent, false);

        // Return a new holder instance
        SemestreAdapter.ViewHolder viewHolder = new SemestreAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    // Involucra populater los datos del data set bindeados en el  ViewHolder
    @Override
    public void onBindViewHolder(SemestreAdapter.ViewHolder viewHolder, int position) {

        // get the data model based on position
        SemestreX semestre = (SemestreX) mSemestres.get(position);

        // The stored semester is 1-based and positions are 0-based, so a stored 3 highlights
        // position 2. Both branches set the background, every text color and the icon, because a
        // recycled holder may still carry the other style.
        if(MisAjustes.getSemestreActual(mContext)==position+1){
            viewHolder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.semestres_rectangulo_seleccion));
            viewHolder.tvSemestre.setTextColor(Color.WHITE);
            viewHolder.tvNumeroAsignaturas.setTextColor(Color.WHITE);
            viewHolder.tvFechaInicio.setTextColor(Color.WHITE);
            viewHolder.tvFechaFin.setTextColor(Color.WHITE);
            viewHolder.tvPromedio.setTextColor(Color.WHITE);
            viewHolder.ibtn_more.setImageResource(R.drawable.ic_more_vert_blanca_24dp);
        }else{
            int colorGris = mContext.getResources().getColor(R.color.asignaturaColorTextoGris);
            int colorTextoBlue = ContextCompat.getColor(mContext,R.color.subtitulo3);
            viewHolder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.semestres_rectangulo_semestre));
            viewHolder.tvSemestre.setTextColor(colorTextoBlue);
            viewHolder.tvNumeroAsignaturas.setTextColor(colorGris);
            viewHolder.tvFechaInicio.setTextColor(colorGris);
            viewHolder.tvFechaFin.setTextColor(colorGris);
            viewHolder.tvPromedio.setTextColor(colorTextoBlue);
            viewHolder.ibtn_more.setImageResource(R.drawable.ic_more_vert_gray_24dp);
        }


        viewHolder.tvSemestre.setText(Palabras.palabraSingularDuracion(mContext) + " " + semestre.getNumeroDeSemestre());

        // Zero subjects leaves the line blank and exactly one uses the singular word. Any other
        // count, negatives included, uses the plural, e.g. 4 gives "4 " plus the lowercased
        // plural; the leading plus is a unary plus with no effect.
        switch (semestre.getNumeroAsignaturas()){
            case 0:
                viewHolder.tvNumeroAsignaturas.setText("");
                break;
            case 1:
                viewHolder.tvNumeroAsignaturas.setText(+semestre.getNumeroAsignaturas()+" "+mContext.getString(R.string.asignatura).toLowerCase());
                break;
            default:
                viewHolder.tvNumeroAsignaturas.setText(+semestre.getNumeroAsignaturas()+" "+mContext.getString(R.string.title_subjects).toLowerCase());
                break;
        }

        String fechaInicial = semestre.getFechaInicial();
        String fechaFinal = semestre.getFechaFinal();

        // INVISIBLE keeps the date's space in the layout. The else branch sets VISIBLE again
        // because a recycled holder may have been hidden at an earlier position.
        if(fechaInicial==null){
            viewHolder.tvFechaInicio.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.tvFechaInicio.setText(mContext.getString(R.string.inicio)+fechaInicial);
            viewHolder.tvFechaInicio.setVisibility(View.VISIBLE);
        }

        if(fechaFinal==null){
            viewHolder.tvFechaFin.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.tvFechaFin.setText(mContext.getString(R.string.fin)+fechaFinal);
            viewHolder.tvFechaFin.setVisibility(View.VISIBLE);
        }

        viewHolder.tvPromedio.setText(semestre.getPromedio());

        // Only the last row gets a 10 dp bottom margin, so gaps between cards come from each
        // card's top margin. Fresh parameters replace the ones from inflation.
        if(position == mSemestres.size()-1){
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
        return mSemestres.size();
    }

    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void setOnItemClickListener2(View.OnClickListener itemClickListener) {
        mOnItemClickListener2 = itemClickListener;
    }

    /**
     * List.set throws IndexOutOfBoundsException for a position outside the list. The notify calls
     * then rebind that row and the rows after it.
     */
    public void updateItemAtPosition(SemestreX semestre, int position) {
        mSemestres.set(position, semestre);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mSemestres.size());
    }
}
