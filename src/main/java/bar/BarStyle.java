package bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a title-bar library's style: the views and measures a title bar is built from.
 */
public interface BarStyle {

    View createDivider(Context context);

    int getPaddingLarge(Context context);

    int getPaddingSmall(Context context);

    TextView createTitleView(Context context);

    TextView createMarqueeView(Context context);

    TextView createEndView(Context context);

    Drawable getBackgroundDrawable(Context context);
}
