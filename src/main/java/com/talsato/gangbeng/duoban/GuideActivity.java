/*
 * Launch screen that plays a GIF while one-time setup runs, then forwards to the right first
 * screen. onCreate resets RongIM extension modules, installs a crash handler, and sets up crash
 * reporting, WeChat auth, location, read receipts, the red-packet message type and Stetho. It then
 * sets initDone and posts message 1 to run after the GIF's duration. The handler navigates once
 * initDone is true and otherwise checks again every 500 ms. The permission callback can also set
 * initDone and post message 1.
 */
package com.talsato.gangbeng.duoban;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.stetho.Stetho;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.Base.BaseActivity;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.Account.LoginActivity;
import com.talsato.gangbeng.duoban.Chat.ConversationExtensionModule;
import com.talsato.gangbeng.duoban.Chat.RedPacketMessageContent;
import com.talsato.gangbeng.duoban.Chat.RedPacketMessageProvider;
import com.talsato.gangbeng.duoban.Pay.WXAuth;
import com.talsato.gangbeng.duoban.permission.PermissionCallback;
import com.talsato.gangbeng.duoban.permission.PermissionManager;
import com.talsato.gangbeng.duoban.Utils.CrashHandler;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.LocationHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GuideActivity extends BaseActivity {
    // Keeps exactly one ConversationExtensionModule and removes every other extension module
    public static void resetExtensionModules() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        for (IExtensionModule module : moduleList) {
            if (module instanceof ConversationExtensionModule && defaultModule == null) {
                defaultModule = module;
                continue;
            }
            RongExtensionManager.getInstance().unregisterExtensionModule(module);
        }
        // An empty or module-free list also ends up with a new module registered here.
        if (defaultModule == null) {
            RongExtensionManager.getInstance().registerExtensionModule(new ConversationExtensionModule());
        }
    }

    /**
     * Gate read by the handler; set by onGranted and at the end of onCreate.
     */
    boolean initDone = false;
    private void navigateToNext() {
        // Logged-in users go to MainActivity; a first run shows the intro, which clears first_in; the rest log in.
        boolean isLogin = PrefsUtils.getInstance(activity).getPrefs().getBoolean("isLogin",false);
        // first_in defaults to true when absent, so a fresh install shows the intro. isLogin is
        // checked first, so a logged-in user skips the intro even on a first run.
        boolean first_in = PrefsUtils.getInstance(activity).getPrefs().getBoolean("first_in",true);
        if(isLogin){
            startActivity(new Intent(activity,MainActivity.class));
        }else if(first_in){
            startActivity(new Intent(activity, FirstGuideActivity.class));
        }else{
            startActivity(new Intent(activity, LoginActivity.class));
        }
        // Finishing keeps the launch screen out of the back stack.
        finish();
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (initDone) {
                handler.removeMessages(1);
                navigateToNext();
            } else {
                // Re-posts itself, polling every 500 ms until initialisation is marked done.
                handler.sendEmptyMessageDelayed(1, 500);
            }
            return true;
        }
    });

    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            initDone = true;
            // Navigation waits 2000 ms after the permissions are granted.
            handler.sendEmptyMessageDelayed(1, 2000);
        }

        @Override
        public void onDenied(String permission) {
            // Only a tip is shown; initDone and the pending messages are left as they are.
            DialogUtils.showTip(activity,"请在应用信息->权限中获取对应权限");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Relaunched from the launcher while the task already exists
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning early skips the GIF, the SDK setup and any navigation, so no second launch
            // flow starts on top of the existing task.
            finish();
            return;
        }

        GifImageView imageView = (GifImageView) findViewById(R.id.image);
        GifDrawable gif = null;
        try {
            gif = new GifDrawable(getResources(), R.drawable.launch);
            imageView.setImageDrawable(gif);
            handler.sendEmptyMessageDelayed(1, gif.getDuration());
        } catch (IOException e) {
            e.printStackTrace();
        }

        resetExtensionModules();
        // This replaces the uncaught-exception handler for every thread in the process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        CrashReport.setIsDevelopmentDevice(activity, false);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        WXAuth.registerApp2(activity);
        LocationHelper.getInstance((Context) activity).locate(this);
        // Read receipts are enabled only for private one-to-one conversations.
        Conversation.ConversationType[] types = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
        };
        RongIM.getInstance().setReadReceiptConversationTypeList(types);
        RongIM.getInstance();
        RongIM.registerMessageTemplate(new RedPacketMessageProvider());
        RongIM.registerMessageType(RedPacketMessageContent.class);
        Stetho.initializeWithDefaults(this);
        Beta.autoCheckUpgrade = false;
        // The handler runs on this main thread after onCreate returns, so initDone is already true
        // when either message from onCreate is handled.
        initDone = true;
        handler.sendEmptyMessageDelayed(1, gif != null ? gif.getDuration() : 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands every result to PermissionManager without checking requestCode.
        PermissionManager.getInstance().onResult(permissions, grantResults);
    }
}
