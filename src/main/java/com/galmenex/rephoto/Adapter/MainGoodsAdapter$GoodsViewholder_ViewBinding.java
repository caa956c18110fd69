/*
 * Provides the ButterKnife Unbinder type for the goods holder. The constructor only looks up the
 * goods image by id into a local and keeps no target, and unbind always throws
 * IllegalStateException.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.galmenex.rephoto.R;

public class MainGoodsAdapter$GoodsViewholder_ViewBinding implements Unbinder {

    // Binding never completes: the view is looked up, then construction fails
    public MainGoodsAdapter$GoodsViewholder_ViewBinding(MainGoodsAdapter$GoodsViewholder target, View source) {
        ImageView goodsImage = (ImageView) ViewFinder.findViewAsType(source, R.id.iv_goods_image, "field 'ivGoodsimage'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
