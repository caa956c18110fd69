/*
 * Gives all four compound drawables of a text view one fixed pixel size. The constructor reads the
 * size from styled attributes and applies it. The drawable and size setters re-apply it while the
 * view is attached. updateDrawableBounds writes through the superclass setters so the overrides
 * are not re-entered. A width or height of 0 leaves drawables at their own bounds.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.galmenex.rephoto.R;

/**
 * Text 上下左右图标可设置宽/高
 */
public final class DrawableTextView extends AppCompatTextView {
    private int drawableWidth;
    private int drawableHeight;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 1 of the styleable array gives the width and index 0 the height, both 0 when the
        // attribute is unset.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        drawableWidth = ta.getDimensionPixelSize(1, 0);
        drawableHeight = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
        // Drawables set from XML inside the super constructor were not resized, since the view was
        // not yet attached, so bounds are applied here once.
        updateDrawableBounds();
    }

    private Drawable applyBounds(Drawable drawable) {
        if (null == drawable) return null;
        // For example, width 24 and height 16 give bounds (0, 0, 24, 16); with either size 0 the
        // drawable is returned untouched.
        if (drawableWidth != 0 && drawableHeight != 0) drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        return drawable;
    }

    /**
     * 更新Drawable尺寸
     */
    private void updateDrawableBounds() {
        if (drawableWidth == 0 || drawableHeight == 0) return;

        Drawable[] ds = getCompoundDrawables();
        //根据LTR RTL 布局更改
        if (null == ds[0] && null == ds[1] && null == ds[2] && null == ds[3]) {
            // Only when all absolute slots are empty are the start/top/end/bottom slots used, so
            // drawables set through the relative setter also get resized.
            ds = getCompoundDrawablesRelative();
            super.setCompoundDrawablesRelative(applyBounds(ds[0]), applyBounds(ds[1]), applyBounds(ds[2]), applyBounds(ds[3]));
        } else {
            // Calling the overridden setter here would call this method again without end, which
            // is why the superclass version is used in both branches.
            super.setCompoundDrawables(applyBounds(ds[0]), applyBounds(ds[1]), applyBounds(ds[2]), applyBounds(ds[3]));
        }
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if (!isAttachedToWindow()) return;
        updateDrawableBounds();
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        if (!isAttachedToWindow()) return;
        updateDrawableBounds();
    }

    /**
     * 设置Drawable的高
     *
     * @param drawableHeight Drawable的高像素
     */
    public void setDrawableHeight(int drawableHeight) {
        // A new size is applied at once only when attached; otherwise it is just stored until a
        // later setter call made while attached.
        this.drawableHeight = drawableHeight;
        if (!isAttachedToWindow()) return;
        updateDrawableBounds();
    }

    /**
     * 设置Drawable的宽
     *
     * @param drawableWidth Drawable的宽像素
     */
    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
        if (!isAttachedToWindow()) return;
        updateDrawableBounds();
    }
}
