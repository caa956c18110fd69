/*
 * A clickable window-filling frame holds the inflated layout, so no tap counts as outside.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for XPopup's FullScreenPopupView: the content of getImplLayoutId() filling the whole
 * window.
 */
public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View addPopupContent() {
        FrameLayout content = new FrameLayout(getContext());
        content.setClickable(true);
        View impl = createImplView(content);
        if (impl != null) {
            content.addView(impl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return content;
    }
}
