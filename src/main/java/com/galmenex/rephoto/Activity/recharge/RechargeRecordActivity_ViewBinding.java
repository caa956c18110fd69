/*
 * Binds RechargeRecordActivity's list and holder views by id and releases them on unbind. Both
 * lookups go through findRequiredViewAsType, so each id must exist in the layout with the declared
 * class.
 */
package com.galmenex.rephoto.Activity.recharge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.HolderView;

import butterknife.internal.Utils;

public class RechargeRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RechargeRecordActivity target;

    /**
     * The base binding is set up first, and then the two views are looked up in the same source
     * view.
     */
    public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rvRechargerecord = Utils.findRequiredViewAsType(source, R.id.rv_rechargerecord, "field 'rvRechargerecord'", RecyclerView.class);
        target.hvRechargerecord = Utils.findRequiredViewAsType(source, R.id.hv_rechargerecord, "field 'hvRechargerecord'", HolderView.class);
    }

    /**
     * A second call fails at the guard because target is nulled first. super.unbind() runs after these
     * fields are cleared.
     */
    @Override
    public void unbind() {
        RechargeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both fields bound in the constructor are cleared here before the base class releases its
        // own.
        target.rvRechargerecord = null;
        target.hvRechargerecord = null;

        super.unbind();
    }
}
