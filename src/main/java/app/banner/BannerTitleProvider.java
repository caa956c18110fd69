package app.banner;

public interface BannerTitleProvider {

    /**
     * Title for a banner item. Implementations may return null.
     */
    String getXBannerTitle();

}
