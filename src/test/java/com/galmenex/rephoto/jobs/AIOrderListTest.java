/*
 * Exercises the AI records list against the stub server, with tasks created through submitTask
 * before the list opens. Each test begins with freshInstall, so no earlier test's user or stores
 * remain. openList builds the list screen, and listShowing waits until the adapter holds the
 * expected number of rows and the last one is bound, so the rows can be tapped. The tests cover
 * opening and deleting from the My tab, manage-mode deletion, a task type with no preview, and
 * tasks still running or failed.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static com.galmenex.rephoto.jobs.TaskSteps.submitTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Activity.aiimage.AIImagePreviewActivity;
import com.galmenex.rephoto.Activity.order.AIOrderListActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The AI records list ("智能修复记录"): list, open, delete one and several. */
@RunWith(RobolectricTestRunner.class)
public class AIOrderListTest {

    @Before
    public void setUp() throws Exception {
        // Resets the user data and the local stores while keeping the app's config, so every test
        // starts logged out with empty stores.
        TestServer.freshInstall();
    }

    private static Activity openList() {
        return Robolectric.buildActivity(AIOrderListActivity.class).setup().get();
    }

    private static RecyclerView listShowing(Activity list, int count) {
        RecyclerView rows = list.findViewById(R.id.rv_repairrecord);
        // The count alone can be reached before the rows are laid out, when
        // findViewHolderForAdapterPosition still returns null; with a count of 0 there is no row
        // to wait for.
        waitFor(count + " rows", () -> rows.getAdapter().getItemCount() == count
                && (count == 0 || rows.findViewHolderForAdapterPosition(count - 1) != null));
        return rows;
    }

    @Test
    public void myTabListsOpensAndDeletesTasks() throws Exception {
        StubServer server = server();
        String userNo = login();
        // Coins are set so that submitTask's uploads are accepted.
        server.setCoins(userNo, 20);
        String first = submitTask(110, writePhoto(120, 90));
        String second = submitTask(110, writePhoto(120, 90));

        // My tab → "AI修复记录".
        Activity main = Robolectric.buildActivity(PWNewMainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(2).performClick();
        // The My tab's content appears after the tab switch, so its records entry is polled.
        tap(waitFor("my tab", () -> main.findViewById(R.id.ll_aiorder_list)));
        // Only checks that the list was started; the test builds its own list screen next.
        nextStarted(AIOrderListActivity.class);

        Activity list = openList();
        RecyclerView rows = listShowing(list, 2);
        assertNotNull(text(list, "智能修复记录"));
        assertNotNull(text(list, "AI老照片修复"));

        // Newest first: tapping it opens the image preview with the task's extras.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sl_content).performClick();
        Intent open = nextStarted(AIImagePreviewActivity.class);
        assertEquals(second, open.getStringExtra("taskId"));
        assertEquals(110, open.getIntExtra("makeType", 0));
        assertEquals("AI老照片修复", open.getStringExtra("makeName"));

        // Long press → "确定删除": the server drops it and the list reloads.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sl_content).performLongClick();
        click(list, "确定删除");
        // After the delete the list reloads to a single row.
        listShowing(list, 1);
        assertNull(server.task(first));
        assertNotNull(server.task(second));
    }

    @Test
    public void manageModeDeletesSelectedButNotAnEmptySelection() throws Exception {
        StubServer server = server();
        String userNo = login();
        server.setCoins(userNo, 20);
        String a = submitTask(110, writePhoto(120, 90));
        String b = submitTask(110, writePhoto(120, 90));
        Activity list = openList();
        listShowing(list, 2);
        // The select-all / delete bar belongs to manage mode only.
        assertEquals(View.GONE, list.findViewById(R.id.ll_edit).getVisibility());
        click(list, "管理");
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_edit).getVisibility());

        // Nothing selected: refused on the phone, nothing sent.
        list.findViewById(R.id.btn_delete).performClick();
        assertEquals("请选择要删除的订单！", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.task(a));

        list.findViewById(R.id.iv_all_check).performClick();
        // Select all marks both rows, and the label shows the count.
        assertNotNull(text(list, "全选（2）"));
        list.findViewById(R.id.btn_delete).performClick();
        // Deleting all empties the list, and the "管理" label shows that manage mode has ended.
        listShowing(list, 0);
        assertNull(server.task(a));
        assertNull(server.task(b));
        assertNotNull(text(list, "管理"));
    }

    @Test
    public void aFinishedTaskWithoutAPreviewScreenOpensNothing() throws Exception {
        server().setCoins(login(), 20);
        // A finished task of makeType 211 is listed, but it has no preview screen.
        submitTask(211, writePhoto(120, 90));
        RecyclerView rows = listShowing(openList(), 1);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sl_content).performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void runningAndFailedTasksOnlyTellTheUser() throws Exception {
        StubServer server = server();
        String userNo = login();
        server.setCoins(userNo, 20);
        // The two tasks get different phases on the stub, so the list shows one as running and one
        // as failed.
        server.task(submitTask(110, writePhoto(120, 90))).phase = 9;
        server.task(submitTask(110, writePhoto(120, 90))).phase = 3;
        Activity list = openList();
        RecyclerView rows = listShowing(list, 2);
        assertNotNull(text(list, "正在修复"));
        assertNotNull(text(list, "修复失败"));

        // The newer row brings up the running notice instead of opening anything.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sl_content).performClick();
        waitFor("running notice", () -> text(list, "正在处理中，请稍后再试"));
        click(list, "知道了");
        waitFor("running notice gone", () -> text(list, "正在处理中，请稍后再试") == null);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sl_content).performClick();
        waitFor("failure notice", () -> text(list, "处理失败，请重试或联系客服"));
        // Idle for a second so any delayed start would already have happened before asserting that
        // none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
