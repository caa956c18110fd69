package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Activity.photorepair.AIPhotoRepairPreViewActivity;
import com.galmenex.rephoto.Activity.photorepair.FreePhotoRepairExampleConfirmActivity;
import com.galmenex.rephoto.Activity.photorepair.FreePhotoRepairExamplePreViewActivity;
import com.galmenex.rephoto.Activity.photorepair.FreePhotoRepairExperienceActivity;
import com.galmenex.rephoto.Adapter.FreeRepairAdapter;
import com.galmenex.rephoto.Model.FreeRepairModel;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.AIRepairingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import prefs.SpUtils;
import stubserver.StubServer;

/**
 * The new-user free trial. Nothing in the app starts FreePhotoRepairExperienceActivity (no card, row, banner
 * or comment names a way in), so each test opens it by hand once the user is on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeTrialTest {

    @After
    public void tearDown() {
        closeAll();
    }

    private static Activity openTrial() {
        return open(FreePhotoRepairExperienceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreePhotoRepairExperienceActivity.class));
    }

    private static View panel(Activity trial) {
        return trial.findViewById(R.id.ll_newuser);
    }

    @Test
    public void newUserRepairsASampleAndTheirOwnPhotoOnce() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        signInByPhone(main, "13900000191");
        String userNo = SpUtils.getString("userNo");
        server.setCoins(userNo, 5);
        Activity trial = openTrial();
        waitUntil("new-user panel", () -> panel(trial).isShown());

        RecyclerView samples = trial.findViewById(R.id.rv_freerepair);
        FreeRepairModel sample = ((FreeRepairAdapter) samples.getAdapter()).getData().get(0);
        tap(samples.findViewHolderForAdapterPosition(0).itemView);
        Activity confirm = start(FreePhotoRepairExampleConfirmActivity.class);
        waitUntil("balance", () -> text(confirm, R.id.tvTips).equals("我的修复金5  本次修复免费体验"));
        tap(confirm.findViewById(R.id.btnConfirm));
        assertTrue(find(confirm.getWindow().getDecorView(), AIRepairingDialog.class).isShow());
        Intent result = nextStarted(FreePhotoRepairExamplePreViewActivity.class, 5);
        assertEquals(sample.getImageold(), result.getIntExtra("imageold", -1));
        assertEquals(sample.getImagenew(), result.getIntExtra("imagenew", -1));
        // The sample's result: holding the compare button shows the original.
        Activity example = start(FreePhotoRepairExamplePreViewActivity.class, result);
        ImageView shown = example.findViewById(R.id.ivImage);
        Drawable repaired = waitFor("repaired sample", shown::getDrawable);
        example.findViewById(R.id.ivDuibi).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitUntil("original sample", () -> shown.getDrawable() != null && shown.getDrawable() != repaired);

        File photo = photo("grandpa.jpg");
        tap(trial.findViewById(R.id.ll_addimage));
        answerPick(photo);
        assertEquals(View.VISIBLE, trial.findViewById(R.id.iv_image).getVisibility());
        tap(trial.findViewById(R.id.tv_repair));
        assertTrue(find(trial.getWindow().getDecorView(), AIRepairingDialog.class).isShow());
        Intent preview = nextStarted(AIPhotoRepairPreViewActivity.class, 12);

        StubServer.Task task = server.task(preview.getStringExtra("taskId"));
        assertEquals(userNo, task.userNo);
        assertEquals(110, task.makeType);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(task.inputUrl));
        assertEquals(5, server.user(userNo).coins());
        assertTrue(trial.isFinishing());
        // Once: the audit status now answers "0" and the panel stays closed.
        Activity again = openTrial();
        settle(1000);
        assertFalse(panel(again).isShown());
        assertFalse(again.findViewById(R.id.ll_addimage).hasOnClickListeners());
    }

    @Test
    public void theOwnPhotoNeedsLoginAndAPickedPhoto() throws Exception {
        startOnMyTab();
        Activity trial = openTrial();
        waitUntil("new-user panel", () -> panel(trial).isShown());
        // Nothing picked yet: repairing is not offered (an upload of no file would fail).
        assertFalse(trial.findViewById(R.id.tv_repair).isEnabled());

        tap(trial.findViewById(R.id.ll_addimage));
        assertNotNull(withText(trial.getWindow().getDecorView(), "您还未登录或登录已过期，请登录后继续操作"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The server refuses a second trial with "请购买修复金". The app then builds its RechargeDialog (→ recharge center)
     * on the Rx io thread; the XPopup stand-in in stubs/ adds a popup to the window on the calling thread (XPopup posts
     * that to the main thread), so here the offer fails to show: this covers the part that runs.
     */
    @Test
    public void aRefusedTrialOpensNoResult() throws Exception {
        PWNewMainActivity main = startOnMyTab();
        StubServer server = server();
        signInByPhone(main, "13900000192");
        String userNo = SpUtils.getString("userNo");
        Activity trial = openTrial();
        waitUntil("new-user panel", () -> panel(trial).isShown());
        // Meanwhile the trial was used (the server's data): the panel is still open, the server now refuses.
        server.user(userNo).freeTrialUsed = true;
        tap(trial.findViewById(R.id.ll_addimage));
        answerPick(photo("again.jpg"));
        tap(trial.findViewById(R.id.tv_repair));
        AIRepairingDialog repairing = find(trial.getWindow().getDecorView(), AIRepairingDialog.class);

        waitUntil("repairing ends", 12, () -> !repairing.isShow());
        assertTrue(server.tasks().stream().noneMatch(t -> t.userNo.equals(userNo)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(trial.isFinishing());
    }
}
