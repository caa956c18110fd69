/*
 * Shows a list of example image pairs inside a fragment that runs in one of two modes, chosen by
 * an int passed at construction. The mode is kept both in a field and in the argument bundle, and
 * initViews reads it back, picks which row of tabs to show and fills the RecyclerView through
 * buildModels. Each tab click asks buildModels for a new list in the same mode, swaps it into the
 * one shared adapter, and then recolours the tabs so only the clicked one has the highlight colour
 * and background.
 */
package com.galmenex.rephoto.fragment;

import com.galmenex.rephoto.R;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils;
import com.galmenex.rephoto.Adapter.MainExampleAdapter;
import com.galmenex.rephoto.Model.MainExampleModel;

import java.util.ArrayList;
import java.util.List;

public class PWExampleFragment extends BaseFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.rvExample)
    RecyclerView rvExample;

    @BindView(R.id.tvLvl1)
    TextView tvLvl1;

    @BindView(R.id.tvLvl2)
    TextView tvLvl2;

    @BindView(R.id.tvLvl3)
    TextView tvLvl3;

    @BindView(R.id.llLevel)
    LinearLayout llLevel;

    @BindView(R.id.tvAi1)
    TextView tvAi1;

    @BindView(R.id.tvAi2)
    TextView tvAi2;

    @BindView(R.id.tvAi)
    LinearLayout tvAi;

    /**
     * Created once in initViews and reused by every tab listener, which only replace its items.
     */
    private MainExampleAdapter adapter;

    // 0 shows the AI example tabs, any other value shows the level tabs
    private int level;

    /**
     * Stores the mode in the arguments bundle as well as in the field, so a fragment recreated
     * through the no-argument constructor can still recover it in initViews.
     */
    public PWExampleFragment(int i) {
        this.level = i;
        Bundle args = new Bundle();
        args.putInt("level", i);
        setArguments(args);
    }

    /**
     * Leaves level at 0 until initViews reads the bundle, so a fragment with no arguments runs in
     * mode 0.
     */
    public PWExampleFragment() {
    }

    @Override
    public int getLayoutId() {
        return 2131558560;
    }

    @Override
    public void onSetup() {

    }

    @Override
    public void initViews() {
        // When arguments exist, their value overrides the field, so after recreation the bundle
        // decides the mode.
        if (getArguments() != null)
            level = getArguments().getInt("level");

        // Mode 0 shows the two-tab container and hides the three level tabs, while any other value
        // does the reverse, so only one row of tabs is visible.
        if (this.level == 0) {
            tvTitle.setText("\u5168\u90e8\u4e3a\u771f\u5b9e\u6848\u4f8b\uff0c\u4e0a\u4f20\u5931\u8d25\u6848\u4f8b\u56fe\u7247\u4fee\u590d\u4e0d\u4fdd\u8bc1\u6548\u679c");
            tvAi.setVisibility(View.VISIBLE);
            llLevel.setVisibility(View.GONE);
        } else {
            tvTitle.setText("\u5168\u90e8\u4e3a\u771f\u5b9e\u6848\u4f8b\uff0c\u9002\u5408\u4fee\u590d\u6b8b\u7f3a\u7167\u7247");
            tvAi.setVisibility(View.GONE);
            llLevel.setVisibility(View.VISIBLE);
        }

        // The list starts with the first tab's content in either mode.
        adapter = new MainExampleAdapter(getAttachedContext(), buildModels(0));

        rvExample.setAdapter(adapter);
        rvExample.setLayoutManager(new LinearLayoutManager(getAttachedContext()));

        // Debounced listener, so quick repeated taps trigger one refresh; each level tab loads its
        // own list and resets the other two tabs to the plain colour and background.
        tvLvl1.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                adapter.setItems(buildModels(0));
                tvLvl1.setTextColor(Color.parseColor("#FF3D7373"));
                tvLvl1.setBackgroundResource(2131230885);
                tvLvl2.setTextColor(Color.parseColor("#FF555555"));
                tvLvl2.setBackgroundResource(2131230912);
                tvLvl3.setTextColor(Color.parseColor("#FF555555"));
                tvLvl3.setBackgroundResource(2131230912);
            }
        });

        // Index 1 in level mode selects the second set of three pairs.
        tvLvl2.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                adapter.setItems(buildModels(1));
                tvLvl2.setTextColor(Color.parseColor("#FF3D7373"));
                tvLvl2.setBackgroundResource(2131230885);
                tvLvl1.setTextColor(Color.parseColor("#FF555555"));
                tvLvl1.setBackgroundResource(2131230912);
                tvLvl3.setTextColor(Color.parseColor("#FF555555"));
                tvLvl3.setBackgroundResource(2131230912);
            }
        });

        // buildModels has no explicit case for 2, so this index falls to its final else branch and
        // yields the third set.
        tvLvl3.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                adapter.setItems(buildModels(2));
                tvLvl3.setTextColor(Color.parseColor("#FF3D7373"));
                tvLvl3.setBackgroundResource(2131230885);
                tvLvl2.setTextColor(Color.parseColor("#FF555555"));
                tvLvl2.setBackgroundResource(2131230912);
                tvLvl1.setTextColor(Color.parseColor("#FF555555"));
                tvLvl1.setBackgroundResource(2131230912);
            }
        });

        // The AI tabs only pass 0 or 1, and there are only two tabs here to highlight and reset.
        tvAi1.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                adapter.setItems(buildModels(0));
                tvAi1.setTextColor(Color.parseColor("#FF3D7373"));
                tvAi1.setBackgroundResource(2131230885);
                tvAi2.setTextColor(Color.parseColor("#FF555555"));
                tvAi2.setBackgroundResource(2131230912);
            }
        });

        tvAi2.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                adapter.setItems(buildModels(1));
                tvAi2.setTextColor(Color.parseColor("#FF3D7373"));
                tvAi2.setBackgroundResource(2131230885);
                tvAi1.setTextColor(Color.parseColor("#FF555555"));
                tvAi1.setBackgroundResource(2131230912);
            }
        });
    }

    // Example image pairs for the current mode and the selected tab
    private List buildModels(int i) {

        // A new list is built on each call. Each entry pairs two image resource ids. In mode 0, i
        // == 0 gives six pairs and any other i gives a different six; in other modes, 0 and 1 each
        // give three and any other value gives the last three. For example, level 3 with i = 2
        // skips the first two checks and lands in the final else branch.
        List modelList = new ArrayList();

        if (level == 0) {

            if (i == 0) {
                modelList.add(new MainExampleModel(2131689539, 2131689533));
                modelList.add(new MainExampleModel(2131689540, 2131689534));
                modelList.add(new MainExampleModel(2131689541, 2131689535));
                modelList.add(new MainExampleModel(2131689542, 2131689536));
                modelList.add(new MainExampleModel(2131689543, 2131689537));
                modelList.add(new MainExampleModel(2131689544, 2131689538));
            } else {
                modelList.add(new MainExampleModel(2131689481, 2131689482));
                modelList.add(new MainExampleModel(2131689483, 2131689484));
                modelList.add(new MainExampleModel(2131689485, 2131689486));
                modelList.add(new MainExampleModel(2131689487, 2131689488));
                modelList.add(new MainExampleModel(2131689489, 2131689490));
                modelList.add(new MainExampleModel(2131689491, 2131689492));
            }
        } else {
            if (i == 0) {
                modelList.add(new MainExampleModel(2131689557, 2131689554));
                modelList.add(new MainExampleModel(2131689558, 2131689555));
                modelList.add(new MainExampleModel(2131689559, 2131689556));
            } else if (i == 1) {
                modelList.add(new MainExampleModel(2131689563, 2131689560));
                modelList.add(new MainExampleModel(2131689564, 2131689561));
                modelList.add(new MainExampleModel(2131689565, 2131689562));
            } else {
                modelList.add(new MainExampleModel(2131689569, 2131689566));
                modelList.add(new MainExampleModel(2131689570, 2131689567));
                modelList.add(new MainExampleModel(2131689571, 2131689568));
            }
        }

        // No branch leaves the list empty: each one adds at least three entries.
        return modelList;
    }
}
