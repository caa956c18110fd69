/*
 * Declares an abstract row holder whose constructor passes RecyclerView.ViewHolder a null item
 * view.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class RechargePriceAdapter$PriceViewHolder extends RecyclerView.ViewHolder {
  protected RechargePriceAdapter$PriceViewHolder() {
    super((View) null);
  }
}
