/*
 * Confirm handler for MediaSaver's partial video-failure dialog: pressing the contact button
 * passes the stored context to MediaSaver.openContactService to open the customer chat.
 */
package com.galmenex.rephoto.Utils;

import android.content.Context;

import com.lxj.xpopup.interfaces.OnConfirmListener;

class VideoContactServiceAction implements OnConfirmListener {

    final Context context;

    @Override
    public void onConfirm() {
        MediaSaver.openContactService(context);
    }


    VideoContactServiceAction(Context context) {
        this.context = context;
    }
}
