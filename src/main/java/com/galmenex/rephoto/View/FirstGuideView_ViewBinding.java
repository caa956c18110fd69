/*
 * Fills a FirstGuideView's video, close-button and layout fields by looking up each view in a
 * source view by resource id and type. unbind clears those fields again.
 */
package com.galmenex.rephoto.View;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class FirstGuideView_ViewBinding implements Unbinder {
  private FirstGuideView target;

  public FirstGuideView_ViewBinding(FirstGuideView target, View source) {
    this.target = target;

    target.vpDialog = ViewFinder.findViewAsType(source, R.id.vp_dialog, "field 'vpDialog'", VideoView.class);
    target.tvClose = ViewFinder.findViewAsType(source, R.id.tv__close, "field 'tvClose'", TextView.class);
    target.linearLayout6 = ViewFinder.findViewAsType(source, R.id.linearLayout6, "field 'linearLayout6'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstGuideView target = this.target;
    // unbind works only once: the target reference is dropped before the fields are nulled, so a
    // second call finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpDialog = null;
    target.tvClose = null;
    target.linearLayout6 = null;
  }
}
