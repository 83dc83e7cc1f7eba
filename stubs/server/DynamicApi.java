package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * B11: dynamics. The feed (all / followed / one user's), posting with pictures or a video and a price, likes,
 * comments and replies, tips that unlock the media (a paylog paid from the balance), deleting, and the poster's
 * notifications (1 comment, 2 tip, 3 like), each also pushed to the poster as JPush msg_type 5.
 */
final class DynamicApi implements Api.Area {
    private final Api api;
    private final Store s;
    /** The notifications of each poster, oldest first. */
    private final Map<String, List<Notice>> notices = new HashMap<>();
    private int nextComment = 1;

    private static final class Notice {
        int recordId, type;
        String from, content;
        long createtime;
        boolean read;
    }

    DynamicApi(Api api, Store s) {
        this.api = api;
        this.s = s;
    }

    @Override
    public Map<String, Object> handle(String op, Api.Req r) {
        switch (op) {
            case "appdynamic": return feed(r);
            case "appdynamicdetail": return Api.m("list", dynamic(dynamic(r), api.user(r), true));
            case "appallpl": return comments(r);
            case "apppldt": return comment(r);
            case "appdelpl": return deleteComment(r);
            case "appdeldynamic": return delete(r);
            case "apprecordlike": return like(r);
            case "appalllike": case "appalltip": return members(op, r);
            case "apprecordtips": return tip(r);
            case "appadddynamicmsg":
                api.user(r);
                return Api.m("list", s.catalogue.get("dynamic_prices"));
            case "appadddynamic": return post(r);
            case "appnoreadmsg": case "appallrecordmsg": case "appisreadmsg": return notices(op, r);
            default: return null;
        }
    }

    private Map<String, Object> feed(Api.Req r) {
        Store.User me = api.user(r);
        String type = r.p("type", "display");
        List<Object> list = new ArrayList<>();
        for (Store.Dynamic d : s.dynamics.values()) {
            boolean shown = type.equals("follower") ? me.follows.contains(d.uid)
                    : type.equals("other") ? d.uid.equals(r.p("other", "")) : true;
            if (shown) list.add(0, dynamic(d, me, false));
        }
        return Api.m("list", Api.page(list, r.i("page", 1)));
    }

    private Map<String, Object> post(Api.Req r) {
        Store.User me = api.user(r);
        double price = -1;
        for (JsonElement p : s.catalogue.getAsJsonArray("dynamic_prices"))
            if (p.getAsDouble() == parse(r.p("price", ""))) price = p.getAsDouble();
        if (price < 0) throw new Api.Fail(400, "请选择价格");
        int type = r.i("type", 1);
        List<byte[]> photos = r.files.get("photo_thumb");
        if (type == 2 ? r.file("vedio") == null || r.file("thumb") == null : photos == null || photos.isEmpty())
            throw new Api.Fail(400, type == 2 ? "请上传视频" : "请上传图片");
        Store.Dynamic d = s.newDynamic(me.id, type);
        d.content = r.p("content", "");
        d.price = price;
        d.city = r.p("city", me.city());
        if (type == 2) {
            d.video = s.saveFile("dynamic", r.file("vedio"));
            d.thumbs.add(s.saveFile("dynamic", r.file("thumb")));
        } else {
            for (byte[] photo : photos) d.thumbs.add(s.saveFile("dynamic", photo));
        }
        return Api.m("info", "发布成功", "record_id", String.valueOf(d.id));
    }

    private Map<String, Object> like(Api.Req r) {
        Store.User me = api.user(r);
        Store.Dynamic d = dynamic(r);
        if (!d.likes.add(me.id)) throw new Api.Fail(400, "已经点过赞了");
        tell(d, me, 3, "");
        return Api.m("info", "点赞成功");
    }

    private Map<String, Object> tip(Api.Req r) {
        final Store.User me = api.user(r);
        final Store.Dynamic d = dynamic(r);
        if (d.uid.equals(me.id)) throw new Api.Fail(400, "自己不能自己打赏哟～");
        if (d.paid.contains(me.id)) throw new Api.Fail(400, "已支付，无需再支付~");
        Store.Paylog p = s.newPaylog(me.id, d.price, new Runnable() {
            @Override
            public void run() {
                if (!d.paid.add(me.id)) return;
                s.users.get(d.uid).income += d.price;
                tell(d, me, 2, num(d.price));
            }
        });
        return Api.m("credit", num(me.credit1), "paylog_id", String.valueOf(p.id));
    }

    private Map<String, Object> comment(Api.Req r) {
        Store.User me = api.user(r);
        Store.Dynamic d = dynamic(r);
        String content = r.p("content", "");
        if (content.isEmpty()) throw new Api.Fail(400, "请输入评论内容");
        String replyId = r.p("reply_id", "");
        if (!replyId.isEmpty() && !s.users.containsKey(replyId)) throw new Api.Fail(404, "回复的用户不存在");
        d.comments.add(Api.m("common_id", nextComment++, "member_id", me.id, "comment", content,
                "post_time", String.valueOf(System.currentTimeMillis() / 1000), "reply_id", replyId));
        tell(d, me, 1, content);
        return Api.m("info", "评论成功");
    }

    private Map<String, Object> comments(Api.Req r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : dynamic(r).comments) {
            Store.User u = s.users.get((String) c.get("member_id"));
            Store.User to = s.users.get((String) c.get("reply_id"));
            Map<String, Object> out = new HashMap<>(c);
            out.put("common_id", String.valueOf(c.get("common_id")));
            out.put("nickname", u.nickname);
            out.put("avatar", u.avatar);
            out.put("reply_name", to == null ? "" : to.nickname);
            list.add(out);
        }
        return Api.m("list", Api.page(list, r.i("page", 1)));
    }

    private Map<String, Object> deleteComment(Api.Req r) {
        Store.User me = api.user(r);
        for (Store.Dynamic d : s.dynamics.values())
            for (Map<String, Object> c : d.comments)
                if (String.valueOf(c.get("common_id")).equals(r.p("common_id", ""))) {
                    if (!c.get("member_id").equals(me.id)) throw new Api.Fail(403, "只能删除自己的评论");
                    d.comments.remove(c);
                    return Api.m("info", "删除成功");
                }
        throw new Api.Fail(404, "评论不存在");
    }

    private Map<String, Object> delete(Api.Req r) {
        Store.User me = api.user(r);
        Store.Dynamic d = dynamic(r);
        if (!d.uid.equals(me.id)) throw new Api.Fail(403, "只能删除自己的动态");
        s.dynamics.remove(d.id);
        return Api.m("info", "删除成功");
    }

    /** The likers or the tippers of a dynamic, as DynamicMember rows. */
    private Map<String, Object> members(String op, Api.Req r) {
        api.user(r);
        Store.Dynamic d = dynamic(r);
        List<Object> list = new ArrayList<>();
        for (String id : op.equals("appalllike") ? d.likes : d.paid) {
            Store.User u = s.users.get(id);
            list.add(Api.m("sender", u.id, "avatar", u.avatar, "nickname", u.nickname, "age", u.age(), "sex", u.sex));
        }
        return Api.m("list", Api.page(list, r.i("page", 1)));
    }

    /** appnoreadmsg: the unread ones; appallrecordmsg: all, a page, newest first; appisreadmsg: marks all read. */
    private Map<String, Object> notices(String op, Api.Req r) {
        Store.User me = api.user(r);
        List<Object> list = new ArrayList<>();
        List<Notice> mine = notices.containsKey(me.id) ? notices.get(me.id) : new ArrayList<Notice>();
        for (Notice n : mine) {
            if (op.equals("appisreadmsg")) n.read = true;
            Store.Dynamic d = s.dynamics.get(n.recordId);
            if (d == null || (op.equals("appnoreadmsg") && n.read)) continue;
            Store.User from = s.users.get(n.from);
            list.add(0, Api.m("record_id", String.valueOf(d.id), "avatar", from.avatar, "nickname", from.nickname,
                    "thumb", d.thumbs.isEmpty() ? "" : d.thumbs.get(0), "createtime", n.createtime, "type", n.type,
                    "content", n.content));
        }
        if (op.equals("appisreadmsg")) return Api.m("info", "ok");
        return Api.m("list", op.equals("appallrecordmsg") ? Api.page(list, r.i("page", 1)) : list);
    }

    /** Keeps a notification for the poster (not for their own actions) and pushes the unread count. */
    private void tell(Store.Dynamic d, Store.User from, int type, String content) {
        if (d.uid.equals(from.id)) return;
        List<Notice> l = notices.get(d.uid);
        if (l == null) notices.put(d.uid, l = new ArrayList<>());
        Notice n = new Notice();
        n.recordId = d.id;
        n.type = type;
        n.from = from.id;
        n.content = content;
        n.createtime = System.currentTimeMillis() / 1000;
        l.add(n);
        int unread = 0;
        for (Notice x : l) if (!x.read) unread++;
        s.push(d.uid, Api.m("msg_type", 5, "msg_info", Api.m("avatar", from.avatar, "nickname", from.nickname,
                "record_id", String.valueOf(d.id), "type", type), "no_read", unread));
    }

    private Map<String, Object> dynamic(Store.Dynamic d, Store.User viewer, boolean members) {
        Store.User u = s.users.get(d.uid);
        boolean paid = d.paid.contains(viewer.id);
        Map<String, Object> m = Api.m("record_id", String.valueOf(d.id), "member_id", u.id, "nickname", u.nickname,
                "avatar", u.avatar, "age", u.age(), "sex", u.sex, "birth_year", String.valueOf(u.birthYear()),
                "level", u.level, "is_vip", u.isVip, "city", d.city, "post_time", String.valueOf(d.createtime),
                "content", d.content, "type", d.type, "thumb", d.thumbs, "vedio_url", d.video, "photo_url", "",
                "price", d.price, "likenum", d.likes.size(), "is_like", d.likes.contains(viewer.id) ? 1 : 0,
                "tips", d.paid.size(), "is_tips", paid ? 1 : 0, "is_paid", paid ? 1 : 0,
                "is_follow", viewer.follows.contains(u.id) ? 1 : 0, "common", String.valueOf(d.comments.size()));
        if (members) {
            m.put("like_list", avatars(new ArrayList<>(d.likes)));
            m.put("tips_list", avatars(new ArrayList<>(d.paid)));
        }
        return m;
    }

    /** The newest first: [{avatar, user_id}]. */
    private List<Object> avatars(List<String> ids) {
        Collections.reverse(ids);
        List<Object> l = new ArrayList<>();
        for (String id : ids) l.add(Api.m("avatar", s.users.get(id).avatar, "user_id", id));
        return l;
    }

    private Store.Dynamic dynamic(Api.Req r) {
        Store.Dynamic d = s.dynamics.get((int) parse(r.p("record_id", "")));
        if (d == null) throw new Api.Fail(404, "该动态不存在或已删除");
        return d;
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }
}
