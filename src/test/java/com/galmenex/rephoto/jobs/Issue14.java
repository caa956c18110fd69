package com.galmenex.rephoto.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galmenex.rephoto.Activity.PhoneLoginActivity;
import com.galmenex.rephoto.Activity.aidraw.AIDrawActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;
import com.galmenex.rephoto.Utils.ToastHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import prefs.SpUtils;
import stubserver.StubServer;

/** Test helpers for issue 14 (job 8, AI drawing): waiting on network replies, logging in, finding views. */
final class Issue14 {
    private static final AtomicInteger PHONE = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private Issue14() {
    }

    /** The server, for a test that starts as a fresh install (no prompt records, intro counts afresh). */
    static StubServer server() throws Exception {
        TestServer.freshInstall();
        return TestServer.start();
    }

    /** Runs the main looper and lets background threads work until the condition holds (at most 10 s). */
    static <T> T waitFor(String what, Supplier<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
        return null;
    }

    /** Consent given, then a new phone user logs in through PhoneLoginActivity; returns the stored userNo. */
    static String login() throws Exception {
        StubServer server = TestServer.start();
        SpUtils.putString("agree", "true");
        String phone = String.format("137%08d", PHONE.incrementAndGet());
        Activity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        tap(login.findViewById(R.id.btn_get_code));
        String code = waitFor("sms code", () -> server.lastSmsCode(phone));
        ((EditText) login.findViewById(R.id.ed_code)).setText(code);
        login.findViewById(R.id.iv_agree).performClick();
        tap(login.findViewById(R.id.btn_login));
        waitFor("login", login::isFinishing);
        return SpUtils.getString("userNo");
    }

    /** The draw screen as AIDrawDescActivity's button starts it: the Home card under "homecard". */
    static AIDrawActivity drawScreen(int makeType, String makeName) {
        HomeCardModel card = new HomeCardModel();
        card.setMakeType(makeType);
        card.setMakeName(makeName);
        card.setClassify(1);
        card.setClassifyName("AI绘画");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIDrawActivity.class).putExtra("homecard", card);
        return Robolectric.buildActivity(AIDrawActivity.class, intent).setup().get();
    }

    /** Clicks a view after the app's debounced click guard (ClickUtils, 1 s, shared by all views) has reset. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
    }

    /** A JPEG picture written by the test. */
    static File writePhoto(int w, int h) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8 | 200);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reference-" + System.nanoTime() + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The next activity the app started, checked to be of the given class. */
    static Intent nextStarted(Class<?> cls) {
        Intent intent = waitFor(cls.getSimpleName() + " started",
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(intent.getComponent());
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + cls.getName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        return intent;
    }

    /** The visible TextView of the activity (popups included) whose trimmed text is the given one, or null. */
    static TextView text(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        for (TextView view : found) {
            if (view.getText().toString().trim().equals(text)) {
                return view;
            }
        }
        return null;
    }

    private static void collect(View view, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Waits until the activity shows the text, then clicks it. */
    static void click(Activity activity, String text) {
        tap(waitFor("\"" + text + "\" on screen", () -> text(activity, text)));
    }
}
