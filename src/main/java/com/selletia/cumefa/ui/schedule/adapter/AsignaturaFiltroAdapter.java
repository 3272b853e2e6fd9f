/*
 * Shows asignatura filter rows with a colour swatch, name, completed and pending counts and a
 * checkbox, and makes a row tap act as a single choice. The adapter keeps the caller's list by
 * reference and writes check state straight into its AsignaturaFiltro items, from both the
 * checkbox and the row click. The caller can therefore read the selection from that same list or
 * through getChecked. Every row tap walks the whole list and rebinds each row through
 * updateItemAtPosition.
 */
package com.selletia.cumefa.ui.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.NAColores;
import com.selletia.cumefa.R;
import com.selletia.cumefa.ui.schedule.objects.AsignaturaFiltro;

import java.util.List;

public class AsignaturaFiltroAdapter extends RecyclerView.Adapter<AsignaturaFiltroAdapter.ViewHolder> {

    private final List<AsignaturaFiltro> mAsignaturas;
    private final Context mContext;

    public AsignaturaFiltroAdapter(List<AsignaturaFiltro> asignaturas, Context context)
    {
        this.mAsignaturas = asignaturas;
        this.mContext = context;
    }

    @NonNull
    @Override
    public AsignaturaFiltroAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asignatura_filtro, parent, false);

        return new AsignaturaFiltroAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final AsignaturaFiltroAdapter.ViewHolder holder, final int position) {
        final AsignaturaFiltro asignaturaFiltro = mAsignaturas.get(position);

        String nombreAsignatura = asignaturaFiltro.getNombreAsignatura();
        int color = asignaturaFiltro.getColor();

        // The row whose name equals the sin_asignatura string gets no swatch; INVISIBLE still
        // keeps the swatch's space in the layout.
        if (nombreAsignatura.equals(mContext.getString(R.string.sin_asignatura))) {
            holder.v_asignatura.setVisibility(View.INVISIBLE);
        }
        else {
            // Values 1 to 20 are an index resolved by NAColores.obtenerColor and applied as a
            // background resource, while 0, negatives and anything above 20 are applied directly
            // as a colour int; e.g. 5 goes through obtenerColor(5), but 0xFFFF0000, which is
            // negative as an int, is set as is.
            if (color > 0 && color <= 20) holder.v_asignatura.setBackgroundResource(NAColores.obtenerColor(color));
            else holder.v_asignatura.setBackgroundColor(color);
            // Set back to VISIBLE because a recycled holder may have hidden it for the
            // sin_asignatura row.
            holder.v_asignatura.setVisibility(View.VISIBLE);
        }

        holder.tv_nombreAsignatura.setText(nombreAsignatura);

        int completados = asignaturaFiltro.getCompletados();
        int pendientes = asignaturaFiltro.getPendientes();
        String completadosFormateados = mContext.getString(R.string.completados) + ": " + completados;

        // With pendientes at 0 only the completed count is shown; e.g. 3 completed and 2 pending
        // gives the completados label with 3, a padded bar, then the pendientes label with 2.
        if (pendientes != 0)
        {
            String pendientesFormateados = mContext.getString(R.string.fh_pendientes) + ": " + pendientes;
            holder.tv_informacionAsignatura.setText(completadosFormateados + "     |     " + pendientesFormateados);
        }
        else
        {
            holder.tv_informacionAsignatura.setText(completadosFormateados);
        }

        // The old listener is cleared before the checked state is set, so a recycled holder does
        // not write to the item it was last bound to.
        holder.cb_Asignatura.setOnCheckedChangeListener(null);
        holder.cb_Asignatura.setChecked(asignaturaFiltro.isCheck());
        holder.cb_Asignatura.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                asignaturaFiltro.setCheck(isChecked);
            }
        });

        // Al hacer clic en un item, éste se marcará (checkbox) y en el resto se desmarcará
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped holder's position is read fresh on each pass: that index is checked,
                // every other index is cleared, and each is rebound. onBindViewHolder sets the
                // checkbox while its listener is detached, so these rebinds do not call setCheck
                // again.
                for (int i=0;i < mAsignaturas.size();i++)
                {
                    if (holder.getAdapterPosition() != i)
                    {
                        AsignaturaFiltro asignaturaFiltro = mAsignaturas.get(i);
                        asignaturaFiltro.setCheck(false);
                        updateItemAtPosition(asignaturaFiltro, i);
                    }
                    else
                    {
                        AsignaturaFiltro asignaturaFiltro = mAsignaturas.get(i);
                        asignaturaFiltro.setCheck(true);
                        updateItemAtPosition(asignaturaFiltro, i);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAsignaturas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View itemview;
        public View v_asignatura;
        public TextView tv_nombreAsignatura, tv_informacionAsignatura;
        public CheckBox cb_Asignatura;

        public ViewHolder(View itemView) {
            super(itemView);

            itemview = itemView;
            v_asignatura = itemView.findViewById(R.id.v_asignatura);
            tv_nombreAsignatura = itemView.findViewById(R.id.tv_nombreAsignatura);
            tv_informacionAsignatura = itemView.findViewById(R.id.tvinformacionAsistencia);
            cb_Asignatura = itemView.findViewById(R.id.cb_Asignatura);
        }
    }

    /**
     * Replaces the item, then notifies it and a range starting at position with the list size as
     * count, so that row and the ones after it rebind.
     */
    public void updateItemAtPosition(AsignaturaFiltro asignaturaFiltro, int position) {
        mAsignaturas.set(position, asignaturaFiltro);
        notifyItemChanged(position);
        notifyItemRangeChanged(position,mAsignaturas.size());
    }

    /**
     * Returns null for a checked item and 0 for an unchecked one, so callers test the result
     * against null; an index outside the list throws from List.get.
     */
    public Integer getChecked(int position)
    {
        Integer result = 0;
        if (mAsignaturas.get(position).isCheck()) result = null;
        return result;
    }
}
