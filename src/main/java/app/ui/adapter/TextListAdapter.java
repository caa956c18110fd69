/*
 * Shows a list of text labels, one TextView per row, and sends row taps to an OnItemClickListener
 * with the layout position. setItems replaces the list and redraws it; a null list shows no rows.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.OnItemClickListener;

import java.util.List;

public class TextListAdapter extends RecyclerView.Adapter  {

    /**
     * Elements must be CharSequence because binding casts them, while getItems exposes the list as
     * List<String>.
     */
    private List items;
    private OnItemClickListener listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
        return new TextHolder(LayoutInflater.from(aParent.getContext()).inflate(R.layout.list_item_text, aParent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder aHolder, int aPosition) {
        if (aHolder instanceof TextHolder) {
            TextHolder holder = (TextHolder) aHolder;
            holder.label.setText((CharSequence) items.get(aPosition));
        }
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List aItems) {
        items = aItems;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener aListener) {
        listener = aListener;
        // The row click handler reads listener at tap time and checks it for null, so taps before
        // setListener are ignored.
        notifyDataSetChanged();
    }

    public class TextHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public TextHolder(View aItemView) {
            super(aItemView);
            bindViews(aItemView);
            aItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View aView) {
                    if (listener != null) {
                        listener.onItemClick(aView, getLayoutPosition());
                    }
                }
            });
        }

        private void bindViews(View root) {
            label = root.findViewById(R.id.label);
        }
    }
}
