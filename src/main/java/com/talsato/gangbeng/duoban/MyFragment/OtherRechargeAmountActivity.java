/*
 * Lets the user recharge a custom amount. The amount typed into the edit box is mirrored live as a
 * coin count, and on submit it is sent to the "apprecharge" endpoint. The reply carries the
 * payment channel, payload and log ID, which are handed to PayUtils.pay. The outcome comes back
 * later as a "pay_result" broadcast: the receiver registered in onCreate and removed in onDestroy
 * turns it into a success dialog with RESULT_OK, or into a toast. loadingDialog is created in
 * onCreate and shared by the request and the receiver, so both rely on onCreate having run first.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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

/**
 * 其他充值金额的activity
 */

public class OtherRechargeAmountActivity extends ModelToolbarActivity {

    @BindView(R.id.money_edit)
    AppCompatEditText moneyEdit;
    @BindView(R.id.change_num)
    TextView changeNum;
    @BindView(R.id.submit)
    AppCompatButton submit;
    /**
     * Created in onCreate; shown when the request starts and closed by the failure callback or by
     * the payment-result receiver.
     */
    ProgressDialog loadingDialog;

    /**
     * 支付结果的广播
     */
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        // Reads the boolean "result" extra, where a missing extra counts as failure. Success shows
        // the success state, returns RESULT_OK to the caller and closes the screen; failure
        // dismisses the dialog and toasts the "info" text.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("result", false)) {
                loadingDialog.showSuccess("充值成功");
                OtherRechargeAmountActivity.this.setResult(RESULT_OK);
                finish();
            } else {
                loadingDialog.dismiss();
                String info = intent.getStringExtra("info");
                Logger.showToast(context, info);
            }
        }
    };

    private void requestPayment(int payId, String amount) {
        loadingDialog.showLoading();
        // The amount is sent as the string the user typed, and payId as a one-element int array;
        // the success callback below uses the pay_id the server returns, not this argument.
        HttpRequest.create("apprecharge", context)
                .addParams("money", new String[]{amount})
                .addIntParams("pay_id", new int[]{payId})
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // Closes the dialog opened above so the screen is not left blocked after a
                        // failed request.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server reply decides the channel: pay_id, pay_info and paylog_id
                            // are passed on to PayUtils.pay, and a missing key throws
                            // JSONException, which is only printed.
                            int payId = jsonObject.getInt("pay_id");
                            String payInfo = jsonObject.getString("pay_info");
                            String log_id = jsonObject.getString("paylog_id");
                            PayUtils.pay(OtherRechargeAmountActivity.this, payInfo, payId, log_id, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        submitRecharge();
    }

    private void submitRecharge() {
        String quota = moneyEdit.getText().toString();
        // Only an empty box or the exact text "0" is rejected; any other text is sent with pay ID
        // 1.
        if (!quota.equals("0") && !quota.isEmpty()) {
            requestPayment(1, quota);
        } else {
            Logger.showToast(context, "请输入充值金额");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_recharge_amount);
        ButterKnife.bind(this);
        setTitle(R.string.accountRecharge_moneyOther);
        initToolbar();
        loadingDialog = new ProgressDialog(context);
        // Registered through AppUtils so "pay_result" broadcasts reach payResultReceiver; the
        // matching unregister is in onDestroy.
        AppUtils.registerAppReceiver(this, payResultReceiver, new IntentFilter("pay_result"));
        //自定义金额之后把金额换成钢镚的数值
        final SpannableString spannableText = new SpannableString(changeNum.getText());
        // Colours everything after the first two characters red; the layout's default text is kept
        // in spannableText so it can be restored when the box is emptied.
        spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 2, changeNum.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        changeNum.setText(spannableText);
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty edit rewrites the label as 充值 + amount×100 + 钢镚, so typing 12
                // shows 充值1200钢镚. It then colours from index 2, which skips the two-character 充值
                // prefix.
                if (s.length()>0){
                    changeNum.setText("充值"+Integer.parseInt(moneyEdit.getText().toString())*100+"钢镚");
                    SpannableString textSpannable = new SpannableString(changeNum.getText());
                    textSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 2, changeNum.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    changeNum.setText(textSpannable);
                }else {
                    // An empty box restores the original styled text saved in onCreate.
                    changeNum.setText(spannableText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK);
        // Pairs with the registration in onCreate, so the receiver is removed once the screen is
        // destroyed.
        unregisterReceiver(payResultReceiver);
    }
}
