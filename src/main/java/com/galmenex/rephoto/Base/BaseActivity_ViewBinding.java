/*
 * Binds the activity's title bar by its id in the constructor and clears it in unbind. The binding
 * drops its own reference on the first unbind, so a second unbind throws IllegalStateException.
 */
package com.galmenex.rephoto.Base;

import android.view.View;

import butterknife.Unbinder;

import com.galmenex.rephoto.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import butterknife.internal.Utils;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    @Override // butterknife.Unbinder
    public void unbind() {
        BaseActivity baseActivity = this.target;
        if (baseActivity != null) {
            this.target = null;
            baseActivity.titlebar = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    public BaseActivity_ViewBinding(BaseActivity baseActivity, View view) {
        this.target = baseActivity;
        // Fails if the layout has no CommonTitleBar under that id.
        baseActivity.titlebar = (CommonTitleBar) Utils.findRequiredViewAsType(view, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    }
}
