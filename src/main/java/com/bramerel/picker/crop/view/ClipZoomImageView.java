/*
 * An ImageView that lets the user pan, pinch-zoom and double-tap-zoom an image behind a crop
 * window, then cuts that window out as a bitmap. On its first global layout with a drawable it
 * derives the window's vertical padding from the aspect ratio and view width, picks a base scale
 * at which the image covers the window, and sets min, mid and max scale from it. Touches go first
 * to a double-tap detector that posts a stepwise ZoomAnimator, then to a scale detector and a drag
 * handler. Each touch path edits the one shared matrix, calls constrainTranslation, then applies
 * it; getCroppedBitmap draws the view and copies the window region.
 */
package com.bramerel.picker.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bramerel.picker.utils.Utils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Scratch buffer that getScale reuses for every read of the matrix values.
     */
    private final float[] matrixValues;
    private final Matrix matrix;
    private int aspectX;
    private int aspectY;
    private int verticalPadding;
    private int horizontalPadding;
    private int touchSlop;
    private float lastFocusY;
    private boolean isDragging;
    private boolean animating;
    private int lastPointerCount;
    private final GestureDetector gestureDetector;
    private float lastFocusX;
    private ScaleGestureDetector scaleDetector;
    /**
     * True until the first layout that has a drawable sets up the matrix, so later layouts keep
     * the user's pan and zoom.
     */
    private boolean needsLayout;
    private float minScale = 1.0f;

    /**
     * Static accessors let the double-tap listener and the animator reach private state through a
     * view instance.
     */
    public static final void constrainTranslationOf(ClipZoomImageView view) {
        view.constrainTranslation();
    }

    public static final float getMinScale(ClipZoomImageView view) {
        return view.minScale;
    }

    public static final Matrix matrixOf(ClipZoomImageView view) {
        return view.matrix;
    }

    public static final float getMidScale(ClipZoomImageView view) {
        return view.midScale;
    }

    public static final boolean isAnimating(ClipZoomImageView view) {
        return view.animating;
    }

    public static final void setAnimating(ClipZoomImageView view, boolean animating) {
        view.animating = animating;
    }

    private static final String TAG = ClipZoomImageView.class.getSimpleName();

    // Per view; recomputed on each first layout.
    private float midScale = 2.0f;
    private float maxScale = 4.0f;

    public final static Companion companion = new Companion(null);

    public ClipZoomImageView(Context context) {
        // Bit 2 tells the marker constructor to pass a null attribute set.
        this(context, null, 2, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.needsLayout = true;
        this.matrixValues = new float[9];
        this.matrix = new Matrix();

        // The default crop window is 10:7; its height comes from this ratio and the view width.
        this.aspectX = 10;
        this.aspectY = 7;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setScaleType(ImageView.ScaleType.MATRIX);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                // Ignores the tap while a zoom runs, so two animators never step the same matrix
                // at once.
                if (isAnimating(ClipZoomImageView.this)) {
                    return true;
                }

                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // Toggles the zoom: below mid scale it zooms to mid, otherwise back to min; with
                // min 1.5 and mid 3, a tap at scale 2 goes to 3 and a tap at 3 goes to 1.5.
                if (getScale() < getMidScale(ClipZoomImageView.this)) {
                    ClipZoomImageView clipZoomImageView = ClipZoomImageView.this;
                    postDelayed(clipZoomImageView.new ZoomAnimator(getMidScale(ClipZoomImageView.this), x, y), (long) 16);
                } else {
                    postDelayed(new ZoomAnimator(ClipZoomImageView.getMinScale(ClipZoomImageView.this), x, y), (long) 16);
                }

                // The flag is set before the posted runnable first runs 16 ms later, and only the
                // animator clears it.
                setAnimating(ClipZoomImageView.this, true);
                return true;
            }
        });
        this.scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * A set bit 2 in i means the attribute set was defaulted, so null is used in its place.
     */
    public ClipZoomImageView(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker coroutineContextHolder) {
        this(context, (i & 2) != 0 ? (AttributeSet) null : attributeSet);
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix to get the image's on-screen
     * rectangle; with no drawable the rectangle stays empty.
     */
    private final RectF getMatrixRectF() {
        Matrix matrix = this.matrix;
        RectF rectF = new RectF();
        Drawable drawable = getDrawable();

        if (drawable != null) {
            rectF.set(0f, 0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * Index 0 is the x scale; it stands for the whole zoom because the matrix only ever gets
     * uniform scales and translations.
     */
    public final float getScale() {
        matrix.getValues(matrixValues);
        return matrixValues[0];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and removed on detach, so the listener lives only while the view is in a
        // window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (needsLayout) {
            Drawable d = getDrawable();
            if (d == null) {
                return;
            }
            // Centres the crop window vertically: if Utils gives a crop height of 700 in a
            // 1500-pixel tall view, the padding is 400; a window taller than the view gives 0.
            verticalPadding = (int) Math.max(0.0,
                    (getHeight() - Utils.instance.computeScaledSize(aspectX, aspectY, getWidth())) / 2);
            int width = getWidth();
            int height = getHeight();
            int drawableWidth = d.getIntrinsicWidth();
            int drawableHeight = d.getIntrinsicHeight();

            // The cases compare the drawable with the window (view minus padding on each side) and
            // pick the scale at which it covers the window; for a 1000x700 window and a 2000x1000
            // image the ratios are 0.5 and 0.7, and the larger, 0.7, gives 1400x700.
            float scale = 1.0f;

            if (drawableWidth >= getWidth() - horizontalPadding * 2 &&
                    drawableHeight >= getHeight() - verticalPadding * 2) {
                scale = Math.max(
                        (getWidth() * 1.0f - horizontalPadding * 2) / drawableWidth,
                        (getHeight() * 1.0f - verticalPadding * 2) / drawableHeight);
            }
            if (drawableWidth < getWidth() - horizontalPadding * 2 &&
                    drawableHeight > getHeight() - verticalPadding * 2) {
                scale = (getWidth() * 1.0f - horizontalPadding * 2) / drawableWidth;
            }
            if (drawableHeight < getHeight() - verticalPadding * 2 &&
                    drawableWidth > getWidth() - horizontalPadding * 2) {
                scale = (getHeight() * 1.0f - verticalPadding * 2) / drawableHeight;
            }
            if (drawableWidth < getWidth() - horizontalPadding * 2 &&
                    drawableHeight < getHeight() - verticalPadding * 2) {
                scale = Math.max(
                        (getWidth() * 1.0f - horizontalPadding * 2) / drawableWidth,
                        (getHeight() * 1.0f - verticalPadding * 2) / drawableHeight);
            }

            // The covering scale becomes the floor, so the user can never zoom out far enough to
            // leave the window partly empty.
            minScale = scale;
            midScale = scale * 2;
            maxScale = scale * 4;

            // Centres the image in unscaled pixels first, then scales about the view centre so it
            // stays centred.
            matrix.postTranslate((width - drawableWidth) / 2, (height - drawableHeight) / 2);
            matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(matrix);
            needsLayout = false;
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        if (getDrawable() == null) return true;
        // Only acts when zooming toward a bound not yet reached; the factor is clamped to land
        // exactly on it, so at scale 3.8 with max 4 a factor of 1.1 becomes 4/3.8, about 1.053.
        if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
            if (scaleFactor * scale < minScale)
                scaleFactor = minScale / scale;

            if (scaleFactor * scale > maxScale)
                scaleFactor = maxScale / scale;

            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            // Scaling about the finger focus can open a gap at an edge of the window, which this
            // closes.
            constrainTranslation();
            setImageMatrix(matrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A consumed double tap skips scaling and dragging for that event.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);

        // The focus is the average of all pointers; when the count changes, drag state and
        // baseline reset so the jump in focus does not move the image.
        final int pointerCount = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        float focusX = x / pointerCount;
        float focusY = y / pointerCount;
        if (pointerCount != lastPointerCount) {
            isDragging = false;
            lastFocusX = focusX;
            lastFocusY = focusY;
        }
        lastPointerCount = pointerCount;

        // ACTION_MOVE carries no pointer index, so the unmasked compare still matches moves with
        // several fingers.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE -> {
                float dx = focusX - lastFocusX;
                float dy = focusY - lastFocusY;
                // A drag starts only once the focus has moved at least touchSlop; after that every
                // move pans.
                if (!isDragging) {
                    isDragging = exceedsTouchSlop(dx, dy);
                }
                if (isDragging) {
                    if (getDrawable() != null) {
                        RectF rect = getMatrixRectF();
                        // An axis on which the image is no larger than the window is locked.
                        if (rect.width() <= getWidth() - (float) horizontalPadding * 2) {
                            dx = 0;
                        }
                        if (rect.height() <= getHeight() - (float) verticalPadding * 2) {
                            dy = 0;
                        }
                        matrix.postTranslate(dx, dy);
                        constrainTranslation();
                        setImageMatrix(matrix);
                    }
                }
                // The baseline advances each move, so dx and dy are always per-event deltas.
                lastFocusX = focusX;
                lastFocusY = focusY;
            }
            case MotionEvent.ACTION_CANCEL -> lastPointerCount = 0;
            case MotionEvent.ACTION_UP -> {
                lastPointerCount = 0;
            }
        }
        return true;
    }

    public final Bitmap getCroppedBitmap() {
        // The whole view is drawn into an RGB_565 bitmap, which has no alpha, and the window
        // region is then copied out.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        draw(new Canvas(bitmap));

        int x = (int) Math.max(0, horizontalPadding);
        int y = (int) Math.max(0, verticalPadding);

        // Width is the window width and height the Utils crop height, each bounded by what remains
        // of the view; the floor of 1 keeps createBitmap from getting a zero size.
        int width = (int) Math.min(getWidth() - (float) horizontalPadding * 2, getWidth() - x);
        int height = (int) Math.min(
                Utils.instance.computeScaledSize(aspectX, aspectY,
                        getWidth()), getHeight() - y);
        Bitmap ret = Bitmap.createBitmap(bitmap, x, y, (int) Math.max(1, width), (int) Math.max(1, height));

        if (!bitmap.isRecycled()) {
            // Only the full-view bitmap is recycled; the caller gets the copied region.
            bitmap.recycle();
        }
        return ret;
    }

    /**
     * The ratio is used in the first layout and in each crop.
     */
    public final void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public final void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * The first layout that has a drawable recomputes this, replacing any value set before it.
     */
    public final void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    /**
     * Zooms by 7% every 16 ms about the tap point until it passes the target, then corrects the
     * overshoot.
     */
    private final class ZoomAnimator implements Runnable {
        private final float targetScale;
        private final float pivotX;
        private final float pivotY;
        private float scaleStep;

        public ZoomAnimator(float targetScale, float pivotX, float pivotY) {
            this.targetScale = targetScale;
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            // Direction is fixed once from the scale at creation.
            scaleStep = (getScale() < targetScale) ? 1.07f : 0.93f;
        }

        @Override
        public void run() {
            matrix.postScale(scaleStep, scaleStep, pivotX, pivotY);
            constrainTranslation();
            setImageMatrix(matrix);

            float currentScale = getScale();
            if ((scaleStep > 1.0f && currentScale < targetScale) || (scaleStep < 1.0f && targetScale < currentScale)) {
                postDelayed(this, 16);
            } else {
                // From 1.0 to 2.0, 1.07^10 is about 1.967 and 1.07^11 about 2.105, so the loop
                // stops there and this ratio, about 0.95, lands on exactly 2.0.
                float scaleFinalRatio = targetScale / currentScale;
                matrix.postScale(scaleFinalRatio, scaleFinalRatio, pivotX, pivotY);
                constrainTranslation();
                setImageMatrix(matrix);
                // Clearing the flag lets the next double tap start a new zoom.
                animating = false;
            }
        }
    }

    // Shifts the image back so it keeps covering the padded crop area.
    private final void constrainTranslation() {
        // Only an axis on which the image covers the window is corrected; a gap on the left or top
        // pulls the image back, one on the right or bottom pushes it. With zero padding in a
        // 1000-wide view, a rect from 30 to 1430 shifts by -30.
        RectF matrixRectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();

        float f = 0.0f;
        float f2 = 0.0f;

        // The 0.01 tolerance keeps float error from skipping an image that exactly matches the
        // window.
        double num = matrixRectF.width() + 0.01;
        float num2 = width - horizontalPadding * 2;
        if (num >= num2) {
            if (matrixRectF.left > horizontalPadding) {
                f2 = -matrixRectF.left + horizontalPadding;
            }
            if (matrixRectF.right < width - horizontalPadding) {
                f2 = width - horizontalPadding - matrixRectF.right;
            }
        }

        double num3 = matrixRectF.height() + 0.01;
        float num4 = height - verticalPadding * 2;
        if (num3 >= num4) {
            if (matrixRectF.top > verticalPadding) {
                f = -matrixRectF.top + verticalPadding;
            }
            if (matrixRectF.bottom < height - verticalPadding) {
                f = height - verticalPadding - matrixRectF.bottom;
            }
        }

        matrix.postTranslate(f2, f);
    }

    private final boolean exceedsTouchSlop(float dx, float dy) {
        // Euclidean distance of the move, compared with the system touch slop.
        return Math.sqrt(dx * dx + dy * dy) >= touchSlop;
    }
}
