/*
 * Shows the screen that follows a successful recharge and closes the payment screens behind it.
 * The result screen is only opened from RechargePayActivity on a success code. Each of its exits
 * finishes RechargePayActivity and RechargeCenterActivity when they are on the stack, and then
 * finishes itself, so the user lands on whatever screen was open before the recharge center.
 */
package com.galmenex.rephoto.Activity.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Only btnPayconfirm is used by this class. The other bound views keep whatever the layout sets.
 */
public class RechargePayResultActivity extends BaseActivity {
    @BindView(R.id.iv_payresult)
    ImageView ivPayresult;
    @BindView(R.id.tv_paytype)
    TextView tvPaytype;
    @BindView(R.id.tv_paytips)
    TextView tvPaytips;
    @BindView(R.id.btn_payconfirm)
    Button btnPayconfirm;
    @BindView(R.id.linearLayout2)
    ConstraintLayout linearLayout2;

    /**
     * All three exits (title action 1, the confirm button and back) run the same sequence. They
     * close RechargePayActivity and RechargeCenterActivity when isActivityExistsInStack reports them, then finish this
     * screen. Keep the three in step.
     */
    @Override
    protected boolean hasTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("充值成功");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 1) {
                    // Each isActivityExistsInStack check guards its finishActivity call, so a missing screen is simply skipped.
                    if (ActivityUtils.isActivityExistsInStack(RechargePayActivity.class))
                        ActivityUtils.finishActivity(RechargePayActivity.class);
                    if (ActivityUtils.isActivityExistsInStack(RechargeCenterActivity.class))
                        ActivityUtils.finishActivity(RechargeCenterActivity.class);
                    finish();
                }
            }

        });
        // Unlike RechargePayActivity, which returns true, this screen returns whatever the base
        // class decides.
        return super.hasTitleBar(titleBar);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        // The confirm button runs the same three-step close as the title bar and back.
        btnPayconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityUtils.isActivityExistsInStack(RechargePayActivity.class))
                    ActivityUtils.finishActivity(RechargePayActivity.class);
                if (ActivityUtils.isActivityExistsInStack(RechargeCenterActivity.class))
                    ActivityUtils.finishActivity(RechargeCenterActivity.class);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rechargepay_result;
    }


    /**
     * super.onBackPressed is not called, and finish() at the end closes the screen in its place.
     */
    @Override
    public void onBackPressed() {
        if (ActivityUtils.isActivityExistsInStack(RechargePayActivity.class))
            ActivityUtils.finishActivity(RechargePayActivity.class);
        if (ActivityUtils.isActivityExistsInStack(RechargeCenterActivity.class))
            ActivityUtils.finishActivity(RechargeCenterActivity.class);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
