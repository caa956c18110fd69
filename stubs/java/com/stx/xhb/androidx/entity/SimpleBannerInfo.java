package com.stx.xhb.androidx.entity;

/**
 * Stand-in for XBanner's SimpleBannerInfo: banner data without a title; subclasses supply
 * getXBannerUrl().
 */
public abstract class SimpleBannerInfo implements BaseBannerInfo {

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
