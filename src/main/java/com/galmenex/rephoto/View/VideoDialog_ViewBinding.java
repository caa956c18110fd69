/*
 * Connects VideoDialog's two view fields to the views in its inflated layout and clears them
 * again. The constructor looks each view up by id, with the type checked; unbind sets both fields
 * back to null and can succeed only once per instance.
 */
package com.galmenex.rephoto.View;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmenex.rephoto.R;

public class VideoDialog_ViewBinding implements Unbinder {
	private VideoDialog target;

	@UiThread
	public VideoDialog_ViewBinding(VideoDialog target, View source) {
		this.target = target;

		target.vpDialog = Utils.findRequiredViewAsType(source, R.id.vp_dialog, "field 'vpDialog'", VideoView.class);
		target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		VideoDialog target = this.target;
		// Because target is cleared on the first call, a second unbind throws instead of passing
		// silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vpDialog = null;
		target.tvClose = null;
	}
}
