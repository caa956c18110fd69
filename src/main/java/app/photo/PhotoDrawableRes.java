/*
 * Re-exports six drawable resource ids from the generated R.drawable class as public constants
 * with identical names, so other code can refer to them through this class.
 */
package app.photo;

public abstract class PhotoDrawableRes {
    public static final int photo_btn_shape = R.drawable.photo_btn_shape;
    public static final int photo_gallery_back = R.drawable.photo_gallery_back;
    public static final int photo_play = R.drawable.photo_play;
    public static final int photo_pause = R.drawable.photo_pause;
    public static final int photo_rotate_right_bg = R.drawable.photo_rotate_right_bg;
    public static final int pohto_ic_back = R.drawable.pohto_ic_back;
}
