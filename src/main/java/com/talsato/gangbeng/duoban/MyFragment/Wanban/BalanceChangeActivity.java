/*
 * Lets the user exchange part of their account balance into 钢蹦 coins. The balance arrives as the
 * "balance" intent extra, appears as the input hint and caps what may be submitted. A text watcher
 * previews the coin amount at 100 coins per unit of money. The submit handler, wired by
 * BalanceChangeActivity_ViewBinding, checks the input and posts it to "appincometobalance", with
 * the exchanging flag allowing one request at a time.
 */
package com.talsato.gangbeng.duoban.MyFragment.Wanban;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

//余额兑换
public class BalanceChangeActivity extends ModelToolbarActivity {

    private double balance;
    /**
     * Set when a request is sent and cleared only on failure. On success the activity finishes, so
     * the flag is not reset then.
     */
    private boolean exchanging = false;
    @BindView(R.id.edit_num)
    EditText editNum;
    @BindView(R.id.change_num)
    TextView changeNum;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_change);
        ButterKnife.bind(this);
        setTitle("余额兑换");
        setupToolbar();
        setLeftIcon(R.drawable.topbar_arrow_left);

        // Defaults to 0 when the caller omits the extra, so any positive amount then fails the
        // balance check.
        balance = getIntent().getDoubleExtra("balance", 0.00);

        editNum.setHint(String.format(getString(R.string.change_money), balance));
        editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    try {
                        // Parses the trimmed field text rather than s. For example, "12.5" shows
                        // 1250.0钢蹦, and text that isn't a number, such as ".", shows 0钢蹦.
                        changeNum.setText(Double.valueOf(editNum.getText().toString().trim()) * 100 + "钢蹦");
                    } catch (NumberFormatException e) {
                        changeNum.setText("0钢蹦");
                    }
                } else {
                    changeNum.setText("0钢蹦");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String num = editNum.getText().toString().trim();
        double amount;
        try {
            // Unparseable input becomes NaN so it fails the first check along with empty input.
            // Without this, balance < NaN is false and the input would pass the balance check.
            amount = Double.parseDouble(num);
        } catch (NumberFormatException e) {
            amount = Double.NaN;
        }
        if (num.length() == 0 || Double.isNaN(amount)) {
            Logger.showToast(context, "请输入兑换金额");
        } else if (balance < amount) {
            Logger.showToast(context, "余额不足,请重新输入");
        } else if (!exchanging) {
            // One exchange at a time; a failed one may be sent again.
            exchanging = true;
            // The trimmed text, not the parsed double, is sent as the amount.
            HttpRequest.request("appincometobalance", context).param("money", new String[]{num}).execute(new HttpRequest.RequestCallback2() {
                @Override
                public void onSuccess(String result) {
                    Logger.showToast(context, "兑换成功");
                    setResult(1);
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    exchanging = false;
                }
            });
        }
    }
}
