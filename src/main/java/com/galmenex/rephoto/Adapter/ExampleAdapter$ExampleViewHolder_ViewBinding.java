/*
 * Looks up the required view with the given id in the source view as a BifacialView. unbind()
 * throws IllegalStateException on every call, as no target is stored.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmenex.rephoto.View.BifacialView;

public class ExampleAdapter$ExampleViewHolder_ViewBinding implements Unbinder {

   public ExampleAdapter$ExampleViewHolder_ViewBinding(ExampleAdapter$ExampleViewHolder target, View source) {
      BifacialView bvPhoto = Utils.findRequiredViewAsType(source, 2131361962, "field 'bvPhoto'", BifacialView.class);
      throw null;
   }

   @Override
   public void unbind() {
      throw new IllegalStateException("Bindings already cleared.");
   }
}
