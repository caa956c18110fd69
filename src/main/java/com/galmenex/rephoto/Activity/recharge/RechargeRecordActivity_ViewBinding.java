package com.galmenex.rephoto.Activity.recharge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.HolderView;

import u0.a_2;

public class RechargeRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RechargeRecordActivity target;

    public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rvRechargerecord = a_2.c(source, R.id.rv_rechargerecord, "field 'rvRechargerecord'", RecyclerView.class);
        target.hvRechargerecord = a_2.c(source, R.id.hv_rechargerecord, "field 'hvRechargerecord'", HolderView.class);
    }

    /**
     * A second call fails at the guard because target is nulled first. super.c() runs after these
     * fields are cleared.
     */
    @Override
    public void c() {
        RechargeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRechargerecord = null;
        target.hvRechargerecord = null;

        super.c();
    }
}
