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

/**
 * Confirmation screen opened after an order number is returned. Every exit path calls a_2.d with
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
                com.blankj.utilcode.util.a_2.d(PWNewMainActivity.class, false, true);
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
        tvBack.setOnClickListener(new com.blankj.utilcode.util.e_2() {
            @Override
            public void c(View v) {
                com.blankj.utilcode.util.a_2.d(PWNewMainActivity.class, false, true);
            }
        });
        tvDetils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called before a_2.k so both steps run in this order on one tap.
                com.blankj.utilcode.util.a_2.d(PWNewMainActivity.class, false, true);
                com.blankj.utilcode.util.a_2.k(PlaceOrderListActivity.class);
            }
        });
        textView25.setText("修复师将在15分钟内电话联系您，请注意接听～");
    }

    /**
     * super is not called, so the system back press never runs the default finish. It goes through
     * a_2.d like the other exits.
     */
    @Override
    public void onBackPressed() {
        com.blankj.utilcode.util.a_2.d(PWNewMainActivity.class, false, true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
