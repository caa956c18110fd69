/*
 * Shows local videos as RecyclerView rows, each with a thumbnail that Glide loads from the item's
 * file path, a size label, a checked mark and a free badge. The list is untyped, and each element
 * is cast to VideoInfoModel when it is bound, so any other element type fails at bind time.
 * Setting the items or the listener redraws every row. Taps and long presses on the thumbnail
 * reach the VideoClickListener with the holder's adapter position, but only while clickEnabled is
 * true.
 */
package com.galmenex.rephoto.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galmenex.rephoto.Model.VideoInfoModel;
import com.galmenex.rephoto.R;

import java.io.File;
import java.util.List;

public class VIdeoViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private RecyclerView recyclerView;
    private List items;
    /**
     * Starts true and is read by both thumbnail listeners; no method in this class changes it.
     */
    private boolean clickEnabled = true;
    private VideoClickListener clickListener;

    public interface VideoClickListener {
        void onItemClick(int position, View v);
        void onItemLongClick(int position, View v);
    }


    public List getItems() {
        return items;
    }

    /**
     * Refreshes every row, whatever the size of the previous list.
     * currentPosition is not read.
     */
    public void replaceItems(List items, int currentPosition) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setClickListener(VideoClickListener clickListener) {
        this.clickListener = clickListener;
        this.notifyDataSetChanged();
    }

    public void setItems(List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewViewHolder) {
            PhotoViewViewHolder viewHolder = (PhotoViewViewHolder) holder;
            Glide.with(context)
                    .load(Uri.fromFile(new File(((VideoInfoModel)items.get(position)).getPath())))
                    .into(viewHolder.ivPhoto);

            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep the previous row's mark.
            if(((VideoInfoModel)items.get(position)).isSelected()){
                viewHolder.ivChecked.setVisibility(View.VISIBLE);
            }else{
                viewHolder.ivChecked.setVisibility(View.GONE);
            }

            // A null size shows as 0KB; each field looks the item up by position again.
            viewHolder.tvSimplesize.setText(((VideoInfoModel)items.get(position)).getSimpleSize() == null? "0KB":((VideoInfoModel)items.get(position)).getSimpleSize());

            if(((VideoInfoModel)items.get(position)).isFree()){
                viewHolder.tvFree.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvFree.setVisibility(View.GONE);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout, so viewType is ignored and each holder is a
        // PhotoViewViewHolder, which onBindViewHolder checks for.
        View view = LayoutInflater.from(context).inflate(R.layout.select_item,parent,false);
        return new PhotoViewViewHolder(view);
    }

    /**
     * context serves both the row inflater and the Glide loads.
     */
    public VIdeoViewAdapter(Context context, List items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    /**
     * Inner rather than static, so its click handlers can read the adapter's clickEnabled and
     * clickListener.
     */
    class PhotoViewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.tv_simplesize)
        TextView tvSimplesize;
        @BindView(R.id.iv_checked)
        ImageView ivChecked;
        @BindView(R.id.tv_free)
        TextView tvFree;

        public PhotoViewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows the current list even
                    // after rows have moved.
                    if (clickEnabled && clickListener != null)
                        clickListener.onItemClick(getAdapterPosition(), v);
                }
            });

            ivPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickEnabled && clickListener != null)
                        clickListener.onItemLongClick(getAdapterPosition(), v);
                    // Returns true even when no listener is called, so the long press is always
                    // consumed.
                    return true;
                }
            });
        }
    }

}
