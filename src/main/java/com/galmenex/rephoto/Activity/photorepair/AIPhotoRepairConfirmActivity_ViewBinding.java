/*
 * Binds the activity's eight annotated view fields by looking up each id in the source view and
 * casting it to the expected widget type; a missing view or wrong type fails the lookup. unbind
 * clears those fields and the saved target, then runs the parent unbind, so a second call throws
 * IllegalStateException.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class AIPhotoRepairConfirmActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; it is null afterwards and marks the bindings as
   * cleared.
   */
  private AIPhotoRepairConfirmActivity target;

  public AIPhotoRepairConfirmActivity_ViewBinding(AIPhotoRepairConfirmActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The description string names the field in the error raised when the id is not found or has a
    // different type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvCoinPrice = Utils.findRequiredViewAsType(source, R.id.tv_coin_price, "field 'tvCoinPrice'", TextView.class);
    target.tvCoinCounts = Utils.findRequiredViewAsType(source, R.id.tv_coin_counts, "field 'tvCoinCounts'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.llPriceExplain = Utils.findRequiredViewAsType(source, R.id.ll_price_explain, "field 'llPriceExplain'", LinearLayout.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.tvFileDPI = Utils.findRequiredViewAsType(source, R.id.tv_file_dpi, "field 'tvFileDPI'", TextView.class);
    target.tvVipInfo = Utils.findRequiredViewAsType(source, R.id.tv_vip_info, "field 'tvVipInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    AIPhotoRepairConfirmActivity target = this.target;
    // This guard lets the bindings be cleared only once; a repeated call fails here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvCoinPrice = null;
    target.tvCoinCounts = null;
    target.btnConfirm = null;
    target.llPriceExplain = null;
    target.tvFileSize = null;
    target.tvFileDPI = null;
    target.tvVipInfo = null;

    super.unbind();
  }
}
