/*
 * Connects the views of one list row to an AIPhotoListAdapter.RepairListViewholder and later
 * detaches them. The constructor looks up each required view in the row by id, casting where a
 * type is given, and writes it into the holder's matching field. unbind() clears the stored target
 * first and then sets every one of those fields back to null.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class AIPhotoListAdapter$RepairListViewholder_ViewBinding implements Unbinder {
   /**
    * Holds the bound holder until unbind() runs and is null afterwards, which is how a second
    * unbind() is detected and rejected.
    */
   private AIPhotoListAdapter.RepairListViewholder target;

   public AIPhotoListAdapter$RepairListViewholder_ViewBinding(AIPhotoListAdapter.RepairListViewholder target, View source) {
      this.target = target;
      // If the source has no view with an id, the lookup fails, and the quoted field name
      // identifies the missing view in the error.
      target.tvTitle = Utils.findRequiredViewAsType(source, 2131362858, "field 'tvTitle'", TextView.class);
      target.ivTag = Utils.findRequiredViewAsType(source, 2131362264, "field 'ivTag'", ImageView.class);
      target.tvDate = Utils.findRequiredViewAsType(source, 2131362753, "field 'tvDate'", TextView.class);
      target.ivImage = Utils.findRequiredViewAsType(source, 2131362249, "field 'ivImage'", RoundedImageView.class);
      target.slContent = Utils.findRequiredViewAsType(source, 2131362573, "field 'slContent'", ShadowLayout.class);
      target.vSelected = Utils.findRequiredView(source, 2131362900, "field 'vSelected'");
      target.vProgress = Utils.findRequiredView(source, 2131362898, "field 'vProgress'");
      target.tvProResult = Utils.findRequiredViewAsType(source, 2131362812, "field 'tvProResult'", TextView.class);
   }

   @Override
   public void unbind() {
      AIPhotoListAdapter.RepairListViewholder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tvTitle = null;
         target.ivTag = null;
         target.tvDate = null;
         target.ivImage = null;
         target.slContent = null;
         target.vSelected = null;
         target.vProgress = null;
         target.tvProResult = null;
      }
   }
}
