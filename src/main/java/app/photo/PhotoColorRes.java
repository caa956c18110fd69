/*
 * Re-exports two color resource ids from R.color under the same names.
 */
package app.photo;

public abstract class PhotoColorRes {
    public final static int photo_white = R.color.photo_white;
    public final static int photo_black = R.color.photo_black;
}
