/*
 * Checks account management from the My tab. Signing out and closing the account each end the
 * session in preferences and on the stub server, update the My tab, and leave the device with a
 * new anonymous user number. Cancelling either confirmation changes nothing. Each test opens the
 * main screen on the My tab, signs in by phone, and reads the user number from preferences before
 * it opens the manage screen. Screens started by a tap are built with start, and each confirmation
 * dialog button is found by its text in the window.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galmenex.rephoto.Activity.AccountManageActivity;
import com.galmenex.rephoto.Activity.LogOffActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prefs.SpUtils;
import stubserver.StubServer;

/** Account management from the My tab — sign out, and close the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void signOutEndsTheSessionOnServerAndScreen() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        signInByPhone(main, "13800000011");
        String userNo = SpUtils.getString("userNo");
        server.setCoins(userNo, 9);
        server.setVip(userNo, 2, 0);
        tap(main.findViewById(R.id.ll_manage));
        Activity manage = start(AccountManageActivity.class);
        tap(manage.findViewById(R.id.btn_logout));
        tap(withText(manage.getWindow().getDecorView(), "退出"));
        waitUntil("signed out", manage::isFinishing);

        assertFalse(SpUtils.getBoolean("isLogin", false));
        assertEquals("", SpUtils.getString("userLoginInfo"));
        assertFalse(server.user(userNo).loggedIn);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("未登录", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.ll_manage).getVisibility());
        // The device goes on as a new anonymous user, not with the signed-out account's number.
        waitUntil("new anonymous user", () -> !SpUtils.getString("userNo").isEmpty());
        String newNo = SpUtils.getString("userNo");
        assertNotEquals(userNo, newNo);
        // The new server user has no phone, so it is an anonymous account rather than the old one
        // signed in again.
        assertNull(server.user(newNo).phone);
        // The My tab is refilled some time after the new number appears, so its VIP text is polled
        // before the coin count is read.
        waitUntil("fresh My tab", () -> text(main, R.id.tv_vip_time).equals("暂未开通"));
        assertEquals("0", text(main, R.id.tv_my_coin));
    }

    @Test
    public void closingTheAccountDeletesItAndStoresANewAnonymousNumber() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        signInByPhone(main, "13800000012");
        String userNo = SpUtils.getString("userNo");
        tap(main.findViewById(R.id.ll_manage));
        Activity manage = start(AccountManageActivity.class);
        tap(manage.findViewById(R.id.ll_log_off));
        Activity logOff = start(LogOffActivity.class);
        tap(logOff.findViewById(R.id.btn_logoff));
        tap(withText(logOff.getWindow().getDecorView(), "仍然注销"));
        waitUntil("account closed", logOff::isFinishing);

        assertTrue(manage.isFinishing());
        assertNull(server.user(userNo));
        assertNull(server.userByPhone("13800000012"));
        String newNo = SpUtils.getString("userNo");
        assertNotEquals(userNo, newNo);
        assertNotNull(server.user(newNo));
        assertNull(server.user(newNo).phone);
        assertFalse(SpUtils.getBoolean("isLogin", false));
        assertEquals("注销成功，请重新登录~", ShadowToast.getTextOfLatestToast());
        assertEquals("未登录", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.ll_manage).getVisibility());
    }

    @Test
    public void cancellingEitherConfirmationKeepsTheAccount() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        signInByPhone(main, "13800000013");
        String userNo = SpUtils.getString("userNo");
        tap(main.findViewById(R.id.ll_manage));
        Activity manage = start(AccountManageActivity.class);
        tap(manage.findViewById(R.id.btn_logout));
        tap(withText(manage.getWindow().getDecorView(), "取消"));
        tap(manage.findViewById(R.id.ll_log_off));
        Activity logOff = start(LogOffActivity.class);
        tap(logOff.findViewById(R.id.btn_logoff));
        tap(withText(logOff.getWindow().getDecorView(), "取消"));

        assertFalse(manage.isFinishing());
        assertFalse(logOff.isFinishing());
        assertTrue(SpUtils.getBoolean("isLogin", false));
        assertEquals(userNo, SpUtils.getString("userNo"));
        assertTrue(server.user(userNo).loggedIn);
    }
}
