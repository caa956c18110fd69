/*
 * Robolectric tests that start the app from SplashActivity through the privacy consent dialog
 * (YinSiDialog) to the main screen. They check what each outcome leaves in SpUtils: agree, userNo,
 * config, configtime, vipShow and checkupdatetime. freshInstall runs before every test, so consent
 * is only present when a test stores it itself. Activities started by the code under test are read
 * back with nextStarted and then launched with startMain.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galmenex.rephoto.Activity.SplashActivity;
import com.galmenex.rephoto.Activity.WebViewActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;
import com.galmenex.rephoto.View.FirstGuideView;
import com.galmenex.rephoto.View.YinSiDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.SpUtils;
import utils.TimeUtils;

/** Start the app and give (or refuse) privacy consent; the main screen's start requests. */
@RunWith(RobolectricTestRunner.class)
public class StartWithConsentTest {

    @Before
    public void firstInstall() {
        // Runs before each test, so every test starts with an empty store unless it puts values in
        // first, as the later-start and cache tests do.
        freshInstall();
    }

    @Test
    public void agreeingOnFirstStartOpensMainScreenWithAnonymousUser() throws Exception {
        SplashActivity splash = startSplash();
        YinSiDialog consent = popup(splash, YinSiDialog.class);
        assertTrue(consent.isShow());
        // Back does not close it: agree or disagree are the only ways out.
        consent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(consent.isShow());

        consent.findViewById(R.id.btn_agree).performClick();
        idle(100);
        // Consent is stored as the string "true", not as a boolean.
        assertEquals("true", SpUtils.getString("agree"));
        assertTrue(splash.isFinishing());
        // The splash only launches the main screen; the test starts it itself from the intent the
        // splash started.
        PWNewMainActivity main = startMain(nextStarted());

        // The anonymous userNo and the config both come from the server, so both are awaited
        // before any assertions.
        waitUntil(() -> !SpUtils.getString("userNo").isEmpty() && !SpUtils.getString("config").isEmpty());
        assertNotNull(TestServer.start().user(SpUtils.getString("userNo")));
        assertTrue(SpUtils.getString("config").contains("\"customerWxId\":\"ww0000000000000000\""));
        // The default of -1 tells a missing vipShow apart from the 0 taken from the server's
        // config.
        assertEquals(0, SpUtils.getInt("vipShow", -1));
        // The server answers "no update": no prompt, and no check time is stored. The one popup is
        // the guide video, which only the first start shows.
        assertEquals(FirstGuideView.class, popup(main).getClass());
        assertFalse(SpUtils.contains("checkupdatetime"));
        assertNull(popup(startMain(new Intent(app(), PWNewMainActivity.class))));
        TextView[] tabs = {textOfTab(main, 0), textOfTab(main, 1), textOfTab(main, 2)};
        assertEquals("首页", tabs[0].getText().toString());
        assertEquals("案例中心", tabs[1].getText().toString());
        assertEquals("我的", tabs[2].getText().toString());
    }

    @Test
    public void disagreeingLeavesTheAppWithoutConsent() throws Exception {
        SplashActivity splash = startSplash();
        popup(splash, YinSiDialog.class).findViewById(R.id.tv_disagree).performClick();
        idle(100);
        assertTrue(splash.isFinishing());
        // Refusing finishes the splash without starting anything and stores no "agree" key at all.
        assertNull(nextStarted());
        assertFalse(SpUtils.contains("agree"));
    }

    @Test
    public void consentLinksOpenTheirPages() throws Exception {
        SplashActivity splash = startSplash();
        TextView content = popup(splash, YinSiDialog.class).findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // Exactly two links are expected: the first opens the privacy policy page in
        // WebViewActivity, the second the user agreement.
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent page = nextStarted();
        assertOpens(WebViewActivity.class, page);
        assertEquals("隐私政策", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("privacy_policy.html"));
        links[1].onClick(content);
        assertEquals("用户协议", nextStarted().getStringExtra("title"));
    }

    @Test
    public void laterStartGoesToMainScreenAfterTheDelay() throws Exception {
        SpUtils.putString("agree", "true");
        SplashActivity splash = startSplash();
        assertNull(popup(splash, YinSiDialog.class));
        // Nothing has started after 1000 ms, and the main screen has after 200 more, so the splash
        // delay lies above 1000 and at most 1200 ms of idle time.
        idle(1000);
        assertNull(nextStarted());
        idle(200);
        assertOpens(PWNewMainActivity.class, nextStarted());
    }

    @Test
    public void configIsTakenFromTheCacheForADayThenFetchedAgain() throws Exception {
        String cached = "{\"code\":200,\"msg\":\"成功\",\"data\":{\"androidUrl\":\"\",\"vipShow\":1}}";
        SpUtils.putString("config", cached);
        // 23 × 3600_000 ms is 23 hours, so this cached config is still younger than one day and
        // must be used unchanged.
        SpUtils.putLong("configtime", TimeUtils.nowMillis() - 23 * 3600_000L);
        PWNewMainActivity main = agreeAndOpenMain();
        waitUntil(() -> !SpUtils.getString("userNo").isEmpty());
        assertEquals(cached, SpUtils.getString("config"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_share).getVisibility());

        // 25 hours makes the cache older than one day, so the next start must fetch the config
        // again; the limit therefore lies between 23 and 25 hours.
        SpUtils.putLong("configtime", TimeUtils.nowMillis() - 25 * 3600_000L);
        PWNewMainActivity again = startMain(new Intent(main, PWNewMainActivity.class));
        waitUntil(() -> !SpUtils.getString("config").equals(cached));
        // The refetch also rewrites configtime, here required to fall within the last 60 seconds.
        assertTrue(SpUtils.getLong("configtime") > TimeUtils.nowMillis() - 60_000L);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_share).getVisibility());
    }

    private static TextView textOfTab(PWNewMainActivity main, int index) {
        // Assumes each tab is a ViewGroup whose second child (index 1) is its label TextView; any
        // other layout throws ClassCastException.
        View tab = ((android.view.ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(index);
        return (TextView) ((android.view.ViewGroup) tab).getChildAt(1);
    }
}
