/*
 * Builds the child views of a title bar in code: a 1-pixel divider along the bottom, a
 * start-aligned title with a back icon, a centered scrolling marquee and an end-aligned text, plus
 * large and small paddings given in dp. Subclasses call super for layout and text size, then add
 * colors and backgrounds via applyBackground. They must also supply getBackIcon, which
 * createTitleView uses. All three text views come from createTextView, so overriding it swaps the
 * TextView type everywhere.
 */
package app.ui.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import bar.BarStyle;

public abstract class BaseItemStyle implements BarStyle {
    @Override
    public View createDivider(Context context) {
        View dividerView = new View(context);
        // The height of 1 is raw pixels, not dp, so the line stays one pixel on any density.
        // Gravity.BOTTOM places it at the bottom of a FrameLayout parent.
        dividerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1,
                Gravity.BOTTOM));
        return dividerView;
    }

    @Override
    public int getPaddingLarge(Context context) {
        // 15dp converted to pixels and truncated: density 2.0 gives 30; density 2.75 gives 41.25,
        // which becomes 41.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                15f,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public TextView createTitleView(Context context) {
        TextView titleView = createTextView(context);
        // The back icon goes in the start slot at its intrinsic size; a null icon leaves the slot
        // empty.
        titleView.setCompoundDrawablesWithIntrinsicBounds(getBackIcon(context), null, null, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START);
        titleView.setLayoutParams(params);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // Focusable so the focused state of the selector backgrounds set by subclasses can show.
        titleView.setFocusable(true);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                titleView.getResources().getDisplayMetrics()));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        return titleView;
    }

    @Override
    public int getPaddingSmall(Context context) {
        // 12dp converted the same way: density 3.0 gives 36 pixels.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public TextView createMarqueeView(Context context) {
        TextView marqueeView = createTextView(context);
        marqueeView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL));
        marqueeView.setGravity(Gravity.CENTER);
        marqueeView.setFocusable(true);
        marqueeView.setSingleLine();
        // A marquee only scrolls on a single-line view that is selected, hence setSingleLine and
        // setSelected(true). A repeat limit of -1 scrolls without end.
        marqueeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueeView.setMarqueeRepeatLimit(-1);
        marqueeView.setSelected(true);
        marqueeView.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                marqueeView.getResources().getDisplayMetrics()));
        marqueeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        return marqueeView;
    }

    @Override
    public TextView createEndView(Context context) {
        TextView endView = createTextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.END);
        endView.setLayoutParams(params);
        endView.setGravity(Gravity.CENTER_VERTICAL);
        endView.setFocusable(true);
        endView.setSingleLine();
        endView.setEllipsize(TextUtils.TruncateAt.END);
        endView.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                endView.getResources().getDisplayMetrics()));
        endView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        return endView;
    }

    /**
     * The only place text views are created for createTitleView, createMarqueeView and
     * createEndView.
     */
    protected TextView createTextView(Context context) {
        return new TextView(context);
    }

    /**
     * Returns true for non-empty text or any non-null compound drawable among the four sides, so a
     * view holding only a back icon still counts.
     */
    public static boolean hasTextOrDrawable(TextView textView) {
        if (!TextUtils.isEmpty(textView.getText())) {
            return true;
        }
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                return true;
            }
        }
        return false;
    }

    public static Drawable loadDrawable(Context context, int resId) {
        // Loads through the context's theme so theme attributes inside the drawable resource
        // resolve.
        return context.getResources().getDrawable(resId, context.getTheme());
    }

    public static void applyBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public abstract Drawable getBackIcon(Context context);
}
