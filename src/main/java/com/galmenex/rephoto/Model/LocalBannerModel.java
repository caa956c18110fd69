/*
 * Supplies a banner item whose picture is an int held in imageRes instead of a URL.
 */
package com.galmenex.rephoto.Model;

import app.banner.BannerTitleBase;

public class LocalBannerModel extends BannerTitleBase {
    private int imageRes;

    public LocalBannerModel(int imageRes){
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    /**
     * Always returns null; imageRes is the only image data this class holds.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
