package com.galmenex.rephoto.Utils;

import listener.CancelListener;

/**
 * Cancel action of the partial image failure popup; its body is empty.
 */
class ImageCancelAction implements CancelListener {

    @Override
    public void onCancel() {

    }
}
