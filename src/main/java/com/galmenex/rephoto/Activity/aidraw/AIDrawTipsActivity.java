/*
 * Shows an introduction screen for one AI image or video generation feature before the user uses
 * it. initData takes the feature's name, type and subtitle from a HomeCardModel passed in the
 * launching Intent under the key "homecard". initViews then fills a three-image XBanner, picks the
 * usage-rules text by type, and makes the button close the screen. makeName and makeType are
 * shared state that setupTitleBar, loadBannerData and setupDescription read, so those show the
 * card's values only once initData has run.
 */
package com.galmenex.rephoto.Activity.aidraw;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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

public class AIDrawTipsActivity extends BaseActivity {
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.tvUsedDesc)
    TextView tvUsedDesc;
    /**
     * 轮播banner
     */
    @BindView(R.id.xbAiDraw)
    XBanner xbAiDraw;
    @BindView(R.id.btnUsed)
    Button btnUsed;
    //功能名称
    private String makeName = "AI生成画作";
    //功能ID
    private int makeType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aidraw_tips;
    }

    @Override
    protected void initData() {
        super.initData();
        // The extra must be a HomeCardModel: if the Intent lacks it, homeCardModel is null and the
        // getter calls below throw NullPointerException, and an extra of another type fails the
        // cast with ClassCastException.
        HomeCardModel homeCardModel = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        // Name and type are copied into fields because the title bar, banner and description code
        // read them later, after this local model is gone.
        makeName = homeCardModel.getMakeName();
        makeType = homeCardModel.getMakeType();
        setTitle(makeName);
        tvSubTitle.setText(homeCardModel.getSubName());
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        // Uses makeName as it stands when this is called, which is the field's default text if
        // initData has not yet replaced it. The base implementation's result is returned
        // unchanged.
        TextView titleText = titleBar.getCenterTextView();
        titleText.setText(makeName);
        return super.setupTitleBar(titleBar);
    }

    @Override
    public void initPresenter() {
        
    }

    /**
     * 初始化轮播
     */
    private void setupBanner() {
        xbAiDraw.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(final XBanner banner, final Object model, final View view, final int position) {
                // Each banner item must be a BannerModel and each slide view an ImageView, or
                // these casts throw ClassCastException.
                BannerModel data = (BannerModel) model;
                // Images bypass Glide's memory cache but use DiskCacheStrategy.ALL, so repeat
                // loads come from disk rather than memory.
                Glide.with(getContext()).load(data.getImgRes())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) view);
            }
        });

        loadBannerData();
    }

    private void loadBannerData() {
        //需要展示的背景图
        BannerModel data1 = new BannerModel(0, R.mipmap.bg_make_tips_aidraw_game);
        BannerModel data2 = new BannerModel(0, R.mipmap.bg_make_tips_aidraw_comic);
        BannerModel data3 = new BannerModel(0, R.mipmap.bg_make_tips_aidraw_game_script);
        List<BannerModel> list = new ArrayList<>();
        // For 3020 and 3021 the switch assigns the same resources the constructors already set.
        // Every makeType therefore gets the same three slides, in the order game, comic, game
        // script.
        switch (makeType) {
            case 3020:
            case 3021:
                data1.setImgRes(R.mipmap.bg_make_tips_aidraw_game);
                data2.setImgRes(R.mipmap.bg_make_tips_aidraw_comic);
                data3.setImgRes(R.mipmap.bg_make_tips_aidraw_game_script);
                break;
        }
        list.add(data1);
        list.add(data2);
        list.add(data3);
        //给轮播设置数据
        xbAiDraw.setBannerData(list);
    }

    /**
     * 展示使用规则
     */
    private void setupDescription() {
        String desc = "";
        // The default branch sits among the cases but applies only when makeType matches none of
        // them. Every branch assigns desc, so the initial empty string never reaches the TextView.
        // For example, 3040 gives the four-image text, while 0, the field's value before initData
        // runs, gives the two-line fallback.
        switch (makeType) {
            case 3010:
                desc = "1、用于通过描述词智能生成图片\n" +
                    "2、完全由人工智能生成，所以图片内容层次不齐\n" +
                    "3、可修改描述词多次尝试，直到生成满意结果为止\n" +
                    "4、一次性生成2或4张图，约需要40秒完成";
                break;
            default:
                desc = "1、新的操作类型\n" +
                    "2、可尝试生成试试";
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
            // 3110 and 3111 are the only types whose text describes generating a video instead of
            // images.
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
        }
        tvUsedDesc.setText(desc);
    }

    @Override
    public void initViews() {
        //初始化banner
        setupBanner();
        //初始化使用说明
        setupDescription();
        //同意使用
        btnUsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();//直接返回上一层
            }
        });
    }
}
