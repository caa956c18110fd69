package com.galmenex.rephoto.Utils;

import listener.CancelListener;

/**
 * Cancel action of the partial video failure popup; its body is empty.
 */
class VideoCancelAction implements CancelListener {

    @Override
    public void onCancel() {

    }
}
