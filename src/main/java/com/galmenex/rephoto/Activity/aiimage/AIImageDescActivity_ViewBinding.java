/*
 * Connects AIImageDescActivity's annotated view fields to views found under a given root view and
 * clears them again on unbind; the base class binding is done first in the constructor and undone
 * last in unbind.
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

public class AIImageDescActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity whose fields this binding fills; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private AIImageDescActivity target;


    @Override
    public void unbind() {
        AIImageDescActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above trips on any later call.
        this.target = null;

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

        // Parent bindings are released after this class's own fields, the reverse of the
        // constructor's order.
        super.unbind();
    }

    public AIImageDescActivity_ViewBinding(AIImageDescActivity target, View source) {
        // The superclass binds its own fields before this class looks up the activity's views.
        super(target, source);
        this.target = target;

        // Each lookup passes the view id, a label naming the target field, and the class the view
        // is cast to; every @BindView field of the activity is assigned here and the same set is
        // nulled in unbind.
        target.bvPhotoRepair = ViewFinder.findRequiredViewAsType(source, R.id.bvPhotoRepair, "field 'bvPhotoRepair'", BifacialView.class);

        target.fl1 = ViewFinder.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FrameLayout.class);
        target.rivR1 = ViewFinder.findRequiredViewAsType(source, R.id.rivR1, "field 'rivR1'", RoundedImageView.class);
        target.rivR1Back = ViewFinder.findRequiredViewAsType(source, R.id.rivR1Back, "field 'rivR1Back'", RoundedImageView.class);

        target.fl2 = ViewFinder.findRequiredViewAsType(source, R.id.fl2, "field 'fl2'", FrameLayout.class);
        target.rivR2 = ViewFinder.findRequiredViewAsType(source, R.id.rivR2, "field 'rivR2'", RoundedImageView.class);
        target.rivR2Back = ViewFinder.findRequiredViewAsType(source, R.id.rivR2Back, "field 'rivR2Back'", RoundedImageView.class);

        target.fl3 = ViewFinder.findRequiredViewAsType(source, R.id.fl3, "field 'fl3'", FrameLayout.class);
        target.rivR3 = ViewFinder.findRequiredViewAsType(source, R.id.rivR3, "field 'rivR3'", RoundedImageView.class);
        target.rivR3Back = ViewFinder.findRequiredViewAsType(source, R.id.rivR3Back, "field 'rivR3Back'", RoundedImageView.class);

        target.btnUsed = ViewFinder.findRequiredViewAsType(source, R.id.btnUsed, "field 'btnUsed'", Button.class);
        target.tvSubTitile = ViewFinder.findRequiredViewAsType(source, R.id.tvSubTitile, "field 'tvSubTitile'", TextView.class);
        target.tvUsedDesc = ViewFinder.findRequiredViewAsType(source, R.id.tvUsedDesc, "field 'tvUsedDesc'", TextView.class);

        target.tvTips1 = ViewFinder.findRequiredViewAsType(source, R.id.tvTips1, "field 'tvTips1'", TextView.class);
        target.tvTips2 = ViewFinder.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
        target.tvTips3 = ViewFinder.findRequiredViewAsType(source, R.id.tvTips3, "field 'tvTips3'", TextView.class);
    }
}
