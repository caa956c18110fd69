/*
 * Shows a centered XPopup dialog from the dialog_normal layout with a title, body text and one
 * confirm button. The constructors only store the texts, an optional listener and the autoDismiss
 * and leftAlign flags. onCreate() later finds the three TextViews, wires the confirm click and
 * copies the stored texts in, so the fields should be set before the dialog is created. The
 * listener interface chains three default methods, so a caller can implement whichever of the
 * three names it uses.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.R;

public class NormalDialog extends CenterPopupView {
    private String title;
    private String content;
    private String confirmText;
    private OnButtonClickListener listener; // 监听器
    private boolean autoDismiss = true; // 控制点击按钮后是否自动关闭弹窗

    public NormalDialog(@NonNull Context context) {
        super(context);
    }

    public NormalDialog(@NonNull Context context, String title, String content, String confirmText, OnButtonClickListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.listener = listener;
    }
    /**
     * With no listener, a confirm click only calls dismiss().
     */
    public NormalDialog(@NonNull Context context, String title, String content, String confirmText) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;

    }
    // 构造函数，支持是否自动关闭弹窗
    public NormalDialog(@NonNull Context context, String title, String content, String confirmText, OnButtonClickListener listener, boolean autoDismiss) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.listener = listener;
        this.autoDismiss = autoDismiss; // 设置点击按钮后是否自动关闭
    }

    private boolean leftAlign = false;  // 控制 content 是否左对齐

    // 构造函数，支持左对齐选项
    public NormalDialog(@NonNull Context context, String title, String content, String confirmText, boolean leftAlign) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.leftAlign = leftAlign;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_normal;  // 使用自定义布局
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // 标题
        TextView titleView = findViewById(R.id.tv_title);

        // 内容
        TextView contentView = findViewById(R.id.tv_content);

        // 确认按钮
        TextView confirmButton = findViewById(R.id.tv_confirm);

        // 设置点击事件
        confirmButton.setOnClickListener(v -> {
            // With a listener, dismiss() runs after it only when autoDismiss is true. Without one, dismiss()
            // always runs and autoDismiss has no effect.
            if (listener != null) {
                listener.onClick(NormalDialog.this);  // 触发确认按钮的监听事件
                if(autoDismiss){
                    dismiss();  // 点击按钮后自动关闭弹窗
                }
            } else {
                dismiss();  // 默认点击按钮后关闭弹窗
            }
        });


        // Only true changes gravity. Otherwise the content keeps the gravity set in the layout.
        if(leftAlign){
            contentView.setGravity(Gravity.LEFT);
        }

        // These run on every onCreate() with whatever the fields hold. The one-argument
        // constructor leaves them null, and TextView shows null as empty text.
        confirmButton.setText(confirmText);
        titleView.setText(title);
        contentView.setText(content);


    }

    // 定义按钮点击事件的回调接口
    public interface OnButtonClickListener {
        /**
         * The dialog itself is passed, so a callback can reach the popup, for example to dismiss
         * it when autoDismiss is false. Overriding onClick skips the other two methods.
         */
        default void onClick(View dialog) { onButtonClick(dialog); }  // 传递 dialog 实例

        /**
         * The same confirm button under the names the screens implement: onClick passes on to
         * onButtonClick, and that to onConfirm.
         */
        default void onButtonClick(View dialog) {
            onConfirm(dialog);
        }

        /**
         * The empty default lets a listener override none of the methods. The click then does
         * nothing beyond the autoDismiss handling.
         */
        default void onConfirm(View dialog) {
        }
    }
}
