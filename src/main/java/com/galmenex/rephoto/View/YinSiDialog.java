/*
 * Shows the privacy-policy and user-agreement consent popup. onCreate binds the views and wires
 * the agree and disagree buttons to the PrivacyCallback given to the two-argument constructor. It
 * also builds the notice text, with two tappable titles that open the documents in
 * WebViewActivity. Agreeing notifies the callback and then closes the popup; disagreeing only
 * notifies it.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.Activity.WebViewActivity;
import com.galmenex.rephoto.R;

//隐私政策与用户协议确认弹窗
public class YinSiDialog extends CenterPopupView {

    @BindView(R.id.textView32)
    TextView textView32;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.tv_disagree)
    Button tvDisagree;

    private PrivacyCallback callback;

    public YinSiDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yin_si_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // 隐私政策确认
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, agree does nothing at all, not even dismiss; with one, the
                // callback runs before the popup is dismissed.
                if (callback != null) {
                    callback.onAgree(v);
                    dismiss();
                }
            }
        });
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is not dismissed here; the callback receives the dialog itself, so it
                // decides whether to close it.
                if (callback != null) {
                    callback.onDisagree(YinSiDialog.this);
                }
            }
        });

        // Each setter called after an append applies to the segment just appended, so each click
        // span covers only its own bracketed title. create() writes the finished text into
        // tvContent.
        SpanUtils.with(tvContent)
                .append("在您使用照片修复前，请您认真并仔细阅读")
                .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The page address and the title reach WebViewActivity as the extras url and
                    // title.
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", "https://docs.example/app/web/privacy_policy.html");
                    intent.putExtra("title", "隐私政策");
                    ActivityUtils.startActivity(intent);
                }
            }).append("、")
            .append("《用户协议》").setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // This is the same launch as the privacy-policy span, with the agreement's
                    // page and title.
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", "https://docs.example/app/web/user_agreement.html");
                    intent.putExtra("title", "用户协议");
                    ActivityUtils.startActivity(intent);
                }
            }).setForegroundColor(Color.parseColor("#507daf"))
            .append("。点击\"同意\"即表示您已阅读并同意全部条款。")
            .create();
    }

    public YinSiDialog(@NonNull Context context, PrivacyCallback backCallback) {
        super(context);
        callback = backCallback;
    }


    /**
     * onAgree receives the tapped button, while onDisagree receives the dialog so that the caller
     * can dismiss it or leave it showing.
     */
    public interface PrivacyCallback {
        void onAgree(View view);

        void onDisagree(YinSiDialog dialog);
    }
}
