/*
 * Cancel handler for VideoSaveCallback's partial-failure dialog; it stores the owning callback and
 * cancelling runs no code.
 */
package com.galmenex.rephoto.Utils;

import com.lxj.xpopup.interfaces.OnCancelListener;

class VideoSaveCancelAction implements OnCancelListener {

    final VideoSaveCallback owner;

    @Override
    public void onCancel() {

    }


    VideoSaveCancelAction(VideoSaveCallback owner) {
        this.owner = owner;
    }
}
