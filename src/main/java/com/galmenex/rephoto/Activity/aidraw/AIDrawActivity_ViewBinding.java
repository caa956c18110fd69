/*
 * Connects the eleven widget fields of AIDrawActivity to views in an inflated layout, and later
 * clears them. The constructor runs the base binding first, then assigns each field by resource id
 * through ViewFinder.findViewAsType. unbind reverses this by nulling the fields before handing off
 * to the base class, and it can succeed only once per instance.
 */
package com.galmenex.rephoto.Activity.aidraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class AIDrawActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only so unbind knows which activity to clear; it becomes null after the first unbind,
   * which marks the binding as spent.
   */
  private AIDrawActivity target;

  public AIDrawActivity_ViewBinding(AIDrawActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup passes the layout id, a label naming the destination field and the expected
    // widget class; the fields are written directly, so AIDrawActivity must not declare them
    // private.
    target.tvTextCount = ViewFinder.findViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
    target.etWordDesc = ViewFinder.findViewAsType(source, R.id.et_word_desc, "field 'etWordDesc'", EditText.class);
    target.tvTextRecord = ViewFinder.findViewAsType(source, R.id.tv_text_record, "field 'tvTextRecord'", TextView.class);
    target.tvTextRandom = ViewFinder.findViewAsType(source, R.id.tv_text_random, "field 'tvTextRandom'", TextView.class);
    target.tvTextClear = ViewFinder.findViewAsType(source, R.id.tv_text_clear, "field 'tvTextClear'", TextView.class);
    target.ivImgDesc = ViewFinder.findViewAsType(source, R.id.iv_img_desc, "field 'ivImgDesc'", ImageView.class);
    target.btnConfirm = ViewFinder.findViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.llPriceExplain = ViewFinder.findViewAsType(source, R.id.ll_price_explain, "field 'llPriceExplain'", LinearLayout.class);
    target.tvCoinPrice = ViewFinder.findViewAsType(source, R.id.tv_coin_price, "field 'tvCoinPrice'", TextView.class);
    target.tvCoinCounts = ViewFinder.findViewAsType(source, R.id.tv_coin_counts, "field 'tvCoinCounts'", TextView.class);
    target.tvVIPInfo = ViewFinder.findViewAsType(source, R.id.tv_vip_info, "field 'tvVIPInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    AIDrawActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTextCount = null;
    target.etWordDesc = null;
    target.tvTextRecord = null;
    target.tvTextRandom = null;
    target.tvTextClear = null;
    target.ivImgDesc = null;
    target.btnConfirm = null;
    target.llPriceExplain = null;
    target.tvCoinPrice = null;
    target.tvCoinCounts = null;
    target.tvVIPInfo = null;

    // The base class is unbound last, after this subclass has dropped its own widget references.
    super.unbind();
  }
}
