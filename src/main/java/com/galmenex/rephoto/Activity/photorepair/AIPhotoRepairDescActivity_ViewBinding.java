/*
 * Connects the fourteen annotated views of AIPhotoRepairDescActivity to its layout. The
 * constructor looks up each view by id in the source view, requires it to exist with the stated
 * type, and stores it in the matching activity field. unbind clears those fields and then lets the
 * base binding clear its own.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import binding.ViewFinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.BifacialView;

public class AIPhotoRepairDescActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and the first unbind. unbind uses this to detect a second
     * call.
     */
    private AIPhotoRepairDescActivity target;

    @Override
    public void unbind() {
        AIPhotoRepairDescActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the binding no longer holds the activity.
        this.target = null;
        target.bvPhotoRepair = null;
        target.rivR1 = null;
        target.rivR1Back = null;
        target.fl1 = null;
        target.rivR2 = null;
        target.rivR2Back = null;
        target.fl2 = null;
        target.rivR3 = null;
        target.rivR3Back = null;
        target.fl3 = null;
        target.tvTips1 = null;
        target.tvTips2 = null;
        target.tvTips3 = null;
        target.btnRepair = null;
        // The base binding is cleared last, after this class's fields.
        super.unbind();
    }

    public AIPhotoRepairDescActivity_ViewBinding(AIPhotoRepairDescActivity target, View source) {
        // The base binding is constructed first, before this class stores its own fields. Each
        // lookup below fails if the id is missing or the view has another type; the quoted string
        // names the field in that failure message.
        super(target, source);
        this.target = target;
        target.bvPhotoRepair = ViewFinder.findRequiredViewAsType(source, R.id.bv_photo_repair, "field 'bvPhotoRepair'", BifacialView.class);
        target.rivR1 = ViewFinder.findRequiredViewAsType(source, R.id.riv_r1, "field 'rivR1'", RoundedImageView.class);
        target.rivR1Back = ViewFinder.findRequiredViewAsType(source, R.id.riv_r1_1, "field 'rivR1Back'", RoundedImageView.class);
        target.fl1 = ViewFinder.findRequiredViewAsType(source, R.id.fl_1, "field 'fl1'", FrameLayout.class);
        target.rivR2 = ViewFinder.findRequiredViewAsType(source, R.id.riv_r2, "field 'rivR2'", RoundedImageView.class);
        target.rivR2Back = ViewFinder.findRequiredViewAsType(source, R.id.riv_r2_1, "field 'rivR2Back'", RoundedImageView.class);
        target.fl2 = ViewFinder.findRequiredViewAsType(source, R.id.fl_2, "field 'fl2'", FrameLayout.class);
        target.rivR3 = ViewFinder.findRequiredViewAsType(source, R.id.riv_r3, "field 'rivR3'", RoundedImageView.class);
        target.rivR3Back = ViewFinder.findRequiredViewAsType(source, R.id.riv_r3_1, "field 'rivR3Back'", RoundedImageView.class);
        target.fl3 = ViewFinder.findRequiredViewAsType(source, R.id.fl_3, "field 'fl3'", FrameLayout.class);
        target.tvTips1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_tips_1, "field 'tvTips1'", TextView.class);
        target.tvTips2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_tips_2, "field 'tvTips2'", TextView.class);
        target.tvTips3 = ViewFinder.findRequiredViewAsType(source, R.id.tv_tips_3, "field 'tvTips3'", TextView.class);
        target.btnRepair = ViewFinder.findRequiredViewAsType(source, R.id.btn_repair, "field 'btnRepair'", Button.class);
    }
}
