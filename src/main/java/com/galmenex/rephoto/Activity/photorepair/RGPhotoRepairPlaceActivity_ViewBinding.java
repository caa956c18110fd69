/*
 * Binds every @BindView field of RGPhotoRepairPlaceActivity by finding its id in the source view
 * and checking the view's type, and unbind sets those fields back to null. The constructor calls
 * super first so base bindings exist before these fields are set. unbind clears this class's
 * target and fields and only then calls super.unbind. A second call to unbind throws
 * IllegalStateException.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.LinesEditView;

import butterknife.internal.Utils;

public class RGPhotoRepairPlaceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null afterwards, which marks the bindings as cleared.
   */
  private RGPhotoRepairPlaceActivity target;

  /**
   * Each view id must be present in source and match the field's type, or binding fails for that
   * field.
   */
  public RGPhotoRepairPlaceActivity_ViewBinding(RGPhotoRepairPlaceActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.imageView13 = Utils.findRequiredViewAsType(source, R.id.imageView13, "field 'imageView13'", ImageView.class);
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
    target.imageView15 = Utils.findRequiredViewAsType(source, R.id.imageView15, "field 'imageView15'", ImageView.class);
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edContact = Utils.findRequiredViewAsType(source, R.id.ed_contact, "field 'edContact'", EditText.class);
    target.textView39 = Utils.findRequiredViewAsType(source, R.id.textView39, "field 'textView39'", TextView.class);
    // edRemarks must be a LinesEditView in the layout, because the activity calls getContentText
    // on it.
    target.edRemarks = Utils.findRequiredViewAsType(source, R.id.ed_remarks, "field 'edRemarks'", LinesEditView.class);
    target.llRepairphotos = Utils.findRequiredViewAsType(source, R.id.ll_repairphotos, "field 'llRepairphotos'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.linearLayout10 = Utils.findRequiredViewAsType(source, R.id.linearLayout10, "field 'linearLayout10'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // linearLayout9 is bound as a ConstraintLayout, matching its declared field type.
    target.linearLayout9 = Utils.findRequiredViewAsType(source, R.id.linearLayout9, "field 'linearLayout9'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhonetips = Utils.findRequiredViewAsType(source, R.id.tv_phonetips, "field 'tvPhonetips'", TextView.class);
  }

  @Override
  public void unbind() {
    RGPhotoRepairPlaceActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Nulling each field drops this binding's view references from the activity.
    target.imageView13 = null;
    target.textView10 = null;
    target.imageView15 = null;
    target.textView13 = null;
    target.tvWx = null;
    target.tvPhone = null;
    target.tvImage = null;
    target.rvImage = null;
    target.tvConnect = null;
    target.textView12 = null;
    target.edName = null;
    target.edContact = null;
    target.textView39 = null;
    target.edRemarks = null;
    target.llRepairphotos = null;
    target.nestedScrollView = null;
    target.textView8 = null;
    target.btnCommit = null;
    target.linearLayout10 = null;
    target.ivBack = null;
    target.linearLayout9 = null;
    target.tvTitle = null;
    target.tvPhonetips = null;

    // super.unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
