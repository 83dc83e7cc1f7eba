package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * B3/B5: contacts, messages, unread counts, tips in a private chat; and what the RongCloud and JPush stand-ins
 * fetch: private messages (rongconnect, rongsend, rongpull, rongread) and queued pushes (jpushpull).
 */
final class ChatApi implements Api.Area {
    private static final String[] BUYER_TEXTS = {"订单已取消", "订单已提交，请尽快付款", "您已付款，等待对方接单",
            "对方已接单，服务完成后请确认", "订单已完成，请评价", "您已申请退款，等待处理", "退款已完成", "订单已完成"};
    private static final String[] SELLER_TEXTS = {"订单已取消", "有新的订单，等待对方付款", "对方已付款，请尽快接单",
            "您已接单，等待对方确认", "对方已确认完成", "对方申请退款，请处理", "已退款给对方", "订单已完成"};

    /** A private message: object is the content's message type ("RC:TxtMsg", "RedPacketMsg"), content its JSON. */
    static final class ImMessage {
        int id;
        String from, to, type, object, content;
        long time;
        boolean read;
    }

    private final Api api;
    private final Store s;
    private final List<ImMessage> im = new ArrayList<>();
    /** Per user: system ("system") and friend ("friend") notifications, oldest first. */
    private final Map<String, List<Map<String, Object>>> notes = new HashMap<>();
    /** Per user and kind: how many notifications of it have been read. */
    private final Map<String, Integer> readCount = new HashMap<>();
    /** Per user: the followers a friend notification was made for. */
    private final Map<String, Set<String>> knownFollowers = new HashMap<>();
    /** Per order: the status last seen and when it changed; per user and order: the status the user has read. */
    private final Map<Integer, Integer> orderStatus = new HashMap<>();
    private final Map<Integer, Long> orderChanged = new HashMap<>();
    private final Map<String, Integer> orderRead = new HashMap<>();

    ChatApi(Api api, Store s) {
        this.api = api;
        this.s = s;
        for (JsonElement e : s.catalogue.getAsJsonArray("servicers")) {
            Store.User u = new Store.User();
            u.id = Api.str(e.getAsJsonObject(), "id");
            u.mobile = "";
            u.nickname = Api.str(e.getAsJsonObject(), "nickname");
            s.users.put(u.id, u);
        }
    }

    @Override
    public Map<String, Object> handle(String op, Api.Req r) {
        switch (op) {
            case "appcontract": case "appservicer": case "appnewfriend": case "appgetname": return people(op, r);
            case "appnoread": return unread(api.user(r));
            case "appnotice": return Api.m("list", Api.page(notices(), r.i("page", 1)));
            case "appsystem": return Api.m("list", Api.page(newestFirst(notes(api.user(r), "system")), r.i("page", 1)));
            case "appfriendmsg": return Api.m("list", Api.page(newestFirst(notes(api.user(r), "friend")), r.i("page", 1)));
            case "appordermsg": return Api.m("list", r.p("page") == null ? orderMsgs(api.user(r))
                    : Api.page(orderMsgs(api.user(r)), r.i("page", 1)));
            case "appisread": return read(api.user(r), r.p("type", ""));
            case "appmsgorderstatus": return orderStatus(api.user(r), r.p("other", ""));
            case "apptips": return tips(api.user(r), r);
            case "rongconnect": case "rongsend": case "rongpull": case "rongread": return rong(op, r);
            case "jpushpull": return jpush(r.p("registration_id", ""));
            default: return null;
        }
    }

    // ---- contacts -----------------------------------------------------------------------------

