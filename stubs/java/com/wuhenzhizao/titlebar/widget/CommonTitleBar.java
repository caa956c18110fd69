/*
 * Only a tap on the left view reaches the listener; taps on the right image button or on a view
 * passed to setRightView do not. The getters hand out the child views themselves, so callers set
 * text, images and visibility on them directly.
 */
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for wuhenzhizao's CommonTitleBar, built in code (no XML attributes needed): a white
 * bar, 44dp high unless the layout says otherwise, with a left TextView (empty text, back chevron), a centred title
 * TextView, a right ImageButton (no image until one is set) or a custom right view
 * (setRightView), and a 1px bottom line. A tap on the left view reaches the listener with
 * ACTION_LEFT_TEXT.
 */
public class CommonTitleBar extends RelativeLayout {

    public static final int ACTION_LEFT_TEXT = 1;

    private final TextView leftTextView;
    private final TextView centerTextView;
    private final ImageButton rightImageButton;
    private final View bottomLine;
    private View rightView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in the layout (android:background, which the superclass reads from
        // attrs) is kept; white is only the fallback.
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
        setMinimumHeight(dp(44));

        leftTextView = new TextView(context);
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftTextView.setTextColor(0xFF333333);
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(new ChevronDrawable(dp(12), dp(20), dp(2)), null, null, null);
        leftTextView.setPadding(dp(12), 0, dp(12), 0);
        leftTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(v, ACTION_LEFT_TEXT, null);
                }
            }
        });
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44));
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftTextView, leftParams);

        rightImageButton = new ImageButton(context);
        rightImageButton.setBackground(null);
        rightImageButton.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44));
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightImageButton, rightParams);

        centerTextView = new TextView(context);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTextView.setTextColor(0xFF222222);
        centerTextView.setSingleLine();
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        // The 72dp side margins keep a long centred title clear of the left and right views; text
        // that does not fit is cut with an ellipsis.
        centerParams.leftMargin = dp(72);
        centerParams.rightMargin = dp(72);
        addView(centerTextView, centerParams);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(0xFFDDDDDD);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Placed under the 44dp row by a margin: aligning to the parent's bottom would make a wrap_content bar
        // fill its whole parent.
        lineParams.topMargin = dp(44) - 1;
        addView(bottomLine, lineParams);
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    /** Puts view at the right end in place of the right image button (and of an earlier right view). */
    public void setRightView(View view) {
        if (rightView != null) {
            removeView(rightView);
        }
        rightView = view;
        // The image button is hidden, not removed, so getRightImageButton still returns it.
        rightImageButton.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_END);
        params.addRule(CENTER_VERTICAL);
        params.rightMargin = dp(12);
        addView(view, params);
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    /** A "<" drawn with lines, the back mark of the left view. */
    private static final class ChevronDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int width;
        private final int height;

        ChevronDrawable(int width, int height, int stroke) {
            this.width = width;
            this.height = height;
            paint.setColor(0xFF333333);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float inset = paint.getStrokeWidth();
            Path path = new Path();
            path.moveTo(bounds.right - inset, bounds.top + inset);
            path.lineTo(bounds.left + inset, bounds.exactCenterY());
            path.lineTo(bounds.right - inset, bounds.bottom - inset);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @SuppressWarnings("deprecation")
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
