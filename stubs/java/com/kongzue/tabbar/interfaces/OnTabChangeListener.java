package com.kongzue.tabbar.interfaces;

import android.view.View;

/**
 * Stand-in for Kongzue TabBar's OnTabChangeListener: told the index of the tab the user tapped.
 */
public interface OnTabChangeListener {
    void onTabChanged(View v, int index);
}
