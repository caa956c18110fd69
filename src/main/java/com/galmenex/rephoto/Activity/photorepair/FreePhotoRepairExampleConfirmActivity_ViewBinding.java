/*
 * Binds the preview image, tips text and confirm button of the confirm activity to their layout
 * ids after the base binding. unbind nulls them once and throws IllegalStateException if it is
 * called again.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class FreePhotoRepairExampleConfirmActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FreePhotoRepairExampleConfirmActivity target;
    public FreePhotoRepairExampleConfirmActivity_ViewBinding(FreePhotoRepairExampleConfirmActivity target, View source) {
        super(target, source);
        this.target = target;


        // Each lookup fails, naming the quoted field, if its id is missing or the view has another
        // type.
        target.rivRepairpreview = Utils.findRequiredViewAsType(source, R.id.rivRepairpreview, "field 'rivRepairpreview'", RoundedImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);

    }

    @Override
    public void unbind() {
        FreePhotoRepairExampleConfirmActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Resetting target before clearing the fields makes any repeated unbind hit the check
        // above.
        this.target = null;

        target.rivRepairpreview = null;
        target.tvTips = null;
        target.btnConfirm = null;

        super.unbind();
    }
}
