package com.talsato.gangbeng.duoban.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class CommonUtils {
    /**
     * Opens the system settings page of the app packageName; an empty name means this app.
     */
    public static void open(Context context, String packageName) {
        String target = packageName == null || packageName.isEmpty() ? context.getPackageName() : packageName;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", target, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
