/*
 * Shows a centered two-button popup from the dialog_order_update layout. ButterKnife binds its
 * views into the @BindView fields. onCreate() sends each button's click to the matching
 * OnOrderActionListener method, then dismisses.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.R;

/**
 * Two-button popup. Each button first reaches the listener, then calls dismiss().
 */
public class OrderUpdateDialog extends CenterPopupView {
    public interface OnOrderActionListener {
        void onCancel(View v);
        void onConfirm(View v);
    }
    private OnOrderActionListener listener;
    /**
     * The listener must be non-null, because both click handlers call it without a check.
     */
    public OrderUpdateDialog(@NonNull Context context, OnOrderActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @BindView(R.id.imageView20)
    ImageView imageView20;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_order_update;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // The binding must run before the listeners are set, because the tvCancel and tvConfirm
        // fields are null until it has run.
        ButterKnife.bind(this);

        tvCancel.setOnClickListener(v -> {
            listener.onCancel(v);
            dismiss();
        });

        tvConfirm.setOnClickListener(v -> {
            listener.onConfirm(v);
            dismiss();
        });
    }
}
