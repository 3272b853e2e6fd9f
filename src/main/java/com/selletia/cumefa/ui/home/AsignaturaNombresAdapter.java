/*
 * Shows one row per subject-event pair and looks up the subject's name and color from the database
 * on each bind. For events linked to several subjects, it also finds a grade by trying six DAO
 * routes in order and keeping the first non-null result. Rows carry their holder as tag and share
 * one click listener. That listener is read when a holder is constructed, so setOnItemClicListener
 * has to be called before the RecyclerView creates its holders.
 */
package com.selletia.cumefa.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.NAColores;
import com.selletia.cumefa.na.Figuras;
import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.ui.home.objects.AsignaturaCalificacionEvento;

import java.util.List;

public class AsignaturaNombresAdapter extends RecyclerView.Adapter<AsignaturaNombresAdapter.ViewHolder> {

    private List mAsignaturas;
    private Context mContext;
    private View.OnClickListener onClickListener;
    AppDataBase appDataBase;

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View itemview;
        public TextView tv_NombreEntregaActual;
        public TextView tvCalificacion;

        public ViewHolder(View itemview){
            super(itemview);
            this.itemview = itemview;

            // Tagging the row with its holder lets the shared click listener recover which row was
            // tapped.
            itemview.setTag(this);
            itemview.setOnClickListener(onClickListener);

            tv_NombreEntregaActual = (TextView)itemview.findViewById(R.id.tvNombreDeAsignatura);
            tvCalificacion = (TextView)itemview.findViewById(R.id.tvCalificacion);

        }
    }

    public AsignaturaNombresAdapter(List Asignaturas, Context contexto, AppDataBase MiAppDataBase){
        mAsignaturas = Asignaturas;
        mContext = contexto;
        appDataBase = MiAppDataBase;
    }

    @Override
    public AsignaturaNombresAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asignatura_evento, parent, false);
        return new AsignaturaNombresAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AsignaturaNombresAdapter.ViewHolder holder, int position) {

        // The lookups below query the database on every bind, including rebinds while scrolling.
        AsignaturaCalificacionEvento asignaturaCalificacionEvento = (AsignaturaCalificacionEvento) mAsignaturas.get(position);

        long IdAsignatura = asignaturaCalificacionEvento.getIdAsignatura();
        String NombreAsignatura = appDataBase.asignaturaDao().obtenerNombre(IdAsignatura);
        int Color = appDataBase.asignaturaDao().obtenerColor(IdAsignatura);

        long IdEvento = asignaturaCalificacionEvento.getIdEvento();
        int NumVinculadas = appDataBase.asignaturaEventoDao().numeroDeAsignaturasVinculadas(IdEvento);

        String Calificacion = null;

        // With zero or one linked subject the grade stays null and is hidden. Otherwise routes are
        // tried from 1 to 6. For example, if route 1 returns null and route 2 returns "8.5", the
        // loop breaks at i = 2 and routes 3 to 6 are never queried.
        if(NumVinculadas>1){
            for (int i = 1;i <= 6 ;i++) {

                if(i == 1){
                    Calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta1(IdEvento, IdAsignatura);
                }
                if(i == 2){
                    Calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta2(IdEvento, IdAsignatura);
                }
                if(i == 3){
                    Calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta3(IdEvento, IdAsignatura);
                }
                if(i == 4){
                    Calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta4(IdEvento, IdAsignatura);
                }
                if(i == 5){
                    Calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta5(IdEvento, IdAsignatura);
                }
                if(i == 6){
                    Calificacion = appDataBase.calificacionDao().obtenerCalificacionRuta6(IdEvento, IdAsignatura);
                }
                if(Calificacion!=null){
                    break;
                }
            }
        }

        holder.tv_NombreEntregaActual.setText(NombreAsignatura);

        // Codes 1 to 20 pick a preset background from NAColores. Any other value, such as 0 or 25,
        // is turned into a rectangle by Figuras.schedule_rectangulo.
        if(Color > 0 && Color <= 20){
            holder.tv_NombreEntregaActual.setBackgroundResource(NAColores.obtenerAgendaColor(Color));
        }else{
            holder.tv_NombreEntregaActual.setBackground(Figuras.schedule_rectangulo(Color));
        }

        // Both branches set visibility because a recycled holder may still show the previous row's
        // grade.
        if(Calificacion!=null){
            holder.tvCalificacion.setText(Calificacion);
            holder.tvCalificacion.setVisibility(View.VISIBLE);
        }else{
            holder.tvCalificacion.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mAsignaturas.size();
    }

    /**
     * Only affects holders created after this call; existing ones keep the listener they were
     * built with.
     */
    public void setOnItemClicListener(View.OnClickListener MionClickListener) {
        this.onClickListener = MionClickListener;
    }
}
