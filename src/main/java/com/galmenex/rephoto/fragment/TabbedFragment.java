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
        // Only these two pages exist, and the adapter is given this same list.
        fragments.add(new PWExampleFragment(0));
        fragments.add(new PWExampleFragment(1));
        pagerAdapter = new FragmentListStateAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keep the selected tab in step with the visible page
        viewPager.g(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void c(int position) {
                super.c(position);
                tabLayout.B(position).l();
            }
        });
        // The third callback moves the pager to the index taken from the tab, and the other two do
        // nothing. Together with the page callback above, each control follows the other.
        tabLayout.h(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.Tab tab) {

            }

            @Override
            public void b(TabLayout.Tab tab) {

            }

            @Override
            public void c(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.g());
            }
        });
    }

    @Override
    public void initData() {

    }
}
