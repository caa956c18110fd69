/*
 * Binds RechargePayResultActivity's five view fields from the source view and releases them on
 * unbind. Every id must be present in the layout with the declared class, or construction fails.
 */
package com.galmenex.rephoto.Activity.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class RechargePayResultActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RechargePayResultActivity target;

    /**
     * The base binding is built first, and then this screen's fields are looked up in the same
     * source view.
     */
    public RechargePayResultActivity_ViewBinding(RechargePayResultActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivPayresult = Utils.findRequiredViewAsType(source, R.id.iv_payresult, "field 'ivPayresult'", ImageView.class);
        target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tvPaytype'", TextView.class);
        target.tvPaytips = Utils.findRequiredViewAsType(source, R.id.tv_paytips, "field 'tvPaytips'", TextView.class);
        target.btnPayconfirm = Utils.findRequiredViewAsType(source, R.id.btn_payconfirm, "field 'btnPayconfirm'", Button.class);
        // linearLayout2 is looked up as a ConstraintLayout, so the view with that id must be a
        // ConstraintLayout despite the field's name.
        target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", ConstraintLayout.class);
    }

    /**
     * Clearing twice throws, because target is nulled before the fields and super.unbind() comes last.
     */
    @Override
    public void unbind() {
        RechargePayResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field bound in the constructor.
        target.ivPayresult = null;
        target.tvPaytype = null;
        target.tvPaytips = null;
        target.btnPayconfirm = null;
        target.linearLayout2 = null;

        super.unbind();
    }
}
