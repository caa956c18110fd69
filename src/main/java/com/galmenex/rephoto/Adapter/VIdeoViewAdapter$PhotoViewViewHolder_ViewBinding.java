/*
 * Wires the four views of a video-list row holder to their layout ids, and clears them again on
 * unbind. The constructor looks up each view in the row and sets it on the holder. unbind nulls
 * the holder's fields and then its own reference, so a second call throws instead of running
 * again.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class VIdeoViewAdapter$PhotoViewViewHolder_ViewBinding implements Unbinder {
    private VIdeoViewAdapter.PhotoViewViewHolder target;

    @Override // butterknife.Unbinder
    public void unbind() {
        VIdeoViewAdapter.PhotoViewViewHolder photoViewViewHolder = this.target;
        if (photoViewViewHolder != null) {
            this.target = null;
            photoViewViewHolder.ivPhoto = null;
            photoViewViewHolder.tvSimplesize = null;
            photoViewViewHolder.ivChecked = null;
            photoViewViewHolder.tvFree = null;
            return;
        }
        // Reached only when target is already null, that is, on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }

    public VIdeoViewAdapter$PhotoViewViewHolder_ViewBinding(VIdeoViewAdapter.PhotoViewViewHolder photoViewViewHolder, View view) {
        this.target = photoViewViewHolder;
        // Each lookup must find a view of the given class under the id; the quoted field name only
        // labels the library's error.
        photoViewViewHolder.ivPhoto = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        photoViewViewHolder.tvSimplesize = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_simplesize, "field 'tvSimplesize'", TextView.class);
        photoViewViewHolder.ivChecked = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
        photoViewViewHolder.tvFree = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_free, "field 'tvFree'", TextView.class);
    }
}
