package utils;

import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ResourceUtils;

/**
 * Drawables by resource id, handed on to blankj's ResourceUtils.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static Drawable getDrawable(int id) {
        return ResourceUtils.getDrawable(id);
    }
}
