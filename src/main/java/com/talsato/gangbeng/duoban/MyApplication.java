package com.talsato.gangbeng.duoban;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Holds the application context for code that has none at hand, and the video cache proxy.
 */
public class MyApplication extends Application {
    public static Context context;
    public static Context appContext;
    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) app.proxy = new HttpProxyCacheServer(app);
        return app.proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        appContext = getApplicationContext();
    }
}
