/*
 * Binds the tips activity's view fields from the inflated layout and clears them again. The base
 * binding runs first, and then findRequiredViewAsType looks up each id in source and casts it to
 * the field's view class. unbind works once: it resets target, nulls every subclass field, and
 * then lets the base class clear its own views. A second call finds target null and throws
 * IllegalStateException.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.BifacialView;

import butterknife.internal.Utils;

public class AIPhotoRepairTipsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind; a null value means the bindings were already cleared.
     */
    private AIPhotoRepairTipsActivity target;
    public AIPhotoRepairTipsActivity_ViewBinding(AIPhotoRepairTipsActivity target, View source) {
        // Inherited views are bound by the base class before this class binds its own fields.
        super(target, source);
        this.target = target;


        // If the id is absent or its view has another type, the lookup fails and names the field
        // given in the string, so a layout change shows up at bind time.
        target.bvPhotoRepair = Utils.findRequiredViewAsType(source, R.id.bvPhotoRepair, "field 'bvPhotoRepair'", BifacialView.class);
        target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FrameLayout.class);
        target.rivR1 = Utils.findRequiredViewAsType(source, R.id.rivR1, "field 'rivR1'", RoundedImageView.class);
        target.rivR1Back = Utils.findRequiredViewAsType(source, R.id.rivR1Back, "field 'rivR1Back'", RoundedImageView.class);
        target.fl2 = Utils.findRequiredViewAsType(source, R.id.fl2, "field 'fl2'", FrameLayout.class);
        target.rivR2 = Utils.findRequiredViewAsType(source, R.id.rivR2, "field 'rivR2'", RoundedImageView.class);
        target.rivR2Back = Utils.findRequiredViewAsType(source, R.id.rivR2Back, "field 'rivR2Back'", RoundedImageView.class);
        target.fl3 = Utils.findRequiredViewAsType(source, R.id.fl3, "field 'fl3'", FrameLayout.class);
        target.rivR3 = Utils.findRequiredViewAsType(source, R.id.rivR3, "field 'rivR3'", RoundedImageView.class);
        target.rivR3Back = Utils.findRequiredViewAsType(source, R.id.rivR3Back, "field 'rivR3Back'", RoundedImageView.class);
        target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tvTips1, "field 'tvTips1'", TextView.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
        target.tvTips3 = Utils.findRequiredViewAsType(source, R.id.tvTips3, "field 'tvTips3'", TextView.class);
        target.btnUsed = Utils.findRequiredViewAsType(source, R.id.btnUsed, "field 'btnUsed'", Button.class);
        target.tvSubTitile = Utils.findRequiredViewAsType(source, R.id.tvSubTitile, "field 'tvSubTitile'", TextView.class);
        target.tvUsedDesc = Utils.findRequiredViewAsType(source, R.id.tvUsedDesc, "field 'tvUsedDesc'", TextView.class);

    }

    @Override
    public void unbind() {
        // The activity is copied into a local so that this.target can be reset before its fields
        // are cleared.
        AIPhotoRepairTipsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        target.tvTips1 = null;
        target.tvTips2 = null;
        target.tvTips3 = null;
        target.btnUsed = null;
        target.tvSubTitile = null;
        target.tvUsedDesc = null;

        // The base class is cleared last, reversing the constructor's order.
        super.unbind();
    }
}
