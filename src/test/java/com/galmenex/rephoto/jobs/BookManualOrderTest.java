/*
 * Books three kinds of order from home cards against the stub server and checks what the server
 * stored: a manual repair (111), a creative repair (112) and an animated photo (211). A fourth
 * test covers the form's refusals. Each flow taps a card, builds each started screen with
 * openNext, picks a photo into the form's image list, fills the contact and commits. The server's
 * order list is copied before the commit, and newOrders compares against it, so only orders added
 * by the commit are checked.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static com.galmenex.rephoto.jobs.OrderSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.Activity.order.PlaceOrderListActivity;
import com.galmenex.rephoto.Activity.photocreative.PhotoCreativeDescActivity;
import com.galmenex.rephoto.Activity.photocreative.RGPhotoCreativePlaceActivity;
import com.galmenex.rephoto.Activity.photocreative.RGPhotoCreativePlaceSuccessActivity;
import com.galmenex.rephoto.Activity.photodynamic.RGPhotoDynamicPlaceActivity;
import com.galmenex.rephoto.Activity.photodynamic.RGPhotoDynamicPlaceSuccessActivity;
import com.galmenex.rephoto.Activity.photorepair.RGPhotoRepairDescActivity;
import com.galmenex.rephoto.Activity.photorepair.RGPhotoRepairPlaceActivity;
import com.galmenex.rephoto.Activity.photorepair.RGPlaceSuccessActivity;
import com.galmenex.rephoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/** Booking a manual repair, a creative repair and an animated photo. */
@RunWith(RobolectricTestRunner.class)
public class BookManualOrderTest {

    /** Home card 111 → levels screen → form with a picked photo and a contact → order stored, listed. */
    @Test
    public void manualRepairIsBookedAndListed() throws Exception {
        PWNewMainActivity main = launchFresh();
        tapCard(main, 111);
        Activity desc = openNext(RGPhotoRepairDescActivity.class);
        click(desc.getWindow().getDecorView(), R.id.btnConfirm);
        Activity form = openNext(RGPhotoRepairPlaceActivity.class);
        List<StubServer.Order> before = server().orders();
        File photo = photo("grandma.jpg");
        pickPhoto(form, R.id.rv_image, photo);
        ((EditText) form.findViewById(R.id.ed_name)).setText("王芳");
        ((EditText) form.findViewById(R.id.ed_contact)).setText("13800001111");
        click(form.getWindow().getDecorView(), R.id.btn_commit);
        // The success screen is not started during the click, so the test waits until some
        // activity has been started before opening it.
        waitSettled(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity success = openNext(RGPlaceSuccessActivity.class);

        List<StubServer.Order> orders = newOrders(before);
        assertEquals(1, orders.size());
        StubServer.Order order = orders.get(0);
        assertEquals(111, order.makeType);
        assertEquals("人工老照片修复", order.orderName);
        assertEquals("王芳", order.contacts);
        assertEquals("13800001111", order.phone);
        assertNotNull(server().file(order.inputUrl));
        // The upload is checked by its length alone; its bytes are not compared.
        assertEquals(photo.length(), server().file(order.inputUrl).length);

        click(success.getWindow().getDecorView(), R.id.tv_detils);
        Activity list = openNext(PlaceOrderListActivity.class);
        // The order list loads from the server, so the test polls until a 估价中 status line appears
        // and then looks for the order's name.
        waitSettled(() -> findContaining(list.getWindow().getDecorView(), "估价中") != null);
        assertNotNull(findContaining(list.getWindow().getDecorView(), "人工老照片修复"));
    }

    /** Home card 112 → creative page → its own form → order "0112" → its success screen. */
    @Test
    public void creativeRepairIsBookedAsCreative() throws Exception {
        PWNewMainActivity main = launchFresh();
        tapCard(main, 112);
        Activity desc = openNext(PhotoCreativeDescActivity.class);
        click(desc.getWindow().getDecorView(), R.id.btn_reserve);
        Activity form = openNext(RGPhotoCreativePlaceActivity.class);
        List<StubServer.Order> before = server().orders();
        pickPhoto(form, R.id.rv_image, photo("wedding.jpg"));
        ((EditText) form.findViewById(R.id.ed_contact)).setText("wx_li");
        click(form.getWindow().getDecorView(), R.id.btn_commit);
        waitSettled(() -> shadowOf(app()).peekNextStartedActivity() != null);
        openNext(RGPhotoCreativePlaceSuccessActivity.class);

        // With only the contact field filled, the server stores 未知 as the contact name and the
        // entered text as the phone.
        StubServer.Order order = newOrders(before).get(0);
        assertEquals(112, order.makeType);
        assertEquals("人工创意修复", order.orderName);
        assertEquals("未知", order.contacts);
        assertEquals("wx_li", order.phone);
    }

    /** Home card 211 → animated-photo form showing the server's price → order "0211" → success screen. */
    @Test
    public void animatedPhotoIsBooked() throws Exception {
        PWNewMainActivity main = launchFresh();
        tapCard(main, 211);
        Activity form = openNext(RGPhotoDynamicPlaceActivity.class);
        waitSettled(() -> findContaining(form.getWindow().getDecorView(), "起/张") != null);
        // The label must read ¥, then the price of the server's rule for 211, then 起/张; the test
        // polls for it because the rule arrives after setup.
        assertEquals("¥" + server().rule(211).price + "起/张",
                findContaining(form.getWindow().getDecorView(), "起/张").getText().toString());
        List<StubServer.Order> before = server().orders();
        click(form.getWindow().getDecorView(), R.id.btn_commit);
        // A commit with no photo is refused with this toast.
        assertEquals("请上传要处理的图片", ShadowToast.getTextOfLatestToast());

        pickPhoto(form, R.id.rv_image, photo("smile.jpg"));
        ((EditText) form.findViewById(R.id.ed_contact)).setText("13900002222");
        click(form.getWindow().getDecorView(), R.id.btn_commit);
        waitSettled(() -> shadowOf(app()).peekNextStartedActivity() != null);
        openNext(RGPhotoDynamicPlaceSuccessActivity.class);

        StubServer.Order order = newOrders(before).get(0);
        assertEquals(211, order.makeType);
        assertEquals("13900002222", order.phone);
    }

    /** The form refuses to send without a photo, and without a contact (the empty field the code checks). */
    @Test
    public void formNeedsPhotoAndContact() throws Exception {
        launchFresh();
        List<StubServer.Order> before = server().orders();
        // The form is built with no intent, so it has no home card extras, and each refusal is
        // checked through its toast.
        Activity form = org.robolectric.Robolectric.buildActivity(RGPhotoRepairPlaceActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.ed_contact)).setText("13800001111");
        click(form.getWindow().getDecorView(), R.id.btn_commit);
        assertEquals("请选择要修复的照片！", ShadowToast.getTextOfLatestToast());

        pickPhoto(form, R.id.rv_image, photo("nocontact.jpg"));
        ((EditText) form.findViewById(R.id.ed_contact)).setText("");
        click(form.getWindow().getDecorView(), R.id.btn_commit);
        assertEquals("请输入联系方式，以便我们能够及时联系到您！", ShadowToast.getTextOfLatestToast());
        assertTrue(newOrders(before).isEmpty());
        // Neither refusal may create an order or start any screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
