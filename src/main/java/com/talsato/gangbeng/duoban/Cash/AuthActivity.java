package com.talsato.gangbeng.duoban.Cash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.squareup.okhttp.Request;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.IdCardUtils;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started for a result by BindActivity and CashActivity, which look only at resultCode when it
 * returns.
 */
public class AuthActivity extends ModelToolbarActivity {
    @BindView(R.id.auth_name)
    EditText authName;
    @BindView(R.id.auth_id)
    EditText authId;
    @BindView(R.id.auth_submit)
    Button authSubmit;
    @BindView(R.id.activity_auth)
    RelativeLayout activityAuth;

    /**
     * Shared instance from CreditApp.getOrCreateInstance, built from the application context
     * rather than from this activity.
     */
    private CreditApp creditApp;
    /**
     * Shown just before the request and dismissed in each of onFailure, onError and onSuccess, so
     * every way the request can end closes it.
     */
    private ProgressDialog loadingDialog;

    ICreditListener creditListener = new ICreditListener() {
        @Override
        public void onComplete(final android.os.Bundle result) {
            // A non-null bundle is the only case that ends the screen with RESULT_OK.
            if (result != null) {
               Logger.show(context, "认证成功");
                Intent intent = new Intent();
                // The intent carries no extras because both callers read only the result code.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public void onError(final android.os.Bundle result) {
            if (result != null) {
                // the returned error entries are not evaluated
                for (final String key : result.keySet()) {
                }
            }
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, whatever its request code.
        creditApp.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("实名认证");
        loadingDialog=new ProgressDialog(context);

        creditApp = CreditApp.getOrCreateInstance(getApplicationContext());
    }

    @OnClick(R.id.auth_submit)
    public void onClick() {
        String name = authName.getText().toString().trim();
        String id = authId.getText().toString().trim();
        // Checks run in order and the first failure shows its toast and sends nothing: both fields
        // non-empty, then a trimmed name of 2 to 8 characters, then IdCardUtils.isValid. For
        // example, "Li" passes the length check but a one-character name fails it.
        if (name.isEmpty() || id.isEmpty()) {
            Logger.show(context, "请完整输入信息");
        } else {
            if(name.length()<2||name.length()>8){
                Logger.show(context, "您输入的姓名长度有误,请重新输入");
            }else {
                if (!IdCardUtils.isValid(id)) {
                    Logger.show(context, "您输入的身份证号码有误,请重新输入");
                } else  {
                    // The dialog opens before the asynchronous call, and each callback below
                    // closes it.
                    loadingDialog.showLoading();
                    HttpRequest.create("apprezheng", context)
                            .addParam("name", new String[]{name})
                            .addParam("card_no", new String[]{id})
                            .execute(new HttpRequest.RequestCallback2() {
                                @Override
                                public void onFailure(Request request, Exception e) {
                                    // Leaves any message to the base callback and only closes the
                                    // dialog.
                                    super.onFailure(request, e);
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onError(String code, String status) {
                                    super.onError(code, status);
                                    loadingDialog.dismiss();
                                    // Shows the server's status text as the toast.
                                    Logger.show(context, status);
                                }

                                @Override
                                public void onSuccess(String status) {
                                    loadingDialog.dismiss();
                                    try {
                                        // The success body must be a JSON object with string keys
                                        // "url" and "notify_url"; if either is missing, getString
                                        // throws, the error is logged and no link opens.
                                        String url = new JSONObject(status).getString("url");
                                        String notifyUrl = new JSONObject(status).getString("notify_url");
                                      startAlipayAuth(url);
                                    } catch (JSONException e) {
                                        Logger.logError(e);
                                    }
                                }
                            });
                }
            }
        }

    }

    /**
     * Passes the authorization url, URL-encoded, as the url query parameter of the startapp link.
     * The encoding keeps the url's own "?" and "&" from splitting the outer query.
     */
    private void startAlipayAuth(String authUrl) {
        if(isAlipayInstalled()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("alipays://platformapi/startapp?" +
                    "appId=20000067" +
                    "&" +
                    "url=" + URLEncoder.encode(authUrl)));
            startActivity(intent);
            // The dialog is shown right after startActivity, so it is waiting when the user comes
            // back. A reply of "1" finishes without setResult, so the caller receives
            // RESULT_CANCELED and reloads the status from the server.
            DialogUtils.showConfirm(context,"是否完成认证?",new DialogUtils.InputCallback(){
                @Override
                public void onInput(String input) {
                   if(input.equals("1")){
                       finish();
                   }
                }
            });
        }else {
            // Nothing is launched when no app matches the scheme.
            Logger.show(context, "请安装支付宝后重试");
        }
    }

    // checks whether an app handling alipays:// links is installed
    private boolean isAlipayInstalled() {
        PackageManager packageManager = getPackageManager();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        if (resolveInfoList != null && resolveInfoList.size() > 0) {
            return true;
        } else {
            return false;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the CreditApp instance taken in onCreate.
        creditApp.destroy();
    }
}
