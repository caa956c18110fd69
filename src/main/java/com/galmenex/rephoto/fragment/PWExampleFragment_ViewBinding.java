/*
 * Connects each annotated view field of PWExampleFragment to its view in an inflated layout and
 * later releases those views. The constructor looks up each id as a required view of the expected
 * type and writes it straight into the fragment's fields, which is why those fields cannot be
 * private; unbind then sets them all to null so the fragment no longer holds the views.
 */
package com.galmenex.rephoto.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewFinder;
import butterknife.Unbinder;

import com.galmenex.rephoto.R;

public class PWExampleFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind checks this to detect a second call.
     */
    private PWExampleFragment target;

    public PWExampleFragment_ViewBinding(PWExampleFragment pWExampleFragment, View view) {
        this.target = pWExampleFragment;
        // The quoted string names the field being bound, for use in the lookup's messages.
        pWExampleFragment.tvTitle = (TextView) ViewFinder.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        pWExampleFragment.rvExample = (RecyclerView) ViewFinder.findRequiredViewAsType(view, R.id.rvExample, "field 'rvExample'", RecyclerView.class);
        pWExampleFragment.tvLvl1 = (TextView) ViewFinder.findRequiredViewAsType(view, R.id.tvLvl1, "field 'tvLvl1'", TextView.class);
        pWExampleFragment.tvLvl2 = (TextView) ViewFinder.findRequiredViewAsType(view, R.id.tvLvl2, "field 'tvLvl2'", TextView.class);
        pWExampleFragment.tvLvl3 = (TextView) ViewFinder.findRequiredViewAsType(view, R.id.tvLvl3, "field 'tvLvl3'", TextView.class);
        pWExampleFragment.llLevel = (LinearLayout) ViewFinder.findRequiredViewAsType(view, R.id.llLevel, "field 'llLevel'", LinearLayout.class);
        pWExampleFragment.tvAi1 = (TextView) ViewFinder.findRequiredViewAsType(view, R.id.tvAi1, "field 'tvAi1'", TextView.class);
        pWExampleFragment.tvAi2 = (TextView) ViewFinder.findRequiredViewAsType(view, R.id.tvAi2, "field 'tvAi2'", TextView.class);
        pWExampleFragment.tvAi = (LinearLayout) ViewFinder.findRequiredViewAsType(view, R.id.tvAi, "field 'tvAi'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PWExampleFragment pWExampleFragment = this.target;
        // The first call clears the target and every bound field; a second call finds the target
        // null and throws IllegalStateException.
        if (pWExampleFragment != null) {
            this.target = null;
            pWExampleFragment.tvTitle = null;
            pWExampleFragment.rvExample = null;
            pWExampleFragment.tvLvl1 = null;
            pWExampleFragment.tvLvl2 = null;
            pWExampleFragment.tvLvl3 = null;
            pWExampleFragment.llLevel = null;
            pWExampleFragment.tvAi1 = null;
            pWExampleFragment.tvAi2 = null;
            pWExampleFragment.tvAi = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
