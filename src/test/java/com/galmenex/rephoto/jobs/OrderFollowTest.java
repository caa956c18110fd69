/*
 * Tests that follow manual photo orders once they are booked. Each test starts a fresh install
 * with launchFresh and books orders with the OrderSteps helpers. It then changes those orders
 * directly on the test server (price, status, finished output) and opens the order list, the
 * details screens or the main screen. Last it checks texts, visibility, server records, the
 * clipboard, toasts and what is written to the gallery. Details screens are built straight from an
 * Intent carrying "orderNo", and reopenMain lets the main screen's order check answer before the
 * test looks for its reminder.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.OrderSteps.*;
import static com.galmenex.rephoto.jobs.JobSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.Activity.photocreative.RGPhotoCreativeOrderDetailsActivity;
import com.galmenex.rephoto.Activity.photocreative.RGPhotoCreativePlaceActivity;
import com.galmenex.rephoto.Activity.photodynamic.RGPhotoDynamicPlaceActivity;
import com.galmenex.rephoto.Activity.photodynamic.RGPhotoDynamicPlaceOrderDetailsActivity;
import com.galmenex.rephoto.Activity.photorepair.RGPhotoRepairOrderDetailsActivity;
import com.galmenex.rephoto.Activity.photorepair.RGPhotoRepairPlaceActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.InputDialog;
import com.galmenex.rephoto.View.OrderUpdateDialog;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import prefs.SpUtils;

/** Following manual orders — list, details, contact, delete, result, reminder. */
@RunWith(RobolectricTestRunner.class)
public class OrderFollowTest {

