/*
 * Shows a list of image URLs as preview tiles: the first tile is the whole image, and each later
 * tile shows only the lower half of its bitmap. One tile at a time is highlighted through
 * selectedPosition, which the host changes with setSelectedPosition and reads back. Clicks go to
 * the shared OnItemClickListener together with the tile's image view. Changing the selection or
 * the listener rebinds every tile.
 */
package com.galmenex.rephoto.Adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.OnItemClickListener;

import java.util.List;

public class AIRepairPreviewAdapter extends RecyclerView.Adapter{

    /**
     * Raw list read as String URLs; each element is cast to String on bind, and null counts as no
     * tiles.
     */
    private List imageUrls;
    /**
     * Starts at 0, so the full-image tile is highlighted first; a value outside the list
     * highlights no tile.
     */
    private int selectedPosition = 0;


    public AIRepairPreviewAdapter(List imageUrls){
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 :imageUrls.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PreviewViewHolder){
            PreviewViewHolder previewHolder = (PreviewViewHolder) holder;
            // Position 0 is loaded as a normal drawable with its transformed result cached on
            // disk, and its label is fixed.
            if(position == 0){
                Glide.with(previewHolder.ivImage).load((String)imageUrls.get(position)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.NORMAL).
                        into(previewHolder.ivImage);
                previewHolder.tvTips.setText("完整图");
            }else{
                // show only the lower half of the bitmap
                Glide.with(previewHolder.ivImage).asBitmap().load((String)imageUrls.get(position))
                        .addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide continue its normal failure handling
                                // on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                // Example: an 800x1201 bitmap gives height/2 = 600, so the clip
                                // starts at row 600 and is 600 rows tall, covering rows 600 to
                                // 1199 and dropping the last row. Returning true tells Glide the
                                // listener has set the image, so the target does not also set the
                                // full bitmap.
                                previewHolder.ivImage.setImageBitmap(ImageUtils.clip(resource, 0, height / 2, width, height / 2));
                                return true;
                            }
                        }).into(new BitmapImageViewTarget(previewHolder.ivImage));
                // The label carries the position; for example, position 2 gives 人像图2.
                previewHolder.tvTips.setText(String.format("人像图%s",position));
            }

            // Both branches set scale and background because recycled tiles keep whatever the
            // previous item left.
            if(position == selectedPosition){
                previewHolder.llContent.setScaleX(1.08f);
                previewHolder.llContent.setScaleY(1.08f);
                previewHolder.llContent.setBackgroundResource(R.drawable.corner_13);
            }else{
                previewHolder.llContent.setScaleX(1f);
                previewHolder.llContent.setScaleY(1f);
                previewHolder.llContent.setBackgroundResource(R.drawable.corner_11);
            }
        }

    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored since all tiles share one layout.
        return new AIRepairPreviewAdapter.PreviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aiphoto, parent, false));
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder{

        @BindView(2131362249)
        RoundedImageView ivImage;
        @BindView(2131362846)
        TextView tvTips;
        @BindView(2131362311)
        LinearLayout llContent;

        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Reports ivImage rather than the clicked item view, and passes the value of getAdapterPosition() as
            // the position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time. getAdapterPosition() returns
                    // RecyclerView.NO_POSITION (-1) when the item has no current adapter position,
                    // and the listener receives that value unchanged.
                    if(listener != null){
                        listener.onItemClick(ivImage,getAdapterPosition());
                    }
                }
            });
        }
    }
}