    private Map<String, Object> people(String op, Api.Req r) {
        Store.User me = api.user(r);
        List<Object> list = new ArrayList<>();
        if (op.equals("appgetname")) {
            Store.User other = s.users.get(r.p("other", ""));
            if (other == null) throw new Api.Fail(404, "用户不存在");
            return Api.m("list", Api.m("nickname", other.nickname, "avatar", other.avatar));
        }
        if (op.equals("appnewfriend")) {
            for (Store.User u : followers(me))
                list.add(Api.m("id", u.id, "avatar", u.avatar, "nickname", u.nickname, "age", u.age(), "sex", u.sex,
                        "is_follow", me.follows.contains(u.id) ? 1 : 0, "level", u.level, "is_vip", u.isVip,
                        "sign", u.sign, "birth_year", String.valueOf(u.birthYear())));
            return Api.m("list", list);
        }
        List<String> ids = new ArrayList<>(me.follows);
        if (op.equals("appservicer")) {
            ids.clear();
            for (JsonElement e : s.catalogue.getAsJsonArray("servicers")) ids.add(Api.str(e.getAsJsonObject(), "id"));
        }
        for (String id : ids) {
            Store.User u = s.users.get(id);
            if (u != null)
                list.add(Api.m("follow", u.id, "avatar", u.avatar, "nickname", u.nickname, "age", u.age(), "sex", u.sex,
                        "level", u.level, "is_vip", u.isVip, "sign", u.sign));
        }
        return Api.m("list", list, "newfriend", String.valueOf(unreadOf(me, "friend")));
    }

