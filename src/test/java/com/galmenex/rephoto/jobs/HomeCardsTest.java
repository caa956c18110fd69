/*
 * Tests the Home tab's card list, which comes from the test server. Header cards (classify 0) head
 * each group, and other cards route by make type to their intro or tool screens. A per-type count
 * in the makeShowTimes preferences decides when the intro is skipped. Consent is asked before a
 * card opens anything, and a video banner opens a dialog. Most tests call agreeAndOpenMain and
 * waitForCards and then openCard, which gives the intent a card started, or null when it starts
 * nothing.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bramerel.picker.ui.EmptyHandleActivity;
import com.galmenex.rephoto.Activity.aidraw.AIDrawActivity;
import com.galmenex.rephoto.Activity.aidraw.AIDrawDescActivity;
import com.galmenex.rephoto.Activity.aiimage.AIImageDescActivity;
import com.galmenex.rephoto.Activity.aivideo.VideoClearJumpActivity;
import com.galmenex.rephoto.Activity.photocreative.PhotoCreativeDescActivity;
import com.galmenex.rephoto.Activity.photodynamic.AIPhotoDynamicDescActivity;
import com.galmenex.rephoto.Activity.photodynamic.RGPhotoDynamicPlaceActivity;
import com.galmenex.rephoto.Activity.photorepair.AIPhotoRepairDescActivity;
import com.galmenex.rephoto.Activity.photorepair.RGPhotoRepairDescActivity;
import com.galmenex.rephoto.Activity.recovery.RecoveryDescActivity;
import com.galmenex.rephoto.Activity.recovery.RecoveryJumpActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;
import com.galmenex.rephoto.View.VideoDialog;
import com.galmenex.rephoto.View.YinSiDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import prefs.SpUtils;

/** Pick a feature on the Home tab (server cards, headers, banners, intro count, routing). */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    /**
     * Runs before every test, so each one starts from the state freshInstall sets up.
     */
    @Before
    public void firstInstall() {
        freshInstall();
    }

    @Test
    public void serverCardsShowUnderHeadersAndACardOpensItsFeature() throws Exception {
        PWNewMainActivity main = agreeAndOpenMain();
        RecyclerView list = waitForCards(main);
        List<HomeCardModel> cards = cards(main);
        // Each distinct classifyName is a group and each classify-0 card is a header, so equal
        // counts mean one header per group; groups A, A, B, for example, need exactly two headers.
        Set<String> groups = new LinkedHashSet<>();
        int headers = 0;
        for (HomeCardModel card : cards) {
            groups.add(card.getClassifyName());
            headers += card.getClassify() == 0 ? 1 : 0;
        }
        assertEquals(groups.size(), headers);
        // The list must start with a header, and its title row shows the first group's name.
        assertEquals(0, cards.get(0).getClassify());
        assertEquals("AI修复", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_index_title)).getText().toString());
        // The first card after the header must have a rule on the test server for its make type.
        assertTrue(TestServer.start().rule(cards.get(1).getMakeType()) != null);

        Intent feature = openCard(main, 110);
        assertOpens(AIPhotoRepairDescActivity.class, feature);
        // The card model travels in the homecard extra and keeps its make type.
        assertEquals(110, ((HomeCardModel) feature.getSerializableExtra("homecard")).getMakeType());
    }

    @Test
    public void theMainScreenComesBackWhenTheSystemRecreatesIt() throws Exception {
        agreeAndOpenMain();
        // recreate() replaces the activity held by mainController, and the new instance must load
        // its cards again.
        mainController.recreate();
        waitForCards(mainController.get());
    }

    @Test
    public void introScreenShowsThreeTimesThenTheToolOpensDirectly() throws Exception {
        // A count already stored for 210 before startup must survive, while 3010, which has no
        // stored value, is seeded to 3.
        SPUtils.getInstance("makeShowTimes").put("210", 1);
        PWNewMainActivity main = agreeAndOpenMain();
        waitForCards(main);
        assertEquals(3, SPUtils.getInstance("makeShowTimes").getInt("3010"));
        assertEquals("an existing count is kept", 1, SPUtils.getInstance("makeShowTimes").getInt("210"));

        // Each of three opens of 3010 shows the intro and lowers the count: 3 to 2, 2 to 1, 1 to
        // 0; at 0 the card opens AIDrawActivity directly and the count stays 0.
        for (int left = 2; left >= 0; left--) {
            assertOpens(AIDrawDescActivity.class, openCard(main, 3010));
            assertEquals(left, SPUtils.getInstance("makeShowTimes").getInt("3010"));
        }
        assertOpens(AIDrawActivity.class, openCard(main, 3010));
        assertEquals(0, SPUtils.getInstance("makeShowTimes").getInt("3010"));

        // Card 210 started at 1, so this open shows the intro once and uses up its count.
        assertOpens(AIPhotoDynamicDescActivity.class, openCard(main, 210));
        // At 0 a photo card goes to the picker instead of the intro screen.
        assertOpens(EmptyHandleActivity.class, openCard(main, 210));
    }

    @Test
    public void eachMakeTypeOpensItsScreen() throws Exception {
        PWNewMainActivity main = agreeAndOpenMain();
        waitForCards(main);
        // Each make type maps to its own screen, and make type 0, a header, starts nothing.
        assertOpens(RGPhotoRepairDescActivity.class, openCard(main, 111));
        assertOpens(PhotoCreativeDescActivity.class, openCard(main, 112));
        assertOpens(AIImageDescActivity.class, openCard(main, 140));
        assertOpens(RGPhotoDynamicPlaceActivity.class, openCard(main, 211));
        assertOpens(VideoClearJumpActivity.class, openCard(main, 1010));
        assertOpens(RecoveryDescActivity.class, openCard(main, 1150));
        assertOpens(RecoveryJumpActivity.class, openCard(main, 1181));
        assertNull("a header opens nothing", openCard(main, 0));
    }

    @Test
    public void cardTappedBeforeConsentAsksForItFirst() throws Exception {
        TestServer.start();
        // The main screen is started without agreeAndOpenMain, so consent is not yet given when
        // the card is tapped.
        PWNewMainActivity main = startMain(new Intent(app(), PWNewMainActivity.class));
        waitForCards(main);
        // The tap starts nothing and raises the consent dialog, and no user number exists yet.
        assertNull(openCard(main, 111));
        assertFalse("no user number without consent", SpUtils.contains("userNo"));
        YinSiDialog consent = popup(main, YinSiDialog.class);
        // Agreeing stores agree as "true" and then starts the screen the card asked for; the user
        // number arrives later, hence the wait.
        consent.findViewById(R.id.btn_agree).performClick();
        idle(100);
        assertOpens(RGPhotoRepairDescActivity.class, nextStarted());
        assertEquals("true", SpUtils.getString("agree"));
        waitUntil(() -> SpUtils.contains("userNo"));

        // Removing agree makes the next tap ask again; refusing starts nothing and finishes the
        // main screen.
        SpUtils.remove("agree");
        openCard(main, 111);
        popup(main, YinSiDialog.class).findViewById(R.id.tv_disagree).performClick();
        idle(100);
        assertNull(nextStarted());
        assertTrue(main.isFinishing());
    }

    @Test
    public void videoBannerPlaysItsClip() throws Exception {
        PWNewMainActivity main = agreeAndOpenMain();
        // The banner's first child is its page container, and that container's first page is the
        // video banner.
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        idle(100);
        VideoDialog video = popup(main, VideoDialog.class);
        assertTrue(video.isShow());
        video.findViewById(R.id.tv_close).performClick();
        idle(1100); // lets the debounced close button (shared by all buttons) accept clicks again
        assertFalse(video.isShow());
    }
}
