/*
 * Looks up the required title text view under source into a discarded local, then throws a
 * NullPointerException, so construction never finishes.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class RepairProcessAdapter$ProcessViewHolder_ViewBinding implements Unbinder {
  public RepairProcessAdapter$ProcessViewHolder_ViewBinding(
      RepairProcessAdapter$ProcessViewHolder target, View source) {
    TextView tvProcesstitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_processtitle, "field 'tvProcesstitle'", TextView.class);
    // binding always fails here
    throw null;
  }

  @Override
  public void unbind() {
    // Nothing is ever bound, so each call throws.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
