/*
 * Abstract view holder type taken as the binding class's target; its constructor passes a null
 * itemView.
 */
package com.galmenex.rephoto.Adapter;

import androidx.recyclerview.widget.RecyclerView;

abstract class ColorListAdapter$RepairListViewholder extends RecyclerView.ViewHolder {

   protected ColorListAdapter$RepairListViewholder() {
      super(null);
   }
}
