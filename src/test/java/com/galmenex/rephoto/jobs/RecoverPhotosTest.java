package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static com.galmenex.rephoto.jobs.RecoverySteps.item;
import static com.galmenex.rephoto.jobs.RecoverySteps.open;
import static com.galmenex.rephoto.jobs.RecoverySteps.scanned;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Activity.VipV2Activity;
import com.galmenex.rephoto.Activity.recovery.photo.PreviewRephotoActivity;
import com.galmenex.rephoto.Activity.recovery.photo.ScanPhotoActivity;
import com.galmenex.rephoto.Model.ImageDetilsModel;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import prefs.SpUtils;

/** Recover deleted photos found on storage (scan, free quota, export to the gallery, preview). */
@RunWith(RobolectricTestRunner.class)
public class RecoverPhotosTest {

    /**
     * Replaced before every test by freshDevice, so files saved in one test never show up in the
     * next.
     */
    private RecoverySteps.MediaStoreStandIn mediaStore;

    @Before
    public void freshDevice() {
        mediaStore = RecoverySteps.freshDevice();
    }

    /** Home → recovery → the scan button; the scan screen asks for storage and the user allows it. */
    private ScanPhotoActivity scanScreen() throws Exception {
        // The storage request must be answered right after the scan screen is built, because
        // answerStorageRequest takes the next started intent as the permission request.
        ScanPhotoActivity scan = open(RecoverySteps.recoveryDesc(RecoverySteps.home()), R.id.lav_scanning, ScanPhotoActivity.class);
        RecoverySteps.answerStorageRequest(true);
        return scan;
    }

    @Test
    public void photoOnStorageIsFoundAndSavedToTheGallery() throws Exception {
        // The file is kept so its bytes can later be compared with the gallery copy.
        File photo = RecoverySteps.writePhoto("Pictures/old", "holiday.jpg");
        ScanPhotoActivity scan = scanScreen();

        // scanned blocks until the count text begins with the finished prefix, so the scan is
        // complete before anything is selected.
        assertEquals("已成功扫描出1张图片", scanned(scan, R.id.tv_countstips));
        // The tips bar must be visible before the select-all tap, or the selection count below is
        // not reliable.
        waitUntil(() -> scan.findViewById(R.id.ll_tips).getVisibility() == View.VISIBLE);
        tap(scan.findViewById(R.id.iv_allcheck));
        assertEquals("已选1张", text(scan, R.id.tv_choosed));
        tap(scan.findViewById(R.id.btn_rephoto));

        // One selected photo fits within the free quota, so it is saved and the success text names
        // one free photo.
        waitUntil(() -> shows(scan, "1张免费照片已保存成功！"));
        assertEquals(1, mediaStore.saved().size());
        File saved = mediaStore.saved().get(0);
        assertTrue(saved.getPath().contains("/DCIM/照片修复/rephoto_"));
        // Identical bytes show the photo was copied as is, not decoded and compressed again.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(saved.toPath()));
        // After the free save a non-member is prompted to buy; its "restore now" button must open
        // the VIP screen.
        assertTrue(shows(scan, "购买会员即可恢复所有的照片了，快去恢复吧～"));
        tapText(scan, "立即恢复");
        assertOpens(VipV2Activity.class, nextStarted());
    }

    @Test
    public void onlyTheFirstEightPhotosAreFreeAndFilesUnder1KbAreSkipped() throws Exception {
        // Nine real JPEGs give one more than the free quota of eight.
        for (int i = 1; i <= 9; i++) {
            RecoverySteps.writePhoto("DCIM/Camera", "img" + i + ".jpg");
        }
        // Starts with the JPEG header bytes but is 1000 bytes, below 1 KB (1024), so a count of 9
        // rather than 10 proves it is skipped.
        RecoverySteps.writeFile("DCIM/Camera", "thumb.jpg", 1000, 0xFF, 0xD8, 0xFF, 0xE0);
        ScanPhotoActivity scan = scanScreen();
        assertEquals("已成功扫描出9张图片", scanned(scan, R.id.tv_countstips));

        // Nothing selected: nothing free to save, so the VIP screen is offered at once.
        tap(scan.findViewById(R.id.btn_rephoto));
        // The VIP screen is opened asynchronously, so the test waits for any started activity
        // before checking which one.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertOpens(VipV2Activity.class, nextStarted());
        assertTrue(mediaStore.saved().isEmpty());
        tap(scan.findViewById(R.id.iv_allcheck));
        tap(scan.findViewById(R.id.btn_rephoto));
        // All nine are selected but only eight are saved free; the ninth stays unsaved.
        waitUntil(() -> shows(scan, "8张免费照片已保存成功！"));
        assertEquals(8, mediaStore.saved().size());
        assertTrue(shows(scan, "剩余照片需付费保存，建议尽快恢复"));
        // The default true means this passes only if isVip was actually stored as false, not
        // merely absent.
        assertEquals(false, SpUtils.getBoolean("isVip", true));
    }

