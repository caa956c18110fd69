package com.galmenex.rephoto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmenex.rephoto.Activity.PhoneLoginActivity;
import com.galmenex.rephoto.Activity.SplashActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.net.api.CreateOrderApi;
import app.net.api.UploadFileApi;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import prefs.SpUtils;
import stubserver.StubServer;

import com.galmenex.rephoto.Utils.ApiClient;

/** Steps shared by the issue-16 job tests (pay an order, recharge coins, buy VIP, payment records). */
final class Issue16Steps {

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Issue16Steps() {
    }

    static StubServer server() throws IOException {
        return TestServer.start();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** First launch: SplashActivity, consent given in its dialog, main screen with an anonymous userNo. */
    static PWNewMainActivity launch() throws IOException {
        server();
        TestServer.freshInstall();
        SplashActivity splash = open(SplashActivity.class, new Intent(app(), SplashActivity.class));
        click(popup(splash).findViewById(R.id.btn_agree));
        PWNewMainActivity main = openNext(PWNewMainActivity.class);
        waitUntil(() -> !SpUtils.getString("userNo").isEmpty());
        return main;
    }

    /** Signs in through PhoneLoginActivity with the code the stand-in SMS channel received. */
    static String login(String phone) throws IOException {
        PhoneLoginActivity login = open(PhoneLoginActivity.class, new Intent(app(), PhoneLoginActivity.class));
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        click(login.findViewById(R.id.btn_get_code));
        waitUntil(() -> server().lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.ed_code)).setText(server().lastSmsCode(phone));
        click(login.findViewById(R.id.iv_agree));
        click(login.findViewById(R.id.btn_login));
        waitUntil(() -> SpUtils.getBoolean("isLogin", false));
        return SpUtils.getString("userNo");
    }

    /** Launches, signs in and opens the My tab; returns the main screen. */
    static PWNewMainActivity myTabSignedIn(String phone) throws IOException {
        PWNewMainActivity main = launch();
        login(phone);
        idle(1000);
        click(((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(2));
        return main;
    }

    /**
     * A manual repair order of the signed-in user, sent through the app's own upload and order
     * calls with a JPEG the test writes, then priced by the stand-in repairers.
     */
    static String pricedOrder(String deposit, String balance) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xff8040);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        File photo = new File(app().getCacheDir(), "old-photo.jpg");
        Files.write(photo.toPath(), jpeg.toByteArray());
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("appId", RequestBody.create(text, SpUtils.getString("appId")));
        parts.put("userNo", RequestBody.create(text, SpUtils.getString("userNo")));
        String url = ApiClient.getInstance().create(UploadFileApi.class).uploadFile(parts,
                MultipartBody.Part.createFormData("file", photo.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), photo)))
                .blockingFirst().getData().getUrl();
        Map<String, String> fields = new HashMap<>();
        fields.put("appId", SpUtils.getString("appId"));
        fields.put("userNo", SpUtils.getString("userNo"));
        fields.put("contacts", "王");
        fields.put("phone", "13900001111");
        fields.put("inputUrl", url);
        fields.put("inputMd5", "");
        fields.put("remark", "");
        fields.put("makeType", "0111");
        fields.put("orderName", "人工老照片修复");
        String orderNo = ApiClient.getInstance().create(CreateOrderApi.class).createOrder(fields)
                .blockingFirst().getData().getOrderNo();
        server().setOrderPrice(orderNo, "可修复", deposit, balance, Double.parseDouble(deposit) + Double.parseDouble(balance));
        return orderNo;
    }

    /**
     * Delivers a WeChat Pay reply the way the WeChat app does: through the SDK's own message
     * channel (MMessageActV2, token and checksum) to the app's wxapi.WXPayEntryActivity.
     */
    static void wxPayReply(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-test";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = app().getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.content = "weixin://pay";
        MMessageActV2.send(app(), args);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull(intent);
        open(com.galmenex.rephoto.wxapi.WXPayEntryActivity.class, intent);
        idle(500);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        STARTED.add(controller);
        idle(500);
        return controller.get();
    }

    /** Opens the activity the app started last, after checking it is of the expected class. */
    static <T extends Activity> T openNext(Class<T> cls) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null);
        Intent intent = started[0];
        assertNotNull("nothing was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** The intent of the next activity the app started, or null. */
    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Destroys every activity the test opened, so none stays registered on the static buses. */
    static void closeAll() {
        for (ActivityController<?> c : STARTED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        STARTED.clear();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (and lets io threads answer) until the condition holds; fails after 5 s. */
    static void waitUntil(Check condition) {
        waitUntil(5, condition);
    }

    /** As waitUntil, for the Alipay SDK, whose own result can take longer to come back. */
    static void waitUntil(int seconds, Check condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            idle(100);
            try {
                if (condition.holds()) {
                    return;
                }
                Thread.sleep(30);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met within " + seconds + " s; last toast: " + toast());
    }

    interface Check {
        boolean holds() throws Exception;
    }

    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle(1100);
    }

    /** The popup shown over the activity (the XPopup stand-in lays it on the decor view), or null. */
    static BasePopupView popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof BasePopupView && ((BasePopupView) decor.getChildAt(i)).isShow()) {
                return (BasePopupView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /** The visible view showing exactly this text, or null. */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Row view of a list once the list holds that many items. A list inside a refresh layout gets
     * no height under Robolectric, so it is laid out at the screen's size to make its rows.
     */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        if (list.getChildCount() <= position) {
            int w = View.MeasureSpec.makeMeasureSpec(list.getRootView().getWidth(), View.MeasureSpec.EXACTLY);
            int h = View.MeasureSpec.makeMeasureSpec(list.getRootView().getHeight(), View.MeasureSpec.EXACTLY);
            list.measure(w, h);
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        return list.getChildAt(position);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
