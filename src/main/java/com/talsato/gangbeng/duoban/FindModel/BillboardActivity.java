/*
 * Hosts two ranking screens, contribution and charm, in one container and switches between them
 * from a two-button radio group. onCreate reads the optional roomId extra, binds views and
 * recovers any fragments the fragment manager restored by tag, then shows the contribution screen.
 * onCheckedChanged swaps the side indicator image and calls showFragment. Both fragments are
 * created only when first needed and added once under fixed tags. After that they are only hidden
 * or shown, so each keeps its pager and loaded lists while the other is visible.
 */
package com.talsato.gangbeng.duoban.FindModel;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;

public class BillboardActivity extends ModelToolbarActivity implements RadioGroup.OnCheckedChangeListener{
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Null when the activity is started without a roomId extra; showFragment turns that into type
     * 2 and an empty roomId argument.
     */
    private String roomId;
    private FragmentManager fragmentManager;
    private ContributionFragment contributionFragment;
    private CharmFragment charmFragment;

    /**
     * Index 0 selects the contribution fragment and 1 the charm fragment; any other value opens a
     * transaction and commits nothing. The tags used with add must match the ones looked up in
     * onCreate.
     */
    private void showFragment(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (i){
            case 0:
                if(charmFragment!=null){
                    transaction.hide(charmFragment); //有两个fragment的时候，隐藏一个显示另一个
                }
                if(contributionFragment==null){
                    contributionFragment = new ContributionFragment();
                    // Arguments are set only at creation: a roomId of "abc" gives type 1 and
                    // roomId "abc", while a missing roomId gives type 2 and an empty roomId.
                    Bundle bundle = new Bundle();
                    if(roomId!=null){
                        bundle.putInt("type",1);
                    }else {
                        bundle.putInt("type",2);
                    }
                    bundle.putString("roomId",roomId==null?"":roomId);
                    contributionFragment.setArguments(bundle);
                    transaction.add(R.id.fragment,contributionFragment,"contribution");
                }
                transaction.show(contributionFragment).commit();
                break;
            case 1:
                if(contributionFragment!=null){
                    transaction.hide(contributionFragment); //有两个fragment的时候，隐藏一个显示另一个

            }
                if(charmFragment==null){
                    charmFragment = new CharmFragment();
                    Bundle bundle = new Bundle();

                    bundle.putString("roomId",roomId==null?"":roomId);
                    if(roomId!=null){
                        bundle.putInt("type",1);
                    }else {
                        bundle.putInt("type",2);
                    }
                    charmFragment.setArguments(bundle);
                    transaction.add(R.id.fragment,charmFragment,"charm");
                }
                transaction.show(charmFragment).commit();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The two indicator images mirror the checked button, so exactly one of them is visible.
        if(i==R.id.radio_left){
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            showFragment(0);

        }else if(i==R.id.radio_right){
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);

            showFragment(1);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentViews = LayoutInflater.from(this).inflate(R.layout.activity_billboard, null);
        setContentView(contentViews);
        ButterKnife.bind(this);
        roomId = getIntent().getStringExtra("roomId");
        radioGroup.setOnCheckedChangeListener(this);
        fragmentManager = getSupportFragmentManager();
        // After recreation the manager has already re-added the fragments; reusing them by tag
        // stops showFragment from adding a second copy on top.
        if(savedInstanceState!=null){
            contributionFragment = (ContributionFragment) fragmentManager.findFragmentByTag("contribution");
            charmFragment = (CharmFragment) fragmentManager.findFragmentByTag("charm");
        }
        showFragment(0);
    }

    /**
     * The back icon closes the activity.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
