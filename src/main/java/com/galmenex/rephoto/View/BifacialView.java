/*
 * Before/after comparison view. Two drawables are scaled to the full view size and stacked: the
 * left one is drawn whole and the right one is clipped to the area right of a vertical divider, so
 * moving the divider reveals more of one or the other. onMeasure turns delimiterPercent into the
 * pixel delimiterX, resizes the drawables, measures the labels and rebuilds the arrows.
 * onTouchEvent moves delimiterX to the finger and stores it back as a percent, and onDraw renders
 * from those fields. Only delimiterPercent is kept across instance-state saving, and the next
 * measure pass turns it back into pixels.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.DisplayUtils;

/**
 * 滑块对比图片
 */
public class BifacialView extends View {

    /**
     * Both are resized to the view's measured size; the right one is drawn over the left and
     * clipped at the divider.
     */
    private Drawable leftDrawable, rightDrawable;
    //滑动线
    private int lineWidth, lineColor;
    /**
     * Half-width in pixels of the band around the divider in which ACTION_DOWN starts a drag in
     * DELIMITER mode.
     */
    private int touchTolerance;
    /**
     * Icon drawn centered on the divider over a filled circle; it is hidden while dragging.
     */
    private Drawable thumbDrawable;
    /**
     * ALL lets a touch anywhere move the divider, while DELIMITER only accepts touches that start
     * near it.
     */
    public enum TouchMode {ALL, DELIMITER}
    //方向标识
    private int arrowColor, arrowLength, arrowHeight, arrowGap, arrowStrokeWidth;
    private boolean arrowFilled;
    private boolean showArrow;
    private String leftText, rightText;
    private float textSize;
    private int textColor;
    private int textPadding;

    /**
     * The arrow paths depend on delimiterX and viewHeight, so they are rebuilt in onMeasure and on
     * each touch event.
     */
    private Path leftArrowPath, rightArrowPath, thumbPath;

    private Paint paint;
    private Paint textPaint = new Paint();
    private CornerPathEffect cornerEffect;

    private TouchMode touchMode = TouchMode.ALL;
    private int viewWidth;
    private int viewHeight;
    //手动设置的位置
    private int delimiterPercent = 50;
    /**
     * Divider x in pixels, -1 until the first measure pass. While it is not positive, onDraw skips
     * the left drawable.
     */
    private int delimiterX = -1;

    /**
     * True from ACTION_DOWN or ACTION_MOVE until ACTION_UP or ACTION_CANCEL. While true, the
     * arrows and the thumb are not drawn.
     */
    private boolean dragging = false;

    private final Rect textBounds = new Rect();
    private RectF textBgRect = new RectF();
    /**
     * Label sizes measured in onMeasure with paint at textSize. onDraw uses them to place the
     * label backgrounds and to decide whether a label fits on its side.
     */
    private int rightTextWidth, leftTextWidth, rightTextHeight, leftTextHeight;

