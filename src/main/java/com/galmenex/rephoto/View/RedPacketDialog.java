/*
 * Shows a centered popup from the dialog_red_packet layout with a count and three actions.
 * onCreate() binds the views, shows redPacketCount in bold with a unit suffix, and wires the
 * clicks. The two action views notify the optional listener and leave the popup open. The service
 * button reads the cached config, tries to open a customer chat or shows a toast, and then
 * dismisses the popup.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.Model.ConfigModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.WxCustomerService;

import prefs.SpUtils;

import java.lang.reflect.Type;

import app.net.response.ApiResponse;

public class RedPacketDialog extends CenterPopupView {

    public interface OnRedPacketActionListener {
        void onActionOne(View v);
        void onActionTwo(View v);
    }

    private TextView countView;
    private Button serviceButton;
    private TextView actionOneView;
    private TextView actionTwoView;

    /**
     * The one-argument constructor keeps 5, so the count shown is 5.
     */
    private int redPacketCount = 5;
    private OnRedPacketActionListener listener;

    public RedPacketDialog(@NonNull Context context) {
        super(context);
    }

    public RedPacketDialog(@NonNull Context context, int redPacketCount, OnRedPacketActionListener listener) {
        super(context);
        this.redPacketCount = redPacketCount;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_red_packet;
    }

    private void bindViews() {
        countView = findViewById(R.id.tv_count);
        // The customer-service button uses the btn_confirm id in the layout.
        serviceButton = findViewById(R.id.btn_confirm);
        actionOneView = findViewById(R.id.tv_action_one);
        actionTwoView = findViewById(R.id.tv_action_two);
    }

    @Override
    protected void onCreate() {
        bindViews();

        // 显示红包个数
        SpanUtils.with(countView)
                .append(String.valueOf(redPacketCount))
                .setBold()
                .append("个")
                .setFontSize(14, true)
                .create();

        // The action clicks do nothing without a listener, and neither action click dismisses the
        // popup.
        actionOneView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onActionOne(v);
            }
        });

        // 客服
        serviceButton.setOnClickListener(v -> {
            // dismiss() runs after the contact attempt, whether the chat opened or the toast was shown.
            contactCustomerService();
            dismiss();
        });

        actionTwoView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onActionTwo(v);
            }
        });
    }

    /**
     * Parses the JSON stored under "config" into ApiResponse<ConfigModel>. The chat opens only
     * when the data, its customer WeChat id and its customer URL are all present and non-empty.
     * Gson returns null for null input, so a missing entry reaches the toast branch. A parse error
     * reaches it through the catch, so every failure shows the same message.
     */
    private void contactCustomerService() {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ApiResponse<ConfigModel>>() {}.getType();
            ApiResponse<ConfigModel> config = gson.fromJson(SpUtils.getString("config"), type);
            if (config != null && config.getData() != null &&
                    config.getData().getCustomerWxId() != null && !config.getData().getCustomerWxId().isEmpty() &&
                    config.getData().getCustomerUrl() != null && !config.getData().getCustomerUrl().isEmpty()) {
                WxCustomerService.openChat(getContext(), config.getData().getCustomerWxId(), config.getData().getCustomerUrl());
            } else {
                ToastUtils.showShort("客服功能暂不可用，请稍后再试~");
            }
        } catch (Exception e) {
            ToastUtils.showShort("客服功能暂不可用，请稍后再试~");
        }
    }
}
