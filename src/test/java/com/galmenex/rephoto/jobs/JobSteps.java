package com.galmenex.rephoto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.bramerel.picker.ui.EmptyHandleActivity;
import com.galmenex.rephoto.Activity.PhoneLoginActivity;
import com.galmenex.rephoto.Activity.SplashActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;
import com.galmenex.rephoto.View.LoginPopupView;
import com.galmenex.rephoto.fragment.HomeFragment;
import com.lxj.xpopup.core.BasePopupView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import prefs.SpUtils;
import stubserver.StubServer;

/** Steps every job test shares: start through the consent dialog, wait, tap, follow started screens, find texts. */
final class JobSteps {

    /** The main screen of the running test, to pause and resume it as a user leaving and returning would. */
    static ActivityController<PWNewMainActivity> mainController;
    private static final List<ActivityController<? extends Activity>> BUILT = new ArrayList<>();
    private static final AtomicInteger PHONE = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private JobSteps() {
    }

    /** A condition or value the test waits for; it may throw (e.g. asking the server). */
    interface Probe<T> {
        T get() throws Exception;
    }

    /** Each test starts from a first install again (see TestServer.freshInstall). */
    static void freshInstall() {
        TestServer.freshInstall();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static StubServer server() throws IOException {
        return TestServer.start();
    }

    /** The server, for a test that starts as a fresh install. */
    static StubServer freshServer() throws IOException {
        TestServer.freshInstall();
        return TestServer.start();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Half a second of the main looper, for what follows a step to settle. */
    static void idle() {
        idle(500);
    }

    /**
     * Runs the main looper with short real pauses (network replies and worker threads) until the probe gives a value
     * that is neither null nor false, and returns it; fails after the given seconds.
     */
    static <T> T waitFor(String what, int seconds, Probe<T> probe) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            idle(100);
            try {
                T value = probe.get();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(50);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what + "; last toast: " + toast());
        return null;
    }

    static <T> T waitFor(String what, Probe<T> probe) {
        return waitFor(what, 15, probe);
    }

    static void waitUntil(String what, int seconds, Probe<?> condition) {
        waitFor(what, seconds, condition);
    }

    static void waitUntil(String what, Probe<?> condition) {
        waitFor(what, 15, condition);
    }

    static void waitUntil(int seconds, Probe<?> condition) {
        waitFor("condition", seconds, condition);
    }

    static void waitUntil(Probe<?> condition) {
        waitFor("condition", 15, condition);
    }

    /** As waitUntil, then half a second for what follows to settle. */
    static void waitSettled(Probe<?> condition) {
        waitUntil(condition);
        idle();
    }

    /** Lets real time pass with the main looper running, for a reply that changes nothing visible. */
    static void settle(int millis) throws InterruptedException {
        for (int waited = 0; waited < millis; waited += 100) {
            idle(50);
            Thread.sleep(50);
        }
    }

    /**
     * A user's tap, then the pause before the next one: the app's debounced listeners (ClickUtils, 1 s, one static
     * flag for all views) ignore taps within 1 s; a flag left off by an earlier test is re-armed first.
     */
    static void tap(View view) {
        assertNotNull("no view to tap", view);
        ReflectionHelpers.setStaticField(ClickUtils.OnDebouncingClickListener.class, "mEnabled", true);
        view.performClick();
        idle(1100);
    }

    /** Taps the view, or its nearest parent that listens for clicks. */
    static void click(View view) {
        assertNotNull("no view to click", view);
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        tap(target);
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        tap(v);
    }

    /** Waits until the activity shows exactly the text, then taps it. */
    static void click(Activity activity, String text) {
        tap(waitFor("\"" + text + "\" on screen", () -> text(activity, text)));
    }

    /** Taps the topmost visible text that is (or, past 3 characters, contains) the given one. */
    static void clickShown(Activity activity, String text) {
        TextView view = topText(activity.getWindow().getDecorView(), text);
        assertNotNull("\"" + text + "\" not shown; screen: " + texts(activity), view);
        tap(view);
    }

    /** Taps the shown text containing this one (a popup's button), or its nearest listening parent. */
    static void tapText(Activity activity, String text) {
        View found = findContaining(activity.getWindow().getDecorView(), text);
        assertNotNull("\"" + text + "\" not shown", found);
        click(found);
    }

    /** The intent of the next activity the app started, or null. */
    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits until the app starts a screen and returns its Intent (it must be of this class). */
    static Intent nextStarted(Class<?> expected, int seconds) {
        Intent intent = waitFor(expected.getSimpleName() + " started", seconds, JobSteps::nextStarted);
        assertOpens(expected, intent);
        return intent;
    }

    static Intent nextStarted(Class<?> expected) {
        return nextStarted(expected, 10);
    }

    /** The next started activity, checked to be of the class. */
    static Intent next(Class<?> expected) {
        Intent intent = nextStarted();
        assertOpens(expected, intent);
        return intent;
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull("no activity started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Builds the screen with this Intent, kept for closeAll. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        BUILT.add(controller);
        idle();
        return controller.get();
    }

    /** Builds the screen an Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the activity the app starts, checks it is of the class and builds it. */
    static <T extends Activity> T openNext(Class<T> cls) {
        return open(cls, nextStarted(cls, 5));
    }

    /** Checks that the activity just started is of this class and builds it with that Intent. */
    static Activity start(Class<? extends Activity> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(expected, next(expected)).setup();
        BUILT.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Builds the screen with this Intent and lets it draw, kept for closeAll. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        BUILT.add(controller);
        idle(100);
        return controller.get();
    }

    /**
     * Destroys every screen the test built (newest first), so none is left listening on the static buses or counted
     * as the top activity in the next test.
     */
    static void closeAll() {
        for (int i = BUILT.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = BUILT.get(i);
            try {
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        BUILT.clear();
        mainController = null;
    }

    /** Starts the launcher activity as the system does. */
    static SplashActivity startSplash() throws Exception {
        server();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(SplashActivity.class, launch);
    }

    /** First start: agree in the consent dialog, then start the main screen the splash asked for. */
    static PWNewMainActivity agreeAndOpenMain() throws Exception {
        SplashActivity splash = startSplash();
        splash.getWindow().getDecorView().findViewById(R.id.btn_agree).performClick();
        idle(100);
        return startMain(nextStarted());
    }

    static PWNewMainActivity startMain(Intent intent) {
        assertOpens(PWNewMainActivity.class, intent);
        mainController = Robolectric.buildActivity(PWNewMainActivity.class, intent).setup();
        BUILT.add(mainController);
        idle(100);
        return mainController.get();
    }

    /** A fresh install started: splash → consent → main screen, once the server has given it its anonymous userNo. */
    static PWNewMainActivity launchFresh() throws Exception {
        server();
        TestServer.freshInstall();
        PWNewMainActivity main = agreeAndOpenMain();
        waitUntil("anonymous userNo", () -> !SpUtils.getString("userNo").isEmpty());
        return main;
    }

    /** The first run's My tab: a fresh install started, then the "我的" tab once its views are shown. */
    static PWNewMainActivity startOnMyTab() throws Exception {
        PWNewMainActivity main = launchFresh();
        myTab(main);
        waitUntil("My tab", () -> main.findViewById(R.id.tv_name) != null && main.findViewById(R.id.tv_name).isShown());
        return main;
    }

    /** Taps the "我的" tab; the My tab's views are then on screen. */
    static View myTab(Activity main) {
        click(withText(main.findViewById(R.id.tabBar), "我的"));
        return main.getWindow().getDecorView();
    }

    static RecyclerView homeList(Activity main) {
        return main.findViewById(R.id.rv_list);
    }

    /** Waits until the server's cards are on the Home tab. */
    static RecyclerView waitForCards(Activity main) {
        RecyclerView list = homeList(main);
        waitUntil("home cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The cards the Home tab shows, in screen order (headers included). */
    @SuppressWarnings("unchecked")
    static List<HomeCardModel> cards(Activity main) throws ReflectiveOperationException {
        HomeFragment home = (HomeFragment) ((PWNewMainActivity) main).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        Field cards = HomeFragment.class.getDeclaredField("cards");
        cards.setAccessible(true);
        return (List<HomeCardModel>) cards.get(home);
    }

    /** Taps the Home card of this makeType (scrolling it into view) once the cards have come from the server. */
    static void tapCard(Activity main, int makeType) throws ReflectiveOperationException {
        RecyclerView list = waitForCards(main);
        List<HomeCardModel> cards = cards(main);
        int position = -1;
        for (int i = 0; i < cards.size() && position < 0; i++) {
            if (cards.get(i).getMakeType() == makeType) {
                position = i;
            }
        }
        assertTrue("no Home card " + makeType, position >= 0);
        list.scrollToPosition(position);
        idle(100);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("card " + makeType + " on screen", holder);
        tap(holder.itemView);
    }

    /** Taps the Home card of this makeType and returns the screen it opens. */
    static Intent openCard(Activity main, int makeType) throws ReflectiveOperationException {
        tapCard(main, makeType);
        return nextStarted();
    }

    /** The login entry of this screen → login popup → phone icon → PhoneLoginActivity. */
    static PhoneLoginActivity openPhoneLogin(Activity host, int loginEntry) {
        tap(host.findViewById(loginEntry));
        LoginPopupView popup = popup(host, LoginPopupView.class);
        assertNotNull("login popup shown", popup);
        tap(popup.findViewById(2131362255));
        return (PhoneLoginActivity) start(PhoneLoginActivity.class);
    }

    /** My tab ll_login, then the phone login. */
    static void signInByPhone(PWNewMainActivity main, String phone) throws Exception {
        completePhoneLogin(openPhoneLogin(main, R.id.ll_login), phone);
    }

    /** A new phone number for a test user. */
    static String newPhone() {
        return String.format("139%08d", PHONE.incrementAndGet());
    }

    /** Types the phone, sends the code, types the code the stand-in SMS delivered, ticks the agreement, logs in. */
    static void completePhoneLogin(PhoneLoginActivity login, String phone) throws Exception {
        StubServer server = server();
        ((TextView) login.findViewById(R.id.ed_phone)).setText(phone);
        tap(login.findViewById(R.id.btn_get_code));
        String code = waitFor("sms code", () -> server.lastSmsCode(phone));
        ((TextView) login.findViewById(R.id.ed_code)).setText(code);
        tap(login.findViewById(R.id.iv_agree));
        tap(login.findViewById(R.id.btn_login));
        waitUntil("logged in", login::isFinishing);
    }

    /** Signs in through PhoneLoginActivity opened by hand; returns the stored userNo. */
    static String login(String phone) throws Exception {
        completePhoneLogin(open(PhoneLoginActivity.class, new Intent(app(), PhoneLoginActivity.class)), phone);
        waitUntil("login stored", () -> SpUtils.getBoolean("isLogin", false));
        return SpUtils.getString("userNo");
    }

    /** Consent given, then a new phone user logs in through PhoneLoginActivity; returns the stored userNo. */
    static String login() throws Exception {
        server();
        SpUtils.putString("agree", "true");
        return login(newPhone());
    }

    /** A JPEG photo the test writes, w x h pixels (a face-like disc on a plain ground), as the gallery would hold it. */
    static File writePhoto(int w, int h, String name) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(120, 110, 100));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(220, 190, 160));
        g.fillOval(w / 4, h / 6, w / 2, h / 2);
        g.dispose();
        File file = new File(app().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    static File writePhoto(int w, int h) throws IOException {
        return writePhoto(w, h, "photo-" + System.nanoTime() + ".jpg");
    }

    static File photo(String name) throws IOException {
        return writePhoto(96, 64, name);
    }

    /**
     * Plays the system gallery: the app has just opened its picker, which asks for ACTION_PICK; answers it with the
     * photo, or, for null, the user backs out of it.
     */
    static void answerPick(File photo) {
        Activity picker = start(EmptyHandleActivity.class);
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertNotNull("gallery opened", gallery);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(app()).clearNextStartedActivities();
        shadowOf(picker).receiveResult(gallery.intent, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
        idle(1100);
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

    /** The popup of this class laid on the activity's decor view, or null. */
    static <T extends View> T popup(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /** As popup, but only a shown one. */
    static <T extends View> T shownPopup(Activity activity, Class<T> type) {
        T found = popup(activity, type);
        return found != null && found.isShown() ? found : null;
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

    /** Visible views of the type under root, in tree order (popups are views laid over the decor view). */
    static <T extends View> List<T> findAll(View root, Class<T> type) {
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

    /** Visible TextViews under the view, in tree order. */
    static List<TextView> textViews(View view) {
        return findAll(view, TextView.class);
    }

    /** The visible view showing exactly this text, or null. */
    static TextView withText(View root, String text) {
        for (TextView view : textViews(root)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** The first visible TextView under root whose text contains part (any text when part is null). */
    static TextView findContaining(View root, String part) {
        for (TextView view : textViews(root)) {
            if (view.getText().length() > 0 && (part == null || view.getText().toString().contains(part))) {
                return view;
            }
        }
        return null;
    }

    /** The visible TextView of the activity (popups included) whose trimmed text is the given one, or null. */
    static TextView text(Activity activity, String text) {
        for (TextView view : textViews(activity.getWindow().getDecorView())) {
            if (view.getText().toString().trim().equals(text)) {
                return view;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last visible TextView whose trimmed text is the given one or, past 3 characters, contains it. */
    private static TextView topText(View root, String text) {
        List<TextView> views = textViews(root);
        for (int i = views.size() - 1; i >= 0; i--) {
            String s = views.get(i).getText().toString().trim();
            if (s.equals(text) || (text.length() > 3 && s.contains(text))) {
                return views.get(i);
            }
        }
        return null;
    }

    /** Whether some visible view shows a text containing the given part. */
    static boolean shows(View view, String part) {
        return findContaining(view, part) != null;
    }

    static boolean shows(Activity activity, String part) {
        return shows(activity.getWindow().getDecorView(), part);
    }

    /** Waits until a visible text on the activity's screen (popups included) contains the text. */
    static void waitForText(Activity activity, String text) {
        try {
            waitUntil(() -> shows(activity, text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; screen: " + texts(activity));
        }
    }

    /** The visible texts of the activity's screen, for failure messages. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (TextView view : textViews(activity.getWindow().getDecorView())) {
            if (view.getText().length() > 0) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    /** Text of the latest toast, whether made with makeText (ToastHelper) or with a custom view (blankj ToastUtils). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            List<TextView> texts = textViews(toast.getView());
            return texts.isEmpty() ? null : texts.get(0).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
