package com.bramerel.picker.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The crop frame drawn over ClipZoomImageView: the area outside the crop rectangle is dimmed and
 * the rectangle gets a white border. The rectangle is as wide as the view less the horizontal
 * padding on each side, its height follows the clip ratio, and it is centred vertically, the way
 * ClipZoomImageView computes its crop area.
 */
public final class ClipImageBorderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderWidth;
    private int horizontalPadding;
    private int verticalPadding;
    private int clipWidthRatio = 1;
    private int clipHeightRatio = 1;

    public ClipImageBorderView(Context context) {
        this(context, null, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f,
                getResources().getDisplayMetrics());
    }

    /**
     * Kotlin default-arguments form: bit 2 of mask drops attrs, bit 4 drops defStyleAttr.
     */
    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
                               DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int clipWidth = width - horizontalPadding * 2;
        int clipHeight = clipWidthRatio <= 0 ? clipWidth : clipWidth / clipWidthRatio * clipHeightRatio;
        // Recomputed from the ratio like ClipZoomImageView does, so frame and crop area match.
        verticalPadding = Math.max(0, (height - clipHeight) / 2);
        int top = verticalPadding;
        int bottom = Math.min(height, top + clipHeight);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#AA000000"));
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        canvas.drawRect(0, top, horizontalPadding, bottom, paint);
        canvas.drawRect(width - horizontalPadding, top, width, bottom, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(borderWidth);
        canvas.drawRect(horizontalPadding, top, width - horizontalPadding, bottom, paint);
    }

    public final void setClipSize(int widthRatio, int heightRatio) {
        this.clipWidthRatio = widthRatio;
        this.clipHeightRatio = heightRatio;
        invalidate();
    }

    public final void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        invalidate();
    }

    public final void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        invalidate();
    }
}
