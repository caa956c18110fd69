/*
 * Connects AIOrderListActivity's @BindView fields to the views of its layout and clears them
 * again. The constructor looks each view up by id in `source`, checks its type and assigns it to
 * the matching field; unbind sets every field back to null and then lets the base class clear its
 * own bindings. A binding can be unbound once only.
 */
package com.galmenex.rephoto.Activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.HolderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class AIOrderListActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity whose fields were filled; set to null by unbind to mark the binding cleared.
     */
    private AIOrderListActivity target;

    public AIOrderListActivity_ViewBinding(AIOrderListActivity target, View source) {
        // The base binding binds the base activity's views first.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class; the quoted text names the field in that error.
        target.rvRepairrecord = Utils.findRequiredViewAsType(source, R.id.rv_repairrecord, "field 'rvRepairrecord'", RecyclerView.class);
        target.srfRepairecord = Utils.findRequiredViewAsType(source, R.id.srf_repairecord, "field 'srfRepairecord'", SmartRefreshLayout.class);
        target.hvRepairrecord = Utils.findRequiredViewAsType(source, R.id.hv_repairrecord, "field 'hvRepairrecord'", HolderView.class);
        target.ivAllCheck = Utils.findRequiredViewAsType(source, R.id.iv_all_check, "field 'ivAllCheck'", ImageView.class);
        target.tvAllCheck = Utils.findRequiredViewAsType(source, R.id.tv_all_check, "field 'tvAllCheck'", TextView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        AIOrderListActivity target = this.target;
        // A second unbind call fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRepairrecord = null;
        target.srfRepairecord = null;
        target.hvRepairrecord = null;
        target.ivAllCheck = null;
        target.tvAllCheck = null;
        target.btnDelete = null;
        target.llEdit = null;
        target.tvTips = null;

        // The base class clears its bindings after this class has cleared its own fields.
        super.unbind();
    }
}
