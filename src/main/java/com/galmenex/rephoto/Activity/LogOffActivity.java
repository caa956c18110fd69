/*
 * Runs the account deletion flow. Tapping the log-off button opens a confirm popup, and confirming
 * calls requestLogOff. That method asks DeleteUserApi to delete the user. Only a 200 reply goes on
 * to uploadLogOffRecord, which sends device details to CreateUserNoApi. It then stores the
 * returned user number, clears the local login state, and closes this screen and
 * AccountManageActivity. Both requests run on the IO scheduler and deliver on the main thread, and
 * each keeps its Disposable in the inherited disposable field, so the second request replaces the
 * first.
 */
package com.galmenex.rephoto.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.UserNoModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.Session;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.net.api.CreateUserNoApi;
import app.net.api.DeleteUserApi;

import app.net.response.ApiResponse;

import mainthread.MainScheduler;

import observer.BaseObserver;

import popup.ConfirmPopup;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.disposables.Disposable;

import schedulers.IoScheduler;

import common.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import prefs.SpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class LogOffActivity extends BaseActivity {
    /**
     * Static forwarder to the private upload method; requestLogOff's callback calls it to chain
     * the second request.
     */
    static void callUploadLogOffRecord(LogOffActivity pWActivity) {
        pWActivity.uploadLogOffRecord();
    }

    /**
     * Static forwarder used by the confirm popup's listener to start the deletion request.
     */
    static void callRequestLogOff(LogOffActivity pWActivity) {
        pWActivity.requestLogOff();
    }


    /**
     * 处理注销账户逻辑
     */
    private void uploadLogOffRecord() {
        // Read before handleResponse clears isLogin, so the server gets the state held at log-off
        // time: "1" if logged in, otherwise "0".
        String loginStatus =SpUtils.getBoolean("isLogin",false)?"1":"0";

        CreateUserNoApi api = ApiClient.getInstance().create(CreateUserNoApi.class);
        Map<String, String> params = new HashMap<>();
        // The stored userNo is sent under the deviceId key.
        params.put("deviceId", SpUtils.getString("userNo"));
        params.put("versionName", AppInfo.getVersionName(getApplicationContext()));
        params.put("appId", SpUtils.getString("appId"));
        params.put("model", DeviceUtils.getModel().toLowerCase());
        params.put("loginStatus", loginStatus);

        // Subscribing on IO and observing on the main thread lets handleResponse show toasts and
        // finish activities directly.
        api.createUserNo(params)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((ApiResponse) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP error bodies are logged. Any other failure, such as a network
                        // error, ends here with no log and no toast.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            retrofit2.Response<?> response = httpException.response();
                            ResponseBody errorBody = response.errorBody();
                            // A null error body throws inside this try and is caught by the same
                            // catch as a failed read.
                            try {
                                String errorString = errorBody.string();
                                LogUtils.e(errorString);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited disposable. Each new request on this screen
                        // replaces the previous one.
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Applies the result of the second request. Only a 200 reply with data changes
                    // the stored login state.
                    private void handleResponse(ApiResponse response) {
                        // A null, failed or data-less reply shows a failure toast and leaves
                        // isLogin and userLoginInfo as they were.
                        if (response == null || response.getCode() != 200 || response.getData() == null) {
                            ToastHelper.showShort("创建用户信息失败");
                            return;
                        }
                        UserNoModel userInfo = (UserNoModel) response.getData();
                        // The new user number goes into the blankj "userInfo" preferences file,
                        // not the SpUtils store that deviceId was read from.
                        SPUtils.getInstance("userInfo").put("userNo", userInfo.getUserNo());

                        SpUtils.putBoolean("isLogin",false);
                        SpUtils.putString("userLoginInfo","");
                        Session session = Session.getInstance();
                        // Posts false to the shared Session store, so code reading it sees a
                        // logged-out state.
                        session.getStore().post(false);

                        ToastHelper.showShort("注销成功，请重新登录~");
                        // Finishes this screen and the account page behind it, so the user lands
                        // beyond both.
                        ActivityUtils.finishActivity(LogOffActivity.class);
                        ActivityUtils.finishActivity(AccountManageActivity.class);
                    }
                });
    }

    private void requestLogOff() {
        DeleteUserApi deleteUserApi = ApiClient.getInstance().create(DeleteUserApi.class);

        // Deletion is keyed by the stored appId, the stored userNo and the app's UUID.
        deleteUserApi.deleteUser(SpUtils.getString("appId"), SpUtils.getString("userNo"), AppInfo.getUuid())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((ApiResponse) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the upload request, this prints every error's stack trace before
                        // logging an HTTP error body.
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            retrofit2.Response<?> response = httpException.response();
                            ResponseBody errorBody = response.errorBody();
                            try {
                                String errorString = errorBody.string();
                                LogUtils.e(errorString);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResponse(ApiResponse response) {
                        // Any code other than 200 is only logged, so the user gets no feedback and
                        // no record is uploaded.
                        if (response.getCode() == 200) {
                            callUploadLogOffRecord(LogOffActivity.this);
                        } else {
                            LogUtils.e(response.getMessage());
                        }
                    }
                });
    }



    /**
     * Filled in by LogOffActivity_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.btn_logoff)
    Button btnLogoff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_log_off;
    }

    @Override
    protected boolean setTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("注销账户");
        return super.setTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        btnLogoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The cancel listener does nothing, so only the "仍然注销" button starts the deletion.
                new ConfirmPopup.ConfirmPopupBuilder(getContext())
                        .setContent("注销提醒", "账户一经注销将无法恢复，\n请谨慎操作？", "取消", "仍然注销", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                callRequestLogOff(LogOffActivity.this);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false, R.layout.confirm_popup_dialog_style)
                        .show();
            }
        });
    }

}
