/*
 * Shows the same notice popup as NotifyDialog, but the body text is left-aligned with extra line
 * spacing. onCreate() binds the three views, hides a title or content that is null or empty, and
 * gives the button a default label when none is given. Confirm only dismisses.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.R;

/**
 * Uses the same dialog_notify layout as NotifyDialog, but left-aligns the content and has no click
 * callback. Confirm only calls dismiss().
 */
public class NotifyDialogLeft extends CenterPopupView {
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;

    private String title;
    private String content;
    private String confirmText;

    public interface OnNotifyLeftClickListener {
    }

    /**
     * The texts are only read in onCreate(), so they must be set through this constructor.
     */
    public NotifyDialogLeft(@NonNull Context context, String title, String content, String confirmText) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
    }
    public NotifyDialogLeft(@NonNull Context context) {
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
        bindViews();
        // A null or empty title removes the title row with GONE.
        if (title != null && !title.isEmpty()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (content != null && !content.isEmpty()) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setGravity(Gravity.LEFT);
            contentView.setLineSpacing(0, 1.2f);
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // A null or empty confirmText gets the fixed default label.
        if (confirmText != null && !confirmText.isEmpty()) {
            confirmView.setText(confirmText);
        } else {
            confirmView.setText("知道了");
        }



        confirmView.setOnClickListener(v -> {
            dismiss();
        });
    }
}
