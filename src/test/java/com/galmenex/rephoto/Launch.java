/*
 * Follows the start-up chain for at most five activities. Each one is built and taken through
 * setup, and the main looper then idles for three simulated seconds so delayed work can run. The
 * next intent the app started becomes the next step. The last activity built is then reported with
 * any dialog still showing and drawn into a bitmap. TestServer.start is called before anything is
 * launched.
 */
package com.galmenex.rephoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program as its host would: Robolectric creates the real MyApplication from the manifest, then the
 * manifest's launcher activity is started and the main looper runs; every activity the app starts next is
 * followed. Prints the activity on screen with its visible texts and saves a PNG of it (target/screen.png).
 * The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Five steps bound the chain, so activities that keep starting one another cannot loop
        // forever; a null intent means nothing more was started.
        for (int step = 0; intent != null && step < 5; step++) {
            Class<? extends Activity> cls = activityClass(intent);
            if (cls == null) {
                break;
            }
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // idleFor advances the looper's clock, so posted or delayed work due within three
            // seconds runs before the next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // followed once, and only one is taken per step.
            intent = shadowOf(app).getNextStartedActivity();
        }
        // The activity is null when there is no launch intent or the first class cannot be loaded.
        if (activity == null) {
            return;
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("On screen: " + activity.getClass().getName());
        printTexts(screen);
        // Only the most recent dialog is checked, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        savePng(screen, new File("target/screen.png"));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        // A null component leaves name null; Class.forName(null) then throws NullPointerException,
        // which is caught along with ClassNotFoundException.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println("Cannot start " + name + ": it is not in the build yet (see README, files left out).");
            return null;
        }
    }

    static void printTexts(View view) {
        // A view that is not visible hides its whole subtree, so none of its descendants are
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void savePng(View view, File file) throws Exception {
        // A view that was never laid out has zero size, and Bitmap.createBitmap rejects a zero
        // width or height.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target directory, so it must already exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getPath());
    }
}
