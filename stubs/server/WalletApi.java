/*
 * Wallet requests are routed by op name to four handlers, each of which first resolves the calling
 * user through api.user. A recharge creates an unpaid paylog whose callback, run when
 * Store.markPaid marks it paid, adds 100 coins per yuan and the same number of experience points.
 * The experience total selects the VIP level from the VIP_EXP thresholds; for example, 6000 points
 * lands between 5000 and 20000, giving level 2. Any level above 0 extends the VIP end by 30 days
 * from whichever is later, now or the current end. Income views use the caller's orders as seller
 * with status 3 or 6. Income can be moved into coins, or withdrawn in amounts from 50 to 10000
 * yuan once an Alipay account is bound. Binding requires a verified real name and the SMS code
 * stored for the user's mobile. Cash-out records are kept only in this object's list.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** B9/B10: recharge, VIP, income, balance change, Alipay binding, cash-out (issue: wallet). */
final class WalletApi implements Api.Area {
    /** The experience each VIP level starts at (VIP0..VIP10); every recharged coin is one point. */
    static final int[] VIP_EXP = {0, 1000, 5000, 20000, 50000, 100000, 200000, 500000, 1000000, 2000000, 5000000};
    /** Days of VIP that a recharge adds once the user has a VIP level. */
    static final int VIP_DAYS = 30;

    /** A cash-out request to the bound Alipay account: status 0 under review, 1 approved, 2 paid out, 3 refused. */
    static final class Cash {
        String uid, ordersn;
        double money;
        int status;
        long createtime;
    }

    private final Api api;
    private final Store s;
    private final List<Cash> cashes = new ArrayList<>();

    WalletApi(Api api, Store s) {
        this.api = api;
        this.s = s;
    }

    @Override
    public Map<String, Object> handle(String op, Api.Req r) {
        switch (op) {
            case "apprecharge": case "apprechargerecord": case "appvipgrade": return recharge(op, r);
            case "appsellercenter": case "appincomeinfo": case "appincometobalance": return income(op, r);
            case "appiszfb": case "apprezheng": case "appzfbbinging": return alipay(op, r);
            case "apptixian": case "apptixianlist": return cashOut(op, r);
            default: return null;
        }
    }

    // ---- B9: recharge coins through a billing service (1 yuan = 100 coins), records, VIP grade ------------

    private Map<String, Object> recharge(String op, Api.Req r) {
        final Store.User u = api.user(r);
        switch (op) {
            case "apprecharge":
                final double money = amount(r, "金额有误");
                int payId = r.i("pay_id", 0);
                if (payId != 1 && payId != 2) throw new Api.Fail(400, "请选择支付方式");
                Store.Paylog p = s.newPaylog(u.id, money, new Runnable() {
                    @Override
                    public void run() {
                        u.credit1 += money * 100;
                        addExp(u, (int) Math.round(money * 100));
                    }
                });
                p.recharge = true;
                p.payType = payId == 1 ? "alipay" : "wxpay";
                return Api.m("pay_id", payId, "pay_info", p.payType, "paylog_id", String.valueOf(p.id));
            case "apprechargerecord":
                List<Object> list = new ArrayList<>();
                for (Store.Paylog x : s.paylogs.values())
                    if (x.recharge && x.paid && x.uid.equals(u.id))
                        list.add(0, Api.m("money", yuan(x.money), "createtime", String.valueOf(x.createtime),
                                "paytype", x.payType.equals("alipay") ? 1 : 2));
                return Api.m("list", list);
            default: // appvipgrade
                int level = level(u.exp);
                long left = u.vipUntil - System.currentTimeMillis() / 1000;
                return Api.m("list", Api.m("avatar", u.avatar, "nickName", u.nickname, "level", level, "exp", u.exp,
                        "startExp", VIP_EXP[level], "endExp", VIP_EXP[Math.min(level + 1, VIP_EXP.length - 1)],
                        "vipDay", left <= 0 ? 0 : (left + 86399) / 86400));
        }
    }

