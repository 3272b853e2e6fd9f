package com.selletia.cumefa.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.objects.SemestreX;

import java.util.List;

/**
 * Adapter for the semester cards. The card whose position matches the "current semester" setting
 * is highlighted, and its "choose" button is hidden. The list is owned by the caller.
 */
public class SemestreAdapter extends RecyclerView.Adapter<SemestreAdapter.ViewHolder> {

    private final List<SemestreX> mSemestres;
    private final Context mContext;
    private View.OnClickListener mOnItemClickListener2;
    private View.OnClickListener clicElegirSemestre;

    public SemestreAdapter(List<SemestreX> listaSemestre, Context context) {
        this.mSemestres = listaSemestre;
        this.mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        // View
        private final View itemview;

        // Image button
        private final ImageView ibtn_more;

        // Texto
        public TextView tvSemestre;
        public TextView tvNumeroAsignaturas;
        public Button btnElegirSemestre;
        public TextView tvFechaInicio;
        public TextView tvFechaFin;
        public TextView tvPromedio;



        // We also create a constructor that accepts the entire item row and does the view lookups to find each subview
        public ViewHolder(View itemView) {

            super(itemView);

            // vista del item
            itemview = itemView;

            // Obtener el boton more
            ibtn_more = itemView.findViewById(R.id.ibtn_more);
            ibtn_more.setTag(this);
            // The listeners are read when the holder is constructed. setOnItemClickListener2 and
            // setOnItemClickElegisSemestre must therefore be called before holders are created.
            ibtn_more.setOnClickListener(mOnItemClickListener2);

            // Texto
            tvSemestre = itemView.findViewById(R.id.tvSemestre);
            tvNumeroAsignaturas = itemView.findViewById(R.id.tvNumeroAsignaturas);
            btnElegirSemestre = itemView.findViewById(R.id.btnElegirSemestre);
            tvFechaInicio = itemView.findViewById(R.id.tvFechaInicio);
            tvFechaFin = itemView.findViewById(R.id.tvFechaFin);
            tvPromedio = itemView.findViewById(R.id.tvPromedio);

            btnElegirSemestre.setTag(this);
            btnElegirSemestre.setOnClickListener(clicElegirSemestre);

        }

    }


