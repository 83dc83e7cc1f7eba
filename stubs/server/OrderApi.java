package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** B8: orders (issue: orders and payment). */
final class OrderApi implements Api.Area {
    private final Api api;
    private final Store s;

    OrderApi(Api api, Store s) {
        this.api = api;
        this.s = s;
    }

    @Override
    public Map<String, Object> handle(String op, Api.Req r) {
        switch (op) {
            case "appflow": return flow(r);
            case "appdone": return done(r);
            case "appgetpay": return getPay(r);
            case "appuserorder": case "appsellerorder": return list(op, r);
            case "appordercontrol": return control(r);
            case "apporderinfo": return info(r);
            case "appaddcommon": return review(r);
            default: return null;
        }
    }

    /** The seller's skills on shelf, for the order screen's picker. */
    private Map<String, Object> flow(Api.Req r) {
        api.user(r);
        Store.Goods g = api.goods(r.p("id", ""), false);
        List<Object> list = new ArrayList<>();
        for (Store.Goods x : s.goods.values())
            if (x.uid.equals(g.uid) && x.onShelf()) {
                Map<String, Object> p = api.product(x, null);
                list.add(Api.m("id", p.get("id"), "title", p.get("title"), "avatar", p.get("avatar"), "nickname",
                        p.get("nickname"), "price", x.price, "danwei", p.get("danwei"), "status", x.status,
                        "group_id", x.cateId, "grounding", x.grounding));
            }
        return Api.m("list", list);
    }

    /** A new unpaid order and its paylog; paying it moves the order on to "waiting accept". */
    private Map<String, Object> done(Api.Req r) {
        Store.User u = api.user(r);
        final Store.Goods g = api.goods(r.p("id", ""), false);
        int num = r.i("number", 0);
        if (num < 1 || num > 1000) throw new Api.Fail(400, "请选择数量");
        if (g.uid.equals(u.id)) throw new Api.Fail(400, "不能对自己下单");
        final Store.Order o = s.newOrder(u.id, g, num);
        o.paylog = s.newPaylog(u.id, o.price, new Runnable() {
            @Override
            public void run() {
                o.status = 1;
                push(o, o.seller, "您有一个新订单，请及时接单");
            }
        });
        o.paylog.orderId = String.valueOf(o.id);
        return Api.m("info", "下单成功", "paylog_id", String.valueOf(o.paylog.id), "order_id", String.valueOf(o.id));
    }

    private Map<String, Object> getPay(Api.Req r) {
        Store.User u = api.user(r);
        Store.Order o = null;
        for (Store.Order x : s.orders.values())
            if (x.paylog != null && String.valueOf(x.paylog.id).equals(r.p("paylog_id", ""))) o = x;
        if (o == null || !o.buyer.equals(u.id)) throw new Api.Fail(404, "订单不存在");
        Map<String, Object> p = api.product(s.goods.get(o.goodsId), null);
        return Api.m("list", Api.m("title", p.get("title"), "danwei", p.get("danwei"), "status", String.valueOf(o.status),
                        "avatar", p.get("avatar"), "goodsprice", o.price, "goodsid", p.get("id"), "group_id", p.get("cate_id"),
                        "nickname", p.get("nickname"), "num", o.num),
                "paylist", Arrays.asList(Api.m("pay_id", 2, "pay_info", "wxpay", "pay_name", "微信支付"),
                        Api.m("pay_id", 1, "pay_info", "alipay", "pay_name", "支付宝"),
                        Api.m("pay_id", 4, "pay_info", "account", "pay_name", "余额支付")),
                "userinfo", Api.m("credit1", u.credit1, "discount", 0, "group_credit", 0, "token", u.token));
    }

    /**
     * The buyer's orders (appuserorder: 1 all, 2 unpaid, 3 waiting accept, 4 waiting confirm, 5 waiting review,
     * 6 refund) or the seller's paid ones (appsellerorder: 1 all, 2 waiting accept, 3 waiting confirm, 4 waiting
     * review, 5 refund, 6 done), newest first, each with the other party's name and avatar.
     */
    private Map<String, Object> list(String op, Api.Req r) {
        Store.User u = api.user(r);
        boolean buyer = op.equals("appuserorder");
        int[][] tabs = buyer ? new int[][]{{}, {0}, {1}, {2}, {3}, {4, 5}} : new int[][]{{}, {1}, {2}, {3}, {4, 5}, {6}};
        int tab = r.i("status", 1) - 1;
        if (tab < 0 || tab >= tabs.length) throw new Api.Fail(400, "订单状态错误");
        List<Object> list = new ArrayList<>();
        for (Store.Order o : s.orders.values()) {
            if (o.paylog == null || !(buyer ? o.buyer : o.seller).equals(u.id) || (!buyer && !o.paylog.paid)) continue;
            boolean in = tabs[tab].length == 0;
            for (int st : tabs[tab]) in |= st == o.status;
            if (!in) continue;
            Store.User other = s.users.get(buyer ? o.seller : o.buyer);
            Map<String, Object> p = api.product(s.goods.get(o.goodsId), null);
            list.add(0, Api.m("order_id", String.valueOf(o.id), "paylog_id", String.valueOf(o.paylog.id), "status", o.status,
                    "nickname", other.nickname, "avatar", other.avatar, "createtime", time(o.createtime),
                    "title", p.get("title"), "num", o.num, "danwei", p.get("danwei"), "price", o.price,
                    "goodsprice", o.price, "thumb", p.get("thumb")));
        }
        return Api.m("list", Api.page(list, r.i("page", 1)));
    }

