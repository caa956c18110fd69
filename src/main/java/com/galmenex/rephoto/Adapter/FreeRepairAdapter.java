/*
 * Shows FreeRepairModel items as rows whose image is loaded from each item's getImageold() value,
 * and forwards row clicks to a shared OnItemClickListener. setData and setListener each rebind
 * every row through notifyDataSetChanged.
 */
package com.galmenex.rephoto.Adapter;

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
import com.galmenex.rephoto.Model.FreeRepairModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.OnItemClickListener;

import java.util.List;

public class FreeRepairAdapter extends RecyclerView.Adapter {

    /**
     * Raw list cast to FreeRepairModel on bind; null means zero rows, and setData keeps the given
     * list rather than copying it.
     */
    private List data;

    public List<FreeRepairModel> getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FreeRepairViewHolder) {
            FreeRepairViewHolder freeRepairHolder = (FreeRepairViewHolder) holder;
            // Only the image is set here; binding never changes tvFreerepair.
            Glide.with(freeRepairHolder.ivPhoto)
                    .load(((FreeRepairModel) data.get(position)).getImageold())
                    .into(freeRepairHolder.ivPhoto);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because there is a single row layout, and attachToRoot is false
        // since RecyclerView attaches the row itself.
        return new FreeRepairViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_freerepair, parent, false));
    }

    class FreeRepairViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131362256)
        ImageView ivPhoto;
        @BindView(2131362763)
        TextView tvFreerepair;

        public FreeRepairViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Passes the value of getAdapterPosition() at click time rather than a position captured at bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener is read when the click happens; if the row has no adapter
                        // position, RecyclerView.NO_POSITION (-1) is passed through.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
