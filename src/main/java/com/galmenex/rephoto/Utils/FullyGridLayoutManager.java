/*
 * A GridLayoutManager that works out its own size from its items instead of relying only on the
 * parent's spec. onMeasure passes each item to measureChild, which borrows a view from the
 * recycler, measures it, writes its size plus margins into the shared childSize array and hands
 * the view back. Along the orientation axis, sizes are added once per row of spanCount items. The
 * first item's size sets the other axis.
 */
package com.galmenex.rephoto.Utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {


    /**
     * Scratch array reused for every item: index 0 is width and index 1 is height, both including
     * margins.
     */
    private int[] childSize = new int[2];


    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns without writing when position is not below getItemCount(), so measuredDimension keeps the
     * values from the previous call.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {

        if (position >= getItemCount()) {
            return;
        }

        // Exceptions while getting or measuring a view are logged and swallowed, leaving childSize
        // as it was.
        try {
            View child = recycler.getViewForPosition(position);
            if (child != null) {
                RecyclerView.LayoutParams p;
                p = (RecyclerView.LayoutParams) child.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingRight() + getPaddingLeft(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingBottom() + getPaddingTop(),
                        p.height);


                child.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Hands the view back right after measuring so the next layout pass can reuse it.
                recycler.recycleView(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // With zero items the loop does not run, and any dimension that is not EXACTLY becomes 0.
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            if (getOrientation() == RecyclerView.HORIZONTAL) {
                // Only the first item of each row adds its size. For example, vertical, span 3,
                // seven items each 100 tall: items 0, 3 and 6 add, giving height 300.
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }

        }
        // An EXACTLY spec from the parent is kept; for AT_MOST and UNSPECIFIED the summed size is
        // used as it stands.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            widthSize = width;
        }
        if (heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = height;
        }

        setMeasuredDimension(widthSize, heightSize);
    }
}