    /** The order of the request, seen by its buyer or its seller only. */
    private Store.Order order(Api.Req r, Store.User u) {
        Store.Order o = null;
        try {
            o = s.orders.get(Integer.parseInt(r.p("order_id", "").trim()));
        } catch (NumberFormatException ignored) {
        }
        if (o == null || !(o.buyer.equals(u.id) || o.seller.equals(u.id))) throw new Api.Fail(404, "订单不存在");
        return o;
    }

    private Map<String, Object> control(Api.Req r) {
        Store.User u = api.user(r);
        Store.Order o = order(r, u);
        boolean buyer = o.buyer.equals(u.id);
        String op = r.p("operation", "");
        long now = System.currentTimeMillis() / 1000;
        if (op.equals("cancel") && buyer && o.status == 0) {
            o.status = -1;
            s.paylogs.remove(o.paylog.id);
            return Api.m("info", "订单已取消");
        }
        if (op.equals("cancel") && !buyer && o.status == 1) {
            o.status = -1;
            s.users.get(o.buyer).credit1 += o.price;
            push(o, o.buyer, "玩伴拒绝了您的订单，订单金额已退回至您的账户");
            return Api.m("info", "订单已拒绝");
        }
        if (op.equals("shipping") && !buyer && o.status == 1) {
            o.status = 2;
            push(o, o.buyer, "玩伴已接单");
            return Api.m("info", "接单成功");
        }
        if (op.equals("confirm") && buyer && o.status == 2) {
            o.status = 3;
            o.finishtime = now;
            s.users.get(o.seller).income += o.price;
            s.goods.get(o.goodsId).orderNum++;
            push(o, o.seller, "用户已确认服务，订单收入已到账");
            return Api.m("info", "订单已确认");
        }
        if (op.equals("refund") && buyer && (o.status == 1 || o.status == 2)) {
            if (r.p("remark", "").isEmpty()) throw new Api.Fail(400, "请填写退款原因");
            o.status = 4;
            o.remark = r.p("remark", "");
            o.returntime = now;
            push(o, o.seller, "用户申请了退款");
            return Api.m("info", "退款申请已提交");
        }
        throw new Api.Fail(400, "当前订单状态不能进行该操作");
    }

    private Map<String, Object> info(Api.Req r) {
        Store.User u = api.user(r);
        Store.Order o = order(r, u);
        Store.User b = s.users.get(o.buyer), w = s.users.get(o.seller);
        Store.Goods g = s.goods.get(o.goodsId);
        Map<String, Object> p = api.product(g, null);
        return Api.m("list", Api.m(
                "user", Api.m("avatar", b.avatar, "nickname", b.nickname, "age", b.age(), "sex", b.sex, "user_id", Integer.parseInt(b.id)),
                "wanban", Api.m("wanban_id", w.id, "avatar", w.avatar, "nickname", w.nickname, "age", w.age(), "sex", w.sex,
                        "order_num", g.orderNum, "record", g.record()),
                "common", o.common, "goodsprice", o.price, "price", o.paylog != null && o.paylog.paid ? o.price : 0, "one_price", o.onePrice,
                "num", o.num, "status", o.status, "ordersn", o.ordersn, "order_record", o.record,
                "finishtime", String.valueOf(o.finishtime), "createtime", String.valueOf(o.createtime),
                "order_id", String.valueOf(o.id), "returntime", String.valueOf(o.returntime),
                "user_type", o.buyer.equals(u.id) ? 1 : 2, "title", p.get("title"), "danwei", p.get("danwei")));
    }

    /** The buyer's review of a confirmed order: the order is done and the review joins the skill's appraisals. */
    private Map<String, Object> review(Api.Req r) {
        Store.User u = api.user(r);
        Store.Order o = order(r, u);
        if (!o.buyer.equals(u.id) || o.status != 3) throw new Api.Fail(400, "该订单不能评价");
        int record = r.i("record", 0);
        String common = r.p("common", "");
        if (record < 1 || record > 5) throw new Api.Fail(400, "请填写评分");
        if (common.length() < 8 || common.length() > 60) throw new Api.Fail(400, "您输入的长度有误,请重新输入");
        boolean hidden = r.i("is_hid", 0) == 1;
        o.status = 6;
        o.record = record;
        o.common = common;
        s.goods.get(o.goodsId).appraises.add(0, Api.m("common", common, "createtime", time(System.currentTimeMillis() / 1000),
                "nickname", hidden ? "匿名用户" : u.nickname, "avatar", hidden ? "" : u.avatar, "record", record));
        push(o, o.seller, "用户评价了您的服务");
        return Api.m("info", "评价成功");
    }

    /** The JPush the real backend sends the other party on an order's change (msg_type 3 opens the order). */
    private void push(Store.Order o, String uid, String content) {
        s.push(uid, Api.m("msg_type", "3", "order_id", String.valueOf(o.id), "content", content));
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }
}
