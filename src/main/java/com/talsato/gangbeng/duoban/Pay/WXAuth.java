/*
 * Static helpers that talk to the WeChat SDK under the app id held in WXEntryActivity: one
 * registers the app, and the other asks WeChat to log the user in.
 */
package com.talsato.gangbeng.duoban.Pay;

import android.content.Context;

import com.gangbeng.daren.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAuth {

    public static void registerApp2(Context context){
        WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID).registerApp(WXEntryActivity.APP_ID);
    }

    public static void sendAuthRequest(Context context) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access, and WeChat echoes state back in its response.
        req.scope = "snsapi_userinfo";
        req.state = "ksbk";
        iwxapi.sendReq(req);
    }
}
