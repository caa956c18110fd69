/*
 * Looks up the required view with the given id in the source view as a RoundedImageView. unbind()
 * throws IllegalStateException on every call, since no target is ever stored.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class ColorListAdapter$RepairListViewholder_ViewBinding implements Unbinder {

   public ColorListAdapter$RepairListViewholder_ViewBinding(ColorListAdapter$RepairListViewholder target, View source) {
      RoundedImageView rivRepairimage = Utils.findRequiredViewAsType(source, 2131362519, "field 'rivRepairimage'", RoundedImageView.class);
      throw null;
   }

   @Override
   public void unbind() {
      throw new IllegalStateException("Bindings already cleared.");
   }
}
