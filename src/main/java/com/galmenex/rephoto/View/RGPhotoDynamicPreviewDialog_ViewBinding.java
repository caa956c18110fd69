/*
 * Fills the tvClose and playerView fields of a RGPhotoDynamicPreviewDialog from the source view,
 * and clears them in unbind(). ButterKnife.bind on the dialog builds it with the dialog as both
 * target and source.
 */
package com.galmenex.rephoto.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.galmenex.rephoto.R;

public class RGPhotoDynamicPreviewDialog_ViewBinding implements Unbinder {
  private RGPhotoDynamicPreviewDialog target;

  public RGPhotoDynamicPreviewDialog_ViewBinding(RGPhotoDynamicPreviewDialog target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes this throw, so the layout must contain both
    // views.
    target.tvClose = Utils.findRequiredViewAsType(source,
        R.id.tv_close, "field 'tvClose'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source,
        R.id.player_view, "field 'playerView'", StyledPlayerView.class);
  }

  @Override
  public void unbind() {
    RGPhotoDynamicPreviewDialog target = this.target;
    // The first call nulls target, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's fields are null until the next bind.
    target.tvClose = null;
    target.playerView = null;
  }
}
