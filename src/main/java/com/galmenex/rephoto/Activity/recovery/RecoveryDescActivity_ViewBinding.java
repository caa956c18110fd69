/*
 * Attaches RecoveryDescActivity's view fields to views in an inflated layout and detaches them
 * again. The constructor first lets the base binding handle inherited fields, then looks up each
 * id in source and casts the view to the field's type. unbind reverses this: it clears this
 * class's fields and then hands over to the base unbind. A binding instance can be unbound once; a
 * second call throws.
 */
package com.galmenex.rephoto.Activity.recovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class RecoveryDescActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity while bound. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private RecoveryDescActivity target;

  public RecoveryDescActivity_ViewBinding(RecoveryDescActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from source or the view is not
    // of the given class. The quoted field name goes into that error message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'ivImage'", ImageView.class);
    target.lavScanning = Utils.findRequiredViewAsType(source, R.id.lav_scanning, "field 'lavScanning'", LottieAnimationView.class);
    target.tvRephoto = Utils.findRequiredViewAsType(source, R.id.tv_rephoto, "field 'tvRephoto'", TextView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.imageView14 = Utils.findRequiredViewAsType(source, R.id.imageView14, "field 'imageView14'", ImageView.class);
    target.textView22 = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'textView22'", TextView.class);
    target.imageView9 = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'imageView9'", ImageView.class);
    target.textView17 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'textView17'", TextView.class);
    target.textView24 = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'textView24'", TextView.class);
    target.textView27 = Utils.findRequiredViewAsType(source, R.id.textView27, "field 'textView27'", TextView.class);
    target.textView28 = Utils.findRequiredViewAsType(source, R.id.textView28, "field 'textView28'", TextView.class);
    target.textView29 = Utils.findRequiredViewAsType(source, R.id.textView29, "field 'textView29'", TextView.class);
    target.textView30 = Utils.findRequiredViewAsType(source, R.id.textView30, "field 'textView30'", TextView.class);
    target.textView31 = Utils.findRequiredViewAsType(source, R.id.textView31, "field 'textView31'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.lavScanningvideo = Utils.findRequiredViewAsType(source, R.id.lav_scanningvideo, "field 'lavScanningvideo'", LottieAnimationView.class);
    target.tvRevideo = Utils.findRequiredViewAsType(source, R.id.tv_revideo, "field 'tvRevideo'", TextView.class);
  }

  @Override
  public void unbind() {
    RecoveryDescActivity target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they are not held after
    // unbinding.
    target.ivImage = null;
    target.lavScanning = null;
    target.tvRephoto = null;
    target.llVip = null;
    target.imageView14 = null;
    target.textView22 = null;
    target.imageView9 = null;
    target.textView17 = null;
    target.textView24 = null;
    target.textView27 = null;
    target.textView28 = null;
    target.textView29 = null;
    target.textView30 = null;
    target.textView31 = null;
    target.tvTips = null;
    target.lavScanningvideo = null;
    target.tvRevideo = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
