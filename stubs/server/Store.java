package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's in-memory data: accounts, SMS codes, published skills (goods), uploaded files, catalogue. */
final class Store {

    static final class User {
        String id, mobile, md5;
        String nickname = "", avatar = "", birthday = "", sign = "", qq = "", yy = "", weight = "", height = "";
        String vocation = "", school = "", interest = "", constellation = "", region = "", loginCity = "";
        String pushId = "", openid = "", unionId = "", token = "", talkToken = "", vcToken = "";
        String darenState = "0";
        int sex, level, isVip;
        /** credit1: the coin balance; income: a provider's earnings not yet cashed out or changed into coins. */
        double credit1, income;
        /** VIP experience (recharged coins) and the VIP's end (epoch s); real-name verified; the bound Alipay account. */
        int exp;
        long vipUntil;
        boolean realname;
        String zfb = "";
        final Set<String> follows = new LinkedHashSet<>();

        int age() {
            try {
                Calendar b = Calendar.getInstance();
                b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
                Calendar now = Calendar.getInstance();
                int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
                return Math.max(age, 0);
            } catch (Exception e) {
                return 0;
            }
        }

        int birthYear() {
            try {
                return Integer.parseInt(birthday.substring(0, 4));
            } catch (Exception e) {
                return 0;
            }
        }

        /** "省-市" gives the city; without a region the city of the last login. */
        String city() {
            int i = region.lastIndexOf('-');
            return i >= 0 ? region.substring(i + 1) : region.isEmpty() ? loginCity : region;
        }
    }

    /** A skill a user published (appaddgoods): status 2 = approved (3 = refused, remark why), grounding 1 = on shelf. */
    static final class Goods {
        int id, level, status = 2, grounding = 1, orderNum;
        String uid, cateId, info = "", thumb = "", audio = "", remark = "";
        double price;
        long createtime;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Map<String, Object>> appraises = new ArrayList<>();

        double record() {
            if (appraises.isEmpty()) return 0;
            double sum = 0;
            for (Map<String, Object> a : appraises) sum += ((Number) a.get("record")).doubleValue();
            return sum / appraises.size();
        }

        boolean onShelf() {
            return status == 2 && grounding == 1;
        }
    }

    /** A chat room a user created (appcreateroom); online counts the members in it, the owner at first. */
    static final class Room {
        int id, online = 1;
        String name, tag, owner, avatar, textRoom;
        /** md5 of the room's password while it is locked, "" while open. */
        String password = "";
    }

    /**
     * An order of a skill (appdone). status: -1 cancelled, 0 unpaid, 1 waiting accept, 2 waiting confirm,
     * 3 waiting review, 4 refund asked, 5 refunded, 6 done.
     */
    static final class Order {
        int id, goodsId, num, status, record;
        String buyer, seller, ordersn, common = "", remark = "";
        double onePrice, price;
        long createtime, finishtime, returntime;
        Paylog paylog;
    }

    /**
     * A dynamic (post) of a user: type 1 pictures (thumbs), 2 a video (thumbs holds its cover). Others see the
     * media once they tipped its price (paid); comments keep common_id, member_id, comment, post_time, reply_id.
     */
    static final class Dynamic {
        int id, type;
        String uid, content = "", city = "", video = "";
        double price;
        long createtime;
        final List<String> thumbs = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> paid = new LinkedHashSet<>();
        final List<Map<String, Object>> comments = new ArrayList<>();
    }

    /** Something to pay: an order, a recharge (billing services only) or a tip; onPaid does what paying does. */
    static final class Paylog {
        int id;
        String uid, orderId = "";
        double money;
        boolean paid, recharge;
        String payType = "";
        long createtime;
        Runnable onPaid;
    }

    final JsonObject catalogue;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byMobile = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Integer, Goods> goods = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Paylog> paylogs = new LinkedHashMap<>();
    final Map<Integer, Dynamic> dynamics = new LinkedHashMap<>();
    /** Pushes (JPush extras) waiting for each user id, oldest first. */
    final Map<String, List<Map<String, Object>>> pushes = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    private int nextUser = 10001, nextGoods = 1, nextFile = 1, nextRoom = 1, nextOrder = 1, nextPaylog = 1, nextDynamic = 1;

