/*
 * Shows a grid or strip of Foto thumbnails, loading each entity's path with Glide, cropped to the
 * view and given 5-pixel rounded corners. Click and long-click listeners are stored through the
 * setters but attached only when a ViewHolder is constructed, so they must be set before the
 * RecyclerView creates its holders; holders created earlier keep whatever listener was stored
 * then. Each ImageView is tagged with its holder, which is how a shared listener finds the tapped
 * row. The add, remove and update methods change the caller's list in place before notifying the
 * RecyclerView.
 */
package com.selletia.cumefa.ui.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selletia.cumefa.R;
import com.selletia.cumefa.entity.Foto;

import java.util.List;

public class FotoAdapter extends RecyclerView.Adapter<FotoAdapter.ViewHolder> {
    private List mFotos;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnLongClickListener mOnItemLongClickListener;

    public FotoAdapter(List fotos, Context context) {
        mFotos = fotos;
        this.mContext = context;
    }

    @Override
    public FotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.foto_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FotoAdapter.ViewHolder holder, int position) {
        // The stored path string is handed to Glide unchanged, so it must be something Glide can
        // load, such as a file path or URI.
        String path = ((Foto) mFotos.get(position)).getPath();
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already-cropped
        // image; the radius 5 is in pixels, not dp.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(5));
        // Loads through the adapter's context rather than the view's, so the request lifetime
        // follows whatever mContext is.
        Glide.with(mContext)
                .load(path)
                .centerCrop()
                .apply(requestOptions)
                .into(holder.ivFoto);
    }

    @Override
    public int getItemCount() {
        return mFotos.size();
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        // Only stored; takes effect for ViewHolders constructed after this call.
        mOnItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public void removeItemAtPosition(int position) {
        // Position must be a valid index, otherwise the list throws before any notification is
        // sent.
        mFotos.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mFotos.size());
    }

    public void addItemAtPosition(Foto foto, int position) {
        mFotos.add(position, foto);
        notifyItemInserted(position);
        // Rows after the insertion point are also notified, so anything showing an index is
        // rebound.
        notifyItemRangeChanged(position, mFotos.size());
    }

    public void updateItemAtPosition(Foto foto, int position) {
        mFotos.set(position, foto);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mFotos.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivFoto;
        private View itemview;

        public ViewHolder(View itemView) {
            super(itemView);
            itemview = itemView;

            this.ivFoto = (ImageView) itemView.findViewById(R.id.ivFoto);
            // The holder is the tag so a listener shared by all rows can read its adapter
            // position.
            this.ivFoto.setTag(this);
            this.ivFoto.setOnClickListener(mOnItemClickListener);
            this.ivFoto.setOnLongClickListener(mOnItemLongClickListener);
        }
    }
}
