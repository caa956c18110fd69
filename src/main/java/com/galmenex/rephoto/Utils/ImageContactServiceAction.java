package com.galmenex.rephoto.Utils;

import android.content.Context;

import listener.ConfirmListener;

/**
 * Confirm action of the partial image failure popup; opens customer service.
 */
class ImageContactServiceAction implements ConfirmListener {

    final Context context;

    @Override
    public void onConfirm() {
        MediaSaver.openContactService(context);
    }


    ImageContactServiceAction(Context context) {
        this.context = context;
    }
}
