package com.galmenex.rephoto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.galmenex.rephoto.Activity.SplashActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import prefs.SpUtils;

/** Steps the issue-18 tests share: start the app through its consent dialog, open the My tab, click, wait. */
final class Issue18 {

    private Issue18() {
    }

    /** Splash → privacy dialog → "同意" → main screen, once the anonymous userNo and the config are stored. */
    static PWNewMainActivity startApp() throws Exception {
        TestServer.start();
        freshInstall();
        return launch();
    }

    /** The start itself, on whatever the store holds now. */
    static PWNewMainActivity launch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(withText(splash.getWindow().getDecorView(), "同意"));
        PWNewMainActivity main = (PWNewMainActivity) open(next(PWNewMainActivity.class));
        waitUntil(() -> SpUtils.contains("userNo") && !SpUtils.getString("config").isEmpty());
        return main;
    }

    /**
     * blankj's SPUtils keeps its stores in a static map, so what one test stored outlives Robolectric's reset of the
     * application: empty the app's store, keeping the four values MyApplication wrote for this run. blankj's Utils
     * likewise keeps the first test's application (ActivityUtils and PhoneUtils start activities through it).
     */
    static void freshInstall() {
        TestServer.freshInstall();
    }

    /** Taps the "我的" tab; the My tab's views are then on screen. */
    static View myTab(Activity main) {
        click(withText(main.findViewById(com.galmenex.rephoto.R.id.tabBar), "我的"));
        return main.getWindow().getDecorView();
    }

    /** Clicks the view (or the nearest parent that listens) and lets the debounce of ClickUtils pass. */
    static void click(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle(1100);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (network replies arrive from the io scheduler); 5 s at most. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(50);
        }
        assertTrue("condition not reached within 5 s", condition.getAsBoolean());
    }

    /** The next activity the app started; it must be of the given class. */
    static Intent next(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The visible view showing exactly this text, or null. */
    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Text of the latest toast, whether made with makeText (ToastHelper) or with a custom view (blankj ToastUtils). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            TextView text = firstText(toast.getView());
            return text == null ? null : text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether some visible view shows a text containing the given part. */
    static boolean shows(View view, String part) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
