/*
 * Pays for the order named by the "orderNo" intent extra. It first loads the order details to show
 * the amount and to decide between a deposit payment (paymentType 0) and a balance payment
 * (paymentType 1). The user picks Alipay (payType 1) or WeChat (payType 0), and the pay button
 * asks PayCoinApi for payment data that is handed to the matching SDK on a new thread. Results
 * return through EventBus: an Integer for WeChat and the Alipay resultStatus String, which
 * payByAlipay posts. The activity is registered on the bus from onStart until onDestroy. A success
 * result opens PlacePayResultActivity with the order number and finishes this screen.
 */
package com.galmenex.rephoto.Activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.OrderDetailsModel;
import com.galmenex.rephoto.Model.RechargePayModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.Utils.WxCustomerService;
import com.galmenex.rephoto.View.HolderView;
import com.galmenex.rephoto.View.LoginPopupView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import prefs.SpUtils;

import java.util.HashMap;
import java.util.Map;

import app.net.api.OrderDetailApi;
import app.net.api.PayCoinApi;

import app.net.response.ApiResponse;

import io.reactivex.Observer;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

import com.lxj.xpopup.XPopup;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlacePayActivity extends BaseActivity {

    @BindView(R.id.hv_pay)
    HolderView hvPay;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.textView16)
    TextView textView16;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.ivAlipay)
    ImageView ivAlipay;
    @BindView(R.id.textView14)
    TextView textView14;
    @BindView(R.id.btn_pay)
    Button btnPay;

    private String orderNo;
    /**
     * 1 selects Alipay and 0 selects WeChat. Starting at 1 lets the pay button's check pass before
     * any method is tapped.
     */
    private int payType = 1;
    /**
     * Set by loadOrderDetails from the order's data. It stays 0 if the details never load.
     */
    private int paymentType = 0;//支付类型 0定金支付 1尾款支付

    @Override
    protected void initIntent() {
        super.initIntent();
        // Null when the extra is missing. initData and the pay button both check for null or empty
        // before using it.
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("订单支付");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // For title-bar action 1, the user is asked to confirm leaving. The confirm
                // callback is empty and keeps the user on the page; the cancel callback finishes
                // the activity.
                if (action == 1) {
                    new XPopup.Builder(PlacePayActivity.this)
                            .asConfirm("提示", "您的支付尚未完成，是否继续支付？", "暂不支付", "继续支付",
                                    () -> {

                                    }, () -> {
                                        finish();
                                    }, false, R.layout.confirm_auto_tip_popup)
                            .show();
                }
            }
        });
        return true;
    }

    @Override
    public void initData() {
        // A missing or empty order number skips the request and shows the error state and a toast.
        if (orderNo != null && !orderNo.isEmpty()) {
            hvPay.showLoading();
            loadOrderDetails();
        } else
        {
            hvPay.showError();
            ToastHelper.showShort("获取订单信息失败，请稍后再试！");
        }
    }

    @Override
    public void initListener() {
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field and the two icons change. The value is read when the pay button
                // is pressed and sent as a string, "1" here.
                payType = 1;
                Glide.with(getContext()).load(R.mipmap.pay_selected_icon).into(ivAlipay);
                Glide.with(getContext()).load(R.mipmap.pay_not_choose_icon).into(ivWx);

            }
        });
        llWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                Glide.with(getContext()).load(R.mipmap.pay_selected_icon).into(ivWx);
                Glide.with(getContext()).load(R.mipmap.pay_not_choose_icon).into(ivAlipay);
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent only when there is an order number and both codes are 0 or 1.
                // Otherwise the tap is ignored without a message.
                if (orderNo != null && !orderNo.isEmpty() && (payType == 0 || payType == 1)
                        && (paymentType == 0 || paymentType == 1)) {
                    requestPayment(orderNo, payType, paymentType);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_pay;
    }

    /**
     * POSTING mode runs this on whichever thread posted the Integer. Only 0, -1 and -2 are acted
     * on; any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void listenWXPayResult(Integer i) {
        if (i == 0) {
            if (orderNo != null && !orderNo.isEmpty()) {
                Intent intent = new Intent(this, PlacePayResultActivity.class);
                intent.putExtra("orderNo", orderNo);
                ActivityUtils.startActivity(intent);
                finish();
            } else {
                ToastHelper.showShort("获取订单信息失败！");
            }
        } else if (i == -1) {
            ToastHelper.showShort("支付失败");
        } else if (i == -2) {
            ToastHelper.showShort("取消支付");
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void listenaliPayResult(String resultCode) {

        switch (resultCode) {
            case "9000":
                //支付成功
                if (orderNo != null && !orderNo.isEmpty()) {
                    // The success path waits 100 ms on a new thread before starting
                    // PlacePayResultActivity with the order number and finishing this screen.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                                Intent intent = new Intent(PlacePayActivity.this, PlacePayResultActivity.class);
                                intent.putExtra("orderNo", orderNo);
                                ActivityUtils.startActivity(intent);
                                finish();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                                ToastHelper.showShort("获取订单信息失败！");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;
            // Both codes lead to the same toast.
            case "8000":
            case "6004":
                ToastHelper.showShort("支付结果未知");
                break;
            case "4000":
                ToastHelper.showShort("支付失败");
                break;
            case "5000":
                //重复请求
                ToastHelper.showShort("请勿重复提交订单");
                break;
            case "6001":
                //用户中途取消
                ToastHelper.showShort("取消支付");
                break;
            case "6002":
                //网络连接出错
                ToastHelper.showShort("网络连接错误");
                break;
            default:
                //仅提示四位返回码
                if (resultCode.length() == 4) {
                    ToastHelper.showShort("其他错误");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 向微信支付
     */
    private void sendWechatPay(RechargePayModel.payData payData) {
        // Copies each field of the server's payData into a PayReq one for one and sends it through
        // WxCustomerService on a new thread. The outcome is not read from sendReq here; this
        // screen learns of it only through listenWXPayResult.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = payData.getAppid();
                req.partnerId = payData.getPartnerid();
                req.prepayId = payData.getPrepayid();
                req.packageValue = payData.getWxpackage();
                req.nonceStr = payData.getNoncestr();
                req.timeStamp = payData.getTimestamp();
                req.sign = payData.getSign();
                WxCustomerService.getInstance(PlacePayActivity.this).getWxApi().sendReq(req);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 向支付宝支付
     */
    private void payByAlipay(String orderString) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PlacePayActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
                // The returned map is read only for resultStatus.
                Map<String, String> result = alipay.payV2(orderString, true);
                String resultStatus = result.get("resultStatus");
                // Hands the status string to listenaliPayResult through the default bus.
                EventBus.getDefault().post(resultStatus);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付接口
     */
    private void requestPayment(String orderNo, int payType, int paymentType) {
        PayCoinApi payCoinApi = (PayCoinApi) ApiClient.getInstance().create(PayCoinApi.class);
        // Form fields for payCoin. For example, Alipay chosen with a deposit due sends payType "1"
        // and paymentType "0". vipType is fixed at "2", and deviceId reuses the stored userNo.
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", SpUtils.getString("appId"));
        map.put("userNo", SpUtils.getString("userNo"));
        map.put("payType", String.valueOf(payType));//支付类型
        map.put("vipType", "2");
        map.put("deviceId", SpUtils.getString("userNo"));
        map.put("paymentType", String.valueOf(paymentType));
        map.put("orderNo", orderNo);
        payCoinApi.payCoin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    public void handleResponse(ApiResponse response) {
                        // Requires code 200, non-null data and non-null paydata. The SDK is then
                        // chosen by the payType in the response, not by the local selection.
                        if (response.getCode() == 200 && response.getData() != null && ((RechargePayModel) response.getData()).getPaydata() != null) {
                            if (((RechargePayModel) response.getData()).getPayType() == 1) {//支付宝支付
                                payByAlipay(((RechargePayModel) response.getData()).getPaydata().getOrderString());
                            } else {
                                // When WeChat is not installed, a toast is shown, and
                                // sendWechatPay is called in either case.
                                if (!LoginPopupView.isWxInstalled(getContext())) {
                                    ToastHelper.showShort("未安装微信，请安装后再试！");
                                }
                                sendWechatPay(((RechargePayModel) response.getData()).getPaydata());
                            }
                        } else {
                            ToastHelper.showShort(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures only show a toast. The selection and the shown price
                        // stay as they are, so the user can tap pay again.
                        e.printStackTrace();
                        ToastHelper.showShort("支付请求失败，请稍后再试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadOrderDetails() {
        OrderDetailApi orderDetailApi = (OrderDetailApi) ApiClient.getInstance().create(OrderDetailApi.class);
        orderDetailApi.getOrderDetail(SpUtils.getString("appId"), SpUtils.getString("userNo"), orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    public void handleResponse(ApiResponse response) {
                        // For make type 211, the full orderAmount is shown and charged as
                        // paymentType 0, and tvTips keeps its layout text. For other types, a
                        // non-zero payStatus shows endPrice with the balance label and paymentType
                        // 1, while payStatus 0 shows beginPrice with the deposit label and
                        // paymentType 0. For example, payStatus 0 with beginPrice 9.9 displays
                        // "¥9.9".
                        if (response.getCode() == 200) {
                            hvPay.showContent();
                            if(((OrderDetailsModel)response.getData()).getMakeType()==211){
                                tvPrice.setText(String.format("¥%s", ((OrderDetailsModel) response.getData()).getOrderAmount()));
                                paymentType = 0;
                            }else {
                                if (((OrderDetailsModel) response.getData()).getPayStatus() != 0) {
                                    tvTips.setText("尾款：");
                                    paymentType = 1;
                                    tvPrice.setText(String.format("¥%s", ((OrderDetailsModel) response.getData()).getEndPrice()));
                                } else {
                                    tvTips.setText("定金：");
                                    tvPrice.setText(String.format("¥%s", ((OrderDetailsModel) response.getData()).getBeginPrice()));
                                    paymentType = 0;
                                }
                            }
                            // Order name and order number, separated by one space.
                            tvOrderNum.setText(String.format("%s %s", ((OrderDetailsModel) response.getData()).getOrderName(),
                                    ((OrderDetailsModel) response.getData()).getOrderNo()));
                        } else {
                            // Non-200 codes show the error state, and paymentType stays at its
                            // previous value.
                            hvPay.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hvPay.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onStop keeps the activity registered while the
        // WeChat or Alipay app is in front, so results posted then still reach it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check stops repeated onStart calls from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back only shows the same prompt as the title
        // bar. Only the prompt's cancel callback finishes the activity.
        new XPopup.Builder(this)
                .asConfirm("提示", "您的支付尚未完成，是否继续支付？", "暂不支付", "继续支付",
                        () -> {

                        }, () -> finish(), false, R.layout.confirm_auto_tip_popup)
                .show();

    }
}
