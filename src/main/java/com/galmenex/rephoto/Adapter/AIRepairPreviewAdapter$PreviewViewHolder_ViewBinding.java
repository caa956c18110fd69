/*
 * Connects the three views of one preview item to AIRepairPreviewAdapter.PreviewViewHolder. The
 * constructor finds each required view by id, casts it and stores it in the holder field. unbind()
 * drops the target before nulling those fields, so a second unbind() throws IllegalStateException.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class AIRepairPreviewAdapter$PreviewViewHolder_ViewBinding implements Unbinder {
   private AIRepairPreviewAdapter.PreviewViewHolder target;

   public AIRepairPreviewAdapter$PreviewViewHolder_ViewBinding(AIRepairPreviewAdapter.PreviewViewHolder target, View source) {
      this.target = target;
      // The lookup fails if the id is absent from the source view, and the quoted field name
      // appears in the error.
      target.ivImage = Utils.findRequiredViewAsType(source, 2131362249, "field 'ivImage'", RoundedImageView.class);
      target.tvTips = Utils.findRequiredViewAsType(source, 2131362846, "field 'tvTips'", TextView.class);
      target.llContent = Utils.findRequiredViewAsType(source, 2131362311, "field 'llContent'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      AIRepairPreviewAdapter.PreviewViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.ivImage = null;
         target.tvTips = null;
         target.llContent = null;
      }
   }
}
