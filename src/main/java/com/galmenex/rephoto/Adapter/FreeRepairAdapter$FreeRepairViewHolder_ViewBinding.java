/*
 * Connects a FreeRepairAdapter.FreeRepairViewHolder to its row. The constructor finds the required
 * image and text views by id and stores them in the holder, and unbind() clears the target before
 * nulling both fields.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FreeRepairAdapter$FreeRepairViewHolder_ViewBinding implements Unbinder {
   private FreeRepairAdapter.FreeRepairViewHolder target;

   public FreeRepairAdapter$FreeRepairViewHolder_ViewBinding(FreeRepairAdapter.FreeRepairViewHolder target, View source) {
      this.target = target;
      target.ivPhoto = Utils.findRequiredViewAsType(source, 2131362256, "field 'ivPhoto'", ImageView.class);
      target.tvFreerepair = Utils.findRequiredViewAsType(source, 2131362763, "field 'tvFreerepair'", TextView.class);
   }

   @Override
   public void unbind() {
      FreeRepairAdapter.FreeRepairViewHolder target = this.target;
      // A null target means unbind() already ran, so a repeat call throws.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.ivPhoto = null;
         target.tvFreerepair = null;
      }
   }
}
