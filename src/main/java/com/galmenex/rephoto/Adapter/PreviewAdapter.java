/*
 * Shows preview images in a RecyclerView, loading each list element through Glide with the stored
 * context into its holder's image view. Tapping an image reports the holder's adapter position to
 * the optional OnItemClickListener, which the inner holder reads from the adapter at click time.
 */
package com.galmenex.rephoto.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements go straight to Glide's load, so they must be a type Glide accepts;
     * the constructor replaces this initial empty list, possibly with null.
     */
    private List previews = new ArrayList<String>();

    private Context context;

    private OnItemClickListener listener;

    public List getPreviews() {
        return previews;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }
    /**
     * The same context inflates each row and scopes Glide's requests.
     */
    public PreviewAdapter(List previews, Context context) {
        this.previews = previews;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return previews == null ? 0 : previews.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PreViewViewHolder) {
            PreViewViewHolder holder = (PreViewViewHolder) viewHolder;

            Glide.with(context).load(previews.get(position)).into(holder.ivPreview);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview, parent, false);
        return new PreViewViewHolder(view);
    }

    class PreViewViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_preview)
        ImageView ivPreview;

        public PreViewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the image view is clickable, not the whole row, and a tap does nothing while no
            // listener is set.
            ivPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
