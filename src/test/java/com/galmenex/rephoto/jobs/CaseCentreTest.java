/*
 * Robolectric tests of the case centre's example lists. Two tests reach the lists from the main
 * screen's second bottom tab. The third reaches them through the manual repair intro's button,
 * which opens PWMainExampleCenterActivity. After each click the tests pause with idle, then pull a
 * page's view out of the ViewPager2's inner RecyclerView through page, and check the page title,
 * the row count and the row images.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.galmenex.rephoto.Activity.PWMainExampleCenterActivity;
import com.galmenex.rephoto.Activity.photorepair.RGPhotoRepairDescActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Look at the example results in the case centre (tab 1, and the screen the manual repair intro opens). */
@RunWith(RobolectricTestRunner.class)
public class CaseCentreTest {

    /**
     * Runs before every test, so each one starts from the state freshInstall sets up.
     */
    @Before
    public void firstInstall() {
        freshInstall();
    }

    @Test
    public void caseCentreTabShowsBeforeAndAfterExamples() throws Exception {
        // The bottom tab bar's child at index 1 is the case centre; clicking it should move the
        // outer ViewPager to item 1, which is checked after the pause.
        PWNewMainActivity main = agreeAndOpenMain();
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        idle(100);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());

        // R.id.viewpager in lower case is the inner ViewPager2, distinct from the outer
        // R.id.viewPager; position 0 is the AI examples page.
        View aiPage = page(main.findViewById(R.id.viewpager), 0);
        assertEquals("全部为真实案例，上传失败案例图片修复不保证效果", text(aiPage, R.id.tvTitle));
        // The AI page lists 6 examples; assertExamples also checks that the first row shows both
        // images.
        assertExamples(aiPage, 6);

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Selecting the inner TabLayout's second tab moves the ViewPager2 to position 1, and its
        // page is fetched only after the pause.
        tabs.getTabAt(1).select();
        idle(100);
        View manualPage = page(main.findViewById(R.id.viewpager), 1);
        assertEquals("全部为真实案例，适合修复残缺照片", text(manualPage, R.id.tvTitle));
        // Only the manual page is expected to show the level selector llLevel.
        assertEquals(View.VISIBLE, manualPage.findViewById(R.id.llLevel).getVisibility());
        assertExamples(manualPage, 3);
    }

    @Test
    public void levelTabHighlightsTheChosenLevel() throws Exception {
        PWNewMainActivity main = agreeAndOpenMain();
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle(100);
        View manualPage = page(main.findViewById(R.id.viewpager), 1);
        RecyclerView examples = manualPage.findViewById(R.id.rvExample);
        // Clicking level 3 should highlight it without changing the list's size.
        manualPage.findViewById(R.id.tvLvl3).performClick();
        idle(1100); // the debounced tabs accept the next click after 1 s
        // Level 3 still lists 3 examples; the chosen label and an unchosen one are compared as
        // full ARGB colour ints.
        assertEquals(3, examples.getAdapter().getItemCount());
        assertEquals(0xFF3D7373, ((TextView) manualPage.findViewById(R.id.tvLvl3)).getCurrentTextColor());
        assertEquals(0xFF555555, ((TextView) manualPage.findViewById(R.id.tvLvl1)).getCurrentTextColor());
    }

    @Test
    public void manualRepairIntroOpensTheCentreOnTheManualPage() throws Exception {
        PWNewMainActivity main = agreeAndOpenMain();
        waitForCards(main);
        // Card 111 leads to the manual repair intro; the intro is then built from that same
        // intent, so it gets the card's extras.
        Intent intro = openCard(main, 111);
        assertOpens(RGPhotoRepairDescActivity.class, intro);
        RGPhotoRepairDescActivity desc = Robolectric.buildActivity(RGPhotoRepairDescActivity.class, intro).setup().get();
        idle(100);
        desc.findViewById(R.id.ll_goall).performClick();
        idle(100);
        // The ll_goall click starts the case centre, and its intent must carry isShowRG as true.
        Intent centre = nextStarted();
        assertOpens(PWMainExampleCenterActivity.class, centre);
        assertTrue(centre.getBooleanExtra("isShowRG", false));

        PWMainExampleCenterActivity screen = Robolectric.buildActivity(PWMainExampleCenterActivity.class, centre).setup().get();
        idle(1000); // the pager scrolls to the manual page
        // The ViewPager2 and its TabLayout must both be at index 1, so the pager and the tab agree
        // on the manual page.
        assertEquals(1, ((ViewPager2) screen.findViewById(R.id.vp_example)).getCurrentItem());
        assertEquals(1, ((TabLayout) screen.findViewById(R.id.tb_example)).getSelectedTabPosition());
        View manualPage = page(screen.findViewById(R.id.vp_example), 1);
        assertEquals("全部为真实案例，适合修复残缺照片", text(manualPage, R.id.tvTitle));
        // Rows are not laid out here: the stand-in CommonTitleBar (a wrap_content RelativeLayout with a
        // bottom-aligned line) takes the whole window height, so only the list's content is checked.
        assertEquals(3, ((RecyclerView) manualPage.findViewById(R.id.rvExample)).getAdapter().getItemCount());
    }

    /** The page view the ViewPager2 shows at this position. */
    private static View page(ViewPager2 pager, int position) {
        // ViewPager2 keeps its pages in a RecyclerView that is its first child, so a page's view
        // is that list's view holder at the position; an unbound position gives a null holder and
        // a NullPointerException here.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View page, int id) {
        // Returns the TextView's text as a String, so assertEquals compares the content and not a
        // CharSequence type.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The list holds this many rows, and each shown row has a before and an after image. */
    private static void assertExamples(View page, int rows) {
        // Only row 0 is inspected, so it must already be laid out; a missing view holder fails
        // this step with a NullPointerException.
        RecyclerView examples = page.findViewById(R.id.rvExample);
        assertEquals(rows, examples.getAdapter().getItemCount());
        View row = examples.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_before).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_after).getVisibility());
    }
}
