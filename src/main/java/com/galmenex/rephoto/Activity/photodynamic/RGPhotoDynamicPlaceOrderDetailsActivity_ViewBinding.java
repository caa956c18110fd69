/*
 * Binds the order-details activity's view fields to views found by id under a root view, and
 * clears them again. The constructor first lets the base binding bind its own views, then looks up
 * each id in source and stores the result on the activity. unbind reverses this: it nulls every
 * field it set, then hands off to the base unbind. Construction must come before unbind, and
 * unbind can run only once per instance.
 */
package com.galmenex.rephoto.Activity.photodynamic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class RGPhotoDynamicPlaceOrderDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the same activity's fields; unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private RGPhotoDynamicPlaceOrderDetailsActivity target;

  public RGPhotoDynamicPlaceOrderDetailsActivity_ViewBinding(
      RGPhotoDynamicPlaceOrderDetailsActivity target, View source) {
    // The base binding runs first against the same source, so views bound there are set before
    // this class's lookups.
    super(target, source);

    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. If the id is
    // absent or the view is another type, Butter Knife throws, so the layout and these fields must
    // agree. The quoted field name only labels that error.
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.llVideo, "field 'llVideo'", LinearLayout.class);
    target.imageView19 = Utils.findRequiredViewAsType(source, R.id.imageView19, "field 'imageView19'", ImageView.class);
    target.tvAssessment = Utils.findRequiredViewAsType(source, R.id.tvAssessment, "field 'tvAssessment'", TextView.class);
    target.llAssessment = Utils.findRequiredViewAsType(source, R.id.llAssessment, "field 'llAssessment'", LinearLayout.class);
    target.ivUploadImg = Utils.findRequiredViewAsType(source, R.id.ivUploadImg, "field 'ivUploadImg'", ImageView.class);
    target.ivRepairImg = Utils.findRequiredViewAsType(source, R.id.ivRepairImg, "field 'ivRepairImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
    target.tvMakeTime = Utils.findRequiredViewAsType(source, R.id.tvMakeTime, "field 'tvMakeTime'", TextView.class);
    target.tvPricetotal = Utils.findRequiredViewAsType(source, R.id.tvPricetotal, "field 'tvPricetotal'", TextView.class);
    target.textView15 = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'textView15'", TextView.class);
    target.tvHuashi = Utils.findRequiredViewAsType(source, R.id.tvHuashi, "field 'tvHuashi'", TextView.class);
    // vOrderpay1, vOrderpay2 and v1 are fetched as plain View with findRequiredView, so only their
    // presence is checked, not their type.
    target.vOrderpay1 = Utils.findRequiredView(source, R.id.vOrderpay1, "field 'vOrderpay1'");
    target.tvOrderpay1 = Utils.findRequiredViewAsType(source, R.id.tvOrderpay1, "field 'tvOrderpay1'", TextView.class);
    target.tvPricefront = Utils.findRequiredViewAsType(source, R.id.tvPricefront, "field 'tvPricefront'", TextView.class);
    target.vOrderpay2 = Utils.findRequiredView(source, R.id.vOrderpay2, "field 'vOrderpay2'");
    target.tvOrderpay2 = Utils.findRequiredViewAsType(source, R.id.tvOrderpay2, "field 'tvOrderpay2'", TextView.class);
    target.tvPricetail = Utils.findRequiredViewAsType(source, R.id.tvPricetail, "field 'tvPricetail'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'llPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field before clearing means a second call finds
    // null and throws instead of running again.
    RGPhotoDynamicPlaceOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views once it is unbound.
    target.llVideo = null;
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

    // Base fields are cleared last, reversing the order in which the constructor set them.
    super.unbind();
  }
}
