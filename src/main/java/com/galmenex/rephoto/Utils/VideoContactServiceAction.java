package com.galmenex.rephoto.Utils;

import android.content.Context;

import listener.ConfirmListener;

/**
 * Confirm action of the partial video failure popup; opens customer service.
 */
class VideoContactServiceAction implements ConfirmListener {

    final Context context;

    @Override
    public void onConfirm() {
        MediaSaver.openContactService(context);
    }


    VideoContactServiceAction(Context context) {
        this.context = context;
    }
}
