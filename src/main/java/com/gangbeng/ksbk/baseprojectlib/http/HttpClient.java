/*
 * Keeps one OkHttpClient for the whole process and sends GET requests through it. get passes
 * OkHttp's raw Callback straight on. UrlRequest reads the reply body as text on OkHttp's thread,
 * then posts success or failure to the main looper. Every call is asynchronous and returns at
 * once.
 */
package com.gangbeng.ksbk.baseprojectlib.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * The app's one OkHttp client, with plain GET helpers. {@link RequestBuilder} posts through it.
 */
public class HttpClient {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final HttpClient instance = new HttpClient();

    private final OkHttpClient client = new OkHttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** GETs the url; the callback runs on OkHttp's thread. */
    public void get(String url, Callback callback) throws IOException {
        // A null or malformed url throws here, on the caller's thread, before anything is queued.
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /** Another name of {@link #get(String, Callback)}. */
    public void download(String url, Callback callback) throws IOException {
        get(url, callback);
    }

    public UrlRequest newRequest() {
        return new UrlRequest();
    }

    /** A GET whose body text is handed to a {@link HttpCallback} on the main thread. */
    public class UrlRequest {
        /**
         * Must be set through url before enqueue, for the same reason as in get.
         */
        private String url;

        public UrlRequest url(String url) {
            this.url = url;
            return this;
        }

        public void enqueue(final HttpCallback callback) {
            // Tied to the main looper, so the callback runs on the UI thread whatever thread calls
            // enqueue.
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(request, e);
                        }
                    });
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    final String body;
                    try {
                        // Reads the whole body into memory on OkHttp's thread. Any HTTP status,
                        // error codes included, ends in onSuccess with the body text.
                        body = response.body().string();
                    } catch (IOException e) {
                        // A read error takes the failure path, so the callback gets onFailure and
                        // never onSuccess.
                        onFailure(response.request(), e);
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                }
            });
        }
    }

    /**
     * Both hooks are empty, so a subclass overrides only the ones it needs.
     */
    public abstract static class HttpCallback {
        public void onFailure(Request request, Exception e) {
        }

        public void onSuccess(String result) {
        }
    }
}
