/*
 * Hosts the seller's order pages in a ViewPager with a TabLayout tied to it. Each tab gets a
 * custom text view, and the selected tab's text turns black while the others turn gray.
 */
package com.talsato.gangbeng.duoban.MyFragment.MyOrder;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;

public class MyOrderActivity extends ModelToolbarActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_fragment_lay);
        initToolbar();
        setTitle("出售订单");
        viewPager = (ViewPager) findViewById(R.id.orderFragment_vp);
        viewPager.setAdapter(new MyOrderFragmentVpAdapter(getSupportFragmentManager()));
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
        // Must run after setupWithViewPager, because that call creates the tabs from the pager
        // adapter's titles. The custom layout only replaces the view of tabs that already exist.
        for(int i=0;i<tabLayout.getTabCount();i++){
            TabLayout.Tab tab=tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_text);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both callbacks cast android.R.id.text1 from tab.getCustomView() to TextView, so that view
                // must contain a TextView with this id or the callback throws.
                TextView textView= (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.text_black));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView= (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.personInfoGray));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });
        // Runs after the listener is registered so that the first tab gets its colour. If tab 0 is
        // already selected, the reselect callback forwards to onTabSelected, so the colour is
        // applied either way.
        tabLayout.getTabAt(0).select();
    }
}
