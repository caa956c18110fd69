/*
 * Application entry point that prepares process-wide state before any screen runs. A static block
 * installs the default pull-to-refresh header and footer factories. attachBaseContext enables
 * MultiDex, and onCreate then stores the application context, copies four values from the bundled
 * config.properties asset into the "userInfo" preference store and makes that store SpUtils'
 * default. Dialog style and photo picker options are set last, so later screens read these values
 * through SpUtils and SPUtils rather than from the asset.
 */
package com.galmenex.rephoto;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.photo.PhotoOptions;

import com.kongzue.dialog.util.DialogSettings;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

import com.blankj.utilcode.util.SPUtils;
import prefs.SpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so getAppContext returns null if it is called before the application has
     * been created.
     */
    private static Context appContext ;

    public static Context getAppContext() {
        return appContext;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate and the static initialisers of other classes run.
        MultiDex.install(base);

    }


    static {
        // 设置全局的 Header 构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((Context context, RefreshLayout layout) -> {
            // The factory runs once for each refresh layout that needs a header, so each one is
            // tinted with the accent and newblack colours before its ClassicsHeader is returned.
            layout.setPrimaryColorsId(R.color.colorAccent, R.color.newblack);
            return new ClassicsHeader(context);
        });

        // 设置全局的 Footer 构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((Context context, RefreshLayout layout) ->
                (RefreshFooter) new ClassicsFooter(context).setDrawableSize(20.0F));
    }
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Must run before any activity calls SpUtils, because it installs the default preference
        // store that those reads depend on.
        loadConfigProperties();
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        // Picker colours are passed as raw resource ids, and setMaxCount(1) limits a selection to
        // one photo.
        PhotoOptions.INSTANCE
                .setWhiteColor(2131099710)
                .setBlackColor(2131100466)
                .setMaxCount(1);
    }

    private void loadConfigProperties() {
        // If opening or parsing the asset throws IOException, the stack trace is printed and
        // properties stays empty, so every getProperty below falls back to its default.
        Properties properties = new Properties();
        try {
            InputStream inputStream = getAssets().open("config.properties");
            properties.load(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 读取属性值
        String appId = properties.getProperty("app.id", "");
        String baseUrl = properties.getProperty("base.url", "");
        String WxappId = properties.getProperty("wx.app.id", "");
        String version = properties.getProperty("version", "7");



        // All four values are written on every launch, so an edited asset replaces any previously
        // stored value.
        SPUtils.getInstance("userInfo").put("appId", appId);
        SPUtils.getInstance("userInfo").put("BASEURL", baseUrl);
        SPUtils.getInstance("userInfo").put("WxappId", WxappId);
        SPUtils.getInstance("userInfo").put("version", version);
        // Called after the writes so that later SpUtils reads such as getString("appId") see the
        // same "userInfo" store.
        SpUtils.setDefaultPrefs(SPUtils.getInstance("userInfo"));

    }
}
