package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Stand-in for XPopup's ConfirmPopupView: title, content, cancel and confirm. With a bind layout
 * the views are looked up in it by the ids tv_title, tv_content, tv_cancel, tv_confirm (and
 * xpopup_divider2 next to cancel, if present); without one a plain card is built in code.
 * Cancel calls the cancel listener and dismisses; confirm calls the confirm listener and
 * dismisses when popupInfo.autoDismiss is set.
 */
public class ConfirmPopupView extends CenterPopupView {

    private final int bindLayoutId;
    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private boolean hideCancel;

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    private View cancelDivider;

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView setHideCancel(boolean hideCancel) {
        this.hideCancel = hideCancel;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        View impl = super.createImplView(parent);
        if (impl != null) {
            titleView = (TextView) findByName(impl, "tv_title");
            contentView = (TextView) findByName(impl, "tv_content");
            cancelView = (TextView) findByName(impl, "tv_cancel");
            confirmView = (TextView) findByName(impl, "tv_confirm");
            cancelDivider = findByName(impl, "xpopup_divider2");
            return impl;
        }
        return createDefaultView();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
        if (cancelView != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }
            cancelView.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
            cancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    dismiss();
                }
            });
        }
        if (cancelDivider != null && hideCancel) {
            cancelDivider.setVisibility(View.GONE);
        }
        if (confirmView != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }
            confirmView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    if (Boolean.TRUE.equals(popupInfo.autoDismiss)) {
                        dismiss();
                    }
                }
            });
        }
    }

    private View findByName(View root, String name) {
        // Ids are looked up by name in the app's own package, so a bind layout without them leaves
        // that field null and its part unbound. The library uses its own id resources instead.
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    /**
     * Built in code, with fixed cancel and confirm texts, where the library inflates its confirm
     * layout and takes these texts from its string resources.
     */
    private View createDefaultView() {
        Context context = getContext();
        int pad = dp(20);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(dp(10));
        card.setBackground(background);

        titleView = newText(context, 18, 0xFF222222);
        titleView.setGravity(Gravity.CENTER);
        card.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView = newText(context, 15, 0xFF555555);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        card.addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelView = newText(context, 15, 0xFF666666);
        cancelView.setText("取消");
        confirmView = newText(context, 15, 0xFF1E88E5);
        confirmView.setText("确定");
        for (TextView button : new TextView[]{cancelView, confirmView}) {
            button.setPadding(dp(16), dp(12), dp(16), dp(12));
            buttons.addView(button);
        }
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(8);
        card.addView(buttons, buttonsParams);
        return card;
    }

    private static TextView newText(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
