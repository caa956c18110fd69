package com.galmenex.rephoto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.Activity.SplashActivity;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.Utils;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import prefs.SpUtils;
import stubserver.StubServer;

/** Steps shared by the issue-15 job tests (manual orders): start, wait, follow intents, pick a photo. */
final class Issue15 {

    private Issue15() {
    }

    static StubServer server() throws Exception {
        return TestServer.start();
    }

    /** Splash → consent popup → agree → main screen, until the server has given this install its userNo. */
    static PWNewMainActivity openMain() throws Exception {
        server();
        TestServer.freshInstall();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        View agree = splash.getWindow().getDecorView().findViewById(R.id.btn_agree);
        if (agree != null) {
            agree.performClick();
        } else {
            // blankj's SPUtils keeps its SharedPreferences across tests, so an earlier test's consent may remain.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        }
        PWNewMainActivity main = (PWNewMainActivity) next(PWNewMainActivity.class);
        waitFor(() -> !SpUtils.getString("userNo").isEmpty());
        return main;
    }

    /** Taps the Home card of the given makeType once the cards have come from the server. */
    static void tapCard(Activity main, int makeType) {
        RecyclerView rv = main.findViewById(R.id.rv_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            Intent before = shadowOf(app()).peekNextStartedActivity();
            if (holder != null && before == null) {
                holder.itemView.performClick();
                idle();
                Intent started = shadowOf(app()).peekNextStartedActivity();
                if (started != null) {
                    HomeCardModel card = (HomeCardModel) started.getSerializableExtra("homecard");
                    if (card != null && card.getMakeType() == makeType) {
                        return;
                    }
                    shadowOf(app()).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no Home card " + makeType);
    }

    /** Picks the photo through the app's picker: the add slot of the grid, then the gallery's answer. */
    static void pickPhoto(Activity form, int gridId, File photo) {
        RecyclerView grid = form.findViewById(gridId);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        Intent pickerIntent = shadowOf(app()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(activityClass(pickerIntent), pickerIntent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(app()).getNextStartedActivity();
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /** The server's orders that are not in the given earlier list. */
    static List<StubServer.Order> newOrders(List<StubServer.Order> before) throws Exception {
        Set<String> old = new HashSet<>();
        before.forEach(o -> old.add(o.orderNo));
        return server().orders().stream().filter(o -> !old.contains(o.orderNo)).collect(Collectors.toList());
    }

    /** A real JPEG the test makes, as a user's photo. */
    static File photo(String name) throws Exception {
        File dir = new File(app().getExternalFilesDir(null), "photos");
        dir.mkdirs();
        File f = new File(dir, name);
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, new Color(x * 4, y * 5, 90).getRGB());
            }
        }
        ImageIO.write(image, "jpg", f);
        return f;
    }

    /** The next started activity must be of the given class; it is created and shown. */
    static Activity next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return a;
    }

    /** Runs the main looper with short real pauses until the condition holds (network replies), at most 8 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The first visible TextView under root whose text contains part (any text when part is null). */
    static TextView findText(View root, String part) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0
                && (part == null || ((TextView) root).getText().toString().contains(part))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), part);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
