/*
 * Stacks a ClipZoomImageView under a ClipImageBorderView, both filling this RelativeLayout, and
 * fronts them. It sends the clip ratio to both, hands images to the zoom view and returns that
 * view's cropped bitmap. It keeps the last non-null bitmap so it can rotate it on request and
 * recycle it on detach.
 */
package com.bramerel.picker.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ClipImageLayout extends RelativeLayout {
    public static final Companion companion = new Companion(null);

    private final Context context;

    private Bitmap imageBitmap;

    private final ClipZoomImageView zoomImageView;

    private final ClipImageBorderView borderView;

    private int horizontalPadding;

    private int verticalPadding;

    /**
     * Returns a new bitmap turned by angle degrees with filtering on, leaving the input untouched;
     * a null input makes checkNotNull throw, and the catch turns that, like any createBitmap
     * failure, into a null result.
     */
    public final Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Bitmap rotateBitmap = bitmap;
        int rotate = angle;
        Matrix matrix = new Matrix();

        try {
            Intrinsics.checkNotNull(bitmap);
            float width = (float)bitmap.getWidth();
            float height = (float)bitmap.getHeight();
            matrix.setRotate((float)rotate, width, height);
            return Bitmap.createBitmap(rotateBitmap, 0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            return null;
        }
    }

    public final Bitmap getClippedBitmap() {
        return this.zoomImageView.getCroppedBitmap();
    }

    public final void setClipSize(int widthRatio, int heightRatio) {
        this.borderView.setClipSize(widthRatio, heightRatio);
        this.zoomImageView.setAspectRatio(widthRatio, heightRatio);
    }

    public ClipImageLayout(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
        this.horizontalPadding = 1;
        // Before layout a view's width and height are 0, so borderWidth is 0 - 2 = -2 and
        // verticalPadding is (0 + 2) / 2 = 1, computed while horizontalPadding is still the
        // unconverted 1.
        int width = this.getWidth();
        int borderWidth = width - this.horizontalPadding * 2;
        this.verticalPadding = (this.getHeight() - borderWidth) / 2;
        ClipZoomImageView.Companion zoomCompanion = ClipZoomImageView.companion;
        Context viewContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
        this.zoomImageView = new ClipZoomImageView(viewContext, null, 2, null);
        viewContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
        this.borderView = new ClipImageBorderView(viewContext, null, 0, 6, null);
        // dp -> px
        this.horizontalPadding = (int) TypedValue.applyDimension(1, (float)this.horizontalPadding, this.getResources().getDisplayMetrics());
        // -1 is MATCH_PARENT for both dimensions; the border view is added second, so it is drawn
        // above the zoom view.
        LayoutParams lp = new LayoutParams(-1, -1);
        this.addView(this.zoomImageView, lp);
        this.addView(this.borderView, lp);
        this.zoomImageView.setHorizontalPadding(this.horizontalPadding);
        this.borderView.setHorizontalPadding(this.horizontalPadding);
        this.zoomImageView.setVerticalPadding(this.verticalPadding);
        this.borderView.setVerticalPadding(this.verticalPadding);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.imageBitmap != null) {
            Intrinsics.checkNotNull(this.imageBitmap);
            // The drawable is cleared before recycle so the zoom view is not left holding a
            // recycled bitmap.
            this.zoomImageView.setImageDrawable(null);
            this.imageBitmap.recycle();
            this.imageBitmap = null;
        }

    }

    /**
     * Stores the value only; the child views keep the padding the constructor passed them.
     */
    public final void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public final void setImageBitmap(Bitmap imageBitmap) {
        // A null argument is ignored, keeping the previous bitmap and image.
        if (imageBitmap != null) {
            this.imageBitmap = imageBitmap;
            this.zoomImageView.setImageBitmap(imageBitmap);
        }

    }

    public final void setImageDrawable(Drawable drawable) {
        this.zoomImageView.setImageDrawable(drawable);
    }

    /**
     * Rotates the stored original on each call, so angles are absolute rather than cumulative; the
     * result is shown but not stored, and a null result from rotateBitmap goes straight to the
     * zoom view.
     */
    public final void setRotaingImageView(int angle) {
        this.zoomImageView.setImageBitmap(this.rotateBitmap(this.imageBitmap, angle));
    }

    public final void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    /**
     * Has no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        // synthetic constructor taking the default-constructor marker
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
