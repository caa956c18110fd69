/*
 * A custom View that draws one vertical line across its full height at a fixed fraction of its
 * width. Each constructor sets up the stroke paint before any drawing and decodes the same
 * drawable into both bitmap fields.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galmenex.rephoto.R;

public class SeekImageView extends View {

    private Paint paint;
    private Bitmap startBitmap, endBitmap;
    /**
     * The fraction of the width where the line is drawn. For example, a width of 1000 puts the
     * line at x = 300.
     */
    private float ratio = 0.3f;

    public SeekImageView(Context context) {
        super(context);
        initPaint();
        startBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.old1_);
        endBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.old1_);
    }

    private void initPaint() {

        paint = new Paint();
        paint.setColor(Color.parseColor("#777777"));
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    public SeekImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        startBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.old1_);
        endBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.old1_);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Start and end share the same x, so the line is vertical from y = 0 to the bottom. It is
        // redrawn with the current size on every draw.
        canvas.drawLine(getWidth() * ratio,0, getWidth() * ratio, getHeight(), paint);
    }

}
