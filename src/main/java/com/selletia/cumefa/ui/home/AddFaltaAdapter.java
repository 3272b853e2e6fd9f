/*
 * Binds a list of subjects to rows that show a name, an optional attendance summary and a
 * checkbox, and records which subjects the user ticks. Each bind reads the subject at its position
 * and fills the text. It then rewires the checkbox so that a toggle writes both to the subject's
 * own checked flag and to an identity set kept by the adapter. On rebind, the checkbox state comes
 * from that set, not from the subject's flag.
 */
package com.selletia.cumefa.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.ui.schedule.AsignaturaAsistencia;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class AddFaltaAdapter extends RecyclerView.Adapter<AddFaltaAdapter.ViewHolder> {

    /**
     * The raw list is held by reference and never copied. Each element is cast to
     * AsignaturaAsistencia on bind, so any other type throws ClassCastException there.
     */
    private List mAsignaturas;
    private Context mContext;
    /**
     * The set compares by identity. Two distinct subject objects that are equal are tracked
     * separately, and a selection only shows again while the very same object stays in the list.
     */
    private final Set<Object> mMarcadas = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View itemview;
        public TextView tv_nombreAsignatura;
        public TextView tvinformacionAsistencia;
        public CheckBox cb_Asignatura;

        public ViewHolder(View itemview){
            super(itemview);
            this.itemview = itemview;
            tv_nombreAsignatura = (TextView)itemview.findViewById(R.id.tv_nombreAsignatura);
            tvinformacionAsistencia = (TextView)itemview.findViewById(R.id.tvinformacionAsistencia);
            cb_Asignatura = (CheckBox)itemview.findViewById(R.id.cb_Asignatura);

        }
    }


    public AddFaltaAdapter(List Asignaturas, Context contexto){
        mAsignaturas = Asignaturas;
        mContext = contexto;
    }

    @Override
    public AddFaltaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.asignatura_falta_item, parent, false);
        return new AddFaltaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddFaltaAdapter.ViewHolder holder, int position) {

        AsignaturaAsistencia asignaturaAsistencia = (AsignaturaAsistencia)mAsignaturas.get(position);

        holder.tv_nombreAsignatura.setText(asignaturaAsistencia.getNombre());

        // An empty available-absences string hides the summary line. Otherwise the line joins the
        // percentage, a resource suffix, a comma, then the absences with their own suffix; for
        // example 85 and 3 give "85" + suffix + ", 3" + suffix.
        if(!asignaturaAsistencia.getFaltasDisponibles().equals("")){
            String Informacion = asignaturaAsistencia.getPorcentajeAsistencia() + mContext.getString(R.string.porcentaje_de_asistencia_p2);
            Informacion += ", " + asignaturaAsistencia.getFaltasDisponibles() + mContext.getString(R.string._faltas_disponibles);
            holder.tvinformacionAsistencia.setText(Informacion);
            holder.tvinformacionAsistencia.setVisibility(View.VISIBLE);
        }else{
            holder.tvinformacionAsistencia.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled row only ever writes to its
        // current element. The checkbox state is restored from the selections made in this adapter.
        holder.cb_Asignatura.setOnCheckedChangeListener(null);
        // Clearing the listener before this call keeps setChecked from firing the previous
        // element's listener and changing that element's flag and set membership.
        holder.cb_Asignatura.setChecked(mMarcadas.contains(asignaturaAsistencia));
        holder.cb_Asignatura.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                asignaturaAsistencia.setChecked(isChecked);
                if (isChecked) {
                    mMarcadas.add(asignaturaAsistencia);
                } else {
                    mMarcadas.remove(asignaturaAsistencia);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mAsignaturas.size();
    }




}
