package server;

import java.util.Map;

/** B4/B5: contacts, messages, unread counts, pushes (issue: private chat and pushes). */
final class ChatApi implements Api.Area {
    private final Api api;
    private final Store s;

    ChatApi(Api api, Store s) {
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
