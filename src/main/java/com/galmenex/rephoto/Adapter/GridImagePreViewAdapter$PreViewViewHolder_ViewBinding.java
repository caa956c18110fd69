/*
 * Looks up a required ImageView in the source view by id, failing if it is absent. unbind() throws
 * IllegalStateException every time because this binder keeps no target reference.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GridImagePreViewAdapter$PreViewViewHolder_ViewBinding implements Unbinder {

   public GridImagePreViewAdapter$PreViewViewHolder_ViewBinding(GridImagePreViewAdapter$PreViewViewHolder target, View source) {
      ImageView ivImage = Utils.findRequiredViewAsType(source, 2131362249, "field 'ivImage'", ImageView.class);
      throw null;
   }

   @Override
   public void unbind() {
      throw new IllegalStateException("Bindings already cleared.");
   }
}
