package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static com.galmenex.rephoto.jobs.RecoverySteps.item;
import static com.galmenex.rephoto.jobs.RecoverySteps.open;
import static com.galmenex.rephoto.jobs.RecoverySteps.scanned;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Activity.VipV2Activity;
import com.galmenex.rephoto.Activity.recovery.video.PreviewVideoActivity;
import com.galmenex.rephoto.Activity.recovery.video.ScanVideoActivity;
import com.galmenex.rephoto.Model.VideoInfoModel;
import com.galmenex.rephoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

/** Recover deleted videos found on storage (scan, export of the free ones, limited preview). */
@RunWith(RobolectricTestRunner.class)
public class RecoverVideosTest {

    /**
     * Replaced before every test, so each test sees only what it inserts.
     */
    private RecoverySteps.MediaStoreStandIn mediaStore;

    @Before
    public void freshDevice() {
        // Storage is mounted here, which the file writers and the scan both need.
        mediaStore = RecoverySteps.freshDevice();
    }

    /** Home → recovery → the video scan button; the scan screen asks for storage and the user allows it. */
    private ScanVideoActivity scanScreen() throws Exception {
        // The storage answer must follow directly, since answerStorageRequest reads the next
        // started intent as the permission request.
        ScanVideoActivity scan = open(RecoverySteps.recoveryDesc(RecoverySteps.home()), R.id.lav_scanningvideo, ScanVideoActivity.class);
        RecoverySteps.answerStorageRequest(true);
        return scan;
    }

    @Test
    public void videoOnStorageIsFoundAndSavedToTheGallery() throws Exception {
        // 3000 bytes beginning with an MP4 ftyp box header; the rest is zeros, since only the name
        // and first bytes matter to the scan.
        File clip = RecoverySteps.writeFile("DCIM/Camera", "birthday.mp4", 3000, 0, 0, 0, 0x18, 'f', 't', 'y', 'p');
        ScanVideoActivity scan = scanScreen();

        // Waits for the finished count text, which must report exactly one video.
        assertEquals("已成功扫描出1部视频", scanned(scan, R.id.tvCountstips));
        tap(scan.findViewById(R.id.ivAllcheck));
        assertEquals("已选1部", text(scan, R.id.tvChoosed));
        tap(scan.findViewById(R.id.btnRephoto));

        // A single clip is within the free quota, so it is saved without VIP.
        waitUntil(() -> shows(scan, "1部免费视频已保存成功！"));
        assertEquals(1, mediaStore.saved().size());
        File saved = mediaStore.saved().get(0);
        // The file name comes from the DISPLAY_NAME the app inserted, so this checks its prefix
        // and extension.
        assertTrue(saved.getName().startsWith("rephoto_") && saved.getName().endsWith(".mp4"));
        // The first inserted row must carry the MP4 MIME type, or the gallery would not file it as
        // a video.
        assertEquals("video/mp4", mediaStore.inserted.get(0).getAsString("mime_type"));
        // The saved clip must be a byte-for-byte copy of the source.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aVideoWhoseNameHasSeveralDotsIsFound() throws Exception {
        // A name such as trip.day2.mp4 must still be recognised by its final extension.
        RecoverySteps.writeFile("Movies", "trip.day2.mp4", 3000, 0, 0, 0, 0x18, 'f', 't', 'y', 'p');
        assertEquals("已成功扫描出1部视频", scanned(scanScreen(), R.id.tvCountstips));
    }

    @Test
    public void aVideoTheGalleryListsIsFoundOnce() throws Exception {
        File clip = RecoverySteps.writeFile("DCIM/Camera", "party.mp4", 3000, 0, 0, 0, 0x18, 'f', 't', 'y', 'p');
        // Listing the same path in the media store's video rows must not produce a second hit.
        mediaStore.videos.add(clip.getAbsolutePath());
        assertEquals("已成功扫描出1部视频", scanned(scanScreen(), R.id.tvCountstips));
    }

    @Test
    public void previewOfANonMemberStopsAndOffersVip() throws Exception {
        RecoverySteps.writeFile("Movies", "trip.mp4", 3000, 0, 0, 0, 0x18, 'f', 't', 'y', 'p');
        ScanVideoActivity scan = scanScreen();
        scanned(scan, R.id.tvCountstips);
        item(scan.<RecyclerView>findViewById(R.id.rvImage), 0).performLongClick();
        Intent intent = nextStarted();
        assertOpens(PreviewVideoActivity.class, intent);
        // The clip is handed to the preview as a serialized VideoInfoModel under the "video"
        // extra.
        assertEquals("trip.mp4", new File(((VideoInfoModel) intent.getSerializableExtra("video")).getPath()).getName());

        PreviewVideoActivity preview = start(PreviewVideoActivity.class, intent);
        ShadowVideoView player = shadowOf((VideoView) preview.findViewById(R.id.vv_preview));
        // Playback starts at once and the recharge panel stays hidden until the limit is reached.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, preview.findViewById(R.id.ll_recharge).getVisibility());
        // The limit is 30 % of the clip but at least 2 s, on the clock; then playback pauses.
        waitUntil(() -> player.getCurrentVideoState() == ShadowVideoView.PAUSE);
        // Once paused at the limit, the recharge panel appears.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_recharge).getVisibility());
        tap(preview.findViewById(R.id.btn_recharge));
        // Both the recharge button and the commit button lead a non-member to the VIP screen, and
        // nothing is saved.
        assertOpens(VipV2Activity.class, nextStarted());
        tap(preview.findViewById(R.id.btn_commit));
        assertOpens(VipV2Activity.class, nextStarted());
        assertTrue(mediaStore.saved().isEmpty());
    }
}
