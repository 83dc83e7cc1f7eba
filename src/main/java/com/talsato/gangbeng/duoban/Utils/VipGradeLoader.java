package com.talsato.gangbeng.duoban.Utils;

import android.content.Context;

import com.google.gson.Gson;
import com.talsato.gangbeng.duoban.callback.ValueCallback;
import com.talsato.gangbeng.duoban.javaBean.VipGrade;

import org.json.JSONException;
import org.json.JSONObject;

public class VipGradeLoader {
    /**
     * Asks the server for the signed-in user's VIP grade ("list" of the "appvipgrade" reply) and
     * hands it to callback. Nothing is reported when the reply cannot be read.
     */
    public static void loadVipGrades(Context context, final ValueCallback<VipGrade> callback) {
        HttpRequest.create("appvipgrade", context).send(new HttpRequest.RequestCallback2() {
            @Override
            public void onSuccess(String body) {
                try {
                    String list = new JSONObject(body).getString("list");
                    callback.onValue(new Gson().fromJson(list, VipGrade.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
