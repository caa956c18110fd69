package com.galmenex.rephoto.Model;

import app.banner.BannerTitleBase;

/**
 * One XBanner page: type says what a tap does (1 web page at url with title, 2 and 3 a video,
 * 0 nothing) and imgRes is the local image shown.
 */
public class BannerModel extends BannerTitleBase {
    private int type;
    private int imgRes;
    private String url;
    private String title;

    public BannerModel(int type, int imgRes) {
        this.type = type;
        this.imgRes = imgRes;
    }

    public int getType() {
        return type;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The image XBanner loads is the local resource id.
     */
    @Override
    public Object getXBannerUrl() {
        return imgRes;
    }

    @Override
    public String getXBannerTitle() {
        return title;
    }
}
