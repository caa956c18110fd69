package com.galmenex.rephoto.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.galmenex.rephoto.R;

public class RGPhotoDynamicPreviewDialog_ViewBinding implements Unbinder {
  private RGPhotoDynamicPreviewDialog target;

  /**
   * Looks up tvClose and playerView in source by id. The player_view id must be a
   * StyledPlayerView.
   */
  public RGPhotoDynamicPreviewDialog_ViewBinding(RGPhotoDynamicPreviewDialog target, View source) {
    this.target = target;

    target.tvClose = u0.a_2.c(source,
        R.id.tv_close, "field 'tvClose'", TextView.class);
    target.playerView = u0.a_2.c(source,
        R.id.player_view, "field 'playerView'", StyledPlayerView.class);
  }

  @Override
  public void c() {
    RGPhotoDynamicPreviewDialog target = this.target;
    // The first call nulls target, so a second c() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.playerView = null;
  }
}
