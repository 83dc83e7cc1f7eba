// Stand-in for RongCloud IMLib 2.x (not served): a message of a conversation.
package io.rong.imlib.model;

/**
 * Built by a public constructor that marks sent messages read; the SDK builds one with
 * Message.obtain and keeps receipt state in a ReceivedStatus.
 */
public class Message {
    public enum MessageDirection {
        SEND,
        RECEIVE
    }

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final MessageDirection messageDirection;
    private final MessageContent content;
    private final long sentTime;
    private boolean read;
    private int messageId;

    public Message(Conversation.ConversationType conversationType, String targetId, MessageDirection messageDirection,
                   MessageContent content, long sentTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.messageDirection = messageDirection;
        this.content = content;
        this.sentTime = sentTime;
        this.read = messageDirection == MessageDirection.SEND;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessageContent getContent() {
        return content;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
