/*
 * Cancel handler for ImageSaveCallback's partial-failure dialog; it stores the owning callback and
 * cancelling runs no code.
 */
package com.galmenex.rephoto.Utils;

import com.lxj.xpopup.interfaces.OnCancelListener;

class ImageSaveCancelAction implements OnCancelListener {

    final ImageSaveCallback owner;

    @Override
    public void onCancel() {

    }


    ImageSaveCancelAction(ImageSaveCallback owner) {
        this.owner = owner;
    }
}
