/*
 * Reads the required set-meal name view under source into an unused local, then throws a
 * NullPointerException, so construction never completes.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class SetMealsAdapter$PriceViewHolder_ViewBinding implements Unbinder {
  public SetMealsAdapter$PriceViewHolder_ViewBinding(SetMealsAdapter$PriceViewHolder target,
      View source) {
    TextView tvSetmealname = ViewFinder.findRequiredViewAsType(source, R.id.tv_setmealname, "field 'tvSetmealname'", TextView.class);
    // binding always fails here
    throw null;
  }

  @Override
  public void unbind() {
    // No target is stored, so every call throws.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
