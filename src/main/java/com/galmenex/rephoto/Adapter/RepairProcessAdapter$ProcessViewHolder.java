/*
 * Declares an abstract process holder whose constructor passes RecyclerView.ViewHolder a null item
 * view.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class RepairProcessAdapter$ProcessViewHolder extends RecyclerView.ViewHolder {
  protected RepairProcessAdapter$ProcessViewHolder() {
    super((View) null);
  }
}
