/*
 * Drives the account tab of the main screen: it shows the signed-in user's avatar, name and short
 * ID from a JSON snapshot stored in preferences, fetches coin balance and membership state over
 * the network, and wires each menu row to its screen. refreshUi and the MonitorLogin event handler
 * both render login state and call loadVipInfo. loadVipInfo is also called from onResume and
 * whenever the shared MainViewModel posts true for a newly created number. Each click handler
 * first passes checkPrivacyAgreed, which blocks the action and shows a modal consent popup until
 * the "agree" preference exists. The host activity reference comes from the constructor or
 * onAttach, and the consent callbacks use it.
 */
package com.galmenex.rephoto.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.ShareDialog;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;
import com.galmenex.rephoto.Activity.AccountManageActivity;
import com.galmenex.rephoto.Activity.ComplainActivity;
import com.galmenex.rephoto.Activity.PWSettingActivity;
import com.galmenex.rephoto.Activity.PWSuggestActivity;
import com.galmenex.rephoto.Activity.VipV2Activity;
import com.galmenex.rephoto.Activity.order.AIOrderListActivity;
import com.galmenex.rephoto.Activity.order.PlaceOrderListActivity;
import com.galmenex.rephoto.Activity.recharge.RechargeCenterActivity;
import com.galmenex.rephoto.Model.ConfigModel;
import com.galmenex.rephoto.Model.MainViewModel;
import com.galmenex.rephoto.Model.UserInfoModel;
import com.galmenex.rephoto.Model.VipDataModel;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.Session;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.Utils.WxCustomerService;
import com.galmenex.rephoto.View.LoginPopupView;
import com.galmenex.rephoto.View.YinSiDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import prefs.SpUtils;
import com.blankj.utilcode.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.net.api.VipDataApi;

import app.net.response.ApiResponse;
import base.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

import com.lxj.xpopup.XPopup;

public class PWMyFragment extends BaseFragment {
    /**
     * Host activity used by the consent callbacks to upload device info or finish the task; set by
     * the one-argument constructor or, when the context has that type, by onAttach.
     */
    private PWNewMainActivity mainActivity;

