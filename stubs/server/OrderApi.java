package server;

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
            default: return null;
        }
    }
}
