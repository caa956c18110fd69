/*
 * Shows a row of image URLs as previews, each with a thumbnail, a numbered title and a ring
 * background that marks the selected entry. The first entry shows the whole image; the others load
 * a bitmap and display only its lower half. Selection is an index plus a selectable flag, and
 * every setter redraws the whole list with notifyDataSetChanged. Taps go to an OnItemClickListener
 * with the layout position, and the owner decides whether to call setSelectedPosition.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.OnItemClickListener;

import java.util.List;

public class ImagePreviewAdapter extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    private List urls;
    /**
     * Not checked against the list size; an index outside the list simply highlights nothing.
     */
    private int selectedIndex = 0;
    /**
     * With false, no item is drawn as selected. It starts true.
     */
    private boolean selectable = true;

    public ImagePreviewAdapter(List aUrls) {
        urls = aUrls;
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    public List getImages() {
        return urls;
    }

    public void setImages(List aUrls) {
        urls = aUrls;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    public void setSelectedPosition(int aSelectedIndex) {
        selectedIndex = aSelectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; these ids only matter if stable ids are switched on.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
        return new PreviewHolder(LayoutInflater.from(aParent.getContext()).inflate(R.layout.list_item_image_preview, aParent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder aHolder, int aPosition) {
        if (aHolder instanceof PreviewHolder) {
            PreviewHolder holder = (PreviewHolder) aHolder;
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(holder.image);
            // Position 0 loads the image as-is with normal priority and the AUTOMATIC disk cache.
            if (aPosition == 0) {
                requestManager.load((String) urls.get(aPosition))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                        .priority(Priority.NORMAL)
                        .into(holder.image);
            } else {
                // Other pages show only the lower half of the bitmap.
                requestManager.asBitmap()
                        .load((String) urls.get(aPosition))
                        .addListener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap aResource, Object aModel, com.bumptech.glide.request.target.Target<Bitmap> aTarget, DataSource aDataSource, boolean aIsFirstResource) {
                                // A 600×800 bitmap is clipped from y 400 with height 400. With an
                                // odd height of 801, both values are 400.
                                int width = aResource.getWidth();
                                int height = aResource.getHeight();
                                holder.image.setImageBitmap(com.blankj.utilcode.util.ImageUtils.clip(aResource, 0, height / 2, width, height / 2));
                                // Returning true tells Glide the listener handled the result, so
                                // Glide does not put the full bitmap into the view over the
                                // clipped one set here.
                                return true;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException aE, Object aModel, com.bumptech.glide.request.target.Target<Bitmap> aTarget, boolean aIsFirstResource) {
                                // Returning false leaves failure handling to Glide's normal path
                                // for the target.
                                return false;
                            }
                        })
                        .into(holder.image);
            }
            // Titles are 1-based, so position 0 shows 图1.
            holder.title.setText(String.format("图%s", aPosition + 1));
            // Both branches set scale and background because holders are recycled; otherwise a
            // reused holder could stay enlarged and ringed.
            if(selectable && aPosition == selectedIndex) {
                // The selected item is enlarged by 8% on both axes.
                holder.container.setScaleX(1.08f);
                holder.container.setScaleY(1.08f);
                holder.container.setBackgroundResource(R.drawable.ct7_blue_ring_4);
            } else {
                holder.container.setScaleX(1.0f);
                holder.container.setScaleY(1.0f);
                holder.container.setBackgroundResource(R.drawable.ccc_ring_4);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener aListener) {
        listener = aListener;
        // The click handler reads this field at tap time, so the new listener applies even without
        // a rebind.
        notifyDataSetChanged();
    }

    public void setSelectable(boolean aSelectable) {
        selectable = aSelectable;
        notifyDataSetChanged();
    }

    public class PreviewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView image;
        private TextView title;
        private LinearLayout container;

        public PreviewHolder(View aItemView) {
            super(aItemView);
            bindViews(aItemView);
            aItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View aView) {
                    if (listener != null) {
                        // getLayoutPosition gives the position as currently laid out, matching
                        // what the user tapped.
                        listener.onItemClick(aView, getLayoutPosition());
                    }
                }
            });
        }

        private void bindViews(View root) {
            container = root.findViewById(R.id.container);
            image = root.findViewById(R.id.image);
            title = root.findViewById(R.id.title);
        }
    }
}
