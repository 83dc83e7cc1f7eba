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
        final boolean[] closed = new boolean[SEATS], banned = new boolean[SEATS];
        /** The mic queue: {displayorder, displayorder_id, user_id, nickname, avatar, sex, age}. */
        final List<Map<String, Object>> queue = new ArrayList<>();
        /** Who was kicked out, until when (ms). */
        final Map<String, Long> kicked = new HashMap<>();
        boolean screenClosed;
        int summy, nextOrder = 1;
    }

    private final Api api;
    private final Store s;
    private final Gson gson = new Gson();
    private final Map<Integer, Live> live = new HashMap<>();
    /** Gifts sent in rooms: {from, to, room, value, time}, for the ranks. */
    private final List<Map<String, Object>> gifts = new ArrayList<>();
    /** Closed rooms by NIM chat-room id, whose members still poll for the news. */
    private final Map<String, Store.Room> closedRooms = new HashMap<>();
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
                Long until = live(x).kicked.get(u.id);
                if (until != null && until > System.currentTimeMillis()) throw new Api.Fail(400, "你已被踢出房间，10分钟内不可进入");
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
                return Api.m("user_type", type, "summy", String.valueOf(l.summy), "list", seats(x));
            }
            case "appdisplayorderlist":
                return Api.m("list", live(room(r)).queue);
            case "app_room_gift_list":
                return Api.m("list", s.catalogue.get("gifts"));
            case "apponseat": case "appcancelclassify": case "apptakeonseat": case "apptakeoffseat": case "appoffseat":
            case "appkit": case "appusershutup": case "appmute": case "appunmute": case "appcloseseat": case "appopenseat":
            case "appallgag": case "appcancelgag": case "appcloseroom":
                return seat(op, r);
            case "app_room_gift_tips":
                return gift(r);
            case "apprank":
                return rank(r);
            case "nimenter": case "nimexit": case "nimpoll": case "nimsend": case "nimupdate": case "nimroominfo":
            case "nimmembers":
                return nim(op, r);
            default: return null;
        }
    }

    // ---- seats, the mic queue, moderation (each change goes to the room as a custom message) -------

    private Map<String, Object> seat(String op, Api.Req r) {
        Store.User u = api.user(r);
        Store.Room x = room(r);
        Live l = live(x);
        int seat = seatIndex(r.p("seat", ""));
        Store.User target = s.users.get(r.p("operator", r.p("target", "")));
        switch (op) {
            case "apponseat": // ask for the mic: into the queue
                if (seatOf(l, u.id) >= 0) throw new Api.Fail(400, "你已在麦上");
                for (Map<String, Object> q : l.queue) if (u.id.equals(q.get("user_id"))) throw new Api.Fail(400, "你已在排队中");
                Map<String, Object> q = Api.m("displayorder", l.queue.size() + 1, "displayorder_id", String.valueOf(l.nextOrder++),
                        "user_id", u.id, "nickname", u.nickname, "avatar", u.avatar, "sex", u.sex, "age", u.age());
                l.queue.add(q);
                Map<String, Object> added = new LinkedHashMap<>(q);
                added.put("operation", 25);
                custom(x, added);
                return Api.m("info", "排队成功");
            case "appcancelclassify":
                if (!dequeue(x, u.id)) throw new Api.Fail(400, "你不在排队中");
                return Api.m("info", "已取消排队");
            case "appoffseat": // my own seat, or an admin takes anyone off
                if (seat < 0 || l.seats[seat] == null || !l.seats[seat].equals(u.id) && !isAdmin(x, u.id))
                    throw new Api.Fail(400, "不在该麦位上");
                l.seats[seat] = null;
                return seatsChanged(x, 3, u.id, "下麦成功");
        }
        if (!isAdmin(x, u.id) && !(op.equals("apptakeonseat") && target == u)) throw new Api.Fail(403, "没有权限");
        switch (op) {
            case "apptakeonseat":
                if (target == null) throw new Api.Fail(404, "用户不存在");
                if (seat < 0 || l.seats[seat] != null || l.closed[seat]) throw new Api.Fail(400, "该麦位不可用");
                if (seatOf(l, target.id) >= 0) l.seats[seatOf(l, target.id)] = null;
                dequeue(x, target.id);
                l.seats[seat] = target.id;
                return seatsChanged(x, 2, target.id, "上麦成功");
            case "apptakeoffseat":
                if (target == null || seat < 0 || !target.id.equals(l.seats[seat])) throw new Api.Fail(400, "该用户不在麦上");
                l.seats[seat] = null;
                return seatsChanged(x, 4, target.id, "已设为旁听");
            case "appkit":
                if (target == null || isAdmin(x, target.id)) throw new Api.Fail(400, "不能踢出该用户");
                l.kicked.put(target.id, System.currentTimeMillis() + 10 * 60 * 1000);
                if (seatOf(l, target.id) >= 0) l.seats[seatOf(l, target.id)] = null;
                dequeue(x, target.id);
                return seatsChanged(x, 8, target.id, "已踢出房间");
            case "appusershutup":
                if (target == null) throw new Api.Fail(404, "用户不存在");
                l.muted.add(target.id);
                return Api.m("info", "禁言成功");
            case "appmute": case "appunmute":
                if (seat < 0) throw new Api.Fail(400, "麦位不存在");
                l.banned[seat] = op.equals("appmute");
                return seatsChanged(x, 5, u.id, l.banned[seat] ? "已禁麦" : "已开麦");
            case "appcloseseat": case "appopenseat":
                if (seat < 0 || op.equals("appcloseseat") && l.seats[seat] != null) throw new Api.Fail(400, "该麦位不可封闭");
                l.closed[seat] = op.equals("appcloseseat");
                return seatsChanged(x, 6, u.id, l.closed[seat] ? "已封闭" : "已解封");
            case "appallgag": case "appcancelgag":
                l.screenClosed = op.equals("appallgag");
                notify(x, l.screenClosed ? "ChatRoomRoomMuted" : "ChatRoomRoomDeMuted", u.id, u.nickname, null);
                return Api.m("info", l.screenClosed ? "已关闭公屏" : "已恢复公屏");
            default: // appcloseroom: everyone leaves, the room is gone (its chat room still tells those in it)
                custom(x, Api.m("operation", 28));
                s.rooms.remove(x.id);
                closedRooms.put(x.textRoom, x);
                return Api.m("info", "房间已关闭");
        }
    }

    private Map<String, Object> seatsChanged(Store.Room x, int operation, String uid, String info) {
        custom(x, Api.m("operation", operation, "seat", seats(x), "user_id", uid));
        return Api.m("info", info);
    }

    private boolean dequeue(Store.Room x, String uid) {
        Live l = live(x);
        for (Map<String, Object> q : l.queue) {
            if (uid.equals(q.get("user_id"))) {
                l.queue.remove(q);
                custom(x, Api.m("operation", 26, "displayorder_id", q.get("displayorder_id")));
                return true;
            }
        }
        return false;
    }

    /** "seat1".."seat8" as 0..7, else -1. */
    private static int seatIndex(String seat) {
        try {
            int i = Integer.parseInt(seat.replace("seat", "")) - 1;
            return i >= 0 && i < SEATS ? i : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- gifts and ranks --------------------------------------------------------------------------

    /** A gift paid from the coin balance: the room's line "X 送 …" and effect (24), its new total (27). */
    private Map<String, Object> gift(Api.Req r) {
        Store.User u = api.user(r);
        Store.Room x = room(r);
        Store.User to = s.users.get(r.p("beneficiary", ""));
        if (to == null) throw new Api.Fail(400, "请选择打赏对象");
        com.google.gson.JsonObject g = null;
        for (JsonElement e : s.catalogue.getAsJsonArray("gifts"))
            if (Api.str(e.getAsJsonObject(), "id").equals(r.p("gift_id", ""))) g = e.getAsJsonObject();
        if (g == null) throw new Api.Fail(400, "请选择礼物");
        int price = Integer.parseInt(Api.str(g, "price"));
        if (u.credit1 < price) throw new Api.Fail(400, "余额不足，请先充值");
        u.credit1 -= price;
        to.income += price;
        gifts.add(Api.m("from", u.id, "to", to.id, "room", x.id, "value", price, "time", System.currentTimeMillis()));
        Live l = live(x);
        l.summy += price;
        custom(x, Api.m("operation", 24, "avatar", u.avatar, "vip", u.level, "thumb", Api.str(g, "thumb"), "combo", 1,
                "target", to.nickname, "user_id", u.id, "big_effect", price >= 1000 ? 1 : 0, "gift_name", Api.str(g, "gift_name"),
                "fromuser", u.nickname, "is_vip", u.isVip, "level", 1));
        custom(x, Api.m("operation", 27, "summy", l.summy));
        return Api.m("info", "赠送成功");
    }

    /** type 1 contribution (by sender) / 2 charm (by recipient); time_type 1 this week / 2 total; room_id "" all rooms. */
    private Map<String, Object> rank(Api.Req r) {
        boolean charm = r.p("type", "").equals("2");
        long since = r.p("time_type", "").equals("1") ? System.currentTimeMillis() - 7L * 24 * 3600 * 1000 : 0;
        final Map<String, Integer> sums = new LinkedHashMap<>();
        for (Map<String, Object> g : gifts) {
            if ((Long) g.get("time") < since || !r.p("room_id", "").isEmpty() && !r.p("room_id", "").equals(String.valueOf(g.get("room"))))
                continue;
            String uid = (String) g.get(charm ? "to" : "from");
            sums.put(uid, (sums.containsKey(uid) ? sums.get(uid) : 0) + (Integer) g.get("value"));
        }
        List<String> ids = new ArrayList<>(sums.keySet());
        java.util.Collections.sort(ids, new java.util.Comparator<String>() {
            public int compare(String a, String b) {
                return sums.get(b) - sums.get(a);
            }
        });
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Store.User u = s.users.get(id);
            list.add(Api.m("user_id", u.id, "nickname", u.nickname, "avatar", u.avatar, "age", u.age(), "sex", u.sex,
                    "summy", String.valueOf(sums.get(id)), "is_vip", u.isVip, "level", u.level,
                    "birth_year", String.valueOf(u.birthYear()), "vip_time", ""));
        }
        return Api.m("list", list);
    }

    // ---- the NIM chat-room side -------------------------------------------------------------------

    private Map<String, Object> nim(String op, Api.Req r) {
        Store.User u = s.users.get(r.p("accid", ""));
        if (u == null || u.vcToken.isEmpty() || !u.vcToken.equals(r.p("token", "")))
            throw new Api.Fail(302, "云信账号或token错误");
        Store.Room x = closedRooms.get(r.p("room", ""));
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

    /** The seat list: status 0 empty / 1 closed / 2 taken, voice_status 1 mic banned; user_type "0" marks the owner, "1" an admin. */
    List<Object> seats(Store.Room x) {
        Live l = live(x);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < SEATS; i++) {
            Store.User u = l.seats[i] == null ? null : s.users.get(l.seats[i]);
            list.add(Api.m("user_id", u == null ? "" : u.id, "nickname", u == null ? "" : u.nickname,
                    "avatar", u == null ? "" : u.avatar, "status", u != null ? 2 : l.closed[i] ? 1 : 0, "voice_status", l.banned[i] ? 1 : 0,
                    "user_type", u == null ? null : x.owner.equals(u.id) ? "0" : l.admins.contains(u.id) ? "1" : null,
                    "seat", "seat" + (i + 1)));
        }
        return list;
    }

    private void leave(Store.Room x, String uid) {
        Live l = live(x);
        int seat = seatOf(l, uid);
        dequeue(x, uid);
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
