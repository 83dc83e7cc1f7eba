/*
 * One process-wide instance finds which asked permissions are not yet granted, requests only those
 * under REQUEST_CODE and stores the callback until an answer comes. onResult, and its two aliases,
 * clear that callback before reporting the first refusal or success. request and
 * requestPermissions only reorder arguments for requestPermission.
 */
package com.talsato.gangbeng.duoban.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. The activity hands its onRequestPermissionsResult to onResult,
 * which reports to the callback of the pending request.
 */
public class PermissionManager {
    /**
     * onResult never checks this code, so the activity must forward only results that carry it.
     */
    public static final int REQUEST_CODE = 7001;

    private static PermissionManager instance;

    /**
     * Only one request is tracked: a new request before the last answer replaces this, and the
     * earlier callback is never called.
     */
    private PermissionCallback pendingCallback;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Calls onGranted at once when every permission is already granted; otherwise asks for the
     * missing ones.
     */
    public void requestPermission(Activity activity, PermissionCallback callback, String... permissions) {
        // Keeps only the ungranted permissions, in the given order; e.g. CAMERA granted and
        // STORAGE not asks for STORAGE alone, and an empty array goes straight to onGranted.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
        } else {
            pendingCallback = callback;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }

    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermission(activity, callback, permissions);
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermission(activity, callback, permissions);
    }

    public void onResult(String[] permissions, int[] grantResults) {
        // Cleared before any callback runs, so a second result, or one with no request behind it,
        // is ignored.
        PermissionCallback callback = pendingCallback;
        if (callback == null) return;
        pendingCallback = null;
        // Empty results mean the request was cancelled.
        if (grantResults.length == 0) {
            callback.onDenied(permissions.length > 0 ? permissions[0] : null);
            return;
        }
        // Results line up with permissions by index and cover only the missing ones asked; the
        // first refusal ends it, e.g. [GRANTED, DENIED] gives onDenied(permissions[1]).
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permissions[i]);
                return;
            }
        }
        callback.onGranted();
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        onResult(permissions, grantResults);
    }

    public void handleResult(String[] permissions, int[] grantResults) {
        onResult(permissions, grantResults);
    }
}
