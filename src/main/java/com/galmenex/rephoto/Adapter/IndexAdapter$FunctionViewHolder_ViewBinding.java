/*
 * Binds the image card holder of IndexAdapter by looking up its content image by id and assigning
 * it to the holder field, and clears that field again on unbind.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.galmenex.rephoto.R;

public class IndexAdapter$FunctionViewHolder_ViewBinding implements Unbinder {

    private IndexAdapter.FunctionViewHolder target;

    public IndexAdapter$FunctionViewHolder_ViewBinding(IndexAdapter.FunctionViewHolder target, View source) {
        this.target = target;
        target.ivContent = (ImageView) ViewFinder.findViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    }

    @Override
    public void unbind() {
        IndexAdapter.FunctionViewHolder target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivContent = null;
    }
}
