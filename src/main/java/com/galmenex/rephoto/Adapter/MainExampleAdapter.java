/*
 * Shows before-and-after example pairs in a RecyclerView. Each MainExampleModel row loads its
 * image path into one rounded image and its repaired image path into the other, using Glide with
 * the context given at construction.
 */
package com.galmenex.rephoto.Adapter;

import com.galmenex.rephoto.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Model.MainExampleModel;

import java.util.List;

public class MainExampleAdapter extends RecyclerView.Adapter {
    private List items;
    /**
     * Used both to inflate rows and as the Glide scope, so image requests are tied to this
     * context.
     */
    private Context context;

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MainExampleViewHoder){
            MainExampleViewHoder viewHoder = (MainExampleViewHoder) holder;
            // Both loads run on every bind, replacing whatever the recycled holder showed before.
            Glide.with(context).load(((MainExampleModel) items.get(position)).getImagePath()).into(viewHoder.ivBefore);
            Glide.with(context).load(((MainExampleModel) items.get(position)).getRepairImagePath()).into(viewHoder.ivAfter);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses one layout, so viewType is ignored and getItemViewType keeps its default.
        return new MainExampleViewHoder(LayoutInflater.from(context).inflate(2131558582,parent,false));
    }

    class MainExampleViewHoder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_before)
        RoundedImageView ivBefore;
        @BindView(R.id.iv_after)
        RoundedImageView ivAfter;

        public MainExampleViewHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the list without notifying; a null list shows no rows.
     */
    public MainExampleAdapter(Context context,List items){
        this.context=context;
        this.items=items;
    }
}
