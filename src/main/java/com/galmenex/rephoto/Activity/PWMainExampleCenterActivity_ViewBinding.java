/*
 * Looks up PWMainExampleCenterActivity's TabLayout and ViewPager2 by id and assigns them to its
 * fields, failing on a missing or mistyped view. On unbind it clears both fields, then lets the
 * base binding clear the inherited ones. A second unbind throws because target is already null.
 */
package com.galmenex.rephoto.Activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class PWMainExampleCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PWMainExampleCenterActivity target;

  public PWMainExampleCenterActivity_ViewBinding(PWMainExampleCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tbExample = ViewFinder.findRequiredViewAsType(source, R.id.tb_example, "field 'tbExample'", TabLayout.class);
    target.vpExample = ViewFinder.findRequiredViewAsType(source, R.id.vp_example, "field 'vpExample'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    PWMainExampleCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbExample = null;
    target.vpExample = null;

    super.unbind();
  }
}
