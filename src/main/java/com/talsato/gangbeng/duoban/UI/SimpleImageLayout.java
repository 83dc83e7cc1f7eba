/*
 * Linear layout that shows the first maxSize entries of a list of image addresses, loading each
 * one through Glide. reloadImages sizes the children to the smaller of the list length and
 * maxSize, adding or removing views at the end. It then loads one address into each child by
 * position. A nonzero radius makes the children ShapeImageView instances. With a negative radius
 * those views keep a zero radius and no shape resource, so they clip each image to a circle.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.attrs.Styleables;

import java.util.ArrayList;
import java.util.List;

public class SimpleImageLayout extends LinearLayout {

    private List<String> dataList;

    private int maxSize = 1;

    private float radius = 0;

    private RequestManager glideRequestManager;

    private int imageMargin = 0;

    private LinearLayoutCompat.LayoutParams childLayoutParams;

    public SimpleImageLayout(Context context) {
        super(context);
        dataList = new ArrayList<>();
        initGlide();
    }

    public SimpleImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dataList = new ArrayList<>();
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.SimpleImageLayout);
        imageMargin = a.getDimensionPixelSize(0, 0);
        // Attribute 0 is the margin left of each image in pixels, 1 the corner radius read as an
        // integer, and 2 the image limit, which defaults to 1.
        radius = a.getInt(1, 0);
        maxSize = a.getInt(2, 1);
        a.recycle();
        initGlide();
    }

    private void initGlide() {
        // Glide ties the image requests to this view's context.
        glideRequestManager = Glide.with(getContext());
    }

    /**
     * Layout params are rebuilt on each call and fill the row's height.
     * Only newly added children receive them.
     */
    private void ensureChildCount(int targetSize) {
        childLayoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        childLayoutParams.leftMargin = imageMargin;
        if (targetSize != getChildCount()) {
            if (targetSize > getChildCount()) {
                while (targetSize > getChildCount()) {
                    addImageView();
                }
            } else if (targetSize < getChildCount()) {
                // Surplus children are removed from the end, so the remaining ones keep their
                // position and type.
                removeViews(targetSize, getChildCount() - targetSize);
            }
        }
    }

    private void addImageView() {
        ImageView childView;
        // A nonzero radius uses a ShapeImageView. A negative
        // radius leaves that view's own radius unset.
        if (radius == 0) {
            childView = new ImageView(getContext());
            childView.setLayoutParams(childLayoutParams);
        } else {
            childView = new com.talsato.gangbeng.duoban.UI.ShapeImageView(getContext());
            childView.setLayoutParams(childLayoutParams);
            if (radius > 0) {
                ((com.talsato.gangbeng.duoban.UI.ShapeImageView) childView).setRadius(radius);
            }
        }
        addView(childView);
    }

    private void reloadImages() {
        // For example, five addresses with maxSize 3 give three children showing the first three
        // addresses, and maxSize 0 removes every child.
        int targetSize = Math.min(dataList.size(), maxSize);
        ensureChildCount(targetSize);
        for (int i = 0; i < getChildCount(); i++) {
            ImageView childView = (ImageView) getChildAt(i);
            glideRequestManager.load(StringUtils.addHttpPrefix(dataList.get(i))).into(childView);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy; the list must not be null, because
     * reloadImages reads its size.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        invalidate();
        reloadImages();
    }

    /**
     * Takes effect at once by resizing the children and reloading from the current list.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        reloadImages();
    }

}
