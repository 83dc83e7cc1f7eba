/*
 * Text view that paints its text with a vertical color gradient spanning the view's height,
 * replacing the normal text drawing.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ShadowTextView extends AppCompatTextView {
    private int viewHeight = 0;//视图高度
    private LinearGradient gradient;//渐变类

    private Paint paint;
    private Rect textBounds = new Rect();

    public ShadowTextView(Context context) {
        super(context);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips super.onDraw and draws the text once, on a single line, with the view's own text
        // paint, so the gradient shader stays set on that paint afterwards.
        viewHeight = getMeasuredHeight();
        paint = getPaint();

        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        gradient = new LinearGradient(0, 0, 0, viewHeight, new int[]{0xffffe000, 0xffffb600},
                null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);

        // Centers the text's measured bounds; in a 100px-tall view with 30px-tall text, the
        // baseline lands at 50 + 15 = 65.
        canvas.drawText(text, (getMeasuredWidth() / 2) - (textBounds.width() / 2), (getMeasuredHeight() / 2) + (textBounds.height() / 2), paint);
    }
}