    /** My tab → order list → details of a priced order: assessment once, contact changed, number copied. */
    @Test
    public void pricedOrderIsFollowedFromMyTabToItsDetails() throws Exception {
        // launchFresh leaves a first install past the consent dialog with an anonymous userNo
        // stored, so the order below is booked for that user.
        PWNewMainActivity main = launchFresh();
        String orderNo = book(RGPhotoRepairPlaceActivity.class, "follow.jpg");
        // The order is priced on the server before the list is opened, so the list and details
        // read the priced state. A total of 80 shows as "¥80.00" with two decimals, while the "30"
        // string shows as "¥30" as given.
        server().setOrderPrice(orderNo, "划痕较多，可以修复", "30", "50", 80);

        Activity list = orderList(main);
        assertEquals("待付定金", status(list, orderNo));
        row(list, orderNo).findViewById(R.id.ll_rg_content).performClick();
        // The Intent is only peeked, not taken, so it is still queued for openNext on the next
        // line, which waits for it, checks its class and builds the screen from it.
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        assertEquals(orderNo, intent.getStringExtra("orderNo"));
        Activity details = openNext(RGPhotoRepairOrderDetailsActivity.class);
        waitForText(details, "划痕较多，可以修复");
        assertEquals("人工老照片修复", text(details, R.id.tv_title));
        assertEquals("13800001111", text(details, R.id.tv_phone));
        assertEquals("¥80.00", text(details, R.id.tv_pricetotal));
        assertEquals("¥30", text(details, R.id.tv_price));
        // The assessment pops up on this first opening (see assessmentIsShownOnlyOnce) and is
        // dismissed before the contact is edited.
        tapText(details, "知道了");

        click(details.getWindow().getDecorView(), R.id.iv_edit);
        // shownPopup returns null unless the dialog is both laid on the decor view and shown, so a
        // dialog that did not open fails on the next line.
        InputDialog input = shownPopup(details, InputDialog.class);
        ((EditText) input.findViewById(R.id.et_add_tag)).setText("13912345678");
        click(input, R.id.btn_add_tag);
        waitForText(details, "我们已经成功收到您的联系方式~");
        // The change is checked on the server record, not only on screen; the screen's phone field
        // updates later, hence the wait that follows.
        assertEquals("13912345678", server().order(orderNo).phone);
        waitSettled(() -> text(details, R.id.tv_phone).equals("13912345678"));

        click(details.getWindow().getDecorView(), R.id.iv_copy);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(orderNo, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("订单号已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    /** The assessment pops up only on the first opening of an order's details (store "orderread"). */
    @Test
    public void assessmentIsShownOnlyOnce() throws Exception {
        launchFresh();
        String orderNo = book(RGPhotoRepairPlaceActivity.class, "once.jpg");
        server().setOrderPrice(orderNo, "需要补色", "20", "40", 60);
        // Each call to details builds a new screen for the same order; the second one reads what
        // the first left in the "orderread" store.
        Activity first = details(RGPhotoRepairOrderDetailsActivity.class, orderNo);
        waitForText(first, "需要补色");
        assertTrue(shows(first, "知道了"));
        Activity second = details(RGPhotoRepairOrderDetailsActivity.class, orderNo);
        // On the second opening the opinion appears inline with its prefix, and no "知道了" button is
        // shown.
        waitForText(second, "修复师意见：需要补色");
        assertFalse(shows(second, "知道了"));
    }

    /** Row status by orderStatus and payStatus; an order that cannot be repaired says so in its details. */
    @Test
    public void statusFollowsOrderAndPayStatus() throws Exception {
        PWNewMainActivity main = launchFresh();
        String waiting = book(RGPhotoRepairPlaceActivity.class, "s0.jpg");
        String refused = book(RGPhotoRepairPlaceActivity.class, "s2.jpg");
        // orderStatus 2 on the server is what makes the row read "无法修复" below.
        server().setOrderStatus(refused, 2);
        String animated = book(RGPhotoDynamicPlaceActivity.class, "s211.jpg");
        // An animated order priced with only a total (no opinion, no deposit or balance) reads
        // "待付款" rather than a deposit status.
        server().setOrderPrice(animated, null, null, null, 39.9);

        Activity list = orderList(main);
        assertEquals("估价中", status(list, waiting));
        assertEquals("无法修复", status(list, refused));
        assertEquals("待付款", status(list, animated));

        Activity details = details(RGPhotoRepairOrderDetailsActivity.class, refused);
        waitForText(details, "修复师意见：很抱歉，该照片无法修复");
        assertEquals(View.GONE, details.findViewById(R.id.ll_pay).getVisibility());
        Activity unpriced = details(RGPhotoRepairOrderDetailsActivity.class, waiting);
        // An order the server has not priced shows a total of "¥0.00", with both the pay area and
        // the assessment area gone.
        waitSettled(() -> text(unpriced, R.id.tv_pricetotal).equals("¥0.00"));
        assertEquals(View.GONE, unpriced.findViewById(R.id.ll_pay).getVisibility());
        assertEquals(View.GONE, unpriced.findViewById(R.id.ll_assessment).getVisibility());
    }

    /** Deposit, then balance, paid: the list says so, and the finished result is saved into the gallery. */
    @Test
    public void fullyPaidOrderResultIsSaved() throws Exception {
        PWNewMainActivity main = launchFresh();
        String orderNo = book(RGPhotoRepairPlaceActivity.class, "paid.jpg");
        server().setOrderPrice(orderNo, "", "30", "50", 80);
        Activity details = details(RGPhotoRepairOrderDetailsActivity.class, orderNo);
        waitSettled(() -> text(details, R.id.tv_price).equals("¥30"));
        // The first payStage pays the deposit; the list then reads "待付尾款", and the details show
        // the deposit line as "已支付" with the balance of 50 as the price.
        payStage(details, R.id.btn_commit, orderNo);
        Activity list = orderList(main);
        assertEquals("待付尾款", status(list, orderNo));
        Activity balance = details(RGPhotoRepairOrderDetailsActivity.class, orderNo);
        waitSettled(() -> text(balance, R.id.tv_price).equals("¥50"));
        assertEquals("已支付", text(balance, R.id.tv_orderpay1));
        payStage(balance, R.id.btn_commit, orderNo);
        // After the deposit and the balance are paid, the server's payStatus for the order is 2.
        assertEquals(2, server().order(orderNo).payStatus);

        Activity paid = details(RGPhotoRepairOrderDetailsActivity.class, orderNo);
        waitSettled(() -> paid.findViewById(R.id.ll_pay).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.btn_save).getVisibility());
        click(paid.getWindow().getDecorView(), R.id.btn_save);
        // Before the server marks the order finished, saving only toasts. The toast is read right
        // after the click because click idles 1.1 s of looper time first.
        assertEquals("照片暂未处理好，请稍候再试！", ShadowToast.getTextOfLatestToast());

        // setOrderFinished returns the key of the output file, which is later compared byte for
        // byte with what reaches the gallery.
        String output = server().setOrderFinished(orderNo);
        Activity finished = details(RGPhotoRepairOrderDetailsActivity.class, orderNo);
        waitSettled(() -> finished.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE);
        ShadowContentResolver resolver = shadowOf(finished.getContentResolver());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The output stream is registered before the save tap, so the bytes the app writes through
        // the content resolver to this images Uri are captured for the comparison below.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        click(finished.getWindow().getDecorView(), R.id.btn_save);
        waitForText(finished, "图片已保存到相册！");
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // The last insert is the one the save made; earlier inserts, if any, are ignored.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals("DCIM/照片修复", insert.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertArrayEquals(server().file(output), gallery.toByteArray());
    }

    /** A paid animated photo: its video is cached under "videocache", played in the preview dialog, saved; then deleted. */
    @Test
    public void animatedOrderVideoIsPreviewedSavedAndDeleted() throws Exception {
        PWNewMainActivity main = launchFresh();
        String orderNo = book(RGPhotoDynamicPlaceActivity.class, "move.jpg");
        server().setOrderPrice(orderNo, null, null, null, 39.9);
        Activity list = orderList(main);
        row(list, orderNo).findViewById(R.id.ll_rg_content).performClick();
        Activity unpaid = openNext(RGPhotoDynamicPlaceOrderDetailsActivity.class);
        // A total of 39.9 is shown with two decimals as "¥39.90".
        waitSettled(() -> text(unpaid, R.id.tvPrice).equals("¥39.90"));
        payStage(unpaid, R.id.btnCommit, orderNo);
        String output = server().setOrderFinished(orderNo);

        Activity details = details(RGPhotoDynamicPlaceOrderDetailsActivity.class, orderNo);
        waitSettled(() -> details.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.ivRepairImg).performClick();
        waitSettled(() -> shownPopup(details, StyledPlayerView.class) != null);
        // The "videocache" store maps the order number to the local file the video was downloaded
        // to. The test checks that the file holds the server's output and that the preview player
        // plays that local file.
        String cached = SPUtils.getInstance("videocache").getString(orderNo);
        assertArrayEquals(server().file(output), Files.readAllBytes(new File(cached).toPath()));
        assertEquals(Uri.parse(cached), shownPopup(details, StyledPlayerView.class).getPlayer()
                .getCurrentMediaItem().localConfiguration.uri);
        // The preview is closed before saving so the save button is reachable in the decor view.
        tapText(details, "关闭");

        ShadowContentResolver resolver = shadowOf(details.getContentResolver());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        click(details.getWindow().getDecorView(), R.id.btnSave);
        waitForText(details, "视频已保存到相册！");
        assertArrayEquals(server().file(output), gallery.toByteArray());
        tapText(details, "知道了");

        tapText(details, "删除");
        tapText(details, "确定删除");
        // Deleting from the details screen finishes it; the server then has no record under the
        // number.
        waitSettled(details::isFinishing);
        assertNull(server().order(orderNo));
    }

    /** The list's delete asks first: "再想想" keeps the order, "确定删除" removes it on the server and reloads. */
    @Test
    public void orderIsDeletedFromTheListOnlyAfterConfirming() throws Exception {
        PWNewMainActivity main = launchFresh();
        String kept = book(RGPhotoRepairPlaceActivity.class, "keep.jpg");
        String gone = book(RGPhotoRepairPlaceActivity.class, "gone.jpg");
        Activity list = orderList(main);
        // performClick is used directly, so no debounce pause applies; idle lets the confirmation
        // popup appear before its buttons are looked up.
        row(list, gone).findViewById(R.id.tv_deleteorder).performClick();
        idle();
        tapText(list, "再想想");
        // Counted among the server's orders filtered to these two numbers, so other orders on the
        // server do not change the count of 2.
        assertEquals(2, server().orders().stream().filter(o -> o.orderNo.equals(kept) || o.orderNo.equals(gone)).count());

        row(list, gone).findViewById(R.id.tv_deleteorder).performClick();
        idle();
        tapText(list, "确定删除");
        waitSettled(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server().order(gone));
        RecyclerView rows = list.findViewById(R.id.rv_orderlist);
        // The list reloads after the delete and keeps only the other order's row.
        waitSettled(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("估价中", status(list, kept));
    }

    /** Creative orders open their own details; the contact needs 3 characters, and a number the server refuses fails. */
    @Test
    public void creativeOrderDetailsAndContactRules() throws Exception {
        PWNewMainActivity main = launchFresh();
        String orderNo = book(RGPhotoCreativePlaceActivity.class, "idea.jpg");
        Activity list = orderList(main);
        row(list, orderNo).findViewById(R.id.ll_rg_content).performClick();
        Activity details = openNext(RGPhotoCreativeOrderDetailsActivity.class);
        waitForText(details, "人工创意修复");

        click(details.getWindow().getDecorView(), R.id.ivEdit);
        InputDialog input = shownPopup(details, InputDialog.class);
        EditText field = input.findViewById(R.id.et_add_tag);
        // Two characters leave the submit button disabled; the three-character "abc" enables it,
        // the server refuses it, the stored phone keeps its booked value and the dialog stays
        // open.
        field.setText("13");
        assertFalse(input.findViewById(R.id.btn_add_tag).isEnabled());
        field.setText("abc");
        click(input, R.id.btn_add_tag);
        waitSettled(() -> "提交手机号失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800001111", server().order(orderNo).phone);
        assertTrue(input.isShown());
    }

    /** The reminder on the main screen: shown once for a priced order, "don't show again" silences it. */
    @Test
    public void reminderShowsAPricedOrderOnceAndCanBeSilenced() throws Exception {
        launchFresh();
        String unpriced = book(RGPhotoRepairPlaceActivity.class, "r0.jpg");
        // With only an unpriced order, the reopened main screen shows no reminder.
        Activity quiet = reopenMain();
        assertNull(shownPopup(quiet, OrderUpdateDialog.class));

        String priced = book(RGPhotoDynamicPlaceActivity.class, "r1.jpg");
        server().setOrderPrice(priced, null, null, null, 39.9);
        Activity main = reopenMain();
        waitSettled(() -> shownPopup(main, OrderUpdateDialog.class) != null);
        click(shownPopup(main, OrderUpdateDialog.class), R.id.tv_confirm);
        // Confirming stores "1111" under the order number in the "orders" store and opens that
        // order's details. The next reopen then shows no reminder for it.
        assertEquals("1111", SPUtils.getInstance("orders").getString(priced));
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        assertEquals(priced, intent.getStringExtra("orderNo"));
        openNext(RGPhotoDynamicPlaceOrderDetailsActivity.class);
        assertNull(shownPopup(reopenMain(), OrderUpdateDialog.class));

        // Pricing the first order gives the reminder something new to show. Cancelling sets
        // "notshow", opens no screen, and silences every later reopen.
        server().setOrderPrice(unpriced, null, "20", "40", 60);
        Activity again = reopenMain();
        waitSettled(() -> shownPopup(again, OrderUpdateDialog.class) != null);
        click(shownPopup(again, OrderUpdateDialog.class), R.id.tv_cancel);
        assertTrue(SpUtils.getBoolean("notshow"));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(shownPopup(reopenMain(), OrderUpdateDialog.class));
    }

    /** Starts the order's details screen as the list does (its intent is checked in the tests that tap a row). */
    private static Activity details(Class<? extends Activity> type, String orderNo) {
        // Screens built here are not kept for JobSteps.closeAll. The half-second idle lets the
        // details request start and draw.
        Activity a = Robolectric.buildActivity(type, new Intent(app(), type).putExtra("orderNo", orderNo)).setup().get();
        idle();
        return a;
    }

    /** The main screen as the user opens the app again; its order check has had time to answer. */
    private static Activity reopenMain() throws Exception {
        // The main screen is built with no Intent, as a relaunch would.
        Activity main = Robolectric.buildActivity(PWNewMainActivity.class).setup().get();
        // Ten rounds of 500 ms looper time each plus 50 ms real sleep give about 5 s of looper
        // time and half a second of real time for the order check's reply to arrive and be
        // handled.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(50);
        }
        return main;
    }

    /**
     * Declaring a method named text here hides the statically imported JobSteps.text methods
     * inside this class; the body matches JobSteps.text(Activity, int).
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
