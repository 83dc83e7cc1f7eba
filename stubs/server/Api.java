package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The `do=` endpoints. Each returns the data keys of the reply; a failure throws {@link Fail}. */
final class Api {

    /** A refused request: `status` other than 200 and `info` the message the app shows. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String info) {
            super(info);
            this.status = status;
        }
    }

    /** The params of one request: text values and file parts, keys without a `[]` suffix. */
    static final class Req {
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, List<byte[]>> files = new LinkedHashMap<>();

        void add(String k, String v) {
            list(params, k).add(v);
        }

        void addFile(String k, byte[] v) {
            list(files, k).add(v);
        }

        private static <T> List<T> list(Map<String, List<T>> m, String k) {
            k = k.replaceAll("\\[[^\\]]*\\]$", "");
            List<T> l = m.get(k);
            if (l == null) m.put(k, l = new ArrayList<>());
            return l;
        }

        String p(String k) {
            List<String> l = params.get(k);
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        String p(String k, String def) {
            String v = p(k);
            return v == null ? def : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        byte[] file(String k) {
            List<byte[]> l = files.get(k);
            return l == null || l.isEmpty() || l.get(0).length == 0 ? null : l.get(0);
        }
    }

    /** One area's endpoints, in a file of its own: answers null for an op that is not its own. */
    interface Area {
        Map<String, Object> handle(String op, Req r);
    }

    static final int PAGE_SIZE = 10;
    private final Store s;
    private final List<Area> areas = new ArrayList<>();

    Api(Store s) {
        this.s = s;
        areas.add(new DetailApi(this, s));
        areas.add(new OrderApi(this, s));
        areas.add(new WalletApi(this, s));
        areas.add(new SkillApi(this, s));
        areas.add(new MineApi(this, s));
        areas.add(new DynamicApi(this, s));
        areas.add(new RoomApi(this, s));
        areas.add(new ChatApi(this, s));
    }

    Map<String, Object> handle(String op, Req r) {
        switch (op) {
            case "applogin": case "appwxlogin": case "nimlogin": return login(op, r);
            case "appsms": case "appsendsms": case "appregistar": case "appresetpwd": case "appeditmobile":
                return sms(op, r);
            case "appeditpwd": case "applogoutjg": case "apprefreshrcloud": return account(op, r);
            case "appusercenter": case "appuserinfo": case "appinfoedit": return profile(op, r);
            case "appnewcate": case "apprecactivity": case "appscreen": case "main_page": return catalogue(op, r);
            case "appindex": case "apprecommend": case "appdarensearch": case "appgoodsdetail": case "appcommon":
            case "appdarenlike": case "appdarenlikecancel": return products(op, r);
            case "appaddgoods": case "appeditgoods": return publish(op, r);
            case "appusersearch": case "appfollow": case "appcancelfollow": return people(op, r);
            case "appcreateroom": case "approomtag": case "apphotroom": case "approominfo": return rooms(op, r);
            case "appgopay": return pay(r);
            default:
                for (Area a : areas) {
                    Map<String, Object> out = a.handle(op, r);
                    if (out != null) return out;
                }
                throw new Fail(404, "未知接口: " + op);
        }
    }

    // ---- B9: pay a paylog (order, recharge, tip) ----------------------------------------------

    /**
     * From the coin balance (`account`) the server pays at once and answers `info`; WeChat Pay and Alipay are
     * billing services that can't be had: they get an order to hand to the SDK and the paylog stays unpaid.
     */
    private Map<String, Object> pay(Req r) {
        Store.User u = user(r);
        Store.Paylog p = null;
        try {
            p = s.paylogs.get(Integer.parseInt(r.p("paylog_id", "").trim()));
        } catch (NumberFormatException ignored) {
        }
        if (p == null || !p.uid.equals(u.id)) throw new Fail(404, "订单不存在");
        if (p.paid) throw new Fail(400, "已支付，无需再支付~");
        String how = r.p("pay_info", "");
        if (how.equals("account") || r.p("pay_id", "").equals("4")) {
            if (p.recharge) throw new Fail(400, "充值请使用支付宝或微信");
            if (u.credit1 < p.money) throw new Fail(400, "余额不足");
            u.credit1 -= p.money;
            s.markPaid(p);
            return m("info", "支付成功", "order_id", p.orderId);
        }
        // The Alipay order string has no app id or signature, and the WeChat reply has a fixed
        // appid and a random token as its sign, unlike the signed orders the real payment services
        // issue, so neither payment SDK can complete them.
        if (how.equals("alipay") || r.p("pay_id", "").equals("1"))
            return m("url", "out_trade_no=" + p.id + "&total_amount=" + p.money, "order_id", p.orderId);
        // no `info` (null drops the envelope's): the app takes a reply with `info` as paid from the balance
        return m("info", null, "appid", "wx-standin", "partnerid", "standin", "prepayid", "wx" + p.id, "package", "Sign=WXPay",
                "noncestr", s.token().substring(0, 16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", s.token(), "order_id", p.orderId);
    }

    // ---- B1: accounts -------------------------------------------------------------------------

    private Map<String, Object> login(String op, Req r) {
        Store.User u;
        if (op.equals("nimlogin")) {   // for the NIM stand-in: accid + the vc_token given at login
            u = s.users.get(r.p("accid", ""));
            if (u == null || u.vcToken.isEmpty() || !u.vcToken.equals(r.p("token", "")))
                throw new Fail(302, "云信账号或token错误");
            return m("info", "ok", "accid", u.id);
        }
        if (op.equals("appwxlogin")) {
            u = null;
            String openid = r.p("openid", "");
            for (Store.User x : s.users.values()) if (!openid.isEmpty() && openid.equals(x.openid)) u = x;
            if (u == null) throw new Fail(440, "该微信未绑定手机号");
        } else {
            u = s.byMobile.get(r.p("mobile", ""));
            if (u == null) throw new Fail(440, "该手机号未注册");
            if (!u.md5.equals(md5Of(r.p("password", "")))) throw new Fail(400, "密码错误");
            if (r.p("login_city") != null) u.loginCity = r.p("login_city", "");
        }
        u.pushId = r.p("push_id", u.pushId);
        u.token = s.token();
        u.talkToken = s.token();
        u.vcToken = s.token();
        return m("info", "登录成功", "id", u.id, "token", u.token, "talk_token", u.talkToken, "vc_token", u.vcToken);
    }

    private Map<String, Object> sms(String op, Req r) {
        String mobile = r.p("mobile", "");
        String openid = r.p("openid", "");
        if (op.equals("appsendsms") && mobile.isEmpty() && r.p("user_id") != null) mobile = user(r).mobile;
        if (!mobile.matches("^1\\d{10}$")) throw new Fail(400, "手机号格式错误");
        Store.User owner = s.byMobile.get(mobile);
        switch (op) {
            case "appsms":
                if (owner != null && openid.isEmpty()) throw new Fail(400, "该手机号已注册");
                // fall through
            case "appsendsms":
                s.sendSms(mobile);
                return m("info", "验证码已发送");
            case "appregistar":
                checkCode(mobile, r, false);
                if (r.p("step", "").equals("first")) {
                    if (owner == null) return m("info", "验证成功", "isreg", "0");
                    if (openid.isEmpty()) throw new Fail(400, "该手机号已注册");
                    owner.openid = openid;
                    owner.unionId = r.p("union_id", "");
                    return m("info", "绑定成功", "isreg", "1");
                }
                if (owner != null) throw new Fail(400, "该手机号已注册");
                String md5 = md5Of(r.p("password", ""));
                if (r.p("nickname", "").isEmpty()) throw new Fail(400, "请输入昵称");
                checkCode(mobile, r, true);
                Store.User u = s.newUser(mobile);
                u.md5 = md5;
                u.nickname = r.p("nickname", "");
                u.sex = r.i("sex", 0);
                u.birthday = r.p("birthday", "");
                u.height = r.p("long", "");
                u.weight = r.p("weight", "");
                u.region = r.p("region", "");
                u.openid = openid;
                u.unionId = r.p("union_id", "");
                if (r.file("avatar") != null) u.avatar = s.saveFile("avatar", r.file("avatar"));
                return m("info", "注册成功", "id", u.id);
            case "appresetpwd":
                if (owner == null) throw new Fail(400, "该手机号未注册");
                if (r.p("step", "").equals("first")) {
                    checkCode(mobile, r, false);
                    return m("info", "验证成功");
                }
                String pwd = md5Of(r.p("password", ""));
                checkCode(mobile, r, true);
                owner.md5 = pwd;
                return m("info", "修改成功");
            default: // appeditmobile
                Store.User me = user(r);
                if (owner != null) throw new Fail(400, owner == me ? "新手机号与原手机号相同" : "该手机号已注册");
                checkCode(mobile, r, true);
                s.byMobile.remove(me.mobile);
                me.mobile = mobile;
                s.byMobile.put(mobile, me);
                return m("info", "修改成功");
        }
    }

    private void checkCode(String mobile, Req r, boolean consume) {
        String code = s.smsCodes.get(mobile);
        if (r.p("code", "").isEmpty()) throw new Fail(400, "请输入验证码");
        if (code == null || !code.equals(r.p("code", ""))) throw new Fail(400, "验证码错误");
        if (consume) s.smsCodes.remove(mobile);
    }

    private Map<String, Object> account(String op, Req r) {
        Store.User u = user(r);
        if (op.equals("appeditpwd")) {
            if (!u.md5.equals(md5Of(r.p("old_password", "")))) throw new Fail(400, "原密码错误");
            u.md5 = md5Of(r.p("new_password", ""));
            return m("info", "修改成功");
        }
        if (op.equals("applogoutjg")) {
            u.pushId = "";
            return m("info", "退出成功");
        }
        if (u.talkToken.isEmpty()) u.talkToken = s.token();   // the user's current token, as the IM service gives it
        return m("info", "ok", "talk_token", u.talkToken);
    }

    /** The app sends md5 hex with every char minus 3, then "-" + a time; this gives the md5 back. */
    static String md5Of(String shifted) {
        int dash = shifted.lastIndexOf('-');
        String part = dash >= 0 ? shifted.substring(0, dash) : shifted;
        StringBuilder sb = new StringBuilder();
        for (char c : part.toCharArray()) sb.append((char) (c + 3));
        if (!sb.toString().matches("[0-9a-f]{32}")) throw new Fail(400, "请输入正确的密码");
        return sb.toString();
    }

    // ---- B2: my profile -----------------------------------------------------------------------

    private Map<String, Object> profile(String op, Req r) {
        Store.User u = user(r);
        if (op.equals("appusercenter"))
            return m("list", m("nickname", u.nickname, "avatar", u.avatar, "credit1", u.credit1,
                    "type", hasGoods(u) ? 1 : 0, "birthday", u.birthday, "sex", String.valueOf(u.sex),
                    "daren_apply_state", u.darenState, "sign", u.sign, "level", u.level, "is_vip", u.isVip));
        if (op.equals("appuserinfo"))
            return m("info", m("avatar", u.avatar, "nickname", u.nickname, "sex", String.valueOf(u.sex),
                    "birthday", u.birthday, "sign", u.sign, "mobile", u.mobile, "yy", u.yy, "qq", u.qq,
                    "weight", u.weight, "long", u.height, "vocation", u.vocation, "school", u.school,
                    "interest", u.interest, "constellation", u.constellation));
        String type = r.p("type", "");
        String v = r.p(type, "");
        switch (type) {
            case "avatar":
                if (r.file("avatar") == null) throw new Fail(400, "请选择头像");
                u.avatar = s.saveFile("avatar", r.file("avatar"));
                break;
            case "nickname":
                if (v.isEmpty()) throw new Fail(400, "昵称不能为空");
                u.nickname = v;
                break;
            case "birthday":
                if (!v.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Fail(400, "生日格式错误");
                u.birthday = v;
                break;
            case "sign": u.sign = v; break;
            case "qq": u.qq = v; break;
            case "yy": u.yy = v; break;
            case "long": u.height = v; break;
            case "weight": u.weight = v; break;
            case "vocation": u.vocation = v; break;
            case "school": u.school = v; break;
            case "interest": u.interest = v; break;
            case "constellation": u.constellation = v; break;
            default: throw new Fail(400, "不支持修改的资料: " + type);
        }
        return m("info", "修改成功");
    }

    // ---- B6: home, catalogue, products --------------------------------------------------------

    private Map<String, Object> catalogue(String op, Req r) {
        switch (op) {
            case "appnewcate":
                List<Object> all = new ArrayList<>();
                for (JsonElement c : s.categories()) {
                    JsonObject co = c.getAsJsonObject();
                    List<Object> subs = new ArrayList<>();
                    for (JsonElement k : co.getAsJsonArray("skills")) subs.add(sort(k.getAsJsonObject()));
                    all.add(m("id", str(co, "id"), "title", str(co, "title"), "thumb", str(co, "thumb"), "category", subs));
                }
                return m("recommend", recommendedSorts(), "all", all);
            case "apprecactivity":
                return m("active", s.catalogue.get("adverts"));
            case "appscreen":
                List<Object> list = new ArrayList<>();
                for (JsonElement f : s.catalogue.getAsJsonArray("filters")) {
                    List<Object> sorts = new ArrayList<>();
                    for (JsonElement o : f.getAsJsonObject().getAsJsonArray("sorts"))
                        sorts.add(m("id", str(o.getAsJsonObject(), "id"), "title", str(o.getAsJsonObject(), "title")));
                    list.add(m("key", str(f.getAsJsonObject(), "key"), "name", str(f.getAsJsonObject(), "name"), "sorts", sorts));
                }
                return m("list", list);
            default: // main_page
                Store.User viewer = optUser(r);
                List<Object> adverts = new ArrayList<>();
                for (JsonElement a : s.catalogue.getAsJsonArray("adverts"))
                    adverts.add(m("redirect_type", 3, "article_id", "", "url", str(a.getAsJsonObject(), "url"),
                            "thumb", str(a.getAsJsonObject(), "thumb"), "is_bigpage", 1));
                List<Object> modules = new ArrayList<>();
                for (JsonElement c : s.categories()) {
                    JsonObject co = c.getAsJsonObject();
                    List<Object> products = new ArrayList<>();
                    for (Store.Goods g : shelf(str(co, "id"))) if (products.size() < 6) products.add(product(g, viewer));
                    if (!products.isEmpty())
                        modules.add(m("cate_id", str(co, "id"), "cate_title", str(co, "title"), "cate_color", str(co, "color"),
                                "es_title", str(co, "en"), "list", products));
                }
                return m("advert", adverts, "sort", recommendedSorts(), "productList", modules);
        }
    }

    private List<Object> recommendedSorts() {
        List<Object> l = new ArrayList<>();
        for (JsonElement c : s.categories())
            for (JsonElement k : c.getAsJsonObject().getAsJsonArray("skills"))
                if (k.getAsJsonObject().get("recommend").getAsInt() == 1 && l.size() < 9) l.add(sort(k.getAsJsonObject()));
        return l;
    }

    private static Map<String, Object> sort(JsonObject k) {
        return m("cate_id", str(k, "id"), "cate_thumb", str(k, "thumb"), "cate_title", str(k, "title"), "cate_color", str(k, "color"));
    }

    private Map<String, Object> products(String op, Req r) {
        Store.User viewer = op.equals("appdarenlike") || op.equals("appdarenlikecancel") ? user(r) : optUser(r);
        switch (op) {
            case "appindex":
                List<Object> list = new ArrayList<>();
                for (Store.Goods g : shelf(r.p("cid"))) {
                    Map<String, Object> p = product(g, viewer);
                    if (matchesFilters(p, r)) list.add(p);
                }
                return m("list", page(list, r.i("page", 1)));
            case "apprecommend":
                List<Store.Goods> top = shelf(null);
                Collections.sort(top, new Comparator<Store.Goods>() {
                    public int compare(Store.Goods a, Store.Goods b) {
                        int c = (b.likes.size() + b.orderNum) - (a.likes.size() + a.orderNum);
                        return c != 0 ? c : b.id - a.id;
                    }
                });
                List<Object> rec = new ArrayList<>();
                for (Store.Goods g : top.subList(0, Math.min(10, top.size()))) {
                    Store.User u = s.users.get(g.uid);
                    rec.add(m("goods_id", String.valueOf(g.id), "avatar", u.avatar, "nickname", u.nickname, "title", str(s.skill(g.cateId), "thumb")));
                }
                return m("list", rec);
            case "appdarensearch":
                String kw = r.p("keyword", "");
                List<Object> found = new ArrayList<>();
                for (Store.Goods g : shelf(r.p("cid"))) {
                    Store.User u = s.users.get(g.uid);
                    if (!kw.isEmpty() && (u.nickname.contains(kw) || u.id.equals(kw) || str(s.skill(g.cateId), "title").contains(kw)))
                        found.add(product(g, viewer));
                }
                return m("list", found);
            case "appgoodsdetail":
                return m("list", product(goods(r.p("id", ""), false), viewer));
            case "appcommon":
                return m("list", page(goods(r.p("id", ""), false).appraises, r.i("page", 1)));
            default: // appdarenlike / appdarenlikecancel
                Store.Goods g = goods(r.p("target_id", ""), false);
                if (op.equals("appdarenlike")) {
                    if (!g.likes.add(viewer.id)) throw new Fail(400, "已经点过赞了");
                    return m("info", "点赞成功");
                }
                if (!g.likes.remove(viewer.id)) throw new Fail(400, "还没有点赞");
                return m("info", "已取消点赞");
        }
    }

    /** Every filter the app sent (key → sort id, "0" = all) must hold on the product's numeric field. */
    private boolean matchesFilters(Map<String, Object> p, Req r) {
        for (JsonElement f : s.catalogue.getAsJsonArray("filters")) {
            String key = str(f.getAsJsonObject(), "key");
            String id = r.p(key, "0");
            if (id.equals("0") || id.isEmpty() || !(p.get(key) instanceof Number)) continue;
            double x = ((Number) p.get(key)).doubleValue();
            for (JsonElement o : f.getAsJsonObject().getAsJsonArray("sorts")) {
                JsonObject so = o.getAsJsonObject();
                if (str(so, "id").equals(id) && (x < so.get("min").getAsDouble() || x > so.get("max").getAsDouble())) return false;
            }
        }
        return true;
    }

    /** On-shelf goods, newest first, of a sub-skill or of every sub-skill of a category (none/"0" = all). */
    private List<Store.Goods> shelf(String cid) {
        boolean any = cid == null || cid.isEmpty() || cid.equals("0") || cid.equals("null");
        List<Store.Goods> l = new ArrayList<>();
        for (Store.Goods g : s.goods.values()) {
            if (!g.onShelf()) continue;
            JsonObject cat = s.categoryOf(g.cateId);
            if (any || g.cateId.equals(cid) || (cat != null && str(cat, "id").equals(cid))) l.add(0, g);
        }
        return l;
    }

    Store.Goods goods(String id, boolean any) {
        Store.Goods g = null;
        try {
            g = s.goods.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException ignored) {
        }
        if (g == null || (!any && !g.onShelf())) throw new Fail(404, "该技能不存在或已下架");
        return g;
    }

    Map<String, Object> product(Store.Goods g, Store.User viewer) {
        Store.User u = s.users.get(g.uid);
        JsonObject sk = s.skill(g.cateId);
        return m("id", String.valueOf(g.id), "user_id", u.id, "wanban_id", u.id, "cate_id", g.cateId,
                "title", str(sk, "title"), "thumb", g.thumb, "audio", g.audio, "info", g.info, "price", g.price,
                "danwei", str(sk, "danwei"), "likenum", String.valueOf(g.likes.size()),
                "is_like", viewer != null && g.likes.contains(viewer.id) ? "1" : "0", "record", g.record(),
                "city", u.city(), "nickname", u.nickname, "avatar", u.avatar, "sex", u.sex, "age", u.age(),
                "birth_year", u.birthYear(), "order_num", g.orderNum, "common_num", g.appraises.size(),
                "level", "", "tag_img", "", "is_follow", viewer != null && viewer.follows.contains(u.id) ? 1 : 0);
    }

    private boolean hasGoods(Store.User u) {
        for (Store.Goods g : s.goods.values()) if (g.uid.equals(u.id)) return true;
        return false;
    }

    // ---- B7: publish a skill (raw multipart from IssueAbilityActivity) ------------------------

    private Map<String, Object> publish(String op, Req r) {
        Store.User u = user(r);
        String cateId = r.p("cate_id", "");
        JsonObject sk = s.skill(cateId);
        if (sk == null) throw new Fail(400, "技能分类不存在");
        if (r.p("info", "").isEmpty()) throw new Fail(400, "请填写技能介绍");
        Store.Goods g;
        if (op.equals("appaddgoods")) {
            if (r.file("thumb") == null) throw new Fail(400, "请上传技能封面");
            for (Store.Goods x : s.goods.values())
                if (x.uid.equals(u.id) && x.cateId.equals(cateId)) throw new Fail(400, "您已发布过该技能");
            g = s.newGoods(u.id, cateId);
        } else {
            g = goods(r.p("goods_id", ""), true);
            if (!g.uid.equals(u.id)) throw new Fail(403, "只能修改自己的技能");
            g.cateId = cateId;
            g.status = 2;   // no reviewer: an edit (a re-application too) is approved as a new skill is
            g.remark = "";
        }
        g.info = r.p("info", "");
        g.level = r.i("level", 0);
        g.price = sk.get("price").getAsDouble();
        for (JsonElement l : sk.getAsJsonArray("levels"))
            if (l.getAsJsonObject().get("id").getAsInt() == g.level) g.price = l.getAsJsonObject().get("price").getAsDouble();
        if (r.file("thumb") != null) g.thumb = s.saveFile("goods", r.file("thumb"));
        if (r.file("audio") != null) g.audio = s.saveFile("audio", r.file("audio"));
        return m("info", op.equals("appaddgoods") ? "发布成功" : "修改成功", "goods_id", String.valueOf(g.id));
    }

    // ---- B3 (the parts SearchModel calls): user search, follow --------------------------------

    private Map<String, Object> people(String op, Req r) {
        Store.User me = user(r);
        if (op.equals("appusersearch")) {
            String kw = r.p("keyword", "");
            List<Object> list = new ArrayList<>();
            for (Store.User u : s.users.values())
                if (!kw.isEmpty() && (u.nickname.contains(kw) || u.id.equals(kw)))
                    list.add(m("id", u.id, "avatar", u.avatar, "nickname", u.nickname, "age", u.age(), "sex", u.sex,
                            "is_follow", me.follows.contains(u.id) ? 1 : 0, "level", u.level, "is_vip", u.isVip,
                            "sign", u.sign, "birth_year", String.valueOf(u.birthYear())));
            return m("list", list);
        }
        Store.User other = s.users.get(r.p("follower", ""));
        if (other == null) throw new Fail(404, "用户不存在");
        if (other == me) throw new Fail(400, "不能关注自己");
        if (op.equals("appfollow")) {
            me.follows.add(other.id);
            return m("info", "关注成功");
        }
        me.follows.remove(other.id);
        return m("info", "已取消关注");
    }

    // ---- B12: chat rooms ---------------------------------------------------------------------

    private Map<String, Object> rooms(String op, Req r) {
        switch (op) {
            case "approomtag":
                return m("list", s.catalogue.get("room_tags"));
            case "appcreateroom":
                Store.User u = user(r);
                if (r.p("name", "").isEmpty()) throw new Fail(400, "请填写标题");
                String tag = null;
                for (JsonElement t : s.catalogue.getAsJsonArray("room_tags"))
                    if (str(t.getAsJsonObject(), "id").equals(r.p("tag", ""))) tag = str(t.getAsJsonObject(), "title");
                if (tag == null) throw new Fail(400, "请选择标签");
                Store.Room room = s.newRoom(u);
                room.name = r.p("name", "");
                room.tag = tag;
                return m("info", "创建成功", "room_id", String.valueOf(room.id), "text_room", room.textRoom);
            case "approominfo":
                Store.Room one = null;
                try {
                    one = s.rooms.get(Integer.parseInt(r.p("room_id", "").trim()));
                } catch (NumberFormatException ignored) {
                }
                if (one == null) throw new Fail(404, "房间不存在");
                return m("room", room(one));
            default: // apphotroom: the most online first, newest among equals
                List<Store.Room> hot = new ArrayList<>(s.rooms.values());
                Collections.sort(hot, new Comparator<Store.Room>() {
                    public int compare(Store.Room a, Store.Room b) {
                        return a.online != b.online ? b.online - a.online : b.id - a.id;
                    }
                });
                List<Object> list = new ArrayList<>();
                for (Store.Room x : hot.subList(0, Math.min(6, hot.size()))) list.add(room(x));
                return m("list", list);
        }
    }

    static Map<String, Object> room(Store.Room x) {
        return m("id", String.valueOf(x.id), "room_name", x.name, "avatar", x.avatar, "thumb", x.avatar, "tag", x.tag,
                "text_room", x.textRoom, "ol_number", x.online, "is_lock", x.password.isEmpty() ? "0" : "1");
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The signed-in user of a ctx endpoint: `user_id` (or `seller_id`) + its current `token`. */
    Store.User user(Req r) {
        Store.User u = s.users.get(r.p("user_id", r.p("seller_id", "")));
        if (u == null || u.token.isEmpty() || !u.token.equals(r.p("token", "")))
            throw new Fail(401, "登录已失效,请重新登录");
        return u;
    }

    Store.User optUser(Req r) {
        try {
            return r.p("user_id") == null ? null : user(r);
        } catch (Fail e) {
            return null;
        }
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) ? "" : o.get(k).getAsString();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
