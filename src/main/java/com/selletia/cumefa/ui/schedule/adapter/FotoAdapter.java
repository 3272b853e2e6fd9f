/*
 * Binds a list of Foto items to image rows, loading each Foto's path into its ImageView with
 * Glide, cropped to fill and with rounded corners. Click and long-click listeners come in through
 * setters and are attached to each image when its holder is built. The holder is stored as the
 * image's tag, so a listener can get back to the row. The add, remove and update methods change
 * the shared list in place and then notify the RecyclerView.
 */
package com.selletia.cumefa.ui.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selletia.cumefa.R;
import com.selletia.cumefa.entity.Foto;

import java.util.Arrays;
import java.util.List;

public class FotoAdapter extends RecyclerView.Adapter<FotoAdapter.ViewHolder> {
    private final List<Foto> mFotos;
    private final Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnLongClickListener mOnItemLongClickListener;

    public FotoAdapter(List<Foto> fotos, Context mContext)
    {
        this.mFotos = fotos;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public FotoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foto, parent, false);

        return new FotoAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        String pathFoto = mFotos.get(position).getPath();

        // The centre crop runs before rounding, so the corners, 5 pixels in radius, are cut from
        // the already filled image.
        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation<>(Arrays.asList(
                        new CenterCrop(),
                        new RoundedCorners(5)
                )));

        Glide.with(mContext)
                .load(pathFoto)
                .centerCrop()
                .apply(options)
                .into(holder.ivFoto);
    }

    @Override
    public int getItemCount() {
        return mFotos.size();
    }

    /**
     * Both listeners are read only in the ViewHolder constructor, so they must be set before the
     * RecyclerView creates holders; a holder built earlier keeps whatever listener was current
     * then, possibly null.
     */
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener itemClickListener) {
        this.mOnItemLongClickListener = itemClickListener;
    }

    /**
     * Removes and notifies the removal, then rebinds a range from position with the list size as
     * count, so the rows after it take their new positions.
     */
    public void removeItemAtPosition(int position) {
        mFotos.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,mFotos.size());
    }

    public void addItemAtPosition(Foto foto, int position) {
        mFotos.add(position,foto);
        notifyItemInserted(position);
        notifyItemRangeChanged(position,mFotos.size());
    }

    public void updateItemAtPosition(Foto foto, int position) {
        mFotos.set(position, foto);
        notifyItemChanged(position);
        notifyItemRangeChanged(position,mFotos.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivFoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ivFoto = itemView.findViewById(R.id.ivFoto);
            ivFoto.setTag(this);
            ivFoto.setOnClickListener(mOnItemClickListener); // Asocia la imagen con el click listener
            ivFoto.setOnLongClickListener(mOnItemLongClickListener);
        }
    }
}
