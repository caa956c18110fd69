/*
 * Empty cancel handler for MediaSaver's partial video-failure dialog; cancelling runs nothing
 * further.
 */
package com.galmenex.rephoto.Utils;

import com.lxj.xpopup.interfaces.OnCancelListener;

class VideoCancelAction implements OnCancelListener {

    @Override
    public void onCancel() {

    }
}
