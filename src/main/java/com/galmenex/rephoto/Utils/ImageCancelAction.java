/*
 * Empty cancel handler for MediaSaver's partial image-failure dialog; cancelling runs nothing
 * further.
 */
package com.galmenex.rephoto.Utils;

import com.lxj.xpopup.interfaces.OnCancelListener;

class ImageCancelAction implements OnCancelListener {

    @Override
    public void onCancel() {

    }
}
