package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** B2/B3: my centre, settings, feedback, report, black list (issue: my centre and settings). */
final class MineApi implements Api.Area {
    private final Api api;
    private final Store s;
    /** Each user's black list (user ids, oldest first). */
    private final Map<String, Set<String>> blacks = new HashMap<>();
    /** Feedback and reports as the back office would see them: who, what, the saved pictures. */
    final List<Map<String, Object>> feedback = new ArrayList<>(), reports = new ArrayList<>();

    MineApi(Api api, Store s) {
        this.api = api;
        this.s = s;
    }

    @Override
    public Map<String, Object> handle(String op, Api.Req r) {
        switch (op) {
            case "appretroaction": {
                Store.User u = api.user(r);
                if (r.p("content", "").isEmpty()) throw new Api.Fail(400, "请输入反馈内容");
                feedback.add(Api.m("user_id", u.id, "content", r.p("content", ""), "thumb", save("feedback", r)));
                return Api.m("info", "反馈成功");
            }
            case "appreportreason":
                api.user(r);
                return Api.m("list", s.catalogue.get("report_reasons"));
            case "appreport":
                return report(api.user(r), r);
            case "appaddblacklist": case "appcancelblack": {
                Store.User u = api.user(r);
                Store.User other = s.users.get(r.p("black", ""));
                if (other == null) throw new Api.Fail(404, "用户不存在");
                if (op.equals("appcancelblack")) {
                    if (!blacks(u).remove(other.id)) throw new Api.Fail(400, "该用户不在黑名单中");
                    return Api.m("info", "移除成功");
                }
                if (other == u) throw new Api.Fail(400, "不能拉黑自己");
                if (!blacks(u).add(other.id)) throw new Api.Fail(400, "已经拉黑该用户");
                return Api.m("info", "拉黑成功");
            }
            case "appblacklist": {
                List<Object> list = new ArrayList<>();
                for (String id : blacks(api.user(r))) {
                    Store.User b = s.users.get(id);
                    list.add(0, Api.m("black", b.id, "avatar", b.avatar, "nickname", b.nickname, "age", b.age(), "sex", b.sex));
                }
                return Api.m("list", Api.page(list, r.i("page", 1)));
            }
            default: return null;
        }
    }

    /** One report of a user (`wanban_id`), a dynamic (`record_id`) or a chat room (`room_id`). */
    private Map<String, Object> report(Store.User u, Api.Req r) {
        String reason = null;
        for (JsonElement e : s.catalogue.getAsJsonArray("report_reasons"))
            if (Api.str(e.getAsJsonObject(), "id").equals(r.p("reason_id", ""))) reason = Api.str(e.getAsJsonObject(), "title");
        if (reason == null) throw new Api.Fail(400, "请选择举报原因");
        String kind = null;
        for (String k : new String[]{"wanban_id", "record_id", "room_id"}) if (!r.p(k, "").isEmpty()) kind = k;
        if (kind == null) throw new Api.Fail(400, "举报对象不存在");
        String target = r.p(kind, "");
        if (kind.equals("wanban_id") && s.users.get(target) == null) throw new Api.Fail(404, "用户不存在");
        if (kind.equals("room_id") && !s.rooms.containsKey(r.i("room_id", 0))) throw new Api.Fail(404, "房间不存在");
        reports.add(Api.m("user_id", u.id, kind, target, "reason", reason, "remark", r.p("remark", ""), "thumb", save("report", r)));
        return Api.m("info", "举报成功");
    }

    private List<String> save(String dir, Api.Req r) {
        List<String> paths = new ArrayList<>();
        List<byte[]> parts = r.files.get("thumb");
        if (parts != null) for (byte[] b : parts) if (b.length > 0) paths.add(s.saveFile(dir, b));
        return paths;
    }

    private Set<String> blacks(Store.User u) {
        Set<String> l = blacks.get(u.id);
        if (l == null) blacks.put(u.id, l = new LinkedHashSet<>());
        return l;
    }
}
