/*
 * Centered confirmation popup with an optional title, an optional message and two buttons. The
 * six-argument constructor stores the texts and a ConfirmListener. onCreate, run when the popup
 * content is built, hides an empty title or message and falls back to 确定 and 取消 when no button
 * labels are given. It then wires each button to report to the listener and dismiss.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.R;

public class ConfirmDialog extends CenterPopupView {

    /**
     * A null or empty value hides the matching TextView in onCreate.
     */
    private String title, message;
    private TextView titleView, messageView;
    private Button cancelButton, confirmButton;
    private String confirmText, cancelText;

    /**
     * Set only by the six-argument constructor.
     */
    private ConfirmListener listener;

    /**
     * With this constructor every field stays null: the title and message are hidden and the
     * buttons show the default labels.
     */
    public ConfirmDialog(@NonNull Context context){
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain the title, message, dialog_cancel and dialog_confirm views that
        // initViews looks up.
        return 2131558532;
    }

    private void initViews(){
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        cancelButton = findViewById(R.id.dialog_cancel);
        confirmButton = findViewById(R.id.dialog_confirm);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
        if(title != null && !title.isEmpty()) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }else titleView.setVisibility(GONE);

        if(message != null && !message.isEmpty()) {
            messageView.setVisibility(VISIBLE);
            messageView.setText(message);
        }else messageView.setVisibility(GONE);

        // A null or empty confirmText falls back to the default label; the cancel label follows
        // the same rule below.
        confirmButton.setText((confirmText != null && !confirmText.isEmpty()) ? confirmText : "确定");

        cancelButton.setText((cancelText != null && !cancelText.isEmpty()) ? cancelText : "取消");

        // With a null listener no click handlers are set, so neither button responds. Each handler
        // calls the listener before dismiss().
        if (listener != null) {
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirm(v);
                    dismiss();
                }
            });
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancel(v);
                    dismiss();
                }
            });
        }
    }

    /**
     * cancelText comes before confirmText here. All fields must be set before onCreate() runs, because
     * onCreate() reads them.
     */
    public ConfirmDialog(@NonNull Context context, String title, String message, String cancelText, String confirmText, ConfirmListener listener){
        super(context);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    /**
     * Each method receives the clicked button, and the dialog dismisses itself right after the
     * call returns.
     */
    public interface ConfirmListener{
        void onConfirm(View view);
        void onCancel(View view);
    }

    /**
     * ConfirmListener under the name some screens use.
     */
    public interface OnConfirmListener extends ConfirmListener {
    }
}
