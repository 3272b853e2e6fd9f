/*
 * Binds a list of grade objects to item_calificacion rows in a RecyclerView, showing each grade's
 * date, value, optional percentage and title. onBindViewHolder picks the score's background by
 * comparing the grade with the passing and maximum values from MisAjustes. For a grade tied to an
 * event, it reads the event's name through the AppDataBase DAO. The adapter keeps the caller's
 * list and edits it in place through the remove, add and update methods, each of which notifies
 * the RecyclerView so rows are rebound. The row click listener is copied into each holder when the
 * holder is built, so setOnItemClickListener has to be called before rows are created.
 */
package com.selletia.cumefa.ui.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.ConversorUnidades;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.ui.score.object.CalificacionNoEntity;

import java.util.List;

public class CalificacionAdapter extends RecyclerView.Adapter<CalificacionAdapter.ViewHolder> {
    private final Context mContext;
    private final List<CalificacionNoEntity> mCalificaciones;

    private View.OnClickListener mOnItemClickListener;

    /**
     * Used only in onBindViewHolder, where a grade with an event id gets its title from
     * eventoDao().
     */
    AppDataBase appDataBase;

    public class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView tv_calificacionNombre,fechaCalificacion,tv_porcentaje,origenCalificacion;
        public TextView score;


        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            this.itemview = itemView;

            // The holder is stored as the row's tag so a listener shared by every row can get the
            // holder back from the clicked view.
            itemView.setTag(this);
            // Reads the listener field only at the moment the holder is built; holders built
            // before setOnItemClickListener keep the value the field had then, null included.
            itemView.setOnClickListener(mOnItemClickListener);

            tv_calificacionNombre =  itemView.findViewById(R.id.tv_calificacionNombre);

            fechaCalificacion =  itemView.findViewById(R.id.fechaCalificacion);

            tv_porcentaje =  itemView.findViewById(R.id.tv_porcentaje);

            origenCalificacion =  itemView.findViewById(R.id.origenCalificacion);

            score =  itemView.findViewById(R.id.score);

        }
        /**
         * Kept so onBindViewHolder can rewrite this row's layout params to set the bottom margin.
         */
        private final View itemview;
    }


    public CalificacionAdapter(List<CalificacionNoEntity> _calificaciones, Context _context, AppDataBase _appDataBase) {
        this.mCalificaciones = _calificaciones;
        this.mContext = _context;
        this.appDataBase = _appDataBase;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View evento = inflater.inflate(R.layout.item_calificacion, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(evento);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // position comes from the RecyclerView and must lie within the current list.
        CalificacionNoEntity calificacion = mCalificaciones.get(position);
        String _fecha = calificacion.getFecha();
        viewHolder.fechaCalificacion.setText(Calcular.obtenerFechaLetra(mContext,_fecha ));

        String _score = calificacion.getCalificacion();
        viewHolder.score.setText(_score);
        Float aprobatoria = MisAjustes.getRangoAprobatoria(mContext);
        Float maxima = MisAjustes.getRangoMaxima(mContext);

        // The grade text must parse as a float, or Float.parseFloat throws NumberFormatException;
        // the text has already been shown by then.
        Float score = Float.parseFloat(_score);
        // Three bands: below the passing value, below the midpoint between passing and maximum,
        // and the rest. With passing 6 and maximum 10 the midpoint is 6 + (10 - 6) / 2 = 8, so 5.5
        // gets score_reprobatoria, 7 gets score_panzaso and 8 gets score_aprobatoria.
        if ( score < aprobatoria ){
            viewHolder.score.setBackground(ContextCompat.getDrawable(mContext, R.drawable.score_reprobatoria));
        }else if( score < (aprobatoria + ((maxima - aprobatoria)/2)) ){
            viewHolder.score.setBackground(ContextCompat.getDrawable(mContext, R.drawable.score_panzaso));
        }else{
            viewHolder.score.setBackground(ContextCompat.getDrawable(mContext, R.drawable.score_aprobatoria));
        }

        // INVISIBLE rather than GONE keeps the percentage's space in the row when there is none; a
        // value of 30 shows as 30 followed by the simbolo_porcentaje string.
        if(calificacion.getPorcentaje() != null){
            viewHolder.tv_porcentaje.setText(calificacion.getPorcentaje() + mContext.getString(R.string.simbolo_porcentaje));
            viewHolder.tv_porcentaje.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_porcentaje.setVisibility(View.INVISIBLE);
        }
        Long id = calificacion.getId_evento_int();
        // An event id means the title is the event name, read from the database on every bind, and
        // the origin label is shown. Without one, the grade's own name is used and the label is
        // removed from the layout with GONE.
        if( id != null){
            String nombreEvento = appDataBase.eventoDao().obtenerNombreEvento(id);
            viewHolder.tv_calificacionNombre.setText( nombreEvento );
            viewHolder.origenCalificacion.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_calificacionNombre.setText(calificacion.getNombre());
            viewHolder.origenCalificacion.setVisibility(View.GONE);
        }

        // Only the last row gets a bottom margin, the value ConversorUnidades.valorDP returns for
        // 95. Every other row sets it back to 0, because holders are reused and would otherwise
        // keep a margin from an earlier last position.
        if(position == (mCalificaciones.size() - 1)){

            RecyclerView.LayoutParams posicionItem = (RecyclerView.LayoutParams) viewHolder.itemview.getLayoutParams();
            posicionItem.topMargin = 0;
            posicionItem.leftMargin = 0;
            posicionItem.rightMargin = 0;
            posicionItem.bottomMargin = ConversorUnidades.valorDP(mContext,95);

            viewHolder.itemview.setLayoutParams (posicionItem);

        }else {

            RecyclerView.LayoutParams posicionItem = (RecyclerView.LayoutParams) viewHolder.itemview.getLayoutParams();
            posicionItem.topMargin = 0;
            posicionItem.leftMargin = 0;
            posicionItem.rightMargin = 0;
            posicionItem.bottomMargin = 0;

            viewHolder.itemview.setLayoutParams (posicionItem);

        }

    }

    @Override
    public int getItemCount() {
        return mCalificaciones.size();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnItemClickListener = listener;
    }
    //metodo para borrar calificación en recyclerview
    public void removeItemAtPosition(int position) {
        // Changes the caller's own list, so that list must be mutable and position must be in
        // range.
        mCalificaciones.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position onward so the row that becomes last gets the large bottom
        // margin.
        notifyItemRangeChanged(position, mCalificaciones.size());
    }
    //metodo para restaurar calificación en recyclerview
    public void addItemAtPosition(CalificacionNoEntity model, int position) {
        // position may run from 0 to the current size. The shifted rows are rebound so the margin
        // rule is applied again.
        mCalificaciones.add(position,model);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mCalificaciones.size());
    }
    //metodo para actualizar calificación en recyclerview
    public void updateItemAtPosition(CalificacionNoEntity calificacion, int position) {
        // Replaces the grade in place; the range call also rebinds the rows after it.
        mCalificaciones.set(position, calificacion);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mCalificaciones.size());
    }



}
