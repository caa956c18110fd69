/*
 * Popup that XPopup's HorizontalAttachPopupView places beside an anchor view; this class only
 * supplies its content layout.
 */
package com.galmenex.rephoto.View;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.HorizontalAttachPopupView;

public class DragDialog extends HorizontalAttachPopupView{

    public DragDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return 2131558684;
    }



}
