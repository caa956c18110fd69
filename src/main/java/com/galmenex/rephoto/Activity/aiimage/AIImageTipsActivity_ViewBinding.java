/*
 * Connects AIImageTipsActivity's annotated fields to views. The constructor lets the base binding
 * run first, then looks up each id in the given root view as the declared type and assigns it to
 * the target. unbind reverses this, clearing fields and then delegating, and may be called only
 * once.
 */
package com.galmenex.rephoto.Activity.aiimage;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.BifacialView;

import binding.ViewFinder;

public class AIImageTipsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept so unbind can clear the same activity's fields; unbind sets it to null to mark that the
     * bindings are gone.
     */
    private AIImageTipsActivity target;

    public AIImageTipsActivity_ViewBinding(AIImageTipsActivity target, View view) {
        super(target, view);
        this.target = target;

        // Each lookup passes the field's name as a description along with the id and the expected
        // view class.
        target.bvPhotoRepair = ViewFinder.findRequiredViewAsType(view, R.id.bv_photo_repair, "field 'bvPhotoRepair'", BifacialView.class);
        target.fl1 = ViewFinder.findRequiredViewAsType(view, R.id.fl1, "field 'fl1'", FrameLayout.class);
        target.rivR1 = ViewFinder.findRequiredViewAsType(view, R.id.riv_r1, "field 'rivR1'", RoundedImageView.class);
        target.rivR1Back = ViewFinder.findRequiredViewAsType(view, R.id.riv_r1_back, "field 'rivR1Back'", RoundedImageView.class);
        target.fl2 = ViewFinder.findRequiredViewAsType(view, R.id.fl2, "field 'fl2'", FrameLayout.class);
        target.rivR2 = ViewFinder.findRequiredViewAsType(view, R.id.riv_r2, "field 'rivR2'", RoundedImageView.class);
        target.rivR2Back = ViewFinder.findRequiredViewAsType(view, R.id.riv_r2_back, "field 'rivR2Back'", RoundedImageView.class);
        target.fl3 = ViewFinder.findRequiredViewAsType(view, R.id.fl3, "field 'fl3'", FrameLayout.class);
        target.rivR3 = ViewFinder.findRequiredViewAsType(view, R.id.riv_r3, "field 'rivR3'", RoundedImageView.class);
        target.rivR3Back = ViewFinder.findRequiredViewAsType(view, R.id.riv_r3_back, "field 'rivR3Back'", RoundedImageView.class);
        target.btnUsed = ViewFinder.findRequiredViewAsType(view, R.id.btn_used, "field 'btnUsed'", Button.class);
        target.tvSubTitile = ViewFinder.findRequiredViewAsType(view, R.id.tv_sub_titile, "field 'tvSubTitile'", TextView.class);
        target.tvUsedDesc = ViewFinder.findRequiredViewAsType(view, R.id.tv_used_desc, "field 'tvUsedDesc'", TextView.class);
        target.tvTips1 = ViewFinder.findRequiredViewAsType(view, R.id.tv_tips1, "field 'tvTips1'", TextView.class);
        target.tvTips2 = ViewFinder.findRequiredViewAsType(view, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
        target.tvTips3 = ViewFinder.findRequiredViewAsType(view, R.id.tv_tips3, "field 'tvTips3'", TextView.class);
    }

    @Override
    public void unbind() {
        AIImageTipsActivity target = this.target;
        // A second call finds target already null and throws, rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views it was bound to.
        target.bvPhotoRepair = null;
        target.fl1 = null;
        target.rivR1 = null;
        target.rivR1Back = null;
        target.fl2 = null;
        target.rivR2 = null;
        target.rivR2Back = null;
        target.fl3 = null;
        target.rivR3 = null;
        target.rivR3Back = null;
        target.btnUsed = null;
        target.tvSubTitile = null;
        target.tvUsedDesc = null;
        target.tvTips1 = null;
        target.tvTips2 = null;
        target.tvTips3 = null;

        // Base bindings are cleared last, after this class's own fields, the reverse of the
        // constructor where super ran first.
        super.unbind();
    }
}
