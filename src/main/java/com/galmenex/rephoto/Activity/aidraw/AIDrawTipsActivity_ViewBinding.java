/*
 * Binds AIDrawTipsActivity's four annotated view fields by looking each id up in the source view,
 * after the base binding has done its own binding. unbind clears those fields and then lets the
 * base class clear its own.
 */
package com.galmenex.rephoto.Activity.aidraw;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.stx.xhb.androidx.XBanner;

public class AIDrawTipsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AIDrawTipsActivity target;

  public AIDrawTipsActivity_ViewBinding(AIDrawTipsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view is of another type.
    target.xbAiDraw = Utils.findRequiredViewAsType(source, R.id.xbAiDraw, "field 'xbAiDraw'", XBanner.class);
    target.btnUsed = Utils.findRequiredViewAsType(source, R.id.btnUsed, "field 'btnUsed'", Button.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.tvUsedDesc = Utils.findRequiredViewAsType(source, R.id.tvUsedDesc, "field 'tvUsedDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    AIDrawTipsActivity target = this.target;
    // A second unbind throws here, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xbAiDraw = null;
    target.btnUsed = null;
    target.tvSubTitle = null;
    target.tvUsedDesc = null;

    super.unbind();
  }
}
