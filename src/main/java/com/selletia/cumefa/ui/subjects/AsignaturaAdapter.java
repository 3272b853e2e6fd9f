/*
 * Binds a list of subject records to cards in a RecyclerView. onCreateViewHolder inflates a card,
 * ViewHolder looks up its views and wires three click listeners, and onBindViewHolder paints one
 * card from one AsignaturaDatos: color, name, attendance, up to three partial grades, the
 * accumulated grade and a progress bar. Binding also queries the database to decide whether the
 * accumulated grade is shown alone or over the available total. The list is shared with the caller
 * and edited in place by the add, update and remove methods, which then notify the view. The three
 * listener setters must run before holders are created, because each holder copies the listeners
 * when it is built.
 */
package com.selletia.cumefa.ui.subjects;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.Calcular;
import com.selletia.cumefa.Colores;
import com.selletia.cumefa.Figuras;
import com.selletia.cumefa.Palabras;
import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;

import java.util.List;

public class AsignaturaAdapter extends RecyclerView.Adapter<AsignaturaAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's list and this adapter change together; every
     * element must be an AsignaturaDatos or the cast in onBindViewHolder fails.
     */
    private List mAsignaturas;
    private Context mContext;
    /**
     * Queried synchronously on every bind whose available grade is nonzero, to pick how the
     * accumulated grade is written.
     */
    private AppDataBase appDataBase;

    public AsignaturaAdapter(List asignaturas, Context context, AppDataBase appDB) {
        mAsignaturas = asignaturas;
        mContext = context;
        appDataBase = appDB;
    }

    @NonNull
    @Override
    public AsignaturaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the card itself and gives
        // it RecyclerView layout params, which the margin code in onBindViewHolder casts to
        // RecyclerView.LayoutParams.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.asignatura_item, parent, false);
        return new AsignaturaAdapter.ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull AsignaturaAdapter.ViewHolder holder, int position) {
        AsignaturaDatos asignaturaDatos = (AsignaturaDatos) mAsignaturas.get(position);

        // Values from 1 to 19 are palette indexes that Colores maps to a color string resource,
        // which is then parsed. Anything at or below 0 or at or above 20 is used directly as a
        // color int; this covers packed ARGB values such as 0xFF2196F3, which are negative as an
        // int because the alpha byte sets the top bit.
        int color = asignaturaDatos.getColor();
        String nombre = asignaturaDatos.getNombre();
        // Stored without the percent sign, which is appended below; null is shown as 0%.
        String porcentajeAsitencia = asignaturaDatos.getPorcentajeAsistencia();
        // A null Integer means attendance data is not available: the percentage and absence count
        // are hidden and the remaining-classes line carries an explanatory message instead.
        Integer faltasDisponibles = asignaturaDatos.getFaltasDisponibles();
        int clasesRestantes = asignaturaDatos.getClasesRestantes();

        // Each color string pairs with the grade of the same number and is read only when that
        // grade is non-null; colorTextos parses it.
        String colorParcial1 = asignaturaDatos.getColorNumero1();
        String colorParcial2 = asignaturaDatos.getColorNumero2();
        String colorParcial3 = asignaturaDatos.getColorNumero3();
        String parcial1 = asignaturaDatos.getCalificacion1();
        String parcial2 = asignaturaDatos.getCalificacion2();
        String parcial3 = asignaturaDatos.getCalificacion3();

        // Both values feed the text of tvAcumulada and, scaled by 100, the progress bar.
        float calificacionAcumulada = asignaturaDatos.getCalificacionAcumulada();
        float calificacionDisponible = asignaturaDatos.getCalificacionDisponible();

        // Pintar la asignatura
        if (color <= 0 || color >= 20)
            holder.colorAsignatura.setBackground(Figuras.subjects_circulo(color));
        else
            holder.colorAsignatura.setBackground(Figuras.subjects_circulo(Color.parseColor(mContext.getResources().getString(Colores.obtenerColor(color)))));
        holder.nombreAsignatura.setText(nombre);

        // Pintar asistencia y faltas
        if (faltasDisponibles != null) {
            // Pintar asistencia
            holder.porcentajeAsistencia.setText(( porcentajeAsitencia != null ? porcentajeAsitencia + "%" : "0%" ));
            // Pintar faltas
            holder.faltasDisponibles.setText(faltasDisponibles + mContext.getString(R.string._faltas_disponibles));
            // Pintar clases restantes
            holder.clasesRestantes.setText(clasesRestantes + mContext.getString(R.string._clases_restantes));
            // Mostar las faltas y asistencia
            holder.porcentajeAsistencia.setVisibility(View.VISIBLE);
            holder.faltasDisponibles.setVisibility(View.VISIBLE);
            holder.clasesRestantes.setVisibility(View.VISIBLE);
        } else {
            // Actualizamos los textos con la info non dispoñible
            holder.clasesRestantes.setText(mContext.getString(R.string.info_asistencias_p1) + Palabras.palabraSingularDuracion(mContext).toLowerCase() + mContext.getString(R.string.info_asistencias_p2));
            // Ocultamos las faltas y asistencia
            holder.porcentajeAsistencia.setVisibility(View.GONE);
            holder.faltasDisponibles.setVisibility(View.GONE);
        }

        // Pintar los parciales si la asignatura está dividida en parciales
        if (asignaturaDatos.isDivididoEnParciales()) {
            // With no partial grades at all, the card shows only the no-grades message and hides
            // both the partial row and the accumulated-grade block.
            if (parcial3 == null && parcial2 == null && parcial1 == null) {
                holder.sinCalificaciones.setVisibility(View.VISIBLE);
                holder.llParciales.setVisibility(View.GONE);
                holder.rlcalificacionAcumulada.setVisibility(View.GONE);
            } else {
                holder.sinCalificaciones.setVisibility(View.GONE);
                holder.llParciales.setVisibility(View.VISIBLE);
                holder.rlcalificacionAcumulada.setVisibility(View.VISIBLE);

                // Missing partials are INVISIBLE rather than GONE, so each remaining partial keeps
                // its slot in the row. Each block is independent, so the third-to-first order does
                // not change the result.
                if (parcial3 != null) {
                    colorTextos(colorParcial3, parcial3, holder.txtParcial3, holder.calificacionParcial3);
                    holder.calificacionParcial3.setText(parcial3);
                    holder.parcial3.setVisibility(View.VISIBLE);
                } else holder.parcial3.setVisibility(View.INVISIBLE);
                if (parcial2 != null) {
                    colorTextos(colorParcial2, parcial2, holder.txtParcial2, holder.calificacionParcial2);
                    holder.calificacionParcial2.setText(parcial2);
                    holder.parcial2.setVisibility(View.VISIBLE);
                } else holder.parcial2.setVisibility(View.INVISIBLE);
                if (parcial1 != null) {
                    colorTextos(colorParcial1, parcial1, holder.txtParcial1, holder.calificacionParcial1);
                    holder.calificacionParcial1.setText(parcial1);
                    holder.parcial1.setVisibility(View.VISIBLE);
                } else holder.parcial1.setVisibility(View.INVISIBLE);
            }
        } else {
            // Subjects not split into partials keep the row INVISIBLE, so its space stays reserved
            // while the accumulated grade is still shown.
            holder.sinCalificaciones.setVisibility(View.GONE);
            holder.llParciales.setVisibility(View.INVISIBLE);
            holder.rlcalificacionAcumulada.setVisibility(View.VISIBLE);
        }

        // Pintar la calificación acumulada con o sin el total posible
        if (calificacionDisponible != 0) {
            // Each DAO call here returns its value directly, so the queries run during the bind on
            // the thread that binds the rows.
            long idAsignatura = asignaturaDatos.getIdAsignatura();
            int metodoEvaluacion = appDataBase.asignaturaDao().obtenerMetodoEvaluacion(idAsignatura);
            // Method 1 shows the total as a denominator only while some item still lacks both a
            // grade and a percentage. Method 3 never shows it, and any other method always does.
            if (metodoEvaluacion == 1) {
                int numeroParciales = appDataBase.parcialDao().numeroDeParciales(idAsignatura);
                int numeroCategorias = appDataBase.categoriaCalDao().numeroDeCategoriasEnAsignatura(idAsignatura);
                int calificacionesSinPorcentaje = 0;
                // Unweighted items are counted at the level the grades are grouped by: partials if
                // any exist, otherwise categories, otherwise individual grades.
                if (numeroParciales != 0)  // Calificaciones agrupadas por parciales
                    calificacionesSinPorcentaje = appDataBase.parcialDao().parcialesSinCalificacionNiPorcentaje(idAsignatura);
                else { // Calificaciones no están agrupadas por parciales
                    if (numeroCategorias != 0)  // Calificaciones se distribuyen en categorías
                        calificacionesSinPorcentaje = appDataBase.categoriaCalDao().categoriasSinCalificacionNiPorcentaje(idAsignatura);
                    else  // Calificaciones no se distribuyen en categorías
                        calificacionesSinPorcentaje = appDataBase.calificacionDao().calificacionesDeAsignaturaSinPorcentaje(idAsignatura);
                }

                // For example, acumulada 7.5 and disponible 10 with one unweighted item produce
                // the two formatted numbers joined by a slash; with none, only the first number is
                // shown.
                if (calificacionesSinPorcentaje == 0)
                    holder.tvAcumulada.setText(Calcular.enteroDecimal(calificacionAcumulada));
                else
                    holder.tvAcumulada.setText(Calcular.enteroDecimal(calificacionAcumulada) + "/" + Calcular.enteroDecimal(calificacionDisponible));
            } else if (metodoEvaluacion == 3) {
                holder.tvAcumulada.setText(Calcular.enteroDecimal(calificacionAcumulada));
            } else {
                holder.tvAcumulada.setText(Calcular.enteroDecimal(calificacionAcumulada) + "/" + Calcular.enteroDecimal(calificacionDisponible));
            }
        } else {
            // A zero available grade skips the database and prints the accumulated grade alone.
            holder.tvAcumulada.setText(Calcular.enteroDecimal(calificacionAcumulada));
        }
        // Pintar barra de progreso
        int max = (int) (calificacionDisponible*100);
        // Scaling by 100 keeps two decimals in the integer bar. For example, 7.25 of 10 gives
        // progress 725 of max 1000, a 72.5% bar; the cast truncates, so 7.259 also gives 725.
        int progreso = (int) (calificacionAcumulada*100);
        holder.pbAcumulada.setMax(max);
        holder.pbAcumulada.setProgress(progreso);

        // Views are recycled, so both branches set every margin. A card last used at the end of
        // the list has its 77 dp bottom margin reset to 0 when it is rebound elsewhere.
        if (position == (mAsignaturas.size() - 1)) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            params.topMargin = valorDP(16);
            params.leftMargin = valorDP(15);
            params.rightMargin = valorDP(15);
            params.bottomMargin = valorDP(77);
            holder.itemview.setLayoutParams(params);
        }
        else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            params.topMargin = valorDP(16);
            params.leftMargin = valorDP(15);
            params.rightMargin = valorDP(15);
            params.bottomMargin = valorDP(0);
            holder.itemview.setLayoutParams(params);
        }
    }

    /**
     * valorColor must be non-null and at least one character long. Any 'g' in it picks the
     * platform tab indicator color, otherwise the app's calificacionNecesaria color is used.
     * Everything after its first character is appended to the label word, so "x2" yields the word
     * followed by " 2".
     */
    private void colorTextos(String valorColor, String parcialCal, TextView txtParcial, TextView calificacion) {
        if (valorColor.contains("g")) {
            txtParcial.setTextColor(ContextCompat.getColor(mContext, android.R.color.tab_indicator_text));
            calificacion.setTextColor(ContextCompat.getColor(mContext, android.R.color.tab_indicator_text));
        } else {
            txtParcial.setTextColor(ContextCompat.getColor(mContext, R.color.calificacionNecesaria));
            calificacion.setTextColor(ContextCompat.getColor(mContext, R.color.calificacionNecesaria));
        }
        txtParcial.setText(Palabras.palabraSingularContiene(mContext) + " " + valorColor.substring(1));
        calificacion.setText(parcialCal);
    }

    /**
     * Multiplies the argument by the display density and truncates the result, so 16 at density
     * 2.0 gives 32 pixels and 15 at density 1.5 gives 22.
     */
    private int valorDP(int valorPX) {
        return (int) (valorPX * mContext.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        return mAsignaturas.size();
    }

    /**
     * Read only when a ViewHolder is constructed, so setting it after holders exist does not reach
     * those holders; the edit button uses this one.
     */
    private View.OnClickListener mOnItemClickListener;
    public void setOnItemClickEditar(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Attached to the attendance block of each card, under the same construction-time rule.
     */
    private View.OnClickListener mOnItemClickListener2;
    public void setOnItemClickFaltas(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener2 = onItemClickListener;
    }

    /**
     * Attached to the absences button of each card, under the same construction-time rule.
     */
    private View.OnClickListener mOnItemClickListener3;
    public void setOnItemClickFaltas2(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener3 = onItemClickListener;
    }

    /**
     * Rebinding from the removed position onward lets the row that becomes last pick up the extra
     * bottom margin set in onBindViewHolder.
     */
    public void removeItemAtPosition(int position) {
        mAsignaturas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mAsignaturas.size());
    }

    /**
     * position may range from 0 to the current size. Later rows are rebound so that the previous
     * last card loses its extra bottom margin.
     */
    public void addItemAtPosition(AsignaturaDatos datos, int position) {
        mAsignaturas.add(position, datos);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mAsignaturas.size());
    }

    /**
     * Replaces the element in the shared list, then rebinds it and the rows after it.
     */
    public void updateItemAtPosition(AsignaturaDatos datos, int position) {
        mAsignaturas.set(position, datos);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mAsignaturas.size());
    }

    /**
     * Not static, so the constructor can read the adapter's current listener fields. Each
     * clickable view is tagged with its holder, so a listener can recover the holder from the
     * clicked view through getTag().
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View colorAsignatura;

        public TextView nombreAsignatura;

        public TextView porcentajeAsistencia;
        public TextView sinCalificaciones;
        public TextView clasesRestantes;
        public TextView faltasDisponibles;

        public TextView txtParcial1;
        public TextView txtParcial2;
        public TextView txtParcial3;
        public TextView calificacionParcial1;
        public TextView calificacionParcial2;
        public TextView calificacionParcial3;
        public TextView tvAcumulada;

        public LinearLayout datosAsistencia;
        public LinearLayout llParciales;
        public LinearLayout parcial1;
        public LinearLayout parcial2;
        public LinearLayout parcial3;
        public RelativeLayout rlcalificacionAcumulada;

        public ProgressBar pbAcumulada;

        public ImageButton ibtnEditar;
        public ImageButton ibtnFaltas;

        /**
         * Kept so onBindViewHolder can reset the card's margins on each bind.
         */
        private View itemview;

        @SuppressLint("ClickableViewAccessibility")
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemview = itemView;

            colorAsignatura = itemView.findViewById(R.id.colorAsignatura);
            nombreAsignatura = (TextView) this.itemview.findViewById(R.id.nombreAsignatura);
            porcentajeAsistencia = (TextView) this.itemview.findViewById(R.id.porcentajeAsistencia);
            faltasDisponibles = (TextView) this.itemview.findViewById(R.id.faltasDisponibles);
            clasesRestantes = (TextView) this.itemview.findViewById(R.id.clasesRestantes);

            txtParcial1 = (TextView) this.itemview.findViewById(R.id.txtParcial1);
            txtParcial2 = (TextView) this.itemview.findViewById(R.id.txtParcial2);
            txtParcial3 = (TextView) this.itemview.findViewById(R.id.txtParcial3);
            calificacionParcial1 = (TextView) this.itemview.findViewById(R.id.calificacionParcial1);
            calificacionParcial2 = (TextView) this.itemview.findViewById(R.id.calificacionParcial2);
            calificacionParcial3 = (TextView) this.itemview.findViewById(R.id.calificacionParcial3);
            tvAcumulada = (TextView) this.itemview.findViewById(R.id.tvAcumulada);
            sinCalificaciones = (TextView) this.itemview.findViewById(R.id.sinCalificaciones);

            datosAsistencia = (LinearLayout) itemview.findViewById(R.id.datosAsistencia);
            datosAsistencia.setTag(this);
            datosAsistencia.setOnClickListener(mOnItemClickListener2);
            llParciales = (LinearLayout) this.itemview.findViewById(R.id.llParciales);
            parcial1 = (LinearLayout) this.itemview.findViewById(R.id.parcial1);
            parcial2 = (LinearLayout) this.itemview.findViewById(R.id.parcial2);
            parcial3 = (LinearLayout) this.itemview.findViewById(R.id.parcial3);
            rlcalificacionAcumulada = (RelativeLayout) this.itemview.findViewById(R.id.rlcalificacionAcumulada);

            pbAcumulada = (ProgressBar) this.itemview.findViewById(R.id.pbAcumulada);

            ibtnEditar = (ImageButton) itemView.findViewById(R.id.ibtnEditar);
            ibtnEditar.setTag(this);
            ibtnEditar.setOnClickListener(mOnItemClickListener);

            ibtnFaltas = (ImageButton) itemView.findViewById(R.id.ibtnFaltas);
            ibtnFaltas.setTag(this);
            ibtnFaltas.setOnClickListener(mOnItemClickListener3);
        }
    }
}
