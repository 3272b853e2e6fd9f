/*
 * Shows a list of Maestro records in a RecyclerView using item_maestro rows, each with the full
 * name, five rating stars, and email and call icons. onBindViewHolder fills a recycled holder from
 * the Maestro at its position. It hides a contact icon when both of its values are null and draws
 * as many filled stars as the rating. Four listeners (row tap, row long press, email icon and call
 * icon) are handed to each view in the ViewHolder constructor, with the holder stored as the
 * view's tag. The add, remove and update methods edit the shared list, then notify RecyclerView.
 */
package com.selletia.cumefa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.R;
import com.selletia.cumefa.entity.Maestro;

import java.util.List;

public class MaestrosAdapter extends RecyclerView.Adapter<MaestrosAdapter.ViewHolder> {

    /**
     * This is the caller's own list; the edit methods below change it in place.
     */
    private final List<Maestro> mMaestros;
    /**
     * This is the row tap listener; 2 serves the email icon and 3 the call icon. These and the
     * long-click listener are read only when a ViewHolder is built, so set them before the
     * RecyclerView creates its rows.
     */
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;
    private View.OnClickListener mOnItemClickListener3;
    private View.OnLongClickListener mOnItemLongClickListener;


    public MaestrosAdapter(List<Maestro> mContactsList) {
        this.mMaestros = mContactsList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_nombreMaestro;
        /**
         * These are the five stars, left to right; onBindViewHolder gives each one a filled or
         * outline image.
         */
        public ImageButton estrella1;
        public ImageButton estrella2;
        public ImageButton estrella3;
        public ImageButton estrella4;
        public ImageButton estrella5;
        public ImageView iv_correo;
        public ImageView iv_llamar;


        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            super(itemView);


            // Tagging the row and both icons with the holder lets a listener call getTag() on the
            // clicked view to reach the holder and its position.
            itemView.setTag(this);
            itemView.setOnClickListener(mOnItemClickListener);
            // A long press on the row goes to its own listener, separate from the plain tap.
            itemView.setOnLongClickListener(mOnItemLongClickListener);

            // Datos del LinearLayout
            tv_nombreMaestro = itemView.findViewById(R.id.tv_nombreMaestro);

            // estrellas de calificacion
            estrella1 = itemView.findViewById(R.id.estrella1);
            estrella2 = itemView.findViewById(R.id.estrella2);
            estrella3 = itemView.findViewById(R.id.estrella3);
            estrella4 = itemView.findViewById(R.id.estrella4);
            estrella5 = itemView.findViewById(R.id.estrella5);

            // The email and call icons are shown or hidden per item, depending on whether the
            // Maestro has any email or phone.
            iv_correo = itemView.findViewById(R.id.iv_correo);
            iv_llamar = itemView.findViewById(R.id.iv_llamar);

            // hacer clickable los botones
            iv_correo.setTag(this);
            // The email icon gets listener 2 and the call icon listener 3, so one listener per
            // action serves every row.
            iv_correo.setOnClickListener(mOnItemClickListener2);

            iv_llamar.setTag(this);
            iv_llamar.setOnClickListener(mOnItemClickListener3);

        }
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public MaestrosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_maestro, parent, false); // la vista con el diseño de las tarjetas

        // Return a new holder instance
        return new MaestrosAdapter.ViewHolder(contactView);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(MaestrosAdapter.ViewHolder holder, int position) {
        // Get the data model based on position
        Maestro maestro = mMaestros.get(position);

        // Concatenar apellidos y nombre
        String apellidos = maestro.getApellidos();
        String nombre = maestro.getNombre();


        // Starts from the first name and appends a space and the surnames only when surnames are
        // present. For example, nombre "N" with apellidos "A" gives "N A", and null apellidos
        // gives "N".
        String nombreCompleto = nombre;
        if (apellidos != null) nombreCompleto = nombre + " " + apellidos;

        // Insertar informacion en los campos
        holder.tv_nombreMaestro.setText(nombreCompleto);

        // Obtener datos de contacto
        String telefono1 = maestro.getTelefono1();
        String telefono2= maestro.getTelefono2();
        String email1 = maestro.getEmail1();
        String email2 = maestro.getEmail2();

        // Si no existen los datos de contacto, ocultar los botones
        if (email1 == null && email2 == null) {
            // Either email is enough to show the icon. INVISIBLE keeps the icon's space, so the
            // row does not shift. Both branches are needed because a recycled holder keeps the
            // visibility from the item it showed before.
            holder.iv_correo.setVisibility(ImageView.INVISIBLE);
        } else {
            holder.iv_correo.setVisibility(ImageView.VISIBLE);
        }


        // The same rule applies to the two phone numbers and the call icon.
        if (telefono1 == null && telefono2 == null) {
            holder.iv_llamar.setVisibility(ImageView.INVISIBLE);
        } else {
            holder.iv_llamar.setVisibility(ImageView.VISIBLE);
        }

        // Obtener la informacion de las estrellas de calificacion
        Integer calificacion = maestro.getCalificacion();


        // A rating from 1 to 5 fills that many stars from the left and outlines the rest. For
        // example, 3 gives stars 1 to 3 filled and stars 4 and 5 outlined.
        if (calificacion != null) {

            // Comparing the Integer with an int literal unboxes it; the null case is handled by
            // the else branch below.
            if (calificacion == 1) {

                holder.estrella1.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella2.setImageResource(R.drawable.ic_baseline_star_outline_12);
                holder.estrella3.setImageResource(R.drawable.ic_baseline_star_outline_12);
                holder.estrella4.setImageResource(R.drawable.ic_baseline_star_outline_12);
                holder.estrella5.setImageResource(R.drawable.ic_baseline_star_outline_12);

            } else if (calificacion == 2) {

                holder.estrella1.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella2.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella3.setImageResource(R.drawable.ic_baseline_star_outline_12);
                holder.estrella4.setImageResource(R.drawable.ic_baseline_star_outline_12);
                holder.estrella5.setImageResource(R.drawable.ic_baseline_star_outline_12);

            } else if (calificacion == 3) {

                holder.estrella1.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella2.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella3.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella4.setImageResource(R.drawable.ic_baseline_star_outline_12);
                holder.estrella5.setImageResource(R.drawable.ic_baseline_star_outline_12);

            } else if (calificacion == 4) {

                holder.estrella1.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella2.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella3.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella4.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella5.setImageResource(R.drawable.ic_baseline_star_outline_12);

            } else if (calificacion == 5) {

                holder.estrella1.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella2.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella3.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella4.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella5.setImageResource(R.drawable.ic_baseline_star_12);
            }

        } else {

            // With no rating, all five stars are drawn as outlines, replacing whatever a recycled
            // holder showed.
            holder.estrella1.setImageResource(R.drawable.ic_baseline_star_outline_12);
            holder.estrella2.setImageResource(R.drawable.ic_baseline_star_outline_12);
            holder.estrella3.setImageResource(R.drawable.ic_baseline_star_outline_12);
            holder.estrella4.setImageResource(R.drawable.ic_baseline_star_outline_12);
            holder.estrella5.setImageResource(R.drawable.ic_baseline_star_outline_12);

        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mMaestros.size();
    }


    // allows clicks events to be caught
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }


    // allows clicks events to be caught
    public void setOnItemClickListener2(View.OnClickListener itemClickListener) {
        mOnItemClickListener2 = itemClickListener;
    }

    // allows clicks events to be caught
    public void setOnItemClickListener3(View.OnClickListener itemClickListener) {
        mOnItemClickListener3 = itemClickListener;
    }

    // allows clicks events to be caught
    public void setOnLongClickListener(View.OnLongClickListener itemClickListener) {
        // Like the other setters, this affects only holders built after the call.
        mOnItemLongClickListener = itemClickListener;
    }


    // Implementar el evento borrar
    public void removeItemAtPosition(int position) {

        mMaestros.remove(position);
        this.notifyItemRemoved(position);
        // Rows after the removed one have moved up, so they are rebound from position onward, with
        // the new list size as the count.
        this.notifyItemRangeChanged(position, mMaestros.size());
    }


    // Implementar el evento agregar
    public void addItemAtPosition(Maestro newMaestro, int position) {

        mMaestros.add(position, newMaestro);
        this.notifyItemInserted(position);
        // Inserting shifts later rows down by one, so they are rebound from position onward.
        this.notifyItemRangeChanged(position, mMaestros.size());
    }


    // Implementar el evento actualizar
    public void updateItemAtPosition(Maestro maestro, int position) {

        mMaestros.set(position, maestro);
        // notifyItemChanged rebinds the replaced row, and the range call then rebinds it again
        // together with the rows after it.
        this.notifyItemChanged(position);
        this.notifyItemRangeChanged(position, mMaestros.size());
    }



}
