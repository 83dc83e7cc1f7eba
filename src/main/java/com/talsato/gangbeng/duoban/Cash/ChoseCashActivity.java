/*
 * Shows the user's balance and leads to two other screens. It first takes the balance from the
 * cashNum extra, then asks the server for credit, formats it with the moneyFormat string and
 * writes it into cashNum. Tapping the account row opens CashActivity with the current balance
 * text. Tapping the balance row opens BalanceChangeActivity with the balance as a double, and a
 * return with result code 1 fetches the balance again.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.MyFragment.Wanban.BalanceChangeActivity;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoseCashActivity extends ModelToolbarActivity {

    @BindView(R.id.cash_Text1)
    TextView cashText1;
    @BindView(R.id.cash_Text2)
    TextView cashText2;
    @BindView(R.id.cash_alipayAccount)
    TextView cashAlipayAccount;
    @BindView(R.id.cash_modifyLay)
    RelativeLayout cashModifyLay;
    @BindView(R.id.cash_balance_text)
    TextView cashBalanceText;
    @BindView(R.id.cash_balance)
    RelativeLayout cashBalance;
    @BindView(R.id.cash_num)
    TextView cashNum;

    /**
     * Balance as formatted text, read by the display and by both click paths. It holds the extra's
     * value until the server replies.
     */
    private String credit;

    private void showBalance() {
        cashNum.setText(credit + "");
    }

    //网络请求卖家余额
    private void loadBalance() {
        HttpRequest.create("appsellercenter", context).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // getDouble accepts a number or a numeric string and otherwise throws
                    // JSONException, which leaves credit and the display unchanged.
                    Double cashN = json.getDouble("credit");
                    credit = String.format(getString(R.string.moneyFormat), cashN);
                    showBalance();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.cash_modifyLay, R.id.cash_balance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cash_modifyLay:
                // The balance is passed on as text under the same cashNum key that this screen
                // reads its own balance from.
                startActivity(new Intent(ChoseCashActivity.this, CashActivity.class)
                        .putExtra("cashNum", credit));
                break;
            case R.id.cash_balance://选择余额
                // Double.valueOf parses the formatted credit back into a number, so the
                // moneyFormat output has to stay parseable as a double. The request code is 1.
                startActivityForResult(new Intent(ChoseCashActivity.this, BalanceChangeActivity.class).putExtra("balance", Double.valueOf(credit)), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests the result code rather than the request code, so any screen returning
        // result 1 causes a reload.
        switch (resultCode) {
            case 1:
                loadBalance();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_cash);
        ButterKnife.bind(this);
        setTitle(R.string.cash_title);
        initToolbar();
        // The extra only supplies a starting value for the click paths. showBalance is not called
        // here, so cashNum keeps its layout text until loadBalance gets a reply.
        credit = getIntent().getStringExtra("cashNum");
        loadBalance();
    }
}
