/*
 * Connects AIPhotoDynamicTipsActivity's view fields to the inflated layout. The constructor looks
 * up the player view and confirm button by id with a type check, and unbind clears both again
 * before handing off to the base binding.
 */
package com.galmenex.rephoto.Activity.photodynamic;

import android.view.View;
import android.widget.Button;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class AIPhotoDynamicTipsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AIPhotoDynamicTipsActivity target;

  public AIPhotoDynamicTipsActivity_ViewBinding(AIPhotoDynamicTipsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.playerView = ViewFinder.findViewAsType(source, R.id.playerView, "field 'playerView'", StyledPlayerView.class);
    target.btnConfirm = ViewFinder.findViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    AIPhotoDynamicTipsActivity target = this.target;
    // A second unbind throws, because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.btnConfirm = null;

    super.unbind();
  }
}
