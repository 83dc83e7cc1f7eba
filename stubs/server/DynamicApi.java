package server;

import java.util.Map;

/** B11: dynamics (issue: dynamics). */
final class DynamicApi implements Api.Area {
    private final Api api;
    private final Store s;

    DynamicApi(Api api, Store s) {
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
