/*
 * Confirm handler for the contact-service button in ImageSaveCallback's partial-failure dialog.
 * Confirming passes the stored context to MediaSaver.openContactService, which reads the cached
 * config and opens the customer chat or shows a toast.
 */
package com.galmenex.rephoto.Utils;

import android.content.Context;

import com.lxj.xpopup.interfaces.OnConfirmListener;

class ImageSaveContactServiceAction implements OnConfirmListener {

    final ImageSaveCallback owner;
    final Context context;

    @Override
    public void onConfirm() {
        MediaSaver.openContactService(context);
    }


    ImageSaveContactServiceAction(ImageSaveCallback owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
