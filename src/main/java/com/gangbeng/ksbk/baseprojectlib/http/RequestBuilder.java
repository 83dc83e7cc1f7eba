/*
 * Builds and sends one asynchronous POST. Parameters are kept in the order added, in two lists
 * (text pairs and file parts), until execute turns them into a body. execute sends the call
 * through HttpClient's shared OkHttpClient. OkHttp's thread reads the reply text and posts it to
 * the main looper. There, reply reads the JSON status and calls the callback hooks, or error does
 * so for network and read failures. The lists are kept after execute, so a second execute rebuilds
 * the body from the same parameters.
 */
package com.gangbeng.ksbk.baseprojectlib.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the parameters of one POST and sends it: as multipart/form-data when a file part was
 * added, otherwise as a url-encoded form. An array value adds one part per element under the
 * same key; a null value adds nothing.
 * <p>
 * The reply is one JSON object: {@code status} 200 is success (the whole body goes to the success
 * hooks), any other status is a failure with code = the status and message = {@code info}; a
 * network error or a reply that is not such JSON goes to the error hooks. The finish hooks always
 * come last. Every hook runs on the main thread. See {@link HttpRequest.RequestCallback2}.
 * <p>
 * The parameter methods have several names; each form delegates to one {@code param} method.
 */
public class RequestBuilder {

    /**
     * Every byte-array part is declared as a PNG image, whatever its bytes hold.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("image/png");

    /**
     * Used only in execute; a null or malformed url fails there, not in the constructor.
     */
    private final String url;
    /** Text parts: {key, value}. */
    private final List<String[]> texts = new ArrayList<>();
    /** File parts: {key, file name, RequestBody}. */
    private final List<Object[]> files = new ArrayList<>();

    public RequestBuilder(String url) {
        this.url = url;
    }

    // ---- text values

    public RequestBuilder param(String key, String value) {
        // A null value is skipped, so optional parameters can be passed without checking them
        // first.
        if (value != null)
            texts.add(new String[]{key, value});
        return this;
    }

    public RequestBuilder param(String key, String[] values) {
        // Each element is added under the same key, in array order: {"a","b"} under "tag" sends
        // tag=a and tag=b. Null elements are skipped, but a null array throws
        // NullPointerException.
        for (String value : values)
            param(key, value);
        return this;
    }

    public RequestBuilder param(String key, int value) {
        // Sent as decimal text, so -5 becomes "-5".
        return param(key, String.valueOf(value));
    }

    public RequestBuilder param(String key, int[] values) {
        for (int value : values)
            param(key, value);
        return this;
    }

    public RequestBuilder addParam(String key, String value) {
        return param(key, value);
    }

    public RequestBuilder addParam(String key, String[] values) {
        return param(key, values);
    }

    public RequestBuilder addParam(String key, int value) {
        return param(key, value);
    }

    public RequestBuilder addParam(String key, int[] values) {
        return param(key, values);
    }

    public RequestBuilder addParams(String key, String value) {
        return param(key, value);
    }

    public RequestBuilder addParams(String key, String[] values) {
        return param(key, values);
    }

    public RequestBuilder addIntParam(String key, int value) {
        return param(key, value);
    }

    public RequestBuilder addIntParam(String key, int[] values) {
        return param(key, values);
    }

    public RequestBuilder addIntParams(String key, int value) {
        return param(key, value);
    }

    public RequestBuilder addIntParams(String key, int[] values) {
        return param(key, values);
    }

    public RequestBuilder putInts(String key, int[] values) {
        return param(key, values);
    }

    public RequestBuilder putStrings(String key, String[] values) {
        return param(key, values);
    }

    // ---- file parts

    public RequestBuilder param(String key, byte[] bytes) {
        // The part name counts all file parts added so far, File parts included. The first byte
        // part is image0.png; after one File part, the next byte part is image1.png.
        if (bytes != null)
            files.add(new Object[]{key, "image" + files.size() + ".png", RequestBody.create(FILE_TYPE, bytes)});
        return this;
    }

