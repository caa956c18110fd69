/*
 * Abstract view holder type that ExampleAdapter$ExampleViewHolder_ViewBinding takes as its target.
 */
package com.galmenex.rephoto.Adapter;

import androidx.recyclerview.widget.RecyclerView;

abstract class ExampleAdapter$ExampleViewHolder extends RecyclerView.ViewHolder {

   protected ExampleAdapter$ExampleViewHolder() {
      super(null);
   }
}
