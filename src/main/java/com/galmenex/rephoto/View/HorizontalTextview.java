/*
 * Text view that always reports itself as focused. This keeps TextView features that depend on
 * focus, such as marquee scrolling, running even while another view holds focus.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HorizontalTextview extends AppCompatTextView {
    public HorizontalTextview(Context context) {
        super(context);
    }

    public HorizontalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only focus gain reaches the superclass; a focus loss is swallowed, so the view keeps its
        // focused behaviour.
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
