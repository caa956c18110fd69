/*
 * Shows whether an order has been paid, by asking the server for the order's details and filling
 * the result text and the confirm button from the returned pay status. The order number comes from
 * the launching Intent. It must be read by initIntentData() before initData() starts the request,
 * or the request goes out with a null number. The request runs on an IO thread and its result is
 * delivered on the main thread, where the views are updated. Every outcome's button closes any
 * PlacePayActivity still in the back stack and then this screen.
 */
package com.galmenex.rephoto.Activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.OrderDetailsModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.net.api.OrderDetailApi;

import prefs.SpUtils;

import app.net.response.ApiResponse;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;
import com.blankj.utilcode.util.ActivityUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlacePayResultActivity extends BaseActivity {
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
     * Order number from the "orderNo" Intent extra; null if the launcher did not supply it.
     */
    private String orderNo;
    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        // The title means "payment result".
        titleBar.getCenterTextView().setText("支付结果");

        return super.setupTitleBar(titleBar);
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
    }

    @Override
    public void initData() {
        loadPayResult();
    }

    private void loadPayResult() {
        // Builds the order-detail service from the shared client and sends appId and userNo from
        // saved preferences together with the order number.
        OrderDetailApi orderApi = ApiClient.getInstance().create(OrderDetailApi.class);
        // subscribeOn moves the network call off the main thread; observeOn brings the callbacks
        // back to it, which the view updates in onNext require.
        orderApi.getOrderDetail(SpUtils.getString("appId"),SpUtils.getString("userNo"),orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is stored in the inherited disposable field rather than
                        // a local one.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object obj) {
                        ApiResponse apiResponse = (ApiResponse) obj;
                        // The views change only when the code is 200 and data is present; any
                        // other reply leaves the layout's default text and button untouched.
                        if(apiResponse.getCode() == 200 && apiResponse.getData() != null){
                            OrderDetailsModel model = (OrderDetailsModel) apiResponse.getData();
                            // Status 1 reports payment done and a repairer assigned; status 2
                            // reports payment done with a thank-you; any other value, such as 0,
                            // reports "not paid".
                            if(model.getPayStatus() == 1){
                                tvPaytype.setText("您已成功支付");
                                tvPaytips.setText("我们已为您安排专属修复师，您对图片有任何问题请及时联系处理");
                                btnPayconfirm.setText("查看订单详情");
                                btnPayconfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Closing PlacePayActivity before finish() means back
                                        // navigation does not return to the pay screen; if it is
                                        // not in the stack, only this screen closes.
                                        if(ActivityUtils.isActivityExistsInStack(PlacePayActivity.class)){
                                            ActivityUtils.finishActivity(PlacePayActivity.class);
                                        }
                                        finish();
                                    }
                                });
                            }else if(model.getPayStatus() == 2){
                                tvPaytype.setText("您已成功支付");
                                tvPaytips.setText("很荣幸帮您修复照片，期待您分享我们网站给身边需要处理照片的朋友使用");
                                btnPayconfirm.setText("完成");
                                btnPayconfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(ActivityUtils.isActivityExistsInStack(PlacePayActivity.class)){
                                            ActivityUtils.finishActivity(PlacePayActivity.class);
                                        }
                                        finish();
                                    }
                                });
                            }else{
                                tvPaytype.setText("未支付");
                                tvPaytips.setText("请返回订单详情页，查看支付情况");
                                btnPayconfirm.setText("查看订单详情");
                                btnPayconfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(ActivityUtils.isActivityExistsInStack(PlacePayActivity.class)){
                                            ActivityUtils.finishActivity(PlacePayActivity.class);
                                        }
                                        finish();
                                    }
                                });
                            }

                        }
                    }

                    // Failures are dropped, so on a network error the screen keeps its layout
                    // defaults and shows no message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * No listeners are set here; the confirm button's listener is attached only after a successful
     * reply.
     */
    @Override
    public void bindListeners() {

    }

    @Override
    public int getLayoutId() {
        return 2131558474;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
