/*
 * Supplies the order pager with six pages. Each page is a MyOrderFragment built with its index as
 * the "position" argument. The title order must match the fragment's status filter, which is
 * position plus one.
 */
package com.talsato.gangbeng.duoban.MyFragment.MyOrder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyOrderFragmentVpAdapter extends FragmentPagerAdapter {
    public MyOrderFragmentVpAdapter(FragmentManager fm) {
            super(fm);
            }

    /**
     * The length of this array sets the page count, and each entry is the title of its tab.
     */
    private String[] titles = {
            "全部",
            "待接单",
            "待确认",
            "待评价",
            "退款",
            "已完成"
    };
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position, so a
        // page is built once and kept.
        MyOrderFragment orderListFragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
