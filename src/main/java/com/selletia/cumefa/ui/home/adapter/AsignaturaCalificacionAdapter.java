/*
 * RecyclerView adapter listing subject and event pairs, each row showing the subject's name on its
 * color and, when one is found, a grade. Every bind calls the DAOs of the shared AppDataBase
 * inline to get the name, the color, the number of subjects linked to the event and the grade. One
 * click listener, set through setOnItemClicListener, is attached to each row when its holder is
 * created. The holder is stored as the row's tag so the listener can get back to the item.
 */
package com.selletia.cumefa.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.NAColores;
import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.ui.home.objects.AsignaturaCalificacionEvento;

import java.util.List;

public class AsignaturaCalificacionAdapter extends RecyclerView.Adapter<AsignaturaCalificacionAdapter.ViewHolder> {

    private final List<AsignaturaCalificacionEvento> mAsignaturas;
    /**
     * Read only in the ViewHolder constructor, so setOnItemClicListener must run before rows are
     * created; holders made earlier keep whatever value was set then, possibly null.
     */
    private View.OnClickListener onClickListener;
    AppDataBase appDataBase;

    public AsignaturaCalificacionAdapter(List<AsignaturaCalificacionEvento> asignaturasList, AppDataBase db) {
        mAsignaturas = asignaturasList;
        appDataBase = db;
    }

    /**
     * Declared as a non-static inner class so its constructor can reach the adapter's
     * onClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_NombreEntregaActual, tvCalificacion;

        public ViewHolder(View itemView) {
            super(itemView);

            // Lets a click handler call getTag on the clicked view to obtain this holder and its
            // adapter position.
            itemView.setTag(this);
            itemView.setOnClickListener(onClickListener);

            tv_NombreEntregaActual = itemView.findViewById(R.id.tvNombreDeAsignatura);
            tvCalificacion = itemView.findViewById(R.id.tvCalificacion);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asignatura_evento, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AsignaturaCalificacionEvento asignaturaCalificacionEvento = mAsignaturas.get(position);
        long idAsignatura = asignaturaCalificacionEvento.getIdAsignatura();
        String nombreAsignatura = appDataBase.asignaturaDao().obtenerNombre(idAsignatura);
        int colorAsignatura = appDataBase.asignaturaDao().obtenerColor(idAsignatura);
        long idEvento = asignaturaCalificacionEvento.getIdEvento();
        //obtenemos la calificacion si el evento está vinculado a más de una asignatura
        int rutas = appDataBase.asignaturaEventoDao().numeroDeAsignaturasVinculadas(idEvento);
        // Stays null when the event has at most one linked subject, or when none of the six routes
        // returns a grade; the grade view is then hidden below.
        String calificacion = null;
        if(rutas > 1) {
            // Tries routes 1 to 6 in order and keeps the first non-null result. For example, if
            // route 1 returns null and route 2 returns a value, route 2's grade is shown and
            // routes 3 to 6 are never queried.
            for (int i = 1; i <= 6; i++) {
                if (i == 1)
                    calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta1(idEvento, idAsignatura);
                if (i == 2)
                    calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta2(idEvento, idAsignatura);
                if (i == 3)
                    calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta3(idEvento, idAsignatura);
                if (i == 4)
                    calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta4(idEvento, idAsignatura);
                if (i == 5)
                    calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta5(idEvento, idAsignatura);
                if (i == 6)
                    calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta6(idEvento, idAsignatura);
                if (calificacion != null)
                    break;
            }
        }
        holder.tv_NombreEntregaActual.setText(nombreAsignatura);
        // Color codes 1 to 20 use a preset background resource. Any other value, including 0 or a
        // negative, goes to Figuras.schedule_rectangulo to build a drawable instead.
        if(colorAsignatura > 0 && colorAsignatura <= 20)
            holder.tv_NombreEntregaActual.setBackgroundResource(NAColores.obtenerAgendaColor(colorAsignatura));
        else
            holder.tv_NombreEntregaActual.setBackground(Figuras.schedule_rectangulo(colorAsignatura));
        // Both branches set visibility so a recycled row does not keep the previous item's grade.
        if(calificacion != null) {
            holder.tvCalificacion.setText(calificacion);
            holder.tvCalificacion.setVisibility(View.VISIBLE);
        }else
            holder.tvCalificacion.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mAsignaturas.size();
    }

    public void setOnItemClicListener(View.OnClickListener v){
        onClickListener = v;
    }
}
