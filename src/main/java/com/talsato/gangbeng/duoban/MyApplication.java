package com.talsato.gangbeng.duoban;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

/**
 * Holds the application context for code that has none at hand, and the video cache proxy; starts the private
 * chat kit and the push service.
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
        RongIM.init(this);
        JPushInterface.init(this);
    }
}