    private List<Store.User> followers(Store.User me) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : s.users.values()) if (u.follows.contains(me.id)) list.add(u);
        return list;
    }

    // ---- message categories -------------------------------------------------------------------

    private List<Object> notices() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.catalogue.getAsJsonArray("notices")) list.add(0, e);
        return list;
    }

    /** A user's notifications of one kind; friend notifications are made here for followers not yet told of. */
    private List<Map<String, Object>> notes(Store.User me, String kind) {
        Set<String> known = knownFollowers.get(me.id);
        if (known == null) knownFollowers.put(me.id, known = new LinkedHashSet<>());
        for (Store.User u : followers(me))
            if (known.add(u.id)) note(me.id, "friend", "新的关注", u.nickname + " 关注了你");
        List<Map<String, Object>> l = notes.get(me.id + "/" + kind);
        return l == null ? new ArrayList<Map<String, Object>>() : l;
    }

    void note(String uid, String kind, String title, String content) {
        List<Map<String, Object>> l = notes.get(uid + "/" + kind);
        if (l == null) notes.put(uid + "/" + kind, l = new ArrayList<>());
        l.add(Api.m("createtime", time(System.currentTimeMillis()), "title", title, "content", content, "url", ""));
    }

    private static <T> List<T> newestFirst(List<T> l) {
        List<T> out = new ArrayList<>(l);
        Collections.reverse(out);
        return out;
    }

    private int unreadOf(Store.User me, String kind) {
        Integer read = readCount.get(me.id + "/" + kind);
        int all = kind.equals("notice") ? notices().size() : notes(me, kind).size();
        return Math.max(0, all - (read == null ? 0 : read));
    }

    /** The orders of a user as order messages, the latest change first; status changes are noted as they are seen. */
    private List<Object> orderMsgs(Store.User me) {
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : s.orders.values()) {
            if (!me.id.equals(o.buyer) && !me.id.equals(o.seller)) continue;
            Integer last = orderStatus.put(o.id, o.status);
            if (last == null || last != o.status) orderChanged.put(o.id, System.currentTimeMillis() * 1000 + o.id);
            mine.add(o);
        }
        Collections.sort(mine, new Comparator<Store.Order>() {
            public int compare(Store.Order a, Store.Order b) {
                return Long.compare(orderChanged.get(b.id), orderChanged.get(a.id));
            }
        });
        List<Object> list = new ArrayList<>();
        for (Store.Order o : mine) {
            boolean seller = me.id.equals(o.seller);
            Store.User other = s.users.get(seller ? o.buyer : o.seller);
            Store.Goods g = s.goods.get(o.goodsId);
            JsonObject sk = g == null ? null : s.skill(g.cateId);
            int i = Math.max(0, Math.min(o.status + 1, BUYER_TEXTS.length - 1));
            list.add(Api.m("order_id", String.valueOf(o.id), "user_type", seller ? 1 : 2,
                    "content", (seller ? SELLER_TEXTS : BUYER_TEXTS)[i], "createtime", time(orderChanged.get(o.id) / 1000),
                    "order", Api.m("order_id", String.valueOf(o.id), "paylog_id", o.paylog == null ? "" : String.valueOf(o.paylog.id),
                            "status", o.status, "nickname", other == null ? "" : other.nickname,
                            "avatar", other == null ? "" : other.avatar, "createtime", time(o.createtime * 1000),
                            "title", Api.str(sk, "title"), "num", o.num, "danwei", Api.str(sk, "danwei"),
                            "price", String.valueOf(o.price), "goodsprice", String.valueOf(o.onePrice),
                            "thumb", g == null ? "" : g.thumb)));
        }
        return list;
    }

    private int unreadOrders(Store.User me) {
        int n = 0;
        for (Store.Order o : s.orders.values())
            if ((me.id.equals(o.buyer) || me.id.equals(o.seller)) && !Integer.valueOf(o.status).equals(orderRead.get(me.id + "/" + o.id)))
                n++;
        return n;
    }

    private Map<String, Object> unread(Store.User me) {
        List<Object> orders = orderMsgs(me);
        List<Map<String, Object>> sys = notes(me, "system"), friends = notes(me, "friend");
        List<Object> notices = notices();
        return Api.m("notice_num", String.valueOf(unreadOf(me, "notice")), "system_num", String.valueOf(unreadOf(me, "system")),
                "order_num", String.valueOf(unreadOrders(me)), "newfriend_num", String.valueOf(unreadOf(me, "friend")),
                "last_notice", notices.isEmpty() ? null : last(((JsonObject) notices.get(0)).get("createtime").getAsString(),
                        ((JsonObject) notices.get(0)).get("title").getAsString()),
                "last_system", sys.isEmpty() ? null : last(sys.get(sys.size() - 1).get("createtime"), sys.get(sys.size() - 1).get("content")),
                "last_newfriend", friends.isEmpty() ? null
                        : last(friends.get(friends.size() - 1).get("createtime"), friends.get(friends.size() - 1).get("content")),
                "last_order", orders.isEmpty() ? null
                        : last(((Map<?, ?>) orders.get(0)).get("createtime"), ((Map<?, ?>) orders.get(0)).get("content")));
    }

    private static Map<String, Object> last(Object createtime, Object content) {
        return Api.m("createtime", createtime, "content", content);
    }

    private Map<String, Object> read(Store.User me, String type) {
        switch (type) {
            case "notice": readCount.put(me.id + "/notice", notices().size()); break;
            case "system": readCount.put(me.id + "/system", notes(me, "system").size()); break;
            case "friend": readCount.put(me.id + "/friend", notes(me, "friend").size()); break;
            case "order":
                for (Store.Order o : s.orders.values())
                    if (me.id.equals(o.buyer) || me.id.equals(o.seller)) orderRead.put(me.id + "/" + o.id, o.status);
                break;
            default: throw new Api.Fail(400, "未知的消息类型");
        }
        return Api.m("info", "ok");
    }

    // ---- a chat's order state and tips --------------------------------------------------------

    /** The other's first skill on shelf, and the latest order between the two. */
    private Map<String, Object> orderStatus(Store.User me, String otherId) {
        Store.User other = s.users.get(otherId);
        if (other == null) throw new Api.Fail(404, "用户不存在");
        Object goods = null, order = null;
        for (Store.Goods g : s.goods.values())
            if (goods == null && g.uid.equals(other.id) && g.onShelf()) {
                JsonObject sk = s.skill(g.cateId);
                goods = Api.m("goods_id", String.valueOf(g.id), "price", String.valueOf(g.price), "title", Api.str(sk, "title"),
                        "danwei", Api.str(sk, "danwei"), "avatar", other.avatar);
            }
        int userType = 1;
        for (Store.Order o : s.orders.values())
            if ((me.id.equals(o.buyer) && other.id.equals(o.seller)) || (me.id.equals(o.seller) && other.id.equals(o.buyer))) {
                order = Api.m("order_id", String.valueOf(o.id), "paylog_id", o.paylog == null ? "" : String.valueOf(o.paylog.id),
                        "seller_id", o.seller, "user_id", o.buyer, "main_goods", String.valueOf(o.goodsId), "order_status", o.status);
                userType = me.id.equals(o.buyer) ? 1 : 2;
            }
        return Api.m("goods", goods, "order", order, "user_type", userType);
    }

    /** A tip in a private chat: a paylog of the tipper; paying it moves the coins to the other's income. */
    private Map<String, Object> tips(final Store.User me, Api.Req r) {
        final Store.User seller = s.users.get(r.p("seller_id", ""));
        if (seller == null) throw new Api.Fail(404, "用户不存在");
        if (seller == me) throw new Api.Fail(400, "不能打赏自己");
        final double money;
        try {
            money = Double.parseDouble(r.p("money", ""));
        } catch (NumberFormatException e) {
            throw new Api.Fail(400, "请输入打赏金额");
        }
        if (money <= 0) throw new Api.Fail(400, "请输入打赏金额");
        Store.Paylog p = s.newPaylog(me.id, money, new Runnable() {
            @Override
            public void run() {
                seller.income += money;
                note(seller.id, "system", "收到打赏", String.format("%s 打赏了你%.0f钢镚", me.nickname, money));
            }
        });
        return Api.m("credit", String.valueOf(me.credit1), "paylog_id", String.valueOf(p.id));
    }

    // ---- the RongCloud and JPush stand-ins ----------------------------------------------------

    private Map<String, Object> rong(String op, Api.Req r) {
        Store.User me = null;
        String token = r.p("token", "");
        for (Store.User u : s.users.values()) if (!token.isEmpty() && token.equals(u.talkToken)) me = u;
        if (me == null) throw new Api.Fail(31004, "token incorrect");
        if (op.equals("rongconnect")) return Api.m("user_id", me.id);
        if (op.equals("rongsend")) {
            if (!s.users.containsKey(r.p("target", ""))) throw new Api.Fail(404, "用户不存在");
            ImMessage m = new ImMessage();
            m.id = im.size() + 1;
            m.from = me.id;
            m.to = r.p("target", "");
            m.type = r.p("type", "private");
            m.object = r.p("object", "");
            m.content = r.p("content", "");
            m.time = System.currentTimeMillis();
            im.add(m);
            return Api.m("message_id", m.id, "sent_time", m.time);
        }
        // Messages sit in an in-memory list and reach a client only when it polls rongpull with
        // the last id it has seen, unlike RongCloud, which delivers messages to connected clients
        // itself.
        int after = r.i("after", 0);
        List<Object> list = new ArrayList<>();
        for (ImMessage m : im) {
            if (op.equals("rongread") && m.to.equals(me.id) && m.from.equals(r.p("target", "")) && m.id <= after) m.read = true;
            if (op.equals("rongpull") && m.id > after && (m.to.equals(me.id) || m.from.equals(me.id)))
                list.add(Api.m("id", m.id, "from", m.from, "to", m.to, "type", m.type, "object", m.object,
                        "content", m.content, "sent_time", m.time, "read", m.read || m.from.equals(me.id)));
        }
        return Api.m("list", list);
    }

    /**
     * The pushes queued for the user whose device has this registration id (the `push_id` of the login);
     * msg_type 5 and 6 go out as JPush custom messages, the others as notifications.
     */
    private Map<String, Object> jpush(String registrationId) {
        List<Object> list = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (registrationId.isEmpty() || !registrationId.equals(u.pushId) || !s.pushes.containsKey(u.id)) continue;
            // The user's whole queue is removed as it is handed out, so each push reaches a device
            // only once and only when that device polls with its registration id, unlike JPush,
            // which delivers pushes to the device without a pull.
            for (Map<String, Object> extras : s.pushes.remove(u.id)) {
                String type = String.valueOf(extras.get("msg_type"));
                boolean custom = type.equals("5") || type.equals("6");
                list.add(Api.m("kind", custom ? "message" : "notification", "extras", extras,
                        "alert", extras.containsKey("content") ? extras.get("content") : "您有一条新消息"));
            }
        }
        return Api.m("list", list);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
