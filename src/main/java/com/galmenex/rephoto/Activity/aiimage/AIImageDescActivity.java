/*
 * Shows an explanation screen for one photo-processing option passed in as a HomeCardModel, then
 * lets the user pick one image and hands it to AIImageConfirmActivity. initData stores the card's
 * type and name, and the usage text, sample tiles and comparison view are all chosen by switching
 * on that stored makeType, so initData must run before the other setup steps. Tapping one of three
 * sample tiles hides that tile's back overlay, shows the other two, and loads the matching
 * before/after pair into the BifacialView. setupTips preselects the first sample.
 */
package com.galmenex.rephoto.Activity.aiimage;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bramerel.picker.GalleryPickerHelper;
import com.bramerel.picker.MediaData;
import com.bramerel.picker.MediaType;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.BifacialView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import com.bramerel.picker.OnMediaPickedListener;
import utils.ResUtils;

import java.util.List;

/**
 * @Description:  AI 修复说明页：样例对比图 + 使用说明
 */
public class AIImageDescActivity extends BaseActivity {

    /**
     * Comparison view; showRepairPreview replaces its left and right drawables on every sample
     * selection.
     */
    @BindView(R.id.bvPhotoRepair)
    BifacialView bvPhotoRepair;

    /**
     * First sample tile: fl1 takes the click, rivR1 shows the sample image, and rivR1Back is the
     * overlay hidden while this tile is selected. fl2 and fl3 follow the same pattern.
     */
    @BindView(R.id.fl1)
    FrameLayout fl1;
    @BindView(R.id.rivR1)
    RoundedImageView rivR1;
    @BindView(R.id.rivR1Back)
    RoundedImageView rivR1Back;

    @BindView(R.id.fl2)
    FrameLayout fl2;
    @BindView(R.id.rivR2)
    RoundedImageView rivR2;
    @BindView(R.id.rivR2Back)
    RoundedImageView rivR2Back;

    @BindView(R.id.fl3)
    FrameLayout fl3;
    @BindView(R.id.rivR3)
    RoundedImageView rivR3;
    @BindView(R.id.rivR3Back)
    RoundedImageView rivR3Back;

    @BindView(R.id.btnUsed)
    Button btnUsed;

    @BindView(R.id.tvSubTitile)
    TextView tvSubTitile;

    @BindView(R.id.tvUsedDesc)
    TextView tvUsedDesc;

    @BindView(R.id.tvTips1)
    TextView tvTips1;
    @BindView(R.id.tvTips2)
    TextView tvTips2;
    @BindView(R.id.tvTips3)
    TextView tvTips3;

    /**
     * Type code copied from the card in initData; showUsedDesc, setupTips and showRepairPreview
     * all branch on it, and codes they do not list fall to their default cases.
     */
    private int makeType;
    /**
     * Replaced by the card's name in initData; initTitleBar shows whichever value it holds when it
     * runs.
     */
    private String makeName = "人像翻新";
    /**
     * Kept so the same card can be forwarded unchanged to the confirm screen.
     */
    private HomeCardModel homeCard;


    @Override
    public int getLayoutId() {
        return 2131558450;
    }

