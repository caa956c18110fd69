/*
 * Binds and clears the single image field of a preview row holder. The constructor stores the
 * image view found by id under source, and unbind sets it to null. Because target is cleared on
 * the first unbind, a second unbind throws.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class PreviewAdapter$PreViewViewHolder_ViewBinding implements Unbinder {
  private PreviewAdapter.PreViewViewHolder target;

  public PreviewAdapter$PreViewViewHolder_ViewBinding(PreviewAdapter.PreViewViewHolder target, View source) {
    this.target = target;

    target.ivPreview = ViewFinder.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviewAdapter.PreViewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
  }
}
