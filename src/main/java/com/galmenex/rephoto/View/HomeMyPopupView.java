/*
 * Drawer-style popup that inflates its fixed layout and binds its views with ButterKnife when
 * created. It adds no behaviour of its own beyond that.
 */
package com.galmenex.rephoto.View;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.lxj.xpopup.core.DrawerPopupView;

@SuppressLint("ViewConstructor")
public class HomeMyPopupView extends DrawerPopupView {
    public HomeMyPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return 2131558686;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
    }
}
