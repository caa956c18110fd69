/*
 * Drives AI drawing from the Home card through the description, drawing and preview screens
 * against StubServer, then checks the task the stub recorded, the coin balance and the bytes saved
 * to the gallery. Each hop follows one pattern: act on a screen, take the intent it started with
 * nextStarted, then build the next activity from that intent with Robolectric, since nothing runs
 * until built. Later tests open the drawing screen directly through drawScreen and cover a
 * reference image, random prompts with their records, the refusals before sending, and a preview
 * of an unknown task.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static com.galmenex.rephoto.jobs.DrawSteps.drawScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.picker.ui.EmptyHandleActivity;
import com.galmenex.rephoto.Activity.aidraw.AIDrawActivity;
import com.galmenex.rephoto.Activity.aidraw.AIDrawDescActivity;
import com.galmenex.rephoto.Activity.aidraw.PreViewAIDrawPhotoActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import prefs.SpUtils;
import stubserver.StubServer;

/** AI drawing from a text prompt, from the Home card to the drawn picture saved in the gallery. */
@RunWith(RobolectricTestRunner.class)
public class AIDrawTest {

    @Test
    public void typedPromptIsDrawnShownAndSavedToGallery() throws Exception {
        StubServer server = freshServer();
        String userNo = login();
        // Twelve coins, so one 5-coin charge leaves the 7 asserted after the task is sent.
        server.setCoins(userNo, 12);

        // Home tab: the first (picture-only) card under the "AI绘画" header is "AI绘画" (makeType 3010).
        Activity main = Robolectric.buildActivity(PWNewMainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.rv_list);
        // Each poll that does not find the header scrolls the list 300 px further, so repeated
        // polls walk down until the header's view has been bound.
        View header = waitFor("AI绘画 header", () -> {
            TextView found = text(main, "AI绘画");
            if (found == null) {
                cards.scrollBy(0, 300);
            }
            return found;
        });
        // getChildAdapterPosition accepts only a direct child of the RecyclerView, so climb from
        // the TextView to the row that holds it.
        while (header.getParent() != cards) {
            header = (View) header.getParent();
        }
        // The card is the item right after its header, e.g. a header at adapter position 4 gives
        // the card at 5.
        int position = cards.getChildAdapterPosition(header) + 1;
        // A holder exists only for laid-out positions, so scroll there first and let waitFor poll
        // until findViewHolderForAdapterPosition stops returning null.
        cards.scrollToPosition(position);
        View card = waitFor("card 3010", () -> cards.findViewHolderForAdapterPosition(position)).itemView;
        card.performClick();
        Intent desc = nextStarted(AIDrawDescActivity.class);
        // The card's model travels in the "homecard" extra, so its makeType shows which card was
        // tapped.
        assertEquals(3010, ((HomeCardModel) desc.getSerializableExtra("homecard")).getMakeType());

        Activity descActivity = Robolectric.buildActivity(AIDrawDescActivity.class, desc).setup().get();
        tap(descActivity.findViewById(R.id.btn_used));
        Intent draw = nextStarted(AIDrawActivity.class);
        Activity drawActivity = Robolectric.buildActivity(AIDrawActivity.class, draw).setup().get();
        TextView price = drawActivity.findViewById(R.id.tv_coin_price);
        TextView coins = drawActivity.findViewById(R.id.tv_coin_counts);
        // Price and balance are filled from server replies after setup, so both are polled; "12"
        // is the balance set above.
        waitFor("price", () -> price.getText().toString().equals("会员免费或本次修复消耗5个金币"));
        waitFor("balance", () -> coins.getText().toString().equals("12\n我的金币"));

        // Type the prompt, confirm, accept the coin charge (201).
        ((EditText) drawActivity.findViewById(R.id.et_word_desc)).setText("月光下的竹林小屋");
        // The counter shows the prompt's 8 characters against the 500 limit.
        assertEquals("8/500", ((TextView) drawActivity.findViewById(R.id.tv_text_count)).getText().toString());
        tap(drawActivity.findViewById(R.id.btn_confirm));
        // Answers the coin-charge question with its continue button; without it no task is sent.
        click(drawActivity, "继续修复");
        Intent preview = nextStarted(PreViewAIDrawPhotoActivity.class);
        // The result arrives on a worker thread, which starts the preview and then finishes this screen.
        waitFor("draw screen closed", drawActivity::isFinishing);

        // The preview's "taskId" extra is the key to the stub's record of what the app sent.
        StubServer.Task task = server.task(preview.getStringExtra("taskId"));
        assertEquals(3010, task.makeType);
        assertEquals("月光下的竹林小屋", task.wordDesc);
        // With no reference image the task carries no input upload.
        assertNull(task.inputUrl);
        // 12 − 5 = 7: the charge was taken once.
        assertEquals(7, server.user(userNo).coins());

        // Preview: the picture and the prompt, then save into the gallery through MediaStore.
        Activity previewActivity = Robolectric.buildActivity(PreViewAIDrawPhotoActivity.class, preview).setup().get();
        // The saver's MediaStore row is the first of this test, which Robolectric numbers 1.
        ShadowContentResolver resolver = shadowOf(previewActivity.getContentResolver());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The stream must be registered before saving so that the bytes written to row 1 are
        // captured.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        RecyclerView thumbs = previewActivity.findViewById(R.id.rv);
        // One thumbnail appears only after the task's result has been loaded.
        waitFor("result", () -> thumbs.getAdapter() != null && thumbs.getAdapter().getItemCount() == 1);
        assertEquals("月光下的竹林小屋", ((TextView) previewActivity.findViewById(R.id.tv_content)).getText().toString());
        tap(previewActivity.findViewById(R.id.btn_share));
        waitFor("saved", () -> text(previewActivity, "图片已保存到相册！"));
        assertEquals("DCIM/照片修复", resolver.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        // The gallery received the server's output file byte for byte.
        assertArrayEquals(server.file(task.outputUrl), gallery.toByteArray());
    }

    @Test
    public void promptWithReferenceImageIsDrawnFromItAndCanBeDeleted() throws Exception {
        StubServer server = freshServer();
        String userNo = login();
        // The user is made a member, so this task is later expected to cost 0 coins.
        server.setVip(userNo, 1, 30);
        File photo = writePhoto(200, 160);
        AIDrawActivity drawActivity = drawScreen(3011, "国风绘画");
        waitFor("VIP label", () -> ((TextView) drawActivity.findViewById(R.id.tv_vip_info)).getText().toString().startsWith("已开通"));

        // The reference image comes from the gallery picker; the test plays the system gallery.
        tap(drawActivity.findViewById(R.id.iv_img_desc));
        // Tapping the image starts the picker's EmptyHandleActivity, which itself asks for a
        // gallery result once built.
        Activity picker = Robolectric.buildActivity(EmptyHandleActivity.class, nextStarted(EmptyHandleActivity.class)).setup().get();
        // This is the gallery request the picker made; the test answers it below.
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        // Takes the same request off the application's list of started activities, so the next
        // intent taken there is the preview.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Answers as the system gallery would: RESULT_OK with the photo's file Uri.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // VIP: the check answers 200 and the task goes out without a coin question.
        ((EditText) drawActivity.findViewById(R.id.et_word_desc)).setText("水墨山水");
        tap(drawActivity.findViewById(R.id.btn_confirm));
        Intent preview = nextStarted(PreViewAIDrawPhotoActivity.class);
        StubServer.Task task = server.task(preview.getStringExtra("taskId"));
        assertEquals("水墨山水", task.wordDesc);
        // The uploaded input is exactly the picked photo.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(task.inputUrl));
        // A member is charged nothing.
        assertEquals(0, task.coins);

        // Delete from the preview: confirm, the record is gone and the screen closes.
        Activity previewActivity = Robolectric.buildActivity(PreViewAIDrawPhotoActivity.class, preview).setup().get();
        waitFor("prompt shown", () -> text(previewActivity, "水墨山水"));
        click(previewActivity, "删除");
        click(previewActivity, "确定删除");
        waitFor("closed", previewActivity::isFinishing);
        // Deleting from the preview removes the task on the server too.
        assertNull(server.task(task.taskId));
    }

    @Test
    public void randomPromptIsKeptInRecordsAndPickedAgain() throws Exception {
        StubServer server = freshServer();
        String userNo = login();
        // Five coins, exactly one charge.
        server.setCoins(userNo, 5);
        AIDrawActivity first = drawScreen(3012, "二次元");
        EditText field = first.findViewById(R.id.et_word_desc);
        tap(first.findViewById(R.id.tv_text_random));
        // The supplier returns null until the random prompt has filled the field, then returns the
        // text itself.
        String prompt = waitFor("random prompt", () -> field.getText().length() > 0 ? field.getText().toString() : null);
        // The prompt must be one of the two the stub offers; the assertion message shows which
        // text came back.
        assertTrue(prompt, Arrays.asList("二次元少女，樱花飘落", "机甲少年站在城市楼顶").contains(prompt));
        tap(first.findViewById(R.id.btn_confirm));
        click(first, "继续修复");
        assertEquals(prompt, server.task(nextStarted(PreViewAIDrawPhotoActivity.class).getStringExtra("taskId")).wordDesc);

        // Next visit: clear the field, open the records and pick the prompt again.
        AIDrawActivity second = drawScreen(3012, "二次元");
        EditText again = second.findViewById(R.id.et_word_desc);
        // Draft text is typed so that the clear button has something to empty.
        again.setText("草稿");
        tap(second.findViewById(R.id.tv_text_clear));
        assertEquals("", again.getText().toString());
        tap(second.findViewById(R.id.tv_text_record));
        View row = waitFor("record row", () -> text(second, prompt));
        // Climb to the view that is the list's direct child, so the tap reaches the row's click
        // handler rather than the text.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        // Picking a record puts its prompt back into the field.
        assertEquals(prompt, again.getText().toString());
    }

    @Test
    public void emptyPromptIsRefusedBeforeAnythingIsSentOrKept() throws Exception {
        StubServer server = freshServer();
        String userNo = login();
        server.setVip(userNo, 1, 30);
        AIDrawActivity drawActivity = drawScreen(3010, "AI绘画");
        // Confirm with the field left empty.
        tap(drawActivity.findViewById(R.id.btn_confirm));
        waitFor("refusal", () -> "请输入描述词".equals(ShadowToast.getTextOfLatestToast()));
        // The refused prompt is not kept in the "aiDrawRecord" preference.
        assertFalse(SpUtils.contains("aiDrawRecord"));
        // No task reached the server for this user.
        assertTrue(server.tasks().stream().noneMatch(t -> t.userNo.equals(userNo)));
    }

    @Test
    public void gateAsksToLogInRefusesWithoutCoinsAndCancelsTheCharge() throws Exception {
        StubServer server = freshServer();
        String userNo = login();
        // No setCoins call here, so the first confirm meets the server's not-enough-coins answer.
        AIDrawActivity drawActivity = drawScreen(3010, "AI绘画");
        ((EditText) drawActivity.findViewById(R.id.et_word_desc)).setText("一只猫");

        // Not enough coins: the server's message in a notice.
        tap(drawActivity.findViewById(R.id.btn_confirm));
        // Waits for the server's notice and taps it; the next click dismisses it.
        click(drawActivity, "修复金不足，请先充值");
        click(drawActivity, "知道了");

        // Coins: the charge is asked first; cancelling sends nothing.
        server.setCoins(userNo, 5);
        tap(drawActivity.findViewById(R.id.btn_confirm));
        // Once the coins are there, the charge is asked before anything is sent.
        assertNotNull(waitFor("charge question", () -> text(drawActivity, "本次将消耗5个金币，是否继续？")));
        click(drawActivity, "取消");

        // Logged out on the server: the login prompt.
        server.user(userNo).loggedIn = false;
        tap(drawActivity.findViewById(R.id.btn_confirm));
        assertNotNull(waitFor("login prompt", () -> text(drawActivity, "您还未登录或登录已过期，请登录后继续操作")));
        // None of the three attempts created a task or took a coin.
        assertTrue(server.tasks().stream().noneMatch(t -> t.userNo.equals(userNo)));
        assertEquals(5, server.user(userNo).coins());
    }

    @Test
    public void previewOfAnUnfinishedTaskReportsFailureAndCloses() throws Exception {
        // The server has no task with this id, so loading the result fails.
        freshServer();
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreViewAIDrawPhotoActivity.class)
                .putExtra("taskId", "no-such-task").putExtra("makeType", 3010).putExtra("makeName", "AI绘画");
        Activity preview = Robolectric.buildActivity(PreViewAIDrawPhotoActivity.class, intent).setup().get();
        // The failure notice appears, and acknowledging it closes the preview.
        click(preview, "AI处理失败，请稍后再试!");
        click(preview, "知道了");
        assertTrue(preview.isFinishing());
    }
}
