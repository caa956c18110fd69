/*
 * Shows a video-repair landing screen: a title taken from the launching card, a rotating
 * three-image banner and a button that opens the device's app market. readIntent pulls the title
 * from the intent, setupTitleBar writes whatever `title` then holds into the title bar, and
 * initViews wires the banner and button. Only the button reaches outside the app.
 */
package com.galmenex.rephoto.Activity.aivideo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.BannerModel;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.R;
import com.stx.xhb.androidx.XBanner;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class VideoClearJumpActivity extends BaseActivity {

    private XBanner bannerView;
    private int makeType;
    /**
     * Default title, used only until readIntent replaces it with the card's make name.
     */
    private String title = "视频修复";
    private Button marketButton;

    /**
     * Writes the current `title` into the bar, so it shows the card's name only if readIntent has
     * already run.
     */
    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText(title);
        return super.setupTitleBar(titleBar);
    }

    @Override
    protected void readIntent() {
        super.readIntent();
        // Callers must put a HomeCardModel under "homecard"; without it the cast yields null and
        // the next line throws a NullPointerException.
        HomeCardModel homeCardModel = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeType = homeCardModel.getMakeType();
        title = homeCardModel.getMakeName();
    }

    @Override
    public void initViews() {
        bannerView = findViewById(R.id.banner_mycarmera);
        marketButton = findViewById(R.id.btn_go_market);
        initBanner();
        marketButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_VIEW with a market: URI lets any installed store app handle it; if
                    // none can, startActivity throws, and the catch shows a toast instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.example.videorepair"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLong("没有可打开的应用市场");
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_clear_jump;
    }





    /**
     * 初始化广告条
     */
    private void initBanner() {

        // The adapter must be set before the data so XBanner knows how to fill each page; each
        // page view is treated as an ImageView.
        bannerView.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerModel bannerModel = (BannerModel) model;
                // Loads the drawable carried by the model, skipping Glide's memory cache but
                // keeping disk caching on for every variant.
                Glide.with(getContext()).load(bannerModel.getImgRes()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) view);
            }
        });

        // The three banner images are fixed local drawables; the first constructor argument is 0
        // for each.
        BannerModel bannerModel1 = new BannerModel(0,R.drawable.clear_banner1_18);
        BannerModel bannerModel2 = new BannerModel(0,R.drawable.clear_banner2_18);
        BannerModel bannerModel3 = new BannerModel(0,R.drawable.clear_banner3_18);
        List bannerList= new ArrayList<BannerModel>();
        bannerList.add(bannerModel1);
        bannerList.add(bannerModel2);
        bannerList.add(bannerModel3);

        // Hands the three models to XBanner, which calls loadBanner above for each page it shows.
        bannerView.setBannerData(bannerList);
    }


}
