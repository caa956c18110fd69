/*
 * Finds the required rounded image view under source and keeps it only in a local, then throws a
 * NullPointerException, so no instance is returned.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class RepairAdapter$RepairListViewholder_ViewBinding implements Unbinder {
  public RepairAdapter$RepairListViewholder_ViewBinding(RepairAdapter$RepairListViewholder target,
      View source) {
    RoundedImageView rivRepairimage = ViewFinder.findRequiredViewAsType(source, R.id.riv_repairimage, "field 'rivRepairimage'", RoundedImageView.class);
    // binding always fails here
    throw null;
  }

  @Override
  public void unbind() {
    // Without stored state, each call throws.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
