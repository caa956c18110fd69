/*
 * Connects YinSiDialog's four view fields to their views in the inflated layout and clears them
 * again. Each lookup is by id and is checked for type, so a missing view or a mismatched type
 * fails when binding rather than on first use. unbind then sets all four fields back to null.
 */
package com.galmenex.rephoto.View;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmenex.rephoto.R;

public class YinSiDialog_ViewBinding implements Unbinder {
	private YinSiDialog target;

	@UiThread
	public YinSiDialog_ViewBinding(YinSiDialog target, View source) {
		this.target = target;

		target.textView32 = Utils.findRequiredViewAsType(source, R.id.textView32, "field 'textView32'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
		target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", Button.class);
		target.tvDisagree = Utils.findRequiredViewAsType(source, R.id.tv_disagree, "field 'tvDisagree'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		YinSiDialog target = this.target;
		// Because target is cleared on the first call, a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.textView32 = null;
		target.tvContent = null;
		target.btnAgree = null;
		target.tvDisagree = null;
	}
}
