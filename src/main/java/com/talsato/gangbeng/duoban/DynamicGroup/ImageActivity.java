/*
 * Shows full-screen images from the "list" intent extra in a ViewPager, each page an ImageView
 * that Glide loads from the media host. Dot indicators are added only when there are four or more
 * images. selectDot then enables the dot for the current position; with fewer images it has no
 * dots to update. onCreate binds the views and reads the list before building the pager, because
 * initPager needs both.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.Base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseFragmentActivity {

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.layout)
    LinearLayout layout;
    private List<String> imageUrls = new ArrayList<>();
    /**
     * One indicator per image, in page order; empty when there are fewer than four images.
     */
    private List<TextView> dots;

    /**
     * Enables only the dot at index and disables the rest; the drawable selector shows the
     * difference.
     */
    private void selectDot(int index) {
        for (int i = 0; i < dots.size(); i++) {
            if (index == i) {
                dots.get(i).setEnabled(true);
            } else {
                dots.get(i).setEnabled(false);
            }
        }
    }

    /**
     * Sizes are raw pixels: each dot is 10x10, and every dot after the first gets a 5 px left
     * margin to set it apart.
     */
    private void addDot(int index) {
        TextView dot = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        if (index == 0) {
            dot.setLayoutParams(params);
        } else {
            params.setMargins(5, 0, 0, 0);
            dot.setLayoutParams(params);
        }

        dot.setBackgroundResource(R.drawable.select);//selector 选择显示的圆点
        layout.addView(dot);
        dots.add(dot);
    }

    private void initPager() {
        dots = new ArrayList<>();
        if (imageUrls != null && imageUrls.size() >= 4) {
            for (int i = 0; i < imageUrls.size(); i++) {
                addDot(i);
            }
        }

        // Keeps every page alive, so swiping back does not reload its image.
        pager.setOffscreenPageLimit(imageUrls.size());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls != null ? imageUrls.size() : 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same ImageView that instantiateItem returned; isViewFromObject
                // matches the two by identity.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Builds a new ImageView for each page and adds it to the pager; the object
                // returned is that view.
                ImageView img = new ImageView(activity);
                img.setMinimumWidth(-1);
                img.setMinimumHeight(-1);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(activity).load("http://media.example/" + imageUrls.get(position)).into(img);
                container.addView(img);
                return img;
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on each scroll frame with the left-most visible page, so dragging from
                // page 2 to 3 keeps dot 2 lit until page 3 is reached.
                selectDot(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        // The list must be set before initPager(), which sizes the pager and dots from it.
        imageUrls = getIntent().getStringArrayListExtra("list");
        initPager();
    }
}
