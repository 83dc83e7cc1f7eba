package server;

import java.util.Map;

/** B7: a provider's skills, review status, shelf, expert certification (issue: a provider's skills). */
final class SkillApi implements Api.Area {
    private final Api api;
    private final Store s;

    SkillApi(Api api, Store s) {
        this.api = api;
        this.s = s;
    }

    @Override
    public Map<String, Object> handle(String op, Api.Req r) {
        switch (op) {
            default: return null;
        }
    }
}
