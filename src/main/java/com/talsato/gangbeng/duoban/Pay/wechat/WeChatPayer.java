/*
 * Wraps one IWXAPI instance and turns a server-issued WeChatParam into a WeChat PayReq.
 */
package com.talsato.gangbeng.duoban.Pay.wechat;

import android.content.Context;

import com.gangbeng.daren.wxapi.WXEntryActivity;
import com.talsato.gangbeng.duoban.javaBean.WeChatParam;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayer {

    private IWXAPI api;

    public WeChatPayer(Context context) {
        api = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID);
    }

    /**
     * Every field is copied unchanged because sign covers them. sendReq only launches WeChat and
     * returns without the payment result.
     */
    public void pay(WeChatParam weChatParam) {
        PayReq request = new PayReq();
        request.appId = weChatParam.getAppid();
        request.partnerId = weChatParam.getPartnerid();
        request.prepayId = weChatParam.getPrepayid();
        request.packageValue = weChatParam.getPackageX();
        request.nonceStr = weChatParam.getNoncestr();
        request.timeStamp = weChatParam.getTimestamp();
        request.sign = weChatParam.getSign();
        api.sendReq(request);
    }
}
