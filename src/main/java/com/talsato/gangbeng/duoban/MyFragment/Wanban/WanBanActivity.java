/*
 * Shows the companion's income page: today's, total and withdrawable amounts at the top, and six
 * rows below them. The rows lead to income details, withdrawal records, order settings, ability
 * publishing, withdrawal and balance exchange. onCreate binds the views and makes this activity
 * the rows' click listener. onResume reloads the figures from "appsellercenter" each time the page
 * comes back into view. onClick routes by view id, and the exchange row works only once credit has
 * loaded.
 */
package com.talsato.gangbeng.duoban.MyFragment.Wanban;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Cash.CashRecordActivity;
import com.talsato.gangbeng.duoban.Cash.ChoseCashActivity;
import com.talsato.gangbeng.duoban.Cash.PaymentRecordActivity;
import com.talsato.gangbeng.duoban.MyFragment.Ability.SelectAbilityActivity;
import com.talsato.gangbeng.duoban.UI.TextLay;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

//玩伴我的界面

public class WanBanActivity extends ModelToolbarActivity implements View.OnClickListener{

    private TextLay detailLay; // 收益明细
    private TextLay recordLay;// 提现记录
    private TextLay setLay; // 接单设置
    private TextLay issueLay;// 发布技能
    private TextLay cashLay;// 提现
    private TextLay changeLay;// 余额转换钢蹦

    private TextView todayText; //今日收益
    private TextView balanceText;// 账户余额（可提现金额）
    private TextView totalText;  // 累计收益

    /**
     * Kept as a number because onClick hands it to the exchange screen as its balance cap; the -1
     * value blocks that screen.
     */
    private double credit = -1;// 账户余额，未加载时为-1

    private void initViews() {
        todayText = (TextView) findViewById(R.id.payment_taday);
        balanceText = (TextView) findViewById(R.id.payment_balance);
        totalText = (TextView)findViewById(R.id.payment_all);
        detailLay = (TextLay) findViewById(R.id.payment_detail);
        recordLay = (TextLay) findViewById(R.id.payment_record);
        setLay = (TextLay) findViewById(R.id.payment_set);
        issueLay = (TextLay) findViewById(R.id.payment_issue);
        cashLay = (TextLay) findViewById(R.id.payment_cash);
        changeLay = (TextLay) findViewById(R.id.tl_change);

        detailLay.setTitle(getString(R.string.member_detail));
        recordLay.setTitle(getString(R.string.member_cashRecord));
        setLay.setTitle(getString(R.string.member_orderSet));
        issueLay.setTitle(getString(R.string.member_issueAbility));
        cashLay.setTitle(getString(R.string.member_cash));
        changeLay.setTitle(getString(R.string.balance_change));

        detailLay.setDrawableLeft(R.drawable.income_icon);
        recordLay.setDrawableLeft(R.drawable.catch_icon);
        setLay.setDrawableLeft(R.drawable.getsetting_icon);
        issueLay.setDrawableLeft(R.drawable.skill_icon);
        cashLay.setDrawableLeft(R.drawable.withdraw_icon);
        changeLay.setDrawableLeft(R.drawable.balance_change);

        // All six rows share this activity as their listener; onClick tells them apart by id.
        setLay.setOnClickListener(this);
        issueLay.setOnClickListener(this);
        cashLay.setOnClickListener(this);

        detailLay.setOnClickListener(this);
        recordLay.setOnClickListener(this);
        changeLay.setOnClickListener(this);
    }

    //加载收益数据
    private void loadIncome() {
        // Reads "today", "total" and "credit" in that order. A missing or non-numeric key throws
        // before the later ones are read. For example, a bad "total" leaves credit and all three
        // texts unchanged and shows the failure toast.
        HttpRequest.request("appsellercenter", context).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    double today = jsonObject.getDouble("today");
                    double total = jsonObject.getDouble("total");
                    credit = jsonObject.getDouble("credit");
                    // Each figure is formatted through the moneyFormat string resource.
                    todayText.setText(String.format(getString(R.string.moneyFormat), today));
                    totalText.setText(String.format(getString(R.string.moneyFormat), total));
                    balanceText.setText(String.format(getString(R.string.moneyFormat), credit));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(WanBanActivity.this, "收益数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case opens one screen; ids without a case do nothing.
        switch (view.getId()) {
            case R.id.payment_detail:
                startActivity(new Intent(this, PaymentRecordActivity.class));
                break;
            case R.id.payment_record:
                startActivity(new Intent(this, CashRecordActivity.class));
                break;
            case R.id.payment_cash:
                // Passes the formatted display text, not the numeric credit. The user then picks
                // where the income goes: the Alipay account or the coin balance.
                startActivity(new Intent(this, ChoseCashActivity.class).putExtra("cashNum", balanceText.getText().toString()));
                break;
            case R.id.payment_set:
                //接单设置
                startActivity(new Intent(this, AbilitySetActivity.class));
                break;
            case R.id.payment_issue:
                //发布技能
                startActivity(new Intent(this, SelectAbilityActivity.class));
                break;
            case R.id.tl_change:
                //余额兑换钢蹦
                if (credit != -1) {
                    startActivity(new Intent(this, BalanceChangeActivity.class).putExtra("balance", credit));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so initViews has already
        // bound the text views the callback writes to.
        loadIncome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        setTitle("我的收益");
        setupToolbar();
        initViews();
    }
}
