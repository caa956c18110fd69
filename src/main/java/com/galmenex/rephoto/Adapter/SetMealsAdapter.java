/*
 * Keeps its own copy of the package list plus the index of the selected row. setData replaces the
 * copy, resets the index to 0 and redraws. Each bind builds a fresh rounded frame whose fill and
 * stroke depend on whether that row is selected, and a tap re-binds only the old and new rows.
 * Callers read the choice by pairing getSelectedPosition with getData.
 */
package com.galmenex.rephoto.Adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.galmenex.rephoto.Model.SetMealsModel;
import com.galmenex.rephoto.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Purchasable packages. Type 0 (recharge grid) shows the coins a package gives, type 1 (VIP list)
 * its description. A tap selects a row; the first row starts selected, and a new list resets the
 * selection to it.
 */
public class SetMealsAdapter extends RecyclerView.Adapter<SetMealsAdapter.MealViewHolder> {

    /**
     * Fixed at construction: 0 shows the coin text, and any other value shows the package's descr.
     */
    private final int type;
    private final List<SetMealsModel> data = new ArrayList<>();
    /**
     * Stays 0 even for an empty list, so callers must check it against getData's size before
     * indexing.
     */
    private int selectedPosition;

    public SetMealsAdapter(int type) {
        this.type = type;
    }

    /**
     * Returns the adapter's own list; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<SetMealsModel> getData() {
        return data;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The rows are copied in, so later changes to the caller's list don't reach the adapter; null
     * simply clears it.
     */
    public void setData(List<SetMealsModel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MealViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_meal, parent, false);
        return new MealViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MealViewHolder holder, int position) {
        SetMealsModel model = data.get(position);
        holder.tvSetmealname.setText(model.getName());
        String desc;
        if (type == 0) {
            // For example, coin 100 with freeCoin 20 gives "100金币+赠20金币", and freeCoin 0 gives
            // "100金币".
            desc = model.getFreeCoin() > 0
                    ? String.format("%d金币+赠%d金币", model.getCoin(), model.getFreeCoin())
                    : String.format("%d金币", model.getCoin());
        } else {
            desc = model.getDescr();
        }
        holder.tvSetmealdesc.setText(desc);
        // Hides the line when the text is null or empty, as with a type-1 package without descr.
        holder.tvSetmealdesc.setVisibility(desc == null || desc.isEmpty() ? View.GONE : View.VISIBLE);
        // Float.toString yields the shortest decimal for the float, so 9.9f prints "9.9".
        // stripTrailingZeros turns "10.0" into 1E+1, and toPlainString prints that as "10", giving
        // "¥10".
        holder.tvSetmealprice.setText(String.format("¥%s",
                new BigDecimal(Float.toString(model.getPrice())).stripTrailingZeros().toPlainString()));
        boolean selected = position == selectedPosition;
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(ConvertUtils.dp2px(8f));
        frame.setColor(selected ? Color.parseColor("#FFFFF4EE") : Color.WHITE);
        // The selected row gets a 2dp accent stroke and a tinted fill; the others get a 1dp grey
        // stroke on white.
        frame.setStroke(ConvertUtils.dp2px(selected ? 2f : 1f),
                selected ? Color.parseColor("#FFFF5A36") : Color.parseColor("#FFE5E5E5"));
        holder.itemView.setBackground(frame);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time, because the position given to
                // onBindViewHolder can be stale by then.
                int clicked = holder.getBindingAdapterPosition();
                // Ignores taps on a row being removed and taps on the row that is already
                // selected.
                if (clicked == RecyclerView.NO_POSITION || clicked == selectedPosition) {
                    return;
                }
                int old = selectedPosition;
                selectedPosition = clicked;
                // Re-binds only the previous and the new row so that their frames swap.
                notifyItemChanged(old);
                notifyItemChanged(clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MealViewHolder extends RecyclerView.ViewHolder {
        final TextView tvSetmealname;
        final TextView tvSetmealdesc;
        final TextView tvSetmealprice;

        MealViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSetmealname = itemView.findViewById(R.id.tv_setmealname);
            tvSetmealdesc = itemView.findViewById(R.id.tv_setmealdesc);
            tvSetmealprice = itemView.findViewById(R.id.tv_setmealprice);
        }
    }
}
