/*
 * Lists selectable photo names with at most one highlighted row. onBindViewHolder compares each
 * position with selectedPosition to pick the text colour and to show or hide the marker. A row tap
 * only reports its position and view to the listener; the adapter never changes selectedPosition
 * itself, so the caller must call setSelectedPosition for the highlight to move.
 */
package com.galmenex.rephoto.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ClickUtils;
import com.galmenex.rephoto.R;

import java.util.List;

public class ScreenPhotoAdapter extends RecyclerView.Adapter{

    private List items;

    /**
     * Starts at 0, so the first row is highlighted before any call. -1 clears the highlight, and a
     * value past the last row matches no row.
     */
    private int selectedPosition=0;

    private Context context;

    private OnPhotoSelectListener listener;

    public List getItems() {
        return items;
    }

    public  void setListener(OnPhotoSelectListener listener){
        this.listener=listener;
        notifyDataSetChanged();
    }

    /**
     * There is no range check, and every row is rebound so both the old and new rows repaint.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
        notifyDataSetChanged();
    }

    public ScreenPhotoAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof ScreenPhotoViewHolder){
            ScreenPhotoViewHolder holder=(ScreenPhotoViewHolder)viewHolder;

            // Elements are cast to CharSequence, so the list must hold strings or other
            // CharSequence values, or binding throws ClassCastException.
            holder.tvPhotoname.setText((CharSequence) items.get(position));
            // With -1 every row shows the unselected colour and no marker.
            if(selectedPosition!=-1){
                // With selectedPosition 2, row 2 gets #3D7373 and a visible marker, while the
                // other rows get #333333 and a gone marker; setting both colour and visibility on
                // every bind also resets recycled holders.
                if(selectedPosition==position){
                    holder.tvPhotoname.setTextColor(Color.parseColor("#3D7373"));
                    holder.ivSelected.setVisibility(View.VISIBLE);
                }else {
                    holder.tvPhotoname.setTextColor(Color.parseColor("#333333"));
                    holder.ivSelected.setVisibility(View.GONE);
                }
            }else {
                holder.tvPhotoname.setTextColor(Color.parseColor("#333333"));
                holder.ivSelected.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_screenphoto,viewGroup,false);
        return new ScreenPhotoViewHolder(view);
    }

    class ScreenPhotoViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_photoname)
        TextView tvPhotoname;

        @BindView(R.id.iv_selected)
        ImageView ivSelected;

        public ScreenPhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The ClickUtils debouncing listener ignores taps that follow too closely on an
            // earlier one, so a quick double tap reports once.
            itemView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    if(listener!=null){
                        listener.onItemClick(getAdapterPosition(),itemView);
                    }
                }
            });

        }
    }

    public interface OnPhotoSelectListener{
        void onItemClick(int position,View view);
    }
}
