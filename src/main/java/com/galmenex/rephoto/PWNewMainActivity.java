/*
 * Main screen with three tabs, each backed by a fragment in a ViewPager. initView loads system
 * configuration (from a cache less than a day old or from the network), may check for an app
 * update, and registers the device when an "agree" flag exists. On a resume after a user number
 * exists, it fetches the order list and prompts about at most one unprompted order with a non-zero
 * amount. Every request subscribes on the IO scheduler and observes on the main scheduler, and
 * each adds its Disposable to one CompositeDisposable that onDestroy disposes. Flags in SpUtils
 * (configtime, checkupdatetime, playguidevideo, notshow) and the separate "orders" store persist
 * these decisions across launches.
 */
package com.galmenex.rephoto;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.net.api.CreateUserNoApi;
import app.net.api.OrderListApi;
import app.net.api.SystemConfigApi;
import app.net.api.UpdateVersionApi;
import app.ui.adapter.TabFragmentAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.kongzue.tabbar.TabBarView;
import com.galmenex.rephoto.Activity.photodynamic.RGPhotoDynamicPlaceOrderDetailsActivity;
import com.galmenex.rephoto.Activity.photorepair.RGPhotoRepairOrderDetailsActivity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.ConfigModel;
import com.galmenex.rephoto.Model.MainViewModel;
import com.galmenex.rephoto.Model.OrderListModel;
import com.galmenex.rephoto.Model.UpdateModel;
import com.galmenex.rephoto.Model.UserNoModel;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.FirstGuideView;
import com.galmenex.rephoto.View.NoScrollViewPager;
import com.galmenex.rephoto.View.NormalDialog;
import com.galmenex.rephoto.View.OrderUpdateDialog;
import com.galmenex.rephoto.fragment.HomeFragment;
import com.galmenex.rephoto.fragment.PWMyFragment;
import com.galmenex.rephoto.fragment.TabbedFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import hub.ResumeHub;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mainthread.MainScheduler;

import okhttp3.ResponseBody;

import popup.ConfirmPopup;
import popup.ConfirmPopup.ConfirmPopupBuilder;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import observer.BaseObserver;
import io.reactivex.Observable;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;

import retrofit2.HttpException;

import schedulers.IoScheduler;

import com.kongzue.tabbar.Tab;

import com.kongzue.tabbar.interfaces.OnTabChangeListener;

import common.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import prefs.SpUtils;
import utils.TimeUtils;

