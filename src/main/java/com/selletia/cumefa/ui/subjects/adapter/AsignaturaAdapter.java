/*
 * Binds a list of subject records to RecyclerView rows, drawing each subject's colour circle,
 * name, attendance figures, per-partial grades and an accumulated-grade label with a progress bar.
 * onBindViewHolder reads most values from the AsignaturaDatos object. It also runs synchronous DAO
 * queries on the AppDataBase to count absences, read the evaluation method and count entries
 * lacking a grade. Click listeners are stored on the adapter and handed to each ViewHolder only
 * when it is constructed, with the holder set as the view's tag, so the setters must run before
 * rows are created. The add, remove and update methods change the caller's list in place, then
 * notify the RecyclerView so the affected rows are rebound.
 */
package com.selletia.cumefa.ui.subjects.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.NAColores;
import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.ConversorUnidades;
import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.ui.subjects.objects.AsignaturaDatos;

import java.util.List;

public class AsignaturaAdapter extends RecyclerView.Adapter<AsignaturaAdapter.ViewHolder> {

    /**
     * The caller's own list, not a copy; the item methods below mutate it, so any other change to
     * it must also be reported to the adapter through a notify call.
     */
    private final List<AsignaturaDatos> mAsignaturas;
    private final Context mContext;
    /**
     * Edit-button listener; it is read only when a ViewHolder is built, so a later change reaches
     * only rows created afterwards.
     */
    private View.OnClickListener mOnItemClickListener;
    /**
     * Set by setOnItemClickFaltas and attached to the datosAsistencia block, not to a button.
     */
    private View.OnClickListener mOnItemClickListener2;
    /**
     * Set by setOnItemClickFaltas2 and attached to the ibtnFaltas button.
     */
    private View.OnClickListener mOnItemClickListener3;
    /**
     * Queried directly inside onBindViewHolder; a single bind can run up to five DAO queries on
     * the thread that binds rows.
     */
    private final AppDataBase appDataBase;

    // Provide a suitable constructor
    public AsignaturaAdapter(List<AsignaturaDatos> _asignaturas, Context _context, AppDataBase _appDataBase) {
        mAsignaturas = _asignaturas;
        mContext = _context;
        appDataBase = _appDataBase;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AsignaturaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        @SuppressLint("ResourceType")
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_asignatura, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)

    @SuppressLint({"SetTextI18n", "Range"})
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        AsignaturaDatos datos_en_posicion = mAsignaturas.get(position);

        // The values are read into locals once; the subject id is fetched separately wherever a
        // query needs it.
        int color = datos_en_posicion.getColor();
        String nombre = datos_en_posicion.getNombre();
        String porcentajeAsistencia = datos_en_posicion.getPorcentajeAsistencia();
        Integer faltasDisponibles = datos_en_posicion.getFaltasDisponibles();
        int clasesRestantes = datos_en_posicion.getClasesRestantes();
        String colorNumero1 = datos_en_posicion.getColorNumero1();
        String colorNumero2 = datos_en_posicion.getColorNumero2();
        String colorNumero3 = datos_en_posicion.getColorNumero3();
        String calificacion1 = datos_en_posicion.getCalificacion1();
        String calificacion2 = datos_en_posicion.getCalificacion2();
        String calificacion3 = datos_en_posicion.getCalificacion3();
        float calificacionAcumulada = datos_en_posicion.getCalificacionAcumulada();
        float calificacionDisponible = datos_en_posicion.getCalificacionDisponible();



        // Values 1 to 19 are treated as a palette index: NAColores.obtenerColor gives a string
        // resource whose text Color.parseColor turns into a colour int, throwing if that text is
        // not a valid colour. Any other value, including 0 and negative ARGB ints, goes straight
        // to the circle drawable as a colour.
        if (color > 0 && color < 20) {
            int colorHex;

                String acolor = mContext.getResources().getString(
                        NAColores.obtenerColor(color));
                colorHex = Color.parseColor(acolor);


            holder.colorAsignatura.setBackground(Figuras.subjects_circulo(colorHex));

        }else{
            holder.colorAsignatura.setBackground(Figuras.subjects_circulo(color));
        }



        holder.nombreAsignatura.setText(nombre);


