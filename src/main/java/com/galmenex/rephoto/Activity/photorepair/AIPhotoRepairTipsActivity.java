/*
 * Shows a tips screen for one photo-repair feature, chosen by the HomeCardModel passed in the
 * "homecard" extra. initData copies the card's makeType, make name and subtitle into the screen.
 * bindListeners wires the three sample frames and then calls loadRepairImages, which fills the
 * thumbnails and captions according to makeType. Tapping a frame hides that frame's back overlay,
 * shows the other two, and calls updateSelection, which swaps the thumbnail and the left and right
 * drawables of the BifacialView comparison. The use button closes the screen.
 */
package com.galmenex.rephoto.Activity.photorepair;

import com.galmenex.rephoto.R;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.View.BifacialView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import utils.ResUtils;

public class AIPhotoRepairTipsActivity extends BaseActivity {

    @BindView(R.id.bvPhotoRepair)
    BifacialView bvPhotoRepair;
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
    @BindView(R.id.tvTips1)
    TextView tvTips1;
    @BindView(R.id.tvTips2)
    TextView tvTips2;
    @BindView(R.id.tvTips3)
    TextView tvTips3;
    @BindView(R.id.btnUsed)
    Button btnUsed;
    @BindView(R.id.tvSubTitile)
    TextView tvSubTitile;
    @BindView(R.id.tvUsedDesc)
    TextView tvUsedDesc;

    /**
     * Starts as a default Chinese label and is replaced by the card's name in initData;
     * setupTitleBar shows whatever value is held when it runs.
     */
    private String makeName = "人像翻新";
    /**
     * Feature code taken from the card; the branches below handle only 110 and 119, and any other
     * value keeps the generic resources and the layout's captions.
     */
    private int makeType;

    /**
     * Indexes 0 and 1 select the first and second samples, and any other value selects the third.
     * It first applies the generic thumbnail and comparison drawables, then for makeType 110 or
     * 119 reapplies that type's set over them, so the type-specific resources win.
     */
    private void updateSelection(int selectedIndex) {
        // 主图与对比图按选中项切换
        RequestManager rm = Glide.with(getContext());

        if (selectedIndex == 0) {
            rm.load(2131689525).into(rivR1);
            bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689521));
            bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689518));

        } else if (selectedIndex == 1) {
            rm.load(2131689526).into(rivR2);
            bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689522));
            bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689519));

        } else {
            rm.load(2131689527).into(rivR3);
            bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689523));
            bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689520));
        }

        // There is no default case, so an unmatched makeType keeps the generic resources set just
        // above.
        switch (makeType){
            case 110:

                if (selectedIndex == 0) {
                    Glide.with(getContext()).load(2131689525).into(rivR1);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689521));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689518));

                } else if (selectedIndex == 1) {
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

                if (selectedIndex == 0) {
                    Glide.with(getContext()).load(2131689654).into(rivR1);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689654));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689653));

                } else if (selectedIndex == 1) {
                    Glide.with(getContext()).load(2131689656).into(rivR2);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689656));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689655));

                } else {
                    Glide.with(getContext()).load(2131689658).into(rivR3);
                    bvPhotoRepair.setDrawableLeft(ResUtils.getDrawable(2131689658));
                    bvPhotoRepair.setDrawableRight(ResUtils.getDrawable(2131689657));
                }

                break;

        }

    }


    @Override
    protected void initData() {
        super.initData();
        // Callers must put a HomeCardModel under "homecard"; if the extra is missing,
        // homeCardModel is null and the next line throws.
        HomeCardModel homeCardModel = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeType = homeCardModel.getMakeType();
        makeName = homeCardModel.getMakeName();
        tvSubTitile.setText(homeCardModel.getSubName());
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText(makeName);
        return super.setupTitleBar(titleBar);
    }

    @Override
    public int getLayoutId() {
        return 2131558456;
    }

    @Override
    public void initContent() {

    }


    /**
     * Loads the generic samples into all three slots and then selects the first. For makeType 110
     * or 119 it also sets the three captions and replaces the thumbnails with that type's samples;
     * for other types the captions come from the layout.
     */
    private void loadRepairImages() {
        // 默认加载三张图
        Glide.with(getContext()).load(2131689525).into(rivR1);
        Glide.with(getContext()).load(2131689526).into(rivR2);
        Glide.with(getContext()).load(2131689527).into(rivR3);

        updateSelection(0);

        switch (makeType){
            case 110:

                tvTips1.setText("老照片修复");
                tvTips2.setText("画质提升");
                tvTips3.setText("虚图变清晰");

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

        }

        // 确保初始选中为第一个
        updateSelection(0);
    }

    @Override
    public void bindListeners() {

        // The use button only finishes this activity, returning to the previous screen.
        btnUsed.setOnClickListener(v -> finish());

        // Each frame hides its own back overlay and shows the other two, so only the tapped
        // thumbnail lacks an overlay. loadRepairImages does not touch the overlays, so their state
        // before the first tap comes from the layout.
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

        // 初始加载示例图并设定初始选中样式
        loadRepairImages();

    }

}
