/*
 * Shows a list of image URLs as a swipeable carousel with a row of position dots and optional
 * automatic advancing. setImages stores the list, rebuilds dots and adapter through refreshDots,
 * and may call startAutoPlay, which attaches a page listener and starts a message loop on
 * AutoSlideHandler. With more than one image the adapter reports Integer.MAX_VALUE pages and maps
 * each position to an image by modulo, so the pager scrolls either way without reaching an end.
 * The page listener pauses the advance loop during drags and resumes it when scrolling settles.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.MyApplication;
import com.talsato.gangbeng.duoban.listener.ImageClickListener;

import java.util.List;

/**
 * 封装图片自动轮播的viewpager
 */

public class ImageViewPager extends LinearLayout {

    private List<String> imageUrls;
    private ImagePagerAdapter pagerAdapter;
    private AutoSlideHandler handler;
    Context context;
    private int currentDot = 0;
    private LinearLayout dotLayout;
    private ViewPager viewPager;
    private ImageClickListener itemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlaying = false;


    public ImageViewPager(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Rounds to the nearest pixel: 6 dp at density 2.0 gives 6 * 2.0 + 0.5 = 12.5, truncated to
     * 12.
     */
    private int dpToPx(float dp) {
        final float scale = MyApplication.context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initView() {
        if (handler == null) {
            handler = new AutoSlideHandler();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_image_vp, this, true);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        dotLayout = (LinearLayout) view.findViewById(R.id.dot_lay);
    }

    private void refreshDots() {
        dotLayout.removeAllViews();
        // Each dot is 6 dp square with 3 dp on each side; the child at currentDot gets the
        // current-dot drawable, so dot children line up with image indexes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(6), dpToPx(6));
        params.setMargins(dpToPx(3), 0, dpToPx(3), 0);
        for (int i = 0; imageUrls != null && i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(context);
            if (i == currentDot) {
                imageView.setImageResource(R.drawable.ic_welcome_cur_dot);
            } else {
                imageView.setImageResource(R.drawable.ic_welcome_dot);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            dotLayout.addView(imageView, params);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new ImagePagerAdapter();
        }
        // Setting the adapter again, even the same instance, makes the pager rebuild its pages for
        // the new list.
        viewPager.setAdapter(pagerAdapter);
    }

    public void startAutoPlay() {
        if (imageUrls == null)
            return;
        autoPlaying = true;
        // Repeated calls do not stack advances, because each handled message 1 removes pending
        // copies before rescheduling, and the old page listener is removed below.
        handler.sendEmptyMessageDelayed(1, 3800);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Message 4 copies the selected position into the handler's pageIndex, so the next
                // automatic advance continues from a page the user swiped to.
                handler.sendMessage(Message.obtain(handler, 4, position, 0));
                // Maps the virtual position back to a dot index; the previously highlighted dot is
                // reset first.
                int cur = position % imageUrls.size();
                ((ImageView) dotLayout.getChildAt(currentDot)).setImageResource(R.drawable.ic_welcome_dot);
                ((ImageView) dotLayout.getChildAt(cur)).setImageResource(R.drawable.ic_welcome_cur_dot);
                currentDot = cur;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    //滚动结束 开始循环
                    case 0:
                        handler.sendEmptyMessageDelayed(1, 3800);
                        break;
                    //拖动中 停止循环
                    case 1:
                        handler.sendEmptyMessage(2);
                        break;
                    default:
                        break;
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (imageUrls.size() > 1) {
            // Starts in the middle of the virtual range: with 3 images, 1073741823 % 3 = 0, so the
            // first image shows with about a billion pages on each side. The listener added above
            // records this position through message 4.
            viewPager.setCurrentItem(Integer.MAX_VALUE / 2);
        }
    }

    //设置轮播上的图片 并开启轮播
    public void setImages(List<String> imageUrl, boolean autoplay) {
        imageUrls = imageUrl;
        // A single image hides the dots and never auto-advances; a null list still shows the dot
        // layout, though refreshDots adds no dots for it.
        if (imageUrl != null && imageUrl.size() == 1) {
            setDotVisibility(GONE);
            autoplay = false;
        } else {
            setDotVisibility(VISIBLE);
        }
        currentDot = 0;
        refreshDots();
        if (autoplay)
            startAutoPlay();
    }

    public void setDotVisibility(int visibility) {
        dotLayout.setVisibility(visibility);
    }

    public void setItemClick(ImageClickListener mClick) {
        this.itemClickListener = mClick;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop that onDetachedFromWindow cancelled, unless an advance is already
        // pending.
        if (autoPlaying && !handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 3800);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only message 1 is removed, stopping advancing while off screen; autoPlaying stays set
        // for reattachment.
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    /**
     * 图片轮播的adapter
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            if (imageUrls == null)
                return 0;
            // Zero or one image gives that exact count, so a single image cannot be swiped; more
            // give Integer.MAX_VALUE virtual pages.
            return imageUrls.size() <= 1 ? imageUrls.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With an empty list the view is returned without being added to the container, which
            // also avoids a modulo by zero below.
            if (imageUrls.size() == 0)
                return view;
            final int index = position % imageUrls.size();
            //Glide加载图片
            Glide.with(context).load(imageUrls.get(index)).into(view);
            container.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // index is fixed per page, so the listener receives the image's position
                        // in the list and its URL, not the virtual page number.
                        itemClickListener.onImageClick(index, imageUrls.get(index));
                    }
                }
            });
            return view;
        }
    }

    /**
     * 轮播Handler
     */
    class AutoSlideHandler extends Handler {

        private int pageIndex = 0;

        protected AutoSlideHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context != null) {
                // Message codes: 1 advances one page and keeps a single advance scheduled 3800 ms
                // ahead, 2 cancels the pending advance, 3 only schedules one, 4 stores a page
                // position without moving.
                switch (msg.what) {
                    case 1:
                        //自增
                        pageIndex++;
                        viewPager.setCurrentItem(pageIndex);
                        if (handler.hasMessages(1)) {
                            handler.removeMessages(1);
                        }
                        handler.sendEmptyMessageDelayed(1, 3800);
                        break;
                    case 2:
                        if (handler.hasMessages(1)) {
                            handler.removeMessages(1);
                        }
                        break;
                    case 3:
                        handler.sendEmptyMessageDelayed(1, 3800);
                        break;
                    case 4:
                        pageIndex = msg.arg1;
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
