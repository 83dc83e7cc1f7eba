package com.talsato.gangbeng.duoban.Utils;

import android.content.Context;

import com.gangbeng.ksbk.baseprojectlib.http.RequestBuilder;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.squareup.okhttp.Request;

/**
 * Requests to the app's backend: every request is a POST to {@link #baseUrl()} with
 * {@code do=<name>} and its parameters. The factories that take a Context also send the signed-in
 * user's {@code user_id} and {@code token} (prefs "id" and "token", saved at login); the others
 * send nothing else.
 */
public class HttpRequest {

    /** The backend URL: system property "daren.baseUrl", read for each request. */
    public static String baseUrl() {
        return System.getProperty("daren.baseUrl", "http://server.example/app/index.php?i=6&c=entry&m=db_play");
    }

    public static RequestBuilder create(String name) {
        return new RequestBuilder(baseUrl()).param("do", name);
    }

    public static RequestBuilder create(String name, Context context) {
        PrefsUtils prefs = PrefsUtils.getInstance(context);
        return create(name)
                .param("user_id", prefs.get("id", String.class))
                .param("token", prefs.get("token", String.class));
    }

    public static RequestBuilder of(String name) {
        return create(name);
    }

    public static RequestBuilder createWithoutContext(String name) {
        return create(name);
    }

    public static RequestBuilder createDefault(String name) {
        return create(name);
    }

    public static RequestBuilder request(String name) {
        return create(name);
    }

    public static RequestBuilder post(String name, Context context) {
        return create(name, context);
    }

    public static RequestBuilder request(String name, Context context) {
        return create(name, context);
    }

    public static RequestBuilder createWithContext(String name, Context context) {
        return create(name, context);
    }

    /**
     * Reply hooks, all with empty bodies: a caller overrides the ones it needs. Each event goes
     * to every name that means it:
     * <ul>
     * <li>success (status 200): onSuccess(body), onResponse(body);
     * <li>failure (other status): onFail(code, info), onFailure(code, info), onError(code, info),
     * onFailure(info), onError(info);
     * <li>network error or unreadable reply: onError(request, e), onFailure(request, e),
     * onFailure(message), onError(message);
     * <li>then always onFinish(text), onComplete(text), with the body or the error message.
     * </ul>
     */
    public abstract static class RequestCallback2 {
        public void onSuccess(String body) {
        }

        public void onResponse(String body) {
        }

        public void onFail(String code, String info) {
        }

        public void onFailure(String code, String msg) {
        }

        public void onError(String code, String msg) {
        }

        public void onFailure(String msg) {
        }

        public void onError(String msg) {
        }

        public void onError(Request request, Exception e) {
        }

        public void onFailure(Request request, Exception e) {
        }

        public void onFinish(String result) {
        }

        public void onComplete(String result) {
        }
    }

    /** Another name of {@link RequestCallback2}. */
    public abstract static class RequestCallback extends RequestCallback2 {
    }

    /** Another name of {@link RequestCallback2}. */
    public abstract static class ResponseCallback extends RequestCallback2 {
    }
}
