/*
 * A white, clickable FrameLayout that covers the list with a centred column of spinner, optional
 * icon and grey message, or hides itself. Every visible state goes through show, which first makes
 * the holder VISIBLE and then sets all three children, so a new state never keeps a child from the
 * one before. showContent, hide and hideEmptyView only set the holder GONE and leave the children
 * untouched. The next show call sets the children again.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Status view laid over a list: it shows loading, empty (optional icon and text) or error, and
 * hides itself (GONE) for content so the list underneath shows. It starts in the loading state.
 */
public class HolderView extends FrameLayout {

    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView messageView;

    public HolderView(Context context) {
        this(context, null);
    }

    public HolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // A tap on the status view must not reach the list underneath.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        iconView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#FF999999"));
        messageView.setTextSize(14f);
        messageView.setGravity(Gravity.CENTER);
        // The 12dp top padding keeps the text clear of the spinner or icon above it; dp2px
        // converts it to pixels for the screen density.
        messageView.setPadding(0, ConvertUtils.dp2px(12f), 0, 0);
        box.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        box.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        box.addView(messageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The column only wraps its children, so Gravity.CENTER on these frame layout params is
        // what centres it inside the holder.
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // This runs last, after all three children exist, because show touches each of them.
        showLoading();
    }

    private void show(boolean loading, int iconRes, String message) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // An iconRes of 0 means no icon; the drawable is cleared as well, so an old image is not
        // kept.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setImageDrawable(null);
            iconView.setVisibility(View.GONE);
        }
        messageView.setText(message);
        // A null or empty message makes the text line GONE, so it takes no room below the spinner
        // or icon.
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showLoading() {
        show(true, 0, "加载中...");
    }

    public void showContent() {
        setVisibility(View.GONE);
    }

    public void showError() {
        show(false, 0, "加载失败，请稍后再试");
    }

    public void showEmpty() {
        show(false, 0, "暂无数据");
    }

    public void showEmpty(int iconRes, String message) {
        show(false, iconRes, message);
    }

    public void showEmptyView(int iconRes, String message) {
        showEmpty(iconRes, message);
    }

    public void hideEmptyView() {
        hide();
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
