package com.stx.xhb.androidx.entity;

/**
 * Stand-in for XBanner's BaseBannerInfo: one banner page's data.
 */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
