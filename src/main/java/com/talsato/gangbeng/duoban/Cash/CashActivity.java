/*
 * Requests a cash withdrawal to a bound account. onCreate shows the balance from the "cashNum"
 * extra as a hint, and loadBindStatus reads is_realname, has_zfb and zfb from "appiszfb" into
 * realNameStatus, hasAlipayBinding and alipayAccount. Those fields steer onClick: the verification
 * row opens AuthActivity, the modify row opens BindActivity, and submit needs a binding, an amount
 * from 50 to 10000 and a confirmed dialog before submitCash posts it to "apptixian". On success,
 * deductBalance lowers the shown balance and CashRecordActivity opens.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Chat.WebActivity;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public class CashActivity extends ModelToolbarActivity {
    @BindView(R.id.bind_authLay)
    RelativeLayout bindAuthLay;
    @BindView(R.id.cash_modifyLay)
    RelativeLayout cashModifyLay;
    @BindView(R.id.cash_num)
    EditText cashNum;
    @BindView(R.id.cash_explain)
    TextView cashExplain;
    @BindView(R.id.cash_submit)
    Button cashSubmit;
    @BindView(R.id.activity_cash)
    RelativeLayout activityCash;
    @BindView(R.id.auth_text1)
    TextView authText1;
    @BindView(R.id.cash_alipayAccount)
    TextView cashAlipayAccount;
    @BindView(R.id.cash_text2)
    TextView cashText2;
    /**
     * Balance text from the extra, which may end in "元"; deductBalance parses it and rewrites it.
     */
    private String balance;
    /**
     * onClick treats any non-zero value as verified, while loadBindStatus labels only 1 as
     * verified.
     */
    private int realNameStatus=0;
    private String alipayAccount;
    /**
     * Submission is blocked while this is 0; loadBindStatus sets it from has_zfb.
     */
    private  int hasAlipayBinding=0;//是否绑定支付宝

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from both AuthActivity and BindActivity, since both use request code
        // 4660. RESULT_OK sets the verified flag at once; the status is reloaded either way, so
        // that a new Alipay binding shows.
        if (Activity.RESULT_OK == resultCode) {
            authText1.setText("已认证");
            realNameStatus = 1;
        }
        loadBindStatus();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        ButterKnife.bind(this);
        setTitle(R.string.cash_title);
        initToolbar();
        balance = getIntent().getStringExtra("cashNum");
        AppUtils.underlineText(cashExplain);
        cashExplain.getPaint().setFlags(cashExplain.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cashNum.setHint("可提现余额" + balance);
        loadBindStatus();
    }

    // loads the real-name and Alipay binding status
    private void loadBindStatus() {
        HttpRequest.create("appiszfb", context)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String status) {
                        try {
                            JSONObject jsonObject = new JSONObject(status);
                            realNameStatus = jsonObject.getInt("is_realname");
                            hasAlipayBinding = jsonObject.getInt("has_zfb");
                            // zfb is required: if it is missing, getString throws after the two
                            // ints have been set, and neither label below is updated.
                            alipayAccount=jsonObject.getString("zfb");
                            if(hasAlipayBinding==1) {
                                cashText2.setText("修改");
                            }else{
                                cashText2.setText("未绑定");
                            }
                            if(realNameStatus==1){
                                authText1.setText("已认证");
                            }else{
                                authText1.setText("未认证");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // submits the withdrawal request
    private void submitCash() {
        // The amount is read again from the field when the request is built and is sent as typed
        // after trimming.
        String cash = cashNum.getText().toString().trim();
        HttpRequest.create("apptixian", context)
                .addParam("money", new String[]{cash})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onError(String code, String status) {
                        super.onError(code, status);
                        Logger.show(context, status);
                    }

                    @Override
                    public void onSuccess(String status) {
                        Logger.show(context, "提现申请成功");
                        // The shown balance is lowered locally with the sent amount rather than
                        // being reloaded from the server.
                        deductBalance(cash);
                        Intent intent = new Intent(context, CashRecordActivity.class);
                        startActivity(intent);
                    }
                });
    }

    private void deductBalance(String num) {
        // Example: with balance "120.50" or "120.50元" and num "50", the new value is shown as "70.50元".
        BigDecimal cashextract = new BigDecimal(num);
        // Only one trailing "元" is stripped; any other non-numeric text makes the BigDecimal
        // constructor throw NumberFormatException.
        String text = balance.endsWith("元") ? balance.substring(0, balance.length() - 1) : balance;
        BigDecimal value = new BigDecimal(text).subtract(cashextract);
        balance = value.toPlainString() + "元";
        cashNum.setHint("可提现金额" + balance);
    }

    @OnClick({R.id.bind_authLay, R.id.cash_modifyLay,R.id.cash_submit,R.id.cash_explain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_authLay:
                if (realNameStatus == 0) {
                    startActivityForResult(new Intent(context, AuthActivity.class), 4660);
                } else {
                    Logger.show(context, "已认证");
                }
                break;
            case R.id.cash_modifyLay:
                // Hands over the current verification flag and account so BindActivity starts from
                // the same state. It uses the same request code, 4660, as AuthActivity.
                startActivityForResult(new Intent(this, BindActivity.class).putExtra("isAuth", realNameStatus).putExtra("alipay",alipayAccount), 4660);
                break;
            case R.id.cash_submit:
                if(hasAlipayBinding==0){
                    Logger.show(context, "请您先绑定支付宝");
                }else{
                    String num = cashNum.getText().toString().trim();
                    if (num.isEmpty()) {
                        Logger.show(context, "请输入提现金额");
                    } else {
                        // Text that is not a number makes parseDouble throw NumberFormatException.
                        double value = Double.parseDouble(num);
                        // Both bounds are inclusive: 50 and 10000 pass, while 49.99 and 10000.01
                        // are refused.
                        if (value < 50) {
                            Logger.show(context, "提现金额不能小于50元");
                        } else {
                            if (value > 10000) {
                                Logger.show(context, "提现金额每次不高于10000元");
                            } else {
                                // The amount is formatted into the cash_dialog string, and only
                                // the reply "1" sends the request.
                                DialogUtils.showConfirm(context, String.format(getString(R.string.cash_dialog), value),
                                        new DialogUtils.InputCallback() {
                                            @Override
                                            public void onInput(String text) {
                                                if (text.equals("1")) {
                                                    submitCash();
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }

                break;
            case R.id.cash_explain:
                // Opens the same help page that BindActivity's rule link opens.
                WebActivity.start(context, "http://help.example/app/index.php?i=6&c=entry&m=db_play&do=apphelp&op=tixian", getString(R.string.cash_explain));
                break;
        }
    }




}