    Store(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    User newUser(String mobile) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.mobile = mobile;
        users.put(u.id, u);
        byMobile.put(mobile, u);
        return u;
    }

    Goods newGoods(String uid, String cateId) {
        Goods g = new Goods();
        g.id = nextGoods++;
        g.uid = uid;
        g.cateId = cateId;
        g.createtime = System.currentTimeMillis() / 1000;
        goods.put(g.id, g);
        return g;
    }

    /** A new room of a user, with a NIM chat-room id of its own. */
    Room newRoom(User owner) {
        Room r = new Room();
        r.id = nextRoom++;
        r.owner = owner.id;
        r.avatar = owner.avatar;
        r.textRoom = String.valueOf(20000000 + r.id);
        rooms.put(r.id, r);
        return r;
    }

    Order newOrder(String buyer, Goods g, int num) {
        Order o = new Order();
        o.id = nextOrder++;
        o.buyer = buyer;
        o.seller = g.uid;
        o.goodsId = g.id;
        o.num = num;
        o.onePrice = g.price;
        o.price = g.price * num;
        o.createtime = System.currentTimeMillis() / 1000;
        o.ordersn = String.format("%tY%<tm%<td%06d", new java.util.Date(), o.id);
        orders.put(o.id, o);
        return o;
    }

    Dynamic newDynamic(String uid, int type) {
        Dynamic d = new Dynamic();
        d.id = nextDynamic++;
        d.uid = uid;
        d.type = type;
        d.createtime = System.currentTimeMillis() / 1000;
        dynamics.put(d.id, d);
        return d;
    }

    Paylog newPaylog(String uid, double money, Runnable onPaid) {
        Paylog p = new Paylog();
        p.id = nextPaylog++;
        p.uid = uid;
        p.money = money;
        p.createtime = System.currentTimeMillis() / 1000;
        p.onPaid = onPaid;
        paylogs.put(p.id, p);
        return p;
    }

    void markPaid(Paylog p) {
        if (p.paid) return;
        p.paid = true;
        if (p.onPaid != null) p.onPaid.run();
    }

    /** Queues a push (JPush extras, with msg_type) for a user; the JPush stand-in fetches it. */
    void push(String uid, Map<String, Object> extras) {
        List<Map<String, Object>> l = pushes.get(uid);
        if (l == null) pushes.put(uid, l = new ArrayList<>());
        l.add(extras);
    }

    /** The SMS gateway stand-in: a random 6-digit code, written to the log. */
    String sendSms(String mobile) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + " -> " + code);
        return code;
    }

    String token() {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Keeps an upload and returns its relative path, served back at GET /<path>. */
    String saveFile(String dir, byte[] data) {
        String ext = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? "png"
                : data.length > 3 && data[0] == 'R' && data[1] == 'I' ? "wav"
                : data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 ? "jpg"
                : data.length > 8 && data[4] == 'f' && data[5] == 't' && data[6] == 'y' && data[7] == 'p' ? "mp4" : "bin";
        String path = "upload/" + dir + "/" + (nextFile++) + "_" + token().substring(0, 8) + "." + ext;
        files.put(path, data);
        return path;
    }

    JsonArray categories() {
        return catalogue.getAsJsonArray("categories");
    }

    /** A sub-skill (goods category) by id, or null. */
    JsonObject skill(String id) {
        for (JsonElement c : categories())
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("skills"))
                if (s.getAsJsonObject().get("id").getAsString().equals(id)) return s.getAsJsonObject();
        return null;
    }

    /** The top category that holds a sub-skill, or null. */
    JsonObject categoryOf(String skillId) {
        for (JsonElement c : categories())
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("skills"))
                if (s.getAsJsonObject().get("id").getAsString().equals(skillId)) return c.getAsJsonObject();
        return null;
    }
}
