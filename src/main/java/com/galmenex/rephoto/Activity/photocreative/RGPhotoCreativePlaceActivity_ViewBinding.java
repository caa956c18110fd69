/*
 * Connects the booking activity to its layout. The constructor looks up each bound id in source
 * through ViewFinder and stores the result, as the field's type, in the matching field of the
 * target, and unbind later clears those same fields. The constructor must run before the activity
 * uses any bound view, and unbind can succeed only once per binding. The superclass is constructed
 * first and unbound last, wrapping this class's work.
 */
package com.galmenex.rephoto.Activity.photocreative;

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

import binding.ViewFinder;

public class RGPhotoCreativePlaceActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity whose fields were filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private RGPhotoCreativePlaceActivity target;

    /**
     * Each lookup passes the id, the expected view class and a description of the target field,
     * such as field 'edContact'.
     */
    public RGPhotoCreativePlaceActivity_ViewBinding(RGPhotoCreativePlaceActivity target, View source) {
        super(target, source);

        // Kept so that unbind() can later clear the fields of this same activity.
        this.target = target;

        target.imageView13 = ViewFinder.findRequiredViewAsType(source, R.id.imageView13, "field 'imageView13'", ImageView.class);
        target.textView10 = ViewFinder.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
        target.imageView15 = ViewFinder.findRequiredViewAsType(source, R.id.imageView15, "field 'imageView15'", ImageView.class);
        target.textView13 = ViewFinder.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
        target.tvWx = ViewFinder.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
        target.tvPhone = ViewFinder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvImage = ViewFinder.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
        target.rvImage = ViewFinder.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.tvConnect = ViewFinder.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
        target.textView12 = ViewFinder.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
        target.edName = ViewFinder.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
        target.edContact = ViewFinder.findRequiredViewAsType(source, R.id.ed_contact, "field 'edContact'", EditText.class);
        target.textView39 = ViewFinder.findRequiredViewAsType(source, R.id.textView39, "field 'textView39'", TextView.class);
        target.edRemarks = ViewFinder.findRequiredViewAsType(source, R.id.ed_remarks, "field 'edRemarks'", LinesEditView.class);
        target.llRepairphotos = ViewFinder.findRequiredViewAsType(source, R.id.ll_repairphotos, "field 'llRepairphotos'", LinearLayout.class);
        target.nestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.NestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.textView8 = ViewFinder.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
        target.btnCommit = ViewFinder.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.linearLayout10 = ViewFinder.findRequiredViewAsType(source, R.id.linearLayout10, "field 'linearLayout10'", LinearLayout.class);

        // Among these, ivBack and tvPhonetips are the views the activity uses for its back button
        // and its required-contact label.
        target.ivBack = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.linearLayout9 = ViewFinder.findRequiredViewAsType(source, R.id.linearLayout9, "field 'linearLayout9'", ConstraintLayout.class);
        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPhonetips = ViewFinder.findRequiredViewAsType(source, R.id.tv_phonetips, "field 'tvPhonetips'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target into a local before nulling the field lets the method mark the binding
        // cleared and still reach the activity's fields.
        RGPhotoCreativePlaceActivity target = this.target;

        // A second unbind finds target null and throws, so each binding may be unbound only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the views so that the check above catches any repeat call.
        this.target = null;

        // After these assignments the activity's bound fields read as null.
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

        // The superclass unbind runs only after this class's fields are cleared.
        super.unbind();
    }
}
