/*
 * A GridView whose height is capped to a chosen number of lines and which ignores drag movement,
 * so it does not scroll by touch.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class NoSlideGridView extends GridView {
    private int showline = 2;  //显示行数

    public NoSlideGridView(Context context) {
        super(context);
    }

    public NoSlideGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getShowline() {
        return showline;
    }


    /**
     * 根据行数设置显示高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        // showline -1 keeps the parent's height spec, 0 measures all rows, and a positive value
        // caps the height from the first item's size.
        if (showline!=-1){
            if (showline == 0){
                expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST);
            }else {
                int num = getAdapter() == null ? 0 : getAdapter().getCount();
                if (num > 0) {
                    View localView = getAdapter().getView(0, null, this);
                    localView.measure(0, 0);
                    // Example: first item 100 px tall, showline 2, 5 items, spacing 10, no padding
                    // gives 2 * 100 + (2 - 1) * 10 = 210 px at most. With no items the parent's
                    // spec is kept.
                    int height = localView.getMeasuredHeight() * Math.min(num, showline);
                    expandSpec = MeasureSpec.makeMeasureSpec(height + (Math.min(num, showline) - 1) * getVerticalSpacing() + getPaddingTop() + getPaddingBottom(), MeasureSpec.AT_MOST);
                }
            }

        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dropping move events keeps drag scrolling off while taps still reach super.
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setShowline(int showline) {
        this.showline = showline;
        // Remeasures so the new line count takes effect.
        requestLayout();
    }
}