    /**
     * These view fields are assigned by PWMyFragment_ViewBinding and set back to null by its
     * unbind, so they are only usable between binding and unbinding.
     */
    @BindView(R.id.riv_portrait) RoundedImageView rivPortrait;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_identity) TextView tvIdentity;
    @BindView(R.id.ll_login) LinearLayout llLogin;
    @BindView(R.id.cs_user) ConstraintLayout csUser;
    @BindView(R.id.tv_my_coin)TextView tvMyCoin;
    @BindView(R.id.ll_my_coin)LinearLayout llMyCoin;
    @BindView(R.id.ll_aiorder_list)LinearLayout llAiorderList;
    @BindView(R.id.ll_rgorder_list)LinearLayout llRgorderList;
    @BindView(R.id.tv_kefucenter)TextView tvKefucenter;
    @BindView(R.id.tv_ordercounts)TextView tvOrdercounts;
    @BindView(R.id.ll_call)LinearLayout llCall;
    @BindView(R.id.ll_wx)LinearLayout llWx;
    @BindView(R.id.ll_suggestion)LinearLayout llSuggestion;
    @BindView(R.id.tv_other)TextView tvOther;
    @BindView(R.id.ll_share)LinearLayout llShare;
    @BindView(R.id.ll_about)LinearLayout llAbout;
    @BindView(R.id.ll_manage)LinearLayout llManage;
    @BindView(R.id.tv_vip_time)TextView tvVipTime;
    @BindView(R.id.ll_vip)LinearLayout llVip;
    @BindView(R.id.tv_coin_count)TextView tvCoinCount;
    @BindView(R.id.ll_recharge)LinearLayout llRecharge;
    @BindView(R.id.ll_vip_recharge)LinearLayout llVipRecharge;
    @BindView(R.id.ll_complaint)LinearLayout llComplaint;
    @BindView(R.id.v_seat_view)View vSeatView;

    /**
     * Obtained through ViewModelProviders.of(getActivity()), so it is the same instance the host
     * activity holds, and config and number-creation updates posted there reach this fragment.
     */
    private MainViewModel mainViewModel;
    /**
     * Latest ConfigModel from the view model; the call and share listeners read it at click time,
     * so they always use the newest value received.
     */
    ConfigModel config;
    /**
     * Login popup opened from the login row; kept so refreshUi, MonitorLogin and onResume can
     * dismiss it once a login has been recorded.
     */
    BasePopupView loginPopupView;

    /**
     * No-argument constructor for the framework; in that case mainActivity is filled only by
     * onAttach.
     */
    public PWMyFragment() {
    }

    public PWMyFragment(PWNewMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any constructor-supplied activity with the attached one when the type matches;
        // otherwise the earlier value stays.
        if (context instanceof PWNewMainActivity) mainActivity = (PWNewMainActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pw_my;
    }

    /**
     * 获取会员信息
     */
    private void loadVipInfo() {
        // Without the consent key nothing is fetched, so the coin and membership views keep
        // whatever text they had.
        if (!SpUtils.contains("agree")) 
            return;

        VipDataApi vipApi = ApiClient.getInstance().create(VipDataApi.class);
        // The request runs on the IO scheduler and results arrive on the main thread, because
        // handleResponse writes to views. App id and user number come from preferences, plus the
        // device UUID.
        vipApi.fetchVipData(SpUtils.getString("appId"),
                SpUtils.getString("userNo"),
                AppInfo.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() { // 订阅会员数据请求
                    // Errors are swallowed, leaving the coin and membership views unchanged.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the subscription in the disposable field, replacing the one from
                        // any earlier call.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) { // 处理返回结果
                        // The raw Observer delivers Object, so the value is cast to ApiResponse
                        // before handling.
                        handleResponse((ApiResponse) o);
                    }

                    /**
                     * 处理返回结果的不同情况
                     */
                    public void handleResponse(ApiResponse response) {
                        // Only code 200 updates the views; any other code leaves them as they
                        // were.
                        if (response.getCode() == 200) { // 请求成功
                            // 更新UI
                            tvMyCoin.setText(response.getData() == null || ((VipDataModel) response.getData()).getVirtualCoin() == null ? "0" :
                                    ((VipDataModel) response.getData()).getVirtualCoin().getRemainCount());
                            // Same balance with the same null fallback, formatted with a label for
                            // the second counter.
                            tvCoinCount.setText(String.format("修复金:%s", response.getData() != null && ((VipDataModel) response.getData()).getVirtualCoin() != null ? ((VipDataModel) response.getData()).getVirtualCoin().getRemainCount() : "0"));
                            // 特殊处理VIP状态
                            if (response.getData() == null || ((VipDataModel) response.getData()).getLongTime() == null || ((VipDataModel) response.getData()).getLongTime().getTimeLevel() == 0) {
                                tvVipTime.setText("暂未开通");
                            } else if (((VipDataModel) response.getData()).getLongTime().getTimeLevel() == 2) {
                                tvVipTime.setText("终身会员");
                            } else {
                                // Keeps only the first 11 characters of the end time, so the
                                // string must be at least 11 long; a 19-character timestamp is cut
                                // to its leading 11.
                                tvVipTime.setText(String.format("会员到期：%s", ((VipDataModel) response.getData()).getLongTime().getEndTime().substring(0, 11)));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * 打开微信客服
     */
    private void launchCustomerService(String customerWxId, String customerUrl) {
        // Passes this fragment's context on; the caller has already checked that both the id and
        // the URL are non-empty.
        WxCustomerService.openChat(getFragmentContext(), customerWxId, customerUrl);
    }

    /**
     * 主页面数据更新
     */
    @Override
    public void refreshUi() {
        // Both the login flag and the stored user JSON come from preferences; the flag alone makes
        // the manage row visible, even when the JSON is missing or empty.
        if (SpUtils.getBoolean("isLogin", false)) { // 已登录 更新用户信息和状态
            if (SpUtils.contains("userLoginInfo") && !SpUtils.getString("userLoginInfo").isEmpty()) {
                // A login recorded elsewhere closes the login popup if it is still open.
                if (loginPopupView != null) loginPopupView.dismiss();
                // Parses the stored login snapshot into UserInfoModel; a malformed string makes
                // Gson throw here.
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                Type type = new TypeToken<UserInfoModel>(){}.getType(); // 从JSON中获取用户信息
                UserInfoModel userInfoModel = gson.fromJson(SpUtils.getString("userLoginInfo"), type);
                // Falls back to the default head image when the avatar URL fails to load.
                Glide.with(this).load(userInfoModel.getHeadimgurl()).error(R.mipmap.head).into(rivPortrait);
                // A non-empty nickname is shown as-is; otherwise the name is built from the phone
                // number.
                if  (userInfoModel.getNickName() != null && !userInfoModel.getNickName().isEmpty())
                    tvName.setText(String.format("%s", userInfoModel.getNickName()));
                else tvName.setText(String.format("用户_%s", userInfoModel.getUserPhone()));
                tvIdentity.setVisibility(View.VISIBLE);
                // Shows the last eight characters of the user number, e.g. ABCD12345678 gives
                // 12345678; a number shorter than eight characters makes substring throw.
                tvIdentity.setText(String.format("专属ID:%s",userInfoModel.getUserNo().substring(userInfoModel.getUserNo().length() -8)));
                loadVipInfo();
            }
            llManage.setVisibility(View.VISIBLE);
        } else { // 未登录 显示默认UI
            Glide.with(this).load(R.mipmap.head).into(rivPortrait);
            tvName.setText("未登录");
            tvIdentity.setText("登录后体验更加");

            llManage.setVisibility(View.GONE);
        }

        // 检查设备品牌 华为与荣耀显示投诉入口 其他品牌显示占位视图
        if (Build.BRAND.equalsIgnoreCase("Huawei") || Build.BRAND.equalsIgnoreCase("Honor")) {
            llComplaint.setVisibility(View.VISIBLE);
            vSeatView.setVisibility(View.GONE);
        } else {
            llComplaint.setVisibility(View.GONE);
            vSeatView.setVisibility(View.VISIBLE);
        }

        // 获取 ViewModel 实例
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);

        // The observer is tied to this fragment's lifecycle, so it stops receiving values once the
        // fragment is destroyed.
        mainViewModel.getIsCreateNo().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleCreated((Boolean) o);
            }

            /**
             * isCreateNo 为 true 时刷新 VIP 数据
             */
            public void handleCreated(Boolean isCreateNo) {
                // Only true triggers a refetch of membership data; false is ignored.
                if (isCreateNo) {
                    loadVipInfo(); // 加载 VIP 信息
                }
            }
        });

        mainViewModel.getConfig().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleConfig((ConfigModel) o);
            }

            /**
             * 保存配置 并设置客服与分享入口
             */
            public void handleConfig(ConfigModel data) {
                // Stored first, because the listeners set below read config when tapped rather
                // than capturing it now.
                config = data;
                llCall.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View v) {
                        // Opens the dialer with the configured phone number, but only once consent
                        // exists.
                        if (checkPrivacyAgreed())
                            PhoneUtils.dial(config.getPhone());
                    }
                });
                llWx.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View v) {
                        if (checkPrivacyAgreed()) {
                            // Reads the cached "config" preference string instead of the config
                            // field, and opens the chat only when the response, its data, the
                            // WeChat id and the URL are all present and non-empty.
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            Type type = new TypeToken<ApiResponse<ConfigModel>>(){}.getType();
                            ApiResponse<ConfigModel> response = gson.fromJson(SpUtils.getString("config"), type);

                            if (response != null && response.getData() != null && !StringUtils.isEmpty(response.getData().getCustomerWxId()) && !StringUtils.isEmpty(response.getData().getCustomerUrl())) {
                                launchCustomerService(response.getData().getCustomerWxId(),
                                        response.getData().getCustomerUrl());
                            } else {
                                ToastUtils.showShort("客服功能暂不可用，请稍后再试~");
                            }
                        }
                    }
                });
                // The share row appears only when a download URL is configured; a null or empty
                // URL hides it.
                if (config.getAndroidUrl() != null && !config.getAndroidUrl().isEmpty()) {
                    llShare.setVisibility(View.VISIBLE);
                    llShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkPrivacyAgreed()) {
                                // Item order matters: the click handler maps position 0 to a
                                // friend chat, 1 to the timeline and any other position to copying
                                // the link.
                                List<ShareDialog.Item> items = new ArrayList<ShareDialog.Item>();
                                items.add(new ShareDialog.Item(getFragmentContext(), R.mipmap.wx, "微信"));
                                items.add(new ShareDialog.Item(getFragmentContext(), R.mipmap.pyq, "朋友圈"));
                                items.add(new ShareDialog.Item(getFragmentContext(), R.mipmap.link, "复制链接"));
                                ShareDialog.build((AppCompatActivity)getActivity())
                                        .setStyle(DialogSettings.STYLE.STYLE_MIUI)
                                        .setItems(items)
                                        .setOnItemClickListener(new ShareDialog.OnItemClickListener() {
                                            @Override
                                            public boolean onClick(ShareDialog dialog, int position, ShareDialog.Item clickItem) {
                                                if (position == 0) {
                                                    shareWebpageToWeChat(false, config.getAndroidUrl());
                                                } else if (position == 1) {
                                                    shareWebpageToWeChat(true, config.getAndroidUrl());
                                                } else {
                                                    // Puts the download URL on the clipboard as plain
                                                    // text, then confirms with a toast.
                                                    ClipboardManager clipboard = (ClipboardManager) getFragmentContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                                    ClipData clip = ClipData.newPlainText("分享", config.getAndroidUrl());
                                                    clipboard.setPrimaryClip(clip);
                                                    ToastHelper.showShort("链接已复制~快去分享给好友吧~");
                                                }
                                                return false;
                                            }
                                        })
                                        .show();
                            }
                        }
                    });
                } else {
                    llShare.setVisibility(View.GONE);
                }
            }
        });

        // The rows below each open one screen after the consent check; the debounced listeners
        // ignore rapid repeated taps.
        llAbout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (checkPrivacyAgreed())
                    ActivityUtils.startActivity(PWSettingActivity.class);
            }
        });

        llLogin.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The popup opens only when consent exists and no login is recorded; its reference
                // is kept so it can be dismissed later.
                if (checkPrivacyAgreed() && !SpUtils.getBoolean("isLogin", false))
                    loginPopupView = new XPopup.Builder(getFragmentContext())
                            .asCustom(new LoginPopupView(getFragmentContext())).show();
            }
        });

        llRecharge.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (checkPrivacyAgreed())
                    ActivityUtils.startActivity(RechargeCenterActivity.class);
            }
        });

        llAiorderList.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (checkPrivacyAgreed())
                    ActivityUtils.startActivity(AIOrderListActivity.class);
            }
        });

        llRgorderList.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (checkPrivacyAgreed())
                    ActivityUtils.startActivity(PlaceOrderListActivity.class);
            }
        });

        llSuggestion.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (checkPrivacyAgreed())
                    ActivityUtils.startActivity(PWSuggestActivity.class);
            }
        });

        // The manage, VIP and complaint rows use plain click listeners, so repeated taps on them
        // are not debounced.
        llManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPrivacyAgreed())
                    ActivityUtils.startActivity(AccountManageActivity.class);
            }
        });

        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPrivacyAgreed())
                    ActivityUtils.startActivity(VipV2Activity.class);
            }
        });

        llComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPrivacyAgreed())
                    ActivityUtils.startActivity(ComplainActivity.class);
            }
        });
    }

    /**
     * 检查隐私协议是否同意 未同意时弹出自定义隐私协议 Dialog 等待用户同意隐私协议
     */
    private boolean checkPrivacyAgreed() {
        // Consent is marked by the key being present, not by its value.
        if (!SpUtils.contains("agree")) {
            // The popup cannot be closed by an outside touch or the back key, so the user has to
            // choose.
            new XPopup.Builder(getFragmentContext())
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(new YinSiDialog(getFragmentContext(), new YinSiDialog.PrivacyCallback() {
                        @Override
                        public void onAgree(View view) {
                            // Records consent and starts the device-info upload; the action that
                            // was tapped is not resumed, so the user has to tap again.
                            SpUtils.putString("agree", "true");
                            mainActivity.uploadDeviceInfo();
                        }
                        @Override
                        public void onDisagree(YinSiDialog dialog) {
                            // Refusal closes the popup and finishes the host activity together
                            // with the activities below it that share its affinity.
                            dialog.dismiss();
                            mainActivity.finishAffinity();
                        }
                    })).show();
            // Returning false stops the caller's action while the consent popup is showing.
            return false;
        }
        return true;
    }

    /**
     * 在 WeChat 分享连接
     */
    private void shareWebpageToWeChat(boolean isTimeline, String url) {
        // Thumbnail encoding and the send happen on a new background thread; any exception is only
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url; // 分享的网页链接
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "照片修复";
                    msg.description = "给大家推荐一个非常好用的修复照片软件";
                    // The launcher icon, encoded as WebP at quality 100, becomes the share
                    // thumbnail.
                    msg.thumbData = ImageUtils.bitmap2Bytes(ImageUtils.getBitmap(R.mipmap.ic_launcher),
                            Bitmap.CompressFormat.WEBP, 100);

                    SendMessageToWX.Req req;
                    IWXAPI api; // 根据分享到朋友圈还是微信好友设置不同的请求
                    // Both branches build the same request and differ only in scene: the timeline
                    // when isTimeline is true, a chat session otherwise.
                    if (isTimeline) {
                        req = new SendMessageToWX.Req();
                        // The transaction id is the current time in milliseconds.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline; // 分享到朋友圈
                        api = WxCustomerService.getInstance(getFragmentContext()).getWxApi();
                    } else {
                        req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到好友会话
                        api = WxCustomerService.getInstance(getFragmentContext()).getWxApi();
                    }
                    api.sendReq(req); // 发送分享请求
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Nothing is loaded here; data arrives through refreshUi, onResume and the login event
     * handler.
     */
    @Override
    public void initData() {

    }

    /**
     * Receives Boolean login events on the main thread from the Session store bus, and only while
     * registered, between initView and onDestroy.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void MonitorLogin(Boolean isLogin) {
        // Renders the same views as the login branch of refreshUi, but is driven by the event
        // value instead of the preference flag.
        if (isLogin) { // 已登录 更新用户信息和状态
            if (SpUtils.contains("userLoginInfo") && !SpUtils.getString("userLoginInfo").isEmpty()) {
                if (loginPopupView != null) loginPopupView.dismiss();
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                Type type = new TypeToken<UserInfoModel>(){}.getType(); // 从JSON中获取用户信息
                UserInfoModel userInfoModel = gson.fromJson(SpUtils.getString("userLoginInfo"), type);
                Glide.with(this).load(userInfoModel.getHeadimgurl()).error(R.mipmap.head).into(rivPortrait);
                if  (userInfoModel.getNickName() != null && !userInfoModel.getNickName().isEmpty())
                    tvName.setText(String.format("%s", userInfoModel.getNickName()));
                else tvName.setText(String.format("用户_%s", userInfoModel.getUserPhone()));
                tvIdentity.setVisibility(View.VISIBLE);
                tvIdentity.setText(String.format("专属ID:%s",userInfoModel.getUserNo().substring(userInfoModel.getUserNo().length() - 8)));
                loadVipInfo(); // 加载 VIP 信息
            }
            llManage.setVisibility(View.VISIBLE);
        } else { // 未登录 显示默认UI
            Glide.with(this).load(R.mipmap.head).into(rivPortrait);
            tvName.setText("未登录");
            tvIdentity.setText("登录后体验更佳");

            llManage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // register runs only when isRegistered(this) is false, and unregister in onDestroy only when it is true, so
        // registration and removal stay paired.
        if (!Session.getInstance().getStore().isRegistered(this))
            Session.getInstance().getStore().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Session.getInstance().getStore().isRegistered(this))
            Session.getInstance().getStore().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches membership whenever a user number is stored, whatever the login flag says;
        // loadVipInfo still requires consent.
        if (SpUtils.contains("userNo")) loadVipInfo(); // 加载 VIP 信息
        if (SpUtils.getBoolean("isLogin", false)) { // 已登录 隐藏登录弹窗
            if (loginPopupView != null) loginPopupView.dismiss();
        }
    }
}
