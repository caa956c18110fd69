/*
 * Binds the views of one screen's layout into fields of an RGPhotoDynamicPlaceActivity and later
 * releases them. The constructor hands the target and root view to the base binding and remembers
 * the target. It then looks up each widget by resource id, checks its type and stores it on the
 * activity. The unbind method clears the same fields and then delegates to the base class. Both
 * methods share the target field, whose null value marks the bindings as released, so unbind
 * succeeds once per construction.
 */
package com.galmenex.rephoto.Activity.photodynamic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.LinesEditView;

import butterknife.internal.Utils;

public class RGPhotoDynamicPlaceActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled as the first clearing step of unbind, so a repeated unbind
     * can detect that it already ran.
     */
    private RGPhotoDynamicPlaceActivity target;

    @Override
    public void unbind() {
        // A local copy keeps the activity reachable for the field clearing below after this.target
        // has been nulled.
        RGPhotoDynamicPlaceActivity target = this.target;
        if (target != null) {
            // Nulling this before clearing the fields means any later unbind finds null and falls
            // through to the exception.
            this.target = null;
            // Every field assigned in the constructor is nulled here so the activity no longer
            // references the released views; a field added to the constructor needs a matching
            // line in this list.
            target.imageView15 = null;
            target.textView13 = null;
            target.tvWx = null;
            target.tvPhone = null;
            target.textView20 = null;
            target.textView51 = null;
            target.tvPricetitle = null;
            target.tvPrice = null;
            target.tvImage = null;
            target.rvImage = null;
            target.tvConnect = null;
            target.textView12 = null;
            target.edName = null;
            target.tvPhonetips = null;
            target.edContact = null;
            target.textView39 = null;
            target.edRemarks = null;
            target.llRepairphotos = null;
            target.nestedScrollView = null;
            target.textView8 = null;
            target.btnCommit = null;
            target.linearLayout10 = null;
            target.ivBack = null;
            target.tvTitle = null;
            target.linearLayout9 = null;
            target.vpVideo = null;
            target.ivPlay = null;
            // Base bindings are released after this class's own, the reverse of the constructor,
            // where super runs first.
            super.unbind();
            return;
        }
        // Reached only when target is already null, that is, on a second call to unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }

    /**
     * source is the root view searched for every id; super runs first so the base class binds its
     * own fields before these.
     */
    public RGPhotoDynamicPlaceActivity_ViewBinding(RGPhotoDynamicPlaceActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is absent from
        // source or the view is not of the given class, so every id listed here must exist in the
        // layout with a matching type.
        target.imageView15 = (ImageView) Utils.findRequiredViewAsType(source, R.id.imageView15, "field 'imageView15'", ImageView.class);
        target.textView13 = (TextView) Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
        target.tvWx = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
        target.tvPhone = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.textView20 = (TextView) Utils.findRequiredViewAsType(source, R.id.textView20, "field 'textView20'", TextView.class);
        target.textView51 = (TextView) Utils.findRequiredViewAsType(source, R.id.textView51, "field 'textView51'", TextView.class);
        target.tvPricetitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_pricetitle, "field 'tvPricetitle'", TextView.class);
        target.tvPrice = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvImage = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
        target.rvImage = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.tvConnect = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
        target.textView12 = (TextView) Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
        target.edName = (EditText) Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
        target.tvPhonetips = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_phonetips, "field 'tvPhonetips'", TextView.class);
        target.edContact = (EditText) Utils.findRequiredViewAsType(source, R.id.ed_contact, "field 'edContact'", EditText.class);
        target.textView39 = (TextView) Utils.findRequiredViewAsType(source, R.id.textView39, "field 'textView39'", TextView.class);
        // The ed_remarks element must be a LinesEditView or a subclass of it, not a plain
        // EditText, or this lookup throws.
        target.edRemarks = (LinesEditView) Utils.findRequiredViewAsType(source, R.id.ed_remarks, "field 'edRemarks'", LinesEditView.class);
        target.llRepairphotos = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_repairphotos, "field 'llRepairphotos'", LinearLayout.class);
        target.nestedScrollView = (NestedScrollView) Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.textView8 = (TextView) Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
        target.btnCommit = (Button) Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.linearLayout10 = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.linearLayout10, "field 'linearLayout10'", LinearLayout.class);
        target.ivBack = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Despite its name, linearLayout9 must be a ConstraintLayout in the layout; changing that
        // element's type in the XML makes this line throw.
        target.linearLayout9 = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.linearLayout9, "field 'linearLayout9'", ConstraintLayout.class);
        target.vpVideo = (VideoView) Utils.findRequiredViewAsType(source, R.id.vp_video, "field 'vpVideo'", VideoView.class);
        target.ivPlay = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    }
}
