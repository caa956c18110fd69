/*
 * Binds the five views of IndexAdapter's text-and-icon row into NormalFunctionViewHolder by id.
 * Each view is typed as the holder field expects. unbind clears them again.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.galmenex.rephoto.R;

public class IndexAdapter$NormalFunctionViewHolder_ViewBinding implements Unbinder {

    private IndexAdapter.NormalFunctionViewHolder target;

    public IndexAdapter$NormalFunctionViewHolder_ViewBinding(IndexAdapter.NormalFunctionViewHolder target, View source) {
        // The holder is kept so unbind can later null these same fields. The fields are set in a
        // fixed order straight from the inflated row view.
        this.target = target;
        target.tvTitle = (TextView) ViewFinder.findViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = (TextView) ViewFinder.findViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivImg = (ImageView) ViewFinder.findViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.llIndexTitle = (LinearLayout) ViewFinder.findViewAsType(source, R.id.ll_index_title, "field 'llIndexTitle'", LinearLayout.class);
        target.ivFullImage = (ImageView) ViewFinder.findViewAsType(source, R.id.iv_full_image, "field 'ivFullImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        IndexAdapter.NormalFunctionViewHolder target = this.target;
        // A second unbind finds target null and throws, so each binding is released once. Nulling
        // the fields drops the holder's view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.ivImg = null;
        target.llIndexTitle = null;
        target.ivFullImage = null;
    }
}
