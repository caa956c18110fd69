/*
 * Binds the title text view of IndexAdapter's title row into TitleViewHolder by id, and clears
 * that field again on unbind.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.galmenex.rephoto.R;

public class IndexAdapter$TitleViewHolder_ViewBinding implements Unbinder {

    private IndexAdapter.TitleViewHolder target;

    public IndexAdapter$TitleViewHolder_ViewBinding(IndexAdapter.TitleViewHolder target, View source) {
        this.target = target;
        target.mTvIndexTitle = (TextView) ViewFinder.findViewAsType(source, R.id.tv_index_title, "field 'mTvIndexTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        IndexAdapter.TitleViewHolder target = this.target;
        // Target is nulled before the field so any repeat call fails on the guard instead of
        // touching a released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvIndexTitle = null;
    }
}
