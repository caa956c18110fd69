package com.galmenex.rephoto.Utils;

import listener.CancelListener;

/**
 * Cancel action of VideoSaveCallback's partial-failure popup; its body is empty.
 */
class VideoSaveCancelAction implements CancelListener {

    final VideoSaveCallback owner;

    @Override
    public void onCancel() {

    }


    VideoSaveCancelAction(VideoSaveCallback owner) {
        this.owner = owner;
    }
}
