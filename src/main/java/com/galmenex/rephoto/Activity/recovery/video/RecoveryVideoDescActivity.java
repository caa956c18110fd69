/*
 * Landing screen for video recovery. It styles two text labels with SpanUtils and sends taps on
 * the scanning animation to ScanVideoActivity. A clickable span in the tips text tries to open an
 * app store page and falls back to a toast. The VIP strip follows the isVip preference, read both
 * when the view is built and on every resume.
 */
package com.galmenex.rephoto.Activity.recovery.video;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;

public class RecoveryVideoDescActivity extends BaseActivity {
    /**
     * Title bar centre text, kept in a field once the title bar has been set up.
     */
    private TextView tx;

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        // The centre view is cast to TextView, so the title bar must supply one; the text set
        // reads "data recovery".
        tx = (TextView) titleBar.getCenterTextView();
        tx.setText("数据恢复");
        return super.initTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @BindView(R.id.iv_image)
    RoundedImageView ivImage;
    @BindView(R.id.imageView14)
    ImageView imageView14;
    @BindView(R.id.textView22)
    TextView textView22;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.imageView9)
    ImageView imageView9;
    @BindView(R.id.textView17)
    TextView textView17;
    @BindView(R.id.textView24)
    TextView textView24;
    @BindView(R.id.textView27)
    TextView textView27;
    @BindView(R.id.textView28)
    TextView textView28;
    @BindView(R.id.textView29)
    TextView textView29;
    @BindView(R.id.textView30)
    TextView textView30;
    @BindView(R.id.textView31)
    TextView textView31;
    @BindView(R.id.lav_scanningvideo)
    LottieAnimationView lavScanningvideo;
    @BindView(R.id.tv_revideo)
    TextView tvRevideo;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @Override
    public void initView() {


        // Two-line label, a short prompt at 15 sp over a 13 sp line; the true argument makes the
        // sizes scale as sp.
        SpanUtils.with(tvRevideo)
                .append("点我").setFontSize(15, true)
                .append("\n一键找回视频").setFontSize(13, true)
                .create();

        // The debounced listener keeps a double tap from opening the scanner twice.
        lavScanningvideo.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                ActivityUtils.startActivity(ScanVideoActivity.class);
            }
        });
        // Only the segment after the setClickSpan call is clickable and coloured; the explanatory
        // text before it stays plain, and an underline drawable is appended after it.
        SpanUtils.with(tvTips)
                .append("没有找到想恢复的照片视频？\n您可以使用“视频照片恢复”进行深度恢复   ")
                .append("点我了解")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the store page of the companion recovery app
                        try {
                            // The market scheme needs an installed store app to handle it.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.example.recovery"));
                            startActivity(intent);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            ToastHelper.showShort("没有可打开的应用市场");
                        }
                    }
                }).setForegroundColor(Color.parseColor("#3D7373"))
                .appendImage(R.drawable.underline, 2).create();
        // The strip shows only when isVip is stored as true; a missing key counts as false.
        llVip.setVisibility(SpUtils.getBoolean("isVip", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recovery_video_desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on resume, so a change to isVip made on another screen shows when the user
        // comes back.
        llVip.setVisibility(SpUtils.getBoolean("isVip", false) ? View.VISIBLE : View.GONE);
    }

}
