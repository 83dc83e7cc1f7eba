/*
 * Login screen for account-and-password login and WeChat login. Both paths send their request with
 * the shared loginCallback. On success it stores id and tokens in PrefsUtils, starts a NetEase IM
 * login, opens MainActivity and finishes. Fail code "440" opens RegisterActivity with any WeChat
 * ids already held. WeChat results arrive as a "loggin_third_party" broadcast; the receiver is
 * registered in onCreate and removed in onDestroy. It stores the ids in fields that the fail
 * handler and onActivityResult read later. Registration and password recovery both go to
 * RegisterActivity, chosen by its "position" extra.
 */
package com.talsato.gangbeng.duoban.Account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gangbeng.daren.R;
import com.gangbeng.daren.wxapi.WXEntryActivity;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.MainActivity;
import com.talsato.gangbeng.duoban.Pay.WXAuth;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.EditClearHelper;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LocationHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆
 */
public class LoginActivity extends ModelToolbarActivity implements View.OnClickListener {
    /**
     * Created in onCreate. Shown before the password request and before WeChat auth, and dismissed
     * on failure, on error and when the WeChat broadcast arrives.
     */
    ProgressDialog loadingDialog;
    /**
     * JPush registration id, read in onCreate and read again before each login request while it is
     * still empty.
     */
    String registrationId;
    private Button loginButton;
    private EditText accountEdit, pwdEdit;
    private ImageView accountClearView, pwdClearView;
    private LinearLayout wxLoginLayout, registerLayout;
    private TextView forgetText;

    private void initViews() {
        accountEdit = (EditText) findViewById(R.id.loginAccount);
        pwdEdit = (EditText) findViewById(R.id.loginPwd);
        accountClearView = (ImageView) findViewById(R.id.loginAccountDelete);
        pwdClearView = (ImageView) findViewById(R.id.loginPwdDelete);
        wxLoginLayout = (LinearLayout) findViewById(R.id.loginWx);
        forgetText = (TextView) findViewById(R.id.loginForget);
        registerLayout = (LinearLayout) findViewById(R.id.login_register);
        loginButton = (Button) findViewById(R.id.login_login);

        accountClearView.setOnClickListener(this);
        pwdClearView.setOnClickListener(this);
        wxLoginLayout.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        registerLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        EditClearHelper.bind(accountEdit, accountClearView);
        EditClearHelper.bind(pwdEdit, pwdClearView);
    }

    /**
     * Both fields are trimmed, and an empty one stops the request with a toast. Otherwise the
     * password is sent only as AppUtils.hashWithShift output, together with the account as
     * "mobile", the push id, a fixed channel and the current locality from LocationHelper.
     */
    private void login() { //登陆
        String account = accountEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString().trim();
        if (AppUtils.anyEmpty(account, pwd)) {
            Logger.toast(context, "请输入账号或密码");
        } else {
            if (registrationId.isEmpty()) registrationId = JPushInterface.getRegistrationID(context);
            loadingDialog.showLoading();
            String passMd5 = AppUtils.hashWithShift(pwd);
            HttpRequest.create("applogin")
                    .param("mobile", passMd5 == null ? account : account)
                    .param("password", passMd5)
                    .param("push_id", registrationId)
                    .param("from_where", "default_channel")
                    .param("login_city", LocationHelper.getInstance(context).getLocality())
                    .send(loginCallback);
        }
    }

