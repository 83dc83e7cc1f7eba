package server;

import java.util.Map;

/** B12-B14: chat rooms, seats, gifts, ranks (issues: voice chat rooms). */
final class RoomApi implements Api.Area {
    private final Api api;
    private final Store s;

    RoomApi(Api api, Store s) {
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
