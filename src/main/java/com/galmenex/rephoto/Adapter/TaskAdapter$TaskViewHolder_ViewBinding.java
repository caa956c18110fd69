/*
 * Finds the required image view under source and keeps it only locally, then throws a
 * NullPointerException, so nothing is returned.
 */
package com.galmenex.rephoto.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class TaskAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  public TaskAdapter$TaskViewHolder_ViewBinding(TaskAdapter$TaskViewHolder target, View source) {
    ImageView ivImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", android.widget.ImageView.class);
    // binding always fails here
    throw null;
  }

  @Override
  public void unbind() {
    // Stateless, so each call throws.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
