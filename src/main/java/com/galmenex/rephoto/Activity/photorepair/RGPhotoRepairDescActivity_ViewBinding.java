/*
 * Connects each bound view field of RGPhotoRepairDescActivity to the view with the matching id in
 * source, after the base class has bound its own fields. unbind later clears those fields in
 * reverse order of the base call. The required lookups throw if an id is missing or the view has
 * the wrong type, so the layout must contain every listed id. Only the first unbind call succeeds,
 * because target is cleared and checked.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lihang.ShadowLayout;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.BifacialView;

import butterknife.internal.Utils;

public class RGPhotoRepairDescActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Remembers which activity to clear; setting it to null in unbind also marks the binding as
     * released.
     */
    private RGPhotoRepairDescActivity target;

    public RGPhotoRepairDescActivity_ViewBinding(RGPhotoRepairDescActivity target, View source) {
        // Runs the base binding first, so the base fields are in place before this class fills the
        // activity's own fields.
        super(target, source);

        this.target = target;

        // The quoted text names the field in the exception raised when the view is missing or not
        // an ImageView.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.tbDes = Utils.findRequiredViewAsType(source, R.id.tbDes, "field 'tbDes'", TabLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
        target.linearLayout8 = Utils.findRequiredViewAsType(source, R.id.linearLayout8, "field 'linearLayout8'", LinearLayout.class);
        target.tvGorepair = Utils.findRequiredViewAsType(source, R.id.tvGorepair, "field 'tvGorepair'", TextView.class);
        target.slVipprivilege = Utils.findRequiredViewAsType(source, R.id.slVipprivilege, "field 'slVipprivilege'", ShadowLayout.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.slRepirprocess = Utils.findRequiredViewAsType(source, R.id.slRepirprocess, "field 'slRepirprocess'", ShadowLayout.class);
        target.rvExample = Utils.findRequiredViewAsType(source, R.id.rvExample, "field 'rvExample'", RecyclerView.class);
        target.tvRepairdes = Utils.findRequiredViewAsType(source, R.id.tvRepairdes, "field 'tvRepairdes'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", LinearLayout.class);
        target.linearLayout6 = Utils.findRequiredViewAsType(source, R.id.linearLayout6, "field 'linearLayout6'", ConstraintLayout.class);
        // The resource id is bv_repair while the field is bvRepair, and the error text uses the
        // field name.
        target.bvRepair = Utils.findRequiredViewAsType(source, R.id.bv_repair, "field 'bvRepair'", BifacialView.class);
        target.nsMain = Utils.findRequiredViewAsType(source, R.id.ns_main, "field 'nsMain'", NestedScrollView.class);
        // v1, v2 and v3 are declared as plain View, so the lookup only requires the view to exist
        // and applies no type cast.
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.cs1 = Utils.findRequiredViewAsType(source, R.id.cs1, "field 'cs1'", ConstraintLayout.class);
        target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.cs2 = Utils.findRequiredViewAsType(source, R.id.cs2, "field 'cs2'", ConstraintLayout.class);
        target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.cs3 = Utils.findRequiredViewAsType(source, R.id.cs3, "field 'cs3'", ConstraintLayout.class);
        target.llGoall = Utils.findRequiredViewAsType(source, R.id.ll_goall, "field 'llGoall'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RGPhotoRepairDescActivity target = this.target;
        // A second unbind throws here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding counts as released from this point
        // on.
        this.target = null;

        target.ivBack = null;
        target.constraintLayout = null;
        target.tbDes = null;
        target.tvTitle = null;
        target.tvDes = null;
        target.tvPrice = null;
        target.textView14 = null;
        target.linearLayout8 = null;
        target.tvGorepair = null;
        target.slVipprivilege = null;
        target.textView2 = null;
        target.slRepirprocess = null;
        target.rvExample = null;
        target.tvRepairdes = null;
        target.btnConfirm = null;
        target.llbottom = null;
        target.linearLayout6 = null;
        target.bvRepair = null;
        target.nsMain = null;
        target.v1 = null;
        target.tv1 = null;
        target.cs1 = null;
        target.v2 = null;
        target.tv2 = null;
        target.cs2 = null;
        target.v3 = null;
        target.tv3 = null;
        target.cs3 = null;
        target.llGoall = null;

        // The base class is unbound last, the reverse of the constructor, where super ran first.
        super.unbind();
    }
}
