/*
 * Runs a phone-number login screen where the user enters a number, requests a verification code,
 * ticks an agreement box and submits the number and code to a login API. Text watchers keep
 * `phoneValid` and the enabled state of both buttons in step with the input. The shared
 * `countdown` field blocks new code requests for 60 seconds after a successful send. Both network
 * calls run on an IO scheduler and report back on the main thread, and their callbacks close the
 * shared `loadingPopup`. On a successful login the user data goes to preferences, `true` is posted
 * to the session store and the screen finishes.
 */
package com.galmenex.rephoto.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.LoginModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.Session;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import common.PhoneUtils;
import prefs.SpUtils;

import java.util.concurrent.TimeUnit;

import app.net.api.PhoneLoginApi;
import app.net.api.SendCodeApi;

import app.net.response.ApiResponse;
import observer.BaseObserver;
import io.reactivex.Observable;

import mainthread.MainScheduler;
import schedulers.IoScheduler;
import io.reactivex.disposables.Disposable;
import popup.ConfirmPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class PhoneLoginActivity extends BaseActivity {

    @BindView(R.id.ed_phone)
    EditText edPhone;

    @BindView(R.id.ed_code)
    EditText edCode;

    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.iv_agree)
    ImageView ivAgree;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Handle of the running countdown timer; it is disposed when the countdown reaches zero or the
     * activity is destroyed.
     */
    private Disposable countdownDisposable;
    /**
     * Result of the last number check made by the phone watcher; the get-code click and the end of
     * the countdown read it instead of checking again.
     */
    private boolean phoneValid = false;
    /**
     * Whether the agreement box is ticked; the checkbox toggles it and the consent dialog's
     * confirm sets it to true. A login click goes to validation only while it is true.
     */
    private boolean agreed = false;
    /**
     * Seconds left before another code may be requested, where 0 means no countdown. While it is
     * above 0 the get-code click does nothing and the phone watcher will not re-enable the button.
     */
    private int countdown = 0;
    /**
     * Loading indicator shared by the send-code and login requests; each request replaces it and
     * its own callbacks dismiss it.
     */
    private LoadingPopupView loadingPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void initView() {
    }

    /**
     * Wires every interactive view: the two agreement links, the checkbox toggle, the watchers on
     * both inputs and the debounced clicks on both buttons.
     */
    @Override
    public void initListener() {
        // 设置协议链接
        SpanUtils.with(tvAgreement).append("我已阅读并同意").append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Both clickable spans open WebViewActivity the same way, passing the page to show
                // and its title as extras.
                Intent it = new Intent(getContext(), WebViewActivity.class);
                it.putExtra("url","https://docs.example/app/web/user_agreement.html");
                it.putExtra("title","用户协议");
                startActivity(it);
            }
        }).append("和").append("《隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent it = new Intent(getContext(), WebViewActivity.class);
                it.putExtra("url","https://docs.example/app/web/privacy_policy.html");
                it.putExtra("title","隐私政策");
                startActivity(it);
            }
        }).create();

        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips `agreed` and swaps the checkbox image between the unselected and
                // selected drawables, so the picture always shows the flag.
                if (agreed){
                    agreed = false;
                    Glide.with(getContext()).load(R.mipmap.pw_select_nor).into(ivAgree);
                }else {
                    agreed = true;
                    Glide.with(getContext()).load(R.mipmap.pw_selected).into(ivAgree);
                }
            }
        });

        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // The flag is refreshed on every edit, even during a countdown, so the reset at
                // the end of the countdown sees the current number.
                phoneValid = PhoneUtils.isPhoneNumber(phone);
                // While a countdown runs, the get-code button stays disabled and this watcher
                // skips the login button refresh; the code watcher still refreshes it.
                if (countdown > 0) return;
                btnGetCode.setEnabled(phoneValid);
                updateLoginButton();
            }
        });

        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });

        btnGetCode.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Repeats the enabled-state rule inside the click, because debouncing only limits
                // how often clicks fire; a request goes out only for a valid number with no
                // countdown running.
                if (phoneValid && countdown == 0) {
                    ConfirmPopup.ConfirmPopupBuilder popup = new ConfirmPopup.ConfirmPopupBuilder(getContext());
                    loadingPopup  = (LoadingPopupView) popup.asLoading("正在发送").show();
                    sendVerificationCode(edPhone.getText().toString());
                }
            }
        });

        btnLogin.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Without agreement the click opens the consent dialog instead; that dialog's
                // confirm ticks the box and then runs the same validation.
                if (!agreed){
                    showAgreementDialog();
                } else {
                    validateAndLogin();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rechecks both inputs because the consent dialog calls this directly, not just the enabled
     * button. A number rejected by PhoneUtils, or a code such as "123" (length 3, below 4), shows
     * a toast and sends nothing.
     */
    private void validateAndLogin() {
        String phone = edPhone.getText().toString();
        String code = edCode.getText().toString();

        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastHelper.showLong("请输入正确的手机号");
            return;
        }

        if (code.length() < 4) {
            ToastHelper.showLong("请输入验证码");
            return;
        }

        ConfirmPopup.ConfirmPopupBuilder popup = new ConfirmPopup.ConfirmPopupBuilder(getContext());
        loadingPopup  = (LoadingPopupView) popup.asLoading("正在登录").show();
        requestLogin(phone, code);
    }

    /**
     * Sends the stored appId and userNo along with the number and code, and subscribes with an
     * observer that handles the reply.
     */
    private void requestLogin(String phone, String code) {
        PhoneLoginApi api = ApiClient.getInstance().create(PhoneLoginApi.class);
        String appId = SpUtils.getString("appId");
        String userNo = SpUtils.getString("userNo");
        api.phoneLogin(appId,userNo,phone,code)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new BaseObserver<ApiResponse<LoginModel>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Keeps the subscription in `disposable` instead of `countdownDisposable`,
                        // so it is separate from the timer.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<LoginModel> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (loadingPopup != null){
                            loadingPopup.dismiss();
                        }
                        ToastHelper.showShort(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (loadingPopup != null){
                            loadingPopup.dismiss();
                        }
                    }

                    // The loading popup is dismissed first, so it closes on success and failure
                    // alike; onComplete and onError dismiss it as well.
                    private void handleResponse(ApiResponse<LoginModel> res) {
                        if (loadingPopup != null){
                            loadingPopup.dismiss();
                        }
                        // Only code 200 counts as success; any other code shows the server message
                        // and leaves the screen open for another try.
                        if (res.getCode() == 200){
                            ToastHelper.showLong("登录成功");
                            // Overwrites the stored userNo with the returned one, which the
                            // request methods in this screen read on their next call.
                            SpUtils.putString("userNo",res.getData().getUserInfo().getUserNo());
                            SpUtils.putString("userLoginInfo",new Gson().toJson(res.getData().getUserInfo()));
                            SpUtils.putBoolean("isLogin",true);
                            // Posts `true` to the session store before finishing, so observers
                            // learn of the login.
                            Session.getInstance().getStore().post(true);
                            finish();
                        }else {
                            ToastHelper.showShort(res.getMessage());
                        }
                    }
                });
    }

    /**
     * Same shape as requestLogin. The countdown starts only on a 200 reply, so after a failed send
     * the get-code button keeps its current state and can be tried again.
     */
    private void sendVerificationCode(String phone) {
        SendCodeApi api = ApiClient.getInstance().create(SendCodeApi.class);
        String appId = SpUtils.getString("appId");
        String userNo = SpUtils.getString("userNo");
        api.sendCode(appId, userNo, phone)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new BaseObserver<ApiResponse<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<Object> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (loadingPopup != null){
                            loadingPopup.dismiss();
                        }
                        ToastHelper.showShort(e.getMessage());
                    }


                    @Override
                    public void onComplete() {
                        if (loadingPopup != null){
                            loadingPopup.dismiss();
                        }
                    }

                    private void handleResponse(ApiResponse<Object> res) {
                        if (loadingPopup != null){
                            loadingPopup.dismiss();
                        }
                        if (res.getCode() == 200){
                            ToastHelper.showLong("验证码已发送");
                            startCountdown();
                        }else {
                            ToastHelper.showShort(res.getMessage());
                        }
                    }
                });
    }

    /**
     * Confirm dialog with decline and accept buttons. Only accept has a listener, so declining
     * just closes it and leaves `agreed` false.
     */
    private void showAgreementDialog() {
        new ConfirmPopup.ConfirmPopupBuilder(getContext())
                .asConfirm("温馨提示",
                        "为了更好地保障您的合法权益，请您阅读并同意《用户协议》和《隐私政策》。",
                        "不同意", "同意并登录",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Sets the flag and the checkbox image together, then continues
                                // straight into validation so the user need not click login again.
                                agreed = true;
                                Glide.with(getContext()).load(R.mipmap.pw_selected).into(ivAgree);
                                validateAndLogin();
                            }
                        }, null, false, R.layout.layout_confirm_nav).show();
    }

    /**
     * Sets `countdown` to 60 and disables the button at once, because the first interval tick
     * arrives only after one second.
     */
    private void startCountdown() {
        countdown = 60;
        btnGetCode.setEnabled(false);

        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long tick) {
                        // Tick n arrives about n+1 seconds in. Tick 0 gives 60 and shows "60秒",
                        // tick 59 shows "1秒", and tick 60 gives 0, which ends the timer and
                        // restores the label.
                        countdown = 60 - tick.intValue();
                        if (countdown > 0) {
                            btnGetCode.setText(countdown + "秒");
                        } else {
                            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                                countdownDisposable.dispose();
                            }
                            btnGetCode.setText("获取验证码");
                            // Re-enables the button only if the number now in the field is valid,
                            // using the flag the phone watcher kept current.
                            btnGetCode.setEnabled(phoneValid);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Enables login only for a valid number and a code of at least 4 characters; for example, a
     * valid number with "1234" enables it, while "123" disables it.
     */
    private void updateLoginButton() {
        String phone = edPhone.getText().toString();
        String code = edCode.getText().toString();
        boolean enabled = PhoneUtils.isPhoneNumber(phone) && code.length() >= 4;
        btnLogin.setEnabled(enabled);
    }

    @Override
    protected boolean handleTitleBar(CommonTitleBar titleBar) {
        // Gives the title bar a fixed background color and hides its bottom line before the base
        // class handles the rest.
        titleBar.setBackgroundColor(Color.parseColor("#FCFBFC"));
        titleBar.getBottomLine().setVisibility(View.GONE);
        return super.handleTitleBar(titleBar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick touches the get-code button after the activity is gone.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }
}
