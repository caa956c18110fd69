/*
 * Binds PhotoRGRepairPreViewAllActivity's two view fields, tvTips and rvPreview, from the layout
 * after the base binding runs. Each lookup fails if the id is missing or the view has another
 * type. unbind nulls both fields before the base unbind, and a second unbind throws.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class PhotoRGRepairPreViewAllActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhotoRGRepairPreViewAllActivity target;

  public PhotoRGRepairPreViewAllActivity_ViewBinding(PhotoRGRepairPreViewAllActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rvPreview = Utils.findRequiredViewAsType(source, R.id.rv_preview, "field 'rvPreview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoRGRepairPreViewAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.rvPreview = null;

    super.unbind();
  }
}
