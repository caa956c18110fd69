/*
 * Lets a user buy a membership plan and pay for it with WeChat or Alipay. initView fills the
 * header from the stored login JSON, wires the payment-method toggles and the agreement-gated pay
 * button, then loads the plan list and the current membership status from the server. A pay click
 * goes through payNow to requestPayOrder, whose response hands signed order data to sendWechatPay
 * or payWithAlipay on a worker thread. Outcomes and login changes come back as EventBus events
 * typed Boolean, Integer and String, so the activity registers in onStart and unregisters in
 * onDestroy. The payType field is shared by the toggles and the pay flow.
 */
package com.galmenex.rephoto.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Activity.recharge.RechargeRecordActivity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.RechargePayModel;
import com.galmenex.rephoto.Model.SetMealsModel;
import com.galmenex.rephoto.Model.UserInfoModel;
import com.galmenex.rephoto.Model.VipDataModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.Session;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.Utils.WxCustomerService;
import com.galmenex.rephoto.View.LoginPopupView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;
import com.blankj.utilcode.util.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.galmenex.rephoto.Adapter.SetMealsAdapter;

import app.net.api.DefineTimeVipApi;
import app.net.api.PayCoinApi;
import app.net.api.VipDataApi;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;

import observer.BaseObserver;

import schedulers.IoScheduler;

