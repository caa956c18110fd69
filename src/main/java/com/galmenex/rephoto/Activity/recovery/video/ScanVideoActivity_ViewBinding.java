/*
 * Wires ScanVideoActivity's view fields to the views of its inflated layout and clears them again.
 * The constructor lets the base binding bind first, then looks each id up in source, checks its
 * class and assigns it to the matching field. unbind nulls the same fields and then hands over to
 * the base unbind. The held target also serves as the guard that allows only one unbind.
 */
package com.galmenex.rephoto.Activity.recovery.video;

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

/**
 * Binds the 23 views of ScanVideoActivity by id (activity_scanvideo_layout), as ButterKnife's
 * generated binding would; the first commit has none for this screen.
 */
public class ScanVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; null means the fields are already cleared.
   */
  private ScanVideoActivity target;

  public ScanVideoActivity_ViewBinding(ScanVideoActivity target, View source) {
    // The base binding runs first, so the base activity's fields are set before these.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the layout has no view with this id or the view is not of
    // the given class. The quoted field name goes into the error message.
    target.mqTips = Utils.findRequiredViewAsType(source, R.id.mqTips, "field 'mqTips'", MarqueeView.class);
    target.btnRephoto = Utils.findRequiredViewAsType(source, R.id.btnRephoto, "field 'btnRephoto'", Button.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.llTips, "field 'llTips'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.imageView10 = Utils.findRequiredViewAsType(source, R.id.imageView10, "field 'imageView10'", ImageView.class);
    target.tvTipspreview = Utils.findRequiredViewAsType(source, R.id.tvTipspreview, "field 'tvTipspreview'", TextView.class);
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.llChoose, "field 'llChoose'", LinearLayout.class);
    target.tvChoosed = Utils.findRequiredViewAsType(source, R.id.tvChoosed, "field 'tvChoosed'", TextView.class);
    // Field types must match the layout's classes: if the dropDownMenu view were some other class,
    // construction would throw here.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", SimpleDropMenu.class);
    target.hvImage = Utils.findRequiredViewAsType(source, R.id.hvImage, "field 'hvImage'", HolderView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", RecyclerView.class);
    target.llComplete = Utils.findRequiredViewAsType(source, R.id.llComplete, "field 'llComplete'", LinearLayout.class);
    target.tvCountstips = Utils.findRequiredViewAsType(source, R.id.tvCountstips, "field 'tvCountstips'", TextView.class);
    target.ivAllcheck = Utils.findRequiredViewAsType(source, R.id.ivAllcheck, "field 'ivAllcheck'", ImageView.class);
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
    target.linearLayout5 = Utils.findRequiredViewAsType(source, R.id.linearLayout5, "field 'linearLayout5'", LinearLayout.class);
    target.textView18 = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'textView18'", TextView.class);
    target.tvScanning = Utils.findRequiredViewAsType(source, R.id.tvScanning, "field 'tvScanning'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.csScan = Utils.findRequiredViewAsType(source, R.id.csScan, "field 'csScan'", LinearLayout.class);
    target.textView36 = Utils.findRequiredViewAsType(source, R.id.textView36, "field 'textView36'", TextView.class);
    // If any lookup above throws, construction fails and the fields after it stay unset.
    target.lavScanning = Utils.findRequiredViewAsType(source, R.id.lavScanning, "field 'lavScanning'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ScanVideoActivity target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views, so they are not held after unbind.
    target.mqTips = null;
    target.btnRephoto = null;
    target.llTips = null;
    target.imageView = null;
    target.tvTips = null;
    target.imageView10 = null;
    target.tvTipspreview = null;
    target.llChoose = null;
    target.tvChoosed = null;
    target.dropDownMenu = null;
    target.hvImage = null;
    target.rvImage = null;
    target.llComplete = null;
    target.tvCountstips = null;
    target.ivAllcheck = null;
    target.textView12 = null;
    target.linearLayout5 = null;
    target.textView18 = null;
    target.tvScanning = null;
    target.ivStatus = null;
    target.csScan = null;
    target.textView36 = null;
    target.lavScanning = null;

    // The base fields are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
