/*
 * Introduces a manual creative photo-repair service: two image tiles each open a video popup, and
 * a reserve button opens the order-placing screen. The text views are bound but never set here, so
 * their content comes from the layout. All click handling goes through debounced listeners that
 * are attached in bindListeners().
 */
package com.galmenex.rephoto.Activity.photocreative;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Activity.photorepair.RGPhotoRepairPlaceActivity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.VideoDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import com.lxj.xpopup.XPopup;

//人工创意介绍
public class PhotoCreativeDescActivity extends BaseActivity {
    @BindView(R.id.riv_beyoung)
    RoundedImageView rivBeyoung;
    @BindView(R.id.tv_young)
    TextView tvYoung;
    @BindView(R.id.tv_youngprice)
    TextView tvYoungprice;
    @BindView(R.id.tv_youngtips)
    TextView tvYoungtips;
    @BindView(R.id.tv_youngdes)
    TextView tvYoungdes;
    @BindView(R.id.tv_marry)
    TextView tvMarry;
    @BindView(R.id.tv_marryprice)
    TextView tvMarryprice;
    @BindView(R.id.tv_marrytips)
    TextView tvMarrytips;
    @BindView(R.id.tv_marrydes)
    TextView tvMarrydes;
    @BindView(R.id.btn_reserve)
    Button btnReserve;
    @BindView(R.id.riv_marry)
    RoundedImageView rivMarry;
    /**
     * Reference to the title bar's centre text, kept after setupTitleBar() sets it.
     */
    private TextView titleView;

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        titleView = titleBar.getCenterTextView();
        // The title text means "manual creative repair".
        titleView.setText("人工创意修复");
        return super.setupTitleBar(titleBar);
    }

    /**
     * Nothing is loaded; the screen is static apart from its click actions.
     */
    @Override
    public void initData() {

    }

    @Override
    public void bindListeners() {
        // A debounced listener ignores taps that follow too closely on a previous one, so a double
        // tap does not open the screen twice.
        btnReserve.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The reserve button opens RGPhotoCreativePlaceActivity with no extras.
                Intent it = new Intent(PhotoCreativeDescActivity.this, RGPhotoCreativePlaceActivity.class);
                startActivity(it);
            }
        });
        rivBeyoung.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The popup is built with the current context and a VideoDialog given an integer
                // resource id; the two image handlers differ only in that id.
                XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.asCustom(
                        new VideoDialog(getContext(), 2131820547))
                        .show();
            }
        });
        rivMarry.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.asCustom(
                        new VideoDialog(getContext(), 2131820545))
                        .show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 2131558471;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
