/*
 * Keeps HiddenDividerStyle's look but swaps the title and end selectors for the theme's
 * selectableItemBackground drawable. When the theme does not resolve that attribute,
 * resolveSelectableBackground returns null and the inherited selector stays in place.
 */
package app.ui.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

public class RippleItemStyle extends HiddenDividerStyle {
    @Override
    public TextView createTitleView(Context context) {
        TextView titleView = super.createTitleView(context);
        Drawable rippleBackground = resolveSelectableBackground(context);
        if (rippleBackground == null) {
            return titleView;
        }
        // resolveSelectableBackground runs once per view, so the title and end views each load
        // their own drawable.
        applyBackground(titleView, rippleBackground);
        return titleView;
    }

    @Override
    public TextView createEndView(Context context) {
        TextView endView = super.createEndView(context);
        Drawable rippleBackground = resolveSelectableBackground(context);
        if (rippleBackground == null) {
            return endView;
        }
        applyBackground(endView, rippleBackground);
        return endView;
    }

    public Drawable resolveSelectableBackground(Context context) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so references are followed and resourceId names the final drawable
        // resource passed to loadDrawable.
        if (context.getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground,
                typedValue,
                true)) {
            return loadDrawable(context, typedValue.resourceId);
        }
        return null;
    }
}
