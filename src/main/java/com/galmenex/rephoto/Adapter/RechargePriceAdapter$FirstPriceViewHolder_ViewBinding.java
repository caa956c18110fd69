/*
 * Looks up the required image view under source into a local that is never stored, then throws a
 * NullPointerException, so no binding object is ever returned.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class RechargePriceAdapter$FirstPriceViewHolder_ViewBinding implements Unbinder {
  public RechargePriceAdapter$FirstPriceViewHolder_ViewBinding(
      RechargePriceAdapter$FirstPriceViewHolder target, View source) {
    ImageView imageView16 = ViewFinder.findRequiredViewAsType(source, R.id.imageView16, "field 'imageView16'", ImageView.class);
    // binding always fails here
    throw null;
  }

  @Override
  public void unbind() {
    // The class holds no state, so every call throws.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
