package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** B3/B6: skill detail, user profiles (issue: skill detail, user profiles, search and follow). */
final class DetailApi implements Api.Area {
    private final Api api;
    private final Store s;

    DetailApi(Api api, Store s) {
        this.api = api;
        this.s = s;
    }

    @Override
    public Map<String, Object> handle(String op, Api.Req r) {
        switch (op) {
            case "appdareninfo": return profile(r);
            default: return null;
        }
    }

    /** A user's profile: info, the skills on shelf, recent dynamics, the rooms they own; is_follow for the viewer. */
    private Map<String, Object> profile(Api.Req r) {
        Store.User viewer = api.optUser(r);
        Store.User u = s.users.get(r.p("wanban_id", ""));
        if (u == null) throw new Api.Fail(404, "用户不存在");
        List<Object> goods = new ArrayList<>();
        for (Store.Goods g : s.goods.values()) if (g.uid.equals(u.id) && g.onShelf()) goods.add(api.product(g, viewer));
        List<Object> rooms = new ArrayList<>();
        for (Store.Room x : s.rooms.values()) if (x.owner.equals(u.id)) rooms.add(Api.room(x));
        List<Object> dynamics = new ArrayList<>();
        for (Store.Dynamic d : s.dynamics.values())
            if (d.uid.equals(u.id)) dynamics.add(0, Api.m("record_id", String.valueOf(d.id), "member_id", u.id,
                    "price", d.price, "is_paid", viewer != null && (d.paid.contains(viewer.id) || viewer == u) ? 1 : 0,
                    "thumb", d.thumbs.isEmpty() ? "" : d.thumbs.get(0)));
        String[] birth = (u.birthday + "--").split("-", -1);
        return Api.m("list", Api.m("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "sign", u.sign,
                "sex", u.sex, "age", u.age(), "birth_year", String.valueOf(u.birthYear()), "birth_month", birth[1],
                "birth_day", birth[2], "long", u.height, "weight", u.weight, "vocation", u.vocation, "school", u.school,
                "interest", u.interest, "constellation", u.constellation, "level", u.level, "is_vip", u.isVip,
                "is_follow", viewer != null && viewer.follows.contains(u.id) ? 1 : 0, "goods", goods,
                "dynamic_list", dynamics.subList(0, Math.min(4, dynamics.size())), "chatroom_list", rooms));
    }
}
