/*
 * Fills the five @BindView fields of a RechargeDialog from the source view, checking each type,
 * and nulls them in unbind(). ButterKnife.bind on the dialog builds it with the dialog as both
 * target and source, so the ids and names here must match the dialog's annotations.
 */
package com.galmenex.rephoto.View;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmenex.rephoto.R;

public class RechargeDialog_ViewBinding implements Unbinder {
  private RechargeDialog target;

  public RechargeDialog_ViewBinding(RechargeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or of another type, so dialog_recharge must hold
    // all five views.
    target.ivClose = Utils.findRequiredViewAsType(source,
        R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source,
        R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source,
        R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source,
        R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source,
        R.id.linearLayout2, "field 'linearLayout2'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RechargeDialog target = this.target;
    // The first call nulls target, so a second unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, a dialog callback that reads a field gets null.
    target.ivClose = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnConfirm = null;
    target.linearLayout2 = null;
  }
}
