/*
 * Connects each view field of RGPhotoCreativeOrderDetailsActivity to the view with the matching id
 * under the given root view, and clears those fields again on unbind. The constructor runs the
 * base class binding first and then looks up this activity's views. unbind reverses this by
 * nulling the same fields before handing over to the base class. Three fields typed as plain View
 * use the untyped lookup, and the rest are fetched as their declared widget classes.
 */
package com.galmenex.rephoto.Activity.photocreative;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class RGPhotoCreativeOrderDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses it to tell whether clearing already
   * happened.
   */
  private RGPhotoCreativeOrderDetailsActivity target;

  public RGPhotoCreativeOrderDetailsActivity_ViewBinding(
      RGPhotoCreativeOrderDetailsActivity target, View source) {
    // Base bindings are set up first so inherited fields are ready before this class assigns its
    // own.
    super(target, source);

    this.target = target;

    // The quoted field description is passed along with each lookup so a missing or mistyped view
    // can be reported by field name.
    target.llImage = ViewFinder.findRequiredViewAsType(source, R.id.llImage, "field 'llImage'", LinearLayout.class);
    target.imageView19 = ViewFinder.findRequiredViewAsType(source, R.id.imageView19, "field 'imageView19'", ImageView.class);
    target.tvAssessment = ViewFinder.findRequiredViewAsType(source, R.id.tvAssessment, "field 'tvAssessment'", TextView.class);
    target.llAssessment = ViewFinder.findRequiredViewAsType(source, R.id.llAssessment, "field 'llAssessment'", LinearLayout.class);
    target.ivUploadImg = ViewFinder.findRequiredViewAsType(source, R.id.ivUploadImg, "field 'ivUploadImg'", ImageView.class);
    target.ivRepairImg = ViewFinder.findRequiredViewAsType(source, R.id.ivRepairImg, "field 'ivRepairImg'", ImageView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvUsername = ViewFinder.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvPhone = ViewFinder.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.ivEdit = ViewFinder.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.tvOrderNum = ViewFinder.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.ivCopy = ViewFinder.findRequiredViewAsType(source, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
    target.tvMakeTime = ViewFinder.findRequiredViewAsType(source, R.id.tvMakeTime, "field 'tvMakeTime'", TextView.class);
    target.tvPricetotal = ViewFinder.findRequiredViewAsType(source, R.id.tvPricetotal, "field 'tvPricetotal'", TextView.class);
    target.textView15 = ViewFinder.findRequiredViewAsType(source, R.id.textView15, "field 'textView15'", TextView.class);
    target.tvHuashi = ViewFinder.findRequiredViewAsType(source, R.id.tvHuashi, "field 'tvHuashi'", TextView.class);
    // vOrderpay1, vOrderpay2 and v1 are declared as View, so they use the untyped lookup and need
    // no class argument.
    target.vOrderpay1 = ViewFinder.findRequiredView(source, R.id.vOrderpay1, "field 'vOrderpay1'");
    target.tvOrderpay1 = ViewFinder.findRequiredViewAsType(source, R.id.tvOrderpay1, "field 'tvOrderpay1'", TextView.class);
    target.tvPricefront = ViewFinder.findRequiredViewAsType(source, R.id.tvPricefront, "field 'tvPricefront'", TextView.class);
    target.vOrderpay2 = ViewFinder.findRequiredView(source, R.id.vOrderpay2, "field 'vOrderpay2'");
    target.tvOrderpay2 = ViewFinder.findRequiredViewAsType(source, R.id.tvOrderpay2, "field 'tvOrderpay2'", TextView.class);
    target.tvPricetail = ViewFinder.findRequiredViewAsType(source, R.id.tvPricetail, "field 'tvPricetail'", TextView.class);
    target.btnSave = ViewFinder.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.v1 = ViewFinder.findRequiredView(source, R.id.v1, "field 'v1'");
    target.tvTips = ViewFinder.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvPrice = ViewFinder.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.btnCommit = ViewFinder.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
    target.llPay = ViewFinder.findRequiredViewAsType(source, R.id.llPay, "field 'llPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RGPhotoCreativeOrderDetailsActivity target = this.target;
    // A second unbind call throws an IllegalStateException because target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so the activity is no longer referenced from
    // here even while the nulling proceeds.
    this.target = null;

    target.llImage = null;
    target.imageView19 = null;
    target.tvAssessment = null;
    target.llAssessment = null;
    target.ivUploadImg = null;
    target.ivRepairImg = null;
    target.tvTitle = null;
    target.tvUsername = null;
    target.tvPhone = null;
    target.ivEdit = null;
    target.tvOrderNum = null;
    target.ivCopy = null;
    target.tvMakeTime = null;
    target.tvPricetotal = null;
    target.textView15 = null;
    target.tvHuashi = null;
    target.vOrderpay1 = null;
    target.tvOrderpay1 = null;
    target.tvPricefront = null;
    target.vOrderpay2 = null;
    target.tvOrderpay2 = null;
    target.tvPricetail = null;
    target.btnSave = null;
    target.v1 = null;
    target.tvTips = null;
    target.tvPrice = null;
    target.btnCommit = null;
    target.llPay = null;

    // Base fields are cleared last, mirroring the constructor's order.
    super.unbind();
  }
}
