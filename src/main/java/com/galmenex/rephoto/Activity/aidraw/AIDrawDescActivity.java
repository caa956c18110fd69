/*
 * Shows a usage guide for one generation mode, chosen by the HomeCardModel passed in the launching
 * intent, and lets the user open AIDrawActivity with that same model. initData reads the model and
 * copies its name and type into fields, which the title bar, the description text and the button
 * all read. initViews fills a three-slide banner of bundled sample images and picks the guide text
 * from makeType. If initViews ran before initData, makeType would still be 0 and the generic text
 * would show.
 */
package com.galmenex.rephoto.Activity.aidraw;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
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

/**
 * 使用说明
 */

public class AIDrawDescActivity extends BaseActivity {
    /**
     * AIDrawDescActivity_ViewBinding assigns these fields and sets them back to null in its
     * unbind, so they must stay non-private and must not be used after unbinding.
     */
    @BindView(R.id.xb_ai_draw)
    XBanner xbAiDraw;
    @BindView(R.id.btn_used)
    Button btnUsed;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_used_desc)
    TextView tvUsedDesc;

    /**
     * Fallback title, used if setupTitleBar runs before initData replaces it with the model's
     * name.
     */
    private String makeName = "AI生成画作";
    private HomeCardModel homeCard;
    /**
     * Mode code from the model; it selects the guide text in showUsageDesc and stays 0 until
     * initData sets it.
     */
    private int makeType;

    @Override
    protected void initData() {
        super.initData();
        // The launching intent must carry a HomeCardModel under the key homecard; otherwise
        // homeCard is null and the next line throws.
        homeCard = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeName = homeCard.getMakeName();
        makeType = homeCard.getMakeType();
        setTitle(makeName);
        tvSubTitle.setText(homeCard.getSubName());
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        // Writes the current makeName into the centre text, then defers to the base setup.
        titleBar.getCenterTextView().setText(makeName);

        return super.setupTitleBar(titleBar);
    }

    private void initBanner() {
        // The loader is registered before setBannerData supplies the models. Every model given to
        // the banner is a BannerModel, which the cast relies on.
        xbAiDraw.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerModel bannerModel = (BannerModel) model;
                // Loads the drawable resource id into the slide, bypassing Glide's memory cache
                // and leaving disk caching to Glide's automatic strategy.
                Glide.with(getContext()).load(bannerModel.getImgRes()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into((ImageView) view);
            }
        });

        initBannerData();
    }

    private void initBannerData() {
        BannerModel model1 = new BannerModel(0, R.drawable.bg_sample_out_painting);
        BannerModel model2 = new BannerModel(0, R.drawable.bg_sample_in_painting);
        BannerModel model3 = new BannerModel(0, R.drawable.bg_sample_edit_room);

        List<BannerModel> models = new ArrayList<>();

        if (makeType == 3020 || makeType == 3021){
            model1.setImgRes(R.drawable.bg_sample_out_painting);
            model2.setImgRes(R.drawable.bg_sample_in_painting);
            model3.setImgRes(R.drawable.bg_sample_edit_room);
        }

        // Whatever the mode, the list ends with these three sample drawables in this order:
        // out-painting, in-painting, room edit.
        models.add(model1);
        models.add(model2);
        models.add(model3);
        xbAiDraw.setBannerData(models);
    }

    private void showUsageDesc(){
        String desc = "";
        // Each known mode code maps to a numbered, newline-separated list. For example, 3012
        // yields five lines, the second about automatic subject cutout, while 3110 and 3111
        // describe a short video rather than images.
        switch (makeType){
            case 3010:
                desc = "1、用于通过描述词智能生成图片\n" +
                        "2、完全由人工智能生成，所以图片内容层次不齐\n" +
                        "3、可修改描述词多次尝试，直到生成满意结果为止\n" +
                        "4、一次性生成2或4张图，约需要40秒完成";
                break;
            case 3011:
                desc = "1、用于通过描述词和参考图片智能生成图片\n" +
                        "2、完全由人工智能生成，所以图片内容层次不齐\n" +
                        "3、可修改描述词多次尝试，直到生成满意结果为止\n" +
                        "4、一次性生成2或4张图，约需要40秒完成";
                break;
            case 3012:
                desc = "1、用于通过描述词和参考图片智能生成图片\n" +
                        "2、会自动抠出主物、生成描述词的内容\n" +
                        "3、完全由人工智能生成，所以图片内容层次不齐\n" +
                        "4、可修改描述词多次尝试，直到生成满意结果为止\n" +
                        "5、一次性生成2或4张图，约需要40秒完成";
                break;
            case 3013:
                desc = "1、用于通过描述词和参考图片智能生成图片\n" +
                        "2、替换手动抠出的物体、生成描述词的内容\n" +
                        "3、完全由人工智能生成，所以图片内容层次不齐\n" +
                        "4、可修改描述词多次尝试，直到生成满意结果为止\n" +
                        "5、一次性生成2或4张图，约需要40秒完成";
                break;
            case 3020:
                desc = "1、用于通过描述词智能生成动漫图片\n" +
                        "2、完全由人工智能生成，所以图片内容层次不齐\n" +
                        "3、可修改描述词多次尝试，直到生成满意结果为止\n" +
                        "4、一次性生成2或4张图，约需要40秒完成";
                break;
            case 3021:
                desc = "1、用于通过描述词和参考图片智能生成动漫图片\n" +
                        "2、完全由人工智能生成，所以图片内容层次不齐\n" +
                        "3、可修改描述词多次尝试，直到生成满意结果为止\n" +
                        "4、一次性生成2或4张图，约需要40秒完成";
                break;
            case 3030:
                desc = "1、用于通过古诗词和描述词智能生成图片\n" +
                        "2、完全由人工智能生成，所以图片内容层次不齐\n" +
                        "3、可修改描述词多次尝试，直到生成满意结果为止\n" +
                        "4、一次性生成2或4张图，约需要40秒完成";
                break;
            case 3031:
                desc = "1、用于通过古诗词、描述词和参考图片智能生成图片\n" +
                        "2、完全由人工智能生成，所以图片内容层次不齐\n" +
                        "3、可修改描述词多次尝试，直到生成满意结果为止\n" +
                        "4、一次性生成2或4张图，约需要40秒完成";
                break;
            case 3040:
                desc = "1、用于参考图片智能生成多张连续图片\n" +
                        "2、完全由人工智能生成，所以图片内容层次不齐\n" +
                        "3、可修改描述词多次尝试，直到生成满意结果为止\n" +
                        "4、一次性生成4张图，约需要40秒完成";
                break;
            case 3110:
                desc = "1、用于通过描述词智能生成视频\n" +
                        "2、完全由人工智能生成，所以视频内容层次不齐\n" +
                        "3、可修改描述词多次尝试，直到生成满意结果为止\n" +
                        "4、生成一个几秒视频，约需要几分钟完成";
                break;
            case 3111:
                desc = "1、用于通过描述词和参考图片智能生成视频\n" +
                        "2、完全由人工智能生成，所以视频内容层次不齐\n" +
                        "3、可修改描述词多次尝试，直到生成满意结果为止\n" +
                        "4、生成一个几秒视频，约需要几分钟完成";
                break;
            // Any other code gets a two-line placeholder, including the default 0 when initData
            // has not run.
            default:
                desc = "1、新的操作类型\n" +
                        "2、可尝试生成试试";
                break;
        }
        tvUsedDesc.setText(desc);
    }

    @Override
    public void initViews() {
        initBanner();
        showUsageDesc();

        btnUsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same HomeCardModel on under the same homecard key, so the next screen
                // receives the mode this guide described.
                Intent intent = new Intent(getContext(), AIDrawActivity.class);
                intent.putExtra("homecard", homeCard);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the four ids bound by AIDrawDescActivity_ViewBinding.
        return R.layout.act_ai_draw_desc;
    }

    @Override
    public void initListeners() {

    }
}
