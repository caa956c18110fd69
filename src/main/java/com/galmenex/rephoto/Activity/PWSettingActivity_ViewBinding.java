/*
 * Binds the nine views of PWSettingActivity by id into its fields. Each lookup throws if the view
 * is missing or of the wrong type, and the error names the field. unbind clears target first, so a
 * second call throws. It then nulls all nine fields, releasing the views when the screen goes
 * away, before the base binding clears its own. The field list here must match the @BindView
 * fields in PWSettingActivity: a new bound field needs a line in both the constructor and unbind.
 */
package com.galmenex.rephoto.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class PWSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PWSettingActivity target;

  /**
   * The base constructor runs first, so the inherited bindings are set before this class's.
   */
  public PWSettingActivity_ViewBinding(PWSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imageView4 = ViewFinder.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.tvVersion = ViewFinder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.llUpdate = ViewFinder.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    target.llYinsi = ViewFinder.findRequiredViewAsType(source, R.id.ll_yinsi, "field 'llYinsi'", LinearLayout.class);
    target.llYhxieyi = ViewFinder.findRequiredViewAsType(source, R.id.ll_yhxieyi, "field 'llYhxieyi'", LinearLayout.class);
    target.llPrivacyCollection = ViewFinder.findRequiredViewAsType(source, R.id.ll_privacy_collection, "field 'llPrivacyCollection'", LinearLayout.class);
    target.llSdkSharing = ViewFinder.findRequiredViewAsType(source, R.id.ll_sdk_sharing, "field 'llSdkSharing'", LinearLayout.class);
    target.llBeian = ViewFinder.findRequiredViewAsType(source, R.id.ll_beian, "field 'llBeian'", LinearLayout.class);
    target.llRevokePrivacy = ViewFinder.findRequiredViewAsType(source, R.id.ll_revoke_privacy, "field 'llRevokePrivacy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PWSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView4 = null;
    target.tvVersion = null;
    target.llUpdate = null;
    target.llYinsi = null;
    target.llYhxieyi = null;
    target.llPrivacyCollection = null;
    target.llSdkSharing = null;
    target.llBeian = null;
    target.llRevokePrivacy = null;

    // The base cleanup runs last, after this class's fields are cleared.
    super.unbind();
  }
}
