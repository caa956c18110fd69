/*
 * Shows a photo-only recovery entry screen with a fixed title. It has a tappable animation that
 * opens the photo scan, a tip line whose link opens an app-store page, and a block shown or hidden
 * by the stored "isVip" flag. setupTitleBar sets the title, and setupViews builds the styled texts
 * and handlers and applies the VIP visibility. onResume applies that visibility again each time
 * the screen comes back to the front. Nothing is read from the launching intent.
 */
package com.galmenex.rephoto.Activity.recovery.photo;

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
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;

public class RecoveryPhotoDescActivity extends BaseActivity {

    @BindView(R.id.img_top)
    RoundedImageView ivImage;
    @BindView(R.id.lav_scanning)
    LottieAnimationView lavScanning;
    @BindView(R.id.tv_rephoto)
    TextView tvRephoto;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.imageView14)
    ImageView imageView14;
    @BindView(R.id.textView22)
    TextView textView22;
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
    @BindView(R.id.tv_tips)
    TextView tvTips;
    private TextView titleView;

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        titleView = titleBar.getCenterTextView();
        // Fixed title; this screen reads no card from its intent.
        titleView.setText("数据恢复");
        return super.setupTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupViews() {

        // Two lines in one TextView: "点我" at 15dp, then the text after the newline at 13dp.
        SpanUtils.with(tvRephoto)
                .append("点我").setFontSize(15, true)
                .append("\n一键找回照片").setFontSize(13, true)
                .create();
        //模板图片加点击事件
        lavScanning.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            // Debounced, so a rapid double tap opens ScanPhotoActivity only once.
            @Override
            public void onDebouncingClick(View v) {
                ActivityUtils.startActivity(ScanPhotoActivity.class);
            }
        });

        // setClickSpan and setForegroundColor apply to the "点我了解" segment appended just before
        // them. The image is appended after that segment.
        SpanUtils.with(tvTips)
                .append("没有找到想恢复的照片视频？\n您可以使用“视频照片恢复”进行深度恢复   ")
                .append("点我了解").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        // With no app to handle the market: URI, startActivity throws, and the
                        // catch logs it and shows a short toast instead.
                        try {
                            //已知包名的情况下跳转
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.example.restore"));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //若手机中没有应用市场 提示
                            ToastHelper.showShort("没有可打开的应用市场");
                        }
                    }
                })
                .setForegroundColor(Color.parseColor("#3D7373"))
                .appendImage(2131689612, 2)
                .create();

        // A missing key reads as false, which hides llVip.
        if (SpUtils.getBoolean("isVip", false)) {
            llVip.setVisibility(View.VISIBLE);
        } else {
            llVip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558493;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume, so a change to the flag made on another screen shows when the
        // user returns.
        if (SpUtils.getBoolean("isVip", false)) {
            llVip.setVisibility(View.VISIBLE);
        } else {
            llVip.setVisibility(View.GONE);
        }
    }

}
