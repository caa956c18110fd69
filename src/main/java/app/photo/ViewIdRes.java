/*
 * Re-exports fourteen view ids from the generated R.id class as public static constants with
 * identical names. The values are copied from R.id when this class initializes, so either
 * reference gives the same id.
 */
package app.photo;

public abstract class ViewIdRes {
    public static final int id_clipImageLayout = R.id.id_clipImageLayout;
    public static final int bt_photo_cancle = R.id.bt_photo_cancle;
    public static final int bt_photo_ok = R.id.bt_photo_ok;
    public static final int clip_title = R.id.clip_title;
    public static final int player_start = R.id.player_start;
    public static final int player_top = R.id.player_top;
    public static final int player_top_back = R.id.player_top_back;
    public static final int preview_image = R.id.preview_image;
    public static final int root_layout = R.id.root_layout;
    public static final int rotate_menu = R.id.rotate_menu;
    public static final int tv_sel = R.id.tv_sel;
    public static final int iv_back = R.id.iv_back;
    public static final int vp_page = R.id.vp_page;
    public static final int video_view = R.id.video_view;
}
