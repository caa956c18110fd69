package app.banner;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

/**
 * XBanner's banner-info type as the app implements it; BannerTitleBase supplies the title.
 */
public interface BannerTitleProvider extends BaseBannerInfo {

    /**
     * What XBanner loads for the page: a url or, for local banners, a resource id.
     */
    Object getXBannerUrl();

    /**
     * Title for a banner item. Implementations may return null.
     */
    String getXBannerTitle();

}
