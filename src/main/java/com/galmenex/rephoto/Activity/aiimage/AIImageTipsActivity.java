/*
 * Shows a help screen for one photo-processing type. initParams reads a HomeCardModel from the
 * intent extra "homecard" and copies its makeType, name and subtitle into fields and views. From
 * then on makeType alone picks the usage text, the three tip labels, the three thumbnails and the
 * before/after pair in the BifacialView. The three frames act as a single-choice selector: a tap
 * hides the tapped frame's back overlay, shows the other two and calls updateSelection with 0, 1
 * or 2, which swaps the comparison images. initView must run after initParams; otherwise makeType
 * is still 0 and every switch takes its default branch.
 */
package com.galmenex.rephoto.Activity.aiimage;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.BifacialView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import utils.ResUtils;

public class AIImageTipsActivity extends BaseActivity {
    @BindView(R.id.bv_photo_repair)
    BifacialView bvPhotoRepair;
    @BindView(R.id.fl1)
    FrameLayout fl1;
    @BindView(R.id.riv_r1)
    RoundedImageView rivR1;
    @BindView(R.id.riv_r1_back)
    RoundedImageView rivR1Back;
    @BindView(R.id.fl2)
    FrameLayout fl2;
    @BindView(R.id.riv_r2)
    RoundedImageView rivR2;
    @BindView(R.id.riv_r2_back)
    RoundedImageView rivR2Back;
    @BindView(R.id.fl3)
    FrameLayout fl3;
    @BindView(R.id.riv_r3)
    RoundedImageView rivR3;
    @BindView(R.id.riv_r3_back)
    RoundedImageView rivR3Back;
    @BindView(R.id.btn_used)
    Button btnUsed;
    @BindView(R.id.tv_sub_titile)
    TextView tvSubTitile;
    @BindView(R.id.tv_used_desc)
    TextView tvUsedDesc;
    @BindView(R.id.tv_tips1)
    TextView tvTips1;
    @BindView(R.id.tv_tips2)
    TextView tvTips2;
    @BindView(R.id.tv_tips3)
    TextView tvTips3;

    /**
     * Placeholder title that initParams replaces with the model's make name, so it is only shown
     * if initTitleBar runs before initParams.
     */
    private String title = "人像翻新";
    /**
     * Drives all three switches in this class and stays 0 until initParams sets it, which sends
     * each switch to its default branch.
     */
    private int makeType;
    private HomeCardModel homeCard;

    @Override
    protected void initParams() {
        super.initParams();
        // The extra must be present and be a HomeCardModel; if it is missing, homeCard is null and
        // the next line throws.
        homeCard = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeType = homeCard.getMakeType();
        title = homeCard.getMakeName();
        // This writes into a bound view, so view binding must already be done when initParams is
        // called.
        tvSubTitile.setText(homeCard.getSubName());
    }

    @Override
    protected boolean initTitleBar(CommonTitleBar commonTitleBar) {
        // Uses whatever title holds at the moment of the call: the make name if initParams has
        // run, otherwise the placeholder.
        commonTitleBar.getCenterTextView().setText(title);
        return super.initTitleBar(commonTitleBar);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // 设置按钮点击事件
        btnUsed.setOnClickListener(v -> {
            // 关闭当前界面
            finish();
        });
        // Each frame listener leaves exactly one back overlay hidden (the tapped one) and shows
        // the other two. updateSelection only swaps images and never touches these overlays, so
        // the overlay state at startup comes from the layout.
        fl1.setOnClickListener(v -> {
            rivR1Back.setVisibility(View.GONE);
            rivR2Back.setVisibility(View.VISIBLE);
            rivR3Back.setVisibility(View.VISIBLE);
            updateSelection(0);
        });

        fl2.setOnClickListener(v -> {
            rivR2Back.setVisibility(View.GONE);
            rivR1Back.setVisibility(View.VISIBLE);
            rivR3Back.setVisibility(View.VISIBLE);
            updateSelection(1);
        });

        fl3.setOnClickListener(v -> {
            rivR3Back.setVisibility(View.GONE);
            rivR1Back.setVisibility(View.VISIBLE);
            rivR2Back.setVisibility(View.VISIBLE);
            updateSelection(2);
        });
        // Both methods branch on makeType, so they depend on initParams having run first.
        showUsageDesc();
        setupTipsAndImages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_image_tips;
    }

