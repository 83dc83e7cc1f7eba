// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): where an attachment's transfer stands.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def,
    transferring,
    transferred,
    fail
}
