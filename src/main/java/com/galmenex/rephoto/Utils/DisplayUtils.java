package com.galmenex.rephoto.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Size helpers for views that draw by hand.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns a drawable exactly width x height, bounds set, with the source scaled to cover the
     * whole area and centred (the overflow is cut off). A size of 0 or less returns the source.
     */
    public static Drawable resizeDrawable(Drawable drawable, int width, int height) {
        if (drawable == null || width <= 0 || height <= 0) {
            return drawable;
        }
        int srcWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int srcHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        float scale = Math.max((float) width / srcWidth, (float) height / srcHeight);
        int drawWidth = Math.round(srcWidth * scale);
        int drawHeight = Math.round(srcHeight * scale);
        int left = (width - drawWidth) / 2;
        int top = (height - drawHeight) / 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(left, top, left + drawWidth, top + drawHeight);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        BitmapDrawable result = new BitmapDrawable(Resources.getSystem(), bitmap);
        result.setBounds(0, 0, width, height);
        return result;
    }
}
