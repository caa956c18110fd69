/*
 * Robolectric tests of the coin task. In the main flow, a signed-in user goes from the My tab to
 * the recharge centre, taps its promotion to reach TaskActivity, sends the app's praise to the
 * market and uploads a screenshot; the coin balance is then read back from the StubServer.
 * awaitTask waits for the single task row, rowAction reads that row's action button, and
 * uploadProof drives the row, the DoTaskDialog and the gallery answer in order. The tests that
 * check coins sign in with distinct phone numbers and read only that user's balance.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Activity.recharge.RechargeCenterActivity;
import com.galmenex.rephoto.Activity.task.TaskActivity;
import com.galmenex.rephoto.Adapter.TaskAdapter;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.DoTaskDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import prefs.SpUtils;
import stubserver.StubServer;

/** Earn coins by a task — recharge screen's promotion → task screen → praise → screenshot → coins. */
@RunWith(RobolectricTestRunner.class)
public class CoinTaskTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * awaitTask waits for a list of exactly one row, so position 0 is the task; its action text is
     * the state the tests compare.
     */
    private static TextView rowAction(Activity tasks) {
        RecyclerView list = tasks.findViewById(R.id.rv_task);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_task_action);
    }

    private static TaskActivity openTasks() throws InterruptedException {
        // Starts TaskActivity directly with a coin extra of 20, skipping the recharge centre; the
        // reward test uses this to open the screen a second time.
        TaskActivity tasks = open(TaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class).putExtra("coin", 20));
        awaitTask(tasks);
        return tasks;
    }

    /** Waits for the task row and for its review text (niceMsg, asked for after the setting). */
    private static void awaitTask(Activity tasks) throws InterruptedException {
        RecyclerView list = tasks.findViewById(R.id.rv_task);
        // All three conditions must hold together: one adapter item, a bound view holder at 0 for
        // rowAction, and a non-null description on the adapter's first task.
        waitUntil("task row", () -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                && ((TaskAdapter) list.getAdapter()).getTasks().get(0).getDesc() != null);
    }

    /** Taps the row, then the dialog's bottom action, and answers the gallery with this screenshot (null: backs out). */
    private static void uploadProof(Activity tasks, String screenshot) throws Exception {
        tap(rowAction(tasks));
        // The dialog is looked up in the activity's decor view, so it must already be attached
        // after the row tap; its bottom action opens the gallery that answerPick replies to.
        tap(find(tasks.getWindow().getDecorView(), DoTaskDialog.class).findViewById(R.id.tv_bottom_action));
        answerPick(screenshot == null ? null : photo(screenshot));
    }

    @Test
    public void doingThePraiseTaskCreditsTheCoinsTheServerGrants() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        signInByPhone(main, "13900000195");
        String userNo = SpUtils.getString("userNo");
        // The balance is seeded to 3 so the last check shows that 20 was added to it: 3 + 20 = 23.
        server.setCoins(userNo, 3);
        tap(main.findViewById(R.id.ll_recharge));
        Activity recharge = start(RechargeCenterActivity.class);
        View promo = recharge.findViewById(R.id.promo_layout);
        // The promotion is not tapped until it is shown; the last test shows it stays hidden when
        // the server offers no task.
        waitUntil("promotion", promo::isShown);
        tap(promo);
        Activity tasks = start(TaskActivity.class);
        awaitTask(tasks);
        RecyclerView list = tasks.findViewById(R.id.rv_task);
        // The tips line, the row's coin label and the final credit all use the same 20.
        assertEquals("完成任务最高可得20金币", text(tasks, R.id.tv_task_tips));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("应用市场好评", ((TextView) row.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("+20金币", ((TextView) row.findViewById(R.id.tv_task_coin)).getText().toString());

        tap(rowAction(tasks));
        DoTaskDialog dialog = find(tasks.getWindow().getDecorView(), DoTaskDialog.class);
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("觉得好用就给我们一个好评吧"));
        // Confirming the dialog starts the market page for this package and puts the review text
        // on the clipboard; the row then moves to its claim-reward text.
        tap(dialog.findViewById(R.id.dialog_confirm));
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + tasks.getPackageName(), market.getDataString());
        ClipboardManager clipboard = (ClipboardManager) tasks.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("觉得好用就给我们一个好评吧", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("领取奖励", rowAction(tasks).getText().toString());

        uploadProof(tasks, "review.jpg");
        // Crediting completes after the upload, so the test waits for the finished text before
        // reading the toast and the balance.
        waitUntil("coins credited", () -> "已完成".contentEquals(rowAction(tasks).getText()));
        assertEquals("领取成功，获得20金币", ShadowToast.getTextOfLatestToast());
        assertEquals(23, server.user(userNo).coins());
    }

    @Test
    public void aRewardIsGrantedOnceAndOnlyForAScreenshot() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        signInByPhone(main, "13900000196");
        String userNo = SpUtils.getString("userNo");
        // No setCoins call is made for this user, so the balance checks start from 0.
        TaskActivity tasks = openTasks();
        // Backing out of the gallery submits nothing.
        uploadProof(tasks, null);
        assertEquals("去完成", rowAction(tasks).getText().toString());
        assertEquals(0, server.user(userNo).coins());

        // A real screenshot earns 20 once; the wait ends as soon as the server shows that balance.
        uploadProof(tasks, "review1.jpg");
        waitUntil("credited", () -> server.user(userNo).coins() == 20);
        // A fresh TaskActivity is opened for a second claim: the server refuses it with a toast,
        // the row returns to its starting text, and the balance stays at 20.
        TaskActivity again = openTasks();
        uploadProof(again, "review2.jpg");
        waitUntil("refusal", () -> "该任务奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("去完成", rowAction(again).getText().toString());
        assertEquals(20, server.user(userNo).coins());
    }

    @Test
    public void noPromotionWhenTheServerOffersNoTask() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        // setPraise(0, 0) is in force only for this test; the finally block restores setPraise(10,
        // 20) even when an assertion fails, so later tests see the offer again.
        server.setPraise(0, 0);
        try {
            tap(main.findViewById(R.id.ll_recharge));
            Activity recharge = start(RechargeCenterActivity.class);
            RecyclerView plans = recharge.findViewById(R.id.recycle_view);
            waitUntil("plans", () -> plans.getAdapter().getItemCount() > 0);
            // Seeing the plans does not prove the promotion stays away, so a further settle(500)
            // passes before promo_layout is checked as hidden.
            settle(500);
            assertFalse(recharge.findViewById(R.id.promo_layout).isShown());
        } finally {
            server.setPraise(10, 20);
        }
    }
}
