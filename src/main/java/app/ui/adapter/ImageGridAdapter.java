/*
 * Shows picked image paths as tiles and appends an add tile after the last image while fewer than
 * maxCount images exist. All tiles share one layout and ImageHolder. bindImageItem switches on
 * view type 1 (add tile) or 2 (image with a delete button), and image tiles are loaded with Glide.
 * Taps, deletes and add requests go to an OnImageActionListener. The owner must change the items
 * list and refresh the adapter itself.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.galmenex.rephoto.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter {

    private List items = new ArrayList();
    /**
     * Upper bound on images. With the value 1, a single image removes the add tile.
     */
    private int maxCount = 1;
    private Context context;
    private LayoutInflater inflater;
    private OnImageActionListener listener;

    public ImageGridAdapter(Context context, OnImageActionListener aListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        listener = aListener;
    }

    // The slot right after the last image holds the add button.
    private boolean isAddPosition(int aPosition) {
        // Both branches give items.size(), so the add slot is the index just past the last image:
        // 0 for an empty list, 2 with two images.
        return aPosition == (items.size() == 0 ? 0 : items.size());
    }

    @Override
    public int getItemCount() {
        // With maxCount 1, an empty list gives count 1 (add tile only) and one image gives count 1
        // (no add tile), so the add position is then never bound.
        if (items.size() < maxCount) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        }
        return 2;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int aViewType) {
        // Both view types inflate the same layout; bindImageItem decides what each tile shows.
        View v = this.inflater.inflate(R.layout.list_item_image, parent, false);
        ImageHolder holder = new ImageHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder aHolder, int aPosition) {
        bindImageItem((ImageHolder) aHolder, aPosition);
    }

    public void bindImageItem(ImageHolder aHolder, int aPosition) {
        if (getItemViewType(aPosition) == 1) {
            aHolder.imageView.setImageResource(R.drawable.img_add_card);
            aHolder.imageView.setOnClickListener(aView -> onAddClicked(aView));
            // INVISIBLE rather than GONE keeps the delete view's space, so the add tile lays out
            // like an image tile.
            aHolder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            aHolder.deleteView.setVisibility(View.VISIBLE);
            // ClickUtils' debouncing listener ignores quick repeated taps, so one tap does not
            // trigger onItemClick twice.
            aHolder.imageView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View view) {
                    // getAdapterPosition is read at tap time rather than using the bound
                    // aPosition, so the index stays correct after items above were removed.
                    listener.onItemClick(aHolder.getAdapterPosition(), view);
                }
            });
            aHolder.deleteView.setOnClickListener(aView -> onDeleteClicked(aHolder, aView));
            // Items are cast to String, so the list must hold path strings.
            String path = (String) items.get(aPosition);
            // centerCrop fills the tile and crops the overflow; AUTOMATIC lets Glide pick the disk
            // cache strategy for the source.
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
            com.bumptech.glide.Glide.with(aHolder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(aHolder.imageView);
        }
    }

    private void onAddClicked(View aView) {
        listener.onAddClick();
    }

    private void onDeleteClicked(ImageHolder aHolder, View aView) {
        listener.onItemDelete(aHolder.getAdapterPosition(), aView);
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        // Swaps the reference without notifying, so the caller must call a notify method
        // afterwards.
        this.items = items;
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout deleteView;

        public ImageHolder(View rootView) {
            super(rootView);
            imageView = rootView.findViewById(R.id.image);
            deleteView = rootView.findViewById(R.id.delete);
        }
    }

    /**
     * Positions are adapter positions. onItemDelete only reports the request; the owner removes
     * the item.
     */
    public interface OnImageActionListener {
        void onItemClick(int aPosition, View aView);
        void onItemDelete(int aPosition, View aView);
        void onAddClick();
    }
}
