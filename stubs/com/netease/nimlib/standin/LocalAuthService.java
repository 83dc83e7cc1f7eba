// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): checks an account/token
// pair with the app's server (POST do=nimlogin, accid, token to the base URL of the system property
// daren.baseUrl); a reply {"status":200} logs the account in, any other status is the failure code.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class LocalAuthService implements AuthService {
    public static final String DEFAULT_BASE_URL = "http://server.example/app/index.php?i=6&c=entry&m=db_play";

    private static volatile String account;
    private static volatile String token;

    private final OkHttpClient client = new OkHttpClient();

    /** The token of the logged-in account, which signs its chat-room calls to the app's server. */
    static String currentToken() {
        return token;
    }

    /** The logged-in account, or null. */
    public static String currentAccount() {
        return account;
    }

    @Override
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        final LocalFuture<LoginInfo> future = new LocalFuture<>();
        RequestBody body = new FormEncodingBuilder()
                .add("do", "nimlogin")
                .add("accid", info.getAccount() != null ? info.getAccount() : "")
                .add("token", info.getToken() != null ? info.getToken() : "")
                .build();
        Request request = new Request.Builder()
                .url(System.getProperty("daren.baseUrl", DEFAULT_BASE_URL))
                .post(body)
                .build();
        final Call call = client.newCall(request);
        future.setOnAbort(new Runnable() {
            @Override
            public void run() {
                call.cancel();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                future.fail(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String text = response.body().string();
                try {
                    int status = new JSONObject(text).getInt("status");
                    if (status == 200) {
                        account = info.getAccount();
                        token = info.getToken();
                        future.succeed(info);
                    } else {
                        future.fail(status);
                    }
                } catch (JSONException e) {
                    future.fail(e);
                }
            }
        });
        return future;
    }

    @Override
    public void logout() {
        String leaving = account;
        if (leaving != null) {
            // the rooms are left while the account can still sign for it
            LocalServices.chatRooms().exitAll(leaving);
        }
        account = null;
    }
}
