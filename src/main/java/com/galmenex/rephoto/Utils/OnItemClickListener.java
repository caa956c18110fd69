package com.galmenex.rephoto.Utils;

import android.view.View;

/**
 * Listener called with the clicked view and its item position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
