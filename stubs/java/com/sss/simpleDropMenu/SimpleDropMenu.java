/*
 * setDropDownMenu builds the tabs, the mask and the popup host, and rebuilds all of them on each
 * call. It stacks the content view, the mask and the popup host in that order in the container, so
 * the popup host draws on top and the mask covers the content. openPosition holds the open tab's
 * index, or -1 when none is open. openMenu hides the old popup view before it shows the new one,
 * so at most one popup view is visible at a time.
 */
package com.sss.simpleDropMenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sss.simpleDropMenu.bean.TabMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SimpleDropMenu: a row of tabs above a container. Tapping a tab that can drop down
 * opens its view (the popup view with the same index) over a dimmed mask below the tabs; tapping
 * it again, tapping the mask or closeAllMenu() closes it. setMenuTabText renames a tab, e.g. to
 * the entry chosen in its view. Built in code; the library's XML attributes are not read.
 */
public class SimpleDropMenu extends LinearLayout {

    private static final int OPEN_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = 0xFF333333;

    private final LinearLayout tabRow;
    private final FrameLayout containerView;
    private final List<TextView> tabTitles = new ArrayList<>();
    private final List<View> popupViews = new ArrayList<>();
    private View maskView;
    private FrameLayout popupHost;
    private int openPosition = -1;

    public SimpleDropMenu(Context context) {
        this(context, null);
    }

    public SimpleDropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(0xFFFFFFFF);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        View underline = new View(context);
        underline.setBackgroundColor(0xFFEEEEEE);
        addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** One tab per title, paired by index with popupViews; contentView (may be null) sits under the menus. */
    public void setDropDownMenu(List<TabMenuBean> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts and popupViews must have the same size");
        }
        tabRow.removeAllViews();
        tabTitles.clear();
        containerView.removeAllViews();
        this.popupViews.clear();
        openPosition = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        if (contentView != null) {
            containerView.addView(contentView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88000000);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        popupHost = new FrameLayout(getContext());
        popupHost.setBackgroundColor(0xFFFFFFFF);
        popupHost.setVisibility(GONE);
        for (View view : popupViews) {
            // Each popup view is first detached from any earlier parent, because addView throws
            // for a view that already has one.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setVisibility(GONE);
            popupHost.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            this.popupViews.add(view);
        }
        containerView.addView(popupHost, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setMenuTabText(int position, String text) {
        if (position >= 0 && position < tabTitles.size()) {
            tabTitles.get(position).setText(text);
        }
    }

    public void closeAllMenu() {
        if (openPosition == -1) {
            return;
        }
        popupViews.get(openPosition).setVisibility(GONE);
        popupHost.setVisibility(GONE);
        maskView.setVisibility(GONE);
        openPosition = -1;
        refreshTabs();
    }

    private void openMenu(int position) {
        if (openPosition != -1) {
            popupViews.get(openPosition).setVisibility(GONE);
        }
        popupViews.get(position).setVisibility(VISIBLE);
        popupHost.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        openPosition = position;
        refreshTabs();
    }

    private void addTab(final TabMenuBean bean, final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        TextView title = new TextView(getContext());
        title.setText(bean.title);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.addView(title);
        if (bean.canDropDown) {
            TextView arrow = new TextView(getContext());
            arrow.setText("▾");
            arrow.setPadding(dp(3), 0, 0, 0);
            tab.addView(arrow);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.canDropDown) {
                    return;
                }
                if (openPosition == position) {
                    closeAllMenu();
                } else {
                    openMenu(position);
                }
            }
        });
        tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tabTitles.add(title);
        refreshTab(position);
    }

    private void refreshTabs() {
        for (int i = 0; i < tabTitles.size(); i++) {
            refreshTab(i);
        }
    }

    private void refreshTab(int position) {
        ViewGroup tab = (ViewGroup) tabRow.getChildAt(position);
        int color = position == openPosition ? OPEN_COLOR : NORMAL_COLOR;
        for (int i = 0; i < tab.getChildCount(); i++) {
            ((TextView) tab.getChildAt(i)).setTextColor(color);
        }
        if (tab.getChildCount() > 1) {
            tab.getChildAt(1).setRotation(position == openPosition ? 180 : 0);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
