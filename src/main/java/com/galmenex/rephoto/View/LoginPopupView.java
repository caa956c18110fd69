/*
 * Full-screen login popup offering WeChat or phone-number login behind a user-agreement toggle. A
 * WeChat tap needs agreement, from the toggle or the agreement dialog, then checks that WeChat is
 * installed and sends an authorization request. While registered on the Session store, getWxcode
 * takes String events as login codes, shows a loading popup and calls loginWithWxCode. On a 200
 * response, user data are saved to preferences, Boolean.TRUE is posted on the store and the popup
 * closes. onCreate registers the popup on the store, and doAfterDismiss unregisters it and cancels
 * any running request.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.galmenex.rephoto.Activity.PhoneLoginActivity;
import com.galmenex.rephoto.Activity.WebViewActivity;
import com.galmenex.rephoto.Model.LoginModel;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.Session;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.Utils.WxCustomerService;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;

import com.blankj.utilcode.util.SPUtils;
import prefs.SpUtils;

import app.net.api.WxLoginApi;

import app.net.response.ApiResponse;

import observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import popup.ConfirmPopup;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import schedulers.IoScheduler;

import mainthread.MainScheduler;

public class LoginPopupView extends FullScreenPopupView {
    /**
     * Holds the running login request so doAfterDismiss() can dispose it.
     */
    private Disposable disposable;

    @BindView(2131362241)
    ImageView ivColse;
    @BindView(2131361958)
    LinearLayout btnWxlogin;
    @BindView(2131362255)
    ImageView ivPhoneLogin;
    @BindView(2131362233)
    ImageView ivAgree;
    @BindView(2131362729)
    TextView tvAgreement;

    private Context context;
    /**
     * Agreement state shared by the toggle icon, the agreement dialog and the WeChat button; it
     * starts false for each new instance.
     */
    private boolean agreed = false;

    public LoginPopupView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return 2131558689;
    }

    /**
     * Check whether WeChat is installed on current device.
     */
    public static boolean isWxInstalled(Context context) {
        // Static so it can be called without a popup; it asks the shared WeChat API held by
        // WxCustomerService.
        return WxCustomerService.getInstance(context).getWxApi().isWXAppInstalled();
    }


    public void getWxCode() {
        // sendReq only sends the authorization request; this method neither waits for nor returns
        // a result.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "com.galmenex.rephoto";
        WxCustomerService.getInstance(context).getWxApi().sendReq(req);
    }

    /**
     * Every String posted on the store while this popup is registered is treated as a login code;
     * with sticky false, sticky events posted before registration are not delivered.
     */
    @Subscribe(sticky = false)
    public void getWxcode(String code) {
        BasePopupView confirmPopup = new ConfirmPopup.ConfirmPopupBuilder(context)
                .setMessage("登录中...")
                .show();
        loginWithWxCode(code, confirmPopup);
    }

    //callback when user accept the agreement
    interface AgreeCallback {
        void onAgreed();
    }

    private void showAgreementDialog(AgreeCallback callback) {
        // Confirming sets agreed, swaps the toggle icon and runs the callback; the decline button
        // gets a null listener, so agreed stays false.
        new ConfirmPopup.ConfirmPopupBuilder(context)
                .setContent(
                        "温馨提示",
                        "为了更好地保障您的合法权益，请您阅读并同意《用户协议》和《隐私政策》。",
                        "不同意",
                        "同意并登录",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                agreed = true;
                                Glide.with(context).load(2131689597).into(ivAgree);
                                if (callback != null) callback.onAgreed();
                            }
                        },
                        null,
                        false,
                        2131558690)
                .show();
    }

    private void loginWithWxCode(String code, BasePopupView loadingPopup) {
        WxLoginApi service = ApiClient.getInstance().create(WxLoginApi.class);
        // The request runs on the IO scheduler and its callbacks on the main thread, so the views
        // and toasts below can be touched directly.
        service.wxLogin(SpUtils.get("appId"), SpUtils.get("userNo"), code)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        // The loading popup is dismissed on every ending: here on error, in
                        // handleResponse on success and in onComplete otherwise.
                        if (loadingPopup != null) loadingPopup.dismiss();
                        ToastHelper.showShort(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so doAfterDismiss() can cancel the request.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object t) {
                        // Each emitted item is cast to ApiResponse; any other type throws
                        // ClassCastException.
                        handleResponse((ApiResponse) t);
                    }

                    public void handleResponse(ApiResponse response) {
                        // Only code 200 counts as success; any other code shows the server message
                        // and leaves this popup open.
                        if (response.getCode() == 200) {

                            if (loadingPopup != null) loadingPopup.dismiss();
                            //保存用户数据
                            SPUtils.getInstance("userInfo").put("userNo", ((LoginModel) response.getData()).getUserNo());
                            // getData is cast to LoginModel: the user number goes to the userInfo
                            // preferences and the user info is stored as JSON under userLoginInfo.
                            SpUtils.putString("userLoginInfo", new Gson().toJson(((LoginModel) response.getData()).getUserInfo()));

                            SpUtils.putBoolean("isLogin", true);

                            // Boolean.TRUE is posted on the same store this popup listens on; it
                            // is not a String, so getWxcode does not receive it.
                            Session.getInstance().getStore().post(Boolean.TRUE);
                            //关闭登录弹窗
                            LoginPopupView.this.dismiss();
                        } else {
                            ToastHelper.showShort(response.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (loadingPopup != null) loadingPopup.dismiss();
                    }
                });
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // The guard prevents a second registration when the popup is shown again. doAfterDismiss() undoes it.
        if (!Session.getInstance().getStore().isRegistered(this)) {
            Session.getInstance().getStore().register(this);
        }
        // Each tap flips agreed and swaps the icon between two drawable resources.
        ivAgree.setOnClickListener(v -> {
            agreed = !agreed;
            if (agreed) {
                Glide.with(context).load(2131689597).into(ivAgree);
            } else {
                Glide.with(context).load(2131689682).into(ivAgree);
            }
        });
        ivColse.setOnClickListener(v -> dismiss());

        // Builds the agreement line with two clickable segments, each opening WebViewActivity with
        // its document's url and title as extras.
        SpanUtils.with(tvAgreement)
                .append("我已阅读并同意")
                .append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent i = new Intent(getContext(), WebViewActivity.class);
                i.putExtra("url", "https://docs.example/web/user_agreement.html");
                i.putExtra("title", "用户协议");
                ActivityUtils.startActivity(i);
            }
        })
                .append("和")
                .append("《隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent i = new Intent(getContext(), WebViewActivity.class);
                i.putExtra("url", "https://docs.example/web/privacy_policy.html");
                i.putExtra("title", "隐私政策");
                ActivityUtils.startActivity(i);
            }
        })
                .create();

        ivPhoneLogin.setOnClickListener(v -> ActivityUtils.startActivity(PhoneLoginActivity.class));
        // Without prior agreement, the dialog is shown, and the same install check and request run
        // from its confirm callback.
        btnWxlogin.setOnClickListener(v -> {
            if (agreed) {
                if (!isWxInstalled(context)) {
                    ToastHelper.showShort("未安装微信，请安装后再试！");
                    return;
                }
                getWxCode();
            } else
                showAgreementDialog(() -> {

                    if (!isWxInstalled(context)) {
                        ToastHelper.showShort("未安装微信，请安装后再试！");
                        return;
                    }
                    getWxCode();
                });
        });

    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        // Unregistering stops further String events from reaching this popup, and disposing
        // cancels an unfinished login so its callbacks do not run after dismissal.
        if (Session.getInstance().getStore().isRegistered(this))
            Session.getInstance().getStore().unregister(this);
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
