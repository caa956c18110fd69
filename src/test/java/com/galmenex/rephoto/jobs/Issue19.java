package com.galmenex.rephoto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bramerel.picker.ui.EmptyHandleActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Steps of the issue-19 tests (free trial, coin tasks) that Issue10 lacks: long waits, the gallery, screens opened by hand. */
final class Issue19 {

    private static final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    private Issue19() {
    }

    /** Like Issue10.waitUntil, for the app's own timed waits (the sample's 3 s, the trial's 6 s): at most the given seconds. */
    static void waitLong(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for: " + what);
    }

    /** Lets real time pass with the main looper running, for a reply that changes nothing visible. */
    static void settle(int millis) throws InterruptedException {
        for (int waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Waits until the app starts a screen, then returns its Intent (it must be of this class). */
    static Intent awaitStarted(Class<?> expected, int seconds) throws InterruptedException {
        waitLong(expected.getSimpleName() + " started", seconds,
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A real JPEG the test makes (a photo with a face-like blob), in the app's cache. */
    static File photo(String name) throws Exception {
        BufferedImage image = new BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(120, 110, 100));
        g.fillRect(0, 0, 96, 128);
        g.setColor(new Color(220, 190, 160));
        g.fillOval(24, 20, 48, 60);
        g.dispose();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * The app has just opened the picker: the gallery it launches answers with this file, or, for null, the user backs
     * out of it.
     */
    static void pickInGallery(File photo) throws InterruptedException {
        Activity picker = Issue10.start(EmptyHandleActivity.class);
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertNotNull("gallery opened", gallery);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(picker).receiveResult(gallery.intent, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Builds a screen the app has no entry to (or one a checked Intent names), kept for closeAll. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        built.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Destroys what open() built, then what Issue10 built. */
    static void closeAll() {
        for (int i = built.size() - 1; i >= 0; i--) {
            if (!built.get(i).get().isDestroyed()) {
                built.get(i).pause().stop().destroy();
            }
        }
        built.clear();
        Issue10.closeAll();
    }
}
