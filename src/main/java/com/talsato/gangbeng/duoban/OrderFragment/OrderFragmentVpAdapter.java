/*
 * Supplies the six order-list pages: each title maps to a NewBaseOrderFragment created with its
 * position as argument.
 */
package com.talsato.gangbeng.duoban.OrderFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * OrderFragment的ViewPager的Adapter
 */

public class OrderFragmentVpAdapter extends FragmentPagerAdapter {

    private String[] titles = new String[]{"全部", "待支付", "待接单", "待确认", "待评价", "退款"};

    public OrderFragmentVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // The position becomes the "position" argument, which the page turns into status filter
        // position + 1; "待支付" at index 1 requests status 2.
        Fragment fragment = new NewBaseOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
