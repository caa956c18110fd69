/*
 * Introduces a photo repair feature and lets the user pick a photo to repair. initParams reads a
 * HomeCardModel from the launching intent, and its make type decides which tip texts, sample
 * thumbnails and before/after pairs are shown. Only make types 110 and 119 fill these views.
 * Tapping one of three sample frames hides that frame's overlay, shows the other two, and loads
 * that sample's pair into the BifacialView through updateSampleImage. The repair button opens a
 * one-image gallery picker and, once a photo is picked, starts AIPhotoRepairConfirmActivity with
 * the same card and the picked file path.
 */
package com.galmenex.rephoto.Activity.photorepair;

import com.galmenex.rephoto.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bramerel.picker.OnMediaPickedListener;

import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bramerel.picker.GalleryPickerHelper;
import com.bramerel.picker.MediaData;
import com.bramerel.picker.MediaType;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.View.BifacialView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import utils.ResUtils;

import java.util.List;

public class AIPhotoRepairDescActivity extends BaseActivity {

    @BindView(R.id.btn_repair)
    Button btnRepair;

    @BindView(R.id.bv_photo_repair)
    BifacialView bvPhotoRepair;

    @BindView(R.id.riv_r1)
    RoundedImageView rivR1;

    /**
     * Overlay on the first sample: hidden when the first frame is tapped, shown again when the
     * second or third frame is tapped.
     */
    @BindView(R.id.riv_r1_1)
    RoundedImageView rivR1Back;

    @BindView(R.id.fl_1)
    FrameLayout fl1;

    @BindView(R.id.riv_r2)
    RoundedImageView rivR2;

    @BindView(R.id.riv_r2_1)
    RoundedImageView rivR2Back;

    @BindView(R.id.fl_2)
    FrameLayout fl2;

    @BindView(R.id.riv_r3)
    RoundedImageView rivR3;

    @BindView(R.id.riv_r3_1)
    RoundedImageView rivR3Back;

    @BindView(R.id.fl_3)
    FrameLayout fl3;

    @BindView(R.id.tv_tips_1)
    TextView tvTips1;

    @BindView(R.id.tv_tips_2)
    TextView tvTips2;

    @BindView(R.id.tv_tips_3)
    TextView tvTips3;

    /**
     * Initial value that initParams replaces with the card's name before it is shown in the title
     * bar.
     */
    private String title = "人像翻新";
    /**
     * Chooses the sample set. Only 110 and 119 are handled; for any other value the tips,
     * thumbnails and comparison view keep whatever the layout gives them.
     */
    private int makeType;
    /**
     * Passed unchanged to the confirm screen so it receives the same card this screen was opened
     * with.
     */
    private HomeCardModel homeCard;

    @Override
    public void initOptions() {
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Precondition: the intent must carry a HomeCardModel under "homecard". If it is absent,
        // the extra is null and the next line throws NullPointerException.
        homeCard = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeType = homeCard.getMakeType();
        title = homeCard.getMakeName();
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar commonTitleBar) {
        // Reads title, so the card's name appears only if initParams has already run.
        commonTitleBar.getCenterTextView().setText(title);
        return super.setupTitleBar(commonTitleBar);
    }

    @Override
    public void initListeners() {
        // The debouncing listener drops rapid repeat taps, so one quick double tap does not open
        // the picker twice.
        btnRepair.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                GalleryPickerHelper.getInstance().setMaxCount(1).openGallery(AIPhotoRepairDescActivity.this, MediaType.IMAGE, new OnMediaPickedListener() {
                    @Override
                    public void onPicked(List paths) {
                        // A null or empty result, such as when the picker is closed without a
                        // choice, starts nothing. Only the first item is used, and it is cast to
                        // MediaData for its file path.
                        if (paths != null && !paths.isEmpty()) {
                            Intent intent = new Intent(AIPhotoRepairDescActivity.this, AIPhotoRepairConfirmActivity.class);
                            intent.putExtra("homecard", homeCard);
                            intent.putExtra("path", ((MediaData) paths.get(0)).getFilePath());
                            AIPhotoRepairDescActivity.this.startActivity(intent);
                        }
                    }
                });
            }
        });

        // All three frame listeners follow one pattern: hide the tapped frame's overlay, show the
        // other two, then load that sample. For example, tapping fl2 hides rivR2Back, shows
        // rivR1Back and rivR3Back, and calls updateSampleImage(1).
        fl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rivR1Back.setVisibility(View.GONE);
                rivR2Back.setVisibility(View.VISIBLE);
                rivR3Back.setVisibility(View.VISIBLE);
                updateSampleImage(0);
            }
        });

        fl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rivR2Back.setVisibility(View.GONE);
                rivR1Back.setVisibility(View.VISIBLE);
                rivR3Back.setVisibility(View.VISIBLE);
                updateSampleImage(1);
            }
        });

        fl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rivR3Back.setVisibility(View.GONE);
                rivR1Back.setVisibility(View.VISIBLE);
                rivR2Back.setVisibility(View.VISIBLE);
                updateSampleImage(2);
            }
        });

        // Fills the sample views once listeners are set; it depends on makeType having been read
        // from the intent.
        bindSampleImages();
    }

    @Override
    public int getLayoutId() {
        return 2131558456;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Sets the tip texts and thumbnails for the current make type, then shows the first sample
    private void bindSampleImages() {
        switch (makeType) {
            case 110:
                tvTips1.setText("老照片修复");
                tvTips2.setText("画质提升");
                tvTips3.setText("虚图变清晰");

                // These thumbnail ids are loaded again in updateSampleImage, so a change to a
                // sample image must be made in both methods.
                Glide.with(getContext()).load(2131689525).into(rivR1);
                Glide.with(getContext()).load(2131689526).into(rivR2);
                Glide.with(getContext()).load(2131689527).into(rivR3);
                break;
            case 119:
                tvTips1.setText("划痕修复");
                tvTips2.setText("清晰增强");
                tvTips3.setText("色彩还原");

                Glide.with(getContext()).load(2131689654).into(rivR1);
                Glide.with(getContext()).load(2131689656).into(rivR2);
                Glide.with(getContext()).load(2131689658).into(rivR3);
                break;
            default:
                break;
        }

        // Starts on the first sample. For an unhandled make type this call changes nothing.
        updateSampleImage(0);
    }

    // Shows the before/after pair of the selected sample in the comparison view
    private void updateSampleImage(int index) {
        // Only indexes 0 and 1 are tested; any other value falls to the third sample, so
        // updateSampleImage(5) or updateSampleImage(-1) behaves like updateSampleImage(2).
        switch (makeType) {
            case 110:
                if (index == 0) {
                    Glide.with(getContext()).load(2131689525).into(rivR1);
                    // The left and right images of the comparison view are set directly as
                    // drawables, while the thumbnail above them is reloaded through Glide.
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689521));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689518));
                } else if (index == 1) {
                    Glide.with(getContext()).load(2131689526).into(rivR2);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689522));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689519));
                } else {
                    Glide.with(getContext()).load(2131689527).into(rivR3);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689523));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689520));
                }
                break;
            case 119:
                if (index == 0) {
                    Glide.with(getContext()).load(2131689654).into(rivR1);
                    // For make type 119 the left drawable is the same resource as the thumbnail
                    // loaded on the line above.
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
            default:
                break;
        }
    }
}
