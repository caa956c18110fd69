package com.galmenex.rephoto.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmenex.rephoto.R;

public class OrderUpdateDialog_ViewBinding implements Unbinder {
  private OrderUpdateDialog target;

  /**
   * Each view is looked up in source by id and must have the stated type. The quoted field name is
   * passed along with it.
   */
  public OrderUpdateDialog_ViewBinding(OrderUpdateDialog target, View source) {
    this.target = target;

    target.imageView20 = u0.a_2.c(source,
        R.id.imageView20, "field 'imageView20'", ImageView.class);
    target.tvContent = u0.a_2.c(source,
        R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCancel = u0.a_2.c(source,
        R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = u0.a_2.c(source,
        R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void c() {
    OrderUpdateDialog target = this.target;
    // Clearing is one-shot. The first call nulls target, so a second c() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView20 = null;
    target.tvContent = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
