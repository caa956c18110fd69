/*
 * Drives the coin recharge center, the VIP screen and the recharge records from the My tab under
 * Robolectric against the stub server. It checks the payment record each purchase creates and what
 * the screens show once the server's state changes. Most tests sign in a new user by phone, open a
 * screen from the main activity and wait for its list through PaySteps.row. WeChat attempts end
 * with the not-installed toast, and the reply is then injected with wxPayReply. Coins, VIP status
 * and records change only after a test calls markPaid, so tests reopen a screen to see the effect.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static com.galmenex.rephoto.jobs.PaySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Activity.VipV2Activity;
import com.galmenex.rephoto.Activity.recharge.RechargeCenterActivity;
import com.galmenex.rephoto.Activity.recharge.RechargePayResultActivity;
import com.galmenex.rephoto.Activity.recharge.RechargeRecordActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.LoginPopupView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import prefs.SpUtils;
import stubserver.StubServer;

/** Recharge coins, buy VIP, payment records; billing answers unpaid unless test code marks it paid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeVipRecordsTest {

    /**
     * Toast expected at every WeChat attempt in these tests.
     */
    private static final String NO_WECHAT = "未安装微信，请安装后再试！";

    @After
    public void tearDown() {
        closeAll();
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Payments recorded for the user, in the server's order. The tests read the first purchase at
     * index 0 and the second at index 1.
     */
    private static List<StubServer.Payment> paymentsOf(String userNo) throws Exception {
        return server().payments().stream().filter(p -> userNo.equals(p.userNo)).collect(Collectors.toList());
    }

    /**
     * Opens the recharge center from the main screen and returns once its package list has at
     * least one row laid out, so later row lookups and taps find views.
     */
    private static RechargeCenterActivity rechargeCenter(PWNewMainActivity main) {
        tap(main.findViewById(R.id.ll_recharge));
        RechargeCenterActivity recharge = openNext(RechargeCenterActivity.class);
        row(recharge.findViewById(R.id.recycle_view), 0);
        return recharge;
    }

    @Test
    public void rechargeFromMyTabReachesWeChatAndCreditsOnlyAPaymentMarkedPaid() throws Exception {
        PWNewMainActivity main = myTabSignedIn("13800001501");
        String userNo = SpUtils.getString("userNo");
        // Starting at 5 coins makes the credit visible. Once the 300-coin package with its 30
        // bonus coins is marked paid, the center shows 5 + 300 + 30 = 335.
        server().setCoins(userNo, 5);
        RechargeCenterActivity recharge = rechargeCenter(main);
        waitUntil(() -> text(recharge.getWindow().getDecorView(), R.id.coin_text).equals("5"));
        android.view.View pack = row(recharge.findViewById(R.id.recycle_view), 1);
        assertEquals("300金币", text(pack, R.id.tv_setmealname));
        assertEquals("300金币+赠30金币", text(pack, R.id.tv_setmealdesc));
        assertEquals("¥28", text(pack, R.id.tv_setmealprice));
        tap(pack);
        // The agreement box must be ticked first; otherwise the center asks for the agreement
        // instead of paying, as the declined test shows.
        tap(recharge.findViewById(R.id.checkbox_agreement));
        tap(recharge.findViewById(R.id.pay_button));
        waitUntil(() -> NO_WECHAT.equals(toast()));
        // No pay option was tapped, yet payType is 0, the WeChat value. vipType 0 marks a coin
        // purchase and priceId 2 the package in row 1.
        StubServer.Payment payment = paymentsOf(userNo).get(0);
        assertEquals(0, payment.vipType);
        assertEquals(0, payment.payType);
        assertEquals(2, payment.priceId);

        // The success reply opens the result screen, but the coins stay at 5 and the payment stays
        // unpaid until markPaid.
        wxPayReply(0);
        openNext(RechargePayResultActivity.class);
        assertEquals(5, server().user(userNo).coins());
        assertEquals(0, paymentsOf(userNo).get(0).payStatus);

        // Here markPaid is keyed by payNo. Reopening the center reloads the coin count, which is
        // why a new screen is opened.
        assertTrue(server().markPaid(payment.payNo));
        RechargeCenterActivity again = rechargeCenter(main);
        waitUntil(() -> text(again.getWindow().getDecorView(), R.id.coin_text).equals("335"));
    }

    @Test
    public void buyVipFromMyTabAsksForTheAgreementAndShowsExpiryOnlyWhenMarkedPaid() throws Exception {
        PWNewMainActivity main = myTabSignedIn("13800001601");
        String userNo = SpUtils.getString("userNo");
        tap(main.findViewById(R.id.ll_vip));
        VipV2Activity vip = openNext(VipV2Activity.class);
        // 暂未开通 (not yet opened) is the text shown for a user without VIP.
        waitUntil(() -> text(vip.getWindow().getDecorView(), R.id.vip_expire).equals("暂未开通"));
        android.view.View plan = row(vip.findViewById(R.id.recycler), 1);
        assertEquals("年度会员", text(plan, R.id.tv_setmealname));
        tap(plan);
        // Submitting with the agreement box unticked shows a popup with the agreement text.
        // Confirming it ticks agree_cb and goes on to pay, as the WeChat toast that follows shows.
        tap(vip.findViewById(R.id.submit_btn));
        assertEquals("购买前请阅读并同意《会员服务协议》，虚拟商品购买后不支持退款。", text(popup(vip), R.id.tv_content));
        tap(popup(vip).findViewById(R.id.tv_confirm));
        assertTrue(((CheckBox) vip.findViewById(R.id.agree_cb)).isChecked());
        waitUntil(() -> NO_WECHAT.equals(toast()));
        StubServer.Payment payment = paymentsOf(userNo).get(0);
        // vipType 1 marks a VIP purchase, and priceId 12 goes with the annual plan chosen in row
        // 1.
        assertEquals(1, payment.vipType);
        assertEquals(12, payment.priceId);

        // The success reply closes the VIP screen, but the server user is still not a VIP.
        wxPayReply(0);
        assertTrue(vip.isFinishing());
        assertFalse(server().user(userNo).isVip());

        assertTrue(server().markPaid(payment.payNo));
        tap(main.findViewById(R.id.ll_vip));
        VipV2Activity paid = openNext(VipV2Activity.class);
        // The expected text is 会员到期, a newline, then the server's vipEnd date with a trailing
        // space, since the pattern ends in a space.
        String end = server().user(userNo).vipEnd.format(DateTimeFormatter.ofPattern("yyyy-MM-dd "));
        waitUntil(() -> text(paid.getWindow().getDecorView(), R.id.vip_expire).equals("会员到期\n" + end));
    }

    @Test
    public void recordsListOnlyThePaidPaymentsWithAmountAndTime() throws Exception {
        PWNewMainActivity main = myTabSignedIn("13800001701");
        String userNo = SpUtils.getString("userNo");
        RechargeCenterActivity recharge = rechargeCenter(main);
        tap(recharge.findViewById(R.id.checkbox_agreement));
        tap(recharge.findViewById(R.id.pay_button));
        // No package is tapped, so the first package is bought twice. The toast reads the same
        // both times, so the second attempt is awaited by the payment count instead.
        waitUntil(() -> NO_WECHAT.equals(toast()));
        tap(recharge.findViewById(R.id.pay_button));
        waitUntil(() -> paymentsOf(userNo).size() == 2);
        // Only the first payment is marked paid, so the records list must hold exactly one row,
        // with ¥6.0 and the server's payTime text.
        assertTrue(server().markPaid(paymentsOf(userNo).get(0).payNo));

        tap(recharge.findViewById(R.id.vip_recharge_record));
        RechargeRecordActivity records = openNext(RechargeRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_rechargerecord);
        android.view.View record = row(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("¥6.0", text(record, R.id.amount));
        assertEquals(paymentsOf(userNo).get(0).payTime, text(record, R.id.time));
    }

    @Test
    public void loggedOutPurchasesOpenTheLoginPopupAndChargeNothing() throws Exception {
        PWNewMainActivity main = launchFresh();
        // Opens the third tab of the bar without signing in; the recharge center then shows 未登录
        // (not signed in) as the nickname.
        tap(((android.view.ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(2));
        String userNo = SpUtils.getString("userNo");
        RechargeCenterActivity recharge = rechargeCenter(main);
        assertEquals("未登录", text(recharge.getWindow().getDecorView(), R.id.user_nickname));
        tap(recharge.findViewById(R.id.checkbox_agreement));
        tap(recharge.findViewById(R.id.pay_button));
        // Both the recharge pay button and the VIP submit open a LoginPopupView instead of paying.
        // idle(1000) gives any request time to arrive before the check that nothing was recorded
        // for the prefs userNo.
        assertTrue(popup(recharge) instanceof LoginPopupView);

        tap(main.findViewById(R.id.ll_vip));
        VipV2Activity vip = openNext(VipV2Activity.class);
        row(vip.findViewById(R.id.recycler), 0);
        tap(vip.findViewById(R.id.agree_cb));
        tap(vip.findViewById(R.id.submit_btn));
        assertTrue(popup(vip) instanceof LoginPopupView);
        idle(1000);
        assertTrue(paymentsOf(userNo).isEmpty());
    }

    @Test
    public void declinedAgreementOrCancelledPaymentLeavesCoinsUnchanged() throws Exception {
        PWNewMainActivity main = myTabSignedIn("13800001502");
        String userNo = SpUtils.getString("userNo");
        RechargeCenterActivity recharge = rechargeCenter(main);
        // Paying with the agreement unticked shows a popup. Its cancel leaves the box unticked and
        // records no payment.
        tap(recharge.findViewById(R.id.pay_button));
        tap(popup(recharge).findViewById(R.id.tv_cancel));
        assertFalse(((CheckBox) recharge.findViewById(R.id.checkbox_agreement)).isChecked());
        assertTrue(paymentsOf(userNo).isEmpty());

        tap(recharge.findViewById(R.id.checkbox_agreement));
        tap(recharge.findViewById(R.id.pay_button));
        waitUntil(() -> NO_WECHAT.equals(toast()));
        // The WeChat cancel code -2 shows 取消支付 (payment cancelled). Choosing Alipay then makes a
        // second payment with payType 1; after the longer wait it ends in 支付失败 (payment failed)
        // and starts no screen. The new user's coins stay at 0.
        wxPayReply(-2);
        assertEquals("取消支付", toast());
        tap(recharge.findViewById(R.id.pay_type_alipay));
        tap(recharge.findViewById(R.id.pay_button));
        waitUntil(30, () -> "支付失败".equals(toast()));
        assertEquals(1, paymentsOf(userNo).get(1).payType);
        assertNull(nextStarted());
        assertEquals(0, server().user(userNo).coins());
    }

    @Test
    public void vipExpiryTextFollowsTheMembershipLevel() throws Exception {
        PWNewMainActivity main = myTabSignedIn("13800001602");
        // With setVip(userNo, 2, 0) on the server, the VIP screen shows 终身会员 (lifetime member)
        // instead of an expiry date.
        server().setVip(SpUtils.getString("userNo"), 2, 0);
        tap(main.findViewById(R.id.ll_vip));
        Activity vip = openNext(VipV2Activity.class);
        waitUntil(() -> text(vip.getWindow().getDecorView(), R.id.vip_expire).equals("终身会员"));
    }

    @Test
    public void withoutPaymentsTheRecordsShowTheEmptyState() throws Exception {
        PWNewMainActivity main = myTabSignedIn("13800001702");
        RechargeCenterActivity recharge = rechargeCenter(main);
        tap(recharge.findViewById(R.id.vip_recharge_record));
        RechargeRecordActivity records = openNext(RechargeRecordActivity.class);
        // A user with no payments sees 暂无数据 (no data) in hv_rechargerecord; withText returns
        // non-null once that text shows.
        waitUntil(() -> withText(records.findViewById(R.id.hv_rechargerecord), "暂无数据") != null);
    }
}
