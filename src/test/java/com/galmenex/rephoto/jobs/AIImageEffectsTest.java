/*
 * Follows AI image effects from a Home card through the intro, gallery pick, confirm screen and
 * preview to the picture saved in the gallery, against the stub server that TestServer.start
 * returns. home and login from SignedInSteps open the home screen and log a user in with a given
 * coin balance; the "makeShowTimes" store decides whether a card opens its intro or goes straight
 * to the picker. confirmScreen builds the confirm screen directly for the gate tests, and
 * showAndSave checks the preview and the gallery write for the tests that reach a result.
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
import android.provider.MediaStore;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.galmenex.rephoto.Activity.VipV2Activity;
import com.galmenex.rephoto.Activity.aiimage.AIImageConfirmActivity;
import com.galmenex.rephoto.Activity.aiimage.AIImageDescActivity;
import com.galmenex.rephoto.Activity.aiimage.AIImagePreviewActivity;
import com.galmenex.rephoto.Activity.aiimage.AIImageTipsActivity;
import com.galmenex.rephoto.Activity.recharge.RechargeCenterActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import stubserver.StubServer;

/** AI image effects, from the home card to the saved result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a screen tall enough that the preview's thumbnails are laid out
public class AIImageEffectsTest {

    @Test
    public void colourisePhotoFromHomeCardIsProcessedShownAndSaved() throws Exception {
        // The same server object serves every test in this JVM, so later tests compare counts
        // before and after rather than absolute numbers.
        StubServer server = TestServer.start();
        PWNewMainActivity main = home();
        String userNo = login(12);
        tapCard(main, 140);
        Intent descIntent = next(AIImageDescActivity.class);
        // The intro counter for makeType 140 is kept under the key "140" in the "makeShowTimes"
        // store and reads 2 after this tap.
        assertEquals(2, SPUtils.getInstance("makeShowTimes").getInt("140"));
        Activity desc = Robolectric.buildActivity(AIImageDescActivity.class, descIntent).setup().get();
        tap(desc.findViewById(R.id.btnUsed));
        File photo = photo("bw.jpg");
        // Plays the gallery's answer with the picked file.
        answerPick(photo);
        Activity confirm = Robolectric.buildActivity(AIImageConfirmActivity.class, next(AIImageConfirmActivity.class)).setup().get();
        waitForText(confirm, "会员免费或本次修复消耗5个金币");
        waitForText(confirm, "12\n我的金币");
        // The confirm screen shows the picked photo's pixel size.
        assertTrue(shows(confirm, "96 x 64px"));

        tap(confirm.findViewById(R.id.btn_confirm));
        waitForText(confirm, "本次将消耗5个金币，是否继续？");
        clickShown(confirm, "继续修复");
        // The confirm screen closes only once the upload has been accepted and the preview
        // started.
        waitUntil(() -> confirm.isFinishing());
        Intent previewIntent = next(AIImagePreviewActivity.class);
        StubServer.Task task = server.task(previewIntent.getStringExtra("taskId"));
        assertEquals(140, task.makeType);
        assertEquals(userNo, task.userNo);
        // The server holds exactly the picked photo's bytes as the input.
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), server.file(task.inputUrl));
        // 12 − 5 = 7 after one charge.
        assertEquals(7, server.user(userNo).coins());

        // The saved gallery bytes must equal the server's output file.
        showAndSave(previewIntent, task, gallery -> assertArrayEquals(server.file(task.outputUrl), gallery));
    }

    @Test
    public void afterThreeIntrosTheAnimeCardGoesStraightToThePickerAndAVipUploadsWithoutAsking() throws Exception {
        StubServer server = TestServer.start();
        PWNewMainActivity main = home();
        // A count of 0 for card 220 makes the tap skip the intro and open the picker at once.
        SPUtils.getInstance("makeShowTimes").put("220", 0);
        // Zero coins, so membership alone has to let the upload through.
        String userNo = login(0);
        server.setVip(userNo, 1, 30);
        tapCard(main, 220);
        answerPick(photo("selfie.jpg"));
        Intent confirmIntent = next(AIImageConfirmActivity.class);
        assertEquals(220, ((HomeCardModel) confirmIntent.getSerializableExtra("homecard")).getMakeType());
        Activity confirm = Robolectric.buildActivity(AIImageConfirmActivity.class, confirmIntent).setup().get();
        waitForText(confirm, "已开通\n我的会员");

        tap(confirm.findViewById(R.id.btn_confirm));
        // A member gets no charge question, so one tap closes the confirm screen.
        waitUntil(() -> confirm.isFinishing());
        Intent previewIntent = next(AIImagePreviewActivity.class);
        StubServer.Task task = server.task(previewIntent.getStringExtra("taskId"));
        assertEquals(220, task.makeType);
        // Nothing is charged to a member.
        assertEquals(0, task.coins);
        // showAndSave returns the preview so the same screen can then delete the task.
        Activity preview = showAndSave(previewIntent, task, gallery -> assertArrayEquals(server.file(task.outputUrl), gallery));

        clickShown(preview, "删除");
        clickShown(preview, "确定删除");
        waitUntil(() -> preview.isFinishing());
        assertNull(server.task(task.taskId));
        // The deletion ends with the success toast.
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theConfirmGateAsksAnAnonymousUserToLogInAndTellsAPoorOneWhatIsMissing() throws Exception {
        StubServer server = TestServer.start();
        home();
        // Counted before the attempts because the server is shared; equality at the end proves
        // neither refused attempt added a task.
        int tasks = server.tasks().size();
        // No login yet, so the gate asks for one.
        Activity confirm = confirmScreen(116, "画质增强");
        tap(confirm.findViewById(R.id.btn_confirm));
        waitForText(confirm, "您还未登录或登录已过期，请登录后继续操作");

        // Four coins is below the 5-coin price, so the server's shortage message comes back.
        login(4);
        confirm = confirmScreen(116, "画质增强");
        tap(confirm.findViewById(R.id.btn_confirm));
        waitForText(confirm, "修复金不足，请先充值");
        clickShown(confirm, "知道了");
        // Dismissing removes the notice from the screen.
        assertFalse(shows(confirm, "修复金不足，请先充值"));
        assertEquals(tasks, server.tasks().size());
    }

    @Test
    public void aFailedUploadShowsTheServerMessageAndLeavesNoTask() throws Exception {
        StubServer server = TestServer.start();
        home();
        String userNo = login(5);
        Activity confirm = confirmScreen(141, "智能上色");
        tap(confirm.findViewById(R.id.btn_confirm));
        waitForText(confirm, "本次将消耗5个金币，是否继续？");
        // The balance drops after the charge question but before the answer, so the upload itself
        // is refused by the server.
        server.setCoins(userNo, 0);
        clickShown(confirm, "继续修复");
        // Wait until the progress text is gone, i.e. the refused upload has finished.
        waitUntil(() -> !shows(confirm, "正在上传并处理照片..."));
        assertEquals("修复金不足，请先充值", ShadowToast.getTextOfLatestToast());
        // After the refusal the screen stays open, nothing is started and no task exists for this
        // user.
        assertFalse(confirm.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(server.tasks().stream().noneMatch(t -> t.userNo.equals(userNo)));
    }

    @Test
    public void theConfirmScreenLinksToHelpCoinsAndVipAndExplainsThePrice() throws Exception {
        home();
        login(3);
        Activity confirm = confirmScreen(230, "漫画人像");
        waitForText(confirm, "会员免费或本次修复消耗5个金币");
        clickShown(confirm, "帮助");
        // Help opens the tips screen for the same card.
        assertEquals(230, ((HomeCardModel) next(AIImageTipsActivity.class).getSerializableExtra("homecard")).getMakeType());
        // The balance opens the recharge centre and the VIP label opens the VIP screen.
        tap(confirm.findViewById(R.id.tv_coin_counts));
        next(RechargeCenterActivity.class);
        tap(confirm.findViewById(R.id.tv_vip_info));
        next(VipV2Activity.class);
        // The price explanation is shown in place as a dialog with the rules text.
        tap(confirm.findViewById(R.id.ll_price_explain));
        waitForText(confirm, "使用说明");
        assertTrue(shows(confirm, "每次处理消耗5个金币；\n会员期内免费使用；\n处理失败自动退还金币"));
    }

    @Test
    public void aCancelledPickStaysOnTheIntro() throws Exception {
        PWNewMainActivity main = home();
        tapCard(main, 117);
        Activity desc = Robolectric.buildActivity(AIImageDescActivity.class, next(AIImageDescActivity.class)).setup().get();
        tap(desc.findViewById(R.id.btnUsed));
        // A null pick stands for a cancelled gallery.
        answerPick(null);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(desc.isFinishing());
    }

    /** The confirm screen as the intro's pick opens it (intent checked in the first test), for a fresh photo. */
    private static Activity confirmScreen(int makeType, String makeName) throws Exception {
        // The card and "path" extras match what the intro's pick sends, and each makeType gets its
        // own photo file name.
        HomeCardModel card = new HomeCardModel();
        card.setMakeType(makeType);
        card.setMakeName(makeName);
        Intent intent = new Intent(app(), AIImageConfirmActivity.class)
                .putExtra("homecard", card)
                .putExtra("path", photo("p" + makeType + ".jpg").getAbsolutePath());
        return Robolectric.buildActivity(AIImageConfirmActivity.class, intent).setup().get();
    }

    /** Opens the preview of the task, checks what it shows, saves the result and checks the bytes written to the gallery. */
    private static Activity showAndSave(Intent previewIntent, StubServer.Task task, Consumer<byte[]> galleryCheck) throws Exception {
        Activity preview = Robolectric.buildActivity(AIImagePreviewActivity.class, previewIntent).setup().get();
        // The preview's title is the task's makeName.
        assertTrue(shows(preview, task.makeName));
        androidx.recyclerview.widget.RecyclerView images = preview.findViewById(R.id.rvImages);
        waitUntil(() -> images.getAdapter() != null);
        // Two thumbnails: position 0 is the output and position 1 the diff.
        assertEquals(2, images.getAdapter().getItemCount());
        // The diff thumbnail gives the compare button its own two halves; the output's thumbnail takes them back.
        View compare = preview.findViewById(R.id.ivDuibi);
        // The listener installed for the output is kept so that its replacement can be detected.
        View.OnTouchListener outputCompare = shadowOf(compare).getOnTouchListener();
        waitFor("thumbnails", () -> images.findViewHolderForAdapterPosition(1)).itemView.performClick();
        // Tapping the diff thumbnail gives the compare button a new touch listener.
        waitUntil(() -> shadowOf(compare).getOnTouchListener() != outputCompare);
        // Tapping the output again gives the compare button back to the output.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowContentResolver resolver = shadowOf(preview.getContentResolver());
        // The stand-in resolver numbers the rows it inserts from 1, per activity.
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Registered before the save so the stream receives the bytes written to that row.
        resolver.registerOutputStream(row, gallery);
        tap(preview.findViewById(R.id.btnSave));
        waitForText(preview, "图片已保存到相册！");
        ShadowContentResolver.InsertStatement insert = lastInsert(resolver);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("DCIM/照片修复", insert.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // The saved name has the form rephoto_ followed by digits and .jpg.
        assertTrue(insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("rephoto_\\d+\\.jpg"));
        // The downloaded copy in the app's pictures directory is deleted after saving; a missing
        // directory lists as null and counts as zero.
        File[] temp = preview.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals("downloaded copy removed", 0, temp == null ? 0 : temp.length);
        galleryCheck.accept(gallery.toByteArray());
        return preview;
    }

    private static ShadowContentResolver.InsertStatement lastInsert(ShadowContentResolver resolver) {
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // The save is the latest insert, so it is taken from the end of the list.
        return inserts.get(inserts.size() - 1);
    }
}
