// Stand-in for RongCloud IMKit 2.x (not served; RongCloud's IM service can't be had): carries private
// conversations through the app's replacement server (POST to the base URL of the system property
// daren.baseUrl): connect maps the login's talk_token to the user id (do=rongconnect), sendMessage stores a
// message there (do=rongsend) and, while connected, the messages to and from the user are fetched every two
// seconds (do=rongpull), each content rebuilt from its registered type's byte[] constructor; showing a
// conversation marks it read there (do=rongread). It keeps the registered message types and item providers and a
// user-info cache, and opens conversations through the app's rong://<package>/conversation/<type> intent filter.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class RongIM {
    private static final String DEFAULT_BASE_URL = "http://server.example/app/index.php?i=6&c=entry&m=db_play";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long PULL_MILLIS = 2000;
    private static final RongIM instance = new RongIM();
    private static final OkHttpClient client = new OkHttpClient();
    /** Sends one message at a time, so the server and this screen keep the order they were sent in. */
    private static final OkHttpClient sender = new OkHttpClient();

    static {
        sender.getDispatcher().setMaxRequests(1);
    }

    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> messageTemplates =
            new HashMap<>();

    static {
        registerMessageType(TextMessage.class);
    }

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final DataSetObservable messageObservable = new DataSetObservable();
    private final Map<IUnReadMessageObserver, List<Conversation.ConversationType>> unreadObservers = new LinkedHashMap<>();
    private List<Conversation.ConversationType> readReceiptTypes = new ArrayList<>();
    private String token, userId;
    private int lastId, session, process;

    private RongIM() {
    }

    /** Starts the kit in a new process: not connected, with no messages, observers or cached users. */
    public static void init(Context context) {
        RongContext.init(context);
        synchronized (instance) {
            instance.messages.clear();
            instance.userInfoCache.clear();
            instance.unreadObservers.clear();
            instance.readReceiptTypes = new ArrayList<>();
            instance.token = instance.userId = null;
            instance.lastId = 0;
            instance.session++;   // a fetching loop of an earlier process stops
            instance.process++;   // and its late replies are dropped
        }
        instance.messageObservable.unregisterAll();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        final int process = instance.process;
        call(new FormEncodingBuilder().add("do", "rongconnect").add("token", token == null ? "" : token), new Reply() {
            @Override
            void onReply(int status, JSONObject body) {
                if (process != instance.process) return;
                if (status == 200) {
                    String userId = body.optString("user_id");
                    instance.open(token, userId);
                    if (callback != null) callback.onSuccess(userId);
                } else if (callback != null) {
                    // Every failure status other than the token one reaches the callback as
                    // RC_NET_UNAVAILABLE, even when the server itself answered with an error.
                    // IMKit, by contrast, passes on the error code it got.
                    if (status == 31004) callback.onTokenIncorrect();
                    else callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
                }
            }
        });
    }

    /** A new session: another user's messages are dropped, and the fetching starts over. */
    private void open(String token, String userId) {
        final int id;
        synchronized (this) {
            if (!userId.equals(this.userId)) {
                messages.clear();
                lastId = 0;
            }
            this.token = token;
            this.userId = userId;
            id = ++session;
        }
        pull(id);
    }

    private void pull(final int id) {
        final int after;
        synchronized (this) {
            if (id != session) return;
            after = lastId;
        }
        call(new FormEncodingBuilder().add("do", "rongpull").add("token", token).add("after", String.valueOf(after)), new Reply() {
            @Override
            void onReply(int status, JSONObject body) {
                if (status == 200) received(id, body.optJSONArray("list"));
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pull(id);
                    }
                }, PULL_MILLIS);
            }
        });
    }

    private void received(int id, JSONArray list) {
        boolean changed = false;
        synchronized (this) {
            if (id != session || list == null) return;
            for (int i = 0; i < list.length(); i++) {
                JSONObject m = list.optJSONObject(i);
                if (m.optInt("id") <= lastId) continue;
                lastId = m.optInt("id");
                if (has(lastId)) continue;
                MessageContent content = decode(m.optString("object"), m.optString("content"));
                // A message whose object name has no registered type is skipped. Because lastId
                // has already moved past it, it is never fetched again. IMKit instead delivers
                // such a message as an unknown-message content.
                if (content == null) continue;
                boolean mine = userId.equals(m.optString("from"));
                Message message = new Message(typeOf(m.optString("type")),
                        mine ? m.optString("to") : m.optString("from"),
                        mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE, content, m.optLong("sent_time"));
                message.setMessageId(lastId);
                message.setRead(m.optBoolean("read"));
                messages.add(message);
                changed = true;
            }
        }
        if (changed) changed();
    }

    private boolean has(int messageId) {
        for (Message message : messages) if (message.getMessageId() == messageId) return true;
        return false;
    }

    private static Conversation.ConversationType typeOf(String name) {
        for (Conversation.ConversationType type : Conversation.ConversationType.values())
            if (type.getName().equals(name)) return type;
        return Conversation.ConversationType.PRIVATE;
    }

    private static MessageContent decode(String object, String content) {
        Class<? extends MessageContent> type;
        synchronized (messageTypes) {
            type = messageTypes.get(object);
        }
        try {
            return type == null ? null : type.getConstructor(byte[].class).newInstance((Object) content.getBytes(UTF8));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private void changed() {
        messageObservable.notifyChanged();
        Map<IUnReadMessageObserver, List<Conversation.ConversationType>> observers;
        synchronized (this) {
            observers = new LinkedHashMap<>(unreadObservers);
        }
        for (Map.Entry<IUnReadMessageObserver, List<Conversation.ConversationType>> e : observers.entrySet())
            e.getKey().onCountChanged(getUnreadCount(e.getValue().toArray(new Conversation.ConversationType[0])));
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        MessageTag tag = messageContentClass.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(messageContentClass.getName() + " has no @MessageTag");
        }
        synchronized (messageTypes) {
            messageTypes.put(tag.value(), messageContentClass);
        }
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        synchronized (messageTemplates) {
            messageTemplates.put(tag.messageContent(), provider);
        }
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> messageContentClass) {
        synchronized (messageTemplates) {
            return messageTemplates.get(messageContentClass);
        }
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public synchronized UserInfo getUserInfo(String userId) {
        return userInfoCache.get(userId);
    }

    /**
     * The list is kept, but nothing in this stub reads it, so no read receipts are sent or shown.
     * In IMKit this call turns on read receipts for the given conversation types.
     */
    public synchronized void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
        readReceiptTypes = new ArrayList<>(Arrays.asList(types));
    }

    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        int count = 0;
        for (Message message : messages) {
            if (!message.isRead() && wanted.contains(message.getConversationType())) {
                count++;
            }
        }
        return count;
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        synchronized (this) {
            unreadObservers.put(observer, Arrays.asList(types));
        }
        observer.onCountChanged(getUnreadCount(types));
    }

    public synchronized void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    /** Marks a conversation's messages read, here and on the server. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        int upTo = 0;
        synchronized (this) {
            for (Message message : messages) {
                if (message.getConversationType() == type && message.getTargetId().equals(targetId) && !message.isRead()) {
                    message.setRead(true);
                    upTo = Math.max(upTo, message.getMessageId());
                }
            }
        }
        if (upTo == 0) return;
        changed();
        call(new FormEncodingBuilder().add("do", "rongread").add("token", token).add("target", targetId)
                .add("after", String.valueOf(upTo)), null);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /**
     * customServiceInfo is ignored here, and the chat opens like any other conversation of the
     * customer-service type. IMKit instead passes the info on to the customer-service session.
     */
    public void startCustomerServiceChat(Context context, String customerServiceId, String title,
                                         CSCustomServiceInfo customServiceInfo) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    private void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * pushContent and pushData are ignored. IMKit uses them as the push notification text and
     * extra data for a recipient who is offline.
     */
    public void sendMessage(final Conversation.ConversationType type, final String targetId, final MessageContent content,
                            String pushContent, String pushData, final RongIMClient.SendMessageCallback callback) {
        final String from;
        final int process;
        synchronized (this) {
            from = token;
            process = this.process;
        }
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (type == null || targetId == null || targetId.isEmpty() || tag == null || from == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(null, RongIMClient.ErrorCode.PARAMETER_ERROR);
                    }
                }
            });
            return;
        }
        call(sender, new FormEncodingBuilder().add("do", "rongsend").add("token", from).add("target", targetId)
                .add("type", type.getName()).add("object", tag.value())
                .add("content", new String(content.encode(), UTF8)), new Reply() {
            @Override
            void onReply(int status, JSONObject body) {
                if (status != 200) {
                    if (callback != null) callback.onError(null, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
                    return;
                }
                int messageId = body.optInt("message_id");
                synchronized (RongIM.this) {
                    if (process == RongIM.this.process && !has(messageId)) {
                        Message message = new Message(type, targetId, Message.MessageDirection.SEND, content, body.optLong("sent_time"));
                        message.setMessageId(messageId);
                        messages.add(message);
                    }
                }
                changed();
                if (callback != null) callback.onSuccess(messageId);
            }
        });
    }

    /** The messages of one conversation, oldest first. */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                result.add(message);
            }
        }
        return result;
    }

    /** The latest message of each conversation, the newest first. */
    public synchronized List<Message> getLatestMessages() {
        Map<String, Message> latest = new LinkedHashMap<>();
        for (Message message : messages) {
            String key = message.getConversationType().getName() + "/" + message.getTargetId();
            latest.remove(key);
            latest.put(key, message);
        }
        List<Message> result = new ArrayList<>(latest.values());
        java.util.Collections.reverse(result);
        return result;
    }

    public void registerMessageObserver(DataSetObserver observer) {
        messageObservable.registerObserver(observer);
    }

    public void unregisterMessageObserver(DataSetObserver observer) {
        messageObservable.unregisterObserver(observer);
    }

    private abstract static class Reply {
        abstract void onReply(int status, JSONObject body);
    }

    /** Posts to the server; the reply (status 0 when it can't be reached) comes on the main looper. */
    private static void call(FormEncodingBuilder form, final Reply reply) {
        call(client, form, reply);
    }

    private static void call(OkHttpClient via, FormEncodingBuilder form, final Reply reply) {
        Request request = new Request.Builder().url(System.getProperty("daren.baseUrl", DEFAULT_BASE_URL))
                .post(form.build()).build();
        via.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                answer(0, new JSONObject());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    JSONObject body = new JSONObject(response.body().string());
                    answer(body.optInt("status"), body);
                } catch (JSONException e) {
                    answer(0, new JSONObject());
                }
            }

            private void answer(final int status, final JSONObject body) {
                if (reply == null) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        reply.onReply(status, body);
                    }
                });
            }
        });
    }
}
