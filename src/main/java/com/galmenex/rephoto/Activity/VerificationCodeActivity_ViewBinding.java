/*
 * Binds the five views of VerificationCodeActivity: the constructor looks each id up in the source
 * view, checks its type and writes it into the activity's package-private fields, and unbind
 * clears those fields again and then lets the base binding release its own state.
 */
package com.galmenex.rephoto.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.VerificationCodeInput;

import butterknife.internal.Utils;

public class VerificationCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VerificationCodeActivity activity;

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    // findRequiredViewAsType fails when an id is missing from the layout or names a view of
    // another type, and its message quotes the given field description.
    activity.textView34 = Utils.findRequiredViewAsType(source, R.id.textView34, "field 'textView34'", TextView.class);
    activity.tvCodetips = Utils.findRequiredViewAsType(source, R.id.tv_codetips, "field 'tvCodetips'", TextView.class);
    activity.verificationCodeInput = Utils.findRequiredViewAsType(source, R.id.verification_code_input, "field 'verificationCodeInput'", VerificationCodeInput.class);
    activity.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    activity.tvCodeTime = Utils.findRequiredViewAsType(source, R.id.tv_code_time, "field 'tvCodeTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VerificationCodeActivity activity = this.activity;
    // unbind() may run only once; a second call throws because the activity reference is cleared before
    // the fields.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.textView34 = null;
    activity.tvCodetips = null;
    activity.verificationCodeInput = null;
    activity.btnConfirm = null;
    activity.tvCodeTime = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
