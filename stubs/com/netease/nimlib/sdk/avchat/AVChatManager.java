// Stand-in for the NetEase NIM AVChat SDK (a voice device, not available here): keeps the
// device state (channel, speaker, audience role, local mute, parameters). Creating and joining a channel succeed
// locally, answered on the main looper; no other party or sound exists, so the state observers never fire on
// their own.
package com.netease.nimlib.sdk.avchat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds only the channel name, the speaker, audience-role and mute flags and a parameter map.
 * createRoom ignores its extra message and stamps the room with this device's clock. joinRoom
 * keeps nothing from its config but the audience role, and enableAudienceRole always returns true.
 * So none of these calls reaches a server or the audio hardware, unlike the SDK's.
 */
public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();
    private static final String[] VOICE_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    private final List<AVChatStateObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<String, Object> parameters = new HashMap<>();
    private String channel;
    private boolean speaker;
    private boolean audienceRole;
    private boolean localAudioMuted;

    public static AVChatManager getInstance() {
        return instance;
    }

    /** The voice permissions not granted yet. */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : VOICE_PERMISSIONS) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public void createRoom(final String roomName, String extraMessage, final AVChatCallback<AVChatChannelInfo> callback) {
        final AVChatChannelInfo info = new AVChatChannelInfo(roomName, System.currentTimeMillis());
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }
        });
    }

    public void joinRoom(final String roomName, final AVChatType type, AVChatOptionalConfig config,
                         final AVChatCallback<AVChatData> callback) {
        synchronized (this) {
            channel = roomName;
            audienceRole = config != null && config.isAudienceRole();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(new AVChatData(roomName, type));
                }
            }
        });
    }

    public void leaveRoom(final AVChatCallback<Void> callback) {
        synchronized (this) {
            channel = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public synchronized void setParameters(AVChatParameters params) {
        parameters.putAll(params.values());
    }

    public synchronized void setSpeaker(boolean enable) {
        speaker = enable;
    }

    public synchronized boolean speakerEnabled() {
        return speaker;
    }

    public synchronized boolean enableAudienceRole(boolean enable) {
        audienceRole = enable;
        return true;
    }

    public synchronized boolean isAudienceRole() {
        return audienceRole;
    }

    public synchronized void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public synchronized boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public synchronized String getCurrentChannel() {
        return channel;
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
