package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of page dots given as child views in the layout; the dot of the current page is selected.
 */
public class PointIndicator extends LinearLayout {
    public PointIndicator(Context context) {
        super(context);
    }

    public PointIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPoint(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
