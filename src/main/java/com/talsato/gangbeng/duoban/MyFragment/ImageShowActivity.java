/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the "list" extra, starting at
 * the "position" extra, with a "current/total" counter in a title bar that a tap on any image
 * hides or shows. The delete icon removes the current URL from imageUrls, and the activity closes
 * itself once that list is empty. A result (RESULT_OK plus the remaining list) is set only if at
 * least one image was deleted. ImageAdapter reads imageUrls directly for its page count and
 * content, so every change to the list must be followed by notifyDataSetChanged and a counter
 * update.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.Base.BaseActivity;

import java.io.Serializable;
import java.util.List;

public class ImageShowActivity extends BaseActivity {
    @BindView(R.id.back_icon)
    ImageView backIcon;
    @BindView(R.id.pic_num)
    TextView picNum;
    @BindView(R.id.delete_icon)
    ImageView deleteIcon;
    @BindView(R.id.title)
    RelativeLayout title;
    /**
     * Looked up with findViewById in onCreate rather than bound, so it is only usable after that
     * call.
     */
    ViewPager viewPager;
    ImageAdapter adapter;
    /**
     * The list read from the intent. Deletions change it in place; the adapter reads it for every
     * page, and it is what is returned to the caller.
     */
    List<String> imageUrls;
    /**
     * Set by the first deletion. onBackPressed checks it to decide whether to send the list back;
     * if it is never set, no result is set.
     */
    boolean modified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        ButterKnife.bind(this);
        // The intent must carry a serializable List<String> under "list", since the size check
        // below reads it right away.
        imageUrls = (List<String>) getIntent().getSerializableExtra("list");
        int position = getIntent().getIntExtra("position", 0);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new ImageAdapter();
        viewPager.setAdapter(adapter);
        // A position past the end leaves the pager on its first page. For example, position 5 with
        // 3 images shows "1/3".
        if (position < imageUrls.size()) {
            viewPager.setCurrentItem(position);
        }
        // The listener is added after the starting page is chosen, so the counter for that page is
        // set directly here.
        updatePageNumber();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageNumber();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updatePageNumber() {
        // The counter is 1-based: item 2 of 5 images reads "3/5".
        picNum.setText(String.valueOf(viewPager.getCurrentItem() + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onBackPressed() {
        if (modified) {
            Intent intent = new Intent();
            intent.putExtra("list", (Serializable) imageUrls);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * The back icon reuses onBackPressed, so it returns the edited list exactly as the system back
     * key does.
     */
    @OnClick({R.id.back_icon, R.id.delete_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                onBackPressed();
                break;
            case R.id.delete_icon:
                // Picks the page to show next. Deleting index 3 moves to 2, deleting index 0 stays
                // at 0 (where the next image slides in), and deleting the only image stays at 0.
                int index = viewPager.getCurrentItem();
                int move = 0;
                if (index == 0 && imageUrls.size() == 1) {
                    move = 0;
                } else if (index == 0) {
                    move = 0;
                } else {
                    move = index - 1;
                }
                viewPager.setCurrentItem(move);
                imageUrls.remove(index);
                adapter.notifyDataSetChanged();
                // Traces: with 5 images, deleting index 3 moves to 2 and the counter becomes
                // "3/4". With 3 images, deleting index 0 stays at 0 and shows "1/2".
                updatePageNumber();
                modified = true;
                // Deleting the last image returns an empty list with RESULT_OK and finishes.
                if (imageUrls.size() == 0) {
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * Builds one ImageView per page on demand, loads it from that position's URL with Glide, and
     * uses the view itself as the page key.
     */
    public class ImageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = imageUrls.get(position);
            ImageView imageView = new ImageView(context);
            Glide.with(context).load(url).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title bar plays its exit animation and is then hidden, or is shown first
                    // and then plays its entry animation.
                    if (title.getVisibility() == View.VISIBLE) {
                        title.startAnimation(AnimationUtils.loadAnimation(context, R.anim.text_out));
                        title.setVisibility(View.GONE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                        title.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_in));
                    }
                }
            });
            // -1 is MATCH_PARENT, so each image fills the pager in both directions.
            container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This matches because instantiateItem returns the ImageView it added.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Marking every page as gone makes ViewPager rebuild all pages on
            // notifyDataSetChanged. Pages after a deleted image then load their new URL instead of
            // keeping the old one.
            return POSITION_NONE;
        }
    }
}
