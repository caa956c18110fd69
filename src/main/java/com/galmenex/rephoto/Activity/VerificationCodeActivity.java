/*
 * Runs the code-entry step of a phone login. It shows which number got the code, enables confirm
 * once the input reports a full code, and on confirm sends phone and code to the login API behind
 * a loading popup. A 60-second countdown starts in onCreate; when it ends, the countdown text
 * becomes a clickable link that calls the send-code API, and a successful send restarts the
 * countdown. Each Rx subscription writes its handle into the shared disposable field, so that
 * field tracks the latest subscription. On a 200 login response the user data is saved to
 * preferences and both login screens are closed.
 */
package com.galmenex.rephoto.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.google.gson.Gson;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.LoginModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.Session;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.VerificationCodeInput;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.net.response.ApiResponse;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import prefs.SpUtils;

import app.net.api.PhoneLoginApi;
import app.net.api.SendCodeApi;
import com.lxj.xpopup.XPopup;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VerificationCodeActivity extends BaseActivity {

   @BindView(R.id.textView34)
   TextView textView34;

   @BindView(R.id.tv_codetips)
   TextView tvCodetips;

   @BindView(R.id.verification_code_input)
   VerificationCodeInput verificationCodeInput;

   @BindView(R.id.btn_confirm)
   Button btnConfirm;

   @BindView(R.id.tv_code_time)
   TextView tvCodeTime;

   /**
    * Phone number from the launching intent's "phone" extra; it is shown in the tip, sent with the
    * login and reused when resending the code.
    */
   String phone;

   /**
    * Created on each confirm click and null until the first one, which is why both the login and
    * the send-code callbacks null-check it before dismissing.
    */
   private LoadingPopupView loadingPopup;

   
   @Override
   protected void initData() {
      super.initData();
      phone = getIntent().getStringExtra("phone");
   }

   @Override
   protected boolean setupTitleBar(CommonTitleBar titleBar) {

      titleBar.setBackgroundColor(Color.parseColor("#FCFBFC"));

      // 移除底部分割线
      titleBar.getBottomLine().setVisibility(View.GONE);

      return super.setupTitleBar(titleBar);
   }

   @Override
   public void initViews() {
   }

   @Override
   public void initListeners() {

      // If the intent carried no phone extra, String.format prints null in the tip.
      tvCodetips.setText(String.format("已发送4位数验证码至%s", phone));

      verificationCodeInput.setOnCompleteListener(
          new VerificationCodeInput.OnCompleteListener() {
          @Override
          public void onComplete(String content) {
             // Each complete entry re-enables the button and installs a fresh click listener, so
             // the code captured in the closure is always the latest full entry.
             btnConfirm.setEnabled(true);
             btnConfirm.setOnClickListener(
                 new OnDebouncingClickListener() {
                 @Override
                 public void onDebouncingClick(View v) {
                    // The popup is kept in the field so that whichever request callback runs can
                    // dismiss it; the debouncing listener filters rapid repeat clicks.
                    loadingPopup =
                        (LoadingPopupView) new XPopup.Builder(getContext()).asLoading(
                             "正在登录中").show();


                    startLogin(phone,content);


                 }
             }
            );
          }

          @Override
          public void onIncomplete() {
             btnConfirm.setEnabled(false);
          }
      }
      );
   }
   private void startLogin(String phone, String code){

      // appId and userNo are read from preferences for each request; the call runs on the io
      // scheduler and callbacks come back on the main thread, where views and toasts can be
      // touched.
      PhoneLoginApi api = ApiClient.getInstance().create(PhoneLoginApi.class);

      api
          .phoneLogin(SpUtils.getString("appId"), SpUtils.getString("userNo"), phone,code)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer() {

             @Override
             public void onError(Throwable e) {

                if (loadingPopup!= null){
                   loadingPopup.dismiss();
                }
                ToastHelper.showShort(e.getMessage());
             }

             @Override
             public void onSubscribe(Disposable d) {
                // Overwrites the shared handle, so an earlier subscription such as the running
                // countdown is no longer referenced there.
                disposable = d;
             }

             @Override
             public void onNext(Object o) {

                // The Observer is raw, so the item is cast unchecked; a response of another type
                // would throw ClassCastException at this cast.
                ApiResponse<LoginModel> response = (ApiResponse<LoginModel>) o;

                if (loadingPopup!= null){
                   loadingPopup.dismiss();
                }
                // Only code 200 counts as success; any other code shows the server message and
                // leaves the user on this screen to retry.
                if (response.getCode() == 200) {   // 成功
                   ToastHelper.showShort("登录成功");
                   // The stored userNo replaces the one sent with this request, so later reads of
                   // "userNo" get the logged-in user's number.
                   SpUtils.putString("userNo", response.getData().getUserInfo().getUserNo());
                   SpUtils.putString("userLoginInfo", new Gson().toJson(response.getData().getUserInfo()));
                   SpUtils.putBoolean("isLogin", true);
                   Session.getInstance().getStore().post(true);
                   // The phone-entry screen is finished only when it is in the stack, then this
                   // activity finishes too.
                   if (ActivityUtils.isActivityExistsInStack(PhoneLoginActivity.class)){
                      ActivityUtils.finishActivity(PhoneLoginActivity.class);
                   }
                   ActivityUtils.finishActivity(VerificationCodeActivity.this, true);

                } else {
                 ToastHelper.showShort(response.getMessage());
                }
             }

             @Override
             public void onComplete() {
                if (loadingPopup!= null){
                   loadingPopup.dismiss();
                }
             }
          });
   }

   /**
    * Called only from the clickable text shown when the countdown ends.
    */
   private void sendVerificationCode(String phone){
      SendCodeApi api = ApiClient.getInstance().create(SendCodeApi.class);

      api
          .sendCode(SpUtils.getString("appId"), SpUtils.getString("userNo"), phone)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer(){

             @Override
             public void onError(Throwable e) {

                if (loadingPopup!= null){
                   loadingPopup.dismiss();
                }
                ToastHelper.showShort(e.getMessage());
             }

             @Override
             public void onSubscribe(Disposable d) {
                disposable = d;
             }

             @Override
             public void onNext(Object o) {


                handleSendResult((ApiResponse<Object>) o);
             }

             private void handleSendResult(ApiResponse<Object> response) {
                // Both branches dismiss the popup; only a 200 response restarts the countdown, so
                // a failed send leaves the resend link in place.
                if (response.getCode() == 200) { // 成功
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }
                    ToastHelper.showShort("发送验证码成功");
                    // 重新开始倒计时
                    startCountdown();
                } else {
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }
                    ToastHelper.showShort(response.getMessage());
                }
             }

             @Override
             public void onComplete() {
                if (loadingPopup!= null){
                   loadingPopup.dismiss();
                }
             }
          });

   }

   private void startCountdown() {
      // Zero initial delay makes the first tick, 0, arrive at once, then 1, 2 and so on one second
      // apart.
      Observable<Long> timer =
          Observable.interval(0L, 1L, TimeUnit.SECONDS);
      timer
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer(){
             private Disposable countdownHandle;

             @Override
             public void onError(Throwable e) {

             }

             @Override
             public void onSubscribe(Disposable d) {
                // Keeps its own handle as well as the shared field, because a login or send
                // request may replace the shared field before the countdown ends.
                countdownHandle = d;
                disposable = d;
             }

             @Override
             public void onNext(Object o) {
                handleCountdownTick((Long) o);
             }

             private void handleCountdownTick(Long tick) {
                // Tick 0 shows 60 and tick 59 shows 1; tick 60 sets 0 and then the branch below
                // replaces that text, so the countdown takes 61 ticks.
                tvCodeTime.setText(String.format("%s秒后重新发送", 60 - tick));
                // 倒计时结束，显示可点击的"重新发送"
                if (tick == 60){
                   countdownHandle.dispose();
                   // Clears the shared field only if no later request has replaced it, so a
                   // pending login or send subscription stays referenced.
                   if (disposable == countdownHandle) {
                      disposable = null;
                   }
                   // Replaces the countdown text with a clickable span whose click calls
                   // sendVerificationCode with the same phone.
                   SpanUtils.with(tvCodeTime).
                       append("重新发送").
                       setClickSpan(new ClickableSpan() {

                          @Override
                          public void onClick(View widget) {
                             // 点击事件
                             sendVerificationCode(phone);
                          }
                      }).
                       create();
                }
             }

             @Override
             public void onComplete() {

             }
          });
   }



   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // One countdown starts per activity creation, after super.onCreate; each successful resend
      // starts another, each with its own handle.
      startCountdown();
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_verification_code;
   }
}
