/*
 * Runs the About screen. initData asks the server whether a newer version exists and records the
 * answer in hasUpdate. initView wires each row: the update row opens the app-store page or says
 * the app is current; four rows open WebViewActivity with a url and title. The filing row copies
 * the filing number and opens the filing website. The revoke row, after confirmation, deletes
 * local preference data and closes the app's activities.
 */
package com.galmenex.rephoto.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.UpdateModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.net.api.UpdateVersionApi;

import app.net.response.ApiResponse;

import mainthread.MainScheduler;

import observer.BaseObserver;

import popup.ConfirmPopup;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.disposables.Disposable;

import schedulers.IoScheduler;

import com.blankj.utilcode.util.SPUtils;
import prefs.SpUtils;

public class PWSettingActivity extends BaseActivity {
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.ll_yinsi)
    LinearLayout llYinsi;
    @BindView(R.id.ll_yhxieyi)
    LinearLayout llYhxieyi;
    @BindView(R.id.ll_privacy_collection)
    LinearLayout llPrivacyCollection;
    @BindView(R.id.ll_sdk_sharing)
    LinearLayout llSdkSharing;
    @BindView(R.id.ll_beian)
    LinearLayout llBeian;
    @BindView(R.id.ll_revoke_privacy)
    LinearLayout llRevokePrivacy;

    /**
     * Stays false until a successful update check finds a new version.
     */
    private boolean hasUpdate = false;

    /**
     * Static accessors and a forwarder, so code outside the instance can read and set hasUpdate
     * and trigger the data wipe.
     */
    static boolean getHasUpdate(PWSettingActivity pWActivity) {
        return pWActivity.hasUpdate;
    }

    static void setHasUpdate(PWSettingActivity pWActivity, boolean z) {
        pWActivity.hasUpdate = z;
    }

    static void callClearUserData(PWSettingActivity pWActivity) {
        pWActivity.clearUserData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean setTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("关于");
        return super.setTitleBar(titleBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * The result comes back asynchronously, so hasUpdate may still be false when the user first
     * taps the update row.
     */
    @Override
    public void initData() {
        //去服务器检查更新
        checkForUpdate();
    }

    @Override
    public void initView() {
        // For version name 1.2.0 this shows "照片修复v1.2.0".
        tvVersion.setText(String.format("照片修复v%s", AppInfo.getVersionName(getApplicationContext())));

        llUpdate.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // If the check failed or hasn't returned yet, this branch isn't taken and the user
                // is told the app is up to date.
                if (hasUpdate) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // A market: URI with the package name. If no app can handle it,
                        // startActivity throws and the catch shows a toast.
                        i.setData(Uri.parse("market://details?id=" +
                                AppInfo.getPackageName(getApplicationContext())));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastHelper.showShort("没有可打开的应用市场");
                    }
                } else {
                    ToastHelper.showLong("当前已是最新版本");
                }
            }
        });

        // This row uses a plain click listener, so unlike the other rows it has no debounce.
        llYinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", "https://oss.app.example/web/privacy_policy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        });

        llYhxieyi.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", "https://oss.app.example/web/user_agreement.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });

        llPrivacyCollection.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", "https://oss.app.example/web/privacy_collection.html");
                intent.putExtra("title", "个人信息收集清单");
                startActivity(intent);
            }
        });

        llSdkSharing.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", "https://oss.app.example/web/sdk_sharing.html");
                intent.putExtra("title", "第三方SDK共享清单");
                startActivity(intent);
            }
        });

        llBeian.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

//                这段代码创建了一个新的 ClipData 对象 mClipData，该对象包含一个文本类型的数据。
//                ClipData 是 Android 中用于存储剪贴板数据的类，它可以包含多种类型的数据，
//                包括文本、图像等。在这里，我们使用 ClipData 存储文本类型的数据，包含一个字符串。
//                之后，使用 ClipboardManager 的 setPrimaryClip() 方法将 ClipData 存储到剪贴板中，
//                这样其他应用程序就可以访问其中的数据了。
                ClipData mClipData = ClipData.newPlainText("备案号", "苏ICP备18052115号-13A");

                // Puts the number on the clipboard before leaving for the browser, so the user can
                // paste it there.
                cm.setPrimaryClip(mClipData);
                ToastHelper.showLong("备案号已复制");

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://beian.miit.gov.cn"));
                startActivity(intent);
            }
        });

        llRevokePrivacy.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {

                // Only the confirm button wipes data; cancel closes the popup and does nothing.
                new ConfirmPopup.ConfirmPopupBuilder(getContext())
                        .setContent("提示", "撤回隐私授权后，将清除您的所有本地数据并退出应用。确定要撤回吗？", "取消", "确定撤回", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                callClearUserData(PWSettingActivity.this);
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

    private void checkForUpdate() {
        UpdateVersionApi updateVersionApi = ApiClient.getInstance().create(UpdateVersionApi.class);

        // Sends the stored appId and the installed version name; the server decides whether a
        // newer one exists.
        updateVersionApi.checkUpdateVersion(SpUtils.getString("appId"), AppInfo.getVersionName(getApplicationContext()))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((ApiResponse) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResponse(ApiResponse response) {
                        // A non-200 reply or null data leaves hasUpdate unchanged. Otherwise a
                        // non-null newVersion sets it true and a null one sets it false.
                        if (response.getCode() == 200) {
                            // 请求成功
                            if (response.getData() != null) {
                                UpdateModel updateModel = (UpdateModel) response.getData();
                                hasUpdate = updateModel.getNewVersion() != null;
                            }
                        }
                    }
                });
    }

    /**
     * Removes the five SpUtils keys and empties the whole "userInfo" file. It then finishes this
     * activity and those below it in the task that share its affinity.
     */
    private void clearUserData() {
        //清除基础配置
        SpUtils.remove("agree");
        SpUtils.remove("isLogin");
        SpUtils.remove("userLoginInfo");
        SpUtils.remove("userNo");
        SpUtils.remove("config");
        //清空userInfo
        SPUtils.getInstance("userInfo").clear();
        //关闭所有activity
        finishAffinity();
    }

}
