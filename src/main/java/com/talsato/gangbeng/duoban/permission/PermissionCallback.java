package com.talsato.gangbeng.duoban.permission;

/**
 * Result of one PermissionManager request.
 */
public interface PermissionCallback {
    /**
     * Every asked permission is granted.
     */
    void onGranted();

    /**
     * Called with the first permission the user refused.
     */
    void onDenied(String permission);
}
