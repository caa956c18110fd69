/*
 * Connects a place-order row holder to its layout. The constructor looks up seven required views
 * under the source view by id, casts each to its widget type and stores it in the matching holder
 * field; unbind later sets those fields to null. The string passed with each id names the field it
 * fills. The binding keeps the holder in target until unbind, and only one unbind per instance
 * succeeds.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class PlaceOrderListAdapter$PlaceOrderListViewHolder_ViewBinding implements Unbinder {
  private PlaceOrderListAdapter.PlaceOrderListViewHolder target;

  public PlaceOrderListAdapter$PlaceOrderListViewHolder_ViewBinding(
      PlaceOrderListAdapter.PlaceOrderListViewHolder target, View source) {
    this.target = target;

    target.ivImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_orderimage, "field 'ivImage'", RoundedImageView.class);
    target.tvOrderName = ViewFinder.findRequiredViewAsType(source, R.id.tv_ordername, "field 'tvOrderName'", TextView.class);
    target.tvOrderStatus = ViewFinder.findRequiredViewAsType(source, R.id.tv_orderstatus, "field 'tvOrderStatus'", TextView.class);
    target.tvCreateTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tvCreateTime'", TextView.class);
    target.tvDelete = ViewFinder.findRequiredViewAsType(source, R.id.tv_deleteorder, "field 'tvDelete'", TextView.class);
    target.tvConfirm = ViewFinder.findRequiredViewAsType(source, R.id.tv_makeorder, "field 'tvConfirm'", TextView.class);
    target.llRGContent = ViewFinder.findRequiredViewAsType(source, R.id.ll_rg_content, "field 'llRGContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlaceOrderListAdapter.PlaceOrderListViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing;
    // target is cleared before the fields so that rule holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvOrderName = null;
    target.tvOrderStatus = null;
    target.tvCreateTime = null;
    target.tvDelete = null;
    target.tvConfirm = null;
    target.llRGContent = null;
  }
}
