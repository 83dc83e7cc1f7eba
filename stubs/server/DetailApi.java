package server;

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
            default: return null;
        }
    }
}
