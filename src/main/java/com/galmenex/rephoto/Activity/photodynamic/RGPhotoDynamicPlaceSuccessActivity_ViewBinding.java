/*
 * Binds the success activity's five view fields by id and clears them on unbind. It is layered on
 * the base binding, which binds first and is unbound last.
 */
package com.galmenex.rephoto.Activity.photodynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class RGPhotoDynamicPlaceSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind sets it to null.
   */
  private RGPhotoDynamicPlaceSuccessActivity target;

  public RGPhotoDynamicPlaceSuccessActivity_ViewBinding(
      RGPhotoDynamicPlaceSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each view must exist under source with the cast type, or the bind throws before the screen
    // is usable.
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.tvDetils = Utils.findRequiredViewAsType(source, R.id.tvDetils, "field 'tvDetils'", TextView.class);
  }

  @Override
  public void unbind() {
    RGPhotoDynamicPlaceSuccessActivity target = this.target;
    // target is nulled right after this check, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView3 = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvBack = null;
    target.tvDetils = null;

    super.unbind();
  }
}
