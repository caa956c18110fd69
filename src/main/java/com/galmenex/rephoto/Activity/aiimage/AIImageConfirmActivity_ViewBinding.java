/*
 * Binds the activity's eight view fields to views in the given source view and, on unbind, clears
 * them and the stored target.
 */
package com.galmenex.rephoto.Activity.aiimage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class AIImageConfirmActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind so that it can clear the fields; null afterwards marks the binding as
   * released.
   */
  private AIImageConfirmActivity target;

  public AIImageConfirmActivity_ViewBinding(AIImageConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvCoinPrice = Utils.findRequiredViewAsType(source, R.id.tv_coin_price, "field 'tvCoinPrice'", TextView.class);
    target.tvCoinCounts = Utils.findRequiredViewAsType(source, R.id.tv_coin_counts, "field 'tvCoinCounts'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.llPriceExplain = Utils.findRequiredViewAsType(source, R.id.ll_price_explain, "field 'llPriceExplain'", LinearLayout.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.tvFileDPI = Utils.findRequiredViewAsType(source, R.id.tv_file_d_p_i, "field 'tvFileDPI'", TextView.class);
    target.tvVipInfo = Utils.findRequiredViewAsType(source, R.id.tv_vip_info, "field 'tvVipInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    AIImageConfirmActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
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

    // The base binding is released only after this class's fields have been cleared.
    super.unbind();
  }
}
