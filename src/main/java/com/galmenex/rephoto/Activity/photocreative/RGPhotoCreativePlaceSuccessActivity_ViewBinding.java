/*
 * Fills the success page's five bound views from source through ViewFinder and clears them in
 * unbind, which throws IllegalStateException if called a second time.
 */
package com.galmenex.rephoto.Activity.photocreative;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class RGPhotoCreativePlaceSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; a null value is how a repeat unbind is detected.
     */
    private RGPhotoCreativePlaceSuccessActivity target;

    public RGPhotoCreativePlaceSuccessActivity_ViewBinding(RGPhotoCreativePlaceSuccessActivity target, View source) {
        super(target, source);

        this.target = target;

        target.imageView3 = ViewFinder.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
        target.textView23 = ViewFinder.findRequiredViewAsType(source, R.id.textView23, "field 'textView23'", TextView.class);
        target.textView25 = ViewFinder.findRequiredViewAsType(source, R.id.textView25, "field 'textView25'", TextView.class);
        target.tvBack = ViewFinder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvDetils = ViewFinder.findRequiredViewAsType(source, R.id.tv_detils, "field 'tvDetils'", TextView.class);
    }

    @Override
    public void unbind() {
        RGPhotoCreativePlaceSuccessActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // After these assignments the page's bound fields read as null, and the superclass unbind
        // runs last.
        target.imageView3 = null;
        target.textView23 = null;
        target.textView25 = null;
        target.tvBack = null;
        target.tvDetils = null;

        super.unbind();
    }
}
