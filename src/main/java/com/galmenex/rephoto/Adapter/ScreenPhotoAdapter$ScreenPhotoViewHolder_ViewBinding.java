/*
 * Binds the name text and selection marker of a screen-photo row holder to views found by id under
 * source, and unbind sets both to null. target is cleared first, so the first unbind succeeds and
 * any later call throws IllegalStateException. The strings only name the field each id fills.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class ScreenPhotoAdapter$ScreenPhotoViewHolder_ViewBinding implements Unbinder {
  private ScreenPhotoAdapter.ScreenPhotoViewHolder target;

  public ScreenPhotoAdapter$ScreenPhotoViewHolder_ViewBinding(
      ScreenPhotoAdapter.ScreenPhotoViewHolder target, View source) {
    this.target = target;

    target.tvPhotoname = ViewFinder.findRequiredViewAsType(source, R.id.tv_photoname, "field 'tvPhotoname'", TextView.class);
    target.ivSelected = ViewFinder.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScreenPhotoAdapter.ScreenPhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhotoname = null;
    target.ivSelected = null;
  }
}
