// Stand-in for the NetEase NIM AVChat SDK (a voice device, not available here): engine parameters by key.
package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

public class AVChatParameters {
    private final Map<String, Object> values = new HashMap<>();

    public void setBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public Map<String, Object> values() {
        return values;
    }
}
