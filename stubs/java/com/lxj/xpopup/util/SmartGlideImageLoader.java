package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Stand-in for XPopup's SmartGlideImageLoader: loads the viewer's images (URL, path, Uri,
 * resource id, File ...) with Glide, keeping the view's current picture until the image is there.
 */
public class SmartGlideImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        // The picture already in the view (the source view's) stays until the image has loaded.
        Glide.with(imageView).load(uri).placeholder(imageView.getDrawable()).into(imageView);
    }
}