    // 根据 makeType 设置提示文字和示例图片，并默认选中第一张
    private void setupTipsAndImages() {
        switch (makeType) {
            // Old-photo thumbnails; updateSelection case 119 reloads these same laofz _before
            // drawables for the selected slot.
            case 119:
                tvTips1.setText("划痕修复");
                tvTips2.setText("清晰增强");
                tvTips3.setText("色彩还原");
                Glide.with(getActivityContext()).load(R.drawable.laofz01_before).into(rivR1);
                Glide.with(getActivityContext()).load(R.drawable.laofz02_before).into(rivR2);
                Glide.with(getActivityContext()).load(R.drawable.laofz03_before).into(rivR3);
                updateSelection(0);
                return;
            // These nine values share one set of tips and heibaizhao thumbnails. In
            // updateSelection only 110, 140 and 141 have their own case; the rest fall to its
            // default branch, which loads the same heibaizhao drawables, so all nine look alike.
            case 116:
            case 117:
            case 118:
            case 120:
            case 121:
            case 122:
            case 110:
            case 140:
            case 141:
                tvTips1.setText("修复清晰");
                tvTips2.setText("黑白上色");
                tvTips3.setText("动漫修复");
                Glide.with(getActivityContext()).load(R.drawable.heibaizhao01).into(rivR1);
                Glide.with(getActivityContext()).load(R.drawable.heibaizhao02).into(rivR2);
                Glide.with(getActivityContext()).load(R.drawable.heibaizhao03).into(rivR3);
                updateSelection(0);
                return;
            // The 220/221 and 230/231 groups run identical code here and also share a single case
            // in updateSelection.
            case 220:
            case 221:
                Glide.with(getActivityContext()).load(R.drawable.ziyanzhao01_before).into(rivR1);
                Glide.with(getActivityContext()).load(R.drawable.ziyanzhao02_before).into(rivR2);
                Glide.with(getActivityContext()).load(R.drawable.ziyanzhao03_before).into(rivR3);
                tvTips1.setText("人像彩绘");
                tvTips2.setText("人像彩漫");
                tvTips3.setText("风景动漫");
                updateSelection(0);
                return;
            case 230:
            case 231:
                Glide.with(getActivityContext()).load(R.drawable.ziyanzhao01_before).into(rivR1);
                Glide.with(getActivityContext()).load(R.drawable.ziyanzhao02_before).into(rivR2);
                Glide.with(getActivityContext()).load(R.drawable.ziyanzhao03_before).into(rivR3);
                tvTips1.setText("人像彩绘");
                tvTips2.setText("人像彩漫");
                tvTips3.setText("风景动漫");
                updateSelection(0);
                return;
            // Unlisted values leave the tips and thumbnails as the layout defines them. They still
            // fill the comparison view with heibaizhao images through updateSelection's default
            // branch.
            default:
                updateSelection(0);
        }
    }


