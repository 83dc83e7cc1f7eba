/*
 * Supplies the two pages of a ranking pager, titled weekly and overall. Each page is a new
 * BillboardFragment whose arguments carry the page index as position, together with the shared
 * ranking type and roomId. The page count follows the titles array, so adding a title adds a page
 * and getItem receives its index.
 */
package com.talsato.gangbeng.duoban.FindModel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class BillboardFragmentAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[]{"周榜","总榜"};
    private int type;
    private String roomId;
    public BillboardFragmentAdapter(FragmentManager fm,int type,String roomId) {
        super(fm);
        this.type = type;
        this.roomId = roomId;
    }

    @Override
    public Fragment getItem(int position) {
        BillboardFragment f = new BillboardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putInt("type",type);
        bundle.putString("roomId",roomId);
        f.setArguments(bundle);
        return f;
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
