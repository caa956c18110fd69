/*
 * Connects FreePhotoRepairExperienceActivity's eight bound view fields to views in the given
 * layout and clears them again. The constructor lets the base binding run first, then looks up
 * each view by id. A lookup fails if the view is missing or has another type. unbind nulls the
 * same fields, then calls the base unbind.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class FreePhotoRepairExperienceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind. null afterwards marks the binding as cleared.
   */
  private FreePhotoRepairExperienceActivity target;

  public FreePhotoRepairExperienceActivity_ViewBinding(FreePhotoRepairExperienceActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.rvFreerepair = Utils.findRequiredViewAsType(source, R.id.rv_freerepair, "field 'rvFreerepair'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvAddimage = Utils.findRequiredViewAsType(source, R.id.tv_addimage, "field 'tvAddimage'", TextView.class);
    target.tvRepair = Utils.findRequiredViewAsType(source, R.id.tv_repair, "field 'tvRepair'", TextView.class);
    target.llAddimage = Utils.findRequiredViewAsType(source, R.id.ll_addimage, "field 'llAddimage'", LinearLayout.class);
    target.llNewuser = Utils.findRequiredViewAsType(source, R.id.ll_newuser, "field 'llNewuser'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FreePhotoRepairExperienceActivity target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFreerepair = null;
    target.tvTitle = null;
    target.ivAdd = null;
    target.tvAddimage = null;
    target.tvRepair = null;
    target.llAddimage = null;
    target.llNewuser = null;
    target.ivImage = null;

    super.unbind();
  }
}
