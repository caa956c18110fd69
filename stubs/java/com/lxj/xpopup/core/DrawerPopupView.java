/*
 * A side panel that appears at once and cannot be dragged; the library's drawer slides in from its
 * edge and can be dragged shut.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Stand-in for XPopup's DrawerPopupView: the content of getImplLayoutId() as a full-height panel
 * on the left edge (right edge with popupPosition Right) over a dimmed background.
 */
public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
    }

    @Override
    protected View addPopupContent() {
        FrameLayout panel = new FrameLayout(getContext());
        panel.setClickable(true);
        int width = LayoutParams.WRAP_CONTENT;
        View impl = createImplView(panel);
        if (impl != null) {
            ViewGroup.LayoutParams implParams = impl.getLayoutParams();
            if (implParams != null && implParams.width != LayoutParams.MATCH_PARENT) {
                width = implParams.width;
            }
            panel.addView(impl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int side = popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
        addView(panel, new LayoutParams(width, LayoutParams.MATCH_PARENT, side));
        return panel;
    }
}