    @Override
    protected void initData() {
        super.initData();
        // Precondition: the launching intent must carry a HomeCardModel under the key "homecard",
        // because the next lines dereference it without a check.
        homeCard = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeType = homeCard.getMakeType();
        makeName = homeCard.getMakeName();
        tvSubTitile.setText(homeCard.getSubName());
    }

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText(makeName);
        return super.initTitleBar(titleBar);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initListeners() {
        // Caps the picker at one image and, when a non-empty list comes back, forwards the card
        // plus the first item's file path to AIImageConfirmActivity under "homecard" and "path".
        btnUsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryPickerHelper.getInstance().setMaxCount(1).openGallery(AIImageDescActivity.this, MediaType.IMAGE,
                        new OnMediaPickedListener() {
                            @Override
                            public void onPicked(List list) {
                                // A null or empty result means nothing was chosen, so the screen
                                // stays as it is.
                                if (list == null || list.isEmpty()) {
                                    return;
                                }
                                Intent intent = new Intent(getContext(), AIImageConfirmActivity.class);
                                intent.putExtra("homecard", homeCard);
                                intent.putExtra("path", ((MediaData) list.get(0)).getFilePath());
                                startActivity(intent);
                            }
                        });
            }
        });
        // Each tile's handler hides its own back overlay and shows the other two, so after any tap
        // exactly one overlay is gone; the index passed to showRepairPreview is the tile's
        // position 0, 1 or 2.
        fl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rivR1Back.setVisibility(View.GONE);
                rivR2Back.setVisibility(View.VISIBLE);
                rivR3Back.setVisibility(View.VISIBLE);
                showRepairPreview(0);
            }
        });
        fl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rivR2Back.setVisibility(View.GONE);
                rivR1Back.setVisibility(View.VISIBLE);
                rivR3Back.setVisibility(View.VISIBLE);
                showRepairPreview(1);
            }
        });
        fl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rivR3Back.setVisibility(View.GONE);
                rivR1Back.setVisibility(View.VISIBLE);
                rivR2Back.setVisibility(View.VISIBLE);
                showRepairPreview(2);
            }
        });

        // Both calls read makeType, so they depend on initData having set it first.
        showUsedDesc();
        setupTips();
    }

    /**
     * 用途说明文字根据类型设置
     */
    private void showUsedDesc() {
        String text = "";
        switch (makeType) {
            case 110:
                text = "1、用于人脸照片修复清晰\n2、不适用于五官肉眼无法分辨的图片\n3、五官无遮挡、无划痕、无破损\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 140:
                text = "1、用于黑白照片上色\n2、不适用于对色彩高要求的图片\n3、对于部分图片处理效果一般，可先体验尝试\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 141:
                text = "1、用于黑白人脸照片上色\n2、不适用于除人脸外的区域\n3、只上色照片中的人脸区域\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 220:
            case 221:
                text = "1、用于自拍照片\n2、不适用人像模糊、远景等照片\n3、部分自拍照效果一般，可重新拍摄照片后尝试\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 230:
            case 231:
                text = "1、用于风景、生活照片\n2、不适用人像模糊、远景等照片\n3、部分自拍照效果一般，可重新拍摄照片后尝试\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 116:
                text = "1、用于自拍人脸照片修复清晰\n2、不适用于五官肉眼无法分辨的图片\n3、五官无遮挡、无划痕、无破损\n4、20秒左右即可修复完成，可在修复记录中查看";
                break;
            case 117:
                text = "1、用于人脸照片修复清晰\n2、不适用于五官肉眼无法分辨的图片\n3、五官无遮挡、无划痕、无破损\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 118:
                text = "1、用于集体人脸照片修复清晰\n2、不适用于五官肉眼无法分辨的图片\n3、五官无遮挡、无划痕、无破损\n4、30秒左右即可修复完成，可在修复记录中查看";
                break;
            case 119:
                text = "1、用于有划痕的老照片修复\n2、不适用于破损严重、缺失大面积内容的照片\n3、划痕越清晰，修复效果越好\n4、30秒左右即可修复完成，可在修复记录中查看";
                break;
            case 120:
                text = "1、用于任何照片分辨率提升\n2、不适用于模糊的照片\n3、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 121:
                text = "1、用于动漫或游戏图片修复清晰\n2、不适用于写实的图片\n3、10秒左右即可修复完成，可在修复记录中查看";
                break;
            case 122:
                text = "1、用于运动图修复清晰\n2、不适用于黑暗环境的图片\n3、对于部分图片处理效果一般，可先体验尝试\n4、10秒左右即可修复完成，可在修复记录中查看";
                break;
            default:
                text = "1、新的操作类型\n2、可尝试修复试试";
                break;
        }
        tvUsedDesc.setText(text);
    }

    /**
     * 3 张样例图及 tip 文字根据类型设置
     */
    private void setupTips() {
        switch (makeType) {
            case 110:
            case 116:
            case 117:
            case 118:
            case 120:
            case 121:
            case 122:
            case 140:
            case 141:
                tvTips1.setText("修复清晰");
                tvTips2.setText("黑白上色");
                tvTips3.setText("动漫修复");
                Glide.with(getContext()).load(2131689472).into(rivR1);
                Glide.with(getContext()).load(2131689475).into(rivR2);
                Glide.with(getContext()).load(2131689478).into(rivR3);
                break;
            case 119:
                tvTips1.setText("划痕修复");
                tvTips2.setText("清晰增强");
                tvTips3.setText("色彩还原");
                Glide.with(getContext()).load(2131689654).into(rivR1);
                Glide.with(getContext()).load(2131689656).into(rivR2);
                Glide.with(getContext()).load(2131689658).into(rivR3);
                break;
            case 220:
            case 221:
            case 230:
            case 231:
                Glide.with(getContext()).load(2131689494).into(rivR1);
                Glide.with(getContext()).load(2131689496).into(rivR2);
                Glide.with(getContext()).load(2131689498).into(rivR3);
                tvTips1.setText("人像彩绘");
                tvTips2.setText("人像彩漫");
                tvTips3.setText("风景动漫");
                break;
            default:
                break;
        }
        // 默认选中第一张样例
        showRepairPreview(0);
    }

    /**
     * 选中第 index 张样例后切换对比图左右两侧图片
     */
    private void showRepairPreview(int index) {
        // Only 119 and 220/221/230/231 have their own branches; every other code, including the
        // nine grouped in setupTips and unknown ones, uses the default pairs.
        switch (makeType) {
            case 119:
                // For this group the left side reuses the tile image itself and the right side
                // takes a separate drawable.
                if (index == 0) {
                    Glide.with(getContext()).load(2131689654).into(rivR1);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689654));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689653));
                } else if (index == 1) {
                    Glide.with(getContext()).load(2131689656).into(rivR2);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689656));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689655));
                } else {
                    Glide.with(getContext()).load(2131689658).into(rivR3);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689658));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689657));
                }
                break;
            case 220:
            case 221:
            case 230:
            case 231:
                if (index == 0) {
                    Glide.with(getContext()).load(2131689494).into(rivR1);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689494));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689493));
                } else if (index == 1) {
                    Glide.with(getContext()).load(2131689496).into(rivR2);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689496));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689495));
                } else {
                    Glide.with(getContext()).load(2131689498).into(rivR3);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689498));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689497));
                }
                break;
            default:
                // Unlike the two branches above, the left drawable here differs from the tile
                // image, so the thumbnail and the comparison's left side are separate resources.
                if (index == 0) {
                    Glide.with(getContext()).load(2131689472).into(rivR1);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689474));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689473));
                } else if (index == 1) {
                    Glide.with(getContext()).load(2131689475).into(rivR2);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689477));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689476));
                } else {
                    Glide.with(getContext()).load(2131689478).into(rivR3);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689480));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689479));
                }
                break;
        }
    }
}
