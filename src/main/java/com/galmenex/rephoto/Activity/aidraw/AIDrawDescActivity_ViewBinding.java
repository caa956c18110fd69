/*
 * Binds the four widget fields of AIDrawDescActivity (the banner, the button and two texts) to
 * their views by resource id after the base binding runs. unbind nulls them again before unbinding
 * the base. A second unbind throws IllegalStateException because the first call clears target.
 */
package com.galmenex.rephoto.Activity.aidraw;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.stx.xhb.androidx.XBanner;

import binding.ViewFinder;

public class AIDrawDescActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AIDrawDescActivity target;

  public AIDrawDescActivity_ViewBinding(AIDrawDescActivity target, View source) {
    super(target, source);

    this.target = target;

    // The banner is requested as XBanner, the library type on which AIDrawDescActivity calls
    // loadImage and setBannerData.
    target.xbAiDraw = ViewFinder.findViewAsType(source, R.id.xb_ai_draw, "field 'xbAiDraw'", XBanner.class);
    target.btnUsed = ViewFinder.findViewAsType(source, R.id.btn_used, "field 'btnUsed'", Button.class);
    target.tvSubTitle = ViewFinder.findViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvUsedDesc = ViewFinder.findViewAsType(source, R.id.tv_used_desc, "field 'tvUsedDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    AIDrawDescActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.xbAiDraw = null;
    target.btnUsed = null;
    target.tvSubTitle = null;
    target.tvUsedDesc = null;

    super.unbind();
  }
}
