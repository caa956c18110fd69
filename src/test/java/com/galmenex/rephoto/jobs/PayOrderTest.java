/*
 * Drives the pay screen of a priced manual order under Robolectric against the stub server. It
 * checks what payment record each tap creates and what the screens and the server's order show
 * afterwards. Each test signs in a new user by phone (one test signs in no one) and creates the
 * order with pricedOrder. It then reaches the pay screen either from the order details or directly
 * with an orderNo extra. Every WeChat attempt is expected to end with the not-installed toast,
 * after which the reply is injected with wxPayReply. The server keeps each payment unpaid until a
 * test calls markPaid, so paid results are only asserted after that call.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static com.galmenex.rephoto.jobs.PaySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Activity.order.PlaceOrderListActivity;
import com.galmenex.rephoto.Activity.pay.PlacePayActivity;
import com.galmenex.rephoto.Activity.pay.PlacePayResultActivity;
import com.galmenex.rephoto.Activity.photorepair.RGPhotoRepairOrderDetailsActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** Pay a manual order's deposit or balance; billing answers unpaid unless test code marks it paid. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Reads the text of the TextView with that id in the activity; the cast fails if the id names
     * another kind of view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Payments the stub server recorded for this order, in the server's order. Calling
     * orderNo.equals(...) rather than the reverse keeps payments whose orderNo is null from
     * throwing.
     */
    private static List<StubServer.Payment> paymentsOf(String orderNo) throws Exception {
        return server().payments().stream().filter(p -> orderNo.equals(p.orderNo)).collect(Collectors.toList());
    }

    /**
     * Opens the pay screen straight from an intent with the orderNo extra, skipping the list and
     * details. It returns once the price text starts with ¥, the sign that the screen has filled
     * in the order.
     */
    private static PlacePayActivity payScreen(String orderNo) {
        PlacePayActivity pay = open(PlacePayActivity.class,
                new Intent(app(), PlacePayActivity.class).putExtra("orderNo", orderNo));
        waitUntil(() -> text(pay, R.id.tv_price).startsWith("¥"));
        return pay;
    }

    @Test
    public void payDepositFromOrderDetailsReachesWeChatAndComesBackUnpaid() throws Exception {
        PWNewMainActivity main = myTabSignedIn("13800001401");
        String orderNo = pricedOrder("60", "98");
        tap(main.findViewById(R.id.ll_rgorder_list));
        PlaceOrderListActivity list = openNext(PlaceOrderListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_orderlist);
        tap(row(rows, 0).findViewById(R.id.ll_rg_content));
        RGPhotoRepairOrderDetailsActivity details = openNext(RGPhotoRepairOrderDetailsActivity.class);
        waitUntil(() -> details.findViewById(R.id.btn_commit).isShown());
        tap(details.findViewById(R.id.btn_commit));
        PlacePayActivity pay = openNext(PlacePayActivity.class);
        // The first stage is the deposit: with pricedOrder("60", "98") the screen shows ¥60 under
        // the 定金 (deposit) label.
        waitUntil(() -> text(pay, R.id.tv_price).equals("¥60"));
        assertEquals("定金：", text(pay, R.id.tv_tips));
        assertEquals("人工老照片修复 " + orderNo, text(pay, R.id.tv_ordernum));

        tap(pay.findViewById(R.id.ll_wxpay));
        tap(pay.findViewById(R.id.btn_pay));
        // The payment made after choosing ll_wxpay has payType 0 and vipType 2; the recharge tests
        // see vipType 0 for coins and 1 for VIP. It also has paymentType 0 for the deposit stage
        // and amount 60.
        waitUntil(() -> paymentsOf(orderNo).size() == 1);
        StubServer.Payment payment = paymentsOf(orderNo).get(0);
        assertEquals(0, payment.payType);
        assertEquals(2, payment.vipType);
        assertEquals(0, payment.paymentType);
        assertEquals(60.0, payment.amount, 0.001);
        waitUntil(() -> "未安装微信，请安装后再试！".equals(toast()));

        // errCode 0 is WeChat's success code. Even so, the result screen must show 未支付 (not paid),
        // because the server's record is still unpaid, and both the order's and the payment's
        // payStatus stay 0.
        wxPayReply(0);
        PlacePayResultActivity result = openNext(PlacePayResultActivity.class);
        waitUntil(() -> text(result, R.id.tv_paytype).equals("未支付"));
        assertEquals("请返回订单详情页，查看支付情况", text(result, R.id.tv_paytips));
        assertEquals(0, server().order(orderNo).payStatus);
        assertEquals(0, paymentsOf(orderNo).get(0).payStatus);
    }

    @Test
    public void depositMarkedPaidLeavesTheBalanceAndTheResultShowsPaid() throws Exception {
        myTabSignedIn("13800001402");
        String orderNo = pricedOrder("60", "98");
        PlacePayActivity deposit = payScreen(orderNo);
        // Without choosing ll_wxpay, the payment gets payType 1, the value the recharge tests get
        // after choosing Alipay. It ends with the 支付失败 (payment failed) toast after the longer
        // wait and starts no screen.
        tap(deposit.findViewById(R.id.btn_pay));
        waitUntil(() -> paymentsOf(orderNo).size() == 1);
        assertEquals(1, paymentsOf(orderNo).get(0).payType);
        waitUntil(30, () -> "支付失败".equals(toast()));
        assertNull(nextStarted());
        // markPaid on the order settles the deposit, so reopening the pay screen moves to the
        // balance stage: 尾款 with ¥98.
        assertTrue(server().markPaid(orderNo));

        PlacePayActivity balance = payScreen(orderNo);
        assertEquals("尾款：", text(balance, R.id.tv_tips));
        assertEquals("¥98", text(balance, R.id.tv_price));
        tap(balance.findViewById(R.id.ll_wxpay));
        tap(balance.findViewById(R.id.btn_pay));
        waitUntil(() -> paymentsOf(orderNo).size() == 2);
        // The balance payment is the order's second record, with paymentType 1 and amount 98.
        assertEquals(1, paymentsOf(orderNo).get(1).paymentType);
        assertEquals(98.0, paymentsOf(orderNo).get(1).amount, 0.001);
        waitUntil(() -> "未安装微信，请安装后再试！".equals(toast()));
        // Marking it paid before the WeChat reply makes the result screen show success. After both
        // stages the order's payStatus is 2.
        assertTrue(server().markPaid(orderNo));
        wxPayReply(0);
        PlacePayResultActivity result = openNext(PlacePayResultActivity.class);
        waitUntil(() -> text(result, R.id.tv_paytype).equals("您已成功支付"));
        assertEquals("完成", text(result, R.id.btn_payconfirm));
        assertEquals(2, server().order(orderNo).payStatus);
    }

    @Test
    public void cancelledOrFailedWeChatPaymentKeepsThePayScreen() throws Exception {
        myTabSignedIn("13800001403");
        String orderNo = pricedOrder("60", "98");
        PlacePayActivity pay = payScreen(orderNo);
        tap(pay.findViewById(R.id.ll_wxpay));
        tap(pay.findViewById(R.id.btn_pay));
        waitUntil(() -> "未安装微信，请安装后再试！".equals(toast()));
        assertEquals(1, paymentsOf(orderNo).size());
        // -2 is WeChat's user-cancel code and -1 its general error. Each one only shows a toast:
        // no screen starts, the pay screen stays open, and the order stays unpaid with its single
        // payment.
        wxPayReply(-2);
        assertEquals("取消支付", toast());
        wxPayReply(-1);
        assertEquals("支付失败", toast());
        assertNull(nextStarted());
        assertFalse(pay.isFinishing());
        assertEquals(0, server().order(orderNo).payStatus);
    }

    @Test
    public void leavingAsksWhetherToContinuePaying() throws Exception {
        myTabSignedIn("13800001404");
        PlacePayActivity pay = payScreen(pricedOrder("60", "98"));
        // Back shows a popup instead of leaving, and idle(500) lets it appear. Confirming keeps
        // the screen open, while 暂不支付 (not now) finishes it.
        pay.onBackPressed();
        idle(500);
        assertEquals("您的支付尚未完成，是否继续支付？", ((TextView) popup(pay).findViewById(R.id.tv_content)).getText().toString());
        tap(popup(pay).findViewById(R.id.tv_confirm));
        assertFalse(pay.isFinishing());
        pay.onBackPressed();
        idle(500);
        assertEquals("暂不支付", ((TextView) popup(pay).findViewById(R.id.tv_cancel)).getText().toString());
        tap(popup(pay).findViewById(R.id.tv_cancel));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void withoutAnOrderNumberNothingIsCharged() throws Exception {
        // No one is signed in. Opened without an orderNo extra, the pay screen reports that it
        // could not get the order, and a tap on pay must add no payment. idle(1000) gives any
        // request time to arrive before the count is compared.
        launchFresh();
        int before = server().payments().size();
        PlacePayActivity pay = open(PlacePayActivity.class, new Intent(app(), PlacePayActivity.class));
        assertEquals("获取订单信息失败，请稍后再试！", toast());
        tap(pay.findViewById(R.id.btn_pay));
        idle(1000);
        assertEquals(before, server().payments().size());
    }
}
