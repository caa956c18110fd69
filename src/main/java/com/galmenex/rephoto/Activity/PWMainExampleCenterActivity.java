/*
 * Shows two example fragments in a ViewPager2 with a TabLayout above it, and keeps the two in sync
 * both ways. A page swipe selects the matching tab, and a tab tap sets the pager's page. The
 * boolean intent extra isShowRG, read in initIntent, makes initView open the screen on the second
 * page.
 */
package com.galmenex.rephoto.Activity;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.fragment.PWExampleFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.ui.adapter.FragmentListStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class PWMainExampleCenterActivity extends BaseActivity {

    @BindView(R.id.tb_example)
    TabLayout tbExample;
    @BindView(R.id.vp_example)
    ViewPager2 vpExample;

    private List fragments;
    private List pendingFragments = new ArrayList();
    private FragmentListStateAdapter pagerAdapter;
    private boolean showRadioGroup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        // Defaults to false, so the screen starts on page 0 unless the caller sets isShowRG.
        showRadioGroup = getIntent().getBooleanExtra("isShowRG",false);
    }

    @Override
    protected boolean setTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("案例中心");
        return super.setTitleBar(titleBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_example;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        fragments = new ArrayList<>();
        // The constructor arguments match the page positions, 0 and 1.
        fragments.add(new PWExampleFragment(0));
        fragments.add(new PWExampleFragment(1));

        pagerAdapter = new FragmentListStateAdapter(this, fragments);
        vpExample.setAdapter(pagerAdapter);
        vpExample.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swipe to tab: this assumes the layout's TabLayout has a tab for each page
                // position.
                tbExample.getTabAt(position).select();
            }
        });
        tbExample.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab to pager: a tab at position 1 shows fragment 1.
                vpExample.setCurrentItem(tab.getPosition());
            }
        });

        if(showRadioGroup){
            // Runs after both listeners are registered, so the tab follows the pager to position
            // 1.
            vpExample.setCurrentItem(1);
        }
    }
}
