package com.talsato.gangbeng.duoban.Utils;

/**
 * Unread dynamic messages kept for the process.
 */
public class MessageCache {

    /**
     * The same static fields as Utils.message.MessageState, under this name.
     */
    public static class MessageState extends com.talsato.gangbeng.duoban.Utils.message.MessageState {
    }
}
