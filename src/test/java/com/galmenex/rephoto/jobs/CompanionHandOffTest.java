/*
 * Checks the outbound links to companion apps. Card 1010 leads through VideoClearJumpActivity to a
 * market page, and card 1151 leads through RecoveryJumpActivity to a browser download URL. The
 * recovery intro's tip holds one clickable span that opens another market page. RecoverySteps
 * supplies the device setup and the home screen, and each link is checked through the intent
 * nextStarted returns.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.galmenex.rephoto.Activity.aivideo.VideoClearJumpActivity;
import com.galmenex.rephoto.Activity.recovery.RecoveryDescActivity;
import com.galmenex.rephoto.Activity.recovery.RecoveryJumpActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hand-off cards and the recovery tip open the companion apps' store or download pages. */
@RunWith(RobolectricTestRunner.class)
public class CompanionHandOffTest {

    /**
     * Runs before each test, resetting through RecoverySteps rather than JobSteps.
     */
    @Before
    public void freshDevice() {
        RecoverySteps.freshDevice();
    }

    /**
     * A link counts as opened when the started intent is ACTION_VIEW with exactly this data
     * string.
     */
    private static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void cardsAndTheTipOpenTheCompanionPages() throws Exception {
        PWNewMainActivity main = RecoverySteps.home();

        Intent repair = openCard(main, 1010);
        assertOpens(VideoClearJumpActivity.class, repair);
        tap(start(VideoClearJumpActivity.class, repair).findViewById(R.id.btn_go_market));
        assertView("market://details?id=com.example.videorepair", nextStarted());

        Intent deep = openCard(main, 1151);
        assertOpens(RecoveryJumpActivity.class, deep);
        RecoveryJumpActivity jump = start(RecoveryJumpActivity.class, deep);
        assertEquals("去浏览器下载", ((TextView) jump.findViewById(R.id.dia_btn)).getText().toString());
        tap(jump.findViewById(R.id.dia_btn));
        assertView("http://www.recovery-vendor.example/video_restore", nextStarted());

        RecoveryDescActivity desc = RecoverySteps.recoveryDesc(main);
        TextView tip = desc.findViewById(R.id.tv_tips);
        // The tip's text must be a Spanned holding exactly one ClickableSpan; calling its onClick
        // directly stands for tapping the linked words.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(tip);
        assertView("market://details?id=com.example.restore", nextStarted());
    }
}
