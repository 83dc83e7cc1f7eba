package server;

import java.util.Map;

/** B9/B10: recharge, VIP, income, balance change, Alipay binding, cash-out (issue: wallet). */
final class WalletApi implements Api.Area {
    private final Api api;
    private final Store s;

    WalletApi(Api api, Store s) {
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
