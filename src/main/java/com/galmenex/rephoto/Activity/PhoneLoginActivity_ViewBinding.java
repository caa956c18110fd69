/*
 * Binds and releases the six views of PhoneLoginActivity. The constructor looks up each view by id
 * in the given root and assigns it to the matching activity field. unbind clears the same fields
 * before handing off to the base binding. The constructor must run before unbind, and unbind may
 * run only once per instance.
 */
package com.galmenex.rephoto.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class PhoneLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PhoneLoginActivity target;

    @Override
    public void unbind() {
        PhoneLoginActivity target = this.target;
        // A second unbind finds `target` already null and throws, so the fields are cleared
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edPhone = null;
        target.edCode = null;
        target.btnGetCode = null;
        target.btnLogin = null;
        target.ivAgree = null;
        target.tvAgreement = null;
        super.unbind();
    }

    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
        super(target, source);
        this.target = target;
        // Fills the same six fields that unbind later sets back to null, each checked against the
        // expected widget type.
        target.edPhone = ViewFinder.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
        target.edCode = ViewFinder.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
        target.btnGetCode = ViewFinder.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        target.btnLogin = ViewFinder.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.ivAgree = ViewFinder.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
        target.tvAgreement = ViewFinder.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    }
}
