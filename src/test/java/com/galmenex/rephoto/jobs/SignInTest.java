/*
 * Robolectric tests that drive the sign-in screens against StubServer and then check the stored
 * prefs (SpUtils), the server's user records and the My tab's views. Every test starts on the My
 * tab with the userNo already held in SpUtils. The phone tests read the SMS code back from the
 * server instead of assuming one. The WeChat test has no WeChat app to call, so it builds the SDK
 * reply itself, sends it with MMessageActV2 and then starts WXEntryActivity to handle it. Tests
 * share the SpUtils store and the server, and tearDown runs closeAll after each one.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmenex.rephoto.Activity.PhoneLoginActivity;
import com.galmenex.rephoto.Activity.recharge.RechargeCenterActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.LoginPopupView;
import com.galmenex.rephoto.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.format.DateTimeFormatter;

import prefs.SpUtils;
import stubserver.StubServer;

/** Sign in by phone code or WeChat, and the My tab's account view. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * JUnit runs this after every test, even one whose assertion failed, so closeAll is always
     * reached before the next test starts.
     */
    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void phoneCodeSignsInAndMyTabShowsTheAccount() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        assertEquals("未登录", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.ll_manage).getVisibility());
        // The userNo stored before any sign-in is read here, and the test asserts below that it is
        // unchanged after the phone login, so coins set on it now must show up once signed in.
        String userNo = SpUtils.getString("userNo");
        server.setCoins(userNo, 7);

        PhoneLoginActivity login = openPhoneLogin(main, R.id.ll_login);
        ((TextView) login.findViewById(R.id.ed_phone)).setText("13800000001");
        tap(login.findViewById(R.id.btn_get_code));
        // The code only exists once the server has recorded an SMS for this number, so the test
        // polls for it rather than typing a fixed value.
        waitUntil("code sent", () -> server.lastSmsCode("13800000001") != null);
        // The button text ending in "秒" marks the countdown, and the button must stay disabled
        // while the countdown runs.
        waitUntil("countdown", () -> text(login, R.id.btn_get_code).endsWith("秒"));
        assertFalse(login.findViewById(R.id.btn_get_code).isEnabled());
        ((TextView) login.findViewById(R.id.ed_code)).setText(server.lastSmsCode("13800000001"));
        tap(login.findViewById(R.id.btn_login));
        // Not ticked yet: the agreement prompt comes first and its confirm logs in.
        tap(withText(login.getWindow().getDecorView(), "同意并登录"));
        waitUntil("logged in", login::isFinishing);

        assertTrue(SpUtils.getBoolean("isLogin", false));
        assertEquals(userNo, SpUtils.getString("userNo"));
        assertEquals("13800000001", server.user(userNo).phone);
        assertEquals("用户_13800000001", text(main, R.id.tv_name));
        // The identity line shows the last 8 characters of userNo, so a 12-character userNo
        // "abcd12345678" gives "专属ID:12345678". A userNo shorter than 8 characters would make
        // substring throw.
        assertEquals("专属ID:" + userNo.substring(userNo.length() - 8), text(main, R.id.tv_identity));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_manage).getVisibility());
        // The coin count arrives after the login, so it is awaited rather than asserted at once; 7
        // is the value set on the server before the login.
        waitUntil("coins", () -> text(main, R.id.tv_my_coin).equals("7"));
        assertEquals("暂未开通", text(main, R.id.tv_vip_time));
    }

    @Test
    public void weChatCodeSignsInWithTheWeChatNickname() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        String userNo = SpUtils.getString("userNo");
        tap(main.findViewById(R.id.ll_login));
        LoginPopupView popup = find(main.getWindow().getDecorView(), LoginPopupView.class);
        // The view is found by its numeric id inside the popup.
        tap(popup.findViewById(2131361958));
        // Agreement not ticked: the prompt first; accepting it goes on to the WeChat check.
        tap(withText(main.getWindow().getDecorView(), "同意并登录"));
        // No WeChat is installed in the test environment, so after the prompt the app shows this
        // toast instead of calling WeChat.
        assertEquals("未安装微信，请安装后再试！", ShadowToast.getTextOfLatestToast());

        // WeChat (the host, absent here) answers the auth request: its reply reaches WXEntryActivity the SDK's way.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-auth-code-1";
        resp.state = "com.galmenex.rephoto";
        Bundle bundle = new Bundle();
        // toBundle writes the reply's fields into the bundle that travels with the message.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = main.getPackageName();
        args.content = "weixin://sendresp?appid=" + SpUtils.getString("WxappId");
        args.bundle = bundle;
        // The assertion requires send to report success before the entry activity is started to
        // pick the message up.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Activity entry = start(WXEntryActivity.class);
        // WXEntryActivity finishes as soon as it is created, and the sign-in itself completes
        // afterwards, which is why isLogin is polled.
        assertTrue(entry.isFinishing());
        waitUntil("logged in", () -> SpUtils.getBoolean("isLogin", false));

        StubServer.User user = server.user(userNo);
        // The auth code sent in the reply is stored as the user's wxKey, which shows the code
        // reached the server.
        assertEquals("wx-auth-code-1", user.wxKey);
        // The expected name is whatever nickname the server gave the user, not a fixed string.
        assertEquals(user.nickName, text(main, R.id.tv_name));
        assertEquals("专属ID:" + userNo.substring(userNo.length() - 8), text(main, R.id.tv_identity));
        assertFalse(popup.isShow());
    }

    @Test
    public void weChatButtonChecksAgreementThenWeChat() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        tap(main.findViewById(R.id.ll_login));
        LoginPopupView popup = find(main.getWindow().getDecorView(), LoginPopupView.class);
        tap(popup.findViewById(2131361958));
        // Refusing the agreement prompt goes no further.
        tap(withText(main.getWindow().getDecorView(), "不同意"));
        // This test has shown no toast before this point, so null means the WeChat check was never
        // reached after the refusal.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Ticking the agreement box skips the prompt and goes straight to the WeChat check.
        tap(popup.findViewById(2131362233));
        tap(popup.findViewById(2131361958));
        // withText returns null here because no prompt was raised this time.
        assertNull(withText(main.getWindow().getDecorView(), "同意并登录"));
        assertEquals("未安装微信，请安装后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidPhoneShortOrEmptyCodeSendNothing() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        PhoneLoginActivity login = openPhoneLogin(main, R.id.ll_login);
        ((TextView) login.findViewById(R.id.ed_phone)).setText("1380000");
        // "1380000" has only 7 digits, so the get-code button stays disabled, and the tap below
        // must not reach the server.
        assertFalse(login.findViewById(R.id.btn_get_code).isEnabled());
        tap(login.findViewById(R.id.btn_get_code));
        assertNull(server.lastSmsCode("1380000"));

        ((TextView) login.findViewById(R.id.ed_phone)).setText("13800000003");
        assertTrue(login.findViewById(R.id.btn_get_code).isEnabled());
        ((TextView) login.findViewById(R.id.ed_code)).setText("");
        // The login button follows the code's length alone, with no code sent yet: "" and "123"
        // leave it disabled, "1234" enables it.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        ((TextView) login.findViewById(R.id.ed_code)).setText("123");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        ((TextView) login.findViewById(R.id.ed_code)).setText("1234");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void wrongCodeIsRefusedAndNothingIsStored() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        PhoneLoginActivity login = openPhoneLogin(main, R.id.ll_login);
        ((TextView) login.findViewById(R.id.ed_phone)).setText("13800000004");
        tap(login.findViewById(R.id.btn_get_code));
        waitUntil("code sent", () -> server.lastSmsCode("13800000004") != null);
        String sent = server.lastSmsCode("13800000004");
        ((TextView) login.findViewById(R.id.ed_code)).setText(sent.equals("0000") ? "1111" : "0000");
        // The agreement is ticked before the login tap, so no prompt is tapped before the refusal
        // is awaited.
        tap(login.findViewById(R.id.iv_agree));
        tap(login.findViewById(R.id.btn_login));
        waitUntil("refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A refused code leaves the screen open, stores no login, creates no server user for the
        // phone and leaves the My tab's name unchanged.
        assertFalse(login.isFinishing());
        assertFalse(SpUtils.getBoolean("isLogin", false));
        assertNull(server.userByPhone("13800000004"));
        assertEquals("未登录", text(main, R.id.tv_name));
    }

    @Test
    public void myTabShowsVipStateFromTheServer() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        String userNo = SpUtils.getString("userNo");
        // The VIP state is set on the anonymous userNo before the sign-in, which relies on the
        // sign-in keeping that userNo.
        server.setVip(userNo, 2, 0);
        signInByPhone(main, newPhone());
        waitUntil("lifetime VIP", () -> text(main, R.id.tv_vip_time).equals("终身会员"));
        // Sign-in may have more than one VIP request in flight; their replies land before the change.
        settle(1000);

        server.setVip(userNo, 1, 30);
        // The new VIP state is only expected to show after the main screen is paused and resumed.
        mainController.pause().resume();
        // The expected text is "会员到期：" followed by the end day in yyyy-MM-dd, and the pattern
        // keeps the trailing space so the strings match exactly.
        String end = server.user(userNo).vipEnd.format(DateTimeFormatter.ofPattern("yyyy-MM-dd "));
        waitUntil("timed VIP", () -> text(main, R.id.tv_vip_time).equals("会员到期：" + end));
    }

    @Test
    public void loginFromTheRechargeCentreReachesEveryOpenScreen() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        tap(main.findViewById(R.id.ll_recharge));
        Activity recharge = start(RechargeCenterActivity.class);
        assertEquals("未登录", text(recharge, R.id.user_nickname));
        // The login is started from the recharge screen's own login view, not from the My tab.
        completePhoneLogin(openPhoneLogin(recharge, R.id.login_layout), "13800000006");

        assertEquals("用户_13800000006", text(recharge, R.id.user_nickname));
        // After the login the recharge screen holds no LoginPopupView, and the name shown on the
        // main screen, which stays open, is updated as well.
        assertNull(find(recharge.getWindow().getDecorView(), LoginPopupView.class));
        assertEquals("用户_13800000006", text(main, R.id.tv_name));
    }
}
