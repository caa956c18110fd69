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
import com.galmenex.rephoto.Model.RepairModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import app.net.api.AiRephotoApi;
import app.net.response.ApiResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import prefs.SpUtils;
import stubserver.StubServer;

/** Test helpers for issue 11 (jobs 5 and 9): waiting on the app's network replies, logging in, views. */
final class Issue11 {
    private static final AtomicInteger PHONE = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private Issue11() {
    }

    static StubServer server() throws Exception {
        return TestServer.start();
    }

    /**
     * Call before each test. AndroidUtilCode keeps state in static fields that outlive a test's application: its
     * list of live activities (ActivityUtils would start the next screen from an earlier test's activity) and its
     * SPUtils instances with their preferences in memory (an earlier test's login would still hold). Both are
     * reset here; the config MyApplication has just stored is kept.
     */
    static void freshStart() throws Exception {
        Class<?> impl = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Object instance = ReflectionHelpers.getStaticField(impl, "INSTANCE");
        ((List<?>) ReflectionHelpers.getField(instance, "mActivityList")).clear();
        Map<String, SPUtils> stores = ReflectionHelpers.getStaticField(SPUtils.class, "SP_UTILS_MAP");
        for (SPUtils store : stores.values()) {
            for (String key : new ArrayList<>(store.getAll().keySet())) {
                if (!Arrays.asList("appId", "BASEURL", "WxappId", "version").contains(key)) {
                    store.remove(key, true);
                }
            }
        }
    }

    /**
     * The CommonTitleBar stand-in (stubs/java) is a wrap_content RelativeLayout with an ALIGN_PARENT_BOTTOM child,
     * so it grows to the whole screen and BaseActivity's content_frame gets no height; lists then lay out no rows.
     * Until the stand-in is mended, the test gives the bar its own minimum height.
     */
    static void titleBarToItsOwnHeight(Activity activity) {
        View bar = activity.findViewById(R.id.titlebar);
        bar.getLayoutParams().height = bar.getMinimumHeight();
        bar.requestLayout();
    }

    /** Runs the main looper and lets background threads work until the condition holds (at most 8 s). */
    static <T> T waitFor(String what, Supplier<T> condition) {
        long end = System.currentTimeMillis() + 8000;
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

    /** Consent given, then logs in a new phone user through PhoneLoginActivity; returns the stored userNo. */
    static String login() throws Exception {
        StubServer server = server();
        SpUtils.putString("agree", "true");
        String phone = String.format("139%08d", PHONE.incrementAndGet());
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

    /**
     * Clicks a view after the app's debounced click guard (ClickUtils, 1 s, shared by all views) has reset. The
     * guard is a static flag re-armed by a posted task; a task left from an earlier test dies with that test's
     * looper, so the flag is re-armed here too.
     */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ReflectionHelpers.setStaticField(ClickUtils.OnDebouncingClickListener.class, "mEnabled", true);
        view.performClick();
    }

    /** A JPEG photo written by the test, w x h pixels (a disc on a plain ground). */
    static File writePhoto(int w, int h) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(150, 120, 90));
        g.fillRect(0, 0, w, h);
        g.setColor(new java.awt.Color(40, 60, 200));
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old-photo-" + System.nanoTime() + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** A finished AI task of the logged-in user, made by test code through the app's own submit call; its taskId. */
    static String submitTask(int makeType, File photo) {
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("appId", RequestBody.create(text, SpUtils.getString("appId")));
        params.put("userNo", RequestBody.create(text, SpUtils.getString("userNo")));
        params.put("makeType", RequestBody.create(text, String.valueOf(makeType)));
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", photo.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), photo));
        ApiResponse<RepairModel> reply = ApiClient.getInstance().create(AiRephotoApi.class)
                .submitAiRephoto(params, file).blockingFirst();
        return reply.getData().getTaskId();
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

    /** Visible views of the type under root (popups are views laid over the decor view). */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The visible TextView of the activity (popups included) whose trimmed text is the given one, or null. */
    static TextView text(Activity activity, String text) {
        for (TextView view : find(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.getText().toString().trim().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /** Waits until the activity shows the text, then clicks it. */
    static void click(Activity activity, String text) {
        tap(waitFor("\"" + text + "\" on screen", () -> text(activity, text)));
    }
}