        // A non-null faltasDisponibles selects the full attendance display; a null percentage
        // falls back to the text "0" before the percent sign.
        if (faltasDisponibles != null) {
            holder.porcentajeAsistencia.setText((porcentajeAsistencia != null ? porcentajeAsistencia : "0") + mContext.getString(R.string.simbolo_porcentaje));
            holder.faltasDisponibles.setText(mContext.getString(R.string.faltas_disponibles) + faltasDisponibles);

            holder.clasesRestantes.setText(mContext.getString(R.string.asistencia_clases_restantes) + ": " + clasesRestantes);
            holder.porcentajeAsistencia.setVisibility(View.VISIBLE);
            holder.faltasDisponibles.setVisibility(View.VISIBLE);
            holder.clasesRestantes.setVisibility(View.VISIBLE);

        } else {

            // Without an absence limit, only this subject's absence count is queried by id and
            // written into the clasesRestantes view, while the percentage and available-absence
            // views are hidden with GONE so they take no space.
            long id = datos_en_posicion.getIdAsignatura();

            int faltas = appDataBase.faltaDao().numeroDeFaltas(id);

            holder.clasesRestantes.setText(mContext.getString(R.string.asistenica_faltas) + faltas);
            holder.porcentajeAsistencia.setVisibility(View.GONE);
            holder.faltasDisponibles.setVisibility(View.GONE);
        }


