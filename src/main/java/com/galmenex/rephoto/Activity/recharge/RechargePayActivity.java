/*
 * Runs the payment step for one recharge package: the user picks Alipay (payType 1) or WeChat
 * (payType 0), the activity posts an order to the server, and it hands the returned pay data to
 * the matching payment SDK on a worker thread. The intent extras priceId, price and pricedes feed
 * both the request and the text on screen. Payment results come back through EventBus. A String
 * status goes to listenaliPayResult and an Integer code goes to listenWXPayResult, and the
 * activity stays registered from onStart until onDestroy. A success code opens
 * RechargePayResultActivity, while the other known codes show a toast.
 */
package com.galmenex.rephoto.Activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.RechargePayModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.Utils.WxCustomerService;
import com.galmenex.rephoto.View.HolderView;
import com.galmenex.rephoto.View.LoginPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;

import java.util.HashMap;
import java.util.Map;

import app.net.api.PayCoinApi;

import app.net.response.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public class RechargePayActivity extends BaseActivity {
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.textView14)
    TextView textView14;
    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.textView16)
    TextView textView16;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.hv_pay)
    HolderView hvPay;
    /**
     * Holds the selected payment channel: 1 for the Alipay row and 0 for the WeChat row. It starts
     * at 1, so pressing pay without touching either row sends an Alipay order.
     */
    private int payType = 1;
    /**
     * Nothing in this class changes it, so every order is sent with vipType 0.
     */
    private int vipType = 0;
    /**
     * Stays -1 when the intent carries no priceId extra, and that -1 is sent to the server
     * unchanged.
     */
    private int priceId = -1;
    /**
     * Falls back to -1 when the extra is missing, which the price label then shows as ¥-1.00.
     */
    private float price;
    private String priceDesc;

    @Override
    protected boolean hasTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("订单支付");

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 1 opens the dialog, and any other title-bar action is ignored.
                if (action == 1) {
                    // Confirming with "继续支付" runs an empty listener and keeps the screen open.
                    // Only the cancel choice "暂不支付" finishes the activity.
                    new XPopup.Builder(getContext())
                            .asConfirm("提示",
                                    "您的支付尚未完成，是否继续支付？",
                                    "暂不支付", "继续支付", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            finish();
                                        }
                                    }, false, R.layout.confirm_popup)
                            .show();
                }
            }

        });
        return true;
    }


    @Override
    protected void parseIntent() {
        super.parseIntent();
        Intent intent = getIntent();
        priceId = intent.getIntExtra("priceId", -1);
        price = intent.getFloatExtra("price", -1);
        priceDesc = intent.getStringExtra("pricedes");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sets payType and swaps the two check images, so exactly one image shows
                // as selected after any tap.
                payType = 1;
                Glide.with(getContext()).load(R.drawable.img_selected).into(ivAlipay);
                Glide.with(getContext()).load(R.drawable.img_unselect).into(ivWx);

            }
        });
        llWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                Glide.with(getContext()).load(R.drawable.img_selected).into(ivWx);
                Glide.with(getContext()).load(R.drawable.img_unselect).into(ivAlipay);

            }
        });
        // Repeated taps within the debounce window are ignored, so a quick double tap cannot
        // submit two orders.
        btnPay.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                submitRechargeOrder(payType, vipType, priceId);
            }
        });
        // %.2f rounds the float to two decimals, so a price of 6.0 shows as ¥6.00.
        tvPrice.setText(String.format("¥%.2f", price));
        // %s inserts the pricedes extra as given, so "100" gives 充值100金, and a missing extra
        // inserts the text null.
        tvOrderNum.setText(String.format("充值特惠套餐 充值%s金", priceDesc));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_pay;
    }


    /**
     * Copies each field of the server's pay data into a WeChat PayReq and sends it from a new
     * thread. Nothing is returned here, because the outcome is expected later as an Integer event
     * on listenWXPayResult.
     */
    private void startWxPay(final RechargePayModel.payData payData) {
        final Runnable payWxRunnable = new Runnable() {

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
                // The WeChat API object comes from the WxCustomerService singleton, which is built
                // with this activity as its argument.
                WxCustomerService.getInstance(RechargePayActivity.this).getWxApi().sendReq(req);
            }
        };
        Thread thread = new Thread(payWxRunnable);
        thread.start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check makes removal run only when this activity is currently held, so onDestroy is
        // safe after a failed or skipped onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground; the check keeps register from being applied
        // twice to this activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void listenWXPayResult(Integer code) {
        if (code == 0) {
            //微信支付成功
            ActivityUtils.startActivity(RechargePayResultActivity.class);

        } else {
            String msg;
            if (code == -1) {
                msg = "支付失败";
            } else if (code == -2) {
                msg = "取消支付";
            } else {
                // Any other code is dropped without a toast.
                return;
            }
            ToastHelper.showShort(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void listenaliPayResult(String code) {
        String msg;
        if (code.equals("9000")) {
            // On 9000 the result screen class is handed to ActivityUtils.startActivity after a fixed 100 ms pause on a
            // separate thread. No toast is shown for success.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                        ActivityUtils.startActivity(RechargePayResultActivity.class);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            return;
        } else if (code.equals("8000")) {
            msg = "支付结果未知";
        } else if (code.equals("4000")) {
            msg = "支付失败";
        } else if (code.equals("5000")) {
            msg = "请勿重复提交订单";
        } else if (code.equals("6001")) {
            msg = "取消支付";
        } else if (code.equals("6002")) {
            msg = "网络连接错误";
        } else if (code.equals("6004")) {
            msg = "支付结果未知";
        } else if (code.length() != 4) {
            return;
        } else {
            msg = "其他错误";
        }
        ToastHelper.showShort(msg);
    }


    /**
     * Sends the order request and, on a valid reply, starts the payment flow chosen by the server.
     * The parameters shadow the fields of the same name, and the callers pass in the current field
     * values.
     */
    private void submitRechargeOrder(final int payType, int vipType, int priceId) {

        PayCoinApi payCoinApi =
                ApiClient.getInstance().create(PayCoinApi.class);

        Map<String, String> params = new HashMap<>();
        params.put("appId", SpUtils.getString("appId"));
        params.put("userNo", SpUtils.getString("userNo"));
        params.put("payType", String.valueOf(payType));
        params.put("vipType", String.valueOf(vipType));
        // deviceId is filled with the same stored userNo value that is sent as userNo.
        params.put("deviceId", SpUtils.getString("userNo"));
        params.put("priceId", String.valueOf(priceId));
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // handleResponse can touch views and show toasts.
        payCoinApi.payCoin(
                params
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {

            private void handleResponse(ApiResponse<RechargePayModel> baseResponse) {
                // A payment starts only when the code is 200 and both data and paydata are
                // non-null. In every other case the server's msg is shown.
                if (baseResponse.getCode() == 200 && baseResponse.getData() != null && baseResponse.getData().getPaydata() != null) {
                    {
                        // The channel is taken from the payType in the server response, not from
                        // the payType argument sent with the request.
                        if (baseResponse.getData().getPayType() == 1) {
                            startAliPay(baseResponse.getData().getPaydata().getOrderString());
                        } else {
                            // The not-installed toast does not stop the flow, and startWxPay still
                            // runs on the next line.
                            if (!LoginPopupView.isWxInstalled(getContext()))
                                ToastHelper.showShort("未安装微信，请安装后再试！");
                            startWxPay(baseResponse.getData().getPaydata());
                        }
                    }
                } else {
                    ToastHelper.showShort(baseResponse.getMsg());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stores the subscription in the inherited disposable field.
                disposable = d;
            }

            @Override
            public void onNext(Object rcbObjectResponse) {
                // The Observer is raw, so each item is cast to ApiResponse of RechargePayModel
                // before it is handled.
                handleResponse((ApiResponse<RechargePayModel>) rcbObjectResponse);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        LogUtils.e(body.string());
                    } catch (Exception i) {
                        i.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread. The true argument
     * asks the SDK to show its loading view. The resultStatus entry of the result map is posted as
     * a String and arrives at listenaliPayResult.
     */
    private void startAliPay(final String orderString) {
        final Runnable alipayRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(RechargePayActivity.this);
                Map<String, String> result = alipay.payV2(orderString, true);
                String resultStatus = result.get("resultStatus");
                EventBus.getDefault().post(resultStatus);
            }
        };
        Thread thread = new Thread(alipayRunnable);
        thread.start();
    }


    /**
     * Shows the same confirm dialog as title-bar action 1. super.onBackPressed is never called, so
     * back leaves the screen only through the cancel choice.
     */
    public void onBackPressed() {
        new XPopup.Builder(RechargePayActivity.this)
                .asConfirm("提示",
                        "您的支付尚未完成，是否继续支付？",
                        "暂不支付", "继续支付", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }, false, R.layout.confirm_popup)
                .show();
    }
}
