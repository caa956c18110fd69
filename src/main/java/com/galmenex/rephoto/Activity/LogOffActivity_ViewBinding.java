/*
 * Fills LogOffActivity's button field from the inflated view and clears it again on unbind.
 */
package com.galmenex.rephoto.Activity;

import android.view.View;
import android.widget.Button;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class LogOffActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LogOffActivity target;

  public LogOffActivity_ViewBinding(LogOffActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks btn_logoff or it isn't a Button, naming the field in the message.
    target.btnLogoff = ViewFinder.findRequiredViewAsType(source, R.id.btn_logoff, "field 'btnLogoff'", Button.class);
  }

  @Override
  public void unbind() {
    LogOffActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogoff = null;

    super.unbind();
  }
}