        if (datos_en_posicion.isDivididoEnParciales()) {

            // When all three grades are null the row shows the "no grades" message and hides both
            // the partials block and the accumulated block.
            if (calificacion3 == null && calificacion2 == null && calificacion1 == null) {
                holder.sinCalificaciones.setVisibility(View.VISIBLE);
                holder.llParciales.setVisibility(View.GONE);
                holder.rlcalificacionAcumulada.setVisibility(View.GONE);
            } else {
                holder.sinCalificaciones.setVisibility(View.GONE);
                holder.llParciales.setVisibility(View.VISIBLE);
                holder.rlcalificacionAcumulada.setVisibility(View.VISIBLE);
                // Each partial slot is filled on its own; a null grade hides its slot with
                // INVISIBLE rather than GONE, so the other slots keep their positions. Visibility
                // is set in every branch because recycled rows still carry the previous subject's
                // state.
                if (calificacion3 != null) {
                    colorTextos(colorNumero3, calificacion3, holder.txtParcial3, holder.calificacionParcial3);

                    holder.calificacionParcial3.setText(calificacion3);
                    holder.parcial3.setVisibility(View.VISIBLE);
                } else {
                    holder.parcial3.setVisibility(View.INVISIBLE);
                }

                if (calificacion2 != null) {
                    colorTextos(colorNumero2, calificacion2, holder.txtParcial2, holder.calificacionParcial2);

                    holder.calificacionParcial2.setText(calificacion2);
                    holder.parcial2.setVisibility(View.VISIBLE);

                } else {
                    holder.parcial2.setVisibility(View.INVISIBLE);
                }

                if (calificacion1 != null) {
                    colorTextos(colorNumero1, calificacion1, holder.txtParcial1, holder.calificacionParcial1);

                    holder.calificacionParcial1.setText(calificacion1);
                    holder.parcial1.setVisibility(View.VISIBLE);
                } else {
                    holder.parcial1.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Subjects not split into partials keep llParciales INVISIBLE, which reserves its
            // space, and always show the accumulated block.
            holder.sinCalificaciones.setVisibility(View.GONE);
            holder.llParciales.setVisibility(View.INVISIBLE);
            holder.rlcalificacionAcumulada.setVisibility(View.VISIBLE);
        }


        // When disponible is 0 the label is the accumulated value alone; otherwise the evaluation
        // method decides between that and the form "acumulada/disponible", both formatted by
        // Calcular.enteroDecimal.
        if (calificacionDisponible != 0) {
            long id = datos_en_posicion.getIdAsignatura();
            int metodo = appDataBase.asignaturaDao().obtenerMetodoEvaluacion(id);

            // Method 1 picks the subject's structure in order (partials, then categories, then
            // loose grades) and counts the entries still lacking a grade or percentage. A count of
            // 0 shows the accumulated value alone, any other count adds "/disponible". Method 3
            // always shows the value alone; every other method always shows both.
            if (metodo == 1) {

                int parciales = appDataBase.parcialDao().numeroDeParciales(id);
                int categorias = appDataBase.categoriaCalDao().numeroDeCategoriasEnAsignatura(id);
                int calificaciones;

                if (parciales != 0) {
                    calificaciones = appDataBase.parcialDao().parcialesSinCalificacionNiPorcentaje(id);
                } else if (categorias != 0) {
                    calificaciones = appDataBase.categoriaCalDao().categoriasSinCalificacionNiPorcentaje(id);
                } else {
                    calificaciones = appDataBase.calificacionDao().calificacionesDeAsignaturaSinPorcentaje(id);
                }

                if (calificaciones == 0) {
                    holder.tvAcumulada.setText(Calcular.enteroDecimal(calificacionAcumulada));
                } else {
                    String acumulado = Calcular.enteroDecimal(calificacionAcumulada) + "/" + Calcular.enteroDecimal(calificacionDisponible);
                    holder.tvAcumulada.setText(acumulado);

                }

            } else if (metodo == 3) {
                holder.tvAcumulada.setText(Calcular.enteroDecimal(calificacionAcumulada));

            } else {
                String acumulado = Calcular.enteroDecimal(calificacionAcumulada) + "/" + Calcular.enteroDecimal(calificacionDisponible);
                holder.tvAcumulada.setText(acumulado);
            }

        } else {

            holder.tvAcumulada.setText(Calcular.enteroDecimal(calificacionAcumulada));
        }

        // Both values are scaled by 100 and truncated to int, so the int-based ProgressBar keeps
        // two decimal places; acumulada 6.5 with disponible 8.75 gives progress 650 of max 875.
        // setMax comes first so the new progress is not clamped to an older, smaller max.
        int max = (int) (calificacionDisponible * 100);
        int progress = (int) (calificacionAcumulada * 100);
        holder.pbAcumulada.setMax(max);
        holder.pbAcumulada.setProgress(progress);

        // Only the last row gets a 95 dp bottom margin, adding space after it; every other row
        // gets 0. Both branches set all four margins because a recycled view that was once last
        // would otherwise keep the large bottom margin.
        if(position == mAsignaturas.size()-1){

            // The cast holds because the RecyclerView gives its children
            // RecyclerView.LayoutParams; ConversorUnidades.valorDP converts each dp value to the
            // int margin.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();

        // Modifica los parámetros del LayoutParams según tus necesidades
            layoutParams.topMargin =  ConversorUnidades.valorDP(mContext, 25);;
            layoutParams.leftMargin =  ConversorUnidades.valorDP(mContext, 15);;
            layoutParams.rightMargin = ConversorUnidades.valorDP(mContext, 15);
            layoutParams.bottomMargin =  ConversorUnidades.valorDP(mContext, 95);

        // Aplica los nuevos LayoutParams al itemView
            holder.itemview.setLayoutParams(layoutParams);

        }else{

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();

        // Modifica los parámetros del LayoutParams según tus necesidades
            layoutParams.topMargin =ConversorUnidades.valorDP(mContext, 25);
            layoutParams.leftMargin =  ConversorUnidades.valorDP(mContext, 15);;
            layoutParams.rightMargin = ConversorUnidades.valorDP(mContext, 15);;
            layoutParams.bottomMargin =  ConversorUnidades.valorDP(mContext, 0);

             // Aplica los nuevos LayoutParams al itemView
            holder.itemview.setLayoutParams(layoutParams);

        }
    }

    /**
     * Colours one partial's label and grade: a colorNumero containing "g" uses the platform
     * tab_indicator_text colour, anything else uses calificacionNecesaria. The label is the word
     * from Palabras followed by colorNumero without its first character, so "g2" gives that word
     * plus " 2". colorNumero must be non-null and non-empty, since contains and substring run on
     * it. Despite the parameter names, all three partial slots use this method.
     */
    @SuppressLint("SetTextI18n")
    private void colorTextos(String colorNumero, String calificacion, TextView txtParcial3, TextView calificacionParcial3) {
        if(colorNumero.contains("g")){
            txtParcial3.setTextColor(ContextCompat.getColor(mContext,android.R.color.tab_indicator_text));
            calificacionParcial3.setTextColor(ContextCompat.getColor(mContext,android.R.color.tab_indicator_text));
        }else{
            txtParcial3.setTextColor(ContextCompat.getColor(mContext, R.color.calificacionNecesaria));
            calificacionParcial3.setTextColor(ContextCompat.getColor(mContext, R.color.calificacionNecesaria));
        }

        txtParcial3.setText(Palabras.palabraSingularContiene(mContext) + " " + colorNumero.substring(1));
        calificacionParcial3.setText(calificacion);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mAsignaturas.size();
    }


    /**
     * Inner, non-static class so its constructor can read the adapter's listener fields; every row
     * view is looked up once here, so binding needs no findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View colorAsignatura;
        public TextView nombreAsignatura, porcentajeAsistencia, faltasDisponibles, clasesRestantes, txtParcial1, txtParcial2, txtParcial3, calificacionParcial1, calificacionParcial2, calificacionParcial3, tvAcumulada,
                sinCalificaciones;
        public ImageButton ibtnEditar, ibtnFaltas;
        private final View itemview;
        public LinearLayout datosAsistencia, llParciales, parcial1, parcial2, parcial3;
        public ProgressBar pbAcumulada;

        public RelativeLayout rlcalificacionAcumulada;

        @SuppressLint("CutPasteId")
        public ViewHolder(View itemView) {
            super(itemView);
            itemview = itemView;
            colorAsignatura = itemView.findViewById(R.id.colorAsignatura);
            nombreAsignatura = itemView.findViewById(R.id.nombreAsignatura);
            porcentajeAsistencia = itemView.findViewById(R.id.porcentajeAsistencia);
            faltasDisponibles = itemView.findViewById(R.id.faltasDisponibles);
            clasesRestantes = itemView.findViewById(R.id.clasesRestantes);
            txtParcial1 = itemView.findViewById(R.id.txtParcial1);
            txtParcial2 = itemView.findViewById(R.id.txtParcial2);
            txtParcial3 = itemView.findViewById(R.id.txtParcial3);
            calificacionParcial1 = itemView.findViewById(R.id.calificacionParcial1);
            calificacionParcial2 = itemView.findViewById(R.id.calificacionParcial2);
            calificacionParcial3 = itemView.findViewById(R.id.calificacionParcial3);
            tvAcumulada = itemView.findViewById(R.id.tvAcumulada);
            sinCalificaciones = itemView.findViewById(R.id.sinCalificaciones);

            datosAsistencia = itemView.findViewById(R.id.datosAsistencia);
            // Each clickable view carries its ViewHolder as its tag, so a shared listener can
            // recover the row, for example its adapter position, from the clicked view.
            datosAsistencia.setTag(this);
            // The listener is captured now: if setOnItemClickFaltas runs after this holder exists,
            // this view keeps the old value, possibly null.
            datosAsistencia.setOnClickListener(mOnItemClickListener2);

            llParciales = itemView.findViewById(R.id.llParciales);
            parcial1 = itemView.findViewById(R.id.parcial1);
            parcial2 = itemView.findViewById(R.id.parcial2);
            parcial3 = itemView.findViewById(R.id.parcial3);

            rlcalificacionAcumulada = itemView.findViewById(R.id.rlcalificacionAcumulada);

            pbAcumulada = itemView.findViewById(R.id.pbAcumulada);

            ibtnEditar = itemView.findViewById(R.id.ibtnEditar);
            ibtnEditar.setTag(this);
            ibtnEditar.setOnClickListener(mOnItemClickListener);

            ibtnFaltas = itemView.findViewById(R.id.ibtnFaltas);
            ibtnFaltas.setTag(this);
            ibtnFaltas.setOnClickListener(mOnItemClickListener3);
        }
    }

    /**
     * Call before the adapter creates rows, because the listener is copied into each ViewHolder
     * only in its constructor.
     */
    public void setOnItemClickEditar(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void setOnItemClickFaltas(View.OnClickListener itemClickListener2) {
        mOnItemClickListener2 = itemClickListener2;
    }

    public void setOnItemClickFaltas2(View.OnClickListener itemClickListener3) {
        mOnItemClickListener3 = itemClickListener3;
    }

    /**
     * position must be from 0 to size-1, or List.remove throws IndexOutOfBoundsException. After
     * the removal is reported, rows from position onward are marked changed so they rebind with
     * their shifted data.
     */
    public void removeItemAtPosition(int position) {
        mAsignaturas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mAsignaturas.size());
    }

    /**
     * position may range from 0 to size inclusive, so adding at size appends. The inserted row and
     * the rows after it are then rebound.
     */
    public void addItemAtPosition(AsignaturaDatos asignatura, int position) {
        mAsignaturas.add(position, asignatura);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mAsignaturas.size());
    }

    /**
     * Replaces the element in place; the rows after position are also marked changed, so each of
     * them rebinds too.
     */
    public void updateItemAtPosition(AsignaturaDatos asignatura, int position) {
        mAsignaturas.set(position, asignatura);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mAsignaturas.size());
    }
}
