package com.galmenex.rephoto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.galmenex.rephoto.Activity.SplashActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;
import com.galmenex.rephoto.fragment.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps shared by the job tests of issue 9 (start, consent, main screen, home cards). */
final class Issue9Steps {

    private Issue9Steps() {
    }

    /** Each test starts from a first install again (see TestServer.freshInstall). */
    static void freshInstall() {
        TestServer.freshInstall();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), at most 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(50);
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull("no screen opened, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Starts the launcher activity as the system does. */
    static SplashActivity startSplash() throws Exception {
        TestServer.start();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle(100);
        return splash;
    }

    /** First start: agree in the consent dialog, then start the main screen the splash asked for. */
    static PWNewMainActivity agreeAndOpenMain() throws Exception {
        SplashActivity splash = startSplash();
        splash.getWindow().getDecorView().findViewById(R.id.btn_agree).performClick();
        idle(100);
        return startMain(nextStarted());
    }

    static PWNewMainActivity startMain(Intent intent) throws Exception {
        assertOpens(PWNewMainActivity.class, intent);
        PWNewMainActivity main = Robolectric.buildActivity(PWNewMainActivity.class, intent).setup().get();
        idle(100);
        return main;
    }

    static <T extends View> T popup(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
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

    static RecyclerView homeList(PWNewMainActivity main) {
        return main.findViewById(R.id.rv_list);
    }

    /** Waits until the server's cards are on the Home tab. */
    static RecyclerView waitForCards(PWNewMainActivity main) throws InterruptedException {
        RecyclerView list = homeList(main);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The cards the Home tab shows, in screen order (headers included). */
    @SuppressWarnings("unchecked")
    static List<HomeCardModel> cards(PWNewMainActivity main) throws Exception {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        Field cards = HomeFragment.class.getDeclaredField("cards");
        cards.setAccessible(true);
        return (List<HomeCardModel>) cards.get(home);
    }

    /** Taps the Home card of this makeType (scrolling it into view) and returns the screen it opens. */
    static Intent tapCard(PWNewMainActivity main, int makeType) throws Exception {
        List<HomeCardModel> cards = cards(main);
        int position = -1;
        for (int i = 0; i < cards.size() && position < 0; i++) {
            if (cards.get(i).getMakeType() == makeType) {
                position = i;
            }
        }
        RecyclerView list = homeList(main);
        list.scrollToPosition(position);
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
        return nextStarted();
    }
}
