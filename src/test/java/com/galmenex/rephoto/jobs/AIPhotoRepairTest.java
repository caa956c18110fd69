/*
 * Walks AI photo repair through its screens under Robolectric, with TestServer.freshInstall run
 * before each test. The path goes from the home card and the intro to a gallery pick answered by
 * the test, then the confirm screen's price and balance, task submission, the preview and the save
 * into MediaStore. Each step reads the intent the last screen started with nextStarted and builds
 * that activity itself. Other tests cover a cancelled pick, the gate for an anonymous or coinless
 * user, coins that vanish between dialog and submit, a task still running, and a failed task's
 * preview beside the deletion of a finished one.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.picker.ui.EmptyHandleActivity;
import com.galmenex.rephoto.Activity.order.AIOrderListActivity;
import com.galmenex.rephoto.Activity.photorepair.AIPhotoRepairConfirmActivity;
import com.galmenex.rephoto.Activity.recharge.RechargeCenterActivity;
import com.galmenex.rephoto.Activity.photorepair.AIPhotoRepairDescActivity;
import com.galmenex.rephoto.Activity.photorepair.AIPhotoRepairPreViewActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;
import com.galmenex.rephoto.View.LoginPopupView;
import com.galmenex.rephoto.View.ProcessingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import prefs.SpUtils;

import stubserver.StubServer;

/** AI photo repair, from the Home card to the result saved in the gallery. */
@RunWith(RobolectricTestRunner.class)
public class AIPhotoRepairTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test logs in and sets its own coins instead of relying on
        // an earlier one.
        TestServer.freshInstall();
    }

    @Test
    @Config(qualifiers = "h1000dp") // a screen tall enough that the preview's thumbnails are laid out
    public void pickedPhotoIsRepairedShownAndSavedToGallery() throws Exception {
        StubServer server = server();
        Application app = RuntimeEnvironment.getApplication();
        String userNo = login();
        server.setCoins(userNo, 15);
        File photo = writePhoto(320, 240);

        // Home tab: tap the "AI老照片修复" card (makeType 110).
        Activity main = Robolectric.buildActivity(PWNewMainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.rv_list);
        // The cards come from the server (header "AI修复" at 0, then card 110, an image card without text).
        waitFor("home cards", () -> cards.getAdapter().getItemCount() > 0 && cards.findViewHolderForAdapterPosition(1) != null);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent desc = nextStarted(AIPhotoRepairDescActivity.class);
        assertEquals(110, ((HomeCardModel) desc.getSerializableExtra("homecard")).getMakeType());

        // Intro screen → the gallery picker; the test plays the system gallery and hands back its photo.
        Activity descActivity = Robolectric.buildActivity(AIPhotoRepairDescActivity.class, desc).setup().get();
        tap(descActivity.findViewById(R.id.btn_repair));
        // The intro starts a picker activity, and that activity starts ACTION_PICK for a result.
        Activity picker = Robolectric.buildActivity(EmptyHandleActivity.class, nextStarted(EmptyHandleActivity.class)).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The same ACTION_PICK also sits in the application's started-activity queue. Taking it
        // off here leaves the confirm screen as the next intent that nextStarted sees.
        assertEquals(Intent.ACTION_PICK, shadowOf(app).getNextStartedActivity().getAction());
        // Returning RESULT_OK with the file's URI plays the gallery's answer; the confirm intent
        // must then carry that file's path.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent confirm = nextStarted(AIPhotoRepairConfirmActivity.class);
        assertEquals(photo.getPath(), confirm.getStringExtra("path"));

        // Confirm screen: price rule, balance, picture size; confirm → "继续修复" (201: costs coins).
        Activity confirmActivity = Robolectric.buildActivity(AIPhotoRepairConfirmActivity.class, confirm).setup().get();
        TextView price = confirmActivity.findViewById(R.id.tv_coin_price);
        TextView coins = confirmActivity.findViewById(R.id.tv_coin_counts);
        // Price and balance are filled from the server after setup, so both are polled rather than
        // read once.
        waitFor("price", () -> price.getText().toString().equals("本次修复消耗10个金币"));
        waitFor("balance", () -> coins.getText().toString().equals("15\n我的金币"));
        assertEquals("320 x 240px", ((TextView) confirmActivity.findViewById(R.id.tv_file_dpi)).getText().toString());
        tap(confirmActivity.findViewById(R.id.btn_confirm));
        // The task is submitted only after the dialog's continue button is pressed, and only then
        // are the preview started and the confirm screen finished.
        click(confirmActivity, "继续修复");
        Intent preview = nextStarted(AIPhotoRepairPreViewActivity.class);
        assertTrue(confirmActivity.isFinishing());

        StubServer.Task task = server.task(preview.getStringExtra("taskId"));
        assertNotNull(task);
        // The task must already be at phase 7 when its preview is opened next, and the balance
        // must already be charged.
        assertEquals(7, task.phase);
        assertEquals(110, task.makeType);
        assertEquals(userNo, task.userNo);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(task.inputUrl));
        assertEquals(5, server.user(userNo).coins());

        // Preview: result (output + one diff image), then save into the gallery (MediaStore DCIM/照片修复).
        Activity previewActivity = Robolectric.buildActivity(AIPhotoRepairPreViewActivity.class, preview).setup().get();
        ShadowContentResolver resolver = shadowOf(previewActivity.getContentResolver());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The test plays the gallery's storage: Robolectric numbers the rows a test inserts from 1.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        RecyclerView thumbs = previewActivity.findViewById(R.id.rv_images);
        // The preview is treated as ready once its thumbnail list holds exactly two items.
        waitFor("result", () -> thumbs.getAdapter() != null && thumbs.getAdapter().getItemCount() == 2);
        assertNotNull(text(previewActivity, "AI老照片修复"));
        // The diff thumbnail gives the compare button its own two halves; the output's thumbnail takes them back.
        View compare = previewActivity.findViewById(R.id.iv_duibi);
        // The output's touch listener is kept so the test can see tapping the diff thumbnail
        // replace it. Tapping thumbnail 0 again before saving makes the output the image that is
        // saved, as the byte check below confirms.
        View.OnTouchListener outputCompare = shadowOf(compare).getOnTouchListener();
        waitFor("thumbnails", () -> thumbs.findViewHolderForAdapterPosition(1)).itemView.performClick();
        waitFor("diff compare", () -> shadowOf(compare).getOnTouchListener() != outputCompare);
        thumbs.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(previewActivity.findViewById(R.id.btnSave));
        waitFor("saved", () -> text(previewActivity, "图片已保存到相册！"));

        // The first insert statement is the row the save created; it must hold a display name of
        // the form rephoto_ followed by digits and .jpg, the DCIM/照片修复 path and a JPEG MIME type.
        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("rephoto_\\d+\\.jpg"));
        assertEquals("DCIM/照片修复", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertArrayEquals(server.file(task.outputUrl), gallery.toByteArray());
        // The downloaded temporary copy is removed once it is in the gallery.
        assertEquals(0, app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
    }

    /** The confirm screen as the picker step starts it: the home card and the picked photo's path. */
    private static Activity confirmScreen(File photo) {
        // Lets each gate test start at the confirm step without going through the home screen and
        // the picker.
        HomeCardModel card = new HomeCardModel();
        card.setMakeType(110);
        card.setMakeName("AI老照片修复");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIPhotoRepairConfirmActivity.class);
        intent.putExtra("homecard", card);
        intent.putExtra("path", photo.getPath());
        return Robolectric.buildActivity(AIPhotoRepairConfirmActivity.class, intent).setup().get();
    }

    /**
     * With the pick cancelled, the picker activity must finish and start nothing. The ACTION_PICK
     * entry is taken off the application queue first, so the final null check sees only what
     * happens after the cancel.
     */
    @Test
    public void cancelledPickOpensNothing() throws Exception {
        Intent desc = new Intent(RuntimeEnvironment.getApplication(), AIPhotoRepairDescActivity.class);
        HomeCardModel card = new HomeCardModel();
        card.setMakeType(110);
        desc.putExtra("homecard", card);
        Activity descActivity = Robolectric.buildActivity(AIPhotoRepairDescActivity.class, desc).setup().get();
        tap(descActivity.findViewById(R.id.btn_repair));
        Activity picker = Robolectric.buildActivity(EmptyHandleActivity.class, nextStarted(EmptyHandleActivity.class)).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // One second of main-looper time lets any delayed finish or start run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void checkStopsWhenNotLoggedInOrShortOfCoins() throws Exception {
        StubServer server = server();
        File photo = writePhoto(200, 150);
        // Anonymous user (consent given, userNo from the main screen's createUserNo): login prompt → login popup.
        SpUtils.putString("agree", "true");
        Robolectric.buildActivity(PWNewMainActivity.class).setup();
        // waitFor returns the first non-null value, so the anonymous number is kept for the final
        // check that no task exists for it.
        String anonymous = waitFor("userNo", () -> SpUtils.getString("userNo").isEmpty() ? null : SpUtils.getString("userNo"));
        Activity confirm = confirmScreen(photo);
        tap(confirm.findViewById(R.id.btn_confirm));
        click(confirm, "去登录");
        // The popup is looked for by its view type in the confirm screen's tree, not by any text.
        waitFor("login popup", () -> !findAll(confirm.getWindow().getDecorView(), LoginPopupView.class).isEmpty());

        // Logged in without coins: the server's refusal is shown as a notice.
        String userNo = login();
        Activity confirm2 = confirmScreen(photo);
        tap(confirm2.findViewById(R.id.btn_confirm));
        waitFor("notice", () -> text(confirm2, "修复金不足，请先充值"));
        // Neither gate may reach submission, so the server holds no task for the anonymous user or
        // for the logged-in one.
        assertTrue(server.tasks().stream().noneMatch(t -> t.userNo.equals(anonymous) || t.userNo.equals(userNo)));
    }

    @Test
    public void coinsGoneAtSubmitOfferRecharge() throws Exception {
        StubServer server = server();
        String userNo = login();
        server.setCoins(userNo, 10);
        Activity confirm = confirmScreen(writePhoto(200, 150));
        tap(confirm.findViewById(R.id.btn_confirm));
        waitFor("confirm dialog", () -> text(confirm, "本次将消耗10个金币，是否继续？"));
        server.setCoins(userNo, 0);
        click(confirm, "继续修复");
        click(confirm, "充值修复金");
        nextStarted(RechargeCenterActivity.class);
        assertTrue(server.tasks().stream().noneMatch(t -> t.userNo.equals(userNo)));
    }

    @Test
    public void taskStillRunningKeepsDialogWithWayToList() throws Exception {
        StubServer server = server();
        String userNo = login();
        server.setCoins(userNo, 10);
        Activity confirm = confirmScreen(writePhoto(200, 150));
        tap(confirm.findViewById(R.id.btn_confirm));
        click(confirm, "继续修复");
        // The stand-in finishes at once; within the app's 3 s wait the test makes the task still run.
        StubServer.Task task = waitFor("task", () -> server.tasks().stream().filter(t -> t.userNo.equals(userNo)).findFirst().orElse(null));
        task.phase = 3;
        waitFor("processing", () -> text(confirm, "Ai正在处理中，继续修复或去列表查看下载"));
        // The dialog's tv_confirm is found through the ProcessingDialog type in the confirm
        // screen's window. Clicking it must open the order list and finish the confirm screen.
        findAll(confirm.getWindow().getDecorView(), ProcessingDialog.class).get(0).findViewById(R.id.tv_confirm).performClick();
        nextStarted(AIOrderListActivity.class);
        assertTrue(confirm.isFinishing());
    }

    /**
     * Two tasks are submitted from 20 coins, and only one is set to phase 8. Deleting the other
     * must remove that one alone, while the failed task stays on the server.
     */
    @Test
    public void previewOfFailedTaskClosesAndDeleteRemovesTask() throws Exception {
        StubServer server = server();
        String userNo = login();
        server.setCoins(userNo, 20);
        String failed = TaskSteps.submitTask(110, writePhoto(120, 90));
        String done = TaskSteps.submitTask(110, writePhoto(120, 90));
        server.task(failed).phase = 8;

        Activity failedPreview = preview(failed);
        // Save before any result: there is nothing to save yet.
        tap(failedPreview.findViewById(R.id.btnSave));
        // The failure notice appears even though Save was tapped first, and dismissing it closes
        // the preview.
        waitFor("failure notice", () -> text(failedPreview, "AI处理失败，请稍后再试!"));
        click(failedPreview, "知道了");
        assertTrue(failedPreview.isFinishing());

        Activity donePreview = preview(done);
        // waitFor hands back the delete view once text finds it, and tap presses that view.
        tap(waitFor("delete", () -> text(donePreview, "删除")));
        click(donePreview, "确定删除");
        waitFor("closed", donePreview::isFinishing);
        assertNull(server.task(done));
        assertNotNull(server.task(failed));
    }

    /**
     * Opens the preview for a given task id without the confirm flow, passing makeType and
     * makeName as extras.
     */
    private static Activity preview(String taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIPhotoRepairPreViewActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("makeType", 110);
        intent.putExtra("makeName", "AI老照片修复");
        return Robolectric.buildActivity(AIPhotoRepairPreViewActivity.class, intent).setup().get();
    }
}
