/*
 * Links an account to the user. The account is typed twice, a verification code is requested by
 * SMS, and account and code are posted to "appzfbbinging" once every local check passes.
 * realNameStatus gates submission: it comes from the "isAuth" extra in onCreate, is refreshed by
 * loadRealNameStatus, or is set to 1 when AuthActivity returns RESULT_OK. The "alipay" extra
 * pre-fills both account fields. The 60-second countdown started by sendCode is held in
 * countDownTimer, which onDestroy cancels.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Chat.WebActivity;
import com.talsato.gangbeng.duoban.UI.TextLay;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BindActivity extends ModelToolbarActivity {
    @BindView(R.id.bind_authLay)
    TextLay bindAuthLay;
    @BindView(R.id.bind_alipay1)
    EditText bindAlipay1;
    @BindView(R.id.bind_alipay2)
    EditText bindAlipay2;
    @BindView(R.id.bind_submit)
    Button bindSubmit;
    @BindView(R.id.activity_bind)
    RelativeLayout activityBind;
    @BindView(R.id.bind_check)
    CheckBox bindCheck;
    @BindView(R.id.bind_rule)
    TextView bindRule;
    @BindView(R.id.bind_getCode)
    Button bindGetCode;
    @BindView(R.id.bind_code)
    EditText bindCode;
    /**
     * 0 means not verified, and every check in this class treats any other value as verified.
     */
    private int realNameStatus;
    /**
     * Comes from the caller's "alipay" extra and is copied into both entry fields in onCreate.
     */
    private String alipayAccount;
    /**
     * Null until the first code request, hence the null check in onDestroy.
     */
    private CountDownTimer countDownTimer;

    // validates the input and submits the Alipay account binding
    private void submitBinding() {
        String alipay1 = bindAlipay1.getText().toString().trim();
        String alipay2 = bindAlipay2.getText().toString().trim();
        String code = bindCode.getText().toString().trim();
        // Checks run in order and the first failure shows a toast and stops: verified status,
        // equal entries, a length of 6 to 20 characters, the agreement box ticked, then a
        // non-empty code. For example, "abc12" typed twice is equal but only 5 characters long, so
        // the length toast shows.
        if (realNameStatus == 0) {
            Logger.show(context, "请您先进行实名认证");
        } else {
            if (!alipay1.equals(alipay2)) {
                Logger.show(context, "两次输入不一致，请重新输入");
            } else {
                if (alipay1.length() < 6 || alipay1.length() > 20) {
                    Logger.show(context, "支付宝号码长度有误,请重新输入");
                } else {
                    if (!bindCheck.isChecked()) {
                        Logger.show(context, "请同意佣金提现协议");
                    } else {
                        if (code.isEmpty()) {
                            Logger.show(context, "请输入验证码");
                        } else {
                            // Sends the trimmed first entry as zfb together with the code.
                            HttpRequest.create("appzfbbinging", context)
                                    .addParam("code", new String[]{code})
                                    .addParam("zfb", new String[]{alipay1})
                                    .execute(new HttpRequest.RequestCallback2() {
                                        @Override
                                        public void onError(String code, String status) {
                                            super.onError(code, status);
                                            Logger.show(context, status);
                                        }

                                        @Override
                                        public void onSuccess(String status) {
                                            try {
                                                // No field is read from the body; a parse failure
                                                // skips the toast and finishing.
                                                JSONObject jsonObject = new JSONObject(status);
                                                Logger.show(context, "绑定成功");
                                                Intent intent = new Intent();
                                                // CashActivity receives this RESULT_OK and reloads
                                                // its binding status.
                                                setResult(Activity.RESULT_OK, intent);
                                                finish();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads is_realname from "appiszfb" into realNameStatus and updates the row text. A missing
     * key throws, which leaves the previous status and text in place.
     */
    private void loadRealNameStatus() {
        HttpRequest.create("appiszfb", context)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String status) {
                        try {
                            JSONObject jsonObject = new JSONObject(status);
                            realNameStatus = jsonObject.getInt("is_realname");
                            if (realNameStatus == 0) {
                                bindAuthLay.setContent("未认证");
                            } else {
                                bindAuthLay.setContent("已认证");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.bind_authLay, R.id.bind_submit, R.id.bind_rule, R.id.bind_getCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_authLay:
                if (realNameStatus == 0) {
                    // onActivityResult does not check request code 4660, so any result arriving
                    // here is handled as the verification outcome.
                    startActivityForResult(new Intent(context, AuthActivity.class), 4660);
                } else {
                    Logger.show(context, "已认证");
                }
                break;
            case R.id.bind_submit: {
                submitBinding();
            }
            break;
            case R.id.bind_rule:
                WebActivity.start(context, "http://help.example/app/index.php?i=6&c=entry&m=db_play&do=apphelp&op=tixian", "提现说明");
                break;
            case R.id.bind_getCode: {
                sendCode();
            }
            break;
        }
    }

    // starts the countdown and requests a verification code
    public void sendCode() {
        // Disabling the button first stops repeated taps from starting a second timer while one
        // runs; onFinish enables it again.
        bindGetCode.setEnabled(false);
        bindGetCode.setBackground(getResources().getDrawable(R.drawable.my_button_bg2_2));
        /*验证码倒计时*/
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time; for example, 42900 ms left shows
                // "42".
                bindGetCode.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                bindGetCode.setEnabled(true);
                bindGetCode.setText(getResources().getString(R.string.register_getCode));
                bindGetCode.setBackground(getResources().getDrawable(R.drawable.my_button_bg2));
            }
        }.start();
        // The countdown runs whether or not sending succeeds, so after a failed send the button
        // stays disabled until onFinish.
        HttpRequest.create("appsendsms", context)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onError(String code, String status) {
                        super.onError(code, status);
                        Logger.show(context, "验证码发送失败");

                    }

                    @Override
                    public void onSuccess(String status) {
                        Logger.show(context, "验证码已发送");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK marks the user as verified without a request. Any other result, including
        // AuthActivity closing after its confirm dialog, reloads the status from the server.
        if (Activity.RESULT_OK == resultCode) {
            bindAuthLay.setContent("已认证");
            realNameStatus = 1;
        } else {
            loadRealNameStatus();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        ButterKnife.bind(this);
        initToolbar();
        setTitle(R.string.bind_title);
        // Defaults to 0, not verified, when the caller passes no "isAuth" extra.
        realNameStatus = getIntent().getIntExtra("isAuth", 0);
        alipayAccount = getIntent().getStringExtra("alipay");
        AppUtils.underlineText(bindRule);
        if (realNameStatus == 0) {
            bindAuthLay.setContent("未认证");
        } else {
            bindAuthLay.setContent("已认证");
        }
        bindAuthLay.setTitle("实名认证");
        bindAlipay1.setText(alipayAccount);
        bindAlipay2.setText(alipayAccount);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls after the views are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
