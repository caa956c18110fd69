/*
 * Connects AIImagePreviewActivity's annotated view fields to the views in the inflated layout and
 * clears them again. The constructor looks up each id and assigns it to the matching field. unbind
 * nulls the fields and must be called at most once.
 */
package com.galmenex.rephoto.Activity.aiimage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class AIImagePreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AIImagePreviewActivity target;

  /**
   * The base class binds its own views first; then each field here is filled from source.
   */
  public AIImagePreviewActivity_ViewBinding(AIImagePreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception that names the field if the id is missing from the layout or has
    // another view type.
    target.clImage = Utils.findRequiredViewAsType(source, R.id.clImage, "field 'clImage'", ConstraintLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivDuibi = Utils.findRequiredViewAsType(source, R.id.ivDuibi, "field 'ivDuibi'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.llRx = Utils.findRequiredViewAsType(source, R.id.llRx, "field 'llRx'", LinearLayout.class);
    target.tvDuibitips = Utils.findRequiredViewAsType(source, R.id.tvDuibitips, "field 'tvDuibitips'", TextView.class);
    target.textView48 = Utils.findRequiredViewAsType(source, R.id.textView48, "field 'textView48'", TextView.class);
  }

  @Override
  public void unbind() {
    AIImagePreviewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clImage = null;
    target.ivImage = null;
    target.ivDuibi = null;
    target.tvTips = null;
    target.rvImages = null;
    target.btnSave = null;
    target.llRx = null;
    target.tvDuibitips = null;
    target.textView48 = null;

    // The subclass fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
