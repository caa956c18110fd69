/*
 * Builds a bottom-anchored share panel in a plain Dialog. show() uses the style set here or, if
 * none, the global DialogSettings.style, and lays out one equal-width icon-and-name cell per item
 * above a divider and a cancel row. It stores the Dialog in a field, and both the cancel row and
 * the cell taps dismiss it. setItems copies the given list, so later changes to the caller's list
 * do not appear.
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.kongzue.dialog.util.DialogSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Kongzue DialogV3's ShareDialog: a bottom panel (a plain Dialog) with one icon +
 * name cell per item and a cancel row. A tap calls the listener with the item's index; the panel
 * closes unless the listener returns true. STYLE_IOS draws a rounded card, other styles a flat
 * full-width panel.
 */
public class ShareDialog {

    private final AppCompatActivity activity;
    private DialogSettings.STYLE style;
    private final List<Item> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Dialog dialog;

    private ShareDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static ShareDialog build(AppCompatActivity activity) {
        return new ShareDialog(activity);
    }

    public ShareDialog setStyle(DialogSettings.STYLE style) {
        this.style = style;
        return this;
    }

    public ShareDialog setItems(List<Item> items) {
        this.items.clear();
        this.items.addAll(items);
        return this;
    }

    public ShareDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ShareDialog show() {
        DialogSettings.STYLE shownStyle = style != null ? style : DialogSettings.style;
        boolean ios = shownStyle == DialogSettings.STYLE.STYLE_IOS;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(ios ? dp(12) : 0);
        panel.setBackground(background);

        LinearLayout row = new LinearLayout(activity);
        row.setPadding(dp(8), dp(20), dp(8), dp(12));
        for (int i = 0; i < items.size(); i++) {
            row.addView(createCell(i, items.get(i)),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        panel.addView(row);

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setTextColor(0xFF333333);
        cancel.setPadding(0, dp(14), 0, dp(14));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View line = new View(activity);
        line.setBackgroundColor(0xFFEEEEEE);
        panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        panel.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (ios) {
                window.getDecorView().setPadding(dp(10), 0, dp(10), dp(10));
            }
        }
        dialog.show();
        return this;
    }

    private View createCell(final int index, final Item item) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(item.getIcon());
        cell.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
        TextView name = new TextView(activity);
        name.setText(item.getText());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(0xFF666666);
        name.setPadding(0, dp(6), 0, 0);
        cell.addView(name);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null || !onItemClickListener.onClick(ShareDialog.this, index, item)) {
                    dialog.dismiss();
                }
            }
        });
        return cell;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    /** One share target: icon and name. */
    public static class Item {
        private final Drawable icon;
        private final String text;

        public Item(Context context, int icon, String text) {
            this.icon = ContextCompat.getDrawable(context, icon);
            this.text = text;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }

    public interface OnItemClickListener {
        /** Returns true to keep the dialog open. */
        boolean onClick(ShareDialog shareDialog, int index, Item item);
    }
}
