/*
 * Connects the RongIM client with a token and recovers from a rejected token by fetching a new one
 * from the server, saving it and reconnecting. Two static flags are shared by every call in the
 * process. The refreshed flag allows only one refresh until a connect succeeds. startChat opens
 * either the online customer service chat or a private chat.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.content.Context;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.GuideActivity;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RongConnector {

    private  static  boolean  connected = false ;
    private static boolean refreshed = false;

    public interface TokenCallback{
        void onTokenReady(String token) ;
    }

    public static void connect(final Context context, String token, final TokenCallback callback){



        // A null token makes no connect attempt, and the callback is never called.
        if (token  == null){
            return;

        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // One refresh request is sent; it stores its token and reconnects when it succeeds.
                // When that token is refused too, no further refresh is sent until a connect
                // succeeds.
                if (!refreshed) {
                    refreshed = true;
                    refreshToken(context);//刷新token
                }
                Logger.debug("RongIM init onTokenIncorrect:");
            }

            @Override
            public void onSuccess(String s) {
                connected = true ;
                refreshed = false;
                // The callback is optional. The reconnect after a refresh passes null, so the
                // original caller is not told when a refreshed token connects.
                if (null!=callback){
                    callback.onTokenReady( s) ;
                }
                Logger.info( "RongIM init success:" + s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.error("RongIM init error:" + errorCode.getMessage());
            }
        });


    }

    public static void startChat(final Context context, String targetid, String title) {
        // Extension modules are reset before each chat is opened, whichever kind it is.
        GuideActivity.resetExtensionModules();

        if (io.rong.imkit.RongIM.getInstance() != null) {
            // The id "-1" stands for online customer service. That chat opens with a fixed service
            // id and sends the title as the visitor nickname.
            if(targetid.equals("-1")){
               //在线客服
                CSCustomServiceInfo customServiceInfo = new CSCustomServiceInfo.Builder()
                        .nickName(title).build();

                io.rong.imkit.RongIM.getInstance().startCustomerServiceChat(context, "YOUR_CUSTOMER_SERVICE_ID", "在线客服", customServiceInfo);
            }else {
                io.rong.imkit.RongIM.getInstance().startPrivateChat(context, targetid, title);
            }
        }
    }





    /*
    刷新rongCLoud token
     */
    private static  void refreshToken(final Context context) {

        // Posts to the refresh endpoint, stores the returned talk_token under im_token in
        // preferences and reconnects with it. A response without talk_token is only logged, and no
        // reconnect follows.
        HttpRequest.create("apprefreshrcloud",context)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            JSONObject jo = new JSONObject(result);

                            String token = jo.getString("talk_token");
                            PrefsUtils.getInstance(context).putString("im_token", token);
                            connect(context,token,null) ;

                        } catch (JSONException e) {
                            Logger.logException(e);
                        }
                    }
                });


    }


}
