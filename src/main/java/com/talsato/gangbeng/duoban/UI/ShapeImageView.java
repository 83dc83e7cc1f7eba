/*
 * Image view that draws its drawable clipped to a shape and framed by a band of background color.
 * The shape is a mask bitmap from getBitmap. It is a rounded rectangle when radius is positive, a
 * circle when no shape resource is set, and otherwise the alpha of a drawable resource scaled to
 * the view. onDraw combines the mask with the background and the drawable using DST_IN
 * compositing. Masks are shared by every instance through two static maps of weak references,
 * keyed by radius and by resource id, and are rebuilt whenever an entry has been collected or
 * recycled.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talsato.gangbeng.duoban.attrs.Styleables;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShapeImageView extends ImageView {

    /**
     * Weak references let a cached mask be collected once no view holds it; a cleared or recycled
     * entry counts as missing.
     */
    public static Map<Integer, WeakReference<Bitmap>> bitmapCacheByRes = new HashMap<>();
    public static Map<Float, WeakReference<Bitmap>> bitmapCacheByRadius = new HashMap<>();

    private WeakReference<Bitmap> cachedBitmap;

    private int shapeRes = 0;
    private float radius = 0;
    private int borderWidth = 0;
    private int backgroundColor;
    private Paint paint = new Paint();
    private Bitmap shapeBitmap;

    public ShapeImageView(Context context) {
        super(context);
        paint.setAntiAlias(true);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ShapeImageView);
        // Attribute indices: 3 is the shape resource, 1 the border width used as pixels, 0 the
        // background color, and 2 the corner radius as a pixel dimension.
        shapeRes = a.getResourceId(3, 0);
        borderWidth = a.getInt(1, 0);
        backgroundColor = a.getColor(0, 0);
        radius = a.getDimension(2, 0);
    }

    /**
     * Needs a laid-out view, because each path creates or scales a bitmap of getWidth by
     * getHeight, which fails when either is zero. onDraw uses only the alpha of the result.
     */
    public Bitmap getBitmap() {
        Bitmap whiteBitmap;
        if (radius > 0) {
            WeakReference<Bitmap> cachedMask = bitmapCacheByRadius.get(Float.valueOf(radius));
            Bitmap cached = cachedMask == null ? null : cachedMask.get();
            // A cached mask of another size is made anew for this view's size.
            if (cached == null || cached.isRecycled() || cached.getWidth() != getWidth() || cached.getHeight() != getHeight()) {
                // The default paint is opaque, so the rounded rectangle is opaque and the corners
                // stay transparent. The new mask replaces the map entry, so views that share a
                // radius but differ in size keep replacing each other's entry.
                whiteBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(whiteBitmap);
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                RectF rect = new RectF(canvas.getClipBounds());
                canvas.drawRoundRect(rect, radius, radius, p);
                bitmapCacheByRadius.put(Float.valueOf(radius), new WeakReference<>(whiteBitmap));
            } else {
                whiteBitmap = cached;
            }
        } else if (shapeRes == 0) {
            whiteBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(whiteBitmap);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setAlpha(255);
            // Both the center and the radius come from the width, so an 80px-wide view gets a
            // circle at (40, 40) with radius 40 even if its height differs.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, p);
        } else {
            Bitmap originalBitmap;
            if (bitmapCacheByRes.get(shapeRes) == null || bitmapCacheByRes.get(shapeRes).get() == null || bitmapCacheByRes.get(shapeRes).get().isRecycled()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), shapeRes, options);
                int width = options.outWidth;
                int height = options.outHeight;
                // Samples down by the larger of the width and height ratios, truncated and at
                // least 1; a 400x300 resource in a 100x100 view gives ratios 4.0 and 3.0, hence
                // inSampleSize 4.
                options.inSampleSize = Math.max((int) (Math.max(width * 1.0f / getWidth(), height * 1.0f / getHeight())), 1);
                options.inJustDecodeBounds = false;
                // ALPHA_8 keeps only the alpha channel, which is all the mask needs.
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                originalBitmap = BitmapFactory.decodeResource(getResources(), shapeRes, options);
                bitmapCacheByRes.put(shapeRes, new WeakReference<>(originalBitmap));
            } else {
                originalBitmap = bitmapCacheByRes.get(shapeRes).get();
            }
            // The unscaled decoded mask is what gets cached; each view scales its own copy to its
            // exact size, and a failed decode yields null.
            if (originalBitmap != null) {
                whiteBitmap = Bitmap.createScaledBitmap(originalBitmap, getWidth(), getHeight(), true);
            } else {
                whiteBitmap = null;
            }
        }
        return whiteBitmap;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }


    public int getShapeRes() {
        return shapeRes;
    }

    public void setShapeRes(int shapeRes) {
        this.shapeRes = shapeRes;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap cachedViewBitmap = cachedBitmap == null ? null : cachedBitmap.get();
        if (cachedViewBitmap != null && !cachedViewBitmap.isRecycled()) {
            paint.setXfermode(null);
            canvas.drawBitmap(cachedViewBitmap, 0, 0, paint);
        } else {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                drawable.getIntrinsicWidth();
                drawable.getIntrinsicHeight();
                int targetWidth = getWidth() - borderWidth * 2;
                int targetHeight = getHeight() - borderWidth * 2;
                // The mask is built on the first draw that has a drawable and is kept until
                // recycled, so it reflects the view's size at that moment.
                if (shapeBitmap == null || shapeBitmap.isRecycled()) {
                    shapeBitmap = getBitmap();
                }
                // Fills a full-size bitmap with the background color and keeps it only where the
                // mask is opaque, since DST_IN scales the destination pixels by the source alpha.
                Bitmap viewBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
                viewBitmap.eraseColor(backgroundColor);
                Canvas viewCanvas = new Canvas(viewBitmap);
                paint.reset();
                paint.setFilterBitmap(false);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                viewCanvas.drawBitmap(shapeBitmap, 0, 0, paint);
                // Draws the drawable into a bitmap inset by borderWidth on every side and clips it
                // with the mask scaled to that size; a 100x100 view with borderWidth 4 gives a
                // 92x92 image.
                Bitmap tmp = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_4444);
                Canvas canvas1 = new Canvas(tmp);
                drawable.setBounds(0, 0, targetWidth, targetHeight);
                drawable.draw(canvas1);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(shapeBitmap, targetWidth, targetHeight, true);
                paint.reset();
                paint.setFilterBitmap(false);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas1.drawBitmap(scaledBitmap, 0, 0, paint);
                // Places the clipped image at (borderWidth, borderWidth) over the masked
                // background, leaving a band of background color around it, then draws the
                // finished bitmap to the view.
                viewCanvas.drawBitmap(tmp, borderWidth, borderWidth, null);
                paint.setXfermode(null);
                canvas.drawBitmap(viewBitmap, 0, 0, null);
            }
        }
    }

}
