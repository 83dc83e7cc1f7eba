package server;

import java.util.Map;

/** B15: lottery and notices (issue: the remaining screens). */
final class MiscApi implements Api.Area {
    private final Api api;
    private final Store s;

    MiscApi(Api api, Store s) {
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
