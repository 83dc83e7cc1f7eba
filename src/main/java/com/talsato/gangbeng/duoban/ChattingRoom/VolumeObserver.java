/*
 * Receives audio/video engine callbacks and passes only speaker volume reports on, as seat index
 * and level pairs. The constructor starts a worker thread with its own Looper, and each volume
 * report is posted there as a message. The handler on that thread looks up each account's seat
 * index in indexByAccount and calls the ChatRoomListener. The other engine callbacks do nothing,
 * apart from logging on join. Both the listener and the index map can be swapped at any time, and
 * the handler uses whichever is current.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VolumeObserver implements AVChatStateObserver {
    private static int initialLevel = 30;
    /**
     * Assigned from the worker thread once its Looper is ready. Volatile makes that write visible
     * to the engine's callback thread; until then, reports are dropped.
     */
    volatile SpeakerHandler speakerHandler;
    /**
     * Maps account to seat index. Accounts missing from the map are skipped in the handler, so
     * only seated users produce updates.
     */
    Map<String,Integer> indexByAccount= new HashMap<>();
    ChatRoomManager.ChatRoomListener listener;

    public VolumeObserver(ChatRoomManager.ChatRoomListener listener) {
        this.listener = listener;
        // The thread runs Looper.loop indefinitely and processes volume reports one at a time, in
        // the order they were posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                speakerHandler = new SpeakerHandler(Looper.myLooper());
                Looper.loop();
            }
        }).start();
    }

    public void setListener(ChatRoomManager.ChatRoomListener listener) {
        this.listener = listener;
    }

    public void setIndexByAccount(Map<String, Integer> indexByAccount) {
        this.indexByAccount = indexByAccount;
    }

    @Override
    public void onUserJoined(String s) {
        Logger.log("onUserJoined");
    }

    @Override
    public void onUserLeave(String s, int i) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public void onDisconnectServer() {

    }

    @Override
    public int onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame) {
        return 0;
    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

    }

    @Override
    public void onVideoFpsReported(String s, int i) {
    }

    @Override
    public void onAudioMixingEvent(int i) {

    }

    @Override
    public void onAudioOutputDeviceChanged(int i) {

    }

    @Override
    public int onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return 0;
    }

    @Override
    public void onJoinedChannel(int i, String s, String s1) {

    }

    @Override
    public void onLocalRecordEnd(String[] strings, int i) {

    }

    @Override
    public void onDeviceEvent(int i, String s) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onConnectionTypeChanged(int i) {

    }

    @Override
    public void onNetworkQuality(String s, int i) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String s) {

    }

    @Override
    public void onFirstVideoFrameRendered(String s) {

    }

    @Override
    public void onStartLiveResult(int i) {

    }

    @Override
    public void onStopLiveResult(int i) {

    }

    @Override
    public void onTakeSnapshotResult(String s, boolean b, String s1) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int i) {
        // The handler is read once into a local so the null check and the send use the same
        // instance; a null map is not posted.
        SpeakerHandler handler = speakerHandler;
        if (map != null && handler != null) {
            Message message = new Message();
            message.obj = map;
            handler.sendMessage(message);

        }
    }


    public class SpeakerHandler extends Handler{

        public SpeakerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

                Map<String,Integer> speakers = (Map<String, Integer>) msg.obj;
                Set<String> keys = speakers.keySet();
                for (String key : keys) {
                    if (indexByAccount.containsKey(key)) {
                        int level = speakers.get(key);
                        if (listener != null) {
                            listener.onRoomStateChanged(indexByAccount.get(key),level);
                        }

                    }
                }
        }
    }
}
