package com.galmenex.rephoto.Activity.photorepair;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmenex.rephoto.Activity.order.PlaceOrderListActivity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;

/**
 * Confirmation screen opened after an order number is returned. Every exit path calls ActivityUtils.finishToActivity with
 * PWNewMainActivity and the same arguments.
 */
public class RGPlaceSuccessActivity extends BaseActivity {


    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.textView23)
    TextView textView23;
    @BindView(R.id.textView25)
    TextView textView25;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_detils)
    TextView tvDetils;

    @Override
    protected boolean initTitleBar(CommonTitleBar titlebar) {
        titlebar.getCenterTextView().setText("预约成功");
        titlebar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishToActivity(PWNewMainActivity.class, false, true);
            }
        });

        return super.initTitleBar(titlebar);
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rgplace_success;
    }

    @Override
    public void initListener() {
        tvBack.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                ActivityUtils.finishToActivity(PWNewMainActivity.class, false, true);
            }
        });
        tvDetils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called before ActivityUtils.startActivity so both steps run in this order on one tap.
                ActivityUtils.finishToActivity(PWNewMainActivity.class, false, true);
                ActivityUtils.startActivity(PlaceOrderListActivity.class);
            }
        });
        textView25.setText("修复师将在15分钟内电话联系您，请注意接听～");
    }

    /**
     * super is not called, so the system back press never runs the default finish. It goes through
     * ActivityUtils.finishToActivity like the other exits.
     */
    @Override
    public void onBackPressed() {
        ActivityUtils.finishToActivity(PWNewMainActivity.class, false, true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
