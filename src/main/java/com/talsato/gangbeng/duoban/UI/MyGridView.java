/*
 * Makes a GridView report the full height of all its rows instead of a scrollable window.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
	
	public MyGridView(Context context) {
	    super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // The huge AT_MOST bound never limits the grid, so GridView measures every row and reports
	    // their total height.
	    int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	            View.MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
