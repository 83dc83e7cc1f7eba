/*
 * Displays a list of adverts as a swipeable image pager and opens the advert's link when an image
 * of redirect type 3 is tapped. bind builds the URL list from each advert's thumbnail and installs
 * a click listener that maps the tapped position back to the same advert list.
 */
package com.talsato.gangbeng.duoban.ModularityLayout.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Chat.WebActivity;
import com.talsato.gangbeng.duoban.ModularityLayout.viewholder.ModularityViewHolder;
import com.talsato.gangbeng.duoban.UI.ImageViewPager;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.listener.ImageClickListener;
import com.talsato.gangbeng.duoban.javaBean.Model.AdvertBean;

import java.util.ArrayList;
import java.util.List;

public class AdverViewHolder extends ModularityViewHolder<AdvertModul> {

    @BindView(R.id.images_viewpager)
    ImageViewPager imagesViewpager;

    public AdverViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_modul_adver);
        // Fills imagesViewpager from the layout inflated by the super constructor; bind relies on
        // this field.
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bind(AdvertModul item) {
        /**
         * 显示banner
         */
        final List<AdvertBean> adverts = item.getAdverts();
        List<String> imageUrls = new ArrayList<>();
        // URLs are added in list order, so image position i matches adverts.get(i) in the click
        // listener.
        for (int i = 0; i < adverts.size(); i++) {
            imageUrls.add(StringUtils.addHttpPrefix(adverts.get(i).getThumb()));
        }
        imagesViewpager.setDotVisibility(View.VISIBLE);
        imagesViewpager.setImages(imageUrls, true);
        // A new listener replaces the old one on every bind, so a recycled holder reacts to its
        // latest item.
        imagesViewpager.setItemClick(new ImageClickListener() {
            @Override
            public void onImageClick(int position, Object bean) {
                AdvertBean advert = adverts.get(position);
                switch (advert.getRedirectType()) {
                    case 3: {
                        if (!advert.getUrl().isEmpty())
                            WebActivity.start(context, advert.getUrl(), "");
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }
}
