/*
 * Provides static helpers that turn theme attributes into color ints or ColorStateLists, and that
 * mix colors using the androidx ColorUtils math. Attribute lookups go through ThemeAttributes.
 * Every lookup that yields a TypedValue ends in resolveTypedValueColor, which prefers a color
 * resource over the raw data value. The View variants resolve against the view's own context.
 * resolveBlendedViewColor resolves two attributes and passes them to blendColors, which fades the
 * base's alpha by the ratio and then calls compositeOver.
 */
package app.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import theme.ThemeAttributes;

public abstract class ThemeColorUtils {

    /**
     * Scales the color's existing alpha by alpha/255 instead of replacing it. An opaque color with
     * alpha 128 gives 255*128/255 = 128, but a color already at alpha 128 with alpha 128 gives
     * 16384/255 = 64 (integer division).
     */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int resolveAttrColor(Context context, int attr, int defaultColor) {
        TypedValue value = ThemeAttributes.resolve(context, attr);
        // A null TypedValue means the attribute did not resolve in this theme, so the caller's
        // default is returned unchanged.
        return value != null ? resolveTypedValueColor(context, value) : defaultColor;
    }

    public static int resolveNamedColor(Context context, int attr, String defaultValue) {
        return resolveTypedValueColor(context, ThemeAttributes.resolveRequired(context, attr, defaultValue));
    }

    public static int resolveViewColor(View view, int attr) {
        return resolveTypedValueColor(view.getContext(), ThemeAttributes.resolveRequiredForView(view, attr));
    }

    public static int resolveViewColorOrDefault(View view, int attr, int defaultColor) {
        // Only the view's context is used, so this returns the same result as resolveAttrColor on
        // that context.
        return resolveAttrColor(view.getContext(), attr, defaultColor);
    }

    public static ColorStateList resolveAttrColorStateList(Context context, int attr) {
        TypedValue value = ThemeAttributes.resolve(context, attr);
        if (value == null) {
            return null;
        }
        // A referenced resource is loaded as a full state list. With no resource, a non-zero
        // literal becomes a single-color list, and a literal of 0 falls through to null.
        if (value.resourceId != 0) {
            return ContextCompat.getColorStateList(context, value.resourceId);
        }
        if (value.data != 0) {
            return ColorStateList.valueOf(value.data);
        }
        return null;
    }

    public static boolean isLightColor(int color) {
        // Color 0 returns false before any math. Any other color counts as light only when its
        // relative luminance exceeds 0.5.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static int compositeOver(int foreground, int background) {
        return ColorUtils.compositeColors(background, foreground);
    }

    public static int blendColors(int overlay, int base, float ratio) {
        // The base's alpha is multiplied by ratio and rounded before compositing. Base alpha 255
        // with ratio 0.4 gives 102; ratio 0 makes the base fully transparent.
        return compositeOver(overlay, ColorUtils.setAlphaComponent(base, Math.round(Color.alpha(base) * ratio)));
    }

    public static int resolveBlendedViewColor(View view, int overlayAttr, int baseAttr, float ratio) {
        int overlay = resolveViewColor(view, overlayAttr);
        int base = resolveViewColor(view, baseAttr);
        return blendColors(overlay, base, ratio);
    }

    private static int resolveTypedValueColor(Context context, TypedValue value) {
        // A non-zero resourceId means the value points at a color resource, which ContextCompat
        // loads. Otherwise data already holds the literal ARGB int.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
