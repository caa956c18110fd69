package com.galmenex.rephoto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bramerel.picker.ui.EmptyHandleActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import prefs.SpUtils;
import stubserver.StubServer;

/** Steps shared by the job 6 and job 7 tests (issues 12, 13): home, login, picker, waiting, screen texts. */
final class Issue12Steps {

    private static final Random RANDOM = new Random();

    private Issue12Steps() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Main screen behind the consent gate, once its anonymous userNo is stored and the home cards are in. */
    static PWNewMainActivity home() throws Exception {
        TestServer.start();
        TestServer.freshInstall();
        SpUtils.putString("agree", "true");
        PWNewMainActivity main = Robolectric.buildActivity(PWNewMainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.rv_list);
        waitUntil(() -> SpUtils.contains("userNo") && cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    /** Signs the app's user in by phone + SMS code on the server, as the phone login stores it; gives it coins. */
    static String login(int coins) throws Exception {
        StubServer server = TestServer.start();
        String phone = "139" + (10000000 + RANDOM.nextInt(89999999));
        post("v2/api/user/sendCode", "phone", phone);
        post("v2/api/user/phoneLogin", "phone", phone, "code", server.lastSmsCode(phone));
        String userNo = server.userByPhone(phone).userNo;
        SpUtils.putString("userNo", userNo);
        SpUtils.putBoolean("isLogin", true);
        server.setCoins(userNo, coins);
        return userNo;
    }

    private static void post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder("appId=" + SpUtils.getString("appId") + "&userNo=" + SpUtils.getString("userNo"));
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(SpUtils.getString("BASEURL") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().readAllBytes();
    }

    /** Taps the home card of a makeType, as the user does. */
    static void tapCard(PWNewMainActivity main, int makeType) {
        RecyclerView cards = main.findViewById(R.id.rv_list);
        int position = -1;
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            HomeCardModel card = (HomeCardModel) ((List<?>) cardList(cards)).get(i);
            if (card.getMakeType() == makeType) {
                position = i;
            }
        }
        cards.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(position);
        assertNotNull("card " + makeType + " on screen", holder);
        tap(holder.itemView);
    }

    private static Object cardList(RecyclerView cards) {
        try {
            java.lang.reflect.Field f = com.galmenex.rephoto.fragment.HomeFragment.class.getDeclaredField("cards");
            f.setAccessible(true);
            for (androidx.fragment.app.Fragment fragment : ((PWNewMainActivity) cards.getContext()).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof com.galmenex.rephoto.fragment.HomeFragment) {
                    return f.get(fragment);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no home fragment");
    }

    /** A JPEG photo the test makes (a colour gradient), as the gallery would hold it. */
    static File photo(String name) throws Exception {
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, (x * 2 << 16) | (y * 3 << 8) | 90);
            }
        }
        File file = new File(app().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * Plays the system gallery: the app's picker screen (the next started activity) asks for ACTION_PICK;
     * answers it with the photo, or cancels when photo is null.
     */
    static void answerPick(File photo) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(EmptyHandleActivity.class.getName(), next.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(EmptyHandleActivity.class, next).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(app()).clearNextStartedActivities();
        if (photo == null) {
            shadowOf(picker).receiveResult(pick, Activity.RESULT_CANCELED, null);
        } else {
            shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        idle();
    }

    /** The next started activity, checked to be of the class. */
    static Intent next(Class<?> cls) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the view and lets a second pass, so the click-debouncing of the utility library lets the next click through. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Runs the main looper (and lets the network and worker threads run) until the condition holds; at most 15 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    /** Waits until a visible text on the activity's screen (popups included) contains the text. */
    static void waitForText(Activity activity, String text) throws InterruptedException {
        try {
            waitUntil(() -> find(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; screen: " + texts(activity));
        }
    }

    /** Clicks the visible view whose text (trimmed) is the text. */
    static void click(Activity activity, String text) {
        TextView view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("\"" + text + "\" not shown; screen: " + texts(activity), view);
        tap(view);
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String s = ((TextView) view).getText().toString().trim();
            if (s.equals(text) || (text.length() > 3 && s.contains(text))) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
