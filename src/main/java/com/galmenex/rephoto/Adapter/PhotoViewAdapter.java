/*
 * Shows a grid of ImageDetilsModel photos. Each cell loads its path through Glide with a small
 * thumbnail first, and shows a selected mark, a size label and a free badge from the model. Clicks
 * and long clicks on a photo go to one ItemClickListener with the holder's current adapter
 * position. Lists are swapped wholesale by setItems, or by replaceItemsKeepPosition, which
 * notifies only a range starting near the last recorded count.
 */
package com.galmenex.rephoto.Adapter;

import com.galmenex.rephoto.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galmenex.rephoto.Model.ImageDetilsModel;

import java.util.List;

public class PhotoViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;
    /**
     * Item count recorded after the last replaceItemsKeepPosition call; it starts at 0 and
     * setItems does not update it.
     */
    private int previousCount;

    private ItemClickListener listener;

    public List getItems() {
        return items;
    }

    /**
     * With previousCount 20 and a new list of 40, this notifies 20 items starting at position 19,
     * then sets previousCount to 40. On the first call, previousCount is 0, so the start is
     * clamped to 0 and the count is the full size.
     */
    public void replaceItemsKeepPosition(List items, int position) {
        this.items = items;
        notifyItemRangeChanged(Math.max(this.previousCount - 1, 0), items.size() - this.previousCount);
        this.previousCount = getItemCount();
    }
    public  void setItems(List items){
        this.items=items;
        notifyDataSetChanged();
    }

    public interface  ItemClickListener{
         void onItemLongClick(int position,View view);
         void onItemClick(int position,View view);
    }

    /**
     * Click handlers read this field when a click happens, so a new listener applies to existing
     * holders at once; a null listener silences clicks.
     */
    public  void setListener(ItemClickListener listener){
        this.listener=listener;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewViewHolder) {
            PhotoViewViewHolder holder1= (PhotoViewViewHolder) holder;
            // thumbnail(0.1f) shows a tenth-size version of the same image while the full one
            // loads.
            Glide.with(context).load(((ImageDetilsModel) items.get(position)).getPath())
                    .thumbnail(0.1f)
                    .into(holder1.ivPhoto);
            // Both branches set visibility so a recycled holder never keeps the previous row's
            // check mark.
            if (((ImageDetilsModel) items.get(position)).isSelected()) {
                ((PhotoViewViewHolder) holder).ivChecked.setVisibility(View.VISIBLE);
            } else {
                ((PhotoViewViewHolder) holder).ivChecked.setVisibility(View.GONE);
            }
            // A missing size string shows 0KB instead of leaving the old row's label.
            if (((ImageDetilsModel) items.get(position)).getSimpleSize() == null) {
                holder1.tvSimplesize.setText("0KB");
            } else {
                holder1.tvSimplesize.setText(((ImageDetilsModel) items.get(position)).getSimpleSize());

            }
            // Set both ways for the same recycling reason as the check mark.
            if(((ImageDetilsModel) items.get(position)).isFree()){
                holder1.tvFree.setVisibility(View.VISIBLE);
            }else{
                holder1.tvFree.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewViewHolder(LayoutInflater.from(context).inflate(2131558585,parent,false));
    }

    class PhotoViewViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.tv_simplesize)
        TextView tvSimplesize;
        @BindView(R.id.iv_checked)
        ImageView ivChecked;
        @BindView(R.id.tv_free)
        TextView tvFree;
        @BindView(R.id.linearLayout4)
        ConstraintLayout linearLayout4;

        public PhotoViewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Listeners are set once per holder and read getAdapterPosition at click time, so they
            // report the row shown now. That position can be RecyclerView.NO_POSITION while an
            // update is pending.
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null) listener.onItemClick(getAdapterPosition(), v);

                }
            });
            ivPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listener!=null) listener.onItemLongClick(getAdapterPosition(), v);
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    /**
     * Takes the list by reference without notifying; previousCount stays 0 until the first
     * replaceItemsKeepPosition call.
     */
    public PhotoViewAdapter(Context context,List items){
        this.context=context;
        this.items=items;
    }
}
