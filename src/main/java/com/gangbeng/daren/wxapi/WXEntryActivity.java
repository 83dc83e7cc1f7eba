package com.gangbeng.daren.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The activity WeChat opens with its answers (it must be {@code <package>.wxapi.WXEntryActivity},
 * exported). WeChat sign-in is not available to this build, so an answer is only received and
 * the activity closes; nothing is broadcast.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The app's WeChat app id (placeholder). */
    public static String APP_ID = "wx0000000000000000";
    /** The app id sent with a WeChat binding. */
    public static String appId = APP_ID;
    /** The access token of the last WeChat sign-in; empty when there was none. */
    public static String accessToken = "";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}
