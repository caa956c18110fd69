/*
 * Binds the five views of a photo grid cell into PhotoViewAdapter.PhotoViewViewHolder by id, each
 * cast to the type its holder field declares, and clears them again on unbind.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.galmenex.rephoto.R;

public class PhotoViewAdapter$PhotoViewViewHolder_ViewBinding implements Unbinder {

    private PhotoViewAdapter.PhotoViewViewHolder target;

    public PhotoViewAdapter$PhotoViewViewHolder_ViewBinding(PhotoViewAdapter.PhotoViewViewHolder target, View source) {
        // The holder is stored first so unbind can later reach and null the same fields set below.
        this.target = target;
        target.ivPhoto = (ImageView) ViewFinder.findViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvSimplesize = (TextView) ViewFinder.findViewAsType(source, R.id.tv_simplesize, "field 'tvSimplesize'", TextView.class);
        target.ivChecked = (ImageView) ViewFinder.findViewAsType(source, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
        target.tvFree = (TextView) ViewFinder.findViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
        target.linearLayout4 = (ConstraintLayout) ViewFinder.findViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        PhotoViewAdapter.PhotoViewViewHolder target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        // Nulling all five fields drops the holder's references to the cell views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivPhoto = null;
        target.tvSimplesize = null;
        target.ivChecked = null;
        target.tvFree = null;
        target.linearLayout4 = null;
    }
}
