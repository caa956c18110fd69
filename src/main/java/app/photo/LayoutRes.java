/*
 * Re-exports four layout resource ids from the generated R.layout class as public constants with
 * the same names.
 */
package app.photo;

public abstract class LayoutRes {
    public static final int activity_image_preview = R.layout.activity_image_preview;
    public static final int item_image_preview_layout = R.layout.item_image_preview_layout;
    public static final int activity_photo_clip = R.layout.activity_photo_clip;
    public static final int activity_video_preview = R.layout.activity_video_preview;
}
