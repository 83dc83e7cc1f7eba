/*
 * One screen serves three phone-verification flows, chosen by the "position" extra: 0 is
 * registration (which can bind WeChat ids), 1 is password reset (also used for value 3, change
 * password), and 2 is changing the bound phone. sendCode checks the number, starts a 60-second
 * countdown on the button and asks for an SMS through the endpoint for the mode. verifyMobileCode
 * checks number, code and password, then calls the first-step endpoint for the mode. Registration
 * and reset go on through goNext to SetInfoActivity or SetPwdActivity, and any RESULT_OK from
 * those passes upward. A phone change finishes straight away with RESULT_OK.
 */
package com.talsato.gangbeng.duoban.Account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.http.RequestBuilder;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Chat.WebActivity;
import com.talsato.gangbeng.duoban.Utils.EditClearHelper;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends ModelToolbarActivity implements View.OnClickListener {
    private EditText mobileEdit, codeEdit;
    private ImageView mobileClearView;
    private Button nextButton, getCodeButton;
    private TextView ruleText;
    /**
     * Taken from the "position" extra. onCreate turns 3 into 1, so only 0 to 2 remain, which keeps
     * apiNames[position] in range.
     */
    private int position = 0;//0注册，1找回密码，2.更改手机号
    /**
     * openId is read from the "openId" extra, spelled as start2 writes it, and is set to "" when
     * absent. unionId is not normalised. Both are sent only when openId is non-empty.
     */
    private String openId = "", unionId = "";
    /**
     * Indexed by position: 0 uses "appsms", while 1 and 2 both use "appsendsms".
     */
    private String[] apiNames = {"appsms", "appsendsms", "appsendsms"};

    private EditText pwdEdit;
    private ImageView pwdClearView;
    boolean ruleAgreed = false;
    /**
     * Kept so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    private void initViews() {
        pwdEdit = (EditText) findViewById(R.id.setPwd);
        pwdClearView = (ImageView) findViewById(R.id.setPwdDelete);
        mobileEdit = (EditText) findViewById(R.id.register_mobile);
        ruleText = (TextView) findViewById(R.id.register_rule);
        codeEdit = (EditText) findViewById(R.id.registerCode);
        mobileClearView = (ImageView) findViewById(R.id.mobileDelete);
        nextButton = (Button) findViewById(R.id.register_next);
        getCodeButton = (Button) findViewById(R.id.registerGetCode);

        EditClearHelper.bind(mobileEdit, mobileClearView);
        EditClearHelper.bind(pwdEdit, pwdClearView);

        SpannableString s = new SpannableString(ruleText.getText());
        // The first 5 characters are drawn dark and the rest blue. The rule text must have at
        // least 5 characters, or setSpan throws.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#3CADF4")), 5, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#0F0F0F")), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ruleText.setText(s);
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        mobileClearView.setOnClickListener(this);
        pwdClearView.setOnClickListener(this);
        ruleText.setOnClickListener(this);
    }

    /**
     * Checks run in order and the first failure shows a toast. Mobile and code must be non-empty.
     * The mobile must be "1" followed by exactly ten digits, so an 11-digit number starting with 2
     * fails. The password must be 6 to 20 ASCII letters or digits, and this holds in every mode,
     * phone change included.
     */
    private void verifyMobileCode() {//验证手机与验证码
        String mobile = mobileEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (mobile.isEmpty() || code.isEmpty()) {
            Logger.toast(context, R.string.register_allInfo);
        } else if (!mobile.matches("^1\\d{10}$")) {
            Logger.toast(context, R.string.register_phoneMistake);
        } else if (!pwdEdit.getText().toString().trim().matches("[a-zA-Z0-9]{6,20}")) {
            Logger.toast(context, "请正确输入密码");
        } else if (position == 0) {
            RequestBuilder request = HttpRequest.create("appregistar").param("step", "first").param("mobile", mobile).param("code", code);
            // WeChat ids are attached only when this screen came from a WeChat login that got
            // "440".
            if (!openId.isEmpty()) {
                request.param("openid", openId);
                request.param("union_id", unionId);
            }
            request.send(new HttpRequest.RequestCallback2() {
                @Override
                public void onFail(String code, String info) {
                    super.onFail(code, info);
                    Logger.toast(context, info);
                }

                @Override
                public void onSuccess(String body) {
                    Logger.debug("appregistar=" + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // "isreg" of "1" means the mobile already has an account, which the server
                        // has now bound. resultCode 2 makes LoginActivity retry WeChat login. A
                        // missing "isreg" or any other value goes on to setting up the new
                        // account.
                        if (jsonObject.has("isreg")) {
                            if (jsonObject.getString("isreg").equals("1")) {//已经注册
                                Logger.toast(context, "绑定成功");
                                setResult(2);
                                finish();
                            } else
                                goNext();
                        } else
                            goNext();
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                }
            });
        } else if (position == 1) {//找回密码
            HttpRequest.create("appresetpwd").param("step", "first").param("mobile", mobile).param("code", code)
                    .send(new HttpRequest.RequestCallback2() {
                        @Override
                        public void onFail(String code, String info) {
                            super.onFail(code, info);
                            Logger.toast(context, info);
                        }

                        @Override
                        public void onSuccess(String body) {
                            Log.i("Log", "忘记密码===" + body);
                            goNext();
                        }
                    });
        } else {//修改手机
            // Phone change has no second screen: success shows a toast and returns RESULT_OK at
            // once.
            HttpRequest.create("appeditmobile", context)
                    .param("mobile", mobile).param("code", code)
                    .send(new HttpRequest.RequestCallback2() {
                        @Override
                        public void onFail(String code, String info) {
                            super.onFail(code, info);
                            Logger.toast(context, info);
                        }

                        @Override
                        public void onSuccess(String body) {
                            try {
                                JSONObject object = new JSONObject(body);
                                Logger.toast(context, "修改成功");
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Sends the values as currently typed. Registration gets mobile, password, code and both
     * WeChat ids; reset gets only mobile and code. Position 2 never reaches here. The request
     * codes 8995 and 22103 are not told apart in onActivityResult.
     */
    private void goNext() {
            String mobile = mobileEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            String pwd = pwdEdit.getText().toString().trim();
            if (position == 0) {
                Intent intent = new Intent(this, SetInfoActivity.class);
                intent.putExtra("mobile", mobile);
                intent.putExtra("pwd", pwd);
                intent.putExtra("code", code);
                intent.putExtra("openid", openId);
                intent.putExtra("union_id", unionId);
                startActivityForResult(intent, 8995);
            } else if (position == 1) {
                Intent intent = new Intent(this, SetPwdActivity.class);
                intent.putExtra("position", 1);
                intent.putExtra("mobile", mobile);
                intent.putExtra("code", code);
                startActivityForResult(intent, 22103);
            }

    }

    /**
     * Only the mobile is checked. The button is disabled and counts down from 60000 ms in 1000 ms
     * ticks, showing whole seconds, so 59999 ms shows "59". onFinish restores the text and
     * background.
     */
    private void sendCode() {
        String mobile = mobileEdit.getText().toString().trim();
        if (!mobile.matches("^1\\d{10}$")) {
            Logger.toast(context, R.string.register_phoneMistake);
        } else {
            getCodeButton.setEnabled(false);
            getCodeButton.setBackground(getResources().getDrawable(R.drawable.my_button_bg2_2));
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onFinish() {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(getResources().getString(R.string.register_getCode));
                    getCodeButton.setBackground(getResources().getDrawable(R.drawable.my_button_bg2));
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    getCodeButton.setText(String.valueOf(millisUntilFinished / 1000));
                }
            }.start();
            // The countdown starts before this request and keeps running even if the request
            // fails.
            RequestBuilder request = HttpRequest.create(apiNames[position]).param("mobile", mobile);
            if (!openId.isEmpty()) {
                request.param("openid", openId);
                request.param("union_id", unionId);
            }
            request.send(new HttpRequest.RequestCallback2() {
                @Override
                public void onFail(String code, String info) {
                    super.onFail(code, info);
                    Logger.toast(context, info);
                }

                @Override
                public void onSuccess(String body) {
                    Logger.debug("注册验证码=" + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String message = jsonObject.getString("info");
                        Logger.toast(context, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Used by LoginActivity for a "440" reply. requestCode 2 is not the value LoginActivity's
     * RESULT_OK check looks for.
     */
    public static void start2(Activity activity, int position, String openId, String unionId) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("openId", openId);
        intent.putExtra("union_id", unionId);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the next screen passes RESULT_OK up and closes this one. When this
        // screen was opened by the register button (requestCode 1), the login screen closes too.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mobileDelete:
                mobileEdit.setText("");
                break;
            case R.id.register_next:
                verifyMobileCode();
                break;
            case R.id.registerGetCode:
                sendCode();
                break;
            case R.id.setPwdDelete:
                pwdEdit.setText("");
                break;
            case R.id.register_rule:
                // Opens the user registration agreement in WebActivity with its title.
                WebActivity.start(context, "http://server.example/app/index.php?i=6&c=entry&m=db_play&do=apphelp&op=reg", "用户注册协议");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setupToolbar();
        position = getIntent().getIntExtra("position", 0);
        openId = getIntent().getStringExtra("openId");
        unionId = getIntent().getStringExtra("union_id");
        // Only openId gets a default; unionId can stay null when the extra is missing.
        if (openId == null) openId = "";
        initViews();
        if (position == 0) {
            setTitle(R.string.register_title1);
            ruleText.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            setTitle(R.string.forget_title1);
        } else if (position == 3) {//修改密码
            setTitle("修改密码");
            position = 1;
        } else if (position == 2) {//修改绑定手机
            setTitle("修改绑定手机");
            // Phone change finishes on this screen, so the next button is relabelled to say done.
            nextButton.setText("完成");
        }
    }
}
