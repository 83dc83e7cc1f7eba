/*
 * Hosts the purchased-orders screen: the toolbar from the base class is set up once the layout is
 * in place, then titled.
 */
package com.talsato.gangbeng.duoban.OrderFragment;

import android.os.Bundle;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;

/*我的订单*/
public class OrderActivity extends ModelToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order2);
        initToolbar();
        setTitle("已购订单");
    }
}
