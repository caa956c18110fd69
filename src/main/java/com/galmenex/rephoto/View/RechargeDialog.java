/*
 * Shows a centered popup from the dialog_recharge layout with a title, content, a confirm button
 * and a close icon. The constructor or setOnConfirmClickListener stores the texts and listener,
 * ButterKnife binds the views in onCreate(), and the stored texts are then copied into them. Both
 * buttons use debouncing click listeners and both dismiss the popup. Only confirm notifies the
 * listener first.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ClickUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.R;

public class RechargeDialog extends CenterPopupView {

    private String title;
    private String content;
    private String buttonText;
    private RechargeDialog.OnRechargeConfirmListener listener;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.linearLayout2)
    ConstraintLayout linearLayout2;

    /**
     * The texts stay null here, and TextView shows null as empty text.
     */
    public RechargeDialog(@NonNull Context context) {
        super(context);
    }

    public RechargeDialog(@NonNull Context context, String title, String content, String buttonText,
                          RechargeDialog.OnRechargeConfirmListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_recharge;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The binding must come before the setText calls, because the fields are null until it
        // runs.
        ButterKnife.bind(this);

        tvTitle.setText(title);
        tvContent.setText(content);
        btnConfirm.setText(buttonText);

        // The listener is read at click time, so setOnConfirmClickListener still takes effect
        // after onCreate(). With no listener, the click still calls dismiss().
        btnConfirm.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (listener != null) {
                    listener.onConfirm(v);
                }
                RechargeDialog.this.dismiss();
            }
        });

        // Close never calls the listener, so a caller can tell confirm from close.
        ivClose.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                RechargeDialog.this.dismiss();
            }
        });
    }

    /**
     * Returns the current listener, which may be null.
     */
    public RechargeDialog.OnRechargeConfirmListener getOnConfirmClickListener() {
        return listener;
    }

    /**
     * Can replace the listener at any time, since the click handler reads the field when it runs.
     */
    public void setOnConfirmClickListener(RechargeDialog.OnRechargeConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnRechargeConfirmListener {
        void onConfirm(View v);
    }
}
