package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Stand-in for XPopup's HorizontalAttachPopupView: the content of getImplLayoutId() placed beside
 * popupInfo.atView, vertically centred on it. With popupPosition Right it starts at the view's
 * right edge plus offsetX; with Left it ends at the view's left edge minus offsetX; without a
 * position it takes the side with more room. Without atView it is centred.
 */
public class HorizontalAttachPopupView extends BasePopupView {

    private View box;

    public HorizontalAttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View addPopupContent() {
        FrameLayout content = new FrameLayout(getContext());
        content.setClickable(true);
        View impl = createImplView(content);
        if (impl != null) {
            content.addView(impl);
        }
        box = content;
        int gravity = popupInfo.atView == null ? Gravity.CENTER : Gravity.TOP | Gravity.START;
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return content;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        if (box == null || anchor == null) {
            return;
        }
        int[] anchorPos = new int[2];
        int[] ownPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        getLocationInWindow(ownPos);
        int anchorLeft = anchorPos[0] - ownPos[0];
        int anchorTop = anchorPos[1] - ownPos[1];
        PopupPosition side = popupInfo.popupPosition;
        if (side == null) {
            side = anchorLeft + anchor.getWidth() / 2 < getWidth() / 2 ? PopupPosition.Right : PopupPosition.Left;
        }
        int x = side == PopupPosition.Right
                ? anchorLeft + anchor.getWidth() + popupInfo.offsetX
                : anchorLeft - box.getWidth() - popupInfo.offsetX;
        int y = anchorTop + (anchor.getHeight() - box.getHeight()) / 2;
        box.setTranslationX(x);
        box.setTranslationY(y);
    }
}
