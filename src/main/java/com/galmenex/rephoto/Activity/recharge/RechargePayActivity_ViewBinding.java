/*
 * Fills each @BindView field of RechargePayActivity from the source view by id and clears those
 * fields again in unbind. Each lookup goes through findRequiredViewAsType, which requires a view
 * with that id and of the given class to exist.
 */
package com.galmenex.rephoto.Activity.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.HolderView;

import butterknife.internal.Utils;

public class RechargePayActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RechargePayActivity target;

    /**
     * super runs first, so the fields bound by the base class are set before this class's own
     * fields.
     */
    public RechargePayActivity_ViewBinding(RechargePayActivity target, View source) {
        super(target, source);

        this.target = target;

        // The quoted field text is the description the lookup uses in its failure message when the
        // view is missing or has the wrong type.
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
        target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
        target.textView16 = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'textView16'", TextView.class);
        target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
        target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
        target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
        target.llWxpay = Utils.findRequiredViewAsType(source, R.id.ll_wxpay, "field 'llWxpay'", LinearLayout.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
        // A layout without hv_pay, or with a view of another class under that id, fails here while
        // the binding is being built.
        target.hvPay = Utils.findRequiredViewAsType(source, R.id.hv_pay, "field 'hvPay'", HolderView.class);
    }

    /**
     * target is nulled before the fields are cleared, so a second unbind() call fails at the guard
     * instead of clearing twice. super.unbind() runs last, after this class's fields.
     */
    @Override
    public void unbind() {
        RechargePayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must match the fields bound in the constructor, so that every field set there
        // is released here.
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

        super.unbind();
    }
}
