package com.galmenex.rephoto.Utils;

import listener.CancelListener;

/**
 * Cancel action of ImageSaveCallback's partial-failure popup; its body is empty.
 */
class ImageSaveCancelAction implements CancelListener {

    final ImageSaveCallback owner;

    @Override
    public void onCancel() {

    }


    ImageSaveCancelAction(ImageSaveCallback owner) {
        this.owner = owner;
    }
}
