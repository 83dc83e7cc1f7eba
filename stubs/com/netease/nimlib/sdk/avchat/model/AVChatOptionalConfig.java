// Stand-in for the NetEase NIM AVChat SDK (a voice device, not available here): options for joining a channel.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatOptionalConfig {
    private boolean audienceRole;

    public AVChatOptionalConfig enableAudienceRole(boolean enable) {
        audienceRole = enable;
        return this;
    }

    public boolean isAudienceRole() {
        return audienceRole;
    }
}
