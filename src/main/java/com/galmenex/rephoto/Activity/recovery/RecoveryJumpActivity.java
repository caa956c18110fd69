/*
 * Presents a screen for a separate recovery tool: a three-image carousel, a fixed four-point
 * description, and a button that opens a web download page in whatever app handles ACTION_VIEW.
 * readIntent copies the launching card's type and name, and setupTitleBar shows the name.
 * setupViews looks up the views by id, fills the carousel through setupBanner and wires the
 * button. setupBanner relies on banner already being found, so it runs after the findViewById
 * calls.
 */
package com.galmenex.rephoto.Activity.recovery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.BannerModel;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.R;
import com.stx.xhb.androidx.XBanner;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class RecoveryJumpActivity extends BaseActivity {

    private XBanner banner;
    private Button downloadButton;
    private TextView descText;
    private int makeType;
    /**
     * Default title, replaced in readIntent by the card's name.
     */
    private String makeName = "数据恢复";

    private void setupBanner() {
        // The adapter is installed before the data list is set. XBanner calls loadBanner with each
        // model and its item view, and the view is cast to ImageView.
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerModel bannerModel = (BannerModel) model;
                // Each page loads the BannerModel's image resource through Glide. The memory cache
                // is skipped but results are cached on disk, so rebinding a page reads from disk
                // rather than memory.
                RequestBuilder requestOptions =
                        Glide
                                .with(getContext())
                                .load(bannerModel.getImgRes())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                requestOptions.into((ImageView) view);
            }
        });
        // Three entries, each with first argument 0 and a different image resource. The carousel
        // shows them in the order they are added.
        BannerModel data = new BannerModel(0, 2131689750);
        BannerModel data2 = new BannerModel(0, 2131689751);
        BannerModel data3 = new BannerModel(0, 2131689752);
        List<BannerModel> datas = new ArrayList<>();
        datas.add(data);
        datas.add(data2);
        datas.add(data3);
        banner.setBannerData(datas);
    }

    @Override
    protected void readIntent() {
        super.readIntent();
        // The launching intent must carry a HomeCardModel under "homecard"; otherwise the getters
        // are called on null and throw.
        HomeCardModel homeCardModel = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeType = homeCardModel.getMakeType();
        makeName = homeCardModel.getMakeName();
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText(makeName);
        return super.setupTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupViews() {
        banner = (XBanner) findViewById(R.id.banner);
        downloadButton = (Button) findViewById(R.id.dia_btn);
        descText = (TextView) findViewById(R.id.recoverycom);

        // Called after banner is assigned above; calling it earlier would dereference a null
        // banner.
        setupBanner();
        downloadButton.setText("去浏览器下载");
        descText.setText("1、视频照片恢复为本公司研发专业数据恢复软件\n" +
                "2、深度视频照片扫描更全面\n" +
                "3、跳转到手机自带浏览器下载安装\n" +
                "4、一分钟内完成安装");
        /**
         *恢复跳转按钮点击事件监听
         */
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app can view the URL, startActivity throws. The catch logs it
                // and shows a long toast instead of crashing.
                try {
                    Uri uri = Uri.parse("http://www.recovery-vendor.example/video_restore");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    //若手机中没有应用市场 提示
                    ToastUtils.showLong("没有可打开的应用市场");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 2131558491;
    }
}
