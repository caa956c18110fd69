/*
 * Binds the views of a ScanPhotoActivity from its inflated layout and releases them on unbind, in
 * the ButterKnife pattern. The constructor calls the base binding first and then resolves each
 * required id in turn, casting to the declared type and writing the result into the activity's
 * fields. Besides platform widgets it binds a RecyclerView, a Lottie animation, a SimpleDropMenu,
 * a MarqueeView and the app's own HolderView. unbind nulls the same fields in the same order and
 * then calls the base unbind.
 */
package com.galmenex.rephoto.Activity.recovery.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.HolderView;
import com.sss.simpleDropMenu.SimpleDropMenu;
import com.sunfusheng.marqueeview.MarqueeView;

import butterknife.internal.Utils;

public class ScanPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private ScanPhotoActivity target;

  public ScanPhotoActivity_ViewBinding(ScanPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required, so a layout without any one of these ids, or with a view of
    // another class, fails in this constructor with an error naming the field.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", SimpleDropMenu.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.imageView10 = Utils.findRequiredViewAsType(source, R.id.imageView10, "field 'imageView10'", ImageView.class);
    target.textView36 = Utils.findRequiredViewAsType(source, R.id.textView36, "field 'textView36'", TextView.class);
    target.tvCountstips = Utils.findRequiredViewAsType(source, R.id.tv_countstips, "field 'tvCountstips'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llComplete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
    target.lavScanning = Utils.findRequiredViewAsType(source, R.id.lav_scanning, "field 'lavScanning'", LottieAnimationView.class);
    target.textView18 = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'textView18'", TextView.class);
    // The view with id cs_scan must be a LinearLayout (or a subclass), or the cast check in
    // findRequiredViewAsType fails.
    target.csScan = Utils.findRequiredViewAsType(source, R.id.cs_scan, "field 'csScan'", LinearLayout.class);
    target.linearLayout5 = Utils.findRequiredViewAsType(source, R.id.linearLayout5, "field 'linearLayout5'", LinearLayout.class);
    // HolderView is the app's own view class, so the layout has to declare that exact class (or a
    // subclass) at hv_image.
    target.hvImage = Utils.findRequiredViewAsType(source, R.id.hv_image, "field 'hvImage'", HolderView.class);
    target.ivAllcheck = Utils.findRequiredViewAsType(source, R.id.iv_allcheck, "field 'ivAllcheck'", ImageView.class);
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
    target.tvChoosed = Utils.findRequiredViewAsType(source, R.id.tv_choosed, "field 'tvChoosed'", TextView.class);
    target.btnRephoto = Utils.findRequiredViewAsType(source, R.id.btn_rephoto, "field 'btnRephoto'", Button.class);
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    target.tvScanning = Utils.findRequiredViewAsType(source, R.id.tv_scanning, "field 'tvScanning'", TextView.class);
    target.tvTipspreview = Utils.findRequiredViewAsType(source, R.id.tv_tipspreview, "field 'tvTipspreview'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.mqTips = Utils.findRequiredViewAsType(source, R.id.mq_tips, "field 'mqTips'", MarqueeView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScanPhotoActivity target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so this instance cannot be used to reach the activity again.
    this.target = null;

    // Each field set in the constructor is nulled here; a field added to one list must also be
    // added to the other, or the activity keeps a reference to a detached view.
    target.dropDownMenu = null;
    target.rvImage = null;
    target.imageView10 = null;
    target.textView36 = null;
    target.tvCountstips = null;
    target.tvTips = null;
    target.llComplete = null;
    target.lavScanning = null;
    target.textView18 = null;
    target.csScan = null;
    target.linearLayout5 = null;
    target.hvImage = null;
    target.ivAllcheck = null;
    target.textView12 = null;
    target.tvChoosed = null;
    target.btnRephoto = null;
    target.llChoose = null;
    target.tvScanning = null;
    target.tvTipspreview = null;
    target.ivStatus = null;
    target.imageView = null;
    target.mqTips = null;
    target.llTips = null;

    // Base bindings go last, the mirror image of the constructor, where super ran first.
    super.unbind();
  }
}
