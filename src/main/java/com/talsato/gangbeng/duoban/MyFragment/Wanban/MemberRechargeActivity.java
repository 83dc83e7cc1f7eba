/*
 * Shows the member recharge screen: a ListView whose adapter reports 100 rows. Each row is a
 * member_recharge_item whose balance line is filled from fixed HTML text, so every row looks the
 * same.
 */
package com.talsato.gangbeng.duoban.MyFragment.Wanban;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;

//会员充值

public class MemberRechargeActivity extends ModelToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_recharge);

        setTitle(R.string.member_title);
        setupToolbar();

        ListView listView = (ListView) findViewById(R.id.memberRecharge_listView);
        listView.setAdapter(new RechargeAdapter());
    }

    class RechargeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A fixed count; nothing in getView depends on the position.
            return 100;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row when the ListView supplies one and inflates only when view is
            // null.
            if (view == null) {
                view = View.inflate(context, R.layout.member_recharge_item,null);
            }

            TextView name = (TextView) view.findViewById(R.id.memberRecharge_name);
            TextView balance = (TextView) view.findViewById(R.id.memberRecharge_balance);
            // Html.fromHtml turns the font and small tags into styled spans: the amount in one
            // colour and the discount note smaller in grey.
            balance.setText(Html.fromHtml("会员余额：<font color='#FCAC10'>2000.0</font><font color='#ADADAD'><small>(折扣0.9)</small></font>"));
            return view;
        }
    }
}
