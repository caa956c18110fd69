/*
 * Confirm handler for MediaSaver's partial image-failure dialog: pressing the contact button
 * passes the stored context to MediaSaver.openContactService, which opens the customer chat.
 */
package com.galmenex.rephoto.Utils;

import android.content.Context;

import com.lxj.xpopup.interfaces.OnConfirmListener;

class ImageContactServiceAction implements OnConfirmListener {

    final Context context;

    @Override
    public void onConfirm() {
        MediaSaver.openContactService(context);
    }


    ImageContactServiceAction(Context context) {
        this.context = context;
    }
}
