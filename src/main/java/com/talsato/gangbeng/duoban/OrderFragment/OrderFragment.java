/*
 * Builds the orders screen as a ViewPager of order-list pages with a matching TabLayout.
 * setupWithViewPager takes the tabs and their titles from OrderFragmentVpAdapter, and each tab
 * then gets a custom text view whose colour follows selection.
 */
package com.talsato.gangbeng.duoban.OrderFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gangbeng.daren.R;

public class OrderFragment extends Fragment {

    TabLayout tabLayout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.order_fragment_lay, null);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.orderFragment_vp);
        viewPager.setAdapter(new OrderFragmentVpAdapter(getChildFragmentManager()));
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs exist only after setupWithViewPager, so the custom views are set afterwards;
        // item_text must hold a TextView with id android.R.id.text1, because the listener below
        // looks it up.
        for(int i = 0; i < tabLayout.getTabCount(); i++){
            tabLayout.getTabAt(i).setCustomView(R.layout.item_text);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selected tabs get the dark text colour and unselected ones grey; reselecting a
                // tab changes nothing.
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.text_black));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.personInfoGray));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selects the first tab only after the listener is attached.
        tabLayout.getTabAt(0).select();
        return view;
    }
}
