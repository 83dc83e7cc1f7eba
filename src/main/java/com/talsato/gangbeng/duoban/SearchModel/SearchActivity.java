/*
 * Shows the friend search screen by setting its layout, toolbar and title; no search logic runs in
 * this class.
 */
package com.talsato.gangbeng.duoban.SearchModel;

import android.os.Bundle;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;

//好友搜索
public class SearchActivity extends ModelToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        initToolbar();

        setTitle("搜索好友");

    }

}