    // Usualmente involucra inflar un layout del XML y devolver ViewHolder
    @NonNull
    @Override
    public SemestreAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflar el layout custom
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_semestre, parent, false); // la vista con el diseño de las tarjetas

        // Return a new holder instance
        return new SemestreAdapter.ViewHolder(contactView);
    }



    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(@NonNull SemestreAdapter.ViewHolder holder, int position) {

        // Obtener el objeto semestre
        SemestreX semestreX = mSemestres.get(position);

        // Verificar si el semestre en posicion actual
        int semestreActualSetting;
        // The setting is a 1-based semester number compared with position + 1. The list must be
        // ordered with semester 1 at index 0, or the wrong card is highlighted.
        semestreActualSetting = MisAjustes.getSemestreActual(mContext);

        // Si estamos trabajando con el semestre actual (en tiempo)
        if (semestreActualSetting == (position + 1))
        {
            // Activar fondo
            holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.semestres_rectangulo_seleccion));

            // Colores de texto
            holder.tvSemestre.setTextColor(Color.WHITE);
            holder.tvNumeroAsignaturas.setTextColor(Color.WHITE);
            holder.tvFechaInicio.setTextColor(Color.WHITE);
            holder.tvFechaFin.setTextColor(Color.WHITE);
            holder.tvPromedio.setTextColor(Color.WHITE);

            // Ocultar el boton
            holder.btnElegirSemestre.setVisibility(View.INVISIBLE);

            // Boton more en color blanco
            holder.ibtn_more.setImageResource(R.drawable.ic_more_vert_blanca_24dp);


        } else {

            // Colores
            int colorTextoGris = ContextCompat.getColor(mContext, R.color.asignaturaColorTextoGris);
            int colorTituloGris = ContextCompat.getColor(mContext, R.color.subtitulo3);

            // Activar fondo
            holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.semestres_rectangulo_semestre));

            // Colores de texto
            holder.tvSemestre.setTextColor(colorTituloGris);
            holder.tvNumeroAsignaturas.setTextColor(colorTextoGris);
            holder.tvFechaInicio.setTextColor(colorTextoGris);
            holder.tvFechaFin.setTextColor(colorTextoGris);
            holder.tvPromedio.setTextColor(colorTituloGris);

            // Mostrar el boton
            holder.btnElegirSemestre.setVisibility(View.VISIBLE);

            // Boton more en color original
            holder.ibtn_more.setImageResource(R.drawable.ic_more_vert_gray_24dp);
        }

        // Insertar nombre del semestre
        String textoSemestre;
        textoSemestre = Palabras.palabraSingularDuracion(mContext) + " " + semestreX.getNumeroDeSemestre();
        holder.tvSemestre.setText(textoSemestre);

        // Llenar los campos con la informacion de cada semestre
        int cantAsignaturas = semestreX.getNumeroAsignaturas();

        // Si el semestre tiene datos
        if (cantAsignaturas == 0){

            holder.tvNumeroAsignaturas.setText("");

        } else if (cantAsignaturas == 1) {

            String texto = semestreX.getNumeroAsignaturas() + " " + mContext.getString(R.string.asignatura).toLowerCase();
            holder.tvNumeroAsignaturas.setText(texto);

        } else {

            String texto = semestreX.getNumeroAsignaturas() + " " + mContext.getString(R.string.title_subjects).toLowerCase();
            holder.tvNumeroAsignaturas.setText(texto);
        }

        // Datos adicionales
        String fechaInicial = semestreX.getFechaInicial();
        String fechaFinal = semestreX.getFechaFinal();

        if (fechaInicial != null) {

            holder.tvFechaInicio.setText(fechaInicial);
            holder.tvFechaInicio.setVisibility(TextView.VISIBLE);

        } else {

            // A missing date hides its field without collapsing it. The text is left as it was,
            // which does not matter while the field is hidden.
            holder.tvFechaInicio.setVisibility(TextView.INVISIBLE);
        }

        if (fechaFinal != null) {

            holder.tvFechaFin.setText(fechaFinal);
            holder.tvFechaFin.setVisibility(TextView.VISIBLE);

        } else {

            holder.tvFechaFin.setVisibility(TextView.INVISIBLE);
        }

        holder.tvPromedio.setText(semestreX.getPromedio());



        // Only the last card gets a bottom margin, so the list ends with 20dp of space. The other
        // cards get top spacing only, so the gaps between cards are not doubled. Params are set on
        // every bind because a recycled holder may have been the last card before.
        if (position == mSemestres.size()-1) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(valorDP(15), valorDP(20), valorDP(15), valorDP(20));
            holder.itemview.setLayoutParams(layoutParams);

        } else {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(valorDP(15), valorDP(20), valorDP(15), 0);
            holder.itemview.setLayoutParams(layoutParams);
        }
    }

    private int valorDP(int valor){

        Resources r = mContext.getResources();
        // Converts dp to pixels and truncates. For example, 15dp at density 1.5 gives 22.5, which
        // becomes 22px, and at density 2.0 it gives 30px.
        return (int) (valor * r.getDisplayMetrics().density);
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mSemestres.size();
    }



    //Obtener boton de cada semestre
    public void setOnItemClickListener2(View.OnClickListener itemClickListener) {
        mOnItemClickListener2 = itemClickListener;
    }

    //Obtener boton de cada semestre
    public void setOnItemClickElegisSemestre(View.OnClickListener itemClickListener) {
        clicElegirSemestre = itemClickListener;
    }


    // Implementar el evento actualizar
    public void updateItemAtPosition(SemestreX semestreToUpdate, int position) {

        mSemestres.set(position, semestreToUpdate);
        this.notifyItemChanged(position);
        // Rebinds this row and the ones after it. The highlight and the last-card margin both
        // depend on position.
        this.notifyItemRangeChanged(position, mSemestres.size());

    }

}
