/*
 * Shows one row of square avatar thumbnails followed by a more icon, fitting as many as the width
 * allows, up to six. setImageList stores the list and rebuilds the row. Once any views exist,
 * onSizeChanged records the laid-out width and posts a rebuild so the thumbnails follow the real
 * height and width. Tapping an avatar reports that item's user id to the listener, and tapping the
 * more icon reports null.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.javaBean.Dynamic;

import java.util.ArrayList;
import java.util.List;

public class HorizontalImageList extends LinearLayout {

    public interface OnAvatarClickListener {
        void onAvatarClick(String userID);
    }

    OnAvatarClickListener listener;
    Context context;
    /**
     * setImageList keeps the caller's list itself, so later changes to that list show on the next
     * rebuild.
     */
    List<Dynamic.DynamicShowItem> items = new ArrayList<>();
    int measuredHeight;
    int measuredWidth;
    /**
     * itemSize is used only to count how many thumbnails fit; the views themselves take the
     * current height as their side, with spacing as their right margin.
     */
    int itemSize = 30;
    int spacing = 30;

    public HorizontalImageList(Context context) {
        super(context);
        this.context = context;
        measureSelf();
    }

    public HorizontalImageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        measureSelf();
    }

    /**
     * Measured once, in the constructor, before any children exist. onSizeChanged takes the laid
     * out width later.
     */
    private void measureSelf() {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    private ImageView createAvatarView(final Dynamic.DynamicShowItem item) {
        ImageView imageView;
        // Thumbnails are square, with a side equal to this view's current height. Made before the
        // view was laid out, they are made again at its first size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getHeight(),
                getHeight());
        layoutParams.rightMargin = spacing;
        if (item != null) {
            // ShapeImageView gets radius 6, and the avatar value is appended to a fixed base URL
            // for Glide to load.
            imageView = new ShapeImageView(context);
            ((ShapeImageView) imageView).setRadius(6);
            imageView.setLayoutParams(layoutParams);
            Glide.with(context).load("http://images.example/" + item.getAvatar()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at tap time, so it may be set after the views are
                    // built.
                    if(listener != null)
                        listener.onAvatarClick(item.getUser_id());
                }
            });
        } else {
            imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.dynamic_more_icon);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onAvatarClick(null);
                }
            });
        }
        return imageView;
    }

    public void refreshViews() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            //剩下的一个位置有个更多按钮
            if ((i + 1 + 1) * (spacing + itemSize) > measuredWidth)
                break;
            else {
                // Caps the row at six avatars, items 0 to 5, however wide the view is.
                if (i >= 6)
                    break;
                addView(createAvatarView(items.get(i)));
            }
        }
        // The more icon is added even when the list is empty.
        addView(createAvatarView(null));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = w;
        if (getChildCount() > 0) {
            // Children may not be changed during this layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    refreshViews();
                }
            });
        }
    }

    public void setOnItemCLickListener(OnAvatarClickListener listener) {
        this.listener = listener;
    }

    public void setImageList(List<Dynamic.DynamicShowItem> imageList) {
        this.items = imageList;
        refreshViews();
    }
}
