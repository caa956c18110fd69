package theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Theme attribute lookup, after Material's MaterialAttributes: resolve is its resolve (null when
 * the theme lacks the attribute); the Required forms throw instead (its resolveTypedValueOrThrow,
 * which the Material version on the class path does not have yet).
 */
public final class ThemeAttributes {

    private ThemeAttributes() {
    }

    public static TypedValue resolve(Context context, int attributeResId) {
        return MaterialAttributes.resolve(context, attributeResId);
    }

    public static TypedValue resolveRequired(Context context, int attributeResId, String errorMessageComponent) {
        TypedValue value = resolve(context, attributeResId);
        if (value == null) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme.",
                    errorMessageComponent, context.getResources().getResourceName(attributeResId)));
        }
        return value;
    }

    public static TypedValue resolveRequiredForView(View view, int attributeResId) {
        return resolveRequired(view.getContext(), attributeResId, view.getClass().getCanonicalName());
    }
}
