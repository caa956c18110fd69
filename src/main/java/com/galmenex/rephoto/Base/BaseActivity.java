package com.galmenex.rephoto.Base;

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
        initView();
        titlebar.getLeftTextView().setPadding(ConvertUtils.dp2px(18f),0,ConvertUtils.dp2px(18f),0);
        // The bar's visibility follows setupTitleBar's result every time the activity is created.
        if (setupTitleBar(titlebar)) {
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
        //设置监听
        initListener();
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public abstract int getLayoutId();

    protected void initView(){}

    public abstract void initData();

    public abstract void initListener();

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
