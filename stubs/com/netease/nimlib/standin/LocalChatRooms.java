// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): chat rooms carried through the
// app's server (POST do=nim… with accid and token to the base URL of the system property daren.baseUrl), which
// keeps each room's members and messages. Entering, leaving, info, member lists and sending are calls to it;
// while this client is in a room a poller asks it for the messages this client hasn't seen (others' text and
// images, member in/out and room notifications, the server's custom messages) and hands them to the
// observers. As with the SDK, a sender's own messages do not come back (the app shows them itself on
// success). The room's owner is its fixed member (ONLINE_NORMAL); everyone else is a guest.
package com.netease.nimlib.standin;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalChatRooms implements ChatRoomService, ChatRoomServiceObserver {
    private static final long POLL_MS = 200;

    /** A reply of the server: the data, or the status other than 200 as the failure code. */
    private interface Reply<T> {
        T read(JSONObject json) throws JSONException;
    }

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService calls = Executors.newSingleThreadExecutor();
    /** The rooms this client is in: my member there, and the last message id seen. */
    private final Map<String, ChatRoomMember> mine = new HashMap<>();
    private final Map<String, Integer> seen = new HashMap<>();
    /** Rooms being entered: leaving one aborts its entry, whose callback then never comes. */
    private final Map<String, LocalFuture<EnterChatRoomResultData>> entering = new HashMap<>();
    private final List<Observer<List<ChatRoomMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private Thread poller;

    private static String base() {
        return System.getProperty("daren.baseUrl", LocalAuthService.DEFAULT_BASE_URL);
    }

    /** An uploaded file's full URL from its path on the app's server. */
    static String fileUrl(String path) {
        String url = base();
        int root = url.indexOf('/', url.indexOf("//") + 2);
        return (root < 0 ? url : url.substring(0, root)) + "/" + path;
    }

    private static JSONObject post(MultipartBuilder form) throws IOException, JSONException {
        Request request = new Request.Builder().url(base()).post(form.build()).build();
        return new JSONObject(LocalServices.chatRooms().client.newCall(request).execute().body().string());
    }

    /** A form signed by the logged-in account for one room. */
    private static MultipartBuilder form(String op, String roomId) {
        MultipartBuilder form = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("do", op)
                .addFormDataPart("room", roomId);
        String account = LocalAuthService.currentAccount();
        if (account != null) {
            form.addFormDataPart("accid", account).addFormDataPart("token", LocalAuthService.currentToken());
        }
        return form;
    }

    /** Runs a call off the main thread; its result goes to the future. */
    private <T> LocalFuture<T> call(final MultipartBuilder form, final Reply<T> reply) {
        final LocalFuture<T> future = new LocalFuture<>();
        calls.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = post(form);
                    int status = json.getInt("status");
                    if (status == 200) {
                        future.succeed(reply != null ? reply.read(json) : null);
                    } else {
                        future.fail(status);
                    }
                } catch (IOException | JSONException e) {
                    future.fail(e);
                }
            }
        });
        return future;
    }

    private static ChatRoomInfo info(String roomId, JSONObject room) throws JSONException {
        return new ChatRoomInfo(roomId, room.optString("name", null), room.getInt("online"), room.optBoolean("mute"));
    }

    private static ChatRoomMember member(String roomId, JSONObject json) throws JSONException {
        ChatRoomMember member = new ChatRoomMember();
        member.setRoomId(roomId);
        member.setAccount(json.getString("account"));
        member.setNick(json.optString("nick"));
        member.setAvatar(json.optString("avatar"));
        member.setExtension(map(json.optJSONObject("ext")));
        member.setEnterTime(json.optLong("enter"));
        return member;
    }

    private static List<ChatRoomMember> members(String roomId, JSONObject json) throws JSONException {
        List<ChatRoomMember> result = new ArrayList<>();
        JSONArray list = json.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            result.add(member(roomId, list.getJSONObject(i)));
        }
        return result;
    }

    /** A JSON object as the SDK's extension maps hold it: whole numbers as Integer, nested objects as maps. */
    static Map<String, Object> map(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, value(json.get(key)));
        }
        return map;
    }

    private static Object value(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            return map((JSONObject) v);
        }
        if (v instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) {
                list.add(value(((JSONArray) v).get(i)));
            }
            return list;
        }
        if (v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue())
                && Math.abs(((Number) v).doubleValue()) < Integer.MAX_VALUE) {
            return ((Number) v).intValue();
        }
        return v == JSONObject.NULL ? null : v;
    }

    @Override
    public synchronized AbortableFuture<EnterChatRoomResultData> enterChatRoom(final EnterChatRoomData data) {
        if (LocalAuthService.currentAccount() == null) {
            return LocalFuture.failed(RequestCallbackWrapper.RES_EXCEPTION);
        }
        final String roomId = data.getRoomId();
        MultipartBuilder form = form("nimenter", roomId)
                .addFormDataPart("nick", data.getNick() != null ? data.getNick() : "")
                .addFormDataPart("avatar", data.getAvatar() != null ? data.getAvatar() : "")
                .addFormDataPart("ext", new JSONObject(data.getExtension() != null ? data.getExtension() : new HashMap<>()).toString())
                .addFormDataPart("notify", new JSONObject(data.getNotifyExtension() != null ? data.getNotifyExtension() : new HashMap<>()).toString());
        LocalFuture<EnterChatRoomResultData> future = call(form, new Reply<EnterChatRoomResultData>() {
            @Override
            public EnterChatRoomResultData read(JSONObject json) throws JSONException {
                ChatRoomMember me = member(roomId, json.getJSONObject("member"));
                synchronized (LocalChatRooms.this) {
                    if (entering.remove(roomId) == null) {
                        return null;   // left while entering: aborted
                    }
                    mine.put(roomId, me);
                    seen.put(roomId, json.getInt("last"));
                    startPolling();
                }
                return new EnterChatRoomResultData(roomId, info(roomId, json.getJSONObject("room")), me);
            }
        });
        entering.put(roomId, future);
        return future;
    }

    @Override
    public synchronized void exitChatRoom(String roomId) {
        LocalFuture<EnterChatRoomResultData> pending = entering.remove(roomId);
        if (pending != null) {
            pending.abort();
            call(form("nimexit", roomId), null);
        } else if (mine.remove(roomId) != null) {
            seen.remove(roomId);
            call(form("nimexit", roomId), null);
        }
    }

    synchronized void exitAll(String account) {
        List<String> rooms = new ArrayList<>(mine.keySet());
        rooms.addAll(entering.keySet());
        for (String roomId : rooms) {
            exitChatRoom(roomId);
        }
    }

    synchronized ChatRoomMember member(String roomId, String account) {
        ChatRoomMember me = mine.get(roomId);
        return me != null && me.getAccount().equals(account) ? me : null;
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(final String roomId) {
        return call(form("nimroominfo", roomId), new Reply<ChatRoomInfo>() {
            @Override
            public ChatRoomInfo read(JSONObject json) throws JSONException {
                return info(roomId, json.getJSONObject("room"));
            }
        });
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(final String roomId, MemberQueryType type,
                                                                    long time, int limit) {
        // Members are listed newest first; a time past 0 asks for those who entered before it.
        return call(form("nimmembers", roomId).addFormDataPart("type", type.name()).addFormDataPart("limit", String.valueOf(limit)),
                new Reply<List<ChatRoomMember>>() {
                    @Override
                    public List<ChatRoomMember> read(JSONObject json) throws JSONException {
                        List<ChatRoomMember> result = members(roomId, json);
                        for (Iterator<ChatRoomMember> it = result.iterator(); it.hasNext(); ) {
                            if (it.next().getEnterTime() >= time && time > 0) {
                                it.remove();
                            }
                        }
                        return result;
                    }
                });
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(final String roomId, List<String> accounts) {
        StringBuilder ids = new StringBuilder();
        for (String account : accounts) {
            ids.append(ids.length() > 0 ? "," : "").append(account);
        }
        return call(form("nimmembers", roomId).addFormDataPart("ids", ids.toString()), new Reply<List<ChatRoomMember>>() {
            @Override
            public List<ChatRoomMember> read(JSONObject json) throws JSONException {
                return members(roomId, json);
            }
        });
    }

    /**
     * needNotify and notifyExtension are ignored in this stub, so no notification of the change is
     * asked for, whereas the SDK sends the room a notification carrying that extension when
     * needNotify is true.
     */
    @Override
    public synchronized InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update,
                                                                boolean needNotify, Map<String, Object> notifyExtension) {
        final ChatRoomMember me = mine.get(roomId);
        if (me == null) {
            return LocalFuture.failed(404);
        }
        MultipartBuilder form = form("nimupdate", roomId);
        if (update.getNick() != null) {
            me.setNick(update.getNick());
            form.addFormDataPart("nick", update.getNick());
        }
        if (update.getAvatar() != null) {
            me.setAvatar(update.getAvatar());
            form.addFormDataPart("avatar", update.getAvatar());
        }
        if (update.getExtension() != null) {
            me.setExtension(update.getExtension());
            form.addFormDataPart("ext", new JSONObject(update.getExtension()).toString());
        }
        return call(form, new Reply<Void>() {
            @Override
            public Void read(JSONObject json) {
                return null;
            }
        });
    }

    /**
     * The resend flag is ignored in this stub, so a resent message is posted just like a new one,
     * whereas the SDK uses the flag to mark a message being sent again after a failed send.
     */
    @Override
    public InvocationFuture<Void> sendMessage(final ChatRoomMessage msg, boolean resend) {
        MultipartBuilder form = form("nimsend", msg.getSessionId()).addFormDataPart("type", msg.getMsgType().name())
                .addFormDataPart("content", msg.getContent() != null ? msg.getContent() : "");
        if (msg.getAttachment() instanceof ImageAttachment) {
            ImageAttachment image = (ImageAttachment) msg.getAttachment();
            form.addFormDataPart("file", new File(image.getPath()).getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), new File(image.getPath())))
                    .addFormDataPart("width", String.valueOf(image.getWidth()))
                    .addFormDataPart("height", String.valueOf(image.getHeight()));
        }
        return call(form, new Reply<Void>() {
            @Override
            public Void read(JSONObject json) {
                if (msg instanceof LocalChatRoomMessage && msg.getAttachment() instanceof ImageAttachment) {
                    // The image is a file on this device, so it is there to show at once.
                    ((LocalChatRoomMessage) msg).setAttachStatus(AttachStatusEnum.transferred);
                }
                return null;
            }
        });
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            if (!receiveObservers.contains(observer)) {
                receiveObservers.add(observer);
            }
        } else {
            receiveObservers.remove(observer);
        }
    }

    /** Asks the server, while this client is in any room, for each room's messages it hasn't seen. */
    private void startPolling() {
        if (poller != null) {
            return;
        }
        poller = new Thread("nim-chatroom-poll") {
            @Override
            public void run() {
                while (true) {
                    Map<String, Integer> rooms;
                    synchronized (LocalChatRooms.this) {
                        if (seen.isEmpty()) {
                            poller = null;
                            return;
                        }
                        rooms = new HashMap<>(seen);
                    }
                    for (Map.Entry<String, Integer> room : rooms.entrySet()) {
                        poll(room.getKey(), room.getValue());
                    }
                    try {
                        Thread.sleep(POLL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        poller.setDaemon(true);
        poller.start();
    }

    private void poll(String roomId, int after) {
        List<ChatRoomMessage> messages = new ArrayList<>();
        try {
            JSONObject json = post(form("nimpoll", roomId).addFormDataPart("after", String.valueOf(after)));
            if (json.getInt("status") != 200) {
                return;
            }
            JSONArray list = json.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                messages.add(message(roomId, list.getJSONObject(i)));
            }
            synchronized (this) {
                if (!seen.containsKey(roomId)) {
                    return;
                }
                seen.put(roomId, json.getInt("last"));
            }
        } catch (IOException | JSONException e) {
            return;
        }
        if (!messages.isEmpty()) {
            receive(messages);
        }
    }

    private static ChatRoomMessage message(String roomId, JSONObject json) throws JSONException {
        MsgTypeEnum type = MsgTypeEnum.valueOf(json.getString("type"));
        Object attachment = null;
        if (type == MsgTypeEnum.notification) {
            JSONObject notify = json.getJSONObject("notify");
            attachment = new ChatRoomNotificationAttachment(NotificationType.valueOf(notify.getString("type")),
                    notify.getString("operator"), notify.optString("nick"), map(notify.optJSONObject("ext")));
        } else if (type == MsgTypeEnum.image) {
            ImageAttachment image = new ImageAttachment();
            image.setUrl(fileUrl(json.getString("url")));
            image.setWidth(json.optInt("width"));
            image.setHeight(json.optInt("height"));
            attachment = image;
        }
        LocalChatRoomMessage message = new LocalChatRoomMessage(roomId, type, json.optString("content"),
                (com.netease.nimlib.sdk.msg.attachment.MsgAttachment) attachment, json.getString("from"), json.optString("nick"));
        message.setRemoteExtension(map(json.optJSONObject("remote")));
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension(json.optString("nick"), json.optString("avatar"),
                map(json.optJSONObject("ext"))));
        return message;
    }

    /** Messages from others arriving in their rooms, handed to the observers on the main looper. */
    public void receive(final List<ChatRoomMessage> messages) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<ChatRoomMessage>> observer : receiveObservers) {
                    observer.onEvent(messages);
                }
            }
        });
    }
}
