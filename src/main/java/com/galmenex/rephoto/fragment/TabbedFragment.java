/*
 * Shows two PWExampleFragment pages, built with 0 and 1, in a ViewPager2 and keeps a TabLayout in
 * step with it both ways. A swipe selects the tab at the page's index, and a tab tap moves the
 * pager to that index.
 */
package com.galmenex.rephoto.fragment;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.adapter.FragmentListStateAdapter;

import base.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.galmenex.rephoto.R;

import java.util.ArrayList;
import java.util.List;

public class TabbedFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private List list = new ArrayList();
    private List fragments;
    private FragmentListStateAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabbed;
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findView(R.id.tab_layout);
        viewPager = (ViewPager2) findView(R.id.viewpager);
        fragments = new ArrayList<>();
        // The order of this list fixes the page index each tab selects.
        fragments.add(new PWExampleFragment(0));
        fragments.add(new PWExampleFragment(1));
        pagerAdapter = new FragmentListStateAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keep the selected tab in step with the visible page
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The TabLayout must hold a tab for every page index, since the selected position
                // is used directly as the tab index.
                tabLayout.getTabAt(position).select();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the page whose index matches the tapped tab.
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    @Override
    public void initData() {

    }
}
