/*
 * Binds the five @BindView fields of RGPlaceSuccessActivity from the source view, with type
 * checks, after super sets up the base bindings. unbind nulls them and then calls super.unbind; a
 * second call throws IllegalStateException.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class RGPlaceSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; this is what the guard in unbind checks.
   */
  private RGPlaceSuccessActivity target;

  public RGPlaceSuccessActivity_ViewBinding(RGPlaceSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type fails binding, and the quoted field name appears in
    // the error.
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.textView23 = Utils.findRequiredViewAsType(source, R.id.textView23, "field 'textView23'", TextView.class);
    target.textView25 = Utils.findRequiredViewAsType(source, R.id.textView25, "field 'textView25'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvDetils = Utils.findRequiredViewAsType(source, R.id.tv_detils, "field 'tvDetils'", TextView.class);
  }

  @Override
  public void unbind() {
    RGPlaceSuccessActivity target = this.target;
    // Rejects a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView3 = null;
    target.textView23 = null;
    target.textView25 = null;
    target.tvBack = null;
    target.tvDetils = null;

    // Base bindings are released only after this class's fields are cleared.
    super.unbind();
  }
}
