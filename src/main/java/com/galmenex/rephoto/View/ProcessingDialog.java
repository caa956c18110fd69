package com.galmenex.rephoto.View;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.R;

/*
 * 处理中Dialog
 * 用于显示正在处理的状态，包括加载布局和操作按钮。
 * */
public class ProcessingDialog extends CenterPopupView {

    public interface OnProcessingActionListener {
        void onConfirm(View v);
        void onCancel(View v);
    }

    private TextView contentView;
    private LinearLayout loadingLayout;
    private TextView cancelView;
    private TextView confirmView;

    private String content;
    private OnProcessingActionListener listener;

    public ProcessingDialog(@NonNull Context context, String content, OnProcessingActionListener listener) {
        super(context);
        this.content = content;
        this.listener = listener;
    }

    public ProcessingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_processing;
    }

    private void bindViews() {
        contentView = findViewById(R.id.tv_content);
        loadingLayout = findViewById(R.id.ll_loading);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bindViews();

        // 设置内容文字
        if (content != null && !content.isEmpty() ) {
            // Reached only for non-empty content; otherwise the layout's own text stays.
            contentView.setText(content);
        }

        // Without a listener, neither button gets a click handler. Cancel only notifies the
        // listener; confirm also calls dismiss().
        if (listener != null) {
            cancelView.setOnClickListener(v -> {
                listener.onCancel(v);
            });

            confirmView.setOnClickListener(v -> {
                listener.onConfirm(v);
                dismiss();
            });
        }
    }

    /*
     * 显示加载布局
     * */
    public void showLoading() {
        // loadingLayout is assigned in bindViews, so this works only after onCreate() has run. Before
        // that it throws NullPointerException.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /*
     * 设置内容文字
     * */
    public void setContent(String newContent) {
        // contentView is also assigned only in onCreate(), so this must not run before it.
        if (newContent != null && !newContent.isEmpty()) {
            content = newContent;
            contentView.setText(newContent);
        }
    }
}