    @Test
    public void aPhotoTheGalleryListsIsFoundOnce() throws Exception {
        // The same file is both listed by the media store and present on disk, so a count of 1
        // shows the two sources are merged without duplicates.
        mediaStore.images.add(RecoverySteps.writePhoto("DCIM/Camera", "party.jpg").getAbsolutePath());
        ScanPhotoActivity scan = scanScreen();
        assertEquals("已成功扫描出1张图片", scanned(scan, R.id.tv_countstips));
        waitUntil(() -> scan.findViewById(R.id.ll_tips).getVisibility() == View.VISIBLE);
    }

    @Test
    public void memberSavesEverySelectedPhotoButMustSelectOneAndSavesFromThePreview() throws Exception {
        RecoverySteps.writePhoto("DCIM/Camera", "a.jpg");
        RecoverySteps.writePhoto("DCIM/Camera", "b.jpg");
        PWNewMainActivity main = RecoverySteps.home();
        // Membership is set on the server before the scan screen opens; the test then waits until
        // the app has stored isVip as true.
        TestServer.start().setVip(SpUtils.getString("userNo"), 2, 0);
        ScanPhotoActivity scan = open(RecoverySteps.recoveryDesc(main), R.id.lav_scanning, ScanPhotoActivity.class);
        RecoverySteps.answerStorageRequest(true);
        scanned(scan, R.id.tv_countstips);
        waitUntil(() -> SpUtils.getBoolean("isVip", false));

        tap(scan.findViewById(R.id.btn_rephoto));
        // A member with nothing selected gets a "select a photo" toast instead of the VIP screen.
        assertEquals("请选择要恢复的图片", ShadowToast.getTextOfLatestToast());
        tap(scan.findViewById(R.id.iv_allcheck));
        tap(scan.findViewById(R.id.btn_rephoto));
        waitUntil(() -> shows(scan, "图片已保存到相册！"));
        // Both selected photos are saved, with no free-quota limit.
        assertEquals(2, mediaStore.saved().size());

        // A long click on the first grid item opens the preview screen.
        item(scan.findViewById(R.id.rv_image), 0).performLongClick();
        PreviewRephotoActivity preview = start(PreviewRephotoActivity.class, nextStarted());
        // Members see the preview without the watermark overlay.
        waitUntil(() -> preview.findViewById(R.id.iv_watermark).getVisibility() == View.GONE);
        tap(preview.findViewById(R.id.btn_commit));
        // Committing from the preview inserts one more file, giving three in total.
        waitUntil(() -> mediaStore.saved().size() == 3);
    }

    @Test
    public void previewIsWatermarkedAndSavingItNeedsVip() throws Exception {
        RecoverySteps.writePhoto("DCIM/Camera", "a.jpg");
        ScanPhotoActivity scan = scanScreen();
        scanned(scan, R.id.tv_countstips);
        RecyclerView grid = scan.findViewById(R.id.rv_image);
        item(grid, 0).performLongClick();
        Intent intent = nextStarted();
        assertOpens(PreviewRephotoActivity.class, intent);
        // The scanned photo reaches the preview as a serialized ImageDetilsModel under the "image"
        // extra.
        assertEquals("a.jpg", ((ImageDetilsModel) intent.getSerializableExtra("image")).getName());

        PreviewRephotoActivity preview = start(PreviewRephotoActivity.class, intent);
        // 64x48 matches the bitmap size writePhoto creates.
        assertEquals("尺寸：64x48px(图片实际大小)", text(preview, R.id.tv_photopx));
        waitUntil(() -> preview.findViewById(R.id.iv_watermark).getVisibility() == View.VISIBLE);
        tap(preview.findViewById(R.id.btn_commit));
        assertOpens(VipV2Activity.class, nextStarted());
        assertTrue(mediaStore.saved().isEmpty());

        // With vipShow set to 1 the same commit tap opens no screen and shows a "not a member yet"
        // toast instead.
        SpUtils.putInt("vipShow", 1);
        tap(preview.findViewById(R.id.btn_commit));
        assertNull(nextStarted());
        assertEquals("你还不是会员，暂时无法恢复！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedStoragePermissionScansNothing() throws Exception {
        RecoverySteps.writePhoto("DCIM/Camera", "a.jpg");
        ScanPhotoActivity scan = open(RecoverySteps.recoveryDesc(RecoverySteps.home()), R.id.lav_scanning, ScanPhotoActivity.class);
        // Denying leaves the results array filled with PERMISSION_DENIED, so the scan screen sees
        // a refusal.
        RecoverySteps.answerStorageRequest(false);
        waitUntil(() -> "您拒绝了权限，将无法扫描图片！".equals(ShadowToast.getTextOfLatestToast()));
        // An empty grid and a still visible scanning view show that no scan ran.
        assertEquals(0, scan.<RecyclerView>findViewById(R.id.rv_image).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.cs_scan).getVisibility());
    }
}
