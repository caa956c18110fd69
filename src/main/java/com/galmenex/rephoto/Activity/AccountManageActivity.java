package com.galmenex.rephoto.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.Session;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.net.api.LogoutApi;
import app.net.response.ApiResponse;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import prefs.SpUtils;

/**
 * Account management, opened from the My tab while logged in: a row to the account-deletion
 * screen (LogOffActivity, which closes this screen when the account is gone) and a confirmed
 * sign-out. Sign-out tells the server, then clears the local login state the way account deletion
 * does, announces false on the Session store and starts a new anonymous user.
 */
public class AccountManageActivity extends BaseActivity {

    private LinearLayout logOffRow;
    private Button logoutButton;

    @Override
    protected boolean setupTitleBar(CommonTitleBar bar) {
        bar.getCenterTextView().setText("账号管理");
        return super.setupTitleBar(bar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected void initView() {
        logOffRow = findViewById(R.id.ll_log_off);
        logoutButton = findViewById(R.id.btn_logout);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        logOffRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(LogOffActivity.class);
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(AccountManageActivity.this)
                        .asConfirm("退出登录", "确定要退出当前账号吗？", "取消", "退出",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        logout();
                                    }
                                }, null, false)
                        .show();
            }
        });
    }

    private void logout() {
        LogoutApi api = (LogoutApi) ApiClient.getInstance().create(LogoutApi.class);
        api.logout(SpUtils.getString("appId"), SpUtils.getString("userNo"), AppInfo.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ApiResponse<Object> response) {
                        // Only a 200 reply signs out locally; otherwise the user stays logged in.
                        if (response.getCode() == 200) {
                            SpUtils.putBoolean("isLogin", false);
                            SpUtils.putString("userLoginInfo", "");
                            Session.getInstance().getStore().post(false);
                            startAnonymousUser();
                            ToastHelper.showShort("已退出登录");
                            finish();
                        } else {
                            ToastHelper.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastHelper.showShort("退出登录失败，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Like account deletion, sign-out leaves the device with a new anonymous user number: the
     * signed-out number is dropped and the main screen asks the server for a new one, which it
     * stores and announces to the My tab.
     */
    private void startAnonymousUser() {
        SpUtils.remove("userNo");
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity instanceof PWNewMainActivity) {
                ((PWNewMainActivity) activity).uploadDeviceInfo();
            }
        }
    }
}