    public BifacialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
        readAttributes(attrs);
    }

    public BifacialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * This constructor skips readAttributes, so colors, sizes, texts and drawables keep their Java
     * defaults until the setters provide them.
     */
    public BifacialView(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        this.setSaveEnabled(true);
        paint = new Paint();
        leftArrowPath = new Path();
        thumbPath = new Path();
        rightArrowPath = new Path();
        // Serves both as a label's inset from the side edge and as its text baseline y.
        textPadding = DisplayUtils.dp2px(getContext(), 16);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs!=null){
            // The typed array is recycled in the finally block, so this happens even when a read
            // throws.
            TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BifacialView, 0, 0);
            try {
                leftDrawable = attributes.getDrawable(13);
                thumbDrawable = attributes.getDrawable(12);
                rightDrawable = attributes.getDrawable(14);
                lineColor = attributes.getColor(9, Color.WHITE);
                lineWidth = attributes.getDimensionPixelSize(11, 3);
                touchTolerance = attributes.getDimensionPixelSize(10, 20);
                arrowColor = attributes.getColor(0, Color.WHITE);
                showArrow = attributes.getBoolean(7, false);
                leftText = attributes.getString(15);
                rightText = attributes.getString(16);
                textColor = attributes.getColor(17, Color.WHITE);
                // When the attribute is absent, the label size falls back to an app dimension
                // resource.
                textSize = attributes.getDimensionPixelSize(18, getContext().getResources().getDimensionPixelSize(2131166014));

                arrowLength = attributes.getDimensionPixelSize(8, DisplayUtils.dp2px(getContext(), 12));
                arrowLength = attributes.getDimensionPixelSize(8, DisplayUtils.dp2px(getContext(), 12));
                arrowHeight = attributes.getDimensionPixelSize(3, DisplayUtils.dp2px(getContext(), 10));
                arrowGap = attributes.getDimensionPixelSize(4, DisplayUtils.dp2px(getContext(), 5));
                arrowStrokeWidth = attributes.getDimensionPixelSize(6, 5);
                arrowFilled = attributes.getBoolean(2, true);

                int arrowCornerRadius = attributes.getDimensionPixelSize(1, 0);
                // An integer attribute value of 0 selects ALL; any other value selects DELIMITER.
                touchMode = attributes.getInteger(19, 0) == 0 ? TouchMode.ALL : TouchMode.DELIMITER;
                cornerEffect = new CornerPathEffect(arrowCornerRadius);

            } finally {
                attributes.recycle();
            }
        }
    }

    /**
     * Triangle pointing left: its base sits arrowGap beyond the divider's half-width and its tip
     * lies arrowLength further out. Example: delimiterX 500, lineWidth 3 (half is 1 by integer
     * division), arrowGap 15 and arrowLength 36 put the tip at x 448 and the base at x 484,
     * spanning viewHeight/2 ± arrowHeight/1.5.
     */
    private void updateLeftArrow() {
        leftArrowPath.rewind();
        leftArrowPath.moveTo(delimiterX - lineWidth /2 - arrowGap - arrowLength, viewHeight / 2f);
        leftArrowPath.lineTo(delimiterX - lineWidth /2 - arrowGap, viewHeight / 2f - arrowHeight / 1.5f);
        leftArrowPath.lineTo(delimiterX - lineWidth /2 - arrowGap, viewHeight / 2f + arrowHeight / 1.5f);
        leftArrowPath.close();
    }

    /**
     * Mirror of the left arrow: the tip is at delimiterX + lineWidth/2 + arrowGap + arrowLength
     * and the base faces the divider.
     */
    private void updateRightArrow() {
        rightArrowPath.rewind();
        rightArrowPath.moveTo(delimiterX + lineWidth /2 + arrowGap + arrowLength, viewHeight / 2f);
        rightArrowPath.lineTo(delimiterX + lineWidth /2 + arrowGap, viewHeight / 2f - arrowHeight / 1.5f);
        rightArrowPath.lineTo(delimiterX + lineWidth /2 + arrowGap, viewHeight / 2f + arrowHeight / 1.5f);
        rightArrowPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 保存UI的原始状态
        canvas.save();
        // The save above is matched by the restore in the thumb branch, which lifts the right
        // drawable's clip before the thumb is painted.
        if (delimiterX > 0 && leftDrawable != null) {
            // 如果果设置值较大则锁定到最右边
            if (viewWidth - delimiterX < 0) {
                delimiterX = viewWidth;
            }
            // 绘制左边的UI分割线, 因为左侧绘制在底下, 直接让其显示所有内容即可, 而右侧绘制在上面, 需要上锁进行控制
            leftDrawable.draw(canvas);
        }

        // 绘制分割线
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Drawn before the right drawable. The later clip starts at delimiterX + lineWidth/2, so
        // the line stays visible.
        canvas.drawLine(delimiterX, 0, delimiterX, viewHeight, paint);

        //画左侧的箭头
        if (showArrow&&!dragging) {
            paint.setColor(arrowColor);
            paint.setStyle(arrowFilled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(arrowStrokeWidth);

            // The corner effect is meant only for the arrows; it is cleared right after each one
            // so the line and the labels are drawn without it.
            paint.setPathEffect(cornerEffect);
            paint.setAntiAlias(true);
            canvas.drawPath(leftArrowPath, paint);
            paint.setPathEffect(null);
        }

        //左侧文字
        if (textPadding * 2 + leftTextWidth < delimiterX&&leftText!=null) {
               textPaint.setAntiAlias(true);
               textPaint.setStyle(Paint.Style.FILL);

            textPaint.setColor(Color.parseColor("#40000000"));
            // Translucent backdrop a few pixels larger than the measured text bounds, fixed near
            // the top edge.
            textBgRect.set(textPadding - 3, 6, textPadding + leftTextWidth + 8, 16 + leftTextHeight);
            canvas.drawRoundRect(textBgRect, 5, 5, textPaint);

            paint.setColor(textColor);     // 设置字体的颜色
            paint.setStyle(Paint.Style.FILL); // 设置画笔的样式
            // Drawn with paint, whose text size onMeasure set to textSize; textPaint only fills
            // the backdrop.
            canvas.drawText(leftText, textPadding, textPadding, paint);
        }

        // Negative when the divider was dragged past the right edge, in which case the right
        // drawable is skipped.
        int remainWidth = (viewWidth - delimiterX);
        if (remainWidth > 0) {
            if (rightDrawable != null) {
                // 如果果设置值较小则锁定到最左边
                if (delimiterX < 0) {
                    delimiterX = 0;
                }
                // 绘制右边的UI, 锁定右侧UI要绘制的范围
                canvas.clipRect(delimiterX + lineWidth / 2, 0, viewWidth, viewHeight);
                rightDrawable.draw(canvas);
            }
        }
        //画右侧箭头
        if (showArrow &&!dragging) {
            paint.setColor(arrowColor);
            paint.setStyle(arrowFilled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(arrowStrokeWidth);
            paint.setPathEffect(cornerEffect);
            paint.setAntiAlias(true);
            canvas.drawPath(rightArrowPath, paint);
            paint.setPathEffect(null);
        }

        //右侧文字
        if (textPadding * 2 + rightTextWidth  < (viewWidth - delimiterX)&&rightText!=null) {
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);

            textPaint.setColor(Color.parseColor("#40000000"));
            textBgRect.set(viewWidth - textPadding - rightTextWidth - 4, 6, viewWidth - textPadding + 6,  16 + rightTextHeight);
            canvas.drawRoundRect(textBgRect, 5, 5, textPaint);

            paint.setColor(textColor);     // 设置字体的颜色
            paint.setStyle(Paint.Style.FILL); // 设置画笔的样式
            canvas.drawText(rightText, viewWidth - textPadding - rightTextWidth , textPadding, paint);
        }

        if (!dragging&&thumbDrawable!=null){
            // Lifts the right-side clip so the thumb can be painted across the divider.
            canvas.restore();
            // The thumb size is that of the bitmap converted from thumbDrawable; the image is then
            // drawn centered on the divider at mid-height.
            int thumbWidth = ImageUtils.drawable2Bitmap(thumbDrawable).getWidth();
            int thumbHeight = ImageUtils.drawable2Bitmap(thumbDrawable).getHeight();

            thumbPath.rewind();
            paint.setColor(Color.parseColor("#3D7373"));
            paint.setAntiAlias(true);
            // A circle with a 10dp radius, centered where the thumb image goes, is painted first
            // as its backdrop.
            thumbPath.addCircle(delimiterX, viewHeight / 2f, ConvertUtils.dp2px(10f), Path.Direction.CW);
            canvas.drawPath(thumbPath, paint);

            canvas.drawBitmap(ImageUtils.drawable2Bitmap(thumbDrawable),  delimiterX - thumbWidth/2,viewHeight / 2 - thumbHeight/2 , paint);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 取出画布大小
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Uses the spec sizes as given, whatever the measure mode. The divider is then derived
        // from the percent with integer math: 50% of 1080 gives 540, and 33% of 1000 gives 330.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        //默认居中
        delimiterX = (int) (delimiterPercent * viewWidth / 100);

        // 处理Drawable的填充模式
        if (leftDrawable != null)
            leftDrawable = DisplayUtils.resizeDrawable(leftDrawable,viewWidth,viewHeight);
        // Both drawables are replaced by copies resized to the full view, just as setDrawableLeft
        // and setDrawableRight do once a size is known.
        if (rightDrawable != null)
            rightDrawable = DisplayUtils.resizeDrawable(rightDrawable,viewWidth,viewHeight);

        // Label widths are recomputed only here. setLeftText and setRightText only invalidate, so
        // they reuse the widths from the last measure pass.
        paint.setTextSize(textSize);
        if (rightText != null) {
            paint.getTextBounds(rightText, 0, rightText.length(), textBounds);
            rightTextWidth = textBounds.width();
            rightTextHeight = textBounds.height();
        }

        if (leftText != null) {
            paint.getTextBounds(leftText, 0, leftText.length(), textBounds);
            leftTextWidth = textBounds.width();
            leftTextHeight = textBounds.height();
        }

        //更新箭头路径
        updateLeftArrow();
        updateRightArrow();
        // Reports exactly the spec sizes as the measured size.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Parcelable superState = state;
        // Only a Bundle built by onSaveInstanceState carries the percent; any other state goes to
        // the superclass unchanged. The restored percent becomes delimiterX at the next measure.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            this.delimiterPercent = bundle.getInt("value");
            superState = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(superState);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state together with the divider percent. As with any Android view,
        // the state is saved only when the view has an id.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("value", this.delimiterPercent);
        return bundle;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取事件的X坐标
        float newDelimiterX = event.getX();
        // The arrow paths are rebuilt from the previous delimiterX, before this event moves it.
        if (showArrow) {
            //实时更新箭头坐标
            updateLeftArrow();
            updateRightArrow();
        }

        // 根据当前的触摸事件类型，处理触摸逻辑
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                // 如果触摸模式为分割线触摸模式，检查触摸点是否在分割线的容差范围内
                if (touchMode == TouchMode.DELIMITER) {
                    int currentX = delimiterX;
                    // Example: delimiterX 540 and touchTolerance 20 accept downs from x 520 to
                    // 560. Outside that band the event goes to View's default handling and the
                    // divider does not move.
                    if (newDelimiterX > currentX + touchTolerance || newDelimiterX < currentX - touchTolerance) {
                        // 如果不在容差范围内，则交由父类处理触摸事件
                        return super.onTouchEvent(event);
                    } else {
                        // 如果在容差范围内，请求父视图不要拦截触摸事件
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // In ALL mode every down starts a drag at the touch point.
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE :
                dragging = true;
                break;
            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL :
                dragging = false;
                // Releases the request made on a DELIMITER-mode down, so the parent may intercept
                // gestures again.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // 更新分割线的位置，并计算新的百分比位置
        delimiterX = (int) (newDelimiterX / 1f);
        // Integer division truncates: x 333 in a 1000-px view gives 33. Needs viewWidth above 0,
        // that is, a measure pass before the first touch.
        delimiterPercent = delimiterX * 100 / viewWidth;

        // 刷新视图，触发重新绘制
        invalidate();

        // 表示触摸事件已被处理
        return true;
    }

    /**
     * 设置分割线的位置
     *
     * @param delimiterPercent 新的分割线位置百分比
     */
    public void setDelimiterPosition(int delimiterPercent) {
        // Same scale as the percent the touch handler stores.
        this.delimiterPercent = delimiterPercent;
        // A redraw alone keeps the old delimiterX: the layout request brings that measure pass.
        requestLayout();
        invalidate();
    }

    public void setDrawableLeft(Drawable leftDrawable) {
        // Before the first measure pass the drawable is kept as given, and onMeasure resizes it
        // later.
        if (viewWidth > 0 && viewHeight > 0) {
            leftDrawable = DisplayUtils.resizeDrawable(leftDrawable, viewWidth, viewHeight);
        }
        this.leftDrawable = leftDrawable;
        invalidate();
    }

    /**
     * Same as setDrawableLeft, for the image shown right of the divider.
     */
    public void setDrawableRight(Drawable rightDrawable) {
        if (viewWidth > 0 && viewHeight > 0) {
            rightDrawable = DisplayUtils.resizeDrawable(rightDrawable, viewWidth, viewHeight);
        }
        this.rightDrawable = rightDrawable;
        invalidate();
    }

    /**
     * 设置左边文字
     *
     * @param leftText 左边的文字
     */
    public void setLeftText(String leftText) {
        this.leftText = leftText;
        invalidate();
    }

    /**
     * 设置右边边文字
     *
     * @param rightText 右边的文字
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
        invalidate();
    }
}
