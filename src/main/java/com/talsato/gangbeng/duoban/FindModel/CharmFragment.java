/*
 * Charm ranking screen: inflates a tab bar above a pager and fills the pager with
 * BillboardFragmentAdapter pages for ranking type 2 and the roomId argument. A null roomId is
 * passed on as an empty string. setupWithViewPager creates one tab per page from the adapter's
 * titles. The pages go through getChildFragmentManager, so they belong to this fragment rather
 * than the activity.
 */
package com.talsato.gangbeng.duoban.FindModel;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gangbeng.daren.R;

public class CharmFragment extends Fragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    Unbinder unbinder;
    private String roomId;
    private int type;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_billboard, null);
        unbinder = ButterKnife.bind(this, inflate);
        roomId = getArguments().getString("roomId");
        type = getArguments().getInt("type");
        viewpager.setAdapter(new BillboardFragmentAdapter(getChildFragmentManager(),2,roomId==null?"":roomId));
        tabLayout.setupWithViewPager(viewpager);
        return inflate;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the tab and pager fields once the view is gone.
        unbinder.unbind();
    }
}
