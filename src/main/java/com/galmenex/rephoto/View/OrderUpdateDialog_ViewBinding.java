/*
 * Fills the four @BindView fields of an OrderUpdateDialog by looking up each id under a source
 * view and checking its type, and nulls them again in unbind(). ButterKnife.bind(dialog) creates
 * this class with the dialog as both target and source. The field names and ids here must match
 * the annotations in the dialog.
 */
package com.galmenex.rephoto.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmenex.rephoto.R;

public class OrderUpdateDialog_ViewBinding implements Unbinder {
  private OrderUpdateDialog target;

  public OrderUpdateDialog_ViewBinding(OrderUpdateDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type, so the layout must contain all four views.
    target.imageView20 = Utils.findRequiredViewAsType(source,
        R.id.imageView20, "field 'imageView20'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source,
        R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source,
        R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source,
        R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderUpdateDialog target = this.target;
    // Clearing is one-shot. The first call nulls target, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released along with the dialog. A later click that
    // reads them would fail.
    target.imageView20 = null;
    target.tvContent = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
