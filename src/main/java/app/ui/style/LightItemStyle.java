/*
 * Colors the BaseItemStyle views with fixed ARGB literals: one for the divider, one for the bar
 * background and a different one for each of the three text views. The back icon is the
 * bar_arrows_left_black drawable resource. The title and end views each get their own selector,
 * transparent at rest and one translucent literal when pressed or focused.
 */
package app.ui.style;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.galmenex.rephoto.R;
import bar.SelectorDrawable;

public class LightItemStyle extends BaseItemStyle {
    @Override
    public View createDivider(Context context) {
        View dividerView = super.createDivider(context);
        // Unlike HiddenDividerStyle, which uses the same divider color literal, this divider stays
        // visible.
        applyBackground(dividerView, new ColorDrawable(-1250068));
        return dividerView;
    }

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        return new ColorDrawable(-1);
    }

    @Override
    public TextView createTitleView(Context context) {
        TextView titleView = super.createTitleView(context);
        titleView.setTextColor(-10066330);
        // Pressed and focused share one color, so keyboard focus and touch look alike.
        applyBackground(titleView, new SelectorDrawable.Builder()
                .setDefault(new ColorDrawable(0))
                .setPressed(new ColorDrawable(201326592))
                .setFocused(new ColorDrawable(201326592))
                .build());
        return titleView;
    }

    @Override
    public TextView createMarqueeView(Context context) {
        TextView marqueeView = super.createMarqueeView(context);
        marqueeView.setTextColor(-14540254);
        return marqueeView;
    }

    @Override
    public TextView createEndView(Context context) {
        TextView endView = super.createEndView(context);
        // The end text gets its own color literal, separate from the title's.
        endView.setTextColor(-5987164);
        applyBackground(endView, new SelectorDrawable.Builder()
                .setDefault(new ColorDrawable(0))
                .setPressed(new ColorDrawable(201326592))
                .setFocused(new ColorDrawable(201326592))
                .build());
        return endView;
    }

    @Override
    public Drawable getBackIcon(Context context) {
        return loadDrawable(context, R.drawable.bar_arrows_left_black);
    }
}
