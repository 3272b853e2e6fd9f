/*
 * Binds a list of AsignaturaFiltro objects to asignatura_filtro_item rows: a colour stripe, the
 * subject name, a "completed, pending" summary and a checkbox. The checkbox writes its state
 * straight back into the bound object, and tapping anywhere on a row makes that row the only
 * checked one, refreshing every row through updateItemAtPosition. The list passed to the
 * constructor is kept and changed in place, so the caller sees the same selection the adapter
 * shows.
 */
package com.selletia.cumefa.ui.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.Colores;
import com.selletia.cumefa.R;

import java.util.List;

public class AsignaturaFiltroAdapter extends RecyclerView.Adapter<AsignaturaFiltroAdapter.ViewHolder> {
    /**
     * Raw list whose elements are cast to AsignaturaFiltro on every access; any other element type
     * fails with ClassCastException during bind or click.
     */
    private List mAsignaturas;
    private Context mContext;

    public AsignaturaFiltroAdapter(List asignaturas, Context context) {
        mAsignaturas = asignaturas;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.asignatura_filtro_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AsignaturaFiltro asignaturaFiltro = (AsignaturaFiltro) mAsignaturas.get(position);
        String nombreAsignatura = asignaturaFiltro.getNombreAsignatura();
        int color = asignaturaFiltro.getColor();
        // The "no subject" row is found by comparing its name with a localized string; INVISIBLE
        // rather than GONE keeps the stripe's space so names stay aligned.
        if (nombreAsignatura.equals(mContext.getString(R.string.sin_asignatura))) {
            holder.v_asignatura.setVisibility(View.INVISIBLE);
        } else {
            // Values 1..20 go through Colores.obtenerColor as a resource id, e.g. 5 →
            // setBackgroundResource; anything else is painted as-is, so an opaque ARGB colour such
            // as 0xFF2196F3 (negative as an int) goes to setBackgroundColor, and 0 paints
            // transparent.
            if (color > 0 && color <= 20) {
                holder.v_asignatura.setBackgroundResource(Colores.obtenerColor(color));
            } else {
                holder.v_asignatura.setBackgroundColor(color);
            }
            holder.v_asignatura.setVisibility(View.VISIBLE);
        }

        holder.tv_nombreAsignatura.setText(nombreAsignatura);
        int completados = asignaturaFiltro.getCompletados();
        int pendientes = asignaturaFiltro.getPendientes();
        // With 3 completed and 2 pending this gives "3" + _completados + ", 2" + _pendientes; with
        // 0 pending only the completed part is shown.
        String informacion = completados + mContext.getString(R.string._completados);
        if (pendientes != 0) {
            holder.tv_informacionAsignatura.setText(informacion + ", " + pendientes + mContext.getString(R.string._pendientes));
        } else {
            holder.tv_informacionAsignatura.setText(informacion);
        }
        // Removing the old listener first stops a recycled holder's previous listener from writing
        // this row's checked state into the object it was bound to before.
        holder.cb_Asignatura.setOnCheckedChangeListener(null);
        holder.cb_Asignatura.setChecked(asignaturaFiltro.isCheck());
        holder.cb_Asignatura.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 asignaturaFiltro.setCheck(isChecked);
             }
        });
        // Uses the position captured at bind time: that item is set checked and every other item
        // unchecked, each with its own change notification, giving single selection.
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0; i<mAsignaturas.size(); i++) {
                    if (position != i) {
                        AsignaturaFiltro aFiltro = (AsignaturaFiltro) mAsignaturas.get(i);
                        aFiltro.setCheck(false);
                        updateItemAtPosition(aFiltro, i);
                    } else {
                        AsignaturaFiltro aFiltro = (AsignaturaFiltro) mAsignaturas.get(i);
                        aFiltro.setCheck(true);
                        updateItemAtPosition(aFiltro, i);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAsignaturas.size();
    }

    public void updateItemAtPosition(AsignaturaFiltro asignaturaFiltro, int position) {
        // Writes back into the shared list, then asks the RecyclerView to rebind that row and the
        // rows from position onward.
        mAsignaturas.set(position, asignaturaFiltro);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mAsignaturas.size());
    }

    public Integer getChecked(int position) {
        // Returns null for a checked item and 0 for an unchecked one, so callers test against null
        // rather than a boolean.
        return ((AsignaturaFiltro) mAsignaturas.get(position)).isCheck() ? null : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View v_asignatura;
        public TextView tv_nombreAsignatura;
        public TextView tv_informacionAsignatura;
        public CheckBox cb_Asignatura;
        /**
         * Kept so onBindViewHolder can attach the whole-row click listener.
         */
        private View itemview;

        public ViewHolder(View itemView) {
            super(itemView);
            itemview = itemView;

            this.v_asignatura = itemView.findViewById(R.id.v_asignatura);
            this.tv_nombreAsignatura = (TextView) itemView.findViewById(R.id.tv_nombreAsignatura);
            this.tv_informacionAsignatura = (TextView) itemView.findViewById(R.id.tvinformacionAsistencia);
            this.cb_Asignatura = (CheckBox) itemView.findViewById(R.id.cb_Asignatura);
        }
    }
}
