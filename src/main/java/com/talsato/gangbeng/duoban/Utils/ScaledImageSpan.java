/*
 * Text span that starts as a transparent size x size placeholder. When Glide delivers the bitmap,
 * the span switches a LevelListDrawable to the image and sets the TextView's text again so it
 * redraws.
 */
package com.talsato.gangbeng.duoban.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.style.DynamicDrawableSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image span of size x size px loaded from a URL; it is blank until the image arrives, then the
 * TextView is redrawn with it.
 */
public class ScaledImageSpan extends DynamicDrawableSpan {
    private Drawable drawable;

    public ScaledImageSpan(Context context, String url, final TextView textView, final int size, int verticalAlignment) {
        super(verticalAlignment);
        // getDrawable always returns this container; changing its level changes what is drawn
        // without replacing the drawable.
        final LevelListDrawable container = new LevelListDrawable();
        container.addLevel(0, 0, new ColorDrawable(0));
        drawable = container;
        // Bounds are set up front so the span reserves size x size before the image loads.
        drawable.setBounds(0, 0, size, size);
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable image = new BitmapDrawable(textView.getResources(), resource);
                image.setBounds(0, 0, size, size);
                container.addLevel(1, 1, image);
                container.setLevel(1);
                // Setting the same text again makes the TextView lay out and draw the span at
                // level 1.
                textView.setText(textView.getText());
            }
        });
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
