/*
 * Binds the five views of the payment-result screen into a PlacePayResultActivity and releases
 * them again. The constructor lets the base binding run first, then looks up each view by id in
 * the source view. unbind() nulls those fields, then hands off to the base binding. A second
 * unbind() throws.
 */
package com.galmenex.rephoto.Activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class PlacePayResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind(); null means the bindings are already gone.
   */
  private PlacePayResultActivity target;

  public PlacePayResultActivity_ViewBinding(PlacePayResultActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivPayresult = Utils.findRequiredViewAsType(source, R.id.iv_payresult, "field 'ivPayresult'", ImageView.class);
    target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tvPaytype'", TextView.class);
    target.tvPaytips = Utils.findRequiredViewAsType(source, R.id.tv_paytips, "field 'tvPaytips'", TextView.class);
    target.btnPayconfirm = Utils.findRequiredViewAsType(source, R.id.btn_payconfirm, "field 'btnPayconfirm'", Button.class);
    // The view behind linearLayout2 must be a ConstraintLayout, or the lookup fails with an
    // exception naming the field.
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PlacePayResultActivity target = this.target;
    // A repeated unbind() throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayresult = null;
    target.tvPaytype = null;
    target.tvPaytips = null;
    target.btnPayconfirm = null;
    target.linearLayout2 = null;

    // The base binding releases the inherited fields after this screen's own.
    super.unbind();
  }
}
