/*
 * Centered popup with no logic of its own: it only supplies its content layout, leaving showing
 * and dismissing to the caller.
 */
package com.galmenex.rephoto.View;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

public class AIRepairingDialog extends CenterPopupView {

    public AIRepairingDialog(@NonNull Context context){
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return 2131558683;
    }
}
