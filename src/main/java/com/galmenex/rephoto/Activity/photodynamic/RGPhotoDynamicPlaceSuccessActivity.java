/*
 * Shows a success screen after a booking, and routes every way out of it back to
 * PWNewMainActivity. The back text, the title bar's left button and the system back key each
 * finish the activities stacked above the main activity. The details text does the same and then
 * opens PlaceOrderListActivity. Its views are injected through the @BindView fields.
 */
package com.galmenex.rephoto.Activity.photodynamic;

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
 * 写真预约成功
 */

public class RGPhotoDynamicPlaceSuccessActivity extends BaseActivity {

    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvDetils)
    TextView tvDetils;

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

        tvBack.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // finishToActivity with false keeps PWNewMainActivity itself open and closes only
                // the activities above it, with the exit animation. The debouncing listener drops
                // repeat taps that fall within its short interval.
                ActivityUtils.finishToActivity(PWNewMainActivity.class, false, true);
            }
        });

        tvDetils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unwinding to the main activity before starting the order list leaves the list
                // directly above main, with this screen already closed.
                ActivityUtils.finishToActivity(PWNewMainActivity.class, false, true);
                ActivityUtils.startActivity(PlaceOrderListActivity.class);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.rgphotodynamic_place_success_activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("预约成功");
        titleBar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishToActivity(PWNewMainActivity.class, false, true);
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back unwinds the whole stack to the main activity
        // instead of only closing this screen.
        ActivityUtils.finishToActivity(PWNewMainActivity.class, false, true);
    }
}
