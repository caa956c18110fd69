/*
 * Drives the animated-photo flow under Robolectric against a local stub server. A home card opens
 * the intro, and a picked photo reaches the confirm screen, where confirming charges coins and
 * creates a task. The preview then fetches the resulting MP4, records its path under the task id
 * in the "videocache" preferences, plays it and saves it to MediaStore. Every test starts the
 * server and the home screen first, then builds each activity itself from the intent the previous
 * screen started. The other tests cover the confirm gate for anonymous and poor users, a task that
 * is not finished, and a preview left while its video is being cached.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static com.galmenex.rephoto.jobs.SignedInSteps.home;
import static com.galmenex.rephoto.jobs.SignedInSteps.login;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.blankj.utilcode.util.SPUtils;
import com.galmenex.rephoto.Activity.order.AIOrderListActivity;
import com.galmenex.rephoto.Activity.photodynamic.AIPhotoDynamicConfirmActivity;
import com.galmenex.rephoto.Activity.photodynamic.AIPhotoDynamicDescActivity;
import com.galmenex.rephoto.Activity.photodynamic.AIPhotoDynamicPreviewActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

/** An old photo turned into an MP4 that is cached, played and saved. */
@RunWith(RobolectricTestRunner.class)
public class AIPhotoDynamicTest {

    /**
     * The balance of 5 asserted after submit is the 25 passed to login minus the 20 coins the
     * confirm screen quotes. The cached path read from preferences must hold the server's output
     * bytes and also be the URI the player loaded.
     */
    @Test
    public void photoFromHomeCardBecomesAVideoThatIsCachedPlayedSavedAndReplayedFromTheCache() throws Exception {
        StubServer server = TestServer.start();
        PWNewMainActivity main = home();
        String userNo = login(25);
        tapCard(main, 210);
        // Robolectric does not launch started activities on its own, so each step takes the intent
        // the last screen started with next and builds that activity from it.
        Activity desc = Robolectric.buildActivity(AIPhotoDynamicDescActivity.class, next(AIPhotoDynamicDescActivity.class)).setup().get();
        tap(desc.findViewById(R.id.btn_confirm));
        File photo = photo("grandma.jpg");
        answerPick(photo);
        Intent confirmIntent = next(AIPhotoDynamicConfirmActivity.class);
        Activity confirm = Robolectric.buildActivity(AIPhotoDynamicConfirmActivity.class, confirmIntent).setup().get();
        // The confirm tap waits until the price line is shown, so the screen already has its price
        // when the button is pressed.
        waitForText(confirm, "会员免费或本次修复消耗20个金币");
        tap(confirm.findViewById(R.id.btn_confirm));
        waitForText(confirm, "本次将消耗20个金币，是否继续？");
        clickShown(confirm, "继续修复");
        // The preview intent, which carries the taskId, is read only after the confirm screen has
        // finished.
        waitUntil(confirm::isFinishing);
        Intent previewIntent = next(AIPhotoDynamicPreviewActivity.class);
        // The server's record must carry the card's makeType 210, the exact bytes of the picked
        // photo as its input, and an output ending in .mp4.
        StubServer.Task task = server.task(previewIntent.getStringExtra("taskId"));
        assertEquals(210, task.makeType);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(task.inputUrl));
        assertTrue(task.outputUrl.endsWith(".mp4"));
        assertEquals(5, server.user(userNo).coins());

        Activity preview = Robolectric.buildActivity(AIPhotoDynamicPreviewActivity.class, previewIntent).setup().get();
        // The player is attached some time after setup, so the test polls for it before it reads
        // the cache entry keyed by the task id.
        waitUntil(() -> player(preview) != null);
        String cached = SPUtils.getInstance("videocache").getString(task.taskId);
        assertArrayEquals(server.file(task.outputUrl), Files.readAllBytes(new File(cached).toPath()));
        assertEquals(Uri.parse(cached), player(preview).getCurrentMediaItem().localConfiguration.uri);

        Uri row = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1"); // first row this activity inserts
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(preview.getContentResolver());
        // Registering a stream for that row captures the bytes the activity writes into the
        // gallery, so they can be compared with the server's output.
        resolver.registerOutputStream(row, gallery);
        tap(preview.findViewById(R.id.btn_confirm));
        waitForText(preview, "视频已保存到相册！");
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // The newest insert in the list is the one the save just made.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("DCIM/照片修复", insert.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("rephoto_\\d+\\.mp4"));
        assertArrayEquals(server.file(task.outputUrl), gallery.toByteArray());

