/*
 * Binds PlaceOrderListActivity's seven view fields by resource ID after the base binding has run,
 * and nulls them again on unbind. The binding keeps its own reference to the activity so that
 * unbind can clear the fields and detect a second call.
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

public class PlaceOrderListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlaceOrderListActivity target;

  public PlaceOrderListActivity_ViewBinding(PlaceOrderListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks the ID or holds a view of
    // another type. The quoted field name is used in that error message.
    target.rvOrderlist = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_orderlist, "field 'rvOrderlist'", RecyclerView.class);
    target.hvHolder = (HolderView) Utils.findRequiredViewAsType(source, R.id.hv_holder, "field 'hvHolder'", HolderView.class);
    target.srlOrderlist = (SmartRefreshLayout) Utils.findRequiredViewAsType(source, R.id.srl_orderlist, "field 'srlOrderlist'", SmartRefreshLayout.class);
    target.ivAllCheck = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_all_check, "field 'ivAllCheck'", ImageView.class);
    target.tvAllCheck = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_all_check, "field 'tvAllCheck'", TextView.class);
    target.btnDelete = (Button) Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.llEdit = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlaceOrderListActivity target = this.target;
    // Because target is cleared just below, a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderlist = null;
    target.hvHolder = null;
    target.srlOrderlist = null;
    target.ivAllCheck = null;
    target.tvAllCheck = null;
    target.btnDelete = null;
    target.llEdit = null;

    // The base binding is released only after this class's own fields are cleared, the reverse of
    // the constructor's order.
    super.unbind();
  }
}
