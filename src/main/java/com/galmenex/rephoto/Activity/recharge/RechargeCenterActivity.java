/*
 * Shows a recharge screen where the user picks a coin package and pays with Alipay or WeChat Pay.
 * initViews binds the views, fills the profile header from the login JSON kept in SpUtils and
 * wires the click handlers; loadData then fetches the package list into the grid adapter and a
 * promo config that decides what the promo banner does. Tapping pay goes through the agreement
 * check and startPurchase to createOrder, and the server's order response picks aliPay or
 * wechatPay. Payment results and login changes come back as EventBus events. Each observer's
 * onSubscribe overwrites one shared disposable field, so it holds only the latest subscription.
 */
package com.galmenex.rephoto.Activity.recharge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Activity.WebViewActivity;
import com.galmenex.rephoto.Activity.task.TaskActivity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.PraiseConfigModel;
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
import com.galmenex.rephoto.View.RedPacketDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import common.DeviceUtils;
import prefs.SpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.galmenex.rephoto.Adapter.SetMealsAdapter;

import app.net.api.DefineCoinApi;
import app.net.api.PayCoinApi;
import app.net.api.PraiseSettingApi;
import app.net.api.VipDataApi;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;

import observer.BaseObserver;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import schedulers.IoScheduler;
import mainthread.MainScheduler;

