/*
 * ButterKnife binding for PreviewVideoActivity. After the base binding, the constructor resolves
 * the five required views (video, two buttons, text and recharge panel) into the activity's
 * fields. unbind nulls those fields and then releases the base binding; it may be called only
 * once.
 */
package com.galmenex.rephoto.Activity.recovery.video;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class PreviewVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; that null is what makes a second unbind throw.
   */
  private PreviewVideoActivity target;

  public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails immediately if vv_preview is missing or is not a VideoView, with the field name in the
    // error.
    target.vvPreview = Utils.findRequiredViewAsType(source, R.id.vv_preview, "field 'vvPreview'", VideoView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreviewVideoActivity target = this.target;
    // Guards against a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vvPreview = null;
    target.btnCommit = null;
    target.textView5 = null;
    target.btnRecharge = null;
    target.llRecharge = null;

    // The base binding is released after this class's fields, the reverse of construction order.
    super.unbind();
  }
}
