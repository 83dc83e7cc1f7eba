/*
 * A three-page introduction pager for first-time users. onCreate clears the first_in preference,
 * builds one full-screen cropped image per page into guideViews, adds a matching dot per page to
 * pointLayout, then installs the adapter and a page listener. The listener shows the register and
 * login buttons on the last page and recolours the dots. The adapter reuses the same view objects
 * from guideViews instead of inflating new ones, and either button ends the guide by finishing
 * this activity.
 */
package com.talsato.gangbeng.duoban;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.Base.BaseActivity;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.Account.LoginActivity;
import com.talsato.gangbeng.duoban.Account.RegisterActivity;

import java.util.ArrayList;
import java.util.List;

public class FirstGuideActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.point_layout)
    LinearLayout pointLayout;
    /**
     * The single list of pages: both the adapter count and the dot count read its size, so pages
     * must be added before addPointViews and setAdapter run.
     */
    List<View> guideViews = new ArrayList<>();

    // One indicator dot per guide page
    private void addPointViews() {
        for (int i = 0; i < guideViews.size(); i++) {
            AppCompatImageView imageView = new AppCompatImageView(activity);
            imageView.setImageResource(R.drawable.bg_solid_circle_white);
            imageView.setPadding(10, 10, 10, 10);
            pointLayout.addView(imageView);
        }
        // The pager's current item starts at 0, so the first dot is white when the dots are first
        // built.
        updatePointStates();
    }

    // Highlights the dot of the current page
    private void updatePointStates() {
        for (int i = 0; i < guideViews.size(); i++) {
            // The cast relies on pointLayout's first children being the dots added by
            // addPointViews, in page order; any other view at index i would throw
            // ClassCastException.
            AppCompatImageView imageView = (AppCompatImageView) pointLayout.getChildAt(i);
            // For example, with three pages and current item 1, the dots are trans, white, trans.
            if (i == viewpager.getCurrentItem()) {
                imageView.setImageResource(R.drawable.bg_solid_circle_white);
            } else {
                imageView.setImageResource(R.drawable.bg_solid_circle_trans);
            }
        }
    }

    @OnClick({R.id.register, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                // LoginActivity is stacked beneath RegisterActivity, so backing out of
                // registration lands on the login screen rather than the guide.
                startActivities(new Intent[]{
                        new Intent(activity, LoginActivity.class),
                        new Intent(activity, RegisterActivity.class).putExtra("position", 0)});
                finish();
                break;
            case R.id.login:
                startActivity(new Intent(activity, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_guide);
        ButterKnife.bind(this);
        // The flag is cleared as soon as the guide opens, so GuideActivity's navigateToNext never
        // routes here again, even if the user leaves without pressing either button.
        PrefsUtils.getInstance(activity).put("first_in", false);

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.guide1);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        guideViews.add(imageView);

        ImageView imageView2 = new ImageView(activity);
        imageView2.setImageResource(R.drawable.guide2);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        guideViews.add(imageView2);

        ImageView imageView3 = new ImageView(activity);
        imageView3.setImageResource(R.drawable.guide3);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        guideViews.add(imageView3);
        // This must come after all three pages are added, because the dot loop counts guideViews.
        addPointViews();

        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Buttons only show on the last page
                if (position == 2) {
                    FirstGuideActivity.this.register.setVisibility(View.VISIBLE);
                    FirstGuideActivity.this.login.setVisibility(View.VISIBLE);
                } else {
                    FirstGuideActivity.this.register.setVisibility(View.INVISIBLE);
                    FirstGuideActivity.this.login.setVisibility(View.INVISIBLE);
                }
                updatePointStates();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough to match them.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the cached view; instantiateItem can add the same instance back later.
            container.removeView(guideViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so each page fills the pager in both
            // directions.
            container.addView(guideViews.get(position), -1, -1);
            return guideViews.get(position);
        }
    };
}
