/*
 * Binds the views of the pay screen into the fields of a PlacePayActivity, and later releases
 * them. The constructor first lets the base binding handle the inherited fields. It then looks up
 * each view by id in the source view and stores it in the matching activity field. unbind()
 * reverses this: it nulls every field it set and then hands off to the base binding, so it can
 * only be called once per construction.
 */
package com.galmenex.rephoto.Activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.HolderView;

import butterknife.internal.Utils;

public class PlacePayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields this binding fills; set back to null by unbind(), which is how a second
   * unbind() is detected.
   */
  private PlacePayActivity target;

  public PlacePayActivity_ViewBinding(PlacePayActivity target, View source) {
    // The base binding runs first, so inherited fields are set before the fields of this screen.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has a different type, so a layout change breaks construction here
    // rather than later.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tvOrderNum'", TextView.class);
    target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    target.textView16 = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'textView16'", TextView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.llWxpay = Utils.findRequiredViewAsType(source, R.id.ll_wxpay, "field 'llWxpay'", LinearLayout.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.hvPay = Utils.findRequiredViewAsType(source, R.id.hv_pay, "field 'hvPay'", HolderView.class);
  }

  @Override
  public void unbind() {
    PlacePayActivity target = this.target;
    // A second unbind() on the same binding throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.tvPrice = null;
    target.tvOrderNum = null;
    target.textView14 = null;
    target.imageView5 = null;
    target.textView16 = null;
    target.ivAlipay = null;
    target.llAlipay = null;
    target.ivWx = null;
    target.llWxpay = null;
    target.btnPay = null;
    target.hvPay = null;

    // The base class fields are cleared last, the reverse of construction.
    super.unbind();
  }
}
