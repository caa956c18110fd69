/*
 * Connects AIPhotoDynamicPreviewActivity's view fields to the inflated layout. The constructor
 * looks up the player view, the confirm button and the two linear layouts by id with a type check,
 * and unbind clears all four again before handing off to the base binding.
 */
package com.galmenex.rephoto.Activity.photodynamic;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class AIPhotoDynamicPreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AIPhotoDynamicPreviewActivity target;

  public AIPhotoDynamicPreviewActivity_ViewBinding(AIPhotoDynamicPreviewActivity target,
      View source) {
    // The base binding is set up first, and then the four fields of this screen are filled.
    super(target, source);

    this.target = target;

    target.playerView = ViewFinder.findViewAsType(source, R.id.playerView, "field 'playerView'", StyledPlayerView.class);
    target.btnConfirm = ViewFinder.findViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.linearLayout7 = ViewFinder.findViewAsType(source, R.id.linearLayout7, "field 'linearLayout7'", LinearLayout.class);
    target.llVideo = ViewFinder.findViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AIPhotoDynamicPreviewActivity target = this.target;
    // A second unbind throws, because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.btnConfirm = null;
    target.linearLayout7 = null;
    target.llVideo = null;

    super.unbind();
  }
}
