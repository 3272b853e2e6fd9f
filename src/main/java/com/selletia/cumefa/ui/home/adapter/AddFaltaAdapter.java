/*
 * RecyclerView adapter that shows a checklist of subjects, each row with a name, an optional
 * attendance line and a checkbox. The adapter keeps the caller's list by reference, and each
 * checkbox writes its state straight into the matching AsignaturaAsistencia element. The caller
 * can therefore read which subjects were ticked from that same list after the user interacts. The
 * Context is used only to fetch the string resources that build the attendance text.
 */
package com.selletia.cumefa.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.ui.schedule.objects.AsignaturaAsistencia;

import java.util.List;

public class AddFaltaAdapter extends RecyclerView.Adapter<AddFaltaAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference rather than copied, so ticks land on the caller's own elements and the row
     * count follows this list's current size.
     */
    private final List<AsignaturaAsistencia> mAsignaturas;

    public AddFaltaAdapter(List<AsignaturaAsistencia> _asignaturas, Context _context) {
        mAsignaturas = _asignaturas;
        mContext = _context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout parameters come from
        // the XML while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asignatura_falta, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final AsignaturaAsistencia asignaturaAsistencia = mAsignaturas.get(position);

        holder.tv_nombreAsignatura.setText(asignaturaAsistencia.getNombre());

        // An empty faltas string means there is no attendance data, so the info line is hidden
        // with GONE and the row shrinks. The else branch is needed because a recycled row may
        // still hold a previous item's text. A null value would throw here, since equals is called
        // on it. Example: a percentage of 85 and faltas of 3 give "<asistencia>: 85<simbolo> |
        // <faltas>: 3".
        if(!asignaturaAsistencia.getFaltasDisponibles().equals("")) {
            String textoAsistencia = mContext.getString(R.string.asistencia) + ": " + asignaturaAsistencia.getPorcentajeAsistencia() + mContext.getString(R.string.simbolo_porcentaje);
            String textoFaltas = "     |     " + mContext.getString(R.string.faltas) + ": " + asignaturaAsistencia.getFaltasDisponibles();
            String textoInformacion = textoAsistencia + textoFaltas;

            holder.tvinformacionAsistencia.setText(textoInformacion);
            holder.tvinformacionAsistencia.setVisibility(View.VISIBLE);
        }else
            holder.tvinformacionAsistencia.setVisibility(View.GONE);

        // The listener is replaced on every bind so a recycled checkbox updates the item now
        // shown. The checkbox state is set from the item with no listener attached, so a recycled
        // row shows the current item's tick.
        holder.cb_Asignatura.setOnCheckedChangeListener(null);
        holder.cb_Asignatura.setChecked(asignaturaAsistencia.isChecked());
        holder.cb_Asignatura.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates the item captured at bind time; the final local is what makes it
                // reachable from the anonymous listener.
                asignaturaAsistencia.setChecked(isChecked);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mAsignaturas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_nombreAsignatura, tvinformacionAsistencia;
        public CheckBox cb_Asignatura;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once, when the holder is created, so each bind only sets values.
            tv_nombreAsignatura = itemView.findViewById(R.id.tv_nombreAsignatura);
            tvinformacionAsistencia = itemView.findViewById(R.id.tvinformacionAsistencia);
            cb_Asignatura = itemView.findViewById(R.id.cb_Asignatura);

        }
    }
}
