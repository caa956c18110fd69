/*
 * Gives the bar a transparent background (color 0) and a colored divider that is set INVISIBLE, so
 * it is not drawn. The title, marquee and end text all use one color literal. The title and end
 * views get a selector that is transparent at rest and shows a translucent literal when pressed or
 * focused. RippleItemStyle extends this class and replaces those selectors when the theme supplies
 * its own background.
 */
package app.ui.style;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.galmenex.rephoto.R;
import bar.SelectorDrawable;

public class HiddenDividerStyle extends BaseItemStyle {
    @Override
    public View createDivider(Context context) {
        View dividerView = super.createDivider(context);
        applyBackground(dividerView, new ColorDrawable(-1250068));
        // INVISIBLE rather than GONE keeps the divider's 1-pixel row, so the bar's layout matches
        // the styles that show it.
        dividerView.setVisibility(View.INVISIBLE);
        return dividerView;
    }

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        return new ColorDrawable(0);
    }

    @Override
    public TextView createTitleView(Context context) {
        TextView titleView = super.createTitleView(context);
        titleView.setTextColor(-1);
        // Built anew for each view, so the title and end views do not share one selector instance.
        applyBackground(titleView, new SelectorDrawable.Builder()
                .setDefault(new ColorDrawable(0))
                .setPressed(new ColorDrawable(570425344))
                .setFocused(new ColorDrawable(570425344))
                .build());
        return titleView;
    }

    @Override
    public TextView createMarqueeView(Context context) {
        TextView marqueeView = super.createMarqueeView(context);
        marqueeView.setTextColor(-1);
        return marqueeView;
    }

    @Override
    public TextView createEndView(Context context) {
        TextView endView = super.createEndView(context);
        endView.setTextColor(-1);
        applyBackground(endView, new SelectorDrawable.Builder()
                .setDefault(new ColorDrawable(0))
                .setPressed(new ColorDrawable(570425344))
                .setFocused(new ColorDrawable(570425344))
                .build());
        return endView;
    }

    @Override
    public Drawable getBackIcon(Context context) {
        return loadDrawable(context, R.drawable.bar_arrows_left_white);
    }
}
