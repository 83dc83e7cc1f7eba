package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * B7: a provider's skills, review status, shelf, expert certification (issue: a provider's skills).
 * There is no reviewer: a skill is approved when it is published or edited (status 2), so only a refusal from
 * outside ({@link BackendServer#refuseSkill}, for tests) makes one refused (3); an expert application is accepted at once.
 */
final class SkillApi implements Api.Area {
    private final Api api;
    private final Store s;
    /** Each user's main skill (goods id), set in the order settings. */
    private final Map<String, Integer> mainGoods = new HashMap<>();
    /** Each user's last expert application: cate_id, info and the three uploaded pictures. */
    private final Map<String, Map<String, Object>> applications = new HashMap<>();

    SkillApi(Api api, Store s) {
        this.api = api;
        this.s = s;
    }

    @Override
    public Map<String, Object> handle(String op, Api.Req r) {
        switch (op) {
            case "appselectcate": return categories(api.user(r));
            case "apprefuse": return status(api.user(r), r.p("cate_id", ""));
            case "appreapply": return form(api.user(r), r.p("cate_id", ""));
            case "appupsell": return shelf(api.user(r));
            case "appupselledit": return shelfEdit(api.user(r), r);
            case "appdarenapply": return darenApply(api.user(r), r);
            default: return null;
        }
    }

    /** Every sub-skill with my status in it: 0 none yet, else my skill's status, group_id its goods id. */
    private Map<String, Object> categories(Store.User u) {
        List<Object> list = new ArrayList<>();
        for (JsonElement c : s.categories())
            for (JsonElement k : c.getAsJsonObject().getAsJsonArray("skills")) {
                JsonObject sk = k.getAsJsonObject();
                Store.Goods g = mine(u, Api.str(sk, "id"));
                list.add(Api.m("id", Api.str(sk, "id"), "title", Api.str(sk, "title"), "status", g == null ? 0 : g.status,
                        "group_id", g == null ? "" : String.valueOf(g.id)));
            }
        return Api.m("list", list);
    }

    private Map<String, Object> status(Store.User u, String cateId) {
        Store.Goods g = mine(u, cateId);
        String tips = g == null ? "您的技能已提交" : g.status == 2 ? "您的技能已通过审核" : "您的技能未通过审核,请修改后重新申请";
        return Api.m("tips", tips, "remark", g == null ? "" : g.remark);
    }

    /** The publish form of a sub-skill: its levels, the tips, and my skill in it when there is one. */
    private Map<String, Object> form(Store.User u, String cateId) {
        JsonObject sk = s.skill(cateId);
        if (sk == null) throw new Api.Fail(400, "技能分类不存在");
        List<Object> levels = new ArrayList<>();
        for (JsonElement l : sk.getAsJsonArray("levels"))
            levels.add(Api.m("id", l.getAsJsonObject().get("id").getAsInt(), "title", Api.str(l.getAsJsonObject(), "title")));
        Map<String, Object> out = Api.m("level", levels,
                "tips", Api.m("avatar_tips", "上传一张清晰的技能封面", "audio_tips", "录制一段16秒以内的语音介绍",
                        "has_level", levels.isEmpty() ? 0 : 1),
                "header_tips", Api.m("is_show", 0, "content", "", "sevicer_id", "", "sevicer_name", ""));
        Store.Goods g = mine(u, cateId);
        if (g != null)
            out.put("goods", Api.m("id", String.valueOf(g.id), "info", g.info, "level", g.level, "thumb", g.thumb, "audio", g.audio));
        return out;
    }

    /** My approved skills with their shelf state, and the title of my main skill ("" = not set). */
    private Map<String, Object> shelf(Store.User u) {
        List<Object> list = new ArrayList<>();
        for (Store.Goods g : s.goods.values())
            if (g.uid.equals(u.id) && g.status == 2)
                list.add(Api.m("id", String.valueOf(g.id), "title", Api.str(s.skill(g.cateId), "title"), "price", g.price,
                        "grounding", g.grounding));
        Store.Goods main = mainGoods.containsKey(u.id) ? s.goods.get(mainGoods.get(u.id)) : null;
        return Api.m("goods", list, "main_goods", main == null ? "" : Api.str(s.skill(main.cateId), "title"));
    }

    /** goods_id with grounding: on (1) or off (0) the shelf; goods_id alone: my main skill. */
    private Map<String, Object> shelfEdit(Store.User u, Api.Req r) {
        Store.Goods g = api.goods(r.p("goods_id", ""), true);
        if (!g.uid.equals(u.id)) throw new Api.Fail(403, "只能设置自己的技能");
        if (r.p("grounding") == null) {
            mainGoods.put(u.id, g.id);
            return Api.m("info", "主接技能设置成功");
        }
        g.grounding = r.i("grounding", 0) == 1 ? 1 : 0;
        return Api.m("info", g.grounding == 1 ? "已上架" : "已下架");
    }

    private Map<String, Object> darenApply(Store.User u, Api.Req r) {
        if (s.skill(r.p("cate_id", "")) == null) throw new Api.Fail(400, "请先选择分类");
        if (r.file("idcard_front") == null || r.file("idcard_back") == null || r.file("thumb") == null)
            throw new Api.Fail(400, "请选择图片");
        if (r.p("info", "").isEmpty()) throw new Api.Fail(400, "描述不能为空");
        applications.put(u.id, Api.m("cate_id", r.p("cate_id", ""), "info", r.p("info", ""),
                "idcard_front", s.saveFile("daren", r.file("idcard_front")),
                "idcard_back", s.saveFile("daren", r.file("idcard_back")), "thumb", s.saveFile("daren", r.file("thumb"))));
        u.darenState = "2";
        return Api.m("info", "已发送");
    }

    private Store.Goods mine(Store.User u, String cateId) {
        for (Store.Goods g : s.goods.values()) if (g.uid.equals(u.id) && g.cateId.equals(cateId)) return g;
        return null;
    }
}