import popup.ConfirmPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class RechargeCenterActivity extends BaseActivity {


    private LinearLayout profileLayout;
    private RoundedImageView avatarView;
    private TextView nicknameView;
    private TextView vipIdView;

    private LinearLayout coinLayout;
    /**
     * coinView shows the remaining coin count that loadVirtualCoin writes.
     */
    private TextView coinView, coinUnitView, extraView;

    private SwipeRecyclerView recyclerView;
    /**
     * Created with 0 in initViews and filled by loadSetMeals; its selected position decides which
     * package id startPurchase orders.
     */
    private SetMealsAdapter adapter;

    private LinearLayout alipayOption;
    private ImageView alipayCheckIcon;

    private LinearLayout wechatOption;
    private ImageView wechatCheckIcon;

    private Button payButton;
    private ImageView closeButton;
    private TextView rechargeRecordView;

    private ShadowLayout promoLayout;
    private CheckBox agreementCheckBox;
    private TextView agreementText;

    private LinearLayout loginLayout;
    /**
     * Holds the login popup most recently shown by the login row or startPurchase, so MonitorLogin
     * can dismiss it once a login event arrives.
     */
    private BasePopupView popupView;


    // 1 = Alipay, 0 = WeChat Pay
    private int payType = 0;
    private int unusedCounter = 0;
    /**
     * Passed to RedPacketDialog when the promo showType is 20; nothing in this class changes it,
     * so the dialog always gets 20.
     */
    private int redPacketType = 20;

    @Override
    protected boolean hasTitleBar(CommonTitleBar commonTitleBar) {
        // Returning false leaves the screen without a CommonTitleBar; the close icon wired in
        // initViews finishes the activity instead.
        return false;
    }

    @Override
    public void loadData() {
        // The two requests run independently and their results can arrive in either order.
        // loadSetMeals writes into the adapter, which is only created in initViews, so initViews
        // must have run before that response is handled.
        loadSetMeals();
        loadPromoConfig();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initViews() {
        profileLayout = findViewById(R.id.profile_layout);
        avatarView = findViewById(R.id.user_image);
        nicknameView = findViewById(R.id.user_nickname);
        vipIdView = findViewById(R.id.vip_id);

        coinLayout = findViewById(R.id.coin_layout);
        coinView = findViewById(R.id.coin_text);
        coinUnitView = findViewById(R.id.coin_unit);
        extraView = findViewById(R.id.coin_extra_text);
        recyclerView = findViewById(R.id.recycle_view);

        alipayOption = findViewById(R.id.pay_type_alipay);
        alipayCheckIcon = findViewById(R.id.pay_type_alipay_check);
        wechatOption = findViewById(R.id.pay_type_wechat);
        wechatCheckIcon = findViewById(R.id.pay_type_wechat_check);
        payButton = findViewById(R.id.pay_button);
        closeButton = findViewById(R.id.close_svg);
        rechargeRecordView = findViewById(R.id.vip_recharge_record);
        loginLayout = findViewById(R.id.login_layout);




        promoLayout = findViewById(R.id.promo_layout);
        agreementCheckBox = findViewById(R.id.checkbox_agreement);
        agreementText = findViewById(R.id.text_agreement);
        // Builds the agreement line from two appended pieces. The click handler and link colour
        // apply to the second piece, so only the agreement title opens WebViewActivity, with the
        // page URL and title passed as the "url" and "title" extras.
        SpanUtils
                .with(agreementText)
                .append("我已阅读并同意")
                .append("《会员服务协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", "https://oss.company.example/app/web/vip_agreement.html");
                        intent.putExtra("title", "会员服务协议");
                        startActivity(intent);
                    }
                }).setForegroundColor(Color.parseColor("#507daf"))
                .create();

        // The header is filled only when isLogin is true and the stored login JSON is present and
        // non-empty. If the flag is set but the JSON is missing, the header keeps its layout
        // defaults and no coin request is made here, although onResume still makes one.
        if (SpUtils.getBoolean("isLogin")) {
            if (SpUtils.contains("userLoginInfo") && !SpUtils.getString("userLoginInfo").isEmpty()) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                Type type = new TypeToken<UserInfoModel>() {
                }.getType();
                UserInfoModel userInfoModel = gson.fromJson(SpUtils.getString("userLoginInfo"), type);
                // Glide shows header_default if the stored avatar URL fails to load.
                Glide.with(this).load(userInfoModel.getHeadimgurl()).error(R.mipmap.header_default).into(avatarView);
                if (userInfoModel.getNickName() != null && userInfoModel.getNickName() != null && !userInfoModel.getNickName().isEmpty()) {
                    nicknameView.setText(String.format("%s", userInfoModel.getNickName()));
                } else {
                    nicknameView.setText(String.format("用户_%s", userInfoModel.getUserPhone()));
                }

                vipIdView.setVisibility(View.VISIBLE);
                // Shows the last 8 characters of userNo, e.g. "AB0012345678" gives
                // "专属ID:12345678". A userNo shorter than 8 characters makes substring throw
                // StringIndexOutOfBoundsException, and a null userNo throws NullPointerException.
                vipIdView.setText(String.format("专属ID:%s", userInfoModel.getUserNo().substring(userInfoModel.getUserNo().length() - 8)));
                loadVirtualCoin();
            }
        }else {
            Glide.with(this).load(R.mipmap.header_default).into(avatarView);
            nicknameView.setText("未登录");
            vipIdView.setText("登录体验更佳");
        }
        requestData();
        adapter = new SetMealsAdapter(0);
        recyclerView.setAdapter(adapter);
        // Two columns, so six packages are laid out as three rows of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rechargeRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(RechargeRecordActivity.class);
            }
        });

        alipayOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records Alipay as the choice that createOrder sends. Which SDK actually runs is
                // decided later by the payType in the server's response.
                payType = 1;
                Glide.with(getContext()).load(R.mipmap.zhifubao).into(alipayCheckIcon);
                Glide.with(getContext()).load(R.mipmap.pay_dis_checked).into(wechatCheckIcon);
            }
        });

        wechatOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects WeChat Pay, which is also the field's starting value, so a user who
                // never taps an option pays with WeChat.
                payType = 0;
                Glide.with(getContext()).load(R.mipmap.zhifubao).into(wechatCheckIcon);
                Glide.with(getContext()).load(R.mipmap.pay_dis_checked).into(alipayCheckIcon);
            }
        });

        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the login row opens the login popup only when the user is logged out;
                // for a logged-in user the tap does nothing.
                if (!SpUtils.getBoolean("isLogin", false)) {
                    popupView = new ConfirmPopup.ConfirmPopupBuilder(getContext())
                            .asCustom(new LoginPopupView(getContext())).show();
                }
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unchecked, a confirm popup appears first. Confirming ticks the box
                // and starts the purchase, while cancelling only closes the popup because its
                // cancel listener is null.
                if (!agreementCheckBox.isChecked()) {
                    new ConfirmPopup.ConfirmPopupBuilder(getContext())
                            .asConfirm("提示", "购买前请阅读并同意《会员服务协议》，虚拟商品购买后不支持退款。", "取消", "同意并支付", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    agreementCheckBox.setChecked(true);
                                    startPurchase();
                                }
                            }, null, false, R.layout.confirm_web_view_popup).show();
                } else {
                    startPurchase();
                }
            }
        });
    }


    /**
     * Sends the app id, user number, lowercased device id, version name, uuid and a fixed updateAt
     * of "10". The promo banner is only made visible here, when showType is 10 or 20; any other
     * value leaves it untouched.
     */
    private void loadPromoConfig() {
        PraiseSettingApi praiseSettingApi = ApiClient.getInstance().create(PraiseSettingApi.class);
        String updateAt = "10";
        praiseSettingApi.getPraiseSetting(SpUtils.getString("appId"), SpUtils.getString("userNo"), DeviceUtils.getDeviceId().toLowerCase(), AppInfo.getVersionName(getApplicationContext()), AppInfo.getUuid(), updateAt)
                .subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread()).subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors log the response error body. Any other failure is
                        // dropped, and a null error body raises an exception that the catch block
                        // prints.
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
                    public void onSubscribe(Disposable d) {
                        // Overwrites the shared disposable, replacing whichever subscription was
                        // stored before.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // The observer receives Object, so this unchecked cast assumes
                        // PraiseSettingApi emits ApiResponse<PraiseConfigModel>; any other type
                        // throws ClassCastException here.
                        ApiResponse<PraiseConfigModel> praiseConfig = (ApiResponse<PraiseConfigModel>) o;
                        if (praiseConfig.getCode() == 200 && praiseConfig.getData() != null) {
                            // showType 10 opens the task page, 20 shows the red packet dialog
                            if (praiseConfig.getData().getShowType() == 10) {
                                promoLayout.setVisibility(View.VISIBLE);
                                promoLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getContext(), TaskActivity.class);
                                        // The coin amount from the config captured at response
                                        // time is passed to TaskActivity under the "coin" extra.
                                        intent.putExtra("coin", praiseConfig.getData().getGiveCoin());
                                        ActivityUtils.startActivity(intent);
                                    }
                                });
                            } else if (praiseConfig.getData().getShowType() == 20) {
                                promoLayout.setVisibility(View.VISIBLE);
                                promoLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Each red packet dialog opened from the banner finishes
                                        // this activity whichever of its two actions the user
                                        // takes.
                                        new ConfirmPopup.ConfirmPopupBuilder(getContext())
                                                .asCustom(new RedPacketDialog(getContext(), redPacketType, new RedPacketDialog.OnRedPacketActionListener() {

                                                    @Override
                                                    public void onActionTwo(View view) {
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onActionOne(View view) {
                                                        finish();
                                                    }
                                                })).show();

                                    }
                                });
                            }
                        } else {
                            LogUtils.e(praiseConfig.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Posts the order as a string map, with numeric arguments converted by String.valueOf, e.g.
     * priceId 12 is sent as "12". The order is placed only after startPurchase has confirmed that
     * the user is logged in.
     */
    private void createOrder(int payType, int vipType, int priceId) {
        PayCoinApi coinApi = ApiClient.getInstance().create(PayCoinApi.class);
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("appId", SpUtils.getString("appId"));
        stringMap.put("userNo", SpUtils.getString("userNo"));
        stringMap.put("payType", String.valueOf(payType));
        stringMap.put("vipType", String.valueOf(vipType));
        // the user number is sent as the device id
        stringMap.put("deviceId", SpUtils.getString("userNo"));
        stringMap.put("priceId", String.valueOf(priceId));

        coinApi.payCoin(stringMap).subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread()).subscribe(new BaseObserver() {
            @Override
            public void onError(Throwable e) {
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
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                ApiResponse<RechargePayModel> payModelApiResponse = (ApiResponse<RechargePayModel>) o;
                // An order is paid only when the code is 200 and both data and paydata are
                // non-null; any other response shows the server message as a toast.
                if (payModelApiResponse.getCode() == 200 && payModelApiResponse.getData() != null
                        && payModelApiResponse.getData().getPaydata() != null) {
                    // The payType in the response, not the field chosen on screen, selects the
                    // SDK. A value of 1 hands the orderString to Alipay, and every other value
                    // takes the WeChat path.
                    if (payModelApiResponse.getData().getPayType() == 1) {
                        aliPay(payModelApiResponse.getData().getPaydata().getOrderString());
                    } else {
                        if (!LoginPopupView.isWxInstalled(getContext())) {
                            ToastHelper.showShort("未安装微信，请安装后再试！");
                        }
                        wechatPay(payModelApiResponse.getData().getPaydata());
                    }
                } else {
                    ToastHelper.showShort(payModelApiResponse.getMsg());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Assumes getSelectedPosition is an index within the loaded package list. An empty list places
     * no order. vipType is always sent as 0 from here.
     */
    private void startPurchase() {
        // A logged-out user gets the login popup, stored in popupView so MonitorLogin can dismiss
        // it after login.
        if (SpUtils.getBoolean("isLogin", false)) {
            if (adapter.getData().isEmpty()) {
                return;
            }
            // Orders the package at the adapter's selected position, e.g. selection 1 in a list
            // with ids [5, 7] sends priceId 7. vipType is fixed at 0.
            createOrder(payType, 0, ((SetMealsModel) adapter.getData().get(adapter.getSelectedPosition())).getId());
        } else {
            popupView = new ConfirmPopup.ConfirmPopupBuilder(getContext())
                    .asCustom(new LoginPopupView(getContext())).show();
        }
    }

    /**
     * Loads the package list. Only a code-200 response replaces the adapter data; errors are
     * printed and the previous list stays on screen. A code-200 response with null data throws
     * NullPointerException in onNext.
     */
    private void loadSetMeals() {
        DefineCoinApi coinApi = ApiClient.getInstance().create(DefineCoinApi.class);
        coinApi.getDefineCoin(SpUtils.getString("appId"), SpUtils.getString("userNo")).subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        ApiResponse<ListResponse<SetMealsModel>> listApiResponse = (ApiResponse<ListResponse<SetMealsModel>>) o;
                        if (listApiResponse.getCode() == 200) {
                            adapter.setData(listApiResponse.getData().getList());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Called from initViews when logged in, from MonitorLogin after a login and from every
     * onResume, so a logged-in user triggers two requests when the screen first opens. Errors are
     * ignored and the last coin text stays.
     */
    private void loadVirtualCoin() {
        VipDataApi vipDataApi = ApiClient.getInstance().create(VipDataApi.class);
        vipDataApi.fetchVipData(SpUtils.getString("appId"), SpUtils.getString("userNo"), AppInfo.getUuid()).subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        ApiResponse<VipDataModel> vipModelApiResponse = (ApiResponse<VipDataModel>) o;
                        if (vipModelApiResponse.getCode() == 200) {
                            // A missing data object or virtualCoin shows "0"; otherwise the
                            // server's remainCount string is shown as given.
                            coinView.setText(vipModelApiResponse.getData() == null || vipModelApiResponse.getData().getVirtualCoin() == null ? "0" :
                                    vipModelApiResponse.getData().getVirtualCoin().getRemainCount());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Receives Boolean events on the main thread. A true event repeats the header setup from
     * initViews, first dismissing any login popup so the header updates behind it. A false event
     * resets the avatar and the text to the logged-out state.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void MonitorLogin(Boolean isLogin) {
        if (isLogin) {
            if (SpUtils.contains("userLoginInfo") && !SpUtils.getString("userLoginInfo").isEmpty()) {
                if (popupView != null) {
                    popupView.dismiss();
                }
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                Type type = new TypeToken<UserInfoModel>() {
                }.getType();
                UserInfoModel userInfoModel = gson.fromJson(SpUtils.getString("userLoginInfo"), type);
                Glide.with(this).load(userInfoModel.getHeadimgurl()).error(R.mipmap.header_default).into(avatarView);
                if (userInfoModel.getNickName() != null && userInfoModel.getNickName() != null && !userInfoModel.getNickName().isEmpty()) {
                    nicknameView.setText(String.format("%s", userInfoModel.getNickName()));
                } else {
                    nicknameView.setText(String.format("用户_%s", userInfoModel.getUserPhone()));
                }
                vipIdView.setVisibility(View.VISIBLE);
                vipIdView.setText(String.format("专属ID:%s", userInfoModel.getUserNo().substring(userInfoModel.getUserNo().length() - 8)));
                loadVirtualCoin();
            }
        } else {
            Glide.with(this).load(R.mipmap.header_default).into(avatarView);
            nicknameView.setText("未登录");
            vipIdView.setText("登录后体验更佳");
        }

    }

    /**
     * EventBus routes by event type, so Integer events come here, String events go to
     * listenaliPayResult and Boolean events to MonitorLogin. Here 0 means success, -1 failure and
     * -2 cancel; other values are ignored. POSTING mode runs the handler on whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void listenWXPayResult(Integer type) {
        if (type == 0) {
            // On success a new thread waits 100 ms, then opens RechargePayResultActivity and
            // finishes this screen. An interrupt during the wait skips both steps.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                        ActivityUtils.startActivity(RechargePayResultActivity.class);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if (type == -1) {
            ToastHelper.showShort("支付失败");
        } else if (type == -2) {
            ToastHelper.showShort("取消支付");
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void listenaliPayResult(String resultCode) {
        if (resultCode.equals("9000")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                        ActivityUtils.startActivity(RechargePayResultActivity.class);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if (resultCode.equals("8000")) {
            ToastHelper.showShort("支付结果未知");
        } else if (resultCode.equals("4000")) {
            ToastHelper.showShort("支付失败");
        } else if (resultCode.equals("5000")) {
            ToastHelper.showShort("请勿重复提交订单");
        } else if (resultCode.equals("6001")) {
            ToastHelper.showShort("取消支付");
        } else if (resultCode.equals("6002")) {
            ToastHelper.showShort("网络连接错误");
        } else if (resultCode.equals("6004")) {
            ToastHelper.showShort("支付结果未知");
        } else if (resultCode.length() == 4) {
            ToastHelper.showShort("其他错误");
        }
    }

    /**
     * Copies the server's WeChat pay fields one by one into a PayReq and sends it through
     * WxCustomerService's API on a new thread. The payment outcome comes back later as an Integer
     * event handled by listenWXPayResult.
     */
    private void wechatPay(RechargePayModel.payData payData) {
        Runnable wxRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq payReq = new PayReq();
                payReq.appId = payData.getAppid();
                payReq.partnerId = payData.getPartnerid();
                payReq.prepayId = payData.getPrepayid();
                payReq.packageValue = payData.getWxpackage();
                payReq.nonceStr = payData.getNoncestr();
                payReq.timeStamp = payData.getTimestamp();
                payReq.sign = payData.getSign();
                WxCustomerService.getInstance(RechargeCenterActivity.this).getWxApi().sendReq(payReq);
            }
        };
        Thread wxThread = new Thread(wxRunnable);
        wxThread.start();
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread rather than the main
     * thread.
     */
    private void aliPay(String orderInfo) {
        Runnable alipayRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeCenterActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                String resultStatus = result.get("resultStatus");
                // Posting from this background thread means listenaliPayResult, a POSTING
                // subscriber, also runs on this thread.
                EventBus.getDefault().post(resultStatus);
            }
        };
        Thread alipayThread = new Thread(alipayRunnable);
        alipayThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both buses are unregistered only if registered, which mirrors the guarded registration
        // in onStart so neither call is repeated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (Session.getInstance().getStore().isRegistered(this)) {
            Session.getInstance().getStore().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the coin balance every time the screen returns to the foreground, for example
        // after TaskActivity or the payment result screen.
        loadVirtualCoin();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens in onStart but removal only in onDestroy, so the subscriber stays
        // active while the screen is stopped. This lets payment results be received while the
        // payment app is in front; the isRegistered checks prevent registering twice on repeated
        // onStart calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!Session.getInstance().getStore().isRegistered(this)) {
            Session.getInstance().getStore().register(this);
        }
    }
}
