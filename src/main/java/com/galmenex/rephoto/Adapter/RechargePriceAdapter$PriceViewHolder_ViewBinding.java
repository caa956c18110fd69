/*
 * Reads the required name text view under source into an unused local, then throws a
 * NullPointerException, so construction never completes.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class RechargePriceAdapter$PriceViewHolder_ViewBinding implements Unbinder {
  public RechargePriceAdapter$PriceViewHolder_ViewBinding(
      RechargePriceAdapter$PriceViewHolder target, View source) {
    TextView tvRechargename = ViewFinder.findRequiredViewAsType(source, R.id.tv_rechargename, "field 'tvRechargename'", TextView.class);
    // binding always fails here
    throw null;
  }

  @Override
  public void unbind() {
    // No target is kept, so every call throws.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
