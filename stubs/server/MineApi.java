package server;

import java.util.Map;

/** B2/B3: my centre, settings, feedback, report, black list (issue: my centre and settings). */
final class MineApi implements Api.Area {
    private final Api api;
    private final Store s;

    MineApi(Api api, Store s) {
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
