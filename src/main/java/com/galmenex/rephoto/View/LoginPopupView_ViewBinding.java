/*
 * Fills a LoginPopupView's close icon, WeChat button, phone-login icon, agreement toggle and
 * agreement text fields from a source view, looking each up by resource id and view type. unbind
 * clears them again.
 */
package com.galmenex.rephoto.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class LoginPopupView_ViewBinding implements Unbinder {
  private LoginPopupView target;

  public LoginPopupView_ViewBinding(LoginPopupView target, View source) {
    this.target = target;

    target.ivColse = ViewFinder.findViewAsType(source, R.id.iv_colse, "field 'ivColse'", ImageView.class);
    target.btnWxlogin = ViewFinder.findViewAsType(source, R.id.btn_wxlogin, "field 'btnWxlogin'", LinearLayout.class);
    target.ivPhoneLogin = ViewFinder.findViewAsType(source, R.id.iv_phone_login, "field 'ivPhoneLogin'", ImageView.class);
    target.ivAgree = ViewFinder.findViewAsType(source, R.id.ivAgree, "field 'ivAgree'", ImageView.class);
    target.tvAgreement = ViewFinder.findViewAsType(source, R.id.tv_Agreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPopupView target = this.target;
    // unbind works only once: the target reference is dropped before the fields are nulled, so a
    // later call finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivColse = null;
    target.btnWxlogin = null;
    target.ivPhoneLogin = null;
    target.ivAgree = null;
    target.tvAgreement = null;
  }
}
