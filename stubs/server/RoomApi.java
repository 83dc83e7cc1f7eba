package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * B12-B14: chat rooms, seats, gifts, ranks (issues: voice chat rooms). Also the NIM chat-room side the NIM
 * stand-in reaches (do=nim…, signed with accid + the vc_token of the login): each room's members and messages;
 * a client polls for the messages it hasn't seen (text, image, member in/out notifications, the server's own
 * custom messages with an `operation` code).
 */
final class RoomApi implements Api.Area {
    static final int SEATS = 8;
    /** md5 of the empty password, which the app sends for an open room. */
    static final String NO_PASSWORD = "d41d8cd98f00b204e9800998ecf8427e";

    /** A room's live state: who is in its NIM chat room, what was said, who sits where. */
    static final class Live {
        final Map<String, Map<String, Object>> members = new LinkedHashMap<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final Set<String> admins = new LinkedHashSet<>();
        final Set<String> muted = new LinkedHashSet<>();
        final String[] seats = new String[SEATS];
        boolean screenClosed;
    }

    private final Api api;
    private final Store s;
    private final Gson gson = new Gson();
    private final Map<Integer, Live> live = new HashMap<>();
    /** The rooms each user joined (appjoinroom), for "my rooms". */
    private final Map<String, Set<Integer>> joined = new HashMap<>();

    RoomApi(Api api, Store s) {
        this.api = api;
        this.s = s;
    }

    @Override
    public Map<String, Object> handle(String op, Api.Req r) {
        switch (op) {
            case "approomlist": {
                api.user(r);
                List<Object> list = new ArrayList<>();
                for (Store.Room x : s.rooms.values()) list.add(0, Api.room(x));
                return Api.m("list", list);
            }
            case "appadminroom": {
                Store.User u = api.user(r);
                List<Object> created = new ArrayList<>(), in = new ArrayList<>();
                for (Store.Room x : s.rooms.values()) {
                    if (x.owner.equals(u.id)) created.add(Api.room(x));
                    else if (joined.containsKey(u.id) && joined.get(u.id).contains(x.id)) in.add(Api.room(x));
                }
                return Api.m("create_list", created, "join_list", in);
            }
            case "appisadmin": {
                Store.User u = api.user(r);
                Store.Room x = room(r);
                return Api.m("need_password", x.password.isEmpty() || isAdmin(x, u.id) ? 0 : 1);
            }
            case "appjoinroom": {
                Store.User u = api.user(r);
                Store.Room x = room(r);
                if (!x.password.isEmpty() && !isAdmin(x, u.id) && !x.password.equals(r.p("password", "")))
                    throw new Api.Fail(400, "房间密码错误");
                if (!joined.containsKey(u.id)) joined.put(u.id, new LinkedHashSet<Integer>());
                joined.get(u.id).add(x.id);
                return Api.m("info", "加入成功");
            }
            case "appchangeroom": {
                Store.User u = api.user(r);
                Store.Room x = admin(r);
                String tag = tagTitle(r.p("tag", ""));
                if (r.p("name", "").isEmpty()) throw new Api.Fail(400, "请填写标题");
                if (tag == null) throw new Api.Fail(400, "请选择标签");
                x.name = r.p("name", "");
                x.tag = tag;
                notify(x, "ChatRoomInfoUpdated", u.id, u.nickname, null);
                return Api.m("info", "修改成功");
            }
            case "appsetroompwd": {
                Store.Room x = admin(r);
                boolean lock = r.p("lock", "").equals("1");
                if (lock && (r.p("password", "").isEmpty() || r.p("password", "").equals(NO_PASSWORD)))
                    throw new Api.Fail(400, "密码不能为空");
                x.password = lock ? r.p("password", "") : "";
                custom(x, Api.m("operation", lock ? 22 : 23));
                return Api.m("info", lock ? "房间加密成功" : "房间解密成功");
            }
            case "appleaveroom": {
                Store.User u = api.user(r);
                Store.Room x = room(r);
                leave(x, u.id);
                return Api.m("info", "已退出房间");
            }
            case "appnewroominfo": {
                Store.User u = api.user(r);
                Store.Room x = room(r);
                Live l = live(x);
                int type = isAdmin(x, u.id) ? 2 : seatOf(l, u.id) >= 0 ? 1 : 0;
                return Api.m("user_type", type, "summy", "0", "list", seats(x));
            }
            case "appdisplayorderlist":
                room(r);
                return Api.m("list", new ArrayList<>());
            case "app_room_gift_list":
                return Api.m("list", s.catalogue.get("gifts"));
            case "nimenter": case "nimexit": case "nimpoll": case "nimsend": case "nimupdate": case "nimroominfo":
            case "nimmembers":
                return nim(op, r);
            default: return null;
        }
    }

