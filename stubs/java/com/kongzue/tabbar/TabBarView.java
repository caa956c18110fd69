/*
 * Lays out one equal-width icon-over-name view per tab. setTab rebuilds all children and clamps
 * the selected index into range, so an empty list gives 0. refreshTabs then finds each tab's views
 * by their child position.
 */
package com.kongzue.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.tabbar.interfaces.OnTabChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Kongzue TabBar's TabBarView: a row of equal-width tabs (icon above name). The
 * selected tab (the first one at first) shows its focus icon and dark text; a tap selects the
 * tab and tells the listener its index.
 */
public class TabBarView extends LinearLayout {

    private static final int FOCUS_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final List<Tab> tabs = new ArrayList<>();
    private OnTabChangeListener onTabChangeListener;
    private int focusIndex;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabBarView setTab(List<Tab> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        removeAllViews();
        for (int i = 0; i < this.tabs.size(); i++) {
            addView(createTabView(i, this.tabs.get(i)), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        focusIndex = Math.max(0, Math.min(focusIndex, this.tabs.size() - 1));
        refreshTabs();
        return this;
    }

    public TabBarView setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
        return this;
    }

    private View createTabView(final int index, Tab tab) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        int pad = dp(4);
        item.setPadding(0, pad, 0, pad);
        ImageView icon = new ImageView(getContext());
        item.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView name = new TextView(getContext());
        name.setText(tab.getName());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusIndex = index;
                refreshTabs();
                if (onTabChangeListener != null) {
                    onTabChangeListener.onTabChanged(v, index);
                }
            }
        });
        return item;
    }

    private void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout item = (LinearLayout) getChildAt(i);
            boolean focused = i == focusIndex;
            ((ImageView) item.getChildAt(0)).setImageDrawable(focused ? tabs.get(i).getFocusIcon() : tabs.get(i).getIcon());
            ((TextView) item.getChildAt(1)).setTextColor(focused ? FOCUS_COLOR : NORMAL_COLOR);
            item.setSelected(focused);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
