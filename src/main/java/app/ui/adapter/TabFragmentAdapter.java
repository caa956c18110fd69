/*
 * Serves ViewPager pages from fragments and titles added in pairs, with only the current page
 * resumed (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT). The ViewPager is captured in startUpdate. From
 * then on, the offscreen page limit follows the page count while preloadAll is true, which keeps
 * every page loaded. setPrimaryItem records the visible fragment for getPrimaryFragment.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public final class TabFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Parallel to titles: index i of titles belongs to fragment i, and addFragment appends to both
     * so their lengths stay equal.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();
    private ViewPager viewPager;
    private Fragment primaryFragment;
    private boolean preloadAll = true;

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public TabFragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    private void updateOffscreenPageLimit() {
        if (viewPager == null) {
            return;
        }
        // With preloadAll and 4 pages the limit is 4, so all pages stay alive. Without it, one
        // page is kept on each side of the current one.
        viewPager.setOffscreenPageLimit(preloadAll ? getCount() : 1);
    }

    public void addFragment(Fragment fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
        // Before a ViewPager has been seen, adding only fills the lists; startUpdate applies the
        // limit later.
        if (viewPager != null) {
            notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(preloadAll ? getCount() : 1);
        }
    }

    public void addFragmentWithoutTitle(Fragment fragment) {
        addFragment(fragment, null);
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null for fragments added through addFragmentWithoutTitle.
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Compared by reference; object is the fragment FragmentPagerAdapter instantiated for the
        // primary position.
        if (getPrimaryFragment() != object) {
            primaryFragment = (Fragment) object;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        // The container is only recorded when it is a ViewPager, so the offscreen limit is never
        // applied to other containers.
        if (container instanceof ViewPager) {
            viewPager = (ViewPager) container;
            updateOffscreenPageLimit();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds the fragment's tag in the FragmentManager from this id, so a
        // page is found again by fragment instance rather than by position.
        return getItem(position).hashCode();
    }
}
