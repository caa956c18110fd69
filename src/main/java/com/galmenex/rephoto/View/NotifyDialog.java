/*
 * Shows a centered notice popup from the dialog_notify layout with an optional title, optional
 * content and one confirm button. The constructors store the texts and an optional listener.
 * onCreate() binds the views, hides rows whose text is null or empty, and wires the confirm click.
 * OnNotifyConfirmListener routes the base onClick to onConfirm, so callers can implement either
 * name.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.R;

/*
 * 通知Dialog
 * 用于显示通知，有一个确定按钮。
 * */
public class NotifyDialog extends CenterPopupView {
    /**
     * The base callback, run on the confirm click before dismiss().
     */
    public interface OnNotifyClickListener {
        void onClick(View v);
    }

    /**
     * OnNotifyClickListener under the name the screens implement: the confirm click reaches
     * onConfirm.
     */
    public interface OnNotifyConfirmListener extends OnNotifyClickListener {
        void onConfirm(View v);

        @Override
        default void onClick(View v) {
            onConfirm(v);
        }
    }

    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;

    private String title;
    private String content;
    private String confirmText;
    private OnNotifyClickListener listener;

    /**
     * No listener is set here, so confirm only dismisses.
     */
    public NotifyDialog(@NonNull Context context, String title, String content, String confirmText) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
    }

    public NotifyDialog(@NonNull Context context, String title, String content, String confirmText, OnNotifyClickListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
        this.confirmText = confirmText;
    }

    public NotifyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_notify;
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The views must be bound before the visibility checks below, because those checks use the
        // bound fields.
        bindViews();
        // 根据内容是否存在来控制各个视图的显示/隐藏
        if (title != null && !title.isEmpty()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (content != null && !content.isEmpty()) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // A null or empty confirmText falls back to a fixed default label, so the button is never
        // blank.
        if (confirmText != null && !confirmText.isEmpty()) {
            confirmView.setText(confirmText);
        } else {
            confirmView.setText("知道了");
        }



        // The listener is optional and runs first. dismiss() runs on every click, with or without a
        // listener.
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
    }
}
