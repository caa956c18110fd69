/*
 * Shows the data-recovery entry screen. The title comes from the card that launched it. Two
 * tappable animations open the photo scan and the video scan screens, a tip line's link opens an
 * app-store page, and a block is shown or hidden from the stored "isVip" flag. readIntent copies
 * the card's name into makeName, setupTitleBar puts that value in the title bar, and setupViews
 * builds the styled texts and click handlers. onResume re-applies the VIP visibility each time the
 * screen comes back to the front.
 */
package com.galmenex.rephoto.Activity.recovery;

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
import com.galmenex.rephoto.Activity.recovery.photo.ScanPhotoActivity;
import com.galmenex.rephoto.Activity.recovery.video.ScanVideoActivity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;

public class RecoveryDescActivity extends BaseActivity {

    @BindView(R.id.img_top)
    ImageView ivImage;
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
    @BindView(R.id.lav_scanningvideo)
    LottieAnimationView lavScanningvideo;
    @BindView(R.id.tv_revideo)
    TextView tvRevideo;
    private TextView titleView;

    /**
     * Default title. readIntent replaces it with the card's name, and setupTitleBar shows whatever
     * value the field holds when it is called.
     */
    private String makeName = "数据恢复";
    @Override
    protected void readIntent() {
        super.readIntent();
        // The launching intent must carry a HomeCardModel under "homecard". With no such extra the
        // cast yields null and getMakeName throws.
        HomeCardModel homeCardModel = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeName = homeCardModel.getMakeName();
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        titleView = titleBar.getCenterTextView();
        titleView.setText(makeName);
        return super.setupTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupViews() {

        // Builds two lines in one TextView: "点我" at 15 and the text after the newline at 13. The
        // true flag makes both sizes dp rather than px.
        SpanUtils.with(tvRephoto)
                .append("点我").setFontSize(15, true)
                .append("\n一键找回照片").setFontSize(13, true)
                .create();
        //模板图片加点击事件
        lavScanning.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            // The debouncing listener drops repeated taps in quick succession, so a fast double
            // tap opens the scan screen once.
            @Override
            public void onDebouncingClick(View v) {
                // The scan screen is started with no extras, so it gets nothing from this card.
                ActivityUtils.startActivity(ScanPhotoActivity.class);
            }
        });
        // The same two-size, two-line label as the photo one, for the video entry.
        SpanUtils.with(tvRevideo)
                .append("点我").setFontSize(15, true)
                .append("\n一键找回视频").setFontSize(13, true)
                .create();
        //模板图片加点击事件
        lavScanningvideo.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Also debounced, so a quick double tap opens ScanVideoActivity only once.
                ActivityUtils.startActivity(ScanVideoActivity.class);
            }
        });
        // The tip is plain text followed by a clickable "点我了解" segment and a trailing image.
        // setClickSpan and setForegroundColor apply to the segment appended just before them, so
        // the color covers only the link text.
        SpanUtils.with(tvTips)
                .append("没有找到想恢复的照片视频？\n您可以使用“视频照片恢复”进行深度恢复   ")
                .append("点我了解").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        // ACTION_VIEW on a market: URI needs an installed app that handles it.
                        // Without one, startActivity throws, and the catch logs it and shows a
                        // short toast instead of crashing.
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

        // llVip is visible only when the stored flag is true. A missing key reads as false and
        // hides it.
        if (SpUtils.getBoolean("isVip", false)) {
            llVip.setVisibility(View.VISIBLE);
        } else {
            llVip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558492;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the flag on every resume, so a VIP change made on another screen shows when the
        // user comes back.
        if (SpUtils.getBoolean("isVip", false)) {
            llVip.setVisibility(View.VISIBLE);
        } else {
            llVip.setVisibility(View.GONE);
        }
    }

}
