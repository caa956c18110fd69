package tint;

import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Resolves a color resource id in the view's context.
 */
public final class TintHelper {

    private TintHelper() {
    }

    public static int tint(View view, int colorRes) {
        return ContextCompat.getColor(view.getContext(), colorRes);
    }
}
