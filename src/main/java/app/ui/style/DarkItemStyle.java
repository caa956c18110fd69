/*
 * Colors the BaseItemStyle views with fixed ARGB literals: the divider, the bar background and
 * each text color. The title and end views get a selector that is transparent (color 0) at rest
 * and shows one shared translucent literal when pressed or focused. The back icon is the
 * bar_arrows_left_white drawable resource.
 */
package app.ui.style;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.galmenex.rephoto.R;
import bar.SelectorDrawable;

public class DarkItemStyle extends BaseItemStyle {
    @Override
    public View createDivider(Context context) {
        View dividerView = super.createDivider(context);
        // The divider keeps the base 1-pixel layout and only gains a color here.
        applyBackground(dividerView, new ColorDrawable(-1));
        return dividerView;
    }

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        return new ColorDrawable(-16777216);
    }

    @Override
    public TextView createTitleView(Context context) {
        TextView titleView = super.createTitleView(context);
        titleView.setTextColor(-855638017);
        // A new selector is built for each call, so the title and end views never share one
        // drawable and its pressed state.
        applyBackground(titleView, new SelectorDrawable.Builder()
                .setDefault(new ColorDrawable(0))
                .setPressed(new ColorDrawable(1728053247))
                .setFocused(new ColorDrawable(1728053247))
                .build());
        return titleView;
    }

    @Override
    public TextView createMarqueeView(Context context) {
        TextView marqueeView = super.createMarqueeView(context);
        marqueeView.setTextColor(-285212673);
        return marqueeView;
    }

    @Override
    public TextView createEndView(Context context) {
        TextView endView = super.createEndView(context);
        // The end view uses the same text color literal and the same selector colors as the title
        // view.
        endView.setTextColor(-855638017);
        applyBackground(endView, new SelectorDrawable.Builder()
                .setDefault(new ColorDrawable(0))
                .setPressed(new ColorDrawable(1728053247))
                .setFocused(new ColorDrawable(1728053247))
                .build());
        return endView;
    }

    @Override
    public Drawable getBackIcon(Context context) {
        return loadDrawable(context, R.drawable.bar_arrows_left_white);
    }
}
