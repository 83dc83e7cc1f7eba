/*
 * Runs a text marquee of notice strings. onCreate fills the message list, hands it to a
 * NoticeTextFactory that turns each string into a TextView, and attaches the factory to the
 * MarqueeView. Flipping starts in onStart, which runs each time the activity becomes visible, and
 * stops in onDestroy.
 */
package com.talsato.gangbeng.duoban.Lottery;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends ModelToolbarActivity {

    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    /**
     * Holds the strings handed to the factory; it is filled before setData.
     */
    List<String> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        messages.add("公告");

        NoticeTextFactory factory = new NoticeTextFactory(this);
        factory.setData(messages);
        marqueeView.setMarqueeFactory(factory);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        marqueeView.stopFlipping();
    }

    @Override
    protected void onStart() {
        super.onStart();
        marqueeView.startFlipping();
    }


    class NoticeTextFactory extends MarqueeFactory<TextView, String>{

        public NoticeTextFactory(Context context) {
            super(context);
        }

        @Override
        public TextView generateMarqueeItemView(String data) {
            // The view is built with the activity's context field, not the context passed to this
            // factory's constructor.
            TextView marqueeTextView = new TextView(NoticeActivity.this.context);
            marqueeTextView.setText(data);
            return marqueeTextView;
        }

    }
}
