/*
 * Feeds a ViewPager2 from a caller-supplied list of ready-made fragment instances. The list order
 * is the page order, and createFragment hands back the stored instance for each position.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentListStateAdapter extends FragmentStateAdapter {

    /**
     * Stored by reference from the constructor. Every element must be a Fragment because
     * createFragment casts it.
     */
    private List fragments;

    public FragmentListStateAdapter(FragmentActivity aFragmentActivity, List aFragments) {
        super(aFragmentActivity);
        fragments = aFragments;
    }

    public FragmentListStateAdapter(Fragment aFragment, List aFragments) {
        super(aFragment);
        fragments = aFragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
