/*
 * Static confirmation page. initViews does nothing, setupTitleBar sets the title text and
 * left-button handler before deferring to BaseActivity, and initListeners attaches the two button
 * handlers. Passing false to finishToActivity keeps PWNewMainActivity itself open while the
 * activities above it are closed.
 */
package com.galmenex.rephoto.Activity.photocreative;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.galmenex.rephoto.Activity.order.PlaceOrderListActivity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Shown after an order is placed. Every exit calls ActivityUtils.finishToActivity with PWNewMainActivity: the title bar,
 * tv_back, tv_detils and the system back key.
 */
public class RGPhotoCreativePlaceSuccessActivity extends BaseActivity {

    @BindView(R.id.imageView3) ImageView imageView3;
    @BindView(R.id.textView23) TextView textView23;
    @BindView(R.id.textView25) TextView textView25;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_detils)
    TextView tvDetils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar rg_commontitlebar) {
        // Unlike the booking page, this page uses the shared title bar and returns the
        // superclass's result.
        rg_commontitlebar.getCenterTextView().setText("预约成功");
        rg_commontitlebar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishToActivity(PWNewMainActivity.class, false, true);
            }
        });

        return super.setupTitleBar(rg_commontitlebar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rgphoto_creative_place_success;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // The debouncing listener drops rapid repeat taps, so a double tap triggers one return.
        tvBack.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                ActivityUtils.finishToActivity(PWNewMainActivity.class, false, true);
            }
        });

        tvDetils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishToActivity(PWNewMainActivity.class, false, true);
                // Runs after the ActivityUtils.finishToActivity call, so the order list is opened second.
                ActivityUtils.startActivity(PlaceOrderListActivity.class);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Overriding without calling super replaces the default one-page back step.
        ActivityUtils.finishToActivity(PWNewMainActivity.class, false, true);
    }

}
