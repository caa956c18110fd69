/*
 * Re-exports two string resource ids from R.string under the same names.
 */
package app.photo;

public abstract class StringRes {
    public static final int photo_next_step = R.string.photo_next_step;
    public static final int photo_video_size_tip = R.string.photo_video_size_tip;
}
