package com.kongzue.tabbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for Kongzue TabBar's Tab: name, icon and the icon shown while the tab is selected
 * (the normal icon when none is given).
 */
public class Tab {

    private final String name;
    private final Drawable icon;
    private Drawable focusIcon;

    public Tab(Context context, String name, int icon) {
        this.name = name;
        this.icon = ContextCompat.getDrawable(context, icon);
    }

    public Tab(Context context, String name, int icon, int focusIcon) {
        this(context, name, icon);
        this.focusIcon = ContextCompat.getDrawable(context, focusIcon);
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getFocusIcon() {
        return focusIcon != null ? focusIcon : icon;
    }
}
