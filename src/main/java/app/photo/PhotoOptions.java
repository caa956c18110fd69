/*
 * Holds photo settings in static fields, so every caller sees the same values whichever reference
 * it reads through. The setters are instance methods that return this, which allows chained calls
 * on INSTANCE, while the getters read the statics directly. A value that is set stays in place
 * until it is changed again or the process ends.
 */
package app.photo;

public final class PhotoOptions {

    public static final PhotoOptions INSTANCE = new PhotoOptions();
    /**
     * Public and mutable, so callers can set it directly without a setter; it defaults to false.
     */
    public static boolean isCropEnabled;
    /**
     * By default these hold resource ids from PhotoColorRes, not resolved color values, until a
     * setter replaces them.
     */
    private static int whiteColor = PhotoColorRes.photo_white;
    private static int blackColor = PhotoColorRes.photo_black;
    private static int quality = 100;
    private static boolean showTipEnabled = true;
    private static int maxCount = 1;
    private static int compressQuality = 75;
    private static int spacing = 15;
    private static boolean compressEnabled;

    private PhotoOptions() {
    }

    public static int getWhiteColor() {
        return PhotoOptions.whiteColor;
    }

    public final PhotoOptions setWhiteColor(int whiteColor) {
        this.whiteColor = whiteColor;
        return this;
    }

    public final boolean isCropEnabled() {
        return PhotoOptions.isCropEnabled;
    }

    public final int getQuality() {
        return PhotoOptions.quality;
    }

    public final int getMaxCount() {
        return PhotoOptions.maxCount;
    }

    public final PhotoOptions setMaxCount(int MaxCount) {
        maxCount = MaxCount;
        return this;
    }

    public final int getSpacing() {
        return PhotoOptions.spacing;
    }

    public final int getCompressQuality() {
        return PhotoOptions.compressQuality;
    }

    public static int getBlackColor() {
        return PhotoOptions.blackColor;
    }

    public final PhotoOptions setBlackColor(int BlackColor) {
        blackColor = BlackColor;
        return this;
    }

    public final boolean isShowTipEnabled() {
        return PhotoOptions.showTipEnabled;
    }

    public final boolean isCompressEnabled() {
        return PhotoOptions.compressEnabled;
    }

}
