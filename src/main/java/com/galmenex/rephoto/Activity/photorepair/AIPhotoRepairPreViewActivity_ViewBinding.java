/*
 * Fills the activity's view fields from the inflated layout by id and clears them again. The
 * constructor looks up each field with a required, type-checked lookup after the base binding has
 * run. unbind nulls the same fields, drops its target and then unbinds the base.
 */
package com.galmenex.rephoto.Activity.photorepair;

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

public class AIPhotoRepairPreViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AIPhotoRepairPreViewActivity target;

  public AIPhotoRepairPreViewActivity_ViewBinding(AIPhotoRepairPreViewActivity target,
      View source) {
    // The base class binds its own views first; a missing id or a wrong view type here fails at
    // bind time rather than later inside the activity.
    super(target, source);
    this.target = target;

    target.clImage = Utils.findRequiredViewAsType(source, R.id.cl_image, "field 'clImage'", ConstraintLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivDuibi = Utils.findRequiredViewAsType(source, R.id.iv_duibi, "field 'ivDuibi'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.llRx = Utils.findRequiredViewAsType(source, R.id.llRx, "field 'llRx'", LinearLayout.class);
    target.tvDuibitips = Utils.findRequiredViewAsType(source, R.id.tvDuibitips, "field 'tvDuibitips'", TextView.class);
    target.textView48 = Utils.findRequiredViewAsType(source, R.id.textView48, "field 'textView48'", TextView.class);
  }

  @Override
  public void unbind() {
    AIPhotoRepairPreViewActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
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

    // The base is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
