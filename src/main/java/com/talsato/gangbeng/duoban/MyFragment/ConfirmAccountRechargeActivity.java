/*
 * Confirms a recharge amount and starts payment through Alipay or WeChat Pay. start passes an
 * amount string and a type. Type 0 shows that fixed amount and its coin equivalent; type 1 shows
 * an edit field and recomputes the coin text as the user types. A payment tap validates the
 * amount, posts it to "apprecharge" with pay_id 1 or 2, and hands the reply to PayUtils.pay. A
 * receiver registered in onCreate for "pay_result" finishes the screen on success, and onDestroy
 * unregisters it.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Pay.PayUtils;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmAccountRechargeActivity extends ModelToolbarActivity {
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.money_edit)
    AppCompatEditText moneyEdit;
    @BindView(R.id.change_num)
    TextView changeNum;
    ProgressDialog loadingDialog;
    /**
     * Set from the intent. In type 1 it is overwritten with the edit field's text on each payment
     * tap.
     */
    private String moneyValue;
    private int rechargeType;
    /**
     * The loading dialog from startPayment stays open until this broadcast arrives, or until the
     * request fails.
     */
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean result = intent.getBooleanExtra("result", false);
            if (result) {
                loadingDialog.showSuccess("充值成功");
                ConfirmAccountRechargeActivity.this.finish();
            } else {
                loadingDialog.dismiss();
                Logger.show(context, intent.getStringExtra("info"));
            }
        }
    };

    /**
     * Shows the loading dialog, then sends the amount and chosen pay id. The reply's pay_id,
     * pay_info and paylog_id go to PayUtils.pay. Only the one-argument onError closes the dialog.
     */
    private void startPayment(int payId, final String money) {
        loadingDialog.showLoading();
        HttpRequest.create("apprecharge", context)
                .addParams("money", new String[]{money})
                .addIntParams("pay_id", new int[]{payId})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onError(String str, String k) {
                        super.onError(str, k);
                    }

                    @Override
                    public void onError(String message) {
                        // A refusal, a network error or an unreadable reply.
                        super.onError(message);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String str) {
                        try {
                            JSONObject json = new JSONObject(str);
                            // This local shadows the parameter, so the pay id from the server
                            // reply, not the tapped button's, reaches PayUtils.
                            int payId = json.getInt("pay_id");
                            String payInfo = json.getString("pay_info");
                            String payLogId = json.getString("paylog_id");
                            PayUtils.pay(ConfirmAccountRechargeActivity.this, payInfo, payId, payLogId, null);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Type 0 means a fixed amount picked from the grid; type 1 means the user enters the amount
     * here.
     */
    public static void start(Context context, String money, int type) {
        Intent intent = new Intent(context, ConfirmAccountRechargeActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_account_recharge);
        ButterKnife.bind(this);
        setTitle("选择支付方式");
        initToolbar();
        loadingDialog = new ProgressDialog(context);
        moneyValue = getIntent().getStringExtra("money");
        rechargeType = getIntent().getIntExtra("type", 0);
        if (rechargeType == 0) {
            money.setVisibility(View.VISIBLE);
            moneyEdit.setVisibility(View.GONE);
            money.setText(moneyValue + "元");
            // Amounts convert at 100 coins per yuan, so "50" shows 5000. The span starts at index
            // 2, after the two-character prefix, and colours the number and suffix. parseInt needs
            // an integer string, which the fixed grid amounts are.
            String changeText = "充值" + (Integer.parseInt(moneyValue) * 100) + "钢镚";
            SpannableString sp = new SpannableString(changeText);
            ForegroundColorSpan changeSpan = new ForegroundColorSpan(getResources().getColor(R.color.paymentMoney));
            sp.setSpan(changeSpan, 2, changeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            changeNum.setText(sp);
        } else if (rechargeType == 1) {
            money.setVisibility(View.GONE);
            moneyEdit.setVisibility(View.VISIBLE);
            // Keeps the layout's original text with its tail in red, so that emptying the field
            // restores it.
            final SpannableString changeSpan = new SpannableString(changeNum.getText());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
            changeSpan.setSpan(foregroundColorSpan, 2, changeNum.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            moneyEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Recomputes the text on every edit. For example, typing "30" shows 3000
                    // coins, coloured from index 2 as in type 0.
                    if (s.length() > 0) {
                        changeNum.setText("充值" + Integer.parseInt(moneyEdit.getText().toString()) * 100 + "钢镚");
                        SpannableString newSpan = new SpannableString(changeNum.getText());
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
                        newSpan.setSpan(foregroundColorSpan, 2, changeNum.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        changeNum.setText(newSpan);
                    } else {
                        changeNum.setText(changeSpan);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // Pairs with unregisterReceiver in onDestroy.
        AppUtils.registerAppReceiver(this, payResultReceiver, new IntentFilter("pay_result"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
    }

    @OnClick({R.id.alipay, R.id.wechat_pay})
    public void onViewClicked(View view) {
        if (rechargeType == 1) {
            moneyValue = moneyEdit.getText().toString();
        }
        // The null and empty checks come before parseDouble so that those inputs return early. A
        // value such as "0.00" passes the first three checks and is rejected by the <= 0 test.
        if (moneyValue == null || moneyValue.isEmpty() || moneyValue.equals("0") || Double.parseDouble(moneyValue) <= 0) {
            Logger.show(context, "金额有误");
            return;
        }
        // The Alipay button sends pay id 1 and the WeChat Pay button sends 2.
        switch (view.getId()) {
            case R.id.alipay:
                startPayment(1, moneyValue);
                break;
            case R.id.wechat_pay:
                startPayment(2, moneyValue);
                break;
        }
    }
}
