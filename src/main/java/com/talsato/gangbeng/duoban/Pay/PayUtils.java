/*
 * Starts a payment for an existing payment record and reports the outcome app-wide. pay posts the
 * record id and the chosen method to appgopay, then branches on the reply. An Alipay order string
 * is paid through the Alipay SDK on a worker thread, a reply with info counts as already paid, and
 * a prepayid reply is handed to the WeChat SDK. Success and failure go out as a package-local
 * pay_result broadcast.
 */
package com.talsato.gangbeng.duoban.Pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.talsato.gangbeng.duoban.Pay.alipay.PayResult;
import com.talsato.gangbeng.duoban.Pay.wechat.WeChatPayer;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.WeChatParam;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

    /**
     * payV2 blocks while the Alipay screen is up, so it runs on its own thread; the broadcasts are
     * sent from that thread too.
     */
    public static void payWithAlipay(final Activity activity, final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                // Only the status string 9000 counts as success; every other status becomes a
                // failure broadcast carrying the SDK message.
                if (TextUtils.equals(resultStatus, "9000")) {
                    sendPaySuccess(activity);
                } else {
                    sendPayFailure(activity, payResult.getMessage());
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //payId 4账户余额
    public static void pay(final Activity activity, String payInfo, int payId, String paylogId, final ProgressDialog progressDialog) {
        if (progressDialog != null)
            progressDialog.showLoading();
        HttpRequest.create("appgopay", activity)
                .addParam("paylog_id", new String[]{paylogId})
                .addParam("pay_info", new String[]{payInfo})
                .addParam("pay_id", new int[]{payId})
                .request(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The keys are checked in this order, so a reply holding both url and
                            // info goes to Alipay; a reply with none of the three keys does
                            // nothing.
                            if (jsonObject.has("url")) {
                                payWithAlipay(activity, jsonObject.getString("url"));
                            } else if (jsonObject.has("info")) {
                                sendPaySuccess(activity);
                            } else if (jsonObject.has("prepayid")) {
                                // The whole reply is mapped into WeChatParam, so its field names
                                // must match what WeChatParam expects.
                                WeChatParam weChatParam = GsonUtils.createGson().fromJson(response, WeChatParam.class);
                                payWithWeChat(activity, weChatParam);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        super.onFailure(errorCode, message);
                        // The progress dialog is optional; only failure shows a message on it
                        // here.
                        if (progressDialog != null)
                            progressDialog.showSuccessLong("支付失败");
                    }
                });
    }

    public static void sendPaySuccess(Context context) {
        // setPackage limits delivery to this app's receivers; result is true here, while
        // sendPayFailure sends false together with an info text.
        Intent intent = new Intent("pay_result");
        intent.setPackage(context.getPackageName());
        intent.putExtra("result", true);
        context.sendBroadcast(intent);
    }


    public static void payWithWeChat(Context context, WeChatParam weChatParam) {
        new WeChatPayer(context).pay(weChatParam);
    }

    public static void sendPayFailure(Context context, String info) {
        Intent intent = new Intent("pay_result");
        intent.setPackage(context.getPackageName());
        intent.putExtra("result", false);
        intent.putExtra("info", info);
        context.sendBroadcast(intent);
    }
}
