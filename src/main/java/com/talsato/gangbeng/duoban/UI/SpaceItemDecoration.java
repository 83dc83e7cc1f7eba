package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves a gap right of and below every item, horizontalSpace and verticalSpace dp wide, painted
 * in colorRes (none with the two-argument form).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final Paint paint;

    public SpaceItemDecoration(Context context, int space) {
        horizontalSpace = verticalSpace = dp(context, space);
        paint = null;
    }

    public SpaceItemDecoration(Context context, int colorRes, int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = dp(context, horizontalSpace);
        this.verticalSpace = dp(context, verticalSpace);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, horizontalSpace, verticalSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + horizontalSpace, child.getBottom() + verticalSpace, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + verticalSpace, paint);
        }
    }
}