    // ---- the NIM chat-room side -------------------------------------------------------------------

    private Map<String, Object> nim(String op, Api.Req r) {
        Store.User u = s.users.get(r.p("accid", ""));
        if (u == null || u.vcToken.isEmpty() || !u.vcToken.equals(r.p("token", "")))
            throw new Api.Fail(302, "云信账号或token错误");
        Store.Room x = null;
        for (Store.Room y : s.rooms.values()) if (y.textRoom.equals(r.p("room", ""))) x = y;
        if (x == null) throw new Api.Fail(404, "聊天室不存在");
        Live l = live(x);
        Map<String, Object> me = l.members.get(u.id);
        switch (op) {
            case "nimenter":
                me = Api.m("account", u.id, "nick", r.p("nick", u.nickname), "avatar", r.p("avatar", u.avatar),
                        "ext", gson.fromJson(r.p("ext", "{}"), Map.class), "enter", System.currentTimeMillis());
                int last = l.messages.size();
                l.members.put(u.id, me);
                x.online = l.members.size();
                notify(x, "ChatRoomMemberIn", u.id, (String) me.get("nick"), gson.fromJson(r.p("notify", "{}"), Map.class));
                return Api.m("last", last, "member", me, "room", roomInfo(x));
            case "nimroominfo":
                return Api.m("room", roomInfo(x));
            case "nimmembers": {
                List<Object> list = new ArrayList<>();
                String ids = r.p("ids");
                if (ids != null) {
                    for (String id : ids.split(",")) if (l.members.containsKey(id)) list.add(l.members.get(id));
                } else {
                    // the room's owner is its fixed member (ONLINE_NORMAL), all others are guests, newest first
                    boolean normal = r.p("type", "").equals("ONLINE_NORMAL");
                    for (Map<String, Object> m : l.members.values())
                        if (m.get("account").equals(x.owner) == normal) list.add(0, m);
                    list = list.subList(0, Math.min(list.size(), Math.max(r.i("limit", 100), 0)));
                }
                return Api.m("list", list);
            }
        }
        if (me == null) throw new Api.Fail(404, "不在聊天室中");
        switch (op) {
            case "nimexit":
                l.members.remove(u.id);
                x.online = l.members.size();
                notify(x, "ChatRoomMemberExit", u.id, (String) me.get("nick"), null);
                return Api.m("info", "ok");
            case "nimupdate":
                if (r.p("nick") != null) me.put("nick", r.p("nick"));
                if (r.p("avatar") != null) me.put("avatar", r.p("avatar"));
                if (r.p("ext") != null) me.put("ext", gson.fromJson(r.p("ext"), Map.class));
                return Api.m("info", "ok");
            case "nimsend": {
                if (l.screenClosed && !isAdmin(x, u.id)) throw new Api.Fail(13006, "公屏已被管理员关闭");
                if (l.muted.contains(u.id)) throw new Api.Fail(13004, "你已被管理员禁言");
                Map<String, Object> msg = message(x, r.p("type", "text"), u.id);
                msg.put("content", r.p("content", ""));
                if (r.file("file") != null) {
                    msg.put("url", s.saveFile("room", r.file("file")));
                    msg.put("width", r.i("width", 0));
                    msg.put("height", r.i("height", 0));
                }
                return Api.m("id", msg.get("id"));
            }
            default: { // nimpoll: what this client hasn't seen, its own text and images left out
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> m : l.messages.subList(Math.min(Math.max(r.i("after", 0), 0), l.messages.size()), l.messages.size()))
                    if (!u.id.equals(m.get("from")) || "notification".equals(m.get("type")) || "custom".equals(m.get("type")))
                        list.add(m);
                return Api.m("list", list, "last", l.messages.size());
            }
        }
    }

    /** A new message in a room from a member (or the server, from ""), with the sender's nick, avatar, ext. */
    private Map<String, Object> message(Store.Room x, String type, String from) {
        Live l = live(x);
        Map<String, Object> sender = l.members.get(from);
        Map<String, Object> msg = Api.m("id", l.messages.size() + 1, "type", type, "from", from,
                "nick", sender == null ? "" : sender.get("nick"), "avatar", sender == null ? "" : sender.get("avatar"),
                "ext", sender == null ? null : sender.get("ext"));
        l.messages.add(msg);
        return msg;
    }

    private void notify(Store.Room x, String type, String operator, String nick, Object ext) {
        Map<String, Object> msg = message(x, "notification", "");
        msg.put("notify", Api.m("type", type, "operator", operator, "nick", nick, "ext", ext));
    }

    /** The server's own message to everyone in the room: `remote` carries the operation code and its data. */
    void custom(Store.Room x, Map<String, Object> remote) {
        message(x, "custom", "").put("remote", remote);
    }

    private Map<String, Object> roomInfo(Store.Room x) {
        return Api.m("name", x.name, "online", live(x).members.size(), "mute", live(x).screenClosed);
    }

    // ---- rooms and seats --------------------------------------------------------------------------

    private Store.Room room(Api.Req r) {
        Store.Room x = null;
        try {
            x = s.rooms.get(Integer.parseInt(r.p("room_id", "").trim()));
        } catch (NumberFormatException ignored) {
        }
        if (x == null) throw new Api.Fail(404, "房间不存在");
        return x;
    }

    /** The room of a request by one of its admins (the owner included). */
    private Store.Room admin(Api.Req r) {
        Store.User u = api.user(r);
        Store.Room x = room(r);
        if (!isAdmin(x, u.id)) throw new Api.Fail(403, "没有权限");
        return x;
    }

    private Live live(Store.Room x) {
        Live l = live.get(x.id);
        if (l == null) live.put(x.id, l = new Live());
        return l;
    }

    private boolean isAdmin(Store.Room x, String uid) {
        return x.owner.equals(uid) || live(x).admins.contains(uid);
    }

    private static int seatOf(Live l, String uid) {
        for (int i = 0; i < SEATS; i++) if (uid.equals(l.seats[i])) return i;
        return -1;
    }

    /** The seat list: status 0 empty / 2 taken; user_type "0" marks the owner, "1" an admin. */
    List<Object> seats(Store.Room x) {
        Live l = live(x);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < SEATS; i++) {
            Store.User u = l.seats[i] == null ? null : s.users.get(l.seats[i]);
            list.add(Api.m("user_id", u == null ? "" : u.id, "nickname", u == null ? "" : u.nickname,
                    "avatar", u == null ? "" : u.avatar, "status", u == null ? 0 : 2, "voice_status", 0,
                    "user_type", u == null ? null : x.owner.equals(u.id) ? "0" : l.admins.contains(u.id) ? "1" : null,
                    "seat", "seat" + (i + 1)));
        }
        return list;
    }

    private void leave(Store.Room x, String uid) {
        Live l = live(x);
        int seat = seatOf(l, uid);
        if (seat >= 0) {
            l.seats[seat] = null;
            custom(x, Api.m("operation", 1, "seat", seats(x), "user_id", uid));
        }
    }

    private String tagTitle(String id) {
        for (JsonElement t : s.catalogue.getAsJsonArray("room_tags"))
            if (Api.str(t.getAsJsonObject(), "id").equals(id)) return Api.str(t.getAsJsonObject(), "title");
        return null;
    }
}
