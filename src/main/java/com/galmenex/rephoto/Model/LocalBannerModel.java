package com.galmenex.rephoto.Model;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

public class LocalBannerModel extends SimpleBannerInfo {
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
     * Always null. This model carries only the int imageRes, no URL.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
