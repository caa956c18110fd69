/*
 * Gives banner info types a null title by default, so subclasses still have to supply
 * getXBannerUrl.
 */
package app.banner;

public abstract class BannerTitleBase implements BannerTitleProvider {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
