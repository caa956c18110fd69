/*
 * Finds the eight views of the photo confirm screen by id and type-checks each one, then lets
 * unbind release them. The constructor hands off to the base binding before filling the fields.
 * unbind clears the fields and the target reference, then calls the base unbind.
 */
package com.galmenex.rephoto.Activity.photodynamic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

public class AIPhotoDynamicConfirmActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AIPhotoDynamicConfirmActivity target;

  /**
   * Every lookup is required, so a layout that lacks any of these ids, or holds a view of another
   * type, fails here instead of leaving a null field.
   */
  public AIPhotoDynamicConfirmActivity_ViewBinding(AIPhotoDynamicConfirmActivity target,
      View source) {
    super(target, source);
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvCoinPrice = Utils.findRequiredViewAsType(source, R.id.tv_coin_price, "field 'tvCoinPrice'", TextView.class);
    target.tvCoinCounts = Utils.findRequiredViewAsType(source, R.id.tv_coin_counts, "field 'tvCoinCounts'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.llPriceExplain = Utils.findRequiredViewAsType(source, R.id.ll_price_explain, "field 'llPriceExplain'", LinearLayout.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.tvFileDPI = Utils.findRequiredViewAsType(source, R.id.tv_file_DPI, "field 'tvFileDPI'", TextView.class);
    target.tvVipInfo = Utils.findRequiredViewAsType(source, R.id.tv_vip_info, "field 'tvVipInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    AIPhotoDynamicConfirmActivity target = this.target;
    // A second unbind call throws, because the first call already set the target to null.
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
