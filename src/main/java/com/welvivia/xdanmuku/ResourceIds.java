package com.welvivia.xdanmuku;

/**
 * Holds a flat table of int identifiers as public static final fields, read by other code as
 * ResourceIds.name; being abstract, it cannot be instantiated directly. Every field except
 * tag_inner_entity has a literal initializer, which makes it a compile-time constant that javac
 * copies into the code reading it, so changing such a value takes effect only after those readers
 * are recompiled. All values share the high half 0x7f0a and are distinct.
 */
public abstract class ResourceIds {
    /**
     * The lowest value; from here down the values rise strictly in declaration order, with
     * tag_inner_entity the single exception.
     */
    public static final int action0 = 0x7f0a003b;
    public static final int action_bar = 0x7f0a003f;
    public static final int action_bar_activity_content = 0x7f0a0040;
    public static final int action_bar_container = 0x7f0a0041;
    public static final int action_bar_root = 0x7f0a0042;
    public static final int action_bar_spinner = 0x7f0a0043;
    public static final int action_bar_subtitle = 0x7f0a0044;
    public static final int action_bar_title = 0x7f0a0045;
    public static final int action_container = 0x7f0a0046;
    public static final int action_context_bar = 0x7f0a0047;
    public static final int action_divider = 0x7f0a0048;
    public static final int action_image = 0x7f0a0049;
    public static final int action_menu_divider = 0x7f0a004a;
    public static final int action_menu_presenter = 0x7f0a004b;
    public static final int action_mode_bar = 0x7f0a004c;
    public static final int action_mode_bar_stub = 0x7f0a004d;
    public static final int action_mode_close_button = 0x7f0a004e;
    public static final int action_text = 0x7f0a004f;
    public static final int actions = 0x7f0a0050;
    public static final int activity_chooser_view_content = 0x7f0a0051;
    public static final int add = 0x7f0a0052;
    public static final int alertTitle = 0x7f0a0053;
    /**
     * The step from 0x53 to 0x57 leaves three values unused; gaps like this recur throughout, so
     * the low halves are not a dense index.
     */
    public static final int always = 0x7f0a0057;
    public static final int beginning = 0x7f0a0069;
    public static final int bottom = 0x7f0a006e;
    /**
     * A wider gap: 0x6e to 0xa9 skips 58 values.
     */
    public static final int buttonPanel = 0x7f0a00a9;
    public static final int cancel_action = 0x7f0a00af;
    public static final int checkbox = 0x7f0a00bd;
    public static final int chronometer = 0x7f0a00bf;
    public static final int collapseActionView = 0x7f0a00c9;
    public static final int contentPanel = 0x7f0a00d0;
    public static final int custom = 0x7f0a00de;
    public static final int customPanel = 0x7f0a00df;
    public static final int decor_content_parent = 0x7f0a00e8;
    public static final int default_activity_button = 0x7f0a00e9;
    public static final int disableHome = 0x7f0a00f7;
    public static final int edit_query = 0x7f0a0115;
    public static final int end = 0x7f0a011b;
    public static final int end_padder = 0x7f0a011d;
    public static final int expand_activities_button = 0x7f0a0154;
    public static final int expanded_menu = 0x7f0a0155;
    public static final int home = 0x7f0a017f;
    public static final int homeAsUp = 0x7f0a0180;
    public static final int icon = 0x7f0a0188;
    public static final int icon_group = 0x7f0a0189;
    public static final int ifRoom = 0x7f0a018d;
    public static final int image = 0x7f0a0190;
    public static final int info = 0x7f0a01b0;
    /**
     * line1 and line3 take the adjacent values 0x1ea and 0x1eb, so the numbers do not follow the
     * digits in the names.
     */
    public static final int line1 = 0x7f0a01ea;
    public static final int line3 = 0x7f0a01eb;
    public static final int listMode = 0x7f0a01f7;
    public static final int list_item = 0x7f0a01f8;
    public static final int media_actions = 0x7f0a024d;
    public static final int middle = 0x7f0a0250;
    public static final int multiply = 0x7f0a0272;
    public static final int never = 0x7f0a027b;
    public static final int none = 0x7f0a0281;
    public static final int normal = 0x7f0a0282;
    public static final int notification_background = 0x7f0a0284;
    public static final int notification_main_column = 0x7f0a0285;
    public static final int notification_main_column_container = 0x7f0a0286;
    public static final int parentPanel = 0x7f0a02a4;
    public static final int progress_circular = 0x7f0a02ba;
    public static final int progress_horizontal = 0x7f0a02bb;
    public static final int radio = 0x7f0a02be;
    public static final int right_icon = 0x7f0a02c9;
    public static final int right_side = 0x7f0a02ca;
    public static final int screen = 0x7f0a02f0;
    public static final int scrollIndicatorDown = 0x7f0a02f2;
    public static final int scrollIndicatorUp = 0x7f0a02f3;
    public static final int scrollView = 0x7f0a02f4;
    /**
     * The ten search_ entries from here to search_voice_btn take the consecutive values 0x2f7
     * through 0x300.
     */
    public static final int search_badge = 0x7f0a02f7;
    public static final int search_bar = 0x7f0a02f8;
    public static final int search_button = 0x7f0a02f9;
    public static final int search_close_btn = 0x7f0a02fa;
    public static final int search_edit_frame = 0x7f0a02fb;
    public static final int search_go_btn = 0x7f0a02fc;
    public static final int search_mag_icon = 0x7f0a02fd;
    public static final int search_plate = 0x7f0a02fe;
    public static final int search_src_text = 0x7f0a02ff;
    public static final int search_voice_btn = 0x7f0a0300;
    public static final int select_dialog_listview = 0x7f0a0301;
    public static final int shortcut = 0x7f0a0306;
    public static final int showCustom = 0x7f0a0307;
    public static final int showHome = 0x7f0a0308;
    public static final int showTitle = 0x7f0a0309;
    public static final int spacer = 0x7f0a031c;
    public static final int split_action_bar = 0x7f0a0320;
    /**
     * src_atop, src_in and src_over are likewise consecutive, 0x328 to 0x32a.
     */
    public static final int src_atop = 0x7f0a0328;
    public static final int src_in = 0x7f0a0329;
    public static final int src_over = 0x7f0a032a;
    public static final int status_bar_latest_event_content = 0x7f0a033a;
    public static final int submenuarrow = 0x7f0a033d;
    public static final int submit_area = 0x7f0a033e;
    public static final int tabMode = 0x7f0a0344;
    public static final int text = 0x7f0a0356;
    public static final int text2 = 0x7f0a0357;
    public static final int textSpacerNoButtons = 0x7f0a0359;
    public static final int textSpacerNoTitle = 0x7f0a035a;
    public static final int time = 0x7f0a0391;
    public static final int title = 0x7f0a0392;
    public static final int titleDividerNoCustom = 0x7f0a0393;
    public static final int title_template = 0x7f0a0395;
    public static final int top = 0x7f0a0398;
    public static final int topPanel = 0x7f0a0399;
    /**
     * Declared blank and assigned only in the static block, so it is not a constant expression: it
     * is not inlined into readers, cannot serve as a switch case label, and is read at run time
     * once the class is initialized. Its value 0x7f0a0349 falls between tabMode and text, breaking
     * the ascending order.
     */
    public static final int tag_inner_entity;
    /**
     * Ascending order resumes here with a jump from 0x399 to 0x447.
     */
    public static final int up = 0x7f0a0447;
    public static final int useLogo = 0x7f0a0448;
    public static final int withText = 0x7f0a046a;
    /**
     * The highest value in the table.
     */
    public static final int wrap_content = 0x7f0a046e;

    static {
        // Runs once during class initialization; a blank final field must be assigned exactly once
        // on every path here, or the class does not compile.
        tag_inner_entity = 0x7f0a0349;
    }
}
