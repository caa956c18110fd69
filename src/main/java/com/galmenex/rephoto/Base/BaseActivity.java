package com.galmenex.rephoto.Base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galmenex.rephoto.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.disposables.Disposable;

/**
 * Base screen: the subclass layout goes into content_frame under a shared title bar, and the
 * screen is locked to portrait.
 */
public abstract class BaseActivity extends AppCompatActivity {

    FrameLayout contentFrame;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;

    /**
     * Disposed in onDestroy. Only the one instance held here is released.
     */
    public Disposable disposable;

    public boolean immersiveEnabled = true;

    /**
     * Subclasses override this to change the bar. Returning false hides it. By default, action 1
     * closes the activity.
     */
    protected boolean setupTitleBar(CommonTitleBar bar) {
        // 默认返回
        bar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 1) {
                    finish();
                }
            }
        });
        return true;
    }

    /**
     * Hook called after every permission result. It does nothing by default.
     */
    public void handlePermissionResult(int requestCode, int[] grantResults) {
    }

    public Context getActivityContext() {
        return BaseActivity.this;
    }

    /**
     * Stops at the first permission that is not granted. With no arguments, it returns true.
     */
    public boolean checkPermissions(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public void hideTitleBar(){
        titlebar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // This view is looked up by id rather than bound, because the subclass layout must be
        // inflated into it before bind runs.
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        // 设置布局
        LayoutInflater.from(this).inflate(getLayoutId(), contentFrame);
        // 绑定
        ButterKnife.bind(this);
        // 初始化
        initIntentHooks();
        titlebar.getLeftTextView().setPadding(ConvertUtils.dp2px(18f),0,ConvertUtils.dp2px(18f),0);
        // The bar's visibility follows setupTitleBar's result every time the activity is created.
        if (initTitleBar(titlebar)) {
            titlebar.setVisibility(View.VISIBLE);
        } else {
            titlebar.setVisibility(View.GONE);
        }
        //状态栏
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
        //设置数据
        initData();
        // Views are set up after initData, which creates the adapters they attach listeners to, and
        // before loadData, whose replies fill them.
        initViewHooks();
        loadData();
        //设置监听
        initListener();
        initListeners();
        bindListeners();
        setListeners();
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public abstract int getLayoutId();

    protected void initView(){}

    protected void initData() {}

    public void initListener() {}

    /**
     * onCreate runs the hooks in this order: intent/params, title bar, initData, views, loadData,
     * listeners. Subclasses override them under several names; every one does nothing unless
     * overridden.
     */
    private void initIntentHooks() {
        initParams();
        initIntent();
        readIntent();
        getIntentData();
        initIntentData();
        parseIntent();
        initPresenter();
        initOptions();
    }

    protected void initParams() {}

    protected void initIntent() {}

    protected void readIntent() {}

    protected void getIntentData() {}

    protected void initIntentData() {}

    protected void parseIntent() {}

    protected void initPresenter() {}

    protected void initOptions() {}

    /**
     * The title-bar hook under its other names. onCreate calls initTitleBar; each default passes
     * on to the next name, and the last to setupTitleBar, so whichever one a subclass overrides is
     * reached, and its super call ends in the default setup.
     */
    protected boolean initTitleBar(CommonTitleBar bar) {
        return setTitleBar(bar);
    }

    protected boolean setTitleBar(CommonTitleBar bar) {
        return hasTitleBar(bar);
    }

    protected boolean hasTitleBar(CommonTitleBar bar) {
        return handleTitleBar(bar);
    }

    protected boolean handleTitleBar(CommonTitleBar bar) {
        return interceptTitleBar(bar);
    }

    protected boolean interceptTitleBar(CommonTitleBar bar) {
        return onTitleBarClick(bar);
    }

    protected boolean onTitleBarClick(CommonTitleBar bar) {
        return setupTitleBar(bar);
    }

    private void initViewHooks() {
        initView();
        initViews();
        setupViews();
        initContent();
    }

    protected void initViews() {}

    protected void setupViews() {}

    protected void initContent() {}

    protected void loadData() {}

    /**
     * A screen asks for its data while setting up its views; the loadData step that onCreate runs right after
     * them does the request, so asking here requests nothing twice.
     */
    protected void requestData() {}

    protected void initListeners() {}

    protected void bindListeners() {}

    protected void setListeners() {}

    public Context getContext() {
        return getActivityContext();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Popups are built on this activity.
     */
    public Context getPopupContext() {
        return this;
    }

    public boolean hasPermission(String permission) {
        return checkPermissions(permission);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy.
        if(disposable != null){
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, grantResults);
    }
}
