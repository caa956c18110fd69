/*
 * Binds the before and after rounded images of MainExampleAdapter's row into its holder by id, and
 * clears both fields on unbind.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;

import binding.ViewFinder;

import com.galmenex.rephoto.R;

public class MainExampleAdapter$MainExampleViewHoder_ViewBinding implements Unbinder {

    private MainExampleAdapter.MainExampleViewHoder target;

    public MainExampleAdapter$MainExampleViewHoder_ViewBinding(MainExampleAdapter.MainExampleViewHoder target, View source) {
        // The holder is kept so unbind can null these same two fields later.
        this.target = target;
        target.ivBefore = (RoundedImageView) ViewFinder.findViewAsType(source, R.id.iv_before, "field 'ivBefore'", RoundedImageView.class);
        target.ivAfter = (RoundedImageView) ViewFinder.findViewAsType(source, R.id.iv_after, "field 'ivAfter'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
        MainExampleAdapter.MainExampleViewHoder target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBefore = null;
        target.ivAfter = null;
    }
}