public class PWNewMainActivity extends BaseActivity {
    private MainViewModel mainViewModel;
    private TabBarView tabBar;
    private NoScrollViewPager viewPager;
    private TabFragmentAdapter pagerAdapter;
    /**
     * Tab order here must match the fragment order in pagerAdapter, because the tab index is
     * passed straight to setCurrentItem.
     */
    private List tabItems = new ArrayList<>();
    /**
     * Starts at -1, so the first back press always yields a gap far above 2000 ms (current epoch
     * millis minus -1) and only shows the toast.
     */
    private long lastBackPressTime = -1;
    /**
     * Set just before subscribing and read in onSuccess, so only network results are written back
     * to the cache and a cached replay never refreshes configtime.
     */
    private boolean fromNetworkConfig = false;
    /**
     * Per instance, so the order check in onResume runs at most once for each activity instance,
     * not once per launch.
     */
    private boolean userNoChecked = false;
    /**
     * Shared by all four request types; it is disposed in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    protected boolean handleTitleBar(CommonTitleBar titleBar) {
        return false;
    }

    @Override
    public void initView() {
        // The view model must be assigned before requestConfig, because a cached config is
        // delivered synchronously and onSuccess calls mainViewModel at once.
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        viewPager = findViewById(R.id.viewPager);
        tabBar = findViewById(R.id.tabBar);
        // Only the presence of the "agree" key is tested, not its value.
        if (SpUtils.contains("agree")) {
            uploadDeviceInfo();
        }
        requestConfig();
        // Runs on every initView; whether a request is actually sent depends on the stored
        // checkupdatetime.
        checkUpdate();


        // 创建Tab项
        tabItems.add(new Tab(this, "首页", R.mipmap.ic_home,
                R.mipmap.ic_home_selected));
        tabItems.add(new Tab(this, "案例中心", R.mipmap.ic_apply,
                R.mipmap.ic_apply_selected));
        tabItems.add(new Tab(this, "我的", R.mipmap.ic_my, R.mipmap.ic_my_selected));
        tabBar.setTab(tabItems);

        // 设置Fragment
        pagerAdapter = new TabFragmentAdapter(this);
        // Fragment order is home, case centre, my, which matches indices 0, 1 and 2 of tabItems.
        pagerAdapter.addFragmentWithoutTitle(new HomeFragment(this));
        pagerAdapter.addFragmentWithoutTitle(new TabbedFragment());
        pagerAdapter.addFragmentWithoutTitle(new PWMyFragment(this));
        viewPager.setAdapter(pagerAdapter);


// 设置选中监听
        tabBar.setOnTabChangeListener(new OnTabChangeListener() {
            @Override
            public void onTabChanged(View view, int index) {
                // The tab index maps one-to-one to the pager page, so tapping tab 2 shows
                // PWMyFragment.
                viewPager.setCurrentItem(index);

            }
        });
        if (!SpUtils.contains("playguidevideo")) {
            ConfirmPopup.ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopup.ConfirmPopupBuilder(getActivityContext());
            // The guide popup shows the bundled guidevideo raw resource inside a FirstGuideView.
            confirmPopupBuilder.asCustom(new FirstGuideView(getActivityContext(), R.raw.guidevideo)).show();
            // The flag is written as soon as the popup is shown, so the guide appears only once,
            // even if the app is closed while it is open.
            SpUtils.putBoolean("playguidevideo", true);
        }

    }


    private void requestConfig() {
        Observable<ApiResponse<ConfigModel>> observable;
        // The cache is used when the stored configtime is less than 24 hour units old and a cached
        // JSON string exists. For example, a configtime from 3 hours ago gives a span of 3, so the
        // cache is parsed. After 25 hours the span is 25 and a network request is made.
        if (TimeUtils.getTimeSpan(TimeUtils.nowMillis(), SpUtils.getLong("configtime"), 60 * 60 * 1000) < 24 && !SpUtils.getString("config").isEmpty()) {//一天请求一次网络
            fromNetworkConfig = false;
            Gson configGson = new GsonBuilder().disableHtmlEscaping().create();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson can rebuild
            // ApiResponse<ConfigModel> and not a raw map.
            Type type = new TypeToken<ApiResponse<ConfigModel>>() { }.getType();
            // Observable.just has no schedulers here, so it emits on the calling thread, and
            // onSuccess finishes before requestConfig returns.
            observable = Observable.just(configGson.fromJson(SpUtils.getString("config"), type));
        } else {
            fromNetworkConfig = true;
            observable = ApiClient.getInstance().create(SystemConfigApi.class)
                    .getSystemConfig(SpUtils.getString("appId"))
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get());
        }

        observable.subscribe(new BaseObserver<ApiResponse<ConfigModel>>() {


            @Override
            public void onNext(ApiResponse<ConfigModel> configModelBaseModel) {
                onSuccess(configModelBaseModel);
            }

            public void onSuccess(ApiResponse<ConfigModel> configModelBaseModel) {
                // A non-200 code or null data is ignored entirely: the view model is not updated
                // and the cache is not touched.
                if (configModelBaseModel.getCode() == 200 && configModelBaseModel.getData() != null) {
                    // setValue has to run on the main thread; the network path meets this through
                    // MainScheduler, and the cached path through running synchronously inside
                    // initView.
                    mainViewModel.getConfig().setValue(configModelBaseModel.getData());
                    if (fromNetworkConfig) {
                        SpUtils.putLong("configtime", TimeUtils.nowMillis());
                        // The whole response is stored, not just the data, because the cached path
                        // parses this exact string back into an ApiResponse<ConfigModel>.
                        SpUtils.putString("config", new Gson().toJson(configModelBaseModel));
                        SpUtils.putString("shareurl", configModelBaseModel.getData().getAndroidUrl());
                        SpUtils.putInt("repairCoinNeed", configModelBaseModel.getData().getRepairCoinNeed());
                        SpUtils.putInt("vipShow", configModelBaseModel.getData().getVipShow());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    ResponseBody error = httpException.response().errorBody();
                    // If errorBody() is null, the NullPointerException from string() is caught
                    // here along with any read failure.
                    try {
                        LogUtils.e(error.string());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Runs for every failure, HTTP or otherwise, and overwrites any earlier counts
                // value with 3.
                SpUtils.putInt("counts", 3);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Every request adds its handle to disposables, which are all disposed at
                // destroy.
                disposables.add(d);
            }
        });
    }

    private void checkUpdate() {
        // A request is sent only when at least one day unit has passed since checkupdatetime. That
        // time is written only when a status-1 prompt is shown, so status 2 or any other status
        // leaves it unchanged and the check repeats on the next launch.
        if (TimeUtils.getTimeSpan(TimeUtils.nowMillis(), SpUtils.getLong("checkupdatetime"), 24 * 60 * 60 * 1000) >= 1) {
            ApiClient.getInstance().create(UpdateVersionApi.class)
                    .checkUpdateVersion(SpUtils.getString("appId"), AppInfo.getVersionName(getApplicationContext()))
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<ApiResponse<UpdateModel>>() {


                        @Override
                        public void onNext(ApiResponse<UpdateModel> updateModelBaseModel) {
                            onSuccess(updateModelBaseModel);
                        }

                        public void onSuccess(ApiResponse<UpdateModel> updateModelBaseModel) {
                            if (updateModelBaseModel.getCode() == 200 && updateModelBaseModel.getData() != null) {
                                if (updateModelBaseModel.getData().getStatus() == 1) {
                                    SpUtils.putLong("checkupdatetime", TimeUtils.nowMillis());
                                    // Semicolons in the memo become line breaks, so "a;b" is shown
                                    // on two lines. Cancel does nothing beyond closing the popup.
                                    new ConfirmPopupBuilder(getActivityContext()).asConfirm("更新提示", updateModelBaseModel.getData().getMemo().replace(";", "\n"), "取消", "去更新", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            try {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                // The market URI is built from the installed package
                                                // name; if no app can handle it, startActivity
                                                // throws, and the catch shows a toast.
                                                intent.setData(Uri.parse("market://details" + "?id=" + AppInfo.getPackageName(getApplicationContext())));
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ToastHelper.showShort("没有可打开的应用市场");
                                            }
                                        }

                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                    }, false, R.layout.layout_confirm_popup_title).show();
                                } else if (updateModelBaseModel.getData().getStatus() == 2) {//强制更新
                                    // Forced update: back, outside touches and automatic dismissal
                                    // are all disabled, and the button only opens the market, so
                                    // the dialog stays on screen and blocks the app.
                                    new ConfirmPopupBuilder(getActivityContext())
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .autoDismiss(false)
                                            .asCustom(new NormalDialog(getActivityContext(), "更新提示", updateModelBaseModel.getData().getMemo().replace(";", "\n"), "去更新", new NormalDialog.OnButtonClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setData(Uri.parse("market://details" + "?id=" + AppInfo.getPackageName(getApplicationContext())));
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        ToastHelper.showShort("没有可打开的应用市场");
                                                    }
                                                }
                                            }, false)).show();
                                }
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }


                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }
                    });
        }
    }

    private void checkUnfinishedOrders() {
        // The order list is requested for the stored appId and userNo.
        ApiClient.getInstance().create(OrderListApi.class)
                .getOrderList(SpUtils.getString("appId"), SpUtils.getString("userNo"))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<ApiResponse<ListResponse<OrderListModel>>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            ResponseBody error = httpException.response().errorBody();
                            try {
                                LogUtils.e(error.string());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ApiResponse<ListResponse<OrderListModel>> listResponseApiResponse) {
                        onSuccess(listResponseApiResponse);
                    }

                    public void onSuccess(ApiResponse<ListResponse<OrderListModel>> AnyMust) {
                        if (AnyMust.getCode() == 200) {
                            // An empty or null list shows nothing.
                            if (AnyMust.getData().getList() != null && AnyMust.getData().getList().size() != 0) {
                                //找出第一个金额不为0且未提示过的订单，弹窗提示
                                for (int i = 0; i < AnyMust.getData().getList().size(); i++) {
                                    String orderNo = AnyMust.getData().getList().get(i).getOrderNo();
                                    // Tested on each pass, so once notshow has been set by a
                                    // cancel, no order is ever prompted again on later launches.
                                    if (SpUtils.contains("notshow")) {
                                        break;
                                    } else if (AnyMust.getData().getList().get(i).getOrderAmount() == 0) {
                                        continue;
                                    } else {
                                        // The separate "orders" store holds order numbers that
                                        // were already confirmed; its key, not its value, marks an
                                        // order as handled.
                                        boolean status = SPUtils.getInstance("orders").contains(orderNo);
                                        if (status) {
                                            continue;
                                        } else {
                                            // Copied into a local before the listener is created,
                                            // so the click handler uses this order's type and not
                                            // a later loop value.
                                            int makeType = AnyMust.getData().getList().get(i).getMakeType();
                                            new ConfirmPopupBuilder(getActivityContext()).asCustom(new OrderUpdateDialog(getActivityContext(), new OrderUpdateDialog.OnOrderActionListener() {
                                                @Override
                                                public void onCancel(View v) {
                                                    // Cancel does not record this order; it turns off
                                                    // all future order prompts instead.
                                                    SpUtils.putBoolean("notshow", true);
                                                }

                                                @Override
                                                public void onConfirm(View v) {
                                                    // Only confirming records the order number, so an
                                                    // order that was neither confirmed nor cancelled is
                                                    // offered again on the next check.
                                                    SPUtils.getInstance("orders").put(orderNo, "1111");
                                                    Intent intent;
                                                    // Type 211 opens the dynamic-photo order details,
                                                    // and any other value opens the repair order
                                                    // details.
                                                    if (makeType == 211) {
                                                        intent = new Intent(getActivityContext(), RGPhotoDynamicPlaceOrderDetailsActivity.class);
                                                    } else {
                                                        intent = new Intent(getActivityContext(), RGPhotoRepairOrderDetailsActivity.class);
                                                    }
                                                    intent.putExtra("orderNo", orderNo);
                                                    startActivity(intent);
                                                }
                                            })).show();
                                            // Stops the scan after the first qualifying order, so
                                            // only one dialog is shown.
                                            break;
                                        }
                                    }

                                }
                            }

                        } else {
                            // A non-200 code only logs the server message; no dialog is shown.
                            LogUtils.e(AnyMust.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newmain;
    }

    public void uploadDeviceInfo() {
        String loginStatus;
        // The login flag is sent as "1" or "0", and a missing isLogin counts as "0".
        if (SpUtils.getBoolean("isLogin", false)) {
            loginStatus = "1";
        } else {
            loginStatus = "0";
        }
        CreateUserNoApi createUserNoApi = ApiClient.getInstance().create(CreateUserNoApi.class);
        Map<String, String> map = new HashMap<>();
        // deviceId and userNo are both filled from the same stored userNo value.
        map.put("deviceId", SpUtils.getString("userNo"));
        map.put("versionName", AppInfo.getVersionName(getApplicationContext()));
        map.put("appId", SpUtils.getString("appId"));
        map.put("userNo", SpUtils.getString("userNo"));
        map.put("model", DeviceUtils.getModel().toLowerCase());
        map.put("loginStatus", loginStatus);
        createUserNoApi.createUserNo(map)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<ApiResponse<UserNoModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, with no toast, unlike a successful response
                        // that has no data.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            ResponseBody error = httpException.response().errorBody();
                            try {
                                LogUtils.e(error.string());
                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ApiResponse<UserNoModel> userNoModelApiResponse) {
                        onSuccess(userNoModelApiResponse);
                    }

                    public void onSuccess(ApiResponse<UserNoModel> userNoModelApiResponse) {
                        // A null response or null data shows a failure toast and leaves userNo and
                        // the view model unchanged.
                        if (userNoModelApiResponse != null && userNoModelApiResponse.getData() != null) {
                            // Writes straight into the "userInfo" store, which MyApplication also
                            // installed as SpUtils' default, so the next onResume can see userNo
                            // and run the order check.
                            SPUtils.getInstance("userInfo").put("userNo", userNoModelApiResponse.getData().getUserNo());
                            // Lets observers of the view model know that a user number now exists.
                            mainViewModel.getIsCreateNo().setValue(true);

                        } else {
                            ToastHelper.showShort("创建用户信息失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        long currentTime = TimeUtils.nowMillis();
        // Two presses less than 2000 ms apart finish the activity. For example, presses at t and
        // t+1500 finish it, while a second press at t+2500 shows the toast again and restarts the
        // window from that press.
        if (currentTime - lastBackPressTime >= 2000) {
            ToastHelper.showShort("再按一次退出！");
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing first stops pending requests from calling back into an activity that is being
        // destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        ResumeHub.getDefault().dispatchResume();
        // If userNo is missing on the first resume, a later resume, once uploadDeviceInfo has
        // stored it, runs the check instead.
        if (SpUtils.contains("userNo") && !userNoChecked) {
            checkUnfinishedOrders();
            userNoChecked = true; // 标记为已检查订单
        }

    }
}
