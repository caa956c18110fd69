package com.galmenex.rephoto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.galmenex.rephoto.Activity.PhoneLoginActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.LoginPopupView;
import com.kongzue.tabbar.TabBarView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import prefs.SpUtils;
import stubserver.StubServer;

/** Steps shared by the issue-10 job tests (sign in, My tab, sign out, close the account). */
final class Issue10 {

    /** The main screen of the running test, to pause and resume it as a user leaving and returning would. */
    static ActivityController<PWNewMainActivity> mainController;
    private static final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    private Issue10() {
    }

    static StubServer server() throws Exception {
        return TestServer.start();
    }

    /** Runs the main looper and real time until the condition holds (at most 5 s). */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for: " + what);
    }

    /** Launcher → privacy dialog → agree → main screen, with the anonymous userNo created; then the My tab. */
    static PWNewMainActivity startOnMyTab() throws Exception {
        server();
        freshInstall();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> splashController = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        built.add(splashController);
        Activity splash = splashController.get();
        splash.getWindow().getDecorView().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PWNewMainActivity.class.getName(), next.getComponent().getClassName());
        mainController = Robolectric.buildActivity(PWNewMainActivity.class, next).setup();
        built.add(mainController);
        PWNewMainActivity main = mainController.get();
        waitUntil("anonymous userNo", () -> SpUtils.contains("userNo"));
        TabBarView tabs = main.findViewById(R.id.tabBar);
        tap(tabs.getChildAt(2));
        waitUntil("My tab", () -> main.findViewById(R.id.tv_name) != null && main.findViewById(R.id.tv_name).isShown());
        return main;
    }

    /** A user's tap, then the pause before the next one (the app's debounced listeners ignore taps within 1 s). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Leaves the stores as a fresh install has them: library singletons outlive a test's application, so what
     * an earlier test stored (consent, userNo, login) is removed; the config MyApplication stores stays.
     */
    private static void freshInstall() {
        TestServer.freshInstall();
    }

    /**
     * Destroys every screen the test built (newest first), so none is left listening on the Session store or
     * counted as the top activity in the next test.
     */
    static void closeAll() {
        for (int i = built.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = built.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        built.clear();
        mainController = null;
    }

    /** Checks that the activity just started is of this class and builds it with that Intent. */
    static Activity start(Class<? extends Activity> expected) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(expected, next).setup();
        built.add(controller);
        Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The login entry of this screen → login popup → phone icon → PhoneLoginActivity. */
    static PhoneLoginActivity openPhoneLogin(Activity host, int loginEntry) throws InterruptedException {
        tap(host.findViewById(loginEntry));
        LoginPopupView popup = find(host.getWindow().getDecorView(), LoginPopupView.class);
        assertNotNull("login popup shown", popup);
        tap(popup.findViewById(2131362255));
        return (PhoneLoginActivity) start(PhoneLoginActivity.class);
    }

    /** Types the phone, sends the code, types the code the stand-in SMS delivered, ticks the agreement, logs in. */
    static void completePhoneLogin(PhoneLoginActivity login, String phone) throws Exception {
        StubServer server = server();
        ((TextView) login.findViewById(R.id.ed_phone)).setText(phone);
        tap(login.findViewById(R.id.btn_get_code));
        waitUntil("sms code", () -> server.lastSmsCode(phone) != null);
        ((TextView) login.findViewById(R.id.ed_code)).setText(server.lastSmsCode(phone));
        tap(login.findViewById(R.id.iv_agree));
        tap(login.findViewById(R.id.btn_login));
        waitUntil("logged in", login::isFinishing);
    }

    /** My tab ll_login, then the phone login as above. */
    static void signInByPhone(PWNewMainActivity main, String phone) throws Exception {
        completePhoneLogin(openPhoneLogin(main, R.id.ll_login), phone);
    }

    /** The first view of this class in the tree, or null. */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
