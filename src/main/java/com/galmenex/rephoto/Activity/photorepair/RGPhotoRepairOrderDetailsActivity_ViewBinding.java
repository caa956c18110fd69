/*
 * Connects the order details activity to its layout. The constructor looks up each view by id in
 * the given source view and assigns it to the activity's matching field. unbind later sets those
 * fields back to null and then lets the base binding clear its own fields. Both steps run after
 * the base class has handled the views it owns: super is called first in the constructor and last
 * in unbind.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class RGPhotoRepairOrderDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind, which sets it to null to mark the bindings
   * as cleared.
   */
  private RGPhotoRepairOrderDetailsActivity target;

  public RGPhotoRepairOrderDetailsActivity_ViewBinding(RGPhotoRepairOrderDetailsActivity target,
      View source) {
    // Runs first so the base binding sets up the views it owns before the activity-specific fields
    // are filled.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not of the given class,
    // and the quoted field name goes into that failure message.
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.imageView19 = Utils.findRequiredViewAsType(source, R.id.imageView19, "field 'imageView19'", ImageView.class);
    target.tvAssessment = Utils.findRequiredViewAsType(source, R.id.tv_assessment, "field 'tvAssessment'", TextView.class);
    target.llAssessment = Utils.findRequiredViewAsType(source, R.id.ll_assessment, "field 'llAssessment'", LinearLayout.class);
    target.ivUploadImg = Utils.findRequiredViewAsType(source, R.id.iv_upload_img, "field 'ivUploadImg'", ImageView.class);
    target.ivRepairImg = Utils.findRequiredViewAsType(source, R.id.iv_repair_img, "field 'ivRepairImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.tvMakeTime = Utils.findRequiredViewAsType(source, R.id.tv_make_time, "field 'tvMakeTime'", TextView.class);
    target.tvPricetotal = Utils.findRequiredViewAsType(source, R.id.tv_pricetotal, "field 'tvPricetotal'", TextView.class);
    target.textView15 = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'textView15'", TextView.class);
    target.tvHuashi = Utils.findRequiredViewAsType(source, R.id.tv_huashi, "field 'tvHuashi'", TextView.class);
    // These ids are looked up with findRequiredView and no type check, because their fields are
    // declared as plain View.
    target.vOrderpay1 = Utils.findRequiredView(source, R.id.v_orderpay1, "field 'vOrderpay1'");
    target.tvOrderpay1 = Utils.findRequiredViewAsType(source, R.id.tv_orderpay1, "field 'tvOrderpay1'", TextView.class);
    target.tvPricefront = Utils.findRequiredViewAsType(source, R.id.tv_pricefront, "field 'tvPricefront'", TextView.class);
    target.vOrderpay2 = Utils.findRequiredView(source, R.id.v_orderpay2, "field 'vOrderpay2'");
    target.tvOrderpay2 = Utils.findRequiredViewAsType(source, R.id.tv_orderpay2, "field 'tvOrderpay2'", TextView.class);
    target.tvPricetail = Utils.findRequiredViewAsType(source, R.id.tv_pricetail, "field 'tvPricetail'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RGPhotoRepairOrderDetailsActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing, so a double release shows up
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared before the view fields, so even if a later step fails, a repeat
    // call still sees the bindings as already cleared.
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

    // Runs last so the base binding clears its own fields only after every field of this class has
    // been released.
    super.unbind();
  }
}
