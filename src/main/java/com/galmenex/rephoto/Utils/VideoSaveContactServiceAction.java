/*
 * Confirm handler for the contact-service button in VideoSaveCallback's partial-failure dialog.
 * Confirming passes the stored context to MediaSaver.openContactService, which opens the customer
 * chat or shows a toast.
 */
package com.galmenex.rephoto.Utils;

import android.content.Context;

import com.lxj.xpopup.interfaces.OnConfirmListener;

class VideoSaveContactServiceAction implements OnConfirmListener {

    final VideoSaveCallback owner;
    final Context context;

    @Override
    public void onConfirm() {
        MediaSaver.openContactService(context);
    }


    VideoSaveContactServiceAction(VideoSaveCallback owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