    /** Raises the VIP experience; a new level is pushed to the user (JPush msg_type 6). */
    private void addExp(Store.User u, int points) {
        int before = level(u.exp);
        u.exp += points;
        u.level = level(u.exp);
        if (u.level == 0) return;
        u.isVip = 1;
        u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis() / 1000) + VIP_DAYS * 86400L;
        if (u.level > before)
            s.push(u.id, Api.m("msg_type", 6, "avatar", u.avatar, "nickname", u.nickname, "level", String.valueOf(u.level)));
    }

    private static int level(int exp) {
        int level = 0;
        while (level + 1 < VIP_EXP.length && exp >= VIP_EXP[level + 1]) level++;
        return level;
    }

    // ---- B10: a provider's income from confirmed orders, and changing it into coins -------------------

    private Map<String, Object> income(String op, Api.Req r) {
        Store.User u = api.user(r);
        List<Store.Order> done = new ArrayList<>();
        for (Store.Order o : s.orders.values())
            if (o.seller.equals(u.id) && (o.status == 3 || o.status == 6)) done.add(0, o);
        switch (op) {
            case "appsellercenter":
                double today = 0, total = 0;
                String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                for (Store.Order o : done) {
                    total += o.price;
                    if (new SimpleDateFormat("yyyy-MM-dd").format(new Date(finished(o) * 1000)).equals(day)) today += o.price;
                }
                return Api.m("today", today, "total", total, "credit", u.income);
            case "appincomeinfo":
                List<Object> list = new ArrayList<>();
                for (Store.Order o : done) {
                    Store.Goods g = s.goods.get(o.goodsId);
                    list.add(Api.m("order_id", String.valueOf(o.id), "ordertype", 1, "goodsid", String.valueOf(o.goodsId),
                            "title", g == null ? "" : Api.str(s.skill(g.cateId), "title"), "thumb", g == null ? "" : g.thumb,
                            "price", o.price, "income", o.price, "counter", 0, "user_id", o.buyer,
                            "finishtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(finished(o) * 1000))));
                }
                return Api.m("list", Api.page(list, r.i("page", 1)));
            default: // appincometobalance
                double money = amount(r, "请输入兑换金额");
                if (money > u.income + 0.001) throw new Api.Fail(400, "余额不足,请重新输入");
                u.income = Math.round((u.income - money) * 100) / 100.0;
                u.credit1 += Math.round(money * 100);
                return Api.m("info", "兑换成功", "credit", u.income);
        }
    }

    private static long finished(Store.Order o) {
        return o.finishtime > 0 ? o.finishtime : o.createtime;
    }

    // ---- B10: real-name verification (Zhima, through the Alipay app) and the Alipay account ---------------

    private Map<String, Object> alipay(String op, Api.Req r) {
        Store.User u = api.user(r);
        switch (op) {
            case "appiszfb":
                return Api.m("is_realname", u.realname ? 1 : 0, "has_zfb", u.zfb.isEmpty() ? 0 : 1, "zfb", u.zfb);
            case "apprezheng":
                // Zhima verifies in the Alipay app and notifies the server; that service can't be had here.
                if (r.p("name", "").isEmpty() || r.p("card_no", "").isEmpty()) throw new Api.Fail(400, "请完整输入信息");
                String bizNo = s.token();
                return Api.m("url", "http://zhima.example/certify?biz_no=" + bizNo,
                        "notify_url", "http://zhima.example/notify?biz_no=" + bizNo);
            default: // appzfbbinging, with the SMS code sent to the user's own mobile
                String zfb = r.p("zfb", "");
                if (!u.realname) throw new Api.Fail(400, "请您先进行实名认证");
                if (zfb.length() < 6 || zfb.length() > 20) throw new Api.Fail(400, "支付宝号码长度有误,请重新输入");
                if (r.p("code", "").isEmpty()) throw new Api.Fail(400, "请输入验证码");
                if (!r.p("code", "").equals(s.smsCodes.get(u.mobile))) throw new Api.Fail(400, "验证码错误");
                s.smsCodes.remove(u.mobile);
                u.zfb = zfb;
                return Api.m("info", "绑定成功");
        }
    }

    // ---- B10: cash-out of income to the bound Alipay account -------------------------------------------

    private Map<String, Object> cashOut(String op, Api.Req r) {
        Store.User u = api.user(r);
        if (op.equals("apptixianlist")) {
            List<Object> list = new ArrayList<>();
            for (Cash c : cashes)
                if (c.uid.equals(u.id))
                    list.add(0, Api.m("ordersn", c.ordersn, "money", yuan(c.money), "status", c.status, "type", "1",
                            "createtime", String.valueOf(c.createtime)));
            return Api.m("list", Api.page(list, r.i("page", 1)));
        }
        if (u.zfb.isEmpty()) throw new Api.Fail(400, "请您先绑定支付宝");
        double money = amount(r, "请输入提现金额");
        if (money < 50) throw new Api.Fail(400, "提现金额不能小于50元");
        if (money > 10000) throw new Api.Fail(400, "提现金额每次不高于10000元");
        if (money > u.income + 0.001) throw new Api.Fail(400, "可提现余额不足");
        u.income = Math.round((u.income - money) * 100) / 100.0;
        Cash c = new Cash();
        c.uid = u.id;
        c.money = money;
        c.createtime = System.currentTimeMillis() / 1000;
        c.ordersn = String.format("%tY%<tm%<td%06d", Calendar.getInstance(), cashes.size() + 1);
        cashes.add(c);
        return Api.m("info", "提现申请成功");
    }

    // ---- helpers ------------------------------------------------------------------------------------------

    /** A positive amount of yuan in `money`, to the cent; else refused with the message given. */
    private static double amount(Api.Req r, String refusal) {
        try {
            double v = Math.round(Double.parseDouble(r.p("money", "")) * 100) / 100.0;
            if (v > 0) return v;
        } catch (NumberFormatException ignored) {
        }
        throw new Api.Fail(400, refusal);
    }

    private static String yuan(double v) {
        return String.format("%.2f", v);
    }
}
