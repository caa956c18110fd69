/*
 * Robolectric checks of the rows on the My tab that leave the app or show info: dialling, the
 * WeChat service, the share menu, the About screen with its legal pages, and withdrawing consent.
 * Most tests start the app normally and click through from the My tab. The config cached in
 * preferences drives what these rows do, so some tests overwrite the "config" entry and check the
 * row's changed behaviour. The last test clears the stored consent and builds a new splash screen
 * to show that consent is asked for again.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static com.galmenex.rephoto.jobs.StartSteps.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmenex.rephoto.Activity.PWSettingActivity;
import com.galmenex.rephoto.Activity.SplashActivity;
import com.galmenex.rephoto.Activity.WebViewActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import prefs.SpUtils;
import utils.TimeUtils;

/** Customer service, share, about and the legal pages, and withdrawing consent, from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class ServiceShareAboutTest {

    @Test
    public void callDialsTheConfiguredPhone() throws Exception {
        View my = myTab(startApp());
        click(my.findViewById(R.id.ll_call));
        // getNextStartedActivity also removes the intent from the queue, so later checks see only
        // newer starts.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number must match the phone field of the cached config.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void weChatServiceNeedsTheCachedIdsAndWeChat() throws Exception {
        View my = myTab(startApp());
        // The ids are in the cached config; the SDK finds no WeChat on the device and the app says so.
        click(my.findViewById(R.id.ll_wx));
        assertEquals("需要微信支持哦，请安装或更新后再试~", toast());
        // No activity is started when WeChat is missing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The config is replaced with one holding only a phone and an empty customerUrl, which
        // changes the message to "service temporarily unavailable".
        SpUtils.putString("config", "{\"code\":200,\"data\":{\"phone\":\"4000000000\",\"customerUrl\":\"\"}}");
        click(my.findViewById(R.id.ll_wx));
        assertEquals("客服功能暂不可用，请稍后再试~", toast());
    }

    @Test
    public void shareMenuCopiesTheDownloadLink() throws Exception {
        View my = myTab(startApp());
        View share = my.findViewById(R.id.ll_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        click(share);
        Dialog menu = ShadowDialog.getLatestDialog();
        View panel = menu.getWindow().getDecorView();
        // The share sheet must offer WeChat and Moments, besides copy link.
        assertNotNull(withText(panel, "微信"));
        assertNotNull(withText(panel, "朋友圈"));
        click(withText(panel, "复制链接"));

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the test server's base URL followed by "app".
        assertEquals(TestServer.start().baseUrl() + "app", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制~快去分享给好友吧~", toast());
        // Copying also closes the share sheet.
        assertFalse(menu.isShowing());
    }

    @Test
    public void shareRowHiddenWithoutADownloadUrl() throws Exception {
        // The test server must run before the fresh install and the launch that use it.
        TestServer.start();
        freshInstall();
        // A config fetched within the last day is taken from the cache; this one has no androidUrl.
        SpUtils.putString("config", "{\"code\":200,\"data\":{\"phone\":\"4000000000\",\"androidUrl\":\"\"}}");
        // A timestamp of now keeps the cached config fresh, so launch uses the config with an
        // empty androidUrl instead of fetching a new one.
        SpUtils.putLong("configtime", TimeUtils.nowMillis());
        View my = myTab(StartSteps.launch());
        // With no download URL the share row is hidden.
        assertEquals(View.GONE, my.findViewById(R.id.ll_share).getVisibility());
    }

    @Test
    public void aboutShowsVersionLegalPagesAndCopiesTheIcpNumber() throws Exception {
        View my = myTab(startApp());
        click(my.findViewById(R.id.ll_about));
        Activity about = open(next(PWSettingActivity.class));
        // The About screen shows the app name with its version.
        assertEquals("照片修复v2.3.3", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        Thread.sleep(300); // the update check's reply (no newer version) arrives
        idle(500);
        click(about.findViewById(R.id.ll_update));
        // The update row then reports that this is already the latest version.
        assertEquals("当前已是最新版本", toast());

        // rows and titles are parallel arrays; each row must open a WebViewActivity with the title
        // at the same index, so both must keep the same length and order.
        int[] rows = {R.id.ll_yinsi, R.id.ll_yhxieyi, R.id.ll_privacy_collection, R.id.ll_sdk_sharing};
        String[] titles = {"隐私政策", "用户协议", "个人信息收集清单", "第三方SDK共享清单"};
        for (int i = 0; i < rows.length; i++) {
            click(about.findViewById(rows[i]));
            Intent page = next(WebViewActivity.class);
            assertEquals(titles[i], page.getStringExtra("title"));
            // Each legal page is loaded from a URL ending in .html.
            assertTrue(page.getStringExtra("url").endsWith(".html"));
        }

        // The filing-number row both copies the number and opens the filing site in a browser.
        click(about.findViewById(R.id.ll_beian));
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("苏ICP备18052115号-13A", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://beian.miit.gov.cn", browse.getDataString());
    }

    @Test
    public void withdrawnConsentIsAskedForAgainOnTheNextStart() throws Exception {
        View my = myTab(startApp());
        click(my.findViewById(R.id.ll_about));
        Activity about = open(next(PWSettingActivity.class));
        View screen = about.getWindow().getDecorView();

        click(about.findViewById(R.id.ll_revoke_privacy));
        // Cancelling the dialog keeps the consent and leaves the screen open.
        click(withText(screen, "取消"));
        assertTrue(SpUtils.contains("agree"));
        assertFalse(about.isFinishing());

        click(about.findViewById(R.id.ll_revoke_privacy));
        // Confirming finishes the screen and removes the consent, the anonymous userNo and the
        // cached config.
        click(withText(screen, "确定撤回"));
        assertTrue(about.isFinishing());
        assertFalse(SpUtils.contains("agree"));
        assertFalse(SpUtils.contains("userNo"));
        assertFalse(SpUtils.contains("config"));

        // A new splash screen is built to see what the next start does.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2000);
        // The agree button shows the consent dialog again, and no other screen has been started.
        assertNotNull(withText(splash.getWindow().getDecorView(), "同意"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
