/*
 * Shows a spinning lottery grid of twelve gifts and lets one button stop or restart it. onCreate
 * attaches a LotteryGridAdapter to the MaskGridLayout, sets a decelerating interpolator and starts
 * spinning at once. Each button press then either stops the spin on a random gift index or starts
 * a new spin, depending on whether the grid reports that it is running.
 */
package com.talsato.gangbeng.duoban.Lottery;

import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.MaskGridLayout;
import com.talsato.gangbeng.duoban.javaBean.LotteryGift;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 九宫格抽奖
 */
public class LotteryActivity extends ModelToolbarActivity {

    private LotteryGridAdapter adapter;
    @BindView(R.id.mask_view)
    MaskGridLayout maskView;
    @BindView(R.id.button)
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        ButterKnife.bind(this);
        // Twelve gifts make LotteryGridAdapter pick a span of 4, so each of the 12 border cells of
        // the 4x4 grid holds one gift.
        List<LotteryGift> gifts = new ArrayList<>();
        gifts.add(new LotteryGift());
        gifts.add(new LotteryGift());
        gifts.add(new LotteryGift());
        gifts.add(new LotteryGift());
        gifts.add(new LotteryGift());
        gifts.add(new LotteryGift());
        gifts.add(new LotteryGift());
        gifts.add(new LotteryGift());
        gifts.add(new LotteryGift());
        gifts.add(new LotteryGift());
        gifts.add(new LotteryGift());
        gifts.add(new LotteryGift());
        adapter = new LotteryGridAdapter(gifts, context);
        maskView.setAdapter(adapter);

        maskView.setInterpolator(new DecelerateInterpolator());

        maskView.startSpin();
    }


    @OnClick(R.id.button)
    public void onViewClicked() {
        if (maskView.isRunning()) {
            // nextInt(12) yields 0 to 11 inclusive, one index per gift.
            maskView.stopAt(new Random().nextInt(12));
        } else {
            maskView.startSpin();
        }
    }
}