    /**
     * Reloads the chosen thumbnail and sets the left and right drawables of the comparison view.
     * Any index other than 0 or 1 is treated as the third sample. Example: makeType 119 with index
     * 1 loads laofz02_before into rivR2 and on the left, and laofz02_after on the right.
     */
    private void updateSelection(int selectedIndex) {
        switch (makeType) {
            // For this group the thumbnail is the plain heibaizhao image, while the comparison
            // uses the separate _before and _after drawables.
            case 110:
            case 140:
            case 141:
                if (selectedIndex == 0) {
                    Glide.with(getActivityContext()).load(R.drawable.heibaizhao01).into(rivR1);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.heibaizhao01_before));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.heibaizhao01_after));

                } else if (selectedIndex == 1) {
                    Glide.with(getActivityContext()).load(R.drawable.heibaizhao02).into(rivR2);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.heibaizhao02_before));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.heibaizhao02_after));
                } else {
                    Glide.with(getActivityContext()).load(R.drawable.heibaizhao03).into(rivR3);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.heibaizhao03_before));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.heibaizhao03_after));
                }
                break;
            // Here the thumbnail and the comparison's left side are the same _before drawable.
            case 119:

                if (selectedIndex == 0) {
                    Glide.with(getActivityContext()).load(R.drawable.laofz01_before).into(rivR1);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.laofz01_before));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.laofz01_after));

                } else if (selectedIndex == 1) {
                    Glide.with(getActivityContext()).load(R.drawable.laofz02_before).into(rivR2);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.laofz02_before));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.laofz02_after));

                } else {
                    Glide.with(getActivityContext()).load(R.drawable.laofz03_before).into(rivR3);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.laofz03_before));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.laofz03_after));

                }
                break;
            // All four values share this branch, so the two groups set up in setupTipsAndImages
            // show identical comparisons.
            case 220:

            case 221:
            case 230:

            case 231:

                if (selectedIndex == 0) {
                    Glide.with(getActivityContext()).load(R.drawable.ziyanzhao01_before).into(rivR1);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.ziyanzhao01_before));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.ziyanzhao01_after));

                } else if (selectedIndex == 1) {
                    Glide.with(getActivityContext()).load(R.drawable.ziyanzhao02_before).into(rivR2);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.ziyanzhao02_before));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.ziyanzhao02_after));
                } else {
                    Glide.with(getActivityContext()).load(R.drawable.ziyanzhao03_before).into(rivR3);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.ziyanzhao03_before));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.ziyanzhao03_after));
                }
                break;
            // Same as the 110/140/141 branch. It serves 116, 117, 118, 120, 121, 122 and any
            // makeType not listed above.
            default:
                if (selectedIndex == 0) {
                    Glide.with(getActivityContext()).load(R.drawable.heibaizhao01).into(rivR1);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.heibaizhao01_before));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.heibaizhao01_after));

                } else if (selectedIndex == 1) {
                    Glide.with(getActivityContext()).load(R.drawable.heibaizhao02).into(rivR2);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.heibaizhao02_before));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.heibaizhao02_after));
                } else {
                    Glide.with(getActivityContext()).load(R.drawable.heibaizhao03).into(rivR3);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.heibaizhao03_before));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.heibaizhao03_after));
                }
                break;
        }
    }

    /**
     * Picks one fixed, newline-separated numbered text per makeType and puts it in the usage view;
     * 220/221 and 230/231 each share the same text.
     */
    private void showUsageDesc() {
        // Every branch below assigns desc, so this empty string is never displayed.
        String desc = "";
        switch (makeType) {
            case 110:
                desc = "1、用于人脸照片修复清晰\n2、不适用于五官肉眼无法分辨的图片\n3、五官无遮挡、无划痕、无破损\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 140:
                desc = "1、用于黑白照片上色\n2、不适用于对色彩高要求的图片\n3、对于部分图片处理效果一般，可先体验尝试\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 141:
                desc = "1、用于黑白人脸照片上色\n2、不适用于除人脸外的区域\n3、只上色照片中的人脸区域\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 116:
                desc = "1、用于自拍人脸照片修复清晰\n2、不适用于五官肉眼无法分辨的图片\n3、五官无遮挡、无划痕、无破损\n4、20秒左右即可修复完成，可在修复记录中查看";
                break;
            case 117:
                desc = "1、用于人脸照片修复清晰\n2、不适用于五官肉眼无法分辨的图片\n3、五官无遮挡、无划痕、无破损\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 118:
                desc = "1、用于集体人脸照片修复清晰\n2、不适用于五官肉眼无法分辨的图片\n3、五官无遮挡、无划痕、无破损\n4、30秒左右即可修复完成，可在修复记录中查看";
                break;
            case 119:
                desc = "1、用于有划痕的老照片修复\n2、不适用于破损严重、缺失大面积内容的照片\n3、划痕越清晰，修复效果越好\n4、30秒左右即可修复完成，可在修复记录中查看";
                break;
            case 120:
                desc = "1、用于任何照片分辨率提升\n2、不适用于模糊的照片\n3、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 121:
                desc = "1、用于动漫或游戏图片修复清晰\n2、不适用于写实的图片\n3、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 122:
                desc = "1、用于运动图修复清晰\n2、不适用于黑暗环境的图片\n3、对于部分图片处理效果一般，可先体验尝试\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 220:
                desc = "1、用于自拍照片\n2、不适用人像模糊、远景等照片\n3、部分自拍照效果一般，可重新拍摄照片后尝试\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 221:
                desc = "1、用于自拍照片\n2、不适用人像模糊、远景等照片\n3、部分自拍照效果一般，可重新拍摄照片后尝试\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 230:
                desc = "1、用于风景、生活照片\n2、不适用人像模糊、远景等照片\n3、部分自拍照效果一般，可重新拍摄照片后尝试\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 231:
                desc = "1、用于风景、生活照片\n2、不适用人像模糊、远景等照片\n3、部分自拍照效果一般，可重新拍摄照片后尝试\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            // Any unlisted makeType gets a short generic two-line text instead of an empty view.
            default:
                // 默认显示
                desc = "1、新的操作类型\n2、可尝试修复试试";
        }
        tvUsedDesc.setText(desc);
    }
}
