package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.util.XPopupUtils;

/**
 * Stand-in for XPopup's CenterPopupView: the content of getImplLayoutId() in a box centred on a
 * dimmed background, no wider than getMaxWidth() (by default 80% of the screen width); content
 * whose width is match_parent fills that width.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
    }

    @Override
    protected int getMaxWidth() {
        return popupInfo.maxWidth == 0 ? (int) (XPopupUtils.getAppWidth(getContext()) * 0.8f) : popupInfo.maxWidth;
    }

    @Override
    protected View addPopupContent() {
        FrameLayout box = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxWidth = getMaxWidth();
                if (maxWidth > 0) {
                    int mode = MeasureSpec.getMode(widthMeasureSpec);
                    int size = MeasureSpec.getSize(widthMeasureSpec);
                    // Content laid out as match_parent takes the popup's whole width.
                    boolean fill = getChildCount() > 0
                            && getChildAt(0).getLayoutParams().width == LayoutParams.MATCH_PARENT;
                    if (mode == MeasureSpec.UNSPECIFIED || size > maxWidth || fill) {
                        int width = mode == MeasureSpec.UNSPECIFIED ? maxWidth : Math.min(size, maxWidth);
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
                                mode == MeasureSpec.EXACTLY || fill ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                    }
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        box.setClickable(true);
        View impl = createImplView(box);
        if (impl != null) {
            box.addView(impl);
        }
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return box;
    }
}
