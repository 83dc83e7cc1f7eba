/*
 * Hosts the expert search screen. It reads a category id from its launch intent and passes it to a
 * DaRenSearchFragment as the "cid" argument. It then places that fragment in the fragment
 * container. Callers should launch it through start, so that the extra is present.
 */
package com.talsato.gangbeng.duoban.SearchModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;

//达人搜索
public class DaRenSearchActivity extends ModelToolbarActivity {

    private String cid = "";
    private FragmentManager fragmentManager;
    private DaRenSearchFragment searchFragment;

    public static void start(Context context, String cid) {
        Intent in = new Intent(context, DaRenSearchActivity.class);
        in.putExtra("cid", cid);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_daren_search);

        ButterKnife.bind(this);

        initToolbar();

        setTitle("搜索达人");

        Intent intent = getIntent();

        cid = intent.getStringExtra("cid");


        fragmentManager = getSupportFragmentManager();

        searchFragment = new DaRenSearchFragment();

        Bundle bundle = new Bundle();

        bundle.putString("cid", cid);

        searchFragment.setArguments(bundle);


        // The fragment is added only on a fresh start. After recreation the fragment manager has
        // already restored the earlier fragment, so the newly built one is dropped and the field
        // points at the restored instance instead. This avoids two stacked copies.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction
                    .add(R.id.fragment, searchFragment)
                    .show(searchFragment)
                    .commit();
        } else {
            searchFragment = (DaRenSearchFragment) fragmentManager.findFragmentById(R.id.fragment);
        }

    }

}
