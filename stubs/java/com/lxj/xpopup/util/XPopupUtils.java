package com.lxj.xpopup.util;

import android.content.Context;

/**
 * Stand-in for XPopup's XPopupUtils: screen measures the popups size themselves by.
 */
public class XPopupUtils {

    private XPopupUtils() {
    }

    /** Width of the app's display area in px. */
    public static int getAppWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
