/*
 * Binds PreviewRephotoActivity's six view fields to views in an inflated layout and clears them on
 * unbind. The constructor lets the base binding run first, then looks up each id and casts the
 * view to its field's type. unbind clears this class's fields and then calls the base unbind; it
 * throws if called a second time.
 */
package com.galmenex.rephoto.Activity.recovery.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class PreviewRephotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity while bound and is set to null by unbind.
   */
  private PreviewRephotoActivity target;

  public PreviewRephotoActivity_ViewBinding(PreviewRephotoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.tvPhototime = Utils.findRequiredViewAsType(source, R.id.tv_phototime, "field 'tvPhototime'", TextView.class);
    target.tvPhotosize = Utils.findRequiredViewAsType(source, R.id.tv_photosize, "field 'tvPhotosize'", TextView.class);
    target.tvPhotopx = Utils.findRequiredViewAsType(source, R.id.tv_photopx, "field 'tvPhotopx'", TextView.class);
    target.ivPreviewphoto = Utils.findRequiredViewAsType(source, R.id.iv_previewphoto, "field 'ivPreviewphoto'", ImageView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.ivWatermark = Utils.findRequiredViewAsType(source, R.id.iv_watermark, "field 'ivWatermark'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviewRephotoActivity target = this.target;
    // target doubles as the bound marker: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.tvPhototime = null;
    target.tvPhotosize = null;
    target.tvPhotopx = null;
    target.ivPreviewphoto = null;
    target.btnCommit = null;
    target.ivWatermark = null;

    // The base unbind runs after this class's fields are cleared.
    super.unbind();
  }
}