import mainthread.MainScheduler;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import popup.ConfirmPopup;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipV2Activity extends BaseActivity {

   
    private LinearLayout containerLayout;
    private RoundedImageView avatarImage;
    private TextView nicknameText;
    private TextView vipIdText;
    private TextView benefitText;

    
    private RecyclerView setMealList;

    
    private LinearLayout wechatOption;
    private ImageView wechatCheckIcon;
    private LinearLayout alipayOption;
    private ImageView alipayCheckIcon;
    private Button payButton;
    private TextView vipExpireText;
    private ImageView closeButton;
    private LinearLayout loginOption;
    private TextView rechargeRecordLink;
    private CheckBox agreementCheckBox;
    private TextView agreementText;

    private SetMealsAdapter setMealAdapter;
    /**
     * Selected payment method: 1 means Alipay and 0 means WeChat, starting at 0. The option click
     * listeners set it and payNow passes it to the order request.
     */
    private int payType = 0;
    private int priceIndex = 0;
    /**
     * Kept so MonitorLogin can dismiss the login popup once a successful login is reported; it is
     * reassigned each time a popup is opened.
     */
    private BasePopupView loginPopup;

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {

        return false;
    }

    @Override
    public void initData() {

    }

    /**
     * Builds the whole screen in order: binds views, styles the two text spans, attaches click
     * handlers, shows either the stored user's profile or guest text, and finally creates the plan
     * adapter before starting both network loads, so the adapter exists when the plan list
     * arrives.
     */
    @Override
    public void initView() {
        containerLayout = findViewById(R.id.container_layout);
        avatarImage = findViewById(R.id.user_icon);
        nicknameText = findViewById(R.id.user_name);
        vipIdText = findViewById(R.id.vip_id);
        benefitText = findViewById(R.id.vip_benefit);
        setMealList = findViewById(R.id.recycler);
        alipayOption = findViewById(R.id.ali_layout);
        alipayCheckIcon = findViewById(R.id.ali_check_icon);
        wechatOption = findViewById(R.id.wc_layout);
        wechatCheckIcon = findViewById(R.id.wc_check_icon);
        payButton = findViewById(R.id.submit_btn);
        vipExpireText = findViewById(R.id.vip_expire);
        closeButton = findViewById(R.id.closeBtn);
        loginOption = findViewById(R.id.has_login);
        rechargeRecordLink = findViewById(R.id.recharge_record);
        agreementCheckBox = findViewById(R.id.agree_cb);
        agreementText = findViewById(R.id.tv_agree);

        // Colours only the middle segment, because SpanUtils applies setForegroundColor to the
        // most recently appended text.
        SpanUtils.with(benefitText)
                .append("此会员权益适用于")
                .append("除肖像精细修复外").setForegroundColor(Color.parseColor("#3D7373"))
                .append("的所有功能")
                .create();
        SpanUtils.with(agreementText)
                .append("我已阅读并同意")
                .append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the agreement page in WebViewActivity, which reads the "url" and
                        // "title" extras set here.
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", "https://static.example/app/web/vip_agreement.html");
                        intent.putExtra("title", "会员服务协议");
                        startActivity(intent);
                    }
                }).setForegroundColor(Color.parseColor("#507daf"))
                .create();
        rechargeRecordLink.setOnClickListener(v -> ActivityUtils.startActivity(RechargeRecordActivity.class));
        // Each option click sets payType and swaps the two check icons so only the chosen method
        // shows as checked.
        alipayOption.setOnClickListener(v -> {
            payType = 1;
            Glide.with(getContext()).load(R.drawable.icon_check_on).into(alipayCheckIcon);
            Glide.with(getContext()).load(R.drawable.icon_check_off).into(wechatCheckIcon);
        });
        wechatOption.setOnClickListener(v -> {
            payType = 0;
            Glide.with(getContext()).load(R.drawable.icon_check_on).into(wechatCheckIcon);
            Glide.with(getContext()).load(R.drawable.icon_check_off).into(alipayCheckIcon);
        });
        // Debounced so a fast double tap cannot start two orders.
        payButton.setOnClickListener(new OnDebouncingClickListener() {

            @Override
            public void onDebouncingClick(View v) {
                // Without the agreement ticked, a confirm dialog is shown instead; confirming
                // ticks the box and pays, while cancelling does nothing.
                if (!agreementCheckBox.isChecked()) {
                    new ConfirmPopup.ConfirmPopupBuilder(getContext())
                            .asConfirm("提示",
                                    "购买前请阅读并同意《会员服务协议》，虚拟商品购买后不支持退款。",
                                    "取消",
                                    "同意并支付",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            agreementCheckBox.setChecked(true);
                                            payNow();
                                        }
                                    },
                                    null,
                                    false,
                                    R.layout.popup_confirm_login)
                            .show();
                } else {
                    payNow();
                }


            }

        });
        closeButton.setOnClickListener(v -> finish());
        loginOption.setOnClickListener(v -> {
            // Only opens the login popup for a guest; a logged-in user tapping the header gets no
            // action.
            if (!SpUtils.getBoolean("isLogin", false)) {
                loginPopup = new ConfirmPopup.ConfirmPopupBuilder(getContext()).asCustom(new LoginPopupView(getContext())).show();
            }
        });
        if (SpUtils.getBoolean("isLogin", false)) {
            // The profile is shown only when a non-empty "userLoginInfo" JSON string is stored; a
            // logged-in flag with no stored info leaves the header as laid out.
            if (SpUtils.contains("userLoginInfo") && !SpUtils.getString("userLoginInfo").isEmpty()) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                Type type = new TypeToken<UserInfoModel>() {
                }.getType();
                UserInfoModel info = gson.fromJson(SpUtils.getString("userLoginInfo"), type);
                // Falls back to the default avatar if the stored image URL fails to load.
                Glide.with(this).load(info.getHeadimgurl()).error(R.drawable.default_head).into(avatarImage);
                if (info.getNickName() != null && info.getNickName() != null && !info.getNickName().isEmpty()) {
                    nicknameText.setText(String.format("%s", info.getNickName()));
                } else {
                    // Without a nickname the user is labelled by phone number behind a fixed
                    // prefix.
                    nicknameText.setText(String.format("用户_%s", info.getUserPhone()));
                }
                vipIdText.setVisibility(View.VISIBLE);
                // Shows only the last 8 characters of userNo; for a 12-character number the first
                // 4 are dropped.
                vipIdText.setText(String.format("专属ID:%s", info.getUserNo().substring(info.getUserNo().length() - 8)));

            }
        } else {
            Glide.with(this).load(R.drawable.default_head).into(avatarImage);
            nicknameText.setText("尊敬的用户");
            vipIdText.setText("开通会员畅享特权");
        }
        initData();
        setMealAdapter = new SetMealsAdapter(1);
        setMealList.setAdapter(setMealAdapter);
        setMealList.setLayoutManager(new LinearLayoutManager(this));
        // The two loads run independently, so their responses can arrive in either order.
        loadSetMeals();
        loadVipStatus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_v2;
    }

    /**
     * Copies the server's signed payment fields into a PayReq and hands it to the WeChat API
     * object on a new thread. Nothing is returned here; the payment outcome has to arrive
     * separately.
     */
    private void sendWechatPay(RechargePayModel.payData data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = data.getAppid();
                request.partnerId = data.getPartnerid();
                request.prepayId = data.getPrepayid();
                request.packageValue = data.getWxpackage();
                request.nonceStr = data.getNoncestr();
                request.timeStamp = data.getTimestamp();
                request.sign = data.getSign();
                WxCustomerService.getInstance(getContext()).getWxApi().sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread. Its
     * resultStatus string is posted on EventBus and handled by listenaliPayResult on this same
     * thread.
     */
    private void payWithAlipay(String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(VipV2Activity.this);
                // The second argument asks the SDK to show its loading indicator while paying.
                Map<String, String> result = alipay.payV2(payInfo, true);

                String resultStatus = result.get("resultStatus");
                EventBus.getDefault().post(resultStatus);
            }

        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Asks the server to create an order for the chosen plan: payType picks the channel, priceMode
     * is sent as vipType and priceId names the plan. The response decides which SDK is called.
     */
    private void requestPayOrder(int payType, int priceMode, int priceId) {
        PayCoinApi payCoinApi = ApiClient.getInstance().create(PayCoinApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("appId", SpUtils.getString("appId"));
        params.put("userNo", SpUtils.getString("userNo"));
        params.put("payType", String.valueOf(payType)); // 支付方式
        params.put("vipType", String.valueOf(priceMode));
        params.put("deviceId", SpUtils.getString("userNo"));
        params.put("priceId", String.valueOf(priceId));

        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // handleResponse can touch views and show toasts.
        payCoinApi.payCoin(params)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new BaseObserver<ApiResponse<RechargePayModel>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Keeps the subscription handle in the shared disposable field, which each
                        // of the three requests overwrites.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<RechargePayModel> response) {
                        handleResponse(response);
                    }

                    // Failures are only logged, including the HTTP error body when there is one;
                    // the user sees no message.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                LogUtils.e(body.string());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Uses the payType parameter, not the field. Alipay is chosen only when
                    // payType is 1 and an orderString came back; for example payType 1 with an
                    // empty orderString takes the WeChat branch. Missing data or paydata shows the
                    // server message instead.
                    private void handleResponse(ApiResponse<RechargePayModel> response) {
                        if (response.getData() != null && response.getData().getPaydata() != null) {
                            if (payType == 1 && !StringUtils.isEmpty(response.getData().getPaydata().getOrderString())) {
                                // 支付宝
                                payWithAlipay(response.getData().getPaydata().getOrderString());
                            } else {
                                // 微信
                                if (!LoginPopupView.isWxInstalled(getContext())) {
                                    ToastHelper.showShort("未安装微信，请安装后再试！");
                                }
                                sendWechatPay(response.getData().getPaydata());
                            }
                        } else {
                            ToastHelper.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Requires login: a logged-in user orders the plan at the adapter's selected position with
     * vipType 1, while a guest is shown the login popup and nothing is ordered.
     */
    private void payNow() {
        int id;
        if (SpUtils.getBoolean("isLogin", false)) {
            id = setMealAdapter.getData().get(setMealAdapter.getSelectedPosition()).getId();
            requestPayOrder(payType, 1, id);
        } else {
            loginPopup = new ConfirmPopup.ConfirmPopupBuilder(getContext()).asCustom(new LoginPopupView(getContext())).show();
        }

    }

    /**
     * Loads membership info for this app, user and device UUID and writes a one-line status into
     * vipExpireText.
     */
    private void loadVipStatus() {
        VipDataApi vipDataApi = ApiClient.getInstance().create(VipDataApi.class);
        vipDataApi.fetchVipData(SpUtils.getString("appId"), SpUtils.getString("userNo"), AppInfo.getUuid())
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new BaseObserver<ApiResponse<VipDataModel>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<VipDataModel> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(ApiResponse<VipDataModel> response) {
                        // Missing data, missing longTime or timeLevel 0 all show the not-opened
                        // text; timeLevel 2 shows the lifetime text; any other level shows the
                        // expiry.
                        if (response.getData() == null || response.getData().getLongTime() == null || response.getData().getLongTime().getTimeLevel() == 0) {
                            vipExpireText.setText("暂未开通");
                        } else if (response.getData().getLongTime().getTimeLevel() == 2) {
                            vipExpireText.setText("终身会员");
                        } else {
                            // Keeps only the first 11 characters of endTime, placed after a line
                            // break.
                            vipExpireText.setText(String.format("会员到期\n%s", response.getData().getLongTime().getEndTime().substring(0, 11)));
                        }

                    }
                });
    }

    /**
     * Fetches the time-limited plans for this app and user and puts them into the adapter, from
     * which payNow later reads the chosen one.
     */
    private void loadSetMeals() {
        DefineTimeVipApi defineTimeVipApi = ApiClient.getInstance().create(DefineTimeVipApi.class);
        defineTimeVipApi.getDefineTimeVip(SpUtils.getString("appId"), SpUtils.getString("userNo"))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new BaseObserver<ApiResponse<ListResponse<SetMealsModel>>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<ListResponse<SetMealsModel>> listApiResponse) {
                        handleResponse(listApiResponse);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                LogUtils.e(body.string());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResponse(ApiResponse<ListResponse<SetMealsModel>> response) {
                        // A code other than 200 only logs the message, leaving the adapter's
                        // previous data in place.
                        if (response.getCode() == 200) {
                            setMealAdapter.setData(response.getData().getList());
                        } else {
                            LogUtils.e(response.getMessage());
                        }
                    }
                });

    }

    /**
     * Receives Boolean login events. true with stored user info dismisses any open login popup,
     * refreshes the header the same way initView does and reloads membership status; false resets
     * the header to logged-out text.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void MonitorLogin(Boolean isLogin) {
        // 登录状态发生变化
        if (isLogin) {
            if (SpUtils.contains("userLoginInfo") && !SpUtils.getString("userLoginInfo").isEmpty()) {
                if (loginPopup != null) {
                    loginPopup.dismiss();
                }
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                Type type = new TypeToken<UserInfoModel>() {
                }.getType();
                UserInfoModel info = gson.fromJson(SpUtils.getString("userLoginInfo"), type);
                Glide.with(this).load(info.getHeadimgurl()).error(R.drawable.default_head).into(avatarImage);
                if (info.getNickName() != null && info.getNickName() != null && !info.getNickName().isEmpty()) {
                    nicknameText.setText(String.format("%s", info.getNickName()));
                } else {
                    nicknameText.setText(String.format("用户_%s", info.getUserPhone()));
                }
                vipIdText.setVisibility(View.VISIBLE);
                vipIdText.setText(String.format("专属ID:%s", info.getUserNo().substring(info.getUserNo().length() - 8)));
                loadVipStatus();
            }
        } else {
            Glide.with(this).load(R.drawable.default_head).into(avatarImage);
            nicknameText.setText("未登录");
            vipIdText.setText("登录后体验更佳");
        }
    }


    /**
     * Receives Integer events: 0 closes the screen, -1 and -2 show failure and cancel toasts, and
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenWXPayResult(Integer code) {
        if (code == 0) {
            this.finish();
        } else if (code == -1) {

            ToastHelper.showShort("支付失败");
        } else if (code == -2) {
            ToastHelper.showShort("取消支付");
        }

    }

    /**
     * POSTING delivers on the posting thread, which for payWithAlipay is its worker thread. Any
     * String posted on the default bus reaches this method; unlisted 4-character codes show a
     * generic error and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void listenaliPayResult(String resultStatus) {

        // 判断resultStatus 为9000则代表支付成功
        if (resultStatus.equals("9000")) {
            // On success the screen is closed after a 100 ms pause on another new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if (resultStatus.equals("8000")) {
            ToastHelper.showShort("支付结果未知");
        } else if (resultStatus.equals("4000")) {
            // 该笔订单支付失败
            ToastHelper.showShort("支付失败");
        } else if (resultStatus.equals("5000")) {
            // 重复请求
            ToastHelper.showShort("请勿重复提交订单");
        } else if (resultStatus.equals("6001")) {
            // 用户中途取消
            ToastHelper.showShort("取消支付");
        } else if (resultStatus.equals("6002")) {
            // 网络连接出错
            ToastHelper.showShort("网络连接错误");
        } else if (resultStatus.equals("6004")) {
            ToastHelper.showShort("支付结果未知");
        } else if (resultStatus.length() == 4) {
            ToastHelper.showShort("其他错误");
        } else {
            return;
        }
    }

    /**
     * Unregisters from both buses only here, so events still arrive while the activity is stopped
     * but not yet destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (Session.getInstance().getStore().isRegistered(this)) {
            Session.getInstance().getStore().unregister(this);
        }

    }

    /**
     * Registers with the default EventBus and the Session store; the isRegistered checks prevent a
     * duplicate registration each time the activity starts again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!Session.getInstance().getStore().isRegistered(this)) {
            Session.getInstance().getStore().register(this);
        }

    }
}
