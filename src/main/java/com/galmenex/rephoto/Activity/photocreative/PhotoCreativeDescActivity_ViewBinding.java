/*
 * Binds the eleven views of the creative-repair introduction screen into a
 * PhotoCreativeDescActivity and releases them. The constructor lets the base binding run first. It
 * then looks up each view in the source view by id, and a missing or wrongly typed view makes it
 * throw an exception naming the field. unbind() nulls the same fields in the same order and then
 * delegates to the base binding. Calling unbind() a second time throws.
 */
package com.galmenex.rephoto.Activity.photocreative;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class PhotoCreativeDescActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; nulled in unbind() to mark the bindings as released.
   */
  private PhotoCreativeDescActivity target;

  public PhotoCreativeDescActivity_ViewBinding(PhotoCreativeDescActivity target, View source) {
    // The base binding must run first so inherited fields are ready before this screen's views are
    // assigned.
    super(target, source);

    this.target = target;

    // Both image tiles must be RoundedImageView, because the activity's fields are declared with
    // that type.
    target.rivBeyoung = Utils.findRequiredViewAsType(source, R.id.riv_beyoung, "field 'rivBeyoung'", RoundedImageView.class);
    target.tvYoung = Utils.findRequiredViewAsType(source, R.id.tv_young, "field 'tvYoung'", TextView.class);
    target.tvYoungprice = Utils.findRequiredViewAsType(source, R.id.tv_youngprice, "field 'tvYoungprice'", TextView.class);
    target.tvYoungtips = Utils.findRequiredViewAsType(source, R.id.tv_youngtips, "field 'tvYoungtips'", TextView.class);
    target.tvYoungdes = Utils.findRequiredViewAsType(source, R.id.tv_youngdes, "field 'tvYoungdes'", TextView.class);
    target.tvMarry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tvMarry'", TextView.class);
    target.tvMarryprice = Utils.findRequiredViewAsType(source, R.id.tv_marryprice, "field 'tvMarryprice'", TextView.class);
    target.tvMarrytips = Utils.findRequiredViewAsType(source, R.id.tv_marrytips, "field 'tvMarrytips'", TextView.class);
    target.tvMarrydes = Utils.findRequiredViewAsType(source, R.id.tv_marrydes, "field 'tvMarrydes'", TextView.class);
    target.btnReserve = Utils.findRequiredViewAsType(source, R.id.btn_reserve, "field 'btnReserve'", Button.class);
    target.rivMarry = Utils.findRequiredViewAsType(source, R.id.riv_marry, "field 'rivMarry'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    PhotoCreativeDescActivity target = this.target;
    // Guards against a double unbind(), which would otherwise null already-cleared fields and
    // unbind the base twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivBeyoung = null;
    target.tvYoung = null;
    target.tvYoungprice = null;
    target.tvYoungtips = null;
    target.tvYoungdes = null;
    target.tvMarry = null;
    target.tvMarryprice = null;
    target.tvMarrytips = null;
    target.tvMarrydes = null;
    target.btnReserve = null;
    target.rivMarry = null;

    // The base binding is released only after this screen's own fields.
    super.unbind();
  }
}
