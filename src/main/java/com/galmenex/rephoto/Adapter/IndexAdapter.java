/*
 * Feeds a RecyclerView home list from HomeCardModel items, picking one of three row layouts per
 * item. getItemViewType returns the item's classify value, and onCreateViewHolder turns that value
 * into a title, image-card or text-and-icon holder. onBindViewHolder fills each holder after
 * checking its class. Card and icon images are chosen from the item's make type by switch tables
 * and loaded with Glide. All three callbacks read the same items list, so it must hold
 * HomeCardModel objects and change only through setItems or a notify call.
 */
package com.galmenex.rephoto.Adapter;

import com.galmenex.rephoto.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galmenex.rephoto.Model.HomeCardModel;

import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter {

    /**
     * Read by position in every callback, and each element is cast to HomeCardModel, so any other
     * element type fails with ClassCastException.
     */
    private List items;
    /**
     * Replaces the list and redraws every row. The list is held by reference, so later edits by
     * the caller appear only after another notify.
     */
    public   void setItems(List items){
        this.items=items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty, so the adapter can be built before data arrives.
        return items!=null?items.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // The classify value doubles as the view type that onCreateViewHolder switches on:
        // classify 0 gives a title row and 2 gives an image card.
        return ((HomeCardModel) items.get(position)).getClassify();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These instanceof checks are exclusive, since each holder class is created only for its
        // own view types.
        if (holder instanceof TitleViewHolder){
            TitleViewHolder holder1= (TitleViewHolder) holder;
            // A null or empty name clears the text, so a recycled holder never keeps the earlier
            // row's title.
            if (((HomeCardModel) items.get(position)).getClassifyName() != null && !((HomeCardModel) items.get(position)).getClassifyName().isEmpty()) {
                holder1.mTvIndexTitle.setText( ((HomeCardModel) items.get(position)).getClassifyName());
            } else {
                holder1.mTvIndexTitle.setText("");
            }
        }
        if (holder instanceof FunctionViewHolder){
            FunctionViewHolder holder1= (FunctionViewHolder) holder;
            // Card image by make type; unknown types clear the image
            switch (((HomeCardModel) items.get(position)).getMakeType()){
                case 210:
                    Glide.with(holder1.ivContent).load(2131689586).into(holder1.ivContent);
                    break;
                case 211:
                    Glide.with(holder1.ivContent).load(2131689643).into(holder1.ivContent);
                    break;
                // Several make types share one image, e.g. 1012 and 1053 both fall through to the
                // same load.
                case 1010:
                case 1011:
                case 1012:
                case 1013:
                case 1030:
                case 1040:
                case 1050:
                case 1051:
                case 1052:
                case 1053:
                    Glide.with(holder1.ivContent).load(2131689667).into(holder1.ivContent);
                    break;
                case 1120:
                    Glide.with(holder1.ivContent).load(2131689635).into(holder1.ivContent);
                    break;
                case 3010:
                case 3011:
                case 3012:
                case 3013:
                case 3020:
                case 3021:
                case 3030:
                case 3031:
                case 3040:
                case 3110:
                    Glide.with(holder1.ivContent).load(2131689528).into(holder1.ivContent);
                    break;
                case 1150:
                case 1151:
                    Glide.with(holder1.ivContent).load(2131689666).into(holder1.ivContent);
                    break;
                case 1180:
                case 1181:
                    Glide.with(holder1.ivContent).load(2131689717).into(holder1.ivContent);
                    break;
                case 110:
                case 117:
                case 118:
                    Glide.with(holder1.ivContent).load(2131689718).into(holder1.ivContent);
                    break;
                case 111:
                    Glide.with(holder1.ivContent).load(2131689651).into(holder1.ivContent);
                    break;
                case 112:
                    Glide.with(holder1.ivContent).load(2131689576).into(holder1.ivContent);
                    break;
                case 119:
                    Glide.with(holder1.ivContent).load(2131689596).into(holder1.ivContent);
                    break;
                // Clearing the Glide request cancels any load still pending for this recycled
                // view, so an image meant for an earlier row cannot land after the reset.
                default:
                    Glide.with(holder1.ivContent).clear(holder1.ivContent);
                    holder1.ivContent.setImageDrawable(null);
                    break;


            }

        }
        if (holder instanceof NormalFunctionViewHolder){
            NormalFunctionViewHolder holder1= (NormalFunctionViewHolder) holder;
            // Title and subtitle are set on every bind, overwriting what the recycled holder
            // showed.
            holder1.tvTitle.setText(((HomeCardModel) items.get(position)).getMakeName());
            holder1.tvDesc.setText(((HomeCardModel) items.get(position)).getSubName());
            switch (((HomeCardModel) items.get(position)).getMakeType()){
                case 140:
                case 141:
                    Glide.with(holder1.ivImg).load(2131689602).into(holder1.ivImg);
                    break;
                case 210:
                    Glide.with(holder1.ivImg).load(2131689607).into(holder1.ivImg);
                    break;
                case 220:
                case 230:
                    Glide.with(holder1.ivImg).load(2131689608).into(holder1.ivImg);
                    break;
                case 221:
                case 231:
                    Glide.with(holder1.ivImg).load(2131689601).into(holder1.ivImg);
                    break;
                case 117:
                    Glide.with(holder1.ivImg).load(2131689605).into(holder1.ivImg);
                    break;
                case 118:
                    Glide.with(holder1.ivImg).load(2131689606).into(holder1.ivImg);
                    break;
                case 120:
                    Glide.with(holder1.ivImg).load(2131689609).into(holder1.ivImg);
                    break;
                case 121:
                    Glide.with(holder1.ivImg).load(2131689600).into(holder1.ivImg);
                    break;
                // Unlike the image card, unmatched make types here still get a fixed fallback
                // icon; make type 119 lands here because this table has no case for it.
                default:
                    Glide.with(holder1.ivImg).load(2131689603).into(holder1.ivImg);
                    break;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 0 gives a title row and 1 and 2 give an image card. Any other value, e.g. 5,
        // breaks out of the switch to the text-and-icon row below.
        switch (viewType){
            case 0:
                // attachToRoot false lets the row take layout params from the RecyclerView while
                // leaving the adding of the view to RecyclerView.
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558581,parent,false));
            case 1:
            case 2:
                return new FunctionViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558579,parent,false));
            default:
                break;
        }
        return new NormalFunctionViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558580,parent,false));

    }

    /**
     * Stores the list without notifying, as no rows exist yet; a null list is allowed and shows
     * nothing.
     */
    public IndexAdapter(List items){
        this.items=items;
    }

    /**
     * Each holder binds its fields with ButterKnife in its constructor, so the views are set
     * before onBindViewHolder runs.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_index_title)
        TextView mTvIndexTitle;
        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FunctionViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_content)
        ImageView ivContent;
        public FunctionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NormalFunctionViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.ll_index_title)
        LinearLayout llIndexTitle;
        @BindView(R.id.iv_full_image)
        ImageView ivFullImage;
        /**
         * Private, yet onCreateViewHolder can call it because the holder is an inner class of the
         * adapter.
         */
        private NormalFunctionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