    /**
     * Shared by login() and wxLogin(), so both login styles end the same way on success or
     * failure.
     */
    HttpRequest.RequestCallback2 loginCallback = new HttpRequest.RequestCallback2() {
        @Override
        public void onFail(String code, String info) {
            super.onFail(code, info);
            if (loadingDialog != null)
                loadingDialog.dismiss();
            // Code "440" opens registration (position 0) carrying wxOpenId and wxUnionId. These
            // are empty after a password login and filled after a WeChat login. Any other code
            // shows the server's message.
            if (code.equals("440"))
                RegisterActivity.start2(LoginActivity.this, 0, wxOpenId, wxUnionId);
            else
                Logger.toast(context, info);
        }

        @Override
        public void onSuccess(String body) {
            // "id", "token" and "talk_token" are required. If any is missing, a JSONException is
            // printed, nothing is stored, and the screen stays open.
            try {
                JSONObject jsonObject = new JSONObject(body);
                String id = jsonObject.getString("id");
                String token = jsonObject.getString("token");
                String im_token = jsonObject.getString("talk_token");
                // Optional field; it stays an empty string when the reply has no "vc_token".
                String vc_token = "";
                if (jsonObject.has("vc_token"))
                    vc_token = jsonObject.getString("vc_token");

                // Preferences are written before loginIm starts. The IM login uses the user id and
                // vc_token, while "talk_token" is only saved as "im_token".
                PrefsUtils.getInstance(context).put("isLogin", true);
                PrefsUtils.getInstance(context).put("id", id);
                PrefsUtils.getInstance(context).put("token", token);
                PrefsUtils.getInstance(context).put("im_token", im_token);
                PrefsUtils.getInstance(context).put("vc_token", vc_token);

                // The IM login is asynchronous and this activity finishes right after. Its
                // callback writes the refreshed token through the context field.
                loginIm(id, vc_token);
                Intent intent = new Intent(context, MainActivity.class);
                Logger.toast(context, "登录成功");
                startActivity(intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            super.onError(error);
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
    };
    /**
     * Empty until a WeChat broadcast arrives. Kept so that a "440" reply and a retry after
     * resultCode 2 can reuse the same ids.
     */
    String wxOpenId = "";
    String wxUnionId = "";
    BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismisses the dialog shown when WeChat login was tapped. Type "wx" stores both ids
            // and logs in at once; type "qq" only overwrites wxOpenId.
            loadingDialog.dismiss();
            if (intent.getStringExtra("type").equals("wx")) {
                wxOpenId = intent.getStringExtra("openid");
                wxUnionId = intent.getStringExtra("unionid");
                wxLogin(wxOpenId, wxUnionId);
            } else if (intent.getStringExtra("type").equals("qq")) {
                wxOpenId = intent.getStringExtra("openid");
                String accessToken = intent.getStringExtra("accessToken");
            }
        }
    };

    /**
     * Sends the WeChat ids, the push id, the WeChat app id and type "1" to "appwxlogin". A "440"
     * reply then opens registration with these ids so the new account is bound to them.
     */
    private void wxLogin(String openId, String unionId) {
        if (registrationId.isEmpty()) registrationId = JPushInterface.getRegistrationID(context);
        HttpRequest.create("appwxlogin")
                .param("openid", openId)
                .param("push_id", registrationId)
                .param("union_id", unionId)
                .param("app_id", WXEntryActivity.APP_ID)
                .param("type", "1")
                .send(loginCallback);
    }

    /**
     * On code 200, the token inside the returned LoginInfo replaces "vc_token" in preferences. Any
     * other code is only logged.
     */
    public void loginIm(final String account, String token) {
        LoginInfo info = new LoginInfo(account, token);
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(new RequestCallbackWrapper<Object>() {
                    @Override
                    public void onResult(int code, Object o, Throwable exception) {
                        if (code == 200) {
                            Logger.info("云信登陆成功");
                            LoginInfo loginInfo = (LoginInfo) o;
                            if (loginInfo != null) {
                                PrefsUtils.getInstance(context).put("vc_token", loginInfo.getToken());
                            }
                        } else Logger.error("云信登陆失败" + code);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the QQ SDK with no listener before this screen's own handling.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
        // requestCode 1 is the register button's request, so a finished registration closes login
        // as well. resultCode 2 is what RegisterActivity sets after binding an account that
        // already exists, and it retries WeChat login with the stored ids whatever the
        // requestCode.
        if (resultCode == RESULT_OK && requestCode == 1)
            finish();
        else if (resultCode == 2)
            wxLogin(wxOpenId, wxUnionId);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.login_login:
                login();
                break;
            case R.id.loginWx:
                // The dialog stays up until the "loggin_third_party" broadcast dismisses it.
                loadingDialog.showLoading("");
                WXAuth.sendAuthRequest(context);
                break;
            case R.id.loginAccountDelete:
                accountEdit.setText("");
                break;
            case R.id.loginPwdDelete:
                pwdEdit.setText("");
                break;
            case R.id.loginForget:
                // Position 1 opens password recovery. It is started without a result, so finishing
                // it does not close this screen.
                intent = new Intent(LoginActivity.this, RegisterActivity.class).putExtra("position", 1);
                startActivity(intent);
                break;
            case R.id.login_register:
                intent = new Intent(LoginActivity.this, RegisterActivity.class).putExtra("position", 0);
                // requestCode 1 pairs with the RESULT_OK check in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login_login);
        initViews();

        loadingDialog = new ProgressDialog(context);
        registrationId = JPushInterface.getRegistrationID(context);
        // Whoever sends the WeChat or QQ result must broadcast with this action string; the
        // receiver is removed again in onDestroy.
        registerReceiver(wxLoginReceiver, new IntentFilter("loggin_third_party"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxLoginReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Logger.toast(context, "请登录");
        }
        return false;
    }
}
