/*
 * Abstract RecyclerView view holder base type for goods rows, declared with a protected
 * no-argument constructor.
 */
package com.galmenex.rephoto.Adapter;

import androidx.recyclerview.widget.RecyclerView;

abstract class MainGoodsAdapter$GoodsViewholder extends RecyclerView.ViewHolder {

    protected MainGoodsAdapter$GoodsViewholder() {
        super(null);
    }
}