        // A second open plays the cached file at once, without asking the server.
        Activity again = Robolectric.buildActivity(AIPhotoDynamicPreviewActivity.class, previewIntent).setup().get();
        // There is no waiting here: the player must already hold the cached URI right after setup.
        assertEquals(Uri.parse(cached), player(again).getCurrentMediaItem().localConfiguration.uri);
    }

    /**
     * The first tap has no login and the second follows login(19), which is below the 20-coin
     * price. Neither may create a task, so the task count taken at the start must stay the same.
     */
    @Test
    public void theConfirmGateAsksAnAnonymousUserToLogInAndTellsAPoorOneWhatIsMissing() throws Exception {
        StubServer server = TestServer.start();
        home();
        int tasks = server.tasks().size();
        Activity confirm = confirmScreen();
        tap(confirm.findViewById(R.id.btn_confirm));
        waitForText(confirm, "您还未登录或登录已过期，请登录后继续操作");

        login(19);
        confirm = confirmScreen();
        tap(confirm.findViewById(R.id.btn_confirm));
        waitForText(confirm, "修复金不足，请先充值");
        assertEquals(tasks, server.tasks().size());
    }

    /**
     * With 20 coins the submission goes through. The test then sets phase 3 on the task, so the
     * app finds it unfinished, keeps the dialog up and offers the order list instead of the
     * preview.
     */
    @Test
    public void aTaskNotFinishedKeepsTheDialogAndItsPreviewReportsFailure() throws Exception {
        StubServer server = TestServer.start();
        home();
        String userNo = login(20);
        Activity confirm = confirmScreen();
        tap(confirm.findViewById(R.id.btn_confirm));
        waitForText(confirm, "继续修复");
        clickShown(confirm, "继续修复");
        waitUntil(() -> server.tasks().stream().anyMatch(t -> t.userNo.equals(userNo)));
        // The task is found by user number because its id is never handed over in an intent on
        // this path.
        StubServer.Task task = server.tasks().stream().filter(t -> t.userNo.equals(userNo)).findFirst().get();
        task.phase = 3;
        waitForText(confirm, "Ai正在处理中，继续修复或去列表查看下载");
        assertFalse(confirm.isFinishing());
        clickShown(confirm, "确定");
        next(AIOrderListActivity.class);
        assertTrue(confirm.isFinishing());

        // Opening the preview for that same task must show the failure dialog and leave nothing
        // cached under its id.
        Intent intent = new Intent(app(), AIPhotoDynamicPreviewActivity.class).putExtra("taskId", task.taskId);
        Activity preview = Robolectric.buildActivity(AIPhotoDynamicPreviewActivity.class, intent).setup().get();
        waitForText(preview, "AI处理失败，请稍后再试!");
        clickShown(preview, "知道了");
        assertTrue(preview.isFinishing());
        assertFalse(SPUtils.getInstance("videocache").contains(task.taskId));
    }

    /**
     * idle(500) after destroy gives pending main-thread work time to run, so a late callback that
     * attached a player would show in the final assertion.
     */
    @Test
    public void aScreenLeftWhileTheVideoIsCachedBuildsNoPlayer() throws Exception {
        TestServer.start();
        home();
        login(20);
        String taskId = TaskSteps.submitTask(210, photo("leave.jpg"));
        Intent intent = new Intent(app(), AIPhotoDynamicPreviewActivity.class).putExtra("taskId", taskId);
        ActivityController<AIPhotoDynamicPreviewActivity> screen = Robolectric.buildActivity(AIPhotoDynamicPreviewActivity.class, intent).setup();
        // The download records the cached path before the UI thread hears of it: the screen is left in between.
        while (!SPUtils.getInstance("videocache").contains(taskId)) {
            // Idling the main looper on each pass keeps posted work running while the download
            // proceeds, and the sleep gives the download time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        screen.pause().stop().destroy();
        idle(500);
        assertNull(player(screen.get()));
    }

    /**
     * Returns whatever player the preview's StyledPlayerView holds; null means none is attached.
     */
    private static Player player(Activity preview) {
        return ((StyledPlayerView) preview.findViewById(R.id.playerView)).getPlayer();
    }

    /** The confirm screen as the intro's pick opens it (intent checked in the first test), for a fresh photo. */
    private static Activity confirmScreen() throws Exception {
        HomeCardModel card = new HomeCardModel();
        card.setMakeType(210);
        card.setMakeName("老照片动起来");
        Intent intent = new Intent(app(), AIPhotoDynamicConfirmActivity.class)
                .putExtra("homecard", card)
                .putExtra("path", photo("old.jpg").getAbsolutePath());
        return Robolectric.buildActivity(AIPhotoDynamicConfirmActivity.class, intent).setup().get();
    }
}
