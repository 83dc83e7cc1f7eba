/*
 * A linear layout manager that sizes its RecyclerView to the full content by measuring every item
 * during onMeasure. Each position is fetched from the recycler, measured, given its margins and
 * recycled, with the result written into the shared measuredSize array. Sizes add up along the
 * orientation, and the cross size comes from the first item.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;

public class FullyLinearLayoutManager extends LinearLayoutManagerWrapper {

    private int[] measuredSize = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);

    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    /**
     * 重写RecyclerView的onMeasure方法
     *
     * @param recycler
     * @param state
     * @param widthSpec
     * @param heightSpec
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        // 确定RecyclerVIew自身的宽高
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // With no items the size is 0 by 0 unless the spec is EXACTLY. Vertical example: items of
        // 320x100, 350x120 and 200x80 give height 300 and width 320, taken from item 0 only.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            if (getOrientation() == HORIZONTAL) {
                width = width + measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                height = height + measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        // Only an EXACTLY spec replaces the content size. Under AT_MOST and UNSPECIFIED the summed
        // size is kept, even when it is larger than the given size, and the fall-through into the
        // empty cases changes nothing.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

        }

        setMeasuredDimension(width, height);
    }

    /**
     * 获得测量后每个Item的宽高
     *
     * @param recycler
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {

        // If fetching or measuring throws, the trace is printed and the array keeps the previous
        // item's values, which the caller then adds again.
        try {
            // Measures the item at the given position
            View view = recycler.getViewForPosition(position);

            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The item's spec is built from the parent spec, this manager's padding and the
                // item's own layout width or height.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Hands the measured view back to the recycler so it can be given out again.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
