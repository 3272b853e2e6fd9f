/*
 * Feeds a RecyclerView with Maestro entries from a list passed in by the caller, inflating one
 * maestro_item row per entry. Each row shows the full name, a mail icon and a call icon that
 * appear only when an address or number exists, and five stars for the rating. Click and
 * long-click listeners are stored by the setters and attached to each row and icon when its
 * ViewHolder is built, so the setters must be called before the RecyclerView creates holders. The
 * add, remove and update methods change the list in place and then notify the RecyclerView so it
 * rebinds the affected rows.
 */
package com.selletia.cumefa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.entity.Maestro;

import java.util.List;

public class MaestrosAdapter extends RecyclerView.Adapter<MaestrosAdapter.ViewHolder> {

    /**
     * The list is shared with the caller and changed in place by the add, remove and update
     * methods. Every element is cast to Maestro when bound, so the list must hold only Maestro
     * objects.
     */
    private List mMaestros;
    private Context mContext;
    /**
     * Holders read this field only when they are built, so a listener set later reaches only rows
     * created afterwards.
     */
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;
    private View.OnClickListener mOnItemClickListener3;
    private View.OnLongClickListener mOnItemLongClickListener;

    /**
     * The list is kept by reference, not copied, so changes made through this adapter are seen by
     * whoever passed it in.
     */
    public MaestrosAdapter(List items, Context context) {
        this.mMaestros = items;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MaestrosAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so that the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.maestro_item, parent, false);
        MaestrosAdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MaestrosAdapter.ViewHolder holder, int position) {

        // The cast throws ClassCastException if the list holds anything other than a Maestro.
        Maestro maestro = (Maestro) mMaestros.get(position);
        String apellidos = maestro.getApellidos();
        String nombre = maestro.getNombre();
        // A null surname gives the first name alone, for example Ana with surname Ruiz shows "Ana
        // Ruiz", while Ana with a null surname shows "Ana".
        String nombreCompleto="";
        //Si hay apellidos
        if(apellidos!=null){
            nombreCompleto = nombre+" "+apellidos;
        }
        else{
            nombreCompleto= nombre;
        }
        holder.tv_nombreMaestro.setText(nombreCompleto);
        //Telefonos
        String telefono1 = maestro.getTelefono1();
        String telefono2 = maestro.getTelefono2();
        //Correo
        String email1 = maestro.getEmail1();
        String email2 = maestro.getEmail2();
        //Hacemos el boton visible o invisible dependiendo si tiene o no correo y telefono
        if(email1==null && email2==null){
            holder.iv_correo.setVisibility(View.INVISIBLE);
        }
        else{
            holder.iv_correo.setVisibility(View.VISIBLE);
        }
        if(telefono1==null && telefono2==null){
            holder.iv_llamar.setVisibility(View.INVISIBLE);
        }
        else{
            holder.iv_llamar.setVisibility(View.VISIBLE);
        }
        //Calificacion
        Integer calificacion = maestro.getCalificacion();
        //Las estrellas llenas dependen del valor de la calificacion
        if(calificacion!=null){
            if(calificacion==1){
                holder.estrella1.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella2.setImageResource(R.drawable.ic_baseline_star_outline_12);
                holder.estrella3.setImageResource(R.drawable.ic_baseline_star_outline_12);
                holder.estrella4.setImageResource(R.drawable.ic_baseline_star_outline_12);
                holder.estrella5.setImageResource(R.drawable.ic_baseline_star_outline_12);
            }
            else if(calificacion==2){
                holder.estrella1.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella2.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella3.setImageResource(R.drawable.ic_baseline_star_outline_12);
                holder.estrella4.setImageResource(R.drawable.ic_baseline_star_outline_12);
                holder.estrella5.setImageResource(R.drawable.ic_baseline_star_outline_12);
            }
            else if(calificacion==3){
                holder.estrella1.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella2.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella3.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella4.setImageResource(R.drawable.ic_baseline_star_outline_12);
                holder.estrella5.setImageResource(R.drawable.ic_baseline_star_outline_12);
            }
            else if(calificacion==4){
                holder.estrella1.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella2.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella3.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella4.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella5.setImageResource(R.drawable.ic_baseline_star_outline_12);
            }
            else if(calificacion==5){
                holder.estrella1.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella2.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella3.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella4.setImageResource(R.drawable.ic_baseline_star_12);
                holder.estrella5.setImageResource(R.drawable.ic_baseline_star_12);
            }
        }
        //Sino hay calificacion mostramos todas las estrellas sin llenar
        else {
            // With no rating, all five stars are reset to outlines so a recycled row does not show
            // the stars of the previous entry.
            holder.estrella1.setImageResource(R.drawable.ic_baseline_star_outline_12);
            holder.estrella2.setImageResource(R.drawable.ic_baseline_star_outline_12);
            holder.estrella3.setImageResource(R.drawable.ic_baseline_star_outline_12);
            holder.estrella4.setImageResource(R.drawable.ic_baseline_star_outline_12);
            holder.estrella5.setImageResource(R.drawable.ic_baseline_star_outline_12);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so it must be changed only together
        // with a notify call.
        return mMaestros.size();
    }

    //definimos nuestra interfaz de onClickListener para maestro_item
    public void setOnItemClickListener(View.OnClickListener itemClickListener){
        // This must be set before the RecyclerView builds holders, because the ViewHolder
        // constructor reads the field only once.
        mOnItemClickListener = itemClickListener;
    }
    //definimos nuestra interfaz de onClickListener para iv_correo
    public void setOnItemClickListener2(View.OnClickListener itemClickListener2){
        mOnItemClickListener2 = itemClickListener2;
    }
    //definimos nuestra interfaz de onClickListener para iv_llamar
    public void setOnItemClickListener3(View.OnClickListener itemClickListener3){
        mOnItemClickListener3 = itemClickListener3;
    }


    //definimos nuestra interfaz de onLongClickListener para maestro_item
    public void setOnLongClickListener(View.OnLongClickListener itemLongClickListener){
        mOnItemLongClickListener = itemLongClickListener;
    }

    //definimos nuestra propia clase ViewHolder que agregara los elementos a nuestra lista
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View itemview;
        public TextView tv_nombreMaestro;
        public ImageButton estrella1;
        public ImageButton estrella2;
        public ImageButton estrella3;
        public ImageButton estrella4;
        public ImageButton estrella5;
        public ImageView iv_correo;
        public ImageView iv_llamar;



        /**
         * The row and both icons are tagged with this holder, so a shared listener can call
         * getTag() on the clicked view to find which holder, and from it which position, was
         * clicked.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemview=itemView;
            itemView.setTag(this);
            // The current listener fields are copied onto the views here. If no setter has run
            // yet, null is attached and a click does nothing.
            itemView.setOnClickListener(mOnItemClickListener);
            itemView.setOnLongClickListener(mOnItemLongClickListener);

            tv_nombreMaestro = (TextView) itemview.findViewById(R.id.tv_nombreMaestro);
            estrella1 = itemview.findViewById(R.id.estrella1);
            estrella2 = itemview.findViewById(R.id.estrella2);
            estrella3 = itemview.findViewById(R.id.estrella3);
            estrella4 = itemview.findViewById(R.id.estrella4);
            estrella5 = itemview.findViewById(R.id.estrella5);
            iv_correo = itemview.findViewById(R.id.iv_correo);
            iv_llamar = itemview.findViewById(R.id.iv_llamar);
            //iconos de llamar y de correo
            iv_correo.setTag(this);
            // The mail and call icons get their own listeners, separate from the row's listener.
            iv_correo.setOnClickListener(mOnItemClickListener2);
            iv_llamar.setTag(this);
            iv_llamar.setOnClickListener(mOnItemClickListener3);

        }
    }

    //funcion para quitar items
    public void removeItemAtPosition(int position){
        // The position must be within the list bounds, or remove throws IndexOutOfBoundsException
        // before any notification is sent.
        mMaestros.remove(position);
        notifyItemRemoved(position);
        // This also marks the rows from position onward as changed, so they are rebound after
        // moving up by one.
        notifyItemRangeChanged(position, mMaestros.size());
    }

    //funcion para agregar items en la posicion
    public void addItemAtPosition(Maestro maestro, int position){
        // The position may equal the list size, which appends the entry at the end.
        // notifyItemInserted lets RecyclerView animate the new row.
        mMaestros.add(position, maestro);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mMaestros.size());

    }

    //funcion para actualizar la información en el objeto
    public void updateItemAtPosition(Maestro maestro, int position){
        //Reemplazamos el objeto
        mMaestros.set(position, maestro);
        //notificamos que el objeto cambio
        notifyItemChanged(position);
        // set replaces the entry without changing the list size, so no other entries move. Only
        // the row at position is rebound with the new data.
        notifyItemRangeChanged(position, mMaestros.size());
    }

}
