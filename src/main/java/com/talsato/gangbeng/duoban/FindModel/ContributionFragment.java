/*
 * Contribution ranking screen, built like the charm screen except that the pager adapter gets
 * ranking type 1. The roomId argument is forwarded to every page, with null replaced by an empty
 * string. setupWithViewPager builds the tabs from the adapter's page titles. Views are bound on
 * creation and released in onDestroyView.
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

public class ContributionFragment extends Fragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_billboard, null);
        unbinder = ButterKnife.bind(this, inflate);
        String roomId = getArguments().getString("roomId");
        // Pages live in the child fragment manager, so they are saved and destroyed with this
        // fragment.
        viewpager.setAdapter(new BillboardFragmentAdapter(getChildFragmentManager(),1,roomId==null?"":roomId));
        tabLayout.setupWithViewPager(viewpager);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