    public RequestBuilder param(String key, byte[][] parts) {
        for (byte[] bytes : parts)
            param(key, bytes);
        return this;
    }

    public RequestBuilder param(String key, File file) {
        // The part keeps the file's own name and is read from disk when OkHttp writes the body, so
        // the file must still exist at send time.
        if (file != null)
            files.add(new Object[]{key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file)});
        return this;
    }

    public RequestBuilder param(String key, File[] parts) {
        for (File file : parts)
            param(key, file);
        return this;
    }

    public RequestBuilder addParam(String key, byte[][] parts) {
        return param(key, parts);
    }

    public RequestBuilder addParam(String key, File[] parts) {
        return param(key, parts);
    }

    public RequestBuilder addFile(String key, byte[][] parts) {
        return param(key, parts);
    }

    public RequestBuilder addFiles(String key, byte[][] parts) {
        return param(key, parts);
    }

    // ---- sending

    private RequestBody body() {
        // With no file parts, only the text pairs are sent, as an
        // application/x-www-form-urlencoded form.
        if (files.isEmpty()) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (String[] text : texts)
                form.add(text[0], text[1]);
            return form.build();
        }
        // A multipart/form-data body: text parts first, then file parts, each group in the order
        // added.
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (String[] text : texts)
            multipart.addFormDataPart(text[0], text[1]);
        for (Object[] file : files)
            multipart.addFormDataPart((String) file[0], (String) file[1], (RequestBody) file[2]);
        return multipart.build();
    }

    public void execute(final HttpRequest.RequestCallback2 callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // The body is built on the caller's thread, before the call is queued.
        Request request = new Request.Builder().url(url).post(body()).build();
        HttpClient.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        error(callback, request, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                final String body;
                try {
                    // Reading happens on OkHttp's thread, and every HTTP status reaches reply.
                    // Success depends only on the JSON status field, not on the HTTP code.
                    body = response.body().string();
                } catch (IOException e) {
                    // A failed read goes to the error hooks, and the finish hooks still run once.
                    onFailure(response.request(), e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        reply(callback, response.request(), body);
                    }
                });
            }
        });
    }

    public void send(HttpRequest.RequestCallback2 callback) {
        execute(callback);
    }

    public void request(HttpRequest.RequestCallback2 callback) {
        execute(callback);
    }

    private static void reply(HttpRequest.RequestCallback2 callback, Request request, String body) {
        int status;
        String info;
        try {
            JSONObject json = new JSONObject(body);
            // A body that is not a JSON object, or has no numeric status, throws JSONException and
            // is reported like a network error.
            status = json.getInt("status");
            // An absent info gives "" as the failure message.
            info = json.optString("info");
        } catch (JSONException e) {
            error(callback, request, e);
            return;
        }
        // For example, {"status":200} calls onSuccess and onResponse with the whole body, while
        // {"status":404,"info":"x"} calls the five failure hooks with code "404" and message "x".
        if (status == 200) {
            callback.onSuccess(body);
            callback.onResponse(body);
        } else {
            String code = String.valueOf(status);
            callback.onFail(code, info);
            callback.onFailure(code, info);
            callback.onError(code, info);
            callback.onFailure(info);
            callback.onError(info);
        }
        // Runs after either branch, with the raw body text.
        callback.onFinish(body);
        callback.onComplete(body);
    }

    private static void error(HttpRequest.RequestCallback2 callback, Request request, Exception e) {
        // toString gives the exception's class name plus its message. That string is what the
        // string-only hooks and the finish hooks receive.
        String message = e.toString();
        callback.onError(request, e);
        callback.onFailure(request, e);
        callback.onFailure(message);
        callback.onError(message);
        callback.onFinish(message);
        callback.onComplete(message);
    }
}
