/*
 * ButterKnife-style binding that fills the view fields of a RecoveryPhotoDescActivity from an
 * inflated layout and clears them again. The constructor lets the base binding run first, then
 * looks up each required view by id, casts it to the field's type and assigns it straight into the
 * activity's fields. unbind reverses this: it detaches the activity, nulls every field it set,
 * then hands over to the base binding. It may run only once per instance.
 */
package com.galmenex.rephoto.Activity.recovery.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class RecoveryPhotoDescActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields this binding fills; set to null by unbind, so a null here means the
   * bindings were already released.
   */
  private RecoveryPhotoDescActivity target;

  public RecoveryPhotoDescActivity_ViewBinding(RecoveryPhotoDescActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the layout or the view has a
    // different class; the quoted string names the field in that error, so a layout change shows
    // up here rather than as a later NullPointerException.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundedImageView.class);
    target.imageView14 = Utils.findRequiredViewAsType(source, R.id.imageView14, "field 'imageView14'", ImageView.class);
    target.textView22 = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'textView22'", TextView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.imageView9 = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'imageView9'", ImageView.class);
    target.textView17 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'textView17'", TextView.class);
    target.textView24 = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'textView24'", TextView.class);
    target.textView27 = Utils.findRequiredViewAsType(source, R.id.textView27, "field 'textView27'", TextView.class);
    target.textView28 = Utils.findRequiredViewAsType(source, R.id.textView28, "field 'textView28'", TextView.class);
    target.textView29 = Utils.findRequiredViewAsType(source, R.id.textView29, "field 'textView29'", TextView.class);
    target.textView30 = Utils.findRequiredViewAsType(source, R.id.textView30, "field 'textView30'", TextView.class);
    target.textView31 = Utils.findRequiredViewAsType(source, R.id.textView31, "field 'textView31'", TextView.class);
    target.lavScanning = Utils.findRequiredViewAsType(source, R.id.lav_scanning, "field 'lavScanning'", LottieAnimationView.class);
    target.tvRephoto = Utils.findRequiredViewAsType(source, R.id.tv_rephoto, "field 'tvRephoto'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    RecoveryPhotoDescActivity target = this.target;
    // A second unbind call stops here instead of writing nulls into an activity that may already
    // be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields leaves the binding marked as released even
    // if a later step fails.
    this.target = null;

    target.ivImage = null;
    target.imageView14 = null;
    target.textView22 = null;
    target.llVip = null;
    target.imageView9 = null;
    target.textView17 = null;
    target.textView24 = null;
    target.textView27 = null;
    target.textView28 = null;
    target.textView29 = null;
    target.textView30 = null;
    target.textView31 = null;
    target.lavScanning = null;
    target.tvRephoto = null;
    target.tvTips = null;

    // The base binding is released last, the reverse of the constructor, so the subclass fields
    // are gone before the inherited ones.
    super.unbind();
  }
}
